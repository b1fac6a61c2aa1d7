/*
 * A GridView whose tiles the user rearranges by long-press drag. A long press on a movable
 * position records it in mDragPosition. When a host layout is set, it also floats a
 * semi-transparent bitmap copy of the tile there and hides the original. onTouchEvent then moves
 * the copy with the finger. On release it swaps the dragged and dropped positions through
 * DragAdapter.Exchange and tells the listener. StopDrag restores the tiles and ends the drag;
 * refresh calls it too.
 */
package com.syvitix.tdxDragGrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;

/**
 * GridView of DragAdapter tiles that the user rearranges: a long press lifts a tile (a copy of
 * it follows the finger inside the layout given by setRelativeLayout) and lifting the finger over
 * another tile swaps the two; the listener hears the swap. The last SetFixItemNum tiles are
 * blanks that neither move nor take a tile. A tap opens the tile (DragAdapter's listener).
 */
public class DragGrid extends GridView
{
	public interface tdxDragGridChangedListener
	{
		void onItemDeleted(int delPostion);

		void onItemChanged(int dragPostion, int dropPostion);
	}

	private ViewGroup mRelativeLayout = null;
	private tdxDragGridChangedListener mChangedListener = null;
	/**
	 * Count of trailing positions that can be neither dragged nor dropped on; SetFixItemNum keeps
	 * it non-negative.
	 */
	private int mFixItemNum = 0;
	/**
	 * INVALID_POSITION means no drag is in progress; only then does onTouchEvent hand events to
	 * GridView.
	 */
	private int mDragPosition = INVALID_POSITION;
	private ImageView mDragImage = null;
	private int mOffsetX = 0;
	private int mOffsetY = 0;

	public DragGrid(Context context)
	{
		super(context);
		setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (getAdapter() instanceof DragAdapter)
					((DragAdapter) getAdapter()).OnItemClick(position);
			}
		});
		setOnItemLongClickListener(new OnItemLongClickListener()
		{
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (!IsMovable(position))
					return false;
				StartDrag(view, position);
				// Returning true consumes the long press, so the tap listener is not called for
				// this touch.
				return true;
			}
		});
	}

	public void setRelativeLayout(ViewGroup layout)
	{
		mRelativeLayout = layout;
	}

	public void SetDragGridChangeLinstener(tdxDragGridChangedListener l)
	{
		mChangedListener = l;
	}

	public void SetFixItemNum(int nNum)
	{
		mFixItemNum = Math.max(0, nNum);
	}

	/** Drops a lifted tile where it was and redraws the tiles. */
	public void refresh()
	{
		StopDrag();
		ListAdapter adapter = getAdapter();
		if (adapter instanceof DragAdapter)
			((DragAdapter) adapter).notifyDataSetChanged();
	}

	private boolean IsMovable(int nPosition)
	{
		// With 12 items and 2 fixed, positions 0 to 9 are movable; positions 10, 11 and
		// INVALID_POSITION are not.
		return nPosition != INVALID_POSITION && getAdapter() != null && nPosition < getAdapter().getCount() - mFixItemNum;
	}

	private void StartDrag(View view, int nPosition)
	{
		// The position is set before the checks, so even with no host layout or an unmeasured tile
		// a drag is in progress. A release can still swap tiles, only without a floating copy.
		mDragPosition = nPosition;
		if (mRelativeLayout == null || view.getWidth() <= 0 || view.getHeight() <= 0)
			return;
		view.setDrawingCacheEnabled(true);
		// The drawing cache is dropped on the next line, so its bitmap is copied first.
		Bitmap bitmap = view.getDrawingCache() != null ? Bitmap.createBitmap(view.getDrawingCache()) : null;
		view.setDrawingCacheEnabled(false);
		mDragImage = new ImageView(getContext());
		mDragImage.setImageBitmap(bitmap);
		mDragImage.setAlpha(0.7f);
		mOffsetX = getLeft() + view.getLeft();
		mOffsetY = getTop() + view.getTop();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
		mRelativeLayout.addView(mDragImage, lp);
		MoveImage(mOffsetX, mOffsetY);
		// StopDrag makes every child visible again.
		view.setVisibility(INVISIBLE);
	}

	private void MoveImage(int x, int y)
	{
		if (mDragImage != null)
		{
			mDragImage.setX(x);
			mDragImage.setY(y);
		}
	}

	private void StopDrag()
	{
		if (mDragImage != null && mRelativeLayout != null)
			mRelativeLayout.removeView(mDragImage);
		mDragImage = null;
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).setVisibility(VISIBLE);
		mDragPosition = INVALID_POSITION;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (mDragPosition == INVALID_POSITION)
			return super.onTouchEvent(ev);
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			if (mDragImage != null)
				MoveImage(getLeft() + (int) ev.getX() - mDragImage.getWidth() / 2, getTop() + (int) ev.getY() - mDragImage.getHeight() / 2);
			break;
		case MotionEvent.ACTION_UP:
		{
			// Off any tile pointToPosition gives INVALID_POSITION, which IsMovable rejects, so
			// such a drop leaves the order unchanged.
			int nDrop = pointToPosition((int) ev.getX(), (int) ev.getY());
			// Saved because StopDrag resets mDragPosition.
			int nDrag = mDragPosition;
			StopDrag();
			if (IsMovable(nDrop) && nDrop != nDrag && getAdapter() instanceof DragAdapter)
			{
				((DragAdapter) getAdapter()).Exchange(nDrag, nDrop);
				if (mChangedListener != null)
					mChangedListener.onItemChanged(nDrag, nDrop);
			}
			break;
		}
		case MotionEvent.ACTION_CANCEL:
			StopDrag();
			break;
		}
		// While dragging, every event is consumed so GridView neither scrolls nor clicks.
		return true;
	}
}
