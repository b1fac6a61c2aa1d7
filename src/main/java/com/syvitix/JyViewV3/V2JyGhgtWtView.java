/*
 * Builds a buy or sell order screen for Hong Kong connect trades and runs its request and reply
 * cycle through V2JyGgtWtViewCtroller. Setting a code leads to ReqGghq178. The scinfo_178 reply
 * picks the account category (40 or 41) through SetGpInfo, and then ReqGgtInfo1452 fills price,
 * lot size, funds and maximum quantity from ggt_info, which in turn asks ReqGghq102 for the change
 * shown by sccx_102. Submitting shows a ClickEnter confirmation, and its OK leads to OnWtjy, which
 * sends ReqGgtWtjy1450 under the mbLockJy lock. The steps share mGgtWtFlag, mstrZqdm, mCurZhlb,
 * mZxjygs and mKmsl.
 */
package com.syvitix.JyViewV3;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Direction 0 means buy and 1 means sell; it is set from the view type in InitView or from the
 * "ggtwtflag" bundle value, and it drives the hints, skins, the funds-or-lot row and the
 * suitability check.
 */
public class V2JyGhgtWtView extends V2JyWtBaseView2{
	private static final int ID_EDITWTJG = 1;
	private static final int V2JYVIEW_EDITWTSL=11;
	private static final int ID_LAYOUTGUIDE = 12;

	private tdxZdyTextView mCommBjfs = null;
	private tdxAdjustEdit mEditWtJg =null;
	private tdxAdjustEdit mEditAWtSl =null;
	private UIViewBase mShzqWtView = null;
	/**
	 * mGgtWtFlag picks the look and the checks, while mTdxMmbz is the value sent in requests;
	 * every shown assignment keeps the two equal.
	 */
	private int mGgtWtFlag = 0;						//买卖类别,沪港通买入为0,沪港通卖出为1
	private int mTdxMmbz=0;							//买卖类别,沪港通买入为0,沪港通卖出为1
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	/**
	 * Set when an order is sent and cleared only by the FLAG_RECEWT reply; while it is set, the
	 * submit button toasts an error and OnWtjy sends nothing, so at most one order is pending from
	 * this view.
	 */
	private boolean mbLockJy = false;
	private String mstrZqdm = "";
	private String mstrZqmc="";
	private String mszZtjg = "0.0";
	private String mszDtjg = "0.0";
	private int mMrsl = 100;

	private V2JyGgtWtViewCtroller mJyGgtWtViewCtroller=null;
	private tdxZdyTextView mTxtKy = null;
	private tdxZdyTextView mTxtKm = null;
	private tdxZdyTextView mLabelKm = null;
	private tdxZdyTextView mLabelKy = null;
	private tdxZdyTextView mLabelMsgs = null;
	private tdxZdyTextView mTxtMsgs = null;

	private String mszKyzj="0.0";					//可用资金
	/**
	 * Lot size in shares: it starts at 100, is replaced by item 187 of a ggt_info reply and is
	 * reset to 100 by CleanViewData; the quantity step and the fraction shortcuts in onNotify
	 * divide by it.
	 */
	private int mZxjygs = 100;
	private String mWtjg = "0.0";
	private tdxZdyTextView mEditGpdm = null;
	private tdxZdyTextView mTextGpmc = null;
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

	protected tdxGuideView mGuideBottomView = null;
	protected ArrayList<UIViewBase> mListView = null;
	protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
	private AnimatorSet mAnimSet = null;
	private int mProhibitGgtWtjy = 0;
	private String mKmsl = "";					//可买数量
	private String mViewFunid = "";				//界面funid
	/**
	 * SetGpInfo stores the chosen category here, CleanCtrl resets it to -1, and it is passed with
	 * every info, max-quantity and order request.
	 */
	private int mCurZhlb=-1;					//当前的股东账户类别

	/**
	 * Rows of scinfo_178 replies; the reply handler appends and does not reset, so CleanCtrl and
	 * tdxActivity empty it, and its size (1, 2 or other) decides how the account is chosen.
	 */
	private ArrayList<GhgtInfo> mGhgtInfoList= null;
	private final String TOAST_GPDM = "请输入股票代码";
	/**
	 * Trade config JYGGTSDX; when it is 1, buy orders first go through JyCheckUpSdx, and
	 * tdxActivity skips its refresh request.
	 */
	private int mJywtCheckUpSdx = 0;

	public V2JyGhgtWtView(Context context) {
		super(context);
		SetJyViewV3Ctroller("V2JyGgtWtViewCtroller");
		// get(0) takes the first configured quote method, so an empty list throws
		// IndexOutOfBoundsException here; SetTdxBjfs can replace it later.
		mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs().get(0);	/** 初始化报价方式 */
		mCurFlag = "GGT";
		mGhgtInfoList = new ArrayList<>();
	}

	/**
	 * Only stores the view; nothing shown here reads it back.
	 */
	public void SetShzqWtView(UIViewBase aViewBase) {
		mShzqWtView = aViewBase;
	}

	/**
	 * Builds the layout after the base class: a top half with the input column on the left and the
	 * five-level quote panel (InitXxpkView) on the right, and a bottom half with the guide view.
	 * It then sets the hints and requests data when a code is already known.
	 */
	@Override
	public View InitView(Handler ahandler, Context context) {
		int nBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("BackColor");
		RelativeLayout layout = (RelativeLayout)super.InitView(ahandler, context);
		// Both trade config values default to 0 when absent; PROHIBITGGTWT = 1 turns on the
		// account check in the submit handler.
		mProhibitGgtWtjy = myApp.GetTradeCfgIntTradeBase( GetCurJyQsID() , "PROHIBITGGTWT" , 0);
		mJywtCheckUpSdx = myApp.GetTradeCfgIntTradeBase( GetCurJyQsID() , "JYGGTSDX" , 0);


		// The request calls below need this typed controller; with any other controller the
		// null-guarded request paths do nothing.
		if (mV2JyViewCtroller instanceof V2JyGgtWtViewCtroller)
		{
			mJyGgtWtViewCtroller = (V2JyGgtWtViewCtroller) mV2JyViewCtroller;
		}

		mHandler = ahandler;
		// Only these two view types set the direction here; any other value keeps what
		// setBundleData or the field defaults (buy) left.
		if(mViewType == 1378025472)
		{
			mGgtWtFlag=0;
			mTdxMmbz=0;
		}

		else if(mViewType == 1378091008)
		{
			mGgtWtFlag=1;
			mTdxMmbz=1;
		}

		int nLabelTxtColor = Color.rgb(80,80,80);			//KM KY MSGS颜色

		// the first view
		JD_MARGIN_L=0;
		JD_MARGIN_R=0;
		myApp.GetTdxColorSetV2().GetMiscColor("Up");
		float nTxtSize = myApp.GetNormalSize()*(float)0.8;

		LinearLayout layoutLeft = new LinearLayout(context);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		// Screen height includes the scroll edge; the top half of it is split into rows below.
		int WtViewHeight = GetLayoutheight() + (int)(myApp.GetTdxSizeSetV2().GetScScrollEdge("Height")*myApp.GetVRate());

		int nTopMargin = (int)(JD_MARGIN_B*0.75);
		// The left column holds five full rows plus two half rows (info line and funds row), six
		// heights in total, after seven small margins and the top margin; for example height 1200,
		// JD_MARGIN_B 20 and JD_MARGIN_T 10 give (600 - 7*15 - 10)/6 = 80 pixels per row.
		int nCtrlHeight = (int)((WtViewHeight*0.5-nTopMargin*7-JD_MARGIN_T)/6.0);
		int nHMargin = (int)(myApp.GetMarginLeft()*0.8);
		int nWidth = myApp.GetWidth()/2 - nHMargin - nHMargin / 2;
		LinearLayout layoutH = new LinearLayout(context);
		LinearLayout layoutHGgt = new LinearLayout(context);
		layoutH.setOrientation(LinearLayout.HORIZONTAL);
		layoutHGgt.setOrientation(LinearLayout.HORIZONTAL);


		LinearLayout.LayoutParams LP_L = new LinearLayout.LayoutParams(nWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_L.setMargins(0, 0, JD_MARGIN_L, 0);
		LinearLayout.LayoutParams LP_R = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_R.setMargins(0, 0, 0, 0);

		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = layoutScroll;


		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight);
		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(nCtrlHeight*0.85));
		LP_childlayout.setMargins(nHMargin, 0, nHMargin, (int)(JD_MARGIN_B*0.75));

		// Code and name row; it shows text only, and the code is chosen through the dialog opened
		// by the click below.
		LinearLayout mJyWtGpInfoLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams LP_GgInfo = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_GgInfo.setMargins(nHMargin, 0, nHMargin, (int)(JD_MARGIN_B*0.75));
		mJyWtGpInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		mJyWtGpInfoLayout.setLayoutParams(LP_GgInfo);

		LinearLayout.LayoutParams LP_GgInfoItem = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1);
		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.SetPadding((int)(15 * myApp.GetHRate()), 0);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(nTxtSize);
		mEditGpdm.setHint("请输入股票代码");
		mEditGpdm.setHintTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("CodeColor"));
		mJyWtGpInfoLayout.addView(mEditGpdm, LP_GgInfoItem);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.setText(mstrZqmc);
		mTextGpmc.SetPadding((int)(15 * myApp.GetHRate()), 0);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(nTxtSize);
		mTextGpmc.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
		mJyWtGpInfoLayout.addView(mTextGpmc, LP_GgInfoItem);

		mJyWtGpInfoLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog gets the direction and the funid set by setBundleData, which may
				// still be empty.
				ShowViewDialog(mGgtWtFlag, mViewFunid);
			}
		});
		mJyWtGpInfoLayout.setBackgroundColor(nBackColor);
		if (mGgtWtFlag == 0)
			mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_buy"));
		else
			mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_sell"));
		layoutLeft.addView(mJyWtGpInfoLayout, LP_GgInfo);		// 左边部分代码

		LinearLayout.LayoutParams LP_BtnR = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight);
		LP_BtnR.setMargins((int)(1.5 * myApp.GetHRate()), 0, 0, 0);

		tdxLabel LabelBjfs = new tdxLabel(context, this);
		LabelBjfs.SetLabelText("报价方式");
		LabelBjfs.setLabelWidth(0);
		LabelBjfs.SetLabelStyle(1, "下单", -1, -1, -1);

		// ------------------------报价方式-----------------------------
		mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(2);
		mCommBjfs.setTextSize(nTxtSize);
		mCommBjfs.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("QuotationsColor"));

		if(mGgtWtFlag==0)
			mCommBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		else
			mCommBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");

		mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		// Quote method choice is handled by the controller, which can call back into SetTdxBjfs.
		mCommBjfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mJyGgtWtViewCtroller != null) {
					mJyGgtWtViewCtroller.onViewClick(v);
				}
			}
		});

		mCommBjfs.setTextAlign(4352);
		layoutLeft.addView(mCommBjfs,LP_childlayout);

		// the second view
		mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
		// Id 1 is ID_EDITWTJG, which the price-change messages in onNotify match; the 0.001 step
		// holds only until a ggt_info reply sets a step from CalcGgWtjg.
		mEditWtJg.setId(ID_EDITWTJG);
		mEditWtJg.setTextSize(myApp.GetNormalSize());
		mEditWtJg.SetTdxType(3);
		mEditWtJg.SetUseGgMode(true);
		mEditWtJg.SetAdjustType(2);
		mEditWtJg.SetCurShowKeyBoardType(4);
		mEditWtJg.setGravity(Gravity.CENTER);
		mEditWtJg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));		// 设置光标的颜色和数字的背景底色
		mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
		mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
		mEditWtJg.SetAdjustButtonData("0.001");
		if(mGgtWtFlag==0)
		{
			mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditWtJg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		}
		else
		{
			mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditWtJg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		}
		layoutLeft.addView(mEditWtJg.GetLayoutView(),LP_childlayout);

		// One info line at half row height; ggt_info feeds it the rate and sccx_102 the change.
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, 1, false);
		LinearLayout.LayoutParams LP_GpInfo2 = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3,nCtrlHeight/2);
		LP_GpInfo2.setMargins(nHMargin, 0, nHMargin, nTopMargin);
		layoutLeft.addView(mJyWtGgInfo2.GetShowView(),LP_GpInfo2);

		mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
		mEditAWtSl.setTextSize(myApp.GetNormalSize());
		mEditAWtSl.SetTdxType(3);
		mEditAWtSl.SetAdjustType(1);
		mEditAWtSl.SetCurShowKeyBoardType(5);
		mEditAWtSl.setGravity(Gravity.CENTER);
		mEditAWtSl.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
		mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));		// 设置光标的颜色和数字的背景底色
		mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
		// Starting step of 100 shares; ggt_info replaces it with the lot size from item 187.
		mEditAWtSl.SetAdjustButtonData("100");
		if(mGgtWtFlag==0)
		{
			mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		}
		else
		{
			mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
			mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
			mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		}
		layoutLeft.addView(mEditAWtSl.GetLayoutView(),LP_childlayout);

		LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3 / 2,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams((int)(40*myApp.GetHRate()),LinearLayout.LayoutParams.MATCH_PARENT);

		mLabelKy = new tdxZdyTextView(context);
		mLabelKy.setTextColor(nLabelTxtColor);
		mLabelKy.setText("可用");
		mLabelKy.setTextSize(myApp.GetNormalSize() * 0.63f);
		mLabelKy.setLayoutParams(LP_Label);
		mLabelKy.setPadding(0,0,0,0);
		mTxtKy = new tdxZdyTextView(context);
		mTxtKy.setLayoutParams(LP_Txt);
		mTxtKy.setTextColor(Color.rgb(64,118,184));
		mTxtKy.setTextSize(myApp.GetNormalSize() * 0.6f);
		mTxtKy.setPadding(0,0,0,0);
		LinearLayout LayoutKy = new LinearLayout(context);
		LayoutKy.setLayoutParams(LP_Layout);
		LayoutKy.addView(mLabelKy);
		LayoutKy.addView(mTxtKy);

		mLabelMsgs = new tdxZdyTextView(context);
		mLabelMsgs.setTextColor(nLabelTxtColor);
		mLabelMsgs.setText("每手");
		mLabelMsgs.setTextSize(myApp.GetNormalSize() * 0.63f);
		mLabelMsgs.setLayoutParams(LP_Label);
		mLabelMsgs.setPadding(0,0,0,0);
		mTxtMsgs = new tdxZdyTextView(context);
		mTxtMsgs.setLayoutParams(LP_Txt);
		mTxtMsgs.setTextColor(Color.rgb(64,118,184));
		mTxtMsgs.setTextSize(myApp.GetNormalSize() * 0.6f);
		mTxtMsgs.setPadding(0,0,0,0);
		LinearLayout LayoutMsgs = new LinearLayout(context);
		LayoutMsgs.setLayoutParams(LP_Layout);
		LayoutMsgs.addView(mLabelMsgs);
		LayoutMsgs.addView(mTxtMsgs);

		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor(nLabelTxtColor);
		mLabelKm.setTextSize(myApp.GetNormalSize() * 0.63f);
		mLabelKm.setLayoutParams(LP_Label);
		mLabelKm.setText("可买");
		mLabelKm.setPadding(0,0,0,0);
		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setLayoutParams(LP_Txt);
		mTxtKm.setTextSize(myApp.GetNormalSize() * 0.6f);
		mTxtKm.setTextColor(Color.rgb(64,118,184));
		mTxtKm.setPadding(0,0,0,0);
		mTxtKm.SetCommboxFlag(true);
		// A tap copies the last maximum-quantity text into the quantity box as it is, empty if no
		// reply has arrived yet.
		mTxtKm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mEditAWtSl != null ){
					mEditAWtSl.setText(mKmsl);
				}
			}
		});
		LinearLayout LayoutKm = new LinearLayout(context);
		LayoutKm.setLayoutParams(LP_Layout);
		LayoutKm.addView(mLabelKm);
		LayoutKm.addView(mTxtKm);

		LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight/2);
		LP_RowLayout.setMargins(0, 0, 0, (int)(JD_MARGIN_B*0.4));
		LinearLayout LayoutSec = new LinearLayout(context);
		LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
		LayoutSec.setLayoutParams(LP_RowLayout);
		LayoutSec.addView(LayoutKm);
		// The second cell shows available funds only for buys with GGTKYORMORE = 0; sells, and
		// buys with any other setting, show the lot size.
		if(mGgtWtFlag==0&&myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTKYORMORE", 0) == 0)
		{
			LayoutSec.addView(LayoutKy);
		}
		else
		{
			LayoutSec.addView(LayoutMsgs);
		}
		layoutLeft.addView(LayoutSec);

		LinearLayout.LayoutParams LP_btn3 = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight);
		LP_btn3.setMargins(nHMargin, 0, nHMargin, 0);
		mBtnOkBig = new tdxButton(mContext);
		// Validation runs in this order: funid present, not locked, and then, if PROHIBITGGTWT =
		// 1, a category 40 holder entry. The order itself is sent only after the confirmation
		// dialog returns OK.
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if( mViewFunid == null || mViewFunid.isEmpty() ){
					tdxMessageBox("业务类型初始化错误!");
					return;
				}

				if( !mbLockJy ){
					//--------------------------港股通交易 检测该账户是否有沪港通交易权限-----------------
					if( mProhibitGgtWtjy == 1 ){
						// If no current user info exists, the permission check is passed over and
						// the flow goes on to ClickEnter.
						tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
						if(theV2JyUserInfo != null){
							tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetQueryGdInfoByZhlb40(40);
							if( gdInfo == null ){
								tdxMessageBox("不具有沪港通（深港通）买卖权限，请先开通沪港通（深港通）权限!");
								return;
							}
						}
					}
					// Shows the confirmation only; the OK result comes back as onNotify message
					// 1342177283 with dialog 8194, which calls OnWtjy.
					ClickEnter(true);
				}else {
					ToastTs("出现未知错误!");
				}
			}
		});


		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetFakeBoldText(true);
		mBtnOkBig.setTextSize((float)(myApp.GetNormalSize()*0.8));

		if(mGgtWtFlag==0)
			mBtnOkBig.SetResName("textbutton", "textbutton");
		else
			mBtnOkBig.SetResName("textbutton_p", "textbutton_p");

		layoutLeft.addView(mBtnOkBig,LP_btn3);

		LinearLayout.LayoutParams LP_Left = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_Left.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, JD_MARGIN_B);
		layoutLeft.setLayoutParams(LP_Left);

		LinearLayout layoutWtTop = new LinearLayout(context);
		layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);
		// Top half of the screen height; layoutWtBottom below takes the remaining space.
		LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int) (WtViewHeight*0.5));
		layoutWtTop.setLayoutParams(LP_layoutWtTop);

		layoutWtTop.addView(layoutLeft);

		LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
		LP_xxpk.rightMargin = (int) (10*myApp.GetHRate());
		layoutWtTop.addView(InitXxpkView(), LP_xxpk);

		RelativeLayout layoutWtBottom = new RelativeLayout(context);
		LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT);
		layoutWtBottom.setLayoutParams(LP_layoutWtBottom);
		// The funid must be set before InitGuideView builds the bottom guide.
		setFuncAndName(mViewFunid);
		View theView = InitGuideView();
		if(theView!=null){
			LinearLayout.LayoutParams LP_GuideView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.MATCH_PARENT);
			layoutWtBottom.addView(theView, LP_GuideView);
		}
		Log.d("GhgtWtView","买入界面装载完成GuideView"+this);

		LinearLayout layoutAll = new LinearLayout(context);
		layoutAll.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,WtViewHeight);
		layoutAll.setLayoutParams(LP_layoutWtAll);
		layoutAll.addView(layoutWtTop);
		layoutAll.addView(layoutWtBottom);

		// The base layout's children are replaced entirely by this screen, and mLayoutBottom is
		// removed as well.
		layout.removeAllViews();
		layout.addView(layoutAll);

		layout.removeView(mLayoutBottom);

		// Runs after the controls exist and the direction is known, because it writes their hints
		// and labels.
		InitCtrlInfo();
		if( mJyGgtWtViewCtroller != null ){
			if (mstrZqdm!=null&&mstrZqdm.length()>0)
			{
				mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}
		return layout;
	}

	/**
	 * Sets the buy or sell wording of the max-quantity label, price and quantity hints and the
	 * submit button from mGgtWtFlag; it needs InitView to have created those controls.
	 */
	public void InitCtrlInfo()
	{
		if (mGgtWtFlag==0)
		{
			myApp.GetTdxColorSetV2().GetMiscColor("Up");

			mLabelKm.setText("可买");

			mEditWtJg.setHint("买入价");
			mBtnOkBig.setText("买入");

			mEditAWtSl.setHint("买入量");
		}
		else
		{
			mLabelKm.setText("可卖");

			mEditWtJg.setHint("卖出价");
			mBtnOkBig.setText("卖出");

			mEditAWtSl.setHint("卖出量");
		}
	}

	/**
	 * Passes the click to the base class first and then to the controller, so both react to the
	 * same view.
	 */
	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		if( mJyGgtWtViewCtroller != null ){
			mJyGgtWtViewCtroller.onViewClick(v);
		}
	}

	/**
	 * Handles dialog results, price edits, a new code and the max-quantity shortcuts. Every case
	 * except the bad-code return then falls through to the base onNotify.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case 1342177283:
				// Param 0 is the dialog id and param 1 is 1 for OK; only an OK on dialog 8194, the
				// confirmation, places the order.
				if (param != null) {
					int DialogId = Integer.valueOf(param.getParamByNo(0));
					int nOK = Integer.valueOf(param.getParamByNo(1));
					if (nOK == 1) {
						switch (DialogId) {
							case 8194:
								OnWtjy();
								break;
							default:
								break;
						}
					}
				}
				break;
			// On a price edit, if parsing fails, nID stays -1 and nothing happens; a price of 0.01
			// or less, or no code, is also ignored.
			case 1342177419:
				if (param != null )
				{
					if( mJyGgtWtViewCtroller != null ){
						String szID = param.getParamByNo(0);							//控件 id 号，1 表示委托价格
						String szWtJg = param.getParamByNo(1);
						if (szID == null || szWtJg == null || szID.length() == 0 || szWtJg.length() == 0 ) {
							break;
						}
						int nID = -1;
						float fWtJg = 0;
						try {
							nID = Integer.valueOf(szID);
							fWtJg = Float.parseFloat(szWtJg);
						} catch (Exception e) {

						}

						if ( nID == ID_EDITWTJG ) {
							if (mstrZqdm!=null&&mstrZqdm.length()>0&&0.01f<fWtJg&&mEditWtJg!=null)
							{
								// The step comes from CalcGgWtjg for the new price; an empty step
								// stops here, so no max-quantity request is sent.
								String wtjg =CalcGgWtjg(szWtJg);
								if (wtjg==null||wtjg.isEmpty())
								{
									break;
								}
								try {
									mEditWtJg.SetAdjustButtonData(wtjg);
									// Max quantity is requested with the raw typed price, not the
									// stepped one, and the reply arrives as ggtmk_info.
									mJyGgtWtViewCtroller.ReqKmInfo(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, szWtJg,mCurZhlb);
								} catch (Exception e) {

								}
							}
						} else {
							break;
						}
					}
				}
				break;
			// Unlike 1342177419, the raw value is set as the step without CalcGgWtjg and no
			// max-quantity request is made.
			case 1342177425:
			{
				if (param != null )
				{
					String szID = param.getParamByNo(0);							//控件 id 号，1 表示委托价格
					String szWtJg = param.getParamByNo(1);
					int nID;
					try
					{
						nID = Integer.valueOf(szID);
					}catch (Exception e)
					{
						break;
					}
					if (nID == ID_EDITWTJG&&mstrZqdm!=null&&mstrZqdm.length()>0&&mEditWtJg!=null)
					{
						mEditWtJg.SetAdjustButtonData(""+szWtJg);
					}
				}
			}
			break;
			// A new code clears the controls first; a code that is not 5 characters toasts and
			// returns 0 without calling the base onNotify, while a null code goes on.
			case 1342177429:
				CleanCtrl();
				String szCode = param.getParamByNo(0);
				mstrZqdm = szCode;
				if (szCode != null && szCode.length() != 5) {
					ToastTs(myApp.ConvertJT2FT("业务类型错误"));
					return 0;
				}
				if (mJyGgtWtViewCtroller != null) {
					// The quote method falls back to the first configured one for every new code.
					mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs().get(0);
					mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
				}
				InitCtrlInfo();
				break;
			// Full quantity: mKmsl is parsed as a double and truncated, e.g. "1500.0" becomes
			// 1500; text that does not parse leaves the box unchanged.
			case 1342177433:
				String szValue = "0";
				if (mKmsl != null && mKmsl.length() > 0) {
					szValue = mKmsl;
				}
				try {
					double nKmsl = Double.valueOf(szValue);
					if (mEditAWtSl != null) {
						mEditAWtSl.setText("" + (int) nKmsl);
					}
				} catch (Exception e) {

				}
				break;
			// Half quantity rounded down to whole lots: with mKmsl 1000 and lot 100 there are 10
			// lots, half is 5, giving 500; with 150 shares there is 1 lot, half is 0, giving 0.
			case 1342177434:
				String szValue1 = "0";
				if (mKmsl != null && mKmsl.length() > 0) {
					szValue1 = mKmsl;
				}
				try {
					double nKmsl = Double.valueOf(szValue1);
					int szKmsl = (int) (nKmsl / mZxjygs);
					if (mEditAWtSl != null) {
						int szKms = szKmsl / 2;
						if (szKms < 1 && szKms > 0) {
							szKms = 1;
						}
						mEditAWtSl.setText("" + mZxjygs * szKms);
					}
				} catch (Exception e) {

				}
				break;
			// One third in whole lots: 1000 shares with lot 100 is 10 lots, 10/3 = 3, giving 300.
			case 1342177435:
				String szValue2 = "0";
				if (mKmsl != null && mKmsl.length() > 0) {
					szValue2 = mKmsl;
				}
				try {
					double nKmsl = Double.valueOf(szValue2);
					int szKmsl = (int) (nKmsl / mZxjygs);
					if (mEditAWtSl != null) {
						int szKms = szKmsl / 3;
						if (szKms < 1 && szKms > 0) {
							szKms = 1;
						}
						mEditAWtSl.setText("" + mZxjygs * szKms);
					}
				} catch (Exception e) {

				}
				break;
			// One quarter in whole lots: 1000 shares with lot 100 is 10 lots, 10/4 = 2, giving
			// 200.
			case 1342177436:
				String szValue3 = "0";
				if (mKmsl != null && mKmsl.length() > 0) {
					szValue3 = mKmsl;
				}
				try {
					double nKmsl = Double.valueOf(szValue3);
					int szKmsl = (int) (nKmsl / mZxjygs);
					if (mEditAWtSl != null) {
						int szKms = szKmsl / 4;
						if (szKms < 1 && szKms > 0) {
							szKms = 1;
						}
						mEditAWtSl.setText("" + mZxjygs * szKms);
					}
				} catch (Exception e) {

				}
				break;
			default:
				break;
		}// end switch
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public String GetJavaViewInfo(int nInfoType){
		return super.GetJavaViewInfo(nInfoType);
	}

	/**
	 * Only 5-character codes are accepted; the code is stored, the 178 query is sent and the base
	 * class is told, with a negative market code replaced by 71.
	 */
	@Override
	protected void SetCodeInfo(String szCode,int nRzrqFlag,int nSetCode){
		CleanCtrl();
		if (szCode == null || szCode.length() != 5) {
			tdxMessageBox("该证券暂不支持此交易.");
			return;
		}else{
			mCurDMGdInfo = "";
			mstrZqdm = szCode;
			mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
			//----------------------------若为负数，表示未传证券类别,沪港通为71-----------
			super.SetCodeInfo(szCode,nRzrqFlag,(nSetCode<0?71:nSetCode));
		}
	}

	/**
	 * When the view comes back, the list is emptied and the code queried again unless the
	 * suitability check is on; the keyboard is hidden in all cases.
	 */
	@Override
	public void tdxActivity() {
		Log.d("GhgtWtView","==tdxActivity==");
		if(mJyGgtWtViewCtroller != null)
		{
			if(mstrZqdm != null && mstrZqdm.length() > 0 && mJywtCheckUpSdx !=1){
				mGhgtInfoList.clear();
				mJyGgtWtViewCtroller.ReqGghq178(mstrZqdm);
			}
		}
		// 隐藏键盘
		if( myApp.GetTdxKeyBoard() != null && myApp.GetTdxKeyBoard().IsKeyBoardShow() ){
			myApp.GetTdxKeyBoard().HideKey();
		}
		super.tdxActivity();
	}

	/**
	 * Reads the direction and a preset holder code (GDDM, later used by SetGpInfo) from the
	 * bundle, then accepts only the two known funids from the item's run parameters; any other
	 * value leaves mViewFunid as it was, so the submit button reports an error.
	 */
	@Override
	public void setBundleData(Bundle data){
		super.setBundleData(data);
		if (data != null) {
				mGgtWtFlag = data.getInt("ggtwtflag");					//买卖类别,沪港通买入为0,沪港通卖出为1
			if( mGgtWtFlag == 0 ){
				mTdxMmbz = 0;
			}else {
				mTdxMmbz = 1;
			}
			mCurDMGdInfo = data.getString("GDDM");
		}

		if( mTdxBaseItemInfo != null ){
			String szFunid = mTdxBaseItemInfo.getRunParamValue("Funid");
			if( szFunid != null && !szFunid.isEmpty() ){
				if (szFunid.equals("TM_GHGTMR")) {
					mViewFunid = "TM_GHGTMR";
				} else if (szFunid.equals("TM_GHGTMC")) {
					mViewFunid = "TM_GHGTMC";
				}
			}
		}
	}

	@Override
	protected void DisableCtrl(){
		super.DisableCtrl();
	}

	@Override
	protected void EnableCtrl(){
		super.EnableCtrl();
	}

	/**
	 * Quote-panel price taps fill the price box; empty or null prices are ignored there but still
	 * passed to the base.
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	protected void SetFromXxpkPrice(String price){
		if( mEditWtJg != null && price != null && price.length() > 0 ){
			mEditWtJg.setText(price);
		}
		super.SetFromXxpkPrice(price);
	}

	@Override
	protected void ProcessTdxEditChange(int nEditId, String szData){
		super.ProcessTdxEditChange(nEditId, szData);
	}

	/**
	 * Clears inputs and per-code display before a new code; unlike CleanViewData it keeps the
	 * steps and funds text but resets the account list and mCurZhlb.
	 */
	@Override
	protected void CleanCtrl(){
		super.CleanCtrl();
		if (mEditWtJg != null) {
			mEditWtJg.setText("");
		}
		if (mEditAWtSl != null) {
			mEditAWtSl.setText("");
		}
		if (mEditGpdm != null) {
			mEditGpdm.setText("");
		}
		if (mJyWtGgInfo2 != null) {
			mJyWtGgInfo2.CleanCont();
		}
		if (mTextGpmc != null) {
			mTextGpmc.setText("");
		}
		if (mTxtKm != null) {
			mTxtKm.setText("");
		}
        if( mGhgtInfoList != null ){
			mGhgtInfoList.clear();
		}
		mCurZhlb = -1;
	}

	/**
	 * Reply handler keyed by strType; each branch reads item ids from theJIXComm and most of them
	 * chain the next request. All types reach the base handler except the early returns.
	 */
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		if (strType == null) {
			return 0;
		}

		if (strType.equals("scinfo_178")) {
			// Rows are read from 1 to nNum after MoveToFirst; each gives the category (125), code
			// (140) and name (141).
			int nNum = theJIXComm.GetTotalReturn();	// 如果返回值为1，说明是正常股东代码，返回值为2，说明是返回的沪股通和深股账户
			theJIXComm.MoveToFirst();
			//--------------判断当前沪港通股东代码---------------
			for (int i = 1; i <= nNum; i++) {
				theJIXComm.MoveToLine(i);
				int szZhlb = theJIXComm.GetItemLongValueFromID(125);
				String szCode = theJIXComm.GetItemValueFromID(140);
				String szZqmc = theJIXComm.GetItemValueFromID(141);
				GhgtInfo curGhgtInfo = new GhgtInfo();
				curGhgtInfo.setSzCode(szCode);
				curGhgtInfo.setSzZhlb(szZhlb);
				curGhgtInfo.setSzZqmc(szZqmc);
				mGhgtInfoList.add(curGhgtInfo);
			}

			if( mGhgtInfoList.size() == 1 ){
				// One row: its category is used directly and the info request follows with an
				// empty price.
				GhgtInfo curInfo = mGhgtInfoList.get(0);
				if( curInfo != null ){
					SetGpInfo(curInfo.szZhlb);
					mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", mCurZhlb);
				}
			}else if( mGhgtInfoList.size() == 2 ){
				// Two rows: the holder entries decide; with both 40 and 41 the user chooses in a
				// dialog, which leads to SetChooesGpdm, with one present it is used directly, and
				// with neither the info request is sent with -1.
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if(theV2JyUserInfo != null){
					tdxV2JyUserInfo.JyGdInfo gdInfo40 = theV2JyUserInfo.GetHsgtInfoByZhlb( 40 );
					tdxV2JyUserInfo.JyGdInfo gdInfo41 = theV2JyUserInfo.GetHsgtInfoByZhlb( 41 );
					if( gdInfo40 != null && gdInfo41 != null ){
						ShowViewQueryHqGpdmDialog(1);			//选择沪港通或者深港通
					}else if( gdInfo40 != null && gdInfo41 == null ){
						SetGpInfo(40);
						mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", 40);
					}else if( gdInfo41 != null && gdInfo40 == null ){
						SetGpInfo(41);
						mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", 41);
					}else{
						mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", -1);
						tdxMessageBox("无沪深港通股东账户.");
					}
				}else {
					myApp.ToastTs("登陆信息错误,请尝试重新登陆.");
				}
			}else{
				// No rows or more than two: reject and return 0 without calling the base handler.
				tdxMessageBox("该证券暂不支持此交易.");
				return 0;
			}
		}

		if (strType.equals("ggt_info")) {

			String nWtjg = theJIXComm.GetItemValueFromID(145);
			// An empty price item keeps the previous mWtjg, so a refresh after an order still has
			// a price.
			if (nWtjg != null && nWtjg.length() != 0) {
				mWtjg = nWtjg;
			}
			// The same stepped value sets both the float step and, when above 0.01, the
			// adjust-button step.
			String szCalcGgWtjg = CalcGgWtjg(mWtjg);
			mEditWtJg.SetFloatStep(Float.valueOf(szCalcGgWtjg));
			if (mEditWtJg != null && Float.valueOf(szCalcGgWtjg) > 0.01) {
				mEditWtJg.SetAdjustButtonData(szCalcGgWtjg);
			}

			String nZxjygs = theJIXComm.GetItemValueFromID(187);
			String strZqmc = theJIXComm.GetItemValueFromID(141);
			mstrZqmc = strZqmc;
			if (mTextGpmc != null) {
				mTextGpmc.setText(strZqmc);
			}
			if (mEditGpdm != null) {
				mEditGpdm.setText(mstrZqdm);
			}
			SendCallBackMsg(mstrZqdm, strZqmc,"71");

			SetCurPange(1);

			mEditWtJg.setText(mWtjg);

			mszKyzj = theJIXComm.GetItemValueFromID(301);
			String strKmsl = theJIXComm.GetItemValueFromID(201);
			String strHl = theJIXComm.GetItemValueFromID(278);
			if (mszKyzj == null || mszKyzj.length() == 0) {
				mszKyzj = "";
			}
			mTxtKy.setText(mszKyzj + " 元");
			mTxtMsgs.setText(nZxjygs + " 股");
			// The lot size becomes the quantity step; an empty item keeps the previous mZxjygs.
			if (mEditAWtSl != null &&  nZxjygs != null && nZxjygs.length() > 0) {
				mZxjygs = Integer.parseInt(nZxjygs);
				mEditAWtSl.SetAdjustButtonData(nZxjygs);
			}
			// Null or empty max quantity is stored as "", which the shortcuts in onNotify read as
			// 0.
			if (strKmsl == null || strKmsl.length() == 0) {
				strKmsl = "";
			}
			mKmsl = strKmsl;
			mTxtKm.setText(strKmsl + " 股");
			if( mJyWtGgInfo2 != null )
				mJyWtGgInfo2.SetHl(strHl);
			//------------------按钮调整委托数量------------------
			mEditAWtSl.SetIntStep(mZxjygs);

			// After the info reply the change-data request follows, answered by sccx_102.
			mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
		}

		// Items 949 and 946 go to the info line's change display with 3 passed as the last
		// argument.
		if (strType.equals("sccx_102")) {
			String strNow = theJIXComm.GetItemValueFromID(949);
			String strClose = theJIXComm.GetItemValueFromID(946);
			if( mJyWtGgInfo2 != null )
				mJyWtGgInfo2.SetZf(strNow, strClose, 3);
		}

		// Reply to ReqKmInfo after a price edit; only the max quantity is updated.
		if( strType.equals("ggtmk_info") ){
			String strKmsl = theJIXComm.GetItemValueFromID(201);
			if (strKmsl == null || strKmsl.length() == 0) {
				strKmsl = "";
			}
			mKmsl = strKmsl;
			mTxtKm.setText(strKmsl + " 股");
		}

		// Order reply: the quantity is always cleared; an empty item 149 means success and shows
		// the number from item 146, otherwise the returned text is shown.
		if( strType.equals("ggt_wtjy")){
			theJIXComm.MoveToFirst();
			String strRetInfo = theJIXComm.GetItemValueFromID(149);					// 获取服务返回的数据
			mEditAWtSl.setText("");								//委托之后，清空委托数量
			if (strRetInfo.length() == 0){
				String strWtbh = theJIXComm.GetItemValueFromID(146);				// F146 委托编号
				tdxMessageBox("您的申请已提交，合同号是:"+strWtbh);
			}
			else {
				tdxMessageBox(strRetInfo);
			}

			// When the view is set to clear after an order, the refresh request is skipped and 0
			// is returned without the base handler.
			if (mWtjyCleanData == 1)												//如果要求是清空数据
			{
				CleanViewData();
				return 0;
			}
			// Otherwise funds and max quantity are refreshed at the last known price.
			mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mWtjg, mCurZhlb);
		}

		// Order round trip finished: the lock is released and the waiting dialog closed, so a new
		// order can be sent.
		if( strType.equals("FLAG_RECEWT") ){		//发送委托返回
			mbLockJy = false;
			DismissJywtDialog();
		}

		return super.SetViewInfo(strType,theJIXComm);
	}

	/**
	 * Full reset after an order or on demand: restores the default steps (0.001 price, 100 shares)
	 * and empties code, funds and max quantity before the base reset.
	 */
	@Override
	public void CleanViewData() {
		if (mEditWtJg != null) {
			mEditWtJg.SetAdjustButtonData("0.001");
			mEditWtJg.setText("");
		}
		if (mEditAWtSl != null) {
			mEditAWtSl.setText("");
			mZxjygs = 100;
			mEditAWtSl.SetAdjustButtonData("" + mZxjygs);
			mEditAWtSl.SetIntStep(mZxjygs);
		}
		if (mEditGpdm != null) {
			mEditGpdm.setText("");
		}
		if (mTextGpmc != null) {
			mTextGpmc.setText("");
		}
		if (mTxtKm != null) {
			mTxtKm.setText("");
		}
		if (mTxtKy != null) {
			mTxtKy.setText("");
		}
		if( mJyWtGgInfo2 != null ){
			mJyWtGgInfo2.CleanCont();
		}
		if (mTxtMsgs != null) {
			mTxtMsgs.setText("");
		}
		mszKyzj = "";
		mstrZqdm = "";
		mKmsl = "";
		super.CleanViewData();
	}

	/*
	 *  通过股票代码设置股东账户等信息
	 */
	private void SetGpInfo(int nSetCode ){
		// A preset holder code (GDDM) wins when found; otherwise the first holder of the category
		// is used. The "no account" toasts appear only when there is no preset code.
		mCurZhlb = nSetCode;
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if(theV2JyUserInfo != null){
			if( mCurDMGdInfo != null && mCurDMGdInfo.length() > 0 ){
				tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetGdInfoByGddm(mCurDMGdInfo);
				if( gdInfo != null ){
					theV2JyUserInfo.SetCurGdInfo(gdInfo);
				}else {
					tdxV2JyUserInfo.JyGdInfo gdInfo1 = theV2JyUserInfo.GetHsgtInfoByZhlb( nSetCode );
					if( gdInfo1 != null ){
						theV2JyUserInfo.SetCurGdInfo(gdInfo1);
					}
				}
			}
			else {
				tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetHsgtInfoByZhlb(nSetCode);
				if (gdInfo != null) {
					theV2JyUserInfo.SetCurGdInfo(gdInfo);
				} else {
					if( nSetCode == 40 ){
						myApp.ToastTs("无沪港通股东账户.");
					}else if( nSetCode == 41 ){
						myApp.ToastTs("无深港通股东账户.");
					}else {
						myApp.ToastTs("无港股通股东账户.");
					}
				}
			}
		}
	}

	/**
	 * Called after the user picks 40 or 41 in the two-account dialog; selects the holder and
	 * requests info with an empty price.
	 */
	@Override
	public void SetChooesGpdm(int nSetCode) {
		super.SetChooesGpdm(nSetCode);

		if( mJyGgtWtViewCtroller != null ){
			SetGpInfo(nSetCode);
			mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", mCurZhlb);
		}
	}

	/**
	 * A category of 0 or less is rejected; otherwise the screen is cleared and the code and
	 * category set directly, without a 178 query.
	 */
	@Override
	public void SetGCodeInfo(String szCode,int bZhlb){
		super.SetGCodeInfo(szCode,bZhlb);
		if( bZhlb <= 0 ){
			myApp.ToastTs("账号类别未知.");
		}else{						//设置当前的股票代码
			if( mJyGgtWtViewCtroller != null ){
				CleanCtrl();
				mstrZqdm = szCode;
				SetGpInfo(bZhlb);
				mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", mCurZhlb);
			}
		}
	}

	/**
	 * Checks code, price and quantity in that order, toasting the first missing one and returning
	 * ""; otherwise it returns the confirmation text and, if asked, shows it in the OK/Cancel
	 * dialog.
	 */
	public String ClickEnter(boolean showDialog){
		String szWtjg = mEditWtJg.getText().toString().trim();
		String szWtsl = mEditAWtSl.getText().toString().trim();
		String szCont ="";

		String szGpdm="";
		if( mEditGpdm.getText() != null )
			szGpdm = mEditGpdm.getText().toString().trim();
		else{
			ToastTs("请输入股票代码");
			return szCont;
		}

		// The hint text itself also counts as no code.
		if( szGpdm.length() == 0 || szGpdm.equals("请输入股票代码") ){
			ToastTs("请输入股票代码");
			return szCont;
		}

		if (szWtjg.length() == 0) {
			ToastTs("请输入委托价格");
			return szCont;
		}

		if (szWtsl.length() == 0) {
			ToastTs("请输入委托数量");
			return szCont;
		}

		String szQrTs = "如果股东代码有误,请选择正确的股东代码.\r\n";

		String szMmfx = "操作未知";
		// The operation label comes from direction and category; categories other than 40 and 41
		// show "操作未知".
		if (mGgtWtFlag == 0) {
			if( mCurZhlb == 40 ){
				szMmfx = "沪港通买入";
			}else if( mCurZhlb == 41 ){
				szMmfx = "深港通买入";
			}
		} else {
			if( mCurZhlb == 40 ){
				szMmfx = "沪港通卖出";
			}else if( mCurZhlb == 41 ){
				szMmfx = "深港通卖出";
			}
		}

		String szJldw="股";

		// The dialog shows mstrZqdm and mstrZqmc from the last reply, not the text checked above.
		szCont="操作类别:"+"\r\r"+szMmfx+"\r\n\r\n"+"证券代码:"+"\r\r"+mstrZqmc+"  "+mstrZqdm+"\r\n\r\n"+
				"委托价格:"+"\r\r"+szWtjg+"\r\n\r\n"+"委托数量:"+"\r\r"+szWtsl+szJldw +"\r\n\r\n" + "报价方式:\r\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + szQrTs;
		if (showDialog) {
			ShowViewEditDialog("请确认以下信息", szCont, "取消", "确认");
		}
		return szCont;
	}

	@Override
	public void OnWtjy(){
		OnWtjy(0,null);
	}

	/**
	 * With nIsCheckUpSdx 0 on a buy with JYGGTSDX = 1, it starts the suitability check instead of
	 * sending. Sells, a nonzero nIsCheckUpSdx or the check turned off send the order at once.
	 */
	@Override
	public void OnWtjy(int nIsCheckUpSdx,tdxT2EEReuslt szSdxT2EEReuslt){
		String szWtjg = mEditWtJg.getText().toString().trim();
		String szWtsl = mEditAWtSl.getText().toString().trim();

		//买入时需要先进行适当性检测
		if( !mbLockJy ){
			if( mJywtCheckUpSdx == 1 && mGgtWtFlag == 0 && nIsCheckUpSdx == 0 ){
				String szFunid = "";
				if( mTdxBaseItemInfo != null ){
					szFunid = mTdxBaseItemInfo.GetSDXPageID();
				}
				JyCheckUpSdx(szFunid,SdxParam(szFunid));
			}else {
				// Locks, shows the waiting dialog and posts message 16 to mJywtHandler for 30
				// seconds later, for the case where no reply arrives.
				mbLockJy = true;
				if (mTdxJywtDialog != null) {
					if (!mTdxJywtDialog.isShowing()) {
						mTdxJywtDialog.show();
					}
				}
				// 委托发送完成，如果超过一定时间还没有收到回调
				mJywtHandler.sendEmptyMessageDelayed(16, 30000L);
				JSONObject theJsonParam = new JSONObject();
				// With the check on, F1217 and F1284 from the check result are passed as extra
				// JSON; a null result sends them as empty strings.
				if (mJywtCheckUpSdx == 1) {
					String remark = "";
					String messageTitle = "";
					if (szSdxT2EEReuslt != null) {
						remark = szSdxT2EEReuslt.GetReturnItem("F1217");
						messageTitle = szSdxT2EEReuslt.GetReturnItem("F1284");
					}
					try {
						theJsonParam.put("1217", remark);
						theJsonParam.put("1284", messageTitle);
					} catch( Exception e ){
						e.printStackTrace();
					}
				}

				mJyGgtWtViewCtroller.ReqGgtWtjy1450(mstrZqdm, mTdxMmbz, szWtjg, szWtsl, mWtTdxBjfs.mBjfsNo, mCurZhlb, theJsonParam.toString());
			}
		}

	}

	/**
	 * Builds the suitability-check parameters as JSON: direction, code (under two keys), quote
	 * method number, a fixed 1217 value and the page id; a JSONException is only printed.
	 */
	private String SdxParam(String szPageid){
		JSONObject theJsonParam = new JSONObject();
		try {
			theJsonParam.put( "130", mTdxMmbz);
			theJsonParam.put( "140", mstrZqdm);
			theJsonParam.put( "391", mstrZqdm);
			theJsonParam.put( "166", mWtTdxBjfs.mBjfsNo);
			theJsonParam.put( "1217", "SDX.CHECK_RISK_PRODUCTCODE,");	// 这个字段目前是写死的
			theJsonParam.put( "362", szPageid );

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return theJsonParam.toString();
	}

	/**
	 * Null is ignored; otherwise the method is stored for later requests and its description
	 * shown.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxBjfs1) {
		if( tdxBjfs1 != null ){
			mWtTdxBjfs = tdxBjfs1;
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}
	}

	@Override
	public void ExitView(){
		super.ExitView();
	}

	/**
	 * Fills the price box if it exists and then passes the price to the base class.
	 */
	@Override
	public void setWtjg(String nWtjg) {
		if( mEditWtJg != null )
			mEditWtJg.setText(nWtjg);
		super.setWtjg(nWtjg);
	}
	/**
	 * One scinfo_178 row; SetViewInfo reads only szZhlb.
	 */
	class GhgtInfo{
		String szZqmc = "";				//证券名称
		String szCode = "";				//证券代码
		int szZhlb = -1;				//账户类别  40=沪港通股东账户，41=深港通股东账户

		public String getSzZqmc() {
			return szZqmc;
		}

		public void setSzZqmc(String szZqmc) {
			this.szZqmc = szZqmc;
		}

		public String getSzCode() {
			return szCode;
		}

		public void setSzCode(String szCode) {
			this.szCode = szCode;
		}

		public int getSzZhlb() {
			return szZhlb;
		}

		public void setSzZhlb(int szZhlb) {
			this.szZhlb = szZhlb;
		}
	}

}
