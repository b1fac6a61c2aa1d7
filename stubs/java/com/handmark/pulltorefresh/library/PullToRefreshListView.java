// Stand-in for the PullToRefresh library (not served): own small code written from this app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

/** Pull-to-refresh around a ListView. */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, Mode mode) {
		super(context, mode);
	}

	/** The list carries one header row of its own, so item positions start at 1 as callers expect. */
	@Override
	protected ListView createRefreshableView(Context context) {
		ListView lv = new ListView(context);
		lv.addHeaderView(new View(context), null, false);
		return lv;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getCount() <= lv.getHeaderViewsCount()) {
			return true;
		}
		View first = lv.getChildAt(0);
		return lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int nCount = lv.getCount();
		if (nCount <= lv.getHeaderViewsCount()) {
			return true;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return lv.getLastVisiblePosition() == nCount - 1 && last != null && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
