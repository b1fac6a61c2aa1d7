/*
 * Lists fund subscription records through the common query list.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Fund subscription records (基金申购查询, view type 1343684608).
 */
public class V2JyFundSubscribeCX extends V2JyCxListView
{
	public V2JyFundSubscribeCX(Context context)
	{
		// 申购金额 reads field 300, the field the subscription form sends the amount in.
		super(context, "基金申购查询", "TM_JJSGCX", "JJSGCX", "日期,基金代码,基金名称,申购金额,状态", "142,140,141,300,147", "1110,基金申购");
	}
}
