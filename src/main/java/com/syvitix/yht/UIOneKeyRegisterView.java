package com.syvitix.yht;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * One-key registration (一键注册) or, opened with fromtoyhtlogin 1, one-key phone verification
 * (一键验证): the button asks the service for an SN (UIOneKeyRegisterViewController.PULapplySN);
 * the controller sends it by SMS from this phone and polls until the server binds the number.
 * With two SIM cards the user picks the one to send from.
 */
public class UIOneKeyRegisterView extends UIViewBase
{
	private UIOneKeyRegisterViewController mCtroller = null;
	/** 1: one-key verification; otherwise one-key registration. */
	private int mRegisterType = 0;

	public UIOneKeyRegisterView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "一键注册";
		mPhoneTopbarType = 23;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			mRegisterType = (data.getInt(tdxKEY.FROMTO_YHT_LOGIN, 0) == 1) ? 1 : 0;
			if (mRegisterType == 1)
			{
				mPhoneTobBarTxt = "一键验证";
			}
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		if (mCtroller == null)
		{
			mCtroller = new UIOneKeyRegisterViewController(context);
			mCtroller.SetOneKeyRegisterTypeListener(new UIOneKeyRegisterViewController.OneKeyRegisterTypeListener()
			{
				@Override
				public int OneKeyRegisterType()
				{
					return mRegisterType;
				}
			});
			mCtroller.SetOnDoubleSimListener(new UIOneKeyRegisterViewController.OnDoubleSimListener()
			{
				@Override
				public void DoubleSim()
				{
					ChooseSim();
				}
			});
		}
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		int nPad = (int) (15 * myApp.GetHRate());
		layout.setPadding(nPad, nPad, nPad, nPad);

		TextView theTs = new TextView(context);
		theTs.setText(myApp.ConvertJT2FT(mRegisterType == 1 ? "本机号码将发送一条短信完成验证，短信费用由运营商收取。"
				: "本机号码将发送一条短信完成注册，短信费用由运营商收取。"));
		theTs.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theTs.setGravity(Gravity.CENTER);
		layout.addView(theTs, new LinearLayout.LayoutParams(-1, -2));

		tdxButton btnOk = new tdxButton(context);
		btnOk.setText(myApp.ConvertJT2FT(mRegisterType == 1 ? "一键验证" : "一键注册"));
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mCtroller.SetTryBindCheck(false);
				mCtroller.PULapplySN();
			}
		});
		layout.addView(btnOk, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
		SetShowView(layout);
		return layout;
	}

	/** Two SIM cards are ready: the user picks the one that sends the SMS. */
	private void ChooseSim()
	{
		new AlertDialog.Builder(mContext).setTitle(myApp.ConvertJT2FT("请选择发送短信的卡"))
				.setItems(new String[] { "SIM1", "SIM2" }, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						mCtroller.ensureImsi(which + 1);
					}
				}).show();
	}

	@Override
	public void ExitView()
	{
		if (mCtroller != null)
		{
			mCtroller.remeveMessage();
			mCtroller = null;
		}
		super.ExitView();
	}
}
