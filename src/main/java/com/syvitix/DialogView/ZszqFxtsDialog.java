package com.syvitix.DialogView;

import android.content.Context;

/**
 * Disclaimer (免责声明) shown before use, with agree / disagree reported as dialog OK / cancel.
 */
public class ZszqFxtsDialog extends tdxTextDialog
{
	public ZszqFxtsDialog(Context context)
	{
		super(context);
	}
}
