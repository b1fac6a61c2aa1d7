/*
 * Drives the trading-login screen: it fills the login controls from a saved, linked or passed-in
 * account, checks the user's input and sends a login request whose form depends on the host type
 * (4 for options, 2 for CTP futures, anything else for the generic path). Login results come back
 * through onTdxJyLoginResult, which builds a tdxV2JyUserInfo and registers it under the session
 * name. Follow-up replies are routed by send mark in OnRecTqlData: shareholder queries, the CTP
 * settlement chain, risk checks, bills and SSO binding. Every path ends in LoginSuc or an error
 * view state. The fields mstrYhm, mstrYhmm, mHostType, mTdxCurSelQsInfo and mQsTradeInfo are set
 * before a login is sent and read again when its replies arrive.
 */
package com.syvitix.jyViewV2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2JyLoginDialog;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.javaControl.tdxToastUtil;
import com.syvitix.jyView.AccountManageUtil;
import com.syvitix.jyView.UIJyXzDlzhView;
import com.syvitix.jyView.UIJyXzZhlxView;
import com.syvitix.jyView.UIJyXzqsView;
import com.syvitix.jyView.UIJyXzyybView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo.tdxLoginMode;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxJyInfo.tdxUserRecored;
import com.syvitix.tdxJyInfo.tdxUserRecored.UserInfo;
import com.syvitix.tdxTx.tdxCTPSendList;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.toolbar.UIBottomBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login controller that holds the screen's selection state and is registered with the engine as
 * the login-result listener from construction until shortly after onExitView.
 */
public class V2JyLoginViewCtroller extends V2JyBaseViewCtroller implements tdxTxInterface.tdxJyLoginResultListener
{
	/**
	 * Control ids placed right above VID_BASE, so VID_YYB is 8193 and VID_TXMM is 8199;
	 * onViewClick and GetCtrlStrById read controls by these ids.
	 */
	public static final int VID_BASE = 8192;
	public static final int VID_YYB = VID_BASE + 1;
	public static final int VID_EDYHM = VID_BASE + 2;
	public static final int VID_EDYHMM = VID_BASE + 3;
	public static final int VID_ZHLX = VID_BASE + 4;
	public static final int VID_YZFS = VID_BASE + 5;
	public static final int VID_QSID = VID_BASE + 6;
    public static final int VID_TXMM  = VID_BASE+7;

    /**
     * Ids for the choose and already-logged-in dialogs; of these, only DLG_YDLTS is matched in
     * ProcessDialogClick.
     */
    public static final int DLG_BASE = 0x1000;
    public static final int DLG_XZQS = DLG_BASE + 0x1;
    public static final int DLG_XZZHLX = DLG_BASE + 0x2;
    public static final int DLG_XZYHM = DLG_BASE + 0x3;
    public static final int DLG_YDLTS = DLG_BASE + 0x4;

    /**
     * Message ids passed to mV2JyView.onNotify by SetYhm, SetZhlx, SetQsInfo and SetYyb; for
     * example LOGINMSG_SETZHLX is 0x3002.
     */
    public static final int MSG_BASE = 0x3000;
    public static final int LOGINMSG_SETYHM = MSG_BASE + 1;
    public static final int LOGINMSG_SETZHLX = MSG_BASE + 2;
    public static final int LOGINMSG_SETQSINFO = MSG_BASE + 3;
    public static final int LOGINMSG_SETYYB = MSG_BASE + 4;

    /**
     * Dialog ids given to tdxMessageBox; ProcessDialogClick matches the id that comes back to
     * decide what the pressed button does.
     */
    public static final int YW_BASE = 0x4000;
	public static final int DIALOG_FXTS = YW_BASE+1;
    public static final int DIALOG_FXCP = YW_BASE+2;
    public static final int DIALOG_FXTSNOCP = YW_BASE+3;
    public static final int DIALOG_XGXYTS = YW_BASE+4;

    /**
     * The first four flags are view states passed to SetViewInfo; the rest are send marks that
     * OnRecTqlData compares to route each query reply.
     */
    public static final String FLAG_DISMISSDLG = "dismissdlg";
    public static final String FLAG_LOGINSUC 	= "log_suc";
    public static final String FLAG_ERR 		= "log_err";
    public static final String FLAG_LOGIN 		= "log_ing";
    public static final String FLAG_GDCX 		= "gdcx_1122";
    public static final String FLAG_GGTGDCX 	= "ggtgdcx_1122";
    public static final String FLAG_SJWTCX 	= "sjwtcx_170";
    public static final String FLAG_DZHYCX 	= "dzhycx_1154";
    public static final String FLAG_XGXYQSTS 	= "xgxyqsts_140";
    /**
     * Errors carrying this mark are skipped entirely in the error branch of OnRecTqlData, so a
     * failed SSO request leaves the screen unchanged.
     */
    private static final String FLAG_APPLYSSO   = "apply_sso_5010";
    public static final String FLAG_TRUE = "TRUE";
    public static final String FLAG_FALSE = "FALSE";
    /**
     * Prefix for the retry session opened after a refused entrust method; onTdxJyLoginResult finds
     * it with startsWith, and its contains filter still matches it because the prefix only adds
     * text before the name.
     */
    public static final String KEY_WTKT 		= "__@TdxWtkt@:";

    /**
     * Broker, branch and host type that loginJy logs in with; it stays null until SetLoginInfo or
     * a chooser sets it, and loginJy refuses to continue while it is null.
     */
    private tdxV2SelQsInfo mTdxCurSelQsInfo = null;
    /**
     * Saved login history, loaded once in the constructor and searched by GetFirstUserRecored and
     * ChooseYhm.
     */
    private tdxUserRecored mTdxUserRecored = null;
    /**
     * Trade configuration for the broker being logged in, set in loginJy and read again when the
     * reply arrives to pick the site id and login type.
     */
    private tdxV2QsTradeInfo mQsTradeInfo = null;

    /**
     * Credentials taken at OK time; they are reused for retry logins, shareholder queries and
     * SetJymm after the reply, so they must not be cleared while a login is pending.
     */
    private String mstrYhm = "";
    private String mstrYhmm = "";
    private String mstrTxmm = "";//通讯密码
    /**
     * Host type: 0, 1, 2, 3 and 4 select trade kinds, and 99 turns on its own rules (empty
     * password allowed, fixed site 9990, current-account filtering).
     */
    private int    mHostType = 0;
    /**
     * Read from the bundle; GetFirstUserRecored pre-fills an account only when this is 0.
     */
    private int mLoginAction = 0;
    /**
     * Login mode picked by the user or rebuilt from a saved account; when non-null it overrides
     * the configured mode in GetCurV2QsTradeInfoByQsID.
     */
    private tdxLoginMode mCurLoginMode = null;
    /**
     * Account passed in through OnSetBundle; it is applied in onViewCreated and re-applied before
     * a host-type-99 login.
     */
    private UserInfo mInitUserInfo = null;
    /**
     * Text from field 149 of a generic login reply; LoginSuc shows it once the login finishes.
     */
    private String mstrRetInfo = "";
    /**
     * Session that is waiting on an agreement web page; the onNotify cases 1342177405 and
     * 1342177406 either close it or continue with it, and then empty it.
     */
    private String mstrSjwtktSession = "";
    /**
     * Keeps the risk notice from opening twice; ProcessDialogClick clears it on either answer.
     */
    private boolean mbFxtsDlgShown = false;
    /**
     * Name of the session most recently sent by loginJy; login results for other sessions are
     * ignored.
     */
    private String mstrCurSessionName = "";
    private boolean mbUseTxmm = false; //是否启用通讯密码

    /**
     * Queue used for the CTP requests after a host-type-2 login; replies come back to OnRecTqlData
     * with the mark given here.
     */
    protected tdxCTPSendList mCtpSendList;
    /**
     * Both settings are read once at construction; linked accounts are merged and SSO binding is
     * requested only when mCfgBindPhone is 0 or mCfgRemenberZh is 1.
     */
    private int mCfgBindPhone = 0;
    private int mCfgRemenberZh = 0;
    
	public V2JyLoginViewCtroller(Context context) 
	{
		super(context);
		// Registers at once so that no login result is missed; onExitView removes the
		// registration.
		tdxTx.mtdxTxEngine.RegistListenJyLogin(this);

		mTdxUserRecored = new tdxUserRecored();
		// Loads the history list now, because ChooseYhm and GetFirstUserRecored read it
		// synchronously.
		mTdxUserRecored.LoadTdxUserRecored();
        mCtpSendList = tdxTx.mtdxTxEngine.GetCTPSendList();

        mCfgBindPhone = myApp.GetQsCfgIntFrame("JYZHBDPHONE", 0);
        mCfgRemenberZh = myApp.GetQsCfgIntFrame("JYACCOUNTREMAIND", 0);
	}
	
	 /**
	  * Builds the trade info for a broker, loads its login modes from the JSON text held by the
	  * view and, if the user picked a mode, sets that mode as current.
	  */
	 private tdxV2QsTradeInfo GetCurV2QsTradeInfoByQsID(int nQsID, int nHostType) 
	 {
	    	tdxV2QsTradeInfo qsTradeInfo = tdxV2JyUtil.GetTradeInfoByQsID(mV2JyView, nQsID);
	    	String szJsLoginMode = tdxV2JyUtil.GetLoginModeByQsID(mV2JyView, nQsID, nHostType);
	    	
	    	// The configured modes must be loaded before SetCurLoginMode, so that a later-loaded
	    	// default cannot replace the user's choice.
	    	qsTradeInfo.LoadTdxLoginModeByJsonString(szJsLoginMode);
	    	
	        if (null != mCurLoginMode)
	        {
	        	qsTradeInfo.SetCurLoginMode(mCurLoginMode);
	        }

	        return qsTradeInfo;
	 }
	 
	 /**
	  * Returns the account to log in with; for login types 8 and 9 the typed text is sent to the
	  * view as a JYGETFULZJZH message and the view returns the full account, for other types the
	  * input is returned as is.
	  */
	 private String GetFullZjzh(String strYhm, tdxV2QsTradeInfo qsTradeInfo, tdxV2SelQsInfo tdxCurSelQsInfo)
	 {
		 // The parameters go in the order broker id, branch id, maximum account length, login type
		 // and typed text; the receiving side reads them by position.
		 if(qsTradeInfo.mCurLoginMode.mType == 8 || qsTradeInfo.mCurLoginMode.mType == 9)
		 {
			 tdxCallBackMsg theMsg = new tdxCallBackMsg("JYGETFULZJZH");
			 theMsg.SetParam(tdxCurSelQsInfo.mQsid);
			 theMsg.SetParam(tdxCurSelQsInfo.mYybid);
			 theMsg.SetParam(qsTradeInfo.mZJZHMaxLen);
			 theMsg.SetParam(qsTradeInfo.mCurLoginMode.mType);
			 theMsg.SetParam(strYhm);
			 
			 return tdxV2JyUtil.GetFullZjzh(mV2JyView, theMsg.GetMsgString());
		 }
		 
		 return strYhm;
	 }
	 
    /**
     * Shows the first login mode configured for the broker and host type in the account-type
     * control.
     */
    public void SetLoginMode(int nQsID, int nHostType)
    {
		String szJsLoginMode = tdxV2JyUtil.GetLoginModeByQsID(mV2JyView, nQsID, nHostType);

		JSONArray theJsonArray;
		try {
			// The text is expected to be an array of mode arrays; only element 0 is used, an empty
			// array changes nothing, and text that cannot be parsed is only logged.
			theJsonArray = new JSONArray(szJsLoginMode);
			if (null != theJsonArray && theJsonArray.length() > 0)
			{
				tdxLoginMode loginMode =  new tdxLoginMode(theJsonArray.getJSONArray(0));
				SetZhlx(loginMode.mType, loginMode.mstrZhDes);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
	/**
	 * Validates the form in a fixed order (user name, password, communication password, verify
	 * field) and stops at the first failure, putting focus and the keyboard on that field.
	 */
	@Override
	public void onBtnOkClick()
	{
		super.onBtnOkClick();
		// Reads the values into fields rather than locals because the reply handlers use them
		// later.
		mstrYhm = mV2JyView.GetCtrlStrById(VID_EDYHM);
		mstrYhmm = mV2JyView.GetCtrlStrById(VID_EDYHMM);
        mstrTxmm = "";

		if(mstrYhm.length() == 0)
		{
			myApp.ToastTsInTop("请输入用户名.");
			View szYhmCurView = mV2JyView.GetCtrlStrByView(VID_EDYHM);
			SetEditViewQuestFocus(szYhmCurView);
			return;
		}
		
		// Host type 99 may log in without a password; every other host type needs one.
		if(((mHostType != 99) && (mstrYhmm.length() == 0)) )
		{
			myApp.ToastTsInTop("请输入用户密码.");
			View szCurView = mV2JyView.GetCtrlStrByView(VID_EDYHMM);
			SetEditViewQuestFocus(szCurView);
			return;
		}
		// The communication password is checked only when SetUseTxmmFlag turned it on; otherwise
		// mstrTxmm stays empty, as reset above.
		if(mbUseTxmm)
        {
            mstrTxmm = mV2JyView.GetCtrlStrById(VID_TXMM);
			if (mstrTxmm == null || mstrTxmm.isEmpty())
			{
                myApp.ToastTsInTop("请输入通讯密码.");
                View szCurView = mV2JyView.GetCtrlStrByView(VID_TXMM);
                SetEditViewQuestFocus(szCurView);
                return;
            }
		}
		
		// When the verify control reports FLAG_FALSE, focus moves there and no login starts.
		if (mV2JyView.GetCtrlStrById(VID_YZFS).equals(FLAG_FALSE))
		{
			View szCurView = mV2JyView.GetCtrlStrByView(VID_YZFS);
			SetEditViewQuestFocus(szCurView);
		}
		else
		{
            // With DLXSFXTS set to 1 the login waits for the risk notice; pressing agree reaches
            // loginJy through ProcessDialogClick.
            int nFlag = myApp.GetQsCfgIntFrame("DLXSFXTS", 0);
            if(1 == nFlag)
            {
                String szFxts = tdxToastUtil.ResolveTxtFile(myApp.GetUserDataPath()+"user/fxpl.txt");
                // A second OK press while the notice is open does nothing until the user answers
                // it.
                if(!mbFxtsDlgShown)
                {
                    mbFxtsDlgShown = true;
                    mV2JyView.tdxMessageBox(DIALOG_FXTS, "提示", szFxts,"同意","不同意");
                }
            }
            else
            {
                // For host type 99 the account passed in is applied again, resetting
                // mTdxCurSelQsInfo from it before the login is built.
                if(99 == mHostType)
                {
                    SetLoginInfo(mInitUserInfo);
                }
                loginJy();
            }
		}
	}

	/**
	 * Resolves the broker configuration, completes the account, makes the session name and sends
	 * the login request for the current host type; the outcome is handled in onTdxJyLoginResult.
	 */
	private void loginJy() 
	{
		// Broker id 0 is treated the same as no selection.
		if (null == mTdxCurSelQsInfo || mTdxCurSelQsInfo.mQsid == 0)
		{
			myApp.ToastTs("登录信息获取失败.");
			return;
		}
		mQsTradeInfo = GetCurV2QsTradeInfoByQsID(mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);
		// The trade info must describe the broker that was selected; a mismatch or null ends the
		// login with a toast.
		if (null == mQsTradeInfo || mQsTradeInfo.mQsId != mTdxCurSelQsInfo.mQsid)
		{
			myApp.ToastTs("登录信息获取失败.");
			return;
		}
        // The account is completed before the session name is built, so the name and all later
        // requests use the full account.
        mstrYhm = GetFullZjzh(mstrYhm, mQsTradeInfo, mTdxCurSelQsInfo);

		// A non-negative mapped branch id replaces the selected one; a negative value leaves the
		// selection as it is.
		int nMapYybid = tdxV2JyUtil.GetZhByMapFindYybid(mV2JyView, mstrYhm, mTdxCurSelQsInfo.mQsid);
		if (nMapYybid >= 0)
		{
			mTdxCurSelQsInfo.mYybid = nMapYybid;
		}

		// The same account, broker, branch and host type always give the same name, which is what
		// the already-logged-in check below and the DLG_YDLTS handler depend on.
		mstrCurSessionName = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mstrYhm, mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mYybid, mHostType);
		
		tdxV2JyUserInfo theTdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mstrCurSessionName);
       
        // An existing user info for this name means the session is already up, so only a notice is
        // shown and nothing is sent.
        if(null!=theTdxV2JyUserInfo)
        {
        	mV2JyView.tdxMessageBox(DLG_YDLTS,  "提示", "用户："+mstrYhm+"已登录！","确定", null);
        }
        else
        {
        	tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
            try 
            {
            	// Host types other than 4 and 2 use the generic request; 4 uses the option request
            	// and 2 uses the CTP request, each with its own field names.
            	if ((mHostType != 4) && (mHostType != 2))
            	{
	            	aJosnIXComm.Add("tdx_yhm", mstrYhm);
	            	aJosnIXComm.Add("tdx_yhmm", mstrYhmm);
                    if(mbUseTxmm)
                    {
                        aJosnIXComm.Add("tdx_txmm", mstrTxmm);
                    }
	            	aJosnIXComm.Add("tdx_yhlx", mQsTradeInfo.mCurLoginMode.mType);
	            	aJosnIXComm.Add("tdx_yybid", mTdxCurSelQsInfo.mYybid);
	           
	            	aJosnIXComm.Add("tdx_qsid", mTdxCurSelQsInfo.mQsid);
	            	// Machine info is built from the account and view string 4105 of the root
	            	// view.
	            	aJosnIXComm.Add("MobileMachineInfo", myApp.genMachineInfo(mstrYhm,myApp.GetRootView().GetViewStringInfo(4105)));
	            	int nSiteId = mQsTradeInfo.GetCurJySiteIDByHostType(mHostType);
	            	// Host type 99 always goes to site 9990 and does not use the per-host-type
	            	// site lookup.
	            	if (mHostType == 99)
                    {
                        nSiteId = 9990;
                    }
	            	
	                // rc 1 means the request was accepted and the view shows its logging-in state;
	                // any other rc shows the error state and nothing further happens.
	                int rc = mtdxSessionMgrProtocol.LoginJy(nSiteId, mstrCurSessionName, "", aJosnIXComm.GetString());
	    	        if (rc == 1) 
	    	        {
		    	        mV2JyView.SetViewInfo(FLAG_LOGIN, null);
		    	        tdxLog.e("mTdxSessionMgrProtocol", "Conn Suc");
	    	        }
	    	        else
	    	        {
		    	        mV2JyView.SetViewInfo(FLAG_ERR, null);
		    	        tdxLog.e("mTdxSessionMgrProtocol", "Conn  Faile:" + rc);
	    	        }
            	}
            	else if (mHostType == 4)
            	{
            		// The option login sends fixed empty token, session and address fields next to
            		// the credentials.
            		aJosnIXComm.Add("@MMAC", myApp.genMachineInfo(mstrYhm,myApp.GetRootView().GetViewStringInfo(4105)));
            	    aJosnIXComm.Add("user_id", mstrYhm);
            	    aJosnIXComm.Add("user_password", mstrYhmm);
            	    aJosnIXComm.Add("user_param", "");
            	    aJosnIXComm.Add("broker_id", mTdxCurSelQsInfo.mYybid);
            	    aJosnIXComm.Add("user_type",mQsTradeInfo.mCurLoginMode.mType);
            	    aJosnIXComm.Add("user_token", "");
            	    aJosnIXComm.Add("token_type", "0");
            	    aJosnIXComm.Add("other_password", "");
            	    aJosnIXComm.Add("login_session", "");
            	    aJosnIXComm.Add("mac_address", "");
            	    aJosnIXComm.Add("ip_address", "");
            	    
            	    // The route is built from the broker short name in lower case; for example
            	    // "ABC" gives "option_abc:login".
            	    String strRouteStr = String.format("option_%s:login", mQsTradeInfo.mstrQsjc.toLowerCase());
            	    int rc = mtdxSessionMgrProtocol.LoginGGQQ(mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), mstrCurSessionName, strRouteStr, aJosnIXComm.GetString());
            	    if (rc == 1) 
                    {
                        mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                        tdxLog.e("mTdxSessionMgrProtocol", "Conn Suc");
                    }
                    else
                    {
                        mV2JyView.SetViewInfo(FLAG_ERR, null);
                        tdxLog.e("mTdxSessionMgrProtocol", "Conn  Faile:" + rc);
                    }
            	}
            	else if (mHostType == 2)
            	{
            		// The CTP login sends only BrokerID (the selected branch id), UserID and
            		// Password.
            		aJosnIXComm.Add("BrokerID", mTdxCurSelQsInfo.mYybid);
            		aJosnIXComm.Add("UserID", mstrYhm);
            		aJosnIXComm.Add("Password", mstrYhmm);
            	    
            	    // No route string is passed here, unlike the option login.
            	    int rc = mtdxSessionMgrProtocol.LoginCTPQH(mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), mstrCurSessionName, aJosnIXComm.GetString());
            	    if (rc == 1) 
                    {
                        mV2JyView.SetViewInfo(FLAG_LOGIN, null);
                        tdxLog.e("mTdxSessionMgrProtocol", "Conn Suc");
                    }
                    else
                    {
                        mV2JyView.SetViewInfo(FLAG_ERR, null);
                        tdxLog.e("mTdxSessionMgrProtocol", "Conn  Faile:" + rc);
                    }
            	}
            	
            } 
            catch (JSONException e1) 
			{
	    		e1.printStackTrace();
			}
        }
	}


	/**
	 * Handles host-type changes, dialog buttons, agreement results and incoming account data, then
	 * always forwards the message to the base class.
	 */
	@Override
	public int onNotify(int dwMsg, tdxParam param) 
	{	
		switch(dwMsg)
		{
			// Parameter 0 holds the new host type as decimal text; SetHostType then refills the
			// form for it.
			case 268484640:
				if (null != param)
				{
					int nHostType = Integer.parseInt(param.getParamByNo(0));
					SetHostType(nHostType);
				}
				break;
			case 1342177283:
				ProcessDialogClick(param);
				break;
			// Cancelling the agreement page closes the waiting session and drops its user info;
			// when no session is waiting nothing happens.
			case 1342177405:
			{
				// The session is emptied at the end, so a repeated message finds nothing to close.
				if (null == mstrSjwtktSession || mstrSjwtktSession.isEmpty())
				{
					break;
				}
				mV2JyView.SetViewInfo(FLAG_ERR, null);
				tdxJyInfo.mTdxJyInfoMan.QuitSession(mstrSjwtktSession);
		    	tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(mstrSjwtktSession);
		    	mstrSjwtktSession = "";
				break;
			}
			// Parameter 0 equal to 1 abandons the waiting session; any other value continues the
			// login with the shareholder query.
			case 1342177406:
			{
				int nRes = Integer.parseInt(param.getParamByNo(0));
				if (nRes == 1)
				{
					mV2JyView.SetViewInfo(FLAG_ERR, null);
					tdxJyInfo.mTdxJyInfoMan.QuitSession(mstrSjwtktSession);
			    	tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(mstrSjwtktSession);
			    	mstrSjwtktSession = "";
					break;
				}
				// Only when the session's user info still exists is the query sent and the waiting
				// session cleared.
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(mstrSjwtktSession);
				
				if (theV2JyUserInfo != null)
				{
		            ReqGdxx(theV2JyUserInfo);
		            mstrSjwtktSession = "";
				}
				break;
			}
			// Account data from another component is used only when its broker id equals the app's
			// current one.
			case 1342177450:
			{
				tdxIntentProcess theIntentProcess = tdxIntentProcess.getTdxIntentProcess(mContext);
				// For example, passed-in broker id 5 with current broker 5 fills the form; with
				// current broker 6 the message is ignored.
				if (theIntentProcess.GetTradeAccInfo().mQsid == myApp.GetCurQsID())
				{
					UserInfo theUserInfo = tdxUserRecored.CreateUserInfo();
					theUserInfo.szDlzh = theIntentProcess.GetTradeAccInfo().mDlzh;
					theUserInfo.nDllx = theIntentProcess.GetTradeAccInfo().mZhlb;
					theUserInfo.nDlyybid = theIntentProcess.GetTradeAccInfo().mLoginYyb;
					theUserInfo.nQsid = theIntentProcess.GetTradeAccInfo().mQsid;
                    // The host type is set before SetLoginInfo because SetLoginInfo builds its
                    // labels and modes from mHostType.
                    mHostType = theIntentProcess.GetTradeAccInfo().mJylx;
					SetLoginInfo(theUserInfo);
				}

				break;
			}
		}
		return super.onNotify(dwMsg, param);
	}

	/**
	 * Switches the host type and refills the form with the first matching account, or with the
	 * default broker when there is none.
	 */
	private void SetHostType(int nHostType) 
	{
		mHostType = nHostType;
		UserInfo firstUserRecored = GetFirstUserRecored(mHostType);

		SetLoginInfo(firstUserRecored);
	}

	/**
	 * Picks the account to pre-fill: the first linked account with this host type in
	 * account-management mode, otherwise the newest history entry; returns null when mLoginAction
	 * is not 0 or nothing matches.
	 */
	public UserInfo GetFirstUserRecored(int nHostType)
	{
		UserInfo info = null;

		if (0 == mLoginAction) // 如果是登录
		{
			// Mode 1 takes only the first entry whose trade type equals nHostType and copies its
			// account, branch, broker, client id and types.
			if (1 == AccountManageUtil.getZhGLMode(myApp))// 账号管理
			{
				ArrayList<JyGlUserInfo> userInfos = myApp.GetRootView().GetJyGlUserList();
				if (null != userInfos)
				{
					for (JyGlUserInfo glUserInfo : userInfos)
					{
						if (glUserInfo.mJylx == nHostType)
						{
							info = tdxUserRecored.CreateUserInfo();
							info.szDlzh = glUserInfo.mszDlzh;
							info.nDlyybid = glUserInfo.mYybid;
							info.nQsid = glUserInfo.mQsid;
							info.szKhh = glUserInfo.mszKhh;
							info.nDlfs = glUserInfo.mJylx;
							info.nDllx = glUserInfo.mZhlb;
							break;
						}
					}
				}
			} else// 历史账号
			{
				// History is filtered by the app's current broker and the host type; entry 0 is
				// the one used.
				ArrayList<UserInfo> arrUserRecored = mTdxUserRecored.GetUserRecoredListByHostType(myApp.GetCurQsID(), nHostType);
				if (arrUserRecored != null && arrUserRecored.size() > 0)
				{
					info = arrUserRecored.get(0);
				}
			}
		}

		return info;

	}

	/**
	 * Resets every login control and then fills them either from the given account or, when it has
	 * no usable account, from the default broker for the host type.
	 */
	private void SetLoginInfo(UserInfo userInfo) 
	{
		// Clearing first keeps an old account type or branch from staying on screen when the new
		// source leaves them empty.
		ClearLoginCtrl();

		// The branch label is the host-type word plus a fixed suffix, so host type 1 gives "信用交易"
		// and host type 99 gives just "交易".
		if(null != userInfo && IsDlzhUseful(userInfo.szDlzh))
		{
			String szYybJc = GetJyLxSmByJylx(mHostType) + "交易";
			SetYhm(userInfo.szDlzh);
			SetYyb(szYybJc);
			SetQsInfo(QsID.GetQsNameById(userInfo.nQsid), szYybJc, "");
			mCurLoginMode = null;
			// A non-zero saved login type becomes mCurLoginMode, which loginJy uses; SetLoginMode
			// only fills the type control from the broker's first configured mode.
			if (userInfo.nDllx != 0)
			{
				mCurLoginMode = new tdxLoginMode();
				mCurLoginMode.mHosttypeMask = mHostType;
				mCurLoginMode.mstrZhDes = GetZhlxName(userInfo.nDllx);
				mCurLoginMode.mType = userInfo.nDllx;
				SetLoginMode(userInfo.nQsid, mHostType);
			}
			
	    	// A fresh selection is built from the account itself, so the saved branch id, not a
	    	// chooser, decides where loginJy connects.
	    	mTdxCurSelQsInfo = new tdxV2SelQsInfo();
	    	mTdxCurSelQsInfo.mHostType = mHostType;
	    	mTdxCurSelQsInfo.mQsid = userInfo.nQsid;
	    	mTdxCurSelQsInfo.mYybid = userInfo.nDlyybid;
	    	mTdxCurSelQsInfo.mstrQsmc = QsID.GetQsNameById(userInfo.nQsid);
	    	mTdxCurSelQsInfo.mstrYybmc = szYybJc;
	    	// Branch count is fixed at 1 for a selection built from a saved account.
	    	mTdxCurSelQsInfo.mBranchNum = 1;
			
		}else{
			// Falls back to the app's current broker and then to index 0 for the host type; if
			// both return null, mTdxCurSelQsInfo stays null and loginJy will refuse.
			mTdxCurSelQsInfo = tdxV2JyUtil.GetTdxV2QsInfoByQsId(mV2JyView, mHostType, myApp.GetCurQsID());
			if (null == mTdxCurSelQsInfo) {
				mTdxCurSelQsInfo = tdxV2JyUtil.GetTdxV2QsInfoByIndex(mV2JyView, mHostType, 0);
			}
			if (null != mTdxCurSelQsInfo) {

				// The broker and branch are shown twice; the second calls win, so the branch
				// control ends up with the host-type label and the account is blank.
				SetLoginMode(mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);
				SetYyb(mTdxCurSelQsInfo.mstrYybmc);
				SetQsInfo(mTdxCurSelQsInfo.mstrQsmc, mTdxCurSelQsInfo.mstrYybmc, "");
				String szYybJc = GetJyLxSmByJylx(mHostType) + "交易";
				SetYhm("");
				SetYyb(szYybJc);
				SetQsInfo(QsID.GetQsNameById(mTdxCurSelQsInfo.mQsid), szYybJc, "");
			}
		}
	}

	/**
	 * Opens the broker chooser limited to the current host type's mask; a choice replaces the
	 * whole selection and resets the controls and the login mode display.
	 */
	public void ChooseQs()
	{
		Bundle aData = new Bundle();
		// The chooser gets the mask from ConverHosttypeMask, so host type 2 is sent as 4.
		aData.putInt("hosttype", ConverHosttypeMask(mHostType));
		UIJyXzqsView xzqs = new UIJyXzqsView(mContext);
		xzqs.setBundleData(aData);
		xzqs.showDialog();
		// A null choice leaves the current state untouched.
		xzqs.SetOnChooseListener(new UIJyXzqsView.OnChooseListener() {
			@Override
			public void OnChoose(String szType, tdxV2SelQsInfo theChooseQsView) {
				if (null != theChooseQsView)
				{
					ClearLoginCtrl();
					mTdxCurSelQsInfo = theChooseQsView;
					SetQsInfo(theChooseQsView.mstrQsmc, theChooseQsView.mstrYybmc, szType);
					SetLoginMode(mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);
				}
			}
		});
	}

	/**
	 * Opens the branch chooser for the selected broker; picking a branch changes only the branch
	 * on the current selection and blanks the user name.
	 */
	public void ChooseYyb()
	{
		if (null == mTdxCurSelQsInfo)
		{
			myApp.ToastTs("未选择券商.");
		}else{
			Bundle aData = new Bundle();
			 
			// Both the host-type mask and broker id are passed so the chooser lists only matching
			// branches.
			aData.putInt("hosttype", ConverHosttypeMask(mHostType));
			aData.putInt("qsid", mTdxCurSelQsInfo.mQsid);

			UIJyXzyybView xzyyb = new UIJyXzyybView(mContext);
			xzyyb.setBundleData(aData);
			xzyyb.showDialog();
			// The selection object is changed in place, so loginJy uses the new branch id unless
			// an account mapping overrides it.
			xzyyb.SetOnChooseYybListener(new UIJyXzyybView.OnChooseYybListener() {
				@Override
				public void OnChoose(int nYybID, String szYybmc)
				{
					mTdxCurSelQsInfo.mYybid = nYybID;
					mTdxCurSelQsInfo.mstrYybmc = szYybmc;
					SetYyb(szYybmc);
					SetYhm("");
				}
			});
		}
	}


	/**
	 * Shows saved accounts for the current broker and host type, possibly joined with linked
	 * accounts, and fills the form with the one chosen.
	 */
	public void ChooseYhm(View v)
	{
		// This list may be null; mergeUserInfoList creates one only when a linked account is
		// added.
		ArrayList<UserInfo> userRecoredList = mTdxUserRecored.GetUserRecoredListByHostType(myApp.GetCurQsID(), mHostType);
		
		//用户通路
		if(1 == myApp.GetQsCfgIntFrame("YHT", 1))
		{
			if(null != myApp.GetMsgServiceManager() && null != myApp.GetMsgServiceManager().GetSendDataManager())
			{
				if(myApp.GetMsgServiceManager().IsLoginOk())
				{
				    // Linked accounts are merged only when the message service is logged in and
				    // one of the two construction-time settings allows it.
				    if(mCfgBindPhone == 0 || mCfgRemenberZh == 1)
				    {
                        userRecoredList = mergeUserInfoList(mHostType, userRecoredList);
                    }
				}
			}
		}
		
		UIJyXzDlzhView xzDlzh = new UIJyXzDlzhView(mContext);
		xzDlzh.SetUserRecoredList(userRecoredList, mHostType);
		xzDlzh.showDialog();
		// The chosen account goes through SetLoginInfo, so broker, branch and mode are all
		// replaced as well.
		xzDlzh.SetOnChooseDlzhListener(new UIJyXzDlzhView.OnChooseDlzhListener() {
			@Override
			public void OnChoose(UserInfo theChooseUserInfo)
			{
				if (null != theChooseUserInfo) {
					SetLoginInfo(theChooseUserInfo);
				}
			}
		});
	}


	/**
	 * Opens the account-type chooser built from the selected broker's configured login modes; the
	 * chosen mode becomes mCurLoginMode and blanks the user name.
	 */
	public void ChooseZhlx(View v)
	{
		if (null == mTdxCurSelQsInfo) 
		{
			myApp.ToastTs("未选择券商.");
		} 
		else 
		{
			// Uses the selection's own host type, not mHostType, to look up the modes.
			String strJsonLoginMode = tdxV2JyUtil.GetLoginModeByQsID(mV2JyView, mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mHostType);
			
			UIJyXzZhlxView xzZhlx = new UIJyXzZhlxView(mContext);
			xzZhlx.SetLoginModeByJsonString(strJsonLoginMode);
			xzZhlx.showDialog();
			xzZhlx.SetOnChooseZhlxListener(new UIJyXzZhlxView.OnChooseZhlxListener() 
			{
				@Override
				public void OnChoose(tdxLoginMode theChooseLoginMode) 
				{
					if (null != theChooseLoginMode) 
					{
						mCurLoginMode = theChooseLoginMode;
						SetZhlx(mCurLoginMode.mType, mCurLoginMode.mstrZhDes);
						SetYhm("");
					}
				}
			});
		}
	}

	/**
	 * Routes taps on the four selectable controls to their choosers; other ids only reach the base
	 * class.
	 */
	@Override
	public void onViewClick(View v)
    {
    	super.onViewClick(v);
    	int nId = v.getId();
    	switch (nId) 
    	{
		case VID_YYB:
			ChooseYyb();
			break;
		case VID_QSID:
			ChooseQs();
			break;
		case VID_ZHLX:
			ChooseZhlx(v);
			break;
		case VID_EDYHM:
			ChooseYhm(v);
			break;
		default:
			break;
		}
    	
    }

	/**
	 * Reads the account to pre-fill, the host type and the login action from the bundle,
	 * optionally taking them from another component's trade data.
	 */
	@SuppressLint("NewApi")
	@Override
	public void OnSetBundle(Bundle data) 
	{
		super.OnSetBundle(data);
		
		if (null != data)
		{
			// Missing keys default to empty text or 0, and a 0 broker id means no pre-fill.
			String szDlzh = data.getString("yhxxdlzh", "");
			int nQsid = data.getInt("yhxxqsid", 0);
			int nYybid = data.getInt("yhxxyybid", 0);
			int nDllx = data.getInt("yhxxdllx", 0);
			mHostType = data.getInt("yhxxdlfs", 0);
			mLoginAction = data.getInt("loginaction", 0);
			boolean bFromOther = data.getBoolean("FromOther", false);


			// With FromOther set, the other component's data replaces the bundle values only when
			// its broker is the app's current one.
			if (bFromOther)
			{
				tdxIntentProcess theIntentProcess = tdxIntentProcess.getTdxIntentProcess(mContext);
				if (theIntentProcess.GetTradeAccInfo().mQsid == myApp.GetCurQsID())
				{
					szDlzh = theIntentProcess.GetTradeAccInfo().mDlzh;
					nDllx = theIntentProcess.GetTradeAccInfo().mZhlb;
					nYybid = theIntentProcess.GetTradeAccInfo().mLoginYyb;
					nQsid = theIntentProcess.GetTradeAccInfo().mQsid;
                    mHostType = theIntentProcess.GetTradeAccInfo().mJylx;
				}
			}

			// mInitUserInfo is set only for a non-empty account with a non-zero broker id;
			// otherwise it keeps its earlier value.
			if(IsDlzhUseful(szDlzh) && 0 != nQsid)
			{
				UserInfo aUserInfo = new UserInfo();
				aUserInfo.szDlzh = szDlzh;
				aUserInfo.nQsid = nQsid;
				aUserInfo.nDlyybid = nYybid;
				aUserInfo.nDlfs = mHostType;
				aUserInfo.nDllx = nDllx;
				mInitUserInfo = aUserInfo;
			}
		}
	}
	
	/**
	 * Applies the passed-in account only once the view exists, since SetLoginInfo writes to
	 * controls through mV2JyView.
	 */
	@Override
	public void onViewCreated()
	{
		super.onViewCreated();
		
		if (null != mInitUserInfo)
		{
			SetLoginInfo(mInitUserInfo);
		}
	}
	
	/**
	 * Removes the login-result registration 50 ms later through the app handler instead of at
	 * once.
	 */
	@Override
	public void onExitView()
	{
		super.onExitView();
		final V2JyLoginViewCtroller ctroller = this;

		myApp.GetHandler().postDelayed(new Runnable() 
		{
			@Override
			public void run()
			{
				tdxTx.mtdxTxEngine.UnRegistListenJyLogin(ctroller);
			}
		}, 50);
		
	}

	/**
	 * Handles a login reply: on success it builds the session's user info and starts follow-up
	 * queries, on refusal it may retry with an entrust attachment, and otherwise it shows the
	 * error and closes the session.
	 */
	@Override
	public void onTdxJyLoginResult(int nErrFlag, String szErrInfo, int nLoginType, 
								   String szSessionName, JIXCommon theJIXComm)
	{
		// Skips login type 2, replies when no login is pending and sessions whose name does not
		// contain the current one; because contains is used, the KEY_WTKT retry name still passes.
		if (nLoginType == 2 || mstrCurSessionName.isEmpty() || !szSessionName.contains(mstrCurSessionName))
		{
			return;
		}
		// A session that already has user info has been handled, so a repeated reply is dropped.
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
		if (null != theV2JyUserInfo)
		{
			return;
		}
		
		// This name marks a cancelled login and gets no processing.
		if (szSessionName.equals("absssession"))//取消登录
		{
			return;
		}

		// An error flag of 0 only means the reply arrived; the return number decides whether the
		// login succeeded.
		if (nErrFlag == 0 && null != mTdxCurSelQsInfo)
		{
			int nReturnNo = theJIXComm.GetReturnNo();
			
			// A non-zero return number always ends this session below, whether or not a retry was
			// sent.
			if(nReturnNo != 0)
			{
				//委托开通
				int nFlag = myApp.GetQsCfgIntFrame("JYSJWTKT", 0);
				// A retry is sent only when JYSJWTKT is above 0 and the error text contains the
				// refused-entrust phrase.
				String szErrMsg = theJIXComm.GetErrmsg();
				if (szErrMsg != null && szErrMsg.contains("禁止使用此种委托方式") && nFlag > 0)
				{
					// The retry repeats the generic login under the prefixed session with
					// tdx_attach holding {"1206":"0"}; it uses the generic form whatever the host
					// type.
					String strKTSessionName = KEY_WTKT + szSessionName;
					{
						tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
				        try 
				        {
				        	
				        	tdxJsonIXComm theAttachJosnIXComm = new tdxJsonIXComm();
							theAttachJosnIXComm.Add("1206", "0");
				        	
				        	aJosnIXComm.Add("tdx_yhm", mstrYhm);
					        aJosnIXComm.Add("tdx_yhmm", mstrYhmm);
					        if(mbUseTxmm)
					        {
					            aJosnIXComm.Add("tdx_txmm", mstrTxmm);
					        }
					        aJosnIXComm.Add("tdx_yhlx", mQsTradeInfo.mCurLoginMode.mType);
					        aJosnIXComm.Add("tdx_qsid", mTdxCurSelQsInfo.mQsid);
					        aJosnIXComm.Add("tdx_yybid", mTdxCurSelQsInfo.mYybid);	            	
					        aJosnIXComm.Add("MobileMachineInfo", myApp.genMachineInfo(mstrYhm,myApp.GetRootView().GetViewStringInfo(4105)));
					      
				            aJosnIXComm.Add("tdx_attach", theAttachJosnIXComm.GetJosnObj().toString());
					        int rc = mtdxSessionMgrProtocol.LoginJy((mHostType == 99) ? 9990 : mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), strKTSessionName, "", aJosnIXComm.GetString());
					        if (rc == 1) 
				            {
					        	mV2JyView.SetViewInfo(FLAG_LOGIN, null);
					            tdxLog.e("mTdxSessionMgrProtocol", "Conn Suc");
				            }
				            else
				            {
				            	mV2JyView.SetViewInfo(FLAG_ERR, null);
				                tdxLog.e("mTdxSessionMgrProtocol", "Conn  Faile:" + rc);
				            }
						} 
				        catch (JSONException e) 
						{
							e.printStackTrace();
						}
					}
				}
				else
				{
					mV2JyView.SetViewInfo(FLAG_ERR, null);
					mV2JyView.tdxMessageBox(szErrMsg + String.format("(__错误号：%d)", nErrFlag));
				}
				
				// The original session is closed and its info removed even when a retry was sent,
				// since the retry runs under its own name.
				mtdxSessionMgrProtocol.QuiteSession(szSessionName);
		    	tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(szSessionName);
		    	return;
			}
			
			//开始成功
			theJIXComm.MoveToFirst();
			
    		// Created before the branch, but it is registered only once the host-type-specific
    		// fields are filled.
    		tdxV2JyUserInfo thetdxV2JyUserInfo = new tdxV2JyUserInfo(szSessionName);

            // Option reply: each row has an account_type; rows without one are skipped.
            if(mHostType == 4)
            {
            	thetdxV2JyUserInfo.mHostType = mHostType;
	    		int nTotalNum = theJIXComm.GetTotalReturn();
	    		
	    		boolean bReadKhhFlag = false;
	    		boolean bReadZjzhFlag = false;
	    		boolean bReadGddmFlag = false;
	    		
	    		thetdxV2JyUserInfo.mbLogined = true;
	    		
	    			
	    		// Rows are read from 1 to GetTotalReturn inclusive.
	    		for (int i = 1; i < nTotalNum + 1; i++)
	    		{
	    			theJIXComm.MoveToLine(i);
	    			
	    			String szAccount_type = theJIXComm.GetItemValueFromKey("account_type");
	    			
	    			if (null== szAccount_type || szAccount_type.isEmpty())
	    			{
	    				continue;
	    			}
	    			
	    			
	    			// Type "9" rows fill the main client fields and the stored password; the
	    			// branch id comes from the row's broker_id.
	    			if (szAccount_type.equals("9"))//客户号
	    			{
	    				if (bReadKhhFlag)
	    				{
	    					continue;
	    				}
	    				
	    				thetdxV2JyUserInfo.mstrTdxId = theJIXComm.GetItemValueFromKey("account_id");
	    				thetdxV2JyUserInfo.mstrKhmc = theJIXComm.GetItemValueFromKey("account_name");
	    				thetdxV2JyUserInfo.mstrAccount_param = theJIXComm.GetItemValueFromKey("account_param");
	    				thetdxV2JyUserInfo.mstrBrokerId = theJIXComm.GetItemValueFromKey("broker_id");
	    				thetdxV2JyUserInfo.mstrLogin_session = theJIXComm.GetItemValueFromKey("login_session");
	    				thetdxV2JyUserInfo.mAccountData = theJIXComm.GetItemValueFromKey("account_data");
	    				thetdxV2JyUserInfo.SetJymm(mContext, szSessionName, mstrYhmm);
	    				thetdxV2JyUserInfo.mstrDlzh = mstrYhm;
	    				thetdxV2JyUserInfo.mQsid = mTdxCurSelQsInfo.mQsid;
	    				thetdxV2JyUserInfo.mHostType = mHostType;
	    				thetdxV2JyUserInfo.mVirtualYybId = theJIXComm.GetItemLongValueFromKey("broker_id");
	    				thetdxV2JyUserInfo.mCurQsTradeInfo = mQsTradeInfo;
	    				
	    			}
	    			else if (szAccount_type.equals("8"))//资金号
	    			{
	    				// Type "8" rows add a fund account with cZhlb forced to 8.
	    				if (bReadZjzhFlag)
	    				{
	    					continue;
	    				}
	    				tdxV2JyUserInfo.JyZjzhInfo theZjzhInfo = thetdxV2JyUserInfo.NewJyZjzhInfo();
	    				theZjzhInfo.szKhmc= theJIXComm.GetItemValueFromKey("account_name");
	    				theZjzhInfo.szZjzh= theJIXComm.GetItemValueFromKey("account_id");
	    				theZjzhInfo.szAccount_param= theJIXComm.GetItemValueFromKey("account_param");
	    				theZjzhInfo.cZhlb = 8;
	    				
	    				thetdxV2JyUserInfo.AddZjzhInfo(theZjzhInfo);
	    			}
	    			else
	    				if (szAccount_type.equals("37") || szAccount_type.equals("42") )//股东账户
	    				{
	    					// Types "37" and "42" add a shareholder whose domain is exchange_id
	    					// read as an integer.
	    					if (bReadGddmFlag)
		    				{
		    					continue;
		    				}
	    					tdxV2JyUserInfo.JyGdInfo theGdInfo = thetdxV2JyUserInfo.NewJyGdInfo();
	    					theGdInfo.mstrGddm = theJIXComm.GetItemValueFromKey("account_id");
	    					String szExchangeId = theJIXComm.GetItemValueFromKey("exchange_id");
	    					theGdInfo.mGddomain = Integer.parseInt(szExchangeId);
	    					theGdInfo.mstrTrade_unit = theJIXComm.GetItemValueFromKey("trade_unit");
	    					theGdInfo.mstrAccount_param = theJIXComm.GetItemValueFromKey("account_param");
	    					
	    					thetdxV2JyUserInfo.AddJyGdInfo(theGdInfo);
	    				}
	    				else if(szAccount_type.equals("30"))
	    				{
                            // Type "30" rows add a bank entry.
                            tdxV2JyUserInfo.QQYhInfo theYhINfo = thetdxV2JyUserInfo.NewQqYhInfo();
                            theYhINfo.mstrAccId = theJIXComm.GetItemValueFromKey("account_id");
                            theYhINfo.mstrBankId = theJIXComm.GetItemValueFromKey("bank_id");
                            theYhINfo.mstrBankName = theJIXComm.GetItemValueFromKey("bank_name");
                            thetdxV2JyUserInfo.AddQqYhInfo(theYhINfo);
                        }
	    			
	    				
	    		}
	    		
	    		// Option logins make no shareholder query; registration, the view notice and
	    		// LoginSuc happen right away.
	    		tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(szSessionName, thetdxV2JyUserInfo);
	    		SetMsgToJniLoginSuc(szSessionName, thetdxV2JyUserInfo);
	    	 
	            LoginSuc();
            }
            else if (mHostType == 2)//期货&商品
    		{
            	// CTP reply: the fields are copied from the current row, and success is reported
            	// only at the end of the CTP query chain.
            	thetdxV2JyUserInfo.mHostType = mHostType;
	    	
	    		thetdxV2JyUserInfo.mbLogined = true;
				thetdxV2JyUserInfo.SetJymm(mContext, szSessionName, mstrYhmm);
				thetdxV2JyUserInfo.mstrDlzh = mstrYhm;
				
				tdxV2JyUserInfo.CTPUserInfo theCTPUserInfo =  thetdxV2JyUserInfo.GetCTPUserInfo();
				theCTPUserInfo.mstrTradingDay = theJIXComm.GetItemValueFromKey("TradingDay");
				theCTPUserInfo.mstrLoginTime = theJIXComm.GetItemValueFromKey("LoginTime");
				theCTPUserInfo.mstrBrokerID = theJIXComm.GetItemValueFromKey("BrokerID");
				theCTPUserInfo.mstrUserID = theJIXComm.GetItemValueFromKey("UserID");
				theCTPUserInfo.mstrSystemName = theJIXComm.GetItemValueFromKey("SystemName");
				theCTPUserInfo.mstrFrontID = theJIXComm.GetItemValueFromKey("FrontID");
				theCTPUserInfo.mstrSessionID = theJIXComm.GetItemValueFromKey("SessionID");
				theCTPUserInfo.mstrMaxOrderRef = theJIXComm.GetItemValueFromKey("MaxOrderRef");
				theCTPUserInfo.mstrSHFETime = theJIXComm.GetItemValueFromKey("SHFETime");
				theCTPUserInfo.mstrDCETime = theJIXComm.GetItemValueFromKey("DCETime");
				theCTPUserInfo.mstrCZCETime= theJIXComm.GetItemValueFromKey("CZCETime");
				theCTPUserInfo.mstrFFEXTime  = theJIXComm.GetItemValueFromKey("FFEXTime");
				theCTPUserInfo.mstrINETime = theJIXComm.GetItemValueFromKey("INETime");
				
				tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(szSessionName, thetdxV2JyUserInfo);
				SetMsgToJniLoginSuc(szSessionName, thetdxV2JyUserInfo);
	    		// Starts the chain QrySettlementInfo, SettlementInfoConfirm, QryTradingNotice,
	    		// QryInstrument; each step is sent from OnRecTqlData when the previous reply
	    		// arrives.
	    		QrySettlementInfo(thetdxV2JyUserInfo);
            }
            else
            {
                // In XG mode the quote method comes from the XGBJFS setting (default "2034")
                // unless field 1227 supplies one.
                if(myApp.IsXGMode())
                {
                    // Only a value of 1 in field 281 sets mstrGgRzrqType.
                    int mstrGgRzrqType = theJIXComm.GetItemLongValueFromID(281);
                    if(mstrGgRzrqType == 1)
                        thetdxV2JyUserInfo.mstrGgRzrqType = 1;
                    int defaulBjfs = theJIXComm.GetItemLongValueFromID(166);
                    String param = theJIXComm.GetItemValueFromID(1227);
                    String szBjfs = myApp.GetQsCfgStringFrame("XGBJFS", "2034");
                    thetdxV2JyUserInfo.mstrBjfs = szBjfs;
                    tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgBjfs(szBjfs);
                    // Field 1227 is split on commas keeping empty parts; item 3 is used after
                    // every '9' is removed.
                    if(param != null && param.contains(","))
                    {
                        String[] paramData = param.split(",", -1);
                        if(paramData != null)
                        {
                            if(paramData.length >= 4)
                            {
                                String paramBjfs = paramData[3];
                                // Example: "a,b,c,2934" gives item "2934", which becomes "234"; an
                                // item of "9" becomes empty and is replaced with "2034".
                                String bjfs = paramBjfs.replace("9", "");
                                if(bjfs == null || bjfs.isEmpty())
                                {
                                    bjfs = "2034";
                                }
                                thetdxV2JyUserInfo.mstrBjfs = bjfs;
                                tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgBjfs(bjfs);

                                tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().SetGgDefaulBjfs(defaulBjfs);
                            }
                        }
                    }

                }
	        	// The main fields are read from the first row, where the reply cursor currently
	        	// is.
	        	thetdxV2JyUserInfo.mstrZjlb =  theJIXComm.GetItemValueFromID(125);
	        	
	    		thetdxV2JyUserInfo.mstrTdxId =  theJIXComm.GetItemValueFromID(120);//客户号
	    		thetdxV2JyUserInfo.mstrKhmc = theJIXComm.GetItemValueFromID(122);
	    		thetdxV2JyUserInfo.mstrWtfs = theJIXComm.GetItemValueFromID(110);
	    		thetdxV2JyUserInfo.mKfsjjbs = theJIXComm.GetItemLongValueFromID(411);
	    		thetdxV2JyUserInfo.mQzktbs =  theJIXComm.GetItemLongValueFromID(190);
	    		thetdxV2JyUserInfo.mKhqxdm = theJIXComm.GetItemLongValueFromID(220);
	    		thetdxV2JyUserInfo.mstrKhqxmc = theJIXComm.GetItemValueFromID(221);
	    		thetdxV2JyUserInfo.mYybId = theJIXComm.GetItemLongValueFromID(1212);
	    		thetdxV2JyUserInfo.mFzdm = theJIXComm.GetItemValueFromID(299);
	    		thetdxV2JyUserInfo.mstrAttachInfo = theJIXComm.GetItemValueFromID(298);
	    		
	    		thetdxV2JyUserInfo.SetJymm(mContext, szSessionName, mstrYhmm);
	    		thetdxV2JyUserInfo.mstrDlzh = mstrYhm;
	    		thetdxV2JyUserInfo.mQsid = mTdxCurSelQsInfo.mQsid;
	    		thetdxV2JyUserInfo.mHostType = mHostType;
	    		thetdxV2JyUserInfo.mVirtualYybId = mTdxCurSelQsInfo.mYybid;
	    		thetdxV2JyUserInfo.mCurQsTradeInfo = mQsTradeInfo;
	    		// Marked as logged in before registration, so lookups by session see a complete
	    		// record.
	    		thetdxV2JyUserInfo.mbLogined = true;
	    		thetdxV2JyUserInfo.mPasswordFlag = theJIXComm.GetItemValueFromID(1232);
	    		thetdxV2JyUserInfo.mNeedYzzmmFlag = theJIXComm.GetItemFlagValueFromID(1210);
                thetdxV2JyUserInfo.mKHType =  theJIXComm.GetItemLongValueFromID(450);
	    		mstrRetInfo = theJIXComm.GetItemValueFromID(149);
	    		
	    		// Registered before the fund rows are read, so the shareholder reply can find this
	    		// record by session name.
	    		tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo(szSessionName, thetdxV2JyUserInfo);
		        
		        // Row 1 is the header, so fund rows start at 2 and a total of 2 means exactly one
		        // fund row.
		        int nTotalNum = theJIXComm.GetTotalReturn();
		        for (int i = 2; i < nTotalNum + 1 ; i++)
		        {
		        	theJIXComm.MoveToLine(i);
		        	tdxV2JyUserInfo.JyZjzhInfo theZjzhInfo = thetdxV2JyUserInfo.NewJyZjzhInfo();
		        	theZjzhInfo.szZjzh = theJIXComm.GetItemValueFromID(120);//资金账户
		        	theZjzhInfo.szKhmc = theJIXComm.GetItemValueFromID(122);
		        	theZjzhInfo.szWtfs = theJIXComm.GetItemValueFromID(110);
		        	theZjzhInfo.cZhlb = theJIXComm.GetItemLongValueFromID(125);
		        	theZjzhInfo.cKfjjFlag = theJIXComm.GetItemLongValueFromID(411);
		        	theZjzhInfo.cFjyzhFlag  = theJIXComm.GetItemLongValueFromID(1224);
	    			theZjzhInfo.cQhJyFlag  = theJIXComm.GetItemLongValueFromID(500);
                    theZjzhInfo.cXyJyFlag  = theJIXComm.GetItemLongValueFromID(281);
		        	
		        	// Example: with a total of 3 and cZhlb 8, a row with field 1224 equal to 1 is
		        	// skipped, but with a total of 2 it would be kept.
		        	if (theZjzhInfo.cZhlb == 8 && (nTotalNum == 2 || theZjzhInfo.cFjyzhFlag != 1) )//只有一个资金账号或者是主账号时
		        	{
		        		// Host types 0 and 3 keep every row in XG mode; otherwise they skip rows
		        		// flagged for futures or credit, and the row equal to the login account
		        		// becomes current.
		        		if (thetdxV2JyUserInfo.mHostType == 0 || thetdxV2JyUserInfo.mHostType == 3)
		        		{
                            if(myApp.IsXGMode())
                            {
                                thetdxV2JyUserInfo.AddZjzhInfo(theZjzhInfo);
                            }
                            else
                            {
                                if(theZjzhInfo.cQhJyFlag != 1 && theZjzhInfo.cXyJyFlag != 1)
                                {
                                    thetdxV2JyUserInfo.AddZjzhInfo(theZjzhInfo);
                                    //设置当前账号
                                    if (thetdxV2JyUserInfo.mstrDlzh.equals(theZjzhInfo.szZjzh)) {
                                        thetdxV2JyUserInfo.SetCurZjzhInfo(theZjzhInfo);
                                    }
                                }
                            }
		        		}
		        		else if (thetdxV2JyUserInfo.mHostType == 2)
		        		{
		        			if (theZjzhInfo.cQhJyFlag == 1)
		        			{
		        				thetdxV2JyUserInfo.AddZjzhInfo(theZjzhInfo);
		        			}
		        		}
                        else if (thetdxV2JyUserInfo.mHostType == 1)
                        {
                            if (theZjzhInfo.cXyJyFlag == 1)
                            {
                                thetdxV2JyUserInfo.AddZjzhInfo(theZjzhInfo);
                            }
                        }
                        else if (thetdxV2JyUserInfo.mHostType == 99)
		        		{
		        			thetdxV2JyUserInfo.AddZjzhInfo(theZjzhInfo);
		        		}
		        		
		        	}
		        }
		        
		        // A retry session goes on to the mobile-entrust check with flags 19 and 0; other
		        // sessions check e-agreement when JYDZHYKT is above 0, else go straight to the
		        // shareholder query.
		        if (szSessionName.startsWith(KEY_WTKT)) 
		        {
		        	ReqSjwtktcx(szSessionName, 19, 0);
                }
		        else
                {
                    if(myApp.GetQsCfgIntFrame("JYDZHYKT", 0) > 0)
                    {
                        ReqDzhyCx(szSessionName, 9);
                    }
                    else
                    {
                        ReqGdxx(thetdxV2JyUserInfo);
                    }
                }
            }
		}
		else
		{
            //手机委托
			int nFlag = myApp.GetQsCfgIntFrame("JYSJWTKT", 0);
			// A transport-level refusal gets the same retry as a refused return number, based on
			// szErrInfo.
			if (szErrInfo != null && szErrInfo.contains("禁止使用此种委托方式") && nFlag > 0)
			{
				String strKTSessionName = KEY_WTKT + szSessionName;
				{
					tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
			        try 
			        {
			        	
			        	tdxJsonIXComm theAttachJosnIXComm = new tdxJsonIXComm();
						theAttachJosnIXComm.Add("1206", "0");
			        	
			        	aJosnIXComm.Add("tdx_yhm", mstrYhm);
				        aJosnIXComm.Add("tdx_yhmm", mstrYhmm);
				        if(mbUseTxmm)
				        {
				            aJosnIXComm.Add("tdx_txmm", mstrTxmm);
				        }
				        aJosnIXComm.Add("tdx_yhlx", mQsTradeInfo.mCurLoginMode.mType);
				        aJosnIXComm.Add("tdx_qsid", mTdxCurSelQsInfo.mQsid);
				        aJosnIXComm.Add("tdx_yybid", mTdxCurSelQsInfo.mYybid);	            	
				        aJosnIXComm.Add("MobileMachineInfo", myApp.genMachineInfo(mstrYhm,myApp.GetRootView().GetViewStringInfo(4105)));
				      
			            aJosnIXComm.Add("tdx_attach", theAttachJosnIXComm.GetJosnObj().toString());
				        int rc = mtdxSessionMgrProtocol.LoginJy((mHostType == 99) ? 9990 : mQsTradeInfo.GetCurJySiteIDByHostType(mHostType), strKTSessionName, "", aJosnIXComm.GetString());
				        if (rc == 1) 
			            {
				        	mV2JyView.SetViewInfo(FLAG_LOGIN, null);
				            tdxLog.e("mTdxSessionMgrProtocol", "Conn Suc");
			            }
			            else
			            {
			            	mV2JyView.SetViewInfo(FLAG_ERR, null);
			                tdxLog.e("mTdxSessionMgrProtocol", "Conn  Faile:" + rc);
			            }
					} 
			        catch (JSONException e) 
					{
						e.printStackTrace();
					}
				}
			}
			else
			{
				// Without a selection the message has only the error number; with one, the server
				// text is shown, or the error number when that text is empty.
				if (null == mTdxCurSelQsInfo)
				{
					myApp.GetRootView().tdxMessageBox("登录错误,请稍后再试!" + String.format("_系统错误号：%d", nErrFlag));
				}else{
					if (szErrInfo == null || szErrInfo.isEmpty())
					{
						myApp.GetRootView().tdxMessageBox("登录错误,请稍后再试!" + String.format("(_系统错误号：%d)", nErrFlag));
					}
					else
					{
						myApp.GetRootView().tdxMessageBox(szErrInfo);
					}
				}
				mV2JyView.SetViewInfo(FLAG_ERR, null);
			}
			// Every failed reply closes its session and drops its info, even when a retry was
			// sent.
			mtdxSessionMgrProtocol.QuiteSession(szSessionName);
	    	tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(szSessionName);
		}
	}
    
    /**
     * Asks for the settlement statement of today, formatted as yyyyMMdd from the device clock,
     * with the fixed CTP fields added first.
     */
    private void QrySettlementInfo(tdxV2JyUserInfo thetdxV2JyUserInfo) 
    {
		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
        try 
        {
        	thetdxV2JyUserInfo.mCTPUserInfo.AddFixParam(aJosnIXComm);	            	       
	        aJosnIXComm.Add("BrokerID", thetdxV2JyUserInfo.mCTPUserInfo.mstrBrokerID);  
	        aJosnIXComm.Add("InvestorID", thetdxV2JyUserInfo.mCTPUserInfo.mstrUserID);
			SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
			String date = sDateFormat.format(new Date());
			aJosnIXComm.Add("TradingDay", date);
			mCtpSendList.SendCtpData(thetdxV2JyUserInfo.mstrSessionName, "JSON://CTP.ReqQrySettlementInfo", aJosnIXComm.GetString(), "QrySettlementInfo", this);
	           
		} 
        catch (JSONException e1) 
		{
    		e1.printStackTrace();
		}
	}
    
    /**
     * Asks for the full instrument list; empty filters select all instruments.
     */
    private void QryInstrument(tdxV2JyUserInfo thetdxV2JyUserInfo) 
    {
		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
        try 
        {
        	thetdxV2JyUserInfo.mCTPUserInfo.AddFixParam(aJosnIXComm);	            	       
	        aJosnIXComm.Add("InstrumentID", "");  
	        aJosnIXComm.Add("ExchangeID", "");
	        aJosnIXComm.Add("ExchangeInstID", "");
	        aJosnIXComm.Add("ProductID", "");
			mCtpSendList.SendCtpData(thetdxV2JyUserInfo.mstrSessionName, "JSON://CTP.ReqQryInstrument", aJosnIXComm.GetString(), "QryInstrument", this);
	           
		} 
        catch (JSONException e1) 
		{
    		e1.printStackTrace();
		}
	}
    
    /**
     * Confirms the settlement statement; its reply leads on to the trading-notice query.
     */
    private void SettlementInfoConfirm(tdxV2JyUserInfo thetdxV2JyUserInfo) 
    {
		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
        try 
        {
        	thetdxV2JyUserInfo.mCTPUserInfo.AddFixParam(aJosnIXComm);	            	       
	        aJosnIXComm.Add("BrokerID", thetdxV2JyUserInfo.mCTPUserInfo.mstrBrokerID);  
	        aJosnIXComm.Add("InvestorID", thetdxV2JyUserInfo.mCTPUserInfo.mstrUserID);
			mCtpSendList.SendCtpData(thetdxV2JyUserInfo.mstrSessionName, "JSON://CTP.ReqSettlementInfoConfirm", aJosnIXComm.GetString(), "SettlementInfoConfirm", this);
	           
		} 
        catch (JSONException e1) 
		{
    		e1.printStackTrace();
		}
	}
    
    /**
     * Queries trading notices; OnRecTqlData goes on to the instrument query whether this succeeds
     * or fails.
     */
    private void TestReqQryTradingNotice(tdxV2JyUserInfo thetdxV2JyUserInfo) 
    {
		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
        try 
        {
        	thetdxV2JyUserInfo.mCTPUserInfo.AddFixParam(aJosnIXComm);	            	       
	        aJosnIXComm.Add("BrokerID", thetdxV2JyUserInfo.mCTPUserInfo.mstrBrokerID);  
	        aJosnIXComm.Add("InvestorID", thetdxV2JyUserInfo.mCTPUserInfo.mstrUserID);
			mCtpSendList.SendCtpData(thetdxV2JyUserInfo.mstrSessionName, "JSON://CTP.ReqQryTradingNotice", aJosnIXComm.GetString(), "QryTradingNotice", this);
	           
		} 
        catch (JSONException e1) 
		{
    		e1.printStackTrace();
		}
	}

	
	/**
	 * Routes every query reply by its send mark: CTP chain steps first, then a shared
	 * return-number check, then a handler per mark, with unknown marks passed to the view.
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm) 
	{
		// On an error flag, apply-SSO replies are skipped, a failed notice query still moves on, a
		// failed instrument query toasts and finishes the login, and other marks show the error.
		if (nErrFlag != 0)
		{
			if(!szSendMark.equals(FLAG_APPLYSSO))
            {
				if (szSendMark.equals("QryTradingNotice")) 
				{
					tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
					QryInstrument(theV2JyUserInfo);
				}
				else if (szSendMark.equals("QryInstrument")) 
				{
					Toast.makeText(mContext, "QryInstrument:" + nErrFlag + ":" + szResult, Toast.LENGTH_LONG).show();
					LoginSuc();
				}
				else
				{
					// Shareholder and mobile-entrust failures also quit the session, since the
					// login cannot finish without them.
					if (szSendMark.equals(FLAG_GDCX) || szSendMark.equals(FLAG_GGTGDCX) || szSendMark.equals(FLAG_SJWTCX))
					{
						tdxJyInfo.mTdxJyInfoMan.QuitSession(szSessionName);
					}
					
					mV2JyView.SetViewInfo(FLAG_ERR, null);
					mV2JyView.tdxMessageBox(szResult);
				}
            }
		}
		else 
		{
			// Settlement replies return early either way; notice and instrument replies fall
			// through to the shared check below.
			if (szSendMark.equals("QrySettlementInfo")) 
    		{
    			int nErrNo = theJIXComm.GetReturnNo();
    			if (nErrNo == 0)
    			{
    				theJIXComm.MoveToFirst();
    				theJIXComm.GetItemValueFromKey("Content");
    				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
    				SettlementInfoConfirm(theV2JyUserInfo);
    				return;
    			}
    			else
    			{
    			   String strErrMsg = theJIXComm.GetErrmsg();
	               mV2JyView.tdxMessageBox(strErrMsg);
	               mV2JyView.SetViewInfo(FLAG_ERR, null);
	               return ;
    			}
    		}
    		else if (szSendMark.equals("SettlementInfoConfirm")) 
    		{
    			int nErrNo = theJIXComm.GetReturnNo();
    			if (nErrNo != 0)
    			{
    			   String strErrMsg = theJIXComm.GetErrmsg();
	               mV2JyView.tdxMessageBox(strErrMsg);
	               mV2JyView.SetViewInfo(FLAG_ERR, null);
	               return ;
    			}
    			
    			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
    			TestReqQryTradingNotice(theV2JyUserInfo);
    		}
			else if (szSendMark.equals("QryTradingNotice")) 
    		{
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
				QryInstrument(theV2JyUserInfo);
			}
			else if (szSendMark.equals("QryInstrument")) 
    		{
				tdxJyInfo.mTdxCTPIsnstrumentMan.LoadCTPInstrumentByJIXCommon(theJIXComm);
				LoginSuc();
			}
			
			// Because the notice and instrument replies fall through, their success also reaches
			// this check and then the final else, which passes their mark to the view.
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0)
			{
				mV2JyView.SetViewInfo(FLAG_ERR, null);
				mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
			}
			else
			{
                // GDCX and GGTGDCX are compared ignoring case; the other marks must match exactly.
                if (szSendMark.equalsIgnoreCase(FLAG_GDCX))
                {
                    ProcessGdcx(szSessionName, theJIXComm);
                }
                else if (szSendMark.equals("dzd_122"))//对账单
                {
                    ProcessDZD(theJIXComm);
                }
                else if(szSendMark.equals("hqzhztbz_140"))//客户风险评级状态
                {
                    ProcessHqzhztbz(theJIXComm);
                }
                else if (szSendMark.equalsIgnoreCase(FLAG_GGTGDCX))
                {
                    ProcessGgtGdcx(szSessionName, theJIXComm);
                }
                else if (szSendMark.equals(FLAG_SJWTCX))
                {
                    // 手机委托开通查询
                    ProcessSjwtktcx(szSessionName, theJIXComm);
                }
                else if (szSendMark.equals(FLAG_DZHYCX))
                {
                    ProcessDzhyCx(szSessionName, theJIXComm);
                }
                else if(szSendMark.equals(FLAG_XGXYQSTS))
                {
                    //新股协议
                    ProcessXgxyqstscx(theJIXComm);
                }
                else if(szSendMark.equals(FLAG_APPLYSSO))
                {
                    //申请SSO临时令牌
                    ProcessApplySSO(szSessionName, theJIXComm);
                }
                else
                {
                    // Marks not handled here are handed to the view with their data.
                    mV2JyView.SetViewInfo(szSendMark, theJIXComm);
                }
			}
		}
	}

	/**
	 * Sends query 170 with parameters 113 and 114 set from the two flags; an empty session name
	 * sends nothing.
	 */
	private void ReqSjwtktcx(String szSessionName, int nCzbz, int nCzzb) 
	{
		if (null == szSessionName || szSessionName.isEmpty())
		{
			return;
		}
		tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
		aV2ReqParam.SetParam(113, nCzbz);
		aV2ReqParam.SetParam(114, nCzzb);
		tdxJyTCFullReq.SendReq(this, szSessionName, 170, FLAG_SJWTCX, aV2ReqParam);
	}

	/**
	 * Field 149 of the first row at or below 0 opens the local agreement page and parks the
	 * session in mstrSjwtktSession; a positive value ends the session with a re-login notice.
	 */
	private void ProcessSjwtktcx(String szSessionName, JIXCommon theJIXComm)
	{
		theJIXComm.MoveToFirst();
		int nFlag = theJIXComm.GetItemLongValueFromID(149);
		
		if (nFlag <= 0)
		{
			String szIndexUrl = "file://" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/wtfs_sj_fxjss.html";
	    	mV2JyView.OpenWebViewDialog(7168, "测试一下", szIndexUrl);
	    	mstrSjwtktSession = szSessionName;
	    	tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(mstrSjwtktSession);
		}
		else
		{
			myApp.GetRootView().tdxMessageBox("手机委托开通查询返回错误，请重新登录交易");
			mtdxSessionMgrProtocol.QuiteSession(szSessionName);
	    	tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo(szSessionName);
		}
	}
	
	/**
	 * Sends query 1154 with parameter 234; the reply goes to ProcessDzhyCx through the FLAG_DZHYCX
	 * mark.
	 */
	private void ReqDzhyCx(String szSessionName, int nCzbz) 
	{
		if (null == szSessionName || szSessionName.isEmpty())
		{
			return;
		}
		tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
		aV2ReqParam.SetParam(234, nCzbz);
	    tdxJyTCFullReq.SendReq(this, szSessionName, 1154, FLAG_DZHYCX, aV2ReqParam);
	}
	
	/**
	 * A positive flag in field 149 continues with the shareholder query; otherwise the e-agreement
	 * page opens and the session waits for its result in onNotify.
	 */
	private void ProcessDzhyCx(String szSessionName, JIXCommon theJIXComm)
	{
		tdxV2JyUserInfo thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
		
		if (null == thetdxV2JyUserInfo)
		{
			return;
		}
		
		theJIXComm.MoveToFirst();
		int nFlag = theJIXComm.GetItemFlagValueFromID(149);
		
		if (nFlag > 0)
		{
			//电子签名查询
			ReqGdxx(thetdxV2JyUserInfo);
		}
		else
		{
			
			//刚开通过电子约定
			mstrSjwtktSession = szSessionName;
			String szIndexUrl = "file://" + tdxAndroidCore.GetUserPath() + "webApp/app/jyhtml/xys/dzqmxys_xy.html";
	    	mV2JyView.OpenWebViewDialog(7168, "测试一下", szIndexUrl);
	    	tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(mstrSjwtktSession);
		}
	}

	
	/**
	 * Sends query 1122 with the login account and password; for host type 99 with a passed-in
	 * account its login type goes in parameter 125 as well.
	 */
	private void ReqGdxx(tdxV2JyUserInfo atdxV2JyUserInfo)
	{
		tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
		aV2ReqParam.SetParam(120,mstrYhm);
		aV2ReqParam.SetParam(134,mstrYhmm);
        if(mHostType == 99 && mInitUserInfo != null)
        {
            aV2ReqParam.SetParam(125,mInitUserInfo.nDllx);
        }
		
		tdxJyTCFullReq.SendReq(this, atdxV2JyUserInfo.mstrSessionName, 1122, FLAG_GDCX, aV2ReqParam);
	}
	
	/**
	 * Same query as ReqGdxx with parameter 361 set to "1" and a different mark, so the reply goes
	 * to ProcessGgtGdcx.
	 */
	private void ReqGgtGdxx(tdxV2JyUserInfo atdxV2JyUserInfo)
	{
		tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
		aV2ReqParam.SetParam(120,mstrYhm);
		aV2ReqParam.SetParam(134,mstrYhmm);
		aV2ReqParam.SetParam(361,"1");
		tdxJyTCFullReq.SendReq(this, atdxV2JyUserInfo.mstrSessionName, 1122, FLAG_GGTGDCX, aV2ReqParam);
	}

	/**
	 * Adds each shareholder row to the session's user info, then either sends the second
	 * shareholder query or finishes the login.
	 */
	public void ProcessGdcx(String szSessionName, JIXCommon theJIXComm)
	{
		tdxV2JyUserInfo thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);

		if (null == thetdxV2JyUserInfo) 
		{
			return;
		} 
		
        int nGdxxNum = theJIXComm.GetTotalReturn();

        theJIXComm.MoveToFirst();

        // Rows 1 to GetTotalReturn are read inclusive.
        int i = 1;
        for (i = 1; i < nGdxxNum + 1; i++) 
        {
            theJIXComm.MoveToLine(i);

            tdxV2JyUserInfo.JyGdInfo aJyGdxx = thetdxV2JyUserInfo.NewJyGdInfo();

            aJyGdxx.mstrGddm = theJIXComm.GetItemValueFromID(123);
            aJyGdxx.mstrGdmc = theJIXComm.GetItemValueFromID(124);
            aJyGdxx.mGddomain = theJIXComm.GetItemLongValueFromID(125);
            aJyGdxx.mstrZjzh = theJIXComm.GetItemValueFromID(121);
            aJyGdxx.mstrXwdm = theJIXComm.GetItemValueFromID(173);//席位代码
            aJyGdxx.mZzhbz = theJIXComm.GetItemLongValueFromID(246);//注册标志
            aJyGdxx.mstrZfsm = theJIXComm.GetItemValueFromID(1213);
            aJyGdxx.SetDomain(aJyGdxx.mGddomain);

            int nXyBs = theJIXComm.GetItemLongValueFromID(281);

            // A row is kept when the session is host type 1 or field 281 is not 1, and only if its
            // shareholder code is non-empty.
            if(thetdxV2JyUserInfo.mHostType == 1 || nXyBs != 1)
            {
                if (aJyGdxx.mstrGddm != null && !aJyGdxx.mstrGddm.isEmpty())
                {
                    // Host type 99 keeps only rows whose fund account equals the current fund
                    // account; with no current account nothing is kept.
                    if(99 == mHostType)
                    {
                        if(null != thetdxV2JyUserInfo.mCurZjzhInfo && TextUtils.equals(aJyGdxx.mstrZjzh, thetdxV2JyUserInfo.mCurZjzhInfo.szZjzh))
                        {
                            thetdxV2JyUserInfo.AddJyGdInfo(aJyGdxx);
                        }
                    }else{
                        thetdxV2JyUserInfo.AddJyGdInfo(aJyGdxx);
                    }
                }
            }

        }
		// 沪深港通查询
		if (1 == myApp.GetQsCfgIntFrame("GGTGDINFOCX", 0) && 0 == thetdxV2JyUserInfo.mHostType) 
		{
			// With GGTGDINFOCX set to 1 and host type 0, finishing waits for ProcessGgtGdcx.
			ReqGgtGdxx(thetdxV2JyUserInfo);
		}
		else 
		{
			// 如果股东列表为空，添加一条空信息
			if (0 == thetdxV2JyUserInfo.GetGdInfoNum()) 
			{
				// An empty shareholder entry is added so that later code always finds at least
				// one.
				tdxV2JyUserInfo.JyGdInfo aJyGdxx = thetdxV2JyUserInfo.NewJyGdInfo();
				thetdxV2JyUserInfo.AddJyGdInfo(aJyGdxx);
			}
			ProcessLoginSucMsg(szSessionName, thetdxV2JyUserInfo);

			// 用户通路
			if (1 == myApp.GetQsCfgIntFrame("YHT", 1)) 
			{
				if (null != myApp.GetMsgServiceManager() && null != myApp.GetMsgServiceManager().GetSendDataManager()) 
				{
					if (myApp.GetMsgServiceManager().IsLoginOk()) 
					{
						// 判断是不是绑定登录
						if (mV2JyView instanceof V2JyLoginDialog && ((V2JyLoginDialog) mV2JyView).CheckJyzhBd())
						{
                            // Binding is requested only if the dialog reports a binding login and
                            // a construction-time setting allows it.
                            if(mCfgBindPhone == 0 || mCfgRemenberZh == 1)
                            {
                                ReqApplySso(thetdxV2JyUserInfo);
                            }
						}
					}
				}
			}
		}
	}
    /**
     * Pulls a temporary token from field 1227 and, when it is not empty, queries the binding state
     * with it.
     */
    private void ProcessApplySSO(String szSessionName, JIXCommon theJIXComm)
    {
        tdxV2JyUserInfo thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);

        if (null == thetdxV2JyUserInfo)
        {
            return;
        }

        theJIXComm.MoveToFirst();
        String szParam = theJIXComm.GetItemValueFromID(1227);
        try
        {
            // Field 1227 is a JSON array whose element 3 is itself an array in text; its element 0
            // is the token, so [a,b,c,"[\"T\"]"] gives "T".
            JSONArray array = new JSONArray(szParam);
            String szToken = "";
            if(null != array)
            {
                if(array.length() >= 4) {
                    String szTokenArray = array.optString(3,"");
                    JSONArray szArray = new JSONArray(szTokenArray);
                    if (null != szArray && szArray.length() > 0) {
                        szToken = szArray.optString(0);
                    }
                }
            }

            if(null != szToken && szToken.length() > 0)
            {
                QueryJyzhBdState(thetdxV2JyUserInfo, szToken);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    //检查本地关联账号列表中是否已绑定该账号
    private boolean JyzhIsBinding(tdxV2JyUserInfo atdxV2JyUserInfo)
    {
        // Looks for a linked account with the same broker, trade type, client id and branch; a
        // null entry stops the scan and returns false.
        boolean bBinding = false;
        if(myApp.GetRootView() != null)
        {
            ArrayList<JyGlUserInfo> mszGlJyZhList = myApp.GetRootView().GetJyGlUserList();
            if (null != mszGlJyZhList)
            {
                for (int i = 0; i < mszGlJyZhList.size(); i++)
                {
                    JyGlUserInfo szCurGlUserInfo = mszGlJyZhList.get(i);
                    if(null == szCurGlUserInfo)
                    {
                        return bBinding;
                    }

                    if (szCurGlUserInfo.mQsid == atdxV2JyUserInfo.mQsid
                            && szCurGlUserInfo.mJylx == atdxV2JyUserInfo.mHostType
                            && szCurGlUserInfo.mszKhh.equals(atdxV2JyUserInfo.mstrTdxId)
                            && szCurGlUserInfo.mYybid == atdxV2JyUserInfo.mVirtualYybId)
                    {
                        return true;
                    }
                }
            }
        }
        return bBinding;
    }

    //申请绑定
    private void ReqApplySso(tdxV2JyUserInfo atdxV2JyUserInfo)
    {
        //本地找不到，才请求
        if (!JyzhIsBinding(atdxV2JyUserInfo))
        {
            // Sends SSO query 5010 only when no such linked account is found, with one JSON object
            // in parameter 1227 describing the client.
            tdxV2ReqParam aV2ReqParam = new tdxV2ReqParam();
            aV2ReqParam.SetParam(120, atdxV2JyUserInfo.mstrTdxId);
            aV2ReqParam.SetParam(134, atdxV2JyUserInfo.GetJymm(mContext));
            aV2ReqParam.SetParam(1202, "SSO:applysso");
            aV2ReqParam.SetParam(1228, "2");
            JSONObject szParam = new JSONObject();
            try
            {
                szParam.put("TDXID", atdxV2JyUserInfo.mstrTdxId);
                szParam.put("SysSource", atdxV2JyUserInfo.mQsid);
                szParam.put("YYB", atdxV2JyUserInfo.mYybId);
                szParam.put("ZHLB", RootView.GetAtypeByZhlb(atdxV2JyUserInfo.mHostType));
                szParam.put("Reserve", "");
                szParam.put("SSOMode", "0");
            } catch (JSONException e)
            {
                e.printStackTrace();
            }
            JSONArray array = new JSONArray();
            array.put(szParam);
            aV2ReqParam.SetParam(1227, array.toString());

            tdxJyTCFullReq.SendReq(this, atdxV2JyUserInfo.mstrSessionName, 5010, FLAG_APPLYSSO, aV2ReqParam);
        }
    }

    private void QueryJyzhBdState(tdxV2JyUserInfo thetdxV2JyUserInfo, String applysso)
    {
        // Host types 0, 1 and 4 map to "1020", "1120" and "1220"; any other host type sends an
        // empty type.
        String theZhlb = "";
        if( thetdxV2JyUserInfo.mHostType == 0)
        {
            theZhlb = "1020";
        }
        else if( thetdxV2JyUserInfo.mHostType == 1)
        {
            theZhlb = "1120";
        }
        else if( thetdxV2JyUserInfo.mHostType == 4)
        {
            theZhlb = "1220";
        }

        // The account list starts with [mstrZjlb, mstrTdxId], then one [category, account] pair
        // per fund account and one [domain, code] pair per shareholder entry.
        JSONArray szArray = new JSONArray();

        //主账号提前写入
        JSONArray szJyUserInfoArray = new JSONArray();
        szJyUserInfoArray.put(thetdxV2JyUserInfo.mstrZjlb);
        szJyUserInfoArray.put(thetdxV2JyUserInfo.mstrTdxId);
        szArray.put(szJyUserInfoArray);


        for( int i=0; i<thetdxV2JyUserInfo.mListZjzhInfo.size(); i++)
        {
            tdxV2JyUserInfo.JyZjzhInfo theZjzhInfo = thetdxV2JyUserInfo.GetZjzhInfoByNo(i);
            if(null != theZjzhInfo)
            {
                JSONArray theArray = new JSONArray();
                theArray.put(""+theZjzhInfo.cZhlb);//资金账号类别
                theArray.put(theZjzhInfo.szZjzh);

                szArray.put(theArray);
            }
        }

        for( int j=0; j<thetdxV2JyUserInfo.GetGdInfoNum(); j++)
        {
            tdxV2JyUserInfo.JyGdInfo theJygdInfo = thetdxV2JyUserInfo.GetGddmInfoByNo(j);
            if(null != theJygdInfo)
            {
                JSONArray theArray = new JSONArray();
                theArray.put(""+theJygdInfo.mGddomain);
                theArray.put(theJygdInfo.mstrGddm);

                szArray.put(theArray);
            }
        }

        JSONObject szLoginInfo = new JSONObject();
        try
        {
            szLoginInfo.put("QSID",  ""+thetdxV2JyUserInfo.mQsid);
            szLoginInfo.put("DLZH",  thetdxV2JyUserInfo.mstrDlzh );//登录账号
            szLoginInfo.put("ZHLB",   thetdxV2JyUserInfo.mCurQsTradeInfo.mCurLoginMode.mType);
            szLoginInfo.put("JYLX",   ""+thetdxV2JyUserInfo.mHostType);
            szLoginInfo.put("LOGINYYB" ,   ""+thetdxV2JyUserInfo.mVirtualYybId );
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Hands the client, broker, branch, login details, account list and token to the root view
        // to query the binding state.
        myApp.GetRootView().QueryJyZhBd(theZhlb, //交易类型
                thetdxV2JyUserInfo.mstrTdxId, ""+ //客户号
                        thetdxV2JyUserInfo.mQsid, ""+//券商代码
                        thetdxV2JyUserInfo.mYybId ,  //营业部代码
                szLoginInfo.toString(),//登录信息
                szArray.toString(), //账户列表
                applysso,  //临时令牌
                "1",
                null,
                null);
    }

    /**
     * Like ProcessGdcx, but it also adds rows already registered, skipping any with the same code
     * and domain, and then always finishes the login.
     */
    public void ProcessGgtGdcx(String szSessionName, JIXCommon theJIXComm)
	{
    	
		tdxV2JyUserInfo thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);

		if (null == thetdxV2JyUserInfo)
		{
			return;
		}
		
        int nGdxxNum = theJIXComm.GetTotalReturn();
        
        theJIXComm.MoveToFirst();

        int i = 1;
        for (i = 1; i < nGdxxNum + 1; i++) 
        {
            theJIXComm.MoveToLine(i);

            tdxV2JyUserInfo.JyGdInfo aJyGdxx = thetdxV2JyUserInfo.NewJyGdInfo();

            aJyGdxx.mstrGddm = theJIXComm.GetItemValueFromID(123);
            aJyGdxx.mstrGdmc = theJIXComm.GetItemValueFromID(124);
            aJyGdxx.mGddomain = theJIXComm.GetItemLongValueFromID(125);
            aJyGdxx.mstrZjzh = theJIXComm.GetItemValueFromID(121);
            aJyGdxx.mstrXwdm = theJIXComm.GetItemValueFromID(173);//席位代码
            aJyGdxx.mZzhbz = theJIXComm.GetItemLongValueFromID(246);//注册标志
            aJyGdxx.mstrZfsm = theJIXComm.GetItemValueFromID(1213);
            aJyGdxx.SetDomain(aJyGdxx.mGddomain);

            int nXyBs = theJIXComm.GetItemLongValueFromID(281);

            if(thetdxV2JyUserInfo.mHostType == 1 || nXyBs != 1)
            {
                // Duplicates are found by code and domain together; the same code in another
                // domain is still added.
                boolean nIsAddGdinfo = true;
                for(int j = 0; j < thetdxV2JyUserInfo.GetGdInfoNum(); j++)
                {
                    tdxV2JyUserInfo.JyGdInfo nJyGdxx = thetdxV2JyUserInfo.GetGddmInfoByNo(j);
                    if(nJyGdxx != null)
                    {
                        if (aJyGdxx.mstrGddm.equals(nJyGdxx.mstrGddm) && aJyGdxx.mGddomain == nJyGdxx.mGddomain)
                        {
                            nIsAddGdinfo = false;
                            break;
                        }
                    }
                }
                if (nIsAddGdinfo)
                {
                    thetdxV2JyUserInfo.AddJyGdInfo(aJyGdxx);
                }
            }

        }
		// 如果股东列表为空，添加一条空信息
		if (0 == thetdxV2JyUserInfo.GetGdInfoNum()) 
		{
			// An empty entry is added so the list is never empty.
			tdxV2JyUserInfo.JyGdInfo aJyGdxx = thetdxV2JyUserInfo.NewJyGdInfo();
			thetdxV2JyUserInfo.AddJyGdInfo(aJyGdxx);
		}
		ProcessLoginSucMsg(szSessionName, thetdxV2JyUserInfo);
		// 用户通路
		if (1 == myApp.GetQsCfgIntFrame("YHT", 1)) 
		{
			if (null != myApp.GetMsgServiceManager() && null != myApp.GetMsgServiceManager().GetSendDataManager()) 
			{
				if (myApp.GetMsgServiceManager().IsLoginOk()) 
				{
					// 判断是不是绑定登录
					if (((V2JyLoginDialog) mV2JyView).CheckJyzhBd()) 
					{
                        if(mCfgBindPhone == 0 || mCfgRemenberZh == 1)
                        {
                            ReqApplySso(thetdxV2JyUserInfo);
                        }
					}
				}
			}
		}
	}

	/**
	 * Shows the server's login text if any, then closes the dialog and reports success to the
	 * view.
	 */
	private void LoginSuc()
	{
	    if(null != mstrRetInfo && !mstrRetInfo.isEmpty())
        {
            // Literal \r\n is replaced before \n; in the other order "\r\n" would become "\r" plus
            // a line break and leave a stray \r.
            mstrRetInfo    = mstrRetInfo.replace("\\r\\n","\r\n");
            mstrRetInfo    = mstrRetInfo.replace("\\n","\r\n");
            mstrRetInfo    = mstrRetInfo.replace("\\t", "    ");
            mV2JyView.tdxMessageBox(mstrRetInfo, 10);
        }
		// The dismiss state is sent before the success state.
		mV2JyView.SetViewInfo(FLAG_DISMISSDLG, null);
		mV2JyView.SetViewInfo(FLAG_LOGINSUC, null);
	}
	
	/**
	 * Makes this session current and, when trade info and selection exist, sends the view a 16385
	 * notice with nine positional parameters describing the login.
	 */
	private void SetMsgToJniLoginSuc(String szSesssion, tdxV2JyUserInfo theV2JyUserInfo) 
	{
        tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(szSesssion);
		if (null != mQsTradeInfo && null != mQsTradeInfo.mCurLoginMode && null != mTdxCurSelQsInfo)
		{
            // Host type 99 never sends the notice; other host types send it unless mCfgRemenberZh
            // is 1 and the dialog does not report a binding login.
            if(mHostType!=99 &&
                (mCfgRemenberZh != 1 || ((V2JyLoginDialog) mV2JyView).CheckJyzhBd()))
            {
                tdxParam param = new tdxParam();
    			param.setTdxParam(0, 3, szSesssion);
    			param.setTdxParam(1, 0, "" + mQsTradeInfo.mCurLoginMode.mType);
    			param.setTdxParam(2, 3, mstrYhm);
    			param.setTdxParam(3, 0, "" + ConverHosttypeMask(mHostType));
    			param.setTdxParam(4, 0, "0");
    			param.setTdxParam(5, 0, "" + mTdxCurSelQsInfo.mYybid);
    			param.setTdxParam(6, 0, "" + mTdxCurSelQsInfo.mQsid);
    			param.setTdxParam(7, 3, theV2JyUserInfo.mstrTdxId);
    			param.setTdxParam(8, 0, "0");
    
    			mV2JyView.OnViewNotify(16385, param);
    		}
		}
	}

    /**
     * Maps host types 0 to 4 to single-bit masks 1, 2, 4, 8 and 16; any other value, such as 99,
     * is returned unchanged.
     */
    public static int ConverHosttypeMask(int nHostType)
    {
        int nRetHosttypeMask = nHostType;
		if(nHostType == 0)
		{
			nRetHosttypeMask = 1;
		}
		else if(nHostType == 1)
		{
			nRetHosttypeMask = 2;
		}
		else if(nHostType == 2)
		{
			nRetHosttypeMask = 4;
		}
		else if(nHostType == 3)
		{
			nRetHosttypeMask = 8;
		}
		else if(nHostType == 4)
		{
			nRetHosttypeMask = 16;
		}
		return nRetHosttypeMask;
	}
	
	/**
	 * Sends the type name and its number as text to the account-type control.
	 */
	public void SetZhlx(int nZhlx, String szZhlx)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szZhlx);
		param.setTdxParam(1, 3, "" + nZhlx);
		mV2JyView.onNotify(LOGINMSG_SETZHLX, param, 0);
	}
	
	public void SetYhm(String szYhm)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szYhm);
		mV2JyView.onNotify(LOGINMSG_SETYHM, param, 0);
	}
	
	public void SetQsInfo(String strQsmc, String strYybmc, String szType)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, strQsmc);
		param.setTdxParam(1, 3, strYybmc);
		param.setTdxParam(2, 3, szType);
		mV2JyView.onNotify(LOGINMSG_SETQSINFO, param, 0);
	}
	
	public void SetYyb(String szYybmc)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, szYybmc);
		mV2JyView.onNotify(LOGINMSG_SETYYB, param, 0);
	}
	
	/**
	 * Blanks all four login controls; type -1 marks no account type.
	 */
	public void ClearLoginCtrl()
	{
		SetQsInfo("", "", "");
		SetYyb("");
		SetYhm("");
		SetZhlx(-1, "");
	}

	/**
	 * Returns the host-type word for 0 to 3 and an empty string for any other value, 4 and 99
	 * included.
	 */
	public static String GetJyLxSmByJylx(int nJylx)
	{
		String strJyLxSm = "";
		switch (nJylx) 
		{
		case 0:
			strJyLxSm = "普通";
			break;
		case 1:
			strJyLxSm = "信用";
			break;
		case 2:
			strJyLxSm = "期货";
			break;
		case 3:
			strJyLxSm = "港股";
			break;
		default:
			break;
		}
		
		return strJyLxSm;
	}

	/**
	 * Names login types 8, 9 and 50; any other value gives an empty name.
	 */
	public static String GetZhlxName(int nZhlx)
	{
		if (nZhlx == 8)
		{
			return "资金账号";
		}
		else if (nZhlx == 9)
		{
			return "客户号";
		}
		else if (nZhlx == 50)
		{
			return "手机号";
		}
		return "";
	}

	/**
	 * False for null or empty text, true otherwise; blank spaces count as usable.
	 */
	public boolean IsDlzhUseful(String szDlzh)
	{
		if(null == szDlzh || 0 == szDlzh.length() || szDlzh.isEmpty())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Parameter 0 is the dialog id and parameter 1 the button pressed; 1 is the first button and 2
	 * the second.
	 */
	public void ProcessDialogClick(tdxParam param) 
	{
		if (param == null)
		{
			return;
		}
				
		// Both values are parsed as integers, so they must be decimal text.
		int DialogId = Integer.valueOf(param.getParamByNo(0));
		int DoFlag = Integer.valueOf(param.getParamByNo(1));
		
		if (DoFlag == 1)
		{
			switch (DialogId)
			{
			// Agreeing to the risk notice starts the login and lets the notice show again on a
			// later OK.
			case DIALOG_FXTS:
				loginJy();
	            mbFxtsDlgShown = false;
				break;
			// Starting the assessment finishes the login first and then opens the assessment page.
			case DIALOG_FXCP:
				LoginSuc();
				GoFxpc();
				break;
			// Depending on DLXSXGXYQSTS, the confirm button either checks the new-share agreement
			// or finishes the login.
			case DIALOG_FXTSNOCP:
                {
                    if(1 == myApp.GetQsCfgIntFrame("DLXSXGXYQSTS", 0))//新股协议签署提示
                    {
                        ReqZhztbz140("11", FLAG_XGXYQSTS);
                    }
                    else
                    {
                        LoginSuc();
                    }
                }
				break;
			case DLG_YDLTS:
                // With the broker's JYLOGINEDTSFLAG set to 1, the already-open session is made
                // current and the dialog closes.
                if(myApp.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(),"JYLOGINEDTSFLAG",0)==1)
                {
                    String strUseSession = tdxJyInfo.mTdxJyInfoMan.CreateSessionName(mstrYhm, mTdxCurSelQsInfo.mQsid, mTdxCurSelQsInfo.mYybid, mHostType);
                    tdxJyInfo.mTdxJyInfoMan.SetCurSessionName(strUseSession);
                    ((V2JyLoginDialog)mV2JyView).CloseDialog();
                }
				break;
			case DIALOG_XGXYTS:
			default:
				break;
			}
		} 
		else if (DoFlag == 2)
		{
			// Refusing the risk notice only re-arms it; postponing the assessment still finishes
			// the login.
			switch (DialogId)
			{
			case DIALOG_FXTS:
                mbFxtsDlgShown = false;
				break;
			case DIALOG_FXCP:
				LoginSuc();
				break;
            case DIALOG_XGXYTS:
                break;
			default:
				break;
			}
		}
		
	}

    /**
     * Reports the login, sets the current fund account and runs the first applicable post-login
     * check; each check path ends in LoginSuc.
     */
    public void ProcessLoginSucMsg(String szSessionName, tdxV2JyUserInfo theV2JyUserInfo)
    {
        SetMsgToJniLoginSuc(szSessionName, theV2JyUserInfo);

        tdxV2JyUserInfo theUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
        // The current fund account is used when non-empty, otherwise the client id.
        if (theUserInfo.mCurZjzhInfo.szZjzh != null && theUserInfo.mCurZjzhInfo.szZjzh.length() >= 1) 
        {
            myApp.SetCurZjzh(theUserInfo.mCurZjzhInfo.szZjzh);
        }
        else
        {
            myApp.SetCurZjzh(theUserInfo.mstrTdxId);
        }

        //服务器风险评测
        if(1 == myApp.GetQsCfgIntFrame("DLXSZHZTBZ", 0) && 0 == mHostType)
        {
            ReqZhztbz140();
        }
        else if(1 == myApp.GetQsCfgIntFrame("XYDLXSZHZTBZ", 0) && 1 == mHostType)
        {
            ReqZhztbz140();
        }
        else if(1 == myApp.GetQsCfgIntFrame("DLXSDZD", 0))
        {
            //开户对账单 dzd_122
            ReqDZD122();
        }
        else if(1 == myApp.GetQsCfgIntFrame("DLXSXGXYQSTS", 0))//新股协议签署提示
        {
            ReqZhztbz140("11", FLAG_XGXYQSTS);
        }
        else
        {
            LoginSuc();
        }
    }

    //登录时申请风险测评
    public void ProcessHqzhztbz(JIXCommon theJIXComm)
    {
        // Field 1223 of the first row gives the risk state; 0 and 3 prompt, any other value
        // finishes the login.
        theJIXComm.MoveToFirst();
        int nBz = theJIXComm.GetItemLongValueFromID(1223);
        String szTs = "";
        if(nBz == 0)
        {
            szTs = "尊敬的投资者，您尚未进行风险承受能力等级测评，为了更好的保护您的投资权益，请您尽快完成投资者适当性评估调查，谢谢！";
            String szcfgTs = myApp.GetQsCfgStringFrame("WPCFXTS","");
            if(!szcfgTs.isEmpty())
            {
                szTs = szcfgTs;
            }

            // FXTSSKIP 0 offers start or later; any other value shows only a confirm button.
            if(0 == myApp.GetQsCfgIntFrame("FXTSSKIP", 0))
            {
                mV2JyView.tdxMessageBox(DIALOG_FXCP, "提示", szTs, "开始测评", "稍后测评");
            }
            else
            {
                mV2JyView.tdxMessageBox(DIALOG_FXTSNOCP, "提示", szTs, "确定", null);
            }
        }
        else if(nBz == 3)//过期风险测评
        {
            // A configured GQFXTS text, when non-empty, replaces the built-in text, the same way
            // WPCFXTS does for state 0.
            szTs = "尊敬的投资者，您的风险等级已经过期，为了更好的保护您的投资权益，请您尽快重新完成投资者适当性评估调查，谢谢！";
            String szcfgGqTs = myApp.GetQsCfgStringFrame("GQFXTS","");
            if(!szcfgGqTs.isEmpty())
            {
                szTs = szcfgGqTs;
            }

            if(0 == myApp.GetQsCfgIntFrame("FXTSSKIP", 0))
            {
                mV2JyView.tdxMessageBox(DIALOG_FXCP, "提示", szTs, "开始测评", "稍后测评");
            }
            else
            {
                mV2JyView.tdxMessageBox(DIALOG_FXTSNOCP, "提示", szTs, "确定", null);
            }
        }
        else
        {
            LoginSuc();
        }
    }

    //查询新股协议是否签署
    public void ProcessXgxyqstscx(JIXCommon theJIXComm)
    {
        // Field 1223 equal to 1 finishes the login at once; otherwise field 1227 is shown as the
        // prompt and field 251 is the page to open.
        int nBz = theJIXComm.GetItemLongValueFromID(1223);
        String szUrl = theJIXComm.GetItemValueFromID(251);
        if(1 == nBz)
        {
            LoginSuc();
        }
        else
        {
            String szTs = theJIXComm.GetItemValueFromID(1227);
            // Both buttons finish the login; only button 1 also opens the agreement page.
            mV2JyView.tdxMessageBox(DIALOG_XGXYTS,"提示",szTs,"现在签署","稍后签署",new UIDialogBase.tdxDialogClickListener()
            {
                @Override
                public void OnClickBtn(int nBtnId)
                {
                    switch (nBtnId)
                    {
                        case 1:
                            {
                                LoginSuc();
                                GoXgxyqs(szUrl);
                            }
                            break;
                        case 2:
                            {
                                LoginSuc();
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    //查询对账单
    public void ProcessDZD(JIXCommon theJIXComm)
    {
        String szDzd = "";
        theJIXComm.MoveToFirst();
        // Scans a fixed range of rows 1 to 599 and keeps the non-empty field-149 lines, each
        // followed by CRLF.
        for (int i = 1; i < 600; i++)
        {
            theJIXComm.MoveToLine(i);
            String szLine = theJIXComm.GetItemValueFromID(149);
            if(null != szLine && szLine.length() > 0)
            {
                szDzd += szLine+"\r\n";
            }
        }

        // Login success is reported before the bill is shown, so the bill appears after the dialog
        // closes.
        LoginSuc();
        mV2JyView.tdxMessageBox(0, "账单", szDzd,"确定",null);
    }

    public void GoFxpc()
    {
        // The built-in page is used unless FXCPZDYURL holds a non-empty value.
        String szWebUrl = "jyhtml/works/kfsjj/jjfxcslcp.html";
        String szZdyFxcpUrl = myApp.GetQsCfgStringFrame("FXCPZDYURL", "");
        if(null != szZdyFxcpUrl && szZdyFxcpUrl.length() > 0)
        {
            szWebUrl = szZdyFxcpUrl;
        }

        Bundle aData = new Bundle();
        aData.putBoolean("fromweb", true);
        aData.putString("name", "风险评测");
        aData.putString("webpage", szWebUrl);
        aData.putString("param1", "0");
        // Opens the page through JyFuncManage with action "0" and a bundle marked as coming from
        // the web.
        new JyFuncManage(mContext).ProcessJyAction("0", szWebUrl, aData);
    }

    /**
     * Shows the agreement web page at the URL taken from the reply.
     */
    public void GoXgxyqs(String szUrl)
    {
        V2JyXgxyqsView xgXyDialog = new V2JyXgxyqsView(mContext);
        Bundle data = new Bundle();
        data.putString("webpage",szUrl);
        xgXyDialog.setBundleData(data);
        xgXyDialog.showDialog();
    }

    /**
     * Quits the current session if one exists, then switches to the "SY" bottom-bar tab in either
     * case.
     */
    public void TcJy()
	{
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (null != theV2JyUserInfo)
		{
			tdxJyInfo.mTdxJyInfoMan.QuitSession(theV2JyUserInfo.mstrSessionName);
		}
		//无论是否登录，清除Dialog
		UIBottomBar BottomBar = myApp.GetViewManage().GetBottomBar();
		if(null != BottomBar)
		{
			BottomBar.OnClickBtn("SY");
		}
	}
	//设置是否启用通讯密码
	@Override
	public void SetUseTxmmFlag(int nFlag)
    {
        // Any non-zero value turns on the communication password that onBtnOkClick checks and the
        // login requests send.
        if(nFlag == 0)
            mbUseTxmm = false;
        else
            mbUseTxmm = true;
    }

    /**
     * Converts linked accounts with this host type and the app's current broker to UserInfo;
     * returns null, never an empty list, when none match or no list exists.
     */
    private ArrayList<UserInfo> GetYhtGlzhList(int nHostType)
    {
        ArrayList<UserInfo> yhtGlList = null;
    	ArrayList<JyGlUserInfo> szYhtGlZhList = myApp.GetRootView().GetJyGlUserList();
    	
    	if(null == szYhtGlZhList)
        {
            yhtGlList = null;
        }
    	else
    	{
    		yhtGlList = new ArrayList<UserInfo>(0);
    		for(int i = 0; i < szYhtGlZhList.size(); i++)
            {
    			// Both trade type and broker must match, so linked accounts of other brokers are
    			// left out.
    			if(nHostType == szYhtGlZhList.get(i).mJylx && szYhtGlZhList.get(i).mQsid == myApp.GetCurQsID())
    			{
	    			JyGlUserInfo aJyUserInfo = szYhtGlZhList.get(i);
	    			UserInfo userInfo = new UserInfo();
	    			
	    			userInfo.nDlfs = aJyUserInfo.mJylx;
	    			userInfo.nQsid = aJyUserInfo.mQsid;
	    			userInfo.nDlyybid = aJyUserInfo.mYybid;
	    			userInfo.szDlzh = aJyUserInfo.mszDlzh;
	    			userInfo.szKhh = aJyUserInfo.mszKhh;
	    			userInfo.nDllx = aJyUserInfo.mZhlb;
	    			
	    			yhtGlList.add(userInfo);
    			}
            }
    		
    		if(0 == yhtGlList.size())
    		{
    			yhtGlList = null;
    		}
    	}

        return yhtGlList;
    }

    /**
     * Appends each linked account that is not already in the history list, matching on broker id
     * and account text.
     */
    private ArrayList<UserInfo> mergeUserInfoList(int szHostType,
                                                  ArrayList<UserInfo> szUserRecoredList)
    {
        ArrayList<UserInfo> yhtGlzhList =  GetYhtGlzhList(szHostType);
        if(null != yhtGlzhList)
        {
            for(int i = 0; i < yhtGlzhList.size(); i++)
            {
                UserInfo szCurYhtGlzh = yhtGlzhList.get(i);
                boolean szZhequal = false;
                if(null != szUserRecoredList)
                {
                    for(int j = 0; j < szUserRecoredList.size(); j++)
                    {
                        UserInfo szuserRecoredzh = szUserRecoredList.get(j);
                        // Example: history holding broker 3 account "A1" and a linked broker 3
                        // "A1" adds nothing; a linked broker 3 "B2" is appended.
                        if(szCurYhtGlzh.nQsid == szuserRecoredzh.nQsid &&
                                szCurYhtGlzh.szDlzh.equals(szuserRecoredzh.szDlzh))
                        {
                            szZhequal = true;
                            break;
                        }
                    }
                }else{
                    // When the history list is null a new list is created, so a null input returns
                    // null only when no linked accounts exist.
                    szUserRecoredList = new ArrayList<UserInfo>();
                }

                if(!szZhequal)
                {
                    szUserRecoredList.add(szCurYhtGlzh);
                }
            }
        }
        return szUserRecoredList;
    }

    /**
     * Focuses the given view and opens the keyboard when it is a tdxEditText; null views are
     * ignored.
     */
    private void SetEditViewQuestFocus(View view)
    {
        if (null != view)
        {
            view.requestFocus();

            if (view instanceof tdxEditText)
            {
                ((tdxEditText) view).ShowKeyBoard(true);
            }
        }
    }
}
