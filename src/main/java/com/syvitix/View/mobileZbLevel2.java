/*
 * Wraps a level-2 indicator control that runs natively: the constructor fixes its type code and
 * native class name, and each command packs arguments into a tdxParam sent with a JAMSG_ code
 * through the inherited OnCtrlNotify.
 */
package com.syvitix.View;

import android.content.Context;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;

//==========================================================================
//级别2指标控件
//==========================================================================
public class mobileZbLevel2 extends baseContrlView
{
	//JA与JAVA交互消息=================================================
	//================请求刷新======================		
	public final static int JAMSG_REFRESH = 1;
	//================请求提示======================		
	public final static int JAMSG_SHOWTS = 2;
    //================设置级别2指标=================
	//参数1：指标名称字符串
	public final static int JAMSG_SETL2ZB = 3;
	
	/**
	 * The type code 16386 and class name are set on inherited fields before any command can be
	 * sent.
	 */
	public mobileZbLevel2(Context pContext)
	{
		super(pContext);
		mType = 16386;
		
		//默认控件的类
	    mszNativeCtrlClass = "CMobileZbLevel2";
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
	// 设置窗口指标
	// 说明：	
	// 参数：
	// 备注：
	//------------------------------------------------------------------
	public void SetL2Zb(String szZbName)
	{
		tdxParam param = new tdxParam();
		// The indicator name goes in slot 0 as kind 3, unchanged, under code 3.
		param.setTdxParam(0, 3, szZbName);
		OnCtrlNotify(JAMSG_SETL2ZB, param);
	}
	
}
