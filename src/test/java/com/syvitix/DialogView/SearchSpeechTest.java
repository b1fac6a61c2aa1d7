package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidNew.wxapi.SfActivitiesTest;
import com.syvitix.javaControl.tdxImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

// Speech input in the stock search (the cursor in the search field): the microphone, its permission, and what
// the speech stand-in recognises (the system property standin.speech); the quote stand-in answers the search.
@RunWith(RobolectricTestRunner.class)
public class SearchSpeechTest {
	@Test
	public void speechPutsTheSpokenTextIntoTheSearchAndWithoutTextTheDialogShowsItsError() {
		tdxMainActivity main = tdxAppStart.Start();
		tdxAppStart.GetApp().SetModuleActions("openpyxgdialog", "", null);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog search = ShadowDialog.getLatestDialog();
		EditText edit = search.getWindow().getDecorView().findViewById(0x1003);
		ViewGroup top = (ViewGroup) edit.getParent();
		View mic = null;
		for (int i = 0; i < top.getChildCount(); i++)
			if (top.getChildAt(i) instanceof tdxImageView)
				mic = top.getChildAt(i);

		edit.requestFocus();

		// Nothing said: the tap asks for the microphone, the user allows it, the speech dialog shows its error.
		System.clearProperty("standin.speech");
		mic.performClick();
		assertEquals("android.permission.RECORD_AUDIO", shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
		assertTrue(tdxAppStart.AllowPermissions(main));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		assertEquals("speech service not available", ((TextView) error.findViewById(android.R.id.message)).getText().toString());
		assertEquals("", edit.getText().toString());
		error.dismiss();

		// Spoken text lands in the search field, and the search lists the matching stocks.
		System.setProperty("standin.speech", "浦发");
		mic.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("浦发", edit.getText().toString());
		assertTrue(SfActivitiesTest.Find(search.getWindow().getDecorView(), "浦发银行").isShown());
	}
}
