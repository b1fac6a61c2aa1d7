package com.syvitix.javaControl;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;

/**
 * TextView used across the app. A click listener turns it into a combo box (left aligned, "commbox"
 * background that switches to the pressed image while touched), unless SetCommboxFlag(true) was
 * called first, as tdxZdyTextView does. The constructor's second argument is a padding mode:
 * NO_PADDING drops the font padding, any other value keeps TextView's default.
 */
public class tdxTextView extends TextView {
	public static final int NO_PADDING = 0;

	protected App myApp = null;
	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";
	// Combo box look: set by setOnClickListener unless the tab flag is on.
	protected boolean mBCommboxFlag = false;
	protected boolean mTabFlag = false;

	public tdxTextView(Context context, int nPaddingMode) {
		super(context);
		myApp = (App) context.getApplicationContext();
		if (nPaddingMode == NO_PADDING) {
			setIncludeFontPadding(false);
		}
	}

	public void SetPadding(int l, int t, int r, int b) {
		setPadding(l, t, r, b);
	}

	/** Limits the text to nLines lines, ending with an ellipsis; 0 or less removes the limit. */
	public void setTdxTextLines(int nLines) {
		if (nLines > 0) {
			setMaxLines(nLines);
			setEllipsize(TextUtils.TruncateAt.END);
		} else {
			setMaxLines(Integer.MAX_VALUE);
			setEllipsize(null);
		}
	}

	/** true keeps the plain look when a click listener is set (tab/button use). */
	public void SetCommboxFlag(boolean bflag) {
		mTabFlag = bflag;
	}

	public void SetCommBoxBkg(String szNormal, String szPressed) {
		if (szNormal != null) {
			mszNormalBkg = szNormal;
		}
		if (szPressed != null) {
			mszPressedBkg = szPressed;
		}
		if (szNormal != null && szPressed != null) {
			setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
		}
	}

	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
		if (!mTabFlag) {
			mBCommboxFlag = true;
			setGravity(android.view.Gravity.LEFT | android.view.Gravity.CENTER_VERTICAL);
			setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mBCommboxFlag) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				setBackgroundDrawable(myApp.GetResDrawable(mszPressedBkg));
			} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
			}
		}
		return super.onTouchEvent(event);
	}

	/** The app gives its controls' text sizes in pixels (GetNormalSize, GetFontSize1080). */
	@Override
	public void setTextSize(float fSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}
}
