package com.syvitix.tdxQsTrade;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One broker of the broker list (syscfg/chooseqsinfo.xml): name, index, picture, short name,
 * resource, id, and the app that trades with it. Kept as a JSON string for the chosen broker.
 * The list sorts by the index letter (the alphabet side bar jumps to it).
 */
public class tdxQsTradeInfo implements Comparable<tdxQsTradeInfo>
{
	public String mStrQsName = "";
	public String mStrIndex = "";
	public String mStrPicName = "";
	public String mStrQsjc = "";
	public String mStrRes = "";
	public String mStrQsid = "";
	public String mstrQsPackName = "";
	public String mstrQsActivityName = "";
	public String mstrDownloadPath = "";

	public String GetQsTradeInfoString()
	{
		JSONObject theJson = new JSONObject();
		try
		{
			theJson.put("name", mStrQsName);
			theJson.put("index", mStrIndex);
			theJson.put("img", mStrPicName);
			theJson.put("qsjc", mStrQsjc);
			theJson.put("res", mStrRes);
			theJson.put("qsid", mStrQsid);
			theJson.put("packageName", mstrQsPackName);
			theJson.put("ActivityName", mstrQsActivityName);
			theJson.put("ADownLoadPath", mstrDownloadPath);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return theJson.toString();
	}

	/** False (nothing loaded) for an empty string, bad JSON or a broker without id. */
	public boolean LoadQsTradeInfoFromString(String szInfo)
	{
		if (szInfo == null || szInfo.isEmpty())
			return false;
		try
		{
			JSONObject theJson = new JSONObject(szInfo);
			if (theJson.optString("qsid", "").isEmpty())
				return false;
			mStrQsName = theJson.optString("name", "");
			mStrIndex = theJson.optString("index", "");
			mStrPicName = theJson.optString("img", "");
			mStrQsjc = theJson.optString("qsjc", "");
			mStrRes = theJson.optString("res", "");
			mStrQsid = theJson.optString("qsid", "");
			mstrQsPackName = theJson.optString("packageName", "");
			mstrQsActivityName = theJson.optString("ActivityName", "");
			mstrDownloadPath = theJson.optString("ADownLoadPath", "");
			return true;
		}
		catch (JSONException e)
		{
			return false;
		}
	}

	@Override
	public int compareTo(tdxQsTradeInfo other)
	{
		String a = mStrIndex == null ? "" : mStrIndex;
		String b = other.mStrIndex == null ? "" : other.mStrIndex;
		return a.compareTo(b);
	}
}
