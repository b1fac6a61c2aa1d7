package com.syvitix.DialogViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * 锁定交易 (806027264): trading is locked after the idle time the user set
 * (tdxMsgProcess.ProcessLockJy) or from the account screen; this dialog unlocks it. The user
 * enters the trade password of the current account, which is checked against the password the
 * trade login keeps, as the password-change screen does. A match clears the lock and its idle
 * count, tells the opener through the callback message "UnLockJySuc" and closes; a wrong one
 * says so and clears the field. Without a logged-in trade account there is no password to ask
 * for, and the lock is cleared. Cancel closes and leaves trading locked.
 */
public class V2LockJyDialog extends UIDialogBase {
	private tdxEditText mEditPwd = null;

	public V2LockJyDialog(Context context) {
		super(context);
		mNativeClass = "CV2LockJyDialog";
		mClrBackGroud = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(mClrBackGroud);
		SetShowView(layout);
		int nRowHeight = myApp.GetCtrlHeight();

		tdxTextView theTitle = new tdxTextView(context, 1);
		theTitle.setGravity(Gravity.CENTER);
		theTitle.setText(mszTitle != null ? mszTitle : myApp.ConvertJT2FT("锁定交易"));
		layout.addView(theTitle, new LinearLayout.LayoutParams(-1, nRowHeight));

		tdxTextView theTip = new tdxTextView(context, 1);
		theTip.setText(myApp.ConvertJT2FT("交易已锁定,请输入交易密码解锁"));
		layout.addView(theTip, new LinearLayout.LayoutParams(-1, nRowHeight));

		mEditPwd = new tdxEditText(context, this, handler);
		mEditPwd.SetTdxType(tdxEditText.TDXTYPE_TEXT);
		mEditPwd.SetTypePassword();
		layout.addView(mEditPwd, new LinearLayout.LayoutParams(-1, nRowHeight));

		LinearLayout layoutBtn = new LinearLayout(context);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(0, -1, 1);
		tdxButton theCancel = new tdxButton(context);
		theCancel.setText(mszNegativeBtn != null ? mszNegativeBtn : myApp.ConvertJT2FT("取消"));
		theCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CloseDialog();
			}
		});
		tdxButton theOk = new tdxButton(context);
		theOk.setText(mszPositiveBtn != null ? mszPositiveBtn : myApp.ConvertJT2FT("确定"));
		theOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnLockJy(mEditPwd.getText().toString());
			}
		});
		layoutBtn.addView(theCancel, LP_Btn);
		layoutBtn.addView(theOk, LP_Btn);
		layout.addView(layoutBtn, new LinearLayout.LayoutParams(-1, nRowHeight));
		return layout;
	}

	private void UnLockJy(String szPwd) {
		tdxV2JyUserInfo theUserInfo = (tdxJyInfo.mTdxJyInfoMan == null) ? null : tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theUserInfo != null && (szPwd.isEmpty() || !szPwd.equals(theUserInfo.GetJymm(mContext)))) {
			myApp.ToastTs(myApp.ConvertJT2FT("交易密码错误"));
			mEditPwd.setText("");
			return;
		}
		myApp.GetTdxProcessJy().SetTradeLock(false);
		myApp.GetTdxProcessJy().InitLockJyTime();
		if (mOwnerView != null)
			mOwnerView.SendCallBackMsg(new tdxCallBackMsg(tdxCallBackMsg.MT_UNLOCKJYSUC).GetMsgObj());
		CloseDialog();
	}

	private void CloseDialog() {
		if (mDialog != null)
			mDialog.dismiss();
		ExitView();
	}
}
