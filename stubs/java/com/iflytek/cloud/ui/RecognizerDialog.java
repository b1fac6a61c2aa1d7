// Stand-in for the iflytek speech SDK (speech service, not served): members this app calls only, written from the app's callers; it recognises the text the system property standin.speech names.
package com.iflytek.cloud.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The speech input dialog. No microphone or speech service is here: show() hands the listener, as the last
 * result and on the main looper, the text that the system property standin.speech names. With none set the
 * dialog shows its error and reports it to the listener.
 */
public class RecognizerDialog {
	private final Context mContext;
	private RecognizerDialogListener mListener;

	public RecognizerDialog(Context context, InitListener listener) {
		mContext = context;
	}

	public boolean setParameter(String key, String value) {
		return true;
	}

	public void setListener(RecognizerDialogListener listener) {
		mListener = listener;
	}

	public void show() {
		String text = System.getProperty("standin.speech", "");
		if (text.isEmpty()) {
			SpeechError error = new SpeechError("speech service not available");
			new AlertDialog.Builder(mContext).setMessage(error.getErrorDescription()).show();
			if (mListener != null) {
				mListener.onError(error);
			}
			return;
		}
		final RecognizerResult result;
		try {
			JSONObject word = new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", text)));
			result = new RecognizerResult(new JSONObject().put("ws", new JSONArray().put(word)).toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (mListener != null) {
					mListener.onResult(result, true);
				}
			}
		});
	}
}
