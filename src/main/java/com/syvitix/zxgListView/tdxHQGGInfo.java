package com.syvitix.zxgListView;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of the V2 self-selected list: the stock and its quote cells by column id.
 * LoadDataFromJson takes a quote object {"setcode":1,"Code":"600000","Name":"..","Flag":"0",
 * "<colId>":["text", colour], ...}; a column without data shows "--".
 */
public class tdxHQGGInfo {
	public int nNo = 0;
	public int setcode = 0;
	public String Code = "";
	public String Name = "";
	public String Flag = "0";

	private HashMap<Integer, tdxColInfo> mMapCol = new HashMap<Integer, tdxColInfo>();

	public class tdxColInfo {
		public String szColValue = "--";
		public int nColTdxColor = Color.GRAY;
	}

	// Same form as ZxgInfo.GetHashKey, e.g. "1#600000".
	public String GetHashKey() {
		return "" + setcode + "#" + Code;
	}

	public tdxColInfo GetColInfoByID(int nColId) {
		tdxColInfo theInfo = mMapCol.get(nColId);
		return theInfo != null ? theInfo : new tdxColInfo();
	}

	public void LoadDataFromJson(JSONObject theJson) {
		if (theJson == null)
			return;
		Name = theJson.optString("Name", Name);
		Flag = theJson.optString("Flag", Flag);
		Iterator<String> it = theJson.keys();
		while (it.hasNext()) {
			String szKey = it.next();
			int nColId;
			try {
				nColId = Integer.parseInt(szKey);
			} catch (NumberFormatException e) {
				continue;
			}
			JSONArray jsCell = theJson.optJSONArray(szKey);
			tdxColInfo theInfo = new tdxColInfo();
			if (jsCell != null) {
				theInfo.szColValue = jsCell.optString(0, "--");
				theInfo.nColTdxColor = jsCell.optInt(1, Color.GRAY);
			} else {
				theInfo.szColValue = theJson.optString(szKey, "--");
			}
			mMapCol.put(nColId, theInfo);
		}
	}
}
