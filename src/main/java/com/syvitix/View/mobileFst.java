/*
 * Wraps a control class named UMobileZstV2, given through mszNativeCtrlClass. Each public method
 * packs its arguments as strings into a tdxParam and passes them, with a JAMSG_ message code, to
 * the base class's OnCtrlNotify. No state is kept here beyond the type and class name set in the
 * constructor, so every method call is a one-shot command.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileFst extends baseContrlView {
    //操作 
    private static final int JAMSG_RESETSTK     = 1;        //重置股票
    public static final int JAMSG_REFRESH       = 2;        //更新当前显示(强制下载)
    public static final int JAMSG_HISTORYMODE   = 3;        //历史数据模式
    public static final int JAMSG_SETZBACCODE    = 4;       //设置辅图公式
    public static final int JAMSG_RECALCZB      = 5;        //重新计算指标
    public static final int JAMSG_POPMODE       = 6;        //弹出分时模式

    public static final int JAMSG_SHOWRCNUM     = 7;
    public static final int JAMSG_SUPL2UI       = 8;
    public static final int JAMSG_L2UISTYLE     = 9;        // 设置L2界面风格

    public static final int JAMSG_CHECK_ZB      = 17;        // 判断当前的指标是否是有效指标
    public static final int JAMSG_HSXXPKFLAG     = 16;

    public static final int XXPK_NO        = 0; //直接零掉
    public static final int XXPK_HIDE      = 1; //隐藏
    public static final int XXPK_SHOW      = 2; //显示

    //----------------------------------------------------------------------------------
    //函数名:mobileFst
    //功能:组件的构造函数.
    //----------------------------------------------------------------------------------
    public mobileFst(Context context) {
        super(context);
        
        // Set in the constructor so that the base class has them before any command is sent
        // through OnCtrlNotify.
        mType   = 16386;

        mszNativeCtrlClass  = "UMobileZstV2";
    }
   

    // 判断当前的指标是否是有效指标
    public void SetCheckZb(){
        // Sends an empty parameter block; the message code alone carries the request.
        tdxParam param  = new tdxParam();
        OnCtrlNotify(JAMSG_CHECK_ZB,param);
    }

    // 切换买卖盘的显示状态
    public void SetHsXxpkFlag(int nFlag){
        tdxParam param  = new tdxParam();
        // The flag goes into slot 0 as decimal text; for example, XXPK_SHOW (2) is sent as "2".
        param.setTdxParam(0,0,nFlag+"");
        OnCtrlNotify(JAMSG_HSXXPKFLAG,param);
    }
    
    // 设置支持L2界面
    public void SetSupL2UI(){
        tdxParam param  = new tdxParam();
        OnCtrlNotify(JAMSG_SUPL2UI,param);
    }
    
    // 设置切换L2界面风格
    public void SetL2UIStyle(int nStyle){
        tdxParam param  = new tdxParam();
        param.setTdxParam(0,0,nStyle+"");
        OnCtrlNotify(JAMSG_L2UISTYLE,param);
    }
    
    // 设置显示红柱标签,小时数 
    public void SetShowRcNum(int nShowRcNum){
        tdxParam param  = new tdxParam();
        // The count is sent as text in slot 0; for example, 5 becomes "5".
        param.setTdxParam(0,0,nShowRcNum+"");
        OnCtrlNotify(JAMSG_SHOWRCNUM,param);
    }
    
    //----------------------------------------------------------------------------------
    //函数名:ResetCurStk
    //功能:重置当前的股票信息
    //----------------------------------------------------------------------------------
    public void ResetCurStk(){
        tdxParam param  = new tdxParam();
        OnCtrlNotify(JAMSG_RESETSTK,param);
    }
    
    //----------------------------------------------------------------------------------
    //函数名:CtrlRefresh
    //功能:控件刷新.
    //----------------------------------------------------------------------------------
    public void CtrlRefresh(){
        tdxParam param  = new tdxParam();
        OnCtrlNotify(JAMSG_REFRESH,param);
    }

    
    //----------------------------------------------------------------------------------
    //函数名:SetZbAcCode
    //功能:下载指标.
    //输入:nAssit 副图序号(1~n).  szACCode 下载时的AcCode.
    //----------------------------------------------------------------------------------
    public void SetZbAcCode(int nAssit, String szAcCode){
        tdxParam param  = new tdxParam();
        // Unlike the other commands, this one fills two slots: the sub-chart number as text at
        // index 0, and the code string at index 1, with 3 rather than 0 as the second argument.
        param.setTdxParam(0,0,nAssit+"");
        param.setTdxParam(1, 3, szAcCode);
        OnCtrlNotify(JAMSG_SETZBACCODE, param);
    }
    
    //----------------------------------------------------------------------------------
    //函数名:ReCalcZb
    //功能:计算指标.
    //输入:nAssit 副图序号(1~n).
    //----------------------------------------------------------------------------------
    public void ReCalcZb(int nAssit){
        tdxParam param  = new tdxParam();
        param.setTdxParam(0,0,nAssit+"");
        OnCtrlNotify(JAMSG_RECALCZB, param);
    }

    
    //----------------------------------------------------------------------------------
    //函数名:SetPopMode
    //功能:弹出分时走势图
    //----------------------------------------------------------------------------------
    public void SetPopMode() {
        // The only command that passes null instead of an empty tdxParam, so the base handler gets
        // no parameter object at all.
        OnCtrlNotify(JAMSG_POPMODE,null);
    }
    
}
