package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Stock reminder setting of one stock (opened from the reminder list with zqdm, domain, name and
 * its reminder flag ggdyflag): the reminder is switched on or off and saved with
 * CMS:StockSubscribe (sub_flag/unsub_flag); the answer is shown and the view closes on success.
 */
public class UISetGgTxView extends UIViewBase
{
	public final static String SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE = "SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE";

	private String mszCode = "";
	private int mnSetCode = 0;
	private String mszName = "";
	private int mnFlag = 0;
	private CheckBox mCheckTx = null;

	/** Receives the answer of the save. */
	private final tdxTxInterface mReceiver = new tdxTxInterface()
	{
		@Override
		public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
		{
			if (!SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE.equals(szSendMark))
			{
				return;
			}
			if (nErrFlag != 0 || theJIXComm == null)
			{
				myApp.ToastTs(myApp.ConvertJT2FT("设置失败。"));
				return;
			}
			if (theJIXComm.GetReturnNo() != 0)
			{
				myApp.ToastTs(myApp.ConvertJT2FT(theJIXComm.GetErrmsg()));
				return;
			}
			myApp.ToastTs(myApp.ConvertJT2FT("设置成功"));
			myApp.DoBack();
		}
	};

	public UISetGgTxView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "个股提醒设置";
		mPhoneTopbarType = 23;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			mszCode = data.getString(tdxKEY.KEY_ZQDM, "");
			mnSetCode = data.getInt(tdxKEY.KEY_DOMAIN, 0);
			mszName = data.getString(tdxKEY.KEY_NAME, "");
			mnFlag = data.getInt(tdxKEY.KEY_GGDYFLAG, 0);
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		int nPad = (int) (15 * myApp.GetHRate());
		layout.setPadding(nPad, nPad, nPad, nPad);
		int nHeight = myApp.GetCtrlHeight();

		TextView theName = new TextView(context);
		theName.setText(mszName + "(" + mszCode + ")");
		theName.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		layout.addView(theName, new LinearLayout.LayoutParams(-1, nHeight));

		mCheckTx = new CheckBox(context);
		mCheckTx.setText(myApp.ConvertJT2FT("开启个股提醒"));
		mCheckTx.setChecked(mnFlag != 0);
		layout.addView(mCheckTx, new LinearLayout.LayoutParams(-1, nHeight));

		tdxButton btnSave = new tdxButton(context);
		btnSave.setText(myApp.ConvertJT2FT("保   存"));
		btnSave.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SaveTx(mCheckTx.isChecked());
			}
		});
		layout.addView(btnSave, new LinearLayout.LayoutParams(-1, nHeight));
		SetShowView(layout);
		return layout;
	}

	/** Sends the reminder on (sub_flag 1) or off (unsub_flag 1); needs the account service. */
	private void SaveTx(boolean bOn)
	{
		if (mszCode.isEmpty())
		{
			myApp.ToastTs(myApp.ConvertJT2FT("请选择股票。"));
			return;
		}
		if (!UIYhtGrzxViewV2.IsLogin(myApp))
		{
			myApp.ToastTs(myApp.ConvertJT2FT("请先登录。"));
			return;
		}
		myApp.GetMsgServiceManager().CMSStockSubscribe(SM_UISETGGTXVIEW_CMSSTOCKSUBSCRIBE, mszCode, "" + mnSetCode, mszName,
				bOn ? "1" : "0", bOn ? "0" : "1", myApp.GetMsgServiceManager().GenReqObjID(mReceiver));
	}
}
