package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Money-market fund redemption records (货币基金赎回查询, view type 1395130368).
 */
public class V2JyMoneyFundRansomCX extends V2JyCxListView
{
	public V2JyMoneyFundRansomCX(Context context)
	{
		super(context, "货币基金赎回查询", "TM_HBJJSHCX", "HBJJSHCX", "日期,基金代码,基金名称,赎回份额,状态", "142,140,141,144,147", "1110,货币基金赎回");
	}
}
