package com.syvitix.GgBkView;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Stock page that switches between the stock itself and its sector index: it shows the stock
 * page (UIHqGgView) of the stock it was given, and the sector-members page (UIHqBkzsSubView)
 * when the native view reports that the security is a sector index. The stock comes as scroll
 * info (from UIHqScrollView) or in the bundle, and is passed on to the page shown.
 */
public class UIGgBkChgView extends UIViewBase
{
	//切换到板块成分股 param0:板块名称 param1:板块领域
	private static final int JAMSG_CHGTOBKZS = 1;
	//切换回个股
	private static final int JAMSG_CHGTOGG = 2;

	private static final int VIEW_HQGG = 791019520;
	private static final int VIEW_BKZSSUB = 543162368;

	private LinearLayout mLayout = null;
	private UIViewBase mCurViewBase = null;
	private Bundle mData = null;
	private String mszScrollDataInfo = null;
	private int mScrollInfoPtr = 0;
	private int mScrollInfoNo = 0;

	public UIGgBkChgView(Context context)
	{
		super(context);
		mNativeClass = "CUIGgBkChgView";
		mPhoneTopbarType = 11;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mHandler = ahandler;

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		ShowView(VIEW_HQGG, mData);
		return mLayout;
	}

	//显示指定类型的页面,替换当前页面
	private void ShowView(int nViewType, Bundle data)
	{
		if (mCurViewBase != null)
		{
			mCurViewBase.tdxUnActivity();
			mCurViewBase.ExitView();
			RemoveChildView(mCurViewBase);
			mCurViewBase = null;
		}
		mLayout.removeAllViews();

		UIViewBase theViewBase = UIViewManage.CreateViewBase(mContext, nViewType, data);
		if (theViewBase == null)
			return;
		theViewBase.mViewType = nViewType;
		theViewBase.setBundleData(data);
		if (nViewType == VIEW_HQGG)
		{
			if (mszScrollDataInfo != null)
				theViewBase.SetScrollInfo(mszScrollDataInfo);
			if (mScrollInfoPtr != 0)
				theViewBase.SetScrollInfo(mScrollInfoPtr, mScrollInfoNo);
		}

		RegistChildView(theViewBase);
		View theView = theViewBase.InitView(mHandler, mContext);
		if (theView == null)
			theView = theViewBase.GetShowView();
		if (theView != null)
		{
			LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			mLayout.addView(theView, LP_FF);
		}
		mCurViewBase = theViewBase;
		if (mViewActivityFlag)
			mCurViewBase.tdxActivity();
	}

	@Override
	public void SetScrollInfo(String szScrollDataInfo)
	{
		super.SetScrollInfo(szScrollDataInfo);
		mszScrollDataInfo = szScrollDataInfo;
	}

	@Override
	public void SetScrollInfo(int nInfoPtr, int nNo)
	{
		super.SetScrollInfo(nInfoPtr, nNo);
		mScrollInfoPtr = nInfoPtr;
		mScrollInfoNo = nNo;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
			mData = data;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID)
		{
			case JAMSG_CHGTOBKZS:
				if (param != null && mLayout != null)
				{
					Bundle data = new Bundle();
					data.putString("name", param.getParamByNo(0));
					data.putString("domain", param.getParamByNo(1));
					ShowView(VIEW_BKZSSUB, data);
				}
				break;
			case JAMSG_CHGTOGG:
				if (mLayout != null)
					ShowView(VIEW_HQGG, mData);
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		if (mCurViewBase != null)
			mCurViewBase.tdxActivity();
	}

	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
		if (mCurViewBase != null)
			mCurViewBase.tdxUnActivity();
	}

	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();
		if (mCurViewBase != null)
			mCurViewBase.onHqRefresh();
	}
}
