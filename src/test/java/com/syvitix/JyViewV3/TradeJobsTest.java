package com.syvitix.JyViewV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v4.view.ViewPager;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.Control.CTRLButton;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Trading from the trade tab, with the trade server's stand-in answering from stubs/data/account.txt. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TradeJobsTest {
	/** The login dialog stops an empty password; with one the account logs in with its shareholder codes. */
	@Test
	public void logsInFromTheTradeTab() {
		App theApp = Open();
		Login(theApp, "11111111", "");
		assertNull(tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession("11111111_1_0_0"));
		Login(theApp, "11111111", "111111");
		assertEquals("沪A A123456789 主", tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetGdInfoNum() > 0
				? tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().GetGddmInfoByNo(0).GetGdxx() : "");
	}

	/** From the tab strip: a buy without a quantity is stopped; with one its confirm box reads and it shows its order number; a holding sold shows its own. */
	@Test
	public void buysAndSellsWithOrderNumbers() {
		App theApp = Open();
		Login(theApp, "22222222", "111111");
		View theForm = Order(theApp, "买入", "600036", "");
		assertTrue(Find(theForm, "买入", true) != null);	// the ordinary buy's button (a credit form's reads 担保品买入)
		Click(Find(theForm, "买入", true));
		assertNull(Find(Top(), "确认", true));			// the form's own check: no quantity
		Type(theForm.findViewById(0xb), "200");
		Click(Find(theForm, "买入", true));
		TextView theLabel = (TextView) Find(Top(), "股东代码:", false);	// the confirm box's text reads on its white back
		assertTrue(Color.luminance(theLabel.getCurrentTextColor()) < 0.5f);
		Click(Find(Top(), "确认", true));
		assertTrue(Find(Top(), "您的申请已提交，合同号是:1001", false) != null);
		Tap(FindOk(Top(), 0));
		// the order's notice is pushed: a notification shows
		NotificationManager nm = (NotificationManager) theApp.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(shadowOf(nm).getAllNotifications().stream().anyMatch(n -> n.extras.getString("android.text", "").endsWith("合同号1001")));

		theForm = Order(theApp, "卖出", "000001", "1000");
		assertTrue(Find(theForm, "5000", false) != null);	// its holding, all sellable
		Click(Find(theForm, "卖出", true));
		Click(Find(Top(), "确认", true));
		assertTrue(Find(Top(), "您的申请已提交，合同号是:1002", false) != null);
		Tap(FindOk(Top(), 0));
		Order(theApp, "卖出", "000001", "");
		assertTrue(Find(theForm, "4000", false) != null);
	}

	/** The cancel page lists today's booked order, cancels it, and today's orders show it cancelled. */
	@Test
	public void cancelsAnOrderFromTheCancelPage() {
		App theApp = Open();
		Login(theApp, "33333333", "111111");
		View theForm = Order(theApp, "买入", "600036", "100");
		EditText thePrice = theForm.findViewById(0xa);
		thePrice.requestFocus();
		thePrice.setText("30.00");					// below the price: it stays booked
		Click(Find(theForm, "买入", true));
		Click(Find(Top(), "确认", true));
		Tap(FindOk(Top(), 0));

		Click(Find(Tab(theApp), "撤单", false));
		WebView theWeb = FindWeb(theApp.GetViewManage().mCurView.GetShowView());
		assertTrue(shadowOf(theWeb).getLastLoadedUrl().endsWith("webApp/app/jyhtml/works/stock/cd.html"));
		Object theBridge = shadowOf(theWeb).getJavascriptInterface("tdxAndroid");
		// what the page's script calls
		standin.Core.Call(theBridge, "tdxSendData", "FuncID:1110", "[]", "", "onOrders", "cd", "");
		Idle();
		assertTrue(shadowOf(theWeb).getLastLoadedUrl(), shadowOf(theWeb).getLastLoadedUrl().contains("[\"1001\",") && shadowOf(theWeb).getLastLoadedUrl().contains("\"已报\""));
		standin.Core.Call(theBridge, "tdxSendData", "FuncID:204", "[{\"F146\":\"1001\"}]", "", "onCancel", "cd", "");
		Idle();
		assertTrue(shadowOf(theWeb).getLastLoadedUrl().startsWith("javascript:onCancel(\"cd\",\"FuncID:ts_newonex.204\",0,[[\"0\""));
		standin.Core.Call(theBridge, "tdxSendData", "FuncID:1110", "[]", "", "onOrders", "cd", "");
		Idle();
		assertTrue(shadowOf(theWeb).getLastLoadedUrl().contains("\"已撤\""));
	}

	/** An HK connect buy, from 更多's 港股通买入 with its held stock tapped below the form, shows its order number; the form's code search finds the stock and its pick is taken. */
	@Test
	public void hkConnectOrderShowsItsNumber() {
		App theApp = Open();
		Login(theApp, "44444444", "111111");
		Click(Find(Tab(theApp), "更多", false));
		Click(Find(Tab(theApp), "港股通买入", false));
		View theView = Tab(theApp);
		View theRow = Find(theView, "腾讯控股", false);	// its row in the holdings list
		while (!(theRow.getParent() instanceof ListView))
			theRow = (View) theRow.getParent();
		ListView theList = (ListView) theRow.getParent();
		theList.performItemClick(theRow, theList.getPositionForView(theRow), 0);
		Idle();
		assertTrue(Find(theView, "500 股", false) != null);	// buyable at 385.20 HKD x 0.92
		Type(Edits(theView).get(1), "100");
		Click(Find(theView, "沪港通买入", true));
		Tap(FindOk(Top(), 1));
		assertTrue(Find(Top(), "您的申请已提交，合同号是:1001", false) != null);
		Tap(FindOk(Top(), 0));
		Click(Find(theView, "00700", false));		// its code search finds the HK stock by its code
		Type(Edits(Top()).get(0), "00700");
		Click(Find(First(Top(), ListView.class), "腾讯控股", false));
		assertTrue(Find(Top(), "沪港通买入", true) != null);	// the pick is taken: the form shows again
		EditText thePrice = (EditText) Edits(theView).get(0);	// a price begun with its point, taken a tick down: it stays
		Type(thePrice, ".");
		Click(((View) thePrice.getParent()).findViewById(1));
		assertEquals(".", thePrice.getText().toString());
	}

	/** A credit login; a cash repayment of the margin debt shows its number and leaves less owed. */
	@Test
	public void marginRepaymentShowsItsNumber() {
		App theApp = Open();
		Login(theApp, "55555555", "111111", "信用");
		Click(Find(theApp.GetViewManage().GetBottomBar().GetShowView(), "交易", false));	// now its credit tab
		Click(Find(Tab(theApp), "更多", false));
		Click(Find(Tab(theApp), "现金还款", false));
		View theView = Tab(theApp);
		assertTrue(Find(theView, "20126.50 元", false) != null);	// owed: amount and interest of account.txt
		Type(Edits(theView).get(0), "1000");
		Click(Find(theView, "现金还款", true));
		Tap(FindOk(Top(), 1));
		assertTrue(Find(Top(), "还款操作委托已提交,合同号是1001", false) != null);
		Tap(FindOk(Top(), 0));
		assertTrue(Find(theView, "19126.50 元", false) != null);
	}

	/** A bank-to-securities transfer without an amount is stopped; with one and the password typed into its shown row it shows its serial; 转账查询 lists it. */
	@Test
	public void transferShowsItsSerialAndIsListed() {
		App theApp = Open();
		Login(theApp, "66666666", "111111");
		Click(Find(Tab(theApp), "更多", false));
		Click(Find(Tab(theApp), "银证转账", false));
		View theView = Tab(theApp);
		Click(Find(theView, "转账", true));
		assertTrue(Find(Top(), "请输入转账金额", false) != null);
		Tap(FindOk(Top(), 0));
		Type(Edits(theView).get(0), "5000");
		EditText thePassword = (EditText) Edits(theView).get(1);	// the row of the password the bank asks (1: the fund password)
		assertEquals("请输入资金密码", thePassword.getHint().toString());
		Type(thePassword, "123456");
		Click(Find(theView, "转账", true));
		Tap(FindOk(Top(), 1));
		assertTrue(Find(Top(), "转账已报，流水号:1001!\r\n请查看转账查询，以确认操作结果", false) != null);
		Tap(FindOk(Top(), 0));
		Click(Find(theView, "转账查询", true));		// its tab lists the transfer
		View theList = First(theView, ListView.class);
		assertTrue(Find(theList, "银行转证券", false) != null && Find(theList, "5000.00", false) != null);
	}

	/** 交易's login with its 期权交易 segment chosen: once logged in, the option list shows. */
	@Test
	public void optionLoginShowsTheOptionList() {
		App theApp = Open();
		Login(theApp, "880012345", "111111", "期权");
		assertTrue(Find(Tab(theApp), "期权下单", false) != null);
	}

	/** The option list's 修改资金密码 names the fund password in its rows, not the trade password. */
	@Test
	public void optionFundPasswordPageNamesTheFundPassword() {
		App theApp = Open();
		Login(theApp, "880012345", "111111", "期权");
		Click(Find(Tab(theApp), "修改资金密码", false));
		assertTrue(Find(Tab(theApp), "原始资金密码:", false) != null);
		assertTrue(Find(Tab(theApp), "新 资 金 密 码:", false) != null);
	}

	/** 交易's login with its 期货交易 segment chosen: 交易 then shows the futures list; its 期货委托 screen's code row lists account.txt's instruments. */
	@Test
	public void futuresLoginReachesTheFuturesScreen() {
		App theApp = Open();
		Login(theApp, "99999999", "111111", "期货");
		Idle();		// the futures login's queries go one a second
		Click(Find(theApp.GetViewManage().GetBottomBar().GetShowView(), "交易", false));
		Click(Find(Tab(theApp), "期货委托", false));
		Click(First(Tab(theApp), tdxZdyTextView.class));	// its code row
		Click(Find(First(Top(), ListView.class), "沪铜2607  cu2607", false));
		assertTrue(Find(Tab(theApp), "cu2607", false) != null);
		assertTrue(Find(Tab(theApp), "沪铜2607", false) != null);
	}

	/** 更多's 交易明细 loads its page, shipped with the config. */
	@Test
	public void tradeDetailsLoadsItsPage() throws Exception {
		App theApp = Open();
		Login(theApp, "77777777", "111111");
		Click(Find(Tab(theApp), "更多", false));
		Click(Find(Tab(theApp), "交易明细", false));
		String szUrl = shadowOf(FindWeb(Tab(theApp))).getLastLoadedUrl();
		assertTrue(szUrl, szUrl.startsWith("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/assetanalysis/tradedetails.html?"));
		File thePage = new File(szUrl.substring("file://".length(), szUrl.indexOf('?')));
		assertTrue(new String(Files.readAllBytes(thePage.toPath()), StandardCharsets.UTF_8).contains("<title>交易明细</title>"));
	}

	private static App Open() {
		tdxJyInfo.mTdxJyInfoMan = null;		// the trade state of a new process: no account logged in
		tdxAppStart.Start();
		return tdxAppStart.GetApp();
	}

	/** 交易 shows its login first; the code shown beside its field, when its row shows, is typed in. */
	private static void Login(App theApp, String szAccount, String szPassword) {
		Login(theApp, szAccount, szPassword, null);
	}

	/** szType: the login's type segment tapped first (信用, 期货...), or null. */
	private static void Login(App theApp, String szAccount, String szPassword, String szType) {
		Click(Find(theApp.GetViewManage().GetBottomBar().GetShowView(), "交易", false));
		View theRoot = theApp.GetViewManage().mCurView.GetShowView();
		if (szType != null)
			Click(Find(theRoot, szType, false));
		SignIn(theRoot, szAccount, szPassword);
		if (!szPassword.isEmpty())
			return;
		Click(Find(theRoot, "取消", false));
	}

	/** The login shown: account and password typed, 交易登录 tapped. */
	private static void SignIn(View theRoot, String szAccount, String szPassword) {
		Type(theRoot.findViewById(0x2002), szAccount);
		Type(theRoot.findViewById(0x2003), szPassword);
		View theYzm = theRoot.findViewById(0x2005);
		ViewGroup theCode = ((View) theYzm.getParent().getParent()).findViewById(0x4);
		if (theYzm.getHeight() > 0)		// the code row shows after a failed login
			Type(theYzm, ((TextView) theCode.getChildAt(0)).getText().toString());
		Click(Find(theRoot, "交易登录", true));
	}

	/** The trade tab's strip: its page tapped, a stock picked in its code search, a quantity typed. */
	private static View Order(App theApp, String szPage, String szCode, String szQty) {
		Click(Find(Tab(theApp), szPage, false));
		ViewGroup thePager = (ViewGroup) First(Tab(theApp), ViewPager.class);
		View theForm = null;
		for (int i = 0; theForm == null; i++)
			theForm = thePager.getChildAt(i).getLeft() == thePager.getScrollX() ? thePager.getChildAt(i) : null;
		Click(theForm.findViewById(0xe));		// its code list: the holdings to sell, or a search
		if (Find(First(Top(), ListView.class), szCode, false) == null)
			Type(Edits(Top()).get(0), szCode);
		Click(Find(First(Top(), ListView.class), szCode, false));
		Type(theForm.findViewById(0xb), szQty);
		return theForm;
	}

	private static View Tab(App theApp) {
		return theApp.GetViewManage().mCurView.GetShowView();
	}

	private static void Type(View theEdit, String szText) {
		assertTrue(theEdit.isShown() && theEdit.getHeight() > 0);
		theEdit.requestFocus();
		((EditText) theEdit).setText(szText);
		Idle();
	}

	private static void Idle() {
		for (int i = 0; i < 20; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void Click(View theView) {
		assertTrue(theView.isShown() && theView.getHeight() > 0);
		while (!theView.hasOnClickListeners() && theView.getParent() instanceof View)
			theView = (View) theView.getParent();
		theView.performClick();
		Idle();
	}

	private static View Top() {
		Dialog theDialog = ShadowDialog.getLatestDialog();
		return theDialog != null && theDialog.isShowing() ? theDialog.getWindow().getDecorView() : tdxAppStart.GetApp().GetViewManage().mCurView.GetShowView();
	}

	/** A shown view with the text; bButton: a button (not a label of the same text). */
	private static View Find(View theView, String szText, boolean bButton) {
		String sz = theView instanceof TextView ? ((TextView) theView).getText().toString()
				: theView instanceof tdxZdyTextView ? ((tdxZdyTextView) theView).getText() : null;
		if (szText.equals(sz) && theView.isShown() && (!bButton || theView instanceof android.widget.Button || theView instanceof tdxZdyTextView))
			return theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				View theFound = Find(((ViewGroup) theView).getChildAt(i), szText, bButton);
				if (theFound != null)
					return theFound;
			}
		}
		return null;
	}

	/** A message box's button: 0 the first (the only one, or 取消 beside the confirming one), 1 the second. */
	private static View FindOk(View theView, int nNo) {
		ArrayList<View> theButtons = new ArrayList<View>();
		Collect(theView, CTRLButton.class, theButtons);
		return theButtons.get(nNo);
	}

	private static List<View> Edits(View theView) {
		ArrayList<View> theEdits = new ArrayList<View>();
		Collect(theView, EditText.class, theEdits);
		return theEdits;
	}

	private static View First(View theView, Class<?> cls) {
		ArrayList<View> theViews = new ArrayList<View>();
		Collect(theView, cls, theViews);
		return theViews.get(0);
	}

	private static void Collect(View theView, Class<?> cls, List<View> theList) {
		if (cls.isInstance(theView) && theView.isShown() && theView.getHeight() > 0)
			theList.add(theView);
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++)
				Collect(((ViewGroup) theView).getChildAt(i), cls, theList);
		}
	}

	/** A tap (the message boxes' buttons take touches, not clicks). */
	private static void Tap(View theView) {
		assertTrue(theView.isShown() && theView.getHeight() > 0);
		long t = SystemClock.uptimeMillis();
		theView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		theView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		Idle();
	}

	private static WebView FindWeb(View theView) {
		if (theView instanceof WebView && theView.isShown())
			return (WebView) theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				WebView theFound = FindWeb(((ViewGroup) theView).getChildAt(i));
				if (theFound != null)
					return theFound;
			}
		}
		return null;
	}
}
