package com.syvitix.AndroidCore;

import java.util.ArrayList;

/**
 * A trade answer in the web (T2EE) form, read by tdxJsonJx.ProecessT2EEResult: its error code and
 * text, the number of rows, the field names ("F1217" ...) and the rows.
 */
public class tdxT2EEReuslt
{
	public int mErrorCode = 0;
	public String mErrorInfo = "";
	public int mReturnNum = 0;
	protected ArrayList<String> mFieldList = new ArrayList<String>();
	protected ArrayList<ArrayList<String>> mRowList = new ArrayList<ArrayList<String>>();

	/** The value of field szField ("F" and its id) in the first row, "" when there is none. */
	public String GetReturnItem(String szField)
	{
		int nCol = mFieldList.indexOf(szField);
		if (nCol < 0 || mRowList.isEmpty() || nCol >= mRowList.get(0).size())
			return "";
		return mRowList.get(0).get(nCol);
	}
}
