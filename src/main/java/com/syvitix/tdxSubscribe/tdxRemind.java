/*
 * Shows a pull-to-refresh list of stock alert messages read from the app's local subscription
 * database and lets the user open a stock from a message. InitView builds the list and loads the
 * first page through GetRemindData. GetRemindList turns each stored record's JSON content into a
 * tdxRemindItemInfo row, and the adapter renders each row as an HTML sentence whose stock link
 * leads to ClickBtn. Pull-down reloads from offset 0, while pull-up appends pages; both share
 * mRemindRowList, mLoadTimes and mListNum. onNotify handles the clear-all menu through a confirm
 * dialog whose answer deletes the records and reloads.
 */
package com.syvitix.tdxSubscribe;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxDyzxdatabase.tdxDyzxInfo;
import com.syvitix.tdxUtil.tdxTextViewUrlSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxRemind extends UIViewBase {

    /**
     * Action ids handed to ClickBtn; REMIND_DELETE_DATE is also the dialog id that onNotify
     * matches when the confirm box answers.
     */
    private static final int SEE_DETAILS = 11; // 查看详情
    private static final int BUY = 12;// 买入
    private static final int SELL = 13; // 卖出
    private static final int REMIND_DELETE_DATE = 14; //消息清空

    private LinearLayout mLayout;
    private LinearLayout mMoreLayout;
    private Context mContext;

    private ListView mListView;

    private App myApp = null;

    /**
     * Pixel sizes computed in InitView from the app's screen rates; they stay 0 until InitView
     * runs.
     */
    private int mListViewHeight = 0;
    private int mRowHeight = 0;
    private int mMoreHeight = 0;
    private int mDelColor = Color.rgb(0,0,0);
    private int mDelBkgColor =  Color.rgb(255,255,255);
    private int mTitleColor = Color.rgb(254,254,255);
    private int mContentColor = Color.rgb(91, 100, 110);
    private Drawable mNormalDrawable;
    private Drawable mPressedDrawable;

    private LinearLayout.LayoutParams mLP_list = null;
    private ArrayList<tdxRemindItemInfo> mRemindRowList = null;
    private tdxRemindListAdapter mRemindAdapter = null;
    private float mfTitleSize = 50;
    private float mfZySize = 40;
    /**
     * Height ratios of mRowHeight; getView uses index 0 for the title height and index 1 for the
     * height of the message text.
     */
    private float[] mfBlArr = new float[]{0.48f, 0.44f, 0.20f};
    /**
     * Maps the action ids to their button labels: buy, sell and details.
     */
    private LinkedHashMap<Integer, String> mToastList = null;
    private PullToRefreshListView mPullRefreshListView = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    /**
     * mLoadTimes counts pull-up loads since the last full reload and scales the paging offset.
     * mListNum is the record count taken at that reload, which pull-up compares with the live
     * count.
     */
    private int mLoadTimes = 0; // 上拉加载次数
    private int mListNum = 0; // 已有的列表数据

    /**
     * Only sets up state that does not need views; the list view and the colours are created later
     * in InitView.
     */
    public tdxRemind(Context context) {
        super(context);
        mContext = context;
        myApp = (App) context.getApplicationContext();
        mToastList = new LinkedHashMap<>();
        mToastList.put(BUY, "买入");
        mToastList.put(SELL, "卖出");
        mToastList.put(SEE_DETAILS, "详情");

        mRemindRowList = new ArrayList<tdxRemindItemInfo>();
    }

    @Override
    public View InitView(Handler fHandler, Context context) {
        super.InitView(fHandler, context);

        // List height is the screen height minus the top bar minus 50 horizontal-rate units; the
        // empty-state view reuses it so that it fills the list area.
        mListViewHeight = (int) (this.myApp.GetHeight() - this.myApp.GetTopBarHeight() - myApp.GetHRate() * 50);
        mRowHeight = (int) (myApp.GetVRate() * 120);
        mMoreHeight = (int) (myApp.GetVRate() * 85);
        // Mode.BOTH enables both gestures, and each one goes to its own callback in the
        // OnRefreshListener2 below.
        mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);
        int SetPullTxtColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
        ILoadingLayout loadingLayoutProxy = mPullRefreshListView.getLoadingLayoutProxy();
        // A value of 0 from the pull-to-refresh colour set is treated as "not configured", so the
        // grid's code colour is used instead.
        if (SetPullTxtColor == 0) {
            SetPullTxtColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
        }
        loadingLayoutProxy.setTextColor(ColorStateList.valueOf(SetPullTxtColor));
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);

        mListView = mPullRefreshListView.getRefreshableView();

        // The adapter is attached before GetRemindData runs at the end of InitView, so its
        // notifyDataSetChanged call has an adapter to reach.
        mRemindAdapter = new tdxRemindListAdapter();
        mListView.setAdapter(mRemindAdapter);

        mTitleColor = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor"); // 标题颜色
        mContentColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor"); // 摘要颜色

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            //下拉刷新事件
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts over: it reloads with offset 0, takes a fresh record count into
                // mListNum and resets mLoadTimes, so later pull-ups page from the new start.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());
                if (myApp.getTdxDyzxDBManager() != null) {
                    List<tdxDyzxInfo> theDyzxList = myApp.getTdxDyzxDBManager().query("2", 11, 0);
                    mRemindRowList.clear();
                    mListNum = myApp.getTdxDyzxDBManager().query("2", 10, 0).size();
                    mLoadTimes = 0;
                    // The list is replaced rather than filled, so the clear() above only empties
                    // the old list object.
                    mRemindRowList = GetRemindList(theDyzxList);
                    mRemindAdapter.notifyDataSetChanged();
                }

                // onRefreshComplete is posted 1000 ms later rather than called at once, so the
                // loading header stays visible briefly; the null check covers the case where the
                // view field has been cleared.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 1000);
            }

            //上拉加载更多
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The counter goes up before the query so that it gives the offset of the next
                // page; it is rolled back below when that page is empty.
                mLoadTimes++;
                if (myApp.getTdxDyzxDBManager() != null) {
                    int num = myApp.getTdxDyzxDBManager().query("2", 10, 0).size();
                    // dif is how many records appeared since mListNum was taken. It is added to
                    // the offset so paging skips that many more rows. Example: mListNum 30,
                    // current count 32, first pull-up gives offset 1*10+2 = 12.
                    int dif = num - mListNum;
                    List<tdxDyzxInfo> theDyzxList = myApp.getTdxDyzxDBManager().query("2", 12, mLoadTimes * 10 + dif);
                    // An empty page means there is nothing further. The counter is decremented so
                    // a later pull-up asks for the same offset again, and the spinner is still
                    // closed before the early return.
                    if (theDyzxList != null && theDyzxList.size() < 1) {
                        Toast.makeText(mContext, "没有更多记录可供查找", Toast.LENGTH_SHORT).show();
                        mLoadTimes--;
                        //加载完成
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (mPullRefreshListView != null) {
                                    mPullRefreshListView.onRefreshComplete();
                                }
                            }
                        }, 1000);
                        return;
                    } else {
                        // New rows are appended after the rows already shown, so earlier pages
                        // keep their positions in the list.
                        ArrayList<tdxRemindItemInfo> theRemindInfo = GetRemindList(theDyzxList);
                        for (int i = 0; i < theRemindInfo.size(); i++) {
                            mRemindRowList.add(theRemindInfo.get(i));
                        }
                        mRemindAdapter.notifyDataSetChanged();
                    }
                }

                //加载完成
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mPullRefreshListView != null) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 1000);
            }

        });

        mMoreLayout = new LinearLayout(context);
        mMoreLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
        mListView.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
        mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int) (1 * myApp.GetVRate()));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        LinearLayout.LayoutParams LP_scroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(LP_scroll);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));

        mLP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mListViewHeight);

        mLayout.addView(mPullRefreshListView, mLP_list);

        // Normal and pressed backgrounds for each row; getView combines them through
        // getBkgDrawable.
        mNormalDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
        mPressedDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor_Sel"));
        GetRemindData();

        SetShowView(mLayout);
        return mLayout;
    }

    /**
     * Text for the pull header's "last updated" label, formatted with mDateFormat as month-day
     * hour:minute.
     */
    private String setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        return text;
    }

    private String formatDateTime(long time) {
        // A time of 0 gives an empty label instead of a formatted epoch.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }

    /**
     * Full reload used at start-up, after the records are cleared, and on tdxReActivity. It
     * replaces the rows with the offset-0 query, takes mListNum from the count query, and resets
     * paging in the same way as pull-down.
     */
    private void GetRemindData() {
        if (myApp.getTdxDyzxDBManager() != null) {
            List<tdxDyzxInfo> theDyzxList = myApp.getTdxDyzxDBManager().query("2", 11, 0);
            mRemindRowList = GetRemindList(theDyzxList);

            mListNum = myApp.getTdxDyzxDBManager().query("2", 10, 0).size(); // 数据库数据量
            mLoadTimes = 0;

            // Guards against being called before InitView has created the adapter.
            if (mRemindAdapter != null) {
                mRemindAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Converts stored records to display rows, keeping only those whose JSON content has a price
     * alert (NOWP and SETP both non-empty) or else a change-rate alert (NOWR and SETR both
     * non-empty). Records with neither, or with content that fails to parse as JSON, are dropped.
     * An empty input gives an empty list.
     */
    private ArrayList<tdxRemindItemInfo> GetRemindList(List<tdxDyzxInfo> szDyzxInfoList) {
        ArrayList<tdxRemindItemInfo> theRemindInfo = new ArrayList<>();
        for (int i = 0; i < szDyzxInfoList.size(); i++) {
            tdxDyzxInfo mtdxImMsgs = szDyzxInfoList.get(i);
            String szColumn = mtdxImMsgs.getSzmColumn();
            String szTitle = mtdxImMsgs.getSzmTitle();
            String szAbstract = mtdxImMsgs.getSzmAbstract();
            String szSource = mtdxImMsgs.getSzmSource();
            String szSign = mtdxImMsgs.getSzmSign();
            String szContent = mtdxImMsgs.getSzmContent();
            String time = mtdxImMsgs.getSzLocalTime();
            try {
                JSONObject theObj = new JSONObject(szContent);
                String szType = theObj.optString("T", "");
                String szGpmc = theObj.optString("NAME", "");
                String szSetCode = theObj.optString("SETCODE", "");
                String szGpdm = theObj.optString("CODE", "");
                String szRemindNewPrice = theObj.optString("NOWP", "");
                String szRemindWarningPrice = theObj.optString("SETP", "");
                String szRemindNewZf = theObj.optString("NOWR", ""); // 最新涨幅
                String szRemindWarningZf = theObj.optString("SETR", ""); // 预警涨幅
                String szRemindType = theObj.optString("FLAG", ""); // 0:跌 1:涨
                int nRemindFlag = 0; // 0:价格提醒 1:涨幅提醒
                // Time is reformatted by the root view only for today or this year; older entries
                // keep the stored string unchanged.
                boolean isToday = myApp.GetRootView().isToday(time);
                if (!isToday) {
                    boolean isThisYera = myApp.GetRootView().isThisYera(time);
                    if (isThisYera) {
                        time = myApp.GetRootView().getThisYearDate(time);
                    }

                } else {
                    time = myApp.GetRootView().getTodayDate(time);

                }
                // 价格提醒
                if (szRemindNewPrice != null && !szRemindNewPrice.isEmpty()
                        && szRemindWarningPrice != null && !szRemindWarningPrice.isEmpty()) {
                    nRemindFlag = 0;
                } else {
                    // 非涨幅提醒不需要显示
                    if (szRemindNewZf != null && !szRemindNewZf.isEmpty()
                            && szRemindWarningZf != null && !szRemindWarningZf.isEmpty()) {
                        // 涨幅提醒
                        nRemindFlag = 1;
                    } else {

                        continue;
                    }
                }
                // The row id is the record's index in the input list, so dropped records leave
                // gaps in the ids. The title is name(code).
                tdxRemindItemInfo aItemInfo = new tdxRemindItemInfo("" + i, szRemindType, time, szGpmc + "(" + szGpdm + ")",
                        "", "", szRemindNewPrice, szRemindWarningPrice,
                        szGpdm, szGpmc, szSetCode, szRemindNewZf, szRemindWarningZf,
                        nRemindFlag);
                theRemindInfo.add(aItemInfo);

            } catch (JSONException e) {
                e.printStackTrace();

            }

        }

        return theRemindInfo;
    }

    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        int nRet = 0;
        switch (nMsgID) {
            // Dialog answer: parameter 0 is the dialog id and parameter 1 is the button flag.
            // Records are deleted only when flag 1 comes back for REMIND_DELETE_DATE, and the list
            // is then reloaded so that it and mListNum match the emptied store.
            case 1342177283: { // 对话框返回结果
                if (param != null) {
                    int DialogId = Integer.valueOf(param.getParamByNo(0));
                    int DoFlag = Integer.valueOf(param.getParamByNo(1));
                    if (DoFlag == 1) {
                        switch (DialogId) {
                            case REMIND_DELETE_DATE:
                                //清空数据
                                myApp.getTdxDyzxDBManager().deleteDyzxInfo("2");
                                GetRemindData(); //刷新
                                break;

                        }
                    }
                }

            }
            break;
            case 1342181502: { // 清空提醒菜单
                // mListNum is the count from the last reload or pull-down, not a live count. When
                // it is zero the method shows a toast and returns 0 without passing the message to
                // super.onNotify.
                if (mListNum == 0) {
                    myApp.ToastTs("暂无数据可以清空");
                    return nRet;
                } else {
                    // Only opens the confirm box; the deletion itself happens when its answer
                    // arrives through the dialog-result case above.
                    tdxMessageBox(REMIND_DELETE_DATE, "提示", "请确认清空提醒的所有数据?", "确定", "取消");

                }
                break;
            }
            default:
                break;
        }

        // Every message except the early return above also reaches the base class, including the
        // two that were handled here.
        nRet = super.onNotify(nMsgID, param, nCtrlPtr);
        return nRet;
    }

    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    /**
     * Reloads on reactivation so that alerts stored while the view was in the background appear.
     */
    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
        GetRemindData(); // 刷新
    }

    /**
     * Holds the views of one row; getView stores it as the row's tag.
     */
    class ViewHolderRemindItemInfo {
        private LinearLayout theLayout;
        private LinearLayout theChildLayout;
        private tdxTextView newsType;
        private tdxTextView titleTxt;
        private tdxTextView zyTxt;
        private tdxTextView tvDateTime;
        private LinearLayout btmLeftLayout;
    }

    /**
     * Renders a row's sentence. The HTML anchor's link spans are swapped for tdxTextViewUrlSpan,
     * so tapping the stock opens its details through ClickBtn(SEE_DETAILS) for this row rather
     * than using the href. The text after the last colon is then coloured green for falling alerts
     * and red for all others.
     */
    private void SetRemindTitleContent(tdxRemindItemInfo aRowInfo, tdxTextView szTextView) {
        String szRemindData = GetRemindData(aRowInfo, szTextView);

        CharSequence htmlText = Html.fromHtml(szRemindData);

        if (htmlText instanceof Spannable) {
            int end = htmlText.length();
            Spannable sp = (Spannable) htmlText;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(htmlText);
            // Removes every span copied from the parsed HTML, including the original link spans,
            // before the new ones are added at the same start and end positions.
            style.clearSpans();
            // should clear old spans
            for (URLSpan url : urls) {
                tdxTextViewUrlSpan tdxUrlSpan = new tdxTextViewUrlSpan(myApp, url.getURL(),
                        new tdxTextViewUrlSpan.tdxTextViewUrlSpanClickListener() {
                            @Override
                            public void onClilck(String szClickTxt) {
                                ClickBtn(SEE_DETAILS, aRowInfo);
                            }
                        }, Color.rgb(124, 159, 203));
                style.setSpan(tdxUrlSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            ForegroundColorSpan NewPriceSpan;
            if (aRowInfo.mRemindType.equals("0")) {
                NewPriceSpan = new ForegroundColorSpan(Color.rgb(34, 159, 66)); // 下跌绿色
            } else {
                NewPriceSpan = new ForegroundColorSpan(Color.RED);

            }

            if (szRemindData != null) {
                // The limit of -1 keeps trailing empty pieces. A price sentence has two ": "
                // separators, so data[2] is the latest value with its leading space. Example:
                // "…最新价: 12.30" gives " 12.30", and the last 6 characters are coloured. An empty
                // string splits to one piece, so nothing is coloured.
                String[] data = szRemindData.split(":", -1);
                if (data != null && data.length >= 2) {
                    style.setSpan(NewPriceSpan, style.length() - data[2].length(), style.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }

            // The text is set only inside the Spannable branch.
            szTextView.setText(style);
        }

    }


    /**
     * Forwards a row's stock to the host through mOemListener. Details sends a GGVIEW message
     * carrying a one-element JSON array with code, name and market code. Buy and sell send
     * CLICKIMGGINFO with the stock fields and a click type as a JSON string. Exceptions are caught
     * and dropped, so a failure sends nothing.
     */
    private void ClickBtn(int nViewId, tdxRemindItemInfo szRowInfo) {
        switch (nViewId) {
            case SEE_DETAILS: {// 详情
                try {
                    tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
                    JSONArray theJsonCodeInfo = new JSONArray();
                    // The loop runs once, giving the single-element code array that GGVIEW
                    // receives.
                    int nZxgNum = 1;
                    for (int i = 0; i < nZxgNum; i++) {
                        JSONObject theJson = new JSONObject();
                        theJson.put("ZQCODE", szRowInfo.mRemindGpdm);
                        theJson.put("ZQNAME", szRowInfo.mRemindGpmc);
                        theJson.put("ZQSETCODE", szRowInfo.mRemindSetCode);
                        theJson.put("TARGET", 0);
                        theJson.put("BEFROM", "个股期权");
                        theJsonCodeInfo.put(theJson);
                    }
                    theMsgCallBack.SetParam(theJsonCodeInfo);
                    // Second parameter after the array, passed as 0.
                    theMsgCallBack.SetParam(0);
                    mOemListener.onOemNotify(theMsgCallBack.GetMsgObj());
                } catch (Exception e) {

                }

            }
            break;
            case BUY: {// 买入
                try {
                    tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    JSONObject theJson = new JSONObject();
                    theJson.put("setcode", szRowInfo.mRemindSetCode);
                    theJson.put("zqdm", szRowInfo.mRemindGpdm);
                    theJson.put("zqname", szRowInfo.mRemindGpmc);
                    // 点击买入时调用
                    theJson.put("IMGGINFOCLICKTYPE", "JYWTBUY");
                    theCallBackMsg.SetParam(theJson.toString());
                    mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case SELL: { // 卖出
                try {
                    tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    JSONObject theJson = new JSONObject();
                    theJson.put("setcode", szRowInfo.mRemindSetCode);
                    theJson.put("zqdm", szRowInfo.mRemindGpdm);
                    theJson.put("zqname", szRowInfo.mRemindGpmc);
                    // 点击卖出时调用
                    theJson.put("IMGGINFOCLICKTYPE", "JYWTSELL");
                    theCallBackMsg.SetParam(theJson.toString());
                    mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                } catch (Exception e) {

                }


            }
            break;

            default:
                break;
        }
    }

    /**
     * Builds the HTML sentence for a row: the wording comes from mRemindType ("0" falling, "1"
     * rising, anything else neutral), and mRemindFlag picks price fields (0) or rate fields (1).
     * It returns an empty string when the row or the text view is null.
     */
    private String GetRemindData(tdxRemindItemInfo szRowInfo, tdxTextView szTextView) {
        String szCurRemindCont = "";

        if (szRowInfo != null && szTextView != null) {
            String szRemindDeal = szRowInfo.mRemindGpmc + "(" + szRowInfo.mRemindGpdm + ")";
            // The href packs name, code and market code joined by "|". The click handler ignores
            // it, but it keeps ":" out of the HTML so the colon split in SetRemindTitleContent
            // still finds the value separators.
            String szHtmlUrlSpan = szRowInfo.mRemindGpmc + "|" + szRowInfo.mRemindGpdm + "|" + szRowInfo.mRemindSetCode;
            int mRemindFlag = szRowInfo.mRemindFlag; // 0:价格 1:涨幅

            if (szRowInfo.mRemindType.equals("0")) { // 下跌
                if (mRemindFlag == 0) {
                    // 价格
                    szCurRemindCont = "您订阅的股票" + szRemindDeal + "， 下跌突破预警价: " + szRowInfo.mRemindWarningPrice + "，最新价: " + szRowInfo.mRemindNewPrice;

                } else {
                    // 涨幅
                    szCurRemindCont = "您订阅的股票" + szRemindDeal + "， 下跌突破预警跌幅: " + szRowInfo.mRemindWarningR + "，最新跌幅: " + szRowInfo.mRemindNewR;
                }


            } else if (szRowInfo.mRemindType.equals("1")) { // 上涨
                if (mRemindFlag == 0) {
                    // 价格
                    szCurRemindCont = "您订阅的股票" + szRemindDeal + "， 上涨突破预警价: " + szRowInfo.mRemindWarningPrice + "，最新价: " + szRowInfo.mRemindNewPrice;

                } else {
                    // 涨幅
                    szCurRemindCont = "您订阅的股票" + szRemindDeal + "， 上涨突破预警涨幅: " + szRowInfo.mRemindWarningR + "，最新涨幅: " + szRowInfo.mRemindNewR;
                }

            } else {

                if (mRemindFlag == 0) {
                    szCurRemindCont = "您订阅的股票" + szRemindDeal + "， 已经突破预警价: " + szRowInfo.mRemindWarningPrice + "， 最新价: " + szRowInfo.mRemindNewPrice;

                } else {
                    szCurRemindCont = "您订阅的股票" + szRemindDeal + "， 已经突破预警涨跌幅: " + szRowInfo.mRemindWarningR + "， 最新涨跌幅: " + szRowInfo.mRemindNewR;

                }
            }

            // String.replace wraps every occurrence of name(code) in the anchor, so a name that
            // repeats in the sentence would be linked again.
            szCurRemindCont = szCurRemindCont.toString().replace(szRemindDeal, "<a href=\"" + szHtmlUrlSpan + "\">" + szRemindDeal + "</a>");

        }


        return szCurRemindCont;
    }

    /**
     * Feeds mRemindRowList to the list view. An empty list yields one placeholder row, built by
     * noMoreRecordsView.
     */
    public class tdxRemindListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (mRemindRowList != null) {
                // Reports one item when there are no rows, so getView is called once and can
                // return the empty-state view.
                if (mRemindRowList.size() == 0) {
                    return mRemindRowList.size() + 1;
                } else {
                    return mRemindRowList.size();
                }
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // Neither getItem nor getItemId carries data; getView reads rows directly from
            // mRemindRowList by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View theView = null;
            // Placeholder case, matching the count of 1 returned for an empty list.
            if (mRemindRowList != null && mRemindRowList.size() == 0) {
                View noMoreRecords = noMoreRecordsView();
                return noMoreRecords;

            }
            final tdxRemindItemInfo aRowInfo = mRemindRowList.get(position);
            ViewHolderRemindItemInfo remindViewHolderInfo;
            // 每次都重新创建行视图，不复用 convertView
            if (true) {
                remindViewHolderInfo = new ViewHolderRemindItemInfo();
                // Heights are fractions of mRowHeight. Example: 0.44 of a row height of 120 gives
                // 52 px for the message text.
                int nTitleHeight = (int) (tdxRemind.this.mfBlArr[0] * mRowHeight); // 标题高度
                int nZyHeight = (int) (tdxRemind.this.mfBlArr[1] * mRowHeight); // 摘要高度

                remindViewHolderInfo.theLayout = new LinearLayout(tdxRemind.this.mContext);
                remindViewHolderInfo.theLayout.setGravity(Gravity.CENTER);
                remindViewHolderInfo.theLayout.setOrientation(LinearLayout.VERTICAL);
                remindViewHolderInfo.theLayout.setTag(position);
                remindViewHolderInfo.theChildLayout = new LinearLayout(tdxRemind.this.mContext);

                LinearLayout.LayoutParams LP_btmLeftLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTitleHeight);
                LinearLayout.LayoutParams LP_zy = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nZyHeight);
                // The message text gets the nZyHeight height and a top margin of 10 vertical-rate
                // units; the time goes in a second row beneath it.
                LP_zy.setMargins(0, (int) (10 * myApp.GetVRate()), 0, 0);

                LinearLayout.LayoutParams LP_time = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LP_time.gravity = Gravity.CENTER_VERTICAL;

                LP_btmLeftLayout.weight = 1;
                LP_time.weight = 1;

                // 标题
                remindViewHolderInfo.titleTxt = new tdxTextView(tdxRemind.this.mContext, 0);
                remindViewHolderInfo.titleTxt.SetCommboxFlag(true);
                remindViewHolderInfo.titleTxt.setTextColor(mContentColor);
                remindViewHolderInfo.titleTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                remindViewHolderInfo.titleTxt.setTextSize((float) (1 * myApp.GetNormalSize() * 0.9));// 标题字体
                remindViewHolderInfo.titleTxt.setTdxTextLines(2);
                // LinkMovementMethod is what lets the text view send taps to the link span set in
                // SetRemindTitleContent.
                remindViewHolderInfo.titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
                SetRemindTitleContent(aRowInfo, remindViewHolderInfo.titleTxt);

                // 时间
                remindViewHolderInfo.tvDateTime = new tdxTextView(tdxRemind.this.mContext, 1);
                remindViewHolderInfo.tvDateTime.SetCommboxFlag(true);
                remindViewHolderInfo.tvDateTime.setTextColor(mContentColor); // 摘要颜色
                remindViewHolderInfo.tvDateTime.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                remindViewHolderInfo.tvDateTime.setTextSize(myApp.GetFontSize1080(mfZySize));
                remindViewHolderInfo.tvDateTime.setText(aRowInfo.mRemindTime); // 处理时间

                remindViewHolderInfo.theChildLayout.addView(remindViewHolderInfo.tvDateTime, LP_time);
                remindViewHolderInfo.theLayout.addView(remindViewHolderInfo.titleTxt, LP_zy);
                remindViewHolderInfo.theLayout.addView(remindViewHolderInfo.theChildLayout);
                theView = remindViewHolderInfo.theLayout;
                theView.setTag(remindViewHolderInfo);
            } else {
                remindViewHolderInfo = (ViewHolderRemindItemInfo) convertView.getTag();
                remindViewHolderInfo.tvDateTime.setText(aRowInfo.mRemindTime);
                SetRemindTitleContent(aRowInfo, remindViewHolderInfo.titleTxt);
                theView = convertView;
            }

            // An empty click listener makes the row clickable, so the pressed background from
            // getBkgDrawable can show.
            remindViewHolderInfo.theLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                }
            });

            // Returning true consumes the long press, so nothing further handles it.
            remindViewHolderInfo.theLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    return true;
                }
            });

            // 点击修改颜色
            remindViewHolderInfo.theLayout.setBackgroundDrawable(
                    myApp.getBkgDrawable(mNormalDrawable, mPressedDrawable));
            return theView;
        }
    }

    /**
     * <p>
     * 提醒实体对象
     */
    private class tdxRemindItemInfo {
        /**
         * Plain holder for one alert row, filled once by the constructor and read by the
         * renderers. mRemindType comes from FLAG, and mRemindFlag is 0 for a price alert and 1 for
         * a rate alert.
         */
        private String mSubscribeFlag = "";
        private String mRemindId = "";
        private String mRemindType = "";
        private String mRemindTime = ""; // 根据当天还是非当天判断显示格式
        private String mRemindTitle = "";
        private String mRemindAbstract = ""; // 默认为空
        private String mRemindContent = ""; // 本地没用
        private String mRemindNewPrice = "";
        private String mRemindWarningPrice = "";
        private String mRemindNewR = "";
        private String mRemindWarningR = "";
        private String mRemindGpdm = "";
        private String mRemindGpmc = "";
        private String mRemindSetCode = "";
        private int mRemindFlag = 0;

        public tdxRemindItemInfo(String szRemindId, String szRemindType,
                                 String szRemindTime, String szRemindTitle, String szRemindAbstract,
                                 String szRemindContent, String szRemindNewPrice, String szRemindWarningPrice,
                                 String szRemindGpdm, String szRemindGpmc, String szRemindSetCode,
                                 String szRemindNewR, String szRemindWarningR, int szRemindFlag) {
            super();

            mRemindId = szRemindId;
            mRemindType = szRemindType;
            mRemindTime = szRemindTime;
            mRemindTitle = szRemindTitle;
            mRemindAbstract = szRemindAbstract;
            mRemindContent = szRemindContent;
            mRemindNewPrice = szRemindNewPrice;
            mRemindWarningPrice = szRemindWarningPrice;
            mRemindGpdm = szRemindGpdm;
            mRemindGpmc = szRemindGpmc;
            mRemindSetCode = szRemindSetCode;
            mRemindNewR = szRemindNewR;
            mRemindWarningR = szRemindWarningR;
            mRemindFlag = szRemindFlag;
        }

    }

    /**
     * <p>
     * 没有更多记录的视图
     *
     * @return View
     */
    private View noMoreRecordsView() {

        // Empty-state view: an icon placed 20% of the screen height from the top, with a "no
        // messages yet" caption centred beneath it, inside a box as tall as the list.
        LinearLayout layout = new LinearLayout(mContext);
        RelativeLayout childLayout = new RelativeLayout(mContext);
        childLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mListViewHeight);

        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams((int) (120 * myApp.GetHRate()), (int) (120 * myApp.GetVRate()));
        lp_img.topMargin = (int) (myApp.GetHeight() * 0.20d);

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(myApp.GetResDrawable("yht_nomessage"));
        lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The icon needs an id so that the caption's BELOW rule can refer to it.
        imageView.setId(1);
        childLayout.addView(imageView, lp_img);

        RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_txt.addRule(RelativeLayout.BELOW, imageView.getId());
        lp_txt.setMargins(0, (int) (15 * myApp.GetVRate()), 0, 0);

        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61, 118, 184));
        textView.setText("这里还没有消息");
        childLayout.addView(textView, lp_txt);

        layout.addView(childLayout, Lp);

        return layout;
    }

}
