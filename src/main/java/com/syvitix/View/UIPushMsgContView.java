package com.syvitix.View;

import android.content.Context;

/**
 * Content of one pushed message from the pushed-message list.
 */
public class UIPushMsgContView extends UIHomeZxContView
{
	public UIPushMsgContView(Context context)
	{
		super(context);
		mNativeClass = "CUIPushMsgContView";
		mPhoneTobBarTxt = "推送消息";
	}
}
