package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.tdxUtil.tdxKEY;

/**
 * Order entry of the Hong Kong mode for B shares (TM_BGMR / TM_BGMC) and the Shanghai and
 * Shenzhen northbound connects (TM_HGTMR / TM_HGTMC, TM_SGTMR / TM_SGTMC): view type 1377239040
 * buys, 1377304576 sells. The menu item's Funid run parameter names the market, B shares when it
 * names none. Codes have six characters: B shares start with 2 or 9, Shanghai with 6, and
 * Shenzhen with anything else.
 */
public class V2JwBgAndHgtWtView extends V2JyXgWtBaseView {
	public V2JwBgAndHgtWtView(Context context) {
		super(context, 1377239040, 1377304576);
	}

	/** "BG", "HGT" or "SGT" from the Funid run parameter. */
	private String GetMarket() {
		String szFunid = mTdxBaseItemInfo != null ? mTdxBaseItemInfo.getRunParamValue(tdxKEY.KEY_FUNID) : null;
		if (szFunid != null && szFunid.startsWith("TM_HGT"))
			return "HGT";
		if (szFunid != null && szFunid.startsWith("TM_SGT"))
			return "SGT";
		return "BG";
	}

	@Override
	protected String GetFunid(boolean bBuy) {
		return "TM_" + GetMarket() + (bBuy ? "MR" : "MC");
	}

	@Override
	protected boolean IsValidCode(String szCode) {
		if (szCode.length() != 6)
			return false;
		char c = szCode.charAt(0);
		if (mViewFunid.startsWith("TM_HGT"))
			return c == '6';
		if (mViewFunid.startsWith("TM_SGT"))
			return c != '2' && c != '9' && c != '6';
		return c == '2' || c == '9';
	}
}
