/*
 * Routes the app's messaging, login and TQL requests either to an in-process FgYhtManager or to a
 * bound PushServiceShell reached through the ITdxPushService binder, chosen once by the mode flag
 * given to startBindService. Outgoing requests carry a receiver; in service mode it must be an
 * Integer handle from GenReqObjID, and replies arriving through OnRecTqlData or OnTaapiServiceRec
 * look that handle up in mMapSendObj, remove it and deliver to the tdxTxInterface receiver. Login
 * replies from either path go to NmLoginReuslt or SmLoginReuslt, which update the current
 * YhtZhInfo, persist ids and tokens in the SHARED_YHTINFO preferences and notify the framework
 * listener list. startBindService has to run first: until then both targets are null and each
 * request wrapper returns -1.
 */
package com.syvitix.tdxMsgZx;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.ForegroundYht.FgYhtManager;
import com.syvitix.pushclient.ITdxPushService;
import com.syvitix.pushclient.ITdxServiceCallBack;
import com.syvitix.pushclient.PushServiceShell;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 服务管理器，方便对服务的控制 */
public class MsgServiceManager implements FgYhtManager.tdxMsgServiceMangagerLinster {

	/**
	 * Keys inside the SHARED_YHTINFO preferences file; KEY_OID is written by both login result
	 * handlers and read back by GetOid, and whether KEY_SMTOKEN holds a value decides in
	 * LoginService between a token login and the device-account login.
	 */
	public static final String KEY_LOGINTYPE = "KEY_LOGINTYPE";
	public static final String KEY_OID = "KEY_OID";
	public static final String KEY_PARAMEX = "KEY_PARAMEX";
	public static final String KEY_NMTOKEN = "KEY_NMTOKEN";//新民TOKEN
	public static final String KEY_NMTDXID = "KEY_NMTDXID";//新民TDXID
	public static final String KEY_NMDLZH = "KEY_NMDLZH";//新民登录名
	public static final String KEY_SMTOKEN = "KEY_SMTOKEN";// userToken
	public static final String KEY_SMTDXID = "KEY_SMTDXID";// tdxid
	public static final String KEY_SMDLZH = "KEY_SMDLZH";// 手机登录名
	public static final String KEY_SMHAVEPWD = "KEY_SMHAVEPWD";
	/**
	 * Name of the private SharedPreferences file that holds the KEY_* values this class reads and
	 * writes.
	 */
	public static final String SHARED_YHTINFO = "SHARED_YHTINFO";
	public static final String MSG_MSGTYPE = "tdxmsg_msgtype";
	public static final String MSG_MSGTITLE = "tdxmsg_msgtitle";
	public static final String MSG_MSGABSTRACT = "tdxmsg_msgAbstract";
	public static final String MSG_MSGOTHERTYPE = "tdxmsg_msgOtherType";
	public static final String MSG_MSGOTHERID = "tdxmsg_msgOtherID";
    public static final int FALG_SSO = 1;
    public static final String TAG = "MSG_SERVICE";
	/**
	 * Values for the serviceFlag of LoginService: KEY_FGFLAG sends the login through
	 * mFgPushManager, any other value through mPushService.
	 */
	public static final int KEY_FGFLAG = 0;
	public static final int KEY_BGFLAG = 1;
    public static final int OBJREQID_PUSHMSG = -123;
	/**
	 * Binder proxy, assigned in onServiceConnected; it stays null in front mode, and while it is
	 * null the service-mode branches skip their call and return -1.
	 */
	public ITdxPushService mPushService = null;
	private Context mContext = null;
	private UIViewBase.tdxViewOemListener mOemListener;
	private ServiceConnection mConnection = null;
	/**
	 * Set to true only by a successful login on a session name containing yht_session_sm; a
	 * successful yht_session_nm login explicitly resets it through SetLoginFlag(false, "").
	 */
	private boolean mbLoginOk = false;
	/**
	 * Read only by the front-mode OnLoginReuslt, where true enables binding or reusing the service
	 * after a login reply.
	 */
	private boolean mIsPushService = false;
	/**
	 * Current account; SetLoginFlag(false, ...) sets it to null and GenYhtZhInfo replaces it, so
	 * GetYhtZhInfo can return null between a logout and the next login.
	 */
	private YhtZhInfo mYhtZhInfo = null;
	private LoginReusltListener mLoginReusltListener = null;
	private OemLoginResultListener mOemLoginResultListener = null;
	private tdxTxInterface.tdxTxOnPushDataListener mTdxTxOnPushDataListener = null;
	/**
	 * Counter behind GenReqObjID. It is static, so handles keep rising across every manager
	 * instance from 0, while each instance keeps its own map; past Integer.MAX_VALUE it wraps to
	 * Integer.MIN_VALUE.
	 */
	public static int mObjSendID = 0;
	private App myApp = null;
	/**
	 * Listeners kept in registration order; unlike the framework login list, the same listener can
	 * be added more than once.
	 */
	private ArrayList<tdxPushServiceRecListener> mTdxPushServiceRecListenerList = new ArrayList<tdxPushServiceRecListener>();

    private FgYhtManager mFgPushManager = null;
    /**
     * Backend switch for every wrapper: true uses mFgPushManager, false uses mPushService. Starts
     * as true and is overwritten by each startBindService call.
     */
    private Boolean mFgOrService = true;//true:前台方式 false:服务方式
    /**
     * Token from the last successful login reply seen on the service callback path; only that
     * callback assigns it.
     */
    private String mCurServiceToken = "";//当前服务登录用户Token


    /**
     * Casts the application context to App, so the app's Application class must be App; a
     * placeholder account with an empty password is seeded and the framework listener list
     * created, but no backend exists until startBindService.
     */
    public MsgServiceManager(Context context) {
		mContext = context;
		myApp = (App) mContext.getApplicationContext();
		mYhtZhInfo = new YhtZhInfo("未登录","");
        mLoginResultListerList = new ArrayList<FwLoginReusltListener>();
	}

    //设置OemListener
    public void SetOemListener(UIViewBase.tdxViewOemListener l){
        mOemListener = l;
    }

	//请求标识对象
	public HashMap<Integer, Object> mMapSendObj = new HashMap<Integer, Object>();

	/**
	 * Resolves and removes the handle, then delivers szResult as a reply whose session and TQL
	 * names are both "PROXY", with error flag 0 and a null JIXCommon, so the receiver has to cope
	 * with a null structure. An unknown or already used handle, or a receiver that is not a
	 * tdxTxInterface, is dropped without notice.
	 */
	public void ProxyMsgByGenReqObjID(int nReqID, String szResult, String szSendMark){
        Object theRecObj = GetSendObjByID(nReqID);
        App.Log("", "==MSG==PROXYID:" + nReqID + "=obj:" + theRecObj);
        if(theRecObj != null && theRecObj instanceof tdxTxInterface){
            ((tdxTxInterface) theRecObj).OnRecTqlData("PROXY", "PROXY", 0, szResult, szSendMark, null);
        }
	}


	//生成通讯标识对象
	public synchronized int GenReqObjID(Object obj){
		// Hands out the current counter value and maps it to obj. Example: with mObjSendID at 5
		// the call stores 5 -> obj, returns 5 and leaves the counter at 6. The entry lives until a
		// reply resolves it through GetSendObjByID or RemoveKeyByObject drops it.
		int nObjReqID = mObjSendID;
		mObjSendID++;
		mMapSendObj.put(nObjReqID, obj);
        App.Log("", "==MSG==GENID:" + nObjReqID + "=obj:" + obj);
		return nObjReqID;
	}

	//移除标识对象
	public synchronized void RemoveKeyByObject(Object obj){
        // Drops every handle whose object equals obj, for a receiver that goes away before its
        // replies arrive. Example: map {3:A, 4:B, 7:A} with obj A leaves {4:B}; the containsValue
        // check skips the scan when obj is not mapped at all.
        if(mMapSendObj.containsValue(obj)) {
            ArrayList<Integer> theRemoveKeyList = new ArrayList<Integer>();
            Iterator<Map.Entry<Integer, Object>> iter = mMapSendObj.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, Object> entry = iter.next();
                Integer key = entry.getKey();
                Object val = entry.getValue();
                if (val.equals(obj)) {
                    theRemoveKeyList.add(key);
                }
            }
            // Keys are removed only after the scan has finished, because calling remove on the map
            // while walking its entrySet iterator would make the iterator throw
            // ConcurrentModificationException.
            int nNum = theRemoveKeyList.size();
            for (int i = 0; i < nNum; i++) {
                mMapSendObj.remove(theRemoveKeyList.get(i));
            }
        }
	}

    //Integer 类型的标识取出对应对象，否则原样返回
    public synchronized Object GetSendObjByID(Object theObject){
        // Lets callers pass either a handle or a receiver itself: an Integer that is currently
        // mapped is removed and its object returned, so a second lookup of the same handle gets
        // the bare Integer back; anything else, an unmapped Integer or null included, comes back
        // unchanged.
        Object o;
        if((theObject instanceof Integer) && mMapSendObj.containsKey(theObject)){
            o = mMapSendObj.get(theObject);
            mMapSendObj.remove(theObject);
            App.Log("", "==MSG==REMID:" + theObject + "=obj:" + o);
        } else {
            o = theObject;
        }
        return o;
    }

	//获取通讯标识对象
	private synchronized Object GetSendObjByID(int nID){
		// Unlike the Object overload, an absent handle yields null rather than the argument; each
		// handle resolves at most once because the entry is removed on the first hit.
		Object theObject = null;
        Integer Key = Integer.valueOf(nID);
		if(mMapSendObj.containsKey(Key)){
			theObject = mMapSendObj.get(Key);
			mMapSendObj.remove(Key);
            App.Log("", "==MSG==REMID:" + nID + "=obj:" + theObject);
		}
		return theObject;
	}


	/**
	 * 绑定服务
	 */
	private void startService() {
		// Builds the bind Intent for PushServiceShell, carrying storage paths, the Dyzx flag and
		// the version string. mConnection must already be assigned; both callers create it
		// immediately before calling.
		Intent intent = new Intent(mContext, PushServiceShell.class);
        // Outside resource-debug mode the App's own user and temp paths replace those handed to
        // startBindService, and the temp path gets a trailing slash.
        if (!myApp.GetResDebugFlag()){
            mszParamRootPath = myApp.GetUserDataPath();
            mszParamTmpPath = myApp.GetUserTmpPath() + "/";
        }
		String szTheRootPath = mszParamRootPath;
		String szTheCachePath = mszParamTmpPath;
		// If either path is still null or empty, the service is sent ResDebugFlag and, when
		// external storage is mounted, both paths are rebuilt under it as
		// <storage>/Android/<package>/user/ and <storage>/Android/<package>/tmp/, creating missing
		// folders. Without mounted storage the empty paths are sent unchanged.
		if(szTheRootPath == null || szTheRootPath.isEmpty() || szTheCachePath == null || szTheCachePath.isEmpty() ){
			intent.putExtra("ResDebugFlag",true);
			boolean sdCardExist = Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
			if (sdCardExist) {
				File sdDir = null;
				sdDir = Environment.getExternalStorageDirectory(); // 获取根目录
				String SDCARD_URL = sdDir + "/Android/";

                szTheRootPath = SDCARD_URL + mContext.getPackageName() + "/user/";
                szTheCachePath = SDCARD_URL + mContext.getPackageName() + "/tmp/";

                CreateDir(szTheRootPath);
                CreateDir(szTheCachePath);

			}
		}
		intent.putExtra("UserRootPath",szTheRootPath);
		intent.putExtra("CachePath",szTheCachePath);
		intent.putExtra("Dyzx_Openflag",myApp.GetDyzxOpenFlag());
        intent.putExtra("VersionInfo",myApp.GetCurVersionString());
		// BIND_AUTO_CREATE starts the service if it is not running; the proxy only arrives later
		// in onServiceConnected, so requests made right after this still see mPushService as null
		// and return -1.
		mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
	}

    /**
     * Creates the folder together with any missing parent folders; an existing folder is left
     * untouched.
     */
    protected void CreateDir(String szDir)
    {
        File destDir = new File(szDir);
        if (!destDir.exists())
        {
            destDir.mkdirs();
        }
    }

    /**
     * Paths from the latest startBindService call; startService may replace them with the App's
     * paths before binding.
     */
    private String mszParamRootPath = "";
    private String mszParamTmpPath = "";
	/**
	 * Chooses the backend and starts the first login. Front mode creates an FgYhtManager,
	 * registers this object as its listener and logs in at once; service mode prepares a
	 * ServiceConnection and binds, deferring the login until the connection is up. With a null
	 * context nothing at all happens, including the mode switch.
	 */
	public void startBindService(String szParamRootPath, String szParamTmpPath, boolean bFgMode){
        mszParamRootPath = szParamRootPath;
        mszParamTmpPath = szParamTmpPath;
        if (mContext != null)
        {
            // mMapSendObj is a public field, so it is recreated here in case a caller set it to
            // null.
            if (mMapSendObj == null)
            {
                mMapSendObj = new HashMap<Integer, Object>();
            }
            mFgOrService = bFgMode;
            if(mFgOrService){
                mFgPushManager = new FgYhtManager(mContext);
                mFgPushManager.SetTdxMsgServiceMangagerLinster(MsgServiceManager.this);
                LoginService(KEY_FGFLAG);
            }else {
                mConnection = new ServiceConnection() {
                    // A disconnect leaves mPushService pointing at the old proxy; nothing is reset
                    // or rebound here.
                    @Override
                    public void onServiceDisconnected(ComponentName name) {
                    }

                    @Override
                    public void onServiceConnected(ComponentName name, IBinder service) {

                        // The raw binder becomes the AIDL proxy and mTdxServiceCallBack is
                        // registered before logging in, so the login reply has a callback to
                        // reach; a RemoteException during registration is only logged and the
                        // login still goes ahead.
                        mPushService = ITdxPushService.Stub.asInterface(service);
                        try {
                            mPushService.registerCallback(mTdxServiceCallBack);
                        } catch (RemoteException e) {
                            Log.e(TAG, "", e);
                        }
                        LoginService(KEY_BGFLAG);//连接服务成功后登陆云通讯
                    }
                };
                startService();
            }
        }
	}
	
	/** 解绑服务 */
	public void stopService() {
        // Unbinds only when a ServiceConnection exists, which happens in service mode; front mode
        // has nothing to release here. mPushService and mConnection keep their values afterwards.
        App.Log("", "==MSG==stopService==" + this);
		if (!(mContext == null || mConnection == null)) {
			mContext.unbindService(mConnection);
		}
	}
	
	/** 获取服务代理对象 */
	public ITdxPushService GetPushService() {
		return mPushService;
	}

	/** 获取前台服务对象 */
	public FgYhtManager GetFgPushManager() {
		return mFgPushManager;
	}

	/** 获取发送对象前台/后台 */
	public Object GetSendDataManager() {
		// Returns the active backend typed as Object: the FgYhtManager in front mode, otherwise
		// the binder proxy; either may be null before startBindService or before the service
		// connects.
		return (mFgOrService)?mFgPushManager:mPushService;
	}

    /********
     * 功能：手机登录退出和重置数据
     *
     */
    public void QuiteSmYht(String szSessionName){
        // Clears the login flag and the current account first, so GetYhtZhInfo returns null until
        // a new login. A null szSessionName skips the quit call; an empty name is passed through
        // as "" and any other name as given. Afterwards the device-account login is started in the
        // current mode; exceptions are printed and swallowed.
        SetLoginFlag(false, "");
        try{
            if(szSessionName != null) {
                if(szSessionName.isEmpty()){
                    if(mFgOrService){
                       if(mFgPushManager!=null){
                           mFgPushManager.QuiteSession("");
                       }
                    }else {
                       if (mPushService != null) {
                           mPushService.QuiteSession("");
                       }
                    }
                }else {//给个session名字
                    if(mFgOrService){
                        if(mFgPushManager!=null){
                            mFgPushManager.QuiteSession(szSessionName);
                        }
                    }else {
                        if (mPushService != null) {
                            mPushService.QuiteSession(szSessionName);
                        }
                    }
                }
            }
            //退出手机绑定后，再次进行新民绑定
            NmLoginYht();
        } catch(Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Quits the backend's default session by passing an empty name, then logs in with the device
     * account like the public overload.
     */
    private void QuiteSmYht(){
        QuiteSmYht("");

    }

    /****
     * 功能：新民/手机自动登录
     * @param serviceFlag 前后台服务
     */
    public void LoginService(int serviceFlag){
        // In OEM mode no stored token is read, so the device-account login is taken every time.
        // Otherwise a stored phone token leads to a token login. Example: after SmLoginReuslt
        // saved token T for account A, this call builds {"MobileMachineInfo": genMachineInfo(A,
        // T)} and sends it with an empty account name, T and the device id.
        String strToken = "";
        String strZh = "";
        if(!myApp.IsOemMode()) {
            SharedPreferences sharedPrefs = ((App)mContext.getApplicationContext()).getSharedPreferences(
                    SHARED_YHTINFO, Context.MODE_PRIVATE);
            strToken = sharedPrefs.getString(KEY_SMTOKEN, "");//手机登录token
            strZh = sharedPrefs.getString(KEY_SMDLZH,"");//登录账号（手机号）
            Log.d("XXF","strToken empty == "+(strToken == null || strToken.isEmpty()));
        }
        // The account only enters the machine info; the login call itself gets an empty account
        // name and relies on the token.
        if(strToken != null && strToken.length() > 0){
           try {
               JSONObject theJson = new JSONObject();
               theJson.put("MobileMachineInfo", myApp.genMachineInfo(strZh,strToken));
               if(serviceFlag == KEY_FGFLAG){
                   if(mFgPushManager != null) {
                       mFgPushManager.LoginMsgZxByToken("", strToken, theJson.toString(), myApp.GetTdxAndroidCore().getDevId());
                   }
               }else {
                   try{
                       if(mPushService != null) {
                           mPushService.LoginMsgZxByToken("", strToken,theJson.toString(), myApp.GetTdxAndroidCore().getDevId());
                       }
                   }catch(RemoteException e) {
                       e.printStackTrace();
                   }
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }else {//未找到登录token信息
            // No stored token: KEY_FGFLAG maps to a front-mode device-account login, any other
            // flag to a service-mode one.
            if(serviceFlag == KEY_FGFLAG){
                NmLoginYht(true);
            }else {
                NmLoginYht(false);
            }
        }
    }

    /****
     * 功能：SSO新民登录接口调用
     *
     */
    public void NmLoginYht(){
        // Uses the current mode flag, so front mode logs in through mFgPushManager and service
        // mode through mPushService.
        NmLoginYht(mFgOrService);//服务 false
    }

    /**
     * Logs in with an account taken from the device: the MAC address, else the device id, else the
     * literal default account. The same string is passed as both arguments of genMachineInfo.
     * bflag true sends through mFgPushManager, false through mPushService; a null target means
     * nothing is sent, and any exception is printed and swallowed.
     */
    public void NmLoginYht(boolean bflag){
        String szDefNm = "TDX88888888";
        try{
            SharedPreferences sharedPrefs = ((App)mContext.getApplicationContext()).getSharedPreferences(SHARED_YHTINFO, Context.MODE_PRIVATE);
            String strZh = "";
            tdxAndroidCore androidCore = myApp.GetTdxAndroidCore();
            if(strZh == null || strZh.length() < 1){
                if (androidCore != null){
                    strZh = androidCore.getDevMac();//设备码作为登录账号
                    if(strZh == null || strZh.length() < 1) {
                        strZh = androidCore.getDevId();
                    }
                    if(strZh == null || strZh.length() < 1){
                        strZh = szDefNm;
                    }
                }
            }
            //生成参数请参看行情接口--》登录：MobileMachineInfo
            String strMachineInfo = ((App)mContext.getApplicationContext()).genMachineInfo(strZh, strZh);

            //非默认账号时保存新民登录账号
            if(!strZh.equals(szDefNm)){
                // Only a device-derived account is saved under KEY_NMDLZH; the default literal is
                // not written, so an earlier stored value survives.
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString(KEY_NMDLZH, strZh);
                editor.commit();
            }
            if(bflag){
                if (mFgPushManager != null) {
                    mFgPushManager.NmLoginYht(strZh, strMachineInfo, androidCore.getDevId());
                }
            }else {
                if (mPushService != null) {
                    mPushService.NmLoginYht(strZh, strMachineInfo, androidCore.getDevId());
                }
            }

        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /****
     * 功能：新民SSO登录返回处理
     *
     */
    private void NmLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm){
        // Two error levels are checked: nErrFlag is the transport result and GetReturnNo the
        // server's answer inside the structure; the account is stored only when both are 0.
        if(nErrFlag == 0){
            int nErrNo = theJIXComm.GetReturnNo();
            if(nErrNo == 0){
                // A device-account login does not count as logged in: the flag is reset, which
                // also sets mYhtZhInfo to null, so GenYhtZhInfo must run before SetYhtZhInfo,
                // since SetYhtZhInfo only replaces an account that is already held.
                SetLoginFlag(false, "");
                // Most fields are read by numeric item id, as the trailing comments name them,
                // while OID is read by key; the account also fills the info's password field.
                String szTdxId = theJIXComm.GetItemValueFromID(1);//TDXID
                String szTdxZh = theJIXComm.GetItemValueFromID(2);//登陆账号
                String szZhmc = theJIXComm.GetItemValueFromID(3);//登陆账号名称
                String szToken = theJIXComm.GetItemValueFromID(9);//TOKEN
                String szOid = theJIXComm.GetItemValueFromKey("OID");//OID

                YhtZhInfo info = GenYhtZhInfo(szTdxZh,szTdxZh);
                info.mszTdxId = szTdxId;
                info.mszToken = szToken;
                info.mszZhmc = szZhmc;
                info.mszSessionName = szSessionName;
                SetYhtZhInfo(info);

                //成功取到token 后存到本地sharePreference中
				SharedPreferences sharedPrefs = mContext.getSharedPreferences(SHARED_YHTINFO, Context.MODE_PRIVATE);
				// commit writes synchronously, so the new token and ids are on disk before the
				// framework listeners are told of success.
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(KEY_NMTDXID, szTdxId);
				editor.putString(KEY_NMDLZH, szTdxZh);
                editor.putString(KEY_NMTOKEN, szToken);
                editor.putString(KEY_OID,szOid);
				editor.commit();
                NotifyFwLoginReslut(nErrNo,"", szSessionName);
			}else{
                String szErr = theJIXComm.GetErrmsg();
                myApp.ToastTs(myApp.ConvertJT2FT(szErr));
                NotifyFwLoginReslut(nErrNo,szErr, szSessionName);
            }
        }else{
            // Transport failure: the toast and the listeners get the transport's szErrInfo,
            // converted by ConvertJT2FT only for the toast.
            String szErr = theJIXComm.GetErrmsg();
            myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
            NotifyFwLoginReslut(nErrFlag, szErrInfo, szSessionName);
        }
    }

    /**
     * Applies a phone or third-party login reply. On success it marks the user logged in, which
     * ends the device-account session or asks the backend to move the login, fills and saves the
     * account and refreshes the root view; on server rejection it blanks the stored token.
     */
    private void SmLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm){
        if(nErrFlag == 0){
            int nErrNo = theJIXComm.GetReturnNo();
            if(nErrNo == 0){
                // SetLoginFlag itself chooses QuiteNmYht for exactly yht_session_sm and
                // QuiteTransitionSm for any other name, so the session name decides which
                // follow-up the backend receives.
                if (szSessionName.equals("yht_session_sm")){
                    SetLoginFlag(true, szSessionName);
                }else {
                    SetLoginFlag(true, szSessionName);
                }

    			String szTdxId = theJIXComm.GetItemValueFromKey("TDXID");
    			String szZh = theJIXComm.GetItemValueFromKey("ZH");//登陆账号
    			String szZhmc = theJIXComm.GetItemValueFromKey("ZHMC");
                String szToken = theJIXComm.GetItemValueFromKey("Token");//TOKEN
                String szOid = theJIXComm.GetItemValueFromKey("OID");//OID
                String szRightEx = theJIXComm.GetItemValueFromKey("RightEx");//综合权限
                // HavePWD is read as an integer flag and saved under KEY_SMHAVEPWD alongside the
                // account.
                int szHavePwd = theJIXComm.GetItemFlagValueFromKey("HavePWD");//是否绑定密码
				// Phone logins keep an empty password in the account info; SetZHAtype then parses
				// Remark for the account type, the phone number and the L2 account.
				YhtZhInfo info = GenYhtZhInfo(szZh, "");
				info.mszTdxId = szTdxId;
				info.mszToken = szToken;
				info.mszZhmc = szZhmc;
                info.mszSessionName = szSessionName;
                info.mszHavePwd = szHavePwd;
                info.mszRightEx = szRightEx;
                info.SetZHAtype(theJIXComm.GetItemValueFromKey("Remark"));
                SetYhtZhInfo(info);
                //成功取到token 后存到本地sharePreference中
				SharedPreferences sharedPrefs = mContext.getSharedPreferences(SHARED_YHTINFO, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(KEY_SMTDXID, szTdxId);
				editor.putString(KEY_SMDLZH, szZh);
                editor.putString(KEY_OID,szOid);
                editor.putInt(KEY_SMHAVEPWD, szHavePwd);
				// A blank token in the reply leaves the stored token as it was, so LoginService
				// can still try the previous one later.
				if(szToken != null && szToken.length() > 0){
                    editor.putString(KEY_SMTOKEN, szToken);
				}
				editor.commit();

                String theToken = "";
                // The root view receives the rights string with the token read back from
                // preferences, which is the new token or, if the reply carried none, the earlier
                // one; with no stored token at all it is not notified.
                if(myApp.GetRootView() != null && szRightEx != null && !szRightEx.isEmpty()){
                    theToken = sharedPrefs.getString(KEY_SMTOKEN,"");
                    if(theToken != null && !theToken.isEmpty()) {
                        myApp.GetRootView().OnYhtStateChange(true,szRightEx,theToken, "");
                    }
                }


                //动态注册动态资讯数据库Table 如果Table 存在，说明此前已执行过创建数据表格的代码
                if(myApp.GetDyzxOpenFlag() == 1){
                    //前台方式
                    if(mFgOrService){
                        // Runs only when the Dyzx flag is 1. Front mode creates a per-user table
                        // named by the TDXID when it does not exist yet; service mode asks the
                        // service to create its database instead.
                        boolean tabDb = myApp.getTdxDyzxDBManager() != null && myApp.getTdxDyzxDBManager().tabIsExist(szTdxId);
                        if(myApp.getTdxDyzxDBManager()!=null && !tabDb ){
                            myApp.getTdxDyzxDBManager().createtable(szTdxId);
                        }
                    }else{
                        try {
                            if (mPushService != null) {
                                mPushService.CreateDyzxDatabase();
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    }

                }

				// Root-view follow-ups run only when a root view exists: resolving trade accounts,
				// an L2 product query when Remark carried PhoneL2ZH, and a message count query
				// when the MSGNUM frame setting is 1.
				if(myApp.GetRootView() != null){
				myApp.GetRootView().ResolverJyLoginConnectAccount();
				if(info != null && info.mszPhoneL2ZH != null && info.mszPhoneL2ZH.length() > 0){
					myApp.GetRootView().ResolverLevel2GetUserProductBat(info.mszPhoneL2ZH);
				}
				//登入云通讯成功后 加载云通讯用户消息总条数
				if (myApp.GetQsCfgIntFrame("MSGNUM", 0) == 1) {
                    myApp.GetRootView().QueryMsgCount();
                }
				}
                // Framework listeners are told last, after preferences, the dynamic-info table and
                // the root view have been updated.
                NotifyFwLoginReslut(nErrNo,"", szSessionName);
			}else{
                //sso 失败后token数据删除
                try {
                    // Server rejected the login: the front manager leaves the yht_session_sm
                    // session and the stored token is blanked, so the next LoginService call falls
                    // back to the device-account login.
                    if(mFgPushManager != null) {
                        mFgPushManager.QuiteSession("yht_session_sm");
                    }
                    SharedPreferences sharedPrefs = mContext.getSharedPreferences(SHARED_YHTINFO, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPrefs.edit();
                    editor.putString(KEY_SMTOKEN,"");
                    editor.commit();
                }catch(Exception e){
                    e.printStackTrace();
                }
                String szErr = theJIXComm.GetErrmsg();
                myApp.ToastTs(myApp.ConvertJT2FT(szErr));
                NotifyFwLoginReslut(nErrNo,szErr, szSessionName);

            }
        }else{
            // Transport failure leaves the stored account data untouched; only the toast and the
            // listeners see the error.
            myApp.ToastTs(myApp.ConvertJT2FT(szErrInfo));
            NotifyFwLoginReslut(nErrFlag, szErrInfo, szSessionName);
        }
    }

    /**
     * Sends a JIXCommon as a TQL request, using its function id as the struct id. Returns -1 when
     * the structure pointer is 0, the active target is null or the send throws; otherwise the
     * backend's result. A GenReqObjID handle in nObjId is what lets the reply's lookup find a
     * receiver.
     */
    public int PushServiceSendTqlDataByJIXCommon(String szTqlName, JIXCommon theJIXCommon, String szSendMark, int nObjId){
        if (theJIXCommon.GetIXCommonPtr() != 0) {
            // The native session protocol turns the structure into the byte array sent below; the
            // JIXCommon stays with the caller and is not freed here.
            byte[] RecData = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().GetCIXCommData(theJIXCommon.GetIXCommonPtr());
            String strStructID = theJIXCommon.GetFuncIDStr();
            try {
                return  mFgOrService ? (mFgPushManager!= null ? mFgPushManager.SendTqlDataByJIXCommon(szTqlName, strStructID, RecData, szSendMark, nObjId) : -1): (mPushService != null ? mPushService.SendTqlDataByJIXCommon(szTqlName, strStructID, RecData, szSendMark, nObjId):-1);
            }
            catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else
        {
            return -1;
        }
    }


    /** 是否登录了新民 */
	public boolean IsLoginOk() {
		// Reflects phone logins only; a successful device-account login leaves it false.
		return mbLoginOk;
	}

	/** 设置是否登录了新民 */
	public void SetLoginFlag(boolean bLogFlag, String szSessionName) {
		// true ends the other login: with yht_session_sm the device-account session is quit, with
		// any other name the backend is asked to move the phone login under that name. false only
		// clears the current account. szSessionName must be non-null when the flag is true, since
		// equals is called on it; backend exceptions are printed and ignored.
		mbLoginOk = bLogFlag;
		if (mbLoginOk) {
            if (szSessionName.equals("yht_session_sm")){
				if(mFgOrService) {
                    if(mFgPushManager!=null){
                        try{
                            mFgPushManager.QuiteNmYht();
                        } catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    if (mPushService != null) {
                        try {
                            mPushService.QuiteNmYht();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else {
                if(mFgOrService){
                    if(mFgPushManager!=null){
                        try {
                            mFgPushManager.QuiteTransitionSm(szSessionName);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }else {
                    if(mPushService != null){
                        try {
                            mPushService.QuiteTransitionSm(szSessionName);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
		} else {
			mYhtZhInfo = null;
		}
	}

    /** 设置是否登录了手机 */
    private void SetTransitionSm(boolean bLogFlag) {
        // Works like SetLoginFlag with yht_session_sm but takes no session name: true quits the
        // device-account session through the active backend, false clears the current account.
        mbLoginOk = bLogFlag;
        if (mbLoginOk) {
            if(mFgOrService) {
                if(mFgPushManager!=null){
                    try{
                        mFgPushManager.QuiteNmYht();
                    } catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }else {
                if (mPushService != null) {
                    try {
                        mPushService.QuiteNmYht();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            mYhtZhInfo = null;
        }
    }

    /**注册 除Message 监听器,返回数据包括了Message*/
    public void RegisterTdxPushServiceRecListener(tdxPushServiceRecListener tdxPushServiceRecListener){
        // Null listeners and a null list are ignored; a listener added twice stays registered
        // until it has been removed twice.
        if(mTdxPushServiceRecListenerList != null && tdxPushServiceRecListener != null) {
            mTdxPushServiceRecListenerList.add(tdxPushServiceRecListener);
        }
    }

    public void UnRegisterTdxPushServiceRecListener(tdxPushServiceRecListener tdxPushServiceRecListener){
        if(mTdxPushServiceRecListenerList != null) {
            mTdxPushServiceRecListenerList.remove(tdxPushServiceRecListener);
        }
    }

	/**
	 * Receiver for backend results that carries the session name and the decoded structure along
	 * with the raw result string.
	 */
	public interface  tdxPushServiceRecListener{

		/** 收到后台结构体处理返回 */
		void  OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, Object theRecObj, JIXCommon theJIXComm);
	}

	/**前台方式登录返回回调*/
	public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm){
		// Front-mode login reply. It acts only for login type 2 with yht_session_nm or a name
		// containing yht_session_sm; other replies are ignored and their JIXCommon is not released
		// here. Phone results go through SmLoginReuslt before mLoginReusltListener runs, so that
		// listener already sees the new account and flag.
		String szFuncId = theJIXComm.GetFuncIDStr();
        if(nLoginType == 2 && (szSessionName.equals("yht_session_nm")  || szSessionName.contains("yht_session_sm"))){//nSessionName区分手机/新民
            if(szSessionName.equals("yht_session_nm")){
                NmLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
            }else if(szSessionName.equals("yht_session_sm")){
                //后台返回处理前的数据回调
                App.Log("", "==MSG==FID="+szFuncId+"=SN="+szSessionName+"=="+mLoginReusltListener);
                SmLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                if (mLoginReusltListener != null){
                    mLoginReusltListener.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                }
            }
            else if (szSessionName.contains("yht_session_sm")){
                SmLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                //后台返回处理前的数据回调
                if (mLoginReusltListener != null){
                    mLoginReusltListener.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                }
            }

            // After dispatch the reply's status drives the follow-up session work: success may
            // connect or reuse the service and log in there, server rejection quits the affected
            // sessions.
            if(nErrFlag == 0){
				int nErrNo = theJIXComm.GetReturnNo();
				if(nErrNo == 0){
                    String szZh = theJIXComm.GetItemValueFromKey("ZH");//登陆账号
				    // Read after SmLoginReuslt has saved any new token, so a relogin below uses
				    // the freshest stored value.
				    String strToken = ((App)mContext.getApplicationContext()).getSharedPreferences(SHARED_YHTINFO, Context.MODE_PRIVATE)
                            .getString(KEY_SMTOKEN, "");
					// The service relogin happens only when mIsPushService is true. With no proxy
					// yet a new ServiceConnection is created and bound, and the login runs once it
					// connects; with a proxy the login is sent right away.
					if(mIsPushService) {
						if (mPushService == null) {// 新开mconnecion 连接服务 初始化服务成功后 再进行快速登录
							mConnection = new ServiceConnection() {
								@Override
								public void onServiceDisconnected(ComponentName name) {
								}

								@Override
								public void onServiceConnected(ComponentName name, IBinder service) {
                                    App.Log("", "==MSG==onServiceConnected==" + this);
									mPushService = ITdxPushService.Stub.asInterface(service);
									try {
										mPushService.registerCallback(mTdxServiceCallBack);
									} catch (RemoteException e) {
										// There is nothing special we need to do
										// if the service crashes.
										Log.e(TAG, "", e);
									}
									try{
									    // yht_session_nm replies trigger a device-account login;
									    // phone replies need the stored token, otherwise a toast
									    // is shown and no login is sent.
									    if(szSessionName.equals("yht_session_nm")){
									        //如果是新民的断开触发反向登录
                                            NmLoginYht(false);
                                        }else {//如果是手机的
                                            if(strToken != null && strToken.length() > 0){
                                                JSONObject theJson = new JSONObject();
                                                theJson.put("MobileMachineInfo", myApp.genMachineInfo(szZh, strToken));
                                                mPushService.LoginMsgZxByToken("", strToken, theJson.toString(), myApp.GetTdxAndroidCore().getDevId());
                                            }else {
                                                myApp.ToastTs("Token异常,无法自动登陆");
                                            }
                                        }
									}catch(Exception e){
										e.printStackTrace();
									}
								}
							};
							startService();
						} else {
							try {
								// The default and the yht_session_nm sessions are both quit on the
								// service before the relogin below.
								mPushService.QuiteSession("");
                                mPushService.QuiteSession("yht_session_nm");
								try {
                                    if(szSessionName.equals("yht_session_nm")){//如果服务是新民的断开触发登录
                                        NmLoginYht(false);
                                    }else {//如果服务是手机的
                                        if(strToken != null && strToken.length() > 0){
                                            JSONObject theJson = new JSONObject();
                                            theJson.put("MobileMachineInfo", myApp.genMachineInfo(szZh, strToken));
                                            mPushService.LoginMsgZxByToken("", strToken,theJson.toString(), myApp.GetTdxAndroidCore().getDevId());
                                        }else {
                                            myApp.ToastTs("Token异常,无法自动登陆");
                                        }

                                    }
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (RemoteException e) {
								e.printStackTrace();
							}
						}
					}
				}else{//token 失效/登录失败后退出session
					// Server rejection: yht_session_sm goes through QuiteSmYht, which quits it and
					// starts the device-account login; yht_session_nm quits both sessions on the
					// front manager with no relogin; other names containing yht_session_sm are
					// quit by name, again followed by the device-account login.
					if (szSessionName.equals("yht_session_sm")){//如果是手机登录的session
						try {
							/***
                             *退出手机session，服务继续保持连接并重新登录新民
							 */
                            QuiteSmYht("yht_session_sm");
						} catch(Exception e){
							e.printStackTrace();
						}
					} else if (szSessionName.equals("yht_session_nm")) {//如果是新民登录回调
                        if(mFgPushManager != null) {
                            try {
                                mFgPushManager.QuiteSession("yht_session_nm");
                                mFgPushManager.QuiteSession("yht_session_sm");
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }else if (szSessionName.contains("yht_session_sm")){//如果是手机的三方登录
						try {
							QuiteSmYht(szSessionName);
						}catch(Exception e){
							e.printStackTrace();
						}
					}
				}
			}

			// The OEM listener is called for each reply handled here, success or not, and before
			// the structure is freed.
			if(mOemLoginResultListener != null){
				mOemLoginResultListener.OnLoginResult(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
			}
			// Frees the native structure, so no listener may keep theJIXComm after its call has
			// returned.
			theJIXComm.delete();

        }
    }



    /**
     * Forwards a front-mode push to the single registered push listener; with none registered the
     * push is dropped.
     */
    public void OnRecTqlPushData(String szSessionName, int nPushType, String szFuncName, String szCont, JIXCommon theJIXComm){
        if(mTdxTxOnPushDataListener != null ){
            mTdxTxOnPushDataListener.OnPushDataListener(szSessionName, nPushType, szFuncName, szCont, theJIXComm);
        }
    }


	/**前台方式TQL数据返回回调，返回数据解码为JIXCommon*/
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, int nReqID, String strStructID, byte[] retdata){
        // Decodes the reply bytes into a native structure for strStructID, hands it to the
        // receiver registered under nReqID and frees it afterwards, so the receiver must copy what
        // it needs during the call. The handle is consumed even when the receiver is not a
        // tdxTxInterface.
        int nCIXCommPtr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
        JIXCommon theJIXComm = new JIXCommon(nCIXCommPtr);

        //强制使用JIXCommon
        Object theRecObj = GetSendObjByID(nReqID);

        if(theRecObj != null && theRecObj instanceof tdxTxInterface){
            ((tdxTxInterface) theRecObj).OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
        }
        theJIXComm.delete();
    }

	/**
	 * Resolves two handles: nRevObjID gives the receiver, nObjServiceInfoID an extra object passed
	 * along to it. The second one is looked up, and so removed from the map, only when the
	 * receiver is a tdxTxInterface.
	 */
	public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, int nRevObjID, int nObjServiceInfoID){

		Object theRecObj = GetSendObjByID(nRevObjID);
		App.Log("", "==MSG==RECID:" + nRevObjID + "=OnTaapiServiceRecObj:" +theRecObj);
		if(theRecObj != null && theRecObj instanceof tdxTxInterface){
			((tdxTxInterface) theRecObj).OnTaapiServiceRec(nErrFlag, szTaapiServiceName, szSendJsonParam, szAnsCont, GetSendObjByID(nObjServiceInfoID));
		}
	}


    /**
     * 功能：生成登录程序返回的新民/手机账号信息
	 * YhtMm:登录密码;
	 * YhtZh:登录账号（手机号）;
	 * TdxID:;
	 * Token:Token用来登陆资讯，登陆行情，快速登陆;
	 * Zhmc:昵称;
	 * SessionName:;
	 * Base64Grtx::用户头像;
	 * mszAtype::账号类型;
	 * mszRemark:账户信息（accountList）;
	 * mszHavePwd:是否有密码;
	 * mszYhtPhone:手机号码;
	 * mszPhoneL2ZH:L2账户;
	 * */
    public static class YhtZhInfo{
        public String mszYhtMm = "";
		public String mszYhtZh = "";
        public String mszTdxId = "";
        public String mszToken = "";
        public String mszZhmc = "";
        public String mszSessionName = "";
		public String mszBase64Grtx = "";
		public String mszAtype = "";
		public String mszRemark = "";
		/**
		 * Integer flag copied from HavePWD; 0 until a phone login sets it.
		 */
		public int mszHavePwd = 0;
		public String mszYhtPhone = "";
		public String mszRightEx = "";
		/**
		 * Taken from PhoneL2ZH in Remark; a non-empty value makes SmLoginReuslt ask the root view
		 * for L2 product data.
		 */
		public String mszPhoneL2ZH ="";
    	/**
    	 * Sets only account and password; every other field starts as an empty string or 0.
    	 */
    	public YhtZhInfo(String szZh, String szMM){
    		super();
    		mszYhtMm = szMM;
			mszYhtZh = szZh;
    	}
		//账户类别查询，从已查询到的账号列表中进行
		public void SetZHAtype(String szRemark){
			// Keeps the raw Remark, then parses it as {"accountlist": [[type, account, ...], ...],
			// "PhoneL2ZH": ...}. A missing or non-array accountlist throws before PhoneL2ZH is
			// read, leaving the other fields unchanged. Example: accountlist
			// [["0","a"],["340","b"]] gives mszAtype "0" and mszYhtPhone "b".
			mszRemark = szRemark;
			if(szRemark == null || szRemark.isEmpty())
				return;
			try {
				JSONObject theJsonInfo = new JSONObject(szRemark);
				JSONArray theJsonAccInfo = theJsonInfo.getJSONArray("accountlist");
				try {
					// JSONObject.get throws when the key is missing; that exception is ignored and
					// mszPhoneL2ZH keeps its earlier value.
					if(theJsonInfo.get("PhoneL2ZH") != null){
						mszPhoneL2ZH = theJsonInfo.get("PhoneL2ZH").toString();
					}
				}catch (JSONException e1){
				}
				if(theJsonAccInfo != null) {
					// The account type always comes from the first entry, whatever later entries
					// hold; an empty first entry leaves it unchanged.
					if(theJsonAccInfo.length() > 0){
						JSONArray theZhInfo = theJsonAccInfo.getJSONArray(0);
						if(theZhInfo.length() > 0){
							mszAtype = theZhInfo.getString(0);
						}
					}
					// The phone is the second element of the first entry whose type is "340"; the
					// loop's local mszAtype shadows the field, so the field set above is not
					// changed here.
					for (int i = 0; i < theJsonAccInfo.length(); i++) {
						JSONArray theZhInfo = theJsonAccInfo.getJSONArray(i);
						if (theZhInfo != null && theZhInfo.length() > 0) {
							String mszAtype = theZhInfo.getString(0);
							if (mszAtype != null && mszAtype.equals("340")) {
								mszYhtPhone = theZhInfo.getString(1);
								break;
							}
						}
					}
				}
			}catch(JSONException e){
				e.printStackTrace();
			}

		}
		//获取帐户信息列表
		public String GetAccountList(){
			// Returns the account list JSON with DeviceType added. Without Remark it builds one
			// entry of 12 positions with type "0" and the account at index 1, the rest empty, e.g.
			// {"accountlist":[["0",acct,"",...]],"DeviceType":2}. With Remark it adds DeviceType
			// as the string "2", or returns Remark as is when it does not parse.
			String theStr = "";
			if(mszRemark == null || mszRemark.isEmpty()) {
				JSONObject theJson = new JSONObject();
				JSONArray theAccArray = new JSONArray();
				JSONArray theAccInfoArray = new JSONArray();
				try{
					theAccInfoArray.put(0, "0");			 						//Atype
					theAccInfoArray.put(1, mszYhtZh);											//ZH
					theAccInfoArray.put(2, "");			//RealName
					theAccInfoArray.put(3, "");						//IdentityCardNo
					theAccInfoArray.put(4,"");			//BSDDM
					theAccInfoArray.put(5, "");						//FundAccount
					theAccInfoArray.put(6,"");			//BSDDM2
					theAccInfoArray.put(7, "");						//FundAccount2
					theAccInfoArray.put(8, "");						//credit
					theAccInfoArray.put(9, "");							//TradeAcc
					theAccInfoArray.put(10, "");						//OperatingCode
					theAccInfoArray.put(11, "");						//TradePassword
					theAccArray.put(0, theAccInfoArray);
					theJson.put("accountlist", theAccArray);
					theJson.put("DeviceType", 2);
				}catch (JSONException e){
					e.printStackTrace();
				}
				theStr = theJson.toString();
			}else{
				try {
					JSONObject theJson = new JSONObject(mszRemark);
					theJson.put("DeviceType", "2");
					theStr = theJson.toString();
				}catch (JSONException e){
					e.printStackTrace();
					theStr = mszRemark;
				}
			}
			return theStr;
		}
    }

	/** 生成当前登陆帐号信息 */
    public YhtZhInfo GenYhtZhInfo(String szZh, String szMM){
		// Replaces the current account with a new one and returns that same object, so the
		// caller's later field writes change the current account directly.
		mYhtZhInfo = new YhtZhInfo(szZh, szMM);
        return mYhtZhInfo;
    }

    /** 设置当前登陆帐号信息 */
	public void SetYhtZhInfo(YhtZhInfo yhtZhInfo){
		// Replaces only while an account is held; after SetLoginFlag(false, ...) has cleared it
		// this call changes nothing, which is why the result handlers call GenYhtZhInfo first.
		if(mYhtZhInfo != null){
			mYhtZhInfo = yhtZhInfo;
		}
	}

	/** 获取当前登陆帐号信息 */
    public YhtZhInfo GetYhtZhInfo(){
        return mYhtZhInfo;
    }

	/**注册 PushWebsocket 监听器*/
    public void RegisterTdxTxOnPushDataListener(tdxTxInterface.tdxTxOnPushDataListener tdxTxOnPushDataListener){
        // Only one push listener is kept; a new registration replaces the previous one and null
        // removes it.
        this.mTdxTxOnPushDataListener = tdxTxOnPushDataListener;

    }

    /*********
     * 功能：设置OEM返回的登录监听
     * @param loginResultListener 监听句柄
     * */
    public void SetOemLoginResultListener(OemLoginResultListener loginResultListener){
    	// Single OEM listener, called from the front-mode OnLoginReuslt after the session
    	// follow-ups; a later call replaces it.
    	mOemLoginResultListener = loginResultListener;
	}

	/*** 返回类型
	 * @return LoginReusltListener 返回该对象
     * */
	public  LoginReusltListener GetLoginResultListener(){
		return mLoginReusltListener;
	}


    /*********
     * 功能：注册登录返回监听
	 * @param loginReusltListener 登录监听句柄
	 * */
    public void RegisterLoginReusltListener(LoginReusltListener loginReusltListener){
        // Single listener called after SmLoginReuslt for yht_session_sm replies on both the front
        // and service paths; a later registration replaces it.
        this.mLoginReusltListener = loginReusltListener;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * 功能方法：服务登陆回调函数
     *
     */
    public interface OemLoginResultListener {
        void OnLoginResult(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm);
    }
    public interface LoginReusltListener {
        void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm);
    }

	/**
	 * 功能：服务接口定义（接口实现在m_stub)
     * 因为服务和Activity可能不是一个进程，所以不能直接就像Handler一样在回调函数中加入Looper就能实现多线程，
     * 这里想要用多线程处理来防止服务和Activity直接回调处理数据导出ANR，需要一个线程了，所以把需要处理的数据采用Handler处理
	 */
	private ITdxServiceCallBack.Stub mTdxServiceCallBack = new ITdxServiceCallBack.Stub() {

		// Binder callback from the service. Login and TQL replies are posted to the App's Handler,
		// so account and preference changes run on that Handler's thread with the final parameters
		// captured for the Runnable; push and Taapi replies run directly on the calling binder
		// thread.
		@Override
		public void OnLoginReuslt(final int nErrFlag,final String szErrInfo,final int nLoginType, final String szSessionName, final String strStructID, final byte[] retdata)
				throws RemoteException {

			myApp.GetHandler().post(new Runnable() {
				@Override
				public void run() {
					int nCIXCommPtr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
					JIXCommon theJIXComm = new JIXCommon(nCIXCommPtr);
					//服务端调用
					String szFuncId = theJIXComm.GetFuncIDStr();
                    // In service mode only the exact names yht_session_nm and yht_session_sm are
                    // applied; names that merely contain yht_session_sm do not reach SmLoginReuslt
                    // here, unlike the front path.
                    if(!mFgOrService){
                            if(szSessionName.equals("yht_session_nm")){
                                NmLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                            }else if(szSessionName.equals("yht_session_sm")){
                                //后台返回处理前的数据回调
                                App.Log("", "==MSG==FID="+szFuncId+"=SN="+szSessionName+"=="+mLoginReusltListener);
                                SmLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                                if (mLoginReusltListener != null){
                                    mLoginReusltListener.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
                                }
                            }
                    }
					// This status handling runs in both modes: success records the reply's Token
					// in mCurServiceToken, rejection quits the matching sessions on the service
					// without a relogin.
					if(nErrFlag == 0){
                        int nErrNo = theJIXComm.GetReturnNo();
                        if(nErrNo == 0){
                            mCurServiceToken = theJIXComm.GetItemValueFromKey("Token");
                        }else {
                            if (szSessionName.equals("yht_session_sm")) {//如果是手机登录的session
                                try {
                                    if(mPushService != null){
                                        mPushService.QuiteSession("yht_session_sm");
                                    }
                                } catch(Exception e){
                                    e.printStackTrace();
                                }
                            } else if (szSessionName.equals("yht_session_nm")) {//如果是新民登录回调
                                if (mPushService != null) {
                                    try {
                                        mPushService.QuiteSession("yht_session_nm");
                                        mPushService.QuiteSession("yht_session_sm");
                                    } catch (RemoteException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else if (szSessionName.contains("yht_session_sm")) {//如果是手机的三方登录
                                try {
                                    if(mPushService!=null) {
                                        mPushService.QuiteSession(szSessionName);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

					// Freed after every handler above has returned, as on the front path.
					theJIXComm.delete();
				}
			});
		}

		/**
		 * 功能方法：接收后台TQL数据返回
		 */
		@Override
		public void OnRecTqlData( final String szSessionName, final  String szTqlName,final  int nErrFlag, final  String szResult, final  String szSendMark, final  int nReqID, final String strStructID, final byte[] retdata) throws RemoteException {
			myApp.GetHandler().post(new Runnable() {
				@Override
				public void run() {
					// Same decode, dispatch and free as the front-mode OnRecTqlData, but on the
					// Handler thread; the handle is resolved when the Runnable runs, not when the
					// binder call arrives.
					int nCIXCommPtr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
					JIXCommon theJIXComm = new JIXCommon(nCIXCommPtr);

					//强制使用JIXCommon
					Integer theKey = Integer.valueOf(nReqID);
					Object theRecObj = GetSendObjByID(nReqID);
                    App.Log("", "==MSG==RECID:" + theKey + "=obj:" + theRecObj);
					if(theRecObj != null && theRecObj instanceof tdxTxInterface){
						((tdxTxInterface) theRecObj).OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
					}

					theJIXComm.delete();
				}
			});
		}

		/**
		 * 功能方法：通过后台TQL 接口接收服务的Push回调
		 */

		@Override
		public void OnRecTqlPushData(String szSessionName, int nPushType, String szFuncName,String szCont, String strStructID, byte[] retdata)throws RemoteException {
			// Runs on the binder thread: the push listener is called there and the structure is
			// freed as soon as it returns.
			int nCIXCommPtr = tdxTx.mtdxTxEngine.GetSessionMgrProtocol().CreateStructToNodeRead(strStructID, retdata);
			JIXCommon theJIXComm = new JIXCommon(nCIXCommPtr);
			if(mTdxTxOnPushDataListener != null){
				mTdxTxOnPushDataListener.OnPushDataListener(szSessionName,nPushType,szFuncName,szCont,theJIXComm);
            }
			theJIXComm.delete();
		}

		// ta弹窗 或tacfg 请求返回
		@Override
		public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, int nRevObjID, int nObjServiceInfoID) throws RemoteException {
			// Also runs on the binder thread; the map methods are synchronized on the manager, so
			// this lookup waits for any lookup running on the Handler thread. The second handle is
			// resolved through the manager the App returns.
			Object theRecObj = GetSendObjByID(nRevObjID);
			App.Log("", "==MSG==RECID:" + nRevObjID + "=OnTaapiServiceRecObj:" +theRecObj);
			if(theRecObj != null && theRecObj instanceof tdxTxInterface){
				((tdxTxInterface) theRecObj).OnTaapiServiceRec(nErrFlag, szTaapiServiceName, szSendJsonParam, szAnsCont, myApp.GetMsgServiceManager().GetSendObjByID(nObjServiceInfoID));
			}
		}
 
	};


    /**
     * Created in the constructor; unlike the single LoginReusltListener it holds many framework
     * listeners, without duplicates.
     */
    private ArrayList<MsgServiceManager.FwLoginReusltListener> mLoginResultListerList;
    /**
     * 功能方法：注册框架登录返回监听, 支持多监听
     *
     */
    public void RegisterFwLoginResultListenerList (FwLoginReusltListener loginResultListener){
        // contains compares with equals, so an already registered listener is not added a second
        // time.
        if(mLoginResultListerList != null && !mLoginResultListerList.contains(loginResultListener)){
            mLoginResultListerList.add(loginResultListener);
        }
    }

    /**
     * 功能方法：移除框架登录返回监听
     *
     */
    public void RemoveFwLoginResultLisenerList(FwLoginReusltListener loginReusltListener){
        // Removes the first matching entry; removing a listener that was never added changes
        // nothing.
        if(mLoginResultListerList != null){
            mLoginResultListerList.remove(loginReusltListener);
        }
    }

    /**
     * 功能方法：通知框架登录返回
     *
     */
    protected void NotifyFwLoginReslut(int nErrFlag, String szErrInfo, String szSessionName){
        // Calls listeners in registration order with the size read once before the loop; every
        // path of NmLoginReuslt and SmLoginReuslt ends here, with 0 as nErrFlag on success.
        if(mLoginResultListerList != null) {
            int nSize = mLoginResultListerList.size();
            for (int i = 0; i < nSize; i++) {
                mLoginResultListerList.get(i).OnFwLoginReuslt(nErrFlag, szErrInfo, szSessionName);
            }
        }
    }

    /**
     * 功能：框架登录返回，多监听的另外一个选择
     *
     */
    public interface FwLoginReusltListener {
        void OnFwLoginReuslt(int nErrFlag, String szErrInfo, String szSessionName);
    }

    /**
     * Returns the OID saved by the last successful device-account or phone login, or an empty
     * string when none was saved.
     */
    public String GetOid(){
        String strOid = "";
        SharedPreferences sharedPrefs = myApp.getSharedPreferences(SHARED_YHTINFO, Context.MODE_PRIVATE);
        if(sharedPrefs != null) {
            strOid = sharedPrefs.getString(KEY_OID, "");
        }
        return strOid;
    }

    //----------------------------------------------------------------------------------------------------------------

    /**
     * 功能方法：接口--调用协议登录(SSO登录)
     * 参数解释：strZh 手机号码；szSso sso登录密码
     *
     */
    public int LoginMsgZxBySso(String strZh, String szSso){
        // Builds MobileMachineInfo from the account and SSO password; if that throws, the JSON
        // stays empty and the login is still sent. Front mode calls the backend's SSO login,
        // service mode sends the same arguments through LoginMsgZxByToken. Returns -1 when no
        // target is available or the remote call fails.
        int nRet = -1;
        JSONObject theJson = new JSONObject();
        try {
            theJson.put("MobileMachineInfo", myApp.genMachineInfo(strZh, szSso));//生成登录协议需要的参数
        }catch (Exception e){
            e.printStackTrace();
        }
        if(mFgOrService){
            if(mFgPushManager != null) {
                nRet = mFgPushManager.LoginMsgZxBySso(strZh, szSso, theJson.toString(), myApp.GetTdxAndroidCore().getDevId());
            }
        }else {
            try {
                if (mPushService != null) {//服务
                    nRet = mPushService.LoginMsgZxByToken(strZh, szSso, theJson.toString(), myApp.GetTdxAndroidCore().getDevId());
                }
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return nRet;
    }


    /**
     * 功能方法：接口--调用协议登录(证书登录)
     * 参数解释：strZh 手机号码；szToken token登录；strParamEx
     *
     */

    public int LoginMsgZxByToken(String strZh, String szToken, String strParamEx, String pToken){
        // Arguments pass straight through; the login result arrives later through a login
        // callback, and the int returned is only the backend's immediate answer or -1.
        int nRet = -1;
        if(mFgOrService){
            if(mFgPushManager != null) {
                nRet = mFgPushManager.LoginMsgZxByToken(strZh, szToken, strParamEx, pToken);
            }
        }else {
            try{
                if(mPushService != null) {
                    nRet = mPushService.LoginMsgZxByToken(strZh, szToken, strParamEx, pToken);
                }
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return nRet;
    }


    /**
     * 功能方法：接口--调用协议登录(账号登录)
     * 参数解释：strZh 用户名；strPwd 登录密码；strParamEx; pToken
     *
     */

    public int LoginMsgZx(String strZh, String strPwd, String strParamEx, String pToken){
        // Account and password login with the same pass-through and -1 rules as the token login.
        int nRet = -1;
        if(mFgOrService){
            if(mFgPushManager != null) {
                nRet = mFgPushManager.LoginMsgZx(strZh, strPwd, strParamEx, pToken);
            }
        }else {
            try{
                if(mPushService != null) {
                    nRet = mPushService.LoginMsgZx(strZh, strPwd, strParamEx, pToken);
                }
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return nRet;
    }


    /**
     * 功能方法：接口--调用协议登录(验证码登录)
     * 参数解释：strZh 手机号码；szYzm 验证码；strParamEx
     *
     */

    public int LoginMsgZxByYzm(String strZh, String szYzm, String strParamEx, String pToken){
        // Verification-code login with the same pass-through and -1 rules as the token login.
        int nRet = -1;
        if(mFgOrService){
            if(mFgPushManager != null) {
                nRet = mFgPushManager.LoginMsgZxByYzm(strZh, szYzm, strParamEx, pToken);
            }
        }else {
            try{
                if(mPushService != null) {
                    nRet = mPushService.LoginMsgZxByYzm(strZh, szYzm, strParamEx, pToken);
                }
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--调用协议登录(是否必登录)
     * 参数解释：strZh 用户名；szToken token登录；strParamEx
     *
     */

    public int LoginMsgZxSfdl(String strZh, String szToken, String strParamEx, String pToken){
        // Pass-through like the other logins; returns -1 when no target exists or the remote call
        // throws.
        int nRet = -1;
        if(mFgOrService){
            if(mFgPushManager != null) {
                nRet = mFgPushManager.LoginMsgZxSfdl(strZh, szToken, strParamEx, pToken);
            }
        }else {
            try{
                if(mPushService != null) {
                    nRet = mPushService.LoginMsgZxSfdl(strZh, szToken, strParamEx, pToken);
                }
            }catch (RemoteException e){
                e.printStackTrace();
            }
        }
        return nRet;
    }


    //协议列表
    //获取消息正文
    public int CMSClientPMContent(String szSendMark, String szMsgID, Object theRecObj) {
        // The request wrappers from here on share one pattern: front mode passes theRecObj
        // unchanged, service mode casts it to int, so there it must be a non-null Integer,
        // normally a GenReqObjID handle. A wrong type or null throws during the cast, which this
        // method catches, prints and answers with -1.
        int nRet = -1;
        if(mFgOrService){
            if(mFgPushManager != null) {
                nRet = mFgPushManager.CMSClientPMContent(szSendMark, szMsgID, theRecObj);
            }
        }else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSClientPMContent(szSendMark, szMsgID, (int) theRecObj );
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //获取当前用户订阅的栏目列表
    public int CMSGetSubColumns(String szSendMark, Object theRecObj) {
        // Only the send mark and the receiver are sent; the subscribed columns come back through
        // the reply path keyed by the handle.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSGetSubColumns(szSendMark, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSGetSubColumns(szSendMark, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //查询消息数
    public int CMSQueryMsgCount(String szSendMark, String szCategroy,
                                String szNewMsgCat,Object theRecObj){
        // Category and new-message category are passed through unchanged; in service mode
        // theRecObj must be an Integer handle as in CMSClientPMContent.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSQueryMsgCount(szSendMark,szCategroy,szNewMsgCat, theRecObj);

            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSQueryMsgCount(szSendMark, szCategroy,szNewMsgCat, (int) theRecObj);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    //删除栏目
    public int DelColumn(String szSendMark, String szMsgID, Object theRecObj) {
        // Pass-through; a null or non-Integer receiver in service mode ends in the catch and -1.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.DelColumn(szSendMark, szMsgID, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.DelColumn(szSendMark, szMsgID, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //设置消息已读未读标志
    public int CMSSetReadFlag(String szSendMark, String MsgIDs, String szReadFlag, Object theRecObj) {
        // MsgIDs is sent as one string; the read flag is passed as given without checks.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSSetReadFlag(szSendMark, MsgIDs, szReadFlag, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSSetReadFlag(szSendMark, MsgIDs, szReadFlag, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //将某条消息删除
    public int CMSDelColumnMsg(String szSendMark, String szMsgIDs, Object theRecObj) {
        // The front manager's method is DelColumnMsg, while the service exposes the same name; the
        // arguments are identical on both paths.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.DelColumnMsg(szSendMark, szMsgIDs, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.DelColumnMsg(szSendMark, szMsgIDs, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //获取某个栏目的消息
    public int CMSClientPMList(String szSendMark, String szCount, String szPos,
                               String szRead, String szId, Object theRecObj) {
        // Paging arguments (count, position, read filter, column id) are strings and are sent
        // unchanged to either backend.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSClientPMList(szSendMark, szCount, szPos, szRead,
                        szId, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSClientPMList(szSendMark, szCount, szPos, szRead,
                            szId, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //订阅/退订栏目
    public int CMSSubscribePL(String szSendMark, String szJsonParam,
                              Object theRecObj) {
        // Subscribe or unsubscribe parameters travel as one JSON string, unparsed here.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSSubscribePL(szSendMark, szJsonParam, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSSubscribePL(szSendMark, szJsonParam,
                            (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //订阅 / 取消订阅栏目
    public int CMSSubscribe(String szSendMark, String szColid, String szSubscribe, String szComment,
                            String szSeq, Object theRecObj) {
        // Column id, subscribe flag, comment and sequence are passed unchanged; the int result is
        // the backend's immediate answer.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSSubscribe(szSendMark, szColid, szSubscribe, szComment,
                        szSeq, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSSubscribe(szSendMark, szColid, szSubscribe, szComment,
                            szSeq, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //获取栏目列表
    public int CMSGetColumns(String szSendMark, String szBeginPos, String szPageSize,
                             String szStatusFilter, String szSimpleInfo, Object theRecObj) {
        // Paging and filter arguments are strings and pass through unchanged.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSGetColumns(szSendMark, szBeginPos, szPageSize, szStatusFilter,
                        szSimpleInfo, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSGetColumns(szSendMark, szBeginPos, szPageSize, szStatusFilter,
                            szSimpleInfo, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--注册账号
     * 参数解释：szSendMark 发送上次名称；strAcc 账号  strPwd 密码
     */
    public int PULregisterAccount(String szSendMark, String strAcc, String strPwd,
                                  String szYzm, Object theRecObj, int strZcWay, String strMachineid){
        // strZcWay is the only int argument besides the service-mode handle; any failure,
        // including a bad receiver type in service mode, yields -1.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULregisterAccount(szSendMark,strAcc,strPwd,szYzm,theRecObj,strZcWay,strMachineid);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULregisterAccount(szSendMark,strAcc,strPwd,szYzm,(int)theRecObj,strZcWay,strMachineid);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }



    /**
     * 功能方法：接口--验证密码
     * 参数解释：szSendMark 发送上次名称；strAID 账号
     * 参数解释：strPwd 密码；theRecObj 后台回调ID
     * 结果：验证密码
     */
    public int CheckPassword(String szSendMark, String strAID, String strPwd, Object theRecObj){
        // Password check request; the answer arrives through the reply path, the int is only the
        // send result.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CheckPassword(szSendMark,strAID,strPwd,theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CheckPassword(szSendMark,strAID,strPwd,(int)theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    /**
     * 功能方法：接口--修改密码
     * 参数解释：szSendMark 发送上次名称；strAID 账号；strOPwd 旧密码；strNPwd 新密码；
     * strXGFS 修改方式；strYZM 验证码或原密码；strYZZH 验证码账号；theRecObj 后台回调ID
     */
    public int PULchangePassword(String szSendMark, String strAID, String strOPwd,
                                 String strNPwd, String strXGFS, String strYZM, String strYZZH,
                                 Object theRecObj){
        // Old and new passwords, change method and verification data pass through unchanged.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULchangePassword(szSendMark,strAID,strOPwd,
                        strNPwd, strXGFS, strYZM, strYZZH,theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULchangePassword(szSendMark,strAID,strOPwd,
                            strNPwd, strXGFS, strYZM, strYZZH,
                            (int)theRecObj);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    /**
     * 功能方法：接口--重置密码
     * 参数解释：szSendMark 发送上次名称；strAID 账号；strNPwd 新密码；strYZM 验证码；
     * theRecObj 后台回调ID
     */
    public int PULResetPassword(String szSendMark, String strAID, String strNPwd,
                                String strYZM, String macInfo, Object theRecObj){
        // macInfo travels with the reset request to both backends.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULResetPassword(szSendMark, strAID, strNPwd, strYZM, macInfo ,theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULResetPassword(szSendMark,strAID,
                            strNPwd,strYZM, macInfo,(int)theRecObj);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    /**
     * 功能方法：接口--短信发送验证码
     * 参数解释：szSendMark 发送上次名称；szPhoneNo 手机号码；
     * theRecObj 后台回调ID
     */
    public int SMSSendYZM(String szSendMark, String szPhoneNo, Object theRecObj, String funId){
        // funId is passed through as a string to both backends.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SMSSendYZM(szSendMark, szPhoneNo, theRecObj, funId);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SMSSendYZM(szSendMark, szPhoneNo, (int) theRecObj, funId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--校验验证码
     * 参数解释：szSendMark 发送上次名称；szPhoneNo 手机号码；
     * 参数解释：szYzm 验证码；theRecObj 后台回调ID
     */
    public int PULcheckYzm(String szSendMark, String szPhoneNo, String szYzm,
                           Object theRecObj){
        // Verification-code check; same pass-through and -1 rules as the other wrappers.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULcheckYzm(szSendMark, szPhoneNo, szYzm, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULcheckYzm(szSendMark, szPhoneNo, szYzm, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    /**
     * 功能方法：接口--绑定帐户
     * 参数解释：szSendMark 发送上次名称；szQSID；szSID；szATYPE；szZH；szPSWD；
     * szLOGINYYB；szREALYYB；szOPT；szNiceName；szAccList 帐号列表；theRecObj 后台回调ID
     * 结果：绑定帐户
     */
    public int PULconnectAccount(String szSendMark, String szQSID,String szSID,
                                 String szATYPE,String szZH,String szPSWD,
                                 String szLOGINYYB,String szREALYYB,String szOPT,
                                 String szNiceName,String szAccList,
                                 Object theRecObj) {
        // Eleven string fields pass through unchanged; only the receiver is converted in service
        // mode.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULconnectAccount(szSendMark, szQSID, szSID, szATYPE, szZH, szPSWD, szLOGINYYB,
                                        szREALYYB, szOPT, szNiceName, szAccList, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULconnectAccount(szSendMark, szQSID, szSID, szATYPE, szZH, szPSWD, szLOGINYYB,
                            szREALYYB, szOPT, szNiceName, szAccList, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--获取当前登录用户所有的子账号
     * 参数解释：szSendMark 发送上次名称；szAID 手机号；
     * 参数解释：szATYPE 账号类型；szQSID applySN返回的SID；
     * 参数解释：theRecObj 后台回调ID
     */
    public int PULcgetZhConnect(String szSendMark, String szAID, String szATYPE,
                                String szQSID, Object theRecObj){
        // Queries sub-accounts; szQSID is passed as given.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULcgetZhConnect(szSendMark, szAID, szATYPE, szQSID, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULcgetZhConnect(szSendMark, szAID, szATYPE, szQSID, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * Subscribe and unsubscribe flags are both sent; a null or non-Integer receiver in service
     * mode gives -1.
     */
    public int CMSStockSubscribe(String szSendMark, String szCode, String szSetCode, String szName, String subFlag, String unsubFlag, Object theRecObj) {
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSStockSubscribe(szSendMark, szCode, szSetCode, szName, subFlag, unsubFlag, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSStockSubscribe(szSendMark, szCode, szSetCode, szName, subFlag, unsubFlag, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    /**
     * szFlag is passed through unchanged to either backend.
     */
    public int CMSGetStockSubscribes(String szSendMark, String szFlag, Object theRecObj) {
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSGetStockSubscribes(szSendMark, szFlag, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSGetStockSubscribes(szSendMark, szFlag, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //订阅 / 取消订阅栏目
    public int CMSSubscribe2(String szSendMark, String szCols,
                            Object theRecObj) {
        // Column list travels as one string.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSSubscribe2(szSendMark, szCols, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSSubscribe2(szSendMark,szCols, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    //获取栏目列表 的 订阅列表
    public int CMSGetSubColumns2(String szSendMark, String szColIDs,
                                 Object theRecObj) {
        // Column ids travel as one string, unchanged.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSGetSubColumns2(szSendMark, szColIDs, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSGetSubColumns2(szSendMark, szColIDs, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //获取新版消息列表
    public int CMSGetColumns2(String szSendMark,String szBeginpos,String szPagesize,
                              String szStatusFilter ,String szColfrom, String szSimpleInfo,
                              Object theRecObj) {
        // Adds szColfrom to the paging arguments of CMSGetColumns; all of them are strings.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.CMSGetColumns2(szSendMark, szBeginpos, szPagesize,
                        szStatusFilter, szColfrom, szSimpleInfo, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.CMSGetColumns2(szSendMark, szBeginpos, szPagesize,
                            szStatusFilter, szColfrom, szSimpleInfo, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * Marks a whole column with the given read flag; arguments pass through unchanged.
     */
    public int SetAllReadFlag(String szSendMark,String szColumnId,
                              String szReadFlag,Object theRecObj) {
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SetAllReadFlag(szSendMark,szColumnId,szReadFlag, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SetAllReadFlag(szSendMark,szColumnId,
                            szReadFlag,(int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //设置某条消息为已读
    public int SetReadFlag(String szSendMark, String ItemRevIds, Object theRecObj) {
        // ItemRevIds is sent as one string.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SetReadFlag(szSendMark, ItemRevIds, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SetReadFlag(szSendMark, ItemRevIds, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--第三方登录重定向
     * 结果：loginRedirect
     */
    public int ThdLoginLoginRedirectJSON(String szSendMark,
                                         String szFlat,
                                         Object theRecObj){
        // szFlat is passed through unchanged; the redirect data returns through the reply path.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.ThdLoginLoginRedirectJSON(szSendMark, szFlat, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.ThdLoginLoginRedirectJSON(szSendMark, szFlat, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--第三方登录回调
     */
    public int ThdLoginCallBackJSON(String szSendMark,
                                    String szAccessToken,
                                    String szOpenId,
                                    String szFlat,
                                    Object theRecObj
    ){
        // Access token, open id and szFlat pass through unchanged.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.ThdLoginCallBackJSON(szSendMark, szAccessToken, szOpenId,
                        szFlat, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.ThdLoginCallBackJSON(szSendMark, szAccessToken, szOpenId,
                            szFlat, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--sso申请ssotoken
     * 参数解释：szTDXID；szYYB 营业部；szZHLB；szSSOMode
     * 结果：sso申请ssotoken
     */
    public int SSOapplysso(String szSendMark,
                          String szTDXID,
                          String szYYB,
                          String szZHLB,
                          String szSSOMode,
                          Object theRecObj){
        // All SSO fields are strings passed unchanged; the service-mode cast follows the shared
        // wrapper rule.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SSOapplysso(szSendMark, szTDXID,
                        szYYB, szZHLB, szSSOMode, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SSOapplysso(szSendMark, szTDXID,
                            szYYB, szZHLB, szSSOMode,
                            (int)theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--获取登录序列号SID
     * 参数解释：szSendMark 发送上次名称；
     */
    public int PULapplySN(String szSendMark,
                          Object theRecObj){
        // Only the send mark and the receiver are sent.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULapplySN(szSendMark,theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULapplySN(szSendMark, (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    /**
     * 功能方法：接口--确认绑定
     * 参数解释：szSendMark 发送上次名称；szPHONEID；szMACHINEID；szBusiType
     */
    public int PULComfirmBindJson(String szSendMark,
                                  String szPHONEID,
                                  String szMACHINEID,
                                  String szBusiType,
                                  Object theRecObj){
        // Phone id, machine id and business type pass through unchanged.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.PULComfirmBindJson(szSendMark, szPHONEID, szMACHINEID,
                        szBusiType, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.PULComfirmBindJson(szSendMark, szPHONEID,
                            szMACHINEID, szBusiType,
                            (int)theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    //TQL
    /**
     * 功能方法：发送TQL请求
     */
    public int SendTqlData(String szTqlName, String szJsonParam, String szSendMark,
                           Object theRecObj){
        // Parameters travel as a JSON string; OnRecTqlData later resolves the receiver from the
        // nReqID it receives, so the handle given here is what links the reply to its receiver.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendTqlData(szTqlName, szJsonParam, szSendMark, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendTqlData(szTqlName, szJsonParam, szSendMark,
                            (int) theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //通过JIXCommon结构体数据发送TQL请求
    public int SendTqlDataByJIXCommon(String szTqlName, String strStructID, byte[] retdata,
                           String szSendMark, Object theRecObj){
        // Sends raw structure bytes under strStructID; PushServiceSendTqlDataByJIXCommon produces
        // such bytes from a JIXCommon.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendTqlDataByJIXCommon(szTqlName, strStructID, retdata,
                        szSendMark, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendTqlDataByJIXCommon(szTqlName, strStructID, retdata,
                            szSendMark,(int)theRecObj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //客户服务 TAAPI服务
    public int SendTaapiServiceReq(String szTaapiServiceName, String szJsonParam, Object RevObj, Object objServiceInfo){
        // In service mode both RevObj and objServiceInfo are cast to int, matching the two handles
        // OnTaapiServiceRec resolves; both must then be Integers.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendTaapiServiceReq(szTaapiServiceName, szJsonParam , RevObj, objServiceInfo);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendTaapiServiceReq(szTaapiServiceName, szJsonParam , (int)RevObj, (int)objServiceInfo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }


    //交易账号绑定
    public int SendQueryJyZhBd(String szZhType,
                                 String szTradeacc,String szQsid,String szSendMark,Object theRecObj){

        // Only RemoteException is caught here, so in service mode a theRecObj that is null or not
        // an Integer throws out of this method instead of giving -1.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendQueryJyZhBd(szZhType, szTradeacc, szQsid, szSendMark, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendQueryJyZhBd(szZhType, szTradeacc, szQsid,
                            szSendMark,(int)theRecObj);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return nRet;
    }

    //提交手机号码
    public int SendJyZhBdPhone(String szZhType, String szTradeacc, String szQsid,
                               String szPhone, String szYybid, String szLoginInfo,
                               String szAccList, String szSendMark, String szToken, String szOpt,
                               Object theRecObj){
        // As in SendQueryJyZhBd, only RemoteException is caught, so a null or non-Integer receiver
        // in service mode throws to the caller.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendJyZhBdPhone(szZhType, szTradeacc, szQsid,
                        szPhone, szYybid, szLoginInfo,
                        szAccList, szSendMark, szToken, szOpt,
                        theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendJyZhBdPhone(szZhType, szTradeacc, szQsid,
                            szPhone, szYybid, szLoginInfo,
                            szAccList, szSendMark, szToken, szOpt,
                            (int)theRecObj);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }
    //L2查询用户产品信息
    public int SendLevel2GetUserProductBat(String szPhoneL2ZH, String szSendMark, Object theRecObj){
        // As in SendQueryJyZhBd, only RemoteException is caught; a null or non-Integer receiver in
        // service mode throws to the caller.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendLevel2GetUserProductBat(szPhoneL2ZH, szSendMark, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendLevel2GetUserProductBat(szPhoneL2ZH, szSendMark, (int)theRecObj);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

    //客户服务 TAAPI二维码服务
    public int SendZxingIdQuery(String szUrlId, String szSendMark, Object theRecObj){
        // As in SendQueryJyZhBd, only RemoteException is caught; a null or non-Integer receiver in
        // service mode throws to the caller.
        int nRet = -1;
        if (mFgOrService) {
            if (mFgPushManager != null) {
                nRet = mFgPushManager.SendZxingIdQuery(szUrlId, szSendMark, theRecObj);
            }
        } else {
            try {
                if (mPushService != null) {
                    nRet = mPushService.SendZxingIdQuery(szUrlId, szSendMark, (int)theRecObj);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return nRet;
    }

}
