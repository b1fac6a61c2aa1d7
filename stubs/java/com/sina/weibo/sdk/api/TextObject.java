// Stand-in for the Weibo SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.sina.weibo.sdk.api;

/** Text of a Weibo share. */
public class TextObject {
	public String text;
}
