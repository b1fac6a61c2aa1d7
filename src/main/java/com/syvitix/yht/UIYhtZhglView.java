package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxUtil.tdxKEY;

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
		ScrollView theScroll = UIYhtGrzxViewV2.RowList(myApp, mLayout);
		SetShowView(theScroll);
		AddShowView();
		return theScroll;
	}

	private void AddShowView()
	{
		mLayout.removeAllViews();
		if (!UIYhtGrzxViewV2.IsLogin(myApp))
		{
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "未登录", 0, null);
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "登录", UIViewManage.UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null);
			return;
		}
		MsgServiceManager.YhtZhInfo theInfo = myApp.GetMsgServiceManager().GetYhtZhInfo();
		UIYhtGrzxViewV2.AddRow(myApp, mLayout, "账号: " + theInfo.mszYhtZh, 0, null);
		if (!theInfo.mszZhmc.isEmpty())
		{
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "昵称: " + theInfo.mszZhmc, 0, null);
		}
		UIYhtGrzxViewV2.AddRow(myApp, mLayout, "个人资料", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTGRZL, null);
		Bundle xgmm = new Bundle();
		// An account without a password sets its first one (XGMMFLAG 0), others change it.
		xgmm.putInt(tdxKEY.KEY_YHT_XGMMFLAG, theInfo.mszHavePwd == 1 ? 1 : 0);
		UIYhtGrzxViewV2.AddRow(myApp, mLayout, theInfo.mszHavePwd == 1 ? "修改密码" : "设置密码", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXGMM, xgmm);
		UIYhtGrzxViewV2.AddRow(myApp, mLayout, "修改手机号码", UIViewManage.UIViewDef.UIVIEW_VIEW_YHTXGSJH, null);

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
