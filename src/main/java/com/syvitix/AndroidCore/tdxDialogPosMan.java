package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Rect;

/**
 * Position and size of the pad-style dialogs. GetHqDialogSize returns left/top as the window
 * position and right/bottom as its width/height. Dialogs are centred on the screen with a size of
 * 400 x 300 in 1024-wide layout units; the list dialog (5888) sizes itself and keeps the default
 * position (-1, -1).
 */
public class tdxDialogPosMan
{
	private static int mWidth = 0;
	private static int mHeight = 0;
	private static float mHRate = 1.0f;
	private static float mVRate = 1.0f;

	public static void initScreenInfo(Context context, int nMainViewWidth, int nWidth, int nHeight, float fHRate, float fVRate)
	{
		mWidth = nWidth;
		mHeight = nHeight;
		mHRate = fHRate;
		mVRate = fVRate;
	}

	public static Rect GetHqDialogSize(int nDialogId)
	{
		int nDlgWidth = Math.min((int)(400 * mHRate), mWidth);
		int nDlgHeight = Math.min((int)(300 * mVRate), mHeight);
		if (nDialogId == 5888)
			return new Rect(-1, -1, nDlgWidth, nDlgHeight);
		return new Rect((mWidth - nDlgWidth) / 2, (mHeight - nDlgHeight) / 2, nDlgWidth, nDlgHeight);
	}
}
