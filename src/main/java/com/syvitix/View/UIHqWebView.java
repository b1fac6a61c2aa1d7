package com.syvitix.View;

import android.content.Context;

/**
 * Web page shown under the quote page; the address comes from the native view info, as for UISyWebView.
 */
public class UIHqWebView extends UISyWebView
{
	public UIHqWebView( Context context )
	{
		super(context);
		mNativeClass = "CUIHqWebView";
	}
}
