package com.syvitix.javaControl;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Text helpers for the notices the app shows.
 */
public class tdxToastUtil {
	/** The whole text file (UTF-8), or "" when it cannot be read. */
	public static String ResolveTxtFile(String szPath) {
		InputStream in = null;
		try {
			in = new FileInputStream(szPath);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
