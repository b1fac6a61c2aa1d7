/*
 * Tests the indicator dialog of the K-line chart, both as a tap on the chart opens it and when it
 * is built directly with SetZbAssit and ShowDialog. The tree helpers look up views by text or
 * class. Texts adds '|' after every text, so an assertion can match a whole label such as "|KDJ|"
 * rather than part of a longer one. OpenMacdParameters sends a down and an up event to the bottom
 * strip of the chart, checks that the indicator dialog appeared, then presses the set button in
 * the MACD row and returns the parameter dialog. The first test saves a changed SHORT value and
 * reopens the dialog to see that it was kept. The others check the listed indicators and the close
 * callback.
 */
package com.syvitix.DialogViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.View.mobileFxt;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class V2SetFxtZbDialogTest {
	// The texts shown under a view, each followed by '|'.
	private static String Texts(View theView) {
		// A tdxZdyTextView is read through its own getText only when it is not a TextView; every
		// other view contributes an empty string before its children are added.
		String sz = theView instanceof TextView ? ((TextView) theView).getText() + "|" : theView instanceof tdxZdyTextView ? ((tdxZdyTextView) theView).getText() + "|" : "";
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++)
			sz += Texts(((ViewGroup) theView).getChildAt(i));
		return sz;
	}

	// The indicator shown as szText, or null.
	private static View Find(View theView, String szText) {
		// szText must not be null, since equals is called on it for every tdxZdyTextView visited.
		if (theView instanceof tdxZdyTextView && szText.equals(((tdxZdyTextView) theView).getText()))
			return theView;
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			View theFound = Find(((ViewGroup) theView).getChildAt(i), szText);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	// The shown view of a class, or whose text is szText.
	private static View Shown(View theView, Class<?> cls, String szText) {
		// isShown needs the view and all its ancestors to be visible. Passing Void.class means the
		// class test can never match, so only the text is compared. Passing null text means the
		// text test can never match, since equals(null) is false, so only the class counts.
		if (theView.isShown() && (cls.isInstance(theView) || (theView instanceof TextView && ((TextView) theView).getText().toString().equals(szText))))
			return theView;
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++) {
			View theFound = Shown(((ViewGroup) theView).getChildAt(i), cls, szText);
			if (theFound != null)
				return theFound;
		}
		return null;
	}

	// A tap on the K-line chart's indicator strip (its bottom tenth) opens the dialog; the set button of MACD its parameters.
	private static View OpenMacdParameters(View theChart) {
		// A chart that is not laid out would have height 0 and put the tap at y 0, on the main
		// chart instead.
		assertTrue(theChart.isShown() && theChart.getHeight() > 0);
		long lDown = SystemClock.uptimeMillis();
		// The tap lands at 90% of the height, the top edge of the bottom tenth: a chart 600 pixels
		// high is tapped at y 540.
		float y = theChart.getHeight() * 0.9f;
		theChart.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown, MotionEvent.ACTION_DOWN, 100, y, 0));
		// Both events share one down time and the up follows 50 ms later, so the pair is a short
		// tap at x 100.
		theChart.dispatchTouchEvent(MotionEvent.obtain(lDown, lDown + 50, MotionEvent.ACTION_UP, 100, y, 0));
		// idleFor advances the clock by 500 ms, so delayed work such as opening the dialog also
		// runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		View theWindow = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Texts(theWindow).contains("|RSI|"));
		((ViewGroup) Find(theWindow, "MACD").getParent()).findViewById(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	// On a stock's detail, a tap below the K-line chart's main chart opens the indicator
	// dialog with the file's indicators, and a parameter changed there is kept for the next time.
	@Test
	public void theChartsIndicatorStripOpensTheDialogAndKeepsAChangedParameter() {
		View theWindow = tdxAppStart.Start().getWindow().getDecorView();
		((View) Shown(theWindow, Void.class, "行情").getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		((View) Shown(theWindow, Void.class, "浦发银行").getParent().getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		Shown(theWindow, Void.class, "日K").performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		// A null text leaves only the class test, which finds the first shown mobileFxt.
		View theChart = Shown(theWindow, mobileFxt.class, null);

		View theParams = OpenMacdParameters(theChart);
		// The first shown EditText in the parameter dialog holds SHORT, which starts at 12.
		EditText theShort = (EditText) Shown(theParams, EditText.class, null);
		assertEquals("12", theShort.getText().toString());
		theShort.setText("10");
		Shown(theParams, Void.class, "保存").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Every shown dialog is dismissed so the reopening starts from the chart alone.
		for (Dialog theDialog : ShadowDialog.getShownDialogs())
			theDialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		// Reopening reads SHORT again, and 10 shows the saved value was kept.
		assertEquals("10", ((EditText) Shown(OpenMacdParameters(theChart), EditText.class, null)).getText().toString());
	}

	@Test
	public void theDialogListsTheIndicatorsOfTheFileAndTheParametersOfOne() throws Exception {
		tdxAppStart.Start();
		V2SetFxtZbDialog theDialog = new V2SetFxtZbDialog(tdxAppStart.GetApp().GetViewManage().mCurView.GetShowView().getContext());
		// The map's keys "0" to "2" name the indicators of three areas, with an empty name for
		// none; this setup must list KDJ and MACD under their type headings and leave BOLL out.
		theDialog.SetZbAssit(V2SetFxtZbDialog.TYPE_FXT, 1, new JSONObject("{\"0\":\"MA\",\"1\":\"VOL\",\"2\":\"\"}"));
		theDialog.ShowDialog();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		// A chart below the main one: the indicators drawn there, under the names of their types.
		View theWindow = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		String szShown = Texts(theWindow);
		assertTrue(szShown, szShown.contains("超买超卖型|") && szShown.contains("|KDJ|") && szShown.contains("趋势型|") && szShown.contains("|MACD|"));
		assertFalse(szShown, szShown.contains("|BOLL|"));

		// The set button of MACD opens its parameters with their ranges and defaults.
		((ViewGroup) Find(theWindow, "MACD").getParent()).findViewById(3).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		szShown = Texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		// Each parameter shows its range and its default value as separate texts.
		assertTrue(szShown, szShown.contains("平滑异同平均线:MACD") && szShown.contains("SHORT 范围[2-200]") && szShown.contains("|12|")
				&& szShown.contains("LONG 范围[2-200]") && szShown.contains("|26|") && szShown.contains("DIF上穿DEA为金叉"));
	}

	@Test
	public void indicatorDialogOpensAndReportsItsCloseToTheChart() throws Exception {
		tdxAppStart.Start();
		// Opened as the stock screen opens it for the K-line chart's first indicator area.
		final String[] szClosed = {null};
		V2SetFxtZbDialog theDialog = new V2SetFxtZbDialog(tdxAppStart.GetApp().GetViewManage().mCurView.GetShowView().getContext());
		theDialog.SetZbAssit(V2SetFxtZbDialog.TYPE_FXT, 1, new JSONObject("{\"0\":\"MACD\",\"1\":\"\",\"2\":\"\"}"));
		theDialog.SetOnDialogCloseListener(new V2SetFxtZbDialog.OnDialogCloseListener() {
			@Override
			public void OnDialogClose(String szType) {
				szClosed[0] = szType;
			}
		});
		theDialog.ShowDialog();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog theWindow = ShadowDialog.getLatestDialog();
		assertTrue(theWindow.isShowing());

		// CloseDialog hides the window, passes TYPE_FXT to the listener and leaves the dialog not
		// initialized, as the three assertions below check.
		theDialog.CloseDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(theWindow.isShowing());
		assertEquals(V2SetFxtZbDialog.TYPE_FXT, szClosed[0]);
		assertFalse(theDialog.IsInitialized());
	}
}
