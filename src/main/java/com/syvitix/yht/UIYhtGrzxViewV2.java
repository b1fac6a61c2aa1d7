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
import com.syvitix.tdxMsgZx.MsgServiceManager;

/**
 * The personal centre shown in the sliding menu: who is signed in to the account service (or a
 * sign-in entry), the unread message count, and the entries of the account and message screens.
 */
public class UIYhtGrzxViewV2 extends UIViewBase
{
	/** Unread messages of one message column. */
	public static class LmTabNReadInfo
	{
		public String mColId = "";
		public int nRead = 0;

		public LmTabNReadInfo(String szColId, int nReadNum)
		{
			mColId = szColId;
			nRead = nReadNum;
		}
	}

	private LinearLayout mLayout = null;
	private TextView mTxtUser = null;
	private TextView mTxtMsg = null;

	public UIYhtGrzxViewV2(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "个人中心";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));

		mTxtUser = AddRow(context, "", 0);
		mTxtUser.setGravity(Gravity.CENTER);
		mTxtUser.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Signed in: the account management; otherwise the sign-in.
				myApp.OpenMainView(IsLogin() ? UIViewManage.UIViewDef.UIVIEW_VIEW_YHTZHGL
						: UIViewManage.UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, 2, null);
			}
		});
		mTxtMsg = AddRow(context, "", UIViewManage.UIViewDef.UIVIEW_VIEW_MSGZX);
		AddRow(context, "我的收藏", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTWDSC);
		AddRow(context, "订阅提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTDYTX);
		AddRow(context, "个股提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTCXGGTX);
		AddRow(context, "系统提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXTTX);
		AddRow(context, "个人资料", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTGRZL);

		ScrollView theScroll = new ScrollView(context);
		theScroll.addView(mLayout);
		SetShowView(theScroll);
		RefreshState();
		return theScroll;
	}

	/** A row of the menu; a non-zero view type opens that screen when tapped. */
	private TextView AddRow(Context context, String szText, final int nViewType)
	{
		TextView theRow = new TextView(context);
		theRow.setText(myApp.ConvertJT2FT(szText));
		theRow.setTextSize(16);
		theRow.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theRow.setGravity(Gravity.CENTER_VERTICAL);
		int nPad = (int) (15 * myApp.GetHRate());
		theRow.setPadding(nPad, 0, nPad, 0);
		if (nViewType != 0)
		{
			theRow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					myApp.OpenMainView(nViewType, 2, null);
				}
			});
		}
		mLayout.addView(theRow, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
		return theRow;
	}

	private boolean IsLogin()
	{
		MsgServiceManager theManager = myApp.GetMsgServiceManager();
		return theManager != null && theManager.GetSendDataManager() != null && theManager.IsLoginOk();
	}

	/** Shows the signed-in account (or the sign-in entry) and the unread count. */
	private void RefreshState()
	{
		if (mTxtUser == null)
		{
			return;
		}
		if (IsLogin())
		{
			MsgServiceManager.YhtZhInfo theInfo = myApp.GetMsgServiceManager().GetYhtZhInfo();
			String szName = theInfo.mszZhmc.isEmpty() ? theInfo.mszYhtZh : theInfo.mszZhmc;
			mTxtUser.setText(myApp.ConvertJT2FT(szName));
		}
		else
		{
			mTxtUser.setText(myApp.ConvertJT2FT("登录/注册"));
		}
		QueryMsgCount();
	}

	/** Shows the unread count the app holds (RootView.ResolverQueryMsgCount keeps it). */
	public void QueryMsgCount()
	{
		if (mTxtMsg == null)
		{
			return;
		}
		int nNum = myApp.GetYhtMsgNum();
		mTxtMsg.setText(myApp.ConvertJT2FT(nNum > 0 ? "消息中心(" + nNum + ")" : "消息中心"));
	}

	/** The account service was signed out: back to the sign-in entry. */
	public void refreshExitYhtView()
	{
		RefreshState();
	}

	@Override
	public void tdxReActivity()
	{
		super.tdxReActivity();
		RefreshState();
	}
}
