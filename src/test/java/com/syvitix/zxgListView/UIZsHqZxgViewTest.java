package com.syvitix.zxgListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.View.UIHqScrollView;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UIZsHqZxgViewTest {
	private static final String ZXG = "[[1,\"600000\",\"浦发银行\"],[31,\"00700\",\"腾讯控股\"],[0,\"000001\",\"平安银行\"]]";

	private static void Idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	// The shown view whose text starts with sz (a TextView or the app's own text view).
	private static View Find(View theView, String sz) {
		String szText = theView instanceof TextView ? ((TextView) theView).getText().toString()
				: theView instanceof tdxZdyTextView ? ((tdxZdyTextView) theView).getText() : null;
		if (szText != null && szText.startsWith(sz) && theView.isShown())
			return theView;
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			View theFound = Find(((ViewGroup) theView).getChildAt(i), sz);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	private static ListView FindList(View theView) {
		if (theView instanceof ListView)
			return (ListView) theView;
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			ListView theList = FindList(((ViewGroup) theView).getChildAt(i));
			if (theList != null)
				return theList;
		}
		return null;
	}

	// Starts the program and taps 行情: its first page is the watchlist.
	private static View OpenQuotes() {
		View theWindow = tdxAppStart.Start().getWindow().getDecorView();
		((View) Find(theWindow, "行情").getParent()).performClick();
		Idle();
		return theWindow;
	}

	// The row of a stock in the list: its name, price, change and change %.
	private static String Row(View theWindow, String szName) {
		View theName = Find(theWindow, szName);
		if (theName == null)
			return null;
		ViewGroup theRow = (ViewGroup) theName.getParent().getParent();
		return szName + " " + ((TextView) theRow.getChildAt(1)).getText() + " " + ((TextView) theRow.getChildAt(2)).getText()
				+ " " + ((TextView) ((ViewGroup) theRow.getChildAt(3)).getChildAt(0)).getText();
	}

	@Test
	public void watchlistShowsTheFilesStocksWithTheirQuotes() {
		View theWindow = OpenQuotes();
		App theApp = tdxAppStart.GetApp();
		// price and previous close from the market file: change = price - close, change % from them
		assertEquals("浦发银行 7.32 0.12 1.67%", Row(theWindow, "浦发银行"));
		assertEquals("宁德时代 183.60 3.60 2.00%", Row(theWindow, "宁德时代"));
		assertNotNull(Find(theWindow, "3068.45"));

		// A T+0 report marks the row's name, a malformed one clears the marks.
		ListView theList = FindList(theWindow);
		int nZqmcId = tdxResourceUtil.getId(theApp, "zqmc");
		theApp.SetModuleActions("zxgtflag", "[[1,\"600000\"],[1]]", null);
		View theRow = theList.getAdapter().getView(0, null, theList);
		assertEquals("浦发银行T", ((TextView) theRow.findViewById(nZqmcId)).getText().toString());
		theApp.SetModuleActions("zxgtflag", "oops", null);
		theRow = theList.getAdapter().getView(0, null, theList);
		assertEquals("浦发银行", ((TextView) theRow.findViewById(nZqmcId)).getText().toString());

		// The group chooser (the name header): the Hong Kong group keeps only Hong Kong markets.
		Find(theWindow, "全部").performClick();
		Idle();
		Find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "港股(1)").performClick();
		Idle();
		assertEquals("中国平安 50.40 0.60 1.20%", Row(theWindow, "中国平安"));
		assertNull(Row(theWindow, "浦发银行"));
		tdxProcessHq.SetGroupInfo(tdxProcessHq.NAMEARR[0], tdxProcessHq.ZXG_ALL);
	}

	// A stock added from the search shows in the list with its price; deleted on the edit screen, it is gone.
	@Test
	public void addedStockShowsAndDeletedIsGone() {
		View theWindow = OpenQuotes();
		App theApp = tdxAppStart.GetApp();
		theApp.SetModuleActions("openpyxgdialog", "", null);
		Idle();
		View theSearch = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) theSearch.findViewById(0x1003)).setText("600036");
		Idle();
		ViewGroup theFound = (ViewGroup) ((ListView) theSearch.findViewById(0x2002)).getChildAt(1);
		((ViewGroup) theFound.getChildAt(theFound.getChildCount() - 1)).getChildAt(0).performClick();
		ShadowDialog.getLatestDialog().dismiss();
		Idle();
		assertEquals("招商银行 32.18 -0.32 -0.98%", Row(theWindow, "招商银行"));

		theApp.OpenMainView(790495232, 2, null);
		Idle();
		View theEdit = theApp.GetViewManage().mCurView.GetShowView();
		((ViewGroup) Find(theEdit, "招商银行").getParent().getParent()).findViewById(257).performClick();
		Find(theEdit, "删除(").performClick();
		Idle();
		assertNull(Find(theEdit, "招商银行"));
		((View) Find(theWindow, "行情").getParent()).performClick();
		Idle();
		assertNull(Row(theWindow, "招商银行"));
	}

	// The first index tile opens the detail screen of its index; the back key
	// returns without its code under the title.
	@Test
	public void indexTileOpensItsDetail() {
		View theWindow = OpenQuotes();
		((View) Find(theWindow, "上证指数").getParent()).performClick();
		Idle();
		assertTrue(tdxAppStart.GetApp().GetViewManage().mCurView instanceof UIHqScrollView);
		assertNotNull(Find(theWindow, "999999"));
		theWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		theWindow.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Idle();
		assertNotNull(Find(theWindow, "我的自选"));
		assertNull(Find(theWindow, "999999"));
	}

	// 搜索 in the title bar lists the stocks whose code or name holds what is typed, none for
	// a code that no stock has; a listed stock opens its detail, and its code leaves the bar with it.
	@Test
	public void titleBarSearchListsTheMatchesAndOpensOne() {
		View theWindow = OpenQuotes();
		App theApp = tdxAppStart.GetApp();
		Find(theWindow, "搜索").performClick();
		Idle();
		EditText theEdit = (EditText) theWindow.findViewById(0x1003);
		assertTrue(theEdit.isShown() && theEdit.getHeight() > 0);
		theEdit.requestFocus();
		theEdit.setText("123456");
		Idle();
		assertNull(Find(theWindow, "中国"));
		theEdit.setText("中国");
		Idle();
		assertNotNull(Find(theWindow, "中国平安"));
		((View) Find(theWindow, "中国银行").getParent()).performClick();
		Idle();
		assertTrue(theApp.GetViewManage().mCurView instanceof UIHqScrollView);
		View theTopBar = theApp.GetViewManage().GetTopBar().GetShowView();
		assertNotNull(Find(theTopBar, "601988"));
		Find(theTopBar, "返回").performClick();
		Idle();
		assertNull(Find(theTopBar, "601988"));
	}

	@Test
	public void scrollingWatchlistShowsTheQuoteCells() throws Exception {
		// The list UIZsHqZxgView builds when HQ_DLZXG is set: quotes go to the cells of their
		// columns, and a column without data shows "--".
		tdxAppStart.Start();
		mobileZsZxgV2 theZxg = new mobileZsZxgV2(tdxAppStart.GetApp().GetViewManage().mCurView.GetShowView().getContext());
		theZxg.CreateZxgView();
		theZxg.SetZxgInfo(new JSONArray(ZXG));
		theZxg.SetZxgData("[{\"setcode\":1,\"Code\":\"600000\",\"6\":[\"10.10\",-65536]}]");
		ListView theList = FindList(theZxg.GetShowView());
		View theRow = theList.getAdapter().getView(0, null, theList);
		assertEquals("10.10", ((TextView) theRow.findViewWithTag(6)).getText().toString());
		assertEquals("--", ((TextView) theRow.findViewWithTag(12)).getText().toString());
	}
}
