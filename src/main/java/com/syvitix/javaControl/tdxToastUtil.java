package com.syvitix.javaControl;

import com.syvitix.tdxUtil.tdxFileOp;

/**
 * Text helpers for the notices the app shows.
 */
public class tdxToastUtil {
	/** The whole text file (UTF-8), or "" when it cannot be read. */
	public static String ResolveTxtFile(String szPath) {
		return new tdxFileOp().LoadFile(szPath);
	}
}
