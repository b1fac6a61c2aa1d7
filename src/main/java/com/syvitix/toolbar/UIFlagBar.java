/*
 * Draws FLAG_NUM dots centred in one custom view and fills the dot whose index equals mCurFlagNum
 * in white, the rest in grey. SetCurFlagNum stores the page and asks for a redraw once the view
 * exists.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;

/* 页面指示条: dots under the minute and K-line charts, the current page's dot filled */
public class UIFlagBar extends UIViewBase {
	// Minute chart and K-line chart.
	private static final int FLAG_NUM = 2;
	private int mCurFlagNum = 0;

	public UIFlagBar(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	/**
	 * A value outside 0..FLAG_NUM-1 leaves every dot grey.
	 */
	public void SetCurFlagNum(int nNum) {
		mCurFlagNum = nNum;
		if (mViewGroup != null) {
			mViewGroup.invalidate();
		}
	}

	@Override
	public View InitView(Handler tmpHandler, Context context) {
		super.InitView(tmpHandler, context);
		mHandler = tmpHandler;
		View theView = new View(context) {
			private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			@Override
			protected void onDraw(Canvas canvas) {
				// Example: height 40 and width 200 give radius 10 and gap 40; start is (200-40)/2
				// = 80, so the dots sit at x 80 and 120 with y 20.
				float fRadius = getHeight() / 4f;
				float fGap = fRadius * 4;
				float fStart = (getWidth() - fGap * (FLAG_NUM - 1)) / 2f;
				for (int i = 0; i < FLAG_NUM; i++) {
					mPaint.setColor(i == mCurFlagNum ? 0xffffffff : 0xff808080);
					canvas.drawCircle(fStart + i * fGap, getHeight() / 2f, fRadius, mPaint);
				}
			}
		};
		SetShowView(theView);
		// Keeping the view here lets SetCurFlagNum invalidate it; before InitView it is null and
		// only the number is stored.
		mViewGroup = theView;
		return theView;
	}
}
