package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.JyViewV3.V2JyGgWtView2;

/**
 * Hong Kong stock trade opened from a stock's quote screen (港股交易, view type 1376256000):
 * V2JyGgWtView2, the code coming with the bundle.
 */
public class V2HqggJyWtView extends V2JyGgWtView2
{
	public V2HqggJyWtView(Context context)
	{
		super(context);
	}
}
