/*
 * Builds a screen that shows trade notifications (buy filled, sold, buy cancelled) as rows in a
 * pull-to-refresh list. Each row has a linked stock name, a timestamp, and buy, sell and details
 * buttons. InitView must run first, because it computes the pixel heights and drawables that the
 * adapter's getView and noMoreRecordsView read. Each row's text comes from GetRemindData as HTML
 * whose anchor is rewritten into a tdxTextViewUrlSpan; that link and the buttons all lead to
 * ClickBtn, which packs the row's code, name and market code into a message for mOemListener. When
 * the row list is empty, the adapter reports one row and shows a placeholder view instead.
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
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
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

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxTextViewUrlSpan;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen view hosted by the UIViewBase framework. The constructor only prepares data containers;
 * all views are created later in InitView with the caller's handler and context.
 */
public class tdxMakeDeal extends UIViewBase {
    /**
     * Application object cast from the application context. It supplies screen metrics, scale
     * rates, colors, fonts, drawables and toasts to the methods here.
     */
    private App myApp = null;
    private Context mContext;

    private ListView mListView;//消息列表
    private LinearLayout mLayout;//父控件
    private LinearLayout mMoreLayout;//点击加载更多

    private int mListViewHeight = 0;//页面高度
    private int mRowHeight = 0;//每行记录高度
    private int mMoreHeight = 0;//点击加载更多高度

    private int mDelColor = Color.rgb(0, 0, 0);
    private int mDelBkgColor = Color.rgb(255, 255, 255);
    private int mTitleColor = Color.rgb(254, 254, 255);
    private int mContentColor = Color.rgb(91, 100, 110);

    private LinearLayout.LayoutParams mLP_list = null;//listLayout的布局

    private Drawable mNormalDrawable;//背景Drawable
    private Drawable mPressedDrawable;

    private ArrayList<tdxMakeDealItemInfo> mMakeDealRowList = null;
    private tdxMakeDealListAdapter mMakeDealAdapter = null;

    private float mfTitleSize = 50f;
    private float mfZySize = 40f;
    private float[] mfBlArr = {0.48f,0.44f,0.2f};


    /**
     * Button keys mapped to label strings. As a LinkedHashMap it iterates in insertion order, so
     * each row in getView lays out its buttons in that order from left to right.
     */
    private LinkedHashMap<Integer,String> mToastList = null;
/**
 * Button keys double as view ids: getView passes them to setId and ClickBtn switches on v.getId(),
 * so these values must stay distinct.
 */
private static final int SEE_DETAILS = 11;
private static final int BUY = 12;
private static final int SELL = 13;

    private PullToRefreshListView mPullRefreshListView = null ;

    /**
     * Formats the pull-down "last updated" label as month-day hour:minute; it is only used through
     * formatDateTime.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");

    public tdxMakeDeal(Context context) {
        super(context);

        mContext = context;
        myApp = (App) context.getApplicationContext();

        // Insertion order here decides the button order in every row: buy, sell, then details.
        mToastList = new LinkedHashMap<Integer, String>();
        mToastList.put(BUY,"买入");
        mToastList.put(SELL,"卖出");
        mToastList.put(SEE_DETAILS,"详情");


        // Starts empty rather than null, so getCount reports one row and getView shows the
        // placeholder until items are present.
        mMakeDealRowList = new ArrayList<tdxMakeDealItemInfo>();
    }

    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);

        // Visible list height in pixels is the screen height minus the top bar minus 50 units
        // scaled horizontally. For example, height 1920, top bar 150 and HRate 1.0 give 1720. The
        // same value sizes the empty placeholder.
        mListViewHeight = (int)(myApp.GetHeight()-myApp.GetTopBarHeight()-myApp.GetHRate()*50);
        // Row height scaled vertically, e.g. VRate 1.5 gives 180 px; getView splits it by mfBlArr
        // into the text and button heights.
        mRowHeight = (int)(120 * myApp.GetVRate());
        mMoreHeight = (int)(85 * myApp.GetVRate());

        // Mode BOTH enables both pull-down and pull-up gestures, each handled by the
        // OnRefreshListener2 below.
        mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);

        int txtColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
        ILoadingLayout loadingLayoutProxy = mPullRefreshListView.getLoadingLayoutProxy();
        // A zero from the color set is treated as unset, so the loading text falls back to the
        // grid's code color.
        if( txtColor == 0 ) txtColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
        loadingLayoutProxy.setTextColor(ColorStateList.valueOf(txtColor));
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);
        // The adapter and styling calls below work on the inner ListView, while the
        // pull-to-refresh wrapper is what gets added to the layout.
        mListView = mPullRefreshListView.getRefreshableView();

        mMakeDealAdapter = new tdxMakeDealListAdapter();
        mListView.setAdapter(mMakeDealAdapter);

        // mContentColor, not mTitleColor, is what row text and times are painted with in getView.
        mTitleColor = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor");
        mContentColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");


        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Stamps the current time as the last-updated label when the pull-down starts.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());
                // Ends the refresh state after a fixed 2000 ms delay; the null check guards the
                // delayed run against the field being empty by then.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(null != mPullRefreshListView) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 2000);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up uses the same fixed 2000 ms completion but does not touch the
                // last-updated label.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(null != mPullRefreshListView) {
                            mPullRefreshListView.onRefreshComplete();
                        }
                    }
                }, 2000);
            }
        });


        mMoreLayout = new LinearLayout(context);
        mMoreLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));


        // Dividers are 1 unit scaled by VRate. The transparent selector, zero cache hint and zero
        // fading edge leave the per-row background drawables to show the press state.
        mListView.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
        mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int)(1 * myApp.GetVRate()));
        mListView.setSelector(android.R.color.transparent);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);

        // mLayout fills its parent and stacks children vertically; it is the root returned to the
        // framework.
        LinearLayout.LayoutParams LP_scroll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(LP_scroll);
        mLayout.setOrientation(LinearLayout.VERTICAL);

        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));

        // The list gets the fixed height mListViewHeight instead of filling the parent.
        mLP_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,mListViewHeight);
        mLayout.addView(mPullRefreshListView,mLP_list);
        // getView passes these normal and pressed backgrounds to getBkgDrawable for every row, so
        // they must exist before rows are built.
        mNormalDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
        mPressedDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor_Sel"));

        // Registers the root with the base class as well as returning it.
        SetShowView(mLayout);
        return mLayout;
    }


    /**
     * Returns the current time formatted for the refresh label.
     */
    private String setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        return text;
    }

    private String formatDateTime(long time) {
        // A zero timestamp yields an empty string rather than the epoch date.
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }
    /**
     * Handles one framework message id by showing a short toast and returning 0. Every other id is
     * passed to the base class, whose result is returned.
     */
    @Override
    public int onNotify(int msgID, tdxParam aParam, int windowId) {
        int nRet = 0;
        switch(msgID) {
            case 1342181502:
                myApp.ToastTs("暂未实现.");
                break;

            default:
                nRet = super.onNotify(msgID, aParam,windowId);
                break;
        }
        return nRet;
    }



    /**
     * Lifecycle hooks that only defer to the base class.
     */
    @Override
    public void tdxActivity() {
        super.tdxActivity();
    }

    @Override
    public void tdxReActivity() {
        super.tdxReActivity();
    }

    //通知打开个股行情
    private void SendSubscribeHqNotify(String szItemGpDeal){
        // Expects a "name|code|setcode" string, the same format GetRemindData writes into link
        // hrefs. Null or empty input shows an error toast.
        if(null == szItemGpDeal || szItemGpDeal.isEmpty()){
            myApp.ToastTs("数据异常");
            return;
        }


        // Without a registered OEM listener there is nothing to notify, so it returns silently
        // after the first check.
        if(mOemListener == null) return;

        String[] itemGpArray = new String[0];


        // Input without any '|' keeps the empty array and fails the length check below.
        if(szItemGpDeal.contains("|")){
            // The -1 limit keeps trailing empty fields, so "A|600000|" still yields three parts
            // with an empty market code.
            itemGpArray = szItemGpDeal.split("\\|",-1);
        }

        // Fewer than three parts, e.g. "A|600000", is rejected with a toast; parts beyond the
        // third are ignored.
        if(null == itemGpArray || itemGpArray.length < 3){
            myApp.ToastTs("数据异常");
            return;
        }

        // GGVIEW carries a JSON array of stock entries followed by the integer 0, the same shape
        // ClickBtn builds for SEE_DETAILS.
        tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");

        JSONArray theJsonCodeInfo = new JSONArray();

        // The loop runs once, so exactly one entry is built, with index 0 as the name, 1 as the
        // code and 2 as the market code.
        int nZxgNum = 1;
        for(int nNum=0;nNum<nZxgNum;nNum++) {
            JSONObject theJson = new JSONObject();
            try {
                // For "A|600000|1" this sets ZQCODE 600000, ZQNAME A and ZQSETCODE 1.
                theJson.put("ZQCODE", itemGpArray[1]);
                theJson.put("ZQNAME", itemGpArray[0]);
                theJson.put("ZQSETCODE", itemGpArray[2]);
                theJson.put("TARGET", 0);
                theJson.put("BEFROM", "个股期权");
                theJsonCodeInfo.put(theJson);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }

        // Parameters are added in order, the array first and then 0, matching ClickBtn's details
        // branch.
        theMsgCallBack.SetParam(theJsonCodeInfo);//通过OEM返回给应用选中的股票信息
        theMsgCallBack.SetParam(0);
        mOemListener.onOemNotify(theMsgCallBack.GetMsgObj());
    }

    /**
     * Dispatches a row action by key. The details key sends GGVIEW with a one-entry array, while
     * buy and sell send CLICKIMGGINFO with a JSON string naming the order type. All three use the
     * row's code, name and market code.
     */
    private void ClickBtn(int viewId,tdxMakeDealItemInfo szRowInfo){
        switch (viewId){
            // Reached from the details button and from the stock-name link, which passes 11
            // directly. Any exception is caught and ignored, so nothing is sent when one occurs.
            case SEE_DETAILS :
                try {

                tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");

                JSONArray theJsonCodeInfo = new JSONArray();

                int nZxgNum = 1;
                for(int nNum=0;nNum<nZxgNum;nNum++) {
                    JSONObject theJson = new JSONObject();
                        theJson.put("ZQCODE", szRowInfo.mMakeDealGpdm);
                        theJson.put("ZQNAME", szRowInfo.mMakeDealGpmc);
                        theJson.put("ZQSETCODE", szRowInfo.mMakeDealSetCode);
                        theJson.put("TARGET", 0);
                        theJson.put("BEFROM", "个股期权");
                        theJsonCodeInfo.put(theJson);
                    }
                theMsgCallBack.SetParam(theJsonCodeInfo);//通过OEM返回给应用选中的股票信息
                theMsgCallBack.SetParam(0);
                mOemListener.onOemNotify(theMsgCallBack.GetMsgObj());
                } catch (Exception e) {

                }
                break;
            // Buy and sell differ only in the IMGGINFOCLICKTYPE value, JYWTBUY here and JYWTSELL
            // below. The JSON goes out as a string, not as an object.
            case BUY:
                try {
                    {
                            tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                            JSONObject theJson = new JSONObject();

                            theJson.put("setcode", szRowInfo.mMakeDealSetCode);
                            theJson.put("zqdm", szRowInfo.mMakeDealGpdm);
                            theJson.put("zqname", szRowInfo.mMakeDealGpmc);
                            theJson.put("IMGGINFOCLICKTYPE", "JYWTBUY");
                            theCallBackMsg.SetParam(theJson.toString());
                            mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                        }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Unlike BUY, this branch catches every Exception, not only JSONException.
            case SELL:
                try {
                    tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("CLICKIMGGINFO");
                    JSONObject theJson = new JSONObject();

                    theJson.put("setcode", szRowInfo.mMakeDealSetCode);
                    theJson.put("zqdm", szRowInfo.mMakeDealGpdm);
                    theJson.put("zqname", szRowInfo.mMakeDealGpmc);
                    theJson.put("IMGGINFOCLICKTYPE", "JYWTSELL");
                    theCallBackMsg.SetParam(theJson.toString());
                    mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
                }catch (Exception e){

                }
                break;
            default:
                break;
        }

    }
    //股票提醒信息
    private String GetRemindData(tdxMakeDealItemInfo szRowInfo,tdxTextView szTextView){
        // Builds the HTML row text for type "0" (buy filled), "1" (sold) and "2" (buy cancelled).
        // Any other type, or a null row or view, yields an empty string. The view argument is only
        // null-checked.
        String szUrlGp = "";

        if(null == szRowInfo || null == szTextView) return szUrlGp;

        // Visible link text, e.g. name A and code 600000 give "A(600000)".
        String szMakeDealGpDeal = szRowInfo.mMakeDealGpmc+"("+szRowInfo.mMakeDealGpdm+")";
        // The href is "name|code|setcode", e.g. "A|600000|1". getView hands it to the link span,
        // whose click handler ignores it and calls the details action.
        String szHtmlUrlSpan = szRowInfo.mMakeDealGpmc+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealGpdm+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealSetCode;

        // Each branch rebuilds the same href before composing its sentence with the quantity and,
        // for types 0 and 1, the price.
        if(szRowInfo.mMakeDealType.equals("0")){
            szHtmlUrlSpan = szRowInfo.mMakeDealGpmc+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealGpdm+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealSetCode;

            szUrlGp= ("您买入"+
            szMakeDealGpDeal+" "+"已成交"+
            szRowInfo.mMrkeDealNum+"股,  "+"成交价格"+szRowInfo.mMrkeDealPrice).toString();

            // Wraps each occurrence of "name(code)" in an anchor, so Html.fromHtml later yields a
            // URLSpan over exactly that text.
            szUrlGp =  szUrlGp.replace(szMakeDealGpDeal,"<a href=\""+szHtmlUrlSpan+"\">"+szMakeDealGpDeal+"</a>");

        }
        else if(szRowInfo.mMakeDealType.equals("1")){
            szHtmlUrlSpan = szRowInfo.mMakeDealGpmc+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealGpdm+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealSetCode;

            szUrlGp= ("您持仓"+szMakeDealGpDeal+" "+"已卖出"+
                    szRowInfo.mMrkeDealNum+"股,  "+"成交价格"+szRowInfo.mMrkeDealPrice).toString();

            szUrlGp =  szUrlGp.replace(szMakeDealGpDeal,"<a href=\""+szHtmlUrlSpan+"\">"+szMakeDealGpDeal+"</a>");

        }else if (szRowInfo.mMakeDealType.equals("2")){
            szHtmlUrlSpan = szRowInfo.mMakeDealGpmc+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealGpdm+"|";
            szHtmlUrlSpan += szRowInfo.mMakeDealSetCode;

            // The cancel text reports only the cancelled quantity, with no price.
            szUrlGp = ("您买入"+szRowInfo.mMakeDealGpmc+"("+szRowInfo.mMakeDealGpdm+")"+" 已撤单"+",已撤数量"+
                    szRowInfo.mMrkeDealNum+"股").toString();

            szUrlGp =  szUrlGp.replace(szMakeDealGpDeal,"<a href=\""+szHtmlUrlSpan+"\">"+szMakeDealGpDeal+"</a>");
        }

        return szUrlGp;
    }

    //行数据信息
    private class tdxMakeDealItemInfo {
        /**
         * Plain holder for one notification row; GetRemindData, ClickBtn and getView read the
         * fields directly.
         */
        private String mSubscribeFlag = "";//订阅标志
        private String mMakeDealId = "";//消息id
        private String mMakeDealType = "";//消息类型
        private String mMakeDealTime = "";//消息生成时间
        private String mMakeDealTitle = "";//消息标题
        private String mMakeDealAbstract = "";//消息摘要
        private String mMakeDealContent = "";//消息内容
        /**
         * Quantity and price are kept as preformatted strings and inserted into the row text
         * unchanged.
         */
        private String mMrkeDealNum = "";//成交数量
        private String mMrkeDealPrice = "";//成交价格
        private String mMakeDealGpdm = "";//成交股票代码
        private String mMakeDealGpmc = "";//成交股票名称
        private String mMakeDealSetCode = "";//股票市场代码

        /**
         * Arguments come in a different order than the fields are declared: code, name and market
         * code come before quantity and price.
         */
        public tdxMakeDealItemInfo(String szMakeDealId, String szMakeDealType, String szMakeDealTime, String szMakeDealTitle, String szMakeDealAbstract,
                                   String szMakeDealContent,String szMakeDealGpdm,String  szMakeDealGpmc,String szMakeDealSetCode,String szMrkeDealNum,String szMrkeDealPrice){
            mMakeDealId = szMakeDealId;
            mMakeDealType = szMakeDealType;
            mMakeDealTime = szMakeDealTime;
            mMakeDealTitle = szMakeDealTitle;
            mMakeDealAbstract = szMakeDealAbstract;
            mMakeDealContent = szMakeDealContent;
            mMakeDealGpdm = szMakeDealGpdm;
            mMakeDealGpmc = szMakeDealGpmc;
            mMakeDealSetCode = szMakeDealSetCode;
            mMrkeDealNum = szMrkeDealNum;
            mMrkeDealPrice = szMrkeDealPrice;
        }
    }

    //列表样式信息
    class ViewHolderMakeDealItemInfo {
        /**
         * References to one row's views, stored as the row root's tag in getView.
         */
        private LinearLayout theLayout;//一行行的布局
        private tdxTextView newsType;// 消息类型
        private tdxTextView tvDateTime;//消息创建时间
        private LinearLayout theChildLayout;//子布局控件
        private LinearLayout btmLeftLayout;//左
        private tdxTextView titleTxt;//中
        private tdxTextView zyTxt;//摘要
    }

    /**
     * Adapter over mMakeDealRowList. It reads the outer class's sizes, colors and drawables, so
     * InitView must have set them before rows are drawn.
     */
    public class tdxMakeDealListAdapter extends BaseAdapter{

        /**
         * An empty list reports one row so the ListView still calls getView, which returns the
         * placeholder; a null list reports zero. For example, 0 items give 1 and 3 items give 3.
         */
        @Override
        public int getCount() {
            if(null ==mMakeDealRowList ) return 0;
            else{
                if(mMakeDealRowList.size() == 0){
                    return mMakeDealRowList.size()+1;
                }else {
                    return mMakeDealRowList.size();
                }
            }
        }

        /**
         * Items are not exposed through the adapter; getView reads mMakeDealRowList by position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * 获取显示行View
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // This branch matches getCount's extra row: when the list is empty, position 0 has no
            // backing item.
            if(mMakeDealRowList != null && mMakeDealRowList.size() == 0){
                return noMoreRecordsView();
            }
            final tdxMakeDealItemInfo aRowInfo = mMakeDealRowList.get(position);
            // 通过定义的ViewHolder对每个控件对象进行管理
            final ViewHolderMakeDealItemInfo makedealItemInfo;
            //每次都重新创建行视图，不复用convertView
            if(true)	{
                // Builds a column with the HTML text on top, then a horizontal child with the
                // button strip and the time side by side.
                makedealItemInfo = new ViewHolderMakeDealItemInfo();

                // Splits the row height; e.g. mRowHeight 180 gives 86 px (0.48) for the button
                // strip and 79 px (0.44) for the text.
                int nTitleHeight = (int)(mfBlArr[0]*mRowHeight);
                int nZyHeight = (int)(mfBlArr[1]*mRowHeight);


                LinearLayout.LayoutParams LP_btmLeftLayout,LP_zy,LP_time;
                makedealItemInfo.theLayout = new LinearLayout(mContext);

                makedealItemInfo.theLayout.setGravity(Gravity.CENTER);
                makedealItemInfo.theLayout.setOrientation(LinearLayout.VERTICAL);
                makedealItemInfo.theLayout.setTag(Integer.valueOf(position));

                makedealItemInfo.theChildLayout  = new LinearLayout(mContext);

                LP_btmLeftLayout = new LinearLayout.LayoutParams(//左边按钮图片的布局
                        LinearLayout.LayoutParams.MATCH_PARENT,nTitleHeight);

                LP_zy = new LinearLayout.LayoutParams(//中间显示消息标题的布局参数
                        LinearLayout.LayoutParams.MATCH_PARENT,nZyHeight);
                // 10 units scaled by VRate separate the text from the top of the row.
                LP_zy.setMargins(0, (int)(10*myApp.GetVRate()), 0, 0);


                LP_time = new LinearLayout.LayoutParams(//时间显示的布局
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                LP_time.gravity = Gravity.CENTER_VERTICAL;

                // Equal weights with MATCH_PARENT widths make the button strip and the time split
                // theChildLayout's width in half.
                LP_btmLeftLayout.weight = 1;
                LP_time.weight = 1;

                makedealItemInfo.btmLeftLayout = new LinearLayout(mContext);
                makedealItemInfo.btmLeftLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A weight of 1.0 per button cell divides the strip evenly, one third each for the
                // three keys.
                LinearLayout.LayoutParams nChildLayout =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);
                LinearLayout.LayoutParams nChildTextViewLayout =
                        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

                // 14 units of margin on each side, scaled per axis, inset each button inside its
                // cell.
                nChildTextViewLayout.setMargins((int)(14*myApp.GetHRate()), (int)(14*myApp.GetVRate()),
                        (int)(14*myApp.GetHRate()), (int)(14*myApp.GetVRate()));

                // Uses a raw Iterator with casts: keys are unboxed from Integer, so the map must
                // keep Integer keys.
                Iterator nIterator = mToastList.entrySet().iterator();

                    while(nIterator.hasNext()){

                        Map.Entry entry = (Map.Entry)nIterator.next();

                        int key = (int)entry.getKey();
                        String value = (String)entry.getValue();
                        LinearLayout childLayout = new LinearLayout(mContext);
                        childLayout.setGravity(Gravity.CENTER);
                        childLayout.setOrientation(LinearLayout.VERTICAL);
                        childLayout.setLayoutParams(nChildLayout);

                            tdxTextView nTextViewBtm = new tdxTextView(mContext,
                                    0);

                            nTextViewBtm.SetCommboxFlag(false);
                            nTextViewBtm.setGravity(Gravity.CENTER);
                            // The key becomes the view id that the click listener hands to
                            // ClickBtn.
                            nTextViewBtm.setId(key);
                        // Each key selects a pair of normal and pressed images by resource name.
                        if (key == BUY){
                            nTextViewBtm.SetCommBoxBkg("dyzx_buy", "dyzx_buy_P");
                        }else if(key == SELL){
                            nTextViewBtm.SetCommBoxBkg("dyzx_sell", "dyzx_sell_P");
                        }else if(key == SEE_DETAILS){
                            nTextViewBtm.SetCommBoxBkg("dyzx_detail", "dyzx_detail_P");
                        }
                        // aRowInfo is final and captured, so each button acts on the row it was
                        // built for.
                        nTextViewBtm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    ClickBtn(v.getId(),aRowInfo);
                                }
                            });

                        childLayout.addView(nTextViewBtm, nChildTextViewLayout);

                        makedealItemInfo.btmLeftLayout.addView(childLayout);

                    }


                makedealItemInfo.titleTxt = new tdxTextView(mContext, 0);
                makedealItemInfo.titleTxt.SetCommboxFlag(true);
                makedealItemInfo.titleTxt.setTextColor(mContentColor);
                makedealItemInfo.titleTxt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                makedealItemInfo.titleTxt.setTextSize((float) (0.9 * myApp.GetNormalSize()));
                makedealItemInfo.titleTxt.setTdxTextLines(2);

                String szMakeDealdata = GetRemindData(aRowInfo,makedealItemInfo.titleTxt);
                        // LinkMovementMethod makes the spans clickable. The parsed URLSpans are
                        // then swapped for tdxTextViewUrlSpan, so a tap runs the details action
                        // instead of treating the href as a URL.
                        makedealItemInfo.titleTxt.setMovementMethod(LinkMovementMethod.getInstance());
                        CharSequence text = Html.fromHtml(szMakeDealdata);
                        // Only a Spannable result gets its spans replaced and is set on the view;
                        // otherwise the text view is left without text.
                        if(text instanceof Spannable){
                            int end = text.length();
                            Spannable sp = (Spannable)text;
                            URLSpan url[] = sp.getSpans(0,end,URLSpan.class);

                            // The copy keeps the characters, while the positions of the original
                            // links are still read from sp.
                            SpannableStringBuilder style = new SpannableStringBuilder(text);
                            style.clearSpans();//should clear old spans

                            for(URLSpan urlSpan:url){
                            // The link color is a fixed RGB value. The clicked text is ignored,
                            // and the details key 11 is passed with this row.
                            tdxTextViewUrlSpan tdxUrlSpan = new tdxTextViewUrlSpan(myApp,urlSpan.getURL(),
                                    new tdxTextViewUrlSpan.tdxTextViewUrlSpanClickListener()
                                    {
                                        @Override
                                        public void onClilck(String szClickTxt) {

                                            ClickBtn(11, aRowInfo);
                                        }
                                    },Color.rgb(124,159,203));
                                // SPAN_EXCLUSIVE_EXCLUSIVE places the new span on exactly the old
                                // link's range without growing when text is inserted at its ends.
                                style.setSpan(tdxUrlSpan,sp.getSpanStart(urlSpan),sp.getSpanEnd(urlSpan),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            makedealItemInfo.titleTxt.setText(style);
                        }


                // The time is right-aligned and its size comes from mfZySize through
                // GetFontSize1080.
                makedealItemInfo.tvDateTime = new tdxTextView(mContext, 1);
                makedealItemInfo.tvDateTime.SetCommboxFlag(true);
                makedealItemInfo.tvDateTime.setTextColor(mContentColor);
                makedealItemInfo.tvDateTime.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                makedealItemInfo.tvDateTime.setTextSize(myApp.GetFontSize1080(mfZySize));
                makedealItemInfo.tvDateTime.setText(aRowInfo.mMakeDealTime);

                // The order of addView calls sets the layout: buttons then time in the child row,
                // with the text above that row.
                makedealItemInfo.theChildLayout.addView(makedealItemInfo.btmLeftLayout,LP_btmLeftLayout);
                makedealItemInfo.theChildLayout.addView(makedealItemInfo.tvDateTime,LP_time);

                makedealItemInfo.theLayout.addView(makedealItemInfo.titleTxt,LP_zy);
                makedealItemInfo.theLayout.addView(makedealItemInfo.theChildLayout);

                // 将convertView对象的标签设置为创建的ViewHolder对象
                convertView = makedealItemInfo.theLayout;
                // The holder becomes the tag of the root view that is returned.
                convertView.setTag(makedealItemInfo);
            } else {
                makedealItemInfo = (ViewHolderMakeDealItemInfo) convertView.getTag();
                GetRemindData(aRowInfo,makedealItemInfo.titleTxt);
                makedealItemInfo.tvDateTime.setText(aRowInfo.mMakeDealTime);
            }

            // The empty click listener keeps the row clickable so its pressed background can show.
            // The long-click listener returns true to consume long presses.
            makedealItemInfo.theLayout.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                }
            });

            makedealItemInfo.theLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    return true;
                }
            });
            // Each row gets a background built from the normal and pressed drawables prepared in
            // InitView.
            makedealItemInfo.theLayout.setBackgroundDrawable(myApp.getBkgDrawable(mNormalDrawable,
                    mPressedDrawable));

            return convertView;
        }
    }
    /**
     * Placeholder for an empty list: an icon centered horizontally with a message below it, sized
     * to the list height.
     */
    private View noMoreRecordsView() {
        LinearLayout layout = new LinearLayout(mContext);
        RelativeLayout childLayout = new RelativeLayout(mContext);
        childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, mListViewHeight);
        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams(
                (int) (120 * myApp.GetHRate()), (int) (120 * myApp.GetVRate()));

        // The top margin is 20% of the screen height, e.g. 384 px on a 1920 px screen.
        lp_img.topMargin = (int) (myApp.GetHeight() * 0.20);

        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(myApp.GetResDrawable("yht_nomessage"));
        lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The id lets the text be placed BELOW the image, so it must be non-zero and unique within
        // this RelativeLayout.
        imageView.setId(0x01);
        childLayout.addView(imageView, lp_img);

        RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_txt.addRule(RelativeLayout.BELOW, imageView.getId());
        lp_txt.setMargins(0, (int) (15 * myApp.GetVRate()), 0, 0);
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61,118,184));
        textView.setText("这里还没有消息,功能正在开发中...");
        childLayout.addView(textView, lp_txt);

        // Lp gives the placeholder the full mListViewHeight so it fills the list area.
        layout.addView(childLayout, Lp);
        return layout;
    }
}
