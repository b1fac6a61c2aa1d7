/*
 * Runs a Weibo single sign-on from a blank screen. It builds AuthInfo from the configured app key,
 * starts SsoHandler.authorize, and sends the activity result back through authorizeCallBack to
 * AuthListener. On a valid token it keeps the token in the static mAccessToken and the user name
 * in mWBUserInfo, then asks SfdlCtroller to look up the account linked to the uid with account
 * type 320. SfdlCtroller's CallBackListener closes the activity on unbind or after a successful
 * token login, and onDestroy calls DoBack when that login succeeded.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.syvitix.AndroidCore.App;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;

public class WBAuthActivity extends Activity {	
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";
	/** 
     * 微博授权信息
     */  
    private  AuthInfo mAuthInfo;               
    /**
     * Set to null in each onCreate, set from the authorization bundle, and set to null again when
     * the parsed token is not valid.
     */
    public static Oauth2AccessToken mAccessToken = null;
public static WBUserInfo mWBUserInfo;
    
    private SsoHandler mSsoHandler;  
    
    private SfdlCtroller mSfdlCtroller = null;
    private App myApp = null;
    private boolean mbTokenLoginOk = false;
	
    
    /** 
     * @see {@link Activity#onCreate} 
     */  
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        LinearLayout  thisLin = new LinearLayout(this);
        setContentView(thisLin);
        
        mAccessToken = null;
        myApp = (App)getApplicationContext();
        
        mSfdlCtroller = new SfdlCtroller(this);
        mSfdlCtroller.SetCallBackListener(new SfdlCtroller.CallBackListener() {
			
			@Override
			public void UnBindYht() {
				 finish();
			}

			@Override
			public void LoginCallBack(boolean bOk) {
				if (bOk) {
					mbTokenLoginOk = true;
					myApp.DoBack();
				}
				finish();
			}
		});
        
        // 创建授权认证信息
        mAuthInfo = new AuthInfo(this, myApp.GetQsCfgStringFrame("APPIDXLWB", "YOUR_WEIBO_APPKEY"),
        		 										REDIRECT_URL, "");
        // Kept in a field because onActivityResult has to pass the result to this same instance.
        mSsoHandler = new SsoHandler(WBAuthActivity.this, mAuthInfo);  
        mSsoHandler.authorize(new AuthListener());
    }  
    
    class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
            mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid session leads to the lookup, which also needs a non-empty uid; finish
            // runs in both branches without waiting for SfdlCtroller's reply.
            if (mAccessToken.isSessionValid()) {  
            	String uid = mAccessToken.getUid();  
            	
            	mAccessToken.getToken();  
            	
            	mAccessToken.getRefreshToken(); 
            	// Defaults to empty when the bundle has no userName; the emoji-converted name goes
            	// in the SID argument.
            	String userName = values.getString("userName", "");  
            	
            	mWBUserInfo = new WBUserInfo(userName);
            	
            	if (uid != null && uid.length() > 0) {
            		mSfdlCtroller.GetZhConnect(SfdlCtroller.SM_SFDLCTROLLER_GETZHCONNECT_XLWB, uid,
							"320", "", tdxConvertEmojiWithStr.getEmojiStr(userName));
            	}
            } else {  
            	mAccessToken = null;
            	values.getString("code", "");  
            }
            finish();
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			
		}

		@Override
		public void onCancel() {
			// Cancelling closes the activity without any lookup.
			finish();
		}
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        // SSO 授权回调  
        if (mSsoHandler != null) {  
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);  
        }  
    }  
    
    public class WBUserInfo
    {
    	public WBUserInfo(String name) {
    		userName= name;
		}
    	public String userName;
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		// True only after SfdlCtroller reported a successful token login through LoginCallBack.
		if (mbTokenLoginOk) {
			myApp.DoBack();
		}
	}
}
