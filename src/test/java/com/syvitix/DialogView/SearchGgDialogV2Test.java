package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import softKeyboard.tdxKeyBoardView;

@RunWith(RobolectricTestRunner.class)
public class SearchGgDialogV2Test {
	// The stock search keeps the keyboard the user switched to (letters) for the next time.
	@Test
	public void searchKeepsTheChosenKeyboard() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.SetModuleActions("openpyxgdialog", "", null);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(0x1003).requestFocus();
		theApp.GetTdxKeyBoard().SendNotify(1342177316, tdxKeyBoardView.KEYVALUE_CHGABC, 0, 0);
		assertEquals(6, theApp.getSharedPreferences(SearchGgDialogV2.SEARCHGPCONFIG, Context.MODE_PRIVATE)
				.getInt("GGSearch_keyboard_style", 1));
	}
}
