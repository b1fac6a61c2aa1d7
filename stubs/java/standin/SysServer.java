/*
 * Stand-in (see Core): the core's own system part. It watches the session requests (it comes
 * first among the parts and takes none) and gives the 网络状态 dialog (4099) the connections the
 * running program opened: the sites and the sessions connected. It keeps the voice
 * setting (语音设置, native class CSetYyszDialog): the rows of [voice] in settings.txt, the first
 * chosen at the start, a choice kept while the program runs.
 */
package standin;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import org.json.JSONArray;

import java.util.LinkedHashMap;

public class SysServer extends Part
{
	private static final String DATA = "settings.txt";
	private static final int INFO_NETSTAT = 4099;
	private static final int MSG_DIALOGOK = 1342177297;

	private static final LinkedHashMap<String, String> mConns = new LinkedHashMap<String, String>();	// site or session -> its line
	private static int mnVoice = 0;

	@Override
	public void OnCreate()
	{
		synchronized (mConns)
		{
			mConns.clear();
		}
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		synchronized (mConns)
		{
			if (szCall.equals("ConnSession"))
				mConns.put("site" + nSiteId, "站点 " + nSiteId + ": 已连接");
			else if (szCall.startsWith("Login"))
				mConns.put(szSession, szSession + " (站点 " + nSiteId + "): 已连接");
			else if (szCall.equals("QuiteSession"))
				mConns.remove(szSession);
		}
		return false;
	}

	@Override
	public boolean OnNotify(int nPtr, String szClass, int nMsgId, tdxParam param)
	{
		if (!szClass.equals("CSetYyszDialog") || nMsgId != MSG_DIALOGOK)
			return false;
		mnVoice = Integer.parseInt(param.getParamByNo(1));
		return true;
	}

	@Override
	public String GetViewStringInfo(int nPtr, int nInfoType)
	{
		if (Core.PeerClass(nPtr).equals("CSetYyszDialog"))
		{
			JSONArray theRows = new JSONArray();
			for (String[] theRow : Core.Table(DATA, "voice"))
				theRows.put(new JSONArray().put(theRow[0]).put(theRows.length() == mnVoice ? "1" : "0"));
			return theRows.toString();
		}
		if (nInfoType != INFO_NETSTAT)
			return null;
		synchronized (mConns)
		{
			return mConns.isEmpty() ? "未连接" : String.join("\n", mConns.values());
		}
	}
}
