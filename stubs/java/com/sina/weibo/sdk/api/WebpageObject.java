// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/** Web page of a Weibo share. */
public class WebpageObject {
	public String identify;
	public String actionUrl;
	public String title;
	public String description;

	public void setThumbImage(Bitmap bmp) {
	}
}
