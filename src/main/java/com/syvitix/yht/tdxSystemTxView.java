package com.syvitix.yht;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;

import java.util.ArrayList;

/**
 * System reminders (系统提醒): the unread messages of each message column as the last count
 * query left them (App.GetMsgIdNreadList); a row opens the message centre.
 */
public class tdxSystemTxView extends UIViewBase
{
	private LinearLayout mLayout = null;

	public tdxSystemTxView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "系统提醒";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mLayout = new LinearLayout(context);
		ScrollView theScroll = UIYhtGrzxViewV2.RowList(myApp, mLayout);
		SetShowView(theScroll);
		AddShowView();
		return theScroll;
	}

	private void AddShowView()
	{
		mLayout.removeAllViews();
		ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> theList = myApp.GetMsgIdNreadList();
		int nShown = 0;
		for (UIYhtGrzxViewV2.LmTabNReadInfo info : theList)
		{
			if (info == null || info.nRead <= 0)
			{
				continue;
			}
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "栏目" + info.mColId + " 未读消息: " + info.nRead, UIViewManage.UIViewDef.UIVIEW_VIEW_MSGZX, null);
			nShown++;
		}
		if (nShown == 0)
		{
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "暂无提醒", 0, null);
		}
	}

	@Override
	public void tdxReActivity()
	{
		super.tdxReActivity();
		if (mLayout != null)
		{
			AddShowView();
		}
	}
}
