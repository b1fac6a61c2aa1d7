/*
 * Runs the client upgrade flow. CheckVersion sends an MPCHECKVERSION request through the session
 * manager, and OnHqRec reads UpdateFlag and UpdateUrl from the reply to either download a module
 * at once or show a prompt. UpdateDlgCallBack turns the user's answer into a DownloadFile call.
 * DownloadFile either binds DownloadService for an http APK URL or asks the session manager for a
 * DOWNLOADSERVICE download, whose progress, error and finish replies come back into OnHqRec.
 * Fields such as mstrUpdateFile, mUpdateFlag, mChoiceFlag and mbAutoUpdate carry state between
 * these asynchronous steps, so CheckVersion must run before any download.
 */
package com.syvitix.Android;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.DownloadService;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*
 	常用协议：
 	1、CheckVersion()     检测版本升级
 	2、setFromBbxx()      设置从中心->版本检测界面
 	3、getNoticeController 获取常规提示控制器类
 */

public class tdxVersionController extends tdxTxInterface
{
	/**
	 * Values passed as nFlag to DownloadFile; 0 is also the starting value of mUpdateFlag.
	 */
	private static final int FLAG_MODULEUPDATE = 0; //模块更新标志
	private static final int FLAG_APKUPDATE    = 1; //必须更新标志
	private static final int FLAG_APKUPDATBKG  = 2; //非必须更新标志

	private Context mContext ;
	private App myApp ;
	private ProgressDialog m_pDialog ;

	/**
	 * Fetched from the engine on the first CheckVersion; DownloadFile and later replies use it, so
	 * CheckVersion must run first.
	 */
	private tdxSessionMgrProtocol mtdxSessionMgrProtocol = null ;
	private tdxMsgNoticeController mMsgNoticeController = null ;
	/**
	 * Null until conn reports the DownloadService connection.
	 */
	private DownloadService.DownloadBinder mBinder = null ;
    private tdxSharedReferences mSharedPreference ;
	
	/**
	 * UpdateFlag from the last check reply; OnHqRec rewrites any value other than 3 or above 4 to
	 * 1.
	 */
	private int mUpdateFlag           = FLAG_MODULEUPDATE ;
	/**
	 * Update URL from the check reply; DownloadFile picks its path from the prefix, and on
	 * completion it is appended to the returned path to name the APK file.
	 */
	private String mstrUpdateFile     = ""     ;
	/**
	 * Last choice passed to UpdateDlgCallBack; the DOWNLOADSERVICE reply installs only when it is
	 * 1.
	 */
	private int mChoiceFlag           = 0 ;
    /**
     * True for APK downloads (flag 1 or 2) and false for module downloads; it picks the branch
     * taken on the DOWNLOADSERVICE reply.
     */
    private boolean mbAutoUpdate      = false ;
    /**
     * Passed to mBinder.start; when true the binder is started without SetUrl or a progress
     * listener.
     */
    private boolean mUpgradeVersionWay = false ;
	/**
	 * Notes a DOWNLOADSERVICEERR that came before the binder connected, so onServiceConnected
	 * reports failure instead of starting.
	 */
	private boolean mDownloadFailue    = false ;
    private boolean mbWorking          = false ;
    /**
     * When true, the optional prompt always shows and the skip date is not saved.
     */
    private boolean mbFromVersionInfo  = false ;

	public tdxVersionController(Context context){
		mContext = context ;
		myApp = (App) context.getApplicationContext() ;
		mMsgNoticeController   = new tdxMsgNoticeController( context ) ;
		mSharedPreference = new tdxSharedReferences(context);
	}


	/*****************************************协议**********************************************/

	//检测版本更新
	public int CheckVersion(){
        // Returns 1 when a check was sent and -1 when one is still in progress; the request body
        // is an empty JSON object.
        int nRet = 1 ;
        if(mbWorking) nRet = -1 ;
        else{
            mbWorking = true ;
            if(null == mtdxSessionMgrProtocol)
                mtdxSessionMgrProtocol = tdxTx.mtdxTxEngine.GetSessionMgrProtocol();
            JSONObject theJson      = new JSONObject() ;
            mtdxSessionMgrProtocol.SendHqReq("MPCHECKVERSION", theJson.toString(), this);
            // An earlier service download and its notification are cancelled so they do not run
            // alongside the new check.
            if (mBinder != null ) {
                mBinder.cancel() ;
                mBinder.cancelNotification();
            }
        }
        return nRet ;
	}

	//下载文件 nflag 0:模块更新  1:客户端必须更新 2:客户端后台更新
	public void DownloadFile( int nFlag ){
		// The length check keeps substring(0,4) in range; "http" is matched case-insensitively, so
		// https URLs qualify. For flag 1 the service downloads the URL itself, and flag 2 sends
		// nothing; flag 0 or other URLs go on to the session manager.
		if(mstrUpdateFile != null && mstrUpdateFile.length()>5){
			String strHttpStyle="http";
			String szHead=mstrUpdateFile.substring(0,strHttpStyle.length());
			if(szHead.equalsIgnoreCase(strHttpStyle)){
				if(nFlag==FLAG_APKUPDATE){
					mUpgradeVersionWay=false;
					Intent it=new Intent(myApp,DownloadService.class);
					myApp.startService(it);
					myApp.bindService(it, conn, Context.BIND_AUTO_CREATE);
					return;
				}else if(nFlag==FLAG_APKUPDATBKG)
					return;
			}
		}
		try {
			JSONObject theJson = new JSONObject();
			// Request body: UpdateFlag 0 for a module or 1 for an APK, plus UpdateUrl; the answer
			// arrives as DOWNLOADSERVICE in OnHqRec.
			if(nFlag == FLAG_MODULEUPDATE )
			{
				mbAutoUpdate = false ;
				theJson.put("UpdateFlag", 0);
			}
			else if(nFlag == FLAG_APKUPDATE || nFlag == FLAG_APKUPDATBKG)
			{
				mbAutoUpdate = true ;
				theJson.put("UpdateFlag", 1);
				if(nFlag==FLAG_APKUPDATE)
				{
					// For a non-http mandatory update the service is bound in its other mode while
					// the session manager downloads and reports DOWNLOADPROCESS.
					mUpgradeVersionWay = true ;
					Intent it=new Intent(myApp,DownloadService.class);
					myApp.startService(it);
					myApp.bindService(it, conn, Context.BIND_AUTO_CREATE);
				}
			}
			theJson.put("UpdateUrl", mstrUpdateFile);
			mtdxSessionMgrProtocol.SendHqReq("DOWNLOADSERVICE", theJson.toString() , this);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void OnHqRec(int nErrFlag, String szFuncName, String szJsonResult,
						String szSendMark, Object objRec) {
		// Any nonzero error flag only clears the busy flag.
		if(nErrFlag==0){
			if (szFuncName.equals("MPCHECKVERSION")) {
				JSONObject theResult = new JSONObject() ;
				try {
					theResult = new JSONObject(szJsonResult);
					mUpdateFlag =theResult.optInt("UpdateFlag") ;
                    String szUpdateInfo = theResult.optString("UpdateInfo") ;
					mstrUpdateFile= theResult.optString("UpdateUrl") ;
					myApp.setUpdateFlag(mUpdateFlag);
					// UpdateFlag above 4 downloads a module without asking, 3 prompts an optional
					// update, and any other value is handled as mandatory; for example 5 runs
					// CheckNotice and DownloadFile(0).
					if(mUpdateFlag>4){
						if (mMsgNoticeController != null)
							mMsgNoticeController.CheckNotice();
						DownloadFile(FLAG_MODULEUPDATE);
					}else if (mUpdateFlag == 3) {
						if (mMsgNoticeController != null)
							mMsgNoticeController.CheckNotice();
                        String strUpdate = "        "+"检测到新版本，点击确定自动下载新版本，如果下载失败，请到网站下载新版本，谢谢！\r\n\r\n        点击确定将自动下载，点击取消将进入程序。\r\n\r\n " ;
                        strUpdate += szUpdateInfo;
                        // UpdateNotice holds the yyyyMMdd date saved by UpdateDlgCallBack; when it
                        // equals today, no prompt is shown.
                        String szDate=mSharedPreference.getStringValue("UpdateNotice");
						SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                        String szCurDate=sdf.format(new Date());
                        // IDs 8967 and 8966 route the answer to the matching case in
                        // UpdateDlgCallBack.
                        if(mbFromVersionInfo) myApp.GetRootView().tdxMessageBox(8967,"升级提示",strUpdate,"确定","取消");
                        else if (!TextUtils.equals(szCurDate, szDate)) {
							myApp.GetRootView().tdxMessageBox(8967, "升级提示", strUpdate, "确定", "今日不再提醒");
                        }
					} else {
						mUpdateFlag=1;
						String strUpdate="         您的版本必须更新，点击确定自动下载新版本，如果下载失败，请到网站下载新版本，谢谢！\r\n\r\n        点击确定将自动下载，点击取消将退出程序。\r\n\r\n ";
                        strUpdate += szUpdateInfo;

						myApp.GetRootView().tdxMessageBox(8966,"升级提示",strUpdate,"确定","取消");

					}
				}catch (JSONException e) {
					e.printStackTrace();
					mbWorking = false ;
				}
			} else if (szFuncName.equals("DOWNLOADSERVICE")) {
				// The reply's UpdateUrl is joined in front of mstrUpdateFile to name the APK. With
				// no bound binder it is opened by ACTION_VIEW, through FileProvider with authority
				// package name plus ".fileprovider" from API 24 and a file URI before that;
				// otherwise the binder gets progress 100 and the path.
				if (mbAutoUpdate && mChoiceFlag==1){
					try{
						JSONObject theResult = new JSONObject(szJsonResult);
						String szUpdateFile=theResult.optString("UpdateUrl");
						if(null==mBinder){
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(szUpdateFile + mstrUpdateFile)) : Uri.fromFile(new File(szUpdateFile + mstrUpdateFile)), "application/vnd.android.package-archive");
							mContext.startActivity(intent);
						}
						else
							mBinder.SetProgress(100, szUpdateFile + mstrUpdateFile );
					}catch (JSONException e){
						e.printStackTrace();
					}
                    mbWorking = false ;
				}else if(!mbAutoUpdate && mUpdateFlag==3){
					if(myApp.GetTdxAndroidCore().checkNetworkInfo()==2)
						DownloadFile(FLAG_APKUPDATBKG) ;
                    else mbWorking = false ;
				}else if ( ! mbAutoUpdate && mUpdateFlag==5){
                    mbWorking = false ;
                }
				else if(mbAutoUpdate) mbWorking = false ;
			} else if (szFuncName.equals("DOWNLOADSERVICEERR")) {
                // With no binder yet, the failure is kept for onServiceConnected to report.
                mDownloadFailue=true;
                if(mBinder !=null ){
                    mBinder.DownloadResult(0);
                    mDownloadFailue=false;
                }
                mbWorking = false ;
            } else if(szFuncName.equals("DOWNLOADPROCESS")) {
				try {
					JSONObject theResult = new JSONObject(szJsonResult);
					int nErroeCode = theResult.optInt("ErrorCode");
					if (nErroeCode == 0) {
						String theStrConten = theResult.optString("Content");
						if (theStrConten != null) {
							JSONObject theContenJsonObj = new JSONObject(theStrConten);
							int nFileSize = theContenJsonObj.optInt("FSize");
							int nDownLoadSize = theContenJsonObj.optInt("AlreadDownLen");
							String theStrUpdateFile = theContenJsonObj.optString("FName");
                            // Float math avoids integer truncation; for example 512 of 2048 bytes
                            // gives 25.
                            int nProces =(int) (((float)nDownLoadSize) / ((float)nFileSize) * 100.0f) ;
							if (mBinder!= null)
                                mBinder.SetProgress(nProces, "");
                            if(m_pDialog != null ) m_pDialog.setProgress( nProces );
						}
					} else {
						String strErrorInfo = theResult.optString("ErrorInfo");
						Log.e("DOWNLOADPROCESS", strErrorInfo);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		}else mbWorking = false ;
	}

	/*****************************************系统回调**********************************************/

    //反馈更新查询回调
    public void UpdateDlgCallBack(int nDialogID, int nChoiceFlag)
	{
		// Stored first so the later DOWNLOADSERVICE reply can check whether 1 was chosen.
		mChoiceFlag = nChoiceFlag ;
		switch (nDialogID)
		{
		case 8966:			//必须更新
			// Choice 0 posts message 1342177330 to the app handler; any other choice starts the
			// APK download and its progress dialog.
			if (nChoiceFlag == 0) {
				myApp.GetHandler().sendEmptyMessage(1342177330);
			}else {
				DownloadFile( FLAG_APKUPDATE );
				OpenProcessDialog() ;
			}
			break;
		case 8967 :
			// Choice 0 saves today's date unless opened from version info, then downloads the
			// module; other choices download the APK without a progress dialog.
			if (nChoiceFlag == 0) {
				if(!mbFromVersionInfo)
                {
                    SimpleDateFormat sdf  =new SimpleDateFormat("yyyyMMdd");
                    mSharedPreference.putValue("UpdateNotice",sdf.format(new Date()));
                }
                DownloadFile(FLAG_MODULEUPDATE);
			}else {
                DownloadFile(FLAG_APKUPDATE);
			}
            break ;
        default:
            break ;
		}
	}

	protected void OpenProcessDialog()
	{
		m_pDialog  = new ProgressDialog( mContext );
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		m_pDialog.setTitle("提示");
		m_pDialog.setMessage("正在下载升级文件，点击取消退出程序");
		m_pDialog.setIndeterminate(false);

		// Not cancelable, so the only exit is Cancel, which stops the binder download and posts
		// the same handler message as declining a mandatory update.
		m_pDialog.setCancelable(false);
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int i)
			{
				switch (i)
				{
					case DialogInterface.BUTTON_NEGATIVE:
						if(mBinder != null ) {
							mBinder.cancelNotification();
							mBinder.cancel();
						}
						myApp.GetHandler().sendEmptyMessage(1342177330);
						dialog.cancel();
						break;
					case DialogInterface.BUTTON_POSITIVE:
						break;
					default:
						break;
				}
			}
		} ;
		m_pDialog.setButton(DialogInterface.BUTTON_NEGATIVE , "取消" , listener) ;
		DialogInterface.OnClickListener listener1 = new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{

			}
		} ;
		// Install stays hidden until onComplete in conn shows it.
		m_pDialog.setButton(DialogInterface.BUTTON_POSITIVE , "安装" , listener1) ;
		m_pDialog.show() ;
		// Buttons exist only after show(); Cancel gets half weight and side margins from
		// GetValueByVRate(100).
		Button negBtn  = m_pDialog.getButton(DialogInterface.BUTTON_NEGATIVE);  //得到取消按钮
		LinearLayout.LayoutParams lp_group = (LinearLayout.LayoutParams) negBtn.getLayoutParams();
		lp_group.weight = 0.5f;
		lp_group.setMargins( myApp.GetValueByVRate(100.0f), 0, myApp.GetValueByVRate(100.0f), 0);
		negBtn.setLayoutParams(lp_group);

		m_pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.GONE);
		// A View listener set on the button replaces the dialog's own click handling, so the
		// dialog stays open; install runs only when DownloadState is 2.
		m_pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 2: download finished
				if(mBinder != null && mBinder.DownloadState() == 2) {
					 mBinder.SetinstallApk();
				}
			}
		});

	}
	/*****************************************接口**********************************************/

    public void setFromBbxx(boolean fromVersionInfo)
    {
        // Clears the busy flag so a check from the version info screen can run even if an earlier
        // one has not finished.
        mbWorking = false ;
        mbFromVersionInfo = fromVersionInfo;
    }

    public tdxMsgNoticeController getNoticeController(){return mMsgNoticeController;}

	/**
	 * Disconnect does nothing, so mBinder keeps its last value.
	 */
	ServiceConnection conn = new ServiceConnection(){
		@Override
		public void onServiceDisconnected(ComponentName name){
		}
		@Override
		public void onServiceConnected(ComponentName name,IBinder service){
			mBinder=(DownloadService.DownloadBinder) service;
			if(mBinder != null ){
				Log.d("XXF", "======服务启动======" + mstrUpdateFile+"   "+mUpgradeVersionWay);
				// A failure recorded earlier is reported with DownloadResult(0) instead of
				// starting. Otherwise, in URL mode the binder gets the URL, and if a progress
				// dialog is open, a listener mirrors progress and on completion widens Cancel to
				// full weight and shows Install.
				if(!mDownloadFailue) {
					if(mUpgradeVersionWay)
						mBinder.start(mUpgradeVersionWay);
					else {
						mBinder.SetUrl(mstrUpdateFile);
						mBinder.start(mUpgradeVersionWay);
						if(m_pDialog != null ){
                            m_pDialog.setMax(100);
							mBinder.setDownLoadListener(new DownloadService.DownLoadListener() {

								@Override
								public void onDownLoading(int progress) {
									m_pDialog.setProgress(progress);
								}

								@Override
								public void onComplete() {
									m_pDialog.setProgress(m_pDialog.getMax());
									m_pDialog.setMessage("下载完成！");
									Button negBtn = m_pDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
									LinearLayout.LayoutParams lp_group = (LinearLayout.LayoutParams) negBtn.getLayoutParams();
									lp_group.weight = 1f;
									lp_group.setMargins(0, 0, 0, 0);
									negBtn.setLayoutParams(lp_group);
									m_pDialog.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.VISIBLE);
								}
							});
						}
					}
				}else{
					mBinder.DownloadResult(0);
                    mDownloadFailue    = false      ;
				}
			}
		}
	};
}
