/*
 * Wraps the session manager protocol of the transaction engine so the app can log into message
 * site 200 and send named request functions built as JSON. The constructor calls
 * SetSessionListener, which fetches the protocol, creates the notifier and registers push and
 * login callbacks, so tdxTx.mtdxTxEngine must be ready before construction. The login and quit
 * methods decide the current session name in mSzCurSession, and every request method sends to that
 * session. Incoming pushes go one of two ways: if they carry an "IMS." marker they go to the
 * registered listener, and otherwise ResolverPushTxt parses them into a notification and may also
 * store them.
 */
package com.syvitix.ForegroundYht;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxDyzxdatabase.tdxDyzxInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgNotifier;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FgYhtManager
{	
	public static final String SM_ACTIVITY_CONTENT = "SM_Activity_Content";
	public static final String SM_CLICK_CONTENT = "SM_Click_Content";
	
	public static final String PUSH_SERVICE = "com.syvitix.pushclient.PushService";
	public static final String DATA_URL = "/data/data/";
	/**
	 * Unlike the neighbouring path constants this field is not final, so any code can reassign it
	 * at runtime.
	 */
	public static String SDCARD_URL = "/sdcard/Android/";
	public static final String MSG_MSGID = "tdxmsg_msgID";
	/**
	 * Site id passed to ConnSession and to every LoginServer call made by this class.
	 */
	public static final int MSG_SITEID = 200;
	/**
	 * Fixed session names; the LoginMsgZxEx branch for a current session other than
	 * YHT_SSSESSION_NM also uses YHT_SSSESSION_SM as the prefix of numbered names such as
	 * "yht_session_sm1".
	 */
	public static final String YHT_SSSESSION_NM="yht_session_nm";//非免密
	public static final String YHT_SSSESSION_SM="yht_session_sm";//免密
	/**
	 * Target session of every request method. It starts on the non-password-free name, and only
	 * QuiteNmYht, QuiteTransitionSm and NmLoginYht change it; LoginMsgZxEx reads it but never
	 * writes it.
	 */
	private String mSzCurSession = YHT_SSSESSION_NM;
	/**
	 * Login mode codes for LoginMsgZxEx; each code picks one switch branch there and decides
	 * whether the session name can be numbered.
	 */
	public static final int TDXKEY_TOKENLOGIN = 1;//token方式
	public static final int TDXKEY_MMLOGIN = 2;//密码方式
	public static final int TDXKEY_YZMLOGIN = 3;//短信验证码
	public static final int TDXKEY_SFLOGIN = 4;//身份验证
	public static final int TDXKEY_SSOLOGIN = 5;//SSOToken
	
	protected static final boolean mbDebugMode = false;
	
	private String mstrEngine = "";
	private String mUserRootPath = "";//用户根目录
	private String mCachePath = "";//保存缓存的目录
	/**
	 * Created in SetSessionListener; ResolverPushTxt hands each parsed push to it as a Bundle.
	 */
	private MsgNotifier mMsgNotifier = null;
	/**
	 * Fetched from the engine in SetSessionListener. Only ConnectYht and QuiteSession test it for
	 * null; every other caller dereferences it directly, so requests depend on the engine having
	 * returned a protocol.
	 */
	private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;
	private Context mContext = null;
	/**
	 * Filled by casting the application context, so construction throws ClassCastException when
	 * the application object is not an App.
	 */
	private App myApp = null;
	/**
	 * Set through SetTdxMsgServiceMangagerLinster; both registered callbacks check it for null, so
	 * pushes and login results that arrive before it is set are not forwarded.
	 */
	private tdxMsgServiceMangagerLinster mTdxMsgServiceMangagerLinster = null;
	static {
		// Runs once when the class is first initialised; if the native library cannot be found,
		// loading the class fails with UnsatisfiedLinkError.
		System.loadLibrary("pushclient");
	}

	/**
	 * Stores the context before calling SetSessionListener, because that method builds the
	 * MsgNotifier from mContext.
	 */
	public FgYhtManager(Context context)
	{
		mContext = context;
		myApp = (App)context.getApplicationContext();
		SetSessionListener();
	}

	public void ConnectYht()
	{
		if (mTdxSessionMgrProtocol!=null)
		{
			// Opens the connection to the message site with an empty string and 0 as the extra
			// arguments; nothing happens while no protocol is present.
			mTdxSessionMgrProtocol.ConnSession(MSG_SITEID,"",0);
		}
	}
	//退出非免密会话
	public void QuiteNmYht()
	{
		// After the non-password-free session is closed, later requests are sent to the fixed
		// password-free session name.
		QuiteSession(YHT_SSSESSION_NM);
		mSzCurSession = YHT_SSSESSION_SM;
	}
	//退出免密当前会话
	public void QuiteTransitionSm(String szSessionName)
	{
		// Closes whatever session is current and then points requests at the caller's name. For
		// example, when current is "yht_session_sm" and the caller passes "yht_session_sm1", built
		// by LoginMsgZxEx after one increment, later requests go to "yht_session_sm1".
		QuiteSession(mSzCurSession);
		mSzCurSession = szSessionName;
	}
	//退出会话
	public void QuiteSession(String szSession)
	{
		App.Log("","==MSG==QuiteSession=="+szSession );
		// A null name is ignored after it has been logged, so the method can be called before any
		// session exists.
		if (mTdxSessionMgrProtocol!=null && szSession!=null)
		{
			mTdxSessionMgrProtocol.QuiteSession(szSession);
		}
	}
	//非免密登录
	public int NmLoginYht(String szZh,String szMachineInfo,String ptoken)
	{
		// Stays -1 when building the JSON throws before LoginServer runs; otherwise it takes the
		// server result, where 1 means success.
		int n=-1;
		// Any existing session with this name is closed before logging in again under the same
		// name, and requests are pointed back at it.
		QuiteSession(YHT_SSSESSION_NM);
		mSzCurSession = YHT_SSSESSION_NM;
		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
		try {
			aJosnIXComm.Add("LoginType", "99");
			aJosnIXComm.Add("MobileMachineInfo", szMachineInfo);
			aJosnIXComm.Add("PTYPE", "3");//固定传3
			aJosnIXComm.Add("PTOKEN", ptoken);
			aJosnIXComm.Add("SSOMode", "2");
			String strOid = "";
			// OID comes from the private preferences file "SHARED_YHTINFO" (mode 0 is
			// Context.MODE_PRIVATE); if it was never stored, an empty string is sent.
			strOid= myApp.getSharedPreferences("SHARED_YHTINFO",
				0).getString("KEY_OID", "");
			aJosnIXComm.Add("OID", strOid);
			aJosnIXComm.Add("CHANNEL", "2");
			tdxJsonIXComm ATTACHIXComm = new tdxJsonIXComm();
			// The login object is serialised to text, and that text becomes the string value of
			// "tdx_attach" in a second object, so the server receives the fields as JSON nested
			// inside a string.
			ATTACHIXComm.Add("tdx_attach",aJosnIXComm.GetJosnObj().toString());
			// The session is always YHT_SSSESSION_NM, matching the mSzCurSession value set above;
			// unlike LoginMsgZxEx there is no numbered name here.
			n = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_NM,ATTACHIXComm.GetJosnObj().toString());
			if (n==1)
				App.Log("","==MSG==Suc=NM="+n );
			else
				App.Log("","==MSG==Fail=NM="+n );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return n;
	}
	//免密登录SSOToken
	public int LoginMsgZxBySso(String strZh,String szToken,String strParamEx,String pToken)
	{
		// Every wrapper places its credential in the szToken position and passes empty strings for
		// strPwd and szYzm, so the value always ends up in the "Token" field; only the mode code
		// differs between wrappers.
		return LoginMsgZxEx(strZh,"", szToken, "", strParamEx, pToken, TDXKEY_SSOLOGIN);
	}
	//免密登录 Token
	public int LoginMsgZxByToken(String strZh,String szToken,String strParamEx,String pToken)
	{
		return LoginMsgZxEx(strZh,"", szToken, "", strParamEx, pToken, TDXKEY_TOKENLOGIN);
	}
	//密码登录方式
	public int LoginMsgZx(String strZh,String strPwd,String strParamEx,String pToken)
	{
		// The password also travels in the szToken slot, so it is sent under "Token" and marked by
		// LoginType "1" and EncryptType "1".
		return LoginMsgZxEx(strZh,"", strPwd, "", strParamEx, pToken, TDXKEY_MMLOGIN);
	}
	//手机短信验证码登录
	public int LoginMsgZxByYzm(String strZh,String szYzm,String strParamEx,String pToken)
	{
		// The SMS code is sent under "Token" as well; LoginType "3" tells the server how to read
		// it.
		return LoginMsgZxEx(strZh,"", szYzm, "", strParamEx, pToken, TDXKEY_YZMLOGIN);
	}
	//身份验证登录
	public int LoginMsgZxSfdl(String strZh,String szToken,String strParamEx,String pToken)
	{
		return LoginMsgZxEx(strZh,"", szToken, "", strParamEx, pToken, TDXKEY_SFLOGIN);
	}
	/**
	 * Builds two objects. The outer one holds Token, the mode fields, the caller's extra
	 * parameters and a "tdx_attach" string. The attach object holds PTYPE, OID, PTOKEN "-1",
	 * CHANNEL and LoginType. Returns -1 if building the JSON fails, and otherwise the LoginServer
	 * result.
	 */
	private int LoginMsgZxEx(String strMsgZh,String strPwd,String szToken,String szYzm,String strParamEx,String pToken,int LoginMode)
	{
		int n=-1;
		tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();
		tdxJsonIXComm AttachIXComm = new tdxJsonIXComm();
		try {
			String strMachineInfo = myApp.genMachineInfo(strMsgZh,strMsgZh);
			String strOid = "";
			strOid= myApp.getSharedPreferences("SHARED_YHTINFO",
					0).getString("KEY_OID", "");	
			AttachIXComm.Add("PTYPE", "3");//固定传3
			AttachIXComm.Add("OID", strOid);
			AttachIXComm.Add("PTOKEN", "-1");
			AttachIXComm.Add("CHANNEL", "2");
			
			aJosnIXComm.Add("Token",szToken);	
			Log.d("XXF", "==实名strMachineInfo==="+strMachineInfo+"===LoginMode=="+LoginMode);
			// Mode mapping: password gives LoginType 1 plus account fields and SSOMode 2; token
			// gives 2; SMS code gives 3 plus account fields and SSOMode 2; identity gives 5; SSO
			// gives 2 with SSOMode 9. An unknown mode adds no LoginType at all.
			switch(LoginMode)
			{
			case TDXKEY_MMLOGIN:
				AttachIXComm.Add("LoginType", "1");
				AttachIXComm.Add("EncryptType", "1");
				aJosnIXComm.Add("InputZH",strMsgZh);
				aJosnIXComm.Add("InputZHLB", "340");
				aJosnIXComm.Add("SSOMode", "2");
				break;
			case TDXKEY_TOKENLOGIN:
				AttachIXComm.Add("LoginType", "2");
				break;
			case TDXKEY_YZMLOGIN:
				AttachIXComm.Add("LoginType", "3");
				aJosnIXComm.Add("SSOMode", "2");
				aJosnIXComm.Add("InputZH",strMsgZh);
				aJosnIXComm.Add("InputZHLB", "340");
				break;
			case TDXKEY_SFLOGIN:
				AttachIXComm.Add("LoginType", "5");
				break;
			case TDXKEY_SSOLOGIN:
				AttachIXComm.Add("LoginType", "2");
				aJosnIXComm.Add("SSOMode", "9");
				break;
			default:
				break;
			}
			
			// Extra parameters are added after the mode fields and before tdx_attach; a caller key
			// that repeats one already set goes through Add a second time, with whatever result
			// tdxJsonIXComm.Add gives.
			AddParamEx(aJosnIXComm,strParamEx);
			aJosnIXComm.Add("tdx_attach",AttachIXComm.GetJosnObj().toString());
			aJosnIXComm.GetJosnObj().toString();
			// Only token and SSO logins may use a numbered session, and only when the current
			// session is not the non-password-free one. All other modes log into the fixed
			// password-free name. mSzCurSession is not changed here; QuiteTransitionSm is what
			// moves requests to another name.
			if(LoginMode == TDXKEY_SSOLOGIN || LoginMode == TDXKEY_TOKENLOGIN){
				//sso或者token登录走此处处理
				if(mSzCurSession.equals(YHT_SSSESSION_NM)){
					//会话为非免密登录
					n = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_SM,aJosnIXComm.GetJosnObj().toString());
				}else{
					//会话为免密登录，使用新的会话名
					mCurSmId++;
					// The counter is incremented before the name is built, so the first numbered
					// login uses "yht_session_sm1" and the second "yht_session_sm2". The counter
					// is never reset, so names keep growing for the life of this manager.
					String nszSessionName =  YHT_SSSESSION_SM + mCurSmId;
					n = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, nszSessionName,aJosnIXComm.GetJosnObj().toString());
				}
			}else{
				//其余登录方式走此处处理
				n = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_SM,aJosnIXComm.GetJosnObj().toString());
			}
			// A result of 1 is logged as success; any other value, including the -1 default, is
			// logged as failure and returned to the caller unchanged.
			if (n==1)
				App.Log("","==MSG==Suc=SM="+n );
			else
				App.Log("","==MSG==Fail=SM="+n );
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return n;
	}
	
	protected void AddParamEx(tdxJsonIXComm theJosnIXComm,String strParamEx)
	{
		// Null or empty extra text adds nothing, so callers may pass "" when they have no extra
		// fields.
		if (theJosnIXComm==null || strParamEx==null) return;
		if (strParamEx.isEmpty()) return;
		try
		{
			JSONObject theParamJson = new JSONObject(strParamEx);
			Iterator<String> set=theParamJson.keys();
			while(set.hasNext()){
				String strKey=set.next();
				// Values are copied as strings with optString. For example, '{"a":1,"b":{"c":2}}'
				// adds a="1" and b='{"c":2}'. Text that is not a JSON object throws at the parse
				// above, which is caught, so nothing is added.
				String strValue=theParamJson.optString(strKey);
				theJosnIXComm.Add(strKey, strValue);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/*
	 * 通过msgid获取一条系统消息内容
	 */
	public int CMSClientPMContent(String szSendMark,String szMsgID,Object theRecObj)
    {
        // Shared request pattern: build the fields, send them to mSzCurSession under a function
        // name, and return the send result. The method returns 0 only when building the JSON
        // throws before sending.
        int n = 0;
        tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        try {
			theJsonIXComm.Add("msg_id", szMsgID);
			// Function names are passed exactly as written, with a dot in some and a colon in
			// others (CMS.ClientPMContent and CMS:GetSubColumns), so keep the spelling exactly
			// when copying one.
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.ClientPMContent", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
        
        return n;
    }

	/*
	 * 获取已订阅的消息栏目列表
	 */
	public int CMSGetSubColumns(String szSendMark,Object theRecObj)
	{
		int n = 0;
        tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        try {
			// r_account is always an empty string, as in the other CMS calls that send it.
			theJsonIXComm.Add("r_account", "");
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetSubColumns", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
        
        return n;
	}
	
	/*
	 * 统计消息数目，szLmId为JSON数组形式的栏目列表
	 */
	public int CMSQueryMsgCount(String szSendMark,String szLmId,String szTotal,Object theRecObj)
	{
		int n = 0;
        tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        try {
        	
			// szLmId must be JSON array text such as "[\"101\",\"102\"]". Malformed text throws
			// JSONException, which is caught, and 0 is returned without anything being sent.
			JSONArray theLmId = new JSONArray(szLmId);
			
			// The parsed array is added as a real JSON array, not as its text, unlike the string
			// fields sent elsewhere.
			theJsonIXComm.Add("columns", theLmId);
			theJsonIXComm.Add("total",szTotal);
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:QueryMsgCount", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
        
        return n;
	}
	/*
	 * 删除一个订阅
	 */
	public int DelColumn(String szSendMark,String szColId,Object theRecObj)
	{
		int n = 0;
        tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        try {
        	theJsonIXComm.Add("col_id",szColId);
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:DelColumn", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
        
        return n;
	}
	//删除消息
	public int DelColumnMsg(String szSendMark,String szMsgId,Object theRecObj)
	{
		int n = 0;
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			// The message id is sent as the whole parameter string, not wrapped in a JSON field.
			// Because the catch takes any Exception, runtime failures inside SendTqlData also lead
			// to a return of 0.
			n =mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:ClientDelMsg",szMsgId,szSendMark,theRecObj);
		}  catch (Exception e) {
			e.printStackTrace();
		}
		return n;
	}
	
	/*
	 * 设置消息已读标记
	 */
	public int CMSSetReadFlag(String szSendMark,String szMsgID,String szReadFlag,Object theRecObj)
	{
		int n = 0;
        tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        try {
			theJsonIXComm.Add("r_account", "");//传空
			theJsonIXComm.Add("msg_id", szMsgID);
			theJsonIXComm.Add("read_flag", szReadFlag);
			
			// The read flag is passed through as given; this class does not check its value.
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.SetReadFlag", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
        
        return n;
	}
	
	/*
	 * 获取消息列表*/
	public int CMSClientPMList(String szSendMark,String szCount,String szPos,String szRead,String szId,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	    int n = 0;	    
	    try {
	        theJsonIXComm.Add("count", szCount);
	        // The column id arrives as szId but is sent under the key "column".
	        theJsonIXComm.Add("column", szId);
	        theJsonIXComm.Add("pos", szPos);
	        theJsonIXComm.Add("read", szRead);	        
	        n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1022", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);	        
	    } catch (JSONException e) {
            e.printStackTrace();
        }
	    return n;
	}
	
	/*
	 * 批量订阅*/
	public int CMSSubscribePL(String szSendMark,String szJsonParam,Object theRecObj)
    {
        // The caller's JSON is sent as given; there is no catch here, so exceptions from the
        // protocol reach the caller.
        int rc = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS:Subscribe",szJsonParam,szSendMark,theRecObj);
        return rc;
    }
	
	/*
	 * 消息栏目订阅
	 * r_account 传空
     * col_id 订阅的栏目ID
     * subscribe 是否订阅
     * comment 订阅备注说明
     * seq 订阅项序号
	 */
	public int CMSSubscribe(String szSendMark,String szColid,String szSubscribe,String szComment,String szSeq,Object theRecObj)
	{
	    
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	    int n = 0;
	    try {
            theJsonIXComm.Add("r_account", "");
            theJsonIXComm.Add("col_id", szColid);
            theJsonIXComm.Add("subscribe", szSubscribe);
            theJsonIXComm.Add("comment", szComment);
            theJsonIXComm.Add("seq", szSeq);
            
            // Same function name as CMSSubscribePL, which takes prebuilt JSON; this method builds
            // one subscription entry itself from the separate fields.
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:Subscribe", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        
	    return n;
	}
	
	/*
	 * 获取所有消息栏目
	 * begin_pos 起始索引
     * page_size 返回最大条数
     * status_filter 状态过滤
	 */
	public int CMSGetColumns(String szSendMark,String szBeginPos,String szPageSize,String szStatusFilter,String szSimpleInfo,Object theRecObj)
	{
	    int n = 0;
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	    try {
            theJsonIXComm.Add("begin_pos", szBeginPos);
            theJsonIXComm.Add("page_size", szPageSize);
            theJsonIXComm.Add("status_filter", szStatusFilter);
            theJsonIXComm.Add("simple_info", szSimpleInfo);
            // Paging values stay strings; how they are interpreted is left to the server.
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetColumns", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        
	    return n;
	}
	
	/*
	 * 注册帐号
	 * AID 账号
	 * YZM 验证码
	 * APASD 帐号密码（strZcWay为0时传入）
	 * */
	public int PULregisterAccount(String szSendMark,String strAcc,String strPwd,String szYzm,Object theRecObj,int strZcWay,String strMachineid)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			// BTYPE and ATYPE are added as numbers here, while PULcheckYzm and PULcget_zh_connect
			// send similar values as strings, so the JSON types sent differ between calls.
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAcc);
			// A way of 0 sends the password along with the code. Any other value drops the
			// password and asks for auto-login with the given machine id. The return is 0 only if
			// building the JSON throws.
			if(strZcWay == 0){
				theJsonIXComm.Add("YZM", szYzm);
				theJsonIXComm.Add("APASD", strPwd);
			}else{
				theJsonIXComm.Add("YZM", szYzm);
				theJsonIXComm.Add("AUTOLOGIN", 1); 
				theJsonIXComm.Add("MACHINEID", strMachineid);
			}
			return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.register_account", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
		
		return 0;
	}
	
	/*
	 * 检测密码合法性
	 * AID 账号 
	 * APASD 帐号密码
	 * */
	public int CheckPassword(String szSendMark,String strAID,String strPwd,Object theRecObj)
	{
		int n = 0;
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAID);
			theJsonIXComm.Add("APASD", strPwd);
			// Sends account and password only for checking; this class does nothing with the
			// reply, which goes to theRecObj.
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.check_password", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}       
		
		return n;
	}
	
	/*
	 * 修改/找回密码
	 * AID- 账号
	 * OPWD- 原密码
	 * NPWD- 新密码
	 * XGFS- 修改方式
	 * YZM- 验证码
	 * YZZH- 验证账号
	 * */
	public int PULchangePassword(String szSendMark,String strAID,String strOPwd,String strNPwd,String strXGFS,String strYZM,String strYZZH,Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int n = 0;
		try {
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAID);
			theJsonIXComm.Add("OPWD", strOPwd);
			theJsonIXComm.Add("NPWD", strNPwd);
			theJsonIXComm.Add("XGFS", strXGFS);
			theJsonIXComm.Add("YZM", strYZM);
			theJsonIXComm.Add("YZZH", strYZZH);
			// Every field is sent even when empty, so one function covers both changing and
			// recovering a password, chosen by XGFS.
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.change_password", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}       
		
		return n;
	}
	
	/*
	 * 重置密码
	 * AID- 账号
	 * APASD- 新密码
	 * YZM- 验证码
	 * MACHINEID 机器码
	 * */
	public int PULResetPassword(String szSendMark,String strAID,String strNPwd,String strYZM,String macInfo,Object theRecObj)
	{
		int n = 0;
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID",strAID);
			theJsonIXComm.Add("APASD",strNPwd);
			theJsonIXComm.Add("YZM",strYZM);
			theJsonIXComm.Add("MACHINEID",macInfo);
			// The new password goes under APASD, the same key that registration uses.
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.reset_password", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);

		} catch (JSONException e) {
			e.printStackTrace();
		}       
		
		return n;
	}
	
	/*
	 * 发送短信验证码*/
	public int SMSSendYZM(String szSendMark,String szPhoneNo,Object theRecObj, String funId)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	    int n = 0;  
	    try {
            theJsonIXComm.Add("PHONE", szPhoneNo);
            theJsonIXComm.Add("FUNCID",funId);
            // FUNCID is supplied by the caller and passed through unchanged to the server.
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.new_yzm", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
	    return n;
	}
	
	/*
	*验证短信码*
	*/
	public int PULcheckYzm(String szSendMark,String szPhoneNo,String szYzm,Object theRecObj)  {
		int n = 0;
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			// ATYPE and BFLAG are sent as strings here, unlike the numeric ATYPE in registration.
			theJsonIXComm.Add("ATYPE", "340");
			theJsonIXComm.Add("AID", szPhoneNo);
			theJsonIXComm.Add("YZM", szYzm);
			theJsonIXComm.Add("BFLAG", "1");
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL:check_yzm", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return n;
	}
	
	
	
	/* 关联绑定*/
	public int PULconnectAccount(String szSendMark,String szQSID,String szSID,String szATYPE,String szZH,String szPSWD,String szLOGINYYB,String szREALYYB,String szOPT,String szNiceName,String szAccList,Object theRecObj)
	{
	    int n = 0;
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	    try {
            theJsonIXComm.Add("BD_QSID", szQSID);
            theJsonIXComm.Add("BD_BTYPE", "0");
            theJsonIXComm.Add("BD_ATYPE", szATYPE);
            theJsonIXComm.Add("BD_AID", szZH);
            // The parameters are not mapped by name: szSID goes to BD_LOGININFO and szNiceName
            // goes to BD_SID. Keep this mapping when changing the call.
            theJsonIXComm.Add("BD_LOGININFO", szSID);
            theJsonIXComm.Add("BD_PSWD", szPSWD);
            theJsonIXComm.Add("BD_LOGINYYB", szLOGINYYB);
            theJsonIXComm.Add("BD_REALYYB", szREALYYB);
            theJsonIXComm.Add("OPT", szOPT);
            theJsonIXComm.Add("BD_SID", szNiceName);
            theJsonIXComm.Add("BD_ACCLIST", szAccList);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.connect_account", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        
	    return n;
	}
	
	/* 查询用户绑定的账户信息*/
	public int PULcgetZhConnect(String szSendMark,String szAID,String szATYPE,String szQSID,Object theRecObj){

		int n = 0;
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	    try {
			// BTYPE is a string in this call, while the password calls send the number 300.
			theJsonIXComm.Add("BTYPE", "300");
			theJsonIXComm.Add("ATYPE", szATYPE);
			theJsonIXComm.Add("AID", szAID);
			theJsonIXComm.Add("QSID", szQSID);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.cget_zh_connect", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        
	    return n;
		
	}
	//个股订阅
	public int CMSStockSubscribe(String szSendMark,String szCode,String szSetCode,String szName,String subFlag,String unsubFlag,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("r_account","");
            theJsonIXComm.Add("stock_code",szCode);
            theJsonIXComm.Add("set_code",szSetCode);
            theJsonIXComm.Add("stock_name",szName);
            // Subscribe and unsubscribe flags are separate fields, both passed through unchanged.
            theJsonIXComm.Add("sub_flag",subFlag);
            theJsonIXComm.Add("unsub_flag",unsubFlag);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:StockSubscribe", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	
	//获取个股订阅栏目
	public int CMSGetStockSubscribes(String szSendMark,String szFlag,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("r_account", "");
            theJsonIXComm.Add("flag", szFlag);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetStockSubscribes", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	
	//资讯栏目批量订阅
	public int CMSSubscribe2(String szSendMark,String szJsonParam,Object theRecObj)
	{
	    // Like CMSSubscribePL, this passes the caller's JSON unchanged and has no exception
	    // handling.
	    int rc = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"CMS:Subscribe2",szJsonParam,szSendMark,theRecObj);
        return rc;
	}
	
	//获取资讯栏目列表
	public int CMSGetSubColumns2(String szSendMark,String szColFrom,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("r_account", "");
            theJsonIXComm.Add("col_from", szColFrom);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetSubColumns2", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	
	//查询栏目列表
	public int CMSGetColumns2(String szSendMark,String szBeginpos,String szPagesize,String szStatusFilter,String szColfrom,String szSimpleInfo,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("r_account", "");
            theJsonIXComm.Add("begin_pos", szBeginpos);
            theJsonIXComm.Add("page_size", szPagesize);
            theJsonIXComm.Add("status_filter", szStatusFilter);
            theJsonIXComm.Add("col_from", szColfrom);
            theJsonIXComm.Add("simple_info", szSimpleInfo);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetColumns2", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	
	//全部已读and全部未读
	public int SetAllReadFlag(String szSendMark,String szColumnId,String szReadFlag,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("column", szColumnId);
            theJsonIXComm.Add("read_flag", szReadFlag);
            // Uses a numeric function name; the column and flag apply to all messages of that
            // column at once.
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1019", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	/* 消息为已读
	 * */
	public int SetReadFlag(String szSendMark,String MsgId,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            // As in DelColumnMsg, the raw id string is the whole parameter, and any Exception
            // leads to a return of 0.
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1018", MsgId, szSendMark, theRecObj);
        } catch (Exception e) {
            e.printStackTrace();
        }       
        return n;
	}
	/*三方登录重定向
	 * */
	public int ThdLoginLoginRedirectJSON(String szSendMark,String szFlat,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            // The caller's value is sent under the key "flat", the same key used by
            // ThdLoginCallBackJSON.
            theJsonIXComm.Add("flat", szFlat);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "ThdLogin:LoginRedirectJSON", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	
	
	/*三方登录回调
     * */
    public int ThdLoginCallBackJSON(String szSendMark,String szAccessToken,String szOpenId,String szFlat,Object theRecObj)
    {
        tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("accessToken", szAccessToken);
            theJsonIXComm.Add("openId",szOpenId);
            theJsonIXComm.Add("flat", szFlat);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "ThdLogin:CallBackJSON", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
    }
	
	/* 申请SSO码
	 * */
	public int SSOapplysso(String szSendMark,String szTDXID,String szYYB,String szZHLB,String szSSOMode,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("TDXID", szTDXID);
            theJsonIXComm.Add("YYB", szYYB); 
            theJsonIXComm.Add("ZHLB", szZHLB);
            theJsonIXComm.Add("SSOMode", szSSOMode);
            // SysSource, TimeOut and Reserve are always sent as empty strings.
            theJsonIXComm.Add("SysSource", "");
            theJsonIXComm.Add("TimeOut", "");
            theJsonIXComm.Add("Reserve","");
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"SSO:applysso",theJsonIXComm.GetArrayString(),szSendMark,theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	
	public int PULapplySN(String szSendMark, Object theRecObj)
	{
		 tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
	        // Sends an empty parameter object; with no Add calls there is nothing to catch.
	        int rc = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.apply_sn",theJsonIXComm.GetArrayString(),szSendMark,theRecObj);
	        return rc;
 
	}
	
	/* 
	 机器码绑定
	 PHONEID 手机号
	 MACHINEID 机器码
	 BUSITYPE 绑定类型
	 * */
	public int PULComfirmBindJson(String szSendMark,String szPHONEID,String szMACHINEID,String szBusiType,Object theRecObj)
	{
	    tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
        int n = 0;  
        try {
            theJsonIXComm.Add("PHONEID", szPHONEID);
            theJsonIXComm.Add("MACHINEID", szMACHINEID);
            theJsonIXComm.Add("BUSITYPE", szBusiType);
            n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.try_bind", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}
	public int SendTqlData(String szTqlName,String szJsonParam,String szSendMark,Object theRecObj)
	{
		// Generic pass-through for functions without their own wrapper; it still uses the current
		// session.
		return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,szTqlName,szJsonParam,szSendMark,theRecObj);
	}
	
	public int SendTqlDataByJIXCommon(String szTqlName,String strStructID, byte[] retdata,String szSendMark,Object theRecObj)
	{
		// The protocol builds a native structure from the struct id and the raw bytes and returns
		// an int handle. JIXCommon wraps that handle, and its pointer is sent in place of JSON
		// text.
		int nCIXCommPtr = mTdxSessionMgrProtocol.CreateStructToNodeRead(strStructID, retdata);
		JIXCommon theJIXComm = new JIXCommon(nCIXCommPtr);
		return mTdxSessionMgrProtocol.SendTqlDataByJIXComm(mSzCurSession, szTqlName, theJIXComm.GetIXCommonPtr(), szSendMark, theRecObj);
	}

	public int SendTaapiServiceReq(String szTaapiServiceName,String szJsonParam,Object RevObj,Object objServiceInfo)
	{
		// Service requests also go to the current session; the reply goes to RevObj.
		return mTdxSessionMgrProtocol.SendTaapiServiceReq(mSzCurSession, szTaapiServiceName, szJsonParam, RevObj, objServiceInfo);
	}

	public int SendQueryJyZhBd(String szZhType,String szTradeacc,String szQsid,String szSendMark,Object theRecObj)
	{
		int n = 0;  
        try {
    		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
    		theJsonIXComm.Add("TYPE",szZhType);
    		theJsonIXComm.Add("TRADEACC", szTradeacc);
    		theJsonIXComm.Add("QSID", szQsid);
    		// Queries binding status with the same TYPE, TRADEACC and QSID values that
    		// SendJyZhBdPhone takes.
    		n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.jyzh_ztcx",theJsonIXComm.GetArrayString(),szSendMark,theRecObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }       
        return n;
	}

	/**
	 * 获取L2手机权限
	 * @param szPhoneL2ZH 手机L2账号
	 * @param szSendMark 报文发送标记
	 * @param theRecObj 请求数据回调对象
	 */
	public int SendLevel2GetUserProductBat(String szPhoneL2ZH,String szSendMark,Object theRecObj)
	{
		int n = 0;
		try {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("in_u_no",szPhoneL2ZH);
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"Level2.GetUserProductBat",theJsonIXComm.GetArrayString(),szSendMark,theRecObj);
		} catch (JSONException e) {
            e.printStackTrace();
        }
		return n;
	}
	
	/**
	 * 获取二维码信息
	 * @param szUrlId 数据ID
	 * @param szSendMark 报文发送标记
	 * @param theRecObj 请求数据回调对象
	 */
	public int SendZxingIdQuery(String szUrlId,String szSendMark,Object theRecObj)
	{
		int n = 0;
		try {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("DataID",szUrlId);
			n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"SHARE:queryclouddetail",theJsonIXComm.GetArrayString(),szSendMark,theRecObj);			
		} catch (JSONException e) {
            e.printStackTrace();
        }
		return n;
	}
	/**
	 * 交易账号绑定接口
	 * @param szZhType 账号类型
	 * @param szTradeacc 交易账号
	 * @param szQsid 券商标识
	 * @param szSendMark 报文发送标记
	 * @param theRecObj 请求数据回调对象
	 */
	public int SendJyZhBdPhone(String szZhType,String szTradeacc,String szQsid,String szPhone,String szYybid,String szLoginInfo,String szAccList,String szSendMark,String szToken,String szOpt,Object theRecObj)
	{
		int n = 0;
		 try {
			 tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			 theJsonIXComm.Add("TYPE",szZhType);
			 theJsonIXComm.Add("ACCOUNT", szTradeacc);
			 theJsonIXComm.Add("QSID", szQsid);
			 // The token type is always "TDXSSO"; szPhone is not one of the fields added.
			 theJsonIXComm.Add("TOKENTYPE","TDXSSO");
			 theJsonIXComm.Add("TOKEN",szToken);
			 theJsonIXComm.Add("RYYB",szYybid);
			 theJsonIXComm.Add("LOGININFO",szLoginInfo);
			 theJsonIXComm.Add("ACCLIST",szAccList);
			 theJsonIXComm.Add("OPT",szOpt);
			 n = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession,"PUL.jyzh_bd",theJsonIXComm.GetArrayString(),szSendMark,theRecObj);
		 } catch (JSONException e) {
	        e.printStackTrace();
	     }
			    
		
		return n;
	}
	
	
	/**
	 * Returns 0 for null content or for any exception while parsing. Otherwise it returns 1 after
	 * notifying. Missing fields become empty strings, except type, which defaults to "0".
	 */
	public int ResolverPushTxt(String szCont,JIXCommon theJIXComm)
	{
		if (szCont==null) return 0;
		String szTitle="";
		String szSource="";
		String szAbstract="";
		String szMsgID="";
		String szLmId="";
		String szType="";
		String szSign="";
		String szCategory="";
		String szKeyboarder="";
		String szOther="";
		String msgOtherID = "";
		String msgOtherType = "";
		try
		{
			JSONObject jsCont = new JSONObject(szCont);
			szTitle = jsCont.optString("title", "");
			szSource = jsCont.optString("source", "");
			szAbstract = jsCont.optString("abstract", "");
			// The message id is read from the "content" field.
			szMsgID = jsCont.optString("content", "");
			szLmId = jsCont.optString("column", "");
			szType = jsCont.optString("type", "0");
			szSign = jsCont.optString("sign", "");
			szCategory = jsCont.optString("category", "");
			szKeyboarder = jsCont.optString("keyboarder", "");
			szOther = jsCont.optString("other", "");
			if(myApp.GetDyzxOpenFlag() == 1){
				// This branch runs only when the open flag is 1. A type that is not numeric, such
				// as "abc", throws NumberFormatException here; the Exception catch turns it into a
				// return of 0 with no notification.
				int szTheType = Integer.parseInt(szType);
				if(szTheType == 1 || szTheType ==2 || szTheType ==3){
					//若类型为1或2或3则添加到动态资讯列表
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					// Records the local time of receipt to the minute, for example in the form
					// yyyy-MM-dd HH:mm, not a time taken from the push.
					String strSendTime = dateFormat.format(new Date());
					tdxDyzxInfo theDyzxInfo = new tdxDyzxInfo(strSendTime, szLmId, szTitle, szAbstract, szSource, szSign, szMsgID, szCategory, szKeyboarder, szType, szOther,"0","","","","");
					// If there is no database manager, storage is skipped but the notification
					// still goes out.
					if(myApp.getTdxDyzxDBManager() != null){
						myApp.getTdxDyzxDBManager().add(theDyzxInfo);
					}
				}
			}
			// This block is skipped when "other" is empty; otherwise "other" must hold a JSON
			// object, otherwise the parse throws, the catch returns 0 and no notification is sent.
			if (szOther!=null && !szOther.isEmpty())
			{
				JSONObject jsOther = new JSONObject(szOther);
				String szOPEN = jsOther.optString("OPEN", "");
				String szReceiver = jsOther.optString("receiver", "");
				// receiver is itself a JSON object stored as a string; its ID and TYPE go into the
				// Bundle and stay empty when receiver is absent.
				if (szReceiver!=null && !szReceiver.isEmpty())
				{
					JSONObject jsReceiver = new JSONObject(szReceiver);
					msgOtherID = jsReceiver.optString("ID", "");
					msgOtherType = jsReceiver.optString("TYPE", "");
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
		// Only type "0" triggers a refresh of the message count on the root view; types 1 to 3 are
		// handled by the storage branch above.
		if(szType.equals("0")){
			myApp.GetRootView().QueryMsgCount();
		}		
		Bundle bundle = new Bundle();
		// This key is the same literal as MSG_MSGID, so readers of the Bundle can use that
		// constant.
		bundle.putString("tdxmsg_msgID", szMsgID);
		bundle.putString("tdxmsg_msgtype", szType);
		bundle.putString("tdxmsg_msgtitle", szTitle);
		bundle.putString("tdxmsg_msgAbstract", szAbstract);
		bundle.putString("tdxmsg_msgOtherID", msgOtherID);
		bundle.putString("tdxmsg_msgOtherType", msgOtherType);
		mMsgNotifier.notify(bundle);	
		return 1;
	}
	
	public void SetSessionListener()
	{
		// The protocol is fetched before the listeners are registered, because the push callback
		// calls it for IMS data.
		mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		mMsgNotifier = new MsgNotifier(mContext);
		tdxTx.mtdxTxEngine.RegistListenPushData(new tdxTxInterface.tdxTxOnPushDataListener()
				{
					@Override
					public int OnPushDataListener(String szSessionName,int nPushType,String szFuncName,String szCont,JIXCommon theJIXComm)
					{
						int nFunID = 0;
						String szIMS="";
						if (theJIXComm!=null)
							szIMS = theJIXComm.GetItemValueFromID(5324);
						App.Log("","==MSG==IMS=="+szIMS+"=PushType="+nPushType+"=FuncName="+szFuncName);
						// Pushes marked "IMS." are loaded from the native structure and forwarded
						// to the listener when one is set; all others are parsed as message text.
						// The callback always returns 0, since nFunID never changes.
						if (szIMS!=null && szIMS.contains("IMS."))
						{
							mTdxSessionMgrProtocol.GetCIXCommData(theJIXComm.GetIXCommonPtr());
							theJIXComm.GetFuncIDStr();
							if (mTdxMsgServiceMangagerLinster!=null)
							mTdxMsgServiceMangagerLinster.OnRecTqlPushData(szSessionName,nPushType,szFuncName,szCont, theJIXComm);
						} else
						{
							ResolverPushTxt(szCont, theJIXComm);
						}
						return nFunID;
					}
				}
		);
		
		tdxTx.mtdxTxEngine.RegistListenJyLogin(new tdxTxInterface.tdxJyLoginResultListener()
		{
			@Override
			public void onTdxJyLoginResult(int nErrFlag,String szErrInfo,int nLoginType,String szSessionName,JIXCommon theJIXComm)
			{
				// Login results, including those for numbered sessions, are only forwarded; this
				// class updates no state from them.
				if (mTdxMsgServiceMangagerLinster!=null)
					mTdxMsgServiceMangagerLinster.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName,theJIXComm);
				
			}
			
		});
		
	}
	
	public int OnNotify(int nMsgId,int param1,int param2,String szParam3,String szParam4)
	{
		// Ignores all of its arguments and always returns 0.
		return 0;
	}
	
	public static String ReadFile(File f) throws IOException {
		InputStream is = null;
		String ret = null;
		try {
			is = new FileInputStream(f);
			// Allocates one buffer the size of the file, fills it with a single read call, and
			// decodes it with the platform default charset.
			final long contentLength = f.length();
			byte[] ba = new byte[(int) contentLength];
			is.read(ba);
			ret = new String(ba);
		} finally {
			// Close the input source
			if (is != null) {
				// Errors while closing are swallowed, but an IOException from opening or reading
				// still reaches the caller after the stream is closed.
				try {
					is.close();
				} catch (Exception e) {
					// Do nothing
				}
			}
		}
		return ret;
	}


	/**
	 * Callback contract for users of this manager. This class calls OnLoginReuslt from the login
	 * listener and OnRecTqlPushData for pushes marked "IMS.".
	 */
	public static interface tdxMsgServiceMangagerLinster {
		public abstract   void OnLoginReuslt(int nErrFlag,String szErrInfo,int nLoginType,String szSessionName,JIXCommon theJIXComm);
		public abstract void OnRecTqlPushData(String szSessionName,int nPushType,String szFuncName,String szCont,JIXCommon theJIXComm);
		public abstract  void OnRecTqlData(String szSessionName,String szSendMark,int nErrFlag,String szFuncName,String szCont,int nRecType,String szRecInfo,byte[] retData);
		public abstract void OnTaapiServiceRec(int nErrFlag,String szServiceName,String szSessionName,String szRecInfo,int nRecType,int nDataLen);
	}
	

	public void SetTdxMsgServiceMangagerLinster(tdxMsgServiceMangagerLinster l)
	{
		// Replaces any earlier listener; passing null stops forwarding, because both callbacks
		// check for null.
		mTdxMsgServiceMangagerLinster = l;
	}
	
	/**
	 * Counter for the numbered password-free session names; it starts at 0, so the first increment
	 * produces the suffix 1.
	 */
	private int mCurSmId = 0;
}
