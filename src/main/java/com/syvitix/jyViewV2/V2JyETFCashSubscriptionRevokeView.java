package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Cancels an ETF cash subscription by its order number (ETF认购撤单, view type 1397751808;
 * the later registration of UIJymxView under the same type wins).
 */
public class V2JyETFCashSubscriptionRevokeView extends V2JyFormWtView
{
	public V2JyETFCashSubscriptionRevokeView(Context context)
	{
		super(context, "ETF认购撤单", "TM_ETFWTCD", 204, "",
				new tdxFormField(146, "委托编号", V2JyFormWtView.TYPE_TEXT));
	}
}
