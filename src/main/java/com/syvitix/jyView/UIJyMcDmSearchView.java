package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.JyViewV3.JyUISearchGgView;

/** Name/code search of the trade screens (名称代码查询, view type 1373634560): JyUISearchGgView. */
public class UIJyMcDmSearchView extends JyUISearchGgView
{
	public UIJyMcDmSearchView(Context context)
	{
		super(context);
	}
}
