package com.syvitix.View;

import android.content.Context;

/**
 * Cfjh web page; the address comes from the native view info, as for UISyWebView.
 */
public class UIZsCfjhWebView extends UISyWebView
{
	public UIZsCfjhWebView( Context context )
	{
		super(context);
		mNativeClass = "CUIZsCfjhWebView";
	}
}
