package com.syvitix.DialogView;

import android.content.Context;

/**
 * The stock search registered as UIVIEW_DIALOG_SEARCH: the full search page of SearchGgDialogV2
 * in its plain mode (not adding to a group).
 */
public class SearchGgDialog extends SearchGgDialogV2
{
	public SearchGgDialog(Context context)
	{
		super(context, null);
	}
}
