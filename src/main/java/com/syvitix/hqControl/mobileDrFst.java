/*
 * Exposes a fixed set of requests to a chart control. Each method builds a fresh tdxParam, fills
 * zero to two slots, and sends it through OnCtrlNotify under one of the JAMSG ids. The return
 * value of OnCtrlNotify is not read.
 */
package com.syvitix.hqControl;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

public class mobileDrFst extends baseContrlView
{
    /**
     * This id is private, so the stock reset can be reached from outside only through ResetCurStk.
     */
    private final static int JAMSG_RESETSTK = 1 ;

    /**
     * 设置刷新信号
     */
    public final static int JAMSG_REFRESH = 2 ;

    /** 指标股票代码设置
     * 0 指标二股票代码 1：发票代码
     */
    public final static int JAMSG_SETZBACCODE = 3 ;

    /**
     * 修改大盘走势前是否支持定制指标走势
     */
    public final static int JAMSG_SUPL2UI = 4 ;

    /** 设置大盘走势的显示风格
     *
     */
    public final static int JAMSG_L2UISTYLE = 5 ;

    /**
     * 重新计算参数
     */
    public final static int JAMSG_RECALCZB = 6 ;

    /**
     * 检查是否有定制指标
     */
    public final static int JAMSG_CHECK_ZB = 7 ;

    /**
     * 构造函数
     * @param context 上下文
     */
    public mobileDrFst(Context context)
    {
        super(context);

        mType = 16386 ;
        mszNativeCtrlClass = "UMobileDrZstV2";
    }

    /**
     * 检测定制指标
     */
    public void SetCheckZb()
    {
        // Sends an empty parameter block, so the message id alone carries the request, as in
        // SetSupL2UI and ResetCurStk.
        tdxParam theParam = new tdxParam() ;

        OnCtrlNotify(JAMSG_CHECK_ZB, theParam);
    }

    /**
     * 重新计算定制指标参数
     * @param nAssit 0: 主副图指标  1:上证指数指标
     */
    public void ReCalcZb(int nAssit)
    {
        tdxParam theParam = new tdxParam() ;

        // The selector goes into slot 0 as a decimal string, e.g. 1 becomes "1".
        theParam.setTdxParam(0, 0, nAssit + "") ;

        OnCtrlNotify(JAMSG_RECALCZB, theParam);
    }

    /**
     * 设置定制指标能否显示主副图大单及分时走势图
     */
    public void SetSupL2UI()
    {
        tdxParam theParam = new tdxParam() ;

        OnCtrlNotify(JAMSG_SUPL2UI, theParam);
    }

    /**
     * 分时走势显示风格设置
     * @param  nStyle 风格定义 0: 自动 跟随父窗口背景   1:强制黑色背景
     */
    public void SetL2UIStyle(int nStyle)
    {
        tdxParam theParam = new tdxParam() ;

        theParam.setTdxParam(0, 0, nStyle+"");

        OnCtrlNotify(JAMSG_L2UISTYLE, theParam);
    }

    /**
     * 重新计算当前股票
     */
    public void ResetCurStk()
    {
        tdxParam theParam = new tdxParam() ;

        OnCtrlNotify(JAMSG_RESETSTK, theParam);
    }

    /** 股票信息设置
     * @param  nAssit 0 只显示三图，副图指标2,副图指标3,科技评分 ; 1 可显示五五版的指标二，发票 ; 2 显示主图副图指标
     * 指标二股票代码 1：发票代码
     */
    public void SetZbAcCode(int nAssit, String szAcCode)
    {
        tdxParam theParam = new tdxParam() ;

        // Slot 0 carries the mode as a decimal string. Slot 1 carries the code string, written
        // with second argument 3 like the other string values in these wrappers.
        theParam.setTdxParam(0, 0, nAssit+"");
        theParam.setTdxParam(1, 3, szAcCode);

        OnCtrlNotify(JAMSG_SETZBACCODE, theParam);
    }
}
