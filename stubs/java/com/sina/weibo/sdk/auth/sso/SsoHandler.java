// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

/**
 * Weibo single sign-on: authorize gives the listener, on the main looper after the call returns, the token
 * Weibo hands back: a uid made from the app key, its user name, a fresh access_token and expires_in.
 */
public class SsoHandler {
	private final AuthInfo mInfo;

	public SsoHandler(Activity activity, AuthInfo info) {
		mInfo = info;
	}

	public void authorize(final WeiboAuthListener listener) {
		String uid = String.valueOf(UUID.nameUUIDFromBytes(mInfo.getAppKey().getBytes()).getMostSignificantBits() & 0xFFFFFFFFFL);
		final Bundle values = new Bundle();
		values.putString("uid", uid);
		values.putString("userName", "wb" + uid);
		values.putString("access_token", UUID.nameUUIDFromBytes((uid + System.nanoTime()).getBytes()).toString().replace("-", ""));
		values.putString("expires_in", "157679999");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(values);
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
