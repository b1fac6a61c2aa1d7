package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

//个股页的五档盘口控件,由native控件绘制
public class mobileXxpk extends baseContrlView
{
    /**
     * bHqggFlag: true when the panel sits in a stock page zone (UIHqGgView), where it uses the
     * zone variant of the native control.
     */
    public mobileXxpk(Context context, boolean bHqggFlag)
    {
        super(context);

        mType = 16385 ;
        if (bHqggFlag)
            mszNativeCtrlClass = "UMobileHqggXxpk";
        else
            mszNativeCtrlClass = "UMobileXxpk";
    }
}
