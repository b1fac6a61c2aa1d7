/*
 * Lays out a mobileFxt chart in the same arrangement as the other quote chart views, with flag 1
 * selected. An optional UIPhoneHqBar sits on top, and a UIFlagBar is overlaid on the chart's
 * bottom edge; both appear only in phone style. onNotify turns message 268488725 into handler
 * message 1342177333. Phone-style flings in direction 1 or 2 send their own notify codes to the
 * root view.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.toolbar.UIFlagBar;
import com.syvitix.toolbar.UIPhoneHqBar;

public class UIHqFxtView extends UIViewBase {
	private static final int UIHQFXTVIEW_FXT = 1;
	private mobileFxt mhqfxt = null;

	public UIHqFxtView(Context context) {
		super(context);

		mNativeClass = "CUIHqFxtView";
		mPhoneTobBarTxt = "K线图";
		mPhoneTopbarType = 11;
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		
		mHandler = ahandler;

		LinearLayout layout = new LinearLayout(context);	
		layout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(layout);

		LinearLayout.LayoutParams LP_fxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mhqfxt = new mobileFxt(context);
		// The control id is the view type plus 1.
		mhqfxt.InitControl(mViewType + UIHQFXTVIEW_FXT, nNativeViewPtr, ahandler, context, this);
		mhqfxt.setId(UIHQFXTVIEW_FXT);
		mhqfxt.setLayoutParams(LP_fxt);

		LinearLayout.LayoutParams LP_AddZxg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetCtrlHeight());
		LP_AddZxg.bottomMargin = 2;
		UIPhoneHqBar nHqBar = new UIPhoneHqBar(context, ahandler);

		if (myApp.IsPhoneStyle()) {
			layout.addView(nHqBar.InitView(ahandler, context),LP_AddZxg);
		}
		RelativeLayout layoutOverlap = new RelativeLayout(context);
		// The chart fills the relative layout, and the flag bar is drawn over its bottom 15 ×
		// vertical-rate pixels.
		layoutOverlap.addView(mhqfxt, LP_fxt);
		RelativeLayout.LayoutParams LP_flag = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(15*myApp.GetVRate()));
		LP_flag.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.LayoutParams.MATCH_PARENT);
		UIFlagBar flagBar = new UIFlagBar(context, ahandler);
		// Selects flag 1, one past the flag 0 used by the UIHqFstView layout.
		flagBar.SetCurFlagNum(UIHQFXTVIEW_FXT);
		
		if (myApp.IsPhoneStyle()) {
			layoutOverlap.addView(flagBar.InitView(ahandler, context), LP_flag);
		}
		layout.addView(layoutOverlap, LP_fxt);

		return layout;
	}
	
	public void ResetCurStk(){
		mhqfxt.ResetCurStk();
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch(nMsgID)
		{
		case 268488725:			
			{
				// The message goes through the handler stored by InitView, so it is processed on
				// that handler's thread.
				Message msg = new Message();
				msg.what = 1342177333;
				mHandler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
		
		// Every message, including 268488725, also reaches the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}	
	
	@Override
	protected void OnFlingGesture(int nDirect)
	{
		super.OnFlingGesture(nDirect);

		// Outside phone style, a fling gets only the base handling.
		if (myApp.IsPhoneStyle()) {
			switch (nDirect) {
				case 1:
					myApp.GetRootView().SendNotify(268464130, 537722880, 1, 0);
					break;
				case 2:
					myApp.GetRootView().SendNotify(268464130, 537591808, 1, 0);
					break;
				default:
					break;
			}
		}
	}	

}
