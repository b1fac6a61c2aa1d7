package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxTx.tdxTxInterface;

public class V2JyBaseViewCtroller extends tdxTxInterface
{
	public V2JyBaseViewCtroller(Context context)
	{
	}
}
