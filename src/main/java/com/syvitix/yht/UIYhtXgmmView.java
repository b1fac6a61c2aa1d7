/*
 * A screen that either sets an initial password or changes an existing one, chosen by
 * mOpenViewFlag, which is read in setBundleData. InitView builds a vertical form of password
 * fields and a confirm button; the old-password field is shown only in change mode. A click checks
 * the input in ProcessSzcsmm or ProcessXgmm, sets mbLock and sends a request tagged with one of
 * two send marks. OnRecTqlData clears the lock and routes the reply by that mark to ResolverCsmm
 * or ResolverXgmm, which log out on success and leave the screen. InitView reads the flag, so it
 * shapes the layout only if setBundleData has already run.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

import org.json.JSONArray;

/**
 * 设置初始化密码和修改密码
 */
public class UIYhtXgmmView extends UIViewBase {

	/**
	 * Send mark for the initial-password request; OnRecTqlData matches a reply's mark against it
	 * to pick ResolverCsmm.
	 */
	public static final String SM_UIYHTXGMMVIEW_CSMM = "SM_UIYHTXGMMVIEW_CSMM";
	/**
	 * Send mark for the change-password request; replies carrying it go to ResolverXgmm.
	 */
	public static final String SM_UIYHTXGMMVIEW_XGMM = "SM_UIYHTXGMMVIEW_XGMM";
	private LinearLayout mLayout;
	/**
	 * Set when a request is sent and cleared when any reply arrives; while it is set the confirm
	 * button ignores clicks, so only one request is outstanding.
	 */
	private boolean mbLock = false;
	/**
	 * Always created, but only added to the layout when mOpenViewFlag is nonzero, so in initial
	 * mode it is never shown and its text is never read.
	 */
	private tdxEditLabel mEditLabelMm = null;
	private tdxEditLabel mEditLabelQrMm = null;
	private tdxEditLabel mEditLabelXMm = null;
	/**
	 * A value other than 0 or 1 makes the button show only a toast containing the flag.
	 */
	private int mOpenViewFlag = 0; // 0-设置初始密码 1-修改密码

	public UIYhtXgmmView(Context context) {
		super(context);
		mbUseZdyTitle = true; // 使用自定义标题栏
		mDoToggle = true;
		// 指定TopBar样式类名称
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "修改密码";
		mPhoneTopbarType = 23;
	}

	/**
	 * The lock is cleared first, even on an error reply. A nonzero error flag only shows a toast
	 * and does not reach super. Otherwise the reply is dispatched by send mark, and then super is
	 * called, including for marks this view does not know.
	 */
	@Override
	public void OnRecTqlData(String aszSessionName, String aszTqlName, int anErrFlag,
			String aszResult, String aszSendMark, JIXCommon theJIXComm) {
		// 收到返回后解锁
		mbLock = false;
		if(anErrFlag != 0){
			String szInfo = "返回数据错误。";
			ToastTs(myApp.ConvertJT2FT(szInfo));
		}else {
			if (aszSendMark.equals(SM_UIYHTXGMMVIEW_XGMM)) {
				ResolverXgmm(aszSessionName, aszResult);
			}else  if (aszSendMark.equals(SM_UIYHTXGMMVIEW_CSMM)) {
				ResolverCsmm(aszSessionName, aszResult);
			}
			super.OnRecTqlData(aszSessionName, aszTqlName, anErrFlag, aszResult, aszSendMark, theJIXComm);
		}
	}

	/**
	 * The reply is a JSON array whose first element is itself a JSON array: the error number at
	 * index 0 and the message at index 1. A missing error number defaults to -1, so it counts as
	 * failure. For example, [[0,""]] succeeds and [[5,"x"]] toasts "x". A parse failure is caught
	 * and printed, with no toast.
	 */
	public void ResolverCsmm(String aszSessionName, String aszResult){
		try {
			JSONArray tmpJsArray = new JSONArray(aszResult);
			String szHeadarray = tmpJsArray.optString(0, "");
			JSONArray tmpHeadJsArray = new JSONArray(szHeadarray);
			int nErrNo = tmpHeadJsArray.optInt(0,-1);
			String szErrInfo = tmpHeadJsArray.optString(1,"");
			if (nErrNo != 0) {
				if (szErrInfo.length() > 0) {
					ToastTs(myApp.ConvertJT2FT(szErrInfo));
				} else {
					ToastTs(myApp.ConvertJT2FT("未知错误,设置初始密码失败"));
				}
			} else {
				ToastTs(myApp.ConvertJT2FT("设置初始密码成功！"));
				//设置密码后，退出登录
				myApp.GetMsgServiceManager().QuiteSmYht(aszSessionName);
				myApp.GetMsgServiceManager().SetLoginFlag(false, "");
				//设置密码完毕，退出界面
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = 1661140992;
				msg.arg2 = 1;
				Bundle backbundle = new Bundle();
				backbundle.putInt("VIEWID", 790757376);
				msg.setData(backbundle);
				mHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 解析返回的数据
	 * */
	public void ResolverXgmm(String aszSessionName, String aszResult){
		try {
			JSONArray tmpJsArray = new JSONArray(aszResult);
			String szHeadarray = tmpJsArray.optString(0, "");
			JSONArray tmpHeadJsArray = new JSONArray(szHeadarray);
			int nErrNo = tmpHeadJsArray.optInt(0,-1);
			String szErrInfo = tmpHeadJsArray.optString(1,"");
			if (nErrNo != 0) {
				if (szErrInfo.length() > 0) {
					ToastTs(myApp.ConvertJT2FT(szErrInfo));
				} else {
					ToastTs(myApp.ConvertJT2FT("未知错误,修改密码失败"));
				}
			} else {
				ToastTs(myApp.ConvertJT2FT("修改密码成功！"));
				//修改密码后，退出登录
				myApp.GetMsgServiceManager().QuiteSmYht(aszSessionName);
				myApp.GetMsgServiceManager().SetLoginFlag(false, "");
				// The cast requires the bottom bar to be a UIPhoneBottomBarV3; a
				// ClassCastException here would be caught by the catch below.
				UIBottomBar theBottomBar = myApp.GetViewManage().GetBottomBar();
				tdxItemInfo theFirstItemInfo = myApp.GetTdxFrameV3().GetFisrtItem();
				((UIPhoneBottomBarV3)theBottomBar).onClickImgBtn(theFirstItemInfo.mstrID,true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View InitView(Handler aHandler, Context context) {
		super.InitView(aHandler, context);
		// Switches the title text away from the constructor's change-password title only in
		// initial mode.
		if (mOpenViewFlag == 0) {
			mPhoneTobBarTxt = "设置初始密码";
		}
		myApp.GetNormalSize();
		int nIconSize = (int) (80 * myApp.GetHRate());
		int nHMargin = (int) (15 * myApp.GetHRate());
		int nTxtColor = myApp.GetTdxColorSetV2().GetMiscColor("BackColor");
		
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		
		// The first row gets a scaled top margin of 30, the middle rows have no vertical margin,
		// and the button gets 25. In initial mode the first-row params go unused, so the
		// new-password field sits with no top gap.
		LinearLayout.LayoutParams LP_FirstLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetCtrlHeight() * 1.0f));
		LP_FirstLayout.setMargins(nHMargin, myApp.GetValueByVRate(30), nHMargin, (int)(0.0f * myApp.GetVRate()));

		LinearLayout.LayoutParams LP_childLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetCtrlHeight() * 1.0f));
		LP_childLayout.setMargins(nHMargin, (int)(0.0f * myApp.GetVRate()), nHMargin, (int)(0.0f * myApp.GetVRate()));

		LinearLayout.LayoutParams LP_BtnLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetCtrlHeight() * 1.0f));
		LP_BtnLayout.setMargins(nHMargin, myApp.GetValueByVRate(25), nHMargin, 0);

		mEditLabelMm = new tdxEditLabel(aHandler, context, this);
		mEditLabelMm.SetImage("yht_icon_mm");
		mEditLabelMm.SetEditTypePassword();
		mEditLabelMm.SetEditHint(myApp.ConvertJT2FT(" 请输入原密码"));
		if(mOpenViewFlag != 0) {
			mLayout.addView(mEditLabelMm.GetShowView(), LP_FirstLayout);
		}
		mEditLabelMm.SetDivideColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("DivideColor"));
		mEditLabelMm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		mEditLabelMm.SetEditHintTextColor(myApp.GetTdxColorSetV2().GetSettingColor("SubTxtColor"));
		mEditLabelMm.SetEditTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		
		mEditLabelXMm = new tdxEditLabel(aHandler, context, this);
		mEditLabelXMm.SetImage("yht_icon_mm");
		mEditLabelXMm.SetEditTypePassword();
		if(mOpenViewFlag == 0) {
			mEditLabelXMm.SetEditHint(myApp.ConvertJT2FT(" 请输入初始密码"));
		}else {
			mEditLabelXMm.SetEditHint(myApp.ConvertJT2FT(" 请输入新密码"));
		}
		mLayout.addView(mEditLabelXMm.GetShowView(), LP_childLayout);
		mEditLabelXMm.SetDivideColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("DivideColor"));
		mEditLabelXMm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		mEditLabelXMm.SetEditTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mEditLabelXMm.SetEditHintTextColor(myApp.GetTdxColorSetV2().GetSettingColor("SubTxtColor"));
		
		mEditLabelQrMm = new tdxEditLabel(aHandler, context, this);
		mEditLabelQrMm.SetImage("yht_icon_mm");
		mEditLabelQrMm.SetEditTypePassword();
		if(mOpenViewFlag == 0) {
			mEditLabelQrMm.SetEditHint(myApp.ConvertJT2FT(" 请再次输入初始密码"));
		}else {
			mEditLabelQrMm.SetEditHint(myApp.ConvertJT2FT(" 请再次输入新密码"));
		}
		mLayout.addView(mEditLabelQrMm.GetShowView(), LP_childLayout);
		mEditLabelQrMm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		mEditLabelQrMm.SetDivideColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("DivideColor"));
		mEditLabelQrMm.SetEditTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mEditLabelQrMm.SetEditHintTextColor(myApp.GetTdxColorSetV2().GetSettingColor("SubTxtColor"));

		tdxButton theBtnOk = new tdxButton(context);
		theBtnOk.setText("确   定");
		theBtnOk.SetResName("yht_button", "yht_button_press");
		theBtnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mbLock) {
					return;
				}
				// Dispatches by mode; mbLock has already filtered out clicks made while a request
				// is outstanding.
				if(mOpenViewFlag == 0){
					ProcessSzcsmm();
				}else if(mOpenViewFlag == 1){
					ProcessXgmm();
				}else {
					myApp.ToastTs(String.format("密码标识错误:%d",mOpenViewFlag));
				}

			}
		});
		mLayout.addView(theBtnOk, LP_BtnLayout);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		
		return mLayout;
	}
	
	/*
	 * 初始密码处理操作
	 */
	public void ProcessSzcsmm() {
		// Requires the send manager and account info. The new password must be non-empty and the
		// confirmation must match it exactly, so "abc" and "abc " count as a mismatch. Only then
		// is the lock set and the request sent.
		MsgServiceManager.YhtZhInfo yhtZhInfo = myApp.GetMsgServiceManager().GetYhtZhInfo();
		if (myApp.GetMsgServiceManager().GetSendDataManager() == null
				|| yhtZhInfo == null) {
			ToastTs(myApp.ConvertJT2FT("信息错误"));
			return;
		}
		
		String szXmm = mEditLabelXMm.GetEditText();
		String szQrMm = mEditLabelQrMm.GetEditText();
		
		if (szXmm.length() < 1) {
			ToastTs(myApp.ConvertJT2FT("请输入初始密码！"));
			return;
		}

		if (!szQrMm.equals(szXmm)) {
			ToastTs(myApp.ConvertJT2FT("确认密码和初始密码不一致！"));
			return;
		}

		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			try {
				mbLock = true;
				// The old-password argument is empty because none exists yet; the CSMM mark routes
				// the reply to ResolverCsmm.
				myApp.GetMsgServiceManager().PULchangePassword(SM_UIYHTXGMMVIEW_CSMM,
						yhtZhInfo.mszYhtZh, "", szXmm, "0", "", "",GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return;
	}
	
	/*
	 * 修改密码处理操作
	 */
	public void ProcessXgmm() {
		// Same checks as ProcessSzcsmm, but the old password is read and sent as well. It is not
		// checked for emptiness, so an empty value is passed on unchanged.
		MsgServiceManager.YhtZhInfo yhtZhInfo = myApp.GetMsgServiceManager().GetYhtZhInfo();
		if (myApp.GetMsgServiceManager().GetSendDataManager() == null
				|| yhtZhInfo == null) {
			ToastTs(myApp.ConvertJT2FT("信息错误"));
			return;
		}
		
		String szMm = mEditLabelMm.GetEditText();
		String szXmm = mEditLabelXMm.GetEditText();
		String szQrMm = mEditLabelQrMm.GetEditText();
		
		if (szXmm.length() < 1) {
			ToastTs(myApp.ConvertJT2FT("请输入新密码！"));
			return;
		}

		if (!szQrMm.equals(szXmm)) {
			ToastTs(myApp.ConvertJT2FT("确认密码和新密码不一致！"));
			return;
		}

		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			try {
				mbLock = true;
				myApp.GetMsgServiceManager().PULchangePassword(SM_UIYHTXGMMVIEW_XGMM,
						yhtZhInfo.mszYhtZh, szMm, szXmm, "0", "", "",GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return;
	}

	/*
	 * 初始化数据
	 */
	@Override
	public void setBundleData(Bundle bundle) {
		// A null bundle keeps the current flag, and a bundle without XGMMFLAG yields 0, which is
		// initial-password mode.
		super.setBundleData(bundle);
		if (bundle != null) {
			mOpenViewFlag = bundle.getInt("XGMMFLAG", 0);
		}
	}
	
	@Override
	public void ExitView() {

		// Adds nothing beyond the base class's exit handling.
		super.ExitView();
	}

}
