/*
 * Decides at startup whether to show a notice, fetches the latest one over the quote session, and
 * shows it either in a native dialog or in a web message box. CheckNotice reads the config
 * switches and either sends QueryNotice at once (web mode) or builds the native layout, which
 * sends the query one second later. The reply comes back through OnHqRec into ResolverContent.
 * That method parses it, skips a notice already dismissed in show-once mode, and hands the content
 * to the chosen display. The dismiss buttons write today's date or the notice id to shared
 * preferences, and IsShowNotice and ResolverContent read those values on the next check.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.Control.tdxWebView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Extends tdxTxInterface so that the session can deliver quote replies to OnHqRec on this
 * instance.
 */
public class tdxMsgNoticeController extends  tdxTxInterface{
	private Context mContext = null;
    private App myApp;
    /**
     * Fetched lazily in CheckNotice; InitView schedules a query only when this is already set.
     */
    private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
    
    /**
     * Root column built by InitView; SetShowInfo treats null as "not built yet".
     */
    private LinearLayout mLayout = null ;
    private tdxTextView mTitle = null ;
    private tdxTextView mTime = null ;
    private tdxTextView mFgx = null ;
    private tdxTextView mTxtCont = null ;
    /**
     * Dialog height in pixels, set in InitView as a fraction of screen height (e.g. 2000 × 0.7 =
     * 1400) and applied in ShowViewDialog.
     */
    private int mHeight = 0 ;
    
    /**
     * Created once on the first portrait ShowViewDialog and reused for every later show and
     * cancel.
     */
    private Dialog mDialog = null;
    
	//WebView
    private tdxWebView mWebView = null;
    
    public static final String HQSESSION = "hqsession";
    public static final String SM_QUERYNOTICE = "SM_QueryNotice";
    private tdxVersionUpdateMsgBox mTheMsgBox;
    
    /**
     * Id of the last parsed notice; stored under NOTICE_MSGID when the user opts out in show-once
     * mode.
     */
    private String szMsgId = "";
    public static final String NOTICE_SHARED = "NOTICE_SHARED";
    public static final String NOTICE_TIME = "NOTICE_TIME";
    public static final String NOTICE_MSGID = "NOTICE_MSGID";
    /**
     * Static, so it is shared across instances; once a dialog has been shown, CheckNotice returns
     * 0 without doing anything.
     */
    public static boolean mbOpen = false;
    private static PopupWindow mPopupWindow = null;
    private static final int NOTICE_WEBVIEW = 1;
    private SharedPreferences mSharedPrefs;
    private int mNoticeType = 0; // 记录方式  0-每天  1-只显示一次（系统公告变更后再提示）
    /**
     * Copied from NOTICEMODE in CheckNotice and read again in ResolverContent to pick the web or
     * native display.
     */
    private int mNoticeMode = 0;
    
    public tdxMsgNoticeController(Context context) {
            mContext = context;
            myApp = (App) mContext.getApplicationContext();
            // Same preferences file that SetRecord and IsShowNotice open again by name.
            mSharedPrefs = myApp.getSharedPreferences(NOTICE_SHARED, Context.MODE_PRIVATE);
    }

    /**
     * Returns 1 when a notice flow was started and 0 when the dialog is already open, notices are
     * disabled, or daily mode finds the notice already dismissed today.
     */
    public int CheckNotice() {
		mNoticeType = myApp.GetQsCfgIntFrame("NOTICETYPE", 0);
		if (!mbOpen) {
			if (myApp.GetQsCfgIntFrame("PHONENOTICE", 0) != 0) { // 启用公告
				// In show-once mode the date check is skipped; duplicates are filtered later by
				// comparing notice ids in ResolverContent.
				if (mNoticeType != 0 || IsShowNotice()) {
					int nRet = 0 ;
					if (mtdxSessionMgrProtocol == null)
						mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
					mNoticeMode = myApp.GetQsCfgIntFrame("NOTICEMODE", 0); //0-行情内部请求  1-web浏览器请求
					if (mNoticeMode == 1) {
						QueryNotice();
					} else {
						InitView(mContext);		
					}
					nRet = 1 ;
					return nRet;
				}
			}
		}		
		return 0 ;
    }
    
    /**
     * Asks for one record from position 0, filtered by the NOCITESTAT config value, and names this
     * object as the receiver of the reply. On a JSONException nothing is sent; the return value is
     * 0 in every case.
     */
    public int QueryNotice(){ // 发送请求
    	tdxJsonIXComm  theJsonIXComm = new tdxJsonIXComm();
		try {
			theJsonIXComm.Add("@POS", "0");
			theJsonIXComm.Add("@COUNT", "1");
			theJsonIXComm.Add("source", "");
			theJsonIXComm.Add("title", "");
			theJsonIXComm.Add("stime", "");
			theJsonIXComm.Add("etime", "");
			theJsonIXComm.Add("stat", myApp.GetQsCfgStringFrame("NOCITESTAT",""));
			theJsonIXComm.Add("content", "");
			mtdxSessionMgrProtocol.SendHqReq("HQREQ_QUERYNOTICE", theJsonIXComm.GetArrayString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0 ;
    }
    
    @Override
    public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String sendMark, Object objRec) {
    	// Only successful replies to the notice request are handled; errors and other function
    	// names are dropped silently.
    	if (nErrFlag == 0) {
			if (szFuncName.equals("HQREQ_QUERYNOTICE")) {
				ResolverContent(szJsonResult);
			}
		}
    }
    
    /**
     * Expects an outer array whose element 0 is a header array [errNo, _, total] and whose element
     * 3 is the record [id, source, title, content, time, ...]. It returns without showing anything
     * on a nonzero errNo, a zero total, or a parse error.
     */
    public void ResolverContent(String szResult) { // 应答处理
    	String szSource  ; 
        String szTitle  ;
        String szContent  ;
        String szTime ;  
		try {
			JSONArray jsArray = new JSONArray(szResult);
			String szHeadInfo = jsArray.optString(0,""); // 应答包头
			JSONArray jsHeadInfo = new JSONArray(szHeadInfo);
			int nErrNo = jsHeadInfo.optInt(0,-1);
			jsHeadInfo.optString(1, "");
			int nTolNums = jsHeadInfo.optInt(2, 0);
			if (nErrNo == 0 && nTolNums != 0) {
				String szMsg = jsArray.optString(3, "");
				JSONArray jsMsg = new JSONArray(szMsg);
				szMsgId  = jsMsg.optString(0, "");
				szSource  = jsMsg.optString(1, "");
				szTitle  = jsMsg.optString(2, "");
				szContent  = jsMsg.optString(3, "");
				szTime = jsMsg.optString(4, "");
				jsMsg.optString(5, "");
				jsMsg.optString(6, "");
			} else {
				return ;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return  ;
		}
		
		String szId = mSharedPrefs.getString(NOTICE_MSGID, "");
		// Show-once check: if the stored id is "A" and the reply's id is "A", nothing is shown; an
		// id of "B" is shown.
		if (mNoticeType == 1 && szId != null && szId.equals(szMsgId)) { // 只提示一次，且消息id一样
				return ; 
		}
		if (mNoticeMode == 1) { // web浏览器请求
			mTheMsgBox = new tdxVersionUpdateMsgBox(mContext);
			// The message box's own buttons are hidden; closing goes through SetNoticeBtn, which
			// calls CanceDialog.
			mTheMsgBox.SetHideBtnFlag(true);
			mTheMsgBox.SetOpenUrl("notice/noticetemplate.html");
			mTheMsgBox.SetLoadJs("javascript:addNotice");
			
			// Escaped text sequences are replaced before single ones, and CRLF before LF. If "\\n"
			// ran first, a "\\r\\n" would leave a stray "\\r" before the <br>.
			String szCont = szContent.replace("\\r\\n", "<br>"); // 换行符转为<br>
			szCont = szCont.replace("\r\n", "<br>");
			szCont = szCont.replace("\\n", "<br>");
			szCont = szCont.replace("\n", "<br>");
			
			mTheMsgBox.ShowViewDialog(szCont, null);
		} else {
			// Time and source are merged into one line before being passed on.
			SetShowInfo(szTitle,szTime+ "   来源:" + szSource,szContent);			
		}
    }
    
    /**
     * Builds the layout if needed and fills the text view, or the web view when there is no text
     * view. It then shows the dialog even if the content is null.
     */
    public void SetShowInfo(String szTitle ,String szTime , String szContent){ // 配置文字
    	if (mLayout == null) {
			InitView(mContext);
		} 

    	if (szContent != null) {
    		if (mTxtCont != null) {
    			mTxtCont.setText(myApp.ConvertJT2FT(szContent));
    		} else if (mWebView != null){
    			SetNoticeData(szContent);
    		}
		}
    	 ShowViewDialog() ;
    }
    
    /**
     * Creates a white web view, loads the local page with the skin colour parameter, and adds it
     * to mLayout, so mLayout must already exist. After each page load finishes, it queries the
     * notice again one second later.
     */
    private void InitNoticeWebview(LayoutParams Params,String szLoadUrl) {
		mWebView = new tdxWebView(myApp.GetHandler(), mContext, null, 0, 0);
		mWebView.SetBackColor(Color.rgb(255, 255, 255));
		mWebView.SetTdxWebViewListener(new tdxWebView.tdxWebViewListener() {
			public void onProgressChanged(int nWebId, int newProgress) {

			}

			public void beginLoadUrl(int nWebId) {
			}

			public void LoadFinished(int nWebId) {
				if (mtdxSessionMgrProtocol != null) {
					new Handler().postDelayed(new Runnable() {
						public void run() {
							QueryNotice();
						}
					}, 1000);
				} 
			}

			@Override
			public void onResetSize(int nWebId, float nHeight) {
			}

			
		});
		mWebView.loadUrl(AddColorUrlParameter("file:///" + szLoadUrl));
		mLayout.addView(mWebView.GetShowView(), Params);
	}
    
    /**
     * Builds the column from top to bottom: title bar (1.2 bar heights), divider, scrollable
     * content, divider, button row (1.1 bar heights). The content height is mHeight minus 2.3 bar
     * heights, so the two bars and the content together make up mHeight (e.g. 1400 − 230 = 1170
     * for a 100px bar).
     */
    public View InitView(Context context){
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mLayout = new LinearLayout(context);
    	mLayout.setOrientation(LinearLayout.VERTICAL);
    	mLayout.setLayoutParams(params);
    	
    	double theHeight = tdxTransfersDataTypeUtil.GetParseDouble(myApp.GetQsCfgStringFrame("NOTICEHEIGHT", "0.7"));
    	// Fractions below 0.01, zero included, fall back to 70% of screen height.
    	if (theHeight < 0.01) {
    		theHeight = 0.7 ;
		}
    	mHeight = (int) (myApp.GetHeight() * theHeight);
    	int nCtrlHeight = myApp.GetTopBarHeight();
    	LayoutParams LP_top = new LayoutParams(LayoutParams.MATCH_PARENT, (int) (1.2 * nCtrlHeight));
    	RelativeLayout topLayout = new RelativeLayout(context);
    	topLayout.setLayoutParams(LP_top);
    	
    	RelativeLayout.LayoutParams LP_title = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    	// One scaled pixel wide divider between the two buttons; LP_topLayout gives both
    	// horizontal dividers one scaled pixel of height.
    	LayoutParams LP_Fgx = new LayoutParams((int)(1 * myApp.GetHRate()), LayoutParams.MATCH_PARENT);
    	LayoutParams LP_cont = new LayoutParams(LayoutParams.MATCH_PARENT, mHeight - (int)(2.3 * nCtrlHeight));
    	LayoutParams LP_topLayout = new LayoutParams(LayoutParams.MATCH_PARENT, (int)(1 * myApp.GetVRate()));
    	
    	mTitle = new tdxTextView(context, 0);
    	mTitle.setTextSize(myApp.GetNormalSize());
    	mTitle.setText(myApp.ConvertJT2FT("公 告")); 
    	
    	mTitle.setGravity(Gravity.CENTER);
    	mTitle.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("TitleTxtColor"));
    	mTitle.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BackColor"));
    	
    	topLayout.addView(mTitle, LP_title);
    	mLayout.addView(topLayout);
    	
    	tdxTextView mtopLine = new tdxTextView(context, 0); 
    	
    	mtopLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
    	
    	mLayout.addView(mtopLine, LP_topLayout);
    	// 内容
		mTxtCont = new tdxTextView(context, 0);
    	mTxtCont.setPadding((int)(12 * myApp.GetHRate()), (int)(10 * myApp.GetHRate()), (int)(8 * myApp.GetHRate()),  (int)(12 * myApp.GetHRate()));
    	mTxtCont.setTextSize((int)(0.8 * myApp.GetNormalSize()));
    	mTxtCont.setText("");
    	mTxtCont.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("ContentTxtColor"));
    	// Lets long notice text scroll inside the fixed content height.
    	mTxtCont.setMovementMethod(ScrollingMovementMethod.getInstance());
    	mTxtCont.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("ContentBackColor"));
    	mLayout.addView(mTxtCont, LP_cont);	
    	
    	if (mtdxSessionMgrProtocol != null) {
			// The notice is requested one second after the view is built; its text arrives later
			// through OnHqRec.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					QueryNotice();
				}
			}, 1000);
		} 
    	 	
    	tdxTextView mcontentLine = new tdxTextView(context, 0);
    	mcontentLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
    	mLayout.addView(mcontentLine, LP_topLayout);
    	//控制按钮布局
    	LinearLayout mBtmLayout = new LinearLayout(context);
    	mBtmLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BackColor"));
    	
    	mBtmLayout.setOrientation(LinearLayout.HORIZONTAL);
      	LayoutParams LP_btm = new LayoutParams(LayoutParams.MATCH_PARENT,(int) (1.1*nCtrlHeight));
      	mBtmLayout.setLayoutParams(LP_btm);
    	LayoutParams LP_BtmLeft = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1);
    	LP_BtmLeft.setMargins(0,0,1,0);
    	
    	LayoutParams LP_BtmRight = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,1);
    	
    	tdxTextView btmLeftTextView = new tdxTextView(context, 0);
    	btmLeftTextView.setTextSize((int)(0.9 * myApp.GetNormalSize()));
    	
    	String btmText = "<u>今日不再提醒</u>";
    	// In show-once mode the label means "don't remind again" instead of "not again today".
    	if (mNoticeType == 1) {
    		btmText = "<u>不再提醒</u>";
		}
    	btmLeftTextView.append(Html.fromHtml(myApp.ConvertJT2FT(btmText)));
    	btmLeftTextView.setGravity(Gravity.CENTER);
    	btmLeftTextView.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor1"));
    	
    	btmLeftTextView.SetCommboxFlag(true);
    	btmLeftTextView.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// In daily mode, today's date is saved, so IsShowNotice returns false until the
				// date changes.
				if (mNoticeType == 0) {
					SetRecord(true);
				}
				if (mDialog != null) {
					mDialog.cancel();
				}
				
				// In show-once mode the current notice id is saved, so ResolverContent skips a
				// reply with the same id.
				if (mNoticeType == 1) {
				    if (mSharedPrefs != null) {
				    	Editor editor = mSharedPrefs.edit();
						editor.putString(NOTICE_MSGID, szMsgId);
						editor.commit();
					}
				}
			}
		});
    	
    	tdxTextView mBtmLine = new tdxTextView(context, 0);
    	mBtmLine.setBackgroundColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("DivideColor"));
    	
    	tdxTextView okBtn = new tdxTextView(context, 0);
    	okBtn.setTextSize((int)(0.9 * myApp.GetNormalSize()));
    	okBtn.append(Html.fromHtml(myApp.ConvertJT2FT("<u>确定</u>")));
    	okBtn.setGravity(Gravity.CENTER);
    	okBtn.setTextColor(myApp.GetTdxColorSetV2().GetNoticeBoxColor("BtnTxtColor2"));
    	
    	okBtn.SetCommboxFlag(true);
    	// Closes only; nothing is saved, so a later check can show the same notice again.
    	okBtn.setOnClickListener(new OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				if (mDialog != null) {
					mDialog.cancel();
				}
			}
		}); 
    	
    	mBtmLayout.addView(btmLeftTextView,LP_BtmLeft);
    	mBtmLayout.addView(mBtmLine,LP_Fgx);
    	mBtmLayout.addView(okBtn,LP_BtmRight);
    	
    	mLayout.addView(mBtmLayout);
		return mLayout;
	}
    
    /**
     * BtnType 0 means opt out: it always saves today's date, and in show-once mode it also saves
     * the notice id. Any type then closes both the message box and the native dialog.
     */
    public void SetNoticeBtn(int BtnType){
    	if (BtnType == 0) {
    		SetRecord(true);
    		if (mNoticeType == 1 && mSharedPrefs != null) {
    			Editor editor = mSharedPrefs.edit();
    			editor.putString(NOTICE_MSGID, szMsgId);
    			editor.commit();
    		}
		}
    	
    	if (mTheMsgBox != null) {
    		mTheMsgBox.CanceDialog();
		} 
    	
    	if (mDialog != null) {
    		mDialog.cancel();
		}
    	
    }

    
	/**
	 * Appends the current skin's web colour: "a.html" becomes "a.html?color=c" and "a.html?x=1"
	 * becomes "a.html?x=1&color=c". URLs with "javascript:" or an existing "color=" are returned
	 * unchanged, and null or empty input gives "".
	 */
	public String AddColorUrlParameter(String szUrl){ // 追加配色参数
		if (szUrl != null && szUrl.length() >= 1) {
			if (szUrl.contains("javascript:") || szUrl.contains("color=")) {
				return szUrl;			
			} else if (szUrl.contains("?")) {
				szUrl = szUrl + "&color=" + myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
			} else {
				szUrl = szUrl + "?color=" + myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
			}
		} else {
			szUrl = "";
		}
		return szUrl;
	}
	
	/**
	 * Needs mWebView to exist; the content is passed to the page's addNotice function.
	 */
	private void SetNoticeData(String text) {
		
		String szCont = text.replace("\\r\\n", "<br>"); // 换行符转为<br>
		szCont = szCont.replace("\r\n", "<br>");
		szCont = szCont.replace("\\n", "<br>");
		szCont = szCont.replace("\n", "<br>");
		
		//屏蔽'
		if (szCont.contains("'")) {
			// The content sits inside a single-quoted JavaScript string, so a ' would end the
			// literal early; each one becomes a double quote.
			szCont = szCont.replaceAll("'", "\"");
		}
		
		String strSetText = "javascript:addNotice('" + szCont + "')";
		mWebView.loadUrl(strSetText);
	}
	
    /**
     * Stores today's date as yyyy-MM-dd in the device time zone when bTs is true, or an empty
     * string, which makes IsShowNotice return true again.
     */
    public void SetRecord(boolean bTs){ // 记录日期
    	Date date = new Date();
    	SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
    	String szTime = sdFormat.format(date);
    	
    	SharedPreferences sharedPrefs = myApp.getSharedPreferences(NOTICE_SHARED, Context.MODE_PRIVATE);
    	Editor editor = sharedPrefs.edit();
    	if (bTs) {
			editor.putString(NOTICE_TIME, szTime);
		} else {
			editor.putString(NOTICE_TIME, "");
		}
    	editor.commit();
    }
    
    /**
     * Returns true unless the stored date equals today's formatted date; a missing key, an empty
     * value or yesterday's date all give true.
     */
    public boolean IsShowNotice(){ // 判断是否要显示
    	boolean bShow = false;
    	Date date = new Date();
    	SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-MM-dd");
    	String szTime = sdFormat.format(date);
    	
    	SharedPreferences sharedPrefs = myApp.getSharedPreferences(NOTICE_SHARED, Context.MODE_PRIVATE);
    	String szGetTime = sharedPrefs.getString(NOTICE_TIME, "");
    	
    	if (!szTime.equals(szGetTime)) {
    		bShow = true;
		}
    	return bShow ;
    }
    
    public void ShowViewDialog() {
    	// In landscape nothing is shown and mbOpen stays false, so a later CheckNotice can try
    	// again.
    	if (myApp.IsPortrait()) {
    		if (mDialog == null) {
                mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
                mDialog.setContentView(mLayout);
                // Only the buttons can close it; a touch outside does nothing.
                mDialog.setCanceledOnTouchOutside(false);
                mDialog.setOnCancelListener(new OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                
                Window dialogWindow = mDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                // 85% of screen width, and the height computed in InitView.
                lp.width = (int) (0.85 * myApp.GetWidth());
                lp.height = mHeight;
                lp.alpha = 1.0f;// 透明度

                dialogWindow.setAttributes(lp);
                // A ColorDrawable(0) is fully transparent, so the layout's own colours form the
                // visible box.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    		}
            
            mDialog.show();
            // From this point CheckNotice returns 0 for every instance.
            mbOpen = true;
		}
	}
}
