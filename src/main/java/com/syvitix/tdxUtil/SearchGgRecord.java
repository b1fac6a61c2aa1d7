package com.syvitix.tdxUtil;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * The stocks the user last picked in the stock search, newest first, kept across runs.
 * GetJavaViewInfo answers as the search views read it: 9225 the number of records, 9226 the
 * records as "n;setcode;code;name;setcode;code;name;...".
 */
public class SearchGgRecord
{
	public static final int MSG_SEARCHRECORDNUM = 9225;
	public static final int MSG_SEARCHRECORDTXT = 9226;
	private static final String PREF_NAME = "tdxSearchGgRecord";
	private static final String KEY_RECORD = "record";

	private final SharedPreferences mPrefs;
	private final ArrayList<String[]> mListRecord = new ArrayList<String[]>();
	private int mMaxRecordNum = 10;

	public SearchGgRecord(Context context)
	{
		mPrefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		String[] arr = mPrefs.getString(KEY_RECORD, "").split(";");
		for (int i = 1; i + 2 < arr.length; i += 3)
			mListRecord.add(new String[] { arr[i], arr[i + 1], arr[i + 2] });
	}

	public void SetMaxRecordNum(int nMax)
	{
		mMaxRecordNum = nMax;
		while (mListRecord.size() > mMaxRecordNum)
			mListRecord.remove(mListRecord.size() - 1);
	}

	/** The stock moves to the front; the oldest record drops out beyond the maximum. */
	public void AddRecord(int nSetCode, String szCode, String szName)
	{
		if (szCode == null || szCode.isEmpty())
			return;
		String szSetCode = String.valueOf(nSetCode);
		for (int i = mListRecord.size() - 1; i >= 0; i--)
		{
			if (mListRecord.get(i)[0].equals(szSetCode) && mListRecord.get(i)[1].equals(szCode))
				mListRecord.remove(i);
		}
		mListRecord.add(0, new String[] { szSetCode, szCode, szName == null ? "" : szName.replace(";", "") });
		SetMaxRecordNum(mMaxRecordNum);
		mPrefs.edit().putString(KEY_RECORD, GetRecordText()).apply();
	}

	private String GetRecordText()
	{
		StringBuilder sb = new StringBuilder().append(mListRecord.size());
		for (String[] rec : mListRecord)
			sb.append(';').append(rec[0]).append(';').append(rec[1]).append(';').append(rec[2]);
		return sb.toString();
	}

	public String GetJavaViewInfo(int nType)
	{
		if (nType == MSG_SEARCHRECORDNUM)
			return String.valueOf(mListRecord.size());
		if (nType == MSG_SEARCHRECORDTXT)
			return GetRecordText();
		return "";
	}
}
