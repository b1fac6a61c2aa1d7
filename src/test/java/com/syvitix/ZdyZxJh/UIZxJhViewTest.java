package com.syvitix.ZdyZxJh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIZxJhViewTest {
	private static final String FINDCFG = "<Find><Item ID=\"A\" Title=\"a\"/><Item ID=\"B\" Title=\"b\"/>"
			+ "<Item ID=\"H\" Title=\"h\" HideFlag=\"1\"/><Item ID=\"C\" Title=\"c\"/></Find>";

	private static String Ids() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < UIZxJhView.mZxJhInfoManage.GetVisibleList().size(); i++)
			sb.append(UIZxJhView.mZxJhInfoManage.GetVisibleList().get(i).mstrID);
		return sb.toString();
	}

	@Test
	public void findGridLoadsItsItemsAndKeepsTheDragOrder() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.OpenMainView(792068096, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		UIZxJhView theView = (UIZxJhView) theApp.GetViewManage().mCurView;
		assertNotNull(theView.GetShowView());

		// The core answers the grid's file request with find/findcfg.xml of the user path.
		assertEquals("Find.XgrlFind.AHFind.BkzsFind.Hqsc", Ids());
		// A failed answer changes nothing; hidden items stay out.
		theView.OnHqRec(1, "MPFILEREQ", "{\"buf\":\"<Find/>\"}", "", null);
		assertEquals("Find.XgrlFind.AHFind.BkzsFind.Hqsc", Ids());
		UIZxJhView.mZxJhInfoManage.LoadJhXml(FINDCFG);
		assertEquals("ABC", Ids());

		// A drag swaps two items; out-of-range positions (the blank fillers) are ignored. The order
		// is written when the view closes and applied to the next load.
		UIZxJhView.mZxJhInfoManage.ExChangeVisiblePosition(0, 2);
		UIZxJhView.mZxJhInfoManage.ExChangeVisiblePosition(1, 3);
		assertEquals("CBA", Ids());
		theView.ExitView();
		UIZxJhView.mZxJhInfoManage = new tdxZxJhInfoManage(theApp);
		UIZxJhView.mZxJhInfoManage.LoadJhXml(FINDCFG.replace("<Item ID=\"A\"", "<Item ID=\"D\" Title=\"d\"/><Item ID=\"A\""));
		assertEquals("CBAD", Ids());
	}
}
