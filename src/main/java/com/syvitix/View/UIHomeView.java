package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;

/**
 * Home page: the function menu (UISyMenuView) on top and the home web page (UISyWebView)
 * below it, each a child view of this page.
 */
public class UIHomeView extends UIViewBase
{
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

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(layout);

		// The menu takes two fifths of the page, the web page the rest.
		layout.addView(AddChildView(new UISyMenuView(context), UIViewManage.UIViewDef.UIVIEW_VIEW_SYMENU, ahandler, context),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
		layout.addView(AddChildView(new UISyWebView(context), UIViewManage.UIViewDef.UIVIEW_VIEW_ZXSY, ahandler, context),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3));
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));

		return layout;
	}

	//建立子页面,登记为本页的子页面
	private View AddChildView(UIViewBase theChild, int nViewType, Handler ahandler, Context context)
	{
		theChild.mViewType = nViewType;
		RegistChildView(theChild);
		return theChild.InitView(ahandler, context);
	}
}
