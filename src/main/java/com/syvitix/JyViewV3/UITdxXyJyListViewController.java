/*
 * Sends trade list queries under a caller-chosen function number and option position queries over
 * the session manager, then turns each reply's rows into maps handed to OnQueryGPSuccessListener.
 * setLabelFuncStr must be called before any reply arrives, because both parsers walk mLabelFuncStr
 * to decide which fields to copy. setNeedFilterAndViewType sets the view type that shapes request
 * parameters and picks the code filter applied to replies. With setCanPullLoad(true), requests
 * carry a page size, the start from setQryPosition and the position string saved from the previous
 * reply, and replies append to dataList instead of replacing it.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.syvitix.JyGgqqView.V2JyGgqqUtil;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

public class UITdxXyJyListViewController extends V2JyBaseViewCtroller {
    private final static String FLAG_QUERY = "QUERY";
    private final static String GGQQ_CCCX ="GGQQ_CCCX";

    /**
     * Item id read once from the HYBHFUNC trade setting, 759 by default; rows from queries other
     * than 1114 get this field copied in.
     */
    private final int mCfgHybhFunc;
    /**
     * Taken from GetErrmsg of the last successful list reply and sent back as parameter 1286 on
     * the next paged request.
     */
    private String mlastPosStr;
    /**
     * Function number of the latest ReqXyPTQuery call; reply parsing adds different extra fields
     * when it is 1114.
     */
    private  int mQueryFunc = 0;
    private int mStartPos;
    private  boolean mbCanPullLoad = false;
    private boolean mbNeedFilter = false;
    private String mStrViewType = "";
    /**
     * Per-row flag: the filter clears it to drop the current row, and the row loop sets it back to
     * true after every row.
     */
    private boolean mbNotJump = true;
    /**
     * Expected as "buy:sell" values; the first part is sent for TM_RZMR and the second, if
     * present, for TM_RQMC.
     */
    private String mStrCfgRzrqBdcxMmbz = "";
    private Pattern mPattern;

    /**
     * Each entry is either "id" or "upId:downId"; list replies parse them as integer ids, option
     * replies use them as string keys.
     */
    private String[] mLabelFuncStr;
    /**
     * Reassigned for every parsed row, so it only ever holds the row being built.
     */
    private ArrayMap<Integer, String> dataMap ;
    private HashMap<String, String> ggqqDataMap;

    private OnQueryGPSuccessListener mGpSuccessListener;
    private OnGetDataNumListener mGetDataNumListener;
    private tdxV2JyUserInfo mv2JyUserInfo;

    /**
     * The same list instance is passed to the listener on every reply, so later pages and clears
     * change what the listener holds.
     */
    private List<ArrayMap<Integer, String>> dataList = new ArrayList<>();
    private List<HashMap<String, String>> ggqqDataList;


    //构造
    public UITdxXyJyListViewController(Context context) {
        super(context);
        mCfgHybhFunc = myApp.GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "HYBHFUNC", 759);

        //融资融券部分撤销待交收是否可以买入卖出
        mStrCfgRzrqBdcxMmbz = myApp.GetTradeCfgStringTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "RZRQBDCXMMBZ", "");
        ggqqDataList = new ArrayList<>();
        // Snapshot of the user at construction; ReqGgqqCCQuery relies on it, while ReqXyPTQuery
        // reads the current user afresh each call.
        mv2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
    }

    //交易请求返回数据
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int ErrorFlag,
                             String ErrorInfo, String UserValue, JIXCommon IXComm) {
        // Local failure: show the message and tell the count listener the load failed, without
        // touching IXComm.
        if (ErrorFlag != 0) {
            myApp.ToastTs(ErrorInfo);
            if (mGetDataNumListener != null) {
                mGetDataNumListener.onLoadError();
            }
        } else {
            //得到返回数据条数
            int ReturnNo = IXComm.GetReturnNo();
            if (ReturnNo < 0) {
                myApp.ToastTs(IXComm.GetErrmsg());
                if (mGetDataNumListener != null) {
                    mGetDataNumListener.onLoadError();
                }
                return;
            }
            //查询返回
            if (UserValue.equalsIgnoreCase(FLAG_QUERY)) {
                // The count is reported before filtering, so it can exceed the rows finally added.
                int ngpNum = IXComm.GetTotalReturn();
                if (mGetDataNumListener != null) {
                    mGetDataNumListener.onGetDataNum(ngpNum);
                }
                // A non-paged reply replaces the list; a paged reply appends to earlier pages.
                if (!mbCanPullLoad) {
                    dataList.clear();
                }
                //返回记录循环处理
                IXComm.MoveToFirst();
                //上一次服务器返回的位置
                mlastPosStr = IXComm.GetErrmsg();

                // Rows are numbered from 1, so the loop runs 1 to ngpNum inclusive.
                for (int i = 1; i < ngpNum + 1; i++) {
                    IXComm.MoveToLine(i);
                    dataMap = new ArrayMap<>();
                    for (int j = 0; j < mLabelFuncStr.length; j++) {
                        // For example "200:140" splits into an upper id 200 and a lower id 140,
                        // while "140" alone gives one id.
                        String[] labelStr = mLabelFuncStr[j].split(":");
                        if (labelStr.length == 1) {
                            int id = Integer.parseInt(labelStr[0]);
                            String itemTxt = setDataStyle(id, IXComm.GetItemValueFromID(id));
                            dataMap.put(id, itemTxt);
                        } else if (labelStr.length == 2) {
                            int idUp = Integer.parseInt(labelStr[0]);
                            String upTxt = setDataStyle(idUp, IXComm.GetItemValueFromID(idUp));
                            int idDown = Integer.parseInt(labelStr[1]);
                            String downTxt = setDataStyle(idDown, IXComm.GetItemValueFromID(idDown));

                            // Only a lower id of 140 is filtered; for TM_HGTMR the pattern is
                            // [6][0-9]{5}, so "600000" is kept but "000001" fails, stops the label
                            // loop and the row is not added.
                            if (mbNeedFilter && idDown == 140) {
                                // 过滤不支持的股票数据
                                if (mPattern.matcher(downTxt).matches() == false) {
                                    mbNotJump = false;
                                    break;
                                }
                            }
                            dataMap.put(idUp, upTxt);
                            dataMap.put(idDown, downTxt);
                        }
                    }
                    //港股通买卖需要账号类别
                    if (mStrViewType.equals("TM_GHGTMR") || mStrViewType.equals("TM_GHGTMC")) {
                        String zhlb = IXComm.GetItemValueFromID(125);
                        dataMap.put(125, zhlb);
                    }
                    // Function 1114 rows get 125, 123 and 201 truncated to a whole number; all
                    // other functions get the configured id, 142 and 123.
                    if (mQueryFunc == 1114) {
                        String zhlb = IXComm.GetItemValueFromID(125);
                        dataMap.put(125, zhlb);

                        String kmsl = setDataStyle(201,IXComm.GetItemValueFromID(201));
                        dataMap.put(201, kmsl);

                        String gddm = IXComm.GetItemValueFromID(123);
                        dataMap.put(123, gddm);
                    } else {
                        String strHybh = IXComm.GetItemValueFromID(mCfgHybhFunc);
                        dataMap.put(mCfgHybhFunc, strHybh);

                        String gdzh = IXComm.GetItemValueFromID(142);
                        dataMap.put(142, gdzh);

                        String gddm = IXComm.GetItemValueFromID(123);
                        dataMap.put(123, gddm);
                    }
                    if (mbNotJump) dataList.add(dataMap);
                    mbNotJump = true;
                }
                // The listener receives the whole accumulated list, not just this reply's rows.
                if (mGpSuccessListener != null) mGpSuccessListener.onQueryGPSuccess(dataList);
            }
            // Option position replies rebuild their list from scratch, since paging applies only
            // to the FLAG_QUERY path.
            if (UserValue.equals(GGQQ_CCCX)) {
                int nRetNo = IXComm.GetTotalReturn();
                IXComm.MoveToFirst();
                ggqqDataList.clear();
                for (int i = 1; i < nRetNo + 1; i++) {
                    IXComm.MoveToLine(i);
                    ggqqDataMap = new HashMap<>();
                    // Rows with a zero current_position are skipped; bs_flag and secu_code are
                    // added to every kept row whatever the labels are.
                    if (IXComm.GetItemLongValueFromKey("current_position") == 0) continue;
                    for (int j = 0; j < mLabelFuncStr.length; j++) {
                        String[] labelStr = mLabelFuncStr[j].split(":");
                        if (labelStr.length == 1) {
                            ggqqDataMap.put(labelStr[0], IXComm.GetItemValueFromKey(labelStr[0]));
                        }
                        else if (labelStr.length == 2) {
                            ggqqDataMap.put(labelStr[0], IXComm.GetItemValueFromKey(labelStr[0]));
                            ggqqDataMap.put(labelStr[1], IXComm.GetItemValueFromKey(labelStr[1]));
                        }
                    }
                    String bsFlag = IXComm.GetItemValueFromKey("bs_flag");
                    ggqqDataMap.put("bs_flag", bsFlag);
                    String secuCode = IXComm.GetItemValueFromKey("secu_code");
                    ggqqDataMap.put("secu_code", secuCode);
                    ggqqDataList.add(ggqqDataMap);
                }
                if (mGpSuccessListener != null) mGpSuccessListener.onQueryGGQQCCSuccess(ggqqDataList);
            }
        }
    }

    /**
     * 信用账户当日委托查询,当日成交查询,历史委托查询
     */
    public int ReqXyPTQuery(final int nFuncNo) {
        // Returns -1 when no request param can be built or there is no current user.
        int nSessionID = -1;
        // Recorded before sending so that reply parsing knows which extra fields to collect.
        mQueryFunc = nFuncNo;
        tdxV2ReqParam theFixReqParam = CreateFixInfoReqParam();
        if (theFixReqParam != null) {
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            if (theV2JyUserInfo != null) {
                //港股通
                if (mStrViewType.equals("TM_GGTMR") || mStrViewType.equals("TM_GGTMC")) {
                    theFixReqParam.SetParam(125, 40);
                    tdxV2JyUserInfo.JyGdInfo gddm = theV2JyUserInfo.GetHsgtInfoByZhlb(40); //沪市港股账户
                    if (gddm == null) theFixReqParam.SetParam(123, "");
                } else if ((mStrViewType.equals("TM_ASGTMR") || mStrViewType.equals("TM_ASGTMC"))) { //A股通
                    theFixReqParam.SetParam(125, 41);
                    tdxV2JyUserInfo.JyGdInfo gddm = theV2JyUserInfo.GetHsgtInfoByZhlb(41);
                    if (gddm == null) theFixReqParam.SetParam(123, "");
                } else if (mStrViewType.equals("TM_GHGTMR") || mStrViewType.equals("TM_GHGTMC")) {
                    theFixReqParam.SetParam(125, "");
                    theFixReqParam.SetParam(123, "");
                }

                //融资融券部分撤销待交收是否可以买入卖出
                if (!mStrCfgRzrqBdcxMmbz.isEmpty()) {
                    String[] szMmbz = mStrCfgRzrqBdcxMmbz.split(":");
                    if (mStrViewType.equals("TM_RZMR")) {
                        theFixReqParam.SetParam(130, szMmbz[0]);
                    } else if (mStrViewType.equals("TM_RQMC") && szMmbz.length > 1) {
                        theFixReqParam.SetParam(130, szMmbz[1]);
                    }
                }

                // Paged requests ask for 20 rows from mStartPos and return the position string the
                // server gave last time.
                if (mbCanPullLoad) {
                    theFixReqParam.SetParam(1288, 20);
                    theFixReqParam.SetParam(1287, mStartPos);
                    theFixReqParam.SetParam(1286, mlastPosStr);
                }
                nSessionID = ReqXyPTQueryView(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                        FLAG_QUERY, theFixReqParam,nFuncNo);
            }
        }
        return nSessionID;
    }

    /**
     * Returns -1 without sending when the param is null, otherwise the session id from sendReq.
     */
    private int ReqXyPTQueryView(Object objRec, String szSessionName, String strSendMark,
                                 tdxV2ReqParam theFixReqParam, int nFuncNo) {
        if (theFixReqParam == null) {
            return -1;
        }
        //配置 CCCXCZBZ 为 1 时给 1114 查询附加参数
        if (myApp.GetTradeCfgIntTradeBase(tdxJyInfo.mTdxJyInfoMan.GetCurQsID(), "CCCXCZBZ", 0) == 1) {
            if (nFuncNo == 1114) {
                theFixReqParam.SetParam(113, "9");
            }
        }
        return tdxJySendJSON.sendReq(objRec, szSessionName, nFuncNo, strSendMark, theFixReqParam);
    }

    /**
     * 个股期权持仓查询
     */
    public void ReqGgqqCCQuery(final String strFuncName) {
        // Does nothing when no trade user existed at construction.
        if (mv2JyUserInfo == null) return;

        JIXCommon IXComm = V2JyGgqqUtil.getGgqqIXComm(mv2JyUserInfo, myApp);
        IXComm.SetItemValue("query_type", "0");
        IXComm.AddEOL();
        IXComm.SetEOR();
        // For a broker short name "ABC" and function "Q" the route is "option_abc:Q".
        String strRouteStr = String.format("option_%s:" + strFuncName,
                mv2JyUserInfo.mCurQsTradeInfo.mstrQsjc.toLowerCase());
        // Sent with the GGQQ_CCCX mark so the reply takes the option branch of OnRecTqlData;
        // nothing is sent without a session manager.
        if (mtdxSessionMgrProtocol != null) {
            mtdxSessionMgrProtocol.SendTqlDataByJIXComm(tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), strRouteStr, IXComm.GetIXCommonPtr(),
                    GGQQ_CCCX, this);
        }
    }

    public void setOnQueryGPSuccessListener(OnQueryGPSuccessListener listener) {
        mGpSuccessListener = listener;
    }

    public void setLabelFuncStr(String[] labelFunStrArr) {
        mLabelFuncStr = labelFunStrArr;
    }

    /**
     * Quantities 200, 201, 5538 and 5551 are truncated, "123.9" giving "123"; yield 230 gets two
     * decimals and a percent sign, "5.678" giving "5.68%". Empty or unparsable input becomes "0"
     * or "0.00%", and an empty result becomes a single space.
     */
    private String setDataStyle(int func, String data) {
        //数量要整型
        if (func == 200 || func == 201 || func == 5538 || func == 5551) {
            if (TextUtils.isEmpty(data)) data = "0";
            try {
                double dData = Double.parseDouble(data);
                long nData = (long)dData;
                data = nData+"";
            }catch (Exception e){
                data = "0";
            }
        }
        //收益率要两位
        if (func == 230) {
            if (TextUtils.isEmpty(data)) data = "0";
            try {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                data = decimalFormat.format(Double.parseDouble(data)) + "%";
            }catch (Exception e){
                data = "0.00%";
            }
        }
        return data == null || data.isEmpty() ? " ": data;
    }

    /**
     * Used only when paging is on, as parameter 1287.
     */
    public void setQryPosition(final int startPos) {
        mStartPos = startPos;
    }

    /**
     * Also decides whether list replies append to or replace dataList.
     */
    public void setCanPullLoad(final boolean canPullLoad) {
        mbCanPullLoad = canPullLoad;
    }

    public void setOnGetDataNumListener(OnGetDataNumListener listener) {
        mGetDataNumListener = listener;
    }

    /**
     * Recompiles the pattern on every call from the view type's regex.
     */
    public void setNeedFilterAndViewType(final boolean bNeedFilter, final String szType) {
        mbNeedFilter = bNeedFilter;
        mStrViewType = szType;
        mPattern = Pattern.compile(getRegStr(mStrViewType));
    }

    /**
     * Codes are matched whole: "[^269][0-9]{5}" accepts "000001" but not "600000", TM_MGMR views
     * accept any code with a letter, and other view types get an empty pattern.
     */
    public String getRegStr(final  String viewFlag) {
        if (viewFlag.equals("TM_GGMR") || viewFlag.equals("TM_GGMC")) {
            return "[0-9]{5}";
        } else if (viewFlag.equals("TM_HGTMR") || viewFlag.equals("TM_HGTMC")) {
            return "[6][0-9]{5}";
        } else if (viewFlag.equals("TM_SGTMR") || viewFlag.equals("TM_SGTMC")) {
            return "[^269][0-9]{5}";
        } else if (viewFlag.equals("TM_BGMR") || viewFlag.equals("TM_BGMC")) {
            return "[29][0-9]{5}";
        } else if (viewFlag.equals("TM_MGMR") || viewFlag.equals("TM_MGMC")) {
            return ".*[a-zA-Z]+.*";
        }else return "";
    }

    /**
     * Lets a caller start a fresh paged load, since paged replies never clear the list themselves.
     */
    public void clearData(){
        dataList.clear();
    }

    /**
     * 更新查询模块数据的监听
     */
    public interface OnQueryGPSuccessListener {
        /**
         * Called after every list reply with the full accumulated list.
         */
        void onQueryGPSuccess(List<ArrayMap<Integer, String>> data);
        void onQueryGGQQCCSuccess(List<HashMap<String, String>> ggqqDataList);
    }

    public interface OnGetDataNumListener {
        /**
         * Receives the reply's total row count before any filtering; onLoadError fires on local or
         * server errors.
         */
        void onGetDataNum(int num);
        void onLoadError();
    }

}
