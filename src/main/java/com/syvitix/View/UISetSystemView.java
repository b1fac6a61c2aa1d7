/*
 * Builds the system settings page: a vertical layout with a three-tab bar on top and a
 * mobileSetSystem control filling the rest. onNotify handles two messages. One is a dialog message
 * whose first parameter names the dialog; for DIALOG_CLEANJYZH it sends a fresh one-parameter
 * tdxParam to mSys as JAMSG_CLEANJYZH. The other, 1342177341, is passed on to mSys unchanged as
 * 268488719. Every message is then also passed to the base class.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.hqControl.mobileSetSystem;
import com.syvitix.javaControl.tdxDycyTab;

public class UISetSystemView extends UIViewBase {
	public UISetSystemView( Context context )
	{
		super(context);
		mNativeClass = "CUISetSystemView";
		mPhoneTobBarTxt = "系统设置";
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23;
	}

	private tdxDycyTab mTabCtrl = null;
	
	private mobileSetSystem mSys = null;
	
	/////////////////////////////////////////////////
	private static final int UIHQPMVIEW_SYS = 0x00000001;   //系统设置
	/////////////////////////////////////////////////
	public View InitView(Handler handler,Context context)
	{
		super.InitView(handler, context);
		
		//////////////////////////////////////////////////////////////////////////////
		mHandler = handler;
		LinearLayout layout;

		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(layout);
		
		
		mTabCtrl = new tdxDycyTab(context, this);
		// The tab count of 3 matches the SetTabText indexes 0 to 2 below.
		mTabCtrl.SetTabNum(3);
		LinearLayout.LayoutParams LP_Tab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(70*myApp.GetVRate()));
		mTabCtrl.SetTabText("功能选项", 0);
		mTabCtrl.SetTabText("交易选项", 1);
		mTabCtrl.SetTabText("用户帮助", 2);
		
		// mSys exists only after InitView, which is why the dialog branch checks it for null.
		mSys = new mobileSetSystem(context);
		mSys.InitControl(mViewType+1, nNativeViewPtr, handler, context, this);
		
		LinearLayout.LayoutParams LP_FF = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT);

		layout.addView(mTabCtrl.GetView(), LP_Tab);
		// The settings control is added after the fixed-height tab bar and takes the space below
		// it.
		layout.addView(mSys, LP_FF);
		
		return layout;
	}
	
	private static final int JAMSG_CLEANJYZH = 0x00003030;
	private static final int DIALOG_CLEANJYZH = 0x00003003;
	private static final int DIALOG_EXIT    = 0x00003002;
	
	@Override
	public int onNotify(int nMsgID,tdxParam param,int nCtrlPtr)
	{
		switch ( nMsgID )
		{
		case 1342177297:
			// 第一个参数为对话框id
			if ( param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 )
			{
				int nDialogId = Integer.parseInt(param.getParamByNo(0));
				switch ( nDialogId )
				{
				// DIALOG_CLEANJYZH is the only dialog id acted on; any other id falls through.
				case DIALOG_CLEANJYZH:
					// 清除交易账号
					tdxParam jJparam = new tdxParam();
					// The new parameter set holds one entry of type 3 with empty text.
					jJparam.setTdxParam(0, 3, "");
					if ( mSys != null )
						mSys.OnCtrlNotify(JAMSG_CLEANJYZH, jJparam);
					break;
				}
			}
			break;
		case 1342177341:
			// The received parameters are passed on unchanged under a different message id.
			mSys.OnCtrlNotify(268488719, param);
			break;
		}
		// Handled or not, every message also reaches the base class.
		return super.onNotify(nMsgID,param,nCtrlPtr);
	}	
}
