/*
 * Sends an ETF share subscription as function 202 through the common order form.
 */
package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * ETF subscription by shares (ETF申购, view type 1392508928).
 */
public class V2JyETFSubscribeView extends V2JyFormWtView
{
	public V2JyETFSubscribeView(Context context)
	{
		// The business code is ETFSG unless tradecfg key TM_ETFSGSHWTDM gives another.
		super(context, "ETF申购", "TM_ETFSGSH", 202, "ETFSG",
				new tdxFormField(140, "ETF代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(144, "申购份额", V2JyFormWtView.TYPE_NUM));
	}
}
