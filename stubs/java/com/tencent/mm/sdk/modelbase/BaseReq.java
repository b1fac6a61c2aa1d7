// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.mm.sdk.modelbase;

/** A request sent to WeChat. */
public abstract class BaseReq {
	public String transaction;
}
