// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers every request as a signed-in WeChat would.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
	public String transaction;
}
