package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

//个股页所属板块的成分股排行(涨幅榜,跌幅榜,换手率榜),由native控件绘制
public class mobileGgBkzsSub extends baseContrlView
{
    public final static int JAMSG_SETBKZSINFO = 1 ;
    public final static int JAMSG_SETBKGGFLAG = 2 ;

    private int mViewHeight ;

    public mobileGgBkzsSub(Context context)
    {
        super(context);

        mType = 16528 ;
        mszNativeCtrlClass = "UMobileGgBkzsSub";
        // Until the native control reports its height (SetViewHeight), one list row is shown.
        mViewHeight = (int)(62 * myApp.GetVRate()) ;
    }

    //标记为个股页内嵌使用
    public void SetBkggFlag()
    {
        tdxParam theParam = new tdxParam() ;
        theParam.setTdxParam(0, 0, "1") ;
        OnCtrlNotify(JAMSG_SETBKGGFLAG, theParam);
    }

    public int GetViewHeight()
    {
        return mViewHeight ;
    }

    public void SetViewHeight(int nHeight)
    {
        mViewHeight = nHeight ;
    }

    /**
     * Asks for the members of the stock's sector: nReqNum rows sorted by nColType (14 rise, 36
     * turnover) in nSortType order (1 falling, 2 rising). szAction and nZoneNo go back with the
     * answer so the owner can place it.
     */
    public void SetBkZsInfo(String szCode, int nSetcode, String szName, int nReqNum, int nSortType, int nColType, String szAction, int nZoneNo)
    {
        tdxParam theParam = new tdxParam() ;
        theParam.setTdxParam(0, 3, szCode) ;
        theParam.setTdxParam(1, 0, nSetcode+"") ;
        theParam.setTdxParam(2, 3, szName) ;
        theParam.setTdxParam(3, 0, nReqNum+"") ;
        theParam.setTdxParam(4, 0, nSortType+"") ;
        theParam.setTdxParam(5, 0, nColType+"") ;
        theParam.setTdxParam(6, 3, szAction) ;
        theParam.setTdxParam(7, 0, nZoneNo+"") ;
        OnCtrlNotify(JAMSG_SETBKZSINFO, theParam);
    }
}
