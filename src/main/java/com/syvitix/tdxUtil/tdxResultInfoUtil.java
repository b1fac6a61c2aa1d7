/*
 * Builds JSON-array strings of the form [head, keys, [], values]. The head array holds code, info,
 * num, cookie and pos in that order. Success results are assembled with org.json, which escapes
 * strings itself; the error result is filled into a fixed format string.
 */
package com.syvitix.tdxUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
* @ClassName: tdxResultInfoUtil 
* @Description: 此类提供 返回jni接口 json数据(正确、错误)的格式拼接
 */
public class tdxResultInfoUtil {
    /**
     * The message is placed between the quotes written into this format, so getErrorRetunInfo
     * escapes it first. The remaining head fields are fixed at 0, "" and 0.
     */
    private static String errorHeadFormat = "[[%d,\"%s\",%d,\"%s\",%d],[],[]]";
    /**
    * 正确返回信息的拼接
     */
    public static String getCorrectReturnInfo(int nErrCode, String szErrInfo, int num,String szCookie, int pos,JSONArray keyArr, JSONArray valueArr) {
        return getCorrectReturnInfo(nErrCode, szErrInfo, num, szCookie, pos,keyArr).put(valueArr).toString();
    }
    /**
     * Returns [head, keys, []] with no value array yet, so callers can append one. The String
     * overload above appends valueArr this way.
     */
    public static JSONArray getCorrectReturnInfo(int nErrCode, String szErrInfo, int num,String szCookie, int pos, JSONArray keyArr) {
        JSONArray jsonArr = new JSONArray();
        jsonArr.put(getHeadInfo(nErrCode, szErrInfo, num, szCookie, pos));
        jsonArr.put(keyArr);
        jsonArr.put(new JSONArray());
        return jsonArr;
    }
    /**
    * 拼接array的方法 
     */
    public static String getCorrectReturnInfo(int nErrCode, String szErrInfo,int num, String szCookie,int pos,String szKey, String szValue) {
        JSONArray jsonArr = new JSONArray();
        jsonArr.put(getHeadInfo(nErrCode, szErrInfo, num, szCookie, pos));

        jsonArr.put(new JSONArray().put(szKey));
        jsonArr.put(new JSONArray());
        jsonArr.put(new JSONArray().put(szValue));

        return jsonArr.toString();
    }

    /**
     * For code 5 and the message a"b, JSONObject.quote returns "a\"b" with outer quotes. The
     * substring strips those, producing [[5,"a\"b",0,"",0],[],[]]. A null message becomes the text
     * null.
     */
    public static String getErrorRetunInfo(int nErrCode, String szErrorInfo) {
        String quoted = JSONObject.quote(String.valueOf(szErrorInfo));
        return String.format(errorHeadFormat, nErrCode,quoted.substring(1, quoted.length() - 1),0,"",0);
    }
    
    private static JSONArray getHeadInfo(int nErrCode, String szErrInfo, int num,String szCookie, int pos) {
        JSONArray headJson = new JSONArray();
        headJson.put(nErrCode);
        headJson.put(szErrInfo);
        headJson.put(num);
        headJson.put(szCookie);
        headJson.put(pos);
        return headJson;
    }
}
