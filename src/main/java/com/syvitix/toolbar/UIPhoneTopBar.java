package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;

/* 手机版顶部标题栏 */
public class UIPhoneTopBar extends UITopBar {
	// Type 37 is the cancel style, as in UIViewBase.tdxActivity.
	protected static final int TOPBARTYPE_CANCEL = 37;

	public UIPhoneTopBar(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPhoneTopBar";
	}

	/**
	 * Type 0 is a bar without back button, 37 shows a cancel button, any other type a back button.
	 */
	@Override
	public void SetTopBarType(int nType) {
		super.SetTopBarType(nType);
		if (mBackBtn == null) {
			return;
		}
		if (nType == TOPBARTYPE_CANCEL) {
			ShowCancelBtn();
			return;
		}
		mBackBtn.setText(mstrBeFrom);
		mBackBtn.setVisibility(nType == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
