package com.syvitix.toolbar;

import android.content.Context;

/* 手机版底部工具栏V2: the phone bar under the class name views ask for by default */
public class UIPhoneBottomBarV2 extends UIPhoneBottomBar {
	public UIPhoneBottomBarV2(Context context) {
		super(context);
		mClassName = "com.syvitix.toolbar.UIPhoneBottomBarV2";
	}
}
