package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyCxListView;

/**
 * Deposit and withdrawal query (出入金查询, TM_GGZJCQ, view type 1396768768; it replaces the
 * earlier registration of V2JyGGCKQKScrollView under that type): the account's records in a
 * V2JyCxListView. The broker's trade config may name the query (GGZJCQQUERY), its header labels
 * (GGZJCQHEADER) and the field ids of each column (GGZJCQFUNC).
 */
public class V2JyDepositWithdrawView extends V2JyCxListView {
	public V2JyDepositWithdrawView(Context context) {
		super(context, "出入金查询", "TM_GGZJCQ", "GGZJCQ", "日期/时间,业务,发生金额,币种", "142:143,131,300,132", "1222,出入金");
	}
}
