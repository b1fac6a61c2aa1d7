// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers every request as a signed-in WeChat would.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/** The content of a WeChat share. */
public class WXMediaMessage {
	public Object mediaObject;
	public String title;
	public String description;

	public void setThumbImage(Bitmap bmp) {
	}
}
