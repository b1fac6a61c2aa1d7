package com.example.testactivity;

import android.content.Context;

/** Looks up the test screens' resource ids by name in the app's package. */
public class tdxTestTaapiXMLResourceUtil
{
	public static int getLayoutId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public static int getId(Context context, String name)
	{
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}
}
