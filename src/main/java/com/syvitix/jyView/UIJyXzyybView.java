/*
 * Reads the broker's Yyb section when the list is built. It keeps the numeric ids in ascending
 * order, with their names in a parallel list, and reports the id and name of the tapped row.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.jyViewV2.tdxV2JyUtil;

import java.util.ArrayList;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Branch picker of the trade login: the branches of the broker in the bundle ("qsid"), from the
 * [Yyb] section (branch id = name) of its syscfg/qs<id>/tradecfg.ini.
 */
public class UIJyXzyybView extends UIJyXzBaseView
{
	public interface OnChooseYybListener
	{
		void OnChoose(int nYybID, String szYybmc);
	}

	private int mQsid = 0;
	private ArrayList<Integer> mListYybId = new ArrayList<Integer>();
	private ArrayList<String> mListYybmc = new ArrayList<String>();
	private OnChooseYybListener mOnChooseYybListener = null;

	public UIJyXzyybView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "选择营业部";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
			mQsid = data.getInt("qsid", 0);
	}

	public void SetOnChooseYybListener(OnChooseYybListener l)
	{
		mOnChooseYybListener = l;
	}

	@Override
	protected void LoadItems()
	{
		mListYybId.clear();
		mListYybmc.clear();
		Properties theYyb = tdxV2JyUtil.LoadSection(mQsid, "Yyb");
		TreeMap<Integer, String> theSorted = new TreeMap<Integer, String>();
		// Keys that are not integers are skipped. The TreeMap sorts ids numerically, giving 2, 10,
		// 101 rather than the string order 10, 101, 2.
		for (String szId : theYyb.stringPropertyNames())
		{
			try
			{
				theSorted.put(Integer.parseInt(szId), theYyb.getProperty(szId));
			}
			catch (NumberFormatException e)
			{
			}
		}
		// Both lists come from the same map in the same order, so index i of each names the same
		// branch.
		mListYybId.addAll(theSorted.keySet());
		mListYybmc.addAll(theSorted.values());
		SetItems(mListYybmc);
	}

	@Override
	protected void OnItemChoose(int nPosition)
	{
		// Out-of-range positions and a missing listener are ignored.
		if (mOnChooseYybListener != null && nPosition >= 0 && nPosition < mListYybId.size())
			mOnChooseYybListener.OnChoose(mListYybId.get(nPosition), mListYybmc.get(nPosition));
	}
}
