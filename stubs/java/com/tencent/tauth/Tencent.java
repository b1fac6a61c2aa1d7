// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The QQ service handle. No QQ service is here: there is never a session, sign-in and share report an error. */
public class Tencent {
	private static final String NO_SERVICE = "QQ service not available";

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public boolean isSessionValid() {
		return false;
	}

	public void logout(Context context) {
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(NO_SERVICE));
		}
		return -1;
	}

	public void setOpenId(String openId) {
	}

	public void setAccessToken(String token, String expiresIn) {
	}

	public Object getQQToken() {
		return null;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError(NO_SERVICE));
		}
	}

	public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
		return false;
	}
}
