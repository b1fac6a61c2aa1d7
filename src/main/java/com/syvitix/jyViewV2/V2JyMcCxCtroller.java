package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller of the sell-side holdings list (V2JyMcCxView): the holdings queries (1114, the
 * credit ones 3202/3232/3410, the HK connects) go out with the account's fixed fields; a
 * success goes to the view under its send mark, a failure ends the view's pending state
 * ("gpxxyc") and shows the message.
 */
public class V2JyMcCxCtroller extends V2JyBaseViewCtroller
{
	private static final String FLAG_GGTCCINFO = "ggt_ccinfo";
	private static final String FLAG_GHGTCCINFO = "ghgt_ccinfo";

	public V2JyMcCxCtroller(Context context)
	{
		super(context);
	}

	/** Query nFuncId; theExtra adds fields ("field id": value), null for none. */
	public int ReqJsCx(int nFuncId, String szSendMark, JSONObject theExtra)
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
		{
			mV2JyView.SetViewInfo("gpxxyc", null);
			return -1;
		}
		SetJsonParam(theReqParam, theExtra);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), nFuncId, szSendMark, theReqParam);
	}

	/** Holdings of the Shanghai/Shenzhen-Hong Kong connect account (the current shareholder). */
	public int ReqGgtCccx()
	{
		return ReqJsCx(1114, FLAG_GGTCCINFO, null);
	}

	/** Holdings of the Hong Kong stock account. */
	public int ReqGhgtCccx()
	{
		JSONObject theExtra = new JSONObject();
		try
		{
			theExtra.put("361", "1");
		}
		catch (JSONException e)
		{
		}
		return ReqJsCx(1114, FLAG_GHGTCCINFO, theExtra);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		if (nErrFlag != 0 || theJIXComm.GetReturnNo() < 0)
		{
			mV2JyView.SetViewInfo("gpxxyc", theJIXComm);
			mV2JyView.ToastTs(nErrFlag != 0 ? szResult : theJIXComm.GetErrmsg());
			return;
		}
		mV2JyView.SetViewInfo(szSendMark, theJIXComm);
	}
}
