// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only; it never reports success on its own.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/** Hands out a WeChat handle that finds no WeChat client: nothing is installed, sent or answered. */
public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() { return false; }
			public boolean isWXAppSupportAPI() { return false; }
			public boolean registerApp(String id) { return false; }
			public boolean sendReq(BaseReq req) { return false; }
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) { return false; }
		};
	}
}
