/*
 * Shows one message as a web page, taking either an address or a message id from the bundle. With
 * an address, InitView loads it directly. With only an id, it sends a CMSClientPMContent request
 * through MsgServiceManager, passing mReceiver as an id from GenReqObjID. The transport maps that
 * id back to mReceiver, which keeps only answers bearing this screen's send mark and hands them to
 * ResolverContent. ResolverContent turns the first row's title and content into HTML for the web
 * view.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * The content of one message of the message centre (msgzx_msgid): asked from the account service
 * with CMS.ClientPMContent and shown as a web page (its title and content); a collected page
 * (msgzx_url) is opened by its address.
 */
public class MsgContentWebView extends UIViewBase
{
	/**
	 * This is the send mark given with the request; it is how mReceiver tells this screen's answer
	 * apart from other answers it may get.
	 */
	public static final String SM_MSGCONTENTWEBVIEW_CONTENT = "SM_MSGCONTENTWEBVIEW_CONTENT";

	private String mszMsgId = "";
	private String mszUrl = "";
	private WebView mWebView = null;

	/**
	 * The receiver is not sent itself but as an id from GenReqObjID; tdxTx.SendObj turns the id
	 * back into this object when the answer arrives.
	 */
	private final tdxTxInterface mReceiver = new tdxTxInterface()
	{
		@Override
		public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
		{
			if (SM_MSGCONTENTWEBVIEW_CONTENT.equals(szSendMark))
			{
				ResolverContent(nErrFlag, theJIXComm);
			}
		}
	};

	public MsgContentWebView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "消息详情";
		mPhoneTopbarType = 23;
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			// KEY_MSGID is the key MsgClickContentView puts its message id under.
			mszMsgId = data.getString(tdxKEY.KEY_MSGID, "");
			mszUrl = data.getString("msgzx_url", "");
		}
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mWebView = new WebView(context);
		mWebView.setWebViewClient(new WebViewClient());
		SetShowView(mWebView);
		// When both an address and an id are given, the address wins and no request is sent.
		if (!mszUrl.isEmpty())
		{
			mWebView.loadUrl(mszUrl);
		}
		else if (!mszMsgId.isEmpty() && myApp.GetMsgServiceManager() != null
				&& myApp.GetMsgServiceManager().GetSendDataManager() != null)
		{
			// The request is made only when the message service and its send data manager both
			// exist; otherwise the page stays blank.
			myApp.GetMsgServiceManager().CMSClientPMContent(SM_MSGCONTENTWEBVIEW_CONTENT, mszMsgId,
					myApp.GetMsgServiceManager().GenReqObjID(mReceiver));
		}
		return mWebView;
	}

	private void ResolverContent(int nErrFlag, JIXCommon theJIXComm)
	{
		// An answer can arrive before the web view is built, and such an answer is dropped.
		if (mWebView == null)
		{
			return;
		}
		// Three checks fail the answer: a transport error flag, no data, or a nonzero return
		// number. The toast shows the service's own message when there is data, or a fixed text
		// when there is none.
		if (nErrFlag != 0 || theJIXComm == null || theJIXComm.GetReturnNo() != 0)
		{
			myApp.ToastTs(myApp.ConvertJT2FT(theJIXComm != null ? theJIXComm.GetErrmsg() : "返回数据错误。"));
			return;
		}
		// Only the first row of the answer is read.
		theJIXComm.MoveToFirst();
		String szTitle = theJIXComm.GetItemValueFromKey("title");
		String szContent = theJIXComm.GetItemValueFromKey("content");
		// The title is HTML-escaped so it shows as plain text, while the content is inserted as
		// markup and rendered by the web view.
		String szHtml = "<html><head><meta charset=\"utf-8\"></head><body><h3>" + android.text.TextUtils.htmlEncode(szTitle)
				+ "</h3>" + szContent + "</body></html>";
		mWebView.loadDataWithBaseURL(null, szHtml, "text/html", "utf-8", null);
	}
}
