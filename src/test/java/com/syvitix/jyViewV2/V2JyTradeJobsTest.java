package com.syvitix.jyViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2JyTradeJobsTest {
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
