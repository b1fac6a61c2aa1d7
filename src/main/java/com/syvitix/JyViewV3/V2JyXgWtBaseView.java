/*
 * Order form shared by the Hong Kong mode screens. InitView builds it once, and the controller's
 * replies, passed into SetViewInfo, drive it from then on. The current code lives in mstrZqdm,
 * mstrZqmc and mSetCode: SetCodeInfo fills them after CleanCtrl empties them, and the 102 reply
 * adds the name, the market and the shareholder account before the amount query runs. The side
 * fixed in InitView, together with the quote method, sets mTdxMmbz, the direction every 110 and
 * 202 request carries. An order passes ClickEnter twice, once to show the confirmation and once in
 * OnWtjy, and mbLockJy blocks further orders until the reply marked FLAG_RECEWT clears it.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Order entry of the Hong Kong mode markets: Hong Kong stocks (V2JyGgWtView2), US stocks
 * (V2JyMgWtView2), and B shares and the northbound connects (V2JwBgAndHgtWtView). A subclass
 * names its market by its function ids (TM_xxMR buy, TM_xxMC sell) and its code rule; the buy
 * and sell view types of its registration choose the side.
 * A code comes from the bundle, the search or holdings dialog (SetCodeInfo) or a notification. The 102
 * query names it and picks the shareholder account, 110 (buy) or 1114 (sell) gives the amount,
 * and the confirmed order goes out as 202, all through V2JyWtViewCtroller.
 */
abstract class V2JyXgWtBaseView extends V2JyWtBaseView2 {
	/**
	 * Ids of the price and quantity edits; onNotify matches the price edit by comparing this id,
	 * as text, with the first parameter of message 1342177419.
	 */
	private static final int ID_EDITWTJG = 10;
	private static final int ID_EDITWTSL = 11;

	/**
	 * The buy and sell view types given by the subclass; InitView compares mViewType with them to
	 * pick the side.
	 */
	private final int mBuyViewType;
	private final int mSellViewType;

	protected int mbIsBuy = 0;					// 0 buy, 1 sell
	protected String mViewFunid = "";			// TM_xxMR or TM_xxMC
	/**
	 * Direction sent as field 130. It is 0 or 1 under a limit quote method and 67 or 68 under a
	 * market one, and only InitCtrlInfo sets it.
	 */
	private int mTdxMmbz = 0;
	/**
	 * Quote method in use, starting as the broker's default. Its number picks the direction,
	 * decides whether a price must be checked, and goes out as the quote method of 110 and 202.
	 */
	private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	private V2JyWtViewCtroller mJyWtViewCtroller = null;
	private tdxScinfo2 mScInfo2 = new tdxScinfo2();
	private boolean mbLockJy = false;
	private String mstrZqdm = "";
	private String mstrZqmc = "";
	/**
	 * Market of the code, -1 while unknown; a 102 reply fills it from its field 100 when the
	 * caller gave none.
	 */
	private int mSetCode = -1;
	/**
	 * Last amount shown, which a tap on the amount copies into the quantity. It is "0" when a
	 * reply had none and "" after CleanCtrl.
	 */
	private String mKmsl = "";
	private String mBundleZqdm = null;			// a code handed over with the bundle
	private int mBundleSetCode = -1;

	private tdxZdyTextView mEditGpdm = null;
	private tdxZdyTextView mTextGpmc = null;
	private tdxZdyTextView mCommBjfs = null;
	private tdxAdjustEdit mEditWtJg = null;
	private tdxAdjustEdit mEditAWtSl = null;
	private tdxZdyTextView mLabelKm = null;
	private tdxZdyTextView mTxtKm = null;

	/**
	 * The controller is named by class here; InitView keeps it as mJyWtViewCtroller only when it
	 * is a V2JyWtViewCtroller, and every request path checks that field for null.
	 */
	protected V2JyXgWtBaseView(Context context, int nBuyViewType, int nSellViewType) {
		super(context);
		SetJyViewV3Ctroller("V2JyWtViewCtroller");
		mBuyViewType = nBuyViewType;
		mSellViewType = nSellViewType;
		mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
	}

	/** The market's function id for the side: buy (bBuy) or sell. */
	protected abstract String GetFunid(boolean bBuy);

	/** Whether szCode can be traded on this screen. */
	protected abstract boolean IsValidCode(String szCode);

	@Override
	public View InitView(Handler ahandler, Context context) {
		// When mViewType matches neither type, mbIsBuy keeps its value: the bundle's mmflag if one
		// was set, else 0 (buy).
		if (mViewType == mBuyViewType)
			mbIsBuy = 0;
		else if (mViewType == mSellViewType)
			mbIsBuy = 1;
		mViewFunid = GetFunid(mbIsBuy == 0);
		JD_MARGIN_L = 0;
		JD_MARGIN_R = 0;
		// The base layout is built first; the controller check below follows it, and
		// removeAllViews later replaces everything the base placed in it.
		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler, context);
		if (mV2JyViewCtroller instanceof V2JyWtViewCtroller)
			mJyWtViewCtroller = (V2JyWtViewCtroller) mV2JyViewCtroller;
		mHandler = ahandler;

		String szSide = mbIsBuy == 0 ? "buy" : "sell";
		float nTxtSize = myApp.GetNormalSize() * 0.8f;
		int WtViewHeight = GetLayoutheight();
		int nTopMargin = (int) (JD_MARGIN_B * 0.75);
		// The form takes half the height: six rows and seven gaps. Example: height 1600,
		// JD_MARGIN_B 40 and JD_MARGIN_T 20 give gaps of 30 and rows of (800 - 210 - 20) / 6 = 95.
		int nCtrlHeight = (int) ((WtViewHeight * 0.5 - nTopMargin * 7 - JD_MARGIN_T) / 6);
		int nHMargin = (int) (myApp.GetMarginLeft() * 0.8);
		LinearLayout.LayoutParams LP_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nCtrlHeight);
		LP_child.setMargins(nHMargin, 0, nHMargin, nTopMargin);

		LinearLayout layoutLeft = new LinearLayout(context);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = layoutLeft;

		// Code and name; a tap opens the search (buy) or holdings (sell) dialog.
		LinearLayout layoutGp = new LinearLayout(context);
		// Resource names end in the side text, so buy and sell screens use different images.
		layoutGp.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_" + szSide));
		LinearLayout.LayoutParams LP_item = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
		mEditGpdm = new tdxZdyTextView(context);
		mEditGpdm.SetPadding((int) (15 * myApp.GetHRate()), 0);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(nTxtSize);
		mEditGpdm.setHint("请输入股票代码");
		mEditGpdm.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("CodeColor"));
		layoutGp.addView(mEditGpdm, LP_item);
		mTextGpmc = new tdxZdyTextView(context);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(nTxtSize);
		mTextGpmc.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
		layoutGp.addView(mTextGpmc, LP_item);
		layoutGp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShowViewDialog(mbIsBuy, mViewFunid);
			}
		});
		layoutLeft.addView(layoutGp, LP_child);

		// Quote method (id 2 is the controller's VID_BJFS).
		mCommBjfs = new tdxZdyTextView(context);
		mCommBjfs.setId(V2JyWtViewCtroller.VID_BJFS);
		mCommBjfs.setTextSize(nTxtSize);
		mCommBjfs.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("QuotationsColor"));
		mCommBjfs.SetCommBoxBkg("commbox_" + szSide, "commbox_" + szSide);
		mCommBjfs.setTextAlign(4352);
		mCommBjfs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This view's onViewClick runs the base handler and then the controller's, which
				// passes VID_BJFS on to its parent's handling.
				onViewClick(v);
			}
		});
		layoutLeft.addView(mCommBjfs, LP_child);

		// The price steps by 0.001 with adjust type 2 and keyboard 4; the quantity steps by 100
		// with type 1 and keyboard 5 (see NewAdjustEdit).
		mEditWtJg = NewAdjustEdit(context, ID_EDITWTJG, szSide, 2, "0.001");
		layoutLeft.addView(mEditWtJg.GetLayoutView(), LP_child);
		mEditAWtSl = NewAdjustEdit(context, ID_EDITWTSL, szSide, 1, "100");
		layoutLeft.addView(mEditAWtSl.GetLayoutView(), LP_child);

		// Buyable / sellable amount; a tap copies it into the quantity.
		LinearLayout layoutKm = new LinearLayout(context);
		mLabelKm = new tdxZdyTextView(context);
		mLabelKm.setTextColor(Color.rgb(80, 80, 80));
		mLabelKm.setTextSize(myApp.GetNormalSize() * 0.63f);
		layoutKm.addView(mLabelKm, new LinearLayout.LayoutParams((int) (40 * myApp.GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT));
		mTxtKm = new tdxZdyTextView(context);
		mTxtKm.setTextColor(Color.rgb(64, 118, 184));
		mTxtKm.setTextSize(myApp.GetNormalSize() * 0.6f);
		mTxtKm.SetCommboxFlag(true);
		mTxtKm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEditAWtSl.setText(mKmsl);
			}
		});
		layoutKm.addView(mTxtKm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layoutLeft.addView(layoutKm, LP_child);

		mBtnOkBig = new tdxButton(context);
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.setTextSize(nTxtSize);
		// Buy uses the "textbutton" images and sell uses "textbutton_p".
		mBtnOkBig.SetResName(mbIsBuy == 0 ? "textbutton" : "textbutton_p", mbIsBuy == 0 ? "textbutton" : "textbutton_p");
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only shows the confirmation; its OK button calls OnWtjy.
				if (!mbLockJy)
					ClickEnter(true);
			}
		});
		layoutLeft.addView(mBtnOkBig, LP_child);

		LinearLayout layoutTop = new LinearLayout(context);
		layoutTop.setOrientation(LinearLayout.HORIZONTAL);
		// The form takes two thirds of the screen width, and the quote panel from InitXxpkView
		// takes the rest.
		layoutTop.addView(layoutLeft, new LinearLayout.LayoutParams(myApp.GetWidth() * 2 / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		layoutTop.addView(InitXxpkView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		LinearLayout layoutAll = new LinearLayout(context);
		layoutAll.setOrientation(LinearLayout.VERTICAL);
		// The form and panel take the top half; the guide view below fills the remaining height.
		layoutAll.addView(layoutTop, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (WtViewHeight * 0.5)));
		// The holdings list at the bottom is filtered to this market by the function id.
		setFuncAndName(mViewFunid);
		layoutAll.addView(InitGuideView(mViewFunid), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		layout.removeAllViews();
		layout.addView(layoutAll, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, WtViewHeight));
		layout.removeView(mLayoutBottom);
		// InitCtrlInfo runs only after the controls exist, since it returns early while mCommBjfs
		// is null. A bundle code is loaded last because SetCodeInfo writes into the edits.
		InitCtrlInfo();
		if (mBundleZqdm != null && mBundleZqdm.length() > 0)
			SetCodeInfo(mBundleZqdm, -1, mBundleSetCode);
		return layout;
	}

	/** Side (mmflag 1 sells), and a code (zqdm or ZQCODE, with its market setcode) to start with. */
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			// InitView sets the side again when the view type matches one of the two registered
			// types.
			mbIsBuy = data.getInt(tdxKEY.KEY_MMFLAG, mbIsBuy);
			mBundleZqdm = data.getString(tdxKEY.KEY_ZQDM);
			// "ZQCODE" is the fallback when zqdm is missing or empty.
			if (mBundleZqdm == null || mBundleZqdm.isEmpty())
				mBundleZqdm = data.getString("ZQCODE");
			mBundleSetCode = data.getInt(tdxKEY.KEY_SETCODE, -1);
		}
	}

	private tdxAdjustEdit NewAdjustEdit(Context context, int nId, String szSide, int nAdjustType, String szStep) {
		tdxAdjustEdit theEdit = new tdxAdjustEdit(context, this, mHandler, 4);
		theEdit.setId(nId);
		theEdit.setTextSize(myApp.GetNormalSize());
		theEdit.SetTdxType(3);
		theEdit.SetAdjustType(nAdjustType);
		theEdit.SetCurShowKeyBoardType(nAdjustType == 2 ? 4 : 5);
		theEdit.setGravity(Gravity.CENTER);
		theEdit.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
		theEdit.SetAdjustButtonData(szStep);
		theEdit.ResetUpPic("btn_spin_up_" + szSide, "btn_spin_up_" + szSide + "_p");
		theEdit.ResetDownPic("btn_spin_down_" + szSide, "btn_spin_down_" + szSide + "_p");
		theEdit.ResetEditPic("adjusteditbox_" + szSide, "adjusteditbox_" + szSide);
		return theEdit;
	}

	/** Texts of the side and the quote method; the direction follows the quote method. */
	private void InitCtrlInfo() {
		// A market quote method (number not 0) trades at market: 67 buy, 68 sell.
		if (mWtTdxBjfs != null && mWtTdxBjfs.mBjfsNo != 0)
			mTdxMmbz = mbIsBuy == 0 ? 67 : 68;
		else
			mTdxMmbz = mbIsBuy;
		// Before the controls exist only mTdxMmbz is updated. Example: sell under method number 3
		// gives 68; under number 0 it gives 1.
		if (mCommBjfs == null)
			return;
		mCommBjfs.setText(mWtTdxBjfs != null ? mWtTdxBjfs.mstrBjfsDes : "");
		mLabelKm.setText(mbIsBuy == 0 ? "可买" : "可卖");
		mEditWtJg.setHint(mbIsBuy == 0 ? "买入价" : "卖出价");
		mEditAWtSl.setHint(mbIsBuy == 0 ? "买入量" : "卖出量");
		mBtnOkBig.setText(mbIsBuy == 0 ? "买入" : "卖出");
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		if (mJyWtViewCtroller != null)
			mJyWtViewCtroller.onViewClick(v);
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case 1342177429:
			// A code handed over by another view: code, then market (-1 unknown).
			if (param != null) {
				int nSetCode = -1;
				try {
					// A missing or unparseable market leaves nSetCode at -1, so the 102 query goes
					// out by code alone.
					nSetCode = Integer.parseInt(param.getParamByNo(1));
				} catch (Exception e) {
				}
				SetCodeInfo(param.getParamByNo(0), -1, nSetCode);
			}
			break;
		case 1342177419:
			// A changed buy price asks the buyable amount again.
			if (param != null && mbIsBuy == 0 && mJyWtViewCtroller != null && mstrZqdm.length() > 0
					&& String.valueOf(ID_EDITWTJG).equals(param.getParamByNo(0))) {
				String szWtjg = param.getParamByNo(1);
				if (szWtjg != null && szWtjg.length() > 0)
					mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", szWtjg, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
			}
			break;
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	protected void SetCodeInfo(String szCode, int nRzrqFlag, int nSetCode) {
		// CleanCtrl runs before the code check, so a rejected code still clears the previous code,
		// name and amount.
		CleanCtrl();
		if (szCode == null || !IsValidCode(szCode)) {
			tdxMessageBox("该证券暂不支持此交易.");
			return;
		}
		mstrZqdm = szCode;
		mSetCode = nSetCode;
		mEditGpdm.setText(szCode);
		if (mJyWtViewCtroller != null) {
			// A known market goes with the 102 query; otherwise the market comes from the reply
			// (see SetViewInfo).
			if (nSetCode >= 0)
				mJyWtViewCtroller.ReqGghq102(szCode, "" + nSetCode);
			else
				mJyWtViewCtroller.ReqGghq102(szCode);
		}
		super.SetCodeInfo(szCode, nRzrqFlag, nSetCode);
	}

	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxBjfs1) {
		// A null method keeps the current one but still refreshes the direction and the texts.
		if (tdxBjfs1 != null)
			mWtTdxBjfs = tdxBjfs1;
		InitCtrlInfo();
	}

	@Override
	protected void SetFromXxpkPrice(String price) {
		if (mEditWtJg != null && price != null && price.length() > 0)
			mEditWtJg.setText(price);
		super.SetFromXxpkPrice(price);
	}

	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		if (strType == null)
			return 0;
		if (strType.equals(V2JyWtViewCtroller.FLAG_SCCX102)) {
			theJIXComm.MoveToFirst();
			int nScflag = theJIXComm.GetItemLongValueFromID(100);
			mstrZqmc = theJIXComm.GetItemValueFromID(141);
			// An empty name returns 0 without calling the base, so the code stays entered with no
			// account or amount.
			if (mstrZqmc == null || mstrZqmc.isEmpty()) {
				ToastTs("股票信息查询异常,谨慎交易!");
				return 0;
			}
			// The caller's market wins, and field 100 fills only an unknown one; SelectGdInfo
			// still uses field 100 to pick the account.
			if (mSetCode == -1)
				mSetCode = nScflag;
			mTextGpmc.setText(mstrZqmc);
			SelectGdInfo(nScflag);
			String szNow = theJIXComm.GetItemValueFromID(949);
			// The current price fills the price edit only under a limit method (number 0); a
			// market order sends price 1 in ReqGpwt202.
			if (szNow != null && szNow.length() > 0 && mWtTdxBjfs.mBjfsNo == 0)
				mEditWtJg.setText(szNow);
			SendCallBackMsg(mstrZqdm, mstrZqmc, "" + mSetCode);
			SetCurPange(1);
			// The amount is asked again with the new price and account.
			switchGddm110(0);
		} else if (strType.equals(V2JyWtViewCtroller.FLAG_JSKMS)) {
			theJIXComm.MoveToFirst();
			SetKmsl(theJIXComm.GetItemValueFromID(201));
		} else if (strType.contains("gfcx_1114")) {
			// The sellable amount is the holdings row of this code; no row means 0.
			String szKmsl = "0";
			// Rows are numbered 1 to GetTotalReturn, and the first row whose field 140 equals the
			// code wins. Both marks, gfcx_1114 and gfcx_1114_1, reach this branch through
			// contains.
			int nNum = theJIXComm.GetTotalReturn();
			for (int i = 1; i <= nNum; i++) {
				theJIXComm.MoveToLine(i);
				if (mstrZqdm.equals(theJIXComm.GetItemValueFromID(140))) {
					szKmsl = theJIXComm.GetItemValueFromID(201);
					break;
				}
			}
			SetKmsl(szKmsl);
		} else if (strType.equals(V2JyWtViewCtroller.FLAG_GPWT)) {
			theJIXComm.MoveToFirst();
			String strRetInfo = theJIXComm.GetItemValueFromID(149);
			// An empty field 149 means the order was accepted, and the contract number from field
			// 146 is shown; any text in field 149 is shown as it is.
			if (strRetInfo == null || strRetInfo.length() == 0)
				tdxMessageBox("您的申请已提交，合同号是:" + theJIXComm.GetItemValueFromID(146));
			else
				tdxMessageBox(strRetInfo);
			mEditAWtSl.setText("");
			// With mWtjyCleanData 1 the whole form is cleared; otherwise the amount is asked
			// again.
			if (mWtjyCleanData == 1)
				CleanViewData();
			else
				switchGddm110(0);
		} else if (strType.equals("FLAG_RECEWT")) {
			// The controller sends this mark before checking for errors, so both a failed and a
			// successful order release the lock.
			mbLockJy = false;
			DismissJywtDialog();
		}
		return super.SetViewInfo(strType, theJIXComm);
	}

	/** A failed request: the error text is shown. */
	@Override
	public void BtnWtSubmitBack(String szSendMark, String szResult) {
		// The controller calls this for a failed reply of any request, not only for orders.
		tdxMessageBox(szResult);
		super.BtnWtSubmitBack(szSendMark, szResult);
	}

	/** Picks the shareholder account of the code's account class, as the 102 reply names it. */
	private void SelectGdInfo(int nScflag) {
		tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theV2JyUserInfo == null || mJyWtViewCtroller == null)
			return;
		// The quote-method list follows the market held in mSetCode.
		mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
		String szJsonParam = mJyWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm, nScflag);
		if (szJsonParam != null && szJsonParam.length() > 0)
			mScInfo2.LoadScInfo2(szJsonParam);
		// Without valid market info the shareholder account stays as it was.
		if (!mScInfo2.isValidate())
			return;
		// The account is chosen by the account class (mZhlb) of the market info.
		tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
		if (gdInfo == null) {
			ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");
			return;
		}
		theV2JyUserInfo.SetCurGdInfo(gdInfo);
		mGdInfo = gdInfo;
	}

	private void SetKmsl(String szKmsl) {
		// A null or empty amount shows as "0 股".
		mKmsl = (szKmsl == null || szKmsl.length() == 0) ? "0" : szKmsl;
		mTxtKm.setText(mKmsl + " 股");
	}

	/** Asks the buyable (110) or sellable (1114 holdings) amount of the current code. */
	@Override
	public void switchGddm110(int sendFlag) {
		if (mJyWtViewCtroller == null || mstrZqdm.length() == 0)
			return;
		// Buy asks 110 at the price in the edit, under the view's own account. Sell asks for the
		// holdings (1114), which SetViewInfo then searches for the code.
		if (mbIsBuy == 0)
			mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", mEditWtJg.getText().toString().trim(), mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
		else
			mJyWtViewCtroller.ReqJsCx(1114, sendFlag == 1 ? "gfcx_1114_1" : "gfcx_1114", null, 1);
	}

	/**
	 * Checks the inputs and shows the confirmation text when showDialog is set. Returns "" when
	 * an input is missing or wrong.
	 */
	public String ClickEnter(boolean showDialog) {
		String szWtjg = mEditWtJg.getText().toString().trim();
		String szWtsl = mEditAWtSl.getText().toString().trim();
		if (mstrZqdm.length() == 0) {
			ToastTs("请输入股票代码");
			return "";
		}
		if (szWtjg.length() == 0) {
			ToastTs("请输入委托价格");
			return "";
		}
		if (szWtsl.length() == 0) {
			ToastTs("请输入委托数量");
			return "";
		}
		// A price is checked only under a limit method: "0.00005" and "abc" are both rejected. A
		// market method still needs some text in the price edit.
		if (mWtTdxBjfs.mBjfsNo == 0) {
			try {
				if (Double.parseDouble(szWtjg) < 0.0001) {
					tdxMessageBox("输入的交易价格无效");
					return "";
				}
			} catch (Exception e) {
				tdxMessageBox("输入的交易价格无效");
				return "";
			}
		}
		try {
			// The quantity must be a positive integer; "100.5" fails parseInt, so the edit is
			// cleared.
			if (Integer.parseInt(szWtsl) <= 0) {
				ToastTs("委托数量必须大于0,请重新输入");
				mEditAWtSl.setText("");
				return "";
			}
		} catch (Exception e) {
			ToastTs("委托数量异常,请重新输入");
			mEditAWtSl.setText("");
			return "";
		}
		// The confirmation text; the returned string is non-empty only when every check passed.
		String szCont = "操作类别:\r\r" + (mbIsBuy == 0 ? "买入" : "卖出") + "\r\n\r\n" + "证券代码:\r\r" + mstrZqmc + "  "
				+ mstrZqdm + "\r\n\r\n" + "委托价格:\r\r" + szWtjg + "\r\n\r\n" + "委托数量:\r\r" + szWtsl + "股\r\n\r\n"
				+ "报价方式:\r\r" + mWtTdxBjfs.mstrBjfsDes + "\r\n\r\n" + "如果股东代码有误,请选择正确的股东代码.\r\n";
		if (showDialog)
			ShowViewEditDialog("请确认以下信息", szCont, "取消", "确认");
		return szCont;
	}

	@Override
	public void OnWtjy() {
		// Inputs are checked again without showing a dialog; an empty result or an order already
		// in flight sends nothing.
		if (mbLockJy || mJyWtViewCtroller == null || ClickEnter(false).length() == 0)
			return;
		// Locked until the order reply (FLAG_RECEWT) arrives.
		mbLockJy = true;
		ShowJywtDialog();
		// Sent with no unit and no extra fields, under the view's own account.
		mJyWtViewCtroller.ReqGpwt202(mstrZqdm, mEditWtJg.getText().toString().trim(),
				mEditAWtSl.getText().toString().trim(), mTdxMmbz, mWtTdxBjfs.mBjfsNo, "", "", 1);
	}

	@Override
	protected void CleanCtrl() {
		super.CleanCtrl();
		// Before InitView builds the edits only the base part runs.
		if (mEditWtJg == null)
			return;
		mEditGpdm.setText("");
		mTextGpmc.setText("");
		mEditWtJg.setText("");
		mEditAWtSl.setText("");
		mTxtKm.setText("");
		mKmsl = "";
		mstrZqdm = "";
		mstrZqmc = "";
		mSetCode = -1;
	}

	@Override
	public void CleanViewData() {
		// This view's fields are cleared first, then the base data.
		CleanCtrl();
		super.CleanViewData();
	}
}
