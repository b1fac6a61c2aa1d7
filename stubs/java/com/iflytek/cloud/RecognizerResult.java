// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only; it recognises nothing.
package com.iflytek.cloud;

/** One recognition result (JSON text). */
public class RecognizerResult {
	private final String mResult;

	public RecognizerResult(String result) {
		mResult = result;
	}

	public String getResultString() {
		return mResult;
	}
}
