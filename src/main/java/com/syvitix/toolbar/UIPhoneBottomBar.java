/*
 * Builds one weighted button per visible frame item of the V3 frame config and keeps mItemList and
 * mBtnList in the same order. A click goes through onClickImgBtn to ClickItem. ClickItem finds the
 * item, records the previous menu id, stores the new one in the static mszCurMenuId, recolours the
 * buttons and opens the item's view through tdxZdyListViewClickProcess. Since mszCurMenuId is
 * static, a bar built later marks the same button as selected.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;

import java.util.ArrayList;

/* 手机版底部工具栏: one button per frame item of the frame config; a click opens the item's view */
public class UIPhoneBottomBar extends UIBottomBar {
	/** Id of the frame item whose button is selected; shared by every bar instance. */
	protected static String mszCurMenuId = "";
	protected LinearLayout mLayout = null;
	protected ArrayList<tdxItemInfo> mItemList = new ArrayList<tdxItemInfo>();
	protected ArrayList<LinearLayout> mBtnList = new ArrayList<LinearLayout>();
	/**
	 * The previous menu id is kept per instance, so SetLastFoucsBtnSel can restore it.
	 */
	protected String mszLastMenuId = "";

	public UIPhoneBottomBar(Context context) {
		super(context);
		mClassName = "com.syvitix.toolbar.UIPhoneBottomBar";
	}

	@Override
	public View InitView(Handler tmpHandler, Context context) {
		super.InitView(tmpHandler, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		// mViewGroup is set to the same row, so code working through the base class reaches these
		// buttons.
		mViewGroup = mLayout;
		// InitView can run again on the same instance, so both lists are cleared before the
		// buttons are rebuilt, keeping them index for index.
		mItemList.clear();
		mBtnList.clear();
		tdxFrameCfgV3 theFrameCfg = myApp.GetTdxFrameV3();
		// With no frame config the bar gets no buttons.
		int nNum = theFrameCfg == null ? 0 : theFrameCfg.GetFrameBtnNum();
		for (int i = 0; i < nNum; i++) {
			tdxItemInfo theItemInfo = theFrameCfg.GetItemInfo(i);
			// Hidden items are skipped, so a button's index can differ from its item's index in
			// the frame config.
			if (theItemInfo == null || theItemInfo.IsHideItem()) {
				continue;
			}
			AddBtn(context, theItemInfo);
		}
		ResetView();
		// This marks the button of the menu selected before, possibly by another bar instance.
		SetBtnSel(mszCurMenuId);
		SetShowView(mLayout);
		return mLayout;
	}

	protected void AddBtn(Context context, final tdxItemInfo theItemInfo) {
		LinearLayout theBtn = new LinearLayout(context);
		theBtn.setOrientation(LinearLayout.VERTICAL);
		theBtn.setGravity(Gravity.CENTER);
		ImageView theImage = new ImageView(context);
		// An empty image name gives no drawable, and the 24-unit image slot stays empty above the
		// title.
		Drawable theDrawable = theItemInfo.mstrImage.isEmpty() ? null : myApp.GetResDrawable(theItemInfo.mstrImage);
		if (theDrawable != null) {
			theImage.setImageDrawable(theDrawable);
		}
		theBtn.addView(theImage, new LinearLayout.LayoutParams((int) (24 * myApp.GetHRate()), (int) (24 * myApp.GetVRate())));
		TextView theText = new TextView(context);
		theText.setText(myApp.ConvertJT2FT(theItemInfo.mstrTitle));
		theText.setTextSize(11);
		theText.setGravity(Gravity.CENTER);
		theBtn.addView(theText);
		theBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing false means a tap on the button already selected does nothing.
				onClickImgBtn(theItemInfo.mstrID, false);
			}
		});
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_Btn.weight = 1;
		mLayout.addView(theBtn, LP_Btn);
		mItemList.add(theItemInfo);
		mBtnList.add(theBtn);
	}

	/** Colours the buttons: the selected one in the selected text colour. */
	protected void SetBtnSel(String szId) {
		int nTxtColor = myApp.GetTdxColorSetV2().GetBottomBarColor("TxtColor");
		int nSelColor = myApp.GetTdxColorSetV2().GetBottomBarColor("SelTxtColor");
		for (int i = 0; i < mBtnList.size(); i++) {
			// Both lists share indexes; the text view is the button's second child, since the
			// image was added first.
			boolean bSel = mItemList.get(i).mstrID.equals(szId);
			LinearLayout theBtn = mBtnList.get(i);
			theBtn.setSelected(bSel);
			((TextView) theBtn.getChildAt(1)).setTextColor(bSel ? nSelColor : nTxtColor);
		}
	}

	protected tdxItemInfo FindItem(String szId) {
		for (tdxItemInfo theItemInfo : mItemList) {
			if (theItemInfo.mstrID.equals(szId)) {
				return theItemInfo;
			}
		}
		return null;
	}

	/**
	 * Selects the button of szPageId and opens its view; the current menu opens again only when
	 * bflash is set.
	 */
	@Override
	public void onClickImgBtn(String szPageId, boolean bflash) {
		ClickItem(szPageId, null, bflash);
	}

	protected void ClickItem(String szPageId, Bundle data, boolean bflash) {
		tdxItemInfo theItemInfo = FindItem(szPageId);
		// An id with no button here is looked up in the whole frame config, so its view still
		// opens, though SetBtnSel then selects no button.
		if (theItemInfo == null && myApp.GetTdxFrameV3() != null) {
			theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szPageId);
		}
		if (theItemInfo == null) {
			return;
		}
		// Example: if mszCurMenuId is "A", onClickImgBtn("A", false) returns here, while
		// OnClickBtn("A") passes true and opens the view again.
		if (szPageId.equals(mszCurMenuId) && !bflash) {
			return;
		}
		mszLastMenuId = mszCurMenuId;
		mszCurMenuId = szPageId;
		SetBtnSel(szPageId);
		new tdxZdyListViewClickProcess(mContext).onClickZdyListItem(theItemInfo, data);
	}

	@Override
	public void OnClickBtn(String szID) {
		// Opens the item's view again even when its button is already selected.
		onClickImgBtn(szID, true);
	}

	/** Selects the button whose item opens a view of this type. */
	@Override
	public void SetFoucsBtn(int nViewType) {
		for (tdxItemInfo theItemInfo : mItemList) {
			// The first button whose item creates this view type wins; with no match, the
			// selection stays as it was.
			if (theItemInfo.GetCreateViewID(null) == nViewType) {
				mszCurMenuId = theItemInfo.mstrID;
				SetBtnSel(mszCurMenuId);
				return;
			}
		}
	}

	@Override
	public void UnSetBtnFoucs() {
		// The cleared selection is saved as the last one, so SetLastFoucsBtnSel can restore it.
		mszLastMenuId = mszCurMenuId;
		mszCurMenuId = "";
		SetBtnSel("");
	}

	@Override
	public void SetLastFoucsBtnSel() {
		mszCurMenuId = mszLastMenuId;
		SetBtnSel(mszLastMenuId);
	}
}
