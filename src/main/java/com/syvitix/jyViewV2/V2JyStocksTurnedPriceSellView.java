/*
 * Limit-price sell form: a code, a price and a quantity, passed with 202 and run tag TM_XJMC.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: limit-price sell (限价卖出, view type 1394737152).
 */
public class V2JyStocksTurnedPriceSellView extends V2JyFormWtView
{
	public V2JyStocksTurnedPriceSellView(Context context)
	{
		// Its ids match the buy form; only the labels say sell.
		super(context, "限价卖出", "TM_XJMC", 202, "XJMC",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "卖出价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "卖出数量", V2JyFormWtView.TYPE_NUM));
	}
}
