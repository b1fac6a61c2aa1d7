package com.syvitix.GgBkView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Stock page that switches between the stock itself and its sector index: it shows the stock
 * page (UIHqGgView) of the stock it was given, and the sector-members page (UIHqBkzsSubView)
 * when the native view reports that the security is a sector index. The stock comes as scroll
 * info (from UIHqScrollView) or in the bundle, and is passed on to the page shown. It swaps its
 * pages as UIHqScrollView does, without paging between rows.
 */
public class UIGgBkChgView extends UIHqScrollView
{
	//切换到板块成分股 param0:板块名称 param1:板块领域
	private static final int JAMSG_CHGTOBKZS = 1;
	//切换回个股
	private static final int JAMSG_CHGTOGG = 2;

	private static final int VIEW_HQGG = 791019520;
	private static final int VIEW_BKZSSUB = 543162368;

	private String mszScrollDataInfo = null;
	private int mScrollInfoPtr = 0;
	private int mScrollInfoNo = 0;

	public UIGgBkChgView(Context context)
	{
		super(context);
		mNativeClass = "CUIGgBkChgView";
		mPhoneTopbarType = 11;
	}

	//显示个股页面
	@Override
	protected void ShowCurRow()
	{
		ShowView(VIEW_HQGG, mData, mszScrollDataInfo, mScrollInfoPtr, mScrollInfoNo);
	}

	@Override
	protected void OnFlingGesture(int nDirect)
	{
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
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID)
		{
			case JAMSG_CHGTOBKZS:
				if (param != null && mLayout != null)
				{
					Bundle data = new Bundle();
					data.putString(tdxKEY.KEY_NAME, param.getParamByNo(0));
					data.putString(tdxKEY.KEY_DOMAIN, param.getParamByNo(1));
					ShowView(VIEW_BKZSSUB, data, null, 0, 0);
				}
				break;
			case JAMSG_CHGTOGG:
				if (mLayout != null)
					ShowCurRow();
				break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
