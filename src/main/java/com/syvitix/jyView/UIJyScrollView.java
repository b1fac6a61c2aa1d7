package com.syvitix.jyView;

import android.content.Context;

/**
 * Trade function page of the older trade screens (view type 1361051648): the trade web page of the bundle ("webpage"), by default
 * jy/index.html under webApp/app.
 */
public class UIJyScrollView extends UIJyWebCxView
{
	public UIJyScrollView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "交易";
		mszDefPage = "jy/index.html";
	}
}
