/*
 * Subclasses supply the rows through LoadItems and receive taps through OnItemChoose. InitView
 * calls LoadItems before it builds the layout, so the rows are ready when the list is attached.
 * showDialog uses InitView as the dialog content and hooks the dialog's dismissal to ExitView, so
 * closing the dialog by any path also ends the view.
 */
package com.syvitix.jyView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

/**
 * Common part of the login pickers (broker, branch, account type): a titled list shown as a
 * screen or in a dialog (showDialog); a tap hands the row to OnItemChoose and closes the dialog.
 */
abstract class UIJyXzBaseView extends UIViewBase
{
	/**
	 * Shared by every subclass: SetItems replaces its rows, and the list view built in InitView
	 * reads from it.
	 */
	protected tdxListAdapter mTdxListAdapter;
	/**
	 * Set only by showDialog; while it is null a tap just reports the choice, as when the picker
	 * is shown as a screen.
	 */
	protected Dialog mDialog = null;

	UIJyXzBaseView(Context context)
	{
		super(context);
		mTdxListAdapter = new tdxListAdapter(context);
	}

	/** Fills mTdxListAdapter.mListStr with the rows to choose from. */
	protected abstract void LoadItems();

	/**
	 * Gets the row index the adapter reported; each subclass maps it back to its own parallel list
	 * and checks the range.
	 */
	protected abstract void OnItemChoose(int nPosition);

	/**
	 * Clears before adding so a repeated LoadItems does not duplicate rows, then notifies so a
	 * list already attached redraws.
	 */
	protected void SetItems(ArrayList<String> theItems)
	{
		mTdxListAdapter.mListStr.clear();
		mTdxListAdapter.mListStr.addAll(theItems);
		mTdxListAdapter.notifyDataSetChanged();
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		// Runs first so the subclass rows are in the adapter before the list view is set up.
		LoadItems();
		int nBackColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor");
		int nTxtColor = myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor");
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(nBackColor);

		tdxTextView title = new tdxTextView(context, 1);
		title.setText(myApp.ConvertJT2FT(mPhoneTobBarTxt));
		title.setTextColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtTitleColor"));
		title.setGravity(Gravity.CENTER);
		layout.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetValueByVRate(50)));

		mTdxListAdapter.SetBackColor(nBackColor);
		mTdxListAdapter.SetTextColor(nTxtColor);
		mTdxListAdapter.SetTextGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTdxListAdapter.SetCellHeight(myApp.GetValueByVRate(50));
		mTdxListAdapter.SetPadding(myApp.GetValueByVRate(22));
		mTdxListAdapter.SetTdxListViewListener(new tdxListAdapter.OnTdxListViewListener()
		{
			@Override
			public void OnListViewClick(int position)
			{
				// The choice is reported before the dismiss, so the listener runs while the view
				// is still live; the dismiss then reaches ExitView through the listener set in
				// showDialog.
				OnItemChoose(position);
				if (mDialog != null)
					mDialog.dismiss();
			}
		});
		ListView listView = new ListView(context);
		listView.setAdapter(mTdxListAdapter);
		listView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetMsgBoxColor("DivideColor")));
		listView.setDividerHeight(1);
		layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		SetShowView(layout);
		return layout;
	}

	public void showDialog()
	{
		// Each call makes a new dialog and builds the layout again through InitView.
		mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		mDialog.setContentView(InitView(mHandler, mContext));
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
		{
			@Override
			public void onDismiss(DialogInterface dialog)
			{
				ExitView();
			}
		});
		Window dialogWindow = mDialog.getWindow();
		if (dialogWindow != null)
		{
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			// Width is 85% of the screen. Height is eight 50-unit rows: the 50-unit title plus
			// seven list rows, 400 units in all.
			lp.width = (int) (0.85 * myApp.GetWidth());
			lp.height = myApp.GetValueByVRate(50) * 8;
			dialogWindow.setAttributes(lp);
		}
		mDialog.show();
	}
}
