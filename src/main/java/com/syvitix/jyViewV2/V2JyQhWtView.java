package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.JyViewV3.V2JyQhWtView2;

/** Futures order entry (期货委托, view type 1376124928): the futures order screen V2JyQhWtView2. */
public class V2JyQhWtView extends V2JyQhWtView2
{
	public V2JyQhWtView(Context context)
	{
		super(context);
	}
}
