package com.syvitix.jyViewV2.CfgDefine;

import android.util.SparseIntArray;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Trade set-up of one broker (qsid): its short name, the longest fund account, the trade site of
 * each host type, and the login modes it offers with the one in use.
 */
public class tdxV2QsTradeInfo
{
	public int mQsId = 0;
	public String mstrQsjc = "";			// broker short name
	public int mZJZHMaxLen = 0;			// longest fund account
	public SparseIntArray mJySiteIDs = new SparseIntArray();	// host type -> trade site id
	public tdxLoginMode mCurLoginMode = null;

	/** One login mode: [type, description, host type mask]. */
	public static class tdxLoginMode
	{
		public int mType = 0;
		public String mstrZhDes = "";
		public int mHosttypeMask = 0;

		public tdxLoginMode()
		{
		}

		public tdxLoginMode(JSONArray theJson) throws JSONException
		{
			mType = theJson.getInt(0);
			mstrZhDes = theJson.optString(1, "");
			mHosttypeMask = theJson.optInt(2, 0);
		}
	}

	/** Host type: 0 stock, 1 credit, 2 futures, 3 HK stock, 4 options, 99 simulated. */
	public static String GetHosttypeJylxStr(int nHostType)
	{
		switch (nHostType)
		{
		case 0:
			return "普通交易";
		case 1:
			return "信用交易";
		case 2:
			return "期货交易";
		case 3:
			return "港股交易";
		case 4:
			return "期权交易";
		case 99:
			return "模拟交易";
		}
		return "";
	}

	public int GetCurJySiteIDByHostType(int nHostType)
	{
		return mJySiteIDs.get(nHostType, 0);
	}

	/** The first mode of the JSON array ([[type, description, mask], ...]) becomes the current one. */
	public void LoadTdxLoginModeByJsonString(String szJson)
	{
		try
		{
			JSONArray theJsonArray = new JSONArray(szJson);
			if (theJsonArray.length() > 0)
				mCurLoginMode = new tdxLoginMode(theJsonArray.getJSONArray(0));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void SetCurLoginMode(tdxLoginMode theLoginMode)
	{
		mCurLoginMode = theLoginMode;
	}
}
