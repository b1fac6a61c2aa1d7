/*
 * Builds a horizontal row of equal-width tabs and tracks the current one in mCurTab. SetTabNum
 * throws away the old tabs, makes new ones, resets the current tab to 0 and repaints; SetTabText
 * only fills tabs that exist, so it must follow SetTabNum. ShowCurTab repaints every tab from
 * mCurTab, which SetTabNum and the click handler both change.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

/**
 * A row of tabs (SetTabNum, SetTabText); the first starts current. A tap on another tab marks it
 * and tells the owner view (1342177341, the tab's index).
 */
public class tdxDycyTab {
	private static final int MSG_TABCLICK = 1342177341;

	private Context mContext = null;
	private App myApp = null;
	private UIViewBase mOwnerView = null;
	private LinearLayout mLayout = null;
	private tdxTextView[] mTabs = new tdxTextView[0];
	private int mCurTab = 0;

	public tdxDycyTab(Context context, UIViewBase owner) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = owner;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
	}

	public View GetView() {
		return mLayout;
	}

	public void SetTabNum(int nNum) {
		mLayout.removeAllViews();
		// A negative count gives an empty array, so no tabs are shown.
		mTabs = new tdxTextView[Math.max(0, nNum)];
		for (int i = 0; i < mTabs.length; i++) {
			// A final copy of the index for the click handler, since i keeps changing.
			final int nTab = i;
			tdxTextView tab = new tdxTextView(mContext, 0);
			tab.SetCommboxFlag(true);
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(myApp.GetNormalSize() * 0.8f);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on the tab that is already current changes nothing and sends no
					// notify.
					if (nTab == mCurTab) {
						return;
					}
					mCurTab = nTab;
					ShowCurTab();
					if (mOwnerView != null) {
						tdxParam param = new tdxParam();
						param.setTdxParam(0, 0, String.valueOf(nTab));
						mOwnerView.SendNotify(MSG_TABCLICK, param, 0);
					}
				}
			});
			// Width 0 with weight 1 shares the row equally: with 4 tabs each takes a quarter.
			mLayout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			mTabs[i] = tab;
		}
		mCurTab = 0;
		ShowCurTab();
	}

	public void SetTabText(String szText, int nTab) {
		// An index outside the tabs made by SetTabNum is ignored.
		if (nTab >= 0 && nTab < mTabs.length) {
			mTabs[nTab].setText(szText);
		}
	}

	private void ShowCurTab() {
		for (int i = 0; i < mTabs.length; i++) {
			boolean bCur = i == mCurTab;
			mTabs[i].setBackgroundColor(bCur ? Color.rgb(64, 118, 184) : Color.rgb(235, 235, 235));
			mTabs[i].setTextColor(bCur ? Color.WHITE : Color.rgb(80, 80, 80));
		}
	}
}
