package com.syvitix.tdxTx;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;

import java.util.ArrayList;

/**
 * The app's transport: one session manager to the core, shared by every screen through
 * tdxTx.mtdxTxEngine. StartWork (from TdxApp.OemInit) hooks the engine to the core's answers and
 * hands them out: trade login results and pushes to the registered listeners, TQL and Taapi
 * answers to the tdxTxInterface object sent with the request (or named by its MsgServiceManager
 * id). StopWork unhooks it again; the engine object stays so that the module exit can still quit
 * its sessions.
 */
public class tdxTx
{
	public static tdxTx mtdxTxEngine = null;

	protected Context mContext;
	protected tdxSessionMgrProtocol mSessionMgrProtocol;
	protected tdxCTPSendList mCTPSendList;
	protected final ArrayList<tdxTxInterface.tdxJyLoginResultListener> mListJyLogin = new ArrayList<tdxTxInterface.tdxJyLoginResultListener>();
	protected final ArrayList<tdxTxInterface.tdxTxOnPushDataListener> mListPushData = new ArrayList<tdxTxInterface.tdxTxOnPushDataListener>();

	protected tdxTx(Context context)
	{
		mContext = context;
		mSessionMgrProtocol = new tdxSessionMgrProtocol(false);
		mCTPSendList = new tdxCTPSendList(mSessionMgrProtocol);
	}

	public static void StartWork(Context context)
	{
		if (mtdxTxEngine == null)
			mtdxTxEngine = new tdxTx(context);
		mtdxTxEngine.Start();
	}

	public static void StopWork()
	{
		if (mtdxTxEngine != null)
			mtdxTxEngine.Stop();
	}

	protected void Start()
	{
		mSessionMgrProtocol.SetLoginListener(new tdxSessionMgrProtocol.tdxSessionLoginListener()
		{
			@Override
			public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm)
			{
				// a copy: listeners unregister themselves while being told
				for (tdxTxInterface.tdxJyLoginResultListener l : CopyOf(mListJyLogin))
					l.onTdxJyLoginResult(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
			}
		});
		mSessionMgrProtocol.SetPushDataListener(new tdxSessionMgrProtocol.tdxSessionPushListener()
		{
			@Override
			public void OnRecTqlPushData(String szSessionName, int nPushType, String szFuncName, String szCont, JIXCommon theJIXComm)
			{
				for (tdxTxInterface.tdxTxOnPushDataListener l : CopyOf(mListPushData))
					l.OnPushDataListener(szSessionName, nPushType, szFuncName, szCont, theJIXComm);
			}
		});
		mSessionMgrProtocol.SetSessionConnListener(new tdxSessionMgrProtocol.tdxSessionConnListener()
		{
			@Override
			public void OnConn(String szSessionName, int nReConnFlag)
			{
				// the login listeners that wait for the connection implement tdxTxOnConnListener
				for (tdxTxInterface.tdxJyLoginResultListener l : CopyOf(mListJyLogin))
				{
					if (l instanceof tdxTxInterface.tdxTxOnConnListener)
						((tdxTxInterface.tdxTxOnConnListener) l).OnTdxTxConn(szSessionName, nReConnFlag);
				}
			}
		});
		mSessionMgrProtocol.SetRecListener(new tdxSessionMgrProtocol.tdxSessionRecListener()
		{
			@Override
			public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, Object RevObj, JIXCommon theJIXComm)
			{
				RevObj = SendObj(RevObj);
				if (RevObj instanceof tdxTxInterface)
					((tdxTxInterface) RevObj).OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
			}
		});
		mSessionMgrProtocol.SetSessionTaapiServiceRecListener(new tdxSessionMgrProtocol.tdxSessionTaapiServiceRecListener()
		{
			@Override
			public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object RevObj, Object objServiceInfo)
			{
				RevObj = SendObj(RevObj);
				if (RevObj instanceof tdxTxInterface)
					((tdxTxInterface) RevObj).OnTaapiServiceRec(nErrFlag, szTaapiServiceName, szSendJsonParam, szAnsCont, SendObj(objServiceInfo));
			}
		});
	}

	protected void Stop()
	{
		mCTPSendList.Clear();
		mSessionMgrProtocol.SetLoginListener(null);
		mSessionMgrProtocol.SetPushDataListener(null);
		mSessionMgrProtocol.SetSessionConnListener(null);
		mSessionMgrProtocol.SetRecListener(null);
		mSessionMgrProtocol.SetSessionTaapiServiceRecListener(null);
		synchronized (mListJyLogin)
		{
			mListJyLogin.clear();
		}
		synchronized (mListPushData)
		{
			mListPushData.clear();
		}
	}

	public tdxSessionMgrProtocol GetSessionMgrProtocol()
	{
		return mSessionMgrProtocol;
	}

	public tdxCTPSendList GetCTPSendList()
	{
		return mCTPSendList;
	}

	public void RegistListenJyLogin(tdxTxInterface.tdxJyLoginResultListener listener)
	{
		synchronized (mListJyLogin)
		{
			if (listener != null && !mListJyLogin.contains(listener))
				mListJyLogin.add(listener);
		}
	}

	public void UnRegistListenJyLogin(tdxTxInterface.tdxJyLoginResultListener listener)
	{
		synchronized (mListJyLogin)
		{
			mListJyLogin.remove(listener);
		}
	}

	public void RegistListenPushData(tdxTxInterface.tdxTxOnPushDataListener listener)
	{
		synchronized (mListPushData)
		{
			if (listener != null && !mListPushData.contains(listener))
				mListPushData.add(listener);
		}
	}

	/** The account and message screens (foreground mode) send an id of MsgServiceManager's in place of the receiver. */
	private Object SendObj(Object obj)
	{
		MsgServiceManager theManager = ((App) mContext.getApplicationContext()).GetMsgServiceManager();
		return theManager == null ? obj : theManager.GetSendObjByID(obj);
	}

	private static <T> ArrayList<T> CopyOf(ArrayList<T> list)
	{
		synchronized (list)
		{
			return new ArrayList<T>(list);
		}
	}
}
