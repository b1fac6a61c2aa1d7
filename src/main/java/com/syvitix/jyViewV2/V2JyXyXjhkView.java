/*
 * Builds a cash-repayment screen for a margin account: a contract-choice row, a currency label, an
 * amount input, owed and repayable figures, a confirm button and a debt list. InitView takes the
 * typed controller and passes queries and submission to it. The controller reports the repayable
 * and owed amounts back through OnJyXyXjhkViewListener, while the list view's callbacks fill
 * mDataMapList and track the chosen contract. The button checks the amount and opens confirmation
 * dialog 8194; a positive result reaches onNotify, which calls onWtjy to set the mbLockJy lock and
 * submit. The lock is released by FLAG_RECEWT or by a dialog result, and the xjhk202 reply shows
 * the outcome, clears the inputs and queries again.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.JyViewV3.UITdxXyJyListView;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class V2JyXyXjhkView extends V2JyBaseView{
	private static final String FLAG_XJHK202 = "xjhk202";
	/**
	 * View id given to mHyTxt.
	 */
	private static final int HKHY = 12292;
	/**
	 * Info-type codes answered by GetJavaViewInfo; any other code goes to the base class.
	 */
	public static final int INFOTYPE_HKJE = 1;
	public static final int INFOTYPE_HYBH = 4;
	public static final int INFOTYPE_WTRQ = 6;
	public static final int INFOTYPE_ZQDM = 5;
	/**
	 * Empty means no contract is chosen; ProcessBtnOk refuses to submit while mbCheck is true and
	 * this is empty.
	 */
	private String mszLsh = "";			//流水号，用于判断合约还款
	private tdxEditText mEditHkje;	//还款金额输入框
	private String mStrZqdm;        //证券代码，用于合约还款方式
	private UITdxXyJyListView mJyListView;	//统一自定义listview
	private boolean mbLockJy = false;		//锁定交易开关
	private boolean mbCheck = false;		//是否指定合约
	private tdxTextView mHyTxt;		//合约选择编辑框
	private JSONArray mHybhJsonArr;		//合约编号数组json
	private String mStrWtrq;
	/**
	 * Rows from the last non-empty list query, keyed by numeric field id; getListData replaces the
	 * whole list rather than merging.
	 */
	private List<ArrayMap<Integer,String>> mDataMapList = null;
	private Drawable mCheckDrawable;
	/**
	 * Side length in pixels of the square check icon, 20 scaled by the horizontal rate; every
	 * toggle reapplies it because the drawable is reloaded.
	 */
	private int mDrawableBound;
	private tdxTextView mKhjeTxt;
	private tdxTextView mYhjeTxt;
	/**
	 * setBundleData may replace this; InitView branches on it, and the TM_ZXXJHK value takes a
	 * different query, header and owed-amount field.
	 */
	private String mStrRunTag = "TM_XJHK";	//TM_XJHK, TM_ZXXJHK
	private String mStrBtnTxt = "直接还款";	//操作类别
	/**
	 * Comma-separated field ids that getWhje sums into the unpaid amount.
	 */
	private String mStrCfgWhje;	//未还金额配置信息
	private int mCfgHyKhsx;		//0-合约可还金额取现金还款页面 / 1-合约可还金额取合约可还信息页面
	private int mCfgHybhFunc;		//合约编号配置信息
	/**
	 * When 0, InitView makes the first totals query; when 1, a zero owed amount from the
	 * controller brings up a message.
	 */
	private int mCfgHKScroll;
	private V2JyXyXjhkCtroller mV2JyXyXjhkCtroller;
	public V2JyXyXjhkView(Context context) {
		// The controller is chosen by name before the trade config values are read; each config
		// read falls back to the default shown.
		super(context);

		SetJyViewCtroller("V2JyXyXjhkCtroller");
		mPhoneTopbarType = 9;

		mStrCfgWhje = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(),"RZFZWHJE","5539,5554,5555");
		mCfgHyKhsx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZJHKHYKHSX",0);
		mCfgHybhFunc = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"HYBHFUNC",759);
		mCfgHKScroll = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"XYHKSCROLL",0);
	}

	/**
	 * Builds the whole screen, wires the check box, list and controller callbacks, and returns the
	 * base layout with this content added to mJyMainView.
	 */
	@Override
	public View InitView(Handler ahandler, Context context) {
		final float nTxtSize = myApp.GetNormalSize() * 0.8f;
		int nCtrlHeight = (int)(45*myApp.GetVRate());
		mDrawableBound = (int)(20*myApp.GetHRate());
		mDataMapList = new ArrayList<ArrayMap<Integer, String>>();

		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler,context);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor"));

		// Later calls go through this typed reference, not through the base-class field.
		if(mV2JyViewCtroller instanceof V2JyXyXjhkCtroller){
			mV2JyXyXjhkCtroller = (V2JyXyXjhkCtroller) mV2JyViewCtroller;
		}

		// Passes the starting mode (automatic order, since mbCheck starts false) to the controller
		// before the first query.
		mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);

		if(mCfgHKScroll == 0) {
			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
		}

		/** 主布局 */
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);

		/** LayoutParams */
		int nLeftMargin = (int)(15*myApp.GetHRate());
		int nTopMargin = (int)(8*myApp.GetVRate());
		// Shared by the full-width rows: height is 45 scaled by the vertical rate, with side
		// margins of 15 and a top margin of 8, each scaled.
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_childlayout.setMargins(nLeftMargin,nTopMargin,nLeftMargin,0);

		/** hylayout */
		final LinearLayout hyLayout = new LinearLayout(mContext);
		TextView hyCheck = new TextView(mContext);				//合约选择控件
		hyCheck.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		android.widget.LinearLayout.LayoutParams lp_hyCheck = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		// Weights 1.6 here and 1 on mHyTxt split the row between the check box and the contract
		// text.
		lp_hyCheck.weight = (float) 1.6;
		hyCheck.setText("指定合约");
		hyCheck.setGravity(Gravity.CENTER);
		mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
		hyCheck.setCompoundDrawables(mCheckDrawable,null,null,null);  //必须设置图标大小否则不显示
		hyCheck.setPadding(nLeftMargin,0,0,0);
		hyCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning the option off goes back to automatic ordered repayment: the contract is
				// cleared and the totals are queried again.
				if (mbCheck) {
					mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);
					mHyTxt.setText("系统自动顺序还款");
					mszLsh = "";
					mbCheck = false;

					// The controller's mode flag changes here only when XJHKYHJECX is "110";
					// otherwise it keeps its old value until ProcessBtnOk sets it.
					if (myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XJHKYHJECX","").equals("110")) {
						mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					}

					mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);

				} else {
					// Turning the option on leaves no contract chosen; the user must tap a list
					// row, so the list switches to its 负债 header.
					mCheckDrawable = myApp.GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0,0,mDrawableBound,mDrawableBound);
					((TextView)v).setCompoundDrawables(mCheckDrawable,null,null,null);	//制作对勾效果
					mHyTxt.setText("请指定合约");
					mbCheck = true;
					if(mJyListView != null){
						mJyListView.swtichHeadPosition("负债");
					}
				}
			}
		});
		hyCheck.setTextColor(myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor"));
		hyCheck.setTextSize(myApp.GetTextSize(nTxtSize));

		String mStrFuncAndName;
		String[] mHeadLabelStr;
		String[] mHeadLabelFuncStr;

		//查询func自定义
		if(mStrRunTag.equals("TM_ZXXJHK")){

			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXXJHKQUERY", "3460,融资负债");
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXXJHKLABLE","名称/代码,所需金额,未还利息,未还费用");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXXJHKFIELD","141:140,322,5555,5554");

			// Index 1 of this comma list decides whether the check box is shown; with the default
			// "1,1,1,1" the value is 1, so it is added.
			String nCfgZxzdhy = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(),"ZXHKHQZGHY","1,1,1,1");
			String[] nCfgZxzdhyArray = nCfgZxzdhy.split(",");
			int nXqhqzdhy = Integer.parseInt(nCfgZxzdhyArray[1]);

			if (nXqhqzdhy == 1) {
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}else{

			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYXJHKHEADER","名称/代码,未还金额,未还利息,未还费用");
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(),"XYXJHKQUERY","3246,融资负债");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYXJHKFUNC","141:140,5539,5555,5554");

			// With the default 0 the check box is shown; any other value leaves only the contract
			// text in the row.
			int nCfgZjhkzdhy = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHKZDHY", 0);

			if (nCfgZjhkzdhy == 0) {
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}


		// Always added; it shows either the repayment mode or the chosen contract number.
		mHyTxt = new tdxTextView(mContext,1);
		mHyTxt.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		android.widget.LinearLayout.LayoutParams lp_hyTxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		lp_hyTxt.weight = 1;
		mHyTxt.setText("系统自动顺序还款");
		mHyTxt.setTextSize(nTxtSize);
		mHyTxt.setId(HKHY);
		hyLayout.addView(mHyTxt, lp_hyTxt);

		layoutScroll.addView(hyLayout,LP_childlayout);

		tdxTextView nBzTxt = new tdxTextView(mContext,1);
		nBzTxt.setText("人民币");
		nBzTxt.setTextSize(nTxtSize);
		nBzTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		nBzTxt.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		layoutScroll.addView(nBzTxt,LP_childlayout);

		mEditHkje = new tdxEditText(mContext, this, mHandler); //还款金额编辑框
		mEditHkje.setTextSize(nTxtSize);
		mEditHkje.SetTdxType(5);
		mEditHkje.setHint("请输入还款金额");
		mEditHkje.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		layoutScroll.addView(mEditHkje,LP_childlayout);

		/** 应还可还信息父布局 */
		final LinearLayout yhkhlayout = new LinearLayout(mContext);
		yhkhlayout.setOrientation(LinearLayout.HORIZONTAL);
		// The owed and repayable row is half the height of the other rows.
		LinearLayout.LayoutParams lp_yhkh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight/2);
		lp_yhkh.setMargins(nLeftMargin,nTopMargin,0,0);

		/** 应还布局 */
		final LinearLayout yhLayout =  new LinearLayout(mContext);
		android.widget.LinearLayout.LayoutParams lp_yhlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight/2);
		lp_yhlayout.weight = 1;
		yhLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView yhLabel = new tdxTextView(mContext,1);
		android.widget.LinearLayout.LayoutParams lp_yhlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		yhLabel.setText("应还");
		yhLabel.SetPadding(0, 0, 0, 0);
		yhLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		yhLabel.setTextSize(myApp.GetNormalSize() * 0.75f);
		yhLayout.addView(yhLabel, lp_yhlabel);

		mYhjeTxt = new tdxTextView(mContext,1);
		mYhjeTxt.setTextSize(myApp.GetNormalSize()*0.7f);
		mYhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		yhLayout.addView(mYhjeTxt);
		yhkhlayout.addView(yhLayout, lp_yhlayout);

		/** 可还布局 */
		final LinearLayout khLayout =  new LinearLayout(mContext);
		android.widget.LinearLayout.LayoutParams lp_khlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nCtrlHeight/2);
		lp_khlayout.weight = 1;
		khLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView khLabel = new tdxTextView(mContext, 1);
		android.widget.LinearLayout.LayoutParams lp_khlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		khLabel.setText("可还");
		khLabel.SetPadding(0, 0, 0, 0);
		khLabel.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		khLabel.setTextSize(myApp.GetNormalSize() * 0.75f);
		khLayout.addView(khLabel, lp_khlabel);

		mKhjeTxt = new tdxTextView(mContext,1);
		mKhjeTxt.setTextSize(myApp.GetNormalSize()*0.7f);
		mKhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		khLayout.addView(mKhjeTxt);
		yhkhlayout.addView(khLayout, lp_khlayout);

		layoutScroll.addView(yhkhlayout,lp_yhkh);

		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_btn.setMargins(nLeftMargin,nTopMargin,nLeftMargin,0);

		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored while a submission is pending.
				if(!mbLockJy) {
					// The text is passed only for the empty check; ProcessBtnOk reads the field
					// again and trims it.
					ProcessBtnOk(mEditHkje.getText().toString());
				}
			}
		});

		mBtnOkBig.setText(mStrBtnTxt);
		mBtnOkBig.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		// This later call replaces the colour set above, so the button text is white.
		mBtnOkBig.setTextColor(0xffffffff);

		layoutScroll.addView(mBtnOkBig,LP_btn);

		LinearLayout.LayoutParams LP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_list.topMargin = (int) (15* myApp.GetVRate());
		mJyListView = new UITdxXyJyListView(mContext);	//统一的listview
		mJyListView.setLabelFuncAndNameArr(mHeadLabelStr,mHeadLabelFuncStr);
		mJyListView.setFuncStrAndNames(mStrFuncAndName);
		mJyListView.InitView(mHandler,context);
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
			@Override
			public void onListItemClick(int queryFunc,int position) {
				// Taps before any data has arrived do nothing.
				if(mDataMapList.size() == 0) {
					return;
				}

				// The security code is kept even in automatic mode; getListData matches on it and
				// GetJavaViewInfo returns it.
				mStrZqdm = mDataMapList.get(position).get(140);
				String strYhje = getWhje(mDataMapList.get(position));

				// Only in contract mode does a tap choose a contract and set the owed figure from
				// that row.
				if (mbCheck) {
					// Query 3204 keeps the contract number under field 146; other queries use the
					// configured field, which defaults to 759.
					String szHybh = queryFunc == 3204 ? mDataMapList.get(position).get(146) : mDataMapList.get(position).get(mCfgHybhFunc);
					mStrWtrq = mDataMapList.get(position).get(142);
					mszLsh = szHybh;
					if(mStrRunTag.equals("TM_ZXXJHK")) {
						strYhje = mDataMapList.get(position).get(322);
					}
					mYhjeTxt.setText(strYhje+" 元");
					mHyTxt.setText(szHybh);
				}

			}

		});
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataMapList, int qryFunc) {
				// An empty result keeps the previous rows and selection unchanged.
				if(dataMapList == null || dataMapList.size() == 0) {
					return;
				}

				mDataMapList = dataMapList;
				// Rebuilt on every refresh with one "name number" entry per row.
				mHybhJsonArr = new JSONArray();
				boolean notGetYhje = true;

				for(int i = 0; i < dataMapList.size(); i++) {
					String szZqmc = dataMapList.get(i).get(141);
					String szZqdm = dataMapList.get(i).get(140);
					String szWtrq = dataMapList.get(i).get(142);
					String szWhje = mStrRunTag.equals("TM_ZXXJHK") ? dataMapList.get(i).get(322) : getWhje(dataMapList.get(i));
					String szHybh;
					if (qryFunc == 3204) {
						szHybh = dataMapList.get(i).get(146);
					} else {
						szHybh = dataMapList.get(i).get(mCfgHybhFunc);
					}

					// After a refresh, the row with the chosen contract and code sets the owed
					// figure; if that row has a date, it must also equal the stored date. Only the
					// first match counts.
					if (TextUtils.equals(mszLsh,szHybh) && !TextUtils.isEmpty(mStrZqdm) && notGetYhje
							&& mStrZqdm.equals(szZqdm)) {
						if (TextUtils.isEmpty(szWtrq)) {
							mYhjeTxt.setText(szWhje+" 元");
							notGetYhje = false;
						} else {
							if (!TextUtils.isEmpty(szWtrq) && szWtrq.equals(mStrWtrq)) {
								mYhjeTxt.setText(szWhje+" 元");
								notGetYhje = false;
							}
						}
					}
					// On the last row, if no row matched and a contract was chosen, the choice is
					// cleared and the owed figure shows 0, for example once that contract has left
					// the list.
					if (i == dataMapList.size()-1 && notGetYhje && !TextUtils.isEmpty(mszLsh)) {
						mYhjeTxt.setText("0 元");
						mszLsh = "";
						mHyTxt.setText("");
						notGetYhje = false;
					}
					mHybhJsonArr.put(szZqmc + " " + szHybh);
				}
			}
		});
		LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutScroll.addView(mJyListView.GetShowView(),LP_list);

		mJyMainView.addView(layoutScroll, lpScroll);

		/** 如果是手机版隐藏layout_bottom布局 */
		if(myApp.IsPhoneStyle()){
			// The phone layout has no bottom bar.
			layout.removeView(mLayoutBottom);
		}

		// The controller supplies the repayable amount (szKhje) and the owed amount (szKmsl); a
		// blank value is shown as "0".
		mV2JyXyXjhkCtroller.setViewListener(new OnJyXyXjhkViewListener() {
			@Override
			public void XjhkViewListener(String szKhje, String szKmsl) {
				String mszkhje ="0";
				String mszkmsl ="0";

				if (!TextUtils.isEmpty(szKmsl)) {
					mszkmsl = szKmsl;
				}

				if (!TextUtils.isEmpty(szKhje)) {
					mszkhje = szKhje;
				}

				mKhjeTxt.setText(mszkhje + " 元");
				// With config 1 in contract mode, the owed figure keeps the value taken from the
				// chosen row instead of this total.
				if (!(mCfgHyKhsx == 1 && mbCheck)) {
					mYhjeTxt.setText(mszkmsl + " 元");
					if(mCfgHKScroll == 1){
						try {
							// A value that does not parse as a number skips the message without
							// error.
							if(Double.parseDouble(mszkmsl) == 0){
								tdxMessageBox("不存在融资负债合约，无需还款");
							}

						} catch (Exception e) {

						}
					}
				}
			}

		});

		return layout;
	}

	/**
	 * 交易按钮总调用方法
	 * 点击 确定 按钮后，判断是否填写委托金额，没有填写则弹窗错误提示
	 * 有委托金额，弹框 是否 确认交易
	 */
	private  void ProcessBtnOk(String lsh) {
		// Returns without action when no typed controller was set in InitView.
		if(mV2JyXyXjhkCtroller == null) {
			return;
		}

		if (lsh.length() == 0) {
			tdxMessageBox(8192, "提示", "请输入委托金额", "确定", null);
		} else {
			String szHkje = mEditHkje.getText().toString().trim();
			// More than one dot is rejected: "1.2.3" gives first index 1 and last index 3, while
			// "12" gives -1 for both and passes.
			int nFirstIndex = szHkje.indexOf(".");
			int nLastIndex = szHkje.lastIndexOf(".");

			if (nFirstIndex != nLastIndex) {
				ToastTs("请输入正确的金额");
				return;
			}
			// The trimmed text can be empty when the raw text was not, for example "  ".
			if (szHkje.length() == 0) {
				tdxMessageBox(8192, "提示", "请输入委托金额", "确定", null);
			} else {
				if (mbCheck && TextUtils.isEmpty(mszLsh)) {
					ToastTs("您还没有指定合约");
				} else {
					String hkhy;
					if (mbCheck) {
						hkhy = "合约编号：" + mszLsh;
					} else {
						hkhy = "还款方式：系统自动顺序还款 ";
					}
					// The controller gets the contract and mode just before confirmation, so the
					// submission made from onWtjy uses them.
					mV2JyXyXjhkCtroller.SetMszLsh(mszLsh);
					mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					String szCont = "请确认以下信息:\r\n\r\n操作类别："+mStrBtnTxt+"\r\n还款金额：" +mEditHkje.getText().toString().trim() + "  元\r\n" +
							hkhy + "\r\n";

					// Dialog id 8194 is matched in onNotify to start the submission.
					tdxMessageBox(8194, "还款确认", szCont, "确定", "取消");
				}
			}
		}

	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case 1342177283:	//对话框结果
				if (param != null) {
					// Parameter 0 holds the dialog id and parameter 1 the button flag; flag 1 on
					// 8194 submits, flag 1 on 8192 or any flag 2 releases the lock.
					int DialogId = Integer.valueOf(param.getParamByNo(0));
					int DoFlag = Integer.valueOf(param.getParamByNo(1));
					if (DoFlag == 1) {
						switch (DialogId) {
							case 8194:	//还款确认
								onWtjy();
								break;
							case 8192:	//提示
								mbLockJy = false;
								break;
						}
					}else if(DoFlag == 2){
						mbLockJy = false;
					}
				}
				break;
		}
		// Every message is still passed to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	public void onWtjy() {
		// The lock is set before the request, so a second confirmation cannot submit twice;
		// FLAG_RECEWT or a dialog result releases it.
		if(!mbLockJy) {
			mbLockJy = true;
			mV2JyXyXjhkCtroller.onBtnOkClick(mEditHkje.getText().toString(), mStrRunTag);
		}
	}

	@Override
	public int SetViewInfo(String strType,
			JIXCommon theJIXComm) {

		// Unlocks and closes the controller's dialog.
		if(strType.equals("FLAG_RECEWT")){
			mbLockJy = false;
			mV2JyXyXjhkCtroller.dissmissDialog();
		}

		if (strType.equals(FLAG_XJHK202)) {
			theJIXComm.MoveToFirst();
			mV2JyXyXjhkCtroller.dissmissDialog();
			// A non-empty field 149 is shown as is; otherwise a success message is shown, with the
			// field 146 value added when present.
			String retInfo = theJIXComm.GetItemValueFromID(149);
			if(retInfo == null || retInfo.length() == 0) {
				String szWtbh = theJIXComm.GetItemValueFromID(146);
				if(szWtbh == null || szWtbh.isEmpty()) {
					tdxMessageBox(8192, "提示", "还款操作委托已提交", "确定", null);
				} else {
					tdxMessageBox(8192, "提示", "还款操作委托已提交,合同号是"+szWtbh, "确定", null);
				}
			}else{
				tdxMessageBox(8192, "提示", retInfo, "确定", null);
			}

			//清空输入框数据
			CleanCtrl();
			// In automatic mode the totals are always queried again; in contract mode only when
			// mCfgHyKhsx is 1.
			if (!mbCheck) {
				mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
			} else {
				if (mCfgHyKhsx == 1) {
					mV2JyXyXjhkCtroller.SetIsHyhk(mbCheck);
					mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
				}
			}

			// Refreshing the list runs getListData, which matches the chosen contract again or
			// clears it.
			mJyListView.sendRequest();
		}

		return super.SetViewInfo(strType,theJIXComm);
	}

	@Override
	public String GetJavaViewInfo(int nInfoType) {
		// Stays empty for a recognised type whose field is empty; mStrZqdm and mStrWtrq can still
		// be null before any row is tapped.
		String szInfo = "";
		switch (nInfoType) {
			case INFOTYPE_HKJE://获得还款金额
				szInfo = mEditHkje.getText().toString().trim();
				break;

			case INFOTYPE_HYBH:
				szInfo = mszLsh;
				break;

			case INFOTYPE_ZQDM:
				szInfo = mStrZqdm;
				break;

			case INFOTYPE_WTRQ:
				szInfo = mStrWtrq;
				break;

			default:
				szInfo = super.GetJavaViewInfo(nInfoType);
				break;
		}
		return szInfo;
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		// A non-empty name sets the top bar text.
		if(data != null)
		{
			String strName = data.getString("name");
			if(!TextUtils.isEmpty(strName))
			{
				mPhoneTobBarTxt = strName;
			}
		}
		if (mTdxBaseItemInfo != null) {
			// InitView reads mStrRunTag and mStrBtnTxt, so their values at that time decide the
			// layout and the button text.
			mStrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mStrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}

	/**
	 * 获取未还金额
     */
	private String getWhje(ArrayMap<Integer,String> dataMap) {
		// Adds up the values under each configured field id; a missing, empty, single-space or
		// unparseable value counts as 0. With the default "5539,5554,5555" and values "100", "2.5"
		// and "", the result is "102.50".
		String szWhjeFunc = mStrCfgWhje;
		String szWhje;
		String[] whjeArr = szWhjeFunc.split(",");
		if (whjeArr.length == 0) {
			szWhje = "0.00";
		} else {
			ArrayList<Double> jeList = new ArrayList<Double>();
			int whjeFunc;
			String szJe;
			//计算选中合约的未还金额
			for(int i = 0; i < whjeArr.length; i++) {
				whjeFunc = Integer.parseInt(whjeArr[i]);
				szJe = dataMap.get(whjeFunc);
				if (TextUtils.isEmpty(szJe) || szJe.equals(" ")) {
					szJe = "0.00";
				}

				double nJe = 0.00;
				try {
					nJe = Double.parseDouble(szJe);
				} catch (Exception e) {

				}
				jeList.add(nJe);
			}

			double sumWhje = 0;
			if(dataMap == null) {
				szWhje = "0.00";
			} else {
				for(double dJe : jeList) {
					sumWhje += dJe;
				}
			}

			// The "0.00" pattern always gives exactly two decimals, rounding as needed.
			DecimalFormat decimalFormat = new DecimalFormat("0.00");

			szWhje = decimalFormat.format(sumWhje);
		}
		return szWhje;
	}

	@Override
	protected void CleanCtrl()
	{
		super.CleanCtrl();
		if(mEditHkje != null) {
			mEditHkje.setText("");
		}

		// Only when GPWTCLEANDATA is 1 in contract mode is the chosen contract reset after
		// submission; otherwise only the amount is cleared.
		if(myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"GPWTCLEANDATA",0) == 1 && mbCheck) {
			if(mHyTxt != null) {
				mHyTxt.setText("请指定合约");
				mszLsh = "";
			}

			if (mYhjeTxt != null) {
				mYhjeTxt.setText("");
			}
		}
	}

	@Override
	public void ExitView(){
		super.ExitView();
		// The list view owns its own resources and has to be released separately.
		mJyListView.ExitView();
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if(mV2JyXyXjhkCtroller != null){
			// Totals and the list are queried again each time the view becomes active.
			mV2JyXyXjhkCtroller.ReqXyXjhk_110(mStrRunTag);
		}
		if(mJyListView != null){
			mJyListView.sendRequest();
		}
	}

	/**
	 * Callback the controller uses to push the repayable and owed amounts back to this view.
	 */
	public interface OnJyXyXjhkViewListener{
		void XjhkViewListener(String szKhje, String szKmsl);
	}
}
