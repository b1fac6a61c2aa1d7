/*
 * Lenient string-to-number conversion. Each method returns zero for null, empty or unparseable
 * input instead of throwing. For example, "12a" gives 0 and "" gives 0.
 */
package com.syvitix.tdxUtil;

/**
 *  数据类型转化工具类
 */
public class tdxTransfersDataTypeUtil {
    //将String转化为Int类型，并捕获异常
    public static int GetParseInt(String szData) {
        int theData = 0;
        if (null  == szData || szData.isEmpty())
            return 0;
        try {
            theData = Integer.parseInt(szData);
        } catch (Exception ex) {
        }
        return theData;
    }
    /**
     * Returns a boxed Float that is never null; failures give 0f.
     */
    public static Float GetParseFloat(String szData) {
        Float theData = 0f;
        if (null  == szData || szData.isEmpty()) {
            return  theData;
        }
        try {
            theData = Float.parseFloat(szData);
        } catch (Exception ex) {
        }
        return theData;
    }
    public static double GetParseDouble(String szData) {
        // 0f widens to 0.0. A parse failure falls through and returns it.
        double theData = 0f;
        if (null  == szData || szData.isEmpty())
            return 0;
        try {
            theData = Double.parseDouble(szData);
        } catch (Exception ex) {
        }
        return theData;
    }
}
