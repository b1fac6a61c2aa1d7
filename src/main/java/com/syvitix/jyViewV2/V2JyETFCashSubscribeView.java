package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * ETF cash subscription in the offer period (ETF现金认购, view type 1393557504).
 */
public class V2JyETFCashSubscribeView extends V2JyFormWtView
{
	public V2JyETFCashSubscribeView(Context context)
	{
		super(context, "ETF现金认购", "TM_ETFXJRG", 202, "ETFXJRG",
				new tdxFormField(140, "ETF代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(144, "认购份额", V2JyFormWtView.TYPE_NUM));
	}
}
