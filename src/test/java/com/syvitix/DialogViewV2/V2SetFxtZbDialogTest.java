package com.syvitix.DialogViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.syvitix.AndroidCore.tdxAppStart;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class V2SetFxtZbDialogTest {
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

		theDialog.CloseDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(theWindow.isShowing());
		assertEquals(V2SetFxtZbDialog.TYPE_FXT, szClosed[0]);
		assertFalse(theDialog.IsInitialized());
	}
}
