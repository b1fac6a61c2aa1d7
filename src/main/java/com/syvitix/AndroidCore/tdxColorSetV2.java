/*
 * Looks up theme colors by name: each getter pairs a fixed section name with the caller's color
 * key, joins them as section_key and asks the application's root view, through GetColorByNameV2,
 * for the matching color int. Every two-argument lookup goes through
 * GetTdxColorSet(String,String), which guards against null and builds the name, while the named
 * getters only supply the section. The object holds the context and the App instance taken from it
 * at construction, and nothing is cached here, so each call asks the root view again.
 */
package com.syvitix.AndroidCore;

import android.content.Context;

public class tdxColorSetV2
{
	/**
	 * Section names; some getters use these constants, while others repeat the same text as
	 * literals (GetGGKColor uses "GGK", GetHPGGKColor uses "GGKLandscapeMode"), so changing a
	 * constant's value does not change those getters.
	 */
	public static final String CLRNAME_DEFAULT     	= "Default";
	public static final String CLRNAME_TOPBAR     	= "TOPBAR";		
	public static final String CLRNAME_BOTTOMBAR    = "BOTTOMBAR";
	public static final String CLRNAME_GGKPanKou    = "GGKPanKou";
	public static final String CLRNAME_GGHQ     	= "GGHQ";
	public static final String CLRNAME_GGK     		= "GGK";
	public static final String CLRNAME_HPGGK     	= "GGKLandscapeMode";
	public static final String CLRNAME_GGNews     	= "GGNews";
	public static final String CLRNAME_SCSCROLL    	= "SCSCROLL";
	public static final String CLRNAME_HQSCROLL    	= "HQSCROLL";	
	public static final String CLRNAME_SCLABEL    	= "SCLABEL";
	public static final String CLRNAME_SCZS   		= "SCZS";
	public static final String CLRNAME_SCBK     	= "SCBK";
	public static final String CLRNAME_SCEDIT     	= "SCEdit";
	public static final String CLRNAME_SCGrid      	= "SCGrid";
	public static final String CLRNAME_XGRL     	= "ZXXGSG";
	public static final String CLRNAME_ZXZS    		= "ZXZS";
	public static final String CLRNAME_ZXGrid      	= "ZXGrid";
	public static final String CLRNAME_ZXNull     	= "ZXNull";
	
	public static final String CLRNAME_PULLTOREFRESH = "PullToRefresh";
	public static final String CLRNAME_KEYBOARD      = "Keyboard";
	
	public static final String CLRNAME_Setting     	= "Setting";
	public static final String CLRNAME_MsgBox      	= "MsgBox";
	public static final String CLRNAME_SCQQ  		= "SCQQ";
	public static final String CLRNAME_SCQQT  		= "SCQQT";

	public static final String CLRNAME_Zhgl        	= "Zhgl";

	public static final String CLRNAME_Misc        	 = "Misc";
	public static final String CLRNAME_Pop_News      = "Pop_News";
	public static final String CLRNAME_Search     	 = "Search";
	public static final String CLRNAME_Search_History= "Search_History";
	
	public static final String CLRNAME_TradeTransfer = "TradeTransfer";
	public static final String CLRNAME_ChangePassword= "ChangePassword";

	public static final String CLRNAME_RepayForm     =	"RepayForm";
	public static final String CLRNAME_TradeRepay1   ="TradeRepay1";
	public static final String CLRNAME_TradeRepay2   ="TradeRepay2";
	
	public static final String CLRNAME_NoticeBox    = "NoticeBox";		

	public static final String CLRNAME_TradeDetail = "TradeDetail";
	public static final String CLRNAME_SelectBroker = "SelectBroker";
	public static final String CLRNAME_Toast = "Toast";
	public static final String CLRNAME_AccountChange = "AccountChange";
	public static final String CLRNAME_StartBanner = "StartBanner";
	public static final String CLRNAME_SwitchAccount = "SwitchAccount";
	public static final String CLRNAME_XXZX_PopupWindow = "PopupWindow";
	public static final String CLRNAME_NewsWindow = "NewsWindow";

	protected Context mContext = null;
	/**
	 * Application object through which every lookup reaches the root view; it is set once, in the
	 * constructor.
	 */
	protected App myApp = null;
	
	
	public tdxColorSetV2(Context context){
		mContext = context;
		// The cast requires the application context to be an App; any other Application type
		// throws ClassCastException here, at construction, rather than at the first lookup.
		myApp = (App)context.getApplicationContext();
	}
	
	/**
	 * The one-argument form treats the key as the full color name with no section prefix, e.g.
	 * GetTdxColorSet("TOPBAR_1") asks for the same name as GetTopBarColor("1").
	 */
	public int GetTdxColorSet(String pszKey)
	{
		// A null key returns 0, which as an Android color int is fully transparent black, so
		// callers cannot tell it apart from a color stored as 0.
		if(pszKey == null){
			return 0;
		}
		return myApp.GetRootView().GetColorByNameV2(pszKey);
	}
	public int GetTdxColorSet(String pszKey,String valueKey){
		// Shared by every named getter below; both parts must be non-null, otherwise 0 is returned
		// without asking the root view.
		if(pszKey == null || valueKey == null){
			return 0;
		}
		// Example: section "SCGrid" and key "3" give the name "SCGrid_3", which is the only string
		// the root view receives.
		String strKey = pszKey+"_"+valueKey;
		return myApp.GetRootView().GetColorByNameV2(strKey);
	}
	
	public int GetDefaultColor(String colorKey){
		// Reads from the Default section, e.g. GetDefaultColor("2") looks up "Default_2".
		return GetTdxColorSet(CLRNAME_DEFAULT,colorKey);
	}
	
	//获取TopBar主题色
	public int GetTopBarColor(String colorKey){	
			return GetTdxColorSet(CLRNAME_TOPBAR,colorKey);
	}
	
	//获取BottomBar主题色
	public int GetBottomBarColor(String colorKey){
		return GetTdxColorSet(CLRNAME_BOTTOMBAR,colorKey);
	}
	
	//个股行情盘口主题
		public int GetGGKPanKouColor(String colorKey){
			return GetTdxColorSet(CLRNAME_GGKPanKou,colorKey);
		}
	
	
		
	//报表滚动条及标签
	public int GetSCSCROLLColor(String colorKey){
			return GetTdxColorSet(CLRNAME_SCSCROLL,colorKey);
		}
	public int GetScLabelColor(String colorKey){
			return GetTdxColorSet(CLRNAME_SCLABEL,colorKey);
		}
	
	public int GetScZsColor(String colorKey){
		return GetTdxColorSet(CLRNAME_SCZS,colorKey);
	}
	
	public  int GetScBkColor(String colorKey){
		    return GetTdxColorSet(CLRNAME_SCBK,colorKey);
	}
	//1表头的底色 2 表头的文字颜色
	public int GetGridHeadColor(String colorKey){
		// The section "SCGridHead" has no constant; per the note above, key "1" (name
		// "SCGridHead_1") is the header background and key "2" is its text color.
		return GetTdxColorSet("SCGridHead",colorKey);
	}
	//1.编辑栏的底色 2.编辑栏取消 编辑 完成 字符的颜色
	public int GetZxgEditBottomBarColor(String colorKey){
		// Reads the same section as GetZXGEditBottomColor, so both return the same color for the
		// same key.
		return GetTdxColorSet("ZXGEditBottom",colorKey);
	}
	
	//行情table正文1-底色 2字符颜色 3涨盘 4跌盘 5平
		public int GetGridColor(String colorKey){
			// Keys follow the note above: "1" background, "2" text, "3" rising, "4" falling, "5"
			// unchanged, e.g. GetGridColor("4") reads "SCGrid_4".
			return GetTdxColorSet(CLRNAME_SCGrid,colorKey);
		}
		
		//自选股报表指数头
		public int GetZxZsColor(String colorKey){
			return GetTdxColorSet(CLRNAME_ZXZS,colorKey);
		}

		
		//自选股报表头部及正文
		public  int GetZXGridHeadColor(String colorKey){
			// No constant exists for "ZXGridHead"; the body grid below uses the CLRNAME_ZXGrid
			// constant instead.
			return GetTdxColorSet("ZXGridHead",colorKey);
		}
		public int GetZXGridColor(String colorKey){
			return GetTdxColorSet(CLRNAME_ZXGrid,colorKey);
		}

		
		public int GetXgrlTitleColor(String colorKey){
			return GetTdxColorSet("ZXXGRLTitle",colorKey);
		}
		public int GetXgrlHeadColor(String colorKey){
			return GetTdxColorSet("ZXXGRLHead",colorKey);
		}
		public int GetXgrlColor(String colorKey){
			return GetTdxColorSet("ZXXGRL",colorKey);
		}
		
		//个股行情明细
		public int GetGgHqColor(String colorKey){
			// The section is "GGHQ1", not the CLRNAME_GGHQ value "GGHQ", so the two names address
			// different entries.
			return GetTdxColorSet("GGHQ1",colorKey);
		}
		
		public int GetGgBarColor(String colorKey){
			return GetTdxColorSet("GGBAR",colorKey);
		}
		
		public int GetSecGgBarColor(String colorKey){
			return GetTdxColorSet("GGBARSEC",colorKey);
		}
		
		public int GetGgTabColor(String colorKey){
			return GetTdxColorSet("GGKTab",colorKey);
		}
		public int GetZdyFxtZqColor(String colorKey){
			return GetTdxColorSet("ZDZQ",colorKey);
		}
		public int GetGGKColor(String colorKey){
			return GetTdxColorSet("GGK",colorKey);
		}
		public int GetHPGGKColor(String colorKey){
			// Same section as the CLRNAME_HPGGK constant, written here as a literal.
			return GetTdxColorSet("GGKLandscapeMode",colorKey);
		}
		public int GetGgNewsColor(String colorKey){
			return GetTdxColorSet("GGNews",colorKey);
		}
		public int GetHqScrollColor(String colorKey){
			return GetTdxColorSet("HQSCROLL",colorKey);
		}
		
		//设置页面的主题
	public int GetSettingColor(String colorKey){
		return GetTdxColorSet("Setting",colorKey);
	}
		
	public int GetMsgBoxColor(String colorKey){
		return GetTdxColorSet("MsgBox",colorKey);
	}
		//区区范围设置
	public int GetScQQColor(String colorKey){
		return GetTdxColorSet("SCQQ",colorKey);
	}
		
		//财务多期
		public int GetScQQTHeadColor(String colorKey){
			return GetTdxColorSet("SCQQTHead",colorKey);
		}
		public int GetScQQTColor(String colorKey){
			return GetTdxColorSet("SCQQT",colorKey);
		}
		//可以修改的表格 
		public int GetScEditHeadColor(String colorKey){
		return GetTdxColorSet("SCEditHead",colorKey);
		}
		public int GetScEditSelColor(String colorKey){
			return GetTdxColorSet("SCEditSel",colorKey);
		}
		public int GetScEditUnSelColor(String colorKey){
			return GetTdxColorSet("SCEditUnSel",colorKey);
		}
		// 交易主题色
		public int GetTradeLoginColor(String colorKey){
		return GetTdxColorSet("TradeLogin",colorKey);
	}
	public int PhoneVerificationColor(String colorKey){
		//手机验证
		return GetTdxColorSet("PhoneVerification",colorKey);
	}
		public int GetTradeLogin2Color(String colorKey){
			return GetTdxColorSet("TradeLogin2",colorKey);
		}
		public int GetTradeBarColor(String colorKey){
			return GetTdxColorSet("TradeBar",colorKey);
		}
		public int GetTradeBuyColor(String colorKey){
			return GetTdxColorSet("TradeBuy",colorKey);
		}
		public int GetTradeSellColor(String colorKey){
			return GetTdxColorSet("TradeSell",colorKey);
		}
		
		//other
		public int GetMiscColor(String colorKey){
			return GetTdxColorSet("Misc",colorKey);
		}
		
		public int GetZhglColor(String colorKey){
			return GetTdxColorSet("Zhgl",colorKey);
		}
		public int GetZXNullColor(String colorKey){
			return GetTdxColorSet("ZXNull",colorKey);
		}
		public int GetPop_NewsColor(String colorKey){
			return GetTdxColorSet("Pop_News",colorKey);
		}
		
		public int GetSearchColor(String colorKey){
			return GetTdxColorSet("Search",colorKey);
		}
		
		public int GetSearch_HistoryColor(String colorKey){
			return GetTdxColorSet("Search_History",colorKey);
		}
		public int GetTradeTransferColor(String colorKey){
			return GetTdxColorSet("TradeTransfer",colorKey);
		}
		public int GetGGBtnBarColor(String colorKey){
			return GetTdxColorSet("GGBtnBar",colorKey);
		}
		public int GetGGFlaTrdMsgBoxColor(String colorKey){
			return GetTdxColorSet("GGFlaTrdMsgBox",colorKey);
		}
		public int GetGGFlaTrdColor(String colorKey){
			return GetTdxColorSet("GGFlaTrd",colorKey);
		}
		public int GetTradeSearchColor(String colorKey){
			return GetTdxColorSet("TradeSearch",colorKey);
		}
		
		public int GetTradeSearch_HistoryColor(String colorKey){
			return GetTdxColorSet("TradeSearch_History",colorKey);
		}
		
		//基金信息网格
		public int GetJHGridColor(String colorKey){
			return GetTdxColorSet("JHGrid",colorKey);
		}
		
		public int GetNewsMoreColor(String colorKey){
			return GetTdxColorSet("NewsMore",colorKey);
		}
		
		public int GetChangePwdColor(String colorKey){
			return GetTdxColorSet("ChangePassword",colorKey);
		}
		public int GetTradeRepay1Color(String colorKey){
			return GetTdxColorSet("TradeRepay1",colorKey);
		}
		public int GetTradeRepay2Color(String colorKey){
			return GetTdxColorSet("TradeRepay2",colorKey);
		}
		public int GetRepayFormColor(String colorKey){
			return GetTdxColorSet("RepayForm",colorKey);
		}
		
		//常用指标

		public int GetZbUIColor(String colorKey){
			// "GGHQ4" here and "GGHQ5" in GetGgPopUIColor are numbered sections next to "GGHQ1";
			// each number is a separate name to the root view.
			return GetTdxColorSet("GGHQ4",colorKey);
		}
		
		//多指标设置
		public int GetSetZbParamColor(String colorKey){
			return GetTdxColorSet("ZBSET",colorKey);
		}
		public int GetGgPopUIColor(String colorKey){
			return GetTdxColorSet("GGHQ5",colorKey);
		}
		public int GetZXGEditBottomColor(String colorKey){
			// Same section as GetZxgEditBottomBarColor.
			return GetTdxColorSet("ZXGEditBottom",colorKey);
		}
		public int GetNoticeBoxColor(String colorKey){
			// One of the few getters that passes its CLRNAME constant rather than a literal.
			return GetTdxColorSet(CLRNAME_NoticeBox,colorKey);
		}
		
		//level2
		public int GetLevel2Bar(String colorKey){
			return GetTdxColorSet("Level2Bar",colorKey);
		}
		public int GetLevel2(String colorKey){
			return GetTdxColorSet("Level2",colorKey);
		}
		public int GetDPJL(String colorKey){
			return GetTdxColorSet("DPJL",colorKey);
		}
		
		
		
		public int GetTradeDetailColor(String colorKey){
			return GetTdxColorSet("TradeDetail",colorKey);
		}
		
		public int GetSCXgrlColor(String pszKey)
		{
			// The parameter is named pszKey here but is still the color key, joined after
			// "SCXGRL_".
			return GetTdxColorSet("SCXGRL",pszKey);
		}
		public int GetSelectBrokerColor(String colorKey){
			return GetTdxColorSet("SelectBroker",colorKey);
		}
		public int GetToastColor(String colorKey){
			return GetTdxColorSet("Toast",colorKey);
		}
		public int GetAccountChangeColor(String colorKey){
			return GetTdxColorSet("AccountChange",colorKey);
		}
		//启动页
		public int GetStartBannerColor(String colorKey){
			return GetTdxColorSet("StartBanner",colorKey);
		}
		public int GetSwitchAccountColor(String colorKey){
			return GetTdxColorSet("SwitchAccount",colorKey);
		}
		public int GetXxzxPopupWindowColor(String colorKey){
			// The section "PopupWindow" equals the value of CLRNAME_XXZX_PopupWindow, not its
			// constant name.
			return GetTdxColorSet("PopupWindow",colorKey);
		}
		public int GetNewsWindowColor(String colorKey){
			return GetTdxColorSet("NewsWindow",colorKey);
		}
		public int GetKeyboardColor(String colorKey){
			return GetTdxColorSet("Keyboard",colorKey);
		}
		public int GetPullToRefreshColor(String colorKey){
			// Like every getter here, it returns 0 when colorKey is null and otherwise whatever
			// the root view returns for "PullToRefresh_" plus the key.
			return GetTdxColorSet("PullToRefresh", colorKey);
		}
}
