package com.syvitix.Android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.Control.tdxWebView;

/**
 * Trade web page (view type 839254016): shows a page of webApp/app under the user path, or a
 * full URL. The page comes from the bundle ("webpage", title "name"), from a frame item of type
 * JyUrl ("tdxItemInfo", its RunTag) or from SetUrl. With SetLoadUrlLaterFlag(true) the page is
 * loaded when the view is first activated instead of when it is built.
 * UIViewManage.Exit calls SetUnStatic on the pages of its static-page cache before ExitView; no
 * page is made static here (nothing fills that cache), so there is nothing to undo.
 */
public class UIJyWebview extends UIViewBase
{
	private static final int UIJYWEBVIEW_WEBID = 4098;

	private tdxWebView mTdxWebView = null;
	private String mszUrl = "";
	private boolean mbLoadUrlLater = false;
	private boolean mbUrlLoaded = false;

	public UIJyWebview(Context context)
	{
		super(context);
		mNativeClass = "CUIJyWebView";
		mPhoneTobBarTxt = "";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.IsJyUrl())
		{
			mszUrl = FullUrl(mTdxBaseItemInfo.mstrRunTag);
			mPhoneTobBarTxt = mTdxBaseItemInfo.mstrTitle;
		}
		if (data != null)
		{
			String szPage = data.getString("webpage");
			if (szPage != null && !szPage.isEmpty() && (mTdxBaseItemInfo == null || !mTdxBaseItemInfo.IsJyUrl()))
				mszUrl = FullUrl(szPage);
			String szName = data.getString("name");
			if (szName != null)
				mPhoneTobBarTxt = szName;
		}
	}

	/** A page path relative to webApp/app becomes a file URL under the user path. */
	private static String FullUrl(String szPage)
	{
		if (szPage == null)
			return "";
		if (szPage.contains("://"))
			return szPage;
		return "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/" + szPage;
	}

	public void SetUrl(String szUrl)
	{
		mszUrl = (szUrl == null) ? "" : szUrl;
		mbUrlLoaded = false;
		if (mTdxWebView != null && !mbLoadUrlLater)
			LoadUrl();
	}

	public void SetLoadUrlLaterFlag(boolean bLater)
	{
		mbLoadUrlLater = bLater;
	}

	public void SetUnStatic()
	{
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;
		// the V2 container takes the trade requests of the pages
		mTdxWebView = tdxWebView.CreateTdxWebViewV2(mHandler, context, this, nNativeViewPtr, UIJYWEBVIEW_WEBID);
		mTdxWebView.setId(UIJYWEBVIEW_WEBID);
		LinearLayout layout = new LinearLayout(context);
		layout.addView(mTdxWebView.GetShowView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		SetShowView(layout);
		if (!mbLoadUrlLater)
			LoadUrl();
		return layout;
	}

	private void LoadUrl()
	{
		if (mTdxWebView == null || mszUrl.isEmpty() || mbUrlLoaded)
			return;
		mTdxWebView.loadUrl(mszUrl);
		mbUrlLoaded = true;
	}

	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		LoadUrl();
	}
}
