// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.api.share;

/** Receivers of what Weibo hands back. */
public interface IWeiboHandler {
	interface Response {
		void onResponse(BaseResponse response);
	}
}
