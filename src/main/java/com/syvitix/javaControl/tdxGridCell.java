package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * One cell of a native quote grid (tdxGridView, tdxGridViewZxgEdit): it knows its row, column
 * and grid control; the native core paints the grid's content. A touch on it tells the listener.
 */
public class tdxGridCell extends View {
	public interface tdxGridCellListener {
		void onGridCellTouchDown(tdxGridView.ViewHolder theHold, int nRowNo, int nColNo);
	}

	private int mRowNo = 0;
	private int mColNo = 0;
	private int mNativePtr = 0;
	private tdxGridCellListener mListener = null;
	private tdxGridView.ViewHolder mHolder = null;

	public tdxGridCell(Context context) {
		super(context);
	}

	/** Row (0: header), column, native grid control and listener (may be null). */
	public void SetCellInfo(int nRowNo, int nColNo, int nNativePtr, tdxGridCellListener l) {
		mRowNo = nRowNo;
		mColNo = nColNo;
		mNativePtr = nNativePtr;
		mListener = l;
		invalidate();
	}

	void SetHolder(tdxGridView.ViewHolder holder) {
		mHolder = holder;
	}

	public void SetRowNo(int nRowNo) {
		mRowNo = nRowNo;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && mListener != null) {
			mListener.onGridCellTouchDown(mHolder, mRowNo, mColNo);
		}
		return super.onTouchEvent(event);
	}
}
