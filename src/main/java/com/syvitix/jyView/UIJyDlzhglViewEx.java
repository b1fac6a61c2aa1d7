package com.syvitix.jyView;

import android.content.Context;

/**
 * Management of the logged-in trade accounts (登录账号管理, view type 790036480): the account
 * management screen UIJyzhglViewEx.
 */
public class UIJyDlzhglViewEx extends UIJyzhglViewEx
{
	public UIJyDlzhglViewEx(Context context)
	{
		super(context);
	}
}
