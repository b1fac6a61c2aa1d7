// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/** A Weibo share request. */
public class SendMultiMessageToWeiboRequest {
	public String transaction;
	public WeiboMultiMessage multiMessage;
}
