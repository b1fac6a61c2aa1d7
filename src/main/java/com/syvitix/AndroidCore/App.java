/*
 * Holds the app-wide state for the Application: screen metrics and scale rates, phone or pad
 * layout style, market mode, skin, soft keyboard, message handler, root view and the list of
 * plug-in modules, all read by views through getters. Three native libraries are loaded and view
 * classes are registered when the class loads, before any instance exists. Setup runs in order:
 * onCreate makes the module list and the user image directory. InitData(Context) from the main
 * activity then measures the display, computes rates and pushes native properties. After the file
 * copy, onCopyFileFinish loads config, skin, sizes, the keyboard and the push service. Most config
 * reads, watch-list and password calls are sent as tdxCallBackMsg strings through
 * RootView.GetJsonInfo, or as tdxParam through OnViewNotify. Web calls are posted to a static
 * Handler and run on a static tdxWebViewCtroller.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Control.tdxWebViewCtroller;
import com.syvitix.FrameCfg.tdxFrameCfg;
import com.syvitix.FrameCfg.tdxFrameCfgV3;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.FrameCfg.tdxSkinMan;
import com.syvitix.PadPart.UIPadLayoutManage;
import com.syvitix.PhonePart.UIPhoneLayoutManage;
import com.syvitix.SlidingMenu.SlidingMenu;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.tdxDyzxdatabase.tdxDyzxDBManager;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.tdxQsTrade.tdxQsTradeManager;
import com.syvitix.tdxUtil.StatusBarUtil;
import com.syvitix.tdxUtil.tdxFileOp;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.yht.UIYhtGrzxViewV2;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import softKeyboard.tdxKeyBoardView;

/**
 * App类 在App中保存一些变量 FrameActivity中用到的属性
 * 
 */
public class App extends CrashApplication {

	/**
	 * Values stored by SetLevel2Flag and returned unchanged by IsLevel2Login; the flag starts at
	 * NO_LEVEL2.
	 */
	public final static int TDX_LEVEL2 = 1; // 2级版
	public final static int SZ_LEVEL2 = 2; // 深证2级版
	public final static int NO_LEVEL2 = 0; // 非2级版
	
	/**
	 * Market modes accepted by SetStkMode: STKMODE_XG sets a 5-character stock code length,
	 * STKMODE_QH and STKMODE_AB set 6, and any other value falls back to STKMODE_AB.
	 */
	public final static int STKMODE_XG = 1;// 香港开放式模式
	public final static int STKMODE_QH = 2;// 期货开放式模式
	public final static int STKMODE_AB = 0;

	public final static int HQGG_LEVEL2_SS = 0; // 上深2级版
	public final static int HQGG_LEVEL2_ZK = 1; // 中开2级版
	public final static int HQGG_SHOW2 = 2; // K线固定*3图样式
	public final static int HQGG_SHOW3 = 3; // K线固定*2图样式

	public final static int YHT_FOR_MAX = 128;// 显示128只自选股

	public final static int TDX_ONE_LEVEL = 1; // 仅1级市场
	public final static int QS_TWO_LEVEL = 2; // 券商2级市场

	/**
	 * Face codes for GetFontFace, which maps the heavy and bold-italic codes to
	 * Typeface.DEFAULT_BOLD and every other code to Typeface.DEFAULT.
	 */
	public final static float FF_xs = (float) 1.0;
	public final static int FF_EFFRAHEAVY = 0;
	public final static int FF_EFFRABOLDITALIC = 1;
	public final static int FF_EFFRAHEAVYITALIC = 2;
	public final static int FF_EFFRAITALIC = 3;
	public final static int FF_EFFRALIGHTITALIC = 4;
	public final static int FF_EFFRALIGHT = 5;
	public final static int FF_EFFRAMEDIUMITALIC = 6;
	public final static int FF_EFFRAMEDIUM = 7;
	public final static int FF_EFFRA = 8;

	// kline使用的样式
	public final static int KLINE_KX = 0;
	public final static int KLINE_SX = 1;
	public final static int KLINE_USA = 2;

	// 横竖屏
	public final static int SCREEN_PORTRAIT = 10;
	public final static int SCREEN_LANDSCAPE = 11;
	public final static int SCREEN_AUTO = 12;

	private static final float APP_BZDESITY = 1.5f; // 标准密度
	private static final float APP_BZXDPI = 168.89351f; // 标准XDPI
	private static final float APP_BZYDPI = 169.33333f; // 标准YDPI

	private static final int APP_BZWIDTH = 1024; // 标准宽度
	private static final int APP_BZHEIGHT = 600; // 标准高度

	public final static String DEDULT_URL = "http://www.vendor.example/";// 默认网页

	// 配置文件信息
	public final static String PATH_HQGG = "syscfg/hqgg.ini";
	public final static String PATH_QSCFG = "syscfg/qscfg.ini";

	// 自选股组代码
	public final static String FIXEDGROUP_ZXG = "zxg";

	// 移动终端模块传递消息
	public final static String FROMTO_IMCHATROOMVIEW = "fromtoimchatroomview";

	/**
	 * The two font codes continue the face numbering after FF_EFFRA (8), so GetFontFace can switch
	 * on both groups; CAMERA and IMAGE reuse 9 and 10 in a separate meaning.
	 */
	public static final int ANDROID_DEFAULT = 9;// 默认
	public static final int ANDROID_DEFAULTBOLD = 10;// 加粗
	public static final int CAMERA = 9;// 调用android摄像头
	public static final int IMAGE = 10;// 调用android相册

	/**
	 * SetLayoutStyle treats any value other than APP_LAYOUTSTYLE_PHONE as pad, and IsPadStyle is
	 * the plain negation of IsPhoneStyle.
	 */
	public static final int APP_LAYOUTSTYLE_PHONE = 1; // 竖屏样式
	public static final int APP_LAYOUTSTYLE_PAD = 2; // 横屏样式

	public static final String APPCFG_ZXHTML = "mainhtml/zxinfo/"; // 资讯网页位置
	public static final String APPCFG_HQTHML = "mainhtml/"; // 行情网页位置
	public static final String APPCFG_JYHTML = "jyhtml/"; // 交易网页位置
	public static final String APPCFG_WEBROOT = "webApp/app/"; // 网页根目录

	// 皮肤
	public static final String SKIN_BLACK = "black";
	public static final String SKIN_WHITE = "white";

	// 正常字体大小
	public static final float PHONEFONT_NOMAL = 23.0f;
	public static final float PADFONT_NOMAL = 15.5f;

	static {
		// Runs once when the class is first loaded, ahead of onCreate, so the native methods
		// declared in this class can be resolved from these libraries before any instance calls
		// them; the libraries load in the listed order.
		System.loadLibrary("TdxAndroidCore");
		System.loadLibrary("TdxAndroid");
		System.loadLibrary("TdxAndroidOemJy");
		UIViewManage.RegisterClass(); // 先加载所有资源
	}

	/**
	 * SetShowMode picks one of these from the screen size, and GetHomeListHeight returns fixed
	 * heights for SMALL, NARMOL and LARGE.
	 */
	public final static int SHOWMODE_NOSUP = 0; // 很小的屏
	public final static int SHOWMODE_SMALL = 1;
	public final static int SHOWMODE_NARMOL = 2;
	public final static int SHOWMODE_LARGE = 3;
	public final static int SHOWMODE_HUGE = 4;

	/**
	 * Kept in step with mGpdmLen by SetStkMode, which also pushes both to native code.
	 */
	private int mStkMode = STKMODE_AB; // 沪深市场信息
	private int mZxMode = 1;

	private int mLayoutStyle = APP_LAYOUTSTYLE_PHONE; // 手机或者pad版样式
	private int mShowMode = SHOWMODE_NARMOL; // 该应用的大小样式

	/**
	 * Slot numbers passed as the first argument of nativeSetProperty and naitveSetAppInfo:
	 * SetNdkProperty fills the eleven font slots, SetStkMode fills code length, mode and main view
	 * width, and SetNetStateInfo fills the network state slot.
	 */
	private static final int NDK_FONT_TYNY = 1;
	private static final int NDK_FONT_SMALL = 2;
	private static final int NDK_FONT_SMALL_EX = 3;
	private static final int NDK_FONT_SMALL_ONE = 4;
	private static final int NDK_FONT_SMALL_TWO = 5;
	private static final int NDK_FONT_NORMAL = 6;
	private static final int NDK_FONT_NORMAL_EX = 7;
	private static final int NDK_FONT_LARGE = 8;
	private static final int NDK_FONT_LARGE_EX = 9;
	private static final int NDK_FONT_HUGE = 10;
	private static final int NDK_FONT_HUGE_EX = 11;
	private static final int NDK_GPDMLEN = 12;
	private static final int NDK_STKMODE = 13;
	private static final int NDK_MAINVIEW_WIDTH = 14;
	private static final int NDK_SETNETSTATE = 15;

	// 横竖屏状态
	private int mLayoutOrientation = SCREEN_LANDSCAPE;

	// 默认的首页设置为横屏时的首页
	protected RootView mRootView = null;
	/**
	 * CreateViewBase returns null until this is set through SetViewManage.
	 */
	private UIViewManage mViewMan = null;

	// 路径
	private String mUserDataPath = null;
	/**
	 * GetPhoneNo replaces a null value with "" and keeps the replacement.
	 */
	private String mPhoneNo = null;

	// 屏幕参数
	private Display mDisplay = null;

	/**
	 * Set only when ResetTdxSkin has switched a white skin to black for landscape, so turning back
	 * to portrait restores white only after such an automatic switch and never overrides a skin
	 * the user chose.
	 */
	private boolean mbChangeHpSkin = false;
	/**
	 * InitData stores the metrics height here and ReSetHeight stores the given height minus the
	 * status bar; GetHeight uses it only as a zero test.
	 */
	private int mHeight = 0; // 为了确定除去标题栏的高度
	/**
	 * Filled by ReSetHeight from StatusBarUtil and subtracted from the display height in
	 * GetHeight.
	 */
	private int mStateTitleHeight = 0;// 状态栏的高度
	private int mWindowHeight = 0;
	/**
	 * Recomputed on every GetKeyboardHeight call, so it only reflects the last call.
	 */
	private int mKeyboardHeight = 0; // 为了确定除去标题栏的高度
	private int mWidth = 0;
	private float mXdpi = 0f;
	private float mYdpi = 0f;
	/**
	 * Overwritten in InitData with the mean of xdpi and ydpi divided by 160 instead of the system
	 * density value.
	 */
	private float mdensity = 0f;
	private float mScaleDensity = 0f;

	private int mJyMenuNumPerPage = 16;

	// 以下各种高度只与控件有关，与菜单无关
	private int mCtrlHeight = 60; // 控件的高度

	/**
	 * Defaults only; SetPhoneConfig or SetPadConfig replace this and the nearby sizes with values
	 * scaled by mFontRate once onCopyFileFinish runs.
	 */
	private int mTopBarHeight = 60;
	private int mBottomBarHeight = 75;
	private float mNormalSize = 16;// 正常字体尺寸
	private float mPaintNormalSize = 16; // 正常画笔字体尺寸;
	private int mHomeListHeight = 130;// 首页列表中的高度
	/**
	 * Copied from mCtrlHeight's starting 60 when the object is built; later changes to mCtrlHeight
	 * do not carry over.
	 */
	private int mDlgTopHeight = mCtrlHeight;// 对话框顶部高度
	private int mDlgBottomHeight = mCtrlHeight;// 对话框底部高度

	private int mLabelWidth = 125; // 标签的宽度
	/**
	 * Stored by SetPmdHeight, but GetPmdHeight always returns 0.
	 */
	private int mPmdHeight = 40; // 跑马灯的高度
	private int mSubMenuHeight = 350; // 子菜单的高度
	private boolean mbPmdOnOff = true; // 跑马灯是否开启

	private String mSzWebPage = null;
	/**
	 * InitData sets this to the full width on phone and to widthPixels * 325 / 1024 on pad, for
	 * example 650 for a 2048-pixel-wide screen.
	 */
	private int mMainViewWidth = 325;
	private int mGpdmLen = 6;// 深市代码6，沪市代码6

	/**
	 * GetResDrawable, GetCachePic and GetResDrawableEx call into this without a null check, so
	 * SetTdxPicManage must run before them.
	 */
	private tdxPicManage mTdxPicManage = null;

	/**
	 * The phone branch of SetShowMode multiplies into the current value, so it assumes the
	 * starting 1.0; the pad branch assigns directly.
	 */
	private float mFontRate = 1.0f;

	/**
	 * SetTdxAndroidCore sets this from the core's handle; OpenMainView sends to it without a null
	 * check, while DoBack checks.
	 */
	private Handler mHandler = null;

	private boolean mbCpImgToSdFlag = true;// 把image调到sd卡开关
	/**
	 * Created by AutoLockJy and unregistered by DestroyNative.
	 */
	private ScreenListener mScreenListener = null;

	// 当前券商ID
	private int mCurQsId = 999;

	// 存储参数
	private HashMap<String, String> mWebInfoMap = new HashMap<String, String>();

	// 适配相关
	private float mHRate = (float) 1.0;
	/**
	 * Phone: both rates are width / 480; pad: both are width / 1024, times 0.75 on the smallest
	 * screens. Margins, toast offsets and GetValueByVRate scale by them.
	 */
	private float mVRate = (float) 1.0;

	/**
	 * Replaced through SetTdxKeyBoard, which deactivates and exits the previous keyboard first.
	 */
	private tdxKeyBoardView mTdxKeyBoard = null;
	private int mDevDpi = 320; // 设备的分辩率，默认为320
	/**
	 * Stays true unless InitData(Context) runs, which sets it false when the activity drives the
	 * app.
	 */
	private boolean mbOemMode = true;
	/**
	 * ConvertJT2FT calls native conversion only while this is true.
	 */
	private boolean mbFTVersion = false;
	private boolean mbUseZLDHVersion = false; // 是否使用招流导航版客户端

	private boolean mbUseDomainCol2 = false; // 是否使用两套深市路由的节点

	// 布局相关
	private int mMarginLeft = 10;
	/**
	 * Base margins in pixels; the getters scale them, e.g. 10 * HRate 2.25 gives 22.
	 */
	private int mMarginRight = 10;
	private int mMarginTop = 12;
	private int mMarginButtom = 12;

	/**
	 * Set by SetIsPortrait and separate from mLayoutOrientation, which isLandscape and isPortait
	 * read.
	 */
	private boolean mIsPortrait = true;
	/**
	 * When true, the screen-off callback skips the trade-lock notification.
	 */
	private boolean mbExitApp = false;

	/**
	 * Set from the activity in InitData(Context); GetTopHeight, GetNotConsistentHeight and
	 * HideSystemKeyboard read it through getWindow.
	 */
	private Window mWindow = null;
	// 当前的界面布局层
	protected UILayoutManage mUILayoutManage = null;
	/**
	 * Class name loaded by reflection on the phone path of InitData(Context); empty selects
	 * UIPhoneLayoutManage.
	 */
	protected String mstrZdyUILayoutManage = "";

	// 消息处理
	private tdxOnMsgProcessImp.tdxMsgHandleObserver mMsgHandleObserver = new tdxOnMsgProcessImp.tdxMsgHandleObserver();

	/**
	 * Called at the very end of onCopyFileFinish, after all loading there is done.
	 */
	private tdxOemInitListener mOemInitListener = null;

	// 侧滑栏的引用
	private SlidingMenu mSlidingMenu = null;

	private boolean mbIsSSGGFlag = false;

	/**
	 * Holds one of NO_LEVEL2, TDX_LEVEL2 or SZ_LEVEL2 as set by the caller; no range check is
	 * made.
	 */
	private int mbIsLevel2Flag = NO_LEVEL2;

	/**
	 * Both processors are created in InitData(), so their getters return null before it runs.
	 */
	private tdxProcessJy mTdxProcessJy = null;
	private tdxProcessHq mTdxProcessHq = null;

	// 框架配置信息v3
	protected boolean mbUseFrameCfgV3 = false;
	/**
	 * Assigned in onCopyFileFinish; SetSkinFlag and GetSkinFlag dereference it without a check, so
	 * they need that step done, while SetTdxSdkSkin checks for null.
	 */
	private tdxFrameCfgV3 mtdxFrameCfgV3 = null;

	// 主券商交易账号
	private String mCurZjzh = "";

	/**
	 * Filled in onCreate with the user image directory path.
	 */
	public String mNewImFile = "";

	// 颜色配置信息
	private tdxColorSetV2 mtdxColorSetV2 = null;
	/**
	 * SetPhoneConfig reads the top and bottom bar heights from this, so InitData() must have
	 * created it.
	 */
	private tdxSizeSetV2 mtdxSizeSetV2 = null;

	private int mQuickJyKeyboardHeight = 0;

	// home键或者自动跳转
	private boolean mBackKeyOrAutoBack = false;

	// 记录框架分支
	public boolean mAppDebugFlag = false;

	/**
	 * Created in onCopyFileFinish only when both YHTDYZX and YHTFGMODE are 1 in qscfg.ini;
	 * setTdxDyzxDBManager ignores null.
	 */
	private tdxDyzxDBManager mtdxDyzxDBManager = null; // 数据库管理类
	private String mMgsid = "";

	/**
	 * Read from YHTDYZX in the Frame section during onCopyFileFinish, default 0.
	 */
	private int mDyzxOpenFlag = 0;

	private int mMsgNreadNum = 0; // 托管未读信息总和
	private int mIsTranslucentStatus = 0;// 默认透明状态为 没有启用
	private ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> mszNreadList; // 托管号信息列表

	// 当前客户端版本号
	private String mCurVersionStr = "";

	/**
	 * Static so the static tdxFuncCall and tdxSendData can reach it; created in onCreate, a
	 * Handler built without a Looper binds to the creating thread, so posted work runs there.
	 */
	static private Handler mWebViewCtrollerHandler = null;
	
	/**
	 * 加载字体文件
	 */
	public void LoadFontTtf() {
		// Fills the nine typeface fields from the app's assets; each call reloads all of them.
		FF_EffraHeavy = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Heavy.ttf");
		FF_EffraBoldItalic = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Bold Italic.ttf");
		FF_EffraHeavyItalic = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Heavy Italic.ttf");
		FF_EffraItalic = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Italic.ttf");
		FF_EffraLightItalic = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Light Italic.ttf");
		FF_EffraLight = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Light.ttf");
		FF_EffraMediumItalic = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Medium Italic.ttf");
		FF_EffraMedium = Typeface.createFromAsset(getAssets(),
				"fonts/Effra Medium.ttf");
		FF_Effra = Typeface.createFromAsset(getAssets(), "fonts/Effra.ttf");

	}

	private Typeface FF_EffraHeavy;
	private Typeface FF_EffraBoldItalic;
	private Typeface FF_EffraHeavyItalic;
	private Typeface FF_EffraItalic;
	private Typeface FF_EffraLightItalic;
	private Typeface FF_EffraLight;
	private Typeface FF_EffraMediumItalic;
	private Typeface FF_EffraMedium;
	private Typeface FF_Effra;

	/**
	 * Any code not listed, including unknown values, falls to Typeface.DEFAULT, so the result is
	 * never null.
	 */
	public Typeface GetFontFace(int nType) {
		Typeface face = null;
		switch (nType) {
		case FF_EFFRAHEAVY:
			face = Typeface.DEFAULT_BOLD;
			break;
		case FF_EFFRABOLDITALIC:
			face = Typeface.DEFAULT_BOLD;
			break;
		case FF_EFFRAHEAVYITALIC:
			face = Typeface.DEFAULT_BOLD;
			break;

		case FF_EFFRAITALIC:
			face = Typeface.DEFAULT;
			break;
		case FF_EFFRALIGHTITALIC:
			face = Typeface.DEFAULT;
			break;
		case FF_EFFRALIGHT:
			face = Typeface.DEFAULT;
			break;
		case FF_EFFRAMEDIUMITALIC:
			face = Typeface.DEFAULT;
			break;
		case FF_EFFRAMEDIUM:
			face = Typeface.DEFAULT;
			break;
		case FF_EFFRA:
			face = Typeface.DEFAULT;
			break;
		case ANDROID_DEFAULT:
			face = Typeface.DEFAULT;
			break;
		case ANDROID_DEFAULTBOLD:
			face = Typeface.DEFAULT_BOLD;
			break;

		default:
			face = Typeface.DEFAULT;
			break;
		}

		return face;
	}

	/**
	 * @return 返回应用程序消息处理中心
	 */
	public tdxOnMsgProcessImp.tdxMsgHandleObserver GetTdxMsgHandleObserver() {
		return mMsgHandleObserver;
	}

	/**
	 * @param l
	 * 
	 *            给App加一个消息监听器
	 */
	public void AddMsgProcessListener(tdxOnMsgProcessImp.OnTdxMsgHandleListener l) {

		// Registers the listener, then creates the static web controller once, using mMainActivity
		// and mHandler as they are at that moment; calling after InitData(Context) and
		// SetTdxAndroidCore gives it non-null values, and tdxFuncCall drops calls until it exists.
		mMsgHandleObserver.AddOnTdxMsgHandleListener(l);
		
		if ( null == mWebViewCtroller )
		{
			mWebViewCtroller = new tdxWebViewCtroller(mMainActivity, mHandler, null);
		}
	}

	/**
	 * @return 获取当前券商ID.
	 */
	public int GetCurQsID() {
		return mCurQsId;
	}

	/**
	 * @param 当前设置券商ID
	 */
	public void SetCurQsID(int nQsID) {
		// Persisted under "curqsid", which onCopyFileFinish reads back before falling back to QSID
		// from qscfg.ini.
		mCurQsId = nQsID;

		// 记录当前的券商信息
		tdxSharedReferences theSharedReferrences = new tdxSharedReferences(this);
		theSharedReferrences.putValue("curqsid", mCurQsId);

	}

	/**
	 * @param 记录当前横竖屏
	 */
	public void SetIsPortrait(boolean bIsPortrait) {
		// The local flag always updates; the native side is told only when a root view exists,
		// with "1" for portrait and "0" for landscape in parameter slot 0.
		this.mIsPortrait = bIsPortrait;

		// 填充到ndk中
		if (mRootView != null) {
			tdxParam param = new tdxParam();
			if (bIsPortrait == true) {
				param.setTdxParam(0, 0, "1");
			} else {
				param.setTdxParam(0, 0, "0");
			}

			mRootView.OnViewNotify(8240, param);
		}
	}

	/**
	 * @return
	 */
	public boolean IsPortrait() {
		return mIsPortrait;
	}

	public UILayoutManage GetUILayoutManage() {
		return mUILayoutManage;
	}

	/**
	 * @param 设置当前的界面布局
	 */
	public void SetUILayoutManage(UILayoutManage uILayoutManage) {
		mUILayoutManage = uILayoutManage;

	}

	/**
	 * @return
	 */
	public Window getWindow() {
		return mWindow;
	}

	/**
	 * @param window
	 */
	public void setWindow(Window window) {
		this.mWindow = window;
	}

	/**
	 * @param bExitApp
	 *            设置是否退出应用程序.
	 */
	public void SetExitApp(boolean bExitApp) {
		mbExitApp = bExitApp;
	}

	/**
	 * @return 是否退出应用程序.
	 */
	public boolean IsExitApp() {
		return mbExitApp;
	}

	/**
	 * 判断字符串是否可以转成数字
	 * 
	 * @param str
	 * @return 可以返回true
	 */
	public boolean IsStringCanToNum(String str) { // 判断字符串是否可以转成数字
		// Only the first character is tested, so "6abc" gives true while "-5", "" and null give
		// false.
		if (str == null) {
			return false;
		}
		if (str.length() <= 0) {
			return false;
		}
		if (((str.charAt(0)) < '0') || ((str.charAt(0)) > '9')) { // 首字符不是数字
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @param szWebPage
	 *            客户区中要显示的网页
	 */
	public void SetWebPage(String szWebPage) {
		// Every '@' becomes '&', e.g. "a.html?x=1@y=2" is stored as "a.html?x=1&y=2"; a null
		// argument is not accepted because indexOf is called on it.
		if (szWebPage.indexOf("@") == -1) {
			mSzWebPage = szWebPage;

		} else {
			mSzWebPage = szWebPage.replaceAll("@", "&");
		}
	}

	public String GetWebPage() {
		return mSzWebPage;
	}

	/**
	 * @param 获取App的高度
	 */
	public int GetHeight() {
		// Returns 800 until mHeight is non-zero; after that it returns the display's height minus
		// the status bar height from ReSetHeight, not mHeight itself, and relies on mDisplay,
		// which InitData sets with mHeight.
		if (this.mHeight == 0) {
			return 800;
		} else {

			return mDisplay.getHeight() - mStateTitleHeight;
		}
	}

	/**
	 * @param 获取App的高度
	 */
	public int GetWindowHeight() {
		return mWindowHeight;
	}

	/**
	 * 获取键盘的高度
	 */
	public int GetKeyboardHeight() {
		// The keyboard takes 38% of GetHeight, e.g. 0.38 * 800 = 304.
		mKeyboardHeight = (int) (0.38 * GetHeight());
		return mKeyboardHeight;
	}

	/**
	 * 获取位置对照表页面的键盘高度
	 */
	public int GetQuickJyKeyboardHeight() {
		// Scaled and rounded up by GetValueByVRate, e.g. 245.8 * 2.25 = 553.05 becomes 554.
		mQuickJyKeyboardHeight = GetValueByVRate(245.8f);
		return mQuickJyKeyboardHeight;
	}

	public int GetMainViewWidth() {
		// Pad returns the side panel width from InitData; phone returns the full screen width.
		if (this.IsPadStyle() == true) {
			return mMainViewWidth;
		} else {
			return this.mWidth;
		}
	}

	/**
	 * @param 设置显示区高度
	 */
	public void ReSetHeight(int nHeight) {

		// The status bar height must be read first because the stored height subtracts it; e.g.
		// 1920 with a 72-pixel bar stores 1848 and sends "1848" to the native root.
		this.mStateTitleHeight = StatusBarUtil.getStatusBarHeight(this);

		// 设置为全屏了，托盘区不再占用控件区域
		this.mHeight = nHeight - mStateTitleHeight;

		// 同时设置NDK中的显示区高度
		if (mRootView != null) {
			mRootView.NotifyNdkRoot(16596, "" + mHeight);
		}

	}

	public int GetStateTitleHeight() {
		return mStateTitleHeight;
	}

	/**
	 * @param 获取客户区中的宽度
	 */
	public int GetWidth() {
		// Falls back to 480 before InitData has fetched the display.
		if (mDisplay == null) {
			return 480;
		} else {
			return mDisplay.getWidth();
		}

	}

	/**
	 * @param 设置手机号码
	 */
	public void SetPhoneNo(String strPhoneNo) {
		mPhoneNo = strPhoneNo;
	}

	/**
	 * @param 设置ft版本
	 */
	public void SetFtVersion(boolean bFtVersion) {
		mbFTVersion = bFtVersion;
	}

	/**
	 * @param 获取手机号码
	 */
	public String GetPhoneNo() {
		if (mPhoneNo == null) {
			mPhoneNo = "";
		}
		return mPhoneNo;
	}

	/**
	 * @param ViewMan
	 *            设置主角色
	 */
	public void SetViewManage(UIViewManage ViewMan) {
		mViewMan = ViewMan;
	}

	public UIViewManage GetViewManage() {
		return mViewMan;
	}

	/**
	 * 设置主角色的句柄
	 */
	public void SetRootView(RootView aRootView) {
		mRootView = aRootView;
	}

	public RootView GetRootView() {
		return mRootView;
	}

	/**
	 * 是否登录交易.
	 */
	public boolean IsJyLogin(int nHostType) {
		// Asks the registered modules; only the exact reply "1" counts, so "#NoProcess#" with no
		// modules gives false.
		String szLogin = QueryModuleInfo("query_jylogin", "" + nHostType);
		if (szLogin.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	// 设置相关路径
	public void SetUserDataPath(String Path) {
		mUserDataPath = Path;
	}

	public String GetUserDataPath() {
		return mUserDataPath;
	}

	public String GetUserTmpPath() {
		// Joined with no separator, so mUserDataPath is expected to end with one; mkdirs also
		// creates missing parent directories.
		String szTmpPath = mUserDataPath + "tmp";
		File destDir = new File(szTmpPath);
		if (!destDir.exists())
			destDir.mkdirs();

		return szTmpPath;
	}

	public String GetSdcardTmpPath() {

		// mkdir creates only the last directory, so this relies on "/Android/<package>/" existing,
		// which onCreate's MkdirNewImFile creates with mkdirs.
		String path = Environment.getExternalStorageDirectory() + "/Android/"
				+ getPackageName() + "/tmp/";
		File dir = new File(path);
		if (!dir.exists())
			dir.mkdir();

		return path;
	}

	public void SetTdxSdkSkin(String strSkinType) {

		// Order matters: the skin manager is updated, then the native side, then pictures are
		// reloaded for the new skin and the cached "bindinfo.xml" is refreshed; GetRootView() and
		// mTdxFileOp must already be set.
		if (mtdxFrameCfgV3 != null) {
			mtdxFrameCfgV3.GetTdxSkinMan().SetCurSkinInfo(strSkinType);
		}

		// 设置到内核
		GetRootView().NotifyNdkRoot(16898, strSkinType);

		// 重新加载图片
		ReLoadSdcardPictureInfo();

		mTdxFileOp.ReFreshCacheFile("bindinfo.xml");

	}

	/**
	 * 重新加载本地图片信息
	 */
	public void ReLoadSdcardPictureInfo() {

		// Does nothing while no picture manager is set.
		if (mTdxPicManage != null) {
			mTdxPicManage.ReLoadSdcardPictureInfo();
		}

	}

	// 设置当前皮肤信息
	public boolean SetSkinFlag(String szSkin) {

		// Updates only the skin manager, without telling the native side or reloading pictures as
		// SetTdxSdkSkin does; always returns true.
		mtdxFrameCfgV3.GetTdxSkinMan().SetCurSkinInfo(szSkin);

		return true;
	}

	public String GetSkinFlag() {

		// Returns the current skin's directory name, or SKIN_BLACK when no current skin is set.
		tdxSkinMan.tdxSkinInfo theCurSkinInfo = mtdxFrameCfgV3.GetTdxSkinMan()
				.GetCurSkinInfo();

		if (theCurSkinInfo != null)
			return theCurSkinInfo.GetSkinDir();

		return SKIN_BLACK;
	}

	/**
	 * 设置handler，主要用于对话框主动关闭
	 */
	public void SetHandler(Handler aHander) {
		mHandler = aHander;
	}

	/**
	 * @param 获取handler的句柄
	 */
	public Handler GetHandler() {
		return mHandler;
	}

	/**
	 * 获取弹出框的句柄
	 */
	public HashMap<Integer, Object> GetDialogMap() {

		// The static map is emptied as a whole once it holds 100 entries, so stored dialog handles
		// can vanish and callers must treat a missing entry as normal; it is null until InitData()
		// creates it.
		if (100 <= mDialogMap.size()) {
			mDialogMap.clear();
		}
		return mDialogMap;
	}

	/**
	 * 设置软键盘句柄
	 */
	public void SetTdxKeyBoard(tdxKeyBoardView KeyBoard) {

		// Setting the same instance again is a no-op; otherwise the old keyboard is deactivated
		// and exited before the swap, and null clears it.
		if (mTdxKeyBoard == KeyBoard) {
			return;
		}

		if (mTdxKeyBoard != null) {
			mTdxKeyBoard.tdxUnActivity();
			mTdxKeyBoard.ExitView();
		}

		mTdxKeyBoard = KeyBoard;

	}

	public tdxKeyBoardView GetTdxKeyBoard() {
		return mTdxKeyBoard;
	}

	public int GetDevDpi() {
		return mDevDpi;
	}

	public boolean IsCpImgToSd() {

		return mbCpImgToSdFlag;
	}

	public void OemInit(Context context) {
		// Fires the init-over listener first, then marks the V3 frame config as in use;
		// onCopyFileFinish calls this as its first step.
		if (mTdxAppInitOverListener != null) {
			mTdxAppInitOverListener.onAppInitOver();
		}
		
		this.mbUseFrameCfgV3 = true;
	}

	protected FragmentActivity mMainActivity;

	/**tdxAndroidCore
	 */
	private tdxAndroidCore mAndroidCore;

	public void SetTdxAndroidCore(tdxAndroidCore atdxAndroidCore) {
		// Takes mHandler from the core, replacing any earlier SetHandler value; a null argument
		// throws here.
		mAndroidCore = atdxAndroidCore;
		// handler
		this.SetHandler(mAndroidCore.GetCoreHandle());
	}

	public tdxAndroidCore GetTdxAndroidCore() {
		return mAndroidCore;
	}

	/**
	 * @return core版本信息
	 */
	public String GetNdkCoreInfo() {
		if (mAndroidCore != null) {
			// The build time string is parsed with Date(String), which throws
			// IllegalArgumentException on text it cannot read; the result is "yyyy-MM-dd HH:mm", a
			// space, then the core info.
			String szCoreInfo = mAndroidCore.nativeGetCoreInfo();
			String szBuildTime = mAndroidCore.nativeGetCoreBuildTime();
			Date d = new Date(szBuildTime);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String time = formatter.format(d);

			return time + " " + szCoreInfo;
		}

		return "";

	}

	/**
	 * @return jar版本信息
	 */
	public String GetJarInfo() {
		return "2.00.88";
	}

	// 其他辅助类
	/**
	 * @return
	 */
	public boolean IsOemMode() {
		return mbOemMode;
	}

	public FragmentActivity getMainActivity() {
		return mMainActivity;
	}

	/**
	 * Called by the main activity, which must be a FragmentActivity because the context is cast
	 * unconditionally. It turns OEM mode off, stores the activity and window, builds the layout
	 * manager, then passes it mHandler, so SetTdxAndroidCore should come first.
	 */
	public void InitData(Context context) {

		// 该类又可以当做mainactivity
		mbOemMode = false;

		// 获取MainActivity的引用
		mMainActivity = (FragmentActivity) context;
		
		//tdx intent config
		tdxIntentProcess.getTdxIntentProcess(context);

   		//获取window信息
		if ((context instanceof Activity)) {
			this.setWindow(((Activity) context).getWindow());
		}

		// 界面布局
		if (IsPadStyle() == true) {
			// The pad path builds UIPadLayoutManage without calling InitData(), so display
			// metrics, rates and native properties are not set on this path.
			mUILayoutManage = new UIPadLayoutManage(context);
		} else {

			// The phone path measures the screen and loads config first so the layout manager sees
			// the final metrics.
			this.InitData();

			if (mstrZdyUILayoutManage.isEmpty() == true) {
				mUILayoutManage = new UIPhoneLayoutManage(context);

			} else {
				// 尝试动态加载
				try {
					// The named class needs a public constructor taking Context and must be a
					// UIPhoneLayoutManage; any failure, such as no class, no constructor or a
					// failed cast, is caught and the default manager is built.
					Class<?> c = Class.forName(mstrZdyUILayoutManage);

					Class[] parameterTypes = { Context.class };
					Constructor<?> constructor = c
							.getConstructor(parameterTypes);
					Object[] parameters = { context };
					mUILayoutManage = (UIPhoneLayoutManage) constructor
							.newInstance(parameters);

				} catch (Exception e) {
					// 启动默认的
					mUILayoutManage = new UIPhoneLayoutManage(context);
				}

			}

		}

		// 设置handler
		mUILayoutManage.SetHandler(mHandler);

	}

	/**
	 * 初始化参数
	 */
	public void InitData() {
		
		//获取网络状态信息这个方法必须
		this.checkNetworkInfo();

		// 创建MsgService
		mServiceManager = new MsgServiceManager(this);

		// 加载配置信息
		mtdxColorSetV2 = new tdxColorSetV2(this);
		mtdxSizeSetV2 = new tdxSizeSetV2(this);

		// Trade and quote processors are built here, after the color and size sets they may read.
		mTdxProcessJy = new tdxProcessJy(this);
		mTdxProcessHq = new tdxProcessHq(this);

		mTdxFileOp = new tdxFileOp();

		// The display is fetched only once and reused on later calls.
		if (mDisplay == null) {
			mDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();

		}

		// Seeds sizes from the older Display getters; mWindowHeight keeps this value while mHeight
		// and mWidth are replaced by DisplayMetrics just below.
		mHeight = mDisplay.getHeight();
		mWindowHeight = mDisplay.getHeight();
		mWidth = mDisplay.getWidth();

		DisplayMetrics dm = new DisplayMetrics();
		mDisplay.getMetrics(dm);

		mHeight = dm.heightPixels;
		mWidth = dm.widthPixels;

		// 设置画笔参数
		mDevDpi = dm.densityDpi;
		mXdpi = dm.xdpi;
		mYdpi = dm.ydpi;
		mdensity = dm.density;

		// Replaces the system density with the mean dpi over 160, e.g. (403 + 403) / 320 = 2.52.
		mdensity = (mXdpi + mYdpi) / 320;

		mScaleDensity = dm.scaledDensity;

		// 分辩率 ，单位像素
		double dialogPixel = Math.sqrt(Math.pow(mHeight, 2)
				+ Math.pow(mWidth, 2));

		double ddense = dialogPixel / (160 * mdensity);

		String brand = Build.BRAND;
		String model = Build.MODEL;

		// Must run before tdxDialogPosMan and SetNdkProperty below, since it fills mFontRate,
		// mHRate, mVRate and mShowMode.
		SetShowMode(mWidth, mHeight);

		if (this.IsPhoneStyle() == true) {
			mMainViewWidth = mWidth;
		} else {
			// Pad side panel keeps a 325/1024 share of the width, e.g. 2048 * 325 / 1024 = 650.
			mMainViewWidth = dm.widthPixels * 325 / 1024;
		}

		// The map is static, so it is created only once across calls.
		if (null == mDialogMap) {
			mDialogMap = new HashMap<Integer, Object>();
		}

		// 设置锁定交易界面
		AutoLockJy(this);

		// Re-applies the current market mode so native code gets the code length, the mode and the
		// main view width computed just above.
		this.SetStkMode(mStkMode);

		// 对话框相关
		tdxDialogPosMan.initScreenInfo(this, mMainViewWidth, mWidth, mHeight,
				mHRate, mVRate);

		// 设置ndkproeprty
		SetNdkProperty();

		// mAndroidCore must already be set through SetTdxAndroidCore, or this call throws.
		mAndroidCore.InitPhoneStyle();

	}

	public void AutoLockJy(Context context) {

		// Each call registers a new screen listener held in mScreenListener, which DestroyNative
		// unregisters.
		mScreenListener = new ScreenListener(this);
		mScreenListener.begin(new ScreenListener.ScreenStateListener() {

			@Override
			public void onUserPresent() {

			}

			@Override
			public void onScreenOn() {

			}

			@Override
			public void onScreenOff() {

				// When the screen turns off and the app is not exiting, the root view is told to
				// lock trading, so a root view must exist by then.
				if (IsExitApp() == false) {
					GetRootView().OnViewNotify(8233, null);// 通知主界面锁定交易
				}

			}
		});

	}

	public void DestroyNative() {
		// Unregisters the screen listener before shutting down the core.
		if (mScreenListener != null) {
			mScreenListener.unregisterListener();
		}

		mAndroidCore.OnDestroy();
	}

	public void SetLayoutOrientation(int nOrientation) {
		if (nOrientation == SCREEN_PORTRAIT) {
			mLayoutOrientation = SCREEN_PORTRAIT;
		} else {
			mLayoutOrientation = SCREEN_LANDSCAPE;
		}

	}

	public boolean isLandscape() {

		if (mLayoutOrientation == SCREEN_PORTRAIT) {
			return false;
		} else {
			return true;
		}

	}

	public boolean isPortait() {
		if (mLayoutOrientation == SCREEN_PORTRAIT) {
			return true;
		} else {
			return false;
		}
	}

	public void SetLayoutStyle(int nStyle) {
		// Must be set before InitData, because SetShowMode and the choice of layout manager depend
		// on it.
		if (nStyle == APP_LAYOUTSTYLE_PHONE) {
			mLayoutStyle = APP_LAYOUTSTYLE_PHONE;
		} else {
			mLayoutStyle = APP_LAYOUTSTYLE_PAD;
		}
	}

	public int GetLayoutStyle() {
		return mLayoutStyle;
	}

	public boolean IsPhoneStyle() {
		return (mLayoutStyle == APP_LAYOUTSTYLE_PHONE);
	}

	public boolean IsPadStyle() {
		return (mLayoutStyle != APP_LAYOUTSTYLE_PHONE);
	}

	/**
	 * Created in onCreate; the module methods assume onCreate has run.
	 */
	private ArrayList<tdxModuleInterface> mListModuleInterFace;
	private tdxAppInitOverListener mTdxAppInitOverListener;
	protected tdxFileOp mTdxFileOp;

	@Override
	public void onCreate() {
		super.onCreate();
		// Makes Java networking prefer IPv4 addresses, set at startup before any connection is
		// made.
		java.lang.System.setProperty("java.net.preferIPv6Addresses", "false");
		mListModuleInterFace = new ArrayList<tdxModuleInterface>();

		// 创建用户图片目录
		MkdirNewImFile();
		// Created on the thread running onCreate, so posts from tdxFuncCall and tdxSendData run on
		// that thread.
		if ( null==mWebViewCtrollerHandler )
		{
			mWebViewCtrollerHandler = new Handler();
		}
	}

	private void MkdirNewImFile() {

		// Builds "<external storage>/Android/<package>/UserImage/"; mkdirs creates missing
		// parents, and the path is stored whether or not creation succeeded.
		String szUserImagePath = android.os.Environment
				.getExternalStorageDirectory()
				+ "/Android/"
				+ App.this.getPackageName() + "/UserImage/";

		File dirFile = new File(szUserImagePath);
		if (false == dirFile.exists()) {
			dirFile.mkdirs();
		}

		mNewImFile = szUserImagePath;

	}

	public String GetNewImFile() {
		return mNewImFile;
	}

	// //////////////////////////////////////////////////////////////////////////////
	// 各种接口处理

	@Override
	public void onLowMemory() {

		super.onLowMemory();

	}

	public void ExitApplication() {

		// Shutdown order: the keyboard is released, modules get tdxModuleExit in registration
		// order, the core exits, then System.exit(0) ends the process, so nothing after it runs.
		if (mTdxKeyBoard != null) {
			mTdxKeyBoard.tdxUnActivity();
			mTdxKeyBoard.ExitView();
		}

		// 模块退出
		for (int i = 0; i < mListModuleInterFace.size(); i++) {

			if (mListModuleInterFace.get(i) != null) {
				mListModuleInterFace.get(i).tdxModuleExit(this);
			}
		}

		mAndroidCore.Exit();

		System.exit(0);

	}

	/**
	 * A null key gives -1 without calling native code.
	 */
	public int GetSyscfgFlagValue(String strKey) {
		if (strKey == null) {
			return -1;
		} else {
			return nativeGetSyscfgFlagValue(strKey);
		}

	}

	/**
	 * A null key gives "" without calling native code.
	 */
	public String GetSyscfgValue(String strKey) {
		if (strKey == null) {
			return "";
		} else {
			return nativeGetSyscfgValue(strKey);
		}

	}

	public int GetSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public int GetShowMode() {
		return mShowMode;
	}

	/**
	 * Phone rates are relative to 480x800, e.g. 1080x1920 gives font rate 2.4, H and V rates 2.25
	 * and mode LARGE since 1920 < 2000.
	 */
	private void SetShowMode(int nWidth, int nHeight) {

		if (this.mLayoutStyle == APP_LAYOUTSTYLE_PHONE) // 手机
		{
			mFontRate = (float) (mFontRate * (nHeight / 800.0));
			mHRate = (float) (mHRate * (nWidth / 480.0));
			mVRate = (float) (mVRate * (nWidth / 480.0));

			if (nHeight < 600) { // 小型电子屏
				mShowMode = SHOWMODE_NOSUP;
			} else if (nHeight < 900) { // 很小的屏
				mShowMode = SHOWMODE_SMALL;
			} else if (nHeight < 1320) { // 一般尺寸的屏
				mShowMode = SHOWMODE_NARMOL;

			} else if (nHeight < 2000) { // 大屏
				mShowMode = SHOWMODE_LARGE;

			} else { // 超大屏
				mShowMode = SHOWMODE_HUGE;
			}
		} else { // pad

			// Pad rates are relative to 1024x600; both dimensions must be under a bound, e.g.
			// 1280x800 fails 1280 < 1280 and lands in LARGE with font rate 1.33 and HRate 1.25.
			mFontRate = nHeight / 600.0f;
			mHRate = nWidth / 1024.0f;
			mVRate = mHRate;

			// The smallest pad screens shrink both rates by a further quarter.
			if (nWidth < 800 && nHeight < 480) {
				mVRate = (float) (mVRate * 0.75);
				mHRate = (float) (mHRate * 0.75);

				mShowMode = SHOWMODE_NOSUP;
			} else if (nWidth < 1024 && nHeight < 600) { // 很小的屏
				mShowMode = SHOWMODE_SMALL;
			} else if (nWidth < 1280 && nHeight < 800) { // 一般尺寸的屏

				mShowMode = SHOWMODE_NARMOL;

			} else if (nWidth < 1920 && nHeight < 1080) { // 大屏
				mShowMode = SHOWMODE_LARGE;

			} else { // 超大屏

				mShowMode = SHOWMODE_HUGE;
			}

		}

	}

	/**
	 * 字体比例
	 */
	public float GetFontRate() {
		return mFontRate;
	}

	// 纵向比例
	public float GetVRate() {
		return mVRate;
	}

	/**
	 * 横向比例
	 */
	public float GetHRate() {
		return mHRate;
	}

	/**
	 * Every size is a phone base times mFontRate and the sub-menu is 45% of nHeight, e.g. rate 2.4
	 * gives control height 144, marquee 96, label 276 and normal text 55.2; bar heights come from
	 * the size config's "Height" edges.
	 */
	public void SetPhoneConfig(int nHeight, int nMode) {
		// 拔号盘高度
		SetSubMenuHeight((int) (nHeight * 0.45f));
		// 跑马灯
		SetPmdHeight((int) (40.0f * mFontRate));
		// 标签的宽度
		SetLabelWidth((int) (115.0f * mFontRate));

		SetCtrlHeight((int) (60.0f * mFontRate));

		// 对话框底部高度
		SetDlgBottomHeight((int) (70 * mFontRate));

		// 对话框顶部高度
		SetDlgTopHeight((int) (60 * mFontRate));

		// 顶部标题栏高度
		SetTopBarHeight((int) (mtdxSizeSetV2.GetTopBarEdge("Height") * mFontRate));

		// 底部标题栏高度
		SetBottomBarHeight((int) (mtdxSizeSetV2.GetBottomBarEdge("Height") * mFontRate));

		// 正常字体大小
		SetNormalSize(23.0f * mFontRate);

		// 首页列表高度
		SetHomeListHeight((int) (140 * mFontRate));

		// 正常字体大小
		SetPaintNormalSize(23.0f * mFontRate);
	}

	/**
	 * nHeight is not read; every size is a pad base times mFontRate, e.g. rate 2.0 gives control
	 * height 90, top bar 80, bottom bar 100 and normal text 31.
	 */
	public void SetPadConfig(int nHeight) {
		// 下拉列表高度
		SetSubMenuHeight((int) (300 * mFontRate));

		SetPmdHeight((int) (30 * mFontRate));

		// 标签的宽度
		SetLabelWidth((int) (95 * mFontRate));

		SetCtrlHeight((int) (45 * mFontRate));

		// 对话框顶部高度
		SetDlgTopHeight((int) (32 * mFontRate));

		// 对话框底部高度
		SetDlgBottomHeight((int) (35 * mFontRate));

		// 顶部标题栏高度
		SetTopBarHeight((int) (40 * mFontRate));

		// 底部标题栏高度
		SetBottomBarHeight((int) (50 * mFontRate));

		// 正常字体大小
		SetNormalSize(15.5f * mFontRate);

		// 首页列表高度
		SetHomeListHeight((int) (120 * mFontRate));

		// 正常字体大小
		SetPaintNormalSize(15.5f * mFontRate);
	}

	/**
	 * 设置是否跑马灯
	 * 
	 * @param bOn
	 *            设置是否开启跑马灯
	 */
	public void SetPmdState(boolean bOn) {
		mbPmdOnOff = bOn;
	}

	public boolean GetPmdState() {
		return mbPmdOnOff;
	}

	/**
	 * 标签栏的宽度
	 * 
	 * @param nLabelWidth
	 */
	public void SetLabelWidth(int nLabelWidth) {
		mLabelWidth = nLabelWidth;
	}

	public int GetLabelWidth() {
		return mLabelWidth;
	}

	/**
	 * Always 0, whatever SetPmdHeight stored.
	 */
	public int GetPmdHeight() {
		return 0; // 不显示跑马灯
	}

	public void SetPmdHeight(int nPmdHeight) {
		mPmdHeight = nPmdHeight;
	}

	/**
	 * 首页列表项高度
	 */
	public int GetHomeListHeight() {
		// SMALL, NARMOL and LARGE use fixed heights; NOSUP and HUGE use the configured value, e.g.
		// 140 * 2.4 = 336 on phone.
		if (mShowMode == SHOWMODE_SMALL) {
			return 140;
		} else if (mShowMode == SHOWMODE_NARMOL) {
			return 210;
		} else if (mShowMode == SHOWMODE_LARGE) {
			return 315;
		} else {
			return mHomeListHeight;
		}
	}

	/**
	 * 
	 * 首页列表项高度
	 */
	public void SetHomeListHeight(int nHomeListHeight) {
		mHomeListHeight = nHomeListHeight;
	}

	/**
	 * Sizes are specified against 52 for Chinese characters at 1080 pixels and scaled to the
	 * current normal size, e.g. 26 with mNormalSize 55.2 gives 27.6.
	 */
	public float GetFontSize1080(float fFontSize) {
		float fActualFontSize = fFontSize;
		float fScaleFontSize = fActualFontSize / (52f);// 1080像素时的汉字字体尺寸
		return fScaleFontSize * (mNormalSize);
	}

	public float GetFontSize1080(tdxSizeSetV2.tdxFontInfo theFontInfo) {
		float fFontSize = theFontInfo.m_fSize;

		return GetFontSize1080(fFontSize);
	}

	/**
	 * Same scaling with 43 as the base for Latin letters, e.g. 43 maps exactly to mNormalSize.
	 */
	public float GetFontSize1080_ASCII(float fFontSize) {
		float fActualFontSize = fFontSize;
		float fScaleFontSize = fActualFontSize / (43f);// 1080像素时的字母字体尺寸
		return fScaleFontSize * (mNormalSize);
	}

	public float GetFontSize1080_ASCII(tdxSizeSetV2.tdxFontInfo theFontSize) {
		float fFontSize = theFontSize.m_fSize;

		return GetFontSize1080_ASCII(fFontSize);
	}

	/**
	 * Like GetFontSize1080 but divided by scaledDensity to give sp for TextView.setTextSize, e.g.
	 * 27.6 / 3.0 = 9.2; the metrics are cached on first use.
	 */
	public float GetFontSize1080_JZ(float fFontSize) {

		// 获取像素
		if (mDm == null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			mDm = dm;
		}
		float value = mDm.scaledDensity;
		float fActualFontSize = fFontSize;
		float fScaleFontSize = fActualFontSize / (52f);// 1080像素时的汉字字体尺寸
		fScaleFontSize = fScaleFontSize * mNormalSize;
		return fScaleFontSize / value * (1.0f);

	}

	public float GetFontSize1080_JZ(tdxSizeSetV2.tdxFontInfo theFontInfo) {
		float fFontSize = theFontInfo.m_fSize;

		return GetFontSize1080_JZ(fFontSize);
	}

	/**
	 * Latin-letter variant of the sp conversion, dividing by 43 instead of 52.
	 */
	public float GetFontSize1080_ASCIIJZ(float fFontSize) {
		// 获取像素
		if (mDm == null) {
			DisplayMetrics dm = getResources().getDisplayMetrics();
			mDm = dm;
		}
		float value = mDm.scaledDensity;
		float fActualFontSize = fFontSize;
		float fScaleFontSize = fActualFontSize / (43f);// 1080像素时的字母字体尺寸
		fScaleFontSize = fScaleFontSize * mNormalSize;
		return fScaleFontSize / value * (1.0f);
	}

	private DisplayMetrics mDm = null;

	public float GetFontSize1080_ASCIIJZ(tdxSizeSetV2.tdxFontInfo theFontInfo) {
		float fFontSize = theFontInfo.m_fSize;

		return GetFontSize1080_ASCIIJZ(fFontSize);
	}

	/**
	 * 获取正常字体尺寸
	 * 
	 * @param
	 * @return
	 */
	public float GetNormalSize() {

		return mNormalSize;
	}

	public void SetNormalSize(float nNormalSize) {
		mNormalSize = nNormalSize;
	}

	// 获取画布字号
	public float GetPaintNormalSize() {
		return mPaintNormalSize;
	}

	public void SetPaintNormalSize(float nPaintNormalSize) {
		mPaintNormalSize = nPaintNormalSize;
	}

	public int GetCtrlHeight() {
		return mCtrlHeight;
	}

	public void SetCtrlHeight(int nCtrlHeight) {
		mCtrlHeight = nCtrlHeight;
	}

	public int GetTopBarHeight() {
		return mTopBarHeight;
	}

	public void SetTopBarHeight(int nTopBarHeight) {
		mTopBarHeight = nTopBarHeight;
	}

	public int GetBottomBarHeight() {
		return mBottomBarHeight;
	}

	public void SetBottomBarHeight(int nBottomBarHeight) {
		mBottomBarHeight = nBottomBarHeight;
	}

	public int GetDlgTopHeight() {
		return mDlgTopHeight;
	}

	public void SetDlgTopHeight(int nDlgTopHeight) {
		mDlgTopHeight = nDlgTopHeight;
	}

	public int GetDlgBottomHeight() {
		return mDlgBottomHeight;
	}

	public void SetDlgBottomHeight(int nDlgBottomHeight) {
		mDlgBottomHeight = nDlgBottomHeight;
	}

	public int GetSubMenuHeight() {
		return mSubMenuHeight;
	}

	public void SetSubMenuHeight(int nSubMenuHeight) {
		mSubMenuHeight = nSubMenuHeight;
	}

	/**
	 * Sends eleven font sizes to native code, phone bases 18 to 30 and pad bases 10.5 to 25.5,
	 * each times mFontRate, e.g. the phone normal size at rate 2.4 is 55.2.
	 */
	protected void SetNdkProperty() {
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;

		if (this.IsPhoneStyle()) {

			float fFontXs = (float) 1.0 * mFontRate;

			nativeSetProperty(NDK_FONT_TYNY, 18.0f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL, 19.3f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_EX, 21.0f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_ONE, 21.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_TWO, 22.0f * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL, 23.0f * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL_EX, 24.0f * fFontXs);

			nativeSetProperty(NDK_FONT_LARGE, 26.5f * fFontXs);
			nativeSetProperty(NDK_FONT_LARGE_EX, 27.5f * fFontXs);

			nativeSetProperty(NDK_FONT_HUGE, 28.8f * fFontXs);
			nativeSetProperty(NDK_FONT_HUGE_EX, 30.0f * fFontXs);

		} else {

			float fFontXs = (float) 1.0 * mFontRate;

			nativeSetProperty(NDK_FONT_TYNY, 10.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL, 12.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_EX, 13.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_ONE, 14.5f * fFontXs);
			nativeSetProperty(NDK_FONT_SMALL_TWO, 15.0f * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL, 15.5f * fFontXs);
			nativeSetProperty(NDK_FONT_NORMAL_EX, 16.0f * fFontXs);

			nativeSetProperty(NDK_FONT_LARGE, 18.5f * fFontXs);
			nativeSetProperty(NDK_FONT_LARGE_EX, 20.5f * fFontXs);

			nativeSetProperty(NDK_FONT_HUGE, 22.5f * fFontXs);
			nativeSetProperty(NDK_FONT_HUGE_EX, 25.5f * fFontXs);

		}

	}

	/**
	 * All three properties are pushed on every call, so a call before InitData sends the default
	 * 325 as the main view width.
	 */
	public void SetStkMode(int nMode) {
		if (nMode == STKMODE_XG) {
			mStkMode = nMode;
			mGpdmLen = 5;
		} else if (nMode == STKMODE_QH) {
			mStkMode = nMode;
			mGpdmLen = 6;
		} else {
			mStkMode = STKMODE_AB;
			mGpdmLen = 6;
		}

		nativeSetProperty(NDK_GPDMLEN, mGpdmLen);

		nativeSetProperty(NDK_STKMODE, mStkMode);

		nativeSetProperty(NDK_MAINVIEW_WIDTH, mMainViewWidth);

	}

	public boolean IsXGMode() {
		return (this.mStkMode == STKMODE_XG);
	}

	public boolean IsQHMode() {
		return (this.mStkMode == STKMODE_QH);
	}

	public boolean IsABMode() {
		return (this.mStkMode == STKMODE_AB);
	}

	public int GetGpdmLen() {
		return mGpdmLen;
	}

	/**
	 * @param tdxPicManage
	 *            设置图片管理类
	 */
	public void SetTdxPicManage(tdxPicManage TdxPicManage) {
		mTdxPicManage = TdxPicManage;
	}

	/**
	 * @return 获得图片管理类
	 */
	public tdxPicManage GetPicMan() {
		return mTdxPicManage;
	}

	public Drawable GetResDrawable(String szPicName) {
		// Delegates without a null check, so SetTdxPicManage must have run.
		return mTdxPicManage.GetResDrawable(szPicName);
	}

	public Bitmap GetCachePic(String szPicName) {
		return mTdxPicManage.GetCachePic(szPicName);
	}

	/**
	 * 获取横向平铺的图片
	 */
	public Drawable GetResDrawableEx(String szPicName, int nStyle) {

		// The cast requires the picture to be a BitmapDrawable; the image repeats horizontally and
		// its edge pixels stretch vertically.
		BitmapDrawable drawable = (BitmapDrawable) mTdxPicManage
				.GetResDrawable(szPicName);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
		drawable.setDither(true);

		return drawable;
	}

	/**
	 * 设置交易界面一页的菜单个数
	 * 
	 * @param
	 * @return
	 */
	public void setJyMenuNumPerPage(int nNum) {
		mJyMenuNumPerPage = nNum;
	}

	/**
	 * 获取交易界面一页的菜单个数
	 * 
	 * @param
	 * @return
	 */
	public int GetJyMenuNumPerPage() {
		return mJyMenuNumPerPage;
	}

	// 布局相关

	public int GetMarginButtom() {
		// Margins scale by the V or H rate and truncate, e.g. 12 * 2.25 = 27.
		return (int) (this.mMarginButtom * this.GetVRate());
	}

	public int GetMarginLeft() {
		return (int) (this.mMarginLeft * this.GetHRate());
	}

	public int GetMarginTop() {
		return (int) (this.mMarginTop * this.GetVRate());
	}

	public int GetMarginRight() {
		return (int) (this.mMarginRight * this.GetHRate());
	}

	// 获取颜色配置信息
	public int GetXtColorSet(String szColorName) {

		// 获取主角色信息

		if (mRootView != null) {
			// Returns 0 without a root view, which as a color int is fully transparent black.
			return mRootView.GetColorByName(szColorName);
		}

		return 0;
	}

	public float GetFontAndEdgeSet(String szCfgName) {

		if (mRootView != null) {
			return mRootView.GetFontAndEdigByName(szCfgName);
		}

		return 0;
	}

	// 获取NDK信息
	public String getRootViewString(int nType) {
		// Needs a root view; no null check is made.
		return this.GetRootView().GetViewStringInfo(nType);
	}

	/**
	 * 获取字符串在手机中显示的宽度
	 * 
	 * @param String
	 */
	public int GetStringWidth(String str) {

		// Paint
		Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 初始化画笔
		// A fresh Paint measures at its default text size, not at the app's configured sizes.
		int textWidth = (int) mTextPaint.measureText(str);// 文字字体宽度

		return textWidth;
	}

	public void InitJyLockTime() {
		if (mTdxProcessJy != null) {
			mTdxProcessJy.InitLockJyTime();
		}

	}


	/**
	 * 页面跳转
	 * 
	 * @param nViewType
	 * @param aData
	 *            参数集
	 * @param l
	 *            视图层变化监听,视图层构建器
	 */
	public void OpenMainView(int nViewType, int OpenFlag, Bundle aData,
			UIViewBase.tdxCreatorListener l) {
		// Posts an open-view request to mHandler: view type in arg1, open flag in arg2, listener
		// in obj and the bundle as data; the what value must match the code the handler switches
		// on, and mHandler must be set.
		Message msg = new Message();
		msg.what = 1342177281;
		msg.arg1 = nViewType;
		msg.arg2 = OpenFlag;

		msg.obj = l;

		if (aData != null) {
			msg.setData(aData);
		}

		mHandler.sendMessage(msg);
	}

	public void OpenMainView(int nViewType, int OpenFlag, Bundle aData) {
		OpenMainView(nViewType, OpenFlag, aData, null);
	}

	public int GetZxMode() {

		return mZxMode;
	}

	// 存储一些键值对信息
	public void SetValue(String szkey, String szValue) {

		// In-memory store only; a second put with the same key overwrites. GetValue gives "" for a
		// missing key but returns null if null was stored.
		mWebInfoMap.put(szkey, szValue);

	}

	public String GetValue(String szKey) {

		if (mWebInfoMap.containsKey(szKey) == true) {
			return mWebInfoMap.get(szKey);
		}

		return "";

	}

	public void RemoveValue(String szKey) {

		mWebInfoMap.remove(szKey);
	}

	public void AddZxg(String szCode, int nSetCode) {

		// A negative market code or an empty code is ignored; otherwise the operation is recorded
		// with the root view before joining the fixed "zxg" group.
		if ((nSetCode < 0) || (szCode == null) || (szCode.isEmpty() == true)) {
			return;
		}

		// 记录关键点消息
		GetRootView().SetClientOperInfo("ADDZXG", "添加自选股", "",
				tdxKEY.KEY_XWTJ_CMD, nSetCode + "#" + szCode, "");

		this.AddToZxgGroup(FIXEDGROUP_ZXG, szCode, nSetCode);

	}

	/**
	 * @param 添加一个代码到组中
	 */
	public void AddToZxgGroup(String szGroupId, String szCode, int nSetCode) {
		if ((szGroupId == null) || (szGroupId.isEmpty() == true)
				|| (szCode == null) || (szCode.isEmpty() == true)
				|| (nSetCode < 0)) {
			return;
		}
		
		// Parameters are sent in the order group, code, market code through the root view's JSON
		// channel; the reply is ignored and nothing happens without a root view.
		tdxCallBackMsg theMsg = new tdxCallBackMsg("AddZXG");
		theMsg.SetParam(szGroupId);
		theMsg.SetParam(szCode);
		theMsg.SetParam(nSetCode);
		
		if ( null != mRootView ) {
			mRootView.GetJsonInfo(theMsg.GetMsgString());
		}
		
		
	}

	/**
	 * @param 从自选股中删除一个代码
	 */
	public void DelZxg(String szCode, int nSetCode) {

		if (mRootView != null) {
			// No input checks here; the code goes in slot 0 and the market code as text in slot 1.
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 3, szCode);
			param.setTdxParam(1, 0, nSetCode + "");

			mRootView.OnViewNotify(8449, param);

		}

	}

	/**
	 * @param 代码是否在组中
	 */
	public boolean IsInZxgGroup(String szGroupId, String szCode, int nSetCode) {

		if ((GetRootView() == null) || (szGroupId == null)
				|| (szGroupId.isEmpty() == true) || (szCode == null)
				|| (szCode.isEmpty() == true)) {
			return false;
		}

		tdxCallBackMsg theMsg = new tdxCallBackMsg("ExistZXG");
		theMsg.SetParam(szGroupId);
		theMsg.SetParam(szCode);
		theMsg.SetParam(nSetCode);
		
		
		// Any reply containing the character '1' counts as present, e.g. "1" gives true and "0" or
		// null gives false.
		String inZxg = GetRootView().GetJsonInfo(theMsg.GetMsgString());
		if ( null!=inZxg  ) {
			if ( inZxg.contains("1")) {
				return  true;
			}
		} 
		
		return false;
	}

	/**
	 * @param 是否在自选股中
	 */
	public boolean IsInZxg(String szCode, int nSetCode) {

		return this.IsInZxgGroup(FIXEDGROUP_ZXG, szCode, nSetCode);
	}
	
	/**
	 * @param 获取组个数
	 */
	public int  GetZxgGroupItemNum(String szGroupId) {

        int nZxgGroupItemNum = 0;
		if ((szGroupId == null) || (szGroupId.isEmpty() == true)
				) {
			return nZxgGroupItemNum;
		}

		if ( null == GetRootView()) {
			return nZxgGroupItemNum;
		}
		JSONArray jsParam = new JSONArray();
		tdxCallBackMsg theMsg = new tdxCallBackMsg("GetGroupItemNum");
		theMsg.SetParam(szGroupId);
		theMsg.SetParam(jsParam);
		
	    // A null or non-numeric reply makes parseInt throw, which is swallowed, leaving 0.
	    String szNum = GetRootView().GetJsonInfo(theMsg.GetMsgString());
	    try {
			nZxgGroupItemNum = Integer.parseInt(szNum);
		} catch (Exception e) {
		}
		return nZxgGroupItemNum;
	}

	
	public void ZxgStatChangeNotify() {

		if ( null == GetRootView()) {
			return ;
		}
		tdxCallBackMsg theMsg = new tdxCallBackMsg("ZXGSTATCHANGE");
		// The reply is ignored; this only notifies.
		GetRootView().GetJsonInfo(theMsg.GetMsgString());
		
	}
	
	/**
	 * @param 设置加密密码
	 */
	public void SetEncrptPasswd(String szKey, String szPasswd) {

		// Empty or null key or password is skipped, but mRootView itself is not checked before the
		// call.
		if ((szKey == null) || (szKey.isEmpty() == true)
				|| (szPasswd == null) || (szPasswd.isEmpty() == true)) {
			return;
		}
		
		
		tdxCallBackMsg theMsg = new tdxCallBackMsg("SetEncrptPwd");
		theMsg.SetParam(szKey);
		theMsg.SetParam(szPasswd);
		
		mRootView.GetJsonInfo(theMsg.GetMsgString());
	}
	
	/**
	 * @param 获取加密密码
	 */
	public String GetEncrptPasswd(String szKey, int nType) {

		String szPasswd = "";
		// Empty or null key gives ""; otherwise the root view's reply is returned as is, which may
		// be null.
		if ((szKey == null) || (szKey.isEmpty() == true)  ) {
			return szPasswd;
		}
		
		tdxCallBackMsg theMsg = new tdxCallBackMsg("GetEncrptPwd");
		theMsg.SetParam(szKey);
		theMsg.SetParam(nType);
		
		szPasswd = mRootView.GetJsonInfo(theMsg.GetMsgString());
		
		return szPasswd;
	}

	/**
	 * @param 顶部高度
	 */
	public int GetTopHeight() {
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// The visible frame's top is the status bar height while a status bar is shown; needs the
		// stored window.
		int statusBarHeight = frame.top;

		return statusBarHeight;
	}

	private native int nativeGetSyscfgFlagValue(String strKey);

	private native String nativeGetSyscfgValue(String strKey);

	private native String nativeJT2FT(String strInput);
	
	public String ConvertJT2FT(String strInput) {
		// Null becomes ""; text is converted only in the FT version, otherwise returned unchanged.
		if ( null == strInput) {
			strInput = "";
		} else {
			if ( mbFTVersion) {
				strInput = nativeJT2FT(strInput);
			}
		}
		
		return strInput;
	}
	public String GetZxgInfo() {
		JSONArray theZxgJson = null;
		if (mRootView != null) {
			String strZxg = mRootView.GetViewStringInfo(4119);
			// The root view's string is parsed as a JSON array and processed; any failure, or no
			// root view, gives "[]".
			try {
				theZxgJson = tdxProcessHq.ProcessZxgInfo(new JSONArray(
						strZxg));
			} catch (Exception e) {
			}
		}
		
		
		if ( null == theZxgJson ) {
			return "[]";
		}

		return theZxgJson.toString();
	}

	// ///////////////////////////////////////////////////////////////////////////////////
	// native函数部分
	// ///////////////////////////////////////////////////////////////////////////////////
	private native void nativeSetProperty(int nIndex, float nFontValue); // 设置

	/**
	 * 文件拷贝完成后的初始化
	 */
	public void onCopyFileFinish() {

		// 加载框架配置信息
		OemInit(this.getApplicationContext());

		// 加载当前券商ID
		tdxSharedReferences theSharedReferrences = new tdxSharedReferences(this);
		// A persisted ID wins; otherwise QSID from the Frame section is used, and that read itself
		// needs the root view, else 0.
		mCurQsId = theSharedReferrences.getIntValue("curqsid",
				GetQsCfgIntFrame("QSID", 0));

		// 加载框架信息
		tdxFrameCfg theFrameCfg = new tdxFrameCfg();
		tdxFrameCfgV3 theFrameCfgV3 = new tdxFrameCfgV3(this);

		// The V3 config is loaded and stored before the skin lookup below, since GetSkinFlag reads
		// it.
		theFrameCfgV3.LoadUIConfig();
		this.SetTdxFrameV3(theFrameCfgV3);

		// 需要手动设置
		tdxSharedReferences theSharedReferrences1 = new tdxSharedReferences(
				this);
		String strCurSkin = theSharedReferrences1.getStringValue("curskin");
		// The saved "curskin" is applied to the manager, then the resolved skin directory is sent
		// to native code.
		theFrameCfgV3.GetTdxSkinMan().SetCurSkinInfo(strCurSkin);

		// 设置皮肤到JNI
		this.GetRootView().NotifyNdkRoot(16898, GetSkinFlag());

		this.GetTdxAndroidCore().LoadSdcardResPicInfo();

		// 加载行情配置信息
		this.GetTdxProcessHq().LoadCfgInfo();

		// Sizes are set after config loading because SetPhoneConfig reads the size set; mHeight is
		// the height from InitData or ReSetHeight.
		if (IsPhoneStyle() == true) {
			SetPhoneConfig(mHeight, mShowMode);
		} else {
			SetPadConfig(mHeight);
		}

		// //////////////////////////////////////////////////////////////////////////////////////////////////
		// 创建键盘
		tdxKeyBoardView KeyBoard = new tdxKeyBoardView(this);
		// The new keyboard replaces any earlier one through SetTdxKeyBoard.
		this.SetTdxKeyBoard(KeyBoard);

		// 获取移动交易类
		tdxQsTradeManager theManager = tdxQsTradeManager
				.getTdxQsTradeManage(this);

		// 启动推送服务 托管需要
		if (mServiceManager != null) {

			// The push service starts only when YHT is 1 (default 1); the database is made only
			// when YHTDYZX and YHTFGMODE are both 1, and YHTFGMODE 0 starts the service with the
			// foreground flag off.
			if (GetQsCfgIntFrame("YHT", 1) == 1) {

				mDyzxOpenFlag = GetQsCfgIntFrame("YHTDYZX", 0);
				int szYhtFgMode = GetQsCfgIntFrame("YHTFGMODE", 1);
				boolean bYhtFgMode = (szYhtFgMode == 0) ? false : true;

				if ((1 == mDyzxOpenFlag) && (1 == szYhtFgMode)) {
					mtdxDyzxDBManager = new tdxDyzxDBManager(this); // 初始化数据库
				}
				mServiceManager.startBindService("", "", bYhtFgMode);
			}

		}

		// The listener is called last so it sees fully loaded state.
		if (this.mOemInitListener != null) {
			mOemInitListener.onCopyFileFinish();
		}

	}

	/**
	 * 设置文件拷贝完成监听
	 * 
	 * @param l
	 */
	public void SetOemInitListener(tdxOemInitListener l) {
		mOemInitListener = l;
	}

	/**
	 * 生成用户硬件信息
	 * 
	 * @param strYhm
	 * @param strPhoneNo
	 * @return String
	 */
	public String genMachineInfo(String strYhm, String strPhoneNo) {
		// Arguments are passed by position, not by name: the output is client type 4; an empty
		// field; the device brand; user name; an empty field; phone number; device ID; device
		// info; the literal "##IP##"; the MAC value; an empty field; device ID; TYBSC; client
		// version and core build info.
		if (mAndroidCore == null) {
			return "";
		}

		int nClientType = 4;
		String strNWIP = "";
		String strMachineName = mAndroidCore.getDevId();
		String strMemSize = "";
		String strHardInfo = mAndroidCore.getDevMac();

		String strSYSInfo = mAndroidCore.GetDevInfo();
		String strWWIP = "##IP##";// 机器ip地址 网络ip
		String strMAC = mAndroidCore.GetDevBrand();
		String strHDSerial = "";
		String strIMEI = mAndroidCore.getDevId();
		String strTYBSC = this.GetQsCfgStringFrame("TYBSC", "TDX_GPHONE");
		
		String strClientVer = mAndroidCore.GetOemVerInfo();
		String strBuildInfo = this.GetNdkCoreInfo();

		return genMachineInfo(nClientType, strNWIP, strMAC, strYhm, "",
				strPhoneNo, strMachineName, strSYSInfo, strWWIP,
				strHardInfo, strHDSerial, strIMEI, strTYBSC, strClientVer,
				strBuildInfo);
	}

	/**
	 * Each item is followed by ';', so 15 fields give 15 separators, e.g. "4;;" starts every
	 * result.
	 */
	private String genMachineInfo(int nClientType, String strNWIP,
			String strMachineName, String strYhm, String strMemSize,
			String strPhoneNo, String strHardInfo, String strSYSInfo,
			String strWWIP, String strMAC, String strHDSerial, String strIMEI,
			String strTYBSC, String strClientVer, String strBuildInfo) {

		String strReusltInfo = "";

		String strFgf = ";";
		strReusltInfo += (nClientType + strFgf);

		strReusltInfo += AddMachineInfoItem(strNWIP);
		strReusltInfo += AddMachineInfoItem(strMachineName);
		strReusltInfo += AddMachineInfoItem(strYhm);
		strReusltInfo += AddMachineInfoItem(strMemSize);
		strReusltInfo += AddMachineInfoItem(strPhoneNo);
		strReusltInfo += AddMachineInfoItem(strHardInfo);
		strReusltInfo += AddMachineInfoItem(strSYSInfo);
		strReusltInfo += AddMachineInfoItem(strWWIP);
		strReusltInfo += AddMachineInfoItem(strMAC);
		strReusltInfo += AddMachineInfoItem(strHDSerial);
		strReusltInfo += AddMachineInfoItem(strIMEI);
		strReusltInfo += AddMachineInfoItem(strTYBSC);
		strReusltInfo += AddMachineInfoItem(strClientVer);
		strReusltInfo += AddMachineInfoItem(strBuildInfo);

		return strReusltInfo;
	}

	/**
	 * 
	 * 将web参数转换成bundle
	 * 
	 * @param strWeParam
	 *            json格式
	 * 
	 * @return
	 */
	public Bundle ConverParamToWebBundle(String strWeParam) {

		// 创建bundle
		Bundle theWebFuncBundle = new Bundle();

		// Keys are read in order and a missing key throws JSONException, so later keys stay out of
		// the bundle; the bundle is still returned, and invalid JSON gives an empty one.
		try {
			JSONObject theJsonWebParam = new JSONObject(strWeParam);

			theWebFuncBundle.putBoolean("fromweb",
					theJsonWebParam.getBoolean("fromweb"));
			theWebFuncBundle.putString("action",
					theJsonWebParam.getString("action"));
			theWebFuncBundle.putString("name",
					theJsonWebParam.getString("name"));
			theWebFuncBundle.putString("webpage",
					theJsonWebParam.getString("webpage"));
			theWebFuncBundle.putString("param1",
					theJsonWebParam.getString("param1"));
			theWebFuncBundle.putString("param2",
					theJsonWebParam.getString("param2"));
			theWebFuncBundle
					.putString("param3",
							theJsonWebParam
									.getString("param3"));
			theWebFuncBundle.putInt("target",
					theJsonWebParam.getInt("target"));
			theWebFuncBundle.putInt("domain",
					theJsonWebParam.getInt("domain"));
			theWebFuncBundle
					.putString("coltype",
							theJsonWebParam
									.getString("coltype"));

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		return theWebFuncBundle;

	}

	private String AddMachineInfoItem(String strInfoItem) {
		// Null becomes an empty field, keeping the field count fixed.
		if (strInfoItem == null) {
			return ";";
		} else {
			return strInfoItem + ";";
		}
	}

	public tdxFileOp GetTdxFileOp() {
		return mTdxFileOp;
	}

	// 获取设置信息
	public int GetMainJyDllx() {

		int nJyLx = 0;
		String szJyLx = GetQsCfgStringFrame("JYDLLX", "0");
		// The first digit found in the order 0, 1, 2, 3 wins, e.g. "1,2" gives 1, "0,1" gives 0
		// and "4" gives 0.
		if (szJyLx.contains("0") == true) {
			nJyLx = 0;
		} else if (szJyLx.contains("1") == true) {
			nJyLx = 1;
		} else if (szJyLx.contains("2") == true) {
			nJyLx = 2;
		} else if (szJyLx.contains("3") == true) {
			nJyLx = 3;
		}

		return nJyLx;
	}

	public boolean IsFtVersion() {
		return mbFTVersion;
	}

	/**
	 * 设置是否是2级
	 */
	public void SetLevel2Flag(int bFlag) {
		mbIsLevel2Flag = bFlag;
	}

	public int IsLevel2Login() {
		return mbIsLevel2Flag;
	}

	public void SetSSGGFlag(boolean bFlag) {
		mbIsSSGGFlag = bFlag;
	}

	public boolean IsSSGGLogin() {
		return mbIsSSGGFlag;
	}

	/**
	 * 设置是否使用招流导航版客户端
	 */
	public void SetZLDHVersion(boolean bZLDHVersion) {
		mbUseZLDHVersion = bZLDHVersion;
	}

	/**
	 * 是否使用招流导航版客户端
	 */
	public boolean IsUseZLDHVersion() {
		return mbUseZLDHVersion;
	}

	/**
	 * 设置是否使用两套深市路由的节点
	 */
	public void SetUseDomainCol2(boolean bUseDoaminCol2) {
		mbUseDomainCol2 = bUseDoaminCol2;
	}

	/**
	 * 获取是否使用两套深市路由的节点
	 * 
	 * @return true 使用两套深市路由节点
	 */
	public boolean IsUseDomainCol2() {
		return mbUseDomainCol2;
	}

	/**
	 * 获取日志缓存路径
	 */
	public String GetCacheLogPath() {
		// A fixed "/sdcard" root is used and the directory is not created here.
		String szCacheFilePath = "/sdcard/Android/" + this.getPackageName()
				+ "/logdebug/";
		return szCacheFilePath;
	}

	public int GetSpaceStringLen(String szData) {
		if ((szData == null) || (szData.length() == 0)) {
			return 0;
		}

		int nSrcLen = szData.length();
		String szDir = szData.replaceAll(" ", "");
		int nOff = nSrcLen - szDir.length();

		// Each pair of spaces counts as one character, rounding up, e.g. "a b c" has 3 letters and
		// 2 spaces and gives 3 + 1 = 4.
		return szDir.length() + (nOff / 2) + (nOff % 2);
	}

	/**
	 * app公共提示框
	 * @param szTs
	 */
	public void ToastTs(String szTs) {
		// Short duration, centered text, placed just below the top bar.
		ToastTs(szTs, 0, Toast.LENGTH_SHORT, Gravity.CENTER);
	}

	/**
	 * 公共提示框
	 * 
	 * @param szTs  
	 * @param szMarginTop
	 *            距顶部的位置 0：topbar下方
	 * @param nDuration
	 * @param nTxtGravity
	 */
	public void ToastTs(String szTs, int szMarginTop, int nDuration,
			int nTxtGravity) {

		// Null or empty text shows nothing.
		if (szTs == null) {
			szTs = "";
		}

		if (szTs.isEmpty() == true) {
			return;
		}

		// 生成当前的布局，第一层布局使用线性布局
		LinearLayout ToastLayout = new LinearLayout(this);
		ToastLayout.setGravity(Gravity.CENTER);
		
		int backColor = 0;
		int txtColor = 0;
		
		if ( null != mtdxColorSetV2 ) {
			backColor = mtdxColorSetV2.GetToastColor("BackColor");
			txtColor = mtdxColorSetV2.GetToastColor("TxtColor");
			// If either configured toast color is 0 both fall back to the built-in pair; without a
			// color set both stay 0, which is transparent.
			if ( 0 == backColor || 0 == txtColor ) { //可能没读取到配置文件的配置 使用之前的
				backColor = Color.rgb(215, 233, 247);
				txtColor = Color.rgb(60, 155, 219);
			}
		}
		
		ToastLayout.setBackgroundColor(backColor);
		
		

		LinearLayout.LayoutParams toastParams = new LinearLayout.LayoutParams(
				GetWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ToastLayout.setLayoutParams(toastParams);

		// 添加文字
		TextView toastView = new TextView(this);
		toastView.setPadding(GetValueByVRate(5), 0, GetValueByVRate(5), 0);
		toastView.setTextColor(txtColor);
		toastView.setGravity(nTxtGravity);
		LinearLayout.LayoutParams toastViewParams = new LinearLayout.LayoutParams(
				GetWidth(),
				LinearLayout.LayoutParams.WRAP_CONTENT);

		ToastLayout.addView(toastView, toastViewParams);

		toastView.setText(szTs);

		// 新建一个Toast
		Toast toast = new Toast(this);
		// 设置位置
		if (szMarginTop == 0) {
			// A top margin of 0 places the toast just below the top bar; any other value is used
			// as a pixel offset.
			toast.setGravity(Gravity.TOP, 0, this.GetTopBarHeight()); // 这是相对于titlebar
																		// 向下移
		} else {
			toast.setGravity(Gravity.TOP, 0, szMarginTop); // TOP
		}
		toast.setDuration(nDuration);
		// 设置view
		toast.setView(ToastLayout);
		// 显示Toast
		toast.show();

	}

	/**
	 * 在顶部显示提示
	 * 
	 * @param szTs
	 */
	public void ToastTsInTop(String szTs) {
		// The offset scales with HRate, e.g. 100 * 2.25 = 225 pixels from the top.
		Toast toast = Toast.makeText(getApplicationContext(), szTs,
				Toast.LENGTH_SHORT);
		// 设置位置
		toast.setGravity(Gravity.TOP, 0, (int) (100.0f * this.GetHRate()));

		toast.show();
	}

	// 清空搜索记录
	public void ClearSearchRecord() {
		// Mode 0 is MODE_PRIVATE; commit writes synchronously, resetting the count to 0 and the
		// text to "".
		SharedPreferences sharedPrefs = getSharedPreferences("SEARCH_RECORD", 0);
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putInt("RECORD_NUM", 0);
		editor.putString("RECORD_TXT", "");
		editor.commit();
	}

	public void SetTdxAppInitOverListener(tdxAppInitOverListener l) {
		mTdxAppInitOverListener = l;
	}

	public interface tdxAppInitOverListener {
		void onAppInitOver();
	}

	public interface tdxOemInitListener {
		void onCopyFileFinish();
	}

	protected MsgServiceManager mServiceManager;
	/**
	 * Static, so all instances share one dialog map; it is created in InitData().
	 */
	private static HashMap<Integer, Object> mDialogMap = null;

	public MsgServiceManager GetMsgServiceManager() {
		return mServiceManager;
	}

	public static void Log(String LogName, String strLog) {
		// Null name or text is ignored; logs at error level.
		if (LogName != null && strLog != null) {
			Log.e(LogName, strLog);
		}
	}

	/**
	 * @param 设置侧滑栏
	 */
	public void SetSlidingMenu(SlidingMenu theSlidingMenu) {
		mSlidingMenu = theSlidingMenu;
	}

	/**
	 * @param 获取侧滑栏
	 */
	public SlidingMenu GetSlidingMenu() {
		return mSlidingMenu;
	}

	public int GetValueByVRate(float nBase) {
		// Rounds up, e.g. 5 * 2.25 = 11.25 becomes 12.
		return (int) Math.ceil(this.GetVRate() * nBase);
	}

	// 重置白天或者黄昏换肤
	public void ResetTdxSkin() {
		this.ResetTdxSkin(SKIN_WHITE,
				SKIN_BLACK);
	}

	// 重置白天或者黄昏换肤
	public void ResetTdxSkin(String szColorWhite, String szColorBlack) {
		// 根据当前的屏幕状况切换皮肤
		if (this.getResources().getConfiguration().orientation == 2) { // 横屏切换成黑屏
			// Orientation 2 is landscape: a white skin turns black and the switch is remembered;
			// orientation 1 is portrait, where white is restored only after such a switch.
			if (this.GetSkinFlag().equals(szColorWhite)) {
				mbChangeHpSkin = true;
				this.SetTdxSdkSkin(szColorBlack);
			}
		} else if (this.getResources().getConfiguration().orientation == 1) { // 竖屏

			if (mbChangeHpSkin) {
				mbChangeHpSkin = false;
				this.SetTdxSdkSkin(szColorWhite);
			}
		}
	}

	/**
	 * @return 获取当前的tdxFrameCfgV3（是否启动）
	 */
	public boolean IsUseFrameV3() {
		return this.mbUseFrameCfgV3;
	}

	public void SetTdxFrameV3(tdxFrameCfgV3 theFrameCfgV3) {
		this.mtdxFrameCfgV3 = theFrameCfgV3;
	}

	public tdxColorSetV2 GetTdxColorSetV2() {
		return mtdxColorSetV2;
	}

	public tdxSizeSetV2 GetTdxSizeSetV2() {
		return mtdxSizeSetV2;
	}

	public tdxFrameCfgV3 GetTdxFrameV3() {
		return mtdxFrameCfgV3;
	}

	public tdxProcessJy GetTdxProcessJy() {
		return mTdxProcessJy;
	}

	public tdxProcessHq GetTdxProcessHq() {
		return mTdxProcessHq;
	}

	// ////////////////////////////////////////////////////////////////////////////////////
	// 关于tdxmoudleinterface
	// ////////////////////////////////////////////////////////////////////////////////

	/**
	 * @param 查询一些变量
	 * @return 返回搜索的一些值
	 */
	public String QueryModuleInfo(String szKey, String szParam) {
		// Modules are asked in registration order and the first non-null reply other than
		// "#NoProcess#" wins; with no module or no answer the result is "#NoProcess#".
		if ((mListModuleInterFace == null)
				|| (mListModuleInterFace.size() == 0)) {
			return "#NoProcess#";
		}

		for (int i = 0; i < mListModuleInterFace.size(); i++) {
			if (mListModuleInterFace.get(i) == null) {
				continue;
			}

			String szResult = mListModuleInterFace.get(i).QueryModuleInfo(
					szKey, szParam);

			if (szResult == null) {
				continue;
			}

			if (szResult.equals("#NoProcess#")) {
				continue;
			}

			return szResult;

		}

		return "#NoProcess#";
	}

	/**
	 * @param 设置模块动作
	 * @return 返回处理结果
	 */
	public String SetModuleActions(String szkey, String szResult, Object obj) {
		if ((mListModuleInterFace == null)
				|| (mListModuleInterFace.size() == 0)) {
			return "#NoProcess#";
		}
		tdxModuleInterface.tdxActionResultListener l;
		// Anything that is not a result listener is replaced with a no-op listener so every module
		// can report a result.
		if (obj instanceof tdxModuleInterface.tdxActionResultListener) {
			l = (tdxModuleInterface.tdxActionResultListener) obj;
		} else {
			l = new tdxModuleInterface.tdxActionResultListener() {

				@Override
				public void actionResult(String Action, String szResult1,
						String szResult2) {

				}
			};
		}
		for (int i = 0; i < mListModuleInterFace.size(); i++) {
			if (mListModuleInterFace.get(i) == null) {
				continue;
			}
			String szResult2 = mListModuleInterFace.get(i).SetModuleActions(
					szkey, szResult, l);
			if (szResult2 == null) {
				continue;
			}

			if (szResult2.equals("#NoProcess#")) {
				continue;
			}

			return szResult2;
		}

		return "#NoProcess#";
	}

	/**
	 * @param listener
	 * @return 添加模块
	 */
	public void AddTDXMoudleInterface(tdxModuleInterface listener) {

		// A listener already in the list is ignored; null can be added once and is never
		// initialised, and the query loops skip it.
		if (mListModuleInterFace.contains(listener) == false) {
			mListModuleInterFace.add(listener);

			if (listener != null) {
				listener.tdxModuleInit(this);

			}

		}
	}

	/**
	 * @param listener
	 * @return 移除模块
	 */
	public void RemoveTDXMoudleInterface(tdxModuleInterface listener) {

		// Removal does not call tdxModuleExit.
		mListModuleInterFace.remove(listener);

	}

	public void DoBack() {
		Message msg = new Message();
		// Sent only when a handler exists, unlike OpenMainView.
		msg.what = 1342177300;

		if (mHandler != null) {
			mHandler.sendMessage(msg);
		}

	}

	/**
	 * Equal values return that value.
	 */
	public static int MIN(int a, int b) {
		return (a > b) ? b : a;
	}

	public static int MAX(int a, int b) {
		return (a > b) ? a : b;
	}

	/**
	 * @param 设置当前主资金账号
	 */
	public void SetCurZjzh(String zjzh) {
		this.mCurZjzh = zjzh;
	}

	/**
	 * @param 获取当前主资金账号
	 */
	public String GetCurZjzh() {
		return this.mCurZjzh;
	}

	/**
	 * 判断是否存在
	 * 
	 * @param path
	 * @return
	 */
	public boolean isExist(String path) {
		boolean bRet = false;

		// Null or empty path gives false without touching the file system.
		if ((path == null) || (path.length() < 1)) {
			return bRet;
		}

		File file = new File(path);
		if (file.exists()) {
			bRet = true;
		}

		return bRet;
	}

	/**
	 * @param nViewType
	 *            视图类型
	 * @param data
	 *            （获取一些UIViewBase需要的参数信息）
	 * @return UIViewBase
	 */
	public UIViewBase CreateViewBase(int nViewType, Bundle data) {
		UIViewBase viewBase = null;

		// Returns null unless the activity, handler and view manager are all set; otherwise the
		// view is created, given its type and bundle, initialised, then left inactive.
		if ((mMainActivity == null) || (mHandler == null)
				|| (this.mViewMan == null)) {
			return viewBase;
		}

		viewBase = UIViewManage.CreateViewBase(mMainActivity, nViewType, data);
		viewBase.mViewType = nViewType;
		viewBase.setBundleData(data);

		// 调用初始化view
		viewBase.InitView(mHandler, mMainActivity);

		viewBase.tdxActivity(false);

		return viewBase;
	}

	private AnimationDrawable mAnimationDrawable;

	/**
	 * The single character "S" is covered by the image; bounds scale by VRate when the span asks
	 * for its drawable, e.g. (0, 0, 40, 40) at 2.25 becomes (0, 0, 90, 90).
	 */
	public SpannableString GetSpannableString(String szImage, int l, int t,
			int r, int b) {

		final int nLeft = l;
		final int nTop = t;
		final int nRight = r;
		final int nBottom = b;
		final String strImage = szImage;
		SpannableString spanText = new SpannableString("S");

		DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(
				DynamicDrawableSpan.ALIGN_BOTTOM) {
			@Override
			public Drawable getDrawable() {

				Drawable drawable = GetResDrawable(strImage);
				drawable.setBounds((int) (nLeft * GetVRate()),
						(int) (nTop * GetVRate()), (int) (nRight * GetVRate()),
						(int) (nBottom * GetVRate()));
				return drawable;
			}
		};

		if (drawableSpan != null) {
			spanText.setSpan(drawableSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}

		return spanText;
	}

	// 构建layerDrawable
	public LayerDrawable GetLayerDrawable(String szBaseImage,
			String szAboveImage, int l, int t, int r, int b) {

		// The base image fills the whole layer while the upper one is inset by the given pixels,
		// which are not scaled by any rate.
		Drawable[] array = new Drawable[2];
		array[0] = GetResDrawable(szBaseImage);
		array[1] = GetResDrawable(szAboveImage);

		LayerDrawable layerDrawable = new LayerDrawable(array);
		layerDrawable.setLayerInset(0, 0, 0, 0, 0); // 第一层跟图像一样内边距设置为0
		layerDrawable.setLayerInset(1, l, t, r, b); // 第二层按参数设置内边距
		return layerDrawable; // 返回
	}

	/**
	 * 获取字号
	 * 
	 * @param
	 * @return
	 */
	public float GetTextSize(float size) {

		// Converts pixels to sp, e.g. 30 / 3.0 = 10.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;

		return size / value * (1.0f);
	}

	// 屏蔽系统输入法
	public void HideSystemKeyboard(EditText editText) {
		// Up to API 11 the field is made non-editable by input type; later versions hide the soft
		// keyboard for the stored window and call setShowSoftInputOnFocus(false) by reflection,
		// with any failure only printed.
		if (android.os.Build.VERSION.SDK_INT <= 11) {
			if (editText != null) {
				editText.setInputType(InputType.TYPE_NULL);
			}
		} else {
			Window pWindow = this.getWindow();
			if (pWindow != null) {
				getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
				try {
					Class<EditText> cls = EditText.class;
					Method setShowSoftInputOnFocus = cls.getMethod(
							"setShowSoftInputOnFocus", boolean.class);
					setShowSoftInputOnFocus.setAccessible(true);
					setShowSoftInputOnFocus.invoke(editText, false);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 设置引导提示按钮标志
	 * 
	 * @param bHint：true
	 *            不显示提示； false 显示提示
	 */
	public void SetTdxHpClickHintFlag(boolean bHint) {
		// Mode 0 is MODE_PRIVATE; GetTdxHpClickHintFlag reads it back, defaulting to true.
		SharedPreferences sharedPrefs = getSharedPreferences("HP_SHARED", 0);
		if (sharedPrefs != null) {
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putBoolean("HP_HINT", bHint);
			editor.commit();
		}

	}

	/**
	 * 获取引导提示按钮标志
	 * 
	 * @param
	 * @return 获取引导提示按钮标志
	 */
	public boolean GetTdxHpClickHintFlag() {
		SharedPreferences sharedPrefs = getSharedPreferences("HP_SHARED", 0);
		return (sharedPrefs != null) ? sharedPrefs.getBoolean("HP_HINT", true)
				: true;

	}

	/**
	 * 记录日志信息
	 * 
	 * @param szLogInfo
	 *            日志信息
	 */
	public void LogInFile(String szLogInfo) {
		// Does nothing for null text or when no root view exists.
		if ((szLogInfo == null) || (this.mRootView == null)) {
			return;
		}

		tdxParam theParam = new tdxParam();

		theParam.setTdxParam(0, 3, szLogInfo);

		mRootView.OnViewNotify(8241, theParam);

	}

	public void LockJy() {
		// 判断条件
		if (mMainActivity == null) {
			return;
		}
		// A new JyFuncManage is built per call from the main activity; nothing happens without it.
		JyFuncManage theFuncManage = new JyFuncManage(mMainActivity);
		// 显示界面
		theFuncManage.ProcessJyActionEx("TM_LOCKJY", null, null);

	}

	public void LoginJy(Bundle data) {
		// 判断条件
		if (mMainActivity == null) {
			return;
		}
		JyFuncManage theFuncManage = new JyFuncManage(mMainActivity);
		// 显示界面
		theFuncManage.ProcessJyActionEx("TM_LOGINJY", data, null);
	}

	// 获取当前的主交易客户端类型
	public int GetCurHostType() {
		int nHostType = 0;

		// Known replies map to their numbers; null, "#NoProcess#" or any other reply gives 0.
		String szHostType = QueryModuleInfo("query_curjytype", "");
		if ((szHostType == null) || (szHostType.equals("0"))) {
			nHostType = 0;
		} else if (szHostType.equals("1")) {
			nHostType = 1;
		} else if (szHostType.equals("3")) {
			nHostType = 3;
		} else if (szHostType.equals("2")) {
			nHostType = 2;
		} else if (szHostType.equals("99")) {
			nHostType = 99;
		}

		return nHostType;
	}
	
	public StateListDrawable getBkgDrawable(Drawable normal, Drawable pressed){
		// The pressed state is added first because StateListDrawable uses the first matching
		// entry, and an enabled pressed view also matches the enabled entry.
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, normal);
		return stateDrawable;
	}
	/**
	 * 设置刷新动画实例
	 * 
	 * @param animDrawable刷新动画实例
	 */
	public void setFreshAnim(AnimationDrawable animDrawable) {
		this.mAnimationDrawable = animDrawable;
	}

	public AnimationDrawable getFreshAnim() {
		return mAnimationDrawable;
	}
	
	/**
	 * 获取qscfg.ini配置文件指定应用的整型值
	 * 
	 * @param szKeyName
	 *            主键名称 在"="左边 xxx=xxxx 如SHOWSJBUTTON=0 中的SHOWSJBUTTON
	 * @param nDefault
	 *            默认值，当对应的主键不存在时返回 nDefault
	 * @return 返回对应主键的整型值
	 */
	public int GetQsCfgIntIM(String szKeyName, int nDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;

		// All qscfg readers resolve the user data path plus "syscfg/qscfg.ini" and read one
		// section, e.g. GetQsCfgIntFrame("YHT", 1) reads key YHT in section Frame.
		return GetPrivateProfileInt( "IM", szKeyName, nDefault,
				szFileName);

	}

	public String GetQsCfgStringIM(String szKeyName, String szDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;

		return GetPrivateProfileString("IM", szKeyName, szDefault, szFileName);
	}

	public int GetQsCfgIntHQ(String szKeyName, int nDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;

		return GetPrivateProfileInt("HQ", szKeyName, nDefault,
				szFileName);
	}

	public String GetQsCfgStringHQ(String szKeyName, String szDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;

		return GetPrivateProfileString("HQ", szKeyName, szDefault,
				szFileName);
	}

	public int GetQsCfgIntFrame(String szKeyName, int nDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;

		int nValue = GetPrivateProfileInt( "Frame", szKeyName, nDefault,
				szFileName);
		return nValue;
	}

	public String GetQsCfgStringFrame(String szKeyName, String szDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;
		return GetPrivateProfileString("Frame", szKeyName, szDefault,
				szFileName);
	}

	public int GetQsCfgInt(String szAppName, String szKeyName, int nDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;
		return GetPrivateProfileInt(szAppName, szKeyName, nDefault,
				szFileName);
	}

	public String GetQsCfgString(String szAppName, String szKeyName,
			String szDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + PATH_QSCFG;
		return GetPrivateProfileString(szAppName, szKeyName, szDefault,
				szFileName);
	}

	public int GetTradeCfgIntTradeBase(int nQsID, String szKeyName, int nDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + "syscfg/qs" + nQsID + "/"
				+ "tradecfg.ini";
		return GetPrivateProfileInt( "TradeBase", szKeyName, nDefault,
				szFileName);
	}

	public String GetTradeCfgStringTradeBase(int nQsID, String szKeyName,
			String szDefault) {
		// 生成路径
		String szFileName = this.GetUserDataPath() + "syscfg/qs" + nQsID + "/"
				+ "tradecfg.ini";
		return GetPrivateProfileString("TradeBase", szKeyName, szDefault,
				szFileName);
	}

	/**
	 * 获取一般配置文件指定应用的整型值
	 * 
	 * @param szAppName
	 *            应用名称 在ini 文件中以"["起始，以"]"结束，如[TradeSet]
	 * @param szKeyName
	 *            主键名称 在"="左边 xxx=xxxx 如SHOWSJBUTTON=0 中的SHOWSJBUTTON
	 * @param nDefault
	 *            默认值，当对应的主键不存在时返回 nDefault
	 * @param szFileName
	 *            文件名称
	 * @return 返回对应主键的整型值
	 */
	public int GetPrivateProfileInt(String szAppName, String szKeyName,
			int nDefault, String szFileName) {
		// Null arguments or no root view return the default; a reply that is not an integer also
		// keeps the default.
		int nValue = nDefault;

		if ((szAppName == null) || (szKeyName == null) || (szFileName == null)
				|| (mRootView == null)) {
			return nValue;
		}

		tdxCallBackMsg theMsg = new tdxCallBackMsg("GetPrivateProfileInt");
		theMsg.SetParam(szAppName);
		theMsg.SetParam(szKeyName);
		theMsg.SetParam(nDefault);
		theMsg.SetParam(szFileName);
		
		String szValue = mRootView.GetJsonInfo(theMsg.GetMsgString());
		
		try {
			nValue = Integer.parseInt(szValue);
		} catch (Exception e) {
		}

		return nValue;
	}

	/**
	 * 获取一般配置文件指定应用的字符串
	 * 
	 * @param szAppName
	 *            应用名称 在ini 文件中以"["起始，以"]"结束，如[TradeSet]
	 * @param szKeyName
	 *            主键名称 在"="左边 xxx=xxxx 如SHOWSJBUTTON=我们 中的SHOWSJBUTTON
	 * @param szDefault
	 *            默认值，当对应的主键不存在时返回 szDefault
	 * @param szFileName
	 *            文件名称
	 * @return 返回对应主键的字符串
	 */
	public String GetPrivateProfileString(String szAppName, String szKeyName,
			String szDefault, String szFileName) {
		// Null arguments or no root view return the default; otherwise the root view's reply is
		// returned as is.
		String szValue = szDefault;

		if ((szAppName == null) || (szKeyName == null) || (szFileName == null)
				|| (szDefault == null)) {
			return szValue;
		}
		
		if (mRootView == null) {
			return szValue;
		}
		
		tdxCallBackMsg theMsg = new tdxCallBackMsg("GetPrivateProfileString");
		theMsg.SetParam(szAppName);
		theMsg.SetParam(szKeyName);
		theMsg.SetParam(szDefault);
		theMsg.SetParam(szFileName);
		
	    szValue = mRootView.GetJsonInfo(theMsg.GetMsgString());

		return szValue;
	}

	/**
	 * 写入一般配置文件指定应用的字符串
	 * 
	 * @param szAppName
	 *            应用名称 在ini 文件中以"["起始，以"]"结束，如[TradeSet]
	 * @param szKeyName
	 *            主键名称 在"="左边 xxx=xxxx 如SHOWSJBUTTON=我们 中的SHOWSJBUTTON
	 * @param szValue
	 *            设置内容，将szValue保存到szKeyName对应的父节点中
	 * @param szFileName
	 *            文件名称
	 * @return 返回是否写入成功
	 */
	public boolean WritePrivateProfileString(String szAppName,
			String szKeyName, String szValue, String szFileName) {
		// Returns false only for null arguments; returns true both when no root view exists,
		// writing nothing, and after sending, whatever the outcome.
		if ((szAppName == null) || (szKeyName == null) || (szFileName == null)
				|| (szValue == null)) {
			return false;
		}

		if (mRootView == null) {
			return true;
		}
		
		tdxCallBackMsg theMsg = new tdxCallBackMsg("WritePrivateProfileString");
		theMsg.SetParam(szAppName);
		theMsg.SetParam(szKeyName);
		theMsg.SetParam(szValue);
		theMsg.SetParam(szFileName);
		
	    mRootView.GetJsonInfo(theMsg.GetMsgString());

		return true;
	}

	/**
	 * 写入一般配置文件指定应用的整型值
	 * 
	 * @param szAppName
	 *            应用名称 在ini 文件中以"["起始，以"]"结束，如[TradeSet]
	 * @param szKeyName
	 *            主键名称 在"="左边 xxx=xxxx 如SHOWSJBUTTON=我们 中的SHOWSJBUTTON
	 * @param nValue
	 *            设置内容，将nValue保存到szKeyName对应的父节点中
	 * @param szFileName
	 *            文件名称
	 * @return 返回是否写入成功
	 */
	public boolean WritePrivateProfileInt(String szAppName, String szKeyName,
			int nValue, String szFileName) {
		// The value is sent as text, under the same return rules as WritePrivateProfileString.
		if ((szAppName == null) || (szKeyName == null) || (szFileName == null)) {
			return false;
		}

		if (mRootView == null) {
			return true;
		}

		tdxCallBackMsg theMsg = new tdxCallBackMsg("WritePrivateProfileInt");
		theMsg.SetParam(szAppName);
		theMsg.SetParam(szKeyName);
		theMsg.SetParam("" + nValue);
		theMsg.SetParam(szFileName);
		
		mRootView.GetJsonInfo(theMsg.GetMsgString());

		return true;
	}

	/**
	 * 根据存入的标识符获取多个标签
	 * 
	 * @param nQsID
	 *            券商ID
	 * @param szKeyName
	 *            键值对
	 * @param szDefault
	 *            默认屏蔽字符
	 * @return 以|分割后的标签
	 */
	public String[] getXYJYLabel(int nQsID, String szKeyName, String szDefault) {

		String szValueLabels = GetTradeCfgStringTradeBase(nQsID, szKeyName,
				szDefault);

		// Splits on a literal '|', e.g. "a|b|c" gives three labels; trailing empty pieces are
		// dropped by String.split.
		String[] labelStrs = szValueLabels.split("\\|");

		return labelStrs;
	}

	/**
	 * 获取屏幕的实际高度
	 **/
	public int getHeightDpi() {
		// Reads the full display height including system bars through getRealMetrics by
		// reflection; returns 0 on any failure and needs mMainActivity.
		int dpi = 0;
		Display display = mMainActivity.getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		@SuppressWarnings("rawtypes")
		Class c;
		try {
			c = Class.forName("android.view.Display");
			@SuppressWarnings("unchecked")
			Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
			method.invoke(display, dm);
			dpi = dm.heightPixels;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dpi;
	}

	/**
	 * 获取屏幕实际高度与可见区域底部之间的高度
	 * 
	 * @return
	 */
	public int GetNotConsistentHeight() {

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int fromToBottomHeight = frame.bottom;

		int screenHeigh = getHeightDpi();

		// Full height minus the visible frame's bottom, e.g. 1920 - 1800 = 120 pixels below the
		// visible area.
		return screenHeigh - fromToBottomHeight;

	}

	// 判断包名是否存在
	public boolean isPkgInstalled(Context context, String packageName) {
		if (packageName == null || "".equals(packageName)) {
			return false;
		}
		// NameNotFoundException means not installed and gives false.
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, 0);
			if (info == null) {
				return false;
			}
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// 字符串只包含数字？
	public boolean CheckTextIsNum(String szTxt) {
		// The whole string must be digits, so "" and "12a" give false.
		Pattern p = Pattern.compile("([0-9]+)");
		Matcher m = p.matcher(szTxt);
		return m.matches();
	}
	

	public int GetStatusBarHeight(Context context) {

		int nHeight = 0;
		// Non-Activity contexts give 0.
		if ((context != null) && (context instanceof Activity)) {

			Activity theActivity = (Activity) context;

			Rect frame = new Rect();
			theActivity.getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			nHeight = frame.top;

		}

		return nHeight;
	}

	// 设置home键或者跳转
	public void SetBackKeyOrAutoBack(boolean nBackKeyOrAutoBack) {
		this.mBackKeyOrAutoBack = nBackKeyOrAutoBack;
	}

	// 获取home键跳转状态
	public boolean GetBackKeyOrAutoBack() {
		return this.mBackKeyOrAutoBack;
	}
	
	/**
	 * Static and shared; created lazily by AddMsgProcessListener.
	 */
	private static tdxWebViewCtroller mWebViewCtroller = null;
	
	public String tdxWebInvokingJavaFunction(Context context, String tdxFuncName,
			String tdxFuncParam) {

		return "";
	}
	
	public static void tdxFuncCall(final String tdxMark, final String tdxFuncName, 
			final String tdxFuncParam, final tdxWebViewCtroller.tdxWebCallListener l) {
		
		if ( null == mWebViewCtrollerHandler  ) {
			mWebViewCtrollerHandler = new Handler();
		}
		
		// The call is posted, so it runs later on the handler's thread and is dropped if the
		// controller does not exist yet.
		mWebViewCtrollerHandler.post(new Runnable() {
			public void run() {
				if ( null != mWebViewCtroller ) {
					mWebViewCtroller.TdxFuncCall(tdxMark, tdxFuncName, tdxFuncParam, l);
				}
			}
		});

	}
	
	public static void tdxSendData(final String tdxMark, final String tdxFuncName, 
			final String tdxFuncData, final String tdxOptParam,
			final tdxWebViewCtroller.tdxSendCallBackListener l) {
		
		if ( null == mWebViewCtrollerHandler  ) {
			mWebViewCtrollerHandler = new Handler();
		}
		
		mWebViewCtrollerHandler.post(new Runnable() {
			public void run() {
				if ( null != mWebViewCtroller ) {
					// The mark is passed fifth and an empty string fourth, in the order the
					// controller's TdxSendData takes them.
					mWebViewCtroller.TdxSendData(tdxFuncName, tdxFuncData, tdxOptParam, "", tdxMark, l);
				}
			}
		});

	}
	
	tdxWebViewCtroller getWebController() {
		return mWebViewCtroller;
	}



	//设置版本切换
	public void SetResDebugFlag(boolean nResDebugFlag){
		this.mAppDebugFlag	= nResDebugFlag;
	}
	
	//获取版本切换标志
	public boolean GetResDebugFlag(){
		return this.mAppDebugFlag;
	}

	// 获取当前交易类型
	public ArrayList<JyLx> GetCurJyLxInfo() {
		// Every digit present adds an entry in fixed order 0 to 4 with its configured or default
		// title, converted for FT, e.g. "0|1" gives two entries; GetMainJyDllx keeps only the
		// first.
		ArrayList<JyLx> theJyLxArr = new ArrayList<JyLx>();

		String szJyLx = GetQsCfgStringFrame("JYDLLX", "0");

		if (szJyLx.contains("0") == true) {
			String szTitle = GetQsCfgStringFrame("GPJYDLTITLE", "股票交易");
			theJyLxArr.add(new JyLx(ConvertJT2FT(szTitle), 0));
		}

		if (szJyLx.contains("1") == true) {
			String szTitle = GetQsCfgStringFrame("XYJYDLTITLE", "信用交易");
			theJyLxArr.add(new JyLx(ConvertJT2FT(szTitle), 1));
		}

		if (szJyLx.contains("2") == true) {
			String szTitle = GetQsCfgStringFrame("QHJYDLTITLE", "期货交易");
			theJyLxArr.add(new JyLx(ConvertJT2FT(szTitle), 2));
		}

		if (szJyLx.contains("3") == true) {
			String szTitle = GetQsCfgStringFrame("GGJYDLTITLE", "港股交易");
			theJyLxArr.add(new JyLx(ConvertJT2FT(szTitle), 3));
		}

		if (szJyLx.contains("4") == true) { // 期权交易
			String szTitle = GetQsCfgStringFrame("QQJYDLTITLE", "期权交易");
			theJyLxArr.add(new JyLx(ConvertJT2FT(szTitle), 4));
		}

		return theJyLxArr;
	}

	/**
	 * 顶部bar弹出的状态
	 */
	public boolean getTopBarPopState() {
		return mbTopBarPopState;
	}

	public void setTopBarPopState(boolean state) {
		mbTopBarPopState = state;
	}

	private boolean mbTopBarPopState;

	public View OnGetOemTopBarItem(Context context, String strName, tdxItemInfo theItemInfo) {
		return null;
	}

	public boolean isAppInstalled(Context context, String packageName) {

		boolean bRet = false;

		// Scans every installed package's name; a null name gives false.
		if (packageName != null) {
			final PackageManager pm = context.getPackageManager();
			List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
			Iterator<PackageInfo> iterator = packageInfos.iterator();
			while (iterator.hasNext()) {
				PackageInfo packageInfo = iterator.next();
				String strPackageName = packageInfo.packageName;

				if (strPackageName.equals(packageName)) {
					bRet = true;
					break;
				}
			}
		}

		return bRet;

	}

	public int GetAppTextSize(Context context) {

		tdxSharedReferences theSharedReferrences = new tdxSharedReferences(
				context);
		int szCurSize = theSharedReferrences.getIntValue("textsize");

		return szCurSize;
	}

	public tdxDyzxDBManager getTdxDyzxDBManager() {
		return mtdxDyzxDBManager;
	}

	public void setTdxDyzxDBManager(tdxDyzxDBManager nManager) {
		// Null is ignored, so this cannot clear the manager.
		if (nManager != null) {
			this.mtdxDyzxDBManager = nManager;
		}
	}

	public String GetValueByArrIndex(String[] src, int index) {

		// Null array or an index at or past the end gives "".
		if ((src == null) || (src.length <= index))
			return "";

		return src[index];
	}


	public void checkNetworkInfo() {

		ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		// Wi-Fi takes priority over mobile; getNetworkInfo(0) and (1) are TYPE_MOBILE and
		// TYPE_WIFI, and the chosen state string is sent to native code.
		if (conMan != null) {

			NetworkInfo.State mobile = null;
			if (conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null) {
				mobile = conMan.getNetworkInfo(0).getState();
			}

			NetworkInfo.State wifi = null;
			if (conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null) {
				wifi = conMan.getNetworkInfo(1).getState();
			}

			if (wifi == NetworkInfo.State.CONNECTED
					|| wifi == NetworkInfo.State.CONNECTING) {

				DealWithWifiInfo();

			} else if (mobile == NetworkInfo.State.CONNECTED
					|| mobile == NetworkInfo.State.CONNECTING) {

				SetNetStateInfo("tdxMobile:MONET");

				TelephonyManager theTm = (TelephonyManager) App.this
						.getSystemService(Context.TELEPHONY_SERVICE);

				if (theTm != null) {
					int szNetState = theTm.getSimState();

					if (szNetState == TelephonyManager.SIM_STATE_READY) {
						String theOperator = theTm.getSimOperator();
					}

				}

			} else {

				SetNetStateInfo("tdxNone:UNKNOWN");
			}
		}

	}

	private void DealWithWifiInfo() {

		WifiManager theWifi = (WifiManager) App.this
				.getSystemService(Context.WIFI_SERVICE);

		WifiInfo wifiInfo = theWifi.getConnectionInfo();

		int ipAddress = wifiInfo.getIpAddress();

		String ssid = wifiInfo.getSSID();
		String bssid = wifiInfo.getBSSID();
		int rssi = wifiInfo.getRssi();
		int linkSpeed = wifiInfo.getLinkSpeed();
		int szNetId = wifiInfo.getNetworkId();
		String szMacAddess = wifiInfo.getMacAddress();

		// Only the BSSID is reported, as "tdxWifi:" followed by it.
		SetNetStateInfo("tdxWifi:" + bssid);

	}

	private void SetNetStateInfo(String szValue) {

		naitveSetAppInfo(NDK_SETNETSTATE, szValue);

	}

	private native void naitveSetAppInfo(int nInfoType, String szValue);
	
	public void SetMsgId(String szMsgId) {
		mMgsid = szMsgId;
	}

	public String GetMsgId() {
		return mMgsid;
	}

	public String getUrlValueByName(String url, String name) {

		String result = "";
		if (url != null) {

			// Reads after the first '?', or the whole string when there is none; pairs split on
			// '&' and the first key match wins, e.g. "a.html?x=1&y=2" with "y" gives "2", and a
			// missing key gives "".
			int index = url.indexOf("?");
			String temp = url.substring(index + 1);
			String[] keyValue = temp.split("&");

			for (String str : keyValue) {
				if (str.startsWith(name + "=")) {
					result = str.replace(name + "=", "");
					break;
				}
			}
			return result;
		} else {
			return "";
		}
	}

	public String getUrlValueByNameEx(String url, String name) {

		String result = "";
		if (url != null) {

			// Uses the same parsing as getUrlValueByName.
			int index = url.indexOf("?");
			String temp = url.substring(index + 1);
			String[] keyValue = temp.split("&");

			for (String str : keyValue) {
				if (str.startsWith(name + "=")) {
					result = str.replace(name + "=", "");
					break;
				}
			}
			return result;
		} else {
			return "";
		}
	}
	
	public String getApplicationName() {
		// Returns "" when no main activity is stored.
		if (null == this.mMainActivity) {
			return "";
		}
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;

		try {
			packageManager = mMainActivity.getApplicationContext()
					.getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(
					mMainActivity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName = (String) packageManager
				.getApplicationLabel(applicationInfo);

		return applicationName;
	}

	// 记录当前启动标识

	private int mUpdateFlag;

	public void setUpdateFlag(int flag) {
		mUpdateFlag = flag;
	}

	public int getUpdateFlag() {
		return mUpdateFlag;
	}

	// 获取资讯打开标识
	public int GetDyzxOpenFlag() {
		return mDyzxOpenFlag;
	}

	public void SetYhtMsgNum(int num) {
		mMsgNreadNum = num;
	}

	public int GetYhtMsgNum() {
		return mMsgNreadNum;
	}

	public void SetMsgIdNreadList(ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> szNreadList) {
		mszNreadList = szNreadList;
	}

	public ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo> GetMsgIdNreadList() {

		if (mszNreadList == null) {
			mszNreadList = new ArrayList<UIYhtGrzxViewV2.LmTabNReadInfo>();
		}

		return mszNreadList;
	}

	public void SetCurVerisonString(int nVerMajor, int nVerMinor, int nVerPrivate) {

		// 获取当前的版本
		this.mCurVersionStr = String.format("%d.%02d", nVerMajor, nVerMinor);

	}

	// 获取当前的版本信息
	public String GetCurVersionString() {
		return mCurVersionStr;
	}

	public void setIsTranslucentStatus(int status) {
		mIsTranslucentStatus = status;
	}

	/**
	 * 获取透明状态栏标志
	 */
	public int getIsTranslucentStatus() {
		return mIsTranslucentStatus;
	}	
}
