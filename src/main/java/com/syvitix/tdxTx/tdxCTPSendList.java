package com.syvitix.tdxTx;

import android.os.Handler;
import android.os.Looper;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import java.util.LinkedList;

/**
 * Queue of requests to a CTP futures session. CTP takes at most one query per second, so the
 * requests are sent one by one, SEND_INTERVAL apart, in the order they were queued.
 */
public class tdxCTPSendList
{
	private static final int SEND_INTERVAL = 1000;

	private static class CtpReq
	{
		String mszSessionName;
		String mszFuncName;
		String mszJson;
		String mszSendMark;
		Object mRecObj;
	}

	private final tdxSessionMgrProtocol mSessionMgrProtocol;
	private final LinkedList<CtpReq> mListReq = new LinkedList<CtpReq>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mbSending = false;

	private final Runnable mSendNext = new Runnable()
	{
		@Override
		public void run()
		{
			CtpReq theReq;
			synchronized (mListReq)
			{
				theReq = mListReq.poll();
				mbSending = (theReq != null);
			}
			if (theReq == null)
				return;
			mSessionMgrProtocol.SendTqlData(theReq.mszSessionName, theReq.mszFuncName, theReq.mszJson, theReq.mszSendMark, theReq.mRecObj);
			mHandler.postDelayed(this, SEND_INTERVAL);
		}
	};

	public tdxCTPSendList(tdxSessionMgrProtocol theSessionMgrProtocol)
	{
		mSessionMgrProtocol = theSessionMgrProtocol;
	}

	public void SendCtpData(String szSessionName, String szFuncName, String szJson, String szSendMark, Object objRec)
	{
		CtpReq theReq = new CtpReq();
		theReq.mszSessionName = szSessionName;
		theReq.mszFuncName = szFuncName;
		theReq.mszJson = szJson;
		theReq.mszSendMark = szSendMark;
		theReq.mRecObj = objRec;
		boolean bStart;
		synchronized (mListReq)
		{
			mListReq.add(theReq);
			bStart = !mbSending;
			mbSending = true;
		}
		if (bStart)
			mHandler.post(mSendNext);
	}

	/** Drops the requests not sent yet. */
	public void Clear()
	{
		synchronized (mListReq)
		{
			mListReq.clear();
			mbSending = false;
		}
		mHandler.removeCallbacks(mSendNext);
	}
}
