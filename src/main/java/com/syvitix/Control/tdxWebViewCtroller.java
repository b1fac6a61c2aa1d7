package com.syvitix.Control;

import android.content.Context;
import android.os.Handler;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.jyViewV2.tdxV2JySendData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs the app functions ("tdxFuncName" + JSON parameter) that web pages and Java code call.
 * A page calls through its tdxWebView's bridge and gets the answer in its JavaScript callback;
 * Java calls TdxFuncCall with a listener. A function answers at once (App.tdxWebInvokingJavaFunction
 * returns a result) or later: each Java call gets a key "__@@tdxOemSend@@N" under which this
 * controller and the listener are kept, and OnWebCallBack(nType, key, result) answers it (for
 * example when the trade login or a view opened for it ends).
 */
public class tdxWebViewCtroller
{
	public interface tdxWebCallListener
	{
		void onCallBackListener(String tdxMark, String tdxFuncName, int nErrFlag, String tdxResult);
	}

	public interface tdxSendCallBackListener
	{
		void onSendCallBack(String tdxMark, String tdxFuncName, String tdxResult);
	}

	public interface OnOpenNativeModuleListener
	{
		void OnOpenNativeModule(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID);
	}

	static final String FUNC_OPENNATIVEMODULE = "tdxOpenNativeModule";
	private static final String KEY_OEMSEND = "__@@tdxOemSend@@";

	private static final HashMap<String, tdxWebViewCtroller> mMapCtroller = new HashMap<String, tdxWebViewCtroller>();
	private static int mnKeySeq = 0;

	private Context mContext = null;
	private App myApp = null;
	private tdxWebView mTdxWebView = null;		// null: the app's shared controller, no page
	private OnOpenNativeModuleListener mOpenNativeModuleListener = null;
	private final HashMap<String, tdxFuncCallInfo> mMapCallBack = new HashMap<String, tdxFuncCallInfo>();

	private static class tdxFuncCallInfo
	{
		String mszMark;
		String mszFuncName;
		tdxWebCallListener mListener;
	}

	public tdxWebViewCtroller(Context context, Handler handler, tdxWebView theWebView)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mTdxWebView = theWebView;
	}

	public static tdxWebViewCtroller GetWebViewCtrollerByKey(String szKey)
	{
		synchronized (mMapCtroller) {
			return mMapCtroller.get(GetCallBackKey(szKey));
		}
	}

	public static String toURLEncoded(String szParam)
	{
		if (szParam == null)
			return "";
		try {
			return URLEncoder.encode(szParam, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return szParam;
		}
	}

	/** A key may come wrapped as {"param0": key}. */
	private static String GetCallBackKey(String szKey)
	{
		if (szKey != null && szKey.startsWith("{"))
		{
			try {
				return new JSONObject(szKey).optString("param0", szKey);
			} catch (JSONException e) {
				return szKey;
			}
		}
		return szKey;
	}

	public void SetOnOpenNativeModuleListener(OnOpenNativeModuleListener l)
	{
		mOpenNativeModuleListener = l;
	}

	/** Java calls an app function; l hears the answer once. */
	public void TdxFuncCall(String tdxMark, String tdxFuncName, String tdxFuncParam, tdxWebCallListener l)
	{
		String szKey;
		synchronized (mMapCtroller) {
			szKey = KEY_OEMSEND + (++mnKeySeq);
			mMapCtroller.put(szKey, this);
		}
		tdxFuncCallInfo info = new tdxFuncCallInfo();
		info.mszMark = tdxMark;
		info.mszFuncName = tdxFuncName;
		info.mListener = l;
		mMapCallBack.put(szKey, info);

		String szRet = myApp.tdxWebInvokingJavaFunction(mContext, tdxFuncName, tdxFuncParam);
		if (szRet != null && !szRet.isEmpty())
		{
			OnWebCallBack(0, szKey, szRet);
		}
	}

	/** A page calls an app function through its bridge. */
	void OnJsFuncCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID)
	{
		if (tdxFuncName == null)
			return;
		if (tdxFuncName.equals(FUNC_OPENNATIVEMODULE) && mOpenNativeModuleListener != null)
		{
			mOpenNativeModuleListener.OnOpenNativeModule(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
			return;
		}
		if (mTdxWebView != null && mTdxWebView.GetTdxViewOemListener() != null)
		{
			JSONObject jsonMsg = new JSONObject();
			try {
				jsonMsg.put("tdxFuncName", tdxFuncName);
				jsonMsg.put("tdxFuncParam", tdxFuncParam);
				jsonMsg.put("tdxCallBack", tdxCallBack);
				jsonMsg.put("tdxPageID", tdxPageID);
			} catch (JSONException e) {
			}
			String szOemRet = mTdxWebView.GetTdxViewOemListener().onOemNotify(jsonMsg);
			if (szOemRet != null && !szOemRet.isEmpty())
			{
				AnsJs(tdxPageID, tdxFuncName, tdxCallBack, 0, szOemRet);
				return;
			}
		}
		UIViewBase theOwner = mTdxWebView != null ? mTdxWebView.GetOwnerView() : null;
		if (theOwner != null)
		{
			theOwner.TdxWebCall(tdxFuncName, tdxFuncParam, tdxCallBack, tdxPageID);
		}
		String szRet = myApp.tdxWebInvokingJavaFunction(mContext, tdxFuncName, tdxFuncParam);
		if (szRet != null && !szRet.isEmpty())
		{
			AnsJs(tdxPageID, tdxFuncName, tdxCallBack, 0, szRet);
		}
	}

	/**
	 * The answer to the call kept under szKey: a Java listener hears it and is removed; else szKey
	 * is the page's callback. nType 1 marks answers whose key may come wrapped as {"param0": key}.
	 */
	public void OnWebCallBack(int nType, String szKey, String szResult)
	{
		String szCallBackKey = (nType == 1) ? GetCallBackKey(szKey) : szKey;
		tdxFuncCallInfo info = mMapCallBack.get(szCallBackKey);
		if (info != null)
		{
			RemoveCallBackListenerByKey(szCallBackKey);
			if (info.mListener != null)
				info.mListener.onCallBackListener(info.mszMark, info.mszFuncName, 0, szResult);
			return;
		}
		if (mTdxWebView != null && szCallBackKey != null && !szCallBackKey.startsWith(KEY_OEMSEND))
		{
			mTdxWebView.CallJsFunc(szCallBackKey, JSONObject.quote(szResult == null ? "" : szResult));
		}
	}

	public void RemoveCallBackListenerByKey(String szKey)
	{
		String szCallBackKey = GetCallBackKey(szKey);
		mMapCallBack.remove(szCallBackKey);
		synchronized (mMapCtroller) {
			if (mMapCtroller.get(szCallBackKey) == this)
				mMapCtroller.remove(szCallBackKey);
		}
	}

	/** A trade request from Java; l hears the answer (see tdxV2JySendData for its form). */
	public void TdxSendData(final String tdxFuncName, String tdxFuncData, String tdxOptParam, String tdxCallBack, final String tdxMark,
			final tdxSendCallBackListener l)
	{
		tdxV2JySendData theSendData = new tdxV2JySendData(mContext);
		theSendData.setOnGetJyDataListaner(new tdxV2JySendData.OnGetJyDataListaner()
		{
			@Override
			public void getResultData(String resultData)
			{
				if (l != null)
					l.onSendCallBack(tdxMark, tdxFuncName, resultData);
			}
		});
		theSendData.SendJyData(tdxFuncName, tdxFuncData, tdxOptParam, tdxCallBack, tdxMark, "");
	}

	/** Tells the page that its call could not be made (same answer form as a failed trade request). */
	public void AnsJsParamErr(String tdxPageID, String tdxFuncName, String tdxCallBack, String szErrMsg)
	{
		String szResult = String.format("[[\"-1\",%s,\"0\",\"\",\"\"],[],[],[]]", JSONObject.quote(szErrMsg == null ? "" : szErrMsg));
		AnsJs(tdxPageID, tdxFuncName, tdxCallBack, 0, szResult);
	}

	private void AnsJs(String tdxPageID, String tdxFuncName, String tdxCallBack, int nErrFlag, String szResult)
	{
		if (mTdxWebView == null)
			return;
		String szArg = szResult.startsWith("[") || szResult.startsWith("{") ? szResult : JSONObject.quote(szResult);
		mTdxWebView.CallJsFunc(tdxCallBack, JSONObject.quote(tdxPageID == null ? "" : tdxPageID) + ","
				+ JSONObject.quote(tdxFuncName) + "," + nErrFlag + "," + szArg);
	}
}
