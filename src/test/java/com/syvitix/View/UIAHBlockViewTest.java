/*
 * Starts the app on a market file written to a temporary directory and opens the premium list by
 * view type. It reads the list's rows through the adapter and checks the order and the
 * percentages. It then rewrites the file with a new A price and calls tdxActivity on the same
 * view. The same ListView is checked again, so the view must refresh in place.
 */
package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIAHBlockViewTest {
	// Two pairs, the HKD at 0.88; the first pair's A share at the given price.
	private static void WriteMarket(File theDir, String szPriceA1) throws Exception {
		Files.write(new File(theDir, "market.txt").toPath(), ("[stocks]\n1, 600001, A1, 10, " + szPriceA1 + ", 1\n"
				+ "1, 600002, A2, 20, 20, 1\n31, 00001, H1, 10, 10, 1\n31, 00002, H2, 10, 10, 1\n"
				+ "[ah pairs]\n1, 600001, 31, 00001\n1, 600002, 31, 00002\n[hkd rate]\n0.88\n").getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Asks the adapter for a fresh row with a null convertView, so the text comes from the
	 * adapter's data for that position and not from the on-screen children; the id is resolved by
	 * name through tdxResourceUtil.
	 */
	private static String Cell(ListView theList, int nRow, String szId) {
		View theRow = theList.getAdapter().getView(nRow, null, theList);
		return ((TextView) theRow.findViewById(tdxResourceUtil.getId(theList.getContext(), szId))).getText().toString();
	}

	@Test
	public void theListShowsPremiumsSortedAndANewQuoteRecalculatesItsOwnPair() throws Exception {
		File theDir = Files.createTempDirectory("market").toFile();
		WriteMarket(theDir, "10");
		// The property is set before tdxAppStart.Start is called.
		System.setProperty("standin.data", theDir.getPath());
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.OpenMainView(792723456, 2, null);
		// Runs the main looper's tasks, including those delayed up to 200 ms, so the list is
		// filled before it is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		UIViewBase theView = theApp.GetViewManage().mCurView;
		ViewGroup theLayout = (ViewGroup) theView.GetShowView();
		// The list is taken to be the layout's last child.
		ListView theList = (ListView) theLayout.getChildAt(theLayout.getChildCount() - 1);

		// The second pair (A 20, H 10 at 0.88) has the larger premium and sorts first.
		assertEquals(2, theList.getAdapter().getCount());
		assertEquals("00002", Cell(theList, 0, "zqdm"));
		// The expected figure equals (A − H×0.88)/(H×0.88): (20 − 8.8)/8.8 = 1.2727, shown as
		// 127.27%.
		assertEquals("127.27%", Cell(theList, 0, "yjl"));

		// The first pair's A share rises to 30; back on the list, that pair alone is recalculated
		// and comes to the top.
		WriteMarket(theDir, "30");
		// Only the file changed, so the new numbers must come from tdxActivity re-reading it.
		theView.tdxActivity();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(2, theList.getAdapter().getCount());
		assertEquals("00001", Cell(theList, 0, "zqdm"));
		// (30 − 8.8)/8.8 = 2.4091, which is above the second pair's 127.27%, so the first pair
		// moves to row 0.
		assertEquals("240.91%", Cell(theList, 0, "yjl"));
		assertEquals("127.27%", Cell(theList, 1, "yjl"));
	}
}
