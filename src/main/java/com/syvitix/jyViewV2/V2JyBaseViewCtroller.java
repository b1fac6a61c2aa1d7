package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the trade screens' controllers: made by the screen (V2JyBaseView.SetJyViewCtroller),
 * it checks the screen's input, sends the requests through tdxTx and hands the answers back to
 * the screen (mV2JyView.SetViewInfo under the request's send mark).
 */
public class V2JyBaseViewCtroller extends tdxTxInterface
{
	public static final String FLAG_SCCX102 = "sccx_102";
	public static final String FLAG_GGTINFO178 = "ggt_info";
	public static final String FLAG_ZHZTBZ140 = "hqzhztbz_140";
	public static final String FLAG_DZD122 = "dzd_122";

	protected Context mContext = null;
	protected App myApp = null;
	protected V2JyBaseView mV2JyView = null;
	protected tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	protected int mUseTxmmFlag = 0;
	private tdxLoadingDialog mLoadingDialog = null;

	public V2JyBaseViewCtroller(Context context)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
		if (tdxTx.mtdxTxEngine != null)
			mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
	}

	void SetV2JyView(V2JyBaseView theView)
	{
		mV2JyView = theView;
	}

	public void OnSetBundle(Bundle data)
	{
	}

	public void onViewCreated()
	{
	}

	public void onViewClick(View v)
	{
	}

	/** The screen's OK button: the common part hides the app keyboard. */
	public void onBtnOkClick()
	{
		if (myApp.GetTdxKeyBoard() != null && myApp.GetTdxKeyBoard().IsKeyBoardShow())
			myApp.GetTdxKeyBoard().HideKey();
	}

	public int onNotify(int nMsgID, tdxParam param)
	{
		return 0;
	}

	public void onExitView()
	{
	}

	/** The waiting dialog of a request, showing szText. */
	public void showLoadingDialog(String szText)
	{
		if (mLoadingDialog == null)
			mLoadingDialog = new tdxLoadingDialog(mContext, szText);
		mLoadingDialog.setText(szText);
		mLoadingDialog.show();
	}

	public void dissmissDialog()
	{
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
	}

	/** 1: the login uses a communication password. */
	public void SetUseTxmmFlag(int nFlag)
	{
		mUseTxmmFlag = nFlag;
	}

	/** The fixed fields (account, password, shareholder) of the current session. */
	protected tdxV2ReqParam CreateFixInfoReqParam()
	{
		if (tdxJyInfo.mTdxJyInfoMan == null)
			return null;
		return tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(mContext, mV2JyView);
	}

	/** Adds the fields of theExtra ("field id": value; an "F" before the id is dropped); null adds none. */
	protected static void SetJsonParam(tdxV2ReqParam theReqParam, JSONObject theExtra)
	{
		if (theExtra == null)
			return;
		Iterator<String> theKeys = theExtra.keys();
		while (theKeys.hasNext())
		{
			String szKey = theKeys.next();
			try
			{
				theReqParam.SetParam(Integer.parseInt(szKey.replace("F", "")), theExtra.optString(szKey));
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}
	}

	/** Security query (102) of a code; answered under "sccx_102". */
	public int ReqGghq102(String szCode)
	{
		return ReqGghq102(szCode, null);
	}

	/** Security query (102) of a code in the market szSetCode (100) when given. */
	public int ReqGghq102(String szCode, String szSetCode)
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		theReqParam.SetParam(140, szCode);
		if (szSetCode != null && !szSetCode.isEmpty())
			theReqParam.SetParam(100, szSetCode);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 102, FLAG_SCCX102, theReqParam);
	}

	/** HK-connect security query (178) of a code; answered under "ggt_info". */
	public int ReqGghq178(String szCode)
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		theReqParam.SetParam(140, szCode);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 178, FLAG_GGTINFO178, theReqParam);
	}

	/** Account state (140): the risk-test state, answered under "hqzhztbz_140". */
	public int ReqZhztbz140()
	{
		return ReqZhztbz140("", FLAG_ZHZTBZ140);
	}

	/** Account state (140) of kind szType (130), answered under szSendMark. */
	public int ReqZhztbz140(String szType, String szSendMark)
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		if (szType != null && !szType.isEmpty())
			theReqParam.SetParam(130, szType);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 140, szSendMark, theReqParam);
	}

	/** Account statement (122), answered under "dzd_122". */
	public int ReqDZD122()
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 122, FLAG_DZD122, theReqParam);
	}

	/**
	 * Trading rules of a security as tdxScinfo2.LoadScInfo2 reads them: market (0 Shenzhen,
	 * 1 Shanghai, from the 102 answer), price decimals, lot and unit, bond flag (-1 none).
	 * Funds, bonds and repos of both markets quote 3 decimals; bonds trade in 张.
	 */
	public String GetScinfo2(String szZqmc, String szZqdm, int nScflag)
	{
		if (szZqdm == null || szZqdm.length() < 6)
			return "";
		char c0 = szZqdm.charAt(0), c1 = szZqdm.charAt(1);
		boolean bBond = (nScflag == 1 && c0 == '1' && c1 != '3') || (nScflag == 1 && c0 == '2')
				|| (nScflag == 0 && c0 == '1' && c1 != '5' && c1 != '6');
		boolean bFund = (nScflag == 1 && c0 == '5') || (nScflag == 0 && c0 == '1' && (c1 == '5' || c1 == '6'));
		JSONObject theJson = new JSONObject();
		try
		{
			theJson.put("sc", nScflag);
			theJson.put("zhlb", nScflag);
			theJson.put("xs", (bBond || bFund) ? 3 : 2);
			theJson.put("xsdw", bBond ? 10 : 100);
			theJson.put("jldw", bBond ? "张" : "股");
			theJson.put("gzbz", bBond ? 0 : -1);
			theJson.put("bz", 0);
		}
		catch (JSONException e)
		{
			return "";
		}
		return theJson.toString();
	}

	/**
	 * Price limit of a security: close +10% (nUp 1) or -10% (nUp 0), 5% for ST names, rounded
	 * half-up to nXs decimals. "" when the close is missing.
	 */
	public String GetTPPrice(String szZqmc, String szZqdm, int nSetcode, String szClose, int nUp, int nXs)
	{
		double dClose;
		try
		{
			dClose = Double.parseDouble(szClose);
		}
		catch (Exception e)
		{
			return "";
		}
		if (dClose <= 0)
			return "";
		double dRate = (szZqmc != null && szZqmc.toUpperCase().contains("ST")) ? 0.05 : 0.10;
		BigDecimal bd = new BigDecimal(Double.toString(dClose)).multiply(
				new BigDecimal(Double.toString(nUp == 1 ? 1 + dRate : 1 - dRate)));
		return bd.setScale(Math.max(nXs, 0), RoundingMode.HALF_UP).toPlainString();
	}
}
