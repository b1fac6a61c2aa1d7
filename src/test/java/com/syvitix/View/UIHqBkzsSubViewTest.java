/*
 * Checks sector grids two ways: by opening views by type number with a Bundle and counting list
 * rows, and by tapping through the main window the way a user would. Small helpers walk the view
 * hierarchy depth-first to find a list, a view of a class, or a text. Touch sends a down and an up
 * event to a row's cell and then idles the looper.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHqBkzsSubViewTest {
	/**
	 * Opens a view by type, runs pending looper tasks, then counts the adapter rows of the list it
	 * finds.
	 */
	private static int Rows(App theApp, int nViewType, Bundle theData) {
		theApp.OpenMainView(nViewType, 2, theData);
		shadowOf(Looper.getMainLooper()).idle();
		View theView = theApp.GetViewManage().mCurView.GetShowView();
		// Descends through the last child at each level; if that path reaches a non-ViewGroup that
		// is not a ListView, the cast throws.
		while (!(theView instanceof ListView))
			theView = ((ViewGroup) theView).getChildAt(((ViewGroup) theView).getChildCount() - 1);
		return ((ListView) theView).getAdapter().getCount();
	}

	// The shown view of a class, or whose text starts with sz.
	private static View Find(View theView, Class<?> cls, String sz) {
		// Void.class has no instances, so passing it makes the text prefix the only test; with sz
		// null, only the class counts.
		if (theView.isShown() && (cls.isInstance(theView) || (sz != null && theView instanceof TextView
				&& ((TextView) theView).getText().toString().startsWith(sz))))
			return theView;
		// A hidden view is not returned, but its children are still searched, in child order, and
		// the first match wins.
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			View theFound = Find(((ViewGroup) theView).getChildAt(i), cls, sz);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	// A finger put on and lifted from a cell of a grid's row.
	private static void Touch(ListView theGrid, int nRow) {
		// nRow indexes the grid's currently attached children, not the adapter position; cell 1 of
		// that row is the one touched.
		View theCell = ((ViewGroup) theGrid.getChildAt(nRow)).getChildAt(1);
		// The cell must be laid out with a height, or the touch would land on nothing.
		assertTrue(theCell.isShown() && theCell.getHeight() > 0);
		long lDown = SystemClock.uptimeMillis();
		theCell.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// The up event comes 50 ms after the down event at the same point (10, 10) in the cell's
		// own coordinates.
		theCell.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	// The grids take their rows from the market file: the sectors, and the stocks of one sector.
	@Test
	public void theSectorGridsGetTheirRowsFromTheFile() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		assertEquals(3, Rows(theApp, 538968064, null));
		Bundle theSector = new Bundle();
		theSector.putString("domain", "880471");
		theSector.putString("name", "银行");
		// The same Bundle is reused; the next two puts overwrite both keys for the second sector.
		assertEquals(4, Rows(theApp, 543162368, theSector));
		theSector.putString("domain", "880473");
		theSector.putString("name", "保险");
		assertEquals(1, Rows(theApp, 543162368, theSector));
	}

	// A row of the 板块 grid opens that sector's stocks (银行, the first of the file), and a
	// row there opens its stock's detail (中国银行, the sector's third).
	@Test
	public void aSectorRowOpensItsStocksAndAStockRowItsDetail() {
		View theWindow = tdxAppStart.Start().getWindow().getDecorView();
		App theApp = tdxAppStart.GetApp();
		((View) Find(theWindow, Void.class, "行情").getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		((View) Find(theWindow, Void.class, "板块").getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// Row 0 of the first shown list is touched.
		Touch((ListView) Find(theWindow, ListView.class, null), 0);
		assertTrue(theApp.GetViewManage().mCurView instanceof UIHqBkzsSubView);
		ListView theStocks = (ListView) Find(theWindow, ListView.class, null);
		assertEquals(4, theStocks.getAdapter().getCount());
		Touch(theStocks, 2);
		assertTrue(theApp.GetViewManage().mCurView instanceof UIHqScrollView);
		// The stock's code is looked for in the top bar's view, not in the page itself.
		assertNotNull(Find(theApp.GetViewManage().GetTopBar().GetShowView(), Void.class, "601988"));
	}
}
