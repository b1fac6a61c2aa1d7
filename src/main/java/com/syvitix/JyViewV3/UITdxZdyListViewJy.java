package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.View.UITdxZdyListView;

/**
 * Trade-side copy of the configurable list page (view type 792002560): the trade menus open
 * their item lists through this type; the list is built as in UITdxZdyListView.
 */
public class UITdxZdyListViewJy extends UITdxZdyListView
{
	public UITdxZdyListViewJy(Context context)
	{
		super(context);
	}
}
