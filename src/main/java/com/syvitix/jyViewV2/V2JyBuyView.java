package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.JyViewV3.V2JyWtView2;
import com.syvitix.tdxUtil.tdxKEY;

/** A-share buy (买入, view type 1375797248): V2JyWtView2 always on the buy side. */
public class V2JyBuyView extends V2JyWtView2
{
	public V2JyBuyView(Context context)
	{
		super(context);
	}

	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		theData.putInt(tdxKEY.KEY_MMFLAG, 0);
		super.setBundleData(theData);
	}
}
