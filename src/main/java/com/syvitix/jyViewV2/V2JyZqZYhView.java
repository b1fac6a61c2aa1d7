package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Securities-to-bank transfer (证券转银行, view type 1342701568): function 900 with direction
 * 2; the bank-to-securities side is V2JyYhZZqView.
 */
public class V2JyZqZYhView extends V2JyFormWtView
{
	public V2JyZqZYhView(Context context)
	{
		super(context, "证券转银行", "TM_Z2YZZ", 900, "2",
				new tdxFormField(300, "转账金额", V2JyFormWtView.TYPE_MONEY),
				new tdxFormField(135, "资金密码", V2JyFormWtView.TYPE_TEXT));
	}
}
