package com.syvitix.View;

import android.content.Context;

import com.syvitix.zxgListView.UIZsHqZxgEditView;

/**
 * 自选股编辑界面 (654311424): the edit screen of the current self-selected group, the same screen
 * as zxgListView's edit view.
 */
public class UIHqZxgEditView extends UIZsHqZxgEditView {
	public UIHqZxgEditView(Context context) {
		super(context);
	}
}
