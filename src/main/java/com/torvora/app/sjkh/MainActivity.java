package com.torvora.app.sjkh;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torvora.app.sjkh.common.MResource;

/**
 * The mobile account-opening page (手机开户): a web view on the account-opening site
 * (string crh_server_url), opened with the mobile number and channel that SchemeActivity read
 * (still encoded, as they stood in the link).
 * The page gets answers through callJSFunc; uploads show a progress dialog while they run.
 */
public class MainActivity extends Activity
{
	private WebView mWebView = null;
	private ProgressDialog mProgressDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		mWebView = new WebView(this);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient());
		setContentView(mWebView);

		String szUrl = getString(MResource.getIdByName("string", "crh_server_url"));
		String szMobileNo = getIntent().getStringExtra("mobileNo");
		String szChannel = getIntent().getStringExtra("channel");
		// The values come encoded as they stood in the link: they are appended as they are.
		mWebView.loadUrl(szUrl + (szUrl.contains("?") ? "&" : "?") + "mobileNo=" + (szMobileNo == null ? "" : szMobileNo)
				+ "&channel=" + (szChannel == null ? "" : szChannel));
	}

	/** Runs a JavaScript call, e.g. "parsePicUrl('...')", in the page. */
	public void callJSFunc(String szFunc)
	{
		mWebView.loadUrl("javascript:" + szFunc);
	}

	public void showProgressDialog(String szMsg)
	{
		dismissProgressDialog();
		mProgressDialog = ProgressDialog.show(this, "", szMsg, true, false);
	}

	public void dismissProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
		mProgressDialog = null;
	}

	@Override
	public void onBackPressed()
	{
		if (mWebView.canGoBack())
		{
			mWebView.goBack();
		}
		else
		{
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy()
	{
		dismissProgressDialog();
		super.onDestroy();
	}
}
