/*
 * Runs the stock-option order entry screen. A button click checks the price and quantity and sets
 * the direction, open/close and covered flags. It then leads through one or two confirmation
 * dialogs and an optional suitability check before sending the insert request. The controller also
 * sends the lookups that fill the screen (products, expiry dates, contracts, covered positions,
 * calculations, quotes) and routes each reply by its send mark to the view or a listener. The
 * click stores price and flags in fields that the later dialog, check and insert steps read, and
 * the view stays locked while a dialog or request is pending.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxDialogUtil.tdxWebViewDialog;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class V2JyGgqqWtController extends V2JyBaseViewCtroller {

    /**
     * Send marks tag each outgoing request; OnRecTqlData compares the reply's mark against them to
     * pick how the reply rows are parsed and where they go.
     */
    private static final String REQ_GGQQ_BEIDUIINFO = "REQ_GGQQ_BEIDUIINFO";
    private static final String REQ_GGQQ_SDXCheck = "SDXcheck";
    private static final String REQ_GGQQ_SECUINFO = "REQ_GGQQ_SECUINFO";
    private static final String REQ_GGQQ_SECUINFO_DATE = "REQ_GGQQ_SECUINFO_DATE";
    static final String REQ_GGQQ_SECUINFO_TYPE = "REQ_GGQQ_SECUINFO_DATE_TYPE";
    static final String REQ_GGQQ_CURSECUINFO = "REQ_GGQQ_CURSECUINFO";
    static final String REQ_GGQQ_CALCULATE = "REQ_GGQQ_CALCULATE";
    static final String REQ_GGQQ_CALCULATE_HQCX = "REQ_GGQQ_CALCULATE_HQCX";
    static final String REQ_GGQQ_INSERT = "REQ_GGQQ_INSERT";
    /**
     * Dialog id of the insufficient-quantity warning; onNotify matches it and, on confirm, moves
     * on to the normal confirmation dialog.
     */
    private static final int DIALOG_GGQQ_NUMTS = 16;

    /**
     * Each listener slot holds one receiver, replaced by its setter; while a slot is null the
     * matching reply is still parsed but not forwarded.
     */
    private OnGetSecuInfoListener mOnGetSecuInfoListener;
    private OnGetBeiduiInfoListener mOnGetBeiduiInfoListener;

    private OnGetZdtPriceListener mOnGetZdtPriceListener;
    // 委托价格
    private String mszWtjg = "";
    // 开平标志
    private String szKPBZ = "";
    // 买卖标志
    private String szMMBZ = "";
    // 买卖方向标志
    private int mBsFlag;
    /**
     * Set to 0 by the two opening buttons and 1 by the two closing buttons, then sent as
     * offset_flag by both the suitability check and the insert.
     */
    private int mOffsetFlag;
    /**
     * Reset to 0 on every click before it is sent as hedge_flag.
     */
    private int mHedgeFlag;
    /**
     * Filled from the suitability reply and sent as rule_id_list only when non-empty; each click
     * clears it so an id from an earlier order is not attached.
     */
    private String mszRuleId = "";
    /**
     * True only for the opening buttons; onNotify combines it with an account flag to decide
     * whether the suitability check runs.
     */
    private boolean mOption_Need_SdxCheck = false;

    /**
     * Captured once when the controller is built; the request methods skip sending while it is
     * null, and reqSdxCheck, which has no check of its own, is reached only after onNotify has
     * tested it.
     */
    private tdxV2JyUserInfo mV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    /**
     * Holds "object_name(product_id)" labels across product replies; nothing here clears it, so
     * each reply appends only labels not already present.
     */
    private ArrayList<String> mGgqqObjNameList = new ArrayList<>();
    /**
     * Cleared and refilled by each expiry-date reply.
     */
    private ArrayList<String> mDateList = new ArrayList<>();
    /**
     * Cleared and refilled by each contract reply from either of its two send marks.
     */
    private ArrayList<V2JyGgqqSecuInfo> mSecuInfoList = new ArrayList<>();
    /**
     * Cleared and refilled by each covered-position reply.
     */
    private ArrayList<V2JyGgqqSecuInfo> mBeiduiInfoList = new ArrayList<>();

    /**
     * The contract selected in the view, refreshed at the start of every click; insertTs and
     * reqInsert read it, so both need a preceding click.
     */
    private V2JyGgqqSecuInfo mCurGgqqSecuInfo ;

    public V2JyGgqqWtController(Context context) {
        super(context);
    }

    @Override
    public void onViewClick(View v) {
        // Without a selected contract the click ends silently, with no toast.
        mCurGgqqSecuInfo = ((V2JyGgqqWtView)mV2JyView).getCurSecuInfo();
        if(mCurGgqqSecuInfo == null ){
            return;
        }
        // A lone "/" is the two-price form with nothing on either side, so it is rejected like an
        // empty price.
        if (mV2JyView.GetJavaViewInfo(33).length() == 0 || mV2JyView.GetJavaViewInfo(33).equals("/")) {
            myApp.ToastTs("请输入委托价格");
            return;
        }
        // The quantity is only checked for emptiness here; the covered branch below parses it with
        // Integer.parseInt.
        if (mV2JyView.GetJavaViewInfo(32).length() == 0) {
            myApp.ToastTs("请输入委托数量");
            return;
        }
        // Each button sets direction, open/close, the labels shown in the confirmation text and
        // whether opening needs the suitability check; an id outside these four leaves the
        // previous click's values in place.
        switch (v.getId()) {
            case V2JyGgqqWtView.ID_BUYKAI:
                // mBsFlag 0 goes with the 买 label and 1 with 卖; the covered branch below
                // overwrites it with 50.
                mBsFlag = 0;
                mOffsetFlag = 0;
                szKPBZ = "开仓";
                szMMBZ = "买";
                mOption_Need_SdxCheck = true;
                break;
            case V2JyGgqqWtView.ID_SELLPING:
                mBsFlag = 1 ;
                mOffsetFlag = 1;
                szKPBZ = "平仓";
                szMMBZ = "卖";
                mOption_Need_SdxCheck = false;
                break;
            case V2JyGgqqWtView.ID_SELLKAI:
                mBsFlag = 1 ;
                mOffsetFlag = 0;
                szKPBZ = "开仓";
                szMMBZ = "卖";
                mOption_Need_SdxCheck = true;
                break;
            case V2JyGgqqWtView.ID_BUYPING:
                mBsFlag = 0 ;
                mOffsetFlag = 1;
                szKPBZ = "平仓";
                szMMBZ = "买";
                mOption_Need_SdxCheck = false;
                break;
        }
        // Reset on every click so the hedge flag and rule id of an earlier order do not carry into
        // this one.
        mHedgeFlag = 0;
        mszRuleId = "";
        // 委托价格可能为 买价/卖价 形式，按买卖方向取其一
        String szWtjg = mV2JyView.GetJavaViewInfo(33);
        String[] wtjgArr = null;
        // Example: "10.5/10.6" splits into ["10.5","10.6"]; a buy takes 10.5 and a sell 10.6. Text
        // without "/" leaves the array null and is used whole.
        if (szWtjg.contains("/")){
            wtjgArr = szWtjg.split("/");
        }
        // An empty array arises from text made only of slashes such as "//", since split drops
        // trailing empty strings; the raw text is then kept.
        if (wtjgArr == null ||wtjgArr.length == 0){
            mszWtjg = szWtjg;
        } else {
            if (mBsFlag == 0){
                mszWtjg = wtjgArr[0];
            } else if (mBsFlag == 1 && wtjgArr.length >1){
                mszWtjg = wtjgArr[1];
            } else {
                myApp.ToastTs("请输入委托价格");
                return;
            }
        }

        // The covered relabelling reads the direction just set, so it has to run before mBsFlag is
        // replaced by 50.
        if (((V2JyGgqqWtView)mV2JyView).getIsBeidui()){
            // 备兑：卖方向标记为备兑，买方向标记为备兑平优先
            if (mBsFlag == 1) {
                szMMBZ = "备兑";
            } else if (mBsFlag == 0){
                szKPBZ = "备兑平优先";
            }
            mBsFlag = 50;
            // Parsed only for comparison with the count returned by the view's judgeSecuNum.
            int nwtsl = Integer.parseInt( mV2JyView.GetJavaViewInfo(32) );
            // && binds tighter than ||, so every button except sell-to-open goes straight to
            // confirmation. Sell-to-open needs a nonzero held count that is at least the order
            // quantity.
            if (((V2JyGgqqWtView)mV2JyView).judgeSecuNum() != 0 && ((V2JyGgqqWtView)mV2JyView).judgeSecuNum() >= nwtsl || v.getId() != V2JyGgqqWtView.ID_SELLKAI) {
                insertTs();
            } else {
                //数量不足提示
                mV2JyView.tdxMessageBox(DIALOG_GGQQ_NUMTS, "提示", "您的标的券数量不足，请补充锁定或先平仓， 是否继续下单", "确定", "取消");
                ((V2JyGgqqWtView)mV2JyView).setLock(true);

            }
        } else {
            insertTs();
        }
    }

    /**
     * Builds the confirmation text from the contract code and name, the two labels, view info 36,
     * the chosen price and the quantity, then locks the view until the dialog is answered.
     */
    private void insertTs(){
        String szCont = "请确认期权委托信息:\r\n\r\n合约代码："+mCurGgqqSecuInfo.getSecu_code()+" "+mCurGgqqSecuInfo.getSecu_name()
                +"\r\n开平标志："+szKPBZ
                +"\r\n买卖标志："+szMMBZ
                +"\r\n委托类型："+mV2JyView.GetJavaViewInfo(36)
                +"\r\n委托价格："+mszWtjg
                +"\r\n委托数量："+mV2JyView.GetJavaViewInfo(32)
                +"\r\n\r\n(如果平仓数量大于可平仓量，交易可能无法成功)";

        // Dialog 8194 is answered in onNotify: confirm starts the suitability check or the insert,
        // cancel unlocks the view.
        mV2JyView.tdxMessageBox(8194, "提示",szCont, "确定", "取消");
        ((V2JyGgqqWtView)mV2JyView).setLock(true);

    }
    /**
     * Dialog results arrive as message 1342177283 with the dialog id in param 0 and the action in
     * param 1, where 1 is confirm and 2 is cancel; other messages go straight to the base class.
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param) {
        switch (nMsgID) {
            case 1342177283:
                if (param != null) {
                    int DialogId = Integer.valueOf(param.getParamByNo(0));
                    int DoFlag = Integer.valueOf(param.getParamByNo(1));
                    if (DoFlag == 1) {
                        switch (DialogId) {
                            // A confirmed quantity warning shows the regular confirmation, so a
                            // covered order with too few held units passes through two dialogs.
                            case DIALOG_GGQQ_NUMTS:
                                insertTs();
                                break;
                            case 8194:
                                if (mV2JyUserInfo != null) {
                                    String szAccountData = mV2JyUserInfo.mAccountData;
                                    // The check runs only for an opening button when the account
                                    // data has '1' at index 4; the length test keeps charAt in
                                    // range. Returning 0 here skips the base class's handling of
                                    // this message.
                                    if (mOption_Need_SdxCheck && szAccountData.length() > 4 && szAccountData.charAt(4) == '1') {
                                        reqSdxCheck();
                                        return 0;
                                    }
                                }
                                reqInsert();
                                break;
                            // Confirming this dialog only unlocks the view; this class raises no
                            // message box with id 8192.
                            case 8192:
                                ((V2JyGgqqWtView)mV2JyView).setLock(false);
                                break;
                        }
                    } else if (DoFlag == 2) {
                        //取消按钮
                        ((V2JyGgqqWtView)mV2JyView).setLock(false);
                    }
                }
                break;
        }
        // Every message reaches the base class except the one that starts the suitability check.
        return super.onNotify(nMsgID, param);
    }


    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm) {
        // A transport error or a negative return number shows a toast and unlocks the view, so a
        // failed insert or lookup never leaves the screen locked.
        if (nErrFlag != 0) {
            myApp.ToastTs(szResult);
            ((V2JyGgqqWtView)mV2JyView).setLock(false);
        } else {
            int nReturnNo = theJIXComm.GetReturnNo();
            if (nReturnNo < 0) {
                myApp.ToastTs(theJIXComm.GetErrmsg());
                ((V2JyGgqqWtView)mV2JyView).setLock(false);
            } else {
                if (szSendMark.equals(REQ_GGQQ_SECUINFO)) {
                    int nRetNum = theJIXComm.GetTotalReturn();
                    theJIXComm.MoveToFirst();
                    for (int i = 1; i < nRetNum + 1; i++) {
                        theJIXComm.MoveToLine(i);
                        String product_id = theJIXComm.GetItemValueFromKey("product_id");
                        String object_name = theJIXComm.GetItemValue("object_name");
                        String nObjName = object_name + "(" + product_id + ")";
                        // Rows with an empty id or name are skipped, as are labels already in the
                        // list.
                        if (!mGgqqObjNameList.contains(nObjName) && !product_id.isEmpty() && !object_name.isEmpty()) {
                            mGgqqObjNameList.add(nObjName);
                        }
                    }

                    // The listener receives the whole accumulated list, not only this reply's
                    // rows, and it is the same list instance that later replies append to.
                    if (mOnGetSecuInfoListener != null) {
                        mOnGetSecuInfoListener.onGetSecuInfo(mGgqqObjNameList);
                    }

                } else if (szSendMark.equals(REQ_GGQQ_SECUINFO_DATE)) {
                    int nRetNum = theJIXComm.GetTotalReturn();
                    theJIXComm.MoveToFirst();
                    mDateList.clear();
                    for (int i = 1; i < nRetNum + 1; i++) {
                        theJIXComm.MoveToLine(i);
                        String expire_date = theJIXComm.GetItemValueFromKey("expire_date");
                        mDateList.add(expire_date);
                    }

                    // Dates sort as strings, which matches date order only while all values share
                    // a fixed-width digit form.
                    Collections.sort(mDateList);
                    ((V2JyGgqqWtView)mV2JyView).setDateList(mDateList);

                } else if (szSendMark.equals(REQ_GGQQ_SECUINFO_TYPE) || szSendMark.equals(REQ_GGQQ_CURSECUINFO)) {
                    int nRetNum = theJIXComm.GetTotalReturn();
                    theJIXComm.MoveToFirst();
                    mSecuInfoList.clear();

                    for (int i = 1; i < nRetNum + 1; i++) {
                        theJIXComm.MoveToLine(i);
                        V2JyGgqqSecuInfo secuInfo = new V2JyGgqqSecuInfo();
                        secuInfo.setOrder_type(theJIXComm.GetItemValueFromKey("order_type"));
                        secuInfo.setSecu_name(theJIXComm.GetItemValueFromKey("secu_name"));
                        secuInfo.setSecu_code(theJIXComm.GetItemValueFromKey("secu_code"));
                        secuInfo.setProduct_id(theJIXComm.GetItemValueFromKey("product_id"));
                        secuInfo.setExchange_id(theJIXComm.GetItemValueFromKey("exchange_id"));
                        secuInfo.setObject_name(theJIXComm.GetItemValueFromKey("object_name"));
                        secuInfo.setSecu_type(theJIXComm.GetItemValueFromKey("secu_type"));
                        secuInfo.setExpire_date(theJIXComm.GetItemValueFromKey("expire_date"));
                        secuInfo.setExercise_price(theJIXComm.GetItemValueFromKey("exercise_price"));
                        secuInfo.setSecu_unit(theJIXComm.GetItemValueFromKey("secu_unit"));
                        mSecuInfoList.add(secuInfo);
                    }
                    // Sorted by V2JyGgqqSecuInfo's own compareTo, which Collections.sort requires
                    // it to provide.
                    Collections.sort(mSecuInfoList);
                    ((V2JyGgqqWtView)mV2JyView).setSecuInfoList( mSecuInfoList,szSendMark);
                } else if (szSendMark.equals(REQ_GGQQ_BEIDUIINFO)) {
                    int nRetNum = theJIXComm.GetTotalReturn();
                    theJIXComm.MoveToFirst();
                    mBeiduiInfoList.clear();
                    // Unlike the other branches, this one walks rows 0-based from MoveToFirst,
                    // reading the current row before MoveNext advances.
                    for (int i = 0; i < nRetNum; i++) {
                        V2JyGgqqSecuInfo secuInfo = new V2JyGgqqSecuInfo();
                        secuInfo.setSecu_code(theJIXComm.GetItemValueFromKey("secu_code"));
                        secuInfo.setEnable_position(theJIXComm.GetItemValueFromKey("enable_position"));
                        mBeiduiInfoList.add(secuInfo);
                        theJIXComm.MoveNext();
                    }
                    if(mOnGetBeiduiInfoListener != null){
                        mOnGetBeiduiInfoListener.onGetSecuInfo(mBeiduiInfoList);
                    }
                } else if (szSendMark.equals(REQ_GGQQ_SDXCheck)) {
                    theJIXComm.MoveToFirst();
                    // The rule id is kept for reqInsert; rms_type then picks the path: [SHOW] asks
                    // the user, [ERROR] only shows the description, empty goes straight to insert,
                    // and any other value does nothing further.
                    mszRuleId = theJIXComm.GetItemValueFromKey("rule_id");
                    String rmsType = theJIXComm.GetItemValueFromKey("rms_type");
                    String description = theJIXComm.GetItemValueFromKey("description");
                    if ("[SHOW]".equals(rmsType)) {
                        tdxWebViewDialog dialog = new tdxWebViewDialog();
                        dialog.setBackGroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor"));
                        dialog.setContentTxtColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor"));
                        // Trade config QQSDX_SIGNMENT (default 1) chooses a cancel/sign pair of
                        // buttons or a single OK button; only the sign button's "1" submits, so
                        // under the single-button layout the order is never sent from this dialog.
                        if (myApp.GetTradeCfgIntTradeBase(mV2JyView.GetCurJyQsID(), "QQSDX_SIGNMENT", 1) == 1) {
                            dialog.showWebViewDialog(mContext, "适当性检测", description, "[{value:取消,focus:false,fun:0},{value:签署,focus:true,fun:1}]");
                        } else {
                            dialog.showWebViewDialog(mContext, "适当性检测", description, "[{value:确定,focus:false,fun:0}]");
                        }
                        dialog.SetTdxWebViewDialogListener(new tdxWebViewDialog.tdxWebViewDialogListener() {
                            @Override
                            public void onTdxWebViewDialogListener(String szFunc) {
                                if (szFunc.equals("1")) {
                                    reqInsert();
                                } else {
                                    ((V2JyGgqqWtView)mV2JyView).setLock(false);
                                }
                            }
                        });
                    } else if ("[ERROR]".equals(rmsType)) {
                        // Only the description is shown; no insert follows.
                        mV2JyView.tdxMessageBox(description);
                    } else if(TextUtils.isEmpty(rmsType)){
                        reqInsert();
                    }

                } else {
                    // Remaining marks, including the insert and calculate replies, go to the view
                    // to render.
                    mV2JyView.SetViewInfo(szSendMark, theJIXComm);
                }
            }
        }
    }

    @Override
    public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult, String szSendMark, Object objRec) {
        // Successful quote replies with a function name reach the price listener as raw JSON;
        // szSendMark is not checked, so any quote reply delivered to this controller is forwarded.
        if (szFuncName != null) {
            if (nErrFlag == 0) {
                if (mOnGetZdtPriceListener != null) {
                    mOnGetZdtPriceListener.getZdtPriceListener(szJsonResult);
                }
            }
        }
    }

    /**
     * 委托下单
     */
    private void reqInsert() {
        // The account for the order is chosen by the contract's exchange id parsed as an int;
        // price and flags come from the last click, and view info 34 and 35 supply order type and
        // property.
        if (mV2JyUserInfo != null) {
            tdxV2JyUserInfo.JyGdInfo curGdInfo = mV2JyUserInfo.GetGdInfoByZhlb(Integer.parseInt(mCurGgqqSecuInfo.getExchange_id()));
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("exchange_id", mCurGgqqSecuInfo.getExchange_id());
            JIXComm.SetItemValue("trade_unit", curGdInfo.mstrTrade_unit);
            JIXComm.SetItemValue("secu_code", mCurGgqqSecuInfo.getSecu_code());
            JIXComm.SetItemValue("trade_account", curGdInfo.mstrGddm);
            JIXComm.SetItemValue("order_volume", mV2JyView.GetJavaViewInfo(32));
            JIXComm.SetItemValue("order_price", mszWtjg);
            JIXComm.SetItemFlagValue("bs_flag", mBsFlag);
            JIXComm.SetItemFlagValue("offset_flag", mOffsetFlag);
            JIXComm.SetItemFlagValue("hedge_flag", mHedgeFlag);
            JIXComm.SetItemValue("order_type", mV2JyView.GetJavaViewInfo(34));
            JIXComm.SetItemValue("order_prop", mV2JyView.GetJavaViewInfo(35));
            // Non-empty only after a suitability reply for this click, since every click clears
            // it.
            if (!mszRuleId.isEmpty()) {
                JIXComm.SetItemValue("rule_id_list", mszRuleId);
            }
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            // Each request routes to "option_<broker code>:<service>", the broker code taken from
            // the current account.
            String strRouteStr = String.format("option_%s:insert", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), REQ_GGQQ_INSERT, this);
        }
    }

    // 转义条件语句中的单引号
    private static String escapeCond(String value) {
        // Doubles each single quote so a value can sit inside the quoted literals of @COND, e.g.
        // a'b becomes a''b; null is returned as null and then concatenates as "null".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Asks for distinct product id and name pairs with secu_type 2; the reply is added to
     * mGgqqObjNameList and sent to the product listener.
     */
    void req_secu_info() {
        if (mV2JyUserInfo != null) {
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("secu_type", "2");
            JIXComm.SetItemValue("@COND", "SELECT DISTINCT product_id,object_name FROM securities_info");
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            String strRouteStr = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), REQ_GGQQ_SECUINFO, this);
        }
    }

    /**
     * Asks for held codes and their enable_position with query_type 1; the reply is passed to the
     * covered-position listener.
     */
    void reqBeiduiInfo() {
        if (mV2JyUserInfo != null) {
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("query_type", "1");
            JIXComm.SetItemValue("@COND", "SELECT secu_code,enable_position FROM position_query");
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            String strRouteStr = String.format("option_%s:position_query", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), REQ_GGQQ_BEIDUIINFO, this);
        }
    }


    /**
     * Asks for the expiry dates of one product; the reply is sorted and handed to the view.
     */
    void reqSecu_Info_Date(String productId) {
        if (mV2JyUserInfo != null) {
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("secu_type", "2");
            JIXComm.SetItemValue("@COND", "SELECT DISTINCT expire_date,product_id FROM securities_info WHERE product_id='" + escapeCond(productId) + "'");
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            String strRouteStr = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), REQ_GGQQ_SECUINFO_DATE, this);
        }

    }

    /**
     * Asks for all contracts of one product and expiry date; the reply is parsed into
     * mSecuInfoList with the contract fields read there.
     */
    void reqSecu_Info_Type(String productId, String expireDate) {
        if (mV2JyUserInfo != null) {
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("secu_type", "2");
            JIXComm.SetItemValue("@COND", "SELECT secu_name,secu_type,order_type,secu_code,product_id,exchange_id,object_name,expire_date,secu_unit,exercise_price FROM securities_info WHERE product_id='" + escapeCond(productId) + "' AND expire_date='" + escapeCond(expireDate) + "' ");
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            String strRouteStr = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), REQ_GGQQ_SECUINFO_TYPE, this);
        }

    }

    /**
     * Looks up one contract by code; its reply is parsed by the same branch as reqSecu_Info_Type.
     */
    void reqCurSecu_Info(String secuCode) {
        if (mV2JyUserInfo != null) {
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("secu_type", "2");
            JIXComm.SetItemValue("@COND", "SELECT * FROM securities_info WHERE secu_code='" + escapeCond(secuCode) + "'");
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            String strRouteStr = String.format("option_%s:securities_info", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), REQ_GGQQ_CURSECUINFO, this);
        }
    }

    /**
     * With bIsHQCX only query_item "#" is sent under the HQCX mark; otherwise the price fields are
     * sent, including mszWtjg from the last click, which is still "" before any click.
     */
    void reqCalculate(V2JyGgqqSecuInfo secuInfo, boolean bIsHQCX) {
        if (mV2JyUserInfo != null) {
            String szsendMark = REQ_GGQQ_CALCULATE;
            tdxV2JyUserInfo.JyGdInfo curGdInfo = mV2JyUserInfo.GetGdInfoByZhlb(Integer.parseInt(secuInfo.getExchange_id()));
            JIXCommon JIXComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
            JIXComm.SetItemValue("exchange_id", secuInfo.getExchange_id());
            JIXComm.SetItemValue("trade_unit", curGdInfo.mstrTrade_unit);
            JIXComm.SetItemValue("trade_account", curGdInfo.mstrGddm);
            JIXComm.SetItemValue("secu_type", secuInfo.getSecu_type());
            JIXComm.SetItemValue("secu_code", secuInfo.getSecu_code());
            if (bIsHQCX) {
                JIXComm.SetItemValue("query_item", "#");
                szsendMark = REQ_GGQQ_CALCULATE_HQCX;
            } else {
                JIXComm.SetItemValue("query_item", "012345");
                JIXComm.SetItemValue("order_price", mszWtjg);
                JIXComm.SetItemValue("order_type", mV2JyView.GetJavaViewInfo(34));
                JIXComm.SetItemValue("order_prop", mV2JyView.GetJavaViewInfo(35));
                JIXComm.SetItemValue("buy_price", mV2JyView.GetJavaViewInfo(37));
                JIXComm.SetItemValue("sell_price", mV2JyView.GetJavaViewInfo(38));
            }
            JIXComm.AddEOL();
            JIXComm.SetEOR();
            String strRouteStr = String.format("option_%s:calculate", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, JIXComm.GetIXCommonPtr(), szsendMark, this);
        }
    }

    /**
     * Builds the quote request as JSON and sends it only when the session protocol exists; the
     * reply arrives in OnHqRec.
     */
    void reqGgqqHQQuery(String szCode, int nSetcode) {
        JSONObject theJson = new JSONObject();
        try {
            theJson.put("setcode", nSetcode);
            theJson.put("code", szCode);
            theJson.put("has_hqinfo", 1);
            theJson.put("has_extinfo", 1);
            theJson.put("has_bspnum", 0);
            theJson.put("has_statinfo", 1);
            theJson.put("has_cwinfo", 1);
            theJson.put("has_proinfo", 1);
            theJson.put("tdx_attach", "");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (mtdxSessionMgrProtocol != null) {
            mtdxSessionMgrProtocol.SendHqReq("HQREQ_MPHQINFONREQ", theJson.toString(), this);
        }
    }

    /**
     * 适当性检查
     */
    private void reqSdxCheck() {
        // Fetches the contract from the view again rather than reusing mCurGgqqSecuInfo, then
        // sends the same order fields as reqInsert plus product_id and zeroed ids; the reply is
        // handled under the SDXcheck mark.
        V2JyGgqqSecuInfo secuInfo = ((V2JyGgqqWtView)mV2JyView).getCurSecuInfo();
        tdxV2JyUserInfo.JyGdInfo curGdInfo = mV2JyUserInfo.GetGdInfoByZhlb(Integer.parseInt(secuInfo.getExchange_id()));
        JIXCommon jixComm = V2JyGgqqUtil.getGgqqIXComm(mV2JyUserInfo, myApp);
        jixComm.SetItemValue("exchange_id", secuInfo.getExchange_id());
        jixComm.SetItemValue("trade_unit", curGdInfo.mstrTrade_unit);
        jixComm.SetItemValue("trade_account", curGdInfo.mstrGddm);
        jixComm.SetItemValue("secu_type", secuInfo.getSecu_type());
        jixComm.SetItemValue("secu_code", secuInfo.getSecu_code());
        jixComm.SetItemValue("order_price", mszWtjg);
        jixComm.SetItemFlagValue("bs_flag", mBsFlag);
        jixComm.SetItemFlagValue("offset_flag", mOffsetFlag);
        jixComm.SetItemFlagValue("hedge_flag", mHedgeFlag);
        jixComm.SetItemValue("order_type", mV2JyView.GetJavaViewInfo(34));
        jixComm.SetItemValue("order_prop", mV2JyView.GetJavaViewInfo(35));
        jixComm.SetItemValue("product_id",secuInfo.getProduct_id());
        jixComm.SetItemValue("instruction_id","0");
        jixComm.SetItemValue("version_id","0");
        jixComm.SetItemValue("org_id","0");
        jixComm.SetItemValue("project_id","0");
        jixComm.AddEOL();
        jixComm.SetEOR();
        String strRouteStr = String.format("option_%s:check", mV2JyUserInfo.mCurQsTradeInfo.mstrQsjc);
        mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, jixComm.GetIXCommonPtr(), REQ_GGQQ_SDXCheck, this);
    }

    /**
     * Replaces any earlier product listener.
     */
    void setOnOnGetSecuInfoListener(OnGetSecuInfoListener listener) {
        this.mOnGetSecuInfoListener = listener;
    }

    void setOnOnGetBeiduiInfoListener(OnGetBeiduiInfoListener listener) {
        this.mOnGetBeiduiInfoListener = listener;
    }

    void setOnGetZdtPriceListener(OnGetZdtPriceListener listener) {
        this.mOnGetZdtPriceListener = listener;
    }

    /**
     * Receives the quote reply as raw JSON text.
     */
    public interface OnGetZdtPriceListener {
        void getZdtPriceListener(String szJsonResult);
    }

    /**
     * The list passed is the controller's own accumulated list.
     */
    public interface OnGetSecuInfoListener {
        void onGetSecuInfo(ArrayList<String> objNameList);
    }

    /**
     * The list passed is the controller's own list, which the next covered-position reply clears
     * and refills.
     */
    public interface OnGetBeiduiInfoListener {
        void onGetSecuInfo(ArrayList<V2JyGgqqSecuInfo> secuInfoList);
    }
}
