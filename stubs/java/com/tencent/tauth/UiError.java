// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.tauth;

/** A QQ service error. */
public class UiError {
	public String errorMessage;

	public UiError(String message) {
		errorMessage = message;
	}
}
