package com.syvitix.tdxUtil;

import android.content.Context;

/**
 * Masks trade account numbers before they are shown: the middle of the number becomes '*',
 * the first and last three characters stay (one each for numbers of six characters or less).
 */
public class TradeAccountProtection
{
	private static TradeAccountProtection mInstance = null;

	private TradeAccountProtection()
	{
	}

	public static synchronized TradeAccountProtection getInstance(Context context)
	{
		if (mInstance == null)
			mInstance = new TradeAccountProtection();
		return mInstance;
	}

	public String getProtectedAccount(String szAccount)
	{
		if (szAccount == null || szAccount.length() <= 2)
			return szAccount;
		int nKeep = szAccount.length() > 6 ? 3 : 1;
		StringBuilder sb = new StringBuilder(szAccount.substring(0, nKeep));
		for (int i = nKeep; i < szAccount.length() - nKeep; i++)
			sb.append('*');
		sb.append(szAccount.substring(szAccount.length() - nKeep));
		return sb.toString();
	}
}
