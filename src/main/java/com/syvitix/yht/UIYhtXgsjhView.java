/*
 * Runs a phone-number form with a phone field, a password field, an SMS code field with a
 * countdown button, and a submit button that registers an account. Tapping the code button checks
 * the phone length, starts a one-second Timer and asks the message service to send a code.
 * Submitting checks the inputs, locks the button and asks the server to verify the code.
 * OnRecTqlData sends each reply to a parser by its send mark, and a verified code leads to the
 * account registration request. mCount and mTimer are shared between the UI thread and the Timer
 * thread under the view's monitor, and mszPhoneNo holds the number captured when the code was
 * requested.
 */
package com.syvitix.yht;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

public class UIYhtXgsjhView extends UIViewBase{
	/**
	 * Each request is tagged with one of these marks so that OnRecTqlData can send its reply to
	 * the matching parser.
	 */
	public static final String SM_UIYHTZCVIEW_SENDYZM = "SM_UIYHTZCVIEW_SENDYZM";
	public static final String SM_UIYHTZCVIEW_CHECKYZM = "SM_UIYHTZCVIEW_CHECKYZM";
	public static final String SM_UIYHTZCVIEW_REGACCOUNT = "SM_UIYHTZCVIEW_REGACCOUNT";
	/**
	 * A value of MAX_TIME means no countdown is running. The first tick comes after 1 s and takes
	 * 121 to 120, so the count reaches 0 on the 121st tick.
	 */
	public final int MAX_TIME = 121;
	public final int HANDLER_TIMER = 1;
	public final int HANDLER_OVER = 2;
	private tdxLabel mLabelYhm;
	private tdxEditText mEditYhm;
	private tdxEditText mEditMm;
	private tdxEditText mEditYzm;
	private tdxTextView mBtnYzmTxt;
	/**
	 * Both click handlers and the timer handler compare this with MAX_TIME to tell whether a
	 * countdown is running.
	 */
	private int mCount = MAX_TIME;
	private Timer mTimer = null;
	/**
	 * The later code check and registration send this captured number, not whatever the phone
	 * field holds at that moment.
	 */
	private String mszPhoneNo = "";
	/**
	 * Set while a code-check request is outstanding, so that repeated submit taps are ignored.
	 */
	private boolean mbLock = false;
	private LinearLayout mLayout;
	public UIYhtXgsjhView(Context context) {
		super(context);

		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "修改手机号码";
		mPhoneTopbarType = 23;
	}
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm){
		// Only send-code replies look at nErrFlag; the other marks go to their parsers whatever
		// the flag is.
		if(szSendMark.equals(SM_UIYHTZCVIEW_SENDYZM)){
			if(nErrFlag != 0){
				// Cancelling resets the countdown so the user can request a new code at once.
				TimerCancel();
				ToastTs(myApp.ConvertJT2FT("返回数据错误。") );
			}
			else
			{
				//解析
				ResolverSendYzm(szResult);
			}
		}
		else if(szSendMark.equals(SM_UIYHTZCVIEW_CHECKYZM)){
			// Unlocked before parsing, so submit works again whether or not the check passed.
			mbLock = false;
			//解析
			ResolverCheckYzm(szResult);
		}
		else if(szSendMark.equals(SM_UIYHTZCVIEW_REGACCOUNT)){
			//解析
			ResolverRegister(szResult);
		}

		// The base handler runs after this view's own handling, for every reply.
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
	}
	public void ResolverSendYzm(String szResult){
		try {
			// The reply is an outer array whose first element is a string holding a header array
			// [errNo, errInfo]; for example ["[0,\"ok\"]"] gives errNo 0. If errNo is missing it
			// defaults to -1, which counts as failure.
			JSONArray jsResult = new JSONArray(szResult);
			String szHeadInfo = jsResult.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");
			if(nErrNo != 0){
				TimerCancel();
				ToastTs(myApp.ConvertJT2FT(szErrInfo) );
			}
			else
			{
				ToastTs(myApp.ConvertJT2FT("短信已发送，请注意查收！") );
			}
		} catch (JSONException e) {
			e.printStackTrace();
			TimerCancel();
			ToastTs(myApp.ConvertJT2FT("返回数据错误。") );
		}
	}
	/**
	 * On success, the password and code are read from the fields at this moment and sent on with
	 * the captured phone number.
	 */
	public void ResolverCheckYzm(String szResult){
		try {
			JSONArray jsResult = new JSONArray(szResult);
			String szHeadInfo = jsResult.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");
			if(nErrNo != 0){
				ToastTs(myApp.ConvertJT2FT(szErrInfo) );
			}
			else
			{
				//发送用户注册信息
				String szMm = mEditMm.getText().toString().trim();
				//验证码
				String szYzm = mEditYzm.getText().toString().trim();
				// If there is no send manager, nothing is sent and no message is shown.
				if(myApp.GetMsgServiceManager().GetSendDataManager() == null)
					return;
				try {
					myApp.GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT, mszPhoneNo,szMm ,
							szYzm, GenServiceSendID(), 0,"");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Both outcomes cancel the timer so the code button returns to its idle text.
	 */
	public void ResolverRegister(String szResult){
		try {
			JSONArray jsResult = new JSONArray(szResult);
			String szHeadInfo = jsResult.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");
			if(nErrNo != 0){
				TimerCancel();
				ToastTs(myApp.ConvertJT2FT(szErrInfo) );
			}
			else
			{
				TimerCancel();
				//注册成功
				tdxMessageBox(myApp.ConvertJT2FT(mszPhoneNo + "注册成功！"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	public void TimerCancel(){
		// Synchronized with the timer task, so a tick cannot decrement after the reset. Putting
		// mCount back to MAX_TIME is what enables the code button again.
		synchronized(this){
			if(mTimer != null){
				mTimer.cancel();
				mTimer = null;
			}
			mCount = MAX_TIME;
		}
		// The label is updated outside the lock and only once the button exists.
		if(mBtnYzmTxt != null){
			mBtnYzmTxt.setText("获取验证码");
		}
	}

	@Override
	public View InitView(Handler pViewHandler, Context context) {
		super.InitView(pViewHandler, context);
		float fTxtSize = myApp.GetNormalSize();
		int nWitdh = (int)(80 * myApp.GetHRate());
		int nHMargin = (int)(10*myApp.GetHRate());
		int nLabelBkgColor = myApp.GetTdxColorSetV2().GetMiscColor("LabelColor");
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);

		LinearLayout.LayoutParams LP_Firstchildlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetCtrlHeight() * 1f));
		LP_Firstchildlayout.setMargins(nHMargin,(int)(5f*myApp.GetVRate()),nHMargin,(int)(5f*myApp.GetVRate()));

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetCtrlHeight() * 1f));
		LP_childlayout.setMargins(nHMargin,(int)(5f*myApp.GetVRate()),nHMargin,(int)(5f*myApp.GetVRate()));

		mLabelYhm = new tdxLabel(context,this);
		mLabelYhm.SetLabelStyle(3,"",nWitdh*0,myApp.GetTdxColorSetV2().GetMiscColor("LabelTxtColor"),-1);
		mLabelYhm.SetBtnName("btn_xz","btn_xz");
		mLabelYhm.SetLabelText("手机号码:");
		mEditYhm= new tdxEditText(context,this,mHandler);
		mEditYhm.setTextSize(fTxtSize);
		mEditYhm.setHint(" 请输入手机号码");
		mEditYhm.setHintTextColor(myApp.GetTdxColorSetV2().GetMiscColor("HintTxtColor"));
		mEditYhm.SetTdxType(4);
		mEditYhm.setBackgroundDrawable(null);
		mEditYhm.SetNoBackGround();
		mLabelYhm.SetLabelView(mEditYhm);
		mLabelYhm.setBackgroundColor(nLabelBkgColor);
		mLayout.addView(mLabelYhm.GetLabelView(),LP_Firstchildlayout);

		tdxLabel txtYhmm = new tdxLabel(context,this);
		txtYhmm.SetLabelText("初始密码:");
		mEditMm = new tdxEditText(context,this,mHandler);
		mEditMm.setHint(" 请输入新密码");
		mEditMm.setHintTextColor(myApp.GetTdxColorSetV2().GetMiscColor("HintTxtColor"));
		mEditMm.setTextSize(fTxtSize);
		mEditMm.setInputType(InputType.TYPE_CLASS_TEXT);
		mEditMm.SetTdxType(4);
		mEditMm.SetTypePassword();
		mEditMm.setBackgroundDrawable(null);
		mEditMm.SetNoBackGround();
		txtYhmm.SetLabelView(mEditMm);
		txtYhmm.setBackgroundColor(nLabelBkgColor);

		LinearLayout layout_Yzm = new LinearLayout(context);
		layout_Yzm.setOrientation(LinearLayout.HORIZONTAL);
		layout_Yzm.setBackgroundColor(nLabelBkgColor);
		// The code field takes 55% of the screen width and the code button fills the rest of the
		// row.
		LinearLayout.LayoutParams LP_YzmEdit = new LinearLayout.LayoutParams(((int)(0.55 * myApp.GetWidth())), LinearLayout.LayoutParams.MATCH_PARENT);

		LinearLayout.LayoutParams LP_YzmBtn = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_YzmBtn.setMargins((int)(10 * myApp.GetHRate()),(int)(10 * myApp.GetVRate()),(int)(20 * myApp.GetHRate()),(int)(10 * myApp.GetVRate()));

		mEditYzm = new tdxEditText(context,this,mHandler);
		mEditYzm.setTextSize(fTxtSize);
		mEditYzm.SetTdxType(4);
		mEditYzm.setBackgroundDrawable(null);
		mEditYzm.setHint("请输入验证码");
		// The Timer thread posts to this Handler, so the label changes happen on the thread that
		// created it in InitView.
		final Handler handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(msg.what == HANDLER_TIMER){
					// The count can already be MAX_TIME when the message is handled if TimerCancel
					// ran after it was posted.
					if(mCount == MAX_TIME){
						mBtnYzmTxt.setText("获取验证码");
					}
					else
						mBtnYzmTxt.setText("剩余"+ mCount + "秒");
				}
				else if(msg.what == HANDLER_OVER){
					// 倒计时结束，停止计时并允许重新获取
					TimerCancel();
				}

			}
		};

		mBtnYzmTxt = new tdxTextView(context,1);
		mBtnYzmTxt.setText("获取验证码");
		mBtnYzmTxt.setBackgroundColor(Color.rgb(240, 240, 240));
		mBtnYzmTxt.SetCommboxFlag(true);
		mBtnYzmTxt.setTextSize(fTxtSize * 0.9f);
		mBtnYzmTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new code can be requested only when no countdown is running; otherwise the
				// user is told to wait.
				if(mCount == MAX_TIME){
					mszPhoneNo = mEditYhm.getText().toString().trim();
					// Only a minimum length of 11 is checked; the content is not validated.
					if(mszPhoneNo.length() < 11){
						ToastTs(myApp.ConvertJT2FT("请输入正确的手机号码！") );
					}
					else
					{
						TimerTask task = new TimerTask(){
							@Override
							public void run() {
								// Uses the same monitor as TimerCancel; a null timer means it was
								// cancelled, so this tick does nothing.
								synchronized(UIYhtXgsjhView.this){
									if(mTimer == null)
										return;
									mCount--;
								}
								// Reaching zero posts HANDLER_OVER, whose handling calls
								// TimerCancel to stop the timer and restore the button.
								if(mCount <= 0){

									Message message = new Message();
									message.what = HANDLER_OVER;
									handler.sendMessage(message);
								}
								else
								{
									Message message = new Message();
									message.what = HANDLER_TIMER;
									handler.sendMessage(message);

									Log.e("", "==MSGT==" + mCount);
								}
							}
						};
						// Any earlier timer is stopped before it is replaced, so two tasks never
						// count down at once.
						if(mTimer != null){
							mTimer.cancel();
						}
						mTimer=new Timer();
						// The first tick comes one second after the start, then one comes every
						// second.
						mTimer.schedule(task, 1000, 1000);

						if(myApp.GetMsgServiceManager().GetSendDataManager() == null)
							return;
						//发送验证码
						try {
							// Tagged with the send-code mark so the reply reaches ResolverSendYzm.
							myApp.GetMsgServiceManager().SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM, mszPhoneNo,
									GenServiceSendID(),"PUL.register_account");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				else
					ToastTs(myApp.ConvertJT2FT("请耐心等待!") );
			}
		});

		layout_Yzm.addView(mEditYzm,LP_YzmEdit);
		layout_Yzm.addView(mBtnYzmTxt,LP_YzmBtn);
		mLayout.addView(layout_Yzm,LP_childlayout);

		tdxButton theBtnDL = new tdxButton(context);
		theBtnDL.setText("注   册");
		theBtnDL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while a code check is waiting for its reply.
				if(!mbLock)
					ProcessZc();
			}
		});
		mLayout.addView(theBtnDL,LP_childlayout);

		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetMiscColor("BackColor"));

		return mLayout;
	}
	public void ProcessZc(){
		String szYzm = mEditYzm.getText().toString().trim();
		String szMm = mEditMm.getText().toString().trim();
		String szPhoneNo = mEditYhm.getText().toString().trim();
		// mszPhoneNo starts empty, so this also fails until a code has been requested for a number
		// of at least 11 characters. The code must have at least 6 characters.
		if( szPhoneNo.length() < 11 || mszPhoneNo.length() < 11){
			ToastTs(myApp.ConvertJT2FT("请输入正确的手机号码！") );
		}
		else if(szYzm.length() < 6){
			ToastTs(myApp.ConvertJT2FT("请输入正确的验证码！") );
		}
		else
		{

			// If there is no send manager, it returns before locking, so submit stays usable.
			if(myApp.GetMsgServiceManager().GetSendDataManager() == null)
				return;
			//先验证验证码是否正确
			mbLock = true;
			try {
				// The check goes first; registration is sent only after ResolverCheckYzm sees a
				// zero error number.
				myApp.GetMsgServiceManager().PULcheckYzm(SM_UIYHTZCVIEW_CHECKYZM, mszPhoneNo, szYzm, GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// Cancelling on exit stops the Timer thread from posting ticks to a view that has left the
		// screen.
		TimerCancel();
	}
}
