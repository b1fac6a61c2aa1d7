/*
 * Builds a vertical layout with a header row over a ListView, and rebuilds each list row from
 * mRows on every getView. The number of columns comes only from the header, so no cells show until
 * SetHeadInfo has been called. SetGravityInfo and SetTextSizeFlag affect only cells built after
 * them, and header cells only if SetHeadInfo runs again. AddListCont only stores a row; it appears
 * after NotifyDataChanged or ClearList, and both of these refresh the adapter.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.App;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Query result table: a header row (SetHeadInfo) over rows of cells, each column aligned by
 * SetGravityInfo. Rows may carry more values than columns (GetCellCont reads them all). With
 * SetLastColClickable the last column is an action button; a tap on it or on a row reports the
 * row. NotifyDataChanged shows the rows added since and tells the listener.
 */
public class tdxScrollList {
	public interface OnDataChangeListener {
		void onScrollListDataChange();

		void onScrollListClick(int No);
	}

	private Context mContext = null;
	private App myApp = null;
	private LinearLayout mLayout = null;
	private LinearLayout mHead = null;
	private ListView mListView = null;
	private ListAdapter mAdapter = null;
	/**
	 * Empty by default, which gives every row zero cells until a header is set.
	 */
	private String[] mszHead = new String[0];
	/**
	 * With null, every cell keeps the text view's default gravity; an array shorter than the
	 * header leaves the extra columns at that default.
	 */
	private int[] mGravity = null;
	private boolean mbLastColClickable = false;
	private boolean mbSmallText = false;
	private OnDataChangeListener mListener = null;
	private final ArrayList<String[]> mRows = new ArrayList<String[]>();

	public tdxScrollList(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mHead = new LinearLayout(context);
		mHead.setOrientation(LinearLayout.HORIZONTAL);
		mHead.setBackgroundColor(Color.rgb(240, 240, 240));
		mLayout.addView(mHead, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(35)));
		mAdapter = new ListAdapter();
		mListView = new ListView(context);
		mListView.setAdapter(mAdapter);
		mLayout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetHeadInfo(String[] szHead) {
		// A null header becomes an empty array, so the length reads later need no null check.
		mszHead = szHead == null ? new String[0] : szHead;
		mHead.removeAllViews();
		for (int i = 0; i < mszHead.length; i++) {
			mHead.addView(NewCell(mszHead[i], i), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		}
	}

	public void SetGravityInfo(int[] nGravity) {
		mGravity = nGravity;
	}

	public void SetLastColClickable(boolean bClickable) {
		mbLastColClickable = bClickable;
	}

	/** Smaller text for tables with long values. */
	public void SetTextSizeFlag(boolean bSmall) {
		mbSmallText = bSmall;
	}

	public void SetDataChangeListener(OnDataChangeListener l) {
		mListener = l;
	}

	/**
	 * Refreshes the list at once, like NotifyDataChanged, but does not call the listener.
	 */
	public void ClearList() {
		mRows.clear();
		mAdapter.notifyDataSetChanged();
	}

	public void AddListCont(JSONArray jsArr) {
		if (jsArr == null) {
			return;
		}
		// Each element becomes text through optString, and the row keeps every value even when
		// there are more values than columns.
		String[] row = new String[jsArr.length()];
		for (int i = 0; i < row.length; i++) {
			row[i] = jsArr.optString(i, "");
		}
		mRows.add(row);
	}

	public void AddListCont(String... szCells) {
		// The array is cloned, so later changes by the caller don't alter the stored row.
		mRows.add(szCells.clone());
	}

	/** The value at row nNo, position nCol; "" when there is none. */
	public String GetCellCont(int nNo, int nCol) {
		// Example: asking a 3-value row for column 5 returns "" instead of throwing, and so does a
		// stored null value.
		if (nNo < 0 || nNo >= mRows.size() || nCol < 0 || nCol >= mRows.get(nNo).length || mRows.get(nNo)[nCol] == null) {
			return "";
		}
		return mRows.get(nNo)[nCol];
	}

	public void NotifyDataChanged() {
		mAdapter.notifyDataSetChanged();
		if (mListener != null) {
			mListener.onScrollListDataChange();
		}
	}

	private tdxTextView NewCell(String szText, int nCol) {
		tdxTextView txt = new tdxTextView(mContext, 0);
		txt.SetCommboxFlag(true);
		txt.setSingleLine(true);
		txt.setText(szText);
		// Example: with a normal size of 20, cells use 12 when small text is set and 14 otherwise.
		txt.setTextSize(myApp.GetNormalSize() * (mbSmallText ? 0.6f : 0.7f));
		txt.setTextColor(Color.rgb(60, 60, 60));
		txt.setPadding(myApp.GetValueByVRate(6), 0, myApp.GetValueByVRate(6), 0);
		if (mGravity != null && nCol < mGravity.length) {
			txt.setGravity(mGravity[nCol]);
		}
		return txt;
	}

	private class ListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mRows.size();
		}

		@Override
		public Object getItem(int position) {
			return mRows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is built on every call and convertView is ignored, so each bind reads the
			// current header, gravity and text size.
			LinearLayout row = new LinearLayout(mContext);
			row.setOrientation(LinearLayout.HORIZONTAL);
			int nColNum = mszHead.length;
			for (int i = 0; i < nColNum; i++) {
				// The action cell shows the last header's text rather than the row's value, and a
				// tap on it reports the same position as a tap on the row.
				boolean bAction = mbLastColClickable && i == nColNum - 1;
				tdxTextView cell = NewCell(bAction ? mszHead[i] : GetCellCont(position, i), i);
				if (bAction) {
					cell.setTextColor(Color.rgb(64, 118, 184));
					cell.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mListener != null) {
								mListener.onScrollListClick(position);
							}
						}
					});
				}
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			}
			row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(45)));
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mListener != null) {
						mListener.onScrollListClick(position);
					}
				}
			});
			return row;
		}
	}
}
