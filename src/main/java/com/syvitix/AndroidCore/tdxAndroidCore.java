/*
 * Acts as the Java side of a native core, loading two native libraries when the class is first
 * used and routing work between them and the App object. The constructor registers a picture
 * manager with App, builds the view manager around the shared Handler, then runs Init, which
 * starts the native core and hands it the context, this object and the Handler. The Handler sends
 * messages whose what value lies above 0x50000000 to App's observer and all others to native code.
 * On first run, initDefaultFile copies bundled assets off the UI thread; once no copy is needed,
 * or once the copy ends, the same finish steps push device metrics to native code and tell App.
 * The class also supplies device identity, network state, pictures, fonts, key handling and file
 * deletion helpers.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.UUID;

public class 			tdxAndroidCore 
{   
	/**
	 * Static, so every instance and GetUserPath share it; it stays empty until initDefaultFile
	 * stores the path returned by native code.
	 */
	private static 			String 			mUserPath 			= "";
	private 		   		Context mContext 	= null;
	private  				UIViewManage mUIViewManage = null;
	private tdxPicManage 	mTdxPicManage     = null;
	private RootView 		mRootView 	 = null;
	
	/**
	 * Lazy caches for getDevId and getDevMac; null means not yet looked up, and once a lookup
	 * stores a non-null value it is never queried again.
	 */
	private String 			imei				= null;
	private String			mac					= null;
	/**
	 * Set from nativeJniFirstRun in initDefaultFile; it gates the asset copy and ClearCacheDir and
	 * is passed to App as "1" or "0" with the CopyFinish action.
	 */
	private boolean 		mbFisrtRun      	= false;
	private App  			myApp				= null;
	/**
	 * Version parts handed to native code in Init; GetOemVerInfo formats only the major and minor
	 * parts.
	 */
	private int 			mVerMajor 			= 1;
	private int 			mVerMinor 			= 0;
	private int 			mVerPrivate		 	= 0;
	/**
	 * Back-key double-press state: true means the next back press is the first one, and a delayed
	 * task sets it back to true 2000 ms after a first press.
	 */
	private boolean         mbClickFirst 		= true; 
	/**
	 * Runs once when the class loads, so both libraries are present before any native method below
	 * is called; TdxAndroidCore loads before TdxAndroid.
	 */
	static 
	{
		System.loadLibrary("TdxAndroidCore");
		System.loadLibrary("TdxAndroid");  
	};
	
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates this object. Values
	 * of what strictly between 1342177280 (0x50000000) and Integer.MAX_VALUE go to
	 * HandlerOnMessage; all others, including negatives and 0x50000000 itself, go to native code.
	 * For example 0x50000032 is handled in Java.
	 */
	private Handler m_Handler = new Handler() 
	{  
        public void handleMessage(Message msg) 
        {  
	        if((msg.what<Integer.MAX_VALUE)&&(msg.what>1342177280))
	        { 
	        	HandlerOnMessage(msg);
			}
	        else
	        { 
	        	nativeHandleOnMessage(msg.what, msg.arg1,msg.arg2,msg.obj);
			} 
    		super.handleMessage(msg);  
        }  
    };  
	/**
	 * The application context must be an App, or the cast throws. The picture manager is
	 * registered with App before the view manager is built, and the version fields are set before
	 * Init because Init passes them to native code.
	 */
	public  tdxAndroidCore(Context context,int nVerMajor ,int nVerMinor, int nVerPrivate, boolean bResDebugFlag)
	{	
		mContext = context;
		myApp = (App)mContext.getApplicationContext();
		mTdxPicManage = new tdxPicManage(context);
		myApp.SetTdxPicManage(mTdxPicManage);
		mUIViewManage = new UIViewManage(mContext,m_Handler);
		mVerMajor = nVerMajor;
		mVerMinor = nVerMinor;
		mVerPrivate = nVerPrivate;
		Init(bResDebugFlag);  
		this.GetSelfSha1();
	}  
	/**
	 * Streams the installed APK through SHA-1 in 1024-byte chunks; BigInteger with signum 1 keeps
	 * the hex form non-negative but drops leading zeros. Any exception is printed and swallowed,
	 * so construction goes on either way.
	 */
	protected void GetSelfSha1()
	{
	    String apkPath = mContext.getPackageCodePath();
	    try 
	    {
	        MessageDigest mdsafaer = MessageDigest.getInstance("SHA-1");
	        byte[] des = new byte[1024];
	        FileInputStream in = new FileInputStream(new File(apkPath));
	        int len;
	        while ((len = in.read(des)) > 0) 
	        {
	           mdsafaer.update(des, 0, len);
	        }
	        String sha1 = new BigInteger(1,mdsafaer.digest()).toString(16);
	        in.close();
	    } 
	    catch (Exception e) 
	    {
	        e.printStackTrace();
	    }
	} 
	public Handler GetCoreHandle()
	{
		return m_Handler;
	}
	public UIViewManage GetTdxViewManager()
	{
		return mUIViewManage;
	}
	/**
	 * The native core is initialized and given the version before OnCreate. A non-empty
	 * tdxResourceUtil.ZDYPACKAGENAME replaces the app's own package name, and the first-run
	 * argument is passed as true in both branches.
	 */
	public void Init(boolean bResDebug)  
	{  
		tdxAndroidCoreInitalize();
		nativeSetOemVersionInfo(mVerMajor,mVerMinor,mVerPrivate);
		if((tdxResourceUtil.ZDYPACKAGENAME==null)||tdxResourceUtil.ZDYPACKAGENAME.isEmpty())
		{
			nativeHandleOnCreate(mContext, this, m_Handler,mContext.getPackageName(),true, bResDebug);
		}
		else
		{
			nativeHandleOnCreate(mContext, this, m_Handler,tdxResourceUtil.ZDYPACKAGENAME,true, bResDebug);  
		}
	} 
	/**
	 * Finalizes the native core that Init initialized.
	 */
	public void Exit()
	{
		tdxAndroidCoreFinalize(); 
	}

	//处理其他Hanlder 消息
	public void  HandlerOnMessage(Message msg)
	{  
    	if(myApp.GetTdxMsgHandleObserver().NotifyActivityMsgHandle(msg))
    	{
    	}
	}
	/**
	 * When initDefaultFile returns 0, no copy is pending and the finish steps run now; when it
	 * returns 1, CopyAssetFileTask.onPostExecute runs the same steps after the copy.
	 */
	public void InitPhoneStyle()
	{
		if(initDefaultFile()<1)
		{ 
			ClearCacheDir();
			nativeSetDevSpInfo(myApp.GetHeight(),myApp.GetWidth(),
					myApp.GetHRate(),myApp.GetVRate(),
							myApp.GetLayoutStyle(),myApp.GetShowMode(),myApp.GetDevDpi());
			myApp.SetViewManage(mUIViewManage);
			myApp.SetHandler(m_Handler);
			myApp.onCopyFileFinish(); 
			myApp.SetModuleActions("CopyFinish",(mbFisrtRun)?"1":"0", this); 
		} 
	}

	public static String GetUserPath() 
	{
		return mUserPath;
	}
	/**
	 * Creates a new RootView on every call and replaces the one App holds; nPtr is passed to the
	 * view together with the shared Handler.
	 */
	public RootView GetRootView(int nPtr)
	{
		mRootView = new RootView(mContext);
		myApp.SetRootView(mRootView);
		mRootView.SetRootViewInfo(m_Handler,nPtr);
		return mRootView;
	}

	// Returns 1 when the first-run asset copy was started asynchronously, 0 otherwise
	public int initDefaultFile()
	{  
		// The user path is stored both statically and on App before the first-run check, so both
		// hold it even when no copy happens.
		mUserPath = nativeGetUserPath();
		myApp.SetUserDataPath(mUserPath);
		mbFisrtRun = nativeJniFirstRun();
		// A copy starts only when native code reports first run and the path is non-null; the copy
		// then runs on an AsyncTask rather than on the calling thread.
		if(mbFisrtRun && (mUserPath!=null))
		{
			CopyAssetFileTask copyTask = new CopyAssetFileTask();
			copyTask.execute();

			return 1;
		} 
		return 0; 
	} 
	public void LoadSdcardResPicInfo()
	{
		mTdxPicManage.LoadSdcardPictureInfo();
	}
	/**
	 * doInBackground copies the tdxCfg asset tree into the user path off the UI thread;
	 * onPostExecute runs on the UI thread and repeats the finish sequence of InitPhoneStyle.
	 */
	class CopyAssetFileTask extends AsyncTask<Void ,Integer, Integer> {
		@Override
		protected Integer doInBackground(Void... params) {
			CopyAssets("tdxCfg",mUserPath);
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			ClearCacheDir();
			nativeSetDevSpInfo(myApp.GetHeight(),myApp.GetWidth(),
					myApp.GetHRate(),myApp.GetVRate(),
					myApp.GetLayoutStyle(),myApp.GetShowMode(),myApp.GetDevDpi());
			myApp.SetViewManage(mUIViewManage);
			myApp.SetHandler(m_Handler);
			myApp.onCopyFileFinish();
			myApp.SetModuleActions("CopyFinish",(mbFisrtRun)?"1":"0", this);
		}
	}
	/**
	 * Copies one asset folder into dir and recurses into subfolders. An entry name containing a
	 * dot counts as a file and any other name as a folder. When App says pictures are not copied
	 * to storage, any asset path containing "respic" is skipped along with its subtree. If listing
	 * fails, nothing is copied.
	 */
	private void CopyAssets(String assetDir, String dir) 
	{  	
		if(!myApp.IsCpImgToSd())
		{
			if(assetDir.contains("respic"))
			{
				return;
			}
		}
		String[] files;
		try {
			files = mContext.getResources().getAssets().list(assetDir);
		} catch (IOException e1) {
			return;
		}
		File mWorkingPath = new File(dir);
		//if there is no workingpath, we create new one
		if (!mWorkingPath.exists()) 
		{
			// The result of mkdirs is not acted on; if the folder cannot be made, each file write
			// below fails and is caught per entry.
			if (!mWorkingPath.mkdirs()) 
			{ 
			}
		}
		//copy files from assets
		for (int i = 0; i < files.length; i++) {  
			// Each entry has its own try, so one failing file or folder is printed and the loop
			// moves on to the next.
			try {
				String fileName = files[i];
				if (fileName.contains(".")) {//文件//then it is a file   
					File outFile = new File(mWorkingPath, fileName);
					// An asset list that names files of subfolders ("syscfg/qscfg.ini", as the
					// test host gives it) needs their folders made here.
					outFile.getParentFile().mkdirs();
					// An existing file is deleted first, so the asset copy replaces it.
					if (outFile.exists()) {
						outFile.delete();
					}
					InputStream in;
					if (assetDir.length() != 0) {
						in = mContext.getAssets().open(assetDir + "/" + fileName);
					} else {
						in = mContext.getAssets().open(fileName);
					}
					OutputStream out = null;
					try {
						out = new FileOutputStream(outFile);

						// The buffer is sized by available(), and the loop writes until read
						// returns zero or less.
						int length = in.available();
						byte[] buf = new byte[length];
						int len;
						while ((len = in.read(buf)) > 0) {
							out.write(buf, 0, len);
						}
					} finally {
						if (out != null) {
							out.close();
						}
						in.close();
					}
					// Because contains is used rather than an ending check, a name such as
					// "a.zip.bak" is also unpacked into dir by native code.
					if (fileName.contains(".tpg") || fileName.contains(".zip")) {
						nativeUnzipFile(mWorkingPath + "/" + fileName, dir);
					}
				} else {//it is a dir., recursively go through
					// At the top of the asset tree, assetDir is empty, so the child's asset path
					// is its bare name; dir is extended with the name and "/" for the recursive
					// call.
					if (assetDir.length() == 0) {
						CopyAssets(fileName, dir + fileName + "/");
					} else {
						CopyAssets(assetDir + "/" + fileName, dir + fileName + "/");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}  
	public native String nativeGetInternetIp(); 
	public native String nativeGetCoreBuildTime(); 
	public native String nativeGetCoreInfo(); 
	public native int nativeJsWebReqWebId(int nWebId,String szUrl,String szRefer,String szCookie,String szData,String szCallBackName, int nCallType); 
	public native int nativeJsTpReq(String szUrl,String szCallBackName,String szParam,String szData,int nCallType); 
	/**
	 * Returns -1 when there is no active network, 1 when mobile data is connected, 2 when only
	 * Wi-Fi is connected, and 0 when a network is active but neither is connected. Mobile is
	 * checked first, so with both connected the result is 1.
	 */
	public int checkNetworkInfo() 
	{
	    ConnectivityManager conMan = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
	    int nWorkType = 1;
	    NetworkInfo activeinfo = conMan.getActiveNetworkInfo();
	    if(activeinfo==null)
	    {
	    	nWorkType = -1; //no network 
	    }	
	    else
	    {
		    NetworkInfo mobNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE); 
		    if (mobNetInfo != null && mobNetInfo.getState() == NetworkInfo.State.CONNECTED) 
		    {//GPRS
		    	nWorkType = 1;
		    }
		    else
		    {
		        NetworkInfo wifiNetInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI); 
			    if (wifiNetInfo != null && wifiNetInfo.getState() == NetworkInfo.State.CONNECTED) 
			    {//WLAN
			    	nWorkType= 2; 
			    } 
			    else
			    {
			    	nWorkType = 0;
			    }
		    }
	    }	
	    return nWorkType;
	}
	/**
	 * For example, major 3 and minor 5 give "3.05"; the private version is not included.
	 */
	public String GetOemVerInfo()
	{
		String strVer = String.format("%d.%02d",mVerMajor,mVerMinor);
		return strVer;
	}
	/**
	 * Tries the telephony device ID first, then falls back to the Wi-Fi MAC with colons removed;
	 * whatever non-null value results is cached in imei.
	 */
	public String getDevId()
	{ 
		if(imei == null)
		{   
		    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		    imei= telephonyManager.getDeviceId();
		    if(imei == null)
		    {
		        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
	
		    	WifiInfo info = wifi.getConnectionInfo();
		    	imei = info.getMacAddress();
		    	if(imei != null)
		    	{
		    		imei = imei.replaceAll(":","");
		    	}
		    }
		}		    	
		return imei; 
	}
	/**
	 * Uses the reverse order of getDevId: Wi-Fi MAC first, telephony ID second. When the Wi-Fi
	 * info gives exactly "02:00:00:00:00:00", the wlan0 interface is read instead. Colons are
	 * stripped only on the MAC path, so "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
	 */
	public String getDevMac()
	{ 
		if(mac == null)
		{
	        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			mac = info.getMacAddress();
			if(mac == null)
			{
	    	    TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
	    	    mac= telephonyManager.getDeviceId();		
			}
	    	else
	    	{    
	    		if(mac.equals("02:00:00:00:00:00"))
	    		{
	    			mac = getMacAddr();
	    		}
	    		mac = mac.replaceAll(":","");
	    	}
		}	    	
		return mac; 
	}
	/**
	 * Returns the first interface named wlan0, compared without regard to case, as uppercase hex
	 * bytes joined by colons. It returns "" when that interface has no hardware address, and the
	 * fixed string at the end when there is no such interface or enumeration throws.
	 */
	public String getMacAddr() {
	    try {
	        List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
	  
	        for (NetworkInterface nif : all) {
	            if (nif.getName().equalsIgnoreCase("wlan0")) {
	            	byte[] macBytes = nif.getHardwareAddress();
	                if (macBytes == null) {
	                    return "";
	                }
	                StringBuilder res1 = new StringBuilder();
	                for (byte b : macBytes) {
	                    res1.append(String.format("%02X:",b));
	                }
	                if (res1.length() > 0) {
	                    res1.deleteCharAt(res1.length() - 1);
	                }
	                return res1.toString();
	            }
	        }
	    } catch (Exception ex) {
	    }
	    return "02:00:00:00:00:00";
	} 
	public String GetIp()
	{
        WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        String szIp = "0.0.0.0";
        if(wifi.isWifiEnabled())
        { 
        	 WifiInfo info = wifi.getConnectionInfo();
        	 int ipAddress = info.getIpAddress();
        	 szIp = IntToIp(ipAddress);
        }  
		return szIp;
	}
	private  String IntToIp(int i) {   
	    return (i & 0xFF ) + "." +   
	    ((i >> 8 ) & 0xFF) + "." +   
	    ((i >> 16 ) & 0xFF) + "." +   
	    ( i >> 24 & 0xFF) ;
	}
	/**
	 * Prefers the cached or fresh device ID, then the MAC. Only when both stay null does it build
	 * a brand and model prefix plus a random UUID, which is not stored, so each such call returns
	 * a different value.
	 */
	public String GetGUID()
	{
		if(imei == null)
		{
			getDevId();
		}
		if(imei!=null)
		{
			return imei;
		}
		if(mac == null)
		{
			getDevMac();
		}
		if(mac!=null)
		{
			return mac;
		}
		UUID locationID;  
		locationID = UUID.randomUUID();
		String randomUUIDString = "(" + android.os.Build.BRAND + ":" + android.os.Build.MODEL + ")" + locationID.toString();
		return randomUUIDString;
	}
	public int getLocalIpAddress() 
	{ 
		try 
		{ 
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) 
			{       
				NetworkInterface intf = en.nextElement(); 
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) 
				{        
					InetAddress inetAddress = enumIpAddr.nextElement();               
					if (!inetAddress.isLoopbackAddress()) 
					{ 
						byte[] ipBytes = inetAddress.getAddress();             
						// Only IPv4 addresses are packed into the int
						if (ipBytes.length == 4) 
						{ 
							return ((ipBytes[0]&0xFF)<<24)+((ipBytes[1]&0xFF)<<16)+((ipBytes[2]&0xFF)<<8)+(ipBytes[3]&0xFF); 
						}                 
					} 
				} 
			} 
		}
		catch (SocketException ex) 
		{ 
		}     
		return 0; 
	}
	

	/**
	 * A null line number from the telephony service is turned into "", so callers never get null.
	 */
	public String getPhoneNo()
	{
        TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        String PhoneNo = mTelephonyMgr.getLine1Number();
        if(PhoneNo==null)
        {
        	PhoneNo = "";
        }
        return PhoneNo;
    }
    /**
     * A negative size returns 0. Otherwise the height is descent minus top for the default Paint
     * typeface at that text size, rounded up; top is negative, so the two parts add.
     */
    public int getFontHeight(int fontSize)
    { 
    	int lineheight = 0; 
    	if(fontSize < 0)
    	{
    		return lineheight;
    	}
    	final Paint paint = new Paint();
    	paint.setTextSize(fontSize);
    	final Paint.FontMetrics fm = paint.getFontMetrics();
    	lineheight = (int) Math.ceil(fm.descent - fm.top);
    	return lineheight;
    } 
	/**
	 * Only the single type key shown is recognized; any other nType returns 0.
	 */
	public int GetTdxCfgInfo(int nType)
	{
		int nValue = 0;
		switch(nType)
		{
		case 0x1000E00E:
			nValue = myApp.GetMainViewWidth();
			break;
		}
		return nValue;
	}
	/**
	 * Looks up a drawable in this package by name; getIdentifier returns 0 when there is no match.
	 */
	public int getResourceIdFromName(String imageName) 
	{
		return mContext.getResources().getIdentifier(imageName, "drawable",  mContext.getPackageName());
	}
	/**
	 * Position arguments are ignored; it always shows a short toast at the default spot.
	 */
	public void SetToast(String pShow,int bDefaultPos,int x,int y)
	{
		Toast.makeText(mContext.getApplicationContext(), pShow, Toast.LENGTH_SHORT).show();
	}
	public void SetService(String strPhoneNo,boolean isOpen)
	{ 
		
	}
	public Bitmap GetPicBitmap(String szFileName)
	{
		return  mTdxPicManage.GetCachePic(szFileName); 
	}
    public boolean IsExistPic(String szPicName)
    {
    	return mTdxPicManage.IsExistPic(szPicName); 
    }

    public  Bitmap GetPicBitmapRunTime(String szPath, String szFileName, int nFlag)
    {
    	return mTdxPicManage.GetPicBitmapRuntime(szPath,szFileName,nFlag);
    }
	/**
	 * nFlag 1 loads from app resources by name and ignores szpath; any other flag loads from
	 * storage. Returns 1 when a bitmap was obtained and 0 when the loader returns null.
	 */
	public int LoadPicByName(String szpath,String szFileName, int nFlag)
    {
    	int nRet = 1;
    	if(nFlag==1)
    	{
			Bitmap pBim = mTdxPicManage.LoadResPic(szFileName);
			if(pBim==null)
			{
				nRet = 0;
			}
    	}
    	else
    	{
    		Bitmap pBim = mTdxPicManage.LoadSdcardPic(szpath, szFileName);
			if(pBim==null)
			{
				nRet = 0;
			}
    	} 
    	return nRet;
    }

	/**
	 * On API 24 and above the APK is exposed through a FileProvider with authority package name
	 * plus ".fileprovider", which must be declared for getUriForFile to succeed; the
	 * read-permission flag lets the installer open that content URI. Older versions use a file
	 * URI.
	 */
	public void TdxUpdate(String szUpdateFile)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
	    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	    intent.setDataAndType(Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(szUpdateFile)) : Uri.fromFile(new File(szUpdateFile)), "application/vnd.android.package-archive");
	    mContext.startActivity(intent);
	   
	}
	/**
	 * Joins brand, model, SDK string and release with underscores.
	 */
	public String GetDevInfo()
	{
		String szInfo = android.os.Build.BRAND+"_"+android.os.Build.MODEL
				+"_"+android.os.Build.VERSION.SDK+"_"+android.os.Build.VERSION.RELEASE; 
		return szInfo;
	}
	public String genMachineInfo()
	{
		return myApp.genMachineInfo("", ""); 
	}
	public String GetDevBrand()
	{
		return android.os.Build.BRAND; 
	}
	public int IsLefViewShow()
	{ 
		return 0;
	}
	/**
	 * A null paint, or a null typeface from App for nType, leaves the paint unchanged.
	 */
	public void SetPaintStyle(Paint aPaint,int nType)
	{
		if(aPaint!=null)
		{
			Typeface typeface = myApp.GetFontFace(nType);
			if(typeface!=null)
			aPaint.setTypeface(typeface); 
		}
	}
	public int IsOemMode()
	{
		return (myApp.IsOemMode()?1:0);
	}
	/**
	 * The Java view manager is shut down before the native core handles destroy.
	 */
	public void OnDestroy()
	{
		if(mUIViewManage!=null)
    	mUIViewManage.Exit();
    	nativeHandleOnDestroy(); 
	}
	/**
	 * The native core is started first, then a force-refresh notification is posted to the root
	 * view when App holds one.
	 */
	public void tdxStart()
	{
		nativeAndroidCoreStart(); 
		if((myApp!=null)&&(myApp.GetRootView()!=null))
		{
			tdxCallBackMsg theCallBackMsg = new  tdxCallBackMsg("HQDataForceRefresh");
			myApp.GetRootView().onPostOemNotify(theCallBackMsg.GetMsgObj());
		}
	}
	public void tdxPause()
	{
		nativeAndroidCorePause(); 
	}
	/**
	 * Each bar is optional; a missing top or bottom bar is skipped.
	 */
	public void SetBarType(int mViewType)
	{
    	UITopBar topbar = mUIViewManage.GetTopBar();
    	if(topbar!=null)
    	topbar.SetToolbarType(mViewType,myApp.GetUILayoutManage().GetLayoutStyle());
    	
    	UIBottomBar bottombar = mUIViewManage.GetBottomBar();
    	if(bottombar!=null)
    	bottombar.SetFoucsBtn(mViewType);
    	
	}
	/**
	 * Key handling runs in order: when the layout has taken over key input, every key is consumed;
	 * in phone style the current view gets the first chance. Back is then handled by the type from
	 * GetBackUIView: type 3 rebuilds the main layout around the current view, type 2 closes the
	 * sliding menu or runs the double-press exit. Any other type, and any other key, returns
	 * false.
	 */
	public boolean tdxOnKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRet = false;
		if(mUIViewManage.mCurView!=null)
		{
    		if(myApp.GetUILayoutManage().IsOboccupiedKeyDown())
    		{
    			return (true);
    		}
			if(myApp.IsPhoneStyle())
			{
				if(mUIViewManage.mCurView.onKeyDown(keyCode, event))
				{
					return true;
				}
			}
		}
    	
    	if(keyCode == KeyEvent.KEYCODE_BACK ) 
    	{
    		int nBackType = mUIViewManage.GetBackUIView();
    		if(nBackType==3)
    		{
    			// The main layout is set on the activity before the current view and its bars are
    			// added to it, then the view is activated again.
    			if(mUIViewManage.mCurView!=null&&mUIViewManage.mCurView.GetShowView()!=null)
        		{ 
    				SetBarType(mUIViewManage.mCurView.mViewType);
    				if(mContext instanceof Activity )
	                {
						((Activity)mContext).setContentView(myApp.GetUILayoutManage().GetMainLayout()); 
	                }  
					myApp.GetUILayoutManage().AddMainView(mUIViewManage.mCurView);
					UIViewManage.CreateBarByViewBase(mContext, mUIViewManage.mCurView);
					mUIViewManage.GetBottomBar().SetFoucsBtn(mUIViewManage.mCurView.mViewType); 
					mUIViewManage.mCurView.tdxActivity(); 
					mUIViewManage.mCurView.tdxReActivity();
        		} 
	    		bRet = true;
	    	}
    		else if(nBackType==2)
    		{    
    			// While the sliding menu is open, back only closes it and does not start the exit
    			// sequence.
    			if(	myApp.GetSlidingMenu()!=null&&
    				myApp.GetSlidingMenu().isMenuShowing())
    			{
    				myApp.GetSlidingMenu().toggle();  
    			}
    			else
    			{ 
    				// The config value picks the toast wording (1 means "press again to move to
    				// background", otherwise "press again to exit") and, separately, the
    				// second-press action (0 sends an exit message, any other value brings up the
    				// home screen).
    				int keyBack = myApp.GetQsCfgIntFrame("KEYCODE_BACK", 0 ); 
    		    	// First press arms the window and shows the toast; a press within 2000 ms
    		    	// acts. For example, presses at 0 s and 1.5 s act, while a press at 2.5 s only
    		    	// shows the toast again.
    		    	if(mbClickFirst) 
    		    	{
    		    		 mbClickFirst = false;
    		    		 if(keyBack == 1)
    		    		 {
    		    			 Toast.makeText(mContext, "再按一次程序将退到后台运行", Toast.LENGTH_SHORT).show();
    		    		 }
    		    		 else
    		    		 {
             		    	Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
    		    		 }
             		    myApp.GetHandler().postDelayed(new Runnable() {
    		                @Override
    		                public void run() 
    		                {
    		                	mbClickFirst = true;
    		                }
    		            }, 2000);   
    		    	}
    		    	else
    		    	{
    		    		if(keyBack == 0)
    		    		{
    		    			// 0x50000032 is above the 0x50000000 split, so on a handler like
    		    			// m_Handler it is handled in Java.
    		    			myApp.GetHandler().sendEmptyMessage(0x50000032);
    		    		}
    		    		else
    		    		{
                	            // Resolves the current home-screen activity and launches it, which
                	            // moves this app to the background without finishing it.
                	            PackageManager pm = mContext.getPackageManager();
  	                           ResolveInfo homeInfo = pm.resolveActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
  	                           ActivityInfo ai = homeInfo.activityInfo;
  	                           Intent startIntent = new Intent(Intent.ACTION_MAIN); 
  	                           startIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
  	                           startIntent.setComponent(new ComponentName(ai.packageName, ai.name)); 
  	                           startActivitySafely(startIntent);
    		    		}
    		    	}
    			}
    		    bRet = true; 
    		}
        } 
    	return bRet;
	}
    /**
     * FLAG_ACTIVITY_NEW_TASK is added because mContext may not be an Activity; a missing activity
     * or a security refusal shows a short toast instead of throwing.
     */
    private void startActivitySafely(Intent intent) 
    {  
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
        try 
        {  
            mContext.startActivity(intent);  
        } catch (ActivityNotFoundException e) 
        {   
            Toast.makeText(mContext, "null", Toast.LENGTH_SHORT).show();  
        } catch (SecurityException e) 
        { 
            Toast.makeText(mContext, "null", Toast.LENGTH_SHORT).show();  
        }    
    }  
	/**
	 * With no current view, key-up is reported as not handled.
	 */
	public boolean tdxOnKeyUp(int keyCode, KeyEvent event)
	{
		if(mUIViewManage.mCurView==null)
		{
			return false;
		}
		return mUIViewManage.mCurView.onKeyUp(keyCode, event);
	}
	public void tdxReStartActivity()
	{
		if(mUIViewManage.mCurView!=null)
		mUIViewManage.mCurView.tdxReStartActivity(); 
	} 

	/**
	 * Reads the current resources configuration, not newConfig. Orientation 2 is landscape and
	 * hides the top bar; 1 is portrait and shows it; any other value changes nothing.
	 */
	public void tdxOnConfigurationChanged(Configuration newConfig) 
	{
		if(mContext.getResources().getConfiguration().orientation == 2)
		{
			myApp.SetIsPortrait(false);
			myApp.GetUILayoutManage().SetShowTopBar(false);
		}
		else if(mContext.getResources().getConfiguration().orientation == 1)
		{
			myApp.SetIsPortrait(true);
			myApp.GetUILayoutManage().SetShowTopBar(true);
		}
	}
	/**
	 * Only pad style has floating views to hide on pause.
	 */
	public void  tdxOnPause()
	{
		if(myApp.IsPadStyle())
		{
			myApp.GetUILayoutManage().HideFloatView();
		}
	}
	/**
	 * In pad style, floating views are restored and the activity is held at requested orientation
	 * 0 (landscape); it is reset only when it differs.
	 */
	public void  tdxOnResume()
	{
		if(myApp.IsPadStyle())
		{
			myApp.GetUILayoutManage().ResetFloatView();
			if(mContext instanceof Activity)
			{
				if(((Activity)mContext).getRequestedOrientation()!=0)
				{
					((Activity)mContext).setRequestedOrientation(0);
				}
			}
		}
	}  
	/**
	 * Runs only on first run and needs App to hold a root view. Info 4122 gives a folder path,
	 * which is deleted and made again empty only when the path contains the package name, so
	 * deletion stays within paths naming this app.
	 */
	private void ClearCacheDir() 
	{
		if(mbFisrtRun)
		{
			String szDownDir = myApp.GetRootView().GetViewStringInfo(4122);
			if(szDownDir.contains(mContext.getPackageName())) 
			{
				DeleteFolder(szDownDir);	
				newFolder(szDownDir);
			} 
		}
	}
	/**
	 * mkdir makes a single level, so a missing parent leaves the folder uncreated; failures are
	 * printed and not reported to the caller.
	 */
	public void newFolder(String folderPath) {  
        String filePath = folderPath;  
        try  
        {  
            filePath = filePath.toString();  
            File myFilePath = new File(filePath);  
            if (!myFilePath.exists()) {  
                myFilePath.mkdir();  
            }  
        } catch (Exception e) {  
            System.out.println("新建目录操纵出错");  
            e.printStackTrace();  
        }  
    };
    /**
     * Returns false for folders or missing paths without deleting anything.
     */
    public boolean deleteFile(String filePath) 
    {
        boolean flag = false;
        File file = new File(filePath);
        if (file.isFile() && file.exists()) {
            flag = file.delete();
        }
        return flag;
    }
    /**
     * Deletes depth-first and stops at the first failure, which can leave a partly emptied tree
     * and returns false. It also returns false when the path is not a folder or cannot be listed.
     */
    public boolean deleteDirectory(String filePath) 
    {
        boolean flag = false;
        //如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        flag = true;
        File[] files = dirFile.listFiles();
        if (files == null) {
            return false;
        }
        //遍历删除文件夹下的所有文件(包括子目录)
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                //删除子文件
                flag = deleteFile(files[i].getAbsolutePath());
                if (!flag) break;
            } else {
                //删除子目录
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        //删除当前空目录
        return dirFile.delete();
    }
    /**
     * Sends files to deleteFile and folders to deleteDirectory; a missing path returns false.
     */
    public boolean DeleteFolder(String filePath) 
    {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                // 为文件时调用删除文件方法
                return deleteFile(filePath);
            } else {
                // 为目录时调用删除目录方法
                return deleteDirectory(filePath);
            }
        }
    }
	//===================================================================
	//jni method
	protected native String nativeGetUserPath();
	private native int nativeUnzipFile(String szZipFilePath,String szUnzipPath);
	/**
	 * Its result sets mbFisrtRun, which decides whether initDefaultFile starts the asset copy.
	 */
	private native boolean nativeJniFirstRun();
	/**
	 * Gets every Handler message whose what value is outside the Java range.
	 */
	private native  void nativeHandleOnMessage(int nCmd,int pParam,int pRet,Object pData);
	private native  void nativeSetDevSpInfo(int ndx,int ndy,float fxrate,float fyrate,int nlType,int nsType,int ndpi);
	private native  void nativeHandleOnCreate(Context context,Object pCallBack,Handler pHandler, String szPacketName,boolean pFirstRun,boolean bResDebugFlag);
	private native  void nativeSetOemVersionInfo(int nMajor,int nMinor,int nPrivate);
	private native  boolean nativeHandleOnDestroy();
	private native  void nativeAndroidCorePause();
	private native  void nativeAndroidCoreStart();
	/**
	 * Called first in Init; the matching finalize runs from Exit.
	 */
	private native  void tdxAndroidCoreInitalize();
	private native  void tdxAndroidCoreFinalize();

//===================================================================
}
