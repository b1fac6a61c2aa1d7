package com.syvitix.DialogView;

import android.content.Context;
import android.view.View;

/**
 * Parameter setting (参数设置): the settings control of the native core (class
 * "CTRLSetParameter") filling the dialog; OK and cancel report as usual.
 */
public class SetParameterDialog extends tdxFrameDialog
{
	public SetParameterDialog(Context context)
	{
		super(context);
	}

	@Override
	protected View CreateContent(Context context)
	{
		return CreateNativeCtrl(context, "CTRLSetParameter");
	}
}
