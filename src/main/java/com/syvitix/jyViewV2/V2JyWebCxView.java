package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.Android.UIJyWebview;

/**
 * Trade query page (view type 1376321536): the trade web page of the bundle ("webpage"), by default
 * jycx/index.html under webApp/app.
 */
public class V2JyWebCxView extends UIJyWebview
{
	public V2JyWebCxView(Context context)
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
