/*
 * Opens the trade lock dialog through JyFuncManage the way a locked trade function does, types a
 * password, and presses the button whose text is 确定. The test then reads the lock state, whether
 * the dialog is still showing, and which key the opener heard. The state carries across the two
 * steps in order: the lock is set once, an account session is added and made current, and the
 * account is removed before the second unlock.
 */
package com.syvitix.DialogViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.JyFuncManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class V2LockJyDialogTest {
	/**
	 * Returns the first match in depth-first order; when szText is non-null the match is cast to
	 * Button, so a text may be given only with a Button class.
	 */
	private static View Find(View theView, Class<?> theClass, String szText) {
		if (theClass.isInstance(theView) && (szText == null || ((Button) theView).getText().toString().equals(szText)))
			return theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				View theFound = Find(((ViewGroup) theView).getChildAt(i), theClass, szText);
				if (theFound != null)
					return theFound;
			}
		}
		return null;
	}

	// Opens the lock dialog as a locked trade function does, enters the password and confirms.
	private static Dialog Unlock(final String[] szHeard, String szPwd) {
		App theApp = tdxAppStart.GetApp();
		// The listener keeps only the key it is notified with; the value is ignored.
		new JyFuncManage(theApp).ProcessJyActionEx("TM_LOCKJY", null, new UIViewBase.tdxCreatorListener() {
			@Override
			public void OnNotifyCreator(String szKey, String szValue) {
				szHeard[0] = szKey;
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		Dialog theDialog = ShadowDialog.getLatestDialog();
		View theRoot = theDialog.getWindow().getDecorView();
		((EditText) Find(theRoot, EditText.class, null)).setText(szPwd);
		Find(theRoot, Button.class, "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return theDialog;
	}

	@Test
	public void lockDialogUnlocksTrading() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		// The holder is a one-element array so the anonymous listener can write to it; it starts
		// null, so a listener that is never called leaves it null.
		String[] szHeard = {null};

		// With a trade account logged in, a password other than the one the login keeps leaves
		// trading locked and the dialog open.
		theApp.GetTdxProcessJy().SetTradeLock(true);
		// The session "s1" is registered and then made current, giving the lock dialog a logged-in
		// account whose password is compared.
		tdxJyInfo.mTdxJyInfoMan.AddTdxV2JyUserInfo("s1", new tdxV2JyUserInfo("s1"));
		tdxJyInfo.mTdxJyInfoMan.SetCurSessionName("s1");
		Dialog theDialog = Unlock(szHeard, "123456");
		assertTrue(theApp.GetTdxProcessJy().IsTradeLock());
		assertTrue(theDialog.isShowing());
		// Null here means the opener was never notified.
		assertNull(szHeard[0]);
		// The refused dialog is dismissed so it does not stay shown under the one the next Unlock
		// opens.
		theDialog.dismiss();

		// Without an account there is no password to check: the lock is cleared and the opener
		// hears "UnLockJySuc".
		tdxJyInfo.mTdxJyInfoMan.RemoveTdxV2JyUserInfo("s1");
		// With no account there is nothing to compare, so the empty password is enough.
		theDialog = Unlock(szHeard, "");
		assertFalse(theApp.GetTdxProcessJy().IsTradeLock());
		assertFalse(theDialog.isShowing());
		assertEquals("UnLockJySuc", szHeard[0]);
	}
}
