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
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Shown when a WeChat, QQ or Weibo sign-in found no account bound to it (SfdlCtroller.UnBind):
 * it keeps the third-party type (atype 310 WeChat, 311 QQ, 320 Weibo) in UNBIND_ATYPE, so that
 * the next account sign-in binds it (UIYhtLoginViewExCtroller.BindSfzh), and offers that sign-in
 * (key_openviewid) or a new registration.
 */
public class UISfUnbindView extends UIViewBase
{
	/** The third-party account type waiting to be bound; 0 for none. */
	public static int UNBIND_ATYPE = 0;

	private int mOpenViewId = UIViewManage.UIViewDef.UIVIEW_VIEW_SERVICEYHTDL;

	public UISfUnbindView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "绑定账号";
		mPhoneTopbarType = 23;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			UNBIND_ATYPE = data.getInt(tdxKEY.KEY_ATYPE, 0);
			mOpenViewId = data.getInt(tdxKEY.KEY_OPENVIEWID, mOpenViewId);
		}
	}

	private String SfName()
	{
		switch (UNBIND_ATYPE)
		{
		case 310:
			return "微信";
		case 311:
			return "QQ";
		case 320:
			return "微博";
		default:
			return "第三方";
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		int nPad = (int) (15 * myApp.GetHRate());
		layout.setPadding(nPad, nPad, nPad, nPad);
		int nHeight = myApp.GetCtrlHeight();

		TextView theTs = new TextView(context);
		theTs.setText(myApp.ConvertJT2FT("您的" + SfName() + "账号尚未绑定账号，登录或注册后即可绑定。"));
		theTs.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theTs.setGravity(Gravity.CENTER);
		layout.addView(theTs, new LinearLayout.LayoutParams(-1, -2));

		tdxButton btnLogin = new tdxButton(context);
		btnLogin.setText(myApp.ConvertJT2FT("已有账号，登录绑定"));
		btnLogin.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myApp.OpenMainView(mOpenViewId, 2, null);
			}
		});
		layout.addView(btnLogin, new LinearLayout.LayoutParams(-1, nHeight));

		tdxButton btnZc = new tdxButton(context);
		btnZc.setText(myApp.ConvertJT2FT("没有账号，注册"));
		btnZc.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myApp.OpenMainView(UIViewManage.UIViewDef.UIVIEW_VIEW_YHTZC, 2, null);
			}
		});
		layout.addView(btnZc, new LinearLayout.LayoutParams(-1, nHeight));
		SetShowView(layout);
		return layout;
	}
}
