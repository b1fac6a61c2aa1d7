package com.syvitix.DialogView;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;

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
		baseContrlView theCtrl = new baseContrlView(context)
		{
			{
				mszNativeCtrlClass = "CTRLSetParameter";
			}
		};
		theCtrl.InitControl(mViewType + 1, nNativeViewPtr, mHandler, context, this);
		return theCtrl;
	}
}
