/*
 * Declares the calls the push service offers and the Stub the service extends. The Stub registers
 * itself under DESCRIPTOR, so the service's own binder answers queryLocalInterface with the stub,
 * and asInterface hands it back directly with no proxy and no parcel marshalling. Most requests
 * carry a send mark and an int receiver id, nReqID, and return the service's int result. The
 * answers reach clients through ITdxServiceCallBack.
 */
package com.syvitix.pushclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the push service (PushServiceShell) offers its clients over its binder: the sessions and
 * logins of the account service and its requests. A request carries the id of its receiver
 * (MsgServiceManager.GenReqObjID) instead of the receiver, and the answer comes back with that id
 * through ITdxServiceCallBack. The service runs in the app's own process: Stub.asInterface takes
 * the service's own binder.
 */
public interface ITdxPushService extends IInterface
{
	/**
	 * Both a Binder and the interface; PushServiceShell's mBinder extends it and supplies every
	 * method.
	 */
	public static abstract class Stub extends Binder implements ITdxPushService
	{
		private static final String DESCRIPTOR = "com.syvitix.pushclient.ITdxPushService";

		public Stub()
		{
			// Without this registration, queryLocalInterface on this binder would return null and
			// asInterface would throw.
			attachInterface(this, DESCRIPTOR);
		}

		public static ITdxPushService asInterface(IBinder obj)
		{
			// A null binder gives null rather than an exception.
			if (obj == null)
			{
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			// Only a binder living in this process holds the local interface; any other binder
			// falls through to the exception.
			if (iin instanceof ITdxPushService)
			{
				return (ITdxPushService) iin;
			}
			// Throws instead of building a proxy: the Stub has no onTransact handling, so a call
			// from another process could not be served.
			throw new IllegalStateException("PushServiceShell must run in the app's own process");
		}

		@Override
		public IBinder asBinder()
		{
			// The stub is its own binder.
			return this;
		}
	}

	/**
	 * Callbacks registered here get every answer and push; PushServiceShell ignores null and a
	 * callback it already holds.
	 */
	public void registerCallback(ITdxServiceCallBack cb) throws RemoteException;
	public void QuiteSession(String szSession) throws RemoteException;
	public void QuiteNmYht() throws RemoteException;
	public void QuiteTransitionSm(String szSessionName) throws RemoteException;
	public int NmLoginYht(String szZh, String szMachineInfo, String ptoken) throws RemoteException;
	public int CreateDyzxDatabase() throws RemoteException;
	public int LoginMsgZxByToken(String strZh, String szToken, String strParamEx, String pToken) throws RemoteException;
	public int LoginMsgZx(String strZh, String strPwd, String strParamEx, String pToken) throws RemoteException;
	public int LoginMsgZxByYzm(String strZh, String strYzm, String strParamEx, String pToken) throws RemoteException;
	public int LoginMsgZxSfdl(String strZh, String szToken, String strParamEx, String pToken) throws RemoteException;
	/**
	 * From here on, each request takes nReqID to name its receiver; PushServiceShell delivers
	 * answers with the receiver turned into an int, or -1 when it is not an Integer.
	 */
	public int CMSClientPMContent(String szSendMark, String szMsgID, int nReqID) throws RemoteException;
	public int CMSGetSubColumns(String szSendMark, int nReqID) throws RemoteException;
	public int CMSQueryMsgCount(String szSendMark, String szLmId, String szTotal, int nReqID) throws RemoteException;
	public int DelColumn(String szSendMark, String szColId, int nReqID) throws RemoteException;
	public int CMSSetReadFlag(String szSendMark, String szMsgID, String szReadFlag, int nReqID) throws RemoteException;
	public int DelColumnMsg(String szSendMark, String szMsgId, int nReqID) throws RemoteException;
	public int CMSClientPMList(String szSendMark, String szCount, String szPos, String szRead, String szId, int nReqID) throws RemoteException;
	public int CMSSubscribePL(String szSendMark, String szJsonParam, int nReqID) throws RemoteException;
	public int CMSSubscribe(String szSendMark, String szColid, String szSubscribe, String szComment, String szSeq, int nReqID) throws RemoteException;
	public int CMSGetColumns(String szSendMark, String szBeginPos, String szPageSize, String szStatusFilter, String szSimpleInfo, int nReqID) throws RemoteException;
	/**
	 * Here nReqID is not the last parameter; implementations and callers must keep this exact
	 * order.
	 */
	public int PULregisterAccount(String szSendMark, String strAcc, String strPwd, String szYzm, int nReqID, int nZcWay, String strMachineid) throws RemoteException;
	public int CheckPassword(String szSendMark, String strAID, String strPwd, int nReqID) throws RemoteException;
	public int PULchangePassword(String szSendMark, String strAID, String strOPwd, String strNPwd, String strXGFS, String strYZM, String strYZZH, int nReqID) throws RemoteException;
	public int PULResetPassword(String szSendMark, String strAID, String strNPwd, String strYZM, String macInfo, int nReqID) throws RemoteException;
	public int SMSSendYZM(String szSendMark, String szPhoneNo, int nReqID, String funId) throws RemoteException;
	public int PULcheckYzm(String szSendMark, String szPhoneNo, String szYzm, int nReqID) throws RemoteException;
	/**
	 * Eleven strings come before nReqID, and PushServiceShell passes each of them on unchanged.
	 */
	public int PULconnectAccount(String szSendMark, String szQSID, String szSID, String szATYPE, String szZH, String szPSWD, String szLOGINYYB, String szREALYYB, String szOPT, String szNiceName, String szAccList, int nReqID) throws RemoteException;
	public int PULcgetZhConnect(String szSendMark, String szAID, String szATYPE, String szQSID, int nReqID) throws RemoteException;
	public int CMSStockSubscribe(String szSendMark, String szCode, String szSetCode, String szName, String subFlag, String unsubFlag, int nReqID) throws RemoteException;
	public int CMSGetStockSubscribes(String szSendMark, String szFlag, int nReqID) throws RemoteException;
	public int CMSSubscribe2(String szSendMark, String szJsonParam, int nReqID) throws RemoteException;
	public int CMSGetSubColumns2(String szSendMark, String szColFrom, int nReqID) throws RemoteException;
	public int CMSGetColumns2(String szSendMark, String szBeginpos, String szPagesize, String szStatusFilter, String szColfrom, String szSimpleInfo, int nReqID) throws RemoteException;
	public int SetAllReadFlag(String szSendMark, String szColumnId, String szReadFlag, int nReqID) throws RemoteException;
	public int SetReadFlag(String szSendMark, String MsgId, int nReqID) throws RemoteException;
	public int ThdLoginLoginRedirectJSON(String szSendMark, String szFlat, int nReqID) throws RemoteException;
	public int ThdLoginCallBackJSON(String szSendMark, String szAccessToken, String szOpenId, String szFlat, int nReqID) throws RemoteException;
	public int SSOapplysso(String szSendMark, String szTDXID, String szYYB, String szZHLB, String szSSOMode, int nReqID) throws RemoteException;
	public int PULapplySN(String szSendMark, int nReqID) throws RemoteException;
	public int PULComfirmBindJson(String szSendMark, String szPHONEID, String szMACHINEID, String szBusiType, int nReqID) throws RemoteException;
	public int SendTqlData(String szTqlName, String szJsonParam, String szSendMark, int nReqID) throws RemoteException;
	/**
	 * A JIXCommon request goes as a struct id plus bytes, the same pair form the callbacks use for
	 * answers.
	 */
	public int SendTqlDataByJIXCommon(String szTqlName, String strStructID, byte[] retdata, String szSendMark, int nReqID) throws RemoteException;
	/**
	 * Takes two receiver ids instead of a send mark; the answer reaches clients through
	 * OnTaapiServiceRec, whose last two arguments carry the ids.
	 */
	public int SendTaapiServiceReq(String szTaapiServiceName, String szJsonParam, int nRevObjID, int nObjServiceInfoID) throws RemoteException;
	public int SendQueryJyZhBd(String szZhType, String szTradeacc, String szQsid, String szSendMark, int nReqID) throws RemoteException;
	public int SendJyZhBdPhone(String szZhType, String szTradeacc, String szQsid, String szPhone, String szYybid, String szLoginInfo, String szAccList, String szSendMark, String szToken, String szOpt, int nReqID) throws RemoteException;
	public int SendLevel2GetUserProductBat(String szPhoneL2ZH, String szSendMark, int nReqID) throws RemoteException;
	public int SendZxingIdQuery(String szUrlId, String szSendMark, int nReqID) throws RemoteException;
}
