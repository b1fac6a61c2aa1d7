/*
 * Wraps a control that takes an auto-refresh flag and reports tip text back.
 * SetForceAutoRefreshFlag sends a normalized flag. onNotify shows a toast for JAMSG_SHOWTS, then
 * passes every message to the base class.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

//便宣版行情公告控件
public class mobileHqGg extends baseContrlView
{
    /**
     * 刷新
     */
    public final static int JAMSG_REFRESH = 1 ;

    public final static int JAMSG_NOFULL = 2 ;


    public final static int JAMSG_SETFORCAUTOREFRESH = 3 ;

    public final static int JAMSG_SHOWTS = 4 ;

    /**
     * 构造函数
     * @param context
     */
    public mobileHqGg(Context context, String szNativeClass)
    {
        super(context);

        // Uses the same type code as mobileGgxxV2; only the class name string differs.
        mType = 16658 ;
        mszNativeCtrlClass = szNativeClass;
    }

    public mobileHqGg(Context context)
    {
        super(context);

        mType = 16658 ;
        mszNativeCtrlClass = "CMobilePzxx";
    }

    public void SetForceAutoRefreshFlag(int nFlag)
    {
        int nAutoFalg = 0 ;

        // Any positive value maps to 1 and anything else to 0, e.g. 5 sends "1", while -3 or 0
        // sends "0".
        if (nFlag > 0)
            nAutoFalg = 1 ;

        tdxParam theParam = new tdxParam() ;

        theParam.setTdxParam(0, 0, nAutoFalg+"") ;

        OnCtrlNotify(JAMSG_SETFORCAUTOREFRESH, theParam);
    }

    @Override
    public int onNotify(int nMsgID, tdxParam par, int nCtrlPtr)
    {
        switch (nMsgID)
        {
            case JAMSG_SHOWTS :
            {
                if (par != null)
                {
                    // Tip text comes from slot 1; a null block shows nothing.
                    String szTs = par.getParamByNo(1) ;

                    myApp.ToastTs(szTs);
                }
            }
            break ;
        }

        return super.onNotify(nMsgID, par, nCtrlPtr);
    }
}
