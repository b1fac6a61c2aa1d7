// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.api;

/** The parts of one Weibo share. */
public class WeiboMultiMessage {
	public TextObject textObject;
	public WebpageObject mediaObject;
	public ImageObject imageObject;
}
