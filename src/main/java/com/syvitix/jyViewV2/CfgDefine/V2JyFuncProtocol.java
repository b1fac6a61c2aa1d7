package com.syvitix.jyViewV2.CfgDefine;

import android.content.Context;

/** Function protocol holder of a trade query screen (made with the screen, nothing read yet). */
public class V2JyFuncProtocol
{
	protected Context mContext;

	public V2JyFuncProtocol(Context context)
	{
		mContext = context;
	}
}
