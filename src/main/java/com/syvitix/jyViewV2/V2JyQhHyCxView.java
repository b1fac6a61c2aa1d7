package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Futures positions by contract (合约持仓查询, view type 1376190464).
 */
public class V2JyQhHyCxView extends V2JyCxListView
{
	public V2JyQhHyCxView(Context context)
	{
		super(context, "合约持仓查询", "TM_QHHYCX", "QHHYCX", "合约,买卖,持仓,可平,开仓均价,浮动盈亏", "140,131,144,150,145,300", "1114,合约持仓");
	}
}
