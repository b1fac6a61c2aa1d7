/*
 * A screen that lists the user's stock alerts in a pull-to-refresh list. InitView builds the
 * layout and the adapter, creates the controller, and registers a callback. That callback copies
 * each result into the view's own list, refreshes the adapter and stops the refresh animation, and
 * the first query is sent right after. A pull gesture and tdxReActivity both send the same query
 * again once the controller exists. The adapter shows one placeholder row when the list is empty.
 * Tapping a stock row posts a message with that stock's details to mHandler.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControlV2.tdxTwoIndicate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UICxGgTxView extends UIViewBase
{
    private UICXGgTxViewController mUicxGgTxViewController;
    private LinearLayout mLayout                = null;
    // 各种View界面
    private ListView mListView                  = null;
    // 表格和Adapter
    private tdxListAdapter mTheAdapter          = null;
    /**
     * The view's own list, kept separate from the controller's list object. Only the controller
     * callback refills it, and the adapter reads it for both count and rows.
     */
    private ArrayList<GgInfo> mGgInfoList       = null;

    /**
     * Row height comes from the size setting "Height" scaled by the vertical rate.
     */
    private int mRowHeight = 0;
    // 发送消息通信
    public final static String SM_UISETGGTXVIEW_CMSGETSSVR5102         = "SM_UISETGGTXVIEW_CMSGETSSVR5102";                  //获取个股提醒
    public final static String SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES  = "SM_UISETGGTXVIEW_CMSGETSTOCKSUBSCRIBES";

    // 提醒类型的CheckBox值
    public final static int CHECKBOX_XW = 0x01;
    public final static int CHECKBOX_GG = 0x02;

    /**
     * Tag set on the placeholder row view.
     */
    private final String   NOMORE_RECORDS   = "NOMORE_RECORDS"; // 无更多记录
    /**
     * Height of the placeholder view, worked out once in the constructor.
     */
    private int mListViewHeight             = 0;

    private PullToRefreshListView mPullRefreshListView  = null;


    public UICxGgTxView(Context context)
    {
        super(context);

        mbUseZdyTitle       = true;
        mTopBarClass        = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt     = "个股提醒";
        mPhoneTopbarType    = 42;

        // The top of the visible display frame is taken as the status bar height. Example: height
        // 1800, state title 60, top bar 120 and status bar 60 give top 180 and a list height of
        // 1800 + 60 - 180 = 1680.
        Rect frame = new Rect();
        myApp.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        int top = myApp.GetTopBarHeight() + statusBarHeight;
        mListViewHeight = myApp.GetHeight() + myApp.GetStateTitleHeight() - top;

        mGgInfoList = new ArrayList<GgInfo>(0);
        mRowHeight = (int)(myApp.GetTdxSizeSetV2().GetSetting2Edge("Height") * myApp.GetVRate());
    }

    /**
     * 函数名称 : setBundleData
     * 功能描述 : 自定义参数设置
     * 参数说明 : @param oBundle 传过来的消息包
     * 返 回 值 : void
     */
    @Override
    public void setBundleData(Bundle oBundle)
    {
        super.setBundleData(oBundle);
    }

    /**
     * 函数名称 : tdxReActivity
     * 功能描述 : 界面切换会回时触发
     * 返 回 值 : void
     */
    @Override
    public void tdxReActivity()
    {
        // The controller is null until InitView has run, so returning to the screen before that
        // sends nothing.
        if(mUicxGgTxViewController != null)
            mUicxGgTxViewController.CMSGetStockSubscribes();
        super.tdxReActivity();
    }

    @Override
    public View InitView(Handler pEventHander, Context thecontext)
    {
        super.InitView(pEventHander, thecontext);
        myApp.GetNormalSize();

        // 重新计算listView的高度
        int nListViewHeight = myApp.GetHeight()- myApp.GetTopBarHeight();

        mLayout = new LinearLayout(thecontext);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        SetShowView(mLayout);

        LinearLayout layout = new LinearLayout(thecontext);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, nListViewHeight);
        LP_layout.setMargins(myApp.GetValueByVRate(0),(int)(2 * myApp.GetVRate()),myApp.GetValueByVRate(0),(int)(2 * myApp.GetVRate()));

        // 表格构造
        mPullRefreshListView = new PullToRefreshListView(mContext);

        int txtColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
        ILoadingLayout loadingLayoutProxy = mPullRefreshListView.getLoadingLayoutProxy();
        // A zero colour from the pull-to-refresh set is treated as unset, and the grid's code
        // colour is used instead.
        if(txtColor == 0){
            txtColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
        }
        loadingLayoutProxy.setTextColor(ColorStateList.valueOf(txtColor));

        // The adapter goes on the inner ListView wrapped by the pull-to-refresh control.
        mListView = mPullRefreshListView.getRefreshableView();
        mTheAdapter = new tdxListAdapter();
        mListView.setAdapter(mTheAdapter);


        // 刷新控件
        final SimpleDateFormat sDateFormat = new SimpleDateFormat("HH:mm:ss");
        // Formatted once when the view is built. Each pull formats the moment of that refresh.
        final String time = sDateFormat.format(new Date());

        mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int)(1 * myApp.GetVRate()));
        mListView.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
        // 去掉点击背景色
        mListView.setSelector(android.R.color.transparent);
        // 去掉滑动渐变效果
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);


        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // Each pull sets the last-updated label to the current time, then sends a new
                // query. The callback below ends the animation.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(sDateFormat.format(new Date()));

                if(mUicxGgTxViewController != null)
                    mUicxGgTxViewController.CMSGetStockSubscribes();
            }
        });

        mLayout.addView(mPullRefreshListView, LP_layout);

        // 创建一个Controller
        mUicxGgTxViewController = new UICXGgTxViewController(thecontext);
        mUicxGgTxViewController.setQueryGGTXCallBackListener(new UICXGgTxViewController.QueryGGTXCallBackListener()
        {
            @Override
            public void setQueryResultData(ArrayList<GgInfo> ggInfo)
            {
                // Clearing first and copying element by element leaves no duplicates. It keeps
                // this list apart from the controller's list, while the GgInfo objects themselves
                // are shared.
                mGgInfoList.clear();
                for(int i = 0 ; i < ggInfo.size(); i++){
                    mGgInfoList.add(ggInfo.get(i));
                }
                NotifyDataChanged(0);
                //结束刷新
                if (mPullRefreshListView != null)
                    mPullRefreshListView.onRefreshComplete();
            }
        });
        // Initial load; results arrive later through the callback.
        mUicxGgTxViewController.CMSGetStockSubscribes();

        return mLayout;
    }

    public void NotifyDataChanged(int nSelection)
    {
        // The adapter is null before InitView, so earlier calls do nothing.
        if (mTheAdapter != null) {
            mTheAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void ExitView()
    {
        super.ExitView();
    }

    /**
     * 创建一条无更多记录的提示
     *
     */
    private View noMoreRecordsView()
    {
        // A new placeholder view is built on each call.
        LinearLayout layout = new LinearLayout(mContext);
        RelativeLayout childLayout = new RelativeLayout(mContext);
        childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListViewHeight);

        // The image is 120 by 120 scaled by the rates, and sits a quarter of the screen height
        // down. For example, a height of 1600 gives a top margin of 400.
        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams((int)(120 * myApp.GetHRate()), (int)(120 * myApp.GetVRate()));
        lp_img.topMargin = (int)(0.25 * myApp.GetHeight());
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(myApp.GetResDrawable("yht_nomessage"));
        lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The id lets the text be placed BELOW the image in the RelativeLayout.
        imageView.setId(0x0001);
        childLayout.addView(imageView,lp_img);

        RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_txt.addRule(RelativeLayout.BELOW,imageView.getId());
        lp_txt.setMargins(0,(int)(15 * myApp.GetVRate()),0,0);
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61,118,184));
        textView.setText("还未设置个股提醒");

        childLayout.addView(textView,lp_txt);

        layout.addView(childLayout, Lp);
        layout.setTag(NOMORE_RECORDS);

        // 防止事件穿透
        layout.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                return true;
            }
        });

        return layout;
    }

    /**
     * 列表样式
     *
     */
    public class tdxListAdapter extends BaseAdapter {

        @Override
        public int getCount()
        {
            // An empty list still reports one row so the placeholder can show. Zero entries gives
            // a count of 1, and three entries gives 3.
            if (mGgInfoList.size() == 0){
                return mGgInfoList.size() + 1;
            }
            else {
                return mGgInfoList.size();
            }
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
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            // Matches getCount: the one row reported for an empty list becomes the placeholder.
            if (mGgInfoList.size() == 0)
            {
                convertView = noMoreRecordsView();
            }
            else
            {
                ViewHolderCxGgTxInfo theCxggItemInfo = null;
                final GgInfo aGgInfo = mGgInfoList.get(position);
                GgInfo aCxggItemInfo = null;

                // This branch runs on every call, so each row view is built anew and the passed
                // convertView is replaced.
                if (aCxggItemInfo == null)
                {
                    theCxggItemInfo = new ViewHolderCxGgTxInfo();

                    theCxggItemInfo.theLayout = new LinearLayout(mContext);
                    theCxggItemInfo.theLayout.setGravity(Gravity.CENTER);
                    theCxggItemInfo.theLayout.setOrientation(LinearLayout.VERTICAL);
                    theCxggItemInfo.theLayout.setTag(position);
                    final LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight);

                    theCxggItemInfo.ggTxIndicate = new tdxTwoIndicate(mContext, UICxGgTxView.this);
                    // The position is stored as a tag on the holder view and on the row view.
                    theCxggItemInfo.ggTxIndicate.setTag(position);
                    theCxggItemInfo.ggTxIndicate.GetShowView().setTag(position);
                    theCxggItemInfo.ggTxIndicate.SetText(aGgInfo.mName);
                    theCxggItemInfo.ggTxIndicate.SetExplainText(aGgInfo.mCode);
                    // Every row gets the same small label.
                    theCxggItemInfo.ggTxIndicate.SetTextSm("已设置提醒");

                    theCxggItemInfo.ggTxIndicate.GetShowView().setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view)
                            {
                                // The position was captured when the row was built. The list may
                                // have been refilled with fewer entries by the time of the tap, so
                                // the index is checked before use.
                                if(position > mGgInfoList.size()-1){
                                    ToastTs("个股提醒数据异常");
                                } else {
                                    // 封装个股信息
                                    GgInfo ggInfo = mGgInfoList.get(position);

                                    Bundle bundle = new Bundle();

                                    // The bundle carries code, market, flag and name, plus two
                                    // fixed entries for the receiver.
                                    bundle.putString("zqdm", ggInfo.mCode);
                                    bundle.putInt("domain", ggInfo.mSetCode);
                                    bundle.putInt("ggdyflag", ggInfo.mFlag);
                                    bundle.putString("name", ggInfo.mName);
                                    bundle.putString("tdxItemInfo","DYHTX_SET");
                                    bundle.putBoolean("DJDLFORM",true);

                                    Message msg = new Message();

                                    // The what and arg values are passed as they stand to
                                    // mHandler, which is inherited from UIViewBase.
                                    msg.what = 1342177281;
                                    msg.arg1 = 1661992960;
                                    msg.arg2 = 2;
                                    msg.setData(bundle);

                                    mHandler.sendMessage(msg);
                                }

                            }
                        });
                    theCxggItemInfo.theLayout.addView(theCxggItemInfo.ggTxIndicate.GetShowView(), LP_Layout);

                    theCxggItemInfo.theLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));

                    convertView = theCxggItemInfo.theLayout;

                    // The tag is the holder, which replaces the position tag set on the layout
                    // above.
                    convertView.setTag(theCxggItemInfo);
                }
                else
                {
                    theCxggItemInfo.ggTxIndicate.SetText(aGgInfo.mName);
                    theCxggItemInfo.ggTxIndicate.SetExplainText(aGgInfo.mCode);
                }
            }

            return convertView;
        }
    }
    
    /**
     * Pairs a row's layout with its indicator control.
     */
    class ViewHolderCxGgTxInfo
    {
        private LinearLayout theLayout;
        private tdxTwoIndicate ggTxIndicate;
    }

    /**
     * One stock alert entry. The subscription reply fills it through the full constructor, and
     * unmatched 5102 rows fill it through the empty one.
     */
    public static class GgInfo
    {
        public String            mId         = "";               // 主键ID
        public String            mCode       = "";               // 标的
        public int               mSetCode    = 0;                // 市场
        public String            mName       = "";               // 标的中文名称
        public int			     mFlag       = 0;                // 提醒标志, 非0表示已存在提醒
        public boolean           mbSetTX     = false;            // 是否已经设置过个股提醒了

        /**
         * Leaves all defaults; the controller then sets fields one by one for rows added from the
         * 5102 reply.
         */
        public GgInfo()
        {

        }

        public GgInfo(String szId, String szCode, int szSetCode, String szName, int szFlag)
        {
            this.mId         = szId;
            this.mCode       = szCode;
            this.mSetCode    = szSetCode;
            this.mName       = szName;
            this.mFlag       = szFlag;
            // A nonzero flag gives true: flag 2 gives true and 0 gives false. The controller may
            // later turn a false value to true from its thresholds.
            this.mbSetTX     = (mFlag != 0 ? true : false);
        }
    }
}
