package com.syvitix.tdxUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar colouring for the immersive layouts: the content runs under the status bar, which
 * takes the top bar's colour (or stays see-through), and the top view gets the bar's height as
 * padding where it needs room for it.
 */
public class StatusBarUtil
{
	private static final String FAKE_STATUS_BAR_TAG = "tdxFakeStatusBar";

	public static int getStatusBarHeight(Context context)
	{
		int nResId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return nResId > 0 ? context.getResources().getDimensionPixelSize(nResId) : 0;
	}

	private static int ColorWithAlpha(int nColor, int nAlpha)
	{
		float a = 1 - nAlpha / 255f;
		return Color.argb(255, (int) (Color.red(nColor) * a), (int) (Color.green(nColor) * a), (int) (Color.blue(nColor) * a));
	}

	private static void SetBarColor(Activity activity, int nColor)
	{
		if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return;
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(nColor);
	}

	/** The drawer's content runs under the status bar, which shows the given colour. */
	public static void setColorForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int nColor, int nAlpha)
	{
		SetBarColor(activity, ColorWithAlpha(nColor, nAlpha));
		if (drawerLayout != null)
			drawerLayout.setFitsSystemWindows(false);
	}

	/** The drawer's content runs under a see-through status bar (nAlpha darkens it). */
	public static void setTranslucentForDrawerLayout(Activity activity, DrawerLayout drawerLayout, int nAlpha)
	{
		SetBarColor(activity, Color.argb(nAlpha, 0, 0, 0));
		if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		if (drawerLayout != null)
			drawerLayout.setFitsSystemWindows(false);
	}

	/** A see-through status bar; viewNeedOffset is moved down by the bar's height. */
	public static void setTranslucentForScrollView(Activity activity, int nAlpha, View viewNeedOffset)
	{
		setTranslucentForDrawerLayout(activity, null, nAlpha);
		if (activity != null && viewNeedOffset != null)
		{
			viewNeedOffset.setPadding(viewNeedOffset.getPaddingLeft(), getStatusBarHeight(activity),
					viewNeedOffset.getPaddingRight(), viewNeedOffset.getPaddingBottom());
		}
	}

	/** Removes a view standing in for the status bar from the window, if there is one. */
	public static void hideFakeStatusBarView(Activity activity)
	{
		if (activity == null)
			return;
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		View fakeView = decorView.findViewWithTag(FAKE_STATUS_BAR_TAG);
		if (fakeView != null)
			fakeView.setVisibility(View.GONE);
	}
}
