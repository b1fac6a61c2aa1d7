/*
 * Turns the strings in the public list mListStr into single-line text rows for a ListView. Callers
 * change that list directly, and getCount and getView read it each time. The Set* methods only
 * store styling; getView applies it to the rows it builds or reuses next, so rows already on
 * screen keep their old look until the list redraws. Each row's click reads mListener at tap time
 * and reports the row's position.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * One-line text rows for a ListView (mListStr holds the texts). A tap on a row calls
 * OnTdxListViewListener.OnListViewClick with its position.
 */
public class tdxListAdapter extends BaseAdapter {
	public interface OnTdxListViewListener {
		void OnListViewClick(int position);
	}

	public ArrayList<String> mListStr = new ArrayList<String>();

	private Context mContext = null;
	private OnTdxListViewListener mListener = null;
	/**
	 * 0 means getView sets no background, so a reused row keeps whatever background it had.
	 */
	private int mBackColor = 0;
	private int mTextColor = 0xff000000;
	/**
	 * 0 or less leaves the text view's own size.
	 */
	private float mTextSize = 0;
	private int mTextGravity = Gravity.CENTER;
	private int mCellHeight = AbsListView.LayoutParams.WRAP_CONTENT;
	private int mPadding = 0;

	public tdxListAdapter(Context context) {
		mContext = context;
	}

	public void SetTdxListViewListener(OnTdxListViewListener l) {
		mListener = l;
	}

	public void SetBackColor(int nColor) {
		mBackColor = nColor;
	}

	public void SetTextColor(int nColor) {
		mTextColor = nColor;
	}

	public void SetTextSize(float fSize) {
		mTextSize = fSize;
	}

	public void SetTextGravity(int nGravity) {
		mTextGravity = nGravity;
	}

	public void SetCellHeight(int nHeight) {
		mCellHeight = nHeight;
	}

	/** Left and right padding of the row text. */
	public void SetPadding(int nPadding) {
		mPadding = nPadding;
	}

	@Override
	public int getCount() {
		return mListStr.size();
	}

	@Override
	public Object getItem(int position) {
		return mListStr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Only a tdxTextView from an earlier call is reused; any other convertView is dropped and
		// a new row is built.
		tdxTextView txt = convertView instanceof tdxTextView ? (tdxTextView) convertView : null;
		if (txt == null) {
			txt = new tdxTextView(mContext, 1);
			txt.SetCommboxFlag(true);
			txt.setSingleLine(true);
		}
		txt.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, mCellHeight));
		txt.setPadding(mPadding, 0, mPadding, 0);
		txt.setGravity(mTextGravity);
		txt.setTextColor(mTextColor);
		if (mTextSize > 0) {
			txt.setTextSize(mTextSize);
		}
		if (mBackColor != 0) {
			txt.setBackgroundColor(mBackColor);
		}
		txt.setText(mListStr.get(position));
		// The listener is replaced on every bind, so a reused row reports its current position,
		// not the one it was first built for.
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.OnListViewClick(position);
				}
			}
		});
		return txt;
	}
}
