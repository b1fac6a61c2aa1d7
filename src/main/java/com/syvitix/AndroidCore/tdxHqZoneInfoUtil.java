package com.syvitix.AndroidCore;

import org.json.JSONArray;
import org.json.JSONObject;

import com.syvitix.tdxUtil.tdxFileOp;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Quote-zone templates by id, shared by all users. They are read from the zone config file in the
 * user path (SetCurHqZoneCfg names it, default hqzone.json) the first time an instance is made.
 * The file is a JSON object: {"<zone id>": {"closeflag":"0|1", "stks":[{"setcode":"1",
 * "code":"999999", "name":"..."}], ...}}; the whole zone object goes to the zone control.
 */
public class tdxHqZoneInfoUtil
{
	public static class tdxHqZoneStkInfo
	{
		public String mstrSetCode = "";
		public String mstrCode = "";
		public String mstrName = "";
	}

	public static class tdxHqZoneInfo
	{
		public String mstrID = "";
		public String mstrCloseFlag = "";
		public ArrayList<tdxHqZoneStkInfo> mStkInfoList = new ArrayList<tdxHqZoneStkInfo>();
		private String mszJsonInfo = "{}";

		public String GetJsonInfo()
		{
			return mszJsonInfo;
		}
	}

	public static HashMap<String, tdxHqZoneInfo> mMapHqZontInfo = new HashMap<String, tdxHqZoneInfo>();
	private static String mszCurHqZoneCfg = "hqzone.json";

	public tdxHqZoneInfoUtil()
	{
		if (mMapHqZontInfo.isEmpty())
			LoadHqZoneCfg();
	}

	// Selects the zone config file; the templates are read again on next use.
	public static void SetCurHqZoneCfg(String szCfgFile)
	{
		if (szCfgFile == null || szCfgFile.isEmpty())
			return;
		mszCurHqZoneCfg = szCfgFile;
		mMapHqZontInfo.clear();
	}

	private static void LoadHqZoneCfg()
	{
		if (tdxAndroidCore.GetUserPath() == null)
			return;
		File theFile = new File(tdxAndroidCore.GetUserPath(), mszCurHqZoneCfg);
		if (!theFile.exists())
			return;
		try
		{
			JSONObject jsCfg = new JSONObject(new tdxFileOp().LoadFile(theFile.getPath()));
			Iterator<String> it = jsCfg.keys();
			while (it.hasNext())
			{
				String szId = it.next();
				JSONObject jsZone = jsCfg.optJSONObject(szId);
				if (jsZone == null)
					continue;
				tdxHqZoneInfo theZone = new tdxHqZoneInfo();
				theZone.mstrID = szId;
				theZone.mstrCloseFlag = jsZone.optString("closeflag", "");
				theZone.mszJsonInfo = jsZone.toString();
				JSONArray jsStks = jsZone.optJSONArray("stks");
				for (int i = 0; jsStks != null && i < jsStks.length(); i++)
				{
					JSONObject jsStk = jsStks.optJSONObject(i);
					if (jsStk == null)
						continue;
					tdxHqZoneStkInfo theStk = new tdxHqZoneStkInfo();
					theStk.mstrSetCode = jsStk.optString("setcode", "");
					theStk.mstrCode = jsStk.optString("code", "");
					theStk.mstrName = jsStk.optString("name", "");
					theZone.mStkInfoList.add(theStk);
				}
				mMapHqZontInfo.put(szId, theZone);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
