package com.syvitix.AndroidCore;

import org.json.JSONObject;

/**
 * The security shown by a stock view: market code, code, name, last quote values and the back
 * label. The scroll-info form reads {"ZQSETCODE","ZQCODE","ZQNAME","BEFROM"} from JSON text.
 */
public class tdxGgxxUtil
{
	public int mSetCode = 0;
	public String mszZqdm = "";
	public String mszZqmc = "";
	public String mszXj = "";
	public String mszQrsd = "";
	public String mszZaf = "";
	public String mszbFrom = "返回";

	public tdxGgxxUtil()
	{
	}

	public tdxGgxxUtil(String szScrollDataInfo)
	{
		if (szScrollDataInfo == null || szScrollDataInfo.isEmpty())
			return;
		try
		{
			JSONObject jsInfo = new JSONObject(szScrollDataInfo);
			mSetCode = jsInfo.optInt("ZQSETCODE", 0);
			mszZqdm = jsInfo.optString("ZQCODE", "");
			mszZqmc = jsInfo.optString("ZQNAME", "");
			mszbFrom = jsInfo.optString("BEFROM", mszbFrom);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
