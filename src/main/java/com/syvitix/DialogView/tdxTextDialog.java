package com.syvitix.DialogView;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;

import com.syvitix.javaControl.tdxTextView;

/**
 * Base of the dialogs that show a text: the text the opener set (SetCont, also on a shown dialog),
 * else the native core's text for the dialog id.
 */
class tdxTextDialog extends tdxFrameDialog
{
	protected tdxTextView mTextView = null;

	tdxTextDialog(Context context)
	{
		super(context);
	}

	@Override
	protected View CreateContent(Context context)
	{
		mTextView = new tdxTextView(context, 1);
		mTextView.setGravity(Gravity.LEFT | Gravity.TOP);
		mTextView.setTextColor(mClrCont);
		mTextView.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));
		mTextView.setPadding(myApp.GetValueByVRate(15), myApp.GetValueByVRate(10), myApp.GetValueByVRate(15), myApp.GetValueByVRate(10));
		mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTextView.setText(GetText());
		return mTextView;
	}

	protected String GetText()
	{
		return mszCont != null ? mszCont : GetViewStringInfo(mDialogId);
	}

	@Override
	public void SetCont(String szCont)
	{
		super.SetCont(szCont);
		if (mTextView != null)
			mTextView.setText(szCont);
	}
}
