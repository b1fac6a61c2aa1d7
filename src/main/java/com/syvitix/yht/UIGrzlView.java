/*
 * Shows and edits the signed-in account's profile: an image row, a nickname row, an account row, a
 * password row and, when the view was opened with a non-empty Funid run parameter, a log-out
 * button. Every server call goes through the message service manager's SendTqlData with one of the
 * send-mark constants, and OnRecTqlData routes each reply by that mark. The image path chains
 * host-Activity results: gallery pick, then a 120x120 crop whose bitmap is held in mCurBitmap,
 * Base64-encoded and uploaded, then shown and cached to mPath once the upload reply arrives.
 * Nickname edits go through a lazily built dialog, and log-out goes through a message box,
 * onNotify and a device-offline request whose reply clears the stored token and leaves the view.
 */
package com.syvitix.yht;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxImageIndicate;
import com.syvitix.javaControlV2.tdxIndicate;
import com.syvitix.javaControlV2.tdxPopupWindow;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UIGrzlView extends UIViewBase {
	/**
	 * Send marks passed to SendTqlData; OnRecTqlData compares szSendMark against these exact
	 * strings to pick the reply branch, so a request and its handler must use the same constant.
	 */
	private static final String UIGRZLVIEW_UPLOADING_TX = "UIGRZLVIEW_UPLOADING_TX";//上传头像
	private static final String UIGRZLVIEW_UPLOADING_NC = "UIGRZLVIEW_UPLOADING_NC";//上传昵称
	private static final String UIGRZLVIEW_QUERY_GRZL = "UIGRZLVIEW_QUERY_GRZL";//查询个人资料
	private static final String UIGRZLVIEW_GETTX = "UIGRZLVIEW_GETTX";//获取头像
	private static final String DEVICE_OFFLINE = "device_offline";//设备下线消息
	
	/**
	 * Request code for the crop activity; it differs from GRZL_IMAGE (10), which lets the
	 * onActivityResult switch tell a crop result from a gallery pick.
	 */
	private static final int CUTTING_REQUESTCODE = 200;// 裁图片标识
	/**
	 * Popup menu labels; onLabTextClick matches the tapped entry by string equality against these
	 * same constants, so the list contents and the comparisons must stay identical.
	 */
	private static final String  ZYD_HEAD = "自定义头像";
	private static final String  SYS_HEAD = "系统头像";

	/**
	 * Cache file for the image, built in the constructor from GetNewImFile(), "yhtimage/" and the
	 * account's mszTdxId; InitView reads it, and saveBitmap() replaces it.
	 */
	private String mPath = null;// 图片路径
	private LinearLayout mLayout = null; //本视图容器

	private LinearLayout mNcLayout = null;//编辑昵称视图
	private Drawable mNormalDrawable;// 常态背景
	private Drawable mPressedDrawable;// 按下背景
	
	private tdxIndicate mDyIndicate = null;//昵称视图;
	private tdxImageIndicate mTxIndicate = null;//头像视图
	
	private Context mGrzlContext = null;
	/**
	 * Set by ImgToBase64 from the crop result and kept until the upload reply, when it is shown,
	 * written to mPath and released by saveBitmap().
	 */
	private Bitmap mCurBitmap = null; //当前截图
	/**
	 * Request code used both for launching the gallery pick and as the matching case in
	 * onActivityResult.
	 */
	private static final int GRZL_IMAGE= 10;//选择图片标识
	private static final int GRZL_UIIMAGE= 10;
    
	/**
	 * Nickname taken from the edit field when the nickname-update reply succeeds; shown on the
	 * nickname row and written to account info and stored login data.
	 */
	private String mUploadName = "" ; //上传昵称
	
	private LinearLayout mLayoutDialog = null;
	private Dialog mDialog = null;
	/**
	 * Dialog height, set only in InitViewDialog and applied as the window height in
	 * ShowViewEditNcDialog, so the dialog must be built before it is first shown.
	 */
	private int mHeight = 0;
	private Handler mHandler = null;
    /**
     * Nickname input field, created in InitViewDialog; it stays null until the dialog is first
     * built, which is why the reply handler checks it before use.
     */
    private EditText mTxtCont = null ;
    private static final int DIALOG_ZHTC 		= 16;//退出账号对话框
	
    private ArrayList<String> mArrayList = null;
    
    private boolean mSourceView = false; //true:带Funid参数进入,显示退出账号按钮
	/**
	 * mPath depends on the account info available at construction time, so the cache file name is
	 * fixed for this view's lifetime.
	 */
	public UIGrzlView(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "个人资料";
		mPhoneTopbarType = 23;
		mPath = myApp.GetNewImFile()+"yhtimage/"+myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg";
		
		mDoToggle = true;
		LoadXtColorSet();
		// The list order is the popup order: the system-image entry first, then the custom-image
		// entry.
		mArrayList = new ArrayList<String>();
		mArrayList.add(SYS_HEAD);
		mArrayList.add(ZYD_HEAD);
	}

	/**
	 * Builds the normal and pressed row backgrounds from the BackColor1 and BackColor1_sel colour
	 * settings; InitView pairs them through getBkgDrawable.
	 */
	protected void LoadXtColorSet() {
		mNormalDrawable = new ColorDrawable(myApp.GetTdxColorSetV2()
				.GetSettingColor("BackColor1"));
		mPressedDrawable = new ColorDrawable(myApp.GetTdxColorSetV2()
				.GetSettingColor("BackColor1_sel"));
	}
	/**
	 * Writes the bitmap as quality-100 JPEG into the yhtimage folder, creating the folder first if
	 * needed; IO errors propagate to the caller. The image-fetch branch passes mszTdxId + ".jpg",
	 * which is the same file as mPath, so a fetched image overwrites the cache.
	 */
	private void saveBitmap(Bitmap bm,String fileName) throws IOException {
		String szUserImagePath = myApp.GetNewImFile()+"yhtimage/";
		File dirFile = new File(szUserImagePath); 
		if (!dirFile.exists()) { //文件目录不存在就创建
			dirFile.mkdirs(); 
		}	
		File myCaptureFile = new File(szUserImagePath+fileName);
		BufferedOutputStream bos;
		bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
		bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bos.flush();
		bos.close();
	}
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark,
			JIXCommon theJIXComm) {
		Log.d("XXF", "OnRecTqlData:szSendMark" + szSendMark + "  nErrFlag: "
				+ nErrFlag + "   " + szResult);
		// nErrFlag 0 means the request itself succeeded and the send mark selects the handling;
		// any other value only shows a toast and the raw result.
		if (nErrFlag == 0) {
			
			// The profile-query reply carries the nickname under the NICK key, which is put
			// straight into the nickname row.
			if (szSendMark.equals(UIGRZLVIEW_QUERY_GRZL)) {
				String szNick = theJIXComm.GetItemValueFromKey("NICK");
				mDyIndicate.SetTextSm(szNick);
			} else if (szSendMark.equals(UIGRZLVIEW_GETTX)) {
				try {
					// The reply is a JSON array whose element 3 is itself a JSON array encoded as
					// a string, holding [image data, type]; for example, element 3 of
					// "[a,b,c,\"[\\\"r\\\",0]\"]" yields data "r" with type 0, so r is loaded as a
					// drawable resource name.
					JSONArray jsonArray = new JSONArray(szResult);
					String nSzImageInfo = new JSONArray(jsonArray.getString(3)).getString(0);
					int nSysImageType = new JSONArray(jsonArray.getString(3)).getInt(1);//0:系统头像 1:自定义头像
					/*
					0：系统头像，nSzImageInfo为资源名
					1：自定义头像，nSzImageInfo为base64编码
					*/
					Log.d("XXF", "nSzImageInfo:" + nSzImageInfo.length());
					Bitmap dBitmap =  null;
					
					if( nSysImageType == 0 ){
						String sysTxPath = nSzImageInfo;
						if( sysTxPath!=null && !sysTxPath.isEmpty()){
							dBitmap = drawableToBitmap(myApp.GetResDrawable(sysTxPath));
						}
					}else{
						dBitmap = StringToBitmap(nSzImageInfo);
					}

					if (dBitmap != null) {
						mTxIndicate.SetImage(dBitmap);
					}
					// Only a bitmap with positive width and height is cached, so a failed decode
					// never replaces the cached file.
					if (dBitmap!=null && dBitmap.getWidth() > 0 && dBitmap.getHeight() > 0) {
						saveBitmap(dBitmap,myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId+".jpg");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			} else if (szSendMark.equals(UIGRZLVIEW_UPLOADING_TX)) {
				try {
					// Element 0 of the upload reply is a JSON array string whose element 1 is the
					// message text shown to the user.
					JSONArray jsonArray = new JSONArray(szResult);
					String nSzResult = jsonArray.getString(0);
					JSONArray Result = new JSONArray(nSzResult);
					String info = Result.getString(1);
					tdxMessageBox(info);
					mTxIndicate.SetImage(mCurBitmap);
					// Persists mCurBitmap to mPath, replacing the old cache file, and then clears
					// mCurBitmap.
					saveBitmap();
				} catch (JSONException e) {
					e.printStackTrace();
				}

			} else if (szSendMark.equals(UIGRZLVIEW_UPLOADING_NC)) {
                try{
                	// GetReturnNo reports the server's outcome for the update; 0 is success, and
                	// anything else shows GetErrmsg as a toast.
                	int nErrNo = theJIXComm.GetReturnNo();
            		if (nErrNo == 0) {
            			if( mTxtCont != null )
						{
							// The field text is read here, at reply time, because the OK button
							// leaves it in place when it sends the request.
							String inputName = mTxtCont.getText().toString();
	 					    mUploadName = inputName;
							mTxtCont.setText("");
						}
            			JSONArray jsonArray = new JSONArray(szResult);
            			String nSzResult  = new JSONArray(jsonArray.getString(0)).getString(1);
            			tdxMessageBox(nSzResult);
            			mDyIndicate.SetTextSm(mUploadName);
            			
            			//更新昵称
            			MsgServiceManager.YhtZhInfo info = myApp.GetMsgServiceManager().GetYhtZhInfo();
            			// Storing the new name in the service manager's account info keeps it in
            			// step with the name shown on this view.
            			info.mszZhmc = mUploadName;
            			myApp.GetMsgServiceManager().SetYhtZhInfo(info);
            			
            			// Stored login data is a pair of parallel JSON arrays, one of keys and one
            			// of values; the index of "ZHMC" among the keys selects the value to
            			// replace. For example, keys ["ZH","ZHMC"] and values ["u","old"] give
            			// i=1, so the values become ["u","new"]. Without a ZHMC key the value
            			// array is saved back unchanged.
            			SharedPreferences sharedPref = mContext.getSharedPreferences("SHARED_YHTINFO", 0);
            			//本地保存了登录信息时,同步更新其中的昵称
            			String SzKeyJson = sharedPref.getString("YhtLoginInfoKey", "");
						String SzValueJson = sharedPref.getString("YhtLoginInfoValue", "");
						if( !TextUtils.isEmpty(SzKeyJson) && !TextUtils.isEmpty(SzValueJson)){
							JSONArray keyJson = new JSONArray(SzKeyJson);
		    				JSONArray valueJson = new JSONArray(SzValueJson);
		    				for(int i=0;i<keyJson.length();i++){
		    					if( TextUtils.equals(keyJson.getString(i),"ZHMC")){
		    						valueJson.put(i, info.mszZhmc);
		    						break;
		    					}
		    				}
		    				SharedPreferences.Editor editor = sharedPref.edit();
		    				editor.putString("YhtLoginInfoValue", valueJson.toString());
		    				editor.commit();
						}
            		} else {
            			String szErr = theJIXComm.GetErrmsg();
						myApp.ToastTs(myApp.ConvertJT2FT(szErr));
						if( mTxtCont != null )
						{
							mTxtCont.setText("");
						}
            		}
                }catch(JSONException e){
                	if( mTxtCont != null )
					{
						mTxtCont.setText("");
					}
                	e.printStackTrace();
                }
            }
		
		// The device-offline reply ends the session: it quits the session, clears the login flag
		// and the stored KEY_SMTOKEN, turns off mDoToggle and leaves the view.
		if (szSendMark.equals(DEVICE_OFFLINE)) {
			myApp.GetMsgServiceManager().QuiteSmYht(szSessionName);
			myApp.GetMsgServiceManager().SetLoginFlag( false, "");
			// 清空保存的SM信息
			SharedPreferences sharedPrefs = mContext.getSharedPreferences("SHARED_YHTINFO", 0);
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putString("KEY_SMTOKEN", "");
			editor.commit();
			mDoToggle = false;
			ExitByGoBack();
		}
		}else{
			// Failure path for every request type: a converted toast plus a message box with the
			// raw result.
			ToastTs(myApp.ConvertJT2FT("返回错误."));
			tdxMessageBox(szResult);
		}
		// The base class receives every reply, whatever branch ran above.
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult,
				szSendMark, theJIXComm);
	}

	/**
	 * Deletes any existing cache file and then writes mCurBitmap as quality-100 JPEG to mPath;
	 * errors are only printed.
	 */
	private void saveBitmap()
	{
		if( myApp.isExist(mPath) )
		{
			File oldFile = new File(mPath);
			oldFile.delete();
		}
		File myCaptureFile = new File(mPath);
		try
		{
			BufferedOutputStream bos;
			bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
			if(mCurBitmap != null)
				mCurBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
			mCurBitmap.recycle();
			mCurBitmap = null;
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View InitView(Handler servicehandler, Context context) {
		super.InitView(servicehandler, context);
		mHandler = servicehandler;
		mGrzlContext = context;
		// Multiplying by 0 makes the horizontal margin 0 whatever GetHRate returns.
		int nHMargin = (int)(0*myApp.GetHRate());

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		// The vertical container is registered as this view's content before its rows are added.
		SetShowView(mLayout);
		//布局参数
		LinearLayout.LayoutParams LP_Txchildlayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.5f));
		// The image row is 1.5 control heights tall with a top gap of 30 scaled units; the other
		// rows are 1.0 control heights.
		LP_Txchildlayout.setMargins(nHMargin, (int)(30 * myApp.GetVRate()), nHMargin, (int) (1 * myApp.GetVRate()));

		LinearLayout.LayoutParams LP_Firstchildlayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_Firstchildlayout.setMargins(nHMargin, (int)(0* myApp.GetVRate()), nHMargin,
				(int) (1 * myApp.GetVRate()));

		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_childlayout.setMargins(nHMargin, (int) (1 * myApp.GetVRate()), nHMargin,
						(int) (1 * myApp.GetVRate()));

		mTxIndicate = new tdxImageIndicate(context, this);	
		mTxIndicate.SetText("头像");
		// The cached file is decoded downsampled; the yht_txydl resource is used when the file is
		// absent or yields no bitmap.
		if( myApp.isExist(mPath) )
		{
		    Bitmap bitmap = loadImageFromUrl(mPath);
			
		    if(bitmap != null && bitmap.getWidth() > 0 && bitmap.getWidth() > 0) {
				
			}
		    else {
		    	bitmap = drawableToBitmap(myApp.GetResDrawable("yht_txydl"));
			}
		    mTxIndicate.SetImage(bitmap);
		}else
		{
			mTxIndicate.SetImage(drawableToBitmap(myApp.GetResDrawable("yht_txydl")));
		}
		// With the YHTJJB setting at 0 the image row opens the source popup; any other value
		// leaves it without a click handler and calls setImgVisiblity(INVISIBLE).
		if(myApp.GetQsCfgIntFrame("YHTJJB",0)==0)
		{
			mTxIndicate.SetOnTdxImageIndicateClickListener(new tdxImageIndicate.OnTdxImageIndicateClickListener() {
			@Override
			public void OnClick(View arg0) {
				// 弹出头像来源选择菜单
				tdxPopupWindow popupWindow = new tdxPopupWindow(mContext,
						(int) (80 * myApp.GetVRate()), true);
				 popupWindow.SetMenuNameList(mArrayList);

				 // The popup is anchored at the bottom centre of the currently shown view from the
				 // view manager.
				 popupWindow.showAtLocation(myApp.GetViewManage().mCurView
						 .GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				 popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
						@Override
						public void onClick(View arg0) {

						}

						@Override
						public void onLabTextClick(int nNo, String szNodeName,
								String szMenuName) {

							// The custom choice starts a gallery pick through the host Activity,
							// so mGrzlContext must be an Activity, and the result returns to
							// onActivityResult under GRZL_IMAGE.
							if (szMenuName.equals(ZYD_HEAD)) {
								Intent intent = new Intent(Intent.ACTION_PICK,
										MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
								((Activity) mGrzlContext).startActivityForResult(
										intent, GRZL_IMAGE);
							} else if (szMenuName.equals(SYS_HEAD)) {
								// The system choice sends a message to the service handler given
								// to InitView, with SlidingMenuToggle false in its bundle; the
								// handler interprets what, arg1 and arg2.
								Bundle data = new Bundle();
								data.putBoolean("SlidingMenuToggle", false);
								Message msg = new Message();
								msg.what = 1342177281;
								msg.arg1 = 0x7140<<16;
								msg.arg2 = 2;
								msg.setData(data);
								mHandler.sendMessage(msg);
							}

						}
				});
			}
		});
		}else{
			mTxIndicate.setImgVisiblity(View.INVISIBLE);
		}
		mLayout.addView(mTxIndicate.GetShowView(), LP_Txchildlayout);
		mTxIndicate.GetShowView().setBackgroundDrawable(
				myApp.getBkgDrawable(new ColorDrawable(myApp
						.GetTdxColorSetV2().GetSettingColor("BackColor1")),
						mPressedDrawable));
		
		//昵称
		mDyIndicate = new tdxIndicate(context, this);
		mDyIndicate.SetText("昵称");
		mDyIndicate.SetHintSm("点击编辑昵称");
		mDyIndicate.SetImgVisibility(View.INVISIBLE);
		// The nickname row starts from the account info's mszZhmc and is updated later by the
		// query and update replies.
		mDyIndicate.SetTextSm(myApp.GetMsgServiceManager().GetYhtZhInfo().mszZhmc);
		mDyIndicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
			@Override
			public void OnClick(View arg0) {
				// The dialog content is built on the first tap only; later taps reuse the same
				// layout and dialog.
				if (mNcLayout == null){
					InitViewDialog(mContext);
				}
				ShowViewEditNcDialog();
			}

		});
		mLayout.addView(mDyIndicate.GetShowView(), LP_Firstchildlayout);
		mDyIndicate.GetShowView().setBackgroundDrawable(
				myApp.getBkgDrawable(mNormalDrawable,
						mPressedDrawable));
		
		//显示账号
		tdxIndicate ggtxIndicate = new tdxIndicate(context, this);
		ggtxIndicate.SetText("账号");
        ggtxIndicate.SetTextSm(myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
        ggtxIndicate.SetImgVisibility(View.INVISIBLE);
        // Under YHTJJB 0 the account row receives a listener whose body is empty.
        if(myApp.GetQsCfgIntFrame("YHTJJB",0)==0)
        {
        	ggtxIndicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {

    			@Override
    			public void OnClick(View arg0) {
    				

    			}

    		});
        }
		mLayout.addView(ggtxIndicate.GetShowView(), LP_childlayout);
			
	    tdxIndicate xgmmIndicate = new tdxIndicate(context, this);
	    //0:设置初始密码 1:修改密码
	    if(myApp.GetMsgServiceManager().GetSendDataManager() != null &&
	    		myApp.GetMsgServiceManager().GetYhtZhInfo() != null && 
	        myApp.GetMsgServiceManager().GetYhtZhInfo().mszHavePwd == 0){	
	    	xgmmIndicate.SetText("设置初始密码");
		}else{
			xgmmIndicate.SetText("修改密码");
		}	
		xgmmIndicate.SetTextSm("");
		xgmmIndicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
	         @Override
			 public void OnClick(View arg0) {
	        	 Bundle data = new Bundle();
					data.putBoolean("SlidingMenuToggle", false);
					data.putString("tdxItemInfo", "GRZL");
					// mszHavePwd is read when the row is tapped, so the flag sent with the message
					// reflects the account info at that moment.
					data.putInt("XGMMFLAG", myApp.GetMsgServiceManager().GetYhtZhInfo().mszHavePwd);
					Message msg = new Message();
					msg.what = 1342177281;
					msg.arg1 = 0x6306 * 65536;
					msg.arg2 = 2;
					msg.setData(data);
					mHandler.sendMessage(msg);

		}
	
	});
    mLayout.addView(xgmmIndicate.GetShowView(),LP_Firstchildlayout);
    //退出登录
    tdxTextView mJyLoginBtn = new tdxTextView(mContext,1);
    mJyLoginBtn.setTextSize(myApp.GetNormalSize()*0.85f);
    mJyLoginBtn.setGravity(Gravity.CENTER);
    mJyLoginBtn.setTextColor(Color.RED);
    mJyLoginBtn.SetCommboxFlag(true);
    mJyLoginBtn.setText("退出当前一户通账号");
    mJyLoginBtn.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The confirmation box appears only while a send manager exists and login is reported
			// OK; the user's choice comes back through onNotify with DIALOG_ZHTC.
			if( myApp.GetMsgServiceManager().GetSendDataManager() != null 
					&& myApp.GetMsgServiceManager().IsLoginOk() )
			{
				tdxMessageBox(DIALOG_ZHTC,"提示", "是否退出账号?",
						"确定", "取消");
			}

		}
	});
	LinearLayout.LayoutParams LP_JyLoginBtn = new LinearLayout.LayoutParams(
			LayoutParams.MATCH_PARENT,
			(int) (myApp.GetCtrlHeight() * 1.0f));
	LP_JyLoginBtn.setMargins(nHMargin, (int)(20* myApp.GetVRate()), nHMargin,
			(int) (1 * myApp.GetVRate()));
	mJyLoginBtn.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
		
    // The button is added only if setBundleData has already set mSourceView when InitView runs.
    if( mSourceView ){
    	mLayout.addView(mJyLoginBtn, LP_JyLoginBtn);
    }
	
	xgmmIndicate.GetShowView().setBackgroundDrawable(
			myApp.getBkgDrawable(mNormalDrawable, mPressedDrawable));

	mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor(
			"BackColor"));
	
	return mLayout;
}

	/**
	 * Message 1342177297 carries the dialog id as parameter 0; DIALOG_ZHTC starts the
	 * device-offline request, and every path then defers to the base class.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) {
		case 1342177297:// Dialog处理
		{
			int nDlgID = Integer.parseInt(param.getParamByNo(0));
			switch (nDlgID) {
			case DIALOG_ZHTC: {
				ExitDeviceOffline();
			
				return super.onNotify(nMsgID, param, nCtrlPtr);

			}
			default:
				return super.onNotify(nMsgID, param, nCtrlPtr);
			}
		}
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	//设备下线
	private void ExitDeviceOffline() {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			String szDevId = myApp.GetTdxAndroidCore().getDevId();
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			try {
				theJsonIXComm.Add("DEVICE_TOKEN", szDevId);
				myApp.GetMsgServiceManager().SendTqlData("PUL.device_offline",
						theJsonIXComm.GetArrayString(), DEVICE_OFFLINE, GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	 
	//获取用户头像
	private void GetGrzlTx() {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			try {
				myApp.GetMsgServiceManager().SendTqlData(
						"PUL:get_user_image",
						theJsonIXComm.GetArrayString(),
						UIGRZLVIEW_GETTX,GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	//查询个人信息
	private void QueryGrzlInfo() {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			try {
				theJsonIXComm.Add("BTYPE","300");
				theJsonIXComm.Add("ATYPE","340");
				theJsonIXComm.Add("AID",myApp.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
				myApp.GetMsgServiceManager().SendTqlData(
						"PUL.select_message",
						theJsonIXComm.GetArrayString(),
						UIGRZLVIEW_QUERY_GRZL,GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * A non-empty Funid run parameter sets mSourceView, which InitView later uses to decide
	 * whether to add the log-out button.
	 */
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (mTdxBaseItemInfo != null) {
			String szFunid = mTdxBaseItemInfo.getRunParamValue("Funid");
			if (szFunid == null || szFunid.isEmpty() == true) {
				
			} else {
				mSourceView = true;
			}
		}
	}
	
	@Override
	public void ExitView()
	{	
		super.ExitView();
		}
	
	/**
	 * First decodes only the bounds, then sets the sample size to the height divided by 120,
	 * rounded down and at least 1. For example, a 480-pixel-high image gives 4, while a 100-pixel
	 * one gives 0, which becomes 1.
	 */
	private Bitmap loadImageFromUrl(String url) {

		BitmapFactory.Options options = new BitmapFactory.Options();

		options.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(url, options);

		options.inJustDecodeBounds = false;

		int be = (int) (options.outHeight / (float) 120);

		if (be <= 0)
			be = 1;

		options.inSampleSize = be;

		return BitmapFactory.decodeFile(url, options);

	}
	

	
	/**
	 * Renders the drawable at its intrinsic size into a new bitmap, using ARGB_8888 unless the
	 * drawable reports itself opaque, in which case RGB_565 is used; a null drawable gives null.
	 */
	private Bitmap drawableToBitmap(Drawable drawable) {
		Bitmap bitmap = drawable == null ? null : Bitmap.createBitmap(
				drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
				drawable.getOpacity() != PixelFormat.OPAQUE ? Config.ARGB_8888
						: Config.RGB_565);
		if (drawable != null) {
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			drawable.draw(canvas);
		}
		return bitmap;
	}
	

	@Override
	public int onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d("XXF", "requestCode:" + requestCode);
		switch (requestCode) {
		case GRZL_IMAGE:
		
		if (resultCode == Activity.RESULT_OK) {
			if (data != null) {
				Uri selectedImage = data.getData();
				String picturePath = "";
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = mContext.getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				if (cursor != null && cursor.getCount() >= 1) {
					cursor.moveToFirst();

					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
					cursor.close();
				} else {
					if (cursor != null)
						cursor.close();
					String szUri = selectedImage.toString();
					
					if (!szUri.contains("file:///")) {
						ToastTs(myApp.ConvertJT2FT("处理媒体库异常"));
						// Returning here skips the base class's onActivityResult for this result.
						return 0;
					}
					picturePath = szUri.replaceAll("file://", "");
				}
				
					if (mTxIndicate != null) {
						File file = new File(picturePath);

						// The chosen file is sent to the crop activity, whose result arrives under
						// CUTTING_REQUESTCODE.
						startPhotoZoom(Uri.fromFile(file));// 剪切照片
					}
				
			}
		}
		break;
		// The crop result is Base64-encoded (which also sets mCurBitmap), and a non-null encoding
		// is uploaded.
		case CUTTING_REQUESTCODE: {
			if (data != null) {

				// 获取到截取的图片。
				String nSendBase64Data = ImgToBase64(data);
				Log.d("XXF", "解析成base64上传：" + ImgToBase64(data));
				if (nSendBase64Data != null)
					UploadingGrzlTx(nSendBase64Data);
			}
		}
		}

		return super.onActivityResult(requestCode, resultCode, data);
	}

	//裁剪照片
    private void startPhotoZoom(Uri uri)
    {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 120); 
        intent.putExtra("outputY", 120);

        intent.putExtra("return-data", true);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
       
        ((Activity)mGrzlContext).startActivityForResult(intent, CUTTING_REQUESTCODE);
    }

    /**
     * Takes the "data" bitmap from the result extras, keeps it in mCurBitmap for the upload reply,
     * compresses it as quality-80 JPEG and Base64-encodes the bytes; it returns null when there
     * are no extras or compression throws.
     */
    private String ImgToBase64(Intent picdata)
	{    		
    	String szBase64 = null;
		Bitmap photo = null;
        Bundle extras = picdata.getExtras();
        if (extras != null)
        {
            photo = extras.getParcelable("data");
            mCurBitmap = photo;
            ByteArrayOutputStream out = null;
            try 
            {
            	out = new ByteArrayOutputStream();
                photo.compress(Bitmap.CompressFormat.JPEG, 80, out);
                out.flush();
                out.close();
                byte[] imgBytes =  out.toByteArray();
               
                szBase64 = Base64.encodeToString(imgBytes, Base64.DEFAULT);
            }
            catch (Exception e) 
            {
        		try 
        		{                
        			if(out != null)
        			{
        				out.flush();
        				out.close();
        				out = null;
        			}   
        		}
        		catch (IOException e1) 
        		{
        			e1.printStackTrace();
        		}                       
            }
            finally
            {
        		try 
        		{                
        			if(out != null)
        			{
        				out.flush();
        				out.close();
        				out = null;
        			}   
        		}
        		catch (IOException e) 
        		{
        			e.printStackTrace();
        		}
            }

        }
        return szBase64;
    }

	//上传个人图片
	private void UploadingGrzlTx(String nTxinfo) {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			try {
				theJsonIXComm.Add("image_info", nTxinfo);
				theJsonIXComm.Add("custom", "1");
				theJsonIXComm.Add("image_id","");
				String szSendData =theJsonIXComm.GetArrayString();
				Log.d("XXF","发送包大小:" +szSendData.length() +"   "+ szSendData.length()/1024f);
				if( szSendData.length()/1024f > 8 ){
					tdxMessageBox("头像截取异常！");
				}else{
					myApp.GetMsgServiceManager().SendTqlData("PUL:upload_user_image",theJsonIXComm.GetArrayString(),
							UIGRZLVIEW_UPLOADING_TX,GenServiceSendID());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The image is requested each time the view becomes active, before the base class's activation
	 * runs.
	 */
	@Override
	public void tdxActivity() {
		
		GetGrzlTx();

		super.tdxActivity();

	}
	@Override
	public void tdxReActivity() {
		super.tdxReActivity();
	}
	
	/**
	 * Base64 errors surface as exceptions and undecodable bytes as null; the image-fetch branch
	 * catches the first and null-checks the second.
	 */
	private Bitmap StringToBitmap(String base64Data) {
	    byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
	    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}
	
	//上传个人昵称
	private void UploadingGrzlNc(String nNcTxt) {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
				try {
					theJsonIXComm.Add("NICK", nNcTxt);
					myApp.GetMsgServiceManager().SendTqlData("PUL.update_individual",
							theJsonIXComm.GetArrayString(),
						UIGRZLVIEW_UPLOADING_NC,GenServiceSendID());
			    } catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * Everything is sized from mHeight = 0.3 of the screen height. For example, a 1000-pixel
	 * screen gives 300, so the title is 85, the content row 120 and the button row 75, plus the
	 * 1-pixel divider.
	 */
	public View InitViewDialog(Context context) {
		mNcLayout = new LinearLayout(context);
		mNcLayout.setOrientation(LinearLayout.VERTICAL);
		int nTxtColor = Color.BLACK;
		mHeight = (int) (0.3 * myApp.GetHeight());
		LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, (int) (mHeight / 3.5));
		LinearLayout.LayoutParams LP_Fgx = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		LinearLayout.LayoutParams LP_cont = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, (int) (mHeight / 2.5));
		LinearLayout.LayoutParams LP_OK = new LinearLayout.LayoutParams(-1, mHeight/ 4, 1.0f);
	
		// 标题
		tdxTextView mTitle = new tdxTextView(context,0);
		mTitle.setTextSize(myApp.GetNormalSize());
		mTitle.setText(myApp.ConvertJT2FT("编辑昵称"));
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextColor(nTxtColor);
		mNcLayout.addView(mTitle, LP_title);
		
		// 分割线
		tdxTextView mFgxNc = new tdxTextView(context,0);
		mFgxNc.setBackgroundColor(Color.GRAY);
		mNcLayout.addView(mFgxNc, LP_Fgx);
		
		// 内容
		mTxtCont = new EditText(context);
		mTxtCont.setTextSize((int) (0.3 * myApp.GetNormalSize()));
		mTxtCont.setText("");
		mTxtCont.setTextColor(nTxtColor);
		mTxtCont.setHint("请输入昵称");
		mTxtCont.setBackgroundColor(Color.WHITE);
		mTxtCont.setSingleLine(true);
		mNcLayout.addView(mTxtCont, LP_cont);
		
		//按钮
		LinearLayout nButLayout = new LinearLayout(context);
		nButLayout.setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout.LayoutParams LP_Btn = new LinearLayout.LayoutParams(-1, -1, 1.0f);
		LP_Btn.gravity = Gravity.CENTER_VERTICAL;
		
		tdxButton CancelButton = new tdxButton(context);
		CancelButton.setText("取消");
		CancelButton.setGravity(Gravity.CENTER);
		CancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Cancel clears the field before dismissing, so the next opening starts empty.
				if (mDialog != null) {	
					mTxtCont.setText("");
					mDialog.dismiss();
				}
			}
		});
		CancelButton.SetResName("btn_dialog_left", "btn_dialog_left");
		CancelButton.SetTextColor(nTxtColor);
		CancelButton.setTextSize(myApp.GetNormalSize());
		nButLayout.addView(CancelButton, LP_Btn);

		tdxButton OkButton = new tdxButton(context);
		OkButton.setText("确定");
		OkButton.setGravity(Gravity.CENTER);
		OkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if( mDialog != null )
				{
					String inputName = mTxtCont.getText().toString();
					// Names longer than 10 characters or empty are rejected and the field is
					// cleared; an accepted name stays in the field for the reply handler to read,
					// and the dialog closes.
					if(inputName.length() > 10){
						mTxtCont.setText("");
						ToastTs("昵称名称过长,请重新输入");
					}else if(inputName.length() < 1){
						mTxtCont.setText("");
						ToastTs("昵称不能为空,请重新输入");
					}else{
						if (inputName.length() > 0) {
							UploadingGrzlNc(inputName);
						}
						mDialog.dismiss();
					}
				}
			}
		});
		OkButton.SetResName("btn_dialog_right", "btn_dialog_right");
		OkButton.SetTextColor(nTxtColor);
		OkButton.setTextSize(myApp.GetNormalSize());
		nButLayout.addView(OkButton, LP_Btn);
		mNcLayout.addView(nButLayout, LP_OK);
		mNcLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_dialog"));
		
		return mNcLayout;
	}

	// 显示编辑昵称对话框
	public void ShowViewEditNcDialog() {
		
		// The dialog is created once around mNcLayout; it is 75% of the screen width and mHeight
		// tall, and touching outside it does not cancel it.
		if (mDialog == null) {
			mDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext,
					"dialog_web"));
			mDialog.setContentView(mNcLayout);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			Window dialogWindow = mDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int) (0.75 * myApp.GetWidth());
			lp.height = mHeight;
			lp.alpha = 1.0f;
			dialogWindow.setAttributes(lp);
		}
		mDialog.show();	
	}

}
