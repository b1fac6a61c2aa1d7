package com.syvitix.javaControl;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * ViewPager whose pages can be kept from turning by swipe (setCanTouchScroll(false)); they then
 * change only through setCurrentItem.
 */
public class tdxViewPager extends ViewPager {
	private boolean mbCanTouchScroll = true;

	public tdxViewPager(Context context) {
		super(context);
	}

	public void setCanTouchScroll(boolean bCan) {
		mbCanTouchScroll = bCan;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mbCanTouchScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mbCanTouchScroll && super.onTouchEvent(ev);
	}
}
