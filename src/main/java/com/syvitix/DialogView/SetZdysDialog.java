package com.syvitix.DialogView;

import android.content.Context;

/**
 * Field colour setting (字段颜色): choose one of the listed colour schemes; the choice goes to the
 * owner view as dialog OK with its row (see SingleSelDialog).
 */
public class SetZdysDialog extends SingleSelDialog
{
	public SetZdysDialog(Context context)
	{
		super(context);
	}
}
