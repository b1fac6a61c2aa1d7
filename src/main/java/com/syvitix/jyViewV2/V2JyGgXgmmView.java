package com.syvitix.jyViewV2;

import android.content.Context;

/** Trade password change of the Hong Kong stock account (港股修改密码, view type 1356857344). */
public class V2JyGgXgmmView extends V2JyXgmmView
{
	public V2JyGgXgmmView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "修改港股交易密码";
	}
}
