package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: limit-price sell records (view type 1395851264).
 */
public class V2JyStocksTurnedPriceSellCX extends V2JyCxListView
{
	public V2JyStocksTurnedPriceSellCX(Context context)
	{
		super(context, "限价卖出查询", "TM_XJMCCX", "XJMCCX", "日期,证券代码,名称,价格,数量,状态", "142,140,141,145,144,147", "1110,限价卖出");
	}
}
