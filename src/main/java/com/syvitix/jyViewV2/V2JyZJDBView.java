package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Moves money between two fund accounts of the customer (资金调拨, view types 1343881216
 * and 1396244480).
 */
public class V2JyZJDBView extends V2JyFormWtView
{
	public V2JyZJDBView(Context context)
	{
		super(context, "资金调拨", "TM_ZJDB", 930, "",
				new tdxFormField(121, "转出资金账号", V2JyFormWtView.TYPE_TEXT),
				new tdxFormField(125, "转入资金账号", V2JyFormWtView.TYPE_TEXT),
				new tdxFormField(300, "调拨金额", V2JyFormWtView.TYPE_MONEY));
	}
}
