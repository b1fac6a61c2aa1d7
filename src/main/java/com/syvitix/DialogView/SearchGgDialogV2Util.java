package com.syvitix.DialogView;

import android.content.Context;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAndroidCore;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The search page's configured lists, read from syscfg/searchcfg.json in the user path:
 * "Tjxg" the condition picks (选股分区) shown as buttons in "TjxgColNum" columns, and "Lccp" the
 * wealth products listed under the results (only when bLoadLccp). Without the file both lists
 * are empty and the page leaves their sections out.
 */
public class SearchGgDialogV2Util
{
	public static final String CFG_FILE = "syscfg/searchcfg.json";

	/** A condition pick: its request (domain, sort column, count, sort type, mask, host type). */
	public static class tdxTjxgInfo
	{
		public String mszName = "";
		public int mDomain = 0;
		public int mSortColId = 0;
		public int mShowNum = 0;
		public int mSortType = 0;
		public String mMask = "";
		public int mHostType = 0;
	}

	/** A wealth product: its name, page and date. */
	public static class tdxLccpInfo
	{
		public String mszName = "";
		public String mszUrl = "";
		public String mszDate = "";
	}

	private final ArrayList<tdxTjxgInfo> mTjxgList = new ArrayList<tdxTjxgInfo>();
	private final ArrayList<tdxLccpInfo> mLccpList = new ArrayList<tdxLccpInfo>();
	private int mTjxgColNum = 4;

	public SearchGgDialogV2Util(Context context, boolean bLoadLccp)
	{
		JSONObject jsonCfg = ReadCfg(context);
		if (jsonCfg == null)
			return;
		mTjxgColNum = Math.max(1, jsonCfg.optInt("TjxgColNum", 4));
		JSONArray jsonTjxg = jsonCfg.optJSONArray("Tjxg");
		for (int i = 0; jsonTjxg != null && i < jsonTjxg.length(); i++)
		{
			JSONObject obj = jsonTjxg.optJSONObject(i);
			if (obj == null)
				continue;
			tdxTjxgInfo info = new tdxTjxgInfo();
			info.mszName = obj.optString("Name", "");
			info.mDomain = obj.optInt("Domain", 0);
			info.mSortColId = obj.optInt("SortColId", 0);
			info.mShowNum = obj.optInt("ShowNum", 0);
			info.mSortType = obj.optInt("SortType", 0);
			info.mMask = obj.optString("Mask", "");
			info.mHostType = obj.optInt("HostType", 0);
			mTjxgList.add(info);
		}
		JSONArray jsonLccp = bLoadLccp ? jsonCfg.optJSONArray("Lccp") : null;
		for (int i = 0; jsonLccp != null && i < jsonLccp.length(); i++)
		{
			JSONObject obj = jsonLccp.optJSONObject(i);
			if (obj == null)
				continue;
			tdxLccpInfo info = new tdxLccpInfo();
			info.mszName = obj.optString("Name", "");
			info.mszUrl = obj.optString("Url", "");
			info.mszDate = obj.optString("Date", "");
			mLccpList.add(info);
		}
	}

	private static JSONObject ReadCfg(Context context)
	{
		File file = new File(tdxAndroidCore.GetUserPath(), CFG_FILE);
		if (!file.isFile())
			return null;
		try
		{
			return new JSONObject(((App) context.getApplicationContext()).GetTdxFileOp().LoadFile(file.getPath()));
		}
		catch (Exception e)
		{
			return null;
		}
	}

	public int GetTjxgInfoNum()
	{
		return mTjxgList.size();
	}

	public int GetTjxgColNum()
	{
		return mTjxgColNum;
	}

	/** null past the end (the page pads its last row with empty slots). */
	public tdxTjxgInfo GetTjxgInfoByIndex(int nIndex)
	{
		return nIndex >= 0 && nIndex < mTjxgList.size() ? mTjxgList.get(nIndex) : null;
	}

	public int GetLccpInfoNum()
	{
		return mLccpList.size();
	}

	public tdxLccpInfo GetLccpInfoByIndex(int nIndex)
	{
		return nIndex >= 0 && nIndex < mLccpList.size() ? mLccpList.get(nIndex) : null;
	}
}
