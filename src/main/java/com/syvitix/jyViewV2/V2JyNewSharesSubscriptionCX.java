/*
 * Lists new-share subscription records through the common query list.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * New-share subscription records (新股申购查询, view type 1394999296).
 */
public class V2JyNewSharesSubscriptionCX extends V2JyCxListView
{
	public V2JyNewSharesSubscriptionCX(Context context)
	{
		// Broker config keys XGSGCXHEADER, XGSGCXFUNC and XGSGCXQUERY can replace these defaults.
		super(context, "新股申购查询", "TM_XGSGCX", "XGSGCX", "日期,申购代码,名称,申购数量,状态", "142,140,141,144,147", "1110,新股申购");
	}
}
