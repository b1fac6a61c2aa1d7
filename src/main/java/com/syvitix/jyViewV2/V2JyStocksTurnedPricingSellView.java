package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: sell at a fixed price (定价卖出, view type 1394016256).
 */
public class V2JyStocksTurnedPricingSellView extends V2JyFormWtView
{
	public V2JyStocksTurnedPricingSellView(Context context)
	{
		super(context, "定价卖出", "TM_DJMC", 202, "DJMC",
				new tdxFormField(140, "证券代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(145, "卖出价格", V2JyFormWtView.TYPE_PRICE),
				new tdxFormField(144, "卖出数量", V2JyFormWtView.TYPE_NUM));
	}
}
