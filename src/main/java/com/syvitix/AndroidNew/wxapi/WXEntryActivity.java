/*
 * Handles WeChat SDK callbacks. A login response that carries a code starts a background thread.
 * That thread fetches an access token, then the user profile, and if the profile has a unionid it
 * stores it in mUserInfo and calls mSfdlCtroller.GetZhConnect on the UI thread. The controller's
 * LoginCallBack sets mbTokenLoginOk, calls DoBack and finishes. onDestroy reads the same flag. An
 * empty code or token goes to ErrFinish, which shows a toast and closes the activity. Any other
 * response is treated as a share result, mapped to a local code and reported to
 * tdxSfShare.mResultLister with channel 3.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler 
{
	/**
	 * Template. GetTokenUrl replaces the host and the APP_ID, APP_SECRET and APP_CODE
	 * placeholders.
	 */
	public static String  TOKEN_BASE 	  = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=APP_ID&secret=APP_SECRET&code=APP_CODE&grant_type=authorization_code";
	/**
	 * Template. GetUserInfoUrl replaces the host and the ACCESS_TOKEN and OPEN_ID placeholders.
	 */
	public static String  USER_BASE  	  = "https://api.weixin.qq.com/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPEN_ID";
	public static String  SECRET	 	  = "YOUR_WECHAT_APP_SECRET";
	/**
	 * Static, so other classes can read it after login. It is cleared in onCreate and set only
	 * when the profile has a non-empty unionid.
	 */
	public static UserInfo mUserInfo  	  = null;
	private String mSzAppid_WX   	  	  = "";

	/**
	 * Kept as a field so that the background thread started in onResp can read it.
	 */
	private SendAuth.Resp mRespBack 	  = null;
	private IWXAPI 	 	  mWxApi   	  	  = null;
	private App 		  myApp    	      = null;	
	private SfdlCtroller mSfdlCtroller    = null;
	/**
	 * Set only on a successful LoginCallBack. onDestroy then calls DoBack.
	 */
	private boolean        mbTokenLoginOk = false;
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
		// Both controller callbacks close this activity. The listener is registered before
		// handleIntent can dispatch a response.
		mSfdlCtroller = new SfdlCtroller(this);
		mSfdlCtroller.SetCallBackListener(new SfdlCtroller.CallBackListener() {
			@Override
			public void UnBindYht() // 绑定过程中出现错误时用于关闭页面
			{
				finish();
			}

			@Override
			public void LoginCallBack(boolean bOk) // 登录结果返回
			{
				if (bOk)
				{
					mbTokenLoginOk = true;
					myApp.DoBack();
				}
				finish();
			}
		});
		// Cleared so that a profile from an earlier login is not seen while this one runs.
		mUserInfo = null;
 	    myApp = (App) getApplicationContext();
		mSzAppid_WX = myApp.GetQsCfgStringFrame("APPIDWX", "YOUR_WECHAT_APP_ID"); 
		mWxApi = WXAPIFactory.createWXAPI(this, mSzAppid_WX, false);
		// handleIntent dispatches the launching intent to onReq or onResp.
		mWxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) 
	{
		super.onNewIntent(intent);
        setIntent(intent);
		mWxApi.handleIntent(intent, this);
	    // Closes right after the new intent has been handled.
	    finish();
	}
    
    @Override    

    public void onReq(BaseReq arg0) { }

	@Override
	public void onResp( BaseResp resp ) 
	{
	    // The activity finishes early. The background thread and posted UI runnables still run
	    // after this.
	    finish();
		if(resp instanceof SendAuth.Resp)		
		{
			mRespBack = (SendAuth.Resp)resp;
			// A missing or empty code ends the flow with the failure toast, and no network call is
			// made.
			if ((mRespBack==null) ||(mRespBack.code == null) ||(mRespBack.code.length()<1))
			{
				ErrFinish();
			}
			else
			{
				// The token and user come from WeChat's web API: asked off the main thread.
				new Thread(new Runnable() {
					@Override
					public void run()
					{
						HttpGetToken(mRespBack);
					}
				}).start();
			}
		}
		else
		{
			int nErrCode = 0;
			// Mapping: 0 becomes 0, -2 (cancel) becomes -1, -3 (failure) becomes -2. Any other
			// code is reported as 0 with no toast.
			switch (resp.errCode) 
			{
				case 0:
					Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();					
					break;
				case -2:
					nErrCode = -1;
					Toast.makeText(this, "分享取消", Toast.LENGTH_SHORT).show();					
					break;
				case -3:
					nErrCode = -2;
					Toast.makeText(this, "分享失败", Toast.LENGTH_SHORT).show();					
					break;
				default:
					break;
			}
			if (tdxSfShare.mResultLister != null)
			{
				tdxSfShare.mResultLister.shareResult(3, nErrCode, resp.errStr);
			}
		}
	}
	
	/**
	 * Runs on the background thread. Network exceptions are only printed, so no ErrFinish follows
	 * them.
	 */
	public void HttpGetToken(SendAuth.Resp respBack)
	{
		if (respBack!=null)
		{
			String url = GetTokenUrl(respBack.code);
			HttpGet httpGet = new HttpGet(url);
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpResponse httpResponse;
			try 
			{
				httpResponse = httpClient.execute(httpGet);
				TokenResult(httpResponse);
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}

	private void TokenResult(HttpResponse httpResponse)
	{
		if (httpResponse!=null)
		{
			String access_token = "";
			String expires_in = "";
			String refresh_token = "";
			String openid = "";
			String scope = "";
			String unionid = "";
			
			HttpEntity resEntity = httpResponse.getEntity();
			try 
			{
				InputStream is = resEntity.getContent();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				// Only the first line of the body is parsed as JSON. Absent fields default to "".
				String tempLine = rd.readLine();
				JSONObject JsObj = new JSONObject(tempLine);
				access_token = JsObj.optString("access_token", "");
				expires_in = JsObj.optString("expires_in", "");
				refresh_token = JsObj.optString("refresh_token", "");
				openid = JsObj.optString("openid", "");
				scope = JsObj.optString("scope", "");
				unionid = JsObj.optString("unionid", "");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// If reading or parsing failed, access_token stays "", so this branch shows the
			// failure toast.
			if ((access_token==null)||(access_token.length()<1))
			{
				ErrFinish();
			}
			else
			{
				// Runs synchronously on the same background thread, using the openid from the
				// token reply.
				HttpGetUserInfo(access_token, openid);
			}
		}
	}
	
	public void HttpGetUserInfo(String szAccessToken, String szOpenId)
	{
		String url = GetUserInfoUrl(szAccessToken, szOpenId);
		HttpGet httpGet = new HttpGet(url);
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;
		try 
		{
			httpResponse = httpClient.execute(httpGet);
			UserInfoResult(httpResponse);
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	private void UserInfoResult(HttpResponse httpResponse)
	{
		if (httpResponse!=null)
		{ 
			String openid = "";
			String nickname = "";
			String sex = "";
			String language = "";
			String city = "";
			String province = "";
			String country = "";
			String headimgurl = "";
			String privilege = "";
			String unionid = "";
			HttpEntity resEntity = httpResponse.getEntity();
			try 
			{
				InputStream is = resEntity.getContent();
				BufferedReader rd = new BufferedReader(new InputStreamReader(is));
				String tempLine = rd.readLine();
				JSONObject JsObj = new JSONObject(tempLine);
				openid = JsObj.optString("openid", "");
				nickname = JsObj.optString("nickname", "");
				sex = JsObj.optString("sex", "");
				language = JsObj.optString("language", "");
				city = JsObj.optString("city", "");
				province = JsObj.optString("province", "");
				country = JsObj.optString("country", "");
				headimgurl = JsObj.optString("headimgurl", "");
				privilege = JsObj.optString("privilege", "");
				unionid = JsObj.optString("unionid", "");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// Without a unionid, no UserInfo is stored and no GetZhConnect call is made.
			if ((unionid!=null)&&(unionid.length()>0))
			{
				mUserInfo = new UserInfo();
				mUserInfo.openid = openid;
				mUserInfo.nickname = nickname;
				mUserInfo.sex = sex;
				mUserInfo.language = language;
				mUserInfo.city = city;
				mUserInfo.province = province;
				mUserInfo.country = country;
				mUserInfo.headimgurl = headimgurl;
				mUserInfo.privilege = privilege;
				mUserInfo.unionid = unionid;
				if ((unionid!=null)&&(unionid.length()>0))
				{
					final UserInfo theInfo = mUserInfo;
					// Posted to the UI thread, since this method runs on the background thread. It
					// passes the unionid, "310", an empty string and the nickname after
					// getEmojiStr.
					runOnUiThread(new Runnable() {
						@Override
						public void run()
						{
							mSfdlCtroller.GetZhConnect("SM_SFDLCTROLLER_GETZHCONNECT_WX", theInfo.unionid, "310", "", tdxConvertEmojiWithStr.getEmojiStr(theInfo.nickname));
						}
					});
				}
			}
		}
	}
	
	private String GetUserInfoUrl(String access_token, String openid)
	{
		// The host is replaced by the "WXAPIURL" config value. Its default is the same host, so
		// with no config entry the URL keeps the original host.
		String tempUrl = USER_BASE.replace("https://api.weixin.qq.com", myApp.GetQsCfgStringFrame("WXAPIURL", "https://api.weixin.qq.com")).replace("ACCESS_TOKEN", access_token);
		tempUrl = tempUrl.replace("OPEN_ID", openid);
		return tempUrl;
	}

	private String GetTokenUrl(String code)
	{
		String tempUrl = TOKEN_BASE.replace("https://api.weixin.qq.com", myApp.GetQsCfgStringFrame("WXAPIURL", "https://api.weixin.qq.com")).replace("APP_ID", mSzAppid_WX);
		// The secret is read from the "SECRETWX" config entry each time a URL is built.
		tempUrl = tempUrl.replace("APP_SECRET", myApp.GetQsCfgStringFrame("SECRETWX", "YOUR_WECHAT_APP_SECRET"));
		tempUrl = tempUrl.replace("APP_CODE", code);
		return tempUrl;
	}

	/**
	 * Callable from the background thread, because the toast and finish are posted to the UI
	 * thread.
	 */
	public void ErrFinish()
	{
		runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				myApp.ToastTs("登录失败!");
				finish();
			}
		});
	}


	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		if (mbTokenLoginOk)
		{
			// After a successful login, DoBack runs both in LoginCallBack and here.
			myApp.DoBack();
		}
	}

	/**
	 * Holds the profile fields copied from the user-info JSON. Each field defaults to "".
	 */
	public static class UserInfo
	{
		  public String openid  	= "";
		  public String nickname	= "";
		  public String sex     	= "";
		  public String language	= "";
		  public String city    	= "";
		  public String province	= "";
		  public String country 	= "";
		  public String headimgurl	= "";
		  public String privilege 	= "";
		  public String unionid   	= "";	
	}
}
