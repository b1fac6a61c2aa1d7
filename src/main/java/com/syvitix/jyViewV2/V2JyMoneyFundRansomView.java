/*
 * Sends a money-market fund redemption as function 202 through the common order form.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Money-market fund redemption (货币基金赎回, view type 1393623040).
 */
public class V2JyMoneyFundRansomView extends V2JyFormWtView
{
	public V2JyMoneyFundRansomView(Context context)
	{
		// Submit needs a 6-digit code and a share count above 0 before anything is sent.
		super(context, "货币基金赎回", "TM_HBJJSH", 202, "HBJJSH",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(144, "赎回份额", V2JyFormWtView.TYPE_NUM));
	}
}
