// Stand-in for DragSortListView's cursor adapter (library not served): own small code written from this app's callers.
package com.mobeta.android.dslv;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleCursorAdapter;

import java.util.ArrayList;

/**
 * SimpleCursorAdapter whose rows can be reordered or removed without touching the cursor: it keeps
 * the shown order as a list of cursor positions (getCursorPositions), which drop and remove change.
 */
public class SimpleDragSortCursorAdapter extends SimpleCursorAdapter {
	private final ArrayList<Integer> mOrder = new ArrayList<Integer>();

	public SimpleDragSortCursorAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
		super(context, layout, c, from, to, flags);
		ResetOrder(c);
	}

	private void ResetOrder(Cursor c) {
		mOrder.clear();
		int nCount = c == null ? 0 : c.getCount();
		for (int i = 0; i < nCount; i++) {
			mOrder.add(i);
		}
	}

	@Override
	public Cursor swapCursor(Cursor newCursor) {
		Cursor old = super.swapCursor(newCursor);
		ResetOrder(newCursor);
		return old;
	}

	@Override
	public void changeCursor(Cursor cursor) {
		super.changeCursor(cursor);
		ResetOrder(cursor);
	}

	@Override
	public int getCount() {
		return mOrder.size();
	}

	@Override
	public Object getItem(int position) {
		return super.getItem(mOrder.get(position));
	}

	@Override
	public long getItemId(int position) {
		return super.getItemId(mOrder.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(mOrder.get(position), convertView, parent);
	}

	/** The cursor position shown at list position. */
	public int getCursorPosition(int position) {
		return mOrder.get(position);
	}

	/** Cursor positions in the order the list shows them. */
	public ArrayList<Integer> getCursorPositions() {
		return new ArrayList<Integer>(mOrder);
	}

	/** Moves the row at list position from to list position to. */
	public void drop(int from, int to) {
		if (from == to || from < 0 || to < 0 || from >= mOrder.size() || to >= mOrder.size()) {
			return;
		}
		mOrder.add(to, mOrder.remove(from));
		notifyDataSetChanged();
	}

	public void remove(int which) {
		if (which >= 0 && which < mOrder.size()) {
			mOrder.remove(which);
			notifyDataSetChanged();
		}
	}
}
