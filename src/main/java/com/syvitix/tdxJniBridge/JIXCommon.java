package com.syvitix.tdxJniBridge;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Request/response field container of the IX protocol, handed to and from the core by an int
 * handle (GetIXCommonPtr). Items are written by key name or by numeric field id into the current
 * line; AddEOL closes the line and SetEOR the record. Reading walks the lines 1-based
 * (MoveToFirst/MoveToLine/MoveNext). A container made from a handle shares the data of the
 * container that handle belongs to; an unknown handle gives an empty answer.
 */
public class JIXCommon
{
	private static final SparseArray<JIXData> mHandleMap = new SparseArray<JIXData>();
	private static int mLastHandle = 0;

	/** The data behind one handle. */
	private static class JIXData
	{
		int mHandle;
		int mFuncId = 0;
		int mCache = 0;
		boolean mbEOR = false;
		ArrayList<LinkedHashMap<String, String>> mLines = new ArrayList<LinkedHashMap<String, String>>();
		LinkedHashMap<String, String> mWriteLine = new LinkedHashMap<String, String>();
	}

	private JIXData mData;
	private int mCurLine = 1;

	public JIXCommon()
	{
		synchronized (mHandleMap)
		{
			mData = new JIXData();
			mData.mHandle = ++mLastHandle;
			mHandleMap.put(mData.mHandle, mData);
		}
	}

	public JIXCommon(int nIXCommPtr)
	{
		synchronized (mHandleMap)
		{
			mData = mHandleMap.get(nIXCommPtr);
		}
		if (mData == null)
			mData = new JIXData(); // unknown handle: an empty answer
	}

	public int GetIXCommonPtr()
	{
		return mData.mHandle;
	}

	/** Frees the handle; the data stays readable through this object. */
	public void delete()
	{
		synchronized (mHandleMap)
		{
			mHandleMap.remove(mData.mHandle);
		}
	}

	public void SetCache(int nCachePtr)
	{
		mData.mCache = nCachePtr;
	}

	public boolean CreateStructToNodeWrite(int nFuncId)
	{
		if (nFuncId <= 0)
			return false;
		mData.mFuncId = nFuncId;
		return true;
	}

	/** Empties the lines; the function id stays. */
	public void InitBuffer()
	{
		mData.mLines.clear();
		mData.mWriteLine = new LinkedHashMap<String, String>();
		mData.mbEOR = false;
		mCurLine = 1;
	}

	public String GetFuncIDStr()
	{
		return String.valueOf(mData.mFuncId);
	}

	public void SetItemValue(String szKey, String szValue)
	{
		mData.mWriteLine.put(szKey, szValue == null ? "" : szValue);
	}

	/** bSecret marks a password; the core encrypts it on sending, the value is kept as given. */
	public void SetItemValue(String szKey, String szValue, boolean bSecret)
	{
		SetItemValue(szKey, szValue);
	}

	public void SetItemValue(int nFieldId, String szValue)
	{
		SetItemValue(String.valueOf(nFieldId), szValue);
	}

	public void SetItemFlagValue(String szKey, int nFlag)
	{
		SetItemValue(szKey, String.valueOf(nFlag));
	}

	public void AddEOL()
	{
		mData.mLines.add(mData.mWriteLine);
		mData.mWriteLine = new LinkedHashMap<String, String>();
	}

	public void SetEOR()
	{
		if (!mData.mWriteLine.isEmpty())
			AddEOL();
		mData.mbEOR = true;
	}

	// ---- answer header ----

	/** The core's return code: 0 is success. */
	public int GetReturnNo()
	{
		return ParseInt(GetLineValue(1, "@RETNO"));
	}

	public String GetErrmsg()
	{
		return GetLineValue(1, "@ERRMSG");
	}

	public int GetTotalReturn()
	{
		return mData.mLines.size();
	}

	public String GetNextPageId()
	{
		return GetLineValue(mData.mLines.size(), "@NEXTPAGE");
	}

	// ---- columns ----

	protected ArrayList<String> GetFieldKeys()
	{
		ArrayList<String> listKey = new ArrayList<String>();
		for (LinkedHashMap<String, String> line : mData.mLines)
		{
			for (String szKey : line.keySet())
			{
				if (!szKey.startsWith("@") && !listKey.contains(szKey))
					listKey.add(szKey);
			}
		}
		return listKey;
	}

	public int GetFieldNum()
	{
		return GetFieldKeys().size();
	}

	public String GetFieldKeyAt(int nCol)
	{
		ArrayList<String> listKey = GetFieldKeys();
		if (nCol < 0 || nCol >= listKey.size())
			return "";
		return listKey.get(nCol);
	}

	/** The numeric field id of a column, 0 for a column written by name. */
	public int GetFieldIDAt(int nCol)
	{
		return ParseInt(GetFieldKeyAt(nCol));
	}

	/** [id, decimals, name, width, type, flag, attribute] of a column, as a JSON array. */
	public String GetFieldInfoAt(int nCol)
	{
		JSONArray theInfo = new JSONArray();
		theInfo.put(GetFieldIDAt(nCol));
		theInfo.put(0);
		theInfo.put(GetFieldKeyAt(nCol));
		theInfo.put(0);
		theInfo.put(0);
		theInfo.put(0);
		theInfo.put(0);
		return theInfo.toString();
	}

	// ---- reading ----

	public void MoveToFirst()
	{
		mCurLine = 1;
	}

	public void MoveNext()
	{
		mCurLine++;
	}

	public void MoveToLine(int nLine)
	{
		mCurLine = nLine;
	}

	protected String GetLineValue(int nLine, String szKey)
	{
		if (nLine < 1 || nLine > mData.mLines.size())
			return "";
		String szValue = mData.mLines.get(nLine - 1).get(szKey);
		return szValue == null ? "" : szValue;
	}

	public String GetItemValue(int nCol)
	{
		return GetLineValue(mCurLine, GetFieldKeyAt(nCol));
	}

	public String GetItemValue(String szKey)
	{
		return GetLineValue(mCurLine, szKey);
	}

	public String GetItemValueFromKey(String szKey)
	{
		return GetLineValue(mCurLine, szKey);
	}

	public String GetItemValueFromID(int nFieldId)
	{
		return GetLineValue(mCurLine, String.valueOf(nFieldId));
	}

	public int GetItemLongValueFromKey(String szKey)
	{
		return ParseInt(GetItemValueFromKey(szKey));
	}

	public int GetItemLongValueFromID(int nFieldId)
	{
		return ParseInt(GetItemValueFromID(nFieldId));
	}

	public int GetItemFlagValueFromKey(String szKey)
	{
		return ParseInt(GetItemValueFromKey(szKey));
	}

	public int GetItemFlagValueFromID(int nFieldId)
	{
		return ParseInt(GetItemValueFromID(nFieldId));
	}

	// ---- handing over ----

	/** The record as bytes (UTF-8 JSON array of lines), for the core or another process; SetData reads it back. */
	public byte[] GetData()
	{
		JSONArray theLines = new JSONArray();
		for (LinkedHashMap<String, String> line : mData.mLines)
			theLines.put(new JSONObject(line));
		return theLines.toString().getBytes(StandardCharsets.UTF_8);
	}

	/** Replaces the lines with those of bytes written by GetData; bad bytes leave it empty. */
	public void SetData(byte[] data)
	{
		InitBuffer();
		if (data == null)
			return;
		try
		{
			JSONArray theLines = new JSONArray(new String(data, StandardCharsets.UTF_8));
			for (int i = 0; i < theLines.length(); i++)
			{
				JSONObject theLine = theLines.getJSONObject(i);
				for (java.util.Iterator<String> it = theLine.keys(); it.hasNext();)
				{
					String szKey = it.next();
					SetItemValue(szKey, theLine.optString(szKey));
				}
				AddEOL();
			}
			mData.mbEOR = true;
		}
		catch (Exception e)
		{
			InitBuffer();
		}
	}

	private static int ParseInt(String szValue)
	{
		try
		{
			return Integer.parseInt(szValue.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}
}
