package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.webviewV2.tdxWebViewV2;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Full trade requests: a native screen's request (SendReq) and a web page's request
 * (SendWebViewX5Data), whose answer goes back to the page's callback through the send mark
 * "<web mark>[\"<page id>\",\"<callback>\"]".
 */
public class tdxJyTCFullReq
{
	public static int SendReq(Object objRec, String szSessionName, int nFuncId, String szSendMark,
			tdxV2ReqParam theReqParam)
	{
		return tdxJySendJSON.sendReq(objRec, szSessionName, nFuncId, szSendMark, theReqParam);
	}

	/**
	 * szSendData is [[field ids], [values]] as the page gave it. The fixed fields of the account
	 * (theFixParam) go first; the page's fields are written after them. Returns -1 when nothing
	 * was sent (no account, bad data).
	 */
	public static int SendWebViewX5Data(Object objRec, tdxV2ReqParam theFixParam, String szPageId,
			String szFuncId, String szSendData, String szCallBack)
	{
		if (theFixParam == null || tdxTx.mtdxTxEngine == null)
			return -1;
		int nFuncId;
		JSONArray theKeys, theValues;
		try
		{
			nFuncId = Integer.parseInt(szFuncId.trim());
			JSONArray theData = new JSONArray(szSendData);
			theKeys = theData.getJSONArray(0);
			theValues = theData.getJSONArray(1);
		}
		catch (NumberFormatException | JSONException e)
		{
			e.printStackTrace();
			return -1;
		}
		tdxSessionMgrProtocol theProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		if (theProtocol == null)
			return -1;
		String szSessionName = theFixParam.mSessionName;

		JIXCommon theJIXCommon = new JIXCommon();
		theJIXCommon.SetCache(theProtocol.GetIXCacheInst(szSessionName));
		if (theJIXCommon.CreateStructToNodeWrite(nFuncId) == false)
			return -1;
		theJIXCommon.InitBuffer();
		if (!tdxJySendJSON.FillParam(theJIXCommon, theFixParam.GetParamObj()))
			return -1;
		for (int i = 0; i < theKeys.length() && i < theValues.length(); i++)
		{
			String szKey = theKeys.optString(i, "");
			String szValue = theValues.optString(i, "");
			try
			{
				theJIXCommon.SetItemValue(Integer.parseInt(szKey), szValue);
			}
			catch (NumberFormatException e)
			{
				theJIXCommon.SetItemValue(szKey, szValue);
			}
		}
		theJIXCommon.AddEOL();
		theJIXCommon.SetEOR();
		String szSendMark = tdxWebViewV2.SENDMARK_WEBVIEWQQ + new JSONArray().put(String.valueOf(szPageId)).put(String.valueOf(szCallBack)).toString();
		return theProtocol.SendX5BridgeData(szSessionName, "ts_newonex." + nFuncId,
				theJIXCommon.GetIXCommonPtr(), szSendMark, objRec);
	}
}
