package com.syvitix.DialogView;

import android.content.Context;

/**
 * List choice dialog of UIViewBase.tdxListViewDialog: the rows of the JSON list content, none
 * marked; a tap hands the row to the list listener only and closes the dialog, the negative button
 * only closes it.
 */
public class tdxListChoiceDialog extends SingleSelDialog
{
	public tdxListChoiceDialog(Context context)
	{
		super(context);
		mDefaultChoice = -1;
	}

	@Override
	protected void OnChoose(int position)
	{
		if (mTdxListViewListener != null)
			mTdxListViewListener.OnListViewClick(position);
		tdxDialogFrame.Close(mDialog);
	}
}
