/*
 * Base screen for order-entry views. It builds a two-page pager with a dot indicator, a bottom
 * dialog that hosts a buy or sell security search, and several pop-ups: shareholder confirmation,
 * quick-trade confirm and result, market choice, password entry and a loading dialog. A pick from
 * a search view or from the page-0 list is checked against the concrete subclass (tested with
 * instanceof) and the code length, then passed to overridable methods such as SetCodeInfo,
 * SetGCodeInfo and OnWtjy, which are empty here. Each dialog is created on its first show and
 * cached in a field, so the arguments of that first call fix its content and size. Trading config
 * flags read in the constructor decide which search view is used and how quantities are scaled.
 */
package com.syvitix.JyViewV3;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.PasswordTransformationMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxJsonJx;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.Control.CTRLDlgTitle;
import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.UIXySearchGgView;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.jyViewV2.V2JyMcCxView;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Pages built by createZdyView are cached in mListView and follow this view's activate, deactivate
 * and exit calls. The price ladder mViewXxpk and the pages both receive security changes through
 * SendCallBackMsg.
 */
public class V2JyWtBaseView2 extends V2JyBaseView {
	public static final String Flag_GGT = "GGT";
	public static final String Flag_PTJY = "PTJY";
	/**
	 * View ids for the two quick-trade pop-ups. ENTER_BUTTON goes on the confirm button in both.
	 * CANCEL_BUTTON is also the anchor of the RIGHT_OF rule that places the confirm button beside
	 * cancel.
	 */
	private static final int ENTER_BUTTON = 11;
	private static final int CANCEL_BUTTON = 10;
	private static final int POPUP_DIVIDER = 13;
	private static final int ENTER_BTNLAYOUT = 12;
	protected tdxGuideView mGuideBottomView = null;

	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	
	/**
	 * Maps page index to page view and is filled lazily by the pager adapter from the view tag set
	 * in createZdyView. InitGuideView replaces it with a new empty map. SendCallBackMsg
	 * dereferences it without a null check, so InitGuideView must run first.
	 */
	protected SparseArray<UIViewBase> mListView = null;
	
	protected int mHostType = 0;
	/**
	 * Index of the page being shown. The adapter activates a newly built page only when its index
	 * equals this value, and onNotify moves it and swaps the active page.
	 */
	private int mSelectedNo = 0;
	
	/**
	 * Indicator dots in page order, so dot i is bright exactly when page i is selected.
	 */
	private ArrayList<View> mDotList = null;
	/**
	 * Root views of the buy and sell search views. Once they are non-null they are reused, and the
	 * search views are never rebuilt.
	 */
	private View aJyShzqMrCxShowView = null;
	private View aJyShzqMcCxShowView = null;
	protected JySearchGgBaseView mJyMrCxViewBase = null;
	protected V2JyMcCxView mJyMcCxViewBase = null;
	/**
	 * One dialog serves both the buy and sell searches. ShowViewDialog sets its content only while
	 * creating it, and the search listeners dismiss it after a pick.
	 */
	protected Dialog mDialog = null;
	
	public UIXxpkView mViewXxpk = null;
	
	
	protected RelativeLayout mTheLayout = null;
	
	/**
	 * Starts as the ordinary-trade flag, and nothing in this class changes it.
	 */
	protected String mCurFlag = Flag_PTJY;
	
	/**
	 * Guards tdxActivity so that the pager page count is set to 2 on the first activation only.
	 */
	protected boolean mbSetGuideViewFlag = false;
	/**
	 * Ids of the top, middle and bottom regions of tdxGddmView. Its BELOW and ABOVE rules use them
	 * so the content sits between the title and the buttons.
	 */
	private static final int MSGDIALOG_TOP     = 0x1001;
	private static final int MSGDIALOG_VIEW    = 0x1002;
	private static final int MSGDIALOG_BOTTOM  = 0x1003;
	protected tdxTextView mTextView = null;
	protected Dialog mGddmDialog = null;

	protected tdxZdyTextView mCommGddm = null;
	protected Dialog mQuickJySureDialog = null;
	protected Dialog mQuickJySubmitFeekBackDialog = null;
	
	/**
	 * Confirm button of the quick-confirm pop-up, which SetQuickJyEnterInfo recolours and
	 * relabels. The feedback pop-up builds its own local button with the same name, and that
	 * button never touches this field.
	 */
	private tdxTextView mSureText = null;
	private tdxTextView mTxtGd = null;
	private tdxZdyTextView mTxtZq = null;
	private tdxZdyTextView mTxtJg = null;
	private tdxZdyTextView mTxtZqdm = null;
	private tdxZdyTextView mTxtWtsl = null;
	private tdxZdyTextView mTxtZjzh = null;
	private tdxTextView mQuickJySubmitText = null;
	private ImageView mQuickJySubmitImageView = null;

	protected UIViewBase mZdyWebView = null;
	private View mXyRzMrCxShowView = null;
	protected UIXySearchGgView mXyRzMrCxViewBase = null;
	
	/**
	 * Progress dialog shown while an order is sent. ShowJywtDialog schedules its dismissal after
	 * 30 seconds; DismissJywtDialog closes it early and cancels that message.
	 */
	protected tdxLoadingDialog mTdxJywtDialog = null;
	
	protected Dialog mQueryHqGpdmDialog = null;
	private EditText mZjmmText = null;
	private Dialog mZjmmDialog = null;
	
	/**
	 * List mode passed to the page-0 list through setViewType. setFuncAndName sets it, and
	 * createZdyView reads it only when page 0 is built.
	 */
	private String mGpWtjyLxFlag = "";
	private String[] mHeadLabelStr;
	private String[] mHeadLabelFuncStr;
	private String mStrFuncAndName;
	/**
	 * Config switches read once in the constructor, each defaulting to 0. mGgtWtFlag gates
	 * 5-character codes for V2JyGgtWtView. mDbpbuySC and mRzbuySC select the plain search view for
	 * the TM_DBPMR and TM_RZMR credit flags. The two mJyWtSl flags enable the tenfold quantity in
	 * getWtsl.
	 */
	private int mGgtWtFlag = 0;
	private int mDbpbuySC = 0;
	private int mRzbuySC = 0;
	private int mJyWtSlSH = 0;
	private int mJyWtSlSZ = 0;
	/**
	 * Price warning text. The constructor replaces it from config and wraps it in parentheses, and
	 * SetCont colours it red when the content contains it.
	 */
	protected String szJgExpToast ="价格警示";
	/**
	 * Shareholder info of the last list row or sell pick, kept as text. It becomes an empty string
	 * when the list row has none.
	 */
	protected String mCurDMGdInfo = "";
	protected int mWtjyCleanData = 0;

	
	/**
	 * Returned by getCurGdInfo. Nothing in this class assigns it and setCurGdInfo ignores its
	 * argument, so the shareholder texts shown for V2JyWtView2 fall back to empty here.
	 */
	protected tdxV2JyUserInfo.JyGdInfo mGdInfo = null;
	@Override
	public tdxV2JyUserInfo.JyGdInfo getCurGdInfo()
	{
		return mGdInfo;
	}
	/**
	 * setCurGdInfo is a no-op here, and getCurZhlb below answers -1 for every call.
	 */
	@Override
	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo nGdInfo) {}
	@Override
	public int getCurZhlb() { return -1; }
	/**
	 * Selects the first shareholder entry of the current trading user, copies its host type, and
	 * reads the trading config for the current broker id. Because this runs in the constructor,
	 * the flags are set before any dialog is built.
	 */
	public V2JyWtBaseView2(Context context) {
		super(context);

		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(theV2JyUserInfo!=null)
		{
			// GetGddmInfoByNo(0) becomes the user's current shareholder, which the pop-up
			// shareholder texts later read through the user's mGdInfo. With no current user,
			// mHostType stays 0.
			theV2JyUserInfo.SetCurGdInfo(theV2JyUserInfo.GetGddmInfoByNo(0));
			mHostType = theV2JyUserInfo.mHostType;
		}
		
		// Host type 99 is folded into 0. ShowViewDialog and setFuncAndName then treat it like an
		// ordinary account, not as the credit case mHostType==1.
		if(mHostType==99)
			mHostType = 0 ;
		
		mDotList = new ArrayList<View>();
		// Starts empty so that a list click before the first data callback hits the size check and
		// does nothing.
		mDataMapList = new ArrayList<ArrayMap<Integer,String>>();
		mTdxJywtDialog = new tdxLoadingDialog(context,"正在委托中,请稍后...");
		mTdxJywtDialog.SetCheckKeyBoard(false);
		
		mGgtWtFlag = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTWT", 0);
		mDbpbuySC = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYDPBBUYSC", 0);
		mRzbuySC = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYRQBUYSC", 0);
		mJyWtSlSH = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
		mJyWtSlSZ = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);
		szJgExpToast = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "AGWTJGYCJSXX", szJgExpToast);
		mWtjyCleanData = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0);
		// The warning is stored in brackets, so config text W becomes "(W)". SetCont locates it by
		// splitting the content at its first "(".
		if(szJgExpToast!=null )
			szJgExpToast = "(" + szJgExpToast + ")"; 
	}

	
	
	@Override
	public View InitView(Handler theHandler, Context context) {
		mTheLayout = (RelativeLayout)super.InitView(theHandler, context);
		return mTheLayout;
	}

	@Override
	public int SetViewInfo(String strJsonInfo, JIXCommon theJIXComm) {
		int nRet = super.SetViewInfo(strJsonInfo, theJIXComm);
		return nRet;
	}
	
	
	protected View InitGuideView(){
		return InitGuideView("");
	}

	/**
	 * Builds the pager and the dots in one FrameLayout. The adapter captures nQzQrFlag and passes
	 * it to createZdyView for each page. Each call starts a new page cache, and the dots are added
	 * to mDotList, which the constructor created.
	 */
	protected View InitGuideView(final String nQzQrFlag) {
		mListView = new SparseArray<UIViewBase>();
		
		FrameLayout theLayout = new FrameLayout(mContext);
		// Two pages, matching SetDynPageNum(2) in tdxActivity and the indexes 0 and 1 that
		// createZdyView knows.
		int nNum = 2;
		
		LinearLayout theDotLayout = new LinearLayout(mContext);
		// The dot row is 10 units high, scaled by GetVRate, and pinned bottom-centre over the
		// pager.
		FrameLayout.LayoutParams LP_DotLayout = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, (int)( 10 * myApp.GetVRate()));
		LP_DotLayout.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		theDotLayout.setLayoutParams(LP_DotLayout);
		
		LinearLayout.LayoutParams LP_img = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		for(int i = 0; i < nNum; i++){
			tdxImageView dot_image = new tdxImageView(mContext);
			dot_image.setLayoutParams(LP_img);
			dot_image.setPadding(10, 0, 10, 0);
			// Dot 0 starts bright because mSelectedNo starts at 0.
			if(i == 0){
				dot_image.SetResName("dot_bright", "dot_bright");
			}else{
				dot_image.SetResName("dot_dark", "dot_dark");
			}
			mDotList.add(dot_image);
			theDotLayout.addView(dot_image);
		}
		mGuideBottomView = new tdxGuideView(mContext);
		mGuideAdpter = new tdxGuideView.MyAdpterListener() {
			@Override
			public int onGetItemPosition(Object object) {
				if(object != null && object instanceof UIViewBase){
					((UIViewBase)object).getId();
				}				
				return 0;
			}
			@Override
			public  View onInstantiateItem( int position) {
				// Returns the cached page view if the page was built before. Otherwise it builds
				// the page, caches the page object taken from the view tag, and activates it at
				// once if it is the selected page. A view without a UIViewBase tag, such as the
				// error text for an unknown index, is built again on each request.
				View theView = null;
				int nNo = position;
				
				UIViewBase theCacheViewBase = mListView.get(nNo);
				if(theCacheViewBase!=null)
					theView = theCacheViewBase.GetShowView();
				
				if(theView==null)
				{
					theView = createZdyView(position,nQzQrFlag);
					Object theViewBase = theView.getTag();
					if(theViewBase!=null && theViewBase instanceof UIViewBase)
					{
						mListView.put(nNo, (UIViewBase)theViewBase);
						
						if(mSelectedNo==nNo)
							((UIViewBase)theViewBase).tdxActivity(false);
					}
				}
				return theView;
			}
			// Destroyed items are not removed from mListView, so a page that comes back reuses its
			// cached view and state.
			@Override 
			public void onDestroyItem( Object object) {
			
			}
		};
		// The owner and view type are set before InitView, and the adapter is attached once the
		// pager exists.
		mGuideBottomView.SetOwner(this);
		mGuideBottomView.mViewType = 537853952;
		mGuideBottomView.InitView(myApp.GetHandler(), mContext);
		mGuideBottomView.SetMyAdpterListener(mGuideAdpter);
		
		FrameLayout.LayoutParams LP_GuideViewLayout = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
		theLayout.addView(mGuideBottomView.GetShowView(), LP_GuideViewLayout);
		
		theLayout.addView(theDotLayout);
		
		return theLayout;
	}

	/**
	 * The default ladder size is a third of the screen width by half of GetLayoutheight.
	 */
	protected View InitXxpkView(){
		return InitXxpkView(myApp.GetWidth() / 3,  GetLayoutheight()/2);
	}

	protected View InitXxpkView(int width, int height){
		mViewXxpk = new UIXxpkView(mContext);
		View view;
		if (mViewXxpk != null){
			// A ladder click fills the price only for a positive number. "12.50" reaches
			// SetFromXxpkPrice; null, "" or a value not above 0.0001, such as "0", is dropped.
			mViewXxpk.SetOnPkClickListener(new UIXxpkView.OnPkClickListener() {
				@Override
				public void OnClick(String szPrice, String szDir) {
					
					if(szPrice!=null && !szPrice.isEmpty() && 
							tdxTransfersDataTypeUtil.GetParseFloat(szPrice) > 0.0001f)
					{
						SetFromXxpkPrice(szPrice);
					}
				}
			});

			// Ladder refresh requests go to refreshZdtData, which is empty here.
			mViewXxpk.setOnRefreshXxpkListener(new UIXxpkView.OnRefreshXxpkListener() {
				@Override
				public void onRefreshXxpk() {
					refreshZdtData();
				}
			});

			// The ladder receives the native view pointer, the handler and this view as owner
			// before its view is taken.
			mViewXxpk.InitControl(1,nNativeViewPtr,mHandler,mContext,this);
			view = mViewXxpk.GetAddView();
		}else {
			view = new LinearLayout(mContext);
		}
		return view;
	}

	/**
	 * Called when the ladder asks for a refresh; empty in this class.
	 */
	protected void refreshZdtData() {

	}

	/**
	 * Receives a price from a ladder click or from onNotify; empty in this class.
	 */
	protected void SetFromXxpkPrice(String price) {
	}

	/**
	 * Activates every cached page. On the first activation only, it also tells the pager it has 2
	 * pages. A page built later is activated by the adapter if it is the selected one.
	 */
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		
		if (mViewXxpk != null) {

		}

		if(mListView!=null)
		{
			for (int i = 0; i < mListView.size(); i++) 
			{
				int key = mListView.keyAt(i);
				UIViewBase theViewBase = mListView.get(key);
				theViewBase.tdxActivity();
			}
		}
		
		if (mGuideBottomView != null && mbSetGuideViewFlag==false)
		{
			mbSetGuideViewFlag = true;
			mGuideBottomView.SetDynPageNum(2);
		}
	}

	/**
	 * Deactivates every cached page after the base view. Pages never built are skipped because
	 * they are not in mListView.
	 */
	@Override
	public void tdxUnActivity() {
		super.tdxUnActivity();

		if (mListView != null) 
		{
			for (int i = 0; i < mListView.size(); i++) 
			{
				int key = mListView.keyAt(i);
				UIViewBase theViewBase = mListView.get(key);
				theViewBase.tdxUnActivity();
			}
		}
	}
	
	/**
	 * Both handled cases fall through to super.onNotify, so the base view still sees them.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{		
		switch (nMsgID)
		{
		case 1342177365:
			// Handled only with exactly two parameters whose first has type 0. That parameter must
			// be decimal integer text such as "1", because Integer.parseInt throws otherwise. The
			// old page is deactivated before the new one is activated.
			if(param.getParamNum()==2 && param.getParamTypeByNo(0)==0)
			{
				UIViewBase theViewBase = mListView.get(mSelectedNo);
				if(theViewBase!=null)
					theViewBase.tdxUnActivity();

				mSelectedNo = Integer.parseInt(param.getParamByNo(0));
				theViewBase = mListView.get(mSelectedNo);
				if(theViewBase!=null)
					theViewBase.tdxActivity(false);
				
				// The dots follow the new index: with index 1, dot 0 turns dark and dot 1 bright.
				// An index outside the dot range leaves all dots dark.
				for (int i = 0; i < mDotList.size(); i++) 
				{
					if(i==mSelectedNo)
						((tdxImageView)mDotList.get(i)).SetResName("dot_bright", "dot_bright");
					else
						((tdxImageView)mDotList.get(i)).SetResName("dot_dark", "dot_dark");
				}
			}
			break;
		case 1342177438:
			// Applies the same positive-price filter as the ladder click listener to the first
			// parameter.
			String strPrice = param.getParamByNo(0);
			if(strPrice!=null && !strPrice.isEmpty() && 
					tdxTransfersDataTypeUtil.GetParseFloat(strPrice) > 0.0001f)
			{
				
				SetFromXxpkPrice(strPrice);
			}
			break;
		default:
			break;
		}
		
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	


	
	/**
	 * The base handling of a picked security only clears the ladder. Callers pass -1 for an
	 * unknown flag or market, and the routing results from the search views and the page-0 list
	 * arrive here.
	 */
	protected void SetCodeInfo(String szCode,int nRzrqFlag,int nSetCode)
	{
		if (mViewXxpk != null)
		{
			mViewXxpk.ClearXxpk();
		}
	}
	
	
	
	/**
	 * Creates the buy search view once, storing szViewFalg in its bundle only on that first call.
	 * It installs a new pick listener on every call, so the latest listener decides. The returned
	 * root view is the same object each time.
	 */
	protected View InitBuyDialogView(String  szViewFalg) {
		if (aJyShzqMrCxShowView == null)
		{
			Bundle data = new Bundle();
			data.putString("RZRQFLAG", szViewFalg);

			// The created view is cast to JySearchGgBaseView, so the factory must return that type
			// for this view type code.
			UIViewBase aJyMrCxView = UIViewManage.CreateViewBase(mContext, 1377959936, null);
			mJyMrCxViewBase = (JySearchGgBaseView) aJyMrCxView;
			mJyMrCxViewBase.setBundleData(data);
			aJyMrCxView.SetViewActiveListenerFlag(1);
			aJyMrCxView.mViewType = 1377959936;
			aJyShzqMrCxShowView = aJyMrCxView.InitView(mHandler, mContext);
		}
		// V2JyMgWtView2 accepts any code. Other views refuse index codes, checked only when
		// nSetCode is 0 or more, without resetting the search. 6-character codes are refused by
		// V2JyGgWtView2 and V2JyGgtWtView. 5-character codes are refused by V2JyWtView2 and
		// V2JwBgAndHgtWtView, and by V2JyGgtWtView while mGgtWtFlag is 0. A length refusal toasts,
		// resets the search, returns false and leaves the dialog open.
		mJyMrCxViewBase.SetSelGgListener(new JySearchGgBaseView.SelGgListener() {

			@Override
			public boolean onSelGg(int nSetCode, String szCode) {
				if (RelView() instanceof V2JyMgWtView2)
				{
					SetCodeInfo(szCode,-1,nSetCode);
				}
				else
				{
					if(nSetCode>=0)
					{
						if(tdxStaticFuns.IsZs(szCode, nSetCode))
						{
							ToastTs(myApp.ConvertJT2FT("指数无法交易,请重新选择)"));
							return false;
						}
					}

					// A null code, or a length other than 5 or 6, skips SetCodeInfo but still
					// dismisses the dialog and returns true.
					if(szCode == null)
					{

					}
					else if(szCode.length() == 6)
					{
						if (RelView() instanceof V2JyWtView2)
						{
							SetCodeInfo(szCode, -1, nSetCode);
						}
						else if(RelView() instanceof V2JyGgWtView2)
						{
							
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务针对港股交易)"));
							mJyMrCxViewBase.ResetLscxInfo();
							return false;
						}
						else if(RelView() instanceof V2JwBgAndHgtWtView)
						{

							SetCodeInfo(szCode,-1,nSetCode);
						}
						else if(RelView() instanceof V2JyGgtWtView)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
							mJyMrCxViewBase.ResetLscxInfo();
							return false;
						}
						else
						{
							SetCodeInfo(szCode, -1, nSetCode);
						}
				
						
					}
					else if(szCode.length() == 5)
					{
						if (RelView() instanceof V2JyWtView2)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
							mJyMrCxViewBase.ResetLscxInfo();
							return false;
						}
						else if(RelView() instanceof V2JyGgtWtView)
						{
							if(mGgtWtFlag==0)
							{
								ToastTs(myApp.ConvertJT2FT("港股通业务尚未开通权限."));
								mJyMrCxViewBase.ResetLscxInfo();
								return false;
							}
							
							SetCodeInfo(szCode,-1,nSetCode);
						}
						else if(RelView() instanceof V2JwBgAndHgtWtView)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误"));
							mJyMrCxViewBase.ResetLscxInfo();
							return false;
						}
						else
						{
							SetCodeInfo(szCode,-1,nSetCode);
						}
					}
				}
				// Every accepted path closes the shared dialog.
				if (mDialog != null) {
					mDialog.dismiss();
				}
				return true;
			}

			// Back closes the dialog and returns false.
			@Override
			public boolean onBackBtn() {
				if (mDialog != null) {
					mDialog.dismiss();
				}
				return false;
			}
			
		});
		return aJyShzqMrCxShowView;
	}
	
	/**
	 * Credit counterpart of InitBuyDialogView, with the same create-once, new-listener-per-call
	 * pattern. V2JyMgWtView2 passes nSetCode as both the second and third argument. A 5-character
	 * code under V2JyGgtWtView passes nSetCode second and -1 third. Only V2JyWtView2 and
	 * V2JyGgtWtView refuse codes by length, and no back listener is set here.
	 */
	protected  View InitXySearchBuyDialogView(String szRzRqFalg) {
		if(mXyRzMrCxShowView==null)
		{
			Bundle data = new Bundle();
			data.putString("RZRQFLAG", szRzRqFalg);
			
			UIViewBase aJyMrCxView = UIViewManage.CreateViewBase(mContext, 1396965376, null);
			mXyRzMrCxViewBase = (UIXySearchGgView) aJyMrCxView;
			mXyRzMrCxViewBase.setBundleData(data);
			mXyRzMrCxViewBase.SetViewActiveListenerFlag(1);
			mXyRzMrCxViewBase.mViewType = 1396965376;
			mXyRzMrCxShowView = mXyRzMrCxViewBase.InitView(mHandler, mContext);
		}
		
		mXyRzMrCxViewBase.SetSelRzBuyGgListener(new UIXySearchGgView.SelRzBuyGgListener() {

			@Override
			public boolean onSelRzBuyGg(int nSetCode, String szCode) {
				
				if (RelView() instanceof V2JyMgWtView2)
				{
					SetCodeInfo(szCode,nSetCode,nSetCode);
				}
				else
				{
					if(nSetCode>=0)
					{
						if(tdxStaticFuns.IsZs(szCode, nSetCode))
						{
							ToastTs(myApp.ConvertJT2FT("指数无法交易,请重新选择)"));
							return false;
						}
					}
					
					// A null code, or one that is not 5 or 6 characters long, skips SetCodeInfo
					// and still closes the dialog.
					if(szCode!=null && szCode.length() == 6)
					{
						if (RelView() instanceof V2JyWtView2)
						{
							SetCodeInfo(szCode,-1,nSetCode);
						}
						else
						{
							
							if(RelView() instanceof V2JyGgtWtView)
							{
								ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
								mXyRzMrCxViewBase.ResetRzBuyInfo();
								return false;
							}

							SetCodeInfo(szCode,-1,nSetCode);
						}					
					}
					else if(szCode!=null && szCode.length() == 5)
					{
						if (RelView() instanceof V2JyWtView2)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
							mXyRzMrCxViewBase.ResetRzBuyInfo();
							return false;
						}
						else
						{
							if (RelView() instanceof V2JyGgtWtView)
							{
								if(mGgtWtFlag==0)
								{
									ToastTs(myApp.ConvertJT2FT("港股通业务尚未开通权限."));
									mXyRzMrCxViewBase.ResetRzBuyInfo();
									return false;
								}
								SetCodeInfo(szCode,nSetCode,-1);
							}
							else
							{
								SetCodeInfo(szCode,-1,nSetCode);
							}
						}
					}
				}
				if(mDialog!=null)
					mDialog.dismiss();
				
				return true;
			}
		});
		
		return mXyRzMrCxShowView;
	}
	
	/**
	 * Returns this, so the instanceof tests in the listeners dispatch on the concrete subclass.
	 */
	private V2JyWtBaseView2 RelView() {
		return this;
	}

	/**
	 * Creates the sell search view once, storing nQzQrFlag under "xyqzqrtype" only on that first
	 * call, and installs a new sell listener on every call.
	 */
	protected View InitSellDialogView(String nQzQrFlag) {
		if (aJyShzqMcCxShowView == null)
		{
			UIViewBase aJyMcCxView = UIViewManage.CreateViewBase(mContext, 1375862784, null);
			mJyMcCxViewBase = (V2JyMcCxView) aJyMcCxView;
			aJyMcCxView.SetViewActiveListenerFlag(1);
			Bundle data = new Bundle();
			data.putString("xyqzqrtype", nQzQrFlag);
			aJyMcCxView.setBundleData(data);
			aJyMcCxView.mViewType = 1375862784;
			aJyShzqMcCxShowView = aJyMcCxView.InitView(mHandler, mContext);
		}
		mJyMcCxViewBase.SetOnSelMcListener(new V2JyMcCxView.OnSelMcListener() {

			@Override
			public void onSetCode(String szCode,boolean bRqMc,String szGdInfo) 
			{
				// The shareholder info is saved before any check, so even a refused code replaces
				// mCurDMGdInfo.
				mCurDMGdInfo = szGdInfo;
				// For the second SetCodeInfo argument, V2JyMgWtView2 always passes 1. V2JyWtView2
				// passes 1 when bRqMc is true and 0 otherwise, and other views pass -1. A refusal
				// toasts and returns without closing the dialog. Codes of other lengths close it
				// without calling SetCodeInfo.
				if(RelView() instanceof V2JyMgWtView2)
				{
					SetCodeInfo(szCode,1,-1);
				}
				else
				{
					if(szCode!=null &&  szCode.length() == 6)
					{
						if (RelView() instanceof V2JyWtView2)
						{
							if(bRqMc)
								SetCodeInfo(szCode,1,-1);
							else
								SetCodeInfo(szCode, 0, -1);
						}
						else if(RelView() instanceof V2JyGgtWtView)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务是针对港股通)"));
							return;
						}
						else
						{
							SetCodeInfo(szCode,-1,-1);
						}
					}
					else if(szCode!=null &&  szCode.length() == 5)
					{
						if (RelView() instanceof V2JyWtView2)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
							return;
						}
						else if(RelView() instanceof V2JyGgtWtView)
						{
							if(mGgtWtFlag==0)
							{
								ToastTs(myApp.ConvertJT2FT("港股通业务尚未开通权限."));
								return;
							}
							SetCodeInfo(szCode,-1,-1);
						}
						else
						{
							SetCodeInfo(szCode,-1,-1);
						}
					}
				}
				if(mDialog!=null)
					mDialog.dismiss();
			}

			// Only V2JyGhgtWtView acts on this pick, and only for a 5-character code, which
			// updates mCurDMGdInfo and goes to SetGCodeInfo. A wrong code toasts and keeps the
			// dialog open; any other view just closes the dialog.
			@Override
			public void onGhgtSetCode(String szCode, int bZhlb,String szGdInfo) 
			{
				if(RelView() instanceof V2JyGhgtWtView)
				{
					if(szCode!=null && szCode.length()==5)
					{
						mCurDMGdInfo = szGdInfo;
						SetGCodeInfo(szCode,bZhlb);
					}
					else 
					{
						myApp.ToastTs("代码错误.");
						return;
					}
				}
				if(mDialog!=null)
					mDialog.dismiss();
			}
		});
		return aJyShzqMcCxShowView;
	}

	/**
	 * Receives picks routed for V2JyGhgtWtView, with the code and its parsed category; empty here.
	 */
	public void SetGCodeInfo(String szCode,int bZhlb) {

	}

	/**
	 * Passes an empty flag, so none of the credit flag tests match.
	 */
	public void ShowViewDialog(int nType)
	{
		ShowViewDialog(nType,"");
	}
	
	/**
	 * Hides the custom keyboard, builds the shared dialog on the first call, then shows it. nType
	 * 0 means buy; anything else means sell. Content is chosen only while mDialog is null, so the
	 * first call fixes which view the dialog holds (buy, credit buy or sell). Later calls with
	 * another nType show that same content. nQzQrFlag must not be null.
	 */
	public void ShowViewDialog(int nType,String nQzQrFlag) {
		
		if(myApp.GetTdxKeyBoard()!=null && myApp.GetTdxKeyBoard().IsKeyBoardShow())
			myApp.GetTdxKeyBoard().HideKey();
		
		if (mDialog == null) {
			mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog"));	
			
			if (this instanceof V2JyWtView2)
			{
				if(nType==0)
				{
					// For a credit host (mHostType 1), the plain buy search is used for TM_DBPMR
					// when mDbpbuySC is 1, for TM_RZMR when mRzbuySC is 1, and always for
					// TM_ZXRZMR. Every other flag gets the credit search view; for example,
					// TM_RZMR with mRzbuySC 0 gets the credit view.
					if(mHostType==1)
					{
						if(nQzQrFlag.equals("TM_DBPMR") && mDbpbuySC==1)
						{
							mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
						}
						else if(nQzQrFlag.equals("TM_RZMR") && mRzbuySC==1)
						{
							mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
						}
						else if(nQzQrFlag.equals("TM_ZXRZMR"))
						{
							mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
						}
						else
						{
							mDialog.setContentView(InitXySearchBuyDialogView(nQzQrFlag));
						}
					}
					else
					{
						mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
					}
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(nQzQrFlag));
				}
			}
			else if (this instanceof V2JyGgtWtView || this instanceof V2JyGhgtWtView)
			{
				if(nType==0)
				{
					mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(nQzQrFlag));
				}
			}
			else if(this instanceof V2JyGgWtView2)
			{
				if(nType==0)
				{
					mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
				}
				else
				{
					mDialog.setContentView(InitSellDialogView(nQzQrFlag));
				}
			}
			else if (this instanceof V2JwBgAndHgtWtView)
			{
				if(nType==0)
					mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
				else
					mDialog.setContentView(InitSellDialogView(nQzQrFlag));
			}
			else if (this instanceof V2JyMgWtView2)
			{
				if(nType==0)
					mDialog.setContentView(InitBuyDialogView(nQzQrFlag));
				else
					mDialog.setContentView(InitSellDialogView(nQzQrFlag));
			}
			
			// Reached for every subclass. A view that matches none of the branches above gets a
			// dialog with no content view.
			mDialog.setCanceledOnTouchOutside(true);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			
			// The window sits at the bottom at full width. Its height is the layout height less 12
			// units scaled by GetHRate, and it stays at the window default if InitView has not set
			// mTheLayout.
			Window dialogWindow = mDialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			
			lp.width = myApp.GetWidth();
			
			if (mTheLayout != null)
				lp.height =  GetLayoutheight()  - (int)(12 * myApp.GetHRate());
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);

		} else {
			// On reuse, a buy request needs nothing before show, while a sell request reactivates
			// the sell view when it exists.
			if (nType == 0) {} 
			else
			{
				if (mJyMcCxViewBase != null){
					mJyMcCxViewBase.tdxReActivity();
				}
			}
		}
		
		mDialog.show();
		
		// After show, a buy request clears the history and opens the keyboard on the search view
		// the creation branch would have picked for that subclass. V2JyGhgtWtView has no step
		// here, and sell requests have none.
		if (this instanceof V2JyWtView2)
		{
			if(nType==0)
			{
				if(mHostType==1)
				{
					if(nQzQrFlag.equals("TM_DBPMR") && mDbpbuySC==1)
					{
						if (mJyMrCxViewBase != null) {
							mJyMrCxViewBase.ResetLscxInfo();
							mJyMrCxViewBase.ShowEditKeyBoard();
						}
					}
					else if(nQzQrFlag.equals("TM_RZMR") && mRzbuySC==1)
					{
						if (mJyMrCxViewBase != null) {
							mJyMrCxViewBase.ResetLscxInfo();
							mJyMrCxViewBase.ShowEditKeyBoard();
						}
					}		
					else if(nQzQrFlag.equals("TM_ZXRZMR"))
					{
						if (mJyMrCxViewBase != null) {
							mJyMrCxViewBase.ResetLscxInfo();
							mJyMrCxViewBase.ShowEditKeyBoard();
						}
					}	
					else
					{
						// mXyRzMrCxViewBase exists only if InitXySearchBuyDialogView ran on the
						// first call.
						if (mXyRzMrCxViewBase != null)
							mXyRzMrCxViewBase.ResetCxInfo();
					}
				}
				else
				{
					if (mJyMrCxViewBase != null) {
						mJyMrCxViewBase.ResetLscxInfo();
						mJyMrCxViewBase.ShowEditKeyBoard();
					}
				}
			}
		}
		else if (this instanceof V2JyGgtWtView)
		{
			if(nType==0)
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
		else if(this instanceof V2JyGgWtView2)
		{
			if(nType==0)
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
		else if (this instanceof V2JwBgAndHgtWtView)
		{
			if(nType==0)
			{
				if (mJyMrCxViewBase != null)
				{
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}
		else if(this instanceof V2JyMgWtView2) {
			if (nType == 0) {
				if (mJyMrCxViewBase != null) {
					mJyMrCxViewBase.ResetLscxInfo();
					mJyMrCxViewBase.ShowEditKeyBoard();
				}
			}
		}

	}
	
	/**
	 * Height left for the order view: screen height plus GetStateTitleHeight, minus the status bar
	 * top, the top bar and the scaled scroll edge. For example, 1920 + 0 - (60 + 120) - 50 gives
	 * 1690.
	 */
	protected int GetLayoutheight()
	{
		Rect frame = new Rect();
		myApp.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		int top = statusBarHeight + myApp.GetTopBarHeight();
		int Indicator = (int) (myApp.GetTdxSizeSetV2().GetScScrollEdge("Height") * myApp.GetVRate()) ;
		
		int WtViewHeight = myApp.GetHeight() + myApp.GetStateTitleHeight() - top - Indicator;
		
		return WtViewHeight;
	}
	
	

	/**
	 * Exits the base view, the pager, every cached page and the list view.
	 */
	@Override
	public void ExitView() {

		super.ExitView();

		if (mGuideBottomView != null)
			mGuideBottomView.ExitView();
		
		if (mListView != null) {
			for (int i = 0; i < mListView.size(); i++) 
			{
				int key = mListView.keyAt(i);
				UIViewBase theViewBase = mListView.get(key);
				if(theViewBase!=null)
					theViewBase.ExitView();
			}
		}
		if(mJyListView!=null)
			mJyListView.ExitView();
	}

	protected void SendCallBackMsg(String szZqdm, String szZqmc, String szScinfo) {
		// Packs the code, name and market text into a refresh message. The market reaches the
		// ladder through optInt, so "1" becomes 1 and a non-numeric market becomes -1.
		JSONObject jsObj = new JSONObject();
		try {
			jsObj.put("MSGTYPE", "refreshview");
			jsObj.put("zqdm", szZqdm);
			jsObj.put("zqname", szZqmc);
			jsObj.put("domain", szScinfo);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (mViewXxpk != null) {
			mViewXxpk.SetZqInfo(jsObj.optInt("domain",  -1), szZqdm, szZqmc);
			mViewXxpk.Refresh();
		}

		// Every cached page receives the same JSON object. mListView must already exist, because
		// InitGuideView creates it.
		for (int i = 0; i < mListView.size(); i++) 
		{
			int key = mListView.keyAt(i);
			UIViewBase theViewBase = mListView.get(key);
			if(theViewBase!=null)
				theViewBase.SendCallBackMsg(jsObj);
		}
	}

	/**
	 * Builds the shareholder confirm layout: a title bar, a scrolling middle with the message and
	 * a clickable shareholder code, and a bottom bar with up to two buttons, each half of nWidth
	 * wide. A null title or button text leaves that part out. mTextView and mCommGddm are kept in
	 * fields so SetCont can fill them after the dialog shows.
	 */
	private View tdxGddmView(String mszTitle,String mszCont,String mszNegativeBtn,String mszPositiveBtn,int nWidth) {
		int mClrContBackGroud = 0xffffffff;
		int mClrTitle = 0xffffffff;
		int mPositiveBtnTxtColor = Color.rgb(255, 0, 0);
		int mNegativeBtnTxtColor = Color.rgb(0, 0, 0);
		int UIDIALOG_DLGTITLE = 0x03;
		RelativeLayout layout2 = new RelativeLayout(mContext);
		RelativeLayout layoutTop = new RelativeLayout(mContext);
		RelativeLayout layoutView = new RelativeLayout(mContext);
		RelativeLayout layoutBottom = new RelativeLayout(mContext);
		
		RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetDlgTopHeight());
		RelativeLayout.LayoutParams LP_View = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,myApp.GetDlgBottomHeight());
		layoutTop.setId(MSGDIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);
		layoutView.setId(MSGDIALOG_VIEW);
		layoutView.setLayoutParams(LP_View);
		layoutView.setBackgroundColor(mClrContBackGroud);
		layoutBottom.setId(MSGDIALOG_BOTTOM);
		layoutBottom.setLayoutParams(LP_Bottom);
		LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		LP_View.addRule(RelativeLayout.BELOW, layoutTop.getId());
		LP_View.addRule(RelativeLayout.ABOVE, layoutBottom.getId());
		LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		
		LP_View.setMargins(myApp.GetMarginLeft(), myApp.GetMarginTop(), myApp.GetMarginRight(), myApp.GetMarginButtom());

		layout2.addView(layoutTop);
		layout2.addView(layoutView);
		layout2.addView(layoutBottom);
		
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams cont_lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);

		LinearLayout layoutBtn = new LinearLayout(mContext);
		layoutBtn.setGravity(Gravity.CENTER);
		layoutBtn.setOrientation(LinearLayout.HORIZONTAL);
		layoutBtn.setLayoutParams(LP);

		mTextView = new tdxTextView(mContext, 0);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor"));
		int nIndex = mszCont.indexOf("http://");
		int nIndexHttps = mszCont.indexOf("https://");
        
		if(nIndex>=0 || nIndexHttps>=0)
		{
			mTextView.setAutoLinkMask(Linkify.WEB_URLS);
		}
	
		mTextView.setVerticalScrollBarEnabled(true);
		mTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTextView.setLayoutParams(cont_lp);
        
		
		float textSize = myApp.GetNormalSize() ;
		int nBtnWidth = nWidth / 2;

		if (mszTitle != null) {
			CTRLDlgTitle ctrlDlgTitle = new CTRLDlgTitle(mContext);
			// The title control id is UIDIALOG_DLGTITLE offset by this view's type.
			ctrlDlgTitle.InitControl(UIDIALOG_DLGTITLE + mViewType,nNativeViewPtr,mHandler,mContext,this);
			ctrlDlgTitle.setLayoutParams(LP);
			ctrlDlgTitle.setText(mszTitle);
			ctrlDlgTitle.SetTextColor(mClrTitle);
			layoutTop.addView(ctrlDlgTitle);
		}

		int nSpace = 0;

		if (mszNegativeBtn != null) {
			tdxButton CancelButton = new tdxButton(mContext);
			CancelButton.setText(mszNegativeBtn);
			CancelButton.setGravity(Gravity.CENTER);
			CancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (mGddmDialog != null)
						mGddmDialog.dismiss();
				}
			});
			
			CancelButton.SetResName("btn_dialog_left","btn_dialog_left");
			CancelButton.SetTextColor(mNegativeBtnTxtColor);
			CancelButton.setTextSize(textSize);
			
			LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(nBtnWidth,LayoutParams.MATCH_PARENT);
			CancelButton.SetResName("btn_dialog_left","btn_dialog_left");
			LP_Btn.setMargins(0,(int) (0 * myApp.GetVRate()), nSpace, 0);
			CancelButton.setLayoutParams(LP_Btn);
			layoutBtn.addView(CancelButton);
		}

		if (mszPositiveBtn != null) {
			tdxButton OkButton = new tdxButton(mContext);
			OkButton.setText(mszPositiveBtn);
			OkButton.setGravity(Gravity.CENTER);
			// OK calls OnWtjy() and then closes the dialog; cancel only closes it.
			OkButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					OnWtjy();
					if (mGddmDialog != null)
						mGddmDialog.dismiss();
				}
			});			
			OkButton.SetResName("btn_dialog_right","btn_dialog_right");
			OkButton.SetTextColor(mPositiveBtnTxtColor);
			OkButton.setTextSize(textSize);
			
			LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(nBtnWidth, LayoutParams.MATCH_PARENT);
			OkButton.SetResName("btn_dialog_right","btn_dialog_right");
			layoutBtn.addView(OkButton,LP_Btn);
		}

		ScrollView szScrollView = new ScrollView(mContext);
        LinearLayout contLayout = new LinearLayout(mContext);
        contLayout.setOrientation(LinearLayout.VERTICAL);
        
        LinearLayout.LayoutParams LP_bottomView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);        
        contLayout.setLayoutParams(LP_bottomView);
        contLayout.addView(mTextView);
		szScrollView.addView(contLayout);
		
		
		
		float nTxtTextSize = (float) (myApp.GetNormalSize()  * 0.5) ;

		tdxLabel LabelGddm = new tdxLabel(mContext,this);
		LabelGddm.setTextColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor"));
		LabelGddm.setTextSize((myApp.GetNormalSize())*0.85f);
		LabelGddm.SetLabelText("股东代码:");
		LabelGddm.setLabelWidth((int)(90 * myApp.GetHRate()));
		LabelGddm.SetLabelStyle(1, "", -1, -1, -1);
		
		mCommGddm = new tdxZdyTextView(mContext);
		mCommGddm.setId(1);
		mCommGddm.setTextSize((myApp.GetNormalSize())*0.85f);
		mCommGddm.SetCommboxFlag(true);
		mCommGddm.setTextColor(Color.rgb(64, 118, 184));
		// V2JyWtView2 shows its own mGdInfo. Other views show the current user's shareholder, so a
		// current user must exist here because it is used without a null check.
		if(this instanceof V2JyWtView2)
		{
			if(mGdInfo!=null)
				mCommGddm.setText(mGdInfo.GetGdxx());
			else
				mCommGddm.setText("");
		}
		else
		{
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(theV2JyUserInfo.mGdInfo!=null)
				mCommGddm.setText(theV2JyUserInfo.mGdInfo.GetGdxx());
			else
				mCommGddm.setText("");
		}
		mCommGddm.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		
		mCommGddm.SetTextViewUnderline();
		LabelGddm.SetLabelView(mCommGddm);
		
		// The shareholder row is 0.7 of the control height, with side margins of 0.8 of the left
		// margin.
		int nHMargin = (int) (myApp.GetMarginLeft() * 0.8);
		int nCtrlHeight = (int)(myApp.GetCtrlHeight()*0.7);
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,nCtrlHeight);
        LP_childlayout.setMargins(nHMargin, 0, nHMargin, (int) (JD_MARGIN_B*0.75));
        contLayout.addView(LabelGddm.GetLabelView(),LP_childlayout);     
      	    
		layoutView.addView(szScrollView);
		layoutBottom.addView(layoutBtn);
		layout2.setBackgroundDrawable(myApp.GetResDrawable("bkg_dialog")); 
		 
		return layout2;
	}
	
	/**
	 * Shows the progress dialog and queues CHEAR_LOCK_WTJYDIALOG for 30000 ms, so the dialog
	 * closes itself if nothing dismisses it earlier.
	 */
	public void ShowJywtDialog() {
		if (mTdxJywtDialog != null){
			mTdxJywtDialog.show();
			mJywtHandler.sendEmptyMessageDelayed(CHEAR_LOCK_WTJYDIALOG,
					30000);
		}
	}
	/**
	 * Message code handled by mJywtHandler and removed by DismissJywtDialog.
	 */
	public static final int CHEAR_LOCK_WTJYDIALOG = 0x10;
	
	/**
	 * The confirm dialog's OK button calls the no-argument form, and JyCheckUpSdx calls the
	 * two-argument form with 1 after a check with error code 0. All three are empty here.
	 */
	public void OnWtjy(){
		
	}
	public void OnWtjy(final int nIsCheckUpSdx){
		
	}
	
	public void OnWtjy(final int nIsCheckUpSdx,
			final tdxT2EEReuslt szSdxT2EEReuslt){
		
	}
	
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this view, so the timed
	 * dismissal runs on that thread.
	 */
	public Handler mJywtHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case CHEAR_LOCK_WTJYDIALOG:
				if (mTdxJywtDialog != null && mTdxJywtDialog.isShowing())
					mTdxJywtDialog.dismiss();
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};
	
	/**
	 * If the dialog is already showing, this only toasts. Otherwise it builds the dialog once and
	 * shows it, and SetCont refreshes the message each time. Size, title and button texts come
	 * from the first call. By content length: under 20 characters adds 2 control heights, under 60
	 * adds 3.5, under 140 adds 5.5, under 200 uses 65% of the screen height, and anything longer
	 * fills the screen. mszCont must not be null.
	 */
	public void ShowViewEditDialog(String mszTitle,String mszCont,String mszNegativeBtn,String mszPositiveBtn) 
	{
		if (mGddmDialog != null && mGddmDialog.isShowing())
			ToastTs("弹框异常");
		else 
		{
			if (null == mGddmDialog) 
			{
				int nWidth = (int)(myApp.GetWidth() * 0.8);
				int nHeight = myApp.GetTopBarHeight() + myApp.GetDlgBottomHeight();  
				// Example with a top bar of 100, a bottom bar of 80, a control height of 60 and 30
				// characters: 180 plus 210 gives 390, and the window is 42 + 390 = 432 high.
				if(mszCont.length()<20)
					nHeight = nHeight + myApp.GetCtrlHeight()*2;
				else if(mszCont.length()<60)
					nHeight = nHeight + (int)(3.5 * myApp.GetCtrlHeight());
				else if(mszCont.length()<140)
					nHeight = nHeight + (int)(5.5 * myApp.GetCtrlHeight());
				else if (mszCont.length() < 200)
					nHeight = (int)(myApp.GetHeight() * 0.65);
				else				
				{
					nWidth = myApp.GetWidth();
					nHeight = myApp.GetHeight() ;
				}
				
				mGddmDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog_web"));
				mGddmDialog.setContentView(tdxGddmView(mszTitle,mszCont,mszNegativeBtn,mszPositiveBtn,nWidth));
				mGddmDialog.setCanceledOnTouchOutside(false);
				mGddmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				Window dialogWindow = mGddmDialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();

				lp.width = nWidth;
				lp.height = (int)(myApp.GetCtrlHeight()*0.7) + nHeight;
				lp.alpha = 1f;
				dialogWindow.setAttributes(lp);
			}
			mGddmDialog.show();	
			SetCont(mszCont);
		}
	}
	
	/**
	 * Builds the quick-confirm pop-up once, full width and 250 units high at the bottom. On every
	 * call it refills the fields before showing. A second call while the pop-up is showing only
	 * toasts.
	 */
	public void showQuickJySureDialog(String gddm,String gpmc,String jg,String gpdm,String wtsl,
			final String btnText,final int btnColor)
	{
		if (mQuickJySureDialog != null && mQuickJySureDialog.isShowing())
			ToastTs("弹框异常");
		else 
		{
			if (null == mQuickJySureDialog) 
			{
				mQuickJySureDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog"));
				mQuickJySureDialog.setContentView(QuickJySureInitView());
				mQuickJySureDialog.setCanceledOnTouchOutside(false);
				
				
				mQuickJySureDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
					}});
				
				mQuickJySureDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				
				Window dialogWindow = mQuickJySureDialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = myApp.GetWidth();
				lp.height = (int) (250 * myApp.GetVRate());
				lp.alpha = 1f;
				dialogWindow.setAttributes(lp);
			}
			
			SetQuickJyEnterInfo(gddm,gpmc,jg,gpdm,wtsl,btnText,btnColor);
			mQuickJySureDialog.show();
		}
	}
	
	/**
	 * Same create-once pattern for the result pop-up. szResult selects the success or failure
	 * image, and szHth fills the text.
	 */
	public void showQuickJySubmitFeekBackDialog(String szHth,boolean szResult)
	{
		if (mQuickJySubmitFeekBackDialog != null && mQuickJySubmitFeekBackDialog.isShowing())
			ToastTs("弹框异常");
		else 
		{
			if (null == mQuickJySubmitFeekBackDialog) 
			{
				mQuickJySubmitFeekBackDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog"));
				mQuickJySubmitFeekBackDialog.setContentView(QuickJySubmitFeekBackInitView());
				mQuickJySubmitFeekBackDialog.setCanceledOnTouchOutside(false);
				
				mQuickJySubmitFeekBackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

					}});
				
				mQuickJySubmitFeekBackDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				
				Window dialogWindow = mQuickJySubmitFeekBackDialog.getWindow();
				dialogWindow.setGravity(Gravity.BOTTOM);
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				lp.width = myApp.GetWidth();
				lp.height = (int) (250 * myApp.GetVRate());
				lp.alpha = 1f;
				dialogWindow.setAttributes(lp);
			}
			
			SetQuickJySubmitFeekBackResult(szHth,szResult);
			mQuickJySubmitFeekBackDialog.show();
		}
	}
	
	private void SetQuickJySubmitFeekBackResult(String szHth,boolean szResult)
	{
		if(mQuickJySubmitImageView!=null)
		{
			if(szResult == true)
				mQuickJySubmitImageView.setImageDrawable(myApp.GetResDrawable("quickjy_wtok"));
			else
				mQuickJySubmitImageView.setImageDrawable(myApp.GetResDrawable("quickjy_wtfailure"));
		}
		
		if(mQuickJySubmitText!=null)
		{
			mQuickJySubmitText.setText(szHth);
		}
	}
	
	/**
	 * Laid out bottom-up. The confirm bar is aligned to the bottom with id 100, the divider sits
	 * above it, and the content sits above the divider. Each ABOVE rule refers to the id set on
	 * the view below it.
	 */
	private  View QuickJySubmitFeekBackInitView() 
	{
		int nTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtColor");
		
		RelativeLayout layoutScroll = new RelativeLayout(mContext);
		layoutScroll.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams Lp_scrolllayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutScroll.setLayoutParams(Lp_scrolllayout);

		RelativeLayout btnLayout = new RelativeLayout(mContext);
		btnLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("BackColor"));
		btnLayout.setId(100);
		RelativeLayout.LayoutParams LP_Btnlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (myApp.GetTdxSizeSetV2().GetGGFlaTrdMsgBoxEdge("ButtonHeight") * myApp.GetVRate()));
		LP_Btnlayout.setMargins(0, 0, 0, 0);
		LP_Btnlayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		
		RelativeLayout.LayoutParams LP_BtnSurelayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// This local button shadows the field mSureText, so configuring it leaves the
		// quick-confirm button untouched.
		final tdxTextView mSureText = new tdxTextView(mContext, 1);
		mSureText.setTextSize((myApp.GetNormalSize())*0.9f);	
		mSureText.setText(myApp.ConvertJT2FT("确认"));
		mSureText.setGravity(Gravity.CENTER);
		mSureText.setTypeface(Typeface.DEFAULT);
		mSureText.SetCommboxFlag(true);
		mSureText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				if (mQuickJySubmitFeekBackDialog != null)
					mQuickJySubmitFeekBackDialog.dismiss();
			}
		});
		mSureText.setId(ENTER_BUTTON);
		mSureText.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtOkColor"));
		btnLayout.addView(mSureText, LP_BtnSurelayout);
		
		layoutScroll.addView(btnLayout, LP_Btnlayout);
		
		
		RelativeLayout.LayoutParams LP_dividerlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int) (1 * myApp.GetVRate()));
		LP_dividerlayout.addRule(RelativeLayout.ABOVE, btnLayout.getId());
		
		tdxTextView mZzfgxView = new tdxTextView(mContext, 0);
		mZzfgxView.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("DivideColor"));
		mZzfgxView.setId(POPUP_DIVIDER);
		layoutScroll.addView(mZzfgxView, LP_dividerlayout);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams LP_Contentlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (myApp.GetTdxSizeSetV2().GetGGFlaTrdMsgBoxEdge("Height") * myApp.GetVRate()));
		LP_Contentlayout.addRule(RelativeLayout.ABOVE, mZzfgxView.getId());
		contentLayout.setLayoutParams(LP_Contentlayout);
		
		LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
		
		RelativeLayout childLayout = new RelativeLayout(mContext);
		childLayout.setGravity(Gravity.CENTER);		
		
		RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams((int)(240 * myApp.GetHRate()), (int)(100 * myApp.GetVRate()));
		mQuickJySubmitImageView= new ImageView(mContext);
		lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mQuickJySubmitImageView.setId(1);
		childLayout.addView(mQuickJySubmitImageView, lp_img);
		
		RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp_txt.addRule(RelativeLayout.BELOW, mQuickJySubmitImageView.getId());
		lp_txt.setMargins(0,(int)(15 * myApp.GetVRate()),0,0);
		
		mQuickJySubmitText= new tdxTextView(mContext, 0);
		mQuickJySubmitText.setTextSize((myApp.GetNormalSize())*0.9f);	
		mQuickJySubmitText.setGravity(Gravity.CENTER);		
		mQuickJySubmitText.setTypeface(Typeface.DEFAULT);
		mQuickJySubmitText.setTextColor(nTxtColor);
		mQuickJySubmitText.SetCommboxFlag(true);

		childLayout.addView(mQuickJySubmitText,lp_txt);

		contentLayout.addView(childLayout, Lp);
		
		layoutScroll.addView(contentLayout);
		layoutScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("BackColor"));
		
		return layoutScroll;
	}
	
	/**
	 * Called with true when the quick-confirm button is pressed, before the pop-up closes; empty
	 * here.
	 */
	public void onQuickWtjyOK(boolean showFxtsToast){};
	/**
	 * Same bottom-up layout as the result pop-up, with cancel and confirm side by side, each half
	 * the screen wide. The rows are added in this order: security and price, then code and
	 * quantity, then shareholder and account.
	 */
	private  View QuickJySureInitView() {
		RelativeLayout layoutScroll = new RelativeLayout(mContext);
		layoutScroll.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams Lp_scrolllayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		layoutScroll.setLayoutParams(Lp_scrolllayout);

		RelativeLayout btnLayout = new RelativeLayout(mContext);
		btnLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("BackColor"));
		btnLayout.setId(ENTER_BTNLAYOUT);
		RelativeLayout.LayoutParams LP_Btnlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (myApp.GetTdxSizeSetV2().GetGGFlaTrdMsgBoxEdge("ButtonHeight") * myApp.GetVRate()));
		LP_Btnlayout.setMargins(0, 0, 0, 0);
		LP_Btnlayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
		
		final tdxTextView mCancelText = new tdxTextView(mContext, 1);
		mCancelText.setTextSize((myApp.GetNormalSize())*0.9f);;	
		mCancelText.setText(myApp.ConvertJT2FT("取消"));
		mCancelText.setGravity(Gravity.CENTER);
		mCancelText.setTypeface(Typeface.DEFAULT);
		mCancelText.SetCommboxFlag(true);
		mCancelText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) {
				if (mQuickJySureDialog != null)
					mQuickJySureDialog.dismiss();
			}
		});
		mCancelText.setId(CANCEL_BUTTON);
		mCancelText.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtCancelColor"));
		
		mSureText = new tdxTextView(mContext, 1);
		mSureText.setTextSize((myApp.GetNormalSize())*0.9f);		
		mSureText.setText(myApp.ConvertJT2FT("确认"));
		mSureText.setGravity(Gravity.CENTER);
		mSureText.setTypeface(Typeface.DEFAULT);
		mSureText.SetCommboxFlag(true);
		mSureText.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0) 
			{
				onQuickWtjyOK(true);
				if (mQuickJySureDialog != null)
					mQuickJySureDialog.dismiss();
			}
		});
		mSureText.setId(ENTER_BUTTON);
		RelativeLayout.LayoutParams LP_BtnCancellayout = new RelativeLayout.LayoutParams(myApp.GetWidth()/2, RelativeLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_BtnSurelayout = new RelativeLayout.LayoutParams(myApp.GetWidth()/2, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Confirm is placed to the right of the view whose id is CANCEL_BUTTON, so mCancelText
		// must keep that id.
		LP_BtnSurelayout.addRule(RelativeLayout.RIGHT_OF, CANCEL_BUTTON);
		
		
		btnLayout.addView(mCancelText, LP_BtnCancellayout);
		btnLayout.addView(mSureText, LP_BtnSurelayout);
		layoutScroll.addView(btnLayout, LP_Btnlayout);
		
		
		RelativeLayout.LayoutParams LP_dividerlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,(int) (1 * myApp.GetVRate()));
		LP_dividerlayout.addRule(RelativeLayout.ABOVE, btnLayout.getId());
		
		tdxTextView mZzfgxView = new tdxTextView(mContext, 0);
		mZzfgxView.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("DivideColor"));
		mZzfgxView.setId(POPUP_DIVIDER);
		layoutScroll.addView(mZzfgxView, LP_dividerlayout);

		LinearLayout contentLayout = new LinearLayout(mContext);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		contentLayout.setGravity(Gravity.CENTER_VERTICAL);
		RelativeLayout.LayoutParams LP_Contentlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (myApp.GetTdxSizeSetV2().GetGGFlaTrdMsgBoxEdge("Height") * myApp.GetVRate()));
		LP_Contentlayout.addRule(RelativeLayout.ABOVE, mZzfgxView.getId());
		contentLayout.setLayoutParams(LP_Contentlayout);
		
		
		LinearLayout contentchildLayout = new LinearLayout(mContext);
		contentchildLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP_ContentChildlayout = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		LP_ContentChildlayout.leftMargin = (int)(25 * myApp.GetVRate());
		LP_ContentChildlayout.rightMargin = (int)(25 * myApp.GetVRate());
		contentchildLayout.setLayoutParams(LP_ContentChildlayout);

		contentLayout.addView(contentchildLayout);
		int nLabelWidth = (int)(40 * myApp.GetHRate());
		LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams(nLabelWidth, LayoutParams.MATCH_PARENT);
	
		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_Txt.leftMargin = (int)(8 * myApp.GetVRate());
		
		LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40 * myApp.GetVRate()));
		LP_RowLayout.topMargin = (int)(5 * myApp.GetVRate());
		
		contentchildLayout.addView(QuickJyScondLineView());
		contentchildLayout.addView(QuickJyThirdLineView());
		contentchildLayout.addView(QuickJyOneLineView());

		
		layoutScroll.addView(contentLayout);
		layoutScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("BackColor"));
		
		return layoutScroll;
	}
	
	
	/**
	 * Builds the row with the shareholder code, which is underlined and forwards clicks to
	 * onViewClick, next to the fund account text.
	 */
	private View QuickJyOneLineView()
	{
		int nLabelTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("SubTxtColor");
		int nTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtColor");
		
		int nLabelWidth = (int)(80 * myApp.GetHRate());
		int nLabelWidthGd = (int)(40 * myApp.GetHRate());
		float nTxtTextSize = myApp.GetNormalSize()  * 0.75f;
		float nLabelTxtSize = myApp.GetNormalSize()  * 0.75f;
		
		LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams(nLabelWidth, LayoutParams.MATCH_PARENT);
		LP_Label.gravity = Gravity.LEFT;
		LinearLayout.LayoutParams LP_LabelGd = new LinearLayout.LayoutParams(nLabelWidthGd, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_Txt.leftMargin = (int)(8 * myApp.GetVRate());
		
		LinearLayout.LayoutParams LP_TxtGd = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_TxtGd.leftMargin = (int)(13 * myApp.GetVRate());
		
		LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(myApp.GetWidth()/2, (int)(40 * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40 * myApp.GetVRate()));
		LP_RowLayout.topMargin = (int)(5 * myApp.GetVRate());
		
		tdxZdyTextView LabelGddm = new tdxZdyTextView(mContext);
		LabelGddm.setText("股东");
		LabelGddm.setTextColor(nLabelTxtColor);
		LabelGddm.setTextSize(nLabelTxtSize);
		LabelGddm.setLayoutParams(LP_LabelGd);
		LabelGddm.SetCommboxFlag(true);
		LabelGddm.setPadding(0,0,0,0);
		
		mTxtGd = new tdxTextView(mContext, 0);
		mTxtGd.SetCommboxFlag(true);
		mTxtGd.setGravity(Gravity.CENTER_VERTICAL);
		mTxtGd.setTextSize(nTxtTextSize);	
		mTxtGd.setTextColor(nTxtColor);
		mTxtGd.setId(1);
		// Sets only the initial text; SetQuickJyEnterInfo overwrites it with the gddm argument on
		// every show.
		if(this instanceof V2JyWtView2)
		{
			if(mGdInfo!=null)
				mTxtGd.setText(mGdInfo.GetSdjyGdxx());
			else
				mTxtGd.setText("");
		}
		else
		{
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(theV2JyUserInfo!=null && theV2JyUserInfo.mGdInfo!=null)		
				mTxtGd.setText(theV2JyUserInfo.mGdInfo.GetSdjyGdxx());
			else
				mTxtGd.setText("");
		}
		mTxtGd.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				onViewClick(v);
			}
		});
		mTxtGd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mTxtGd.setPadding(0,0,0,0);
		mTxtGd.setLayoutParams(LP_TxtGd);
		
		tdxZdyTextView mLabelJg = new tdxZdyTextView(mContext);
		mLabelJg.setTextColor(nLabelTxtColor);
		mLabelJg.setTextSize(nLabelTxtSize);
		mLabelJg.setText("资金账号");
		mLabelJg.setTextAlign(257);
		
		mLabelJg.setLayoutParams(LP_Label);
		mLabelJg.SetCommboxFlag(true);
		mLabelJg.SetPadding((int)(2*myApp.GetHRate()), 0);
		mTxtZjzh = new tdxZdyTextView(mContext);
		mTxtZjzh.setTextAlign(257);
		mTxtZjzh.setLayoutParams(LP_Txt);
		mTxtZjzh.setTextSize(nTxtTextSize);	
		mTxtZjzh.setText("");
		mTxtZjzh.setTextColor(nTxtColor);
		mTxtZjzh.SetCommboxFlag(true);
		mTxtZjzh.setPadding(0,0,0,0);
		
		LinearLayout LayoutSec = new LinearLayout(mContext);
		LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
		LayoutSec.setLayoutParams(LP_RowLayout);
		
		LinearLayout LayoutGd = new LinearLayout(mContext);
		LayoutGd.setLayoutParams(LP_Layout);
		LayoutGd.addView(LabelGddm);
		LayoutGd.addView(mTxtGd);
		
		LinearLayout LayoutJg = new LinearLayout(mContext);
		LayoutJg.setLayoutParams(LP_Layout);
		LayoutJg.addView(mLabelJg);
		LayoutJg.addView(mTxtZjzh);
		
		LayoutSec.addView(LayoutGd);
		LayoutSec.addView(LayoutJg);
		
		return LayoutSec;
	}
	
	/**
	 * Fills the pop-up fields created by the row builders, skipping any field not yet built. The
	 * account shows the current fund account when it is non-empty and the user's mstrTdxId
	 * otherwise, so a current user must exist. btnText must not be null. An empty label keeps the
	 * button's previous text and colour, which on the reused dialog may come from an earlier call.
	 */
	private void SetQuickJyEnterInfo(String gddm,String gpmc,String jg,String gpdm,String wtsl,String btnText,int btnColor)
	{
		if(mTxtGd!=null)
			mTxtGd.setText(gddm);
		
		if(mTxtZq!=null)
			mTxtZq.setText(gpmc);
		
		if(mTxtJg!=null)
			mTxtJg.setText(jg);
		
		if(mTxtZqdm!=null)
			mTxtZqdm.setText(gpdm);
		
		if(mTxtWtsl!=null)
			mTxtWtsl.setText(wtsl);
		
		if(mTxtZjzh!=null)
		{
			tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
			if(theV2JyUserInfo.mCurZjzhInfo!=null && theV2JyUserInfo.mCurZjzhInfo.szZjzh!=null && theV2JyUserInfo.mCurZjzhInfo.szZjzh.length()>0)
				mTxtZjzh.setText(theV2JyUserInfo.mCurZjzhInfo.szZjzh);
			else
				mTxtZjzh.setText(theV2JyUserInfo.mstrTdxId);
		}
		
		if(mSureText!=null)
		{			
			if(btnText.length()>0)
			{
				mSureText.setTextColor(btnColor);
				mSureText.setText(myApp.ConvertJT2FT(btnText));
			}
		}
	
	}
	
	/**
	 * Builds the row with the security name and price; its text views are kept in fields for
	 * SetQuickJyEnterInfo.
	 */
	private View QuickJyScondLineView()
	{
		int nLabelTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("SubTxtColor");
		int nTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtColor");
		
		int nLabelWidth = (int)(40 * myApp.GetHRate());
		float nTxtTextSize = myApp.GetNormalSize()  * 0.75f;
		float nLabelTxtSize = myApp.GetNormalSize()  * 0.75f;
		
		LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams(nLabelWidth, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_Txt.leftMargin = (int)(8 * myApp.GetVRate());
		
		LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(myApp.GetWidth()/2, (int)(40 * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40 * myApp.GetVRate()));
		LP_RowLayout.topMargin = (int)(5 * myApp.GetVRate());
		
		tdxZdyTextView mLabelZq = new tdxZdyTextView(mContext);
		mLabelZq.setTextColor(nLabelTxtColor);
		mLabelZq.setText("证券");
		mLabelZq.setTextSize(nLabelTxtSize);
		mLabelZq.setLayoutParams(LP_Label);
		mLabelZq.SetCommboxFlag(true);
		mLabelZq.setPadding(0,0,0,0);
		
		mTxtZq = new tdxZdyTextView(mContext);
		mTxtZq.setTextAlign(257);
		mTxtZq.setLayoutParams(LP_Txt);
		mTxtZq.setTextSize(nTxtTextSize);	
		mTxtZq.setTextColor(nTxtColor);
		mTxtZq.setText("");
		mTxtZq.SetCommboxFlag(true);
		mTxtZq.setPadding(0,0,0,0);
		
		tdxZdyTextView mLabelJg = new tdxZdyTextView(mContext);
		mLabelJg.setTextColor(nLabelTxtColor);
		mLabelJg.setTextSize(nLabelTxtSize);
		mLabelJg.setText("价格");
		mLabelJg.setLayoutParams(LP_Label);
		mLabelJg.SetCommboxFlag(true);
		mLabelJg.setPadding(0,0,0,0);
		
		mTxtJg = new tdxZdyTextView(mContext);
		mTxtJg.setTextAlign(257);
		mTxtJg.setLayoutParams(LP_Txt);
		mTxtJg.setTextSize(nTxtTextSize);	
		mTxtJg.setText("");
		mTxtJg.setTextColor(nTxtColor);
		mTxtJg.SetCommboxFlag(true);
		mTxtJg.setPadding(0,0,0,0);
		
		LinearLayout LayoutSec = new LinearLayout(mContext);
		LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
		LayoutSec.setLayoutParams(LP_RowLayout);
		
		LinearLayout LayoutZq = new LinearLayout(mContext);
		LayoutZq.setLayoutParams(LP_Layout);
		LayoutZq.addView(mLabelZq);
		LayoutZq.addView(mTxtZq);
		
		LinearLayout LayoutJg = new LinearLayout(mContext);
		LayoutJg.setLayoutParams(LP_Layout);
		LayoutJg.addView(mLabelJg);
		LayoutJg.addView(mTxtJg);
		
		LayoutSec.addView(LayoutZq);
		LayoutSec.addView(LayoutJg);
		
		return LayoutSec;
	}
	
	/**
	 * Builds the row with the security code and quantity; SetQuickJyEnterInfo also fills its text
	 * views.
	 */
	private View QuickJyThirdLineView()
	{
		int nLabelTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("SubTxtColor");
		int nTxtColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtColor");
        
		int nLabelWidth = (int)(40 * myApp.GetHRate());
		float nTxtTextSize = myApp.GetNormalSize()  * 0.75f;
		float nLabelTxtSize = myApp.GetNormalSize()  * 0.75f;
		
		LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams(nLabelWidth, LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		LP_Txt.leftMargin = (int)(8 * myApp.GetVRate());
		LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(myApp.GetWidth()/2, (int)(40 * myApp.GetVRate()));
		LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int)(40 * myApp.GetVRate()));
		LP_RowLayout.topMargin = (int)(5 * myApp.GetVRate());
		
		tdxZdyTextView mLabelZqdm = new tdxZdyTextView(mContext);
		mLabelZqdm.setTextColor(nLabelTxtColor);
		mLabelZqdm.setText("代码");
		mLabelZqdm.setTextSize(nLabelTxtSize);
		mLabelZqdm.setLayoutParams(LP_Label);
		mLabelZqdm.SetCommboxFlag(true);
		mLabelZqdm.setPadding(0,0,0,0);
		
		mTxtZqdm = new tdxZdyTextView(mContext);
		mTxtZqdm.setTextAlign(257);
		mTxtZqdm.setLayoutParams(LP_Txt);
		mTxtZqdm.setText("");
		mTxtZqdm.setTextColor(nTxtColor);
		mTxtZqdm.setTextSize(nTxtTextSize);	
		mTxtZqdm.SetCommboxFlag(true);
		mTxtZqdm.setPadding(0,0,0,0);
		
		tdxZdyTextView mLabelWtsl = new tdxZdyTextView(mContext);
		mLabelWtsl.setTextColor(nLabelTxtColor);
		mLabelWtsl.setTextSize(nLabelTxtSize);
		mLabelWtsl.setText("数量");
		mLabelWtsl.setLayoutParams(LP_Label);
		mLabelWtsl.SetCommboxFlag(true);
		mLabelWtsl.setPadding(0,0,0,0);
		
		mTxtWtsl = new tdxZdyTextView(mContext);
		mTxtWtsl.setTextAlign(257);
		mTxtWtsl.setLayoutParams(LP_Txt);
		mTxtWtsl.setTextSize(nTxtTextSize);	
		mTxtWtsl.setTextColor(nTxtColor);
		mTxtWtsl.setText("");
		mTxtWtsl.SetCommboxFlag(true);
		mTxtWtsl.setPadding(0,0,0,0);
		
		LinearLayout LayoutThird = new LinearLayout(mContext);
		LayoutThird.setOrientation(LinearLayout.HORIZONTAL);
		LayoutThird.setLayoutParams(LP_RowLayout);
		
		LinearLayout LayoutZqdm = new LinearLayout(mContext);
		LayoutZqdm.setLayoutParams(LP_Layout);
		LayoutZqdm.addView(mLabelZqdm);
		LayoutZqdm.addView(mTxtZqdm);
		
		LinearLayout LayoutWtsl = new LinearLayout(mContext);
		LayoutWtsl.setLayoutParams(LP_Layout);
		LayoutWtsl.addView(mLabelWtsl);
		LayoutWtsl.addView(mTxtWtsl);
		
		LayoutThird.addView(LayoutZqdm);
		LayoutThird.addView(LayoutWtsl);
		
		return LayoutThird;
	}
	
	/**
	 * Fills the confirm dialog after it shows. It does nothing while szCont or mTextView is null,
	 * and mCommGddm must exist, which tdxGddmView sets. Font size follows length: with a normal
	 * size of 20, under 10 characters gives 20, under 300 gives 17, and longer gives 16.
	 */
	public void SetCont(String szCont) {
		if (szCont != null && mTextView != null) {
			
			if(szCont.length()<10)
				mTextView.setTextSize((float) (myApp.GetNormalSize() * 0.9+2));
			else if(szCont.length()<300)
				mTextView.setTextSize((float) (myApp.GetNormalSize() * 0.85));
			else
				mTextView.setTextSize(myApp.GetNormalSize() * 0.8f);
			
			if(this instanceof V2JyWtView2)
			{
				if(mGdInfo!=null)
					mCommGddm.setText(mGdInfo.GetGdxx());
				else
					mCommGddm.setText("");
			}
			else
			{
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if(theV2JyUserInfo!=null && theV2JyUserInfo.mGdInfo!=null)
					mCommGddm.setText(theV2JyUserInfo.mGdInfo.GetGdxx());
				else
					mCommGddm.setText("");
			}
			
			
			if(szCont!=null)
			{
				// When the content contains the price warning, red is applied from the first "("
				// for the warning's length. For example, warning "(W)" in "Buy 9.99(W)" leaves the
				// 8-character prefix "Buy 9.99", so characters 8 to 11 are coloured. The warning
				// must be the first bracketed part for the colour to cover it, and this path shows
				// the text without ConvertJT2FT.
				if(szJgExpToast!=null && !szJgExpToast.isEmpty() && szCont.contains(szJgExpToast))
				{
					SpannableStringBuilder builder = new SpannableStringBuilder(szCont);
					ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);

					String[] szData = szCont.split("\\(", -1);
					int leg = 0; 
					if(szData!=null && szData.length>0)
					{
						String foreString = szData[0];
						if(foreString!=null)
							leg = foreString.length();
					}
					
					// No colour is applied when the text opens with "(" (leg 0), or when the
					// warning would run past the end of the text.
					if(leg>0 && leg+szJgExpToast.length()<=szCont.length())
						builder.setSpan(redSpan, leg,leg+szJgExpToast.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					mTextView.setText(builder);
				}
				else
					mTextView.setText(myApp.ConvertJT2FT(szCont));
			}
		
			// Content containing "\r\n" is left-aligned; single-line content is centred.
			if (szCont != null && szCont.contains("\r\n")) {
				mTextView.setGravity(Gravity.LEFT);
			} else {
				mTextView.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
			}
		}
	}
	
	
	/**
	 * Receives clicks on the shareholder code views; empty here.
	 */
	protected void onViewClick(View v){}
	
	/**
	 * For the handled message, a non-empty "gpdm" value is forwarded with SendNotify and 1 is
	 * returned without calling super. A missing or empty code falls back to the base handling.
	 */
	@Override
	public int OnParentNotify(Message msg)
	{
		switch (msg.what) {
		case 1342177432:
		{
			Bundle theData = msg.getData();
			if(theData!=null)
			{
				String szCode = theData.getString("gpdm", "");
				if (szCode != null && !szCode.isEmpty())
				{
					SendNotify(1342177429, szCode, "-1", 0);
					return 1;
				}
			}
			return super.OnParentNotify(msg);
		}
		default:
			return super.OnParentNotify(msg);
		}
	}
	



	/**
	 * Page-0 list, created by createZdyView. ExitView and onHqRefresh reach it through this field.
	 */
	private UITdxXyJyListView mJyListView;
	/**
	 * Configures the page-0 list header, query and fields from trade config, with built-in
	 * defaults. createZdyView reads these fields when page 0 is first built, so this must run
	 * before the pager creates that page.
	 */
	protected void setFuncAndName(String szGpWtjyLxFlag)
	{
		mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"GGTCCHEADER", "名称/代码,盈亏(￥),持仓/可卖,最新价/成本价");
		
		mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGTCCQUERY", "1458,持仓");
		
		mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"GGTCCFUNC", "141:140,5847,521:201,5844:5843");
	
		mGpWtjyLxFlag = szGpWtjyLxFlag;
	}
	
	/**
	 * TM_ZXRZMR and TM_ZXRQMC take priority for any host type. Otherwise mHostType 0 gets the
	 * ordinary position list, and other hosts choose by isBuy and initFuncNo, each 0 or 1. Any
	 * other value leaves the fields as they were. mGpWtjyLxFlag changes only when initFuncNo is 0
	 * in those host branches: to TM_RZMR for isBuy 0 and TM_RQMC for isBuy 1.
	 */
	protected void setFuncAndName(int isBuy,int initFuncNo,String mszQzQrFlag) {
		
		{
			if(mszQzQrFlag!=null && mszQzQrFlag.equals("TM_ZXRZMR"))
			{
				mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXRZMRLABLE", "名称/代码,保证金比例,融资状态");
				mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXRZMRQUERY", "TM_RZMR,融资标的");
				mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXRZMRFIELD", "141:140,546,5550");
			}
			else if(mszQzQrFlag!=null && mszQzQrFlag.equals("TM_ZXRQMC"))
			{
				mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXRQMCHLABLE", "名称/代码,可融券数量,保证金比例,融券状态");
				mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXRQMCQUERY", "3232,融券标的");
				mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXRQMCFIELD", "141:140,201,546,5549");
			}
			else if (mHostType == 0)
			{
				mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"PTMRHEADER", "名称/代码,盈亏/比例,持仓/可卖,现价/成本");
				mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTMRQUERY", "1114,持仓");	
				mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"PTMRFUNC", "141:140,204:230,200:201,949:202");			
			}
			else
			{
				if(isBuy == 0)
				{
					if(initFuncNo==0)
					{
						mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYRZMRHEADER", "名称/代码,保证金比例,融资状态");						
						mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYRZMRQUERY", "TM_RZMR,融资标的");
						mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYRZMRFUNC", "141:140,546,5550");
						mGpWtjyLxFlag =  "TM_RZMR";
					}
					else if(initFuncNo==1)
					{
						mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYDBPMRHEADER", "名称/代码,股票折算率,交易所");
						mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYDBPMRQUERY", "TM_DBPMR,担保品查询");	
						mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYDBPMRFUNC", "141:140,1187,101");
					}
				}
				else if(isBuy == 1)
				{
					if(initFuncNo==0)
					{

						mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYRQMCHEADER", "名称/代码,可融券数量,保证金比例,融券状态");
						
						mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYRQMCQUERY", "3232,融券标的");
						mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYRQMCFUNC", "141:140,201,546,5549");
						
						mGpWtjyLxFlag =  "TM_RQMC";
					}
					else if(initFuncNo==1)
					{
						mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYDBPMCHEADER", "名称/代码,盈亏/比例,持仓/可卖,市值/当前价");
						mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYDBPMCQUERY", "1114,担保品持仓");	
						mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYDBPMCFUNC", "141:140,204:230,200:201,205:949");
					}	
				}
	
			}

	
		
		}
	}
	
	/**
	 * Scales the quantity text tenfold when scinfo2 is valid, mGzbz is not -1, and the market
	 * matches its switch: mSc 1 with mJyWtSlSH 1, or mSc 0 with mJyWtSlSZ 1. For example, "300"
	 * becomes "3000". Text that is not an integer, such as "1.5", shows a toast and is returned
	 * unchanged. The int product wraps for values above 214748364.
	 */
	protected String getWtsl(tdxScinfo2 scinfo2,String szWtsl)
	{
		if(scinfo2.isValidate())
		{
			if(scinfo2.mGzbz!=-1)
			{
				if(scinfo2.mSc==1)
				{
					if(mJyWtSlSH==1)
					{
						try
						{
							int wtsl = Integer.parseInt(szWtsl);
							szWtsl = ""+(wtsl*10);
						}
						catch (Exception e)
						{
							ToastTs("委托数量异常,重新输入");
						}
					}
				}
				else if(scinfo2.mSc==0)
				{
					if(mJyWtSlSZ==1)
					{
						try
						{
							int wtsl = Integer.parseInt(szWtsl);
							szWtsl = ""+(wtsl*10);
						}
						catch (Exception e)
						{
							ToastTs("委托数量异常,重新输入");
						}
					}
				}
			}
		}
		
		return szWtsl;
	}
	
	/**
	 * Resets the ladder and pages with code "000000", an empty name and market "0", then returns
	 * the pager to page 0.
	 */
	public void CleanViewData() 
	{
		SendCallBackMsg("000000","","0");		
		SetCurPange(0);
	}
	
	// Returns the price step (3 decimals) for the band the given price falls in
	protected String CalcGgWtjg(String szWtjz)
	{
		// Works in thousandths: the price is multiplied by 1000, truncated, and compared with the
		// band limits. "12.345" gives 12345, which is under 20000, so the step is 20 and the
		// result "0.020". "0.3" gives 300 and "0.005". Text that does not parse returns an empty
		// string.
		String s = "";
		try
		{
			double dWtjg = Double.parseDouble(szWtjz);
			int nWtjg = (int)(dWtjg * 1000.0);
			int nStep;
			if(nWtjg < 250)
				nStep = 1;
			else if(nWtjg < 500)
				nStep = 5;
			else if(nWtjg < 10000)
				nStep = 10;
			else if(nWtjg < 20000)
				nStep = 20;
			else if(nWtjg < 100000)
				nStep = 50;
			else if(nWtjg < 200000)
				nStep = 100;
			else if(nWtjg < 500000)
				nStep = 200;
			else if(nWtjg < 1000000)
				nStep = 500;
			else if(nWtjg < 2000000)
				nStep = 1000;
			else if(nWtjg < 5000000)
				nStep = 2000;
			else
				nStep = 5000;
			
			// Three fixed decimals turn step 5 into "0.005" and 5000 into "5.000".
			DecimalFormat df = new DecimalFormat("0.000");
			s = df.format(nStep / 1000.0);
		}
		catch (Exception e)
		{
		}
		return s;
	}
	
	/**
	 * Closes the progress dialog if it is showing and removes the pending auto-dismiss message so
	 * it cannot fire later.
	 */
	public void DismissJywtDialog()
	{
		if(mTdxJywtDialog!=null && mTdxJywtDialog.isShowing())
			mTdxJywtDialog.dismiss();
		
		if(mJywtHandler!=null)
			mJywtHandler.removeMessages(CHEAR_LOCK_WTJYDIALOG);
	}
	
	/**
	 * Moves the pager when it exists; CleanViewData uses this to return to page 0.
	 */
	protected void SetCurPange(int nNo) 
	{
		if(mGuideBottomView!=null)
			mGuideBottomView.SetCurPageItem(nNo);
	}

	/**
	 * A market data refresh also reaches the web page and the page-0 list when they exist.
	 */
	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		
		if(mZdyWebView!=null)
			mZdyWebView.onHqRefresh();
		
		if(mJyListView!=null)
			mJyListView.onHqRefresh();
		
	}
	protected View CreateJyWebView() {
		mZdyWebView = UIViewManage.CreateViewBase(mContext,839254016, null);
		mZdyWebView.mViewType = 839254016;
		if(mZdyWebView instanceof UIJyWebview){
			UIJyWebview aZjgfJyWebView = (UIJyWebview)mZdyWebView;
			aZjgfJyWebView.SetLoadUrlLaterFlag(true);
			
			if(mTdxBaseItemInfo!=null)
			{
				String szUrl = mTdxBaseItemInfo.getRunParamValue("WebUrl");

				if(szUrl!=null && !szUrl.isEmpty())
				{
					aZjgfJyWebView.SetUrl("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/"+ szUrl);
				}
			}
		}
		RegistChildView(mZdyWebView);
		View theView = mZdyWebView.InitView(mHandler, mContext);						
		theView.setTag(mZdyWebView);		
		mZdyWebView.tdxActivity(false);
		return theView;
	}
	
	/**
	 * Latest rows of the page-0 list, replaced by the list's data callback. Each row maps numeric
	 * field keys to text.
	 */
	private List<ArrayMap<Integer,String>> mDataMapList;
	/**
	 * Builds pager pages: index 0 is the list configured by setFuncAndName, 1 is a view made by
	 * the factory, and any other index is a plain error text. Pages 0 and 1 carry their UIViewBase
	 * as the view tag, which the adapter uses to cache them.
	 */
	protected View createZdyView(int nNo,String nRzRqFlag) {
		View view = null;

		if (nNo == 0) 
		{
			mJyListView = new UITdxXyJyListView(mContext);
			mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {

				@Override
				public void getListData(List<ArrayMap<Integer, String>> dataMapList,
										int qryFunc) {
					mDataMapList = dataMapList;
				}
			});
			
			mJyListView.setLabelFuncAndNameArr(mHeadLabelStr,mHeadLabelFuncStr);
			mJyListView.setFuncStrAndNames(mStrFuncAndName);	
			mJyListView.setViewType(mGpWtjyLxFlag);	
			
			RegistChildView(mJyListView);		
			
			view =  mJyListView.InitView(mHandler, mContext);		
			view.setTag(mJyListView);
			
			mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {

				@Override
				public void onListItemClick(int queryFunc, int position) {
					// A click reads the row's code (key 140), market (100), category (125) and
					// shareholder (123); position must be a valid index into mDataMapList. A
					// missing, empty or non-numeric market becomes -1.
					if (mDataMapList.size() != 0) {
						String szCode = mDataMapList.get(position).get(140);
						String setCode = mDataMapList.get(position).get(100);
						String szZhlb = mDataMapList.get(position).get(125);
						mCurDMGdInfo  = mDataMapList.get(position).get(123);
						if(mCurDMGdInfo==null)
							mCurDMGdInfo = "";
						int nSetCode = -1;
						if(setCode!=null)
						{
							try
							{
								if(!setCode.isEmpty())
									nSetCode = Integer.parseInt(setCode);
							}
							catch (Exception e)
							{

							}
						}

						// V2JyGgWtView2 refuses codes that are not 5 characters long.
						// V2JyGhgtWtView gets the code and parsed category through SetGCodeInfo.
						// Every other case, including a null code, goes to SetCodeInfo with flag
						// -1.
						if(RelView() instanceof V2JyGgWtView2 && szCode!=null && szCode.length() != 5)
						{
							ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务针对港股交易)"));
							if(mJyMrCxViewBase!=null)
								mJyMrCxViewBase.ResetLscxInfo();
						}
						else if(RelView() instanceof V2JyGhgtWtView)
						{
							SetGCodeInfo(szCode,tdxTransfersDataTypeUtil.GetParseInt(szZhlb));
						}
						else
							SetCodeInfo(szCode,-1,nSetCode);
							
					}
				}
			});
			
					
		}
		else if(nNo ==  1){
			UIViewBase theZdyVIew = UIViewManage.CreateViewBase(mContext,1376911360, null);
			theZdyVIew.mViewType = 1376911360;
			RegistChildView(theZdyVIew);		
			view = theZdyVIew.InitView(mHandler, mContext);
			view.setTag(theZdyVIew);
		}else {
			tdxTextView theTxtView = new tdxTextView(mContext,1);
			theTxtView.setText("解析错误！");
			view = theTxtView;
		}
		return view;
	}
	
	
	@Override
	public int OnQueryHqGpdmResult(String szFuncName, String szResult) {
		return super.OnQueryHqGpdmResult(szFuncName, szResult);
	}
	
	/**
	 * Holds a queried code, market and name, defaulting to empty strings and 0.
	 */
	class QueryHqGpdmInfo
	{
		public String mHqGpdm = "";
		public int mHqSc = 0;
		public String mHqGpdmmc = "";
	}
	public void ShowViewQueryHqGpdmDialog()
	{
		ShowViewQueryHqGpdmDialog(0);
	}
	/**
	 * Flag 0 builds the market choice whose buttons report 0 and 1; flag 1 builds the one
	 * reporting 41 and 40; other flags toast and return. The dialog ignores back and outside taps,
	 * so only its buttons close it. Content is fixed when it is first created, at 85% of the
	 * screen width and 30% of its height.
	 */
	public void ShowViewQueryHqGpdmDialog(int szViewFlag)
	{
		if (mQueryHqGpdmDialog == null)
		{
			mQueryHqGpdmDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog_web"));
			
			if(szViewFlag==0)
				mQueryHqGpdmDialog.setContentView(InitViewQueryHqGpdmDialog(mContext));
			else if(szViewFlag==1)
				mQueryHqGpdmDialog.setContentView(InitViewGhgtDialog(mContext));
			else
			{
				myApp.ToastTs("对话框,界面初始化id错误");
				return;
			}
		
			mQueryHqGpdmDialog.setCanceledOnTouchOutside(false);
			mQueryHqGpdmDialog.setCancelable(false);
			mQueryHqGpdmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			Window dialogWindow = mQueryHqGpdmDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			lp.width = (int) (0.85 *myApp.GetWidth()); 
			lp.height = (int) (0.3 *myApp.GetHeight());
			lp.alpha = 1f;
			dialogWindow.setAttributes(lp);
		}
		mQueryHqGpdmDialog.show();
	}
	
	
	/**
	 * After closing the dialog, the left button reports 41 and the right button 40 through
	 * SetChooesGpdm. Heights derive from 30% of the screen: with 1920 this is 576, giving a title
	 * of 164, content of 230 and a button row of 144 with weight 1.
	 */
	public  View InitViewGhgtDialog(Context context) {

		LinearLayout mChooseLayout = new LinearLayout(context);
		mChooseLayout.setOrientation(LinearLayout.VERTICAL);
		
		int nTxtColor = Color.BLACK;
		int nHeight = (int) (0.3 *myApp.GetHeight());
		LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (nHeight / 3.5));
		LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (nHeight / 2.5));
		LinearLayout.LayoutParams LP_OK = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nHeight / 4, 1.0f);

		tdxTextView mTitle = new tdxTextView(context,0);
		mTitle.setTextSize((myApp.GetNormalSize()));
		mTitle.setText(myApp.ConvertJT2FT("请选择"));
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextColor(nTxtColor);
		mChooseLayout.addView(mTitle, LP_title);
		
		tdxTextView mFgxNc = new tdxTextView(context,0);
		mFgxNc.setBackgroundColor(Color.GRAY);
		mChooseLayout.addView(mFgxNc, LP_Fgx);
		
		tdxTextView mTxtCont = new tdxTextView(context,0);
		mTxtCont.setTextSize((myApp.GetNormalSize()));
		mTxtCont.setText("客户端无法判断该股票的市场类型,请选择该股票所属市场:");
		mTxtCont.setTextColor(nTxtColor);
		mTxtCont.setBackgroundColor(Color.WHITE);
		mChooseLayout.addView(mTxtCont, LP_cont);

		LinearLayout nButLayout = new LinearLayout(context);
		nButLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f);
		LP_Btn.gravity = Gravity.CENTER_VERTICAL;
		tdxButton CancelButton = new tdxButton(context);
		CancelButton.setText("深港通");
		CancelButton.setGravity(Gravity.CENTER);
		CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(41);
				}
					
			}
		});
		
		CancelButton.SetResName("btn_dialog_left","btn_dialog_left");
		CancelButton.SetTextColor(nTxtColor);
		CancelButton.setTextSize((myApp.GetNormalSize()));
		
			
		nButLayout.addView(CancelButton,LP_Btn);
		
		tdxButton OkButton = new tdxButton(context);
		OkButton.setText("沪港通");
		OkButton.setGravity(Gravity.CENTER);
		OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(40);
				}
			}
		});		
			OkButton.SetResName("btn_dialog_right","btn_dialog_right");
		OkButton.SetTextColor(nTxtColor);
		OkButton.setTextSize((myApp.GetNormalSize()));
		
		nButLayout.addView(OkButton, LP_Btn);
		
		mChooseLayout.addView(nButLayout,LP_OK);
	
		mChooseLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_dialog"));
		return mChooseLayout;
	}

	/**
	 * Same layout as InitViewGhgtDialog, with the left button reporting 0 and the right button 1.
	 */
	public  View InitViewQueryHqGpdmDialog(Context context) {

		LinearLayout mChooseLayout = new LinearLayout(context);
		mChooseLayout.setOrientation(LinearLayout.VERTICAL);
		
		int nTxtColor = Color.BLACK;
		int nHeight = (int) (0.3 *myApp.GetHeight());
		LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (nHeight / 3.5));
		LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (nHeight / 2.5));
		LinearLayout.LayoutParams LP_OK = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nHeight / 4, 1.0f);

		tdxTextView mTitle = new tdxTextView(context,0);
		mTitle.setTextSize((myApp.GetNormalSize()));
		mTitle.setText(myApp.ConvertJT2FT("请选择"));
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextColor(nTxtColor);
		mChooseLayout.addView(mTitle, LP_title);
		
		tdxTextView mFgxNc = new tdxTextView(context,0);
		mFgxNc.setBackgroundColor(Color.GRAY);
		mChooseLayout.addView(mFgxNc, LP_Fgx);
		
		tdxTextView mTxtCont = new tdxTextView(context,0);
		mTxtCont.setTextSize((myApp.GetNormalSize()));
		mTxtCont.setText("客户端无法判断该股票的市场类型,请选择该股票所属市场:");
		mTxtCont.setTextColor(nTxtColor);
		mTxtCont.setBackgroundColor(Color.WHITE);
		mChooseLayout.addView(mTxtCont, LP_cont);

		LinearLayout nButLayout = new LinearLayout(context);
		nButLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f);
		LP_Btn.gravity = Gravity.CENTER_VERTICAL;
		tdxButton CancelButton = new tdxButton(context);
		CancelButton.setText("深圳股票");
		CancelButton.setGravity(Gravity.CENTER);
		CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(0);
				}
					
			}
		});
		
		CancelButton.SetResName("btn_dialog_left","btn_dialog_left");
		CancelButton.SetTextColor(nTxtColor);
		CancelButton.setTextSize((myApp.GetNormalSize()));
		
			
		nButLayout.addView(CancelButton,LP_Btn);
		
		tdxButton OkButton = new tdxButton(context);
		OkButton.setText("上海股票");
		OkButton.setGravity(Gravity.CENTER);
		OkButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if (mQueryHqGpdmDialog != null)
				{
					mQueryHqGpdmDialog.dismiss();
					SetChooesGpdm(1);
				}
			}
		});		
			OkButton.SetResName("btn_dialog_right","btn_dialog_right");
		OkButton.SetTextColor(nTxtColor);
		OkButton.setTextSize((myApp.GetNormalSize()));
		
		nButLayout.addView(OkButton, LP_Btn);
		
		mChooseLayout.addView(nButLayout,LP_OK);
	
		mChooseLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_dialog"));
		return mChooseLayout;
	}
	
	
	/**
	 * Receives the market chosen in the query dialogs; empty here.
	 */
	public void SetChooesGpdm(int nSetCode)
	{
		
	}


	/**
	 * Builds the password dialog once, at 75% of the screen width and 30% of its height, then
	 * shows it.
	 */
	public  void ShowViewZjmmDialog() {
		if (mZjmmDialog == null)
		{
			mZjmmDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,"dialog_web"));
			mZjmmDialog.setContentView(InitZjmmViewDialog(mContext));
			mZjmmDialog.setCanceledOnTouchOutside(false);
			mZjmmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {

				}
			});
			Window dialogWindow = mZjmmDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();

			lp.width = (int) (0.75 *myApp.GetWidth()); 
			lp.height = (int) (0.3 *myApp.GetHeight());
			lp.alpha = 1f;
			dialogWindow.setAttributes(lp);
		}
		mZjmmDialog.show();
	}

	/**
	 * Heights come in fifths of 30% of the screen: for 576, mEachHeight is 115, so the title is
	 * 172, the field 184 and the buttons 195. The field masks its input, and both buttons clear it
	 * before closing.
	 */
	public  View InitZjmmViewDialog(Context context) {

		LinearLayout mNcLayout = new LinearLayout(context);
		mNcLayout.setOrientation(LinearLayout.VERTICAL);

		int nTxtColor = Color.BLACK;
		int mHeight = (int) (0.3 *myApp.GetHeight());
		int mEachHeight = mHeight / 5;
		int nHMargin = (int)(myApp.GetMarginLeft() * 0.8);

		LinearLayout LPtitleLayout = new LinearLayout(mContext);
		LPtitleLayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mEachHeight*1.5));
		LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mEachHeight*1.6));
		LP_cont.setMargins((int)(myApp.GetMarginLeft()*0.6), nHMargin, (int)(myApp.GetMarginLeft()*0.6), nHMargin);
		LinearLayout.LayoutParams LP_OK = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mEachHeight*1.7), 1.0f);

		LinearLayout titleLayout = new LinearLayout(mContext);
		titleLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP_titleLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		LP_titleLayout.gravity = Gravity.CENTER;
		titleLayout.setLayoutParams(LP_titleLayout);
		LinearLayout.LayoutParams LP_title1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LP_title1.gravity = Gravity.CENTER_HORIZONTAL;
		tdxTextView mTitle1 = new tdxTextView(context,0);
		mTitle1.setTextSize((float) (myApp.GetNormalSize()*0.9));
		mTitle1.setText(myApp.ConvertJT2FT("交易密码验证"));
		mTitle1.setGravity(Gravity.CENTER);
		mTitle1.setTextColor(nTxtColor);

		tdxTextView mTitle2 = new tdxTextView(context,0);
		mTitle2.setTextSize((float) (myApp.GetNormalSize()*0.8));
		mTitle2.setText(myApp.ConvertJT2FT("为了确保您的资金和股票安全"));
		mTitle2.setGravity(Gravity.CENTER);
		mTitle2.setTextColor(  Color.rgb(152, 154, 161));

		titleLayout.addView(mTitle1, LP_title1);
		titleLayout.addView(mTitle2, LP_title1);
		LPtitleLayout.addView(titleLayout);
		mNcLayout.addView(LPtitleLayout, LP_title);

		mZjmmText = new EditText(context);
		mZjmmText.setTextSize((float) (myApp.GetNormalSize()*0.35));
		mZjmmText.setText("");
		mZjmmText.setTextColor( Color.rgb(201, 201, 201));
		mZjmmText.setTransformationMethod(PasswordTransformationMethod.getInstance());
		mZjmmText.setHint("请输入当前账号交易密码");
		mZjmmText.setBackgroundColor(Color.WHITE);
		mZjmmText.setBackgroundDrawable(myApp.GetResDrawable("jymm_check"));
		mNcLayout.addView(mZjmmText, LP_cont);

		tdxTextView mFgx = new tdxTextView(context,0);
		mFgx.setBackgroundColor(Color.GRAY);
		mNcLayout.addView(mFgx, LP_Fgx);

		LinearLayout nButLayout = new LinearLayout(context);
		nButLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,1.0f);
		LP_Btn.gravity = Gravity.CENTER_VERTICAL;
		tdxButton CancelButton = new tdxButton(context);
		CancelButton.setText("取消");
		CancelButton.setGravity(Gravity.CENTER);
		CancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mZjmmDialog != null){
					mZjmmText.setText("");
					mZjmmDialog.dismiss();
				}
			}
		});		
		CancelButton.SetResName("btn_dialog_left","btn_dialog_left");
		CancelButton.SetTextColor(nTxtColor);
		CancelButton.setTextSize((int)(myApp.GetNormalSize() * 0.85));
		
		nButLayout.addView(CancelButton,LP_Btn);

		tdxButton OkButton = new tdxButton(context);
		OkButton.setText("确定");
		OkButton.setGravity(Gravity.CENTER);
		OkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0)
			{
				// An empty entry keeps the dialog open with a toast. Otherwise the text is cleared
				// from the field before OnGgWtjy receives it.
				if (mZjmmDialog != null)
				{
					String inputName = mZjmmText.getText().toString();
					if(inputName.length()<1)
					{
						ToastTs("请输入当前账号交易密码");
					}
					else
					{
						mZjmmText.setText("");
						OnGgWtjy(inputName);
						mZjmmDialog.dismiss();
					}
				}
			}
		});		
		OkButton.SetResName("btn_dialog_right","btn_dialog_right");
		OkButton.SetTextColor(nTxtColor);
		OkButton.setTextSize((int)(myApp.GetNormalSize() * 0.85));
		
		nButLayout.addView(OkButton, LP_Btn);

		mNcLayout.addView(nButLayout, LP_OK);

		mNcLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_dialog"));
		return mNcLayout;
	}

	/**
	 * Receives the password from the dialog; empty here.
	 */
	public void OnGgWtjy(String zjmm) 
	{
		
	}
	
	/**
	 * Sends "tdxSdxCheckUp" through App.tdxFuncCall and handles the reply in the callback. Error
	 * code 0 calls OnWtjy(1, result); any other code toasts its error text when there is some; a
	 * reply that cannot be parsed toasts a fixed message. theJsonParam must not be null.
	 */
	protected void JyCheckUpSdx(String szPageId, final String theJsonParam) {
		App.tdxFuncCall(szPageId, "tdxSdxCheckUp", theJsonParam.toString(),new tdxWebViewCtroller.tdxWebCallListener() {

			@Override
			public void onCallBackListener(String tdxMark, String tdxFuncName,int nErrFlag, String tdxResult)
			{
				tdxT2EEReuslt theResult = tdxJsonJx.ProecessT2EEResult(tdxResult);
				if(theResult==null)
					myApp.ToastTs("适当性检测错误");
				else
				{
					if(theResult.mErrorCode==0)
						OnWtjy(1, theResult);
					else
					{
						if(theResult.mErrorInfo!=null && !theResult.mErrorInfo.isEmpty())
							myApp.ToastTs(theResult.mErrorInfo);
					}
				}
			}
		});
	}
}
