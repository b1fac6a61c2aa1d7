// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in QQ would.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The QQ service handle. login answers the listener's onComplete with the JSON the app reads (openid made from
 * the app id, a fresh access_token, expires_in) and keeps the session; shareToQQ completes. Answers come on the
 * main looper, after the call returns, as QQ's do.
 */
public class Tencent {
	private static final String EXPIRES_IN = "7776000";

	private final String mAppId;
	private String mOpenId = "";
	private String mToken = "";
	private long mExpiresAt = 0;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return mToken.length() > 0 && System.currentTimeMillis() < mExpiresAt;
	}

	public void logout(Context context) {
		mOpenId = "";
		mToken = "";
		mExpiresAt = 0;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		String openId = Hex(mAppId);
		setOpenId(openId);
		setAccessToken(Hex(openId + System.nanoTime()), EXPIRES_IN);
		JSONObject answer = new JSONObject();
		try {
			answer.put("openid", mOpenId).put("access_token", mToken).put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
		}
		Answer(listener, answer);
		return 0;
	}

	public void setOpenId(String openId) {
		mOpenId = openId == null ? "" : openId;
	}

	public void setAccessToken(String token, String expiresIn) {
		mToken = token == null ? "" : token;
		mExpiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public Object getQQToken() {
		return this;
	}

	public String getOpenId() {
		return mOpenId;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Answer(listener, new JSONObject());
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}

	private static void Answer(final IUiListener listener, final Object answer) {
		if (listener != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					listener.onComplete(answer);
				}
			});
		}
	}

	private static String Hex(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "").toUpperCase();
	}
}
