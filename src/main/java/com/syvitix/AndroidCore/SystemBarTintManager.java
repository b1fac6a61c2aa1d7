package com.syvitix.AndroidCore;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.syvitix.tdxUtil.StatusBarUtil;

/**
 * Colours the area behind a translucent status bar (Android 4.4): a view of the status bar's
 * height is laid over the top of the window's decor view.
 */
public class SystemBarTintManager
{
	private View mStatusBarTintView = null;

	public SystemBarTintManager(Activity activity)
	{
		ViewGroup decorView = (ViewGroup)activity.getWindow().getDecorView();
		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
		lp.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(lp);
		mStatusBarTintView.setVisibility(View.GONE);
		decorView.addView(mStatusBarTintView);
	}

	public void setStatusBarTintEnabled(boolean bEnabled)
	{
		mStatusBarTintView.setVisibility(bEnabled ? View.VISIBLE : View.GONE);
	}

	public void setStatusBarTintColor(int nColor)
	{
		mStatusBarTintView.setBackgroundColor(nColor);
	}
}
