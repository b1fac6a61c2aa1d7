package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * HK-stock deposits and withdrawals (view type 1396768768; the later registration of
 * V2JyDepositWithdrawView under the same type wins).
 */
public class V2JyGGCKQKScrollView extends V2JyCxListView
{
	public V2JyGGCKQKScrollView(Context context)
	{
		super(context, "港股资金存取", "TM_GGCKQK", "GGCKQK", "日期,业务,发生金额,币种", "142,131,300,132", "1222,港股资金存取");
	}
}
