/*
 * Runs an Android screen where the user enters a phone number, asks for a code and submits it, to
 * register an account, reset a password (mbWjmm), confirm a phone binding ("PHONEBIND") or verify
 * a phone before login (mFromToLoginType 1). The mode fields are set by setBundleData and the
 * "YHT" flag by the constructor; InitView reads them to pick rows and labels, so they have to be
 * set before it runs. Requests leave either through MsgServiceManager, whose replies reach
 * OnRecTqlData, or through the session protocol's HQREQ_WEBTQLPROXY, whose replies reach OnHqRec.
 * In both cases an SM_ send mark routes each reply to a Resolver method. A java.util.Timer counts
 * mCount down from MAX_TIME on its own thread and posts each tick to a Handler. TimerCancel resets
 * the countdown, the locks, the loading dialog and the timeout watchdog. mbLock blocks repeated
 * submits and mbLockYzm blocks repeated code requests.
 */
package com.syvitix.yht;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIYhtZcView extends UIViewBase implements tdxTxInterface.tdxJyLoginResultListener,
		tdxTxInterface.tdxTxOnConnListener {

	/**
	 * Send mark for the avatar request made by GetSmGrzlTx; OnRecTqlData matches it and writes the
	 * image to disk.
	 */
	private static final String SM_ZCTX = "SM_ZCTX";

	/**
	 * Send marks are echoed back as szSendMark in OnRecTqlData or as JSCALLBACK in OnHqRec, and
	 * the equality checks there pick the handler, so each mark must stay distinct.
	 */
	private String SM_UIYHTZCVIEW_SENDYZM = "SM_UIYHTZCVIEW_SENDYZM";
	private String SM_UIYHTZCVIEW_CHECKYZM = "SM_UIYHTZCVIEW_CHECKYZM";
	private String SM_UIYHTZCVIEW_REGACCOUNT = "SM_UIYHTZCVIEW_REGACCOUNT";
	private String SM_UIYHTZCVIEW_WJMM = "SM_UIYHTZCVIEW_WJMM";
	/**
	 * Used only for the ConfirmBindJSON request sent from ResolverCheckYzm, and its reply is
	 * handled only in OnHqRec.
	 */
	private String SM_UIYHTZCVIEW_JYYZ = "SM_UIYHTZCVIEW_JYYZ";

	/**
	 * Mark for the PULResetPassword call in ProcessZc; its reply is parsed inline in OnRecTqlData.
	 */
	private String SM_UIYHTRESRTMM = "SM_UIYHTRESRTMM";//重置密码
	
	/**
	 * Session name passed to LoginServer in ResolverRegister; onTdxJyLoginResult acts only on
	 * results for this name, and QuiteZcSession closes it on exit.
	 */
	private String ZC_SSSESSION = "zcsssession";
	/**
	 * Countdown length in one-second ticks. The constructor sets it from "DXZCSJ" (default 120,
	 * and any value below 1 becomes 120). mCount equal to MAX_TIME is the idle state that
	 * YzmOnClick and the tick handler test for.
	 */
	private int MAX_TIME = 0;
	/**
	 * Message codes the TimerTask posts to handler: a normal tick, or the countdown reaching zero.
	 */
	private final int HANDLER_TIMER = 1;
	private final int HANDLER_OVER = 2;
	/**
	 * Message code for the submit watchdog. ProcessZc posts it with a 30000 ms delay, and error
	 * replies and TimerCancel remove it.
	 */
	private static final int YZM_OUT_TIME = 10;

	/**
	 * Toggled by the checkbox image; the main button refuses to submit while it is false, but only
	 * in the modes that show the disclaimer row.
	 */
	private boolean mbAgree = true;
	private TextView mLeftTxt;
	private TextView mRightTxt;
	private int mCount = 0;
	private Timer mTimer = null;
	/**
	 * Set from the phone field when a code is requested and overwritten from the same field on
	 * submit; every reply handler and the login listener use this value, not the field.
	 */
	private String mszPhoneNo = "";
	/**
	 * True from submit until a reply, a login result or TimerCancel clears it; the main button
	 * shows a wait toast while it is set.
	 */
	private boolean mbLock = false;
	private boolean mbWjmm = false;// 找回密码状态
	private tdxEditLabel mEditLabelYhm = null;
	private tdxEditLabel mEditLabelYzm = null;
	private tdxEditLabel mEditLabelMm = null;
	private tdxEditLabel mEditLabelQrMm = null;
	/**
	 * From config "YHT" (default 1). When it is 1 and the mode is not a binding, requests go
	 * through MsgServiceManager; otherwise they go through the session protocol's proxy request.
	 */
	private int mYhtFlag = 0;
	/**
	 * Taken from the bundle key "tdxItemInfo", with null turned into "", so the
	 * equals("PHONEBIND") checks elsewhere never see null.
	 */
	private String mStrPhoneBind = "";
	/**
	 * Set while a code request's countdown runs; both code buttons refuse to send while it is
	 * true. TimerCancel and the idle tick clear it.
	 */
	private boolean mbLockYzm = false;
	/**
	 * From bundle key "fromtoyhtlogin" (default 0). Value 1 selects the verify-before-login
	 * labels, requests and post-success login; most other checks treat 0 and non-1 differently.
	 */
	private int mFromToLoginType = 0;
	/**
	 * From config "VERIFY02"; only the value "UP" adds the alternate-verification link in
	 * InitView.
	 */
	private String mTwoVerifyFlag="";

	private LinearLayout mLayout;
	private Dialog mDialog;//免责栏目弹框
	private LinearLayout mDialogLayout;
	private tdxTextView mTitleTxt;
	private tdxTextView mContentTxt;

	private tdxLoadingDialog mTdxRegisterDialog = null;
	/**
	 * Replaced in InitView by the reset text when mbWjmm is set, or by the verify text when
	 * mFromToLoginType is 1; the verify text wins if both apply.
	 */
	private String mRegisterDialogMessage = "手动注册中,请稍候...";;

	/**
	 * Tag put on the two dialog buttons; mOnTouchListener uses a non-null tag to highlight the
	 * background instead of recolouring the text.
	 */
	private final String DIALOG_BTN = "dialog_btn";

	/**
	 * 0 when the main code button is pressed, 1 when the secondary button is pressed;
	 * ResolverSendYzm picks its success toast from it.
	 */
	private  int mYzmType=0;
	/**
	 * From config "YYYZMTYPE"; only 1 adds the secondary row built by InitYyyzmView, otherwise
	 * mYyyzmLayout, szYyyzmTitle and mYyTxtBtn stay null and each use of them is null-checked.
	 */
	private int mSzIsYyyzm = 0;
	/**
	 * Created in InitView; the TimerTask posts ticks to it from the Timer thread so label updates
	 * run on the Handler's thread.
	 */
	private Handler handler = null;
	private RelativeLayout mYyyzmLayout=null;
	private tdxTextView szYyyzmTitle=null;
	private TextView mYyTxtBtn=null;

	private tdxSessionMgrProtocol mTdxSessionMgrProtocol;

	/**
	 * Watchdog created with the no-argument Handler, so it runs on the thread that built this
	 * view. If no reply removes YZM_OUT_TIME within 30 s of a submit, it toasts and calls
	 * TimerCancel, which also dismisses the loading dialog and clears mbLock.
	 */
	private Handler mYzmOutTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case YZM_OUT_TIME:
				myApp.ToastTs("当前操作可能因为网络原因已失效,请重新请求验证码");
				TimerCancel();
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Routes MsgServiceManager replies by send mark. Transport errors (nErrFlag != 0) are handled
	 * before parsing. The parsed branches read a JSON array whose element 0 is itself a JSON array
	 * string [errNo, errInfo]. super runs after each branch, except when the reset-password branch
	 * returns early on a server error.
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark,
			JIXCommon theJIXComm) {

		if (szSendMark.equals(SM_UIYHTZCVIEW_SENDYZM)) {
			if (nErrFlag != 0) {
				// A failed send of the code request resets the countdown at once, so the user can
				// ask again without waiting.
				TimerCancel();
				ToastTs(myApp.ConvertJT2FT("返回数据错误：" + szResult
						+ ",请求验证码失败,请检查网络状态和主站连接状态"));
			} else {
				ResolverSendYzm(szResult);
			}
		} else if (szSendMark.equals(SM_UIYHTZCVIEW_CHECKYZM)) {
			// Cleared before parsing, so the button is usable again whatever ResolverCheckYzm
			// decides.
			mbLock = false;

			ResolverCheckYzm(szResult);
		} else if (szSendMark.equals(SM_UIYHTZCVIEW_REGACCOUNT)) {
			if (nErrFlag != 0) {
				mbLock = false;
				if (mTdxRegisterDialog != null) {
					mTdxRegisterDialog.dismiss();
				}
				if (null != mYzmOutTimeHandler) {
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
				ToastTs(myApp.ConvertJT2FT("返回数据错误：" + szResult));
			} else {
				ResolverRegister(szResult);
			}
		} else if (szSendMark.equals(SM_UIYHTZCVIEW_WJMM))// 返回数据校验
		{
			ResolverWjmm(szSessionName, szResult);
		} else if (szSendMark.equals(SM_ZCTX))//头像
		{
			try {
				// Expected reply: an array whose element 3 is another JSON array string, whose
				// first element is Base64 image data. A non-empty value is saved as
				// <mszTdxId>.jpg. Any exception, including IOException from saveBitmap or a null
				// bitmap, is caught here and only dismisses the dialog.
				JSONArray jsonArray = new JSONArray(szResult);

				String nSzImageInfo = new JSONArray(jsonArray.getString(3))
						.getString(0);

				if (nSzImageInfo.length() > 0) {
					saveBitmap(StringToBitmap(nSzImageInfo), myApp
							.GetMsgServiceManager().GetYhtZhInfo().mszTdxId
							+ ".jpg");
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing())
				{
					mTdxRegisterDialog.dismiss();
				}
			}
		}
		else if (szSendMark.equals(SM_UIYHTRESRTMM))//重置密码
		{
			try {
				// Example: a reply whose element 0 is the string "[0,\"\"]" gives nErrNo 0 and
				// continues. A missing or non-numeric first item gives -1 and is treated as an
				// error.
				JSONArray jsArray = new JSONArray(szResult);

				// 请求出错
				String szHeadInfo = jsArray.optString(0, "");
				JSONArray jsHeadInfo = new JSONArray(szHeadInfo);

				int nErrNo = jsHeadInfo.optInt(0, -1);
				String szErrInfo = jsHeadInfo.optString(1, "");

				// Cleared before the result check, so both outcomes unlock the button.
				mbLock = false;
				if (nErrNo != 0) {
					ToastTs(myApp.ConvertJT2FT(szErrInfo));
					if (mTdxRegisterDialog != null
							&& mTdxRegisterDialog.isShowing()) {
						mTdxRegisterDialog.dismiss();
					}
					return;
				} else {
					ToastTs(myApp.ConvertJT2FT("重置密码成功!"));
				}

				// 请求正常
				String szTdxId = jsArray.optString(3,"");
				if (szTdxId.length() > 0) {
					myApp.GetTdxProcessJy().SetPhoneBindInfo(
							mszPhoneNo,
							myApp.GetTdxAndroidCore().getDevMac(),
							szTdxId);
				}

				if (mTdxRegisterDialog != null
						&& mTdxRegisterDialog.isShowing()) {
					mTdxRegisterDialog.dismiss();
				}

				// Same message code that the other completion paths in this view post to mHandler
				// after a flow succeeds.
				Message msg = new Message();
				msg.what = 1342177300;
				mHandler.sendMessage(msg);
			} catch (JSONException e) {
				ToastTs(szResult);
				if (mTdxRegisterDialog != null
						&& mTdxRegisterDialog.isShowing()) {
					mTdxRegisterDialog.dismiss();
				}
				e.printStackTrace();
			}
			
		}

		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult,
				szSendMark, theJIXComm);
	}

	/**
	 * Base64转bitmap
	 * 
	 */
	private Bitmap StringToBitmap(String base64Data) {

		// If the decoded bytes are not an image, decodeByteArray returns null; compress in
		// saveBitmap then throws, and OnRecTqlData's catch handles it.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);

		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Writes under GetNewImFile() + "yhtimage/", creating the folder when absent. An existing file
	 * with the same name is kept, not overwritten. The JPEG is written at quality 100. The path
	 * must match the one SetLoginReusltListener checks before requesting the avatar.
	 */
	private void saveBitmap(Bitmap bm, String fileName) throws IOException {

		String szUserImagePath = myApp.GetNewImFile() + "yhtimage/";

		File dirFile = new File(szUserImagePath);

		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}

		File myCaptureFile = new File(szUserImagePath + fileName);

		if (!myCaptureFile.exists()) {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		}
	}

	/**
	 * Handles the reply to any code request, whichever route sent it. A server error resets the
	 * countdown through TimerCancel. On success only a toast is shown and the countdown keeps
	 * running. Unparseable text is shown raw and leaves the countdown running.
	 */
	public void ResolverSendYzm(String szResult) {
		try {
			JSONArray jsArray = new JSONArray(szResult);

			// 请求出错
			String szHeadInfo = jsArray.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);

			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			if (nErrNo != 0) {
				TimerCancel();

				ToastTs(myApp.ConvertJT2FT(szErrInfo));
				return;
			} else {
				// mYzmType was set by the button that started this request, so the toast names the
				// channel that was used.
				if(mYzmType==1)
					{
						ToastTs(myApp.ConvertJT2FT("语音验证码请求成功,请注意来电！"));	
					}
				else
				{
					ToastTs(myApp.ConvertJT2FT("短信已发送，请注意查收！"));					
				}

				return;
			}

		} catch (JSONException e) {
			// 返回数据错误
			ToastTs(szResult);

			e.printStackTrace();
		}
	}

	/**
	 * Second step of the binding flow. The only request marked SM_UIYHTZCVIEW_CHECKYZM is the
	 * "PUL:check_yzm" call in ProcessZc's PHONEBIND branch. On a server error it stops the dialog
	 * and the watchdog. On success it sends a follow-up chosen by mode: ConfirmBindJSON for
	 * PHONEBIND, a change-password or register call for YHT 1, otherwise a register_account proxy
	 * call.
	 */
	public void ResolverCheckYzm(String szResult) {
		try {
			JSONArray jsArray = new JSONArray(szResult);

			// 请求出错
			String szHeadInfo = jsArray.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);

			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			if (nErrNo != 0) {
				ToastTs(myApp.ConvertJT2FT(szErrInfo));
				if (null != mTdxRegisterDialog) {
					mTdxRegisterDialog.dismiss();
				}
				if (null != mYzmOutTimeHandler) {
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}
				return;
			} else {

				if (mStrPhoneBind.equals("PHONEBIND")) {
					tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();

					theJsonIXComm.Add("PhoneID", mszPhoneNo);
					theJsonIXComm.Add("MachineID", myApp.GetTdxAndroidCore()
							.getDevMac());
					// SendHqReq returning anything other than 1 is treated as a failed send here
					// and at every other call site in this view that checks it.
					if (mTdxSessionMgrProtocol
							.SendHqReq(
									"HQREQ_WEBTQLPROXY",
									tdxSessionMgrProtocol.CreateHqTqlJsonParam(
											"PUL.ConfirmBindJSON",
											theJsonIXComm.GetArrayString(),
											SM_UIYHTZCVIEW_JYYZ, ""), this) != 1) {
						myApp.ToastTs("发送数据失败");
					}
				}

				else if (mYhtFlag == 1) {
					// Reads the live password and code fields rather than values captured at
					// submit.
					String szMm = mEditLabelMm.GetEditText();
					String szYzm = mEditLabelYzm.GetEditText();

					if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
						try {
							// mbWjmm picks between the change-password call (reply mark
							// SM_UIYHTZCVIEW_WJMM) and the register call (reply mark
							// SM_UIYHTZCVIEW_REGACCOUNT).
							if (mbWjmm) {
								myApp.GetMsgServiceManager()
										.PULchangePassword(SM_UIYHTZCVIEW_WJMM,
												mszPhoneNo, szMm, szYzm, "1",
												szYzm, mszPhoneNo,
												GenServiceSendID());
							} else {
								myApp.GetMsgServiceManager()
										.PULregisterAccount(
												SM_UIYHTZCVIEW_REGACCOUNT,
												mszPhoneNo, szMm, szYzm,
												GenServiceSendID(),
												mFromToLoginType, "");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					// Register request for the proxy route with an empty APASD value.
					tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();

					theJsonIXComm.Add("BTYPE", 300);
					theJsonIXComm.Add("ATYPE", 340);
					theJsonIXComm.Add("AID", mszPhoneNo);
					theJsonIXComm.Add("APASD", "");

					if (mTdxSessionMgrProtocol
							.SendHqReq(
									"HQREQ_WEBTQLPROXY",
									tdxSessionMgrProtocol
											.CreateHqTqlJsonParam(
													"PUL.register_account",
													theJsonIXComm
															.GetArrayString(),
													SM_UIYHTZCVIEW_REGACCOUNT,
													""), this) != 1) {
						myApp.ToastTs("发送数据失败");
					}
				}

			}

		} catch (JSONException e) {
			// 返回数据错误
			ToastTs(szResult);
			if (mTdxRegisterDialog != null && mTdxRegisterDialog.isShowing()) {
				mTdxRegisterDialog.dismiss();
			}
			e.printStackTrace();
		}
	}

	/**
	 * Handles the SM_UIYHTZCVIEW_WJMM reply. On success it shows a message box, quits the session
	 * named in the reply, clears the login flag, and then posts the completion message. Parse
	 * errors are only printed, so the countdown and dialog stay as they were.
	 */
	public void ResolverWjmm(String szSessionName, String szResult) {
		try {
			JSONArray jsArray = new JSONArray(szResult);

			// 请求出错
			String szHeadInfo = jsArray.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);

			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			if (nErrNo != 0) {
				TimerCancel();

				ToastTs(myApp.ConvertJT2FT(szErrInfo));
			} else {
				TimerCancel();
				tdxMessageBox(myApp
						.ConvertJT2FT(mszPhoneNo + "密码重置成功！"));
				myApp.GetMsgServiceManager().QuiteSmYht(szSessionName);
				myApp.GetMsgServiceManager().SetLoginFlag(false, "");
				
				Message msg = new Message();
				msg.what = 1342177300;
				mHandler.sendMessage(msg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles the register/verify reply on both routes. Errors dismiss the dialog and the watchdog
	 * and toast either the server text or, when config "YANZHERRORRESULT" is 1 in verify mode, a
	 * fixed wrong-code message. Success in verify mode either reuses an existing logged-in account
	 * or starts a login with the token from the reply. Other modes toast success, store binding
	 * info with an empty id, and finish.
	 */
	public void ResolverRegister(String szResult) {
		try {
			JSONArray jsArray = new JSONArray(szResult);

			// 请求出错
			String szHeadInfo = jsArray.optString(0, "");
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);

			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			// Cleared before branching so every outcome below leaves the submit button usable.
			mbLock = false;
			if (nErrNo != 0) {
				if (mTdxRegisterDialog != null) {
					mTdxRegisterDialog.dismiss();
				}
				if (null != mYzmOutTimeHandler) {
					mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
				}

				if (myApp.GetQsCfgIntFrame("YANZHERRORRESULT", 0) ==1
						&& mFromToLoginType == 1) {
					ToastTs(myApp
							.ConvertJT2FT("验证码不正确，请重新输入"));
				} else {
					ToastTs(myApp.ConvertJT2FT(szErrInfo));
				}
				return;
			} else {
				if (mYhtFlag == 1) {
					if (mFromToLoginType == 1) {
						// Already logged in with a non-empty phone on record: bind the entered
						// phone to the current account's id and finish, with no new login.
						if(null != myApp.GetMsgServiceManager()
								&& myApp.GetMsgServiceManager().IsLoginOk()
								&& null != myApp.GetMsgServiceManager().GetYhtZhInfo()
								&& null != myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone
								&& !myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone.isEmpty())
						{
							myApp.GetTdxProcessJy().SetPhoneBindInfo(
									mszPhoneNo,
									myApp.GetTdxAndroidCore().getDevMac(),
									myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);// 保存
							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
						}
						else
						{
							// The listener is registered before LoginMsgZxByYzm is called, so the
							// result of that login has a receiver.
							SetLoginReusltListener();
							try {
								JSONObject theJson = new JSONObject();
		
								// Item 3 of the [errNo, errInfo, ...] head array carries the token
								// used in place of a password; an absent item gives "".
								String yzm = jsHeadInfo.optString(3, "");
								theJson.put("MobileMachineInfo", myApp.genMachineInfo(
										"", mszPhoneNo));
								myApp.GetMsgServiceManager()
										.LoginMsgZxByYzm(mszPhoneNo, yzm,
												theJson.toString(),
												myApp.GetTdxAndroidCore()
														.getDevId());
							} catch (Exception e) {
								e.printStackTrace();
								if (mTdxRegisterDialog != null
										&& mTdxRegisterDialog.isShowing()) {
									mTdxRegisterDialog.dismiss();
								}
							}
						}
					} else {
						ToastTs(myApp.ConvertJT2FT("注册成功!"));
						myApp.GetTdxProcessJy().SetPhoneBindInfo(mszPhoneNo,
								myApp.GetTdxAndroidCore().getDevMac(), "");// 保存

						myApp.SetBackKeyOrAutoBack(true);

						Message msg = new Message();
						msg.what = 1342177300;
						mHandler.sendMessage(msg);
						if (mTdxRegisterDialog != null
								&& mTdxRegisterDialog.isShowing()) {
							mTdxRegisterDialog.dismiss();
						}
					}
				} else {
					try {
						if (mFromToLoginType == 1) {
							if (null != myApp.GetMsgServiceManager()
									&& myApp.GetMsgServiceManager().IsLoginOk()
									&& null != myApp.GetMsgServiceManager().GetYhtZhInfo()
									&& null != myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone
									&& !myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone.isEmpty()) {
								myApp.GetTdxProcessJy().SetPhoneBindInfo(
										mszPhoneNo,
										myApp.GetTdxAndroidCore().getDevMac(),
										myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);// 保存
								Message msg = new Message();
								msg.what = 1342177300;
								mHandler.sendMessage(msg);
							}
							else {
								// Registers this view for trade-login results; onTdxJyLoginResult
								// ignores sessions other than ZC_SSSESSION, and ExitView
								// unregisters it.
								tdxTx.mtdxTxEngine.RegistListenJyLogin(this);

								String yzm = jsHeadInfo.optString(3,"");
								tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
								String strMachineInfo = myApp.genMachineInfo(
										"", mszPhoneNo);

								// KEY_OID is written by SetLoginReusltListener after an earlier
								// successful login; when none exists the OID sent below is "".
								final SharedPreferences sharedPrefs = ((App) myApp
										.getApplicationContext())
										.getSharedPreferences("SHARED_YHTINFO",
												Context.MODE_PRIVATE);
								String strOid = sharedPrefs
										.getString("KEY_OID", "");

								// attach
								tdxJsonIXComm AttachIXComm = new tdxJsonIXComm();
								AttachIXComm.Add("PTYPE", "3");
								AttachIXComm.Add("OID", strOid);
								AttachIXComm.Add("PTOKEN", "-1");
								AttachIXComm.Add("CHANNEL", "2");
								AttachIXComm.Add("LoginType", "3");

								aJosnIXComm.Add("Token", yzm);
								aJosnIXComm.Add("SSOMode", "2");
								aJosnIXComm.Add("InputZH", mszPhoneNo);
								aJosnIXComm.Add("InputZHLB", "340");
								aJosnIXComm.Add("MobileMachineInfo",
										strMachineInfo);
								aJosnIXComm.Add("tdx_attach",
										AttachIXComm.GetJosnObj().toString());

								// Only a log line records the result code; the user-visible
								// outcome arrives later through onTdxJyLoginResult.
								int rc = mTdxSessionMgrProtocol.LoginServer(
										200, ZC_SSSESSION,
										aJosnIXComm.GetString());

								if (rc == 1) {
									Log.e("mTdxSessionMgrProtocol", "Conn Suc");
								} else {
									Log.e("mTdxSessionMgrProtocol",
											"Conn  Faile:" + rc);
								}
							}
						} else {
							ToastTs(myApp.ConvertJT2FT("注册成功!"));
							myApp.GetTdxProcessJy().SetPhoneBindInfo(mszPhoneNo,
									myApp.GetTdxAndroidCore().getDevMac(), "");// 保存

							myApp.SetBackKeyOrAutoBack(true);

							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
							if (mTdxRegisterDialog != null
									&& mTdxRegisterDialog.isShowing()) {
								mTdxRegisterDialog.dismiss();
							}
						}
					} catch (Exception e) {
						if (mTdxRegisterDialog != null
								&& mTdxRegisterDialog.isShowing()) {
							mTdxRegisterDialog.dismiss();
						}
						e.printStackTrace();
					}
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a login-result listener and registers it, but only when a send manager exists; the
	 * method returns true either way. On success it records account info, saves ids to
	 * "SHARED_YHTINFO", fetches the avatar if it is not cached, stores the binding and posts the
	 * completion message. Failures toast the error text or the fixed wrong-code message.
	 */
	public boolean SetLoginReusltListener() {

		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			MsgServiceManager.LoginReusltListener loginReusltListener = new MsgServiceManager.LoginReusltListener() {
				@Override
				public void OnLoginReuslt(int nErrFlag, String szErrInfo,
						int nLoginType, String szSessionName,
						JIXCommon theJIXComm) {
					// Both locks are released before any result is examined, so every outcome
					// below leaves the screen usable.
					mbLock = false;
					TimerCancel();
					if (nErrFlag == 0) {
						int nErrNo = theJIXComm.GetReturnNo();
						if (nErrNo == 0) {
							myApp.GetMsgServiceManager().SetLoginFlag(true,
									szSessionName);
							// A fresh info object is filled from the login reply's items, then
							// stored on MsgServiceManager before the avatar path below reads its
							// mszTdxId.
							MsgServiceManager.YhtZhInfo info = myApp.GetMsgServiceManager()
									.GenYhtZhInfo(mszPhoneNo, "");

							String szTdxId = theJIXComm
									.GetItemValueFromKey("TDXID");
							String szZh = theJIXComm.GetItemValueFromKey("ZH");
							String szZhmc = theJIXComm.GetItemValueFromKey("ZHMC");
							String szToken = theJIXComm.GetItemValueFromKey("Token");
							String szOid = theJIXComm.GetItemValueFromKey("OID");
                            int szHavePwd = theJIXComm.GetItemFlagValueFromKey("HavePWD");
                            String szRightEx = theJIXComm.GetItemValueFromKey("RightEx");

							info.mszTdxId = szTdxId;
							info.mszToken = szToken;
							info.mszZhmc = szZhmc;
							info.mszSessionName = szSessionName;
                            info.mszHavePwd = szHavePwd;
                            info.mszRightEx = szRightEx;
							info.SetZHAtype(theJIXComm
									.GetItemValueFromKey("Remark"));

							myApp.GetMsgServiceManager().SetYhtZhInfo(info);

							// 保存
							if(!myApp.isExist(myApp.GetNewImFile() + "yhtimage/"
										+ myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId + ".jpg"))
							{
								GetSmGrzlTx();//获取头像
							}

							final SharedPreferences sharedPrefs = myApp
									.getSharedPreferences("SHARED_YHTINFO",
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putString("KEY_SMTDXID", szTdxId);
							editor.putString("KEY_SMDLZH", szZh);
							editor.putString("KEY_OID", szOid);
                            editor.putInt("KEY_SMHAVEPWD", szHavePwd);
							// A token is written only when non-empty, so an empty reply keeps the
							// previously saved KEY_SMTOKEN; commit writes synchronously before the
							// toast and finish.
							if (szToken != null && szToken.length() > 0)
								editor.putString("KEY_SMTOKEN", szToken);
							editor.commit();

							// 设置绑定状态
							myApp.GetTdxProcessJy().SetPhoneBindInfo(mszPhoneNo,
									myApp.GetTdxAndroidCore().getDevMac(),
									szTdxId);

							ToastTs(myApp
									.ConvertJT2FT(mszPhoneNo + "手动验证成功,请前往登录交易！"));
							// 关闭注册Activity
							myApp.SetModuleActions("TradePhoneCheck", mszPhoneNo,this);
							Message msg = new Message();
							msg.what = 1342177300;
							mHandler.sendMessage(msg);
						} else {
							if (myApp.GetQsCfgIntFrame("YANZHERRORRESULT", 0) ==1
									&& mFromToLoginType == 1) {
								ToastTs(myApp
										.ConvertJT2FT("验证码不正确，请重新输入"));
							} else {
								String szErr = theJIXComm.GetErrmsg();
								myApp.ToastTs(myApp.ConvertJT2FT(szErr));
							}
						}
					} else {
						if (myApp.GetQsCfgIntFrame("YANZHERRORRESULT", 0) ==1
								&& mFromToLoginType == 1) {
							ToastTs(myApp
									.ConvertJT2FT("验证码不正确，请重新输入"));
						} else {
							myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
						}
					}
				}
			};
			myApp.GetMsgServiceManager().RegisterLoginReusltListener(
					loginReusltListener);
		}
		return true;
	}

	/**
	 * 获取用户头像
	 */
	private void GetSmGrzlTx() {
		// Sends an empty parameter array tagged SM_ZCTX; the image comes back through
		// OnRecTqlData. Nothing is sent when there is no send manager.
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			try {
				myApp.GetMsgServiceManager()
						.SendTqlData("PUL:get_user_image",
								theJsonIXComm.GetArrayString(), SM_ZCTX,
								myApp.GetMsgServiceManager().GenReqObjID(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resets everything a code request or submit started, and is safe to call when nothing is
	 * running. It cancels the Timer, clears mbLockYzm, dismisses the loading dialog, removes the
	 * watchdog, returns mCount to MAX_TIME so YzmOnClick accepts a new request, restores the
	 * button labels and clears mbLock.
	 */
	public void TimerCancel() {
		if (mTimer != null)
			mTimer.cancel();

		// Uses the same monitor as the TimerTask, so a tick already queued on the Timer thread
		// sees mbLockYzm false and returns without decrementing mCount.
		synchronized (this) {
			mbLockYzm = false;
		}

		if (mTdxRegisterDialog != null) {
			mTdxRegisterDialog.dismiss();
		}
		
		if (null != mYzmOutTimeHandler) {
			mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
		}

		mCount = MAX_TIME;
		if (null != mEditLabelYzm)
			mEditLabelYzm.SetBtnText("获取验证码");
		
		if(null != mYyTxtBtn && mYyTxtBtn.getVisibility() == View.VISIBLE)
		{
			mYyTxtBtn.setText("发送语音验证");
		}
		
		mbLock = false;
	}

	public UIYhtZcView(Context context) {
		super(context);

		mbUseZdyTitle = true;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";

		mPhoneTobBarTxt = "一户通注册";
		mPhoneTopbarType = 23;

		// "YHT" defaults to 1, so without that config the MsgServiceManager route is used.
		mYhtFlag = myApp.GetQsCfgIntFrame("YHT", 1);
		// The shared session protocol from the engine; all proxy requests, LoginServer and
		// QuiteSession go through it.
		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine
				.GetSessionMgrProtocol();
		// Example: "DXZCSJ" set to 0 or -5 falls back to 120, giving a 120-second countdown.
		MAX_TIME = myApp.GetQsCfgIntFrame("DXZCSJ", 120);
		if(MAX_TIME < 1)
			MAX_TIME = 120;
		mCount = MAX_TIME;

		mTwoVerifyFlag = myApp.GetQsCfgStringFrame("VERIFY02", "");
		mSzIsYyyzm = myApp.GetQsCfgIntFrame("YYYZMTYPE", 0);
	}

	/**
	 * Builds the form top to bottom. Phone row, code row, optional password pair, optional
	 * disclaimer row, optional secondary-code row, main button, optional verify notice, then the
	 * optional alternate-verification link. Each optional row depends on mbWjmm, mStrPhoneBind,
	 * mFromToLoginType, mYhtFlag or config flags.
	 */
	@Override
	public View InitView(Handler aHandler, Context aContext) {
		super.InitView(aHandler, aContext);
		if (mbWjmm)
			mRegisterDialogMessage = "重置密码中,请稍候...";
		if (mFromToLoginType == 1)
			mRegisterDialogMessage = "验证中,请稍候...";

		mTdxRegisterDialog = new tdxLoadingDialog(aContext, mRegisterDialogMessage);

		int nHMargin = (int) (15 * myApp.GetHRate());

		mLayout = new LinearLayout(aContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		SetShowView(mLayout);

		LinearLayout.LayoutParams LP_FirstLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_FirstLayout.setMargins(nHMargin, myApp.GetValueByVRate(30.0f), nHMargin,
				(int) (0.0f * myApp.GetVRate()));

		LinearLayout.LayoutParams LP_childLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_childLayout.setMargins(nHMargin, (int) (0.0f * myApp.GetVRate()),
				nHMargin, (int) (0.0f * myApp.GetVRate()));

		// The button gets a top margin only in the reset and verify modes, the modes without the
		// disclaimer row; otherwise that row sits directly above it.
		int btnMarginTop = myApp.GetValueByVRate(25.0f);
		if (!mbWjmm && mFromToLoginType != 1)
			btnMarginTop = 0;

		LinearLayout.LayoutParams LP_BtnLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_BtnLayout.setMargins(nHMargin, btnMarginTop, nHMargin, 0);

		mEditLabelYhm = new tdxEditLabel(aHandler, aContext, this);
		mLayout.addView(mEditLabelYhm.GetShowView(), LP_FirstLayout);
		mEditLabelYhm.SetImage("yht_icon_sjh");
		mEditLabelYhm.SetEditHint(myApp.ConvertJT2FT(" 请输入手机号码"));
		mEditLabelYhm.SetDivideColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("DivideColor"));
		mEditLabelYhm.SetEditPriceTypeXsNum(11);
		mEditLabelYhm.SetEditDigitalTdxType(true);
		mEditLabelYhm.SetEditTextColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("TxtColor"));
		mEditLabelYhm.SetEditHintTextColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("SubTxtColor"));
		mEditLabelYhm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("BackColor"));

		// Bound to the thread that runs InitView. For HANDLER_TIMER with MAX_TIME 120, the first
		// tick leaves mCount at 119 and shows "剩余119秒". If TimerCancel already restored mCount to
		// MAX_TIME, the labels are reset instead. HANDLER_OVER arrives when mCount reaches 0: it
		// cancels the countdown and reveals the secondary row with its prompt and button.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == HANDLER_TIMER) {
					if (mCount == MAX_TIME) {
						if(null != mEditLabelYzm)
						{
							mEditLabelYzm.SetBtnText("获取验证码");
						}
						if(null != mYyTxtBtn && mYyTxtBtn.getVisibility() == View.VISIBLE)
						{
							mYyTxtBtn.setText("发送语音验证");
						}
						mbLockYzm = false;
					} else {
						if(null != mEditLabelYzm)
						{
							mEditLabelYzm.SetBtnText("剩余" + mCount+ "秒");
						}
						if(null != mYyTxtBtn && mYyTxtBtn.getVisibility() == View.VISIBLE)
						{
							mYyTxtBtn.setText("剩余" + mCount+ "秒");
						}
					 }
				}
				   //语音验证码显示
			    else if(msg.what==HANDLER_OVER)
				{
					TimerCancel();
					if(null != mYyyzmLayout && null != szYyyzmTitle && null != mYyTxtBtn)
					{
						mYyyzmLayout.setVisibility(View.VISIBLE);
						szYyyzmTitle.setText("文字短信收不到? 试试语音验证吧!");
						mYyTxtBtn.setVisibility(View.VISIBLE);
					}
			    }

			}
		};
		mEditLabelYzm = new tdxEditLabel(aHandler, aContext, this);
		mEditLabelYzm.SetBtnText(myApp.ConvertJT2FT("获取验证码"));
		mEditLabelYzm.SetImage("yht_icon_yzm");
		mEditLabelYzm.SetEditHint(myApp.ConvertJT2FT(" 请输入验证码"));
		mEditLabelYzm.SetBtnTextColor(Color.WHITE);
		mEditLabelYzm.SetStyle(3, myApp.GetValueByVRate(110.0f));
		mEditLabelYzm.SetEditPriceTypeXsNum(6);
		mEditLabelYzm.SetEditDigitalTdxType(true);
		mLayout.addView(mEditLabelYzm.GetShowView(), LP_childLayout);
		mEditLabelYzm.SetDivideColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("DivideColor"));
		mEditLabelYzm.SetEditTextColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("TxtColor"));
		mEditLabelYzm.SetEditHintTextColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("SubTxtColor"));
		mEditLabelYzm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2()
				.PhoneVerificationColor("BackColor"));
		mEditLabelYzm
				.SetOnEditLabelBtnClickListener(new tdxEditLabel.OnEditLabelBtnClickListener() {
					@Override
					public void onClick(View arg0) {
						// mYzmType must be set before YzmOnClick so the success toast in
						// ResolverSendYzm matches this button.
						if (!mbLockYzm) {
							mYzmType=0;
							YzmOnClick(handler,0);
						} else {
							myApp.ToastTs(myApp.ConvertJT2FT("请耐心等待!"));
						}
					}
				});

		// 密码及确认密码框
		if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND")
				&& mFromToLoginType == 0) {
			mEditLabelMm = new tdxEditLabel(aHandler, aContext, this);
			mEditLabelMm.SetImage("yht_icon_mm");
			mEditLabelMm.SetEditTypePassword();
			mEditLabelMm.SetEditHint(myApp.ConvertJT2FT(" 请输入新密码"));
			mLayout.addView(mEditLabelMm.GetShowView(), LP_childLayout);
			mEditLabelMm.SetDivideColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("DivideColor"));
			mEditLabelMm.SetEditTextColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("TxtColor"));
			mEditLabelMm.SetEditHintTextColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("SubTxtColor"));
			mEditLabelMm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("BackColor"));

			mEditLabelQrMm = new tdxEditLabel(aHandler, aContext, this);
			mEditLabelQrMm.SetImage("yht_icon_mm");
			mEditLabelQrMm.SetEditTypePassword();
			mEditLabelQrMm.SetEditHint(myApp.ConvertJT2FT(" 请再次输入密码"));
			mLayout.addView(mEditLabelQrMm.GetShowView(), LP_childLayout);
			mEditLabelQrMm.SetDivideColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("DivideColor"));
			mEditLabelQrMm.SetEditTextColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("TxtColor"));
			mEditLabelQrMm.SetEditHintTextColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("SubTxtColor"));
			mEditLabelQrMm.SetLayoutBackgroundColor(myApp.GetTdxColorSetV2()
					.PhoneVerificationColor("BackColor"));
		} else if (mStrPhoneBind.equals("PHONEBIND")) {
			mPhoneTobBarTxt = "手机号码验证";
		} else {
			if(mFromToLoginType != 1)
				mPhoneTobBarTxt = "注 册";
			else
				mPhoneTobBarTxt = "手动验证";
		}

		// 免责条款勾选
		if (!mbWjmm && mFromToLoginType != 1) {
			LinearLayout.LayoutParams lp_check = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) (myApp.GetCtrlHeight() * 1.0f));
			lp_check.setMargins(nHMargin, 0, 0, 0);
			lp_check.gravity = Gravity.CENTER_VERTICAL;

			LinearLayout childLayout = new LinearLayout(mContext);
			childLayout.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(
					(int) (25 * myApp.GetHRate()), (int) (25 * myApp.GetHRate()));
			lp_img.gravity = Gravity.CENTER_VERTICAL;
			lp_img.setMargins(myApp.GetValueByVRate(18.0f), 0, 0, 0);
			ImageView img_check = new ImageView(mContext);
			img_check.setImageDrawable(myApp.GetResDrawable("one_key_reg_agree"));
			childLayout.addView(img_check, lp_img);
			img_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mbAgree) {
						((ImageView) v).setImageDrawable(myApp
								.GetResDrawable("one_key_reg_disagree"));
						mbAgree = false;
					} else {
						((ImageView) v).setImageDrawable(myApp
								.GetResDrawable("one_key_reg_agree"));
						mbAgree = true;
					}
				}
			});

			LinearLayout.LayoutParams lp_txt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp_txt.gravity = Gravity.BOTTOM;
			lp_txt.setMargins((int) (10 * myApp.GetVRate()), 0, 0,
					(int) (10 * myApp.GetVRate()));
			TextView textView = new TextView(mContext);
			textView.append("同意");
			textView.append(Html.fromHtml("<u>免责条款</u>"));
			textView.setGravity(Gravity.CENTER);
			// getTextSize turns the 1080-based pixel size into the scaled unit setTextSize
			// expects.
			textView.setTextSize(getTextSize(myApp.GetFontSize1080(45)));
			textView.setTextColor(Color.rgb(74, 145, 214));
			// The text view has no tag, so mOnTouchListener darkens its text colour while pressed
			// instead of changing the background.
			textView.setOnTouchListener(mOnTouchListener);
			childLayout.addView(textView, lp_txt);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDialog();
				}
			});

			mLayout.addView(childLayout, lp_check);
		}

		LinearLayout.LayoutParams LP_YyyzmLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_YyyzmLayout.setMargins(nHMargin, (int) (25.0f * myApp.GetVRate()),
				nHMargin, (int) (0.0f * myApp.GetVRate()));
		if(mSzIsYyyzm == 1)
		{
			mLayout.addView(InitYyyzmView(), LP_YyyzmLayout);
		}

		
		tdxButton theBtnDL = new tdxButton(aContext);
		theBtnDL.SetTextColor(myApp.GetTdxColorSetV2().PhoneVerificationColor("BtnTxtPhone"));
		theBtnDL.SetResName("yht_button", "yht_button_press");
		if (mbWjmm||mStrPhoneBind.equals("PHONEBIND"))
			theBtnDL.setText("确   定");
		else {
			if(mFromToLoginType != 1)
				theBtnDL.setText("注   册");
			else 
				theBtnDL.setText("验   证");
		}

		theBtnDL.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Agreement is checked first, then mbLock, so a second tap during a pending submit
				// only toasts.
				if (!mbWjmm && mFromToLoginType != 1 && !mbAgree)
					myApp.ToastTs("请先同意免责条款");
				else {
					if (!mbLock) {
						ProcessZc();
					} else {
						myApp.ToastTs("正在处理中，请稍候");
					}
				}
			}
		});
		mLayout.addView(theBtnDL, LP_BtnLayout);
		
		if(mFromToLoginType == 1)
		{
			LinearLayout.LayoutParams LP_ToastLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					(int) (myApp.GetCtrlHeight() * 1.0f));
			LP_ToastLayout.setMargins(nHMargin, myApp.GetValueByVRate(10.0f), nHMargin,
					(int) (0.0f * myApp.GetVRate()));
			
			tdxTextView txtToast = new tdxTextView(aContext, 1);
			// Notice text comes from config "CHECKPHONETOAST", with the built-in default when
			// absent.
			txtToast.setText(myApp.ConvertJT2FT(myApp.GetQsCfgStringFrame("CHECKPHONETOAST", "根据监管要求,首次登录需要进行手机号验证!")));
			txtToast.setTextColor(myApp.GetTdxColorSetV2().PhoneVerificationColor("TxtColor"));
			txtToast.setSingleLine(false);
			txtToast.setTextSize(myApp.GetNormalSize() * 0.8f);
			mLayout.addView(txtToast, LP_ToastLayout);
		}
		
		// The link is created and given its click action whenever mbWjmm is false, but it is added
		// to the layout only when mTwoVerifyFlag is "UP". Its click posts a message whose bundle
		// carries "GRZL" and the current mFromToLoginType.
		if (!mbWjmm) {
			LinearLayout.LayoutParams lp_Txt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			lp_Txt.setMargins(0, (int) (20 * myApp.GetVRate()), 0, 0);
			lp_Txt.gravity = Gravity.CENTER_HORIZONTAL;
			TextView nTextView = new TextView(mContext);
			nTextView.setText("验证不成功？尝试一键验证>");
			nTextView.setGravity(Gravity.CENTER);
			nTextView.setTextSize(getTextSize(myApp.GetFontSize1080(45)));
			nTextView.setTextColor(Color.rgb(74, 145, 214));
			nTextView.setOnTouchListener(mOnTouchListener);
			if(mTwoVerifyFlag.equals("UP"))
			{
				mLayout.addView(nTextView, lp_Txt);
			}
			nTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Bundle data = new Bundle();
					data.putString("tdxItemInfo", "GRZL");
					data.putInt("fromtoyhtlogin", mFromToLoginType);
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = 1897922560;
					msg.arg2 = 2;
					msg.setData(data);
					mHandler.sendMessage(msg);
				}
			});
		}

		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().PhoneVerificationColor("BackColor"));
		return mLayout;
	}

	
	/**
	 * Builds the secondary-code row: a prompt on the left that quotes MAX_TIME, and a button on
	 * the right. The row starts GONE and the button starts GONE. YzmOnClick reveals the row for
	 * main-button requests, and HANDLER_OVER reveals both and changes the prompt.
	 */
	private View InitYyyzmView() 
	{
		mYyyzmLayout = new RelativeLayout(mContext);
		
		szYyyzmTitle = new tdxTextView(mContext, 0);
		szYyyzmTitle.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("BtnTxtColor"));
		szYyyzmTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		szYyyzmTitle.setSingleLine(false);
		szYyyzmTitle.setEllipsize(TextUtils.TruncateAt.END);
		szYyyzmTitle.setTextSize(myApp.GetNormalSize() * 0.75f);
		szYyyzmTitle.setText("如果您未获得短信验证码,"+MAX_TIME+"秒后会提示采用电话语音方法获取");
		
		RelativeLayout.LayoutParams LP_yzmTitlelayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_yzmTitlelayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		mYyyzmLayout.addView(szYyyzmTitle, LP_yzmTitlelayout);
		
		mYyTxtBtn = new TextView(mContext);
		RelativeLayout.LayoutParams LP_yzmBtnlayout = new RelativeLayout.LayoutParams(
				myApp.GetValueByVRate(110.0f),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_yzmBtnlayout.topMargin = myApp.GetValueByVRate(3.0f);
		LP_yzmBtnlayout.bottomMargin = myApp.GetValueByVRate(3.0f);
		LP_yzmBtnlayout.rightMargin = myApp.GetValueByVRate(5.0f);
		LP_yzmBtnlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		
		mYyTxtBtn.setTypeface(myApp.GetFontFace(9));
		mYyTxtBtn.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("BtnTxtColor"));
		mYyTxtBtn.setBackgroundDrawable(myApp.GetResDrawable("yht_icon_getyzm"));
		mYyTxtBtn.setGravity(Gravity.CENTER);
		mYyTxtBtn.setSingleLine(true);
		mYyTxtBtn.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
		mYyTxtBtn.setTextSize(myApp.GetTextSize(myApp.GetNormalSize() * 0.65f));
		mYyTxtBtn.setLayoutParams(LP_yzmBtnlayout);
		mYyTxtBtn.setText("发送语音验证");
		mYyTxtBtn.setVisibility(View.GONE);
		
		mYyTxtBtn.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) 
			{
				// Uses the same lock as the main code button, so only one request of either kind
				// runs at a time.
				if(!mbLockYzm)
				{
					mYzmType=1;
					YzmOnClick(handler,1);
				}
				else
				{
					myApp.ToastTs(myApp.ConvertJT2FT("请耐心等待!"));
				}
			}
	    });
		
		mYyyzmLayout.addView(mYyTxtBtn);
		mYyyzmLayout.setVisibility(View.GONE);
		return mYyyzmLayout;
	}
	
	
	/**
	 * Converts a pixel size to scaled units by dividing by scaledDensity. Example: a size of 45 on
	 * a screen with scaledDensity 3.0 returns 15.
	 */
	public float getTextSize(float size) {
		DisplayMetrics dm = new DisplayMetrics();
		dm = mContext.getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		float aSize = 1.0f * (size / value);
		return aSize;
	}

	// 点击获取验证码
	public void YzmOnClick(Handler handler,int yzmType) 
	{
		if (mCount == MAX_TIME) 
		{
			mszPhoneNo = mEditLabelYhm.GetEditText();
			if (mszPhoneNo.length() == 11
					&& myApp.CheckTextIsNum(mszPhoneNo)) 
			{
				mbLockYzm = true;
				
				if(null != mEditLabelYzm)
				{
					mEditLabelYzm.SetEditRequest();
				}
				
				TimerTask task = new TimerTask() 
				{
					@Override
					public void run() 
					{
						// The flag check and the decrement happen under the monitor TimerCancel
						// uses, so a cancel between ticks stops mCount changing.
						synchronized (UIYhtZcView.this) {
							if (!mbLockYzm)
								return;
							mCount--;
						}
						
						Message message;
						App.Log("","==MSGT==" + mCount);
						// At zero HANDLER_OVER is posted instead of a tick; the handler's
						// TimerCancel then stops the Timer and restores mCount.
						if(mCount <= 0)
						{
							message = new Message();
							message.what = HANDLER_OVER;
							handler.sendMessage(message);	
						}
						else
						{
							message = new Message();
							message.what = HANDLER_TIMER;
							handler.sendMessage(message);
						}
					}
				};

				// A cancelled java.util.Timer cannot schedule again, so any old one is cancelled
				// and a new Timer is made for each request.
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = new Timer();
				// First tick after one second and then every second, so MAX_TIME ticks take about
				// MAX_TIME seconds.
				mTimer.schedule(task, 1000, 1000);

				// Main-button requests reveal the secondary row at once, with its button still
				// hidden until the countdown ends.
				if(null != mYyyzmLayout && yzmType == 0)
				{
					mYyyzmLayout.setVisibility(View.VISIBLE);
				}
				
				if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND")) {
					if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
						try {
							// Login type 0 uses SMSSendYZM, with function id
							// "PUL.register_account.0" for registration or "PUL.reset_password"
							// when mbWjmm. Any other login type goes through the proxy
							// "PUL.new_yzm" with "PUL.register_account.1".
							if (mFromToLoginType == 0) {
								if (!mbWjmm) {
									int rc = myApp
											.GetMsgServiceManager()
											.SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM,
													mszPhoneNo,
													GenServiceSendID(),
													"PUL.register_account.0");
									if (rc != 1) {
										myApp.ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
										TimerCancel();
									}
								} else {
									int rc = myApp
											.GetMsgServiceManager()
											.SMSSendYZM(SM_UIYHTZCVIEW_SENDYZM,
													mszPhoneNo,
													GenServiceSendID(),
													"PUL.reset_password");
									if (rc != 1) {
										myApp.ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
										TimerCancel();
									}
								}
							} else {
								tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();

								try {
									theJsonIXComm.Add("PHONE", mszPhoneNo);
									theJsonIXComm.Add("FUNCID",
											"PUL.register_account.1");
									// TYPE "yyyzm" is added only for requests from the secondary
									// button; otherwise the request carries only PHONE and FUNCID.
									if(yzmType == 1)
									{
										theJsonIXComm.Add("TYPE","yyyzm");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

								int rc = mTdxSessionMgrProtocol.SendHqReq(
										"HQREQ_WEBTQLPROXY",
										tdxSessionMgrProtocol
												.CreateHqTqlJsonParam(
														"PUL.new_yzm",
														theJsonIXComm
																.GetArrayString(),
														SM_UIYHTZCVIEW_SENDYZM,
														""), this);

								if (rc != 1) {
									myApp.ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
									TimerCancel();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else if(!mStrPhoneBind.equals("PHONEBIND")){
					try {
						tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
						if (mFromToLoginType == 0) {
							if (!mbWjmm) {
								theJsonIXComm.Add("PHONE", mszPhoneNo);
								theJsonIXComm.Add("FUNCID",
										"PUL.register_account.0");
							} else {
								theJsonIXComm.Add("PHONE", mszPhoneNo);
								theJsonIXComm.Add("FUNCID", "PUL.reset_password");
							}
						} else {
							theJsonIXComm.Add("PHONE", mszPhoneNo);
							theJsonIXComm.Add("FUNCID", "PUL.register_account.1");
							if(yzmType == 1)
							{
								theJsonIXComm.Add("TYPE","yyyzm");//添加语音短信字段“TYPE”=“yyyzm”;
							}
						}
						
						int rc = mTdxSessionMgrProtocol.SendHqReq(
								"HQREQ_WEBTQLPROXY",
								tdxSessionMgrProtocol.CreateHqTqlJsonParam(
										"PUL.new_yzm",
										theJsonIXComm.GetArrayString(),
										SM_UIYHTZCVIEW_SENDYZM, ""), this);
						if (rc != 1) {
							myApp.ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
							TimerCancel();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else {
					// Binding mode sends "SMS:SendYZM" with a fixed length of 6, matching the
					// minimum length ProcessZc demands.
					tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
					try {

						theJsonIXComm.Add("type", "def");
						theJsonIXComm.Add("phoneid", mszPhoneNo);
						theJsonIXComm.Add("yzm_len", "6");
						theJsonIXComm.Add("yzm_content", "%s");
						theJsonIXComm.Add("remark", "tdx");
						
						int rc = mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
								tdxSessionMgrProtocol.CreateHqTqlJsonParam(
								        "SMS:SendYZM", 
								        theJsonIXComm.GetArrayString(),
								        SM_UIYHTZCVIEW_SENDYZM, ""), this);
						if (rc != 1) {
							myApp.ToastTs("请求验证码失败,请检查网络状态和主站连接状态");
							TimerCancel();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				ToastTs(myApp.ConvertJT2FT("请输入正确的手机号码！"));
			}
		} else {
			ToastTs(myApp.ConvertJT2FT("请耐心等待!"));
		}
	}

	// 点击注册
	public void ProcessZc() {
		String szYzm = mEditLabelYzm.GetEditText();
		String szPhoneNo = mEditLabelYhm.GetEditText();
		String szMm = "";
		String szQrMm = "";
		// Without the password rows both values stay "", which only matters on the paths that read
		// them.
		if (null != mEditLabelMm && null != mEditLabelQrMm) {
			szMm = mEditLabelMm.GetEditText();
			szQrMm = mEditLabelQrMm.GetEditText();
		}
		if (szPhoneNo.length() < 11) {
			ToastTs(myApp.ConvertJT2FT("请输入正确的手机号码！"));
			return;
		}
		if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND") && mFromToLoginType != 1) {
			if (szMm.length() < 1) {
				ToastTs(myApp.ConvertJT2FT("请输入密码！"));
				return;
			}
			if (!szQrMm.equals(szMm)) {
				ToastTs(myApp.ConvertJT2FT("密码不一致！"));
				return;
			}
		}

		if (szYzm.length() < 6) {
			ToastTs(myApp.ConvertJT2FT("请输入正确的验证码！"));
		} else {
			mszPhoneNo = szPhoneNo;
			mbLock = true;
			
			if(null != mTdxRegisterDialog
					&& !mTdxRegisterDialog.isShowing())
			{
				// The watchdog is posted only when the dialog is not already showing, so repeated
				// submits do not stack timeouts.
				mYzmOutTimeHandler.sendEmptyMessageDelayed(YZM_OUT_TIME, 30000);
				
				mTdxRegisterDialog.show();
			}
			
			if (mYhtFlag == 1 && !mStrPhoneBind.equals("PHONEBIND")) {
 				if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
					try {
						// Verify mode on the YHT route also uses the proxy register_account call
						// with AUTOLOGIN 1 and the device id; its reply comes back through
						// OnHqRec.
						if (mFromToLoginType == 1) {
							tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
							theJsonIXComm.Add("BTYPE", 300);
							theJsonIXComm.Add("ATYPE", 340);
							theJsonIXComm.Add("AID", mszPhoneNo);
							theJsonIXComm.Add("YZM", szYzm);
							theJsonIXComm.Add("AUTOLOGIN", 1);
							theJsonIXComm.Add("MACHINEID", myApp.GetTdxAndroidCore().getDevId());

							mTdxSessionMgrProtocol.SendHqReq(
									"HQREQ_WEBTQLPROXY", tdxSessionMgrProtocol.CreateHqTqlJsonParam(
									"PUL.register_account", theJsonIXComm.GetArrayString(), 
									SM_UIYHTZCVIEW_REGACCOUNT, ""), this);
						}
						else if (mbWjmm) 
						{
							// Reset-password reply returns through OnRecTqlData under
							// SM_UIYHTRESRTMM.
							myApp.GetMsgServiceManager().PULResetPassword(SM_UIYHTRESRTMM,mszPhoneNo, szMm, szYzm, myApp.GetTdxAndroidCore().getDevId(),GenServiceSendID());
						}
						else {
									myApp.GetMsgServiceManager().PULregisterAccount(SM_UIYHTZCVIEW_REGACCOUNT, mszPhoneNo, szMm, szYzm,
													GenServiceSendID(), mFromToLoginType,myApp.GetTdxAndroidCore().getDevId());
							}
	
						} catch (Exception e) {
							mbLock = false;
							if (mTdxRegisterDialog != null
									&& mTdxRegisterDialog.isShowing()) {
								mTdxRegisterDialog.dismiss();
							}
							e.printStackTrace();
						}
				}
			} else {
				try {
					if (!mStrPhoneBind.equals("PHONEBIND")) {
						tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
						// The proxy register call carries the code and AUTOLOGIN in verify mode,
						// and the new password in APASD in other modes.
						if (mFromToLoginType == 1) {
							theJsonIXComm.Add("BTYPE", 300);
							theJsonIXComm.Add("ATYPE", 340);
							theJsonIXComm.Add("AID", mszPhoneNo);
							theJsonIXComm.Add("YZM", szYzm);
							theJsonIXComm.Add("AUTOLOGIN", 1);
							theJsonIXComm.Add("MACHINEID", myApp.GetTdxAndroidCore().getDevId());
						} else {
							String yhmm = "";
							if (null != mEditLabelMm) {
								yhmm = mEditLabelMm.GetEditText();
							}
							theJsonIXComm.Add("BTYPE", 300);
							theJsonIXComm.Add("ATYPE", 340);
							theJsonIXComm.Add("AID", mszPhoneNo);
							theJsonIXComm.Add("APASD", yhmm);
						}

						mTdxSessionMgrProtocol
								.SendHqReq(
										"HQREQ_WEBTQLPROXY",
										tdxSessionMgrProtocol
												.CreateHqTqlJsonParam(
														"PUL.register_account",
														theJsonIXComm
																.GetArrayString(),
														SM_UIYHTZCVIEW_REGACCOUNT,
														""), this);

					} else {
						// Binding mode first checks the code with "PUL:check_yzm";
						// ResolverCheckYzm then sends ConfirmBindJSON, whose reply finishes the
						// flow in OnHqRec.
						tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
						
						theJsonIXComm.Add("ATYPE","340");
						theJsonIXComm.Add("AID", mszPhoneNo);
						theJsonIXComm.Add("YZM",szYzm);
						theJsonIXComm.Add("BFLAG","1");

						int rc = mTdxSessionMgrProtocol.SendHqReq(
								"HQREQ_WEBTQLPROXY",
								tdxSessionMgrProtocol
										.CreateHqTqlJsonParam(
												"PUL:check_yzm",
												theJsonIXComm
														.GetArrayString(),
												SM_UIYHTZCVIEW_CHECKYZM, ""),this);
						if (rc != 1) {
							myApp.ToastTs("发送数据失败");
						}
					}
				} catch (Exception e) {
					mbLock = false;
					if (mTdxRegisterDialog != null
							&& mTdxRegisterDialog.isShowing()) {
						mTdxRegisterDialog.dismiss();
					}
					e.printStackTrace();
				}
			}
		}
	}

	/*
	 * 处理行情代理请求的返回
	 */
	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult,
			String sendMark, Object objRec) {
		mbLock = false;
		if (null == szFuncName) {
			TimerCancel();
			ToastTs(myApp.ConvertJT2FT("返回数据错误。"));
		} else {
			if (szFuncName.equals("HQREQ_WEBTQLPROXY")) {
				JSONObject theJsonReuslt;
				try {
					theJsonReuslt = new JSONObject(szJsonResult);
					String szTqlName = theJsonReuslt.optString("tqlname");
					String szTqlData = theJsonReuslt.optString("tqldata");
					String szJsCallBack = theJsonReuslt.optString("JSCALLBACK");
					String szWebId = theJsonReuslt.optString("WEBID");

					if (szJsCallBack.equals(SM_UIYHTZCVIEW_CHECKYZM)) {
						mbLock = false;

						if (nErrFlag != 0) {
							if (null != mTdxRegisterDialog) {
								mTdxRegisterDialog.dismiss();
							}
							if (null != mYzmOutTimeHandler) {
								mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
							}
							ToastTs(myApp.ConvertJT2FT("返回数据错误：" + szTqlData));
						} else {
							ResolverCheckYzm(szTqlData);
						}
					} else if (szJsCallBack.equals(SM_UIYHTZCVIEW_SENDYZM)) {
						if (nErrFlag != 0) {
							TimerCancel();
							ToastTs(myApp.ConvertJT2FT("返回数据错误："
									+ szTqlData + ",请求验证码失败,请检查网络状态和主站连接状态"));
						} else {
							ResolverSendYzm(szTqlData);
						}
					} else if (szJsCallBack.equals(SM_UIYHTZCVIEW_REGACCOUNT)) {
						if (nErrFlag != 0) {
							if (null != mTdxRegisterDialog) {
								mTdxRegisterDialog.dismiss();
							}
							if (null != mYzmOutTimeHandler) {
								mYzmOutTimeHandler.removeMessages(YZM_OUT_TIME);
							}
							ToastTs(myApp.ConvertJT2FT("返回数据错误:" + szTqlData));
						} else {
							ResolverRegister(szTqlData);
						}
					} else if (szJsCallBack.equals(SM_UIYHTZCVIEW_JYYZ)) {
						if (nErrFlag != 0) {
							ToastTs(szTqlData);

							TimerCancel();
						} else {
							ToastTs("验证成功,请前往登录");
							myApp.GetTdxProcessJy().SetPhoneBindInfo(mszPhoneNo,
									myApp.GetTdxAndroidCore().getDevMac(), "");

							ExitByGoBack();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			super.OnHqRec(nErrFlag, szFuncName, szJsonResult, sendMark, objRec);
		}
	}

	/**
	 * Reads the mode from the bundle: "KEY_WJMM" for reset, "tdxItemInfo" for binding (null
	 * becomes "") and "fromtoyhtlogin" for the login type. A null bundle leaves the defaults.
	 */
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (null != data) {
			mbWjmm = data.getBoolean("KEY_WJMM", false);
			mStrPhoneBind = data.getString("tdxItemInfo");
			if (mStrPhoneBind == null)
				mStrPhoneBind = "";

			if (mbWjmm)
				mPhoneTobBarTxt = "找回密码";

			mFromToLoginType = data.getInt("fromtoyhtlogin", 0);
		}
	}

	/**
	 * When the screen becomes active again, it posts the completion message if the phone is bound
	 * in verify mode, or if a MsgServiceManager login is already in place.
	 */
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
		if (myApp.GetTdxProcessJy().GetPhoneBindFlag() == 1 && mFromToLoginType == 1) {
			Message msg = new Message();
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
		} else if (null != myApp.GetMsgServiceManager()
				&& myApp.GetMsgServiceManager().IsLoginOk())
		{
			Message msg = new Message();
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
		}
	}

	/**
	 * Stops the countdown and watchdog, closes the ZC_SSSESSION login session and unregisters the
	 * trade-login listener added in ResolverRegister.
	 */
	@Override
	public void ExitView() {
		super.ExitView();

		TimerCancel();
		QuiteZcSession();

		tdxTx.mtdxTxEngine.UnRegistListenJyLogin(this);
	}

	public void QuiteZcSession() {
		if (mTdxSessionMgrProtocol != null)
			mTdxSessionMgrProtocol.QuiteSession(ZC_SSSESSION);
	}

	@Override
	public void OnTdxTxConn(String szSessionName, int nReconnFlag) {

	}

	/**
	 * Locks are released for any login result, but the result is acted on only when the session is
	 * ZC_SSSESSION. Success stores the binding with the returned TDXID and posts the completion
	 * message. Failures toast the server text or, when config "YANZHERRORRESULT" is 1 in verify
	 * mode, the fixed wrong-code message.
	 */
	@Override
	public void onTdxJyLoginResult(int nErrFlag, String szErrInfo,
			int nLoginType, String szSessionName, JIXCommon theJIXComm) {
		mbLock = false;
		TimerCancel();
		// 判断是否是自己发起的一键登入
		if (null != szSessionName && !szSessionName.isEmpty()
				&& szSessionName.equals(ZC_SSSESSION)) {
			if (nErrFlag == 0) {
				int nErrNo = theJIXComm.GetReturnNo();
				if (nErrNo == 0) {
					String szTdxId = theJIXComm.GetItemValueFromKey("TDXID");

					// 保存
					myApp.GetTdxProcessJy().SetPhoneBindInfo(mszPhoneNo,
							myApp.GetTdxAndroidCore().getDevMac(), szTdxId);

					myApp.ToastTs(myApp.ConvertJT2FT(mszPhoneNo + "一键验证成功,请前往登录交易！"));

					Message msg = new Message();
					msg.what = 1342177300;
					mHandler.sendMessage(msg);
				} else {
					if (myApp.GetQsCfgIntFrame("YANZHERRORRESULT", 0) ==1
							&& mFromToLoginType == 1) {
						ToastTs(myApp
								.ConvertJT2FT("验证码不正确，请重新输入"));
					} else {
						String szErr = theJIXComm.GetErrmsg();
						myApp.ToastTs(myApp.ConvertJT2FT(szErr));
					}
				}

			} else {
				if (myApp.GetQsCfgIntFrame("YANZHERRORRESULT", 0) ==1
						&& mFromToLoginType == 1) {
					ToastTs(myApp
							.ConvertJT2FT("验证码不正确，请重新输入"));
				} else {
					myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
				}
			}
		}
	}

	/**
	 * Builds and shows the disclaimer dialog. Its text is read from "user/mztk.txt" under
	 * GetUserDataPath, and a missing file gives empty content. The scroll area is 60% of the
	 * screen height. The window is the title and button heights plus 65% of the screen. Both
	 * buttons only dismiss the dialog and leave mbAgree unchanged.
	 */
	private void showDialog() {

		int nTitleHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge(
				"TitleHeight") * myApp.GetVRate());
		int nBtnHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge(
				"ButtonHeight") * myApp.GetVRate());
		int nLR_Edge = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("Edge") * myApp
				.GetHRate());
		int nConLR_Edge = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("Edge2") * myApp
				.GetHRate());

		float nTitleSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2()
				.GetMsgBoxFontInfo("FontTitle"));
		float nBtnTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2()
				.GetMsgBoxFontInfo("FontBottonTxt"));
		float nConTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2()
				.GetMsgBoxFontInfo("FontTxt"));

		int nTitleColor = myApp.GetTdxColorSetV2().GetMsgBoxColor(
				"TxtTitleColor");
		int nConColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor");
		int nCancelColor = myApp.GetTdxColorSetV2().GetMsgBoxColor(
				"TxtCancelColor");
		int nOKColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtOKColor");

		String mztk = ResolveTxtFile(myApp.GetUserDataPath() + "user/mztk.txt");

		mDialogLayout = new LinearLayout(mContext);
		mDialogLayout.setBackgroundColor(myApp.GetTdxColorSetV2()
				.GetMsgBoxColor("BackColor"));
		mDialogLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nTitleHeight);
		lp_title.gravity = Gravity.CENTER_HORIZONTAL;
		mTitleTxt = new tdxTextView(mContext, 1);
		mTitleTxt.setTextColor(nTitleColor);
		mTitleTxt.setTextSize(nTitleSize);
		mTitleTxt.setGravity(Gravity.CENTER);
		mTitleTxt.setText("免责条款");
		mDialogLayout.addView(mTitleTxt, lp_title);

		addBorder();

		LinearLayout.LayoutParams lp_scroll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				(int) (myApp.GetHeight() * 0.6));
		ScrollView scrollView = new ScrollView(mContext);
		scrollView.setVerticalScrollBarEnabled(false);
		FrameLayout.LayoutParams lp_content = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);

		mContentTxt = new tdxTextView(mContext, 1);
		mContentTxt.setTextColor(nConColor);
		mContentTxt.setTextSize(nConTxtSize);
		mContentTxt.setGravity(Gravity.LEFT);
		mContentTxt.setText(mztk);
		mContentTxt.SetPadding(nConLR_Edge, 0, nConLR_Edge, 0);
		mContentTxt.setSingleLine(false);
		scrollView.addView(mContentTxt, lp_content);

		mDialogLayout.addView(scrollView, lp_scroll);

		addBorder();

		LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, nBtnHeight);
		LinearLayout bottomLayout = new LinearLayout(mContext);
		bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		bottomLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor(
				"BackColor3"));

		LinearLayout.LayoutParams lp_leftRight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		lp_leftRight.weight = 1.0f;
		lp_leftRight.gravity = Gravity.CENTER_VERTICAL;

		mLeftTxt = new TextView(mContext);
		mLeftTxt.setTextSize(getTextSize(nBtnTxtSize));
		mLeftTxt.setTextColor(nCancelColor);
		mLeftTxt.setGravity(Gravity.CENTER);
		mLeftTxt.setText("取消");
		// The tag makes mOnTouchListener highlight this button's background rather than its text.
		mLeftTxt.setTag(DIALOG_BTN);
		mLeftTxt.setOnTouchListener(mOnTouchListener);
		bottomLayout.addView(mLeftTxt, lp_leftRight);
		mLeftTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});

		mRightTxt = new TextView(mContext);
		mRightTxt.setTextSize(getTextSize(nBtnTxtSize));
		mRightTxt.setTextColor(nOKColor);
		mRightTxt.setGravity(Gravity.CENTER);
		mRightTxt.setText("我知道了");
		mRightTxt.setTag(DIALOG_BTN);
		mRightTxt.setOnTouchListener(mOnTouchListener);
		bottomLayout.addView(mRightTxt, lp_leftRight);
		mRightTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mDialog.dismiss();
			}
		});
		mDialogLayout.addView(bottomLayout, lp_btn);

		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog_notice"));
		mDialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = myApp.GetWidth() - nLR_Edge * 2;
		lp.height = nTitleHeight + nBtnHeight + (int) (myApp.GetHeight() * 0.65);
		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);
		mDialog.setContentView(mDialogLayout);
		mDialog.show();
	}

	/**
	 * Shared press feedback: tagged views swap background colours, untagged views are cast to
	 * TextView and swap text colours. It returns false so the click listeners still run.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (null != v.getTag()) {
					v.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor(
							"BackColor3_sel"));
				} else
					((TextView) v).setTextColor(Color.rgb(40, 110, 178));
				break;
			case MotionEvent.ACTION_UP:
				if (null != v.getTag()) {
					v.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor(
							"BackColor3"));
				} else
					((TextView) v).setTextColor(Color.rgb(74, 145, 214));
				break;
			}
			return false;
		}
	};
	
	/**
	 * Appends a one-unit divider to mDialogLayout, so it can only be called after showDialog has
	 * created that layout.
	 */
	private void addBorder() {
		LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, (int) (1 * myApp.GetHRate()));
		TextView border = new TextView(mContext);
		border.setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor(
				"DivideColor"));
		mDialogLayout.addView(border, lp_border);
	}

	/**
	 * Reads the file as GBK and ends every line with "\r\n", so a file of two LF-ended lines comes
	 * back with two CRLF endings. A failure to open or read returns "".
	 */
	private String ResolveTxtFile(String txtPath) {
		InputStreamReader inputStreamReader;
		try {
			File f = new File(txtPath);
			InputStream is = new FileInputStream(f);
			inputStreamReader = new InputStreamReader(is, "GBK");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				sb.append("\r\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
}
