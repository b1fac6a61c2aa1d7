/*
 * Reads skin sizes by name for the app's views: every public getter fixes a section name and hands
 * the caller's item key to GetTdxEdge, which asks the application's root view for the value stored
 * under the joined key. The font getters run the same lookup through GetTdxFontInfo and wrap the
 * number in a new tdxFontInfo. The only state is the context and the App taken from it at
 * construction, and no getter changes it.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

/**
 * Sizes (edges, heights, spacings) and font sizes of the current skin, read by name through the
 * application's root view. Each getter, like GetTdxFontInfo with a given section, joins the
 * section and the item key as "<Section>_<Item>", e.g. GetTopBarEdge("Height") reads
 * "TopBar_Height"; GetTdxEdge takes the section as given.
 */
public class tdxSizeSetV2
{
	/**
	 * Holds only a size; GetTdxFontInfo fills a new instance on each call, so a caller may change
	 * m_fSize without touching what other callers get.
	 */
	public static class tdxFontInfo
	{
		/**
		 * Copied unchanged from GetTdxEdge, so a null item key leaves it at 0.
		 */
		public float m_fSize = 0;
	}

	protected Context mContext = null;
	/**
	 * Taken once at construction; every lookup goes through its root view.
	 */
	protected App myApp = null;

	public tdxSizeSetV2(Context context)
	{
		mContext = context;
		// The context's application must be an App, or this cast throws ClassCastException.
		myApp = (App)context.getApplicationContext();
	}

	public float GetTdxEdge(String szSection, String szKey)
	{
		// A null item key yields 0 without asking the root view; the wrappers below pass null
		// straight through, so they give 0 too.
		if (szKey == null)
			return 0;
		return myApp.GetRootView().GetSizeSetByKey(szSection + "_" + szKey);
	}

	/**
	 * Goes through GetTdxEdge, so the key is joined the same way, e.g. GetTdxFontInfo("MsgBox",
	 * "FontTitle") reads "MsgBox_FontTitle" into m_fSize.
	 */
	public tdxFontInfo GetTdxFontInfo(String szSection, String szKey)
	{
		tdxFontInfo theFontInfo = new tdxFontInfo();
		theFontInfo.m_fSize = GetTdxEdge(szSection, szKey);
		return theFontInfo;
	}

	/**
	 * Each edge wrapper from here on only fixes the section string it passes; method names and
	 * section strings do not always match in spelling, and the string passed is what the lookup
	 * uses.
	 */
	public float GetAHBlockEdge(String szKey)
	{
		return GetTdxEdge("AHBlock", szKey);
	}

	public float GetAHBlockHeadEdge(String szKey)
	{
		return GetTdxEdge("AHBlockHead", szKey);
	}

	public float GetBottomBar2Edge(String szKey)
	{
		return GetTdxEdge("BottomBar2", szKey);
	}

	public float GetBottomBarEdge(String szKey)
	{
		return GetTdxEdge("BottomBar", szKey);
	}

	public float GetGGFlaTrdMsgBoxEdge(String szKey)
	{
		return GetTdxEdge("GGFlaTrdMsgBox", szKey);
	}

	public float GetGgBarEdge(String szKey)
	{
		return GetTdxEdge("GgBar", szKey);
	}

	public float GetJYLoginEdge(String szKey)
	{
		return GetTdxEdge("JYLogin", szKey);
	}

	public float GetMsgBoxEdge(String szKey)
	{
		return GetTdxEdge("MsgBox", szKey);
	}

	public float GetNewsWindowEdge(String szKey)
	{
		return GetTdxEdge("NewsWindow", szKey);
	}

	public float GetPop_NewsEdge(String szKey)
	{
		return GetTdxEdge("Pop_News", szKey);
	}

	public float GetSCGridEdge(String szKey)
	{
		return GetTdxEdge("SCGrid", szKey);
	}

	public float GetSCGridHeadEdge(String szKey)
	{
		return GetTdxEdge("SCGridHead", szKey);
	}

	public float GetSCXgrlEdge(String szKey)
	{
		return GetTdxEdge("SCXgrl", szKey);
	}

	public float GetScLabelEdge(String szKey)
	{
		return GetTdxEdge("ScLabel", szKey);
	}

	public float GetScScrollEdge(String szKey)
	{
		return GetTdxEdge("ScScroll", szKey);
	}

	public float GetSearchEdge(String szKey)
	{
		return GetTdxEdge("Search", szKey);
	}

	/**
	 * The section string here is "Search_History", so the key read for "Height" is
	 * "Search_History_Height".
	 */
	public float GetSearch_historyEdge(String szKey)
	{
		return GetTdxEdge("Search_History", szKey);
	}

	/**
	 * Reads the "SelectBroker" section, e.g. "SelectBroker_Height" for "Height".
	 */
	public float GetSelectBorkerEdge(String szKey)
	{
		return GetTdxEdge("SelectBroker", szKey);
	}

	public float GetSetting2Edge(String szKey)
	{
		return GetTdxEdge("Setting2", szKey);
	}

	public float GetSettingEdge(String szKey)
	{
		return GetTdxEdge("Setting", szKey);
	}

	public float GetSettingLeft1Edge(String szKey)
	{
		return GetTdxEdge("SettingLeft1", szKey);
	}

	public float GetSettingLeft2Edge(String szKey)
	{
		return GetTdxEdge("SettingLeft2", szKey);
	}

	public float GetShareWindowEdge(String szKey)
	{
		return GetTdxEdge("ShareWindow", szKey);
	}

	public float GetTopBarEdge(String szKey)
	{
		return GetTdxEdge("TopBar", szKey);
	}

	public float GetXxzxPopupWindowEdge(String szKey)
	{
		return GetTdxEdge("XxzxPopupWindow", szKey);
	}

	public float GetZXGridEdge(String szKey)
	{
		return GetTdxEdge("ZXGrid", szKey);
	}

	public float GetZXGridHeadEdge(String szKey)
	{
		return GetTdxEdge("ZXGridHead", szKey);
	}

	public float GetZXNullEdge(String szKey)
	{
		return GetTdxEdge("ZXNull", szKey);
	}

	public float GetZXZSEdge(String szKey)
	{
		return GetTdxEdge("ZXZS", szKey);
	}

	public float GetZhgl1Edge(String szKey)
	{
		return GetTdxEdge("Zhgl1", szKey);
	}

	public float GetZhgl2Edge(String szKey)
	{
		return GetTdxEdge("Zhgl2", szKey);
	}

	/**
	 * Each font wrapper from here on fixes a section and returns a new tdxFontInfo; a section
	 * shared with an edge getter, such as "MsgBox", builds the same joined key for the same item,
	 * so both give the same number.
	 */
	public tdxFontInfo GetAHBlockFontInfo(String szKey)
	{
		return GetTdxFontInfo("AHBlock", szKey);
	}

	public tdxFontInfo GetAHBlockHeadFontInfo(String szKey)
	{
		return GetTdxFontInfo("AHBlockHead", szKey);
	}

	/**
	 * GGBtnBar has only a font getter here; its edges can still be read with
	 * GetTdxEdge("GGBtnBar", key).
	 */
	public tdxFontInfo GetGGBtnBarFontInfo(String szKey)
	{
		return GetTdxFontInfo("GGBtnBar", szKey);
	}

	public tdxFontInfo GetGgBarFontInfo(String szKey)
	{
		return GetTdxFontInfo("GgBar", szKey);
	}

	public tdxFontInfo GetJYLoginFontInfo(String szKey)
	{
		return GetTdxFontInfo("JYLogin", szKey);
	}

	public tdxFontInfo GetMsgBoxFontInfo(String szKey)
	{
		return GetTdxFontInfo("MsgBox", szKey);
	}

	public tdxFontInfo GetNewsWindowFontInfo(String szKey)
	{
		return GetTdxFontInfo("NewsWindow", szKey);
	}

	public tdxFontInfo GetPop_NewsFontInfo(String szKey)
	{
		return GetTdxFontInfo("Pop_News", szKey);
	}

	public tdxFontInfo GetSCGridFontInfo(String szKey)
	{
		return GetTdxFontInfo("SCGrid", szKey);
	}

	public tdxFontInfo GetSCXgrlFontInfo(String szKey)
	{
		return GetTdxFontInfo("SCXgrl", szKey);
	}

	public tdxFontInfo GetScLabelFontInfo(String szKey)
	{
		return GetTdxFontInfo("ScLabel", szKey);
	}

	public tdxFontInfo GetSearch_HistoryFontInfo(String szKey)
	{
		return GetTdxFontInfo("Search_History", szKey);
	}

	public tdxFontInfo GetSelectBrokerFontInfo(String szKey)
	{
		return GetTdxFontInfo("SelectBroker", szKey);
	}

	public tdxFontInfo GetSettingFontInfo(String szKey)
	{
		return GetTdxFontInfo("Setting", szKey);
	}

	public tdxFontInfo GetSettingLeft1FontInfo(String szKey)
	{
		return GetTdxFontInfo("SettingLeft1", szKey);
	}

	public tdxFontInfo GetShareWindowFontInfo(String szKey)
	{
		return GetTdxFontInfo("ShareWindow", szKey);
	}

	public tdxFontInfo GetTopBarFontInfo(String szKey)
	{
		return GetTdxFontInfo("TopBar", szKey);
	}

	public tdxFontInfo GetXxzxPopupWindowFontInfo(String szKey)
	{
		return GetTdxFontInfo("XxzxPopupWindow", szKey);
	}

	public tdxFontInfo GetZXGridFontInfo(String szKey)
	{
		return GetTdxFontInfo("ZXGrid", szKey);
	}

	public tdxFontInfo GetZXGridHeadFontInfo(String szKey)
	{
		return GetTdxFontInfo("ZXGridHead", szKey);
	}

	public tdxFontInfo GetZXNullFontInfo(String szKey)
	{
		return GetTdxFontInfo("ZXNull", szKey);
	}

	public tdxFontInfo GetZhgl1FontInfo(String szKey)
	{
		return GetTdxFontInfo("Zhgl1", szKey);
	}

	public tdxFontInfo GetZhgl2FontInfo(String szKey)
	{
		return GetTdxFontInfo("Zhgl2", szKey);
	}
}
