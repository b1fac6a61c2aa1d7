package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSimpleGesture;

import java.util.ArrayList;
import java.util.List;

/**
 * Quote grid of a native control: a list of rows of tdxGridCell, one per column. The native
 * control it is related to (SetRelateNativePtr) sets the number of rows (SetGridRow) and paints
 * the cells; GridResetPos scrolls back to the first row. A touched cell goes to the native control
 * as the controls hand their touches (tdxSimpleGesture), at the cell's middle in the grid.
 */
public class tdxGridView implements tdxGridCell.tdxGridCellListener {
	private static final int COLNUM = 3;

	private App myApp = null;
	private Context mContext = null;
	private int mNativePtr = 0;
	private int mRowHeight = 0;
	private int mRowNum = 0;
	private ListView mListView = null;
	private GridAdapter mAdapter = null;
	private tdxSimpleGesture mGesture = null;

	public tdxGridView(Context context, int nNativePtr) {
		myApp = (App) context.getApplicationContext();
		mContext = context;
		mNativePtr = nNativePtr;
		mRowHeight = myApp.GetCtrlHeight();
		mGesture = new tdxSimpleGesture(nNativePtr);
		mAdapter = new GridAdapter();
		mListView = new ListView(context);
		mListView.setAdapter(mAdapter);
		mListView.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
	}

	public View GetAddView() {
		return mListView;
	}

	public void SetGridRowHeight(int nHeight) {
		mRowHeight = nHeight;
		mAdapter.notifyDataSetChanged();
	}

	/** Registers this object with the native control at mNativePtr. */
	public void SetRelateNativePtr() {
		nativeRelateNativeCtrl(mNativePtr, this);
	}

	/** Called by the native control with its number of rows. */
	public void SetGridRow(int nRow) {
		mRowNum = Math.max(0, nRow);
		mAdapter.notifyDataSetChanged();
	}

	public void GridResetPos() {
		mListView.setSelection(0);
	}

	@Override
	public void onGridCellTouchDown(ViewHolder theHold, int nRowNo, int nColNo) {
		View theCell = theHold.mScrollList.get(nColNo);
		mGesture.onDown(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, theCell.getLeft() + theCell.getWidth() / 2f,
				theHold.mLayout.getTop() + theCell.getHeight() / 2f, 0));
	}

	/** The cells of one row. */
	public class ViewHolder {
		public List<tdxGridCell> mScrollList = new ArrayList<tdxGridCell>();
		public LinearLayout mLayout = null;

		ViewHolder(int nRowNo) {
			mLayout = new LinearLayout(mContext);
			mLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < COLNUM; i++) {
				tdxGridCell aGridCell = new tdxGridCell(mContext);
				aGridCell.SetCellInfo(nRowNo, i, mNativePtr, tdxGridView.this);
				aGridCell.SetHolder(this);
				mLayout.addView(aGridCell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
				mScrollList.add(aGridCell);
			}
			mLayout.setTag(this);
		}
	}

	private class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mRowNum;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = convertView != null ? (ViewHolder) convertView.getTag() : new ViewHolder(position + 1);
			for (tdxGridCell cell : holder.mScrollList) {
				cell.SetRowNo(position + 1);
			}
			holder.mLayout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, mRowHeight));
			return holder.mLayout;
		}
	}

	private native void nativeRelateNativeCtrl(int gridCtrl, Object userTag);
}
