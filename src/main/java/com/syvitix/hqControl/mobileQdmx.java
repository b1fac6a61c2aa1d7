/*
 * Wraps a control that shares its type code with mobileBSQueue but uses its own class name. It
 * sends refresh, the two display counts and a base-info string through OnCtrlNotify.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileQdmx extends baseContrlView
{
    /**
     * 刷新接口
     */
    public final static int JAMSG_REFRESH = 1 ;

    /**
     * 设置买卖盘的个数
     */
    public final static int JAMSG_SETHLNUM = 2 ;

    public static final int JAMSG_SETBASEINFO = 3 ;

    /**
     * 构造函数
     * @param context
     */
    public mobileQdmx(Context context)
    {
        super(context);

        mType = 16901 ;
        mszNativeCtrlClass = "CMobileQdmx";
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

        // The counts go as decimal strings in slots 0 and 1, e.g. SetHLNum(3, 0) sends "3" and
        // "0".
        theParam.setTdxParam(0, 0, nH + "") ;
        theParam.setTdxParam(1, 0, nL + "") ;

        OnCtrlNotify(JAMSG_SETHLNUM, theParam);
    }

    //设置基础信息, 参数为Json字符串
    public void SetBaseInfo(String szJsObjInfo)
    {
        tdxParam theParam = new tdxParam() ;

        // The text goes into slot 0 as given, with no parsing or check here, so malformed JSON is
        // not caught on the Java side.
        theParam.setTdxParam(0, 3, szJsObjInfo);

        OnCtrlNotify(JAMSG_SETBASEINFO, theParam);
    }
}
