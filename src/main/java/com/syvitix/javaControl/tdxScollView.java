package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll position to its OnScrollListener. setScanScroll(false)
 * stops it from scrolling by touch (the touches go to its children). With a relative view (a
 * scrolling child such as a web page filling the screen) the child takes the touches once this
 * view is scrolled to its bottom, until the child is back at its own top.
 */
public class tdxScollView extends ScrollView {
	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener mOnScrollListener = null;
	private boolean mbScanScroll = true;
	private View mRelativeView = null;

	public tdxScollView(Context context) {
		super(context);
	}

	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	public void setScanScroll(boolean bScanScroll) {
		mbScanScroll = bScanScroll;
	}

	public void setRelativeView(View view) {
		mRelativeView = view;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(t);
		}
	}

	private boolean IsRelativeViewScrolling() {
		return mRelativeView != null && !canScrollVertically(1) && mRelativeView.canScrollVertically(-1);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mbScanScroll || IsRelativeViewScrolling()) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mbScanScroll) {
			return false;
		}
		return super.onTouchEvent(ev);
	}
}
