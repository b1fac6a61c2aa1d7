package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * LOF fund subscription by amount (LOF申购, view type 1394606080).
 */
public class V2JyLofSubscribeView extends V2JyFormWtView
{
	public V2JyLofSubscribeView(Context context)
	{
		super(context, "LOF申购", "TM_LOFSS", 202, "LOFSG",
				new tdxFormField(140, "基金代码", V2JyFormWtView.TYPE_CODE),
				new tdxFormField(300, "申购金额", V2JyFormWtView.TYPE_MONEY));
	}
}
