package com.syvitix.yht;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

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
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView theScroll = new ScrollView(context);
		theScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		theScroll.addView(mLayout);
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
			AddRow(myApp.ConvertJT2FT("栏目" + info.mColId + " 未读消息: " + info.nRead), true);
			nShown++;
		}
		if (nShown == 0)
		{
			AddRow(myApp.ConvertJT2FT("暂无提醒"), false);
		}
	}

	private void AddRow(String szText, boolean bOpen)
	{
		TextView theRow = new TextView(mContext);
		theRow.setText(szText);
		theRow.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theRow.setGravity(Gravity.CENTER_VERTICAL);
		int nPad = (int) (15 * myApp.GetHRate());
		theRow.setPadding(nPad, 0, nPad, 0);
		if (bOpen)
		{
			theRow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					myApp.OpenMainView(UIViewManage.UIViewDef.UIVIEW_VIEW_MSGZX, 2, null);
				}
			});
		}
		mLayout.addView(theRow, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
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
