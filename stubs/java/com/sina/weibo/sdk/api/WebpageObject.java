// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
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
