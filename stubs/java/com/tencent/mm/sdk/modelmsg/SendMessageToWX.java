// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** WeChat share request. */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;
	}
}
