package com.syvitix.DialogView;

import android.content.Context;

import java.util.ArrayList;

/**
 * Field colour setting (字段颜色): rising red and falling green, or the other way, the current one
 * marked. A choice is kept as the settings' segment keeps it (V3Segment: the app's flag, UseZLDH
 * of syscfg.json, the core told, the cached screens rebuilt) and reported like any single choice.
 */
public class SetZdysDialog extends SingleSelDialog
{
	public SetZdysDialog(Context context)
	{
		super(context);
	}

	@Override
	protected ArrayList<String> GetRows()
	{
		ArrayList<String> list = new ArrayList<String>();
		list.add(myApp.ConvertJT2FT("涨红跌绿"));
		list.add(myApp.ConvertJT2FT("涨绿跌红"));
		mDefaultChoice = myApp.IsUseZLDHVersion() ? 1 : 0;
		return list;
	}

	@Override
	protected void OnChoose(int position)
	{
		myApp.SetZLDHVersion(position == 1);
		myApp.GetRootView().SetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH", position == 1 ? 1 : 0);
		myApp.GetRootView().NotifyNdkRoot(16899, "");
		myApp.GetViewManage().ResetFrameCacheView();
		super.OnChoose(position);
	}
}
