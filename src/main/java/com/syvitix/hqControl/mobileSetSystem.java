package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;

//系统设置列表控件,内容由native控件绘制
public class mobileSetSystem extends baseContrlView
{
    public mobileSetSystem(Context context)
    {
        super(context);

        mType = 16658 ;
        mszNativeCtrlClass = "CMobileSetSystem";
    }
}
