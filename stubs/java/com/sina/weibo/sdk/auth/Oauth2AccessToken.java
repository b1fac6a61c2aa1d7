// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in Weibo would.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

/** A Weibo access token read from the sign-in result; valid while it is not empty and not expired. */
public class Oauth2AccessToken {
	private String mUid = "";
	private String mToken = "";
	private String mRefreshToken = "";
	private long mExpiresAt = 0;

	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken t = new Oauth2AccessToken();
		if (values != null) {
			t.mUid = values.getString("uid", "");
			t.mToken = values.getString("access_token", "");
			t.mRefreshToken = values.getString("refresh_token", "");
			try {
				t.mExpiresAt = System.currentTimeMillis() + Long.parseLong(values.getString("expires_in", "0")) * 1000;
			} catch (NumberFormatException e) {
			}
		}
		return t;
	}

	public boolean isSessionValid() {
		return mToken.length() > 0 && System.currentTimeMillis() < mExpiresAt;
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
