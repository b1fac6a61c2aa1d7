package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: confirms an agreed trade as the buyer (成交确认买入, view type 1393819648).
 */
public class V2JyStocksTurnedBuyView extends V2JyFormWtView
{
	public V2JyStocksTurnedBuyView(Context context)
	{
		super(context, "成交确认买入", "TM_CJQRMR", 202, "CJQRMR",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "买入价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "买入数量", V2JyFormWtView.TYPE_NUM),
				new tdxFormField(147, "约定号", V2JyFormWtView.TYPE_TEXT));
	}
}
