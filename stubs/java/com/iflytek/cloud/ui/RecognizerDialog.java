// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only; it recognises nothing.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;

/** The speech input dialog. No speech service is here: show() reports an error. */
public class RecognizerDialog {
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	public void show() {
		if (mListener != null) {
			mListener.onError(new SpeechError("speech service not available"));
		}
	}
}
