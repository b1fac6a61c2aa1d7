package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: limit-price buy records (view type 1395785728).
 */
public class V2JyStocksTurnedPriceBuyCX extends V2JyCxListView
{
	public V2JyStocksTurnedPriceBuyCX(Context context)
	{
		super(context, "限价买入查询", "TM_XJMRCX", "XJMRCX", "日期,证券代码,名称,价格,数量,状态", "142,140,141,145,144,147", "1110,限价买入");
	}
}
