/*
 * Before children handle a press, closes every other row's open buttons.
 */
package com.syvitix.javaList;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * ListView of ItemMenuView rows: touching a row closes the buttons another row has open.
 */
public class MenuListView extends ListView {
	public MenuListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// A touch between or below rows gives INVALID_POSITION (-1), so no child matches and
			// every open row closes.
			int nTouched = pointToPosition((int) ev.getX(), (int) ev.getY()) - getFirstVisiblePosition();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (i != nTouched && child instanceof ItemMenuView && ((ItemMenuView) child).getOpenStat()) {
					((ItemMenuView) child).hideMenu();
				}
			}
		}
		// The ListView still decides interception, so the touched row keeps its own swipe.
		return super.onInterceptTouchEvent(ev);
	}
}
