package com.syvitix.View;

import android.content.Context;

/**
 * Multi-level bid/ask panel used by the Level2 chart areas. It is the same control as
 * UIXxpkView; the name is kept for those callers.
 */
public class UIXxpkViewEx extends UIXxpkView
{
	public UIXxpkViewEx(Context context, int nBspNum)
	{
		super(context, nBspNum);
	}
}
