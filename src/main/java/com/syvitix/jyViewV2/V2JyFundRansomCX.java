/*
 * Lists fund redemption records through the common query list.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Fund redemption records (基金赎回查询, view type 1394802688).
 */
public class V2JyFundRansomCX extends V2JyCxListView
{
	public V2JyFundRansomCX(Context context)
	{
		// Header labels pair with field ids by position, so 赎回份额 reads field 144.
		super(context, "基金赎回查询", "TM_JJSHCX", "JJSHCX", "日期,基金代码,基金名称,赎回份额,状态", "142,140,141,144,147", "1110,基金赎回");
	}
}
