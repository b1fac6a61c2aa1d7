package com.syvitix.jyViewV2;

import android.content.Context;

/**
 * Balances of the bank accounts of the customer (多银行余额, view types 1396834304 and 1342767104).
 */
public class V2JyYhyeView extends V2JyCxListView
{
	public V2JyYhyeView(Context context)
	{
		super(context, "多银行余额", "TM_DYHYE", "DYHYE", "银行,币种,余额,可取金额", "151,132,300,301", "1210,银行余额");
	}
}
