package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Money-market fund subscription records (货币基金申购查询, view type 1395064832).
 */
public class V2JyMoneyFundSubscribeCX extends V2JyCxListView
{
	public V2JyMoneyFundSubscribeCX(Context context)
	{
		super(context, "货币基金申购查询", "TM_HBJJSGCX", "HBJJSGCX", "日期,基金代码,基金名称,申购金额,状态", "142,140,141,300,147", "1110,货币基金申购");
	}
}
