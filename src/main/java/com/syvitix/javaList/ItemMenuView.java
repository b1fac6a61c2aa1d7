package com.syvitix.javaList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * A list row whose buttons lie to the right of its content, off screen. Swiping the row left
 * opens them (the row snaps open past half their width, else closed); hideMenu closes them.
 * Its one child holds the content (sized to the row's width) followed by the buttons.
 */
public class ItemMenuView extends HorizontalScrollView {
	public ItemMenuView(Context context) {
		super(context);
		Init();
	}

	public ItemMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		Init();
	}

	private void Init() {
		setHorizontalScrollBarEnabled(false);
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The content (first view of the child) takes the row's full width.
		int nWidth = MeasureSpec.getSize(widthMeasureSpec);
		if (getChildCount() > 0 && getChildAt(0) instanceof ViewGroup) {
			ViewGroup inner = (ViewGroup) getChildAt(0);
			if (inner.getChildCount() > 0 && nWidth > 0) {
				View content = inner.getChildAt(0);
				if (content.getLayoutParams() != null && content.getLayoutParams().width != nWidth) {
					content.getLayoutParams().width = nWidth;
				}
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private int GetMenuWidth() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getWidth() - getWidth());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean bRet = super.onTouchEvent(ev);
		int nAction = ev.getAction();
		if (nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_CANCEL) {
			int nMenuWidth = GetMenuWidth();
			smoothScrollTo(getScrollX() > nMenuWidth / 2 ? nMenuWidth : 0, 0);
			return true;
		}
		return bRet;
	}

	public boolean getOpenStat() {
		return getScrollX() > 0;
	}

	public void hideMenu() {
		smoothScrollTo(0, 0);
	}
}
