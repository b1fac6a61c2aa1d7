package com.syvitix.zxgListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIZsHqZxgViewTest {
	private static final String ZXG = "[[1,\"600000\",\"浦发银行\"],[31,\"00700\",\"腾讯控股\"],[0,\"000001\",\"平安银行\"]]";

	private static ListView FindList(View theView) {
		if (theView instanceof ListView)
			return (ListView) theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				ListView theList = FindList(((ViewGroup) theView).getChildAt(i));
				if (theList != null)
					return theList;
			}
		}
		return null;
	}

	// The native view answers the list load with message 2: row count and [[setcode, code, name]].
	private static int ShowList(UIViewBase theView, ListView theList) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "3");
		param.setTdxParam(1, 3, ZXG);
		theView.onNotify(2, param, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		return theList.getAdapter().getCount();
	}

	@Test
	public void watchlistShowsTheRowsOfTheCurrentGroup() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.OpenMainView(790495232, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(theApp.GetViewManage().mCurView.GetShowView());

		theApp.OpenMainView(790429696, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase theView = theApp.GetViewManage().mCurView;
		ListView theList = FindList(theView.GetShowView());
		int nFooter = theList.getAdapter().getCount();

		// All stocks in the "all" group; a T+0 report marks the row's name, a malformed one clears
		// the marks. The Hong Kong group keeps only Hong Kong markets.
		tdxProcessHq.SetGroupInfo(tdxProcessHq.NAMEARR[0], tdxProcessHq.ZXG_ALL);
		assertEquals(nFooter + 3, ShowList(theView, theList));
		int nZqmcId = tdxResourceUtil.getId(theApp, "zqmc");
		theApp.SetModuleActions("zxgtflag", "[[1,\"600000\"],[1]]", null);
		View theRow = theList.getAdapter().getView(0, null, theList);
		assertEquals("浦发银行T", ((TextView) theRow.findViewById(nZqmcId)).getText().toString());
		theApp.SetModuleActions("zxgtflag", "oops", null);
		theRow = theList.getAdapter().getView(0, null, theList);
		assertEquals("浦发银行", ((TextView) theRow.findViewById(nZqmcId)).getText().toString());

		tdxProcessHq.SetGroupInfo(tdxProcessHq.NAMEARR[2], tdxProcessHq.ZXG_HK);
		assertEquals(nFooter + 1, ShowList(theView, theList));
		tdxProcessHq.SetGroupInfo(tdxProcessHq.NAMEARR[0], tdxProcessHq.ZXG_ALL);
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
