package com.syvitix.jyViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2JyTradeJobsTest {
	/** A login screen as V2JyLoginViewCtroller sees it: account and password typed, states recorded. */
	public static class LoginView extends V2JyBaseView {
		String mYhm = "";
		String mYhmm = "";
		final ArrayList<String> mStates = new ArrayList<String>();

		public LoginView(Context context) {
			super(context);
			SetJyViewCtroller("V2JyLoginViewCtroller");
		}

		@Override
		protected String GetCtrlStrById(int nId) {
			return nId == V2JyLoginViewCtroller.VID_EDYHM ? mYhm : nId == V2JyLoginViewCtroller.VID_EDYHMM ? mYhmm : "";
		}

		@Override
		public int SetViewInfo(String strType, JIXCommon theJIXComm) {
			mStates.add(strType);
			return 0;
		}
	}

	/** The login checks account and password, then hands the login of the broker's site to tdxTx. */
	@Test
	public void loginChecksInputAndHandsTheLoginToTdxTx() throws Exception {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		File theDir = new File(tdxAndroidCore.GetUserPath() + "syscfg/qs7");
		theDir.mkdirs();
		try (FileWriter theWriter = new FileWriter(new File(theDir, "tradecfg.ini"))) {
			theWriter.write("[TradeBase]\nQSJC=test\n[TradeSite]\n0=3\n");
		}
		theApp.SetCurQsID(7);

		LoginView theView = new LoginView(theApp);
		theView.setBundleData(null);
		tdxParam theParam = new tdxParam();
		theParam.setTdxParam(0, 0, "0");
		theView.onNotify(268484640, theParam, 0);	// stock trade chosen

		theView.mV2JyViewCtroller.onBtnOkClick();	// no account: nothing goes out
		theView.mYhm = "12345678";
		theView.mV2JyViewCtroller.onBtnOkClick();	// no password: nothing goes out
		assertTrue(theView.mStates.isEmpty());

		// Filled in: the login goes to the core, which takes it (log_ing) or refuses it (log_err).
		theView.mYhmm = "111111";
		theView.mV2JyViewCtroller.onBtnOkClick();
		assertEquals(1, theView.mStates.size());
		assertTrue(theView.mStates.get(0).equals("log_ing") || theView.mStates.get(0).equals("log_err"));
	}

	/** An order form checks each field as its kind requires and sends only for a logged-in account. */
	@Test
	public void orderFormChecksInputAndSendsForALoggedInAccount() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.OpenMainView(1398800384, 2, null);	// fund subscription
		shadowOf(Looper.getMainLooper()).idle();
		V2JyFormWtView theView = (V2JyFormWtView) theApp.GetViewManage().mCurView;

		assertEquals("请输入基金代码", theView.CheckInput());
		theView.mEdits[0].setText("11002");
		theView.mEdits[1].setText("100");
		assertEquals("基金代码必须是6位数字", theView.CheckInput());
		theView.mEdits[0].setText("110022");
		theView.mEdits[1].setText("0");
		assertEquals("申购金额必须大于0", theView.CheckInput());
		theView.mEdits[1].setText("1,000");
		assertEquals("申购金额输入有误", theView.CheckInput());
		theView.mEdits[1].setText("1000");
		assertNull(theView.CheckInput());

		assertEquals(-1, theView.OnSubmit());	// no trade account logged in

		tdxV2JyUserInfo theUser = new tdxV2JyUserInfo("jy_test");
		theUser.mstrTdxId = "12345678";
		tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo("jy_test", theUser);
		tdxJyInfo.mTdxJyInfoMan.SetCurSessionName("jy_test");
		assertTrue(theView.OnSubmit() >= 0);		// handed to the core (-1: nothing sent)
		assertEquals(-1, theView.OnSubmit());	// locked until the answer
	}
}
