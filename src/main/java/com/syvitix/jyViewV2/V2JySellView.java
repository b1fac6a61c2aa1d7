package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.JyViewV3.V2JyWtView2;
import com.syvitix.tdxUtil.tdxKEY;

/** A-share sell (卖出, view type 1375993856): V2JyWtView2 always on the sell side. */
public class V2JySellView extends V2JyWtView2
{
	public V2JySellView(Context context)
	{
		super(context);
	}

	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		theData.putInt(tdxKEY.KEY_MMFLAG, 1);
		super.setBundleData(theData);
	}
}
