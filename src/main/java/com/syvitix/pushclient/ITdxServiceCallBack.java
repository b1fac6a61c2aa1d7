package com.syvitix.pushclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the push service hands back to its client: login results, request answers, pushes and
 * Taapi answers. A JIXCommon travels as its struct id and its encoded bytes; a request's receiver
 * as the id it was sent with. The client and the service share one process (see ITdxPushService).
 */
public interface ITdxServiceCallBack extends IInterface
{
	public static abstract class Stub extends Binder implements ITdxServiceCallBack
	{
		private static final String DESCRIPTOR = "com.syvitix.pushclient.ITdxServiceCallBack";

		public Stub()
		{
			attachInterface(this, DESCRIPTOR);
		}

		@Override
		public IBinder asBinder()
		{
			return this;
		}
	}

	public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, String strStructID, byte[] retdata) throws RemoteException;

	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, int nReqID, String strStructID, byte[] retdata) throws RemoteException;

	public void OnRecTqlPushData(String szSessionName, int nPushType, String szFuncName, String szCont, String strStructID, byte[] retdata) throws RemoteException;

	public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, int nRevObjID, int nObjServiceInfoID) throws RemoteException;
}
