package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Open-end fund subscription by amount (基金申购, view type 1398800384).
 */
public class V2JyFundSubscribeView extends V2JyFormWtView
{
	public V2JyFundSubscribeView(Context context)
	{
		super(context, "基金申购", "TM_JJSG", 202, "JJSG",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(300, "申购金额", V2JyFormWtView.TYPE_MONEY));
	}
}
