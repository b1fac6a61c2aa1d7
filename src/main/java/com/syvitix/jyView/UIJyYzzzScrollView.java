/*
 * InitView builds a row of equal-width tab buttons over a frame, then shows tab 0. ShowTab creates
 * a tab's screen only once: it passes in the bundle saved by setBundleData, registers the screen
 * as a child and caches its view. Later switches only swap the frame's content. Subclasses can
 * change the tab names and the screens behind them through the protected factory methods; every
 * tab past index 1 uses CreateRecordView.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.jyViewV2.V2JyCxListView;
import com.syvitix.jyViewV2.V2JyYhZZqView;
import com.syvitix.jyViewV2.V2JyZqZYhView;

/**
 * Bank-securities transfer (银证转账, view types 1363148800 and 1396899840): tabs for the
 * bank-to-securities transfer, the securities-to-bank transfer and the transfer records. Each
 * tab's screen is built when first shown and gets this screen's bundle.
 */
public class UIJyYzzzScrollView extends UIViewBase
{
	/**
	 * Saved so that screens built later, on first show, still get the bundle; a bundle set after a
	 * tab was built does not reach that tab.
	 */
	private Bundle mBundleData = null;
	private FrameLayout mContent = null;
	private UIViewBase[] mTabViews = null;
	private View[] mTabShowViews = null;
	private tdxButton[] mTabButtons = null;
	/**
	 * Stays -1 until the first ShowTab, so tab 0 is never skipped as already current.
	 */
	protected int mCurTab = -1;

	public UIJyYzzzScrollView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "银证转账";
	}

	protected String[] GetTabNames()
	{
		return new String[] { "银行转证券", "证券转银行", "转账查询" };
	}

	protected UIViewBase CreateTabView(int nTab)
	{
		switch (nTab)
		{
		case 0:
			return new V2JyYhZZqView(mContext);
		case 1:
			return new V2JyZqZYhView(mContext);
		default:
			return CreateRecordView();
		}
	}

	/** The transfer records (function 1124 by default, tradecfg YZZZCXQUERY). */
	protected UIViewBase CreateRecordView()
	{
		return new V2JyCxListView(mContext, "转账查询", "TM_YZZZCX", "YZZZCX", "日期,业务,金额,币种,状态",
				"142,131,300,132,147", "1124,转账查询")
		{
		};
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		mBundleData = data;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		String[] szTabs = GetTabNames();
		// The three arrays are sized from the tab names, so a subclass returning more names gets
		// more tabs.
		mTabViews = new UIViewBase[szTabs.length];
		mTabShowViews = new View[szTabs.length];
		mTabButtons = new tdxButton[szTabs.length];
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout tabBar = new LinearLayout(context);
		for (int i = 0; i < szTabs.length; i++)
		{
			final int nTab = i;
			mTabButtons[i] = new tdxButton(context);
			mTabButtons[i].setText(myApp.ConvertJT2FT(szTabs[i]));
			mTabButtons[i].setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					ShowTab(nTab);
				}
			});
			// Zero width with weight 1 gives each button an equal share of the bar.
			tabBar.addView(mTabButtons[i], new LinearLayout.LayoutParams(0, myApp.GetCtrlHeight(), 1));
		}
		layout.addView(tabBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		mContent = new FrameLayout(context);
		layout.addView(mContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		SetShowView(layout);
		// Called only after the arrays and mContent exist, since ShowTab returns early while
		// mTabViews is null.
		ShowTab(0);
		return layout;
	}

	/** Shows tab nTab, building its screen the first time. */
	public void ShowTab(int nTab)
	{
		// Ignores calls made before InitView, tabs out of range and the tab already shown.
		if (mTabViews == null || nTab < 0 || nTab >= mTabViews.length || nTab == mCurTab)
			return;
		if (mTabViews[nTab] == null)
		{
			mTabViews[nTab] = CreateTabView(nTab);
			// The bundle goes in before the child's InitView, so the child can use it while
			// building.
			mTabViews[nTab].setBundleData(mBundleData);
			RegistChildView(mTabViews[nTab]);
			mTabShowViews[nTab] = mTabViews[nTab].InitView(mHandler, mContext);
			// When InitView returns null, the child's show view is used instead; if both are null,
			// the frame stays empty for that tab.
			if (mTabShowViews[nTab] == null)
				mTabShowViews[nTab] = mTabViews[nTab].GetShowView();
		}
		// Only the visible child is attached; hidden tabs keep their built views for reuse.
		mContent.removeAllViews();
		if (mTabShowViews[nTab] != null)
			mContent.addView(mTabShowViews[nTab]);
		// Exactly one button is marked selected, the one for nTab.
		for (int i = 0; i < mTabButtons.length; i++)
			mTabButtons[i].setSelected(i == nTab);
		mCurTab = nTab;
	}
}
