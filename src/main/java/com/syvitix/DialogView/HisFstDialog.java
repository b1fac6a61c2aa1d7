package com.syvitix.DialogView;

import android.content.Context;
import android.view.View;

/**
 * History minute chart (历史分时图) of the day the user picked: a chart control drawn by the native
 * core (class "CTRLHisFst") filling the dialog.
 */
public class HisFstDialog extends tdxFrameDialog
{
	public HisFstDialog(Context context)
	{
		super(context);
	}

	@Override
	protected View CreateContent(Context context)
	{
		return CreateNativeCtrl(context, "CTRLHisFst");
	}
}
