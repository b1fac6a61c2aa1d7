/*
 * Builds a screen holding one centred text line, its own top-bar title, on the colour set's
 * background; the constructor fixes the title and InitView builds and hands over the view.
 */
package com.syvitix.zdydemo;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;

/* 自定义视图的例子: an OEM screen built in Java alone and registered by TdxApp under its own view type */
public class UIZdyView1 extends UIViewBase {
	public UIZdyView1(Context context) {
		super(context);
		mPhoneTobBarTxt = myApp.ConvertJT2FT("自定义视图");
	}

	@Override
	public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		LinearLayout theLayout = new LinearLayout(context);
		theLayout.setOrientation(LinearLayout.VERTICAL);
		theLayout.setGravity(Gravity.CENTER);
		// Colours come from the default colour set by key: BackColor for the layout, TxtColor for
		// the text.
		theLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));
		TextView theText = new TextView(context);
		theText.setText(mPhoneTobBarTxt);
		theText.setTextColor(myApp.GetTdxColorSetV2().GetDefaultColor("TxtColor"));
		theText.setGravity(Gravity.CENTER);
		theLayout.addView(theText);
		// The same layout goes to SetShowView and back to the caller.
		SetShowView(theLayout);
		return theLayout;
	}
}
