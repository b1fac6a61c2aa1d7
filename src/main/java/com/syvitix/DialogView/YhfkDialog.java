package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.syvitix.javaControl.tdxEditText;

/**
 * User feedback (用户反馈): the user types a message; OK hands the text to the owner view.
 */
public class YhfkDialog extends tdxFrameDialog
{
	private tdxEditText mEdit = null;

	public YhfkDialog(Context context)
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
		mEdit.setSingleLine(false);
		mEdit.setHint("请输入您的意见或建议");
		mEdit.setTextColor(mClrCont);
		mEdit.setGravity(Gravity.LEFT | Gravity.TOP);
		mEdit.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));
		return mEdit;
	}

	@Override
	protected void OnOk()
	{
		Report(MSG_DIALOGOK, mEdit.getText().toString().trim());
	}
}
