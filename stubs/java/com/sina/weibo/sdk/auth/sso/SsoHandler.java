// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/** Weibo single sign-on. No Weibo service is here: authorize reports an error. */
public class SsoHandler {
	public SsoHandler(Activity activity, AuthInfo info) {
	}

	public void authorize(WeiboAuthListener listener) {
		if (listener != null) {
			listener.onWeiboException(new WeiboException("Weibo service not available"));
		}
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
