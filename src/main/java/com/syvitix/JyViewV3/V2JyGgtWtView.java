/*
 * Builds and drives an order-entry screen that buys or sells through the TM_GGT and TM_ASGT
 * functions. Its top half holds a left column (code row, quote method, price, info strip,
 * quantity, max-quantity row, submit button) beside a quote panel, and a guide view fills the
 * bottom. Controller replies come in through SetViewInfo, keyed by type string, and fill the
 * controls. Edit, code-change, quick-fill and dialog-close messages arrive in onNotify. A submit
 * runs ClickEnter, which raises a confirmation dialog; its close message calls OnWtjy, which may
 * first run an SDX check and then sends the order while mbLockJy blocks resubmission until the
 * receipt flag arrives. Shared fields such as mstrZqdm, mWtTdxBjfs, mCurZhlb, mZxjygs and mKmsl
 * tie each request to the latest replies.
 */
package com.syvitix.JyViewV3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
 * Fields such as myApp, mV2JyViewCtroller, mTdxJywtDialog, mJywtHandler, mTdxBaseItemInfo,
 * mBtnOkBig and the message helpers are not declared here and come from V2JyWtBaseView2.
 */
public class V2JyGgtWtView extends V2JyWtBaseView2 {
    /**
     * View id given to the price edit; onNotify compares incoming edit ids with it to tell price
     * changes from other edits.
     */
    private static final int ID_EDITWTJG = 1;
    private static final int ID_LAYOUTGUIDE = 12;
    private static final int V2JYVIEW_EDITWTSL = 11;
    /**
     * Clickable caption that shows the description of mWtTdxBjfs; taps are handed to the
     * controller, and the caption changes only in SetTdxBjfs.
     */
    private tdxZdyTextView mCommBjfs = null;
    private tdxAdjustEdit mEditWtJg = null;
    private tdxAdjustEdit mEditAWtSl = null;
    private GgtClickXzgpListener mGgtClickXzgpListener = null;

    private UIViewBase mShzqWtView = null;

    private int mGgtWtFlag = 0; // 0 买入，1 卖出
    /**
     * Direction value sent with every controller request; InitView and setBundleData keep it equal
     * to mGgtWtFlag.
     */
    private int mTdxMmbz = 0; // 交易买卖标志
    /**
     * Current quote method. Its mBjfsNo goes into the max-quantity, order-info, order and SDX
     * requests, and each code change resets it to the first GGT method.
     */
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;

    /**
     * True from the moment an order is sent until SetViewInfo receives FLAG_RECEWT; while it is
     * true, neither the submit button nor OnWtjy sends another order.
     */
    private boolean mbLockJy = false;
    private String mstrZqdm = "", mstrZqmc = "";
    private String mszZtjg = "0.0";
    private String mszDtjg = "0.0";
    private int mMrsl = 100;

    /**
     * Typed copy of the base controller, set in InitView only when the controller has this class.
     * Some callers test it for null and others use it directly.
     */
    private V2JyGgtWtViewCtroller mJyGgtWtViewCtroller = null;
    private tdxZdyTextView mTxtKy = null, mTxtKm = null, mLabelKm = null, mLabelKy = null, mLabelMsgs = null, mTxtMsgs = null;
    /**
     * Available-funds text from item 301 of the last order-info reply, shown with the 元 unit.
     */
    private String mszKyzj = "0.0";
    /**
     * Lot size taken from item 187, default 100; it becomes the quantity step and lets the
     * quick-fill cases count whole lots.
     */
    private int mZxjygs = 100;
    /**
     * Last price from item 145 of the order-info reply. An empty item keeps the old value, and the
     * value is reused as the price in the refresh that follows an order.
     */
    private String mWtjg = "0.0";

    private tdxZdyTextView mEditGpdm = null;
    private tdxZdyTextView mTextGpmc = null;

    private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

    //guideview
    protected tdxGuideView mGuideBottomView = null;
    protected ArrayList<UIViewBase> mListView = null;
    protected tdxGuideView.MyAdpterListener mGuideAdpter = null;
    /**
     * Animator reused by every call to SetPriceAnimation.
     */
    private AnimatorSet mAnimSet = null;

    /**
     * Set to 1 by config PROHIBITGGTWT; then the submit button requires a class-40 holder record
     * before it confirms.
     */
    private int mProhibitGgtWtjy = 0;
    /**
     * Max-quantity string from item 201, filled by the ggt_info and ggtmk_info replies; it stays
     * empty until then, and the quick-fill cases treat empty as 0.
     */
    private String mKmsl = "";
    /**
     * Funid from the item's run parameters; only the four TM_GGTMR, TM_GGTMC, TM_ASGTMR and
     * TM_ASGTMC values are taken. It picks the account class, the captions and whether the SDX
     * check applies.
     */
    private String mViewFunid = "";
    /**
     * Account class sent with each request: 40 for the TM_GGT pair and 41 for the TM_ASGT pair,
     * chosen at the end of InitView.
     */
    private int mCurZhlb = 40;
    private int mJywtCheckUpSdx = 0;//下单前SDX校验标志

    /**
     * Names the controller class for the base to create, then takes the first entry of the GGT
     * quote-method list as the default, so that list must not be empty, and tags the view as GGT.
     */
    public V2JyGgtWtView(Context context) {
        super(context);
        SetJyViewV3Ctroller("V2JyGgtWtViewCtroller");
        mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs().get(0);
        mCurFlag = "GGT";
    }

    public void SetShzqWtView(UIViewBase aViewBase) {
        mShzqWtView = aViewBase;
    }


    @Override
    public View InitView(Handler handler, Context context) {
        int nBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("BackColor");
        RelativeLayout layout = (RelativeLayout) super.InitView(handler, context);

        mProhibitGgtWtjy = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "PROHIBITGGTWT", 0);//未开通港股通权限时禁止委托

        mJywtCheckUpSdx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGGTSDX", 0);//港股通下单前是否校验SDX

        // The cast is guarded so that a controller of another class leaves mJyGgtWtViewCtroller
        // null; the click and notify paths that test it then do nothing.
        if ((mV2JyViewCtroller instanceof V2JyGgtWtViewCtroller)) {
            mJyGgtWtViewCtroller = ((V2JyGgtWtViewCtroller) mV2JyViewCtroller);
        }

        this.mHandler = handler;
        // The view type sets the direction here and overrides any ggtwtflag from setBundleData;
        // any other type keeps the earlier values.
        if (mViewType == 1376976896) {
            mGgtWtFlag = 0;
            mTdxMmbz = 0;
        } else if (mViewType == 1377042432) {
            mGgtWtFlag = 1;
            mTdxMmbz = 1;
        }

        int nLabelTxtColor = Color.rgb(80, 80, 80);
        this.JD_MARGIN_L = 0;
        this.JD_MARGIN_R = 0;
        myApp.GetTdxColorSetV2().GetMiscColor("Up");
        float nTxtSize = myApp.GetNormalSize() * 0.8f;

        LinearLayout layoutLeft = new LinearLayout(context);
        layoutLeft.setOrientation(LinearLayout.VERTICAL);

        // 高度
        int WtViewHeight = GetLayoutheight() + (int) (myApp.GetTdxSizeSetV2().GetScScrollEdge("Height") * myApp.GetVRate());
        int nTopMargin = (int) (this.JD_MARGIN_B * 0.75);
        // Six rows share that half after seven gaps and the top margin. With WtViewHeight 1000,
        // JD_MARGIN_B 16 (gap 12) and JD_MARGIN_T 10, the row height is (500 - 84 - 10) / 6, which
        // truncates to 67 pixels.
        int nCtrlHeight = (int) ((WtViewHeight * 0.5 - nTopMargin * 7 - this.JD_MARGIN_T) / 6);
        int nHMargin = (int) ((myApp.GetMarginLeft() * 0.8));//委托栏距离左右边距
        int nWidth = ((myApp.GetWidth() / 2) - nHMargin - nHMargin / 2);


        LinearLayout layoutH = new LinearLayout(context);
        LinearLayout layoutHGgt = new LinearLayout(context);


        layoutH.setOrientation(LinearLayout.HORIZONTAL);
        layoutHGgt.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams LP_L = new LinearLayout.LayoutParams(nWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        LP_L.setMargins(0, 0, this.JD_MARGIN_L, 0);
        LinearLayout.LayoutParams LP_R = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LP_R.setMargins(0, 0, 0, 0);

        LinearLayout layoutScroll = new LinearLayout(context);
        layoutScroll.setOrientation(LinearLayout.VERTICAL);
        this.mJyScrollView = layoutScroll;


        LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight);
        LinearLayout.LayoutParams LP_GgInfo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.85 * nCtrlHeight));


        /*代码显示*/
        LP_childlayout.setMargins(nHMargin, 0, nHMargin, (int) (this.JD_MARGIN_B * 0.75));


        //代码栏布局
        LinearLayout mJyWtGpInfoLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams LP_GgInfo2 = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight);
        LP_GgInfo2.setMargins(nHMargin, 0, nHMargin, (int) (this.JD_MARGIN_B * 0.75));
        mJyWtGpInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        mJyWtGpInfoLayout.setLayoutParams(LP_GgInfo2);

        LinearLayout.LayoutParams LP_GgInfoItem = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1);

        /*股票代码*/
        mEditGpdm = new tdxZdyTextView(mContext);
        mEditGpdm.setText(mstrZqdm);
        mEditGpdm.SetPadding((int) (myApp.GetHRate() * 15), 0);
        mEditGpdm.setTextAlign(257);
        mEditGpdm.SetCommboxFlag(true);
        mEditGpdm.setTextSize(nTxtSize);//TextSize
        mEditGpdm.setHint("请输入股票代码");
        mEditGpdm.setHintTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("SubTxtColor"));
        mEditGpdm.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("CodeColor"));
        mJyWtGpInfoLayout.addView(mEditGpdm, LP_GgInfoItem);

        /*股票名称*/
        mTextGpmc = new tdxZdyTextView(mContext);
        mTextGpmc.setText(mstrZqmc);
        mTextGpmc.SetPadding((int) (myApp.GetHRate() * 15), 0);
        mTextGpmc.setTextAlign(272);
        mTextGpmc.setTextSize(nTxtSize);//TextSize
        mTextGpmc.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
        mJyWtGpInfoLayout.addView(mTextGpmc, LP_GgInfoItem);

        mJyWtGpInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowViewDialog(mGgtWtFlag, mViewFunid);
            }
        });

        mJyWtGpInfoLayout.setBackgroundColor(nBackColor);
        // The drawable set after the color replaces it as the row background.
        mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
        layoutLeft.addView(mJyWtGpInfoLayout, LP_GgInfo2);


        LinearLayout.LayoutParams LP_BtnR = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight);
        LP_BtnR.setMargins((int) (myApp.GetHRate() * 1.5), 0, 0, 0);
        tdxLabel LabelBjfs = new tdxLabel(context, this);
        LabelBjfs.SetLabelText("报价方式");
        LabelBjfs.setLabelWidth(0);
        LabelBjfs.SetLabelStyle(1, "下单", -1, -1, -1);

        mCommBjfs = new tdxZdyTextView(context);
        mCommBjfs.setId(2);
        mCommBjfs.setTextSize(nTxtSize);//TextSize
        mCommBjfs.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("QuotationsColor"));
        mCommBjfs.setBackgroundDrawable(myApp.GetResDrawable("editbox_normal"));
        mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        // The view does not change the method itself on click; it only updates the caption when
        // SetTdxBjfs is called.
        mCommBjfs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mJyGgtWtViewCtroller != null) {
                    (mJyGgtWtViewCtroller).onViewClick(v);
                }
            }
        });
        mCommBjfs.setTextAlign(4352);
        layoutLeft.addView(mCommBjfs, LP_childlayout);

        /*委托价格*/
        mEditWtJg = new tdxAdjustEdit(context, this, mHandler, 4);
        mEditWtJg.setId(ID_EDITWTJG);
        mEditWtJg.setTextSize(myApp.GetNormalSize());//TextSize
        mEditWtJg.SetTdxType(3);
        mEditWtJg.SetUseGgMode(true);
        mEditWtJg.SetAdjustType(2);
        mEditWtJg.SetCurShowKeyBoardType(4);
        mEditWtJg.setGravity(Gravity.CENTER);
        mEditWtJg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
        mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
        mEditWtJg.SetAdjustButtonData("0.001");
        if (mGgtWtFlag == 0) {
            mEditWtJg.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditWtJg.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
        } else {
            mEditWtJg.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditWtJg.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        }
        layoutLeft.addView(mEditWtJg.GetLayoutView(), LP_childlayout);

        //港股信息
        mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this, 1,false);
        LinearLayout.LayoutParams LP_GpInfo2 = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3, nCtrlHeight/2);
        LP_GpInfo2.setMargins(nHMargin, 0, nHMargin, (int) (this.JD_MARGIN_B * 0.75));
        layoutLeft.addView(mJyWtGgInfo2.GetShowView(), LP_GpInfo2);

        /*委托数量*/
        mEditAWtSl = new tdxAdjustEdit(context, this, mHandler, 4);
        mEditAWtSl.setTextSize(myApp.GetNormalSize());//TextSize
        mEditAWtSl.SetTdxType(3);
        mEditAWtSl.SetAdjustType(1);
        mEditAWtSl.SetCurShowKeyBoardType(5);
        mEditAWtSl.setGravity(Gravity.CENTER);
        mEditAWtSl.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
        mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
        mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
        mEditAWtSl.SetAdjustButtonData("100");
        if (mGgtWtFlag == 0) {
            mEditAWtSl.ResetUpPic("btn_spin_up_buy", "btn_spin_up_buy_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_buy", "btn_spin_down_buy_p");
        } else {
            mEditAWtSl.ResetUpPic("btn_spin_up_sell", "btn_spin_up_sell_p");
            mEditAWtSl.ResetDownPic("btn_spin_down_sell", "btn_spin_down_sell_p");
        }
        layoutLeft.addView(mEditAWtSl.GetLayoutView(), LP_childlayout);

        // Each info cell takes half of the two-thirds column; on a 1080-pixel-wide screen that is
        // 1080 * 2 / 3 / 2 = 360 pixels.
        LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3/2, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams((int) (myApp.GetHRate() * 40), ViewGroup.LayoutParams.MATCH_PARENT);

        mLabelKy = new tdxZdyTextView(context);
        mLabelKy.setTextColor(nLabelTxtColor);
        mLabelKy.setText("可用");
        mLabelKy.setTextSize(myApp.GetNormalSize() * 0.63f);
        mLabelKy.setLayoutParams(LP_Label);
        mLabelKy.setPadding(0, 0, 0, 0);

        mTxtKy = new tdxZdyTextView(context);
        mTxtKy.setLayoutParams(LP_Txt);
        mTxtKy.setTextColor(Color.rgb(64,118,184));
        mTxtKy.setTextSize(myApp.GetNormalSize() * 0.6f);
        mTxtKy.setPadding(0, 0, 0, 0);
        LinearLayout LayoutKy = new LinearLayout(context);
        LayoutKy.setLayoutParams(LP_Layout);
        LayoutKy.addView(mLabelKy);
        LayoutKy.addView(mTxtKy);

        mLabelMsgs = new tdxZdyTextView(context);
        mLabelMsgs.setTextColor(nLabelTxtColor);
        mLabelMsgs.setText("每手");
        mLabelMsgs.setTextSize(myApp.GetNormalSize() * 0.63f);
        mLabelMsgs.setLayoutParams(LP_Label);
        mLabelMsgs.setPadding(0, 0, 0, 0);
        mTxtMsgs = new tdxZdyTextView(context);
        mTxtMsgs.setLayoutParams(LP_Txt);
        mTxtMsgs.setTextColor(Color.rgb(64,118,184));
        mTxtMsgs.setTextSize(myApp.GetNormalSize() * 0.6f);
        mTxtMsgs.setPadding(0, 0, 0, 0);
        LinearLayout LayoutMsgs = new LinearLayout(context);
        LayoutMsgs.setLayoutParams(LP_Layout);
        LayoutMsgs.addView(mLabelMsgs);
        LayoutMsgs.addView(mTxtMsgs);

        mLabelKm = new tdxZdyTextView(context);
        mLabelKm.setTextColor(nLabelTxtColor);
        mLabelKm.setTextSize(myApp.GetNormalSize() * 0.63f);
        mLabelKm.setLayoutParams(LP_Label);
        mLabelKm.setText("可买");
        mLabelKm.setPadding(0, 0, 0, 0);

        mTxtKm = new tdxZdyTextView(context);
        mTxtKm.setLayoutParams(LP_Txt);
        mTxtKm.setTextSize(myApp.GetNormalSize() * 0.6f);
        mTxtKm.setTextColor(Color.rgb(64,118,184));
        mTxtKm.setPadding(0, 0, 0, 0);
        LinearLayout LayoutKm = new LinearLayout(context);
        LayoutKm.setLayoutParams(LP_Layout);
        LayoutKm.addView(mLabelKm);
        LayoutKm.addView(mTxtKm);


        LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight / 2);
        LP_RowLayout.setMargins(0, 0, 0, (int) (this.JD_MARGIN_B * 0.4));
        LinearLayout LayoutSec = new LinearLayout(context);
        LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
        LayoutSec.setLayoutParams(LP_RowLayout);
        LayoutSec.addView(LayoutKm);
        // The max-quantity cell always comes first. The second cell shows available funds only
        // when buying with GGTKYORMORE at 0; selling, or a nonzero setting, shows the lot size
        // instead.
        if (mGgtWtFlag == 0 && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGTKYORMORE", 0) == 0) {
            LayoutSec.addView(LayoutKy);
        } else {
            LayoutSec.addView(LayoutMsgs);
        }
        layoutLeft.addView(LayoutSec);

        LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight);
        LP_btn.setMargins(nHMargin, 0, nHMargin, 0);
        mBtnOkBig = new tdxButton(mContext);
        mBtnOkBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a Funid must be set, no order may be in flight, and then
                // the optional account check runs. Only after all pass does ClickEnter show the
                // confirmation.
                if (mViewFunid != null && !mViewFunid.isEmpty()) {
                    if(!mbLockJy)
                    {
                        if (mProhibitGgtWtjy == 1) {
                            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                            if (theV2JyUserInfo != null) {
                                // Looks up the class-40 holder record. A user who has none is
                                // stopped with a message, while a null user skips the check.
                                tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetQueryGdInfoByZhlb40(40);
                                if (gdInfo == null) {
                                    tdxMessageBox( "不具有沪港通（深港通）买卖权限，请先开通沪港通（深港通）权限!");
                                    return;
                                }
                            }
                        }

                        ClickEnter();
                    }
                    else
                    {
                        ToastTs("出现未知错误!");
                    }
                } else {
                    tdxMessageBox("业务类型初始化错误!");
                }
            }
        });
        mBtnOkBig.setTextColor(Color.WHITE);
        mBtnOkBig.SetFakeBoldText(true);
        mBtnOkBig.setTextSize((float) (myApp.GetNormalSize() * 0.8));
        if (mGgtWtFlag == 0) {
            mBtnOkBig.SetResName("textbutton", "textbutton");
        } else {
            mBtnOkBig.SetResName("textbutton_p", "textbutton_p");
        }
        layoutLeft.addView(mBtnOkBig, LP_btn);
        /************************左侧界面***************************/

        LinearLayout.LayoutParams LP_Left = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3, ViewGroup.LayoutParams.MATCH_PARENT);
        LP_Left.setMargins(this.JD_MARGIN_L, this.JD_MARGIN_T, this.JD_MARGIN_R, this.JD_MARGIN_B);
        layoutLeft.setLayoutParams(LP_Left);

        LinearLayout layoutWtTop = new LinearLayout(context);
        layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (WtViewHeight * 0.5));
        layoutWtTop.setLayoutParams(LP_layoutWtTop);

        layoutWtTop.addView(layoutLeft);

        //右侧
        LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        LP_xxpk.rightMargin = (int) (10 * myApp.GetHRate());
        layoutWtTop.addView(InitXxpkView(), LP_xxpk);

        RelativeLayout layoutWtBottom = new RelativeLayout(context);
        LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        layoutWtBottom.setLayoutParams(LP_layoutWtBottom);

        // setFuncAndName receives mViewFunid before InitGuideView builds the bottom guide, so the
        // guide follows whatever Funid was set before this call.
        setFuncAndName(mViewFunid);
        View theView = InitGuideView();
        if (theView != null) {
            LinearLayout.LayoutParams LP_GuideView = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutWtBottom.addView(theView, LP_GuideView);
        }
        Log.d("XXF", "买入界面装载完成GuideView" + this);

        LinearLayout layoutAll = new LinearLayout(context);
        layoutAll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, WtViewHeight);
        layoutAll.setLayoutParams(LP_layoutWtAll);

        layoutAll.addView(layoutWtTop);
        layoutAll.addView(layoutWtBottom);

        // The new tree replaces everything the base layout added, and the base bottom bar is
        // detached as well.
        layout.removeAllViews();
        layout.addView(layoutAll);

        layout.removeView(mLayoutBottom);

        // Any other Funid keeps the previous mCurZhlb, which starts at 40.
        if(mViewFunid.equals("TM_GGTMR") || mViewFunid.equals("TM_GGTMC"))
        {
            mCurZhlb = 40;
        }
        else if(mViewFunid.equals("TM_ASGTMR") || mViewFunid.equals("TM_ASGTMC"))
        {
            mCurZhlb = 41;
        }
        // Runs last because it writes into the price, quantity, label and button controls created
        // above.
        InitCtrlInfo();

        return layout;
    }

    /**
     * Sets captions and hints from the direction and Funid. For example, buying with TM_ASGTMR
     * labels the button 深港通买入, while an unlisted Funid gives plain 买入. It is called at the end of
     * InitView and after each accepted code change, and it needs the controls to exist already.
     */
    public void InitCtrlInfo() {
        if (mGgtWtFlag == 0) {
            myApp.GetTdxColorSetV2().GetMiscColor("Up");
            mLabelKm.setText("可买");
            mEditWtJg.setHint("买入价");
            if(mViewFunid.equals("TM_GGTMR"))
            {
                mBtnOkBig.setText("沪港通买入");
            }
            else if(mViewFunid.equals("TM_ASGTMR"))
            {
                mBtnOkBig.setText("深港通买入");
            }
            else
            {
                mBtnOkBig.setText("买入");
            }
            mEditAWtSl.setHint("买入量");
        } else {
            mLabelKm.setText("可卖");
            mEditWtJg.setHint("卖出价");
            if(mViewFunid.equals("TM_GGTMC"))
            {
                mBtnOkBig.setText("沪港通卖出");
            }
            else if(mViewFunid.equals("TM_ASGTMC"))
            {
                mBtnOkBig.setText("深港通卖出");
            }
            else
            {
                mBtnOkBig.setText("卖出");
            }
            mEditAWtSl.setHint("卖出量");
        }
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID) {
            case 1342177419:// 输入框发生改变，监听
                if (param == null)
                    break;
                // Param 0 is the edit id and param 1 its text. A parse failure leaves nID at -1 or
                // the price at 0, and either one skips the request.
                String szID = param.getParamByNo(0);
                String szWtJg = param.getParamByNo(1);
                if ((szID != null) && (szWtJg != null)) {
                    if ((szID.length() != 0) && (szWtJg.length() != 0)) {
                        int nID = -1;
                        float fWtJg = 0.0f;
                        try {
                            nID = Integer.valueOf(szID).intValue();
                            fWtJg = Float.parseFloat(szWtJg);
                        } catch (Exception e) {
                        }

                        if (nID == ID_EDITWTJG) {
                            // Needs a loaded code and a price above 0.01. Text 0.005 does nothing,
                            // while 12.34 refreshes the step data from CalcGgWtjg and asks the
                            // controller for the max quantity at the typed text.
                            if ((mstrZqdm != null) && (mstrZqdm.length() > 0) && (0.01f < fWtJg) && (mEditWtJg != null) && (mJyGgtWtViewCtroller != null)) {
                                String wtjg = CalcGgWtjg(szWtJg);
                                if ((wtjg != null) && (!wtjg.isEmpty())) {
                                    try {
                                        this.mEditWtJg.SetAdjustButtonData(wtjg);
                                        mJyGgtWtViewCtroller.ReqKmInfo(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, szWtJg,mCurZhlb);
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 1342177425:// 加减输入框,监听
            {
                if (param == null)
                    break;
                String szID1 = param.getParamByNo(0);
                String szValue = param.getParamByNo(1);
                int nID;
                try {
                    nID = Integer.valueOf(szID1).intValue();
                } catch (Exception e) {
                    break;
                }

                // Only adjustments of the price edit update its step data, and only once a code is
                // loaded.
                if (nID == ID_EDITWTJG) {
                    if ((mstrZqdm != null) && (mstrZqdm.length() > 0) && (mEditWtJg != null)) {
                        mEditWtJg.SetAdjustButtonData("" + szValue);
                    }
                }
                break;
            }
            case 1342177429:// 代码发生变化
            {
                // Inputs are cleared first. The new code is stored before the length test, so a
                // rejected code still replaces mstrZqdm. A five-character code such as 12345 goes
                // on; a six-character one shows a toast and returns 0. A null code skips the test.
                CleanCtrl();
                String szCode = param.getParamByNo(0);
                mstrZqdm = szCode;

                if ((szCode != null) && (szCode.length() != 5)) {
                    ToastTs(myApp.ConvertJT2FT("业务类型错误"));
                    return 0;
                }

                if(mJyGgtWtViewCtroller != null)
                {
                    // A new code resets the quote method to the first one in the list and asks the
                    // controller for its quote through ReqGghq102.
                    mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetGgtWtfs().get(0);
                    mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
                }

                InitCtrlInfo();
                break;
            }
            // Fills the quantity with the whole max quantity, truncated to an integer: mKmsl
            // "1500.0" gives 1500, and an empty mKmsl gives 0.
            case 1342177433:
                String kmsl = "0";
                if (this.mKmsl != null && this.mKmsl.length() > 0) {
                    kmsl = this.mKmsl;
                }
                try {
                    double nKmsl = Double.valueOf(kmsl).doubleValue();
                    if (mEditAWtSl != null) {
                        mEditAWtSl.setText("" + (int) (nKmsl));
                    }
                } catch (Exception e) {
                }
                break;
            // Half the max quantity in whole lots. mKmsl 1000 with a lot of 100 is 10 lots, 10 / 2
            // = 5, so 500; mKmsl 150 is one lot, which halves to 0, so the field shows 0.
            case 1342177434:
                kmsl = "0";
                if (this.mKmsl != null && this.mKmsl.length() > 0) {
                    kmsl = this.mKmsl;
                }
                try {
                    double nKmsl = Double.valueOf(kmsl).doubleValue();
                    int szKmsl = (int) (nKmsl / this.mZxjygs);
                    if (this.mEditAWtSl != null) {
                        int szKms = szKmsl / 2;
                        if (szKms < 1 && szKms > 0) {
                            szKms = 1;
                        }
                        this.mEditAWtSl.setText("" + this.mZxjygs * szKms);
                    }
                } catch (Exception e) {
                }
                break;
            // One third in whole lots: mKmsl 1000 with a lot of 100 gives 10 / 3 = 3 lots, so 300.
            case 1342177435:
                kmsl = "0";
                if (this.mKmsl != null && this.mKmsl.length() > 0) {
                    kmsl = this.mKmsl;
                }
                try {
                    double nKmsl = Double.valueOf(kmsl).doubleValue();
                    int szKmsl = (int) (nKmsl / this.mZxjygs);
                    if (this.mEditAWtSl != null) {
                        int szKms = szKmsl / 3;
                        if (szKms < 1 && szKms > 0) {
                            szKms = 1;
                        }
                        this.mEditAWtSl.setText("" + this.mZxjygs * szKms);
                    }
                } catch (Exception e) {
                }
                break;
            // One quarter in whole lots: mKmsl 1000 with a lot of 100 gives 10 / 4 = 2 lots, so
            // 200.
            case 1342177436:
                kmsl = "0";
                if (this.mKmsl != null && this.mKmsl.length() > 0) {
                    kmsl = this.mKmsl;
                }
                try {
                    double nKmsl = Double.valueOf(kmsl).doubleValue();
                    int szKmsl = (int) (nKmsl / this.mZxjygs);
                    if (this.mEditAWtSl != null) {
                        int szKms = szKmsl / 4;
                        if (szKms < 1 && szKms > 0) {
                            szKms = 1;
                        }
                        this.mEditAWtSl.setText("" + this.mZxjygs * szKms);
                    }
                } catch (Exception e) {
                }
                break;
            case 1342177283:// 对话框关闭
                if (param != null) {
                    int DialogId = Integer.valueOf(param.getParamByNo(0)).intValue();
                    int nState = Integer.valueOf(param.getParamByNo(1)).intValue();

                    // State 1 on dialog 8194, the confirmation raised by ClickEnter, is the only
                    // path here that starts an order.
                    if (nState == 1) {
                        switch (DialogId) {
                            case 8194:// 委托交易
                                OnWtjy();
                                break;
                            default:
                                break;
                        }
                    }
                }
                break;
        }

        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    @Override
    public String GetJavaViewInfo(int nInfoType) {
        return super.GetJavaViewInfo(nInfoType);
    }

    @Override
    protected void SetCodeInfo(String szCode, int nRzrqFlag, int nSetCode) {
        CleanCtrl();
        mstrZqdm = szCode;
        mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
        super.SetCodeInfo(szCode, nRzrqFlag, (nSetCode < 0) ? 71 : nSetCode);
    }

    @Override
    public void tdxActivity() {
        Log.d("XXF", "==tdxActivity==");
        if (mJyGgtWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0 && mJywtCheckUpSdx != 1) {
            mJyGgtWtViewCtroller.ReqGghq102(mstrZqdm);
        }
        if (myApp.GetTdxKeyBoard() != null && myApp.GetTdxKeyBoard().IsKeyBoardShow() == true) {
            myApp.GetTdxKeyBoard().HideKey();
        }
        super.tdxActivity();
    }

    @Override
    public void setBundleData(Bundle data) {
        // Bundle.getInt returns 0 for a missing ggtwtflag key, so absent data means buy and any
        // nonzero value means sell.
        super.setBundleData(data);
        if (null != data) {
            mGgtWtFlag = data.getInt("ggtwtflag");
            if (mGgtWtFlag == 0) {
                mTdxMmbz = 0;
            } else {
                mTdxMmbz = 1;
            }
        }
        if(mTdxBaseItemInfo!=null)
        {
            String szFunid = mTdxBaseItemInfo.getRunParamValue("Funid");
            // An unlisted Funid leaves mViewFunid unchanged. On first setup it stays empty, and
            // the submit button then reports an initialisation error.
            if (szFunid != null && !szFunid.isEmpty()) {
                if (szFunid.equals("TM_GGTMR")) {
                    mViewFunid = "TM_GGTMR"; //买入
                } else if (szFunid.equals("TM_GGTMC")) {
                    mViewFunid = "TM_GGTMC";//卖出
                } else if (szFunid.equals("TM_ASGTMR")) {
                    mViewFunid = "TM_ASGTMR"; //买入
                } else if (szFunid.equals("TM_ASGTMC")) {
                    mViewFunid = "TM_ASGTMC";//卖出
                }
            }
        }
    }


    @Override
    protected void DisableCtrl() {
        super.DisableCtrl();
    }

    @Override
    protected void EnableCtrl() {
        super.EnableCtrl();
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void SetFromXxpkPrice(String price) {
        // Only a non-empty price flashes the price field and is written into it; the base runs in
        // every case.
        if (mEditWtJg != null && price != null && !price.isEmpty() && price.length()>0) {
            SetPriceAnimation();
            mEditWtJg.setText(price);
        }
        super.SetFromXxpkPrice(price);
    }

    @Override
    protected void ProcessTdxEditChange(int nEditId, String szData) {
        super.ProcessTdxEditChange(nEditId, szData);
    }

    /*清空输入*/
    @Override
    protected void CleanCtrl() {
        // Clears price, quantity and name but not the code field; SetViewInfo rewrites the code
        // when the next quote reply arrives.
        super.CleanCtrl();
        if (mEditWtJg != null) {
            mEditWtJg.setText("");
        }

        if (mEditAWtSl != null) {
            mEditAWtSl.setText("");
        }

        if (mTextGpmc != null) {
            mTextGpmc.setText("");
        }
    }

    public void SetGgtClickXzgpListener(GgtClickXzgpListener listener) {
        this.mGgtClickXzgpListener = listener;
    }

    public interface GgtClickXzgpListener {
        public void onXzgpBtn();
    }


    @Override
    public int SetViewInfo(String strType, JIXCommon theJIXComm) {
        if (strType == null) {
            return 0;
        }


        // Quote reply. It reads the current price, item 946 and the name from the first row, then
        // updates the code and name fields, notifies through SendCallBackMsg and sets the change
        // display.
        if (strType.equals("sccx_102")) {
            theJIXComm.MoveToFirst();
            String strNow = theJIXComm.GetItemValueFromID(949); //现价
            String strClose = theJIXComm.GetItemValueFromID(946);
            mstrZqmc = theJIXComm.GetItemValueFromID(141);

            long Zqsl = theJIXComm.GetItemLongValueFromID(100);
            long Zqye = theJIXComm.GetItemLongValueFromID(125);

            mTextGpmc.setText(mstrZqmc);
            mEditGpdm.setText(mstrZqdm);

            SendCallBackMsg(mstrZqdm, mstrZqmc, "71");

            mJyWtGgInfo2.SetZf(strNow,strClose,3);


            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (theV2JyUserInfo != null) {
                // The holder record for the current account class becomes the current one only if
                // it exists; otherwise the previous record stays current.
                tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetHsgtInfoByZhlb(mCurZhlb);
                if (gdInfo != null) {
                    theV2JyUserInfo.SetCurGdInfo(gdInfo);
                }
            }
            /*切换产品刷新右下角*/
            SetCurPange(1);
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, "",mCurZhlb);
        }

        if (strType.equals("ggt_info")) {
            //委托价格
            String nWtjg = theJIXComm.GetItemValueFromID(145);//最新价
            if (!((nWtjg == null) || (nWtjg.length() == 0))) {
                this.mWtjg = nWtjg;
            }
            // The step is derived from mWtjg, so when item 145 is empty on the first reply it
            // comes from the initial "0.0". The CalcGgWtjg result always sets the float step, but
            // sets the step data only when it is above 0.01.
            String szCalcGgWtjg = CalcGgWtjg(mWtjg);
            mEditWtJg.SetFloatStep((Float.valueOf(szCalcGgWtjg)));
            if (mEditWtJg != null && Float.valueOf(szCalcGgWtjg) > 0.01) {
                mEditWtJg.SetAdjustButtonData(szCalcGgWtjg);
            }

            //最小交易股数
            String nZxjygs = theJIXComm.GetItemValueFromID(187);

            String strZqmc = theJIXComm.GetItemValueFromID(141);//证券名称
            if (strZqmc.isEmpty() == false) {
                mstrZqmc = strZqmc;
                if(mTextGpmc != null)
                    mTextGpmc.setText(mstrZqmc);
            }

            // Each reply overwrites the price field with mWtjg, replacing any typed price.
            mEditWtJg.setText(mWtjg);

            this.mszKyzj = theJIXComm.GetItemValueFromID(301);
            String strKmsl = theJIXComm.GetItemValueFromID(201);
            String strHl = theJIXComm.GetItemValueFromID(278);
            // Missing funds or max quantity show as the bare unit, for example " 元".
            if (this.mszKyzj == null || this.mszKyzj.length() == 0) {
                this.mszKyzj = "";
            }
            this.mTxtKy.setText(mszKyzj + " 元");
            this.mTxtMsgs.setText(nZxjygs + " 股");
            // The lot size changes only when item 187 is non-empty; otherwise the earlier mZxjygs
            // remains, and the quantity's int step is set from it either way.
            if (mEditAWtSl != null && nZxjygs != null && nZxjygs.length() > 0) {
                this.mZxjygs = Integer.parseInt(nZxjygs);
                mEditAWtSl.SetAdjustButtonData(nZxjygs);
            }
            if (strKmsl == null || strKmsl.length() == 0) {
                strKmsl = "";
            }
            this.mKmsl = strKmsl;
            this.mTxtKm.setText(strKmsl + " 股");
            mJyWtGgInfo2.SetHl(strHl);
            mEditAWtSl.SetIntStep(mZxjygs);
        }

        // Updates only the max quantity, which the quick-fill cases then read.
        if (strType.equals("ggtmk_info")) {
            String strKmsl = theJIXComm.GetItemValueFromID(201);
            if (strKmsl == null || strKmsl.length() == 0) {
                strKmsl = "";
            }
            this.mKmsl = strKmsl;
            this.mTxtKm.setText(strKmsl + " 股");
        }

        // Order result. It clears the quantity, asks for order info at the last price to refresh
        // funds and max quantity, then shows the return text, or the contract number from item 146
        // when that text is empty.
        if (strType.equals("ggt_wtjy")) {
            theJIXComm.MoveToFirst();

            String strRetInfo = theJIXComm.GetItemValueFromID(149);

            mEditAWtSl.setText("");
            mJyGgtWtViewCtroller.ReqGgtInfo1452(mstrZqdm, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mWtjg,mCurZhlb);

            if (strRetInfo.length() == 0) {
                String strWtbh = theJIXComm.GetItemValueFromID(146);
                tdxMessageBox("您的申请已提交，合同号是:" + strWtbh);
            } else
                tdxMessageBox(strRetInfo);
        }

        // Receipt flag: unlocks ordering and closes the waiting dialog opened by OnWtjy.
        if (strType.equals("FLAG_RECEWT")) {
            mbLockJy = false;
            DismissJywtDialog();
        }

        return super.SetViewInfo(strType, theJIXComm);
    }

    //买入点击确认
    private void ClickEnter() {
        String szWtjg = mEditWtJg.getText().toString().trim();
        String szWtsl = mEditAWtSl.getText().toString().trim();
        if (szWtjg.length() == 0) {
            ToastTs("请输入委托价格");
            return;
        } else if (szWtsl.length() == 0) {
            ToastTs("请输入委托数量");
            return;
        } else {

            String szMmfx,szJldw="";
            if(mGgtWtFlag == 0){
                // The TM_GGT pair gives the 沪港通 caption and any other Funid gives 深港通; the
                // direction then chooses 买入 or 卖出.
                if (mViewFunid.equals("TM_GGTMC") || mViewFunid.equals("TM_GGTMR"))
                {
                    szMmfx="沪港通买入";
                }
                else{
                    szMmfx="深港通买入";
                }
            }
            else{
                if (mViewFunid.equals("TM_GGTMC") || mViewFunid.equals("TM_GGTMR"))
                {
                    szMmfx="沪港通卖出";
                }
                else{
                    szMmfx="深港通卖出";
                }
            }
            String szGdxx = "";
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (theV2JyUserInfo != null)
                szGdxx = theV2JyUserInfo.mGdInfo.GetGdxx();
            szJldw="股";
            // "\r\r" separates each label from its value and "\r\n\r\n" separates the entries; the
            // quantity carries the 股 unit.
            String szCont = "操作类别:\r\r"+szMmfx+"\r\n\r\n证券代码:\r\r" + mstrZqmc + "  " + mstrZqdm + "\r\n\r\n委托价格:\r\r" + szWtjg +
                    "\r\n\r\n委托数量:\r\r" + szWtsl + szJldw + "\r\n\r\n报价方式:\r\r" + mWtTdxBjfs.mstrBjfsDes+"\r\n\r\n股东代码:\r\r"+szGdxx;

            tdxMessageBox(8194, "请确认以下信息",
                    szCont,
                    "确认", "取消");
        }
    }

    @Override
    public void OnWtjy() {
        OnWtjy(0,null);
    }

    @Override
    public void OnWtjy(int nIsCheckUpSdx,tdxT2EEReuslt szSdxT2EEReuslt) {
        String szWtjg = mEditWtJg.getText().toString().trim();
        String szWtsl = mEditAWtSl.getText().toString().trim();
        if (!mbLockJy) {

            // The SDX check applies only to the two buy Funids, only when JYGGTSDX is 1, and only
            // when no check result was passed in. In that case JyCheckUpSdx is called with the
            // page id and SdxParam, and no order is sent.
            if (mJywtCheckUpSdx == 1 && (mViewFunid.equals("TM_GGTMR") || mViewFunid.equals("TM_ASGTMR")) && nIsCheckUpSdx == 0) {
                String szCurPageID = "";
                if (mTdxBaseItemInfo != null) {
                    szCurPageID = mTdxBaseItemInfo.GetSDXPageID();//当前页面的sdxid
                }
                JyCheckUpSdx(szCurPageID,SdxParam(szCurPageID));

            } else {
                // Locks before sending, shows the waiting dialog if it is hidden, and posts
                // message 16 to mJywtHandler for delivery after 30000 ms.
                mbLockJy = true;
                if ((mTdxJywtDialog != null) && (mTdxJywtDialog.isShowing() == false)) {
                    mTdxJywtDialog.show();
                }
                mJywtHandler.sendEmptyMessageDelayed(16, 30000);

                JSONObject theJsonParam = new JSONObject();

                // With the SDX check on, items F1217 and F1284 of the check result are forwarded
                // as keys 1217 and 1284, or as empty strings if there is no result; with the check
                // off the JSON stays {}.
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
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Sends the order with the typed price and quantity, the current method number,
                // the account class and the JSON extras.
                mJyGgtWtViewCtroller.ReqGgtWtjy1450(mstrZqdm, mTdxMmbz, szWtjg, szWtsl, mWtTdxBjfs.mBjfsNo,mCurZhlb,theJsonParam.toString());
            }
        }
    }

    /**
     * Builds the check request JSON from the direction, the code under two keys, the method
     * number, a fixed check name and the page id. A JSONException is printed and the partly filled
     * object is returned.
     */
    private String SdxParam(String szPageid) {
        JSONObject theJsonParam = new JSONObject();
        try {
            theJsonParam.put("130", mTdxMmbz);
            theJsonParam.put("140", mstrZqdm);
            theJsonParam.put("391", mstrZqdm);
            theJsonParam.put("166", mWtTdxBjfs.mBjfsNo);
            theJsonParam.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
            theJsonParam.put("362", szPageid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return theJsonParam.toString();
    }

    @Override
    public void SetTdxBjfs(tdxBjfsMan.tdxBjfs bjfs) {
        if (bjfs != null) {
            mWtTdxBjfs = bjfs;
            mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
    }

    @Override
    public void setWtjg(String nWtjg) {
        if (mEditWtJg != null)
            mEditWtJg.setText(nWtjg);
        super.setWtjg(nWtjg);
    }

    private void setButtonData(String nszYgje) {

    }

    @SuppressLint("ResourceAsColor")
    private void SetPriceAnimation() {
        if (mEditWtJg != null) {
            if (mAnimSet == null) {
                mAnimSet = new AnimatorSet();
            }
            mEditWtJg.GetEditText().setBackgroundColor(android.R.color.transparent);
            final ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", 1.2f, 1.00f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", 1.2f, 1.00f);
            mAnimSet.setDuration(500);
            mAnimSet.removeAllListeners();

            mAnimSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    mEditWtJg.SetEditDefaultBackground();
                }
            });

            mAnimSet.playTogether(scaleX, scaleY);
            mAnimSet.start();
        }
    }
}
