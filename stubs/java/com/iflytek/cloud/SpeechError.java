// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only, written from the app's callers; it recognises the text the system property standin.speech names.
package com.iflytek.cloud;

/** A speech service error. */
public class SpeechError {
	private final String mDescription;

	public SpeechError(String description) {
		mDescription = description;
	}

	public String getErrorDescription() {
		return mDescription;
	}
}
