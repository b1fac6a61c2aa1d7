/*
 * Hosts a WebView that the constructor creates and configures. InitView places it to fill a
 * vertical layout and loads the URL from root-view string info 4100, or a fixed address when that
 * is null. Every link is loaded inside the same WebView. OpWebView maps 1, 2 and 3 to forward,
 * back and reload. On pad style, ExitView first sends message 1342177336 to the handler when the
 * current URL contains a particular page path, then runs RestoreLayout and the base ExitView.
 */
package com.syvitix.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;

public class UISyWebView extends UIViewBase
{
	
	public UISyWebView( Context context )
	{
		super(context);
		initWebview( context );
	}
	
	protected WebView webView = null;
	protected LinearLayout mlayout = null;
	private String mszCurUrl;
	
	@Override
	public View InitView(Handler handler,Context context)
	{
		super.InitView( handler,context );
		
		mHandler = handler;
		
		ReqFullShow();
		
		// 页面逻辑
		mlayout = new LinearLayout( context );
		mlayout.setOrientation( LinearLayout.VERTICAL );
		SetShowView( mlayout );
	
		LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
		LP_FF.setMargins(0, 0, 0, 0);
		
		// webView always exists here because the constructor has already called initWebview.
		mlayout.addView( webView,LP_FF );

		mszCurUrl = myApp.GetRootView().GetViewStringInfo(4100);
		// Only null falls back; an empty string is passed to loadUrl as it is.
		if ( mszCurUrl == null )
		{
			mszCurUrl = "http://www.stockapp.example/";
		}
		webView.loadUrl( mszCurUrl );
		
		return mlayout;
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebview( Context context )
	{
		// The guard means a repeat call keeps the existing WebView and its settings.
		if ( webView == null )
		{
			webView = new WebView( context );
			
			WebSettings webSettings = webView.getSettings();
			// The suffix is appended to the default agent string with no separator.
			webSettings.setUserAgentString( webSettings.getUserAgentString() + "tdxAndroid/1.00" );
			webSettings.setJavaScriptEnabled( true );
			webSettings.setSavePassword( false );
			webView.setVerticalScrollBarEnabled( false );
			webView.setHorizontalScrollBarEnabled( false );
			webView.setScrollBarStyle( View.SCROLLBARS_INSIDE_OVERLAY );
			
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading( WebView view,String url ) {
					view.loadUrl(url);
					return true; 
				}
			});
			
			class MyWebChromeClient extends WebChromeClient 
			{
				@Override
				public void onProgressChanged( WebView view,int newProgress )
				{
					super.onProgressChanged( view,newProgress );
					// Focus is requested again on every progress update.
					view.requestFocus();
				}
				
				@Override 
				public boolean onJsAlert( WebView view,String url,
											String message,JsResult result )
				{
					// A fixed title text is passed in place of the page URL, then default alert
					// handling runs.
					return super.onJsAlert(view, "系统提示", message, result);
				}
				
			};

			webView.setWebChromeClient( new MyWebChromeClient() );
		}
	}

	public void OpWebView( int nComm ) 
	{
		if ( webView != null )
		{
			// Any other command, or a null webView, does nothing; forward and back run only when
			// history allows.
			switch ( nComm )
			{
			case 1:
				if ( webView.canGoForward() ) 
				{
					webView.goForward();
				}
				break;
			case 2:
				if ( webView.canGoBack() ) 
				{
					webView.goBack();
				}
				break;
			case 3:
				webView.reload();
				break;
			}
		}
	}
	
	private void ReqFullShow()
	{
	}
	
	@Override
	public void ExitView()
	{
		// mszCurUrl is set in InitView, and mHandler used below is also assigned there.
		if ( myApp.IsPadStyle() )
		{
			if ( mszCurUrl != null )
			{
				if ( mszCurUrl.contains( "http://www.broker.example/brokerweb/articlereport/xgzx.jsp?zqdm") )
				{	
					Message msg1 = new Message();
					msg1.what = 1342177336;
					mHandler.sendMessage( msg1 );
				}
			}
		}

		// RestoreLayout runs before the base class exits the view.
		RestoreLayout();	
		super.ExitView();
	}
	
	private void RestoreLayout()
	{
	}
}
