package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.javaControl.tdxListAdapter;

/**
 * List choice dialog of UIViewBase.tdxListViewDialog: the rows of the JSON list content; a tap
 * hands the row to the list listener and closes the dialog, the negative button only closes it.
 */
public class tdxListChoiceDialog extends UIDialogBase
{
	public tdxListChoiceDialog(Context context)
	{
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;

		tdxListAdapter adapter = new tdxListAdapter(context);
		adapter.SetTextColor(mClrCont);
		adapter.SetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));
		adapter.SetCellHeight(myApp.GetCtrlHeight());
		adapter.mListStr.addAll(SingleSelDialog.ParseListCont(mszListCont));
		adapter.SetTdxListViewListener(new tdxListAdapter.OnTdxListViewListener()
		{
			@Override
			public void OnListViewClick(int position)
			{
				if (mTdxListViewListener != null)
					mTdxListViewListener.OnListViewClick(position);
				tdxDialogFrame.Close(mDialog);
			}
		});
		ListView listView = new ListView(context);
		listView.setAdapter(adapter);
		listView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetMsgBoxColor("DivideColor")));
		listView.setDividerHeight(1);

		View layout = tdxDialogFrame.Build(context, mszTitle, mClrTitle, listView, mszNegativeBtn, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				tdxDialogFrame.Close(mDialog);
			}
		}, null, null);
		SetShowView(layout);
		return layout;
	}
}
