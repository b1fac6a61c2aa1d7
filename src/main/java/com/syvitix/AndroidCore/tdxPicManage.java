package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.util.HashMap;

/**
 * 图片管理: finds pictures by name, first among the current skin's pictures in the user path
 * (userpath/skindir/name.png), then among the app's drawables, and keeps the decoded bitmaps.
 */
public class tdxPicManage {
	private static final String PIC_EXT = ".png";

	private Context mContext;
	private App myApp;
	private HashMap<String, Bitmap> mCacheMap = new HashMap<String, Bitmap>();
	// Picture name (without extension) to file, for the skin directory.
	private HashMap<String, String> mSdcardPicMap = new HashMap<String, String>();

	public tdxPicManage(Context context) {
		mContext = context.getApplicationContext();
		myApp = (App) mContext;
	}

	/** Indexes the pictures of the current skin's directory in the user path. */
	public void LoadSdcardPictureInfo() {
		mSdcardPicMap.clear();
		if (myApp.GetTdxFrameV3() == null || myApp.GetUserDataPath() == null) {
			return;
		}
		File theDir = new File(myApp.GetUserDataPath() + myApp.GetSkinFlag());
		File[] theFiles = theDir.listFiles();
		if (theFiles == null) {
			return;
		}
		for (File theFile : theFiles) {
			String szName = theFile.getName();
			if (theFile.isFile() && szName.endsWith(PIC_EXT)) {
				mSdcardPicMap.put(szName.substring(0, szName.length() - PIC_EXT.length()), theFile.getAbsolutePath());
			}
		}
	}

	/** After a skin change: forget the decoded pictures and index the new skin's directory. */
	public void ReLoadSdcardPictureInfo() {
		mCacheMap.clear();
		LoadSdcardPictureInfo();
	}

	public Bitmap GetCachePic(String szPicName) {
		if (szPicName == null || szPicName.isEmpty()) {
			return null;
		}
		Bitmap theBitmap = mCacheMap.get(szPicName);
		if (theBitmap != null) {
			return theBitmap;
		}
		String szFile = mSdcardPicMap.get(szPicName);
		if (szFile != null) {
			theBitmap = BitmapFactory.decodeFile(szFile);
		}
		if (theBitmap == null) {
			theBitmap = DecodeRes(szPicName);
		}
		if (theBitmap != null) {
			mCacheMap.put(szPicName, theBitmap);
		}
		return theBitmap;
	}

	public boolean IsExistPic(String szPicName) {
		return mSdcardPicMap.containsKey(szPicName) || GetResId(szPicName) != 0;
	}

	/** Flag 1 reads the app's drawable, any other flag the file szPath + szFileName. */
	public Bitmap GetPicBitmapRuntime(String szPath, String szFileName, int nFlag) {
		if (nFlag == 1) {
			return LoadResPic(szFileName);
		}
		return LoadSdcardPic(szPath, szFileName);
	}

	public Bitmap LoadResPic(String szFileName) {
		Bitmap theBitmap = DecodeRes(szFileName);
		if (theBitmap != null) {
			mCacheMap.put(szFileName, theBitmap);
		}
		return theBitmap;
	}

	public Bitmap LoadSdcardPic(String szPath, String szFileName) {
		if (szFileName == null) {
			return null;
		}
		String szFile = (szPath == null ? "" : szPath) + szFileName;
		Bitmap theBitmap = BitmapFactory.decodeFile(szFile);
		if (theBitmap == null && !szFileName.endsWith(PIC_EXT)) {
			theBitmap = BitmapFactory.decodeFile(szFile + PIC_EXT);
		}
		if (theBitmap != null && !mSdcardPicMap.containsKey(szFileName)) {
			mCacheMap.put(szFileName, theBitmap);
		}
		return theBitmap;
	}

	/** The picture as a drawable, or null when no picture has that name. */
	public Drawable GetResDrawable(String szPicName) {
		Bitmap theBitmap = GetCachePic(szPicName);
		if (theBitmap == null) {
			return null;
		}
		return new BitmapDrawable(mContext.getResources(), theBitmap);
	}

	private int GetResId(String szPicName) {
		if (szPicName == null || szPicName.isEmpty()) {
			return 0;
		}
		return tdxResourceUtil.getDrawableId(mContext, szPicName);
	}

	private Bitmap DecodeRes(String szPicName) {
		int nResId = GetResId(szPicName);
		if (nResId == 0) {
			return null;
		}
		return BitmapFactory.decodeResource(mContext.getResources(), nResId);
	}
}
