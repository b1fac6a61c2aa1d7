package com.syvitix.View;

import android.content.Context;

/**
 * Web menu shown under an index page (SCWEBMENU): the news web menu with its own native view.
 */
public class UIScWebMenu extends UIWebZxMenuView {

	public UIScWebMenu(Context context) {
		super(context);
		mNativeClass = "CUIScWebMenu";
	}
}
