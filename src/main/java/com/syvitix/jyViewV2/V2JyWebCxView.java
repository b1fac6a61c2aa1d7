package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.jyView.UIJyWebCxView;

/**
 * Trade query page (view type 1376321536): the same page as UIJyWebCxView, by default
 * jycx/index.html under webApp/app.
 */
public class V2JyWebCxView extends UIJyWebCxView
{
	public V2JyWebCxView(Context context)
	{
		super(context);
	}
}
