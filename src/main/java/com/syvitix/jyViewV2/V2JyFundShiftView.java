package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Switches shares of one fund into another of the same company (基金转换, view type 1400897536).
 */
public class V2JyFundShiftView extends V2JyFormWtView
{
	public V2JyFundShiftView(Context context)
	{
		super(context, "基金转换", "TM_JJZH", 202, "JJZH",
				new tdxFormField(140, "转出基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(148, "转入基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(144, "转换份额", V2JyFormWtView.TYPE_NUM));
	}
}
