package com.syvitix.FrameCfg;

import java.util.ArrayList;

/**
 * 皮肤管理: the skins listed in the frame config (directory id, title, web page colours) and the
 * current one.
 */
public class tdxSkinMan {
	private ArrayList<tdxSkinInfo> mSkinList = new ArrayList<tdxSkinInfo>();
	private tdxSkinInfo mCurSkinInfo = null;

	public static class tdxSkinInfo {
		private String mszSkinDir;
		private String mszSkinName;
		private String mszWebColor;
		private String mszGgWebColor;

		public tdxSkinInfo(String szSkinDir, String szSkinName, String szWebColor, String szGgWebColor) {
			mszSkinDir = szSkinDir;
			mszSkinName = szSkinName;
			mszWebColor = szWebColor;
			mszGgWebColor = szGgWebColor;
		}

		public String GetSkinDir() {
			return mszSkinDir;
		}

		public String GetSkinName() {
			return mszSkinName;
		}

		public String GetWebColor() {
			return mszWebColor;
		}

		public String GetGgWebColor() {
			return mszGgWebColor;
		}
	}

	public void CleanSkinInfo() {
		mSkinList.clear();
		mCurSkinInfo = null;
	}

	public void AddSkinInfo(String szSkinDir, String szSkinName, String szWebColor, String szGgWebColor) {
		mSkinList.add(new tdxSkinInfo(szSkinDir, szSkinName, szWebColor, szGgWebColor));
	}

	/** An unknown or empty skin leaves the current skin as it is. */
	public void SetCurSkinInfo(String szSkinDir) {
		tdxSkinInfo theSkinInfo = FindSkinInfo(szSkinDir);
		if (theSkinInfo != null) {
			mCurSkinInfo = theSkinInfo;
		}
	}

	public tdxSkinInfo GetCurSkinInfo() {
		return mCurSkinInfo;
	}

	public int GetSkinInfoNum() {
		return mSkinList.size();
	}

	public tdxSkinInfo GetSkinInfoByIndex(int nIndex) {
		if (nIndex < 0 || nIndex >= mSkinList.size()) {
			return null;
		}
		return mSkinList.get(nIndex);
	}

	/** The title of the skin in this directory, or "" when none is listed. */
	public String GetSkinNameBySkinDir(String szSkinDir) {
		tdxSkinInfo theSkinInfo = FindSkinInfo(szSkinDir);
		return theSkinInfo == null ? "" : theSkinInfo.GetSkinName();
	}

	private tdxSkinInfo FindSkinInfo(String szSkinDir) {
		if (szSkinDir == null || szSkinDir.isEmpty()) {
			return null;
		}
		for (tdxSkinInfo theSkinInfo : mSkinList) {
			if (szSkinDir.equals(theSkinInfo.GetSkinDir())) {
				return theSkinInfo;
			}
		}
		return null;
	}
}
