package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Phone binding: the user enters the mobile number (digits, app keyboard); OK hands it to the owner
 * view.
 */
public class BindPhoneDialog extends tdxFrameDialog
{
	public BindPhoneDialog(Context context)
	{
		super(context, "确定", "取消");
	}

	@Override
	protected View CreateContent(Context context)
	{
		CreateEdit(context, 1, "请输入手机号码", Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mEdit.SetTdxLen(11);
		return mEdit;
	}
}
