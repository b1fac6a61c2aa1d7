package com.syvitix.AndroidCore;

import android.content.Context;

/**
 * Looks up resource ids by name (0 when there is none), in ZDYPACKAGENAME when one is set,
 * otherwise in the application's package.
 */
public class tdxResourceUtil
{
	public static String ZDYPACKAGENAME = "";

	private static int getResId(Context context, String szName, String szType)
	{
		String szPackage = (ZDYPACKAGENAME == null || ZDYPACKAGENAME.isEmpty()) ? context.getPackageName() : ZDYPACKAGENAME;
		return context.getResources().getIdentifier(szName, szType, szPackage);
	}

	public static int getId(Context context, String szName)
	{
		return getResId(context, szName, "id");
	}

	public static int getLayoutId(Context context, String szName)
	{
		return getResId(context, szName, "layout");
	}

	public static int getStyleId(Context context, String szName)
	{
		return getResId(context, szName, "style");
	}

	public static int getDrawableId(Context context, String szName)
	{
		return getResId(context, szName, "drawable");
	}
}
