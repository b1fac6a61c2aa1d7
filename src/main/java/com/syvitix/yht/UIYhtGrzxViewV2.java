package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxParam;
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
		ScrollView theScroll = RowList(myApp, mLayout);

		mTxtUser = AddRow(myApp, mLayout, "", 0, null);
		mTxtUser.setGravity(Gravity.CENTER);
		mTxtUser.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Signed in: the account management; otherwise the sign-in.
				myApp.OpenMainView(IsLogin(myApp) ? UIViewManage.UIViewDef.UIVIEW_VIEW_YHTZHGL
						: UIViewManage.UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, 2, null);
				CloseMenu(myApp);
			}
		});
		mTxtMsg = AddRow(myApp, mLayout, "", UIViewManage.UIViewDef.UIVIEW_VIEW_MSGZX, null);
		AddRow(myApp, mLayout, "我的收藏", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTWDSC, null);
		AddRow(myApp, mLayout, "订阅提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTDYTX, null);
		AddRow(myApp, mLayout, "个股提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTCXGGTX, null);
		AddRow(myApp, mLayout, "系统提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXTTX, null);
		AddRow(myApp, mLayout, "个人资料", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTGRZL, null);

		SetShowView(theScroll);
		RefreshState();
		return theScroll;
	}

	/** Holds the rows of a menu list (layout) in a scroll view on the account screens' background. */
	public static ScrollView RowList(App app, LinearLayout layout)
	{
		layout.setOrientation(LinearLayout.VERTICAL);
		ScrollView theScroll = new ScrollView(layout.getContext());
		theScroll.setBackgroundColor(app.GetTdxColorSetV2().GetZhglColor("BackColor"));
		theScroll.addView(layout);
		return theScroll;
	}

	/**
	 * A row of a menu list of the account and message screens; a non-zero view type opens that
	 * screen (with data) when tapped.
	 */
	public static TextView AddRow(final App app, LinearLayout layout, String szText, final int nViewType, final Bundle data)
	{
		TextView theRow = new TextView(layout.getContext());
		theRow.setText(app.ConvertJT2FT(szText));
		theRow.setTextSize(16);
		theRow.setTextColor(app.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theRow.setGravity(Gravity.CENTER_VERTICAL);
		int nPad = (int) (15 * app.GetHRate());
		theRow.setPadding(nPad, 0, nPad, 0);
		if (nViewType != 0)
		{
			theRow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					app.OpenMainView(nViewType, 2, data);
					CloseMenu(app);
				}
			});
		}
		layout.addView(theRow, new LinearLayout.LayoutParams(-1, app.GetCtrlHeight()));
		return theRow;
	}

	/** A row opened its screen: the sliding menu closes over it (as tdxZdyListViewClickProcess does for its items). */
	private static void CloseMenu(App app)
	{
		if (app.GetSlidingMenu() != null && app.GetSlidingMenu().isMenuShowing())
		{
			app.GetSlidingMenu().toggle();
		}
	}

	/** Whether the account service is signed in. */
	static boolean IsLogin(App app)
	{
		MsgServiceManager theManager = app.GetMsgServiceManager();
		return theManager != null && theManager.GetSendDataManager() != null && theManager.IsLoginOk();
	}

	/** Shows the signed-in account (or the sign-in entry) and the unread count. */
	private void RefreshState()
	{
		if (mTxtUser == null)
		{
			return;
		}
		if (IsLogin(myApp))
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

	/** 1342177430: the sliding menu was opened (tdxMainActivity): the account and the unread count asked again. */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		if (nMsgID == 1342177430)
		{
			RefreshState();
			myApp.GetRootView().QueryMsgCount();
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void tdxReActivity()
	{
		super.tdxReActivity();
		RefreshState();
	}
}
