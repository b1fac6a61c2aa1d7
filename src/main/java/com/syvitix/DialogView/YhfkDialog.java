package com.syvitix.DialogView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * User feedback (用户反馈): the user types a message; OK hands the text to the owner view.
 */
public class YhfkDialog extends tdxFrameDialog
{
	public YhfkDialog(Context context)
	{
		super(context, "确定", "取消");
	}

	@Override
	protected View CreateContent(Context context)
	{
		CreateEdit(context, 4, "请输入您的意见或建议", Gravity.LEFT | Gravity.TOP);
		mEdit.setSingleLine(false);
		return mEdit;
	}
}
