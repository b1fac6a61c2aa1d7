/*
 * Checks the app's own on-screen keyboard against three tdxEditText fields in one layout. A
 * numeric field brings up the quantity keyboard, whose keys edit it. A position key is passed to
 * the owning view as a notification. A field set to the letters keyboard switches to digits, and a
 * plain text field leaves the app keyboard hidden. The owner records each message id its onNotify
 * receives, so the test can check what the keyboard sent.
 */
package softKeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxEditText;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxKeyBoardViewTest {
	/**
	 * Depth-first search for the first TextView whose whole text equals szLabel. Visibility is not
	 * checked, so a hidden view with the same label earlier in the tree would be returned instead.
	 */
	private static View FindKey(View view, String szLabel) {
		if (view instanceof TextView && szLabel.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = FindKey(((ViewGroup) view).getChildAt(i), szLabel);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void appKeyboardShowsOnItsFieldsAndTypesIntoThem() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		final ArrayList<Integer> theNotes = new ArrayList<Integer>();
		LinearLayout theLayout = new LinearLayout(theActivity);
		// Every message id is recorded and answered with 1; the fields are created with this
		// owner, so their notifications land here.
		UIViewBase theOwner = new UIViewBase(theActivity) {
			@Override
			public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
				theNotes.add(nMsgID);
				return 1;
			}
		};
		theOwner.SetShowView(theLayout);
		tdxEditText theQty = new tdxEditText(theActivity, theOwner, null);
		theQty.SetTdxType(tdxEditText.TDXTYPE_NUM);
		tdxEditText theText = new tdxEditText(theActivity, theOwner, null);
		theText.SetTdxType(tdxEditText.TDXTYPE_TEXT);
		tdxEditText theCode = new tdxEditText(theActivity, theOwner, null);
		theCode.SetKeyBoardType(tdxKeyBoardView.KEYTYPE_ABCKEYBOARD);
		theLayout.addView(theQty);
		theLayout.addView(theText);
		theLayout.addView(theCode);
		theActivity.setContentView(theLayout);
		// The main looper is idled so the layout is attached before any field asks for focus.
		shadowOf(Looper.getMainLooper()).idle();

		// A quantity field gets the app's quantity keyboard; its keys type into the field.
		tdxKeyBoardView theKb = tdxAppStart.GetApp().GetTdxKeyBoard();
		theQty.requestFocus();
		assertTrue(theKb.IsKeyBoardShow());
		assertEquals(tdxKeyBoardView.KEYTYPE_JYWTSLKEYBOARD, theKb.mbGuyKeyType);
		FindKey(theKb.GetView(), "5").performClick();
		FindKey(theKb.GetView(), "00").performClick();
		// "5" then "00" append to the field, giving 500; 删除 below drops the last character,
		// leaving 50.
		assertEquals("500", theQty.getText().toString());
		FindKey(theKb.GetView(), "删除").performClick();
		assertEquals("50", theQty.getText().toString());

		// Position keys are left to the order view; hide closes the keyboard.
		FindKey(theKb.GetView(), "1/2").performClick();
		// The 1/2 key types nothing into the field; it is expected to reach the owner as this
		// message id.
		assertTrue(theNotes.contains(1342177434));
		FindKey(theKb.GetView(), "隐藏").performClick();
		assertFalse(theKb.IsKeyBoardShow());

		// A code field on the letters keyboard: its 123 key brings the digits, which type into it.
		theCode.requestFocus();
		// The field opens on the letters keyboard; 123 switches it to digits while the field keeps
		// focus, so "6" lands in it.
		FindKey(theKb.GetView(), "123").performClick();
		FindKey(theKb.GetView(), "6").performClick();
		assertEquals("6", theCode.getText().toString());

		// A plain text field keeps the system keyboard.
		theText.requestFocus();
		assertFalse(theKb.IsKeyBoardShow());
	}
}
