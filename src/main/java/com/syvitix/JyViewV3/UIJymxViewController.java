/*
 * Sends fund-flow history and profit queries, which differ only in op_flag "2" or "29", through
 * one shared builder that packs a JSON condition into a tdxV2ReqParam and sends it as function
 * 5010 under the caller's send mark. OnRecTqlData shows any local or server error in a message box
 * and otherwise hands UserValue and the reply to mV2JyView.SetViewInfo.
 */
package com.syvitix.JyViewV3;

import android.content.Context;

import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import org.json.JSONException;

public class UIJymxViewController extends V2JyBaseViewCtroller {
    /**
     * Function names callers can pass as strFuncName; getUserBal sends the chosen one as parameter
     * 1202.
     */
    public final static String FUNCNAME_PROFITGET = "AAS.UserProfitGet";
    public final static String FUNCNAME_BALGET = "AAS.UserBalGet";
    public final static String FUNCNAME_JOURGET = "AAS.UserJourGet";
    /**
     * Values callers can pass as strSendMark when sending through the Req_ methods.
     */
    public static final String REQ_USERBAL = "req_userbal";
    public static final String REQ_PROFITGET = "req_profitget";
    public static final String REQ_JOURGET = "req_jour";
    //构造
    public UIJymxViewController(Context context) {
        super(context);
    }

    //交易请求返回数据
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int ErrorFlag,
                             String ErrorInfo, String UserValue, JIXCommon IXComm) {
        //本地请求失败
        if (ErrorFlag != 0)
        {
            // A nonzero ErrorFlag means the request failed locally, so IXComm is not read.
            mV2JyView.tdxMessageBox(ErrorInfo);
            return;
        }
        //得到返回数据条数
        int ReturnNo = IXComm.GetReturnNo();
        // A negative count is a server-side error whose text comes from GetErrmsg; a reply with
        // zero rows still reaches SetViewInfo.
        if (ReturnNo < 0)
        {
            mV2JyView.tdxMessageBox(IXComm.GetErrmsg());
            return;
        }
        mV2JyView.SetViewInfo(UserValue, IXComm);
    }

    /**
     * 资金流水历史查询请求
     *
     * @return int
     */
    public int Req_UserBalGet(String strStartDate, String strEndDate, String strCond, String strFuncName, String strSendMark) {
        // op_flag "2" with strCond sent unchanged as cond_json.
        return getUserBal(strFuncName, CreateFixInfoReqParam(), strStartDate, strEndDate, strCond, "2", strSendMark);
    }

    /**
     * 资金流水利润查询
     *
     * @return int
     */
    public int Req_UserProfit(String strStartDate, String strEndDate, String strcode, String strFuncName, String strSendMark) {
        // Same request with op_flag "29", which the JSON code marks as the profit query.
        return getUserBal(strFuncName, CreateFixInfoReqParam(), strStartDate, strEndDate, strcode, "29", strSendMark);
    }

    /**
     * Returns the session id from sendReq, or -1 when theV2ReqParam is null and nothing is sent.
     */
    private int getUserBal(String strFuncName, final tdxV2ReqParam theV2ReqParam,
                           final String startDate, final String endDate, final String strcode, final String op_flag, String SendMark) {
        int nSessionID = -1;
        if (theV2ReqParam != null) {
            tdxV2JyUserInfo theV2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
            String zjzh = "";
            // Without a current trade user both account fields stay empty, yet the request is
            // still sent.
            if (theV2JyUserInfo != null) {
                zjzh = theV2JyUserInfo.mCurZjzhInfo.szZjzh;
            }
            //功能号
            theV2ReqParam.SetParam(1202, strFuncName);
            //品种
            theV2ReqParam.SetParam(1228, "2");
            tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
            try {
                //资金账号
                theJsonIXComm.Add("op_id", zjzh);
                theJsonIXComm.Add("op_flag", op_flag);//op_flag=29时，利润查询
                theJsonIXComm.Add("fund_acc_id", zjzh);
                theJsonIXComm.Add("date_start", startDate);
                theJsonIXComm.Add("date_end", endDate);
                theJsonIXComm.Add("order_field", "");
                //排序方式
                theJsonIXComm.Add("order_flag", 0);
                theJsonIXComm.Add("cond_json", strcode);
                //偏移
                theJsonIXComm.Add("@POS", 0);
                //需求数
                theJsonIXComm.Add("@COUNT", -1);

                // The whole JSON object is serialized into parameter 1227 next to the function
                // name and the fixed "2" in 1228.
                theV2ReqParam.SetParam(1227, theJsonIXComm.GetArrayString());
            } catch (JSONException e) {
                // If building the JSON throws, 1227 is left unset and the request still goes out.
                e.printStackTrace();
            }
            nSessionID = tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(),
                    5010, SendMark, theV2ReqParam);
        }
        return nSessionID;
    }
}
