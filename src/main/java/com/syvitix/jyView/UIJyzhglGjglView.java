package com.syvitix.jyView;

import android.content.Context;

/** Advanced trade account management (view type 1668284416): the screen UIJyzhglViewEx. */
public class UIJyzhglGjglView extends UIJyzhglViewEx
{
	public UIJyzhglGjglView(Context context)
	{
		super(context);
	}
}
