package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.JyViewV3.V2JyGgWtView2;

/** Hong Kong stock order entry (港股委托, view type 1376059392): V2JyGgWtView2 on the buy side. */
public class V2JyGgWtView extends V2JyGgWtView2
{
	public V2JyGgWtView(Context context)
	{
		super(context);
	}
}
