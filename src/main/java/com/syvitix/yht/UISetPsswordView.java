package com.syvitix.yht;

import android.content.Context;

/**
 * Setting the first password of an account that has none (after one-key or SMS sign-up): the
 * password screen UIYhtXgmmView in its "设置初始密码" mode (XGMMFLAG 0, its default).
 */
public class UISetPsswordView extends UIYhtXgmmView
{
	public UISetPsswordView(Context context)
	{
		super(context);
	}
}
