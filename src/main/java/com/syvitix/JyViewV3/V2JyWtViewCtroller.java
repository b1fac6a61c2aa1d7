package com.syvitix.JyViewV3;

import android.content.Context;
import android.view.View;

import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller of the stock order views (V2JyWtView2 and the Hong Kong mode order views). It sends
 * the quote (102), buyable/sellable (110), holdings (1114), security info (1124) and order (202)
 * requests; each reply comes back to the view's SetViewInfo under the send mark given here.
 * The view ids, the quote-method list and its dialog are those of the HK-connect order
 * controller V2JyGgtWtViewCtroller; here the list is the A-share one of the market.
 */
public class V2JyWtViewCtroller extends V2JyGgtWtViewCtroller {
	public static final String FLAG_JSKMS = "jskms_110";
	public static final String FLAG_ZQXX = "zqxx_1124";
	public static final String FLAG_GPWT = "gpwt_202";
	public static final String FLAG_QUERYIPO = "query_ipo";

	/** Function number of the new-share list query (answered under FLAG_QUERYIPO). */
	private static final int FUNC_QUERYIPO = 1168;

	/**
	 * A credit order type: its name (the order button text) and whether it is the margin kind
	 * (融资买入 / 融券卖出, true) or the collateral kind (担保品, false).
	 */
	public static class tdxRzrq {
		public String mstrRzrqName;
		public boolean mstrRzrqNo;

		tdxRzrq(String szName, boolean bRzrq) {
			mstrRzrqName = szName;
			mstrRzrqNo = bRzrq;
		}
	}

	// Entry 0 is the margin kind and entry 1 the collateral kind, matching the view's mInitFunNo.
	private final tdxRzrq[] mBuyRzrq = { new tdxRzrq("融资买入", true), new tdxRzrq("担保品买入", false) };
	private final tdxRzrq[] mSellRzrq = { new tdxRzrq("融券卖出", true), new tdxRzrq("担保品卖出", false) };

	public V2JyWtViewCtroller(Context context) {
		super(context);
		SetListCurABBjfs(0);
		SetTdxBjfs(0);
	}

	/** nNo 0 gives 融资买入, any other value 担保品买入. */
	public tdxRzrq GetCurBuyTdxRzrq(int nNo) {
		return mBuyRzrq[nNo == 0 ? 0 : 1];
	}

	/** nNo 0 gives 融券卖出, any other value 担保品卖出. */
	public tdxRzrq GetCurSellTdxRzrq(int nNo) {
		return mSellRzrq[nNo == 0 ? 0 : 1];
	}

	/** The shareholder field is handled here; the quote-method field as the HK-connect screens do. */
	@Override
	public void onViewClick(View v) {
		switch (v.getId()) {
		case VID_GGDM: {
			final View theView = v;
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if (theV2JyUserInfo == null) {
				mV2JyView.tdxMessageBox("获取股东代码错误,谨慎交易!");
				break;
			}
			// The chosen account becomes current for the user and the view, and the buyable or
			// sellable amount is asked again for it.
			tdxListAdapter.OnTdxListViewListener l = new tdxListAdapter.OnTdxListViewListener() {
				public void OnListViewClick(int position) {
					tdxV2JyUserInfo theUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					if (theUserInfo == null)
						return;
					tdxV2JyUserInfo.JyGdInfo curGdInfo = theUserInfo.GetGddmInfoByNo(position);
					if (curGdInfo == null)
						return;
					theUserInfo.SetCurGdInfo(curGdInfo);
					mV2JyView.setCurGdInfo(curGdInfo);
					if (theView instanceof tdxTextView)
						((tdxTextView) theView).setText(curGdInfo.GetGdxx());
					else if (theView instanceof tdxZdyTextView)
						((tdxZdyTextView) theView).setText(curGdInfo.GetGdxx());
					mV2JyView.switchGddm110(1);
				}
			};
			String strJsonGddm = theV2JyUserInfo.GetGddmJsonArrayString();
			if (strJsonGddm != null && !strJsonGddm.isEmpty())
				mV2JyView.tdxListViewDialog(DLG_XZGDDM, "选择股东代码", strJsonGddm, "取消", l);
		}
			break;
		default:
			super.onViewClick(v);
			break;
		}
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm) {
		// An order reply releases the view's order lock before any error check.
		if (FLAG_GPWT.equalsIgnoreCase(szSendMark))
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		if (nErrFlag != 0) {
			mV2JyView.BtnWtSubmitBack(szSendMark, szResult);
		} else if (theJIXComm.GetReturnNo() != 0) {
			mV2JyView.BtnWtSubmitBack(szSendMark, theJIXComm.GetErrmsg());
		} else {
			mV2JyView.SetViewInfo(szSendMark, theJIXComm);
		}
	}

	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec) {
		// The symbol lookup of QueryHqGpdm goes to the view, which picks the market.
		if (nErrFlag == 0 && "HQREQ_MPFINDSYMBOL".equals(szFuncName))
			mV2JyView.OnQueryHqGpdmResult(szFuncName, szJsonResult);
		super.OnHqRec(nErrFlag, szFuncName, szJsonResult, szSendMark, objRec);
	}

	/** Symbol lookup by code in the quote service; the answer arrives in OnHqRec. */
	public int QueryHqGpdm(String szCode) {
		if (mtdxSessionMgrProtocol == null || szCode == null)
			return -1;
		JSONObject theJson = new JSONObject();
		try {
			theJson.put("m_szCode", szCode);
			theJson.put("m_nOffset", "0");
			theJson.put("m_cWantCount", "30");
			theJson.put("m_bRestrict", "0");
			theJson.put("m_bFindByClass", "1");
			theJson.put("m_bFindSHSZ", 1);
			theJson.put("m_bFindQH", 0);
			theJson.put("m_bFindHK", 0);
			theJson.put("m_bFindMG", 0);
			theJson.put("m_bFindALLOTHER", 0);
		} catch (JSONException e) {
			return -1;
		}
		return mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL", theJson.toString(), this);
	}

	public int ReqJskms110(String szCode, String szKyzj, String szWtjg, int nMmbz) {
		return ReqJskms110(szCode, szKyzj, szWtjg, nMmbz, mTdxBjfs != null ? mTdxBjfs.mBjfsNo : 0, 0);
	}

	/**
	 * Buyable/sellable amount (110) at the given price; answered under FLAG_JSKMS. A negative
	 * nWtfs leaves the quote method out. nGdFlag 1 sends under the view's own account.
	 */
	public int ReqJskms110(String szCode, String szKyzj, String szWtjg, int nMmbz, int nWtfs, int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateJskmsParam(szCode, szKyzj, szWtjg, nMmbz, nGdFlag);
		if (aV2ReqParam == null)
			return -1;
		if (nWtfs >= 0)
			aV2ReqParam.SetParam(166, nWtfs);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 110, FLAG_JSKMS, aV2ReqParam);
	}

	public int ReqGzhgJskms110(String szCode, String szKyzj, String szWtjg, int nMmbz, int nWtfs, int nTbbz) {
		return ReqGzhgJskms110(szCode, szKyzj, szWtjg, nMmbz, nWtfs, nTbbz, 0);
	}

	/** The 110 query of a bond repo: like ReqJskms110 with the special flag (514) set. */
	public int ReqGzhgJskms110(String szCode, String szKyzj, String szWtjg, int nMmbz, int nWtfs, int nTbbz, int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateJskmsParam(szCode, szKyzj, szWtjg, nMmbz, nGdFlag);
		if (aV2ReqParam == null)
			return -1;
		aV2ReqParam.SetParam(166, nWtfs);
		aV2ReqParam.SetParam(514, nTbbz);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 110, FLAG_JSKMS, aV2ReqParam);
	}

	/** The fields every 110 query carries: code, direction, and price and funds when given. */
	private tdxV2ReqParam CreateJskmsParam(String szCode, String szKyzj, String szWtjg, int nMmbz, int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateReqParam(nGdFlag);
		if (aV2ReqParam == null)
			return null;
		aV2ReqParam.SetParam(140, szCode);
		aV2ReqParam.SetParam(130, nMmbz);
		if (szWtjg != null && !szWtjg.isEmpty())
			aV2ReqParam.SetParam(145, szWtjg);
		if (szKyzj != null && !szKyzj.isEmpty())
			aV2ReqParam.SetParam(301, szKyzj);
		return aV2ReqParam;
	}

	public int ReqJsCx(int nFuncId, String szSendMark, String szParam) {
		return ReqJsCx(nFuncId, szSendMark, szParam, 0);
	}

	/** A plain query (e.g. 1114 holdings) with optional extra fields given as a JSON object. */
	public int ReqJsCx(int nFuncId, String szSendMark, String szParam, int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateReqParam(nGdFlag);
		if (aV2ReqParam == null)
			return -1;
		SetJsonParam(aV2ReqParam, szParam);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), nFuncId, szSendMark, aV2ReqParam);
	}

	/**
	 * Security info (1124): available funds, and with nCheckRisk 1 the risk notice (1223);
	 * answered under FLAG_ZQXX.
	 */
	public int ReqZqxx1124(String szCode, int nCheckRisk, int nWtfs, int nMmbz, String szWtjg, int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateReqParam(nGdFlag);
		if (aV2ReqParam == null)
			return -1;
		aV2ReqParam.SetParam(140, szCode);
		aV2ReqParam.SetParam(130, nMmbz);
		aV2ReqParam.SetParam(166, nWtfs);
		aV2ReqParam.SetParam(1223, nCheckRisk);
		if (szWtjg != null && !szWtjg.isEmpty())
			aV2ReqParam.SetParam(145, szWtjg);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 1124, FLAG_ZQXX, aV2ReqParam);
	}

	/** New-share list of the day; code and date narrow it when not empty. */
	public int ReqQueryIPO(String szCode, String szDate) {
		tdxV2ReqParam aV2ReqParam = CreateFixInfoReqParam();
		if (aV2ReqParam == null)
			return -1;
		if (szCode != null && !szCode.isEmpty())
			aV2ReqParam.SetParam(140, szCode);
		if (szDate != null && !szDate.isEmpty())
			aV2ReqParam.SetParam(142, szDate);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), FUNC_QUERYIPO, FLAG_QUERYIPO, aV2ReqParam);
	}

	/**
	 * Order entry (202); answered under FLAG_GPWT. A market quote method (nWtfs not 0) sends
	 * price 1, as the exchange ignores it. szJydw (unit) is sent when not empty; szParam holds
	 * extra fields as a JSON object whose keys may carry an "F" prefix.
	 */
	public int ReqGpwt202(String szCode, String szWtjg, String szWtsl, int nMmbz, int nWtfs, String szJydw,
			String szParam, int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateReqParam(nGdFlag);
		if (aV2ReqParam == null)
			return -1;
		aV2ReqParam.SetParam(140, szCode);
		aV2ReqParam.SetParam(130, nMmbz);
		aV2ReqParam.SetParam(145, nWtfs != 0 ? "1" : szWtjg);
		aV2ReqParam.SetParam(144, szWtsl);
		aV2ReqParam.SetParam(166, nWtfs);
		if (szJydw != null && !szJydw.isEmpty())
			aV2ReqParam.SetParam(133, szJydw);
		SetJsonParam(aV2ReqParam, szParam);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 202, FLAG_GPWT, aV2ReqParam);
	}

	/** ReqGpwt202 with the trading unit (手 or 张) given as a number. */
	public int ReqGpwt202_extend(String szCode, String szWtjg, String szWtsl, int nMmbz, int nWtfs, int nJydw,
			String szParam, int nGdFlag) {
		return ReqGpwt202(szCode, szWtjg, szWtsl, nMmbz, nWtfs, "" + nJydw, szParam, nGdFlag);
	}

	/** nGdFlag 1 puts the view's own shareholder account (123, 125) into the request. */
	private tdxV2ReqParam CreateReqParam(int nGdFlag) {
		tdxV2ReqParam aV2ReqParam = CreateFixInfoReqParam();
		if (aV2ReqParam != null && nGdFlag == 1) {
			tdxV2JyUserInfo.JyGdInfo gdInfo = mV2JyView.getCurGdInfo();
			if (gdInfo != null) {
				aV2ReqParam.SetParam(123, gdInfo.mstrGddm);
				aV2ReqParam.SetParam(125, gdInfo.mGddomain);
			}
		}
		return aV2ReqParam;
	}

	private static void SetJsonParam(tdxV2ReqParam aV2ReqParam, String szParam) {
		if (szParam == null || szParam.isEmpty())
			return;
		try {
			SetJsonParam(aV2ReqParam, new JSONObject(szParam));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
