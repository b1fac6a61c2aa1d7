package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

//个股页资讯(新闻/公告/研报)列表控件,由native控件绘制
public class UMobileHqggZx extends baseContrlView
{
    public final static int JAMSG_SETTYPEID = 1 ;

    public UMobileHqggZx(Context context)
    {
        super(context);

        mType = 16658 ;
        mszNativeCtrlClass = "UMobileHqggZx";
    }

    //设置资讯分类(新闻,公告,研报...)
    public void SetTypeId(int nTypeId)
    {
        tdxParam theParam = new tdxParam() ;
        theParam.setTdxParam(0, 0, nTypeId+"") ;
        OnCtrlNotify(JAMSG_SETTYPEID, theParam);
    }
}
