package com.syvitix.hqControl;

import android.content.Context;

//板块指数排名列表(由native控件填充的表格): the grid of mobileBkzsSub bound to another native control class
public class mobileBkzs extends mobileBkzsSub
{
    public mobileBkzs(Context context)
    {
        this(context, "UMobileBkzs");
    }

    //用于其它排名界面,绑定到指定的native控件类
    public mobileBkzs(Context context, String szNativeClass)
    {
        super(context);

        mszNativeCtrlClass = szNativeClass;
    }
}
