/*
 * Builds and runs a bank-to-securities transfer form inside a scroll view, with rows for bank,
 * currency, amount, fund password and bank password, and a transfer button. InitView lays out the
 * rows and hands them to the V2JyYhZZqViewCtroller chosen in the constructor. That controller
 * supplies the bank text and currency units, sends the queries and requests, and reports through
 * OnYhZZqViewListener which password rows to show. A confirmed dialog in onNotify sends the
 * transfer and sets mbLockJy, so the button and the enter key do nothing until SetViewInfo or
 * setLockJy clears it. The flag and currency type from setBundleData only affect InitView if
 * setBundleData runs first.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJyChooseBzView;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

public class V2JyYhZZqView extends V2JyBaseView {
	private static final int UIJYY2ZVIEW_EDITZZJE = 10;
	private static final int UIJYY2ZVIEW_TXTXZBZ = 12;
	private static final int UIJYY2ZVIEW_ZZFS = 1;
	private static final int UIJYY2ZVIEW_TXTXZYH = 3;
	private static final int UIJYY2ZVIEW_TXTXZJMM = 5;
	private static final int UIJYY2ZVIEW_COMMXZYH = 4;
	private static final int UIJYY2ZVIEW_EDITZJMM = 6;
	private static final int UIJYY2ZVIEW_TXTXYHMM = 7;
	private static final int UIJYY2ZVIEW_EDITYHMM = 8;
	private static final int UIJYY2ZVIEW_TXTXZZJE = 9;
	/**
	 * Result tags that SetViewInfo matches without regard to case: a transfer reply, and a request
	 * to unlock the form and clear the passwords.
	 */
	private static final String FLAG_YHZZQ = "yhzzqcgbs";
	private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";
	/**
	 * Keys read by GetJavaViewInfo; any other key falls through to the base view.
	 */
	public static final int INFORTYPE_ZZJE = 1;

	public static final int INFORTYPE_ZJMM = 2;

	public static final int INFORTYPE_YHMM = 3;

	public static final int INFO_BZ = 18;
	public static final int JAMSG_CHGZ2YZZ = 8196;
	public static final int JAMSG_RESETZZYH = 8197;
	/**
	 * Query keys passed to GetViewStringInfo and GetViewInfo, for the bank text and the
	 * password-need code.
	 */
	public static final int GET_STR_ZZYH = 0X1002;
	public static final int GET_INT_MMTYPE = 0X1003;
	//1没有转账密码，2没有第三方存管密码 3都有或合一
	private static final int YZZZ_NONEEDMM = 0;
	private static final int YZZZ_NEEDZJMM = 1;
	private static final int YZZZ_NEEDYHMM = 2;
	private static final int YZZZ_NEEDALLMM = 3;

	private tdxTextView mCommXzyh = null;
	private tdxEditText mEditZjmm = null;
	private tdxEditText mEditYhmm = null;
	private tdxEditText mEditZzje = null;
	private tdxLabel mLabelYhmm = null;
	private tdxLabel mLabelZjmm = null;
	/**
	 * Set when JAMSG_CHGZ2YZZ arrives. ExitView then launches the TM_Z2YZZ action.
	 */
	private boolean mbMsgCancel = false;

	/**
	 * The same objects are attached to the two password rows, so setting a height of 0 here
	 * collapses a row once layout runs again. ProcessKeyBoardEnter reads LP_Yhmm.height to decide
	 * where focus goes next.
	 */
	private LinearLayout.LayoutParams LP_Yhmm = null;
	private LinearLayout.LayoutParams LP_Zjmm = null;
	private RelativeLayout mLayout = null;
	/**
	 * Holds -1 until the controller's view listener fires. ProcessBtnOk passes it unchanged to
	 * onBtnOkClick.
	 */
	private int mPdYhZZqSrCw = -1;// 1为证券输入密码，2为银行 ，3都有
	/**
	 * True while a transfer is in flight. The button and the enter action (message 1342177409) are
	 * ignored while it is set.
	 */
	public boolean mbLockJy = false;
	/**
	 * Business flag taken from the bundle key DYHYZZZFLAG. It chooses the bank query, the currency
	 * config key and the request method.
	 */
	private String mYhywFlag = "";
	private int mBzType;
	private tdxJyChooseBzView mChooseBzView;
	private tdxLabel mLabelZzje;
	private int mHintTextColor = 0;
	private int mLabelColor = 0;
	private int mTextColor = 0;
	private int mBackColor = 0;
	private int mEditBackColor = 0;
	private ScrollView mScrollView;

	/**
	 * Shared by all three edit fields. Every focus change resets the field background. When the
	 * bank password field gains focus while the custom keyboard is shown, the form scrolls down by
	 * half the keyboard height.
	 */
	private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			v.setBackgroundColor(mEditBackColor);
			if (v == mEditYhmm) {
				if (hasFocus && myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
					mScrollView.smoothScrollTo(0, myApp.GetKeyboardHeight()/2);
				}
			}
		}

	};

	private V2JyYhZZqViewCtroller mJyYhZZqViewCtroller;
	private int mItemHeight;
	private int mDividerHeight;
	private int nLeftMargin;

	public V2JyYhZZqView(Context context) {
		super(context);
		SetJyViewCtroller("V2JyYhZZqViewCtroller");
		mbMsgCancel = false;
		mPhoneTobBarTxt = "银行转证券";
		mPhoneTopbarType = 9;
		// Row height, divider and left margin are scaled once, here, by the device rates. InitView
		// reuses them for every row.
		mItemHeight = myApp.GetValueByVRate(55);
		mDividerHeight = myApp.GetValueByVRate(1);
		nLeftMargin = (int) (45 * myApp.GetHRate());
		LoadXtColorSet();
	}

	protected void LoadXtColorSet() {
		mHintTextColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("SubTxtColor");//子文本
		mTextColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("TxtColor");//编辑区文本
		mLabelColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("ListTxtColor");//label文本
		mBackColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor");//背景
		mEditBackColor = myApp.GetTdxColorSetV2().GetTradeTransferColor("BackColor2");//编辑区背景
	}

	
	@Override
	public View InitView(Handler ahandler, Context context) {
		float nTxtSize = myApp.GetNormalSize() * 0.9f;
		mScrollView = new ScrollView(context);
		mScrollView.setFillViewport(true);
		mScrollView.setVerticalScrollBarEnabled(false);
		mLayout = (RelativeLayout) super.InitView(ahandler, context);
		SetShowView(mScrollView);
		mScrollView.addView(mLayout);
		mScrollView.setBackgroundColor(mBackColor);
		// Later lines call mJyYhZZqViewCtroller with no null check, so this method relies on the
		// controller being this subclass.
		if (mV2JyViewCtroller instanceof V2JyYhZZqViewCtroller) {
			mJyYhZZqViewCtroller = (V2JyYhZZqViewCtroller) mV2JyViewCtroller;
		}
		LinearLayout layoutScroll = new LinearLayout(context);
		layoutScroll.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = layoutScroll;
		layoutScroll.setBackgroundColor(mBackColor);

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_childlayout.setMargins(0, 0, 0,
				mDividerHeight);

		LinearLayout.LayoutParams LP_Zzje = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_Zzje.setMargins(0, (int) (30 * myApp.GetVRate()),
				0, mDividerHeight);

		LP_Yhmm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_Yhmm.setMargins(0, 0, 0, mDividerHeight);

		LP_Zjmm = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_Zjmm.setMargins(0, 0, 0, mDividerHeight);

		// 选择银行
		tdxLabel txtXzyh = new tdxLabel(context, this);
		txtXzyh.setId(UIJYY2ZVIEW_TXTXZYH);
		txtXzyh.SetLabelText("选择银行:");
		txtXzyh.setBackgroundColor(mEditBackColor);
		txtXzyh.setTextSize(nTxtSize);
		txtXzyh.SetLabelHeight(mItemHeight);
		txtXzyh.setTextColor(mLabelColor);

		mCommXzyh = new tdxTextView(context, 1);
		mCommXzyh.setId(UIJYY2ZVIEW_COMMXZYH);
		mJyYhZZqViewCtroller.setTextView(mCommXzyh);
		mCommXzyh.setText(GetViewStringInfo(GET_STR_ZZYH));
		mCommXzyh.setTextSize(nTxtSize);
		mCommXzyh.setTextColor(mTextColor);
		mCommXzyh.setSingleLine(true);
		mCommXzyh.SetCommboxFlag(true);
		// Sends the bank query that matches mYhywFlag, so the flag has to be set before this
		// point.
		setCxyhXy();
		mCommXzyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mJyYhZZqViewCtroller != null) {
					mJyYhZZqViewCtroller.onViewClick(v);
				}
			}
		});
		txtXzyh.SetLabelLayoutParamsView(mCommXzyh, nLeftMargin);
		mCommXzyh.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		mCommXzyh.setPadding(0, 0, 0, 0);
		// The cast relies on SetLabelLayoutParamsView having given the view RelativeLayout
		// parameters. The right margin keeps the arrow icon off the edge.
		RelativeLayout.LayoutParams lp_yhzh = (RelativeLayout.LayoutParams) mCommXzyh.getLayoutParams();
		lp_yhzh.rightMargin = (int) (20 * myApp.GetHRate());
		mCommXzyh.setLayoutParams(lp_yhzh);
		Drawable rightDrawable = myApp.GetResDrawable("img_zk");
		int boundsWidth  = myApp.GetValueByVRate(20);
		// setCompoundDrawables draws nothing without bounds, so the arrow gets a square edge of 20
		// scaled units.
		rightDrawable.setBounds(0, 0,boundsWidth,boundsWidth);
		mCommXzyh.setCompoundDrawables(null,null,rightDrawable,null);


		LinearLayout.LayoutParams LP_childXzyh = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mItemHeight);
		LP_childXzyh.setMargins(0, 0, 0,
				mDividerHeight);
		layoutScroll.addView(txtXzyh.GetLabelView(),LP_childXzyh);

		//选择币种
		tdxLabel txtXzbz = new tdxLabel(context, this);
		txtXzbz.setId(UIJYY2ZVIEW_TXTXZBZ);
		txtXzbz.SetLabelText("选择币种:");
		txtXzbz.setBackgroundColor(mEditBackColor);
		txtXzbz.setTextSize(nTxtSize);
		txtXzbz.SetLabelHeight(mItemHeight);
		txtXzbz.setTextColor(mLabelColor);
		// mBzType comes from setBundleData, read through the flag-specific config key.
		mChooseBzView = new tdxJyChooseBzView(mContext, mBzType);
		txtXzbz.SetLabelLayoutParamsView(mChooseBzView.getShowView(),nLeftMargin);
		RelativeLayout.LayoutParams lp_bz = (RelativeLayout.LayoutParams) mChooseBzView.getShowView().getLayoutParams();
		lp_bz.rightMargin = myApp.GetValueByVRate(30);
		mChooseBzView.getShowView().setLayoutParams(lp_bz);
		// On each currency change, the amount label's suffix shows the unit the controller returns
		// for the chosen currency.
		mChooseBzView.setOnBzChangeListener(new tdxJyChooseBzView.OnBzChangeListener() {
			@Override
			public void OnBzChange() {
				if (null != mLabelZzje && mJyYhZZqViewCtroller!= null) {
					mLabelZzje.SetSuffixText(
							mJyYhZZqViewCtroller.getBzUnit(mChooseBzView.getBzStr()));
				}
			}
		});
		layoutScroll.addView(txtXzbz.GetLabelView(), LP_childlayout);

		// 转账金额
		mLabelZzje = new tdxLabel(context, this);
		mLabelZzje.setId(UIJYY2ZVIEW_TXTXZZJE);
		mLabelZzje.SetLabelText("转账金额:");
		mLabelZzje.SetLabelHeight(mItemHeight);
		mLabelZzje.setTextSize(nTxtSize);
		mLabelZzje.setBackgroundColor(mEditBackColor);
		mLabelZzje.setTextColor(mLabelColor);
		mEditZzje = new tdxEditText(context, this,mHandler);
		mEditZzje.setId(UIJYY2ZVIEW_EDITZZJE);
		mEditZzje.setTextSize(nTxtSize);
		mEditZzje.SetTdxType(5);
		mEditZzje.setHintTextColor(mHintTextColor);
		mEditZzje.setTextColor(mTextColor);
		mEditZzje.setPadding(0, 0, 0, 0);
		mEditZzje.setHint("请输入金额");
		mEditZzje.setBackgroundDrawable(null);
		mEditZzje.setOnFocusChangeListener(mOnFocusChangeListener);
		mLabelZzje.SetLabelLayoutParamsView(mEditZzje, nLeftMargin);
		mLabelZzje.SetLabelStyle(2, "",
				(int) (100*myApp.GetHRate()), mLabelColor, (int) (nTxtSize));
		layoutScroll.addView(mLabelZzje.GetLabelView(), LP_Zzje);

		// 银行密码
		mLabelYhmm = new tdxLabel(context, this);
		mLabelYhmm.setId(UIJYY2ZVIEW_TXTXYHMM);
		mLabelYhmm.SetLabelText("银行密码:");
		mLabelYhmm.SetLabelHeight(mItemHeight);
		mLabelYhmm.setTextSize(nTxtSize);
		mLabelYhmm.setBackgroundColor(mEditBackColor);
		mLabelYhmm.setTextColor(mLabelColor);
		mEditYhmm = new tdxEditText(context, this,mHandler);
		mEditYhmm.setId(UIJYY2ZVIEW_EDITYHMM);
		mEditYhmm.setTextSize(nTxtSize);
		mEditYhmm.SetTypePassword();
		mEditYhmm.setHintTextColor(mHintTextColor);
		mEditYhmm.setTextColor(mTextColor);
		mEditYhmm.setPadding(0, 0, 0, 0);
		mEditYhmm.setHint("请输入银行密码");
		mEditYhmm.setBackgroundDrawable(null);
		mEditYhmm.setOnFocusChangeListener(mOnFocusChangeListener);
		// A tap on an already-focused bank password field does not fire the focus listener, so
		// this repeats the scroll for that case.
		mEditYhmm.setOnClickListener( new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (v.hasFocus()){
					mScrollView.smoothScrollTo(0, myApp.GetKeyboardHeight()/2);
				}
			}
		});
		mLabelYhmm.SetLabelLayoutParamsView(mEditYhmm, nLeftMargin);
		LP_Yhmm.setMargins(0, 0, 0, mDividerHeight);

		// 资金密码
		mLabelZjmm = new tdxLabel(context, this);
		mLabelZjmm.setId(UIJYY2ZVIEW_TXTXZJMM);
		mLabelZjmm.SetLabelText("资金密码:");
		mLabelZjmm.setTextSize(nTxtSize);
		mLabelZjmm.SetLabelHeight(mItemHeight);
		mLabelZjmm.setBackgroundColor(mEditBackColor);
		mLabelZjmm.setTextColor(mLabelColor);
		mEditZjmm = new tdxEditText(context, this,mHandler);
		mEditZjmm.setId(UIJYY2ZVIEW_EDITZJMM);
		mEditZjmm.setTextSize(nTxtSize);
		mEditZjmm.SetTypePassword();
		mEditZjmm.setHintTextColor(mHintTextColor);
		mEditZjmm.setTextColor(mTextColor);
		mEditZjmm.setPadding(0, 0, 0, 0);
		mEditZjmm.setHint("请输入资金密码");
		mEditZjmm.setBackgroundDrawable(null);
		mEditZjmm.setOnFocusChangeListener(mOnFocusChangeListener);
		mLabelZjmm.SetLabelLayoutParamsView(mEditZjmm, nLeftMargin);
		// The fund password row is added before the bank password row, which matches the enter-key
		// order in ProcessKeyBoardEnter: fund password, bank password, then amount.
		layoutScroll.addView(mLabelZjmm.GetLabelView(), LP_Zjmm);

		layoutScroll.addView(mLabelYhmm.GetLabelView(), LP_Yhmm);

		mBtnOkBig = new tdxButton(mContext);
		mBtnOkBig.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mbLockJy){
					ProcessBtnOk();
					if (myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
						myApp.GetTdxKeyBoard().HideKey();
					}
				}
			}
		});
		mBtnOkBig.setTextColor(Color.WHITE);
		mBtnOkBig.setTextSize(myApp.GetNormalSize());
		LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,myApp.GetValueByVRate(60));
		// The bottom margin adds the keyboard height so the button can still scroll above the
		// on-screen keyboard.
		lp_btn.setMargins(myApp.GetValueByVRate(15), myApp.GetValueByVRate(30),
				myApp.GetValueByVRate(15), myApp.GetKeyboardHeight()+myApp.GetValueByVRate(20));
		mBtnOkBig.setLayoutParams(lp_btn);
		mBtnOkBig.setText("转账");
		layoutScroll.addView(mBtnOkBig);
		mJyMainView.addView(layoutScroll);
		mLayout.removeView(mLayoutBottom);
		// Sets the starting row heights from the password-need code. For example, code 1 collapses
		// only the bank password row. Code 3 or an unknown value leaves both rows at mItemHeight.
		int nMmType = GetViewInfo(GET_INT_MMTYPE);
		if (nMmType == YZZZ_NONEEDMM) {
			LP_Yhmm.height = 0;
			LP_Zjmm.height = 0;
		} else if (nMmType == YZZZ_NEEDZJMM) {
			LP_Yhmm.height = 0;
		} else if (nMmType == YZZZ_NEEDYHMM) {
			LP_Zjmm.height = 0;
		}
		// The controller passes the values 0 to 3 to switch the two password rows between VISIBLE
		// and GONE. It stores the same value for the OK request. This is separate from the height
		// changes above.
		mJyYhZZqViewCtroller.setViewListener(new OnYhZZqViewListener() {
			@Override
			public void YhZZqViewListener(int visible) {
				mPdYhZZqSrCw = visible;// 类变量标识输入框标识
				switch (visible) {
					case 0:
						mLabelZjmm.GetLabelView().setVisibility(View.GONE);
						mLabelYhmm.GetLabelView().setVisibility(View.GONE);
						break;
					case 1:
						mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
						mLabelYhmm.GetLabelView().setVisibility(View.GONE);
						break;
					case 2:
						mLabelZjmm.GetLabelView().setVisibility(View.GONE);
						mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
						break;
					case 3:
						mLabelZjmm.GetLabelView().setVisibility(View.VISIBLE);
						mLabelYhmm.GetLabelView().setVisibility(View.VISIBLE);
						break;
					default:
						break;
				}
			}
		});
		// When the current user's host type is 4, the controller fills in its own bank data and
		// view.
		if (tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo()!= null &&
				tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mHostType == 4){
			mJyYhZZqViewCtroller.setQQYhdataAndView();

		}
		return mScrollView;
	}
	
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		if (strType.equalsIgnoreCase(FLAG_YHZZQBUTTONLOCK)){
			mbLockJy = false;
			if (mEditZjmm != null) {
				mEditZjmm.setText("");
			}
			if (mEditYhmm != null) {
				mEditYhmm.setText("");
			}
		}
		if (strType.equalsIgnoreCase(FLAG_YHZZQ)){
			mJyYhZZqViewCtroller.dissmissDialog();
			// An empty item 149 counts as success. The message then shows item 1106 as the serial
			// number and asks the user to check the transfer query. A non-empty item 149 is shown
			// as it is. The amount is cleared in both cases.
			String strRetInfo = theJIXComm.GetItemValueFromID(149);
			mEditZzje.setText("");
			if (strRetInfo.length() ==0){
				String strWtbh = theJIXComm.GetItemValueFromID(1106);
				tdxMessageBox("转账已报，流水号:"+strWtbh+"!\r\n请查看转账查询，以确认操作结果");
			}else{
				tdxMessageBox(strRetInfo);
			}
		}
		if (strType.equalsIgnoreCase("GGQQTRANSFER")){
			mJyYhZZqViewCtroller.dissmissDialog();
			tdxMessageBox("转账操作完成！");
			CleanCtrl();
		}
		return super.SetViewInfo(strType, theJIXComm);
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case JAMSG_CHGZ2YZZ:
			// Marks the view so that ExitView opens TM_Z2YZZ, then posts message 1342177300 to the
			// handler.
			mbMsgCancel = true;
			Message msg = new Message();
			msg.what = 1342177300;
			mHandler.sendMessage(msg);
			break;
		case JAMSG_RESETZZYH:
			// Acts only when there are exactly two parameters and the first is of type 0. The
			// first parameter is parsed as the new password-need code. These heights use
			// GetCtrlHeight rather than mItemHeight, and an unknown code leaves both heights as
			// they were.
			if (param.getParamNum()==2&&param.getParamTypeByNo(0)==0){
				if (mCommXzyh != null) {
					mCommXzyh.setText(GetViewStringInfo(GET_STR_ZZYH));
				}
				int nMmType = Integer.parseInt(param.getParamByNo(0));
				if (nMmType == YZZZ_NONEEDMM) {
					LP_Yhmm.height = 0;
					LP_Zjmm.height = 0;
				}else if (nMmType == YZZZ_NEEDZJMM) {
					LP_Yhmm.height = 0;
					LP_Zjmm.height = myApp.GetCtrlHeight();
				} else if (nMmType == YZZZ_NEEDYHMM) {
					LP_Yhmm.height = myApp.GetCtrlHeight();
					LP_Zjmm.height = 0;
				} else if (nMmType == YZZZ_NEEDALLMM) {
					LP_Yhmm.height = myApp.GetCtrlHeight();
					LP_Zjmm.height = myApp.GetCtrlHeight();
				}
				// The layout parameters were changed in place, so a new layout pass is needed
				// before the rows resize.
				mJyScrollView.requestLayout();
			}
			break;
		case 1342177283:
			if (param != null) {
				// Parameter 0 is the dialog id and parameter 1 is the user's choice. A value of 2
				// only unlocks the form.
				int DialogId = Integer.parseInt(param.getParamByNo(0));
				int DoFlag = Integer.parseInt(param.getParamByNo(1));
				if (DoFlag == 1) {
					switch (DialogId) {
						case 8192:
							mbLockJy = false;
							return super.onNotify(nMsgID, param, nCtrlPtr);
						case 8194:
							// Locks before sending, so repeated taps are ignored while the request
							// is pending. The TM_YZZZ flag uses the reqGgqqZz path, and every
							// other flag sends request 900.
							mbLockJy = true;
							if (mYhywFlag.equals("TM_YZZZ")){
								mJyYhZZqViewCtroller.reqGgqqZz();
							}else{
								mJyYhZZqViewCtroller.ReqYhzzqJyWt_900();
							}
							mJyYhZZqViewCtroller.showLoadingDialog("转账中...");
							return super.onNotify(nMsgID, param, nCtrlPtr);
						default:
							return super.onNotify(nMsgID, param, nCtrlPtr);
					}
				} else if (DoFlag == 2) {
					mbLockJy = false;
				}

			}
			break;
		case 1342177409:
			if (!mbLockJy) {
				ProcessBtnOk();
				if (myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
					myApp.GetTdxKeyBoard().HideKey();
				}
			}
			break;
		case 1342177412:
			// Scrolls back to the top of the form.
			mScrollView.smoothScrollTo(0,0);
			break;
		default:
			break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public String GetJavaViewInfo(int nInfoType) {
		String strRet = "";
		switch (nInfoType) {
			case INFORTYPE_ZZJE: {
				strRet = mEditZzje.getText().toString().trim();
			}
			break;
			case INFORTYPE_ZJMM: {
				strRet = mEditZjmm.getText().toString().trim();
			}
			break;
			case INFORTYPE_YHMM:
				strRet = mEditYhmm.getText().toString().trim();
				break;
			case INFO_BZ:
				strRet = mChooseBzView.getBzStr();
				break;
			default:
				strRet = super.GetJavaViewInfo(nInfoType);
		}

		return strRet;
	}
	
    @Override
    protected void CleanCtrl(){
    	super.CleanCtrl();
    	mEditYhmm.setText("");
    	mEditZjmm.setText("");
    	mEditZzje.setText("");
    }


	@Override
	public void ExitView() {
		super.ExitView();
		if (mbMsgCancel) {
			JyFuncManage jyFuncManage = new JyFuncManage(mContext);
			jyFuncManage.ProcessJyAction("TM_Z2YZZ", null,null);
		}

	}

	@Override
	public void setBundleData(Bundle data) {
		if (data!= null) {
			mYhywFlag = data.getString("DYHYZZZFLAG","");
			// 业务类型的判断
			if (mYhywFlag.equals("TM_DYHYZZZ")) {
				mPhoneTobBarTxt = "多银行_银行转证券";
				mBzType = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "DYHXZBZ", 3);
			} else if (mYhywFlag.equals("TM_Y2ZZZ")) {
				mBzType = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "SINGLEYHXZBZ", 3);
			}else if (mYhywFlag.equals("TM_YZZZ")){
                mBzType = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "QQYHBZTYPE", 1);

            }
		}

		super.setBundleData(data);
	}


	//回车进行下一步
	@Override
	protected void ProcessKeyBoardEnter(int nEditId) {
		switch (nEditId) {
			case UIJYY2ZVIEW_EDITZJMM: {
				if (LP_Yhmm.height == 0) {
					mEditZzje.requestFocus();
				} else {
					mEditYhmm.requestFocus();
				}
			}
			break;
			case UIJYY2ZVIEW_EDITYHMM: {
				mEditZzje.requestFocus();
			}
			break;
			default:
				super.ProcessKeyBoardEnter(nEditId);
				break;
		}

	}



	
	/**
	 * Before the view listener fires, this passes -1.
	 */
	private void ProcessBtnOk() {
		if (mJyYhZZqViewCtroller != null){
			mJyYhZZqViewCtroller.onBtnOkClick(mPdYhZZqSrCw);
		}
	}

	public String getYhywFlag(){
		return mYhywFlag;
	}

	private void setCxyhXy() {
		// An empty flag or TM_Y2ZZZ sends query 908, and TM_DYHYZZZ sends query 922. Any other
		// flag, such as TM_YZZZ, sends no bank query here.
		if (mYhywFlag.equals("TM_Y2ZZZ")  || mYhywFlag.length() < 1)
			mJyYhZZqViewCtroller.ReqZZYhCx_908();
		else if (mYhywFlag.equals("TM_DYHYZZZ"))
			mJyYhZZqViewCtroller.ReqYhZZqCx_922();
	}

	//设置默认币种
	public void setBzByFlag(String bzFlag){
		// Maps flag "0" to item 1, "2" to item 2 and "1" to item 3 of the currency chooser. Any
		// other string changes nothing.
		if (mChooseBzView != null) {
			if (bzFlag.equals("0")) {
				mChooseBzView.processClick(1);
			} else if (bzFlag.equals("2")) {
				mChooseBzView.processClick(2);
			} else if (bzFlag.equals("1")) {
				mChooseBzView.processClick(3);
			}
		}
	}

	public void setLockJy(Boolean lock){
		mbLockJy = lock;
	}

	/**
	 * The controller reports the password rows to show: 0 for none, 1 for fund only, 2 for bank
	 * only, 3 for both.
	 */
	public interface OnYhZZqViewListener {
		public void YhZZqViewListener(int visible);
	}

}
