package com.syvitix.jyViewV2.CfgDefine;

import android.util.SparseIntArray;

import com.syvitix.jyViewV2.V2JyLoginViewCtroller;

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
		if (nHostType == 4)
			return "期权交易";
		if (nHostType == 99)
			return "模拟交易";
		String szJylx = V2JyLoginViewCtroller.GetJyLxSmByJylx(nHostType);
		return szJylx.isEmpty() ? "" : szJylx + "交易";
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
