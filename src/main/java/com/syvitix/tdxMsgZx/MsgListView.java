/*
 * Shows a message-center list inside a pull-to-refresh ListView: it asks a message service for one
 * category of messages, turns the reply into rows, and lets the user open, select or delete
 * messages. A first-page request goes out with the LMLIST mark and position "0", and a later page
 * goes out with the LMLISTMORE mark and the cursor saved from the last reply. Both replies come
 * back through OnRecTqlData into ResolverLmList, which fills mListRowList and notifies the
 * adapter. The adapter draws each row from its six-string record, or a placeholder when the list
 * is empty. Clicks and check toggles are passed out through OnDataChangeListener.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

/**
 * A UIViewBase whose visible content is mLayout. mListRowList is shared between the network
 * parsing code, the adapter and the public selection and read-flag helpers, so all changes to it
 * should be followed by an adapter notify or a view invalidate.
 */
public class MsgListView extends UIViewBase {

    /**
     * Send marks attached to outgoing requests and compared in OnRecTqlData, so that a reply can
     * be told apart as a first page (which may replace the list) or a next page (which is
     * appended).
     */
    private static final String SM_MSGZX_LMLIST = "SM_MSGZX_LMLIST";
    private static final String SM_MSGZX_LMLISTMORE = "SM_MSGZX_LMLISTMORE";
    /**
     * View ids given to the children of each row, so that a recycled row can find its title, time,
     * abstract and check button again with findViewById.
     */
    private static final int TIME_ID = 2;
    private static final int TITLE_ID = 1;
    private static final int ABSTRACT_ID = 3;
    private static final int IMGBTN_ID = 4;
    private static final int IMGNOMSG_ID = 5;

    /**
     * Library widget that wraps mListView; it is built in Mode.BOTH, so both pull-down and pull-up
     * gestures fire callbacks.
     */
    private PullToRefreshListView mPullRefreshListView = null;
    /**
     * Each row holds six strings in a fixed order: 0 message id, 1 title, 2 shortened time, 3
     * cleaned abstract, 4 read flag ("1" read, "0" unread), 5 check state ("1" checked, "0" not
     * checked).
     */
    public ArrayList<tdxScrollListRow> mListRowList;
    /**
     * Pixel heights that are computed once in the constructor from the App screen size and scale
     * rates.
     */
    private int mListViewHeight = 0;
    private int mRowHeight = 0;
    private int mMoreHeight = 0;
    private Context mContext = null;
    private LinearLayout mMoreLayout;
    private PopupWindow mPopupWindow = null;

    private tdxSessionMgrProtocol mTdxSessionMgrProtocol;


    private tdxScrollListAdapter mTheAdapter;
    private OnDataChangeListener mDataChangeListtener;

    private App myApp = null;
    private boolean mbLock =false;
    /**
     * Text that can be replaced through SetMoreTs.
     */
    private String mszMoreTs = "加载更多";
    private LinearLayout.LayoutParams mLP_list = null;
    private LinearLayout mLayout;
    private ListView mListView;

    private int mDelColor = Color.rgb(0, 0, 0);
    private int mDelBkgColor = Color.rgb(255, 255, 255);
    private int mTitleColor = Color.rgb(0xFE, 0xFE, 0xFF);
    private int mContentColor = Color.rgb(0x5B, 0x64, 0x6E);
    private float mfTitleSize = 50;
    private float mfZySize = 40;
    /**
     * Fractions of the row height that are used only to compute a local value in ShowPopupWindow.
     */
    private float[] mfBlArr = {0.36f, 0.44f, 0.2f};
    private Drawable mNormalDrawable;
    private Drawable mPressedDrawable;
    private ArrayList<MsgListInfo> mTempMsgInfoLis = null;
    /**
     * Paging cursor sent as "pos" with next-page requests. It starts at "0" and is replaced only
     * when a reply's next-page id contains "P".
     */
    private String mCurPos = "0";
    /**
     * When true, the next LMLIST reply clears mListRowList before appending, so a refresh replaces
     * the list rather than adding to it.
     */
    private boolean mbIsFresh = false;
    /**
     * Format of the "last updated" label shown by the pull-down header.
     */
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private tdxTextView mTitleTxt;
    private tdxTextView mTimeTxt;
    private tdxTextView mZyTxt;
    private ImageButton mImg_check = null;
    /**
     * Tag on the empty-list placeholder view, which getView checks so that the placeholder is
     * never reused as a message row.
     */
    private final String NOMORE_RECORDS = "NOMORE_RECORDS";

    /**
     * Builds the whole view tree at once. The caller must pass a Context whose application object
     * is an App, because the cast below relies on it.
     */
    public MsgListView(Context context) {
        super(context);
        mContext = context;
        myApp = (App) context.getApplicationContext();
        mTdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
        // The list fills the screen height minus the top bar and 50 units scaled by GetHRate. For
        // example, height 1920, top bar 150 and rate 1 give 1720 pixels.
        mListViewHeight = (int) (myApp.GetHeight() - myApp.GetTopBarHeight() - myApp.GetHRate() * 50);
        // For example, with a GetVRate of 1.5 the row height is 180 and the more-area height is
        // 127, because 127.5 is truncated by the int cast.
        mRowHeight = (int) (120 * myApp.GetVRate());
        mMoreHeight = (int) (85 * myApp.GetVRate());

        mImageButtons = new ArrayList<ImageButton>();
        mListRowList = new ArrayList<tdxScrollListRow>();
        // Mode.BOTH turns on both onPullDownToRefresh and onPullUpToRefresh below.
        mPullRefreshListView = new PullToRefreshListView(mContext, PullToRefreshBase.Mode.BOTH);

        int txtColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
        ILoadingLayout loadingLayoutProxy = mPullRefreshListView.getLoadingLayoutProxy();
        // A theme value of 0 is treated as unset, and the grid's CodeColor is used for the loading
        // text instead.
        if (txtColor == 0) {
            txtColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
        }
        loadingLayoutProxy.setTextColor(ColorStateList.valueOf(txtColor));
        mPullRefreshListView.setShowIndicator(false);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(false);

        mListView = mPullRefreshListView.getRefreshableView();
        mTheAdapter = new tdxScrollListAdapter();
        mListView.setAdapter(mTheAdapter);
        mTitleColor = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor");
        mContentColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");

        // Pull down refreshes the list and pull up loads the next page. The fetching itself is
        // left to the OnDataChangeListener.
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                /*下拉刷新*/
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(setLastUpdateTime());
                // mbIsFresh is set only when a listener exists to issue the request, so the coming
                // LMLIST reply replaces the list.
                if (mDataChangeListtener != null) {
                    mbIsFresh = true;
                    mDataChangeListtener.onRefresh();
                }
            }

            // Passes the current row count so that the listener can decide what to fetch next.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                /*上拉加载更多*/
                mDataChangeListtener.onGetMore(mListRowList.size());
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

        LinearLayout.LayoutParams LP_scroll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mLayout = new LinearLayout(context);
        mLayout.setLayoutParams(LP_scroll);
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));

        mLP_list = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListViewHeight);
        mLayout.addView(mPullRefreshListView, mLP_list);
        mTempMsgInfoLis = new ArrayList<MsgListInfo>();
        mNormalDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor"));
        mPressedDrawable = new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor_Sel"));

    }
    /**
     * @return 当前时间
     */
    private String setLastUpdateTime() {
        String text = formatDateTime(System.currentTimeMillis());
        return text;
    }

    /**
     * A time of 0 gives an empty label instead of the epoch date.
     */
    private String formatDateTime(long time) {
        if (0 == time) {
            return "";
        }

        return mDateFormat.format(new Date(time));
    }


    /**
     * Requests the first page of the given category. The send mark SM_MSGZX_LMLIST and position
     * "0" make the reply replace the current rows.
     */
    public void GetLmListByCurSelNo(String ByCurSelNo) {
        // Category "3" is not requested while a send manager exists but the message service
        // reports no login.
        if (ByCurSelNo.equals("3")) {
            if (myApp.GetMsgServiceManager().GetSendDataManager() != null && !myApp.GetMsgServiceManager().IsLoginOk()) {
                return;
            }
        }
        // Category "N" never causes a request.
        if (ByCurSelNo.equals("N")) {
            return;
        }
        // This is set before the config check, so it stays true even when no request is sent.
        mbIsFresh = true;
        // Requests are sent only when the "YHT" frame setting is 1 (the default is 1). Otherwise a
        // toast is shown and nothing is sent.
        if (myApp.GetQsCfgIntFrame("YHT", 1) == 1) {
            if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
                try {
                    // This category is remembered so that ResolverLmList can report it with the
                    // unread count.
                    mCurColid = ByCurSelNo;
                    // Asks for mszCount rows starting at "0"; the "-1" is the same read-filter
                    // value that GetMsgMoreLmList sends as "read".
                    myApp.GetMsgServiceManager().CMSClientPMList(SM_MSGZX_LMLIST, mszCount + "", "0", "-1", ByCurSelNo,GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            myApp.ToastTs("一户通未开启,消息中心协议无法发送");
        }
    }

    /**
     * Receives every reply for this view. Only the two message-list marks are parsed here; other
     * marks are left to the base class call.
     */
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark,
                             JIXCommon theJIXComm) {
        super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
        // On a transport error, the converted result text is shown and the pull animation is
        // stopped, so the header does not spin forever.
        if (nErrFlag != 0) {
            ToastTs(myApp.ConvertJT2FT(szResult));
            ExpStopRefresh();
        } else {
            if (szSendMark.equals(SM_MSGZX_LMLIST) || szSendMark.equals(SM_MSGZX_LMLISTMORE)) {
                ResolverLmList(szSendMark, theJIXComm);
            }
        }
    }


    /**
     * Requests the next page of a category starting at mCurPos. The reply carries
     * SM_MSGZX_LMLISTMORE, so ResolverLmList appends rows instead of clearing them.
     */
    public void GetMsgMoreLmList(String ByCurSelNo) {
        // With "YHT" on, the request goes through the message service manager. Otherwise it is
        // sent as a proxied CMS.1022 request through the session protocol, with this view as the
        // reply target.
        if (myApp.GetQsCfgIntFrame("YHT", 1) == 1) {
            if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
                try {
                    myApp.GetMsgServiceManager().CMSClientPMList(SM_MSGZX_LMLISTMORE, mszCount + "", mCurPos, "-1", ByCurSelNo,GenServiceSendID());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The JSON request mirrors the service call: count, category, pos and read "-1".
            tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
            int rc = 0;
            try {
                theJsonIXComm.Add("count", mszCount + "");
                theJsonIXComm.Add("category", ByCurSelNo);
                theJsonIXComm.Add("pos", mCurPos);
                theJsonIXComm.Add("read", "-1");
                rc = mTdxSessionMgrProtocol.SendHqReq("HQREQ_WEBTQLPROXY",
                        tdxSessionMgrProtocol.CreateHqTqlJsonParam("CMS.1022", theJsonIXComm.GetArrayString(), SM_MSGZX_LMLISTMORE, ""), this);
                // Any return code other than 1 is treated as a failed send and only produces a
                // toast.
                if (rc != 1) {
                    myApp.ToastTs("发送数据失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Turns one reply into rows. The reply's cursor is 1-based, and every exception is caught and
     * printed, so a bad reply leaves the list as it was before the failing row.
     */
    public void ResolverLmList(String szSendMark, JIXCommon theJIXComm) {
        try {
            int nReturnNo = theJIXComm.GetReturnNo();
            String szPos = theJIXComm.GetNextPageId();
            // A non-zero server return number is shown as a toast, and the refresh animation is
            // stopped without touching the list.
            if (nReturnNo != 0) {
                myApp.ToastTs(theJIXComm.GetErrmsg());
                ExpStopRefresh();
            } else {
                // Only a first-page reply that follows a refresh clears the list. Next-page
                // replies always append.
                if (szSendMark.equals(SM_MSGZX_LMLIST) && mListRowList != null) {
                    if (mbIsFresh) {
                        mbIsFresh = false;
                        mListRowList.clear();
                    }
                }
                // An empty page still calls NotifyDataChanged so the pull animation ends; if the
                // list was just cleared, the placeholder appears.
                int nNum = theJIXComm.GetTotalReturn();
                theJIXComm.MoveToFirst();
                if (nNum == 0) {
                    NotifyDataChanged(0);
                } else {
                    int nNReadNum = 0;
                    // Lines are read from 1 to nNum inclusive, because MoveToLine is 1-based here.
                    for (int i = 1; i <= nNum; i++) {
                        theJIXComm.MoveToLine(i);
                        String szMsgId = theJIXComm.GetItemValue("msg_id");
                        String szTitle = theJIXComm.GetItemValue("title");
                        String szAbstract = theJIXComm.GetItemValue("abstract");
                        String szTimestamp = theJIXComm.GetItemValue("timestamp");
                        String szReadFlag = theJIXComm.GetItemValue("read_flag");
                        // Counts rows whose read_flag is exactly "0" as unread, and reports that
                        // count once per page.
                        if (szReadFlag.equals("0")) {
                            nNReadNum++;
                        }
                        AddListCont(szMsgId, szTitle, szAbstract, szTimestamp, szReadFlag);
                    }
                    // The reported category is the one stored by the last GetLmListByCurSelNo,
                    // even for next-page replies.
                    if (mOnResultListRowListener != null) {
                        mOnResultListRowListener.onResultListRowed(mCurColid, nNReadNum);
                    }
                    // A full page (at least mszCount rows) makes the root view query the message
                    // count again.
                    if (nNum >= mszCount) {
                        myApp.GetRootView().QueryMsgCount();
                    }

                    NotifyDataChanged(0);
                    // The next cursor keeps every character except "P". For example, "P40" becomes
                    // "40". An id without "P" leaves mCurPos unchanged.
                    if (szPos != null && szPos.contains("P")) {
                        szPos = szPos.replace("P", "");
                        mCurPos = szPos;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void GetOnFresh() {
    }

    public void SetMoreTs(String szMoreTs){
        mszMoreTs = szMoreTs;
    }

    @Override
    public View GetShowView(){
        return mLayout;
    }

    /**
     * Clears the rows and redraws, so the adapter then shows the empty-list placeholder.
     */
    public void ClearList(){
        mListRowList.clear();
        mTheAdapter.notifyDataSetChanged();
    }

    /**
     * 增加表格内容
     *
     * @param szMsgID  MsgID
     * @param szTitle  标题
     * @param szZy     摘要
     * @param szTime   时间
     * @param szReadFlag 1表示已读，0表示未读
     */
    public void AddListCont(String szMsgID, String szTitle, String szZy, String szTime, String szReadFlag) {
        // A row is silently skipped if the id, title, abstract or time is null. A null read flag
        // is still stored.
        if (szMsgID == null || szTitle == null || szZy == null || szTime == null) {
            return;
        }
        // Removes escaped and real line breaks and escaped quotes, so the abstract can flow into
        // two lines. For example, "a\\r\\nb" becomes "ab".
        String s = szZy.replace("\\r\\n", "")
                .replace("\r\n", "").replace("\\n", "")
                .replace("\n", "").replace("\\\"", "");
        // The time is shortened by removing the current year and then today's month-day wherever
        // they appear. For a value shaped like yyyy-MM-dd HH:mm:ss from today, only " HH:mm:ss" is
        // left.
        Date date = new Date();
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyy-");
        String year = sdFormat.format(date);
        String s1 = szTime.replace(year, "");
        SimpleDateFormat sdFormat1 = new SimpleDateFormat("MM-dd");
        String md = sdFormat1.format(date);
        String s2 = s1.replace(md, "");
        String s3 = s2;
        // Then the last three characters are cut, so ":ss" goes and " HH:mm" remains. Strings of
        // three characters or fewer are kept whole.
        if (s2.length() > 3) {
            s3 = s2.substring(0, s2.length() - 3);
        }
        // Index 5, the check state, always starts as "0" (not checked).
        tdxScrollListRow aListRow = new tdxScrollListRow();
        aListRow.mListRow.add(szMsgID);
        aListRow.mListRow.add(szTitle);
        aListRow.mListRow.add(s3);
        aListRow.mListRow.add(s);
        aListRow.mListRow.add(szReadFlag);
        aListRow.mListRow.add("0");
        mListRowList.add(aListRow);
    }

    /**
     * Indexes at or beyond the list size are ignored, but the adapter is still notified.
     */
    public void removeCurListItemData(int item) {
        if (mListRowList == null) {
            return;
        }
        if (item < mListRowList.size()) {
            mListRowList.remove(item);
        }
        mTheAdapter.notifyDataSetChanged();
    }

    /**
     * A row past the end gives an empty string. nCol must be from 0 to 5, the six fields of a row.
     */
    public String GetCellCont(int nRow, int nCol) {
        if (nRow >= mListRowList.size()) {
            return "";
        }
        return mListRowList.get(nRow).mListRow.get(nCol);
    }

    /**
     * 删除列表行
     */
    public void CleanListData() {
        mListRowList.clear();
        mTheAdapter.notifyDataSetChanged();
    }

    /**
     * 获取列表行数
     *
     * @return 行数
     */
    public int GetListRowSize() {
        return mListRowList == null ? 0 : mListRowList.size();

    }

    /**
     * 获取listview数据的list
     *
     * @return listview数据的list
     */
    public ArrayList<tdxScrollListRow> GetScrollListRow() {
        return mListRowList;
    }

    /**
     * Returns the rows whose check state (index 5) is "1". The new list holds the same row
     * objects, not copies.
     */
    public ArrayList<tdxScrollListRow> GetSxReadScrollListRow(){
        ArrayList<tdxScrollListRow> nChooseListRow = new ArrayList<>();
        for (int i = 0; i <mListRowList.size() ; i++) {
            tdxScrollListRow nListRow = mListRowList.get(i);
            if (nListRow.mListRow.get(5).equals("1")){
                nChooseListRow.add(nListRow);
            }
        }
        return nChooseListRow;
    }


    /**
     * nSelection is not read. This redraws the rows and ends any running pull-to-refresh
     * animation.
     */
    public void NotifyDataChanged(int nSelection) {
        if (mListView != null) {
            mTheAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Every check button built by getView for a new row is kept here, so showCheck and
     * setAllChecked can reach it. Recycled rows are not added again.
     */
    private ArrayList<ImageButton> mImageButtons;
    /**
     * Selection mode flag that getView reads when binding, so rows drawn later match the last
     * showCheck call.
     */
    private boolean mAllCheck = false;
    /**
     * Category of the last first-page request, passed to OnResultListRowListener.
     */
    private String mCurColid = "";
    /**
     * Page size sent as "count" and compared with the returned row count.
     */
    private int mszCount = 20;
    /**
     * Turns selection mode on only for View.VISIBLE. Any other value turns it off and applies that
     * visibility to every tracked button.
     */
    public void showCheck(int visibility) {
        if (visibility == View.VISIBLE) {
            mAllCheck = true;
        } else {
            mAllCheck = false;
        }

        for (ImageButton imageButton : mImageButtons) {
            imageButton.setVisibility(visibility);
        }
    }


    /**
     * Updates both the tracked buttons' drawables and every row's check state. The adapter is not
     * notified, but getView draws each button again from index 5 when it binds.
     */
    public void setAllChecked(boolean isChecked) {
        if (isChecked) {
            for (int i = 0; i < mImageButtons.size(); i++) {
                mImageButtons.get(i).setBackgroundDrawable(myApp.GetResDrawable("radiobtn_check"));
            }
            for (int i = 0; i < mListRowList.size(); i++) {
                tdxScrollListRow szRowInfo = mListRowList.get(i);
                if (szRowInfo != null) {
                    szRowInfo.mListRow.set(5, "1");
                }
            }
        } else {
            for (int i = 0; i < mImageButtons.size(); i++) {
                mImageButtons.get(i).setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
            }
            for (int i = 0; i < mListRowList.size(); i++) {
                tdxScrollListRow szRowInfo = mListRowList.get(i);
                if (szRowInfo != null) {
                    szRowInfo.mListRow.set(5, "0");
                }
            }
        }

    }

    /**
     * Same steps as NotifyDataChanged; it is used on error paths to stop the refresh header.
     */
    public void ExpStopRefresh() {
        if (mListView != null) {
            mTheAdapter.notifyDataSetChanged();
            mPullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * The listener receives pull, click, long-click and check events. The pull-down handler checks
     * it for null before use.
     */
    public void SetDataChangeListener(OnDataChangeListener l) {
        mLayout.requestLayout();
        mDataChangeListtener = l;
    }

    /**
     * The position must be a valid index, because ArrayList.get throws otherwise. Marking a row as
     * read changes its title to the content color on the next redraw.
     */
    public void SetCurMsgReadFlag(int position){
        tdxScrollListRow aRowInfo = mListRowList.get(position);
        if (aRowInfo != null) {
            aRowInfo.mListRow.set(4,"1");
            updatePartly(position);
        }
    }

    /**
     * invalidateViews makes the ListView rebind every visible row through getView, which picks up
     * the changed read flag.
     */
    private void updatePartly(final int position){
        if (mTheAdapter != null){
            Object items = mTheAdapter.getItem(position);
        }
        if (mListView != null){
            mListView.invalidateViews();
        }

    }

    /**
     * Marks every row as read (index 4 = "1") and redraws the list.
     */
    public void SetAllMsgReadFlag() {
        for (int i = 0; i < mListRowList.size(); i++) {
            tdxScrollListRow aRowInfo = mListRowList.get(i);
            if (aRowInfo != null) {
                aRowInfo.mListRow.set(4,"1");
            }
        }
        mTheAdapter.notifyDataSetChanged();
    }

    /**
     * Shows a one-item popup whose only action is to delete the message. Tapping it calls
     * onListLongClick with the given position and message id, then closes the popup.
     */
    public void ShowPopupWindow(View view, final int nNo, final String szMsgID, int nTop) {
        int nPos = nNo;
        String szColID = szMsgID;
        int pupHeight = 200;
        int pupWidth = 400;
        LinearLayout linearlayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams Params = null;

        Params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        linearlayout.setLayoutParams(Params);
        linearlayout.setBackgroundResource(tdxResourceUtil.getDrawableId(mContext, "robot_tilte_popupwindow"));

        LinearLayout childLinearlayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams childParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) ((175 / 2.4) * myApp.GetHRate()));
        // The top margin is (10 + 25/60) units, about 10.42, scaled by GetHRate.
        childParams.topMargin = (int) ((10 + (25.0 / 60)) * myApp.GetHRate());
        childLinearlayout.setLayoutParams(childParams);

        LinearLayout.LayoutParams LP_ts = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout tsLayout = new LinearLayout(mContext);
        final tdxTextView tsTxt = new tdxTextView(mContext, 1);
        tsTxt.SetCommboxFlag(true);
        tsTxt.setTag(0);
        tsTxt.setTextColor(mDelColor);
        tsTxt.setGravity(Gravity.CENTER);
        tsTxt.setTextSize(myApp.GetFontSize1080(mfTitleSize));
        tsTxt.setText(myApp.ConvertJT2FT("删除当前信息"));
        tsLayout.addView(tsTxt, LP_ts);
        // The popup field is read when the item is clicked, so the same instance that was shown is
        // the one dismissed.
        tsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDataChangeListtener != null) {
                    mDataChangeListtener.onListLongClick(nPos, szColID);
                }
                mPopupWindow.dismiss();
            }
        });
        childLinearlayout.addView(tsLayout, LP_ts);
        linearlayout.addView(childLinearlayout);

        final int i = (int) ((mfBlArr[0] * mRowHeight + mfBlArr[1] * mRowHeight));
        // The window is built once at 400/2.4 by 200/2.4 units (about 166 by 83, times the rates).
        // Later calls only replace its content view.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow((int) (pupWidth / 2.4 * myApp.GetVRate()), (int) (pupHeight / 2.4 * myApp.GetHRate()));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });

        }
        mPopupWindow.setContentView(linearlayout);
        // Anchored below the pressed view and shifted right by half the screen width.
        mPopupWindow.showAsDropDown(view, myApp.GetWidth() / 2, 0);
    }

    /**
     * A non-static inner class, so rows can only be made from a MsgListView instance. Its list
     * order is described at mListRowList.
     */
    public class tdxScrollListRow {
        public ArrayList<String> mListRow = new ArrayList<>();
    }

    /**
     * A plain holder of the five message fields, all set once in the constructor.
     */
    public static class MsgListInfo {
        String mszMsgID = "";
        String mszTitle = "";
        String mszZy = "";
        String mszTime = "";
        String mszReadFlag = "";

        public MsgListInfo(String szMsgID, String szTitle,
                           String szZy, String szTime, String szReadFlag) {
            mszMsgID = szMsgID;
            mszTitle = szTitle;
            mszZy = szZy;
            mszTime = szTime;
            mszReadFlag = szReadFlag;
        }
    }

    /**
     * Draws mListRowList into mListView. The list's empty state is shown as a single placeholder
     * item instead of an empty list.
     */
    public class tdxScrollListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int nSize = 0;
            if (mListRowList != null) {
                nSize = mListRowList.size();
                // A null list gives 0 items, so even the placeholder is hidden in that case.
                if (nSize == 0) {
                    /**当暂无消息时，返回值为1*/
                    nSize = mListRowList.size() + 1;
                }
            }
            return nSize;
        }

        /**
         * This does not return a stored object. Each call builds a new row view through getView
         * with no view to reuse.
         */
        @Override
        public Object getItem(final int position) {
            return getView(position, null, mListView);
        }

        /**
         * Every item reports id 0, so item ids cannot be used to tell rows apart.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds a new row only when there is nothing to reuse or the view to reuse is the
         * placeholder. Then, on every call, it binds the check state, title color, texts and click
         * handlers from the row at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // With no rows, position 0 (the only position getCount allows) gets the placeholder
            // view.
            if (mListRowList == null || mListRowList.size() == 0) {
                return noMoreRecordsView();
            }
            final tdxScrollListRow aRowInfo = mListRowList.get(position);

            // A read flag that cannot be parsed stays 0 and is drawn as unread.
            int nReadFlag = 0;
            try {
                nReadFlag = Integer.parseInt(aRowInfo.mListRow.get(4));
            } catch (Exception e) {
            }

            // Row views are tagged with an Integer position and the placeholder with
            // NOMORE_RECORDS, so this test keeps the placeholder from being reused as a row.
            if (convertView == null || convertView.getTag().equals(NOMORE_RECORDS)) {
                LinearLayout itemLayout = new LinearLayout(mContext);
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
                itemLayout.setTag(position);
                itemLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                RelativeLayout childLayout = new RelativeLayout(mContext);

                LinearLayout.LayoutParams lp_radiobtn = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_radiobtn.gravity = Gravity.CENTER_VERTICAL;
                lp_radiobtn.setMargins((int)(10*myApp.GetHRate()),0,(int)(10*myApp.GetHRate()),0);
                LinearLayout.LayoutParams lp_childLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRowHeight);

                // These fields are overwritten for each new row, so they always point at the
                // widgets of the last row built.
                mImg_check = new ImageButton(mContext);
                mImg_check.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
                mImg_check.setVisibility(View.GONE);
                mImg_check.setId(IMGBTN_ID);
                mImg_check.setTag(position);
                mImg_check.setFocusable(false);

                itemLayout.addView(mImg_check, lp_radiobtn);
                RelativeLayout.LayoutParams lp_title = new RelativeLayout.LayoutParams((int) (320 * myApp.GetHRate()), ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                // getWidth() is still 0 here because the button has not been laid out yet, so the
                // left margin comes out as 0.
                lp_title.setMargins(mImg_check.getWidth(), (int) (10 * myApp.GetHRate()),0,0);

                mTitleTxt = new tdxTextView(mContext, 1);
                mTitleTxt.SetCommboxFlag(true);
                mTitleTxt.setTag(position);
                mTitleTxt.setId(TITLE_ID);
                mTitleTxt.setGravity(Gravity.CENTER_VERTICAL);
                mTitleTxt.setTextSize(myApp.GetFontSize1080(mfTitleSize));

                // Unread rows use the title color and read rows use the content color. The same
                // choice is made again at bind time for recycled rows.
                if (nReadFlag == 0) {
                    mTitleTxt.setTextColor(mTitleColor);
                } else {
                    mTitleTxt.setTextColor(mContentColor);
                }
                childLayout.addView(mTitleTxt, lp_title);

                RelativeLayout.LayoutParams lp_time = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp_time.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                lp_time.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                lp_time.setMargins(0, (int) (10 * myApp.GetHRate()), (int) (10 * myApp.GetVRate()), 0);
                mTimeTxt = new tdxTextView(mContext, 1);
                mTimeTxt.SetCommboxFlag(true);
                mTimeTxt.setTag(position);
                mTimeTxt.setId(TIME_ID);
                mTimeTxt.setTextColor(mContentColor);
                mTimeTxt.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                mTimeTxt.setTextSize(myApp.GetFontSize1080(mfZySize));
                childLayout.addView(mTimeTxt, lp_time);

                RelativeLayout.LayoutParams lp_abstract = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The abstract sits under the title and is limited to two lines by
                // setTdxTextLines.
                lp_abstract.addRule(RelativeLayout.BELOW, mTitleTxt.getId());
                lp_abstract.addRule(RelativeLayout.RIGHT_OF, mImg_check.getId());//在checkImg右侧哦
                lp_abstract.setMargins(mImg_check.getWidth(), (int) (10 * myApp.GetHRate()), 0, (int) (10 * myApp.GetHRate()));
                mZyTxt = new tdxTextView(mContext, 0);
                mZyTxt.SetCommboxFlag(true);
                mZyTxt.setTag(position);
                mZyTxt.setTextColor(mContentColor);
                mZyTxt.setGravity(Gravity.LEFT);
                mZyTxt.setId(ABSTRACT_ID);
                mZyTxt.setTextSize(myApp.GetFontSize1080(mfZySize));
                mZyTxt.setTdxTextLines(2);//摘要最多显示两行
                childLayout.addView(mZyTxt, lp_abstract);

                itemLayout.addView(childLayout, lp_childLayout);
                convertView = itemLayout;
                // Child 0 of itemLayout is the check button added above.
                mImageButtons.add((ImageButton) itemLayout.getChildAt(0));
            }

            // Everything from here on runs for new and recycled rows alike, so the state must be
            // set again from the row data each time.
            ImageButton imageButton = (ImageButton) convertView.findViewById(IMGBTN_ID);
            if (mAllCheck) {
                imageButton.setVisibility(View.VISIBLE);
            } else {
                imageButton.setVisibility(View.GONE);
            }
            // Tapping the button flips index 5 between "1" and "0", swaps the drawable and reports
            // the new state (1 or 0) with the row's message id.
            imageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    if (aRowInfo.mListRow.get(5).equals("1")) {
                        v.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
                        aRowInfo.mListRow.set(5, "0");
                        if (mDataChangeListtener != null) {
                            mDataChangeListtener.onImageButtonClick(position,aRowInfo.mListRow.get(0), 0);
                        }
                    } else {
                        v.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_check"));
                        aRowInfo.mListRow.set(5, "1");
                        if (mDataChangeListtener != null) {
                            mDataChangeListtener.onImageButtonClick(position,aRowInfo.mListRow.get(0), 1);
                        }
                    }

                }
            });
            // The drawable is set from the stored check state, so a recycled button shows this
            // row's state and not that of the row it showed before.
            if (aRowInfo.mListRow.get(5).equals("1")) {
                imageButton.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_check"));
            } else {
                imageButton.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
            }
            TextView nTextView = (TextView) convertView.findViewById(TITLE_ID);
            if (nReadFlag == 0) {
                nTextView.setTextColor(mTitleColor);
            } else {
                nTextView.setTextColor(mContentColor);
            }
            nTextView.setText(aRowInfo.mListRow.get(1));
            ((TextView) convertView.findViewById(TIME_ID)).setText(aRowInfo.mListRow.get(2));
            ((TextView) convertView.findViewById(ABSTRACT_ID)).setText(aRowInfo.mListRow.get(3));
            // In selection mode, tapping the row acts like tapping its check button. Otherwise it
            // reports a plain click with the message id and the read flag.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Integer tag = (Integer) v.getTag();
                    ImageButton imageButton = (ImageButton) v.findViewById(IMGBTN_ID);

                    // isShown is false while the button is GONE, so outside selection mode the tap
                    // falls through to onListClick.
                    if (imageButton != null && imageButton.isShown()) {
                        if (aRowInfo.mListRow.get(5).equals("1")) {
                            imageButton.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
                            aRowInfo.mListRow.set(5, "0");
                            if (mDataChangeListtener != null) {
                                mDataChangeListtener.onImageButtonClick(position,aRowInfo.mListRow.get(0), 0);
                            }
                        } else {
                            imageButton.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_check"));
                            aRowInfo.mListRow.set(5, "1");
                            if (mDataChangeListtener != null) {
                                mDataChangeListtener.onImageButtonClick(position,aRowInfo.mListRow.get(0), 1);
                            }
                        }
                    }else {
                        if (mDataChangeListtener != null) {
                            mDataChangeListtener.onListClick(position, aRowInfo.mListRow.get(0),aRowInfo.mListRow.get(4));
                        }

                    }
                }
            });
            // The App helper is given the normal and the pressed color drawables for the row
            // background.
            convertView.setBackgroundDrawable(myApp.getBkgDrawable(mNormalDrawable, mPressedDrawable));
            return convertView;
        }
    }

    /**
     * Builds the empty-list view: an image placed 20% of the screen height down, with a caption
     * centered below it, at the full list height.
     */
    private View noMoreRecordsView() {
        LinearLayout layout = new LinearLayout(mContext);
        RelativeLayout childLayout = new RelativeLayout(mContext);
        childLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mListViewHeight);

        RelativeLayout.LayoutParams lp_img = new RelativeLayout.LayoutParams((int)(120*myApp.GetHRate()), (int)(120*myApp.GetVRate()));
        lp_img.topMargin = (int) (myApp.GetHeight() * 0.2);
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(myApp.GetResDrawable("yht_nomessage"));
        lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Id 1 is given so the caption's BELOW rule can refer to the image.
        imageView.setId(1);
        childLayout.addView(imageView, lp_img);

        RelativeLayout.LayoutParams lp_txt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_txt.addRule(RelativeLayout.BELOW,imageView.getId());
        lp_txt.setMargins(0, (int)(myApp.GetVRate()*15),0,0);
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61,118,184));
        textView.setText("这里还没有消息");
        childLayout.addView(textView,lp_txt);
        layout.addView(childLayout,Lp);
        // This tag is what getView tests before reusing a view.
        layout.setTag(NOMORE_RECORDS);
        return layout;
    }

    /**
     * Told after each non-empty page, with the requested category and that page's unread count.
     */
    private OnResultListRowListener mOnResultListRowListener = null;

    public void SetOnResultListRowListener(OnResultListRowListener nListener) {
        mOnResultListRowListener = nListener;
    }

    public interface OnResultListRowListener{
        void onResultListRowed(String szColId, int nNReadNum);
    }

    /**
     * Callbacks through which the list hands fetching, opening, deleting and selection back to its
     * owner.
     */
    public interface OnDataChangeListener {

        /**
         * 下拉刷新的回调函数
         */
        void onRefresh();

        /**
         * 上拉获取更多的回调函数
         */
        void onGetMore(int nCurCount);

        /**
         * Fired by the delete item in the popup, with the position and message id passed to
         * ShowPopupWindow.
         */
        void onListLongClick(int nPosition, String szMsgID);

        /**
         * Fired by a row tap outside selection mode. szReadFlag is the row's index-4 value at the
         * time of the tap.
         */
        void onListClick(int nPosition, String szMsgID, String szReadFlag);

        /**
         * nChecked is 1 when the row has just become checked and 0 when it has just been
         * unchecked.
         */
        void onImageButtonClick(int nPosition, String szMsgID, int nChecked);
    }
}
