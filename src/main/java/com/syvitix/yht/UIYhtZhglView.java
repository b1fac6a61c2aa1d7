package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxMsgZx.MsgServiceManager;

/**
 * Account management (账号管理) of the account service: the signed-in account and phone, the
 * password, phone-change and profile screens, and signing out (MsgServiceManager.QuiteSmYht).
 */
public class UIYhtZhglView extends UIViewBase
{
	private LinearLayout mLayout = null;

	public UIYhtZhglView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "账号管理";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		SetShowView(mLayout);
		AddShowView();
		return mLayout;
	}

	private void AddShowView()
	{
		mLayout.removeAllViews();
		MsgServiceManager theManager = myApp.GetMsgServiceManager();
		boolean bLogin = theManager != null && theManager.GetSendDataManager() != null && theManager.IsLoginOk();
		if (!bLogin)
		{
			AddRow("未登录", 0, null);
			AddRow("登录", UIViewManage.UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null);
			return;
		}
		MsgServiceManager.YhtZhInfo theInfo = theManager.GetYhtZhInfo();
		AddRow("账号: " + theInfo.mszYhtZh, 0, null);
		if (!theInfo.mszZhmc.isEmpty())
		{
			AddRow("昵称: " + theInfo.mszZhmc, 0, null);
		}
		AddRow("个人资料", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTGRZL, null);
		Bundle xgmm = new Bundle();
		// An account without a password sets its first one (XGMMFLAG 0), others change it.
		xgmm.putInt("XGMMFLAG", theInfo.mszHavePwd == 1 ? 1 : 0);
		AddRow(theInfo.mszHavePwd == 1 ? "修改密码" : "设置密码", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXGMM, xgmm);
		AddRow("修改手机号码", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXGSJH, null);

		tdxButton btnExit = new tdxButton(mContext);
		btnExit.setText(myApp.ConvertJT2FT("退出登录"));
		btnExit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MsgServiceManager theManager = myApp.GetMsgServiceManager();
				theManager.QuiteSmYht(theManager.GetYhtZhInfo().mszSessionName);
				AddShowView();
			}
		});
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight());
		int nMargin = (int) (15 * myApp.GetHRate());
		lp.setMargins(nMargin, nMargin, nMargin, 0);
		mLayout.addView(btnExit, lp);
	}

	private void AddRow(String szText, final int nViewType, final Bundle data)
	{
		TextView theRow = new TextView(mContext);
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
					myApp.OpenMainView(nViewType, 2, data);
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
