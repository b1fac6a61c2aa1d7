package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Open-end fund redemption by shares (基金赎回, view type 1399848960).
 */
public class V2JyFundRansomView extends V2JyFormWtView
{
	public V2JyFundRansomView(Context context)
	{
		super(context, "基金赎回", "TM_JJSH", 202, "JJSH",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(144, "赎回份额", V2JyFormWtView.TYPE_NUM));
	}
}
