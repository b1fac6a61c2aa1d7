package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: buy at a fixed price (定价买入, view type 1393950720).
 */
public class V2JyStocksTurnedPricingBuyView extends V2JyFormWtView
{
	public V2JyStocksTurnedPricingBuyView(Context context)
	{
		super(context, "定价买入", "TM_DJMR", 202, "DJMR",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "买入价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "买入数量", V2JyFormWtView.TYPE_NUM));
	}
}
