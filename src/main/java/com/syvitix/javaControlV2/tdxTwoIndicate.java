package com.syvitix.javaControlV2;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;

/**
 * A tdxIndicate whose title has a second, smaller line under it (SetExplainText), e.g. a stock's
 * name over its code.
 */
public class tdxTwoIndicate extends tdxIndicate
{
	private TextView mExplainView = null;

	public tdxTwoIndicate(Context context, UIViewBase aView)
	{
		super(context, aView);
		LinearLayout layoutTitle = new LinearLayout(context);
		layoutTitle.setOrientation(LinearLayout.VERTICAL);
		mLayout.removeView(mTextView);
		layoutTitle.addView(mTextView);
		mExplainView = new TextView(context);
		mExplainView.setSingleLine(true);
		mExplainView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mExplainView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextView.getTextSize() * 0.75f);
		layoutTitle.addView(mExplainView);
		mLayout.addView(layoutTitle, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void SetExplainText(String szText)
	{
		mExplainView.setText(szText);
	}

	/** Tag of the row (the row is what listeners get). */
	public void setTag(Object tag)
	{
		mLayout.setTag(tag);
	}
}
