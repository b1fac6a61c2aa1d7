/*
 * Drives login to a messaging service by account and password, by token or by SMS verification
 * code, and starts WeChat authorization. Each login entry point checks its input, the mbLock flag
 * and that the message service manager and its send-data manager exist. It then registers a result
 * listener, sets the lock and sends the request. On success the listener stores the returned
 * account data in the manager and in shared preferences, fetches a missing avatar and may bind a
 * third-party account before LOGIN_OK reaches the MsgCallBackListener. Replies to requests sent
 * with a send mark come back through OnRecTqlData and are routed by mark, and the SMS-code
 * countdown is a Timer that posts ticks to a caller's Handler, with mTimer and mCount guarded by
 * the instance monitor.
 */
package com.syvitix.yht;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidNew.wxapi.QQAuthActivity;
import com.syvitix.AndroidNew.wxapi.WBAuthActivity;
import com.syvitix.AndroidNew.wxapi.WXEntryActivity;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIYhtLoginViewExCtroller extends tdxTxInterface {

	/**
	 * Set when a login request goes out and cleared in OnLoginReuslt, or when sending the request
	 * fails. While it is set, every
	 * login entry point just shows a toast.
	 */
	private boolean mbLock = false;
	/**
	 * Status codes passed to CallBack: LOGIN_ING when a request goes out, LOGIN_BACK whenever an
	 * attempt ends (send failure or any server result), and LOGIN_OK after a successful login and
	 * its bind step.
	 */
	public static final int LOGIN_BACK = 2;
	public static final int LOGIN_ING = 1;
	public static final int LOGIN_OK = 3;
	public static final int LOGIN_FAIL = 4;

	private MsgCallBackListener mCallBackListener = null;

	/**
	 * Account and password of the login in flight; the result listener reads them to build the
	 * stored YhtZhInfo, so they must still hold the values that were sent.
	 */
	private String mszYhtMm = "";
	private String mszYhtZh = "";
	private String mszYhtYzm = "";// 手机验证登录时输入的验证码

	private Context mContext = null;
	private IWXAPI mWxApi = null;// 微信登录

	public interface MsgCallBackListener {
		public void CallBack(int code, String szInfo);
	}
	
	public interface LoginTypeListener {
		public int LoginType();
	}

	private LoginTypeListener mLoginTypeListener;

	private String mSzAppid_WX;// 微信APPID

	private App myApp = null;
	private Handler mHandler = null;
	private Timer mTimer = null;
	/**
	 * Countdown length in ticks of one second. mCount equals MAX_TIME exactly when no countdown is
	 * running, which YzmOnClick uses to refuse a second code request.
	 */
	public int MAX_TIME = 0;// 最大获取验证码时间
	/**
	 * Volatile because the timer thread decrements it while the UI thread reads it.
	 */
	private volatile int mCount = 0;// 验证码倒计时

	/**
	 * Values of message.what posted to the Handler passed to YzmOnClick.
	 */
	public final int HANDLER_TIMER = 1;
	public final int HANDLER_OVER = 2;

	private tdxAndroidCore mtdxAndroidCore = null;
	/**
	 * Set only by LoginByYzm, so a successful code login also records the phone binding with the
	 * device MAC; cleared after every login result.
	 */
	private boolean mQuFenLoginType = false;// false密码true动态口令用于防伪(加手机MAC绑定手机)

	/**
	 * The context is cast to Activity for the WeChat API, so it must be an Activity, not only a
	 * Context.
	 */
	public UIYhtLoginViewExCtroller(Context context) {
		super();

		mContext = context;

		myApp = (App) context.getApplicationContext();

		this.mtdxAndroidCore = myApp.GetTdxAndroidCore();

		mHandler = myApp.GetHandler();
		mSzAppid_WX = myApp.GetQsCfgStringFrame("APPIDWX",
				"YOUR_WX_APP_ID");
		mWxApi = WXAPIFactory.createWXAPI((Activity) mContext, mSzAppid_WX,
				true);

		// A configured value below 1 falls back to 120, so a config of 0 gives a 120-second
		// countdown.
		MAX_TIME = myApp.GetQsCfgIntFrame("DXZCSJ", 120);
		if (MAX_TIME < 1)
			MAX_TIME = 120;

		mCount = MAX_TIME;
	}

	/**
	 * Returns -1 when there is no message service manager; otherwise the manager issues a request
	 * id tied to this object, used with each send below.
	 */
	public int GenServiceSendID() {
		if (myApp.GetMsgServiceManager() == null)
			return -1;
		return myApp.GetMsgServiceManager().GenReqObjID(this);
	}

	/**
	 * Asks the server for redirect data for the given platform; the reply comes back under
	 * szSendMark and is parsed by ResolverAppId.
	 */
	public void GetAppID(String szSendMark, String szFlat) {
		if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null)
			return;

		try {
			myApp.GetMsgServiceManager().ThdLoginLoginRedirectJSON(szSendMark,
					szFlat, GenServiceSendID());// 获取刷新令牌
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static final String SM_THDLOGINLOGINREDIRECTJSON_QQ = "SM_THDLOGINLOGINREDIRECTJSON_QQ";
	public static final String SM_THDLOGINLOGINREDIRECTJSON_WX = "SM_THDLOGINLOGINREDIRECTJSON_WX";
	public static final String SM_THDLOGINLOGINREDIRECTJSON_XLWB = "SM_THDLOGINLOGINREDIRECTJSON_XLWB";
	public static final String SM_THDLOGINLOGINSMGRTX = "SM_THDLOGINLOGINSMGRTX";// 获取个人资料头像
	public static final String SM_THDLOGINLOGINDEFAULTGRTX = "SM_THDLOGINLOGINDEFAULTGRTX";// 获取默认个人资料头像
	public static final String SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT = "SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT";// 三方账户绑定
	public static final String SM_UIYHTLOGINVIEW_SENDYZM = "SM_UIYHTLOGINVIEW_SENDYZM";

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark,
			JIXCommon theJIXComm) {
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult,
				szSendMark, theJIXComm);
		// A nonzero nErrFlag shows a generic toast, stops a running code countdown and ends a
		// login whose bind reply failed; no other send-mark branch runs.
		if (nErrFlag != 0) {
			if (SM_UIYHTLOGINVIEW_SENDYZM.equals(szSendMark))
				TimerCancel();
			myApp.ToastTs(myApp.ConvertJT2FT("返回数据错误。"));
			if (SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT.equals(szSendMark))
				CallBack(LOGIN_OK, "");
		} else if (szSendMark.equals(SM_THDLOGINLOGINREDIRECTJSON_QQ)
				|| szSendMark.equals(SM_THDLOGINLOGINREDIRECTJSON_WX)
				|| szSendMark.equals(SM_THDLOGINLOGINREDIRECTJSON_XLWB)) {
			ResolverAppId(szSendMark, szResult);
		} else if (szSendMark.equals(SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT)) {
			ResolverBind(szResult);
		} else if (szSendMark.equals(SM_THDLOGINLOGINSMGRTX)) {
			// Avatar reply: element 3 of the outer array is itself a JSON array string whose
			// element 0 is Base64 image data, saved as the account's TdxId plus ".jpg"; an empty
			// string saves nothing.
			try {
				JSONArray jsonArray = new JSONArray(szResult);
				String nSzDescript = jsonArray.getString(3);
				JSONArray jsonArray2 = new JSONArray(nSzDescript);

				String nSzImageInfo = jsonArray2.getString(0);
				if (nSzImageInfo.length() > 0) {
					if(myApp.GetMsgServiceManager() != null){
						Bitmap bitmap = StringToBitmap(nSzImageInfo);
						String szFile = myApp.GetMsgServiceManager()
								.GetYhtZhInfo().mszTdxId + ".jpg";
						saveBitmap(bitmap, szFile);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (szSendMark.equals(SM_THDLOGINLOGINDEFAULTGRTX)) {
		} else if (szSendMark.equals(SM_UIYHTLOGINVIEW_SENDYZM)) {
			if (nErrFlag != 0) {
				TimerCancel();
				myApp.ToastTs(myApp.ConvertJT2FT("返回数据错误。"));
			} else {
				ResolverSendYzm(szResult);
			}
		}

	}

	/**
	 * Decodes with the default Base64 flags; decodeByteArray returns null when the bytes are not
	 * an image.
	 */
	private Bitmap StringToBitmap(String base64Data) {
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/**
	 * Writes into the yhtimage folder under GetNewImFile, the same path the login listener checks.
	 * An existing file is kept as is, and the stream is closed in finally even if compress throws.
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
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);// 100->压缩后文件的尺寸,
																	// 原图
				bos.flush();
			} finally {
				bos.close();
			}
		}
	}

	// 返回绑定三方账号
	public void ResolverBind(String szResult) {
		try {
			// Replies share one layout: element 0 is a header array of error number and message. A
			// missing number defaults to -1 and counts as failure.
			JSONArray jsArray = new JSONArray(szResult);
			String szHeadInfo = jsArray.optString(0, "");

			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			// The login itself succeeded, so a bind failure is only shown and LOGIN_OK still goes
			// out. A JSONException is only logged, so that path reaches LOGIN_OK too.
			if (nErrNo != 0) {
				myApp.ToastTs("登陆成功,但绑定三方账号失败.");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		CallBack(LOGIN_OK, "");
	}

	/**
	 * A nonzero header error shows the server's message and stops; otherwise the content array at
	 * element 3 is parsed. Parse errors are only logged.
	 */
	public void ResolverAppId(String szSendMark, String szResult) {
		try {
			JSONArray jsArray = new JSONArray(szResult);
			String szHeadInfo = jsArray.optString(0, "");

			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			if (nErrNo != 0) {
				myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
				return;
			}

			String szContent = jsArray.optString(3, "");

			JSONArray jsContent = new JSONArray(szContent);
			String szAppId = jsContent.optString(0, "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An error reply cancels the countdown, and TimerCancel resets mCount, so the user can request
	 * a new code at once.
	 */
	public void ResolverSendYzm(String szResult) {
		try {
			JSONArray jsArray = new JSONArray(szResult);
			String szHeadInfo = jsArray.optString(0, "");

			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0, -1);
			String szErrInfo = jsHeadInfo.optString(1, "");

			if (nErrNo != 0) {
				TimerCancel();
				myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
			} else {
				myApp.ToastTs(myApp.ConvertJT2FT("短信已发送，请注意查收！"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only creates an instance when none exists, so an id passed here is ignored once the
	 * constructor has built the API object.
	 */
	public void CreateWxInstance(String szAppId) {
		if (null == mWxApi) {
			mWxApi = WXAPIFactory.createWXAPI((Activity) mContext, szAppId,
					true);
		}
	}

	/**
	 * With an API object, checks that WeChat is installed and supports the API, then sends an auth
	 * request whose state is a fresh request id as text. Without one, it requests the app id from
	 * the server instead.
	 */
	public void WxLogin() {
		if (null != mWxApi) {
			if (!mWxApi.isWXAppInstalled()) {
				myApp.ToastTs("请先安装微信应用");
				return;
			}

			if (!mWxApi.isWXAppSupportAPI()) {
				myApp.ToastTs("请先登录微信应用");
				return;
			}

			mWxApi.registerApp(mSzAppid_WX);
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = GenServiceSendID() + "";
			mWxApi.sendReq(req);
		} else {
			GetAppID(SM_THDLOGINLOGINREDIRECTJSON_WX, "wx");
		}
	}

	/**
	 * Null arguments return silently, empty ones show a prompt. The listener is registered and the
	 * lock set before sending so the result cannot arrive unhandled. A negative return code or an
	 * exception releases the lock and reports LOGIN_BACK.
	 */
	public void OnLoginClick(String szYhtZh, String szYhtMm) {
		if (szYhtZh == null || szYhtMm == null)
			return;

		mszYhtZh = szYhtZh;
		mszYhtMm = szYhtMm;

		if (mszYhtZh.length() == 0) {
			myApp.ToastTs(myApp.ConvertJT2FT("请输入账号！"));
			return;
		}

		if (mszYhtMm.length() == 0) {
			myApp.ToastTs(myApp.ConvertJT2FT("请输入密码！"));
			return;
		}

		if (mbLock) {
			myApp.ToastTs(myApp.ConvertJT2FT("正在登录..."));
			return;
		}

		if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null) {
			myApp.ToastTs(myApp.ConvertJT2FT("服务器初始化，请稍后再试。"));
			return;
		}
		SetLoginReusltListener();
		mbLock = true;
		CallBack(LOGIN_ING, "");
		try {
			JSONObject theJson = new JSONObject();
			theJson.put("MobileMachineInfo", myApp.genMachineInfo(szYhtZh,
					mszYhtMm));
			int rc = myApp.GetMsgServiceManager().LoginMsgZx(mszYhtZh,
					mszYhtMm, theJson.toString(), this.mtdxAndroidCore.getDevId());// 账号密码登录
			if (rc < 0) {
				mbLock = false;
				CallBack(LOGIN_BACK, "");
				myApp.ToastTs(myApp.ConvertJT2FT("登陆请求发送失败。"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mbLock = false;
			CallBack(LOGIN_BACK, "");
		}
	}

	// 通过Token登录
	public void LoginMsgZxByToken(String strZh, String szToken) {
		if (mbLock) {
			myApp.ToastTs(myApp.ConvertJT2FT("正在登录..."));
			return;
		}

		if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null) {
			myApp.ToastTs(myApp.ConvertJT2FT("服务器初始化，请稍后再试。"));
			return;
		}
		SetLoginReusltListener();
		mbLock = true;
		try {
			if(strZh != null)
				mszYhtZh = strZh;				
			JSONObject theJson = new JSONObject();
			theJson.put("MobileMachineInfo", myApp.genMachineInfo(mszYhtZh,
					szToken));
			int rc = myApp.GetMsgServiceManager().LoginMsgZxByToken("",
					szToken, theJson.toString(), this.mtdxAndroidCore.getDevId());
			if (rc < 0) {
				mbLock = false;
				CallBack(LOGIN_BACK, "");
				myApp.ToastTs(myApp.ConvertJT2FT("登陆请求发送失败。"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 设置登陆回调
	public boolean SetLoginReusltListener() {
		if (myApp.GetMsgServiceManager() != null
				&& myApp.GetMsgServiceManager().GetSendDataManager() != null) {

			MsgServiceManager.LoginReusltListener loginReusltListener = new MsgServiceManager.LoginReusltListener() {
				@Override
				public void OnLoginReuslt(int nErrFlag, String szErrInfo,
						int nLoginType, String szSessionName, JIXCommon theJIXComm) {
					// Every result first releases the lock and reports LOGIN_BACK; LOGIN_OK
					// follows only on the success path.
					mbLock = false;
					CallBack(LOGIN_BACK, "");
					int nErrNo;
					if (nErrFlag == 0) {
						// A zero transport flag can still carry a server-side error number, which
						// shows the server's message and stores nothing.
						nErrNo = theJIXComm.GetReturnNo();
						if (nErrNo != 0) {
							String szErr = theJIXComm.GetErrmsg();
							myApp.ToastTs(myApp.ConvertJT2FT(szErr));
						} else {
							myApp.GetMsgServiceManager().SetLoginFlag(true,
									szSessionName);
							MsgServiceManager.YhtZhInfo info = myApp.GetMsgServiceManager()
									.GenYhtZhInfo(mszYhtZh, mszYhtMm);
							// 解析服务器返回信息
							String szTdxId = theJIXComm
									.GetItemValueFromKey("TDXID");
							String szZh = theJIXComm.GetItemValueFromKey("ZH");
							String szZhmc = theJIXComm.GetItemValueFromKey("ZHMC");
							String szToken = theJIXComm
									.GetItemValueFromKey("Token");
							String szOid = theJIXComm.GetItemValueFromKey("OID");
							int szHavePwd = theJIXComm
									.GetItemFlagValueFromKey("HavePWD");//0:无密码，1：有密码
							String szRightEx = theJIXComm
									.GetItemValueFromKey("RightEx");//扩充权限

							info.mszTdxId = szTdxId;
							info.mszToken = szToken;
							info.mszZhmc = szZhmc;
							info.mszSessionName = szSessionName;
							info.mszHavePwd = szHavePwd;
							info.mszRightEx = szRightEx;
							// 原始类型
							info.SetZHAtype(theJIXComm
									.GetItemValueFromKey("Remark"));

							myApp.GetMsgServiceManager().SetYhtZhInfo(info);
							// 下载头像
							if (!myApp.isExist(myApp.GetNewImFile()
									+ "yhtimage/"
									+ myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId
									+ ".jpg")) {
								GetSmGrzlTx();// 获取头像
							}
							// 保存登录整个对象
							SharedPreferences sharedPrefs = mContext
									.getSharedPreferences("SHARED_YHTINFO",
											Context.MODE_PRIVATE);
							if(mQuFenLoginType){
								myApp.GetTdxProcessJy().SetPhoneBindInfo(mszYhtZh, myApp.GetTdxAndroidCore().getDevMac(), szTdxId);
							}
							// Stores every returned field as two parallel arrays, the key at index
							// i matching the value at index i.
							JSONArray keyJsonArr = new JSONArray();
							JSONArray valueJsonArr = new JSONArray();
							for (int i = 0; i < theJIXComm.GetFieldNum(); i++) {
								keyJsonArr.put(theJIXComm.GetFieldKeyAt(i));
								valueJsonArr.put(theJIXComm.GetItemValue(i));
							}
							SharedPreferences.Editor editor = sharedPrefs.edit();
							editor.putString("KEY_SMTDXID", szTdxId);
							editor.putString("KEY_SMDLZH", szZh);
							editor.putString("KEY_OID", szOid);
							editor.putInt("KEY_SMHAVEPWD", szHavePwd);
							editor.putString("YhtLoginInfoKey", keyJsonArr.toString());
							editor.putString("YhtLoginInfoValue", valueJsonArr.toString());
							// An empty or null token leaves any earlier saved token in place.
							if (szToken != null && szToken.length() > 0) {
								editor.putString("KEY_SMTOKEN", szToken);
							}
							editor.commit();

							// 登录后判断是否将第三方账户与yht账号绑定
							boolean bBind = BindSfzh();
							if(!bBind)
								CallBack(LOGIN_OK, "");
						}
					} else {
						myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
					}
					mQuFenLoginType = false;
				}
			};
			// 将listener注册到接收管理器中
			myApp.GetMsgServiceManager().RegisterLoginReusltListener(
					loginReusltListener);
		}
		return true;
	}

	/**
	 * 获取个人资料头像
	 */
	private void GetSmGrzlTx() {
		if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null)
			return;

		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			myApp.GetMsgServiceManager().SendTqlData("PUL:get_user_image",
					theJsonIXComm.GetArrayString(), SM_THDLOGINLOGINSMGRTX,
					GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same request shape as GetSmGrzlTx, but for the default images.
	 */
	private void GetDefaultGrzlTx() {
		if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null)
			return;

		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			myApp.GetMsgServiceManager().SendTqlData(
					"PUL:get_default_images", theJsonIXComm.GetArrayString(),
					SM_THDLOGINLOGINDEFAULTGRTX, GenServiceSendID());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 绑定三方账号
	public boolean BindSfzh() {
		String szAID = "";
		String szQsID = "";
		String szSID = "";
		int aType = UISfUnbindView.UNBIND_ATYPE;
		if (aType == 310) // 微信:310
		{
			if (WXEntryActivity.mUserInfo == null) {
				return false;
			} else {
				szAID = WXEntryActivity.mUserInfo.unionid;
				szSID = WXEntryActivity.mUserInfo.nickname;
			}
		} else if (aType == 320) // 微博:320
		{
			if (WBAuthActivity.mAccessToken == null) {
				return false;
			} else {
				szAID = WBAuthActivity.mAccessToken.getUid();
				szSID = WBAuthActivity.mWBUserInfo.userName;
			}
		} else if (aType == 311) // qq:311
		{
			if (QQAuthActivity.mQQuserInfo == null) {
				return false;
			} else {
				szAID = QQAuthActivity.mQQuserInfo.openid;
				szSID = QQAuthActivity.mPersonalInfo.nickname;
			}
		} else {
			return false;
		}
		//connectAccount {ISyn:"1",QsId:"",SId:"",AType: "",AId:"",SessionID:"",
		//				  TokenID:"",MachineID:"",AName:"",Passward: ""}
		if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null) {
			return false;
		} else {
			// The platform id is what links the accounts, so without it nothing is sent.
			if (szAID == null || szAID.length() <= 0)
				return false;

			try {
				myApp.GetMsgServiceManager().PULconnectAccount(
						SM_UIYHTLOGINVIEWEX_CONNECTACCOUNT, szQsID, szSID + "",
						aType + "", szAID, "", "", "", "1",
						tdxConvertEmojiWithStr.getEmojiStr(szSID), "", GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Uses the account stored by the last YzmOnClick. The outcome arrives through
	 * OnLoginReuslt, because the send result is not checked; a send exception reports LOGIN_BACK.
	 */
	public void LoginByYzm(String szYzm) {
		mszYhtYzm = szYzm;
		if (mszYhtYzm.length() == 0) {
			myApp.ToastTs(myApp.ConvertJT2FT("请输入验证码！"));
			return;
		} else if (mbLock) {
			myApp.ToastTs(myApp.ConvertJT2FT("正在登录..."));
			return;
		} else if (myApp.GetMsgServiceManager() == null
				|| myApp.GetMsgServiceManager().GetSendDataManager() == null) {
			myApp.ToastTs(myApp.ConvertJT2FT("服务器初始化，请稍后再试。"));
			return;
		}

		SetLoginReusltListener();
		mbLock = true;
		CallBack(LOGIN_ING, "");
		try {
			mQuFenLoginType = true;
			JSONObject theJson = new JSONObject();
			theJson.put("MobileMachineInfo", myApp.genMachineInfo(mszYhtZh,
					mszYhtZh));
			myApp.GetMsgServiceManager().LoginMsgZxByYzm(mszYhtZh, mszYhtYzm,
					theJson.toString(), this.mtdxAndroidCore.getDevId());// 验证码登录
			// 等待回调OnLoginReuslt中返回状态
		} catch (Exception e) {
			try {
				e.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			mbLock = false;
			mQuFenLoginType = false;
			CallBack(LOGIN_BACK, "");
		}
	}

	/**
	 * Rejects a second request while a countdown runs and any number shorter than 11 characters.
	 * Otherwise ticks start after one second, every second. For example with MAX_TIME 120, ticks
	 * post HANDLER_TIMER with arg1 from 119 down to 1, then HANDLER_OVER when mCount reaches 0 or
	 * below.
	 */
	public void YzmOnClick(final Handler handler, String szYhtzh) {
		mszYhtZh = szYhtzh;
		if (mCount != MAX_TIME) {
			myApp.ToastTs(myApp.ConvertJT2FT("请耐心等待!"));
		} else if (mszYhtZh.length() < 11) {
			myApp.ToastTs(myApp.ConvertJT2FT("请输入正确的手机号码！"));
		} else {
			final Timer timer = new Timer();
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					// A task whose timer has been cancelled or replaced returns without touching
					// mCount, so only the current countdown counts down.
					synchronized (UIYhtLoginViewExCtroller.this) {
						if (mTimer != timer)
							return;
						mCount--;
					}
					App.Log("", "==MSGT==" + mCount);
					if (mCount <= 0) {
						Message message = new Message();
						message.what = HANDLER_OVER;
						handler.sendMessage(message);
					} else {
						Message message = new Message();
						message.what = HANDLER_TIMER;
						message.arg1 = mCount;
						handler.sendMessage(message);
					}
				}
			};
			// Any earlier timer is cancelled and replaced under the same monitor the tasks check.
			synchronized (this) {
				if (mTimer != null) {
					mTimer.cancel();
				}
				mTimer = timer;
			}
			timer.schedule(task, 1000, 1000);

			// 获取验证码
			if (myApp.GetMsgServiceManager() == null
					|| myApp.GetMsgServiceManager().GetSendDataManager() == null)
				return;

			try {
				myApp.GetMsgServiceManager().SMSSendYZM(
						SM_UIYHTLOGINVIEW_SENDYZM, mszYhtZh,
						GenServiceSendID(), "PUL.login_by_yzm");// 获取验证码
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Resetting mCount to MAX_TIME lets YzmOnClick accept a new request; the listener is called
	 * outside the monitor, on the caller's thread.
	 */
	public void TimerCancel() {
		synchronized (this) {
			if (mTimer != null) {
				mTimer.cancel();
			}
			mTimer = null;
			mCount = MAX_TIME;
		}
		if(mOnTimerCancelListener != null)
			mOnTimerCancelListener.timerCancel();
	}
	
	/**
	 * Does nothing until SetMsgCallBackListener has set a listener.
	 */
	public void CallBack(int code,String szMsg){
		if (mCallBackListener != null) {
			mCallBackListener.CallBack(code,szMsg);
		}
	}

	public void SetMsgCallBackListener(MsgCallBackListener l) {
		mCallBackListener = l;
	}
	
	private OnTimerCancelListener mOnTimerCancelListener;
	public void setOnTimerCancelListener(OnTimerCancelListener l){
		this.mOnTimerCancelListener = l;
	}
	public interface OnTimerCancelListener{
		abstract public void timerCancel();
	}
	
	public void SetLoginTypeListener(LoginTypeListener l){
		this.mLoginTypeListener = l;
	}
}
