package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class tdxWebKeyBoardDialogTest {
	@Test
	public void oneSearchDialogAtATimeForWebPages() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();

		// A web page asks for the stock keyboard: "<search params>|<page id>".
		assertEquals("", theApp.SetModuleActions("WEBKEYBOAEDELVES", "{}|page1", null));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog theDialog = ShadowDialog.getLatestDialog();
		assertTrue(theDialog.isShowing());

		// A second tap while it is open is refused.
		theApp.SetModuleActions("WEBKEYBOAEDELVES", "{}|page1", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(theDialog, ShadowDialog.getLatestDialog());

		// Once closed, the next call opens a new dialog.
		theDialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(theDialog.isShowing());
		theApp.SetModuleActions("WEBKEYBOAEDELVES", "{}|page1", null);
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(theDialog, ShadowDialog.getLatestDialog());
	}
}
