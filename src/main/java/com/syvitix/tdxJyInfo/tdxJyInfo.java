package com.syvitix.tdxJyInfo;

import android.content.Context;

/**
 * Process-wide holders of the trade state: the logged-in accounts (tdxJyInfoMan) and the futures
 * instruments of the CTP session. Set up once by the trade module's tdxModuleInit.
 */
public class tdxJyInfo
{
	public static tdxJyInfoMan mTdxJyInfoMan = null;
	public static tdxCTPIsnstrumentMan mTdxCTPIsnstrumentMan = new tdxCTPIsnstrumentMan();

	public static void initTdxJyInfoMan(Context context)
	{
		if (mTdxJyInfoMan == null)
			mTdxJyInfoMan = new tdxJyInfoMan(context);
	}
}
