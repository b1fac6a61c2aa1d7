package com.syvitix.zxgListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxTextView;

/**
 * One index cell of the strip above the self-selected list: line 0 the name, line 1 the price,
 * line 2 the change and change rate. The list sets each line's text and colour by number.
 */
public class mobileZsZxgZs {
	private LinearLayout mLayout;
	private tdxTextView[] mTxtLines = new tdxTextView[3];

	public mobileZsZxgZs(Context context) {
		App myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setGravity(Gravity.CENTER);

		// Name and change in the normal size, the price larger.
		float[] fSizes = { 34, 44, 30 };
		for (int i = 0; i < mTxtLines.length; i++) {
			tdxTextView theTxt = new tdxTextView(context, 1);
			theTxt.setGravity(Gravity.CENTER);
			theTxt.setSingleLine(true);
			theTxt.setTextSize(myApp.GetFontSize1080(fSizes[i]));
			theTxt.setText(i == 0 ? "" : "--");
			mTxtLines[i] = theTxt;
			mLayout.addView(theTxt, new LinearLayout.LayoutParams(-1, -2));
		}
	}

	public View GetShowView() {
		return mLayout;
	}

	// Line numbers outside 0..2 are ignored.
	public void SetText(int nLine, String szText) {
		if (nLine >= 0 && nLine < mTxtLines.length)
			mTxtLines[nLine].setText(szText);
	}

	public void SetTextColor(int nLine, int nColor) {
		if (nLine >= 0 && nLine < mTxtLines.length)
			mTxtLines[nLine].setTextColor(nColor);
	}
}
