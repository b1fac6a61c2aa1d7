package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Collects the money of the secondary fund accounts into the main one (资金归集, view type
 * 1343946752).
 */
public class V2JyZjgjView extends V2JyFormWtView
{
	public V2JyZjgjView(Context context)
	{
		super(context, "资金归集", "TM_ZJGJ", 932, "",
				new tdxFormField(300, "归集金额", V2JyFormWtView.TYPE_MONEY));
	}
}
