package com.syvitix.JyViewV3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGuideView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxT2EEReuslt;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxAdjustEdit;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxJywtGgInfo2;
import com.syvitix.javaControl.tdxLabel;
import com.syvitix.jyViewV2.CfgDefine.tdxBjfsMan;
import com.syvitix.jyViewV2.CfgDefine.tdxScinfo2;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class V2JyWtView2 extends V2JyWtBaseView2 {
	private static final int FUNC_XYRZRQ = 0;
	private static final int FUNC_XYDBPWT = 1;
	// 委托数量控件ID
	private static final int V2JYVIEW_EDITWTSL = 11;

	// 委托下单界面控制器
	private V2JyWtViewCtroller mJyWtViewCtroller;
	// 买卖标志.0表示买入.1表示卖出
	private int mbIsBuy = 0;
	// 买卖委托方向
	private int mTdxMmbz = 0;
    // 委托报价方式的类
    private tdxBjfsMan.tdxBjfs mWtTdxBjfs = null;
	// 是否融资融券标志.true为融资融券,false为普通
	private boolean mbRzrqFlag = true;
	// 融资融券类对象
	private V2JyWtViewCtroller.tdxRzrq  mWtTdxRzrq = null;

	// 委托价格控件
	private tdxAdjustEdit mEditWtJg = null;
	/**
	 * Must stay 10, because onNotify 1342177419 compares the edit id with 10.
	 */
	private final int ID_EDITWTJG = 10;
	// 股票代码控件ID
	private final int ID_EDITWTDM = 14;
	private final int ID_LAYOUTGUIDE = 15;
	private final String TOAST_GPDM = "请输入股票代码";

	// 委托数量控件
	private tdxAdjustEdit mEditAWtSl = null;

	// 报价方式控件
	private tdxZdyTextView mCommBjfs = null;
	// 委托价格标题控件
	private tdxLabel mLabelWtjg = null;
	// 股价信息
	private tdxJywtGgInfo2 mJyWtGgInfo2 = null;

	// 证券代码,证券名称
	private String    mstrZqdm = "";
	private String    mstrZqmc = "";
	private int       mSetCode = -1;

	private String    mszZtjg = "0.0";                    // 涨停价
	private String    mszDtjg = "0.0";                    // 跌停价
	/**
	 * Price derived from the last sccx_102 reply; it stays empty until one arrives.
	 */
	private String    mszCxjg110 = "";
	//资金可用值
	private String    mszKyzj = "0.0";
	private String SJWT = "市价委托";

	// 下单锁定标志
	private boolean mbLockJy = false;

	// 可用值
	private tdxZdyTextView mTxtKy = null;
	// 可卖(可买)值
	private tdxZdyTextView mTxtKm = null;
	// 可买(可卖)
	private tdxZdyTextView mLabelKm = null;
	//可用
	private tdxZdyTextView mLabelKy = null;
	//交易单位
	private int    mstrJydw = 0;
	//请求风险提示的内容
	private String    mstrCheckRisk = "";
	//用于判断风险提示的结果
	private int       mCheckRiskFlag = 0;

	//用于显示股票名称
	private tdxZdyTextView mTextGpmc = null;
	//获取股票代码的输入框
	private tdxZdyTextView mEditGpdm = null;

	private LinearLayout mCcAndFstScrollViewLayout = null;

	protected  tdxGuideView mGuideBottomView = null;
	protected  tdxGuideView.MyAdpterListener mGuideAdpter = null;  
	protected  ArrayList<UIViewBase> mListView  = null;
	//是否快捷下单
	private boolean     mQuickJwFlag = false;
	
	private tdxQuickExitListener mtdxQuickExitListener = null;
	
	/**
	 * Text from the last 110 or 1114 reply, possibly unit-converted; the quick fill buttons and
	 * the tap on mTxtKm read it.
	 */
	private String mKmsl = "";
	private AnimatorSet mAnimSet = null;
	
	private View mLayout = null;
	
    /**
     * Notified when onNotify receives 1342177404.
     */
    public interface tdxJyWtView2ClickListener
    {
        void onClickGGInfoBack();
    }
    
    //交易窗口获取初始的委托方式
    private int mInitFunNo = 0;
    /**
     * Empty for normal views. Credit views hold TM_RZMR, TM_RQMC, TM_DBPMR, TM_DBPMC, TM_ZXRZMR or
     * TM_ZXRQMC.
     */
    private String mQzQrFlag = "";

	/**
	 * Dialog ids must differ from each other and from 8194, which onNotify also dispatches.
	 */
	private static final int DIALOG_TYPE_WTJY_FXTS = 13;
	private static final int DIALOG_TYPE_WTJY_QUCIK_FXTS = 14;
	private static final int DIALOG_TYPE_WTJY_TSFXTOAST = 12;
	private static final int DIALOG_TYPE_WTJY_TSFXTOAST1 = 15;
	//委托查询对话框
	private static final int DIALOG_TYPE_WTJY_BTN_OK = 16;
	//温馨提示的对话框
	private static final int DIALOG_TYPE_WTJY_HGZKTS_TOAST = 17;
	
	//风险提示开关
	private int mTsfxOpen = 0;
	private int mTstsXxfs = 0;
	/**
	 * Fields other than 301 are read only for TM_RZMR credit views.
	 */
	private int mKyViewID = 301;
	// 融券卖出是否显示可用
	private int mRqmcKyShow = 0;
	// 普通卖出控制查询
	private int mPtJySellKmQunry = 0;
	//委托成功后是否提供委托查询按钮
	private int mWtjyBtnOk = 0;
	//委托查询页面地址
	private String mWtjyBtnOkPTDrWtHtml = "";
	private String mWtjyBtnOkXYDrWtHtml = "";
	//报价方式单独一个按钮
	private int mBjfsBtn = 0;
	//沪市债券委托数量是否转换
	private int    mSHGzbz = 0;
	//深市债券委托数量是否转换
    private int mSZGzbz = 0;
    //沪市债券交易单位
    private int mSHGZBddw = 0;
    //深市债券交易单位
    private int mSZGZBddw = 0;
    //沪市可卖数量单位
    private int mSHKmsl = 0;
    //深市可卖数量单位
    private int mSZKmsl = 0;
    // 国债回购买卖方向标志
	private int mGzHgFlag = 0;
	//是否查询新股
	private int mQueryIPO = 0;
    /** 只支持A股交易(A股:深沪债券,沪深基金 支持3板买卖) */
    private int     mIsOnlyAgjy = 0;
    //交易委托界面增加购买的股票添加到自选股
    private int mJywtAddZxg = 0;
    //新股列表
    private ArrayList<IpoGgInfo> mIpoGgList = null;
    //实际占款天数
    private String mszGzzktsToast = "0";
    //普通交易是否判断上调险
    private int mPtJyCheckUpSdx = 0;
    //融资买入判断是否判断上调险
    private int mRzbuyJyCheckUpSdx = 0;
    //融券卖出判断是否判断上调险
    private int mRqsellJyCheckUpSdx = 0;
    //担保品买入判断是否判断上调险
    private int mDbpbuyJyCheckUpSdx = 0;
    //普通卖出是否添加自选股
    private int mSellAddZxg = 0;
    private static final int TSFXCHECK0 = 2;
    private static final int TSFXCHECK1 = 3;
    // 延时重新查询行情消息
    private static final int QUERY_HQ_GPDMINFO = 1;
    /**
     * Runs on the thread that builds the view. what 1 is the 5 s quote fallback. 2 and 3 show
     * delayed risk text, as a plain box or as dialog 15 with 是/否. The three values must stay
     * distinct.
     */
    private Handler mQueryHqGpdmHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case QUERY_HQ_GPDMINFO:
                if (mJyWtViewCtroller != null) {
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                }
				break;
			case TSFXCHECK0:
				tdxMessageBox(mstrCheckRisk);
				break;
			case TSFXCHECK1:
				tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
    };
    // 快捷下单上调险校验的页面ID
    private String mSdjyPtmrPageId = "";
    private String mSdjyDbpmrPageId = "";
    private String mSdjyRzmrPageId = "";
    private String mSdjyRqmcPageId = "";
    private tdxScinfo2 mScInfo2;

    /**
     * ResetJyData here sets the default quote method before InitView reads its description.
     */
    public V2JyWtView2(Context context) {
		super(context);
		SetJyViewV3Ctroller("V2JyWtViewCtroller");
		mScInfo2 = new tdxScinfo2();
		ResetJyData();
	}

	protected int GetBmbz() {
		return mbIsBuy;
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		// 初始化业务
		JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
		mTsfxOpen = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXOPEN", 0);
		mTstsXxfs = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSTSXXFS", 0);
		mKyViewID = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWTJYVIEWKYID", 301);
		// 融券卖出是否显示可用
		mRqmcKyShow = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQMCKYSHOW", 0);	
		// 普通卖出控制查询
		mPtJySellKmQunry = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "PTJYSELLKMQUNRY", 0);
		//委托成功后是否提供委托查询按钮
		mWtjyBtnOk = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJYBTNOK", 0);
		//委托查询页面地址
		mWtjyBtnOkPTDrWtHtml = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "PTWTJYBTNOKDRWTHTML", "jyhtml/works/stock/drwt.html");
		mWtjyBtnOkXYDrWtHtml = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "XYWTJYBTNOKDRWTHTML", "jyhtml/works/xy_query/drwt.html");
		//报价方式单独一个按钮
		mBjfsBtn = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "BJFSBTN", 0);
		//沪市债券委托数量是否转换
		mSHGzbz = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSH", 0);
	    //深市债券委托数量是否转换
    	mSZGzbz = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZ", 0);
	    //沪市债券交易单位
        mSHGZBddw = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHBDDW", 0);
	    //深市债券交易单位
    	mSZGZBddw = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZBDDW", 0);       
	    //沪市可卖数量单位
    	mSHKmsl = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSHKMDW", 0);
	    //深市可卖数量单位
    	mSZKmsl = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTSLCVTSZKMDW", 0);
    	// 国债回购买卖方向标志
        mGzHgFlag = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYGZHGFLAG", 0);
        //是否查询新股
        mQueryIPO = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "QUERYIPO", 0);
        // 只支持A股交易
        mIsOnlyAgjy = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "AGWT", 0);
        //交易委托界面增加购买的股票添加到自选股
        mJywtAddZxg = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYWTADDZXG", 1);
		//普通交易是否判断上调险
		mPtJyCheckUpSdx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "JYSDX", 0);
		//融资买入判断是否判断上调险
		mRzbuyJyCheckUpSdx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "RZBUYJYSDX", 0);
		//融券卖出判断是否判断上调险
		mRqsellJyCheckUpSdx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "RQSELLJYSDX", 0);
		//担保品买入判断是否判断上调险
		mDbpbuyJyCheckUpSdx = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "DBPBUYJYSDX", 0);
		mSdjyPtmrPageId = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDPTMRPAGEID", "Mobile.Stock.buy");
		mSdjyDbpmrPageId = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDDBPMRPAGEID", "Mobile.DBP.Credit.buy");
		mSdjyRzmrPageId = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRZMRPAGEID", "Mobile.Credit.rzmr");
		mSdjyRqmcPageId = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "SDRQMCPAGEID", "Mobile.Credit.rqmc");
		//普通卖出是否添加自选股
		mSellAddZxg = myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "SELLADDZXG", 0);
      	// A buy or sell view type overrides the bundle's mmflag; other view types keep the earlier
      	// value.
      	if (mViewType == 1376780288) {
			// 买入下单
			mbIsBuy = 0;
		} else if (mViewType == 1376845824) {
			// 卖出下单
			mbIsBuy = 1;
		}
		int nLabelTxtColor = Color.rgb(80, 80, 80);
		int nBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("BackColor");
		// 填充布局
		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler,
				context);

		// 委托下单界面控制器
		if (mV2JyViewCtroller instanceof V2JyWtViewCtroller) {
			mJyWtViewCtroller = (V2JyWtViewCtroller) mV2JyViewCtroller;
		}
		mHandler = ahandler;
		
		//普通下单按键文字大小
        float nTxtSize = (float) (myApp.GetNormalSize() * 0.8); 
		// 填充业务数据界面
		LinearLayout layoutLeft = new LinearLayout(context);
		layoutLeft.setWeightSum(8);
		layoutLeft.setOrientation(LinearLayout.VERTICAL);
		mJyScrollView = layoutLeft;
		int WtViewHeight = GetLayoutheight();
		int nTopMargin = (int)(JD_MARGIN_B*0.75);
		// Six rows share half the view height after seven gaps and the top margin. Example: height
		// 1000, JD_MARGIN_B 20 (gap 15), JD_MARGIN_T 10 gives (500 - 105 - 10) / 6 = 64.
		int nCtrlHeight = (int) ((WtViewHeight * 0.5- nTopMargin*7-JD_MARGIN_T ) / 6);				
		int nHMargin = (int)(myApp.GetMarginLeft() * 0.8);	
		
		//查询新股列表
		if(mQueryIPO == 1)
		{
			    // mJyWtViewCtroller is already assigned above; the reply fills mIpoGgList under
			    // query_ipo.
			    if (mHostType == 0&& mbIsBuy==0) { // 普通版买入
                mIpoGgList = new ArrayList<IpoGgInfo>();
                mJyWtViewCtroller.ReqQueryIPO("", "");
			}
		}
		
		// mQuickJwFlag comes from the bundle key sdjy, so setBundleData must run before InitView.
		if (mQuickJwFlag) {
			//买入竖板快捷交易
			//买入宽布局宽度
        	int nCtrlWeiht = myApp.GetWidth() / 2 - nHMargin * 2;
        	int CtrlHeight = (int)(45.0f * myApp.GetVRate());
        	LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
        			nCtrlWeiht,
        			CtrlHeight);
		    LP_childlayout.setMargins(nHMargin, 0, nHMargin, nTopMargin);
		    mEditWtJg = new tdxAdjustEdit(context, this, mHandler);
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize(myApp.GetNormalSize());
			mEditWtJg.SetTdxType(3);
			mEditWtJg.setHint("价格"); 
			mEditWtJg.SetCurShowKeyBoardType(2);
			mEditWtJg.ShowKeyBoard(true);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			if(mbIsBuy == 0)
			{
				// 竖版背景和图片
				mEditWtJg.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n买入");
				if(mHostType == 1){
					if(mbRzrqFlag){
						mEditWtJg.SetCurShowKeyBoardEnterChar("融资\n买入");
					}
					else{
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n买入");
					}
				}
			}
			else{
				// 竖版背景和图片
				mEditWtJg.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
				mEditWtJg.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
				mEditWtJg.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditWtJg.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if(mHostType == 1){
					if(mbRzrqFlag){
						mEditWtJg.SetCurShowKeyBoardEnterChar("融券\n卖出");
					}
					else{
						mEditWtJg.SetCurShowKeyBoardEnterChar("担保品\n卖出");
					}
					
				}
			}

			mEditWtJg.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
			
			mEditAWtSl = new tdxAdjustEdit(context, this, mHandler);
			mEditAWtSl.setTextSize(myApp.GetNormalSize());
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(3);
			mEditAWtSl.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			mEditAWtSl.setHint("数量"); 
			mEditAWtSl.setId(V2JYVIEW_EDITWTSL);
			if(mbIsBuy == 0)
			{
				// 竖版背景和图片
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_buy","btn_quick_spin_up_buy");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_buy","btn_quick_spin_down_buy");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_buy", "adjusteditbox_quick_buy");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n买入");
				if(mHostType == 1){
					if(mbRzrqFlag){
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融资\n买入");
					}
					else{
						mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n买入");
					}
				}
			}
			else{
				// 竖版背景和图片
				mEditAWtSl.ResetUpPic("btn_quick_spin_up_sell","btn_quick_spin_up_sell");
				mEditAWtSl.ResetDownPic("btn_quick_spin_down_sell","btn_quick_spin_down_sell");
				mEditAWtSl.ResetEditPic("adjusteditbox_quick_sell", "adjusteditbox_quick_sell");
				mEditAWtSl.SetCurShowKeyBoardEnterChar("普通\n卖出");
				if(mHostType == 1){
					if(mbRzrqFlag){
						mEditAWtSl.SetCurShowKeyBoardEnterChar("融券\n卖出");
					}
					else{
						mEditAWtSl.SetCurShowKeyBoardEnterChar("担保品\n卖出");
					}
					
				}
			}
			mEditAWtSl.SetEditTextColor(Color.rgb(100, 100, 100));
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
			
			// Quick panel height is two control rows, this padding and the 20-unit close row. With
			// VRate 1 that is 90 + 8 + 20 = 118.
			int topLayoutBottom = (int)(8.0f * myApp.GetVRate());
			//竖版交易界面的整体高度
			int nQuickJyViewHeight = CtrlHeight*2
					+ topLayoutBottom 
					//顶部关闭按钮区域高度
					+(int)(20.0f * myApp.GetVRate());
			
			LinearLayout layoutAll = new LinearLayout(context);
        	layoutAll.setOrientation(LinearLayout.VERTICAL);
        	LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(
        			LinearLayout.LayoutParams.MATCH_PARENT,
        			nQuickJyViewHeight);
        	LP_layoutWtAll.gravity = Gravity.BOTTOM;
        	layoutAll.setLayoutParams(LP_layoutWtAll);
        	
        	LinearLayout layoutWtTop=new LinearLayout(context);
			layoutWtTop.setPadding(0, 0, 0, topLayoutBottom);
			layoutWtTop.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("BackColor"));
        	layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(
        			LinearLayout.LayoutParams.MATCH_PARENT,
        			CtrlHeight+topLayoutBottom);
			layoutWtTop.setLayoutParams(LP_layoutWtTop);
			layoutWtTop.addView(mEditWtJg.GetLayoutView(),LP_childlayout);
			layoutWtTop.addView(mEditAWtSl.GetLayoutView(),LP_childlayout);
			
			//竖版交易界面底部的股票信息和可买(可卖),可用的整个布局
			LinearLayout layoutWtBottom=new LinearLayout(context);
			layoutWtBottom.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("BackColor"));
			layoutWtBottom.setPadding(0, 0, 0, 0);
			layoutWtBottom.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					CtrlHeight
					);
			//设置该布局的垂直对齐方式
			LP_layoutWtBottom.gravity = Gravity.CENTER_VERTICAL;
			layoutWtBottom.setLayoutParams(LP_layoutWtBottom);
			
			//内部子控件的布局大小
			LinearLayout.LayoutParams LP_childGgInfolayout = new LinearLayout.LayoutParams(
        			nCtrlWeiht,
        			CtrlHeight);
			LP_childGgInfolayout.setMargins(nHMargin, 0, nHMargin, 0);
			//底部横向布局左边股票信息
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,mQuickJwFlag);
			layoutWtBottom.addView(mJyWtGgInfo2.GetShowView(),LP_childGgInfolayout);
			
			
			//右边可买(可卖),可用的整个布局
			LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(
					myApp.GetWidth()/2 , 
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams(
					(int)(40.0f*myApp.GetHRate()), 
					LinearLayout.LayoutParams.MATCH_PARENT);

			// 底部布局右边-----可用标签
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(nLabelTxtColor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(myApp.GetNormalSize()*0.63f);
			mLabelKy.setLayoutParams(LP_Label);
			mLabelKy.setPadding(0, 0, 0, 0);
			
			// 底部布局右边-----可用值
			LinearLayout.LayoutParams LP_TxtKy = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.MATCH_PARENT);
	        //设置可用值上下的边距
			LP_TxtKy.topMargin = (int)(3.0f*myApp.GetVRate());
			LP_TxtKy.bottomMargin = (int)(2.0f*myApp.GetVRate());

			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setTextAlign(4352);
			mTxtKy.setLayoutParams(LP_TxtKy);
			mTxtKy.setText("");
			
			//设置可用值的背景
			if(mbIsBuy == 0)
			{
				mTxtKy.SetCommBoxBkg("quick_buykyzj_buy","quick_buykyzj_buy");
			}
			else
			{
				mTxtKy.SetCommBoxBkg("quick_buykyzj_sell","quick_buykyzj_sell");
			}
			mTxtKy.setTextSize(myApp.GetNormalSize()*(0.6f));
			mTxtKy.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("TxtColor"));

			// 右边布局可用的水平布局
			 LinearLayout LayoutKy = new LinearLayout(context);
	    	LayoutKy.setLayoutParams(LP_Layout);
	    	LayoutKy.addView(mTxtKy);

	    	// 底部布局右边-----可买标签
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("SubTxtColor"));
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(myApp.GetNormalSize()*(0.63f));
			mLabelKm.setLayoutParams(LP_Label);
			mLabelKm.setPadding(0, 0, 0, 0);

		    // 底部布局右边-----可买(可卖)值
	    	mTxtKm = new tdxZdyTextView(context);
	    	mTxtKm.setLayoutParams(LP_Txt);
	    	mTxtKm.setTextAlign(257);
	    	mTxtKm.setTextSize(myApp.GetNormalSize()*(0.6f));
	    	mTxtKm.setTextColor(myApp.GetTdxColorSetV2().GetGGFlaTrdColor("TxtColor"));
	    	mTxtKm.setText("");
	    	mTxtKm.setPadding(0, 0, 0, 0);
	    	
	    	 // 右边布局可买的水平布局
			LinearLayout LayoutKm = new LinearLayout(context);
			LayoutKm.setLayoutParams(LP_Layout);
			LayoutKm.addView(mLabelKm);
			LayoutKm.addView(mTxtKm);

			LinearLayout LayoutSec = new LinearLayout(context);
			LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
			LayoutSec.addView(LayoutKm);
			layoutWtBottom.addView(LayoutSec, LP_childGgInfolayout);
			
			//关闭快捷交易按键
			RelativeLayout lucencyLayout = new RelativeLayout(mContext);
			lucencyLayout.setBackgroundDrawable(myApp.GetResDrawable("quick_jy_dismiss"));
			lucencyLayout.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View arg0) {
	                	if(mtdxQuickExitListener != null)
	                		mtdxQuickExitListener.onQuickExit();
	                	if (mOemListener != null)
	                    {
	                        tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QuickWtClose");
	                        mOemListener.onOemNotify(theCallBackMsg
	                                .GetMsgObj());
	                    }
	                }
	            });
			lucencyLayout.setGravity(Gravity.RIGHT);
			RelativeLayout.LayoutParams Lp_lucencyLayout = new RelativeLayout.LayoutParams((int)(45.0f*myApp.GetHRate()), (int)(20.0f*myApp.GetVRate()));

			Lp_lucencyLayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			Lp_lucencyLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
			Lp_lucencyLayout.rightMargin = (int)(10.0f * myApp.GetHRate());
			RelativeLayout layoutWtDismiss=new RelativeLayout(context);
			layoutWtDismiss.setPadding(0, 0, 0, 0);
			LinearLayout.LayoutParams LP_layoutWtDismiss = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					(int)(20.0f * myApp.GetVRate()));
			layoutWtDismiss.setLayoutParams(LP_layoutWtDismiss);

			layoutWtDismiss.addView(lucencyLayout, Lp_lucencyLayout);
	    	// Top-to-bottom order is the close row, the info row, then the entry row. The outer
	    	// layouts are transparent so the screen behind stays visible.
	    	layoutAll.addView(layoutWtDismiss);
        	layoutAll.addView(layoutWtBottom);
        	layoutAll.addView(layoutWtTop);
        	layoutAll.setBackgroundColor(Color.TRANSPARENT);
        	layout.setBackgroundColor(Color.TRANSPARENT);
        	layout.addView(layoutAll);
		}
		else {
		
		// 填充上半部分表格
		LinearLayout layoutH = new LinearLayout(context);
		layoutH.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams LP_BtnR = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight);
        LP_BtnR.setMargins((int)( 1.5* myApp.GetHRate()), 0, 0, 0);

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight); 
		LP_childlayout.setMargins(nHMargin, 0, nHMargin, nTopMargin); 

		LinearLayout mJyWtGpInfoLayout = new LinearLayout(mContext);	        
		LinearLayout.LayoutParams LP_GgInfo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				nCtrlHeight);
		LP_GgInfo.setMargins(nHMargin, 0, nHMargin, nTopMargin);
		mJyWtGpInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
		mJyWtGpInfoLayout.setLayoutParams(LP_GgInfo);
		LinearLayout.LayoutParams LP_GgInfoItem = new LinearLayout.LayoutParams(
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        LinearLayout.LayoutParams.MATCH_PARENT,
		        1
		        );

		mEditGpdm = new tdxZdyTextView(mContext);
		mEditGpdm.SetPadding((int)(15.0f*myApp.GetHRate()), 0);
		mEditGpdm.setText(mstrZqdm);
		mEditGpdm.setTextAlign(257);
		mEditGpdm.setId(ID_EDITWTDM);
		mEditGpdm.SetCommboxFlag(true);
		mEditGpdm.setTextSize(nTxtSize);
		mEditGpdm.setHint("请输入股票代码");
		mEditGpdm.setHintTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("SubTxtColor"));
		mEditGpdm.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("CodeColor"));
		mJyWtGpInfoLayout.addView(mEditGpdm, LP_GgInfoItem);

		mTextGpmc = new tdxZdyTextView(mContext);
		mTextGpmc.SetPadding((int)(15.0f*myApp.GetHRate()), 0);
		mTextGpmc.setText(mstrZqdm);
		mTextGpmc.setTextAlign(272);
		mTextGpmc.setTextSize(nTxtSize);
		mTextGpmc.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
		mJyWtGpInfoLayout.addView(mTextGpmc, LP_GgInfoItem);
		
		mJyWtGpInfoLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
		    	ShowViewDialog(mbIsBuy,mQzQrFlag);
			}
		});

		mJyWtGpInfoLayout.setBackgroundColor(nBackColor);
		//修改背景
		if (0 == mbIsBuy) {
			mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_buy"));
		} else {
			mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox_sell"));
		}
		layoutLeft.addView(mJyWtGpInfoLayout,LP_GgInfo);

			layoutLeft.addView(layoutH, LP_childlayout); 
			// 报价方式标签
			tdxLabel LabelBjfs = new tdxLabel(context, this);
			LabelBjfs.SetLabelText( "报价方式:"); 
			LabelBjfs.setLabelWidth(0);
			LabelBjfs.SetLabelStyle(1, "下单", -1, -1, -1);

			mCommBjfs = new tdxZdyTextView(context);
			mCommBjfs.setId(2);
			mCommBjfs.setTextSize(nTxtSize);
	    	mCommBjfs.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("QuotationsColor"));
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
			if(mbIsBuy == 0)
			{
				mCommBjfs.SetCommBoxBkg("commbox_buy","commbox_buy");
			}
			else
			{
				mCommBjfs.SetCommBoxBkg("commbox_sell","commbox_sell");
			}
			// The quote-method field is clickable except for TM_RQMC, where it is clickable only
			// while BJFSBTN is 0.
			if(!mQzQrFlag.equals("TM_RQMC"))
			{
				mCommBjfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null) {
							mJyWtViewCtroller.onViewClick(v);
						}
					}
				});
			}
			else if(mBjfsBtn == 0)
			{
				mCommBjfs.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mJyWtViewCtroller != null) {
							mJyWtViewCtroller.onViewClick(v);
						}
					}
				});	
	        }	

			mCommBjfs.setTextAlign(4352);
			layoutH.addView(mCommBjfs, LP_BtnR);
			layoutH.setBackgroundColor(nBackColor);

			int nTextWidth = (int)(myApp.GetLabelWidth() * 0.0f);
			mLabelWtjg  = new tdxLabel(context, this);
			mLabelWtjg.setLabelWidth(nTextWidth);

			// 用于获取焦点的空布局
			LinearLayout focusableLayout = new LinearLayout(mContext);
			focusableLayout.setLayoutParams(new LinearLayout.LayoutParams (0,0));
			focusableLayout.setFocusable(true);
			focusableLayout.setFocusableInTouchMode(true);
			layoutLeft.addView(focusableLayout);
			//---------------------------------
			mEditWtJg = new tdxAdjustEdit(context, this, mHandler,5,nCtrlHeight,false);
			mEditWtJg.setId(ID_EDITWTJG);
			mEditWtJg.setTextSize(nTxtSize);
			mEditWtJg.SetAdjustType(2);
			mEditWtJg.SetTdxType(5);
			mEditWtJg.SetCurShowKeyBoardType(4);
			mEditWtJg.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			mEditWtJg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
			mEditWtJg.setHighlightColor(Color.rgb(100, 100, 100));
			mEditWtJg.SetAdjustEditTextDelayed(true);
			if(mQzQrFlag.equals("TM_RQMC")){
				mEditWtJg.SetCheckButtonChangeData(true);
			}
			mEditWtJg.GetLayoutView().setBackgroundColor(nBackColor);
			if(mbIsBuy == 0)
			{
				// 竖版背景和图片
				mEditWtJg.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
				mEditWtJg.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
				mEditWtJg.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
			}
			else{
				// 竖版背景和图片
				mEditWtJg.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
				mEditWtJg.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
				mEditWtJg.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
			}
			layoutLeft.addView(mEditWtJg.GetLayoutView(),LP_childlayout); 
        	//------------------------------------------------------------
			mJyWtGgInfo2 = new tdxJywtGgInfo2(context, this,mQuickJwFlag);

	        LinearLayout.LayoutParams  LP_GpInfo2 = new LinearLayout.LayoutParams(
	        		myApp.GetWidth()*2/3 ,
	                nCtrlHeight/2);
			LP_GpInfo2.setMargins(nHMargin, 0, nHMargin, nTopMargin);
			layoutLeft.addView(mJyWtGgInfo2.GetShowView(),LP_GpInfo2);
			//---------------------------------------------------------------------
			tdxLabel mLabelAWtsl = new tdxLabel(context, this);
		    mLabelAWtsl.setLabelWidth(nTextWidth);
			
			mEditAWtSl = new tdxAdjustEdit(context, this, mHandler,5,nCtrlHeight,false);
			mEditAWtSl.setTextSize(nTxtSize);
			mEditAWtSl.SetTdxType(3);
			mEditAWtSl.SetAdjustType(1);
			mEditAWtSl.SetCurShowKeyBoardType(5);
			mEditAWtSl.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
			mEditAWtSl.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
			mEditAWtSl.setId(11);
			mEditAWtSl.setHighlightColor(Color.rgb(100, 100, 100));
			mEditAWtSl.GetLayoutView().setBackgroundColor(nBackColor);
			if(mbIsBuy == 0)
			{
				// 竖版背景和图片
				mEditAWtSl.ResetUpPic("btn_spin_up_buy","btn_spin_up_buy_p");
				mEditAWtSl.ResetDownPic("btn_spin_down_buy","btn_spin_down_buy_p");
				mEditAWtSl.ResetEditPic("adjusteditbox_buy", "adjusteditbox_buy");
			}
			else{
				// 竖版背景和图片
				mEditAWtSl.ResetUpPic("btn_spin_up_sell","btn_spin_up_sell_p");
				mEditAWtSl.ResetDownPic("btn_spin_down_sell","btn_spin_down_sell_p");
				mEditAWtSl.ResetEditPic("adjusteditbox_sell", "adjusteditbox_sell");
			}
			layoutLeft.addView(mEditAWtSl.GetLayoutView(), LP_childlayout);

			
			tdxButton btnComm = new tdxButton(context);
			btnComm.SetResName("btn_commbox","btn_commbox");
			btnComm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			 });
			
			RelativeLayout layoutSl =new RelativeLayout(context);
			int nBtnWidth = (int)(60.0f * myApp.GetHRate());
			int nWtslWidth = (int)(myApp.GetWidth()- 90.0f * myApp.GetHRate()) / 2;
			RelativeLayout.LayoutParams LP_edittheWtJg_L = new RelativeLayout.LayoutParams(
					nWtslWidth,  
					nCtrlHeight 
					);
			RelativeLayout.LayoutParams LP_edittheWtJg_R = new RelativeLayout.LayoutParams(
					myApp.GetWidth()-nWtslWidth
					-nBtnWidth
					- myApp.GetMarginLeft()*2,  
					nCtrlHeight 
					);
			RelativeLayout.LayoutParams LP_SL_R = new RelativeLayout.LayoutParams(
					nBtnWidth, 
					nCtrlHeight 
					);
			layoutSl.addView(btnComm,LP_SL_R);			
			layoutSl.setBackgroundDrawable(myApp.GetResDrawable("editbox_shwtsl"));
			LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(
	    			LinearLayout.LayoutParams.MATCH_PARENT,
	    			nCtrlHeight
	    			);
		    LP_btn.setMargins(nHMargin, 0, nHMargin,
					0
					);
			mBtnOkBig = new tdxButton(mContext);
			mBtnOkBig.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The checks run in this order: product restriction, new-issue code, the mGzbz
					// 3 holding-days prompt, then ClickEnter. While mbLockJy is set, nothing is
					// checked.
					if (!mbLockJy) {
						// Rejected when the instrument has a unit and mGzbz >= 0 while AGWT is 0.
						if (mScInfo2 != null && mScInfo2.mstrJldw != null
								&& mScInfo2.mGzbz >= 0
								&& mIsOnlyAgjy == 0) {
							tdxMessageBox("不支持该品种的委托");
							return;
						}
						else {
						    if (mHostType == 0 && mbIsBuy==0){
						        if(mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null)
						        {
						            boolean szIsIpo = false;
						            String szGpdm = mEditGpdm.getText().toString().trim();
	                                for(int i=0; i<mIpoGgList.size(); i++)
	                                {
	                                    IpoGgInfo theIpoGgInfo = mIpoGgList.get(i);
	                                    if(theIpoGgInfo == null)
	                                        continue;
	                                    // A listed new-issue code blocks the order only when its
	                                    // account type equals mZhlb of the current instrument.
	                                    if( theIpoGgInfo.szZqdm.equals(szGpdm) && mScInfo2.mZhlb == theIpoGgInfo.szZhlb)
	                                    {
	                                        szIsIpo = true;
	                                        break;
	                                    }
	                                }
	                                if(szIsIpo)
	                                {
	                                    tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
	                                    return;
	                                }
						        }
						    }
                            // With mGzbz 3 and a positive day count (field 1092 of the 1124
                            // reply), the user is asked first; confirming dialog 17 continues with
                            // ClickEnter.
                            if (mHostType == 0 && mScInfo2.mGzbz == 3) {
                                if(tdxTransfersDataTypeUtil.GetParseInt(mszGzzktsToast)>0)
                                {
                                    tdxMessageBox(DIALOG_TYPE_WTJY_HGZKTS_TOAST,"提示","实际占款天数为:"+mszGzzktsToast+"天,请按照实际年化利率报价.","确定","取消");
                                }
                                else{
                                    ClickEnter(true,true);
                                }
                            }else{
                                ClickEnter(true,true);
                            }
                        }						
					} else {
						ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
					}
				}
			});  
			
			mBtnOkBig.setTextColor(Color.WHITE);
			mBtnOkBig.SetFakeBoldText(true);
        	mBtnOkBig.setTextSize((float)(myApp.GetNormalSize()*0.8));
			if(mbIsBuy==1)
			{
				mBtnOkBig.SetResName("textbutton_p","textbutton_p");
			}
			else
			{
				mBtnOkBig.SetResName("textbutton","textbutton");
			}
		 
			LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(
					myApp.GetWidth()*2/3/2 , 
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams LP_Txt = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams LP_Label = new LinearLayout.LayoutParams(
					(int)(40.0f*myApp.GetHRate()), 
					LinearLayout.LayoutParams.MATCH_PARENT);
		
			// 右边布局可用
			mLabelKy = new tdxZdyTextView(context);
			mLabelKy.setTextColor(nLabelTxtColor);
			mLabelKy.setText("可用");
			mLabelKy.setTextSize(myApp.GetNormalSize()*(0.63f));
			mLabelKy.setLayoutParams(LP_Label);
			mLabelKy.setPadding(0, 0, 0, 0);

			mTxtKy = new tdxZdyTextView(context);
			mTxtKy.setLayoutParams(LP_Txt);
			mTxtKy.setTextSize(myApp.GetNormalSize()*(0.6f));
			mTxtKy.setTextColor(Color.rgb(64,118,184));
			mTxtKy.setPadding(0, 0, 0, 0);

			LinearLayout LayoutKy = new LinearLayout(context);
	    	LayoutKy.setLayoutParams(LP_Layout);
	    	LayoutKy.addView(mLabelKy);
	    	LayoutKy.addView(mTxtKy);

			// 右边布局可买标签
			mLabelKm = new tdxZdyTextView(context);
			mLabelKm.setTextColor(nLabelTxtColor);
			mLabelKm.setText("可买");
			mLabelKm.setTextSize(myApp.GetNormalSize()*(0.63f));
			mLabelKm.setLayoutParams(LP_Label);
			mLabelKm.setPadding(0, 0, 0, 0);

	    	mTxtKm = new tdxZdyTextView(context);
	    	mTxtKm.setLayoutParams(LP_Txt);
			mTxtKm.setTextColor(Color.rgb(64,118,184));
	    	mTxtKm.setTextSize(myApp.GetNormalSize()*(0.6f));
	    	mTxtKm.setPadding(0, 0, 0, 0);
	    	mTxtKm.SetCommboxFlag(true);
	    	mTxtKm.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// 点击可买(可卖)值时填入委托数量
					if(mEditAWtSl != null)
					{
						mEditAWtSl.setText(mKmsl);
					}
				}
			});
			LinearLayout LayoutKm = new LinearLayout(context);
			LayoutKm.setLayoutParams(LP_Layout);
			LayoutKm.addView(mLabelKm);
			LayoutKm.addView(mTxtKm);

			LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					nCtrlHeight/2
					);
			LP_RowLayout.setMargins(
					0, 
					0, 
					0, 
					(int) (JD_MARGIN_B * 0.4));
			LinearLayout LayoutSec = new LinearLayout(context);
			LayoutSec.setOrientation(LinearLayout.HORIZONTAL);
			LayoutSec.setLayoutParams(LP_RowLayout);
			LayoutSec.addView(LayoutKm);
			// Buys show the funds row unless a 融资 buy has XYWTKYZJ set. Sells show it only for
			// TM_RQMC with RQMCKYSHOW 1.
			if (mbIsBuy == 0) {
				if (mQzQrFlag.equals("TM_RZMR") || mQzQrFlag.equals("TM_ZXRZMR")) 
				{
	                    if (myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "XYWTKYZJ", 0) == 0)
	                    {
	                        LayoutSec.addView(LayoutKy);
	                    }
				} 
				else 
				{
					LayoutSec.addView(LayoutKy);
				}
			} else {
				if (mRqmcKyShow == 1 && mQzQrFlag.equals("TM_RQMC")) 
				{
					LayoutSec.addView(LayoutKy);
				}
			}
			layoutLeft.addView(LayoutSec);
			// Credit views take mbRzrqFlag from the controller entry for mInitFunNo, and
			// ResetJyData then recomputes the direction. mWtTdxRzrq must be set before
			// InitCtrlInfo, which reads its name.
			if (mHostType == 1) {
				if (mbIsBuy == 0) {
					mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(mInitFunNo);
					mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
				} else {
					mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(mInitFunNo);
					mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo;
				}
				ResetJyData();
			}    			
   			
			layoutLeft.addView(mBtnOkBig, LP_btn); 		
			
    	    LinearLayout.LayoutParams LP_Left = new LinearLayout.LayoutParams(
    				myApp.GetWidth()*2/3,
    				LinearLayout.LayoutParams.MATCH_PARENT);
    		LP_Left.setMargins(
    				JD_MARGIN_L, 
    				JD_MARGIN_T,
    				JD_MARGIN_R, 
    				0
    				);
    		layoutLeft.setLayoutParams(LP_Left);
		
    		LinearLayout layoutAll = new LinearLayout(context);
            layoutAll.setOrientation(LinearLayout.VERTICAL);
            
            LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    WtViewHeight);
            layoutAll.setLayoutParams(LP_layoutWtAll);

            LinearLayout layoutWtTop=new LinearLayout(context);
            layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    (int) (WtViewHeight * 0.5));
            layoutWtTop.setLayoutParams(LP_layoutWtTop);
        
            
			layoutWtTop.addView(layoutLeft);
			LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(
	        		LinearLayout.LayoutParams.MATCH_PARENT,
	        		LinearLayout.LayoutParams.MATCH_PARENT
	        );
			LP_xxpk.rightMargin = (int)(10.0f * myApp.GetHRate());
			layoutWtTop.addView(InitXxpkView(), LP_xxpk);
			

			layoutAll.addView(layoutWtTop);
	        
			RelativeLayout layoutWtBottom=new RelativeLayout(context);
	        LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(
	                LinearLayout.LayoutParams.MATCH_PARENT,
	                LinearLayout.LayoutParams.MATCH_PARENT);
			layoutWtBottom.setLayoutParams(LP_layoutWtBottom);
			
			setFuncAndName(mbIsBuy, mInitFunNo, mQzQrFlag);
			View theView = InitGuideView(mQzQrFlag);
			if (theView != null) {
			    LinearLayout.LayoutParams LP_GuideView = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.MATCH_PARENT,
	                    LinearLayout.LayoutParams.MATCH_PARENT);
				layoutWtBottom.addView(theView, LP_GuideView);
			}
			Log.d("XXF", "买入界面装载完成GuideView"+this);
			

			
			layoutAll.addView(layoutWtBottom);
			layout.removeAllViews();
			layout.addView(layoutAll);
			//移除底部导航栏
			layout.removeView(mLayoutBottom);
		}
		
		// Both calls run again once all controls exist, so hints, button text and price follow the
		// final mode.
		InitCtrlInfo();
		ResetJyData();
		mLayout = layout;
		// 发送查询证券代码信息
		if (mJyWtViewCtroller != null && mstrZqdm != null
				&& mstrZqdm.length() > 0) {
	        // A known market queries quotes directly. Otherwise a symbol lookup runs, and if no
	        // answer cancels it within 5 s, QUERY_HQ_GPDMINFO queries by code alone.
	        if (mSetCode >= 0) {
	            mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mSetCode);
	        } else {
	            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
	            mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
	        }
	    }
		return layout;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {

		case 1342177283: {
			// 对话框按键返回
			if (param != null) 
			{
				// The params are the dialog id and the pressed button: DoFlag 1 runs the first
				// button's action and DoFlag 2 the second's.
				int DialogId = Integer.valueOf(param.getParamByNo(0));
				int DoFlag = Integer.valueOf(param.getParamByNo(1));
				if (DoFlag == 1) 
				{
					// Confirming dialog 8194 submits the order; choosing its second button
					// releases mbLockJy.
					if(DialogId == 8194 )
					{
						OnWtjy();
					}
					else if (DialogId == DIALOG_TYPE_WTJY_FXTS) {
						ClickEnter(true,false);
					}else if (DialogId == DIALOG_TYPE_WTJY_BTN_OK) {
						// Credit views open the XY query page and the rest open the PT page; both
						// are configurable.
						Bundle theData = new Bundle();
						String webPage = mWtjyBtnOkPTDrWtHtml;
						if (mHostType == 1) {
							webPage = mWtjyBtnOkXYDrWtHtml;
						}
						theData.putString("webpage", webPage);
						theData.putString("name", "委托查询");
						Message themsg = new Message();
						themsg.what = 1342177281;
						themsg.arg1 = 839254016;
						themsg.arg2 = 2;
						themsg.setData(theData);
						mHandler.sendMessage(themsg);
					}
					else if(DialogId == DIALOG_TYPE_WTJY_QUCIK_FXTS)
					{
						onQuickWtjyOK(false);
					}
					else if (DialogId == DIALOG_TYPE_WTJY_HGZKTS_TOAST) {
					    ClickEnter(true,true);
					}
				} else if (DoFlag == 2) {
					if (DialogId == DIALOG_TYPE_WTJY_TSFXTOAST) {
						myApp.SetWebPage("jyhtml/works/qtyw/xyqs.html");
						Message msg = new Message();
						msg.what = 1342177281;
						msg.arg1 = 839254016;
						msg.arg2 = 2;
						Bundle bundle = new Bundle();
						bundle.putString("name", "退市和风险警示协议签署");
						bundle.putString("webpage", "jyhtml/works/qtyw/xyqs.html");
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}else if(DialogId == 8194){
                        mbLockJy = false;
					}else if (DialogId == DIALOG_TYPE_WTJY_TSFXTOAST1) {
						// Declining dialog 15 closes the quick panel first, then empties the form.
						if(mQuickJwFlag)
			            {
		            		if(mtdxQuickExitListener != null)
		                		mtdxQuickExitListener.onQuickExit();
		            		if(mOemListener != null)
		            		{
		                        tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QuickWtClose");
		                        mOemListener.onOemNotify(theCallBackMsg
		                                .GetMsgObj());
		            		}
			            }
						
						CleanViewData();
					} else if (DialogId == DIALOG_TYPE_WTJY_BTN_OK) {
						// After "继续交易", the form is cleared only when GPWTCLEANDATA is 1 and the
						// query button is enabled.
						if(myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GPWTCLEANDATA", 0)==1
								&& mWtjyBtnOk == 1) // only support wtok cfg
							{
						        CleanViewData();
							}
					}
				}
			}
		}
			break;
		case 1342177401: {
			// 点击涨跌停价时填入委托价格
			String szQuickZtJg = param.getParamByNo(0);
			String szZdtFlag = param.getParamByNo(1);
			// Fills only in limit mode, for the GGINFO_ZDPRICE flag and prices above 0.01.
			if (mEditWtJg != null && tdxTransfersDataTypeUtil.GetParseFloat(szQuickZtJg) > 0.01f
					&& szZdtFlag.equals("GGINFO_ZDPRICE") && mWtTdxBjfs.mBjfsNo == 0) {
				mEditWtJg.setText(szQuickZtJg);
			}
		}
			break;
		case 1342177404: {
				if(mJyWtViewClickListener != null)
				{
					mJyWtViewClickListener.onClickGGInfoBack();
				}
		}
			break;
		// Fills the quantity with a share of the last buyable or sellable amount, rounded down to
		// whole mXsdw steps. The next two cases do the same with a third and a quarter.
		case 1342177434: {
			String kmsl = "0";
			if (mKmsl != null && mKmsl.length() > 0) {
				kmsl = mKmsl;
			}
			double nKmsl = 0;
			try {
				nKmsl = Double.valueOf(kmsl);
			} catch (Exception e) {
			}
			// Worked example: mKmsl "1500" with mXsdw 100 gives 15 whole steps. Halving gives 7,
			// so the field becomes "700". Fewer than two steps ("150") gives "0". Empty or
			// unparseable mKmsl counts as 0.
			int szKmsl = (int) (nKmsl / mScInfo2.mXsdw);
			if (mEditAWtSl != null) {
				int szKms = szKmsl / 2;
				if (szKms < 1 && szKms > 0) {
					szKms = 1;
				}
				mEditAWtSl.setText("" + mScInfo2.mXsdw * szKms);
			}
		}
			break;
		case 1342177435: {
			String kmsl = "0";
			if (mKmsl != null && mKmsl.length() > 0) {
				kmsl = mKmsl;
			}
			double nKmsl = 0;
			try {
				nKmsl = Double.valueOf(kmsl);
			} catch (Exception e) {
			}
			// A third of the whole steps: "1500" with step 100 gives 15, then 5, so the field
			// becomes "500".
			int szKmsl = (int) (nKmsl / mScInfo2.mXsdw);
			if (mEditAWtSl != null) {
				int szKms = szKmsl / 3;
				if (szKms < 1 && szKms > 0) {
					szKms = 1;
				}
				mEditAWtSl.setText("" + mScInfo2.mXsdw * szKms);
			}
		}
			break;
		case 1342177436: {
			String kmsl = "0";
			if (mKmsl != null && mKmsl.length() > 0) {
				kmsl = mKmsl;
			}
			double nKmsl = 0;
			try {
				nKmsl = Double.valueOf(kmsl);
			} catch (Exception e) {
			}
			// A quarter of the whole steps: "1500" with step 100 gives 15, then 3, so the field
			// becomes "300".
			int szKmsl = (int) (nKmsl / mScInfo2.mXsdw);
			if (mEditAWtSl != null) {
				int szKms = szKmsl / 4;
				if (szKms < 1 && szKms > 0) {
					szKms = 1;
				}
				mEditAWtSl.setText("" + mScInfo2.mXsdw * szKms);
			}
		}
			break;
		case 1342177433: {
			String kmsl = "0";
			if (mKmsl != null && mKmsl.length() > 0) {
				kmsl = mKmsl;
			}

			try {
				// Full amount with the fraction dropped: "1500.00" gives "1500". Unparseable text
				// leaves the field unchanged.
				double nKmsl = Double.valueOf(kmsl);
				if (mEditAWtSl != null) {
					mEditAWtSl.setText("" + (int) nKmsl);
				}
			} catch (Exception e) {
			}
		}
			break;
		case 1342177412: {
			if(mQuickJwFlag){
	    		if(mtdxQuickExitListener != null)
	        		mtdxQuickExitListener.onQuickExit();
	    		if(mOemListener != null)
	    		{
	                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QuickWtClose");
	                mOemListener.onOemNotify(theCallBackMsg
	                        .GetMsgObj());
	    		}
			}
		}
		break;
		case 1342177419: {
			if (myApp.GetQsCfgIntFrame("QSID", 0) == 111) {
				break;
			}
			if (param == null) {
				break;
			}

        	// Recomputes after a price edit only for buys and for securities-lending sells.
        	if( mJyWtViewCtroller != null && (mbIsBuy == 0 || mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC"))
        			&& (mstrZqdm == null || mstrZqdm.length() > 0) )
        	{
        		String szID = param.getParamByNo(0);
            	String szWtJg = param.getParamByNo(1);
            	if(szID == null || szWtJg == null || szID.length() == 0  
        					|| szWtJg.length() == 0 )
        		{
        			break;
        		}
            	int nID = -1;
            	float fWtJg = 0;
            	try
            	{
            		nID = Integer.valueOf(szID);
            		Float.parseFloat(mszKyzj);
                	fWtJg = Float.parseFloat(szWtJg);
            	}catch(Exception e)
            	{
            	}
            	
            	// nID 10 is the price field (ID_EDITWTJG). A price equal to mszCxjg110 sends
            	// nothing, and prices not above 0.0001 are skipped. TM_RQMC and TM_ZXRQMC send
            	// empty funds.
            	if (nID == 10
            						&& !mszCxjg110.equals(szWtJg)) 
            	{
            		// 委托价格变化后重新计算可买(可卖)数量
            		if(mQzQrFlag.equals("TM_RQMC") || mQzQrFlag.equals("TM_ZXRQMC")) 
        			{
        				if(mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fWtJg)
        				{
	                       mJyWtViewCtroller.ReqJskms110(mstrZqdm, "", 
	                    		   szWtJg, mTdxMmbz);
        				}
        			}
            		else
            		{
	                    if(mstrZqdm != null && mstrZqdm.length() > 0 && 0.0001f < fWtJg)
	                    {
	                        mJyWtViewCtroller.ReqJskms110(mstrZqdm, 
	                        		mszKyzj, szWtJg, mTdxMmbz);
	                    }
            		}
            	}
            }
            break;
		}
		case 1342177429: { 
        	String szCode = param.getParamByNo(0);
        	int nDomain = Integer.parseInt(param.getParamByNo(1));
        	// Codes must be six characters. Otherwise the message is consumed with 0 and super is
        	// not called.
        	if (szCode != null && szCode.length() != 6) {
				ToastTs(myApp.ConvertJT2FT("业务类型错误(此业务不包括港股通)"));
				return 0;
			}
        	
        	mstrZqdm = szCode;
        	mSetCode = nDomain;
        	if( mJyWtViewCtroller != null && mstrZqdm != null && mstrZqdm.length() > 0)
        	{
        		// A new code resets the quote method to the default before querying.
        		mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                if(mSetCode >= 0)
                {
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+mSetCode);
                }else
                {
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                }
        	}
        	InitCtrlInfo();
        	ResetJyData();
        	break;
		}
		default:
			break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	@Override
	protected void ProcessKeyBoardEnter(int nEditId) {
	    // Normal views submit and hide the keyboard. Quick views check price and quantity, then
	    // open a confirmation whose button text follows buy or sell and the credit mode.
	    if(!mQuickJwFlag)
        {
    		OnKeyInput();
    	    myApp.GetTdxKeyBoard().HideKey();
        }
        else
        {
        	String szGdxx = "";
        	if(mGdInfo != null)
        	{
        		szGdxx = mGdInfo.GetSdjyGdxx();
        	}
            
            String szWtjg = mEditWtJg.getText().toString().trim();
        	String szWtsl = mEditAWtSl.getText().toString().trim();
            if (szWtjg.length() == 0) {
                ToastTs("请输入委托价格");
            } 
            else if (szWtsl.length() == 0) {
                ToastTs("请输入委托数量");
            }
            else
            {
            	myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("TxtOkColor");
        	    String btnText;
        	    int btnColor;
        	    if(mbIsBuy == 0)
        	    {
            		btnColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("Buy");
            		btnText = "确认买入";
            		if(mHostType  == 1)
                	{
                		if(mbRzrqFlag)
                		{
                			btnText = "确认融资买入";
                		}
                		else
                		{
                			btnText = "确认担保品买入";
                		}
                	}
        	    }
        	    else
        	    {
        	    	btnColor = myApp.GetTdxColorSetV2().GetGGFlaTrdMsgBoxColor("Sell");
        	    	btnText = "确认卖出";
        	    	if(mHostType  == 1)
            	    {
	            		if(mbRzrqFlag)
	            		{
	            			btnText = "确认融券卖出";
	            		}
	            		else
	            		{
	            			btnText = "确认担保品卖出";
	            		}
            	    }
        	    }
        	    
	            showQuickJySureDialog(szGdxx, mstrZqmc,
	            		szWtjg, mstrZqdm, szWtsl, btnText, btnColor);
            }
        }
	}
	
	private void OnKeyInput()
	{
		if (!mbLockJy) {
			ClickEnter(true,true);
		} else {
			ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
		}
	}

    @Override
    public void onQuickWtjyOK(boolean showFxtsToast) {
        // Runs the same checks as the submit button, then calls OnWtjy without the confirmation
        // dialog. showFxtsToast false, from confirming dialog 14, skips the risk step. Early
        // returns also skip super.onQuickWtjyOK.
        if (!mbLockJy) {
            if (mTsfxOpen == 1 && mbIsBuy==0 && mHostType == 0&& showFxtsToast) {
                if (mTstsXxfs == 1) {
                    if (mCheckRiskFlag == 2 && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "TSFXXYQS", 0) == 0)
                    {
                        tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk, "取消", "签约开通");
                        return;
                    }
                    if (mCheckRiskFlag == 1 ||mCheckRiskFlag == 3)//informationdialog+风险提示
                    {
                        tdxMessageBox(DIALOG_TYPE_WTJY_QUCIK_FXTS, "提示", mstrCheckRisk, "确定", "取消");
                        return;
                    }
                    if (mCheckRiskFlag != 0) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                    // success 成功的风险提示
                    if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                        mQueryHqGpdmHandler.sendEmptyMessageDelayed(TSFXCHECK0, 100);
                    }
                } else {
                    if (mCheckRiskFlag == 2 || mCheckRiskFlag == 4) {
                        tdxMessageBox(mstrCheckRisk);
                        return;
                    }
                }
            }
            if(mScInfo2 != null && mScInfo2.mstrJldw != null && mScInfo2.mGzbz >= 0
                    && mIsOnlyAgjy == 0)
            {
                tdxMessageBox("不支持该品种的委托");
                return;
            }
            else
            {
                if(mQueryIPO == 1 && mIpoGgList != null && mScInfo2 != null)
                {
                    boolean szIsIpo = false;
                    String szGpdm = mEditGpdm != null ? mEditGpdm.getText().toString().trim() : mstrZqdm;
                    for(int i=0; i<mIpoGgList.size(); i++)
                    {
                        IpoGgInfo theIpoGgInfo = mIpoGgList.get(i);
                        if(theIpoGgInfo == null)
                            continue;
                        if( theIpoGgInfo.szZqdm.equals(szGpdm) && mScInfo2.mZhlb == theIpoGgInfo.szZhlb )
                        {
                            szIsIpo = true;
                            break;
                        }
                    }
                    if(szIsIpo)
                    {
                        tdxMessageBox("新股请通过 '新股申购' 菜单进行操作");
                        return;
                    }
                }
            }
            
            OnWtjy();
        } else {
            ToastTs("上次下单出现未知错误(或操作未完成),请退出交易稍后再次!");
        }
    	
    	super.onQuickWtjyOK(showFxtsToast);
    }
	
	@Override
	public void setCurGdInfo(tdxV2JyUserInfo.JyGdInfo nGdInfo)
	{
		// A null account leaves mGdInfo unchanged but is still passed to super.
		if(nGdInfo != null)
		{
			mGdInfo = nGdInfo;
		}
		
		super.setCurGdInfo(nGdInfo);
	
	}
	
	@Override
	@SuppressLint("ResourceAsColor")
    protected void SetFromXxpkPrice(String price)
    {
		// Quote-panel prices fill the field only in limit mode; WTJGANIMATION 1 adds the scale
		// pulse.
		if(mEditWtJg != null && mWtTdxBjfs.mBjfsNo == 0
				&& price != null && price.length() > 0)
		{
			if(myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "WTJGANIMATION", 0) == 1)
			{
				SetPriceAnimation();
			}
			mEditWtJg.setText(price);
		}
		super.SetFromXxpkPrice(price);
    }
    
	//设置默认的股东代码信息
	@Override
	protected void SetCodeInfo(String szCode, int nRzrqFlag, int nSetCode)
	{
		// Buys drop the passed account so one is picked by account type. nRzrqFlag 0 or 1 forces
		// the credit flag; other values keep mbRzrqFlag.
		if(mbIsBuy==0)
		{
			mCurDMGdInfo = "";
		}
		if(nRzrqFlag==0)
		{
			SetWtCodeInfo(szCode, false, nSetCode);
		}
		else if(nRzrqFlag==1)
		{
			SetWtCodeInfo(szCode, true, nSetCode);
		}
		else
		{
			SetWtCodeInfo(szCode, mbRzrqFlag, nSetCode);
		}
		
		super.SetCodeInfo(szCode, nRzrqFlag, nSetCode);
	} 
	   
	private void SetWtCodeInfo(String szCode, boolean bRzrqflag, int nSetCode)
	{
		// A null code skips the query but still refreshes the labels and the direction.
		if(szCode != null)
        {
			// Clearing first also empties mstrZqdm, which is set again below.
			CleanViewData();
        	if(mHostType  == 1)
        	{
        		 mbRzrqFlag = bRzrqflag;
        		if(mbRzrqFlag)
				{
		        
        			// A true flag maps to entry 0 and false to entry 1, matching mInitFunNo
        			// (TM_RZMR/TM_RQMC 0, TM_DBPMR/TM_DBPMC 1). mbRzrqFlag is then taken from the
        			// entry, not from the argument.
        			if(mbIsBuy == 0)
					{
            			mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(0);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo ;
					}
					else
					{ 	// 下单为卖出
						mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(0);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo ;
					}
					
				}else
        		{
        			if(mbIsBuy == 0)
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurBuyTdxRzrq(1);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo ;
					}
					else
					{
						mWtTdxRzrq = mJyWtViewCtroller.GetCurSellTdxRzrq(1);
						mbRzrqFlag = mWtTdxRzrq.mstrRzrqNo ;
					}
        		}
   			}
	    	
	    	mstrZqdm = szCode;
	    	if(mEditGpdm != null)
            {
	    		mEditGpdm.setText(mstrZqdm);
            }
            if(mJyWtViewCtroller != null)
            {
        		mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
                if(nSetCode >= 0)
                {
                	mSetCode = nSetCode;
                    mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+nSetCode);
                    // Both branches schedule the 5 s fallback; with a known market it is cancelled
                    // when sccx_102 returns a name.
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                }else
                {
                	mSetCode = nSetCode;
                    mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
                    mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
                }
            }
        }
        InitCtrlInfo();
        ResetJyData();
	}
	
	//恢复控件文字
	public void InitCtrlInfo()
	{
		// Credit views take the button text from mWtTdxRzrq, so it must be set before this runs.
		// TM_ZXRZMR and TM_ZXRQMC use fixed text.
		if(mbIsBuy == 0)
		{
			if(mEditWtJg != null)
			{
				mEditWtJg.setHint("买入价");
			}
			if(mEditAWtSl != null)
			{
				mEditAWtSl.setHint("买入量");
			}
			if(mBtnOkBig != null)
			{
				if(mHostType == 0)
				{
					mBtnOkBig.setText("买入");
				}
				else if (mHostType == 1)
                {
				    if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
				        mBtnOkBig.setText("专项融资买入");
				    } else {
			            mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }
			}
			if(mLabelKm != null)
			{
				mLabelKm.setText("可买");
			}
		}
		else
		{	
			if(mEditWtJg != null)
			{
				mEditWtJg.setHint("卖出价"); 
			}
			if(mEditAWtSl != null)
			{
				mEditAWtSl.setHint("卖出量");  
			}
			if(mBtnOkBig != null)
			{
				if(mHostType == 0)
				{
					mBtnOkBig.setText("卖出");
				}else if (mHostType == 1) {
                    if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
                        mBtnOkBig.setText("专项融券卖出");
                    } else {
                        mBtnOkBig.setText(mWtTdxRzrq.mstrRzrqName);
                    }
                }
			}
			if(mLabelKm != null)
			{
				mLabelKm.setText("可卖");
			}
		}
	}
	
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
        if (data != null) {
			mbIsBuy = data.getInt("mmflag");
            mstrZqdm = data.getString("zqdm");
            // 支持交易界面携带股东代码信息
            mCurDMGdInfo = data.getString("GDDM");
            // zqdm falls back to ZQCODE when it is missing or empty.
            if (mstrZqdm == null || mstrZqdm.isEmpty()) {
                mstrZqdm = data.getString("ZQCODE");
            }
            try {
                // setcode defaults to -1, which makes later queries look the market up by code.
                mSetCode = data.getInt("setcode", -1);
            } catch (Exception e) {
                mSetCode = -1;
            }
			mbRzrqFlag = data.getBoolean("rzrqflag",false);
            mQuickJwFlag = data.getBoolean("sdjy", false);


			// Credit views derive mQzQrFlag from rzrqflag and mmflag. A Funid run parameter below
			// overrides it and also sets mInitFunNo.
			if(mHostType == 1)
	        {
	        	if(mbRzrqFlag)
	        	{
	        		if(mbIsBuy == 1)
	        		{
	        			mQzQrFlag = "TM_RQMC";
	        		}
	        		else
	        		{
	        			mQzQrFlag = "TM_RZMR";
	        		}
	        	}
	        	else 
	        	{
	        		if(mbIsBuy == 1)
	        		{
	        			mQzQrFlag = "TM_DBPMC";
	        		}
	        		else
	        		{
	        			mQzQrFlag = "TM_DBPMR";
	        		}
	
	        	}
	        }

		}
		// 单元定制
		if((mTdxBaseItemInfo != null))
		{
			String szFunid = mTdxBaseItemInfo.getRunParamValue("Funid");
			if(szFunid != null && !szFunid.isEmpty())
			{
				if (szFunid.equals("TM_RZMR")) {
					mInitFunNo = 0;
					mQzQrFlag = "TM_RZMR";
				} else if (szFunid.equals("TM_RQMC")) {
					mInitFunNo = 0;
					mQzQrFlag = "TM_RQMC";
				} else if (szFunid.equals("TM_DBPMR")) {
					mInitFunNo = 1;
					mQzQrFlag = "TM_DBPMR";
				} else if (szFunid.equals("TM_DBPMC")) {
					mInitFunNo = 1;
					mQzQrFlag = "TM_DBPMC";
				} else if (szFunid.equals("TM_ZXRZMR")) {
				    mInitFunNo = 0;
				    mQzQrFlag = "TM_ZXRZMR";
				} else if (szFunid.equals("TM_ZXRQMC")) {
	                mInitFunNo = 0;
	                mQzQrFlag = "TM_ZXRQMC";
	            }
			}
		}
		
		// Recomputes the direction code for the new flags.
		ResetJyData();
	}

	@Override
	public void tdxUnActivity() {
		if (myApp.GetTdxKeyBoard() != null) { 
    		// Quick views keep their keyboard up, since the quick price field opens it when
    		// created.
    		if (myApp.GetTdxKeyBoard().IsKeyBoardShow()&&!mQuickJwFlag) {
    			myApp.GetTdxKeyBoard().HideKey();
    		}
    	}
		
		super.tdxUnActivity();	
	}
	
	@Override
	public void tdxActivity() {
		if (myApp.GetTdxKeyBoard() != null) {
    		if (myApp.GetTdxKeyBoard().IsKeyBoardShow()&&!mQuickJwFlag) {
    			myApp.GetTdxKeyBoard().HideKey();
    		}
    	}
		super.tdxActivity();	
	}

	/**
	 * Derives mTdxMmbz from the quote method, buy or sell, host type, credit flag and mQzQrFlag.
	 * Normal mode uses 67/68 for market and 0/1 for limit. Credit buys use 69 (23 for TM_ZXRZMR)
	 * or 15 for 担保品; credit sells use 70 (24 for TM_ZXRQMC) or 16, in either mode. It must rerun
	 * whenever any of these inputs change.
	 */
	public void ResetJyData() {
		// Also guarantees a non-null mWtTdxBjfs. The constructor relies on this so InitView can
		// read its description.
		if(mWtTdxBjfs == null)
		{
			mWtTdxBjfs = tdxJyInfo.mTdxJyInfoMan.GetBjfsMan().GetDefTdxBjfs();
		}
		if(mCommBjfs != null)
		{
			mCommBjfs.setText(mWtTdxBjfs.mstrBjfsDes);
		}
		if(mWtTdxBjfs.mBjfsNo != 0)
		{
			if (mbIsBuy == 0) {
				mTdxMmbz = 67;
				if(mHostType  == 1)
				{
					if(mbRzrqFlag)
					{
					    if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
					        mTdxMmbz = 23;
	                    } else {
	                        mTdxMmbz = 69;
	                    }
					}
					else
					{
						mTdxMmbz = 15;
					}
				}
	
			} else {
				mTdxMmbz = 68;
				if(mHostType  == 1)
				{
					if(mbRzrqFlag)
					{
					    if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
					        mTdxMmbz = 24;
					    } else {
					        mTdxMmbz = 70;
					    }
						
					}
					else
					{
						mTdxMmbz = 16;
					}
				}
			}
			// Market mode shows the market label and hides the keyboard. Limit mode restores the
			// derived price, which stays empty until a quote arrives.
			if(mEditWtJg != null)
			{
				 mEditWtJg.setText(SJWT);  //市价委托
				 if (myApp.GetTdxKeyBoard() != null
	                        && myApp.GetTdxKeyBoard().IsKeyBoardShow())
	                    myApp.GetTdxKeyBoard().HideKey();
				mEditWtJg.SetEnableCtrl(false);
				mEditWtJg.SetProhibitEdit(false);
				if(!mQuickJwFlag)
					mEditWtJg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
			}
		}
		else
		{
			if (mbIsBuy == 0) {
				mTdxMmbz = 0;
				if(mHostType  == 1)
				{
					if(mbRzrqFlag)
					{
					    if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRZMR")) {
					        mTdxMmbz = 23;
	                    } else {
	                        mTdxMmbz = 69;
	                    }
					}
					else
					{
						mTdxMmbz = 15;
					}
				} 
			} else {
				mTdxMmbz = 1;
				if(mHostType  == 1)
				{
					if(mbRzrqFlag)
					{
					    if (mQzQrFlag != null && mQzQrFlag.equals("TM_ZXRQMC")) {
                            mTdxMmbz = 24;
                        } else {
                            mTdxMmbz = 70;
                        }
						
					}
					else
					{
						mTdxMmbz = 16;
					}
				}
			}
			if(mEditWtJg != null)
			{	
				mEditWtJg.setText(mszCxjg110);
				mEditWtJg.SetEnableCtrl(true);	
				mEditWtJg.SetProhibitEdit(true);
				if(!mQuickJwFlag)
					mEditWtJg.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("TxtColor"));
			}
		}
	}
	
	@Override
	public void SetTdxBjfs(tdxBjfsMan.tdxBjfs tdxBjfs1) {
		if(tdxBjfs1 != null)
		{
			mWtTdxBjfs = tdxBjfs1;
		}
		// The direction must be recomputed before the quantity query that uses it.
		ResetJyData();
	    if (mJyWtViewCtroller != null) {
	    	if(mEditGpdm != null)
	    	{
	    		// No query is sent without an entered code.
	    		if(mEditGpdm.getText() == null)
	    		{
	    			return;
	    		}
	            String szGpdm = mEditGpdm.getText().toString().trim();
	            if ((szGpdm.length() == 0) || szGpdm.equals("请输入股票代码")) {
	                return;
	            }
	    	}
	        if (mHostType == 1) {
	        	 // Credit direction 16 and normal sells query holdings (1114); mGzbz 3 uses the
	        	 // Gzhg variant; all else recomputes through 110.
	        	 if (mTdxMmbz == 16) {
	        		 mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
	        	 }else{
	                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
				}
			} else {
				if (mScInfo2.mGzbz == 3) {
					if(mbIsBuy == 0){
						int szMmbz = 1;
						if(mGzHgFlag == 1){
							szMmbz = 0;
						}
						mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, szMmbz, 0,0);
					}else{
						int szMmbz = 0;
						if(mGzHgFlag == 1){
							szMmbz = 1;
						}
						mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, szMmbz, -1,0);
					}
				}else{
					if(mbIsBuy == 0){
						mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo, 1);
					}else{
		                mJyWtViewCtroller.ReqJsCx(1114, "gfcx_1114", null);
					}
				}
			}
		}
	}
	
	/**
	 * mbRzrqFlag follows the entry. AfterWtJy then clears the entry fields and queries again.
	 */
	public void SetTdxRzrq(V2JyWtViewCtroller.tdxRzrq ntdxRzrq) {
		if(ntdxRzrq != null)
		{
			mWtTdxRzrq = ntdxRzrq;
		}
		mbRzrqFlag = ntdxRzrq.mstrRzrqNo ;
		ResetJyData();
		
		AfterWtJy();
	}
	
	/**
	 * Exact match against a fixed list; the result only changes the step sizes in sccx_102. gpdm
	 * must not be null.
	 */
	public boolean checkSpecialGz(String gpdm){
        if(gpdm.equals("204001")||gpdm.equals("204002")||gpdm.equals("131810")
           ||gpdm.equals("131811")||gpdm.equals("204003")||gpdm.equals("131800")
           ||gpdm.equals("204004")||gpdm.equals("131809")||gpdm.equals("204007")
           ||gpdm.equals("131801")||gpdm.equals("204014")||gpdm.equals("131802")
           ||gpdm.equals("204028")||gpdm.equals("131803")||gpdm.equals("204091")
           ||gpdm.equals("131805")||gpdm.equals("204182")||gpdm.equals("131806")
           ||gpdm.equals("202001")||gpdm.equals("202003")||gpdm.equals("202007")
            ){
            return true;
		}else{
			return false;
		}

    }

	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		if (strType == null) {
			return 0;
		} 
		else if (strType.equals("sccx_102")) 
		{
			theJIXComm.MoveToFirst();
			int nScflag = theJIXComm.GetItemLongValueFromID(100);
			mstrZqmc = theJIXComm.GetItemValueFromID(141);
			// An empty name returns before the fallback is cancelled, so the 5-second
			// QUERY_HQ_GPDMINFO query still fires.
			if (mstrZqmc == null || mstrZqmc.isEmpty()) {
			    ToastTs("股票信息查询异常,谨慎交易!");
			    return 0;
			}
			if (mQueryHqGpdmHandler != null) {
			    mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
			}
			
			// A market given by the caller wins; only the -1 placeholder takes the reply's value.
			if(mSetCode == -1){
			    mSetCode = nScflag;
			}
			
			if (mTextGpmc != null) {
				mTextGpmc.setText(mstrZqmc);
			}
			if (mEditGpdm != null) {
                mEditGpdm.setText(mstrZqdm);
            }
			
            mJyWtViewCtroller.SetListCurABBjfs(mSetCode);
            String szJsonParam = mJyWtViewCtroller.GetScinfo2(mstrZqmc, mstrZqdm,
                    nScflag);
            if( szJsonParam != null && (szJsonParam == null || szJsonParam.length() > 0)) {
                mScInfo2.LoadScInfo2(szJsonParam);
                // Quick views send no callback and no page change.
                if(!mQuickJwFlag){
                    SendCallBackMsg(mstrZqdm,mstrZqmc,""+mSetCode);
                    SetCurPange(1);
                }
                if (mScInfo2.isValidate()) {
				tdxV2JyUserInfo theV2JyUserInfo =tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
				// A sell with a GDDM from the bundle picks that account, and an unknown one clears
				// mGdInfo. Otherwise the account is picked by mZhlb, and a miss warns and clears
				// mGdInfo.
				if(theV2JyUserInfo != null)
				{
					//支持编辑窗口股东代码
					if(mbIsBuy==1&&mCurDMGdInfo!=null&&mCurDMGdInfo.length()>0){
						//卖出时按传入的股东代码取股东信息
						tdxV2JyUserInfo.JyGdInfo gdInfo1 = theV2JyUserInfo.GetGdInfoByGddm(mCurDMGdInfo);
						if(gdInfo1!=null){
							theV2JyUserInfo.SetCurGdInfo(gdInfo1);	 
							mGdInfo = gdInfo1;
							if (mCommGddm != null) {
								mCommGddm.setText(gdInfo1.GetGdxx());
							}
						}else{
							mGdInfo = null;
						}
					}else{
						if (strType.equals("sccx_102")) {
            				tdxV2JyUserInfo.JyGdInfo gdInfo = theV2JyUserInfo.GetHsgtInfoByZhlb(mScInfo2.mZhlb);
		    				if(gdInfo != null){
		    					theV2JyUserInfo.SetCurGdInfo(gdInfo);
		    					mGdInfo = gdInfo;	
		    					if (mCommGddm != null) {
		    						mCommGddm.setText(gdInfo.GetGdxx());
		    					}
		    				}
		    				else{
		    					ToastTs("没有相应的股东代码信息,查询数据失败,可能导致交易无法成功!");  
		    					mGdInfo = null;
		    				}
		    				}
					}
				  // With TSFXOPEN 1, the 1124 query also asks for risk text, which is handled
				  // under zqxx_1124.
				  if(mTsfxOpen==1){
	                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,1,0,mTdxMmbz,"",1);  // 查询风险提示
	              }else{
	                mJyWtViewCtroller.ReqZqxx1124(mstrZqdm,0,0,mTdxMmbz,"",1);  
	              }
				}
			String strClose = theJIXComm.GetItemValueFromID(946);
            mszZtjg = mJyWtViewCtroller.GetTPPrice(mstrZqmc,
                    mstrZqdm, mSetCode, strClose, 1, mScInfo2.mXs);
            mszDtjg = mJyWtViewCtroller.GetTPPrice(mstrZqmc,
                    mstrZqdm, mSetCode, strClose, 0, mScInfo2.mXs);
			if(mScInfo2 != null)
			{
				// mXsdw is forced to 100 after LoadScInfo2, replacing whatever was loaded. Bonds
				// then get their own step below. This line must stay ahead of the bond block, or
				// the bond steps would be overwritten.
				mScInfo2.mXsdw=100;
			}
			
			// Bond step sizes. Listed codes use 100 per 手 or 1000 per 张 in Shanghai, and 1 per 手
			// or 10 per 张 in Shenzhen. Other bonds use 1 per 手 or 10 per 张 in both markets. The
			// unit text chosen here also feeds SureJydw, and so decides which order request OnWtjy
			// sends.
			if (mScInfo2.mGzbz!=-1){
				//特殊国债回购代码
				if(checkSpecialGz(mstrZqdm)){
					if(mScInfo2.mSc==1){
						if (mSHGZBddw==1){
							mScInfo2.mstrJldw = "手";
							mScInfo2.mXsdw = 100;
						}
						else {
							mScInfo2.mstrJldw = "张";
							mScInfo2.mXsdw = 1000;
						}
					}
					if(mScInfo2.mSc==0){
						if (mSZGZBddw==1){
							mScInfo2.mstrJldw = "手";
							mScInfo2.mXsdw = 1;
						}
						else {
							mScInfo2.mstrJldw = "张";
							mScInfo2.mXsdw = 10;
						}
					}						
					
				}else{
					//其他品种债券
					if(mScInfo2.mSc==1){
						if (mSHGZBddw==1){
							mScInfo2.mstrJldw = "手";
							mScInfo2.mXsdw = 1;
						}
						else {
							mScInfo2.mstrJldw = "张";
							mScInfo2.mXsdw = 10;
						}
					}
					if(mScInfo2.mSc==0){
						if (mSZGZBddw==1){
							mScInfo2.mstrJldw = "手";
							mScInfo2.mXsdw = 1;
						}
						else {
							mScInfo2.mstrJldw = "张";
							mScInfo2.mXsdw = 10;
						}
					}
				}
			}
			
			// The quantity spinner steps by mXsdw. Quick views also pre-fill one step as the
			// starting quantity.
			if(mEditAWtSl != null)
        	{
        		mEditAWtSl.SetIntStep(mScInfo2.mXsdw);
        		if(mQuickJwFlag)
                {
	        		mEditAWtSl.setText(mScInfo2.mXsdw+"");
                }
        	}

			String strNow = theJIXComm.GetItemValueFromID(949);
			if (mJyWtGgInfo2 != null) 
			{
                // mGzbz 0 to 2 uses the bond labels. The lower box shows now plus field 948, and
                // the upper box shows the 948 text. A latest price below 0.0001 falls back to the
                // close.
                if (mScInfo2.mGzbz >= 0 && mScInfo2.mGzbz <= 2) {
                    mJyWtGgInfo2.ResetGzLabel();
                    String strGzlx = theJIXComm.GetItemValueFromID(948);
                    float stNow = 0;
                    float stGzlx = 0;
                    try 
                    {
                        stNow = Float.parseFloat(strNow);
                    }
                    catch(Exception e) {}
                    if(stNow < 0.0001f)
                    {
                        try 
                        {
                            stNow = Float.parseFloat(strClose);
                        }
                        catch(Exception e) {}
                    }
                    
                    try 
                    {
                        stGzlx = Float.parseFloat(strGzlx);
                    }
                    catch(Exception e) {}
                    
                    // An empty 948 is shown as "-- --" and counts as 0 in the sum below.
                    if(strGzlx != null && strGzlx.isEmpty()){
                        strGzlx="-- --";
                    }
                    
                    // Example: now 100.25, 948 "1.30", mXs 2, so SetDt receives "101.55".
                    float strQj = stNow + stGzlx;
                    DecimalFormat df = GetFormatGzDataXsws(mScInfo2.mXs);
                    mJyWtGgInfo2.SetDt(df.format(strQj));
                    mJyWtGgInfo2.SetZt(strGzlx);
        			if(!mQuickJwFlag)
        				mJyWtGgInfo2.SetZf(strNow, strClose, mScInfo2.mXs);
                }
                else 
                {
                	mJyWtGgInfo2.ResetAgLabel();
                	mJyWtGgInfo2.SetDt(mszDtjg);
                	mJyWtGgInfo2.SetZt(mszZtjg);
        			if(!mQuickJwFlag)
        				mJyWtGgInfo2.SetZf(strNow, strClose, mScInfo2.mXs);
        		}
			}
			mEditWtJg.SetFloatWs(mScInfo2.mXs);
            // For mGzbz 3, the button and label switch to 融资/融券 and 可融 wording, replacing the
            // InitCtrlInfo text.
            if (mScInfo2.mGzbz == 3) {
                if (mBtnOkBig != null) {
                    // 融资买入
                    if (mbIsBuy == 0) {
                        mBtnOkBig.setText("融资下单");
                    } else {
                        mBtnOkBig.setText("融券下单");
                    }

                }
                if (mLabelKm != null) 
                {
                    mLabelKm.setText("可融");
                }
            }
			
            // Must run after the unit above is final; a non-zero mstrJydw makes OnWtjy send
            // ReqGpwt202_extend.
            SureJydw(mScInfo2.mstrJldw);
            
            // Initial price: field 930 for buy or 910 for sell. If that is empty or below 0.0001,
            // it falls back to the latest price (949), then the close (946), then "0.00". Example:
            // 930 "0", 949 "", 946 "10.25" gives "10.25".
            String strMcjs1;
			if (mbIsBuy == 0) {
				strMcjs1 = theJIXComm.GetItemValueFromID(930);
			} else {
				strMcjs1 = theJIXComm.GetItemValueFromID(910);
			}
			if(strMcjs1 == null || strMcjs1.length() == 0)
			{
				strMcjs1="0.0000";
			}
			if(Float.parseFloat(strMcjs1) < 0.0001f)
			{
				if(strNow==null || strNow.length()==0){
            		strNow="0.0000";			
				}
				if(Float.parseFloat(strNow)<0.0001f )
				{
				    if(strClose==null || strClose.isEmpty()){
		                strClose = "0.0000";
				    }
				    if(Float.parseFloat(strClose) < 0.0001f){
				        mszCxjg110 = "0.00";
				    }
				    else{
				        mszCxjg110 = strClose;
				    }
				}
				else
				{
					mszCxjg110 = strNow;
				}
			}
			else
			{
				mszCxjg110 = strMcjs1;
			}
			
            // Market mode shows the label, not the derived price; mszCxjg110 is still kept for
            // later 110 queries.
            if (mWtTdxBjfs.mBjfsNo != 0)
            {
                mEditWtJg.setText(SJWT);
            }
            else
            {
                mEditWtJg.setText(mszCxjg110);
            }
			
			} else {
				ToastTs("股票信息查询异常,谨慎交易!");
			}
			return 1;
			}
			else 
		    {
	            // Without a JSON description, mScInfo2 is filled from the raw reply. The decimals
	            // come from the text of field 226 ("0.001" gives 3, no point gives 2) and the step
	            // from field 187. The unit is 张 when mGzbz >= 0, otherwise 股. Returns 0 after the
	            // warning.
	            ToastTs("股票信息查询异常,谨慎交易!");
	            mScInfo2.mZhlb = theJIXComm.GetItemLongValueFromID(125);
		    	String nBuyZxbdJw = theJIXComm.GetItemValueFromID(226);
		    	theJIXComm.GetItemValueFromID(226);
		    	int nXsw = 2;
            	if(nBuyZxbdJw.contains("."))
            	{
            		String[] szNum = nBuyZxbdJw.split("\\.", -1);
            		nXsw = szNum[1].length();
            	}
		    	mScInfo2.mXs = nXsw;
		    	mScInfo2.mGzbz = theJIXComm.GetItemLongValueFromID(958);
		        mScInfo2.mBz = theJIXComm.GetItemLongValueFromID(132);
                mScInfo2.mXsdw = theJIXComm.GetItemLongValueFromID(187);
                
                if(mScInfo2 != null && mScInfo2.mGzbz >= 0)
                {
                	mScInfo2.mstrJldw = "张";
                }
                else
                {
                	mScInfo2.mstrJldw = "股";
                }
                mScInfo2.SetIsValidate(true);
                return 0;
		    }
		}else if (strType.equals("zqxx_1124")) {
        	  theJIXComm.MoveToFirst();
        	  // Funds default to field 301. A TM_RZMR credit view reads the AGWTJYVIEWKYID field
        	  // instead when it is configured. An empty value becomes "0" so later requests always
        	  // carry a number.
        	  mszKyzj =  theJIXComm.GetItemValueFromID(301);   
        	  mszGzzktsToast = theJIXComm.GetItemValueFromID(1092);
        	  //融资买入可用资金查询id的配置
        	  if(mKyViewID != 301 && mHostType == 1 && mQzQrFlag.equals("TM_RZMR")){
	              String nKybzj = theJIXComm.GetItemValueFromID(mKyViewID);
	              mszKyzj=nKybzj;
        	  }

        	  if(mszKyzj==null||mszKyzj.length()<1){
        		  mszKyzj="0";
        	  }
        	  
        	  // Risk handling applies only to buys with TSFXOPEN 1. Otherwise mCheckRiskFlag and
        	  // mstrCheckRisk keep their earlier values.
        	  if(mTsfxOpen==1&& mbIsBuy==0){
        		  int checkRiskFlag = theJIXComm.GetItemLongValueFromID(1223);
        		  String nRetinfo = theJIXComm.GetItemValueFromID(149);  //建议性风险提示内容
        		  String nTsxx1 = theJIXComm.GetItemValueFromID(251);
        		  String nTsxx2 = theJIXComm.GetItemValueFromID(252);
        		  mCheckRiskFlag = 0;
        		  mCheckRiskFlag = checkRiskFlag;
        		  mstrCheckRisk = "";
        		  // Risk text by flag. Flags 1 and 3 use field 149. Flag 2 uses 251, or 149 when
        		  // 251 is empty. Flag 4 joins 252, a blank line and 149. Flag 0 uses 252. Other
        		  // flags leave the text empty.
        		  switch (checkRiskFlag) {   
        		  case 1:
        		  case 3:
        		  {
        		        // The reply carries "\r\n\r\n" as literal backslash text, not control
        		        // characters. Each such run becomes one real line break.
        		        String nRetinfo1 = nRetinfo.replace("\\r\\n\\r\\n","\r\n");
        		        mstrCheckRisk = nRetinfo1;
        		        break;
        		  }
        		  case 2:  
        		  {
        		    if(nTsxx1 != null && nTsxx1.length()>0){
        		        String nTsxx11 = nTsxx1.replace("\\r\\n\\r\\n", "\r\n");
        		        mstrCheckRisk = nTsxx11;
        		    }else{
        		        String nRetinfo11 = nRetinfo.replace("\\r\\n\\r\\n","\r\n");
        		        mstrCheckRisk = nRetinfo11;
        		    }
        		    break;
        		  }     		  
        	      case 4:     	      			        	    
        	      {
        	    	String nRetinfo4 = nRetinfo.replace("\\r\\n\\r\\n","\r\n");      
        	        String nRetinfo6 = nTsxx2.replace("\\r\\n\\r\\n", "\r\n");    	      	
        	        mstrCheckRisk = nRetinfo6+"\r\n\r\n"+nRetinfo4;
        			break;
        	      }    	    		
        		  case 0:  
        	      {
        	        String nRetinfo5 = nTsxx2.replace("\\r\\n\\r\\n", "\r\n");
        	        mstrCheckRisk = nRetinfo5;
        			break;
        	      }    	    		
        		default:         		
        		break;
        		}
        		// With TSTSXXFS 0, the risk text is shown as soon as the query answers. With 1, it
        		// is deferred to ClickEnter and onQuickWtjyOK. Flag 2 without TSFXXYQS offers
        		// signing (dialog 12). Other cases use dialog 15, whose second button closes the
        		// quick panel and empties the form.
        		if(mTstsXxfs==0){
        				if(mCheckRiskFlag == 2 && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),
                                    "TSFXXYQS", 0) == 0)
                        {
                            tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk,
                            		"取消", "签约开通");
                        }
                        else if ( mCheckRiskFlag == 1 ||mCheckRiskFlag == 3)//informationdialog+风险提示
                        {
                           tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
                        }
                        // success 成功的风险提示
                        else if(mCheckRiskFlag == 0){
                            if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                                //延时弹框,避免界面卡死
                                mQueryHqGpdmHandler.sendEmptyMessageDelayed(TSFXCHECK1, 100);
                            }
                        }
                        else {
                            tdxMessageBox(15, "提示", mstrCheckRisk, "是", "否");
                        }
        		} 
        	  }
        	  if(mTxtKy !=null){
        		  mTxtKy.setText(mszKyzj);
        	  }
        	  // Funds are known at this point, so the buyable or sellable query can include
        	  // mszKyzj.
        	  switchGddm110(0);
		}else if (strType != null && strType.contains("gfcx_1114")) {
             int nNum = theJIXComm.GetTotalReturn();
             theJIXComm.MoveToFirst();
             // Rows are 1-based. The scan stops at the first row with this code that passes the
             // account rules. On a sell, every other row resets the display to 0, so with no match
             // the result shows 0. Buys leave the display alone.
             for (int i = 1; i <= nNum; i++) {
             	theJIXComm.MoveToLine(i);
				String szDm = theJIXComm.GetItemValueFromID(140);
				String szSl = theJIXComm.GetItemValueFromID(201);
				String szGddm = theJIXComm.GetItemValueFromID(123);
				
			   if(mstrZqdm.equals(szDm))
			   {
				if(szSl == null || szSl.length() == 0)
				{
					szSl = "0";
				}
                mKmsl = szSl;
                
                // mKmsl is set to the raw row value first because exchangeableBase overwrites it
                // only for bonds in normal mode. In every other case it returns mKmsl as it was,
                // so skipping the assignment would show a stale value.
                exchangeableBase(szSl);
				
				// With a GDDM passed in the bundle, only that account's row is shown; rows of the
				// same code under other accounts keep the scan going.
				if(mCurDMGdInfo!=null&&mCurDMGdInfo.isEmpty()==false){
					  if(szGddm != null && szGddm.equals(mCurDMGdInfo))
					  { 										
						  mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
						  break;
					  }
				}else{
					  tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
					  if(theV2JyUserInfo != null && theV2JyUserInfo.mGdInfo != null)
					  {
						String szGdxx = theV2JyUserInfo.mGdInfo.mstrGddm;
						if(szGdxx != null && szGdxx.isEmpty() == false)
						{
					  		if(strType.equals("gfcx_1114"))
					  		{
					  			if(szGdxx.equals(szGddm) == false)
					  			{
					  				tdxV2JyUserInfo.JyGdInfo gdInfo1 = theV2JyUserInfo.GetGdInfoByGddm(szGddm);
					  				if(gdInfo1 != null)
					  					theV2JyUserInfo.SetCurGdInfo(gdInfo1);	
					  			}
					  			mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
					  			break;
					  		}
						  	else
						  	{
						  		if(szGdxx.equals(szGddm))
						  		{
						  			mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
						  			break;
						  		}
						  	}
						}
					  }else{
						  mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
						  break;  
					  } 
				}				  

			   }
			   else {
				   if(mbIsBuy==1){   
					   mKmsl = "0";
					   mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
				   }
			   }
            }
        }else if (strType.equals("jskms_110")) {
        	theJIXComm.MoveToFirst();
        	String strKmsl = theJIXComm.GetItemValueFromID(201);
			if(strKmsl == null || strKmsl.length() == 0)
			{
				strKmsl="0";
			}
			mKmsl = strKmsl;
			
			// Same ordering as in the holdings reply: mKmsl must already hold the raw value before
			// the bond conversion runs.
			exchangeableBase(strKmsl);
			
			mTxtKm.setText(mKmsl + " " + mScInfo2.mstrJldw);
        	
        } 
        else if (strType.equals("gpwt_202")) {
          theJIXComm.MoveToFirst();
          if(mQuickJwFlag)
          {
    		  if(mtdxQuickExitListener != null)
        		  mtdxQuickExitListener.onQuickExit();
    		  if(mOemListener != null)
    		  {
                  tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QuickWtClose");
                  mOemListener.onOemNotify(theCallBackMsg
                          .GetMsgObj());
    		  }
          }
          // An empty field 149 is treated as success, and field 146 then holds the contract
          // number. Any text in 149 is shown as the result.
          String strRetInfo = theJIXComm.GetItemValueFromID(149);
          if (strRetInfo.length() == 0) {
            String strWtbh = theJIXComm.GetItemValueFromID(146);
            if(mQuickJwFlag)
            {
            	showQuickJySubmitFeekBackDialog("您的申请已提交，合同号是:" + strWtbh, true);
            }
            else
            {
	            //提示框中可提供当日委托查询
	            if(mWtjyBtnOk == 0)
	                tdxMessageBox("您的申请已提交，合同号是:" + strWtbh);
	            else
	            {
	            	tdxMessageBox(DIALOG_TYPE_WTJY_BTN_OK, "提示", "您的申请已提交，合同号是:" + strWtbh, "委托查询", "继续交易");
	            }
            }
          } else {
        	if(mQuickJwFlag)
        	{
        		showQuickJySubmitFeekBackDialog(strRetInfo, false);
        	}
        	else
        	{
            	tdxMessageBox(strRetInfo);
        	}
          }
          // With JYWTADDZXG 1, buys are added to the watch list, and sells only while SELLADDZXG
          // is 0. Codes already in the list are skipped.
          if(mJywtAddZxg == 1)
          {
        	  if(mbIsBuy==1){
        		  if(mSellAddZxg == 0 && !myApp.IsInZxg(mstrZqdm, mSetCode)){
        			  myApp.AddZxg(mstrZqdm, mSetCode);
        		  }
        	  }
        	  else {
        		  if(!myApp.IsInZxg(mstrZqdm, mSetCode)){
        			  myApp.AddZxg(mstrZqdm, mSetCode);
        		  }
        	  }
          }
          // With the query button on, clearing waits for "继续交易" in the dialog handler instead.
          if(mWtjyCleanData == 1&& mWtjyBtnOk==0){
        	  CleanViewData();
          }
          // mbLockJy stays set here; only FLAG_RECEWT or cancelling dialog 8194 clears it.
          AfterWtJy();
        }else if(strType.equals("FLAG_RECEWT")){
        	// Releases the lock set in OnWtjy and closes the waiting dialog.
        	mbLockJy = false;
        	DismissJywtDialog();
        }
        else if(strType.equals("query_ipo")){
        	int nNum = theJIXComm.GetTotalReturn();
            theJIXComm.MoveToFirst();
            String theZqdm,theZqmc,theZgdm,theFxjg,theSzed,theZdsl,theZgsl;
            int theZhlb = -1;
            // Rows are appended and never cleared. mIpoGgList is created only when QUERYIPO is 1
            // on a normal buy view.
            for (int i = 1; i <= nNum; i++) {
            	theJIXComm.MoveToLine(i);
            	theZqdm = theJIXComm.GetItemValueFromID(140);      //证券代码
            	theZqmc = theJIXComm.GetItemValueFromID(141);      //证券名称
            	theZgdm = theJIXComm.GetItemValueFromID(5922);     //申购代码  
            	theFxjg = theJIXComm.GetItemValueFromID(418);      //发行价格
            	theSzed = theJIXComm.GetItemValueFromID(5771);     //申购上限
            	theZdsl = theJIXComm.GetItemValueFromID(962);      //最小申购数量
            	theZgsl = theJIXComm.GetItemValueFromID(961);      //最大申购数量
            	theZhlb = theJIXComm.GetItemLongValueFromID(125);  //申购账户类别
            	mIpoGgList.add(new IpoGgInfo(theZqdm, theZqmc, theZgdm, theFxjg, theSzed, theZdsl, theZgsl, theZhlb));
        	}            
        }
        return super.SetViewInfo(strType, theJIXComm);
    }
	
	@Override
	public void switchGddm110(int sendFlag) {
		// Routing of the buyable or sellable query. In credit mode, direction 16 asks for holdings
		// (1114) unless PTJYSELLKMQUNRY is set, and every other direction asks 110. In normal
		// mode, mGzbz 3 uses the Gzhg variant, buys ask 110, and sells ask 1114 or 110 by the same
		// setting.
		if(mHostType == 1){
        	 if(mTdxMmbz == 16){
        		 if (mPtJySellKmQunry == 0) {
	        		 String szSendMark = "gfcx_1114";
	        		 // sendFlag 1 tags the reply "gfcx_1114_1". SetViewInfo still handles it,
	        		 // because it matches with contains. Only the exact "gfcx_1114" tag may switch
	        		 // the current shareholder account; the suffixed tag only matches rows of the
	        		 // current account.
	        		 if (sendFlag==1) {
	        			 szSendMark = "gfcx_1114_1";
	        		 }
	        		 mJyWtViewCtroller.ReqJsCx(1114, szSendMark, null,1);
        		 } else {
        			 mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, 
                             mTdxMmbz, -1,1);
        		 }
        	 }else{
                mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, 
                        mTdxMmbz, -1,1);
			}
		}else{
				if(mScInfo2.mGzbz == 3){
					if(mbIsBuy==0){
						// The direction for mGzbz 3 is 1 for buy and 0 for sell, swapped when
						// JYGZHGFLAG is 1. The same rule appears in SetTdxBjfs and must change
						// together with it.
						int szMmbz = 1;
						if(mGzHgFlag == 1){
							szMmbz = 0;
						}
						mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, szMmbz, 0,0,1);
					}else{
						int szMmbz = 0;
						if(mGzHgFlag == 1){
							szMmbz = 1;
						}
						mJyWtViewCtroller.ReqGzhgJskms110(mstrZqdm, mszKyzj, mszCxjg110, szMmbz, -1,0,1);
					}
				}else{
					if(mbIsBuy==0){
						mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo,1);
					}else{
						if (mPtJySellKmQunry == 0) {
							String szSendMark = "gfcx_1114";
							if (sendFlag==1) {
								szSendMark = "gfcx_1114_1";
							}
							mJyWtViewCtroller.ReqJsCx(1114, szSendMark, null);
						} else {
							mJyWtViewCtroller.ReqJskms110(mstrZqdm, mszKyzj, mszCxjg110, mTdxMmbz, mWtTdxBjfs.mBjfsNo,1);
						}
					}
				}
			}
	}

	// 按债券交易单位换算可买(可卖)数量
	private String exchangeableBase(String strKmsl){
		// Converts the quantity only in normal mode for bonds (mGzbz != -1), per market: mSc 1
		// uses the SH settings and mSc 0 the SZ ones. A sellable unit setting of 1 with lot unit 0
		// multiplies by 10 ("30" becomes "300"). A sellable unit setting of 0 with lot unit 1
		// divides by 10 and truncates ("305" becomes "30"). Matching settings keep the text as it
		// is. Text that is not an integer, such as "30.5", becomes "0" in the converting branches.
		// Any other setting value leaves mKmsl untouched.
		if (mHostType == 0 && mScInfo2.mGzbz != -1) {
				if(mScInfo2.mSc==1){
					if (mSHKmsl==1){
				        if (mSHGZBddw==1){
					        mKmsl = strKmsl;
				        }
				        else if(mSHGZBddw==0){
				        	try{
				        		mKmsl = "" +Integer.valueOf(strKmsl)*10;
				        	}catch(Exception e){
				        		mKmsl = "0";
				        	}
				        	
				        }

			        }				  
					else if(mSHKmsl==0){
				        if (mSHGZBddw==1){
				        	try{
				        		mKmsl = "" +Integer.valueOf(strKmsl)/10;
				        	}catch(Exception e){
								mKmsl = "0";
							}
				        }
				        else if(mSHGZBddw==0){
				        	mKmsl = strKmsl;
				        }
				    }						
				}
				if(mScInfo2.mSc==0){
					if (mSZKmsl==1){
				       if (mSZGZBddw==1){
					          mKmsl = strKmsl;
				       }
				       else if(mSZGZBddw==0){
				        	try{
				        		mKmsl = "" +Integer.valueOf(strKmsl)*10;
				        	}catch(Exception e){
				        		mKmsl = "0";
				        	}
				        }
			        }				  
					else if(mSZKmsl==0){
				       if (mSZGZBddw==1){
				        	try{
				        		mKmsl = "" +Integer.valueOf(strKmsl)/10;
				        	}catch(Exception e){
				        		mKmsl = "0";
				        	}
				        }
				       else if(mSZGZBddw==0){
					        mKmsl = strKmsl;
					    }
				    }						
				} 
		}
		return mKmsl;
	}
    
	public DecimalFormat GetFormatGzDataXsws(int nXsws) {
        DecimalFormat df;
        // 2 gives two decimals and anything else three. The "###" prefix drops a leading zero, so
        // 0.5 becomes ".50".
        switch (nXsws) {
            case 2:
                df = new DecimalFormat("###.00");
                break;
            case 3:
                df = new DecimalFormat("###.000");
                break;
            default:
                df = new DecimalFormat("###.000");
                break;
        }
        return df;
    }
	   
	@Override
	public void BtnWtSubmitBack(String szSendMark, String szResult) {
		if(mQuickJwFlag)
		{
			showQuickJySubmitFeekBackDialog(szResult, false);
		}
		else
		{
			if(szSendMark.equals("sccx_102"))
		    {
				if(mQueryHqGpdmHandler != null)
	        		mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
		    }
			
			tdxMessageBox(szResult);
		}
		
		super.BtnWtSubmitBack(szSendMark, szResult);
	}
	
    public void SetTdxJyWtView2ClickListener(tdxJyWtView2ClickListener l) {
    	mJyWtViewClickListener = l;
    }
    
    private tdxJyWtView2ClickListener mJyWtViewClickListener = null;

	/**
	 * Validates the input and builds the confirmation text. Returns "" after any rejection, which
	 * shows a toast or dialog, and the text otherwise. The dialog appears only when showDialog is
	 * true. showTsfx false skips the buy risk step, as after the user accepts dialog 13.
	 */
	public String ClickEnter(boolean showDialog, boolean showTsfx) {
		String szWtjg = mEditWtJg.getText().toString().trim();
		String szWtsl = mEditAWtSl.getText().toString().trim();
		String szMmfx;
		if(mEditGpdm.getText() != null)
    	{	
    		String szGpdm = mEditGpdm.getText().toString().trim();
    	    if (szGpdm.length() == 0 || szGpdm.equals("请输入股票代码")) {
                ToastTs("请输入股票代码");
                return "";
            }
    	}
		else
		{
			ToastTs("请输入股票代码");
			return "";
		}
		if (szWtjg.length() == 0) {
            ToastTs("请输入委托价格");
            return "";
        } 
		else if (szWtsl.length() == 0) {
            ToastTs("请输入委托数量");
            return "";
        }
		// The price must parse and be at least 0.0001, but only in limit mode; the market label
		// passes untouched.
		if(mWtTdxBjfs.mBjfsNo == 0)
		{
			try 
			{
				double price = Double.parseDouble(szWtjg);
				if(price < 0.0001){
					tdxMessageBox("输入的交易价格无效");
	                return "";
				}
			}
			catch(Exception e)
			{
                tdxMessageBox("输入的交易价格无效");
				e.printStackTrace();
				return "";
			}
		}
		/*
		 * 委托数量异常检查
		 */
		if (szWtsl != null && !szWtsl.isEmpty()) {
			// The quantity must be a positive integer. "0", "-1" and "100.5" are all rejected and
			// the field is cleared.
			try {
				 int wtsl = Integer.parseInt(szWtsl);
				 if(wtsl <= 0){
					 ToastTs("委托数量必须大于0,请重新输入");	
					 if(mEditAWtSl != null)
					 {
						mEditAWtSl.setText("");
					 }
					 return ""; 
				 }
			 }
			catch ( Exception e) {
				 ToastTs("委托数量异常,请重新输入");
				 if(mEditAWtSl != null)
				 {
					mEditAWtSl.setText("");
				 }
				 return ""; 
			}
		}
		
		//买入风险提示
		if(mTsfxOpen == 1 && mbIsBuy==0 && showTsfx){
			// With TSTSXXFS 1, flag 2 without TSFXXYQS offers signing. Flags 1 and 3 ask for
			// confirmation through dialog 13, whose confirm re-enters with showTsfx false. Flag 0
			// with text shows it after 100 ms but continues. Any other flag with text blocks. With
			// TSTSXXFS 0, only flags 2 and 4 block.
			if(mTstsXxfs == 1){
				   if(mCheckRiskFlag == 2 && myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(),
                              "TSFXXYQS", 0) == 0)
                   {
                       tdxMessageBox(DIALOG_TYPE_WTJY_TSFXTOAST, "提示", mstrCheckRisk,
                       		"取消", "签约开通");
                       return "";
                   }
                   if ( mCheckRiskFlag == 1 ||mCheckRiskFlag == 3)//informationdialog+风险提示
                   {
                	   tdxMessageBox(DIALOG_TYPE_WTJY_FXTS, "提示", mstrCheckRisk, "确定", "取消");
                	   return "";
                   }
                   if(mCheckRiskFlag == 0){// success 成功的风险提示
                       if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                           //延时弹框,避免界面卡死
                           mQueryHqGpdmHandler.sendEmptyMessageDelayed(TSFXCHECK0, 100);
                       }
                   }
                   else {
                       if (mstrCheckRisk != null && mstrCheckRisk.length() > 0) {
                    	   tdxMessageBox(mstrCheckRisk);
                    	   return "";
                       }
                   }
			  }
              else {
                     if (mCheckRiskFlag == 2 || mCheckRiskFlag == 4) {
                    	 tdxMessageBox(mstrCheckRisk);
                    	 return "";
                     }
              }
		}
		String szQrTs = "如果股东代码有误,请选择正确的股东代码."+"\r\n";
		// Limit checks apply only to valid non-bond data (mGzbz -1) and to limits above 0.0001. A
		// breach only adds a warning to the text; the order is not blocked.
		if (mWtTdxBjfs.mBjfsNo == 0) {
			//委托价格不能高于涨停价或低于跌停价价格
			if(mScInfo2.isValidate() && mScInfo2.mGzbz == -1){
					try {
						float ztjg = Float.parseFloat(mszZtjg);
						float dtjg = Float.parseFloat(mszDtjg);
						if (ztjg < Float.parseFloat(szWtjg) && ztjg>0.0001f) {
							  szQrTs  += "委托价格高于涨停价，交易可能不成功.";
							  szWtjg = szWtjg + " " + szJgExpToast;
						}
						if (Float.parseFloat(szWtjg) < dtjg && dtjg>0.0001f) {
							  szQrTs  += "委托价格低于跌停价，交易可能不成功.";
						  	  szWtjg = szWtjg + " " + szJgExpToast;
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
			}		
		}
		szMmfx = "ERR!";
		if (mTdxMmbz == 0) {
			szMmfx = "限价买入";
		} else if (mTdxMmbz == 1) {
			szMmfx = "限价卖出";
		} else if (mTdxMmbz == 67) {
			szMmfx = "市价买入";
		} else if (mTdxMmbz == 68) {
			szMmfx = "市价卖出";
		} else if (mTdxMmbz == 69) {
			szMmfx = "融资买入";
		} else if (mTdxMmbz == 15) {
			szMmfx = "担保品买入";
		} else if (mTdxMmbz == 70) {
			szMmfx = "融券卖出";
		} else if (mTdxMmbz == 16) {
			szMmfx = "担保品卖出";
		} else if (mTdxMmbz == 23) {
			szMmfx = "专项融资买入";
		} else if (mTdxMmbz == 24) {
			szMmfx = "专项融券卖出";
		}
		
		// Normal mode replaces the direction text with plain buy or sell wording, or 融资/融券 when
		// mGzbz is 3.
		if(mHostType == 0)
		{
			if(mbIsBuy == 0)
			{
				szMmfx = "买入";
				if(mScInfo2.mGzbz == 3)
					szMmfx = "融资";
			}
			else
			{
				szMmfx = "卖出";
				if(mScInfo2.mGzbz == 3)
					szMmfx = "融券";
			}
		}
		String szJldw="";
        if (mScInfo2.isValidate()){
        	szJldw = mScInfo2.mstrJldw;
        }
		String s = "操作类别:" + "\r" + "\r" + szMmfx + "\r\n\r\n" + "证券代码:" + "\r" + "\r"
        + mstrZqmc + "  " + mstrZqdm + "\r\n\r\n" + "委托价格:" + "\r" + "\r" 
        + szWtjg + "\r\n\r\n" + "委托数量:" + "\r" + "\r" 
        + szWtsl + szJldw + "\r\n\r\n" + "报价方式:" + "\r" + "\r" 
        + mWtTdxBjfs.mstrBjfsDes +"\r\n\r\n"+szQrTs;
		if (showDialog) {
			ShowViewEditDialog("请确认以下信息", s, "取消", "确认");
		}
		return s;
	}
	
    public Boolean OnIsQuickJy(){
		return mQuickJwFlag;
	}
	
	/**
	 * 委托交易
	 * 
	 */
	@Override
	public void OnWtjy() {
		OnWtjy(0, null);
	}

	/**
	 * 委托交易
	 * 
	 */
	@Override
	public void OnWtjy(int nIsCheckUpSdx, tdxT2EEReuslt szSdxT2EEReuslt) {
		String szWtjg = mEditWtJg.getText().toString().trim();
		String szWtsl = mEditAWtSl.getText().toString().trim();
		// Bond quantities are multiplied by 10 when JYWTSLCVTSH or JYWTSLCVTSZ is 1: "5" is sent
		// as "50". Only the local text is converted, so the field keeps what the user typed.
		if (mScInfo2.isValidate() && mScInfo2.mGzbz!=-1){
			if (mScInfo2.mSc==1){
				if (mSHGzbz==1){
					// 沪市
					int wtsl;
		    		try {
		    			 wtsl = Integer.parseInt(szWtsl);
		    			 szWtsl = "" + wtsl*10;
					 } catch ( Exception e) {
						ToastTs("委托数量异常,重新输入");
						if(mEditAWtSl != null)
						{
							mEditAWtSl.setText("");
						}
						return;
					}
				}	    					    		
			}
	        else if(mScInfo2.mSc==0){
	    	   // 深市
	            if (mSZGzbz==1){
	            	int wtsl;
		    		try {
		    			 wtsl = Integer.parseInt(szWtsl);
		    			 szWtsl = "" + wtsl*10;
					 } catch ( Exception e) {
						ToastTs("委托数量异常,重新输入");
						if(mEditAWtSl != null)
						{
							mEditAWtSl.setText("");
						}
						return;
					}
	    		}
	       }
	    }
		// Market mode shows the label text in the price field; the request carries "1.000" as its
		// price instead.
		if (szWtjg.equals(SJWT)) {
			szWtjg = "1.000";
		}
		// A first call with nIsCheckUpSdx 0 only starts the up-risk check, when one is configured
		// for this mode, and returns. A later call with a non-zero flag and the check result goes
		// on to submit. The lock is set before sending, so repeat taps are refused until
		// FLAG_RECEWT arrives or dialog 8194 is cancelled.
		if (!mbLockJy ) 
		{
			//普通交易
			if (mHostType == 0 && mPtJyCheckUpSdx == 1) { 
				//普通交易前置,判断上调险
				if (mbIsBuy == 0 && nIsCheckUpSdx == 0) {
					BaseCheckUpSdx();
					return;
				}
			} 
            else if (mHostType == 1 && nIsCheckUpSdx == 0) 
            {
				//融资融券交易
                if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) 
                {
					//(担保品)买入交易
                	BaseCheckUpSdx();
					return;
                }
                if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) 
                {
                	BaseCheckUpSdx();
					return;
                }
                if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) 
                {
					//融券卖出
                	BaseCheckUpSdx();
					return;
				}
			}
			ShowJywtDialog();
			mbLockJy = true;
			String theJsonParam = "";
			// The up-risk marker goes into the order only under the same configuration that forced
			// the check above; otherwise theJsonParam stays empty.
			if (mHostType == 0 && mPtJyCheckUpSdx == 1 && mbIsBuy == 0) 
            { 
                // 普通交易前置,判断上调险
                theJsonParam = GettheJsonParam(szSdxT2EEReuslt);

            } 
            else if (mHostType == 1) 
            {
                if (mQzQrFlag.equals("TM_DBPMR") && mDbpbuyJyCheckUpSdx == 1) 
                {
                    // (担保品)买入交易
                    theJsonParam = GettheJsonParam(szSdxT2EEReuslt);
                } 
                else if (mQzQrFlag.equals("TM_RZMR") && mRzbuyJyCheckUpSdx == 1) 
                {
                    theJsonParam = GettheJsonParam(szSdxT2EEReuslt);
                } 
                else if (mQzQrFlag.equals("TM_RQMC") && mRqsellJyCheckUpSdx == 1) 
                {
                    // 融券卖出
                    theJsonParam = GettheJsonParam(szSdxT2EEReuslt);
                }

            }
			// A non-zero unit (手 or 张) selects the extended request that also carries mstrJydw.
			if(mstrJydw != 0){
				mJyWtViewCtroller.ReqGpwt202_extend(mstrZqdm, szWtjg, szWtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo, mstrJydw,theJsonParam.toString(),1);
	        }else{
			    mJyWtViewCtroller.ReqGpwt202(mstrZqdm, szWtjg, szWtsl, mTdxMmbz, mWtTdxBjfs.mBjfsNo,"",theJsonParam.toString(),1);
			}
			}        										
	} 

    private String GettheJsonParam(tdxT2EEReuslt szSdxT2EEReuslt)
    {
        JSONObject theJsonParam = new JSONObject();
        String remark = "";
        String messageTitle = "";

        // The marker and title are filled only when the check returned rows; otherwise both keys
        // carry empty strings.
        if (szSdxT2EEReuslt != null && szSdxT2EEReuslt.mReturnNum > 0) {
            remark = "SDX.ORDER,";
            messageTitle = szSdxT2EEReuslt.GetReturnItem("F1284");
        }
        try {
            theJsonParam.put("1217", remark);
            theJsonParam.put("1284", messageTitle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return theJsonParam.toString();
    }
    private void BaseCheckUpSdx() 
    {
		String szPageid;
		// Non-quick views take the page id from the item info, or use an empty one when it is
		// absent. Quick views use the configured per-mode ids. A credit quick view in any other
		// mode shows a toast and sends nothing.
		if(!mQuickJwFlag)
		{
			szPageid = "";
			if (mTdxBaseItemInfo != null)
			{
				szPageid = mTdxBaseItemInfo.GetSDXPageID();
			}
			JyCheckUpSdx(szPageid, SdxParam(szPageid));
		}
		else
		{
	        if(mHostType == 0)
	        {
	        	JyCheckUpSdx(mSdjyPtmrPageId, SdxParam(mSdjyPtmrPageId));
	        }
	        else if(mHostType == 1)
	        {
	        	if(mQzQrFlag.equals("TM_DBPMR"))
		        {
	        		JyCheckUpSdx(mSdjyDbpmrPageId, SdxParam(mSdjyDbpmrPageId));
		        }
		        else if(mQzQrFlag.equals("TM_RZMR"))
		        {
		        	JyCheckUpSdx(mSdjyRzmrPageId, SdxParam(mSdjyRzmrPageId));
		        }
		        else if(mQzQrFlag.equals("TM_RQMC"))
		        {
		        	JyCheckUpSdx(mSdjyRqmcPageId, SdxParam(mSdjyRqmcPageId));
		        }
			    else{
			    	myApp.ToastTs("初始化错误,无法完成交易");
			    	return;
			    }
	        }
		
		}

    }
    private String SdxParam(String szPageid) {
		JSONObject theJsonParam = new JSONObject();
		try {
			theJsonParam.put("130", mTdxMmbz);
			theJsonParam.put("140", mstrZqdm);
			theJsonParam.put("391", mstrZqdm);
			theJsonParam.put("166", mWtTdxBjfs.mBjfsNo);
			theJsonParam.put("1217", "SDX.CHECK_RISK_PRODUCTCODE,");
			// The page id key is added only in quick mode.
			if(mQuickJwFlag)
				theJsonParam.put("362", szPageid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return theJsonParam.toString();
	}

    //重新查询
    public void AfterWtJy()
    {
    	CleanCtrl();
    	// Quick views are not queried again here.
    	if (mJyWtViewCtroller != null && mstrZqdm != null
				&& mstrZqdm.length() > 0&& !mQuickJwFlag) {
	        if (mSetCode >= 0) {
	            mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + mSetCode);
	        } else {
	            mJyWtViewCtroller.QueryHqGpdm(mstrZqdm);
	            mQueryHqGpdmHandler.sendEmptyMessageDelayed(QUERY_HQ_GPDMINFO, 5000);
	        }
		}
    }
    
    /**
	 * 清除委托控件中的内容
	 */
	@Override
	protected void CleanCtrl() {
		// Keeps the code and mstrZqdm so AfterWtJy can query the same instrument again;
		// CleanViewData wipes them.
		if(mEditWtJg!=null){
			mEditWtJg.setText("");
		}
		if(mEditAWtSl!=null){
			mEditAWtSl.setText("");
		}
		
		if(mJyWtGgInfo2!=null){
			mJyWtGgInfo2.CleanCont();
		}
		if(mCommGddm!=null){
			mCommGddm.setText("");
		}
		 if(mTxtKm!=null){
	        	mKmsl = "";
	        	mTxtKm.setText("");
	        }
	        if(mTxtKy!=null){
	        	mTxtKy.setText("");
	        }
	        if(mTextGpmc != null)
	        {
	        	mTextGpmc.setText("");
	        }
	 
	}
	
	 /**
	  * nJldw must not be null. Unit text other than 股, 手 or 张 leaves mstrJydw at its previous
	  * value.
	  */
	 private void SureJydw(String nJldw){
	    //mstrJydw 交易单位: 0-股,1-手,2-张
	    if (nJldw.equals("股")){   
	         mstrJydw=0;       
	    }else if (nJldw.equals("手")){  
	         mstrJydw=1;
	        
	    }else if (nJldw.equals("张")){  
	        mstrJydw=2;
	    }  
	 }
	 
	/**
	 * 按选择的市场重新查询行情
	 */
	@Override
	public void SetChooesGpdm(int nSetCode) {

		// Negative market ids are ignored here but still passed to super.
		if (mJyWtViewCtroller != null && nSetCode >= 0) {
			mSetCode = nSetCode;
			mJyWtViewCtroller.ReqGghq102(mstrZqdm, "" + nSetCode);
		}
		
		super.SetChooesGpdm(nSetCode);
	}
	
	@Override
	public int OnQueryHqGpdmResult(String szFuncName, String szResult) {
	    if (szFuncName.equals("HQREQ_MPFINDSYMBOL")) {
	        try {
                // Each element is a string holding a JSON array of market, code and name.
                JSONArray jsonResult = new JSONArray(szResult);
                // Any parsed answer cancels the 5 s fallback.
                mQueryHqGpdmHandler.removeMessages(QUERY_HQ_GPDMINFO);
                // An empty answer queries by code alone and returns 0 without calling super.
                if (jsonResult == null || jsonResult.length() == 0) {
                    if(mJyWtViewCtroller != null){
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                    }
                    return 0;
                }
                
                ArrayList<QueryHqGpdmInfo> szHqGpdmInfo = new ArrayList<QueryHqGpdmInfo>();
                JSONArray itemResult; 
                String itemArray;
                QueryHqGpdmInfo info;
                
                for (int i = 0; i < jsonResult.length(); i++) {
                    itemArray = (String) jsonResult.get(i);
                    itemResult = new JSONArray(itemArray);
                    
                    // 跳过指数
                    if (tdxStaticFuns.IsZs(itemResult.getString(1), itemResult.getInt(0)))
                        continue;
                    
                    info = new QueryHqGpdmInfo();
					info.mHqSc = itemResult.getInt(0); // 设置市场
                    info.mHqGpdm = itemResult.getString(1);
                    info.mHqGpdmmc = itemResult.getString(2);
                    
                    szHqGpdmInfo.add(info);
                }
                
                // One non-index match is used directly. Two ask the user, whose choice arrives in
                // SetChooesGpdm. None or more than two query by code alone.
                switch (szHqGpdmInfo.size()) {
                    case 1:
                        {
                            mSetCode = szHqGpdmInfo.get(0).mHqSc;
                            mJyWtViewCtroller.ReqGghq102(mstrZqdm, ""+szHqGpdmInfo.get(0).mHqSc);
                        }
                        break;
                    case 2:
						ShowViewQueryHqGpdmDialog();
						break;
                    default:
					if (mJyWtViewCtroller != null) {
                        mJyWtViewCtroller.ReqGghq102(mstrZqdm);
                    }
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
	    }
	    return super.OnQueryHqGpdmResult(szFuncName, szResult);
	}
	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
    	if(mJyWtViewCtroller != null)
    	{
    		mJyWtViewCtroller.onViewClick(v);
    	}
    }
	
	/**
	 * Notified whenever the quick panel closes: the close tap, 1342177412, declining dialog 15,
	 * and after gpwt_202.
	 */
	public interface tdxQuickExitListener {
		void onQuickExit();
	}
	  
    public void SettdxQuickExitListener(tdxQuickExitListener listener) {
		mtdxQuickExitListener = listener;
	}
    
    @Override
    public void ExitView(){
    	super.ExitView();
    }

    @Override
    public void CleanViewData()
    {
    	if(mEditWtJg != null)
    	{
			mEditWtJg.setText("");
    	}
    	if(mEditAWtSl != null)
    	{
    		mEditAWtSl.setText("");
    	}
		if(mEditGpdm != null)
        {
        	mEditGpdm.setText("");
        }
		if(mTextGpmc != null)
        {
        	mTextGpmc.setText("");
        }
		if(mTxtKm!=null){
        	mTxtKm.setText("");
        }
        if(mTxtKy!=null){
        	mTxtKy.setText("");
        }
        if(mJyWtGgInfo2 != null)
    	{
    		mJyWtGgInfo2.CleanCont();
    	}
        
        // Cached funds, price and code are reset too, so later requests start empty. Quick views
        // skip the clearing done by super.
        mszGzzktsToast =  "0";
        mszKyzj="";
        mstrZqdm = "";
        mszCxjg110 = "";
        if(!mQuickJwFlag)
        	super.CleanViewData();
    }
   
    
    @SuppressLint("ResourceAsColor")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void SetPriceAnimation()
    {
    	if(mEditWtJg != null)
    	{
    		// Each call replaces any running AnimatorSet and scales the price text from 1.2 to 1.0
    		// over 500 ms on a transparent background, restored at the end.
    		if (mAnimSet != null)
  	      	{
  	      		mAnimSet.cancel();
  	      	}
  	      	mAnimSet = new AnimatorSet();
    		mEditWtJg.GetEditText().setBackgroundColor(Color.argb(0, 0, 0, 0));
    		ObjectAnimator scaleX = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleX", 1.2f, 1.0f);
  	    	ObjectAnimator scaleY = ObjectAnimator.ofFloat(mEditWtJg.GetEditText(), "scaleY", 1.2f, 1.0f);
  	      
  	      	mAnimSet.setDuration(500);
  	      	mAnimSet.addListener(new AnimatorListenerAdapter() {
  	      		@Override
  	      		public void onAnimationEnd(Animator animation) {
  	      			mEditWtJg.SetEditDefaultBackground();
  				}
                @Override
                public void onAnimationStart(Animator animation) {
            }
  	      	});
  	      	mAnimSet.playTogether(scaleX,scaleY);
  	      	mAnimSet.start();
    	}
    }

	@Override
	public int getCurZhlb() {
		// -1 when no instrument info exists.
		return mScInfo2 == null ? -1 : mScInfo2.mZhlb;
	}
	
	/**
	 * 新股信息
	 * */
    class IpoGgInfo
    {
        /**
         * One row of the query_ipo reply; only szZqdm and szZhlb are compared when orders are
         * blocked.
         */
        String szZqdm = "", szZqmc = "", szZgdm = "", szFxJg = "";
        String szSzed = "", szZdNum = "", szZgNum = "";
        int szZhlb = -1;
        public IpoGgInfo(String theZqdm, String theZqmc, String theZgdm, 
                String theFxJg,String theSzed, String theZdNum, 
                String theZgNum, int theZhlb)
        {
            this.szZqdm = theZqdm;
            this.szZqmc = theZqmc;
            this.szZgdm = theZgdm;
            this.szFxJg = theFxJg;
            this.szSzed = theSzed;
            this.szZdNum = theZdNum;
            this.szZgNum = theZgNum;
            this.szZhlb = theZhlb;
        }
    }
}
