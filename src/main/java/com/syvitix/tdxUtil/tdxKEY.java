/*
 * Holds the string and int constants that other code shares as keys, action names, flags and
 * codes, so that the code writing an entry and the code reading it agree on one literal. There are
 * no methods and no instance state. Every field is static, and all are final except the KEY_XWTJ_*
 * and OPER_* strings. What travels is the value, not the field name, and in many fields the value
 * does not match the name. Several values are shared by more than one field.
 */
package com.syvitix.tdxUtil;

/**
 * There are only static members and no constructor is declared, so Java supplies a public
 * no-argument one, but an instance carries nothing. Read the fields through the class name.
 */
public class tdxKEY {

	//交易登录界面之后,要跳转的fragment
    public final static String KEY_JYLOGINEDACTION		= "jyloginedaction";
    /**
     * Like most keys here the value is all lower case. Java String equality is case-sensitive, so
     * a differently cased spelling such as "JyLoginedParam" would not match.
     */
    public final static String KEY_JYLOGINEDPARAM		= "jyloginedparam";
    /**
     * The text "sdjy" is also the value of KEY_JYWT_SDJY further down, so a string match alone
     * cannot tell these two fields apart.
     */
    public final static String JYLOGINEDKEY_SDJY		= "sdjy";
    public final static String JYLOGINEDKEY_OPENJYWEBVIEW = "openjywebview";
    public final static String JYLOGINEDKEY_OEMLOGIN	= "oemlogin";
    public final static String JYLOGINEDKEY_JYMENU		= "jymenu";
    public final static String JYLOGINEDKEY_WEBLOGIN	= "weblogin";


    //交易查询
    public final static String QUERY_CURJYLOGIN							= "query_jylogin";
    /**
     * The value repeats the field name in lower case behind a "query_" prefix. The query key just
     * above breaks that pattern: its value "query_jylogin" lacks the "cur" in its field name, so
     * trace uses by value as well as by field.
     */
    public final static String QUERY_CURJYSSESSION						= "query_curjysession";
    public final static String QUERY_CURJYTYPE							= "query_curjytype";
    public final static String QUERY_TRADEUSERNAME						= "query_tradeusername";
    public final static String QUERY_TRADEUSERRECORDS					= "query_tradeuserrecords";
    public final static String QUERY_ENUMTRADEACC						= "query_enumtradeacc";
    public final static String QUERY_CURJYZJZHBYSESSION					= "query_curjyzjzhbysession";//通过session来查找从交易登录信息里面取得的资金账号
    public final static String QUERY_CURJYZHINFOFORTITLE				= "query_curjyzhinfofortitle";//登录后查找资金账号
    public final static String QUERY_CURJYDROPTITLE						= "query_curjydroptitle";	//获取当前的标题
    public final static String QUERY_JYZHONLINE							= "query_jyzhonline";		//查询该资金账号是否已经有登录过
    public final static String QUERY_JYSESSIONBYTYPE					= "query_jysessionbytype";
    public final static String QUERY_CURJYQZXGMMFLAG					= "query_curjyqzxgmmflag";
    public final static String QUERY_CURJYPWDDIALOGFLAG					= "query_curjypwddialogflag";
    public final static String QUERY_ZXGSYNCZH							= "query_zxgsynczh";

    //交易设置
	public final static String SET_CURJYZHINFO							= "set_curjyzhinfo";//设置交易登录信息(包括交易类型、以及其它信息)
	/**
	 * SET_* values don't follow the "set_" lower-case form of the key just above. This one is
	 * "CurZhInfo", and its neighbours mix cases, so each must be passed exactly as written.
	 */
	public final static String SET_CURZHINFO							= "CurZhInfo";//保存当前登录账号信息
	public final static String SET_QUITTRADE							= "QuitTrade";
	public final static String SET_OPENJYDROPLIST						= "openjydroplist";
	/**
	 * This value is all upper case, while SET_OPENPYXGDIALOG on the next line is all lower case. A
	 * lookup that folds case would treat them differently from the exact match Java performs.
	 */
	public final static String SET_OPENXSFXTDIALOG						= "OPENXSFXTDIALOG";
	public final static String SET_OPENPYXGDIALOG						= "openpyxgdialog";
	public final static String SET_QUITTRADESESSION						= "QuitTradeSession";
	public final static String SET_MNJYCURZJZH							= "MnjyCurZjzh";	// 设置用户模拟交易下的资金账号
	public final static String SET_SENDJYDATA							= "SendJyData";
	public final static String SET_REFETCHGDDM							= "ReFetchGDDM";	// 设置重新拉取股东代码标志
	public final static String SET_ZJZHCHANGEINFO						= "ZJZHChangeInfo";
	public final static String SET_QUERY_ZB_ISINSTALL					= "zb_is_install";  //查询证报是否安装
	public final static String SET_ZXING_ZB_SHARE						= "Zxing_Zb_Share";//证报分享
	
	
	/**
	 * Two values here are shared with fields elsewhere. KEY_JYWT_SDJY has the same text as
	 * JYLOGINEDKEY_SDJY, and KEY_JYWT_MMFLAG has the same text as KEY_MMFLAG, so either field of a
	 * pair names the same entry.
	 */
	public final static String KEY_JYWT_SDJY								= "sdjy";
	public final static String KEY_JYWT_MMFLAG							= "mmflag";
	public final static String KEY_JYWT_XGSG							= "xgsg";
	public final static String KEY_JYWT_GPDM							= "gpdm";
	public final static String KEY_JYWT_RZRQFLAG						= "rzrqflag";
	public final static String KEY_JYWT_BGWT							= "bgwt";
	/**
	 * "hasInfo" is the only camel-case value among the KEY_JYWT_* keys; the others are lower case.
	 */
	public final static String KEY_JYWT_HASINFO							= "hasInfo";
	
	/**
	 * PROCESSED and NOPROCESSED are the ints 1 and 0. The int 1 is also held by CLICK_LEFT,
	 * HOSTYPE_XY, ZDY_TOOL_DYZXSET and FLAG_FORCEBACK, so compare an int only against constants
	 * from the group it came from.
	 */
	public final static int PROCESSED			 	= 1;							// 对象操作方法已执行
	public final static int NOPROCESSED			 	= 0;							// 对象操作方法未执行
	/**
	 * The text is wrapped in # on both sides, the same form as KEY_ZQCODESTR and KHHREPLACESTR.
	 * That sets these marker strings apart from the plain keys around them.
	 */
	public final static String RESULT_NOPROCESS 	= "#NoProcess#";				// 交易方法未实现的返回值
	
	
	public final static String FROMTO_YHT_LOGIN						= "fromtoyhtlogin";
	/**
	 * The value "cnjjjytype" does not match the field name, so search for the value when tracing
	 * where this entry is read.
	 */
	public final static String KEY_JYTYPE								= "cnjjjytype";
	public final static String KEY_LOGINACTION							= "loginaction";			//跳转交易登录后的会话标识
	public final static String KEY_SDXPARAM								= "SdxParam";
	public final static String KEY_SDXREMARK							= "SdxReMark";
	public final static String KEY_HQSCID 								= "hqscid";
	/**
	 * This has the same text as KEY_JYWT_MMFLAG, so both fields name one entry.
	 */
	public final static String KEY_MMFLAG 								= "mmflag";
	public final static String KEY_WTFLAG 								= "wtflag";
	public final static String KEY_ZQDM 								= "zqdm";
	public final static String KEY_CURQSID 								= "curqsid";
	public final static String KEY_FUNDACCOUNT 							= "FundAccount";
	
	/**
	 * The value is upper case, like the field name, unlike the lower-case keys on the lines after
	 * it.
	 */
	public final static String KEY_INIT_OPENAD							= "INITOPENAD";
	public final static String KEY_URLPARAM 							= "URLPARAM";
	public final static String KEY_LONGMONTH 							= "longmonth";
	public final static String KEY_FROMWEB 								= "fromweb";
	public final static String KEY_FROMWEBV2 							= "fromwebv2";
	public final static String KEY_FROMWO 								= "fromwo";
	public final static String KEY_SETWOINFO 							= "setwoinfo";
	public final static String KEY_TOXYCH 								= "toxych";
	public final static String KEY_TOWTCD 								= "towtcd";
	public final static String KEY_WEBPAGE 								= "webpage";
	public final static String KEY_FROMKSMM 							= "fromksmm";
	public final static String KEY_FIRSTGN 								= "firstgn";
	
	/**
	 * The value carries a "tdx" prefix that the field name lacks.
	 */
	public final static String KEY_AUTOSYNC 							= "tdxAutoSync";
	public final static String KEY_REPLACEVIEW 							= "ReplaceViewFlag";
	/**
	 * Unlike its neighbours, the value itself begins with "key_".
	 */
	public final static String KEY_GENSENDID 							= "key_gensendid";
	
	public final static String KEY_XYCHTYPE 							= "xychtype";
	public final static String KEY_XYQZQRFLAG 							= "xyqzqrtype";
	public final static String KEY_XYCHPARAM 							= "xychparam";
	/**
	 * The value is just "XGMMFLAG", without the YHT part of the field name.
	 */
	public final static String KEY_YHT_XGMMFLAG 						= "XGMMFLAG";
	
	//登录信息参数
	public final static String KEY_LOGINTYPE							= "LoginType";
	/**
	 * The field name is mixed case, and the value "FromOther" keeps that casing.
	 */
	public final static String KEY_FromOther							= "FromOther";
	
	//点击图片传过来的参数
	public final static String KEY_IMGGINFOCLICKTYPE					= "IMGGINFOCLICKTYPE";
	public final static String KEY_IMLCCPINFOCLICKTYPE					= "IMLCCPINFOCLICKTYPE";

	/**
	 * The four IMGGINFO_* values are distinct upper-case codes. Because they are final, they can
	 * be used as case labels in one String switch, and each selects its own branch.
	 */
	public final static String IMGGINFO_GGXQ							= "GGXQ";				//个股详情
	public final static String IMGGINFO_JYWTBUY							= "JYWTBUY";			//交易委托买入
	public final static String IMGGINFO_JYWTSELL						= "JYWTSELL";			//交易委托卖出
	public final static String IMGGINFO_ADDZXG							= "ADDZXG";				//添加到自选股
	
	public final static String IMLCCPINFO_GM 							= "GM";					//理财产品购买
	public final static String IMLCCPINFO_XQ							= "XQ";					//理财产品详情
	/**
	 * "DT" is a two-letter upper-case code like "GM" and "XQ", and is matched exactly.
	 */
	public final static String IMLCCPINFO_DT							= "DT";

    //点击坐标位置
	public final static int CLICK_LEFT					= 1;							// 点击左边
	/**
	 * CLICK_LEFT, CLICK_TEXT and CLICK_RIGHT run 1, 2, 3 from left to right. A value outside 1 to
	 * 3, such as 0, matches none of them.
	 */
	public final static int CLICK_TEXT					= 2;							// 点击文字
	public final static int CLICK_RIGHT					= 3;							// 点击右边
	
	public final static String KEY_ACCOUNTPROTECTION = "AccountProtection";
    
	public final static String  KEY_LANGUAGEMODE = "LanguageMode";
    public final static String KEY_ATYPE = "atype";
    
    public final static String KEY_JYLOGINSWITCHFLAG = "JyLoginSwitchFlag";
    public final static String KEY_JUDGELOGINSTAT = "JudgeLoginStat";
    /**
     * The values read "CurLogin_LoginInfo" and "CurLogin_UserInfo", which share a "CurLogin_"
     * prefix. Match on these exact values.
     */
    public final static String KEY_GET_CURLONGIN_LOGININFO = "CurLogin_LoginInfo";
    public final static String KEY_GET_CURLONGIN_USERINFO = "CurLogin_UserInfo";
    
    public final static String KEY_ISANALOGACC = "isAnalogAcc";

	public final static String KEY_SETCODE = "setcode";
	public final static String KEY_SUBCODE = "subcode";
    public final static String KEY_ZQINFO = "zqinfo";
    public final static String KEY_ZQNAME = "zqname";
    public final static String KEY_ZDYTOOL = "ZdyTool";
    public final static String KEY_SHAREINFO = "ShareInfo";
    public final static String KEY_ZNKF_MARKED_WORDS = "robotmarkedwords";

    public final static String KEY_CLOSECALLBACK = "CloseCallBack";
    public final static String KEY_BACKFUNC = "backfunc";
    public final static String KEY_SLIDINGMENUTOGGLE = "SlidingMenuToggle";
    public final static String KEY_SETHQZONEINFO = "SetHqZoneInfo";

    /**
     * Unlike the fields around them, these are not final. They are not compile-time constants, so
     * they cannot be case labels in a switch, and any code can reassign them.
     */
    public static String KEY_XWTJ_PAGECHANGE = "PageChange";
    public static String KEY_XWTJ_CMD = "Cmd";
    public static String KEY_XWTJ_INIT = "Init";
    public static String KEY_XWTJ_OPERATION = "operation";
    /**
     * OPER_CLICK to OPER_ADD hold the digits "1" to "5" as strings. Only a String with exactly
     * that text matches: neither the int 1 nor "01" equals OPER_CLICK.
     */
    public static String OPER_CLICK = "1";
    public static String OPER_SEARCH = "2";
    public static String OPER_SHARE = "3";
    public static String OPER_COLLECTION = "4";
    public static String OPER_ADD = "5";

	public final static String	KEY_TDXITEMINFO		= "tdxItemInfo";
	/**
	 * This value is "tdxItemInfo" from the line above with a "logintype" prefix. A startsWith test
	 * on "tdxItemInfo" does not match it, but an endsWith test does.
	 */
	public final static String	KEY_LOGINTYPETDXITEMINFO		= "logintypetdxItemInfo";

    public final static String KEY_TQID = "tqid";
    public final static String KEY_TOPBARTXTV2 = "topbartxtV2";
    
    public final static String KEY_DOMAIN = "domain";
    public final static String KEY_ZDYTABFIRSTNO = "TabFirstNo";
    public final static String KEY_FIXTABEDITID = "FixTabEditID";
    public final static String KEY_DELCYZB = "DelCyzb";
    /**
     * The 322 is part of the key text and must be sent unchanged.
     */
    public final static String KEY_FLAG_LOGINSDX_322 = "LOGIN_SDX_322";
    public final static String KEY_GGJYWT_SDJYTYPE = "ggsdjy";
    public final static String KEY_GGWTJYLX = "ggwtjylx";
    public final static String KEY_XGRL = "xgrl";

    /**
     * The value is "WEBKEYBOAEDELVES", which is not spelled the way the field name reads. Code
     * reading this entry must use this exact text.
     */
    public final static String KEY_WEB_KEYBOARDELVES = "WEBKEYBOAEDELVES";
    /**
     * The tdx-prefixed web keys are in camel case ("tdxCallBack", "tdxFuncName", "tdxPageID"),
     * while the sdx_ keys below use lower case with underscores.
     */
    public final static String KEY_WEB_tdxCallBack = "tdxCallBack";
    public final static String KEY_WEB_tdxFuncName = "tdxFuncName";
    public final static String KEY_WEB_tdxPageID = "tdxPageID";
    public final static String KEY_WEB_SDX_CHECKUP = "sdx_checkup";
    public final static String KEY_WEB_SDX_CACHE = "sdx_cache";
    public final static String KEY_WEB_SDX_LOGIN_CHECKUP = "sdx_login_checkup";
    public final static String KEY_CURSKIN = "curskin";
    
    public final static String KEY_JYLOGINANS = "jyLoginAns";
    
    public final static String KEY_TRADELOGINCLICK = "TradeLoginClick"; //交易登录手势锁
    
    public final static String KEY_GGSHOWMOREGUIDEFLAG = "GGSHOWMOREGUIDEFLAG";

    public final static String KEY_BKZHANGSUFLAG = "BKZhangsu"; //板块涨速的标识
    
    public final static String KEY_UICONFIGHQMODE = "UICONFIGHQMODE";
    
    public final static String KEY_QQMONTHINFO	= "qqmonthinfo";
    
    /**
     * The value carries a "msgzx_" prefix that the field name does not show.
     */
    public static final String	KEY_MSGID = "msgzx_msgid";
    public static final String  KEY_MSG_LOGINJY		= "msg_loginjy";
    /**
     * The value is "msg_contenzx", which is shorter than the field name suggests.
     */
    public static final String  KEY_MSG_CONTENTZXTITLE = "msg_contenzx";
    
    public static final String  KEY_ORIPageID 		= "OriPageID";
    public static final String  KEY_COLENAME 		= "ColName";
    public static final String  KEY_GGHPXX 			= "GGHPXX";

    public static final String KEY_UPDATENOTICE = "UpdateNotice";
    public static final String KEY_MUTEXFLAG    = "MutexFlag";
    public final static String KEY_ORDERNUMBER  = "OrderNumber";
    
    public static final String KEY_PUSH_NOTIFICATION = "Push_Notification";
    
    public static final String KEY_GGGUIDEFLAG = "GGGUIDEFLAG";
    public final static String KEY_GGBKPARAM    = "ggbkparam" ;
    public final static String KEY_TOPBARTYPE   = "topbartype";        //头部类型
    public final static String KEY_TOPBARTXT    = "topbartxt";        //头部标题
    public final static String KEY_GGDYFLAG     = "ggdyflag";
    
    /**
     * The value repeats the field name exactly, so a search for either finds both.
     */
    public final static String SYNC_ZXG_TIME    = "SYNC_ZXG_TIME";//拉取自选股时间戳
    
    /**
     * The value "phctrlptr" differs from the field name KEY_PMCTRLPTR, so search by value when
     * tracing uses.
     */
    public final static String KEY_PMCTRLPTR = "phctrlptr";
    public final static String KEY_FLPHCOLTYPE = "flphcoltype";
    public final static String KEY_BLOCKTYPE = "blocktype";


    /**
     * The value "ViewOpenType" matches neither word of the field name.
     */
    public final static String KEY_OPENTYPE_REPLACE = "ViewOpenType" ;         //页面打开方式
    //ChatRoom
    public static final String  CHATROOM		= "CHATROOM";					//储存聊天室信息
    //添加到通讯录
    public static final String  CONTACTMEMBER		= "CONTACTMEMBER";				//添加到通讯录会员信息
    /**
     * "GGSharedToDD" and "ZXSharedToDD" differ only in their first two letters.
     */
    public final static String KEY_GGSHARETODD =  "GGSharedToDD";
    public final static String KEY_ZXSHARETODD =  "ZXSharedToDD";
    public final static String KEY_GGFXSTYLE = "GgfxStyle";

    /**
     * The four values share the "yht" prefix. A startsWith test on "yhtnmlogincallim" also matches
     * "yhtnmlogincallimrobot" and "yhtnmlogincallimtougu", so compare whole values.
     */
    public final static String KEY_YHTSMLOGINCALLIM = "yhtsmlogincallim";
    public final static String KEY_YHTNMLOGINCALLIM = "yhtnmlogincallim";
    public final static String KEY_YHTNMLOGINCALLIMROBOT = "yhtnmlogincallimrobot";
    public final static String KEY_YHTNMLOGINCALLIMTOUGU = "yhtnmlogincallimtougu";
	/**
	 * The value is three space characters. String.trim() reduces it to "", so any blank check that
	 * trims treats it as empty.
	 */
	public final static String TRADETITLE_PLACEHOLD = "   ";                           //交易中间标题所占字符
	public final static String PASSWORDSTR				= "passwordstr";		        //服务接口密码明文键值

	//服务接口参数明文键值
	public final static String KEY_YHXXQSID				= "yhxxqsid";
	/**
	 * The five YHXX keys share the "yhxx" prefix and differ only in their last part.
	 */
	public final static String KEY_YHXXYYBID			= "yhxxyybid";
	public final static String KEY_YHXXDLZH				= "yhxxdlzh";
	public final static String KEY_YHXXDLLX				= "yhxxdllx";
	public final static String KEY_YHXXDLFS				= "yhxxdlfs";
    public final static String  KEY_NAME 					= "name";            //页面显示名
    //以下是操作网页标识
    public final static String KEY_SETSKIN			        = "setskin";
    /**
     * The value is in camel case, unlike the lower-case web keys around it.
     */
    public final static String KEY_GETENCRYPT_STRING        = "getEncryptString";
    public final static String KEY_ACTION					= "action";          //网页操作类型
    public final static String KEY_VIEWHEIGHT 				= "viewheight"; //高度
    public final static String KEY_VIEWHP 					= "viewhp";     //位置
    public final static String KEY_SCROLLVIEW		        = "scrollview";
    public final static String KEY_SCROLLDATA		        = "scrolldata";
    public final static String KEY_TEXTSIZE 				= "textsize";
    public final static String KEY_CURROW 					= "currow";
    public final static String KEY_SORTCOLID 				= "sortcolid";
    public final static String KEY_SORTTYPE 				= "sorttype";
    public final static String KEY_COLTYPE 					= "coltype";
    public final static String KEY_ITEMID 					= "itemid";
    /**
     * "param1" to "param3" differ only in their final digit.
     */
    public final static String KEY_PARAM1 					= "param1";
    public final static String KEY_PARAM2 					= "param2";
    public final static String KEY_PARAM3 					= "param3";
    
    /**
     * The two values are upper case, "UP" and "DOWN", and are matched exactly.
     */
    public final static String VERIFY_UP   = "UP";			//操作验证标识，上拉
    public final static String VERIFY_DOWN = "DOWN";		//操作验证标识，下拉

    /**
     * These account-type codes are digit strings, not ints, so compare them with equals. "1020",
     * "1120" and "1220" differ only in their second digit (0, 1, 2).
     */
    public final static String YHT_ZHLX_PTJY             = "1020";          //普通证券交易
    public final static String YHT_ZHLX_XYJY             = "1120";          //信用交易
    public final static String YHT_ZHLX_OTCJY            = "1220";//普通otc交易
    public final static String KEY_RELOADFLAG           = "ReloadFlag";    //重新登陆
    /**
     * The value "tradeqsname" is all lower case, although the field name is mixed case.
     */
    public final static String KEY_TradeQSName          = "tradeqsname";


    
	//证券代码字符串，用于用户选择证券代码后的返回key
	public final static String KEY_ZQCODESTR				= "#ZQCODE#";
	//个股搜索键盘样式
	public final static String KEY_GGSEARCH_KEYBORD_STYLE		= "GGSearch_keyboard_style";

    /**
     * The two values differ only in their last word, Key versus Value.
     */
    public final static String KEY_YHTLOGININFOKEY = "YhtLoginInfoKey";
    public final static String KEY_YHTLOGININFOVALUE = "YhtLoginInfoValue";
    public final static String KEY_TREADPHONECHECK = "TradePhoneCheck";     //短信验证码相关

	//个股MessageBoxEdit中span间距
	public final static String KEY_MSGDIALOG_SPACING = "Spacing_add";
	
	//网页返回界面后刷新key
	public final static String KEY_OPENVIEWID = "key_openviewid";
	public final static String KEY_ZXING_URL = "ZXING_URL";
    public final static String KEY_ZXING_PC_LOGIN_TOKEN = "Pc_Login_Token";
	public final static String KEY_SCREEN_ON_MODE = "Screen_On_Mode";
	/**
	 * This is a #-wrapped marker like RESULT_NOPROCESS and KEY_ZQCODESTR.
	 */
	public final static String KHHREPLACESTR = "#KHH#";

	public static final String SHAREPREF_ZSHKJYMM 				= "ZSHKJYMM";	// 证书和快捷交易密码

	/**
	 * Each TM_* value repeats its field name exactly; for example, TM_DBPMR is "TM_DBPMR".
	 */
	public static final String TM_DBPMR = "TM_DBPMR"; //大宗买入
	public static final String TM_DBPMC = "TM_DBPMC"; //大宗卖出
	public static final String TM_MGMR  = "TM_MGMR";
	public static final String TM_MGMC  = "TM_MGMC";
	public static final String TM_RZMR  = "TM_RZMR";  //融资买入
	public static final String TM_RQMC  = "TM_RQMC";  //融券卖出
	public static final String TM_ZXRZMR = "TM_ZXRZMR";
	public static final String TM_ZXRQMC = "TM_ZXRQMC";
	public static final String TM_ZXXJHK = "TM_ZXXJHK";
	public static final String TM_ZXMQHQ = "TM_ZXMQHQ";
	public static final String TM_ZXXQHQ = "TM_ZXXQHQ";
	public static final String TM_ZXMQHK = "TM_ZXMQHK";
	public static final String TM_ASGTMR = "TM_ASGTMR";
	public static final String TM_ASGTMC = "TM_ASGTMC";
	public static final String TM_BGMR   = "TM_BGMR";
	public static final String TM_BGMC   = "TM_BGMC";
	public static final String TM_HGTMR = "TM_HGTMR";  //沪港通买入
	public static final String TM_HGTMC = "TM_HGTMC";  //沪港通卖出
	public static final String TM_GHGTMR = "TM_GHGTMR";
	public static final String TM_GHGTMC = "TM_GHGTMC";
	public static final String TM_SGTMR = "TM_SGTMR";  //深港通买入
	public static final String TM_SGTMC = "TM_SGTMC";  //深港通卖出
	/**
	 * For the GGT and GG pairs the sell field is declared before the buy field. Declaration order
	 * has no effect, since each value is fixed.
	 */
	public static final String TM_GGTMC = "TM_GGTMC";
	public static final String TM_GGTMR = "TM_GGTMR";
	public static final String TM_GGMC = "TM_GGMC";    //港股卖出
	public static final String TM_GGMR = "TM_GGMR";    //港股买入
	
	public static final String KEY_IS_KHH_LONGIN = "Is_Khh_Login";

	/**
	 * The value contains a slash, so it reads as a relative path rather than a flat key.
	 */
	public static final String QSCFG_QZ = "syscfg/qs";
	
	/**
	 * This is the int 1, shared with PROCESSED, CLICK_LEFT, HOSTYPE_XY and FLAG_FORCEBACK.
	 */
	public static final int ZDY_TOOL_DYZXSET = 1;

	public static final String YHT_MSGCONTENTWEB_TYPE = "msgcontentweb_type"; //打开网页类型
	
	public final static String KEY_FROMQZXGMM 			= "FromQzxgmm";
	/**
	 * 0.0001f has no exact binary float representation, so the stored value is the nearest float
	 * to it.
	 */
	public final static float  COMPPREC                        = 0.0001f;//两个float变量的比较精度
	public final static String KFNUMBER_YHFK            = "KFNUMBER_YHFK";

	/**
	 * The HOSTYPE_* codes run 0 to 4 and then jump to 99. A range check of 0 to 4 would reject
	 * HOSTYPE_MNJY.
	 */
	public final static int HOSTYPE_PT = 0;		   //普通
	public final static int HOSTYPE_XY = 1;		   //信用
	public final static int HOSTYPE_QH = 2;        //期货
	public final static int HOSTYPE_GG = 3;
	public final static int HOSTYPE_QQ = 4;		   //期权
	public final static int HOSTYPE_MNJY = 99;		   //模拟交易

	/**
	 * The values 9 and 10 differ, so a switch on them can tell the two apart.
	 */
	public static final int im_CAMERA = 9;
	public static final int im_IMAGE = 10;

	public static final int    CUTTING_REQUESTCODE            = 200;						//个股切图RequestCode
	/**
	 * This is the int 1, the same value as the other flags listed at PROCESSED.
	 */
	public static final int    FLAG_FORCEBACK                 = 1;							//原生无网页返回

	public static final String JY_PROCESSACTION = "jy_processaction";
	public static final String KEY_ARRAYLIST = "arrayList";
	/**
	 * The value "DJDLFORM" does not match the FORMTO spelling in the field name.
	 */
	public static final String KEY_DJDL_FORMTO = "DJDLFORM";
	public static final String KEY_DJDL_MSG_TYPE = "DjdlType";
	public static final String KEY_FUNID = "Funid";
	public static final String KEY_GDDM = "GDDM";
	public static final String KEY_GGTWTFLAG = "ggtwtflag";
	public static final String KEY_IMCHATVIEWFLAG = "IMCHATVIEWFLAG";
	public static final String KEY_TARGET = "target";
	/**
	 * The value is "PasswordSessionID", which is longer than the field name.
	 */
	public static final String PWDSESSIONID = "PasswordSessionID";
	/**
	 * The value "hqmode" is much shorter than the field name.
	 */
	public static final String UIPADRICHHQVIEW_KEYMODE = "hqmode";

	//外部调用传入的参数
	public static final String KEY_tdxCallActivityName = "tdxCallActivityName";
	/**
	 * Each external-call value equals its field name with KEY_ removed; for example, KEY_tdxUIID
	 * is "tdxUIID".
	 */
	public static final String KEY_tdxCallPackageName = "tdxCallPackageName";
	public static final String KEY_tdxIntentParam = "tdxIntentParam";
	public static final String KEY_tdxJumpBackFlag = "tdxJumpBackFlag";
	public static final String KEY_tdxTradeAcc = "tdxTradeAcc";
	public static final String KEY_tdxTradeInfo = "tdxTradeInfo";
	public static final String KEY_tdxUIID = "tdxUIID";
}
