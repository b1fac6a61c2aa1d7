package com.syvitix.DialogView;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.javaControl.tdxEditText;

/**
 * Base of this package's dialogs that show their own content between the title and the buttons.
 * The positive button reports 1342177297 (dialog OK) and the negative one 1342177302 (dialog
 * cancel) to the owner view, with the dialog id and a value (0, or the text typed into the field
 * of an entry dialog made with CreateEdit), tells the click listener (1 or 2) and closes the
 * dialog. Subclasses override OnOk to act first.
 */
abstract class tdxFrameDialog extends UIDialogBase
{
	protected static final int MSG_DIALOGOK		= 1342177297;
	protected static final int MSG_DIALOGCANCEL	= 1342177302;

	// The field of an entry dialog (CreateEdit)
	protected tdxEditText mEdit = null;

	tdxFrameDialog(Context context)
	{
		super(context);
	}

	/** Entry dialogs opened from a menu get their buttons here; an opener's SetMessageDialog replaces them. */
	tdxFrameDialog(Context context, String szPositiveBtn, String szNegativeBtn)
	{
		super(context);
		mszPositiveBtn = szPositiveBtn;
		mszNegativeBtn = szNegativeBtn;
	}

	/** The dialog's content, built when the dialog is. */
	protected abstract View CreateContent(Context context);

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;
		View layout = tdxDialogFrame.Build(context, mszTitle, mClrTitle, CreateContent(context),
				mszNegativeBtn, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						OnCancel();
					}
				}, mszPositiveBtn, new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						OnOk();
					}
				});
		SetShowView(layout);
		return layout;
	}

	/** Makes mEdit, an entry dialog's field, in the message box colour and size. */
	protected void CreateEdit(Context context, int nTdxType, String szHint, int nGravity)
	{
		mEdit = new tdxEditText(context, this, mHandler);
		mEdit.SetTdxType(nTdxType);
		mEdit.setHint(szHint);
		mEdit.setTextColor(mClrCont);
		mEdit.setGravity(nGravity);
		mEdit.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));
	}

	/** A control drawn by the native core (its class szNativeCtrlClass) as the dialog's content. */
	protected View CreateNativeCtrl(Context context, final String szNativeCtrlClass)
	{
		baseContrlView theCtrl = new baseContrlView(context)
		{
			{
				mszNativeCtrlClass = szNativeCtrlClass;
			}
		};
		theCtrl.InitControl(mViewType + 1, nNativeViewPtr, mHandler, context, this);
		return theCtrl;
	}

	protected void OnOk()
	{
		if (mEdit != null)
			Report(MSG_DIALOGOK, mEdit.getText().toString().trim());
		else
			Report(MSG_DIALOGOK, 0);
	}

	protected void OnCancel()
	{
		Report(MSG_DIALOGCANCEL, 0);
	}

	/** Tells the listener and the owner view, then closes the dialog. */
	protected void Report(int nMsgId, int nValue)
	{
		if (mDialogClickListener != null)
			mDialogClickListener.OnClickBtn(nMsgId == MSG_DIALOGOK ? 1 : 2);
		if (mOwnerView != null)
			mOwnerView.SendNotify(nMsgId, mDialogId, nValue, 0);
		tdxDialogFrame.Close(mDialog);
	}

	/** The same with a text value (what was typed). */
	protected void Report(int nMsgId, String szValue)
	{
		if (mDialogClickListener != null)
			mDialogClickListener.OnClickBtn(nMsgId == MSG_DIALOGOK ? 1 : 2);
		if (mOwnerView != null)
			mOwnerView.SendNotify(nMsgId, mDialogId, szValue, 0);
		tdxDialogFrame.Close(mDialog);
	}
}
