package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyCanvas;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UIHqScrollViewTest {
	private static void Idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	// The first shown view of a class, or whose text starts with sz.
	private static View Find(View theView, Class<?> cls, String sz) {
		String szText = theView instanceof TextView ? ((TextView) theView).getText().toString()
				: theView instanceof tdxZdyTextView ? ((tdxZdyTextView) theView).getText() : null;
		if (theView.isShown() && (cls.isInstance(theView) || (sz != null && szText != null && szText.startsWith(sz))))
			return theView;
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			View theFound = Find(((ViewGroup) theView).getChildAt(i), cls, sz);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	// What a view draws (its text), and the texts of its rows.
	private static String Shows(View theView) {
		Canvas theCanvas = new Canvas(Bitmap.createBitmap(theView.getWidth(), theView.getHeight(), Bitmap.Config.ARGB_8888));
		theView.draw(theCanvas);
		ShadowLegacyCanvas theDrawn = Shadow.extract(theCanvas);
		String sz = "";
		for (int i = 0; i < theDrawn.getTextHistoryCount(); i++)
			sz += theDrawn.getDrawnTextEvent(i).text + " ";
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++)
			sz += " " + Shows(((ViewGroup) theView).getChildAt(i));
		return theView instanceof tdxZdyTextView ? ((tdxZdyTextView) theView).getText() : sz;
	}

	// A finger swiped across a view, right to left (bLeft) or left to right.
	private static void Fling(View theView, boolean bLeft) {
		long lDown = SystemClock.uptimeMillis();
		float x0 = bLeft ? 300 : 20, dx = bLeft ? -90 : 90;
		theView.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown, MotionEvent.ACTION_DOWN, x0, 50, 0));
		for (int i = 1; i <= 3; i++)
			theView.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown + 10 * i, MotionEvent.ACTION_MOVE, x0 + dx * i, 50, 0));
		theView.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown + 40, MotionEvent.ACTION_UP, x0 + dx * 3, 50, 0));
		Idle();
	}

	// Opens the detail of a watchlist stock (行情, then its row).
	private static View OpenDetail(String szName) {
		View theWindow = tdxAppStart.Start().getWindow().getDecorView();
		((View) Find(theWindow, Void.class, "行情").getParent()).performClick();
		Idle();
		((View) Find(theWindow, Void.class, szName).getParent().getParent()).performClick();
		Idle();
		return theWindow;
	}

	// A stock's detail shows the five levels of its order book and its last trades, made from the market file.
	@Test
	public void detailShowsTheStocksOrderBookAndTicks() {
		View theWindow = OpenDetail("浦发银行");
		assertNotNull(Find(theWindow, Void.class, "浦发银行"));
		String szShows = Shows((View) Find(theWindow, UIXxpkView.class, null).getParent());
		assertTrue(szShows, szShows.contains("卖一 7.33") && szShows.contains("买一 7.32") && szShows.contains("15:00 7.32"));
	}

	@Test
	public void flingStepsThroughTheStocksAndWrapsAround() {
		View theWindow = OpenDetail("浦发银行");
		App theApp = tdxAppStart.GetApp();
		UIHqScrollView theScroll = (UIHqScrollView) theApp.GetViewManage().mCurView;
		UIViewBase theFirst = theScroll.mCurViewBase;

		// Left goes to the next stock of the watchlist, and the page it leaves is closed; right
		// from the first comes round to the last.
		Fling(Find(theWindow, UIXxpkView.class, null), true);
		assertEquals(1, theScroll.mCurRow);
		assertNotNull(Find(theWindow, Void.class, "601318"));
		assertFalse(theFirst.IsInitialized());
		assertEquals(1, theScroll.mLayout.getChildCount());
		Fling(Find(theWindow, UIXxpkView.class, null), false);
		Fling(Find(theWindow, UIXxpkView.class, null), false);
		assertEquals(4, theScroll.mCurRow);
		assertNotNull(Find(theWindow, Void.class, "02318"));
	}
}
