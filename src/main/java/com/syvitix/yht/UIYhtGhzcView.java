package com.syvitix.yht;

import android.content.Context;

/**
 * Registering again under a changed phone number (改号注册): the registration flow of
 * UIYhtZcView (phone, SMS code, password, PULregisterAccount) under its own title.
 */
public class UIYhtGhzcView extends UIYhtZcView
{
	public UIYhtGhzcView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "改号注册";
	}
}
