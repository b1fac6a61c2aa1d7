/*
 * Checks two behaviours of tdxLabel, owned by an anonymous UIViewBase that records what it is
 * told. First, a tap on the label's button must reach the owner's onNotify with a message id and
 * the label's own id. Second, SetLabelLayoutParamsView must give a view RelativeLayout params that
 * carry the requested left margin.
 */
package com.syvitix.javaControl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.AndroidCore.tdxParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxLabelTest {
	@Test
	public void suffixTapTellsTheOwnerAndTheFieldSitsAfterTheLabel() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		// A one-slot array, because the anonymous owner below can only write to an effectively
		// final local.
		final String[] szNote = { null };
		UIViewBase theOwner = new UIViewBase(theActivity) {
			@Override
			public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
				// Joins the message id and the first parameter into one string, so a single
				// assertEquals checks both.
				szNote[0] = nMsgID + "," + param.getParamByNo(0);
				return 1;
			}
		};
		// The login form's account row: a tap on its "more" button names the row to its view.
		tdxLabel theLabel = new tdxLabel(theActivity, theOwner);
		// This id is what the owner should get back as parameter 0, giving the ",5" in the
		// expected note.
		theLabel.setId(5);
		theLabel.SetLabelStyle(3, "更多 ", 80, -1, -1);
		tdxEditText theEdit = new tdxEditText(theActivity, theOwner, null);
		theLabel.SetLabelView(theEdit);
		// Takes the third child of the label view as the button; a change to the order in which
		// the label adds its children breaks this lookup.
		View theButton = ((android.view.ViewGroup) theLabel.GetLabelView()).getChildAt(2);
		theButton.performClick();
		assertEquals("1342177308,5", szNote[0]);

		// Views placed with a margin get RelativeLayout params the forms then adjust.
		tdxTextView theText = new tdxTextView(theActivity, 1);
		theLabel.SetLabelLayoutParamsView(theText, 10);
		assertTrue(theText.getLayoutParams() instanceof RelativeLayout.LayoutParams);
		assertEquals(10, ((RelativeLayout.LayoutParams) theText.getLayoutParams()).leftMargin);
	}
}
