package com.syvitix.DialogView;

import android.content.Context;

/**
 * The short "refreshing" notice a list shows when it sends a new query: a loading dialog that
 * closes by itself after a moment. One notice at a time.
 */
public class FreshDialogView
{
	private static final int SHOW_TIME = 800;

	private static FreshDialogView mInstance = null;

	private tdxLoadingDialog mDialog = null;

	public static synchronized FreshDialogView getInstance()
	{
		if (mInstance == null)
			mInstance = new FreshDialogView();
		return mInstance;
	}

	public void createDialog(Context context)
	{
		if (mDialog != null && mDialog.isShowing())
			return;
		mDialog = new tdxLoadingDialog(context);
		mDialog.showTime(SHOW_TIME);
	}
}
