package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * Home page: the function menu (UISyMenuView) on top and the home web page (UISyWebView)
 * below it, each a child view of this page.
 */
public class UIHomeView extends UIViewBase
{
	private UISyMenuView mMenuView = null;
	private UISyWebView mWebView = null;

	public UIHomeView(Context context)
	{
		super(context);
		mNativeClass = "CUIHomeView";
		mPhoneTobBarTxt = "首页";
		mPhoneTopbarType = 1;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mHandler = ahandler;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(layout);

		mMenuView = new UISyMenuView(context);
		mMenuView.mViewType = 721420288;
		RegistChildView(mMenuView);
		View theMenu = mMenuView.InitView(ahandler, context);

		mWebView = new UISyWebView(context);
		mWebView.mViewType = 552599552;
		RegistChildView(mWebView);
		View theWeb = mWebView.InitView(ahandler, context);

		// The menu takes two fifths of the page, the web page the rest.
		layout.addView(theMenu, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
		layout.addView(theWeb, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3));
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));

		return layout;
	}
}
