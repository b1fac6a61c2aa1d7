// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers every request as a signed-in WeChat would.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/** WeChat sign-in request and answer. */
public class SendAuth {
	public static class Req extends BaseReq {
		public String scope;
		public String state;
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
