/*
 * Hosts a grid-backed control. InitControl runs the base initialization, then builds a tdxGridView
 * from nNativeCtlPtr. GetAddView and ResetHqPos both delegate to that grid, so InitControl must
 * run first, since mGridView starts null. SetSubHqInfo packs six strings into one tdxParam and
 * sends it through OnCtrlNotify.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxGridView;

//成分股V2版
public class mobileBkzsSub extends baseContrlView
{
    private tdxGridView mGridView = null ;

    public mobileBkzsSub(Context context)
    {
        super(context);

        mType = 16528 ;
        mszNativeCtrlClass = "UMobileSubHq";
    }

    @Override
    public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context, UIViewBase aViewBase)
    {
        int nPtr = super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

        // The grid is built only after super.InitControl returns, so it gets nNativeCtlPtr as the
        // base initialization left it.
        mGridView = new tdxGridView(context, nNativeCtlPtr) ;

        // Row height scales with the vertical rate, e.g. a rate of 1.5 gives (int)93.0 = 93.
        mGridView.SetGridRowHeight((int)(62 * myApp.GetVRate())) ;
        mGridView.SetRelateNativePtr() ;

        return nPtr ;
    }

    @Override
    public View GetAddView()
    {
        return mGridView.GetAddView() ;
    }

    public void SetSubHqInfo(String szCode, String szName, String szColName, String szSortType, String szBkSetCode, String szTarget)
    {
        tdxParam theParam = new tdxParam() ;

        theParam.setTdxParam(0, 3, szCode) ;
        theParam.setTdxParam(1, 3, szName) ;
        // Slot 2 is never null here: a null or empty sort type becomes "0".
        if (szSortType == null || szSortType.isEmpty())
            theParam.setTdxParam(2, 3, "0") ;
        else
            theParam.setTdxParam(2, 3, szSortType) ;
        theParam.setTdxParam(3, 3, szColName) ;
        theParam.setTdxParam(4, 3, szBkSetCode) ;
        theParam.setTdxParam(5, 3, szTarget) ;

        OnCtrlNotify(268488764, theParam);
    }

    public void ResetHqPos()
    {
        mGridView.GridResetPos() ;
    }
}
