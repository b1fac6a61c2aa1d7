// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** A Weibo access token read from the sign-in result. */
public class Oauth2AccessToken {
	private String mUid = "";
	private String mToken = "";
	private String mRefreshToken = "";

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.mUid = values.getString("uid", "");
			t.mToken = values.getString("access_token", "");
			t.mRefreshToken = values.getString("refresh_token", "");
		}
		return t;
	}

	public boolean isSessionValid() {
		return mToken.length() > 0;
	}

	public String getUid() {
		return mUid;
	}

	public String getToken() {
		return mToken;
	}

	public String getRefreshToken() {
		return mRefreshToken;
	}
}
