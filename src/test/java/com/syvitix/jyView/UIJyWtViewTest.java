/*
 * Builds the order form inside a started activity and enters a quantity, then a six-digit code. It
 * then deletes one digit from the code. The main looper is idled after each edit so work posted by
 * the form runs before the check. The quantity must survive the full code and be cleared once the
 * code is shortened.
 */
package com.syvitix.jyView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIJyWtViewTest {
	// Shortening a full code on the order form clears the order of the code before.
	@Test
	public void deletingFromAFullCodeClearsTheOrder() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		UIJyWtView theView = new UIJyWtView(theActivity);
		theActivity.setContentView(theView.InitView(tdxAppStart.GetApp().GetHandler(), theActivity));
		// The code and quantity fields are found by the ids 2 and 13 within the form's shown view.
		EditText theCode = theView.GetShowView().findViewById(2), theQty = theView.GetShowView().findViewById(13);
		theQty.setText("100");
		// Focus goes to the code field first, as it would when the user types there.
		theCode.requestFocus();
		theCode.setText("600000");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("100", theQty.getText().toString());
		// Going from six digits to five is the edit that must clear the quantity, which was still
		// "100" above.
		theCode.setText("60000");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", theQty.getText().toString());
	}
}
