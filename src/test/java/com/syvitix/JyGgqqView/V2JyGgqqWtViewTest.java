package com.syvitix.JyGgqqView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.Control.CTRLButton;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.time.Duration;
import java.util.function.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class V2JyGgqqWtViewTest {
	// Signed in to option trading, the order screen starts from the account file's contracts; the
	// second contract of the box (its limit prices shown), sold to open and confirmed, is checked and inserted, its order
	// number shows, and the position list holds it as a short (with its margin); picked again, its 可开 follows the funds left.
	@Test
	public void optionOrderReachesInsertAndShowsItsOrderId() throws Exception {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		Login(theApp, 4);
		theApp.OpenMainView(1377894400, 2, null);
		Idle();
		V2JyGgqqWtView theView = (V2JyGgqqWtView) theApp.GetViewManage().mCurView;
		assertEquals("50ETF购6月2700", theView.getCurSecuInfo().getSecu_name());
		theView.GetShowView().findViewById(0x12).performClick();
		ListView theRows = (ListView) Find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				v -> v instanceof ListView);
		theRows.getAdapter().getView(1, null, theRows).performClick();
		assertEquals("50ETF沽6月2700", theView.getCurSecuInfo().getSecu_name());
		Idle();
		// its quote's limits: the file's last price 0.0630 +/- 10%
		assertNotNull(Find(theView.GetShowView(), v -> v instanceof TextView && "0.0693".equals(((TextView) v).getText().toString())));
		assertNotNull(Find(theView.GetShowView(), v -> v instanceof TextView && "0.0567".equals(((TextView) v).getText().toString())));

		assertEquals("476, 85, 0", Opens(theView));	// 300000.00 of funds: 0.0630 x 10000 a contract bought, 3500.00 of margin one sold
		((EditText) theView.GetShowView().findViewById(257)).setText("2");
		theView.GetShowView().findViewById(V2JyGgqqWtView.ID_SELLKAI).performClick();
		Idle();
		// the confirmation's 确定 (the message box's first button)
		Tap(Find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof CTRLButton && v.getX() > 0));
		Dialog theAns = ShadowDialog.getLatestDialog();
		assertNotNull(Find(theAns.getWindow().getDecorView(), v -> v instanceof TextView && ((TextView) v).getText().toString().endsWith("报单编号1")));
		assertNotNull(Find(theView.GetShowView(), v -> v instanceof TextView && "7000.00".equals(((TextView) v).getText().toString())));
		// the contract picked again: 可开 from the funds left (the premium got, the margin held)
		theView.GetShowView().findViewById(0x12).performClick();
		theRows = (ListView) Find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
				v -> v instanceof ListView);
		theRows.getAdapter().getView(1, null, theRows).performClick();
		Idle();
		assertEquals("467, 84, 0", Opens(theView));
	}

	/** What 可开 shows beside its label: buy, sell and covered opens. */
	static String Opens(V2JyGgqqWtView theView) {
		View theLabel = Find(theView.GetShowView(), v -> v instanceof TextView && "可开".equals(((TextView) v).getText().toString()));
		return ((TextView) ((ViewGroup) theLabel.getParent()).getChildAt(1)).getText().toString();
	}

	/** The trade login of host type nHostType, with the code shown beside its field typed in. */
	public static void Login(App theApp, int nHostType) {
		Bundle aData = new Bundle();
		aData.putInt("yhxxdlfs", nHostType);
		theApp.LoginJy(aData);
		Idle();
		View theLogin = theApp.GetViewManage().mCurView.GetShowView();
		((EditText) theLogin.findViewById(0x2002)).setText("880012345");
		((EditText) theLogin.findViewById(0x2003)).setText("111111");
		EditText theYzm = theLogin.findViewById(0x2005);
		ViewGroup theCode = ((View) theYzm.getParent().getParent()).findViewById(0x4);
		theYzm.setText(((TextView) theCode.getChildAt(0)).getText());
		Find(theLogin, v -> v instanceof tdxZdyTextView && "交易登录".equals(((tdxZdyTextView) v).getText())).performClick();
		Idle();
	}

	static void Tap(View theView) {
		long t = SystemClock.uptimeMillis();
		theView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		theView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		Idle();
	}

	static void Idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static View Find(View theView, Predicate<View> theTest) {
		if (theTest.test(theView))
			return theView;
		if (theView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				View theFound = Find(((ViewGroup) theView).getChildAt(i), theTest);
				if (theFound != null)
					return theFound;
			}
		return null;
	}
}
