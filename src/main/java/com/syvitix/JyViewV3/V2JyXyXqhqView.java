/*
 * Builds a securities-return order screen: a contract selector, a security field, a quantity
 * editor, owed and returnable quantity labels, an optional lock toggle, a submit button and a
 * two-query list. Picking a list row fills the security fields and asks the controller for
 * security details. SetViewInfo then receives each reply by its string tag and chains follow-up
 * quantity queries. Submitting runs ProcessBtnOk, a confirmation text from getSzCont, then OnWtjy.
 * OnWtjy locks further submits until the "FLAG_RECEWT" reply arrives. Configuration read in
 * LoadCfg and InitView picks which controls appear and which query fills the quantity labels.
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
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxShzqHyxxCtrl;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.V2JyMqhkGpcx;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.List;

public class V2JyXyXqhqView extends V2JyWtBaseView2 {
	private UITdxXyJyListView mJyListView;
	/**
	 * Single-row control showing the picked security: the code goes in the label slot and the name
	 * in the text slot, both at row 0.
	 */
	private tdxShzqHyxxCtrl mHkbdCtrl;
	private tdxAdjustEdit mEditHqsl;

	/**
	 * View ids set on the security row and the contract label, so clicks on them can be told apart
	 * by id.
	 */
	private static final int GPMC = 12290;
	private static final int HKHY = 12292;
	/**
	 * Id of the lock-warning dialog; onNotify matches it to keep or undo the lock toggle.
	 */
	private static final int DLG_SDHQ = 69908;

	private V2JyXyXqhqCtroller mV2JyXyXqhqCtroller;
	private tdxTextView mYhslTxt = null;
	private tdxTextView mKhslTxt;
	private tdxTextView mHyTxt;
	/**
	 * Contract number for a targeted return; an empty string means the system picks contracts in
	 * order.
	 */
	private String mszLsh = "";
	/**
	 * "110" or "1124" (default "110") selects which request fills the owed and returnable labels
	 * after a security is picked or an order is sent.
	 */
	private String mStrCfgYhkhCx; // 应还/可还数量查询功能号

	/**
	 * True from OnWtjy until the "FLAG_RECEWT" reply; while set, the submit button only shows a
	 * toast.
	 */
	private boolean mbLockJy = false;
	private static final int JAMSG_ZQDMMAX = 0x1007;
	private static final int JAMSG_SETLSH = 0x100A;

	static final int INFOTYPE_GPCODE = 1;
	private static final int INFOTYPE_WTSL = 2;
	private static final int INFOTYPE_GPNAME = 3;
	private static final int INFOTYPE_WTBH = 5;
	private static final int INFOTYPE_GDDM = 6;
	private static final int INFOTYPE_ZHLB = 7;
	private String mszGddm = "";
	private String mszZhlb = "";
	static final int JAMSG_SETGDDM = 0x1002;
	static final int JAMSG_SETZHLB = 0x100B;
	private int mCfgHybhFunc;
	/**
	 * With 0 the returnable label is filled from holding rows; with 1 the quantity reply fills
	 * both labels, returnable from key 201 and owed from key 152.
	 */
	private int mCfgXqhqKhsl; // 可还数量显示方式
	private static final String FLAG_XQHQ202 = "xqhq202";
	private Drawable mCheckDrawable;
	private int mDrawableBound;
	/**
	 * True while the "指定合约" toggle is on; a targeted return then needs mszLsh to be non-empty.
	 */
	private boolean mbCheck = false;
	private String mStrZqdm = "";
	private String mStrZqmc = "";
	private tdxTextView hqLock;
	private boolean mbHqLock; // 是否选择了锁单
	/**
	 * With 1, a submitted order also triggers a fresh 1114 request, and "XQHQ_gpcx" replies update
	 * the returnable label.
	 */
	private int nKhslConfig;
	private String mStrBtnTxt = "直接还券";
	/**
	 * Rows last delivered by the list, keyed by field number; the click listener reads them by
	 * position.
	 */
	private List<ArrayMap<Integer, String>> mDataMapList;
	/**
	 * Query number of the list page last clicked; in targeted mode, the "sccx_102" branch only
	 * goes on to the 110 request when this is 1114.
	 */
	private int nQryFunc;
	/**
	 * Default mode tag; setBundleData can replace it, and "TM_ZXXQHQ" switches headers, queries
	 * and reply handling to the alternate flow.
	 */
	private String mstrRunTag = "TM_XQHQ";
	private tdxScinfo2 mScInfo2;
	private static final String FLAG_XYXQHQKM = "xqhqkm";
	/**
	 * Per-security returnable quantities, looked up by code when a list row is clicked.
	 */
	private List<V2JyMqhkGpcx> mGpxxList;

	/**
	 * The controller name is set before the config load, and both run before InitView, which
	 * relies on the loaded values.
	 */
	public V2JyXyXqhqView(Context context) {
		super(context);
		SetJyViewV3Ctroller("V2JyXyXqhqCtroller");
		mScInfo2 = new tdxScinfo2();
		LoadCfg();
	}

	/**
	 * Reads the four per-broker settings that InitView and SetViewInfo use, each with its own
	 * default.
	 */
	private void LoadCfg() {
		nKhslConfig = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XQHQKHSL", 0);
		mStrCfgYhkhCx = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XQHQYHKHCX", "110");
		mCfgHybhFunc = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "HYBHFUNC", 759);
		mCfgXqhqKhsl = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XQHQKMSL", 0);
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		float nTxtSize = myApp.GetNormalSize() * 0.8f;
		int nCtrlHeight = (int) (45 * myApp.GetVRate());
		mDrawableBound = (int) (20 * myApp.GetHRate());
		mGpxxList = new ArrayList<>();
		mDataMapList = new ArrayList<>();
		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler, context);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor"));
		// The typed controller handle has to be cast before it is used, starting with the optional
		// holdings request just below.
		if (mV2JyViewCtroller instanceof V2JyXyXqhqCtroller) {
			mV2JyXyXqhqCtroller = (V2JyXyXqhqCtroller) mV2JyViewCtroller;
		}
		//查询持仓
		int nCclb = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQCCCX",0);
		if(nCclb==1){
			mV2JyXyXqhqCtroller.ReqXqhq_1114();
		}
		if(myApp.IsPhoneStyle()){
			// Phone layouts drop the base bottom bar and use the large button added further down.
			layout.removeView(mLayoutBottom);
		}

		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		int nLeftMargin = (int) (15 * myApp.GetHRate());
		int nTopMargin = (int) (8 * myApp.GetVRate());
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_childlayout.setMargins(nLeftMargin, nTopMargin, nLeftMargin, 0);

		LinearLayout hyLayout = new LinearLayout(mContext);
		TextView hyCheck = new TextView(mContext);
		hyCheck.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams lp_hyCheck = new LinearLayout.LayoutParams(-1, -1);
		lp_hyCheck.weight = 1.6f;
		hyCheck.setText("指定合约");
		hyCheck.setGravity(Gravity.CENTER);
		mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		hyCheck.setCompoundDrawables(mCheckDrawable, null, null, null);
		hyCheck.setPadding(nLeftMargin, 0, nLeftMargin, 0);
		hyCheck.setCompoundDrawablePadding(0);

		hyCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Turning the toggle off also clears mszLsh, so a later submit falls back to
				// automatic order.
				if (mbCheck) {
					mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("系统自动顺序还券");
					mszLsh = "";
					mbCheck = false;
				} else {
					mCheckDrawable = myApp.GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mHyTxt.setText("请指定合约");
					mbCheck = true;
				}
			}
		});

		hyCheck.setTextColor(myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor"));
		hyCheck.setTextSize(myApp.GetTextSize(nTxtSize));

		String mStrFuncAndName;
		String[] mHeadLabelStr;
		String[] mHeadLabelFuncStr;
		// In the alternate mode only one query is shown. Its contract toggle is controlled by the
		// fourth comma entry of ZXHKHQZGHY: with the default "1,1,1,1", split gives [1,1,1,1],
		// entry [3] is 1, so the toggle is added.
		if (mstrRunTag.equals("TM_ZXXQHQ")) {
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYZXXQHQQUERY",
					"3462,融券负债");
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYZXXQHQLABLE",
					"名称/代码,合约开仓数量,未还数量,合约状态");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYZXXQHQFIELD", "141:140,5551,5538,5541");
			String nCfgZxzdhy = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "ZXHKHQZGHY", "1,1,1,1");
			int nXqhqzdhy = Integer.parseInt(nCfgZxzdhy.split(",")[3]);
			if(nXqhqzdhy==1){
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		} else {
			// The header and field settings hold two column sets split by "|", one for each query
			// in "1114:3238".
			mStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYXQHQQUERY",
					"1114:3238,持仓:融券负债");
			mHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYXQHQHEADER",
					"名称/代码,盈亏/比例,持仓/可卖,市值|名称/代码,合约开仓数量,未还数量,合约状态");
			mHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(), "XYXQHQFUNC",
					"141:140,204:230,200:201,205|141:140,5551,5538,5541");
			//本交易主动选择合约还券
			int nXqhqzdhy =	myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"ZJHQZDHY",0);
			// Here the toggle is shown when ZJHQZDHY is 0, the opposite of the alternate branch's
			// test.
			if(nXqhqzdhy==0){
				hyLayout.addView(hyCheck, lp_hyCheck);
			}
		}

		mHyTxt = new tdxTextView(mContext, 1);
		mHyTxt.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
		LinearLayout.LayoutParams lp_hyTxt = new LinearLayout.LayoutParams(-1, -1);
		lp_hyTxt.weight = 1.0f;
		mHyTxt.setText("系统自动顺序还券");
		mHyTxt.setTextSize(nTxtSize);
		mHyTxt.setId(HKHY);

		hyLayout.addView(mHyTxt, lp_hyTxt);
		layoutScroll.addView(hyLayout, LP_childlayout);

		mHkbdCtrl = new tdxShzqHyxxCtrl(mContext, 1, 0);
		mHkbdCtrl.SetLabelTxt(0, "证券代码");
		mHkbdCtrl.SetTxt(0, "证券名称");
		mHkbdCtrl.setRowBackground(myApp.GetResDrawable("adjusteditbox"), 0);
		layoutScroll.addView(mHkbdCtrl.GetShowView(), LP_childlayout);
		mHkbdCtrl.GetShowView().setId(GPMC);

		mEditHqsl = new tdxAdjustEdit(context, this, mHandler);
		mEditHqsl.setTextSize(nTxtSize);
		mEditHqsl.SetTdxType(1);
		mEditHqsl.setHint("还券数量");
		mEditHqsl.setGravity(Gravity.CENTER);
		layoutScroll.addView(mEditHqsl.GetLayoutView(), LP_childlayout);

		LinearLayout yhkhlayout = new LinearLayout(mContext);
		yhkhlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams lp_yhkh = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight / 2);
		lp_yhkh.setMargins(nLeftMargin, nTopMargin, 0, 0);

		LinearLayout yhLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_yhlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight / 2);
		lp_yhlayout.weight = 1.0f;
		yhLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView yhLabel = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_yhlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -1);
		yhLabel.setText("应还");
		yhLabel.SetPadding(0, 0, 0, 0);
		yhLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		yhLabel.setTextSize(myApp.GetNormalSize() * 0.75f);
		yhLayout.addView(yhLabel, lp_yhlabel);
		mYhslTxt = new tdxTextView(mContext, 1);
		mYhslTxt.setTextSize(myApp.GetNormalSize() * 0.7f);
		mYhslTxt.setGravity(Gravity.CENTER_VERTICAL);
		yhLayout.addView(mYhslTxt);
		int nYhslxs = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XQHQYHSLXS", 0);
		// The owed row is only added when XQHQYHSLXS is 0; the returnable row below is always
		// added.
		if (nYhslxs == 0) {
			yhkhlayout.addView(yhLayout, lp_yhlayout);
		}

		LinearLayout khLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams lp_khlayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight / 2);
		lp_khlayout.weight = 1.0f;
		khLayout.setOrientation(LinearLayout.HORIZONTAL);
		tdxTextView khLabel = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_khlabel = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, -1);
		khLabel.setText("可还");
		khLabel.SetPadding(0, 0, 0, 0);
		khLabel.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		khLabel.setTextSize(myApp.GetNormalSize() * 0.75f);
		khLayout.addView(khLabel, lp_khlabel);
		mKhslTxt = new tdxTextView(mContext, 1);
		mKhslTxt.setTextSize(myApp.GetNormalSize() * 0.7f);
		mKhslTxt.setGravity(Gravity.CENTER_VERTICAL);
		khLayout.addView(mKhslTxt);
		yhkhlayout.addView(khLayout, lp_khlayout);

		layoutScroll.addView(yhkhlayout, lp_yhkh);

		hqLock = new tdxTextView(mContext, 1);
		LinearLayout.LayoutParams lp_hqLock = new LinearLayout.LayoutParams(-1, -1);
		lp_hqLock.weight = 1.0f;
		hqLock.setText("锁定还券");
		hqLock.setGravity(Gravity.CENTER);
		mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
		mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
		hqLock.setCompoundDrawables(mCheckDrawable, null, null, null);
		hqLock.setPadding(0, 0, nLeftMargin * 2, 0);
		hqLock.SetCommboxFlag(true);
		hqLock.setCompoundDrawablePadding(0);

		hqLock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking sets mbHqLock at once and then shows the warning. If the dialog is
				// declined, onNotify clears the flag and restores the unchecked icon.
				if (mbHqLock) {
					mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mbHqLock = false;
				} else {
					mCheckDrawable = myApp.GetResDrawable("xyhy_check");
					mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
					((TextView) v).setCompoundDrawables(mCheckDrawable, null, null, null);
					mbHqLock = true;
					String szCont = "请您慎重选择此选项\r\n"
							+ " 选择是,系统将立即释放保证金及信用额度。但在T+1交收制度下理论上存在证券待交收的风险,特此提醒！\r\n"
							+ " 锁定还券会存在如下两个限制：\r\n" + " 1、该还券委托单将被锁定，因此不能撤单。\r\n"
							+ " 2、系统会冻结该部分股票(当日买入的优先冻结)，该部分股票将不再允许其他操作(如卖出)。\r\n"
							+ "\r\n选择否：保证金及信用额度将在T+1日得到恢复。\r\n"
							+ "1、该还券委托单允许撤单。\r\n" + "2、该部分股票仍允许其他操作(如卖出)";
					tdxMessageBox(DLG_SDHQ, "警告", szCont, "确定", "取消");
				}
			}
		});

		hqLock.setTextColor(myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor"));
		hqLock.setTextSize(myApp.GetNormalSize() * 0.75f);
		//还券锁定股票
		if(myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),"XQHQSDHQ",0)==1){
			yhkhlayout.addView(hqLock, lp_hqLock);
		}

		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight);
		LP_btn.setMargins(nLeftMargin, nTopMargin, nLeftMargin, 0);
		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blocks a second submit while a previous order waits for its reply.
				if (!mbLockJy)
					ProcessBtnOk();
				else
					ToastTs("谨慎委托,避免连续操作,而出现未知错误!");
			}
		});
		mBtnOkBig.setText(mStrBtnTxt);
		mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		mBtnOkBig.setTextColor(Color.WHITE);
		layoutScroll.addView(mBtnOkBig, LP_btn);

		LinearLayout.LayoutParams LP_list = new LinearLayout.LayoutParams(-1, -1);
		LP_list.topMargin = (int) (16 * myApp.GetVRate());
		mJyListView = new UITdxXyJyListView(mContext);
		if (mstrRunTag.equals("TM_ZXXQHQ")) {
			mJyListView.setViewType("TM_ZXXQHQ");
		}
		mJyListView.setLabelFuncAndNameArr(mHeadLabelStr, mHeadLabelFuncStr);
		mJyListView.setFuncStrAndNames(mStrFuncAndName);
		mJyListView.InitView(mHandler, context);
		mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
			@Override
			public void onListItemClick(int queryFunc, int position) {
				// Ignores clicks before any data has arrived; otherwise position indexes the rows
				// most recently passed to getListData.
				if (mDataMapList.size() == 0) {
					return;
				}
				mStrZqdm = mDataMapList.get(position).get(140);
				mStrZqmc = mDataMapList.get(position).get(141);
				mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
				mHkbdCtrl.SetTxt(0, mStrZqmc);
				nQryFunc = queryFunc;
				// Asks for security details. The "sccx_102" reply then loads mScInfo2 and the
				// shareholder info and triggers the quantity queries.
				mV2JyXyXqhqCtroller.ReqGghq102(mStrZqdm);
				// For holding rows, the returnable figure comes from the row's key 201, with blank
				// shown as 0, unless the 1124 query provides it.
				if (queryFunc == 1114 && !mStrCfgYhkhCx.equals("1124")) {
					String szKhsl = mDataMapList.get(position).get(201);
					if (TextUtils.isEmpty(szKhsl)) {
						szKhsl = "0";
					}
					if (mCfgXqhqKhsl == 0) {
						mKhslTxt.setText(szKhsl + " 股");
					}
				}
				if (mbCheck) {
					//指定合约还券
					String szHybh;
					// The contract number is read from key 146 on 3204 pages, and otherwise from
					// the configured key (default 759). An empty value leaves the "请指定合约" prompt
					// and keeps submit blocked.
					if (queryFunc == 3204) {
						szHybh = mDataMapList.get(position).get(146);//合约编号
					} else {
						szHybh = mDataMapList.get(position).get(mCfgHybhFunc);
					}
					mszLsh = szHybh; //指定合约
					if (TextUtils.isEmpty(szHybh)) {
						mHyTxt.setText("请指定合约");
					} else {
						mHyTxt.setText(szHybh);
					}
					if(!mstrRunTag.equals("TM_ZXXQHQ")){
						int yhFunc = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "ZJHQYHFUNC", 5538);
						String szYhsl = mDataMapList.get(position).get(yhFunc);
						if (!TextUtils.isEmpty(szYhsl)) {
							mYhslTxt.setText(szYhsl + " 股");
						}
					}
				}
				// Falls back to the cached holdings. With codes [A, B] and B clicked, i=1 matches
				// and shows B's quantity. If C is clicked, nothing matches, and at i=1 (the last
				// index) "0 股" is shown. An empty cache changes nothing.
				if (mGpxxList != null && !mStrCfgYhkhCx.equals("1124") && mCfgXqhqKhsl == 0) {
					for (int i = 0; i < mGpxxList.size(); i++) {
						if (mGpxxList.get(i).getGpdm().equals(mStrZqdm)) {
							mKhslTxt.setText(mGpxxList.get(i).getKmsl() + " 股");
							break;
						} else {
							if (i == mGpxxList.size() - 1) {
								if (mCfgXqhqKhsl == 0) {
									mKhslTxt.setText("0 股");
								}
							}
						}
					}
				}
			}
		});
		mJyListView.setOnGetListDataListener(new UITdxXyJyListView.OnGetListDataListener() {
			@Override
			public void getListData(List<ArrayMap<Integer, String>> dataMapList, int qryFunc) {
				// Every non-null delivery replaces the click rows, but the holdings cache is
				// rebuilt only from 1114 pages, so switching to another page keeps the earlier
				// holdings.
				if (dataMapList != null) {
					mDataMapList = dataMapList;
					if (qryFunc == 1114) {
						mGpxxList.clear();

						for (int i = 0; i < mDataMapList.size(); i++) {
							String szZqdm = mDataMapList.get(i).get(140);
							String szZqmc = mDataMapList.get(i).get(141);
							String szKmsl = mDataMapList.get(i).get(201);
							V2JyMqhkGpcx gpxx = new V2JyMqhkGpcx();
							gpxx.setGpdm(szZqdm);
							gpxx.setGpmc(szZqmc);
							gpxx.setKmsl(szKmsl);
							mGpxxList.add(gpxx);
						}
					}
				}
			}
		});
		layoutScroll.addView(mJyListView.GetShowView(), LP_list);
		LinearLayout.LayoutParams lpScroll = new LinearLayout.LayoutParams(-1, -1);
		mJyMainView.addView(layoutScroll, lpScroll);
		return layout;
	}

	/**
	 * Checks, in order: a security is picked, a quantity is entered, and in targeted mode a
	 * contract is chosen. Only then does it open the confirmation that leads to OnWtjy.
	 */
	private void ProcessBtnOk() {
		if (mV2JyXyXqhqCtroller != null) {
			if (mStrZqdm.length() == 0) {
				ToastTs("请选择股票代码");
			} else {
				if (mEditHqsl.getText().toString().trim().length() == 0) {
					tdxMessageBox(8192, "提示", "请输入还券数量", "确定", null);
				} else {
					if (mbCheck && TextUtils.isEmpty(mszLsh)) {
						ToastTs("您还没有指定合约");
					} else {
						String szCont = getSzCont();
						ShowViewEditDialog("提示",
								szCont, "取消", "确定");
					}
				}
			}
		}
	}

	/**
	 * Builds the confirmation text from the current fields. In automatic mode it also clears
	 * mszLsh, so a stale contract number cannot reach the order.
	 */
	private String getSzCont() {
		String hkhy;
		if (mbCheck) {
			hkhy = "合约编号：" + mszLsh + "\r\n";
		} else {
			hkhy = "还款方式： 系统自动顺序还券 \r\n";
			mszLsh = "";
		}
		String szGdxx = "";
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theV2JyUserInfo != null) {
			szGdxx = theV2JyUserInfo.mGdInfo.GetGdxx();
		}
		String szCont = "请确认以下信息:\r\n\r\n" + "操作类别：" + mStrBtnTxt + "\r\n" + "股票代码："
				+ mStrZqdm + "\r\n" + "股票名称：" + mStrZqmc + "\r\n" + "委托数量："
				+ mEditHqsl.getText().toString().trim() + "  股\r\n"
				+ hkhy + "股东代码：" + szGdxx + "\r\n" + "\r\n"
				+ "(如果股东代码错误，请选择正确的股东)";
		return szCont;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
			case 1342177283:
				if (param != null) {
					int DialogId = Integer.valueOf(param.getParamByNo(0));
					int DoFlag = Integer.valueOf(param.getParamByNo(1));
					if (DoFlag == 1) {
						switch (DialogId) {
							case 8194:
								OnWtjy();
								return 1;
							case DLG_SDHQ:
								mbHqLock = true;
								break;
							default:
								break;
						}
					} else if (DoFlag == 2) {
						switch (DialogId) {
							case DLG_SDHQ:
								mbHqLock = false;
								mCheckDrawable = myApp.GetResDrawable("xyhy_uncheck");
								mCheckDrawable.setBounds(0, 0, mDrawableBound, mDrawableBound);
								hqLock.setCompoundDrawables(mCheckDrawable, null, null, null);
								break;
							default:
								break;
						}

					}
					return 1;
				}
				break;
			case 1342177409:
				myApp.GetTdxKeyBoard().HideKey();
				break;
			default:
				break;
		}
		return 1;
	}

	/**
	 * 获取页面信息，如股票代码，委托数量，委托编号等。
	 */
	@Override
	public String GetJavaViewInfo(int nInfoType) {
		// This local variable hides the field of the same name, so the code case reads
		// this.mStrZqdm explicitly.
		String mStrZqdm = "";
		switch (nInfoType) {
			case INFOTYPE_GPCODE:
				mStrZqdm = this.mStrZqdm;
				break;
			case INFOTYPE_WTSL:
				mStrZqdm = mEditHqsl.getText().toString().trim();
				break;
			case INFOTYPE_GPNAME:
				mStrZqdm = mStrZqmc;
				break;
			case INFOTYPE_WTBH:
				mStrZqdm = mszLsh;
				break;
			case INFOTYPE_GDDM:
				mStrZqdm = mszGddm;
				break;
			case INFOTYPE_ZHLB:
				mStrZqdm = mszZhlb;
				break;
			default:
				mStrZqdm = super.GetJavaViewInfo(nInfoType);
				break;
		}
		return mStrZqdm;
	}

	@Override
	protected void ProcessTdxEditMax(int nEditId, String szData) {
		// Sends the edit id as a type-0 param and the text as a type-3 param under JAMSG_ZQDMMAX.
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, 0, String.valueOf(nEditId));
		aParam.setTdxParam(1, 3, szData);
		OnViewNotify(JAMSG_ZQDMMAX, aParam);
	}

	@Override
	protected void CleanCtrl() {
		// The quantity is always cleared; the rest is cleared only when GPWTCLEANDATA is 1. The
		// contract number is cleared only in targeted mode.
		if (mEditHqsl != null) {
			mEditHqsl.setText("");
		}
		int nCfgCleanData = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),
				"GPWTCLEANDATA", 0);
		if (nCfgCleanData == 1) {
			if (mYhslTxt != null) {
				mYhslTxt.setText("");
			}
			if (mKhslTxt != null) {
				mKhslTxt.setText("");
			}
			if (mbCheck && mHyTxt != null) {
				mHyTxt.setText("请指定合约");
				mszLsh = "";
			}
			mStrZqdm = "";
			mStrZqmc = "";
			if (mHkbdCtrl != null) {
				mHkbdCtrl.SetLabelTxt(0, "证券代码");
				mHkbdCtrl.SetTxt(0, "证券名称");
			}
		}

	}

	@Override
	public void setBundleData(Bundle data) {
		// The menu item's title becomes the button text and the confirmation's operation line; its
		// run tag picks the mode.
		super.setBundleData(data);
		if (data != null) {
			String strName = data.getString("name");
			if (!TextUtils.isEmpty(strName)) {
				mPhoneTobBarTxt = strName;
			}
		}
		if (mTdxBaseItemInfo != null) {
			mStrBtnTxt = mTdxBaseItemInfo.mstrTitle;
			mstrRunTag = mTdxBaseItemInfo.mstrRunTag;
		}
	}

	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		// Quantities are parsed as floats and cut to whole numbers, so "1500.00" becomes 1500.
		// Unparsable or missing text stays 0.
		if (strType.equals(FLAG_XYXQHQKM)) {
			String szKmsl = theJIXComm.GetItemValueFromID(201);
			String szCjsl = theJIXComm.GetItemValueFromID(152);
			float fKmsl = 0;
			try {
				fKmsl = Float.parseFloat(szKmsl);
			} catch (Exception e) {
			}
			float fCjsl = 0;
			try {
				fCjsl = Float.parseFloat(szCjsl);
			} catch (Exception e) {
			}
			int nKmsl = (int) fKmsl;
			int nCjsl = (int) fCjsl;
			String szUnit = " 股";
			// When mGzbz is set, the unit becomes "张" and the quantity editor steps by 10 instead
			// of 100.
			if (mScInfo2.mGzbz != -1) {
				szUnit = " 张";
				mEditHqsl.SetIntStep(10);
			} else {
				mEditHqsl.SetIntStep(100);
			}
			if (mCfgXqhqKhsl == 1) {
				mKhslTxt.setText(nKmsl + szUnit);
				mYhslTxt.setText(nCjsl + szUnit);
			} else {
				mYhslTxt.setText(nKmsl + szUnit);
			}
		} else if (strType.equals("sccx_102")) {//查询ScInfo2
			// Key 100 is passed on as a flag for GetScinfo2 and is also used as the account type
			// for the shareholder fallback.
			int nScflag = theJIXComm.GetItemLongValueFromID(100);
			mszGddm = theJIXComm.GetItemValueFromID(123);
			mszZhlb = theJIXComm.GetItemValueFromID(125);

			String strZqdm = theJIXComm.GetItemValueFromID(140);
			String strZqmc = theJIXComm.GetItemValueFromID(141);
			String szJsonParam = mV2JyXyXqhqCtroller.GetScinfo2(strZqmc, strZqdm, nScflag);
			// An empty result stops here with a toast and returns 0, without calling
			// super.SetViewInfo.
			if (szJsonParam == null || szJsonParam.length() <= 0) {
				ToastTs("股票信息查询失败!");
				return 0;
			}
			mScInfo2.LoadScInfo2(szJsonParam);

			// If the reply has no shareholder code, the user's entry for this account type is used
			// instead. It becomes current, and both the code and the type are taken from it.
			if (mszGddm.length() == 0) {
				tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				if (theV2JyUserInfo != null) {
					tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetGdInfoByZhlb(nScflag);
					if (gdInfo != null) {
						theV2JyUserInfo.SetCurGdInfo(gdInfo);
						if (mCommGddm != null) {
							mCommGddm.setText(gdInfo.GetGdxx());
						}
						mszGddm = gdInfo.mstrGddm;
						mszZhlb = "" + gdInfo.mGddomain;
					}
				}
			}
			if (mstrRunTag.equals("TM_ZXXQHQ")) {
				sendZxXqhqQuery();
				return 0;
			}

			if (mStrCfgYhkhCx.equals("1124")) {
				mV2JyXyXqhqCtroller.ReqXqhqYHKH_1124("YHKHCX");
			}
			// In targeted mode, only holding-page picks continue to the 110 request; other picks
			// return 0 here.
			if (mbCheck) {
				//指定合约还券
				if (nQryFunc != 1114) {
					return 0;
				}
			}
			if (mStrCfgYhkhCx.equals("110")) {
				mV2JyXyXqhqCtroller.ReqXyXqhq_110(FLAG_XYXQHQKM);
			}
		} else if (strType.equals(FLAG_XQHQ202)) {
			// A non-empty key 149 is shown as the message; otherwise the key 146 value is shown as
			// the contract number.
			String retInfo = theJIXComm.GetItemValueFromID(149);
			if (retInfo != null && retInfo.length() != 0) {
				tdxMessageBox(8192, "提示", retInfo, "确定", null);
			} else {
				tdxMessageBox(8192, "提示", "委托已提交,合同号是" + theJIXComm.GetItemValueFromID(146),
						"确定", null);
			}
			// After an order, the quantity is cleared and the list reloaded, and the same
			// follow-up quantity queries as a new pick are sent. The 110 request is skipped in
			// targeted mode.
			mEditHqsl.setText("");
			mJyListView.sendRequest();
			if (mstrRunTag.equals("TM_ZXXQHQ")) {
				sendZxXqhqQuery();
				return 0;
			}
			if (!mbCheck) {
				if (mStrCfgYhkhCx.equals("110")) {
					mV2JyXyXqhqCtroller.ReqXyXqhq_110(FLAG_XYXQHQKM);
				}
			}
			if (mStrCfgYhkhCx.equals("1124")) {
				mV2JyXyXqhqCtroller.ReqXqhqYHKH_1124("YHKHCX");
			}
			if (nKhslConfig == 1) {
				mV2JyXyXqhqCtroller.ReqXqhq_1114();
			}

		} else if (strType.equals("FLAG_RECEWT")) {
			// 收到委托回报后解除交易锁定
			mbLockJy = false;
			DismissJywtDialog();
		} else if (strType.equals("XQHQ_gpcx")) {
			// Rows are read from 1 to the total. A null, empty or single-space quantity becomes
			// "0", and "800.00" is stored as "800".
			int nNum = theJIXComm.GetTotalReturn();
			theJIXComm.MoveToFirst();
			mGpxxList.clear();
			for (int i = 1; i <= nNum; i++) {
				theJIXComm.MoveToLine(i);
				String szZqdm = theJIXComm.GetItemValueFromID(140);
				String szZqmc = theJIXComm.GetItemValueFromID(141);
				String szKmsl = theJIXComm.GetItemValueFromID(201);
				if (szKmsl == null || szKmsl.isEmpty() || szKmsl.equals(" ")) {
					szKmsl = "0";
				}
				double dKmsl = Double.parseDouble(szKmsl);
				int nKmsl = (int) dKmsl;
				V2JyMqhkGpcx gpxx = new V2JyMqhkGpcx();
				gpxx.setGpdm(szZqdm);
				gpxx.setGpmc(szZqmc);
				gpxx.setKmsl(nKmsl + "");
				// Only the row for the picked code updates the label, and only when both label
				// settings allow it.
				if (mCfgXqhqKhsl == 0 && mStrZqdm.equals(szZqdm)) {
					if (nKhslConfig == 1) {
						mKhslTxt.setText(nKmsl + " 股");
					}
				}
				mGpxxList.add(gpxx);
			}
		} else if (strType.equals("YHKHCX")) {
			String szKh = theJIXComm.GetItemValueFromID(211);
			String szYh = theJIXComm.GetItemValueFromID(370);
			// An empty value defaults to 0. A numeric
			// value is cut: "300.00" becomes "300 股". Other text is shown raw.
			if (szKh == null || szKh.isEmpty()) {
				szKh = "0";
			}
			if (szYh == null || szYh.isEmpty()) {
				szYh = "0";
			}
			// Both values are parsed in one try, so if either one fails, neither gets the unit or
			// the cut and both are shown raw.
			try {
				double dKh = Double.parseDouble(szKh);
				double dYh = Double.parseDouble(szYh);
				int nYh = (int) dYh;
				int nKh = (int) dKh;
				szKh = nKh + " 股";
				szYh = nYh + " 股";
			} catch (Exception e) {

			}
			mKhslTxt.setText(szKh);
			mYhslTxt.setText(szYh);
		} else if (strType.equals("ZXXQHQ1124")) {
			String szYh = theJIXComm.GetItemValueFromID(370);
			// The owed value is shown as received, with the unit added.
			mYhslTxt.setText(szYh + " 股");
		} else if (strType.equals("ZXXQHQ110")) {
			String szKh = theJIXComm.GetItemValueFromID(201);
			// Parsing falls back to 0, and "1200.5" is shown as "1200 股".
			float fKmsl = 0;
			try {
				fKmsl = Float.parseFloat(szKh);
			} catch (Exception e) {
			}
			int nKh = (int) fKmsl;
			mKhslTxt.setText(nKh + " 股");
		}
		// Every branch that does not return early ends here so the base view can handle the reply
		// too.
		return super.SetViewInfo(strType, theJIXComm);
	}

	/**
	 * Pre-fills the form from outside. CleanCtrl runs first so the values set afterward are not
	 * wiped. The contract number is taken as given, including null.
	 */
	public void SetTradeInfo(String szCode, String szName, String szHyNo, String szNum,
							 String szLx) {
		CleanCtrl();
		mszLsh = szHyNo;
		mStrZqdm = szCode == null ? "" : szCode;
		mStrZqmc = szName == null ? "" : szName;
		mHkbdCtrl.SetLabelTxt(0, mStrZqdm);
		mHkbdCtrl.SetTxt(0, mStrZqmc);
		mEditHqsl.setText(szNum == null ? "" : szNum);
		mV2JyXyXqhqCtroller.ReqGghq102(mStrZqdm);

		// The contract number is sent as a type-3 param under JAMSG_SETLSH, and JAMSG_ZQDMMAX is
		// sent with no param.
		tdxParam aParam = new tdxParam();
		aParam.setTdxParam(0, 3, mszLsh);
		mV2JyXyXqhqCtroller.ReqXqhqCx_3238();
		OnViewNotify(JAMSG_SETLSH, aParam);
		OnViewNotify(JAMSG_ZQDMMAX, null);
	}

	@Override
	public void OnWtjy() {
		// The lock is set before the progress dialog and the request, so repeat calls are ignored
		// until the "FLAG_RECEWT" reply clears it.
		if (mV2JyXyXqhqCtroller != null && !mbLockJy) {
			String wtsl = getWtsl(mScInfo2, mEditHqsl.getText().toString().trim());
			mbLockJy = true;
			ShowJywtDialog();
			mV2JyXyXqhqCtroller.ReqXyXqhq_202(wtsl, mstrRunTag);
		}
	}

	/**
	 * Null or empty text is ignored. A new shareholder code also rebuilds the open confirmation
	 * text, so it shows the new code.
	 */
	void setGdStrInfo(int type, String strCont) {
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
			default:
				break;
		}
	}

	/**
	 * Lets package code read whether the lock toggle is currently on.
	 */
	boolean getBhqLock() {
		return mbHqLock;
	}

	/**
	 * Sends the two alternate-mode requests, tagged with the strings that the "ZXXQHQ1124" and
	 * "ZXXQHQ110" branches of SetViewInfo handle.
	 */
	private void sendZxXqhqQuery() {
		mV2JyXyXqhqCtroller.ReqXqhqYHKH_1124("ZXXQHQ1124");
		mV2JyXyXqhqCtroller.ReqXyXqhq_110("ZXXQHQ110");
	}

	@Override
	public void ExitView() {
		super.ExitView();
		// The list view is also told to exit, after the base view.
		mJyListView.ExitView();
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		// Clicks are passed to the controller after the base handling, when the typed controller
		// is set.
		if (mV2JyXyXqhqCtroller != null) {
			mV2JyXyXqhqCtroller.onViewClick(v);
		}
	}

	@Override
	public void tdxActivity() {
		super.tdxActivity();
		if (mJyListView != null) {
			// Reloads the list each time the view becomes active, when the list has been built.
			mJyListView.sendRequest();
		}
	}
}
