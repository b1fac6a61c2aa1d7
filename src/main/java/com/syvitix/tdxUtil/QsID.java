package com.syvitix.tdxUtil;

/**
 * Broker names by broker id. The ids the app has no name for show as the id itself.
 */
public class QsID
{
	public static String GetQsNameById(int nQsid)
	{
		return String.valueOf(nQsid);
	}
}
