/*
 * Stand-in (see Core): one server behind the native core. Each method is one kind of request
 * that the native stand-in hands on; a part answers the requests that are its own and leaves
 * the others (false, null or 0), so that the next part may take them.
 */
package standin;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

public abstract class Part
{
	/** A new core (nativeHandleOnCreate): forget what belonged to the earlier one. */
	public void OnCreate()
	{
	}

	/** A message of a view (nativeOnViewNotify) or a control (nativeOnCtrlNotify); true when taken. */
	public boolean OnNotify(int nPtr, String szClass, int nMsgId, tdxParam param)
	{
		return false;
	}

	/** nativeGetJsonInfo beyond the ini and password messages that the native part answers. */
	public String GetJsonInfo(int nPtr, String szJson)
	{
		return null;
	}

	public String GetViewStringInfo(int nPtr, int nInfoType)
	{
		return null;
	}

	/** nativeGetViewInfo of a view; null when not this part's. */
	public Integer GetViewInfo(int nPtr, int nInfoType)
	{
		return null;
	}

	public void SetHqCtrlStkInfo(int nPtr, String szCode, String szName, int nSetcode)
	{
	}

	/** A quote grid (tdxGridView, tdxGridViewZxgEdit) bound to the native control nCtrlPtr. */
	public void RelateNativeCtrl(int nCtrlPtr, Object theGrid)
	{
	}

	public boolean OnGesture(int nPtr, String szKind, float x1, float y1, float x2, float y2, float dx, float dy)
	{
		return false;
	}

	/**
	 * A session manager's request; szCall is the native method's name without "native"
	 * (ConnSession, LoginServer, LoginJy, LoginGGQQ, LoginCTPQH, SendTqlData, SendTqlDataByJIXComm,
	 * SendHqReq, SendTaapiServiceReq). szName: the route (LoginJy, LoginGGQQ), TQL name, option name (SetSessionOpt), quote
	 * function or service name; data: the IX record (SendTqlDataByJIXComm); true when taken.
	 */
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		return false;
	}
}
