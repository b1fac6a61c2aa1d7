// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.api.share;

/** Weibo's answer to a share. */
public class BaseResponse {
	public int errCode;
	public String errMsg;
}
