package com.syvitix.JyViewV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Trading from the trade tab, with the trade server's stand-in answering from stubs/data/account.txt. */
@RunWith(RobolectricTestRunner.class)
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

	/** A buy without a quantity is stopped; with one it shows its order number; a holding sold shows its own. */
	@Test
	public void buysAndSellsWithOrderNumbers() {
		App theApp = Open();
		Login(theApp, "22222222", "111111");
		View theForm = Order(theApp, "600036", 1, "");
		Click(Find(theForm, "买入", true));
		assertNull(Find(Top(), "确认", true));			// the form's own check: no quantity
		Order(theApp, "600036", 1, "200");
		Click(Find(theForm, "买入", true));
		Click(Find(Top(), "确认", true));
		assertTrue(Find(Top(), "您的申请已提交，合同号是:1001", false) != null);
		Click(FindOk(Top()));

		Click(Find(theApp.GetViewManage().mCurView.GetShowView(), "卖出", false));
		theForm = Order(theApp, "000001", 0, "1000");
		assertTrue(Find(theForm, "5000", false) != null);	// its holding, all sellable
		Click(Find(theForm, "卖出", true));
		Click(Find(Top(), "确认", true));
		assertTrue(Find(Top(), "您的申请已提交，合同号是:1002", false) != null);
		Click(FindOk(Top()));
		Order(theApp, "000001", 0, "");
		assertTrue(Find(theForm, "4000", false) != null);
	}

	/** The cancel page lists today's booked order, cancels it, and today's orders show it cancelled. */
	@Test
	public void cancelsAnOrderFromTheCancelPage() {
		App theApp = Open();
		Login(theApp, "33333333", "111111");
		View theForm = Order(theApp, "600036", 1, "100");
		EditText thePrice = theForm.findViewById(0xa);
		thePrice.requestFocus();
		thePrice.setText("30.00");					// below the price: it stays booked
		Click(Find(theForm, "买入", true));
		Click(Find(Top(), "确认", true));
		Click(FindOk(Top()));

		Click(Find(theApp.GetViewManage().mCurView.GetShowView(), "撤单", false));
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

	private static App Open() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		Click(Find(theApp.GetViewManage().GetBottomBar().GetShowView(), "交易", false));
		return theApp;
	}

	/** The login that the trade screens open; the code shown beside its field is typed in. */
	private static void Login(App theApp, String szAccount, String szPassword) {
		theApp.LoginJy(new Bundle());
		Idle();
		View theRoot = theApp.GetViewManage().mCurView.GetShowView();
		Type(theRoot.findViewById(0x2002), szAccount);
		Type(theRoot.findViewById(0x2003), szPassword);
		View theYzm = theRoot.findViewById(0x2005);
		ViewGroup theCode = ((View) theYzm.getParent().getParent()).findViewById(0x4);
		Type(theYzm, ((TextView) theCode.getChildAt(0)).getText().toString());
		Click(Find(theRoot, "交易登录", true));
		if (!szPassword.isEmpty())
			return;
		Click(Find(theRoot, "取消", false));
	}

	/** The order form of the trade tab with a stock chosen as its code list does, and a quantity typed. */
	private static View Order(App theApp, String szCode, int nSetcode, String szQty) {
		UIViewBase theGuide = theApp.GetViewManage().mCurView;
		Object theForm = standin.Core.Call(GetField(theGuide, "mZdyGuideView"), "GetCurViewBase");
		standin.Core.Call(theForm, "SetCodeInfo", szCode, -1, nSetcode);
		Idle();
		View theView = ((UIViewBase) theForm).GetShowView();
		Type(theView.findViewById(0xb), szQty);
		return theView;
	}

	private static Object GetField(Object obj, String szName) {
		for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
			try {
				java.lang.reflect.Field f = c.getDeclaredField(szName);
				f.setAccessible(true);
				return f.get(obj);
			} catch (NoSuchFieldException e) {
				continue;
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError(szName);
	}

	private static void Type(View theEdit, String szText) {
		theEdit.requestFocus();
		((EditText) theEdit).setText(szText);
		Idle();
	}

	private static void Idle() {
		for (int i = 0; i < 20; i++)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void Click(View theView) {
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

	/** The message box's button. */
	private static View FindOk(View theView) {
		if (theView instanceof com.syvitix.Control.CTRLButton)
			return theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				View theFound = FindOk(((ViewGroup) theView).getChildAt(i));
				if (theFound != null)
					return theFound;
			}
		}
		return null;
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
