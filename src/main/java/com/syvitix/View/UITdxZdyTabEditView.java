/*
 * InitView takes the guide as the parent of this page's item, LoadItemInfo builds the edit order,
 * and ResetListView draws one row per tab from it. The check boxes and the move-up buttons change
 * the two lists in place and mark them as changed. ExitView then calls SaveData, which writes and
 * notifies only when something changed. All state lives in this page until that save.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the tabs of a tab guide (UITdxZdyGuideView): which of its content tabs are shown and in
 * what order. It is opened from the guide's more item, whose parent item is the guide. The result
 * is stored under the guide item's ID as [{"ID":..,"HideFlag":0|1},...], the form the guide loads,
 * and the guide is told to reload. Head and tail tabs (HoldPlace -1/1) and the more item itself
 * are not edited.
 */
public class UITdxZdyTabEditView extends UIViewBase
{
	private tdxItemInfo mGuideItemInfo = null;
	/**
	 * Parallel to mHideFlagList: the same index always means the same tab, so every change must
	 * update both lists together.
	 */
	private ArrayList<tdxItemInfo> mListItemInfo = new ArrayList<tdxItemInfo>();
	private ArrayList<Integer> mHideFlagList = new ArrayList<Integer>();
	private tdxSharedReferences mSharedReference;
	private LinearLayout mListLayout = null;
	/**
	 * Set by any toggle or move, and cleared once it has been saved.
	 */
	private boolean mbChanged = false;

	public UITdxZdyTabEditView(Context context)
	{
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "栏目设置";
		mbUseZdyTitle = true;
		mSharedReference = new tdxSharedReferences(context);
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);

		// Without a base item the guide stays null, the list stays empty and SaveData writes
		// nothing.
		if (mTdxBaseItemInfo != null)
			mGuideItemInfo = mTdxBaseItemInfo.mParantItemInfo;
		LoadItemInfo();

		ScrollView theScroll = new ScrollView(context);
		mListLayout = new LinearLayout(context);
		mListLayout.setOrientation(LinearLayout.VERTICAL);
		theScroll.addView(mListLayout);
		theScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		SetShowView(theScroll);

		ResetListView();
		return theScroll;
	}

	//当前排列:已存储的顺序在前,其余内容项按配置顺序在后
	private void LoadItemInfo()
	{
		mListItemInfo.clear();
		mHideFlagList.clear();
		if (mGuideItemInfo == null || mGuideItemInfo.mChildList == null)
			return;

		// The stored order is keyed by the guide's ID, the same key SaveData writes.
		String szJsonInfo = mSharedReference.getStringValue(mGuideItemInfo.mstrID);
		if (szJsonInfo != null && !szJsonInfo.isEmpty())
		{
			try
			{
				JSONArray theJsonArray = new JSONArray(szJsonInfo);
				for (int i = 0; i < theJsonArray.length(); i++)
				{
					JSONObject theJson = theJsonArray.getJSONObject(i);
					tdxItemInfo theChildItem = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(theJson.optString("ID"));
					// Unknown IDs, tabs that may not be edited and repeated IDs are skipped. A
					// missing HideFlag reads as 0, so the tab is shown.
					if (IsEditItem(theChildItem) && !mListItemInfo.contains(theChildItem))
					{
						mListItemInfo.add(theChildItem);
						mHideFlagList.add(theJson.optInt("HideFlag"));
					}
				}
			} catch (JSONException e)
			{
				// A malformed entry ends the stored pass; the tabs read before it keep their order
				// and the rest come from the config pass.
				e.printStackTrace();
			}
		}

		// Tabs not yet placed follow in config order with their configured visibility. Example:
		// stored [B, A] and config A, B, C give B, A, C.
		for (int i = 0; i < mGuideItemInfo.mChildList.size(); i++)
		{
			tdxItemInfo theChildItem = mGuideItemInfo.mChildList.get(i);
			if (IsEditItem(theChildItem) && !mListItemInfo.contains(theChildItem))
			{
				mListItemInfo.add(theChildItem);
				mHideFlagList.add(theChildItem.IsHideItem() ? 1 : 0);
			}
		}
	}

	private boolean IsEditItem(tdxItemInfo theItem)
	{
		// The page's own item is the guide's more item, so it is left out here.
		if (theItem == null || theItem == mTdxBaseItemInfo)
			return false;
		String szHoldPlace = theItem.getRunParamValue("HoldPlace");
		return !("-1".equals(szHoldPlace) || "1".equals(szHoldPlace));
	}

	//每行:显示勾选框(标题)和"上移"按钮
	private void ResetListView()
	{
		mListLayout.removeAllViews();
		// The row height is scaled from 80 units by the vertical rate.
		int nRowHeight = (int)(80 * myApp.GetVRate());
		int nTxtColor = myApp.GetTdxColorSetV2().GetSettingColor("TxtColor");
		for (int i = 0; i < mListItemInfo.size(); i++)
		{
			// Final copy of the index for the listeners; it stays valid because every move
			// rebuilds all rows.
			final int nNo = i;
			LinearLayout theRow = new LinearLayout(mContext);
			theRow.setGravity(Gravity.CENTER_VERTICAL);

			CheckBox theCheck = new CheckBox(mContext);
			theCheck.setText(myApp.ConvertJT2FT(mListItemInfo.get(i).mstrTitle));
			theCheck.setTextColor(nTxtColor);
			// Checked means shown, that is HideFlag 0.
			theCheck.setChecked(mHideFlagList.get(i) == 0);
			theCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					mHideFlagList.set(nNo, isChecked ? 0 : 1);
					mbChanged = true;
				}
			});
			theRow.addView(theCheck, new LinearLayout.LayoutParams(0, nRowHeight, 1));

			tdxTextView theUpBtn = new tdxTextView(mContext, 0);
			theUpBtn.setText(myApp.ConvertJT2FT("上移"));
			theUpBtn.setTextColor(nTxtColor);
			theUpBtn.setGravity(Gravity.CENTER);
			theUpBtn.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if (nNo > 0)
					{
						// Removing at nNo and inserting at nNo-1 swaps the tab with the one above
						// it, for example index 2 goes to 1. The first row ignores the button.
						mListItemInfo.add(nNo - 1, mListItemInfo.remove(nNo));
						mHideFlagList.add(nNo - 1, mHideFlagList.remove(nNo));
						mbChanged = true;
						// A full rebuild gives each listener the index that matches the new order.
						ResetListView();
					}
				}
			});
			theRow.addView(theUpBtn, new LinearLayout.LayoutParams((int)(150 * myApp.GetHRate()), nRowHeight));
			mListLayout.addView(theRow);
		}
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		// Saving happens as the page closes, so the guide reloads only once per edit session.
		SaveData();
	}

	//存储并通知标签页重新调入
	private void SaveData()
	{
		if (!mbChanged || mGuideItemInfo == null)
			return;
		// Cleared first so that a second ExitView does not write again.
		mbChanged = false;

		JSONArray theJsonArray = new JSONArray();
		try
		{
			for (int i = 0; i < mListItemInfo.size(); i++)
			{
				JSONObject theJson = new JSONObject();
				theJson.put("ID", mListItemInfo.get(i).mstrID);
				theJson.put("HideFlag", mHideFlagList.get(i));
				theJsonArray.put(theJson);
			}
		} catch (JSONException e)
		{
			// If a put fails, the entries built so far are still stored.
			e.printStackTrace();
		}
		mSharedReference.putValue(mGuideItemInfo.mstrID, theJsonArray.toString());

		// A guide that has no view at the moment gets no notification; the stored order is still
		// written.
		if (mGuideItemInfo.mRelativeViewBase != null)
			mGuideItemInfo.mRelativeViewBase.onNotify(1342177428, new tdxParam(), 0);
	}
}
