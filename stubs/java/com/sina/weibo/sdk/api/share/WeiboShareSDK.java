// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Hands out a Weibo share handle whose client is there. sendRequest answers as Weibo does on its return: it
 * starts the sending activity again (single top, so the running one gets it in onNewIntent) with a success
 * response, which handleWeiboResponse gives to the app's IWeiboHandler.Response.
 */
public class WeiboShareSDK {
	private static final String KEY_ERRCODE = "_weibo_resp_errcode";

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() { return true; }

			public boolean sendRequest(Activity a, SendMultiMessageToWeiboRequest r, AuthInfo i, String t, WeiboAuthListener l) {
				Intent answer = new Intent(a, a.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				answer.putExtra(KEY_ERRCODE, 0);
				a.startActivity(answer);
				return true;
			}

			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) {
				if (intent == null || !intent.hasExtra(KEY_ERRCODE)) {
					return false;
				}
				BaseResponse resp = new BaseResponse();
				resp.errCode = intent.getIntExtra(KEY_ERRCODE, 0);
				response.onResponse(resp);
				return true;
			}
		};
	}
}
