package com.syvitix.DialogView;

import android.content.Context;
import android.view.View;

import com.syvitix.AndroidCore.baseContrlView;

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
		baseContrlView theChart = new baseContrlView(context)
		{
			{
				mszNativeCtrlClass = "CTRLHisFst";
			}
		};
		theChart.InitControl(mViewType + 1, nNativeViewPtr, mHandler, context, this);
		return theChart;
	}
}
