package com.syvitix.javaControl;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.syvitix.AndroidCore.App;

/**
 * Grid of tiles (four to a row) whose order the user changes: a long press picks a tile up, it
 * follows the finger to the slot under it and stays there when lifted; the listener then hears
 * that the order changed. The tiles up to SetSelItemNum's index are the ones shown elsewhere;
 * a thin gap marks the end of them. A tap reports the tile to the item click listener.
 */
public class DraggableGridViewTop extends ViewGroup {
	public interface OnItemChangedListener {
		void OnItemChanged();
	}

	private static final int COLNUM = 4;

	private App myApp = null;
	private int mCellHeight = 0;
	private int mSpace = 0;
	private int mSelItemNum = -1;
	private int mDragIndex = -1;
	private OnItemChangedListener mItemChangedListener = null;
	private AdapterView.OnItemClickListener mItemClickListener = null;
	private OnLongClickListener mLongClickListener = null;
	private GestureDetector mDetector = null;

	public DraggableGridViewTop(Context context) {
		super(context);
		myApp = (App) context.getApplicationContext();
		mCellHeight = myApp.GetValueByVRate(45);
		mSpace = myApp.GetValueByVRate(8);
		mDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				int nIndex = IndexAt(e.getX(), e.getY());
				if (nIndex >= 0 && nIndex < getChildCount() && mItemClickListener != null) {
					mItemClickListener.onItemClick(null, getChildAt(nIndex), nIndex, nIndex);
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				int nIndex = IndexAt(e.getX(), e.getY());
				if (nIndex >= 0 && nIndex < getChildCount()) {
					if (mLongClickListener != null && mLongClickListener.onLongClick(getChildAt(nIndex))) {
						return;
					}
					mDragIndex = nIndex;
					getChildAt(nIndex).setAlpha(0.5f);
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
		});
		mDetector.setIsLongpressEnabled(true);
	}

	public void SetOnItemChangedListener(OnItemChangedListener l) {
		mItemChangedListener = l;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		mItemClickListener = l;
	}

	@Override
	public void setOnLongClickListener(OnLongClickListener l) {
		mLongClickListener = l;
	}

	/** Index of the last tile of the shown group. */
	public void SetSelItemNum(int nIndex) {
		mSelItemNum = nIndex;
		requestLayout();
	}

	/** Height that shows every row of tiles. */
	public int GetDefaultNeedHeight() {
		int nRows = (getChildCount() + COLNUM - 1) / COLNUM;
		return nRows * (mCellHeight + mSpace) + mSpace + (mSelItemNum >= 0 ? mSpace : 0);
	}

	private int ExtraGap(int nIndex) {
		// Rows after the one holding the last shown tile sit one gap lower.
		return (mSelItemNum >= 0 && nIndex / COLNUM > mSelItemNum / COLNUM) ? mSpace : 0;
	}

	private int IndexAt(float x, float y) {
		int nCellWidth = (getWidth() - mSpace) / COLNUM;
		if (nCellWidth <= 0) {
			return -1;
		}
		int nCol = Math.max(0, Math.min(COLNUM - 1, (int) (x / nCellWidth)));
		for (int nRow = 0; nRow * COLNUM < getChildCount(); nRow++) {
			int nTop = mSpace + nRow * (mCellHeight + mSpace) + ExtraGap(nRow * COLNUM);
			if (y < nTop + mCellHeight + mSpace) {
				return Math.min(getChildCount() - 1, nRow * COLNUM + nCol);
			}
		}
		return getChildCount() - 1;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int nWidth = MeasureSpec.getSize(widthMeasureSpec);
		int nCellWidth = Math.max(0, (nWidth - mSpace) / COLNUM - mSpace);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(nCellWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(nWidth, resolveSize(GetDefaultNeedHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int nCellWidth = (r - l - mSpace) / COLNUM;
		for (int i = 0; i < getChildCount(); i++) {
			int x = mSpace + (i % COLNUM) * nCellWidth;
			int y = mSpace + (i / COLNUM) * (mCellHeight + mSpace) + ExtraGap(i);
			View child = getChildAt(i);
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mDetector.onTouchEvent(event);
		if (mDragIndex < 0) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			int nTarget = IndexAt(event.getX(), event.getY());
			if (nTarget >= 0 && nTarget != mDragIndex) {
				View dragged = getChildAt(mDragIndex);
				removeViewAt(mDragIndex);
				addView(dragged, nTarget);
				mDragIndex = nTarget;
				if (mItemChangedListener != null) {
					mItemChangedListener.OnItemChanged();
				}
			}
			break;
		}
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			getChildAt(mDragIndex).setAlpha(1f);
			mDragIndex = -1;
			break;
		}
		return true;
	}
}
