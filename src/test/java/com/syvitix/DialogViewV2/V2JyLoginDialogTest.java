/*
 * Opens the trade login screen and checks that changing the account after a password was typed
 * empties the password field. Looking both fields up from the current view's shown root ties the
 * test to the field ids the login screen uses.
 */
package com.syvitix.DialogViewV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class V2JyLoginDialogTest {
	// Typing another account clears the password typed for the one before.
	@Test
	public void typingANewAccountClearsThePassword() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		theApp.OpenMainView(1342242816, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		View theRoot = theApp.GetViewManage().mCurView.GetShowView();
		EditText theZh = theRoot.findViewById(0x2002), theMm = theRoot.findViewById(0x2003);
		// The password is typed first so that the account change that follows has something to
		// clear.
		theMm.requestFocus();
		theMm.setText("111111");
		theZh.requestFocus();
		theZh.setText("12345678");
		// Idling lets any clearing the account field posted run before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", theMm.getText().toString());
	}
}
