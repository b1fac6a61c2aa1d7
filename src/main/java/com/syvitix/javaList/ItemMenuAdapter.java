package com.syvitix.javaList;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a MenuListView: each row is an ItemMenuView built by getItemView. deleteItem
 * closes the row's buttons and hands the position to onDeleteItem (which by default redraws the
 * list; subclasses remove the entry first).
 */
public abstract class ItemMenuAdapter extends BaseAdapter {
	public abstract ItemMenuView getItemView(int position, ItemMenuView convertView, ViewGroup parent);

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
		ItemMenuView view = getItemView(position, convertView instanceof ItemMenuView ? (ItemMenuView) convertView : null, parent);
		view.scrollTo(0, 0);
		return view;
	}

	public void deleteItem(int position, ItemMenuView view) {
		if (view != null) {
			view.hideMenu();
		}
		onDeleteItem(position);
	}

	public void onDeleteItem(int pos) {
		notifyDataSetChanged();
	}
}
