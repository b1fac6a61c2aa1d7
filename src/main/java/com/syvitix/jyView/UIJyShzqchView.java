package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyXyXjhkView;

/** Margin repayment (信用偿还, view type 1370488832): the cash repayment screen V2JyXyXjhkView. */
public class UIJyShzqchView extends V2JyXyXjhkView
{
	public UIJyShzqchView(Context context)
	{
		super(context);
	}
}
