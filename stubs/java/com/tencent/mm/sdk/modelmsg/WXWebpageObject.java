// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers every request as a signed-in WeChat would.
package com.tencent.mm.sdk.modelmsg;

/** A web page shared to WeChat. */
public class WXWebpageObject {
	public String webpageUrl;
}
