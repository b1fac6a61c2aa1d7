package com.syvitix.AndroidCore;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Reads the JSON answers that trade web pages and the core give back.
 * T2EE form: [[errcode, errinfo, rownum, ...], [field names], [field infos], row, row, ...].
 */
public class tdxJsonJx
{
	/** null when szResult is not a T2EE answer. */
	public static tdxT2EEReuslt ProecessT2EEResult(String szResult)
	{
		if (szResult == null || szResult.isEmpty())
			return null;
		try
		{
			JSONArray theJson = new JSONArray(szResult);
			JSONArray theReturnInfo = theJson.getJSONArray(0);
			tdxT2EEReuslt theResult = new tdxT2EEReuslt();
			theResult.mErrorCode = Integer.parseInt(theReturnInfo.optString(0, "0").trim());
			theResult.mErrorInfo = theReturnInfo.optString(1, "");
			theResult.mReturnNum = theReturnInfo.optInt(2, 0);
			JSONArray theFields = theJson.optJSONArray(1);
			for (int i = 0; theFields != null && i < theFields.length(); i++)
				theResult.mFieldList.add(theFields.optString(i));
			for (int nRow = 3; nRow < theJson.length(); nRow++)
			{
				JSONArray theRow = theJson.optJSONArray(nRow);
				if (theRow == null)
					continue;
				ArrayList<String> listValue = new ArrayList<String>();
				for (int i = 0; i < theRow.length(); i++)
					listValue.add(theRow.optString(i));
				theResult.mRowList.add(listValue);
			}
			return theResult;
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
