/*
 * Serves as the application's root view: it wraps native lookups (colours, fonts, config and local
 * files, system state) and sends notifications up through OnViewNotify, while also running
 * request/reply exchanges with the message service. Each request carries a send-mark string, and
 * OnRecTqlData switches on that mark to parse the reply, update shared state such as
 * mYhtGlJyZhList, mL2UserInfo and unread totals, and tell tdxRootViewDataChangedListener objects
 * through NotifyDataChanged. A Handler polls order state after onL2QxCheck. A CountDownTimer,
 * started from the first "hqconn" callback with flag 0, zips and uploads crash logs. Date helpers
 * and a web-cache map serve other views.
 */
package com.syvitix.AndroidCore;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.Android.tdxVersionController;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyTcReq.tdxCommonJyTCFullReq;
import com.syvitix.tdxJyTcReq.tdxCommonV2ReqParam;
import com.syvitix.tdxMsgZx.MsgZxContentScrollView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.JyGlUserInfo;
import com.syvitix.tdxUtil.QsID;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxLevel2UserInfoUtil;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.yht.UIYhtGrzxViewV2;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RootView extends UIViewBase
{
	/**
	 * Set by SetRootViewInfo to the native view pointer, so code without an instance can read the
	 * current root's native handle; if more than one RootView is set up, the last call wins.
	 */
	public static int ROOTVIEWID 				= 0;

	/**
	 * Data-type codes handed to listeners by NotifyDataChanged: 1 after mL2UserInfo is filled, 2
	 * with "0" or "-1" after the second 5010 step, 3 after the bound trading-account list is
	 * rebuilt.
	 */
	public static final int DATATYPE_LEVLEL2ZH = 1;
	public static final int DATATYPE_ZXING_PC_LONGIN_RESULT	= 2;//扫描登录结果
	public static final int DATATYPE_JYZHBINDSUC = 3;	//交易绑定成功
	
	public Context JyContext 					= null;
	public Dialog mDialog 						= null;
	/**
	 * One progress dialog reused by InitProDlg, SetDlgMax, SetDlgProgress and CancelDlg; the
	 * setters do nothing until InitProDlg has created it.
	 */
	private ProgressDialog mProDlg 				= null;
	private String mStrTopBarInfo 				= "";
	
	/**
	 * Cache of the last GetXtState(SYS_GG_ZXGSTATE) result, refreshed on each IsAddZxg call.
	 */
	private int mInZxg 							= 0;
	/**
	 * Polling state for onL2QxCheck: the Handler and Runnable are created together on first use,
	 * mL2Cid and mL2PhoneNo hold the account being polled, and mL2Counter counts completed queries
	 * so that polling stops after the sixth.
	 */
	private Handler mL2TaskHandler 				= null;
	private Runnable mL2Runnable 				= null;
	private String mL2Cid						= "";
	private String mL2PhoneNo					= "";
	private int mL2Counter 						= 0;
	/**
	 * Crash-log upload timer created in SubmitCrashLog.
	 */
	private CountDownTimer mTimer;

	/**
	 * Bound trading accounts, rebuilt by ResolverGetZhConnect or replaced by UpdataYhtGlzh; null
	 * until the first successful reply with at least one row.
	 */
	public ArrayList<JyGlUserInfo> mYhtGlJyZhList 	= null;
	/**
	 * Filled by ResolverLevel2List; created and cleared by ResolverLevel2GetUserProductBat before
	 * each request, so each reply appends to an empty list.
	 */
	private ArrayList<tdxLevel2UserInfoUtil> 	mL2UserInfo = null;
	/**
	 * Send marks: OnRecTqlData matches replies against these exact strings with equals.
	 */
	private static final String UIJYZHGLVIEW_GETZHCONNECT = "UIJYZHGLVIEW_GETZHCONNECT";
	private static final String XXZX_QUERYMSGCOUNT = "XXZX_QUERYMSGCOUNT";

	/**
	 * Key/value store for web pages; SetWebCacheDataMap overwrites any earlier value under the
	 * same key.
	 */
	public HashMap<String, String> mtdxWebCacheDataMap 	= null;//H5web缓存数据

	/**
	 * Cleared on the first "hqconn" callback whose reconnect flag is 0, so the version check and
	 * the crash-log timer start at most once per RootView.
	 */
	private boolean mbNeedCheckVer 				= true;
	/**
	 * SimpleDateFormat is not thread-safe, so ThreadLocal gives each thread its own instance; this
	 * one parses the full "yyyy-MM-dd HH:mm" timestamps used by toDate, getThisYearDate and
	 * getTodayDate.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm");
		}
	};
	/**
	 * Day-only pattern; isToday compares two formatted strings rather than Date values, so the
	 * time of day drops out.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater2 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd");
		}
	};
	/**
	 * Year-only pattern, used by isThisYera in the same string-compare way.
	 */
	private static final ThreadLocal<SimpleDateFormat> dateFormater5 = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy");
		}
	};

	//--------------向子视图发送消息通知-----------------------------------------------------------------------
	public static final int MSG_SETCXTYPE 			= 8193;
	/**
	 * Message codes for OnViewNotify; in this class MSG_TCJY, MSG_UPDWONZXGFILE,
	 * MSG_NOOPENGESTURE, MSG_SETCLIENTOPERINFO, MSG_SETYHTLOGINSTAT and MSG_SWITCHTOL2HQ are sent
	 * that way, while MSG_GETCONFIGZJZH is passed to GetViewStringInfo instead.
	 */
	public static final int MSG_REQJJXX 			= 8194;
	public static final int MSG_CONNECTHQ 			= 8198;
	public static final int MSG_TCJY 				= 8195;
	public static final int MSG_ZSREFRESH 			= 8196;
	public static final int MSG_SETTOPBARBTN 		= 8197;
	public static final int MSG_CZZXGFILE 			= 8200;
	public static final int MSG_UPDWONZXGFILE		= 8199;
	public static final int MSG_EXITAPP 			= 8201;
	public static final int MSG_ASKEXITAPP 			= 8206;
	public static final int MSG_GETLASTTIME 		= 8224;			//获取最后一次的闪屏时间
	public static final int MSG_GETGUESTURESTA 		= 8225;			//获取手势密码是否展示
	public static final int MSG_INITSTATIONFALSE 	= 8215;			//初始化手势密码错误次数
	public static final int MSG_CLEANJYZH 			= 8207;		
	public static final int MSG_REFRESHJYCX 		= 8202;
	public static final int MSG_SETJYCXTOPBARINFO 	= 8203;
	public static final int MSG_INITSTATIONGESTURE  = 8217;			//初始化手势密码进入时间
	public static final int MSG_ADDMENUINFO  		= 8227;			//添加下载的信息到菜单中
	public static final int MSG_PRESETMENUINFO 		= 8226;			//预制菜单信息
	public static final int MSG_SCAN  				= 8213;			//扫描二维码
	public static final int MSG_SYNZXG				= 8228;			//同步自选股
	public static final int MSG_GETWEB 				= 8214;			//获取网址信息
	public static final int MSG_KZGN 				= 8212;			//控制功能
	public static final int MSG_LOADURL 			= 8211;			//请求网址
	public static final int MSG_LOGINNEXTJYZZQR 	= 8204;			//显示交易账号
	public static final int MSG_LOGINNEXTJYZZQX 	= 8205;			//不显示交易账号
	public static final int MSG_LOGINNEXTHQZZQR 	= 8210;			//显示行情账号
	public static final int MSG_LOCKJY 				= 8209;			//锁定交易
	public static final int MSG_INITJYLOCKTIME 		= 8208;			//初始化交易锁定时间
	public static final int MSG_INITSTATIONTRUE 	= 8216;			//初始化手势密码进入时间
	public static final int MSG_SETDILALOGID 		= 8230;			//设置弹出对话框ID号
	public static final int MSG_OPENL2KT 			= 8231;			//开通L2行情
	public static final int MSG_TCL2 				= 8229;			//退出L2行情
	public static final int MSG_ADDZXG 				= 0x2100;      	//添加自选股
	public static final int MSG_DELZXG 				= 0x2101;      	//删除自选股
	public static final int MSG_RELOGINL2 			= 8232;			//L2行情重新登录                                                                  	
	public static final int MSG_KTL2QX 				= 8235;			//打开L2权限
	public static final int MSG_STARTSJYZCOUNTER 	= 8236;			//开始手机验证登录计数器
	/**
	 * Unlike its neighbours this is a String key, not an int code.
	 */
	public static final String MSG_SETTITLE 		= "MSG_SETTITLE";	//设置加载网页标题
	public static final int MSG_SETORIENTATION 		= 8240;			//设置横竖屏显示
	public static final int MSG_SETLOGINFO 			= 8241;			//设置界面登录信息
	public static final int MSG_SETJYZH 			= 8242;			//设置交易账号
	public static final int MSG_SCREEMLOCK 			= 8233;			//刷新触发事件
	public static final int MSG_SETL2LOGINFLAG 		= 8234;			//设置L2权限登入状态
	public static final int MSG_GETISQYG 			= 9221;			//使用股票代码查询该股票是否为潜油股
	public static final int MSG_SETCLIENTOPERINFO 	= 8243;			//上报操作信息
	public static final int MSG_SETYHTLOGINSTAT 	= 8244;			//修改H5登录状态
	public static final int MSG_SWITCHTOL2HQ 		= 8245;			//切换到层二账号  
	public static final int MSG_XMLCHANGE 			= 9216;			//切换了主题
	public static final int MSG_GETINFO 			= 9217;			//发送请求信息，根据不同的数字返回不同的信息
	public static final int MSG_RETURNINFO 			= 9218;			//返回的信息，数字口根据不同数字返回不同的信息
	public static final int MSG_MMJY 				= 9220;         //密码校验
	public static final int MSG_REGESITSUC			= 9219;			//股票联动增加持股子菜单
	public static final int MSG_CHGSTAT 			= 9222;			//涨跌停颜色变化
	public static final int MSG_NOOPENGESTURE		= 9223;			//跳转到手势登录之后改变用户操作
	public static final int MSG_GETCONFIGZJZH 		= 9224;			//获取配置中资金账号
	public static final int MSG_SEARCHRECORDNUM     = 9225;         //获取检索到内容的数量
    public static final int MSG_SEARCHRECORDTXT		= 9226;			//获取检索的文字信息
	/////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int DLGROOTVIEW_LOGINNEXTJYZZ 				= 8961;
	public static final int DLGROOTVIEW_EXITJY 						= 8962;
	public static final int DLGROOTVIEW_CHGJYZH 					= 8963;
	public static final int DLGROOTVIEW_LOGINNEXTHQZZ 				= 8964;	
	public static final int DLGROOTVIEW_ASKOPENL2QXKT 				= 8965;
	public static final int DLGROOTVIEW_FORCEUPDATE 				= 8966;
	public static final int DLGROOTVIEW_SUGGSETUPDATE 				= 8967;
	
	///////////////////////////////////////////////////////////////////////////////////////////////////
	//-----求系统状态及视图数据------------------------------------------------------------------------------------
	public static final int SYS_CURJYUSERNUM 		= 22;
	/**
	 * System-state query codes. Several share a value (SYS_JYLONGINSTAT, SYS_JYONLINE and
	 * SYS_CURSTKZS are all 1; SYS_JYOFFLINE and SYS_CURSTKGP are both 0), so a code only has
	 * meaning together with the query or result it belongs to. The SYS_STR_ codes start at 4097
	 * and are read as strings, as CallPhone does with SYS_STR_KFDH through GetViewStringInfo.
	 */
	public static final int SYS_LEVLE2STAT 			= 10;			//L2行情状态
	public static final int SYS_JYLONGINSTAT 		= 1;			//取证券交易账号集合
	public static final int SYS_JYLOCKSTAT 			= 2;			//取交易锁定状态
	public static final int SYS_JYOFFLINE 			= 0;			//交易离线状态
	public static final int SYS_JYONLINE 			= 1;			//交易在线状态
	public static final int SYS_JYPTZHNUM 			= 3;			//平台账号数量
	public static final int SYS_JYXYFLAG 			= 5;			//获取协议信息
	public static final int SYS_FINDFASTZZ 			= 6;			//查找极速转账
	public static final int SYS_CURZXGNUM 			= 8;			//当前自选股数量
	public static final int SYS_CURSTKGP 			= 0;			//获取当前股票名称
	public static final int SYS_CURSTOCKTYPE 		= 12;			//当前股票类型
	public static final int SYS_AUTORFFLAG 			= 21;			//是否是号码登录
	public static final int SYS_CURSTKZS 			= 1;			//获取当前股票代码
	public static final int SYS_CURSTKZSFLAG 		= 4;			//获取当前指数代码 判断为港股代码
	public static final int SYS_CURSTKHK 			= 2;			//获取当前港股代码
	public static final int SYS_CURSTKQH 			= 3;			//获取当前期货代码
	public static final int SYS_STR_CURDOMAIN 		= 4097;			//获取当前域名
	public static final int SYS_STR_WEBGDDMINFO 	= 4098;			//获取T+0交易账号
	public static final int SYS_STR_BASE64KHH 		= 4099;			//base64编码
	public static final int SYS_STR_SYWEB 			= 4100;
	public static final int SYS_STR_GETEMAIL 		= 4104;			//获取邮箱
	public static final int SYS_STR_GETPHONENO 		= 4105;			//获取绑定资金账号手机号
	public static final int SYS_GETCURDATE 			= 17;			//获取当前日期
	public static final int SYS_GETCURTIME 			= 18;			//获取当前时间
	public static final int SYS_HQREFRESHTIME 		= 19;			//获取行情刷新时间
	public static final int SYS_PHREFRESHTIME 		= 20;			//获取通知提醒刷新时间
	public static final int SYS_ZXFONTTYPE 			= 9;			//获取自选股字体形式 目前只有大小
	public static final int SYS_STR_GETTDXID 		= 4101;			//获取TDXID
	public static final int SYS_STR_GETUSERNAME 	= 4102;			//获取用户名
	public static final int SYS_STR_GETZJHM			= 4103;			//获取资金号码
	public static final int SYS_USEJYMM 			= 7;			//是否使用交易密码验证
	public static final int SYS_SJYZCOUNTER         = 13;           //获取手机验证登录计时器
	public static final int SYS_STR_GETZJZH         = 4106;         //获取资金账号
	public static final int SYS_STR_GETGESTURESTA	= 4107;         //获取手势密码状态
	public static final int SYS_STR_KFDH			= 4108;         //获取客服电话
	public static final int SYS_STR_BINDYD			= 4113;         //绑定原单
	public static final int SYS_STR_BINDLT			= 4114;         //获取特殊账号绑定结果
	public static final int SYS_STR_BINDDX			= 4115;         //获取当前用户绑定定向增发额度
	public static final int SYS_HASL2ZH 			= 15;           //用户是否有Level2行情权限
	public static final int SYS_BINDFLAG 			= 14;           //获取绑定标志
	public static final int SYS_STR_CURJYLX			= 4116;			//获取当前登录交易账号交易类型
	public static final int SYS_STR_CURJYKHH		= 4117;			//获取当前登录账号客户号
	public static final int SYS_STR_GETCACHEDIR     = 4118;			//获取缓存路径
	public static final int SYS_STR_GETZXGINFO      = 4119;			//获取自选股的信息
	public static final int SYS_STR_CURDLZH         = 4120;			//获取当前登录的登录账号方便后续产品组合修改密码
	public static final int SYS_STR_VERSIONINFOQSID	= 4121;		//查询用户当前渠道ID
	public static final int SYS_STR_GETDOWNDIR		= 4122;			//获取下载文件路径	
	public static final int SYS_STR_CURSESSION		= 4123;			//获取当前SESSION
	public static final int SYS_STR_HQSERVERNAME	= 4124;			//获取当前行情服务器名称
	public static final int SYS_STR_JYSERVERNAME	= 4125;			//获取当前交易服务器名称
	public static final int SYS_STR_COPYRIGHTS      = 4126;			//获取当前版权信息
    public static final int SYS_STR_SOFTNAME		= 4127;			//获取当前软件名称
    public static final int SYS_STR_VERSIONID		= 4128;			//获取当前版本ID
    public static final int SYS_STR_PUBLISHTIME		= 4129;			//获取当前发布时间
    public static final int SYS_STR_DEVELOPER       = 4130;         //获取当前开发商信息	
    public static final int SYS_STR_GGSEARCHINFO    = 4131;         //公告检索跳转获取公告ID
	public static final int SYS_GG_ZXGSTATE			= 11;			//获取自选股权限
	/**
	 * Pairs a state type with its possible values; XTSTATE_UNDEFINE (-1) lies outside the
	 * offline/online pair 0 and 1.
	 */
	public static class XTState
	{
		public static final int XTTYPE_JYSTATE 		= 1;			//交易状态
		public static final int XTSTATE_UNDEFINE 	= -1;			//未定义状态
		public static final int XTSTATE_JYOFFLINE 	= 0;			//交易离线
		public static final int XTSTATE_JYONLINE 	= 1;			//交易在线
	}
	//条改绑定账号
	public static final String QUERY_JYZH_BDSTATE 							= "QUERY_JYZH_BDSTATE";		//查询状态
	/**
	 * QUERY_JYZH_BD is matched with equals in OnRecTqlData, while QUERY_JYZH_BDSTATE is matched
	 * with contains because QueryJyZhBdState appends the request fields to it.
	 */
	public static final String QUERY_JYZH_BD 									= "QUERY_JYZH_BD";				//查询绑定
	/**
	 * Serves both as the send mark of ExitDeviceOffline and as the reply branch in OnRecTqlData
	 * that clears the login state.
	 */
	public static final String DEVICE_OFFLINE 									= "device_offline";
	
	/**
	 * Callback raised by NotifyDataChanged; nDataType is one of the DATATYPE_ codes and
	 * strJsonParam is "" or a result string such as "0" or "-1". NotifyDataChanged ignores the int
	 * that is returned.
	 */
	public static interface tdxRootViewDataChangedListener
	{
		public int onRootViewDataChangedListener(int nDataType, String strJsonParam);
	}
	/**
	 * Non-null from construction on; AddDataChangedListener keeps duplicates out.
	 */
	private ArrayList<tdxRootViewDataChangedListener> mListDataChangedListener = null;
	private UIJyWebview mJyWebview;
	public static final String SM_UIJYZHGLVIEW_LEVEL2 = "SM_UIJYZHGLVIEW_LEVEL2";
	
	//查询行情权限
	public static final String QUERY_LEVEL2_ORDERSTATE							= "QUERY_LEVEL2_ORDERSTATE";
	/**
	 * Send mark for SendZxingIdQuery; its reply goes to ResolverZxingIdList.
	 */
	public static final String QUERY_ZXING_ID									= "QUERY_ZXING_ID";
	
	//检查更新
	protected ArrayList<String> mListUrl = new ArrayList<>();
	/**
	 * Created in the constructor; runs the version check started from onCallBackMsgNotify,
	 * receives dialog choices from UpdateDlgCallBack and is exposed through getVersionController.
	 */
	private tdxVersionController mtdxVersionController;
	
	/**
	 * Code-type constants; the numbering has a gap, with CODE_SHBG at 18, CODE_SHOTHER at 19 and
	 * CODE_SB at 21.
	 */
	public static final int CODE_SZAG			= 0;
	public static final int CODE_SZQZ			= 1;
	public static final int CODE_SZGZ			= 2;
	public static final int CODE_SZZQ			= 3;
	public static final int CODE_SZKZHZQ		= 4;
	public static final int CODE_SZGZHG			= 5;
	public static final int CODE_SZJJ			= 6;
	public static final int CODE_SZBG			= 7;
	public static final int CODE_ZXB			= 8;
	public static final int CODE_CYB			= 9;
	public static final int CODE_SZOTHER		= 10;
	public static final int CODE_SHAG			= 11;
	public static final int CODE_SHQZ			= 12;
	public static final int CODE_SHGZ			= 13;
	public static final int CODE_SHZQ			= 14;
	public static final int CODE_SHKZHZQ		= 15;
	public static final int CODE_SHGZHG			= 16;
	public static final int CODE_SHJJ			= 17;
	public static final int CODE_SB				= 21;
	public static final int CODE_SHOTHER		= 19;
	public static final int CODE_SHBG			= 18;

	/**
	 * Creates the version controller, listener list and web-cache map here, so these fields are
	 * non-null for the life of the view.
	 */
	public RootView(Context con)
	{
		super(con);
		mViewType = 0;
		mtdxVersionController = new tdxVersionController(con);
		mListDataChangedListener = new ArrayList<tdxRootViewDataChangedListener>();
		mtdxWebCacheDataMap = new HashMap<String, String>();
	}
	//层2拉取权限
	public void onL2QxCheck(String szCid, String szPhoneNo)
	{
		// A missing cid or phone number does nothing. The first query runs 2 s after the call and
		// then every 5 s: the runnable increments mL2Counter after each query and reposts while it
		// is at most 5, so counts 1 to 5 repost and the sixth query ends the loop.
		if(szCid == null || szCid.isEmpty() || szPhoneNo == null || szPhoneNo.isEmpty()){
			return;
		}
		// Both are created together so that removeCallbacks always receives the same Runnable
		// instance that was posted.
		if(mL2TaskHandler == null){
			mL2TaskHandler = new Handler();
			mL2Runnable = new Runnable() {
				
				@Override
				public void run() {
					queryOrderStat(mL2Cid, mL2PhoneNo);
					mL2Counter ++;
					if(mL2Counter <= 5){
						mL2TaskHandler.postDelayed(this, 5*1000);
					}
				}
			};
		}
		
		// Same cid as the one already stored returns without restarting, whether its polling is
		// still pending or already over, since mL2Cid keeps its value after the six tries; a
		// different cid cancels the pending run first.
		if(mL2Cid != null && !mL2Cid.isEmpty()){
			if(mL2Cid.equals(szCid)){
				return ;
			}else{
				mL2TaskHandler.removeCallbacks(mL2Runnable);
			}
		}
		
		// Reset before posting so the new account gets the full six tries.
		mL2Counter = 0;
		mL2Cid = szCid;
		mL2PhoneNo = szPhoneNo;
		mL2TaskHandler.postDelayed(mL2Runnable, 2*1000);
	}
	//请求服务状态 Level2:QueryOrderByLev2Acc
	private void queryOrderStat(String szCid, String szPhoneNo)
	{
		// Builds a one-element JSON array (first page, 10 rows, stat filter "0,1,2") and sends it
		// under the QUERY_LEVEL2_ORDERSTATE mark; OnRecTqlData stops the polling when the reply's
		// stat is 1 or the reply is an error. A return other than 1 from SendTqlData shows a
		// toast, but the polling goes on regardless.
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cid", szCid);
			jsonObject.put("page_index", 0);
			jsonObject.put("page_size", 10);
			jsonObject.put("stat", "0,1,2");
			jsonObject.put("u_no", szPhoneNo);
			jsonArray.put(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(myApp.GetMsgServiceManager().SendTqlData("Level2:QueryOrderByLev2Acc", jsonArray.toString(), QUERY_LEVEL2_ORDERSTATE, myApp.GetMsgServiceManager().GenReqObjID(this))!=1)
		{
			myApp.ToastTs("发送数据失败！");
		}
	}
	//--------------------------------------------------------------------------------------------------------
	//初始化并显示进度对话框
	public void InitProDlg()
	{
		// Reuses one dialog across calls; each call resets progress and max to 0 and shows it, so
		// SetDlgMax has to follow before SetDlgProgress values mean anything. The cancel listener
		// is empty, so cancelling only closes the dialog.
		if(mProDlg == null)
		{
			mProDlg = new ProgressDialog(mContext);
		}
		mProDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProDlg.setProgress(0);
		mProDlg.setMax(0);
		mProDlg.setIndeterminate(false);
		mProDlg.show();
		mProDlg.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
			}
		});
	}
	//取消进度对话框
	public void CancelDlg()
	{
		// cancel() runs the empty OnCancelListener set in InitProDlg before dismissing; the dialog
		// object is kept for the next InitProDlg.
		if(mProDlg != null)
		{
			mProDlg.cancel();
		}
	}
	//设置进度条最大值
	public void SetDlgMax(int nMax)
	{
		// Does nothing before InitProDlg has run.
		if(mProDlg != null)
		{
			mProDlg.setMax(nMax);
		}
	}
	//设置对话框进度
	public void SetDlgProgress(int nProgress)
	{
		if(mProDlg != null)
		{
			mProDlg.setProgress(nProgress);
		}
	}
	/**
	 * Has to run before NotifyNdkRoot, which passes nNativeViewPtr to native code; also publishes
	 * the pointer in the static ROOTVIEWID.
	 */
	public void SetRootViewInfo(Handler aHandler,int nPtr)
	{
		mHandler = aHandler;
		nNativeViewPtr = nPtr;
		ROOTVIEWID = nNativeViewPtr;
	}
	/**
	 * Index into mListUrl; an id outside 0 to GetUrlSize()-1 throws IndexOutOfBoundsException.
	 */
	public String GetUrlById(int id)
	{
		return mListUrl.get(id);
	}
	public int GetUrlSize()
	{
		return mListUrl.size();
	}
	/**
	 * Only when the configured account string is non-null, requests one message row (ATYPE 8, page
	 * 1, one per page) through the "PUL:select_message" query, with ack id 0 and empty client id
	 * and callback name.
	 */
	public void GetInfomation()
	{
		String szZjzh = GetViewStringInfo(MSG_GETCONFIGZJZH);
		if(szZjzh != null)
		{
			try
			{
				tdxJsonIXComm JsonIXComm = new tdxJsonIXComm();
				JsonIXComm.Add("ATYPE", "8");
				JsonIXComm.Add("AID", szZjzh);
				JsonIXComm.Add("PAGE", "1");
				JsonIXComm.Add("PNUM", "1");
				SendDFTsReq(0,"","PUL:select_message",JsonIXComm.GetArrayString(),"");
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Returns -1 both for null and for a URL not in the list, the same value indexOf gives when
	 * nothing is found.
	 */
	public int IndexUrl(String Url)
	{
		if(Url == null)
			return -1;
		
		return mListUrl.indexOf(Url);
	}
	
	/**
	 * Outside OEM mode the app's message-handle observer goes first, and if it handles the message
	 * this returns 1 without reaching the base class. In OEM mode one message id is also forwarded
	 * to the current view, and handling then continues into super.onNotify.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam theTdxParam, int nCtrlID)
	{
		if(!myApp.IsOemMode())
		{
			//通知响应处理机制
			if(myApp.GetTdxMsgHandleObserver().NotifyRootViewNotify(nMsgID, theTdxParam, nCtrlID))
			{
				return 1;
			}
		}else
		{		
			//根据消息处理情况自行处理
			switch(nMsgID)
			{
			case 0x1000702d:
				if(myApp.GetViewManage().mCurView != null)
					myApp.GetViewManage().mCurView.SendNotify(nMsgID, theTdxParam, 0);
				break;
			default:break;
			}
		}
		return super.onNotify(nMsgID, theTdxParam, nCtrlID);
	}
	public String GetTopBarInfo()
	{
		return mStrTopBarInfo;
	};
	/**
	 * Builds a new, unshown spinner dialog on each call; the caller has to show and dismiss it.
	 * Back cancels it.
	 */
	public ProgressDialog GetProgressDialog()
	{
		ProgressDialog pDialog = new ProgressDialog(mContext); 
		pDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER); 
		pDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置为无标题
		pDialog.setMessage("请稍后...");
		pDialog.setIndeterminate(false);          // 设置进度条是否为不明确
		pDialog.setCancelable(true);                 // 设置进度条是否可以按退回键取消
		return pDialog;
	}
	/**
	 * True only when the native state for SYS_GG_ZXGSTATE is 0; any other value, negatives
	 * included, gives false.
	 */
	public boolean IsAddZxg()
	{
		mInZxg = GetXtState(SYS_GG_ZXGSTATE);
		if(mInZxg == 0)
			return true;
		else 
			return false;
	}
	
	//发送TQL请求
	protected int SendDFTsReq(int nAckId, String nClientId, String szTqlname, String szTqlParam, String szCallbackfun)
	{
		// Returns 0 when the query name or parameter is null, otherwise 1 as soon as the request
		// is handed to OnViewNotify, so 1 says nothing about delivery or reply. Slot 0 holds the
		// ack id as text with type 0; slots 1 to 4 hold client id, query name, parameter and
		// callback name with type 3.
		int rc = 1;
		
		if(szTqlname == null || szTqlParam == null)
		{
			rc = 0;
			return rc;
		}
		tdxParam theReq = new tdxParam();
		theReq.setTdxParam(0, 0, nAckId+""); 
		theReq.setTdxParam(1, 3, nClientId);
		theReq.setTdxParam(2, 3, szTqlname);
		theReq.setTdxParam(3, 3, szTqlParam);
		theReq.setTdxParam(4, 3, szCallbackfun);
		OnViewNotify(268484634, theReq);
		return rc;
	}
	/**
	 * Handles "hqconn", "zxgtflag" and "zxgrpflag" before passing the JSON on to super; in OEM
	 * mode "hqconn" returns 1 at once and skips super.
	 */
	@Override
	protected int onCallBackMsgNotify(JSONObject json)
	{
		int rc = 1;
		
		String szMsgType = json.optString("MSGTYPE");
		
		if(szMsgType.equalsIgnoreCase("hqconn"))
		{
			if(myApp.IsOemMode())
				return rc; 

			// optInt gives 0 for a missing key, so a missing flag counts as 0. Any non-zero flag
			// skips both the refresh and the one-time checks below.
			int nReconnFlag = json.optInt("PARAM0");			//重连标志
			if(nReconnFlag == 0 && myApp.GetViewManage().mCurView != null)
			{
				myApp.GetViewManage().mCurView.onHqRefresh();
			}
			
			//行情首次连接成功后检查版本
			if(nReconnFlag == 0 && mbNeedCheckVer)  
			{
				// Cleared first, so this block never runs again for this view, even when the
				// version check below is skipped.
				mbNeedCheckVer = false;
				String strDir = tdxAndroidCore.GetUserPath() + "skin/respic" + File.separator + "start_up_adv.png";
				File f = new File(strDir);
				boolean bExistPic = f.exists();
				// True only when INITVIEWAD is non-zero and the start-up picture already exists;
				// e.g. INITVIEWAD 1 with no file gives false, so the version check runs.
				boolean bNeedInitQS = (myApp.GetQsCfgIntFrame(
						"INITVIEWAD", 0) != 0 )? (bExistPic?true:false):false; //启用启动广告且本地已存在图片时不检查版本
				if(!myApp.IsOemMode() && !bNeedInitQS)
				{
					mtdxVersionController.CheckVersion();
				}
				// The crash-log timer starts only when UPLOADCRASHLOG is exactly 1.
				if(myApp.GetQsCfgIntFrame("UPLOADCRASHLOG", 0) == 1)
					SubmitCrashLog();
			}
		}
		else if(szMsgType.equalsIgnoreCase("zxgtflag"))
		{
			// optString gives "" for a missing PARAM0, so the module receives an empty string,
			// never null.
			String szResult = json.optString("PARAM0");	
			myApp.SetModuleActions("zxgtflag", szResult, null);
		}
		else if(szMsgType.equalsIgnoreCase("zxgrpflag"))
		{
			String szResult = json.optString("PARAM0");	
			myApp.SetModuleActions("zxgrpflag", szResult, null);
		}
		
		rc = super.onCallBackMsgNotify(json);
		
		return rc;
	}
	/**
	 * Does nothing in OEM mode.
	 */
	public void UpdateDlgCallBack(int nDialogID,int nChoiceFlag)
	{
		//版本更新对话框回调
		if(!myApp.IsOemMode())
		{
			mtdxVersionController.UpdateDlgCallBack(nDialogID, nChoiceFlag);
		}
	}
	public void NoOpenGuesture()
	{
		OnViewNotify(MSG_NOOPENGESTURE, null);
	}

	//----------底层传入的接口------------------------------------------------------------------
	public void NotifyNdkRoot(int nCode,String strMsg)
	{
		// Native code gets the text "NULL" in place of a null message, so it never receives a null
		// string, together with the pointer stored by SetRootViewInfo.
		if(strMsg == null)
		{
			nativeNotifyNdkRoot(nCode,"NULL",nNativeViewPtr);
		}
		else
		{
			nativeNotifyNdkRoot(nCode,strMsg,nNativeViewPtr);
		}
	}
	//---------------基类提供的接口--------------------------------------------------------------------------
	public int GetColorByName(String szName)
	{
		// Null names return 0 without calling the native lookup; GetColorByNameV2 and
		// GetFontAndEdigByName below follow the same rule, the latter with 0.0f.
		if(szName == null)
			return 0;
		else
			return nativeGetColorByName(szName);
	}
	public int GetColorByNameV2(String szName)
	{
		if(szName == null)
			return 0;
		else
			return nativeGetColorByNameV2(szName);
	}
	public float GetFontAndEdigByName(String szName)
	{
		if(szName == null)
			return 0.0f;
		else
			return nativeGetFontAndEdgeByName(szName);
	}
	
	/**
	 * Direct native call with no checks; nAskType is one of the SYS_ codes, as in IsAddZxg.
	 */
	public int GetXtState(int nAskType)
	{
		return nativeGetXtState(nAskType);
	}
	
	/**
	 * Sends MSG_TCJY with an empty parameter object; what follows is up to the receiver.
	 */
	public void ExitJy()
	{
		tdxParam theParam = new tdxParam();
		OnViewNotify(MSG_TCJY, theParam);
	}
	
	/**
	 * A null number falls back to the SYS_STR_KFDH string; if that is null too, nothing happens.
	 * ACTION_CALL dials straight away and needs the CALL_PHONE permission, otherwise startActivity
	 * throws SecurityException.
	 */
	public void CallPhone(String PhoneNo)
	{
		if(PhoneNo == null)
		{
			PhoneNo = myApp.GetRootView().GetViewStringInfo(SYS_STR_KFDH);
		}
		if(PhoneNo != null)
		{
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+PhoneNo));  
			mContext.startActivity(intent);
		}
	}
	/**
	 * @Description: 上传自选股，下载自选股
	 * @param nUpFlag nUpFlag=0 下载，nUpFlag=1，上传
	 */
	public int UpDownZxgFile(int nUpFlag)
	{
		// Passes the flag on as text in slot 0 and returns 1 whatever happens to the transfer.
		tdxParam theParam = new tdxParam();
		theParam.setTdxParam(0, 0, String.valueOf(nUpFlag));
		OnViewNotify(MSG_UPDWONZXGFILE, theParam);
		return 1;
	}
	//获取功能列表是否需要更新
	public boolean IsJyMenuNeedUpdate(int nId)
	{
		// Any positive native result means an update is needed; 0 and negative values mean none.
		int rc = nativeIsJyMenuNeedUpdate(nId);
		if(rc > 0)
			return true;
		return false;
	}
	/**
	 * Opens a confirm/cancel dialog with id 5632 and no extra payload.
	 */
	public void OpenAskExitDlg()
	{
		OpenDialog(5632,"提示", "确定退出程序？",
				"确定","取消",null);
	}

	/**
	 * A null array returns 0 without reaching native code; nCurNum is passed as is, not checked
	 * against CurNo.length.
	 */
	public int ZxgEditOver(int []CurNo,int nCurNum)
	{
		if(CurNo == null)
			return 0;
		else
			return nativeZxgEditOver(CurNo,nCurNum);
	}
	/**
	 * Returns "" rather than null for null arguments, so callers can test the result with isEmpty.
	 */
	public String GetLocalFile(String szFileName,String szFileType)
	{
		if(szFileName == null || szFileType == null)
			return "";
		else
		{
			return nativeGetLocalFile(szFileName,szFileType);
		}
	}
	/**
	 * Null arguments are ignored without notice, and the native result is dropped.
	 */
	public void SetLocalFile(String szFileName,String szFileType,String szCont)
	{
		if(szFileName == null || szFileType == null || szCont == null)
			return ;
		else
		{
			nativeSetLocalFile(szFileName,szFileType,szCont);
		}
	}
	/**
	 * Delegates with index -1.
	 */
	public String GetLocalCfg(String szFileName,String szFileType,String szPath,String szKey)
	{
		return GetLocalCfg(szFileName,szFileType,szPath,szKey,-1);
	}
	public String GetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,int nIndex)
	{
		if(szFileName == null || szFileType == null || szPath == null || szKey == null)
			return "";
		else
		{
			return nativeGetLocalCfg(szFileName,szFileType,szPath,szKey,nIndex);
		}
	}
	/**
	 * The three typed overloads turn the value into text and tag it with type 0 (int), 1 (float)
	 * or 2 (string); e.g. nValue 3 goes as "3" with type 0 and fValue 1.5f as "1.5" with type 1,
	 * all with index -1.
	 */
	public int SetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,int nValue)
	{
		return SetLocalCfg(szFileName,szFileType,szPath,szKey,nValue+"",0,-1);
	}
	public int SetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,float fValue)
	{
		return SetLocalCfg(szFileName,szFileType,szPath,szKey,fValue+"",1,-1);
	}
	public int SetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,String szValue)
	{
		return SetLocalCfg(szFileName,szFileType,szPath,szKey,szValue,2,-1);
	}
	/**
	 * Returns -1 without calling native code if any string argument is null.
	 */
	public int SetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,String szValue,int nValueType,int nIndex)
	{
		if(szFileName == null || szFileType == null || szPath == null || szKey == null || szValue == null)
			return -1;
		else
		{
			return nativeSetLocalCfg(szFileName,szFileType,szPath,szKey,szValue,nValueType,nIndex);
		}
	}


	/**
	 * Null or empty keys give 1.0f without calling native code.
	 */
	public float GetSizeSetByKey(String strKey)
	{
		if(strKey == null || strKey.isEmpty())
			return 1.0f;

		return nativeGetSizeSet(strKey);
	}
	/**
	 * A null or empty key gives false; otherwise any non-zero native flag means bold.
	 */
	public boolean GetBoldFlagByKey(String strKey)
	{
		boolean rc = false;
		if(strKey == null || strKey.isEmpty())
			return rc;
		int nret = nativeGetBoldFlag(strKey);
		if(nret != 0)
		{
			rc = true;
		}

		return rc;
	}
	//---------------------私有接口----------------------------------------------------------------
	private native void nativeNotifyNdkRoot(int nCode, String strMsg,int nPtr);
	/**
	 * Native implementations; the public wrappers above add the null checks and default results,
	 * so these are called directly only by those wrappers.
	 */
	private native int nativeGetColorByName(String szName);//获取配色信息
	private native int nativeGetColorByNameV2(String szName);//获取配色信息
	private native float nativeGetFontAndEdgeByName(String szName);//获取高度信息
	private native int nativeGetXtState(int nGetType);//求系统状态
	private native int nativeIsJyMenuNeedUpdate(int nId);
	private native int nativeZxgEditOver(int []CurNo,int nCurNum);
	private native int nativeSetLocalFile(String szFileName,String szFileType,String szCont);
	private native String nativeGetLocalFile(String szFileName,String szFileType);
	private native String nativeGetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,int nIndex);
	private native int nativeSetLocalCfg(String szFileName,String szFileType,String szPath,String szKey,String szValue,int nValueType,int nIndex);
	private native float nativeGetSizeSet(String strKey);
	private native int nativeGetBoldFlag(String strKey);
	//--------------------新功能--------------------------------------------
	public void SetClientOperInfo(String szUIID, String szName, String szFuncId, String szOperType,String szParam, String szOtherParam)
	{
		// Nothing is reported when the UI id or name is missing; a null szParam becomes "", while
		// szOperType, szOtherParam and szFuncId go as given. Slot order is UI id, name, operation
		// type, param, other param and function id, so the function id goes last although it is
		// the third argument.
		if(szUIID == null || szUIID.isEmpty() || szName == null || szName.isEmpty())
			return;
		if(szParam == null)
			szParam = "";
		tdxParam theParam = new tdxParam();
		theParam.setTdxParam(0, 3, szUIID);
		theParam.setTdxParam(1, 3, szName);
		theParam.setTdxParam(2, 3, szOperType);
		theParam.setTdxParam(3, 3, szParam);
		theParam.setTdxParam(4, 3, szOtherParam);
		theParam.setTdxParam(5, 3, szFuncId);
		OnViewNotify(MSG_SETCLIENTOPERINFO, theParam);
	}

	/**
	 * Sends only when SUPPORTSSHQ is non-zero (default 1); the login state goes as "1" or "0" in
	 * slot 0, then szRightEx, token and extra param as strings.
	 */
	public void OnYhtStateChange(boolean bLoginState,String szRightEx,String szToken,String szParam)
	{
		if(myApp.GetQsCfgIntHQ("SUPPORTSSHQ", 1) != 0)
		{
			tdxParam theParam = new tdxParam();
			if(bLoginState)
			{
				theParam.setTdxParam(0, 0, "1");
			}
			else
			{
				theParam.setTdxParam(0, 0, "0");
			}
			theParam.setTdxParam(1, 3, szRightEx);
			theParam.setTdxParam(2, 3, szToken);
			theParam.setTdxParam(3, 3, szParam);
			OnViewNotify(MSG_SETYHTLOGINSTAT, theParam);
		}
	}

	/**
	 * @Description: 查询交易账号的绑定状态.
	 * @param szZhType 绑定类型
	 * @param szTradeacc 绑定的交易账号
	 * @param szQsid 券商ID
	 * @param szYybid 绑定的营业部
	 * @param szLoginInfo 登录信息
	 * @param szParam 绑定参数
	 * @param szApplySso 用户token
	 */
	public void QueryJyZhBdState(String szZhType,String szTradeacc,String szQsid,
			String szYybid,String szLoginInfo,String szParam,String szApplySso)
	{
		// Packs every request field into the send mark as QUERY_JYZH_BDSTATE followed by "|field"
		// seven times, so OnRecTqlData can split it back: part 0 is the constant and parts 1 to 7
		// are the fields in this order. Fields must therefore not contain '|', and a null field
		// travels as the text "null". Nothing is sent without the message service manager.
		if(myApp.GetMsgServiceManager() != null)
		{	
			String szSendMarkParam = "|"+szZhType+"|"+szTradeacc+"|"+
					szQsid+"|"+szYybid+"|"+szLoginInfo+"|"+szParam+"|"+szApplySso;
			myApp.GetMsgServiceManager().SendQueryJyZhBd(szZhType, szTradeacc, szQsid, QUERY_JYZH_BDSTATE+szSendMarkParam, GenServiceSendID());
		}
	}

	/**
	 * Needs both the service manager and its account info. An empty mark defaults to QUERY_JYZH_BD
	 * and a null receiver to a fresh GenServiceSendID, which sends the reply to the QUERY_JYZH_BD
	 * branch of OnRecTqlData. The fourth argument is always "".
	 */
	public void QueryJyZhBd(String szZhType,String szTradeacc,String szQsid,
			String szYybid,String szLoginInfo,String szParam,String szAppaySSo,String szOpt,String szSendMark,Object theRecObj)
	{
		if(myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetYhtZhInfo() == null)
			return ;
		if(szSendMark == null || szSendMark.isEmpty())
		{
			szSendMark = QUERY_JYZH_BD;
		}

		if(theRecObj == null)
			theRecObj = GenServiceSendID();

		if(myApp.GetMsgServiceManager() != null)
		{
			myApp.GetMsgServiceManager().SendJyZhBdPhone(szZhType,szTradeacc,szQsid, "", szYybid,szLoginInfo, szParam,szSendMark,szAppaySSo,szOpt,theRecObj);
		}
	}

	/**
	 * Requests the accounts linked to the current mszYhtZh under the UIJYZHGLVIEW_GETZHCONNECT
	 * mark; ResolverGetZhConnect builds mYhtGlJyZhList from the reply. Returns early if the
	 * service manager, its sender or its account info is missing; send exceptions are only logged.
	 */
	public void ResolverJyLoginConnectAccount()
	{
		if(myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetSendDataManager() == null 
				|| myApp.GetMsgServiceManager().GetYhtZhInfo() == null)
		{
			return ;
		}
		try
		{
			myApp.GetMsgServiceManager().PULcgetZhConnect(UIJYZHGLVIEW_GETZHCONNECT, myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh, "340", "", GenServiceSendID());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Clears mL2UserInfo before sending, so the rows ResolverLevel2List adds on reply are the only
	 * ones; the list is created on first use.
	 */
	public void ResolverLevel2GetUserProductBat(String thePhoneL2Zh)
	{
		if(myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetSendDataManager() == null 
				|| myApp.GetMsgServiceManager().GetYhtZhInfo() == null)
		{
			return ;
		}
		try
		{
			if(mL2UserInfo == null)
			{
				mL2UserInfo = new ArrayList<tdxLevel2UserInfoUtil>();
			}
			mL2UserInfo.clear();
			myApp.GetMsgServiceManager().SendLevel2GetUserProductBat(thePhoneL2Zh, SM_UIJYZHGLVIEW_LEVEL2, GenServiceSendID());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	public static final int SETCXTYPECOMM_QZSX			= 0xAABB;
	public static final int SELJSON_TYPE_SCXZ			= 1;
	/**
	 * The two 5010 send marks, matched exactly in OnRecTqlData: the reply to ONE posts a token to
	 * the app handler, the reply to TWO reports the final result to listeners.
	 */
	public static final String	COMMON_5010_REQ_SETMMSSOSTATUS_ONE							= "COMMON_5010_REQ_SETMMSSOSTATUS_ONE";				//登录校验
	public static final String	COMMON_5010_REQ_SETMMSSOSTATUS_TWO							= "COMMON_5010_REQ_SETMMSSOSTATUS1_TWO";				//登录校验
	/**
	 * Reads "CurLogin_UserInfo" as at least three '|'-separated fields: session name, mstrTdxId
	 * and szJymm. If that is missing or any of the three is empty, shows a toast and returns -1;
	 * otherwise sends function 5010 through tdxCommonJyTCFullReq with szFuncno and szParam under
	 * szSendMark and returns its result.
	 */
	public int ReqSsoSetmmssoStatus(String szFuncno,String szParam,String szSendMark)
	{
		int rc = -1;
		String szCurUserInfo = myApp.QueryModuleInfo("CurLogin_UserInfo", "");
		
		if (szCurUserInfo == null || szCurUserInfo.isEmpty())
		{
			myApp.ToastTs("当前登陆信息获取失败.");
			return rc;
		}
		
		// Limit -1 keeps empty fields, so "a||b" gives three parts with an empty middle one, which
		// the check below rejects.
		String[] szUserData = szCurUserInfo.split("\\|", -1);
		String szCurSessionName = ""; 
		String mstrTdxId="";
		String szJymm="";

		if (szUserData != null && szUserData.length >= 3)
		{
			szCurSessionName = szUserData[0];
			mstrTdxId = szUserData[1];
			szJymm = szUserData[2];
		}
		
		if (szCurSessionName.isEmpty() || mstrTdxId.isEmpty() || szJymm.isEmpty())
		{
			myApp.ToastTs("当前登陆信息获取失败.");
			return rc;
		}
		
		tdxCommonV2ReqParam aV2ReqParam = new tdxCommonV2ReqParam();
		aV2ReqParam.SetParam(120, mstrTdxId);
		aV2ReqParam.SetParam(134, szJymm);
		aV2ReqParam.SetParam(1202, szFuncno);
		aV2ReqParam.SetParam(1228, "2");
		aV2ReqParam.SetParam(1227, szParam.toString());
		rc = tdxCommonJyTCFullReq.SendReq(this, szCurSessionName, 5010, szSendMark, aV2ReqParam);
		return rc;
	}

	private static final int DELAY_TIME = 5000;
	/**
	 * Starts a 24-hour CountDownTimer that ticks every 30 minutes, the first tick coming right
	 * after start. Each tick outside the two skipped windows zips the crash folder into
	 * crash-<yyyy-MM-dd-HH-mm-ss>.zip inside that folder and uploads it through SendUploadReq.
	 */
	private void SubmitCrashLog() {
		final String szPath = "/sdcard/Android/" + mContext.getPackageName() + "/crash";
		mTimer = new CountDownTimer(24*60*60*1000, 30*60*1000) {  //第一个参数表示总时间，第二个表示间隔时间。  
		    @Override  
		    public void onTick(long millisUntilFinished) {
                  //每隔countDownInterval会回调一次onTick()方法  
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Time of day in minutes: 10:00 gives 600, which lies between 550 (09:10) and 675
                // (11:15), so that tick is skipped; 12:00 gives 720 and uploads. Both bounds are
                // exclusive, so exactly 09:10 (550) or 15:00 (900) still uploads.
                int minutesOfDay = hour * 60 + minute;
                if ((minutesOfDay > 9 * 60 + 10 && minutesOfDay < 11 * 60 + 15)
                        || (minutesOfDay > 13 * 60 && minutesOfDay < 15 * 60)
                ) {
                    return; //行情时间 不上传日志
                }
                DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
                Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                String time =formatter.format(curDate);
                String szName = "crash-"+time+".zip";
		        String szNewPath = szPath + File.separator + szName;
		        // Uploads only when zipping does not return -1; the remote id is AppLog, crash,
		        // the timestamp and the file name joined by backslashes.
		        if(myApp.GetTdxFileOp().fileToZip(szPath, szNewPath) != -1)
		        {
		            myApp.GetRootView().SendUploadReq("AppLog\\crash\\"+time+"\\"+szName, szNewPath, null, null);
		        }
		    }  
		      
		    @Override  
		    public void onFinish() {
                cancel();
		    }  
		};  
		mTimer.start();
	}
	
	//上传文件
	public int SendUploadReq(String szFid,String szPath,Object objRec,Object obReturn)
	{
		// Null receiver objects default to this view, which is then registered as receiver. The
		// request JSON holds the remote id, local path and a fixed "Send_File" mark that
		// OnTaapiServiceRec checks before deleting files. Returns -9 if building the JSON fails,
		// otherwise the result of SendTaapiServiceReq.
		int rc = -1;	
		if(objRec == null)
			objRec = this;
		if(obReturn == null)
			obReturn = this;
		JSONObject theJson = new JSONObject();
		try
		{
			theJson.put("FID", szFid);
			theJson.put("FilePath", szPath);
			theJson.put("SendMark", "Send_File");
			rc = SendTaapiServiceReq("hqsession", "tdx_tfsUpLoadEx", theJson.toString(), objRec, obReturn);
		} catch (JSONException e)
		{
			e.printStackTrace();
			rc = -9;
		}
		return rc;
	}
	/**
	 * Returns -1 when the session protocol is missing. With a message service manager, both
	 * objects get request ids and the request goes through it if its send-data manager exists (rc
	 * stays -1 if that throws), or rc is 0 if not. Without a service manager the session protocol
	 * sends it directly with szSessionName and the raw objects; the first path does not use
	 * szSessionName.
	 */
	private int SendTaapiServiceReq(String szSessionName,String szTaapiServiceName,String szJsonParam,Object objRec,Object obReturn)
	{
		int rc = -1;
		tdxSessionMgrProtocol mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
		if (null != mTdxSessionMgrProtocol)
		{
			if (null != myApp.GetMsgServiceManager())
			{
				int nObjId = myApp.GetMsgServiceManager().GenReqObjID(objRec);
				int nObjIdReturn = myApp.GetMsgServiceManager().GenReqObjID(obReturn);
				if (null != myApp.GetMsgServiceManager().GetSendDataManager())
				{
					try
					{
						rc = myApp.GetMsgServiceManager().SendTaapiServiceReq(szTaapiServiceName, szJsonParam, nObjId, nObjIdReturn);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				else
				{
					rc = 0;
				}
			}
			else
			{
				rc = mTdxSessionMgrProtocol.SendTaapiServiceReq(szSessionName,szTaapiServiceName, szJsonParam, objRec, obReturn);
			}
		}
		return rc;
	}
	//上传文件返回
	public void OnTaapiServiceRec(int nErrFlag, String szTaapiServiceName, String szSendJsonParam,String szAnsCont,Object objServiceInfo)
	{
		// Lists the crash folder first. On success for "tdx_tfsUpLoadEx" with a non-empty
		// SendMark, every file there is deleted, zip and raw logs alike; on any error only the
		// first .zip found is deleted and the loop stops, so the raw logs remain for a later tick.
		// If the sent parameters fail to parse as JSON, nothing is deleted.
		File file = new File("/sdcard/Android/" + mContext.getPackageName() + "/crash");
		File[] array = file.listFiles();
		if(nErrFlag == 0)
		{
			if(szTaapiServiceName.equals("tdx_tfsUpLoadEx"))
			{
				try {
					String szSendMark = new JSONObject(szSendJsonParam).optString("SendMark","");
					String szFilePath = new JSONObject(szSendJsonParam).optString("FilePath", "");
					if(szSendMark != null && !szSendMark.isEmpty())
					{
						if (null != array)
						{
							for(File tempF : array)
							{
								tempF.delete();
							}
						}
						else
						{
							return ;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
					
				}
			}
		}
		else{
			if (null != array)
			{
				for(File tempF : array)
				{
					if(tempF.getName().endsWith(".zip"))
					{
						tempF.delete();
						return;
					}
				}
			}
		}

	}
	//内部网络通讯回调函数
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,String szSendMark, JIXCommon theJIXComm)
	{
		// Dispatches each reply by its send mark; every branch parses theJIXComm for one request
		// kind. Replies end in super.OnRecTqlData, except for the early returns in the
		// QUERY_JYZH_BDSTATE branch (missing fields) and the COMMON_5010 ONE branch (error return
		// number), which skip it.
		if(nErrFlag == 0)
		{	
			// contains, not equals, because the mark carries the request fields appended by
			// QueryJyZhBdState.
			if(szSendMark.contains(QUERY_JYZH_BDSTATE))
			{
				theJIXComm.MoveToFirst();
				int szState=theJIXComm.GetItemLongValueFromKey("STAT");


				String [] szSnedMarkData = szSendMark.split("\\|",-1);

				String szType = "";
				String szTradeacc = "";
				String szQsid = "";
				String szParam = "";
				String szYybid = "";
				String szLoginInfo = "";
				String szAppaySSo = "";
				// Fewer than eight parts leaves every field empty, and the check below then
				// returns.
				if (null != szSnedMarkData && szSnedMarkData.length >= 8)
				{
					szType = szSnedMarkData [1];
					szTradeacc = szSnedMarkData[2];
					szQsid = szSnedMarkData[3];
					szYybid = szSnedMarkData[4];
					szLoginInfo = szSnedMarkData[5];
					szParam = szSnedMarkData[6];
					szAppaySSo = szSnedMarkData[7];
				}

				// szLoginInfo is the only field allowed to be empty.
				if (szType.isEmpty() || szTradeacc.isEmpty() 
						|| szQsid.isEmpty() ||  szParam.isEmpty() || szYybid.isEmpty() ||szAppaySSo.isEmpty())
					return ;


				// STAT 0 and 1 both issue the same bind request with option "1"; any other STAT
				// does nothing. The null mark and receiver make QueryJyZhBd use QUERY_JYZH_BD and
				// a new service id.
				switch(szState)
				{
				case 0://未绑定
					QueryJyZhBd(szType, szTradeacc, szQsid, szYybid, szLoginInfo, szParam, szAppaySSo, "1", null, null);
					break;
				case 1://已绑定
					QueryJyZhBd(szType, szTradeacc, szQsid, szYybid, szLoginInfo, szParam, szAppaySSo, "1", null, null);
					break;
				default:break;
				}
			}
			else if(szSendMark.equals(QUERY_JYZH_BD))
			{
				int nErrNo = theJIXComm.GetReturnNo();
				String szErr = theJIXComm.GetErrmsg();
				// A zero return number shows the server message after ConvertJT2FT; a non-zero
				// return shows nothing here.
				if(nErrNo == 0)
				{
					ToastTs(myApp.ConvertJT2FT(szErr));
					// With JYACCOUNTREMAIND at 1 the linked accounts are fetched again, and
					// listeners get DATATYPE_JYZHBINDSUC once ResolverGetZhConnect handles that
					// reply; otherwise only the current view is notified.
					if(myApp.GetQsCfgIntFrame("JYACCOUNTREMAIND", 0) == 1)
						ResolverJyLoginConnectAccount();
					else
					{
						if(myApp.GetViewManage() != null && myApp.GetViewManage().mCurView != null)
						{
							myApp
									.GetViewManage()
									.mCurView
									.SendNotify(
											1342177443,
											0, 0, 0);
						}
					}
				}
			}
			else if(szSendMark.equals(QUERY_LEVEL2_ORDERSTATE))
			{
				theJIXComm.MoveToFirst();
				int szStat = theJIXComm.GetItemLongValueFromKey("stat");
				// stat 1 ends the polling, fetches the product list for the returned u_no and
				// switches using the token stored under KEY_SMTOKEN in "SHARED_YHTINFO" ("" if
				// absent). Other stat values leave the polling running until its six tries are
				// used up.
				if(szStat == 1)
				{
					mL2TaskHandler.removeCallbacks(mL2Runnable);
					String szU_no = theJIXComm.GetItemValueFromKey("u_no");
					ResolverLevel2GetUserProductBat(szU_no);

					SharedPreferences sharedPrefs = ((App) mContext.getApplicationContext()).getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
					String strToken = sharedPrefs.getString("KEY_SMTOKEN", "");

					tdxParam theParam = new tdxParam();
					theParam.setTdxParam(0, 3, strToken);
					OnViewNotify(MSG_SWITCHTOL2HQ, theParam);
				}
			}
			else if(szSendMark.equals(UIJYZHGLVIEW_GETZHCONNECT))
			{
				ResolverGetZhConnect(theJIXComm);
			}
			else if(szSendMark.equals(SM_UIJYZHGLVIEW_LEVEL2))
			{
				// Parsed first so that listeners reading GetL2UserInfo when notified see the
				// filled list.
				ResolverLevel2List(theJIXComm);
				NotifyDataChanged(DATATYPE_LEVLEL2ZH, "");

			}
			else if(szSendMark.equals(QUERY_ZXING_ID))
			{
				ResolverZxingIdList(theJIXComm);
			}
			else if(szSendMark.equals(COMMON_5010_REQ_SETMMSSOSTATUS_ONE))
			{
				// A non-zero return shows the error and returns without calling super. On success,
				// field 1227 of the first row is parsed as a JSON array and element [3][0] is
				// posted to the app handler under "Pc_Login_Token"; a malformed array is only
				// logged.
				int nReturnNo = theJIXComm.GetReturnNo();
				if(nReturnNo != 0)
				{
					myApp.ToastTs(theJIXComm.GetErrmsg());
					return ;
				}
				else{
					theJIXComm.MoveToFirst();
					String pararm=theJIXComm.GetItemValueFromID(1227);
					try {
						String uid = new JSONArray(pararm).getJSONArray(3).getString(0);

						Bundle bundle = new Bundle();
						bundle.putString("Pc_Login_Token", uid);
						Message msg = new Message();
						msg.setData(bundle);
						msg.what = 1342177281;
						msg.arg1 = 1913651200;
						msg.arg2 = 2;
						myApp.GetHandler().sendMessage(msg);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}else if(szSendMark.equals(COMMON_5010_REQ_SETMMSSOSTATUS_TWO))
			{
				// Shows the raw result text and tells listeners "0"; the failure branch below
				// tells them "-1".
				myApp.ToastTs(szResult);
				
				NotifyDataChanged(DATATYPE_ZXING_PC_LONGIN_RESULT, "0");
			}
			else if(szSendMark.equals(XXZX_QUERYMSGCOUNT))
			{
				ResolverQueryMsgCount(theJIXComm);
			}else if(szSendMark.equals(DEVICE_OFFLINE))
			{
				// Clears the login state in this order: report the logged-out state while the
				// token can still be read, quit any trade session found by "query_jysessionbytype"
				// with "99", quit the service session, clear the login flag, wipe token and login
				// info from preferences, empty mL2UserInfo, and refresh the UIYhtGrzxViewV2 view
				// if the top bar holds one.
				SharedPreferences sharedPrefs = mContext.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE);
				String szToken = sharedPrefs.getString("KEY_SMTOKEN", "");
				if(szToken != null && !szToken.isEmpty())
				{
					if(myApp.GetMsgServiceManager() != null && myApp.GetMsgServiceManager().GetYhtZhInfo() != null)
					{
						OnYhtStateChange(false,myApp.GetMsgServiceManager().GetYhtZhInfo().mszRightEx,szToken,"");
					}
				}
				//退出交易
				String szCurSession = myApp.QueryModuleInfo("query_jysessionbytype", "99");
				if(!szCurSession.isEmpty())
				{
					myApp.SetModuleActions("QuitTradeSession", szCurSession, this);
				}
				//退出石墨烯
				myApp.GetMsgServiceManager().QuiteSmYht(szSessionName);

				myApp.GetMsgServiceManager().SetLoginFlag(false, "");
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("KEY_SMTOKEN", "");
				editor.putString("YhtLoginInfoValue","");
				editor.putString("YhtLoginInfoKey","");
				// commit writes at once and returns whether it succeeded; the result is not
				// checked.
				editor.commit();
				//清空L2
				if(mL2UserInfo != null)
				{
					mL2UserInfo.clear();
				}
				if(((UIPhoneTopBarV2)mUITopBar).mGrzxViewBase != null && ((UIPhoneTopBarV2)mUITopBar).mGrzxViewBase instanceof UIYhtGrzxViewV2)
				{
					((UIYhtGrzxViewV2) ((UIPhoneTopBarV2)mUITopBar).mGrzxViewBase).refreshExitYhtView();
				}
			}
		}
		else
		{
			/*
			 * 处理失败结果
			 */
			if(szSendMark.equals(QUERY_LEVEL2_ORDERSTATE))
			{
				// An error stops the polling at once and shows the server text.
				mL2TaskHandler.removeCallbacks(mL2Runnable);
				myApp.ToastTs(szResult);
			}
			else if(szSendMark.equals(SM_UIJYZHGLVIEW_LEVEL2))//获取Level2产品失败不提示
			{

			}
			else if(szSendMark.equals(COMMON_5010_REQ_SETMMSSOSTATUS_ONE)) //扫描登录
			{
				myApp.ToastTs("扫描登陆可能失败,原因:"+szResult);
			}
			else if(szSendMark.equals(COMMON_5010_REQ_SETMMSSOSTATUS_TWO)) //扫描登录
			{
				myApp.ToastTs("扫描登陆失败,原因:"+szResult+",请重新生成二维码尝试登陆.");
				NotifyDataChanged(DATATYPE_ZXING_PC_LONGIN_RESULT, "-1");
			}
			else if(szSendMark.equals(QUERY_ZXING_ID))
			{
				myApp.ToastTs("指标下载失败");
			}else if(szSendMark.equals(DEVICE_OFFLINE))
			{ 
				ToastTs("退出账号失败,请检查网络或主站状态!");
			}
		}
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
	}

	/**
	 * Sends a lookup for the scanned id under QUERY_ZXING_ID. A return other than 1 shows a toast,
	 * exceptions are only logged, and nothing is sent without the service manager or its sender.
	 */
	public void SendZxingIdQuery(String szUrlId)
	{
		if (null != myApp.GetMsgServiceManager() &&
			null != myApp.GetMsgServiceManager().GetSendDataManager())
		{
			try
			{
				if(myApp.GetMsgServiceManager().SendZxingIdQuery(szUrlId, QUERY_ZXING_ID, GenServiceSendID()) != 1)
					myApp.ToastTs("发送请求失败");
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Adds nothing to the base-class result.
	 */
	public String GetJavaViewInfo(int nInfoType)
	{
		return super.GetJavaViewInfo(nInfoType);
	}
	/**
	 * On a zero return number with at least one row, rebuilds mYhtGlJyZhList from rows 1 to nNum,
	 * keeping only rows whose ATYPE passes IsJyzh and whose LOGININFO is non-empty, then sends
	 * DATATYPE_JYZHBINDSUC even if no row was kept. Zero rows leave the old list as it is and send
	 * nothing. A non-zero return shows the error text; exceptions are logged.
	 */
	public void ResolverGetZhConnect(JIXCommon theJIXComm)
	{
		try
		{
			int nReturnNo = theJIXComm.GetReturnNo();
			if(nReturnNo != 0)
			{
				myApp.ToastTs(theJIXComm.GetErrmsg());
			}
			else
			{
				int nNum = theJIXComm.GetTotalReturn();
				theJIXComm.MoveToFirst();
				if(nNum == 0)
				{
					//提示不存在的产品
				}
				else
				{
					if(mYhtGlJyZhList == null)
					{
						mYhtGlJyZhList = new ArrayList<JyGlUserInfo>();
					}
					mYhtGlJyZhList.clear();
					for(int i = 1; i <= nNum; i++)
					{
						theJIXComm.MoveToLine(i);
						String szBTYPE    = theJIXComm.GetItemValue("BTYPE");
						String szATYPE    = theJIXComm.GetItemValue("ATYPE");
						String szAID      = theJIXComm.GetItemValue("AID");
						String szSID      = theJIXComm.GetItemValue("SID");
						int nLOGINYYB     = theJIXComm.GetItemLongValueFromKey("LOGINYYB");
						int nREALYYB      = theJIXComm.GetItemLongValueFromKey("REALYYB");
						String szRELATION = theJIXComm.GetItemValue("RELATION");
						String szLOGIN    = theJIXComm.GetItemValue("LOGIN");
						String szQSID     = theJIXComm.GetItemValue("QSID");
						String szLoginInfo= theJIXComm.GetItemValue("LOGININFO");
						if(IsJyzh(szATYPE) && szLoginInfo != null && szLoginInfo.length() > 0)
						{
							// Login fields come from LOGININFO as parsed by ZhConnectSID; only
							// mszKhh comes from AID.
							ZhConnectSID zhSID = new ZhConnectSID(szLoginInfo);
							JyGlUserInfo aJyUserInfo = new JyGlUserInfo();
							aJyUserInfo.mJylx 			= zhSID.mJYLX;
							aJyUserInfo.mQsid 			= zhSID.mQSID;
							aJyUserInfo.mYybid 			= zhSID.mLoginYyb;
							aJyUserInfo.mszDlzh 		= zhSID.mszDLZH;
							aJyUserInfo.mszKhh 			= szAID;
							aJyUserInfo.mZhlb 			= zhSID.mZHLB;
							aJyUserInfo.mszAType 		= GetAtypeByZhlb(aJyUserInfo.mJylx);
							aJyUserInfo.mszJylxSm 		= JyGlUserInfo.GetJyLxSmByJylx(aJyUserInfo.mJylx);
							aJyUserInfo.mszQsmc			= QsID.GetQsNameById(aJyUserInfo.mQsid);

							// Online state is looked up by the session name built from mszDlzh,
							// mQsid, mYybid and mJylx; a missing or non-numeric answer counts as
							// 0.
							String szSession = CreateJySessionName(aJyUserInfo.mszDlzh, aJyUserInfo.mQsid,
									aJyUserInfo.mYybid, aJyUserInfo.mJylx);
							String szOnlineFlag = myApp.QueryModuleInfo("query_jyzhonline", szSession);
							int nOnlineFlag = 0;
							try
							{
								nOnlineFlag = Integer.parseInt(szOnlineFlag);
							}
							catch (Exception e)
							{
								nOnlineFlag = 0;
							}
							aJyUserInfo.mOnLineFlag = nOnlineFlag;
							mYhtGlJyZhList.add(aJyUserInfo);
						}
					}
					NotifyDataChanged(DATATYPE_JYZHBINDSUC, "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Only "1020", "1120" and "1220" count; szAtype must not be null, since equals is called on
	 * it.
	 */
	private boolean IsJyzh(String szAtype)
	{
		boolean bRet = false; 
		if(szAtype.equals("1020")
				|| szAtype.equals("1120")
				|| szAtype.equals("1220"))
		{
			bRet = true;
		}
		return bRet;
	}
	/**
	 * 0 gives "1020", 1 gives "1120", 2 gives "1220" and any other value "", matching the set
	 * IsJyzh accepts.
	 */
	public static String GetAtypeByZhlb(int nZhlb)
	{
		String szAtype = ""; 
		if(nZhlb == 0)
		{
			szAtype = "1020";
		}
		else if(nZhlb == 1)
		{
			szAtype = "1120";
		}
		else if(nZhlb == 2)
		{
			szAtype = "1220";
		}
		return szAtype;
	}
	/**
	 * Joins with underscores: ("abc", 12, 3, 4) gives "abc_12_3_4", and a null name drops the
	 * first part, giving "12_3_4". The format has to match the session names that the
	 * "query_jyzhonline" lookup knows.
	 */
	private String CreateJySessionName(String strYhm, int nQsid, int nYybid, int nHostType)
	{
		String strJySessionName;
		if (strYhm != null)
		{
			strJySessionName = strYhm + "_" + nQsid + "_" + nYybid + "_" + nHostType;
		}else
		{
			strJySessionName = nQsid + "_" + nYybid + "_" + nHostType;
		}
		return strJySessionName;
	}
	/**
	 * Replaces the list with a shallow clone of the argument only when a list already exists;
	 * while mYhtGlJyZhList is null the call does nothing. The old list is cleared first, so a
	 * reference taken earlier from GetJyGlUserList becomes empty. The argument must be non-null.
	 */
	public void UpdataYhtGlzh(ArrayList<JyGlUserInfo> szJyGlUserInfo)
	{  
		if(mYhtGlJyZhList != null )
		{
			mYhtGlJyZhList.clear();	
			mYhtGlJyZhList = (ArrayList<JyGlUserInfo>) szJyGlUserInfo.clone();
		}
	}
	/**
	 * Returns the live list, not a copy; null until the first rebuild.
	 */
	public ArrayList<JyGlUserInfo> GetJyGlUserList()
	{
		return mYhtGlJyZhList;
	}
	/**
	 * Returns the live list filled by ResolverLevel2List.
	 */
	public ArrayList<tdxLevel2UserInfoUtil> GetL2UserInfo()
	{
		return mL2UserInfo;
	}
	/**
	 * Appends one entry per row 1 to nNum to mL2UserInfo, which ResolverLevel2GetUserProductBat
	 * has created and cleared before the request; a non-zero return adds nothing.
	 */
	public void ResolverLevel2List(JIXCommon theJIXComm)
	{
		int nReturnNo = theJIXComm.GetReturnNo();
		if(nReturnNo == 0)
		{
			int nNum = theJIXComm.GetTotalReturn();
			theJIXComm.MoveToFirst();
			for(int i = 1; i <= nNum; i++)
			{
				theJIXComm.MoveToLine(i);
				tdxLevel2UserInfoUtil userInfo = new tdxLevel2UserInfoUtil();
				userInfo.setmL2Uid(theJIXComm.GetItemValue("u_id"));
				userInfo.setmL2Uno(theJIXComm.GetItemValue("u_no"));
				userInfo.setmL2Name(theJIXComm.GetItemValue("pname"));
				userInfo.setmL2Date(theJIXComm.GetItemValue("edate"));
				userInfo.setmL2limits(theJIXComm.GetItemValue("u_limits"));
				userInfo.setmL2MixDate(theJIXComm.GetItemValue("is_mix_edate"));
				userInfo.setmL2Expire(theJIXComm.GetItemValue("is_expire"));
				mL2UserInfo.add(userInfo);
			}
		}
	}

	/**
	 * Walks the rows until one whose Content parses as JSON with a Data field; that value goes to
	 * the "Zxing_Zb_Share" module with an empty result listener, and the walk stops. A row whose
	 * JSON has no Data shows a toast and the walk goes on, so several toasts are possible.
	 */
	public void ResolverZxingIdList(JIXCommon theJIXComm)
	{
		int nReturnNo = theJIXComm.GetReturnNo();
		if(nReturnNo != 0)
		{
			myApp.ToastTs("指标下载暂无数据");
		}
		else
		{
			int nNum = theJIXComm.GetTotalReturn();
			theJIXComm.MoveToFirst();
			for(int i = 1; i <= nNum; i++)
			{
				theJIXComm.MoveToLine(i);
				String szContent = theJIXComm.GetItemValue("Content");
				if (szContent != null)
				{
					try
					{
						JSONObject  obj = new JSONObject(szContent);
						if (obj != null && obj.opt("Data") != null)
						{
							String szData = obj.get("Data").toString();
							myApp.SetModuleActions("Zxing_Zb_Share", szData,
									new tdxModuleInterface.tdxActionResultListener()
							{
								@Override
								public void actionResult(String szResult, String szParam1, String szParam2)
								{
								}
							});
							return;
						}
						else
						{
							myApp.ToastTs("扫描查询无内容");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * contains uses equals, so the same listener is added only once.
	 */
	public void AddDataChangedListener(tdxRootViewDataChangedListener l)
	{
		if(!mListDataChangedListener.contains(l))
			mListDataChangedListener.add(l);
	}
	public void RemoveDataChangedListener(tdxRootViewDataChangedListener l)
	{
		mListDataChangedListener.remove(l);
	}
	/**
	 * Loops by index and reads size again on each pass, so a listener added during dispatch is
	 * also called in the same pass; return values are ignored.
	 */
	public void NotifyDataChanged(int nDataType, String strJsonParam)
	{
		int counter = mListDataChangedListener.size();
		for(int i = 0; i < mListDataChangedListener.size(); i++)
		{
			mListDataChangedListener.get(i).onRootViewDataChangedListener(nDataType, strJsonParam);
		}
	}

	/**
	 * Needs a sender and a finished login. Builds a JSON array of the mColId values of the tabs
	 * stored under "msg_contenzx" (tabs with field 2 equal to 1 are already dropped by
	 * GetMsgShareReferences) and asks for unread counts under XXZX_QUERYMSGCOUNT; with no stored
	 * tabs it sends "[]".
	 */
	public void QueryMsgCount()
	{
		if(myApp.GetMsgServiceManager().GetSendDataManager() == null ||!myApp.GetMsgServiceManager().IsLoginOk())
			return ;

		try
		{
			String mMsgContentZx = new tdxSharedReferences(mContext).getStringValue("msg_contenzx");
			ArrayList<MsgZxContentScrollView.DylmTabInfo> mVisitionInfoList 
			= GetMsgShareReferences(mMsgContentZx);

			JSONArray array = new JSONArray();
			if(mVisitionInfoList != null){
				for(int i = 0; i<mVisitionInfoList.size(); i++)
				{
					array.put(mVisitionInfoList.get(i).mColId);	
				}
			}
			String content = array.toString();
			myApp.GetMsgServiceManager().CMSQueryMsgCount(XXZX_QUERYMSGCOUNT, content, "0", GenServiceSendID());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sums unread_count over rows 1 to nNum (e.g. 2, 0 and 5 give 7), stores the total and the
	 * per-column list in the app, refreshes the view if shown, notifies the current view and
	 * pushes the total to "Push_Notification". A non-zero return changes nothing.
	 */
	public void ResolverQueryMsgCount(JIXCommon theJIXComm)
	{
		int nReturnNo = theJIXComm.GetReturnNo();
		int nNum = theJIXComm.GetTotalReturn();
		
		if(nReturnNo == 0)
		{
			theJIXComm.MoveToFirst();
			int szUnReadCount = 0;
			ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> szList = new ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo>();
			
			for(int i = 1; i <= nNum; i++)
			{
				theJIXComm.MoveToLine(i);
				int curLmCount = theJIXComm.GetItemFlagValueFromKey("unread_count");
				String colid = theJIXComm.GetItemValueFromKey("col_id");
				
				szList.add(new UIYhtGrzxViewV2.LmTabNReadInfo(colid,curLmCount));
				
				szUnReadCount += curLmCount;
				
			}
			myApp.SetYhtMsgNum(szUnReadCount);
			myApp.SetMsgIdNreadList(szList);
			
			if(mUITopBar != null && mUITopBar instanceof UIPhoneTopBarV2)
			{
				((UIPhoneTopBarV2)mUITopBar).GetContViewByName("Grzx", null);
				if(((UIPhoneTopBarV2)mUITopBar).mGrzxViewBase != null && ((UIPhoneTopBarV2)mUITopBar).mGrzxViewBase instanceof UIYhtGrzxViewV2)
				{
					// The view queries its own count again only while the sliding menu is showing.
					if(myApp.GetSlidingMenu() != null && myApp.GetSlidingMenu().isMenuShowing())
					{
						((UIYhtGrzxViewV2)((UIPhoneTopBarV2)mUITopBar).mGrzxViewBase).QueryMsgCount();
					}
				}
			}
			if(myApp.GetViewManage() != null && myApp.GetViewManage().mCurView != null)
			{
				myApp.GetViewManage().mCurView.SendNotify(1342177447, 0, 0, 0);
			}
			myApp.SetModuleActions("Push_Notification", szUnReadCount+"", this);
		}
	}
	
	/**
	 * Parses ';'-separated entries of ':'-separated fields; msgTitle must be non-null. Input
	 * without any ';' returns null, so even a single entry must end with ';'. Entries without ':',
	 * with fewer than five fields, or whose field 2 is 1 are skipped. If field 2 or field 4 is not
	 * an integer the entry is still kept with 0 and 4 in those places. E.g. "a:b:0:c:2;" gives one
	 * entry (a, b, 0, c, 2) and "a:b:1:c:2;" an empty list.
	 */
	public ArrayList<MsgZxContentScrollView.DylmTabInfo> GetMsgShareReferences(String msgTitle){
		ArrayList<MsgZxContentScrollView.DylmTabInfo> list = null;
		if(msgTitle.isEmpty() || !msgTitle.contains(";"))
			return null;
		list = new ArrayList<MsgZxContentScrollView.DylmTabInfo>();
		String[] tabinfo = msgTitle.split(";",-1);
		for(int i=0; i<tabinfo.length; i++)
		{
			String itemArray = tabinfo[i];
			if(itemArray.isEmpty() || !itemArray.contains(":"))
				continue;
			
			MsgZxContentScrollView.DylmTabInfo info;
			String[] infoArray = itemArray.split(":",-1); 
			if(infoArray.length < 5)
				continue;
			try{
				int szVisition = Integer.valueOf(infoArray[2]);
				if(szVisition == 1)
					continue;
				info = new MsgZxContentScrollView.DylmTabInfo(infoArray[0], 
						infoArray[1], szVisition, 
						infoArray[3],Integer.valueOf(infoArray[4]));

			}catch(Exception e)
			{
				info = new MsgZxContentScrollView.DylmTabInfo(infoArray[0], 
						infoArray[1], 0, infoArray[3],4);
			}
			list.add(info);
		}
		return list;
	}
	/**
	 * An unparseable string gives false; otherwise compares the yyyy-MM-dd renderings of now and
	 * of the parsed time, both in the default time zone.
	 */
	public boolean isToday(String sdate) {
		boolean b = false;
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater2.get().format(today);
			String timeDate = dateFormater2.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Works like isToday, but compares only the year.
	 */
	public boolean isThisYera(String sdate){
		boolean b = false;
		Date time = toDate(sdate);
		Date today = new Date();
		if (time != null) {
			String nowDate = dateFormater5.get().format(today);
			String timeDate = dateFormater5.get().format(time);
			if (nowDate.equals(timeDate)) {
				b = true;
			}
		}
		return b;
	}
	
	/**
	 * Any exception is swallowed, so a null or unparseable string gives null.
	 */
	public Date toDate(String sdate) {
		Date date = null;
		try {
		    date = dateFormater.get().parse(sdate);
		} catch (Exception e) { 
		}
		return date;
	}
	/**
	 * Reformats a "yyyy-MM-dd HH:mm" string to "MM-dd HH:mm", dropping the year; returns null when
	 * parsing fails. The parameter is reused to hold the result.
	 */
	public String getThisYearDate(String data){
		String resultDate = null;
		try{
			Date date = dateFormater.get().parse(data);
			resultDate= null;
			if(date != null)
			{
				resultDate = new SimpleDateFormat("MM-dd HH:mm").format(date);
			}
			data = resultDate;
		}catch(Exception e){
			data = null;
		}
		return data;
	} 
	/**
	 * Works like getThisYearDate but keeps only "HH:mm".
	 */
	public String getTodayDate(String data){
		String resultDate = null;
		try{
			Date date = dateFormater.get().parse(data);
			resultDate= null;
			if(date != null)
			{
				resultDate = new SimpleDateFormat("HH:mm").format(date);
			}
			data = resultDate;
		}catch(Exception e){
			data = null;
		}
		return data;
	} 
	
	public HashMap<String, String> GetWebCacheDataMap()
	{
		return mtdxWebCacheDataMap;
	}
	/**
	 * The null check never fails after construction, since the constructor creates the map.
	 */
	public void SetWebCacheDataMap(String key,String value)
	{
		if(mtdxWebCacheDataMap != null)
			mtdxWebCacheDataMap.put(key, value);
	}
	public tdxVersionController getVersionController()
	{
		return mtdxVersionController;
	}
	/**
	 * Sends "PUL.device_offline" with this device's id as DEVICE_TOKEN under the DEVICE_OFFLINE
	 * mark. The login state is cleared in OnRecTqlData only when that reply succeeds, and a failed
	 * reply shows a toast. Nothing is sent without a sender.
	 */
	public void ExitDeviceOffline()
	{
		if(myApp.GetMsgServiceManager().GetSendDataManager() != null)
		{
			String szDevId = myApp.GetTdxAndroidCore().getDevId();
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			try {
				theJsonIXComm.Add("DEVICE_TOKEN", szDevId);
				myApp.GetMsgServiceManager().SendTqlData("PUL.device_offline", theJsonIXComm.GetArrayString(), DEVICE_OFFLINE, GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
