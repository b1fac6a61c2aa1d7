/*
 * Shows a "related information" popup for one security. showDialog builds a rounded dialog and
 * rebuilds its content through InitView each time: a title row with a close icon above a web view
 * that loads a local stock_relations page. Before the page loads, the code and setcode stored by
 * SetZqInfo go to the native side through OnViewNotify. When the page asks to open a native
 * module, its JSON is parsed into setcode, code and name, passed to the OnOpenModuleListener, and
 * the dialog closes. JsTpAns answers page requests by running a JavaScript callback with escaped
 * arguments. Dismissal runs ExitView and then the dismiss listener.
 */
package com.syvitix.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.javaControl.tdxTextView;

import org.json.JSONObject;

//个股资料-关联信息
public class HqggGlDialog extends UIViewBase {

	/**
	 * Created anew by each showDialog and null until the first one, which closeDialog and
	 * ResetDialogHeight check before use.
	 */
	private Dialog mDialog;

	private OnDialogDismissListener mOnDialogDismissListener;

	/**
	 * Code and setcode are only read in initCenterView, so SetZqInfo must be called before
	 * showDialog to reach the page.
	 */
	private String mszCode = "";
	private int mSetcode = 0;
	private int mTitleColor = 0;
	private int mBackColor = 0;
	private int mDivideColor = 0;
	private float mTitleSize = 0.0f;

	private RelativeLayout mTopLayout;
	private tdxTextView mTitleTxt;

	private int mTitleHeight;// 标题高度

	/**
	 * Stays null until initCenterView runs; JsTpAns skips the JavaScript callback while it is
	 * null.
	 */
	private tdxWebView mTdxWebView = null;

	/**
	 * Root container, created once here and reused by every showDialog, which detaches and empties
	 * it before InitView fills it again.
	 */
	private LinearLayout mLayout;
	private OnOpenModuleListener mOnOpenModuleListener;

	private LinearLayout.LayoutParams lp_top;
	private LinearLayout.LayoutParams lp_center;

	/**
	 * Message id that carries the code and setcode in initCenterView.
	 */
	public static final int JAMSG_SETGNINFO = 1;

	public HqggGlDialog(Context context) {
		super(context);
		this.mNativeClass = "CUIHqWebView";
		this.mLayout = new LinearLayout(this.mContext);
		// Sizes and colours are read once at construction, so later theme changes do not reach an
		// existing instance.
		this.LoadXtFontAndEdgeSet();
		this.LoadXtColorSet();
	}

	private void LoadXtFontAndEdgeSet() {
		this.mTitleSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle"));
		// The scaled title height sizes the top row and is also part of the window height in
		// showDialog.
		this.mTitleHeight = (int) (myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight") * myApp.GetVRate());
	}

	private void LoadXtColorSet() {
		this.mTitleColor = myApp.GetTdxColorSetV2().GetGGKColor("Level");
		this.mBackColor = myApp.GetTdxColorSetV2().GetGGKColor("BackColor");
		this.mDivideColor = myApp.GetTdxColorSetV2().GetGGKColor("AxisColor");
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		this.mLayout.setOrientation(LinearLayout.VERTICAL);
		this.mLayout.setBackgroundColor(mBackColor);

		this.mTopLayout = new RelativeLayout(mContext);
		this.lp_top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.mTitleHeight);

		this.lp_center = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The title row is added first and the web view second, so the title sits above the page.
		this.mLayout.addView(this.initTopView(), this.lp_top);
		this.initCenterView();
		return this.mLayout;
	}

	private View initTopView() {
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mTitleTxt = new tdxTextView(this.mContext, 1);
		this.mTitleTxt.setTextColor(this.mTitleColor);
		// The title text uses 90% of the configured size, truncated; e.g. 21.0 gives 18.
		this.mTitleTxt.setTextSize((int) (this.mTitleSize * 0.9));
		this.mTitleTxt.setGravity(Gravity.CENTER);
		this.mTitleTxt.setText("关联信息");
		this.mTopLayout.addView(mTitleTxt, lp_title);

		RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		lp_close.rightMargin = (int) (20 * myApp.GetHRate());
		lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		ImageView img_close = new ImageView(mContext);
		img_close.setImageDrawable(myApp.GetResDrawable("close_dialog"));
		// Closing happens on the first touch event of any kind rather than on a completed click;
		// returning false leaves the event unconsumed.
		img_close.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				closeDialog();
				return false;
			}
		});
		this.mTopLayout.addView(img_close, lp_close);
		return this.mTopLayout;
	}

	private void initCenterView() {
		LinearLayout.LayoutParams lp_web = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Slot 0 holds the code and slot 1 the setcode as text (setcode 1 becomes "1"). They are
		// sent before the web view exists, so the native side has them before the page loads.
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, mszCode);
		param.setTdxParam(1, 3, "" + mSetcode);
		this.OnViewNotify(JAMSG_SETGNINFO, param);
		String szXwUrl = "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/mainhtml/stock/stock_relations.html";

		this.mTdxWebView = new tdxWebView(mHandler, mContext, this, this.nNativeViewPtr, 1);
		mTdxWebView.GetTdxWebViewCtroller()
				.SetOnOpenNativeModuleListener(new tdxWebViewCtroller.OnOpenNativeModuleListener() {
					@Override
					public void OnOpenNativeModule(String tdxFuncName, String tdxFuncParam, String tdxCallBack,
												   String tdxPageID) {
						OnOpenModuleListener listener = mOnOpenModuleListener;
						try {
							if (listener != null) {
								JSONObject jsObj = new JSONObject(tdxFuncParam);
								String theModuleId = jsObj.optString("OpenID");
								// optString returns an empty string for a missing key, so requests
								// without OpenID do nothing.
								if (theModuleId == null || theModuleId.isEmpty()) {
									return;
								}
								String theOpenParam = jsObj.optString("OpenParam");
								// OpenParam is itself JSON text and is parsed a second time.
								// Missing keys default to setcode 1 and empty code and name; e.g.
								// {"ZQCODE":"600000"} yields (1, "600000", ""). Any parse failure
								// falls into the catch, so neither the listener nor the close
								// runs.
								JSONObject theJsonParam = new JSONObject(theOpenParam);
								int nSetcode = theJsonParam.optInt("ZQSETCODE", 1);
								String szCode = theJsonParam.optString("ZQCODE", "");
								String szName = theJsonParam.optString("ZQNAME", "");
								mOnOpenModuleListener.OnOpenModule(nSetcode, szCode, szName);
								// The dialog closes only after the listener has returned.
								closeDialog();
							}
						} catch (Exception e) {

						}
					}
				});
		mTdxWebView.setId(1);
		// Clearing the cache makes each dialog load the page afresh from the local file.
		mTdxWebView.clearCache(true);
		mTdxWebView.loadUrl(szXwUrl);
		this.mLayout.addView(mTdxWebView.GetShowView(), lp_web);
	}

	public void SetZqInfo(int setcode, String code, String name) {
		this.mSetcode = setcode;
		// A null code is stored as an empty string; the name argument is not kept.
		this.mszCode = (code == null ? "" : code);
	}

	@Override
	public View GetShowView() {
		return this.mLayout;
	}

	public void setonDialogDismissClickListener(OnDialogDismissListener l) {
		mOnDialogDismissListener = l;
	}

	/**
	 * Appends a one-line divider scaled by the horizontal rate to the end of mLayout. showDialog
	 * empties mLayout, so a border added before showing is lost.
	 */
	public void addBorderView() {
		LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (1 * myApp.GetHRate()));
		TextView border = new TextView(mContext);
		border.setBackgroundColor(this.mDivideColor);
		mLayout.addView(border, lp_border);
	}

	public void showDialog() {
		RectF rectF = new RectF(0.0f, 0.0f, 0.0f, 0.0f);
		final int rad = myApp.GetValueByVRate(8f);
		// All eight corner radii are the same, giving evenly rounded corners of 8 units scaled by
		// the vertical rate.
		float[] radArr = new float[]{rad, rad, rad, rad, rad, rad, rad, rad};
		RoundRectShape roundRectShape = new RoundRectShape(radArr, rectF, radArr);
		ShapeDrawable bkgDrawable = new ShapeDrawable();
		bkgDrawable.getPaint().setColor(this.mBackColor);
		bkgDrawable.setShape(roundRectShape);

		this.mDialog = new Dialog(this.mContext);
		this.mDialog.setFeatureDrawable(Window.FEATURE_OPTIONS_PANEL, bkgDrawable);
		this.mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// InitView appends to mLayout, so it is detached from the previous window and emptied first.
		if (this.mLayout.getParent() != null)
			((ViewGroup) this.mLayout.getParent()).removeView(this.mLayout);
		this.mLayout.removeAllViews();
		this.mDialog.setContentView(this.InitView(this.mHandler, this.mContext));

		this.mDialog.setCanceledOnTouchOutside(true);
		this.mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// ExitView runs before the external listener is told.
				ExitView();
				if (mOnDialogDismissListener != null)
					mOnDialogDismissListener.OnDismiss();
			}
		});

		Window dialogWindow = this.mDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int) (myApp.GetWidth() * 0.92);
		// Width is 92% of the screen width; height is the title height plus 35% of the screen
		// height. E.g. title 100 and screen height 2000 give 800.
		lp.height = (int) (this.mTitleHeight + (myApp.GetHeight() * 0.35));

		lp.alpha = 1.0f;
		dialogWindow.setAttributes(lp);

		this.mDialog.show();
	}

	/**
	 * Keeps the 92% width but lets the height wrap its content; JsTpAns calls this before each
	 * callback, so the window fits the page after its first answer.
	 */
	public void ResetDialogHeight() {
		if (this.mDialog != null) {
			Window dialogWindow = this.mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (myApp.GetWidth() * 0.92);
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
		}
	}

	public void closeDialog() {
		if (this.mDialog != null)
			this.mDialog.dismiss();
	}

	@Override
	public int JsTpAns(int tdxWebId, String id, int nResult, String szName, String SzCont, String szCallback) {
		// Nothing is sent to the page when there is no callback name or the content is null; 0 is
		// returned in every case.
		if (szCallback == null || szCallback.length() == 0 || SzCont == null)
			return 0;
		// E.g. callback "cb", id "a'b", name "n", result 2, content "x" produce
		// javascript:cb('a\'b','n',2,'x').
		String szJsFunc = "javascript:" + szCallback + "('" + escapeJsString(id) + "','" + escapeJsString(szName) + "',"
				+ nResult + ",'" + escapeJsString(SzCont) + "')";
		if (mTdxWebView != null) {
			ResetDialogHeight();
			mTdxWebView.loadUrl(szJsFunc);
		}
		return 0;
	}

	/**
	 * Escapes each value so it fits inside a single-quoted JavaScript literal within a javascript:
	 * URL. Percent becomes \x25 so URL decoding cannot change it. A null value becomes the text
	 * null, which the caller still wraps in quotes.
	 */
	private static String escapeJsString(String s) {
		if (s == null) {
			return "null";
		}
		StringBuilder sb = new StringBuilder(s.length() + 16);
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '%': sb.append("\\x25"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c); break;
			}
		}
		return sb.toString();
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		// This message closes the dialog; the base onNotify still runs for every message,
		// including this one.
		case 1342177441: {
			this.closeDialog();
			break;
		}
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	public void SetOnOpenModuleListener(OnOpenModuleListener listener) {
		this.mOnOpenModuleListener = listener;
	}

	public interface OnDialogDismissListener {
		public void OnDismiss();
	}

	public interface OnOpenModuleListener {
		public void OnOpenModule(int nSetcode, String szCode, String szName);
	}

}
