package com.syvitix.tdxUtil;

import org.json.JSONObject;

/**
 * The key that ties a trade account to the user's central account (LOGININFO): a JSON object
 * {QSID, DLZH, ZHLB, JYLX, LOGINYYB}.
 */
public class ZhConnectSID
{
	public int mJYLX = 0;		// trade type (host type)
	public int mQSID = 0;		// broker id
	public int mZHLB = 0;		// account type (login mode)
	public String mszDLZH = "";	// login account
	public int mLoginYyb = 0;	// branch id

	public ZhConnectSID()
	{
	}

	public ZhConnectSID(String szLoginInfo)
	{
		try
		{
			JSONObject theJson = new JSONObject(szLoginInfo);
			mQSID = theJson.optInt("QSID", 0);
			mszDLZH = theJson.optString("DLZH", "");
			mZHLB = theJson.optInt("ZHLB", 0);
			mJYLX = theJson.optInt("JYLX", 0);
			mLoginYyb = theJson.optInt("LOGINYYB", 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public String GetZhConnectSID()
	{
		JSONObject theJson = new JSONObject();
		try
		{
			theJson.put("QSID", "" + mQSID);
			theJson.put("DLZH", mszDLZH);
			theJson.put("ZHLB", mZHLB);
			theJson.put("JYLX", "" + mJYLX);
			theJson.put("LOGINYYB", "" + mLoginYyb);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return theJson.toString();
	}
}
