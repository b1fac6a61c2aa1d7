package com.syvitix.DialogView;

import android.content.Context;

/**
 * Risk disclosure (风险提示书), confirmed or declined as dialog OK / cancel.
 */
public class SetFxmsDialog extends tdxTextDialog
{
	public SetFxmsDialog(Context context)
	{
		super(context);
	}
}
