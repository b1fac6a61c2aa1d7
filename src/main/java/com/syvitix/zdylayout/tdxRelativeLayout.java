/*
 * Lets other code follow this RelativeLayout's passes: after its own layout or drawing has run,
 * the one listener of each kind gets the same arguments; setting a listener replaces the last one,
 * and null stops the reports.
 */
package com.syvitix.zdylayout;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

/** RelativeLayout that reports its layout and its drawing to listeners. */
public class tdxRelativeLayout extends RelativeLayout {
	private tdxRelativeLayoutOnLayoutListener mOnLayoutListener = null;
	private tdxRelativeLayoutOnDrawListener mOnDrawListener = null;

	public interface tdxRelativeLayoutOnLayoutListener {
		void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r, int b);
	}

	public interface tdxRelativeLayoutOnDrawListener {
		void onRelativeLayoutOnDraw(Canvas canvas);
	}

	public tdxRelativeLayout(Context context) {
		super(context);
		// A layout draws nothing by default; the draw listener needs onDraw.
		setWillNotDraw(false);
	}

	public void SetRelativeLayoutOnLayoutListener(tdxRelativeLayoutOnLayoutListener l) {
		mOnLayoutListener = l;
	}

	public void SetOnDrawListener(tdxRelativeLayoutOnDrawListener l) {
		mOnDrawListener = l;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Runs after super.onLayout, so the children already sit at their new positions when the
		// listener is called.
		super.onLayout(changed, l, t, r, b);
		if (mOnLayoutListener != null) {
			mOnLayoutListener.onRelativeLayoutOnLayout(changed, l, t, r, b);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Runs after super.onDraw but before the children are drawn, so whatever the listener
		// paints lies beneath them.
		super.onDraw(canvas);
		if (mOnDrawListener != null) {
			mOnDrawListener.onRelativeLayoutOnDraw(canvas);
		}
	}
}
