/*
 * Wraps a chart control that runs natively: each public command packs its arguments into a fresh
 * tdxParam and passes it, with one of the JAMSG_ message codes, to the inherited OnCtrlNotify. Int
 * arguments are turned into decimal strings and stored with kind 0, and string arguments are
 * stored as they are with kind 3. Messages sent back from the control arrive in onNotify. Only the
 * prompt message is handled here, by showing a toast, and every message then still goes to the
 * base class. Each Init/Reset pair differs only in its message code, so the receiver can tell a
 * first setting from a later change.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

//==========================================================================
//1、封装个股分析图控件
//==========================================================================

public class mobileFxt extends baseContrlView
{
	//JA与JAVA交互消息=================================================
	//=================重置证券=================
	public final static int JAMSG_RESETSTK       = 1;
	//=================请求刷新=================	
	public final static int JAMSG_REFRESH        = 2;
	//================指定第一证券=================		
	public final static int JAMSG_INIT_ZQ        = 3;
	//================指定复权=====================
	public final static int JAMSG_INIT_FQ        = 4;
	//================指定指标=====================
	public final static int JAMSG_INIT_ZB        = 5;
	//================重置证券=====================		
	public final static int JAMSG_RESET_ZQ       = 6;
	//================重置复权=====================
	public final static int JAMSG_RESET_FQ       = 7;
	//================重置指标=====================
	public final static int JAMSG_RESET_ZB       = 8;
	//================重新计算当前指标=============
	public final static int JAMSG_RECALCZB       = 9;
	//================显示提示信息=================
	public final static int JAMSG_SHOWTS         = 16;
	//================移动十字光标=================	
	public static final int JAMSG_MOVECROSS      = 17;
	//================设置页面标题区风格===========
	public static final int JAMSG_ZCFXSTYLE      = 18;
	//================设置页面标题区数据===========
	public static final int JAMSG_ZCFXDATA       = 19;
	//================显示日策数量=================
	public final static int JAMSG_SHOWRCNUM      = 20;
	//================设置支持取L2UI===============
	public final static int JAMSG_SUPL2UI        = 21;
	   //================设置L2界面风格===============
	public final static int JAMSG_L2UISTYLE      = 22;
	//================设置检查合法性===============
	public final static int JAMSG_CHECK_ZB       = 23;
	//================重置当前证券分析数据区=======
	public final static int JAMSG_RESETHISZST    = 24;
	//================设置页面标题区索引===========
	public static final int JAMSG_ZCFXINDEX      = 25;

    /**
     * Sets the inherited type code and native class name when the object is built, before any
     * command can be sent.
     */
    public mobileFxt(Context pContext)
    {
		super(pContext);
		mType = 16387;
	    mszNativeCtrlClass = "UMobileFxtV2";
	}
    
    //===============指标分析弹出专用消息====================
    public final static String LAB_FXT             = "LAB_FXT";
    /**
     * IsShowFxt matches by substring, so LAB_ZST and LAB_ZST_DR never count as chart actions, but
     * any longer action string that contains "LAB_FXT" does.
     */
    public final static String LAB_ZST             = "LAB_ZST";
    public final static String LAB_ZST_DR          = "LAB_ZST_DR";
    public final static String LAB_XXPK            = "LAB_XXPK";
    
    //=====================周期==============================	
    public final static int PER_MIN5    = 0;
    /**
     * Period codes run without gaps from 0 to 13; only PER_JZ33 lies outside that run.
     */
    public final static int PER_MIN15   = 1;
    public final static int PER_MIN30   = 2;
    public final static int PER_MIN60   = 3;
    public final static int PER_DAY     = 4;  
    public final static int PER_WEEK    = 5;
    public final static int PER_MONTH   = 6;
    public final static int PER_MIN1    = 7;
    public final static int PER_MINN    = 8;  //多分钟
    public final static int PER_DAYN    = 9;  //多天
    public final static int PER_SEASON  = 10; //季线
    public final static int PER_YEAR    = 11; //年
    public final static int PER_SEC5    = 12; //5秒
    public final static int PER_SECN    = 13; //多秒
    
    public final static int PER_JZ33    = 33;
    
    //=====================复权==============================		
    public final static int NO_FQ = 0;          //不复权
    /**
     * These are the values to pass as nFq to InitFq and ResetFq; nothing here checks that a value
     * is in range.
     */
    public final static int FRONT_FQ = 1;       //前复权
    public final static int BEHIND_FQ = 2;      //后复权    
    
    //=====================功能区=============================    
    
    //设置页面标题区索引
    public void SetZcfxCurIndex(int nDate)
    {
    	// The index becomes a decimal string in slot 0; for example, nDate 25 is sent as "25"
    	// under message 25.
    	tdxParam param = new tdxParam();
    	param.setTdxParam(0, 0, "" + nDate);
    	OnCtrlNotify(JAMSG_ZCFXINDEX, param);
    }
    
    //重置当前证券分析数据区
    public void ResetHisZstInfo()
    {
    	// No arguments are needed, so an empty parameter object goes with the message code.
    	tdxParam param = new tdxParam();
    	OnCtrlNotify(JAMSG_RESETHISZST, param);
    }
    
    //检查指标合法性
    public void SetCheckZb()
    {
    	// Sends an empty parameter object; the message code alone asks for the check.
    	tdxParam param = new tdxParam();
    	OnCtrlNotify(JAMSG_CHECK_ZB, param);
    }
    
    //设置支持L2UI
    public void SetSupL2UI()
    {
    	// Sends an empty parameter object; the code alone turns on L2 UI support.
    	tdxParam param = new tdxParam();
    	OnCtrlNotify(JAMSG_SUPL2UI, param);
    }
    
    //-------------------------------------------------------------------
    // 修改L2数据风格
    // 说明：		
    // 参数： 
    //    1 nStyle        风格
    // 备注：
	//------------------------------------------------------------------    
    public void SetL2UIStyle(int nStyle)
    {
    	tdxParam param = new tdxParam();
    	// The style number is sent as text in slot 0, in the same way as the other int setters.
    	param.setTdxParam(0, 0, "" + nStyle);
    	OnCtrlNotify(JAMSG_L2UISTYLE, param);
    }
    
    
    //-------------------------------------------------------------------
    // 请求显示日策数量
    // 说明：		
    // 参数： 
    //    1 nRcNum                 日策数量
    // 备注：
	//------------------------------------------------------------------
    public void SetShowRcNum(int nRcNum)
    {
    	tdxParam param = new tdxParam();
    	// For example, nRcNum 3 reaches the control as the string "3" in slot 0.
    	param.setTdxParam(0, 0, "" + nRcNum);
    	OnCtrlNotify(JAMSG_SHOWRCNUM, param);
    }
    
    //-------------------------------------------------------------------
    // 请求刷新
    // 说明：		
    // 参数： 
    // 备注：
	//------------------------------------------------------------------
    public void CtrlRefresh()
    {
    	tdxParam param = new tdxParam();
    	// Sends an empty parameter object; the refresh needs no arguments.
    	OnCtrlNotify(JAMSG_REFRESH, param);
    }
    
    //-------------------------------------------------------------------
    // 请求重置风格
    // 说明：		
    // 参数： 
    // 备注：
	//------------------------------------------------------------------
    public void SetZcfxStyle()
    {
    	tdxParam param = new tdxParam();
    	// Sends no style value; only the message code is passed on.
    	OnCtrlNotify(JAMSG_ZCFXSTYLE, param);
    }
    
    //-------------------------------------------------------------------
    // 请求重置页面标题区数据
    // 说明：		
    // 参数： 
    //    1. szData               数据
    // 备注：
	//------------------------------------------------------------------
    public void SetZcfxData(String szData)
    {
    	tdxParam param = new tdxParam();
    	// Unlike the int setters, the data string goes in unchanged as kind 3, with no conversion.
    	param.setTdxParam(0, 3, szData);
    	OnCtrlNotify(JAMSG_ZCFXDATA, param);
    }
    
    
    //-------------------------------------------------------------------
    // 移动十字光标
    // 说明：		
    // 参数： 
    //    1 nGoTo        移动方向
    // 备注：
	//------------------------------------------------------------------
    public void MoveCross(int nGoTo)
    {
    	tdxParam param = new tdxParam();
    	// The direction code is passed through as text; what each value means is decided by the
    	// receiving control.
    	param.setTdxParam(0, 0, "" + nGoTo);
    	OnCtrlNotify(JAMSG_MOVECROSS, param);
    }
    
    
    //-------------------------------------------------------------------
    // 首次设置复权
    // 说明：		
    // 参数： 
    //    1 nFq        
    // 备注：构造完毕后，再设置证券前请首先设置复权
	//------------------------------------------------------------------
    public void InitFq(int nFq)
    {
    	tdxParam param = new tdxParam();
    	// Same payload as ResetFq; only message code 4 (not 7) marks this as the first setting.
    	param.setTdxParam(0, 0, "" + nFq);
    	OnCtrlNotify(JAMSG_INIT_FQ, param);
    }
    
    
    //-------------------------------------------------------------------
    // 重设复权
    // 说明：		
    // 参数： 
    //    1 nFq        
    // 备注：
	//------------------------------------------------------------------
    public void ResetFq(int nFq)
    {
    	tdxParam param = new tdxParam();
    	// Carries the same slot-0 value as InitFq, but under code 7, so the control treats it as a
    	// change.
    	param.setTdxParam(0, 0, "" + nFq);
    	OnCtrlNotify(JAMSG_RESET_FQ, param);
    }
    
    
    //-------------------------------------------------------------------
    // 首次设置指标
    // 说明：		
    // 参数： 
    //    1 nAssisID   顺序
    //    2 szAcCode   指标名
    // 备注：
	//------------------------------------------------------------------
    public void InitZb(int nAssisID, String szAcCode)
    {
    	tdxParam param = new tdxParam();
    	// Uses two slots: the position as text in slot 0 and the indicator name as kind 3 in slot
    	// 1; for example, InitZb(1, "X") sends "1" and "X".
    	param.setTdxParam(0, 0, "" + nAssisID);
    	param.setTdxParam(1, 3, szAcCode);
    	OnCtrlNotify(JAMSG_INIT_ZB, param);
    }
    
    //-------------------------------------------------------------------
    // 重设指标
    // 说明：		
    // 参数：
    //    1 nAssisID   顺序
    //    2 szAcCode   指标名
    // 备注：
	//------------------------------------------------------------------
    public void ResetZb(int nAssisID, String szAcCode)
    {
    	tdxParam param = new tdxParam();
    	// Same two-slot layout as InitZb, sent under code 8 instead of 5.
    	param.setTdxParam(0, 0, "" + nAssisID);
    	param.setTdxParam(1, 3, szAcCode);
    	OnCtrlNotify(JAMSG_RESET_ZB, param);
    }
    
    
    /**
     * Sends code 1 with no security label, unlike ResetZq, which carries one in slot 0.
     */
    public void ResetCurStk()
    {
    	tdxParam param = new tdxParam();
    	OnCtrlNotify(JAMSG_RESETSTK, param);
    }
    
    //-------------------------------------------------------------------
    // 重设股票
    // 说明：		
    // 参数：
    //    1 szZqLab   证券LAB
    // 备注：
	//------------------------------------------------------------------    
    public void ResetZq(String szZqLab)
    {
    	tdxParam param = new tdxParam();
    	// The label string goes in slot 0 as kind 3 under code 6.
    	param.setTdxParam(0, 3, szZqLab);
    	OnCtrlNotify(JAMSG_RESET_ZQ, param);
    }
    
    //-------------------------------------------------------------------
    // 首次加载证券
    // 说明：		
    // 参数：
    //    1 szZqLab   证券LAB
    // 备注：
	//------------------------------------------------------------------
    public void InitZq(String szZqLab)
    {
    	tdxParam param = new tdxParam();
    	// Same payload as ResetZq, sent under code 3 to mark the first load.
    	param.setTdxParam(0, 3, szZqLab);
    	OnCtrlNotify(JAMSG_INIT_ZQ, param);
    }
    
    
    //-------------------------------------------------------------------
    // 重算当前指标
    // 说明：		
    // 参数：
    //    1 nAssisID   顺序
    // 备注：
	//------------------------------------------------------------------
    public void ReCalcZb(int nAssisID)
    {
    	tdxParam param = new tdxParam();
    	// Only the position is sent, so the control recalculates the indicator already in that
    	// slot.
    	param.setTdxParam(0, 0, "" + nAssisID);
    	OnCtrlNotify(JAMSG_RECALCZB, param);
    }
    
    /**
     * Calls contains on szAction, so a null action throws NullPointerException instead of
     * returning false.
     */
    static public boolean IsShowFxt(String szAction)
    {
    	if(szAction.contains(LAB_FXT))
    	{
    		return true;
    	}
    	else
    	{
    		return false;
    	}
    }
    	
    @Override
    public int onNotify(int aMsgID, tdxParam aParam, int nCtrlPtr) 
	{
    	// Only JAMSG_SHOWTS gets local handling; every other code goes straight to the base class.
    	switch(aMsgID)
		{
			// 显示提示信息
			case JAMSG_SHOWTS:
			{
				if(aParam != null)
				{
					// The prompt text is read from parameter number 1, and a null parameter object
					// skips the toast.
					String szText = aParam.getParamByNo(1);
					myApp.ToastTs(szText);
				}
			}
			break;
    	}
    	
		// Runs for every message, including the prompt, so base-class handling always follows any
		// local work.
		return super.onNotify(aMsgID, aParam, nCtrlPtr);
	}
  
}
