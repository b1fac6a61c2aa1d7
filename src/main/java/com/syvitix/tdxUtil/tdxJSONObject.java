package com.syvitix.tdxUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON object of the app's own requests and answers.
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
}
