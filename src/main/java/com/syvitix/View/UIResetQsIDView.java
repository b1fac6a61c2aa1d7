/*
 * Shows a full-screen background with the top and bottom bars hidden, then after three seconds
 * reopens the first bottom-bar item. If setBundleData has already parsed a numeric "qsid" by then,
 * the timer first stores that id, runs the "QuitTrade" module action and reloads the UI config. It
 * then builds a fresh UIPhoneBottomBarV3 and registers it before the first item is clicked.
 * ExitView shows the bars that the constructor hid.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;

public class UIResetQsIDView extends UIViewBase{

	public UIResetQsIDView(Context context) {
		super(context);
		myApp.GetUILayoutManage().SetShowBottomBar(false);
		myApp.GetUILayoutManage().SetShowTopBar(false);
	}
	
	private LinearLayout mLayout;
	/**
	 * The default 999 is never applied, because mbCorrect stays false unless a parse succeeds.
	 */
	private int mNewQsId = 999;
	/**
	 * Set only by setBundleData, and only after the "qsid" value parses as an int.
	 */
	private boolean mbCorrect = false;
	
	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		mHandler = handler;
		// 页面逻辑
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		
		mLayout.setBackgroundDrawable(myApp.GetResDrawable("welcome"));
		
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Without a valid id, the switch is skipped and only the first item is reopened.
				if(mbCorrect){
					// 切换券商id
					myApp.SetCurQsID(mNewQsId);
					// 退出交易
					myApp.SetModuleActions("QuitTrade", "", this);
					// The config is reloaded before the new bottom bar is built below.
					myApp.GetTdxFrameV3().ReLoadUIConfig();
					// 重创建下底部，重新加载N下Items
					UIPhoneBottomBarV3 theBottomBar = new UIPhoneBottomBarV3(mContext);
					View theView = theBottomBar.InitView(mHandler, mContext);
					// The bar object and its view are registered in two places: the view manager
					// gets the bar and the layout manager gets its view.
					myApp.GetViewManage().SetBottomBar(theBottomBar);
					myApp.GetUILayoutManage().SetBottomBar(theView);
				}
				// 重新进入首页
				UIBottomBar theBottomBar = myApp.GetViewManage().GetBottomBar();
				tdxItemInfo theFirstItemInfo = myApp.GetTdxFrameV3().GetFisrtItem();
				((UIPhoneBottomBarV3) theBottomBar).onClickImgBtn(theFirstItemInfo.mstrID, true);//刷新底部图标
			}
		}, 3000);
		return mLayout;
		
	}
	
	// 读取新的券商id
    @Override
    public void setBundleData(Bundle data) {
    	super.setBundleData(data);
    	if (data != null) {
			if ( data.containsKey("qsid")) {
				String szQsid = data.getString("qsid");
				if(szQsid != null && !szQsid.isEmpty()){
					try{
						// "123" gives 123, while "12a" throws, is caught and leaves mbCorrect
						// false.
						mNewQsId = Integer.parseInt(szQsid);
						mbCorrect = true;
					} catch (Exception e) {
					}
				}
			}
		}
    }
    
    public void ExitView(){
		super.ExitView();
    	myApp.GetUILayoutManage().SetShowBottomBar(true);
		myApp.GetUILayoutManage().SetShowTopBar(true);
	}
}
