/*
 * Renders an activity's decor view into a new full-size ARGB bitmap, and writes any bitmap to a
 * path as PNG, creating the missing folders first.
 */
package com.syvitix.tdxUtil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Picture of an activity's window (for sharing), and saving it as PNG.
 */
public class TdxScreenShot
{
	public static Bitmap takeScreenShot(Activity activity)
	{
		View theView = activity.getWindow().getDecorView();
		int nWidth = theView.getWidth();
		int nHeight = theView.getHeight();
		// The size is still 0 before the view is laid out, so null is returned.
		if (nWidth <= 0 || nHeight <= 0)
			return null;
		Bitmap theBitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
		theView.draw(new Canvas(theBitmap));
		return theBitmap;
	}

	public static boolean savePic(Bitmap theBitmap, String szPath)
	{
		if (theBitmap == null || szPath == null)
			return false;
		File theFile = new File(szPath);
		if (theFile.getParentFile() != null)
			theFile.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(theFile))
		{
			// PNG is lossless, so the quality 100 has no effect; false on a failed compress or any
			// write error.
			return theBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
}
