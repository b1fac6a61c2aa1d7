package com.syvitix.javaControl;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The app's waiting dialog (a spinner with a message).
 */
public class CustomProgressDialog extends ProgressDialog {
	public CustomProgressDialog(Context context) {
		super(context);
		setProgressStyle(STYLE_SPINNER);
	}
}
