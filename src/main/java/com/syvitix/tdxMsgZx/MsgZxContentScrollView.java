/*
 * Shows a message center as a row of column tabs over paged content: fixed tabs from the
 * XXZXTABARRAY config come first, then subscribed dynamic columns, and most pages are message
 * lists cached in mListViewBase by column id. Column state is a ';'-joined string of
 * 'name:category:visibility:colId:type' records, saved under "msg_contenzx" and mirrored into
 * MsgDylmEditView's static lists. InitView reconciles stored and fixed columns, draws the tabs and
 * requests the server column list; every reply returns through OnRecTqlData and is routed by send
 * mark in ResolverSendMark. onNotify toggles a bottom popup for select, delete and mark-read
 * actions, and tdxReActivity rebuilds the tabs after an edit.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidNewCore.R;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.toolbar.UIPhoneTopBarV2;
import com.syvitix.yht.UIYhtGrzxViewV2;
import com.syvitix.yht.UIYhtLoginViewEx;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgZxContentScrollView extends UIViewBase {
    public static final int MAX_ALL_LM 		  = 80;
    public static final String GENID_CONTENTSCROLLVIEW = "GENID_CONTENTSCROLLVIEW";

    /**
     * Send mark for the full column request; ResolverSendMark matches it with equals, so nothing
     * may be appended to it.
     */
    public static final String SM_MSGZX_ALLGETCOLUMNS = "SM_MSGZX_ALLGETCOLUMNS";

    /**
     * Matched with contains, because DelMsgByColId appends ':listNo:rowNo' to it while the popup's
     * delete button sends it bare.
     */
    public static final String DELETE_ITEMLMMSG = "DELETE_ITEMLMMSG";

    public static final String R_ALL_READ_FLAG  = "R_ALL_READ_FLAG";
    /**
     * Matched with contains; onListClick appends '|row|msgId', which ResolverSendMark splits back
     * out to find the row.
     */
    public static final String R_MSGID_READ_FLAG  = "R_MSGID_READ_FLAG";
    /**
     * Column id whose page is shown only when the message service has a send data manager and is
     * logged in; otherwise the login view takes its place.
     */
    public static final String SX_COLID = "TDXSYSCOL-SX";
    /**
     * Dynamic tabs follow the fixed ones, so the tab at position p maps to index p -
     * mGdTabInfoList.size() here; only records whose mVisition is 0 are put in.
     */
    private ArrayList<DylmTabInfo>  mDylmInfoList 	 = null;	//动态栏目
    private ArrayList<DylmTabInfo>  mGdTabInfoList   = null;	//固定栏目
    /**
     * Every known column, kept in the same order and length as MsgDylmEditView.GetAllLmList(),
     * since removals index both lists with the same i.
     */
    private ArrayList<DylmTabInfo>  mAlllmInfoList   = null;	//全部栏目名称
    private ArrayList<DylmTabInfo>  mWdymInfoList    = null;	//未订阅栏目
    /**
     * Fixed tabs whose columns were pulled out of mAlllmInfoList; GdRomoveymInfoList writes them
     * back into the saved string so the next load finds them again.
     */
    private ArrayList<DylmTabInfo>  mGdRomoveymInfoList = null;	//删除的固定栏目

    private tdxGuideViewEx mContentGuideView = null;
    /**
     * Tab position of the current page, counted across fixed then dynamic tabs; most lookups turn
     * it into a column id through GetCategoryByCurSelNo.
     */
    private int mCurSelNo = 0;
    private UIYhtLoginViewEx mYhtLoginEx = null;
    /**
     * Keyed by column id, not by tab position, so a list stays bound to its column when tab
     * positions change; CreateListView puts each new list here.
     */
    protected HashMap<String,MsgListView> mListViewBase = null;		//消息列表容器
    /**
     * Serialized column state, e.g. 'News:12:0:COL7:2' for name News, category 12, visibility 0,
     * column id COL7 and type 2, with records joined by ';'.
     */
    private String mMsgContentZx = "";
    private tdxSharedReferences mMsgtdxSharedReferences = null;
    private LinearLayout theLayout = null;
    private static HashMap<String,ArrayList<MsgListView.MsgListInfo>> mHashMapData = null;
    private PopupWindow mPopupWindow = null;
    private CheckBox mCheckbox = null;
    private LinearLayout otherBottomLayout = null;
    private LinearLayout sxBottomLayout = null;
    private float mPopupWindowTextSize = 0;
    /**
     * Delete button of the checkbox popup; its label carries the checked-row count and is
     * refreshed from the select-all box and the row item-button callback.
     */
    private tdxTextView delTxt = null;
    private tdxTextView ReadFlagView = null;
    /**
     * Set by tdxReActivity so that the next onScollChanged call only clears it, skipping the popup
     * reset and list reload for that one tab change.
     */
    private boolean mIsGetLmList = false;

    public MsgZxContentScrollView(Context context) {
        super(context);
        mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
        mPhoneTobBarTxt = "消息中心";//消息中心
        mPhoneTopbarType = 12;  	//标准带编辑按钮的标题栏
        mDoToggle = true;

        mDylmInfoList 	 = new ArrayList<DylmTabInfo>(0);
        mGdTabInfoList   = new ArrayList<DylmTabInfo>(0);
        mAlllmInfoList   = new ArrayList<DylmTabInfo>(0);
        mWdymInfoList    = new ArrayList<DylmTabInfo>(0);
        mGdRomoveymInfoList    = new ArrayList<DylmTabInfo>(0);

        mMsgtdxSharedReferences = new tdxSharedReferences(context);
        // Reads the saved column string; GetMsgShareReferences parses it into the all, subscribed
        // and unsubscribed lists before any tab is drawn.
        mMsgContentZx = mMsgtdxSharedReferences.getStringValue("msg_contenzx");
        GetMsgShareReferences(mMsgContentZx);

        mListViewBase = new HashMap<String,MsgListView>();
        mHashMapData = new HashMap<String ,ArrayList<MsgListView.MsgListInfo>>(0);

        // Fixed tabs come from 'name:colId' items joined by ';'; each gets category i + 1 from its
        // slot in the string, visibility 0 and type 4. For 'A:c1;;B:c2' the empty middle slot is
        // skipped but still counted, giving categories 1 and 3.
        String nTabInfoArray = myApp.GetQsCfgStringFrame("XXZXTABARRAY", "");
        if (!nTabInfoArray.isEmpty()) {
            if (nTabInfoArray.contains(";")){
                String[] tabinfo = nTabInfoArray.split(";", -1);
                for (int i = 0; i < tabinfo.length; i++) {
                    String itemArray = tabinfo[i];
                    if (!itemArray.isEmpty() && itemArray.contains(":")){
                        String[] infoArray = itemArray.split(":",-1);
                        // Fields past the second are ignored, and an item without ':' adds no tab.
                        if (infoArray.length >= 2){
                            DylmTabInfo info = new DylmTabInfo(infoArray[0],
                                    "" + (i + 1), 0, infoArray[1], 4);
                            mGdTabInfoList.add(info);
                        }
                    }
                }
            }else if (nTabInfoArray.contains(":")){
                String[] infoArray = nTabInfoArray.split(":",-1);
                if (infoArray.length >= 2){
                    DylmTabInfo info = new DylmTabInfo(infoArray[0],
                            "1", 0, infoArray[1], 4);
                    mGdTabInfoList.add(info);
                }
            }
        }

        // The guide view exists from construction on; InitView takes its show view, and the login
        // callback below refreshes it.
        mContentGuideView = new tdxGuideViewEx(context);
        mContentGuideView.SetOwner(this);


        // mYhtLoginEx is always created, since the service may log out after construction. Every
        // use below sits behind a not-logged-in check.
        if (mYhtLoginEx == null){
            mYhtLoginEx = new UIYhtLoginViewEx(mContext);
            mYhtLoginEx.SetCallBackListener(new UIYhtLoginViewEx.CallBackListener() {
                @Override
                public void LoginCallBack(boolean bOk) {
                    // Only a successful login refreshes the guide view; a failed one leaves the
                    // pages as they are.
                    if (bOk && mContentGuideView != null){
                        mContentGuideView.NotifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Parses the saved string into mAlllmInfoList and the shared all-column list, which is cleared
     * first. Records with fewer than five fields are dropped; if the visibility or type field is
     * not an integer, the record falls back to visibility 0 and type 4, so 'News:7:x:C9:2' becomes
     * a subscribed type-4 column. The result is then split into subscribed and unsubscribed lists.
     */
    private void GetMsgShareReferences(String msgTitle) {
        ArrayList<DylmTabInfo> allLmList = MsgDylmEditView.GetAllLmList();
        allLmList.clear();
        // An empty string, or one holding a single record without ';', yields no columns at all.
        if (!msgTitle.isEmpty() && msgTitle.contains(";")){
            String[] tabinfo = msgTitle.split(";", -1);
            for (int i = 0; i < tabinfo.length; i++) {
                String itemArray = tabinfo[i];
                if (!itemArray.isEmpty() && itemArray.contains(":")){
                    String[] infoArray = itemArray.split(":",-1);
                    if (infoArray.length >= 5){
                        DylmTabInfo info;
                        try {
                            info = new DylmTabInfo(infoArray[0],
                                    infoArray[1], Integer.valueOf(infoArray[2]),infoArray[3], Integer.valueOf(infoArray[4]));
                        }catch (Exception e){
                            info = new DylmTabInfo(infoArray[0],
                                    infoArray[1], 0, infoArray[3], 4);
                        }
                        mAlllmInfoList.add(info);
                        allLmList.add(info);
                    }
                }
            }
        }
        divisiveYdyAndWdy(mAlllmInfoList);
    }

    /**
     * Refills the subscribed (mVisition 0) and unsubscribed (mVisition 1) lists, both the local
     * ones and MsgDylmEditView's, from allLm. All four are cleared first so repeated calls don't
     * duplicate entries; records with any other visibility value land in neither list.
     */
    private void divisiveYdyAndWdy(ArrayList<DylmTabInfo> allLm){
        ArrayList<DylmTabInfo> ydyLmList = MsgDylmEditView.GetYdyLmList();
        ydyLmList.clear();
        ArrayList<DylmTabInfo> wdyLmList = MsgDylmEditView.GetWdyLmList();
        wdyLmList.clear();
        if (mDylmInfoList != null){
            mDylmInfoList.clear();
        }
        if (mWdymInfoList != null){
            mWdymInfoList.clear();
        }
        if (allLm != null && allLm.size() > 0){
            DylmTabInfo itemTabInfo;
            for (int i = 0; i < allLm.size(); i++) {
                itemTabInfo = allLm.get(i);
                if (itemTabInfo != null){
                    if (itemTabInfo.mVisition == 0){
                        mDylmInfoList.add(itemTabInfo);
                        ydyLmList.add(itemTabInfo);
                    }else if (itemTabInfo.mVisition == 1){
                        mWdymInfoList.add(itemTabInfo);
                        wdyLmList.add(itemTabInfo);
                    }
                }
            }
        }
    }

    /**
     * Returns whether a column with the same mColId is already in mAlllmInfoList; name, category
     * and type are not compared, and an empty list gives false.
     */
    private Boolean compareLm(DylmTabInfo lmTabInfo){
        DylmTabInfo itemTabInfo;
        boolean b = false;
        if (mAlllmInfoList != null && mAlllmInfoList.size() > 0){
            for (int i = 0; i < mAlllmInfoList.size(); i++) {
                itemTabInfo = mAlllmInfoList.get(i);
                if (itemTabInfo != null && itemTabInfo.mColId.equals(lmTabInfo.mColId)){
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    //获取所有许可栏目
    public void GetAllSubColumns(){
        // Asks the message service for the permitted columns under SM_MSGZX_ALLGETCOLUMNS; the
        // reply reaches ResolverAllColumns through OnRecTqlData. Without a send data manager no
        // request goes out, and any exception is only printed.
        try {
            if (myApp.GetMsgServiceManager().GetSendDataManager() != null){
                myApp.GetMsgServiceManager().CMSGetColumns(
                        SM_MSGZX_ALLGETCOLUMNS, "0", "500", "1", "0",GenServiceSendID());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接收网络请求的回调
     * @param szSessionName 服务名
     * @param szTqlName  数据名
     * @param nErrFlag   错误标识（0 成功）
     * @param szResult   网络返回的错误信息
     * @param szSendMark 网络请求参数
     * @param theJIXComm	网络返回的数据
     */
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm){
        super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
        // On a nonzero error flag the server text is shown and the current page's list gets
        // ExpStopRefresh; only successful replies reach ResolverSendMark.
        if (nErrFlag != 0){     //返回码不等于0
            tdxMessageBox(myApp.ConvertJT2FT(szResult));
            MsgListView curListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
            if (curListView!= null)
                curListView.ExpStopRefresh();
        }else{
            ResolverSendMark(szSendMark,theJIXComm);
        }

    }

    public void SetCurSelNo(int nCurSelNo){
        mCurSelNo = nCurSelNo;
    }

    /**
     * Deletes one message; the send mark carries the list's tab number and the row, e.g.
     * 'DELETE_ITEMLMMSG:3:7', but DeleteItemLmMsg does not read these numbers back and reloads the
     * current list instead.
     */
    public void DelMsgByColId(String szMsgId,int szLmNo,int szNo){
        if (myApp.GetMsgServiceManager().GetSendDataManager() != null){
            myApp.GetMsgServiceManager().CMSDelColumnMsg(
                    DELETE_ITEMLMMSG+":"+szLmNo+":"+szNo,szMsgId,GenServiceSendID());
        }
    }
    /**
     * 根据当前切换栏目编号获取当前栏目标识id
     * @return
     */
    public String GetCategoryByCurSelNo(int nCurSelNo){
        // Positions below the fixed count map to fixed tabs, the next ones to dynamic tabs, and
        // anything further, or an empty column id, to '1'. With 2 fixed and 3 dynamic tabs,
        // position 3 gives mDylmInfoList.get(1).mColId and position 5 gives '1'.
        String szCategory = "1";
        if (mGdTabInfoList != null && nCurSelNo < mGdTabInfoList.size()){
            szCategory = mGdTabInfoList.get(nCurSelNo).mColId;
        }else{
            if (mDylmInfoList != null && mDylmInfoList.size() > 0 && nCurSelNo < mGdTabInfoList.size() + mDylmInfoList.size()){
                szCategory = mDylmInfoList.get(nCurSelNo - mGdTabInfoList.size()).mColId;
            }
        }
        if (szCategory == null || szCategory.length() < 1){
            szCategory = "1";
        }
        return szCategory;
    }

    /**
     * Same position mapping as GetCategoryByCurSelNo, with 4 as the type past the last tab. Type 2
     * pages are the ones that get the checkbox popup and per-row check marks.
     */
    public int GetColTypeByCurSelNo(int nCurSelNo){
        int szColType = 4;
        if (nCurSelNo < mGdTabInfoList.size()){
            szColType = mGdTabInfoList.get(nCurSelNo).mColType;
        }else if (mDylmInfoList.size() > 0 && nCurSelNo < mGdTabInfoList.size() + mDylmInfoList.size()){
            szColType =  mDylmInfoList.get(nCurSelNo - mGdTabInfoList.size()).mColType;
        }
        return szColType;
    }

    /**
     *  @param szSendMark 网络请求标识
     *  @param theJIXComm	网络返回数据
     */
    public void ResolverSendMark(String szSendMark, JIXCommon theJIXComm){

        // The subscribe and full-column marks are matched exactly; delete and read-flag marks use
        // contains, since callers append row data to them.
        if (szSendMark.equals("SM_MSGZX_DYSUBSCRIBE")	||  //动态许可查询
                szSendMark.equals("SM_MSGZX_DDSUBSCRIBE")){
            // Only the dynamic subscribe reply is checked, and only a negative return number is
            // reported.
            if (szSendMark.equals("SM_MSGZX_DYSUBSCRIBE")){
                int nReturnNo = theJIXComm.GetReturnNo();
                if (nReturnNo < 0){
                    myApp.ToastTs(theJIXComm.GetErrmsg());
                }
            }

        } else if (szSendMark.equals(SM_MSGZX_ALLGETCOLUMNS)){	//获取所有许可栏目
            ResolverAllColumns(SM_MSGZX_ALLGETCOLUMNS,theJIXComm);
        }else if (szSendMark.contains(DELETE_ITEMLMMSG)) 	//删除栏目消息
        {
            DeleteItemLmMsg(szSendMark,theJIXComm);
        } else if (szSendMark.contains(R_ALL_READ_FLAG)){
            int nReturnNo = theJIXComm.GetReturnNo();
            // Mark-all-read succeeded (return number 0 or more): the popup closes, the edit label
            // returns, row checks on a type-2 page are hidden, every row of the current list is
            // marked read and its tab's dot is hidden.
            if (nReturnNo >= 0){
                myApp.ToastTs(theJIXComm.GetErrmsg());
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                ChangeTopBar(0);//切换桌面titleBar

                if (GetColTypeByCurSelNo(mCurSelNo) == 2){
                    MsgListView cListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                    if (cListView != null)
                        cListView.showCheck(View.GONE);
                }

                // The list used is the one of the tab current when the reply arrives, which need
                // not be the tab that sent the request.
                MsgListView sxListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                if (sxListView != null){
                    sxListView.SetAllMsgReadFlag();
                    //删除图标
                    ArrayList<Integer> l = new ArrayList<>();
                    l.add(mCurSelNo);
                    mContentGuideView.NotifyTitleGone(l);
                }
            }
        } else if (szSendMark.contains(R_MSGID_READ_FLAG)){
            int nReturnNo = theJIXComm.GetReturnNo();
            if (nReturnNo >= 0){
                final MsgListView sxListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                if (sxListView != null){
                    String szNo = "", szMsgID="";
                    // The mark has the form 'R_MSGID_READ_FLAG|row|msgId', so splitting on '|'
                    // gives the prefix, the row and the message id; for 'R_MSGID_READ_FLAG|4|m1'
                    // the row is '4'.
                    String[] szSnedMarkData = szSendMark.split("\\|", -1);
                    if (szSnedMarkData != null && szSnedMarkData.length >= 3){
                        szNo = szSnedMarkData[1];
                        szMsgID =  szSnedMarkData[2];
                    }
                    sxListView.SetCurMsgReadFlag(tdxTransfersDataTypeUtil.GetParseInt(szNo));
                    ArrayList<MsgListView.tdxScrollListRow> nNreadScrollListRow = sxListView.GetScrollListRow();
                    // Counts rows that have at least six fields and '0' in field 4, which this
                    // code treats as unread; any such row keeps the tab's red dot, none removes
                    // it.
                    int nNread = 0;
                    for (int i = 0; i < nNreadScrollListRow.size(); i++) {
                        MsgListView.tdxScrollListRow curtdxScrollListRow = nNreadScrollListRow.get(i);
                        if (curtdxScrollListRow != null){
                            if (curtdxScrollListRow.mListRow != null
                                    && curtdxScrollListRow.mListRow.size() >= 6
                                    && curtdxScrollListRow.mListRow.get(4).equals("0")){
                                nNread++;
                            }
                        }
                    }
                    ArrayList<Integer> l = new ArrayList<>();
                    l.add(mCurSelNo);
                    if (nNread > 0){
                        //显示红点
                        mContentGuideView.NotifyTitleVisibility(l);
                    }else{
                        //删除红点
                        mContentGuideView.NotifyTitleGone(l);
                    }
                }
            }
        }
    }


    /// <summary>
/// 比较本地栏目跟服务器栏目（如果本地有服务端没有，删除本地栏目）
/// </summary>
    private void CompareLocalLmRemoveLm(ArrayList<DylmTabInfo> szFwqymInfoList) {
        // Removes every local column whose id the server list lacks. The loop runs backwards so
        // removing index i never shifts an entry still to be checked, and the same index is
        // removed from the shared list, which relies on both lists being in step. For local [A, B,
        // C] and server [A, C], only B is removed.
        DylmTabInfo allItemLm;
        DylmTabInfo fwqItemLm;
        boolean isCompare;
        ArrayList<DylmTabInfo> allLmList = MsgDylmEditView.GetAllLmList();
        for (int i = mAlllmInfoList.size() - 1; i >= 0; i--) {
            fwqItemLm = mAlllmInfoList.get(i);
            isCompare = false;
            for (int j = 0; j < szFwqymInfoList.size(); j++) {
                allItemLm = szFwqymInfoList.get(j);
                if (allItemLm != null && fwqItemLm != null && allItemLm.mColId.equals(fwqItemLm.mColId)) {
                    isCompare = true;
                    break;
                }
            }
            if (!isCompare) {
                mAlllmInfoList.remove(i);
                allLmList.remove(i);
            }
        }
    }

    /// <summary>
/// 比较固定栏目和所有栏目（如果所有栏目有固定栏目的删掉）
/// </summary>
    private void CompareGdLmRemoveLm() {
        // For each fixed tab, finds its column in mAlllmInfoList, removes it there and from the
        // shared list so it is not drawn twice, and records it in mGdRomoveymInfoList for saving.
        // A fixed tab whose column is not found is dropped; only the constructor adds to
        // mGdTabInfoList, so it stays out until the view is built again. The remaining columns are
        // then split into subscribed and unsubscribed.
        DylmTabInfo allItemLm;
        DylmTabInfo fwqItemLm;
        boolean isCompare;

        ArrayList<DylmTabInfo> allLmList = MsgDylmEditView.GetAllLmList();
        if (mGdRomoveymInfoList != null)
            mGdRomoveymInfoList.clear();
        for (int i = mGdTabInfoList.size() - 1; i >= 0; i--) {
            fwqItemLm = mGdTabInfoList.get(i);
            isCompare = false;
            // Running from the end and breaking at the first hit means only the last entry with a
            // matching id is removed.
            for (int j = mAlllmInfoList.size() - 1; j >= 0; j--) {
                allItemLm = mAlllmInfoList.get(j);
                if (allItemLm != null && fwqItemLm != null && allItemLm.mColId.equals(fwqItemLm.mColId)) {
                    isCompare = true;
                    mAlllmInfoList.remove(j);
                    allLmList.remove(j);

                    if (mGdRomoveymInfoList != null)
                        mGdRomoveymInfoList.add(fwqItemLm);
                    break;
                }
            }
            if (!isCompare) {
                mGdTabInfoList.remove(i);
            }
        }
        divisiveYdyAndWdy(mAlllmInfoList);
    }

    /**
     * 删除消息
     * @param szSendMark
     * @param theJIXComm
     */
    private void DeleteItemLmMsg(String szSendMark, JIXCommon theJIXComm){
        // Any nonzero return is a failure. On success the current column's list reloads from the
        // server, and the popup, top-bar label and row checks are reset.
        int nReturnNo = theJIXComm.GetReturnNo();
        if (nReturnNo != 0){	//返回码为0是成功
            myApp.ToastTs("删除消息失败,失败原因:"+theJIXComm.GetErrmsg());
        }else{
            myApp.ToastTs(theJIXComm.GetErrmsg());

            String colId = this.GetCategoryByCurSelNo(mCurSelNo);
            MsgListView CurListView = mListViewBase.get(colId);
            if (CurListView != null){
                CurListView.GetLmListByCurSelNo(colId);
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();
                ChangeTopBar(0);//切换桌面titleBar

                MsgListView cListView = mListViewBase.get(colId);
                if (cListView != null)
                    cListView.showCheck(View.GONE);
            }
        }
    }

    /**
     * 获取所有栏目
     * @param szSendMark
     * @param theJIXComm
     */
    private void ResolverAllColumns(String szSendMark, JIXCommon theJIXComm){
        if (szSendMark.equals(SM_MSGZX_ALLGETCOLUMNS)){	//获取所有栏目
            int nReturnNo = theJIXComm.GetReturnNo();   //前台函数的返回码，当其不等于0的时候请求数据错误
            int nNum = theJIXComm.GetTotalReturn();     //Rows中响应到手机端的记录条数
            if (nReturnNo != 0){		//返回码为0是成功
                myApp.ToastTs(theJIXComm.GetErrmsg());
            }else{
                ArrayList<DylmTabInfo> allLmList = MsgDylmEditView.GetAllLmList();
                ArrayList<DylmTabInfo> szFwqymInfoList = new ArrayList<DylmTabInfo>();
                theJIXComm.MoveToFirst();
                for (int i = 1; i <= nNum; i++){
                    theJIXComm.MoveToLine(i);
                    int enabled = theJIXComm.GetItemFlagValueFromKey("enabled");
                    if(enabled==0)
                        continue;

                    String szColName = theJIXComm.GetItemValue("col_name");
                    String szCategoryId = theJIXComm.GetItemValue("id");
                    String szColId = theJIXComm.GetItemValue("col_id");
                    int szColType = theJIXComm.GetItemFlagValueFromKey("col_type");

                    // Server columns arrive with visibility 0, so a column new to this device
                    // starts subscribed and becomes a dynamic tab.
                    DylmTabInfo tabInfo = new DylmTabInfo(szColName, szCategoryId, 0, szColId, szColType);
                    if (szFwqymInfoList != null){
                        szFwqymInfoList.add(tabInfo);
                    }
                    // Only columns not yet known by column id are added; a known column keeps its
                    // stored visibility and name.
                    if (!compareLm(tabInfo)){
                        if (mMsgContentZx != null){
                            String lmArray = szColName + ":"+ szCategoryId +":"+ "0"+":"+szColId+":"+szColType;
                            if (mMsgContentZx.length() > 0){
                                mMsgContentZx = mMsgContentZx + ";"+ lmArray;
                            }else{
                                mMsgContentZx = lmArray;
                            }
                        }
                        if (mAlllmInfoList != null){
                            mAlllmInfoList.add(tabInfo);
                            allLmList.add(tabInfo);
                        }
                    }
                }
                // Order matters: stale local columns go first, then fixed-tab columns are pulled
                // out and the rest split, and only then do ResetShowLm and ResetGoneLm rebuild
                // mMsgContentZx from those lists and save it. ResetShowLm restarts the string from
                // the subscribed list, so records appended above are kept through the lists.
                CompareLocalLmRemoveLm(szFwqymInfoList);
                CompareGdLmRemoveLm();
                ResetShowLm();
                ResetGoneLm();
                if (mMsgtdxSharedReferences != null){
                    mMsgtdxSharedReferences.putValue("msg_contenzx",mMsgContentZx);
                }
                //刷新栏目列表
                if (mContentGuideView != null){
                    // Redraws titles and unread dots for the new fixed and dynamic tab sets.
                    NotifyLmTabList();
                    /*初始化加载第一个页面数据*/
                    // The first page's list is made here when the pager has not made it yet (a
                    // first open, before the first layout); the pager then takes it from the cache.
                    if (mListViewBase != null) {
                        MsgListView theCacheViewBase = mListViewBase.get(GetCategoryByCurSelNo(0));
                        if (theCacheViewBase == null) {
                            MsgListView msgListView = CreateListView(0);
                            msgListView.GetOnFresh();
                            msgListView.GetLmListByCurSelNo(GetCategoryByCurSelNo(0));
                        } else {
                            theCacheViewBase.GetLmListByCurSelNo(GetCategoryByCurSelNo(0));
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the screen: a vertical layout holding the guide view, whose 'gdbtn' view becomes a
     * square more button, and an adapter that supplies each tab's page. The closing calls
     * reconcile stored columns with fixed tabs and draw them, create the popup that onNotify later
     * shows, and finally request the server column list, whose reply redraws the tabs.
     */
    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler, context);
        // Read once here; the popup buttons created later take their text size from it.
        mPopupWindowTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetXxzxPopupWindowFontInfo("Font"));


        theLayout = new LinearLayout(context);
        theLayout.setOrientation(LinearLayout.VERTICAL);
        SetShowView(theLayout);

        LinearLayout mLayout = (LinearLayout) mContentGuideView.GetShowView();
        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSCSCROLLColor("BtnbackColor"));
        TextView mTextView = (TextView)mLayout.findViewById(tdxResourceUtil.getId(context, "gdbtn"));
        FrameLayout.LayoutParams lp_textView = (FrameLayout.LayoutParams)mTextView.getLayoutParams();
        // Width equals height, both the configured edge height scaled by GetVRate; an edge of 40
        // at rate 1.5 gives a 60-pixel square.
        lp_textView.height = (int)(myApp.GetTdxSizeSetV2().GetScScrollEdge("Height")* myApp.GetVRate());
        lp_textView.width = (int)(myApp.GetTdxSizeSetV2().GetScScrollEdge("Height")* myApp.GetVRate());
        lp_textView.rightMargin = (int)(5 * myApp.GetVRate());
        mTextView.setText("");
        mTextView.setBackgroundDrawable(myApp.GetResDrawable("img_toolbar_more"));
        mContentGuideView.SetMoreBtnFlag(true);
        mContentGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewEx.tdxGuideViewAdpterListener(){

            // Returns the page for tab nNo: the login view for SX_COLID when the service is not
            // logged in, a view from UIViewManage for column 'N', and otherwise the cached list
            // for the column or a new one made by CreateListView.
            @Override
            public View onInstantiateItem(int nNo) {
                View view;
                view = null;
                String nCurColId = GetCategoryByCurSelNo(nNo);

                if(nCurColId.equals(SX_COLID)){
                    if(myApp.GetMsgServiceManager().GetSendDataManager() != null && myApp.GetMsgServiceManager().IsLoginOk()){
                        MsgListView theCacheViewBase = mListViewBase.get(nCurColId);
                        if(theCacheViewBase == null){
                            MsgListView msgListView = CreateListView(nNo);

                            if(msgListView == null){
                                return noMoreRecordsView();
                            }else{
                                view = msgListView.GetShowView();
                            }
                        }else{
                            view = theCacheViewBase.GetShowView();
                        }
                    }else{
                        mYhtLoginEx.SetToggle(false);
                        view  = mYhtLoginEx.InitView(mHandler, mContext);
                    }
                } else if (nCurColId.equals("N")){
                    // Column 'N' gets a fresh view on every call, and it is never cached in
                    // mListViewBase.
                    UIViewBase aNotiveView = UIViewManage.CreateViewBase(mContext, 1901068288, null);
                    aNotiveView.SetViewActiveListenerFlag(1);
                    aNotiveView.mViewType = 1901068288;
                    return aNotiveView.InitView(mHandler, mContext);
                } else {
                    MsgListView theCacheViewBase = mListViewBase.get(nCurColId);
                    if(theCacheViewBase == null){
                        MsgListView msgListView = CreateListView(nNo);

                        if(msgListView == null){
                            return noMoreRecordsView();
                        }else{
                            view = msgListView.GetShowView();
                        }
                    }else{
                        view =  theCacheViewBase.GetShowView();
                    }
                }
                return view;
            }

            @Override
            public int onGetItemPosition(Object object) {
                return 0;
            }

            @Override
            public void onDestroyItem(Object obj) {

            }

            @Override
            public void onStart(View theView) {

            }

            @Override
            public void onPause(View theView) {

            }

            // Runs on tab change. The first call after tdxReActivity only clears mIsGetLmList.
            // Otherwise an open popup is closed with its label and row checks reset, and for a
            // valid new position the tab becomes current and its cached list reloads; a tab
            // without a cached list is left to onInstantiateItem.
            @Override
            public void onScollChanged(int nNo) {
                if (isGetLmList()){
                    mIsGetLmList = false;
                }else{
                    if (mPopupWindow != null){
                        mPopupWindow.dismiss();
                        ChangeTopBar(0);//切换桌面titleBar

                        if (GetColTypeByCurSelNo(mCurSelNo) == 2){
                            MsgListView CurListView =
                                    mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                            if (CurListView != null)
                                CurListView.showCheck(View.GONE);
                        }

                    }
                    if (nNo < mGdTabInfoList.size() + mDylmInfoList.size() && nNo >= 0){
                        if (mCurSelNo != nNo){
                            String szCurColId = GetCategoryByCurSelNo(nNo);//对应Tab，该栏目切换后的现实内容
                            // A login-gated column while logged out re-initializes the login view
                            // and leaves mCurSelNo unchanged; column 'N' also leaves it unchanged.
                            if (szCurColId.equals(SX_COLID) &&
                                    (myApp.GetMsgServiceManager().GetSendDataManager() == null
                                            || !myApp.GetMsgServiceManager().IsLoginOk())){
                                mYhtLoginEx.SetToggle(false);
                                mYhtLoginEx.InitView(mHandler, mContext);
                            } else if (!szCurColId.equals("N")){
                                SetCurSelNo(nNo);
                                MsgListView CurListView =
                                        mListViewBase.get(GetCategoryByCurSelNo(nNo));
                                if (CurListView != null)//如果这个对象已经存在就直接取当前列表对象方法刷新数据
                                    CurListView.GetLmListByCurSelNo(GetCategoryByCurSelNo(nNo));
                            }
                        }
                    }
                }
            }

        });

        // initLm draws tabs from the stored columns at once, CreateFlagPopWindow creates the popup
        // that onNotify uses without a null check, and GetAllSubColumns comes last so its reply
        // redraws an existing tab set.
        theLayout.addView(mContentGuideView.GetShowView());
        initLm();
        CreateFlagPopWindow();
        GetAllSubColumns();
        return theLayout;
    }

    /**
     * Builds, once, the popup content for pages other than type 2: a single full-width
     * mark-all-read button; later calls return the cached layout.
     */
    private View CreateOtherPopContentView(){
        if (otherBottomLayout != null)
            return otherBottomLayout;
        otherBottomLayout = new LinearLayout(mContext);
        otherBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        otherBottomLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("BackColor"));
        LinearLayout.LayoutParams lp_selectAll = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_selectAll.gravity = Gravity.CENTER_VERTICAL;
        lp_selectAll.weight = 1;
        tdxTextView selectAll = new tdxTextView(mContext, 1);
        selectAll.SetCommboxFlag(true);
        selectAll.setText("全部已读");
        selectAll.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("TxtColor"));
        selectAll.setTextSize(mPopupWindowTextSize);
        selectAll.setGravity(Gravity.CENTER);
        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the read flag only when the current list has rows; the result is handled
                // under R_ALL_READ_FLAG in ResolverSendMark.
                MsgListView sxListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                if (sxListView != null){
                    ArrayList<MsgListView.tdxScrollListRow> szCurScrollListRow = sxListView.GetScrollListRow();
                    if (szCurScrollListRow != null && szCurScrollListRow.size() > 0){
                        if (myApp.GetMsgServiceManager().GetSendDataManager() != null){
                            myApp.GetMsgServiceManager().SetAllReadFlag(R_ALL_READ_FLAG,
                                    GetCategoryByCurSelNo(mCurSelNo),"1",GenServiceSendID());
                        }
                    }else {
                        myApp.ToastTs("暂无可标记项");
                    }
                }
            }
        });

        otherBottomLayout.addView(selectAll,lp_selectAll);

        return otherBottomLayout;
    }

    /**
     * 切换桌面titleBar
     */
    private void ChangeTopBar(int state){
        // State 0 sets the top bar's second custom button to '编辑' and any other value to '取消',
        // both passed through ConvertJT2FT; only a UIPhoneTopBarV2 top bar is changed.
        if (state == 0){
            if (mUITopBar != null && mUITopBar instanceof UIPhoneTopBarV2){
                ((UIPhoneTopBarV2)mUITopBar).setZdyBtnTwoText(myApp.ConvertJT2FT("编辑"));
            }
        }else{
            if (mUITopBar != null && mUITopBar instanceof UIPhoneTopBarV2){
                ((UIPhoneTopBarV2)mUITopBar).setZdyBtnTwoText(myApp.ConvertJT2FT("取消"));
            }
        }
    }

    /**
     * Builds, once, the type-2 popup: three equal-weight parts for select all, delete with a
     * checked count, and mark all read. mCheckbox and delTxt are created here, so they stay null
     * until a type-2 page first opens the popup.
     */
    private View CreateSXPopContentView(){
        if (sxBottomLayout != null)
            return sxBottomLayout;
        sxBottomLayout = new LinearLayout(mContext);
        sxBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        sxBottomLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("BackColor"));

        LinearLayout selectAllLayout = new LinearLayout(mContext);
        selectAllLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp_selectAll = new LinearLayout.LayoutParams(-1,-1);
        lp_selectAll.weight = 1;
        selectAllLayout.setLayoutParams(lp_selectAll);
        LinearLayout selectAllChildLayout = new LinearLayout(mContext);
        selectAllChildLayout.setOrientation(LinearLayout.HORIZONTAL);
        selectAllChildLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp_selectAllChild = new LinearLayout.LayoutParams(-2,-1);
        selectAllChildLayout.setLayoutParams(lp_selectAllChild);
        selectAllChildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myApp.ToastTs("全选");
            }
        });

        LinearLayout.LayoutParams lp_selectAllDrawable = new LinearLayout.LayoutParams(-2,-2);
        mCheckbox = new CheckBox(mContext);
        mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
        // The button drawable is made transparent and the box's background image is swapped
        // instead, between radiobtn_check and radiobtn_uncheck.
        mCheckbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
        mCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MsgListView msgListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                // With no list or no rows the listener returns early with a toast, leaving the
                // background image and row checks as they were.
                if (msgListView == null){
                    myApp.ToastTs("当前数据列表错误.");
                    return;
                }

                if (msgListView.GetListRowSize()<=0){
                    myApp.ToastTs("暂无数据.");
                    return;
                }

                if (isChecked){
                    mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_check"));
                    if(msgListView!=null)
                        msgListView.setAllChecked(true);
                }else{
                    mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("radiobtn_uncheck"));
                    if(msgListView!=null)
                        msgListView.setAllChecked(false);
                }
                ArrayList<MsgListView.tdxScrollListRow> nDelScrollListRow = msgListView.GetScrollListRow();
                // Field 5 of a row holds '1' when it is checked; three checked rows give '删除(3)'
                // in DeleteTxtColor, none gives plain '删除' in DeleteTxtColor2.
                int num = 0;
                for (int i = 0; i < nDelScrollListRow.size(); i++) {
                    MsgListView.tdxScrollListRow curtdxScrollListRow = nDelScrollListRow.get(i);
                    if (curtdxScrollListRow != null){
                        if (curtdxScrollListRow.mListRow != null
                                && curtdxScrollListRow.mListRow.size() >= 6
                                && curtdxScrollListRow.mListRow.get(5).equals("1")){
                            num++;
                        }
                    }
                }

                if (delTxt != null){
                    if (num <= 0){
                        delTxt.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("DeleteTxtColor2"));
                        delTxt.setText("删除");
                    }else{
                        delTxt.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("DeleteTxtColor"));
                        delTxt.setText("删除("+ num+")");
                    }
                }
            }
        });

        selectAllChildLayout.addView(mCheckbox,lp_selectAllDrawable);

        LinearLayout.LayoutParams lp_selectAllText = new LinearLayout.LayoutParams(-2,-2);
        tdxTextView selectAll = new tdxTextView(mContext, 1);
        selectAll.SetCommboxFlag(true);
        selectAll.setText("全选");
        selectAll.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("TxtColor"));
        selectAll.setTextSize(mPopupWindowTextSize);
        selectAll.setGravity(Gravity.CENTER);
        selectAllChildLayout.addView(selectAll,lp_selectAllText);
        // A view keeps one click listener, so this empty one replaces the toast listener set
        // above.
        selectAllChildLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        selectAllLayout.addView(selectAllChildLayout);
        sxBottomLayout.addView(selectAllLayout);

        LinearLayout.LayoutParams lp_del = new LinearLayout.LayoutParams(
                -1, -1);
        lp_del.gravity = Gravity.CENTER_VERTICAL;
        lp_del.weight = 1;
        delTxt = new tdxTextView(mContext, 1);
        delTxt.SetCommboxFlag(true);
        delTxt.setTextSize(mPopupWindowTextSize);
        delTxt.setText("删除");
        delTxt.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("DeleteTxtColor2"));
        delTxt.setGravity(Gravity.CENTER);
        delTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MsgListView sxListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                if (sxListView != null){
                    ArrayList<MsgListView.tdxScrollListRow> nDelScrollListRow = sxListView.GetScrollListRow();

                    // Collects the message ids of checked rows into a JSON array such as
                    // [{"msg_id":"a"},{"msg_id":"b"}]; rows with an empty id are skipped, and
                    // nothing is sent when no id was collected.
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < nDelScrollListRow.size(); i++) {
                        MsgListView.tdxScrollListRow curtdxScrollListRow = nDelScrollListRow.get(i);
                        if (curtdxScrollListRow != null){
                            if (curtdxScrollListRow.mListRow != null
                                    && curtdxScrollListRow.mListRow.size() >= 6
                                    && curtdxScrollListRow.mListRow.get(5).equals("1")){
                                String msgId = curtdxScrollListRow.mListRow.get(0);
                                if (msgId != null && !msgId.isEmpty()){
                                    try {
                                        JSONObject obj = new JSONObject();
                                        obj.put("msg_id", msgId);
                                        array.put(obj);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }

                    if (array.length() > 0 && myApp.GetMsgServiceManager().GetSendDataManager() != null){
                        // The bare DELETE_ITEMLMMSG mark still reaches DeleteItemLmMsg because
                        // ResolverSendMark matches it with contains.
                        myApp.GetMsgServiceManager().CMSDelColumnMsg(DELETE_ITEMLMMSG, array.toString(),
                                GenServiceSendID());
                    }
                }

            }
        });

        sxBottomLayout.addView(delTxt,lp_del);

        LinearLayout.LayoutParams lp_ReadFlag = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp_ReadFlag.gravity = Gravity.CENTER_VERTICAL;
        lp_ReadFlag.weight = 1;
        ReadFlagView = new tdxTextView(mContext, 1);
        ReadFlagView.SetCommboxFlag(true);
        ReadFlagView.setText("全部已读");
        ReadFlagView.setTextSize(mPopupWindowTextSize);
        ReadFlagView.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("TxtColor"));
        ReadFlagView.setGravity(Gravity.CENTER);
        ReadFlagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same request as the mark-all-read button of the other popup, handled under
                // R_ALL_READ_FLAG.
                MsgListView sxListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                if (sxListView != null){
                    ArrayList<MsgListView.tdxScrollListRow> szCurScrollListRow = sxListView.GetScrollListRow();
                    if (szCurScrollListRow != null && szCurScrollListRow.size() > 0){
                        if (myApp.GetMsgServiceManager().GetSendDataManager() != null){
                            myApp.GetMsgServiceManager().SetAllReadFlag(R_ALL_READ_FLAG,
                                    GetCategoryByCurSelNo(mCurSelNo),"1",GenServiceSendID());
                        }
                    }else {
                        myApp.ToastTs("暂无可标记项");
                    }
                }

            }
        });

        sxBottomLayout.addView(ReadFlagView,lp_ReadFlag);
        return sxBottomLayout;
    }

    /**
     * Creates the popup with full width, a height of the configured edge times GetVRate and no
     * background; its content is set in onNotify just before each show.
     */
    private void CreateFlagPopWindow(){
        mPopupWindow = new PopupWindow(mContext);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(null);
        mPopupWindow.setAnimationStyle(R.anim.popshow_anim);
        float h = myApp.GetTdxSizeSetV2().GetXxzxPopupWindowEdge("Height");
        mPopupWindow.setHeight((int)(h* myApp.GetVRate()));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Unchecking a checked box fires its listener, which clears all row checks and
                // resets the delete label, so dismissing also clears a selection on a list that
                // has rows.
                if (mCheckbox != null)
                    mCheckbox.setChecked(false);
            }
        });
    }

    private void NotifyLmTabList(){
        NotifyLmTabList(true);
    }
    /**
     * 刷新栏目列表数据
     */
    private void NotifyLmTabList(boolean nNotifyTab){

        // Resets the page count to fixed plus dynamic tabs and re-adds every title in that order.
        // With nNotifyTab true, tabs whose column has a positive unread count in GetMsgIdNreadList
        // get a visible dot, fixed tab i at position i and dynamic tab i at the fixed count plus
        // i; with false the dots are not touched.
        mContentGuideView.SetDynPageNum( mGdTabInfoList.size() + mDylmInfoList.size());
        mContentGuideView.CleanGdTitleList(); 	//清除所有固定栏目
        mContentGuideView.CleanDynTitleList();	//清除所有动态栏目标题
        String colid;
        UIYhtGrzxViewV2.LmTabNReadInfo info;
        ArrayList<Integer> mVisiList = new ArrayList<Integer>();
        ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> szList = myApp.GetMsgIdNreadList();//获取栏目所有未读数
        int i;
        for (i = 0; i < mGdTabInfoList.size(); i++) {
            if (nNotifyTab ){
                colid = mGdTabInfoList.get(i).mColId;
                for (int j = 0; j < szList.size(); j++){
                    info = szList.get(j);
                    if (info != null && info.mColId.equals(colid) && info.nRead > 0){
                        mVisiList.add(i);
                    }
                }
            }
            mContentGuideView.AddGdTitle(mGdTabInfoList.get(i).mSzName);
        }

        for (i = 0; i < mDylmInfoList.size(); i++) {
            if (nNotifyTab){
                colid = mDylmInfoList.get(i).mColId;
                for (int j = 0; j < szList.size(); j++){
                    info = szList.get(j);
                    if (info != null && info.mColId.equals(colid) && info.nRead > 0){
                        mVisiList.add(mGdTabInfoList.size() + i);	//存储动态栏目
                    }
                }
            }
            mContentGuideView.AddDynTitle(mDylmInfoList.get(i).mSzName);	//增加标题内容
        }

        mContentGuideView.NotifyDataSetChanged();
        if (nNotifyTab){
            mContentGuideView.NotifyTitleVisibility(mVisiList);
        }
    }
    private void initLm(){
        // Runs CompareGdLmRemoveLm before drawing so fixed tabs missing from the stored columns
        // are dropped and stored columns already shown as fixed tabs are not drawn again.
        CompareGdLmRemoveLm();
        NotifyLmTabList();
    }

    /**
     * 显示无消息
     * @return
     */
    public View GetNoMessage() {

        return null;
    }


    /**
     * 消息通知
     * @param nMsgID 消息名
     * @param param     参数
     * @param nCtrlPtr  valueEx index
     * @return
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        // Each case, handled or not, ends in super.onNotify.
        switch (nMsgID){
            case 1342181502:	//显示标记灰色pop
                // This notification toggles the popup: when showing, row checks on a type-2 page
                // are hidden, the box unchecked and the label restored; otherwise the content for
                // the current page type is set and the popup shown at the bottom of theLayout.
                if (mPopupWindow.isShowing()){
                    if (GetColTypeByCurSelNo(mCurSelNo) == 2){
                        MsgListView msgListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                        if (msgListView!= null)
                            msgListView.showCheck(View.GONE);
                    }

                    if (mCheckbox != null)
                        mCheckbox.setChecked(false);

                    mPopupWindow.dismiss();
                    ChangeTopBar(0);//切换桌面titleBar
                }else{
                    if (GetColTypeByCurSelNo(mCurSelNo) == 2){
                        MsgListView msgListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                        if (msgListView!= null)
                            msgListView.showCheck(View.VISIBLE);
                        mPopupWindow.setContentView(CreateSXPopContentView());
                    }else{
                        mPopupWindow.setContentView(CreateOtherPopContentView());
                    }
                    mPopupWindow.showAtLocation(theLayout, Gravity.BOTTOM, 0, 0);
                }
                break;
            case 1342177447:
                // Refreshes dots from the current unread counts without redrawing titles.
                NotifyTabNreadNum();
                break;
            case 1342177420:				//进入动态栏目编辑
                if (mOemListener != null){
                    tdxCallBackMsg theCallBack = new tdxCallBackMsg("MSGZXMORE");
                    mOemListener.onOemNotify(theCallBack.GetMsgObj());
                }
                Bundle data = new Bundle();
                data.putInt(GENID_CONTENTSCROLLVIEW, GenServiceSendID());
                data.putString("tdxItemInfo", "LMDY");
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = 791085056;
                msg.arg2 = 2;
                msg.setData(data);
                mHandler.sendMessage(msg);

                // An open popup is closed and its checks cleared, but the top-bar label is not
                // restored in this case.
                if (mPopupWindow.isShowing()){
                    if (GetColTypeByCurSelNo(mCurSelNo) == 2){
                        MsgListView msgListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                        if (msgListView!= null)
                            msgListView.showCheck(View.GONE);
                    }

                    if (mCheckbox != null)
                        mCheckbox.setChecked(false);
                    mPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }

    /*刷新红点数量*/
    private void NotifyTabNreadNum(){
        // Unlike NotifyLmTabList, also hides dots for columns whose unread count is zero or less;
        // a tab whose column is missing from the unread list keeps its dot as it was.
        String colid;
        UIYhtGrzxViewV2.LmTabNReadInfo info;
        ArrayList<Integer> mVisiList = new ArrayList<Integer>();
        ArrayList<Integer> mGoneList = new ArrayList<Integer>();
        ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> szList = myApp.GetMsgIdNreadList();//获取栏目所有未读数
        int i;
        for (i = 0; i < mGdTabInfoList.size(); i++) {
            colid = mGdTabInfoList.get(i).mColId;
            for (int j = 0; j < szList.size(); j++){
                info = szList.get(j);
                if (info != null && info.mColId.equals(colid)){
                    if (info.nRead > 0){
                        mVisiList.add(i);
                    }else{
                        mGoneList.add(i);
                    }
                }
            }
        }

        for (i = 0; i < mDylmInfoList.size(); i++) {
            colid = mDylmInfoList.get(i).mColId;
            for (int j = 0; j < szList.size(); j++){
                info = szList.get(j);
                if (info != null && info.mColId.equals(colid)){
                    if (info.nRead > 0){
                        mVisiList.add(mGdTabInfoList.size() + i);	//存储动态栏目
                    }else{
                        mGoneList.add(mGdTabInfoList.size() + i);
                    }
                }
            }
        }
        if (mContentGuideView != null){
            mContentGuideView.NotifyTitleVisibility(mVisiList);
            mContentGuideView.NotifyTitleGone(mGoneList);
        }
    }


    @Override
    public void setBundleData(Bundle data)	{
        super.setBundleData(data);
    }




    /**
     * Creates a message list for tab nNo, wires its callbacks and caches it under that tab's
     * column id, replacing any list already stored there. Refresh, load-more and row-count
     * callbacks act on the current tab, while long-press deletion reports nNo.
     */
    protected MsgListView CreateListView(int nNo){

        MsgListView msgListView = new MsgListView(mContext);
        msgListView.SetDataChangeListener(new MsgListView.OnDataChangeListener() {

            @Override
            public void onListClick(int No, String szMsgID, String szReadFlag) {
                // Opening a message closes the popup; if the row was not read yet, a read flag is
                // sent whose mark ends in '|No|msgId', e.g. 'R_MSGID_READ_FLAG|4|m1' for row 4,
                // which ResolverSendMark parses back.
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();

                Bundle data = new Bundle();
                data.putString("msgzx_msgid", szMsgID);
                data.putString("tdxItemInfo", "XXZXContent");
                Message msg = new Message();
                msg.what = 1342177281;
                msg.arg1 = 1670381568;
                msg.arg2 = 2;
                msg.setData(data);
                mHandler.sendMessage(msg);

                if (!szReadFlag.equals("1")){
                    //标记为已读
                    JSONArray array = new JSONArray();
                    JSONObject obj = new JSONObject();

                    try {
                        obj.put("msg_id", szMsgID);
                        obj.put("read_flag", "1");
                        array.put(obj);
                        if (myApp.GetMsgServiceManager().GetSendDataManager() != null){
                            String sendMark = "|"+ No+"|"+szMsgID;
                            myApp.GetMsgServiceManager().SetReadFlag(R_MSGID_READ_FLAG+ sendMark, array.toString(),GenServiceSendID());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onImageButtonClick(int No, String szMsgID, int flag) {

                // Recounts checked rows (field 5 equal to '1') after a row's check changes and
                // updates the delete label the same way as the select-all box.
                MsgListView sxListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                if (sxListView != null){
                    ArrayList<MsgListView.tdxScrollListRow> nDelScrollListRow = sxListView.GetScrollListRow();

                    int num = 0;
                    for (int i = 0; i < nDelScrollListRow.size(); i++) {
                        MsgListView.tdxScrollListRow curtdxScrollListRow = nDelScrollListRow.get(i);
                        if (curtdxScrollListRow != null){
                            if (curtdxScrollListRow.mListRow != null
                                    && curtdxScrollListRow.mListRow.size() >= 6
                                    && curtdxScrollListRow.mListRow.get(5).equals("1")){
                                num++;
                            }
                        }
                    }

                    if (delTxt != null){
                        if (num <= 0){
                            delTxt.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("DeleteTxtColor2"));
                            delTxt.setText("删除");
                        }else{
                            delTxt.setTextColor(myApp.GetTdxColorSetV2().GetXxzxPopupWindowColor("DeleteTxtColor"));
                            delTxt.setText("删除("+ num+")");
                        }
                    }
                }
            }

            @Override
            public void onRefresh() {
                // Reloads for the column of the current tab, not for the tab this list was made
                // for.
                if (msgListView != null)
                    msgListView.GetLmListByCurSelNo(GetCategoryByCurSelNo(mCurSelNo));
            }

            @Override
            public void onListLongClick(int szNo, String szMsgID) { //删除消息
                DelMsgByColId(szMsgID, nNo, szNo);
            }

            @Override
            public void onGetMore(int nPage) {
                if (msgListView != null)
                    msgListView.GetMsgMoreLmList(GetCategoryByCurSelNo(mCurSelNo));
            }
        });

        msgListView.SetOnResultListRowListener(new MsgListView.OnResultListRowListener() {
            @Override
            public void onResultListRowed(String szColId, int num) {

                // The dot goes to mCurSelNo, so a result arriving after a tab change marks the tab
                // then current.
                ArrayList<Integer> l = new ArrayList<>();
                l.add(mCurSelNo);
                if (num > 0){
                    mContentGuideView.NotifyTitleVisibility(l);
                }else{
                    mContentGuideView.NotifyTitleGone(l);
                }
            }
        });

        mListViewBase.put(GetCategoryByCurSelNo(nNo), msgListView);
        return msgListView;
    }
    @Override
    public void tdxActivity(){
        super.tdxActivity();

    }

    /**
     * Rebuilds the dynamic tabs from the shared subscribed list and restarts mMsgContentZx with
     * one visibility-0 record per tab; ResetGoneLm must follow, since it appends the remaining
     * records and saves.
     */
    private void ResetShowLm(){
        ArrayList<DylmTabInfo> showLmList = MsgDylmEditView.GetYdyLmList();

        if (showLmList != null && mDylmInfoList != null){
            mDylmInfoList.clear();
            mMsgContentZx = "";
            for (int i = 0; i < showLmList.size(); i++) {

                DylmTabInfo lmInfo = showLmList.get(i);
                mDylmInfoList.add(lmInfo);
                if (mMsgContentZx != null){
                    String showLmArray = lmInfo.mSzName + ":" + lmInfo.mSzCategory +":" +
                            "0" +":"+lmInfo.mColId+":"+lmInfo.mColType;
                    if (mMsgContentZx.length() > 0){
                        mMsgContentZx = mMsgContentZx + ";" + showLmArray;
                    }else{
                        mMsgContentZx = showLmArray;
                    }
                }
            }
        }
    }

    /**
     * Appends unsubscribed columns as visibility-1 records, then the removed fixed-tab columns as
     * visibility 0, and saves the string. Saving fixed columns as 0 means the next load places
     * them among subscribed columns, from where CompareGdLmRemoveLm takes them back out.
     */
    private void ResetGoneLm(){
        ArrayList<DylmTabInfo> wdyLmList = MsgDylmEditView.GetWdyLmList();
        if (wdyLmList != null && mWdymInfoList != null){
            mWdymInfoList.clear();
            for (int i = 0; i < wdyLmList.size(); i++) {
                DylmTabInfo lmInfo = wdyLmList.get(i);
                mWdymInfoList.add(lmInfo);
                if (mMsgContentZx != null){
                    String goneLmArray = lmInfo.mSzName + ":" +
                            lmInfo.mSzCategory +":" + "1" +":"+ lmInfo.mColId+":"+lmInfo.mColType;
                    if (mMsgContentZx.length() > 0){
                        mMsgContentZx = mMsgContentZx + ";" + goneLmArray;
                    }else{
                        mMsgContentZx = goneLmArray;
                    }
                }
            }
        }
        GdRomoveymInfoList();	//保存删除固定栏目
        if (mMsgtdxSharedReferences != null){
            mMsgtdxSharedReferences.putValue("msg_contenzx",mMsgContentZx);
        }
    }

    private void GdRomoveymInfoList() {
        if (mGdRomoveymInfoList != null){
            for (int j = 0; j < mGdRomoveymInfoList.size(); j++) {
                DylmTabInfo lmInfo = mGdRomoveymInfoList.get(j);
                if (mMsgContentZx != null){
                    String goneLmArray = lmInfo.mSzName + ":" +
                            lmInfo.mSzCategory +":" + "0" +":"+ lmInfo.mColId+":"+lmInfo.mColType;
                    if (mMsgContentZx.length() > 0){
                        mMsgContentZx = mMsgContentZx + ";" + goneLmArray;
                    }else{
                        mMsgContentZx = goneLmArray;
                    }
                }
            }
        }
    }

    private boolean isGetLmList(){
        return  mIsGetLmList;
    }

    @Override
    public void tdxReActivity(){
        // Runs only after the edit screen has set MsgDylmEditView's save flag. Tabs are rebuilt
        // from the edited lists with dots left alone, unread counts are queried again and the last
        // tab becomes current; mIsGetLmList makes the next onScollChanged skip its reload, since
        // this block loads the list itself.
        if (mContentGuideView != null && MsgDylmEditView.GetSaveFlag()){
            mIsGetLmList = true;
            ResetShowLm();		//刷新显示栏目内容
            ResetGoneLm();		//刷新未订阅内容
            NotifyLmTabList(false);
            //刷新个人中心未读消息数（栏目订阅发生改变会有增减栏目）
            myApp.GetRootView().QueryMsgCount();

            // Selects the last tab, e.g. 2 fixed and 3 dynamic tabs give position 4; with no tab
            // left, position 0.
            int szCurNo = Math.max(0, mGdTabInfoList.size()+mDylmInfoList.size()-1);
            mContentGuideView.SetCurrentItem(szCurNo);
            SetCurSelNo(szCurNo);
            String szCurColId = GetCategoryByCurSelNo(szCurNo);//对应Tab，该栏目切换后的现实内容
            if (szCurColId.equals(SX_COLID) &&
                    (myApp.GetMsgServiceManager().GetSendDataManager() == null
                            || !myApp.GetMsgServiceManager().IsLoginOk())){
                mYhtLoginEx.SetToggle(false);
                mYhtLoginEx.InitView(mHandler, mContext);
                // Returning here skips clearing the save flag and super.tdxReActivity; column 'N'
                // below does the same.
                return;
            }
            if (szCurColId.equals("N"))
                return;
            MsgListView szCurListview = mListViewBase.get(szCurColId);
            // Cleared before loading so later reactivations do not rebuild the tabs again until
            // another edit is saved.
            MsgDylmEditView.SetSaveFlag(false);
            if (szCurListview == null){
                MsgListView msgListView = CreateListView(szCurNo);
                msgListView.GetOnFresh();
                msgListView.GetLmListByCurSelNo(GetCategoryByCurSelNo(mCurSelNo));
            }else{
                szCurListview.CleanListData();
                szCurListview.GetOnFresh();
                szCurListview.GetLmListByCurSelNo(GetCategoryByCurSelNo(mCurSelNo));
            }
        }
        super.tdxReActivity();
    }

    @Override
    public void tdxUnActivity(){
        super.tdxUnActivity();
    }

    @Override
    public void ExitView() {
        // Tears down the guide view's fragments, calls ExitView on every cached list and closes
        // the popup if it is open.
        super.ExitView();
        mContentGuideView.CleanFragment();
        if (mListViewBase != null && mListViewBase.size() > 0){
            Iterator<Map.Entry<String, MsgListView>> it = mListViewBase.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, MsgListView> entry = it.next();
                String szColId = entry.getKey();
                UIViewBase theViewBase = (UIViewBase) entry.getValue();
                theViewBase = mListViewBase.get(szColId);
                if (theViewBase != null)
                    theViewBase.ExitView();
            }
        }
        if (mPopupWindow != null && mPopupWindow.isShowing())
            mPopupWindow.dismiss();


    }

    /**
     * Reloads the current tab's list, creating and caching it first if absent; column 'N' is left
     * alone.
     */
    public void updateNotifierData(){
        if (!GetCategoryByCurSelNo(mCurSelNo).equals("N")) {
            MsgListView theCacheViewBase = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
            if (theCacheViewBase == null) {
                MsgListView msgListView = CreateListView(mCurSelNo);
                msgListView.GetOnFresh();
                msgListView.GetLmListByCurSelNo(GetCategoryByCurSelNo(mCurSelNo));
            } else {
                MsgListView curListView = mListViewBase.get(GetCategoryByCurSelNo(mCurSelNo));
                curListView.GetOnFresh();
                curListView.GetLmListByCurSelNo(GetCategoryByCurSelNo(mCurSelNo));
            }
        }
    }

    private View  noMoreRecordsView(){
        // Fallback page: an image 180 times GetVRate below the top, centred, with a line of text
        // 15 times GetVRate under it. The image gets id 1 so the text's BELOW rule can refer to
        // it.
        RelativeLayout childLayout =  new RelativeLayout(mContext);

        RelativeLayout.LayoutParams  lp_img= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_img.topMargin = (int)(180 * myApp.GetVRate());
        ImageView imageView = new ImageView(mContext);
        imageView.setImageDrawable(myApp.GetResDrawable("yht_nomessage"));

        lp_img.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imageView.setId(1);
        childLayout.addView(imageView, lp_img);


        RelativeLayout.LayoutParams  lp_txt= new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp_txt.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp_txt.addRule(RelativeLayout.BELOW,imageView.getId());
        int s = (int)(15 * myApp.GetVRate());
        lp_txt.setMargins(0, s, 0, 0);
        TextView textView = new TextView(mContext);
        textView.setTextColor(Color.rgb(61, 118, 184));
        textView.setText("这里还没有消息");

        childLayout.addView(textView, lp_txt);

        return  childLayout;
    }

    /**
     * One column record; the five fields follow the saved 'name:category:visibility:colId:type'
     * order, with mVisition 0 for subscribed and 1 for unsubscribed, and type 4 as the fallback
     * used when parsing fails.
     */
    public static class DylmTabInfo{
        public String mSzName = "";
        public String mSzCategory = "";
        public int mVisition = 0;
        public String mColId = "";
        public int mColType = 4;

        public DylmTabInfo(String szName, String szCategory, int visition, String colid, int colType) {
            mSzName = szName;
            mSzCategory = szCategory;
            mVisition = visition;
            mColId = colid;
            mColType = colType;
        }
    }
}
