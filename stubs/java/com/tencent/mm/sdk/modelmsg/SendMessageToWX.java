// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers every request as a signed-in WeChat would.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat share request and answer. */
public class SendMessageToWX {
	public static class Req extends BaseReq {
		public WXMediaMessage message;
		public int scene;
	}

	public static class Resp extends BaseResp {
	}
}
