package com.syvitix.DialogView;

import android.content.Context;

/**
 * Network setting: choose one of the listed servers; the choice goes to the owner view as dialog OK
 * with its row (see SingleSelDialog).
 */
public class SetNetDialog extends SingleSelDialog
{
	public SetNetDialog(Context context)
	{
		super(context);
	}
}
