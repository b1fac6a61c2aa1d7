// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.api.share;

/** Receivers of what Weibo hands back. */
public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
