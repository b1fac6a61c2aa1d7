package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.zxgListView.UIZsHqZxgView;

/**
 * The self-selected stock screens of the quote tabs: 自选股A (537329664), 港股自选 (547356672) and
 * 期货自选 (544210944). They are the self-selected list of zxgListView; the Hong Kong and futures
 * tabs open it on the matching fixed sub-group, whose list tdxProcessHq.ProcessZxgInfo filters by
 * market, and give the group the user had back when they close.
 */
public class UIHqZxgView extends UIZsHqZxgView {
	private String mszOldGroupName = null;
	private String mszOldGroupID = null;

	public UIHqZxgView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		// mViewType is set before InitView; the group must be chosen before the list loads.
		if (mViewType == 547356672 || mViewType == 544210944) {
			mszOldGroupName = tdxProcessHq.GROUP_INFO.mszName;
			mszOldGroupID = tdxProcessHq.GROUP_INFO.mszGroupID;
		}
		if (mViewType == 547356672) {
			tdxProcessHq.SetGroupInfo(tdxProcessHq.NAMEARR[2], tdxProcessHq.ZXG_HK);
			mPhoneTobBarTxt = "港股自选";
		} else if (mViewType == 544210944) {
			tdxProcessHq.SetGroupInfo(tdxProcessHq.NAMEARR[3], tdxProcessHq.ZXG_QH);
			mPhoneTobBarTxt = "期货自选";
		}
		return super.InitView(ahandler, context);
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if (mszOldGroupID != null)
			tdxProcessHq.SetGroupInfo(mszOldGroupName, mszOldGroupID);
	}
}
