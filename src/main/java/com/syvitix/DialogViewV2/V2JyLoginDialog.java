/*
 * Builds and runs the trade-login screen, either as a full-screen page or as a smaller popup
 * dialog, chosen by configuration or by a constructor flag. showDialog calls InitView, which
 * creates the labelled input rows and hands them to AddView to stack into one vertical layout. A
 * login controller, named in the constructor, handles row clicks and the OK button, and pushes
 * data back in two ways: onNotify carries the account, account type, broker and branch, and
 * SetViewInfo carries login progress. SetViewInfo locks the button, shows a loading dialog and, on
 * success, runs LoginSuc and CloseDialog to start any after-login action. A local four-digit
 * captcha is made here and checked before the controller is asked to log in.
 */
package com.syvitix.DialogViewV2;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxIntentProcess;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.tdxWebView;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.TextCheckBox;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxTextLabel;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.javaControlV3.BubbleLayout;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.javaControlV3.V3JylxAdapter;
import com.syvitix.javaControlV3.V3tdxEditLabelBySys;
import com.syvitix.jyView.UIJyChooseAccountView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.webviewV2.tdxWebViewV2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on V2JyBaseView for myApp, mContext, mHandler, mV2JyViewCtroller, mJyMainView and
 * mLayoutBottom, and for the root RelativeLayout its InitView returns; the overrides below handle
 * this view's own ids and messages first and pass the rest to the base class.
 */
public class V2JyLoginDialog extends V2JyBaseView {

	/**
	 * Callback for login progress; in this class only LoginSuc calls it, passing "log_suc" before
	 * the dialog is closed.
	 */
	public interface OnJyListener
	{
		public void OnProcessJy(String theProcessType);
	}

	/**
	 * Called from the dialog's dismiss listener in showDialog, after ExitView has already cleared
	 * the static open flag.
	 */
	public interface OnJyDialogDismissListener
	{
		public void OnJyDialogDismiss();
	}

	/**
	 * Set only by showDialog; while it is null, CloseDialog sends a handler message instead of
	 * dismissing, and the "dismissdlg" step in SetViewInfo skips the dismiss.
	 */
	private Dialog mDialog = null;
	/**
	 * Stored as given by setBundleData, possibly null; openChooseAccountDlg reads "FundAccount"
	 * from it, and the after-login code writes extra keys into this same Bundle before sending it
	 * on.
	 */
	private Bundle mParamData;

	private tdxTextLabel m_TextLabelYyb = null;
	private tdxTextLabel m_TextLabelXzqs = null;

	private tdxTextLabel m_TextLabelZhlx = null;
	private V3tdxEditLabelBySys m_EditLabelYhm = null;
	private V3tdxEditLabelBySys m_EditLabelMm = null;
	private V3tdxEditLabelBySys m_EditLabelYzfs = null;
	private tdxZdyTextView			mOkBtn = null;

	/**
	 * Created only by CreateTxmmItem, which AddView calls only when mUseTxmmFlag > 0; otherwise it
	 * stays null, which is why GetCtrlStrById and GetCtrlStrByView test it before use.
	 */
	private V3tdxEditLabelBySys m_EditLabelTxMm = null;
	/**
	 * Layout params shared by the captcha row; a height of 0 hides the row and makes CheckYzm skip
	 * the check, and ResetEditLabelYzfs sets the height back to mCtrlHeight to show the row again.
	 */
	private LinearLayout.LayoutParams mYzfslayout = null;

	private V3JylxAdapter m_JyAdapter;
	/**
	 * Holds the four-digit string shown on the captcha row's button; CheckYzm compares the typed
	 * text with it, and each InitYzm replaces it.
	 */
	private String m_StrYzm = null; 		//当前验证码
	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;

	/**
	 * Preset login account from the "yhxxdlzh" bundle key; in popup mode a non-empty value makes
	 * IsDlzhUseful true, which drops the broker, account-type and branch rows from AddView.
	 */
	private String 	mstrDLZH = "";
	/**
	 * Trade type from the "yhxxdlfs" bundle key; it picks the selected entry of the trade-type
	 * list, the quick-login title and the icon from GetJylxDrawable.
	 */
	private int 		mHostType = 0;
	private int 		mTitleHeight;
	private int 		mBottomHeight;
	private int 		m_DialogHeight = 0;
	/**
	 * True from "log_ing" until "log_err"; while it is set, OK clicks are ignored and onNotify
	 * returns at once for message 0x500000AA without passing it to the base class.
	 */
	private boolean	mbLockLog = false;
	/**
	 * Trade type at the moment the view was opened; CloseDialog starts the after-login action only
	 * when the logged-in user's host type still equals it.
	 */
	private int 		mInitHostType = 0;
	private int 		mTitleColor = 0;
	private int			mBackColor = 0;
	private int 		mBackColor2 = 0;
	private int 		mConfirmTxtColor = 0;
	private int			mContentColor = 0;
	private int 		mDivideColor = 0;
	private int 		mHintColor = 0;
	private int 		mClickTxtColor = 0;

	private float 		mTitleSize = 0;
	private float 		mBottomTxtSize = 0;
	private float 		mContentSize = 0;
	private int 		mCtrlHeight = 0;
	private int 		mLREdge = 0;
	private OnJyListener 	mOnJyListener = null;
	/**
	 * From the "loginaction" bundle key; 0 means a normal login (IsNormalLogin), and 16 in popup
	 * mode means quick login, with a fixed title and a read-only account field.
	 */
	private int				mLoginAction = 0;
	private OnJyDialogDismissListener 	mJyDialogDismissListener = null;
	/**
	 * The first constructor derives this from JYLOGINMODE and the second takes it from its
	 * argument; it then picks the size and colour sets, the dialog style, which top bar is used
	 * and the margins of many rows.
	 */
	private boolean		mbFullScreenMode = true;
	/**
	 * Mirrors mbFullScreenMode in both constructors: full-screen rows use icon labels and popup
	 * rows use text labels.
	 */
	private boolean		mbUseImageLabel = false;
	private String 		mstrLoginedAction = "";
	private String		mstrLoginedParam = "";
	/**
	 * Set once by LoginSuc; it blocks a second success run, stops vitualExitView from reaching the
	 * base class, and is required by CloseDialog before any after-login message is sent.
	 */
	private boolean 	mbLoginSuc = false;
	/**
	 * Loading dialog shown on "log_ing" and cancelled on "log_err", "log_suc" and "dismissdlg";
	 * keyboard checking is switched off for it in both constructors.
	 */
	private tdxLoadingDialog mTdxSsggLoginDialog = null;
	/**
	 * Static, so it is shared by every instance: any constructor sets it to true and any ExitView
	 * sets it to false, whichever instance runs last.
	 */
	private static boolean mJyDialogOpenFlag = false;
	/**
	 * Stays -1 until setBundleData, which reads it with a default of 0; a value of 1 makes
	 * getJyLxListView show only the current trade type, with no click handling.
	 */
	private int mSwitchFlag = -1;

	/**
	 * From JYLOGINMMTYPE; when it is 0 in AB mode, the trade password field and the communication
	 * password field both take numeric input only.
	 */
	private int mJyLoginMmType = 0;
	/**
	 * True when JYLOGINHIDEKEYBOARD is 0; it only gates the app's own keyboard for tdxEditText
	 * fields, since the system input method path in onNotify ignores it.
	 */
	private boolean mbAutoShowKeyBoard;
	/**
	 * From SEGMENTSHOWTABLE, with a default of 1; in full-screen mode, 0 puts the trade-type
	 * switch into the top bar, and any other value shows a plain title there and adds the switch
	 * as its own row.
	 */
	private int mCfgTopViewMode;

	/**
	 * Read through CheckJyzhBd; AddView sets it to false when no bound-phone row is shown,
	 * initAccountProtection sets it back to true when the remember-account box exists, and both
	 * widgets toggle it later.
	 */
	private boolean mbAgree = true;
	/**
	 * From USETXMM, read only by the first constructor; a value above 0 makes AddView add the
	 * communication-password row.
	 */
	private  int 	mUseTxmmFlag = 0;

	/**
	 * On/off state (0 or 1) of the communication-password switch; it is pushed to the controller
	 * when the row is built and on every toggle.
	 */
	private int mSelUseTxmmFlag = 0;
	/**
	 * A string of single characters: GotoQqSdxCheck skips the check page when the third character
	 * of the account data is found in it; the first constructor defaults it to "0" and the second
	 * leaves it empty.
	 */
	private String mCfgQQCheckPc = "";
	/**
	 * Word placed into the account and password hints and the password label, from JYLOGINLABELSTR
	 * with a default of "交易".
	 */
	private String mCfgStrLabel;

	/**
	 * Mode comes from configuration; mbFullScreenMode must be set before LoadXtFontAndEdgeSet and
	 * LoadXtColorSet, because both branch on it.
	 */
	public V2JyLoginDialog(Context context)
	{
		super(context);
		SetJyViewCtroller("V2JyLoginViewCtroller");
		mTdxSsggLoginDialog = new tdxLoadingDialog(context);
		mTdxSsggLoginDialog.SetCheckKeyBoard(false);

		// A JYLOGINMODE of 0, the default, selects full-screen mode; any other value selects the
		// popup dialog.
		int nLoginFlag =  myApp.GetQsCfgIntFrame("JYLOGINMODE", 0);
		mCfgStrLabel =  myApp.GetQsCfgStringFrame("JYLOGINLABELSTR", "交易");

		if(nLoginFlag == 0)
			mbFullScreenMode = true;
		else
			mbFullScreenMode = false;

		if(mbFullScreenMode == true)
			mbUseImageLabel = true;
		else
			mbUseImageLabel =false;

		mJyDialogOpenFlag = true;
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
		mUseTxmmFlag = myApp.GetQsCfgIntFrame("USETXMM", 0);
		mCfgQQCheckPc = myApp.GetQsCfgStringFrame("QQLOGIN_CHECK_PC", "0");
	}

	/**
	 * Mode comes from the caller; unlike the first constructor this one does not read USETXMM or
	 * QQLOGIN_CHECK_PC, so no communication-password row is added and mCfgQQCheckPc stays empty.
	 */
	public V2JyLoginDialog(Context context, boolean bFullMode)
	{
		super(context);
		mCfgStrLabel =  myApp.GetQsCfgStringFrame("JYLOGINLABELSTR", "交易");
		mbFullScreenMode = bFullMode;

		SetJyViewCtroller("V2JyLoginViewCtroller");


		if(mbFullScreenMode == true)
			mbUseImageLabel = true;
		else
			mbUseImageLabel =false;

		mJyDialogOpenFlag = true;
		mTdxSsggLoginDialog = new tdxLoadingDialog(context);
		mTdxSsggLoginDialog.SetCheckKeyBoard(false);

		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
	}

	/**
	 * Reports the static flag kept by the constructors and ExitView, not whether a dialog window
	 * is actually on screen.
	 */
	public static boolean IsJyLoginOpened()
	{
		return mJyDialogOpenFlag;
	}

	/**
	 * Asks the base class for the "gettradenum" value; a null or non-numeric reply is caught and
	 * gives 0, and AddView shows the broker row only when this returns more than 1.
	 */
	public int GetTolTradeNum()
	{
		tdxCallBackMsg theMsg = new tdxCallBackMsg("gettradenum");
		String szNum = GetJsonInfo(theMsg.GetMsgString());
		int nTradeNum = 0;
		try {
			nTradeNum = Integer.parseInt(szNum);
		}catch (Exception e)
		{

		}
		return nTradeNum;
	}

	/**
	 * Converts the host type to the controller's mask form before the "gettradenumbyhosttype"
	 * query; it falls back to 0 the same way as GetTolTradeNum.
	 */
	public int GetTradeNumByHostType(int nHostType)
	{
		int mHostTypeMark = V2JyLoginViewCtroller.ConverHosttypeMask(nHostType);
		tdxCallBackMsg theMsg = new tdxCallBackMsg("gettradenumbyhosttype");
		theMsg.SetParam(mHostTypeMark);
		String szNum = GetJsonInfo(theMsg.GetMsgString());
		int nTradeNum = 0;
		try {
			nTradeNum = Integer.parseInt(szNum);
		}catch (Exception e)
		{

		}
		return nTradeNum;
	}

	/**
	 * In both modes the title height is 0.67 of the message-box TitleHeight times VRate,
	 * truncated; for example, 120 at a rate of 1.0 gives 80. Full-screen mode takes the button and
	 * row heights from the JYLogin Space2 edge, while popup mode uses message-box sizes and 90% of
	 * the app's control height.
	 */
	private void LoadXtFontAndEdgeSet()
	{
		mTitleSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle"));
		mTitleHeight = (int)(0.67*myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight")*myApp.GetVRate());

		if(mbFullScreenMode)
		{
			mBottomHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Space2"));
			mCtrlHeight = mBottomHeight;

			mContentSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Font"));
			mBottomTxtSize = mContentSize;

			mLREdge = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Edge"));
		}
		else
		{
			mBottomTxtSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontBottonTxt"));
			mBottomHeight = (int)(myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight")*myApp.GetVRate());

			mContentSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt"));

			mCtrlHeight = (int)(0.9f*myApp.GetCtrlHeight());
		}
	}

	/**
	 * Full-screen mode uses the TradeLogin2 colours, with separate page (mBackColor2) and input
	 * (mBackColor) backgrounds; popup mode uses message-box colours, makes both backgrounds equal
	 * and leaves mClickTxtColor at 0, as initExBtn runs only in full-screen mode.
	 */
	private void LoadXtColorSet()
	{
		mTitleColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtTitleColor");

		if(mbFullScreenMode)
		{
			mBackColor2 = myApp.GetTdxColorSetV2().GetTradeLogin2Color("BackColor");
			mBackColor = myApp.GetTdxColorSetV2().GetTradeLogin2Color("InputBackColor");
			mDivideColor = myApp.GetTdxColorSetV2().GetTradeLogin2Color("DivideColor");
			mContentColor = myApp.GetTdxColorSetV2().GetTradeLogin2Color("TxtColor");
			mHintColor = myApp.GetTdxColorSetV2().GetTradeLogin2Color("SubTxtColor");
			mConfirmTxtColor = myApp.GetTdxColorSetV2().GetTradeLogin2Color("BtnLoginTxt");

			mClickTxtColor =myApp.GetTdxColorSetV2().GetTradeLogin2Color("CtrlTxtColor");
		}

		else
		{
			mBackColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");

			mConfirmTxtColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtOKColor");

			mContentColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor");

			mDivideColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("DivideColor");
			mHintColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtNoteColor");
			mBackColor2 = mBackColor;
		}


	}

	/**
	 * A divider line one scaled unit high in mDivideColor, wrapped in a RelativeLayout; AddView
	 * adds one scaled unit to its height total for each divider.
	 */
	public View GetBorderView() {
		RelativeLayout layout = new RelativeLayout(mContext);

		LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,myApp.GetValueByVRate(1.0f));

		TextView border = new TextView(mContext);
		border.setBackgroundColor(mDivideColor);
		layout.addView(border, lp_border);
		return layout;
	}

	/**
	 * nSpace is scaled by GetValueByVRate; top spacers take the top-bar colour in full-screen mode
	 * or mBackColor in popup mode, and other spacers are filled with the divider colour.
	 */
	public View GetSpaceView(int nSpace,boolean bTop) {
		RelativeLayout layout = new RelativeLayout(mContext);

		LinearLayout.LayoutParams lp_space = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,myApp.GetValueByVRate(nSpace));

		layout.setLayoutParams(lp_space);
		if(bTop)
		{
			if(mbFullScreenMode)
				layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
			else
				layout .setBackgroundColor (mBackColor);
		}
		else
			layout .setBackgroundColor (mDivideColor);

		return layout;
	}

	/**
	 * Fixed, non-switchable title for quick login: the description of mHostType followed by "登录"
	 * ("login").
	 */
	private tdxZdyTextView QuickTopView()
	{
		tdxZdyTextView textView = new tdxZdyTextView(mContext);
		textView.setTextAlign(4352);
		textView.SetCommboxFlag(true);
		textView.setText(V2JyLoginViewCtroller.GetJyLxSmByJylx(mHostType) + "登录");
		textView.setTextSize(mTitleSize);
		textView.setTextColor(mTitleColor);

		textView.setBackgroundColor(mBackColor);
		return textView;
	}

	/**
	 * Popup top bar: a 200-unit centre slot holds either the quick-login title or the switchable
	 * trade-type list, and a square area mTitleHeight wide on the right holds the close icon.
	 */
	private View InitTopView() {
		int nWidth = myApp.GetValueByVRate(200);
		RelativeLayout topLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(
				nWidth, mTitleHeight);
		lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);

		if(IsQuickLogin())
		{
			topLayout.addView(QuickTopView(), lp_title);
		}
		else
		{
			topLayout.addView(getJyLxListView(nWidth), lp_title);
		}
		RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);
		lp_close.rightMargin = myApp.GetValueByVRate(20);
		lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		ImageView closeBtn = new ImageView(mContext);
		closeBtn.setImageDrawable(myApp.GetResDrawable("close_dialog"));

		RelativeLayout layoutClose = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(mTitleHeight, mTitleHeight);
		lpView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		layoutClose.addView(closeBtn, lp_close);

		// The listener sits on the whole square area, not only on the icon, so a tap anywhere in
		// it closes the dialog.
		layoutClose.setOnClickListener(new View.OnClickListener() { 

			@Override
			public void onClick(View arg0) { 
				CloseDialog();
			} 
		}); 
		topLayout.addView(layoutClose,lpView);


		if(mbFullScreenMode)
			topLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));

		return topLayout;
	}

	/**
	 * Full-screen top bar: a left "取消" (cancel) area asks the intent process to handle a back
	 * press, when there is one, and then closes; the centre shows the switch or a title, depending
	 * on mCfgTopViewMode.
	 */
	private View initFullScreenTopView() {
		int nWidth = myApp.GetValueByVRate(150);
		RelativeLayout topLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(
				nWidth, mTitleHeight);
		lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);

		tdxTextView mTitleText = new tdxTextView(mContext, 1);
		mTitleText.setText(myApp.ConvertJT2FT("交易登录"));
		mTitleText.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
		mTitleText.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font")));

		// initJySwitchView builds a new adapter into m_JyAdapter, so the two full-screen adapter
		// calls below must come after it.
		if(mCfgTopViewMode == 0)
		{
			lp_title.width = myApp.GetValueByVRate(200);
			topLayout.addView(initJySwitchView(), lp_title);
			m_JyAdapter.SetFullScreenMode();
			m_JyAdapter.SetUnSwitchableTxtColor(myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor"));
		}
		else
		{
			topLayout.addView(mTitleText, lp_title);
		}
		RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, mTitleHeight);

		tdxTextView cancelText = new tdxTextView(mContext, 1);
		lp_close.leftMargin = myApp.GetValueByVRate(10);
		cancelText.setText(myApp.ConvertJT2FT("取消"));
		cancelText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		cancelText.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("CtrlTxtColor"));
		cancelText.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("FontEdit")));

		RelativeLayout layoutClose = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(100), mTitleHeight);
		lpView.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

		layoutClose.addView(cancelText, lp_close);

		layoutClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// getTdxIntentProcess(null) is fetched twice; the second result is the one whose
				// processKeyBack runs.
				if(tdxIntentProcess.getTdxIntentProcess(null) != null){
					tdxIntentProcess.getTdxIntentProcess(null).processKeyBack();
				}
				CloseDialog();
			}
		});
		topLayout.addView(layoutClose,lpView);


		if(mbFullScreenMode)
			topLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));

		return topLayout;
	}

	/**
	 * Wraps the trade-type list in a centred 200-unit slot; HIDETRADETYPE = 1 hides the list with
	 * GONE but keeps its container, so the space stays.
	 */
	private View initJySwitchView() {
		int nWidth = myApp.GetValueByVRate(200);
		RelativeLayout topLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams(nWidth, mTitleHeight);
		lp_title.addRule(RelativeLayout.CENTER_IN_PARENT);
		View view = getJyLxListView(nWidth);
		if(myApp.GetQsCfgIntFrame("HIDETRADETYPE", 0) == 1)
		{
			view.setVisibility(View.GONE);
		}
		topLayout.addView(view, lp_title);
		return topLayout;
	}

	/**
	 * Every call makes a new adapter and stores it in m_JyAdapter, so the field refers to the list
	 * built last. When mSwitchFlag is 1, the adapter gets a single entry for the current type,
	 * with no width and no click listener; otherwise no list is set here, and clicks change the
	 * selection.
	 */
	private View getJyLxListView(int width) {
		m_JyAdapter = new V3JylxAdapter(mHandler, mContext,this);
		tdxHorizontalListViewV2 listview = new tdxHorizontalListViewV2(mContext,mHandler);

		if(mSwitchFlag == 1){
			//只显示当前交易类型，不可切换
			ArrayList<JyLx> jylxArr = new ArrayList<JyLx>();
			JyLx jyLx1 = new JyLx(tdxV2QsTradeInfo.GetHosttypeJylxStr(mHostType), 0);
			jylxArr.add(jyLx1);
			m_JyAdapter.setJylxArr(jylxArr);
		}else{
			m_JyAdapter.SetWidth(width);
			listview.setBackgroundColor(mBackColor);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					m_JyAdapter.SetSelectedNo(arg2);
				}
			});
		}
		// Applied in both branches, so the current trade type is highlighted whether or not
		// switching is allowed.
		m_JyAdapter.SetSelectedNoByJylx(mHostType);

		m_JyAdapter.SetTxtColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor_Sel"), myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor"));
		m_JyAdapter.SetTxtSize(mTitleSize);

		listview.setAdapter(m_JyAdapter);
		return listview;
	}

	/**
	 * Full-screen mode gives the OK button a drawable background, white text and 10-unit side
	 * margins; popup mode uses the configured confirm text colour on mBackColor, with only the
	 * 2-unit top margin.
	 */
	private View InitBottomView() {
		RelativeLayout bottomLayout = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mBottomHeight);
		lp_btn.setMargins(0, myApp.GetValueByVRate(2), 0, 0);
		lp_btn.addRule(RelativeLayout.CENTER_IN_PARENT);

		mOkBtn = new tdxZdyTextView(mContext);
		mOkBtn.setTextAlign(4352);
		mOkBtn.SetCommboxFlag(true);
		mOkBtn.setText("交易登录");
		mOkBtn.setTextSize(mBottomTxtSize);

		if(mbFullScreenMode)
		{
			mOkBtn.setBackgroundDrawable(myApp.GetResDrawable("jy_login_btn"));
			int nHMagin = myApp.GetValueByVRate(10);
			lp_btn.setMargins(nHMagin, myApp.GetValueByVRate(2), nHMagin, 0);
			mOkBtn.setTextColor(0xffffffff);
		}
		else
		{
			mOkBtn.setTextColor(mConfirmTxtColor);
			mOkBtn.setBackgroundColor(mBackColor);
		}


		// The click runs ProcessBtnOk, which checks the captcha before the controller is asked to
		// log in.
		mOkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//登录进行中时不再响应
				if(mbLockLog == false)
					ProcessBtnOk();
			}
		});
		bottomLayout.addView(mOkBtn, lp_btn);
		return bottomLayout;
	}

	/**
	 * Host type 1 and 4 have their own images, and any other value keeps "jylx_pt"; the bounds of
	 * 50x25 scaled units are set so the drawable can be placed inside the account text field for
	 * quick login.
	 */
	public Drawable GetJylxDrawable()
	{
		Drawable jylxDrawable = myApp.GetResDrawable("jylx_pt");
		if(mHostType == 1)
		{
			jylxDrawable = myApp.GetResDrawable("jylx_xy");
		}
		else if (mHostType == 4)
		{
			jylxDrawable = myApp.GetResDrawable("jylx_qq");
		}
		jylxDrawable.setBounds(0, 0, myApp.GetValueByVRate(50), myApp.GetValueByVRate(25));
		return jylxDrawable;
	}

	/**
	 * The three config reads come first because the rows built below depend on them. Each row is
	 * created and styled, AddView stacks them into mJyMainView, and the base bottom layout is
	 * removed because the OK button now sits in the stack. The controller is then told the views
	 * exist, and any FundAccount list is offered last.
	 */
	@Override
	public View InitView(Handler ahandler, Context context) {

		mJyLoginMmType =  myApp.GetQsCfgIntFrame("JYLOGINMMTYPE", 0);
		mCfgTopViewMode = myApp.GetQsCfgIntFrame("SEGMENTSHOWTABLE", 1);
		mbAutoShowKeyBoard = myApp.GetQsCfgIntFrame("JYLOGINHIDEKEYBOARD", 0) == 0;

		int nLabelWidth = myApp.GetValueByVRate(85);

		if(mbUseImageLabel)
			nLabelWidth = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("IconX"));

		int nLabelHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("IconY"));

		RelativeLayout layout = (RelativeLayout)super.InitView(ahandler, context);
		layout.setBackgroundColor(mBackColor2);

		m_TextLabelXzqs=new tdxTextLabel(ahandler,context);
		// Ids 0x2001 to 0x2006 are what the controller's onViewClick, GetCtrlStrById and
		// GetCtrlStrByView receive, and ProcessTdxEditChange matches the account row's id.
		m_TextLabelXzqs.setId(0x2006);
		m_TextLabelXzqs.SetStyle(3, myApp.GetValueByVRate(25));

		if(mbUseImageLabel)
		{
			m_TextLabelXzqs.SetImage("img_label_yyb");
			m_TextLabelXzqs.SetLabelHeight(nLabelHeight);
		}
		else
		{
			m_TextLabelXzqs.SetLabelTxt("选择券商");
			m_TextLabelXzqs.SetLabelTxtColor(mHintColor);
		}



		m_TextLabelXzqs.SetLabelWidth(nLabelWidth);
		m_TextLabelXzqs.SetTextHintColor(mHintColor); 
		m_TextLabelXzqs.SetBtnImage("img_zk"); 
		m_TextLabelXzqs.SetText("");  
		m_TextLabelXzqs.SetDivideColor(mBackColor);  
		m_TextLabelXzqs.SetTextColor(mContentColor) ;
		m_TextLabelXzqs.SetLayoutBackgroundColor(mBackColor);
		m_TextLabelXzqs.SetTextHint( myApp.ConvertJT2FT("请选择券商"));
		m_TextLabelXzqs.SetOnTextLabelBtnClickListener(new tdxTextLabel.OnTextLabelBtnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mV2JyViewCtroller != null)
					mV2JyViewCtroller.onViewClick(arg0);
			}
		});

		m_TextLabelYyb=new tdxTextLabel(ahandler,context);
		m_TextLabelYyb.setId(0x2001);
		m_TextLabelYyb.SetStyle(3, myApp.GetValueByVRate(25));

		if(mbUseImageLabel)
		{
			m_TextLabelYyb.SetImage("img_label_yyb");
			m_TextLabelYyb.SetLabelHeight(nLabelHeight);
		}
		else
		{
			m_TextLabelYyb.SetLabelTxt("营  业  部");
			m_TextLabelYyb.SetLabelTxtColor(mHintColor);
		}



		m_TextLabelYyb.SetLabelWidth(nLabelWidth);
		m_TextLabelYyb.SetTextHintColor(mHintColor); 
		m_TextLabelYyb.SetBtnImage("img_zk"); 
		m_TextLabelYyb.SetText("");  
		m_TextLabelYyb.SetDivideColor(mBackColor);
		m_TextLabelYyb.SetTextColor(mContentColor) ;
		m_TextLabelYyb.SetLayoutBackgroundColor(mBackColor);
		m_TextLabelYyb.SetTextHint( myApp.ConvertJT2FT("请选择营业部"));
		m_TextLabelYyb.SetOnTextLabelBtnClickListener(new tdxTextLabel.OnTextLabelBtnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mV2JyViewCtroller != null)
					mV2JyViewCtroller.onViewClick(arg0);
			}
		});

		// With DLXZYYB at its default of 0, the branch row is hidden through GONE even though
		// AddView may still add it.
		if (myApp.GetQsCfgIntFrame("DLXZYYB", 0) == 0) {
			m_TextLabelYyb.GetShowView().setVisibility(View.GONE);
		}

		m_TextLabelZhlx=new tdxTextLabel(ahandler,context);
		m_TextLabelZhlx.setId(0x2004);
		m_TextLabelZhlx.SetStyle(3, myApp.GetValueByVRate(25));

		if(mbUseImageLabel)
		{
			m_TextLabelZhlx.SetImage("img_label_zhlx");
			m_TextLabelZhlx.SetLabelHeight(nLabelHeight);
		}
		else
		{
			m_TextLabelZhlx.SetLabelTxt("账号类型");
			m_TextLabelZhlx.SetLabelTxtColor(mHintColor);
		}



		m_TextLabelZhlx.SetLabelWidth(nLabelWidth);
		m_TextLabelZhlx.SetTextHintColor(mHintColor); 
		m_TextLabelZhlx.SetBtnImage("img_zk"); 
		m_TextLabelZhlx.SetText("");
		m_TextLabelZhlx.SetTextHint( myApp.ConvertJT2FT("请选择账号类型"));
		m_TextLabelZhlx.SetDivideColor(mBackColor);
		m_TextLabelZhlx.SetTextColor(mContentColor) ;
		m_TextLabelZhlx.SetLayoutBackgroundColor(mBackColor);
		m_TextLabelZhlx.SetOnTextLabelBtnClickListener(
				new tdxTextLabel.OnTextLabelBtnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(mV2JyViewCtroller != null)
							mV2JyViewCtroller.onViewClick(arg0);
					}
				});

		m_EditLabelYhm=new V3tdxEditLabelBySys(ahandler,context, this, mbFullScreenMode);
		m_EditLabelYhm.setId(0x2002);
		m_EditLabelYhm.SetStyle(3, myApp.GetValueByVRate(25));

		if(mbUseImageLabel)
		{
			m_EditLabelYhm.SetImage("img_label_yhm");
			m_EditLabelYhm.SetLabelHeight(nLabelHeight);
			m_EditLabelYhm.setHasDelImg(true);
		}
		else
		{
			m_EditLabelYhm.SetLabelTxt("登录账号");
			m_EditLabelYhm.SetLabelTxtColor(mHintColor); 
		}



		m_EditLabelYhm.SetLabelWidth(nLabelWidth);
		// Pre-fills the value from setBundleData, so setBundleData must run before InitView for a
		// preset account to appear.
		m_EditLabelYhm.SetEditText(mstrDLZH);

		if(myApp.IsABMode())
		{	
			m_EditLabelYhm.SetInputType(InputType.TYPE_CLASS_NUMBER);
		}
		m_EditLabelYhm.SetTdxType(4);
		m_EditLabelYhm.SetEditHint( myApp.ConvertJT2FT("请输入" + mCfgStrLabel + "账号"));
		m_EditLabelYhm.SetEditTextColor(mContentColor);
		m_EditLabelYhm.SetEditHintTextColor(mHintColor);
		
		m_EditLabelYhm.SetDivideColor(mBackColor);
		m_EditLabelYhm.SetLayoutBackgroundColor(mBackColor);

		//只接受剪贴板中标记为"account"的纯数字账号
		m_EditLabelYhm.setOnCopyFromClipBoardListener(new V3tdxEditLabelBySys.OnCopyFromClipBoardListener() {
			@Override
			public void setDataFromClipBoard() {
				ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData data = clipboardManager.getPrimaryClip();
				if (data == null || data.getItemCount() == 0) {
					return;
				}
				CharSequence szLable = data.getDescription().getLabel();
				// The clip's label must be exactly "account"; the text of its first item is then
				// used only in AB mode and only when it is all digits, so "12345678" is accepted
				// and "12 34" is ignored.
				if(TextUtils.isEmpty(szLable) || !szLable.equals("account")) {
					return;
				}
				ClipData.Item item = data.getItemAt(0);
				String clipText = item.getText().toString();
				if (!TextUtils.isEmpty(clipText) && myApp.IsABMode()
						&& TextUtils.isDigitsOnly(clipText)) {
					m_EditLabelYhm.SetEditText(clipText);
				}
			}
		});

		// When DLXZZHLX is 0 the account-type row is hidden, and onNotify 0x3002 later sets the
		// account label from the type number instead.
		if (myApp.GetQsCfgIntFrame("DLXZZHLX", 1) == 0) {
			m_TextLabelZhlx.GetShowView().setVisibility(View.GONE);
			m_EditLabelYhm.SetLabelTxt("登录账号");
		}

		// Quick login shows the trade-type icon inside a read-only field with no dropdown;
		// otherwise the dropdown button sends its click to the controller.
		if(IsQuickLogin())
		{
			m_EditLabelYhm.SetBtnImage(null);
			m_EditLabelYhm.SetEditTextDrawable(GetJylxDrawable(), 5);
			m_EditLabelYhm.SetEditReadOnly(true);
		}
		else
		{
			m_EditLabelYhm.SetBtnImage("img_zk");
			m_EditLabelYhm.SetOnEditLabelBtnClickListener(new V3tdxEditLabelBySys.OnEditLabelBtnClickListener() {
					@Override
					public void onClick(View arg0) {
					if(mV2JyViewCtroller != null)
							mV2JyViewCtroller.onViewClick(arg0);
					}
				});
		}

		m_EditLabelMm=new V3tdxEditLabelBySys(ahandler,context, this, mbFullScreenMode);
		m_EditLabelMm.setId(0x2003);
		m_EditLabelMm.SetTdxType(4);
		m_EditLabelMm.SetEditTypePassword();
		m_EditLabelMm.SetStyle(1, myApp.GetValueByVRate(33));

		if(mbUseImageLabel)
		{
			m_EditLabelMm.SetImage("img_label_jymm");
			m_EditLabelMm.SetLabelHeight(nLabelHeight);
			m_EditLabelMm.setHasDelImg(true);
		}
		else
		{
			m_EditLabelMm.SetLabelTxt(mCfgStrLabel+"密码");
		}

		m_EditLabelMm.SetLabelWidth(nLabelWidth);
		m_EditLabelMm.SetLabelTxtColor(mHintColor);

		// Numeric-only input applies just in AB mode with JYLOGINMMTYPE 0; otherwise the field
		// keeps the input type set by SetEditTypePassword.
		if(myApp.IsABMode() && mJyLoginMmType == 0)
		{		
			m_EditLabelMm.SetInputType(InputType.TYPE_CLASS_NUMBER);
		}

		m_EditLabelMm.SetEditHint( myApp.ConvertJT2FT("请输入"+mCfgStrLabel+"密码"));
		m_EditLabelMm.SetEditHintTextColor(mHintColor);
		m_EditLabelMm.SetEditTextColor(mContentColor);

		m_EditLabelMm.SetDivideColor(mBackColor);
		m_EditLabelMm.SetLayoutBackgroundColor(mBackColor);
		// The code is made before the captcha row exists so that its button can show it as soon as
		// the row is built.
		m_StrYzm = GetYzm();

		

		m_EditLabelYzfs=new V3tdxEditLabelBySys(ahandler,context, this, mbFullScreenMode);
		m_EditLabelYzfs.setId(0x2005);
		m_EditLabelYzfs.SetStyle(3, myApp.GetValueByVRate(80));
		if(mbUseImageLabel)
		{
			m_EditLabelYzfs.SetImage("img_label_yzm");
			m_EditLabelYzfs.SetLabelHeight(nLabelHeight);
		}
		else
		{
			m_EditLabelYzfs.SetLabelTxt("验 证 码");
		}

		m_EditLabelYzfs.SetLabelWidth(nLabelWidth);
		m_EditLabelYzfs.SetLabelTxtColor(mHintColor);
		m_EditLabelYzfs.SetInputType(InputType.TYPE_CLASS_NUMBER);

		m_EditLabelYzfs.SetEditHint( myApp.ConvertJT2FT("请输入验证码"));
		m_EditLabelYzfs.SetEditHintTextColor(mHintColor);
		m_EditLabelYzfs.SetEditTextColor(mContentColor);

		//按钮上显示验证码，点击刷新
		m_EditLabelYzfs.SetBtnText(m_StrYzm);
		m_EditLabelYzfs.SetBtnImage(null);
		m_EditLabelYzfs.SetBtnTextColor (mContentColor);

		m_EditLabelYzfs.SetTdxLen(4);
		m_EditLabelYzfs.SetDivideColor(mBackColor);
		m_EditLabelYzfs.SetLayoutBackgroundColor(mBackColor);
		// Tapping the code button calls InitYzm, which makes a new code and clears whatever was
		// typed.
		m_EditLabelYzfs.SetOnEditLabelBtnClickListener(new V3tdxEditLabelBySys.OnEditLabelBtnClickListener() {
			@Override
			public void onClick(View arg0) {
				InitYzm();
			}});
		
		// Full-screen mode stretches the main view to the parent's height; popup mode lets it wrap
		// the stacked rows.
		if(mbFullScreenMode == true)
		{
			mJyMainView.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
		}
		else
			mJyMainView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;

		mJyMainView.addView(AddView());
		// The base class's bottom layout is removed because AddView places its own OK button
		// inside the stacked column.
		layout.removeView(mLayoutBottom);
		if(mV2JyViewCtroller != null)
			mV2JyViewCtroller.onViewCreated();

		// Runs after the controller's onViewCreated, so a single FundAccount value is written into
		// the account field after that step.
		openChooseAccountDlg();
		return layout;
	}

	//传入多个资金账号时弹出选择框
	private void openChooseAccountDlg(){
		// Nothing happens without bundle data or a non-empty "FundAccount" value.
		if(mParamData == null){
			return;
		}

		String szZjzh = mParamData.getString("FundAccount");
		if(TextUtils.isEmpty(szZjzh)){
			return;
		}

		// Splits on a literal pipe, and Java drops trailing empty parts: "A|" gives one entry and
		// is set directly, while "A|B" opens the chooser with two entries.
		String[] zjzhArr = szZjzh.split("\\|");
		if(zjzhArr == null || zjzhArr.length == 0){
			return;
		}

		if(zjzhArr.length == 1){
			m_EditLabelYhm.SetEditText(zjzhArr[0]);
			return;
		}

		ArrayList<String> zjzhList = new ArrayList<String>();
		for (String zjzh : zjzhArr) {
			zjzhList.add(zjzh);
		}

		final UIJyChooseAccountView<String> chooseAccountDialog = new UIJyChooseAccountView<String>(mContext);
		chooseAccountDialog.SetUserRecoredList(zjzhList);
		chooseAccountDialog.showDialog();
		// The choice listener is attached after showDialog; the chosen item is cast to String and
		// written into the account field.
		chooseAccountDialog.SetOnChooseDlzhListener(new UIJyChooseAccountView.OnChooseDlzhListener() {
			@Override
			public void OnChoose(Object userInfo) {
				m_EditLabelYhm.SetEditText((String) userInfo);
			}
		});
	}

	//通讯密码行，开关切换是否输入
	private View CreateTxmmItem()
	{
		// A row with a content area on the left and a switch-style CheckBox on the right; the
		// content shows a prompt text while the switch is off and the password field while it is
		// on.
		int nLabelWidth = myApp.GetValueByVRate(85);
		if(mbUseImageLabel)
			nLabelWidth = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("IconX"));
		int nLabelHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("IconY"));

		// Full-screen side margin is the JYLogin Edge minus 6 units, scaled.
		int nHMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Edge") - 6);

		RelativeLayout theLayout = new RelativeLayout(mContext);
		theLayout.setBackgroundColor(mBackColor);
		RelativeLayout.LayoutParams LP_Cont = new RelativeLayout.LayoutParams(-1,-1);
		LP_Cont.rightMargin = 0;
		LP_Cont.leftMargin = 0;
		RelativeLayout.LayoutParams LP_CheckBox = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(74),myApp.GetValueByVRate(50));

		final LinearLayout theContLayout = new LinearLayout(mContext);
		theContLayout.setGravity(Gravity.LEFT);
		final CheckBox theCheckBox = new CheckBox(mContext);
		theCheckBox.setId(0x3101);
		LP_Cont.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
		LP_Cont.addRule(RelativeLayout.LEFT_OF,theCheckBox.getId());
		LP_CheckBox.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		LP_CheckBox.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		theLayout.addView(theContLayout,LP_Cont);
		theLayout.addView(theCheckBox,LP_CheckBox);

		m_EditLabelTxMm=new V3tdxEditLabelBySys(mHandler,mContext, this, mbFullScreenMode);
		m_EditLabelTxMm.setId(0x2003);
		m_EditLabelTxMm.SetTdxType(4);
		m_EditLabelTxMm.SetEditTypePassword();
		m_EditLabelTxMm.SetStyle(1,myApp.GetValueByVRate(33));

		if(mbUseImageLabel)
		{
			m_EditLabelTxMm.SetImage("img_label_jymm");
			m_EditLabelTxMm.SetLabelHeight(nLabelHeight);
			m_EditLabelTxMm.setHasDelImg(true);
		}
		else
		{
			m_EditLabelTxMm.SetLabelTxt(myApp.ConvertJT2FT("通讯密码"));
		}

		m_EditLabelTxMm.SetLabelWidth(nLabelWidth);
		m_EditLabelTxMm.SetLabelTxtColor(mHintColor);

		if(myApp.IsABMode() && mJyLoginMmType == 0)
		{
			m_EditLabelTxMm.SetInputType(InputType.TYPE_CLASS_NUMBER);
		}

		m_EditLabelTxMm.SetEditHint(myApp.ConvertJT2FT("请输入通讯密码"));
		m_EditLabelTxMm.SetEditHintTextColor (mHintColor);
		m_EditLabelTxMm.SetEditTextColor (mContentColor);

		m_EditLabelTxMm.SetDivideColor(mBackColor);
		m_EditLabelTxMm.SetLayoutBackgroundColor(mBackColor);


		final tdxTextView theTextView = new tdxTextView(mContext,1);
		theTextView.setText(myApp.ConvertJT2FT("是否输入通讯密码"));
		theTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		theTextView.setTextSize(myApp.GetNormalSize() * 0.85f);
		theTextView.setTextColor(mHintColor);
		theTextView.setPadding(myApp.GetValueByVRate(5),0,0,0);
		LinearLayout.LayoutParams LP_child = new LinearLayout.LayoutParams(-1,-1);

		// Popup mode uses small negative margins here, while full-screen mode uses the computed
		// side margin on both sides.
		if(mbFullScreenMode == false)
			LP_child.setMargins(myApp.GetValueByVRate(-5), 0, myApp.GetValueByVRate(-10), 0);
		else
			LP_child.setMargins(nHMargin,0,nHMargin,0);

		theTextView.setLayoutParams(LP_child);
		m_EditLabelTxMm.GetShowView().setLayoutParams(LP_child);

		if (mSelUseTxmmFlag == 0)
		{
			theContLayout.addView(theTextView);
			theCheckBox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));
		}
		else
		{
			theContLayout.addView(m_EditLabelTxMm.GetShowView());
			theCheckBox.setBackgroundDrawable(myApp.GetResDrawable("switch_on"));
		}

		theCheckBox.setPadding(myApp.GetValueByVRate(5),myApp.GetValueByVRate(40),0,myApp.GetValueByVRate(40));
		// Tells the controller the starting switch state, so it matches the row as first drawn.
		if(mV2JyViewCtroller != null)
			mV2JyViewCtroller.SetUseTxmmFlag(mSelUseTxmmFlag);

		// A transparent button drawable hides the default check mark, so only the on/off
		// background image shows.
		theCheckBox.setButtonDrawable(new ColorDrawable(0));

		// Flips mSelUseTxmmFlag on each change rather than reading arg1; the two stay in step
		// because both start unchecked and change together.
		theCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1)
			{
				// Cleared first because the same two child views are re-added on each toggle, and
				// Android throws when a view that already has a parent is added again.
				theContLayout.removeAllViews();
				if(mSelUseTxmmFlag == 0)
					mSelUseTxmmFlag = 1;
				else
					mSelUseTxmmFlag = 0;

				if (mSelUseTxmmFlag == 0)
				{
					theContLayout.addView(theTextView);
					theCheckBox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));
				}
				else
				{
					theContLayout.addView(m_EditLabelTxMm.GetShowView());
					theCheckBox.setBackgroundDrawable(myApp.GetResDrawable("switch_on"));
				}

				if(mV2JyViewCtroller != null)
					mV2JyViewCtroller.SetUseTxmmFlag(mSelUseTxmmFlag);
			}

		});
		return theLayout;
	}

	/**
	 * Rows are added top to bottom in a fixed order, and m_DialogHeight is a running total of the
	 * heights added, reset at the start of each call.
	 */
	private View AddView() {
		int nTradeNum = GetTolTradeNum();

		m_DialogHeight = 0;

		int nHMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Edge"));
		mYzfslayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCtrlHeight);

		// With DLXSYZM at its default of 0, the captcha row gets height 0, so it is hidden and
		// CheckYzm skips the comparison.
		if (myApp.GetQsCfgIntFrame("DLXSYZM", 0) == 0)
			mYzfslayout.height = 0;

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mCtrlHeight);

		if(mbFullScreenMode == false) {

			LP_childlayout.setMargins(nHMargin, (int)(0.0f*myApp.GetVRate()), nHMargin, (int)(0.0f*myApp.GetVRate()));
			mYzfslayout.setMargins(nHMargin, myApp.GetValueByVRate(0.0f), nHMargin, myApp.GetValueByVRate(0.0f));
		} else {
			LP_childlayout.bottomMargin =  myApp.GetValueByVRate(1);
			mYzfslayout.bottomMargin = myApp.GetValueByVRate(1);
		}

		LinearLayout layoutScroll = new LinearLayout(mContext);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams LP_Layout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

		layoutScroll.setLayoutParams(LP_Layout);

		if(mbFullScreenMode)
			layoutScroll.addView(GetSpaceView(12,true));
		else
			layoutScroll.addView(GetSpaceView(3,true));

		m_DialogHeight+= myApp.GetValueByVRate(3);

		LinearLayout.LayoutParams LP_Top =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

		if(mbFullScreenMode)
			layoutScroll.addView(initFullScreenTopView(), LP_Top);
		else
			layoutScroll.addView(InitTopView(), LP_Top);

		m_DialogHeight+= mTitleHeight;

		int nSpaceTop = 10;

		layoutScroll.addView(GetSpaceView(nSpaceTop,true));
		m_DialogHeight+= myApp.GetValueByVRate(nSpaceTop);

		layoutScroll.addView(GetBorderView());
		m_DialogHeight+= myApp.GetValueByVRate(1);

		// Full-screen mode adds either a plain spacer (mode 0, where the switch is already in the
		// top bar) or the switch row itself.
		if(mbFullScreenMode){
			if(mCfgTopViewMode == 0){
				layoutScroll.addView(GetSpaceView((int)myApp.GetTdxSizeSetV2().GetJYLoginEdge("Space"),false));
				m_DialogHeight+= myApp.GetValueByVRate(30);
			}else{
				LinearLayout.LayoutParams lp_switchLayout = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Space")));
				layoutScroll.addView(initJySwitchView(), lp_switchLayout);
			}
		}

		// The broker row appears only with no usable preset account and more than one trade: a
		// count of 2 shows it, while 1 or a failed parse (0) hides it.
		if (!IsDlzhUseful()) {
			if (1 < nTradeNum) {
				layoutScroll.addView(m_TextLabelXzqs.GetShowView(),LP_childlayout);
				m_TextLabelXzqs.setLRMargin(mLREdge, mLREdge);
				m_DialogHeight+= LP_childlayout.height;
			}
		}

		// The account-type and branch rows follow the same preset-account rule; the branch row may
		// still be invisible because of DLXZYYB.
		if (!IsDlzhUseful()) {
			layoutScroll.addView(m_TextLabelZhlx.GetShowView(),LP_childlayout);
			m_TextLabelZhlx.setLRMargin(mLREdge, mLREdge);
			m_DialogHeight+= LP_childlayout.height;
		}

		if (!IsDlzhUseful()) {

			layoutScroll.addView(m_TextLabelYyb.GetShowView(),LP_childlayout);
			m_TextLabelYyb.setLRMargin(mLREdge, mLREdge);
			m_DialogHeight+= LP_childlayout.height;
		}

		layoutScroll.addView(m_EditLabelYhm.GetShowView(),LP_childlayout);
		m_EditLabelYhm.setLRMargin(mLREdge, mLREdge);
		m_DialogHeight+= LP_childlayout.height;

		layoutScroll.addView(m_EditLabelMm.GetShowView(),LP_childlayout);
		m_EditLabelMm.setLRMargin(mLREdge, mLREdge);
		m_DialogHeight+= LP_childlayout.height;

        // The communication-password row is added with the standard row params but is not counted
        // in m_DialogHeight.
        if(mUseTxmmFlag > 0)
		{
			layoutScroll.addView(CreateTxmmItem(), LP_childlayout);
		}


		layoutScroll.addView(m_EditLabelYzfs.GetShowView(),mYzfslayout);
		m_EditLabelYzfs.setLRMargin(mLREdge, mLREdge);
		m_DialogHeight+= mYzfslayout.height;

		LinearLayout.LayoutParams LP_Bottom =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		if(mbFullScreenMode)
			LP_Bottom.topMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Space3"));
	
		//已绑定手机号时显示关联选项
		if (myApp.GetQsCfgIntFrame("YHT", 1) == 1 && myApp.GetMsgServiceManager() != null
				&& myApp.GetMsgServiceManager().GetSendDataManager() != null && myApp.GetMsgServiceManager().IsLoginOk()
				&& myApp.GetQsCfgIntFrame("JYZHBDPHONE", 0) == 0) {
			// The bound-phone row needs YHT = 1, a logged-in message service with a send manager,
			// JYZHBDPHONE = 0 and a non-empty phone; in every other case mbAgree is forced to
			// false.
			String theBindPhone = myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone;
			if (theBindPhone != null && !theBindPhone.isEmpty()) {
				layoutScroll.addView(InitJyzhBdView(theBindPhone),LP_childlayout);
				m_DialogHeight+= LP_childlayout.height;
				LP_Bottom.topMargin = 0;
			} else {
				mbAgree = false;
			}
		} else {
			mbAgree = false;
		}
		// Always added; initAccountProtection sets its own height to 0 when neither checkbox is
		// configured.
		layoutScroll.addView(initAccountProtection(nHMargin));

		if(!mbFullScreenMode)
		{
			layoutScroll.addView(GetBorderView());
			m_DialogHeight+= myApp.GetValueByVRate(1);
		}
		layoutScroll.addView(InitBottomView(), LP_Bottom);
		m_DialogHeight+= mBottomHeight;
		
		// The extra links and the web view appear only in full-screen mode, each only when
		// configured.
		if(mbFullScreenMode)
		{
			View theViewInfo = initExBtn();
			if(theViewInfo != null)
			{
				LinearLayout.LayoutParams LP_Ext =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				LP_Ext.topMargin = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetJYLoginEdge("Space4"));
				LP_Ext.rightMargin = nHMargin;
				LP_Ext.leftMargin = nHMargin;
				layoutScroll.addView(theViewInfo,LP_Ext);
			}
			
			View theWebView = initOemWebView();
			if(theWebView != null)
			{
				LinearLayout.LayoutParams LP_WebView =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
				LP_WebView.gravity = Gravity.CENTER_HORIZONTAL;
				layoutScroll.addView(theWebView,LP_WebView);
			}
		}		

		return layoutScroll;
	}
	
	//配置的附加按钮，格式 "ID|文字,ID|文字,..."
	private View initExBtn()
	{
		String szExBtnInfo = myApp.GetQsCfgStringFrame("JYLOGINEXBTN", "");
		if(szExBtnInfo == null || szExBtnInfo.isEmpty())
			return null;
		
		LinearLayout theLayout = new LinearLayout(mContext);
		String[] theInfo = szExBtnInfo.split(",");

		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(40));
		LP_Txt.weight = 1;

		// Always builds three equal-weight cells, whatever the entry count; for example,
		// "A|Open,B" gives cell 0 the text "Open" with tag A, an empty cell 1 because "B" has no
		// pipe, and an empty cell 2.
		for(int i = 0; i < 3; i++) {
			tdxZdyTextView theTextView = new tdxZdyTextView(mContext);
			theTextView.SetCommboxFlag(true);
			theLayout.addView(theTextView, LP_Txt);
			if(i == 0)
				theTextView.setTextAlign(257);
			else if(i == 2)
				theTextView.setTextAlign(272);
			if(i < theInfo.length)
			{
				String[] theViewInfo = theInfo[i].split("\\|");
				if(theViewInfo.length >= 2)
				{
						theTextView.setTag(theViewInfo[0]);
						theTextView.setText(theViewInfo[1]);
						theTextView.setTextColor(mClickTxtColor);
						theTextView.setTextSize(mBottomTxtSize);

						theTextView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// A click shows the tag as a toast, then opens the matching frame
								// item if one exists, using one click processor that is created
								// lazily and shared by all three cells.
								String szItemID = (String)view.getTag();
								if(szItemID != null)
								{
									myApp.ToastTs(szItemID);
									tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szItemID);
									if(theItemInfo != null)
									{
										if(mTdxZdyListViewClickProcess == null) {
											mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
										}
										mTdxZdyListViewClickProcess.onClickZdyListItem(theItemInfo, null);
									}
								}
							}
						});
				}
			}
		}
		
		return theLayout;
	}
	
	//配置的登录页网页，相对路径时从本地webApp目录加载
	private View initOemWebView(){
		String szJyLoginUrl = myApp.GetQsCfgStringFrame("JYLOGINURL", "");
		if(szJyLoginUrl == null || szJyLoginUrl.isEmpty())
			return null;
		
		if(!szJyLoginUrl.startsWith("http"))
		{
			szJyLoginUrl = "file:///"+ myApp.GetUserDataPath()+"webApp/app/"+szJyLoginUrl;
		}
		
		tdxWebView theWebView = new tdxWebViewV2(mHandler,mContext,this,0,1);
		theWebView.loadUrl(szJyLoginUrl);

		return theWebView.GetShowView();
	}

	/**
	 * Builds up to two optional checkboxes on one row: remember account on the left
	 * (JYACCOUNTREMAIND) and protect account on the right (JYACCOUNTPROTECTION).
	 */
	private View initAccountProtection(int nHMargin) {
		LinearLayout.LayoutParams lpAccount = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
				, mCtrlHeight);
		lpAccount.leftMargin = nHMargin;
		lpAccount.rightMargin = nHMargin;

		RelativeLayout layout = new RelativeLayout(mContext);
		if (1 == myApp.GetQsCfgIntFrame("JYACCOUNTREMAIND", 0)) {
			RelativeLayout.LayoutParams lpRememberZh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
					, mCtrlHeight);
			lpRememberZh.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			TextCheckBox rememberWidget = new TextCheckBox(mContext);
			rememberWidget.setCheckDrawable(myApp.GetResDrawable("jylogin_checkbox_choosed")
					, myApp.GetResDrawable("jylogin_checkbox_unchoosed"));
			rememberWidget.setTextProperty(myApp.GetTextSize(myApp.GetFontSize1080(40.0f))
					, mContentColor, myApp.GetValueByVRate(10));
			rememberWidget.setImageSize(myApp.GetValueByVRate(25));
			rememberWidget.setClickCheckListener(new TextCheckBox.ClickCheckListener() {
				@Override
				public void click(View v, boolean checked) {
					mbAgree = checked;
				}
			});
			// Sets mbAgree back to true, overriding a false left by the bound-phone step in
			// AddView, to match the box being drawn checked.
			mbAgree = true;
			View view = rememberWidget.getShowView("记住账号", true);
			view.setId(0x0010);
			layout.addView(view, lpRememberZh);

			final String szTipText = myApp.GetQsCfgStringFrame("JYLOGINTIPINFO", "");
			if (!szTipText.isEmpty()) {
				RelativeLayout.LayoutParams lp_tip = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(25)
						, myApp.GetValueByVRate(25));
				lp_tip.addRule(RelativeLayout.RIGHT_OF, view.getId());
				lp_tip.leftMargin = myApp.GetValueByVRate(8);
				lp_tip.addRule(RelativeLayout.CENTER_VERTICAL);
				ImageView image = new ImageView(mContext);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						processTipClick(v, szTipText);
					}
				});
				image.setImageDrawable(myApp.GetResDrawable("jylogin_rememberzh_tip"));
				layout.addView(image, lp_tip);
			}
		}
		if (1 == myApp.GetQsCfgIntFrame("JYACCOUNTPROTECTION", 0)) {
			RelativeLayout.LayoutParams lpProtectZh = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
					, mCtrlHeight);
			lpProtectZh.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
			// The saved "AccountProtection" preference defaults to false; it masks or unmasks the
			// account field now, and each toggle applies and saves the new choice.
			boolean needProtection = sharedReferences.getBooleanValue("AccountProtection", false);
			TextCheckBox protectWidget = new TextCheckBox(mContext);
			protectWidget.setCheckDrawable(myApp.GetResDrawable("jylogin_checkbox_choosed")
					, myApp.GetResDrawable("jylogin_checkbox_unchoosed"));
			protectWidget.setTextProperty(myApp.GetTextSize(myApp.GetFontSize1080(40.0f))
					, mContentColor, myApp.GetValueByVRate(10));
			protectWidget.setImageSize(myApp.GetValueByVRate(25));
			//勾选时以密码方式隐藏账号
			protectWidget.setClickCheckListener(new TextCheckBox.ClickCheckListener() {
				@Override
				public void click(View v, boolean checked) {
					if (checked) {
						m_EditLabelYhm.SetEditTypePassword();
					} else {
						EditText editText = m_EditLabelYhm.GetEditTextView();
						editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}
					tdxSharedReferences sharedReferences = new tdxSharedReferences(mContext);
					sharedReferences.putValue("AccountProtection", checked);
				}
			});
			if (needProtection) {
				m_EditLabelYhm.SetEditTypePassword();
			} else {
				EditText editText = m_EditLabelYhm.GetEditTextView();
				editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			}
			layout.addView(protectWidget.getShowView("保护账号", needProtection), lpProtectZh);
		}

		// With neither option configured, the row collapses to zero height but stays in the
		// layout.
		if(layout.getChildCount() == 0){
			lpAccount.height = 0;
		}
		layout.setLayoutParams(lpAccount);
		return layout;
	}

	//在提示图标上方弹出气泡提示
	private void processTipClick(View view, String szText) {
		final BubbleLayout layout = new BubbleLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setFillColor(myApp.GetTdxColorSetV2().GetTradeLogin2Color("TipBackColor"));

		// The 205x75-unit bubble is placed at x = nMargin and y = the icon's screen top minus its
		// height, so it sits just above the icon; the text's bottom margin leaves room for the
		// arrow.
		int nHeight = myApp.GetValueByVRate(75);
		int angle = myApp.GetValueByVRate(15);
		int nMargin = myApp.GetValueByVRate(10);
		int[] loc = new int[2];
		view.getLocationOnScreen(loc);

		layout.setAnglePositionRate(1.6f, 0.5f);
		layout.setAngleWidth(angle);
		layout.setRoundCorner(myApp.GetValueByVRate(8));

		final TextView textView = new TextView(mContext);
		textView.setTextColor(myApp.GetTdxColorSetV2().GetTradeLogin2Color("TipTxtColor"));
		textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textView.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetJYLoginFontInfo("TipFont").m_fSize)));
		textView.setText(szText);
		textView.setPadding(nMargin,0,nMargin / 2,0);
		LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lpText.bottomMargin = angle;
		layout.addView(textView, lpText);


		PopupWindow popupWindow = new PopupWindow(mContext);
		popupWindow.setContentView(layout);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setHeight(nHeight);
		popupWindow.setWidth(myApp.GetValueByVRate(205));
		popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, nMargin, loc[1] - nHeight);
	}

	/**
	 * For 0x2005 this returns "TRUE" or "FALSE" from CheckYzm, not the typed code, so reading it
	 * can regenerate the captcha and show a toast when the code is wrong.
	 */
	@Override
	protected String GetCtrlStrById(int nId)
	{
		String sTemp = "";
		switch (nId)
		{
			case 0x2002:
				sTemp = m_EditLabelYhm.GetEditText();
				break;
			case 0x2003:
				sTemp = m_EditLabelMm.GetEditText();
				break;
			case 0x2005:
				sTemp = (CheckYzm()?"TRUE":"FALSE");
				break;
			case 0x2007:
			{
				// 0x2007 is the communication password, returned as "" when that row was never
				// built.
				if (m_EditLabelTxMm == null)
					sTemp = "";
				else
					sTemp = m_EditLabelTxMm.GetEditText();
				break;
			}
			default:
			{
				sTemp = super.GetCtrlStrById(nId);
				break;
			}
		}

		return sTemp;
	}

	/**
	 * Gives the controller the raw EditText of a row by id, returning null for rows not yet
	 * created; other ids go to the base class.
	 */
	@Override
	protected View GetCtrlStrByView(int nId)
	{
		View aView = null;
		switch (nId)
		{
			case 0x2002: {
				if (m_EditLabelYhm != null) {
					aView = m_EditLabelYhm.GetEditTextView();
				}
				break;
			}
			case 0x2003: {
				if (m_EditLabelMm != null)
					aView = m_EditLabelMm.GetEditTextView();
				break;
			}
			case 0x2005: {
				if (m_EditLabelYzfs != null)
					aView = m_EditLabelYzfs.GetEditTextView();
				break;
			}
			case 0x2007: {
				if (m_EditLabelTxMm != null)
					aView = m_EditLabelTxMm.GetEditTextView();
				break;
			}
			default: {
				aView = super.GetCtrlStrByView(nId);
				break;
			}
		}

		return aView;
	}

	/**
	 * A change in the account field clears the password and captcha fields, so they never stay
	 * paired with a different account.
	 */
	@Override
	protected void ProcessTdxEditChange(int nEditId, String szData)
	{
		if(m_EditLabelYhm != null && m_EditLabelYhm.getId() == nEditId)
		{
			//账号改变时清空密码和验证码
			if (m_EditLabelMm != null)
				m_EditLabelMm.SetEditText("");

			if (m_EditLabelYzfs != null)
				m_EditLabelYzfs.SetEditText("");
		}

	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		int theRet = 1;

		switch (nMsgID)
		{
			case 0x3001:
			{
				//设置登录账号，并把焦点移到待输入的框
				if(param != null)
				{
					final String szDlzh = param.getParamByNo(0);
					if(m_EditLabelYhm != null && szDlzh != null)
					{
						m_EditLabelYhm.SetEditText(szDlzh);
						final boolean bTdxEdit = m_EditLabelYhm.GetEditTextView() instanceof tdxEditText;
						// An empty account keeps focus on the account field and, after 300 ms,
						// opens the system input method or, if allowed, the app's own keyboard.
						if(szDlzh.length() <= 0)
						{
							m_EditLabelYhm.GetEditTextView().requestFocus();
							myApp.GetHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									if(!bTdxEdit)
									{
										InputMethodManager inputManager = (InputMethodManager) m_EditLabelYhm.GetEditTextView()
												.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										inputManager.showSoftInput(m_EditLabelYhm.GetEditTextView(), 0);
									}
									else if(mbAutoShowKeyBoard)
									{
										((tdxEditText) m_EditLabelYhm.GetEditTextView()).ShowKeyBoard(true);
									}
								}
							}, 300L);
						}
					}
					if(m_EditLabelMm != null)
					{
						m_EditLabelMm.SetEditText("");
						final boolean bTdxEdit = m_EditLabelMm.GetEditTextView() instanceof tdxEditText;
						// A non-empty account moves focus to the cleared password field after 300
						// ms and binds the app keyboard to it before showing an input method.
						if(m_EditLabelYhm != null && szDlzh != null && szDlzh.length() > 0)
						{
							myApp.GetHandler().postDelayed(new Runnable() {
								@Override
								public void run() {
									m_EditLabelMm.GetEditTextView().requestFocus();
									myApp.GetTdxKeyBoard().SetKeyBoardEdit(m_EditLabelMm.GetEditTextView(),
											GetShowView());
									if(!bTdxEdit)
									{
										InputMethodManager inputManager = (InputMethodManager) m_EditLabelMm.GetEditTextView()
												.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
										inputManager.showSoftInput(m_EditLabelMm.GetEditTextView(), 0);
									}
									else if(mbAutoShowKeyBoard)
									{
										((tdxEditText) m_EditLabelMm.GetEditTextView()).ShowKeyBoard(true);
									}
								}
							}, 300L);
						}
					}
					if(m_EditLabelYzfs != null)
						m_EditLabelYzfs.SetEditText("");
				}
				break;
			}

			case 0x3002:
			{
				//账号类型
				if(param != null)
				{
					String szZhlx = param.getParamByNo(0);
					if(m_TextLabelZhlx != null && szZhlx != null)
						m_TextLabelZhlx.SetText("" + szZhlx);

					if(myApp.GetQsCfgIntFrame("DLXZZHLX", 1) == 0 && m_EditLabelYhm != null)
					{
						// The second parameter must be an integer string; 8, 9 and 50 get their
						// own labels, -1 leaves the label as it is, and full-screen mode then
						// clears the label in every case.
						int nZhlx = Integer.parseInt(param.getParamByNo(1));
						if(nZhlx == 8)
							m_EditLabelYhm.SetLabelTxt("资金帐户");
						else if(nZhlx == 9)
							m_EditLabelYhm.SetLabelTxt("客  户  号");
						else if(nZhlx == 50)
							m_EditLabelYhm.SetLabelTxt("手  机  号");
						else if(nZhlx != -1)
							m_EditLabelYhm.SetLabelTxt("登录账号");

						if(mbFullScreenMode)
							m_EditLabelYhm.SetLabelTxt("");
					}
				}
				break;
			}

			case 0x3003:
			{
				//券商和营业部
				if(param != null)
				{
					String szQsmc = param.getParamByNo(0);
					if(m_TextLabelXzqs != null && szQsmc != null)
						m_TextLabelXzqs.SetText(szQsmc);

					String szYybmc = param.getParamByNo(1);
					if(m_TextLabelYyb != null && szYybmc != null)
					{
						m_TextLabelYyb.SetText(szYybmc);
						String yybType = param.getParamByNo(2);
						if(yybType != null && yybType.equals("XZYYB")) {}
					}
				}
				break;
			}

			case 0x3004:
			{
				//营业部
				if(param != null)
				{
					String strYybmc = param.getParamByNo(0);
					if(m_TextLabelYyb != null && strYybmc != null)
						m_TextLabelYyb.SetText(strYybmc);
				}
				break;
			}

			// While a login is running this message is answered with 1 here and never reaches the
			// base class.
			case 0x500000AA:
				if (mbLockLog) return theRet;
				break;

			default:
				break;
		}

		// Every other message, and each handled case above after its own work, is passed on to the
		// base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	/**
	 * Makes a new code and, if the captcha row was hidden, gives it a height again; after a failed
	 * login the captcha is therefore required even when configuration hid it.
	 */
	public void ResetEditLabelYzfs()
	{
		InitYzm();
		if(mYzfslayout.height <= 0)
		{
			mYzfslayout.height = mCtrlHeight;
			if(m_EditLabelYzfs != null)
			{
				m_EditLabelYzfs.GetShowView().setLayoutParams(mYzfslayout);
				SetDialogHeight(mCtrlHeight);
			}
		}
	}

	/**
	 * Handles the progress states by name and then always forwards strType to the base class,
	 * whose result is returned; a null strType returns 0 without doing anything.
	 */
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm)
	{
		int theRet = 0;
		if (strType != null)
		{
			if (strType.equals("log_err"))
			{
				mTdxSsggLoginDialog.cancel();
				
				// After an error a fresh captcha is shown and the OK button is unlocked with its
				// normal text.
				ResetEditLabelYzfs();

				mbLockLog = false;
				mOkBtn.setText("交易登录");
			}
			else if (strType.equals("log_ing"))
			{
				// Locks the OK button until "log_err" arrives; there is no other unlock path in
				// this class.
				mbLockLog = true;
				mTdxSsggLoginDialog.show();
	            	
				mOkBtn.setText("正在登录 ,请稍候 ...");
			}
			else if (strType.equals("log_suc"))
			{
				mTdxSsggLoginDialog.cancel();

				// LoginSuc closes the dialog before the click statistic is sent.
				LoginSuc();

				tdxV2JyUserInfo theUserinfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (theUserinfo != null) {
					// 交易登录点击效果统计
					myApp.SetModuleActions("TradeLoginClick", theUserinfo.mstrDlzh, this);
				}
			}
			else if (strType.equals("dismissdlg"))
			{
				// Closes only the window; the dismiss listener then runs ExitView.
				mTdxSsggLoginDialog.cancel();

				if (mDialog != null)
				{
					myApp.HideSystemKeyboard(null);
					mDialog.dismiss();
				}
			}
			theRet = super.SetViewInfo(strType, theJIXComm);
		}

		return theRet;
	}
	
	/**
	 * Marks success once, tells the listener, closes the dialog (which may start the after-login
	 * action for non-4 types), and then runs the follow-up steps: the type-4 action, the top bar
	 * title, the suitability check and the type-4 check.
	 */
	public void LoginSuc()
	{
		if (mbLoginSuc) return;
		mbLoginSuc = true;
		if (mOnJyListener != null)
			mOnJyListener.OnProcessJy("log_suc");
		CloseDialog();
		
		tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		// Posted after the back that CloseDialog posts, as the other types' after-login action is.
		if(jyUserInfo != null && jyUserInfo.mHostType == 4)
			mHandler.post(new Runnable() { public void run() { GotoQqJyLoginEdAction(jyUserInfo); } });
				
		// The drop-down title is updated only when the "Trade" frame item uses the FrameSec2
		// template.
		if (myApp.GetTdxFrameV3().FindTdxItemInfoByKey("Trade").mstrTemplate.equals("FrameSec2"))
		{
			setTopBarDropTitle(jyUserInfo);
		}
		
		// With LOGINSDX = 1, host types 0 and 1 ask the configured login page to run its check
		// function; the page id falls back to "Mobile.Page.Login" when empty.
		if(myApp.GetQsCfgIntFrame("LOGINSDX", 0) == 1 && jyUserInfo != null && 
				(jyUserInfo.mHostType == 0 || jyUserInfo.mHostType == 1))
		{
			String theJsonParam = "SDX.CHECK_RISK_ACCOUNT,,SDX.CHECK_EFT_CERT,,SDX.CHECK_RISK_PRODUCTCODE,,SDX.CHECK_AUTO_EVALUATION,";
			
			String szLoginPageID = myApp.GetQsCfgStringFrame("LOGINPAGEID", "Mobile.Page.Login");
			if(szLoginPageID == null || szLoginPageID.isEmpty())
				szLoginPageID = "Mobile.Page.Login";
			
			App.tdxFuncCall(szLoginPageID,"tdxLoginSdxCheckUp", theJsonParam.toString(), new tdxWebViewCtroller.tdxWebCallListener() {
				
				@Override
				public void onCallBackListener(String tdxMark, String tdxFuncName,int nErrFlag, String tdxResult) {
					
					// A reply of "LoginSdxExit" is ignored; any other reply is parsed, and a
					// non-zero error code with a non-empty message is shown as a toast.
					if(tdxResult == null || !tdxResult.equals("LoginSdxExit"))
					{
						tdxT2EEReuslt theResult = tdxJsonJx.ProecessT2EEResult(tdxResult);
						if(theResult != null)
						{
							if(theResult.mErrorCode != 0)
								if(theResult.mErrorInfo != null && !theResult.mErrorInfo.isEmpty())
								{
									myApp.ToastTs(theResult.mErrorInfo);
								}
						}
					}
				}
			});
		}

		// Host type 4 also goes through the third-character account check in GotoQqSdxCheck.
		if(jyUserInfo != null && jyUserInfo.mHostType == 4)
			GotoQqSdxCheck(jyUserInfo);
	}

	/**
	 * Used only for host type 4, which CloseDialog excludes; unlike CloseDialog it does not
	 * require mstrLoginedAction or a match with mInitHostType, only a frame item found for
	 * mstrLoginedParam.
	 */
	private void GotoQqJyLoginEdAction(tdxV2JyUserInfo theJyUserInfo)
	{
		
		tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(mstrLoginedParam);
		if(theItemInfo != null)
		{
			tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
			
			Bundle data = mParamData;
			if(data == null)
				data = new Bundle();

			data.putString("jyloginedaction", mstrLoginedAction);
			data.putString("jyloginedparam", mstrLoginedParam);
			
			// Same answer fields as in CloseDialog: customer id, name, host type, session name and
			// fund account, passed as a JSON string under "jyLoginAns".
			JSONObject theJsonAns  = new JSONObject();
			try {
				theJsonAns.put("KHH", theJyUserInfo.mstrTdxId);
				theJsonAns.put("Name", theJyUserInfo.mstrKhmc);
				theJsonAns.put("HostType", theJyUserInfo.mHostType);
				theJsonAns.put("SessionID", theJyUserInfo.mstrSessionName);
				theJsonAns.put("ZJZH", theJyUserInfo.GetZjzhInfo());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			data.putString("jyLoginAns", theJsonAns.toString());
			theZdyListViewClickProcess.onClickZdyListItem(theItemInfo, data);
		}
	}


	//按账户数据第3位判断是否需要跳转期权适当性检查
	private void GotoQqSdxCheck(tdxV2JyUserInfo theJyUserInfo)
	{
		String szAccountData = theJyUserInfo.mAccountData;
		if(szAccountData == null || szAccountData.length() < 3)
			return;
		
		// Takes the third character of the account data; for "1020" that is "2", which opens the
		// check page when mCfgQQCheckPc is "0" and skips it when mCfgQQCheckPc contains "2"; "0"
		// always returns early.
		String szTwoChar = String.valueOf(szAccountData.charAt(2));
		if(szTwoChar == null || szTwoChar.isEmpty())
			return;
		
		if(szTwoChar.equals("0"))
			return;
		
		boolean isToPcView = true;
		for(int k = 0; k < mCfgQQCheckPc.length(); k++)
		{
			String szPcConfig = String.valueOf(mCfgQQCheckPc.charAt(k));
			if(szPcConfig != null && szPcConfig.equals(szTwoChar))
			{
				isToPcView = false;
				break;
			}
		}
		
		if(isToPcView)
		{
			// The QQSDXCHECK frame item must be configured; if it is missing, a toast explains the
			// error and nothing opens.
			tdxItemInfo theViewItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("QQSDXCHECK");
			if(theViewItemInfo == null)
			{
				myApp.ToastTs("期权适当性检查跳转错误,原因:页面未配置或id错误");
				return;
			}
			
			tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
			theZdyListViewClickProcess.onClickZdyListItem(theViewItemInfo);
		}
	}

	/**
	 * Stores the trade-type string of the logged-in user, then sets the top bar's drop title from
	 * the module query, which must return the title for that stored type.
	 */
	private void setTopBarDropTitle(tdxV2JyUserInfo szV2JyUserInfo){

		if (szV2JyUserInfo != null)
		{
			//将交易类型保存入交易信息结构（mCurJylxStr）
			tdxJyInfo.mTdxJyInfoMan.setCurJylxStr(tdxV2QsTradeInfo.GetHosttypeJylxStr(szV2JyUserInfo.mHostType));

			// 更新头部标题，跟随交易类型变化
			((UIPhoneTopBarV2)myApp.GetViewManage().GetTopBar()).SetDropTileText(myApp.QueryModuleInfo("query_curjydroptitle",""));

		}
	}
	
	/**
	 * A wrong captcha stops here, after CheckYzm has already regenerated the code and shown a
	 * toast; the controller does the actual login.
	 */
	protected void ProcessBtnOk()
	{
		if(CheckYzm() == false)
			return;

		if(mV2JyViewCtroller != null)
			mV2JyViewCtroller.onBtnOkClick();
	}
	
	/**
	 * With the row shown, the text must equal the code exactly, so "0427" matches "0427" but "427"
	 * does not; a hidden row (height 0) always passes.
	 */
	public boolean CheckYzm()
	{
		String szYzm = m_EditLabelYzfs.GetEditText();
		
		//验证码行隐藏时不校验
		if(mYzfslayout.height > 0)
		{
			if(szYzm.compareTo(m_StrYzm)!= 0)
			{
			 InitYzm();
			 myApp.ToastTsInTop("验证码不正确.");
			 return false;
			}	
		}

		return true;
	}
	
	/**
	 * A random number from 0 to 9999, padded to four digits, so 7 becomes "0007".
	 */
	public String GetYzm()
	{
		int randomInt = new Random().nextInt(10000);
		
		 DecimalFormat df = new DecimalFormat("0000");
         String strYzm = df.format(randomInt);
         return strYzm;
	}

	/**
	 * Stores the new code and, once the captcha row exists, clears the typed text and shows the
	 * new code on the button.
	 */
	public void InitYzm()
	{
		m_StrYzm = GetYzm();
		if(m_EditLabelYzfs != null)
		{
			m_EditLabelYzfs.SetEditText("");
			m_EditLabelYzfs.SetBtnText(m_StrYzm);
		}
	}
	
	/**
	 * Must run before InitView; missing string keys give null and missing ints give 0, so
	 * mSwitchFlag becomes 0, and the Bundle is kept even when it is null.
	 */
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if(data != null)
		{
			mstrDLZH = data.getString("yhxxdlzh");
			mInitHostType = mHostType = data.getInt("yhxxdlfs", 0);
			mLoginAction = data.getInt("loginaction", 0);
			mstrLoginedAction  = data.getString("jyloginedaction");
			mstrLoginedParam = data.getString("jyloginedparam");
			mSwitchFlag = data.getInt("JyLoginSwitchFlag", 0);
		}

		mParamData = data;
	}
	
	@Override
	public void ExitView()
	{
		// Clears the shared static flag after the base class exit, whatever other instance set it.
		super.ExitView();
		mJyDialogOpenFlag  = false;
	}
	
	@Override
	public void vitualExitView()
	{
		// After a successful login the base class virtual exit is skipped.
		if(!mbLoginSuc)
			super.vitualExitView();
	}
	
	/**
	 * Picks the dialog style by mode, builds the content through InitView, and in popup mode stops
	 * outside taps from closing it.
	 */
	public void showDialog()
	{
		String strDialogType = "dialog_notice";
		if(mbFullScreenMode)
			strDialogType = "dialog_jylogin";
		
		mDialog = new Dialog(myApp.getMainActivity(),tdxResourceUtil.getStyleId(mContext,strDialogType));
		mDialog.setContentView(InitView(mHandler, myApp.getMainActivity()));
		
		if(mbFullScreenMode == false)
			mDialog.setCanceledOnTouchOutside(false);
		
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Every dismiss, whether from CloseDialog, "dismissdlg" or the system, runs
				// ExitView and then the dismiss listener.
				ExitView();

				if(mJyDialogDismissListener != null)
				{
					mJyDialogDismissListener.OnJyDialogDismiss();
				}
			}
		});
		
		// The window size is applied before show so that the first layout already uses it.
		SetDialogHeight(0);
		mDialog.show();
	}
	
	/**
	 * Full-screen mode uses match-parent width and the app height; popup mode uses 85% of the app
	 * width, so 1080 gives 918, with wrap-content height. Only the mode decides the size.
	 */
	public void SetDialogHeight(int nAddHeight)
	{
		if(mDialog != null)
		{
			Window dialogWindow = mDialog.getWindow(); 
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
			
			if(mbFullScreenMode)
			{
				lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
		        lp.height = myApp.GetHeight(); 
			}
			else
			{
			   lp.width = (int) (0.85 * myApp.GetWidth()); 
		       lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			}
		  
			lp.alpha = 1.0f; 
			dialogWindow.setAttributes(lp); 
		}
		
	}
	
	/**
	 * Without a dialog, the base handler is sent 0x50000014 instead. The after-login action
	 * follows in both cases.
	 */
	public void CloseDialog()
	{
		if(mDialog != null)
		{
			myApp.HideSystemKeyboard(null);
			mDialog.dismiss();
		}
		else
			mHandler.sendEmptyMessage(0x50000014);

		//登录成功且交易类型与打开时一致，才执行登录后的动作
		tdxV2JyUserInfo thetdxV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		// Requires a successful login, a non-empty mstrLoginedAction, a current user whose host
		// type is not 4, and the same host type as when the view opened; for example, opening as 0
		// and logging in as 1 sends nothing.
		if ((thetdxV2JyUserInfo == null || thetdxV2JyUserInfo.mHostType != 4) && mbLoginSuc &&
				mstrLoginedAction != null && !mstrLoginedAction.isEmpty()
				 && thetdxV2JyUserInfo != null && thetdxV2JyUserInfo.mHostType == mInitHostType)
		{
			Message theMsg = new Message();
			theMsg.what = 0x500000A2;
			
			Bundle data = mParamData;
			if(data == null)
				data = new Bundle();
			
			data.putString("jyloginedaction", mstrLoginedAction);
			data.putString("jyloginedparam", mstrLoginedParam);
			
			JSONObject theJsonAns  = new JSONObject();
			try {
				theJsonAns.put("KHH", thetdxV2JyUserInfo.mstrTdxId);
				theJsonAns.put("Name", thetdxV2JyUserInfo.mstrKhmc);
				theJsonAns.put("HostType", thetdxV2JyUserInfo.mHostType);
				theJsonAns.put("SessionID", thetdxV2JyUserInfo.mstrSessionName);
				theJsonAns.put("ZJZH", thetdxV2JyUserInfo.GetZjzhInfo());
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			data.putString("jyLoginAns", theJsonAns.toString());
			
			theMsg.setData(data);
			mHandler.sendMessage(theMsg);
		}

	}
	
	public void SetOnJyListener(OnJyListener l)
	{
		mOnJyListener = l;
	}

	public void SetOnJyDialogDismiss(OnJyDialogDismissListener l)
	{
		mJyDialogDismissListener = l;
	}

	/**
	 * True only in popup mode with a non-empty preset account; full-screen mode always shows the
	 * broker, type and branch rows.
	 */
	public boolean IsDlzhUseful()
	{
		return mstrDLZH != null && mstrDLZH.length() != 0 && !mstrDLZH.isEmpty() && mbFullScreenMode == false;
	}
	
	public boolean IsNormalLogin()
	{
		return mLoginAction == 0;
	}

	/**
	 * Quick login exists only in popup mode with login action 16.
	 */
	public boolean IsQuickLogin()
	{
		return !mbFullScreenMode && mLoginAction == 16;
	}

	//关联手机号行，号码中间位以*遮盖
	private View InitJyzhBdView(String theBindPhone)
	{
		// Every digit that has at least three digits before it and four after it becomes "*":
		// "12345678901" becomes "123****8901".
		String s = theBindPhone.replaceAll("(?<=[\\d]{3})\\d(?=[\\d]{4})", "*");
		
		LinearLayout childLayout = new LinearLayout(mContext);
		childLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams((int) (myApp.GetHRate()*25.0f),(int) (myApp.GetHRate()*25.0f));
		lp_img.gravity = Gravity.CENTER_VERTICAL;
		lp_img.setMargins(mLREdge, 0,mLREdge, 0);
		ImageView img_check = new ImageView(mContext);
		img_check.setImageDrawable(myApp.GetResDrawable("one_key_reg_agree"));
		childLayout.addView(img_check, lp_img);

		// Unchecking only swaps the image; checking again swaps it back and shows a message box
		// explaining the benefit.
		img_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mbAgree)
				{
					((ImageView)v).setImageDrawable(myApp.GetResDrawable("one_key_reg_disagree"));
					mbAgree = false;
				}
				else
				{
					((ImageView)v).setImageDrawable(myApp.GetResDrawable("one_key_reg_agree"));
					mbAgree = true;
					tdxMessageBox("关联后,可享受同步自选股、统一接收推送和通知消息,更快更便捷接收实时资讯!");
				}
			}
		});

		
		LinearLayout.LayoutParams lp_txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp_txt.gravity = Gravity.CENTER_VERTICAL;
		lp_txt.setMargins(0,0,0,0);
		
		TextView textView = new TextView(mContext);
		textView.setText("关联手机号" + s);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(myApp.GetTextSize(myApp.GetNormalSize() * 0.85f));
		textView.setTextColor(myApp.GetTdxColorSetV2().GetTradeLogin2Color("CtrlTxtColor"));
		
		childLayout.addView(textView, lp_txt);
		
		return childLayout;
	}
	
	/**
	 * Returns the current agree state for the controller; its value depends on which widgets
	 * AddView and initAccountProtection built and on later toggles.
	 */
	public boolean CheckJyzhBd()
	{
		return mbAgree;
	}
}
