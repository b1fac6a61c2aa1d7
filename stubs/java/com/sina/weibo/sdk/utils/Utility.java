// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/** Weibo helpers. */
public class Utility {
	public static String generateGUID() {
		return UUID.randomUUID().toString();
	}
}
