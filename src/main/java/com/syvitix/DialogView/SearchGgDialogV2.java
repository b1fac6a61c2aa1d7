/*
 * Shows a full-screen stock search dialog whose list has three modes: search history with product
 * rows above it, results of a chosen stock-picking zone, or results of a typed code or initials
 * search. Text typed in mEditDM reaches onNotify, which switches mode and calls QueryHqGpdm; zone
 * buttons call GetTjxgInfo. Both replies come back through OnHqRec and fill the shared mGpxxList,
 * which PyxgListAdapter renders. mOptionMap holds the market filter flags, which are loaded from
 * preferences or config at construction and saved again when the dialog is dismissed. In the mode
 * that adds group constituents (mbFindFzStk), the market choice is fixed by the current group, the
 * filter row is not built, and tapping a row adds the stock to that group.
 */
package com.syvitix.DialogView;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Extends UIViewBase, so network replies arrive through OnHqRec and keyboard or system events
 * through onNotify; showDialog builds the view on its first call.
 */
public class SearchGgDialogV2 extends UIViewBase{
	/**
	 * 基本信息
	 */
	private int mBackColor_sel = 0; 
	/**
	 * Font size shared by the search box, the zone heading, the zone buttons and the market filter
	 * labels.
	 */
	private float mSearchFont = 0;
	private int mBackColor = 0 ;
	private int mAddedTxtColor = 0;
	private int mSearch_textColor_sel = 0;    // 选股区域文字选中时颜色
	private int mSearch_textColor_unsel = 0;  // 选股区域文字未选中时颜色
	/**
	 * View ids; ResetColorSet finds these views again through them, and the delete icon's
	 * RelativeLayout rules refer to DIALOG_DM.
	 */
	private static final int DIALOG_DM = 0x1003;
	private static final int DIALOG_VIEW = 0x1002;                  // 条件选股区
	private static final int DIALOG_TOP = 0x1001;
	private static final int DIALOG_TITLE = 0x1004;                  //titlebar
	private static final int DIALOG_LIST = 0x1005;
	private static final int ID_TITLE = 0x2000;
	private static final int ID_IMG_BACK = 0x2001;                  // 返回
	private static final int ID_LISTVIEW = 0x2002;                  // list
	private static final int ID_TJXG_TXTTS = 0x2003;                  // 条件选股提示
	private static final int ID_TJXG_LAYOUT = 0x2004;              
    /**
     * Name of the private SharedPreferences file that holds the six filter flags and the keyboard
     * style.
     */
    public static final String SEARCHGPCONFIG = "SEARCHGPCONFIG";
    /**
     * The label at index 0 acts as the all-markets flag, and indexes 1 to 5 map, in order, to the
     * m_bFindSHSZ, m_bFindHK, m_bFindMG, m_bFindQH and m_bFindALLOTHER request fields. The same
     * strings are the keys of mOptionMap and of the saved preferences, so the order must not
     * change.
     */
    private String[] mStrOptionLableArr =  {"全部", "沪深", "港股", "美股", "期货", "其他"} ;
    private int[] mOptionFlag = new int[]{};
    /**
     * True when the type id is "FindFzStk". The dialog then adds stocks to the current group
     * instead of opening them, and the filter row is not built.
     */
    private boolean mbFindFzStk = false;     
	private float  mTitleFont = 0; 
	private int mTitleBarHeight = 0;
	private int mTitleBarIconWidth = 0;
	private int mTitleBarIconHeight = 0;
	private int mTitleBarEdge = 0;
	private int mRightImgWidth = 0;    //右侧图片宽
	/**
	 * Only ever reset to false in onNotify; nothing shown sets it true.
	 */
	private boolean mbAutoJumpFlag = false;
	private int mEdge_RL = 0;   //左右间距
	private int mSearchHeight = 0;   //选股区域高度
	
	/**
	 * 历史拼音搜索
	 */
	private float mGpNameFont;   //股票名称字体大小
	private float mGpCodeFont;   //代码字体大小
	private float mGpMarketFont; //市场字体大小
	private float mGpAddedFont;  //已添加 字体大小
	private int mGpNameColor;   //股票名称字体颜色
	private int mGpCodeColor;  //代码字体颜色
	private int mGpMarketColor; //市场字体颜色
	/**
	 * Row height shared by the four list columns and the filter row.
	 */
	private int mRowHeight;   // 每行的高度
	private int mNoteTxtColor; //提示文字颜色
	private Drawable mSelDrawable; //选中背景
	private Drawable mUnSelDrawable;
    private Drawable mMarkDrawable;
    
	//控件区
	private Dialog mDialog = null;
	private ImageView mDelImg;
	private tdxEditText mEditDM = null;
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null;
	
	//条件选股
	private tdxTextView mPreviousCheckedBtn = null;
	/**
	 * True while a zone button is selected. OnHqRec then accepts zone replies, and the adapter
	 * counts the zone list instead of the history.
	 */
	private boolean mbChecked = false;
	private SearchGgDialogV2Util mSearchGgDialogV2Util;
	/**
	 * Keeps up to 30 recently opened stocks; getSearchHistoryRecords reads them back through
	 * GetJavaViewInfo.
	 */
	private com.syvitix.tdxUtil.SearchGgRecord mSearchGgRecord;
	/**
	 * Each flag enables one market in the search and comes from config, defaulting to 1.
	 * FixSearchParam may narrow them to a single market.
	 */
	private int mCfgSearchOther, mCfgSearchQH, mCfgSearchMG, mCfgSearchGG, mCfgSearchSH;
	/**
	 * Rows shown by the list. This is the history, a zone reply or a search reply, depending on
	 * mbChecked and mbSearchResult.
	 */
	private ArrayList<XGgpxx> mGpxxList;
	private PyxgListAdapter mPyxgListAdapter;
	private SearchGgDialogV2Util.tdxTjxgInfo mCurTjxgInfo;
	private LinearLayout mLayoutTjxgZone;
	private OnSearchDialogDismissListener mOnSearchDialogDismissListener;
	/**
	 * True while the search box holds non-empty text. The list then shows only the search reply,
	 * with no product, title or clear rows.
	 */
	private boolean mbSearchResult; //是否是搜索结果
	private LinearLayout mOptionLayout;
	private LinearLayout.LayoutParams mLp_name, mLp_code, mLp_market, mLp_icon;
	/**
	 * Maps each filter label to 1 (on) or 0 (off). When restored from preferences, a missing key
	 * reads as -1.
	 */
	private HashMap<String, Integer> mOptionMap;
	private SharedPreferences mSharedPreference;
	private RecognizerDialog mRecDialog;
	public interface OnSearchDialogDismissListener {
		public void onDismiss();
	}
	/**
	 * One list row: the market set code, the stock code and the display name.
	 */
	public static class XGgpxx {
		public int nSetCode;
		public String mStrCode, mStrName;
	}

	/**
	 * The order matters. loadCfg fills the mCfgSearch flags that initSearchConfig reads; the
	 * preferences must be opened before initSearchConfig; mSearchGgRecord and mGpxxList must exist
	 * before getSearchHistoryRecords. The adapter is still null here, which is why
	 * getSearchHistoryRecords checks it.
	 */
	public SearchGgDialogV2(Context context, String szTypeID) {
		super(context);
		mPhoneTobBarTxt = "股票查询";
		if ((szTypeID != null) && szTypeID.contentEquals("FindFzStk")) {
			mbFindFzStk = true;
			mPhoneTobBarTxt =
					tdxProcessHq.GROUP_INFO.mszName + " " + "添加成分股";
		}
		ColoseTdxKeyBoard();
		LoadXtFontAndEdgeSet();
        loadCfg();
        mSearchGgDialogV2Util = new SearchGgDialogV2Util(context, !mbFindFzStk);
        mSearchGgRecord = new com.syvitix.tdxUtil.SearchGgRecord(context);
        mSearchGgRecord.SetMaxRecordNum(30);
        if (null == mtdxSessionMgrProtocol) {
        	mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        }
        mGpxxList = new ArrayList<XGgpxx>();
        mOptionMap = new HashMap<String, Integer>();
        mSharedPreference = mContext.getSharedPreferences(SEARCHGPCONFIG,Context.MODE_PRIVATE);
        initSearchConfig();
        getSearchHistoryRecords();
        mMarkDrawable = myApp.GetResDrawable("mkthk");
	}
	private void ColoseTdxKeyBoard() {
		if (null != myApp.GetTdxKeyBoard()) {
			myApp.GetTdxKeyBoard().HideKey();
		}
	}
	/**
	 * In add-to-group mode, a recognised group id keeps exactly one market flag at 1 and sets the
	 * other four to 0, so the search returns only that market. Any other group id leaves the
	 * configured flags unchanged.
	 */
	private void FixSearchParam() {
		if (mbFindFzStk) {
			String szGroupID = tdxProcessHq.GROUP_INFO.mszGroupID;
			if (szGroupID.contentEquals("ZXG_HS")) {
				mCfgSearchQH = mCfgSearchMG = mCfgSearchGG = mCfgSearchOther = 0;
				mCfgSearchSH = 1;
			} else if (szGroupID.contentEquals("ZXG_HK")) {
				mCfgSearchQH = mCfgSearchMG = mCfgSearchSH = mCfgSearchOther = 0;
				mCfgSearchGG = 1;
			} else if (szGroupID.contentEquals("ZXG_QH")) {
				mCfgSearchMG = mCfgSearchSH = mCfgSearchGG = mCfgSearchOther = 0;
				mCfgSearchQH = 1;
			} else if (szGroupID.contentEquals("ZXG_MG")) {
				mCfgSearchQH = mCfgSearchSH = mCfgSearchGG = mCfgSearchOther = 0;
				mCfgSearchMG = 1;
			} else if (szGroupID.contentEquals("ZXG_OTHER")) {
				mCfgSearchQH = mCfgSearchSH = mCfgSearchGG = mCfgSearchMG = 0;
				mCfgSearchOther = 1;
			}
		}
	}
	/**
	 * Saved flags are reused only when the all-markets key was stored and the dialog is not in
	 * add-to-group mode. Otherwise the flags are rebuilt from config, and the all flag is the
	 * bitwise AND of the five market flags. For example, all five at 1 gives 1, while a narrowed
	 * group (say only GG at 1) gives 0, so only that market's label is on.
	 */
	private void initSearchConfig() {
		int isAll = mSharedPreference.getInt(mStrOptionLableArr[0], -1);
		if (isAll != -1 && !mbFindFzStk) {
			for(int i = 0; i < mStrOptionLableArr.length; i++){
				mOptionMap.put(mStrOptionLableArr[i], mSharedPreference.getInt(mStrOptionLableArr[i], -1));
			}
		} else {
			isAll = mCfgSearchSH & mCfgSearchGG & mCfgSearchMG & mCfgSearchQH & mCfgSearchOther;
			mOptionFlag = new int[]{isAll, mCfgSearchSH, mCfgSearchGG, mCfgSearchMG, mCfgSearchQH, mCfgSearchOther};
			for(int i = 0; i < mStrOptionLableArr.length; i++){
				mOptionMap.put(mStrOptionLableArr[i], mOptionFlag[i]);
			}
		}
	}
	/**
	 * Must run before initSearchConfig; FixSearchParam runs last here so that the group
	 * restriction overrides the config values.
	 */
	private void loadCfg() {
		mCfgSearchSH = myApp.GetQsCfgIntHQ("SEARCHSH", 1);
		mCfgSearchGG = myApp.GetQsCfgIntHQ("SEARCHGG", 1);
		mCfgSearchMG = myApp.GetQsCfgIntHQ("SEARCHMG", 1);
		mCfgSearchQH = myApp.GetQsCfgIntHQ("SEARCHQH", 1);
		mCfgSearchOther = myApp.GetQsCfgIntHQ("SEARCHOTHER", 1);
		FixSearchParam();
	}
	/**
	 * Scales each size from the size set by the vertical rate for heights and the horizontal rate
	 * for widths and margins. Fonts go through GetFontSize1080.
	 */
	protected void LoadXtFontAndEdgeSet() {
		// 顶部显示
		mTitleFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));
		mTitleBarHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Height") * myApp.GetVRate());
		mTitleBarIconWidth = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconX") * myApp.GetHRate());
		mTitleBarIconHeight = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("IconY") * myApp.GetVRate());
		mTitleBarEdge = (int) (myApp.GetTdxSizeSetV2().GetTopBarEdge("Edge") * myApp.GetHRate());
        
        //首页选股区域
        mSearchHeight = (int) (myApp.GetTdxSizeSetV2().GetSearchEdge("Height") * myApp.GetVRate());
        mSearchFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearchEdge("Font"));
        mEdge_RL = (int) (myApp.GetTdxSizeSetV2().GetSearchEdge("Edge") * myApp.GetHRate());
        
        //历史搜索字体
        mGpNameFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font2"));
        mGpCodeFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontCode1"));
        mGpMarketFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontType"));
        mGpAddedFont = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("FontAdded"));
        
        mRowHeight = (int) (myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height2") * myApp.GetVRate());
        mRightImgWidth = myApp.GetValueByVRate(25);
	}

	/**
	 * Called from showDialog before InitView, because InitView reads mBackColor, mNoteTxtColor and
	 * the selected and unselected drawables and colours.
	 */
	protected void LoadXtColorSet() {
		mSelDrawable = myApp.GetResDrawable("search_sel");
		mUnSelDrawable = myApp.GetResDrawable("search_unsel");
		mSearch_textColor_sel = myApp.GetTdxColorSetV2().GetSearchColor("QuickTxtColor2");
		mSearch_textColor_unsel = myApp.GetTdxColorSetV2().GetSearchColor("QuickTxtColor1");
		
		mBackColor_sel = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor_Sel");
		mAddedTxtColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("AddedTxtColor");
		mGpNameColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("TxtColor");
		mGpCodeColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("SubTxtColor");
		mGpMarketColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("TypeTxtColor");
		mBackColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor");
		mNoteTxtColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("NoteTxtColor");
	}
	@Override
	public View InitView(Handler aMsgHandler, Context aContext) {
		super.InitView(aMsgHandler, aContext);
		LinearLayout theLayout = new LinearLayout(mContext);// 总体布局
		theLayout.setOrientation(LinearLayout.VERTICAL);
		if (Build.VERSION.SDK_INT >= 19) {
			View fakeStatusView = new View(aContext);
			fakeStatusView.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
			LinearLayout.LayoutParams lp_status = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(mContext));
			theLayout.addView(fakeStatusView, lp_status);
		}
		int backColor = myApp.GetTdxColorSetV2().GetSearch_HistoryColor("BackColor");
		theLayout.setBackgroundColor(backColor);
		SetShowView(theLayout);
		// Each column gets width 0 and a weight, so the row is split 4 : 2 : 2.5 : 1.8 of 10.3.
		// setGpNameTextSize relies on that same 4/10.3 share for the name column.
		mLp_name = new LinearLayout.LayoutParams(0,mRowHeight);
		mLp_code = new LinearLayout.LayoutParams(0,mRowHeight);
		mLp_market = new LinearLayout.LayoutParams(0,mRowHeight);
		mLp_icon = new LinearLayout.LayoutParams(0,mRowHeight);
		mLp_name.weight = 4.0f; mLp_code.weight = 2.0f; mLp_market.weight = 2.5f; mLp_icon.weight = 1.8f;
		LinearLayout layoutTitle = new LinearLayout(aContext);
		RelativeLayout layoutTop = new RelativeLayout(aContext);
		mLayoutTjxgZone = new LinearLayout(aContext);
		LinearLayout LayoutList = new LinearLayout(aContext);
		LinearLayout.LayoutParams LP_Titile = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mTitleBarHeight);
		LinearLayout.LayoutParams LP_Top = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(myApp.GetDlgTopHeight() * 1.1f));
		LinearLayout.LayoutParams LP_TjxgZone = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams LP_GG = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mSearchHeight); // 搜索框高度
		LP_GG.setMargins(mEdge_RL, 0, mEdge_RL, 0);
		LP_GG.addRule(RelativeLayout.CENTER_VERTICAL);
		// 标题栏
		layoutTitle.setOrientation(LinearLayout.HORIZONTAL);
		layoutTitle.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		layoutTitle.setId(DIALOG_TITLE);
		layoutTitle.setLayoutParams(LP_Titile);
		//选股区
		layoutTop.setBackgroundColor(myApp.GetTdxColorSetV2().GetSearchColor("BackColor"));
		layoutTop.setId(DIALOG_TOP);
		layoutTop.setLayoutParams(LP_Top);  
		layoutTop.setPadding((int) (1 * myApp.GetVRate()), 0, (int) (1 * myApp.GetVRate()),0);
		//条件选股
		mLayoutTjxgZone.setOrientation(LinearLayout.VERTICAL);
		mLayoutTjxgZone.setId(DIALOG_VIEW);
		mLayoutTjxgZone.setBackgroundColor(mBackColor);
		mLayoutTjxgZone.setLayoutParams(LP_TjxgZone);  
		//listview
		LayoutList.setId(DIALOG_LIST);
		LayoutList.setLayoutParams(LP_List);

		theLayout.addView(layoutTitle);
		theLayout.addView(layoutTop);
		theLayout.addView(mLayoutTjxgZone);
		if (!mbFindFzStk) {
			theLayout.addView(CreateSearchOptionView());
		}
		theLayout.addView(LayoutList);
		{//标题栏内容布局
			LinearLayout.LayoutParams LP_Back = new LinearLayout.LayoutParams(
					mTitleBarIconWidth,
					mTitleBarIconHeight);// 返回按钮布局
			LP_Back
					.leftMargin = mTitleBarEdge;
			LP_Back
					.gravity = Gravity.CENTER_VERTICAL;
			tdxImageButton imgBack = new tdxImageButton(mContext);
				imgBack
					.setId(ID_IMG_BACK);

			imgBack
					.SetResName("img_back",
							"img_back");

			imgBack
					.setImgPadding(
							(int) (0 * myApp
									.GetHRate()),
							(int) (15 * myApp
									.GetHRate()),
							(int) (15 * myApp
									.GetHRate()),
							(int) (15 * myApp
									.GetHRate()));
			layoutTitle
					.addView(imgBack, LP_Back);

			imgBack
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(
								View v) {
							// Cancelling triggers the dismiss listener set in showDialog, which
							// saves the filter and hides the keyboard.
							if (mDialog != null)
								mDialog
										.cancel();

						}
					});   

			LinearLayout.LayoutParams LP_DM = new LinearLayout.LayoutParams(
					myApp
							.GetWidth()
							- (int) (100 * myApp
									.GetHRate()),
					LinearLayout.LayoutParams.MATCH_PARENT);  // 居中
			LP_DM
					.setMargins(
							layoutTitle
									.getWidth()
									- imgBack
											.getWidth()
									- mTitleBarEdge,
							0, 0, 0);

			tdxTextView title = new tdxTextView(aContext, 1);

			title
					.setId(ID_TITLE);

			title
					.setText(myApp
							.ConvertJT2FT(mPhoneTobBarTxt));

			title
					.setTextSize(mTitleFont);
			title
					.setTextColor(myApp
							.GetTdxColorSetV2()
							.GetTopBarColor(
									"TxtColor"));
			title
					.setLayoutParams(LP_DM);
			layoutTitle
					.addView(title, LP_DM);
		}
		
		// 最顶部选股区
		{
			mEditDM = new tdxEditText(aContext, this,
					mHandler);
			mEditDM.SetIsKbBottom(false);
			mEditDM.setId(DIALOG_DM);
			// Restores the keyboard style saved by the 0x50000024 branch of onNotify, defaulting
			// to 1. Style 6 also switches the shared keyboard's key type.
			int style = mSharedPreference.getInt("GGSearch_keyboard_style", 1);// 获取键盘样式
			if (style ==  6) {
				myApp.GetTdxKeyBoard().setSwitchKeyType(1);
			}
			mEditDM.SetKeyBoardType(style);
			mEditDM.setTextColor(myApp
							.GetTdxColorSetV2().GetSearchColor("TxtColor"));
			mEditDM.setBackgroundDrawable(myApp
					.GetResDrawable("search_edit"));
			mEditDM.setPadding((int)(60 * myApp.GetHRate()), 0, 0, 0); // 设置内容距离边框有一段距离
			mEditDM.setTextSize(mSearchFont); // 设置字体大小
			mEditDM.setHint(myApp
					.ConvertJT2FT(" 请输入股票代码/首字母"));  // 缺省值
			mEditDM.setHintTextColor(myApp
					.GetTdxColorSetV2().GetSearchColor("NoteTxtColor"));  // 缺省值颜色
			mEditDM.SetTdxLen(11);
			mEditDM.SetNoBackGround();
			mEditDM.SetTdxType(0);           
			mEditDM.setInputType(InputType.TYPE_CLASS_TEXT);
			mEditDM.setGravity(Gravity.CENTER_VERTICAL); // 居中
			mEditDM.setLayoutParams(LP_GG);
			
			// Binds the app keyboard to this edit box. Key input then comes back as notifications,
			// which onNotify handles.
			myApp.GetTdxKeyBoard().SetKeyBoardEdit(mEditDM, theLayout);
			
			layoutTop.addView(mEditDM);
			RelativeLayout.LayoutParams LP_Del = new RelativeLayout.LayoutParams(
					myApp.GetValueByVRate(20),
					myApp.GetValueByVRate(20));
			LP_Del.addRule(RelativeLayout.ALIGN_RIGHT, DIALOG_DM);   // 与输入框右对齐
			LP_Del.addRule(RelativeLayout.CENTER_VERTICAL);

			// Starts hidden; onNotify shows it only while the box holds non-empty text.
			mDelImg = new ImageView(mContext);
			mDelImg.setVisibility(View.GONE);
			mDelImg.setImageDrawable(myApp.GetResDrawable("img_gpsearch_clear"));
			mDelImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					mEditDM.setText("");
				}
			});
			// The voice button is added only when HQ_GPYYSEARCH is 1. Both icons align to the
			// right edge of the edit box, so the delete icon gets a right margin of six edges
			// instead of two to sit left of the microphone.
			if (myApp.GetQsCfgIntHQ("HQ_GPYYSEARCH", 0) == 1) {
				RelativeLayout.LayoutParams LP_YY = new RelativeLayout.LayoutParams(
						myApp.GetValueByVRate(30),
						myApp.GetValueByVRate(30));
				LP_YY.addRule(RelativeLayout.ALIGN_RIGHT, DIALOG_DM);   // 与输入框右对齐
				LP_YY.addRule(RelativeLayout.CENTER_VERTICAL);
				LP_YY.setMargins(0, myApp.GetValueByVRate(5), mEdge_RL, myApp.GetValueByVRate(5));
				tdxImageView imageView = new tdxImageView(aContext);
				imageView.SetResName("img_gpsearchyy", "img_gpsearchyy");
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String szPermission = Manifest.permission.RECORD_AUDIO;
						String shouldShowToast = "麦克风";
						tdxPerMissionFunction permissionFunction = new tdxPerMissionFunction(myApp.getMainActivity());
						// Asks for microphone permission at click time; recording starts only once
						// it is granted, otherwise a toast asks the user to enable it.
						permissionFunction.checkTdxPerMission(szPermission, new tdxPermissionListener() {
							@Override
							public void OnPermissionListener(boolean szApplyResult, int requestCode, String[] permissions, int[] grantResults) {
								if (!szApplyResult) {
									myApp.ToastTs("请开启麦克风权限");
								} else {
									startRecord();
								}
							}
						}, shouldShowToast);
					}
				});
				imageView.setLayoutParams(LP_YY);
				layoutTop.addView(imageView);
				LP_Del.setMargins(0, myApp.GetValueByVRate(5), mEdge_RL * 6, myApp.GetValueByVRate(5));
			} else {
				LP_Del.setMargins(0, myApp.GetValueByVRate(5), mEdge_RL * 2, myApp.GetValueByVRate(5));
			}
			layoutTop.addView(mDelImg, LP_Del);
			
		}
		// 条件选股区
		{
			// The zone area, with its heading, is built only when the util reports at least one
			// zone.
			int nTjxgInfoNum = mSearchGgDialogV2Util.GetTjxgInfoNum();
			if(nTjxgInfoNum > 0) {
				LinearLayout.LayoutParams LP_TjxgTs = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(35));

				tdxTextView theTxtTs = new tdxTextView(aContext, 0);
				theTxtTs.setId(ID_TJXG_TXTTS);
				theTxtTs.SetPadding(myApp.GetValueByVRate(15), 0, 0, 0);
				theTxtTs.setText(myApp.ConvertJT2FT("选股分区"));
				theTxtTs.setTextSize(mSearchFont);
				theTxtTs.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				theTxtTs.setTextColor(mNoteTxtColor);
				mLayoutTjxgZone.addView(theTxtTs, LP_TjxgTs);

				int nColNum = mSearchGgDialogV2Util.GetTjxgColNum();
				LinearLayout.LayoutParams LP_TjxgInfo = null;
				LinearLayout theTjxgInfoLayout = null;
				LinearLayout.LayoutParams LP_BtnTjxg = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				int nHMargin = myApp.GetValueByVRate(5);
				int nVMargin = myApp.GetValueByVRate(3);
				LP_BtnTjxg.setMargins(nHMargin, nVMargin, nHMargin, nVMargin);

				LP_BtnTjxg.weight = 1.0f;

				// Rounds the count up to a multiple of four, e.g. 5 becomes 8. The extra indexes
				// get empty placeholders wherever GetTjxgInfoByIndex returns null, so a short last
				// row keeps equal cell widths.
				nTjxgInfoNum = (nTjxgInfoNum + 3)/4*4;
				for(int i = 0; i < nTjxgInfoNum; i++) {

					// A new horizontal row starts at every multiple of the column count, so
					// theTjxgInfoLayout is never null when a cell is added to it.
					if ((i % nColNum) == 0) {
						theTjxgInfoLayout = new LinearLayout(mContext);
						theTjxgInfoLayout.setOrientation(LinearLayout.HORIZONTAL);

						LP_TjxgInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
								myApp.GetValueByVRate(50));
						LP_TjxgInfo.rightMargin = nHMargin;
						LP_TjxgInfo.leftMargin = nHMargin;
						theTjxgInfoLayout.setLayoutParams(LP_TjxgInfo);
						mLayoutTjxgZone.addView(theTjxgInfoLayout);
					}
					SearchGgDialogV2Util.tdxTjxgInfo theTjxgInfo = mSearchGgDialogV2Util.GetTjxgInfoByIndex(i);
					if (null == theTjxgInfo) {
						LinearLayout theNullLayout = new LinearLayout(mContext);
						theTjxgInfoLayout.addView(theNullLayout, LP_BtnTjxg);
					} else {
						tdxTextView theBtn = new tdxTextView(mContext,1);
						theBtn.setTag(theTjxgInfo);
						theBtn.setTextSize(mSearchFont);
						theBtn.SetCommboxFlag(true);
						theBtn.setTextColor(mSearch_textColor_unsel);
						theBtn.SetPadding(0,0,0,0);
						theBtn.setBackgroundDrawable(myApp.GetResDrawable("search_unsel"));
						theBtn.setText(theTjxgInfo.mszName);
							theBtn.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Clicking the selected button again toggles it: deselecting
									// reloads the history, and reselecting sends the zone request
									// again. Clicking another button deselects the previous one
									// and requests the new zone. The result arrives in OnHqRec.
									mCurTjxgInfo = (SearchGgDialogV2Util.tdxTjxgInfo) view.getTag();
									if (mPreviousCheckedBtn == view) {
										if(mbChecked) {
											view.setBackgroundDrawable(myApp.GetResDrawable("search_unsel"));
											((tdxTextView) view).setTextColor(mSearch_textColor_unsel);
											mbChecked = false;
											getSearchHistoryRecords();
										} else {
											GetTjxgInfo(mCurTjxgInfo);
											view.setBackgroundDrawable(myApp.GetResDrawable("search_sel"));
											((tdxTextView) view).setTextColor(mSearch_textColor_sel);
											mbChecked = true;
										}
									} else {
										if (null != mPreviousCheckedBtn) {
											 mPreviousCheckedBtn.setBackgroundDrawable(myApp.GetResDrawable("search_unsel"));
											 mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
										}
										GetTjxgInfo(mCurTjxgInfo);
										view.setBackgroundDrawable(myApp.GetResDrawable("search_sel"));
										((tdxTextView) view).setTextColor(mSearch_textColor_sel);
										mbChecked = true;
									}
									mPreviousCheckedBtn = (tdxTextView) view;
								}
							});

						if (null != theTjxgInfoLayout){
							theTjxgInfoLayout.addView(theBtn, LP_BtnTjxg);
						}
					}
				}
			}
		}
		//listview
		{
			ListView theListViwe = new ListView(mContext);
			theListViwe.setId(ID_LISTVIEW);
			mPyxgListAdapter = new PyxgListAdapter();
			theListViwe.setVerticalFadingEdgeEnabled(false);
			theListViwe.setVerticalScrollBarEnabled(false);
			theListViwe.addHeaderView(new ViewStub(mContext));
			theListViwe.setAdapter(mPyxgListAdapter);
			theListViwe.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("DivideColor")));
			theListViwe.setDividerHeight(myApp.GetValueByVRate(1));
			LinearLayout.LayoutParams LP_Listview 
					= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			LayoutList.addView(theListViwe, LP_Listview);
			theListViwe.setBackgroundColor(backColor);
			// When the user drags or flings the list while the app keyboard is up, the keyboard is
			// hidden so the rows can be seen.
			theListViwe.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absListView, int scrollState) {
					if(myApp.GetTdxKeyBoard().IsKeyBoardShow() && (AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL == scrollState || AbsListView.OnScrollListener.SCROLL_STATE_FLING == scrollState)) {
						myApp.GetTdxKeyBoard().HideKeyBoard(mEditDM);
					}
				}

				@Override
				public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					 
				}
			});
		}
		
		return theLayout;
	}
	//显示对话框
	public void showDialog() {
		LoadXtColorSet();
		if (mDialog == null) {
			// dialog的风格
			String strDialogType = "dialog_jylogin";
			mDialog = new Dialog(myApp.getMainActivity(),
					tdxResourceUtil
							.getStyleId(mContext,
									strDialogType));
			View contentView = InitView(myApp
					.GetHandler(), myApp.getMainActivity());
			mDialog.setContentView(contentView);
			tdxActivity(false);

			// Every way of closing the dialog ends here. It runs ExitView, notifies the listener,
			// saves the market filter (except in add-to-group mode), hides the keyboard and calls
			// tdxUnActivity, balancing the tdxActivity call above.
			mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					ExitView();
					if (mOnSearchDialogDismissListener != null) {
						mOnSearchDialogDismissListener.onDismiss();
					}

					if(!mbFindFzStk){
						saveSearchConfig();
					}
					mEditDM.tdxKeyBoardHide();
					tdxUnActivity();
				}
			});
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// After every layout pass, stretches the content to the display height when it
			// differs, so the view fills the screen even with a translucent status bar.
			contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					Display mDisplay = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE))
							.getDefaultDisplay();
					if (contentView.getHeight() != mDisplay.getHeight()) {
						contentView.getLayoutParams().height = mDisplay.getHeight();
						contentView.requestLayout();
					}
				}
			});
			dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				dialogWindow.setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.MATCH_PARENT;
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
		}else {
			ResetColorSet();
		}
		if (!mDialog.isShowing()) {
            mDialog.show();
        }
		if(null != mEditDM)
			mEditDM.setText("");
		myApp.GetHandler().postDelayed(new Runnable() {
			public void run() {
				if (!myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
					mEditDM.ShowKeyBoard(false);
				}

			}
		}, 200);
		
	}

	@Override
	public void ResetColorSet() {
		// Called by showDialog when it reopens an existing dialog, after LoadXtColorSet, so it
		// repaints the existing views with the current theme. Every zone button is shown as
		// unselected, and the filter labels are recoloured by the same rule CreateSearchOptionView
		// uses.
		GetShowView().setBackgroundColor(mBackColor);
		GetShowView().findViewById(DIALOG_TITLE).setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		GetShowView().findViewById(DIALOG_TOP).setBackgroundColor(myApp.GetTdxColorSetV2().GetSearchColor("BackColor"));
		GetShowView().findViewById(DIALOG_VIEW).setBackgroundColor(mBackColor);
		((tdxTextView)GetShowView().findViewById(ID_TITLE)).setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
		((tdxImageButton)GetShowView().findViewById(ID_IMG_BACK)).SetResName("img_back","img_back");

		mEditDM.setTextColor(myApp.GetTdxColorSetV2().GetSearchColor("TxtColor"));
		mEditDM.setHintTextColor(myApp.GetTdxColorSetV2().GetSearchColor("NoteTxtColor"));
		mEditDM.setBackgroundDrawable(myApp.GetResDrawable("search_edit"));

		ListView listView = (ListView)GetShowView().findViewById(ID_LISTVIEW);
		listView.setBackgroundColor(mBackColor);
		listView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("DivideColor")));
		listView.setDividerHeight(1);

		//条件选股
		mLayoutTjxgZone.setBackgroundColor(mBackColor);
		View view = mLayoutTjxgZone.findViewById(ID_TJXG_TXTTS);
		if (view != null)
		((tdxTextView)view).setTextColor(mNoteTxtColor);
		for(int i = 0; i < mSearchGgDialogV2Util.GetTjxgInfoNum(); i++) {
			SearchGgDialogV2Util.tdxTjxgInfo theTjxgInfo = mSearchGgDialogV2Util.GetTjxgInfoByIndex(i);
			View v = mLayoutTjxgZone.findViewWithTag(theTjxgInfo);
			if (null != v) {
				((tdxTextView) v).setTextColor(mSearch_textColor_unsel);
				v.setBackgroundDrawable(myApp.GetResDrawable("search_unsel"));
			}
		}

		if (null != mOptionLayout) {
			int isAll = mOptionMap.get(mStrOptionLableArr[0]);
			for(int i = 0; i < mOptionLayout.getChildCount(); i++){
				tdxTextView optionLable = (tdxTextView) mOptionLayout.getChildAt(i);
				if (1 == isAll) {
					if (0 == i) {
						optionLable.setTextColor(mSearch_textColor_sel);
						optionLable.setBackgroundDrawable(mSelDrawable);
					} else {
						optionLable.setTextColor(mSearch_textColor_unsel);
						optionLable.setBackgroundDrawable(mUnSelDrawable);
					}
				} else {
					setLableColor(optionLable, mOptionMap.get(mStrOptionLableArr[i]));
				}
			}
		}
	}

	/**
	 * Asks for the first mShowNum stocks of a zone, sorted by its column and sort type. The reply
	 * is handled in OnHqRec, which keeps it only while a zone is still selected and no text is
	 * typed.
	 */
	protected void GetTjxgInfo(SearchGgDialogV2Util.tdxTjxgInfo theTjxgInfo)
	{
		JSONObject theJson = new JSONObject();
		try {
			theJson.put("setDomain",theTjxgInfo.mDomain);
			theJson.put("subcode","");
			theJson.put("coltype",theTjxgInfo.mSortColId);
			theJson.put("startxh",0);
			theJson.put("wantnum",theTjxgInfo.mShowNum);
			theJson.put("sorttype",theTjxgInfo.mSortType);
			theJson.put("mask1",theTjxgInfo.mMask);
			theJson.put("HostType",theTjxgInfo.mHostType);
			theJson.put("tdx_attach", "");
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		if (mtdxSessionMgrProtocol != null) {
			mtdxSessionMgrProtocol.SendHqReq("HQREQ_FPPHREQ", theJson.toString(), this);
		}


	}
	@Override
	public void OnHqRec(int nErrNo, String szReqID, String szResult, String szSendMark, Object objSend) {

		// Both the 分区 request and the code search land here and share mGpxxList; a reply fills
		// the list only while its mode is still shown. Each element is itself a JSON array string
		// holding set code, code and name.
		if (nErrNo == 0){
			if ((szReqID.equals("HQREQ_FPPHREQ") && mbChecked && !mbSearchResult)
					|| (szReqID.equals("HQREQ_MPFINDSYMBOL") && mbSearchResult)) {
				JSONArray theArr = null;
				try {
					theArr = new JSONArray(szResult);
					// The list is cleared before parsing. If an element fails to parse, the rows
					// read so far stay in the list and the adapter is not notified.
					mGpxxList.clear();
					for (int i = 0; i < theArr.length(); i++) {
						JSONArray jsArr = new JSONArray(theArr.getString(i));
						XGgpxx gpxx = new XGgpxx();
						gpxx.nSetCode = jsArr.getInt(0);
						gpxx.mStrCode = jsArr.getString(1);
						gpxx.mStrName = jsArr.getString(2);
						mGpxxList.add(gpxx);
					}
					mPyxgListAdapter.notifyDataSetChanged();  
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		super.OnHqRec(nErrNo, szReqID, szResult, szSendMark, objSend);
	}

	/***
	 * 初始化历史查询数据
	 */
	protected void getSearchHistoryRecords () {
		// Record fields are separated by ';'. Field 0 is skipped, and record i occupies fields
		// 3i+1 (set code), 3i+2 (code) and 3i+3 (name). For example, a count of 2 with 7 fields
		// reads fields 1 to 3 and 4 to 6. The loop also stops early if the fields run out, and a
		// set code that fails to parse stays 0.
		String[] recordArr = mSearchGgRecord.GetJavaViewInfo(9226).split(";");
		int nRecordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(9225));
		mGpxxList.clear();
		for (int i = 0; (i < nRecordNum) && ((i * 3 + 3) < recordArr.length); i++) {
			XGgpxx gpxx = new XGgpxx();
			gpxx.mStrName = recordArr[i * 3 + 3];
			gpxx.mStrCode = recordArr[i * 3 + 2];
			try {
			gpxx.nSetCode = Integer.parseInt(recordArr[i * 3 + 1]);
			} catch (Exception e) {

			}
			if (!mbFindFzStk) {
				mGpxxList.add(gpxx);
			} else {
				// In add-to-group mode, a fixed sub-group lists only the history stocks that
				// IsShowInFixedSubZxgGroup accepts for it; any other group lists them all.
				if (!tdxProcessHq.IsFixedSubZxgGroup(tdxProcessHq.GROUP_INFO.mszGroupID))  {
					mGpxxList.add(gpxx);
				} else if (tdxProcessHq.IsShowInFixedSubZxgGroup(gpxx.nSetCode, tdxProcessHq.GROUP_INFO.mszGroupID))  {
					mGpxxList.add(gpxx);
				}
			}
		}

		if (null != mPyxgListAdapter) {
			mPyxgListAdapter.notifyDataSetChanged();
		}
	}
	
	/***
	 * 理财产品子项内容
	 */
	protected View CreateLccpView(int nNo) {
		RelativeLayout currentView = new RelativeLayout(mContext);
		currentView.setBackgroundColor(mBackColor);
		if ((nNo < 0) || (nNo >= mSearchGgDialogV2Util.GetLccpInfoNum())) return currentView;
		SearchGgDialogV2Util.tdxLccpInfo theLccpInfo = mSearchGgDialogV2Util.GetLccpInfoByIndex(nNo);
		if (null == theLccpInfo) return currentView;
		currentView.setTag(theLccpInfo);
		// The click passes the product's URL, name and date to the handler. The dialog is
		// cancelled 300 ms later, after that message has been posted.
		currentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SearchGgDialogV2Util.tdxLccpInfo theLccpInfo = (SearchGgDialogV2Util.tdxLccpInfo) view.getTag();
				Bundle aData = new Bundle();
				aData.putString("webpage", theLccpInfo.mszUrl);
				aData.putString("name", theLccpInfo.mszName);
				aData.putString("ShareInfo", theLccpInfo.mszDate);

				Message msg = new Message();
				msg.setData(aData);
				msg.what = 0x50000001;
				msg.arg1 = 0x32020000;
				msg.arg2 = 2;
				mHandler.sendMessage(msg);

				mHandler.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (mDialog != null) {
							mDialog.cancel();
						}
					}
				}, 300);
			}
		});
		tdxZdyTextView theLccpName = new tdxZdyTextView(mContext);
		theLccpName.setText(theLccpInfo.mszName);
		theLccpName.setTextColor(mGpNameColor);
		theLccpName.setTextSize(myApp.GetFontSize1080_ASCII(40));
		theLccpName.setTextAlign(257); // 左对齐，垂直居中
		theLccpName.setId(1);

		tdxZdyTextView theLccpDate = new tdxZdyTextView(mContext);
		theLccpDate.setText(theLccpInfo.mszDate);
		theLccpDate.setId(2);
		theLccpDate.setTextColor(mGpCodeColor);
		theLccpDate.setTextSize(myApp.GetFontSize1080_ASCII(35));
		theLccpDate.setTextAlign(272); // 右对齐，垂直居中

		tdxImageView theRightImgView = new tdxImageView(mContext);
		theRightImgView.setId(3);
		theRightImgView.setImageBitmap(myApp.GetCachePic("img_hb"));

		RelativeLayout.LayoutParams LP_LccpName = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(60));
		theLccpName.setLayoutParams(LP_LccpName);
		LP_LccpName.leftMargin = myApp.GetValueByVRate(10);

		RelativeLayout.LayoutParams LP_LccpDate = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(120), myApp.GetValueByVRate(60));
		theLccpDate.setLayoutParams(LP_LccpDate);

		RelativeLayout.LayoutParams LP_Img = new RelativeLayout.LayoutParams(mRightImgWidth, mRightImgWidth);
		theRightImgView.setLayoutParams(LP_Img);

		LP_Img.rightMargin = myApp.GetValueByVRate(10);
		LP_LccpName.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
		LP_LccpName.addRule(RelativeLayout.LEFT_OF, theLccpDate.getId());

		LP_LccpDate.addRule(RelativeLayout.LEFT_OF, theRightImgView.getId());

		LP_Img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		LP_Img.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);

		currentView.addView(theLccpName);
		currentView.addView(theLccpDate);
		currentView.addView(theRightImgView);

		// The first and last product rows are wrapped in an outer layout that adds a 20-unit top
		// or bottom margin, separating the product block from the rest of the list.
		if ((nNo == 0) || (nNo == (mSearchGgDialogV2Util.GetLccpInfoNum() - 1))) {
			LinearLayout theOutLayout = new LinearLayout(mContext);
			LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			if (nNo == 0) LP_Layout.topMargin = myApp.GetValueByVRate(20);
			if (nNo == (mSearchGgDialogV2Util.GetLccpInfoNum() - 1)) LP_Layout.bottomMargin = myApp.GetValueByVRate(20);
			theOutLayout.addView(currentView, LP_Layout);

			return theOutLayout;
		} else {
			return currentView;
		}
	}

	/***
	 * 分隔title
	 */
	protected View CreateTitleView() {
		LinearLayout theLayout = new LinearLayout(mContext);
		theLayout.setBackgroundColor(mBackColor);

		tdxZdyTextView theTitle = new tdxZdyTextView(mContext);

		if (mbChecked && mCurTjxgInfo != null) {
			theTitle.setText(myApp.ConvertJT2FT(mCurTjxgInfo.mszName));
		}else {
			theTitle.setText(myApp.ConvertJT2FT("以下为历史记录"));
		}
		theTitle.setTextColor(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("NoteTxtColor"));
		theTitle.setTextSize(myApp.GetFontSize1080_ASCII(35));
		theTitle.setTextAlign(257); // 左对齐，垂直居中

		LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,myApp.GetValueByVRate(45));
		theLayout.addView(theTitle, LP_Title);

		return theLayout;
	}

	/***
	 * listView的item
	 */
	protected View CreateListItemView(final int nNo)
	{

		LinearLayout theLayout = new LinearLayout(mContext);
		theLayout.setBackgroundDrawable(myApp.getBkgDrawable(new ColorDrawable(mBackColor),
				new ColorDrawable(mBackColor_sel)));
		theLayout.setOrientation(LinearLayout.HORIZONTAL);
		// Blocks child focus so that the row itself receives clicks, even though the add cell has
		// its own listener.
		theLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

		theLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 if(mbFindFzStk) {
				ProcessFzStkClick(nNo);
			} else {
				onClickItem(nNo);
			}
			}
		});

		// 基本信息数目
		int nBaseInfoNum = 4;
		tdxTextView itemTV;
		for (int i = 0; i < nBaseInfoNum; i++) {
			itemTV = new tdxTextView(mContext, 1);
			itemTV.setGravity(Gravity.LEFT| Gravity.CENTER_VERTICAL);
			XGgpxx gpxx =  mGpxxList.get(nNo);
			switch (i) {
				case 0:	// 股票名称
					itemTV.setText(gpxx.mStrName);
					setGpNameTextSize(itemTV, gpxx.mStrName);
					itemTV.setTextColor(mGpNameColor);
					// Codes of exactly five digits get the mark drawable after the name. The one
					// drawable instance is shared by all rows, with its bounds reset each time.
					if (Pattern.compile("[0-9]{5}").matcher(gpxx.mStrCode).matches()) {
						mMarkDrawable.setBounds(0, 0, myApp.GetValueByVRate(20), myApp.GetValueByVRate(12));
						itemTV.setCompoundDrawables(null, null, mMarkDrawable, null);
					}
					theLayout.addView(itemTV, mLp_name);
					break;
				case 1:	// 股票代码
					itemTV.setText(gpxx.mStrCode);
					itemTV.setTextSize(mGpCodeFont);
					itemTV.setTextColor(mGpCodeColor);
					theLayout.addView(itemTV, mLp_code);
					break;
				case 2:	// 股票类型（市场）
					itemTV.setText(tdxStaticFuns.GetKeyGuyTypeStr(gpxx.nSetCode,
							gpxx.mStrCode));
					itemTV.setTextSize(mGpMarketFont);
					itemTV.setPadding(myApp.GetValueByVRate(5), 0, 0, 0);
					itemTV.setTextColor(mGpMarketColor);
					theLayout.addView(itemTV, mLp_market);
					break;
				case 3:	// 加自选按钮
				{
					LinearLayout layoutAdd = new LinearLayout(mContext);
					LinearLayout.LayoutParams lp_itemtv = new LinearLayout.LayoutParams((int) (60 * myApp.GetHRate()),(int) (60 * myApp.GetVRate()));
					lp_itemtv.gravity = Gravity.CENTER_VERTICAL;
					lp_itemtv.leftMargin = (int) (20 * myApp.GetHRate());
					itemTV.setGravity(Gravity.CENTER);
					itemTV.SetPadding(0,0,0,0);
					if (IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
						itemTV.setText(myApp.ConvertJT2FT("已添加"));
						itemTV.setTextColor(mAddedTxtColor);
						itemTV.setTextSize(mGpAddedFont);
					} else {
						itemTV.setBackgroundDrawable(myApp
								.GetResDrawable("addbtn_normal"));
					}
					itemTV.SetCommboxFlag(true);
					itemTV.setFocusable(false);
					itemTV.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Checks membership again at click time, so a second tap does nothing
							// once the stock has been added.
							if (!IsInZxg(gpxx.mStrCode, gpxx.nSetCode)) {
								AddZxg(gpxx.mStrCode, gpxx.nSetCode);
								((tdxTextView) v).setText(myApp.ConvertJT2FT("已添加"));
								((tdxTextView) v).setTextColor(mAddedTxtColor);
								((tdxTextView) v).setTextSize(mGpAddedFont);
								v.setBackgroundDrawable(null);
							}
						}
					});
					layoutAdd.addView(itemTV, lp_itemtv);
					theLayout.addView(layoutAdd, mLp_icon);
					break;
				}
			}
		}
		return theLayout;
	}
	/**
	 * Adds to the current group's file in add-to-group mode, otherwise to the main watch list. In
	 * both cases the change is broadcast through ZxgStatChangeNotify.
	 */
	private void AddZxg(String szCode,int nSetcode) {
		if (mbFindFzStk) {
			myApp.AddToZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID),
					szCode, nSetcode);
			myApp.ZxgStatChangeNotify();
		} else {
			myApp.AddZxg(szCode, nSetcode);
			myApp.ZxgStatChangeNotify();
		}
	}
	/**
	 * Checks the same list that AddZxg writes to, so the added state shown in a row matches where
	 * a click would add the stock.
	 */
	public boolean IsInZxg(String szCode,int nSetcode){
		boolean bInZxg = false;
		if (mbFindFzStk) {
			bInZxg = myApp.IsInZxgGroup(tdxProcessHq.GetZxgRealFileGroupID(tdxProcessHq.GROUP_INFO.mszGroupID),
					szCode, nSetcode);
		}else{
			bInZxg = myApp.IsInZxg(szCode, nSetcode);
		}
		return bInZxg;
	}

	/**
	 * Tapping a row in add-to-group mode adds the stock if it is not already there, then refreshes
	 * the list so the last column shows it as added.
	 */
	private void ProcessFzStkClick(int pos) {
		XGgpxx gpxx =  mGpxxList.get(pos);
		if (mbFindFzStk && !IsInZxg(gpxx.mStrCode, gpxx.nSetCode)){
			 AddZxg(gpxx.mStrCode, gpxx.nSetCode);
			if (null != mPyxgListAdapter) {
				mPyxgListAdapter.notifyDataSetChanged();
			}
		}

	}
	/**
	 * 清除历史记录
	 */
	private View CreateClearView() {
		RelativeLayout theLayout = new RelativeLayout(mContext);
		theLayout.setBackgroundColor(mBackColor);

		// Empties the on-screen list and the stored records together, so the history stays empty
		// after the dialog is reopened.
		theLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mGpxxList.clear();
				mPyxgListAdapter.notifyDataSetChanged();
				myApp.ClearSearchRecord();
			}
		});
		RelativeLayout.LayoutParams lp_clearTxt = new RelativeLayout.LayoutParams
				(RelativeLayout.LayoutParams.WRAP_CONTENT, (int)(myApp.GetTdxSizeSetV2().GetSearch_historyEdge("Height3") * myApp.GetVRate()));
		lp_clearTxt.addRule(RelativeLayout.CENTER_IN_PARENT);
		tdxTextView clearText = new tdxTextView(mContext, 1);
		clearText.setText(myApp.ConvertJT2FT("点击清除历史查询记录"));
		clearText.setTextColor(myApp.GetTdxColorSetV2().GetSearch_HistoryColor("CtrlTxtColor"));
		clearText.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSearch_HistoryFontInfo("Font3")));
		theLayout.addView(clearText, lp_clearTxt);
		return theLayout;

	}

	/**
	 * Sends the chosen stock to the root view as a GGVIEW callback, cancels the dialog 300 ms
	 * later, and adds the stock to the search history. Positions past the end of the list are
	 * ignored.
	 */
	private void onClickItem(int pos){
		if (mGpxxList.size() > pos) {
			//通知root界面打开个股
			tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
			JSONArray theJsonCodeInfo = new JSONArray();
			JSONObject theJson = new JSONObject();
			XGgpxx theGgInfo = mGpxxList.get(pos);
			try {
				theJson.put("ZQCODE",theGgInfo.mStrCode);
				theJson.put("ZQNAME",theGgInfo.mStrName);
				theJson.put("ZQSETCODE",theGgInfo.nSetCode);
				theJson.put("TARGET",0);
				theJson.put("BEFROM", "拼音选股");
				theJsonCodeInfo.put(theJson);
				theMsgCallBack.SetParam(theJsonCodeInfo);
				theMsgCallBack.SetParam(0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			myApp.GetRootView().SendNotify(0x1000F003, 0, theMsgCallBack.GetMsgString(), 0);
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mDialog != null) {
						mDialog.cancel();
					}
				}
			}, 300);
			mSearchGgRecord.AddRecord(theGgInfo.nSetCode, theGgInfo.mStrCode, theGgInfo.mStrName);
		}
	}
	/**
	 * Positions run: product rows, then the title row, then the rows of mGpxxList, then the clear
	 * row. getView maps them in that order, and search mode uses list positions directly.
	 */
	protected class PyxgListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			int recordNum = 0; //  本地记录数目
			try{
			   if (!mbFindFzStk) {
				   recordNum = Integer.parseInt(mSearchGgRecord.GetJavaViewInfo(9225));
			   }else {
				   recordNum = mGpxxList.size();
			   }
			}catch (Exception e){ }

			// For example, 3 records and 2 products give 3 + 2 + 2 = 7 (products 0 to 1, title 2,
			// records 3 to 5, clear 6). With 0 records the clear row is dropped. A selected zone
			// counts list rows + title + products, with no clear row, and search mode counts only
			// the result rows.
			int nNum = recordNum + 2 + mSearchGgDialogV2Util.GetLccpInfoNum(); // list + title + 清除图标
			if(recordNum == 0){
				nNum--;
			}
			if(mbChecked) {
			nNum = mGpxxList.size() + 1 + mSearchGgDialogV2Util.GetLccpInfoNum();
			}
			if(mbSearchResult) {
				nNum = mGpxxList.size();
			}
			return nNum;
		}

		@Override
		public Object getItem(int pos) {
			return null;
		}

		@Override
		public long getItemId(int pos) {
			return 0;
		}
		
		@Override
		public View getView(final int pos, View v, ViewGroup arg2) {
			View currentView = null;
			
			if (mbSearchResult) {  // 直接显示搜索结果
				currentView = CreateListItemView(pos);
			} else {
				if (pos < mSearchGgDialogV2Util.GetLccpInfoNum()) {
					currentView = CreateLccpView(pos);
				} else if (pos == mSearchGgDialogV2Util.GetLccpInfoNum()) {
					currentView = CreateTitleView();
				} else if (pos > mSearchGgDialogV2Util.GetLccpInfoNum() && pos < (mSearchGgDialogV2Util.GetLccpInfoNum() + mGpxxList.size() + 1)) { // 历史查询
					currentView = CreateListItemView(pos - mSearchGgDialogV2Util.GetLccpInfoNum() - 1);
				} else {
					currentView = CreateClearView();
				}
			}
			return currentView;
		}
		
	}

	/**
	 * Shows every market label after "all" as unselected and stores flag for each of them.
	 * Selecting "all" passes 1, so every market is searched while only the all label looks
	 * selected.
	 */
	private void setOtherOptionLableColor(int flag) {
		if (null != mOptionLayout) {
			int nNum = mOptionLayout.getChildCount();
		    for(int i = 1; i < nNum; i++){
			    tdxTextView textView = (tdxTextView) mOptionLayout.getChildAt(i);
			    textView.setBackgroundDrawable(mUnSelDrawable);
			    textView.setTextColor(mSearch_textColor_unsel);
			    mOptionMap.put((String) textView.getTag(), flag);
		    }
		}
	}
	@Override
	public int onNotify(int nMessageID, tdxParam aParam, int nSelNo) {
		switch (nMessageID) {
			case 0x1000701B://关闭对话框
				if(mDialog != null){
					// The cancel is posted 100 ms later instead of being called at once.
					mHandler.postDelayed(new Runnable() {
						public void run() {
							if (mDialog != null) {
	                	   	 	mDialog.cancel();
							}
						}
					}, 100);
				}
				break;
			case 0x5000008B:
			{
				// Runs on each change of the box text. Non-empty text switches to search mode,
				// hides the zone area, shows the filter row and sends a query. Empty text returns
				// to the history and clears the zone selection. Either way the old rows are
				// cleared first.
				if (null != mEditDM) {
					String szDm = mEditDM.getText().toString().trim();
					if (null != mGpxxList) {
						mGpxxList.clear();
						if (null != mPyxgListAdapter) {
							mPyxgListAdapter.notifyDataSetChanged();
						}
					}
					if (!szDm.isEmpty()) {
						mbSearchResult = true;
						mLayoutTjxgZone.setVisibility(View.GONE);
						if(!mbFindFzStk) {
							mOptionLayout.setVisibility(View.VISIBLE);
						}
						QueryHqGpdm(szDm);
					} else {
						mbSearchResult = false;
						mLayoutTjxgZone.setVisibility(View.VISIBLE);
						mbChecked = false;
						getSearchHistoryRecords();
						if (null != mPreviousCheckedBtn) {
							 mPreviousCheckedBtn.setBackgroundDrawable(myApp.GetResDrawable("search_unsel"));
							 mPreviousCheckedBtn.setTextColor(mSearch_textColor_unsel);
						}
					}
					// The filter row is visible only while search results are shown.
					if (!mbSearchResult && null != mOptionLayout) {
						mOptionLayout.setVisibility(View.GONE);
					}

					if(null != mDelImg) {
						if (!TextUtils.isEmpty(szDm)) {
							mDelImg.setVisibility(View.VISIBLE);
						} else {
							mDelImg.setVisibility(View.GONE);
						}
					}
				}
			}
				break;
			case 0x5000000F:
			case 0x50000010:
			{
				
				if (mbAutoJumpFlag) {
					mbAutoJumpFlag = false;
				}
				// Only two-parameter messages whose types are 0 and 3 are handled. The second
				// parameter is upper-cased and forwarded to the native root, and one fixed digit
				// string also starts an activity looked up by class name.
				if (aParam.getParamNum() == 2)
				{
					if (aParam.getParamTypeByNo(0) == 0 && aParam.getParamTypeByNo(1) == 3)
					{
						String szData = aParam.getParamByNo(1).toUpperCase();
						myApp.GetRootView().NotifyNdkRoot(0x1002, szData);
						if (szData.equals("01234567890")){
							 Intent intent = new Intent();
							 String path = myApp.GetRootView().GetLocalFile("taapi.xml", "xml");
							 try {
								 intent.putExtra("path", path);
								 Class<?> clazz = Class.forName("com.example.testactivity.TaapiMainActivity");
								 intent.setClass(myApp.getMainActivity(), clazz);
								 myApp.getMainActivity().startActivityForResult(intent, 138);
							 } catch (ClassNotFoundException e) {
								 e.printStackTrace();
							 }
						 }
					}
				}
				
			}
			break;
			case 0x50000081:
				// Opens the first row, if any, in the same way as tapping it.
				if(null != mGpxxList && !mGpxxList.isEmpty()) {
					onClickItem(0);
				}
				break;
			case 0x50000024://输入法改变
				if(aParam.getParamNum() == 2)
				{
					if(aParam.getParamTypeByNo(0) == 0)
					{
						// Maps the two key codes to keyboard styles 1 and 6 and applies the chosen
						// style. It is saved so that InitView restores it next time; any other key
						// code still commits an unchanged editor.
						int nKeyCode = Integer.parseInt(aParam.getParamByNo(0));
						SharedPreferences.Editor editor = mSharedPreference.edit();
						if(nKeyCode == 10485766){
							editor.putInt("GGSearch_keyboard_style",  1);
							mEditDM.SetKeyBoardType(1);
						}else if(nKeyCode == 10485765)	{
							editor.putInt("GGSearch_keyboard_style",  6);
							mEditDM.SetKeyBoardType(6);
						}
						editor.commit();

					}
				}
				break;
		}
		return super.onNotify(nMessageID, aParam, nSelNo);
	}
	/**
	 * 请求拼音选股信息
	 */
	public int QueryHqGpdm(String szCode)	{

		JSONObject theJson = new JSONObject();
		int ref = 0;
		try {
			theJson.put("m_szCode",szCode);
			theJson.put("m_nOffset","0");
			theJson.put("m_cWantCount","30");
			theJson.put("m_bRestrict","0");
			theJson.put("m_bFindByClass","1");
			theJson.put("m_bFindSHSZ",mOptionMap.get(mStrOptionLableArr[1]));
			theJson.put("m_bFindHK",mOptionMap.get(mStrOptionLableArr[2]));
			theJson.put("m_bFindMG",mOptionMap.get(mStrOptionLableArr[3]));
			theJson.put("m_bFindQH",mOptionMap.get(mStrOptionLableArr[4]));
			theJson.put("m_bFindALLOTHER",mOptionMap.get(mStrOptionLableArr[5]));
			ref = mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPFINDSYMBOL",theJson.toString(), this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return ref;
	}
	/**
	 * Builds the row of six equal-weight filter labels. It starts hidden and becomes visible only
	 * when text is typed.
	 */
	private View CreateSearchOptionView() {
		mOptionLayout = new LinearLayout(mContext);
		ViewGroup.LayoutParams lp_opLayout = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight);
		mOptionLayout.setLayoutParams(lp_opLayout);
		mOptionLayout.setOrientation(LinearLayout.HORIZONTAL);
		int nHMargin = myApp.GetValueByVRate(5), nVMargin = myApp.GetValueByVRate(15);
		mOptionLayout.setPadding(nHMargin, 0, nHMargin, 0);
		LinearLayout.LayoutParams lp_option =
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		lp_option.weight = 1.0f;
		lp_option.setMargins(nHMargin, nVMargin, nHMargin, nVMargin);
		int isAll = mOptionMap.get(mStrOptionLableArr[0]);
		for(int i = 0; i < mStrOptionLableArr.length; i++){
			tdxTextView optionLable = new tdxTextView(mContext, 1);
			optionLable.SetCommboxFlag(true);
			optionLable.setTag(mStrOptionLableArr[i]);
			optionLable.setTextSize(mSearchFont);
			if (1 == isAll) {
				if (0 == i) {
					optionLable.setTextColor(mSearch_textColor_sel);
					optionLable.setBackgroundDrawable(mSelDrawable);
				} else {
					optionLable.setTextColor(mSearch_textColor_unsel);
					optionLable.setBackgroundDrawable(mUnSelDrawable);
				}
			} else {
				setLableColor(optionLable,
						mOptionMap.get(mStrOptionLableArr[i]));
			}
			optionLable.setText(mStrOptionLableArr[i]);

			optionLable.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String labelStr = (String)v.getTag();
					int flag = mOptionMap.get(labelStr);
					if (labelStr.equals(mStrOptionLableArr[0])) {
						if (flag == 1) {
							return ;
						} else {
							setLableColor((tdxTextView) v, 1);
							setOtherOptionLableColor(1);
							mOptionMap.put(labelStr,1);
						}
					} else {
						if ( mOptionMap.get(mStrOptionLableArr[0]) == 1) {
							setLableColor((tdxTextView) v, flag);
							setLableColor((tdxTextView) mOptionLayout.getChildAt(0), 0);
							setAllFlag(0);
							mOptionMap.put(labelStr,mOptionMap.get(labelStr)^1);
						} else {
							setLableColor((tdxTextView) v, flag^1);
							if (isOnlyOneSelected() && flag == 1) {
								setAllFlag(1);
								setLableColor((tdxTextView) mOptionLayout.getChildAt(0), 1);
							} else {
								mOptionMap.put(labelStr,mOptionMap.get(labelStr)^1);
							}
						}
					}

					// Repeats the search with the new filter and the current text.
					QueryHqGpdm(mEditDM.getText().toString().trim());
				}
			});
			mOptionLayout.addView(optionLable, lp_option);
			mOptionLayout.setVisibility(View.GONE);
		}

		return mOptionLayout;
	}
	/**
	 * Flag 0 paints a label as unselected; any other value, including -1, paints it as selected.
	 */
	private void setLableColor (tdxTextView textView, int flag) {
		if (flag == 0) {
			textView.setTextColor(mSearch_textColor_unsel);
			textView.setBackgroundDrawable(mUnSelDrawable);
		} else {
			textView.setTextColor(mSearch_textColor_sel);
			textView.setBackgroundDrawable(mSelDrawable);
		}
	}
	/**
	 * Sums all six flags, including index 0. Callers use it only while "all" is 0, so a sum of 1
	 * means exactly one market is on.
	 */
	private boolean isOnlyOneSelected() {
		int sum = 0;
		for(int i = 0; i < mStrOptionLableArr.length; i++) {
			sum += mOptionMap.get(mStrOptionLableArr[i]);
		}
		return sum == 1;
	}
	private void setAllFlag(int flag) {
		for(int i = 0; i < mStrOptionLableArr.length; i++) {
			mOptionMap.put(mStrOptionLableArr[i], flag);
		}
	}
	/***
	 * 根据股票名称长度改变股票名称字体大小
	 */
	private void setGpNameTextSize (tdxTextView itemTv, String szGpName) {
		float fSize = mGpNameFont;
		itemTv.setTextSize(fSize);
		float twidth = itemTv.getPaint().measureText(szGpName);
		int padding = itemTv.getPaddingLeft() + itemTv.getPaddingRight();
		float itemWidth = (myApp.GetWidth() / 10.3f) * 4 - myApp.GetValueByVRate(20);// 除去其他view的宽度
		while(twidth > itemWidth - padding) {
			fSize -= 4;
			itemTv.setTextSize(fSize);
			twidth = itemTv.getPaint().measureText(szGpName);

			if (fSize < 25) {
				break;
			}
		}
	}

	/**
	 * Writes all six flags under their label keys; initSearchConfig reads them back when the all
	 * key exists.
	 */
	private void saveSearchConfig() {
		mSharedPreference =  mContext.getSharedPreferences(SEARCHGPCONFIG,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mSharedPreference.edit();
		for(int i = 0; i < mStrOptionLableArr.length; i++){
			editor.putInt(mStrOptionLableArr[i], mOptionMap.get(mStrOptionLableArr[i]));
		}
		editor.commit();
	}
	/**
	 * Opens the speech recognizer dialog for Mandarin Chinese without punctuation, with 4000 ms
	 * and 1000 ms leading and trailing silence limits. Each non-empty recognized result replaces
	 * the search box text, which then goes through the usual text-change handling.
	 */
	private void startRecord() {
		mRecDialog = new RecognizerDialog(myApp.getMainActivity(), new InitListener() {
			@Override
			public void onInit(int i) {

			}
		});
		mRecDialog.setParameter("language", "zh_cn");
		mRecDialog.setParameter("accent", "mandarin");
		mRecDialog.setParameter("asr_ptt", "0");
		mRecDialog.setParameter("vad_bos", "4000");
		mRecDialog.setParameter("vad_eos", "1000");
		mRecDialog.setListener(new RecognizerDialogListener() {
			@Override
			public void onResult(RecognizerResult recognizerResult, boolean b) {
				String text = parseIatResult(recognizerResult.getResultString());
				if (!text.isEmpty()) {
					mEditDM.setText(text);
				}
			}

			@Override
			public void onError(SpeechError speechError) {
				speechError.getErrorDescription();
			}
		});
		mRecDialog.show();
		Toast.makeText(mContext, myApp.ConvertJT2FT("开始说话"), Toast.LENGTH_SHORT).show();
	}
	/**
	 * Joins the first candidate word ("w" of the first "cw" entry) of each element of "ws". For
	 * example, two elements with words "60" and "0000" give "600000". On malformed JSON it returns
	 * whatever was joined before the error, possibly an empty string.
	 */
	public static String parseIatResult(String json) {
		StringBuffer ret = new StringBuffer();
		try {
			JSONTokener tokener = new JSONTokener(json);
			JSONObject joResult = new JSONObject(tokener);
			JSONArray words = joResult.getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				// 转写结果词，默认使用第一个结果
				JSONArray items = words.getJSONObject(i).getJSONArray("cw");
				JSONObject obj = items.getJSONObject(0);
				ret.append(obj.getString("w"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret.toString();
	}
	/**
	 * The listener is called from the dismiss handler set in showDialog, after ExitView.
	 */
	public void setOnSearchDialogDismissListener(OnSearchDialogDismissListener listener) {
		mOnSearchDialogDismissListener = listener;
	}
}
