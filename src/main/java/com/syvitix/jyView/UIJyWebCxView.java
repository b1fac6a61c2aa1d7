package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Trade query page of the older trade screens (view type 1364197376): the trade web page of the bundle ("webpage"), by default
 * jycx/index.html under webApp/app. The other trade web pages extend it with their own title and default page.
 */
public class UIJyWebCxView extends UIJyWebview
{
	/** Page under webApp/app shown when the bundle names none. */
	protected String mszDefPage = "jycx/index.html";

	public UIJyWebCxView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "查询";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		if (!theData.containsKey(tdxKEY.KEY_WEBPAGE))
			theData.putString(tdxKEY.KEY_WEBPAGE, mszDefPage);
		super.setBundleData(theData);
	}
}
