/*
 * Builds a bottom trading toolbar for one security: a horizontal row of tabs for buy, sell,
 * cancel, positions and an optional account switch, taken from one of two tab lists chosen by
 * mCurHostType (0 ordinary, 1 margin). A tab click runs ProcessClick, which hands off to the buy,
 * sell, positions or cancel handler. Each handler either jumps to the external trade flow, opens a
 * small margin submenu, opens a web page through a Handler message, or checks trade login with
 * IsJyOnline and then builds an order view inside a popup at the bottom of the screen. The popup
 * is static and shared, and its dismiss listener tells the owner view the panel is hidden and
 * exits the order views. SetCurCode supplies the code and market put into every order bundle,
 * SetHeight sets the tab height used by the adapter and popup placement, and SetJyWtPrice forwards
 * prices to whichever order view is still live.
 */
package com.syvitix.javaControlV3;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;
import com.syvitix.javaControlV2.tdxPopupWindow;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's newer-API warnings are suppressed for the whole class, so API-level checks such as the
 * one in ShowJyView are the only guard.
 */
@SuppressLint("NewApi")
public class V3tdxGgJyToolbar
{
	private App myApp = null;
	private RelativeLayout mlayout = null;
	private LinearLayout mViewlayout = null;
	private UIViewBase mOwnerView = null;
	private Context mContext = null;
	private Handler mHandler = null;
	/**
	 * Security code copied into every order bundle and jump payload; it starts empty, and
	 * SetCurCode keeps the old value when given null.
	 */
	private String mszCode = "";
	private int mSetcode = 0;
	/**
	 * Index of the last clicked tab, or -1 before any click; the adapter compares it with each
	 * position to choose the selected text color.
	 */
	private int mSelectedNo = -1;
	
	/**
	 * Tabs for the ordinary account (host type 0); the margin list below is used for host type 1.
	 * Both are built once in InitData.
	 */
	private ArrayList<TabInfo> mPtTabInfoList = null;
	private ArrayList<TabInfo> mXyTabInfoList = null;
	
	private tdxHorizontalListViewV2 mToolbarLab = null;
	private ToolbarTabAdapter mToolbarTabAdapter = null;
	/**
	 * Static, so one popup is shared by every toolbar instance. Each toolbar sets its own dismiss
	 * listener when it shows the popup.
	 */
	private static PopupWindow mPopupWindow = null;
	/**
	 * Order views currently shown in the popup. They are set when a panel is built and cleared by
	 * the dismiss listener, so SetJyWtPrice only reaches a panel that is live.
	 */
	private UIViewBase mJyBuyViewBase = null;
	private UIViewBase mJySellViewBase = null;
	
	private static WebView mHttpWebView = null;
	private int mHeight = 0; //控件显示区域高度
	private LinearLayout.LayoutParams mLP_View = null;
	/**
	 * Account type: 0 ordinary, 1 margin. It selects the tab list, the switch icon, the page URLs
	 * and the order path. Any other value gives a null tab list and zero tabs.
	 */
	private int mCurHostType = 0;
	private int mPupHeight = 0; //弹窗高度
	/**
	 * True when config JUMPTOQSTRADE is non-zero; ordinary buy, sell, positions and cancel then go
	 * through tdxJumpToQsTrade, and margin positions and cancel do nothing.
	 */
	private boolean mbJumpToQSTrade = false;
	
	/**
	 * Tab IDs stored in TabInfo.mId and dispatched by the switch in ProcessClick; the switch tab
	 * is not dispatched there because its cell handles touches itself.
	 */
	private static final int ID_BUY = 0;
	private static final int ID_SELL = 1;
	private static final int ID_CC = 2;
	private static final int ID_CD = 3;
	private static final int ID_CX = 4;
	private static final int ID_SWITCH = 5;

	// 功能动作
	private static final String TM_CC = "TM_CC";
	/**
	 * Action codes passed to IsJyOnline as the login action parameter; SetWtActions maps each of
	 * these strings back to its handler.
	 */
	private static final String TM_CD = "TM_CD";
	private static final String TM_MRWT = "TM_MRWT";
	private static final String TM_MCWT = "TM_MCWT";
	private static final String TM_RZMR = "TM_RZMR";
	private static final String TM_RQMC = "TM_RQMC";
	private static final String TM_DBPMR = "TM_DBPMR";
	private static final String TM_DBPMC = "TM_DBPMC";

	/**
	 * The application context must be an App, or the cast throws ClassCastException. InitData
	 * builds all views at once, so the handler is already held by the tab list when construction
	 * finishes.
	 */
	public V3tdxGgJyToolbar(Context context, UIViewBase OwnerView, Handler handler)
	{
		myApp = (App) context.getApplicationContext();
		mContext = context;
		mHandler = handler;
		mOwnerView = OwnerView;
		InitData();
	}

	private void InitData()
	{
		mlayout = new RelativeLayout(mContext);
		mViewlayout = new LinearLayout(mContext);
		mViewlayout.setOrientation(LinearLayout.VERTICAL);

		mLP_View = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Margins are 3 VRate units left and right and 2.5 units top and bottom, truncated; with
		// VRate 2.0 that is 6 and 5 pixels. Only the web panel content uses them.
		mLP_View.setMargins(
				(int)(myApp.GetVRate() * 3),
				(int)(myApp.GetVRate() * 2.5),
				(int)(myApp.GetVRate() * 3),
				(int)(myApp.GetVRate() * 2.5));

		mCurHostType = myApp.GetCurHostType();
		// Host type 99 falls back to ordinary; other unknown values are kept and later produce no
		// tabs.
		if(mCurHostType == 99) {
			mCurHostType = 0; // 默认普通交易
		}

		mPtTabInfoList = new ArrayList<TabInfo>();
		mPtTabInfoList.add(new TabInfo("买入", ID_BUY));
		mPtTabInfoList.add(new TabInfo("卖出", ID_SELL));
		mPtTabInfoList.add(new TabInfo("撤单", ID_CD));
		mPtTabInfoList.add(new TabInfo("持仓", ID_CC));
		// With the default config value 0 the switch tab is added, giving five tabs; otherwise
		// there are four. The margin list repeats the same check so both lists stay the same
		// length.
		if (myApp.GetQsCfgIntHQ("GGJYYCQHAN", 0) == 0) {
			mPtTabInfoList.add(new TabInfo("切换", ID_SWITCH));
		}

		mXyTabInfoList = new ArrayList<TabInfo>();
		mXyTabInfoList.add(new TabInfo("融买", ID_BUY));
		mXyTabInfoList.add(new TabInfo("融卖", ID_SELL));
		mXyTabInfoList.add(new TabInfo("撤单", ID_CD));
		mXyTabInfoList.add(new TabInfo("持仓", ID_CC));
		if (myApp.GetQsCfgIntHQ("GGJYYCQHAN", 0) == 0) {
			mXyTabInfoList.add(new TabInfo("切换", ID_SWITCH));
		}

		mToolbarLab = new tdxHorizontalListViewV2(mContext, mHandler);
		mToolbarLab.setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));

		mToolbarTabAdapter = new ToolbarTabAdapter();
		mToolbarLab.setAdapter(mToolbarTabAdapter);
		mToolbarLab.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The open panel is closed before the click is handled, so a new click starts from
				// an empty popup before ProcessClick may show another.
				ClosePopWindow();
				ProcessClick(view, position);
			}
		});
		mlayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGBtnBarColor("BackColor"));
		mlayout.addView(mToolbarLab);

		// Order panel height is 45 + 45 + 8 + 25 = 123 VRate units, each term truncated on its
		// own; with VRate 2.0 that is 90 + 90 + 16 + 50 = 246 pixels.
		mPupHeight = (int) (45 * myApp.GetVRate())
				+ (int) (45 * myApp.GetVRate())
				+ (int) (8 * myApp.GetVRate())
				+ (int) (25 * myApp.GetVRate());

		if(myApp.GetQsCfgIntHQ("JUMPTOQSTRADE", 0) != 0) { // 非0-跳转到券商交易
			mbJumpToQSTrade = true;
		}
	}

	/**
	 * Returns true only when the current account type is logged in and trading is not locked. When
	 * not logged in it starts a login carrying action "sdjy" and the given parameter (margin also
	 * sets yhxxdlfs 1) and returns false. When locked it calls LockJy and returns false. Every
	 * caller stops on false.
	 */
	private boolean IsJyOnline(String szCzParam)
	{
		boolean bRet = false;
		if(myApp.IsJyLogin(mCurHostType) == false)
		{
			Bundle data = new Bundle();
			if(mCurHostType == 1)
				data.putInt("yhxxdlfs", 1);
			data.putString("jyloginedaction", "sdjy"); // 交易当前动作
			data.putString("jyloginedparam", szCzParam); // 交易当前动作参数
			myApp.LoginJy(data);
		}
		else
		{
			if(myApp.GetTdxProcessJy().IsTradeLock())
			{
				myApp.LockJy();
			}
			else {
				bRet = true;
			}
		}
		return bRet;
	}

	public void ProcessSwitch()
	{
		// Toggles between 0 and 1; any other type resets to ordinary. The adapter refresh redraws
		// the row from the other list with the other switch icon, and mSelectedNo is kept as is.
		if (mCurHostType == 0) {
			mCurHostType = 1;
		}
		else if (mCurHostType == 1) {
			mCurHostType = 0;
		}
		else {
			// 其他类型都默认成普通交易
			mCurHostType = 0;
		}

		mToolbarTabAdapter.notifyDataSetChanged();
		SwitchCurJyzh(); // 切换交易账户
	}

	// 切换交易账户：根据当前交易类型更新交易登录账户信息
	public void SwitchCurJyzh()
	{
		// The host type goes as a decimal string, with this toolbar passed as the third argument.
		myApp.SetModuleActions("set_curjyzhinfo", mCurHostType + "", this);
	}

	public void NotifyAdapterDataSetChanged() {
		if (mToolbarTabAdapter != null) {
			mToolbarTabAdapter.notifyDataSetChanged();
		}
	}

	public void ClosePopWindow()
	{
		if(mPopupWindow != null)
		{
			// Content is removed before dismiss; dismissing then fires the listener set in
			// ShowPopView. The null check covers the time before the first show, because the popup
			// is created lazily.
			mViewlayout.removeAllViews();
			mPopupWindow.dismiss();
		}
	}

	public String ProcessOemNotify(JSONObject jsonMsg)
	{
		// optString returns an empty string for a missing key, so only a case-insensitive
		// "QuickWtClose" closes the panel; the reply is always empty.
		String szMsgType = jsonMsg.optString("MSGTYPE");
		if (szMsgType != null && !szMsgType.isEmpty() && szMsgType.equalsIgnoreCase("QuickWtClose")) {
			ClosePopWindow();
		}

		return "";
	}

	public ArrayList<TabInfo> GetTabInfoList() {

		if (mCurHostType == 0) {
			return mPtTabInfoList;
		}
		else if (mCurHostType == 1) {
			return mXyTabInfoList;
		}
		return null;
	}

	public void ProcessClick(View view, int position)
	{
		int nFunID = 0;
		ArrayList<TabInfo> tabInfoList = GetTabInfoList();
		if(tabInfoList == null) {
			return;
		}

		// Ignores positions past the current list, for example a click that arrives after a switch
		// changed the list.
		if(tabInfoList.size() <= position) {
			return;
		}

		// The highlight moves before dispatch, so the tab stays selected even if the login check
		// later stops the action.
		mSelectedNo = position;
		mToolbarTabAdapter.notifyDataSetChanged();

		// When config QUICKJYTOJYSY is 1, query_jylogin returns "0" and jump mode is off, every
		// tab opens the Trade page from the bottom bar instead of running its own action.
		if (myApp.GetQsCfgIntFrame("QUICKJYTOJYSY", 0) == 1
				&& myApp.QueryModuleInfo("query_jylogin", "99").equals("0")
				&& mbJumpToQSTrade == false)
		{ // 快捷交易跳转交易页面
			myApp.GetViewManage().GetBottomBar().onClickImgBtn("Trade", true);
		}
		else {
			nFunID = tabInfoList.get(position).mId;
			// IDs without a case, such as ID_SWITCH, do nothing here.
			switch (nFunID) {
				case ID_BUY:
					ProcessBuy();
					break;
				case ID_SELL:
					ProcessSell();
					break;
				case ID_CC:
					ProcessCccx();
					break;
				case ID_CD:
					ProcessCdcx();
					break;
			}
		}
	}
	
	/**
	 * The view must be a UIJyWebview or the cast throws. It stacks a close strip 18 VRate units
	 * tall above the page and shows both in a popup half the screen height, with no bottom offset.
	 */
	public void ShowWebView(UIViewBase webViewBase)
	{
		if(webViewBase != null) {
			View showWebView = webViewBase.InitView(mHandler, mContext);
			((UIJyWebview)webViewBase).tdxActivity();

			LinearLayout.LayoutParams LP_close = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					myApp.GetValueByVRate(18));
			LinearLayout layoutClose = new LinearLayout(mContext);
			layoutClose.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					// The strip spans the full screen width, so only touches near its right end
					// close the panel; with width 1080 and GetValueByVRate(40) = 80, any x above
					// 1000 closes. Returning false leaves the touch unconsumed.
					if (myApp.GetWidth() - myApp.GetValueByVRate(40) < event.getX()) {
						ClosePopWindow();
					}
					return false;
				}
			});

			mViewlayout.removeAllViews();
			mViewlayout.addView(layoutClose, LP_close);
			mViewlayout.addView(showWebView, mLP_View);
			mViewlayout.setBackgroundDrawable(myApp.GetResDrawable("quickjy_backgroud.9"));
			ShowPopView(mViewlayout, myApp.GetHeight() / 2, 0);
		}
	}

	public void OpenWebView(String szUrl, String szFunName)
	{
		// The URL is stored on the app and also sent in the bundle. The what and arg values are
		// the codes the handler dispatches on.
		myApp.SetWebPage(szUrl);

		Bundle data = new Bundle();
		data.putString("name", szFunName);
		data.putString("webpage", szUrl);

		Message msg = new Message();
		msg.what = 1342177281;
		msg.arg1 = 839254016;
		msg.arg2 = 2;
		msg.setData(data);
		mHandler.sendMessage(msg);
	}

	public void ProcessCccx()
	{
		// In jump mode, margin accounts get no action and ordinary accounts jump to "Stock.ch"
		// with empty trade info.
		if (mbJumpToQSTrade) {
			if (mCurHostType == 1) {
				return;
			}

			tdxJumpToQsTrade("Stock.ch", "");
			return;
		}

		if (IsJyOnline(TM_CC) == false) {
			return;
		}

		String szFileUrl;
		if (mCurHostType == 1) {
			// Both account types default to the same positions page; only the config keys differ.
			szFileUrl = myApp.GetQsCfgStringHQ("HQGGCC_XY", "jyhtml/works/stock/ggcc.html");
		}
		else {
			szFileUrl = myApp.GetQsCfgStringHQ("HQGGCC_PT", "jyhtml/works/stock/ggcc.html");
		}
		OpenWebView(szFileUrl, "持仓查询");
	}
	
	public void ProcessCdcx()
	{
		if (mbJumpToQSTrade) {
			if (mCurHostType == 1) {
				return;
			}

			tdxJumpToQsTrade("Stock.cd", "");
			return;
		}

		if(IsJyOnline(TM_CD) == false) {
			return;
		}

		String szFileUrl = "";
		// Unlike positions, the default cancel pages differ by account type.
		if (mCurHostType == 1) {
			szFileUrl = myApp.GetQsCfgStringHQ("HQGGCD_XY", "jyhtml/works/xy_query/cd.html");
		}
		else {
			szFileUrl = myApp.GetQsCfgStringHQ("HQGGCD_PT", "jyhtml/works/stock/cd.html");
		}
		OpenWebView(szFileUrl, "撤单查询");
	}

	/**
	 * mszCode and mSetcode are read when the bundle is built, so SetCurCode must run first for the
	 * right security to appear. mmflag is 0 for buy and 1 for sell; the margin variant below only
	 * adds rzrqflag.
	 */
	public Bundle GetJyBundle(int nMmflag)
	{
		Bundle data = new Bundle();
		//[包含在交易bundle里的几个字段：]
		data.putInt("mmflag", nMmflag); // 0:买入 1：卖出
		data.putBoolean("sdjy", true); // 判断是否是闪电交易
		data.putString("zqdm", mszCode); //传递证券代码
		data.putInt("setcode", mSetcode); // 证券市场

		return data;
	}

	public Bundle GetRzrqJyBundle(int nMmflag)
	{
		Bundle data = new Bundle();
		//[包含在交易bundle里的几个字段：]
		data.putInt("mmflag", nMmflag); // 0:买入 1：卖出
		data.putBoolean("sdjy", true); // 判断是否是闪电交易
		data.putString("zqdm", mszCode); //传递证券代码
		data.putBoolean("rzrqflag", true); // 融资融券交易
		data.putInt("setcode", mSetcode); // 证券市场

		return data;
	}

	public void ProcessBuy()
	{
		// Host types other than 0 and 1 do nothing. Margin accounts get a submenu instead of an
		// order panel.
		if (mCurHostType == 0) {
			if (mbJumpToQSTrade) {
				// The jump payload holds code, market and mmflag 0; tdxJumpToQsTrade wraps it
				// again as a string field.
				JSONObject theJsonInfo = new JSONObject();
				try {
					theJsonInfo.put("zqdm", mszCode);
					theJsonInfo.put("setcode", mSetcode);
					theJsonInfo.put("mmflag", 0);

					tdxJumpToQsTrade("Stock.buy", theJsonInfo.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			}

			// 普通账户交易
			ProcessSdjyBuy(GetJyBundle(0), TM_MRWT);
		}
		else if (mCurHostType == 1) {
			// 融资融券交易处理
			ProcessXyMenuBuy();
		}
	}
	
	private void ProcessSdjyBuy(Bundle jyData, String szWtType)
	{
		final String szLikePhoneJyFlag = "ggsdjy"; //闪电交易参数
		if(IsJyOnline(szWtType) == false) {
			return ;
		}

		// The view type starts as the default buy type and changes only in XG mode. A 5-digit code
		// gets its own type. A 6-digit code starting with '6' is tagged TM_HGTMR; one starting
		// with '2' or '9' is tagged TM_BGMR, and any other is tagged TM_SGTMR, all with one shared
		// type. Other numeric lengths show a toast and stop. A non-numeric or null code gets
		// another type. For example "000001" gets the shared type and ggsdjy TM_SGTMR.
		int nViewType = 1376780288;
		if(myApp.IsXGMode())
		{
			if(mszCode != null && myApp.CheckTextIsNum(mszCode)) {
				if (mszCode.length() == 5) {
					nViewType = 1377107968;
				} else if (mszCode.length() == 6) {
					if (mszCode.charAt(0) == '6') {
						nViewType = 1377239040;
						if (jyData != null) {
							jyData.putString(szLikePhoneJyFlag, "TM_HGTMR");
						}
					}
					else if ((mszCode.charAt(0) != '2' && mszCode.charAt(0) != '9')
							&& (mszCode.charAt(0) == '2' || mszCode.charAt(0) == '9' || mszCode.charAt(0) == '6')) {
						myApp.ToastTs("不支持此类型闪电交易");
						return;
					}
					else {
						nViewType = 1377239040;
						if (jyData != null) {
							if (mszCode.charAt(0) == '2' || mszCode.charAt(0) == '9') {
								jyData.putString(szLikePhoneJyFlag, "TM_BGMR");
							} else {
								jyData.putString(szLikePhoneJyFlag, "TM_SGTMR");
							}
						}
					}
				}
				else {
					myApp.ToastTs("不支持此类型闪电交易");
					return;
				}
			} else {
				nViewType = 1377370112;
			}
		}
		
		LinearLayout.LayoutParams LP_View = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		// The bundle is passed at creation and set again. The OEM listener routes a "QuickWtClose"
		// message from the order view back to ProcessOemNotify so it can close the popup.
		mJyBuyViewBase = UIViewManage.CreateViewBase(mContext, nViewType, jyData);
		mJyBuyViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
			@Override
			public String onOemNotify(JSONObject jsonMsg) {
				return ProcessOemNotify(jsonMsg);
			}
		});
		mJyBuyViewBase.setBundleData(jyData);
		mJyBuyViewBase.mViewType = 1376780288;
		
		// Earlier content is removed first because the one shared layout holds exactly one panel
		// at a time.
		mViewlayout.removeAllViews();
		mViewlayout.addView(mJyBuyViewBase.InitView(mHandler, mContext), LP_View);
		ShowJyView(mViewlayout, mPupHeight);
	}

	private void ProcessXyMenuBuy() {
		// Each menu row is 60 VRate units tall. The popup is a quarter of the screen wide and rows
		// × 60 + 3 units tall; with VRate 2.0 that is 2 × 120 + 6 = 246 pixels.
		int nItemHeight = myApp.GetValueByVRate(60);
		ArrayList<TabInfo> menuTabInfoList = new ArrayList<TabInfo>(0);
		menuTabInfoList.add(new TabInfo("买担保品", TM_MRWT));
		menuTabInfoList.add(new TabInfo("融资买入", TM_RZMR));

		int nPos = 0;
		// 初始化菜单列表
		ArrayList<String> theListMenuName = new ArrayList<String>(0);
		for (nPos = 0; nPos < menuTabInfoList.size(); nPos++) {
			theListMenuName.add(menuTabInfoList.get(nPos).mszName);
		}

		tdxPopupWindow popupWindow = new tdxPopupWindow(mContext, nItemHeight, false);
		popupWindow.SetMenuNameList(theListMenuName);
		popupWindow.SetNodeName("XY");
		popupWindow.setWidth((int) (myApp.GetWidth() * 0.25));
		popupWindow.setHeight(theListMenuName.size() * nItemHeight + myApp.GetValueByVRate(3));
		// It is anchored at the bottom-left and raised by mHeight so it sits just above the
		// toolbar row.
		popupWindow.showAtLocation(mlayout, Gravity.LEFT | Gravity.BOTTOM, 0, mHeight);
		popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			@Override
			public void onClick(View view) {
				// The clicked row's tag is its index. Collateral buy uses the ordinary bundle with
				// TM_DBPMR as the login action, while financed buy uses the margin bundle.
				Integer nPos = (Integer) view.getTag();
				if (nPos < menuTabInfoList.size()) {
					if (menuTabInfoList.get(nPos).mszAction.equals(TM_RZMR)) {
						// 融资买入
						ProcessSdjyBuy(GetRzrqJyBundle(0), TM_RZMR);
					}
					else if (menuTabInfoList.get(nPos).mszAction.equals(TM_MRWT)) {
						// 担保品买入
						ProcessSdjyBuy(GetJyBundle(0), TM_DBPMR);
					}
				}
			}

			@Override
			public void onLabTextClick(int nNo, String szNodeName, String szMenuName) {
			}
		});
	}
	
	private void ProcessSell()
	{
		// Mirrors ProcessBuy: jump payload with mmflag 1 in jump mode, an ordinary sell panel
		// otherwise, and a submenu for margin accounts.
		if(mCurHostType == 0) {
			if (mbJumpToQSTrade) {
				JSONObject theJsonInfo = new JSONObject();
				try {
					theJsonInfo.put("zqdm", mszCode);
					theJsonInfo.put("setcode", mSetcode);
					theJsonInfo.put("mmflag", 1);

					tdxJumpToQsTrade("Stock.sell", theJsonInfo.toString());
				}
				catch (JSONException e) {
					e.printStackTrace();
				}
				return;
			}

			ProcessSdjySell(GetJyBundle(1), TM_MCWT);
		}
		else if(mCurHostType == 1) {
			// 融资融券处理
			ProcessXyMenuSell();
		}
	}

	private void ProcessSdjySell(Bundle jyData, String szWtType)
	{
		final String szLikePhoneJyFlag = "ggsdjy"; //闪电交易参数
		if (IsJyOnline(szWtType) == false) {
			return;
		}

		// Same selection as the buy path with sell codes: '6' gives TM_HGTMC, '2' or '9' gives
		// TM_BGMC, and other 6-digit codes give TM_SGTMC. The non-numeric type and the default
		// type differ from the buy side.
		int nViewType = 1376845824;
		if(myApp.IsXGMode())
		{
			if(mszCode != null && myApp.CheckTextIsNum(mszCode)) {
				if (mszCode.length() == 5) {
					nViewType = 1377173504;
				} else if (mszCode.length() == 6) {
					if (mszCode.charAt(0) == '6') {
						nViewType = 1377239040;
						if (jyData != null) {
							jyData.putString(szLikePhoneJyFlag, "TM_HGTMC");
						}
					}
					else if ((mszCode.charAt(0) != '2' && mszCode.charAt(0) != '9')
							&& (mszCode.charAt(0) == '2' || mszCode.charAt(0) == '9' || mszCode.charAt(0) == '6')) {
						myApp.ToastTs("不支持此类型闪电交易");
						return;
					}
					else {
						nViewType = 1377239040;
						if (jyData != null) {
							if (mszCode.charAt(0) == '2' || mszCode.charAt(0) == '9') {
								jyData.putString(szLikePhoneJyFlag, "TM_BGMC");
							} else {
								jyData.putString(szLikePhoneJyFlag, "TM_SGTMC");
							}
						}
					}
				}
				else {
					myApp.ToastTs("不支持此类型闪电交易");
					return;
				}
			} else {
				nViewType = 1377828864;
			}
		}
		
		LinearLayout.LayoutParams LP_View = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		mJySellViewBase = UIViewManage.CreateViewBase(mContext, nViewType, jyData);
		mJySellViewBase.SetTdxViewOemListener(new UIViewBase.tdxViewOemListener() {
			@Override
			public String onOemNotify(JSONObject jsonMsg) {
				return ProcessOemNotify(jsonMsg);
			}
		});
		mJySellViewBase.setBundleData(jyData);
		mJySellViewBase.mViewType = 1376845824;
		
		mViewlayout.removeAllViews();
		mViewlayout.addView(mJySellViewBase.InitView(mHandler, mContext), LP_View);
		ShowJyView(mViewlayout, mPupHeight);
	}

	private void ProcessXyMenuSell() {
		int nHeight = myApp.GetValueByVRate(60);
		int nWidth = (int) (myApp.GetWidth() * 0.25);

		ArrayList<TabInfo> menuTabInfoList = new ArrayList<TabInfo>(0);
		menuTabInfoList.add(new TabInfo("卖担保品", TM_MCWT));
		menuTabInfoList.add(new TabInfo("融券卖出", TM_RQMC));

		int nPos = 0;
		// 初始化菜单列表
		ArrayList<String> theListMenuName = new ArrayList<String>(0);
		for (nPos = 0; nPos < menuTabInfoList.size(); nPos++) {
			theListMenuName.add(menuTabInfoList.get(nPos).mszName);
		}

		tdxPopupWindow popupWindow = new tdxPopupWindow(mContext, nHeight, false);
		popupWindow.SetMenuNameList(theListMenuName);
		popupWindow.SetNodeName("XY");
		popupWindow.setWidth(nWidth);
		popupWindow.setHeight(theListMenuName.size() * nHeight + myApp.GetValueByVRate(3));
		double dWidth = 1.5;
		// Centers the menu over the second tab: with width 1080 and five tabs, 1080 × 1.5 / 5 =
		// 324 is that tab's center, minus half of 270 gives an x offset of 189.
		int nOffsetWidth = (int) (myApp.GetWidth() * dWidth / mXyTabInfoList.size() - nWidth / 2);
		popupWindow.showAtLocation(mlayout, Gravity.LEFT | Gravity.BOTTOM, nOffsetWidth, mHeight);
		popupWindow.SetTdxListClickListener(new tdxPopupWindow.tdxListClickListener() {
			@Override
			public void onClick(View view) {
				// Collateral sell uses the ordinary bundle with TM_DBPMC as the login action;
				// short sell uses the margin bundle with TM_RQMC.
				Integer nPos = (Integer) view.getTag();
				if (nPos < menuTabInfoList.size()) {
					if (menuTabInfoList.get(nPos).mszAction.equals(TM_RQMC)) {
						// 融券卖出
						ProcessSdjySell(GetRzrqJyBundle(1), TM_RQMC);
					}
					else if (menuTabInfoList.get(nPos).mszAction.equals(TM_MCWT)) {
						// 担保品卖出
						ProcessSdjySell(GetJyBundle(1), TM_DBPMC);
					}
				}
			}
			@Override
			public void onLabTextClick(int nNo, String szNodeName, String szMenuName) {
			}
		});
	}
	
	private void ShowPopView(View showView, int nHeight, int nOffset)
	{
		if (showView != null)
		{
			// Created once for all instances, so its width comes from the screen width at the
			// first show.
			if (mPopupWindow == null)
			{
				mPopupWindow = new PopupWindow(myApp.GetWidth(), nHeight);
				mPopupWindow.setFocusable(false);
			}
			// On every dismiss, the owner is told the panel is hidden. Then the live buy and
			// sell views are exited and cleared, so a later price update reaches only a panel
			// that is showing. The listener is set on every show, so these are the owner and
			// views of the toolbar that showed the panel, not of the one that first made it.
			mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					NotifyHideWtView();
					if (mJyBuyViewBase != null)
					{
						mJyBuyViewBase.ExitView();
						mJyBuyViewBase = null;
					}
					if (mJySellViewBase != null)
					{
						mJySellViewBase.ExitView();
						mJySellViewBase = null;
					}
				}
			});

			// Height is reset on each show because the web panel uses half the screen while order
			// panels use mPupHeight.
			mPopupWindow.setHeight(nHeight);
			mPopupWindow.setContentView(showView);
			// Placed at the bottom of the window that holds mlayout and raised by nOffset. The
			// owner is notified only after it is shown.
			mPopupWindow.showAtLocation(mlayout, Gravity.BOTTOM, 0, nOffset);
			NotifyShowWtView();
		}
	}

	public void ShowJyView(View showView, int nHeight)
	{
		// 底部高度：手机底部导航栏+键盘栏高度
		int nOffsetHeight = myApp.GetQuickJyKeyboardHeight();
		if (Build.VERSION.SDK_INT > 19)
		{
			nOffsetHeight += myApp.GetNotConsistentHeight();
		}

		ShowPopView(showView, nHeight, nOffsetHeight);
	}

	public void SetCurCode(String szCode, int nSetcode)
	{
		// A null code keeps the previous one, but the market is always replaced. Only bundles
		// built after this call see the new values, and an open panel is not updated.
		if(szCode != null) {
			mszCode = szCode;
		}
		mSetcode = nSetcode;
	}
	
	public void SetHeight(int nHeight)
	{
		// Nothing is refreshed here, so tabs pick up the new height only when the list next calls
		// getView; submenu placement reads it on each show.
		mHeight = nHeight;
	}

	public View GetShowView()
	{
		return mlayout;
	}

	// 通知当前负责任报价表头或看盘面板：是否显示或进行键盘处理
	protected void NotifyShowWtView() {
		// No-op without an owner; the dismiss listener sends the matching hide notice through
		// NotifyHideWtView.
		if (mOwnerView != null) {
			mOwnerView.SendNotify(1342177437, 0, 0, 0);
		}
	}

	protected void NotifyHideWtView() {
		if (mOwnerView != null) {
			mOwnerView.SendNotify(1342177439, 0, 0, 0);
		}
	}

	public void SetJyWtPrice(String strPrice)
	{
		// A null price is ignored, but an empty string is forwarded. Both panels receive it if
		// both are alive.
		if (strPrice == null) {
			return;
		}

		if (mJyBuyViewBase != null) {
			mJyBuyViewBase.SendNotify(1342177438, strPrice, "", 0);
		}
		if (mJySellViewBase!= null) {
			mJySellViewBase.SendNotify(1342177438, strPrice, "", 0);
		}
	}

	// 根据委托类型执行对应的交易动作
	public void SetWtActions(String szWtType)
	{
		// Buy and sell codes go straight to the order panels, without the host type or jump mode
		// checks the tabs apply; positions and cancel still pass through their handlers. Unknown
		// codes are ignored.
		if (szWtType == null || szWtType.isEmpty()) {
			return;
		}

		if (szWtType.equals(TM_CC)) { // 持仓
			ProcessCccx();
		}
		else if (szWtType.equals(TM_CD)) { // 撤单
			ProcessCdcx();
		}
		else if (szWtType.equals(TM_MRWT)) { // 普通账户：买入委托
			ProcessSdjyBuy(GetJyBundle(0), TM_MRWT);
		}
		else if (szWtType.equals(TM_MCWT)) {
			ProcessSdjySell(GetJyBundle(1), TM_MCWT);
		}
		else if (szWtType.equals(TM_RZMR)) {
			ProcessSdjyBuy(GetRzrqJyBundle(0), TM_RZMR);
		}
		else if (szWtType.equals(TM_DBPMR)) {
			ProcessSdjyBuy(GetJyBundle(0), TM_DBPMR);
		}
		else if (szWtType.equals(TM_RQMC)) {
			ProcessSdjySell(GetRzrqJyBundle(1), TM_RQMC);
		}
		else if (szWtType.equals(TM_DBPMC)) {
			ProcessSdjySell(GetJyBundle(1), TM_DBPMC);
		}
	}

	protected void tdxJumpToQsTrade(String szUIID, String szTradeInfo)
	{
		// An empty UI id aborts, while null trade info becomes an empty string. The info is stored
		// as a string value inside the outer JSON, not as a nested object.
		if (szUIID == null || szUIID.isEmpty()) {
			return;
		}

		if (szTradeInfo == null) {
			szTradeInfo = "";
		}

		JSONObject theJsonInfo = new JSONObject();
		try {
			theJsonInfo.put("tdxUIID", szUIID);
			theJsonInfo.put("tdxTradeInfo", szTradeInfo);

			App.tdxFuncCall(szUIID, "tdxJumpQsTrade", theJsonInfo.toString(), null);
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Row count follows mCurHostType. Items carry no data or ids, so click handling uses positions
	 * only.
	 */
	private class ToolbarTabAdapter extends BaseAdapter
	{
		public ToolbarTabAdapter()
		{
		}

		@Override
		public int getCount()
		{
			if (mCurHostType == 0) {
				return mPtTabInfoList.size();
			}
			else if (mCurHostType == 1) {
				return mXyTabInfoList.size();
			}

			return 0;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		public Drawable GetFlagDrawable()
		{
			// The margin icon is used only for host type 1; every other type gets the ordinary
			// icon.
			Drawable flagDrawable = null;
			if (mCurHostType == 0) {
				flagDrawable = myApp.GetResDrawable("gg_jy_pt");
			}
			else if (mCurHostType == 1) {
				flagDrawable = myApp.GetResDrawable("gg_jy_xy");
			}
			else {
				flagDrawable = myApp.GetResDrawable("gg_jy_pt");
			}

			return flagDrawable;
		}

		public int GetTextColor(int position) {
			int nTextColor = 0;
			if(mSelectedNo == position) {
				nTextColor = myApp.GetTdxColorSetV2().GetGGBtnBarColor("TextColor_Sel");
			}
			else {
				nTextColor = myApp.GetTdxColorSetV2().GetGGBtnBarColor("TxtColor");
			}
			return nTextColor;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ArrayList<TabInfo> tabInfoList = GetTabInfoList();
			// Cells are rebuilt on every call and convertView is not reused. Each cell is the
			// screen width divided by the ordinary tab count, with height mHeight; with width 1080
			// and five tabs that is 216 pixels.
			LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(myApp.GetWidth() / mPtTabInfoList.size(), mHeight);
			LinearLayout layout = new LinearLayout(mContext);
			layout.setGravity(Gravity.CENTER);
			layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGBtnBarColor("BackColor"));

			tdxTextView textView = new tdxTextView(mContext, 1);
			textView.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetGGBtnBarFontInfo("Font")));
			textView.SetCommboxFlag(false);
			textView.setGravity(Gravity.CENTER);
			if (tabInfoList != null) {
				if(tabInfoList.get(position).mId == ID_SWITCH) {
					Drawable flagDrawable = GetFlagDrawable();
					textView.setBackgroundDrawable(flagDrawable);

					LinearLayout lySwitch = new LinearLayout(mContext);
					// The switch icon is 0.92 × mHeight tall and 1.49 times that wide; with
					// mHeight 100 it is 92 by 137 pixels.
					LinearLayout.LayoutParams LP_Switch = new LinearLayout.LayoutParams((int)(1.49*(0.92*mHeight)), (int)(0.92*mHeight));
					lySwitch.setGravity(Gravity.CENTER);
					lySwitch.addView(textView, LP_Switch);
					lySwitch.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							ProcessSwitch();
							return false;
						}
					});

					layout.removeAllViews();
					layout.addView(lySwitch, LP_layout);
					return layout;
				}

				textView.setText(tabInfoList.get(position).mszName);
				textView.setTextColor(GetTextColor(position));
			}

			layout.removeAllViews();
			layout.addView(textView, LP_layout);

			return layout;
		}
	}

	/**
	 * Toolbar tabs use the id constructor and leave mszAction null, while submenu entries use the
	 * action constructor and leave mId at 0.
	 */
	public class TabInfo
	{
		public int mId = 0;// 功能ID
		public String mszAction;// 功能动作
		public String mszName;// 名称

		public TabInfo(String szName, int nId)
		{
			mszName = szName;
			mId = nId;
		}

		public TabInfo(String szName, String szAction)
		{
			mszName = szName;
			mszAction = szAction;
		}
	}
}
