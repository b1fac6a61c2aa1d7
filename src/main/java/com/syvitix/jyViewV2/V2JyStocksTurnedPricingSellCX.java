/*
 * Fixed-price sell record list, built by the shared query list view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: fixed-price sell records (view type 1395982336).
 */
public class V2JyStocksTurnedPricingSellCX extends V2JyCxListView
{
	public V2JyStocksTurnedPricingSellCX(Context context)
	{
		// Titles and field ids pair by position, so the status column reads id 147.
		super(context, "定价卖出查询", "TM_DJMCCX", "DJMCCX", "日期,证券代码,名称,价格,数量,状态", "142,140,141,145,144,147", "1110,定价卖出");
	}
}
