package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;

/**
 * Dialog showing a web page under a title, with a close button. The opener builds it first and
 * sets the address and title afterwards, so SetLoadUrl and SetTitle also update a built dialog.
 */
public class WebViewDialog extends UIDialogBase
{
	private tdxWebView mTdxWebView = null;
	private tdxTextView mTitleView = null;

	public WebViewDialog(Context context)
	{
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;

		mTdxWebView = new tdxWebView(handler, context, this, nNativeViewPtr, mDialogId);
		mTdxWebView.SetBackColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor"));
		LinearLayout layout = tdxDialogFrame.Build(context, mszTitle == null ? "" : mszTitle, mClrTitle,
				mTdxWebView.GetShowView(), "关闭", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tdxDialogFrame.Close(mDialog);
			}
		}, null, null);
		mTitleView = (tdxTextView) layout.getChildAt(0);
		if (mszLoadUrl != null)
			mTdxWebView.loadUrl(mszLoadUrl);
		SetShowView(layout);
		return layout;
	}

	@Override
	public void SetLoadUrl(String szUrl)
	{
		super.SetLoadUrl(szUrl);
		if (mTdxWebView != null && szUrl != null)
			mTdxWebView.loadUrl(szUrl);
	}

	@Override
	public void SetTitle(String szTitle)
	{
		super.SetTitle(szTitle);
		if (mTitleView != null)
			mTitleView.setText(szTitle);
	}
}
