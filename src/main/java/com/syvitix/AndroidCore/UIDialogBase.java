package com.syvitix.AndroidCore;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;

import com.syvitix.javaControl.tdxListAdapter;

/**
 * Base of the views shown inside a Dialog window. UIViewManage.CreateUIDialog sets the view type,
 * dialog id and requesting native view; the opener then fills texts, sizes, colours, owner and
 * window through the setters below before InitView builds the content. The setters for list,
 * date, web and confirm dialogs only keep their values for the subclass that shows them; values
 * no dialog uses (list type, dialog height) are not kept.
 * A click on a button control (control id = mViewType + 1 positive, + 2 negative) reaches the
 * click listener as button 1 or 2.
 */
public class UIDialogBase extends UIViewBase
{
	// Message sent for a click on a control of the dialog.
	private static final int MSG_CTRLCLICK = 268435459;

	public interface tdxDialogClickListener
	{
		void OnClickBtn(int nBtnId);
	}

	public int mReqViewPtr = 0;
	public int mDialogId = 0;

	protected UIViewBase mOwnerView = null;
	protected Dialog mDialog = null;
	protected tdxDialogClickListener mDialogClickListener = null;

	protected String mszTitle = null;
	protected String mszCont = null;
	protected String mszPositiveBtn = null;
	protected String mszNegativeBtn = null;

	protected int mTitleHeight = 0;
	protected int mDialogWidth = 0;

	protected int mClrBackGroud = 0xffffffff;
	protected int mClrContBackGroud = 0xffffffff;
	protected int mClrTitle = 0xffffffff;
	protected int mClrCont = Color.BLACK;
	protected int mPositiveBtnTxtColor = Color.rgb(255, 0, 0);
	protected int mNegativeBtnTxtColor = Color.rgb(0, 0, 0);

	// Single-choice list dialogs
	protected String mszListCont = null;
	protected int mDefaultChoice = 0;
	protected tdxListAdapter.OnTdxListViewListener mTdxListViewListener = null;

	// Date dialogs
	protected int mInitYear = 0;
	protected int mInitMon = 0;
	protected int mInitDay = 0;

	// Web dialogs
	protected String mszLoadUrl = null;

	// Trade confirm dialogs
	protected int mQxktFlag = 0;

	public UIDialogBase(Context context)
	{
		super(context);
	}

	public void SetMessageDialog(String szTitle, String szCont, String szPositiveBtn, String szNegativeBtn)
	{
		mszTitle = szTitle;
		mszCont = szCont;
		mszPositiveBtn = szPositiveBtn;
		mszNegativeBtn = szNegativeBtn;
	}

	public void SetTitle(String szTitle)
	{
		mszTitle = szTitle;
	}

	public void SetCont(String szCont)
	{
		mszCont = szCont;
	}

	public void SetTitleHigh(int nHeight)
	{
		mTitleHeight = nHeight;
	}

	public void SetDialogSize(int nHeight, int nWidth)
	{
		mDialogWidth = nWidth;
	}

	public void SetOwnerView(UIViewBase aOwnerView)
	{
		mOwnerView = aOwnerView;
	}

	public void SetDialog(Dialog aDialog)
	{
		mDialog = aDialog;
	}

	public Dialog GetDialog()
	{
		return mDialog;
	}

	public void SetFontColor(int nTitleColor, int nContColor)
	{
		mClrTitle = nTitleColor;
		mClrCont = nContColor;
	}

	public void SetDialogClickListener(tdxDialogClickListener l)
	{
		mDialogClickListener = l;
	}

	public void SetListCont(String szJsonListCont)
	{
		mszListCont = szJsonListCont;
	}

	public void SetListDialInfo(int nListDialType, int nDefaultChoice)
	{
		mDefaultChoice = nDefaultChoice;
	}

	/** No dialog here shows by the list type (nor the list dialog type or the dialog height): not kept. */
	public void SetListType(int nListType)
	{
	}

	public void SetTdxListViewListener(tdxListAdapter.OnTdxListViewListener l)
	{
		mTdxListViewListener = l;
	}

	public void SetInitDate(int nYear, int nMon, int nDay)
	{
		mInitYear = nYear;
		mInitMon = nMon;
		mInitDay = nDay;
	}

	public void SetLoadUrl(String szUrl)
	{
		mszLoadUrl = szUrl;
	}

	public void SetQxktFlag(int nQxktFlag)
	{
		mQxktFlag = nQxktFlag;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		if (nMsgID == MSG_CTRLCLICK && mDialogClickListener != null)
		{
			baseContrlView ctrl = GetControlByHashCode(nCtrlPtr);
			if (ctrl != null)
			{
				int nBtnId = ctrl.getCtrlID() - mViewType;
				if (nBtnId == 1 || nBtnId == 2)
					mDialogClickListener.OnClickBtn(nBtnId);
			}
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
}
