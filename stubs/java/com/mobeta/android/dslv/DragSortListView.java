// Stand-in for DragSortListView (library not served): own small code written from this app's callers.
package com.mobeta.android.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows are reordered by dragging their handle (the row's view with id
 * "drag_handle"): the row taken up moves to where the finger is lifted. The adapter must be a
 * SimpleDragSortCursorAdapter, which keeps the new order; moveItem does the same from code.
 */
public class DragSortListView extends ListView {
	private int mDragFrom = INVALID_POSITION;

	public DragSortListView(Context context) {
		super(context);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void moveItem(int from, int to) {
		ListAdapter adapter = getAdapter();
		if (adapter instanceof SimpleDragSortCursorAdapter) {
			((SimpleDragSortCursorAdapter) adapter).drop(from, to);
		}
	}

	private boolean IsOnDragHandle(int nPosition, MotionEvent ev) {
		View row = getChildAt(nPosition - getFirstVisiblePosition());
		if (row == null) {
			return false;
		}
		int nHandleId = getResources().getIdentifier("drag_handle", "id", getContext().getPackageName());
		View handle = nHandleId != 0 ? row.findViewById(nHandleId) : null;
		if (handle == null || handle.getVisibility() != VISIBLE) {
			return false;
		}
		int[] loc = new int[2];
		int[] listLoc = new int[2];
		handle.getLocationOnScreen(loc);
		getLocationOnScreen(listLoc);
		float x = ev.getX() + listLoc[0];
		float y = ev.getY() + listLoc[1];
		return x >= loc[0] && x <= loc[0] + handle.getWidth() && y >= loc[1] && y <= loc[1] + handle.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			int nPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			mDragFrom = (nPosition != INVALID_POSITION && IsOnDragHandle(nPosition, ev)) ? nPosition : INVALID_POSITION;
			if (mDragFrom != INVALID_POSITION) {
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragFrom == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		int nAction = ev.getAction();
		if (nAction == MotionEvent.ACTION_UP) {
			int nTo = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (nTo == INVALID_POSITION) {
				nTo = ev.getY() < 0 ? getFirstVisiblePosition() : getLastVisiblePosition();
			}
			moveItem(mDragFrom, nTo);
			mDragFrom = INVALID_POSITION;
		} else if (nAction == MotionEvent.ACTION_CANCEL) {
			mDragFrom = INVALID_POSITION;
		}
		return true;
	}
}
