/*
 * Shows a web page in a tdxWebView inside a RelativeLayout, with an optional bottom toolbar for
 * collecting and sharing the page. setBundleData must run before InitView for its values to apply:
 * it reads the page URL, back-function name, title and a JSON share block, writes the decoded
 * share fields to the "SHARE_CONTENT" preferences and picks the item key. InitView then adds a
 * font parameter, loads the URL and decides whether to build the toolbar. File requests from the
 * page arrive through onNotify and go out as "MPFILEREQ". Replies return through OnHqRec and
 * SetViewInfo as a javascript: callback into the page, the same route used for font changes,
 * activation and the back key.
 */
package com.syvitix.webzx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControlV2.tdxLeftImageText;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.net.URLDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UINetZxWebViewV2 extends UIViewBase {

    /**
     * Null until InitView creates it; most later callbacks check for null before using it.
     */
    private tdxWebView mTdxWebView = null;
    /**
     * Taken from the "webpage" bundle entry with the current skin's color parameter removed. It is
     * also the fallback address when the web view reports no URL.
     */
    private String mLoadUrl = "";

    /**
     * Together with the next four fields, filled from the ShareInfo JSON. Unless sharing is
     * disabled, they are stored in the preferences.
     */
    private String mTitle = "";
    private String mDescription = "";
    private String mImageUrl = "";
    private String mTime = "";
    private String mShareUrl = "";
    /**
     * The DisableShare value. Any non-zero value keeps the toolbar from being built, and the value
     * 1 also switches the item key.
     */
    private int mDisShareFlag;
    /**
     * Set when ShareInfo is missing, empty or "{}". It suppresses the toolbar and selects the
     * "ZXNR_NULLSHARE" item key.
     */
    private boolean mbNullShareInfo;

    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;

    /**
     * Name of a page JavaScript function that, when non-empty, replaces the normal key-down
     * handling.
     */
    private String mBackFunc = "";
    /**
     * Key used to look up mTdxBaseItemInfo. The bundle entry and the share cases in setBundleData
     * overwrite it.
     */
    private String szItemKey = "ZXNR";

    private SharedPreferences sp;
    private RelativeLayout mLayout;

    /**
     * Id given to the toolbar wrapper so the web view's ABOVE rule can refer to it; the two must
     * stay equal.
     */
    private static final int ID_BOTTOM = 16;

    /**
     * Length passed as wantlen for every file request made from onNotify: 30720 = 30 × 1024.
     */
    private static final int MAX_FILELEN = 30720;

    public UINetZxWebViewV2(Context context)
    {
        super(context);
        mbUseZdyTitle = true;
        mPhoneTobBarTxt = "详细内容";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 41;
        sp = mContext.getSharedPreferences("SHARE_CONTENT", 0);

        if(mtdxSessionMgrProtocol == null) {
            mtdxSessionMgrProtocol =  tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
    }

    @Override
    public View InitView(Handler handler, Context context)
    {
        super.InitView(handler, context);
        mHandler = handler;
        // The factory may return null, in which case the view is constructed directly with the
        // same arguments.
        mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, nNativeViewPtr, 0);
        if (mTdxWebView == null)
        {
            mTdxWebView = new tdxWebView(mHandler, context, this, nNativeViewPtr, 0);
        }
        mTdxWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void onProgressChanged(int nWebId, int newProgress) {

            }

            @Override
            public void beginLoadUrl(int nWebId) {

            }

            @Override
            public void LoadFinished(int nWebId) {
                // Each finished load re-applies the font from the same state value that
                // AddUrlParameter puts into the URL. This covers pages that ignore the font
                // parameter.
                int nZxFontType = myApp.GetRootView().GetXtState(9);
                SetNetZxFont(nZxFontType);
            }

            @Override
            public void onResetSize(int nWebId, float nHeight) {

            }
        });

        mLayout = new RelativeLayout(context);
        SetShowView(mLayout);

        // 公共资讯使用页面title
        if(mTdxBaseItemInfo != null) {
            String szUseWebTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
            if (szUseWebTitle != null && szUseWebTitle.equals("1")) {
                mTdxWebView.SetUseWebTitleFlag(true);
            }
        }
        // An empty or null mLoadUrl becomes "", so loadUrl is still called, with an empty string.
        mTdxWebView.loadUrl(AddUrlParameter(mLoadUrl));

        RelativeLayout.LayoutParams LP_WEB = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        // The toolbar is built only when frame config SHOWZXFOOTTOOLBAR is 1, DisableShare is 0
        // and share info was supplied. Only then does the web view stop above it; otherwise the
        // page fills the whole layout.
        if(myApp.GetQsCfgIntFrame("SHOWZXFOOTTOOLBAR", 0) == 1 && mDisShareFlag == 0 && !mbNullShareInfo) {
            LP_WEB.addRule(RelativeLayout.ABOVE, ID_BOTTOM);
            initBottomLayout();
        }

        // Added after the toolbar, so the ABOVE rule finds the toolbar's id among its siblings.
        mLayout.addView(mTdxWebView.GetShowView(), LP_WEB);
        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));

        return mLayout;
    }

    private void initBottomLayout() {
        int nBackColor = myApp.GetTdxColorSetV2().GetNewsWindowColor("BackColor");
        int nTxtColor = myApp.GetTdxColorSetV2().GetNewsWindowColor("TxtColor");
        float txtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetNewsWindowFontInfo("Font"));
        int nLRMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetNewsWindowEdge("Edge"));

        // One share helper is used by both buttons' listeners, which is why it is final.
        final tdxSfShare sfShare = new tdxSfShare(mContext);
        sfShare.SetOpenId("WebMore");

        // 底部布局
        RelativeLayout wrapLayout = new RelativeLayout(mContext);
        wrapLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetNewsWindowColor("UplineColor"));
        RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The 1-pixel gap lets the wrapper's UplineColor background show as a line above the
        // buttons.
        lp_bottom.topMargin = 1; // 避免遮住底线

        // padding部分
        RelativeLayout bottomLayout = new RelativeLayout(mContext);
        // image资源
        int nDrawableSize = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetNewsWindowEdge("IconX"));
        // 分享内容
        sfShare.getShareInfoFromPref();
        // 收藏
        if (myApp.GetQsCfgIntFrame("HIDEFAVZXFOOTTOOLBAR", 0) == 0) {
            // The collect button exists only when HIDEFAVZXFOOTTOOLBAR is 0; the share button is
            // always added.
            final tdxLeftImageText collImageText = new tdxLeftImageText(mContext);
            collImageText.GetShowView().setBackgroundColor(nBackColor);
            collImageText.GetLeftImageLayoutParams().leftMargin = 0;
            collImageText.SetLeftImage("img_zx_collect");
            collImageText.SetText(myApp.ConvertJT2FT("收藏"));
            collImageText.SetTextColor(nTxtColor);
            collImageText.SetTextSize(txtSize);
            collImageText.SetIconSize(nDrawableSize, nDrawableSize);
            collImageText.SetOntdxLeftImageTextListener(new tdxLeftImageText.OntdxLeftImageTextListener() {
                @Override
                public void onLeftImageTextClick(View view) {
                    sfShare.processClickCollect();
                }
            });
            // Switches icon and label between the collected and uncollected forms. It is
            // registered before queryCollected is called, so the reported state can update the
            // button.
            sfShare.setOnQueryCollectedListener(new tdxSfShare.OnQueryCollectedListener() {
                @Override
                public void result(boolean isCollected) {
                    if (isCollected) {
                        collImageText.SetLeftImage("img_zx_collect_p");
                        collImageText.SetText(myApp.ConvertJT2FT("取消收藏"));
                    } else {
                        collImageText.SetLeftImage("img_zx_collect");
                        collImageText.SetText("收藏");
                    }
                }
            });

            sfShare.queryCollected();
            RelativeLayout.LayoutParams lp_coll = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            lp_coll.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp_coll.addRule(RelativeLayout.CENTER_VERTICAL);
            lp_coll.leftMargin = nLRMargin;
            bottomLayout.addView(collImageText.GetShowView(), lp_coll);
        }


        // 分享按钮
        tdxLeftImageText shareImageText = new tdxLeftImageText(mContext);
        shareImageText.GetShowView().setBackgroundColor(nBackColor);
        shareImageText.GetLeftImageLayoutParams().leftMargin = 0;
        shareImageText.SetTextColor(nTxtColor);
        shareImageText.SetLeftImage("img_zx_share");
        shareImageText.SetText(myApp.ConvertJT2FT("分享"));
        shareImageText.SetTextSize(txtSize);
        shareImageText.SetIconSize(nDrawableSize,nDrawableSize);
        shareImageText.SetOntdxLeftImageTextListener(new tdxLeftImageText.OntdxLeftImageTextListener() {
            @Override
            public void onLeftImageTextClick(View view) {
                // Five grid columns, shown under the same "WebMore" id given to SetOpenId above.
                sfShare.setGridColumNum(5);
                sfShare.ShowPopViewFromBottom("WebMore");
            }
        });
        RelativeLayout.LayoutParams lp_share = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lp_share.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_share.addRule(RelativeLayout.CENTER_VERTICAL);
        lp_share.rightMargin = nLRMargin;
        bottomLayout.addView(shareImageText.GetShowView(), lp_share);

        bottomLayout.setBackgroundColor(nBackColor);

        // setElevation and setTranslationZ exist only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            bottomLayout.setElevation(10);
            bottomLayout.setTranslationZ(10);
        }

        wrapLayout.setId(ID_BOTTOM);
        wrapLayout.addView(bottomLayout, lp_bottom);

        // Height is 60 scaled through GetValueByVRate, pinned to the bottom of mLayout.
        RelativeLayout.LayoutParams lp_wrap = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                myApp.GetValueByVRate(60.0f));
        lp_wrap.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        mLayout.addView(wrapLayout, lp_wrap);
    }

    /**
     * Adds a font parameter. For example, with font state 2, "a.html" becomes "a.html?font=2" and
     * "a.html?id=5" becomes "a.html?id=5&font=2". URLs containing "javascript:" or any "font="
     * pass through unchanged, and null or empty input returns "".
     */
    public String AddUrlParameter(String szUrl)
    {
        String szRet = "";

        if ((szUrl != null) && (szUrl.length() >= 1))
        {
            int nZxFontType = myApp.GetRootView().GetXtState(9);
            if (!szUrl.contains("javascript:"))
            {
                //JS命令不添加Url参数
                if (!szUrl.contains("font="))
                {
                    if (!szUrl.contains("?")) {
                        szUrl += "?font=" + nZxFontType;
                    }
                    else
                    {
                        // Page?param=1
                        szUrl += "&font=" + nZxFontType;
                    }
                }
            }
            szRet = szUrl;
        }
        return szRet;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);

        // Uses the "tdxItemInfo" entry, defaulting to "ZXNR". The lookup is repeated below when
        // the share case selects another key.
        szItemKey = data.getString("tdxItemInfo", "ZXNR");

        if(myApp.GetTdxFrameV3() != null) {
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szItemKey);
        }

        if(data != null && !data.isEmpty()) {
            mBackFunc = data.getString("backfunc");
            mLoadUrl = data.getString("webpage");

            // 去掉页面参数中当前皮肤的color参数
            if(mLoadUrl!=null){
                // Removes "&color=" followed by the current skin's web color, so only that exact
                // pair is dropped.
                mLoadUrl = mLoadUrl.replace("&color="+myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetWebColor(),"");
            }

            String szTitle = data.getString("name");
            // A non-empty name replaces the top-bar text, while the mere presence of the "name"
            // key sets mbUseZdyTitle.
            if(szTitle!=null && !szTitle.isEmpty()){
                mPhoneTobBarTxt = szTitle;
            }
            if (data.containsKey("name"))
            {
                mbUseZdyTitle = true;
            }
            String shareInfo = data.getString("ShareInfo");

            if (shareInfo != null && !shareInfo.isEmpty() && !shareInfo.equals("{}")) {
                try {
                    JSONObject jsObjShare = new JSONObject(shareInfo);
                    mTitle = jsObjShare.optString("Title", "");
                    mDescription = jsObjShare.optString("Abstract", "");
                    mImageUrl = jsObjShare.optString("ImageUrl", "");
                    mTime = jsObjShare.optString("Time", "");
                    mShareUrl = jsObjShare.optString("ShareUrl", "");
                    // A missing DisableShare reads as 0. A value of 1 selects the "Deafult" item
                    // and stores nothing in the preferences.
                    mDisShareFlag = jsObjShare.optInt("DisableShare");
                    if(mDisShareFlag == 1) {
                        szItemKey = "Deafult";
                        if(myApp.GetTdxFrameV3() != null) {
                            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szItemKey);
                        }
                    }else {
                        try {
                            // Decodes the text fields, for example "a%20b" becomes "a b" and "+"
                            // becomes a space. ShareUrl is stored without decoding.
                            mTitle = URLDecoder.decode(mTitle, "utf-8");
                            mDescription = URLDecoder.decode(mDescription, "utf-8");
                            mImageUrl = URLDecoder.decode(mImageUrl, "utf-8");
                            mTime = URLDecoder.decode(mTime, "utf-8");
                        } catch (Exception e) {
                            // A decode failure leaves the fields decoded so far changed and the
                            // rest raw, and all of them are still stored.
                            e.printStackTrace();
                        }
                        SharedPreferences.Editor editor = sp.edit();// 获取编辑器
                        editor.putString("share_url", mShareUrl);
                        editor.putString("title", mTitle);
                        editor.putString("summary", mDescription);
                        editor.putString("imageurl", mImageUrl);
                        editor.putString("time", mTime);
                        editor.putBoolean("share_type", false);
                        // commit writes the preferences synchronously before setBundleData
                        // returns.
                        editor.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else{
                mbNullShareInfo = true;
                szItemKey = "ZXNR_NULLSHARE";
                if(myApp.GetTdxFrameV3() != null) {
                    mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szItemKey);
                }
            }
        }
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID)
        {
            case 1342177395:
                //设置新闻资讯文字大小
            {
                int nZxFontType = Integer.parseInt(param.getParamByNo(0));
                // A first parameter of 1 selects font 1 and any other number selects 2. A
                // non-numeric value makes Integer.parseInt throw NumberFormatException.
                if (nZxFontType == 1)
                {
                    SetNetZxFont(1);
                }
                else
                {
                    SetNetZxFont(2);
                }
            }
            break;
            case 1342177374:
            {
                // The four parameters are the request id, the function name, JSON data and the
                // callback name.
                String szID = param.getParamByNo(0);
                String szFuncName = param.getParamByNo(1);
                String szData = param.getParamByNo(2);
                String szCallBack = param.getParamByNo(3);

                tdxJsonIXComm tmpJsonObj = new tdxJsonIXComm(szData);
                String szFileName = "";
                try
                {
                    // filetype is read but its value is unused. A JSONException from either read
                    // shows a toast and returns 0 without reaching super.onNotify.
                    tmpJsonObj.GetString("filetype");
                    szFileName = tmpJsonObj.GetString("filename");
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    ToastTs("解析文件名出错.");
                    return 0;
                }

                //发查询
                JSONArray theJsonArray = new JSONArray();
                // The order [id, function, file name, callback] must match the indexes SetViewInfo
                // reads from the echoed tdx_attach.
                theJsonArray.put(szID);
                theJsonArray.put(szFuncName);
                theJsonArray.put(szFileName); //FileName
                theJsonArray.put(szCallBack);
                String tdxAttach = theJsonArray.toString();

                ReqFile(szFileName, 0, 0, MAX_FILELEN, tdxAttach);
            }
                break;
        }
        // Both handled cases break out of the switch, so the superclass also sees every message.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    protected void SetNetZxFont(int nFont)
    {
        // For example, nFont 2 produces "javascript:changeFontSize(2)", which calls that function
        // in the loaded page.
        String strSetFont = "javascript:changeFontSize(" + nFont +")";
        mTdxWebView.loadUrl(strSetFont);
    }

    public void ReqFile(String fileName, long flag, long pos, long wantlen, String tdxAttach)
    {
        // tdx_attach carries the caller's context so the reply can be routed back to the right
        // page callback.
        JSONObject theJson = new JSONObject();
        try
        {
            theJson.put("filename",fileName);
            theJson.put("flag",flag);
            theJson.put("pos",pos);
            theJson.put("wantlen",wantlen);
            theJson.put("tdx_attach",tdxAttach);
        }
        catch (JSONException e) {
            e.printStackTrace();
            myApp.ToastTs("发送请求失败.");
            return;
        }
        // Passing this makes the session protocol deliver the reply to OnHqRec here.
        mtdxSessionMgrProtocol.SendHqReq("MPFILEREQ", theJson.toString(), this);
    }

    @Override
    public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec)
    {
        if (nErrFlag == 0)
        {
            // Only nErrFlag 0 counts as success; any other value shows a toast and nothing is sent
            // to the page.
            SetViewInfo("MPFILEREQ", szJsonResult);
        }
        else
        {
            ToastTs("返回数据出错.");
        }
    }
    public int SetViewInfo(String strType, String szJsonResult)
    {
        // Any other type is ignored, and the method returns 0 in every case.
        if(strType.equals("MPFILEREQ"))
        {
            String szCont = "";
            String tdxAttach = "";
            String szFuncName = "";
            String szID = "";
            String szCallBack = "";
            try {
                JSONObject theResult = new JSONObject(szJsonResult);
                szCont = theResult.optString("buf");
                tdxAttach = theResult.optString("tdx_attach");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(szCont != null) {
                // Escaped "\r\n" text is removed before escaped "\n", so no stray escaped "\r" is
                // left. Real CRLF and LF line breaks are then removed too.
                szCont = szCont.replace("\\r\\n", "");
                szCont = szCont.replace("\r\n", "");
                szCont = szCont.replace("\\n", "");
                szCont = szCont.replace("\n", "");
                try {
                    // Indexes 0, 1 and 3 follow the order built in onNotify; the file name at
                    // index 2 is not needed here. On a parse error, all three are reset to empty
                    // strings.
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

                // JSONObject.quote makes a quoted JavaScript string literal. Each "%" becomes \x25
                // because a javascript: URL is percent-decoded before it runs. For example, 50%
                // reaches the page as "50\x25", and the result argument is fixed at 0.
                String szJsFunc = "javascript:" + szCallBack + "('" + szID + "','" + szFuncName + "',0," + JSONObject.quote(szCont).replace("%", "\\x25") + ")";
                mTdxWebView.loadUrl(szJsFunc);
            }
        }
        return 0;
    }

    @Override
    public int JsTpAns(int tdxWebId, String id, int nResult, String szName, String SzCont, String szCallback)
    {
        // Without a callback name nothing is sent to the page, and null content is also skipped.
        if ((szCallback == null) || (szCallback.length() == 0))
            return 0;

        if (SzCont != null)
        {
            // Unlike SetViewInfo, which strips line breaks, this turns CRLF into HTML line breaks.
            // The result code is passed through unchanged.
            SzCont = SzCont.replace("\r\n", "<br />");

            // 参数 ID，接口号，结果，错误信息或返回串
            String szJsFunc = "javascript:" + szCallback + "('" + id + "','" + szName + "',"+ nResult +"," + JSONObject.quote(SzCont).replace("%", "\\x25") + ")";
            mTdxWebView.loadUrl(szJsFunc);
        }

        return 0;
    }

    @Override
    public void tdxActivity() {
        // Activation without an argument always refreshes the top bar.
        tdxActivity(true);
    }

    @Override
    public void tdxActivity(boolean bSetTopBar) {
        super.tdxActivity(bSetTopBar);
        if(mTdxWebView != null) {
            // Tells the loaded page it became active again by calling its tdxActivity function.
            String szJsFunc = "javascript:tdxActivity()";
            mTdxWebView.loadUrl(szJsFunc);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bResult = true;
        // A back function takes priority: the page handles the key and true is returned. Next, an
        // item whose tool string contains "Close" steps back through web history while it can.
        // Every other case goes to the superclass.
        if((mBackFunc != null && !mBackFunc.isEmpty()) && mTdxWebView != null) {
            String szJsFunc = "javascript:"+mBackFunc+"()";
            mTdxWebView.loadUrl(szJsFunc);
        }else if(mTdxBaseItemInfo != null && mTdxBaseItemInfo.mstrTool.contains("Close")
                && event != null && mTdxWebView != null){
            WebView webView = mTdxWebView.GetWebView();

            if(webView != null && webView.canGoBack()){
                webView.goBack();
            }else
                bResult = super.onKeyDown(keyCode, event);
        }else {
            bResult = super.onKeyDown(keyCode, event);
        }
        return bResult;
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if(mTdxWebView != null) {
            // Reloads the page after the superclass refresh.
            mTdxWebView.Refresh();
        }
    }

    @Override
    protected String GetCientOperaInfoParam() {
        String szRet = "";
        if(mTdxWebView != null) {
            String szUrl = mTdxWebView.getUrl();
            if(szUrl == null){
                szUrl = mLoadUrl;
            }
            if(szUrl == null){
                szUrl = "";
            }
            String szClickIndex = myApp.getUrlValueByNameEx(szUrl, "clickindex");
            if(szClickIndex == null || szClickIndex.isEmpty()){
                szClickIndex = myApp.getUrlValueByNameEx(szUrl, "id");
            }

            if(szClickIndex == null || szClickIndex.isEmpty()){
                szRet = szUrl.split("\\?")[0];
                if(szRet != null && !szRet.isEmpty()){
                    if(szRet.startsWith("http")){
                        return szRet;
                    }
                    String szFixUrl = myApp.GetUserDataPath() + "webApp/app/";
                    String szRealUrl = szRet.replace(szFixUrl, "");
                    if(szRealUrl.startsWith("file://")){
                        szClickIndex = szRealUrl.replaceFirst("file://", "");
                    }
                }
            }
            szRet = szClickIndex;
        }else {
            szRet = super.GetCientOperaInfoParam();
        }

        return szRet;
    }

    @Override
    protected String GetCientOperaInfoOtherParam() {
        String szRet = "";
        if(mTdxWebView != null) {
            String szUrl = mTdxWebView.getUrl();
            if(szUrl == null){
                szUrl = mLoadUrl;
            }
            if(szUrl == null){
                szUrl = "";
            }
            String szFixUrl = myApp.GetUserDataPath() + "webApp/app/";
            szUrl = szUrl.replace(szFixUrl, "");
            if(szUrl.startsWith("file://")){
                szUrl = szUrl.replaceFirst("file://", "");
            }
            JSONObject theJson = new JSONObject();
            try
            {
                theJson.put("file", szUrl);
            }catch (JSONException e)
            {
                e.printStackTrace();
            }
            return theJson.toString();
        }else {
            szRet = super.GetCientOperaInfoOtherParam();
        }

        return szRet;
    }
}
