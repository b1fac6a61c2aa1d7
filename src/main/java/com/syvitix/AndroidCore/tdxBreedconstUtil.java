package com.syvitix.AndroidCore;

import com.syvitix.tdxUtil.tdxFileOp;

import org.json.JSONObject;

import java.io.File;

/**
 * The industry table of the quote pages: an industry id of a market gives its block's code and
 * name. Read from syscfg/hyinfo.json under the user path:
 * {"&lt;setcode&gt;": {"&lt;industry id&gt;": ["block code", "industry name"], ...}, ...}.
 * An industry without a block gives "".
 */
public class tdxBreedconstUtil
{
	public static final String CFG_FILE = "syscfg/hyinfo.json";

	private JSONObject mHyInfo = null;

	public tdxBreedconstUtil()
	{
		try
		{
			File theFile = new File(tdxAndroidCore.GetUserPath() + CFG_FILE);
			if (theFile.exists())
				mHyInfo = new JSONObject(new tdxFileOp().LoadFile(theFile.getPath()));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private String GetHyItem(int nHyId, int nSetcode, int nIndex)
	{
		if (mHyInfo == null)
			return "";
		JSONObject theDomain = mHyInfo.optJSONObject(String.valueOf(nSetcode));
		if (theDomain == null || theDomain.optJSONArray(String.valueOf(nHyId)) == null)
			return "";
		return theDomain.optJSONArray(String.valueOf(nHyId)).optString(nIndex, "");
	}

	public String GetBkCodeByID(int nHyId, int nSetcode)
	{
		return GetHyItem(nHyId, nSetcode, 0);
	}

	public String GetHyByID(int nHyId, int nSetcode)
	{
		return GetHyItem(nHyId, nSetcode, 1);
	}
}
