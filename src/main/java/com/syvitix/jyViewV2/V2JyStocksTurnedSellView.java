package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: confirms an agreed trade as the seller (成交确认卖出, view type 1393885184).
 */
public class V2JyStocksTurnedSellView extends V2JyFormWtView
{
	public V2JyStocksTurnedSellView(Context context)
	{
		super(context, "成交确认卖出", "TM_CJQRMC", 202, "CJQRMC",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "卖出价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "卖出数量", V2JyFormWtView.TYPE_NUM),
				new tdxFormField(147, "约定号", V2JyFormWtView.TYPE_TEXT));
	}
}
