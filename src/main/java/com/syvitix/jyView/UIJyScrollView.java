package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.Android.UIJyWebview;

/**
 * Trade function page of the older trade screens (view type 1361051648): the trade web page of the bundle ("webpage"), by default
 * jy/index.html under webApp/app.
 */
public class UIJyScrollView extends UIJyWebview
{
	public UIJyScrollView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "交易";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		if (!theData.containsKey("webpage"))
			theData.putString("webpage", "jy/index.html");
		super.setBundleData(theData);
	}
}
