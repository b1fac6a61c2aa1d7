package com.syvitix.tdxMsgZx;

import static com.syvitix.yht.UIYhtScreensTest.Find;
import static com.syvitix.yht.UIYhtScreensTest.LogIn;
import static com.syvitix.yht.UIYhtScreensTest.Open;
import static com.syvitix.yht.UIYhtScreensTest.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxResourceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A class of its own: the message centre takes its columns from the account server's answer, which
 * tdxTx (kept for the process) hands to the first started program's App only.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgColumnEditJobTest {
	@Test
	public void unsubscribingEveryColumnLeavesTheCentreOpenWithoutTabs() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		LogIn(app, "13900002222", "pw1");
		View theCentre = Open(app, UIViewDef.UIVIEW_VIEW_MSGZX, null).GetShowView();
		// Its tab strip's more button opens the column editor; the data file's three columns are unsubscribed.
		View theMore = theCentre.findViewById(tdxResourceUtil.getId(app, "gdbtn"));
		assertTrue(theMore.isShown() && theMore.getHeight() > 0);
		theMore.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View theEditor = app.GetViewManage().mCurView.GetShowView();
		for (String szColumn : new String[] { "系统公告", "自选股新闻", "成交回报" })
			Tap(theEditor, szColumn);
		Tap(theEditor, "完   成");
		assertEquals(UIViewDef.UIVIEW_VIEW_MSGZX, app.GetViewManage().mCurView.mViewType);
		assertTrue(theCentre.isAttachedToWindow());
		assertNull(Find(theCentre, "系统公告"));
	}
}
