/*
 * Signs in to the message service in two rounds, starting from a third-party account ID.
 * GetZhConnect sends that ID either as a connect-account request or as a get-connection request,
 * depending on the isBind flag read from the SFDL preferences, and OnRecTqlData routes each reply
 * by its send mark. When a linked account of type 340 is found, its number is kept in mszYhtZh and
 * an SSO request is sent. The SSO reply yields a token, which is saved and passed to
 * LoginMsgZxSfdl; the result reaches the listener registered by SetLoginReusltListener. Callers
 * learn the outcome through CallBackListener, and when no linked account is found an unbind
 * message is posted to the app handler.
 */
package com.syvitix.AndroidNew.wxapi;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxTx.tdxTxInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SfdlCtroller extends tdxTxInterface{
	/**
	 * Send marks travel with each request and come back in OnRecTqlData, where they choose the
	 * parser; the three GETZHCONNECT marks also choose the atype in UnBind.
	 */
	public final static String 		SM_SFDLCTROLLER_GETZHCONNECT_WX			 	 = "SM_SFDLCTROLLER_GETZHCONNECT_WX";
	public final static String 		SM_SFDLCTROLLER_SSOAPPLYSSO				 	 = "SM_SFDLCTROLLER_SSOAPPLYSSO";
	public final static String 		SM_SFDLCTROLLER_GETZHCONNECT_QQ			 	 = "SM_SFDLCTROLLER_GETZHCONNECT_QQ";
	public final static String 		SM_SFDLCTROLLER_CONNECTACCOUNT 			     = "SM_SFDLCTROLLER_CONNECTACCOUNT";
	public final static String 		SM_SFDLCTROLLER_GETZHCONNECT_XLWB			 = "SM_SFDLCTROLLER_GETZHCONNECT_XLWB";
	
    private CallBackListener mCallBackListener = null;
    private Context mContext = null;
    private App myApp = null;
	private Handler mHandler = null;
	private SharedPreferences mSp;
	/**
	 * Read once in the constructor; it decides which request GetZhConnect sends and which message
	 * UnBind posts.
	 */
	private boolean mbIsBind;
	/**
	 * Account of the last type-340 record found by ResolverGetZhConnect; ResolverSSOapplysso logs
	 * in with it, so the SSO reply must come after that lookup.
	 */
	private String  mszYhtZh = "";
		
	public SfdlCtroller(Context cont) {
		mContext = cont;
		myApp = (App)mContext.getApplicationContext();
		mHandler = myApp.GetHandler();
		mSp = mContext.getSharedPreferences("SFDL", Context.MODE_PRIVATE);
		mbIsBind = mSp.getBoolean("isBind", false);
	}
	
	/**
	 * Returns -1 when there is no message service manager; otherwise the manager issues a request
	 * ID tied to this object.
	 */
	public int GenServiceSendID()
	{
		if (myApp.GetMsgServiceManager() == null) {
			return -1;
		}
		return myApp.GetMsgServiceManager().GenReqObjID(this);
	}
	
	/**
	 * Does nothing when the manager or its send-data manager is missing. In the bound case szSID
	 * is passed in two slots, and any exception is only logged.
	 */
	public void GetZhConnect(String szSendMark, String szAID, String szATYPE, String szQSID, String szSID) {
		if (myApp.GetMsgServiceManager() == null || (myApp.GetMsgServiceManager().GetSendDataManager() == null)) {
			return;
		}
		 try {
			
			 if (mbIsBind) {
				 myApp.GetMsgServiceManager().PULconnectAccount(
						 	szSendMark, szQSID, szSID, szATYPE, szAID,
						 		"", "", "", "1", szSID, "", GenServiceSendID());
			 }else {
				 myApp.GetMsgServiceManager().PULcgetZhConnect(szSendMark, szAID, szATYPE, szQSID, GenServiceSendID());
			 }
		 }  
		 catch (Exception e) {
			 e.printStackTrace();
		 }
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag,
			String szResult, String szSendMark, JIXCommon theJIXComm) {
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);		
		// A non-zero error flag shows a toast and skips parsing, so no CallBackListener method
		// runs for that reply.
		if (nErrFlag != 0) {
			myApp.ToastTs(myApp.ConvertJT2FT("返回数据错误。"));
			return;
		}else if (szSendMark.equals(SM_SFDLCTROLLER_GETZHCONNECT_WX) 
				|| szSendMark.equals(SM_SFDLCTROLLER_GETZHCONNECT_QQ)
				|| szSendMark.equals(SM_SFDLCTROLLER_GETZHCONNECT_XLWB)) {
			ResolverGetZhConnect(szSendMark, theJIXComm);
		}else if (szSendMark.equals(SM_SFDLCTROLLER_SSOAPPLYSSO)) {
			ResolverSSOapplysso(szResult);
		}
	}
	
	/**
	 * Expects a JSON array whose element 0 is the string of a head array [error number, error
	 * text] and whose element 3 is the string of an array with the token first. A head of [0,""]
	 * goes on to read the token, [5,"x"] shows x and stops, and an empty head gives -1 and stops.
	 * Unparseable strings throw and are only logged.
	 */
	public void ResolverSSOapplysso(String szResult) {
		JSONArray jsArray;
		try {
			jsArray = new JSONArray(szResult);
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
			
			//Token令牌串
			String szToken = jsContent.optString(0, "");

			if (myApp.GetMsgServiceManager() == null 
					|| (myApp.GetMsgServiceManager().GetSendDataManager() == null)) {
				return;
			}
			// The login listener is registered before LoginMsgZxSfdl is sent, so it is already in
			// place when the result arrives.
			SetLoginReusltListener();
			
			try {
				SharedPreferences sharedPrefs = 
						mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				
				// An empty token is not written, so any token stored earlier stays, but the empty
				// token is still passed to the login call.
				if (szToken != null && szToken.length() > 0){
					editor.putString("KEY_SMTOKEN", szToken);
				}
				editor.commit();	
				
				JSONObject theJson = new JSONObject();

				theJson.put("MobileMachineInfo", myApp.genMachineInfo(mszYhtZh, szToken));
				
				myApp.GetMsgServiceManager().LoginMsgZxSfdl(mszYhtZh, szToken, theJson.toString(), 
						myApp.GetTdxAndroidCore().getDevId());
				
			} catch (Exception e) {
				e.printStackTrace();
			}		

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only ATYPE, AID and REALYYB are kept; the other keys are read and discarded. Each type-340
	 * record sends its own SSO request and overwrites mszYhtZh, so two such records send two
	 * requests and leave the second account stored. With none, or with an error or zero results,
	 * the caller gets UnBindYht and UnBind posts its message.
	 */
	public void ResolverGetZhConnect(String szSendMark, JIXCommon theJIXComm) {
		int nErrNo = theJIXComm.GetReturnNo();
		theJIXComm.GetErrmsg();
		int nTolNums = theJIXComm.GetTotalReturn();			
		//帐号类型
		String szZHType;
		//帐号 					
		String szZHAccount;
		//实际营业部
		String szRealYyb;
		
		boolean bPhoneType = false;
		if(nErrNo == 0 && nTolNums != 0) {
			theJIXComm.MoveToFirst();
			int nSize = App.MIN(nTolNums,20);
			for (int i = 0; i < nSize; i++) {
				//结果
				theJIXComm.GetItemValueFromKey("BTYPE");
				szZHType = theJIXComm.GetItemValueFromKey("ATYPE");
				szZHAccount = theJIXComm.GetItemValueFromKey("AID");
				theJIXComm.GetItemValueFromKey("SID");
				theJIXComm.GetItemValueFromKey("LOGINYYB");
				szRealYyb = theJIXComm.GetItemValueFromKey("REALYYB");
				theJIXComm.GetItemValueFromKey("RELATION");	
				theJIXComm.GetItemValueFromKey("LOGIN");
				theJIXComm.GetItemValueFromKey("QSID");
				theJIXComm.GetItemValueFromKey("SAFEMODE");
				
				// The cursor moves before the type check; the SSO call below uses only values
				// already read from the current record.
				theJIXComm.MoveNext();
				
				if (szZHType.equals("340")) {
					bPhoneType = true;
					if (myApp.GetMsgServiceManager() != null 
							&& (myApp.GetMsgServiceManager().GetSendDataManager() != null)) {
						try {
							mszYhtZh = szZHAccount;
							myApp.GetMsgServiceManager().SSOapplysso(
									SM_SFDLCTROLLER_SSOAPPLYSSO,
									mszYhtZh, szRealYyb, szZHType, "2", GenServiceSendID());
						} catch (Exception e) {						
							e.printStackTrace();
						}
					}
				}
			}
			
			if (!bPhoneType) {
				if (mCallBackListener != null) {
					mCallBackListener.UnBindYht();
				}
				UnBind(szSendMark);
			}
		}else {
			if (mCallBackListener != null) {
				mCallBackListener.UnBindYht();
			}
			UnBind(szSendMark);
		}
	}
	
	/**
	 * Puts a fixed view ID in the bundle, plus the atype for the send mark: 310 for WX, 320 for
	 * XLWB, 311 for QQ, and none for any other mark. When not bound, the bundle goes with arg2 2;
	 * when bound, a different arg1 and arg2 1 are sent without the bundle.
	 */
	public void UnBind(String szSendMark) {
		Bundle mBundle = new Bundle();
		int nViewID = 1661140992;
		mBundle.putInt("key_openviewid", nViewID);
		if (szSendMark.equals(SM_SFDLCTROLLER_GETZHCONNECT_WX)) {
			mBundle.putInt("atype", 310);
		}else if (szSendMark.equals(SM_SFDLCTROLLER_GETZHCONNECT_XLWB)) {
			mBundle.putInt("atype", 320);
		}else if (szSendMark.equals(SM_SFDLCTROLLER_GETZHCONNECT_QQ)) {
			mBundle.putInt("atype", 311);
		}
		
		if (!mbIsBind) {
			Message msg = new Message();
			msg.what = 1342177281;
			msg.arg1 = 1667235840;
			msg.arg2 = 2;
			msg.setData(mBundle);
			mHandler.sendMessage(msg);	
		}else {
			Message msg = new Message();
			msg.what = 1342177281;
			msg.arg1 = 1668284416;
			msg.arg2 = 1;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns true on every path, even when there is no manager and nothing gets registered.
	 */
	public boolean SetLoginReusltListener() {
		if (myApp.GetMsgServiceManager() == null 
					|| (myApp.GetMsgServiceManager().GetSendDataManager() == null)) {
			return true;
		}
		MsgServiceManager.LoginReusltListener loginReusltListener = new MsgServiceManager.LoginReusltListener(){
			@Override
			public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType,
					String szSessionName, JIXCommon theJIXComm) {
				// On success the login flag and session name are set first; then the account info
				// is given to the manager and LoginCallBack(true) runs, and only after that are
				// the IDs saved to SHARED_YHTINFO.
				if (nErrFlag == 0) {
					int nErrNo = theJIXComm.GetReturnNo();
					if(nErrNo == 0){
						myApp.GetMsgServiceManager().SetLoginFlag(true, szSessionName);//设置登录标志位并保存sessionname
						String szTdxId = theJIXComm.GetItemValueFromKey("TDXID");//提取登录成功后的tdxid值
						
						String szZh = theJIXComm.GetItemValueFromKey("ZH");//提取登录成功后的账号值
						String szZhmc = theJIXComm.GetItemValueFromKey("ZHMC");//yht昵称
						String szToken = theJIXComm.GetItemValueFromKey("Token");//yhttoken
						String szOid = theJIXComm.GetItemValueFromKey("OID");//yhtoid
						String szRightEx = theJIXComm.GetItemValueFromKey("RightEx");
						int szHavePwd = theJIXComm.GetItemFlagValueFromKey("HavePWD");
						
						MsgServiceManager.YhtZhInfo yhtZhInfo = myApp.GetMsgServiceManager().GenYhtZhInfo(szZh, "");
						yhtZhInfo.mszTdxId = szTdxId;
						yhtZhInfo.mszToken = szToken;
						yhtZhInfo.mszSessionName = szSessionName;
						yhtZhInfo.mszZhmc = szZhmc;
						yhtZhInfo.mszHavePwd = szHavePwd;
						yhtZhInfo.mszRightEx = szRightEx;
						yhtZhInfo.SetZHAtype(theJIXComm.GetItemValueFromKey("Remark"));
						
						myApp.GetMsgServiceManager().SetYhtZhInfo(yhtZhInfo);
						if (mCallBackListener != null) {
							mCallBackListener.LoginCallBack(true);
						}
						SharedPreferences sharedPrefs = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("KEY_OID", szOid);
						editor.putString("KEY_SMTDXID", szTdxId);
						editor.putString("KEY_SMDLZH", szZh);
						editor.putInt("KEY_SMHAVEPWD", szHavePwd);
						// As in ResolverSSOapplysso, an empty token never overwrites the stored
						// one.
						if (szToken != null && szToken.length() > 0){
							editor.putString("KEY_SMTOKEN", szToken);
						}
						editor.commit();
					}else {		
						String szErr = theJIXComm.GetErrmsg();
						myApp.ToastTs(myApp.ConvertJT2FT(szErr));
					}
				}else {
					myApp.ToastTs(myApp.ConvertJT2FT("登录错误."));
				}
			}};
			myApp.GetMsgServiceManager().RegisterLoginReusltListener(loginReusltListener);
		return true;
	}
	
	public void SetCallBackListener(CallBackListener l) {
		this.mCallBackListener = l;
	}
	
	public interface CallBackListener {
		public void UnBindYht();
		public void LoginCallBack(boolean bOk);
	}
}
