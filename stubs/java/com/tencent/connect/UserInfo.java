// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in QQ would.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/** Query of the signed-in QQ user's profile: the nickname (made from the openid) that the app reads; an error without a session. */
public class UserInfo {
	private final Tencent mTencent;

	public UserInfo(Context context, Object token) {
		mTencent = (Tencent) token;
	}

	public void getUserInfo(final IUiListener listener) {
		if (listener == null) {
			return;
		}
		if (!mTencent.isSessionValid()) {
			listener.onError(new UiError("no QQ session"));
			return;
		}
		final JSONObject answer = new JSONObject();
		try {
			answer.put("nickname", "QQ" + mTencent.getOpenId().substring(0, 6));
		} catch (JSONException e) {
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onComplete(answer);
			}
		});
	}
}
