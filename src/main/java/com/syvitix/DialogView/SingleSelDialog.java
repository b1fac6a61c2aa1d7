package com.syvitix.DialogView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.javaControl.tdxListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-choice list dialog (periods, indicators, shareholder codes ...). The rows come from the
 * JSON list content (strings; an array or object row shows its first value); the default choice
 * is marked. A choice goes to the list listener and to the owner view as 1342177297 (dialog OK)
 * with the dialog id and the row, then the dialog closes; the negative button only closes it.
 */
public class SingleSelDialog extends UIDialogBase
{
	private static final int MSG_DIALOGOK = 1342177297;

	private tdxListAdapter mAdapter = null;

	public SingleSelDialog(Context context)
	{
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		mHandler = handler;

		mAdapter = new tdxListAdapter(context);
		mAdapter.SetTextColor(mClrCont);
		mAdapter.SetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTxt")));
		mAdapter.SetCellHeight(myApp.GetCtrlHeight());
		mAdapter.SetPadding(myApp.GetValueByVRate(15));
		mAdapter.mListStr.addAll(GetRows());
		mAdapter.SetTdxListViewListener(new tdxListAdapter.OnTdxListViewListener()
		{
			@Override
			public void OnListViewClick(int position)
			{
				OnChoose(position);
			}
		});

		ListView listView = new ListView(context);
		listView.setAdapter(mAdapter);
		listView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetMsgBoxColor("DivideColor")));
		listView.setDividerHeight(1);
		if (mDefaultChoice >= 0 && mDefaultChoice < mAdapter.getCount())
		{
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setItemChecked(mDefaultChoice, true);
			listView.setSelection(mDefaultChoice);
		}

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

	protected void OnChoose(int position)
	{
		if (mTdxListViewListener != null)
			mTdxListViewListener.OnListViewClick(position);
		if (mOwnerView != null)
			mOwnerView.SendNotify(MSG_DIALOGOK, mDialogId, position, 0);
		tdxDialogFrame.Close(mDialog);
	}

	/** The rows to choose from: those of the JSON list, strings or the first value of an array or object row. */
	protected java.util.ArrayList<String> GetRows()
	{
		java.util.ArrayList<String> list = new java.util.ArrayList<String>();
		if (mszListCont == null || mszListCont.isEmpty())
			return list;
		try {
			JSONArray jsonArray = new JSONArray(mszListCont);
			for (int i = 0; i < jsonArray.length(); i++)
			{
				Object item = jsonArray.get(i);
				if (item instanceof JSONArray)
					list.add(((JSONArray) item).optString(0, ""));
				else if (item instanceof JSONObject && ((JSONObject) item).keys().hasNext())
					list.add(((JSONObject) item).optString(((JSONObject) item).keys().next(), ""));
				else
					list.add(String.valueOf(item));
			}
		} catch (JSONException e) {
		}
		return list;
	}
}
