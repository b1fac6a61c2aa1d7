/*
 * Confirms a desktop login from a QR scan: setBundleData stores the scanned token, and the login
 * button sends it, together with the current account's connection ID, through the root view's SSO
 * request. The mLockBtn flag and a 3000 ms timer on mZxingPcHandler block repeat taps while a
 * request is pending. The root-view data-change callback clears both when the reply arrives, then
 * either returns to the previous page on success or shows a failure toast. InitView registers this
 * view as a listener and ExitView removes it, so those two calls pair up.
 */
package com.syvitix.View;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.RootView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.ZhConnectSID;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @note 二维码扫描PC登录界面
 *
 */
public class UIZxingPcLogin extends UIViewBase implements RootView.tdxRootViewDataChangedListener  {
    private Handler mHandler                        = null;
    private RelativeLayout mLayout                  = null;
    
    /**
     * Filled from the bundle key Pc_Login_Token. Bundle.getString gives null when the key is
     * absent, and the click handler treats null the same as an empty token.
     */
    private String mToken                           = "";
    private tdxLoadingDialog mZxingPcLoginDialog	= null;
   
    /**
     * True from a successful send until either the reply callback or the timeout message clears
     * it; while it is true, taps only show a toast.
     */
    private boolean mLockBtn						= false;
    
    /**
     * The only message code that mZxingPcHandler acts on.
     */
    private static final int ZXING_PC_BTN_TIMEOUT	= 1;
   /**
    	 *函数名:UIZxingPcLogin
        *输入参数:context-- 上下文
        *输出参数:
        *功能:构造函数.
     */
    public UIZxingPcLogin(Context context) {
        super(context);
        mbUseZdyTitle = true;
        mPhoneTobBarTxt = "扫描登陆" + myApp.getApplicationName();
        
        // Created once here and reused: it is shown on send and dismissed on timeout, on reply or
        // on exit.
        mZxingPcLoginDialog = new tdxLoadingDialog(context, "正在扫描PC登录,请稍后...");
    }

    /**
     *函数名:InitView
     *输入参数:ahandler-- 回调处理消息对象  context-- 上下文
     *输出参数:
     *功能:具体的页面从这里开始初始化出来并赋予mShowview
     */
    @Override
    public View InitView(Handler ahandler, Context context) {
        super.InitView(ahandler,context);
        mHandler = ahandler;
        
        if(mLayout == null){
        	mLayout = new RelativeLayout(context);
        }
        
        SetShowView(mLayout);

        // Margin unit scaled by the vertical rate. For example, a rate of 1.5 gives 30 px, so the
        // button gets 60 px side margins and 150 px of space below it.
        int szMargin = (int) (20 * myApp.GetVRate());
        
        RelativeLayout.LayoutParams LP_BackLayout = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight());
        LP_BackLayout.setMargins(szMargin * 2, 0, szMargin * 2, szMargin * 5);
        LP_BackLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LP_BackLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

        tdxButton mBtnView = new tdxButton(context);
        mBtnView.setTextSize(myApp.GetNormalSize());
        mBtnView.setText("登   录");
        mBtnView.SetTextColor(Color.WHITE);
        
        mBtnView.SetResName("yht_button", "yht_button_press");
        
        mBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try {
					if(mLockBtn){
						myApp.ToastTs("正在扫描登陆,请勿频繁操作.");
					}else{
						String szLoginInfo = GetZhLoginInfo();
						// A request is sent only when both the connection ID and the token are
						// non-empty; otherwise the missing-info toast is shown and nothing is
						// locked.
						if ((szLoginInfo != null) && !(szLoginInfo.isEmpty())
								&& (mToken != null) && !(mToken.isEmpty())) {
							JSONObject szParam = new JSONObject();
							szParam.put("Token", mToken);
							szParam.put("Status", 2);
							szParam.put("Password", "##PWD##");
							szParam.put("Reserve", szLoginInfo);

							JSONArray array = new JSONArray();
							array.put(szParam);

							// A negative return code is treated as not sent: the button stays
							// unlocked, no dialog appears and no toast is shown.
							int rc = myApp.GetRootView().ReqSsoSetmmssoStatus("SSO:setmmssostatus",
									array.toString(), "COMMON_5010_REQ_SETMMSSOSTATUS1_TWO");
							if (rc >= 0) {
								mLockBtn = true;
								if(mZxingPcHandler != null){
									// Any pending timeout is removed first, so the 3000 ms window
									// restarts from this send and an earlier timer cannot end it
									// early.
									mZxingPcHandler.removeMessages(ZXING_PC_BTN_TIMEOUT);
									mZxingPcHandler.sendEmptyMessageDelayed(ZXING_PC_BTN_TIMEOUT, 3000);
								}
								
								if(mZxingPcLoginDialog != null && !mZxingPcLoginDialog.isShowing()){
									mZxingPcLoginDialog.show();
								}
							}
						} else{
							myApp.ToastTs("登陆失败:登陆信息缺失");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
            
               
        });

        RelativeLayout topReLayout = new RelativeLayout(context);
        // The height is the screen height minus the top bar and five margin units, which are the
        // button's own height and its bottom margin.
        RelativeLayout.LayoutParams LP_topReLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        myApp.GetHeight() - myApp.GetTopBarHeight() - (szMargin * 5));
        
        LP_topReLayout.addRule(RelativeLayout.ABOVE, 100);
        
        topReLayout.setLayoutParams(LP_topReLayout);
        // A square image area, half the screen width on each side, centred in the upper layout.
        RelativeLayout.LayoutParams LP_ZxingtxtLayout = new RelativeLayout.LayoutParams(myApp.GetWidth() / 2,
                        myApp.GetWidth() / 2);
        
        LP_ZxingtxtLayout.setMargins(0, 0, 0, 0);
        LP_ZxingtxtLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
        
        tdxTextView mZxingTxt = new tdxTextView(context, 0);
        mZxingTxt.setGravity(Gravity.CENTER_VERTICAL);
        
        Drawable d = myApp.GetResDrawable("zxing_pc_login");
        mZxingTxt.setBackgroundDrawable(d);
        
        topReLayout.addView(mZxingTxt, LP_ZxingtxtLayout);
        mLayout.addView(mBtnView, LP_BackLayout);
        mLayout.addView(topReLayout);
        
        myApp.GetRootView().AddDataChangedListener(this);
        
        return mLayout;
    }

    /**
     *函数名:onNotify
     *输入参数:nMsgID-- 消息类型  param-- 消息数据  nCtrlPtr-- 控件指针
     *输出参数:
     *功能:接受本页面子控件的通知信息.本类中是不处理onclick等消息的,只处理需要本类处理的消息.
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }        
    
    @Override
    public void ExitView() {
    	super.ExitView();
    	if(mZxingPcLoginDialog != null && mZxingPcLoginDialog.isShowing()) {
            mZxingPcLoginDialog.dismiss();
        }
    	
    	myApp.GetRootView().RemoveDataChangedListener(this);
    }
    
    /**
     * Created in a field initialiser, so it exists before the constructor body and before any
     * click. As a no-argument Handler, it binds to the looper of the thread that constructs this
     * view.
     */
    private Handler mZxingPcHandler     = new Handler() {  
        @Override  
        public void handleMessage(Message msg) {  
            switch (msg.what) {
            case ZXING_PC_BTN_TIMEOUT :
            	// Timeout path: unlocks the button and closes the dialog without any toast, so a
            	// reply that never arrives simply lets the user try again.
            	mLockBtn = false;
				if (mZxingPcLoginDialog != null) {
					mZxingPcLoginDialog.dismiss();
				}
				break;
            default :
            	break;
            					
            }  
            super.handleMessage(msg);  
        }  
    };  
    
    
    /**
     * Builds the account connection ID from the stored login record, or returns an empty string if
     * the record is missing or incomplete.
     */
    private String GetZhLoginInfo() {
		String szLoginInfo = myApp.QueryModuleInfo("CurLogin_LoginInfo", "");
		String szResult = "";
		if ((szLoginInfo != null) && !(szLoginInfo.isEmpty())) {
			String szJylx = "";
			String szQsid = "";
			String szZhlb = "";
			String szDlzh = "";
			String szYybid = "";

			// The -1 limit keeps trailing empty fields. For example, "1|2|3|4|" splits into five
			// items with an empty fifth one, which then fails the non-empty check below, instead
			// of yielding only four items.
			String[] szLoginInfoData = szLoginInfo.split("\\|", -1);
			if ((szLoginInfoData != null) && (szLoginInfoData.length >= 5)) {

				szJylx = szLoginInfoData[0];
				szQsid = szLoginInfoData[1];
				szZhlb = szLoginInfoData[2];
				szDlzh = szLoginInfoData[3];
				szYybid = szLoginInfoData[4];
			}
			
			// All five fields must be non-empty. With fewer than five items, all of them stay at
			// their empty defaults, so this check fails as well.
			if (!szJylx.isEmpty() && !szQsid.isEmpty() && !szZhlb.isEmpty()
					&& !szDlzh.isEmpty() && !szYybid.isEmpty()) {

				ZhConnectSID zhSID = new ZhConnectSID();
				zhSID.mJYLX = tdxTransfersDataTypeUtil
						.GetParseInt(szJylx);
				zhSID.mQSID = tdxTransfersDataTypeUtil
						.GetParseInt(szQsid);
				zhSID.mZHLB = tdxTransfersDataTypeUtil
						.GetParseInt(szZhlb);
				zhSID.mszDLZH = szDlzh;
				zhSID.mLoginYyb = tdxTransfersDataTypeUtil
						.GetParseInt(szYybid);

				return zhSID.GetZhConnectSID();
			}
		} 
		
		return szResult;
	}
    
    private void openBrowser(String szUrl)
    {
        Uri uri = Uri.parse(szUrl);
    	Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    	myApp.getMainActivity().startActivity(intent);
    }
    
    @Override
    public void setBundleData(Bundle data){
        super.setBundleData(data);
        if(data != null){
        	mToken = data.getString("Pc_Login_Token");
        }
    }
    
  
    @Override
    public int onRootViewDataChangedListener(int nDataType,
                	String strJsonParam) {
    	// Only data type 2 is handled; any other type is ignored, and 0 is returned in every case.
    	// Receiving the reply cancels the pending timeout, so that timer cannot fire later and
    	// unlock the button or dismiss the dialog on its own.
    	if(nDataType == 0x00000002){ //pc端登录返回
    		mLockBtn = false;
    		if(mZxingPcHandler != null){
    			mZxingPcHandler.removeMessages(ZXING_PC_BTN_TIMEOUT);
    		}
    		
    		if(strJsonParam != null){
    			// Only the exact string "0" counts as success: it closes the dialog and leaves the
    			// page via DoBack. Any other payload, including null, closes the dialog and shows
    			// a failure toast.
    			if(strJsonParam.equals("0")){
    				myApp.ToastTs("扫描登陆成功.");
    				if(mZxingPcLoginDialog != null){
    					mZxingPcLoginDialog.dismiss();
    				}
    				
    				myApp.DoBack();
    			}else{
    				if(mZxingPcLoginDialog != null){
    					mZxingPcLoginDialog.dismiss();
    				}
    				myApp.ToastTs("扫描登陆失败.");
    			}
    		}else{
    			if(mZxingPcLoginDialog != null){
					mZxingPcLoginDialog.dismiss();
				}
    			myApp.ToastTs("扫描登陆失败.");
    		}
    	}
    	
	
		return 0;
    }

}
