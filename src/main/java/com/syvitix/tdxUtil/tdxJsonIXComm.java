package com.syvitix.tdxUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request parameters as one JSON object (key/value), as the core's TQL and login calls take them:
 * GetString gives the object, GetArrayString the object wrapped in a one-element array.
 * Built from a string it reads the parameters a web page sent.
 */
public class tdxJsonIXComm
{
	protected JSONObject mJsonObj;

	public tdxJsonIXComm()
	{
		mJsonObj = new JSONObject();
	}

	public tdxJsonIXComm(String szJson)
	{
		try
		{
			mJsonObj = new JSONObject(szJson);
		}
		catch (Exception e)
		{
			mJsonObj = new JSONObject();
		}
	}

	public void Add(String szKey, Object value) throws JSONException
	{
		mJsonObj.put(szKey, value);
	}

	public JSONObject GetJosnObj()
	{
		return mJsonObj;
	}

	public String GetString()
	{
		return mJsonObj.toString();
	}

	public String GetArrayString()
	{
		return new JSONArray().put(mJsonObj).toString();
	}

	/** Throws when the page sent no such value. */
	public String GetString(String szKey) throws JSONException
	{
		return mJsonObj.getString(szKey);
	}

	public int GetInt(String szKey)
	{
		return mJsonObj.optInt(szKey, 0);
	}

	public JSONArray GetJosnArray(String szKey)
	{
		return mJsonObj.optJSONArray(szKey);
	}
}
