package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHqScrollViewTest {
	// The native view reports a fling as message 268488734 with the direction (1 left, 2 right).
	private static void Fling(UIViewBase theView, int nDirect) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "" + nDirect);
		param.setTdxParam(1, 0, "0");
		theView.onNotify(268488734, param, 0);
	}

	@Test
	public void flingStepsThroughTheStocksAndWrapsAround() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();

		Bundle aData = new Bundle();
		aData.putInt("scrollview", 537722880);
		aData.putInt("currow", 2);
		aData.putString("scrolldata", "[{\"ZQSETCODE\":1,\"ZQCODE\":\"600000\"},{\"ZQSETCODE\":0,\"ZQCODE\":\"000001\"},{\"ZQSETCODE\":0,\"ZQCODE\":\"399001\"}]");
		theApp.OpenMainView(788987904, 2, aData);
		shadowOf(Looper.getMainLooper()).idle();
		UIHqScrollView theScroll = (UIHqScrollView) theApp.GetViewManage().mCurView;
		UIViewBase theFirst = theScroll.mCurViewBase;
		assertTrue(theFirst instanceof UIHqXxpkView);
		assertSame(theFirst.GetShowView(), theScroll.mLayout.getChildAt(0));

		// Left goes to the next stock: past the last row it comes back to the first, and the
		// page it leaves is closed.
		Fling(theScroll, 1);
		assertEquals(0, theScroll.mCurRow);
		assertNotSame(theFirst, theScroll.mCurViewBase);
		assertFalse(theFirst.IsInitialized());
		assertEquals(1, theScroll.mLayout.getChildCount());
		Fling(theScroll, 2);
		assertEquals(2, theScroll.mCurRow);

		// Without rows to step through a fling keeps the page.
		theApp.OpenMainView(788987904, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		UIHqScrollView theSingle = (UIHqScrollView) theApp.GetViewManage().mCurView;
		UIViewBase thePage = theSingle.mCurViewBase;
		assertTrue(thePage instanceof UIHqPmView);
		Fling(theSingle, 1);
		assertSame(thePage, theSingle.mCurViewBase);
	}
}
