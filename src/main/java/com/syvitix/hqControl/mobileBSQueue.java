/*
 * Wraps a control that only records a type code and a class name in inherited fields, then
 * forwards requests through OnCtrlNotify as a message id plus a tdxParam block.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileBSQueue extends baseContrlView
{
    /**
     * 刷新接口
     */
    public static final int JAMSG_REFRESH = 1 ;

    /**
     * 设置买卖盘的个数
     */
    public static final int JAMSG_SETHLNUM = 2 ;

    /**
     * 构造函数
     * @param context
     */
    public mobileBSQueue(Context context)
    {
        super(context);

        mType = 16901 ;
        mszNativeCtrlClass = "CMobileBSQueue";
    }

    /**
     * 刷新接口
     */
    public void Refresh()
    {
        tdxParam theParam = new tdxParam() ;

        OnCtrlNotify(JAMSG_REFRESH, theParam);
    }

    /**
     * 设置买卖盘显示的数目
     */
    public void SetHLNum(int nH, int nL)
    {
        tdxParam theParam = new tdxParam() ;

        // Both counts travel as decimal strings in slots 0 and 1, e.g. SetHLNum(5, 10) puts "5"
        // and "10" there.
        theParam.setTdxParam(0, 0, nH + "") ;
        theParam.setTdxParam(1, 0, nL + "") ;

        OnCtrlNotify(JAMSG_SETHLNUM, theParam);
    }
}
