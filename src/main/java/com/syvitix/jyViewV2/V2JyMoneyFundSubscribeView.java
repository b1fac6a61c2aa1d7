/*
 * Sends a money-market fund subscription by amount as function 202 through the common order form.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Money-market fund subscription (货币基金申购, view type 1401946112).
 */
public class V2JyMoneyFundSubscribeView extends V2JyFormWtView
{
	public V2JyMoneyFundSubscribeView(Context context)
	{
		// The amount goes in field 300 and must parse as a number above 0.
		super(context, "货币基金申购", "TM_HBJJSG", 202, "HBJJSG",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(300, "申购金额", V2JyFormWtView.TYPE_MONEY));
	}
}
