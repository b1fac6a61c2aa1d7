// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only, written from the app's callers; it recognises the text the system property standin.speech names.
package com.iflytek.cloud;

/** One recognition result: iflytek's JSON ({"ws":[{"cw":[{"w":word}]}, ...]}). */
public class RecognizerResult {
	private final String mJson;

	public RecognizerResult(String json) {
		mJson = json;
	}

	public String getResultString() {
		return mJson;
	}
}
