/*
 * Shows two equal-width buttons, "分时" and "K线". Each sends notify 268464130 to the root view, with
 * that button's view id as the first parameter.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;

/* 手机行情图上方按钮条: switches the stock between minute chart and K-line chart */
public class UIPhoneHqBar extends UIViewBase {
	public UIPhoneHqBar(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	@Override
	public View InitView(Handler tmpHandler, Context context) {
		super.InitView(tmpHandler, context);
		// The handler passed at init replaces the one given to the constructor.
		mHandler = tmpHandler;
		LinearLayout theLayout = new LinearLayout(context);
		theLayout.setOrientation(LinearLayout.HORIZONTAL);
		theLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		// Each button keeps its own view id in the final parameter, and its click listener passes
		// that id on.
		AddBtn(theLayout, "分时", UIViewManage.UIViewDef.UIVIEW_VIEW_HQFST);
		AddBtn(theLayout, "K线", UIViewManage.UIViewDef.UIVIEW_VIEW_HQFXT);
		SetShowView(theLayout);
		return theLayout;
	}

	private void AddBtn(LinearLayout theLayout, String szText, final int nViewId) {
		TextView theBtn = new TextView(mContext);
		theBtn.setText(myApp.ConvertJT2FT(szText));
		theBtn.setGravity(Gravity.CENTER);
		theBtn.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor"));
		theBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same request the charts send on a fling: open the chart view for the stock.
				myApp.GetRootView().SendNotify(268464130, nViewId, 1, 0);
			}
		});
		// Zero width with weight 1 splits the row equally between the buttons.
		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_Btn.weight = 1;
		theLayout.addView(theBtn, LP_Btn);
	}
}
