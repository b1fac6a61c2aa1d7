/*
 * Phone-style order screen for buying securities to repay borrowed ones, built on the shared order
 * base view and driven by a V2JyXyMqhqCtroller that sends requests and feeds replies back through
 * SetViewInfo under string tags. A click on a row in the debt list fills the code and name and
 * requests a quote (reply "sccx_102"), which sets precision, limit prices, the quote mode and the
 * default price. The OK button validates input and shows a confirmation; the order is only sent
 * from OnWtjy, which sets mbLockJy until "FLAG_RECEWT" clears it. mstrRunTag, set in
 * setBundleData, picks between two configurations ("TM_ZXMQHQ" or the normal one) and only affects
 * the layout if it is set before InitView.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the selected code, contract number, buyable quantity and price state in fields shared by
 * the list callbacks, the controller replies and the order path.
 */
public class V2JyXyMqhqView extends V2JyWtBaseView2 {

	/**
	 * View ids built from flag sums (12290 and 12292) for the code/name control and the contract
	 * text.
	 */
	private static final int GPMC = 4096+8192+2;

	private static final int HKHY = 4096+8192+4;

	/**
	 * Reply tags compared against strType in SetViewInfo.
	 */
	private static final String FLAG_XYMQHQ = "mqhq";

	private static final String FLAG_MQHQ202 = "mqhq202";

	/**
	 * View id of the quote-mode picker.
	 */
	private static final int SET_BJFS = 0x2003;

	/**
	 * Ids given to the quantity and price labels and editors built in initPhoneStyle.
	 */
	private static final int UIJYXYMQHQVIEW_TXTWTSL = 0x0b;

	private static final int UIJYXYMQHQVIEW_EDITWTSL = 0x0c;

	private static final int UIJYXYMQHQVIEW_TXTMRJG = 0x07;

	private static final int UIJYXYMQHQVIEW_EDITMRJG = 0x08;

	private static final int UIJYXYMQHQVIEW_WTSLDIALOG = 0x04;

	private static final int UIJYXYMQHQVIEW_BTNCOMMBOX = 0x1B;

	/**
	 * Info types answered by GetJavaViewInfo; unlisted types fall through to the base class.
	 */
	static final int INFOTYPE_GPCODE = 1;
	private static final int INFOTYPE_WTSL = 2;
	private static final int INFOTYPE_WTJG = 3;
	private static final int INFOTYPE_GPNAME = 4;
	private static final int INFOTYPE_WTBH = 6;
	private static final int INFOTYPE_GDDM = 7;
	private static final int INFOTYPE_ZHLB = 8;

	/**
	 * Message ids: the first two are handled by setGdStrInfo, and JAMSG_ZQDMMAX is sent by
	 * ProcessTdxEditMax.
	 */
	static final int JAMSG_SETGDDM = 0x1002;
	static final int JAMSG_SETZHLB = 0x100D;
	static final int JAMSG_ZQDMMAX = 0x1007;

	private tdxAdjustEdit mEditMrjg = null;
	private tdxAdjustEdit mEditWtsl = null;

	/**
	 * Contract number picked from the list while designation is on; empty means none, and
	 * processBtnOk refuses to continue in that state.
	 */
	private String mszLsh = "";

	/**
	 * Set by OnWtjy and cleared by the "FLAG_RECEWT" reply; while true the OK button only shows a
	 * warning and OnWtjy does nothing, so one order is in flight at a time.
	 */
	private boolean mbLockJy = false;
	/**
	 * Shareholder code and account type, taken from reply fields 123 and 125 or from the current
	 * user's shareholder entry.
	 */
	private String mszGddm = "";
	/**
	 * Price from reply field 930, the first candidate tried by setMrjg.
	 */
	private String mStrGpjg = "";


	/**
	 * Assigned in InitView only when the base controller is this subtype, so it can be null.
	 */
	private V2JyXyMqhqCtroller mV2JyXyMqhqCtroller;
	private UITdxXyJyListView mJyListView;

	/**
	 * True while the user designates a specific contract; toggled by the checkbox text view.
	 */
	private boolean mbCheck = false;
	private String mStrZqdm = "";
	private String mStrZqmc = "";
	private String mszZhlb = "";
	/**
	 * Buyable quantity, truncated to an int from field 0xC9 of the "mqhq" reply; basis for the
	 * fill-all and fraction buttons.
	 */
	private int mKmsl;
	/**
	 * Defaults overwritten by setBundleData from the item info title and run tag.
	 */
	private String mstrBtnTxt = "买券还券";
	private String mstrRunTag = "TM_MQHQ";

	private tdxJywtGgInfo2 mJyWtGgInfo2;
	private tdxTextView mKmslTxt;
	private tdxTextView mYhslTxt;
	private String mszZSJ, mszNowPrice;
	private tdxShzqHyxxCtrl mHkbdCtrl;
	private tdxTextView mHyTxt;
	private tdxScinfo2 mScInfo2;

	/**
	 * Field id that holds the contract number in list rows, from config HYBHFUNC (default 759).
	 */
	private int mCfgHybhFunc;
	private tdxBjfsMan.tdxBjfs mTdxBjfs;
	private tdxZdyTextView mBjfs;
	private int mCfgZxMQHQYhsl;  //主席买券还券应还数量的字段号
	private Drawable mCheckDrawable;

	/**
	 * Pixel size of the check icon, 20 scaled by the horizontal rate.
	 */
	private int mDrawableBound;

	/**
	 * Replaced whenever the list delivers a non-null result and indexed by list position in the
	 * row-click handler.
	 */
	private List<ArrayMap<Integer, String>> mDataMapList; // 记录页面数据

	/**
	 * The controller is registered by name here so that InitView can cast it after super.InitView
	 * creates it.
	 */
	public V2JyXyMqhqView(Context context) {
		super(context);
		this.SetJyViewV3Ctroller("V2JyXyMqhqCtroller");
		mScInfo2 = new tdxScinfo2();
		mCfgHybhFunc = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC", 759);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		// Created before the base layout so the row-click handler's size check has an empty list
		// to test before any data arrives.
		mDataMapList = new ArrayList<ArrayMap<Integer, String>>();
		RelativeLayout mRelaView = (RelativeLayout) super
				.InitView(handler, context);

		if (mV2JyViewCtroller instanceof V2JyXyMqhqCtroller) {
			mV2JyXyMqhqCtroller = (V2JyXyMqhqCtroller) mV2JyViewCtroller;
		}
		// Default quote mode, so the picker has a description to show while the layout is built.
		mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		if (myApp.IsPhoneStyle()){
			initPhoneStyle(context);
			// The phone layout replaces the base bottom area, so that view is removed from the
			// root.
			mRelaView.removeView(mLayoutBottom);
		}
		return mRelaView;
	}

	/**
	 * 安卓手机版布局
	 * @param context
	 */
	private void initPhoneStyle(Context context) {
		// Sizes are design pixels scaled by myApp's horizontal and vertical rates, e.g. a control
		// row is 45 times the horizontal rate.
		float nTxtSize = myApp.GetNormalSize() * 0.8f;
		int nCtrlHeight = (int) (45 * myApp.GetHRate());
		mDrawableBound = (int) (20* myApp.GetHRate());

		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);

		LinearLayout layoutTop = new LinearLayout(mContext);
		layoutTop.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout layoutLeft = new LinearLayout(mContext);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP_left = new LinearLayout.LayoutParams(
				(int) (325 * myApp.GetHRate()), LinearLayout.LayoutParams.WRAP_CONTENT);
		int nLeftMargin = (int) (15 * myApp.GetHRate());
		int nTopMargin = (int) (8 * myApp.GetVRate());



		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				(int)(300 * myApp.GetHRate()), nCtrlHeight);
		LP_childlayout.setMargins(nLeftMargin, nTopMargin, 0, 0);

		LinearLayout hyLayout = new LinearLayout(mContext);

		TextView hyCheck = new TextView(mContext);
		hyCheck.setBackgroundDrawable(myApp
				.GetResDrawable("adjusteditbox_buy"));
		LinearLayout.LayoutParams lp_hyCheck = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp_hyCheck.weight = 1.6f;
		hyCheck.setText("指定合约");
		hyCheck.setGravity(Gravity.CENTER);
		// setCompoundDrawables draws the icon with the bounds it already has, so the bounds are
		// set after every reload.
		mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		hyCheck.setCompoundDrawables(mCheckDrawable,null,null,null);
		hyCheck.setPadding(nLeftMargin, 0, 0, 0);
		hyCheck.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Turning designation off clears the chosen contract so the confirmation falls
				// back to automatic order; in "TM_ZXMQHQ" mode the due quantity is requested again
				// because the row value no longer applies.
				if (mbCheck) {
					mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("系统自动顺序还券");
					mszLsh = "";
					mbCheck = false;
					//主席买券 需要 请求一次拥有数量
					if(mstrRunTag.equals("TM_ZXMQHQ")) {
						mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
					}
				} else {
					mCheckDrawable = myApp.GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					// Turning it on selects nothing yet; the contract comes from the next list row
					// click.
					mHyTxt.setText("请指定合约");
					mbCheck = true;
				}
			}
		});
		hyCheck.setTextColor(myApp.GetTdxColorSetV2()
				.GetTradeRepay2Color("ListTxtColor"));
		hyCheck.setTextSize(myApp.GetTextSize(nTxtSize));




		/**
		 * 列表显示的相关内容
		 */
		final String[] mHeadLabelStr;
		String mStrFuncAndName;
		int CfgZxzdhy;
		String[] mHeadLabelFuncStr;

		//主席
		if (mstrRunTag.equals("TM_ZXMQHQ")) {
			mCfgZxMQHQYhsl = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZXMQHQ_YHSL", 10006);
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYZXMQHQLABLE", "名称/代码,合约开数量,未还数量,合约状态");
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXMQHQQUERY", "3458,融券负债");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYZXMQHQFIELD", "141:140,5551,10006,5541");
			String ZXHKHQZGHY = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1");
			// Reads the third comma part, e.g. the default "1,1,1,1" gives 1 and shows the
			// checkbox; the string needs at least three parts.
			CfgZxzdhy = Integer.parseInt(ZXHKHQZGHY.split(",")[2]);
			if (CfgZxzdhy == 1) {
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}
		//普通
		else {
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYMQHQHEADER", "名称/代码,合约开仓数量,未还数量,合约状态");
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYMQHQQUERY", "3234,融券负债");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYMQHQFUNC", "141:140,5551,5538,5541");

			// In normal mode the checkbox appears only when MQHQZDHY is 0 (the default); otherwise
			// mbCheck can never become true.
			int MQHQZDHY = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "MQHQZDHY", 0);
			if(MQHQZDHY == 0){
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}


		//选择后的Txt
		mHyTxt = new tdxTextView(mContext, 1);
		mHyTxt.setBackgroundDrawable(myApp
				.GetResDrawable("adjusteditbox_buy"));
		LinearLayout.LayoutParams lp_hyTxt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp_hyTxt.weight = 1;
		mHyTxt.setText("系统自动顺序还券");
		mHyTxt.setTextSize(nTxtSize);
		mHyTxt.setId(HKHY);
		hyLayout.addView(mHyTxt, lp_hyTxt);
		layoutLeft.addView(hyLayout, LP_childlayout);

		// Placeholder texts stay until a list row click puts the real code and name in.
		mHkbdCtrl = new tdxShzqHyxxCtrl(mContext, 1, 0);
		mHkbdCtrl.SetLabelTxt(0, "证券代码");
		mHkbdCtrl.SetTxt(0, "证券名称");
		mHkbdCtrl.setRowBackground(
				myApp.GetResDrawable("adjusteditbox_buy"), 0);
		layoutLeft.addView(mHkbdCtrl.GetShowView(), LP_childlayout);
		mHkbdCtrl.GetShowView().setId(GPMC);

		mBjfs = new tdxZdyTextView(mContext);
		mBjfs.setId(SET_BJFS);
		mBjfs.setTextSize(nTxtSize);
		mBjfs.setText(mTdxBjfs.mstrBjfsDes);
		mBjfs.setTextColor(myApp.GetTdxColorSetV2()
				.GetTradeRepay2Color("ListTxtColor"));
		mBjfs.SetCommBoxBkg("commbox_buy", "commbox_buy");
		// Uses the same controller path as onViewClick below.
		mBjfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mV2JyXyMqhqCtroller != null) {
					mV2JyXyMqhqCtroller.onViewClick(v);
				}
			}
		});
		mBjfs.setTextAlign(4352);
		layoutLeft.addView(mBjfs, LP_childlayout);

		tdxLabel LabelMrjg = new tdxLabel(context, this);
		LabelMrjg.setId(UIJYXYMQHQVIEW_TXTMRJG);
		LabelMrjg.SetLabelText("买入价格:");
		LabelMrjg.setLabelWidth(0);

		mEditMrjg = new tdxAdjustEdit(context, this, mHandler);
		mEditMrjg.setId(UIJYXYMQHQVIEW_EDITMRJG);
		mEditMrjg.setTextSize(nTxtSize);
		mEditMrjg.setHint("买入价");
		mEditMrjg.SetAdjustType(2);
		mEditMrjg.SetTdxType(3);
		mEditMrjg.setGravity(Gravity.CENTER);
		mEditMrjg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
		mEditMrjg.ResetDownPic("btn_spin_down_buy",
				"btn_spin_down_buy_p");
		mEditMrjg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		LabelMrjg.SetLabelView(mEditMrjg.GetLayoutView());
		layoutLeft.addView(LabelMrjg.GetLabelView(), LP_childlayout);

		// 股票说明
		mJyWtGgInfo2 = new tdxJywtGgInfo2(context,this,false);
		LinearLayout.LayoutParams LP_GpInfo2 = new LinearLayout.LayoutParams(
				(myApp.GetWidth()*2)/3, nCtrlHeight/2);
		LP_GpInfo2.setMargins(nLeftMargin, nTopMargin, 0, 0);
		layoutLeft.addView(mJyWtGgInfo2.GetShowView(), LP_GpInfo2);

		tdxLabel mLabelWtsl = new tdxLabel(context, this);
		mLabelWtsl.setId(UIJYXYMQHQVIEW_TXTWTSL);
		mLabelWtsl.SetLabelText("买入数量:");
		mLabelWtsl.setLabelWidth(0);

		mEditWtsl = new tdxAdjustEdit(context, this, mHandler);
		mEditWtsl.setId(UIJYXYMQHQVIEW_EDITWTSL);
		mEditWtsl.setTextSize(nTxtSize);
		mEditWtsl.SetTdxType(1);
		mEditWtsl.setHint("买入量");
		mEditWtsl.setGravity(Gravity.CENTER);
		mEditWtsl.SetCurShowKeyBoardType(5);
		mEditWtsl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
		mEditWtsl.ResetDownPic("btn_spin_down_buy",
				"btn_spin_down_buy_p");
		mEditWtsl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
		mLabelWtsl.SetLabelView(mEditWtsl.GetLayoutView());
		layoutLeft.addView(mLabelWtsl.GetLabelView(), LP_childlayout);

		// 可买、应还数量
		LinearLayout kmyhLayout = new LinearLayout(mContext);
		kmyhLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_kmyh = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (nCtrlHeight/2));
		lp_kmyh.setMargins(nLeftMargin,nTopMargin,0,0);


		//可买
		LinearLayout kmLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_kmlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (nCtrlHeight/2));
		lp_kmlayout.weight = 1;
		kmLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView kmLabel = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams lp_yhlabel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		kmLabel.setText("可买");
		kmLabel.SetPadding(0, 0, 0, 0);
		kmLabel.setGravity(Gravity.LEFT| Gravity.CENTER);
		kmLabel.setTextSize(myApp.GetNormalSize() * 0.75f );
		kmLayout.addView(kmLabel, lp_yhlabel);

		mKmslTxt = new tdxTextView(mContext,1);
		mKmslTxt.setTextSize(myApp.GetNormalSize() * 0.7f);
		mKmslTxt.setGravity(Gravity.CENTER_VERTICAL);
		kmLayout.addView(mKmslTxt);

		kmyhLayout.addView(kmLayout,lp_kmlayout);

		//应还
		LinearLayout yhLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_yhlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (nCtrlHeight/2));
		lp_yhlayout.weight = 1;
		yhLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView yhLabel = new tdxTextView(mContext,1);
		LinearLayout.LayoutParams lp_khlabel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
		yhLabel.setText("应还");
		yhLabel.SetPadding(0, 0, 0, 0);
		yhLabel.setGravity(Gravity.LEFT| Gravity.CENTER);
		yhLabel.setTextSize(myApp.GetNormalSize() * 0.75f );
		yhLayout.addView(yhLabel,lp_khlabel);

		mYhslTxt = new tdxTextView(mContext,1);
		mYhslTxt.setTextSize(myApp.GetNormalSize() * 0.7f);
		mYhslTxt.setGravity(Gravity.CENTER_VERTICAL);
		yhLayout.addView(mYhslTxt);
		//只有主席买券还券 才显示 应还数量
		if(mstrRunTag.equals("TM_ZXMQHQ")) {
			kmyhLayout.addView(yhLayout, lp_yhlayout);
		}

		layoutLeft.addView(kmyhLayout, lp_kmyh);

		layoutTop.addView(layoutLeft, LP_left);

		// 盘口
		int pkHeight = nCtrlHeight * 5 + nTopMargin * 7 + nCtrlHeight / 2 + ((int) (30 * myApp.GetVRate()));
		int pkWidth = myApp.GetWidth() - (int) (325 * myApp.GetHRate()) - (int) (10 * myApp.GetHRate());
		LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(pkWidth,pkHeight);
		LP_xxpk.rightMargin = (int) (10 * myApp.GetHRate());
		layoutTop.addView(InitXxpkView(pkWidth, pkHeight), LP_xxpk);

		layoutScroll.addView(layoutTop);

		InitGuideView();

		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_btn.setMargins(nLeftMargin,JD_MARGIN_T,nLeftMargin,0);


		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lock stops a second submit while the previous order has not been answered.
				if (!mbLockJy) {
					processBtnOk();
				} else {
					ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
				}
			}
		});
		// The later setTextColor(Color.WHITE) overrides the configured label colour.
		mBtnOkBig.setText(mstrBtnTxt);
		mBtnOkBig.setTextColor(myApp.GetTdxColorSetV2()
				.GetMiscColor("LabelTxtColor"));
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		mBtnOkBig.setTextColor(Color.WHITE);
		layoutScroll.addView(mBtnOkBig, LP_btn);

		LinearLayout.LayoutParams LP_list = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_list.topMargin = (int)(15*myApp.GetVRate());

		mJyListView = new UITdxXyJyListView(mContext);
		mJyListView.setLabelFuncAndNameArr(mHeadLabelStr,mHeadLabelFuncStr);
		mJyListView.setFuncStrAndNames(mStrFuncAndName);
		mJyListView.InitView(mHandler,context);
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
			@Override
			public void onListItemClick(int queryFunc,int position) {
				// Rows are taken by list position from the last delivered data: key 140 is the
				// code and key 141 the name.
				if(mDataMapList.size() != 0){
					mStrZqdm = mDataMapList.get(position).get(140);
					mStrZqmc = mDataMapList.get(position).get(141);
					mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
					mHkbdCtrl.SetTxt(0, mStrZqmc);
					//融券负债 可用数量显示
					if(queryFunc == 3234){
						mYhslTxt.setText(mDataMapList.get(position).get(5538) + " 股");
					}
					// Asks for the security's quote; the reply comes back as "sccx_102" and fills
					// the price and quote mode.
					mV2JyXyMqhqCtroller.ReqGghq102(mStrZqdm);
					if (mbCheck) {
						String szHybh = "";
						// The contract number is read from field 146 for query 3204 and from the
						// configured field otherwise; a null value still clears mszLsh.
						if(queryFunc == 3204){
							szHybh = mDataMapList.get(position).get(146);
						}else{
							szHybh = mDataMapList.get(position).get(mCfgHybhFunc);
						}
						mszLsh = szHybh;
						if (szHybh != null) {
							// Numbers longer than 12 characters are shortened in the middle so
							// both ends stay visible.
							if (szHybh.length() > 12) {
								mHyTxt.setEllipsize(TextUtils.TruncateAt.MIDDLE);
							}
							mHyTxt.setText(szHybh);
						}
						if(mstrRunTag.equals("TM_ZXMQHQ")){
							// Parsed as float then truncated, e.g. "300.00" gives 300; a missing
							// or non-numeric value leaves 0.
							String szYhsl = mDataMapList.get(position).get(mCfgZxMQHQYhsl);
							int nYhsl = 0;
							try {
								nYhsl = (int) Float.parseFloat(szYhsl);
							} catch(Exception e){
							}
							mYhslTxt.setText(nYhsl + " 股");
						}
					}
				}
			}
		});
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataMapList, int qryFunc) {
				// A null delivery keeps the previous rows so positions still resolve.
				if(dataMapList != null){
					mDataMapList = dataMapList;
				}
			}
		});
		layoutScroll.addView(mJyListView.GetShowView(),LP_list);

		LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mJyMainView.addView(layoutScroll, lpScroll);

	}

	/**
	 * Checks in order: a code must be chosen, a price and a quantity entered, and a contract
	 * picked if designation is on. A price with more than one dot is rejected, e.g. "1.2.3" has
	 * its first dot at 1 and its last at 3; no dot gives -1 for both and passes.
	 */
	private void processBtnOk() {
		if (mV2JyXyMqhqCtroller != null) {
			if (mStrZqdm.length() == 0) {
				ToastTs("请选择股票代码");
			} else if (mEditMrjg.getText().toString().trim().length() == 0) {
				ToastTs("请输入价格");
			} else if (mEditWtsl.getText().toString().trim().length() == 0) {
				tdxMessageBox(
						8192,
						"提示",
						"请输入委托数量",
						"确定",
						null);
			} else if(mbCheck){
				if(TextUtils.isEmpty(mszLsh)){
					ToastTs("您还没有指定合约");
				}else{
					/**
					 * 判断价格格式
					 */
					String szHkje = mEditMrjg.getText().toString().trim();
					int nFirstIndex = szHkje.indexOf(".");
					int nLastIndex = szHkje.lastIndexOf(".");
					if (nFirstIndex != nLastIndex) {
						ToastTs("请输入正确的价格");
						return;
					}
					String szCont = getSzCont();
					ShowViewEditDialog("提示", szCont, "取消", "确定");
				}
			}else{
				/**
				 * 判断价格格式
				 */
				String szHkje = mEditMrjg.getText().toString().trim();
				int nFirstIndex = szHkje.indexOf(".");
				int nLastIndex = szHkje.lastIndexOf(".");
				if (nFirstIndex != nLastIndex) {
					ToastTs("请输入正确的价格");
					return;
				}
				String szCont = getSzCont();
				ShowViewEditDialog("提示", szCont, "取消", "确定");
			}
		}
	}

	/**
	 * Besides building the confirmation text, it passes the contract number (or an empty one for
	 * automatic order) to the controller, so it must run before OnWtjy sends the order. The
	 * shareholder line is empty when there is no current user.
	 */
	private String getSzCont() {
		String hkhy;
		if(mbCheck){
			hkhy =  "合约编号：" + mszLsh + "\r\n";
			mV2JyXyMqhqCtroller.setMqhqWtbh(mszLsh);
		}else{
			hkhy = "还款方式：系统自动顺序还券 \r\n";
			mV2JyXyMqhqCtroller.setMqhqWtbh("");
		}
		String szGdxx = "";
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan
				.GetCurJyUserInfo();
		if (theV2JyUserInfo != null){
			szGdxx =  theV2JyUserInfo.mGdInfo.GetGdxx();
		}
		String szCont = "请确认以下信息:\r\n\r\n"
				+ "操作类别：" + mstrBtnTxt + "\r\n"
				+ "股票代码：" + mStrZqdm + "\r\n"
				+ "股票名称：" + mStrZqmc + "\r\n"
				+ "股票价格：" + mEditMrjg.getText().toString() + "\r\n"
				+ "委托数量："
				+ mEditWtsl.getText().toString().trim() + "  股\r\n"
				+ hkhy
				+ "股东代码：" + szGdxx + "\r\n"
				+ "\r\n(如果股东代码错误，请选择正确的股东)";
		return szCont;
	}

	@Override
	public void OnWtjy() {
		if (mV2JyXyMqhqCtroller != null) {
			if (!mbLockJy) {
				String wtsl = getWtsl(mScInfo2, mEditWtsl.getText().toString().trim());
				mbLockJy = true;
				ShowJywtDialog();
				mV2JyXyMqhqCtroller.ReqXyMqhq_202(wtsl,mstrRunTag);
			}
		}
	}


	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		// Order reply received: unlock and close the progress dialog.
		if (strType.equals("FLAG_RECEWT")) {
			mbLockJy = false;
			DismissJywtDialog();
		} else if (strType.equals(FLAG_XYMQHQ)) {
			String strKmsl = theJIXComm.GetItemValueFromID(0xC9);
			if (mScInfo2.mGzbz != -1) {
				// The quantity editor step is 10 when the mGzbz flag is set (not -1), otherwise
				// 100.
				mEditWtsl.SetIntStep(10); // 国债标志有效时步长为10
			} else {
				mEditWtsl.SetIntStep(100); // 委托改成步长为100递增
			}
			// A blank or single-space value shows 0; otherwise e.g. "1500.00" becomes 1500.
			if (!TextUtils.isEmpty(strKmsl) && !strKmsl.equals(" ")) {
				double dKmsl = Double.parseDouble(strKmsl);
				mKmsl = (int) dKmsl;
				mKmslTxt.setText(mKmsl + " " + mScInfo2.mstrJldw);
			} else {
				mKmslTxt.setText("0 " + mScInfo2.mstrJldw);
			}

		} else if (strType.equals("sccx_102")) {
			// Quote reply: field 100 is the market flag, 140/141 the code and name. The quote mode
			// is reset to the first entry and applied without recomputing the price, since setMrjg
			// runs at the end.
			theJIXComm.MoveToFirst();
			int nScflag = theJIXComm.GetItemLongValueFromID(100);
			String strZqdm = theJIXComm.GetItemValueFromID(140);
			String strZqmc = theJIXComm.GetItemValueFromID(141);
			SendCallBackMsg(strZqdm, strZqmc, "" + nScflag);
			mV2JyXyMqhqCtroller.SetListCurABBjfs(nScflag);
			mV2JyXyMqhqCtroller.SetTdxBjfs(0);
			SetTdxBjfs(mV2JyXyMqhqCtroller.GetCurTdxBjfs(), false);

			String szJsonParam = mV2JyXyMqhqCtroller.GetScinfo2(strZqmc,strZqdm,nScflag);
			// If no security info is found the method returns 0 here, skipping the price setup and
			// the base class handling.
			if(szJsonParam.length() <= 0){
				ToastTs("股票信息查询失败!");
				return 0;
			}
			mScInfo2.LoadScInfo2(szJsonParam);
			String strClose = theJIXComm.GetItemValueFromID(946);
			//盘口
			String mszZtjg = mV2JyXyMqhqCtroller.GetTPPrice(strZqmc, strZqdm, nScflag, strClose, 1, mScInfo2.mXs);
			String mszDtjg = mV2JyXyMqhqCtroller.GetTPPrice(strZqmc, strZqdm,nScflag, strClose, 0, mScInfo2.mXs);
			mJyWtGgInfo2.SetDt(mszDtjg);
			mJyWtGgInfo2.SetZt(mszZtjg);

			// 现价、涨跌幅、涨跌部分
			mszNowPrice = theJIXComm.GetItemValueFromID(949);
			mJyWtGgInfo2.SetZf(mszNowPrice, strClose, mScInfo2.mXs);
			mEditMrjg.SetFloatWs(mScInfo2.mXs);

			mStrGpjg = theJIXComm.GetItemValueFromID(930);
			mszZSJ = theJIXComm.GetItemValueFromID(946);

			mszGddm = theJIXComm.GetItemValueFromID(123);
			mszZhlb = theJIXComm.GetItemValueFromID(125);

			// When the reply has no shareholder code, the user's entry for this market becomes
			// current and supplies the code and account type.
			if (mszGddm.length() == 0) {
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan
						.GetCurJyUserInfo();
				if (theV2JyUserInfo != null) {
					tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo
							.GetGdInfoByZhlb(nScflag);
					if (gdInfo != null) {
						theV2JyUserInfo.SetCurGdInfo(gdInfo);

						if (mCommGddm != null)
							mCommGddm.setText(gdInfo.GetGdxx());
						mszGddm = gdInfo.mstrGddm;
						mszZhlb = "" + gdInfo.mGddomain;
					}
				}
			}

			setMrjg();
			//如果到了主席 买券还券界面  请求一次拥有数量
			if(mstrRunTag.equals("TM_ZXMQHQ") && !mbCheck){
				mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
			}

		}else if(strType.equals(FLAG_MQHQ202)){
			// Field 149 carries an error text; when it is empty the order succeeded and field 146
			// gives the contract number.
			String retInfo = theJIXComm.GetItemValueFromID(149);
			if(retInfo == null  || retInfo.length() == 0){
				tdxMessageBox(
						8192,
						"提示",
						"委托已提交,合同号是"+theJIXComm.GetItemValueFromID(146),
						"确定",
						null);
			}
			else{
				tdxMessageBox(
						8192,
						"提示",
						retInfo,
						"确定",
						null);
			}
			// After any order reply the form is cleared and the debt list is re-queried so repaid
			// amounts show.
			CleanViewData();
			//刷新一下列表
			if (mJyListView != null) {
				mJyListView.sendRequest();
			}
			//如果到了主席 买券还券界面  请求一次拥有数量
			if(mstrRunTag.equals("TM_ZXMQHQ")){
				mV2JyXyMqhqCtroller.ReqMqhq_yhsl1124();
			}
		// 应还数量查询返回
		}else if(strType.equals("mqhqyhslcx")){
			// Due-quantity reply; field 370 is shown as is.
			String szYhsl = theJIXComm.GetItemValueFromID(370);
			mYhslTxt.setText(szYhsl + " 股");
		}
		// Every tag reaches the base class here, except the early return on failed security info.
		return super.SetViewInfo(strType, theJIXComm);
	}

	/**
	 * Tries the prices in order: field 930, the current price, then the close. The first one that
	 * parses to non-zero wins, e.g. "0" then "10.5" gives "10.50" at two decimals; if none does,
	 * "0.00" is shown.
	 */
	private void setMrjg() {
		// 设置价格信息
		boolean isJgset = false;
		{
			if (mStrGpjg != null && !mStrGpjg.isEmpty()) {
				isJgset = setGpjg(mStrGpjg);
			}
			if (!isJgset && mszNowPrice != null && !mszNowPrice.isEmpty()) {
				isJgset = setGpjg(mszNowPrice);
			}
			if (!isJgset && mszZSJ != null && !mszZSJ.isEmpty()) {
				isJgset = setGpjg(mszZSJ);
			}
		}
		if (!isJgset)
			mEditMrjg.setText("0.00");
	}

	/**
	 * Formats with the security's decimal count; a parse failure gives 0.0, which is not written,
	 * so the caller tries the next source.
	 */
	private boolean setGpjg(String szGpjg) {
		boolean bRet = false;
		double dGpjg = 0.0;
		try {
			dGpjg = Double.parseDouble(szGpjg);
		} catch (Exception ex) {
		}
		String strJg = String.format("%1." + mScInfo2.mXs + "f", dGpjg);
		if (dGpjg != 0.0) {
			mEditMrjg.setText(strJg);
			bRet = true;
		}
		return bRet;
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			String strName = data.getString("name");
			if (!TextUtils.isEmpty(strName)) {
				mPhoneTobBarTxt = strName;
			}
		}
		if (mTdxBaseItemInfo != null) {
			mstrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}

	@Override
	protected void EnableCtrl() {
		super.EnableCtrl();
		if (mEditMrjg.IsAdjustEditEnable()) {
			mEditMrjg.SetEnableCtrl(true);
		}

	}

	@Override
	protected void ProcessTdxEditMax(int nEditId, String szData) {
		// 编辑框输入达到最大长度时通知
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(nEditId));
		param.setTdxParam(1, 3, szData);
		OnViewNotify(JAMSG_ZQDMMAX, param);
	}

	@Override
	public String GetJavaViewInfo(int nInfoType) {
		String strRet = "";
		switch (nInfoType) {
		case INFOTYPE_GPCODE:
			strRet = mStrZqdm;
			break;
		case INFOTYPE_WTSL:
			strRet = mEditWtsl.getText().toString().trim();
			break;
		case INFOTYPE_WTJG:
			strRet = mEditMrjg.getText().toString().trim();
			break;
		case INFOTYPE_GPNAME:
			strRet = mStrZqmc;
			break;
		case INFOTYPE_WTBH:
			strRet = mszLsh;
			break;
		case INFOTYPE_GDDM:
			strRet = mszGddm;
			break;
		case INFOTYPE_ZHLB:
			strRet = mszZhlb;
			break;
		default:
			strRet = super.GetJavaViewInfo(nInfoType);
			break;
		}
		return strRet;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case 1342177283:
			if (param != null) {
				int DialogId = Integer.parseInt(param.getParamByNo(0));
				int DoFlag = Integer.parseInt(param.getParamByNo(1));
				if (DoFlag == 1) {
					switch (DialogId) {
					case 8194:
						OnWtjy();
						break;
					}
				}
			}

			break;
		case 1342177409:
			myApp.GetTdxKeyBoard().HideKey();
			break;
		case 1342177419:
			if(mV2JyXyMqhqCtroller != null  && mEditMrjg != null && !TextUtils.isEmpty(mEditMrjg.getText())){
				String szId = param.getParamByNo(0);
				if(szId.equals("8")){
					//点击时 委托界面也需要 实时请求价格
					mV2JyXyMqhqCtroller.ReqXyMqhq_110(mstrRunTag);
				}
			}

			break;
		case 1342177433:
			if (mEditWtsl != null) {
				mEditWtsl.setText("" + mKmsl);
			}
			break;
		case 1342177434:
			setWtsl(2);
			break;
		case 1342177435:
			setWtsl(3);
			break;
		case 1342177436:
			setWtsl(4);
			break;
		default:
			break;
		}
		return 1;
	}

	/**
	 * Rounds down to whole steps, e.g. mKmsl 1250, step 100, n 2 gives 12/2 = 6, so 600; n 3 gives
	 * 4, so 400.
	 */
	private void setWtsl(int n) {
		int step = 100;
		if (mScInfo2.mGzbz != -1) {
			step = 10;
		}
		int tmpKmsl = (mKmsl / step) / n;
		if (mEditWtsl != null) {
			mEditWtsl.setText("" + (tmpKmsl * step));
		}
	}

	@Override
	protected void onViewClick(View v) {
		if (mV2JyXyMqhqCtroller != null) {
			mV2JyXyMqhqCtroller.onViewClick(v);
		}
	}

	/**
	 * A null mode is ignored. A non-zero mode number replaces the price with the market-order text
	 * and locks the editor; mode 0 unlocks it and recomputes the price only when bCheck is true.
	 */
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs theTdxBjfs, boolean bCheck) {
		if (theTdxBjfs != null) {
			mTdxBjfs = theTdxBjfs;
			mBjfs.setText(mTdxBjfs.mstrBjfsDes);
			if (mTdxBjfs.mBjfsNo != 0) {
				mEditMrjg.setText("市价委托");
				if (myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
					myApp.GetTdxKeyBoard().HideKey();
				}
				mEditMrjg.setCursorVisible(false);
				mEditMrjg.GetEditText().setEnabled(false);
				mEditMrjg.SetEditTextColor(myApp.GetTdxColorSetV2()
						.GetTradeBarColor("NameColor"));
			} else {
				mEditMrjg.setCursorVisible(true);
				mEditMrjg.GetEditText().setEnabled(true);
				if (bCheck)
					setMrjg();
				mEditMrjg.SetEditTextColor(myApp.GetTdxColorSetV2()
						.GetTradeBarColor("NameColor"));
			}
		}
	}

	@Override
	protected void SetFromXxpkPrice(String price) {
		super.SetFromXxpkPrice(price);
		if (mEditMrjg != null) {
			if (mTdxBjfs.mBjfsNo == 0) {
				mEditMrjg.setText(price);
			}
		}
	}

	@Override
	public void onHqRefresh() {
		super.onHqRefresh();
		if (mJyListView != null) {
			mJyListView.onHqRefresh();
		}
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if (mJyListView != null) {
			mJyListView.ExitView();
		}
	}

	@Override
	public void CleanViewData() {
		if (mEditWtsl != null)
			mEditWtsl.setText("");

		//普通配置 清空界面
		if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0) == 1) {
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
			if(mbCheck && mHyTxt != null){
				mHyTxt.setText("请指定合约");
				mszLsh = "";
			}
			if (mKmslTxt != null) {
				mKmslTxt.setText("");
			}
		}//刷新 请求最新报价
		else{
			mV2JyXyMqhqCtroller.ReqXyMqhq_110(mstrRunTag);
		}

	}

	/**
	 * Empty values are ignored. A new shareholder code rebuilds the confirmation text, which also
	 * sends the contract number to the controller again.
	 */
	public void setGdStrInfo(int type, String strCont) {
		if (strCont == null || strCont.isEmpty()) {
			return;
		}
		switch (type) {
		case JAMSG_SETGDDM:
			mszGddm = strCont;
			SetCont(getSzCont());
			break;
		case JAMSG_SETZHLB:
			mszZhlb = strCont;
			break;
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if (mJyListView != null) {
			mJyListView.sendRequest();
		}
	}

}
