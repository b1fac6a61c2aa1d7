package com.syvitix.FrameCfg;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 框架配置: the table from main-bar function names (frame item RunTag) to native view ids, and the
 * main bar of the old frame (null until one is loaded).
 */
public class tdxFrameCfg {
	public static HashMap<String, Integer> mMapMainBarFuncId = new HashMap<String, Integer>();
	public static tdxMainBarInfo mTdxMainBarInfo = null;

	public tdxFrameCfg() {
	}

	/** A later registration of the same name replaces the earlier view id. */
	public static void RegisterMainBarNativeFunc(String szFuncName, int nViewId) {
		mMapMainBarFuncId.put(szFuncName, nViewId);
	}

	/** 主工具条按钮 */
	public static class tdxMainBarButton {
		public String mstrId = "";
		public String mstrUrl = "";
		public String mstrFuncURI = "";
	}

	/** 主工具条: its buttons and the id of the one shown at start */
	public static class tdxMainBarInfo {
		public String mFirstId = "";
		public ArrayList<tdxMainBarButton> mBtnList = new ArrayList<tdxMainBarButton>();

		public tdxMainBarButton FindBtnById(String szId) {
			for (tdxMainBarButton theBtn : mBtnList) {
				if (theBtn.mstrId.equals(szId)) {
					return theBtn;
				}
			}
			return null;
		}
	}
}
