package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Share-transfer system: confirmed-trade buy records (view type 1395195904).
 */
public class V2JyStocksTurnedBuyCX extends V2JyCxListView
{
	public V2JyStocksTurnedBuyCX(Context context)
	{
		super(context, "成交确认买入查询", "TM_CJQRMRCX", "CJQRMRCX", "日期,证券代码,名称,价格,数量,约定号", "142,140,141,145,144,147", "1110,成交确认买入");
	}
}
