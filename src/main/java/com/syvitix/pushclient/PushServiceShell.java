/*
 * Creates the PushService on the first bind, from the intent extras, and returns one stub,
 * mBinder, whose methods forward to that PushService. Answers flow the other way: PushService
 * calls mSessionListener, which turns any JIXCommon into a struct id plus bytes and the receiver
 * objects into int ids, then passes the call to each callback registered through registerCallback.
 * The callback list is guarded by the service instance's monitor. ToClients copies the list under
 * the lock and calls the clients outside it. mBinder is only handed out by onBind, after
 * mPushService exists.
 */
package com.syvitix.pushclient;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.ArrayList;

/**
 * The push service of the background mode (MsgServiceManager with YHTFGMODE 0): it holds a
 * PushService set up from the bind intent (version, user root and cache paths, dynamic-news flag)
 * and offers it through ITdxPushService. What the sessions hand back goes to the registered
 * ITdxServiceCallBack clients; text pushes that are not IMS messages are resolved here
 * (stored and announced by PushService.ResolverPushTxt).
 */
public class PushServiceShell extends Service
{
	/**
	 * Created once, on the first onBind, and kept for the life of the service; later binds reuse
	 * it and their extras are not read.
	 */
	private PushService mPushService = null;
	/**
	 * Guarded by the shell's own monitor: ToClients locks this, and registerCallback locks
	 * PushServiceShell.this, the same object.
	 */
	private final ArrayList<ITdxServiceCallBack> mCallBackList = new ArrayList<ITdxServiceCallBack>();

	@Override
	public IBinder onBind(Intent intent)
	{
		// Only the first bind reads the extras; a missing dyzx flag extra gives 0.
		if (mPushService == null)
		{
			mPushService = new PushService(this);
			mPushService.InitData(intent.getStringExtra(PushService.KEY_VERSIONINFO),
					intent.getStringExtra(PushService.KEY_USERROOTPATH), intent.getStringExtra(PushService.KEY_CACHEPATH));
			mPushService.SetDyzxOpenFlag(intent.getIntExtra(PushService.KEY_DYZX_OPENFLAG, 0));
			// Answers and pushes from PushService reach clients only through this listener.
			mPushService.SetSessionListener(mSessionListener);
		}
		// Every bind gets the same stub instance.
		return mBinder;
	}

	/** The struct id of a JIXCommon, "" for none. */
	private static String StructID(JIXCommon theJIXComm)
	{
		// With no struct, this gives "" and StructData gives an empty array, so callbacks get
		// empty values rather than null.
		return theJIXComm == null ? "" : theJIXComm.GetFuncIDStr();
	}

	/** The encoded data of a JIXCommon, empty for none. */
	private byte[] StructData(JIXCommon theJIXComm)
	{
		if (theJIXComm == null)
		{
			return new byte[0];
		}
		// Encodes the native struct through the session manager protocol of mPushService, which
		// exists because the listener is only set in onBind.
		return mPushService.GetSessionMgrProtocol().GetCIXCommData(theJIXComm.GetIXCommonPtr());
	}

	private static int ReqID(Object obj)
	{
		// For example, Integer 7 becomes 7, while null or any other object becomes -1.
		return (obj instanceof Integer) ? (Integer) obj : -1;
	}

	/** One call to a registered client. */
	private interface ClientCall
	{
		/**
		 * Lets ToClients make any one of the four client calls, passed in as a lambda.
		 */
		void Call(ITdxServiceCallBack cb) throws RemoteException;
	}

	/** Makes the call on every registered client. */
	private void ToClients(ClientCall call)
	{
		ITdxServiceCallBack[] theCallBacks;
		synchronized (this)
		{
			// Takes a snapshot under the lock, so a registerCallback during delivery neither waits
			// on slow clients nor changes the list being walked.
			theCallBacks = mCallBackList.toArray(new ITdxServiceCallBack[0]);
		}
		for (ITdxServiceCallBack cb : theCallBacks)
		{
			try
			{
				call.Call(cb);
			}
			catch (RemoteException e)
			{
				// A failing client is logged and skipped; the remaining clients still get the
				// call, and the failing one stays registered.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Callbacks that PushService invokes: each one converts native structs and receiver objects
	 * into values a client can take, then hands the call to ToClients.
	 */
	private final PushService.tdxPushServiceListener mSessionListener = new PushService.tdxPushServiceListener()
	{
		@Override
		public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm)
		{
			// The id and bytes are computed once, before the fan-out, so all clients share the
			// same array.
			String strStructID = StructID(theJIXComm);
			byte[] retdata = StructData(theJIXComm);
			ToClients(cb -> cb.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, strStructID, retdata));
		}

		// Disconnects are not passed on to clients.
		@Override
		public void OnDisConn(String szSessionName)
		{
		}

		@Override
		public void OnRecTqlPushData(String szSessionName, int nFlag, String szServiceName, String szJson, JIXCommon theJIXComm)
		{
			// As in the foreground mode (FgYhtManager): IMS messages go to the clients, other
			// pushes are resolved here.
			String szIMS = (theJIXComm != null) ? theJIXComm.GetItemValueFromID(5324) : "";
			// Item 5324 picks the route. A null value, a missing struct (giving ""), or text
			// without "IMS." is resolved here and goes to no client; text containing "IMS." is
			// sent to every client.
			if (szIMS == null || !szIMS.contains("IMS."))
			{
				mPushService.ResolverPushTxt(szJson);
				return;
			}
			String strStructID = StructID(theJIXComm);
			byte[] retdata = StructData(theJIXComm);
			ToClients(cb -> cb.OnRecTqlPushData(szSessionName, nFlag, szServiceName, szJson, strStructID, retdata));
		}

		// Connect events are not passed on to clients either.
		@Override
		public void OnConn(String szSessionName, int nErrFlag)
		{
		}

		@Override
		public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, Object RevObj, JIXCommon theJIXComm)
		{
			String strStructID = StructID(theJIXComm);
			byte[] retdata = StructData(theJIXComm);
			// RevObj reaches clients as ReqID(RevObj), so a receiver that is not an Integer
			// arrives as -1.
			ToClients(cb -> cb.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, ReqID(RevObj), strStructID, retdata));
		}

		@Override
		public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object RevObj, Object objServiceInfo)
		{
			// Both receiver objects go through ReqID, with the same -1 rule.
			ToClients(cb -> cb.OnTaapiServiceRec(nErrFlag, szTaapiServiceName, szSendJsonParam, szAnsCont, ReqID(RevObj), ReqID(objServiceInfo)));
		}
	};

	/**
	 * Returned by every onBind. registerCallback fills the shell's list, and each other method
	 * forwards to mPushService with its arguments unchanged and returns its result, with no
	 * argument checks and no exception handling.
	 */
	private final ITdxPushService.Stub mBinder = new ITdxPushService.Stub()
	{
		@Override
		public void registerCallback(ITdxServiceCallBack cb)
		{
			// Takes the same lock as ToClients; a callback already listed is not added again, so a
			// client that registers twice gets each event once.
			synchronized (PushServiceShell.this)
			{
				if (cb != null && !mCallBackList.contains(cb))
				{
					mCallBackList.add(cb);
				}
			}
		}

		@Override
		public void QuiteSession(String szSession)
		{
			// Ends the named session in PushService; nothing is sent back to clients from here.
			mPushService.QuiteSession(szSession);
		}

		@Override
		public void QuiteNmYht()
		{
			mPushService.QuiteNmYht();
		}

		@Override
		public void QuiteTransitionSm(String szSessionName)
		{
			mPushService.QuiteTransitionSm(szSessionName);
		}

		@Override
		public int NmLoginYht(String szZh, String szMachineInfo, String ptoken)
		{
			// The int result is whatever PushService returns; the login answer itself comes later
			// through OnLoginReuslt.
			return mPushService.NmLoginYht(szZh, szMachineInfo, ptoken);
		}

		@Override
		public int CreateDyzxDatabase()
		{
			return mPushService.CreateDyzxDatabase();
		}

		@Override
		public int LoginMsgZxByToken(String strZh, String szToken, String strParamEx, String pToken)
		{
			return mPushService.LoginMsgZxByToken(strZh, szToken, strParamEx, pToken);
		}

		@Override
		public int LoginMsgZx(String strZh, String strPwd, String strParamEx, String pToken)
		{
			return mPushService.LoginMsgZx(strZh, strPwd, strParamEx, pToken);
		}

		@Override
		public int LoginMsgZxByYzm(String strZh, String strYzm, String strParamEx, String pToken)
		{
			return mPushService.LoginMsgZxByYzm(strZh, strYzm, strParamEx, pToken);
		}

		@Override
		public int LoginMsgZxSfdl(String strZh, String szToken, String strParamEx, String pToken)
		{
			return mPushService.LoginMsgZxSfdl(strZh, szToken, strParamEx, pToken);
		}

		@Override
		public int CMSClientPMContent(String szSendMark, String szMsgID, int nReqID)
		{
			// The send mark and nReqID pass straight through; the answer later comes with them to
			// OnRecTqlData.
			return mPushService.CMSClientPMContent(szSendMark, szMsgID, nReqID);
		}

		@Override
		public int CMSGetSubColumns(String szSendMark, int nReqID)
		{
			return mPushService.CMSGetSubColumns(szSendMark, nReqID);
		}

		@Override
		public int CMSQueryMsgCount(String szSendMark, String szLmId, String szTotal, int nReqID)
		{
			return mPushService.CMSQueryMsgCount(szSendMark, szLmId, szTotal, nReqID);
		}

		@Override
		public int DelColumn(String szSendMark, String szColId, int nReqID)
		{
			return mPushService.DelColumn(szSendMark, szColId, nReqID);
		}

		@Override
		public int CMSSetReadFlag(String szSendMark, String szMsgID, String szReadFlag, int nReqID)
		{
			return mPushService.CMSSetReadFlag(szSendMark, szMsgID, szReadFlag, nReqID);
		}

		@Override
		public int DelColumnMsg(String szSendMark, String szMsgId, int nReqID)
		{
			return mPushService.DelColumnMsg(szSendMark, szMsgId, nReqID);
		}

		@Override
		public int CMSClientPMList(String szSendMark, String szCount, String szPos, String szRead, String szId, int nReqID)
		{
			return mPushService.CMSClientPMList(szSendMark, szCount, szPos, szRead, szId, nReqID);
		}

		@Override
		public int CMSSubscribePL(String szSendMark, String szJsonParam, int nReqID)
		{
			return mPushService.CMSSubscribePL(szSendMark, szJsonParam, nReqID);
		}

		@Override
		public int CMSSubscribe(String szSendMark, String szColid, String szSubscribe, String szComment, String szSeq, int nReqID)
		{
			return mPushService.CMSSubscribe(szSendMark, szColid, szSubscribe, szComment, szSeq, nReqID);
		}

		@Override
		public int CMSGetColumns(String szSendMark, String szBeginPos, String szPageSize, String szStatusFilter, String szSimpleInfo, int nReqID)
		{
			return mPushService.CMSGetColumns(szSendMark, szBeginPos, szPageSize, szStatusFilter, szSimpleInfo, nReqID);
		}

		@Override
		public int PULregisterAccount(String szSendMark, String strAcc, String strPwd, String szYzm, int nReqID, int nZcWay, String strMachineid)
		{
			// nReqID is passed fifth, matching PushService's own parameter order.
			return mPushService.PULregisterAccount(szSendMark, strAcc, strPwd, szYzm, nReqID, nZcWay, strMachineid);
		}

		@Override
		public int CheckPassword(String szSendMark, String strAID, String strPwd, int nReqID)
		{
			return mPushService.CheckPassword(szSendMark, strAID, strPwd, nReqID);
		}

		@Override
		public int PULchangePassword(String szSendMark, String strAID, String strOPwd, String strNPwd, String strXGFS, String strYZM, String strYZZH, int nReqID)
		{
			return mPushService.PULchangePassword(szSendMark, strAID, strOPwd, strNPwd, strXGFS, strYZM, strYZZH, nReqID);
		}

		@Override
		public int PULResetPassword(String szSendMark, String strAID, String strNPwd, String strYZM, String macInfo, int nReqID)
		{
			return mPushService.PULResetPassword(szSendMark, strAID, strNPwd, strYZM, macInfo, nReqID);
		}

		@Override
		public int SMSSendYZM(String szSendMark, String szPhoneNo, int nReqID, String funId)
		{
			return mPushService.SMSSendYZM(szSendMark, szPhoneNo, nReqID, funId);
		}

		@Override
		public int PULcheckYzm(String szSendMark, String szPhoneNo, String szYzm, int nReqID)
		{
			return mPushService.PULcheckYzm(szSendMark, szPhoneNo, szYzm, nReqID);
		}

		@Override
		public int PULconnectAccount(String szSendMark, String szQSID, String szSID, String szATYPE, String szZH, String szPSWD, String szLOGINYYB, String szREALYYB, String szOPT, String szNiceName, String szAccList, int nReqID)
		{
			// All eleven strings go on in declaration order; swapping any two would send wrong
			// fields without an error.
			return mPushService.PULconnectAccount(szSendMark, szQSID, szSID, szATYPE, szZH, szPSWD, szLOGINYYB, szREALYYB, szOPT, szNiceName, szAccList, nReqID);
		}

		@Override
		public int PULcgetZhConnect(String szSendMark, String szAID, String szATYPE, String szQSID, int nReqID)
		{
			return mPushService.PULcgetZhConnect(szSendMark, szAID, szATYPE, szQSID, nReqID);
		}

		@Override
		public int CMSStockSubscribe(String szSendMark, String szCode, String szSetCode, String szName, String subFlag, String unsubFlag, int nReqID)
		{
			return mPushService.CMSStockSubscribe(szSendMark, szCode, szSetCode, szName, subFlag, unsubFlag, nReqID);
		}

		@Override
		public int CMSGetStockSubscribes(String szSendMark, String szFlag, int nReqID)
		{
			return mPushService.CMSGetStockSubscribes(szSendMark, szFlag, nReqID);
		}

		@Override
		public int CMSSubscribe2(String szSendMark, String szJsonParam, int nReqID)
		{
			return mPushService.CMSSubscribe2(szSendMark, szJsonParam, nReqID);
		}

		@Override
		public int CMSGetSubColumns2(String szSendMark, String szColFrom, int nReqID)
		{
			return mPushService.CMSGetSubColumns2(szSendMark, szColFrom, nReqID);
		}

		@Override
		public int CMSGetColumns2(String szSendMark, String szBeginpos, String szPagesize, String szStatusFilter, String szColfrom, String szSimpleInfo, int nReqID)
		{
			return mPushService.CMSGetColumns2(szSendMark, szBeginpos, szPagesize, szStatusFilter, szColfrom, szSimpleInfo, nReqID);
		}

		@Override
		public int SetAllReadFlag(String szSendMark, String szColumnId, String szReadFlag, int nReqID)
		{
			return mPushService.SetAllReadFlag(szSendMark, szColumnId, szReadFlag, nReqID);
		}

		@Override
		public int SetReadFlag(String szSendMark, String MsgId, int nReqID)
		{
			return mPushService.SetReadFlag(szSendMark, MsgId, nReqID);
		}

		@Override
		public int ThdLoginLoginRedirectJSON(String szSendMark, String szFlat, int nReqID)
		{
			return mPushService.ThdLoginLoginRedirectJSON(szSendMark, szFlat, nReqID);
		}

		@Override
		public int ThdLoginCallBackJSON(String szSendMark, String szAccessToken, String szOpenId, String szFlat, int nReqID)
		{
			return mPushService.ThdLoginCallBackJSON(szSendMark, szAccessToken, szOpenId, szFlat, nReqID);
		}

		@Override
		public int SSOapplysso(String szSendMark, String szTDXID, String szYYB, String szZHLB, String szSSOMode, int nReqID)
		{
			return mPushService.SSOapplysso(szSendMark, szTDXID, szYYB, szZHLB, szSSOMode, nReqID);
		}

		@Override
		public int PULapplySN(String szSendMark, int nReqID)
		{
			return mPushService.PULapplySN(szSendMark, nReqID);
		}

		@Override
		public int PULComfirmBindJson(String szSendMark, String szPHONEID, String szMACHINEID, String szBusiType, int nReqID)
		{
			return mPushService.PULComfirmBindJson(szSendMark, szPHONEID, szMACHINEID, szBusiType, nReqID);
		}

		@Override
		public int SendTqlData(String szTqlName, String szJsonParam, String szSendMark, int nReqID)
		{
			// The JSON parameters go on as text; PushService reads them.
			return mPushService.SendTqlData(szTqlName, szJsonParam, szSendMark, nReqID);
		}

		@Override
		public int SendTqlDataByJIXCommon(String szTqlName, String strStructID, byte[] retdata, String szSendMark, int nReqID)
		{
			// The struct id and bytes go on as received, with no decoding in the shell.
			return mPushService.SendTqlDataByJIXCommon(szTqlName, strStructID, retdata, szSendMark, nReqID);
		}

		@Override
		public int SendTaapiServiceReq(String szTaapiServiceName, String szJsonParam, int nRevObjID, int nObjServiceInfoID)
		{
			// The two ids go on as ints; PushService's answer returns them as objects that ReqID
			// turns back into ints.
			return mPushService.SendTaapiServiceReq(szTaapiServiceName, szJsonParam, nRevObjID, nObjServiceInfoID);
		}

		@Override
		public int SendQueryJyZhBd(String szZhType, String szTradeacc, String szQsid, String szSendMark, int nReqID)
		{
			return mPushService.SendQueryJyZhBd(szZhType, szTradeacc, szQsid, szSendMark, nReqID);
		}

		@Override
		public int SendJyZhBdPhone(String szZhType, String szTradeacc, String szQsid, String szPhone, String szYybid, String szLoginInfo, String szAccList, String szSendMark, String szToken, String szOpt, int nReqID)
		{
			return mPushService.SendJyZhBdPhone(szZhType, szTradeacc, szQsid, szPhone, szYybid, szLoginInfo, szAccList, szSendMark, szToken, szOpt, nReqID);
		}

		@Override
		public int SendLevel2GetUserProductBat(String szPhoneL2ZH, String szSendMark, int nReqID)
		{
			return mPushService.SendLevel2GetUserProductBat(szPhoneL2ZH, szSendMark, nReqID);
		}

		@Override
		public int SendZxingIdQuery(String szUrlId, String szSendMark, int nReqID)
		{
			// Like every forward here, this returns PushService's result as is.
			return mPushService.SendZxingIdQuery(szUrlId, szSendMark, nReqID);
		}
	};
}
