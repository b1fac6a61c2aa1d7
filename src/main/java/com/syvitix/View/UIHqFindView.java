/*
 * Hosts a local HTML page in a tdxWebView and passes the page's requests to the quote session
 * through UIHqFindViewController. When the page posts message 1342177374, onNotify packs the
 * caller id, function name and callback into a JSON array, the tdx_attach, adding the file name
 * for file requests. It then sends either an info-title request or a file request. SetViewInfo
 * receives the reply, unpacks that attach and calls the page's callback through a javascript: URL
 * built with jsString. The page path comes from the bundle or the item info and is read only when
 * InitView first creates the web view.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIHqFindView extends UIViewBase {
	private static final int UIFIND_VIEW = 0xa001;
	private UIHqFindViewController mFindViewController = null;
	private tdxWebView mWebView = null;
	private RelativeLayout mLayout = null;
	private String mstrUrl = "";
	private int mPullMode = 0;
	
	/**
	 * Each file request asks for at most 30*1024 = 30720 bytes, starting at position 0.
	 */
	private static final int MAX_FILELEN = 30*1024;	//每次请求的长度
	public UIHqFindView(Context context) {
		super(context);
		mPhoneTobBarTxt = "发  现";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 40;
		mstrUrl = "mainhtml/find/find.html";
		mFindViewController = new UIHqFindViewController(context, this);
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler;
		
		mLayout = new RelativeLayout(context);		
		SetShowView(mLayout);
		
		App applicationContext = (App) context.getApplicationContext();
		RelativeLayout.LayoutParams LP_SyMenu = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);		
				
		// The web view is created once and reused by later InitView calls, so changes to mstrUrl
		// or mPullMode after the first call have no effect.
		if(mWebView == null)
		{
			// The factory may return null; in that case a plain tdxWebView is built with the same
			// arguments.
			mWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, 0, UIFIND_VIEW);
			if(mWebView==null)
			{
				mWebView = new tdxWebView(ahandler, context, this, 0, UIFIND_VIEW);
			}
			if(mPullMode > 0){
				mWebView.SetPullToRefresh();
				mWebView.requestFocusFromTouch();
			}
			String szXwUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/"+mstrUrl;
			if(mTdxBaseItemInfo!=null)
			{
				String szUseWebTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
				if(szUseWebTitle!=null&&szUseWebTitle.equals("1"))
				{
					mWebView.SetUseWebTitleFlag(true);
				}
			}
			mWebView.loadUrl(szXwUrl);
			mWebView.SetTdxViewOemListener(mOemListener);
		}
		
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		mLayout.addView(mWebView.GetShowView(), LP_SyMenu);
		
		return mLayout;
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			mstrUrl = data.getString("webpage");
		}
		
		// The item's run tag supplies the page, and PullMode is read, only when the bundle has no
		// non-empty "webpage"; with no item info either, the default page is used.
		if(mstrUrl==null||mstrUrl.isEmpty())
		{
			if(mTdxBaseItemInfo!=null)
			{
				mstrUrl = mTdxBaseItemInfo.mstrRunTag;
				String szPullMode = mTdxBaseItemInfo.getRunParamValue("PullMode");
				if(szPullMode!=null&&szPullMode.equals("1"))
				{
					mPullMode = 1;
				}
			}
			else
			{
				mstrUrl = "mainhtml/find/find.html";
			}
		}
	}
	
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		if(mTdxBaseItemInfo != null && mWebView != null){
			String szWebRefreshFunc = mTdxBaseItemInfo.getRunParamValue("WebRefresh");
			// The parameter names a JavaScript function that is called with no arguments each time
			// the view becomes active; for example, "refresh" yields "javascript:refresh()".
			if(szWebRefreshFunc != null && !szWebRefreshFunc.isEmpty()){
				String szJsFunc = "javascript:" + szWebRefreshFunc + "()";
				mWebView.loadUrl(szJsFunc);
			}
		}
	}
	
	@Override
	public void tdxUnActivity()
	{
		super.tdxUnActivity();
	}
	
	public int SetViewInfo(String strType, String szJsonResult)
	{
		if(strType.equals("MPFILEREQ"))
		{
			String szCont = "";
			String tdxAttach = "";
			try {
				// optString yields an empty string for a missing key, and a parse failure leaves
				// both values empty.
				JSONObject theResult = new JSONObject(szJsonResult);
				szCont =  theResult.optString("buf");
				tdxAttach =  theResult.optString("tdx_attach");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			if(szCont != null){
				// Escaped line breaks written as backslash sequences are removed first, then real
				// CRLF and LF, so the content reaches the page as one line.
				szCont = szCont.replace("\\r\\n", "");
				szCont = szCont.replace("\r\n", "");
				szCont = szCont.replace("\\n", "");
				szCont = szCont.replace("\n", "");
				
				String szFuncName = "", szID = "", szCallBack = "";
				try {
					// The attach array built in onNotify is [id, function name, file name,
					// callback], so the callback sits at index 3.
					JSONArray jsArr = new JSONArray(tdxAttach);
					szFuncName = jsArr.getString(1);
					szID = jsArr.getString(0);
					szCallBack = jsArr.getString(3);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastTs("解析返回数据出错.");
					szID = "";
					szCallBack = "";
					szFuncName = "";
				}
								
				// The callback receives the id, the function name, result code 0 and the content,
				// each escaped by jsString for a single-quoted JavaScript literal.
				String szJsFunc = "javascript:" + szCallBack + "('" + jsString(szID) + "','" + jsString(szFuncName) + "',0,'" + jsString(szCont) +"')";
				mWebView.loadUrl(szJsFunc);
			}
		}
		else if(strType.equals("InfoTitleReq")){
			try {
				JSONObject theResult = new JSONObject(szJsonResult);
				String tdxAttach =  theResult.optString("tdx_attach");
				// The attach is removed so that only the reply data is passed to the page.
				theResult.remove("tdx_attach");
				
				String szFuncName = "", szID = "", szCallBack = "";
				JSONArray jsArr = new JSONArray(tdxAttach);
				szFuncName = jsArr.getString(1);
				szID = jsArr.getString(0);
				// For info-title requests the attach is [id, function name, callback], so the
				// callback sits at index 2.
				szCallBack = jsArr.getString(2);
				
				String szJsFunc = "javascript:" + szCallBack + "('" + jsString(szID) + "','" + jsString(szFuncName) + "',0,'" + jsString(theResult.toString()) +"')";
				mWebView.loadUrl(szJsFunc);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		return 0;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case 1342177374:
			// Parameters 0 to 3 hold the caller id, function name, JSON request data and callback
			// name sent by the page.
			String szID = param.getParamByNo(0);
			String szFuncName = param.getParamByNo(1);
			String szData = param.getParamByNo(2);
			String szCallBack = param.getParamByNo(3);
			// "mp_infotitle_req" sends the page's JSON plus the attach as an info-title request;
			// any other function name is treated as a file request.
			if(szFuncName.equals("mp_infotitle_req")){
				JSONArray theJsonArray = new JSONArray();
				theJsonArray.put(szID);
				theJsonArray.put(szFuncName);
				theJsonArray.put(szCallBack);
				String tdxAttach  = theJsonArray.toString();
				try {
					JSONObject theReqJson = new JSONObject(szData);
					theReqJson.put("tdx_attach", tdxAttach);
					mFindViewController.ReqInfoTitle(theReqJson.toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}else{
				
				tdxJsonIXComm tmpJsonObj = new tdxJsonIXComm(szData);
				String szFileName = "";
				try {
					tmpJsonObj.GetString("filetype");
					szFileName = tmpJsonObj.GetString("filename");
				} catch (JSONException e) {
					e.printStackTrace();
					ToastTs("解析文件名出错.");
					// Returning here skips super.onNotify, unlike every other path through this
					// method.
					return 0;
				}
			
				JSONArray theJsonArray = new JSONArray();
				theJsonArray.put(szID);
				theJsonArray.put(szFuncName);
				theJsonArray.put(szFileName);
				theJsonArray.put(szCallBack);
				String tdxAttach  = theJsonArray.toString();
				// Flag 0 and position 0 request the file from its start.
				mFindViewController.ReqFile(szFileName, 0, 0, MAX_FILELEN, tdxAttach);
			}
			
			break;
		case 1342177400:
			if(mOemListener != null){
				tdxCallBackMsg theCallBack = new tdxCallBackMsg("HQSCEDIT");
				mOemListener.onOemNotify(theCallBack.GetMsgObj());
			}
			break;
		default:
			break;
		}
		// Every message, handled here or not, also reaches the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	//javascrit接口回调函数	szCallback为空，则不执行回调	
	@Override
	public int JsTpAns(int tdxWebId, String id, int nResult, String szName, String SzCont, String szCallback)
	{
		if( szCallback == null || szCallback.length() == 0 )
			return 0;		
		
		if( SzCont != null )
		{
			// CRLF becomes "<br />" before escaping; jsString turns '<' into \x3C, which the
			// JavaScript literal decodes back to '<', so the page still receives the markup.
			String szJsFunc = "javascript:" + szCallback + "('" + jsString(id) + "','" + jsString(szName) + "'," + nResult + ",'" + jsString(SzCont.replace("\r\n", "<br />")) +"')";
			mWebView.loadUrl(szJsFunc);
		}
		return 0;
	}	

	/**
	 * Escapes text for a single-quoted JavaScript string inside a javascript: URL. Backslash and
	 * both quote characters get a leading backslash, CR and LF become \r and \n, and '%' becomes
	 * \x25 so the URL does not read it as a percent escape. '<' becomes \x3C, and U+2028 and
	 * U+2029 are written as escapes because older JavaScript treats them as line ends. Null gives
	 * an empty string; for example, it's becomes it\'s.
	 */
	private static String jsString(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\x25"); break;
			case '<': sb.append("\\x3C"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}
	
	@Override
	public void ExitView() {
		super.ExitView();
		// Removing the web view from this layout lets a later InitView add the same view to a new
		// layout, since an Android view can have only one parent.
		mLayout.removeAllViews();
	}	
	
	
	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();
		
		if(mWebView!=null)
		{
			mWebView.Refresh();
		}
	}
	
	@Override
	protected String GetCientOperaInfoParam(){
		if(mWebView != null)
		{
			String szUrl = mWebView.getUrl();
			if(szUrl==null)
			{
				szUrl = mstrUrl;
			}
			if(szUrl == null){
				szUrl = "";
			}
			// The lookup order is the clickindex query value, then id, then a value derived from
			// the path before '?'.
			String szClickIndex = myApp.getUrlValueByNameEx(szUrl, "clickindex");
			if(szClickIndex == null || szClickIndex.isEmpty()){
				szClickIndex = myApp.getUrlValueByNameEx(szUrl, "id");
			}
			if(szClickIndex == null || szClickIndex.isEmpty()){
				String[] szList = szUrl.split("\\?");
				String szPath = szList[0];
				if(szPath != null && !szPath.isEmpty()){
					// Remote pages are reported by their path without the query string.
					if(szPath.startsWith("http")){
						return szPath;
					}
					String szFixUrl = myApp.GetUserDataPath()+"webApp/app/";
					szUrl = szPath.replace(szFixUrl, "");
					if(szUrl.startsWith("file://")){
						szClickIndex = szUrl.replaceFirst("file://", "");
					}	
				}
			}
			return szClickIndex;
		}else{
			return super.GetCientOperaInfoParam();
		}
	}
		
	@Override
	protected String GetCientOperaInfoOtherParam(){
		if(mWebView != null){
			String szUrl = mWebView.getUrl();
			if(szUrl == null){
				szUrl = mstrUrl;
			}
			if(szUrl == null){
				szUrl = "";
			}
			// Unlike the method above, this keeps the query string, and the result is wrapped as
			// {"file": path}.
			String szFixUrl = myApp.GetUserDataPath()+"webApp/app/";
			szUrl = szUrl.replace(szFixUrl, "");
			if(szUrl.startsWith("file://")){
				szUrl = szUrl.replaceFirst("file://", "");
			}
			JSONObject theJson = new JSONObject();
			try {
				theJson.put("file", szUrl);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return theJson.toString();
		}else{
			return super.GetCientOperaInfoOtherParam();
		}
	}
}
