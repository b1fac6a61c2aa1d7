/*
 * Creates application screens and dialogs from integer type codes and keeps the navigation state
 * between them. A static registry maps each type code to a class name. CreateViewBase first lets
 * the application's observer supply a view; otherwise it builds the registered class by reflection
 * through its Context constructor, and CreateBarByViewBase swaps the top and bottom bars when the
 * new view names different bar classes. CreateUIView then places the view by open type: on a stack
 * whose top is normally the current view, over that top, on a freshly emptied stack, or aside as
 * the single sub-view. GetBackUIView pops back one level, and OnViewNotify routes dialog results
 * to the stacked view whose type is the upper half of the dialog id. The application object,
 * registry and web-view map are static and shared by all instances, so RegisterClass() and one
 * constructed manager must come before registered types are created.
 */
package com.syvitix.Android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UIPadBottomBar;
import com.syvitix.toolbar.UIPadTopBar;
import com.syvitix.toolbar.UIPhoneBottomBar;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class UIViewManage
{
	/**
	 * Set once by the first constructor from its context's application object and shared by every
	 * instance. CreateViewBase checks it for null, but CreateBarByViewBase dereferences it without
	 * a check.
	 */
	private static TdxApp myApp = null;				//应用
	/**
	 * Registry from view or dialog type to fully qualified class name. It is filled by
	 * RegisterClass and read by CreateViewBase. A later registration for the same type overwrites
	 * the earlier one.
	 */
	private static Map<Integer, String> mClassInfoMap = new HashMap<Integer, String>();
	/**
	 * Shared by every manager instance; Exit shuts down each web view held here and then empties
	 * it.
	 */
	protected static HashMap<String, UIJyWebview> mWebViewMap = new HashMap<String, UIJyWebview>();
	/**
	 * Navigation stack. Index 0 holds the root view, and GetBackUIView stops once the current view
	 * sits there. The top is normally mCurVIew, and sub-views are kept out of it.
	 */
	protected Stack<UIViewBase> mViewStack = new Stack<UIViewBase>();
	/**
	 * Active view. Views pushed behind it by the default open type are deactivated but not exited,
	 * so GetBackUIView can make them current again.
	 */
	public UIViewBase mCurVIew = null;
	/**
	 * Single side view kept outside the stack. Each SUBVIEW open exits and replaces it, and
	 * InitSubView clears it without exiting it.
	 */
	public UIViewBase mSubView = null;
	/**
	 * Type at which GetBackUIView stops popping and reports 2. Pad style replaces this default in
	 * the constructor, and SetFirstViewId can change it later.
	 */
	private int mFirstViewId = UIViewDef.UIVIEW_VIEW_HQSCSCROLL;
	private UITopBar mTopBar = null;
	private UIBottomBar mBottomBar = null;
	/**
	 * Handler supplied by the owner. GetBackUIView posts to it when a UIJyWebview is popped, so it
	 * must be non-null in that case.
	 */
	public Handler mHandler = null;
	/**
	 * Plays the outgoing animation in GetBackUIView.
	 */
	private AnimationController mAnimationController = null;

	/**
	 * Type codes for views, dialogs and bars, plus small open-type, return and flag codes. Every
	 * view and dialog code here has its low 16 bits zero, and OnViewNotify relies on that to carry
	 * a sub-id in those bits of a dialog id. The open-type, return and FLAG_ codes reuse values
	 * from 0 to 5 and form separate sets, so they must not be compared across sets or with type
	 * codes.
	 */
	public static class UIViewDef
	{
		public static final int FLAG_NORMAL						= 0;
		public static final int FLAG_UPDATE						= 1;
		public static final int FLAG_LOAD						= 2;

		public static final int UIVIEW_VIEW_BZ					= 0x00010000;
		public static final int UIVIEW_NOFOCUS_BOTTOM			= 0x62A00000;		//底部无焦点
		
		public static final int UIVIEW_ROOTVIEW					= 0x00000000;	//底部bar的跟界面 

		public static final int UIVIEW_VIEW_INIT				= 0x10010000;	//初始化对话框

		public static final int UIVIEW_DIALOG_MESSAGE			= 0x30010000;
		public static final int UIVIEW_DIALOG_SINGLE			= 0x30020000;
		public static final int UIVIEW_DIALOG_MENU				= 0x30030000;
		public static final int UIVIEW_DIALOG_SEARCH			= 0x30040000;
		public static final int UIVIEW_DIALOG_HISFST			= 0x30050000;
		public static final int UIVIEW_DIALOG_JMSZ				= 0x30060000;
		public static final int UIVIEW_DIALOG_SETTIME			= 0x30070000;
		public static final int UIVIEW_DIALOG_SETSYS			= 0x30080000;
		public static final int UIVIEW_DIALOG_BINDPHONE			= 0x30090000;
		public static final int UIVIEW_DIALOG_SETNET			= 0x300A0000;
		public static final int UIVIEW_DIALOG_LOCKJY			= 0x300B0000;
		public static final int UIVIEW_DIALOG_SEARCHJJ			= 0x300C0000;
		public static final int UIVIEW_DIALOG_PMDCONT			= 0x300D0000;
		public static final int UIVIEW_DIALOG_F10CONT			= 0x300E0000;
		public static final int UIVIEW_DIALOG_MINECONT			= 0x300F0000;
		public static final int UIVIEW_DIALOG_GGJYMMSR			= 0x30100000;
		public static final int UIVIEW_DIALOG_TICK				= 0x30200000;
		public static final int UIVIEW_DIALOG_ZBCS				= 0x30300000;
		public static final int UIVIEW_DIALOG_ZSFXTS			= 0x30400000;
		public static final int UIVIEW_DIALOG_NETSTAT			= 0x30500000;
		public static final int UIVIEW_DIALOG_FLOWINFO			= 0x30600000;
		public static final int UIVIEW_DIALOG_ABOUT				= 0x30700000;
		public static final int UIVIEW_DIALOG_PADSYSINFO		= 0x30800000;
		public static final int UIVIEW_DIALOG_ZSXGFXTS			= 0x30900000;
		public static final int UIVIEW_DIALOG_WEBVIEW			= 0x30A00000;
		public static final int UIVIEW_DIALOG_JYWTQR			= 0x30B00000;
		
		public static final int UIVIEW_VIEW_SETSYS	        = 0x20500000;	//设置
		public static final int UIVIEW_VIEW_SEARCHGG        = 0x2F150000;	//搜索个股
		public static final int UIVIEW_VIEW_BKZS			= 0x20200000;	//板块指数
		public static final int UIVIEW_VIEW_BKZSSUB			= 0x20600000;	//板块指数分拣页面
		public static final int UIVIEW_VIEW_BKZSWEB			= 0x2F0A0000;	//板块指数网页
		public static final int UIVIEW_VIEW_HOMEPAGE        = 0x200A0000;	//首页
		public static final int UIVIEW_VIEW_HOMEZXCONT		= 0x20100000;	//自选首页
		public static final int UIVIEW_VIEW_HOMEZX          = 0x2A000000;	//自选
		public static final int UIVIEW_VIEW_HQ				= 0x2F030000;	//行情
		public static final int UIVIEW_VIEW_JYWEBVIEW       = 0x20050000;	//交易页面
		public static final int UIVIEW_WEBVIEW_WO			= 0x70010000;	//wo记录页面
		public static final int UIVIEW_VIEW_GGFXGUIDE       = 0x200F0000;	//个股分析指引页面
		/**
		 * Shares 0x2D000000 with UIVIEW_VIEW_LABTEXT, so the registry, bottom-bar focus and
		 * GetViewByType treat the two as one type.
		 */
		public static final int UIVIEW_VIEW_DOFANGYZM       = 0x2D000000;	//兑换验证码页面

		public static final int UIVIEW_VIEW_HQZXCONT        = 0x20040000;
		public static final int UIVIEW_VIEW_HQPMD           = 0x20060000;
		public static final int UIVIEW_VIEW_HQZXG           = 0x20070000;
		public static final int UIVIEW_VIEW_SHPM            = 0x20080000;
		public static final int UIVIEW_VIEW_HQFST           = 0x200B0000;
		public static final int UIVIEW_VIEW_HQFXT           = 0x200C0000;
		public static final int UIVIEW_VIEW_XXPK            = 0x200D0000;
		public static final int UIVIEW_VIEW_PMDCONT         = 0x200E0000;
		public static final int UIVIEW_VIEW_PADRCIHHQ       = 0x20E00000;
		public static final int UIVIEW_VIEW_ZXSY            = 0x20F00000;
		public static final int UIVIEW_VIEW_KEYGUI          = 0x21000000;
		public static final int UIVIEW_VIEW_PADTOBBAR       = 0x26000000;
		public static final int UIVIEW_VIEW_ZXGEDIT         = 0x27000000;

		public static final int UIVIEW_VIEW_SYMENU          = 0x2B000000;	//首页菜单
		public static final int UIVIEW_VIEW_SCWEBMENU       = 0x2F000000;	//首页菜单WEB删除版
		public static final int UIVIEW_VIEW_GGHORIZONTAL    = 0x2F080000;	//横屏下股个股左右滑动
		public static final int UIVIEW_VIEW_ZXWEBMENU       = 0x2F0B0000;	//首页菜单自选
		public static final int UIVIEW_VIEW_ZXSTATICWEBMENU = 0x2F110000;	//自选菜单静态资讯
		public static final int UIVIEW_VIEW_HQZXCONTGUIDE   = 0x2F010000;	//自选动态引导
		public static final int UIVIEW_ZXGSYNBAR            = 0x40040000;	//自选股同步
		public static final int UIVIEW_VIEW_HQGGZXCONT      = 0x2F050000;	//个股自选
		public static final int UIVIEW_VIEW_HQSCROLL		= 0x2F070000;	//个股滚动自选
		/**
		 * Shares 0x2E000000 with UIVIEW_VIEW_DOMMRSET, so code keyed on the type value cannot tell
		 * the two apart.
		 */
		public static final int UIVIEW_VIEW_HQSCROLLGG      = 0x2E000000;		//个股滚动自选
		public static final int UIVIEW_VIEW_HQSCSCROLL      = 0x2F140000;	//手册首页滚动自选
		public static final int UIVIEW_VIEW_HQSCEDIT        = 0x2F120000;
		public static final int UIVIEW_VIEW_HQSCSY          = 0x2F130000;
		public static final int UIVIEW_VIEW_HQFIXBLOCK      = 0x2F0D0000;
		public static final int UIVIEW_VIEW_ZHPMSCROLL      = 0x2F090000;
		public static final int UIVIEW_VIEW_HQGG			= 0x2C000000;		//个股
		public static final int UIVIEW_VIEW_HQWEB			= 0x2F060000;		//行情内嵌网页
		public static final int UIVIEW_VIEW_AH				= 0x20400000;		//AH股
		public static final int UIVIEW_VIEW_LABTEXT         = 0x2D000000;       //实验功能页面
		public static final int UIVIEW_VIEW_DOFANGVIEW 		= 0x2F0E0000; 		//兑换界面
		public static final int UIVIEW_VIEW_DOFANGREGE		= 0x2F0F0000; 		//兑换总弹窗
		public static final int UIVIEW_VIEW_ENTER           = 0x61800000;       //进入页面
		public static final int UIVIEW_VIEW_NONEWEBPAGE     = 0x62700000;       //个人中心
		public static final int UIVIEW_VIEW_SYWEBPAGE       = 0x62000000;       //WEB我的收益
		public static final int UIVIEW_VIEW_MCREDIT         = 0x61A00000;       //积分
		public static final int UIVIEW_VIEW_CXWEBPAGE       = 0x62300000;       //WEB我的撤销
		
		public static final int UIVIEW_VIEW_MG              = 0x2F040000;
		public static final int UIVIEW_VIEW_MSG             = 0x20B00000;		//消息中心
		public static final int UIVIEW_VIEW_HXYK			= 0x62800000;

		public static final int UIVIEW_VIEW_RISK			= 0x61100000;		//风险测试
		public static final int UIVIEW_VIEW_PHONEYZ 		= 0x61200000;		//手机验证
		public static final int UIVIEW_VIEW_ZHYZ     		= 0x61500000;		//指定银证
		public static final int UIVIEW_VIEW_ZJLX     		= 0x61400000;		//资金流向
		public static final int UIVIEW_VIEW_ZHIF	 		= 0x61600000;		//账户信息
		public static final int UIVIEW_VIEW_GESTURE 		= 0x61700000;       //手势密码
		public static final int UIVIEW_VIEW_INFOMODIFY 		= 0x61B00000;       //信息修改
		public static final int UIVIEW_VIEW_INMODIFYCOMVIEW	= 0x62900000;       //信修模板
		public static final int UIVIEW_VIEW_PADSC	        = 0x24000000;       //pad收藏
		public static final int UIVIEW_VIEW_MBINDACT        = 0x61C00000;

		public static final int UIVIEW_VIEW_INFOZCWEBPAGE   = 0x62C00000;       //资产
		public static final int UIVIEW_VIEW_ZZWEBPAGE       = 0x62200000;       //总资产
		public static final int UIVIEW_VIEW_RISKWEBPAGE   	= 0x62B00000;		//风险测测评WEB
		public static final int UIVIEW_VIEW_JFWEBPAGE       = 0x62400000;		//积分
		public static final int UIVIEW_VIEW_ZCWEBPAGE       = 0x62100000;		//资产
		public static final int UIVIEW_VIEW_ZCXZH           = 0x61300000;		//资产限制号开放

		public static final int UIVIEW_VIEW_SYSSET          = 0x2F0C0000;	// 工具模板首页入口

		public static final int UIVIEW_VIEW_DPZS        	= 0x20700000;		//大盘指数

		public static final int UIVIEW_VIEW_CW				= 0x22000000;		//财务

		public static final int UIVIEW_VIEW_SKINS			= 0x62500000;		//切换皮肤

		public static final int UIVIEW_VIEW_HK			    = 0x20800000;

		public static final int UIVIEW_VIEW_LOGIN           = 0x71100000;



		public static final int UIVIEW_VIEW_ZHPM                = 0x20300000;		//综合排名 
		public static final int UIVIEW_VIEW_ZJLL                = 0x20A00000;		//资金流量 
		public static final int UIVIEW_VIEW_QH                  = 0x20900000;		//期货
		public static final int UIVIEW_VIEW_ZSSERWEB            = 0x28000000;		//指数服务  W listview
		public static final int UIVIEW_VIEW_ZSCFJHWEB           = 0x29000000;		//指数重分交会  w listview


		public static final int UIVIEW_VIEW_HQZX                = 0x20090000;	//行情自选
		public static final int UIVIEW_VIEW_HQMINE              = 0x20D00000;
		public static final int UIVIEW_VIEW_F10                 = 0x20C00000;	//F10

		public static final int UIVIEW_VIEW_JJ					= 0x2F020000;	//交互 tab 基金 行情
		public static final int UIVIEW_VIEW_DOMMRSET			= 0x2E000000;	//买卖校验


		public static final int UIVIEW_VIEW_FULLTICK            = 0x25000000;       //分笔一栏成交
		/**
		 * UIVIEW_BOTTOMBAR and UIVIEW_TOPBAR are the types CreateBottomBar and the phone branch of
		 * CreateTopBar give to the default bars.
		 */
		public static final int UIVIEW_SECMENUBAR               = 0x40030000;       //二级菜单
		public static final int UIVIEW_VIEW_DATA                = 0x62600000;       //信息类
		public static final int UIVIEW_BOTTOMBAR                = 0x40020000;	    //底部bar
		public static final int UIVIEW_VIEW_MSET                = 0x61900000;       //设置
		public static final int UIVIEW_TOPBAR                   = 0x40010000;	    //topbar
		public static final int UIVIEW_VIEW_SELECTCREDIT        = 0x61E00000;       //用积分兑换
		public static final int UIVIEW_VIEW_ADDCREDIT        	= 0x61D00000;       //增加积分

		/**
		 * Open types read by CreateUIView. REPLACE swaps the stack top, BOTTOMBAR empties the
		 * stack, and SUBVIEW sets mSubView. ADD, POP or any other value pushes on top of the
		 * current view.
		 */
		public static final int UIVIEW_OPENTYPE_REPLACE         = 0x00000001;       //模式 替换
		public static final int UIVIEW_OPENTYPE_ADD             = 0x00000002;       //模式 增加
		public static final int UIVIEW_OPENTYPE_POP             = 0x00000003;       //模式 pop
		public static final int UIVIEW_OPENTYPE_BOTTOMBAR       = 0x00000004;       //模式 bottombar
		public static final int UIVIEW_OPENTYPE_SUBVIEW         = 0x00000005;       //模式 sub

		/**
		 * GetBackUIView returns only 2, the ASKEXIT value, when it cannot go back, or 3, the BACK
		 * value, after popping to a previous view.
		 */
		public static final int UIVIEW_RETURN_EXIT              = 0x00000001;       //点击返回退出
		public static final int UIVIEW_RETURN_ASKEXIT           = 0x00000002;       //点击返回询问退出
		public static final int UIVIEW_RETURN_BACK              = 0x00000003;       //点击返回 销毁当前页，返回上一页

		public static final int UIVIEW_JYVIEW_LOGIN             = 0x50010000;       //登录
		public static final int UIVIEW_JYVIEW_MENU              = 0x50030000;       //菜单
		public static final int UIVIEW_JYVIEW_SUBMENU           = 0x50040000;       //横屏下子菜单
		public static final int UIVIEW_JYVIEW_TREEMENU          = 0x50900000;       //树形菜单
		public static final int UIVIEW_JYVIEW_YZM               = 0x50B00000;       //验证码
																					
		public static final int UIVIEW_JYVIEW_JYWEBCX           = 0x51500000;       //查询
		public static final int UIVIEW_JYVIEW_FXTSXX            = 0x51000000;       //风险提示信息
		public static final int UIVIEW_VIEW_PADPMMAX            = 0x23000000;       //PAD独立炫图，入口为排名手册，点击放大跳转
		public static final int UIVIEW_JYVIEW_ZSTSXX            = 0x50F00000;       //展示投顾
		public static final int UIVIEW_JYVIEW_ETFSGSH           = 0x50A00000;       //场内基金申购
		public static final int UIVIEW_JYVIEW_GGDZJS            = 0x50D00000;       //港股 打新
		
		
		public static final int UIVIEW_JYVIEW_MAX               = 0x5F000000;
																					
		public static final int UIVIEW_JYVIEW_WTJY              = 0x50020000;    //委托交易
		public static final int UIVIEW_JYVIEW_WTJYSELL          = 0x50050000;    //委托交易
		public static final int UIVIEW_JYVIEW_ZZY2Z             = 0x50070000;    //账户转账
		public static final int UIVIEW_JYVIEW_ZZZ2Y             = 0x50080000;    //账户转账
		public static final int UIVIEW_JYVIEW_YHYE              = 0x50090000;    //银行余额
		public static final int UIVIEW_JYVIEW_JJWT              = 0x500A0000;    //基金委托
		public static final int UIVIEW_JYVIEW_RZMR              = 0x500B0000;    //融资买入
		public static final int UIVIEW_JYVIEW_RQMC              = 0x500C0000;    //融券卖出
		public static final int UIVIEW_JYVIEW_MQHQ              = 0x500D0000;    //买券还券
		public static final int UIVIEW_JYVIEW_MQHK              = 0x500E0000;    //卖券还款
		public static final int UIVIEW_JYVIEW_XJHK              = 0x500F0000;    //现场还款
		public static final int UIVIEW_JYVIEW_XQHQ              = 0x50100000;    //现券还券
		public static final int UIVIEW_JYVIEW_DBZQTJ            = 0x50110000;    //担保证券登记查询
		public static final int UIVIEW_JYVIEW_JJFH              = 0x50120000;    //基金分红
		public static final int UIVIEW_JYVIEW_JJZH              = 0x50130000;    //基金转换
		public static final int UIVIEW_JYVIEW_CNJJHB            = 0x50140000;    //场内基金回报
		public static final int UIVIEW_JYVIEW_CNJJFC            = 0x50150000;    //场内基金赚回
		public static final int UIVIEW_JYVIEW_CNJJRG            = 0x50160000;    //场内基金认购
		public static final int UIVIEW_JYVIEW_CNJJSG            = 0x50170000;    //场内基金申购
		public static final int UIVIEW_JYVIEW_CNJJSH            = 0x50180000;    //场内基金销户

		public static final int UIVIEW_JYVIEW_XGMM              = 0x50190000;    //修改密码
		public static final int UIVIEW_JYVIEW_XGZJMM            = 0x51300000;    //修改资金密码
		public static final int UIVIEW_JYVIEW_ZJZZ              = 0x501A0000;    //证件账号
		public static final int UIVIEW_JYVIEW_ZJGJ              = 0x501B0000;    //证券挂件
		public static final int UIVIEW_JYVIEW_JJFXPC            = 0x501C0000;    //风险评测
		public static final int UIVIEW_JYVIEW_JJKH              = 0x501D0000;    //基金开户
		public static final int UIVIEW_JYVIEW_PTGDCX            = 0x501E0000;    //普通股东查询
		public static final int UIVIEW_JYVIEW_GGGD              = 0x501F0000;    //公共股东
		public static final int UIVIEW_JYVIEW_GGIPOSQ           = 0x50200000;    //公共股东IPO申请
		public static final int UIVIEW_JYVIEW_CYLC              = 0x50300000;    // 創業理財產品
		public static final int UIVIEW_JYVIEW_TCLC              = 0x50400000;    //通存理财
		public static final int UIVIEW_JYVIEW_LCCD              = 0x50500000;    //理财产品认购和理财产品撤单
		public static final int UIVIEW_JYVIEW_LCJY              = 0x50600000;    //理财交易
		public static final int UIVIEW_JYVIEW_DTLPTB            = 0x50800000;    //动态利盘投保
		public static final int UIVIEW_JYVIEW_DTLPSY            = 0x50700000;    //动态利盘收益
		public static final int UIVIEW_JYVIEW_JYCX              = 0x50060000;    //查询界面
		public static final int UIVIEW_JYVIEW_TP                = 0x50C00000;    //投票界面
		public static final int UIVIEW_JYVIEW_GGTWT             = 0x51100000;    //公共投资者
		public static final int UIVIEW_JYVIEW_GGXGMM            = 0x50E00000;    //公用修改密码

		public static final int UIVIEW_JYVIEW_JYSCROLL          = 0x51200000;    //浮动界面
		public static final int UIVIEW_JYVIEW_YZZZSCROLL        = 0x51400000;       //印证追踪js接口调用页
		public static final int UIVIEW_JYVIEW_SHZQJYWTSELL      = 0x51700000;       //slsell
		public static final int UIVIEW_JYVIEW_SHZQJYWTBUY       = 0x51600000;       //slbuy
		public static final int UIVIEW_JYVIEW_PHONEBIND         = 0x51800000;       //手机绑定
	}


	/**
	 * Only the first instance sets the shared application; later ones reuse it even when given
	 * another context. The cast requires the application object to be a TdxApp. IsPadStyle is read
	 * once here, so a later style change does not move mFirstViewId.
	 */
	public UIViewManage(Context context, Handler ahandler)
	{
		if (myApp == null)
		{
			myApp = (TdxApp)context.getApplicationContext();
		}
		mAnimationController = new AnimationController();
		mHandler = ahandler;
		if (myApp.IsPadStyle())
		{
			mFirstViewId = UIViewDef.UIVIEW_VIEW_PADPMMAX;
		}
	}

	public UIViewBase GetSubView()
	{
		return mSubView;
	}
	/**
	 * Drops the reference without tdxUnActivity or ExitView, unlike the SUBVIEW branch of
	 * CreateUIView, so the caller owns any shutdown of the old sub-view.
	 */
	public void InitSubView()
	{		
		mSubView = null;
	}
	/**
	 * Shuts down every cached web view in the shared map, calling SetUnStatic before ExitView on
	 * each non-null entry and skipping null values. The map is cleared once after the loop, not
	 * entry by entry, so this method never removes through the map while iterating it. Because the
	 * map is static, this also empties it for every other manager instance.
	 */
	public void Exit()
	{
		Iterator<Map.Entry<String, UIJyWebview>> iter = mWebViewMap.entrySet().iterator();
		while (iter.hasNext()) 
		{
			Map.Entry<String, UIJyWebview> entry = iter.next();
			UIJyWebview aView = entry.getValue();
			if (aView != null)
			{
				aView.SetUnStatic();
				aView.ExitView();
			}
		}
		mWebViewMap.clear();
	}
	/**
	 * Overload without extra data; passes a null Bundle on to the five-argument version.
	 */
	public static UIDialogBase CreateUIDialog(Context aContextint,int nViewType,int nDialogId,int nReqViewPtr)
	{
		return CreateUIDialog(aContextint,nViewType,nDialogId,nReqViewPtr,null);
	}
	/**
	 * The type must resolve to a UIDialogBase. A null from CreateViewBase is returned as null,
	 * and a view of another class fails the cast.
	 */
	public static UIDialogBase CreateUIDialog(Context aContextint,int nViewType,int nDialogId,int nReqViewPtr,Bundle data)
	{	
		UIDialogBase aDialogBase = (UIDialogBase)CreateViewBase(aContextint,nViewType,data);
		if(aDialogBase == null)
		{
			return null;
		}
		// These fields are set after construction, so the dialog's constructor cannot see its
		// type, id or request value. No stack or sub-view state changes here, unlike CreateUIView.
		aDialogBase.mReqViewPtr = nReqViewPtr;
		aDialogBase.mViewType = nViewType;
		aDialogBase.mDialogId = nDialogId;
		return aDialogBase;
	}
	/**
	 * Overload that passes a null Bundle.
	 */
	public UIViewBase CreateUIView(Context aContextint,int nViewType,int nOpenType)
	{
		return CreateUIView(aContextint,nViewType,nOpenType,null);
	}
	/**
	 * Builds the view and places it according to nOpenType, then returns it. A null from
	 * CreateViewBase is returned at once and leaves the stack, the current view and the sub-view
	 * untouched.
	 */
	public UIViewBase CreateUIView(Context aContextint,int nViewType,int nOpenType,Bundle data)
	{
		// Reopening UIVIEW_VIEW_HQGG while it is current forces REPLACE, so the old instance is
		// popped and exited rather than kept underneath. For example, current HQGG opened again
		// with ADD becomes REPLACE. Any other type opened over itself is pushed as a second
		// instance.
		if(mCurVIew!=null&&mCurVIew.mViewType == nViewType )
		{
			if( nViewType == UIViewDef.UIVIEW_VIEW_HQGG )	//刷新个股
			{
				nOpenType = UIViewDef.UIVIEW_OPENTYPE_REPLACE;
			}
		}
		
		UIViewBase ViewBase = CreateViewBase(aContextint,nViewType,data);
		if(ViewBase!=null)
		{	
			// Set here, after construction and after the bar setup in CreateViewBase. A class
			// registered for several types is told which type it was opened as only through this
			// field.
			ViewBase.mViewType = nViewType;
			if(mBottomBar!=null)	//首页 默认没有焦点界面
			{
				// Runs for every open type, sub-views included, and before the view is placed.
				mBottomBar.SetFoucsBtn(nViewType);
			}
			if(nOpenType == UIViewDef.UIVIEW_OPENTYPE_SUBVIEW)
			{	
				// The old sub-view is deactivated and then exited before it is replaced; the stack
				// and mCurVIew stay as they are.
				if (mSubView != null)
				{
					mSubView.tdxUnActivity();
				}
				
				if(mSubView!=null)
				{
					mSubView.ExitView();
				}
				mSubView = ViewBase;
			}
			else if(mCurVIew==null)
			{	
				// With no current view, the new one is pushed and becomes current.
				mViewStack.push(ViewBase);
				if(mCurVIew!=null)
				{
					mCurVIew.tdxUnActivity();
				}
				mCurVIew = ViewBase;
			}	
			else
			{

				// A current init view is popped and exited rather than kept, so back navigation
				// cannot return to it. This pop assumes the init view is the stack top.
				if(mCurVIew.mViewType==UIViewDef.UIVIEW_VIEW_INIT)
				{
					mViewStack.pop();
					mCurVIew.tdxUnActivity();
					mCurVIew.ExitView();
					mViewStack.push(ViewBase);
					mCurVIew = ViewBase;
				}
				else if(nOpenType==UIViewDef.UIVIEW_OPENTYPE_BOTTOMBAR)
				{

					// Bottom-bar navigation exits every stacked view and leaves the new one as the
					// only entry. Trace with stack [A,B,C] and current C: C is popped, the loop
					// exits C and then B while current moves to B and then A, A is exited after
					// the loop, and the stack becomes [new]. If current is not the top, it is
					// exited first and the loop then walks the whole stack.
					if(myApp.IsPhoneStyle())
					{
						if(!mViewStack.empty() && mViewStack.peek() == mCurVIew)
						{
							mViewStack.pop();
						}
						while(!mViewStack.empty())
						{
							mCurVIew.tdxUnActivity();
							mCurVIew.ExitView();
							mCurVIew = mViewStack.pop();
						}
		
						if (mCurVIew != null)
						{
							mCurVIew.tdxUnActivity();
							mCurVIew.ExitView();
						}
					
						mViewStack.push(ViewBase);
						mCurVIew = ViewBase;
					}
					else
					{
						// Same end state as the phone branch; only the push of the new view comes
						// before the last ExitView instead of after it.
						if(!mViewStack.isEmpty() && mViewStack.peek() == mCurVIew)
						{
							mViewStack.pop();
						}
						while(!mViewStack.isEmpty())
						{
							mCurVIew.tdxUnActivity();
							mCurVIew.ExitView();
							mCurVIew = mViewStack.pop();
						}
						mViewStack.push(ViewBase);
						if(mCurVIew!=null)
						{
							mCurVIew.tdxUnActivity();
							mCurVIew.ExitView();
						}
						mCurVIew = ViewBase;
					}
				}
				else if(nOpenType==UIViewDef.UIVIEW_OPENTYPE_REPLACE)
				{
					// Replace pops the top and exits the current view, assuming they are the same
					// object. Stack.pop throws EmptyStackException if the stack is empty.
					mViewStack.pop();
					mCurVIew.tdxUnActivity();
					mCurVIew.ExitView();
					mViewStack.push(ViewBase);
					mCurVIew = ViewBase;
				}
				else
				{
					// Any other open type pushes the new view. The old view is only deactivated,
					// not exited, so GetBackUIView can bring it back.
					mViewStack.push(ViewBase);
					if(mCurVIew!=null)
					{
						mCurVIew.tdxUnActivity();
					}
					mCurVIew = ViewBase;
				}

			}
		}
		return ViewBase;
	}
	

	

	/**
	 * Returns false and leaves the registry unchanged for a null or empty name. A non-empty name
	 * is stored without checking that the class exists, so a bad name shows up only later, as a
	 * ClassNotFoundException that makes CreateViewBase return null.
	 */
	public static Boolean RegisterClass(int nViewType,String szClassName)
	{
		if(szClassName==null||szClassName.length()==0)
		{
			return false;
		}
		
		mClassInfoMap.put(nViewType, szClassName);
		
		return true;
	}
	/**
	 * Goes back one level and reports the outcome: 3 when a view was popped and another remains,
	 * otherwise 2. Nothing is popped when the current view is null, the first view or the init
	 * view, when the stack is empty, or when the current view sits at index 0.
	 */
	public int GetBackUIView()
	{

		int nRet = 2;
		
		if(mCurVIew!=null&&
				mCurVIew.mViewType != mFirstViewId &&
				mCurVIew.mViewType != UIViewDef.UIVIEW_VIEW_INIT &&
				!mViewStack.isEmpty()&&mViewStack.indexOf(mCurVIew)!=0)
		{
			UIViewBase tmpView = null;
			// The top is assumed to be mCurVIew. It is exited below, so it must not be reused
			// afterwards.
			tmpView = mViewStack.pop();
			if(tmpView!=null)
			{
				

				// Leaving a UIJyWebview posts a message to mHandler with a fixed what code, arg1
				// set to 1 and a titlebtn string, before the view is exited.
				if(tmpView instanceof UIJyWebview)
				{
					Message msg = new Message();
					msg.what = 1342177326;
					msg.arg1 = 1;

					Bundle data = new Bundle();
					data.putString("titlebtn", "交易");
					msg.setData(data);

					mHandler.sendMessage(msg);
				}
				
				
				tmpView.tdxUnActivity();
				tmpView.ExitView();
					
			}
			// If the pop emptied the stack, nothing more happens here and 2 is returned.
			if(!mViewStack.isEmpty())
			{
				// mCurVIew still refers to the popped view here, so the animation plays on the
				// view being left, after its ExitView. The new current view is the remaining stack
				// top, and this method does not reactivate it.
				mAnimationController.scaleOut(mCurVIew.GetShowView(),500,0);
				mCurVIew = mViewStack.lastElement();

				nRet = 3;//返回上一页
			}
		}
		
		return nRet;
	}
	/**
	 * Fills the registry with the built-in types. It must run before CreateViewBase is asked for
	 * these types, or their lookups find no class. Several types share one class, such as the five
	 * UIVIEW_JYVIEW_CNJJ codes that all use UIJyCnJjView, and they differ only in the mViewType
	 * set after construction. Calling it again rewrites the same entries.
	 */
	public static void RegisterClass()
	{
		
		RegisterClass(UIViewDef.UIVIEW_DIALOG_MESSAGE, "com.syvitix.DialogView.MsgDialog");
		
		RegisterClass(UIViewDef.UIVIEW_DIALOG_SINGLE, 	"com.syvitix.DialogView.SingleSelDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_ZBCS,  "com.syvitix.DialogView.SetZbParaDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_ZSFXTS,  "com.syvitix.DialogView.ZszqFxtsDialog");	
		RegisterClass(UIViewDef.UIVIEW_DIALOG_LOCKJY,  "com.syvitix.DialogView.LockJyDialog");	
		
		RegisterClass(UIViewDef.UIVIEW_DIALOG_SEARCH,	"com.syvitix.DialogView.SearchGgDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_SEARCHJJ,	"com.syvitix.DialogView.SingleSelDialog");	
		RegisterClass(UIViewDef.UIVIEW_DIALOG_PMDCONT, "com.syvitix.DialogView.PmdContDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_MINECONT, "com.syvitix.DialogView.MineContDialog");	
		RegisterClass(UIViewDef.UIVIEW_DIALOG_GGJYMMSR, "com.syvitix.DialogView.GgJymmSrDialog");	
		
		
		RegisterClass(UIViewDef.UIVIEW_DIALOG_F10CONT, "com.syvitix.DialogView.F10ContDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_TICK,	"com.syvitix.DialogView.FullTickDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_HISFST,  "com.syvitix.DialogView.HisFstDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_SETNET,  "com.syvitix.DialogView.SetNetDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_JMSZ,    "com.syvitix.DialogView.PmdOffDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_BINDPHONE, "com.syvitix.DialogView.BindPhoneDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_SETSYS,  "com.syvitix.DialogView.SetParameterDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_MENU,    "com.syvitix.DialogView.menuDialog");
        RegisterClass(UIViewDef.UIVIEW_DIALOG_SETTIME,  "com.syvitix.DialogView.SetTimeDialog");
        RegisterClass(UIViewDef.UIVIEW_DIALOG_ABOUT,	"com.syvitix.DialogView.XtInfoDialog");
        RegisterClass(UIViewDef.UIVIEW_DIALOG_FLOWINFO,	"com.syvitix.DialogView.XtInfoDialog");
        RegisterClass(UIViewDef.UIVIEW_DIALOG_NETSTAT,	"com.syvitix.DialogView.XtInfoDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_PADSYSINFO,"com.syvitix.DialogView.PadSysSetDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_ZSXGFXTS,	 "com.syvitix.DialogView.ZsxgFxtsDialog");
		RegisterClass(UIViewDef.UIVIEW_DIALOG_WEBVIEW,	 "com.syvitix.DialogView.WebViewDialog");
        RegisterClass(UIViewDef.UIVIEW_DIALOG_JYWTQR,	 "com.syvitix.DialogView.JyWtQrMsgDialog");




		// Each class registered here needs a public constructor taking exactly one Context,
		// because CreateViewBase looks it up with getConstructor.
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_LOGIN,    "com.syvitix.jyView.UIJyLoginView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_WTJY,     "com.syvitix.jyView.UIJyWtView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZZY2Z,    "com.syvitix.jyView.UIJyY2ZView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZZZ2Y,    "com.syvitix.jyView.UIJyZ2YView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_YHYE,    "com.syvitix.jyView.UIJyYhyeView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JJWT,    "com.syvitix.jyView.UIJyJjwtView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_RZMR,    "com.syvitix.jyView.UIJyXyRzmrView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_RQMC,    "com.syvitix.jyView.UIJyXyRqmcView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_MQHQ,    "com.syvitix.jyView.UIJyXyMqhqView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_MQHK,    "com.syvitix.jyView.UIJyXyMqhkView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_XJHK,    "com.syvitix.jyView.UIJyXyXjhkView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_XQHQ,    "com.syvitix.jyView.UIJyXyXqhqView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_DBZQTJ,    "com.syvitix.jyView.UIJyXyDbphzView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JJFH,    "com.syvitix.jyView.UIJyJjfhView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JJZH,    "com.syvitix.jyView.UIJyJjzhView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_CNJJHB,    "com.syvitix.jyView.UIJyCnJjView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_CNJJFC,    "com.syvitix.jyView.UIJyCnJjView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_CNJJRG,    "com.syvitix.jyView.UIJyCnJjView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_CNJJSG,    "com.syvitix.jyView.UIJyCnJjView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_CNJJSH,    "com.syvitix.jyView.UIJyCnJjView");


		RegisterClass(UIViewDef.UIVIEW_JYVIEW_XGMM,    "com.syvitix.jyView.UIJyXgmmView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_XGZJMM,    "com.syvitix.jyView.UIJyXgZjmmView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZJZZ,    "com.syvitix.jyView.UIJyZjzzView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZJGJ,    "com.syvitix.jyView.UIJyZjgjView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JJFXPC,  "com.syvitix.jyView.UIJyFxpcView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JJKH,    "com.syvitix.jyView.UIJjKhView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_PTGDCX,  "com.syvitix.jyView.UIJyPtgdcxView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_GGGD,    "com.syvitix.jyView.UIJyGggdView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_GGIPOSQ, "com.syvitix.jyView.UIGgIpoSqView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_LCJY,    "com.syvitix.jyView.UIJyLcwtView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_DTLPSY,  "com.syvitix.jyView.UIDtlpQyView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_DTLPTB,  "com.syvitix.jyView.UILptbView");


		RegisterClass(UIViewDef.UIVIEW_JYVIEW_MENU,     "com.syvitix.jyView.UIJyWebMenu");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_SUBMENU,  "com.syvitix.jyView.UIJySubMenuView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JYCX,     "com.syvitix.jyView.UIJyCxView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_FXTSXX,     "com.syvitix.jyView.UIJyTpView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_ZSTSXX,     "com.syvitix.jyView.UIJyTpView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_TP,      "com.syvitix.jyView.UIJyTpView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_GGXGMM, "com.syvitix.jyView.UIJyGgxgmmView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_GGTWT, "com.syvitix.jyView.UIJyGgtWtView");

		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JYSCROLL,     "com.syvitix.jyView.UIJyScrollView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_YZZZSCROLL,     "com.syvitix.jyView.UIJyYzzzScrollView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_JYWEBCX,     "com.syvitix.jyView.UIJyWebCxView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_SHZQJYWTBUY,     "com.syvitix.jyView.UIJyShzqMrView");
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_SHZQJYWTSELL,     "com.syvitix.jyView.UIJyShzqMcView");		
		RegisterClass(UIViewDef.UIVIEW_JYVIEW_PHONEBIND,     "com.syvitix.jyView.UIPhoneBindView");
		


		
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQMINE,    "com.syvitix.View.UIHqMineView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_F10,  	   "com.syvitix.View.F10ContDialog");
		RegisterClass(UIViewDef.UIVIEW_VIEW_SETSYS,    "com.syvitix.View.UISysSetView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_BKZS,  	   "com.syvitix.View.UIHqBkzsView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_BKZSWEB,   "com.syvitix.View.UIHqBkzsView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_BKZSSUB,   "com.syvitix.View.UIHqBkzsSubView");
		
		RegisterClass(UIViewDef.UIVIEW_VIEW_INIT,  	   "com.syvitix.View.UIInitView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQZXCONT,  "com.syvitix.View.UIHqZxContView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_JYWEBVIEW,   "com.syvitix.Android.UIJyWebview");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQPMD,  	  "com.syvitix.View.UIPmdView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZXGEDIT,  "com.syvitix.View.UIHqZxgEditView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQZXG,  "com.syvitix.View.UIHqZxgView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZJLL,   "com.syvitix.View.UIHqZxgView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_SHPM,   "com.syvitix.View.UIHqPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_DPZS,   "com.syvitix.View.UIHqZxgView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HK,     "com.syvitix.View.UIHqPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_QH,   "com.syvitix.View.UIHqPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_MG,   "com.syvitix.View.UIHqPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_JJ,   "com.syvitix.View.UIHqPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQ,   "com.syvitix.View.UIHqPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZHPM,   "com.syvitix.View.UIZhPmView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_AH,   "com.syvitix.View.UIAHView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_MSG,   "com.syvitix.View.UIMsgView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQZX,   "com.syvitix.View.UIHqZxView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HOMEPAGE,  "com.syvitix.View.UIHomeView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQFST,       "com.syvitix.View.UIHqFstView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_GGHORIZONTAL,       "com.syvitix.View.UIHqGgHorizontalView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQGG,   		"com.syvitix.View.UIHqGgView");

		RegisterClass(UIViewDef.UIVIEW_VIEW_SCWEBMENU,   "com.syvitix.View.UIScWebMenu");


		RegisterClass(UIViewDef.UIVIEW_VIEW_HQFXT,   "com.syvitix.View.UIHqFxtView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_XXPK,   "com.syvitix.View.UIHqXxpkView");

		RegisterClass(UIViewDef.UIVIEW_VIEW_FULLTICK,   "com.syvitix.View.UIFullTickView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_PMDCONT,   "com.syvitix.View.UIPmdContView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZXWEBMENU,   "com.syvitix.View.UIWebZxMenuView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZXSTATICWEBMENU,   "com.syvitix.View.UIZxStaticMenuView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HOMEZXCONT,   "com.syvitix.View.UIHomeZxContView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQGGZXCONT,   "com.syvitix.View.UIHqggZxContView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_PADRCIHHQ,   "com.syvitix.View.UIPadRichHqView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_PADPMMAX,   "com.syvitix.View.UIPadPmMaxView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZXSY,   "com.syvitix.View.UISyWebView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_KEYGUI,   "com.syvitix.View.UIKeyGuyView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQWEB,   "com.syvitix.View.UIHqWebView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCROLL,   "com.syvitix.View.UIHqScrollView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZHPMSCROLL,   "com.syvitix.View.UIZhpmScrollView");

		RegisterClass(UIViewDef.UIVIEW_VIEW_SYSSET,   "com.syvitix.View.UISysSetView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQFIXBLOCK,   "com.syvitix.View.UIHqFixBlockView");
		

		RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCEDIT, "com.syvitix.View.UIHqscEditView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCSY,   "com.syvitix.View.UIHqScView");
		RegisterClass(UIViewDef.UIVIEW_VIEW_HQSCSCROLL,   "com.syvitix.View.UIHqscScrollView");	

		RegisterClass(UIViewDef.UIVIEW_VIEW_SEARCHGG, "com.syvitix.View.UISearchGgView");
		
		

		RegisterClass(UIViewDef.UIVIEW_VIEW_SYMENU, "com.syvitix.View.UISyMenuView");

		RegisterClass(UIViewDef.UIVIEW_VIEW_ZSSERWEB,   "com.syvitix.View.UIZsSerWebView");
		RegisterClass(UIViewDef.UIVIEW_WEBVIEW_WO,  "com.syvitix.Android.UIJyWebview");
		RegisterClass(UIViewDef.UIVIEW_VIEW_ZSCFJHWEB,   "com.syvitix.View.UIZsCfjhWebView");

		RegisterClass(UIViewDef.UIVIEW_VIEW_LOGIN,    "com.syvitix.Login.UILoginView");		
	}
	/**
	 * Resolves a type to a new view. The application's observer may supply one first, and the
	 * registered class is instantiated only when the observer returns null. Bars are created or
	 * swapped for a view from either source before it is returned.
	 */
	public static UIViewBase CreateViewBase(Context aContextint,int nViewType,Bundle data) 
	{
		UIViewBase ViewBase= null;
		try
		{
			// Skipped when no manager has been constructed yet, but CreateBarByViewBase below
			// still needs myApp.
			if(myApp!=null)
			{
				
				ViewBase = myApp.GetTdxMsgHandleObserver().NotifyOnPreCreateView(aContextint, nViewType,data);
				
			}
			if(ViewBase!=null)
			{
				CreateBarByViewBase(aContextint,ViewBase);//创建bar
			}
			else
			{
				String szClassName = mClassInfoMap.get(nViewType);
				// An unregistered type yields null without any exception.
				if( szClassName == null)
				{
					ViewBase = null;
				}
				else
				{
					// getConstructor finds only a public constructor with exactly one Context
					// parameter; if there is none, NoSuchMethodException is raised and caught
					// below.
					Class<?> c = Class.forName(szClassName);
					Class[] parameterTypes = {Context.class};
					Constructor<?> constructor = c.getConstructor(parameterTypes);
					Object[] parameters = {aContextint};
					// A registered class that is not a UIViewBase fails this cast with
					// ClassCastException, which none of the catch clauses below handles.
					ViewBase = (UIViewBase)constructor.newInstance(parameters);
					CreateBarByViewBase(aContextint,ViewBase);//创建bar
				}
			}
		
		} 
		catch (ClassNotFoundException e)
		{
			// Each listed reflection failure is printed and turned into null, including an
			// InvocationTargetException wrapping an exception thrown by the view's constructor.
			// The same handlers catch failures from CreateBarByViewBase, so a view that was built
			// but whose bar could not be created is dropped and null is returned.
			e.printStackTrace();
			ViewBase = null;
		}catch (SecurityException e)
		{
			e.printStackTrace();
			ViewBase = null;
		}catch (NoSuchMethodException e)
		{
			e.printStackTrace();
			ViewBase = null;
		} 
		catch (IllegalArgumentException e)
		{
			e.printStackTrace();
			ViewBase = null;
		} 
		catch (InstantiationException e)
		{
			e.printStackTrace();
			ViewBase = null;
		} 
		catch (IllegalAccessException e)
		{
			e.printStackTrace();
			ViewBase = null;
		} 
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
			ViewBase = null;
		}
		return ViewBase;
	}

/**
 * Static, so it updates the manager returned by myApp.GetViewManage() rather than any particular
 * instance. Each bar is built by reflection, initialised with the application's handler,
 * registered on that manager and then given to the layout manager. Reflection exceptions propagate
 * to the caller.
 */
public static void CreateBarByViewBase(Context context,UIViewBase aView)
	throws ClassNotFoundException, SecurityException, 
	NoSuchMethodException, IllegalArgumentException, 
	InstantiationException, IllegalAccessException, 
	InvocationTargetException
	{
		if( aView!= null )
		{
			String szTopBarClassName = aView.GetTopBarClassName();//创建topbar，对比bar
			UITopBar aCurTopBar = myApp.GetViewManage().GetTopBar();//获取管理页的topbar	
			// A new bar is built only when the view names one and either no bar exists or the
			// current bar's class name differs from the view's. If the names are equal, or the
			// view names none, the current bar is kept. The view must return a non-null name,
			// because length and equals are called on it.
			if((szTopBarClassName.length() > 0) && ((aCurTopBar == null) || 
					!szTopBarClassName.equals(aCurTopBar.GetBarClassName())))
			{			
				// Top bars need a public constructor taking (Context, Handler); the handler passed
				// is the application's, not the manager's mHandler.
				Class<?> c = Class.forName(szTopBarClassName);
				Class[] parameterTypes = {Context.class,Handler.class};		//反射
				Constructor<?> constructor = c.getConstructor(parameterTypes);
				Object[] parameters = {context,myApp.GetHandler()};
				UITopBar aTopBar = (UITopBar)constructor.newInstance(parameters);//实例化topbar对象
				View TopBarView = aTopBar.InitView(myApp.GetHandler(), context);//初始化view
				// SetTopBar exits the previous bar when it is a different object, and only then
				// does the layout receive the new bar's view.
				myApp.GetViewManage().SetTopBar(aTopBar);
				myApp.GetUILayoutManage().SetTopBar(TopBarView);
			}
			String szBottomBarClassName = aView.getBottomBarClassName();//创建bottowbar，对比bar
			UIBottomBar aCurBottomBar = myApp.GetViewManage().GetBottomBar();//获取管理页的Bottombar
			// Same keep-or-rebuild rule as for the top bar; a null name from getBottomBarClassName
			// fails on length().
			if((szBottomBarClassName.length() > 0) && ((aCurBottomBar == null) ||
					!szBottomBarClassName.equals(aCurBottomBar.GetBarClassName())))
			{
			
				Class<?> c = Class.forName(szBottomBarClassName);
				// Bottom bars need a public constructor taking only a Context.
				Class[] parameterTypes = {Context.class};		//反射
				Constructor<?> constructor = c.getConstructor(parameterTypes);
				Object[] parameters = {context};
				UIBottomBar aBottomBar = (UIBottomBar)constructor.newInstance(parameters);
				View BottomBarView = aBottomBar.InitView(myApp.GetHandler(), context);//初始化view
				myApp.GetViewManage().SetBottomBar(aBottomBar);
				myApp.GetUILayoutManage().SetBottomBar(BottomBarView);
			}	
		}
	}
	/**
	 * Builds the default top bar for the device style and returns its view. It assigns mTopBar
	 * directly, without the ExitView that SetTopBar runs on a replaced bar. Pad and phone bars get
	 * different type codes.
	 */
	public View CreateTopBar(Context aContextint,Handler ahandler)
	{
		if(myApp.IsPadStyle())
		{
			mTopBar = new UIPadTopBar(aContextint,ahandler);
			mTopBar.mViewType = UIViewDef.UIVIEW_VIEW_PADTOBBAR;
		}
		else
		{
			mTopBar = new UIPhoneTopBar(aContextint,ahandler);
			mTopBar.mViewType = UIViewDef.UIVIEW_TOPBAR;
		}
		View TopBarView = mTopBar.InitView(ahandler, aContextint);		
		return TopBarView;
	}
	/**
	 * Passing the bar already held, or null when none is held, changes nothing. Passing null while
	 * a bar is held exits that bar and clears the field.
	 */
	public void SetTopBar(UITopBar aTopBar)
	{
		if(mTopBar != null && mTopBar!=aTopBar)	//判断当前bar是否已使用
		{
			mTopBar.ExitView();
		}
		mTopBar = aTopBar;
	}
	public UITopBar GetTopBar()
	{
		return mTopBar;
	}
	/**
	 * Same replace-and-exit rule as SetTopBar.
	 */
	public void SetBottomBar(UIBottomBar aBottomBar)
	{
		if(mBottomBar != null && mBottomBar!=aBottomBar)	//判断当前bar是否已使用
		{
			mBottomBar.ExitView();
		}
		mBottomBar = aBottomBar;
	}	
	public UIBottomBar GetBottomBar()
	{
		return mBottomBar;
	}
		

	/**
	 * Builds the default bottom bar for the device style and returns its view. Both styles get
	 * UIVIEW_BOTTOMBAR, unlike the top bar, and the field is assigned without exiting any earlier
	 * bar.
	 */
	public View CreateBottomBar(Context aContextint,Handler ahandler) 
	{
		if(myApp.IsPadStyle())
		{
			mBottomBar = new UIPadBottomBar(aContextint);
		}
		else
		{
			mBottomBar = new UIPhoneBottomBar(aContextint);
		}
		mBottomBar.mViewType = UIViewDef.UIVIEW_BOTTOMBAR;
		View BottomBarView = mBottomBar.InitView(ahandler, aContextint);
		return BottomBarView;
	}
	/**
	 * Routes one message kind to a stacked view and always returns 0; a null message and every
	 * other what code are ignored.
	 */
	public int OnViewNotify(Message msg)
	{
		if (msg != null)
		{
		switch (msg.what)
			{
			case 1342177283:
				{
					int nDialogId = msg.arg1;

					// Integer division followed by multiplication clears the low 16 bits, giving
					// the owning view type, and the remainder is the sub-id passed on. Example:
					// arg1 0x30010007 gives nViewId 0x30010000 and sub-id 7.
					int nViewId = (nDialogId / (256 * 256)) * (256 * 256);
					// Only the stack is searched, so a target open only as mSubView receives
					// nothing.
					UIViewBase aUIViewBase = GetViewByType(nViewId);
					if(aUIViewBase != null)
					{
						// The same what code is forwarded with the sub-id and arg2, and the last
						// argument is fixed at 0.
						aUIViewBase.SendNotify(1342177283, nDialogId-nViewId, msg.arg2, 0);
					}
				}
				break;
						
			}
		}
		return 0;
	}
	/**
	 * Linear scan from index 0, so when several stacked views share a type the one nearest the
	 * root is returned.
	 */
	protected UIViewBase GetViewByType(int ViewId)
	{
		int nViewNum = mViewStack.size();
		UIViewBase aUIViewBase = null;
		for(int i=0;i<nViewNum;i++)
		{
			// When no type matches, null is returned.
			aUIViewBase = mViewStack.elementAt(i);
			if(aUIViewBase.mViewType == ViewId)
			{
				break;
			}
			aUIViewBase = null;
		}
		return aUIViewBase;
	}
	public int GetFirstViewId()
	{
		return mFirstViewId;
	}
	/**
	 * Changes where GetBackUIView stops; the stack itself is not touched.
	 */
	public void SetFirstViewId(int id)
	{
		mFirstViewId = id;
	}
}
