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

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		if (lv.getCount() == 0) {
			return true;
		}
		View first = lv.getChildAt(0);
		return lv.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		int nCount = lv.getCount();
		if (nCount == 0) {
			return true;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return lv.getLastVisiblePosition() == nCount - 1 && last != null && last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}
}
