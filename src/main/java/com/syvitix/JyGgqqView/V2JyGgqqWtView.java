/*
 * Drives an order-entry screen for contracts whose names contain "购" or "沽". It builds combo boxes
 * for the product name, expiry month and contract, a combo for the pricing mode (bjfs), price and
 * quantity editors, four order buttons, and a position list at the bottom. Selections flow through
 * V2JyGgqqWtController in a fixed chain: product list, then dates (setDateList), then contracts
 * (setSecuInfoList), then afterGetCurSecuInfo, whose calculate and quote replies arrive in
 * SetViewInfo and refill the price editor through setWtJgNum. The flag mbFromClick marks a
 * contract chosen from the bundle or the list, so that the later date and contract replies keep it
 * instead of picking defaults. The controller reads the finished order back through
 * GetJavaViewInfo and locks or unlocks the buttons with setLock.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.JyViewV3.UITdxXyJyListView;
import com.syvitix.JyViewV3.V2JyWtBaseView2;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxAdjustEditGgqq;
import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Uses the base trade view's screen, handler and callbacks. The controller cast in InitView sends
 * every request and calls setDateList, setSecuInfoList and SetViewInfo when replies come back.
 */
public class V2JyGgqqWtView extends V2JyWtBaseView2{

    /**
     * Ids given to the price and quantity editors through setId.
     */
    private final static int UIGGQQVIEW_EDITMRJG = 256;
    private final static int UIGGQQVIEW_EDITWTSL = 257;

    /**
     * Layout metrics filled in InitView. nCalWidth is the width left for the combo rows after the
     * square toggle image and the left margin are taken off.
     */
    private int nCtrlWidth;
    private int nCalWidth;
    private int nCtrlHeight;
    private  int nLeftMargin;
    private  int nTopMargin;

    /**
     * Ids of the four combo views. showPopWindow reads the clicked view's id to choose which menu
     * to fill and what to do on a pick.
     */
    private final static int ID_GPNAME = 0x10;
    private final static int ID_TIMETXT = 0x11;
    private final static int ID_AMOUNT = 0x12;
    private final static int ID_BJFS = 0x17;
    /**
     * Button ids. The controller receives the clicked view, so it can tell the order direction
     * from these ids.
     */
    final static int ID_BUYKAI = 0x13;
    final static int ID_SELLPING = 0x14;
    final static int ID_SELLKAI = 0x15;
    final static int ID_BUYPING = 0x16;

    /**
     * Toggled by the fork image only while the pricing mode has mBjfsNo 0. GetJavaViewInfo turns
     * it into order_prop 1 or 0.
     */
    private boolean mbIsFork = false;
    /**
     * While true, only the 卖开 and 买平 buttons pass clicks on, the first two buttons are greyed, and
     * the quantity is filled from judgeSecuNum. It is cleared whenever the selected contract's
     * name lacks "购".
     */
    private boolean mbIsBeidui = false;

    private String mszCurName = "";
    private String mszCurMonth = "";

    /**
     * Raw quote prices from the REQ_GGQQ_CALCULATE_HQCX reply, reformatted to the tick's decimals.
     * A blank field becomes "0".
     */
    private String mszBuyPrice = "";
    private String mszSellPrice = "";
    private String mszLastPrice = "";
    /**
     * Buy and sell prices sent with the order (INFO_MRJ / INFO_MCJ). setWtJgNum picks them from
     * the quote fields according to the pricing mode.
     */
    private String mstrBuyPrice = "";
    private String mstrSellPrice = "";

    /**
     * Set by the controller through setLock and cleared when the REQ_GGQQ_INSERT reply arrives.
     * While true, every order button click is ignored, so a second order cannot be sent before the
     * first is answered.
     */
    private boolean mbLockJy = false;

    /**
     * Keys the controller passes to GetJavaViewInfo. Any other key falls through to the base
     * class.
     */
    final static int INFO_WTSL         = 0x20; //获取委托数量
    final static int INFO_WTJG         = 0x21; //获取委托价格
    final static int INFO_ORDER_TYPE   = 0x22; //获取定价方式
    final static int INFO_ORDER_PROP   = 0x23; //获取委托属性
    final static int INFO_WTLX         = 0x24; //获取委托类型
    final static int INFO_MRJ          = 0x25; //获取买入价
    final static int INFO_MCJ          = 0x26; // 卖出价

    /**
     * Filled by parseZdtJsonArr and shown as the price pair when the mode is "涨跌停价". They stay
     * empty until the first reply.
     */
    private String mszZtj = "";
    private String mszDtj = "";

    private LinearLayout mLayout ;
    private LinearLayout mBtnLayout;
    private tdxJywtGgInfo2 mJyWtGgInfo2;
    private tdxAdjustEdit mEditWtsl;
    private tdxTextView mGpNameTxt;
    private tdxTextView mTimeTxt;
    private tdxTextView mAmountTxt;
    private tdxTextView mBjfsTxt;
    private tdxTextView mKKContent;
    private tdxTextView mKPContent;
    private tdxAdjustEdit mEditWtjg;
    private TextView mForkImage;
    private TextView beiDuiImage;

    private UITdxXyJyListView mJyListView;
    private tdxBjfsMan.tdxBjfs mTdxBjfs;
    /**
     * True from the moment a contract is chosen through the bundle or a list row until the
     * REQ_GGQQ_SECUINFO_DATE_TYPE reply, or an empty contract list, clears it. While true,
     * setDateList keeps the current month and that reply keeps the current contract. List clicks
     * are also ignored while it is true.
     */
    private boolean mbFromClick = false;

    /**
     * Latest rows handed over by the position list. List clicks index into it by row position.
     */
    private List<HashMap<String, String>> mDataMapList;
    /**
     * Code and name of a contract passed in through setBundleData. If the name is set,
     * initUpperLeftLayout preselects that contract.
     */
    private String mStrSecuCode;
    private String mStrCurSecuName;
    /**
     * Per-product holdings searched by judgeSecuNum. It stays null until the controller's callback
     * arrives.
     */
    private ArrayList<V2JyGgqqSecuInfo> mBeiduiInfoList;

    private V2JyGgqqWtController mV2JyGgqqWtController;
    /**
     * Entries of the form "name(id)", split by setNameAndProductID.
     */
    private ArrayList<String> mObjNames;
    private String mszProductID;
    /**
     * Expiry strings for the current product. The month menu shows each one divided by 100.
     */
    private ArrayList<String> mCurDateList;
    private V2JyGgqqSecuInfo mCurGgqqSecuInfo;
    /**
     * Parallel lists: the menu position in mSecuNameList selects the same index in mSecuInfoList.
     */
    private ArrayList<V2JyGgqqSecuInfo> mSecuInfoList;
    private ArrayList<String> mSecuNameList;
    /**
     * Pricing modes offered in the last bjfs popup. A pick indexes into this list.
     */
    private ArrayList<tdxBjfsMan.tdxBjfs> mBjfsList;

    public V2JyGgqqWtView(Context context) {
        super(context);
        // Text for the phone top bar. The controller is named by class so the base class can
        // create it.
        mPhoneTobBarTxt = "下单";
        SetJyViewGgqqController("V2JyGgqqWtController");
    }

    @Override
    public View InitView(Handler Hander ,Context context)
    {
        // Everything below reads myApp metrics and the base fields this call prepares.
        super.InitView(Hander, context);
        // Example with a 1080-pixel screen and rates of 1: nCtrlWidth 720, nLeftMargin 15, button
        // width 60, so nCalWidth = 720 - 60 - 15 = 645.
        nCtrlWidth = myApp.GetWidth() * 2/3;
        nLeftMargin = (int)(15 * myApp.GetHRate());
        nCtrlHeight = (int)(45.0f * myApp.GetVRate());
        nTopMargin = (int)(8.0f * myApp.GetVRate());
        int nBtnWidth = (int)(60 * myApp.GetHRate());

        nCalWidth = nCtrlWidth - nBtnWidth - nLeftMargin;
        // The rest of InitView and the listeners call mV2JyGgqqWtController directly, so the
        // controller built for this view must be a V2JyGgqqWtController.
        if(mV2JyViewCtroller instanceof V2JyGgqqWtController) {
            mV2JyGgqqWtController = (V2JyGgqqWtController)mV2JyViewCtroller;
        }
        // A starting mode for domain 0. afterGetCurSecuInfo replaces it with the default for the
        // selected contract's exchange.
        mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgqqTdxBjfs(0);

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(mLayout);
        // initTopLayout reads mStrCurSecuName, so setBundleData must run before InitView for a
        // preselected contract to show.
        mLayout.addView(initTopLayout());

        mBtnLayout = new LinearLayout(mContext);
        mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_btnlayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)(50*myApp.GetVRate()));
        lp_btnlayout.setMargins(nLeftMargin,nTopMargin,0,0);

        LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_btn.weight = 1;
        lp_btn.setMargins(0, 0, nLeftMargin, 0);
        // Child order matters: setBtnBkg finds 买开 and 卖平 at positions 0 and 1.
        for (int i = 0; i < 4; i++) {
            Button button = new Button(mContext);
            button.setTextSize(myApp.GetTextSize(myApp.GetNormalSize()) * 0.8f);
            button.setTextColor(Color.WHITE);
            button.setSingleLine(true);
            button.setPadding(0,0,0,0);
            button.setGravity(Gravity.CENTER);
            if(i == 0) {
                button.setText("买开");
                button.setId(ID_BUYKAI);
                button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_kai"));
            }
            else if (i == 1){
                button.setText("卖平");
                button.setId(ID_SELLPING);
                button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_ping"));
            }
            else if (i==2) {
                button.setText("卖开");
                button.setId(ID_SELLKAI);
                button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_kai"));
            }
            else if (i==3){
                button.setText("买平");
                button.setId(ID_BUYPING);
                button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_ping"));
            }
            
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In beidui mode only the two ids checked here reach the controller. The other
                    // buttons look greyed by setBtnBkg.
                    if(mbIsBeidui && view.getId() != ID_SELLKAI  && view.getId() != ID_BUYPING) {
                        return;
                    }
                    if(mbLockJy) {
                        return;
                    }
                    // The controller reads price, quantity and mode back through GetJavaViewInfo
                    // and can lock the view with setLock.
                    mV2JyGgqqWtController.onViewClick(view);
                }
            });
            mBtnLayout.addView(button, lp_btn);
        }
        mLayout.addView(mBtnLayout,lp_btnlayout);

        // The list is added to mLayout after the buttons, so it fills the space below them.
        initBottomLayout();
        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetMiscColor("BackColor"));

        // The holdings list is only stored here. judgeSecuNum uses it the next time beidui is
        // turned on or a contract is chosen.
        mV2JyGgqqWtController.reqBeiduiInfo();
        mV2JyGgqqWtController.setOnOnGetBeiduiInfoListener(new V2JyGgqqWtController.OnGetBeiduiInfoListener() {
            @Override
            public void onGetSecuInfo(ArrayList<V2JyGgqqSecuInfo> beiduiInfoList) {
                mBeiduiInfoList = beiduiInfoList;
            }
        });

        mV2JyGgqqWtController.req_secu_info();
        mV2JyGgqqWtController.setOnOnGetSecuInfoListener(new V2JyGgqqWtController.OnGetSecuInfoListener() {
            @Override
            public void onGetSecuInfo(ArrayList<String> objNames) {
                mObjNames = objNames;
                // Only when no contract came from the bundle: the first product is chosen and its
                // dates are requested, which leads to setDateList.
                if(TextUtils.isEmpty(mStrCurSecuName)) {
                    setNameAndProductID(objNames.get(0));
                    mGpNameTxt.setText(mszCurName);
                    mV2JyGgqqWtController.reqSecu_Info_Date(mszProductID);
                }
            }
        });
        mV2JyGgqqWtController.setOnGetZdtPriceListener(new V2JyGgqqWtController.OnGetZdtPriceListener() {
            @Override
            public void getZdtPriceListener(String szJsArr) {
                // The JSON text is parsed into limit prices and the info strip.
                parseZdtJsonArr(szJsArr);
            }
        });
        return mLayout;
    }

    //初始化最上层控件
    private View initTopLayout() {
        LinearLayout layoutTop = new LinearLayout(mContext);
        layoutTop.setOrientation(LinearLayout.HORIZONTAL);
        // Quote panel size. Example: 1080 - 720 - 15 - 10 = 335 wide, and five rows plus six gaps,
        // 5*45 + 6*8 = 273 high.
        int xxpkWidth = myApp.GetWidth() - nCtrlWidth - nLeftMargin - (int)(10 * myApp.GetHRate() );
        int xxpkHeight = nCtrlHeight*5 + nTopMargin * 6;

        LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, xxpkHeight);
        LP_xxpk.rightMargin = (int)(10 * myApp.GetHRate());

        InitGuideView();
        LinearLayout.LayoutParams lp_upperLeft = new LinearLayout.LayoutParams(nCtrlWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutTop.addView(initUpperLeftLayout(),lp_upperLeft);
        layoutTop.addView(InitXxpkView(xxpkWidth, xxpkHeight), LP_xxpk);

        return layoutTop;
    }

    //初始化上部左侧区域
    private View initUpperLeftLayout() {
        // Shared text size and colour for every combo and editor in the left column.
        final float nTxtSize = myApp.GetNormalSize() * 0.75f;
        int txtColor = myApp.GetTdxColorSetV2().GetTradeRepay2Color("ListTxtColor");
        Drawable rightDownDrawable = myApp.GetResDrawable("ggqq_angle");

        LinearLayout layoutLeft = new LinearLayout(mContext);
        layoutLeft.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams lp_itemLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight);
        lp_itemLayout.setMargins(nLeftMargin, nTopMargin,0 ,0);

        RelativeLayout gpInfoLayout = new RelativeLayout(mContext);
        gpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));

        // Product combo. Its popup lists mObjNames.
        mGpNameTxt = new tdxTextView(mContext,1);
        mGpNameTxt.setId(ID_GPNAME);
        mGpNameTxt.SetCommboxFlag(true);
        mGpNameTxt.SetPadding(0,0,0,0);
        mGpNameTxt.setGravity(Gravity.CENTER);
        mGpNameTxt.setTextColor(txtColor);
        mGpNameTxt.setTextSize(nTxtSize);
        mGpNameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });
        tdxTextView gp_angle = new tdxTextView(mContext, 1);
        gp_angle.setBackgroundDrawable(rightDownDrawable);

        // Month combo. Its popup lists mCurDateList with each entry divided by 100.
        mTimeTxt = new tdxTextView(mContext, 1);
        mTimeTxt.setGravity(Gravity.CENTER);
        mTimeTxt.setId(ID_TIMETXT);
        mTimeTxt.SetCommboxFlag(true);
        mTimeTxt.SetPadding(0, 0, 0, 0);
        mTimeTxt.setTextColor(txtColor);
        mTimeTxt.setTextSize(nTxtSize);
        mTimeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });
        tdxTextView time_angle = new tdxTextView(mContext, 1);
        time_angle.setBackgroundDrawable(rightDownDrawable);

        // Contract combo. Its popup lists mSecuNameList.
        mAmountTxt = new tdxTextView(mContext,1);
        mAmountTxt.setGravity(Gravity.CENTER);
        mAmountTxt.setId(ID_AMOUNT);
        mAmountTxt.SetPadding(0,0,0,0);
        mAmountTxt.SetCommboxFlag(true);
        mAmountTxt.setTextColor(txtColor);
        mAmountTxt.setTextSize(nTxtSize);
        mAmountTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });
        tdxTextView amount_angle = new tdxTextView(mContext, 1);
        amount_angle.setBackgroundDrawable(rightDownDrawable);
        beiDuiImage = new TextView(mContext);
        beiDuiImage.setBackgroundDrawable(myApp.GetResDrawable("ggqq_beidui_unsel"));

        beiDuiImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling is allowed only before any contract is known or when the contract's
                // name contains "购". Turning it on pre-fills the quantity; turning it off leaves
                // the quantity as typed.
                if(mCurGgqqSecuInfo == null || mCurGgqqSecuInfo.getSecu_name().contains("购")) {
                    if(mbIsBeidui) {
                        view.setBackgroundDrawable(myApp.GetResDrawable("ggqq_beidui_unsel"));
                        mbIsBeidui = false;

                    } else {
                        view.setBackgroundDrawable(myApp.GetResDrawable("ggqq_beidui"));
                        mbIsBeidui = true;
                        if(mEditWtsl != null) {
                            mEditWtsl.setText(judgeSecuNum() +"");
                        }
                    }
                    setBtnBkg();
                }
            }
        });

        // Splits nCalWidth 40/23/37. For 645 that gives 258, 148 and 238 pixels after the int
        // casts drop the fractions.
        RelativeLayout.LayoutParams lp_gpName = new RelativeLayout.LayoutParams(nCalWidth*4/10, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_gpName.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        RelativeLayout.LayoutParams lp_time = new RelativeLayout.LayoutParams((int)(nCalWidth*2.3/10), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_time.addRule(RelativeLayout.RIGHT_OF, mGpNameTxt.getId());
        RelativeLayout.LayoutParams lp_amount = new RelativeLayout.LayoutParams((int)(nCalWidth*3.7/10), ViewGroup.LayoutParams.MATCH_PARENT);
        lp_amount.addRule(RelativeLayout.RIGHT_OF, mTimeTxt.getId());

        // Small corner markers on each combo. The first two are pinned to their combo's right
        // edge, and the third to the container's bottom-right corner.
        int nAngleWH = (int)(15*myApp.GetHRate());
        RelativeLayout.LayoutParams lp_gpAngle = new RelativeLayout.LayoutParams(nAngleWH, nAngleWH);
        lp_gpAngle.addRule(RelativeLayout.ALIGN_RIGHT, mGpNameTxt.getId());
        lp_gpAngle.addRule(RelativeLayout.ALIGN_BOTTOM, mGpNameTxt.getId());
        lp_gpAngle.setMargins(0,0,(int)(2*myApp.GetVRate()),(int)(2*myApp.GetVRate()));
        RelativeLayout.LayoutParams lp_tAngle = new RelativeLayout.LayoutParams(nAngleWH, nAngleWH);
        lp_tAngle.addRule(RelativeLayout.ALIGN_RIGHT, mTimeTxt.getId());
        lp_tAngle.addRule(RelativeLayout.ALIGN_BOTTOM, mGpNameTxt.getId());
        lp_tAngle.setMargins(0,0,(int)(2*myApp.GetVRate()),(int)(2*myApp.GetVRate()));
        RelativeLayout.LayoutParams lp_aAngle = new RelativeLayout.LayoutParams(nAngleWH,nAngleWH);
        lp_aAngle.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_aAngle.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_aAngle.setMargins(0,0,(int)(2*myApp.GetVRate()),(int)(2*myApp.GetVRate()));

        gpInfoLayout.addView(mGpNameTxt,lp_gpName);
        gpInfoLayout.addView(gp_angle, lp_gpAngle);
        gpInfoLayout.addView(mTimeTxt,lp_time);
        gpInfoLayout.addView(time_angle,lp_tAngle);
        gpInfoLayout.addView(mAmountTxt,lp_amount);
        gpInfoLayout.addView(amount_angle,lp_aAngle);

        LinearLayout gpLayout = new LinearLayout(mContext);
        gpLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Combos take nCalWidth and the beidui image fills the rest of the row. The pricing row
        // below uses the same split.
        LinearLayout.LayoutParams lp_gp = new LinearLayout.LayoutParams(nCalWidth,ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp_beidui = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        gpLayout.addView(gpInfoLayout, lp_gp);
        gpLayout.addView(beiDuiImage,lp_beidui);

        LinearLayout bjfsLayout = new LinearLayout(mContext);
        bjfsLayout.setOrientation( LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lp_bjfs = new LinearLayout.LayoutParams(nCalWidth, ViewGroup.LayoutParams.MATCH_PARENT);

        mBjfsTxt = new tdxTextView(mContext, 1);
        mBjfsTxt.setId(ID_BJFS);
        mBjfsTxt.SetCommboxFlag(true);
        mBjfsTxt.setBackgroundDrawable(myApp.GetResDrawable("commbox"));
        mBjfsTxt.setGravity(Gravity.CENTER);
        mBjfsTxt.setTextSize(nTxtSize);
        // Shows the default mode from InitView until a contract's exchange picks its own default.
        mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);
        mBjfsTxt.setTextColor(txtColor);
        mBjfsTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopWindow(view);
            }
        });

        LinearLayout.LayoutParams lp_img = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mForkImage = new TextView(mContext);
        mForkImage.setPadding(0,0,0,0);
        mForkImage.setBackgroundDrawable(myApp.GetResDrawable("ggqq_fork_unsel"));
        mForkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fork flag applies only to mode 0. For other modes the click does nothing,
                // and picking one clears the flag in the popup handler.
                if(mTdxBjfs.mBjfsNo == 0 ){
                    if(mbIsFork) {
                        view.setBackgroundDrawable(myApp.GetResDrawable("ggqq_fork_unsel"));
                        mbIsFork = false;
                    } else {
                        view.setBackgroundDrawable(myApp.GetResDrawable("ggqq_fork"));
                        mbIsFork = true;
                    }
                }
            }
        });

        bjfsLayout.addView(mBjfsTxt,lp_bjfs);
        bjfsLayout.addView(mForkImage, lp_img);

        // Price editor. Typing is disabled here; setWtjgView enables it only for "指定价". The 4
        // decimals and 0.0001 step hold until a quote reply sets them from price_tick.
        tdxLabel LabelMrjg = new tdxLabel(mContext, this);
        LabelMrjg.setLabelWidth(0);
        mEditWtjg = new tdxAdjustEditGgqq(mContext, this, mHandler);
        mEditWtjg.setId(UIGGQQVIEW_EDITMRJG);
        mEditWtjg.setTextSize(nTxtSize); //设置文字大小
        mEditWtjg.SetAdjustType(2);	// 设置显示加减按钮
        mEditWtjg.SetTdxType(3);
        mEditWtjg.setHint("买入价/卖出价");
        mEditWtjg.GetEditText().setEnabled(false);
        ((tdxEditText)mEditWtjg.GetEditText()).setTypeface(myApp.GetFontFace(9));
        mEditWtjg.SetEditTextColor(txtColor); // 设置字体
        mEditWtjg.SetFloatWs(4);
        mEditWtjg.SetFloatStep(0.0001f);
        mEditWtjg.SetAdjustEditState(true);
        mEditWtjg.setGravity(Gravity.CENTER);
        LabelMrjg.SetLabelView(mEditWtjg.GetLayoutView());

        // Info strip whose limit and change values come from parseZdtJsonArr. It is half a row
        // high.
        mJyWtGgInfo2 = new tdxJywtGgInfo2(mContext, this, false);
        LinearLayout.LayoutParams LP_GpInfo2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight/2);
        LP_GpInfo2.gravity = Gravity.CENTER_VERTICAL;
        LP_GpInfo2.setMargins(nLeftMargin, nTopMargin, 0, 0);


        tdxLabel labelWtsl = new tdxLabel(mContext, this);
        labelWtsl.setLabelWidth(0);
        // Quantity editor that steps by whole units. It is cleared after each accepted order.
        mEditWtsl = new tdxAdjustEdit(mContext, this, mHandler);
        mEditWtsl.setId(UIGGQQVIEW_EDITWTSL);
        mEditWtsl.setTextSize(nTxtSize); //设置文字大小
        mEditWtsl.SetTdxType(1);
        ((tdxEditText)mEditWtsl.GetEditText()).setTypeface(myApp.GetFontFace(9));
        mEditWtsl.setHint("数量");
        mEditWtsl.SetIntStep(1);
        mEditWtsl.SetEditTextColor(txtColor); // 设置字体
        mEditWtsl.setGravity(Gravity.CENTER);
        labelWtsl.SetLabelView(mEditWtsl.GetLayoutView());

        // Two half-width rows labelled 可开 and 可平, filled by the REQ_GGQQ_CALCULATE reply.
        LinearLayout kKkPLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams lp_kkkp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nCtrlHeight/2);
        lp_kkkp.setMargins(nLeftMargin, nTopMargin,0,0);
        kKkPLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout KKlayout = new LinearLayout(mContext);
        KKlayout.setOrientation(LinearLayout.HORIZONTAL);
        tdxTextView kkLabel = new tdxTextView(mContext,1);
        kkLabel.SetPadding(0,0,0,0);
        kkLabel.setText("可开");
        kkLabel.setTextSize(myApp.GetNormalSize() * 0.65f);
        mKKContent = new tdxTextView(mContext, 1);
        mKKContent.setTextColor(txtColor);
        mKKContent.setTextSize(myApp.GetNormalSize() * 0.65f);
        KKlayout.addView(kkLabel);
        KKlayout.addView(mKKContent);
        LinearLayout KPlayout = new LinearLayout(mContext);
        KPlayout.setOrientation(LinearLayout.HORIZONTAL);
        tdxTextView kpLabel = new tdxTextView(mContext, 1);
        kpLabel.setText( "可平");
        kpLabel.setTextSize(myApp.GetNormalSize() * 0.65f);
        mKPContent = new tdxTextView(mContext, 1);
        mKPContent.setTextColor(txtColor);
        mKPContent.setTextSize(myApp.GetNormalSize() * 0.65f);
        KPlayout.addView(kpLabel);
        KPlayout.addView(mKPContent);

        LinearLayout.LayoutParams lp_kk = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_kk.weight = 1;
        LinearLayout.LayoutParams lp_kp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp_kp.weight = 1;
        kKkPLayout.addView(KKlayout, lp_kk);
        kKkPLayout.addView(KPlayout,lp_kp);

        // Six rows, matching the quote panel height (five full rows plus the two half rows).
        layoutLeft.addView(gpLayout, lp_itemLayout);
        layoutLeft.addView(bjfsLayout,lp_itemLayout);
        layoutLeft.addView(LabelMrjg.GetLabelView(), lp_itemLayout);
        layoutLeft.addView(mJyWtGgInfo2.GetShowView(),LP_GpInfo2);
        layoutLeft.addView(labelWtsl.GetLabelView(), lp_itemLayout);
        layoutLeft.addView(kKkPLayout, lp_kkkp);

        // For a bundle contract, the product name is the text before the first "购", otherwise
        // before the first "沽". If neither is present, the name shown is empty. Setting
        // mbFromClick makes the later date and contract replies keep this contract.
        if(!TextUtils.isEmpty(mStrCurSecuName)) {
            String szGpName = "";
            if(mStrCurSecuName.contains("购")) {
                szGpName = mStrCurSecuName.substring(0, mStrCurSecuName.indexOf("购"));
            }else if(mStrCurSecuName.contains("沽")) {
                szGpName = mStrCurSecuName.substring(0, mStrCurSecuName.indexOf("沽"));
            }
            mGpNameTxt.setText(szGpName);
            mTimeTxt.setText(V2JyGgqqUtil.getExpireDateByName(mStrCurSecuName));
            V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, mStrCurSecuName, myApp, false);
            mV2JyGgqqWtController.reqCurSecu_Info(mStrSecuCode);
            mbFromClick = true;
        }
        return layoutLeft;
    }
    //初始化底部区域
    private void initBottomLayout() {
        LinearLayout.LayoutParams LP_list = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LP_list.setMargins(0, (int)(16 * myApp.GetVRate()),0,0);

        // Header labels, row fields and query name for the position list, looked up per broker id
        // with the literal strings supplied alongside.
        String[] szHeadLabelStr = myApp.getXYJYLabel(GetCurJyQsID(), "GGQQXDHEADER",
                "ggqqcc,可用/持仓,市值/成本,盈亏/保证金|ggqqhq,最新价0,行权价,0最新价,涨跌额");
        String szStrFuncAndName = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGQQXDQUERY",
                "position_query:txbj,持仓:行情");
        String[] szHeadLabelFuncStr = myApp.getXYJYLabel(GetCurJyQsID(),"GGQQXDFUNC",
                "secu_name,enable_position:current_position,market_value:current_cost,current_profit:current_margin|1,2,3,4,5");
        mJyListView = new UITdxXyJyListView(mContext);
        mJyListView.setViewType("GGQQ");
        mJyListView.setLabelFuncAndNameArr(szHeadLabelStr,szHeadLabelFuncStr);
        mJyListView.setFuncStrAndNames(szStrFuncAndName);
        mJyListView.InitView(mHandler, mContext);
        mLayout.addView(mJyListView.GetShowView(), LP_list);

        mJyListView.setOnGetGGQQListDataListener(new UITdxXyJyListView.OnGetGGQQListDataListener() {
            @Override
            public void getListData(List<HashMap<String, String>> dataMapList) {
                // Kept so a row click can read secu_name and secu_code by position.
                mDataMapList = dataMapList;
            }
        });
        mJyListView.setOnListItemClickListener(new UITdxXyJyListView.OnListItemClickListener() {
            @Override
            public void onListItemClick(int queryFunc, int position) {
                // The product name is cut from the contract name the same way as the bundle path.
                String secuName = mDataMapList.get(position).get("secu_name");
                String secuCode = mDataMapList.get(position).get("secu_code");
                String szGpName = "";

                if(secuName.contains("购")) {
                    szGpName = secuName.substring(0, secuName.indexOf("购"));
                } else if(secuName.contains("沽")) {
                    szGpName = secuName.substring(0, secuName.indexOf("沽"));
                }
                // Ignored while an earlier selection is still being resolved. Otherwise the combos
                // are set and the contract is requested, ending in setSecuInfoList with
                // REQ_GGQQ_CURSECUINFO.
                if(!mbFromClick) {
                    mGpNameTxt.setText(szGpName);
                    mTimeTxt.setText(V2JyGgqqUtil.getExpireDateByName(secuName));
                    V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt,secuName,myApp,false);
                    mV2JyGgqqWtController.reqCurSecu_Info(secuCode);
                    mbFromClick = true;
                }
            }
        });
    }

    /**
     * Only children 0 and 1 (买开, 卖平) change: grey while beidui is on, normal otherwise. The other
     * two buttons keep their look.
     */
    private void setBtnBkg() {
        if(mBtnLayout != null) {
            int btnNum = mBtnLayout.getChildCount();
            for(int i=0; i< btnNum; i++) {
                Button button = (Button)mBtnLayout.getChildAt(i);
                if(i == 0) {
                    if(mbIsBeidui)  {
                        button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_unclick"));
                    } else {
                        button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_kai"));
                    }
                } else if(i==1) {
                    if(mbIsBeidui) {
                        button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_unclick"));
                    } else {
                        button.setBackgroundDrawable(myApp.GetResDrawable("ggqq_btn_ping"));
                    }
                }
            }
        }
    }

    /**
     * Whole lots available for beidui. The product's enable_position is divided by the contract's
     * secu_unit with integer division: 30000 / 10000 = 3, and 25000 / 10000 = 2. Missing holdings,
     * contract or product id give 0.
     */
    int judgeSecuNum() {
        if(mBeiduiInfoList == null || mCurGgqqSecuInfo == null || mszProductID == null) {
            return 0;
        } else {
            String curSecuNum = "0";
            for(int j=0; j< mBeiduiInfoList.size(); j++) {
                // Matches the product id against each holding's secu_code and keeps the first hit.
                // With no hit the count stays "0".
                if(mszProductID.equals(mBeiduiInfoList.get(j).getSecu_code())) {
                    curSecuNum = mBeiduiInfoList.get(j).getEnable_position();
                    break;
                }
            }
            double dSecuNum = 0;
            try{
                dSecuNum = Double.parseDouble(curSecuNum);
            }catch (Exception e){}
            int nSecuNum = (int)dSecuNum;
            String secu_unit = mCurGgqqSecuInfo.getSecu_unit();
            int nUnit = -1;
            try{
                nUnit = Integer.parseInt(secu_unit);
            }catch (Exception e){}

            return (nSecuNum/nUnit);
        }
    }
    //显示PopUp窗口
    private void showPopWindow(final View view) {

        // A new popup is built on each click. The clicked view's id decides both the menu and the
        // pick handler below.
        tdxPopupWindow mPopupWindow = new tdxPopupWindow(mContext, (int)(60 * myApp.GetVRate()), true);
        mPopupWindow.CreatePopupWindow();
        if(view.getId() == ID_GPNAME) {
            mPopupWindow.SetMenuNameList(mObjNames);
        } else if(view.getId() == ID_TIMETXT) {
            if(mCurDateList!= null) {
                ArrayList<String> monthStrList = new ArrayList<>();
                for(String date:mCurDateList) {
                    // Each expiry is trimmed and divided by 100, dropping its last two digits:
                    // 123456 becomes 1234. An entry that is not a number throws here.
                    int ndate = Integer.parseInt(date.trim());
                    int month = ndate/100;
                    monthStrList.add(month+"");
                }
                mPopupWindow.SetMenuNameList(monthStrList);
            }
        } else if(view.getId() == ID_AMOUNT) {
            if(mSecuNameList != null) {
                mPopupWindow.SetMenuNameList(mSecuNameList);
            }
        } else if(view.getId() == ID_BJFS) {
            // Modes depend on the contract's exchange id, so no menu opens before a contract is
            // chosen.
            if(mCurGgqqSecuInfo == null){
                return;
            }
            mBjfsList = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().getGgqqBjfsByDomain
                    (Integer.parseInt(mCurGgqqSecuInfo.getExchange_id()));
            mPopupWindow.SetMenuNameList(getBjfsDesList(mBjfsList));
        }
        mPopupWindow.showAtLocation(mLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

        // The handler captures the anchor view, so a pick is routed by which combo was opened.
        mPopupWindow.setTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
            @Override
            public void onClick(View v, int pos) {
                if(view.getId() == ID_GPNAME) {
                    // A new product restarts the chain: dates, then setDateList, then contracts.
                    setNameAndProductID(mObjNames.get(pos));
                    mV2JyGgqqWtController.reqSecu_Info_Date(mszProductID);
                } else if(view.getId() == ID_TIMETXT) {
                    // The month keeps its full form for the contract request. Only the label shows
                    // the expiry.
                    mszCurMonth = mCurDateList.get(pos);
                    mTimeTxt.setText(V2JyGgqqUtil.getExpireDate(mszCurMonth));
                    mV2JyGgqqWtController.reqSecu_Info_Type(mszProductID,mszCurMonth);
                } else if(view.getId() == ID_AMOUNT) {
                    V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, mSecuNameList.get(pos),myApp, false);
                    // Positions match because mSecuNameList was built from mSecuInfoList in the
                    // same order.
                    mCurGgqqSecuInfo = mSecuInfoList.get(pos);
                    afterGetCurSecuInfo();

                    // Beidui is dropped when the new contract's name lacks "购".
                    // afterGetCurSecuInfo checks the same thing.
                    if(beiDuiImage != null && !mCurGgqqSecuInfo.getSecu_name().contains("购")) {
                        if(mbIsBeidui) {
                            mbIsBeidui = false;
                            beiDuiImage.setBackgroundDrawable(myApp.GetResDrawable("ggqq_beidui_unsel"));
                            setBtnBkg();
                        }
                    }
                } else if(view.getId() == ID_BJFS) {
                    mTdxBjfs = mBjfsList.get(pos);
                    mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);
                    // Any mode other than 0 is shown as "市价委托" with input disabled and the fork
                    // cleared. Mode 0 re-enables the cursor and refills the price through
                    // setWtjgView.
                    if(mTdxBjfs.mBjfsNo != 0) {
                        if(mbIsFork) {
                            mForkImage.setBackgroundDrawable(myApp.GetResDrawable("ggqq_fork_unsel"));
                            mbIsFork = false;
                        }
                        mEditWtjg.setText("市价委托");
                        mEditWtjg.setCursorVisible(false);
                        mEditWtjg.GetEditText().setEnabled(false);
                        if(myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
                            myApp.GetTdxKeyBoard().HideKey();
                        }
                    } else {
                        mEditWtjg.setCursorVisible(true);
                        setWtjgView();
                    }
                }
            }
        });
    }

    /**
     * Only "指定价" lets the user type a price. Every other mode also hides the custom keyboard, then
     * the price is refilled for the mode.
     */
    private void setWtjgView() {
        String szBjfsDes =  mTdxBjfs.mstrBjfsDes;
        if(szBjfsDes.equals("指定价")) {
            mEditWtjg.GetEditText().setEnabled(true);
        }else {
            mEditWtjg.GetEditText().setEnabled(false);
            if(myApp.GetTdxKeyBoard().IsKeyBoardShow()) {
                myApp.GetTdxKeyBoard().HideKey();
            }
        }
        setWtJgNum(szBjfsDes);
    }
    /*
               * 绑定委托方式处理wtjg eidt
               */
    private void setWtJgNum(String bjfsDes) {
        if(bjfsDes.equals("对手价")) {
            mEditWtjg.setText(mszSellPrice+"/"+mszBuyPrice);
            mstrBuyPrice = mszSellPrice;
            mstrSellPrice = mszBuyPrice;
        } else if(bjfsDes.equals("排队价")) {
            mEditWtjg.setText(mszBuyPrice+"/"+mszSellPrice);
            mstrBuyPrice = mszBuyPrice;
            mstrSellPrice = mszSellPrice;
        } else if(bjfsDes.equals("最新价")){
            mEditWtjg.setText(mszLastPrice);
            mstrBuyPrice = mszLastPrice;
            mstrSellPrice = mszLastPrice;
        } else if(bjfsDes.equals("指定价")){
            mEditWtjg.setText(mszLastPrice);
            mstrBuyPrice = mszLastPrice;
            mstrSellPrice = mszLastPrice;
        } else if(bjfsDes.equals("涨跌停价")){
            mEditWtjg.setText(mszZtj+"/"+mszDtj);
            mstrBuyPrice = mszZtj;
            mstrSellPrice = mszDtj;
        }
        mV2JyGgqqWtController.reqCalculate(mCurGgqqSecuInfo,false);
    }

    /**
     * Descriptions in list order, so a popup position maps straight back into the list.
     */
    private ArrayList<String> getBjfsDesList(List<tdxBjfsMan.tdxBjfs> bjfsList) {
        ArrayList<String> bjfsDesList = new ArrayList<>();
        for(tdxBjfsMan.tdxBjfs bjfs:bjfsList) {
            bjfsDesList.add(bjfs.mstrBjfsDes);
        }
        return bjfsDesList;
    }


    V2JyGgqqSecuInfo getCurSecuInfo() {
        return mCurGgqqSecuInfo;
    }

    /**
     * Example: "ABC(12345)" sets the name "ABC" and product id "12345". A null or empty entry
     * changes nothing.
     */
    private void setNameAndProductID(String objName) {
        if(objName == null || objName.isEmpty()) {
            return;
        }
        this.mszCurName = objName.substring(0, objName.indexOf("("));
        this.mszProductID = objName.substring(objName.indexOf("(") + 1,objName.indexOf(")"));
        mGpNameTxt.setText(mszCurName);
    }

    @Override
    public String GetJavaViewInfo(int nInfoType) {
        switch (nInfoType) {
            case INFO_WTSL:
                return mEditWtsl.getText().toString().trim();
            case INFO_WTJG:
                return mEditWtjg.getText().toString().trim();
            case INFO_ORDER_TYPE:
                return mTdxBjfs.mBjfsNo + "";
            case INFO_ORDER_PROP:
                // For mode 0 the fork flag is written into the mode's order_prop at read time.
                // Other modes return their own stored value.
                if(mTdxBjfs.mBjfsNo == 0) {
                    if(mbIsFork) {
                        mTdxBjfs.mOrder_prop = 1;
                    } else {
                        mTdxBjfs.mOrder_prop = 0;
                    }
                }
                return mTdxBjfs.mOrder_prop + "";
            case INFO_WTLX:
                return mTdxBjfs.mstrBjfsDes;
            case INFO_MRJ:
                return mstrBuyPrice;
            case INFO_MCJ:
                return mstrSellPrice;
            default:
                return super.GetJavaViewInfo(nInfoType);
        }
    }

    /**
     * Called by the controller with a product's expiry list. Without a pending selection the first
     * month is taken; either way the contracts for the product and month are requested.
     */
    void setDateList(ArrayList<String> dateList) {
        mCurDateList = dateList;
        if(mCurDateList!= null) {
            if(!mbFromClick) {
                mszCurMonth = mCurDateList.get(0);
                mTimeTxt.setText(V2JyGgqqUtil.getExpireDate(mszCurMonth));
            }
            mV2JyGgqqWtController.reqSecu_Info_Type(mszProductID, mszCurMonth);
        }
    }

    /**
     * Called with a contract list. szSendMark tells a single-contract lookup
     * (REQ_GGQQ_CURSECUINFO) from a product-and-month listing. An empty list only clears
     * mbFromClick.
     */
    void setSecuInfoList(ArrayList<V2JyGgqqSecuInfo> secuList, String szSendMark) {
        mSecuInfoList = secuList;
        mSecuNameList = new ArrayList<>();

        if(mSecuInfoList == null || mSecuInfoList.size() == 0) {
            mbFromClick = false;
            return;
        }
        for(V2JyGgqqSecuInfo secuInfo: secuList) {
            mSecuNameList.add(secuInfo.getSecu_name());
        }
        // Single lookup from the bundle or a list row: the contract's own month and product
        // replace the current ones, and its dates are requested so the month menu fills.
        // mbFromClick is still true, so the follow-up listing will not replace this contract.
        if(szSendMark.equals("REQ_GGQQ_CURSECUINFO")) {
            mCurGgqqSecuInfo = secuList.get(0);
            mszCurMonth = mCurGgqqSecuInfo.getExpire_date();
            mszProductID = mCurGgqqSecuInfo.getProduct_id();
            mV2JyGgqqWtController.reqSecu_Info_Date(mszProductID);

            afterGetCurSecuInfo();
        } else if(szSendMark.equals("REQ_GGQQ_SECUINFO_DATE_TYPE")) {
            // Plain browsing takes the first contract. A pending selection is kept, and the flag
            // ends here.
            if(!mbFromClick){
                mCurGgqqSecuInfo = secuList.get(0);
                mszProductID = mCurGgqqSecuInfo.getProduct_id();
                afterGetCurSecuInfo();
            }
            mbFromClick = false;
        }
    }

    /**
     * Order for a newly chosen contract: recalculate with a quote, reset the mode to the exchange
     * default, update the label, notify the base view, request the quote, tell the list, refresh
     * the beidui quantity, then drop beidui if the name lacks "购".
     */
    private void afterGetCurSecuInfo() {
        mV2JyGgqqWtController.reqCalculate(mCurGgqqSecuInfo,true);
        int exchangeId = Integer.parseInt(mCurGgqqSecuInfo.getExchange_id());
        mTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefGgqqTdxBjfs(exchangeId);
        mBjfsTxt.setText(mTdxBjfs.mstrBjfsDes);

        V2JyGgqqUtil.setTextCompundDrawable(mAmountTxt, mCurGgqqSecuInfo.getSecu_name(),myApp,false);

        int nSetcode = getSetCodeByExchnId(mCurGgqqSecuInfo.getExchange_id());

        // The base callback and the quote request both get the setcode mapped from the exchange
        // id.
        SendCallBackMsg(mCurGgqqSecuInfo.getSecu_code(),mCurGgqqSecuInfo.getSecu_name(), "" + nSetcode);
        mV2JyGgqqWtController.reqGgqqHQQuery(mCurGgqqSecuInfo.getSecu_code(), nSetcode);

        if(mJyListView != null) {
            mJyListView.setCurSecuInfo(mCurGgqqSecuInfo);
        }
        if(mEditWtsl != null && mbIsBeidui) {
            mEditWtsl.setText(judgeSecuNum()+"");
        }

        if( beiDuiImage !=null && !mCurGgqqSecuInfo.getSecu_name().contains("购") ) {
            if(mbIsBeidui) {
                mbIsBeidui = false;
                beiDuiImage.setBackgroundDrawable(myApp.GetResDrawable("ggqq_beidui_unsel"));
                setBtnBkg();
            }
        }
    }

    /**
     * Handles three reply types. Each is also passed on to the base class.
     */
    @Override
    public int SetViewInfo(String strType, JIXCommon theJIXComm) {
        if(strType.equals("REQ_GGQQ_CALCULATE")) {
            theJIXComm.MoveToFirst();
            String szBOpenVolume = theJIXComm.GetItemValueFromKey("buy_open_volume");
            String szBCloseVolume = theJIXComm.GetItemValueFromKey("buy_close_volume");
            String szSOpenVolume = theJIXComm.GetItemValueFromKey("sell_open_volume");
            String szSCloseVolume = theJIXComm.GetItemValueFromKey("sell_close_volume");
            String szCOpenVolume = theJIXComm.GetItemValueFromKey("covered_open_volume");
            String szCCloseVolume = theJIXComm.GetItemValueFromKey("covered_close_volume");
            int nBopenVolume = getVolume(szBOpenVolume);
            int nBCloseVolume = getVolume(szBCloseVolume);
            int nSOpenVolume = getVolume(szSOpenVolume);
            int nSCloseVolume = getVolume(szSCloseVolume);
            int nCOpenVolume = getVolume(szCOpenVolume);
            int nCCloseVolume = getVolume(szCCloseVolume);
            // 可开 shows buy, sell and covered open volumes; 可平 shows sell-close, buy-close and
            // covered-close, in that order.
            mKKContent.setText(nBopenVolume+", "+nSOpenVolume+", "+nCOpenVolume);
            mKPContent.setText( nSCloseVolume+", "+nBCloseVolume+", "+nCCloseVolume );
        }
        if(strType.equals("REQ_GGQQ_CALCULATE_HQCX")) {
            theJIXComm.MoveToFirst();
            mszBuyPrice = theJIXComm.GetItemValueFromKey("buy_price");
            mszSellPrice = theJIXComm.GetItemValueFromKey("sell_price");
            mszLastPrice = theJIXComm.GetItemValueFromKey("last_price");
            String priceTick = theJIXComm.GetItemValueFromKey("price_tick");
            if(TextUtils.isEmpty(mszBuyPrice)) {
                mszBuyPrice = "0";
            }
            if(TextUtils.isEmpty(mszSellPrice)) {
                mszSellPrice = "0";
            }
            if(TextUtils.isEmpty(mszLastPrice)) {
                mszLastPrice = "0";
            }

            if(priceTick != null){
                // Decimals come from the tick text: "0.0001" has length 6, giving 4, so 0.12 is
                // formatted "0.1200".
                int xsWs = (priceTick.length() - 2);
                mEditWtjg.SetFloatWs(xsWs);
                try {
                    float fbuy = Float.parseFloat(mszBuyPrice);
                    float fsell = Float.parseFloat(mszSellPrice);
                    float flast = Float.parseFloat(mszLastPrice);

                    mszBuyPrice = String.format(Locale.US, "%1."+xsWs+"f", fbuy);
                    mszSellPrice = String.format(Locale.US, "%1."+xsWs+"f", fsell);
                    mszLastPrice = String.format(Locale.US, "%1."+xsWs+"f", flast);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try{
                // The tick also becomes the +/- step. A tick that is not a number leaves the old
                // step.
                mEditWtjg.SetFloatStep(Float.parseFloat(priceTick));
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The new quote is applied through the current mode.
            setWtJgNum(mTdxBjfs.mstrBjfsDes);
        }
        if(strType.equals("REQ_GGQQ_INSERT")) {
            // The order was answered, so the buttons are unlocked, the quantity is cleared and the
            // position list is re-queried.
            mbLockJy = false;
            theJIXComm.MoveToFirst();
            String szBdbh = theJIXComm.GetItemValueFromKey("order_id");
            tdxMessageBox("返回信息：委托已提交，报单编号"+ szBdbh);
            clearEdit();
            mJyListView.sendRequest();
        }

        return super.SetViewInfo(strType, theJIXComm);
    }

    /**
     * Volumes may arrive as decimals: "12.0" gives 12. Empty, null or bad text gives 0.
     */
    private int getVolume(String szVolume) {
        double dVolume = 0;
        try {
            dVolume = Double.parseDouble(szVolume);
        } catch (Exception e) {}
        return (int)dVolume;
    }

    /**
     * Reads fields by array position. Positions 3 and 4 feed the change figure, 7 gives the
     * decimals, and 8 and 9 the two limit prices. Example: 4 decimals and 0.12 give "0.1200". A
     * parse error shows a toast and keeps the old values.
     */
    private void parseZdtJsonArr(String szJsonResult) {
        try {
            JSONArray jsArr = new JSONArray(szJsonResult);

            double fNow = jsArr.getDouble(3);
            double fClose = jsArr.getDouble(4);
            int mSzXswsNum = jsArr.getInt(7);
            double fZtj = jsArr.getDouble(8);
            double fDtj = jsArr.getDouble(9);

            if (mJyWtGgInfo2 != null)
            {
                mszZtj = String.format(Locale.US, "%." + mSzXswsNum + "f", fZtj);
                mszDtj = String.format(Locale.US, "%." + mSzXswsNum + "f", fDtj);
                mJyWtGgInfo2.SetZt(mszZtj);
                mJyWtGgInfo2.SetDt(mszDtj);
                mJyWtGgInfo2.SetZf( fNow + "", fClose + "",2);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            myApp.ToastTs( "解析返回数据出错.");
        }
    }

    /**
     * A price picked from the quote panel goes into the editor only in "指定价" mode. Other modes
     * keep their computed text.
     */
    @Override
    protected void SetFromXxpkPrice(String price) {
        super.SetFromXxpkPrice(price);

        if(mEditWtjg != null && mTdxBjfs != null && mTdxBjfs.mstrBjfsDes.equals("指定价")) {
            mEditWtjg.setText(price);
        }
    }

    /**
     * zqinfo must hold exactly four comma-separated fields: code first, name second. Any other
     * count is ignored. It has to arrive before InitView to preselect the contract.
     */
    @Override
    public void setBundleData(Bundle data) {
        super.setBundleData(data);
        if(data != null) {
            String zqinfo = data.getString("zqinfo");
            if(!TextUtils.isEmpty(zqinfo)) {
                String[] infoArr = zqinfo.split(",");
                if(infoArr.length == 4) {
                    mStrCurSecuName = infoArr[1];
                    mStrSecuCode = infoArr[0];
                }
            }
        }
    }


    boolean getIsBeidui() {
        return mbIsBeidui;
    }

    /**
     * The controller locks the buttons before sending an order. The REQ_GGQQ_INSERT reply unlocks
     * them.
     */
    void setLock(boolean bLock) {
        mbLockJy = bLock;
    }

    private void clearEdit() {
        mEditWtsl.setText("");
    }

    /**
     * Only the position list refreshes here. Quote data refreshes through refreshZdtData.
     */
    @Override
    public void onHqRefresh() {
        if(mJyListView != null) {
            mJyListView.sendRequest();
        }
    }

    /**
     * Re-queries the quote for the current contract. Before a contract exists it does only the
     * base work.
     */
    @Override
    protected void refreshZdtData() {
        super.refreshZdtData();
        if(mV2JyGgqqWtController == null || mCurGgqqSecuInfo == null){
            return;
        }
        int nSetcode = getSetCodeByExchnId(mCurGgqqSecuInfo.getExchange_id());
        mV2JyGgqqWtController.reqGgqqHQQuery(mCurGgqqSecuInfo.getSecu_code(), nSetcode);
    }

    /**
     * Exchange id "1" maps to 8. Every other id, including blanks, maps to 9.
     */
    private int getSetCodeByExchnId(String szExchangeId) {
        int nSetCode = 9;
        if(szExchangeId.equals("1"))  {
            nSetCode = 8;
        }

        return nSetCode;
    }

    /**
     * The list view holds its own requests, so it is shut down along with this view.
     */
    @Override
    public void ExitView() {
        super.ExitView();
        if(mJyListView != null) {
            mJyListView.ExitView();
        }
    }
}
