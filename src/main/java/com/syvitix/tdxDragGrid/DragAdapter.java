/*
 * Supplies the tiles of a DragGrid from a list of DragView items, building each tile view anew on
 * every getView call. The grid calls OnItemClick on a tap and Exchange after a drop. Exchange
 * swaps two entries in the list the adapter holds and notifies the grid, so the tiles redraw in
 * the new order. setisDelete switches the corner mark of every tile between the update dot and the
 * delete mark.
 */
package com.syvitix.tdxDragGrid;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Tiles of a DragGrid (icon over name; a red dot on updated ones; a delete mark in delete mode).
 * A tap on a tile reaches the DragItemClickListener with its position.
 */
public class DragAdapter extends BaseAdapter
{
	public interface DragItemClickListener
	{
		void onItemClick(int nId);
	}

	private Context mContext = null;
	private App myApp = null;
	private DragGrid mDragGrid = null;
	private List<DragView> mList = new ArrayList<DragView>();
	private boolean mbDelete = false;
	private DragItemClickListener mListener = null;

	public DragAdapter(Context context, List<DragView> list, DragGrid dragGrid)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mDragGrid = dragGrid;
		SetChannelList(list);
	}

	public void SetChannelList(List<DragView> list)
	{
		// A null list becomes an empty one, so getCount and getView never meet null. A non-null
		// list is kept as given, so Exchange reorders the caller's own list object.
		mList = list == null ? new ArrayList<DragView>() : list;
	}

	public void setisDelete(boolean bDelete)
	{
		mbDelete = bDelete;
		// Notifying makes the grid rebuild every tile, so the delete marks appear or vanish at
		// once.
		notifyDataSetChanged();
	}

	public void SetDragItemClickListener(DragItemClickListener l)
	{
		mListener = l;
	}

	void OnItemClick(int nPosition)
	{
		if (mListener != null)
			mListener.onItemClick(nPosition);
	}

	/** Swaps two tiles. */
	void Exchange(int nFrom, int nTo)
	{
		// Positions come from the grid; an index outside the list throws
		// IndexOutOfBoundsException.
		Collections.swap(mList, nFrom, nTo);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public DragView getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The id is the position, so after Exchange an item's id follows its new place.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DragView item = mList.get(position);
		// convertView is ignored, so each call builds a fresh tile.
		FrameLayout tile = new FrameLayout(mContext);
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		int nIcon = myApp.GetValueByVRate(35);
		ImageView icon = new ImageView(mContext);
		if (item.getDrawable() != null)
			icon.setImageDrawable(myApp.GetResDrawable(item.getDrawable()));
		layout.addView(icon, new LinearLayout.LayoutParams(nIcon, nIcon));
		TextView name = new TextView(mContext);
		name.setText(item.getName());
		name.setGravity(Gravity.CENTER);
		name.setSingleLine(true);
		name.setTextSize(myApp.GetNormalSize() * 0.65f);
		name.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		layout.addView(name);
		tile.addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(80)));
		// A mark shows on an updated tile, or in delete mode on a tile that has an item, so blank
		// tiles get no delete mark. In delete mode any mark is a 16-unit red box with "×".
		// Otherwise an updated tile gets an 8-unit empty red dot.
		if (item.getUpdateFlag() || (mbDelete && item.GetTdxItemInfo() != null))
		{
			TextView mark = new TextView(mContext);
			mark.setText(mbDelete ? "×" : "");
			mark.setGravity(Gravity.CENTER);
			mark.setTextColor(Color.WHITE);
			mark.setBackgroundColor(Color.RED);
			int nMark = myApp.GetValueByVRate(mbDelete ? 16 : 8);
			tile.addView(mark, new FrameLayout.LayoutParams(nMark, nMark, Gravity.RIGHT | Gravity.TOP));
		}
		return tile;
	}
}
