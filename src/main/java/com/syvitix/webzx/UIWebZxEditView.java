package com.syvitix.webzx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * 网站资讯网址编辑界面 (791216128): the page where the user edits the web addresses of the news
 * sites shown by UINetZxWebView/UINetZxWebViewV2. Like its siblings it is a web page: the bundle's
 * "webpage" is loaded as given when it is a full address, else from the local webApp/app
 * directory.
 */
public class UIWebZxEditView extends UIViewBase {
    private tdxWebView mTdxWebView = null;
    private String mLoadUrl = "";

    public UIWebZxEditView(Context context) {
        super(context);
        mNativeClass = "CUIWebZxEditView";
        mPhoneTobBarTxt = "网址编辑";
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTopbarType = 41;
    }

    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if (data != null)
            mLoadUrl = data.getString(tdxKEY.KEY_WEBPAGE, mLoadUrl);
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        mTdxWebView = new tdxWebView(ahandler, context, this, nNativeViewPtr, 0);

        LinearLayout layout = new LinearLayout(context);
        SetShowView(layout);
        layout.addView(mTdxWebView.GetShowView(), new LinearLayout.LayoutParams(-1, -1));

        if (!mLoadUrl.isEmpty()) {
            String szUrl = mLoadUrl;
            if (!szUrl.contains("://"))
                szUrl = "file://" + tdxAndroidCore.GetUserPath() + "webApp/app/" + szUrl;
            mTdxWebView.loadUrl(szUrl);
        }
        return layout;
    }
}
