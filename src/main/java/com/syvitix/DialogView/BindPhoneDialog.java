package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.syvitix.javaControl.tdxEditText;

/**
 * Phone binding: the user enters the mobile number (digits, app keyboard); OK hands it to the owner
 * view.
 */
public class BindPhoneDialog extends tdxFrameDialog
{
	private tdxEditText mEdit = null;

	public BindPhoneDialog(Context context)
	{
		super(context);
		// Opened from a menu nothing sets the buttons; an opener's SetMessageDialog replaces these.
		mszPositiveBtn = "确定";
		mszNegativeBtn = "取消";
	}

	@Override
	protected View CreateContent(Context context)
	{
		mEdit = new tdxEditText(context, this, mHandler);
		mEdit.SetTdxType(1);
		mEdit.SetTdxLen(11);
		mEdit.setHint("请输入手机号码");
		mEdit.setTextColor(mClrCont);
		mEdit.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mEdit.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));
		return mEdit;
	}

	@Override
	protected void OnOk()
	{
		Report(MSG_DIALOGOK, mEdit.getText().toString().trim());
	}
}
