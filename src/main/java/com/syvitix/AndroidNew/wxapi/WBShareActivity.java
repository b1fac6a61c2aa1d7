/*
 * Shares to Weibo as soon as the activity is created: the Weibo SDK is set up with the configured
 * app key, and a message is built from the intent extras and sent with the stored access token.
 * Weibo returns to this activity with a new intent. onNewIntent passes that intent to the SDK,
 * which calls onResponse. onResponse closes the activity, shows a toast for the result code,
 * deletes the picture file and reports the result to tdxSfShare.mResultLister. mWeiboShareAPI and
 * mszPicPath are set in shareToWB and read later by these callbacks.
 */
package com.syvitix.AndroidNew.wxapi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.utils.Utility;
import com.syvitix.AndroidCore.App;
import com.syvitix.javaControlV2.tdxSfShare;

import java.io.File;

public class WBShareActivity extends FragmentActivity implements IWeiboHandler.Response
{
	/**
	 * Created in shareToWB. onNewIntent skips response handling while this is still null.
	 */
	private IWeiboShareAPI mWeiboShareAPI;
	private App  myApp   = null;
	/**
	 * Path from the "PicPath" extra. onResponse deletes the file once any non-null response
	 * arrives, whether or not the image was part of the message.
	 */
	private String mszPicPath;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        myApp = (App) getApplicationContext();
		shareToWB();
	}

	protected void shareToWB()
	{
		// Key "APPIDXLWB" from the app config, with a placeholder fallback. The same value is
		// passed to AuthInfo below.
		String szAppidWB = myApp.GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APP_KEY");
		// 创建微博 SDK 接口实例
		mWeiboShareAPI =  WeiboShareSDK.createWeiboAPI(this, szAppidWB);

		// 注册第三方应用到微博客户端中
		mWeiboShareAPI.registerApp();

		Intent intent = getIntent();
		String mUrl = intent.getStringExtra("Url");
		String mTitle = intent.getStringExtra("Title");
		String mSummary = intent.getStringExtra("Summary");
		// Selects the message shape at the check below: image only when true, text plus webpage
		// when false.
		boolean isGGType = intent.getBooleanExtra("GGType", false);
		mszPicPath = intent.getStringExtra("PicPath");
		// 1. 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = mTitle;

		WebpageObject webpageObject = new WebpageObject();
		webpageObject.identify = Utility.generateGUID();
		webpageObject.actionUrl = mUrl;
		webpageObject.description = mSummary;
		// The app's "icon" drawable is cast to BitmapDrawable and its bitmap becomes the webpage
		// thumbnail.
		BitmapDrawable bd=(BitmapDrawable)myApp.GetResDrawable("icon");
		Bitmap bitmap = bd.getBitmap();
		if (bitmap!=null)
		{
			webpageObject.setThumbImage(bitmap);
		}
		webpageObject.title = mTitle;
		// 2. 初始化从第三方到微博的消息请求
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		// The text and webpage objects built above go into the message only on the false branch.
		if (isGGType)
		{
			ImageObject imageObject = new ImageObject();
			imageObject.imagePath = mszPicPath;
			weiboMessage.imageObject = imageObject;
		}
		else
		{
			weiboMessage.textObject = textObject;
			weiboMessage.mediaObject = webpageObject;
		}

		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(this, szAppidWB, "https://api.weibo.com/oauth2/default.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
				+ "invitation_write");
		// Token from WBAuthActivity.mAccessToken. With no token, an empty string is sent.
		Oauth2AccessToken accessToken = WBAuthActivity.mAccessToken;
		String token = "";
		if (accessToken != null)
		{
			token = accessToken.getToken();
		}
		// All three listener callbacks are empty. The share outcome is handled only through
		// onResponse.
		mWeiboShareAPI.sendRequest(this, request, authInfo, token, new WeiboAuthListener() {
					@Override
					public void onWeiboException( WeiboException arg0 )
					{
					}

					@Override
					public void onComplete( Bundle bundle )
					{
					}

					@Override
					public void onCancel()
					{
					}
				});
	}
	protected void onNewIntent( Intent intent )
	{
		super.onNewIntent(intent);
		// 从当前应用唤起微博并进行分享后，返回到当前应用时，需要在此处调用该函数
		// 来接收微博客户端返回的数据
		if (mWeiboShareAPI!=null)
		{
			mWeiboShareAPI.handleWeiboResponse(intent, this);
		}
	}

	@Override
	public void onResponse(BaseResponse baseResponse)
	{
		// finish only schedules closing, so the toasts, file cleanup and listener call below still
		// run.
		finish();
		if (baseResponse!=null)
		{
			// Only codes 0, 1 and 2 show a toast. Any other code still reaches the listener.
			switch (baseResponse.errCode)
			{
				case 0:
					Toast.makeText(this, "分享成功", Toast.LENGTH_LONG).show();
					break;
				case 1:
					Toast.makeText(this, "分享取消", Toast.LENGTH_LONG).show();
					break;
				case 2:
					Toast.makeText(this,
							"Error Message: " + baseResponse.errMsg,
							Toast.LENGTH_LONG).show();
					break;
			}	

			if (!TextUtils.isEmpty(mszPicPath)) 
			{
				File file = new File(mszPicPath);
				if (file.exists()) 
				{
					file.delete();
				}
			}

			if (tdxSfShare.mResultLister != null)
			{
				// The result is reported with channel 5 and the code negated. For example, cancel
				// (errCode 1) is reported as -1.
				tdxSfShare.mResultLister.shareResult(5, -baseResponse.errCode, baseResponse.errMsg);
			}
		}
	}
}
