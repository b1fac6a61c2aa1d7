/*
 * Shows a credit-trading list screen as a vertical layout: a border line, a header row of column
 * labels, a second border line, and a pull-to-refresh list that shows one of several query options
 * at a time. For a populated header and a first query, setFuncStrAndNames and
 * setLabelFuncAndNameArr (and optionally setViewType) are called before InitView, which builds the
 * header from mLabelArr and sends the first option's code. sendRequest sends each option code to
 * the controller, to an embedded quote view, or to a local code list. Controller callbacks replace
 * the row lists and refresh the adapter, which lays out cells from mFuncArr. Switching options
 * through the popup header, the switch strip or swtichHeadPosition always goes through
 * refreshLabelLayout, which swaps the column arrays and sends the request again.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.JyGgqqView.UIGgqqViewJy;
import com.syvitix.JyGgqqView.V2JyGgqqSecuInfo;
import com.syvitix.View.tdxRzRqGpdmUtil;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControl.tdxXyJyListSwitchAdapter;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.jyViewV2.V2JyBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 信用交易公共类
 */
public class UITdxXyJyListView extends V2JyBaseView {
    
    /** 最外层布局 */
    private LinearLayout mLayout;
    /** 查询功能号列表 */
    private String[] mFuncArr;
    /** 查询标签列表 */
    private String[] mLabelArr = {};
    /** 功能号列表 */
    private String[] mFuncStrs = { "" };
    /** 选项名列表 */
    private String[] mNameStrs = {};
    
    /** 标签名字列表 */
    private String[] mLabelNameArr = {};
    /** 标签功能号列表 */
    private String[] mLabelFuncArr = {};
    /** 列表 */
    private ListView mListView;
    /** 上拉加载列表 */
    private PullToRefreshListView mPullRefreshView;
    
    /** 选项切换弹窗 */
    private PopupWindow mPopWindow;
    /** 上次选中的选项位置 */
    private int mLastSwitchPos;
    /* 字体颜色 */
    private int mDowncolor; 
    /** 字体颜色 */
    private int mUpcolor; 
    /** 头部字体颜色 */
    private int mHeadColor;
    /** 选中色 */
    private int mChoiceColor;
    /** 左右边距 */
    private int mLeftmargin;
    /** 两行文本间隔 */
    private int mTwoLineMargin;
    /** 头部背景颜色 */
    private int mTitleBackColor;
    /** 分割线颜色 */
    private int mDivideColor;
    /** 次级文本色 */
    private int mSecLineColor;
    /**
     * Color that setItemColor gives to current_position cells.
     */
    private int mTextColor2;
    /**
     * Default text color for single-line cells; setItemColor is applied right after it and can
     * override it.
     */
    private int mTextColor4;
    /** 标签布局 */
    private LinearLayout labelLayout;
    /**
     * Layout params shared by header cells: zero width with weight 1, so the cells split the row
     * evenly, plus a right margin equal to the margin on the data cells.
     */
    private LinearLayout.LayoutParams lp_headerLabel;
    /* 业务类 */
    private UITdxXyJyListViewController mTdxXyJyListViewController = new UITdxXyJyListViewController(mContext);
    
    /**
     * Set when loadMore sends a page request. A non-null data callback or a load error clears it,
     * so repeated pulls do not send overlapping page requests.
     */
    private boolean mbLoading = false;
    /**
     * Full-size params, reused whenever the list or the embedded quote view is added under the
     * header.
     */
    private LinearLayout.LayoutParams mLp_listView;
    
    /**
     * Rows for non-option queries, each keyed by an integer field code from mFuncArr. Controller
     * callbacks and getMRData replace this list as a whole rather than appending to it.
     */
    private List<ArrayMap<Integer, String>> mDataMapList = new ArrayList<>();
    /**
     * Rows built from the local code list. They are kept together with mMRDataType, so a later
     * request for the same type reuses them.
     */
    private List<ArrayMap<Integer, String>> mMRDataMapList = new ArrayList<>();
    /**
     * Type code that mMRDataMapList was built for; it stays empty until the first local load
     * succeeds.
     */
    private String mMRDataType = "";
    /**
     * Option position rows keyed by field name strings. The adapter reads these instead of
     * mDataMapList when mViewType is GGQQ.
     */
    private List<HashMap<String, String>> mGgqqDataMapList = new ArrayList<>();
    
    /**
     * Bound in InitView. The controller callbacks call notifyDataSetChanged on it, so they expect
     * InitView to have run.
     */
    private XyJyListAdapter mAdapter;
    /**
     * Created only for the switch-style header, and only when there is more than one option.
     */
    private tdxXyJyListSwitchAdapter mSwitchAdapter;
    /**
     * Quote view that takes the list's place for the txbj option. It is created on first use and
     * refreshed in place while it is showing.
     */
    private UIViewBase mTxbjView;
    
    /* 数据回调监听 */
    private OnGetListDataListener mOnGetListDataListener;
    /**
     * Receives option position rows after each option query that succeeds.
     */
    private OnGetGGQQListDataListener mOnGetGGQQListDataListener;
    /**
     * Receives the current integer query code and a row index shifted down by one from the list
     * position.
     */
    private OnListItemClickListener mOnListItemClickListener;
    /** 查询功能号 */
    private int nQryFunc;
    /** 类型 */
    private String mViewType = "";
    /**
     * Contract set through setCurSecuInfo; its fields fill the bundle for the txbj view.
     */
    private V2JyGgqqSecuInfo mCurSecuInfo;
    /**
     * Arguments for the quote view. They are rebuilt only when mCurSecuInfo is set; otherwise the
     * previous bundle is passed again.
     */
    private Bundle mBundleData;
    /**
     * Last option code passed to sendRequest. The no-argument sendRequest sends it again, and it
     * is null until the first request.
     */
    private String mszQryFunc;
    /**
     * Comma-separated query codes whose results page by pulling. It is read from trade config,
     * with a built-in default list.
     */
    private String mStrCfgFycx = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "RZRQFYCXFUNC", "3216,3220");
    /**
     * True when the current integer query pages by pulling; onHqRefresh then skips re-querying.
     */
    private boolean mbCanPullLoad = false;
    /**
     * Per-column colors for the upper line of two-line cells, indexed by column position;
     * mDownColorArr does the same for the lower line.
     */
    private int[] mUpColorArr;
    private int[] mDownColorArr;

    /**
     * Only passes the context up; the layout is built later in InitView.
     */
    public UITdxXyJyListView(Context context) {
        super(context);
    }
    
    /**
     * 融资融券列表加载的View
     * 
     * @param handler 消息句柄
     * @param context 上下文
     * @return View 返回
     */
    @Override
    public View InitView(Handler handler, final Context context) {
        // Colors and margins are loaded before any view is built, because the header and list code
        // below reads them during construction.
        super.InitView(handler, context);
        loadXtColorSet();
        // Gap in vertical scale units placed below the upper text and above the lower text of
        // two-line cells.
        mTwoLineMargin = (int) (3 * myApp.GetVRate());
        mLeftmargin = myApp.GetMarginLeft();
        // Controller results arrive through these callbacks. Each one replaces the matching row
        // list, ends any pull in progress, refreshes the adapter, and forwards the rows to the
        // outside listener if one is set.
        mTdxXyJyListViewController.setOnQueryGPSuccessListener(new UITdxXyJyListViewController.OnQueryGPSuccessListener() {
            
            @Override
            public void onQueryGPSuccess(List<ArrayMap<Integer, String>> dataMapList) {
                // A null result is ignored as a whole: mbLoading stays set and the pull indicator
                // keeps running until a later callback or onLoadError.
                if (dataMapList != null) {
                    mDataMapList = dataMapList;
                    mbLoading = false;
                    if (mPullRefreshView != null) {
                        mPullRefreshView.onRefreshComplete();
                    }
                    mAdapter.notifyDataSetChanged();
                    if (mOnGetListDataListener != null) {
                        mOnGetListDataListener.getListData(mDataMapList, nQryFunc);
                    }
                }
            }

            @Override
            public void onQueryGGQQCCSuccess(List<HashMap<String, String>> dataMapList) {
                // Unlike the callback above, this one has no null check, so the incoming list
                // replaces the old one as is.
                mGgqqDataMapList = dataMapList;
                mAdapter.notifyDataSetChanged();
                if (mOnGetGGQQListDataListener != null) {
                    mOnGetGGQQListDataListener.getListData(mGgqqDataMapList);
                }
            }
        });
        // 判断获取数据是否满一页
        mTdxXyJyListViewController.setOnGetDataNumListener(new UITdxXyJyListViewController.OnGetDataNumListener() {
            
            @Override
            public void onLoadError() {
                // Clears the loading flag so that another pull can start after a failed page.
                mbLoading = false;
                if (mPullRefreshView != null) {
                    mPullRefreshView.onRefreshComplete();
                }
            }
            
            @Override
            public void onGetDataNum(int num) {
                if (mPullRefreshView != null) {
                    // Twenty rows is also the step loadMore uses. A reply of 12 rows hides further
                    // pulls; a reply of 20 keeps pulling from the end enabled.
                    if (num < 20) {
                        // 数据不满一页，关闭上拉加载
                        mPullRefreshView.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        mPullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                }
            }
        });
        
        // Child order matters here. Border, header, border and list give four children, and
        // sendRequest checks that count to tell whether the list is still attached.
        mLayout = new LinearLayout(context);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        
        SetShowView(mLayout);
        // 横向头部标签
        labelLayout = new LinearLayout(mContext);
        labelLayout.setBackgroundColor(mTitleBackColor);
        mLp_listView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams lp_labelLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (50 * myApp.GetVRate()));
        lp_headerLabel = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        lp_headerLabel.weight = 1;
        lp_headerLabel.rightMargin = mLeftmargin;
        // Column 0 becomes the option selector, styled by the JYLISTHEADER setting (default pop);
        // a value other than pop or switch adds no first cell. Each later column gets its label
        // text with any icon markers turned into drawables.
        for (int i = 0; i < mLabelArr.length; i++) {
            TextView labelTxt = new TextView(mContext);
            labelTxt.setSingleLine(true);
            labelTxt.setTextColor(mHeadColor);
            
            if (i == 0) {
                String szFlag = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "JYLISTHEADER", "pop");
                if (szFlag.equals("pop")) {
                    getLeftHeaderPopView(labelTxt);
                } else if (szFlag.equals("switch")) {
                    getLeftHeaderSwitchView(labelTxt);
                }
            } else {
                // 设置表头提示图片
                labelTxt.setText(setLabelCompounddrawable(labelTxt, mLabelArr[i]));
                labelTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                labelTxt.setPadding(0, 0, 0, 0);
                labelLayout.addView(labelTxt, lp_headerLabel);
            }
            // Applied to every header TextView, including the first-column label that the selector
            // builders have already added.
            labelTxt.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(40)));
            
        }
        addBorder();
        mLayout.addView(labelLayout, lp_labelLayout);
        addBorder();
        
        mPullRefreshView = new PullToRefreshListView(mContext);
        // Pulling starts disabled. judgePullLoadEnabled or onGetDataNum turn on pulling from the
        // end once a pageable query runs.
        mPullRefreshView.setMode(Mode.DISABLED);
        mPullRefreshView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // 上拉加载更多
                loadMore();
            }
        });
        mListView = mPullRefreshView.getRefreshableView();
        mListView.setVerticalFadingEdgeEnabled(false);
        mListView.setDivider(new ColorDrawable(mDivideColor));
        mListView.setDividerHeight((int) (1 * myApp.GetVRate()));
        mListView.setVerticalScrollBarEnabled(false);
        // 添加空的底部视图
        mListView.addFooterView(new ViewStub(mContext));
        // 设置点击后背景
        mListView.setSelector(myApp.getBkgDrawable(new ColorDrawable(myApp.GetTdxColorSetV2()
                .GetRepayFormColor("BackColor")), new ColorDrawable(myApp.GetTdxColorSetV2()
                .GetRepayFormColor("ClickColor"))));
        // Together with the empty footer added above, this draws a divider under the last data
        // row.
        mListView.setFooterDividersEnabled(true);
        // A transparent cache color hint lets the list's own background show while scrolling.
        mListView.setCacheColorHint(0);
        mLayout.addView(mPullRefreshView, mLp_listView);
        
        mListView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnListItemClickListener != null) {
                    // The listener gets the current integer query code and the list position minus
                    // one; a tap at list position 3 is reported as 2.
                    mOnListItemClickListener.onListItemClick(nQryFunc, position - 1);
                }
            }
        });
        
        mAdapter = new XyJyListAdapter();
        mListView.setAdapter(mAdapter);
        // Requests the first option. With the default single empty code, sendRequest returns at
        // once and the list stays empty.
        sendRequest(mFuncStrs[0]);
        return mLayout;
    }

    /**
     * Asks the controller for the next page by setting its query position to the current row count
     * plus 20, then sends the last request again. For example, with 40 rows loaded the position
     * becomes 60. The mbLoading check drops pulls while a page is still outstanding.
     */
    private void loadMore() {
        if (!mbLoading) {
            if (mTdxXyJyListViewController != null) {
                mTdxXyJyListViewController.setQryPosition(mDataMapList.size() + 20);
            }
            sendRequest();
            mbLoading = true;
        }
    }

    /**
     * Reads every color from the repay-form and default color sets. mUpColorArr gives column 0 the
     * name color and columns 1 to 3 three other text colors; every lower line uses the secondary
     * text color.
     */
    private void loadXtColorSet() {
        mHeadColor = myApp.GetTdxColorSetV2().GetRepayFormColor("TitleTextColor");
        mTitleBackColor = myApp.GetTdxColorSetV2().GetRepayFormColor("TitleColor");
        mDivideColor = myApp.GetTdxColorSetV2().GetRepayFormColor("DivideColor");
        mSecLineColor = myApp.GetTdxColorSetV2().GetRepayFormColor("SubTxtColor");
        mTextColor4 = myApp.GetTdxColorSetV2().GetRepayFormColor("TextColor4");
        mChoiceColor = myApp.GetTdxColorSetV2().GetRepayFormColor("ChooseColor");
        mUpcolor = myApp.GetTdxColorSetV2().GetDefaultColor("Up");
        mDowncolor = myApp.GetTdxColorSetV2().GetDefaultColor("Down");
        int zqNameColor = myApp.GetTdxColorSetV2().GetRepayFormColor("TextColor");
        int textColor3 = myApp.GetTdxColorSetV2().GetRepayFormColor("TextColor3");
        mTextColor2 = myApp.GetTdxColorSetV2().GetRepayFormColor("TextColor2");
        mUpColorArr = new int[] { 
                zqNameColor, mSecLineColor, textColor3, mTextColor4 
                };
        
        mDownColorArr = new int[] { 
                mSecLineColor, mSecLineColor, mSecLineColor, mSecLineColor 
                };
    }
    
    /**
     * Splits an option position description after the first 购, or after the first 沽 when there is
     * no 购, and puts the rest on a second line: X购Y becomes X购, a line break, then Y. When neither
     * character appears, or the marker is the first character, indexOf returns 0 and the result is
     * an empty string.
     */
    private String setContStrStyle(String conStr) {
        String lableStr = "";
        if (conStr.contains("购")) {
            lableStr = "购";
        } else if (conStr.contains("沽")) {
            lableStr = "沽";
        }
        int labelIndex = conStr.indexOf(lableStr);
        return labelIndex == 0 ? "" : conStr.substring(0, labelIndex + 1) + "\n" + conStr.substring(labelIndex + 1);
        
    }

    /**
     * 获取当前条目内容
     * 
     * @param position
     * @param szFunc
     * @return
     */
    private String getItemCont(int position, String szFunc) {
        // In GGQQ mode the code is a field name and is looked up directly. Otherwise it is parsed
        // as an integer key, and a non-numeric code falls back to key 0. A missing field yields
        // null, which callers turn into an empty string.
        String s;
        if (mViewType.equals("GGQQ")) {
            s = mGgqqDataMapList.get(position).get(szFunc);
        } else {
            int func = 0;
            try {
                func = Integer.parseInt(szFunc);
            } catch (Exception e) {
                e.printStackTrace();
            }
            s = mDataMapList.get(position).get(func);
        }
        return s;
    }

    /**
     * 容错处理,防止文本内容被截断
     * 
     * @param txtView 文本控件
     * @param text 文本内容
     */
    private void setTextSize(tdxTextView txtView, String text) {
        // Fits text into one column. Starting at size 40 on the 1080 scale, it drops by 5 while
        // the measured width plus both side margins exceeds the screen width divided by the column
        // count. Example: on a 1080-wide screen with 4 columns the limit is 270, so text needing
        // 300 at size 40 is retried at 35, 30 and lower. If it still overflows at 15, one more try
        // at 10 is made and size 15 is then restored, so 15 is the smallest size used.
        if (text == null) {
            return;
        }
        if (txtView == null) {
            return;
        }
        int nsize = 40;
        txtView.setTextSize(myApp.GetFontSize1080(nsize));
        float twidth = txtView.getPaint().measureText(text) + mLeftmargin * 2;
        do {
            if (twidth > myApp.GetWidth() / mLabelArr.length) {// 内容超出可视范围
                nsize -= 5;
                txtView.setTextSize(myApp.GetFontSize1080(nsize));
                twidth = txtView.getPaint().measureText(text) + mLeftmargin * 2;
            } else {
                return;
            }
        } while (nsize >= 15);
        txtView.setTextSize(myApp.GetFontSize1080(15));
    }

    /**
     * @param item 表格单元
     * @param data 数据
     * @param func 功能号
     * 
     */
    private void setItemColor(tdxTextView item, String data, String func) {
        // Colors fields 204, 230 and current_profit by sign. Percent signs are removed, blank text
        // counts as 0, and text that does not parse stays 0, so zero and unparsable values both
        // get the up color; -1.5% parses as -1.5 and gets the down color. secu_name and
        // current_position get fixed colors, and other fields keep the color already set.
        if (func.equals("204") || func.equals("230") || func.equals("current_profit")) {
            if (item == null) {
                return;
            }
            if (data == null || data.length() == 0) {
                return;
            }
            if (data.contains("%")) {
                data = data.replace("%", "");
            }
            if (TextUtils.isEmpty(data) || data.equals(" ")) {
                data = "0";
            }
            float fData = 0;
            try {
                fData = Float.parseFloat(data);
            } catch (Exception e) {
                
            }
            if (fData >= 0) {
                item.setTextColor(mUpcolor);
            } else {
                item.setTextColor(mDowncolor);
            }
        } else if (func.equals("secu_name")) {
            item.setTextColor(mUpColorArr[0]);
        } else if (func.equals("current_position")) {
            item.setTextColor(mTextColor2);
        }
    }
    
    /**
     * Returns the outer layout built in InitView, or null before InitView has run.
     */
    @Override
    public View GetShowView() {
        return mLayout;
    }

    /**
     * 单元格
     * @param type 1:单文本 2:双文本
     * @param index 单元格所在列的次序
     * @return 布局项
     */
    private View getItemView(int type, int index) {
        // Builds one cell: an outer horizontal layout holding a vertical layout with either one
        // text (type 1) or an upper and a lower text (type 2). Column 0 is left-aligned with a
        // left margin and the other columns are right-aligned, matching the header. For a ggqqcc
        // column an icon holder goes in front of the texts, and the adapter detects it by the
        // outer layout having two children.
        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams lP_child = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        lP_child.gravity = Gravity.CENTER_VERTICAL;
        
        LinearLayout itemChildLayout = null;
        itemChildLayout = new LinearLayout(mContext);
        itemChildLayout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lP_txt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lP_txt.weight = 1;
        lP_txt.rightMargin = mLeftmargin;
        
        if (type == 1) { // 单文本
            tdxTextView contTxt = new tdxTextView(mContext, 0);
            contTxt.setSingleLine(true);
            if (index == 0) {
                contTxt.setPadding(mLeftmargin, 0, 0, 0);
                contTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            } else {
                contTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                contTxt.setPadding(0, 0, 0, 0);
            }
            itemChildLayout.addView(contTxt, lP_txt);
        } else if (type == 2) { // 双文本
            tdxTextView txtUp = new tdxTextView(mContext, 0);
            tdxTextView txtDown = new tdxTextView(mContext, 0);
            txtUp.setSingleLine(true);
            txtDown.setSingleLine(true);
            if (index == 0) {
                txtUp.setGravity(Gravity.BOTTOM | Gravity.LEFT);
                txtDown.setGravity(Gravity.TOP | Gravity.LEFT);
                txtUp.setPadding(mLeftmargin, 0, 0, mTwoLineMargin);
                txtDown.setPadding(mLeftmargin, mTwoLineMargin, 0, 0);
            } else {
                txtUp.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
                txtDown.setGravity(Gravity.TOP | Gravity.RIGHT);
                txtUp.setPadding(0, 0, 0, mTwoLineMargin);
                txtDown.setPadding(0, mTwoLineMargin, 0, 0);
            }
            itemChildLayout.addView(txtUp, lP_txt);
            itemChildLayout.addView(txtDown, lP_txt);
        }
        
        if (mLabelArr[index].equals("ggqqcc")) {// 持仓类型
            addItemLabel(itemLayout);
        }
        
        itemLayout.addView(itemChildLayout, lP_child);
        
        return itemLayout;
    }
    
    /**
     * 动态添加用于显示持仓类型图标的标签
     */
    private void addItemLabel(LinearLayout itemLayout) {
        
        // Adds an empty TextView sized 18 by 36 scaled units, placed before the texts; the adapter
        // later sets its background to the icon for the row's bs_flag.
        TextView picText = new TextView(mContext);
        LinearLayout.LayoutParams lp_pic = new LinearLayout.LayoutParams((int) (18 * myApp.GetHRate()),
                (int) (36 * myApp.GetVRate()));
        lp_pic.gravity = Gravity.CENTER_VERTICAL;
        lp_pic.leftMargin = (int) (5 * myApp.GetHRate());
        itemLayout.addView(picText, lp_pic);
    }
    
    /**
     * Besides the base exit, closes the embedded quote view if it is showing and dismisses the
     * option popup, so neither stays up after the screen exits.
     */
    @Override
    public void ExitView() {
        super.ExitView();
        if (mTxbjView != null && mTxbjView.IsInShow()) {
            mTxbjView.ExitView();
        }
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }
    
    /**
     * 设置功能号
     * @param funcStrAndName 功能号与功能号文本，以逗号分隔
     */
    public void setFuncStrAndNames(String funcStrAndName) {
        
        // Expects option codes and option names as two colon-separated lists joined by one comma.
        // For example, 3216:3220,A:B gives codes {3216, 3220} and names {A, B}. Input without a
        // comma leaves both arrays unchanged. Later code indexes both arrays by the same option
        // position.
        String[] tmpArr = funcStrAndName.split(",");
        
        if (tmpArr.length >= 2) {
            // 功能号
            String funcStr = tmpArr[0];
            // 功能号文本
            String funcName = tmpArr[1];
            // 功能号
            String[] funcStrs = funcStr.split(":");
            // 功能号文本
            String[] funcNames = funcName.split(":");
            
            mFuncStrs = funcStrs;
            mNameStrs = funcNames;
        }
    }
    
    /**
     * Routes one option code. An empty code does nothing; position_query and integer codes go to
     * the controller; txbj shows the embedded quote view; TM_RZMR and TM_DBPMR load the local code
     * list. The code is stored first so the no-argument form can repeat it.
     */
    private void sendRequest(String funcStr) {
        if (TextUtils.isEmpty(funcStr)) {
            return;
        } else {
            mszQryFunc = funcStr;
            if (funcStr.equals("position_query")) {// 个股期权
                // Coming back from the quote view: it is removed and exited. A child count of four
                // afterwards means the list is still attached, so the list is taken out before
                // being added again; either way it ends up as the last child.
                if (mTxbjView != null) {
                    mLayout.removeView(mTxbjView.GetShowView());
                    mTxbjView.ExitView();
                    if (mLayout.getChildCount() == 4) {
                        mLayout.removeView(mPullRefreshView);
                    }
                    mLayout.addView(mPullRefreshView, mLp_listView);
                }
                mTdxXyJyListViewController.ReqGgqqCCQuery(funcStr);
            } else if (funcStr.equals("txbj")) {// 条形报价
                if (mCurSecuInfo != null) {
                    String exchangeId = mCurSecuInfo.getExchange_id();
                    String szSetcode = "9";
                    if (exchangeId.equals("1")) {
                        szSetcode = "8";
                    }
                    mBundleData = new Bundle();
                    mBundleData.putString("domain", szSetcode);
                    mBundleData.putString("zqdm", mCurSecuInfo.getProduct_id());
                    mBundleData.putString("name", mCurSecuInfo.getObject_name());
        
                    String secuName = mCurSecuInfo.getSecu_name();
                    // Keeps the text after the last 月 in the contract name. When that text is not
                    // all digits, its last letter gives an offset (A is 1, B is 2) that is
                    // prefixed to characters 2 to 5 of the expiry date; a name ending in 月B
                    // therefore adds the prefix 2.
                    String szXqj = secuName.substring(secuName.lastIndexOf('月') + 1);
                    String szLongMonth = mCurSecuInfo.getExpire_date().substring(2, 6);
                    if (!TextUtils.isDigitsOnly(szXqj)) {
                        char LastChar = szXqj.charAt(szXqj.length() - 1);
                        int adjust = LastChar - 'A' + 1;
                        szLongMonth = adjust + szLongMonth;
                    }
                    mBundleData.putString("longmonth", szLongMonth);
                }
                // A quote view that is already showing is refreshed with the new bundle. Otherwise
                // the list is taken out and a new quote view is created and put in its place with
                // the same params.
                if (mTxbjView != null && mTxbjView.IsInShow()) {
                    ((UIGgqqViewJy) mTxbjView).refreshList(mBundleData);
                } else {
                    mLayout.removeView(mPullRefreshView);
                    mTxbjView = myApp.CreateViewBase(1397227520, mBundleData);
                    mLayout.addView(mTxbjView.InitView(mHandler, mContext), mLp_listView);
                }
                
            } else if (funcStr.equals("TM_RZMR") || funcStr.equals("TM_DBPMR")) {// 本地证券列表
                // The local list is loaded once per type. Later requests of the same type reuse
                // the cached rows without reloading.
                if (mMRDataMapList.size() == 0 || !funcStr.equals(mMRDataType)) {
                    getMRData(funcStr);
                } else {
                    mDataMapList = mMRDataMapList;
                }
            } else {
                // Any other code must be an integer; a non-numeric code throws
                // NumberFormatException here. Paging is set up before the query is sent, so the
                // controller already knows whether to page.
                nQryFunc = Integer.parseInt(funcStr);
                judgePullLoadEnabled(nQryFunc);
                mTdxXyJyListViewController.ReqXyPTQuery(nQryFunc);
            }
        }
    }

    /**
     * Repeats the last option code. Before any code has been sent the stored code is null and the
     * call does nothing.
     */
    public void sendRequest() {
        sendRequest(mszQryFunc);
    }
    
    /**
     * 设置查询功能号
     * 
     * @param labelNameArr 标签名字Array
     * @param labelFuncArr 标签功能号Array
     */
    public void setLabelFuncAndNameArr(String[] labelNameArr, String[] labelFuncArr) {
        // Each array element describes one option's columns as a comma-separated list. Element 0
        // is applied now, and refreshLabelLayout applies the others by option position. A null
        // array leaves the current columns in place, but the controller is told the resulting
        // field codes in every case.
        mLabelNameArr = labelNameArr;
        mLabelFuncArr = labelFuncArr;
        if (mLabelNameArr != null) {
            mLabelArr = mLabelNameArr[0].split(",");
        }
        if (mLabelFuncArr != null) {
            mFuncArr = mLabelFuncArr[0].split(",");
        }
        // 通知业务类
        mTdxXyJyListViewController.setLabelFuncStr(mFuncArr);
    }
    
    /**
     * 添加网格线
     */
    private void addBorder() {
        // Appends a divider line one scaled unit high to the outer layout; InitView calls it once
        // before and once after the header.
        LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (1 * myApp.GetVRate()));
        tdxTextView border = new tdxTextView(mContext, 0);
        border.setBackgroundColor(mDivideColor);
        mLayout.addView(border, lp_border);
    }
    
    /**
     * 从本地证券代码列表获取数据
     * 
     * @param nRqrzType 查询类型
     */
    private void getMRData(final String nRqrzType) {
        // Builds rows from the local code list for the given type. Field codes come from mFuncArr,
        // where a colon entry adds both of its codes, and only the first four are used. Each
        // record is split on | with trailing empty fields kept, and fields 1, 0, 2 and 3 go to
        // codes one to four. Example: mFuncArr {10:11, 12, 13} gives codes 10, 11, 12, 13, and the
        // record a|b|c|d becomes {10=b, 11=a, 12=c, 13=d}.
        if (!TextUtils.isEmpty(nRqrzType) && mFuncArr != null) {
            ArrayList<Integer> intFuncList = new ArrayList<>();
            for (int i = 0; i < mFuncArr.length; i++) {
                if (mFuncArr[i].contains(":")) {
                    String[] funcArr = mFuncArr[i].split(":");
                    intFuncList.add(Integer.parseInt(funcArr[0]));
                    intFuncList.add(Integer.parseInt(funcArr[1]));
                } else {
                    int func = Integer.parseInt(mFuncArr[i]);
                    intFuncList.add(func);
                }
            }
            tdxRzRqGpdmUtil rzRqGpdmUtil = new tdxRzRqGpdmUtil(mContext);
            rzRqGpdmUtil.InitData(nRqrzType);
            String[] gpInfoArr = rzRqGpdmUtil.GetInitGpdm();
            // An empty code list returns before the cache is cleared, so earlier cached rows and
            // their type stay as they were.
            if (gpInfoArr == null || gpInfoArr.length == 0) {
                return;
            }
            mMRDataMapList.clear();
            for (int i = 0; i < gpInfoArr.length; i++) {
                String[] szGpinfoArr = gpInfoArr[i].split("\\|", -1);
                ArrayMap<Integer, String> dataMap = new ArrayMap<>();
                dataMap.put(intFuncList.get(0), szGpinfoArr[1]);
                dataMap.put(intFuncList.get(1), szGpinfoArr[0]);
                dataMap.put(intFuncList.get(2), szGpinfoArr[2]);
                dataMap.put(intFuncList.get(3), szGpinfoArr[3]);
                mMRDataMapList.add(dataMap);
            }
            // The type is recorded only after a successful build, so a failed load is tried again
            // on the next request. The listener gets 0 as the query code because no integer query
            // is involved.
            mMRDataType = nRqrzType;
            mDataMapList = mMRDataMapList;
            if (null != mOnGetListDataListener) {
                mOnGetListDataListener.getListData(mDataMapList, 0);
            }
        }
    }
    
    /**
     * 含弹出选择框的标题左边布局
     * 
     * @param labelTxt 表头部
     */
    private void getLeftHeaderPopView(TextView labelTxt) {
        
        // 第一个头部
        LinearLayout.LayoutParams lp_hLabel = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        // Popup style: the first header cell shows the current option name. With more than one
        // option it is highlighted and gets a down arrow and a background, and a tap opens a
        // drop-down list of option names; with one option the tap does nothing.
        lp_hLabel.weight = 1;
        lp_hLabel.setMargins((int) (2 * myApp.GetHRate()), (int) (3 * myApp.GetHRate()), 0,
                (int) (3 * myApp.GetHRate()));
        labelTxt.setText(mNameStrs[0]);
        labelTxt.setPadding(mLeftmargin, 0, (int) (5 * myApp.GetHRate()), 0);
        if (mFuncStrs.length > 1) {
            //设置最上边切换标志的颜色
            labelTxt.setTextColor(mChoiceColor);
            //取最上边切换标志的图片
            Drawable leftDrawable = myApp.GetResDrawable("xy_arrow_down");
            leftDrawable.setBounds(0, 0, (int) (16 * myApp.GetHRate()), (int) (10 * myApp.GetHRate()));
            labelTxt.setCompoundDrawables(null, null, leftDrawable, null);
            labelTxt.setCompoundDrawablePadding((int) (myApp.GetHRate() * 2));
            labelTxt.setBackgroundDrawable(myApp.GetResDrawable("xy_popback"));
        }
        labelTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        
        labelTxt.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(final View v) {
                if (mFuncStrs.length > 1) {// 存在可切换
                    mPopWindow = new PopupWindow(mContext);
                    
                    // Each tap builds a new list and popup. The popup is 45 scaled units tall per
                    // option and as wide as the header cell, and it is dropped down right below
                    // that cell.
                    ListView popList = new ListView(mContext);
                    popList.setVerticalScrollBarEnabled(false);
                    popList.setDivider(new ColorDrawable(mDivideColor));
                    popList.setDividerHeight((int) (1 * myApp.GetVRate()));
                    
                    popList.setOnItemClickListener(new OnItemClickListener() {
                        
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ((TextView) v).setText(mNameStrs[position]);
                            
                            // Picking a different option clears the visible rows and the
                            // controller's data before refreshLabelLayout swaps the columns and
                            // sends the new request. Picking the current option only closes the
                            // popup.
                            if (mTdxXyJyListViewController != null && mLastSwitchPos != position) {
                                
                                mListView.removeAllViewsInLayout();
                                mTdxXyJyListViewController.clearData();
                                refreshLabelLayout(position);
                                
                            }
                            mPopWindow.dismiss();
                            mLastSwitchPos = position;
                        }
                    });

                    popList.setAdapter(new BaseAdapter() {
                        
                        @Override
                        public View getView(final int position, View convertView, ViewGroup parent) {
                            AbsListView.LayoutParams lp_item = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT,
                                    (int) (45 * myApp.GetVRate()));
                            if (convertView == null) {
                                tdxTextView itemText = new tdxTextView(mContext, 0);
                                itemText.setTextSize(myApp.GetFontSize1080(40));
                                itemText.setGravity(Gravity.CENTER);
                                itemText.setTextColor(mChoiceColor);
                                itemText.setLayoutParams(lp_item);
                                convertView = itemText;
                            }
                            ((tdxTextView) convertView).setText(mNameStrs[position]);
                            return convertView;
                        }
                        
                        @Override
                        public long getItemId(int position) {
                            return 0;
                        }
                        
                        @Override
                        public Object getItem(int position) {
                            return null;
                        }
                        
                        @Override
                        public int getCount() {
                            return mNameStrs.length;
                        }
                    });
                    mPopWindow.setHeight((int) (45 * myApp.GetVRate()) * mNameStrs.length);
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(myApp.GetTdxColorSetV2().GetRepayFormColor("BackColor")));
                    
                    mPopWindow.setOutsideTouchable(true);
                    mPopWindow.setFocusable(true);
                    mPopWindow.setWidth(v.getWidth());
                    mPopWindow.setContentView(popList);
                    mPopWindow.showAsDropDown(v, 0, 0);
                }
            }
        });
        labelLayout.addView(labelTxt, lp_hLabel);
    }
    
    /**
     * 含切换控件的标题左边布局
     * 
     * @param labelTxt 表头部
     */
    private void getLeftHeaderSwitchView(TextView labelTxt) {
        // Switch style: with more than one option, a horizontal strip of option names 90 scaled
        // units wide is added, and its taps work like the popup's. With a single option, a plain
        // label with the option name is added using the shared header params.
        LinearLayout.LayoutParams lp_hLabel1 = new LinearLayout.LayoutParams((int) (90 * myApp.GetHRate()),
                LayoutParams.MATCH_PARENT);
        lp_hLabel1.gravity = Gravity.CENTER_VERTICAL;
        int nVMargin = (int) (8 * myApp.GetVRate());
        int nHMargin = (int) (8 * myApp.GetHRate());
        lp_hLabel1.setMargins(nHMargin, nVMargin, 0, nVMargin);
        if (mFuncStrs.length > 1) {// 存在可切换
            mSwitchAdapter = new tdxXyJyListSwitchAdapter(mNameStrs, mContext);
            mSwitchAdapter.SetWidth((int) (90 * myApp.GetHRate()));
            mSwitchAdapter.SetTxtSize(myApp.GetFontSize1080(45));
            mSwitchAdapter.SetTxtColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor_Sel"),
                    myApp.GetTdxColorSetV2().GetTradeLoginColor("BtnTxtColor"));
            tdxHorizontalListViewV2 listview = new tdxHorizontalListViewV2(mContext, mHandler);
            listview.setAdapter(mSwitchAdapter);
            listview.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                    
                    // The highlight moves even when the tapped option is already the current one;
                    // only a change clears and reloads the list.
                    mSwitchAdapter.SetSelectedNo(position);
                    if (mTdxXyJyListViewController != null && mLastSwitchPos != position) {
                        
                        mListView.removeAllViewsInLayout();
                        mTdxXyJyListViewController.clearData();
                        refreshLabelLayout(position);
                    }
                    mLastSwitchPos = position;
                }
            });
            labelLayout.addView(listview, lp_hLabel1);
        } else {
            
            lp_hLabel1.weight = 1;
            labelTxt.setText(mNameStrs[0]);
            labelTxt.setPadding((int) (5 * myApp.GetHRate()), 0, 0, 0);
            labelTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            labelLayout.addView(labelTxt, lp_headerLabel);
        }
    }
    
    /**
     * 刷新头部布局
     * @param position 选项的次序
     */
    private void refreshLabelLayout(int position) {
        // Applies one option's columns. It sets new label and field arrays, tells the controller,
        // and sends that option's request. It then updates header cells 1 onward: existing cells
        // are reused, missing ones are created, and extra ones are dropped, while cell 0, the
        // selector, is left alone. The adapter compares each row's tag with mFuncArr.hashCode(),
        // an identity hash for the new array object, so rows built for the old columns are
        // normally rebuilt.
        mLabelArr = mLabelNameArr[position].split(",");
        mFuncArr = mLabelFuncArr[position].split(",");
        mTdxXyJyListViewController.setLabelFuncStr((mLabelFuncArr[position].split(",")));// 通知业务类
        sendRequest(mFuncStrs[position]);
        for (int j = 1; j < mLabelArr.length; j++) {
            TextView labelTxt;
            if (j >= labelLayout.getChildCount()) {
                labelTxt = new TextView(mContext);
                labelTxt.setText(setLabelCompounddrawable(labelTxt, mLabelArr[j]));
                labelTxt.setTextColor(mHeadColor);
                labelTxt.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080(40)));
                labelTxt.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                labelTxt.setPadding(0, 0, 0, 0);
                labelLayout.addView(labelTxt, lp_headerLabel);
            } else {
                labelTxt = (TextView) labelLayout.getChildAt(j);
                labelTxt.setText(setLabelCompounddrawable(labelTxt, mLabelArr[j]));
            }
            // 移除多余的表头
            while (labelLayout.getChildCount() > mLabelArr.length) {
                // Trims header cells beyond the label count. It sits inside the loop, so it runs
                // only when there are at least two labels.
                labelLayout.removeViewAt(mLabelArr.length);
            }
        }
    }
    
    /**
     * Turns a label into header text plus an icon. A 0 at the end puts the gou icon on the right;
     * a 0 at the start puts the gu icon on the left with extra left padding; every 0 is then
     * removed. So 0X shows X with a left icon and X0 shows X with a right icon. A null or empty
     * label becomes the text 0 with no icon.
     */
    private String setLabelCompounddrawable(TextView labelTxt, String szCont) {
        labelTxt.setCompoundDrawables(null, null, null, null);// 比较懒的方式，表头不定，干脆先清除所有图片再设置
        if (szCont == null || szCont.isEmpty()) {
            szCont = "0";
        } else {
            if (szCont.contains("0")) {
                if (szCont.endsWith("0")) {
                    Drawable rightDrawable = myApp.GetResDrawable("ggqq_gou");
                    rightDrawable.setBounds(0, 0, (int) (myApp.GetHRate() * 20), (int) (myApp.GetHRate() * 20));
                    labelTxt.setCompoundDrawables(null, null, rightDrawable, null);
                    labelTxt.setPadding(0, 0, 0, 0);
                } else if (szCont.startsWith("0")) {
                    Drawable leftDrawable = myApp.GetResDrawable("ggqq_gu");
                    leftDrawable.setBounds(0, 0, (int) (myApp.GetHRate() * 20), (int) (myApp.GetHRate() * 20));
                    labelTxt.setCompoundDrawables(leftDrawable, null, null, null);
                    labelTxt.setPadding((int) (12 * myApp.GetHRate()), 0, 0, 0);
                }
                labelTxt.setCompoundDrawablePadding((int) (2 * myApp.GetHRate()));
                szCont = szCont.replace("0", "");
            }
        }
        return szCont;
    }
    
    /**
     * 设置个股期权条形报价传进来的数据
     *
     * @param secuInfo 证券数据
     */
    public void setCurSecuInfo(V2JyGgqqSecuInfo secuInfo) {
        // When the quote view is the current option, it is refreshed at once with the new
        // contract.
        mCurSecuInfo = secuInfo;
        if (mszQryFunc.equals("txbj")) {
            sendRequest();
        }
    }
    
    /**
     * 设置查询类型
     * 
     * @param type
     */
    public void setViewType(String type) {
        // Stores the type for the adapter's GGQQ checks, and tells the controller both the type
        // and whether option position rows need filtering.
        mViewType = type;
        
        if (mTdxXyJyListViewController != null) {
            mTdxXyJyListViewController.setNeedFilterAndViewType(getNeedFilter(type), type);
        }
        
    }
    
    @Override
    public void tdxActivity() {
        // The no-argument form passes false to the overload.
        tdxActivity(false);
    }
    
    @Override
    public void onHqRefresh() {
        // Lists that page by pulling are left as they are on a market refresh; every other list
        // sends its last request again.
        super.onHqRefresh();
        if (!mbCanPullLoad)
            sendRequest();
    }

    /**
     * Turns on paging when the code's digits occur in the configured text, a plain substring test
     * on the comma-separated list; with the default list, 3216 enables pulling from the end. Pages
     * are then requested through loadMore.
     */
    private void judgePullLoadEnabled(int qryFunc) {
        if (mTdxXyJyListViewController != null) {
            if (mStrCfgFycx.contains("" + qryFunc)) {
                mTdxXyJyListViewController.setCanPullLoad(true);
                mbCanPullLoad = true;
                if (mPullRefreshView != null) {
                    mPullRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }
            } else {
                mTdxXyJyListViewController.setCanPullLoad(false);
                mbCanPullLoad = false;
            }
        }
    }
    
    /**
     * 判断持仓数据是否需要过滤
     * 
     * @param type 条目类型
     * @return boolean 是否需要过滤数据
     */
    private boolean getNeedFilter(String type) {
        // Filtering applies only when the GGCCFLXS setting is 1, which is also its default, and
        // the type is one of the ten listed types.
        return myApp.GetTradeCfgIntTradeBase(GetCurJyQsID(), "GGCCFLXS", 1) == 1
                && (type.equals("TM_GGMR") 
                        || type.equals("TM_GGMC") 
                        || type.equals("TM_HGTMR")
                        || type.equals("TM_HGTMC") 
                        || type.equals("TM_SGTMR") 
                        || type.equals("TM_SGTMC") 
                        || type.equals("TM_MGMR")
                        || type.equals("TM_MGMC") 
                        || type.equals("TM_BGMR") 
                        || type.equals("TM_BGMC"));
    }
    
    /**
     * 切换头部
     * 
     * @param szlabelName 标签名
     */
    public void swtichHeadPosition(String szlabelName) {
        // Selects the option whose name contains the given label. Nothing happens with fewer than
        // two options, or with exactly two options whose names both contain it. Every matching
        // option is applied in turn, so the last match stays selected. The header's first child
        // shows which style is in use: a popup label gets its text updated, and a switch strip
        // gets its selection moved.
        if (mNameStrs.length < 2) {
            return;
        } else if (mNameStrs.length == 2 && mNameStrs[0].contains(szlabelName) && mNameStrs[1].contains(szlabelName)) {
            return;
        }
        if (labelLayout.getChildAt(0) instanceof TextView) {
            for (int i = 0; i < mFuncStrs.length; i++) {
                if (mNameStrs[i].contains(szlabelName)) {
                    refreshLabelLayout(i);
                    mLastSwitchPos = i;
                    ((TextView) labelLayout.getChildAt(0)).setText(mNameStrs[i]);
                }
            }
        } else if (labelLayout.getChildAt(0) instanceof tdxHorizontalListViewV2) {
            for (int i = 0; i < mFuncStrs.length; i++) {
                if (mNameStrs[i].contains(szlabelName)) {
                    mSwitchAdapter.SetSelectedNo(i);
                    refreshLabelLayout(i);
                    mLastSwitchPos = i;
                }
            }
        }
    }
    

    public void setOnListItemClickListener(OnListItemClickListener l) {
        mOnListItemClickListener = l;
    }
    
    public void setOnGetListDataListener(OnGetListDataListener l) {
        mOnGetListDataListener = l;
    }
    
    public void setOnGetGGQQListDataListener(OnGetGGQQListDataListener l) {
        mOnGetGGQQListDataListener = l;
    }
    
    public interface OnListItemClickListener {
        public void onListItemClick(int qryFunc, int position);
    }
    
    /**
     * 获取融资融券数据监听接口
     *
     */
    public interface OnGetListDataListener {
        /**
         * 获取融资融券数据
         *
         */
        public void getListData(List<ArrayMap<Integer, String>> dataMapList, int qryFunc);
    }
    
    public interface OnGetGGQQListDataListener {
        /**
         * 获取个股期权持仓数据
         * 
         */
        public void getListData(List<HashMap<String, String>> dataMapList);
    }

    /**
     * 信用交易列表数据适配器
     *
     */
    private class XyJyListAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            // Counts the list chosen by mViewType, which is the same list getItemCont reads.
            return mViewType.equals("GGQQ") ? mGgqqDataMapList.size() : mDataMapList.size();
        }
        
        @Override
        public Object getItem(int position) {
            return null;
        }
        
        @Override
        public long getItemId(int position) {
            return 0;
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 列配置变化时重建行布局
            if (convertView == null || ((int) convertView.getTag() != mFuncArr.hashCode())) {
                
                // Reached when there is no row to reuse or its tag no longer matches the current
                // columns. Builds one equal-weight cell per field entry, 65 scaled units tall,
                // two-line for entries with a colon; the tag then records which column array the
                // row was built for.
                LinearLayout rowLayout = new LinearLayout(mContext);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(0,  (int) (65 * myApp.GetVRate()));
                lp_item.weight = 1;
                for (int i = 0; i < mFuncArr.length; i++) {
                    int rowType = 0;
                    if (mFuncArr[i].contains(":")) {
                        rowType = 2;
                    } else {
                        rowType = 1;
                    }
                    rowLayout.addView(getItemView(rowType, i), lp_item);
                }
                convertView = rowLayout;
                convertView.setTag(mFuncArr.hashCode());
            }

            // Fills each cell. A cell whose outer layout has two children holds the option icon,
            // chosen from the row's bs_flag (0, 1 or 50 each pick one icon), and its texts sit in
            // the second child.
            for (int i = 0; i < mFuncArr.length; i++) {
                LinearLayout itemLayout = (LinearLayout) ((LinearLayout) convertView).getChildAt(i);
                if (itemLayout == null) {
                    continue;
                }
                LinearLayout itemChildLayout = null;
                if (itemLayout.getChildCount() == 1) {
                    itemChildLayout = (LinearLayout) itemLayout.getChildAt(0);

                } else if (itemLayout.getChildCount() == 2) {
                    TextView textView = (TextView) itemLayout.getChildAt(0) ;
                    String bsFlag = mGgqqDataMapList.get(position).get("bs_flag");

                    String picName = "";
                    if (bsFlag.equals("0")) {
                        picName = "ggqq_ql";
                    } else if (bsFlag.equals("1")) {
                        picName = "ggqq_yw";
                    } else if (bsFlag.equals("50")){
                        picName = "ggqq_bd";
                    }
                    textView.setBackgroundDrawable(myApp.GetResDrawable(picName));

                    itemChildLayout = (LinearLayout) itemLayout.getChildAt(1);
                }

                int childNum = itemChildLayout.getChildCount();
                // Single-line cells: the text is first fitted to the column, then ggqqcc cells
                // switch to two lines through setContStrStyle at a fixed size of 35. The default
                // color is set before setItemColor, so field-specific colors take precedence.
                if (childNum == 1) {
                    tdxTextView contTxt = (tdxTextView) itemChildLayout.getChildAt(0);
                    String conStr = getItemCont(position, mFuncArr[i]);
                    conStr = conStr == null ? "" : conStr;
                    setTextSize(contTxt, conStr);
                    if (mLabelArr[i].equals("ggqqcc")) {// 持仓类型特殊需求，所以特殊处理
                        conStr = setContStrStyle(conStr);
                        contTxt.setSingleLine(false); //取消单行显示
                        contTxt.setLines(2);//设置行数为2
                        contTxt.setMaxEms(10);//设置所占空间为10个字符
                        contTxt.SetPadding((int) (2 * myApp.GetHRate()), 0, 0, 0);
                        contTxt.setLineSpacing(4 * myApp.GetVRate(), 1f);//设置两行之间的距离
                        contTxt.setTextSize(myApp.GetFontSize1080(35));
                    }
                    contTxt.setText(conStr);
                    contTxt.setTextColor(mTextColor4);
                    setItemColor(contTxt, conStr, mFuncArr[i]);
                } else if (childNum == 2 && mFuncArr[i].split(":").length == 2) {
                    // Two-line cells use the codes before and after the colon. Each line gets its
                    // column's color, is fitted to the width on its own, and may then be recolored
                    // for its field.
                    tdxTextView txtUp = (tdxTextView) itemChildLayout.getChildAt(0);
                    tdxTextView txtDown = (tdxTextView) itemChildLayout.getChildAt(1);
                    String strUp = getItemCont(position, mFuncArr[i].split(":")[0]);
                    String strDown = getItemCont(position, mFuncArr[i].split(":")[1]);
                    strUp = strUp == null ? "" : strUp;
                    strDown = strDown == null ? "" : strDown;
                    txtUp.setText(strUp);
                    txtDown.setText(strDown);
                    txtUp.setTextColor(mUpColorArr[i]);
                    txtDown.setTextColor(mDownColorArr[i]);
                    setTextSize(txtUp, strUp);
                    setTextSize(txtDown, strDown);
                    setItemColor(txtUp, strUp, mFuncArr[i].split(":")[0]);
                    setItemColor(txtDown, strDown, mFuncArr[i].split(":")[1]);
                }
            }
            return convertView;
        }
    }
}
