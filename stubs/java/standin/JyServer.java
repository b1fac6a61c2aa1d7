/*
 * Stand-in (see Core): the trade server (logins, orders, holdings, funds, transfers, margin) from account.txt.
 * Requests come as "ts_newonex.<function id>" with their fields in lines of field ids; each answer is
 * lines of field ids (@RETNO/@ERRMSG on line 1, @NEXTPAGE on the last) through OnRecTqlData.
 */
package standin;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class JyServer extends Part
{
	private static final String ACCOUNT = "account.txt";
	private final LinkedHashMap<String, String> mAccounts = new LinkedHashMap<String, String>();	// session: typed account

	@Override
	public void OnCreate()
	{
		mAccounts.clear();
	}

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		if (szCall.equals("LoginJy"))
		{
			JSONObject theLogin = Json(szJson);
			String szYhm = theLogin.optString("tdx_yhm");
			ArrayList<JSONObject> theLines = new ArrayList<JSONObject>();
			if (theLogin.optString("tdx_yhmm").isEmpty())
				theLines.add(Line("@RETNO", "-1", "@ERRMSG", "密码错误"));
			else
			{
				mAccounts.put(szSession, szYhm);
				String szKhmc = Customer();
				theLines.add(Line("@RETNO", "0", "120", szYhm, "122", szKhmc, "125", "8"));
				theLines.add(Line("120", szYhm, "122", szKhmc, "125", "8", "281", "0"));
				theLines.add(Line("120", szYhm, "122", szKhmc, "125", "8", "281", "1"));
			}
			Core.Call(mgr, "OnLoginReuslt", 0, "", 1, szSession, "0", Bytes(theLines));
			return true;
		}
		if (!szCall.equals("SendTqlDataByJIXComm") || szName == null || !szName.startsWith("ts_newonex."))
			return false;
		JSONObject theReq = Request(data);
		List<JSONObject> theLines = Answer(szSession, Integer.parseInt(szName.substring(11)), theReq);
		if (theLines == null)
			return false;
		if (theLines.isEmpty())
			theLines.add(new JSONObject());
		try
		{
			if (!theLines.get(0).has("@RETNO"))
				theLines.get(0).put("@RETNO", "0");
			theLines.get(theLines.size() - 1).put("@NEXTPAGE", "");
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, szJson, Bytes(theLines));
		return true;
	}

	/** The answer lines of function nFunc, null for a function this server does not answer. */
	private List<JSONObject> Answer(String szSession, int nFunc, JSONObject theReq)
	{
		ArrayList<JSONObject> theLines = new ArrayList<JSONObject>();
		String szYhm = mAccounts.containsKey(szSession) ? mAccounts.get(szSession) : theReq.optString("120");
		switch (nFunc)
		{
		case 1122:	// shareholder codes
			for (String[] r : Core.Table(ACCOUNT, "holders"))
				theLines.add(Line("123", r[1], "124", Customer(), "125", r[0], "121", szYhm, "246", "1", "1213", "主", "281", r[2]));
			return theLines;
		default:
			return null;
		}
	}

	private static String Customer()
	{
		List<String[]> theRows = Core.Table(ACCOUNT, "customer");
		return theRows.isEmpty() ? "" : theRows.get(0)[0];
	}

	/** A line of key, value pairs. */
	private static JSONObject Line(String... kv)
	{
		JSONObject theLine = new JSONObject();
		try
		{
			for (int i = 0; i + 1 < kv.length; i += 2)
				theLine.put(kv[i], kv[i + 1]);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
		return theLine;
	}

	private static byte[] Bytes(List<JSONObject> theLines)
	{
		JSONArray theArray = new JSONArray();
		for (JSONObject theLine : theLines)
			theArray.put(theLine);
		return theArray.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static JSONObject Json(String sz)
	{
		try
		{
			return new JSONObject(sz);
		}
		catch (Exception e)
		{
			return new JSONObject();
		}
	}

	/** The fields of a request (JIXCommon.GetData: an array of lines), merged into one object. */
	private static JSONObject Request(byte[] data)
	{
		JSONObject theReq = new JSONObject();
		try
		{
			JSONArray theLines = new JSONArray(new String(data, StandardCharsets.UTF_8));
			for (int i = 0; i < theLines.length(); i++)
			{
				JSONObject theLine = theLines.getJSONObject(i);
				for (java.util.Iterator<String> it = theLine.keys(); it.hasNext();)
				{
					String szKey = it.next();
					theReq.put(szKey, theLine.get(szKey));
				}
			}
		}
		catch (Exception e)
		{
			// no fields
		}
		return theReq;
	}
}
