package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.FrameCfg.tdxItemInfo;

import java.util.ArrayList;

/**
 * Base of the screens built from a frame item (UIConfig.xml): list, tab guide and frame-section
 * views. It builds the child pages of an item and tells the layout whether the item wants its
 * top and bottom bars.
 */
public class UITdxZdyView extends UIViewBase
{
	public UITdxZdyView(Context context)
	{
		super(context);
	}

	//自定义页面是否显示底部bar(由项配置决定)
	public boolean HasBottomBar()
	{
		return mTdxBaseItemInfo != null && mTdxBaseItemInfo.HasBottomBar();
	}

	//自定义页面是否显示顶部bar(由项配置决定,无配置时显示)
	public boolean HasTopBar()
	{
		return mTdxBaseItemInfo == null || mTdxBaseItemInfo.HasTopBar();
	}

	/**
	 * Builds the page for item nNo of theItemList as a child view of theOwner. The returned view
	 * carries its UIViewBase as tag; nCurNo equal to nNo activates the page at once. An item that
	 * builds no view gives an empty page, so the pager always has a view to show.
	 */
	public static View CreateZdyView(UIViewBase theOwner, Context context, tdxItemInfo theParentItem, ArrayList<tdxItemInfo> theItemList, int nNo, int nCurNo, Bundle theDefaultData)
	{
		UIViewBase theViewBase = null;
		if (theItemList != null && nNo >= 0 && nNo < theItemList.size())
		{
			tdxItemInfo theItemInfo = theItemList.get(nNo);
			Bundle theData = (theDefaultData == null) ? new Bundle() : new Bundle(theDefaultData);
			theViewBase = UIViewManage.OemCreateViewBase(context, theItemInfo.mstrID, theData);
		}

		if (theViewBase == null || theViewBase.GetShowView() == null)
			return new LinearLayout(context);

		theOwner.RegistChildView(theViewBase);
		View theView = theViewBase.GetShowView();
		theView.setTag(theViewBase);
		if (nCurNo == nNo)
			theViewBase.tdxActivity();

		return theView;
	}

	//子页面被移出时退出对应的UIViewBase
	public void DestroyViewPagerItem(Object obj)
	{
		if (!(obj instanceof View))
			return;
		Object theTag = ((View) obj).getTag();
		if (theTag instanceof UIViewBase)
		{
			UIViewBase theViewBase = (UIViewBase) theTag;
			theViewBase.tdxUnActivity();
			theViewBase.ExitView();
			RemoveChildView(theViewBase);
		}
	}
}
