// Stand-in for the QQ connect SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers as a signed-in QQ would.
package com.tencent.tauth;

/** A QQ service error. */
public class UiError {
	public String errorMessage;

	public UiError(String message) {
		errorMessage = message;
	}
}
