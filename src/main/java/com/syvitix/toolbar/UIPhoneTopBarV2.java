/*
 * Extends the phone top bar with a "我的" button on the far left and a second custom button at the
 * right end, both hidden at first. The "我的" button is shown only when the tool units passed to
 * SetTopBarTypeByString include TOOL_Grzx. Its click builds the personal-centre view once, places
 * it in the sliding menu and toggles the menu. The second button shows whenever setZdyBtnTwoText
 * gets non-empty text.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.SlidingMenu.SlidingMenu;

/* 手机版顶部标题栏V2: adds the personal-centre button (sliding menu), a second custom button and
 * the trade account drop title */
public class UIPhoneTopBarV2 extends UIPhoneTopBar {
	/**
	 * This number is sent with clicks on the second custom button, so the current view can tell it
	 * apart from the first button, whose number is BTN_ZDY 11.
	 */
	protected static final int BTN_ZDYTWO = 12;

	/** The personal-centre view shown in the sliding menu; built on first use. */
	public UIViewBase mGrzxViewBase = null;
	protected TextView mGrzxBtn = null;
	protected TextView mZdyBtnTwo = null;

	public UIPhoneTopBarV2(Context context, Handler handler) {
		super(context, handler);
		mClassName = "com.syvitix.toolbar.UIPhoneTopBarV2";
	}

	@Override
	public View InitView(Handler tmpHandler, Context context) {
		View theView = super.InitView(tmpHandler, context);
		// A top bar height of zero or less falls back to filling the parent.
		int nHeight = myApp.GetTopBarHeight() > 0 ? myApp.GetTopBarHeight() : LinearLayout.LayoutParams.MATCH_PARENT;

		mGrzxBtn = CreateBtn(context, myApp.ConvertJT2FT("我的"));
		mGrzxBtn.setVisibility(View.GONE);
		mGrzxBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The view is built on the first click only; later clicks find mGrzxViewBase set
				// and just toggle the menu.
				GetContViewByName(tdxItemInfo.TOOL_Grzx, null);
				SlidingMenu theMenu = myApp.GetSlidingMenu();
				if (theMenu != null) {
					theMenu.toggle();
				}
			}
		});
		// Index 0 puts the button before the back button.
		mLayout.addView(mGrzxBtn, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));

		mZdyBtnTwo = CreateBtn(context, "");
		mZdyBtnTwo.setVisibility(View.GONE);
		mZdyBtnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnClickZdyBtn(BTN_ZDYTWO, mZdyBtnTwo.getText().toString());
			}
		});
		// Appended after the first custom button, at the right end of the row.
		mLayout.addView(mZdyBtnTwo, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, nHeight));
		// The base InitView coloured the row before these buttons existed, so the colours are
		// applied again here.
		ResetView();
		return theView;
	}

	@Override
	public void ResetView() {
		super.ResetView();
		int nBtnColor = myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor");
		if (mGrzxBtn != null) {
			mGrzxBtn.setTextColor(nBtnColor);
		}
		if (mZdyBtnTwo != null) {
			mZdyBtnTwo.setTextColor(nBtnColor);
		}
	}

	@Override
	public void SetTopBarTypeByString(String[] szToolUnits) {
		// Hidden first, so the button shows only when this unit list names TOOL_Grzx again.
		if (mGrzxBtn != null) {
			mGrzxBtn.setVisibility(View.GONE);
		}
		super.SetTopBarTypeByString(szToolUnits);
	}

	@Override
	protected boolean SetToolUnit(String szUnit) {
		// Returning true keeps the base class from taking this unit as the right button's text.
		if (szUnit.equals(tdxItemInfo.TOOL_Grzx) && mGrzxBtn != null) {
			mGrzxBtn.setVisibility(View.VISIBLE);
			return true;
		}
		return false;
	}

	/**
	 * Returns the content view for a name. "Grzx" is the personal-centre view: built once, then
	 * placed in the sliding menu with the view object as the menu's tag.
	 */
	public View GetContViewByName(String szName, Bundle data) {
		// Any name other than TOOL_Grzx yields null.
		if (!tdxItemInfo.TOOL_Grzx.equals(szName)) {
			return null;
		}
		if (mGrzxViewBase == null) {
			mGrzxViewBase = UIViewManage.CreateViewBase(mContext, UIViewManage.UIViewDef.UIVIEW_VIEW_YHTGRZX, data);
			// If creation fails the field stays null and the next call tries again.
			if (mGrzxViewBase == null) {
				return null;
			}
			mGrzxViewBase.mViewType = UIViewManage.UIViewDef.UIVIEW_VIEW_YHTGRZX;
			View theView = mGrzxViewBase.InitView(mHandler, mContext);
			SlidingMenu theMenu = myApp.GetSlidingMenu();
			if (theView != null && theMenu != null) {
				ViewGroup theMenuLayout = (ViewGroup) theMenu.getMenu();
				// The menu's earlier content is removed, so it holds only the personal-centre
				// view.
				theMenuLayout.removeAllViews();
				theMenuLayout.addView(theView);
				theMenuLayout.setTag(mGrzxViewBase);
			}
		}
		// Later calls skip the build and return the same view.
		return mGrzxViewBase.GetShowView();
	}

	/** The trade account shown under the title; an empty text hides it. */
	public void SetDropTileText(String szText) {
		if (mCodeView == null) {
			return;
		}
		// Null or empty text hides the line entirely instead of leaving an empty row under the
		// title.
		if (szText == null || szText.isEmpty()) {
			mCodeView.setVisibility(View.GONE);
			return;
		}
		mCodeView.setText(szText + " ▼");
		mCodeView.setVisibility(View.VISIBLE);
	}

	public void setZdyBtnTwoText(String szText) {
		if (mZdyBtnTwo == null) {
			return;
		}
		mZdyBtnTwo.setText(szText);
		// Null or empty text removes the button from the layout, so it takes no space.
		mZdyBtnTwo.setVisibility(szText == null || szText.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
