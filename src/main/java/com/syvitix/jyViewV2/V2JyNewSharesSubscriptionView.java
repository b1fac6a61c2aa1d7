package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * New-share subscription: a buy of the subscription code at the issue price (新股申购,
 * view type 1393688576).
 */
public class V2JyNewSharesSubscriptionView extends V2JyFormWtView
{
	public V2JyNewSharesSubscriptionView(Context context)
	{
		super(context, "新股申购", "TM_XGSG", 202, "0",
				new tdxFormField(140, "申购代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "申购价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "申购数量", V2JyFormWtView.TYPE_NUM));
	}
}
