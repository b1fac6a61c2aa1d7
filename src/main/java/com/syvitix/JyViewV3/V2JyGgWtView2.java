package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.tdxUtil.tdxKEY;

/**
 * Hong Kong stock order entry of the Hong Kong mode (TM_GGMR / TM_GGMC): view type 1377107968
 * buys, 1377173504 sells. Only five-digit codes trade here.
 */
public class V2JyGgWtView2 extends V2JyXgWtBaseView {
	public V2JyGgWtView2(Context context) {
		super(context, 1377107968, 1377173504);
	}

	@Override
	protected String GetFunid(boolean bBuy) {
		return bBuy ? tdxKEY.TM_GGMR : tdxKEY.TM_GGMC;
	}

	@Override
	protected boolean IsValidCode(String szCode) {
		return szCode.matches("[0-9]{5}");
	}
}
