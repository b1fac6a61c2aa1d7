package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.syvitix.javaControl.tdxEditText;

/**
 * Trade password entry for stock options (个股交易密码): a masked field; OK hands the password to
 * the owner view.
 */
public class GgJymmSrDialog extends tdxFrameDialog
{
	private tdxEditText mEdit = null;

	public GgJymmSrDialog(Context context)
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
		mEdit.SetTdxType(4);
		mEdit.SetTypePassword();
		mEdit.setHint("请输入交易密码");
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
