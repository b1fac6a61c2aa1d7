package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.Android.UIJyWebview;

/**
 * Order query menu page (委托查询, view type 1342373888): the trade web page of the bundle ("webpage"), by default
 * jycx/wtcx.html under webApp/app.
 */
public class UIJyWebMenu extends UIJyWebview
{
	public UIJyWebMenu(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "委托查询";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		if (!theData.containsKey("webpage"))
			theData.putString("webpage", "jycx/wtcx.html");
		super.setBundleData(theData);
	}
}
