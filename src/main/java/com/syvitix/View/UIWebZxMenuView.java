/*
 * Shows a news menu as a local web page inside a full-screen tdxWebView and answers calls that the
 * page's JavaScript makes into native code. When GetZxMode() is 2 and a bundle was given through
 * setBundleData, the title and page come from that bundle. Otherwise they come from a WebUrl run
 * param or a default path, and the page is loaded as a file URL under the user path's webApp/app
 * folder. onNotify takes the JS call message, sends the request matching JAMSG_REQZXGZXINFO
 * straight to OnViewNotify and passes the rest to ProcessJsLocalComm. LocalWebAns and JsTpAns
 * reply by loading a javascript: URL that calls the page's named callback.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// web 新闻菜单
public class UIWebZxMenuView extends UIViewBase {
	private static final int JAMSG_REQINFO = 1; // js 资讯请求
	private static final int JAMSG_PRESETTITLE = 2; // 清空原有标题

	private static final int JAMSG_ADDTITLEINFO = 3; // 添加标题
	private static final int JAMSG_REQZXGZXINFO = 4; // js自选股资讯请求

	private static final int UIWEBZXMENUVIEW_WEBVIEW = 1; // 内容web
	private tdxWebView mWebView = null;// web 容器
	private RelativeLayout mLayout = null;// 总view
	/**
	 * Holds the CurIndex of the last zx_content call; it is sent with the refresh notify after the
	 * titles.
	 */
	private int mCurIndex = 0;
	/**
	 * The last non-null bundle; setBundleData ignores null, so an earlier bundle is kept.
	 */
	private Bundle mData = null;
	
	public UIWebZxMenuView(Context context) {
		super(context);
		mNativeClass = "CUIWebZxMenuView";
		this.mPhoneTobBarTxt = "资     讯";

		// 设置顶部topbar类型
		this.mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		this.mPhoneTopbarType = 5;
	}
	
	@Override
	public View InitView(Handler handler, Context context) {

		String szWebPage = "";
		// 获取标题
		super.InitView(handler, context);
		// 资讯模式为2时，从传入数据获取标题和页面；否则使用默认页面
		if (null != mData && myApp.GetZxMode() == 2) {
			mPhoneTobBarTxt = mData.getString("name");
			szWebPage = mData.getString("webpage");
		} else {
			mPhoneTobBarTxt = "资   讯";

			// 支持 <RunParam MetaAttr="WebUrl">value</RunParam> 配置页面
			szWebPage = "oldzx/mainhtml/zxinfo/zxinfo.html";
			if(mTdxBaseItemInfo != null){
				String szUrl = mTdxBaseItemInfo.getRunParamValue("WebUrl");
				// WebUrl replaces the default only when it is non-empty.
				if(szUrl != null && !szUrl.isEmpty())
					szWebPage = szUrl;
			}
		}
		// The web view is created and loaded once. Later InitView calls reuse it with its current
		// page, so a different szWebPage is not loaded then.
		if (mWebView == null) {
			mWebView = new tdxWebView(handler, context, this, 0,
					UIWEBZXMENUVIEW_WEBVIEW);
			String szXwUrl = "file:///" + tdxAndroidCore.GetUserPath()
									+ "webApp/app/" + szWebPage;
			mWebView.loadUrl(szXwUrl);
		}
		RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		// A new layout is built on every call; ExitView takes the web view out of the old one,
		// because an Android view can only have one parent when it is added again.
		mLayout = new RelativeLayout(context);
		this.SetShowView(mLayout);
		mLayout.addView(mWebView.GetShowView(), LP);

		return mLayout;
	};
	
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (null != data) {
			this.mData = data;
		}
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case 1342177374:
			// 与js交互事件处理
			String szID = param.getParamByNo(0);
			String szFuncName = param.getParamByNo(1);
			String szData = param.getParamByNo(2);
			String szCallBack = param.getParamByNo(3);

			try {
				// If szData is not valid JSON, the exception is printed and the call still goes to
				// ProcessJsLocalComm.
				JSONObject theJson = new JSONObject(szData);

				String strZxgUrl = theJson.optString("fl_str");

				// A case-insensitive "tdx_ZxgZxInfo" in fl_str, from any function but
				// GetLocalFile, is repacked into six string params. The break then skips
				// ProcessJsLocalComm.
				if (!szFuncName.equals("GetLocalFile")&& strZxgUrl.equalsIgnoreCase("tdx_ZxgZxInfo")) {

					String strFromOrder = theJson.optString("from_order");
					String strWantnum = theJson.optString("wantnum");
					String strType_id = theJson.optString("type_id");

					tdxParam theParam = new tdxParam();
					theParam.setTdxParam(0, 3, szID);
					theParam.setTdxParam(1, 3, szFuncName);
					theParam.setTdxParam(2, 3, strFromOrder);
					theParam.setTdxParam(3, 3, strWantnum);
					theParam.setTdxParam(4, 3, strType_id);
					theParam.setTdxParam(5, 3, szCallBack);

					OnViewNotify(JAMSG_REQZXGZXINFO, theParam);

					break;
				}

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			try {
				ProcessJsLocalComm(szID, szFuncName, szData, szCallBack);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		}
		// Every message, handled here or not, is also passed to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	// 本地交互
	private void ProcessJsLocalComm(String szID, String szFuncName,
			String szData, String szCallBack) throws JSONException {
		// A call missing any of the four strings is dropped without a reply.
		if (szID == null || szFuncName == null || szData == null
				|| szCallBack == null) {
			return;
		}

		 if (szFuncName.equals("GetLocalFile")) {
			 tdxJsonIXComm tmpJsonObj = new tdxJsonIXComm(szData);
			 String szFile = tmpJsonObj.GetString("filename");
			 String szType = tmpJsonObj.GetString("filetype");
			 String szCont = myApp.GetRootView().GetLocalFile(szFile, szType);
			 // A reply with result 0 is sent only when the root view returned content; otherwise
			 // the page gets no callback.
			 if(szCont != null){
					LocalWebAns(szID, 0, szFuncName,
							szCont, szCallBack);
			 }
		 } else if (szFuncName.equals("mp_infotitle_req")
				 || szFuncName.equals("mp_file_req")) {
			 tdxParam param = new tdxParam();
			 param.setTdxParam(0, 3, szID);
			 param.setTdxParam(1, 3, szFuncName);
			 param.setTdxParam(2, 3, szData);
			 param.setTdxParam(3, 3, szCallBack);
			 OnViewNotify(JAMSG_REQINFO, param);
		} else if (szFuncName.equals("zx_content")) {
			//js 返回数据时，传递查询的数据；然后在H5显示
			tdxJsonIXComm jsonIXComm = new tdxJsonIXComm(szData);
			mCurIndex = jsonIXComm.GetInt("CurIndex");
			// With no TitleList nothing is sent, not even the clear. With one, the clear comes
			// first, then one JAMSG_ADDTITLEINFO per entry. The two time fields are sent as type-0
			// numeric strings, and a missing one becomes 0 through optInt.
			JSONArray jsonArray = jsonIXComm.GetJosnArray("TitleList");
			if (jsonArray != null) {
				int nLen = jsonArray.length();
				this.OnViewNotify(JAMSG_PRESETTITLE, null); // 发送清空原有的标题
				for (int i = 0; i < nLen; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					int time_ymd = jsonObj.optInt("time_ymd");
					int time_hms = jsonObj.optInt("time_hms");
					String title = jsonObj.optString("title");
					String info_url = jsonObj.optString("info_url");
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, time_ymd + "");
					param.setTdxParam(1, 0, time_hms + "");
					param.setTdxParam(2, 3, title);
					param.setTdxParam(3, 3, info_url);
					this.OnViewNotify(JAMSG_ADDTITLEINFO, param);
				}
				// 数据添加完成；可以刷新全部的界面
				myApp.GetRootView().SendNotify(
						268464153, mCurIndex,
						nNativeViewPtr, 0);
			}
		}
	}

	/*-------------------------------------------------------------------------------
	 * 名称 : LocalWebAns 功能 :本地js交互应答 参数 : String id, int nResult, String szName,
	 * String SzCont, String szCallback
	 *-------------------------------------------------------------------------------
	 */
	public int LocalWebAns(String id, int nResult, String szName,
			String SzCont, String szCallback) {

		String szTmp;
		// Returns 0 in every case; with no callback name or no content it does nothing.
		if (szCallback == null || (szCallback.length() == 0)
				|| (SzCont == null))
			return 0;

		// The content goes inside a single-quoted JS string. Backslashes are doubled, all line
		// breaks removed and single quotes turned into double quotes, so "it's" + newline + "ok"
		// becomes it"sok.
		szTmp = SzCont.replace("\\", "\\\\");
		szTmp = szTmp.replace("\r\n", "").replace("\n", "").replace("\r", "");
		szTmp = szTmp.replaceAll("'", "\"");

		// Builds callback('id','name',result,'content') and runs it by loading it as a javascript:
		// URL.
		String szJsFunc = "javascript:" + szCallback + "('" + id + "','"
				+ szName + "'," + nResult + ",'" + szTmp + "')";

		mWebView.loadUrl(szJsFunc);
		return 0;
	}

	@Override
	public int JsTpAns(String id, int nResult, String szName, String SzCont,
			String szCallback) {
		String szTmp;
		if (szCallback == null || (szCallback.length() == 0)
				|| (SzCont == null))
			return 0;

		// Unlike LocalWebAns, only CRLF pairs are removed and the literal text \r\n is turned into
		// <br>. Single quotes become double quotes, and each backslash-quote pair becomes three
		// backslashes and a quote. The result is passed through ConvertJT2FT before it is placed
		// in the call.
		szTmp = SzCont.replace("\r\n", "");
		szTmp = szTmp.replace("\\r\\n", "<br>");
		szTmp = szTmp.replaceAll("'", "\"");
		szTmp = szTmp.replaceAll("\\\\\"", "\\\\\\\\\\\\\"");
		String szJsFunc = "javascript:" + szCallback + "('" + id + "','"
				+ szName + "'," + nResult + ",'" + myApp.ConvertJT2FT(szTmp)
				+ "')";
		mWebView.loadUrl(szJsFunc);
		return 0;
	};

	@Override
	public void ExitView() {
		super.ExitView();
		// Detaches the retained web view from this layout so the next InitView can add it to a
		// fresh one.
		mLayout.removeAllViews();
	}
}
