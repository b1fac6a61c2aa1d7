package com.syvitix.hqControl;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.javaControl.tdxGridView;

//板块指数排名列表(由native控件填充的表格)
public class mobileBkzs extends baseContrlView
{
    private tdxGridView mGridView = null ;

    public mobileBkzs(Context context)
    {
        super(context);

        mType = 16528 ;
        mszNativeCtrlClass = "UMobileBkzs";
    }

    //用于其它排名界面,绑定到指定的native控件类
    public mobileBkzs(Context context, String szNativeClass)
    {
        super(context);

        mType = 16528 ;
        mszNativeCtrlClass = szNativeClass;
    }

    @Override
    public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context, UIViewBase aViewBase)
    {
        int nPtr = super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

        // The grid reads its rows from the native control, so it is built after the peer exists.
        mGridView = new tdxGridView(context, nNativeCtlPtr) ;
        mGridView.SetGridRowHeight((int)(62 * myApp.GetVRate())) ;
        mGridView.SetRelateNativePtr() ;

        return nPtr ;
    }

    @Override
    public View GetAddView()
    {
        return mGridView.GetAddView() ;
    }

    public void ResetHqPos()
    {
        mGridView.GridResetPos() ;
    }
}
