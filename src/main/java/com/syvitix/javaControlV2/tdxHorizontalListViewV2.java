/*
 * Lays out every adapter item side by side in the single LinearLayout that the scroll view holds.
 * setAdapter moves the data observer from the old adapter to the new one and rebuilds. On each
 * change FillRow drops all item views and asks the adapter for new ones. Each view gets a click
 * handler that carries the position and id it was built with.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling row of the adapter's item views (tab strips). The row is rebuilt when the
 * adapter's data changes; a tap on an item goes to the OnItemClickListener (parent is null).
 */
public class tdxHorizontalListViewV2 extends HorizontalScrollView {
	private LinearLayout mRow = null;
	private ListAdapter mAdapter = null;
	private AdapterView.OnItemClickListener mItemClickListener = null;
	/**
	 * Both a change and an invalidation rebuild the whole row; no view is reused.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			FillRow();
		}

		@Override
		public void onInvalidated() {
			FillRow();
		}
	};

	public tdxHorizontalListViewV2(Context context, Handler handler) {
		super(context);
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregister from the old adapter first, so that its later changes no longer rebuild this
		// row.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		// This also runs for a null adapter, which leaves the row empty.
		FillRow();
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mItemClickListener = l;
	}

	private void FillRow() {
		mRow.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			// convertView is null, so every rebuild asks the adapter for fresh views.
			View item = mAdapter.getView(i, null, mRow);
			// The position and id are fixed when the view is built; any data change rebuilds the
			// row, so they stay matched to the adapter.
			final int nPos = i;
			final long nId = mAdapter.getItemId(i);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is read at tap time, so setting it after setAdapter still takes
					// effect.
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(null, v, nPos, nId);
					}
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			// A positive width set on the item is kept; MATCH_PARENT (-1), WRAP_CONTENT (-2) or no
			// params fall back to wrap content. For example, width 120 stays 120.
			if (item.getLayoutParams() != null && item.getLayoutParams().width > 0) {
				lp.width = item.getLayoutParams().width;
			}
			mRow.addView(item, lp);
		}
	}
}
