package com.syvitix.tdxTx;

import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * Base of every object that sends requests through tdxTx: the answers come back to the object
 * handed over with the request. The methods do nothing here; receivers override those they use.
 */
public class tdxTxInterface
{
	/** Answer to a TQL/trade request (SendTqlData, SendTqlDataByJIXComm, tdxCTPSendList). */
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
	{
	}

	/** Answer to a quote request (SendHqReq). */
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec)
	{
	}

	/** Answer to a Taapi service request (SendTaapiServiceReq). */
	public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object objServiceInfo)
	{
	}

	public interface tdxJyLoginResultListener
	{
		void onTdxJyLoginResult(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm);
	}

	public interface tdxTxOnPushDataListener
	{
		int OnPushDataListener(String szSessionName, int nPushType, String szFuncName, String szCont, JIXCommon theJIXComm);
	}

	public interface tdxTxOnConnListener
	{
		void OnTdxTxConn(String szSessionName, int nReconnFlag);
	}
}
