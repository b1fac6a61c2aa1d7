// Stand-in for the WeChat open SDK (sign-in and share service, not served): members this app calls only, written from the app's callers; it answers every request as a signed-in WeChat would.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

/**
 * Hands out a WeChat handle whose client is there. sendReq hands the request back as WeChat does: it starts the
 * app's own wxapi.WXEntryActivity with the answer in the intent (sign-in: a code that WeChat's web API stand-in,
 * standin.WxApiServer, gives for the app id; share: errCode 0), and handleIntent gives that answer to the activity's onResp.
 */
public class WXAPIFactory {
	private static final String KEY_TYPE = "_wxapi_command_type";
	private static final String KEY_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String KEY_CODE = "_wxapi_sendauth_resp_token";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			public boolean isWXAppInstalled() { return true; }
			public boolean isWXAppSupportAPI() { return true; }
			public boolean registerApp(String id) { return true; }

			public boolean sendReq(BaseReq req) {
				Intent answer = new Intent().setClassName(context, EntryActivity(context));
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				answer.putExtra(KEY_ERRCODE, 0);
				if (req instanceof SendAuth.Req) {
					answer.putExtra(KEY_TYPE, 1);
					answer.putExtra(KEY_CODE, standin.WxApiServer.Code(appId, ((SendAuth.Req) req).scope));
				} else {
					answer.putExtra(KEY_TYPE, 2);
				}
				context.startActivity(answer);
				return true;
			}

			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(KEY_TYPE)) {
					return false;
				}
				BaseResp resp;
				if (intent.getIntExtra(KEY_TYPE, 0) == 1) {
					SendAuth.Resp auth = new SendAuth.Resp();
					auth.code = intent.getStringExtra(KEY_CODE);
					resp = auth;
				} else {
					resp = new SendMessageToWX.Resp();
				}
				resp.errCode = intent.getIntExtra(KEY_ERRCODE, 0);
				handler.onResp(resp);
				return true;
			}
		};
	}

	// WeChat answers the activity named <package>.wxapi.WXEntryActivity: here the app's manifest entry of that name.
	private static String EntryActivity(Context context) {
		try {
			for (ActivityInfo info : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
				if (info.name.endsWith(".wxapi.WXEntryActivity")) {
					return info.name;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return context.getPackageName() + ".wxapi.WXEntryActivity";
	}
}
