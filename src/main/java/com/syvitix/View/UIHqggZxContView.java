package com.syvitix.View;

import android.content.Context;

/**
 * News content of a stock page zone (opened with parantPtr and selno).
 */
public class UIHqggZxContView extends UIHomeZxContView
{
	public UIHqggZxContView(Context context)
	{
		super(context);
		mNativeClass = "CUIHqggZxContView";
		mPhoneTobBarTxt = "个股资讯";
	}
}
