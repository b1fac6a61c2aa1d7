package com.syvitix.JyViewV3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxTx.tdxTx;

import softKeyboard.tdxKeyBoardView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class V2JyWtScreensTest {
	// The order, query and password screens of JyViewV3 and JyGgqqView that the trade module
	// registers: A shares (buy/sell/both), HK connect, HK-mode HK/B-share/US orders, margin,
	// options, the configurable trade pages, searches and queries, broker choice, passwords.
	private static final int[] VIEW_TYPES = {1342308352, 1376780288, 1376845824, 1375928320, 1376976896,
			1377042432, 1378025472, 1378091008, 1377107968, 1377173504, 1377239040, 1377304576, 1377370112,
			1377828864, 791937024, 792002560, 1343094784, 1343029248, 1343225856, 1397030912, 1397096448,
			1377894400, 1397227520, 1377959936, 1397751808, 1396768768, 1914699776, 1397948416, 1398013952};

	/** Keeps the last trade request handed to the core. */
	public static class RecordingProtocol extends tdxSessionMgrProtocol {
		public String mService = "";
		public JIXCommon mReq = null;

		RecordingProtocol() {
			super(false);
		}

		@Override
		public int SendTqlDataByJIXComm(String szSessionName, String szTqlName, int nIXCommPtr, String szSendMark, Object RevObj) {
			mService = szTqlName;
			mReq = new JIXCommon(nIXCommPtr);
			return super.SendTqlDataByJIXComm(szSessionName, szTqlName, nIXCommPtr, szSendMark, RevObj);
		}
	}

	// A logged-in stock account with one Shanghai shareholder account.
	public static App StartLoggedIn() throws Exception {
		tdxAppStart.Start();
		tdxV2JyUserInfo theUser = new tdxV2JyUserInfo("jy_session");
		theUser.mstrTdxId = "1001";
		theUser.mCurQsTradeInfo = new tdxV2QsTradeInfo();
		theUser.mCurQsTradeInfo.mstrQsjc = "QS";
		tdxV2JyUserInfo.JyGdInfo theGd = theUser.NewJyGdInfo();
		theGd.mstrGddm = "A001";
		theGd.SetDomain(1);
		theUser.AddJyGdInfo(theGd);
		tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo("jy_session", theUser);
		tdxJyInfo.mTdxJyInfoMan.SetCurSessionName("jy_session");
		return tdxAppStart.GetApp();
	}

	public static RecordingProtocol Record() throws Exception {
		RecordingProtocol theProtocol = new RecordingProtocol();
		Field f = tdxTx.class.getDeclaredField("mSessionMgrProtocol");
		f.setAccessible(true);
		f.set(tdxTx.mtdxTxEngine, theProtocol);
		return theProtocol;
	}

	public static UIViewBase Open(App theApp, int nType) {
		// The options password screens are opened with the password kind (trade or fund).
		Bundle aData = new Bundle();
		aData.putString("webpage", nType == 1397030912 ? "TM_XGQQJYMM" : "TM_XGQQZJMM");
		theApp.OpenMainView(nType, 2, aData);
		shadowOf(Looper.getMainLooper()).idle();
		return theApp.GetViewManage().mCurView;
	}

	// A code handed over by another screen (message 1342177429: code, market).
	private static void SetCode(UIViewBase theView, String szCode, String szSetCode) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, szCode);
		param.setTdxParam(1, 0, szSetCode);
		theView.onNotify(1342177429, param, 0);
	}

	private static void SetEdit(UIViewBase theView, int nId, String szText) {
		((EditText) theView.GetShowView().findViewById(nId)).setText(szText);
	}

	// The latest toast's text, also from the app's own toasts that carry a view.
	public static String Toast() {
		String szText = ShadowToast.getTextOfLatestToast();
		if (szText == null && ShadowToast.getLatestToast() != null)
			szText = FindText(ShadowToast.getLatestToast().getView());
		return szText;
	}

	private static String FindText(View theView) {
		if (theView instanceof TextView)
			return ((TextView) theView).getText().toString();
		if (theView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				String szText = FindText(((ViewGroup) theView).getChildAt(i));
				if (szText != null)
					return szText;
			}
		return null;
	}

	private static View FindByText(View theView, String szText) {
		if (theView instanceof TextView && szText.equals(((TextView) theView).getText().toString()))
			return theView;
		if (theView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				View theFound = FindByText(((ViewGroup) theView).getChildAt(i), szText);
				if (theFound != null)
					return theFound;
			}
		return null;
	}

	// The edit fields and plain buttons of a view, in layout order.
	private static void Collect(View theView, ArrayList<View> theList) {
		if (theView instanceof EditText || theView.getClass() == Button.class)
			theList.add(theView);
		if (theView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++)
				Collect(((ViewGroup) theView).getChildAt(i), theList);
	}

	@Test
	public void everyOrderScreenOpensAndBuildsItsView() throws Exception {
		App theApp = StartLoggedIn();
		for (int nType : VIEW_TYPES) {
			UIViewBase theView = Open(theApp, nType);
			assertEquals(nType, theView.mViewType);
			assertNotNull("view type " + nType, theView.GetShowView());
		}
	}

	@Test
	public void aShareBuyChecksItsInputAndSendsTheOrder() throws Exception {
		App theApp = StartLoggedIn();
		V2JyWtView2 theView = (V2JyWtView2) Open(theApp, 1376780288);
		RecordingProtocol theProtocol = Record();

		// A five-character (Hong Kong) code is refused; a six-digit one asks its quote (102).
		SetCode(theView, "00700", "31");
		assertEquals("业务类型错误(此业务不包括港股通)", Toast());
		SetCode(theView, "600000", "1");
		assertEquals("ts_newonex.102", theProtocol.mService);
		JIXCommon theAns = new JIXCommon();
		theAns.SetItemValue(100, "1");
		theAns.SetItemValue(141, "浦发银行");
		theAns.SetItemValue(946, "10.00");
		theAns.AddEOL();
		theView.SetViewInfo("sccx_102", theAns);
		// A tap on the limit-up price under the form makes it the order price.
		FindByText(theView.GetShowView(), "11.00").performClick();
		assertEquals("11.00", ((EditText) theView.GetShowView().findViewById(10)).getText().toString());

		// Price and a whole quantity above 0 are required before the order goes out.
		SetEdit(theView, 10, "");
		assertEquals("", theView.ClickEnter(false, false));
		assertEquals("请输入委托价格", Toast());
		SetEdit(theView, 10, "10.05");
		SetEdit(theView, 11, "0");
		assertEquals("", theView.ClickEnter(false, false));
		assertEquals("委托数量必须大于0,请重新输入", Toast());
		SetEdit(theView, 11, "100");
		assertTrue(theView.ClickEnter(false, false).contains("600000"));

		// The confirmed order (202) carries code, price, quantity and side; the wait box stays
		// up until its answer arrives.
		theView.OnWtjy();
		assertEquals("ts_newonex.202", theProtocol.mService);
		theProtocol.mReq.MoveToFirst();
		assertEquals("600000", theProtocol.mReq.GetItemValueFromID(140));
		assertEquals("10.05", theProtocol.mReq.GetItemValueFromID(145));
		assertEquals("100", theProtocol.mReq.GetItemValueFromID(144));
		assertEquals("0", theProtocol.mReq.GetItemValueFromID(130));
		assertTrue(theView.mTdxJywtDialog.isShowing());
		theView.SetViewInfo("FLAG_RECEWT", new JIXCommon());
		assertFalse(theView.mTdxJywtDialog.isShowing());
	}

	// The done key of the order form's keyboard hands the order in, checks first.
	@Test
	public void keyboardDoneHandsTheOrderIn() throws Exception {
		App theApp = StartLoggedIn();
		UIViewBase theView = Open(theApp, 1376780288);
		theView.GetShowView().findViewById(11).requestFocus();
		theApp.GetTdxKeyBoard().SendNotify(1342177316, tdxKeyBoardView.KEYVALUE_DONE, 0, 0);
		assertEquals("请输入股票代码", Toast());
	}

	// Typing in the stock search leaves the suggestions for the search results.
	@Test
	public void stockSearchSearchesAsItIsTyped() throws Exception {
		App theApp = StartLoggedIn();
		Bundle aData = new Bundle();
		aData.putString("RZRQFLAG", "TM_MRWT");
		theApp.OpenMainView(1377959936, 2, aData);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase theView = theApp.GetViewManage().mCurView;
		EditText theEdit = theView.GetShowView().findViewById(0x1003);
		theEdit.requestFocus();
		theEdit.setText("600");
		assertEquals(View.GONE, theView.GetShowView().findViewById(0x1002).getVisibility());
	}

	@Test
	public void hkModeOrdersTakeOnlyTheirMarketsCodes() throws Exception {
		App theApp = StartLoggedIn();
		RecordingProtocol theProtocol = Record();

		// Hong Kong stocks: five digits only.
		V2JyGgWtView2 theGg = (V2JyGgWtView2) Open(theApp, 1377107968);
		SetCode(theGg, "600000", "-1");
		assertEquals("", theGg.ClickEnter(false));
		assertEquals("请输入股票代码", Toast());
		SetCode(theGg, "00700", "-1");
		assertEquals("ts_newonex.102", theProtocol.mService);
		SetEdit(theGg, 10, "350.2");
		SetEdit(theGg, 11, "-100");
		assertEquals("", theGg.ClickEnter(false));
		assertEquals("委托数量必须大于0,请重新输入", Toast());
		SetEdit(theGg, 11, "100");
		theGg.OnWtjy();
		assertEquals("ts_newonex.202", theProtocol.mService);
		theProtocol.mReq.MoveToFirst();
		assertEquals("00700", theProtocol.mReq.GetItemValueFromID(140));
		assertEquals("0", theProtocol.mReq.GetItemValueFromID(130));

		// B shares (no Funid) start with 2 or 9; US stocks with a letter; the sell view sells.
		UIViewBase theBg = Open(theApp, 1377239040);
		theProtocol.mService = "";
		SetCode(theBg, "600000", "-1");
		assertEquals("", theProtocol.mService);
		SetCode(theBg, "900901", "1");
		assertEquals("ts_newonex.102", theProtocol.mService);
		V2JyMgWtView2 theMg = (V2JyMgWtView2) Open(theApp, 1377828864);
		theProtocol.mService = "";
		SetCode(theMg, "00700", "-1");
		assertEquals("", theProtocol.mService);
		SetCode(theMg, "AAPL", "-1");
		SetEdit(theMg, 10, "180.5");
		SetEdit(theMg, 11, "10");
		assertTrue(theMg.ClickEnter(false).contains("卖出"));
	}

	@Test
	public void tradePasswordChangeChecksThePasswordsBeforeSending() throws Exception {
		App theApp = StartLoggedIn();
		UIViewBase theView = Open(theApp, 1397948416);
		RecordingProtocol theProtocol = Record();
		ArrayList<View> theCtrls = new ArrayList<View>();
		Collect(theView.GetShowView(), theCtrls);
		// The three password fields come just before the OK button.
		int n = theCtrls.size();
		EditText theOld = (EditText) theCtrls.get(n - 4), theNew = (EditText) theCtrls.get(n - 3), theQr = (EditText) theCtrls.get(n - 2);
		Button theOk = (Button) theCtrls.get(n - 1);
		// The old password must be the one the core keeps for the session (the stand-in keeps none).
		String[][] theCases = {{"111111", "222222", "222222", "旧密码输入有误！"},
				{"", "222222", "333333", "两次密码不一致！"}, {"", "22222", "22222", "密码位数必须为6位！"}};
		for (String[] theCase : theCases) {
			theOld.setText(theCase[0]);
			theNew.setText(theCase[1]);
			theQr.setText(theCase[2]);
			theOk.performClick();
			assertEquals(theCase[3], Toast());
			assertEquals("", theProtocol.mService);
		}
		// Right old password and six-digit new one: the change (106) goes out.
		theOld.setText("");
		theNew.setText("222222");
		theQr.setText("222222");
		theOk.performClick();
		assertEquals("ts_newonex.106", theProtocol.mService);
	}
}
