package com.syvitix.Android;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.JyModule.tdxJyModuleInterface;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.zdydemo.UIZdyView1;

//
// Android-Oem 的实现，新增 自己的 用户接口和功能接口
//

public class TdxApp extends App
{
	/**
	 * Base init runs first, then views and module interfaces are registered, and tdxTx is started
	 * last.
	 */
	@Override
	public void OemInit(Context context)
	{
		super.OemInit(context);
		
		mbUseFrameCfgV3=true;
		
		//Android 固定
		RegisterView();
		
		// 功能模块接口
		AddTDXMoudleInterface(new tdxHqModuleInterface());
		AddTDXMoudleInterface(new tdxJyModuleInterface());
		
		// tdxTx 模块 启动
		tdxTx.StartWork(this);
	}
	
	@Override
	public void ExitApplication()
	{
	    // 停止 tdxTx 模块
	    tdxTx.StopWork();

		// tdxTx is stopped before base shutdown, the reverse of its start in OemInit.
		super.ExitApplication();
	}
	
	/*
	 * 如果使用 Android 需要注册
	 */
	private void RegisterView()
	{
		//zdy 的 例子
		UIViewManage.RegisterClass(793772032, UIZdyView1.class);
	}
}
