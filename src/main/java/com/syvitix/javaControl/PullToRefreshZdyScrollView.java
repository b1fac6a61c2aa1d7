package com.syvitix.javaControl;

import android.content.Context;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around a tdxScollView: pulling down while it is at its top refreshes.
 */
public class PullToRefreshZdyScrollView extends PullToRefreshBase<tdxScollView> {

	public PullToRefreshZdyScrollView(Context context) {
		super(context);
	}

	@Override
	protected tdxScollView createRefreshableView(Context context) {
		return new tdxScollView(context);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return !getRefreshableView().canScrollVertically(1);
	}
}
