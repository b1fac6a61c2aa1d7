/*
 * Shows a news detail page in an embedded web view, keeps the page's font size in step with an app
 * setting, and saves the page's share data to the "SHARE_CONTENT" preferences. setBundleData has
 * to run before InitView, because InitView loads mLoadUrl, which only setBundleData fills; without
 * it the view loads "". Font changes, whether from a finished load or a native message, run the
 * page's changeFontSize script through SetNetZxFont. The two GetCientOpera methods build
 * identifiers from the web view's current URL.
 */
package com.syvitix.webzx;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UINetZxWebView  extends UIViewBase {

    private tdxWebView mTdxWebView = null;
    private String mLoadUrl = "";
    private String mTitle = "";
    private String mDescription = "";
    private String mImageUrl = "";
    private String mTime = "";
    private SharedPreferences sp;

    public UINetZxWebView(Context context) {
        super(context);
        mPhoneTobBarTxt = "详细内容";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 41;
        // Opened here so that setBundleData can write the share fields.
        sp = mContext.getSharedPreferences("SHARE_CONTENT", Context.MODE_PRIVATE);

        // Item info stays null when the frame is missing, which is why InitView checks it before
        // reading "UseWebTitle".
        if(myApp.GetTdxFrameV3() !=null) {
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("ZXNR");
        }
    }

    @Override
    public View InitView(Handler ahandler, Context context){
        super.InitView(ahandler,context);
        mHandler = ahandler;
        // The factory may return null, so the plain constructor is used as a fallback.
        mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler,context, this, nNativeViewPtr, 0);
        if(mTdxWebView == null)
            mTdxWebView = new tdxWebView(ahandler,context, this, nNativeViewPtr, 0);

        mTdxWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
            @Override
            public void onProgressChanged(int nWebId, int newProgress) {

            }

            @Override
            public void beginLoadUrl(int nWebId) {
            }

            @Override
            public void LoadFinished(int nWebId) {
                // Uses the same state value that AddUrlParameter puts into "font=", so the font is
                // applied again once each load finishes.
                int nZxFontType = myApp.GetRootView().GetXtState(9);
                SetNetZxFont(nZxFontType);
            }

            @Override
            public void onResetSize(int nWebId, float nHeight) {
            }
        });

        LinearLayout layout = new LinearLayout(context);
        SetShowView(layout);

        if(mTdxBaseItemInfo != null){
            String szUseWebTitle = mTdxBaseItemInfo.getRunParamValue("UseWebTitle");
            if(szUseWebTitle != null && szUseWebTitle.equals("1"))
                mTdxWebView.SetUseWebTitleFlag(true);
        }

        // An empty mLoadUrl reaches loadUrl as "", because AddUrlParameter returns "" for empty
        // input.
        mTdxWebView.loadUrl ( AddUrlParameter(mLoadUrl));
        LinearLayout.LayoutParams LP_WEB = new LinearLayout.LayoutParams(-1, -1);
        layout.addView(mTdxWebView.GetShowView(),LP_WEB);

        return layout;
    }

    // Appends the current font setting to the url unless it is a script call or already has one
    public String AddUrlParameter(String szUrl)
    {
        String szRetUrl = "";
        if(szUrl!=null&& szUrl.length()>=1)
        {
            int nZxFontType = myApp.GetRootView().GetXtState(9);
            if(!szUrl.contains("javascript:") && !szUrl.contains("font=")) {
                if (!szUrl.contains("?")) {
                    szUrl = szUrl + "?font=" + nZxFontType;
                } else {
                    szUrl = szUrl + "&font=" + nZxFontType;
                }
            }
            szRetUrl = szUrl;
        }
        // Null or empty input gives "".
        return szRetUrl;
    }
    /************************
     * 功能: 在数据绑定的时候 被回调
     * 入参: Bundle data 数据
     ***********************/
    @Override
    public void setBundleData(Bundle data){
        super.setBundleData(data);
        if(data != null){
            mLoadUrl = data.getString("webpage");

            String szUrl = "http://www.syvitix.com.cn/";
            if(mLoadUrl != null){
                // Only the copy saved for sharing loses the current skin's "&color=" parameter;
                // mLoadUrl keeps it. A null mLoadUrl leaves the default site URL as the share URL.
                szUrl = mLoadUrl.replace("&color="+myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetWebColor(),"");
            }
            String param1 = data.getString("param1");
            boolean flag = data.getBoolean("FLAG", false);
            SharedPreferences.Editor editor = sp.edit();

            try {
                // A null param1 becomes "", which makes JSONObject throw, so the catch branch
                // saves the default share values. A missing key also throws, and any fields
                // already read keep their new values.
                JSONObject jsonObject = new JSONObject(param1 == null ? "" : param1);
                mTitle = jsonObject.getString("param1");
                mDescription = jsonObject.getString("param3");
                mImageUrl = jsonObject.getString("param2");
                mTime = jsonObject.getString("param4");
                // FLAG defaults to false, so the four values are URL-decoded unless the caller
                // sets FLAG to true.
                if (!flag) {
                    try {
                        mTitle = URLDecoder.decode(mTitle, "utf-8");
                        mDescription = URLDecoder.decode(mDescription, "utf-8");
                        mImageUrl = URLDecoder.decode(mImageUrl, "utf-8");
                        mTime = URLDecoder.decode(mTime,"utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                editor.putString("share_url", szUrl);
                editor.putString("title", mTitle);
                editor.putString("summary", mDescription);
                editor.putString("imageurl", mImageUrl);
                editor.putString("time", mTime);
                editor.putBoolean("share_type", false);
                editor.commit();
            } catch (JSONException e) {
                editor.putString("share_url", "http://www.syvitix.com.cn/");
                editor.putString("title", "");
                editor.putString("summary","");
                editor.putString("imageurl","");
                editor.putString("time","");
                editor.putBoolean("share_type",false);
                editor.commit();

                e.printStackTrace();
            }
            // A title of "GGZX_MORE" switches the top bar text and type for this screen.
            if(mTitle.equals("GGZX_MORE")){
                mPhoneTobBarTxt = "资  讯";
                mPhoneTopbarType = 23;
            }
        }
    }

    /***********************
     * 功能：Native 传递文本通知消息
     * 入参：
     * nMsgID:消息ID
     * message： 文本消息 一般用作取参数
     * nCtrlPtr：预留
     ***********************/
    @Override
    public int onNotify(int nMsgID, tdxParam message, int nCtrlPtr) {
        switch (nMsgID){
            case 1342177395:
                // The font type is the first parameter; non-numeric text makes parseInt throw. A
                // value of 1 stays 1 and any other value becomes 2.
                int nFontType = Integer.parseInt(message.getParamByNo(0));
                if(nFontType == 1)
                    SetNetZxFont(1);
                else
                    SetNetZxFont(2);
                break;
            default:
                break;
        }
        return super.onNotify(nMsgID, message, nCtrlPtr);
    }

    protected void SetNetZxFont(int nFont){
        String strSetFont = "javascript:changeFontSize("+ nFont +")";
        // mTdxWebView is created in InitView, so this must not run before it.
        mTdxWebView.loadUrl(strSetFont);
    }

    @Override
    public void tdxActivity() {
        tdxActivity(true);
    }

    @Override
    public void tdxActivity(boolean bSetTopBar) {
        super.tdxActivity(bSetTopBar);
        if(mTdxWebView != null) {
            String szJsFunc = "javascript:tdxActivity()";
            // Runs the page's own tdxActivity script each time this view becomes active.
            mTdxWebView.loadUrl(szJsFunc);
        }
    }

    @Override
    protected String GetCientOperaInfoParam() {
        String szParam = null;
        if(mTdxWebView != null){
            // The web view's current URL comes first, then mLoadUrl, then "".
            String szUrl = mTdxWebView.getUrl();
            if(szUrl == null)
                szUrl = mLoadUrl;
            if(szUrl == null)
                szUrl = "";
            szParam = "";
            // A "clickindex" parameter comes first, then "id"; when both are missing or empty, the
            // path before '?' is used instead.
            String szClickIndex = myApp.getUrlValueByNameEx(szUrl,"clickindex");
            if(szClickIndex== null||szClickIndex.isEmpty())
                szClickIndex = myApp.getUrlValueByNameEx(szUrl,"id");
            if(szClickIndex== null||szClickIndex.isEmpty()){
                String[] strs = szUrl.split("\\?");
                szParam = strs[0];
                if(szParam != null && !szParam.isEmpty()) {
                    if(szParam.startsWith("http"))
                        return szParam;

                    String szFixUrl = myApp.GetUserDataPath()+ "webApp/app/";
                    szParam = szParam.replace(szFixUrl,"");
                    if(szParam.startsWith("file://"))
                        return  szParam.replaceFirst("file://","");
                }
            }
            // Reached when an index was found, or when the path matched neither case; the result
            // may then be null or "".
            return szClickIndex;
        }else{
            szParam = super.GetCientOperaInfoParam();
        }
        return szParam;
    }
    @Override
    protected String GetCientOperaInfoOtherParam(){
        String szParam = null;
        if(mTdxWebView != null){
            String szUrl = mTdxWebView.getUrl();
            if(szUrl == null)
                szUrl = mLoadUrl;
            if(szUrl == null)
                szUrl = "";
            String szFixUrl = myApp.GetUserDataPath()+"webApp/app/";
            // Unlike GetCientOperaInfoParam, the query string is kept here; the result is wrapped
            // as {"file": path}.
            szParam = szUrl.replace(szFixUrl,"");
            if(szParam.startsWith("file://"))
               szParam =  szParam.replaceFirst("file://","");

            JSONObject theJson = new JSONObject();
            try {
                theJson.put("file",szParam);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            szParam = theJson.toString();
        }else{
            szParam = super.GetCientOperaInfoOtherParam();
        }
        return szParam;
    }

}
