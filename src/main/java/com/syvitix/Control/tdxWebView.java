/*
 * Wraps a WebView in a RelativeLayout that exists from construction, so hosts can place the
 * container before the WebView is built. Settings made before the build (address, background, wrap
 * mode, pull-to-refresh) are kept in fields and applied by CreateWebView, while the same setters
 * called afterwards also change the live view. Bridge calls and posted messages reach the UI
 * thread through mWebHandler, which offers each message to tdxWebViewHandleMessage and forwards
 * the rest to the owner's handler; answers to pages go back through CallJsFunc as javascript:
 * addresses.
 */
package com.syvitix.Control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.jyViewV2.tdxV2JySendData;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.webviewV2.tdxWebViewV2;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's web container: a WebView (tdxZdySildWebView) in a layout, with the page bridge
 * "tdxAndroid". Pages call tdxFuncCall (handled by the tdxWebViewCtroller), tdxSendData (a trade
 * request, answered to the page's callback) and tdxPostMessage (a message with a JSON bundle,
 * handled by tdxWebViewHandleMessage on the UI thread, else by the owner's handler). Answers to requests sent through tdxTx come
 * back to this object. With bDelayCreate the WebView is only built once the container is on
 * screen (IsNeedCreateWebView) or on ForceCreateWebView; until then loadUrl keeps the address.
 */
public class tdxWebView extends tdxTxInterface
{
	/**
	 * Every callback carries mWebId so one listener can serve several containers; onResetSize
	 * fires only in wrap mode, after each finished load.
	 */
	public interface tdxWebViewListener
	{
		void onProgressChanged(int nWebId, int nProgress);
		void beginLoadUrl(int nWebId);
		void LoadFinished(int nWebId);
		void onResetSize(int nWebId, float fHeight);
	}

	/**
	 * Pages reach the bridge as window.tdxAndroid, e.g. tdxAndroid.tdxFuncCall(name, param,
	 * callback, pageId).
	 */
	private static final String JSOBJ_NAME = "tdxAndroid";

	protected Context mContext = null;
	protected App myApp = null;
	protected UIViewBase mOwnerView = null;
	protected tdxWebViewCtroller mTdxWebViewCtroller = null;
	protected Handler mHandler = null;
	protected int mWebId = 0;

	private RelativeLayout mLayout = null;
	private SwipeRefreshLayout mPullLayout = null;
	private WebView mWebView = null;
	/**
	 * Last page address given to loadUrl; javascript: calls never replace it, so CreateWebView can
	 * replay it and getUrl can fall back to it.
	 */
	private String mszUrl = null;
	/**
	 * 0 means unset: CreateWebView only applies a non-zero colour to the WebView it builds.
	 */
	private int mBackColor = 0;
	private boolean mbWrapMode = false;
	private boolean mbUseWebTitle = false;
	private tdxWebViewListener mListener = null;
	private UIViewBase.tdxViewOemListener mOemListener = null;
	private int mCurSetcode = 0;
	private String mszCurCode = "";
	private Handler mWebHandler = null;

	public tdxWebView(Handler aHandler, Context context, UIViewBase ViewOwener, int nViewPtr, int nWebId)
	{
		this(aHandler, context, ViewOwener, nViewPtr, nWebId, false);
	}

	public tdxWebView(Handler aHandler, Context context, UIViewBase ViewOwener, int nViewPtr, int nWebId, boolean bDelayCreate)
	{
		mHandler = aHandler;
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = ViewOwener;
		mWebId = nWebId;
		// Bound to the main looper, so handling runs on the UI thread whichever thread posts;
		// Message.obtain(msg) forwards a copy because the message being handled still belongs to
		// this looper and is recycled when handleMessage returns.
		mWebHandler = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				// What the container does not handle goes to its owner's handler.
				if (tdxWebViewHandleMessage(msg) == 0 && mHandler != null)
					mHandler.sendMessage(Message.obtain(msg));
			}
		};
		// Built with this container, so its answers to pages come back through CallJsFunc.
		mTdxWebViewCtroller = new tdxWebViewCtroller(context, mWebHandler, this);
		mLayout = new RelativeLayout(context);
		mLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		if (!bDelayCreate)
		{
			CreateWebView();
		}
	}

	/** The V2 container (trade requests from pages). */
	public static tdxWebView CreateTdxWebViewV2(Handler aHandler, Context context, UIViewBase ViewOwener, int nViewPtr, int nWebId)
	{
		// Returns the tdxWebViewV2 subclass built with the same arguments, typed as the base
		// container.
		return new tdxWebViewV2(aHandler, context, ViewOwener, nViewPtr, nWebId);
	}

	private void CreateWebView()
	{
		// A second call returns here, so IsNeedCreateWebView and ForceCreateWebView may both run
		// without building twice.
		if (mWebView != null)
		{
			return;
		}
		mWebView = new tdxZdySildWebView(mContext, myApp);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAllowFileAccess(true);
		// The bridge is added before the loadUrl at the end, so the first page already sees
		// tdxAndroid; pages can only call it with JavaScript on.
		mWebView.addJavascriptInterface(new tdxJsBridge(), JSOBJ_NAME);
		mWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				super.onPageStarted(view, url, favicon);
				if (mListener != null)
					mListener.beginLoadUrl(mWebId);
			}

			@Override
			public void onPageFinished(WebView view, String url)
			{
				super.onPageFinished(view, url);
				if (mPullLayout != null)
					mPullLayout.setRefreshing(false);
				if (mListener != null)
				{
					mListener.LoadFinished(mWebId);
					// Pixel height is content height times scale, e.g. 800 × 2.0 gives 1600 for
					// onResetSize.
					if (mbWrapMode)
						mListener.onResetSize(mWebId, view.getContentHeight() * view.getScale());
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int newProgress)
			{
				super.onProgressChanged(view, newProgress);
				if (mListener != null)
					mListener.onProgressChanged(mWebId, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title)
			{
				super.onReceivedTitle(view, title);
				// Only after SetUseWebTitleFlag(true) does the page title replace the owner's top
				// bar text.
				if (mbUseWebTitle && mOwnerView != null && title != null)
					mOwnerView.SetPhoneTobBarTxt(title);
			}
		});
		if (mBackColor != 0)
			mWebView.setBackgroundColor(mBackColor);
		// Follows mbWrapMode as it stands at build time; SetWrapMode called later changes the live
		// layout params instead.
		int nHeight = mbWrapMode ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight);
		// With pull-to-refresh set first, the WebView goes inside the SwipeRefreshLayout and that
		// layout goes into mLayout.
		if (mPullLayout != null)
		{
			mPullLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nHeight));
			mLayout.addView(mPullLayout, lp);
		}
		else
		{
			mLayout.addView(mWebView, lp);
		}
		// Replays the address stored while the WebView did not exist yet.
		if (mszUrl != null)
			mWebView.loadUrl(mszUrl);
	}

	public void ForceCreateWebView()
	{
		CreateWebView();
	}

	/** Builds a delayed WebView once its container shows on screen. */
	public boolean IsNeedCreateWebView()
	{
		// isShown needs this layout and all its ancestors visible and attached;
		// getGlobalVisibleRect is true only if some part is on screen. True comes back only on the
		// call that builds the WebView.
		if (mWebView == null && mLayout.isShown() && mLayout.getGlobalVisibleRect(new Rect()))
		{
			CreateWebView();
			return true;
		}
		return false;
	}

	/**
	 * Hosts add this layout, not the WebView, since the WebView may not exist yet and is added
	 * into it later.
	 */
	public View GetShowView()
	{
		return mLayout;
	}

	public WebView GetWebView()
	{
		return mWebView;
	}

	public tdxWebViewCtroller GetTdxWebViewCtroller()
	{
		return mTdxWebViewCtroller;
	}

	public ViewGroup.LayoutParams getLayoutParams()
	{
		return mLayout.getLayoutParams();
	}

	public void setId(int nId)
	{
		mLayout.setId(nId);
	}

	public void loadUrl(String szUrl)
	{
		if (szUrl == null)
			return;
		// javascript: addresses run in the current page and are not stored, so getUrl and a
		// delayed build keep the real page address.
		if (!szUrl.startsWith("javascript:"))
			mszUrl = szUrl;
		if (mWebView != null)
			mWebView.loadUrl(szUrl);
	}

	public String getUrl()
	{
		// Prefers the live address, which follows navigation inside the page; before the build it
		// is the stored one.
		if (mWebView != null && mWebView.getUrl() != null)
			return mWebView.getUrl();
		return mszUrl;
	}

	public void Refresh()
	{
		// Before the build this does nothing, and the same holds for clearCache and
		// requestFocusFromTouch.
		if (mWebView != null)
			mWebView.reload();
	}

	public void clearCache(boolean bIncludeDiskFiles)
	{
		if (mWebView != null)
			mWebView.clearCache(bIncludeDiskFiles);
	}

	public boolean requestFocusFromTouch()
	{
		return mWebView != null && mWebView.requestFocusFromTouch();
	}

	public void SetBackColor(int nColor)
	{
		mBackColor = nColor;
		// The layout shows the colour at once, even while the WebView is not built.
		mLayout.setBackgroundColor(nColor);
		if (mWebView != null)
			mWebView.setBackgroundColor(nColor);
	}

	public void SetUseWebTitleFlag(boolean bUse)
	{
		mbUseWebTitle = bUse;
	}

	/** The page is as tall as its content; onResetSize reports the height after each load. */
	public void SetWrapMode()
	{
		// Set first so that a later CreateWebView uses WRAP_CONTENT.
		mbWrapMode = true;
		if (mWebView != null && mWebView.getLayoutParams() != null)
		{
			mWebView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mWebView.requestLayout();
		}
	}

	/** Pulling the page down reloads it. */
	public void SetPullToRefresh()
	{
		// Only the first call takes effect.
		if (mPullLayout != null)
			return;
		mPullLayout = new SwipeRefreshLayout(mContext);
		mPullLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
		{
			@Override
			public void onRefresh()
			{
				Refresh();
			}
		});
		// A built WebView is moved out of mLayout into the new layout; an unbuilt one is nested
		// there later by CreateWebView.
		if (mWebView != null)
		{
			mLayout.removeView(mWebView);
			mPullLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			mLayout.addView(mPullLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void SetTdxWebViewListener(tdxWebViewListener l)
	{
		mListener = l;
	}

	public void SetTdxViewOemListener(UIViewBase.tdxViewOemListener l)
	{
		mOemListener = l;
	}

	UIViewBase.tdxViewOemListener GetTdxViewOemListener()
	{
		return mOemListener;
	}

	UIViewBase GetOwnerView()
	{
		return mOwnerView;
	}

	/** The stock the page shows (stock detail pages ask for it through tdxGetCurGgInfo). */
	public void SetCurGgxInfo(int nSetcode, String szCode)
	{
		mCurSetcode = nSetcode;
		// A null code is stored as "", so tdxGetCurGgInfo always returns a string code.
		mszCurCode = szCode == null ? "" : szCode;
	}

	/** Calls the page's JavaScript function szCallBack with the given arguments (already in JS form). */
	void CallJsFunc(String szCallBack, String szArgs)
	{
		if (szCallBack == null || szCallBack.isEmpty())
			return;
		// E.g. CallJsFunc("cb", "\"p1\",0") runs javascript:cb("p1",0); going through loadUrl
		// keeps it out of mszUrl.
		loadUrl("javascript:" + szCallBack + "(" + szArgs + ")");
	}

	/** Messages the page posts; subclasses handle their own and return 1. */
	protected int tdxWebViewHandleMessage(Message msg)
	{
		return 0;
	}

	/** A trade request from the page; the answer goes to the page's strCallBack. */
	public void OnSendJyData(String strFuncName, String strFuncData, String strOptParam, final String strCallBack, final String tdxPageID, String szSessionID)
	{
		final String szFuncName = strFuncName;
		tdxV2JySendData theSendData = new tdxV2JySendData(mContext);
		theSendData.setOnGetJyDataListaner(new tdxV2JySendData.OnGetJyDataListaner()
		{
			@Override
			public void getResultData(String resultData)
			{
				// The page gets cb(pageId, funcName, resultData), with the first two quoted as JS
				// strings and resultData inserted as given.
				CallJsFunc(strCallBack, JSONObject.quote(tdxPageID) + "," + JSONObject.quote(szFuncName) + "," + resultData);
			}
		});
		theSendData.SendJyData(strFuncName, strFuncData, strOptParam, strCallBack, tdxPageID, szSessionID);
	}

	/** [{"key":"value"},...] to [[keys],[values]]. */
	protected String parseJsonMulti(String strResult)
	{
		// Only the first key each object's iterator gives is kept, objects without keys are
		// skipped, and values are read as strings; e.g. [{"a":"1"},{"b":2}] gives
		// [["a","b"],["1","2"]]. Text that is not a JSON array of objects gives [[],[]].
		try {
			JSONArray jsonKeys = new JSONArray();
			JSONArray jsonValues = new JSONArray();
			JSONArray jsonObjs = new JSONArray(strResult);
			for (int i = 0; i < jsonObjs.length(); i++)
			{
				JSONObject tmpObj = jsonObjs.getJSONObject(i);
				Iterator<String> keys = tmpObj.keys();
				if (keys.hasNext())
				{
					String szKey = keys.next();
					jsonKeys.put(szKey);
					jsonValues.put(tmpObj.getString(szKey));
				}
			}
			JSONArray jsonResult = new JSONArray();
			jsonResult.put(jsonKeys);
			jsonResult.put(jsonValues);
			return jsonResult.toString();
		} catch (JSONException e) {
			return "[[],[]]";
		}
	}

	/** The page's side of the bridge; calls arrive on a background thread and move to the UI thread. */
	private class tdxJsBridge
	{
		@JavascriptInterface
		public void tdxFuncCall(final String tdxFuncName, final String tdxFuncParam, final String tdxCallBack, final String tdxPageID)
		{
			// Bridge methods run on a WebView background thread; posting moves the controller call
			// onto the UI thread.
			mWebHandler.post(new Runnable()
			{
				public void run()
				{
					mTdxWebViewCtroller.OnJsFuncCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
				}
			});
		}

		@JavascriptInterface
		public void tdxSendData(final String tdxFuncName, final String tdxFuncData, final String tdxOptParam, final String tdxCallBack,
				final String tdxPageID, final String tdxSessionID)
		{
			mWebHandler.post(new Runnable()
			{
				public void run()
				{
					OnSendJyData(tdxFuncName, tdxFuncData, tdxOptParam, tdxCallBack, tdxPageID, tdxSessionID);
				}
			});
		}

		/** szJsonData's members become the message's bundle (numbers as int, the rest as strings). */
		@JavascriptInterface
		public void tdxPostMessage(int nMsgId, String szJsonData)
		{
			Bundle data = new Bundle();
			try {
				// Null or empty data is treated as {}, so the message is still sent with an empty
				// bundle; malformed JSON drops the message.
				JSONObject jsonObj = new JSONObject(szJsonData == null || szJsonData.isEmpty() ? "{}" : szJsonData);
				Iterator<String> keys = jsonObj.keys();
				while (keys.hasNext())
				{
					String szKey = keys.next();
					Object value = jsonObj.get(szKey);
					// Only Integer values stay numbers; others go through String.valueOf, e.g.
					// {"id":5,"ok":true,"v":1.5} gives id as int 5, ok as "true" and v as "1.5".
					if (value instanceof Integer)
						data.putInt(szKey, (Integer) value);
					else
						data.putString(szKey, String.valueOf(value));
				}
			} catch (JSONException e) {
				return;
			}
			// Sent rather than handled here: mWebHandler runs it on the UI thread and offers it to
			// tdxWebViewHandleMessage first.
			Message msg = mWebHandler.obtainMessage(nMsgId);
			msg.setData(data);
			mWebHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public String tdxGetCurGgInfo()
		{
			// Answers at once on the bridge thread from the fields SetCurGgxInfo set; before any
			// such call it returns {"setcode":0,"code":""}.
			JSONObject jsonObj = new JSONObject();
			try {
				jsonObj.put("setcode", mCurSetcode);
				jsonObj.put("code", mszCurCode);
			} catch (JSONException e) {
			}
			return jsonObj.toString();
		}
	}
}
