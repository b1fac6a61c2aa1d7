package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Base of the trade screens. A screen names its controller (SetJyViewCtroller and the V3/Ggqq
 * forms), which is made at once and gets the bundle, the messages, the clicks and the exit.
 * InitView builds a RelativeLayout holding the form area (mJyMainView) above a bottom bar with
 * an OK button (mLayoutBottom); screens fill the form and may drop the bar.
 */
public class V2JyBaseView extends UIViewBase
{
	private static final int ID_LAYOUTBOTTOM = 0x7F0A0001;

	protected V2JyBaseViewCtroller mV2JyViewCtroller = null;
	protected LinearLayout mJyMainView = null;
	protected ViewGroup mJyScrollView = null;
	protected LinearLayout mLayoutBottom = null;
	protected tdxButton mBtnOkBig = null;

	// margins of the form rows
	protected int JD_MARGIN_L = 0;
	protected int JD_MARGIN_R = 0;
	protected int JD_MARGIN_T = 0;
	protected int JD_MARGIN_B = 0;

	public V2JyBaseView(Context context)
	{
		super(context);
		JD_MARGIN_L = (int) (15 * myApp.GetHRate());
		JD_MARGIN_R = JD_MARGIN_L;
		JD_MARGIN_T = (int) (20 * myApp.GetVRate());
		JD_MARGIN_B = (int) (16 * myApp.GetVRate());
	}

	/** Controller class of com.syvitix.jyViewV2 (a sub package is written "YzzzNew.Xxx"). */
	protected void SetJyViewCtroller(String szClassName)
	{
		CreateCtroller("com.syvitix.jyViewV2." + szClassName);
	}

	protected void SetJyViewV3Ctroller(String szClassName)
	{
		CreateCtroller("com.syvitix.JyViewV3." + szClassName);
	}

	protected void SetJyViewGgqqController(String szClassName)
	{
		CreateCtroller("com.syvitix.JyGgqqView." + szClassName);
	}

	private void CreateCtroller(String szFullName)
	{
		try
		{
			Class<?> theClass = Class.forName(szFullName);
			mV2JyViewCtroller = (V2JyBaseViewCtroller) theClass.getConstructor(Context.class).newInstance(mContext);
			mV2JyViewCtroller.SetV2JyView(this);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			mV2JyViewCtroller = null;
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);

		RelativeLayout layout = new RelativeLayout(context);

		mLayoutBottom = new LinearLayout(context);
		mLayoutBottom.setId(ID_LAYOUTBOTTOM);
		mLayoutBottom.setOrientation(LinearLayout.HORIZONTAL);
		tdxButton btnOk = new tdxButton(context);
		btnOk.setText(myApp.ConvertJT2FT("确定"));
		btnOk.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mV2JyViewCtroller != null)
					mV2JyViewCtroller.onBtnOkClick();
			}
		});
		mLayoutBottom.addView(btnOk, new LinearLayout.LayoutParams(0, myApp.GetCtrlHeight(), 1));
		RelativeLayout.LayoutParams lpBottom = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lpBottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		layout.addView(mLayoutBottom, lpBottom);

		mJyMainView = new LinearLayout(context);
		mJyMainView.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpMain = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lpMain.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lpMain.addRule(RelativeLayout.ABOVE, ID_LAYOUTBOTTOM);
		layout.addView(mJyMainView, lpMain);

		SetShowView(layout);
		return layout;
	}

	/** The big button (mBtnOkBig) that ends a form: text szText, a row high. */
	protected void AddBtnOkBig(LinearLayout form, String szText, View.OnClickListener l)
	{
		mBtnOkBig = new tdxButton(form.getContext());
		mBtnOkBig.setText(myApp.ConvertJT2FT(szText));
		mBtnOkBig.setTextColor(0xffffffff);
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		mBtnOkBig.setOnClickListener(l);
		LinearLayout.LayoutParams lpBtn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		lpBtn.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, 0);
		form.addView(mBtnOkBig, lpBtn);
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (mV2JyViewCtroller != null)
			mV2JyViewCtroller.OnSetBundle(data);
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		// Notes of the screen's tdxEditText fields (id, text): changed, filled; the done key.
		if (nMsgID == 1342177295)
			ProcessTdxEditChange(Integer.parseInt(param.getParamByNo(0)), param.getParamByNo(1));
		else if (nMsgID == 1342177296)
			ProcessTdxEditMax(Integer.parseInt(param.getParamByNo(0)), param.getParamByNo(1));
		else if (nMsgID == 1342177409)
			ProcessKeyBoardEnter(nCtrlPtr);
		else if (nMsgID == 1342177297 || nMsgID == 1342177302)	// a message box's button (dialog id): as the core hands it on
			SendNotify(1342177283, Integer.parseInt(param.getParamByNo(0)), nMsgID == 1342177297 ? 1 : 2, 0);
		if (mV2JyViewCtroller != null)
			mV2JyViewCtroller.onNotify(nMsgID, param);
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void ExitView()
	{
		if (mV2JyViewCtroller != null)
			mV2JyViewCtroller.onExitView();
		super.ExitView();
	}

	/** Broker of the current trade account (0 when none is logged in). */
	public int GetCurJyQsID()
	{
		if (tdxJyInfo.mTdxJyInfoMan == null)
			return 0;
		return tdxJyInfo.mTdxJyInfoMan.GetCurQsID();
	}

	/** A state or an answer (send mark) for the screen; the screens handle their own marks. */
	public int SetViewInfo(String strType, JIXCommon theJIXComm)
	{
		return 0;
	}

	/** Text of the screen's control nId; the screens answer for their controls. */
	protected String GetCtrlStrById(int nId)
	{
		return "";
	}

	protected View GetCtrlStrByView(int nId)
	{
		return null;
	}

	/** Answer of a quote-symbol search started by the controller (OnHqRec). */
	public int OnQueryHqGpdmResult(String szFuncName, String szResult)
	{
		return 0;
	}

	// Hooks of the order screens: edit events, quote method, price, submit answer, account.
	protected void ProcessTdxEditChange(int nEditId, String szData)
	{
	}

	protected void ProcessTdxEditMax(int nEditId, String szData)
	{
	}

	protected void ProcessKeyBoardEnter(int nEditId)
	{
	}

	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs theBjfs)
	{
	}

	public void setWtjg(String szWtjg)
	{
	}

	public void switchGddm110(int nSendFlag)
	{
	}

	public void BtnWtSubmitBack(String szSendMark, String szResult)
	{
	}

	public tdxV2JyUserInfo.JyGdInfo getCurGdInfo()
	{
		return null;
	}

	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo theGdInfo)
	{
	}

	public int getCurZhlb()
	{
		return -1;
	}
}
