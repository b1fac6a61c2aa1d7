package com.syvitix.DialogView;

import android.content.Context;

import com.syvitix.AndroidCore.tdxParam;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Voice setting (语音设置): a setting that the native core keeps. Its rows are the core's for this
 * dialog (a JSON list of rows [name, "1" for the current choice]); a choice is told to the core
 * (dialog OK with the row, on the dialog's own peer) and reported like any single choice.
 */
public class SetYyszDialog extends SingleSelDialog
{
	public SetYyszDialog(Context context)
	{
		super(context);
		mNativeClass = "CSetYyszDialog";
	}

	@Override
	protected ArrayList<String> GetRows()
	{
		if (mszListCont == null || mszListCont.isEmpty())
			mszListCont = GetViewStringInfo(mDialogId);
		try
		{
			JSONArray theRows = new JSONArray(mszListCont);
			for (int i = 0; i < theRows.length(); i++)
			{
				if (theRows.optJSONArray(i) != null && theRows.optJSONArray(i).optString(1).equals("1"))
					mDefaultChoice = i;
			}
		}
		catch (Exception e)
		{
		}
		return super.GetRows();
	}

	@Override
	protected void OnChoose(int position)
	{
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, String.valueOf(mDialogId));
		param.setTdxParam(1, 0, String.valueOf(position));
		OnViewNotify(1342177297, param);
		super.OnChoose(position);
	}
}
