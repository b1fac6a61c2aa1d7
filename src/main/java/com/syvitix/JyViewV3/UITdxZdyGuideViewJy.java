package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.View.UITdxZdyGuideView;

/**
 * Trade-side copy of the configurable tab guide (view type 791937024): the trade menus open
 * their tabbed pages through this type; the pages are built as in UITdxZdyGuideView.
 */
public class UITdxZdyGuideViewJy extends UITdxZdyGuideView
{
	public UITdxZdyGuideViewJy(Context context)
	{
		super(context);
	}
}
