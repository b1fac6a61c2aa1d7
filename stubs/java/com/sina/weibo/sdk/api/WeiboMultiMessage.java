// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.api;

/** The parts of one Weibo share. */
public class WeiboMultiMessage {
	public TextObject textObject;
	public WebpageObject mediaObject;
	public ImageObject imageObject;
}
