package com.syvitix.javaControl;

import android.util.Log;

/**
 * The app's log: error-level lines under the given tag.
 */
public class tdxLog {
	public static void e(String szTag, String szMsg) {
		Log.e(szTag, szMsg == null ? "" : szMsg);
	}
}
