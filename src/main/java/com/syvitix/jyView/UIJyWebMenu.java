package com.syvitix.jyView;

import android.content.Context;

/**
 * Order query menu page (委托查询, view type 1342373888): the trade web page of the bundle ("webpage"), by default
 * jycx/wtcx.html under webApp/app.
 */
public class UIJyWebMenu extends UIJyWebCxView
{
	public UIJyWebMenu(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "委托查询";
		mszDefPage = "jycx/wtcx.html";
	}
}
