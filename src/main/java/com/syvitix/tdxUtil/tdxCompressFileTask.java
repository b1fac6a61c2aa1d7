/*
 * Runs as an AsyncTask. doInBackground reads four parameters in order (String, Integer, String,
 * Integer) and keeps the two paths and the flag in fields. onPostExecute then hands them, with the
 * result, to the listener on the main thread.
 */
package com.syvitix.tdxUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩拷贝: execute(newPath, flag, srcPath, sampleSize) decodes the source picture, scaled down by
 * sampleSize, writes it to newPath as JPEG and reports the result to the listener.
 */
public class tdxCompressFileTask extends AsyncTask<Object, Integer, Integer> {
	public static final int SUCCEE = 1;
	private static final int FAILED = 0;
	private static final int JPEG_QUALITY = 80;

	private CompressFileTaskResultListener mListener = null;
	private String mszNewPath = "";
	private String mszSrcPath = "";
	private int mFlag = 0;

	public interface CompressFileTaskResultListener {
		void onTaskResult(int result, String originalContent, String newContent, int flag);
	}

	public void SetCompressFileTaskResultListener(CompressFileTaskResultListener l) {
		mListener = l;
	}

	@Override
	protected Integer doInBackground(Object... params) {
		// The caller must keep this order and these types; any other type fails the cast.
		mszNewPath = (String) params[0];
		mFlag = (Integer) params[1];
		mszSrcPath = (String) params[2];
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// A sample size below 1 is raised to 1, which is full size; 4 decodes a 4000x3000 picture
		// at about 1000x750.
		opts.inSampleSize = Math.max(1, (Integer) params[3]);
		Bitmap theBitmap = BitmapFactory.decodeFile(mszSrcPath, opts);
		if (theBitmap == null) {
			// A missing or unreadable source fails here, before the target file or its folders are
			// created.
			return FAILED;
		}
		File theFile = new File(mszNewPath);
		if (theFile.getParentFile() != null) {
			theFile.getParentFile().mkdirs();
		}
		try (FileOutputStream out = new FileOutputStream(theFile)) {
			return theBitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out) ? SUCCEE : FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			return FAILED;
		} finally {
			// The bitmap is recycled after the write, whether it succeeded or failed, to free its
			// pixels at once.
			theBitmap.recycle();
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		// Without a listener the result is dropped.
		if (mListener != null) {
			mListener.onTaskResult(result, mszSrcPath, mszNewPath, mFlag);
		}
	}
}
