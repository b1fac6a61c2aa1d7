package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.tdxUtil.tdxKEY;

/**
 * US stock order entry of the Hong Kong mode (TM_MGMR / TM_MGMC): view type 1377370112 buys,
 * 1377828864 sells. A code must start with a letter.
 */
public class V2JyMgWtView2 extends V2JyXgWtBaseView {
	public V2JyMgWtView2(Context context) {
		super(context, 1377370112, 1377828864);
	}

	@Override
	protected String GetFunid(boolean bBuy) {
		return bBuy ? tdxKEY.TM_MGMR : tdxKEY.TM_MGMC;
	}

	@Override
	protected boolean IsValidCode(String szCode) {
		return szCode.length() > 0 && szCode.substring(0, 1).matches("[a-zA-Z]");
	}
}
