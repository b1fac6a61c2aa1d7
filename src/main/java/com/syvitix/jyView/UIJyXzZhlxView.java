/*
 * Holds the login modes parsed from JSON, shows their descriptions as rows, and hands the chosen
 * tdxLoginMode to the listener. SetLoginModeByJsonString has to run before the list is built,
 * since LoadItems reads mListLoginMode.
 */
package com.syvitix.jyView;

import android.content.Context;

import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo.tdxLoginMode;

import java.util.ArrayList;

import org.json.JSONArray;

/** Account-type picker of the trade login: the broker's login modes ([[type, name, mask], ...]). */
public class UIJyXzZhlxView extends UIJyXzBaseView
{
	public interface OnChooseZhlxListener
	{
		void OnChoose(tdxLoginMode theChooseLoginMode);
	}

	private ArrayList<tdxLoginMode> mListLoginMode = new ArrayList<tdxLoginMode>();
	private OnChooseZhlxListener mOnChooseZhlxListener = null;

	public UIJyXzZhlxView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "选择账号类型";
	}

	/** Bad JSON leaves the list empty. */
	public void SetLoginModeByJsonString(String szJson)
	{
		// Cleared first so each call replaces the modes. Parsing stops at the first entry that
		// fails: with three entries and a bad second one, only the first stays.
		mListLoginMode.clear();
		try
		{
			JSONArray theArray = new JSONArray(szJson);
			for (int i = 0; i < theArray.length(); i++)
				mListLoginMode.add(new tdxLoginMode(theArray.getJSONArray(i)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void SetOnChooseZhlxListener(OnChooseZhlxListener l)
	{
		mOnChooseZhlxListener = l;
	}

	@Override
	protected void LoadItems()
	{
		ArrayList<String> theNames = new ArrayList<String>();
		// Row i is mode i, so OnItemChoose can index mListLoginMode with the tapped position.
		for (tdxLoginMode theMode : mListLoginMode)
			theNames.add(theMode.mstrZhDes);
		SetItems(theNames);
	}

	@Override
	protected void OnItemChoose(int nPosition)
	{
		// Out-of-range positions and a missing listener are ignored.
		if (mOnChooseZhlxListener != null && nPosition >= 0 && nPosition < mListLoginMode.size())
			mOnChooseZhlxListener.OnChoose(mListLoginMode.get(nPosition));
	}
}
