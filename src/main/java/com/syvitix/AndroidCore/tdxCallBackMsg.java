/*
 * Builds one callback message as a JSON object: a message type stored under MSGTYPE and any number
 * of positional arguments stored under PARAM0, PARAM1 and so on. A caller sets the type through
 * the one-argument constructor or SetMsgType, adds arguments with the SetParam overloads in the
 * order the receiver expects them, then reads the result as text with GetMsgString or as the live
 * object with GetMsgObj. Besides the JSON object, the only state is the mMsgParamNum counter,
 * which decides each argument's key. Every setter returns 0 on success and -1 when the JSON
 * library rejects the value.
 */
package com.syvitix.AndroidCore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxCallBackMsg
{
	/**
	 * Key of the message type entry; SetMsgType and the one-argument constructor both write here,
	 * so whichever call comes last wins.
	 */
	public static final String KEY_MSGTYPE = "MSGTYPE";
	/**
	 * Prefix only: each SetParam appends the current argument index, giving keys such as PARAM0
	 * and PARAM1, never a bare PARAM.
	 */
	public static final String KEY_PARAM = "PARAM";
	
	
	/**
	 * Message type values for the constructor or SetMsgType; the string value, not the constant
	 * name, is what lands under MSGTYPE, so a receiver must match the value exactly, including its
	 * case, which differs from constant to constant.
	 */
	public static final String MT_GETENCRPTPWD = "GetEncrptPwd";
	public static final String MT_SETENCRPTPWD = "SetEncrptPwd";
	public static final String MT_LOADEDITZXG  = "LOADEDITZXG";
	public static final String MT_SAVEEDITZXG  = "SAVEEDITZXG";

	public static final String MT_WEBMENUMSG = "WEBMENUMSG";
	public static final String MT_RESETHQGGNODESVIEWINFO = "RESETHQGGNODESVIEWINFO";
	public static final String MT_GETHQGGNODESVIEW 		 = "GETHQGGNODESVIEW";					//取分时页面节点

	public static final String MT_OPENRGKF 			   = "OpenRGKF";
	public static final String MT_OPENWDTG 			   = "OpenWdtg";
	public static final String MT_RGKFNULLPHONENO 	   = "RGKFNULLPHONENO";
	public static final String MT_RGKFZDTC 			   = "RGKFZDTC";
	public static final String MT_NULLWDTG 			   = "NullWdtg";
	public static final String MT_GGXX 				   = "GGXX";
	public static final String MT_XGRLVIEW 			   = "XGRLVIEW";
	public static final String MT_SHPMVIEW 			   = "SHPMVIEW";
	public static final String MT_GGWTJY	 		   = "GGWTJY";
	public static final String MT_QDLEVEL2VIEW 		   = "QDLEVLE2VIEW";		//独立level2. 点击图标
	public static final String MT_GETHQGGJYFLAG 	   = "GETHQGGJYFLAG";
	public static final String MT_DELZXG 			   = "DelZXG";
	public static final String MT_EXISTZXG 			   = "ExistZXG";
	public static final String MT_CDWT 				   = "CDWT";
	public static final String MT_MCWT				   = "MCWT";
	public static final String MT_MRWT				   = "MRWT";
	public static final String MT_HQDataForceRefresh = "HQDataForceRefresh";
	public static final String MT_GETHQGGL2FLAG 	 = "GETHQGGL2FLAG";			//L2图标是否存在
	public static final String MT_REFRESHHISZST 	 = "REFRESHHISZST";			//历史走势图刷新
	public static final String MT_FULLTICK 		 	 = "FULLTICK";				//全屏时分数据
	public static final String MT_GETTPPRICE 		 = "TPPRICE";	  			//推荐价格
	public static final String MT_ZSTSETZB 			 = "ZSTSETZB";  			//主图置顶
	public static final String MT_CLICKIMGGINFO 	 = "CLICKIMGGINFO";  		//历史走势图资讯点击


	public static final String MT_FXTSETZB = "FXTSETZB";  				//分析图置顶
	public static final String MT_FXTBJZB = "FXTBJZB";  	  	  			// 分析图标记指标
	public static final String MT_JG = "JG";  		 					//分时图 价格
	public static final String MT_SHOWGGT5PK = "showggt5pk";
	

	public static final String MT_SETQQMONTH = "setqqmonth";
	public static final String MT_GETTRADENUM = "gettradenum";				//获取有多少个券商
	public static final String MT_GETTRADENUMBYHOSTTYPE = "gettradenumbyhosttype";				//获取有多少个券商(根据模板类型,委托、行情类型)
	public static final String MT_GETTRADEINFOBYQSID = "gettradeinfobyqsid";
	public static final String MT_GETTRADEINFOBYINDEX = "gettradeinfobyindex";
	public static final String MT_SETBINDINFO = "setbindinfo";
	public static final String MT_UNLOCKJYSUC = "UnLockJySuc";
	public static final String MT_LOGINSDXEXIT = "LoginSdxExit";
	public static final String MT_ISINZXG = "ISINZXG";

	public static final String MT_OPENBKGG = "OPENBKGG";
	public static final String MT_LZBKXXVIEW = "LZBKXXVIEW";
	public static final String MT_QQMONTHSINFO = "qqmonthsinfo";
	public static final String MT_BKZSSUB = "BKZSSUB";
	public static final String MT_BKPMVIEW = "BKPMVIEW";
	public static final String MT_SETQQSTKINFO = "setqqsktinfo";
	public static final String MT_GETTDXQSINFOBYQSID = "gettdxqsinfobyqsid";
	public static final String MT_GETTDXQSINFOBYINDEX = "gettdxqsinfobyindex";
	public static final String MT_GETLOGINMODEBYQSID = "getloginmodebyqsid";
    public static final String MT_TAPZCFXFLAG = "TAPZCFXFLAG" ;  //使能指标分析
    public static final String MT_SETZXGZSINFO = "setzxgzsinfo" ;  //设置自选股绑定指数详情信息
	public static final String MT_GETSCINFO2 = "SCINFO2" ;
	public static final String MT_GETBREEDTYPESTR = "GETBREEDTYPESTR" ;
    public static final String MT_IMLCCPCLICK = "IMLCCPCLICK" ;  //点击理财产品图标
    public static final String MT_CLICKIMLCCPINFO = "CLICKIMLCCPINFO" ;  //分时数据 点击图标信息
	public static final String MT_TGPUSHMSG = "TGPUSHMSG" ; 
	
	
	public static final String MT_CLOSEHISTORYZST	= "CLOSEHISTORYZST"	; 
	public static final String MT_HISZST	= "HISZST"	; 
	public static final String MT_HISTORYZST		= "HISTORYZST"	; //监听历史走势图刷新
	public static final String MT_SWITCHHISZST	= "SWITCHHISZST"	;	 
	public static final String MT_EXITCHATROOM	= "EXITCHARROOT"	; 
	public static final String MT_OPENUIConfigID 	= "OPENUIConfigID"; 
	public static final String MT_OPENUICONFIGITEMFFROMWEB 	= "OPENUICONFIGITEMFROMEWEB"; 
	public static final String MT_OPENCHOOSEFILE	= "OPENCHOOSEFILE"	;
	public static final String MT_EXITCHOOSEFILE	= "EXITCHOOSEFILE"	; 
	public static final String MT_GETPRIVATEPROFILESTRING = "GetPrivateProfileString"  ;
	public static final String MT_GETPRIVATEPROFILEINT = "GetPrivateProfileInt" ;
	public static final String MT_WRITEPRIVATEPROFILESTRING = "WritePrivateProfileString" ;
	public static final String MT_WRITEPRIVATEPROFILEINT = "WritePrivateProfileInt" ;
	public static final String MT_CREATEGROUP = "CreateGroup" ;
	public static final String MT_GETALLGROUP = "GetAllGroup" ;
	public static final String MT_DELGROUP	= "DelGroup"	;
	public static final String MT_ADDZXG	= "AddZXG"	; 
	public static final String MT_ADDZXGARR	= "AddZxgArr"	; 
	public static final String MT_SETALLZXG = "SetAllZXG"	;
	public static final String MT_GETALLZXG	= "GetAllZXG"	;
	public static final String MT_GETGROUPITEMNUM	= "GetGroupItemNum"	;
	public static final String MT_HIDEXXPK	= "HIDEXXPK" ;
	public static final String MT_ADDSHAREZB = "AddShareZb" ;
	public static final String MT_CHECKISEXISTZB = "CheckIsExistZb" ;
	public static final String MT_GETSHAREZBINFO = "GetShareZbInfo" ;	
	public static final String MT_MSGZX	 = "msgzx"	; 
	public static final String MT_GGVIEW = "GGVIEW"	;   
	public static final String MT_GGVIEWHQ = "ggviewhq"	; 
	public static final String MT_GGVIEWCHGSTAT	= "ggviewchgstat" ;   //改变气泡状态
	public static final String MT_GGHPVIEW	= "GGHPVIEW"	; 
	public static final String MT_GGHPCLOSE	= "GGHPCLOSE"	;
	 
	public static final String MT_BACK	= "BACK"	; //返回键消息
	public static final String MT_REFRESHVIEW	= "refreshview"	;  //刷新
	public static final String MT_MSGZXMORE	= "MSGZXMORE"	;  
	
	public static final String MT_REQZXGDATA	= "reqzxgdata"	;  //请求自选股数据
	public static final String MT_TABCHANGED	= "TABCHANGED"	;  //tab切换消息
	public static final String MT_MSGZXKF	= "msgzxkf"	;

	public static final String MT_ZXGEDITZDYBTNCLICK	= "ZXGEDITZDYBTNCLICK"	;

	public static final String MT_ZXGVIEWADDZXG = "ZXGVIEWADDZXG" ;
	
	public static final String MT_HQCONN	= "hqconn";
	public static final String MT_HQSCEDIT	= "HQSCEDIT"	;
	public static final String MT_HQSCEDITOVER	= "hqsceditover"	;
	public static final String MT_HQZXVIEW	= "HQZXVIEW"	;
	public static final String MT_ZXGSTATCHANGE	= "ZXGSTATCHANGE"	;
	public static final String MT_ZHBYMAPFINDYYBID	=  "zhbymapfindyybid"	;
	//Level2
	public static final String MT_L2GGFXSTYLE	= "L2GGFXSTYLE"	;
	public static final String MT_L2KICKOUT	= "L2KICKOUT"	;
	

	public static final String MT_SP		= "SP"	;			// 卖盘结构数据
	public static final String MT_HP		= "HP"	;			//	换盘
	public static final String MT_ZXGRPFLAG	= "zxgrpflag"	;	//请求自选股名字市场和code
	public static final String MT_QUICKWTCLOSE	= "QuickWtClose"	;
	
	public static final String MT_ChooseQSResult	= "ChooseQSResult"	;
	public static final String MT_ZXGLONGPRESS	= "zxglongpress"	;
	public static final String MT_ZXGTFLAG		= "zxgtflag"	;
	public static final String MT_XGRLCLICKJRSG = "xgrlclickjrsg"	;
	public static final String MT_ZXGCLICKMORE 		= "ZXGCLICKMORE"; 
	public static final String MT_GGHPXX 	 		= "gghpxx"; 

	
	public static final String MT_L2LOGINSUC   = "L2LoginSUC" ;
	public static final String MT_JYGETFULZJZH = "JYGETFULZJZH" ; 
	public static final String MT_GGQQLONGCLICK = "GGQQLONGCLICK" ; 
	public static final String MT_HQDataNotify = "HQDataNotify"  ;
	
	//公告页面
	public static final String MT_GGHQCLICKBZ   = "GGHQCLICKBZ" ; 	//公告页面
	public static final String MT_GGHQCLICKXJ   = "GGHQCLICKXJ" ;	//公告页面
	public static final String MT_GGQQVIEW   = "GGQQVIEW" ;		//公告页面
	public static final String MT_GGVIEWACTIVITY   = "ggviewactivity" ;
	public static final String MT_HQSCMORE   = "HQSCMORE" ;	//公告页面
	

	
	/**
	 * Index the next SetParam will use; it grows by one only after a successful put, so a rejected
	 * value leaves no gap in the numbering, and nothing here resets it, so reusing one object
	 * keeps counting from where it stopped.
	 */
	private int mMsgParamNum = 0;
	/**
	 * Public, so code can put entries directly, but such writes do not move mMsgParamNum; a later
	 * SetParam can then overwrite a directly written PARAMn key with the same index.
	 */
	public JSONObject mJsonParam = null;
		
	/**
	 * Leaves the message without a MSGTYPE entry until SetMsgType is called.
	 */
	public tdxCallBackMsg()
	{
		mJsonParam = new JSONObject();
	}
	
	public tdxCallBackMsg(String szMsgType)
	{
		mJsonParam = new JSONObject();
		// A JSONException is only printed here, so the object is still built and usable, just
		// without a type entry; a caller that needs to know uses SetMsgType and its return value
		// instead.
		try 
		{
			mJsonParam.put(KEY_MSGTYPE,szMsgType);
		}catch (JSONException e) 
		{
		     e.printStackTrace();
		}
	}
	
	public int SetMsgType(String szMsgType)
	{
		// Starts from the failure code so that only a completed put reports 0.
		int nRet = -1;
		try 
		{
			// Overwrites any earlier type and touches neither the argument counter nor existing
			// PARAMn entries.
			mJsonParam.put(KEY_MSGTYPE,szMsgType);
			nRet = 0;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			nRet = -1;
		}	
				
		return nRet;
	}
	
	public int SetParam(String szParam)
	{
		int nRet = -1;
		try 
		{
			// Example: on a fresh message, SetParam("600000") stores PARAM0 = "600000" and the
			// counter becomes 1, so a following SetParam(1) stores PARAM1 = 1.
			mJsonParam.put(KEY_PARAM+mMsgParamNum,szParam);
			// The increment comes after the put so that it is skipped when put throws.
			mMsgParamNum = mMsgParamNum + 1;
			nRet = 0;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			nRet = -1;
		}	
				
		return nRet;
	}
	
	public int SetParam(int nParam)
	{
		int nRet = -1;
		try 
		{
			// Stored as a JSON number, not text, so GetMsgString writes it without quotes; a
			// receiver that expects a string must be given the String overload.
			mJsonParam.put(KEY_PARAM+mMsgParamNum,nParam);
			mMsgParamNum = mMsgParamNum + 1;
			nRet = 0;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			nRet = -1;
		}	
				
		return nRet;
	}
	
	public int SetParam(double dParam)
	{
		int nRet = -1;
		try 
		{
			// The JSON library rejects NaN and infinite doubles with JSONException, so such a
			// value returns -1 and leaves the counter unchanged.
			mJsonParam.put(KEY_PARAM+mMsgParamNum,dParam);
			mMsgParamNum = mMsgParamNum + 1;
			nRet = 0;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			nRet = -1;
		}	
				
		return nRet;
	}
	
	public int SetParam(JSONObject theJsonObj)
	{
		int nRet = -1;
		try 
		{
			// Nests the object as the argument value, so in the serialized text it appears as an
			// inline object rather than a quoted string.
			mJsonParam.put(KEY_PARAM+mMsgParamNum,theJsonObj);
			mMsgParamNum = mMsgParamNum + 1;
			nRet = 0;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			nRet = -1;
		}	
				
		return nRet;
	}
	
	public int SetParam(JSONArray theJsonArray)
	{
		int nRet = -1;
		try 
		{
			// Works like the object overload, but the argument appears as an inline JSON array.
			mJsonParam.put(KEY_PARAM+mMsgParamNum,theJsonArray);
			mMsgParamNum = mMsgParamNum + 1;
			nRet = 0;
		} catch (JSONException e) 
		{
			e.printStackTrace();
			nRet = -1;
		}	
				
		return nRet;
	}
	
	//获取拼装json后的String
	public String GetMsgString()
	{
		// Serializes the state at the time of the call, so arguments added later show up only in a
		// later call.
		return mJsonParam.toString();
	}
	
	public JSONObject GetMsgObj()
	{
		// Returns the field itself, not a copy; entries added through it appear in later
		// GetMsgString output but are not counted by mMsgParamNum.
		return mJsonParam;
	}
}
