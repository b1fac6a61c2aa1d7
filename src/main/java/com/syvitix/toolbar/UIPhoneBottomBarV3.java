package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;

/* 手机版底部工具栏V3 (frame V3): also opens a menu with data and reports the current menu */
public class UIPhoneBottomBarV3 extends UIPhoneBottomBarV2 {
	public UIPhoneBottomBarV3(Context context) {
		super(context);
		mClassName = "com.syvitix.toolbar.UIPhoneBottomBarV3";
	}

	public static String getCurMenuId() {
		return mszCurMenuId;
	}

	/** Like onClickImgBtn(String, boolean), with data for the view it opens. */
	public void onClickImgBtn(String szPageId, Bundle data, boolean bflash) {
		ClickItem(szPageId, data, bflash);
	}
}
