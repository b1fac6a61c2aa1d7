/*
 * Each Send method stores its receiver object in a locked id map, passes only the id to the native
 * core, and drops the entry at once if the core refuses the request. The core's On... callbacks
 * post a Runnable to the main looper. There the object is taken back by id, an IX record is
 * rebuilt from the struct id and bytes, the single listener of that kind is called, and the record
 * is deleted. Each listener kind has one slot, and setting a new listener replaces the old one.
 */
package com.syvitix.AndroidCore;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Java side of the core's session manager: logins, TQL/trade requests, quote requests and Taapi
 * service requests go to the native core; its answers come back through the On... methods below
 * (called by the core only) and are handed out on the main thread, to the listeners set here
 * and, for quote answers, to the tdxTxInterface object sent with the request.
 * The object sent with a request stays here under a request id until its answer comes.
 * bPushClient: true for the push client's own manager (PushService), false for the app's (tdxTx).
 */
public class tdxSessionMgrProtocol
{
	public interface tdxSessionLoginListener
	{
		void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm);
	}

	public interface tdxSessionPushListener
	{
		void OnRecTqlPushData(String szSessionName, int nPushType, String szFuncName, String szCont, JIXCommon theJIXComm);
	}

	public interface tdxSessionConnListener
	{
		void OnConn(String szSessionName, int nReConnFlag);
	}

	public interface tdxSessionDisconnListener
	{
		void OnDisConn(String szSessionName);
	}

	public interface tdxSessionRecListener
	{
		void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, Object RevObj, JIXCommon theJIXComm);
	}

	public interface tdxSessionTaapiServiceRecListener
	{
		void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object RevObj, Object objServiceInfo);
	}

	private tdxSessionLoginListener mLoginListener = null;
	private tdxSessionPushListener mPushListener = null;
	private tdxSessionConnListener mConnListener = null;
	private tdxSessionDisconnListener mDisconnListener = null;
	private tdxSessionRecListener mRecListener = null;
	private tdxSessionTaapiServiceRecListener mTaapiServiceRecListener = null;

	/**
	 * Bound to the main looper, so every answer is delivered on the UI thread whatever native
	 * thread calls On.... Listener fields are read inside the posted Runnable, so the listener set
	 * at delivery time gets the answer, not the one set when the request went out.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Request id to receiver object. Id 0 stands for "no object": AddReqObj returns it for null
	 * and never stores under it, so taking id 0 yields null.
	 */
	private final SparseArray<Object> mReqObjMap = new SparseArray<Object>();
	private int mLastReqId = 0;

	public tdxSessionMgrProtocol(boolean bPushClient)
	{
		nativeCreate(bPushClient);
	}

	public void SetLoginListener(tdxSessionLoginListener l)
	{
		mLoginListener = l;
	}

	public void SetPushDataListener(tdxSessionPushListener l)
	{
		mPushListener = l;
	}

	public void SetSessionConnListener(tdxSessionConnListener l)
	{
		mConnListener = l;
	}

	public void SetDisconnListener(tdxSessionDisconnListener l)
	{
		mDisconnListener = l;
	}

	public void SetRecListener(tdxSessionRecListener l)
	{
		mRecListener = l;
	}

	public void SetSessionTaapiServiceRecListener(tdxSessionTaapiServiceRecListener l)
	{
		mTaapiServiceRecListener = l;
	}

	// ---- sessions ----

	public int ConnSession(int nSiteId, String szSessionName, int nFlag)
	{
		return nativeConnSession(nSiteId, szSessionName, nFlag);
	}

	public void QuiteSession(String szSessionName)
	{
		nativeQuiteSession(szSessionName);
	}

	public void SetSessionOpt(String szSessionName, String szOptName, String szOptValue)
	{
		nativeSetSessionOpt(szSessionName, szOptName, szOptValue);
	}

	public int LoginServer(int nSiteId, String szSessionName, String szJsonParam)
	{
		return nativeLoginServer(nSiteId, szSessionName, szJsonParam);
	}

	public int LoginJy(int nSiteId, String szSessionName, String szRouteStr, String szJsonParam)
	{
		return nativeLoginJy(nSiteId, szSessionName, szRouteStr, szJsonParam);
	}

	public int LoginGGQQ(int nSiteId, String szSessionName, String szRouteStr, String szJsonParam)
	{
		return nativeLoginGGQQ(nSiteId, szSessionName, szRouteStr, szJsonParam);
	}

	public int LoginCTPQH(int nSiteId, String szSessionName, String szJsonParam)
	{
		return nativeLoginCTPQH(nSiteId, szSessionName, szJsonParam);
	}

	/** The session's IX cache, for JIXCommon.SetCache. */
	public int GetIXCacheInst(String szSessionName)
	{
		return nativeGetIXCacheInst(szSessionName);
	}

	// ---- requests: 1 when handed to the core ----

	public int SendTqlData(String szSessionName, String szTqlName, String szJsonParam, String szSendMark, Object RevObj)
	{
		// The object is registered before the native call, so its id is already in the map if the
		// core answers from another thread before nativeSendTqlData returns.
		int nReqId = AddReqObj(RevObj);
		return Handed(nativeSendTqlData(szSessionName, szTqlName, szJsonParam, szSendMark, nReqId), nReqId);
	}

	public int SendTqlDataByJIXComm(String szSessionName, String szTqlName, int nIXCommPtr, String szSendMark, Object RevObj)
	{
		JIXCommon theJIXComm = new JIXCommon(nIXCommPtr);
		int nReqId = AddReqObj(RevObj);
		// The core gets the record's function id string and data bytes, not the record pointer
		// itself.
		return Handed(nativeSendTqlDataByJIXComm(szSessionName, szTqlName, theJIXComm.GetFuncIDStr(), theJIXComm.GetData(), szSendMark, nReqId), nReqId);
	}

	/** A trade web page's request ("ts_newonex.<func id>"), sent as a TQL request of that name. */
	public int SendX5BridgeData(String szSessionName, String szServiceName, int nIXCommPtr, String szSendMark, Object RevObj)
	{
		// Identical to SendTqlDataByJIXComm; only the service name tells the core it is a trade
		// web page request.
		return SendTqlDataByJIXComm(szSessionName, szServiceName, nIXCommPtr, szSendMark, RevObj);
	}

	public int SendHqReq(String szFuncName, String szJsonParam, Object RevObj)
	{
		int nReqId = AddReqObj(RevObj);
		return Handed(nativeSendHqReq(szFuncName, szJsonParam, nReqId), nReqId);
	}

	public int SendTaapiServiceReq(String szSessionName, String szTaapiServiceName, String szJsonParam, Object RevObj, Object objServiceInfo)
	{
		int nReqId = AddReqObj(RevObj);
		int nInfoId = AddReqObj(objServiceInfo);
		// The inner Handed returns rc unchanged, so the outer one sees the same code. On refusal
		// both the receiver and the service info entries are removed. A null objServiceInfo gets
		// id 0, which removes nothing.
		return Handed(Handed(nativeSendTaapiServiceReq(szSessionName, szTaapiServiceName, szJsonParam, nReqId, nInfoId), nReqId), nInfoId);
	}

	/** The parameter of a "HQREQ_WEBTQLPROXY" quote request: the answer carries the same keys back. */
	public static String CreateHqTqlJsonParam(String szTqlName, String szTqlData, String szJsCallBack, String szWebId) throws JSONException
	{
		JSONObject theJson = new JSONObject();
		theJson.put("tqlname", szTqlName);
		theJson.put("tqldata", szTqlData);
		theJson.put("JSCALLBACK", szJsCallBack);
		theJson.put("WEBID", szWebId);
		return theJson.toString();
	}

	// ---- IX records handed between processes ----

	/** A new IX record of function strStructID holding data from GetCIXCommData; returns its handle. */
	public int CreateStructToNodeRead(String strStructID, byte[] data)
	{
		JIXCommon theJIXComm = new JIXCommon();
		try
		{
			// A missing or non-numeric struct id (null included, through trim) lands in the catch,
			// and the record is left without a function id.
			theJIXComm.CreateStructToNodeWrite(Integer.parseInt(strStructID.trim()));
		}
		catch (Exception e)
		{
			// no function id: the data is read all the same
		}
		theJIXComm.SetData(data);
		// The returned handle owns a native record; each callback below wraps it and calls delete
		// after its listener returns.
		return theJIXComm.GetIXCommonPtr();
	}

	public byte[] GetCIXCommData(int nIXCommPtr)
	{
		return new JIXCommon(nIXCommPtr).GetData();
	}

	// ---- the core's answers (called by the native core) ----

	protected void OnLoginReuslt(final int nErrFlag, final String szErrInfo, final int nLoginType, final String szSessionName, final String strStructID, final byte[] retdata)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The record lives only for the listener call and is deleted right after, so a
				// listener must not keep theJIXComm. It is built and deleted even when no login
				// listener is set.
				JIXCommon theJIXComm = new JIXCommon(CreateStructToNodeRead(strStructID, retdata));
				if (mLoginListener != null)
					mLoginListener.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
				theJIXComm.delete();
			}
		});
	}

	protected void OnRecTqlPushData(final String szSessionName, final int nPushType, final String szFuncName, final String szCont, final String strStructID, final byte[] retdata)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Push data has no request id, since nothing was registered for it; only the
				// struct id and bytes are turned into a record.
				JIXCommon theJIXComm = new JIXCommon(CreateStructToNodeRead(strStructID, retdata));
				if (mPushListener != null)
					mPushListener.OnRecTqlPushData(szSessionName, nPushType, szFuncName, szCont, theJIXComm);
				theJIXComm.delete();
			}
		});
	}

	protected void OnConn(final String szSessionName, final int nReConnFlag)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mConnListener != null)
					mConnListener.OnConn(szSessionName, nReConnFlag);
			}
		});
	}

	protected void OnDisConn(final String szSessionName)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (mDisconnListener != null)
					mDisconnListener.OnDisConn(szSessionName);
			}
		});
	}

	protected void OnRecTqlData(final String szSessionName, final String szTqlName, final int nErrFlag, final String szResult, final String szSendMark, final int nReqId, final String strStructID, final byte[] retdata)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// The entry is taken before the listener check, so the map releases the object
				// even when no receive listener is set.
				Object RevObj = TakeReqObj(nReqId);
				JIXCommon theJIXComm = new JIXCommon(CreateStructToNodeRead(strStructID, retdata));
				if (mRecListener != null)
					mRecListener.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, RevObj, theJIXComm);
				theJIXComm.delete();
			}
		});
	}

	protected void OnHqRec(final int nErrFlag, final String szFuncName, final String szJsonResult, final String szSendMark, final int nReqId)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Object RevObj = TakeReqObj(nReqId);
				// A null or foreign object fails instanceof and the answer is dropped. Quote
				// answers reach only the object sent with the request, never a listener, and that
				// object is passed back as the last argument.
				if (RevObj instanceof tdxTxInterface)
					((tdxTxInterface) RevObj).OnHqRec(nErrFlag, szFuncName, szJsonResult, szSendMark, RevObj);
			}
		});
	}

	protected void OnTaapiServiceRec(final int nErrFlag, final String szTaapiServiceName, final String szSendJsonParam, final String szAnsCont, final int nReqId, final int nInfoId)
	{
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Object RevObj = TakeReqObj(nReqId);
				// Both ids from SendTaapiServiceReq are released here, whether or not a Taapi
				// listener is set.
				Object objServiceInfo = TakeReqObj(nInfoId);
				if (mTaapiServiceRecListener != null)
					mTaapiServiceRecListener.OnTaapiServiceRec(nErrFlag, szTaapiServiceName, szSendJsonParam, szAnsCont, RevObj, objServiceInfo);
			}
		});
	}

	// ---- request objects ----

	private int AddReqObj(Object obj)
	{
		if (obj == null)
			return 0;
		synchronized (mReqObjMap)
		{
			// Ids run from 1 to Integer.MAX_VALUE and wrap without overflow: from 0 the result is
			// 1, and from MAX_VALUE it is (MAX_VALUE % MAX_VALUE) + 1 = 1. Ids are never 0 or
			// negative.
			mLastReqId = (mLastReqId % Integer.MAX_VALUE) + 1;
			mReqObjMap.put(mLastReqId, obj);
			return mLastReqId;
		}
	}

	/** The request's rc; a request the core did not take (rc != 1) drops its object. */
	private int Handed(int rc, int nReqId)
	{
		// Any code but 1 counts as refused, so 0 and negatives free the slot. No answer will come
		// to take it.
		if (rc != 1)
			TakeReqObj(nReqId);
		return rc;
	}

	private Object TakeReqObj(int nReqId)
	{
		synchronized (mReqObjMap)
		{
			// Get and remove happen under one lock, so if the same id is delivered twice, only the
			// first delivery receives the object and the second gets null.
			Object obj = mReqObjMap.get(nReqId);
			mReqObjMap.remove(nReqId);
			return obj;
		}
	}

	/**
	 * Called once from the constructor with the push-client flag, before any listener is set.
	 */
	private native void nativeCreate(boolean bPushClient);
	private native int nativeConnSession(int nSiteId, String szSessionName, int nFlag);
	private native void nativeQuiteSession(String szSessionName);
	private native void nativeSetSessionOpt(String szSessionName, String szOptName, String szOptValue);
	private native int nativeLoginServer(int nSiteId, String szSessionName, String szJsonParam);
	private native int nativeLoginJy(int nSiteId, String szSessionName, String szRouteStr, String szJsonParam);
	private native int nativeLoginGGQQ(int nSiteId, String szSessionName, String szRouteStr, String szJsonParam);
	private native int nativeLoginCTPQH(int nSiteId, String szSessionName, String szJsonParam);
	private native int nativeGetIXCacheInst(String szSessionName);
	private native int nativeSendTqlData(String szSessionName, String szTqlName, String szJsonParam, String szSendMark, int nReqId);
	private native int nativeSendTqlDataByJIXComm(String szSessionName, String szTqlName, String strStructID, byte[] data, String szSendMark, int nReqId);
	private native int nativeSendHqReq(String szFuncName, String szJsonParam, int nReqId);
	private native int nativeSendTaapiServiceReq(String szSessionName, String szTaapiServiceName, String szJsonParam, int nReqId, int nInfoId);
}
