/*
 * Runs a QQ login from a blank screen. It reads the QQ app ID from configuration, logs out any
 * valid session, and starts QQ authorization. On success, BaseUiListener stores the returned token
 * fields in the static mQQuserInfo and fetches the user's nickname. It then asks SfdlCtroller to
 * look up the account linked to the openid, using account type 311. SfdlCtroller answers through
 * CallBackListener, which closes the activity on unbind or after a successful token login, and
 * onActivityResult passes the SDK result back so the listener receives it.
 */
package com.syvitix.AndroidNew.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxUtil.tdxConvertEmojiWithStr;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuthActivity extends Activity {
	
	/**
	 * Nickname from the last completed login; static, so it stays readable after the activity
	 * finishes.
	 */
	public static  PersonalInfo mPersonalInfo;
	
    public static String SCOPE = "get_simple_userinfo";
    /**
     * Token fields of the latest authorization reply; set to null in each onCreate and replaced in
     * BaseUiListener.onComplete before openid is used.
     */
    public static QQuserInfo mQQuserInfo = null;
    private App myApp = null;
    
    /**
     * Every field starts empty, and a null JSON or a missing key leaves it empty, so callers test
     * length instead of null.
     */
    public static class QQuserInfo{
    	public String ret;
    	public String pay_token;
    	public String pf;
    	public String query_authority_cost;
    	public String authority_cost;
    	public String openid;
    	public String expires_in;
    	public String pfkey;
    	public String msg;
    	public String access_token;
    	public String login_cost;
    	
    	public QQuserInfo(JSONObject info)
    	{
    		ret = "";
        	pay_token = "";
        	pf = "";
        	query_authority_cost = "";
        	authority_cost = "";
        	openid = "";
        	expires_in = "";
        	pfkey = "";
        	msg = "";
        	access_token = "";
        	login_cost = "";
        	
        	if (info == null) {
        		return;
        	}
        	
        	ret = info.optString("ret", "");
        	pay_token = info.optString("pay_token", "");
        	pf = info.optString("pf", "");
        	query_authority_cost = info.optString("query_authority_cost", "");
        	authority_cost = info.optString("authority_cost", "");
        	openid = info.optString("openid", "");
        	expires_in = info.optString("expires_in", "");
        	pfkey = info.optString("pfkey", "");
        	msg = info.optString("msg", "");
        	access_token = info.optString("access_token", "");
        	login_cost = info.optString("login_cost", "");
    	}
    }
    
    public class PersonalInfo
    {
    	public PersonalInfo(String name) {
    		nickname= name;
		}
    	public String nickname;
    }
    
    private Tencent mTencent = null;
    private IUiListener mQQListener = null;
    private SfdlCtroller mSfdlCtroller = null;
    /**
     * Set only when SfdlCtroller reports a successful token login; onDestroy reads it to decide
     * whether to call DoBack.
     */
    private boolean mbTokenLoginOk = false;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        // An empty layout is the only content, because the activity exists just to host the login
        // flow.
        LinearLayout  thisLin = new LinearLayout(this);
        setContentView(thisLin);
        mQQuserInfo = null;
        myApp = (App)getApplicationContext();
        mSfdlCtroller = new SfdlCtroller(this);
        // UnBindYht means no usable linked account was found, so the activity just closes; a
        // failed LoginCallBack also only closes it.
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
        //qq登录
        mTencent = Tencent.createInstance(myApp.GetQsCfgStringFrame("APPIDQQ", "YOUR_QQ_APPID"), getApplicationContext());
        // Any valid session is logged out first, so the second check starts a login whenever no
        // valid session is left.
        if (mTencent.isSessionValid()) {
        	mTencent.logout(this);
        }
        if (!mTencent.isSessionValid()) {
        	mQQListener = new BaseUiListener();
        	mTencent.login(this, QQAuthActivity.SCOPE, mQQListener);
        }
	}
      
    private class BaseUiListener implements IUiListener {
    	  @Override
    	  public void onComplete(Object response) {
    		  // The reply is cast to JSONObject, and openid and token go into the Tencent instance
    		  // so that getQQToken can build the token that UserInfo needs.
    		  QQAuthActivity.mQQuserInfo = new QQuserInfo((JSONObject)response);
    		  mTencent.setOpenId(QQAuthActivity.mQQuserInfo.openid);
    		  mTencent.setAccessToken(QQAuthActivity.mQQuserInfo.access_token, QQAuthActivity.mQQuserInfo.expires_in);
    		  UserInfo qqUserInfo = new UserInfo(myApp, mTencent.getQQToken());
    		  qqUserInfo.getUserInfo(new IUiListener(){

					@Override
					public void onComplete(Object jsonObj ) {
						// If the reply has no nickname key, nickName stays empty and the account
						// lookup still runs with an empty name.
						String nickName = "";
						    try {
								nickName = ((JSONObject) jsonObj).getString("nickname");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						mPersonalInfo = new PersonalInfo(nickName);
						// The lookup needs a non-empty openid, and 311 matches the QQ atype used
						// by SfdlCtroller.UnBind; finish is called right after, without waiting
						// for the reply.
						if (QQAuthActivity.mQQuserInfo.openid != null && QQAuthActivity.mQQuserInfo.openid.length() > 0) {
							mSfdlCtroller.GetZhConnect(SfdlCtroller.SM_SFDLCTROLLER_GETZHCONNECT_QQ, QQAuthActivity.mQQuserInfo.openid,
									"311", "", tdxConvertEmojiWithStr.getEmojiStr(nickName));
						}
						finish();
					}

					@Override
					public void onError(UiError arg0) {
					}

					@Override
					public void onCancel() {
					}
    		  });
    	  }
    	  @Override
    	  public void onError(UiError e) {
    		  myApp.ToastTs("登陆错误.");    	
    	  }
    	  @Override
    	  public void onCancel() {
    		  finish();			  
    	  }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       	super.onActivityResult(requestCode, resultCode, data);
    	if (mTencent != null) {
    		// Passes the returned intent to the SDK together with mQQListener, so the login result
    		// reaches BaseUiListener.
    		Tencent.onActivityResultData (requestCode, resultCode, data, mQQListener);
    	 }    	
    }
    
    @Override
	protected void onDestroy() {
		super.onDestroy();
		if (mbTokenLoginOk) {
			myApp.DoBack();
		}
	}
}
