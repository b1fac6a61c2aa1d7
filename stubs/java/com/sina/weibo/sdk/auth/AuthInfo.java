// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** The app key, redirect address and scope of a Weibo sign-in. */
public class AuthInfo {
	public AuthInfo(Context context, String key, String redirect, String sc) {
	}
}
