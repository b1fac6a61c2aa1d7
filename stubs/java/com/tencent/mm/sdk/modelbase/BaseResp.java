// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.mm.sdk.modelbase;

/** WeChat's answer to a request. */
public abstract class BaseResp {
	public int errCode;
	public String errStr;
}
