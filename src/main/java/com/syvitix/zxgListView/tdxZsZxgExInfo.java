package com.syvitix.zxgListView;

import android.content.Context;

import java.util.HashSet;

import org.json.JSONArray;

/**
 * Extra marks of the self-selected stocks that other modules report through SetModuleActions:
 * "zxgtflag" (T+0 stocks, shown with a T after the name) and "zxgrpflag" (expanded stocks, shown
 * with the zxg_rp image after the code). Each report is a JSON array of [setcode, code] pairs and
 * replaces the previous set; the list is then told to redraw.
 */
public class tdxZsZxgExInfo {
	private HashSet<String> mSetT = new HashSet<String>();
	private HashSet<String> mSetRP = new HashSet<String>();
	private tdxZsZxgExInfoChangedListener mListener = null;

	public interface tdxZsZxgExInfoChangedListener {
		public void OnSetZxgExInfo();
	}

	public tdxZsZxgExInfo(Context context) {
	}

	public void SetZsZxgExInfoChangedListener(tdxZsZxgExInfoChangedListener l) {
		mListener = l;
	}

	public void SetZxgTFlag(String szResult) {
		LoadKeys(mSetT, szResult);
	}

	public void SetZxgRPFlag(String szResult) {
		LoadKeys(mSetRP, szResult);
	}

	public boolean IsAddFlagT(ZxgInfo theInfo) {
		return theInfo != null && mSetT.contains(theInfo.GetHashKey());
	}

	public boolean IsAddFlagT(tdxHQGGInfo theInfo) {
		return theInfo != null && mSetT.contains(theInfo.GetHashKey());
	}

	public boolean IsAddFlagRP(ZxgInfo theInfo) {
		return theInfo != null && mSetRP.contains(theInfo.GetHashKey());
	}

	public boolean IsAddFlagRP(tdxHQGGInfo theInfo) {
		return theInfo != null && mSetRP.contains(theInfo.GetHashKey());
	}

	// Keys use the "setcode#code" form of ZxgInfo.GetHashKey. Text that is not such an array
	// clears the set; malformed entries are skipped.
	private void LoadKeys(HashSet<String> theSet, String szResult) {
		theSet.clear();
		try {
			JSONArray jsArr = new JSONArray(szResult);
			for (int i = 0; i < jsArr.length(); i++) {
				JSONArray jsStk = jsArr.optJSONArray(i);
				if (jsStk == null || jsStk.length() < 2)
					continue;
				theSet.add(jsStk.optInt(0) + "#" + jsStk.optString(1));
			}
		} catch (Exception e) {
		}
		if (mListener != null)
			mListener.OnSetZxgExInfo();
	}
}
