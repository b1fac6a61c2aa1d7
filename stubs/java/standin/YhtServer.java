/*
 * Stand-in (see Core): the account and message servers (yht logins, PUL.* requests, messages, subscriptions, push) from messages.txt.
 * It keeps for the running process who is logged in on each session, the users' passwords (a
 * registered user signs in and changes it with it), the verification codes it sent (the SMS can't
 * be sent: the code goes to the log), the accounts joined to each user (a QQ, WeChat or Weibo
 * sign-in joined to one signs in to it), each user's favourites (ZXG.CLOUD_COLLECT_*), the messages
 * (those of the data file and those made while running), their read marks and the subscriptions
 * (under the column id the app sends).
 * PUL answers come as T2EE text ([[errno, errinfo, rows, extra], [fields], [infos], rows...]) and
 * as a record; CMS answers as a record (@RETNO, @ERRMSG, @NEXTPAGE and the rows).
 */
package standin;

import android.util.Log;

import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

public class YhtServer extends Part
{
	static final String TAG = "YhtServer";
	private static final String DATA = "messages.txt";
	private static final String TOKEN = "TK";
	/** The requests answered here; others stay unanswered. */
	private static final List<String> NAMES = Arrays.asList("PUL.new_yzm", "PUL:check_yzm", "PUL.register_account",
			"PUL.change_password", "PUL.reset_password", "PUL.connect_account", "PUL.cget_zh_connect", "SSO:applysso",
			"ZXG.CLOUD_COLLECT_ADD", "ZXG.CLOUD_COLLECT_DELETE", "ZXG.CLOUD_COLLECT_ISEXIST", "ZXG.CLOUD_COLLECT_QUERY", "CMS:QueryMsgCount", "CMS:GetColumns", "CMS:GetColumns2",
			"CMS:GetSubColumns2", "CMS:Subscribe2", "CMS:StockSubscribe", "CMS:GetStockSubscribes", "CMS.1022",
			"CMS.ClientPMContent", "CMS.1018", "CMS.SetReadFlag", "CMS.1019");

	private static final HashMap<String, String> mLogins = new HashMap<String, String>();	// session -> account
	private static final HashMap<String, String> mPasswords = new HashMap<String, String>();	// phone -> password
	private static final HashMap<String, String> mCodes = new HashMap<String, String>();		// phone -> code sent
	private static final HashSet<String> mRead = new HashSet<String>();
	private static final ArrayList<String[]> mNewMsgs = new ArrayList<String[]>();				// as the data file's rows
	private static final LinkedHashMap<String, String[]> mSubs = new LinkedHashMap<String, String[]>();	// col_id as sent -> subscribe, col_from
	private static final HashMap<String, ArrayList<String[]>> mJoins = new HashMap<String, ArrayList<String[]>>();	// phone -> joined ATYPE, AID, SID, LOGININFO
	private static final HashMap<String, ArrayList<LinkedHashMap<String, String>>> mFavs = new HashMap<String, ArrayList<LinkedHashMap<String, String>>>();	// TDXID -> favourites
	private static int mnFavId = 0;
	private static final LinkedHashMap<String, String[]> mStocks = new LinkedHashMap<String, String[]>();
	private static final Random mRandom = new Random();
	private static tdxSessionMgrProtocol mPushMgr = null;
	private static String mszPushSession = "";

	@Override
	public boolean OnSession(tdxSessionMgrProtocol mgr, String szCall, int nSiteId, String szSession, String szName, String szJson, String szMark, byte[] data, int nReqId, int nInfoId)
	{
		synchronized (mLogins)
		{
			if (szCall.equals("LoginServer"))
			{
				Login(mgr, szSession, szJson);
				return true;
			}
			if (szCall.equals("QuiteSession"))
			{
				if (szSession == null || szSession.isEmpty())
					mLogins.clear();
				else
					mLogins.remove(szSession);
				return false;
			}
			if (!szCall.equals("SendTqlData") || !NAMES.contains(szName))
				return false;
			JSONArray theArray = Array(szJson);
			JSONObject p = theArray.optJSONObject(0) != null ? theArray.optJSONObject(0) : new JSONObject();
			String szFunc = szName.substring(4);
			if (szName.startsWith("ZXG"))
				Zxg(mgr, szSession, szName, szFunc, szMark, nReqId, p);
			else if (!szName.startsWith("CMS"))
				Pul(mgr, szSession, szName, szFunc, szMark, nReqId, p);
			else
				Cms(mgr, szSession, szName, szFunc, szMark, nReqId, p, theArray);
			return true;
		}
	}

	/**
	 * A trade order's notice (JyServer calls it after an order): a new message of the trade
	 * report column, pushed to the account session.
	 */
	public static void PushOrder(String szTitle, String szAbstract)
	{
		String szColId = "";
		for (String[] col : Core.Table(DATA, "columns"))
		{
			if (col.length > 3 && col[3].equals("cjhb"))
				szColId = col[0];
		}
		synchronized (mLogins)
		{
			String szMsgId = "N" + (mNewMsgs.size() + 1);
			mNewMsgs.add(new String[] { szMsgId, szColId, new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()), szTitle, szAbstract, szAbstract });
			if (mPushMgr == null)
				return;
			try
			{
				JSONObject theJson = new JSONObject().put("title", szTitle).put("abstract", szAbstract).put("content", szMsgId)
						.put("column", szColId).put("type", "0").put("other", "{}");
				Core.Call(mPushMgr, "OnRecTqlPushData", mszPushSession, 0, "CMS.Push", theJson.toString(), "1", new byte[0]);
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		}
	}

	// ---- logins ----

	private void Login(tdxSessionMgrProtocol mgr, String szSession, String szJson)
	{
		JSONObject p = Core.Json(szJson);
		JSONObject theAttach = Core.Json(p.optString("tdx_attach"));
		String szType = theAttach.optString("LoginType");
		String szZh = p.optString("InputZH");
		String szToken = p.optString("Token");
		String szErr = "";
		if (szSession.equals("yht_session_nm"))
			szZh = theAttach.optString("PTOKEN");	// the device signs in by its id
		else if (szType.equals("2") || szType.equals("5") || (szZh.isEmpty() && !szToken.isEmpty()))
		{
			szZh = szToken.startsWith(TOKEN) ? szToken.substring(TOKEN.length()) : "";
			szErr = szZh.isEmpty() ? "登录已失效,请重新登录" : "";
		}
		else if (szType.equals("3"))
			szErr = szToken.equals(mCodes.get(szZh)) ? "" : "验证码错误";
		else if (szZh.isEmpty() || (szToken + p.optString("PWD")).isEmpty())
			szErr = "账号或密码不能为空";
		else if (mPasswords.containsKey(szZh) && !mPasswords.get(szZh).equals(szToken + p.optString("PWD")))
			szErr = "密码错误";

		ArrayList<LinkedHashMap<String, String>> theRows = new ArrayList<LinkedHashMap<String, String>>();
		if (szErr.isEmpty())
		{
			boolean bPhone = !szSession.equals("yht_session_nm");
			String szTdxId = "TDX" + szZh;
			String szZhmc = bPhone ? "用户" + szZh.substring(Math.max(0, szZh.length() - 4)) : "游客";
			String szRemark = bPhone ? "{\"accountlist\":[[\"340\",\"" + szZh + "\"]]}" : "";
			boolean bPwd = szType.equals("1") || mPasswords.containsKey(szZh);
			theRows.add(Row("1", szTdxId, "2", szZh, "3", szZhmc, "9", TOKEN + szZh, "TDXID", szTdxId, "ZH", szZh, "ZHMC", szZhmc,
					"Token", TOKEN + szZh, "OID", "OID" + szZh, "RightEx", szSession.equals("absssession") ? "H" : "",
					"HavePWD", bPwd ? "1" : "0", "Remark", szRemark));
			mLogins.put(szSession, szZh);
			if (szSession.startsWith("yht_session"))
			{
				mPushMgr = mgr;
				mszPushSession = szSession;
			}
		}
		Core.Call(mgr, "OnLoginReuslt", 0, "", 2, szSession, "1", Record(szErr.isEmpty() ? 0 : -1, szErr, theRows));
	}

	// ---- PUL.*: the account ----

	private void Pul(tdxSessionMgrProtocol mgr, String szSession, String szName, String szFunc, String szMark, int nReqId, JSONObject p)
	{
		String szPhone = p.optString("AID", p.optString("PHONE"));
		String szCode = p.optString("YZM");
		String szErr = "";
		String szExtra = "";
		ArrayList<LinkedHashMap<String, String>> theRows = new ArrayList<LinkedHashMap<String, String>>();
		boolean bCodeOk = !szCode.isEmpty() && szCode.equals(mCodes.get(szPhone));
		if (szFunc.equals("new_yzm"))
		{
			String szNew = String.format("%06d", mRandom.nextInt(1000000));
			mCodes.put(szPhone, szNew);
			Log.i(TAG, "SMS to " + szPhone + ": verification code " + szNew);
			System.err.println(TAG + ": SMS to " + szPhone + ": verification code " + szNew);
		}
		else if (szFunc.equals("check_yzm"))
			szErr = bCodeOk ? "" : "验证码错误";
		else if (szFunc.equals("register_account"))
		{
			if (!bCodeOk)
				szErr = "验证码错误";
			else if (mPasswords.containsKey(szPhone))
				szErr = "该手机号已注册";
			else
			{
				mPasswords.put(szPhone, p.optString("APASD"));
				szExtra = szCode;	// the code signs the new user in (LoginMsgZxByYzm)
				theRows.add(Row("TDXID", "TDX" + szPhone));
			}
		}
		else if (szFunc.equals("connect_account"))	// the third-party (or trade) account joins the signed-in one
		{
			String szZh = mLogins.get(szSession);
			if (szZh == null)
				szErr = "请先登录";
			else
			{
				for (ArrayList<String[]> theJoins : mJoins.values())	// an account joins one account only
					theJoins.removeIf(j -> j[0].equals(p.optString("BD_ATYPE")) && j[1].equals(p.optString("BD_AID")));
				if (!mJoins.containsKey(szZh))
					mJoins.put(szZh, new ArrayList<String[]>());
				mJoins.get(szZh).add(new String[] { p.optString("BD_ATYPE"), p.optString("BD_AID"), p.optString("BD_SID"), p.optString("BD_LOGININFO") });
			}
		}
		else if (szFunc.equals("cget_zh_connect"))	// the accounts joined with ATYPE/AID: the phone's first
		{
			String szZh = p.optString("ATYPE").equals("340") ? szPhone : "";
			for (String szKey : mJoins.keySet())
			{
				for (String[] theJoin : mJoins.get(szKey))
					szZh = theJoin[0].equals(p.optString("ATYPE")) && theJoin[1].equals(szPhone) ? szKey : szZh;
			}
			if (!szZh.isEmpty())
			{
				ArrayList<String[]> theGroup = new ArrayList<String[]>();
				theGroup.add(new String[] { "340", szZh, "", "" });
				if (mJoins.containsKey(szZh))
					theGroup.addAll(mJoins.get(szZh));
				for (String[] theJoin : theGroup)
					theRows.add(Row("BTYPE", "300", "ATYPE", theJoin[0], "AID", theJoin[1], "SID", theJoin[2], "LOGINYYB", "0", "REALYYB", "0",
							"RELATION", "1", "LOGIN", "1", "QSID", "", "SAFEMODE", "0", "LOGININFO", theJoin[3]));
			}
		}
		else if (szFunc.equals("applysso"))	// a sign-in token for a phone that third-party accounts joined
		{
			if (mJoins.containsKey(p.optString("TDXID")))
				theRows.add(Row("Token", TOKEN + p.optString("TDXID")));
			else
				szErr = "账号未绑定";
		}
		else	// change_password (XGFS 1: by the code; 0: by the old password OPWD), reset_password
		{
			String szNew = p.optString("NPWD", p.optString("APASD"));
			boolean bByCode = szFunc.equals("reset_password") || p.optString("XGFS").equals("1");
			if (szNew.isEmpty())
				szErr = "新密码不能为空";
			else if (bByCode ? !bCodeOk : !mLogins.containsValue(szPhone))
				szErr = bByCode ? "验证码错误" : "请先登录";
			else if (!bByCode && mPasswords.containsKey(szPhone) && !mPasswords.get(szPhone).equals(p.optString("OPWD")))
				szErr = "原密码错误";
			else
			{
				mPasswords.put(szPhone, szNew);
				theRows.add(Row("TDXID", "TDX" + szPhone));
			}
		}
		int nRet = szErr.isEmpty() ? 0 : -1;
		JSONArray theT2EE = new JSONArray().put(new JSONArray().put(nRet).put(szErr).put(theRows.size()).put(szExtra));
		JSONArray theFields = new JSONArray();
		for (String szKey : theRows.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(theRows.get(0).keySet()))
			theFields.put(szKey);
		theT2EE.put(theFields).put(new JSONArray());
		for (LinkedHashMap<String, String> row : theRows)
			theT2EE.put(new JSONArray(row.values()));
		Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, theT2EE.toString(), szMark, nReqId, "1", Record(nRet, szErr, theRows));
	}

	// ---- CMS: messages and subscriptions ----

	private void Cms(tdxSessionMgrProtocol mgr, String szSession, String szName, String szFunc, String szMark, int nReqId, JSONObject p, JSONArray theArray)
	{
		ArrayList<LinkedHashMap<String, String>> theRows = new ArrayList<LinkedHashMap<String, String>>();
		List<String[]> theCols = Core.Table(DATA, "columns");
		String szMsg = "";
		if (szFunc.equals("QueryMsgCount"))
		{
			JSONArray theAsked = p.optJSONArray("columns");
			for (String[] col : theCols)
			{
				if (theAsked != null && theAsked.length() > 0 && !theAsked.toString().contains("\"" + col[0] + "\""))
					continue;
				int nUnread = 0;
				for (String[] msg : Messages())
					nUnread += msg[1].equals(col[0]) && !mRead.contains(msg[0]) ? 1 : 0;
				theRows.add(Row("col_id", col[0], "unread_count", "" + nUnread));
			}
		}
		else if (szFunc.equals("GetColumns") || szFunc.equals("GetColumns2"))
		{
			for (int i = 0; i < theCols.size(); i++)
			{
				String[] col = theCols.get(i);
				if (!p.optString("col_from", col[4]).equals(col[4]))
					continue;
				theRows.add(Row("id", "" + (i + 1), "col_id", col[0], "col_name", col[1], "col_type", col[2], "linkto", col[3],
						"col_from", col[4], "col_info", col[5], "enabled", "1"));
			}
		}
		else if (szFunc.equals("GetSubColumns2"))	// the columns of the data file, then the other ids subscribed under
		{
			HashSet<String> theIds = new HashSet<String>();
			for (String[] col : theCols)
			{
				theIds.add(col[0]);
				if (p.optString("col_from", col[4]).equals(col[4]))
					theRows.add(Row("seq", "", "col_id", col[0], "col_from", col[4], "category", col[2],
							"enabled", mSubs.containsKey(col[0]) && mSubs.get(col[0])[0].equals("1") ? "1" : "0", "col_name", col[1], "col_info", col[5]));
			}
			for (String szId : mSubs.keySet())
			{
				if (!theIds.contains(szId) && p.optString("col_from", mSubs.get(szId)[1]).equals(mSubs.get(szId)[1]))
					theRows.add(Row("seq", "", "col_id", szId, "col_from", mSubs.get(szId)[1], "category", "", "enabled", mSubs.get(szId)[0], "col_name", "", "col_info", ""));
			}
		}
		else if (szFunc.equals("Subscribe2"))
		{
			for (int i = 0; i < theArray.length(); i++)
			{
				JSONObject theSub = theArray.optJSONObject(i);
				if (theSub != null)
					mSubs.put(theSub.optString("col_id"), new String[] { theSub.optString("subscribe"), theSub.optString("col_from") });
			}
		}
		else if (szFunc.equals("StockSubscribe"))
		{
			String szCode = p.optString("stock_code");
			if (p.optString("unsub_flag").isEmpty() || p.optString("unsub_flag").equals("0"))
				mStocks.put(szCode, new String[] { p.optString("set_code"), p.optString("stock_name") });
			else
				mStocks.remove(szCode);
			szMsg = "订阅成功";
		}
		else if (szFunc.equals("GetStockSubscribes"))
		{
			for (String szCode : mStocks.keySet())
				theRows.add(Row("id", szCode, "stock_code", szCode, "set_code", mStocks.get(szCode)[0], "stock_name", mStocks.get(szCode)[1], "flag", "0"));
		}
		else if (szFunc.equals("1022"))
		{
			int nPos = Integer.parseInt("0" + p.optString("pos").replaceAll("\\D", ""));
			int nCount = Math.max(1, p.optInt("count", 20));
			ArrayList<String[]> theMsgs = new ArrayList<String[]>();
			for (String[] msg : Messages())
			{
				String szRead = mRead.contains(msg[0]) ? "1" : "0";
				if (msg[1].equals(p.optString("column")) && (p.optString("read", "-1").equals("-1") || p.optString("read").equals(szRead)))
					theMsgs.add(msg);
			}
			for (int i = nPos; i < theMsgs.size() && i < nPos + nCount; i++)
			{
				String[] msg = theMsgs.get(i);
				theRows.add(Row("msg_id", msg[0], "title", msg[3], "abstract", msg[4], "timestamp", msg[2], "read_flag", mRead.contains(msg[0]) ? "1" : "0"));
			}
			if (nPos + nCount < theMsgs.size())
				theRows.get(theRows.size() - 1).put("@NEXTPAGE", "P" + (nPos + nCount));
		}
		else if (szFunc.equals("ClientPMContent"))
		{
			for (String[] msg : Messages())
			{
				if (msg[0].equals(p.optString("msg_id")))
					theRows.add(Row("msg_id", msg[0], "col_id", msg[1], "timestamp", msg[2], "title", msg[3], "abstract", msg[4], "content", msg[5]));
			}
		}
		else	// the read marks: 1018 and SetReadFlag by message, 1019 by column
		{
			int nMarked = 0;
			for (String[] msg : Messages())
			{
				boolean bThis = szFunc.equals("1019") ? msg[1].equals(p.optString("column")) : theArray.toString().contains("\"" + msg[0] + "\"");
				if (bThis && (p.optString("read_flag").equals("1") ? mRead.add(msg[0]) : mRead.remove(msg[0])))
					nMarked++;
			}
			szMsg = "已标记" + nMarked + "条消息";
		}
		Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, "1", Record(0, szMsg, theRows));
	}

	// ---- ZXG.CLOUD_COLLECT_*: the favourites of each user (TDXID) ----

	private void Zxg(tdxSessionMgrProtocol mgr, String szSession, String szName, String szFunc, String szMark, int nReqId, JSONObject p)
	{
		String szTdxId = p.optString("TDXID", mLogins.containsKey(szSession) ? "TDX" + mLogins.get(szSession) : "");
		if (!mFavs.containsKey(szTdxId))
			mFavs.put(szTdxId, new ArrayList<LinkedHashMap<String, String>>());
		ArrayList<LinkedHashMap<String, String>> theFavs = mFavs.get(szTdxId);
		LinkedHashMap<String, String> theFound = null;
		for (LinkedHashMap<String, String> theFav : theFavs)
		{
			if (theFav.get("CollectID").equals(p.optString("CollectID"))
					|| (theFav.get("CollectType").equals(p.optString("CollectType")) && theFav.get("Collect").equals(p.optString("Collect"))))
				theFound = theFav;
		}
		ArrayList<LinkedHashMap<String, String>> theRows = new ArrayList<LinkedHashMap<String, String>>();
		String szErr = "";
		if (szTdxId.isEmpty())
			szErr = "请先登录";
		else if (szFunc.endsWith("_ADD"))
		{
			if (theFound == null)
			{
				theFound = Row("CollectID", "" + (++mnFavId), "CollectType", p.optString("CollectType"), "Collect", p.optString("Collect"),
						"CollectTime", p.optString("CollectTime"), "Title", p.optString("Title"), "Abstract", p.optString("Abstract"), "ReleaseTime", p.optString("ReleaseTime"));
				theFavs.add(theFound);
			}
			theRows.add(Row("CollectID", theFound.get("CollectID")));
		}
		else if (szFunc.endsWith("_DELETE"))
			theFavs.remove(theFound);
		else if (szFunc.endsWith("_ISEXIST"))
			theRows.add(Row("IsCollect", theFound != null ? "1" : "0", "CollectID", theFound != null ? theFound.get("CollectID") : ""));
		else	// _QUERY
			theRows.addAll(theFavs);
		Core.Call(mgr, "OnRecTqlData", szSession, szName, 0, "", szMark, nReqId, "1", Record(szErr.isEmpty() ? 0 : -1, szErr, theRows));
	}

	/** The messages, newest first: those of the data file and those made while running. */
	private static List<String[]> Messages()
	{
		ArrayList<String[]> theMsgs = new ArrayList<String[]>(mNewMsgs);
		for (String[] msg : Core.Table(DATA, "messages"))
		{
			if (msg.length >= 6)
				theMsgs.add(msg);
		}
		theMsgs.sort((a, b) -> b[2].compareTo(a[2]));
		return theMsgs;
	}

	// ---- answers ----

	private static LinkedHashMap<String, String> Row(String... kv)
	{
		LinkedHashMap<String, String> theRow = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			theRow.put(kv[i], kv[i + 1]);
		return theRow;
	}

	/** The answer's record: the rows, the first carrying @RETNO and @ERRMSG (a line of its own without rows). */
	private static byte[] Record(int nRet, String szErr, List<LinkedHashMap<String, String>> theRows)
	{
		JIXCommon theJIXComm = new JIXCommon();
		if (theRows.isEmpty() && (nRet != 0 || !szErr.isEmpty()))
			theRows = java.util.Collections.singletonList(new LinkedHashMap<String, String>());
		for (int i = 0; i < theRows.size(); i++)
		{
			if (i == 0)
			{
				theJIXComm.SetItemValue("@RETNO", "" + nRet);
				theJIXComm.SetItemValue("@ERRMSG", szErr);
			}
			for (String szKey : theRows.get(i).keySet())
				theJIXComm.SetItemValue(szKey, theRows.get(i).get(szKey));
			theJIXComm.AddEOL();
		}
		theJIXComm.SetEOR();
		byte[] data = theJIXComm.GetData();
		theJIXComm.delete();
		return data;
	}

	private static JSONArray Array(String sz)
	{
		try
		{
			return new JSONArray(sz);
		}
		catch (Exception e)
		{
			return new JSONArray();
		}
	}
}
