/*
 * Shows the indicator parameter panel in a full-screen dialog without a title bar. ShowDialog
 * builds the content through InitView. InitView creates a new V2SetZbParam, runs its InitControl
 * before its InitView, and connects its close callback to CloseDialog. When the dialog is
 * dismissed, whether from the panel or by a touch outside, the dismiss listener runs ExitView.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

public class V2SetZbParamDialog extends UIViewBase
{
	private Dialog mDialog;
	private LinearLayout mLayout;
	private String mSzAcCode;
	private String mSzViewType = "";//视图类型

	public V2SetZbParamDialog(Context context, String szAcCode, String szVType)
	{
		super(context);

		mHandler = myApp.GetHandler();
		mContext = context;
		mSzAcCode = szAcCode;
		mSzViewType = szVType;

		mLayout = new LinearLayout(context);
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);

		SetShowView(mLayout);

		LinearLayout.LayoutParams LP_View = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.removeAllViews();

		V2SetZbParam setZbParam = new V2SetZbParam(mContext, mSzAcCode, mSzViewType);
		// Must run before the panel's InitView, because it sends the definition request that the
		// panel's rows are built from.
		setZbParam.InitControl(0, nNativeViewPtr, mHandler, mContext, this);
		setZbParam.SetOnListener(new V2SetZbParam.OnListener()
		{
			@Override
			public void OnClose()
			{
				CloseDialog();
			}
		});
		mLayout.addView(setZbParam.InitView(mHandler, mContext), LP_View);

		return mLayout;
	}

	@Override
	public int onNotify(int nMessageID, tdxParam param, int nCtrlPtr)
	{

		return 0;
	}

	public void tdxActivity()
	{
		super.tdxActivity();
	}

	public void ExitView()
	{
		super.ExitView();
	}

	public void ShowDialog()
	{
		// A new dialog and a new panel are built on every call, so stored values are reread each
		// time the dialog opens.
		mDialog = new Dialog(mContext, android.R.style.Theme);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.setContentView(InitView(mHandler, mContext));
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			public void onDismiss(DialogInterface dialog)
			{
				ExitView();
			}
		});

		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);
		mDialog.show();
	}

	public void CloseDialog()
	{
		// Hides the soft keyboard first so it does not stay open after the edit fields go away.
		myApp.HideSystemKeyboard(null);
		if(mDialog != null)
			mDialog.dismiss();
	}
}
