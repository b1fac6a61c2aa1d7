/*
 * Robolectric tests that start the app, open the stock search dialog through the module action
 * "openpyxgdialog", and then drive that dialog's edit field, result list and soft keyboard. After
 * each action the main looper is idled, so work the app has posted runs before anything is read or
 * asserted. Texts flattens a row view into its texts so a whole row can be checked with one
 * contains call.
 */
package com.syvitix.DialogView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import softKeyboard.tdxKeyBoardView;

@RunWith(RobolectricTestRunner.class)
public class SearchGgDialogV2Test {
	/**
	 * Walks the tree depth first and joins the text of every TextView, each followed by a space;
	 * any other leaf adds nothing, so a row holding a name view and a code view yields "name code
	 * ".
	 */
	private static String Texts(View theView) {
		if (theView instanceof TextView)
			return ((TextView) theView).getText() + " ";
		String sz = "";
		// Putting the instanceof test in the loop condition makes the loop run zero times for a
		// view that is not a ViewGroup.
		for (int i = 0; theView instanceof ViewGroup && i < ((ViewGroup) theView).getChildCount(); i++)
			sz += Texts(((ViewGroup) theView).getChildAt(i));
		return sz;
	}

	// Typing part of a code lists the stocks of the market file that hold it; a code no stock has lists none.
	@Test
	public void typingACodeListsTheMatchingStocks() {
		tdxAppStart.Start();
		tdxAppStart.GetApp().SetModuleActions("openpyxgdialog", "", null);
		// Idling shows the dialog the action posted; without it, getLatestDialog could return no
		// dialog or an older one.
		shadowOf(Looper.getMainLooper()).idle();
		View theWindow = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		EditText theEdit = (EditText) theWindow.findViewById(0x1003);
		ListView theList = (ListView) theWindow.findViewById(0x2002);
		theEdit.requestFocus();
		theEdit.setText("6000");
		shadowOf(Looper.getMainLooper()).idle();
		ListAdapter theRows = theList.getAdapter();
		// The adapter count includes header views, so exactly two result rows must follow the
		// headers.
		assertEquals(2 + theList.getHeaderViewsCount(), theRows.getCount());
		// With one header at position 0, positions 1 and 2 are the two results.
		String szRows = Texts(theRows.getView(1, null, theList)) + Texts(theRows.getView(2, null, theList));
		// The joined text is the failure message, so a failed run shows what the rows held; the
		// space between name and code comes from Texts.
		assertTrue(szRows, szRows.contains("浦发银行 600000") && szRows.contains("招商银行 600036"));

		theEdit.setText("123456");
		shadowOf(Looper.getMainLooper()).idle();
		// A code that matches no stock leaves only the header rows.
		assertEquals(theList.getHeaderViewsCount(), theList.getAdapter().getCount());
	}

	// The stock search keeps the keyboard the user switched to (letters) for the next time.
	@Test
	public void searchKeepsTheChosenKeyboard() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.SetModuleActions("openpyxgdialog", "", null);
		shadowOf(Looper.getMainLooper()).idle();
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(0x1003).requestFocus();
		theApp.GetTdxKeyBoard().SendNotify(1342177316, tdxKeyBoardView.KEYVALUE_CHGABC, 0, 0);
		// The default passed to getInt is 1, so if the style was never written the assertion sees
		// 1 and fails.
		assertEquals(6, theApp.getSharedPreferences(SearchGgDialogV2.SEARCHGPCONFIG, Context.MODE_PRIVATE)
				.getInt("GGSearch_keyboard_style", 1));
	}
}
