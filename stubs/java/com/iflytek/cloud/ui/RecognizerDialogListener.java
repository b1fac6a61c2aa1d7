// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only, written from the app's callers; it recognises the text the system property standin.speech names.
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

/** Results of the speech dialog. */
public interface RecognizerDialogListener {
	void onResult(RecognizerResult result, boolean isLast);

	void onError(SpeechError error);
}
