/*
 * Builds a scrollable, pull-to-refresh screen from a tdxItemInfo configuration tree. Each
 * top-level child item becomes one block (list, grid, quote zones, fixed tabs or account
 * switcher), stacked in a vertical LinearLayout inside the scroll view, with a separate float
 * layout drawn over it in a FrameLayout. The constructor wires the pull-to-refresh widget and
 * scroll listener, initViewByTdxItemInfo must then populate the tree, and GetShowView returns the
 * root. The list rows, quote zones and fixed tabs it creates are kept in lists that later drive
 * recoloring, lifecycle forwarding, refresh, zone notifications addressed by index, and
 * scroll-driven adjustment of the float layout. Clicks on leaf items go to one shared
 * tdxZdyListViewClickProcess.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.mobileHqscZone;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.PullToRefreshZdyScrollView;
import com.syvitix.javaControl.tdxScollView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Random;

/**
 * Not a View itself: it owns a view tree and hands out its root through GetShowView, so callers
 * add that root to their own hierarchy.
 */
public class tdxZdyListView {
    /**
     * CreateHqZone adds the zone's position in the configured unit array to this base to form the
     * ID passed to InitControl, so configured position 0 gets 0x1001 and position 2 gets 0x1003.
     */
    private static final int UIHQSCVIEW_ZONEIDBASE = 0x1001; //行情滚动控件基数

    protected UIViewBase mOwnerView;

    /**
     * Implemented by views that can pin content at the top of the screen; tdxZdyFixTabView
     * instances are stored as this type. The scroll listener calls it with bFromClick false on
     * every scroll, and a tab click calls it with true.
     */
    public interface tdxZdyViewTopFloat {
        void AdjustTopZone(int nScrollY, LinearLayout theTopFloatLayout, boolean bFromClick);
    }

    /**
     * Defaults used until LoadInitViewColor replaces them from the item's layout parameters;
     * building and ResetColorSet both read these fields, so they must be loaded before rows are
     * created.
     */
    protected int CLR_ZdyListBkg = Color.rgb(220, 220, 220);
    protected int CLR_ZdyListRowBkg = Color.rgb(100, 100, 100);
    protected int CLR_ZdyListRowBkg_Sel = Color.rgb(100, 100, 100);
    protected int CLR_Title = Color.rgb(25, 25, 25);
    protected int CLR_SubTitle = Color.rgb(25, 25, 25);
    protected int CLR_Tip = Color.rgb(25, 25, 25);
    protected int CLR_SplitLine = Color.rgb(255, 255, 255);

    /**
     * When true, list rows get a one-unit bottom margin, so the container's CLR_SplitLine
     * background shows through between rows as a divider.
     */
    protected boolean mbHasSplitLine = false;

    /**
     * Shared target of every leaf click from list rows, child rows, grid cells and child grid
     * cells.
     */
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess;

    private Context mContext;

    private App myApp;

    /**
     * Overlay added to mTheMainLayout after the pull-to-refresh view, so it draws above the
     * scrolling content; fixed tabs place content into it through AdjustTopZone.
     */
    private LinearLayout mTopFloatLayout;
    private FrameLayout mTheMainLayout;
    /**
     * Holds one child view per top-level config item; ResetColorSet walks these children and their
     * direct children.
     */
    protected LinearLayout mLayout;

    protected tdxScollView mTheScollView;

    /**
     * Only the most recently created account-switch row is kept, so only that one receives
     * viewActivity.
     */
    private tdxSwitchAccItem mSwitchAccItem;
    private boolean mbHasSwitchAccount = false;

    private PullToRefreshZdyScrollView mPullToRefreshScrollView;
    /**
     * Every tdxListItem created, both top-level rows and rows inside child lists; used for
     * recoloring and for ViewActivity/ExitView forwarding.
     */
    private ArrayList<tdxListItem> mItemInfoLists;
    /**
     * Quote zones in creation order; a zone's index here is the number passed to SetHqZoneInfo and
     * the number onNotify uses to address it.
     */
    private ArrayList<mobileHqscZone> mZoneList;
    /**
     * Fixed tabs created with no default bundle, which are the ones built at top level rather than
     * inside another tab's page.
     */
    private ArrayList<tdxZdyViewTopFloat> mTopFloatList;

    /**
     * Stays null until pull mode is enabled, then is filled once from the proverbs file; a
     * non-null but empty list leaves the pull labels unchanged.
     */
    private ArrayList<String> mInvestProverbsList;

    public View GetShowView() {
        return mTheMainLayout;
    }

    /**
     * Builds the fixed skeleton only; no content views exist until initViewByTdxItemInfo is
     * called.
     */
    public tdxZdyListView(Context context, UIViewBase theOwnerView) {
        mContext = context;
        mOwnerView = theOwnerView;
        mItemInfoLists = new ArrayList<tdxListItem>();
        mZoneList = new ArrayList<mobileHqscZone>();
        mTopFloatList = new ArrayList<tdxZdyViewTopFloat>();
        myApp = (App) context.getApplicationContext();
        mTheMainLayout = new FrameLayout(context);
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
        );
        mPullToRefreshScrollView = new PullToRefreshZdyScrollView(context);
        // setHeaderTextSize is looked up by reflection on the loading layout's runtime class; if
        // that class has no such method, NoSuchMethodException is swallowed and the header keeps
        // its default text size.
        ILoadingLayout theILoadingLayout = mPullToRefreshScrollView.getLoadingLayoutProxy();
        try {
            Method theSetTxtSize = theILoadingLayout.getClass().getMethod("setHeaderTextSize", float.class);
            if (theSetTxtSize != null) {
                theSetTxtSize.setAccessible(true);
                theSetTxtSize.invoke(theILoadingLayout, myApp.GetFontSize1080_ASCIIJZ(30.0f));
            }
        } catch (final NoSuchMethodException e) {
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // A pull-to-refresh text color of 0 falls back to the default text color.
        int nColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
        if (nColor == 0) {
            nColor = myApp.GetTdxColorSetV2().GetDefaultColor("TxtColor");
        }
        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        // The same color is passed for every argument, so the label color does not vary with the
        // view state.
        mPullToRefreshScrollView.getLoadingLayoutProxy().setTextColor(tdxStaticFuns.createColorStateList(nColor, nColor, nColor,nColor));
        // Pulling is off by default; initViewByTdxItemInfo switches to pull-from-start only when
        // the PullMode run parameter is "1".
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
        mPullToRefreshScrollView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<tdxScollView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<tdxScollView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                // On each PULL_TO_REFRESH event a random proverb becomes the pull, release and
                // refreshing label at once, so one text stays visible through the whole gesture;
                // all other states are ignored.
                switch (state) {
                    case PULL_TO_REFRESH:
                        if (mInvestProverbsList != null && mInvestProverbsList.size() != 0) {
                            Random rand = new Random();
                            String szLabel = mInvestProverbsList.get(rand.nextInt(mInvestProverbsList.size()));
                            mPullToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(szLabel);
                            mPullToRefreshScrollView.getLoadingLayoutProxy().setPullLabel(szLabel);
                            mPullToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(szLabel);
                        }
                        break;
                }
            }
        });

        mPullToRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<tdxScollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<tdxScollView> refreshView) {
                // The spinner is closed after a fixed 1000 ms whether or not the zone refresh has
                // finished; onHqRefresh itself runs immediately on the pull.
                myApp.GetHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }, 1000);
                onHqRefresh();
            }

            // Never reached in practice, because the mode is only ever set to DISABLED or
            // PULL_FROM_START.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<tdxScollView> refreshView) {
            }
        });
        mTopFloatLayout = new LinearLayout(context);
        mTopFloatLayout.setOrientation(LinearLayout.VERTICAL);
        mTheScollView = mPullToRefreshScrollView.getRefreshableView();
        mTheScollView.setFadingEdgeLength(0);
        mTheScollView.addView(mLayout, LP_Child);
        // On every scroll each quote zone is asked to redraw with a delay argument of 50, and each
        // registered top-float view re-positions its pinned content for the new scrollY.
        mTheScollView.setOnScrollListener(new tdxScollView.OnScrollListener() {
            @Override
            public void onScroll(int scrollY) {
                int nNum = mZoneList.size();
                for (int i = 0; i < nNum; ++i) {
                    mZoneList.get(i).invalidateEx(50);
                }
                int nTopFloatNum = mTopFloatList.size();
                for (int i = 0; i < nTopFloatNum; ++i) {
                    tdxZdyViewTopFloat theTopFloat = mTopFloatList.get(i);
                    theTopFloat.AdjustTopZone(scrollY, mTopFloatLayout, false);
                }
            }
        });

        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);

        mLayout.setBackgroundColor(CLR_ZdyListBkg);
        // The order of these two addView calls sets the z-order: the float layout is added last,
        // so it is drawn on top of the scroll view.
        mTheMainLayout.addView(mPullToRefreshScrollView);
        mTheMainLayout.addView(mTopFloatLayout);
    }

    /**
     * Changes the colors only when mViewLayoutParam is present; otherwise the previous values,
     * such as the field defaults, stay in effect.
     */
    private void LoadInitViewColor(tdxItemInfo theItemInfo) {
        if (theItemInfo.mViewLayoutParam != null) {
            CLR_ZdyListBkg = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_ViewBkg);
            CLR_ZdyListRowBkg = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_RowBkg);
            CLR_ZdyListRowBkg_Sel = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_RowBkg_Sel);
            CLR_Title = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_Title);
            CLR_SubTitle = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_SubTitle);
            CLR_Tip = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_Tip);
            CLR_SplitLine = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mViewLayoutParam.mCLR_SplitLine);
        }
    }

    /**
     * Recolors the existing tree in place without rebuilding it. Every direct child of each
     * LinearLayout block in mLayout gets the row background; list rows then get their full color
     * set. Each row's tag holds its containing list layout, which then receives the split-line
     * color.
     */
    public void ResetColorSet(tdxItemInfo theItemInfo) {
        LoadInitViewColor(theItemInfo);
        if (mLayout != null) {
            mLayout.setBackgroundColor(CLR_ZdyListBkg);
            int nLayoutChildNum = mLayout.getChildCount();
            for (int i = 0; i < nLayoutChildNum; ++i) {
                View view = mLayout.getChildAt(i);
                if (view != null && view instanceof LinearLayout) {
                    int nRowChildNum = ((LinearLayout)view).getChildCount();
                    for (int j = 0; j < nRowChildNum; ++j) {
                        View childView = ((LinearLayout)view).getChildAt(j);
                        if (childView != null) {
                            childView.setBackgroundColor(CLR_ZdyListRowBkg);
                        }
                    }
                }
            }
        }
        for (int i = 0; i < mItemInfoLists.size(); ++i) {
            tdxListItem theListItem = mItemInfoLists.get(i);
            if (theListItem != null) {
                theListItem.SetBackGroudColor(CLR_ZdyListRowBkg);
                theListItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
                theListItem.SetTitleColor(CLR_Title);
                theListItem.SetSubTitleColor(CLR_SubTitle);
                theListItem.SetTipColor(CLR_Tip);
                theListItem.ResetColorSet();
                Object theLayout = theListItem.GetShowView().getTag();
                if (theLayout != null && theLayout instanceof View) {
                    ((View)theLayout).setBackgroundColor(CLR_SplitLine);
                }
            }
        }
        if (mTheScollView != null) {
            mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
        }
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);
        }
    }

    /**
     * Returns without changes when the item is null or has no children. Nothing is cleared first,
     * so each call appends new blocks after whatever mLayout already holds.
     */
    public void initViewByTdxItemInfo(tdxItemInfo theItemInfo) {
        if (theItemInfo == null || theItemInfo.mChildList == null || theItemInfo.mChildList.size() == 0) {
            return;
        }
        if (theItemInfo.mViewLayoutParam != null) {
            LoadInitViewColor(theItemInfo);
            mbHasSplitLine = theItemInfo.mViewLayoutParam.mbHasSplitLine;
        }
        // Only the exact string "1" enables pull-down; the proverbs file is read the first time
        // this happens.
        String szMode = theItemInfo.getRunParamValue("PullMode");
        if (szMode != null && szMode.equals("1")) {
            mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            if (mInvestProverbsList == null) {
                getInvestProverbs();
            }
        }

        mLayout.setBackgroundColor(CLR_ZdyListBkg);
        mTheScollView.setBackgroundColor(CLR_ZdyListBkg);
        mPullToRefreshScrollView.setBackgroundColor(CLR_ZdyListBkg);

        int nZoneNum = theItemInfo.mChildList.size();
        for (int i = 0; i < nZoneNum; ++i) {
            // The previous sibling is passed so that a list block can drop its top margin when it
            // directly follows a grid block.
            tdxItemInfo theLastChildItem = null;
            if (i > 0) {
                theLastChildItem = theItemInfo.mChildList.get(i - 1);
            }
            tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
            View theContView = CreateItemView(theChildItem, theLastChildItem, null);
            // Child types that CreateItemView does not recognise produce null and are skipped.
            if (theContView != null) {
                mLayout.addView(theContView);
            }
        }
    }

    /**
     * Type checks run in order and the first match wins: list, grid, quote zone, fixed tab, then
     * the account-switch run tag; an item matching none yields null. thedefaultData is only
     * forwarded to fixed tabs.
     */
    private View CreateItemView(tdxItemInfo theChildItem, tdxItemInfo theLastChildItem, Bundle thedefaultData) {
        View theShowView = null;
        if (theChildItem.IsZdyListView()) {
            theShowView = CreateListView(theChildItem);
            LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // A list gets the scaled "Space" top margin unless the block before it is a grid,
            // which already carries its own "Space2" bottom margin.
            if (theLastChildItem == null || theLastChildItem.IsZdyGridView() == false) {
                LP_List.topMargin = (int)(myApp.GetTdxSizeSetV2().GetTdxEdge(theChildItem.mSizeDomain, "Space") * myApp.GetVRate());
            }
            LP_List.rightMargin = 0;
            theShowView.setLayoutParams(LP_List);
        } else if (theChildItem.IsZdyGridView()) {
            // The grid is wrapped in a LinearLayout painted with the domain's BackColor, so the
            // grid's margins show that color; if CreateGridView returns null the wrapper stays
            // empty.
            int nColorBkg = myApp.GetTdxColorSetV2().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
            LinearLayout theGridLayout = new LinearLayout(mContext);
            theGridLayout.setBackgroundColor(nColorBkg);
            View theListView = CreateGridView(theChildItem);
            LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            LP_List.topMargin = (int)(myApp.GetTdxSizeSetV2().GetTdxEdge(theChildItem.mSizeDomain, "Space") * myApp.GetVRate());
            LP_List.bottomMargin = (int)(myApp.GetTdxSizeSetV2().GetTdxEdge(theChildItem.mSizeDomain, "Space2") * myApp.GetVRate());
            LP_List.rightMargin = (int)(0);
            if (theListView != null) {
                theGridLayout.addView(theListView, LP_List);
            }
            LinearLayout.LayoutParams LP_Grid = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            theGridLayout.setLayoutParams(LP_Grid);
            theShowView = theGridLayout;
        } else if (theChildItem.IsHqZone()) {
            int nColorBkg = myApp.GetTdxColorSetV2().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
            theShowView = CreateHqZone(theChildItem);
            theShowView.setBackgroundColor(nColorBkg);
            LinearLayout.LayoutParams LP_Grid = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            theShowView.setLayoutParams(LP_Grid);
        } else if (theChildItem.IsFixTab()) {
            int nColorBkg = myApp.GetTdxColorSetV2().GetTdxColorSet(theChildItem.mColorDomain, "BackColor");
            theShowView = CreateTabView(theChildItem, thedefaultData);
            theShowView.setBackgroundColor(nColorBkg);
            LinearLayout.LayoutParams LP_Tab = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            theShowView.setLayoutParams(LP_Tab);
        } else if (theChildItem.mstrRunTag.equals("ZJZHChangeInfo")) {
            // The account-switch row is colored from "BackColor2", unlike the other blocks, and
            // setting mbHasSwitchAccount lets ViewActivity forward to it.
            int nColorBkg = myApp.GetTdxColorSetV2().GetTdxColorSet(theChildItem.mColorDomain, "BackColor2");
            mSwitchAccItem = new tdxSwitchAccItem(mContext);
            mbHasSwitchAccount = true;
            mSwitchAccItem.setItemInfo(theChildItem);
            View theView = mSwitchAccItem.initView();
            theView.setBackgroundColor(nColorBkg);
            LinearLayout.LayoutParams LP_acc = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            theView.setLayoutParams(LP_acc);
            theShowView = theView;
        }
        return theShowView;
    }

    /**
     * Lays the children out row by row with a fixed column count and returns null when there are
     * no children. The row count is a ceiling division, so 10 items with 4 columns give (10 + 3) /
     * 4 = 3 rows, the last holding two items and two placeholders.
     */
    private View CreateGridView(tdxItemInfo theItemInfo) {
        if (theItemInfo == null || theItemInfo.mChildList == null || theItemInfo.mChildList.size() == 0) {
            return null;
        }
        int nGridTextColor = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mColorDomain, "TxtColor");
        tdxSizeSetV2.tdxFontInfo theFontInfo = myApp.GetTdxSizeSetV2().GetTdxFontInfo(theItemInfo.mSizeDomain, "Font");
        float fIconHeight = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "IconX");
        float theFontSize = myApp.GetFontSize1080(theFontInfo);

        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        int nColNum = 4;
        String szColNum = theItemInfo.getRunParamValue("ColNum");
        // ColNum overrides the default of 4; a value that fails to parse is ignored and 4 is kept.
        if (szColNum != null && !szColNum.isEmpty()) {
            try {
                nColNum = Integer.parseInt(szColNum);
            } catch (Exception e) {}
        }
        boolean bTitleFlag = false;
        String szTitleFlag = theItemInfo.getRunParamValue("Title");
        if (szTitleFlag != null && szTitleFlag.equals("1")) {
            bTitleFlag = true;
        }
        int nGridNum = theItemInfo.mChildList.size();
        int nRowNum = (nGridNum + nColNum - 1) / nColNum;
        if (bTitleFlag) {
            tdxSizeSetV2.tdxFontInfo theTitleFontInfo = myApp.GetTdxSizeSetV2().GetTdxFontInfo(theItemInfo.mSizeDomain, "FontTitle");
            float theFontTitleSize = myApp.GetFontSize1080(theTitleFontInfo);
            float fTitleHeight = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "TitleHeight");
            int nTitleBkgColor = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mColorDomain, "TitleBackColor");
            int nTitleTextColor = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mColorDomain, "TitleTextColor");
            int nDividerColor = myApp.GetTdxColorSetV2().GetTdxColorSet(theItemInfo.mColorDomain, "DivideColor");
            // The title bar is painted with the divider color and the title view inside it keeps a
            // small scaled top and bottom margin, so the divider color shows as thin lines above
            // and below the title.
            LinearLayout theTitleLayout = new LinearLayout(mContext);
            theTitleLayout.setBackgroundColor(nDividerColor);
            LinearLayout.LayoutParams LP_TitleLayout = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int)(fTitleHeight * myApp.GetVRate())
            );
            LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT
            );
            LP_Title.topMargin = LP_Title.bottomMargin = myApp.GetValueByVRate(0.9f);
            tdxTextView theTitle = new tdxTextView(mContext, 1);
            theTitle.setTextSize(theFontTitleSize);
            theTitle.setText(theItemInfo.mstrTitle);
            theTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            float fSpaceX = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceX");
            theTitle.setPadding(myApp.GetValueByVRate(fSpaceX), 0, 0, 0);
            theTitle.setBackgroundColor(nTitleBkgColor);
            theTitle.setTextColor(nTitleTextColor);
            theTitleLayout.addView(theTitle, LP_Title);
            theLayout.addView(theTitleLayout, LP_TitleLayout);
        }
        LinearLayout.LayoutParams LP_TopRowLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams LP_RowLayout = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        LinearLayout.LayoutParams LP_GridCell = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(fIconHeight * myApp.GetVRate())
        );
        // Under this config flag, cells get a fixed size instead of weights: with screen width
        // 1080, SpaceX 20, GetHRate 1 and 4 columns, the margin is 20 and the width is (1080 - 5 *
        // 20) / 4 = 245. The height comes from IconXY scaled by GetVRate, or 1.1 times the width
        // (269) when IconXY is below 1.
        if (myApp.GetQsCfgIntFrame("JYSYJGG", 0) == 1) {
            float fSpaceX = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceX"); // 左右间距
            if (fSpaceX < 1) {
                fSpaceX = 20;
            }
            int nLeftMarge = (int)(fSpaceX * myApp.GetHRate());
            int nWidth = (myApp.GetWidth() - (nColNum + 1) * nLeftMarge) / nColNum;
            int nHeight = (int)myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "IconXY");
            if (nHeight < 1) {
                nHeight = (int)(nWidth * 1.1);
            } else {
                nHeight = (int)(nHeight * myApp.GetVRate());
            }
            LP_GridCell = new LinearLayout.LayoutParams(nWidth, nHeight);
            LP_GridCell.leftMargin = nLeftMarge;
        } else {
            // Without the flag, each cell takes an equal weighted share of the row width at the
            // scaled IconX height.
            LP_GridCell.weight = 1;
        }
        for (int nRow = 0; nRow < nRowNum; ++nRow) {
            LinearLayout theRowLayout = new LinearLayout(mContext);
            theRowLayout.setGravity(Gravity.CENTER_VERTICAL);
            theRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // The top margin on the first row applies only in the non-flag branch below, because
            // only that branch adds a row with LP_TopRowLayout.
            if (nRow == 0 && bTitleFlag) {
                float fSpace = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceY");
                LP_TopRowLayout.topMargin = myApp.GetValueByVRate(fSpace);
            }
            if (myApp.GetQsCfgIntFrame("JYSYJGG", 0) == 1) {
                // Every row except the last gets a bottom gap of SpaceY, or 35 when SpaceY is
                // below 1, scaled by GetHRate; the last row gets none, so no trailing gap appears
                // under the grid.
                if (nRow != nRowNum - 1) {
                    float fSpaceY = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "SpaceY");
                    if (fSpaceY < 1) {
                        fSpaceY = 35;
                    }
                    LP_RowLayout.bottomMargin = (int)(fSpaceY * myApp.GetHRate());
                    theLayout.addView(theRowLayout, LP_RowLayout);
                } else {
                    LinearLayout.LayoutParams LP_RowBomLayout = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    theLayout.addView(theRowLayout, LP_RowBomLayout);
                }
            } else {
                if (nRow == 0) {
                    theLayout.addView(theRowLayout, LP_TopRowLayout);
                } else {
                    theLayout.addView(theRowLayout, LP_RowLayout);
                }
            }

            for (int j = 0; j < nColNum; ++j) {
                int nCurNo = nRow * nColNum + j;
                // Empty placeholder views fill the columns past the last item, so a partial last
                // row keeps the same cell widths as full rows.
                if (nCurNo >= nGridNum) {
                    tdxZdyTextView theNullViwe = new tdxZdyTextView(mContext);
                    theRowLayout.addView(theNullViwe, LP_GridCell);
                } else {
                    tdxItemInfo theChildItem = theItemInfo.mChildList.get(nCurNo);
                    // A null child adds no view at all, so that row ends up with one cell fewer
                    // than the others.
                    if (theChildItem != null) {
                        tdxGridItem theGridItem = new tdxGridItem(mContext);
                        theGridItem.initGridItem(theChildItem);
                        theGridItem.SetTextColor(nGridTextColor);
                        theGridItem.SetTextSize(theFontSize);
                        // Under the same config flag, for Jy-type grids and when the cache-picture
                        // check passes, each cell gets the "biankuang" drawable as its background.
                        if (myApp.GetQsCfgIntFrame("JYSYJGG", 0) == 1 && theItemInfo.IsJyType()
                                && !myApp.GetCachePic("").equals(myApp.GetCachePic("biankuang"))) {
                            theGridItem.GetShowView().setBackgroundDrawable(myApp.GetResDrawable("biankuang"));
                        }
                        // Cells of style 1 do not use the shared cell parameters; each gets its
                        // own weighted wrap-content parameters with scaled margins of 10 on top in
                        // the first row, 5 on top in later rows and 10 at the bottom.
                        if (theGridItem.GetItemStyle() != 1) {
                            theRowLayout.addView(theGridItem.GetShowView(), LP_GridCell);
                        } else {
                            LinearLayout.LayoutParams LP_GridCell2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                            );
                            if (nRow == 0) {
                                LP_GridCell2.topMargin = myApp.GetValueByVRate(10);
                            } else {
                                LP_GridCell2.topMargin = myApp.GetValueByVRate(5);
                            }
                            LP_GridCell2.bottomMargin = myApp.GetValueByVRate(10);
                            LP_GridCell2.weight = 1;
                            theRowLayout.addView(theGridItem.GetShowView(), LP_GridCell2);
                        }
                        // Grid cell clicks always go straight to the click process; grids have no
                        // expand or collapse behaviour.
                        theGridItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                            @Override
                            public void onListItemClick(tdxItemInfo theItemInfo) {
                                theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                            }
                        });
                    }
                }
            }
        }
        return theLayout;
    }

    /**
     * Returns an empty LinearLayout rather than null when there are no children, because
     * CreateItemView sets layout parameters on the result without a null check.
     */
    private View CreateListView(tdxItemInfo theItemInfo) {
        LinearLayout theLayout = new LinearLayout(mContext);
        if (theItemInfo == null || theItemInfo.mChildList == null || theItemInfo.mChildList.size() == 0) {
            return theLayout;
        }
        theLayout.setOrientation(LinearLayout.VERTICAL);
        // The container's split-line color is what shows through the one-unit row margins when
        // mbHasSplitLine is set.
        theLayout.setBackgroundColor(CLR_SplitLine);

        LinearLayout.LayoutParams LP_ListRow = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (mbHasSplitLine) {
            LP_ListRow.bottomMargin = (int)(1 * myApp.GetVRate());
        }
        boolean bHasTitle = true;
        String strShowTitleFalg = theItemInfo.getRunParamValue("ShowTitle");
        // The title appears only when ShowTitle is present, non-empty and not "0".
        if (strShowTitleFalg == null || strShowTitleFalg.isEmpty() || strShowTitleFalg.equals("0")) {
            bHasTitle = false;
        }
        tdxSizeSetV2.tdxFontInfo theFontTitle = null;
        if (bHasTitle) {
            // The row height comes from the general Setting2 "Height" unless the item has its own
            // size domain, which then also supplies the title font. The title takes 60% of that
            // height, so a height of 100 at GetVRate 1 gives a 60-pixel title.
            int nHeight = (int)(myApp.GetTdxSizeSetV2().GetSetting2Edge("Height") * myApp.GetVRate());
            if (theItemInfo.HasSizeDomain()) {
                nHeight = (int)(myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain, "Height") * myApp.GetVRate());
                theFontTitle = myApp.GetTdxSizeSetV2().GetTdxFontInfo(theItemInfo.mSizeDomain, "FontFunc");
            }
            LinearLayout.LayoutParams LP_Title = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, (int)(nHeight * 0.6f)
            );
            tdxTextView theTitle = new tdxTextView(mContext, 1);

            theTitle.setText(theItemInfo.mstrTitle);
            theTitle.setTextColor(CLR_Title);
            theTitle.setBackgroundColor(CLR_ZdyListBkg);
            theTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            if (theFontTitle != null) {
                theTitle.setTextSize(myApp.GetFontSize1080(theFontTitle));
            }
            theLayout.addView(theTitle, LP_Title);
        }

        int nListNum = theItemInfo.mChildList.size();
        for (int i = 0; i < nListNum; ++i) {
            tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
            tdxListItem theListItem = new tdxListItem(mContext, mOwnerView);
            mItemInfoLists.add(theListItem);
            // Rows that own a child list or child grid toggle that child's visibility instead of
            // dispatching a click. isShown also reflects hidden ancestors, so a child inside a
            // hidden parent is made VISIBLE. mChildView is assigned further down, before any click
            // can occur.
            theListItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                @Override
                public void onListItemClick(tdxItemInfo theItemInfo) {
                    if (theItemInfo.IsChildListView() || theItemInfo.IsChildGridView()) {
                        if (theItemInfo.mChildView != null) {
                            if (theItemInfo.mChildView.isShown()) {
                                theItemInfo.mChildView.setVisibility(View.GONE);
                            } else {
                                theItemInfo.mChildView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                    }
                }
            });
            theListItem.initViewByItemInfo(theChildItem);
            theListItem.SetBackGroudColor(CLR_ZdyListRowBkg);
            theListItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
            theListItem.SetTitleColor(CLR_Title);
            theListItem.SetSubTitleColor(CLR_SubTitle);
            theListItem.SetTipColor(CLR_Tip);
            theLayout.addView(theListItem.GetShowView(), LP_ListRow);
            // The containing layout is stored as the row's tag so that ResetColorSet can find it
            // and repaint it with the split-line color.
            theListItem.GetShowView().setTag(theLayout);

            // The child view is inserted directly under its parent row. A child list starts
            // visible, while a child grid starts GONE because CreateChildGridView hides it.
            if (theChildItem.IsChildListView()) {
                View theChildListView = CreateChildListView(theChildItem);
                if (theChildListView != null) {
                    theLayout.addView(theChildListView, LP_ListRow);
                    theChildItem.mChildView = theChildListView;
                }
            } else if (theChildItem.IsChildGridView()) {
                View theChildListView = CreateChildGridView(theChildItem);
                if (theChildListView != null) {
                    theLayout.addView(theChildListView, LP_ListRow);
                    theChildItem.mChildView = theChildListView;
                }
            }
        }
        return theLayout;
    }

    /**
     * Same row construction as CreateListView but with no title, no nested children and no
     * toggling: every click goes to the click process. Returns null when there are no children, so
     * the parent row gets no child view.
     */
    private View CreateChildListView(tdxItemInfo theItemInfo) {
        if (theItemInfo == null || theItemInfo.mChildList == null || theItemInfo.mChildList.size() == 0) {
            return null;
        }
        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        theLayout.setBackgroundColor(CLR_SplitLine);
        LinearLayout.LayoutParams LP_ListRow = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (mbHasSplitLine) {
            LP_ListRow.bottomMargin = (int)(1 * myApp.GetVRate());
        }
        int nListNum = theItemInfo.mChildList.size();
        for (int i = 0; i < nListNum; ++i) {
            tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
            tdxListItem theListItem = new tdxListItem(mContext, mOwnerView);
            mItemInfoLists.add(theListItem);
            theListItem.SetTdxListItemClickListener(new tdxListItem.tdxListItemClickListener() {
                @Override
                public void onListItemClick(tdxItemInfo theItemInfo) {
                    theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                }
            });
            theListItem.initViewByItemInfo(theChildItem);
            theListItem.SetBackGroudColor(CLR_ZdyListRowBkg);
            theListItem.SetBackGroudColorSel(CLR_ZdyListRowBkg_Sel);
            theListItem.SetTitleColor(CLR_Title);
            theListItem.SetSubTitleColor(CLR_SubTitle);
            theListItem.SetTipColor(CLR_Tip);
            theLayout.addView(theListItem.GetShowView(), LP_ListRow);
            theListItem.GetShowView().setTag(theLayout);
        }
        return theLayout;
    }

    /**
     * Builds a grid whose column count can differ per row and starts it hidden so the parent row
     * can reveal it. Returns null when there are no children.
     */
    private View CreateChildGridView(tdxItemInfo theItemInfo) {
        if (theItemInfo == null || theItemInfo.mChildList == null || theItemInfo.mChildList.size() == 0) {
            return null;
        }
        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setVisibility(View.GONE);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        int nChildNum = theItemInfo.mChildList.size();
        int nColNum = 3;
        String szColNum = theItemInfo.getRunParamValue("ColNum");
        if (szColNum != null && !szColNum.isEmpty()) {
            try {
                nColNum = Integer.parseInt(szColNum);
            } catch (Exception e) {}
        }
        // ColDistribute = nColNum,nColNum...
        String szColDistribute = theItemInfo.getRunParamValue("ColDistribute");
        String[] strColNums = null;
        if (szColDistribute != null) {
            strColNums = szColDistribute.split(",");
        }

        ArrayList<Integer> theColNumsList = new ArrayList<Integer>();
        // A per-row column count is prepared for up to 30 rows: entry i comes from ColDistribute
        // when present and numeric, otherwise from ColNum (default 3).
        final int MAX_ROW = 30;
        for (int i = 0; i < MAX_ROW; i++) {
            if (strColNums == null || strColNums.length <= i) {
                theColNumsList.add(nColNum);
            } else {
                try {
                    theColNumsList.add(Integer.parseInt(strColNums[i]));
                } catch (Exception e) {
                    theColNumsList.add(nColNum);
                }
            }
        }

        int nCount = 0;
        // Rows have a fixed scaled height of 60; cells start at a scaled width of 120 with weight
        // 1, so leftover width is shared equally among the cells of a row.
        LinearLayout.LayoutParams LP_ListRow = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int)(60 * myApp.GetVRate())
        );
        LinearLayout.LayoutParams LP_Child = new LinearLayout.LayoutParams(
                (int)(120 * myApp.GetVRate()), LinearLayout.LayoutParams.MATCH_PARENT
        );
        LP_Child.weight = 1;
        // Children are consumed in order across rows. With ColDistribute "2,3" and 7 children, row
        // 0 takes 2, row 1 takes 3, and row 2 takes the last 2 before returning, those two
        // stretching across the row.
        for (int i = 0; i < MAX_ROW; i++) {
            LinearLayout theRowLayout = new LinearLayout(mContext);
            theRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int j = 0; j < theColNumsList.get(i); ++j) {
                tdxItemInfo theChildItem = theItemInfo.mChildList.get(nCount);
                nCount++;
                if (theChildItem != null) {
                    tdxTextView theTextView = new tdxTextView(mContext, 0);
                    // The item is stored as the view's tag; the click handler reads it back from
                    // the tag rather than capturing it.
                    theTextView.setTag(theChildItem);
                    theTextView.SetCommboxFlag(true);
                    theTextView.setGravity(Gravity.CENTER);
                    theTextView.setText(myApp.ConvertJT2FT(""));
                    theTextView.setTextSize(myApp.GetFontSize1080_ASCII(36));
                    theTextView.setTextColor(Color.argb(255, 0x26, 0x26, 0x26));
                    theTextView.setBackgroundColor(Color.argb(200, 255, 255, 255));
                    theTextView.setText(theChildItem.mstrTitle);
                    theTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tdxItemInfo theItemInfo = (tdxItemInfo)v.getTag();
                            if (theItemInfo != null) {
                                theZdyListViewClickProcess.onClickZdyListItem(theItemInfo);
                            }
                        }
                    });
                    theRowLayout.addView(theTextView, LP_Child);
                    // As soon as the last child is placed, the partial row is added and the method
                    // returns, so no empty rows follow.
                    if (nCount >= nChildNum) {
                        theLayout.addView(theRowLayout, LP_ListRow);
                        return theLayout;
                    }
                }
            }
            theLayout.addView(theRowLayout, LP_ListRow);
        }
        return theLayout;
    }

    /**
     * Creates one quote zone for each configured unit name that exists in the static zone-info
     * map; returns an empty layout when no units are configured.
     */
    private View CreateHqZone(tdxItemInfo theItemInfo) {
        LinearLayout theLayout = new LinearLayout(mContext);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        if (theItemInfo == null || theItemInfo.mHqZonesUnit == null) {
            return theLayout;
        }
        new tdxHqZoneInfoUtil();
        int theZoneNum = 0;
        if (theItemInfo != null && theItemInfo.mHqZonesUnit != null) {
            theZoneNum = theItemInfo.mHqZonesUnit.length;
        }
        for (int i = 0; i < theZoneNum; ++i) {
            tdxHqZoneInfoUtil.tdxHqZoneInfo theHqZoneInfo = tdxHqZoneInfoUtil.mMapHqZontInfo.get(theItemInfo.mHqZonesUnit[i]);
            // An unknown unit name is shown in a toast and skipped. The zone ID keeps the
            // configured position while the list index counts only created zones: for units A,
            // missing B and C, the IDs are 0x1001 and 0x1003 and the indexes are 0 and 1.
            if (theHqZoneInfo == null) {
                myApp.ToastTs(theItemInfo.mHqZonesUnit[i]);
            } else {
                mobileHqscZone aHqscZone = new mobileHqscZone(mContext);
                aHqscZone.InitControl(i + UIHQSCVIEW_ZONEIDBASE,
                        mOwnerView.GetNativeViewPtr(),
                        myApp.GetHandler(),
                        mContext, mOwnerView);
                LinearLayout.LayoutParams LP_Scroll = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT
                );
                theLayout.addView(aHqscZone.GetAddView(), LP_Scroll);
                // A change in any one zone asks every zone to redraw with a delay argument of 100,
                // not only the zone that changed.
                aHqscZone.SetTdxHqZoneChangeListener(new mobileHqscZone.tdxHqZoneChangeListener() {
                    @Override
                    public void OnZoneChanged() {
                        int nNum = mZoneList.size();
                        for (int i = 0; i < nNum; ++i) {
                            mZoneList.get(i).invalidateEx(100);
                        }
                    }
                });
                mZoneList.add(aHqscZone);
                // The zone is added to mZoneList before its index is taken, so size() - 1 is its
                // own position, the number onNotify uses to address it.
                aHqscZone.SetHqZoneInfo(theHqZoneInfo, mZoneList.size() - 1);
            }
        }
        return theLayout;
    }

    private View CreateTabView(tdxItemInfo theItemInfo, Bundle theData) {
        tdxZdyFixTabView theFixTabView = new tdxZdyFixTabView(mContext);
        // Tab pages are built by recursing into CreateItemView with no previous sibling and the
        // tab's default bundle, so a page can hold any item type. Because that bundle is passed
        // on, a fixed tab nested inside a page goes to SetDefaultBundle instead of being
        // registered as a top float.
        theFixTabView.SetFixTabListener(new tdxZdyFixTabView.tdxFixTabListener() {
            @Override
            public View onCreateView(tdxItemInfo theItemInfo, Bundle thedefaultData) {
                return CreateItemView(theItemInfo, null, thedefaultData);
            }

            @Override
            public void onSubFixTabChanged(final tdxZdyFixTabView theFixTabView, boolean bFromClick) {
                // Only clicks act. The pinned content is adjusted for the current scroll position,
                // and if the view has scrolled past the tab's top, it scrolls back so the tab sits
                // at the top of the viewport.
                if (bFromClick == true) {
                    theFixTabView.AdjustTopZone(mTheScollView.getScrollY(), mTopFloatLayout, true);
                    if (mTheScollView.getScrollY() > theFixTabView.GetShowView().getTop()) {
                        mTheScollView.scrollTo(0, theFixTabView.GetShowView().getTop());
                    }
                }
            }
        });
        View theView = theFixTabView.initFixTabView(theItemInfo);
        // The tab object is kept as the view's tag so that code holding only the view can reach
        // it.
        theView.setTag(theFixTabView);
        if (theData == null) {
            mTopFloatList.add(theFixTabView);
        } else {
            theFixTabView.SetDefaultBundle(theData);
        }
        return theView;
    }

    /**
     * Each handled message carries string parameters that are parsed as integers, and the zone
     * number selects an entry of mZoneList by index. The first case has the height at parameter 0
     * and the zone at 1; the others have the zone at 0 and the value at 1. Unknown IDs are ignored
     * and the result is always 0.
     */
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        switch (nMsgID) {
            case 268488750:{
                String szHeight = param.getParamByNo(0);
                int nHeight = Integer.parseInt(szHeight);
                szHeight = param.getParamByNo(1);
                int nZoneNo = Integer.parseInt(szHeight);
                mobileHqscZone aHqscZone = mZoneList.get(nZoneNo);
                aHqscZone.SetZoneHeight(nHeight);
                // After the zone height changes, the container is re-laid out so that the blocks
                // below move to fit the new height.
                mLayout.requestLayout();
            } break;
            case 268488751: {
                String szNo = param.getParamByNo(0);
                int nZoneNo = Integer.parseInt(szNo);
                String szTitle = param.getParamByNo(1);
                mobileHqscZone aHqscZone = mZoneList.get(nZoneNo);
                aHqscZone.SetZoneTitle(szTitle);
            } break;
            case 268488774: {
                String szNo = param.getParamByNo(0);
                int nZoneNo = Integer.parseInt(szNo);
                szNo = param.getParamByNo(1);
                int nZoneToolBarFlag = Integer.parseInt(szNo);
                mobileHqscZone aHqscZone = mZoneList.get(nZoneNo);
                aHqscZone.SetZoneNoToolBarFlag(nZoneToolBarFlag);
            } break;
            case 268488787: {
                String szNo = param.getParamByNo(0);
                int nZoneNo = Integer.parseInt(szNo);
                szNo = param.getParamByNo(1);
                int nBottomMoreBtnFlag = Integer.parseInt(szNo);
                mobileHqscZone aHqscZone = mZoneList.get(nZoneNo);
                aHqscZone.SetZoneMoreBtnFlag(nBottomMoreBtnFlag);
            } break;
        }
        return 0;
    }

    /**
     * Forwards activation to every list row ever created, including rows inside child lists, and
     * then to the account-switch row if one was built.
     */
    public void ViewActivity() {
        int nSize = mItemInfoLists.size();
        for (int i = 0; i < nSize; i++) {
            mItemInfoLists.get(i).ViewActivity();
        }
        if (mbHasSwitchAccount) {
            if (mSwitchAccItem != null) {
                mSwitchAccItem.viewActivity();
            }
        }
    }

    /**
     * Forwards exit to the same list rows as ViewActivity; the account-switch row receives no exit
     * call here.
     */
    public void ExitView() {
        int nSize = mItemInfoLists.size();
        for (int i = 0; i < nSize; i++) {
            mItemInfoLists.get(i).EixtView();
        }
    }

    /**
     * Refreshes every quote zone; called directly when the user pulls down, and callable from
     * outside.
     */
    public void onHqRefresh() {
        int nNum = mZoneList.size();
        for (int i = 0; i < nNum; ++i) {
            mZoneList.get(i).RefreshCtrl();
        }
    }

    /**
     * Reads one proverb per non-empty line from syscfg/invest_proverbs.txt under the user data
     * path, decoded as GBK. Any failure is printed and leaves the list partly filled or empty;
     * because the list is already non-null, initViewByTdxItemInfo does not try again.
     */
    private void getInvestProverbs() {
        mInvestProverbsList = new ArrayList<String>();
        String szPath = myApp.GetUserDataPath() + "syscfg" + File.separator + "invest_proverbs.txt";
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(szPath)),
                    Charset.forName("GBK")));
            String words = null;
            while ((words = bufferedReader.readLine()) != null) {
                if (!words.isEmpty()) {
                    mInvestProverbsList.add(words);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The reader is closed in finally so that the file is released on both the normal and
            // the failure path.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
