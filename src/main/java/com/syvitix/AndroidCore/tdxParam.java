package com.syvitix.AndroidCore;

import java.util.ArrayList;

/**
 * A numbered list of message parameters passed between views, controls and the core.
 * Each slot holds its value as text and a type tag: 0 int, 1 float, 3 string.
 */
public class tdxParam
{
	private ArrayList<String> mValues = new ArrayList<String>();
	private ArrayList<Integer> mTypes = new ArrayList<Integer>();

	public tdxParam()
	{
	}

	// Sets slot nNo (growing the list as needed) to szValue tagged nType.
	public void setTdxParam(int nNo, int nType, String szValue)
	{
		if (nNo < 0)
			return;
		while (mValues.size() <= nNo)
		{
			mValues.add(null);
			mTypes.add(-1);
		}
		mValues.set(nNo, szValue);
		mTypes.set(nNo, nType);
	}

	// Value of slot nNo, or null when it was never set.
	public String getParamByNo(int nNo)
	{
		if (nNo < 0 || nNo >= mValues.size())
			return null;
		return mValues.get(nNo);
	}

	// Type tag of slot nNo, or -1 when it was never set.
	public int getParamTypeByNo(int nNo)
	{
		if (nNo < 0 || nNo >= mTypes.size())
			return -1;
		return mTypes.get(nNo);
	}

	public int getParamNum()
	{
		return mValues.size();
	}
}
