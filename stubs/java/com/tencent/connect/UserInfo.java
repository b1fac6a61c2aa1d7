// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.connect;

import android.content.Context;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Query of the signed-in QQ user's profile; with no QQ service it reports an error. */
public class UserInfo {
	public UserInfo(Context context, Object token) {
	}

	public void getUserInfo(IUiListener listener) {
		if (listener != null) {
			listener.onError(new UiError("QQ service not available"));
		}
	}
}
