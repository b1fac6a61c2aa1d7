/*
 * Bridges a web page and the trading session layer, and answers the page by loading a
 * "javascript:callback(...)" URL. Page requests arrive as handler messages in
 * tdxWebViewHandleMessage or through OnSendJyData. They are forwarded either by
 * tdxJyTCFullReq.SendWebViewX5Data or as a JIXCommon request sent through the session manager. For
 * session-manager sends, the send mark carries the page id and callback name. OnRecTqlData reads
 * them back from that mark and converts the reply into a nested JSON table, or into the same table
 * shape with empty sections on error.
 */
package com.syvitix.webviewV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.javaControl.tdxLog;
import com.syvitix.jyViewV2.tdxJyTCFullReq;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxWebViewV2 extends tdxWebView
{
	/**
	 * Keys read from the send mark when it is a plain JSON object, on the untagged path of
	 * OnRecTqlData.
	 */
	public static final String KEY_WEBID = "webid";
	public static final String KEY_CALLBACK = "callback";

	/**
	 * Prefix for send marks built in message 0x500000A0. A JSON array [id, callback] follows it
	 * directly. OnRecTqlData finds the prefix with contains and parses the text after its first
	 * occurrence.
	 */
	public static final String SENDMARK_WEBVIEWQQ = "##TdxWebViewQqMark##";
	public tdxWebViewV2(Handler aHandler, Context context, UIViewBase ViewOwener, int nViewPtr, int nWebId)
	{
		super(aHandler, context, ViewOwener, nViewPtr, nWebId);
	}
	
	/**
	 * Returns 1 when a message is handled here, or the session send result for 0x500000A0. Any
	 * other code falls through to the base class.
	 */
	@Override
	protected int tdxWebViewHandleMessage(android.os.Message msg)
	{
		switch (msg.what)
		{
			// Runs the "TM_TCJY" action with no extra arguments and consumes the message.
			case 11:
				JyFuncManage jyManage = new JyFuncManage(mContext);
				jyManage.ProcessJyAction("TM_TCJY", null, null);
				return 1;
			case 0x5000000C: //web给Andoid发数据处理
			{
				String  szId = msg.getData().getString("id");
				int  funcid = msg.getData().getInt("funcid");
				int   ndkPtr = msg.getData().getInt("ndkPtr");
				String szCont = msg.getData().getString("data");
				String szCallBack = msg.getData().getString("callback");
				// funcid arrives as an int and is sent as text. The request parameter is built
				// without a session name, unlike OnSendJyData, which passes the resolved session.
				tdxJyTCFullReq.SendWebViewX5Data(this, tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(mContext, mOwnerView), szId, ""+funcid, szCont, szCallBack);
				return 1;
			}
			// Answered at once from local user state by JyUninInfoAns; no request is sent.
			case 0x5000004F: //JyGetUninfo
			{
				String  szId = msg.getData().getString("id");
				int OemFlag = msg.getData().getInt("oemflag");
				String szCallBack = msg.getData().getString("callback");
				
				JyUninInfoAns(szId, OemFlag, szCallBack);
				return 1;				
			}
			// Builds a JIXCommon request and sends it directly. The reply returns through
			// OnRecTqlData on the tagged send-mark path.
			case 0x500000A0:
			{
				String  szId = msg.getData().getString("id");
				String funcid = msg.getData().getString("funcid");
				String szCont = msg.getData().getString("data");
				String szCallBack = msg.getData().getString("callback");
					
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				// With no current user the message is still consumed, but no callback runs, so the
				// page receives no answer.
				if (theV2JyUserInfo == null) {
					return 1;
				}
	            
				// 替换funcid
	            String szQsjc = theV2JyUserInfo.mCurQsTradeInfo.mstrQsjc.toLowerCase();
				// Every "tdxqq" in funcid is replaced by the lower-cased mstrQsjc. For example,
				// "tdxqq_query" with mstrQsjc "ABC" becomes "abc_query".
				funcid = funcid.replace("tdxqq", szQsjc);
	            
	            tdxSessionMgrProtocol theTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();

	            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(theV2JyUserInfo, myApp);
				// The password item is set before any page items, so page items are applied after
				// it.
				JIXComm.SetItemValue("password", theV2JyUserInfo.GetJymm(myApp));
				
	            //参数
	            try {
		            // szCont must be a JSON array of objects, for example [{"a":"1"},{"b":"2"}],
		            // and only the first key of each object is used. On a parse error the loop
		            // stops at that element. Items already set stay set, and the request is still
		            // sent.
		            JSONArray jsonObjs = new JSONArray(szCont); 	
					for(int i=0;i<jsonObjs.length();i++){
					  JSONObject tmpObj=jsonObjs.getJSONObject(i);
					  String szKey = tmpObj.keys().next();
					  String szValue = tmpObj.getString(szKey);
					  JIXComm.SetItemValue(szKey, szValue);
					}
	            }catch (JSONException e) {
					System.out.println("Jsons parse error !");
					e.printStackTrace();
				}
	                
	            // These two calls close the row and then the record after all items are set, just
	            // before the request pointer is handed to the session manager.
	            JIXComm.AddEOL();
	            JIXComm.SetEOR();
	            
	    		// String.valueOf turns a null id or callback into the text "null". The array
	    		// therefore always holds two strings, which OnRecTqlData reads with getString(0)
	    		// and getString(1).
	    		String szSendMark = SENDMARK_WEBVIEWQQ + new JSONArray().put(String.valueOf(szId)).put(String.valueOf(szCallBack)).toString();
	            int ErrFlag = theTdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), funcid, JIXComm.GetIXCommonPtr(), szSendMark, this);

				return ErrFlag;
			}
			default:
				break;
		}
		
		return super.tdxWebViewHandleMessage(msg);
	}
	
	@Override
	public void OnSendJyData(String strFuncName, String strFuncData, String strOptParam, String strCallBack, String tdxPageID, String szSessionID)
	{
		// If any of these is null, the method returns without answering the page.
		if (strFuncName == null|| strFuncData == null|| strOptParam == null|| strCallBack == null || tdxPageID == null || mTdxWebViewCtroller == null)
		{
			return;
		}
		
		if (szSessionID == null)
		{
			szSessionID = "";
		}
		
		// An empty session id means the current session of any type (-1). "CurrentPT" and
		// "CurrentXY" select types 0 and 1. Any other value is used as a session name unchanged. A
		// login state of "0" is answered with a parameter error instead of a request.
		if (szSessionID.isEmpty())
		{
			if (tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(-1).equals("0"))
			{
				mTdxWebViewCtroller.AnsJsParamErr(tdxPageID, strFuncName, strCallBack, "当前交易未登录!");
				return ;
			}	

			szSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
		}
		else if (szSessionID.equals("CurrentPT"))
		{
			if (tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(0).equals("0"))
			{
				mTdxWebViewCtroller.AnsJsParamErr(tdxPageID, strFuncName, strCallBack, "当前普通交易未登录!");
				return ;
			}	
			
			szSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(0);
		}
		else if (szSessionID.equals("CurrentXY"))
		{
			if (tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(1).equals("0"))
			{
				mTdxWebViewCtroller.AnsJsParamErr(tdxPageID, strFuncName, strCallBack, "当前信用交易未登录!");
				return ;
			}	
			
			szSessionID = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(1);
		}

		tdxV2JyUserInfo theJysUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionID);
		
		// Covers an unknown explicit session name as well as an empty session for a resolved name.
		if (theJysUserInfo == null)
		{
        	mTdxWebViewCtroller.AnsJsParamErr(tdxPageID, strFuncName, strCallBack, String.format("sessionID(%s)不存在", szSessionID));
			return ;
		}

    	// JSONObject.quote escapes the id and wraps it in quotes, and the substring drops the
    	// quotes. The id can then be spliced into JSON text already escaped. For example, a"b
    	// becomes "a\"b" and then a\"b.
    	String szTdxId = JSONObject.quote(theJysUserInfo.mstrTdxId);
    	// The request data is reshaped by parseJsonMulti into [[keys],[values]] after "#KHH#" is
    	// substituted.
    	String szSendData = parseJsonMulti(strFuncData.replace("#KHH#", szTdxId.substring(1, szTdxId.length() - 1)));
    	String szFuncID = strFuncName;
    	
    	// The text after the first "FuncID:".length() characters is taken as the id. For example,
    	// "FuncID:1234" gives "1234". Names without "FuncID" are passed unchanged.
    	if (strFuncName.contains("FuncID"))
    	{
    		szFuncID = strFuncName.substring("FuncID:".length());
    	}
    	
    	tdxJyTCFullReq.SendWebViewX5Data(this, tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(szSessionID, mContext, mOwnerView), tdxPageID, ""+szFuncID, szSendData, strCallBack);
	}

	/**
	 * Replies go one of two ways. Marks containing SENDMARK_WEBVIEWQQ come from message
	 * 0x500000A0. Any other mark must itself be a JSON object holding webid and callback.
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
	{
		// web中发过来的请求
		if (szSendMark.contains(SENDMARK_WEBVIEWQQ))
		{
			// 解析特殊的值
			String strWebId;
			String strCallBack;
			try {
				// If the text after the prefix is not a JSON array of at least two elements, the
				// reply is dropped without a callback.
				JSONArray SendMarkArray = new JSONArray(szSendMark.substring(szSendMark.indexOf(SENDMARK_WEBVIEWQQ) + SENDMARK_WEBVIEWQQ.length()));
				strWebId =  SendMarkArray.getString(0);
				strCallBack = SendMarkArray.getString(1);
			} catch (JSONException e) {
				e.printStackTrace();
				return ;
			}
			// A transport error gives return code "-1", the szResult text as message, and three
			// empty sections. The callback's third argument is 0.
			if (nErrFlag != 0)
			{
				// For example, szResult "timeout" yields [["-1","timeout","0","",""],[],[],[]].
				String theResult = String.format("[[\"-1\",%s,\"0\",\"\",\"\"],[],[],[]]",toJsText(szResult));
				theResult = theResult.replace("\r\n", "<br>");
				theResult = theResult.replace("\n", "<br>");

				String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strWebId)+","+JSONObject.quote("FuncID:"+szTqlName)+",0,"+theResult+")";
				loadUrl(szJsFunc);
				return ;
			}
			
			// A return number of 0 means the reply holds data. Any other value is reported as an
			// error table with that number.
			if (theJIXComm.GetReturnNo() == 0)
			{
				try {
					// Uses the field-key layout of GetWebT2EEFromJIXComm_QQ. If that throws,
					// nothing is sent to the page.
					JSONArray theResult = GetWebT2EEFromJIXComm_QQ(theJIXComm);
					String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strWebId)+","+JSONObject.quote("FuncID:"+szTqlName)+","+nErrFlag+","+theResult+")";

					// Newlines become <br> across the whole script, including the data cells.
					szJsFunc = szJsFunc.replace("\r\n", "<br>");
					szJsFunc = szJsFunc.replace("\n", "<br>");

					loadUrl(szJsFunc);
					tdxLog.e("OnRecTqlData", theResult.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}//解析结果
				
				
			}
			else
			{
				// The non-zero return number is written as a quoted string in the first slot, with
				// the escaped error message next to it.
				String theResult = String.format("[[\"%d\",%s,\"0\",\"\",\"\"],[],[],[]]",theJIXComm.GetReturnNo(),toJsText(theJIXComm.GetErrmsg()));
				String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strWebId)+","+JSONObject.quote("FuncID:"+szTqlName)+",0,"+theResult+")";

				szJsFunc = szJsFunc.replace("\r\n", "<br>");
				szJsFunc = szJsFunc.replace("\n", "<br>");
				
				loadUrl(szJsFunc);
			}

			return ;
		}
		
		// On the untagged path, a mark that does not parse as an object with both keys ends the
		// reply without a callback.
		if (nErrFlag != 0)
		{
			String theResult = String.format("[[\"-1\",%s,\"0\",\"\",\"\"],[],[],[]]",toJsText(szResult));
			theResult = theResult.replace("\r\n", "<br>");
			theResult = theResult.replace("\n", "<br>");
			JSONObject theWebInfo;
			try {
				theWebInfo = new JSONObject(szSendMark);
				String strWebId = theWebInfo.getString(KEY_WEBID);
				String strCallBack = theWebInfo.getString(KEY_CALLBACK);
				String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strWebId)+","+JSONObject.quote("FuncID:"+szTqlName)+",0,"+theResult+")";
				loadUrl(szJsFunc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return ;
		}
		
		if (theJIXComm.GetReturnNo() == 0)
		{
			try {
				// Uses the "F"-prefixed field id layout, which is the counterpart of the "F"
				// stripping in parseJsonMulti.
				JSONArray theResult = GetWebT2EEFromJIXComm(theJIXComm);
				JSONObject theWebInfo = new JSONObject(szSendMark);
				
				String strWebId = theWebInfo.getString(KEY_WEBID);
				String strCallBack = theWebInfo.getString(KEY_CALLBACK);
				String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strWebId)+","+JSONObject.quote("FuncID:"+szTqlName)+","+nErrFlag+","+theResult+")";
				loadUrl(szJsFunc);
				tdxLog.e("OnRecTqlData", theResult.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}//解析结果
			
			
		}
		else
		{
			String theResult = String.format("[[\"%d\",%s,\"0\",\"\",\"\"],[],[],[]]",theJIXComm.GetReturnNo(),toJsText(theJIXComm.GetErrmsg()));
			try {
				JSONObject theWebInfo = new JSONObject(szSendMark);
				
				String strWebId = theWebInfo.getString(KEY_WEBID);
				String strCallBack = theWebInfo.getString(KEY_CALLBACK);
				String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strWebId)+","+JSONObject.quote("FuncID:"+szTqlName)+",0,"+theResult+")";
				loadUrl(szJsFunc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Turns a JSON array of single-key objects into "[[keys],[values]]" in input order. Empty
	 * objects are skipped. A leading "F" is dropped from keys, so {"F120":"x"} gives key "120".
	 * Any parse error returns "[[],[]]", because the result is assigned only at the end.
	 */
	@Override
	protected String parseJsonMulti(String strResult) //解析json数据  
	{
		String strResultData = "[[],[]]";
		try {
			JSONArray JsonResultArray = new JSONArray();
			
			JSONArray JsonArrayKey = new JSONArray();
			JSONArray  jsonArrayValue = new JSONArray();
			JSONArray jsonObjs = new JSONArray(strResult); 	
			int nJsonObjsLen = jsonObjs.length();
			int i;
			for( i=0;i<nJsonObjsLen;i++){
			  JSONObject tmpObj=jsonObjs.getJSONObject(i);
			  Iterator<String> keys = tmpObj.keys();
			  String szKey;
			  String szValue;
			  if ( keys.hasNext())
			  {
				  szKey = keys.next();
				  szValue = tmpObj.getString(szKey);
	
				  if (szKey.startsWith("F"))
				  {
					  String szNewKey = szKey.substring(1);
					  JsonArrayKey.put(szNewKey);
				  }
				  else
				  {
					  JsonArrayKey.put(szKey);
				  }
	
				  // The exact value "passwordstr" is replaced by the stored password only when the
				  // module query returns "0". Otherwise it becomes an empty string.
				  if (szValue.equals("passwordstr"))
				  {
					  if (myApp.QueryModuleInfo("query_curjypwddialogflag", "").equals("0"))//交易模块查询当前交易弹屏是否打开
					  {
						SharedPreferences myPreference = myApp.getSharedPreferences("ZSHKJYMM", Context.MODE_PRIVATE);	
						String szNewValue = myPreference.getString("JYPassword","");//读取数据	
						jsonArrayValue.put(szNewValue);
					  }
					  else
					  {
						  jsonArrayValue.put("");
					  }
				  }
				  else if (szValue.contains("#KHH#"))
				  {
					  tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					  if (jyUserInfo != null) {
						  jsonArrayValue.put(szValue.replace("#KHH#", jyUserInfo.mstrTdxId));
					  }
					  else {
						  jsonArrayValue.put("");
					  }
				  }
				  else
				  {
					  jsonArrayValue.put(szValue);
				  }
			  }
			}
			
			JsonResultArray.put(JsonArrayKey);
			JsonResultArray.put(jsonArrayValue);
			strResultData = JsonResultArray.toString();
			
		} catch (JSONException e) {
			System.out.println("Jsons parse error !");
			e.printStackTrace();
		}//解析结果
		return strResultData;
	}
	
	/**
	 * Row 0 holds five strings: "0", a message, the record count, "", and a message. The message
	 * goes in slot 1 when the count is 0 and in slot 4 otherwise. Row 1 lists the field ids with
	 * an "F" prefix. Row 2 gives one eight-entry descriptor per field. One row per record follows.
	 */
	protected JSONArray GetWebT2EEFromJIXComm(JIXCommon theJIXComm) throws JSONException
	{
		int nColNum = theJIXComm.GetFieldNum();
		int nTotalNum = theJIXComm.GetTotalReturn();
		
		JSONArray theResult = new JSONArray();
		
		// 行头信息
		JSONArray theReturnInfo = new JSONArray();
		theReturnInfo.put("0");
		if (nTotalNum == 0)
		{
			theReturnInfo.put(theJIXComm.GetErrmsg());
		}
		else
		{
			theReturnInfo.put("");
		}
		theReturnInfo.put(""+nTotalNum);
		theReturnInfo.put("");
		if (nTotalNum == 0)
		{
			theReturnInfo.put("");
		}
		else
		{
			theReturnInfo.put(theJIXComm.GetErrmsg());
		}
		theResult.put(theReturnInfo);
		
		//文件头信息
		JSONArray theFileJson = new JSONArray();
		JSONArray theFileJsonEx = new JSONArray();
		String szFiledInfo;
		JSONArray theJsonFiledInfo;
		JSONArray theFileJsonExLine;
		for (int i = 0; i < nColNum; ++i)
		{
			theFileJson.put("F"+theJIXComm.GetFieldIDAt(i));
			
			szFiledInfo = theJIXComm.GetFieldInfoAt(i);
			// Each field info must be a JSON array with at least seven elements. Otherwise get
			// throws and the caller drops the reply.
			theJsonFiledInfo = new JSONArray(szFiledInfo);
			theFileJsonExLine = new JSONArray();
			// Descriptor order taken from the field info: entries 0, "F"+0, 4, 1, 2, an empty
			// string, 5, 6.
			theFileJsonExLine.put(theJsonFiledInfo.get(0));
			theFileJsonExLine.put("F"+theJsonFiledInfo.get(0));
			theFileJsonExLine.put(theJsonFiledInfo.get(4));
			theFileJsonExLine.put(theJsonFiledInfo.get(1));
			theFileJsonExLine.put(theJsonFiledInfo.get(2));
			theFileJsonExLine.put("");
			theFileJsonExLine.put(theJsonFiledInfo.get(5));
			theFileJsonExLine.put(theJsonFiledInfo.get(6));
			theFileJsonEx.put(theFileJsonExLine);
		}
		
		theResult.put(theFileJson);
		theResult.put(theFileJsonEx);
		
		
		// 行数据
		for (int i = 0; i < nTotalNum; ++i)
		{
			// Records are 1-based in JIXCommon, so record i is read after MoveToLine(i+1).
			theJIXComm.MoveToLine(i+1);
			
			JSONArray theContJson = new JSONArray();
			for (int j = 0; j < nColNum; ++j)
			{
				theContJson.put(theJIXComm.GetItemValue(j));
			}
			theResult.put(theContJson);
		}

		return theResult;
	}
	
	/**
	 * Has the same table shape as GetWebT2EEFromJIXComm. It differs in two ways: both message
	 * slots stay empty, and fields are named by GetFieldKeyAt. That key fills the header and the
	 * first three descriptor entries.
	 */
	protected JSONArray GetWebT2EEFromJIXComm_QQ(JIXCommon theJIXComm) throws JSONException
	{
		int nColNum = theJIXComm.GetFieldNum();
		int nTotalNum = theJIXComm.GetTotalReturn();
		
		JSONArray theResult = new JSONArray();
		
		// 行头信息
		JSONArray theReturnInfo = new JSONArray();
		theReturnInfo.put("0");
		theReturnInfo.put("");
		theReturnInfo.put(""+nTotalNum);
		theReturnInfo.put("");
		theReturnInfo.put("");
		theResult.put(theReturnInfo);
		
		//文件头信息
		JSONArray theFileJson = new JSONArray();
		JSONArray theFileJsonEx = new JSONArray();
		for (int i = 0; i < nColNum; ++i)
		{
			theFileJson.put(theJIXComm.GetFieldKeyAt(i));
			
			String szFiledInfo = theJIXComm.GetFieldInfoAt(i);
			JSONArray theJsonFiledInfo  = new JSONArray(szFiledInfo);
			JSONArray theFileJsonExLine = new JSONArray();
			theFileJsonExLine.put(theJIXComm.GetFieldKeyAt(i));
			theFileJsonExLine.put(theJIXComm.GetFieldKeyAt(i));
			theFileJsonExLine.put(theJIXComm.GetFieldKeyAt(i));
			theFileJsonExLine.put(theJsonFiledInfo.get(1));
			theFileJsonExLine.put(theJsonFiledInfo.get(2));
			theFileJsonExLine.put("");
			theFileJsonExLine.put(theJsonFiledInfo.get(5));
			theFileJsonExLine.put(theJsonFiledInfo.get(6));
			theFileJsonEx.put(theFileJsonExLine);
		}
		
		theResult.put(theFileJson);
		theResult.put(theFileJsonEx);
		
		
		// 行数据
		for (int i = 0; i < nTotalNum; ++i)
		{
			theJIXComm.MoveToLine(i+1);
			
			JSONArray theContJson = new JSONArray();
			for (int j = 0; j < nColNum; ++j)
			{
				theContJson.put(theJIXComm.GetItemValue(j));
			}
			theResult.put(theContJson);
		}

		return theResult;
	}
	
	/**
	 * Always reports UseFT and UseZLDH as "1" or "0". Account fields and the bank list are added
	 * only when a current user exists. zjzh falls back to mstrTdxId when no mCurZjzhInfo is set.
	 */
	protected void JyUninInfoAns(String strId, int OemFlag, String strCallBack)
	{
		JSONObject theJsonResult = new JSONObject();
		try {
			if (myApp.IsFtVersion())
			{
				theJsonResult.put("UseFT", "1");
			}
			else
			{
				theJsonResult.put("UseFT", "0");
			}
			
			if (myApp.IsUseZLDHVersion())
			{
				theJsonResult.put("UseZLDH", "1");
			}
			else
			{
				theJsonResult.put("UseZLDH", "0");
			}
		
			tdxV2JyUserInfo theCurJyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
	        
			if (theCurJyUserInfo != null) {
				if (theCurJyUserInfo.mCurZjzhInfo != null) {
					theJsonResult.put("zjzh", theCurJyUserInfo.mCurZjzhInfo.szZjzh);
				}
				else {
					theJsonResult.put("zjzh", theCurJyUserInfo.mstrTdxId);
				}
				
	            theJsonResult.put("khh", theCurJyUserInfo.mstrTdxId);
	            theJsonResult.put("gddm", theCurJyUserInfo.GetWebGddmInfo());
	            theJsonResult.put("wtfs", theCurJyUserInfo.mstrWtfs);
	            theJsonResult.put("qsid", theCurJyUserInfo.mQsid);
	            theJsonResult.put("fzdm", theCurJyUserInfo.mFzdm);
	            theJsonResult.put("khdm", theCurJyUserInfo.mstrAttachInfo);
	            // 交易类型
				if (myApp.IsXGMode())
				{
					// In XG mode jylx is fixed at 3, whatever mHostType holds.
					theJsonResult.put("jylx", 3);
				}
				else
				{
					theJsonResult.put("jylx", theCurJyUserInfo.mHostType);
				}
	            
				// 银行列表
				ArrayList<tdxV2JyUserInfo.QQYhInfo> qqYhInfos = theCurJyUserInfo.mListQqYhInfo;
				JSONArray yhJsonArr = new JSONArray();
				// A null bank list still produces an empty "yhinfo" array.
				if (qqYhInfos != null) {
					JSONObject yhJsObj;
	        		for (tdxV2JyUserInfo.QQYhInfo info : qqYhInfos) {
	        			yhJsObj = new JSONObject();
	        			yhJsObj.put("account_id", info.mstrAccId);
	        			yhJsObj.put("bank_name", info.mstrBankName);
	        			yhJsObj.put("bank_id", info.mstrBankId);
	        			yhJsonArr.put(yhJsObj);
	        		}
				}
        		theJsonResult.put("yhinfo", yhJsonArr);
			}
	            
		} catch (JSONException e) {
			e.printStackTrace();
			// A JSON error leaves the page without a callback.
			return;
		}
		String szCont = theJsonResult.toString();
		// The result object is passed as a quoted string with the tag 'uinfo', so the page
		// receives text rather than an object.
		String szJsFunc = "javascript:"+strCallBack+"("+JSONObject.quote(strId)+",'uinfo',0,"+JSONObject.quote(szCont)+")";
		loadUrl(szJsFunc);
	}

	/**
	 * String.valueOf turns null into "null". Newlines become <br>, and the result is a quoted,
	 * escaped JSON string literal. For example, "a\nb" gives "a<br>b" with its quotes.
	 */
	private static String toJsText(String szText)
	{
		String szLine = String.valueOf(szText).replace("\r\n", "<br>").replace("\n", "<br>");
		return JSONObject.quote(szLine);
	}
}
