package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.JyViewV3.V2JyWtView2;

/**
 * A-share order entry (股票买入, view type 1375731712): the order screen V2JyWtView2, buying or
 * selling as its bundle says ("mmflag").
 */
public class V2JyWtView extends V2JyWtView2
{
	public V2JyWtView(Context context)
	{
		super(context);
	}
}
