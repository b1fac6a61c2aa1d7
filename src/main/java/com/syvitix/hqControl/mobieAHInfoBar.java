package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

//AH股对照信息条:显示同一公司在另一市场的股票及其价格
public class mobieAHInfoBar extends baseContrlView
{
    public final static int JAMSG_SETSTKINFO = 1 ;
    public final static int JAMSG_SETSTKDATA = 2 ;

    public mobieAHInfoBar(Context context)
    {
        super(context);

        mType = 16658 ;
        mszNativeCtrlClass = "CMobileAHInfoBar";
    }

    //设置对照的股票
    public void SetCopperStkInfo(String szCode, int nSetcode)
    {
        tdxParam theParam = new tdxParam() ;
        theParam.setTdxParam(0, 3, szCode) ;
        theParam.setTdxParam(1, 0, nSetcode+"") ;
        OnCtrlNotify(JAMSG_SETSTKINFO, theParam);
    }

    //设置对照的股票及其现价
    public void SetCopperStkData(String szCode, int nSetcode, String szXj, String szNow)
    {
        tdxParam theParam = new tdxParam() ;
        theParam.setTdxParam(0, 3, szCode) ;
        theParam.setTdxParam(1, 0, nSetcode+"") ;
        theParam.setTdxParam(2, 3, szXj) ;
        theParam.setTdxParam(3, 3, szNow) ;
        OnCtrlNotify(JAMSG_SETSTKDATA, theParam);
    }
}
