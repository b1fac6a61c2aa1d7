/*
 * Builds and runs a screen for selling a holding to repay margin debt. The phone layout has a
 * contract toggle, a price editor with quote limits, a quantity editor with sellable and estimate
 * readouts, a confirm button and a holdings/debt list, all placed in the base view's main
 * container. Picking a list row fills the code, name and account fields and asks the controller
 * for a quote. The controller's replies come back through SetViewInfo keyed by flag strings, and
 * dialog and editor events come back through onNotify. An order goes out only after the confirm
 * dialog is accepted, and mbLockJy blocks a second order until a "FLAG_RECEWT" reply arrives.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxShzqHyxxCtrl;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class V2JyXyMqhkView extends V2JyWtBaseView2 {
	
	/**
	 * SetViewInfo matches this flag to the reply that refills the debt total label from field 201.
	 */
	private static final String FLAG_XYMQHK110="mqhk110";//融资负债查询
	/**
	 * SetViewInfo matches this flag to the order reply, which shows the outcome, clears the inputs
	 * and reloads the list.
	 */
	private static	final String FLAG_MQHK202 =	"mqhk202";    //卖券还款

	/**
	 * Keys for GetJavaViewInfo, through which other code reads this view's current order values;
	 * any other key falls through to the superclass.
	 */
	static final int INFOTYPE_WTJG=1;
	static final int INFOTYPE_LSH=6;
	static final int INFOTYPE_WTRQ=4100;
	static final int INFOTYPE_ZQDM=4101;
	private static final int INFOTYPE_ZHLB=7;
	private static final int INFOTYPE_GDDM=4;
	
	//标识
	private static final int GPMC=12290;
	/**
	 * Given to the repayment-method selector as its view id.
	 */
	private static final int BJFS=12291;


	/**
	 * Given to the contract text view as its view id.
	 */
	private static final int HKHY=12292;

	//控件id
	private static final int UIJYXYMQHKVIEW_TXTMRJG =7;
	/**
	 * Field ids checked by the content-change branch of onNotify to tell which editor changed
	 * before it recomputes the estimate.
	 */
	private static final int UIJYXYMQHKVIEW_EDITMRJG =8;
	private static final int UIJYXYMQHKVIEW_TXTWTSL=11;
	private static final int UIJYXYMQHKVIEW_EDITWTSL =12;

	/**
	 * Id of the estimate text view; the label row that holds it gets UIJYXYMQHKVIEW_HKJE.
	 */
	private static final int UIJYXYMQHKVIEW_EDITYHJE=19;
	private static final int UIJYXYMQHKVIEW_HKJE=22;

	/**
	 * Both notice text views are given this same id.
	 */
	private static final int UIJYXYMQHKVIEW_TXTNOTICE=24;
	
	//操作码
	static final int JAMSG_SETGDDM=4098;
	/**
	 * Type codes accepted by setGdStrInfo; any other code is ignored.
	 */
	static final int JAMSG_SETZHLB=4099;
	/**设置委托价格*/
	private static final int SET_WTJG = 8194;
	
	/**
	 * Dialog id of the result message box; accepting it re-queries the debt total through
	 * onNotify.
	 */
	private static final int DLG_WTCG=69908;

	/**
	 * Notice lines shown under the button unless config XYMQHKTSYC is nonzero; the second line
	 * gets an extra left indent.
	 */
	private static final String NOTICE_STRING = "注：1、预估还款为估算值,实际还款金额会小于此值";
	private static final String NOTICE_STRING1 = "2、实际还款金额大于应还金额时,差额将按合同约定偿还其它负债";

	/**
	 * Set from mTdxBjfs.mstrBjfsDes; clicks are forwarded to the controller.
	 */
	private tdxZdyTextView mBjfs;   //报价方式控件

	/**
	 * Price editor. It holds a numeric price, or the text "市价委托" while a nonzero repayment method
	 * is active.
	 */
	private tdxAdjustEdit mEditMrjg=null;

	/**
	 * Quantity editor; its step is set by the mqhk1124 reply, and setWtsl fills it with fractions
	 * of mKmsl.
	 */
	private tdxAdjustEdit mEditWtsl=null;

	/**
	 * Shows quantity × price to two decimals, or empty text when either editor fails to parse.
	 */
	private tdxTextView mTxtHkje=null;
	/**
	 * Sellable readout: mKmsl plus the unit from mScInfo2.
	 */
	private tdxTextView mEditKm=null;
	/**
	 * Label and value for the debt total; a contract row click can relabel it "负债" with that
	 * contract's own sum.
	 */
	private tdxTextView mYhLabel,mYhjeTxt;


	/**
	 * Loaded from the controller's JSON in the sccx_102 reply. Its mXs sets the price decimals,
	 * mGzbz picks a quantity step of 10 or 100, and mstrJldw is the unit text.
	 */
	private tdxScinfo2 mScInfo2;
	/**
	 * Empty means nothing is selected, and ProcessBtnOk then refuses to submit; filled by a list
	 * click, by bundle data, or left over from earlier use.
	 */
	private String mStrZqdm = "";
	private String mStrZqmc = "";
	/**
	 * Shows the upper and lower price limits and the change for the selected code.
	 */
	private tdxJywtGgInfo2 mJyWtGgInfo2;
	/**
	 * Current repayment method; a nonzero mBjfsNo switches the price editor into market mode.
	 */
	private tdxBjfsMan.tdxBjfs mTdxBjfs;
	
	/**
	 * Filled from field 123 of a list row or a quote reply, or from the user's account info when
	 * that is empty.
	 */
	private String mStrGddm;
	/**
	 * Contract number chosen in the debt list; it is cleared whenever the toggle goes back to
	 * automatic order.
	 */
	private String mszLsh = "";
	private String mStrZhlb;
	private String mStrWtrq;
	/**
	 * Set when an order is sent and released only by the "FLAG_RECEWT" reply, so both the button
	 * and OnWtjy ignore repeats while an order is in flight.
	 */
	private boolean mbLockJy=false;

	private tdxShzqHyxxCtrl mHkbdCtrl;   //还款标的
	/**
	 * True while the contract toggle is on. List clicks then fill mszLsh, ProcessBtnOk requires
	 * it, and the confirm text names the contract.
	 */
	private boolean mbCheck=false;
	private tdxTextView mHyTxt; //합의값

	/**
	 * A single list with two modes: "持仓" shows holdings and "负债" shows debts. The toggle switches
	 * between them.
	 */
	private UITdxXyJyListView mJyListView;  //交易列表
	private String mszNowPrice;  //当前价格
	/**
	 * Sellable count used by the "all" and fraction buttons; truncated to int from field 201 of a
	 * row or from field 211 of the mqhk1124 reply.
	 */
	private int mKmsl;//可卖数

	/**
	 * Price sources tried in order by setMrjg: field 910, then the latest price, then field 946.
	 */
	private String mStrGpjg;   //股票价格
	private String mszZSJ;//昨收价

	/**
	 * Defaults for the button caption and the mode tag; setBundleData overwrites both from the
	 * menu item. The tag "TM_ZXMQHK" selects the online variant.
	 */
	private String mstrBtnTxt="卖券还款";
	private String mstrRunTag="";

	/**
	 * The latest non-empty list payload, of either mode. Click positions index into whatever was
	 * last delivered here.
	 */
	private List<ArrayMap<Integer,String>> mDataMapList;
	private V2JyXyMqhkCtroller mV2JyXyMqhkCtroller;
	/**
	 * Row field whose value becomes the contract number; defaults to 759.
	 */
	private int mCfgHybhFunc;
	private String mCfgYhLabelStr;
	/**
	 * 0 requests the debt total while the layout is built; 1 instead warns when the total comes
	 * back as zero.
	 */
	private int mCfgHKScroll;

	/**
	 * Reads the per-broker config up front, so later code only branches on these cached ints and
	 * strings.
	 */
	public V2JyXyMqhkView(Context context) {
		super(context);
		SetJyViewV3Ctroller("V2JyXyMqhkCtroller");
		mScInfo2=new tdxScinfo2();
		mDataMapList = new ArrayList<>();
		//合约编号字段
		mCfgHybhFunc=myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"HYBHFUNC",759);
		mCfgHKScroll=myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"XYHKSCROLL",0);
		//负债标签文字配置
		mCfgYhLabelStr=myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(),"MQHKFZLABEL","总负债");
		// -1 takes the sellable count from field 201 of holdings rows; 1124 asks the controller
		// for it and waits for the mqhk1124 reply.
		mCfgKmslQryFunc=myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"MQHKKMSLQRY",-1);

	}

	//可卖数配置
	private int mCfgKmslQryFunc;

	/**
	 * Picks up the controller made by the base view. If a code came in earlier, for example
	 * through setBundleData, it asks for that code's quote right away. mTdxBjfs is set before
	 * initPhoneStyle because the selector text is read from it while the layout is built.
	 */
	@Override
	public View InitView(Handler handler, Context context) {
		RelativeLayout mainLayout = (RelativeLayout) super.InitView(handler, context);
		if (mV2JyViewCtroller instanceof V2JyXyMqhkCtroller){
			mV2JyXyMqhkCtroller = (V2JyXyMqhkCtroller) mV2JyViewCtroller;
		}

		if(!mStrZqdm.isEmpty())
		{
			if(mV2JyXyMqhkCtroller!=null)
			{
				mV2JyXyMqhkCtroller.ReqGghq102(mStrZqdm);
			}

		}
		mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		if (myApp.IsPhoneStyle())
		{
			initPhoneStyle(context);
			mainLayout.removeView(mLayoutBottom);
		}
		return mainLayout;
	}


	//合约勾选图标
	private int mDrawableBound;
	/**
	 * Replaced on each toggle click with the checked or unchecked drawable, sized to
	 * mDrawableBound square.
	 */
	private Drawable mCheckDrawable;
	/**
	 * Builds the phone layout in this order: a left column of input rows, a right panel from
	 * InitXxpkView, then the button, the notices and the list inside a vertical container added to
	 * mJyMainView. The list listeners defined here keep mDataMapList, mKmsl and the selection
	 * fields up to date.
	 */
	private void initPhoneStyle(Context context) {
		float nTxtSize = myApp.GetNormalSize() * 0.8f;
		mDrawableBound= (int) (20*myApp.GetHRate());
		FrameLayout.LayoutParams lp_scroll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		//控件高
		int nCtrlHeight = (int) (45*myApp.GetVRate());
		//第一层容器
		LinearLayout layoutTop = new LinearLayout(mContext);
		// Sizes scale by the app's horizontal and vertical rates; for example, at a vertical rate
		// of 1 each control row is 45 px high.
		layoutTop.setOrientation(LinearLayout.HORIZONTAL);

		//左侧信息容器
		LinearLayout layoutLeft = new LinearLayout(mContext);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		int nLeftMargin=(int)(15*myApp.GetHRate());
		int nTopMargin = (int)(8*myApp.GetVRate());
		LinearLayout.LayoutParams LP_left = new LinearLayout.LayoutParams((int)(325*myApp.GetHRate()),LinearLayout.LayoutParams.WRAP_CONTENT);

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams((int)(300*myApp.GetHRate()),
				nCtrlHeight);
		LP_childlayout.setMargins(nLeftMargin, nTopMargin, 0, 0);

		// Needs mV2JyXyMqhkCtroller already set by InitView.
		if (mCfgHKScroll == 0) {
			mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
		}

		//合约编号
		LinearLayout hyLayout = new LinearLayout(mContext);
		// Toggle between automatic repayment order and a named contract; it is added to the row
		// only when config allows it.
		final TextView hyCheck = new TextView(mContext);
		hyCheck.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_sell"));
		LinearLayout.LayoutParams lp_hyCheck = new LinearLayout.LayoutParams(-1, -1);
		lp_hyCheck.weight = 1.6f;
		hyCheck.setText("指定合约");
		hyCheck.setGravity(Gravity.CENTER);

		mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		hyCheck.setCompoundDrawables(mCheckDrawable, null, null, null);
		hyCheck.setPadding(nLeftMargin,0,0,0);

		hyCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turning the toggle off clears the contract, re-queries the total and shows
				// holdings. Turning it on only prompts; the contract is chosen later by clicking a
				// debt row.
				if (mbCheck) {
					mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("系统自动顺序还款");
					mszLsh = "";
					mbCheck = false;
					mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
					if (mJyListView != null) {
						mJyListView.swtichHeadPosition("持仓");
					}
				} else {
					mCheckDrawable = myApp.GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("请指定合约");
					mbCheck = true;

					if (mJyListView != null) {
						mJyListView.swtichHeadPosition("负债");
					}
				}
			}
		});

		hyCheck.setTextColor(myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor"));
		hyCheck.setTextSize(myApp.GetTextSize(nTxtSize));

		// Each variant reads three configs: column labels and field ids, with the holdings and
		// debt sections split by "|", and the query-to-tab mapping, which by default pairs 1114
		// with the holdings tab.
		String[] mHeadLabelStr;
		String mStrFuncAndName;
		String[] mHeadLabelFuncStr;
		//在线
		if (mstrRunTag.equals("TM_ZXMQHK")) {
			//列表数据
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXMQHKLABLE","名称/代码,盈亏/比例,持仓/可卖,市值|名称/代码,所需金额,未还利息,未还费用");
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXMQHKQUERY", "1114:3456,持仓:融资负债");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYZXMQHKFIELD","141:140,204:230,200:201,205|141:140,322,5555,5554");
			//获取在线卖券还款的合约默认选中的值
			String	 nCfgZxzdhy = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(),"ZXHKHQZGHY","1,1,1,1");
			// Only the first comma field is read; "1,1,1,1" gives 1, so the toggle is shown.
			String[] nZxzdhy =nCfgZxzdhy.split(",");
			int nXqhqzdhy = Integer.parseInt(nZxzdhy[0]);
			if (nXqhqzdhy==1)
			{
				hyLayout.addView(hyCheck, lp_hyCheck);
			}

		} else {
			//列表数据
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYMQHKHEADER","名称/代码,盈亏/比例,持仓/可卖,市值|名称/代码,未还金额,未还利息,未还费用");
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYMQHKQUERY", "1114:3246,持仓:融资负债");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"XYMQHKFUNC","141:140,204:230,200:201,205|141:140,5539,5555,5554");

			// Outside online mode the toggle is shown unless MQHKZDHY is nonzero.
			if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHKZDHY", 0) == 0) {
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}

		// Always added, so the repayment mode is visible even when the toggle is hidden.
		mHyTxt = new tdxTextView(mContext, 1);
		mHyTxt.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_sell"));
		LinearLayout.LayoutParams lp_hyTxt = new LinearLayout.LayoutParams(-1, -1);
		lp_hyTxt.weight = 1f;
		mHyTxt.setText("系统自动顺序还款");
		mHyTxt.setTextSize(nTxtSize);
		mHyTxt.setId(HKHY);
		hyLayout.addView(mHyTxt, lp_hyTxt);
		layoutLeft.addView(hyLayout, LP_childlayout);

		//还款标的
		mHkbdCtrl = new tdxShzqHyxxCtrl(mContext, 1, 0);
		// Placeholder code and name; they are replaced only when both values are already known.
		mHkbdCtrl.SetLabelTxt(0, "证券代码");
		mHkbdCtrl.SetTxt(0, "证券名称");
		mHkbdCtrl.setRowBackground(myApp.GetResDrawable("adjusteditbox_sell"), 0);
		layoutLeft.addView(mHkbdCtrl.GetShowView(), LP_childlayout);
		mHkbdCtrl.GetShowView().setId(GPMC);
		if(!TextUtils.isEmpty(mStrZqdm) && !TextUtils.isEmpty(mStrZqmc))
		{
			mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
			mHkbdCtrl.SetTxt(0, mStrZqmc);
		}

		//报价方式
		mBjfs = new tdxZdyTextView(mContext);
		mBjfs.setId(BJFS);
		mBjfs.setTextSize(nTxtSize);
		mBjfs.setText(mTdxBjfs.mstrBjfsDes);
		mBjfs.setTextColor(myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor"));
		mBjfs.SetCommBoxBkg("commbox_sell", "commbox_sell");
		// Clicks go to the controller, which presumably offers the method list; the reply reaches
		// SetTdxBjfs.
		mBjfs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mV2JyXyMqhkCtroller!=null)
				{
					mV2JyXyMqhkCtroller.onViewClick(v);
				}
			}
		});
		// Text alignment value passed through as given.
		mBjfs.setTextAlign(4352);
		layoutLeft.addView(mBjfs, LP_childlayout);

		//委托价格
		tdxLabel LabelMrjg = new tdxLabel(context, this);
		LabelMrjg.setId(UIJYXYMQHKVIEW_TXTMRJG);
		LabelMrjg.setLabelWidth(0);

		// Content changes of this editor arrive in onNotify under its field id, which lets the
		// estimate be recomputed.
		mEditMrjg = new tdxAdjustEdit(context, this,mHandler);
		mEditMrjg.setId(UIJYXYMQHKVIEW_EDITMRJG);
		mEditMrjg.setTextSize(nTxtSize);
		mEditMrjg.SetAdjustType(2);
		mEditMrjg.SetTdxType(3);
		mEditMrjg.setGravity(Gravity.CENTER);
		mEditMrjg.setHint("卖出价");

		mEditMrjg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
		mEditMrjg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
		mEditMrjg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		LabelMrjg.SetLabelView(mEditMrjg.GetLayoutView());
		layoutLeft.addView(LabelMrjg.GetLabelView(), LP_childlayout);

		// 涨幅信息块
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,false);
		LinearLayout.LayoutParams LP_GpInfo2 = new LinearLayout.LayoutParams(myApp.GetWidth() * 2 / 3, nCtrlHeight / 2);
		LP_GpInfo2.setMargins(nLeftMargin, nTopMargin, 0, 0);
		layoutLeft.addView(mJyWtGgInfo2.GetShowView(), LP_GpInfo2);
		// 委托数量
		tdxLabel mLabelWtsl = new tdxLabel(context, this);
		mLabelWtsl.setId(UIJYXYMQHKVIEW_TXTWTSL);
		mLabelWtsl.setLabelWidth(0);

		mEditWtsl = new tdxAdjustEdit(context, this,mHandler);
		mEditWtsl.setId(UIJYXYMQHKVIEW_EDITWTSL);
		mEditWtsl.setTextSize(nTxtSize);
		mEditWtsl.SetTdxType(1);
		mEditWtsl.setHint("卖出量");
		// Keyboard type 5 is used for quantity entry; the step is set later by the mqhk1124 reply.
		mEditWtsl.SetCurShowKeyBoardType(5);
		mEditWtsl.setGravity(Gravity.CENTER);

		mEditWtsl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
		mEditWtsl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
		mEditWtsl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
		mLabelWtsl.SetLabelView(mEditWtsl.GetLayoutView());
		layoutLeft.addView(mLabelWtsl.GetLabelView(), LP_childlayout);



		//可卖
		LinearLayout layoutKmYg = new LinearLayout(mContext);
		// One row holds three parts: sellable count, the estimate (hidden when XYYGHKYC is
		// nonzero) and the debt total.
		layoutKmYg.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_kmyg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,(int)(30*myApp.GetVRate()));
		lp_kmyg.setMargins((int)(15*myApp.GetHRate()),(int) (8*myApp.GetVRate()),(int)(15*myApp.GetHRate()),0);

		LinearLayout kmLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_khlayout = new LinearLayout.LayoutParams(-1, nCtrlHeight / 2);
		lp_khlayout.weight = 1f;
		kmLayout.setOrientation(LinearLayout.HORIZONTAL);

		tdxTextView kmLabel = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_kmlabel = new LinearLayout.LayoutParams(-2, -1);
		kmLabel.setText("可 卖");
		kmLabel.SetPadding(0, 0, (int) (2 * myApp.GetHRate()), 0);
		kmLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		kmLabel.setTextSize(myApp.GetNormalSize() * 0.65f);
		kmLayout.addView(kmLabel, lp_kmlabel);

		mEditKm = new tdxTextView(mContext, 1);
		mEditKm.setTextSize(myApp.GetNormalSize() * 0.6f);
		mEditKm.SetPadding(0, 0, 0, 0);
		mEditKm.setTextColor(Color.rgb(0x40, 0x76, 0xb8));
		mEditKm.setGravity(Gravity.CENTER_VERTICAL);
		kmLayout.addView(mEditKm);
		layoutKmYg.addView(kmLayout, lp_khlayout);
		layoutTop.addView(layoutLeft, LP_left);


		//层高
		int pkHeight =  (nCtrlHeight * 5+nTopMargin*7+nCtrlHeight/2+(int)(30*myApp.GetHRate()));
		//层宽
		int pkWidth = myApp.GetWidth() -(int)(325*myApp.GetHRate()) - (int)(10*myApp.GetHRate());
		// Panel height example at rates of 1: 45×5 + 8×7 + 22 + 30 = 333 px; its width is the
		// screen width minus the 325 px column and a 10 px margin.
		LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(pkWidth, pkHeight);
		LP_xxpk.rightMargin = (int)(10*myApp.GetHRate());
		layoutTop.addView(InitXxpkView(pkWidth,pkHeight), LP_xxpk);
		layoutScroll.addView(layoutTop);
		// Called after the panel is attached.
		InitGuideView();

		//预估金额
		LinearLayout.LayoutParams lp_yg = new LinearLayout.LayoutParams(-1, -1);
		lp_yg.weight = 1f;
		tdxLabel LabelHkje = new tdxLabel(context, this);
		LabelHkje.setId(UIJYXYMQHKVIEW_HKJE);
		LabelHkje.SetLabelText("预估");
		LabelHkje.setLabelWidth((int) (50 * myApp.GetHRate()));
		LabelHkje.setTextSize(myApp.GetNormalSize() * 0.65f);
		LabelHkje.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));

		mTxtHkje = new tdxTextView(context, 1);
		mTxtHkje.setId(UIJYXYMQHKVIEW_EDITYHJE);
		mTxtHkje.setText("");
		mTxtHkje.setTextSize(myApp.GetNormalSize() * 0.6f);
		mTxtHkje.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		LabelHkje.setViewWidth((int) (100 * myApp.GetHRate()));
		LabelHkje.SetLabelView(mTxtHkje);
		// The estimate label is created either way, but it is added to the row only when this
		// config is 0.
		if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYYGHKYC", 0) == 0) {
			layoutKmYg.addView(LabelHkje.GetLabelView(), lp_yg);
		}

		//负债
		LinearLayout yhLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_yhlayout = new LinearLayout.LayoutParams(-1, nCtrlHeight / 2);
		lp_yhlayout.weight = 1f;
		yhLayout.setOrientation(LinearLayout.HORIZONTAL);

		mYhLabel = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_yhlabel = new LinearLayout.LayoutParams(-2, -1);
		mYhLabel.setText(mCfgYhLabelStr);
		mYhLabel.SetPadding(0, 0, (int) (2 * myApp.GetHRate()), 0);
		mYhLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mYhLabel.setTextSize(myApp.GetNormalSize() * 0.65f);
		yhLayout.addView(mYhLabel, lp_yhlabel);

		mYhjeTxt = new tdxTextView(mContext, 1);
		mYhjeTxt.SetPadding(0, 0, 0, 0);
		mYhjeTxt.setTextSize(myApp.GetNormalSize() * 0.6f);
		mYhjeTxt.setTextColor(Color.rgb(0x40, 0x76, 0xb8));
		mYhjeTxt.setGravity(Gravity.CENTER_VERTICAL);
		yhLayout.addView(mYhjeTxt);
		layoutKmYg.addView(yhLayout, lp_yhlayout);
		layoutLeft.addView(layoutKmYg, lp_kmyg);



		//按钮
		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(-1, nCtrlHeight);
		// Full-width button with side margins on both sides.
		LP_btn.setMargins(nLeftMargin, nTopMargin, nLeftMargin, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A second tap while an order is pending only shows a warning toast.
				if (!mbLockJy) {
					ProcessBtnOk(mEditWtsl.getText().toString());
				} else {
					ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
				}
			}
		});
		mBtnOkBig.setText(mstrBtnTxt);
		mBtnOkBig.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		layoutScroll.addView(mBtnOkBig, LP_btn);

		LinearLayout.LayoutParams LP_NOTICE = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		LP_NOTICE.setMargins(nLeftMargin,(int) (3*myApp.GetVRate()), 0, 0);

		tdxTextView mTxtNotice = new tdxTextView(context, 0);
		mTxtNotice.setId(UIJYXYMQHKVIEW_TXTNOTICE);
		mTxtNotice.setText(NOTICE_STRING);
		mTxtNotice.setTextSize(myApp.GetNormalSize() * 0.7f);
		mTxtNotice.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		// Both notices depend on the same config, so they show or hide together.
		if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYMQHKTSYC", 0) == 0) {
			layoutScroll.addView(mTxtNotice, LP_NOTICE);
		}

		LinearLayout.LayoutParams LP_NOTICE1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int nAddLeftMargin =(int)(32*myApp.GetHRate());
		LP_NOTICE1.setMargins(nLeftMargin+nAddLeftMargin,(int) (3*myApp.GetVRate()), 0, 0);
		tdxTextView mTxtNotice1 = new tdxTextView(context, 0);
		mTxtNotice1.setId(UIJYXYMQHKVIEW_TXTNOTICE);
		mTxtNotice1.setText(NOTICE_STRING1);
		mTxtNotice1.setTextSize(myApp.GetNormalSize() * 0.7f);
		mTxtNotice1.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYMQHKTSYC", 0) == 0) {
			layoutScroll.addView(mTxtNotice1, LP_NOTICE1);
		}



		//持仓/负债列表

		LinearLayout.LayoutParams LP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// The list takes the rest of the container below the notices.
		LP_list.topMargin = (int)(16*myApp.GetVRate());


		// The labels and query mapping must be set before InitView so that the list builds its
		// columns and requests from them.
		mJyListView = new UITdxXyJyListView(mContext);
		mJyListView.setLabelFuncAndNameArr(mHeadLabelStr,mHeadLabelFuncStr);
		mJyListView.setFuncStrAndNames(mStrFuncAndName);
		mJyListView.InitView(mHandler, context);
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {

			@Override
			public void onListItemClick(int queryFunc, int position) {
				// An empty payload is never stored (see getListData), so this only skips clicks
				// before any data has arrived.
				if (mDataMapList.size() == 0)
					return;
				// Holding row: fields 140 and 141 give code and name. Field 201 gives the sellable
				// count only in mode -1. A quote request follows, and 125/123 replace the account
				// fields only when present.
				if (queryFunc == 1114) {
					mStrZqdm = mDataMapList.get(position).get(140);
					mStrZqmc = mDataMapList.get(position).get(141);
					String strKmsl = mDataMapList.get(position).get(201);
					if (!TextUtils.isEmpty(strKmsl) && mCfgKmslQryFunc == -1) {
						double dKmsl = Double.parseDouble(strKmsl);
						mKmsl = (int) dKmsl;
					}
					mV2JyXyMqhkCtroller.ReqGghq102(mStrZqdm);
					mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
					mHkbdCtrl.SetTxt(0, mStrZqmc);
					// Empty account fields keep their previous values instead of being blanked.
					String strZhlb = mDataMapList.get(position).get(125);
					if (!TextUtils.isEmpty(strZhlb)) {
						mStrZhlb = strZhlb;
					}
					String strGddm = mDataMapList.get(position).get(123);
					if (!TextUtils.isEmpty(strGddm)) {
						mStrGddm = strGddm;
					}

				} else {
					// Debt row clicks do nothing while the toggle is off.
					if (mbCheck) {
						String szHybh = mDataMapList.get(position).get(mCfgHybhFunc);
						mStrWtrq = mDataMapList.get(position).get(142);
						// With MQHKHYFZ on, the label shows the contract's own sum from getWhje;
						// in online mode field 322 replaces that sum.
						if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHKHYFZ", 0) == 1) {//合约负债取配置字段之和
							String szFzje = getWhje(mDataMapList.get(position));
							if (mstrRunTag.equals("TM_ZXMQHK"))//在线卖券还款
							{
								szFzje = mDataMapList.get(position).get(322);
							}
							mYhLabel.setText("负债");
							mYhjeTxt.setText(szFzje + "元");
						}
						mszLsh = szHybh;
						// Numbers longer than 12 characters are ellipsized in the middle so both
						// ends stay readable.
						if (szHybh != null && szHybh.length() > 12) {
							mHyTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
						}
						mHyTxt.setText(szHybh);

					}
				}
			}
		});
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {

			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataMapList, int QryFunc) {
				// An empty result keeps the previous list, so stale rows stay clickable.
				if (dataMapList.size()==0)
				{
					return;
				}
				mDataMapList = dataMapList;
				// Refreshes mKmsl for the selected code from a new holdings payload, so a later
				// "all" fill uses the current count.
				if (QryFunc == 1114) {
					for (int i = 0; i < mDataMapList.size(); i++) {
						String szZqdm = mDataMapList.get(i).get(140);
						String szKmsl = mDataMapList.get(i).get(201);
						//如果配置了从1124查询可卖,就不去执行了
						if (mCfgKmslQryFunc != -1) {
							// In any mode other than -1 the count comes from mqhk1124, so the scan
							// stops before reading any row.
							break;
						}
						// If several rows share the code, the last one sets mKmsl.
						if (mStrZqdm.equals(szZqdm) && !TextUtils.isEmpty(szKmsl)) {
							mKmsl = (int) Double.parseDouble(szKmsl);
						}
					}
				}
			}
		});

		layoutScroll.addView(mJyListView.GetShowView(), LP_list);
		layoutScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetMiscColor("BackColor"));
		mJyMainView.addView(layoutScroll, lp_scroll);
	}
	
	/**
	 * The list is torn down after the base view exits.
	 */
	@Override
	public void ExitView(){
		super.ExitView();
		if (mJyListView != null) {
			mJyListView.ExitView();
		}
	}
	
	/**
	 * Each quote refresh reloads both the list and the debt total.
	 */
	@Override
	public void onHqRefresh(){
		super.onHqRefresh();
		if(mJyListView!=null){
			mJyListView.onHqRefresh();
		}
		if (mV2JyXyMqhkCtroller!=null) {
			mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
		}

	}
	

	/**
	 * Must run before InitView for the bundle code to trigger the quote request there. A web
	 * launch passes "code,name" in param2; fewer than two parts leaves the selection unchanged.
	 */
	@Override
	public void setBundleData(Bundle data){
		super.setBundleData(data);
		if (data != null) {
			String mstrWebParam = data.getString("param2");
			String strName = data.getString("name");
			if (!TextUtils.isEmpty(strName)) {
				mPhoneTobBarTxt = strName;
			}
			boolean isFromWeb = data.getBoolean("fromweb");
			if (isFromWeb && !TextUtils.isEmpty(mstrWebParam)) {
				String[] gpInfoArr = mstrWebParam.split(",");
				if (gpInfoArr.length >= 2) {
					mStrZqdm = gpInfoArr[0];
					mStrZqmc = gpInfoArr[1];
				}
			}

		}

		// The menu item's title and run tag override the defaults; the run tag decides online mode
		// and is sent with each request.
		if(mTdxBaseItemInfo !=null){
			mstrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}

	/**
	 * Checks in order: controller present, code selected, price non-empty, quantity non-empty,
	 * contract chosen when the toggle is on, and at most one decimal point. Only then does it open
	 * the confirm dialog with getSzCont's text.
	 */
	private void ProcessBtnOk(String kml) {
		if (mV2JyXyMqhkCtroller==null){
			return;
		}

		if (mStrZqdm.length() == 0) {
			ToastTs("请选择股票代码");
			return;
		}

		String szProce = mEditMrjg.getText().toString().trim();
		if (szProce.length() == 0) {
			ToastTs("请输入价格");
			return;
		}

		// Missing quantity uses a message box rather than a toast; the other checks use toasts.
		if (kml.length() == 0) {
			tdxMessageBox(8192, "提示", "请输入委托数量", "确定", null);
			return;
		}
		// With the toggle on, an empty mszLsh means no debt row has been clicked yet.
		if(mbCheck ){
			if(TextUtils.isEmpty(mszLsh)) {
				ToastTs("您还没有指定合约");
				return;
			}
		}
		//价格中不能出现多个小数点
		String szHkje = mEditMrjg.getText().toString().trim();
		// "1.2.3" has its first dot at index 1 and its last at 3, so it is rejected; "12" gives -1
		// for both and passes.
		int nFirstIndex = szHkje.indexOf(".");
		int nLastIndex = szHkje.lastIndexOf(".");
		if (nFirstIndex != nLastIndex) {
			ToastTs("请输入正确的价格");
			return;
		}

		// Only the price is checked for format here; the quantity is reformatted by getWtsl in
		// OnWtjy.
		String szCont = getSzCont();
		ShowViewEditDialog("提示", szCont, "取消", "确定");
	}

	/**
	 * Builds the confirm text from the current fields; setGdStrInfo calls it again so the dialog
	 * shows a newly chosen account.
	 */
	private String getSzCont()
	{
		String hkhy = "";
		if (mbCheck) {
			hkhy = "合约编号：" + mszLsh + "\r\n";
		} else {
			hkhy = "还款方式：系统自动顺序还款 \r\n";
		}
		// 设置股东信息
		String szGdxx = "";
		// With no current user the account line is left blank.
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theV2JyUserInfo != null) {
			szGdxx = theV2JyUserInfo.mGdInfo.GetGdxx();
		}
		String szCont = "请确认以下信息:\r\n\r\n" +  "操作类别：" + mstrBtnTxt + "\r\n" +
				"股票代码：" + mStrZqdm +
				"\r\n" + "股票名称：" + mStrZqmc + "\r\n" +
				"股票价格：" + mEditMrjg.getText().toString() + "\r\n" +
				"委托数量：" + mEditWtsl.getText().toString().trim() + "  股" + "\r\n" +
				hkhy +
				"股东代码：" + szGdxx +
				"\r\n\r\n(如果股东代码错误，请选择正确的股东)";

		return szCont;
	}

	/**
	 * Returns this view's values by key so other code can read the order being built.
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType) {
		switch (nInfoType) {
		case INFOTYPE_ZQDM:
			return mStrZqdm;
		case INFOTYPE_GDDM:
			return mStrGddm;
		// In market mode this returns the literal text "市价委托", not a number.
		case INFOTYPE_WTJG:
			String szWtjg=mEditMrjg.getText().toString().trim();
			return szWtjg;
		case INFOTYPE_LSH:
			return mszLsh;
		case INFOTYPE_WTRQ:
			return mStrWtrq;
		case INFOTYPE_ZHLB:
			return mStrZhlb;
		default:
			return super.GetJavaViewInfo(nInfoType);
		}
	}
	
	/**
	 * Dispatches controller replies by flag. Only the mqhk1124 error path and the sccx_102 path
	 * with empty JSON return early; every other path ends in the superclass call.
	 */
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		// The received-order flag releases the lock and closes the progress dialog that OnWtjy
		// opened.
		if (strType.equalsIgnoreCase("FLAG_RECEWT")) {
			mbLockJy = false;
			DismissJywtDialog();
		}
		// 卖券还款
		if (strType.equalsIgnoreCase(FLAG_MQHK202)) {

			// Empty field 149 is read as success, and field 146 is shown as the contract number;
			// otherwise field 149's text is shown as it is.
			String retInfo = theJIXComm.GetItemValueFromID(149);
			if (retInfo == null || retInfo.length() == 0) {
				tdxMessageBox(DLG_WTCG, "提示", "还款操作委托已提交,合同号是"+theJIXComm.GetItemValueFromID(146), "确定", null);


			}else
			{
				tdxMessageBox(DLG_WTCG, "提示", retInfo, "确定", null);
			}

			// After either outcome the inputs are cleared and the list is reloaded.
			CleanViewData();
			//查询持仓负债
			if (mJyListView != null) {
				mJyListView.sendRequest();
			}

		}else if (strType.equals("sccx_102")) {
			// Quote reply: only the first row is read, and nScflag from field 100 drives the
			// method list, the price limits and the account fallback.
			theJIXComm.MoveToFirst();
			int nScflag = theJIXComm.GetItemLongValueFromID(100);
			String strZqdm = theJIXComm.GetItemValueFromID(140);
			String strZqmc = theJIXComm.GetItemValueFromID(141);
			// An empty value here triggers the account fallback further down.
			mStrGddm = theJIXComm.GetItemValueFromID(123);
			SendCallBackMsg(strZqdm, strZqmc, "" + nScflag);
			// The method list is reset to entry 0 for this code, and the view's selector and price
			// state follow it.
			mV2JyXyMqhkCtroller.SetListCurABBjfs(nScflag);
			mV2JyXyMqhkCtroller.SetTdxBjfs(0);
			SetTdxBjfs(mV2JyXyMqhkCtroller.GetCurTdxBjfs());

			// Empty JSON means the code info could not be loaded. The view toasts, still asks for
			// the sellable count in mode 1124, and returns 0 without reaching the superclass.
			String szJsonParam = mV2JyXyMqhkCtroller.GetScinfo2(strZqmc, strZqdm, nScflag);
			if (szJsonParam.length() <= 0) {
				ToastTs("股票信息查询失败!");

				if(mCfgKmslQryFunc==1124 && mV2JyXyMqhkCtroller !=null) {
					mV2JyXyMqhkCtroller.ReqMqhk1124();
				}

				return 0;
			}


			mScInfo2.LoadScInfo2(szJsonParam);
			// In mode -1 the count from the list is only shown now, because the unit comes from
			// mScInfo2.
			if(mCfgKmslQryFunc==-1){
				mEditKm.setText(mKmsl+" "+mScInfo2.mstrJldw);
			}

			// Field 946 is passed as the reference price for the limit and change calculations.
			String strClose = theJIXComm.GetItemValueFromID(946);

			// The fifth argument picks the bound: 1 for the upper limit, 0 for the lower.
			String mszZtjg = mV2JyXyMqhkCtroller.GetTPPrice(strZqmc, strZqdm, nScflag, strClose, 1, mScInfo2.mXs);
			String mszDtjg = mV2JyXyMqhkCtroller.GetTPPrice(strZqmc, strZqdm, nScflag, strClose, 0, mScInfo2.mXs);

			mJyWtGgInfo2.SetDt(mszDtjg);
			mJyWtGgInfo2.SetZt(mszZtjg);


			// The latest price (field 949) feeds the change display, and the price editor's
			// decimals follow mXs.
			mszNowPrice = theJIXComm.GetItemValueFromID(949);
			mJyWtGgInfo2.SetZf(mszNowPrice, strClose, mScInfo2.mXs);

			mEditMrjg.SetFloatWs(mScInfo2.mXs);

			// setMrjg, called at the end of this branch, uses these prices as its fallback
			// sources.
			mStrGpjg = theJIXComm.GetItemValueFromID(910);
			mszZSJ = theJIXComm.GetItemValueFromID(946);
			mStrZhlb = theJIXComm.GetItemValueFromID(125);

			// 如果没有查到股东代码，按账号类别取股东信息
			if (mStrGddm.length() == 0) {
				// Looks up the account by nScflag and makes it current. When the lookup finds
				// nothing, the code and type stay empty.
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (theV2JyUserInfo != null) {
					tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetGdInfoByZhlb(nScflag);
					if (gdInfo != null) {
						theV2JyUserInfo.SetCurGdInfo(gdInfo);
						if (mCommGddm != null) {
							mCommGddm.setText(gdInfo.GetGdxx());
						}
						mStrGddm = gdInfo.mstrGddm;
						mStrZhlb = "" + gdInfo.mGddomain;
					}
				}
			}
			// In mode 1124 the sellable count is requested only after the account fields are
			// settled.
			if (mCfgKmslQryFunc==1124) {
				mV2JyXyMqhkCtroller.ReqMqhk1124();
			}
			// Fills the price last, so mXs and the three price fields are already set.
			setMrjg();
		}

		else if (strType.equals(FLAG_XYMQHK110)) {
			// The debt total is taken from field 201 and shown as 0 when it is empty.
			String szYhje = theJIXComm.GetItemValueFromID(201);
			if (TextUtils.isEmpty(szYhje)) {
				szYhje = "0";
			}
			// Restores the configured label, undoing any "负债" relabel from a contract click.
			mYhLabel.setText(mCfgYhLabelStr);
			mYhjeTxt.setText(szYhje + " 元");

			//无负债直接提示不需要还款
			if(mCfgHKScroll == 1) {
				// Parse errors are ignored, so a non-numeric total shows no prompt.
				try{
					double dFz = Double.parseDouble(szYhje);
					if(dFz==0)
						tdxMessageBox("不存在融资负债合约，无需还款");
				}catch(Exception e){

				}

			}

		}else if (strType.equals("mqhk1124")) {
			// A reply that carries field 149 text shows that text and returns -1 without
			// reaching the superclass. The sellable count is left unchanged.
			String szRetInfo = theJIXComm.GetItemValueFromID(149);
			if (!TextUtils.isEmpty(szRetInfo)) {
				ToastTs(szRetInfo);
				return -1;
			}

			// Field 211 is the sellable count; empty becomes 0.
			String szZdkm = theJIXComm.GetItemValueFromID(211);
			if (TextUtils.isEmpty(szZdkm)) {
				szZdkm = "0";
			}

			// The quantity step follows mScInfo2.mGzbz, 10 or 100, which keeps the spinner in line
			// with setWtsl.
			if (mScInfo2.mGzbz != -1)
			{
				mEditWtsl.SetIntStep(10);
			}
			else
			{
				mEditWtsl.SetIntStep(100);
			}

			// Fractions are truncated, so "1500.0" gives 1500.
			mKmsl = (int) Double.parseDouble(szZdkm);
			mEditKm.setText(szZdkm+" "+mScInfo2.mstrJldw);
		}
		return super.SetViewInfo(strType,theJIXComm);
	}

	/**
	 * Tries the three prices in order and takes the first that parses to nonzero; if none does,
	 * the editor shows "0.00".
	 */
	private void setMrjg() {
		boolean isJgset = false;
		if (mStrGpjg != null && !mStrGpjg.isEmpty()) {
			isJgset = setGpjg(mStrGpjg);
		}

		if (!isJgset) {
			if (mszNowPrice != null && !mszNowPrice.isEmpty()) {
				isJgset = setGpjg(mszNowPrice);
			}
		}

		if (!isJgset) {
			if (mszZSJ != null && !mszZSJ.isEmpty()) {
				isJgset = setGpjg(mszZSJ);
			}
		}
		if (!isJgset) {
			mEditMrjg.setText("0.00");
		}
	}

	/**
	 * Returns true only for a nonzero parse; an unparsable string counts as 0 and is rejected.
	 */
	private boolean setGpjg(String szGpjg) {
		boolean z = false;
		double dGpjg = 0;
		try {
			dGpjg = Double.parseDouble(szGpjg);
		} catch (Exception e) {

		}
		// With mXs = 2, "10.5" becomes "10.50"; the format is built before the zero check but used
		// only when the price is nonzero.
		String strJG = String.format("%1." + mScInfo2.mXs + "f", dGpjg);
		if (dGpjg != 0) {
			mEditMrjg.setText(strJG);
			z = true;
		}
		return z;
	}
	
	/**
	 * Handles the price push, dialog results, editor changes and the quantity shortcut buttons,
	 * then always passes the message on to the superclass.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {

		case SET_WTJG:    //委托价格

			// Takes the value only when there are exactly two params and the first has type 3.
			if (param.getParamNum() == 2
					&& param.getParamTypeByNo(0) == 3) {
				String strCont = param.getParamByNo(0);
				if (strCont != null) {
					mEditMrjg.setText(strCont);
				}
			}
			break;
		case 1342177283:    //对话框返回
			// The dialog id and the button flag come as the first two params, as decimal strings.
			if (param != null) {
				int DialogId = Integer.parseInt(param.getParamByNo(0));
				int DoFlag = Integer.parseInt(param.getParamByNo(1));
				// DoFlag 1 means the dialog was confirmed. SET_WTJG places the order. DLG_WTCG is
				// the result box, and confirming it re-queries the debt total.
				if (DoFlag == 1) {
					switch (DialogId) {
					case SET_WTJG:
						OnWtjy();

						break;
					case DLG_WTCG://委托
						if (mV2JyXyMqhkCtroller!=null) {
							mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
						}
						break;
					default:
						break;
					}
				}
			}
			break;
		// Editor content change: param 0 is the field id, param 1 is the new text.
		case 1342177295: {    //输入框内容变化
			if (param.getParamNum() == 2
					&& param.getParamTypeByNo(0) == 0
					&& param.getParamTypeByNo(1) == 3) {
				int nId = Integer.parseInt(param.getParamByNo(0));
				String szData = param.getParamByNo(1);
				// Estimate example: quantity "500" and price "10.25" give 5125.00. If either fails
				// to parse, for example the market-mode text, the estimate goes blank.
				if (nId == UIJYXYMQHKVIEW_EDITWTSL && mTxtHkje != null) {

					try {
						//预估金额
						int nWtsl = Integer.parseInt(szData);
						String szWtje = mEditMrjg.getText().toString().trim();
						double dWtje = Double.parseDouble(szWtje);
						double dYgje = nWtsl * dWtje;
						String szYgje = String.format("%.2f", dYgje);
						mTxtHkje.setText(szYgje);
					} catch (Exception e) {
						mTxtHkje.setText("");
					}

				} else if (nId == UIJYXYMQHKVIEW_EDITMRJG && mTxtHkje != null) {
					try {
						//预估金额
						double dWtje = Double.parseDouble(szData);
						String szWtsl = mEditWtsl.getText().toString().trim();
						int nWtsl = Integer.parseInt(szWtsl);
						double dYgje = nWtsl * dWtje;
						String szYgje = String.format("%.2f", dYgje);
						mTxtHkje.setText(szYgje);
					} catch (Exception e) {
						mTxtHkje.setText("");
					}
				}

			}
			break;
		}
		// Fills the quantity with the full sellable count, not rounded to a step.
		case 1342177433:{    //全部可卖
			if (mEditWtsl!=null){
				// Fraction buttons for 1/2, 1/3 and 1/4 go through setWtsl.
				mEditWtsl.setText(""+mKmsl);
			}
			break;
		}
		case 1342177434:{    //1/2
			setWtsl(2);
			break;
		}
		case 1342177435:{    //1/3
			setWtsl(3);
			break;
		}
		case 1342177436:{    //1/4
			setWtsl(4);
			break;
		}
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	/**
	 * Rounds down to whole steps of the current quantity step. With mKmsl 1234, step 100 and n =
	 * 2: 1234/100 = 12, 12/2 = 6, giving 600. With step 10 the result is 610. A count below one
	 * step gives 0.
	 */
	private void setWtsl(int n) {
		int step = 100;
		if (mScInfo2.mGzbz != -1) {
			step = 10;
		}
		int tmpKmsl = mKmsl / step / n;
		if (mEditWtsl != null) {
			mEditWtsl.setText("" + tmpKmsl * step);
		}

	}
	
	/**
	 * Called when the confirm dialog is accepted. It sets the lock before sending the 202 request,
	 * and the quantity goes out as formatted by getWtsl.
	 */
	@Override
	public  void OnWtjy(){
		if (!mbLockJy) {
			String wtsl = getWtsl(mScInfo2, mEditWtsl.getText().toString().trim());
			mbLockJy = true;
			ShowJywtDialog();
			mV2JyXyMqhkCtroller.ReqXyMqhk_202(wtsl, mStrZqdm, mstrRunTag);
		}
	}
	
	/**
	 * Reports whether a named contract is in use.
	 */
	boolean IsHyLx(){
		return mbCheck;
	}
	
	/**
	 * Sets the price editor, then lets the superclass do its own handling.
	 */
	@Override
	public void setWtjg(String nWtjg){
		if(mEditMrjg != null){
			mEditMrjg.setText(nWtjg);
		}
		super.setWtjg(nWtjg);
	}
	
	/**
	 * A null method is ignored. A nonzero method number hides the keyboard, replaces the price
	 * with market text and disables editing. Method 0 enables editing again and refills the price
	 * through setMrjg.
	 */
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs curTdxBjfs){
		if(curTdxBjfs != null){
			mTdxBjfs = curTdxBjfs;
			mBjfs.setText(mTdxBjfs.mstrBjfsDes);
			
			//如果报价方式编号非0,则显示委托价格为"市价委托"
			if(mTdxBjfs.mBjfsNo != 0){
				mEditMrjg.setText("市价委托");
				if(myApp.GetTdxKeyBoard().IsKeyBoardShow()){
					myApp.GetTdxKeyBoard().HideKey();
				}
				mEditMrjg.setCursorVisible(false);
				mEditMrjg.GetEditText().setEnabled(false);
				mEditMrjg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
			}else{
				mEditMrjg.setCursorVisible(true);
				mEditMrjg.GetEditText().setEnabled(true);
				setMrjg();
				mEditMrjg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
			}
		}
	}
	
	/**
	 * Price picked from the quote panel is copied into the editor only in limit mode, so the
	 * market text is not overwritten.
	 */
	@Override
	protected void SetFromXxpkPrice(String price){
		super.SetFromXxpkPrice(price);
		
		if(mEditMrjg != null && mTdxBjfs.mBjfsNo == 0)
			mEditMrjg.setText(price);
	}
	
	/**
	 * Only the quantity is cleared by default. With GPWTCLEANDATA = 1 the selection, price,
	 * limits, sellable readout and any chosen contract are reset too.
	 */
	@Override
	public void CleanViewData(){
		if (mEditWtsl != null) {
			mEditWtsl.setText("");
		}

		if(myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1){
			super.CleanViewData();
			if (mJyWtGgInfo2 != null) {
				mJyWtGgInfo2.CleanCont();
			}
			if (mEditMrjg != null) {
				mEditMrjg.setText("");
			}
			if (mHkbdCtrl != null) {
				mHkbdCtrl.SetLabelTxt(0, "证券代码");
				mHkbdCtrl.SetTxt(0, "证券名称");
			}
			// With the code empty, ProcessBtnOk refuses to submit until a new row is picked.
			mStrZqdm="";
			mStrZqmc="";
			if (mEditKm != null) {
				mEditKm.setText("0 "+mScInfo2.mstrJldw);
			}
			//合约
			if (mbCheck && mHyTxt != null) {
				// The toggle stays on, so the user must pick a contract again.
				mHyTxt.setText("请指定合约");
				mszLsh="";
			}
		}
	}
	
	/**
	 * The base handling runs first, then the click is forwarded to the controller.
	 */
	@Override
	protected void onViewClick(View v){
		super.onViewClick(v);
		
		if (mV2JyXyMqhkCtroller!=null) {
			mV2JyXyMqhkCtroller.onViewClick(v);
		}
	}
	
	/**
	 * Null or empty text is ignored. A new account code also refreshes the open confirm dialog's
	 * text.
	 */
	void setGdStrInfo(int type, String strCont){
		if(strCont != null && !strCont.isEmpty()){
			switch(type){
			case JAMSG_SETGDDM:
				mStrGddm = strCont;
				SetCont(getSzCont());
				break;
			case JAMSG_SETZHLB:
				mStrZhlb = strCont;
				break;
			default:
				break;
			}
		}
	}

	//合约未还金额合计
	private String getWhje(ArrayMap<Integer,String> dataMap){
		// Sums the configured amount fields of one contract row and returns them with two
		// decimals. For example, "100.5", a blank field and "2.25" give "102.75". Blank,
		// single-space or unparsable values count as 0.
		if (dataMap==null){
			return "0.00";
		}
		// Field list comes from config, with the default 5539,5554,5555; a row missing a field
		// adds 0.
		String szWhjeFunc = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(),"RZFZWHJE","5539,5554,5555");
		String[] whjeArr = szWhjeFunc.split(",");
		if (whjeArr.length==0){
			return "0.00";
		}
		ArrayList<Double> jeList = new ArrayList<>();
		for (int i = 0; i < whjeArr.length; i++) {
			int whjeFunc = Integer.parseInt(whjeArr[i]);
			String szJe = dataMap.get(whjeFunc);
			if (TextUtils.isEmpty(szJe)||szJe.equals(" ")){
				szJe = "0.00";
			}
			double nJe = 0;
			try{
				nJe = Double.parseDouble(szJe);
			}catch(Exception e){

			}
			jeList.add(nJe);
		}

		double sumWhje = 0;
		for(double dJe:jeList){
			sumWhje+=dJe;
		}
		// The pattern always shows two decimals, so a sum of 0 becomes "0.00".
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		String szWhje = decimalFormat.format(sumWhje);
		return szWhje;
	}

	/**
	 * On each activation the debt total is queried again and the list is reloaded.
	 */
	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if (mV2JyXyMqhkCtroller!=null){
			mV2JyXyMqhkCtroller.ReqXyMqhk_110(mstrRunTag);
		}
		if (mJyListView!=null){
			mJyListView.sendRequest();
		}
	}
}
