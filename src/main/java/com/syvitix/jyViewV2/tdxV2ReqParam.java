package com.syvitix.jyViewV2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields of one trade request, keyed by field id (120 customer id, 134 password, 140 code, ...).
 * Values are kept as text; tdxJySendJSON/tdxJyTCFullReq write them into the request record.
 */
public class tdxV2ReqParam
{
	private JSONObject mParamObj = new JSONObject();
	/** Session the fixed fields were taken from (set by tdxJyInfoMan.CreateFixInfoReqParam). */
	public String mSessionName = "";

	/** A null value leaves the field out of the request. */
	public void SetParam(int nFieldId, String szValue)
	{
		SetParam("" + nFieldId, szValue);
	}

	/** szFieldId is the field id as text (a web page's key). */
	public void SetParam(String szFieldId, String szValue)
	{
		try
		{
			mParamObj.put(szFieldId, szValue);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	public void SetParam(int nFieldId, int nValue)
	{
		SetParam(nFieldId, "" + nValue);
	}

	public void SetParam(int nFieldId, double dValue)
	{
		SetParam(nFieldId, "" + dValue);
	}

	public JSONObject GetParamObj()
	{
		return mParamObj;
	}
}
