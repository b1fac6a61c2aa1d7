package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Sends one trade function ("ts_newonex.<id>") on a session: the fields of a tdxV2ReqParam go
 * into a request record, the answer comes back to objRec.OnRecTqlData under szSendMark.
 */
public class tdxJySendJSON
{
	/** Returns the send result, or -1 when nothing could be sent. */
	public static int sendReq(Object objRec, String szSessionName, int nFuncId, String szSendMark,
			tdxV2ReqParam theReqParam)
	{
		if (theReqParam == null || tdxTx.mtdxTxEngine == null)
			return -1;
		tdxSessionMgrProtocol theProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		if (theProtocol == null)
			return -1;

		JIXCommon theJIXCommon = new JIXCommon();
		theJIXCommon.SetCache(theProtocol.GetIXCacheInst(szSessionName));
		if (theJIXCommon.CreateStructToNodeWrite(nFuncId) == false)
			return -1;
		theJIXCommon.InitBuffer();
		if (!FillParam(theJIXCommon, theReqParam.GetParamObj()))
			return -1;
		theJIXCommon.AddEOL();
		theJIXCommon.SetEOR();
		return theProtocol.SendX5BridgeData(szSessionName, "ts_newonex." + nFuncId,
				theJIXCommon.GetIXCommonPtr(), szSendMark, objRec);
	}

	/** Writes every "fieldid": value pair; a key that is not a field id stops it (false). */
	static boolean FillParam(JIXCommon theJIXCommon, JSONObject theParamObj)
	{
		Iterator<String> theKeys = theParamObj.keys();
		while (theKeys.hasNext())
		{
			String szKey = theKeys.next();
			try
			{
				theJIXCommon.SetItemValue(Integer.parseInt(szKey), theParamObj.getString(szKey));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}
}
