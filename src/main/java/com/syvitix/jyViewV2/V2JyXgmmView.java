/*
 * Builds a form of three numeric password fields inside the base trade view, and routes its OK
 * button and the answers through the controller. InitView creates the edits that GetJavaViewInfo
 * reads as info types 1 to 3, so until the view is built those types fall through to the base
 * view. A success answer for either change function shows a message and clears every field.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Trade password change (修改密码, view type 1343815680): original, new and repeated password;
 * V2JyXgmmViewCtroller checks them and sends function 106. A success answer clears the form.
 */
public class V2JyXgmmView extends V2JyBaseView
{
	protected EditText[] mEdits = new EditText[3];
	/**
	 * These are the hints of the edits, in order; a subclass replaces them before InitView runs,
	 * as the fund password view does.
	 */
	protected String[] mLabels = { "原密码", "新密码", "确认新密码" };

	public V2JyXgmmView(Context context)
	{
		super(context);
		SetJyViewCtroller("V2JyXgmmViewCtroller");
		mPhoneTobBarTxt = "修改密码";
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler, context);
		int nRowHeight = myApp.GetCtrlHeight();
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		for (int i = 0; i < mEdits.length; i++)
		{
			mEdits[i] = new EditText(context);
			// Ids 1 to 3 match the info types that GetJavaViewInfo reads.
			mEdits[i].setId(i + 1);
			mEdits[i].setSingleLine(true);
			mEdits[i].setHint(myApp.ConvertJT2FT(mLabels[i]));
			// The fields take digits only, masked as a password.
			mEdits[i].setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nRowHeight);
			lp.setMargins(JD_MARGIN_L, JD_MARGIN_B / 2, JD_MARGIN_R, 0);
			form.addView(mEdits[i], lp);
		}
		AddBtnOkBig(form, "确定", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				OnBtnOk();
			}
		});
		// The form takes the scroll view's place, and the bottom bar is removed because the OK
		// button sits inside the form.
		mJyScrollView = form;
		mJyMainView.addView(form);
		layout.removeView(mLayoutBottom);
		return layout;
	}

	/** The OK button: the controller checks the passwords and sends the change. */
	protected void OnBtnOk()
	{
		if (mV2JyViewCtroller != null)
			mV2JyViewCtroller.onBtnOkClick();
	}

	/** 1 original, 2 new, 3 repeated password; 7 the host type of the current account. */
	@Override
	public String GetJavaViewInfo(int nInfoType)
	{
		// The index is nInfoType minus one, so type 2 reads the new password; an edit that is
		// still null falls through to the base view.
		if (nInfoType >= 1 && nInfoType <= 3 && mEdits[nInfoType - 1] != null)
			return mEdits[nInfoType - 1].getText().toString();
		if (nInfoType == 7)
		{
			tdxV2JyUserInfo theUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			// With no current account, the host type reads as 0.
			return theUserInfo != null ? "" + theUserInfo.mHostType : "0";
		}
		return super.GetJavaViewInfo(nInfoType);
	}

	/** Clears the new and the repeated password. */
	public void cleanView()
	{
		// The loop starts at 1, so the original password is kept.
		for (int i = 1; i < mEdits.length; i++)
			if (mEdits[i] != null)
				mEdits[i].setText("");
	}

	public void cleanAllView()
	{
		if (mEdits[0] != null)
			mEdits[0].setText("");
		cleanView();
	}

	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm)
	{
		// Both the trade (XGMM) and the fund (XGMM_108) change answers end here, with a success
		// box and a full clear.
		if (V2JyXgmmViewCtroller.XGMM.equals(strType) || V2JyXgmmViewCtroller.XGMM_108.equals(strType))
		{
			tdxMessageBox(8192, "提示", "密码修改成功", "确定", null);
			cleanAllView();
			return 1;
		}
		return super.SetViewInfo(strType, theJIXComm);
	}
}
