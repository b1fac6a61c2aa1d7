/*
 * Formats numbers for display using Chinese magnitude units (万 = 10^4, 亿 = 10^8), with "N/A" for
 * out-of-range values. It also converts a JIXCommon result set into the nested JSON array layout
 * built below. String.format uses the default locale, so the decimal separator depends on the
 * device locale.
 */
package com.syvitix.tdxUtil;

import com.syvitix.tdxJniBridge.JIXCommon;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 工具函数
 */
public class tdxWtFuns {
    /*无效数据*/
    public static final String N_A = "N/A";
    public static String MakeLong(long ltmp)
    {
        String szstr = N_A;
        // The two extreme long values are excluded and render as "N/A". Examples: 9999 → "9999";
        // 123456 → "12.3万"; 12345678 → "1235万"; 250000000 → "2.5亿".
        if ((Long.MAX_VALUE > ltmp)&& ltmp > Long.MIN_VALUE) {
            if (Math.abs(ltmp) < 10000) {
                szstr = "" + ltmp;
            } else if (Math.abs(ltmp) < 1000000) {
                szstr = String.format("%.1f万", ltmp / 10000.0);
            } else if (Math.abs(ltmp) < 100000000) {
                szstr = String.format("%.0f万", ltmp / 10000.0);
            } else
                szstr = String.format("%.1f亿", ltmp / 10000.0 / 10000.0);
        }
        return szstr;
    }
    public static String MakeDouble(double dtmp)
    {
        String szstr = N_A;
        // Infinities and ±MAX_VALUE yield "N/A". Examples: 12.345 → "12.35"; 5678.9 → "5679";
        // 523456789 → "5.23亿".
        if ((Double.MAX_VALUE <= dtmp)|| dtmp <= -Double.MAX_VALUE) {

        } else if (Math.abs(dtmp) < 1000) {
            szstr = String.format("%.2f", dtmp);
        } else if (Math.abs(dtmp) < 10000) {
            szstr = String.format("%.0f", dtmp);
        } else if (Math.abs(dtmp) < 1000000) {
            szstr = String.format("%.1f万", dtmp / 10000.0);
        } else if (Math.abs(dtmp) < 100000000) { //1亿
            szstr = String.format("%.0f万", dtmp / 10000.0);
        } else if (Math.abs(dtmp) < 1000000000) { //10亿
            szstr = String.format("%.2f亿", dtmp / 10000.0 / 10000.0);
        } else if (Math.abs(dtmp) < 10000000000d) { //100亿
            szstr = String.format("%.1f亿", dtmp / 10000.0 / 10000.0);
        } else
            szstr = String.format("%.0f亿", dtmp / 10000.0 / 10000.0);
        return szstr;
    }
    /**
     * Result layout: [0] is the return info, [1] is the column keys "F"+id, [2] is the per-column
     * descriptors, and then one array of item values per record. Each field-info string must parse
     * as a JSON array with at least seven elements, or JSONArray.get throws JSONException.
     */
    public static JSONArray GetWebT2EEFromJIXComm(JIXCommon theJIXComm) throws JSONException {
        int nV = 0;
        int nColNum = theJIXComm.GetFieldNum();
        int nTotalNum = theJIXComm.GetTotalReturn();
        JSONArray theResult = new JSONArray();
        /*返回码*/
        JSONArray theReturnInfo = new JSONArray();
        // The return code is always "0" here. Where the error message lands depends on the record
        // count: slot 1 when there are no records, slot 4 otherwise.
        theReturnInfo.put("" + nV);
        if (nTotalNum == 0)
            theReturnInfo.put(theJIXComm.GetErrmsg());
        else
            theReturnInfo.put("");
        theReturnInfo.put("" + nTotalNum);
        theReturnInfo.put("");// 保留信息
        if (nTotalNum == 0)
            theReturnInfo.put(""); //标签信息
        else
            theReturnInfo.put(theJIXComm.GetErrmsg());
        theResult.put(theReturnInfo);
        /*列信息*/
        JSONArray theFileJson = new JSONArray();
        JSONArray theFileJsonEx = new JSONArray();

        for (int i = 0; i < nColNum; i++) {
            theFileJson.put("F" +theJIXComm.GetFieldIDAt(i));
            String szFiledInfo = theJIXComm.GetFieldInfoAt(i);
            JSONArray theJsonFiledInfo = new JSONArray(szFiledInfo);
            JSONArray theFileJsonExLine = new JSONArray();
            // Reorders the field-info elements into the descriptor order: id, "F"+id, type,
            // decimals, name, an empty Chinese name, and elements 5 and 6.
            theFileJsonExLine.put(theJsonFiledInfo.get(0));//列ID
            theFileJsonExLine.put("F" +theJsonFiledInfo.get(0));//列编号
            theFileJsonExLine.put(theJsonFiledInfo.get(4));//栏目数据类型
            theFileJsonExLine.put(theJsonFiledInfo.get(1));//字段小数位数
            theFileJsonExLine.put(theJsonFiledInfo.get(2));//字段名
            theFileJsonExLine.put("");//中文名
            theFileJsonExLine.put(theJsonFiledInfo.get(5));//字段
            theFileJsonExLine.put(theJsonFiledInfo.get(6));//字段显示

            theFileJsonEx.put(theFileJsonExLine);
        }
        theResult.put(theFileJson);
        theResult.put(theFileJsonEx);
        /*行内容*/
        for (int i = 0; i < nTotalNum; i++) {
            // Records on JIXCommon are addressed from 1, so loop index i maps to line i+1.
            theJIXComm.MoveToLine(i + 1);
            JSONArray theContJson = new JSONArray();
            for (int j = 0; j < nColNum; j++) {
                theContJson.put(theJIXComm.GetItemValue(j));
            }
            theResult.put(theContJson);
        }
        return theResult;
    }
}
