package com.syvitix.jyViewV2;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.tdxQsTrade.tdxIniLoad;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.tdxKEY;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The login set-up of a broker, read from its syscfg/qs<id>/tradecfg.ini under the user path:
 * [TradeBase] QSJC (short name), ZJZHMAXLEN, YYBID/YYBMC (branch); [TradeSite] host type =
 * site id; [LoginMode] host type = JSON [[type, description, mask], ...]; [ZhYybMap] account
 * prefix = branch id. A broker is one with such a directory. Missing keys take plain defaults
 * (site 0, login by fund account).
 */
public class tdxV2JyUtil
{
	/** Section szSection of the broker's tradecfg.ini; empty when it cannot be read. */
	public static Properties LoadSection(int nQsID, String szSection)
	{
		String szPath = tdxAndroidCore.GetUserPath();
		if (szPath == null)
			return new Properties();
		try
		{
			return new tdxIniLoad(szPath + tdxKEY.QSCFG_QZ + nQsID + "/tradecfg.ini").GetHashMap(szSection);
		}
		catch (Exception e)
		{
			return new Properties();
		}
	}

	private static int ParseInt(String szValue, int nDefault)
	{
		try
		{
			return Integer.parseInt(szValue.trim());
		}
		catch (Exception e)
		{
			return nDefault;
		}
	}

	public static tdxV2QsTradeInfo GetTradeInfoByQsID(UIViewBase theView, int nQsID)
	{
		Properties theBase = LoadSection(nQsID, "TradeBase");
		tdxV2QsTradeInfo theInfo = new tdxV2QsTradeInfo();
		theInfo.mQsId = nQsID;
		theInfo.mstrQsjc = theBase.getProperty("QSJC", QsID.GetQsNameById(nQsID));
		theInfo.mZJZHMaxLen = ParseInt(theBase.getProperty("ZJZHMAXLEN", "0"), 0);
		Properties theSite = LoadSection(nQsID, "TradeSite");
		int[] nHostTypes = { 0, 1, 2, 3, 4, 99 };
		for (int nHostType : nHostTypes)
			theInfo.mJySiteIDs.put(nHostType, ParseInt(theSite.getProperty("" + nHostType, "0"), 0));
		return theInfo;
	}

	/** JSON [[type, description, host type mask], ...]; by default login by fund account (8). */
	public static String GetLoginModeByQsID(UIViewBase theView, int nQsID, int nHostType)
	{
		String szModes = LoadSection(nQsID, "LoginMode").getProperty("" + nHostType, "");
		if (!szModes.isEmpty())
			return szModes;
		JSONArray theMode = new JSONArray();
		theMode.put(8);
		theMode.put("资金账号");
		theMode.put(V2JyLoginViewCtroller.ConverHosttypeMask(nHostType));
		return new JSONArray().put(theMode).toString();
	}

	/** The broker nQsid for host type nHostType, or null when it has no trade set-up. */
	public static tdxV2SelQsInfo GetTdxV2QsInfoByQsId(UIViewBase theView, int nHostType, int nQsid)
	{
		if (nQsid < 0 || !GetQsIdList().contains(nQsid))
			return null;
		Properties theBase = LoadSection(nQsid, "TradeBase");
		tdxV2SelQsInfo theInfo = new tdxV2SelQsInfo();
		theInfo.mQsid = nQsid;
		theInfo.mHostType = nHostType;
		theInfo.mstrQsmc = theBase.getProperty("QSJC", QsID.GetQsNameById(nQsid));
		theInfo.mYybid = ParseInt(theBase.getProperty("YYBID", "0"), 0);
		theInfo.mstrYybmc = theBase.getProperty("YYBMC", "");
		theInfo.mBranchNum = 1;
		return theInfo;
	}

	/** The nIndex-th broker (by id) with a trade set-up, or null. */
	public static tdxV2SelQsInfo GetTdxV2QsInfoByIndex(UIViewBase theView, int nHostType, int nIndex)
	{
		ArrayList<Integer> theIds = GetQsIdList();
		if (nIndex < 0 || nIndex >= theIds.size())
			return null;
		return GetTdxV2QsInfoByQsId(theView, nHostType, theIds.get(nIndex));
	}

	private static ArrayList<Integer> GetQsIdList()
	{
		ArrayList<Integer> theIds = new ArrayList<Integer>();
		String szPath = tdxAndroidCore.GetUserPath();
		File[] theDirs = szPath == null ? null : new File(szPath, "syscfg").listFiles();
		if (theDirs != null)
		{
			for (File theDir : theDirs)
			{
				String szName = theDir.getName();
				if (theDir.isDirectory() && szName.startsWith("qs") && new File(theDir, "tradecfg.ini").exists())
				{
					int nId = ParseInt(szName.substring(2), -1);
					if (nId >= 0)
						theIds.add(nId);
				}
			}
		}
		Collections.sort(theIds);
		return theIds;
	}

	/** Branch of an account by its longest matching prefix in [ZhYybMap]; -1 when none. */
	public static int GetZhByMapFindYybid(UIViewBase theView, String szZh, int nQsid)
	{
		if (szZh == null)
			return -1;
		Properties theMap = LoadSection(nQsid, "ZhYybMap");
		int nYybid = -1, nBest = 0;
		for (String szPrefix : theMap.stringPropertyNames())
		{
			if (szPrefix.length() > nBest && szZh.startsWith(szPrefix))
			{
				nYybid = ParseInt(theMap.getProperty(szPrefix), -1);
				nBest = szPrefix.length();
			}
		}
		return nYybid;
	}

	/**
	 * The full fund account for a short one (message JYGETFULZJZH: qsid, branch, longest
	 * account, login type, account) as the core works it out; the typed account when the core
	 * gives none.
	 */
	public static String GetFullZjzh(UIViewBase theView, String szMsg)
	{
		String szZh = "";
		try
		{
			szZh = new JSONObject(szMsg).optString("PARAM4", "");
		}
		catch (Exception e)
		{
			return "";
		}
		String szRet = theView != null ? theView.GetJsonInfo(szMsg) : null;
		if (szRet == null || szRet.isEmpty() || szRet.equals("{}"))
			return szZh;
		return szRet;
	}
}
