/*
 * Builds a horizontally scrolling row with one button per BkzsAdapter item. A tap stores the index
 * as the adapter's selection, passes it to DealListTap and rebuilds the whole row so the buttons
 * redraw with the new selection. It then puts that class's text from BkzsAdapter.pBkzs into the
 * top bar title. InitView must run first, because it creates mBtnLayout and mAdapter, which
 * FillBtns uses.
 */
package com.syvitix.toolbar;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.BkzsAdapter;

/* 板块指数分类条: one button per sector class; a tap selects the class in the native sector list */
public class UIBkzsBar extends UIViewBase {
	private BkzsAdapter mAdapter = null;
	private LinearLayout mBtnLayout = null;

	public UIBkzsBar(Context context, Handler handler) {
		super(context);
		mHandler = handler;
	}

	@Override
	public View InitView(Handler tmpHandler, Context context) {
		super.InitView(tmpHandler, context);
		mHandler = tmpHandler;
		HorizontalScrollView theScroll = new HorizontalScrollView(context);
		theScroll.setHorizontalScrollBarEnabled(false);
		theScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		mBtnLayout = new LinearLayout(context);
		mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		theScroll.addView(mBtnLayout);
		mAdapter = new BkzsAdapter(context);
		FillBtns();
		SetShowView(theScroll);
		return theScroll;
	}

	private void FillBtns() {
		// FillBtns runs again after every tap, so the old buttons are cleared first; without this
		// the row would hold each button twice.
		mBtnLayout.removeAllViews();
		int nNum = mAdapter.getCount();
		for (int i = 0; i < nNum; i++) {
			// A final copy of the index is what the click listener keeps, so each button reports
			// its own position.
			final int nNo = i;
			LinearLayout theItem = (LinearLayout) mAdapter.getView(i, null, mBtnLayout);
			// The button inside takes the touch, so the click is set on it.
			theItem.getChildAt(0).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					OnClickBkzs(nNo);
				}
			});
			mBtnLayout.addView(theItem);
		}
	}

	private void OnClickBkzs(int nNo) {
		mAdapter.SetSelectedNo(nNo);
		mAdapter.DealListTap(nNo);
		// Rebuilding asks the adapter for fresh item views, so the new selection set above shows
		// on the buttons.
		FillBtns();
		UITopBar theTopBar = myApp.GetViewManage().GetTopBar();
		if (theTopBar != null) {
			// The same position is used as an index into pBkzs, so that array must list the
			// classes in the adapter's order.
			theTopBar.SetToolBarText(BkzsAdapter.pBkzs[nNo]);
		}
	}
}
