package com.syvitix.View;

import android.content.Context;

/**
 * News content of the own-stock news list, paged by UIHqScrollView (phctrlptr, currow).
 */
public class UIHqZxContView extends UIHomeZxContView
{
	public UIHqZxContView(Context context)
	{
		super(context);
		mNativeClass = "CUIHqZxContView";
		mPhoneTobBarTxt = "资讯";
	}
}
