// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/** Hands out a Weibo share handle that finds no Weibo client: nothing is registered, sent or answered. */
public class WeiboShareSDK {
	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new IWeiboShareAPI() {
			public boolean registerApp() { return false; }
			public boolean sendRequest(Activity a, SendMultiMessageToWeiboRequest r, AuthInfo i, String t, WeiboAuthListener l) { return false; }
			public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response) { return false; }
		};
	}
}
