/*
 * Confirmed-trade sell record list, built by the shared query list view.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: confirmed-trade sell records (view type 1395720192).
 */
public class V2JyStocksTurnedSellCX extends V2JyCxListView
{
	public V2JyStocksTurnedSellCX(Context context)
	{
		// Titles and ids pair by position, so the agreement number column shows field 147.
		super(context, "成交确认卖出查询", "TM_CJQRMCCX", "CJQRMCCX", "日期,证券代码,名称,价格,数量,约定号", "142,140,141,145,144,147", "1110,成交确认卖出");
	}
}
