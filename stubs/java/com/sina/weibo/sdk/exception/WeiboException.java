// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.exception;

/** A Weibo service error. */
public class WeiboException extends RuntimeException {
	public WeiboException(String message) {
		super(message);
	}
}
