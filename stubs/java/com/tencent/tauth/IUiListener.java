// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.tauth;

/** Result of a QQ sign-in, query or share. */
public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
