/*
 * Fixed-price buy record list, built by the shared query list view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: fixed-price buy records (view type 1395916800).
 */
public class V2JyStocksTurnedPricingBuyCX extends V2JyCxListView
{
	public V2JyStocksTurnedPricingBuyCX(Context context)
	{
		// Titles and field ids pair by position, so the status column reads id 147.
		super(context, "定价买入查询", "TM_DJMRCX", "DJMRCX", "日期,证券代码,名称,价格,数量,状态", "142,140,141,145,144,147", "1110,定价买入");
	}
}
