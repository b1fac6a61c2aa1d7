/*
 * Wraps a native push and session library for an Android app: InitData starts the native layer and
 * creates the session manager, SetSessionListener wires the manager's callbacks to one
 * tdxPushServiceListener, and the login methods open named sessions on it. Most public methods
 * build a small parameter object, serialize it with GetArrayString and send it as a named request
 * over the session held in mSzCurSession. They return only the immediate send code, while replies
 * and push data arrive later through the listener. Incoming push text is handled by
 * ResolverPushTxt, which may store it in a per-account database and raises a notification once
 * parsing succeeds. InitData must run before any method that touches the session manager, the
 * notifier or the App reference, since all three are null until then. The OID that the login
 * callback saves in shared preferences is read back into each later login request.
 */
package com.syvitix.pushclient;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxDyzxdatabase.tdxDyzxDBManager;
import com.syvitix.tdxDyzxdatabase.tdxDyzxInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgNotifier;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All session state lives in instance fields, so requests made through one instance use that
 * instance's current session name and site id.
 */
public class PushService
{
	/**
	 * Loads libpushclient when the class is first initialized; the native methods declared near
	 * the end are bound to this library, so they can only run after the load succeeds.
	 */
	static
	{
		System.loadLibrary("pushclient");
	}
	
	/**
	 * Not final: InitData reads it only when no cache path is given, building SDCARD_URL plus the
	 * package name plus /tmp/, so changing it afterwards does not move a cache that is already set
	 * up.
	 */
	public static String SDCARD_URL = "/sdcard/Android/";
	/**
	 * Prefix of the default user root path: for a package com.example the root becomes
	 * /data/data/com.example/user/.
	 */
	public static final String DATA_URL = "/data/data/";
	public static final String KEY_USERROOTPATH = "UserRootPath";
	public static final String KEY_CACHEPATH = "CachePath";
	public static final String KEY_VERSIONINFO = "VersionInfo";
	public static final String SM_ACTIVITY_CONTENT = "SM_Activity_Content";
	public static final String SM_CLICK_CONTENT = "SM_Click_Content";
	
	private Context mContext;
	/**
	 * Login modes given to LoginMsgZxEx, which maps them to LoginType codes: 1 sends "2", 2 sends
	 * "1", 3 sends "3", 4 sends "5", and 5 sends "2" plus SSOMode "9". LoginMsgZxByParam accepts
	 * only 1.
	 */
	public static final int TDXKEY_TOKENLOGIN = 1;
	public static final int TDXKEY_MMLOGIN = 2;
	public static final int TDXKEY_YZMLOGIN = 3;
	public static final int TDXKEY_SFLOGIN = 4;
	public static final int TDXKEY_SSOLOGIN = 5;
	
	public static final String PUSH_SERVICE = "com.syvitix.pushclient.PushService";
	/**
	 * Site id passed to ConnSession and to every LoginServer call; it is 200 unless the
	 * two-argument constructor overrides it.
	 */
	private int MSG_SITEID = 200;
	public static final String YHT_SSSESSION_NM = "yht_session_nm";
	public static final String YHT_SSSESSION_SM = "yht_session_sm";
	public static final String MSG_MSGID = "tdxmsg_msgID";
	/**
	 * Name of the session that all request methods send on. It starts as the NM session and is
	 * changed by QuiteNmYht, QuiteTransitionSm and NmLoginYht, but not by LoginMsgZxEx, so a
	 * successful SM login on its own does not redirect requests.
	 */
	private String mSzCurSession = YHT_SSSESSION_NM;

	private String mstrEngine = "";
	/**
	 * Created in InitData; ResolverPushTxt calls notify on it, so push text must not be resolved
	 * before InitData.
	 */
	private MsgNotifier mMsgNotifier = null;

	/**
	 * Null until InitData. ConnectYht and QuiteSession check for null, while the login and request
	 * methods dereference it directly.
	 */
	private tdxSessionMgrProtocol mTdxSessionMgrProtocol = null;
	/**
	 * Single downstream listener. The wrappers installed by SetSessionListener read this field
	 * each time a callback fires, so setting it to null just stops forwarding.
	 */
	private tdxPushServiceListener mPushServiceListener;
	
	/**
	 * Counter that names extra SM sessions (yht_session_sm1, yht_session_sm2, ...); the code here
	 * only ever increments it.
	 */
	private int mCurSmId = 0;
	/**
	 * ResolverPushTxt stores messages of type 1, 2 or 3 in the database only when this is exactly
	 * 1; it defaults to 0.
	 */
	private int mDyzxOpenFlag = 0;
	public static final String KEY_DYZX_OPENFLAG = "Dyzx_Openflag";
	private tdxDyzxDBManager mSertdxDyzxDBManager = null;
	/**
	 * Assigned in InitData, not in the constructors, so CreateDyzxDatabase and ResolverPushTxt
	 * need InitData to have run first.
	 */
	private App myApp = null;
	
	protected static final boolean mbDebugMode = false;

	/**
	 * Only stores the context. The cast requires the application object to be an App; any other
	 * type throws ClassCastException here.
	 */
	public PushService(Context mContext)
	{
		this.mContext = mContext;
		App theApp = (App)mContext.getApplicationContext();	
	}
	
	/**
	 * Same as the one-argument form, but also sets the site id used for every later connect and
	 * login.
	 */
	public PushService(Context mContext, int nSiteId)
	{
		this.mContext = mContext;
		MSG_SITEID = nSiteId;
		App theApp = (App)mContext.getApplicationContext();	
	}
	
	/**
	 * Takes effect for push text resolved after this call; only the value 1 enables storage.
	 */
	public void SetDyzxOpenFlag(int nFlag)
	{
		mDyzxOpenFlag = nFlag;
	}
	
	/*
	 * 返回Session管理类
	 */
	public tdxSessionMgrProtocol GetSessionMgrProtocol()
	{
		return mTdxSessionMgrProtocol;
	}
	/*
	 * 适用于单session应用, 直接连接易惠通
	 */
	public void ConnectYht()
	{
		// Before InitData the session manager is null, and the call does nothing.
		if(mTdxSessionMgrProtocol != null)
		{
			mTdxSessionMgrProtocol.ConnSession(MSG_SITEID, "", 0);
		}
	}
	/*
	 * 退出以易惠通通道建立的登录通道
	 */
	public void QuiteNmYht()
	{
		// Closes the NM session, then routes later requests by the SM name; no new login is made
		// here.
		QuiteSession(YHT_SSSESSION_NM);
		mSzCurSession = YHT_SSSESSION_SM;
	}
	
	/*
	 * 退出以前Session, 连接新的Session
	 */
	public void QuiteTransitionSm(String szSessionName)
	{
		// Closes whatever session is current and adopts szSessionName for later requests, without
		// connecting or logging in to it.
		QuiteSession(mSzCurSession);
		mSzCurSession = szSessionName;
	}
	
	/*
	 * 退出单个Sesion 
	 */
	public void QuiteSession(String szSession)
	{
		App.Log("", "==MSG==QuiteSession==" + szSession);
		// Does nothing before InitData or when the name is null.
		if(mTdxSessionMgrProtocol != null && szSession != null)
		{	
			// An empty string stands for the current session name.
			if(szSession.isEmpty())
			{
				mTdxSessionMgrProtocol.QuiteSession(mSzCurSession);
			}
			else
			{
				// Closing a session never changes mSzCurSession; callers that want requests
				// rerouted must set it themselves, as QuiteNmYht and QuiteTransitionSm do.
				mTdxSessionMgrProtocol.QuiteSession(szSession);
			}
		}
	}

	/*
	 * 易惠通登录
	 */
	public int NmLoginYht(String szZh, String szMachineInfo, String ptoken)
	{	
		// Closes any existing NM login before opening a new one, so only one NM login exists at a
		// time; the current session is then pointed back at NM.
		QuiteSession(YHT_SSSESSION_NM);
		mSzCurSession = YHT_SSSESSION_NM;
		int nRtn = -1;
		try
		{
			// The login fields are built in an inner object and sent wrapped as one tdx_attach
			// string. LoginMsgZxEx differs: it sends its fields at top level and puts only the
			// device fields in tdx_attach.
			tdxJsonIXComm aJosnIXComm = new tdxJsonIXComm();					
			{
				aJosnIXComm.Add("LoginType", "99");
			}
			aJosnIXComm.Add("MobileMachineInfo", szMachineInfo);

			aJosnIXComm.Add("PTYPE", "3");
			aJosnIXComm.Add("PTOKEN", ptoken);
			aJosnIXComm.Add("SSOMode", "2");
			
			String strOid = "";
			// The OID comes from the SHARED_YHTINFO preferences, written by the login wrapper in
			// SetSessionListener after a successful login; on first use it is the empty default.
			SharedPreferences shareMobileInfo = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
			strOid = shareMobileInfo.getString("KEY_OID", "");
			aJosnIXComm.Add("OID", strOid);
			aJosnIXComm.Add("CHANNEL","2");//添加登录渠道
			
			tdxJsonIXComm ATTACHIXComm = new tdxJsonIXComm();
			ATTACHIXComm.Add("tdx_attach", aJosnIXComm.GetJosnObj().toString());
			
			// Returns the LoginServer code, where 1 is logged as success, or -1 if building the
			// JSON throws. The detailed outcome is reported through the login listener set in
			// SetSessionListener.
			nRtn = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_NM, ATTACHIXComm.GetJosnObj().toString());
			
			if(nRtn == 1)
			{
				App.Log("", "==MSG==Suc=NM=" + nRtn);
			}
			else
			{
				App.Log("", "==MSG==Fail=NM=" + nRtn);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	public int LoginMsgZxByParam(String strJsonParam)
	{
		// Both sessions are closed before the JSON is parsed, so even a request that is then
		// rejected logs the user out.
		QuiteSession(YHT_SSSESSION_SM);
		QuiteSession(YHT_SSSESSION_NM);
		int nRtn = -1;
		try
		{
			JSONObject theJsonParam = new JSONObject(strJsonParam);
			// getInt and getString throw on a missing key, which gives -1. A KEY_LOGINTYPE other
			// than 1 gives -2 without any login; for example {"KEY_LOGINTYPE":2} returns -2.
			int nFlag = theJsonParam.getInt("KEY_LOGINTYPE");
			if(nFlag == TDXKEY_TOKENLOGIN)
			{
				String szZh = theJsonParam.getString("KEY_NMDLZH");
				String szToken = theJsonParam.getString("KEY_SMTOKEN");
				// KEY_PARAMEX must be JSON object text or empty; AddParamEx merges its keys into
				// the login request.
				String szParamEx = theJsonParam.getString("KEY_PARAMEX");
				nRtn = LoginMsgZxEx(szZh, "", szToken, "", szParamEx, "", TDXKEY_TOKENLOGIN);
			}
			else
			{
				nRtn = -2;
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	/*
	 * 使用SSO登录
	 */
	public int LoginMsgZxBySso(String strZh, String szSso)
	{
		// If genMachineInfo throws, the object stays empty and "{}" is passed on, which AddParamEx
		// merges as no fields.
		JSONObject theJson = new JSONObject();
		try {

			String theMachineInfo = ((App)mContext.getApplicationContext()).genMachineInfo(strZh, szSso);
			theJson.put("MobileMachineInfo", theMachineInfo);

		} catch (Exception e) {
			e.printStackTrace();
		}


		// The SSO credential travels in the Token field; mode 5 selects LoginType 2 with SSOMode
		// 9.
		return LoginMsgZxEx(strZh, "", szSso, "", theJson.toString(), "", TDXKEY_SSOLOGIN);
	}
	
	/*
	 * tokeni登录
	 */
	public int LoginMsgZxByToken(String strZh, String szToken, String strParamEx, String pToken)
	{
		// The token goes in the Token field with LoginType 2. While the current session is NM the
		// login uses yht_session_sm; otherwise it uses a newly numbered SM name.
		return LoginMsgZxEx(strZh, "", szToken, "", strParamEx, pToken, TDXKEY_TOKENLOGIN);
	}
	/*
	  用户名密码 登录
	 */
	public int LoginMsgZx(String strZh, String strPwd, String strParamEx, String pToken)
	{
		// The password is passed in the szToken position, so it is sent in the Token field along
		// with InputZH, InputZHLB 340 and EncryptType 1.
		return LoginMsgZxEx(strZh, "", strPwd, "", strParamEx, pToken, TDXKEY_MMLOGIN);
	}

	public int LoginMsgZxByYzm(String strZh, String strYzm, String strParamEx, String pToken)
    {
        // The verification code also travels as Token, with LoginType 3 and SSOMode 2.
        return LoginMsgZxEx(strZh, "", strYzm, "", strParamEx, pToken, TDXKEY_YZMLOGIN);
    }


	public int LoginMsgZxSfdl(String strZh, String szToken, String strParamEx, String pToken)
	{
		// Mode 4 adds only LoginType 5 to the common fields.
		return LoginMsgZxEx(strZh, "", szToken, "", strParamEx, pToken, TDXKEY_SFLOGIN);
	}

	/*
	 * LoginMode 为 TDXKEY_* 登录方式
	 */
	private int LoginMsgZxEx(String strMsgZh, String strPwd, String szToken, String szYzm, String strParamEx, String pToken, int LoginMode)
	{
		// Returns the LoginServer code (1 is logged as success), or -1 if assembling the JSON
		// throws.
		int nRtn = -1;
		tdxJsonIXComm aJosnIXComm =  new tdxJsonIXComm();
		tdxJsonIXComm AttachIXComm =  new tdxJsonIXComm();
		try
		{
			String strOid = "";
			// Uses the same stored OID as NmLoginYht; it is empty until a login callback has saved
			// one.
			SharedPreferences shareMobileInfo = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
			strOid = shareMobileInfo.getString("KEY_OID", "");						
			
			// The device fields go into a separate attach object, which is embedded last as the
			// tdx_attach string; PTOKEN is fixed at "-1" here.
			AttachIXComm.Add("PTYPE", "3");
			AttachIXComm.Add("OID", strOid);
			AttachIXComm.Add("PTOKEN", "-1");
			AttachIXComm.Add("CHANNEL","2");//添加登录渠道
			// Token carries whatever credential the caller passed as the third argument: a token,
			// password, verification code or SSO ticket.
			aJosnIXComm.Add("Token", szToken);
			// An unknown mode falls to default and sends no LoginType or SSOMode at all.
			switch (LoginMode) {
				case TDXKEY_TOKENLOGIN:
				{
					AttachIXComm.Add("LoginType", "2");
					break;
				}
			case TDXKEY_MMLOGIN : {
					AttachIXComm.Add("LoginType", "1");
					AttachIXComm.Add("EncryptType", "1");
					aJosnIXComm.Add("InputZH", strMsgZh);
					aJosnIXComm.Add("InputZHLB", "340");
					aJosnIXComm.Add("SSOMode", "2");
					break;
				}

            case TDXKEY_YZMLOGIN:
				{
                    AttachIXComm.Add("LoginType", "3");
					aJosnIXComm.Add("SSOMode", "2");
                    aJosnIXComm.Add("InputZH", strMsgZh);
                    aJosnIXComm.Add("InputZHLB", "340");
                    break;
                }

				case TDXKEY_SFLOGIN: {
					AttachIXComm.Add("LoginType", "5");
					break;
				}

				case TDXKEY_SSOLOGIN:
				{
					AttachIXComm.Add("LoginType", "2");
					aJosnIXComm.Add("SSOMode", "9");
					break;
				}
					
				default:
					break;
			}

			// Caller-supplied extra fields are added after the mode fields and before tdx_attach.
			AddParamEx(aJosnIXComm, strParamEx);

			aJosnIXComm.Add("tdx_attach", AttachIXComm.GetJosnObj().toString());
			Log.d("XXF", "==实名a===" + LoginMode);
			// Token and SSO logins may open more numbered SM sessions; every other mode reuses
			// yht_session_sm.
			if(LoginMode == TDXKEY_SSOLOGIN || LoginMode == TDXKEY_TOKENLOGIN)
			{
				// Example: right after NmLoginYht the current session is NM, so the name is
				// yht_session_sm. After QuiteNmYht it is SM, so the first such login uses
				// yht_session_sm1 and the next uses yht_session_sm2. The new name is not stored in
				// mSzCurSession.
				if(mSzCurSession.equals(YHT_SSSESSION_NM))
				{
					nRtn = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_SM, aJosnIXComm.GetJosnObj().toString());
				}
				else
				{
					mCurSmId++;
					String nszSessionName = YHT_SSSESSION_SM + mCurSmId;
					nRtn = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, nszSessionName, aJosnIXComm.GetJosnObj().toString());
				}
			}
			else
			{
				nRtn = mTdxSessionMgrProtocol.LoginServer(MSG_SITEID, YHT_SSSESSION_SM, aJosnIXComm.GetJosnObj().toString());
			}
			
			if(nRtn == 1)
			{
				App.Log("", "==MSG==Suc=SM=" + nRtn);
			}
			else
			{
				App.Log("", "==MSG==Fail=SM=" + nRtn);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	/*
	 * 子类可实现不同的扩展
	 */
	protected void AddParamEx(tdxJsonIXComm theJosnIXComm, String strParamEx)
	{
		// A null target, or null or empty text, adds nothing.
		if(theJosnIXComm == null)
		{
			return ;
		}

		if(strParamEx == null || strParamEx.isEmpty())
		{
			return ;
		}
		try
		{
			// Each top-level key is copied with optString, so numbers and nested objects arrive as
			// text. For example {"A":1,"B":{"c":2}} adds A="1" and B="{\"c\":2}". Malformed text
			// fails before any key is copied, so it is logged and adds nothing.
			JSONObject theParamJson = new JSONObject(strParamEx);
			if(theParamJson != null)
			{		
				Iterator<String> set = theParamJson.keys();
			    
			    while (set.hasNext())
			    {
			        String strKey = set.next();
			        String strValue = theParamJson.optString(strKey);
			        theJosnIXComm.Add(strKey, strValue);
			    }			    
			}

		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}		
	}

	
	/**
	 * 请求信息发布网内容
	 * @param szSendMark
	 * @param szMsgID
	 * @param theRecObj
	 * @return
	 */
	public int CMSClientPMContent(String szSendMark, String szMsgID, Object theRecObj)
	{
		//消息ID
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		// Like the other request builders, returns 0 when the parameters cannot be built, and
		// otherwise the immediate SendTqlData code. szSendMark and theRecObj travel with the
		// request, and the reply comes back through OnRecTqlData.
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("msg_id", szMsgID);
			// Sent on the current session name, so the request follows whatever QuiteNmYht,
			// QuiteTransitionSm or NmLoginYht last selected.
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.ClientPMContent", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	/**
	 *  服务调用
	 * @param szSendMark
	 * @param theRecObj
	 * @return
	 */
	public int CMSGetSubColumns(String szSendMark, Object theRecObj)
	{
		//帐户ID
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			// r_account is always sent as an empty string, here and in the other CMS builders that
			// include it.
			theJsonIXComm.Add("r_account", "");
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetSubColumns", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	
	public int CMSQueryMsgCount(String szSendMark, String szLmId, String szTotal, Object theRecObj)
	{
		//按栏目统计消息未读条数
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			// szLmId must be JSON array text such as ["12","15"]; anything else throws
			// JSONException, and the method returns 0 without sending.
			JSONArray theLmId = new JSONArray(szLmId);
			theJsonIXComm.Add("columns", theLmId);
			theJsonIXComm.Add("total", szTotal);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:QueryMsgCount", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	/**
	 * 删除栏目
	 * @param szSendMark
	 * @param szColId
	 * @param theRecObj
	 * @return
	 */
	public int DelColumn(String szSendMark, String szColId, Object theRecObj)
	{		
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("col_id", szColId);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:DelColumn", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	/**
	 * 消息设为已读
	 * @param szSendMark
	 * @param szMsgID
	 * @param szReadFlag
	 * @param theRecObj
	 * @return
	 */
	public int CMSSetReadFlag(String szSendMark, String szMsgID, String szReadFlag,  Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("msg_id", szMsgID);
			theJsonIXComm.Add("read_flag", szReadFlag);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.SetReadFlag", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	public int CMSClientPMList(String szSendMark, String szCount,
		                        String szPos, String szRead,
			                    String szCategory,  Object theRecObj)
	{
		//请求信息发布网消息/要闻
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			// count, pos and read are sent as the caller's strings without conversion, and the
			// category argument is sent under the key column.
			theJsonIXComm.Add("count", szCount);
			theJsonIXComm.Add("column", szCategory);
			theJsonIXComm.Add("pos", szPos);
			theJsonIXComm.Add("read", szRead);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1022", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	public int CMSSubscribePL(String szSendMark, String szJsonParam, Object theRecObj)
	{
		int rc = 0;
		// szJsonParam is forwarded unchanged as the whole parameter text, on the same service name
		// that CMSSubscribe uses.
		rc = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:Subscribe", szJsonParam, szSendMark, theRecObj);
		return rc;
	}
	
	public int CMSSubscribe(String szSendMark, String szColid,
			                String szSubscribe, String szComment,
			                String szSeq,
			                Object theRecObj)
	{
		//订阅栏目
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("col_id", szColid);
			theJsonIXComm.Add("subscribe", szSubscribe);
			theJsonIXComm.Add("comment", szComment);
			theJsonIXComm.Add("seq", szSeq);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:Subscribe", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	public int CMSGetColumns(String szSendMark, String szBeginPos,
                               String szPageSize, String szStatusFilter,
                              String szSimpleInfo, 
                              Object theRecObj)
	{
		//获取栏目列表
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("begin_pos", szBeginPos);
			theJsonIXComm.Add("page_size", szPageSize);
			theJsonIXComm.Add("status_filter", szStatusFilter);
			theJsonIXComm.Add("simple_info", szSimpleInfo);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetColumns", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	public int  PULregisterAccount(String szSendMark, String strAcc,
			String strPwd, String szYzm,
			Object theRecObj, int strZcWay, String strMachineid)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			// BTYPE and ATYPE are added as integers here, but as strings in PULcgetZhConnect and
			// PULcheckYzm, so their JSON types differ between requests.
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAcc);
			// strZcWay 0 registers with a password; any other value sends AUTOLOGIN 1 and the
			// machine id instead of APASD.
			if(strZcWay == 0)
			{
				theJsonIXComm.Add("YZM", szYzm);
				theJsonIXComm.Add("APASD", strPwd);
			}
			else
			{
				theJsonIXComm.Add("YZM", szYzm);
				theJsonIXComm.Add("AUTOLOGIN", 1);
				theJsonIXComm.Add("MACHINEID", strMachineid);
			}
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.register_account", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	
	public int CheckPassword(String szSendMark, String strAID,
			String strPwd, 
			Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAID);
			theJsonIXComm.Add("APASD", strPwd);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.check_password", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	
	public int PULchangePassword(String szSendMark, String strAID,
			String strOPwd, String strNPwd,
			String strXGFS, String strYZM,
			String strYZZH, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAID);
			// The old password, the new password and the verification data all go in one request;
			// XGFS and YZZH are passed through uninterpreted.
			theJsonIXComm.Add("OPWD", strOPwd);
			theJsonIXComm.Add("NPWD", strNPwd);
			theJsonIXComm.Add("XGFS", strXGFS);
			theJsonIXComm.Add("YZM", strYZM);
			theJsonIXComm.Add("YZZH", strYZZH);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.change_password", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	public int PULResetPassword(String szSendMark, String  strAID,
			String strNPwd, String strYZM, String macInfo,
			Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("BTYPE", 300);
			theJsonIXComm.Add("ATYPE", 340);
			theJsonIXComm.Add("AID", strAID);
			theJsonIXComm.Add("APASD", strNPwd);
			theJsonIXComm.Add("YZM", strYZM);
			theJsonIXComm.Add("MACHINEID", macInfo);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.reset_password", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	public int SMSSendYZM(String szSendMark, String szPhoneNo, Object theRecObj, String funId)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("PHONE", szPhoneNo);
			theJsonIXComm.Add("FUNCID", funId);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.new_yzm", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	
	public int PULcheckYzm(String szSendMark, String szPhoneNo, String szYzm, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("ATYPE", "340");
			theJsonIXComm.Add("AID", szPhoneNo);
			theJsonIXComm.Add("YZM", szYzm);
			theJsonIXComm.Add("BFLAG", "1");
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL:check_yzm", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	public int PULconnectAccount(String szSendMark, String szQSID, String szSID, String szATYPE, 
			String szZH, String szPSWD, String szLOGINYYB, String szREALYYB, String szOPT, String szNiceName,
							String szAccList, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("BD_QSID", szQSID);	// 券商编号
			theJsonIXComm.Add("BD_BTYPE", "0");		// 绑定类型, 0为理财通
			theJsonIXComm.Add("BD_ATYPE", szATYPE);	// 登录账户类型, 340为手机号
			theJsonIXComm.Add("BD_AID", szZH);	// 服务端登录账户
			theJsonIXComm.Add("BD_LOGININFO", szSID); // 交易系统登录信息
			theJsonIXComm.Add("BD_PSWD", szPSWD);	// 交易密码
			theJsonIXComm.Add("BD_LOGINYYB", szLOGINYYB);	// 绑定账户所属营业部
			theJsonIXComm.Add("BD_REALYYB", szREALYYB);	// 真实营业部
			theJsonIXComm.Add("OPT", szOPT);	// 操作类型, 0为绑定单个账户操作, 1为根据交易账户列表拉取账户信息所有绑定操作
			theJsonIXComm.Add("BD_SID", szNiceName);           // 交易系统登录别名
			theJsonIXComm.Add("BD_ACCLIST", szAccList);	// 根据该列表内容确定需要查询的账户信息进行绑定
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.connect_account", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	public int PULcgetZhConnect(String szSendMark, String szAID, String szATYPE, String szQSID, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			// BTYPE is the string "300" here, and ATYPE comes from the caller rather than being
			// fixed at 340.
			theJsonIXComm.Add("BTYPE", "300");
			theJsonIXComm.Add("ATYPE", szATYPE);
			theJsonIXComm.Add("AID", szAID);
			theJsonIXComm.Add("QSID", szQSID);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.cget_zh_connect", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	// *************************************自选股接口****************************************
	public int CMSStockSubscribe(String szSendMark, String szCode,
			String szSetCode, String szName, String subFlag, String unsubFlag,
			Object theRecObj)
	{
		//订阅股票
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("stock_code",szCode);
			theJsonIXComm.Add("set_code",szSetCode);
			theJsonIXComm.Add("stock_name",szName);
			theJsonIXComm.Add("sub_flag", subFlag);
			theJsonIXComm.Add("unsub_flag", unsubFlag);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:StockSubscribe", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	public int CMSGetStockSubscribes(String szSendMark, String szFlag,
			Object theRecObj)
	{
		//查询股票订阅
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("flag", szFlag);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetStockSubscribes", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	public int CMSSubscribe2(String szSendMark, String szJsonParam,
			Object theRecObj)
	{
		//订阅栏目
		int rc = 0;
		// Forwards the caller's JSON text unchanged, like CMSSubscribePL.
		rc = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:Subscribe2", szJsonParam, szSendMark, theRecObj);
		return rc;
	}

	public int CMSGetSubColumns2(String szSendMark, String szColFrom,
			Object theRecObj)
	{
		//帐户ID
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("col_from", szColFrom);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetSubColumns2", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
    // 删除消息ID列表
	public int DelColumnMsg(String szSendMark, String szMsgId,
			Object theRecObj)
	{		
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("msg_id", szMsgId);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:ClientDelMsg", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	//获取分页
	public int CMSGetColumns2(String szSendMark, String szBeginpos, String szPagesize, String szStatusFilter, String szColfrom, String szSimpleInfo,
			Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("begin_pos", szBeginpos);
			theJsonIXComm.Add("page_size", szPagesize);
			theJsonIXComm.Add("status_filter", szStatusFilter);
			theJsonIXComm.Add("col_from", szColfrom);
			theJsonIXComm.Add("simple_info", szSimpleInfo);			
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS:GetColumns2", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	

    // 走票登陆
	public int ThdLoginLoginRedirectJSON(String szSendMark, String szFlat, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("flat", szFlat);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "ThdLogin:LoginRedirectJSON", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

    // 获取授权函
	public int ThdLoginCallBackJSON(String szSendMark, String szAccessToken, String szOpenId, String szFlat, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("accessToken", szAccessToken);
			theJsonIXComm.Add("openId", szOpenId);
			theJsonIXComm.Add("flat", szFlat);			
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "ThdLogin:CallBackJSON", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	// 获取单点登陆凭证
	public int SSOapplysso(String szSendMark, String szTDXID, String szYYB, String szZHLB, String szSSOMode, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("TDXID",szTDXID);
			theJsonIXComm.Add("YYB",szYYB);
			theJsonIXComm.Add("ZHLB",szZHLB);
			theJsonIXComm.Add("SSOMode",szSSOMode);
			// SysSource, TimeOut and Reserve are always sent empty.
			theJsonIXComm.Add("SysSource","");
			theJsonIXComm.Add("TimeOut","");
			theJsonIXComm.Add("Reserve","");
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "SSO:applysso", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	// 获取sn
	public int PULapplySN(String szSendMark, Object theRecObj)
	{
		int rc = 0;
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		// Sends the serialized form of an empty parameter object.
		rc = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.apply_sn", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		return rc;

	}
	
	// 尝试绑定
	public int PULComfirmBindJson(String szSendMark, String szPHONEID, String szMACHINEID, String szBusiType, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("PHONEID", szPHONEID);
			theJsonIXComm.Add("MACHINEID", szMACHINEID);
			theJsonIXComm.Add("BUSITYPE", szBusiType);		
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.try_bind", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	// 交易账户绑定信息查询
	public int SendQueryJyZhBd(String szZhType, String szTradeacc, String szQsid, String szSendMark, Object theRecObj)
	{
		int nRtn = 0;
		try
		{
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("TYPE", szZhType); // 交易账号类型,普通为A
			theJsonIXComm.Add("TRADEACC", szTradeacc); // 交易完整账号，elf通道为整个account，普通为纯数字
			theJsonIXComm.Add("QSID", szQsid); // 券商id，普通为0
			
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.jyzh_ztcx", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
			// Returns 0 on failure, the same as the default, so 0 cannot tell a build failure
			// apart from a send that itself returned 0.
			return 0;
		}
		return nRtn;
	}
	
	// Level2用户产品列表
	public int SendLevel2GetUserProductBat(String szPhoneL2ZH, String szSendMark, Object theRecObj)
	{
		int nRtn = 0;
		try
		{
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("in_u_no", szPhoneL2ZH);
			
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "Level2.GetUserProductBat", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
			return 0;
		}
		return nRtn;
	}
	
	//1019，未读消息全部标记为已读
	public int SetAllReadFlag(String szSendMark, String szColumnId, String szReadFlag, Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			theJsonIXComm.Add("column", szColumnId);
			theJsonIXComm.Add("read_flag", szReadFlag);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1019", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}

	//1018，未读消息设为已读
	public int SetReadFlag(String szSendMark, String MsgId,  Object theRecObj)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		int nRtn = 0;
		try
		{
			// MsgId is sent as the whole parameter text, not wrapped in a JSON field; the catch
			// covers any exception from the send.
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "CMS.1018", MsgId, szSendMark, theRecObj);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return nRtn;
	}
	
	//交易账号绑定手机号
	public int SendJyZhBdPhone(String szZhType, String szTradeacc, String szQsid, String szPhone, String szYybid, String szLoginInfo, String szAccList, String szSendMark, String szToken, String szOpt, Object theRecObj)
	{		
		int nRtn = 0;
		try
		{
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("TYPE", szZhType); // 交易账号类型,普通为A
			theJsonIXComm.Add("ACCOUNT", szTradeacc); // 交易完整账号，elf通道为整个account，普通为纯数字
			theJsonIXComm.Add("QSID", szQsid); // 券商id，普通为0
			// TOKENTYPE is fixed to TDXSSO for every call.
			theJsonIXComm.Add("TOKENTYPE", "TDXSSO");
			theJsonIXComm.Add("TOKEN", szToken);
			theJsonIXComm.Add("RYYB", szYybid);
			theJsonIXComm.Add("LOGININFO", szLoginInfo);
			theJsonIXComm.Add("ACCLIST", szAccList);
			theJsonIXComm.Add("OPT", szOpt);
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "PUL.jyzh_bd", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
	
		} catch (JSONException e)
		{
			e.printStackTrace();
			return 0;
		}
		return nRtn;
	}
	
	public int SendZxingIdQuery(String szUrlId, String szSendMark, Object theRecObj)
	{
		int nRtn = 0;
		try
		{
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("DataID", szUrlId);
			
			nRtn = mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, "SHARE:queryclouddetail", theJsonIXComm.GetArrayString(), szSendMark, theRecObj);
		} catch (JSONException e)
		{
			e.printStackTrace();
			return 0;
		}
		return nRtn;
	}
	
	/**
	 * 直接用json数据进行请求调用
	 * @param szTqlName
	 * @param szJsonParam
	 * @param szSendMark
	 * @param theRecObj
	 * @return
	 */
	public int SendTqlData(String szTqlName, String szJsonParam, String szSendMark, Object theRecObj)
	{
		// Generic entry for any service: the name and the JSON text pass through unchanged on the
		// current session.
		return mTdxSessionMgrProtocol.SendTqlData(mSzCurSession, szTqlName, szJsonParam, szSendMark, theRecObj);
	}

	/**
	 * native调用接口，用于请求结构体相关数据
	 * @param szTqlName
	 * @param strStructID
	 * @param retdata
	 * @param szSendMark
	 * @param theRecObj
	 * @return
	 */
	public int SendTqlDataByJIXCommon(String szTqlName, String strStructID, byte[] retdata, String szSendMark, Object theRecObj)
	{
		// The native side builds a structure from strStructID and the raw bytes and returns an int
		// handle. JIXCommon wraps that handle, and its pointer is what gets sent.
		int nCIXCommPtr = mTdxSessionMgrProtocol.CreateStructToNodeRead(strStructID, retdata);
		
		JIXCommon theJIXComm = new JIXCommon(nCIXCommPtr);
		return mTdxSessionMgrProtocol.SendTqlDataByJIXComm(mSzCurSession, szTqlName, theJIXComm.GetIXCommonPtr(), szSendMark, theRecObj);
	}
	
	/**
	 * 向Taapi用SessionName请求服务的接口入口
	 * @param szTaapiServiceName
	 * @param szJsonParam
	 * @return
	 */
	public int SendTaapiServiceReq(String szTaapiServiceName, String szJsonParam, Object RevObj, Object objServiceInfo)
	{
		// The answer comes back through OnTaapiServiceRec, whose signature also carries RevObj and
		// objServiceInfo.
		return mTdxSessionMgrProtocol.SendTaapiServiceReq(mSzCurSession, szTaapiServiceName, szJsonParam, RevObj, objServiceInfo);
	}
	
	public int CreateDyzxDatabase()
	{
		// The manager is handed to the App, where ResolverPushTxt later looks it up through
		// getTdxDyzxDBManager; calling this again replaces it.
		tdxDyzxDBManager mSertdxDyzxDBManager = new tdxDyzxDBManager( mContext);
		myApp.setTdxDyzxDBManager(mSertdxDyzxDBManager);
		
		// A table is created only once the message service manager knows a TDX id. With no
		// manager, no account info or an empty id, nothing more happens, and 0 is still returned.
		if( myApp.GetMsgServiceManager() != null )
		{
			if( myApp.GetMsgServiceManager().GetYhtZhInfo() != null )
			{
				if( myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId != null
						&&  !myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId.isEmpty() )
				{
					String szTdxId = myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId;
					
					boolean tabDb = myApp.getTdxDyzxDBManager().tabIsExist(szTdxId);
					if (myApp.getTdxDyzxDBManager() != null && !tabDb) 
					{
						
						// Creates the table for this TDX id only when tabIsExist reported it
						// missing, so repeat calls leave an existing table alone.
						myApp.getTdxDyzxDBManager().createtable(szTdxId);
						
					}
				}
			}
		}

		return 0;
	}
	
	/*
	 * 解析推送消息内容, 必要时存库并发出通知
	 */
	public int ResolverPushTxt(String szCont)
	{
		// Null input returns 0 and raises no notification.
		if(szCont == null)
		{
			return 0;
		}
		String szTitle = "";
		String szSubject = "";
		String szAbstract = "";
		String szMsgID = "";
		String szType = "";
		String szSign = "";
		String szCategory = ""; // 消息类型
		String szKeyboarder = "";
		String szOther = "";
		String msgOtherID = "";
		String msgOtherType = "";
		try
		{
			// szCont must be a JSON object. Missing fields default to empty strings, and type
			// defaults to "0".
			JSONObject jsCont = new JSONObject(szCont);
			szTitle = jsCont.optString("title", "");
			szSubject = jsCont.optString("source", "");
			szAbstract = jsCont.optString("abstract", "");
			// The content field is what is used as the message id.
			szMsgID = jsCont.optString("content", "");
			String szLmId = jsCont.optString("column", "");
			szType = jsCont.optString("type", "0");
			szSign = jsCont.optString("sign", "");
			szCategory = jsCont.optString("category", "");
			szKeyboarder = jsCont.optString("keyboarder", "");
			szOther = jsCont.optString("other", "");
			
			int szTheType;
			// Storage applies only when mDyzxOpenFlag is 1 and the type is numeric 1, 2 or 3. A
			// non-numeric type such as "x" makes parseInt throw; the catch below turns that into a
			// return of 0 with no notification.
			if (mDyzxOpenFlag == 1) 
			{
				szTheType = Integer.parseInt(szType);
				if (szTheType == 1 || szTheType == 2 || szTheType == 3) 
				{
					// The stored time is the local time of receipt, formatted as year-month-day
					// hour:minute, not a time taken from the message.
					DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
					Date date = new Date();
					String strSendTime = dateFormat.format(date) ;

					tdxDyzxInfo theDyzxInfo = new tdxDyzxInfo(strSendTime, szLmId, szTitle,
							szAbstract, szSubject, szSign, szMsgID, szCategory, szKeyboarder, szType, szOther, "0", "","","","");

					// Storage is skipped when the App holds no database manager.
					if (myApp.getTdxDyzxDBManager() != null) 
					{
						myApp.getTdxDyzxDBManager().add(theDyzxInfo);
					}

				}
			}
			// other may hold a nested object or JSON text; optString turned either into text,
			// which is parsed again here. Its receiver is then parsed once more to pull out ID and
			// TYPE. A malformed other aborts with 0 and no notification.
			if (szOther != null && !szOther.isEmpty())
			{
				JSONObject jsOther = new JSONObject(szOther);
				String szOpenfalg = jsOther.optString("OPEN", "");
				String szReceiver = jsOther.optString("receiver", "");
				if(szReceiver != null && !szReceiver.isEmpty())
				{
					JSONObject jsReceiver = new JSONObject(szReceiver);
					msgOtherID = jsReceiver.optString("ID", "");
					msgOtherType = jsReceiver.optString("TYPE", "");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return 0;
		}
		// Runs after parsing, whatever the database flag. Type "0", which includes a missing type,
		// makes the root view refresh the unread counts.
		if(szType.equals("0"))
		{
			myApp.GetRootView().QueryMsgCount();
		}
		// The key tdxmsg_msgID is the same string as the MSG_MSGID constant.
		Bundle bundle = new Bundle();
		// 消息ID
		bundle.putString("tdxmsg_msgID", szMsgID);
		// 消息类型
		bundle.putString("tdxmsg_msgtype", szType);
		// 消息标题
		bundle.putString("tdxmsg_msgtitle", szTitle);
		// 摘要
		bundle.putString("tdxmsg_msgAbstract", szAbstract);
		//other对应的ID
		bundle.putString("tdxmsg_msgOtherID", msgOtherID);
		//other对应的Type
		bundle.putString("tdxmsg_msgOtherType", msgOtherType);
		
		// Every message that parses gets a notification, whatever its type or the database flag; 1
		// is returned after that.
		mMsgNotifier.notify(bundle);
		return 1;
	}
	
	/*
	 * 初始化native层及会话管理
	 */
	public void InitData(String szVersionInfo, String szRootPath, String szCachPath)
	{
		// Null or empty paths fall back to defaults built from the package name:
		// /data/data/<package>/user/ for the root, and SDCARD_URL plus <package>/tmp/ for the
		// cache.
		if(szRootPath == null || szRootPath.isEmpty())
		{
			szRootPath = DATA_URL + mContext.getPackageName() + "/user/";
		}
		
		if(szCachPath == null || szCachPath.isEmpty())
		{
			String StorageUrl = SDCARD_URL + mContext.getPackageName() + "/tmp/";
			szCachPath = StorageUrl;
		}
		
		// The native layer is initialized with this instance and m_Handler before the notifier,
		// session manager and App reference are created. Calling InitData again creates a new
		// session manager that lacks the listeners set on the previous one.
		Initialize(szVersionInfo, szRootPath, szCachPath, this, m_Handler);
		mMsgNotifier = new MsgNotifier(mContext);
		mTdxSessionMgrProtocol = new tdxSessionMgrProtocol(true); 
		myApp =  (App)mContext.getApplicationContext();
		
	}
	
	/**
	 * Must follow InitData, because it registers on the session manager. It installs six wrappers
	 * that each forward to the field mPushServiceListener, so a later call just swaps the target.
	 * Passing null stops forwarding, but the login wrapper still saves the OID.
	 */
	public void SetSessionListener(tdxPushServiceListener l)
	{
		mPushServiceListener = l;
		mTdxSessionMgrProtocol.SetLoginListener(new tdxSessionMgrProtocol.tdxSessionLoginListener()
		{
			@Override
			public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName,
					JIXCommon theJIXComm)
			{
				App.Log("", "==MSG==OnLoginReuslt==" + szSessionName + "=ErrFlag=" + nErrFlag);
				// The OID is saved only when nErrFlag is 0 and the reply's return number is 0;
				// NmLoginYht and LoginMsgZxEx read it back on the next login.
				if(nErrFlag == 0)
				{
					int nErrNo = theJIXComm.GetReturnNo();
					if(nErrNo == 0)
					{
						String szOid = theJIXComm.GetItemValueFromKey("OID");
						SharedPreferences sharedPrefs = mContext.getSharedPreferences(  
								"SHARED_YHTINFO", Context.MODE_PRIVATE);  
						SharedPreferences.Editor editor = sharedPrefs.edit();
						editor.putString("KEY_OID", szOid);
						// commit writes synchronously, so the OID is persisted before the listener
						// below is told of the result.
						editor.commit();
					}
				}
			
				if(mPushServiceListener != null)
				{
					mPushServiceListener.OnLoginReuslt(nErrFlag, szErrInfo, nLoginType, szSessionName, theJIXComm);
				}
			}
		});
		
		
		// Push data is forwarded as is; this wrapper does not call ResolverPushTxt.
		mTdxSessionMgrProtocol.SetPushDataListener(new tdxSessionMgrProtocol.tdxSessionPushListener()
		{
			
			@Override
			public void OnRecTqlPushData(String szSessionName, int nPushType, String szFuncName, String szCont,
					JIXCommon theJIXComm)
			{
				if(mPushServiceListener != null)
				{
					mPushServiceListener.OnRecTqlPushData(szSessionName, nPushType, szFuncName, szCont, theJIXComm);
				}
			}
		});
		
		// Disconnects are forwarded with only the session name; mSzCurSession is not changed.
		mTdxSessionMgrProtocol.SetDisconnListener(new tdxSessionMgrProtocol.tdxSessionDisconnListener()
		{
			
			@Override
			public void OnDisConn(String szSessionName)
			{
				if(mPushServiceListener != null)
				{
					mPushServiceListener.OnDisConn(szSessionName);
				}
			}
		});
		
		
		// Request replies arrive here with their send mark and receive object and are forwarded
		// unchanged.
		mTdxSessionMgrProtocol.SetRecListener(new tdxSessionMgrProtocol.tdxSessionRecListener()
		{
			
			@Override
			public void OnRecTqlData(String szSessionName, String szTqlName,
					int nErrFlag, String szResult, String szSendMark,
					Object RevObj, JIXCommon theJIXComm)
			{
							if(mPushServiceListener != null)
							{
								mPushServiceListener.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, RevObj, theJIXComm);
							}
			}
		});
		// nReConnFlag is forwarded as the listener's second parameter, which the interface names
		// nErrFlag.
		mTdxSessionMgrProtocol.SetSessionConnListener(new tdxSessionMgrProtocol.tdxSessionConnListener()
		{
			
			@Override
			public void OnConn(String szSessionName, int nReConnFlag)
			{
				App.Log("", "==MSG==Conn==" + szSessionName);
				if(mPushServiceListener != null)
				{
					mPushServiceListener.OnConn(szSessionName, nReConnFlag);
				}
			}
		});
		
		// Logs both the sent parameters and the answer before forwarding.
		mTdxSessionMgrProtocol.SetSessionTaapiServiceRecListener(new tdxSessionMgrProtocol.tdxSessionTaapiServiceRecListener()
		{
			
			@Override
			public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam,
					String szAnsCont, Object RevObj, Object objServiceInfo)
			{
				App.Log("", "==MSG==TaapiServiceRec===SendJsonParam=" + szSendJsonParam + "=AnsCont=" + szAnsCont);
				if(mPushServiceListener != null)
				{
					mPushServiceListener.OnTaapiServiceRec(nErrFlag, szTaapiServiceName, szSendJsonParam, szAnsCont, RevObj, objServiceInfo);
				}
			}
		});
	}
	
	/**
	 * Implemented in libpushclient. Initialize receives this instance as objListener and m_Handler
	 * as objHandler.
	 */
	private native void Initialize(String szVersionInfo, String szRootPath, String szCachPath, Object objListener, Object objHandler);
	private native void Release();
	private native void nativeHandleOnMessage(int nWhat, int nArg1, int nArg2, Object obj);
	
	/**
	 * These overloads fill missing arguments with 0 and null, then call the native handler
	 * directly on the caller's thread, unlike messages that go through m_Handler.
	 */
	private void SendJniNotify(int nMsgId)
	{
		nativeHandleOnMessage(nMsgId, 0, 0, null);
	}
	
	private void SendJniNotify(int nMsgId, int nArg1, int nArg2)
	{
		nativeHandleOnMessage(nMsgId, nArg1, nArg2, null);
	}
	
	private void SendJniNotify(int nMsgId, int nArg1, int nArg2, Object obj)
	{
		nativeHandleOnMessage(nMsgId, nArg1, nArg2, obj);
	}
	
	/**
	 * Created by a field initializer with the no-argument Handler constructor, so it binds to the
	 * Looper of the thread that constructs PushService; that thread must have a Looper. Each
	 * message it handles is passed into nativeHandleOnMessage on that thread.
	 */
	public Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			nativeHandleOnMessage(msg.what, msg.arg1, msg.arg2, msg.obj);
			super.handleMessage(msg);
		};
	};
	
	
	/**
	 * Receives every session event forwarded by SetSessionListener; each method mirrors one
	 * session-manager callback, with the same argument order.
	 */
	public interface tdxPushServiceListener
	{
		public void OnLoginReuslt(int nErrFlag, String szErrInfo, int nLoginType, String szSessionName, JIXCommon theJIXComm);//登录回调结果 nLoginType-1 NM 2 SM
		public void OnDisConn(String szSessionName);//用户下线
		public void OnRecTqlPushData(String szSessionName, int nFlag, String szServiceName, String szJson, JIXCommon theJIXComm);//消息推送回调
		public void OnConn(String szSessionName, int nErrFlag);//连接上回调
		public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, Object RevObj, JIXCommon theJIXComm);
		public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam, String szAnsCont, Object RevObj, Object objServiceInfo);
	}
	
}
