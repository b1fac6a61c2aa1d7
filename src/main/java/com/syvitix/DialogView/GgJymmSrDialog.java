package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Trade password entry for stock options (个股交易密码): a masked field; OK hands the password to
 * the owner view.
 */
public class GgJymmSrDialog extends tdxFrameDialog
{
	public GgJymmSrDialog(Context context)
	{
		super(context, "确定", "取消");
	}

	@Override
	protected View CreateContent(Context context)
	{
		CreateEdit(context, 4, "请输入交易密码", Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mEdit.SetTypePassword();
		return mEdit;
	}
}
