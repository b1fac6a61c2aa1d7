/*
 * Limit-price buy form: a code, a price and a quantity, passed with 202 and run tag TM_XJMR.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: limit-price buy (限价买入, view type 1394671616).
 */
public class V2JyStocksTurnedPriceBuyView extends V2JyFormWtView
{
	public V2JyStocksTurnedPriceBuyView(Context context)
	{
		// Unlike the confirmation forms, it asks for no agreement number (147).
		super(context, "限价买入", "TM_XJMR", 202, "XJMR",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "买入价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "买入数量", V2JyFormWtView.TYPE_NUM));
	}
}
