package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * LOF fund subscription in the offer period (LOF认购, view type 1396703232).
 */
public class V2JyLofSubscriptionView extends V2JyFormWtView
{
	public V2JyLofSubscriptionView(Context context)
	{
		super(context, "LOF认购", "TM_LOFRG", 202, "LOFRG",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(300, "认购金额", V2JyFormWtView.TYPE_MONEY));
	}
}
