package com.syvitix.DialogView;

import android.content.Context;

import java.util.ArrayList;

/**
 * Analysis mode (分析模式) of the stock screen: three charts or two, the current one marked. A
 * choice is kept as the settings' segment keeps it (V3Segment: WriteHqggFxMode 3 or 2) and
 * reported like any single choice.
 */
public class SetFxmsDialog extends SingleSelDialog
{
	public SetFxmsDialog(Context context)
	{
		super(context);
	}

	@Override
	protected ArrayList<String> GetRows()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(myApp.ConvertJT2FT("三图模式"));
		list.add(myApp.ConvertJT2FT("二图模式"));
		mDefaultChoice = myApp.GetTdxProcessHq().GetHqggFxMode() == 3 ? 0 : 1;
		return list;
	}

	@Override
	protected void OnChoose(int position)
	{
		myApp.GetTdxProcessHq().WriteHqggFxMode(position == 0 ? 3 : 2);
		super.OnChoose(position);
	}
}
