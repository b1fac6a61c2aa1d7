package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHqBkzsSubViewTest {
	private static int Rows(App theApp, int nViewType, Bundle theData) {
		theApp.OpenMainView(nViewType, 2, theData);
		shadowOf(Looper.getMainLooper()).idle();
		View theView = theApp.GetViewManage().mCurView.GetShowView();
		while (!(theView instanceof ListView))
			theView = ((ViewGroup) theView).getChildAt(((ViewGroup) theView).getChildCount() - 1);
		return ((ListView) theView).getAdapter().getCount();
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
		assertEquals(3, Rows(theApp, 543162368, theSector));
		theSector.putString("domain", "880473");
		theSector.putString("name", "保险");
		assertEquals(1, Rows(theApp, 543162368, theSector));
	}
}
