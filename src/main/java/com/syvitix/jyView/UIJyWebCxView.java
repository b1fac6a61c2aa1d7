package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.Android.UIJyWebview;

/**
 * Trade query page of the older trade screens (view type 1364197376): the trade web page of the bundle ("webpage"), by default
 * jycx/index.html under webApp/app.
 */
public class UIJyWebCxView extends UIJyWebview
{
	public UIJyWebCxView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "查询";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		if (!theData.containsKey("webpage"))
			theData.putString("webpage", "jycx/index.html");
		super.setBundleData(theData);
	}
}
