package com.syvitix.ZdyTextView;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's display values, read once: fontScale is the scaled density text sizes use.
 */
public class DisplayParams
{
	private static DisplayParams mInstance = null;

	public float fontScale = 1f;

	private DisplayParams(Context context)
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		fontScale = dm.scaledDensity;
	}

	public static synchronized DisplayParams getInstance(Context context)
	{
		if (mInstance == null)
			mInstance = new DisplayParams(context);
		return mInstance;
	}
}
