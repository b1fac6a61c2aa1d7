/*
 * Builds and drives a scrolling detail screen for one security, held in mTdxGgxx as set code, code
 * and name. The screen sits in a pull-to-refresh scroll container whose vertical stack holds a top
 * quote control, an info bar, an extra slot and a run of ViewRcZone areas sized from the loaded
 * label configuration. InitView picks the label config, trading flag and pixel heights, then
 * iniViewtLater runs initLayout and initControl once to create the zones and their label bars, so
 * the security must be set through SetScrollInfo, setBundleData or SetGgInfo before InitView.
 * Label clicks flow into onProcessLBClick, which lazily creates chart, web, list or externally
 * supplied views and swaps them into zone 0 or the matching later zone. Messages from child
 * controls arrive in onNotify, which updates quote text, heights, the trading bar and dialogs
 * before handing most messages to the base class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxBreedconstUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxGgxxUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.Control.tdxWebView;
import com.syvitix.DialogView.HqggGlDialog;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.DialogViewV2.V2ShowCrossData;
import com.syvitix.PhonePart.UIPhoneLayoutManage;
import com.syvitix.ViewV2.UIHqGgDrFstAreaView;
import com.syvitix.ViewV2.UIHqGgFstAreaView;
import com.syvitix.ViewV2.UIHqGgFxtAreaView;
import com.syvitix.hqControl.UMobileHqggZx;
import com.syvitix.hqControl.mobieAHInfoBar;
import com.syvitix.hqControl.mobileGgBkzsSub;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.hqControl.mobileXxpk;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.javaControlV3.V3tdxGgJyToolbar;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen class that also receives callbacks from the tdxWebView instances it creates; JsTpAns is
 * the only web callback with a body, while the progress and load callbacks at the end of the class
 * do nothing.
 */
public class UIHqGgView extends UIViewBase implements tdxWebView.tdxWebViewListener {
    /**
     * Zone count, starting at 5 but overwritten in InitBreedLabelCfg by the number of label nodes
     * (or 1 when no config loads); zone 0 is the analysis area and zones 1..N-1 match label nodes
     * 1..N-1, while mCwLab, mTdxWebView, mHqggZx and mGgBkzsSubCtr use index zone-1, so they hold
     * N-1 slots.
     */
    private int UIHQGG_RCNUM = 5;
    private static final String WEB_ROOT = "mainhtml/";
    /**
     * Created only on the first InitView; a later InitView finds it non-null and returns it
     * without rebuilding any child.
     */
    private PullToRefreshZdyScrollView mPullToRefreshScrollView;
    protected RelativeLayout mShowLayout = null;
    protected tdxScollView mScrollayout = null;
    protected LinearLayout mlayout = null;
    protected LinearLayout mTopLayout = null;
    protected LinearLayout mAHBarInfoLayout = null;
    /**
     * Set by SetExtraSubView only when the passed code and set code match the current security.
     */
    private ExtraSubViewInfo mExtraSubViewInfo;
    /**
     * One ViewRcZone per label node; filled in initLayout, so it holds nulls between InitView and
     * the first iniViewtLater.
     */
    protected ViewRcZone[] mRcZoneArray = null;
    /**
     * Non-null while the cross-data header replaces the label bar of zone 0; ColosShowCrossDate
     * clears it.
     */
    protected V2ShowCrossData mShowCrossData = null;
    protected LinearLayout.LayoutParams mLP_TopLayout;
    protected RelativeLayout.LayoutParams mLP_Hqzx = null;
    /**
     * Control pinned to the bottom of mShowLayout with zero height until ProcessHisZst gives it
     * room; it is not created in OEM mode.
     */
    private mobileFst mHistoryZst = null;
    private mobileHqGg mHqGg = null;
    private UIHqGgFstAreaView mHqfstArea = null;
    private UIHqGgDrFstAreaView mHqDrFstArea = null;
    private UIHqGgFxtAreaView mHqfxtArea = null;
    private mobileXxpk mhqXxpk = null;
    private V3tdxGgJyToolbar mToolBarEx = null;
    private UIZsToolView mZsToolView = null;
    private tdxLabTextView mFxtLab = null;
    /**
     * Label bars for zones 1..N-1, indexed by zone-1; each bar's zone number is set to that same
     * index.
     */
    private tdxLabTextView[] mCwLab = null;
    /**
     * Web views per zone, created lazily by CreateCwView; JsTpAns maps a web id back to this index
     * by subtracting UIHQVIEW_CWLAB.
     */
    private tdxWebView[] mTdxWebView = null;
    private UMobileHqggZx[] mHqggZx = null;
    private mobileGgBkzsSub[] mGgBkzsSubCtr = null;
    /**
     * Views supplied by mHqggZdyViewListener, keyed by the menu's OEM action string, so a later
     * request for the same action passes the previous view back for reuse.
     */
    private HashMap<String, View> mMapZdyViews = null;
    private mobieAHInfoBar mAHInfoBar = null;

    private RelativeLayout.LayoutParams mLP_Scroll;

    /**
     * Shared layout params for whatever label or header view is placed inside a zone's mRcTop or
     * mRcSubTop.
     */
    public RelativeLayout.LayoutParams mLP_TopCont = null;
    private RelativeLayout.LayoutParams mLP_JyToolbar;
    private RelativeLayout.LayoutParams mLP_ZsBar;
    private RelativeLayout.LayoutParams mLP_HisZstBar;

    private static final int UIHQVIEW_HQXXPK = 0x1001;
    private static final int UIHQVIEW_HQFXT = 0x1003;
    private static final int UIHQVIEW_HQZST = 0x1002;
    private static final int UIHQVIEW_DRZST = 0x1009;
    private static final int UIHQVIEW_MAIN = 0x1004;
    private static final int UIHQVIEW_HQGG = 0x1005;
    private static final int UIHQVIEW_ZX = 0x1006;
    private static final int UIHQVIEW_TOOLBAR = 0x1007;
    private static final int UIHQVIEW_FXTLAB = 0x1008;
    private static final int UIHQVIEW_AHINFOBAR= 0x100A;
    /**
     * Base for the control id passed when a zone web view is created; the zone index is added, so
     * index 2 gives 0x2002 and JsTpAns subtracts 0x2000 to recover 2.
     */
    private static final int UIHQVIEW_CWLAB = 0x2000;
    /**
     * Base for the Android view id of a zone web view, again offset by the zone index.
     */
    private static final int UIHQVIEW_WEBID = 0x3000;
    /**
     * Default pixel heights; InitCalcSize replaces all of them from the screen size before any
     * layout uses them.
     */
    private int HQGG_ZSBAR_HEIGHT = 50;
    private int HQGG_TOPBAR_HEIGHT = 50;
    private int HQGG_TOOLBAR_HEIGHT = 0;
    private int HQGG_RCTOP_HEIGHT = 0;
    private int HQGG_RCGGFX_HEIGHT = 0;
    private int HQGG_HQZX_HEIGHT = 0;
    private int HQGG_ZSRCTOP_HEIGHT = 0;
    private int HQGG_MINWEBVIEW_HEIGHT=0;
    /**
     * Message ids this view passes to child controls through OnCtrlNotify or to its host through
     * OnViewNotify.
     */
    private static final int JAMSG_SETZXGSTAT = 1;
    private static final int JAMSG_OPZXG = 2;
    private static final int JAMSG_SETCURSTK = 3;
    private static final int JAMSG_SETKMMFLAG = 4;
    private static final int JAMSG_MRWT = 5;
    private static final int JAMSG_MCWT = 6;
    private static final int JAMSG_WTCD = 7;
    private static final int JAMSG_GETCODE = 8;
    private static final int JAMSG_LOADBREEDLABELCFGEX = 10;
    private static final int JAMSG_SETBREEDTYPESTR = 11;
    private static final int JAMSG_RESETSETCODE = 12;
    private static final int JAMSG_SETJYFLAG = 13;

    /**
     * Set by setBundleData when the view is opened with "fromweb" or "fromwebv2" data; initControl
     * then reports the stored strings through OnViewNotify.
     */
    private boolean mbFromWeb = false;
    private String mszSetCode = "";
    private String mszCode = "";
    private String mszHz = "";
    private String mszName = "";
    private String mszHqySm="";

    /**
     * Guards iniViewtLater so initLayout and initControl run at most once per instance.
     */
    private boolean mbInitCtolFlag = false;
    /**
     * True while the scroll offset is above the top quote control; the scroll listener flips it
     * and ResetUITopBar picks the title format from it.
     */
    private boolean mbShowTopView = true;
    private boolean mbShowZsBar=true;
    /**
     * Level-2 login state read from the app; InitL2StyleFlag tests it for the values 1 and 2.
     */
    private int mbLevel2Login = 0;
    /**
     * Configuration switches that let ProcessHqggFlag reveal the trading toolbar; defaults 1, 1
     * and 0 apply when the settings are absent.
     */
    private int mCanHgtJyFlag=1;
    private int mCanSgtJyFlag=1;
    private int mCanGgtJyFlag=0;
    /**
     * Layout mode from the quote processor; value 3 selects the second height split in
     * InitCalcSize and a shorter scroll target for message 1342177437.
     */
    private int mHqggFxMode=3;
    /**
     * 0 shows the top quote area above the analysis zone, 1 hides it and gives zone 0 the combined
     * height; changed only by ProcessFxStyle.
     */
    private int mLevel2HqggFxStyle=0;
    /**
     * Last accepted height delta from ResetRcHeight; it is added back when zone 0 is sized, so
     * style switches and info-bar changes keep the shift.
     */
    private int mRcTopDelHeight = 0;
    /**
     * Height of the info bar reported by message 268488789; it is subtracted from zone 0 and the
     * dialog heights.
     */
    private int mRcAhInfoHeight=0;
    private tdxTextView mHkYsTextView = null;
    private boolean mbCanJyFlag = false;
    private boolean mbLevel2Flag = false;

    private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg;
    private tdxBreedLabelUtil mBreedLabelUtil;
    /**
     * Label views keyed by node name, plus second-level label views keyed by menu name;
     * onProcessLBClick looks up a node's zone number here.
     */
    private HashMap<String, tdxLabTextView> mMapLBInfo;

    private ClickBkggStkInfoListener mClickBkggInfoListener;
    private OnViewScrollFlagListener mOnViewScrollFlagListener;

    private LinearLayout mExtraLayout ;
    private LinearLayout.LayoutParams mLP_ExtraView;

    /**
     * Static record shared by every instance; tdxActivity copies the current security into it, and
     * message 268488773 compares incoming codes against it.
     */
    private static tdxGgxxUtil mCurTdxGgxx;
    /**
     * Security shown by this instance; most methods read it without checking, so it needs to be
     * set before InitView.
     */
    private tdxGgxxUtil mTdxGgxx;

    public UIHqGgView(Context context) {
        super(context);
        // Configuration must be read first because InitL2StyleFlag, InitCalcSize and the label
        // setup depend on these values.
        LoadTdxCfgParam();
        mNativeClass = "CUIHqGgView";
        // The static record is created by the first instance and reused by later ones.
        if (mCurTdxGgxx == null) {
            mCurTdxGgxx = new tdxGgxxUtil();
        }

        mPhoneTobBarTxt = "   ";    //无标题
        mPhoneTopbarType = 11;
        mBreedLabelUtil = new tdxBreedLabelUtil(context);
        mMapLBInfo = new HashMap<String, tdxLabTextView>();
        mHkYsTextView = new tdxTextView(mContext,1);
        mExtraLayout = new LinearLayout(mContext);
        // The item info lookup is skipped when no V3 frame is present, leaving mTdxBaseItemInfo as
        // the base class set it.
        if (myApp.GetTdxFrameV3()!=null){
            mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("HQGG");
        }
        mbUseZdyTitle = true;
        mLP_TopCont = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * Copies level-2 login state, bar and layout modes, trading switches and the quote source
     * statement from app settings into fields.
     */
    private void LoadTdxCfgParam(){
        mbLevel2Login = myApp.IsLevel2Login();
        mbShowZsBar = myApp.GetTdxProcessHq().IsShowZsBar();
        mHqggFxMode = myApp.GetTdxProcessHq().GetHqggFxMode();
        mCanHgtJyFlag = myApp.GetQsCfgIntHQ("HQGGHGTJY", 1);
        mCanSgtJyFlag = myApp.GetQsCfgIntHQ("HQGGSGTJY", 1);
        mCanGgtJyFlag = myApp.GetQsCfgIntHQ("HQGGGGTJY", 0);
        mszHqySm = myApp.GetQsCfgStringHQ("HQYSM","行情由示例数据公司提供");
    }

    /**
     * Converts design sizes to pixels. With screen height 2000, top bar 100 and rate 1, the
     * toolbar is 50 and the usable height 1850, giving a top area of 536 (29%) and an analysis
     * zone of 980 (53%).
     */
    private void InitCalcSize(){
        HQGG_ZSBAR_HEIGHT = myApp.GetValueByVRate(40);
        HQGG_TOOLBAR_HEIGHT = myApp.GetValueByVRate(50);
        HQGG_TOPBAR_HEIGHT = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetGgBarEdge("Height"));
        HQGG_RCTOP_HEIGHT = (int)((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.29);
        HQGG_RCGGFX_HEIGHT = (int)((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.53);
        // Twelve text lines: font height for size 21 scaled by the vertical rate, times 2 times 6.
        HQGG_HQZX_HEIGHT = myApp.GetTdxAndroidCore().getFontHeight((int) ((23 - 2) * myApp.GetVRate())) * 2 * 6;
        HQGG_ZSRCTOP_HEIGHT = myApp.GetValueByVRate(292);
        HQGG_MINWEBVIEW_HEIGHT=(int)(260*myApp.GetVRate());
        // Level-2 style 0 is tested before mode 3, so it wins when both hold; with the 1850
        // example the top area becomes 444, the analysis zone 1295 and the index bar 101. It
        // relies on InitL2StyleFlag having run already, which InitView ensures by calling
        // InitBreedLabelCfg first.
        if (mbLevel2Flag && mLevel2HqggFxStyle==0) {
            HQGG_TOPBAR_HEIGHT = (int)(HQGG_TOPBAR_HEIGHT*0.85);
            HQGG_RCTOP_HEIGHT = (int) ((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.24);
            HQGG_RCGGFX_HEIGHT = (int) ((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.7);
            HQGG_ZSBAR_HEIGHT = (int) ((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) *0.055);
        }
        else if (mHqggFxMode==3){
            HQGG_TOPBAR_HEIGHT=(int)(HQGG_TOPBAR_HEIGHT*0.85);
            HQGG_RCTOP_HEIGHT = (int)((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.27);
            HQGG_RCGGFX_HEIGHT = (int)((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) * 0.67);
            HQGG_ZSBAR_HEIGHT = (int) ((myApp.GetHeight() - myApp.GetTopBarHeight() - HQGG_TOOLBAR_HEIGHT) *0.055);
        }
    }

    @Override
    public void SetExtraSubView(View aView, int nHeight, String szCode, int nSetcode) {
        if (mTdxGgxx!=null&&mTdxGgxx.mSetCode==nSetcode&&mTdxGgxx.mszZqdm.contentEquals(szCode)){
            mExtraSubViewInfo=new ExtraSubViewInfo(aView,szCode,nSetcode);
            if (mExtraSubViewInfo.mExtraSubView!=null){
                mExtraLayout.addView(mExtraSubViewInfo.mExtraSubView);
                // The extra slot starts at height 0, so the given height is what makes the added
                // view visible.
                mLP_ExtraView.height=nHeight;
                mlayout.requestLayout();
            }
        }
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        mHandler = ahandler;
        InitBreedLabelCfg();
        InitCanJyFlag();
        InitCalcSize();
        mRcZoneArray = new ViewRcZone[UIHQGG_RCNUM];
        mCwLab = new tdxLabTextView[UIHQGG_RCNUM - 1];
        mTdxWebView = new tdxWebView[UIHQGG_RCNUM - 1];
        mHqggZx = new UMobileHqggZx[UIHQGG_RCNUM - 1];
        mGgBkzsSubCtr = new mobileGgBkzsSub[UIHQGG_RCNUM - 1];
        // Reset on every InitView, which also drops references to views supplied for earlier
        // sessions.
        mMapZdyViews = new HashMap<String, View>();

        if (mPullToRefreshScrollView != null) {
            return mPullToRefreshScrollView;
        } else {
            mPullToRefreshScrollView = new PullToRefreshZdyScrollView(mContext);
            // A pull-to-refresh text color of 0 counts as unset and falls back to the default text
            // color.
            int nColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
            if (nColor == 0) {
                nColor = myApp.GetTdxColorSetV2().GetDefaultColor("TxtColor");
            }
            mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(nColor, nColor, nColor, nColor));
            mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {

                @Override
                public void onPullDownToRefresh(
                        PullToRefreshBase<tdxScollView> refreshView) {
                    // Refreshes every child control; the spinner is closed after 1000 ms, or
                    // earlier when message 268488773 arrives with new quote data.
                    onHqRefresh();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullToRefreshScrollView.onRefreshComplete();
                        }
                    }, 1000);
                    onHqRefresh();
                }

                @Override
                public void onPullUpToRefresh(
                        PullToRefreshBase<tdxScollView> refreshView) {
                }
            });

            mScrollayout = mPullToRefreshScrollView.getRefreshableView();
            mScrollayout.setFadingEdgeLength(0);

            // Each scroll schedules a redraw of every chart and list control 100 ms later, lets
            // the zone web views check whether they should now be created, and switches the top
            // bar between title and price modes.
            mScrollayout.setOnScrollListener(new tdxScollView.OnScrollListener() {

                @Override
                public void onScroll(int scrollY) {
                    if (mHqGg != null) {
                        mHqGg.invalidateEx(100);
                    }
                    if (mHqfstArea != null) {
                        mHqfstArea.invalidateEx(100);
                    }
                    if (mhqXxpk != null) {
                        mhqXxpk.invalidateEx(100);
                    }
                    if (mHqDrFstArea != null) {
                        mHqDrFstArea.invalidateEx(100);
                    }

                    if (mHqfxtArea != null) {
                        mHqfxtArea.invalidateEx(100);
                    }
                    for (int i = 0; i < UIHQGG_RCNUM - 1; i++) {
                        if (mGgBkzsSubCtr[i] != null) {
                            mGgBkzsSubCtr[i].invalidateEx(100);
                        }
                    }

                    // 获取当前屏幕，获取webView的高度
                    TestCreateTdxWebView();
                    // In level-2 full-area style the top quote area is hidden, so the top bar
                    // state is not tied to scrolling.
                    if (mbLevel2Flag && mLevel2HqggFxStyle==1) {
                        return;
                    }
                    if (mHqGg != null && mOemListener != null) {
                        // Threshold is the top control height minus 54 scaled units: with height
                        // 500 and rate 1 it is 446, so scrolling to 450 hides the top view and 440
                        // shows it again. A scroll exactly at 446 changes nothing.
                        int nTopViewHeight = (int)(mHqGg.getHeight() - 54 * myApp.GetVRate());
                        if (scrollY > nTopViewHeight) {
                            // The flag check makes the switch fire once per crossing instead of on
                            // every scroll event past the threshold.
                            if (mbShowTopView) {
                                mbShowTopView = false;
                                // In OEM mode the host draws the top bar, so it gets a
                                // "ggviewchgstat" message with 0 for hidden and 1 for shown;
                                // otherwise the view rewrites its own top bar.
                                if (myApp.IsOemMode()) {
                                    tdxCallBackMsg theCallMsg = new tdxCallBackMsg("ggviewchgstat");
                                    theCallMsg.SetParam(0);
                                    mOemListener.onOemNotify(theCallMsg.GetMsgObj());
                                } else {
                                    ResetUITopBar();
                                }
                            }
                        } else if (scrollY < nTopViewHeight) {
                            if (!mbShowTopView) {
                                mbShowTopView = true;
                                if (myApp.IsOemMode()) {
                                    tdxCallBackMsg theCallMsg = new tdxCallBackMsg("ggviewchgstat");
                                    theCallMsg.SetParam(1);
                                    mOemListener.onOemNotify(theCallMsg.GetMsgObj());
                                } else {
                                    ResetUITopBar();
                                }
                            }
                        }
                    }
                }
            });

            // Vertical stack inside the scroll view holding, in order, the top area, info bar,
            // extra slot, zone 0, the delay notice and the remaining zones.
            mlayout = new LinearLayout(context);
            mlayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams LP_main = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            mlayout.setId(UIHQVIEW_MAIN);
            mlayout.setLayoutParams(LP_main);

            mShowLayout = new RelativeLayout(context);
            mShowLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
            mLP_Scroll = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // The scroll view stops above the overlaid bottom bars, and GetScrollBottomMargin
            // supplies their combined height.
            mLP_Scroll.bottomMargin = GetScrollBottomMargin();
            // The trading toolbar is anchored to the bottom with height 0 and only gets
            // HQGG_TOOLBAR_HEIGHT when trading is allowed now or later through ProcessHqggFlag.
            mLP_JyToolbar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0);
            mLP_JyToolbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            if (mbCanJyFlag){
                mLP_JyToolbar.height=HQGG_TOOLBAR_HEIGHT;
            }
            mLP_ZsBar = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    HQGG_ZSBAR_HEIGHT);

            // Bottom bar for the history control, hidden by its zero height until ProcessHisZst
            // sets one.
            mLP_HisZstBar= new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    0);
            mLP_HisZstBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);

            // The guide image is queued once; clearing the processor flag keeps later screens from
            // showing it again.
            if (myApp.GetTdxProcessHq().IsNeedGgShowMoreGuideFlag()){
                myApp.GetUILayoutManage().addGuideImage("ggguide_showmore", 0, new UIPhoneLayoutManage.tdxGuideImageClickListener() {
                    @Override
                    public String onGuideImageClick(String szGuideImageName) {
                        return null;
                    }
                    @Override
                    public int ResetTopMargin(String szGuieImageName) {
                        return 0;
                    }
                });
                myApp.GetTdxProcessHq().SetGgShowMoreGuideFlag(false);
            }

            // OEM mode adds no toolbar, index bar or history control, and defers the control setup
            // by 5 ms on the app handler, so the views are not built within InitView itself.
            if (myApp.IsOemMode()) {
                mShowLayout.addView(mPullToRefreshScrollView, mLP_Scroll);
                SetShowView(mShowLayout);
                mScrollayout.addView(mlayout);
                mScrollayout.setBackgroundColor(myApp.GetTdxColorSetV2()
                        .GetGGKColor("BackColor"));
                myApp.GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        iniViewtLater();
                    }
                }, 5);
            } else {
                mShowLayout.addView(mPullToRefreshScrollView, mLP_Scroll);
                SetShowView(mShowLayout);
                mScrollayout.addView(mlayout);
                mScrollayout.setBackgroundColor(myApp.GetTdxColorSetV2()
                        .GetGGKColor("BackColor"));
                // Subclass hook run before the toolbar is created.
                onLabTextViewInit();
                mToolBarEx = new V3tdxGgJyToolbar(context, this, ahandler);
                // A fixed id is needed so the index bar can be placed ABOVE the toolbar in the
                // RelativeLayout.
                mToolBarEx.GetShowView().setId(36865);
                mToolBarEx.SetHeight(HQGG_TOOLBAR_HEIGHT);
                mLP_ZsBar.addRule(RelativeLayout.ABOVE , mToolBarEx.GetShowView().getId());
                mShowLayout.addView(mToolBarEx.GetShowView(), mLP_JyToolbar);
                if (mbShowZsBar) {
                    // Expanded height of the index bar; the click callback switches the layout
                    // height between this value and the collapsed bar height, so the bar grows
                    // upward over the scroll area.
                    int nZsPopHeight=myApp.GetValueByVRate(242);
                    mZsToolView = new UIZsToolView(ahandler, context);
                    mZsToolView.SetID(32769);
                    mZsToolView.SetZsBarHeight(HQGG_ZSBAR_HEIGHT, nZsPopHeight-HQGG_ZSBAR_HEIGHT);
                    mZsToolView.SetOnZsBtnClickListener(new UIZsToolView.OnZsBtnClickListener() {
                        @Override
                        public void OnZsBtnClick(boolean bShow) {
                            if (bShow){
                                mLP_ZsBar.height=nZsPopHeight;
                            }else{
                                mLP_ZsBar.height=HQGG_ZSBAR_HEIGHT;
                            }
                            mShowLayout.requestLayout();
                        }
                    });
                    mShowLayout.addView(mZsToolView.GetShowView(), mLP_ZsBar);
                }

                mHistoryZst = new mobileFst(mContext);
                mHistoryZst.InitControl(1, nNativeViewPtr, mHandler, mContext, this);
                // Initial notify sent to the history control before it is added with zero height.
                mHistoryZst.OnCtrlNotify(3,null);
                mShowLayout.addView(mHistoryZst, mLP_HisZstBar);
                // Outside OEM mode the zones and controls are built right away, so InitView
                // returns with them present.
                iniViewtLater();
            }

        }
        return mShowLayout;
    }

    /**
     * Sum of the bottom bars that overlay the scroll view: index bar 40 plus toolbar 50 gives 90,
     * index bar alone gives 40, and OEM mode returns 0 because it adds neither bar.
     */
    private int GetScrollBottomMargin(){
        int nBottomMargin=0;
        if (myApp.IsOemMode()){
            return 0;
        }
        if (mbShowZsBar) {
            nBottomMargin += HQGG_ZSBAR_HEIGHT;
        }
        if (mbCanJyFlag) {
            nBottomMargin += HQGG_TOOLBAR_HEIGHT;
        }
        return nBottomMargin;
    }

    /**
     * Runs initLayout once and then gives the toolbar the current security; tdxActivity calls it
     * too, so the build also happens if the deferred OEM post has not run yet.
     */
    public void iniViewtLater() {
        if (!mbInitCtolFlag) {
            mbInitCtolFlag = true;
            initLayout(mContext);
            if (mTdxGgxx!=null&&mToolBarEx!=null){
                mToolBarEx.SetCurCode(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
            }
        }
    }

    private void initLayout(Context context) {
        // The normal top area uses the computed split height; OEM mode or the USEZSHQGGMODE
        // setting uses the fixed index-style height that message 268488778 can extend.
        if (!myApp.IsOemMode()&&myApp.GetQsCfgIntFrame("USEZSHQGGMODE", 0)==0) {
            mLP_TopLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, HQGG_RCTOP_HEIGHT);
        } else {
            mLP_TopLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, HQGG_ZSRCTOP_HEIGHT);
        }
        mTopLayout = new LinearLayout(context);
        mTopLayout.setOrientation(LinearLayout.VERTICAL);
        mTopLayout.setId(5);
        mTopLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGgHqColor(
                "BackColor"));
        // Added first so the top quote control sits at the top of the scrolling stack.
        mlayout.addView(mTopLayout, mLP_TopLayout);
        //AH股信息Layout
        mAHBarInfoLayout = new LinearLayout(context);
        mAHBarInfoLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTdxColorSet("GGAH","BackColor"));
        mlayout.addView(mAHBarInfoLayout);
        // Extra slot starts at height 0; SetExtraSubView sets the real height.
        mLP_ExtraView=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0);
        mlayout.addView(mExtraLayout, mLP_ExtraView);
        for (int i = 0; i < UIHQGG_RCNUM; i++) {
            mRcZoneArray[i] = new ViewRcZone(context);
            // Zone 0 gets a fixed height for the analysis charts; later zones wrap their content,
            // which comes from labels, web pages or lists.
            if (i == 0) {
                LinearLayout.LayoutParams LP_A = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        HQGG_RCGGFX_HEIGHT);
                mlayout.addView(mRcZoneArray[i].GetShowView(), LP_A);

                LinearLayout.LayoutParams LP_HkYsLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,(int)(0*myApp.GetHRate()));
                mHkYsTextView.SetCommboxFlag(true);
                mHkYsTextView.setTextColor(myApp.GetTdxColorSetV2().GetGGKColor("TxtColor"));
                mHkYsTextView.setGravity(Gravity.CENTER);
                mHkYsTextView.setTextSize(myApp.GetFontSize1080(33));
                mHkYsTextView.setText(myApp.ConvertJT2FT(""));
                mHkYsTextView.setVisibility(View.GONE);
                mlayout.addView(mHkYsTextView, LP_HkYsLayout);
            } else {
                LinearLayout.LayoutParams LP_A = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                LinearLayout.LayoutParams LP_B = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                mlayout.addView(mRcZoneArray[i].GetShowView(), LP_B);
            }
        }
        // Runs after every zone exists, because initControl adds label bars and controls into
        // mRcZoneArray entries.
        initControl(context);
    }

    /**
     * Linear search returning the first matching position, or -1 for a null or empty list or no
     * match; in ["A","B","B"] a search for "B" returns 1.
     */
    private int GetDesIndex(ArrayList<String> theList,String strDes){
        if (theList == null || theList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < theList.size(); i++) {
            if (theList.get(i).equals(strDes)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Static, so the last menu picked in the analysis label carries over to the next instance
     * opened; null until a user click stores a choice.
     */
    private static tdxLabelInfo mFxChooseLabelInfo = null;
    /**
     * Record of a chosen label menu: zone, node and menu names, whether it came from the initial
     * setup, and whether it came from the popup list.
     */
    public class tdxLabelInfo{
        public int mZoneNo=0;
        public String mszNodeName="";
        public String mszMenuName="";
        public boolean mbInit=false;
        public boolean mbByPop=false;
        public tdxLabelInfo(int nZoneNo,String szNodeName,String szMenuName,boolean bInit,boolean bPop){
            mZoneNo=nZoneNo;
            mszNodeName=szNodeName;
            mszMenuName=szMenuName;
            mbInit=bInit;
            mbByPop=bPop;
        }
    }

    /**
     * Restores the analysis label to the saved choice: with none saved or its menu missing from
     * the current config the label resets to its first state; otherwise a popup choice is replayed
     * through ResetFxtLabFromPop, and a plain choice is reselected through the label's callback.
     */
    public void AutoResetFxtLab(){
        if (mFxtLab==null||mBreedLabelCfg==null){
            return;
        }
        if (mFxChooseLabelInfo==null){
            mFxtLab.initStat();
        }else{
            tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu =mBreedLabelCfg.GetLbMenu(mFxChooseLabelInfo.mszNodeName,mFxChooseLabelInfo.mszMenuName);
            if (theLbMenu!=null){
                if (!ResetFxtLabFromPop(theLbMenu)){
                    mFxtLab.SetCurMenuNameAndCallBack(mFxChooseLabelInfo.mszMenuName);
                }
            }else{
                mFxtLab.initStat();
            }
        }
    }

    /**
     * Returns true only when the saved choice came from the popup, its name is among node 0's
     * popup-type menus, and the label is not already flagged with that name; in that case it marks
     * the label and switches zone 0 with bInitFlag false.
     */
    private boolean ResetFxtLabFromPop(tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu){
        if (theLbMenu!=null&&mFxChooseLabelInfo!=null){
            if (mFxChooseLabelInfo.mbByPop&&mBreedLabelCfg.mListNode!=null){
                ArrayList<String> listPopMenuName = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameListByMenuShowType(2);
                if (listPopMenuName!=null){
                    String szFlagName=mFxtLab.GetPopMenuFlagName();
                    int nIndex=GetDesIndex(listPopMenuName,mFxChooseLabelInfo.mszMenuName);
                    if (-1<nIndex&&!szFlagName.equals(mFxChooseLabelInfo.mszMenuName)){
                        mFxtLab.SetPopMenuFlagName(mFxChooseLabelInfo.mszMenuName);
                        onProcessLBClick(mFxChooseLabelInfo.mZoneNo, mFxChooseLabelInfo.mszNodeName, theLbMenu, false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Initial setup callbacks pass bInit true and are ignored, so only real user choices replace
     * the saved one.
     */
    private void SetFxChooseLabelInfo(int nNo,String szNodeName,String szMenuName,boolean bInit,boolean bPop){
        if (!bInit) {
            mFxChooseLabelInfo = new tdxLabelInfo(nNo, szNodeName, szMenuName, bInit, bPop);
        }
    }

    protected void initControl(Context context) {
        // A view opened from a web page reports its code strings to the host with message 3 before
        // any controls are built.
        if (mbFromWeb) {
            tdxParam param = new tdxParam();
            param.setTdxParam(0, 3, mszSetCode);
            param.setTdxParam(1, 3, mszCode);
            param.setTdxParam(2, 3, mszHz);
            param.setTdxParam(3, 3, mszName);
            OnViewNotify(3, param);
        }

        mFxtLab = new tdxLabTextView(context,this);
        mFxtLab.SetBackgroundColor(myApp.GetTdxColorSetV2().GetGgBarColor(
                "BtnbackColor"));
        mFxtLab.SetLbTxtColor(
                myApp.GetTdxColorSetV2().GetGgBarColor("BtnTxtColor_Sel"),
                myApp.GetTdxColorSetV2().GetGgBarColor("BtnTxtColor"));
        mFxtLab.SetLbImg("gg_lab_left", "gg_lab_sel",
                "gg_lab_unsel", "gg_lab_right");
        // Node 0 feeds the analysis label; the popup slot is the position of the "LAB_POPMENU"
        // action in node 0's menu actions, or -1 when absent.
        ArrayList<String> theListFxtMenuName = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(1);
        ArrayList<String> theListFxtMenuAction=mBreedLabelCfg.mListNode.get(0).GetItemMenuActionList(1);
        mFxtLab.SetMenuNameList(theListFxtMenuName);
        mFxtLab.SetPopMenuFlagNo(GetDesIndex(theListFxtMenuAction,"LAB_POPMENU"));
        mMapLBInfo.put(mBreedLabelCfg.mListNode.get(0).mstrNodeName, mFxtLab);
        mFxtLab.InitView(mHandler,context);
        mFxtLab.SetNodeName(mBreedLabelCfg.mListNode.get(0).mstrNodeName);
        //label发送更改菜单项消息
        mFxtLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
            @Override
            public void onLabTextClick(int nNo, String szNodeName, String szMenuName,boolean bInit) {
                tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu =mBreedLabelCfg.GetLbMenu(szNodeName,szMenuName);
                if (theLbMenu!=null){
                    SetFxChooseLabelInfo(nNo, szNodeName, szMenuName, bInit, false);
                    onProcessLBClick(nNo, szNodeName, theLbMenu, bInit);
                }
            }

            @Override
            public void onPopMenuClick() {
                ArrayList<String> theListMenuName= mBreedLabelCfg.mListNode.get(0).GetItemMenuNameListByMenuShowType(2);
                if (theListMenuName == null || theListMenuName.size() == 0) {
                    return;
                }
                // Row height is the smaller of one sixth of the analysis zone (less 3 units) and
                // 55 units: with a 980 zone and rate 1 that is min(162, 55) = 55, so four items
                // give a 225 pixel popup including the 5 unit padding.
                int nItemHeight=MIN((HQGG_RCGGFX_HEIGHT - myApp.GetValueByVRate(3))/6, myApp.GetValueByVRate(55));
                tdxPopupWindow popupWindow = new tdxPopupWindow(mContext,nItemHeight,false);
                popupWindow.SetMenuNameList(theListMenuName);
                popupWindow.SetNodeName(mBreedLabelCfg.mListNode.get(0).mstrNodeName);
                popupWindow.setWidth((int) (myApp.GetWidth() * 0.25));
                popupWindow.setHeight(theListMenuName.size() * nItemHeight+myApp.GetValueByVRate(5));
                popupWindow.showAsDropDown(mFxtLab.GetShowView(), myApp.GetWidth(), 0);
                popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
                    @Override
                    public void onClick(View arg0) {

                    }

                    @Override
                    public void onLabTextClick(int nNo, String szNodeName, String szMenuName) {
                        tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu =mBreedLabelCfg.GetLbMenu(szNodeName,szMenuName);
                        if (theLbMenu!=null){
                            SetFxChooseLabelInfo(nNo, szNodeName, szMenuName, false, true);
                            mFxtLab.SetPopMenuFlagName(szMenuName);
                            onProcessLBClick(nNo, szNodeName, theLbMenu, false);
                        }
                    }
                });
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                    }
                });
            }

            @Override
            public View onCreateSecMenu(int nNo,String szNodeName,String szMenuName,View theCacheView) {
                return null;
            }
        });

        // Label bars for zones 1..N-1 come from label nodes 1..N-1, so the loop relies on the
        // config holding exactly UIHQGG_RCNUM nodes.
        if (mBreedLabelCfg!=null){
            for (int i = 0; i < UIHQGG_RCNUM - 1; i++) {
                mCwLab[i] = new tdxLabTextView(context,this);
                mCwLab[i].SetBackgroundColor(myApp.GetTdxColorSetV2().GetGgBarColor(
                        "BtnbackColor"));
                mCwLab[i].SetLbTxtColor(
                        myApp.GetTdxColorSetV2().GetGgBarColor("BtnTxtColor_Sel"),
                        myApp.GetTdxColorSetV2().GetGgBarColor("BtnTxtColor"));
                mCwLab[i].SetLbImg("gg_lab_left", "gg_lab_sel",
                        "gg_lab_unsel", "gg_lab_right");
                ArrayList<String> theListMenuName = mBreedLabelCfg.mListNode.get(i + 1).GetItemMenuNameList(1);

                mMapLBInfo.put(mBreedLabelCfg.mListNode.get(i+1).mstrNodeName, mCwLab[i]);
                mCwLab[i].SetMenuNameList(theListMenuName);
                mCwLab[i].InitView(mHandler,context);
                mCwLab[i].SetZoneNo(i);
                mCwLab[i].SetNodeName(mBreedLabelCfg.mListNode.get(i + 1).mstrNodeName);
                mCwLab[i].SetBreedLabelCfg(mBreedLabelCfg);
                //label发送更改菜单项消息
                mCwLab[i].SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
                    @Override
                    public void onLabTextClick(int nNo, String szNodeName, String szMenuName,boolean bInit) {
                        tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu =mBreedLabelCfg.GetLbMenu(szNodeName,szMenuName);
                        if (theLbMenu!=null){
                            onProcessLBClick(nNo, szNodeName, theLbMenu, bInit);
                            if (bInit==false){
                                String szWebpage=theLbMenu.mstrWebPage;
                                String szOemAction=theLbMenu.mstrOemAction;
                                if ((szOemAction==null)&&(szWebpage!=null)){
                                    if (mTdxWebView[nNo]!=null){
                                        mTdxWebView[nNo].ForceCreateWebView();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onPopMenuClick() {
                    }

                    @Override
                    public View onCreateSecMenu(int nNo,String szNodeName,String szMenuName,View theCacheView) {
                        tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu =mBreedLabelCfg.GetLbMenu(szNodeName,szMenuName);
                        tdxBreedLabelUtil.tdxBreedLabelNodes theLbNodes = mBreedLabelCfg.GetLbNodes(szNodeName);
                        if ((theLbMenu!=null)&&(theLbNodes!=null)){
                            tdxLabTextView theLabTextView=mMapLBInfo.get(theLbMenu.mstrMenuName);
                            View view_label=theCacheView;
                            if (view_label==null){
                                theLabTextView= new tdxLabTextView(mContext,UIHqGgView.this);
                                theLabTextView.SetSecMenuFlag();
                                ArrayList<String> theListSecMenuName = theLbMenu.GetItemMenuNameList(1);
                                mMapLBInfo.put(theLbMenu.mstrMenuName, theLabTextView);
                                theLabTextView.SetMenuNameList(theListSecMenuName);
                                theLabTextView.InitView(mHandler,mContext);
                                theLabTextView.SetZoneNo(nNo);
                                theLabTextView.SetNodeName(theLbNodes.mstrNodeName);
                                //label发送更改菜单项消息
                                theLabTextView.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
                                    @Override
                                    public void onLabTextClick(int nNo, String szNodeName, String szMenuName,boolean bInit) {
                                        tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu =mBreedLabelCfg.GetLbMenu(szNodeName,szMenuName);
                                        if (theLbMenu!=null){
                                            onProcessLBClick(nNo, szNodeName, theLbMenu, bInit);
                                            if (bInit==false){
                                                String szWebpage=theLbMenu.mstrWebPage;
                                                String szOemAction=theLbMenu.mstrOemAction;
                                                if ((szOemAction==null)&&(szWebpage!=null)){
                                                    if (mTdxWebView[nNo]!=null){
                                                        mTdxWebView[nNo].ForceCreateWebView();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPopMenuClick() {
                                    }

                                    @Override
                                    public View onCreateSecMenu(int nNo,String szNodeName,String szMenuName,View theCacheView) {
                                        return null;
                                    }
                                });
                                view_label=theLabTextView.GetShowView();
                            }
                            if (view_label!=null){
                                // The zone index is nNo+1 because label zone numbers count from
                                // the first non-analysis zone.
                                mRcZoneArray[nNo+1].mRcSubTop.removeAllViews();
                                mRcZoneArray[nNo+1].mRcSubTop.addView(view_label,mLP_TopCont);
                                mRcZoneArray[nNo+1].mRcSubTop.setVisibility(View.VISIBLE);
                                if (theLabTextView!=null){
                                    theLabTextView.initStat();
                                }
                            }else{
                                mRcZoneArray[nNo+1].mRcSubTop.setVisibility(View.GONE);
                            }
                            return view_label;
                        }else{
                            mRcZoneArray[nNo+1].mRcSubTop.setVisibility(View.GONE);
                        }

                        return null;
                    }
                });
                // A node with a single menu needs no tab bar, so its top row is collapsed to
                // height 0 and the content shows directly.
                if (theListMenuName.size() > 1) {
                    mRcZoneArray[i + 1].mRcTop.addView(mCwLab[i].GetShowView(), mLP_TopCont);
                } else {
                    mRcZoneArray[i + 1].mRcTop.getLayoutParams().height = 0;
                }
            }
            mRcZoneArray[0].mRcTop.addView(mFxtLab.GetShowView(), mLP_TopCont);
            LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // Normal mode uses the standard top quote control plus the info bar, which starts at
            // height 0 until message 268488789 reports one; OEM or index mode uses the
            // "CMobilePzxxZs" variant without the info bar.
            if (!myApp.IsOemMode()&&myApp.GetQsCfgIntFrame("USEZSHQGGMODE", 0) == 0){
                mHqGg = new mobileHqGg(context);
                mHqGg.InitControl(mViewType + UIHQVIEW_HQGG,
                        nNativeViewPtr, mHandler, context, this);
                mHqGg.setId(UIHQVIEW_HQGG);
                mHqGg.setLayoutParams(LP);
                mTopLayout.addView(mHqGg);
                //挂载AH股信息条
                mAHInfoBar = new mobieAHInfoBar(context);
                mAHInfoBar.InitControl(mViewType + UIHQVIEW_AHINFOBAR, nNativeViewPtr, mHandler, context, this);
                LinearLayout.LayoutParams LP_AHInfoBar = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,0);
                mAHInfoBar.setId(UIHQVIEW_AHINFOBAR);
                mAHInfoBar.setLayoutParams(LP_AHInfoBar);
                mAHInfoBar.SetCopperStkInfo(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
                mAHBarInfoLayout.addView(mAHInfoBar);
            } else {
                mHqGg = new mobileHqGg(context,"CMobilePzxxZs");
                mHqGg.InitControl(mViewType + UIHQVIEW_HQGG,
                        nNativeViewPtr, mHandler, context, this);
                mHqGg.setId(UIHQVIEW_HQGG);
                mHqGg.setLayoutParams(LP);
                mTopLayout.addView(mHqGg);
            }

            // When the security is known, its code, name and set code go to the top control and
            // the host under message 268488757.
            tdxParam param = null;
            int nMsgId = 0;
            if (mTdxGgxx != null) {
                nMsgId = 268488757;
                param = new tdxParam();
                param.setTdxParam(0, 3, mTdxGgxx.mszZqdm + "");
                param.setTdxParam(1, 3, mTdxGgxx.mszZqmc + "");
                param.setTdxParam(2, 0, mTdxGgxx.mSetCode+"");
            }
            if (param != null) {
                if (mHqGg != null) {
                    mHqGg.OnCtrlNotify(nMsgId, param);
                }
                OnViewNotify(nMsgId, param);
            }
            // Done last so the replayed label choice finds every control and zone in place.
            AutoResetFxtLab();
        }
    }

    @Override
    public int SetTopbarText() {
        if (!mbShowTopView) {
            return ResetUITopBar();
        }
        return super.SetTopbarText();
    }

    //重设TopBar文本
    public int ResetUITopBar() {
        String szTitle = "";
        if (mTdxGgxx == null || mHqGg == null || mUITopBar == null) {
            return 0;
        }
        if (!mbShowTopView) {

            // 封装一个行情 数据
            szTitle = String.format("%s\r\ngpxx:%s %s %s", mTdxGgxx.mszZqmc, mTdxGgxx.mszXj, mTdxGgxx.mszQrsd, mTdxGgxx.mszZaf);

            mUITopBar.SetToolBarText(szTitle);
            // The top control is told to force auto refresh while its own display is off screen
            // and the top bar shows its prices, and to stop once it is visible again.
            mHqGg.SetForceAutoRefreshFlag(1);

            return 1;
        } else {

            szTitle = String.format("%s\r\n%s", mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm);
            mUITopBar.SetToolBarText(szTitle);

            mHqGg.SetForceAutoRefreshFlag(0);
            return 0;
        }

    }

    /**
     * 初始化品种标签配置
     */
    private void InitBreedLabelCfg() {
        InitL2StyleFlag();
        String strBreedType = "ABGG";
        if (mTdxGgxx != null) {
            strBreedType = myApp.GetTdxProcessHq().GetBreedTypeStr(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
        }
        if (strBreedType == null || strBreedType.isEmpty()) {
            strBreedType = "ABGG";
        }

        if (mbLevel2Flag) {
            mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(strBreedType + "_L2");
        }
        if (mBreedLabelCfg == null) {
            mBreedLabelCfg = mBreedLabelUtil.LoadBreedCfg(strBreedType);
        }

        if (mBreedLabelCfg==null){
            if (mTdxGgxx.mszZqdm.length()==6&&mTdxGgxx.mSetCode==-1){
                mBreedLabelCfg=mBreedLabelUtil.LoadBreedCfg("ABGG");
            }else{
                mBreedLabelCfg=mBreedLabelUtil.LoadBreedCfg("HKGG");
            }
        }
        if (mBreedLabelCfg!=null){
            // The zone count follows the loaded node count, so a config with four nodes gives zone
            // 0 plus three label zones.
            UIHQGG_RCNUM=mBreedLabelCfg.mListNode.size();
        }else{
            UIHQGG_RCNUM=1;
        }
    }

    /**
     * Trading toolbar visibility at start comes from the quote processor for the current security;
     * with no security it stays hidden.
     */
    public void InitCanJyFlag(){
        if (mTdxGgxx!=null){
            mbCanJyFlag = myApp.GetTdxProcessHq().GetHqggSupJyFlag(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
        }else{
            mbCanJyFlag =false;
        }
    }

    /**
     * Level 1 login enables level-2 style for any security the processor marks as supporting it;
     * login state 2 only does so when set code is 0.
     */
    public void InitL2StyleFlag(){
        boolean bSupL2=false;
        if (mTdxGgxx!=null){
            bSupL2=myApp.GetTdxProcessHq().GetHqggSupL2Flag(mTdxGgxx.mszZqmc, mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
        }
        if (mbLevel2Login==1&&bSupL2){
            mbLevel2Flag=true;
        }else if (mbLevel2Login==2&&bSupL2&&mTdxGgxx.mSetCode==0){
            mbLevel2Flag=true;
        }else{
            mbLevel2Flag=false;
        }
    }

    /**
     * 处理标签样式显示
     */
    private void onProcessLBClick(final int nZoneNo,final String szNodeName, final tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu,boolean bInitFlag){
        int nTypeId=theLbMenu.mTypeId;
        String szAction=theLbMenu.mstrAction;
        String szWebpage=theLbMenu.mstrWebPage;
        String szOemAction=theLbMenu.mstrOemAction;
        if (szNodeName.equals("FxNodes")){
            // Before switching charts, every existing analysis control gets the current security,
            // so a reused control shows the right one.
            if (mTdxGgxx!=null){
                if (mHqGg!=null){
                    tdxParam param = new tdxParam();
                    param.setTdxParam(0, 0, ""+mTdxGgxx.mSetCode);
                    param.setTdxParam(1, 3, mTdxGgxx.mszZqdm);
                    mHqGg.OnCtrlNotify(JAMSG_SETZXGSTAT, param);
                }
                if (mHqDrFstArea!=null){
                    mHqDrFstArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
                }
                if (mHqfxtArea!=null){
                    mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                }
                if (mHqfstArea!=null){
                    mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode,mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc);
                }
                if (mHistoryZst!=null){
                    mHistoryZst.SetHqCtrlStkInfoEx(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
                }
            }
            SetTdxHpClickHintFlag();
            CreateFxtUnit(szAction);
            // Exactly one content view is placed in zone 0 per click; an action matching none of
            // these four cases leaves the old content in place.
            if (szAction.contentEquals("LAB_ZST")) {
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqfstArea.GetAddView());
            }else if (mobileFxt.IsShowFxt(szAction)){
                mHqfxtArea.ResetZq(szAction);
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqfxtArea.GetAddView());

                //添加个股windows分析指引
                if (myApp.GetTdxProcessHq().IsNeedGgGuideFlag()){
                    myApp.GetUILayoutManage().addGuideImage("gg_guide1", 0, new UIPhoneLayoutManage.tdxGuideImageClickListener() {
                        @Override
                        public String onGuideImageClick(String szGuideImageName) {
                            if(szGuideImageName.equals("gg_guide1")){
                                return "gg_guide2";
                            }
                            return null;
                        }
                        @Override
                        public int ResetTopMargin(String szGuieImageName) {
                            return 0;
                        }
                    });
                    myApp.GetTdxProcessHq().SetGgGuideFlag(true);
                }
            } else if (szAction.contentEquals("LAB_XXPK")) {
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mhqXxpk);
            } else if (szAction.contentEquals("LAB_ZST_DR")) {
                mRcZoneArray[0].mRcCont.removeAllViews();
                mRcZoneArray[0].mRcCont.addView(mHqDrFstArea.GetAddView());
            }
            mRcZoneArray[0].mRcCont.requestLayout();
        }else{
            tdxLabTextView theLbView=mMapLBInfo.get(szNodeName);
            if (theLbView!=null){
                // The zone comes from the label view, not nZoneNo; values outside
                // 0..UIHQGG_RCNUM-2 are dropped because no zone or array slot exists for them.
                final int nNo =theLbView.GetZoneNo();
                if ((nNo<0)||(nNo>=UIHQGG_RCNUM - 1)){
                    return;
                }
                // A menu with an OEM action gets its content from mHqggZdyViewListener; nothing
                // changes when no listener is set or it returns null.
                if ((szOemAction!=null)&&(!szOemAction.isEmpty())) {
                    if (mHqggZdyViewListener != null) {
                        if (bInitFlag) {
                            // During initial setup the request waits 800 ms and is dropped if the
                            // native pointer is gone by then.
                            myApp.GetHandler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    if (nNativeViewPtr != 0) {
                                        tdxCallBackMsg theMsg = new tdxCallBackMsg("GETHQGGNODESVIEW");
                                        theMsg.SetParam(szOemAction);
                                        theMsg.SetParam(mTdxGgxx.mSetCode);
                                        theMsg.SetParam(mTdxGgxx.mszZqdm);
                                        theMsg.SetParam(mTdxGgxx.mszZqmc);
                                        View LastView=mMapZdyViews.get(szOemAction);
                                        View ZdyView = mHqggZdyViewListener.tdxGetHqggNodesView(LastView,theMsg.GetMsgObj());
                                        if (ZdyView!=null){
                                            mMapZdyViews.put(szOemAction, ZdyView);
                                            LinearLayout.LayoutParams LP_Zdyview = new LinearLayout.LayoutParams(
                                                     LinearLayout.LayoutParams.MATCH_PARENT,
                                                    LinearLayout.LayoutParams.WRAP_CONTENT);

                                            mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                                            // The minimum height keeps the zone from collapsing
                                            // while the supplied view measures itself.
                                            mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
                                            mRcZoneArray[nNo + 1].mRcCont.addView(ZdyView, LP_Zdyview);
                                            mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                                        }
                                    }
                                }
                            }, 800);
                        } else {
                            tdxCallBackMsg theMsg = new tdxCallBackMsg("GETHQGGNODESVIEW");
                            theMsg.SetParam(szOemAction);
                            theMsg.SetParam(mTdxGgxx.mSetCode);
                            theMsg.SetParam(mTdxGgxx.mszZqdm);
                            theMsg.SetParam(mTdxGgxx.mszZqmc);
                            View LastView=mMapZdyViews.get(szOemAction);
                            View ZdyView = mHqggZdyViewListener.tdxGetHqggNodesView(LastView,theMsg.GetMsgObj());
                            if (ZdyView!=null){
                                mMapZdyViews.put(szOemAction, ZdyView);
                                LinearLayout.LayoutParams LP_Zdyview = new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.MATCH_PARENT,
                                        LinearLayout.LayoutParams.WRAP_CONTENT);

                                mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                                mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
                                mRcZoneArray[nNo + 1].mRcCont.addView(ZdyView, LP_Zdyview);
                                mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                            }
                        }
                    }
                }else if ((szAction!=null)&&(szAction.contentEquals("LAB_CFG_ZFB")||szAction.contentEquals("LAB_CFG_DFB")||szAction.contentEquals("LAB_CFG_HSLB"))){
                    // The board list control for a zone is created and placed only once; later
                    // clicks just reload its data.
                    if (mGgBkzsSubCtr[nZoneNo]==null) {
                        mGgBkzsSubCtr[nZoneNo] = new mobileGgBkzsSub(mContext);
                        mGgBkzsSubCtr[nZoneNo].InitControl(nZoneNo,nNativeViewPtr, mHandler, mContext, this);
                        mGgBkzsSubCtr[nZoneNo].SetBkggFlag();
                        LinearLayout.LayoutParams LP_GgBkzsSubCtr = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                mGgBkzsSubCtr[nZoneNo].GetViewHeight());
                        mGgBkzsSubCtr[nZoneNo].setLayoutParams(LP_GgBkzsSubCtr);
                        mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                        mRcZoneArray[nNo + 1].mRcCont.addView(mGgBkzsSubCtr[nZoneNo]);
                        mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                    }
                    final String strFinalAction=szAction;
                    final int nFinalZoneNo=nZoneNo;
                    final int nReqNum=theLbMenu.mReqNum;
                    // Data is requested 100 ms later so the control is attached first.
                    // "LAB_CFG_DFB" uses sort type 2 and the others 1; "LAB_CFG_HSLB" uses column
                    // type 36 and the others 14, together with the menu's request count.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (nNativeViewPtr==0){
                                return;
                            }
                            final int nSortType;
                            final int nColType;
                            if (strFinalAction.contentEquals("LAB_CFG_DFB")){
                                nSortType=2;
                            }else{
                                nSortType=1;
                            }
                            if (strFinalAction.contentEquals("LAB_CFG_HSLB")){
                                nColType=36;
                            }else{
                                nColType=14;
                            }
                            mGgBkzsSubCtr[nFinalZoneNo].SetBkZsInfo(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode,mTdxGgxx.mszZqmc,nReqNum,nSortType, nColType, strFinalAction, nFinalZoneNo);
                        }
                    }, 100);
                }else if (szWebpage!=null){
                    CreateCwView(nZoneNo, true);
                    if(szWebpage.contains(".htm")){
                        mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_MINWEBVIEW_HEIGHT);
                        // Local pages resolve under the user path's webApp/app/mainhtml folder; a
                        // page naming a remote scheme is loaded from its own address, and one of
                        // the listed kinds gets typeid, code, setcode, shownum=5 and digest=1
                        // appended.
                        String szXwUrl= "file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/mainhtml/" + szWebpage;
                        if (szWebpage.contains("http://")||szWebpage.contains("https://")||
                                szWebpage.contains("MobInfo")||szWebpage.contains("phf10")||
                                szWebpage.contains("tdx-stock-note")) {
                            // The first added parameter starts with "?" unless the page already
                            // has a query, so "p.htm" with typeid 7 becomes
                            // "p.htm?typeid=7&code=..." and "p.htm?a=1" becomes
                            // "p.htm?a=1&typeid=7&code=...".
                            String sztypeid=(szWebpage.contains("?")?("&typeid="+nTypeId):("?typeid="+nTypeId));
                            String szcode="&code="+mTdxGgxx.mszZqdm;
                            String szsetcode="&setcode="+mTdxGgxx.mSetCode;
                            String szshownum="&shownum=5";
                            String szdigest="&digest=1";
                            String szData=sztypeid+szcode+szsetcode+szshownum+szdigest;

                            if(!szWebpage.startsWith("http")){
                                 szXwUrl+=szData;
                            }else{
                                szXwUrl=szWebpage+szData;
                            }
                        }
                        // The skin color is always added, with "?" or "&" depending on whether a
                        // query already exists.
                        if (!szXwUrl.contains("?")) {
                            szXwUrl += "?color=" + myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetGgWebColor();
                        } else {
                            szXwUrl += "&color=" + myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetGgWebColor();
                        }
                        mTdxWebView[nNo].clearCache(true);
                        mTdxWebView[nNo].loadUrl(szXwUrl);
                        mTdxWebView[nNo].setId(nNo);
                        // Only the first label zone builds its browser right away; other zones
                        // wait for TestCreateTdxWebView during scrolling.
                        if (nNo==0&&mTdxWebView[nNo].GetWebView()==null){
                            mTdxWebView[nNo].ForceCreateWebView();
                        }
                        mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                        mRcZoneArray[nNo + 1].mRcCont.addView(mTdxWebView[nNo].GetShowView());
                        // In F10 mode the web page fills the visible height: view height 1800
                        // minus label bar 50 minus bottom bars 90 gives 1660, or 1610 when a
                        // sub-top row is showing. bAutoChangeFlag then lets onTdxLayout adjust it
                        // as the view height changes.
                        if (mBreedLabelCfg.mbF10Mode){
                            mRcZoneArray[nNo + 1].mLP_Cont.height =myApp.GetUILayoutManage().GetCurViewHeight()-HQGG_TOPBAR_HEIGHT-GetScrollBottomMargin();
                            if (mRcZoneArray[nNo + 1].mRcSubTop.getVisibility()==View.VISIBLE){
                                mRcZoneArray[nNo + 1].mLP_Cont.height-=HQGG_TOPBAR_HEIGHT;
                            }
                            mRcZoneArray[nNo + 1].bAutoChangeFlag=true;
                            mTdxWebView[nNo].getLayoutParams().height=ViewGroup.LayoutParams.MATCH_PARENT;
                            mScrollayout.setRelativeView(mTdxWebView[nNo].GetWebView());
                        }else {
                            // That page gets a fixed 650 scaled units; other pages wrap their
                            // content height.
                            if (szWebpage.contains("stock_zjlx.html")) {
                                mTdxWebView[nNo].getLayoutParams().height = (int)(650*myApp.GetVRate());
                            }else {
                                mTdxWebView[nNo].SetWrapMode();
                                mTdxWebView[nNo].getLayoutParams().height= ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                        }
                        // Only user clicks are logged, with the URL shortened by removing the user
                        // data path prefix.
                        if (!bInitFlag) {
                            myApp.GetRootView().SetClientOperInfo("GGZXLAB", "GGZXLAB", "", tdxKEY.KEY_XWTJ_CMD, "", szXwUrl.replace(myApp.GetUserDataPath()+ "webApp/app/", ""));
                        }
                    }
                }else{
                    // Menus with neither OEM action, board action nor web page show the list
                    // control, which receives the menu's type id after it is placed.
                    CreateCwView(nZoneNo, false);
                    mRcZoneArray[nNo + 1].mRcCont.removeAllViews();
                    mRcZoneArray[nNo + 1].mRcCont.addView(mHqggZx[nNo]);
                    mRcZoneArray[nNo + 1].mRcCont.requestLayout();
                    mHqggZx[nNo].SetTypeId(nTypeId);
                }
                mRcZoneArray[nNo+1].mRcCont.requestLayout();
            }
        }
    }

    /**
     * Creates the zone 0 control for an action at most once and keeps it in its field for reuse.
     * When the control already exists the method returns early, so the hint flag and security push
     * below run only on creation; onProcessLBClick does both for existing controls.
     */
    private void CreateFxtUnit(String szAction){
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        baseContrlView theMobileCtrl=null;
        if (szAction.contentEquals("LAB_ZST")) {
            if (mHqfstArea!=null){
                return;
            }
            Bundle data=new Bundle();
            data.putInt("viewheight", GetFxAreaHeight());
            mHqfstArea = new UIHqGgFstAreaView(0, nNativeViewPtr, mHandler, mContext, this, data,mbLevel2Flag);
            mHqfstArea.SetOnNotifyListener(new UIHqGgFstAreaView.OnNotifyListener() {
                @Override
                public void OnNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
                    onNotify(nMsgID, param, nNativeViewPtr);
                }
            });
            if (myApp.IsOemMode()) {
                mHqfstArea.SetOnPriceListener(new UIHqGgFstAreaView.OnPriceListener() {
                    @Override
                    public void OnPriceClick(String szPrice,String szZQDIR) {
                        if (mOemListener != null&&mTdxGgxx!=null) {
                            JSONObject theJsonInfo = new JSONObject();
                            try {
                                theJsonInfo.put("ZQCODE", mTdxGgxx.mszZqdm);
                                theJsonInfo.put("ZQNAME", mTdxGgxx.mszZqmc);
                                theJsonInfo.put("ZQSETCODE", mTdxGgxx.mSetCode);
                                theJsonInfo.put("ZQPRICE", szPrice);
                                theJsonInfo.put("ZQDIR", szZQDIR);
                                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("GGWTJY");
                                theCallBackMsg.SetParam(theJsonInfo.toString());
                                mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                });
            }

            // For set code 71 the host is asked through "showggt5pk"; a reply that does not parse
            // counts as 0, and only a reply of 1 sends "1" to the control.
            if (mTdxGgxx!=null&&mTdxGgxx.mSetCode==71&&mOemListener!=null){
                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("showggt5pk");
                String strResult=mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                if (strResult!=null){
                    int nReuslt=0;
                    try{
                        nReuslt=Integer.parseInt(strResult);
                    }catch (Exception e){}
                    tdxParam param = new tdxParam();
                    if (nReuslt==1) {
                        param.setTdxParam(0, 0, "1");
                    } else {
                        param.setTdxParam(0, 0, "0");
                    }
                    mHqfstArea.OnCtrlNotify(268488770, param);
                    mHqfstArea.SetXxpkShowOnlyOneFlag(nReuslt);
                }
            }
            mHqfstArea.setId(UIHQVIEW_HQZST);
            mHqfstArea.GetAddView().setLayoutParams(LP);
            theMobileCtrl=mHqfstArea;
        } else if (szAction.contentEquals("LAB_XXPK")) {
            if (mhqXxpk!=null){
                return;
            }
            mhqXxpk = new mobileXxpk(mContext, true);
            mhqXxpk.InitControl(mViewType + UIHQVIEW_HQXXPK,
                    nNativeViewPtr, mHandler, mContext, this);
            mhqXxpk.setId(UIHQVIEW_HQXXPK);
            mhqXxpk.setLayoutParams(LP);
            theMobileCtrl=mhqXxpk;
        } else if (szAction.contentEquals("LAB_ZST_DR")){
            if (mHqDrFstArea!=null){
                return;
            }
            Bundle data=new Bundle();
            data.putInt("viewheight",GetFxAreaHeight());
            data.putInt("GgfxStyle",mLevel2HqggFxStyle);
            mHqDrFstArea = new UIHqGgDrFstAreaView(0, nNativeViewPtr, mHandler, mContext, this, data,mbLevel2Flag);
            mHqDrFstArea.setId(UIHQVIEW_DRZST);
            mHqDrFstArea.GetAddView().setLayoutParams(LP);
            theMobileCtrl = mHqDrFstArea;
        }else if (szAction.contains("LAB_FXT")){
            if (mHqfxtArea!=null){
                return;
            }
            Bundle data=new Bundle();
            data.putInt("viewheight",GetFxAreaHeight());
            data.putInt("GgfxStyle",mLevel2HqggFxStyle);
            mHqfxtArea = new UIHqGgFxtAreaView(0, nNativeViewPtr, mHandler, mContext, this, data,mbLevel2Flag);
            mHqfxtArea.setId(UIHQVIEW_HQFXT);
            mHqfxtArea.GetAddView().setLayoutParams(LP);
            theMobileCtrl = mHqfxtArea;
        }
        SetTdxHpClickHintFlag();
        // A newly created control gets the current security through the setter it supports, and
        // the history control is kept on the same security.
        if (theMobileCtrl!=null&&mTdxGgxx!=null){
            if ((mHqfstArea!=null)&&(theMobileCtrl==mHqfstArea)) {
                mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
            }
            else if ((mHqfxtArea!=null)&&(theMobileCtrl==mHqfxtArea)) {
                mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
            }
            else if ((mHqDrFstArea!=null)&&(theMobileCtrl==mHqDrFstArea)) {
                mHqDrFstArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
            }else if(theMobileCtrl!=null){
                theMobileCtrl.SetHqCtrlStkInfoEx(mTdxGgxx.mszZqdm,mTdxGgxx.mszZqmc,mTdxGgxx.mSetCode);
            }
            if (mHistoryZst!=null){
                mHistoryZst.SetHqCtrlStkInfoEx(mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc, mTdxGgxx.mSetCode);
            }
        }
    }

    /**
     * Lazily creates the web view or the list control for label zone nNo+1; a node without type-1
     * menus gets neither.
     */
    private void CreateCwView(int nNo, boolean bWebViewFlag){
        ArrayList<String> theListMenuName = mBreedLabelCfg.mListNode.get(nNo + 1).GetItemMenuNameList(1);
        if (theListMenuName==null||theListMenuName.size()<=0){
            return;
        }
        if (bWebViewFlag){
            if (mTdxWebView[nNo]==null){
                // Created with control id nNo+UIHQVIEW_CWLAB so JsTpAns can route script answers
                // back to this zone.
                mTdxWebView[nNo] = new tdxWebView(mHandler, mContext, this, nNativeViewPtr, nNo + UIHQVIEW_CWLAB, true);
                mTdxWebView[nNo].setId(nNo + UIHQVIEW_WEBID);
                mTdxWebView[nNo].SetCurGgxInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm);
                mTdxWebView[nNo].SetTdxWebViewListener(this);
                RelativeLayout.LayoutParams LP_webView = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                LP_webView.setMargins(0, 0, 0, 0);
                mTdxWebView[nNo].GetShowView().setLayoutParams(LP_webView);
            }
        }else if (mHqggZx[nNo]==null){
            mHqggZx[nNo] = new UMobileHqggZx(mContext);
            mHqggZx[nNo].InitControl(mViewType + UIHQVIEW_ZX, nNativeViewPtr, mHandler, mContext, this);
            mHqggZx[nNo].setId(UIHQVIEW_ZX);
            // The list control gets a fixed height of twelve text lines from HQGG_HQZX_HEIGHT and
            // is told the current security right away.
            mLP_Hqzx = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_HQZX_HEIGHT);
            mHqggZx[nNo].setLayoutParams(mLP_Hqzx);
            tdxParam param = null;
            int nMsgId = 0;
            if (mTdxGgxx != null) {
                nMsgId = 268488757;
                param = new tdxParam();
                param.setTdxParam(0, 3, mTdxGgxx.mszZqdm + "");
                param.setTdxParam(1, 3, mTdxGgxx.mszZqmc + "");
                param.setTdxParam(2, 0, mTdxGgxx.mSetCode+"");
            }
            if (param != null) {
                mHqggZx[nNo].OnCtrlNotify(nMsgId, param);
            }
        }
    }

    /**
     * Pushes the app's click hint setting to both chart areas as "1" or "0" under message
     * 268488779; areas not yet created are skipped.
     */
    public void SetTdxHpClickHintFlag(){
        int nMsgId=268488779;
        tdxParam param = new tdxParam();
        if (param!=null){
            if (myApp.GetTdxHpClickHintFlag()){
                param.setTdxParam(0, 0, "1");
            }else{
                param.setTdxParam(0, 0, "0");
            }
            if (mHqfxtArea!=null){
                mHqfxtArea.OnCtrlNotify(nMsgId, param);
            }
            if (mHqfstArea!=null){
                mHqfstArea.OnCtrlNotify(nMsgId, param);
            }
        }
    }

    /**
     * Space for the indicator dialog below the top area: screen 2000 minus top bar 100, top layout
     * 536 and info bar 0 gives 1364, less one label bar for the chart type.
     */
    private int GetZbDlgHeight(boolean bZst){
        int nHeight=myApp.GetHeight()-myApp.GetTopBarHeight()-mLP_TopLayout.height-mRcAhInfoHeight;
        if (bZst){
            nHeight-=HQGG_TOPBAR_HEIGHT;
        }
        return nHeight;
    }

    /**
     * Moves height between the top area and zone 0. With top 536, analysis 980 and delta 100, the
     * top becomes 436 and zone 0 1080. A delta that makes either height non-positive, or leaves
     * the top taller than half the screen, is ignored.
     */
    private void ResetRcHeight(int nDelHeight){
        int nTopHeight=HQGG_RCTOP_HEIGHT-nDelHeight;
        int nGgfxHeight=HQGG_RCGGFX_HEIGHT+nDelHeight-mRcAhInfoHeight;
        if (nTopHeight<=0||nGgfxHeight<=0||myApp.GetHeight()/2<nTopHeight){
            return;
        }
        mLP_TopLayout.height=nTopHeight;
        // In level-2 mode zone 0 is resized only in style 0 and only through an existing chart
        // area, which also gets the new chart height minus the label bar.
        if (mbLevel2Flag) {
            if (mHqfstArea != null && mLevel2HqggFxStyle == 0) {
                mRcTopDelHeight = nDelHeight;
                mRcZoneArray[0].mLayout.getLayoutParams().height = nGgfxHeight;
                mHqfstArea.SetHeight(false, nGgfxHeight - HQGG_TOPBAR_HEIGHT);
                mHqfstArea.SetShowStyle(mLevel2HqggFxStyle);
            }
            if (mHqfxtArea != null&&mLevel2HqggFxStyle == 0) {
                mRcTopDelHeight = nDelHeight;
                mRcZoneArray[0].mLayout.getLayoutParams().height = nGgfxHeight;
                mHqfxtArea.SetHeight(false, nGgfxHeight - HQGG_TOPBAR_HEIGHT);
                mHqfxtArea.SetShowStyle(mLevel2HqggFxStyle);
            }

            if (mHqDrFstArea != null && mLevel2HqggFxStyle == 0) {
                mRcTopDelHeight = nDelHeight;
                mRcZoneArray[0].mLayout.getLayoutParams().height = nGgfxHeight;
                mHqDrFstArea.SetHeight(false, nGgfxHeight - HQGG_TOPBAR_HEIGHT);
                mHqDrFstArea.SetShowStyle(mLevel2HqggFxStyle);
            }
        }else{
            mRcTopDelHeight=nDelHeight;
            mRcZoneArray[0].mLayout.getLayoutParams().height=nGgfxHeight;
        }
        mTopLayout.requestLayout();
    }

    /**
     * "SHOW" above 0 opens the history bar over the rest of the screen: 2000 minus (100 + 536 + 0
     * + 50 + offset 20) gives 1294; otherwise it closes. The stock is reset only when opening from
     * a closed state.
     */
    public void ProcessHisZst(JSONObject theJsonParam){
        if (theJsonParam!=null){
            int nShowFlag=theJsonParam.optInt("SHOW", 0);
            int nOffset=theJsonParam.optInt("OFFSET", 0);
            int nHeight=myApp.GetTopBarHeight()+mLP_TopLayout.height+mRcAhInfoHeight+HQGG_TOPBAR_HEIGHT+nOffset;
            if (nShowFlag>0){
                if ((mHistoryZst!=null)&&(mLP_HisZstBar.height==0)){
                    mHistoryZst.ResetCurStk();
                }
                mLP_HisZstBar.height=myApp.GetHeight()-nHeight;
            }else{
                mLP_HisZstBar.height=0;
            }
            // Scrolling back to the top keeps the history bar's position in step with the top area
            // it is measured from.
            mScrollayout.smoothScrollTo(0, 0);
            mShowLayout.requestLayout();
        }
    }

    /**
     * Level-2 only. Style 1 hides the top area and info bar and gives zone 0 both heights
     * combined; style 0 restores them with the stored delta, then each chart area gets the new
     * height from GetFxAreaHeight.
     */
    private void ProcessFxStyle(int nStyle){
        int i;
        if (mbLevel2Flag) {
            if (mTopLayout!=null&&mRcZoneArray[0]!=null){
                if (nStyle==1) {
                    mbShowTopView=false;
                    mLevel2HqggFxStyle=1;
                    i = HQGG_RCGGFX_HEIGHT+HQGG_RCTOP_HEIGHT;
                    mTopLayout.setVisibility(View.GONE);
                    mAHBarInfoLayout.setVisibility(View.GONE);
                    mRcZoneArray[0].mLayout.getLayoutParams().height=i;
                    mScrollayout.smoothScrollTo(0,0);
                }else {
                    mbShowTopView=true;
                    mLevel2HqggFxStyle=0;
                    i = HQGG_RCGGFX_HEIGHT+mRcTopDelHeight-mRcAhInfoHeight;
                    mTopLayout.setVisibility(View.VISIBLE);
                    mAHBarInfoLayout.setVisibility(View.VISIBLE);
                    mRcZoneArray[0].mLayout.getLayoutParams().height=i;
                    mScrollayout.smoothScrollTo(0, 0);
                }
            }
            ResetUITopBar();
            if (mHqfstArea!=null){
                mHqfstArea.SetHeight(false,GetFxAreaHeight());
                mHqfstArea.SetShowStyle(mLevel2HqggFxStyle);
            }
            if (mHqfxtArea!=null){
                mHqfxtArea.SetHeight(false,GetFxAreaHeight());
                mHqfxtArea.SetShowStyle(mLevel2HqggFxStyle);
            }
            if (mHqDrFstArea!=null){
                mHqDrFstArea.SetHeight(false,GetFxAreaHeight());
                mHqDrFstArea.SetShowStyle(mLevel2HqggFxStyle);
            }
            if (mlayout!=null){
                mlayout.requestLayout();
            }
        }
    }

    /**
     * Chart height inside zone 0 without its label bar. Style 1 with 1295 and 444 and a 42 label
     * bar gives 1697; style 0 with delta 0 and info bar 0 gives 1253.
     */
    private int GetFxAreaHeight(){
        int i;
        if (mLevel2HqggFxStyle==1){
            i=HQGG_RCGGFX_HEIGHT+HQGG_RCTOP_HEIGHT;
            return i-HQGG_TOPBAR_HEIGHT;
        }else{
            i=HQGG_RCGGFX_HEIGHT+mRcTopDelHeight-mRcAhInfoHeight;
            return i -HQGG_TOPBAR_HEIGHT;
        }
    }

    /**
     * Reveals the trading toolbar once the quote flags allow it: bit 0x4 with mCanHgtJyFlag, bit
     * 0x8 with mCanSgtJyFlag, or set code 71 with mCanGgtJyFlag. Flag 12 with the first switch on
     * is enough. A toolbar that is already shown returns at once.
     */
    private void ProcessHqggFlag(int nFlag){
        if (mLP_JyToolbar.height>0){
            return;
        }
        boolean bResetHeight=false;
        if ((nFlag&0x4)>0&&mCanHgtJyFlag>0){
            bResetHeight=true;
        }
        if ((nFlag&0x8)>0&&mCanSgtJyFlag>0){
            bResetHeight=true;
        }
        if (mTdxGgxx.mSetCode==71&&mCanGgtJyFlag>0){
            bResetHeight=true;
        }
        if (bResetHeight){
            mbCanJyFlag=true;
            // mbCanJyFlag must be set before the margin is recomputed so the toolbar height is
            // included.
            mLP_Scroll.bottomMargin= GetScrollBottomMargin();
            if (mLP_JyToolbar!=null){
                mLP_JyToolbar.height=HQGG_TOOLBAR_HEIGHT;
            }
            if (mToolBarEx!=null){
                mToolBarEx.NotifyAdapterDataSetChanged();
            }
            if (mShowLayout!=null){
                mShowLayout.requestLayout();
            }
        }
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID) {
            case JAMSG_SETZXGSTAT:
                // The favourite state message is only passed on when it has two parameters and the
                // first is of type 0.
                if (!((param.getParamNum() == 2) && (param.getParamTypeByNo(0) == 0))) {
                    return 0;
                }
                break;
            // Update notices apply only to this security; an unreadable set code stays -10 and so
            // fails the match. The operation string picks which part of the chart area reloads.
            case 268464173: {
                String szSetCode = param.getParamByNo(0);
                String szCode = param.getParamByNo(1);
                String szOperType = param.getParamByNo(2);
                if (szSetCode != null && szCode != null && szOperType != null) {
                    int nSetCode = -10;
                    try {
                        nSetCode = Integer.parseInt(szSetCode);
                    } catch (Exception e) {}
                    if (nSetCode == mTdxGgxx.mSetCode && szCode.equals(mTdxGgxx.mszZqdm)) {
                        if (szOperType.equals("CombHQUpdate")) {
                            mHqGg.OnCtrlNotify(268464173, null);
                            if (mHqfstArea != null) {
                                mHqfstArea.ResetRefreshTimer();
                            }
                        } else if (szOperType.equals("ZSTUpdate")) {
                            if (mHqfstArea != null) {
                                mHqfstArea.GetZSTUpdate();
                            }
                        } else if (szOperType.equals("HQINFOUpdate")) {
                            if (mHqfstArea != null) {
                                mHqfstArea.GetXxpkUpdate();
                            }
                        } else if (szOperType.equals("TickUpdate")) {
                            if (mHqfstArea != null) {
                                mHqfstArea.GetTickUpdate();
                            }
                        } else if (szOperType.equals("QueueUpdate") && mHqfstArea != null) {
                            mHqfstArea.GetBSUpdate();
                        }
                    }
                }
            }
            break;
            case 268464174:
                if (mHqGg != null) {
                    mHqGg.RefreshCtrl();
                }
                if (mHqfstArea != null) {
                    mHqfstArea.RefreshCtrl();
                }
                if (mhqXxpk != null) {
                    mhqXxpk.RefreshCtrl();
                }
                if (mHqfxtArea != null) {
                    mHqfxtArea.RefreshCtrl();
                }
                break;
 			// A two-integer selection is repackaged into a Bundle and posted to the host handler.
 			case 268472322: {
                if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 && param.getParamTypeByNo(1) == 0) {
                    int parentNo = Integer.parseInt(param.getParamByNo(0));
                    int nSelNo = Integer.parseInt(param.getParamByNo(1));
                    Message msg = new Message();
                    msg.what = 1342177281;
                    msg.arg1 = 788856832;
                    msg.arg2 = 2;
                    Bundle aData = new Bundle();
                    aData.putInt("parantPtr", parentNo);
                    aData.putInt("selno", nSelNo);
                    msg.setData(aData);
                    mHandler.sendMessage(msg);
                }
            }
            break;

            // A board list control reports its content height; the control and zone are resized
            // and the control re-added so the new height takes effect.
            case 268488763:
            {
                int nZone = Integer.parseInt(param.getParamByNo(0));
                int nHeight = Integer.parseInt(param.getParamByNo(1));

                mGgBkzsSubCtr[nZone].SetViewHeight(nHeight);
                mGgBkzsSubCtr[nZone].getLayoutParams().height = nHeight;
                mRcZoneArray[nZone + 1].mRcCont.removeAllViews();
                mRcZoneArray[nZone + 1].mRcCont.addView(mGgBkzsSubCtr[nZone]);
             }
            break;

            case 268488766:
                ShowCrossDate(param);
                break;
            case 268488767:
                ColosShowCrossDate();
                break;

            // After moving height between areas, an open history bar needs its data reset, done
            // 100 ms later once layout has settled.
            case 268488771: {
                int nHeight = Integer.parseInt(param.getParamByNo(0));
                ResetRcHeight(nHeight);
                if (mHqfxtArea != null && mLP_HisZstBar.height > 0) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mHqfxtArea.ResetHisZstInfo();
                        }
                    }, 100);
                }
            }
            break;

            // A click on the industry field opens its board. Hong Kong and US domains use target 1
            // and board set code 70, others use 0 and 1. OEM hosts get "BKZSSUB"; otherwise the
            // click listener or, without one, a main view with the JSON board info.
            case 268488772: {
                int nBelonghy = Integer.parseInt(param.getParamByNo(0));
                int nSetcode = Integer.parseInt(param.getParamByNo(1));
                tdxBreedconstUtil nTdxBreedconst = new tdxBreedconstUtil();
                String strBkCode = "";
                strBkCode = nTdxBreedconst.GetBkCodeByID(nBelonghy, nSetcode);
                int nTarget=0;
                int nBkSetcode=1;
                if(tdxStaticFuns.IsHKStockDomain(nSetcode)||tdxStaticFuns.IsMgStockDomain(nSetcode)){
                    nTarget=1;
                    nBkSetcode=70;
                }
                if (strBkCode != null && strBkCode.length() > 0)   //是显示板块，点击直接显示所属板块走势
                {
                    String strName = nTdxBreedconst.GetHyByID(nBelonghy, nSetcode);
                    if (myApp.IsOemMode() && mOemListener != null) {
                        tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("BKZSSUB");
                        theCallBackMsg.SetParam(strName);
                        theCallBackMsg.SetParam(strBkCode);
                        mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                    } else {
                        if (mClickBkggInfoListener == null) {
                            JSONObject theJson = new JSONObject();
                            try {
                                theJson.put("ZQCODE", strBkCode);
                                theJson.put("ZQNAME", strName);
                                theJson.put("ZQSETCODE", nBkSetcode);
                                theJson.put("TARGET",nTarget);
                                Bundle theData = new Bundle();
                                theData.putString("ggbkparam", theJson.toString());
                                myApp.OpenMainView(790888448, 2, theData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            mClickBkggInfoListener.onClickBkggStkInfo(nBkSetcode, strBkCode, strName);
                        }
                    }
                }
            }
            break;

            // Quote data arrives as a JSON array of set code, code, name, price, two change fields
            // and flags; arriving data also ends any pull-to-refresh spinner.
            case 268488773: {
                if (mPullToRefreshScrollView != null) {
                    mPullToRefreshScrollView.onRefreshComplete();
                }
                String szJsonParam=param.getParamByNo(1);
                try{
                    JSONArray theJsonInfo = new JSONArray(szJsonParam);
                    int nSetCode=theJsonInfo.optInt(0);
                    String szCode=theJsonInfo.optString(1);
                    String szName=theJsonInfo.optString(2);
                    String szZjcj=theJsonInfo.optString(3);
                    String szZaf=theJsonInfo.optString(4);
                    String szQrsd=theJsonInfo.optString(5);
                    int nFlag=theJsonInfo.optInt(6,0);
                    ProcessHqggFlag(nFlag);
                    if (!myApp.IsXGMode()){
                        if (szCode.equals(mCurTdxGgxx.mszZqdm)){
                            mTdxGgxx.mszZqmc=szName;
                            mszName = szName;
                        }
                        // A set code of 71 or 31 that differs from a known (non-negative) one
                        // replaces it, moving a favourite entry to the new set code and reloading
                        // both chart areas.
                        if ((nSetCode==71||nSetCode==31)&&mTdxGgxx.mSetCode!=nSetCode&&mTdxGgxx.mSetCode>=0){
                            if (myApp.GetTdxProcessHq().IsInCurrentZxg(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode)){
                                myApp.GetTdxProcessHq().DelFromCurrentZxgGroup(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                                myApp.GetTdxProcessHq().AddToCurrentZxgGroup(mTdxGgxx.mszZqdm, nSetCode);
                            }
                            mTdxGgxx.mSetCode=nSetCode;
                            if (mHqfstArea!=null){
                                mHqfstArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                                mHqfstArea.onHqRefresh();
                            }
                            if (mHqfxtArea!=null){
                                mHqfxtArea.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                                mHqfxtArea.onHqRefresh();
                            }
                        }
                    }
                    if (szCode.equals(mCurTdxGgxx.mszZqdm)) {
                        mTdxGgxx.mszZqmc = szName;
                        // A security opened with unknown set code (negative) adopts the one from
                        // the quote, then resets every zone label, notifies the host, reloads web
                        // zones and resends host-supplied views with the new info.
                        if (mCurTdxGgxx.mSetCode < 0) {
                            mCurTdxGgxx.mSetCode = nSetCode;
                            mTdxGgxx.mSetCode = nSetCode;
                            if (mUITopBar != null && mTdxGgxx != null) {
                                mUITopBar.SetCurCode(mTdxGgxx.mszZqdm, mTdxGgxx.mSetCode);
                            }

                            for (int i = 0; i < UIHQGG_RCNUM - 1; i++) {
                                mCwLab[i].initStat();
                            }
                            tdxParam setCodeParam= new tdxParam();
                            setCodeParam.setTdxParam(0,0,""+mTdxGgxx.mSetCode);
                            OnViewNotify(JAMSG_RESETSETCODE,setCodeParam);
                            for (int i = 0; i < UIHQGG_RCNUM - 1; i++) {
                                if (mTdxWebView[i] != null) {
                                    mTdxWebView[i].Refresh();
                                }
                            }
                            if (mHqggZdyViewListener!=null){
                                Iterator<String> iter = mMapZdyViews.keySet().iterator();
                                while (iter.hasNext()) {
                                    String szOemAction=iter.next();
                                    View theZdyView=mMapZdyViews.get(szOemAction);
                                    tdxCallBackMsg theMsg = new tdxCallBackMsg("RESETHQGGNODESVIEWINFO");
                                    theMsg.SetParam(szOemAction);
                                    theMsg.SetParam(mTdxGgxx.mSetCode);
                                    theMsg.SetParam(mTdxGgxx.mszZqdm);
                                    theMsg.SetParam(mTdxGgxx.mszZqmc);
                                    mHqggZdyViewListener.tdxGetHqggNodesView(theZdyView, theMsg.GetMsgObj());
                                }
                            }
                        }
                        // Price fields are stored before the top bar or host is updated, since
                        // ResetUITopBar formats them.
                        mTdxGgxx.mszXj = szZjcj;
                        mTdxGgxx.mszZaf = szZaf;
                        mTdxGgxx.mszQrsd = szQrsd;

                        if (myApp.IsOemMode()) {
                            tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("ggviewhq");
                            theCallBackMsg.SetParam(nSetCode);
                            theCallBackMsg.SetParam(szCode);
                            theCallBackMsg.SetParam(szName);
                            theCallBackMsg.SetParam(szZjcj);
                            theCallBackMsg.SetParam(szZaf);
                            theCallBackMsg.SetParam(szQrsd);
                            if (mOemListener != null) {
                                mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                            }
                        } else {
                            ResetUITopBar();
                        }
                        if(mAHInfoBar!=null){
                            mAHInfoBar.SetCopperStkInfo(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
                            mAHInfoBar.SetCopperStkData(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode,mTdxGgxx.mszXj,mTdxGgxx.mszXj);
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            break;

            // Index-mode top area: flag 1 adds the extra height to the fixed base, any other flag
            // restores the base.
            case 268488778: {
                int nFlag = Integer.parseInt(param.getParamByNo(0));
                int nExtHeight = Integer.parseInt(param.getParamByNo(1));
                if (nFlag == 1) {
                    mLP_TopLayout.height = HQGG_ZSRCTOP_HEIGHT + nExtHeight;
                } else {
                    mLP_TopLayout.height = HQGG_ZSRCTOP_HEIGHT;
                }
                mlayout.requestLayout();
            }
            break;

            case 268488784: {
                if (mTdxGgxx == null) {
                    return 0;
                }
                HqggGlDialog webDialog = new HqggGlDialog(mContext);
                webDialog.SetZqInfo(mTdxGgxx.mSetCode, mTdxGgxx.mszZqdm, mTdxGgxx.mszZqmc);
                webDialog.SetOnOpenModuleListener(new HqggGlDialog.OnOpenModuleListener() {
                    @Override
                    public void OnOpenModule(int nsetcode, String strCode, String strName) {
                        if (mClickBkggInfoListener != null) {
                            mClickBkggInfoListener.onClickBkggStkInfo(nsetcode, strCode, strName);
                        }
                    }
                });
                webDialog.showDialog();
                myApp.GetRootView().SetClientOperInfo("GGGLBK", "GGGLBK", "", tdxKEY.KEY_XWTJ_CMD, "", "");
            }
            break;

            case 268488785:
                SetScrollFlag(param);
                break;
            case 268488788:
                SetPzxxDate(param);
                break;
            // New info bar height is applied, then ResetRcHeight rereads it with the stored delta
            // to shrink zone 0 to match.
            case 268488789:
                if (mAHInfoBar != null) {
                    mRcAhInfoHeight = Integer.parseInt(param.getParamByNo(0));
                    mAHInfoBar.getLayoutParams().height = mRcAhInfoHeight;
                    ResetRcHeight(mRcTopDelHeight);
                }
                break;

            case 268488790: {
                int nsetcode = Integer.parseInt(param.getParamByNo(0));
                String strCode = param.getParamByNo(1);
                String strName = param.getParamByNo(2);
                if (mClickBkggInfoListener != null) {
                    mClickBkggInfoListener.onClickBkggStkInfo(nsetcode, strCode, strName);
                }
            }
            break;
            case 268492815: {
                int nSetCode = Integer.parseInt(param.getParamByNo(0));
                String strCode = param.getParamByNo(1);
                String strName = param.getParamByNo(2);
                if (mClickBkggInfoListener != null) {
                    mClickBkggInfoListener.onClickBkggStkInfo(nSetCode, strCode, strName);
                }
            }
            break;

            // PARAM0 is itself a JSON string and is parsed again per message type; a malformed
            // payload is logged and ignored.
            case 268496899: {
                String szJsonParam = param.getParamByNo(1);
                try {
                    JSONObject theJsonObj = new JSONObject(szJsonParam);
                    String szMsgType = theJsonObj.getString("MSGTYPE");
                    if (szMsgType.equals("GGWTJY")) {
                        String theParam = theJsonObj.optString("PARAM0");
                        JSONObject theJsonParam = new JSONObject(theParam);
                        String szPrice = theJsonParam.optString("ZQPRICE");
                        if (mToolBarEx != null) {
                            mToolBarEx.SetJyWtPrice(szPrice);
                        }
                    } else if (szMsgType.equals("FXTSETZB")) {
                        SetGgfxZb(theJsonObj);
                    } else if (szMsgType.equals("ZSTSETZB")) {
                        SetGgfxZb(theJsonObj);
                    } else if (szMsgType.equals("HIDEXXPK")) {
                        String theParam = theJsonObj.optString("PARAM0");
                        JSONObject theJsonParam = new JSONObject(theParam);
                        boolean bHide = theJsonParam.optInt("HIDE", 0) != 0;
                        if (mHqfstArea != null) {
                            mHqfstArea.HideRightView(bHide);
                        }
                    } else if (szMsgType.equals("L2GGFXSTYLE")) {
                        String theParam = theJsonObj.optString("PARAM0");
                        JSONObject theJsonParam = new JSONObject(theParam);
                        int nStyle = theJsonParam.optInt("STYLE", 0);
                        ProcessFxStyle(nStyle);
                    } else if (szMsgType.equals("HISZST")) {
                        String theParam = theJsonObj.optString("PARAM0");
                        JSONObject theJsonParam = new JSONObject(theParam);
                        ProcessHisZst(theJsonParam);
                    } else if (szMsgType.equals("SWITCHHISZST")) {
                        String theParam = theJsonObj.optString("PARAM0");
                        JSONObject theJsonParam = new JSONObject(theParam);
                        int nGoTo = theJsonParam.optInt("GOTO", 0);
                        if (mHqfxtArea != null) {
                            mHqfxtArea.MoveCross(nGoTo);
                        }
                    } else if (szMsgType.equals("REFRESHHISZST")) {
                        String theParam = theJsonObj.optString("PARAM0");
                        JSONObject theJsonParam = new JSONObject(theParam);
                        theJsonParam.optInt("DONOW", 0);
                        int nTime = 0;
                        // The refresh is posted with zero delay and runs only while the history
                        // bar is open.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mHistoryZst != null && mLP_HisZstBar.height > 0) {
                                    mHistoryZst.CtrlRefresh();
                                }
                            }
                        }, nTime);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;

            // Toolbar buttons: 1 forwards the favourite state, 3 shows a placeholder notice, and
            // 4, 5 and 6 open buy, sell and cancel orders, either through the host view or as OEM
            // callbacks.
            case 1342177363: {
                if (!((param.getParamNum() == 2) && (param.getParamTypeByNo(0) == 0))) {
                    return 0;
                }
                int nId = Integer.parseInt(param.getParamByNo(0));
                int nOpStat;
                switch (nId) {
                    case 1: {
                        nOpStat = Integer.parseInt(param.getParamByNo(1));
                        tdxParam aParam = new tdxParam();
                        aParam.setTdxParam(0, 0, "" + nOpStat);
                        OnViewNotify(JAMSG_OPZXG, aParam);
                    }
                    break;
                    case 3:
                        OpenDialog(0, "提示", "尚未添加功能", null, "取消");
                        break;
                    case 4:{
                        if (!myApp.IsOemMode()) {
                            OnViewNotify(JAMSG_MRWT, null);
                        } else {
                            if (mOemListener != null) {
                                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("MRWT");
                                theCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
                                theCallBackMsg.SetParam(mTdxGgxx.mSetCode);
                                mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                            }
                        }
                    }
                    break;
                    case 5:{
                        if (!myApp.IsOemMode()) {
                            OnViewNotify(JAMSG_MCWT, null);
                        } else {
                            if (mOemListener != null) {
                                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("MCWT");
                                theCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
                                theCallBackMsg.SetParam(mTdxGgxx.mSetCode);
                                mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                            }
                        }
                        break;
                    }

                    case 6:{
                        if (!myApp.IsOemMode()) {
                            OnViewNotify(JAMSG_WTCD, null);
                        } else {
                            if (mOemListener != null) {
                                tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("CDWT");
                                mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
            break;

            // Positive values give the quote list 80% of the analysis zone, 784 for a 980 zone;
            // zero or less collapses it.
            case 1342177397: {
                if (Integer.parseInt(param.getParamByNo(0)) > 0) {
                    mhqXxpk.getLayoutParams().height = (int)(HQGG_RCGGFX_HEIGHT * 0.8);
                } else {
                    mhqXxpk.getLayoutParams().height = 0;
                }
                mlayout.requestLayout();
            }
            break;

            // Scrolls so the charts fill the screen (by the top area height in level-2 style 0,
            // else 60 or 200 units) and routes chart price taps into the toolbar's order price.
            case 1342177437: {
                if (mbLevel2Flag && mLevel2HqggFxStyle == 0) {
                    mScrollayout.smoothScrollTo(0, HQGG_RCTOP_HEIGHT);
                } else if (mHqggFxMode == 3) {
                    mScrollayout.smoothScrollTo(0, myApp.GetValueByVRate(60));
                } else {
                    mScrollayout.smoothScrollTo(0, myApp.GetValueByVRate(200));
                }
                if (mHqfstArea == null) {
                    return -1;
                }
                mHqfstArea.SetOnPriceListener(new UIHqGgFstAreaView.OnPriceListener() {
                    @Override
                    public void OnPriceClick(String szPrice, String szZQDIR) {
                        if (mToolBarEx != null) {
                            mToolBarEx.SetJyWtPrice(szPrice);
                        }
                    }
                });
            }
            break;

            // Removes the price routing set by the previous message; without a chart area it
            // returns -1 and skips the base class.
            case 1342177439: {
                if (mHqfstArea == null) {
                    return -1;
                }
                mHqfstArea.SetOnPriceListener(null);
            }
            break;

            // When JYLOGINMODE is set the order actions are applied after 1000 ms and only if the
            // view is still active; otherwise at once.
            case 1342177442:{
                int nLoginFlag=myApp.GetQsCfgIntFrame("JYLOGINMODE",0);
                String szWtType=param.getParamByNo(1);
                if (nLoginFlag>0){
                    if (mToolBarEx!=null){
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mViewActivityFlag){
                                    mToolBarEx.SetWtActions(szWtType);
                                }
                            }
                        }, 1000);
                    }
                }else {
                    if (mToolBarEx != null) {
                        mToolBarEx.SetWtActions(szWtType);
                    }
                }
            }
            break;
            default:
                break;
        }
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    /**
     * Opens the indicator picker from the message's PARAM0 values and routes its picks,
     * recalculations and close events to the FXT, DRZST or FST area by type; any parsing failure
     * means no dialog.
     */
    public void SetGgfxZb(JSONObject theJsonObj){
        if (theJsonObj==null){
            return;
        }
        try{
            String theParam=theJsonObj.optString("PARAM0");
            JSONObject theJsonParam=new JSONObject(theParam);
            int nZbAssit=theJsonParam.optInt("ASSIT", 2);
            String szType=theJsonParam.optString("TYPE", "");
            String szAc0=theJsonParam.optString("AC0", "");
            String szAc1=theJsonParam.optString("AC1", "");
            String szAc2=theJsonParam.optString("AC2", "");
            JSONObject jsObjAc=new JSONObject();
            jsObjAc.put("0", szAc0);
            jsObjAc.put("1", szAc1);
            jsObjAc.put("2", szAc2);
            V2SetFxtZbDialog setFxtZbDialog=new V2SetFxtZbDialog(mContext);
            setFxtZbDialog.SetZbAssit(szType, nZbAssit, jsObjAc);
            setFxtZbDialog.SetVerticalHeight(GetZbDlgHeight(false));
            setFxtZbDialog.ShowDialog();
            setFxtZbDialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() {
                @Override
                public void OnXzZbClick(String szType, int nZbAssit, String szAcCode) {
                    if (szType==null){
                        return;
                    }
                    if (szType.contentEquals("FXT")){
                        if (mHqfxtArea!=null){
                            mHqfxtArea.ResetZb(nZbAssit, szAcCode);
                        }
                    }else if (szType.contentEquals("DRZST")){
                        if (mHqDrFstArea!=null){
                            mHqDrFstArea.SetZbAcCode(nZbAssit, szAcCode);
                        }
                    }else if (szType.contentEquals("FST")&&mHqfstArea!=null){
                        mHqfstArea.XzZbClick(nZbAssit, szAcCode);
                    }
                }
            });
            setFxtZbDialog.SetOnRefreshZbListener(new V2SetFxtZbDialog.OnRefreshZbListener() {
                @Override
                public void OnRefreshZb(String szType, int nAssit) {
                    if (szType==null){
                        return;
                    }
                    if (szType.contentEquals("FXT")){
                        if (mHqfxtArea!=null){
                            mHqfxtArea.ReCalcZb(nAssit);
                        }
                    }else if (szType.contentEquals("DRZST")){
                        if (mHqDrFstArea!=null){
                            mHqDrFstArea.ReCalcZb(nAssit);
                        }
                    }else if (szType.contentEquals("FST")&&mHqfstArea!=null){
                        mHqfstArea.ReCalcZb(nAssit);
                    }
                }
            });
            setFxtZbDialog.SetOnDialogCloseListener(new V2SetFxtZbDialog.OnDialogCloseListener() {
                @Override
                public void OnDialogClose(String szType) {
                    if (szType==null){
                        return;
                    }
                    if (szType.contentEquals("FXT")){
                        if (mHqfxtArea!=null){
                            mHqfxtArea.SetCheckZb();
                        }
                    }else if (szType.contentEquals("DRZST")){
                        if (mHqDrFstArea!=null){
                            mHqDrFstArea.SetCheckZb();
                        }
                    }else if (szType.contentEquals("FST")&&mHqfstArea!=null){
                        mHqfstArea.SetCheckZb();
                    }
                }
            });
        }catch (Exception e){}
    }

    /**
     * Delays of 1 to 1439 minutes show a delay notice with the source statement in parentheses;
     * other values show the statement alone, or hide the notice when the statement is empty.
     */
    public void HqyDelaySm(int nDelayMin){
        if (mHkYsTextView!=null){
            String szDes="";
            if (mszHqySm!=null&&mszHqySm.length()>0){
                if (nDelayMin>0&&nDelayMin<1440){
                    szDes="("+mszHqySm+")";
                }else{
                    szDes=mszHqySm;
                }
            }
            if (nDelayMin>0&&nDelayMin<1440){
                LinearLayout.LayoutParams LP_YsLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetHRate()*28));
                mHkYsTextView.setText(myApp.ConvertJT2FT("行情数据延时"+nDelayMin+"分钟 "+szDes));
                mHkYsTextView.setLayoutParams(LP_YsLayout);
                mHkYsTextView.setVisibility(View.VISIBLE);
            }else{
                LinearLayout.LayoutParams LP_YsLayout = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,(int)(myApp.GetHRate()*28));
                mHkYsTextView.setLayoutParams(LP_YsLayout);
                if (szDes.length()>0){
                    mHkYsTextView.setText(myApp.ConvertJT2FT(szDes));
                    mHkYsTextView.setVisibility(View.VISIBLE);
                }else{
                    LP_YsLayout.height=0;
                    mHkYsTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * "STOP" freezes scrolling and pull-to-refresh and tells the listener; any other value
     * re-enables pulling from the top.
     */
    public void SetScrollFlag(tdxParam param) {
        if (param.getParamByNo(0).contentEquals("STOP")) {

            if (mOnViewScrollFlagListener != null) {
                mOnViewScrollFlagListener.OnSetViewScrollFlag(false);
            }
            if (mScrollayout != null) {
                mScrollayout.setScanScroll(false);
            }
            if (mPullToRefreshScrollView != null) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
            }
        } else {
            if (mOnViewScrollFlagListener != null) {
                mOnViewScrollFlagListener.OnSetViewScrollFlag(true);
            }
            if (mScrollayout != null) {
                mScrollayout.setScanScroll(true);
            }
            if (mPullToRefreshScrollView != null) {
                mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    /**
     * Replaces the security with a fresh record; it takes effect for controls created after the
     * call.
     */
    public void SetGgInfo(int nSetcode, String strCode, String strName) {
        mTdxGgxx = new tdxGgxxUtil();
        mTdxGgxx.mSetCode = nSetcode;
        mTdxGgxx.mszZqdm = strCode;
        mTdxGgxx.mszZqmc = strName;
    }

    @Override
    public void onHqRefresh() {
        super.onHqRefresh();
        if (mHqGg != null) {
            mHqGg.RefreshCtrl();
        }
        if (mHqfstArea != null) {
            mHqfstArea.RefreshCtrl();

        }
        if (mhqXxpk != null) {
            mhqXxpk.RefreshCtrl();

        }
        if (mHqDrFstArea != null){
            mHqDrFstArea.RefreshCtrl();
        }
        if (mHqfxtArea != null) {
            mHqfxtArea.RefreshCtrl();
        }
        for (int i = 0; i < UIHQGG_RCNUM - 1; i++) {
            if (mGgBkzsSubCtr[i] != null) {
                mGgBkzsSubCtr[i].RefreshCtrl();

            }
        }
    }

    @Override
    public void onTdxLayout(boolean changed, int h, int v, int oldh, int oldv) {
        super.onTdxLayout(changed, h, v, oldh, oldv);
        // In F10 mode zones flagged in onProcessLBClick follow view height changes: 1800 to 1700
        // shrinks each by 100. Only zones from index 1 get the flag, so index i-1 in mTdxWebView
        // is valid, and the web view is re-added so it relays out.
        if (changed&&mBreedLabelCfg.mbF10Mode&&mRcZoneArray!=null){
            int nDeltaV=v-oldv;
            for (int i = 0; i < mRcZoneArray.length; i++) {
                if (mRcZoneArray[i].bAutoChangeFlag){
                    mRcZoneArray[i].mLP_Cont.height+=nDeltaV;
                    mRcZoneArray[i].mRcCont.removeAllViews();
                    mRcZoneArray[i].mRcCont.addView(mTdxWebView[i-1].GetShowView());
                }
            }
        }
    }

    // 子类可重写以初始化标签视图
    protected void onLabTextViewInit(){
    }

    /**
     * Lets each existing zone web view decide whether it is now far enough on screen to build its
     * browser.
     */
    public void TestCreateTdxWebView(){
        int nTdxWebVIewNum=mTdxWebView.length;
        for (int i = 0; i < nTdxWebVIewNum; i++) {
            if (mTdxWebView[i]!=null){
                mTdxWebView[i].IsNeedCreateWebView();
            }
        }
    }

    /**
     * Puts the analysis label back in zone 0's top row and closes the history bar; does nothing
     * unless cross data is showing.
     */
    public void ColosShowCrossDate() {
        if (mShowCrossData != null) {
            mRcZoneArray[0].mRcTop.removeAllViews();
            mRcZoneArray[0].mRcTop.addView(mFxtLab.GetShowView(), mLP_TopCont);
            mShowCrossData = null;
            mLP_HisZstBar.height=0;
            mShowLayout.requestLayout();
        }
    }

    /**
     * The cross-data header is created once, replacing the label bar, and later calls only update
     * its data.
     */
    public void ShowCrossDate(tdxParam param) {
        if (mShowCrossData == null) {
            mShowCrossData = new V2ShowCrossData(mContext);
            mShowCrossData.SetHeight(HQGG_TOPBAR_HEIGHT,param);
            mRcZoneArray[0].mRcTop.removeAllViews();
            mRcZoneArray[0].mRcTop.addView(mShowCrossData.InitView(mContext),mLP_TopCont);
        }
        mShowCrossData.SetCrossDate(param);
    }

    /**
     * Reads "DelayMin" from the JSON in parameter 1 (0 when absent) and updates the delay notice;
     * parse failures change nothing.
     */
    public void SetPzxxDate(tdxParam param) {
        if (param != null) {
            String szJsParam = param.getParamByNo(1);
            try {
                int nDelayMin=new JSONObject(szJsParam).optInt("DelayMin", 0);
                HqyDelaySm(nDelayMin);
            }catch (Exception e){}
        }
    }

    @Override
    public void SetScrollInfo(int nInfoPtr, int nNo) {
        super.SetScrollInfo(nInfoPtr, nNo);
    }

    @Override
    public void SetScrollInfo(String szScrollDataInfo) {
        super.SetScrollInfo(szScrollDataInfo);
        // The security and its source come from the scroll data string passed by the caller.
        mTdxGgxx = new tdxGgxxUtil(szScrollDataInfo);
        mstrBeFrom=mTdxGgxx.mszbFrom;
    }

    @Override
    public void setBundleData(Bundle data) {
        if (data != null) {
            mbFromWeb = data.getBoolean("fromweb");
            if (mbFromWeb) {
                mszSetCode = data.getString("param1");
                mszCode = data.getString("param2");
                mszHz = data.getString("param3");
                mszName = data.getString("name");
                mTdxGgxx=new tdxGgxxUtil();
                try {
                    mTdxGgxx.mSetCode = Integer.parseInt(mszSetCode);
                }catch (Exception e){
                    mTdxGgxx.mSetCode = 0;
                }
                mTdxGgxx.mszZqdm = mszCode;
                mTdxGgxx.mszZqmc = mszName;
            }else{
                mbFromWeb = data.getBoolean("fromwebv2");
                if (mbFromWeb){
                    mszSetCode = data.getString("ZQSETCODE");
                    mszCode = data.getString("ZQCODE");
                    mszHz = data.getString("param3");
                    mszName = data.getString("ZQNAME");
                    mTdxGgxx=new tdxGgxxUtil();
                    try {
                        mTdxGgxx.mSetCode = Integer.parseInt(mszSetCode);
                    }catch (Exception e){
                        mTdxGgxx.mSetCode = 0;
                    }
                    mTdxGgxx.mszZqdm = mszCode;
                    mTdxGgxx.mszZqmc = mszName;
                }
            }

        }
    }

    @Override
    public int JsTpAns(int tdxWebId, String id, int nResult, String szName, String SzCont, String szCallback) {
        if (szCallback == null || (szCallback.length() == 0) || (SzCont == null)) {
            return 0;
        }
        String szJsFunc = "javascript:" + szCallback + "('" + id + "','" + szName + "'," + nResult + "," + JSONObject.quote(SzCont) + ")";
        int nNo = tdxWebId - UIHQVIEW_CWLAB;
        if ((nNo >= 0) && (nNo < UIHQGG_RCNUM - 1) && (mTdxWebView[nNo] != null)) {
            mTdxWebView[nNo].loadUrl(szJsFunc);
            mRcZoneArray[nNo + 1].mRcCont.setMinimumHeight(HQGG_RCGGFX_HEIGHT);
        }
        return 0;
    }

    /**
     * Forces an immediate redraw of the chart areas when the view becomes active again.
     */
    private void InvalidateByActivity() {
        //刷新切片界面
        if (mHqDrFstArea != null) {
            mHqDrFstArea.invalidateEx(0);
        }
        if (mHqfstArea != null) {
            mHqfstArea.invalidateEx(0);
        }
        if (mHqfxtArea!=null){
            mHqfxtArea.invalidateEx(0);
        }
    }

    @Override
    public void SetViewActivityFlag(boolean bflag){
        super.SetViewActivityFlag(bflag);
        if (mToolBarEx!=null){
            mToolBarEx.ClosePopWindow();
        }
    }

    @Override
    public void tdxUnActivity() {
        super.tdxUnActivity();
        if (mZsToolView!=null){
            mZsToolView.tdxUnActivity();
        }
    }

    @Override
    public void tdxActivity() {
        iniViewtLater();
        super.tdxActivity();
        SetTdxHpClickHintFlag();
        AutoResetFxtLab();
        InvalidateByActivity();
        if (mZsToolView!=null){
            mZsToolView.tdxActivity(false);
        }
        if (mToolBarEx!=null&&mTdxGgxx!=null){
            mToolBarEx.SetCurCode(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
            mToolBarEx.ClosePopWindow();
        }
        if (mUITopBar!=null&&mTdxGgxx!=null){
            mUITopBar.SetCurCode(mTdxGgxx.mszZqdm,mTdxGgxx.mSetCode);
        }
        if (mTdxGgxx!=null){
            mCurTdxGgxx.mSetCode=mTdxGgxx.mSetCode;
            mCurTdxGgxx.mszZqdm=mTdxGgxx.mszZqdm;
            mCurTdxGgxx.mszZqmc=mTdxGgxx.mszZqmc;
        }
        if (mOemListener!=null&&mTdxGgxx!=null){
            tdxCallBackMsg theCallBackMsg=new tdxCallBackMsg("ggviewactivity");
            theCallBackMsg.SetParam(mTdxGgxx.mSetCode);
            theCallBackMsg.SetParam(mTdxGgxx.mszZqdm);
            theCallBackMsg.SetParam(mTdxGgxx.mszZqmc);
            if (mbShowTopView){
                theCallBackMsg.SetParam(1);
            }else{
                theCallBackMsg.SetParam(0);
                mHqGg.SetForceAutoRefreshFlag(0);
            }
            mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
        }
        // Zone labels are reset only once the set code is known (non-negative); otherwise the
        // reset happens when message 268488773 supplies it.
        if (mTdxGgxx!=null&&mTdxGgxx.mSetCode>=0){
            for (int i = 0; i < UIHQGG_RCNUM - 1; i++) {
                mCwLab[i].initStat();
            }
        }
    }

    @Override
    public void ExitView() {
        super.ExitView();
        ColosShowCrossDate();
        if (mToolBarEx != null) {
            mToolBarEx.ClosePopWindow();
        }
        if (mZsToolView!=null){
            mZsToolView.ExitView();
        }
        for (int i = 0; i < mRcZoneArray.length; i++) {
            if (mRcZoneArray[i] != null && mRcZoneArray[i].mLayout != null) {
                mRcZoneArray[i].mRcCont.removeAllViews();
            }
        }

        if (mHqggZdyViewListener!=null){
            Iterator<String> iter = mMapZdyViews.keySet().iterator();
            while (iter.hasNext()) {
                String szOemAction=iter.next();
                View theZdyView=mMapZdyViews.get(szOemAction);
                mHqggZdyViewListener.tdxDesHqggNodeView(theZdyView);
            }
        }
        if (mMapZdyViews!=null){
            mMapZdyViews.clear();
        }
    }

    public void SetClickBkggStkInfo(ClickBkggStkInfoListener listener) {
        mClickBkggInfoListener = listener;
    }

    public void SetOnViewScrollFlagListener(
            OnViewScrollFlagListener listener) {
        mOnViewScrollFlagListener = listener;
    }

    @Override
    protected String GetCientOperaInfoParam() {
        return mTdxGgxx.mSetCode + "#" + mTdxGgxx.mszZqdm;
    }

    /**
     * Extra view plus the code and set code it was supplied for.
     */
    public static class ExtraSubViewInfo{
        public View mExtraSubView;
        public String mszCode = "";
        public int mSetcode;
        public ExtraSubViewInfo(View aView,String szCode,int nSecode){
            mExtraSubView=aView;
            mszCode=szCode;
            mSetcode=nSecode;
        }
    }

    @Override
    public void onProgressChanged(int nWebId, int newProgress) {

    }

    @Override
    public void LoadFinished(int nWebId) {

    }

    @Override
    public void beginLoadUrl(int nWebId) {

    }

    @Override
    public void onResetSize(int nWebId, float nHeight) {
    }

    /**
     * One zone: a label row at the top, an optional sub-label row below it and a content area
     * below that which is also bottom-aligned; the ids 1, 2 and 3 only need to be unique inside
     * mLayout for the RelativeLayout rules.
     */
    protected class ViewRcZone {
        private static final int VIEWRCLAYOUT_TOP = 1;
        private static final int VIEWRCLAYOUT_CONT = 2;
        private static final int VIEWRCLAYOUT_SUBTOP = 3;
        public RelativeLayout mRcTop = null;
        public RelativeLayout mRcSubTop = null;
        public RelativeLayout mRcCont = null;
        public RelativeLayout mLayout = null;
        /**
         * Set in F10 mode so onTdxLayout adds view height changes to mLP_Cont.
         */
        public boolean bAutoChangeFlag=false;
        public RelativeLayout.LayoutParams mLP_Cont=null;

        public ViewRcZone(Context context) {
            mRcTop = new RelativeLayout(context);
            mRcTop.setId(VIEWRCLAYOUT_TOP);
            mRcCont = new RelativeLayout(context);
            mRcCont.setId(VIEWRCLAYOUT_CONT);
            mRcSubTop=new RelativeLayout(context);
            mRcSubTop.setVisibility(View.GONE);
            mRcSubTop.setId(VIEWRCLAYOUT_SUBTOP);
            mLayout = new RelativeLayout(context);
            RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_TOPBAR_HEIGHT);
            RelativeLayout.LayoutParams LP_SubTop = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, HQGG_TOPBAR_HEIGHT);
            mLP_Cont = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            LP_SubTop.addRule(RelativeLayout.BELOW, mRcTop.getId());
            mLP_Cont.addRule(RelativeLayout.BELOW, mRcSubTop.getId());
            mLP_Cont.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            mRcTop.setLayoutParams(LP_Top);
            mRcSubTop.setLayoutParams(LP_SubTop);
            mRcCont.setLayoutParams(mLP_Cont);

            mLayout.addView(mRcTop);
            mLayout.addView(mRcSubTop);
            mLayout.addView(mRcCont);
        }

        public View GetShowView() {
            return mLayout;
        }
    }

    /**
     * Receives clicks that should open another security or board, with its set code, code and
     * name.
     */
    public static interface ClickBkggStkInfoListener {
        public void onClickBkggStkInfo(int nSetcode, String strCode,
                                       String strName);
    }

    /**
     * Told whether the host should allow scrolling, from SetScrollFlag.
     */
    public static interface OnViewScrollFlagListener {
        public void OnSetViewScrollFlag(boolean bFlag);
    }
}
