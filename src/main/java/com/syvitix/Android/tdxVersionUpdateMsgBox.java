/*
 * Shows a portrait-only dialog that holds a local web page of update notes, with an optional row
 * of cancel and confirm buttons below it. On its first call, ShowViewDialog builds the content
 * through InitView, which starts the page load, then wraps mLayout in a Dialog and sizes its
 * window. Each time the dialog shows, onShow runs afterLoad() in the page and passes the update
 * text, Base64-encoded, to the configured JS function. A button click cancels the dialog and
 * reports BTN_OK or BTN_CANCEL to the listener from the latest ShowViewDialog call. The cancel
 * text, page path and hide flag are read only while the view is built, so they must be set before
 * the first ShowViewDialog.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidNewCore.R;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

public class tdxVersionUpdateMsgBox {

	/**
	 * Codes passed to onClickBtn: BTN_OK comes from the confirm button and BTN_CANCEL from the
	 * cancel button.
	 */
	public static final int BTN_OK = 1;
	public static final int BTN_CANCEL = 2;

	private  Context mContext = null;
	private  App myApp = null;

	private  LinearLayout mLayout = null;
	/**
	 * Dialog height in pixels, set in InitView and reused as the window height in ShowViewDialog;
	 * it stays zero until InitView runs.
	 */
	private int mHeight = 0;
	private tdxWebView mWebView = null;
	private Dialog mDialog = null;
	/**
	 * Text sent to the page in onShow; each portrait ShowViewDialog call replaces it.
	 */
	private String mstrUpdateInfo = "";

	//取消按钮文字
	private String mstrCancelTxt = "";
	//加载url
	private String mstrOpenUrl = "tdx-update-tips/index.html";
	//设置更新信息
	private String mstrLoadJs = "javascript:tdxSetUpdateInfo";

	//隐藏bottom的按钮，手动设置
	private boolean mbHideFlag = false;

	public tdxVersionUpdateMsgBox(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
	}

	//设置取消按钮文案
	public void SetCancelBtnTxt(String szTxt){
		mstrCancelTxt = szTxt;
	}

	//设置加载的路径
	public void SetOpenUrl(String strUrl){
		mstrOpenUrl = strUrl;
	}
	//设置加载的js
	public void SetLoadJs(String strLoadJs){
		mstrLoadJs = strLoadJs;
	}
	//设置是否隐藏按钮
	public void SetHideBtnFlag(boolean bHideFlag){
		mbHideFlag = bHideFlag;
	}

	/**
	 * Builds the whole content tree into mLayout, sets mWebView and mHeight, and starts loading
	 * the page straight away.
	 */
	protected View InitView( Context context) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setLayoutParams(params);
		// NOTICEHEIGHT is a fraction of the app height, and values below 0.01 fall back to 0.7;
		// for example, with an app height of 2000 and 0.7, mHeight is 1400.
		double theHeight =  tdxTransfersDataTypeUtil.GetParseDouble(myApp.GetQsCfgStringFrame("NOTICEHEIGHT","0.7"));
		if(theHeight <0.01)
		{
			theHeight = 0.7;
		}
		mHeight = (int)(myApp.GetHeight() * theHeight) ;

		// Height of the button row; the web content gets mHeight minus this, so if it scales to
		// 100 the content is 1300 of the 1400.
		int nCtrlHeight = myApp.GetValueByVRate(50);
		LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight);
		RelativeLayout topLayout = new RelativeLayout(context);
		topLayout.setLayoutParams(LP_top);

		LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(
				(int)(1 * myApp.GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);

		//3.中间内容
		LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mHeight - (nCtrlHeight * 1));

		// A divider one vertical unit tall, placed between the web content and the buttons.
		LinearLayout.LayoutParams LP_topLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(1 * myApp.GetVRate()));
		//加载本地路径
		String szLoadUrl = tdxAndroidCore.GetUserPath() +  "webApp/app/" +
				mstrOpenUrl + "?color=" + myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
		mWebView = new tdxWebView(myApp.GetHandler(), mContext, null, 0,0);
		mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener()
		{
			@Override
			public void onProgressChanged(int nWebId,int newProgress)
			{

			}

			@Override
			public void beginLoadUrl(int nWebId)
			{

			}

			// On first use the dialog is not shown directly; it appears only once the page has finished
			// loading, so a page that never finishes loading keeps it hidden.
			@Override
			public void LoadFinished(int nWebId)
			{
				if(mDialog != null)
					mDialog.show();
			}

			@Override
			public void onResetSize(int nWebId,float nHeight) {

			}
		});
		mWebView.loadUrl("file:///" + szLoadUrl);
		// A transparent web view background lets the bg_dialog drawable show through.
		mWebView.GetWebView().setBackgroundColor(0);
		mLayout.addView(mWebView.GetShowView(), LP_cont);

		// With the hide flag set, the web content takes the full mHeight and no divider or buttons
		// are added, so the page cannot report a click through the listener.
		if(mbHideFlag){
			LP_cont.height = mHeight;
			mLayout.setBackgroundResource(R.drawable.bg_dialog);
			return mLayout;
		}

		tdxTextView mcontentLine = new tdxTextView(context,0);
		mcontentLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
		mLayout.addView(mcontentLine, LP_topLayout);
		//4.下方按钮
		LinearLayout mBtmLayout = new LinearLayout(context);
		mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LP_btm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		mBtmLayout.setLayoutParams(LP_btm);

		LinearLayout.LayoutParams LP_BtmLeft = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);
		// Both buttons have weight 1, so they split the row equally around the divider between
		// them.
		LP_BtmLeft.setMargins(0, 0, 1, 0);
		LinearLayout.LayoutParams LP_BtmRight = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1.0f);

		tdxTextView btmLeftTextView = new tdxTextView(context,0);
		btmLeftTextView.setTextSize((int)(0.9 * myApp.GetNormalSize()));

		// The cancel label falls back to the default unless a non-empty text was set; it is
		// wrapped in <u> for underlining and passed through ConvertJT2FT before HTML parsing.
		String btmText = "<u>取消</u>";
		if(mstrCancelTxt != null && !mstrCancelTxt.isEmpty()){
			btmText = String.format("<u>%s</u>",mstrCancelTxt);
		}
		btmLeftTextView.append(Html.fromHtml(myApp.ConvertJT2FT(btmText)));
		btmLeftTextView.setGravity(Gravity.CENTER);
		btmLeftTextView.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor1"));

		btmLeftTextView.SetCommboxFlag(true);
		btmLeftTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is cancelled before the listener is told, so a listener that calls
				// ShowViewDialog again reuses the same dialog.
				if (mDialog != null) {
					mDialog.cancel();
				}
				if(mTdxVersionUpdateMsgBoxListener != null){
					mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_CANCEL);
				}
			}
		});

		tdxTextView mBtmLine = new tdxTextView(context,0);
		mBtmLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));

		tdxTextView okBtn = new tdxTextView(context,0);
		okBtn.setTextSize((int) (0.9 * myApp.GetNormalSize()));
		okBtn.append(Html.fromHtml(myApp.ConvertJT2FT("<u>确定</u>")));
		okBtn.setGravity(Gravity.CENTER);
		okBtn.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor2"));

		okBtn.SetCommboxFlag(true);
		okBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mDialog != null){
					mDialog.cancel();
				}
				if(mTdxVersionUpdateMsgBoxListener != null){
					mTdxVersionUpdateMsgBoxListener.onClickBtn(BTN_OK);
				}
			}
		});

		mBtmLayout.addView(btmLeftTextView, LP_BtmLeft);
		mBtmLayout.addView(mBtmLine, LP_Fgx);
		mBtmLayout.addView(okBtn, LP_BtmRight);
		mLayout.addView(mBtmLayout);

		mLayout.setBackgroundResource(R.drawable.bg_dialog);
		return mLayout;
	}

	private tdxVersionUpdateMsgBoxListener mTdxVersionUpdateMsgBoxListener;
	/**
	 * Only in portrait does anything happen; otherwise the listener and text are not even stored.
	 * The dialog is built once, so later calls replace the listener and the text read in
	 * onShow, then show the existing dialog again.
	 */
	public void ShowViewDialog(String strUpdateInfo,tdxVersionUpdateMsgBoxListener l) {
		if(myApp.IsPortrait()){
			mTdxVersionUpdateMsgBoxListener = l;
			mstrUpdateInfo = strUpdateInfo;
			// The window is 85% of the app width and mHeight tall; for example, a width of 1080
			// gives 918.
			if (mDialog == null)
			{
				InitView(mContext);
	            mDialog = new Dialog( mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
	            mDialog.setContentView(mLayout);
	            // Outside touches do not close the dialog, but the back key still cancels it.
	            mDialog.setCanceledOnTouchOutside(false);
	            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
	            {
					@Override
					public void onCancel(DialogInterface dialog)
					{
					}
	            });

	            mDialog.setOnShowListener(new DialogInterface.OnShowListener()
	            {

					@Override
					public void onShow(DialogInterface dialog)
					{
						if (mWebView != null)
						{
							String strAfterLoad = "javascript:afterLoad()";
							mWebView.loadUrl(strAfterLoad);
							// afterLoad runs even when there is no text; for null or empty text,
							// the setter function is not called.
							if (mstrUpdateInfo== null || mstrUpdateInfo.isEmpty()) {
								return;
							}
							// NO_WRAP keeps the encoded text on one line, and Base64 has no quote
							// characters, so it fits inside the single-quoted JS argument;
							// getBytes uses the platform default charset.
							String strBaseCont = android.util.Base64.encodeToString(mstrUpdateInfo.getBytes(), Base64.NO_WRAP);
							String strSetUpdaeInfo = mstrLoadJs + "('" + strBaseCont + "')";
							mWebView.loadUrl(strSetUpdaeInfo);
						}
					}
	            });
	            Window dialogWindow = mDialog.getWindow();
	            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	            lp.width = (int)(0.85 * myApp.GetWidth());
	            lp.height = mHeight;
	            //设置透明度
	            lp.alpha = 1.0f;
	            dialogWindow.setAttributes(lp);
	            dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
			}
			else
			{
				// Showing the existing dialog fires onShow again, which sends the newly stored
				// update text to the page.
				mDialog.show();
			}
		}


	}
	
	/**
	 * Only hides the dialog and does not call the listener; the dialog is kept for the next
	 * ShowViewDialog.
	 */
	public void CanceDialog() {
		if (mDialog != null) {
			mDialog.cancel();
		}
	}

	public interface  tdxVersionUpdateMsgBoxListener{

		void onClickBtn(int nBtn);
	}
}
