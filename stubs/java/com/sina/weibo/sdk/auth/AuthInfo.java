// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key, redirect address and scope of a Weibo sign-in. */
public class AuthInfo {
	private final String mAppKey;

	public AuthInfo(Context context, String key, String redirect, String sc) {
		mAppKey = key;
	}

	public String getAppKey() {
		return mAppKey;
	}
}
