/*
 * Sends a web page's trading function request to the trade request layer and returns each outcome
 * to one registered listener as JSON text. SendJyData resolves which session to use and checks
 * that it is logged in and has user info; any failure is reported straight to the listener as
 * ["-1","message"]. It then rewrites the request data with parseJsonMulti and passes it, with this
 * object as the receiver, to tdxJyTCFullReq.SendWebViewX5Data. The reply arrives in OnRecTqlData,
 * which uses GetWebT2EEFromJIXComm to turn a successful table into rows. A listener must be set
 * with setOnGetJyDataListaner first, or every result, including login errors, is dropped.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTxInterface;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxV2JySendData extends tdxTxInterface{

    private Context		mContext;
    private App        myApp;
    public tdxV2JySendData(Context aContext)
    {
        mContext = aContext;
        myApp = (App) mContext.getApplicationContext();
    }
    /**
     * When this is null, SendJyData still sends the request, but all error reports and replies are
     * discarded without notice.
     */
    private OnGetJyDataListaner mGetJyDataListener;//定义一个回调接口
    public void SendJyData(String strFuncName,String strFuncData,String strOptParam,String strCallBack,String tdxPageID,String strSessionName){
        // Null required arguments end the call without any listener report. A null session name is
        // treated as empty, which means "the current login".
        if(strFuncName == null || strFuncData == null || strOptParam == null
                || strCallBack == null || tdxPageID == null){
            return;
        }
        if(strSessionName == null){
            strSessionName = "";
        }

        String szSessionName = strSessionName;
        if(szSessionName.isEmpty())
        {
            // An empty name asks about login state with -1, while the two named cases ask with 0
            // and 1. A result of "0" is treated as not logged in.
            if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(-1).equals("0")){
                //未登录
                if(mGetJyDataListener != null){
                    mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]",-1,"当前交易未登录!"));
                }
                return;
            }
            szSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
        }
        else if(szSessionName.equals("CurrentPT"))
        {
            if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(0).equals("0")){
                //未登录
                if(mGetJyDataListener != null){
                    mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]",-1,"当前普通交易未登录!"));
                }
                return;
            }
            szSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(0);
        }
        else if(szSessionName.equals("CurrentXY"))
        {
            if(tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat(1).equals("0")){
                //未登录
                if(mGetJyDataListener != null){
                    mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]",-1,"当前信用交易未登录!"));
                }
                return;
            }
            szSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType(1);
        }

        // Any session name other than the two keywords is looked up exactly as given.
        tdxV2JyUserInfo theJysUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession(szSessionName);
        if(theJysUserInfo == null)
        {
            //会话不存在
            if(mGetJyDataListener != null){
                mGetJyDataListener.getResultData(String.format("[\"%d\",\"%s\"]",-1,String.format("sessionID(%s)不存在",szSessionName)));
            }
            return;
        }
        // JSONObject.quote escapes the id and wraps it in quotes, and the substring removes those
        // quotes. This means only escaped text replaces #KHH# inside the JSON request. For
        // example, the id ab"c becomes ab\"c, and the text still parses.
        String szTdxId = JSONObject.quote(theJysUserInfo.mstrTdxId);
        String szSendData = parseJsonMulti(strFuncData.replace("#KHH#", szTdxId.substring(1, szTdxId.length() - 1)));
        String funcName = strFuncName;
        // "FuncID:" is 7 characters long, so "FuncID:1234" becomes "1234". Names that do not
        // contain "FuncID" are sent unchanged.
        int nFuncStartChar = "FuncID:".length();
        if(strFuncName.contains("FuncID"))
        {
            funcName = strFuncName.substring(nFuncStartChar);
        }
        tdxJyTCFullReq.SendWebViewX5Data(this,tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(szSessionName,mContext,myApp.GetViewManage().mCurView),tdxPageID,funcName,szSendData,strCallBack);
        return ;
    }
	
	/**
	 * Turns a JSON array of single-key objects into [[keys],[values]]. For example,
	 * [{"F120":"x"},{"121":"passwordstr"}] becomes [["120","121"],["x",<stored password or "">]].
	 * Only the first key of each object is read, and empty objects add nothing to either array, so
	 * the two arrays stay the same length. Any parse error returns "[[],[]]".
	 */
	private String parseJsonMulti(String strResult)
    {
        try
        {
            JSONArray JsonResultArray = new JSONArray();
            JSONArray JsonArrayKey = new JSONArray();
            JSONArray jsonArrayValue = new JSONArray();

            JSONArray jsonObjs = new JSONArray(strResult);//把String 转换成JSONArray
            int nJsonObjsLen = jsonObjs.length();

            for (int i = 0; i < nJsonObjsLen; i++) {

                JSONObject tmpObj = jsonObjs.getJSONObject(i);
                Iterator<String> keys = tmpObj.keys();

                if (keys.hasNext()) {
                    String szKey = keys.next();
                    String szValue = tmpObj.getString(szKey);
                    // A leading F is removed from the key, so "F120" becomes "120". Other keys are
                    // kept as they are.
                    if (szKey.startsWith("F")) {
                        String szNewKey = szKey.substring(1);
                        JsonArrayKey.put(szNewKey);
                    } else {
                        JsonArrayKey.put(szKey);
                    }
                    //发送数据的替换
                    if (szValue.equals("passwordstr")) {
                        String szNewValue;
                        // The saved password is used only when the module flag is "0"; otherwise
                        // the value is an empty string. An unsaved password also gives "".
                        if (myApp.QueryModuleInfo("query_curjypwddialogflag", "").equals("0")) {
                            SharedPreferences mPreferences = myApp.getSharedPreferences("ZSHKJYMM", 0);
                            szNewValue = mPreferences.getString("JYPassword", "");
                            jsonArrayValue.put(szNewValue);
                        } else {
                            jsonArrayValue.put("");
                        }
                    } else if (szValue.contains("#KHH#")) {
                        // This uses the current user from GetCurJyUserInfo, not the user of the
                        // session that sendJyData resolved. When there is no current user, the
                        // value becomes "".
                        tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
                        if (jyUserInfo != null)
                            jsonArrayValue.put(szValue.replace("#KHH#", jyUserInfo.mstrTdxId));
                        else
                            jsonArrayValue.put("");
                    } else
                        jsonArrayValue.put(szValue);
                }
            }
            JsonResultArray.put(JsonArrayKey);
            JsonResultArray.put(jsonArrayValue);

            return JsonResultArray.toString();
        } catch (JSONException e) {
            System.out.println("Jsons parse error !");
            e.printStackTrace();

            return "[[],[]]";
        }
    }

    /**
     * The listener always receives [nErrFlag, payload]. With a non-zero flag, the payload is the
     * raw szResult. With flag 0 and return number 0, the payload is the table array, which stays
     * null if building it throws. Otherwise the payload is the error header as a string.
     */
    @Override
    public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
    {
        if(mGetJyDataListener != null) {
            JSONArray jsonArr = new JSONArray();
            jsonArr.put(nErrFlag);
            if (nErrFlag != 0) {
                jsonArr.put(szResult);
            } else {
                if (theJIXComm.GetReturnNo() == 0) {
                    JSONArray theResult = null;
                    try {
                        theResult = GetWebT2EEFromJIXComm(theJIXComm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonArr.put(theResult);
                } else {
                    // For return number 5 and message x, this gives the text
                    // [["5","x","0","",""],[],[],[]]. It is added as one string, so it appears
                    // quoted inside the outer array.
                    String theResult = String.format("[[\"%d\",%s,\"0\",\"\",\"\"],[],[],[]]", theJIXComm.GetReturnNo(), JSONObject.quote(theJIXComm.GetErrmsg()));
                    jsonArr.put(theResult);
                }
            }
            mGetJyDataListener.getResultData(jsonArr.toString());
        }

    }

    /**
     * Builds the result as follows. Row 0 is the header ["0", msg, count, "", msg2]. Row 1 holds
     * the field ids with an F prefix. Row 2 holds one descriptor per field. The data rows follow
     * from row 3. The error message goes into slot 1 when there are no rows and into slot 4 when
     * there are rows.
     */
    private JSONArray GetWebT2EEFromJIXComm(JIXCommon theJIXComm) throws JSONException
    {

        int nColNum = theJIXComm.GetFieldNum();
        int nTotalNum = theJIXComm.GetTotalReturn();
        JSONArray theResult = new JSONArray();

        JSONArray theReturnInfo = new JSONArray();
        theReturnInfo.put("0");
        if(nTotalNum == 0) theReturnInfo.put(theJIXComm.GetErrmsg());
        else theReturnInfo.put("");
        theReturnInfo.put(""+nTotalNum);
        theReturnInfo.put("");
        if(nTotalNum == 0) theReturnInfo.put("");
        else theReturnInfo.put(theJIXComm.GetErrmsg());

        theResult.put(theReturnInfo);

        JSONArray theFileJson = new JSONArray();
        JSONArray theFileJsonEx = new JSONArray();

        for(int i=0;i<nColNum;i++)
        {
            theFileJson.put("F"+theJIXComm.GetFieldIDAt(i));
            String szFiledInfo =theJIXComm.GetFieldInfoAt(i);
            // Each field-info string must be a JSON array with at least 7 elements, because
            // elements 0, 4, 1, 2, 5 and 6 are copied in that order. A shorter array throws
            // JSONException to OnRecTqlData.
            JSONArray theJsonFiledInfo = new JSONArray(szFiledInfo);
            JSONArray theFileJsonExLine = new JSONArray();
            theFileJsonExLine.put(theJsonFiledInfo.get(0));
            theFileJsonExLine.put("F"+theJsonFiledInfo.get(0));
            theFileJsonExLine.put(theJsonFiledInfo.get(4));
            theFileJsonExLine.put(theJsonFiledInfo.get(1));
            theFileJsonExLine.put(theJsonFiledInfo.get(2));
            theFileJsonExLine.put("");
            theFileJsonExLine.put(theJsonFiledInfo.get(5));
            theFileJsonExLine.put(theJsonFiledInfo.get(6));

            theFileJsonEx.put(theFileJsonExLine);
        }
        theResult.put(theFileJson);
        theResult.put(theFileJsonEx);

        for(int i=0;i<nTotalNum;i++)
        {
            // Lines are addressed starting from 1 here, so result row i is read after
            // MoveToLine(i+1).
            theJIXComm.MoveToLine(i+1);
            JSONArray theContJson = new JSONArray();
            for(int j=0;j<nColNum;j++)
            {
                theContJson.put(theJIXComm.GetItemValue(j));
            }
            theResult.put(theContJson);
        }
        return theResult;
    }

    public interface OnGetJyDataListaner
    {
        void getResultData(String resultData);
    }

    /**
     * A new listener replaces any earlier one; passing null stops all delivery.
     */
    public void setOnGetJyDataListaner(OnGetJyDataListaner listener)
    {
        mGetJyDataListener = listener;
    }

}
