package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Sets how a fund pays its dividend (基金分红设置, view type 1393754112).
 */
public class V2JyFundSividendView extends V2JyFormWtView
{
	public V2JyFundSividendView(Context context)
	{
		super(context, "分红设置", "TM_JJFHSZ", 202, "JJFHSZ",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(149, "分红方式(0现金/1再投资)", V2JyFormWtView.TYPE_TEXT));
	}
}
