package com.syvitix.zxgListView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxTextView;

/**
 * The small "new stocks" tab laid over the corner of the self-selected list in index mode 1.
 * SetXgsl sets today's count of new stocks; the tab shows only while there is at least one, and
 * a tap on it asks for the new-stock calendar through tdxXgxxScrollerListener.
 */
public class mobileXgxxScrollBar {
	private App myApp;
	private LinearLayout mLayout;
	private tdxTextView mTxtXgsl;
	private int mXgsl = 0;
	private tdxXgxxScrollerListener mListener = null;

	public interface tdxXgxxScrollerListener {
		public void OnClickXgsg();
	}

	public mobileXgxxScrollBar(Context context) {
		myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(context);
		mLayout.setGravity(Gravity.CENTER);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSCXgrlColor("DivideColor"));
		mTxtXgsl = new tdxTextView(context, 1);
		mTxtXgsl.setGravity(Gravity.CENTER);
		mTxtXgsl.setTextColor(myApp.GetTdxColorSetV2().GetSCXgrlColor("TxtColor"));
		mTxtXgsl.setTextSize(myApp.GetFontSize1080(30));
		mLayout.addView(mTxtXgsl, new LinearLayout.LayoutParams(-1, -1));
		mLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null)
					mListener.OnClickXgsg();
			}
		});
		SetXgsl(0);
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetTdxXgxxScollerListener(tdxXgxxScrollerListener l) {
		mListener = l;
	}

	public void SetXgsl(int nXgsl) {
		mXgsl = nXgsl;
		mTxtXgsl.setText(myApp.ConvertJT2FT("新股 " + nXgsl));
		SetScrollBarInitPos();
	}

	// Puts the tab back at its resting place, shown or hidden by the current count.
	public void SetScrollBarInitPos() {
		mLayout.scrollTo(0, 0);
		mLayout.setVisibility(mXgsl > 0 ? View.VISIBLE : View.GONE);
	}
}
