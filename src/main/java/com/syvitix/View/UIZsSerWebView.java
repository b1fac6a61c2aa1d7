package com.syvitix.View;

import android.content.Context;

/**
 * Web page under the home page opened by a phone scan; the address comes from the native view info, as for UISyWebView.
 */
public class UIZsSerWebView extends UISyWebView
{
	public UIZsSerWebView( Context context )
	{
		super(context);
		mNativeClass = "CUIZsSerWebView";
	}
}
