package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyZqZYhView;

/**
 * Securities-to-bank transfer of the older trade screens (view type 1342701568, registered again
 * for V2JyZqZYhView, which wins): the same screen.
 */
public class UIJyZ2YView extends V2JyZqZYhView
{
	public UIJyZ2YView(Context context)
	{
		super(context);
	}
}
