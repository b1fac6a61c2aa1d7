// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only; it recognises nothing.
package com.iflytek.cloud;

/** One recognition result (JSON text); the stand-in never delivers one. */
public class RecognizerResult {
	public String getResultString() {
		return "";
	}
}
