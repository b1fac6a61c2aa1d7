package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Splits or merges LOF fund shares (LOF分拆合并, view type 1395654656).
 */
public class V2JyLofSpiltandUsView extends V2JyFormWtView
{
	public V2JyLofSpiltandUsView(Context context)
	{
		super(context, "LOF分拆合并", "TM_LOFCH", 202, "LOFFC",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(144, "分拆合并份额", V2JyFormWtView.TYPE_NUM));
	}
}
