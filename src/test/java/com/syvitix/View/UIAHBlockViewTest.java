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
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIAHBlockViewTest {
	// The native view hands the pairs (message 1) and their quotes (message 2) in parameter slot 1.
	private static void Notify(UIViewBase theView, int nMsgID, String szJson) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, "0");
		param.setTdxParam(1, 3, szJson);
		theView.onNotify(nMsgID, param, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	private static String Cell(ListView theList, int nRow, String szId) {
		View theRow = theList.getAdapter().getView(nRow, null, theList);
		return ((TextView) theRow.findViewById(tdxResourceUtil.getId(theList.getContext(), szId))).getText().toString();
	}

	@Test
	public void aQuoteAfterSortingRecalculatesThePremiumOfItsOwnPair() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.OpenMainView(792723456, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase theView = theApp.GetViewManage().mCurView;
		ViewGroup theLayout = (ViewGroup) theView.GetShowView();
		ListView theList = (ListView) theLayout.getChildAt(theLayout.getChildCount() - 1);

		Notify(theView, 1, "[[1,\"600001\",31,\"00001\"],[1,\"600002\",31,\"00002\"]]");
		// With the rate 0.88 the second pair (A 20, H 10) has the larger premium and sorts first.
		Notify(theView, 2, "[[1,\"600001\",\"A1\",\"10\",\"0%\",\"10\",0],[31,\"00001\",\"H1\",\"10\",\"0%\",\"10\",0],"
				+ "[1,\"600002\",\"A2\",\"20\",\"0%\",\"20\",0],[31,\"00002\",\"H2\",\"10\",\"0%\",\"10\",0]]");
		assertEquals("00002", Cell(theList, 0, "zqdm"));
		assertEquals("127.27%", Cell(theList, 0, "yjl"));

		// A quote for the first pair alone, now in the second row, recalculates that pair and
		// brings it to the top.
		Notify(theView, 2, "[[1,\"600001\",\"A1\",\"10\",\"0%\",\"30\",0]]");
		assertEquals("00001", Cell(theList, 0, "zqdm"));
		assertEquals("240.91%", Cell(theList, 0, "yjl"));
		assertEquals("127.27%", Cell(theList, 1, "yjl"));
	}
}
