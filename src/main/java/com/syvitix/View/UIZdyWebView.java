/*
 * Hosts a web page inside a native screen and bridges it to the app's quote session. InitView
 * builds the web control and loads either a network URL or a local file under the user's
 * webApp/app folder, after AddUrlParameter has applied the page parameters. setBundleData must run
 * first, because the flags and the URLPARAM query it stores are read there. Page requests arrive
 * through onNotify: a file request goes out via ReqFile, and OnHqRec and SetViewInfo pass the
 * reply back to the JavaScript callback by loading a javascript: URL. A result notification is
 * forwarded to the creator listener.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZdyWebView extends UIViewBase implements tdxWebView.tdxWebViewListener  {
	/**
	 * Created in InitView; most methods check it for null because they can be called before the
	 * view exists.
	 */
	private tdxWebView mTdxWebView = null;
	private final static int UIHQVIEW_WEBID  = 4097; //web控件的id
    private Bundle mData = null;
    private String mstrParam = "";
    /**
     * Set by setBundleData when the AutoRefresh run parameter parses to a positive integer;
     * tdxActivity then refreshes the page on every activation.
     */
    private boolean mbAotuRefresh = false;
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	    
	public UIZdyWebView(Context context) {
		super(context);
		mNativeClass = "CUIHqWebView";
		mPhoneTobBarTxt = "";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 14;
		
    	if(mtdxSessionMgrProtocol == null)
    	{
    		// The field is always null here, so the session protocol is always taken from the
    		// shared engine; ReqFile relies on it being set.
    		mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
    	}
    	
    	// Zero is treated as "no colour configured", so InitView and ResetColorSet skip
    	// SetBackColor in that case.
    	mBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("WebBackColor");
	}
	private int mBackColor;
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler,context);
		mHandler = handler;
		// If the factory returns null, a directly constructed control with the same arguments is
		// used instead.
		mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler,context,this,nNativeViewPtr,0);
		if(mTdxWebView == null) {
            mTdxWebView  = new tdxWebView(mHandler,context,this, nNativeViewPtr, 0);
		}
		// mPullMode is set only by setBundleData, so pull-to-refresh needs that call to happen
		// before InitView.
		if(mPullMode > 0)
		{
			mTdxWebView.SetPullToRefresh();
			mTdxWebView.requestFocusFromTouch();
		}
    	LinearLayout layout  = new LinearLayout(context);
        SetShowView(layout);
        if (mBackColor!=0)
        {
            mTdxWebView.SetBackColor(mBackColor);
        }
        if(mTdxBaseItemInfo != null)
        {
        	if (mTdxBaseItemInfo.IsNetUrl()) //在线模式
        	{
        		mTdxWebView.loadUrl(AddUrlParameter(mTdxBaseItemInfo.mstrRunTag));
        	}
        	else{                //离线模式
        	    // Only the local-file branch sets the id and the listener here; the network branch
        	    // uses the listener passed to the factory or constructor.
        	    mTdxWebView.setId(UIHQVIEW_WEBID);
                mTdxWebView.SetTdxWebViewListener(this);
                String szXwUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mTdxBaseItemInfo.mstrRunTag;
                mTdxWebView.loadUrl(AddUrlParameter(szXwUrl));
        	}
        }
        
        if (mbUseWebTitle)
        	mTdxWebView.SetUseWebTitleFlag(true);
        
        LinearLayout.LayoutParams LP_WEB = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        layout.addView(mTdxWebView.GetShowView(),LP_WEB);
		return layout;
	}
	
    // 使用web里面传进来的title
    private boolean mbUseWebTitle = false;
    private int mPullMode =  0;    
	@Override
	public void setBundleData(Bundle bundle) {
		super.setBundleData(bundle);
        if(mTdxBaseItemInfo != null)
        {
		    // A value that does not parse, such as "yes", is swallowed by the empty catch and
		    // leaves auto refresh off; "0" or a negative number also leaves it off.
		    String szFlag = mTdxBaseItemInfo.getRunParamValue("AutoRefresh");
		    if (szFlag != null && !szFlag.isEmpty())
    		{
                try
                {
                    int nFlag = Integer.parseInt(szFlag);
                    if (nFlag > 0)
                    	mbAotuRefresh = true;
                }
                catch (Exception e) 
                { 
                } 
    		}
            String szPullMode = mTdxBaseItemInfo.getRunParamValue("PullMode");
            // Only the exact string "1" enables pull mode; any other value keeps the default 0.
            if (szPullMode != null && szPullMode.equals("1"))
            {
            	mPullMode = 1;
            }
            
            String szUseWebTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
            if (szUseWebTitle != null && szUseWebTitle.equals("1"))
            	mbUseWebTitle = true;
        }
		if (bundle!=null)
		{
			mData = bundle;
			// URLPARAM is stored as given and later appended to the page URL by AddUrlParameter;
			// the page id, function name and callback are echoed back to the creator in onNotify.
			mstrParam = mData.getString("URLPARAM");
			mstrPageID = mData.getString("tdxPageID");
			mstrFuncName = mData.getString("tdxFuncName");
			mstrCallBack = mData.getString("tdxCallBack");
		}
	}
	
	private String mstrPageID = "";
	private String mstrFuncName = "";
	private String mstrCallBack = "";
	
	/**
	 * Returns "" for a null or empty URL. Example with mstrParam "a=1": "page.html" becomes
	 * "page.html?a=1" and "page.html?x=2" becomes "page.html?x=2&a=1". Any URL containing
	 * "javascript:" gets no query appended.
	 */
	public String AddUrlParameter(String szUrl)
	{
		String szRet = "";
		if (szUrl == null || szUrl.isEmpty())
			return szRet;
		
		szRet = szUrl;
		// 替换状态栏高度占位符
        if(szRet.contains("#STATUSHEIGHT#")){
            // The placeholder is replaced with the status and title height as a decimal string,
            // before the query is added, so it can appear in the path or in an existing query.
            szRet = szRet.replace("#STATUSHEIGHT#",myApp.GetStateTitleHeight()+"");
        }
		
		if(mstrParam != null && !mstrParam.isEmpty())
		{
			if (!szRet.contains("javascript:"))
			{
				if (!szRet.contains("?")) //如果之前没有参数加个？
				{
	    			szRet += "?"+mstrParam;
				}
				else
				{
					szRet += "&"+mstrParam;
				}
			}
		}
				    
		return szRet;
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam pParam, int nCtrlPtr) {
		switch (nMsgID) {
		// Reads four positional parameters: id, function name, JSON data and the JavaScript
		// callback name. Only filename from the JSON is forwarded. A JSON error toasts and returns
		// 0 without calling super.onNotify.
		case 1342177374: //请求文件 arg0:id  arg1:函数名 arg2:Json串(含filename) arg3:回调js函数名
			String szID = pParam.getParamByNo(0);
			String szFuncName = pParam.getParamByNo(1);
			String szData = pParam.getParamByNo(2);
			String szCallBack2 = pParam.getParamByNo(3);
			tdxJsonIXComm tmpJsonObj = new tdxJsonIXComm(szData);
			String szFileName ="";
			try {
				tmpJsonObj.GetString("filetype");
				szFileName = tmpJsonObj.GetString("filename");
			} catch (JSONException e) {
				e.printStackTrace();
				ToastTs("解析文件名出错.");
				return 0;
			}
            
            // The attachment array keeps the order id, function name, file name, callback;
            // SetViewInfo reads indexes 0, 1 and 3 from the echoed copy, so the two must stay in
            // step.
            JSONArray theJsonArray = new JSONArray();
            theJsonArray.put(szID);
            theJsonArray.put(szFuncName);
            theJsonArray.put(szFileName);
			theJsonArray.put(szCallBack2);
			
			String tdxAttach = theJsonArray.toString();
			// Always asks for the first MAX_FILELEN bytes at offset 0 with flag 0.
			ReqFile(szFileName,0,0,MAX_FILELEN,tdxAttach);
			break;
		case 1342177451: //把结果通知给打开方
            if(mCreatorListener!=null){
            	String szResult = pParam.getParamByNo(0); //返回值
            	String szResultData = pParam.getParamByNo(1); //自定义内容
            	// Produces "pageID|funcName|callBack|result", using the values setBundleData
            	// stored; nothing is sent when no creator listener is set.
            	String szParam = mstrPageID+"|"+mstrFuncName+"|"+mstrCallBack+"|"+szResult;
            	mCreatorListener.OnNotifyCreator(szParam, szResultData);
            }
            break;
		default:
			break;
		}  
		// Both handled cases, and every other message, still reach the base class after the
		// switch.
		return super.onNotify(nMsgID, pParam, nCtrlPtr);
	}
	
	
	/**
	 * 30 * 1024 = 30720 bytes, the most a single file request asks for.
	 */
	private static final int MAX_FILELEN = 30*1024;
	/*
	 * 请求文件，说明：
	 * 字段
	 1	filename	文件名
	 2	flag	扩展参数
	 3	pos	文件偏移量
	 4	wantlen	请求文件的字节数
	 5	tdx_attach	随应答回传的附加信息
	 */
	public void ReqFile(String fileName,long flag,long pos,long wantlen,String tdxAttach)
	{
		// The request is a JSON object with the five fields listed above, sent under the function
		// name MPFILEREQ with this view as the receiver, so the reply arrives in OnHqRec.
		JSONObject theJson = new JSONObject();
		try {
			theJson.put("filename", fileName);
			theJson.put("flag", flag);
			theJson.put("pos", pos);
			theJson.put("wantlen", wantlen);
			theJson.put("tdx_attach", tdxAttach);
			
		} catch (JSONException e) {
			e.printStackTrace();
			myApp.ToastTs("发送请求失败.");
			return;
		}
		mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ",theJson.toString(),this);
		return;
	}
	
	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult,
			String szSendMark, Object objRec) {
		// A zero error flag means success; the reply is handed to SetViewInfo with the same
		// MPFILEREQ type that ReqFile used.
		if (nErrFlag == 0)
		{
			SetViewInfo("MPFILEREQ",szJsonResult);
		}
		else
		{
			ToastTs("返回数据出错.");
		}
	}
	
	@Override
	public void onHqRefresh()
	{
		super.onHqRefresh();
		if(mTdxWebView != null)
		{
			mTdxWebView.Refresh();
		}
	}
    /**
     * Only the MPFILEREQ type is handled, and the result is always 0. If the reply cannot be
     * parsed, buf and the attachment stay "", and the array parse then fails with a toast.
     */
    public int SetViewInfo(String strType,String szJsonResult)
    {
    	if (strType.equals("MPFILEREQ"))
    	{
           /*返回结构：
				buf	文件内容
				tdx_attach	请求包传入的tdx_attach字段
			 */
    		String szCont = "";
    		String tdxAttach = "";
			try {
				 JSONObject theResult = new JSONObject(szJsonResult);
				 szCont = theResult.optString("buf");
				 tdxAttach = theResult.optString("tdx_attach");
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
        	if (szCont != null)
        	{
        		// Strips both literal backslash-n sequences and real line breaks from the file
        		// text, so "a\r\nb" becomes "ab".
        		szCont = szCont.replace("\\r\\n", "");
				szCont = szCont.replace("\r\n", "");
				szCont = szCont.replace("\\n", "");
				szCont = szCont.replace("\n", "");
				String szFuncName = "";
				String szCallBack = "";
				String szID = "";
				try {
					JSONArray jsArr = new JSONArray(tdxAttach);
                    szFuncName=jsArr.getString(1);
					szID=jsArr.getString(0);
					szCallBack=jsArr.getString(3);
				}
				catch (JSONException e) {
					e.printStackTrace();
					ToastTs("解析返回数据出错.");
					szID = "";
					szCallBack = "";
					szFuncName = "";
				}
        		// Example: callback "cb", id "7", function "f", content "x%y" gives
        		// javascript:cb('7','f',0,"x\x25y"). quote produces a double-quoted JS string, and
        		// \x25 keeps the percent sign from being read as a URL escape when the javascript:
        		// URL is loaded.
        		String szJsFunc = "javascript:"+szCallBack+"('"+szID+"','"+szFuncName+"',0,"+JSONObject.quote(szCont).replace("%", "\\x25")+")";
		    	mTdxWebView.loadUrl(szJsFunc); 
       		}
    	}
    	return 0;
    }
    
	@Override
	public void ResetColorSet() {
		super.ResetColorSet();
		// Reloads the page through the same online or offline URL building as InitView, so the
		// page picks up the new colour set; this assumes mTdxBaseItemInfo and mTdxWebView are
		// already set.
		if (mTdxBaseItemInfo.IsNetUrl()) //在线web
		{
			mTdxWebView.loadUrl(AddUrlParameter(mTdxBaseItemInfo.mstrRunTag));
		}
		else{                //离线web
			mTdxWebView.setId(UIHQVIEW_WEBID);
		    mTdxWebView.SetTdxWebViewListener(this);
		    String szXwUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + mTdxBaseItemInfo.mstrRunTag;
		    mTdxWebView.loadUrl(AddUrlParameter(szXwUrl));
		}
		if (mBackColor!=0)
		{
		    mTdxWebView.SetBackColor(mBackColor);
		}
	}
	@Override
	public int JsTpAns(int tdxWebId, String id, int errornum,
			String szFuncName, String SzCont, String szJsFuncName) {
	  	// Nothing is sent when the callback name is null or empty, or when the content is null.
	  	if (!(szJsFuncName==null?"":szJsFuncName).equals("")
		    			&& SzCont != null)
	    	{
	    		// Unlike SetViewInfo, line breaks are kept here as HTML breaks rather than
	    		// removed, and errornum is passed through in place of a fixed 0.
	    		SzCont = SzCont.replace("\r\n", "<br />");
	    		
	    	    String szJsFunc = "javascript:"+szJsFuncName+"('"+id+"','"+szFuncName+"',"+errornum+","+JSONObject.quote(SzCont).replace("%", "\\x25")+")";
	    	    
	    	    mTdxWebView.loadUrl(szJsFunc);
	    	}
		return 0;
	}
	
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if(mbAotuRefresh && mTdxWebView != null)
			mTdxWebView.Refresh();
    	if (mTdxWebView != null) {
    	    String szJsFunc = "javascript:tdxActivity()";
    		// Calls the page's global tdxActivity function on every activation, after any auto
    		// refresh has been started.
    		mTdxWebView.loadUrl(szJsFunc);
    	}
        // 无顶栏且为沉浸式状态栏时，内容延伸到状态栏下
        if (mTdxBaseItemInfo != null && !mTdxBaseItemInfo.HasTopBar()) {
            if(myApp.getIsTranslucentStatus()==1) {
                Window window = myApp.getWindow();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Lets the content lay out behind the status bar; the flags are applied only
                    // on Lollipop and later, while the status bar helper calls below run on every
                    // version.
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                StatusBarUtil.setTranslucentForDrawerLayout(myApp.getMainActivity(), myApp.GetSlidingMenu(), 0);
                StatusBarUtil.hideFakeStatusBarView(myApp.getMainActivity());
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

        if(mTdxWebView != null) {
            // The web view uses a hardware layer while active; tdxUnActivity switches it back to a
            // software layer.
            mTdxWebView.GetWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
	}
	
	@Override
	public void tdxUnActivity(){
		super.tdxUnActivity();
		if(myApp.getIsTranslucentStatus() ==1 ) {
			// Restores the status bar to the top bar's background colour when translucent status
			// is on.
			StatusBarUtil.setColorForDrawerLayout(myApp.getMainActivity(), myApp.GetSlidingMenu(), myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"), 0);
		}
        if(mTdxWebView != null){
            mTdxWebView.GetWebView().setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        }
	}
	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent msg) {
	    // Only items whose tool string contains "Close" use web history. For them, any key event
	    // with a non-null msg steps back one page while the web view can go back, and the key is
	    // consumed.
	    if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mstrTool.contains("Close"))
		{
			if (msg != null && mTdxWebView != null)
			{
				WebView webView = mTdxWebView.GetWebView();
				if (webView != null && webView.canGoBack())
				{
					webView.goBack();
					return true;
				}
			}
		}
		return super.onKeyDown(nKeyCode, msg);
	}

	@Override
	public void ExitView() {
		super.ExitView();
	}
	
	///////////////////////控件的接口//////////////////////////////////////////////
    @Override
    public void LoadFinished(int TdxWebId) {}
 
    @Override
    public void onProgressChanged(int TdxWebId, int Progress) {}
    
    @Override
    public void beginLoadUrl(int TdxWebId){}
    
    @Override
    public void onResetSize(int TdxWebId,float fHeight) {}
    
    @Override
    protected String GetCientOperaInfoParam()
    {
    	String szRet = "";
    	if (mTdxWebView != null)
    	{
    		// Falls back to the run parameter when the web view has no URL yet, and to "" after
    		// that, so the splits below never see null.
    		String szUrl = mTdxWebView.getUrl();
    		if (szUrl == null && mTdxBaseItemInfo != null)
    			szUrl = mTdxBaseItemInfo.mstrRunParam;
    		if (szUrl == null)
    			szUrl = "";
    		
    		// Prefers the clickindex query value, then id. If neither is present, an http URL is
    		// returned as its path without the query.
    		String szClickIndex  = myApp.getUrlValueByNameEx(szUrl, "clickindex");
    		if (szClickIndex == null || szClickIndex.isEmpty())
    		{
    			szClickIndex = myApp.getUrlValueByNameEx(szUrl, "id");
    		}
    		if (szClickIndex == null || szClickIndex.isEmpty())
    		{
                String[] aryUrl = szUrl.split("\\?");
                String szPath = aryUrl[0];
                if (szPath != null && !szPath.isEmpty())
                {
                	if (szPath.startsWith("http"))
                	{
                		return szPath;
                	}
                	String szFixUrl = myApp.GetUserDataPath() + "webApp/app/";
                	String szRealUrl = szPath.replace(szFixUrl, "");
                	if (szRealUrl.startsWith("file://"))
                	{
                		szClickIndex = szRealUrl.replaceFirst("file://", "");
                	}
                }
    		}
    		szRet = szClickIndex;
    	}
    	else
    		return super.GetCientOperaInfoParam();

    	return szRet;
    }
    
    @Override
    protected String GetCientOperaInfoOtherParam()
    {
    	String szRet = "";
    	if (mTdxWebView != null)
    	{
    		String szUrl = mTdxWebView.getUrl();
    		if (szUrl == null && mTdxBaseItemInfo != null)
    			szUrl = mTdxBaseItemInfo.mstrRunParam;
    		if (szUrl == null)
    			szUrl = "";
    		
    		String szFixUrl = myApp.GetUserDataPath() + "webApp/app/";
    		szUrl = szUrl.replace(szFixUrl, "");
    		if (szUrl.startsWith("file://"))
    		{
    			szUrl = szUrl.replaceFirst("file://", "");
	    	}

    		JSONObject theJson = new JSONObject();
    		try {
    			theJson.put("file", szUrl);
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		szRet = theJson.toString();
    	}
    	else
    		return super.GetCientOperaInfoOtherParam();

    	return szRet;
    }
}
