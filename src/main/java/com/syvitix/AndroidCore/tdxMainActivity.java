/*
 * Boots the native core and the app-wide state, then asks for two runtime permissions in turn
 * before building any UI. The UI appears only once both the permission chain and the application's
 * file copy are done. mbCopyFileOver and mInitView are the shared flags: whichever of the
 * copy-finished listener or the phone-permission grant arrives second calls CopyFileOver.
 * CopyFileOver wraps the main layout in a sliding menu and starts the init view. Lifecycle and key
 * events are forwarded to tdxAndroidCore. Intent extras, scan results and other activity results
 * are turned into navigation requests, mostly by posting Messages to the application's handler.
 */
package com.syvitix.AndroidCore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.SlidingMenu.SlidingMenu;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxPermissions.tdxPerMissionFunction;
import com.syvitix.tdxPermissions.tdxPermissionListener;
import com.syvitix.tdxUtil.PackagingImagePhoneUtil;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPhoneBottomBarV3;
import com.syvitix.yht.UIYhtLoginViewCtroller;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class tdxMainActivity extends FragmentActivity
{
    protected  tdxSessionMgrProtocol mtdxSessionMgrProtocol;

    private tdxAndroidCore mAndroidCore;
    /**
     * Taken from the core in onCreate and later passed to the init view's InitView in
     * CopyFileOver.
     */
    public  Handler 	   m_Handler;
    private Context        mContext;
    private tdxSharedReferences mSharedPref;

    protected App   myApp = null;
    public  static final int REQUEST_CODE_SCAN = 0x0011;
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Set by the application's copy-finished callback; CheckPhonePermission reads it to know
     * whether CopyFileOver can run right away.
     */
    private boolean mbCopyFileOver = false;
    private UIYhtLoginViewCtroller mYhtLoginViewCtroller = null;
    /**
     * Created in CheckPhonePermission after both permissions are granted. CopyFileOver may replace
     * it with the guide view on a first run, and it does nothing while this is still null.
     */
    private UIViewBase             mInitView = null;
    /**
     * Major, minor and private version numbers, handed both to tdxAndroidCore and to App in
     * onCreate.
     */
    protected int mVerMajor = 1;
    protected int mVerMinor = 22;
    protected int nVerPrivate = 0;
    //调试资源的标识
    protected boolean mResDebugFlag = false;
    protected tdxReceiver mNetReceiver = null;
    protected SlidingMenu mSlidingMenu = null;

    /**
     * True when the stored VERSION preference differs from the core's OEM version info; only used
     * to decide whether the guide view is shown.
     */
    private boolean mbFirstTime = false;
    private final String VERSION = "VERSION";

    private int mYdy = 0;//定义页总标志
    private int mYdyPicNum = 0;//定义页图片显示时长，0-取消显示定义页图片；
    /**
     * Filled from the launching bundle's "TQID" in onResume and consumed by OpenImChatView once
     * the first view has loaded.
     */
    private String mSzTqID = "";

    private String mZxingUrl = "http://www.quotes.example";
    /**
     * Holds the "id" parameter of a launching URI whose "f" parameter is "3"; read back through
     * GetZxingShareUrl.
     */
    private String mZxingShareUrl = "";
    /**
     * Last navigation bar height measured by getNavBarHeight; the layout listener compares against
     * it to detect a change.
     */
    private int mNavBarHeight = 0;
    /**
     * One-shot guard: the trade-account message check in onResume runs on the first resume that
     * has an intent, then this is cleared.
     */
    private boolean mNoFormToActivity = true;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created before registration below; onDestroy unregisters this same instance, so the two
        // calls must stay paired.
        mNetReceiver = new tdxReceiver();
        tdxGuideView.SetInflater(getLayoutInflater());
        // The core must exist before its handler, OEM version info and view manager are used
        // further down.
        mAndroidCore = new tdxAndroidCore(this,mVerMajor,mVerMinor,nVerPrivate,mResDebugFlag);
        mContext = this;
        m_Handler = mAndroidCore.GetCoreHandle();
        // The cast requires the manifest's application class to be App.
        myApp = (App)getApplicationContext();
        myApp.SetResDebugFlag(mResDebugFlag);
        myApp.SetCurVerisonString(mVerMajor,mVerMinor,nVerPrivate);
        myApp.SetTdxAndroidCore(mAndroidCore);
        mSharedPref = new tdxSharedReferences(mContext);
        // First-run detection: any mismatch between the saved value and the current OEM version
        // string marks this launch as first.
        String strVersion = mSharedPref.getStringValue(VERSION);
        String strOemVersion = mAndroidCore.GetOemVerInfo();
        if (!strVersion.equals(strOemVersion)){
            mbFirstTime = true;
        }

        // Must run before any content view is set; content is only attached later in CopyFileOver.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 禁止横屏
        if (myApp.GetSdkVersion() > 9)
        {
            // permitAll lifts StrictMode checks for the UI thread, so disk and network calls made
            // on it are not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // 注册广播接收器,因为网络状态有所改变，在此处添加相应的过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        // Listens for connectivity-change broadcasts for the activity's whole life.
        this.registerReceiver(mNetReceiver, filter);
        // Fires when App finishes copying files. CopyFileOver is only called if the init view
        // already exists; otherwise CheckPhonePermission calls it later.
        myApp.SetOemInitListener(new App.tdxOemInitListener()
        {
            @Override
            public void onCopyFileFinish()
            {
                mbCopyFileOver = true;
                if (mInitView != null)
                {
                    CopyFileOver();
                }
            }
        });

        // Start of the permission chain: storage first, and a refusal ends the activity. A grant
        // moves on to the phone-state check. The first argument string is handed to
        // checkTdxPerMission with the request.
        final String shouldShowToast = "\u5b58\u50a8";
        final String szPermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        tdxPerMissionFunction mtdxPerMissionFunction = new tdxPerMissionFunction(mContext);
        mtdxPerMissionFunction.checkTdxPerMission(szPermission,new tdxPermissionListener(){
            @Override
            public void OnPermissionListener(boolean szApplyResult,int requestCode,String[] permissions, int[] grantResults){
                if (!szApplyResult){
                    finish();
                }
                else{
                    CheckPhonePermission(mtdxPerMissionFunction);
                }
            }
        },shouldShowToast);
    }

    /**
     * Second step of the permission chain. On grant it initialises App data and creates the init
     * view, then runs CopyFileOver at once if the file copy has already finished.
     */
    private void CheckPhonePermission(tdxPerMissionFunction mtdxPerMissionFunction){
        if (mtdxPerMissionFunction != null){
            final String shouldShowToast = "\u7535\u8bdd";
            final String szPermission = "android.permission.READ_PHONE_STATE";
            mtdxPerMissionFunction.checkTdxPerMission(szPermission,new tdxPermissionListener(){
                @Override
                public void OnPermissionListener(boolean szApplyResult,int requestCode,String[] permissions, int[] grantResults){
                    if (!szApplyResult){
                        finish();
                    }
                    else{
                        myApp.InitData(tdxMainActivity.this);
                        // The view created here is the one CopyFileOver initialises, unless a
                        // first-run guide view replaces it.
                        mInitView = mAndroidCore.GetTdxViewManager().CreateUIView(mContext, 268500992, 2);
                        if (mbCopyFileOver)
                            CopyFileOver();
                    }
                }
            },shouldShowToast);
        }
    }
    //不要继承父类的setContentView最后作为一个终极父View,改为显示已经作为子View内容的window
    @Override
    public void setContentView(View view) {
        // Calls with any other view are dropped. CopyFileOver passes mSlidingMenu, so that object
        // has to be a DrawerLayout for anything to appear.
        if(view instanceof DrawerLayout) {
            super.setContentView(view);
        }
    }

    /**
     * Builds the sliding menu once; later calls return early. The main layout becomes its content,
     * and the drawer starts locked closed.
     */
    private void CreateSildingMenu()
    {
        if(mSlidingMenu != null)
            return;
        mSlidingMenu = new SlidingMenu(this);
        mSlidingMenu.setFitsSystemWindows(true);
        mSlidingMenu.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        mSlidingMenu.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        View content = myApp.GetUILayoutManage().GetMainLayout();
        mSlidingMenu.addContent(content);
        mSlidingMenu.setDrawerListener(new DrawerLayout.DrawerListener(){

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset){
                // Shifts the content by the drawer's visible width; for example an offset of 0.5
                // with a 600px drawer gives scrollTo(-300, 0), moving the content 300px right.
                mSlidingMenu.getContent().scrollTo((int) (-slideOffset * drawerView.getWidth()), 0);
            }
            @Override
            public void onDrawerOpened(View drawerView){
                // When the drawer opens, the menu view's tag, if it is a UIViewBase, receives a
                // notification.
                View theView = mSlidingMenu.getMenu();
                if (theView != null){
                    Object theViewBase = theView.getTag();
                    if (theViewBase != null && theViewBase instanceof UIViewBase){
                        ((UIViewBase)theViewBase).SendNotify(1342177430,0,0,0);
                    }
                }
            }
            @Override
            public void onDrawerClosed(View drawerView){}
            @Override
            public void onDrawerStateChanged(int newState){}
        });
        // Registered with App so other code can reach the same menu instance.
        myApp.SetSlidingMenu(mSlidingMenu);
    }

    /**
     * Final startup step, run only once the init view exists and the file copy is done. With no
     * current skin it shows an error dialog, deletes TdxPad.bj from the user path and sets no
     * content view. Otherwise it builds the whole UI.
     */
    public void CopyFileOver()
    {
        if (mInitView != null)
        {
            // A null current skin is treated as missing or broken configuration.
            if (myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo() == null){ //检查是否有配置文件存在
                myApp.AddMsgProcessListener(new tdxMsgProcess(mContext));
                Dialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("错误提示")
                        .setMessage("配置文件损坏，请重新安装APP！")
                        .create();
                alertDialog.show();
                String strTdxBjFile = tdxAndroidCore.GetUserPath()+"/TdxPad.bj";
                final File file = new File(strTdxBjFile);
                if(file.isFile() && file.exists()){
                    file.delete();
                }
            }
            else{
                // Example: on a first run with YDY=1 and YDYPICNUM=3 the guide view replaces
                // mInitView; with YDYPICNUM=0 the normal init view is kept.
                mYdy = myApp.GetQsCfgIntFrame("YDY",1); //0-定义页关闭，1-定义页生效。
                mYdyPicNum = myApp.GetQsCfgIntFrame("YDYPICNUM",0); //定义页图片显示时长，0-取消显示定义页图片；
                if (mbFirstTime && mYdy == 1 && mYdyPicNum != 0){
                    mInitView = mAndroidCore.GetTdxViewManager().CreateUIView(mContext, 268632064, 2);
                }

                // The translucent-status setting is stored before the menu is built, and the
                // layout listener below reads it back.
                int status = myApp.GetQsCfgIntFrame("STATUSTRAN",0);
                myApp.setIsTranslucentStatus(status);
                CreateSildingMenu();
                setContentView(mSlidingMenu);
                myApp.AddMsgProcessListener(new tdxMsgProcess(mContext));
                // The init view's root is added to the layout manager before the view is activated
                // and notified.
                myApp.GetUILayoutManage().AddInitView(mInitView.InitView(m_Handler, mContext));
				mInitView.tdxActivity();
				mInitView.OnViewNotify(1, null);
                // Runs only in this branch, where the current skin is known to be non-null;
                // LocalFtVersion reads that skin's directory.
                LocalFtVersion();
                LoginYhtByToken();
                myApp.GetUILayoutManage().SetBackColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));
                // On each layout, with translucent status on (value 1), translucency is re-applied
                // when the navigation bar height changed. It also needs Lollipop or later and a
                // current view with no top bar.
                myApp.GetUILayoutManage().GetMainLayout().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                    {
                        if (myApp.getIsTranslucentStatus() == 1){
                            // getNavBarHeight also updates mNavBarHeight, so a change from 0 to
                            // 126 triggers once and the next layout at 126 does not.
                            if ((mNavBarHeight != getNavBarHeight(mContext)) && (myApp.GetViewManage().mCurView != null) && (myApp.GetViewManage().mCurView.mTdxBaseItemInfo != null)){
                                if (!myApp.GetViewManage().mCurView.mTdxBaseItemInfo.HasTopBar() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                                    StatusBarUtil.setTranslucentForScrollView(myApp.getMainActivity(), 0, myApp.GetUILayoutManage().GetMainLayout());
                            }
                        }
                    }
                });
                // A stored Screen_On_Mode of 1 keeps the screen awake while this window is shown.
                int nScreenMode = mSharedPref.getIntValue("Screen_On_Mode",0);
                if (nScreenMode == 1)
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }
        }
    }

    //对于手机，是否有虚拟按键，判断原则：整个屏幕，去掉状态栏的高度，减去屏幕区区域，只有有剩余的，就代表有虚拟按键。
    //这个方法会有一些手机是不准确的。
    private boolean hasSoftKeys(WindowManager windowManager){
        // The real metrics cover the full screen, while getMetrics gives the area left to the app;
        // any positive difference in width or height counts as soft keys.
        Display d = windowManager.getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        // Example: a real size of 1080x2340 with a usable size of 1080x2214 gives a height
        // difference of 126, so this returns true.
        return (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;
    }

    /**
     * Returns the system navigation bar height in pixels and caches it in mNavBarHeight. The
     * result is 0 when no soft keys are detected, below Lollipop, or when the framework dimension
     * or bar is absent.
     */
    private int getNavBarHeight(Context context){
        int result = 0;
        boolean hasMenuKey = hasSoftKeys((WindowManager)this.getSystemService(Context.WINDOW_SERVICE));

        if (!hasMenuKey){
           // The cache is reset here as well, so the layout listener sees the change back to 0.
           mNavBarHeight = 0;
           return 0;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources rs = context.getResources();
            int id = rs.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                if (checkDeviceHasNavigationBar(context)) {
                    // The height is read only when the framework dimension exists and the device
                    // reports a navigation bar.
                    result = rs.getDimensionPixelSize(id);
                }
            }
        }
        mNavBarHeight = result;
        return result;
    }

    /**
     * 获取是否存在NavigationBar
     * @param context
     * @return
     */
    private boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        // The framework's config_showNavigationBar gives the default; the qemu.hw.mainkeys system
        // property below can override it.
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is reached through reflection because it is not part of the public
            // SDK.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            // A property value of "1" means hardware keys, so there is no bar, and "0" forces a
            // bar; any other value keeps the resource default.
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
            // Any reflection failure is only logged, and the resource value is returned.
            e.printStackTrace();
        }
        return hasNavigationBar;

    }

    /**
     * Pushes the configured market-data statement text to the root view when it is non-empty. When
     * SSGG is 1 in the HQ config, it also logs in through a new UIYhtLoginViewCtroller by token.
     */
    public void LoginYhtByToken()
    {

        // A null from the lookup is turned into an empty string so the length check below cannot
        // fail.
        String szHqySm = myApp.GetQsCfgStringHQ("HQYSM","行情由示例公司提供");
        if (szHqySm == null){
            szHqySm = "";
        }
        if (szHqySm.length() > 0){
            tdxParam param = new tdxParam();
            param.setTdxParam(0,3,szHqySm);
            myApp.GetRootView().OnViewNotify(268464171,param);
        }
        int nSSGG = myApp.GetQsCfgIntHQ("SSGG",0);
        if (nSSGG == 1){
            mYhtLoginViewCtroller = new UIYhtLoginViewCtroller(this);
            if(mYhtLoginViewCtroller != null)
            {
                mYhtLoginViewCtroller.LoginYhtByToken();
            }
        }
    }

    /**
     * Reads three GphoneCfg flags from syscfg.json into App, where any value above 0 means on. It
     * then reports the startup settings to the root view as JSON under KEY_XWTJ_INIT.
     */
    public void LocalFtVersion(){
        final String strUseFt = myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseFt");
        final String strZldhColor = myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH");
        final String strUseDomainCol2 = myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseDomainCol2");
        // The three parses share one try block. If, for example, UseFt is not a number, the ZLDH
        // and DomainCol2 settings are skipped and keep their previous values.
        try {
            int nUseFt = Integer.parseInt(strUseFt);
            if (nUseFt > 0)
            {
                myApp.SetFtVersion(true);
            }else
            {
                myApp.SetFtVersion(false);
            }

            int nZldhColor = Integer.parseInt(strZldhColor);
            if (nZldhColor > 0)
            {
                myApp.SetZLDHVersion(true);
            }else
            {
                myApp.SetZLDHVersion(false);
            }

            int nUseDomainCol2 = Integer.parseInt(strUseDomainCol2);
            if (nUseDomainCol2 > 0)
            {
                myApp.SetUseDomainCol2(true);
            }else
            {
                myApp.SetUseDomainCol2(false);
            }
        }catch (Exception e){

        }
        //上传初始化信息
        JSONObject theJson = new JSONObject();
        try {
            theJson.put("UseDomainCol2", strUseDomainCol2);
            // Relies on CopyFileOver having already checked that the current skin info is
            // non-null.
            theJson.put("Skin", myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetSkinDir());

            // HQDGMode is reported as 1 only when the frame's mode is exactly 2, and as 0 for
            // every other mode.
            if (myApp.GetTdxFrameV3().GetCurHqdgMode() != 2) {
                theJson.put("HQDGMode", 0);
            } else
                theJson.put("HQDGMode", 1);

            int nShowZST = 0;
            if(myApp.GetTdxProcessHq().IsShowZsBar()){
                nShowZST = 1;
            }
            theJson.put("GGZST", nShowZST);

            int nStyle = myApp.GetTdxProcessHq().GetKLineStyle();
            theJson.put("KLineStyle", nStyle);

            // Indicator names FXTZB0 to FXTZB2, ZSTZB2 and DRZSTZB2 come from the HQGG section of
            // hqgg.ini. A missing key yields an empty string.
            String szFileName = myApp.GetUserDataPath() + "syscfg/hqgg.ini";
            for (int i = 0; i < 3; i++) {
                final String szValue = myApp.GetPrivateProfileString("HQGG",
                        "FXTZB" + i, "", szFileName);
                //获取hqgg.ini中相应的zbname 并存储到Map中
                theJson.put("FXTZB"+i, szValue);
            }

            final String szZstValue = myApp.GetPrivateProfileString("HQGG",
                    "ZSTZB2", "", szFileName);
            theJson.put("ZSTZB2", szZstValue);

            final String szDrZstValue = myApp.GetPrivateProfileString("HQGG",
                    "DRZSTZB2", "", szFileName);
            theJson.put("DRZSTZB2", szDrZstValue);
        } catch (JSONException e) {
            // A JSON failure is only logged; whatever fields were already added are still sent
            // below.
            e.printStackTrace();;
        }
        // The JSON settings built above go out as the last argument.
        myApp.GetRootView().SetClientOperInfo("tdxAndroidInit", "tdxAndroidInit", "",
                tdxKEY.KEY_XWTJ_INIT, "", theJson.toString());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Configuration, pause, resume, restart and key events are all forwarded to tdxAndroidCore
        // after the framework call.
        mAndroidCore.tdxOnConfigurationChanged(newConfig);
    }
    @Override
    protected void onPause()
    {
        super.onPause();
        mAndroidCore.tdxOnPause();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls, including the one in onResume,
        // see the new extras.
        setIntent(intent);
        // Extras from the new intent are handed to the shared tdxIntentProcess instance.
        tdxIntentProcess.getTdxIntentProcess(null).ProcessTdxExtraData();
    }
    @Override
    protected void onResume()
    {
        super.onResume();
        mAndroidCore.tdxOnResume();
        // The extras are read before the message check because that branch can return early and
        // skip the bundle and URI handling.
        Bundle bundle = getIntent().getExtras();
        //处理带交易账号的消息跳转，未登录时先登录再打开消息
        Intent intent = getIntent();
        // Runs only on the first resume that has an intent, because mNoFormToActivity is cleared
        // on both exits of this block.
        if((intent != null) && mNoFormToActivity){
            String szMsgId = intent.getStringExtra("tdxmsg_msgID");
            String szMsgOtherId = intent.getStringExtra("tdxmsg_msgOtherID");
            String szMsgOtherType = intent.getStringExtra("tdxmsg_msgOtherType");
            if (szMsgOtherId != null && !szMsgOtherId.isEmpty() &&
                    szMsgOtherType != null && !szMsgOtherType.isEmpty()){
                // Other-type 1020 maps to host type "0" and 1120 to "1". For example, ID "12345"
                // with type "1120" is queried as "12345:1".
                if (szMsgOtherType.equals("1020") || szMsgOtherType.equals("1120")){
                    if (szMsgOtherType.equals("1020")){
                        szMsgOtherType = "0";
                    } else if (szMsgOtherType.equals("1120")) {
                        szMsgOtherType = "1";
                    }
                    String szDlzh = szMsgOtherId + ":" + szMsgOtherType;
                    String szRet = myApp.QueryModuleInfo("Is_Khh_Login", szDlzh);
                    // A reply of "0" means not yet logged in. After 2 seconds the trade login page
                    // is called, and its callback opens the message content through the app
                    // handler.
                    if (szRet.equals("0")){
                        final JSONObject obj = new JSONObject();
                        try {
                            obj.put("HostType", szMsgOtherType);
                            obj.put("JudgeLoginStat", "1");
                        } catch (JSONException e) {
                            e.printStackTrace();;
                        }
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run(){
                                App.tdxFuncCall("Mobile.Page.Notification.Login",
                                        "tdxLoginTrade",
                                        obj.toString(),
                                        new tdxWebViewCtroller.tdxWebCallListener() {
                                            @Override
                                            public void onCallBackListener(String tdxMark, String tdxFuncName, int nErrFlag, String tdxResult) {
                                                Bundle data = new Bundle();
                                                data.putString("msgzx_msgid", szMsgId);
                                                data.putString("tdxItemInfo", "XXZXContent");
                                                data.putBoolean("MsgFlag", true);

                                                Message msg = new Message();
                                                msg.what = 1342177281;
                                                msg.arg1 = 1670381568;
                                                msg.arg2 = 2;
                                                msg.setData(data);
                                                myApp.GetHandler().sendMessage(msg);
                                            }
                                        }
                                );
                            }
                        },2000);
                        // Returning here skips the bundle and URI handling below for this resume.
                        mNoFormToActivity = false;
                        return;
                    }
                }
            }
            mNoFormToActivity = false;
        }
        Uri uri = getIntent().getData();
        if(bundle != null){
            String szMsgID = bundle.getString("tdxmsg_msgID");
            // Stored for OpenImChatView, which runs when the first view has loaded.
            mSzTqID = bundle.getString("TQID");
            if(szMsgID != null && !szMsgID.isEmpty()){
                myApp.SetMsgId(szMsgID);
            }
            String nItemId = bundle.getString("itemid");
            // A non-empty itemid schedules DealWithDjdl after 1.5 seconds with the bundle's
            // DjdlType.
            if(nItemId != null && !nItemId.isEmpty()){
                final String szMsgType = bundle.getString("DjdlType");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        //延时执行代码
                        DealWithDjdl(myApp, szMsgType, "", "", "");
                    }
                },1500);
            }
        }
        // A launching URI whose "f" parameter is "3" records its "id" as the share ID.
        if (uri != null&& myApp.getUrlValueByName(uri.toString(),"f").equals("3"))
        {
            String urlId = myApp.getUrlValueByName(uri.toString(),"id");
            mZxingShareUrl = urlId;
        }
    }

    /**
     * Type "1" stores the share title and summary in the SHARE_CONTENT preferences and posts a
     * web-page message carrying the skin's web color. Any other type opens the DYZXTool item with
     * a starting tab. The App instance comes from the given context.
     */
    public void DealWithDjdl(Context context,String szMsgType, String szMsgId, String szTitle, String szAbstarct){
        tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
        App myApp = (App)context.getApplicationContext();
        tdxFrameCfgV3 theFrameCfgV3 = myApp.GetTdxFrameV3();
        String szCurNo = "0";
        // Example: type "2" opens tab "1", type "3" opens tab "2", and any other type except "1"
        // opens tab "0".
        if (szMsgType.equals("1")){
            SharedPreferences sp = context.getSharedPreferences("SHARE_CONTENT", MODE_PRIVATE);
            Bundle aData = new Bundle();
            String szWebcolor = myApp.GetTdxFrameV3().GetTdxSkinMan().GetCurSkinInfo().GetWebColor();
            String mUrl = "";
            aData.putString("webpage",mUrl+"&color="+szWebcolor);
            Message msg = new Message();
            msg.setData(aData);
            msg.what = 1342177281;
            msg.arg1 = 838860800;
            msg.arg2 = 2;

            SharedPreferences.Editor editor = sp.edit();
            editor.putString("share_url",mUrl);
            editor.putString("title",szTitle);
            editor.putString("summary",szAbstarct);
            editor.commit();
            myApp.GetHandler().sendMessage(msg);
        } else{
            if (szMsgType.equals("2")){
                szCurNo = "1";
            }else if (szMsgType.equals("3")){
                szCurNo = "2";
            }
            tdxItemInfo theItemInfo = theFrameCfgV3.FindTdxItemInfoByKey("DYZXTool");
            Bundle bundle = new Bundle();
            bundle.putString("TabFirstNo",szCurNo);
            // Nothing is opened when the frame config has no DYZXTool item.
            if(theItemInfo != null){
                theZdyListViewClickProcess.onClickZdyListItem(theItemInfo,bundle);
            }
        }
    }

    public String GetZxingShareUrl(){
        return mZxingShareUrl;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The core gets the first chance at the key; returning true consumes it before the
        // framework sees it.
        if( mAndroidCore.tdxOnKeyDown(keyCode, event))
        	return true;

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
    	if( mAndroidCore.tdxOnKeyUp(keyCode, event))
    		return true;
    		
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        //注销广播接收器
        this.unregisterReceiver(mNetReceiver);
        //释放native
        myApp.DestroyNative();
        App theApp = (App)getApplicationContext();
        theApp.ExitApplication();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        switch(requestCode)
        {
            // Request codes 9 and 10 are passed to the image utility with the result.
            case 9:
            case 10:
                PackagingImagePhoneUtil.getInstance().onActivityResult(myApp,requestCode,resultCode,data);
                break;
            // A successful scan passes the decoded text to DealWithZxingUrl.
            case REQUEST_CODE_SCAN: {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String content = data.getStringExtra(DECODED_CONTENT_KEY);
                    Bitmap bitmap = data.getParcelableExtra(DECODED_BITMAP_KEY);
                    DealWithZxingUrl(content);
                }
                break;
            }
            // A successful result longer than 1000 characters is saved as taapi.xml with the
            // encoding name changed. The log level in syscfg.json becomes 4 if the text contains
            // On="1", and 1 otherwise.
            case 138:
            {
                if(resultCode==Activity.RESULT_OK){
                    String result=data.getStringExtra("result");
                    if (result.length() > 1000)
                    {
                        result = result.replace("UTF-8", "GB2312");
                        myApp.GetRootView().SetLocalFile("taapi.xml", "xml", result);
                        if (result.contains("On=\"1\""))
                        {
                            myApp.GetRootView().SetLocalCfg("syscfg.json", "json", "Public", "LogLevel", 4);
                        }else
                        {
                            myApp.GetRootView().SetLocalCfg("syscfg.json", "json", "Public", "LogLevel", 1);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
        // Runs for every request code, after the cases above, so the QQ share SDK sees all
        // results.
        tdxSfShare.onQQActivityResult(requestCode,resultCode,data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Dispatches on the scanned URL's "f" parameter. Type 1 needs a trade login and sends an SSO
     * status request with the ID as Token. Types 3 and 4 need a non-empty ID. Any unknown type
     * opens the ZXINGWARNING page with the raw content.
     */
    private void DealWithZxingUrl(String content){
        if (content == null || content.isEmpty()){
            myApp.ToastTs("扫描内容出错：null");
            return;
        }
        // The config value overwrites the field on every scan; the field's initial value is only
        // the fallback default.
        mZxingUrl = myApp.GetQsCfgStringFrame("ZXINGURL","http://www.quotes.example");
        String urlType = myApp.getUrlValueByName(content,"f");
        String urlId = myApp.getUrlValueByName(content,"id");
        if (urlType.equals("1")){
            if (myApp.IsJyLogin(-1)){
                if (urlId == null || urlId.isEmpty()){
                    myApp.ToastTs("扫描内容错误.");
                }else {
                    try {
                        JSONObject szParam = new JSONObject();
                        szParam.put("Token",urlId);
                        szParam.put("Status",1);
                        szParam.put("Password","");
                        szParam.put("Reserve","");
                        JSONArray array = new JSONArray();
                        array.put(szParam);
                        myApp.GetRootView().ReqSsoSetmmssoStatus("SSO:setmmssostatus", array.toString(),
                                "COMMON_5010_REQ_SETMMSSOSTATUS_ONE");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }else {
                myApp.ToastTs("此功能需要先登录交易");
                // When there is no trade login, the user is sent to the Trade tab; the cast
                // requires the bottom bar to be a UIPhoneBottomBarV3.
                UIBottomBar theBottomBar = myApp.GetViewManage().GetBottomBar();
                ((UIPhoneBottomBarV3) theBottomBar).onClickImgBtn("Trade",true);   //交易
            }
        }else if (urlType.equals("2")){
            myApp.ToastTs("扫一扫手机登陆"+urlId);
        }else if (urlType.equals("3")){
            if (urlId == null || urlId.isEmpty()){
                myApp.ToastTs("扫描内容错误.");
            }else {
                SendShareZbWeb(urlId);
            }
        }else if (urlType.equals("4")) {
            if (urlId == null || urlId.isEmpty()) {
                myApp.ToastTs("扫描内容错误.");
            } else {
                myApp.GetRootView().SendZxingIdQuery(urlId);
            }
        }else if (urlType.equals("5")){
            myApp.ToastTs("版面分享"+urlId);
        }else
        {
            //扫描未知二维码，提醒页面
            tdxZdyListViewClickProcess theZdyListViewClickProcess = new tdxZdyListViewClickProcess(
                    mContext);
            tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("ZXINGWARNING");
            // The full scanned text is passed to the warning page under ZXING_URL.
            Bundle bundle = new Bundle();
            bundle.putString("ZXING_URL",content);
            theZdyListViewClickProcess.onClickZdyListItem(theItemInfo,bundle);
        }
    }

    /**
     * Opens the indicator detail page for a share ID; for example, ID "abc" becomes the relative
     * page "zbshare/zb/detail.html?id=abc". Empty IDs are ignored.
     */
    private void SendShareZbWeb(String szUri){
        if (szUri == null || szUri.isEmpty()) {
            return;
        }
        Bundle data1 = new Bundle();
        data1.putString("webpage","zbshare/zb/detail.html?id=" + szUri);
        data1.putString("name","指标详情");

        Message msg2 = new Message();
        msg2.what = 1342177281;
        msg2.arg1 = 839254016;
        msg2.arg2 = 2;
        msg2.setData(data1);
        myApp.GetHandler().sendMessage(msg2);
    }
    @Override
    protected void onRestart()
    {
        super.onRestart();
        mAndroidCore.tdxReStartActivity();
    }
    /**
     * Called once the first view is ready: the IM chat opens first if a TQID was received, then
     * pending intent extras are processed.
     */
    public void onFisrtViewLoaded()
    {
        OpenImChatView();
        tdxIntentProcess.getTdxIntentProcess(null).ProcessTdxExtraData();
    }

    /**
     * Returns unless onResume stored a TQID. Otherwise it posts a message that opens the WDTG
     * item's chat room for that ID.
     */
    public void OpenImChatView()
    {
        if (mSzTqID == null || mSzTqID.isEmpty()){
            return;
        }
        Bundle data = new Bundle();
        data.putString("tqid",mSzTqID);
        data.putBoolean("fromtoimchatroomview",true);
        data.putString("tdxItemInfo", "WDTG");
        Message msg = new Message();
        msg.setData(data);
        msg.what = 1342177281;
        msg.arg1 = 1879244800;
        msg.arg2 = 2;
        myApp.GetHandler().sendMessage(msg);
    }

    /**
     * Looks up the tdxPerMissionFunction registered for the request code, using only the first
     * permission and result. A grant calls its listener with true. A denial with "don't ask again"
     * shows the stored prompt texts without calling the listener. Any other denial calls the
     * listener with false.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        tdxPerMissionFunction mtdxPerMissionFunction = null;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (tdxPerMissionFunction.mtdxPerMissionFunctionMap != null){
                mtdxPerMissionFunction = tdxPerMissionFunction.mtdxPerMissionFunctionMap.get(requestCode);
                if (mtdxPerMissionFunction != null){
                    tdxPermissionListener listener = mtdxPerMissionFunction.GetPermissionListener();
                    if (listener != null){
                        listener.OnPermissionListener(true,requestCode,permissions,grantResults);
                    }
                }
            }
        } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
            mtdxPerMissionFunction = tdxPerMissionFunction.mtdxPerMissionFunctionMap.get(requestCode);
            if (mtdxPerMissionFunction != null) {
                ArrayList arrayList = tdxPerMissionFunction.mtdxPerMissionToast.get(requestCode);
                if (arrayList != null) {
                    // The two entries stored for this request code become the dialog's two texts.
                    mtdxPerMissionFunction.showMessageOKCancel("" + arrayList.get(0), "" + arrayList.get(1));
                }
            }
        } else {
            if (tdxPerMissionFunction.mtdxPerMissionFunctionMap != null){
                mtdxPerMissionFunction = tdxPerMissionFunction.mtdxPerMissionFunctionMap.get(requestCode);
                if (mtdxPerMissionFunction != null){
                    tdxPermissionListener listener = mtdxPerMissionFunction.GetPermissionListener();
                    if (listener != null){
                        // In the startup chain a false result makes the listener call finish().
                        listener.OnPermissionListener(false,requestCode,permissions,grantResults);
                    }
                }
            }
        }
    }
}
