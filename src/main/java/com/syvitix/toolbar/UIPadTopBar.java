package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;

/* Pad版顶部标题栏: the base bar under the pad frame's class name */
public class UIPadTopBar extends UITopBar {
	public UIPadTopBar(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPadTopBar";
	}
}
