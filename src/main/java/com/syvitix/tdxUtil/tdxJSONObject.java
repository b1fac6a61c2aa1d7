package com.syvitix.tdxUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON object of the app's own requests and answers. Its getters throw nothing: a missing
 * or mistyped value reads as "", 0 or null.
 */
public class tdxJSONObject extends JSONObject
{
	public tdxJSONObject()
	{
		super();
	}

	public tdxJSONObject(String szJson) throws JSONException
	{
		super(szJson);
	}

	@Override
	public String getString(String szName)
	{
		return optString(szName);
	}

	@Override
	public int getInt(String szName)
	{
		return optInt(szName);
	}

	@Override
	public JSONObject getJSONObject(String szName)
	{
		return optJSONObject(szName);
	}
}
