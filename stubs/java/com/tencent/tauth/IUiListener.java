// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in QQ would.
package com.tencent.tauth;

/** Result of a QQ sign-in, query or share. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
