/*
 * Runs login and logout for the session named SSGG_SSSESSION through the tdxTx engine's session
 * manager. LoginYht (credentials) and LoginYhtByToken (stored token) both call LoginYhtMode, which
 * registers this object as a login listener and sends a JSON request through LoginServer. The
 * reply arrives in onTdxJyLoginResult, which fills the shared tdxYhtUserInfo, saves or clears the
 * token in the view's preferences, sets the app flag, notifies the root view and calls back into
 * UIYhtLoginView. mbLoginByToken, set by the latest LoginYhtMode call, decides whether the loading
 * dialog is touched and whether the token is rewritten. SetBaseViewInfo attaches the view and
 * dialog; until then the view callbacks are skipped.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONException;

public class UIYhtLoginViewCtroller extends tdxTxInterface implements tdxTxInterface.tdxJyLoginResultListener,tdxTxInterface.tdxTxOnConnListener  {

	/**
	 * Session name passed to every session manager call here: LoginServer, SendTqlData and
	 * QuiteSession.
	 */
	public static final String SSGG_SSSESSION = "absssession";
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

	//登录视图
	private UIYhtLoginView mYhtLoginView = null;
	
	private Context mContext = null;
	
	private App myApp = null;
	
	/**
	 * True for a token login: the loading dialog is neither shown nor dismissed, the stored token
	 * is kept, and the listener is unregistered after success.
	 */
	private boolean mbLoginByToken = false;
	
	private tdxLoadingDialog mTdxSsggLoginDialog = null;

	public UIYhtLoginViewCtroller(Context context) 
	{
		mContext = context;
	
		// Taken once from the static engine; every later session call goes through this reference.
		mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		myApp =  (App) context.getApplicationContext();
	}
	
	/**
	 * 退出登录，关闭会话
	 */
	public void QuiteSSGG()
	{
		// Clears the app flag and sends the root view the same notification code as a successful
		// login, with payload "0" instead of "1" or "2".
		myApp.SetSSGGFlag(false);
		
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0,"0");
		myApp.GetRootView().OnViewNotify(268464170, param);
		

		if(mtdxSessionMgrProtocol != null)
			mtdxSessionMgrProtocol.QuiteSession(SSGG_SSSESSION);
		
		// Only credential logins opened the dialog, so only they close it.
		if( !mbLoginByToken && mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing() )
		{
			mTdxSsggLoginDialog.dismiss();
		}
	}
	
	/**注销监听登陆
	 * 
	 */
	public void UnRegistListenJyLogin()
	{
		tdxTx.mtdxTxEngine.UnRegistListenJyLogin(this);
	}


	/**
	 * Also picks up the view's loading dialog so that show and dismiss act on one instance.
	 */
	public void SetBaseViewInfo(UIYhtLoginView thYhtLoginView) {
		mYhtLoginView = thYhtLoginView;
		mTdxSsggLoginDialog = mYhtLoginView.GetSsggLoadingDoalog();

	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, 
			String szSendMark, JIXCommon theJIXComm) {
		if (szSendMark.equals("CheckPassword")) {
			
		}
		return;
	}
	
	/**
	 * Sends account type, account and password with BTYPE 300 under the send mark "CheckPassword".
	 * It returns 1 once the request is built and 0 on JSONException; the return code of
	 * SendTqlData is only logged.
	 */
	public int CheckPassword( int nAtype ,String strAcc ,String strPwd )
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", nAtype);
			theJsonIXComm.Add("AID", strAcc);
			theJsonIXComm.Add("APASD", strPwd);
			
			int rc = mtdxSessionMgrProtocol.SendTqlData(
					SSGG_SSSESSION, "PUL.check_password", theJsonIXComm.GetArrayString(), "CheckPassword", this);
			Log.e("OnTdxTxConn", rc + "");
		} catch (JSONException e) {
			e.printStackTrace();
			return 0;
		}
		
		return 1;
	}
	
	
	public int LoginYht( String strAcc ,String strPwd )
	{
		return LoginYhtMode(false, strAcc, strPwd);
	}
	
	
	/**
	 * Tries a token login only when the HQ config value "SSGG" is 1 and a non-empty token is
	 * stored; otherwise it returns 0 without contacting the server.
	 */
	public int LoginYhtByToken()
	{
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(UIYhtLoginView.SHARED_YHT,Context.MODE_PRIVATE);
		String szToken = sharedPrefs.getString( UIYhtLoginView.KEY_TOKEN, "");
		
		if( myApp.GetQsCfgIntHQ("SSGG", 0) == 1 && szToken.length() >= 1 )
			return LoginYhtMode( true,	"",	"");
		else
			return 0;
	}

	public int LoginYhtMode( boolean bUseToken ,String strAcc ,String strPwd )
	{
		mbLoginByToken = bUseToken;
		// The empty-field check applies only to credential mode; token mode passes empty strings
		// on purpose.
		if( !mbLoginByToken && (strAcc.isEmpty() || strPwd.isEmpty())  ){
			if( mYhtLoginView != null )
				mYhtLoginView.tdxMessageBox("请输入用户名密码!");
			return -1;
		}
		else{
			if( !mbLoginByToken && mTdxSsggLoginDialog != null && !mTdxSsggLoginDialog.isShowing() )
			{
				mTdxSsggLoginDialog.show();		
			}
			
			
			// Registers before sending so that the reply reaches onTdxJyLoginResult.
			tdxTx.mtdxTxEngine.RegistListenJyLogin( this );
			
			tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
			try {
				String strMachineInfo = myApp.genMachineInfo(strAcc, strAcc);
				
				if( mbLoginByToken )
				{
					SharedPreferences sharedPrefs = mContext.getSharedPreferences( UIYhtLoginView.SHARED_YHT,Context.MODE_PRIVATE);
					
					String szToken = sharedPrefs.getString( UIYhtLoginView.KEY_TOKEN , "");
					// The Token key is added only in token mode; InputZH and PWD are always sent,
					// empty in token mode.
					aJosnIXComm.Add("Token", szToken);
				}
				
				aJosnIXComm.Add("InputZH", strAcc);
				aJosnIXComm.Add("PWD", strPwd);
				aJosnIXComm.Add("InputZHLB", "290");
				aJosnIXComm.Add("SSOMode", "2");
				aJosnIXComm.Add("YWLX", "0");
				aJosnIXComm.Add("MobileMachineInfo", strMachineInfo);
				// Returns the session manager code, where 1 is logged as a successful connection;
				// the login outcome itself arrives later through onTdxJyLoginResult.
				int rc = mtdxSessionMgrProtocol.LoginServer(200, SSGG_SSSESSION, aJosnIXComm.GetString());
				if ( rc == 1 )
					Log.e("mTdxSessionMgrProtocol", "Conn Suc");
				else
					Log.e("mTdxSessionMgrProtocol", "Conn  Faile:"+rc);
				return rc;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		// Reached after an empty-field rejection is bypassed only when building the JSON throws.
		return -1;
	}

	@Override
	public void onTdxJyLoginResult(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName,
			JIXCommon theJIXComm) 
	{
		
		// The view updates on the error path run only when a view is attached.
		if( nErrFlag != 0 )
		{
			if( mYhtLoginView != null )
			{
				String szErrmsg = theJIXComm.GetErrmsg();
				mYhtLoginView.tdxMessageBox(szErrInfo);
				mYhtLoginView.onLoginFailed();
			}
			if( !mbLoginByToken && mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing() )
			{
				mTdxSsggLoginDialog.dismiss();		
			}
			return;
		}
		
		// A return number of 0 means the reply carries user data; any other value takes the
		// error-message branch.
		int nReturnNo = theJIXComm.GetReturnNo();
		if(  nReturnNo == 0){
			//设置登陆表格数据
			theJIXComm.MoveToFirst();
			// Copies the first row of the reply into the shared user info object.
			tdxYhtUserInfo theYhtUserInfo =  tdxYhtUserMan.GetYhtUserInfo();
			theYhtUserInfo.mstrTdxId = theJIXComm.GetItemValueFromKey("TDXID");
			theYhtUserInfo.mstrZh = theJIXComm.GetItemValueFromKey("ZH");
			theYhtUserInfo.mstrZhmc = theJIXComm.GetItemValueFromKey("ZHMC");
			theYhtUserInfo.mstrQsid = theJIXComm.GetItemValueFromKey("QSID");
			theYhtUserInfo.mstrYyb = theJIXComm.GetItemValueFromKey("YYB");
            theYhtUserInfo.mstrGID = theJIXComm.GetItemValueFromKey("GID");
            theYhtUserInfo.mstrGName = theJIXComm.GetItemValueFromKey("GName");
            theYhtUserInfo.mRightEx = theJIXComm.GetItemValueFromKey("RightEx");
            theYhtUserInfo.mToken = theJIXComm.GetItemValueFromKey("Token");
			
            
            // A credential login stores the new token. A token login keeps the stored one and
            // schedules unregistering through the app handler instead of doing it inside this
            // callback.
            if( !mbLoginByToken )
            {
		           SharedPreferences sharedPrefs = mContext.getSharedPreferences( UIYhtLoginView.SHARED_YHT,Context.MODE_PRIVATE);
		         	SharedPreferences.Editor editor = sharedPrefs.edit();
		         	editor.putString(UIYhtLoginView.KEY_TOKEN, theYhtUserInfo.mToken);
		         	editor.commit(); 
            }
            else
            {
				myApp.GetHandler().post( new Runnable(){
					@Override
					public void run() 
					{
						//注销登录监听
						UnRegistListenJyLogin();	
					}} );
				
            }
            
      	    // Access needs "H" in RightEx; "U" as well raises the payload from "1" to "2". For
      	    // example, "HU" gives "2", "H" gives "1", and "U" alone logs out.
      	    if( theYhtUserInfo.mRightEx.contains( "H"))
         	{  
      	    		myApp.SetSSGGFlag( true );
      	    		//登陆成功,传递给主框架
      	    		
      	    		tdxParam param = new tdxParam();
      	    		String szRightEx = "1";
      	    		if( theYhtUserInfo.mRightEx.contains( "U")  )
      	    		{
      	    			szRightEx = "2";
      	    		}
      	    		
      	    		param.setTdxParam(0, 0,szRightEx);
      	    		myApp.GetRootView().OnViewNotify(268464170, param);
      	    		
      	    		if( mYhtLoginView != null ){
      	    			mYhtLoginView.onLoginSuc();
      	    		}
         	}else
         	{
         		// Without "H" the session is closed and the token blanked, so the next
         		// LoginYhtByToken returns 0 without sending a request.
         		QuiteSSGG();
         		
         		myApp.ToastTs("登陆失败,账号权限有误！");
         		SharedPreferences sharedPrefs = mContext.getSharedPreferences( UIYhtLoginView.SHARED_YHT,Context.MODE_PRIVATE);
           		SharedPreferences.Editor editor = sharedPrefs.edit();
          		editor.putString(UIYhtLoginView.KEY_TOKEN, "");
          		editor.commit();
         	}
		
			}
		else
			{
			// Shows the server's error message, clears the password and closes a credential-login
			// dialog; all of this is skipped when no view is attached.
			if( mYhtLoginView != null ){
				String szErrmsg = theJIXComm.GetErrmsg();
				mYhtLoginView.tdxMessageBox(szErrmsg);
				mYhtLoginView.onLoginFailed();
				
				if( !mbLoginByToken && mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing() )
				{
					mTdxSsggLoginDialog.dismiss();		
				}
			}
			}
	}

	@Override
	public void OnTdxTxConn(String szSessionName, int nReconnFlag) {
	}
}
