package com.syvitix.jyViewV2.CfgDefine;

import org.json.JSONObject;

/**
 * Trading rules of one security, loaded from the JSON the controller's GetScinfo2 gives:
 * market, account kind, price decimals, lot, unit, bond flag (-1 not a bond) and currency.
 */
public class tdxScinfo2
{
	public int mSc = 0;
	public int mZhlb = 0;
	public int mXs = 2;
	public int mXsdw = 100;
	public String mstrJldw = "股";
	public int mGzbz = -1;
	public int mBz = 0;
	private boolean mbValidate = false;

	/** Unreadable JSON leaves the info invalid. */
	public void LoadScInfo2(String szJson)
	{
		try
		{
			JSONObject theJson = new JSONObject(szJson);
			mSc = theJson.optInt("sc", 0);
			mZhlb = theJson.optInt("zhlb", mSc);
			mXs = theJson.optInt("xs", 2);
			mXsdw = theJson.optInt("xsdw", 100);
			mstrJldw = theJson.optString("jldw", "股");
			mGzbz = theJson.optInt("gzbz", -1);
			mBz = theJson.optInt("bz", 0);
			mbValidate = true;
		}
		catch (Exception e)
		{
			mbValidate = false;
		}
	}

	public boolean isValidate()
	{
		return mbValidate;
	}

	public void SetIsValidate(boolean bValidate)
	{
		mbValidate = bValidate;
	}
}
