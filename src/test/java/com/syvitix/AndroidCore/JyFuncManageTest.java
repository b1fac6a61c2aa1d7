/*
 * Starts the app, runs JyFuncManage twice and checks that each call opens its screen. The first
 * call gets an empty function name and a page path, and should make a UIJyWebview current that
 * loads that page. The second call, TM_LOCKJY, is made while trade is locked. It should show a
 * dialog whose 确定 button clears the lock and sends one key to the caller's listener. The main
 * looper is idled after each action so that posted work runs before anything is read. FindButton
 * and FindWebView search a view tree to reach the controls being checked.
 */
package com.syvitix.AndroidCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.syvitix.Android.UIJyWebview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class JyFuncManageTest {
	/**
	 * Trade functions open their screens: a trade web page becomes the current view with its page
	 * under webApp/app; TM_LOCKJY opens the lock dialog, whose unlocking clears the lock and is told
	 * to the caller's listener.
	 */
	@Test
	public void tradeFunctionsOpenTheirScreens() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();

		// An empty function name with a page path: the assertions below show that this opens the
		// page in a trade web view.
		new JyFuncManage(theActivity).ProcessJyAction("", "qxkt/ktqx.html", null);
		shadowOf(Looper.getMainLooper()).idle();

		UIViewBase theView = theApp.GetViewManage().mCurView;
		assertTrue(theView instanceof UIJyWebview);
		assertEquals(839254016, theView.mViewType);
		WebView theWebView = FindWebView(theView.GetShowView());
		assertEquals("file:///" + tdxAndroidCore.GetUserPath() + "webApp/app/qxkt/ktqx.html",
				shadowOf(theWebView).getLastLoadedUrl());

		final ArrayList<String> heard = new ArrayList<String>();
		// Trade is locked first so that the dialog has a lock to clear, which the last assertion
		// checks.
		theApp.GetTdxProcessJy().SetTradeLock(true);
		new JyFuncManage(theActivity).ProcessJyActionEx("TM_LOCKJY", null, new UIViewBase.tdxCreatorListener() {
			@Override
			public void OnNotifyCreator(String szKey, String szValue) {
				heard.add(szKey);
			}
		});
		shadowOf(Looper.getMainLooper()).idle();
		Dialog theDialog = ShadowDialog.getLatestDialog();
		assertTrue(theDialog.isShowing());
		FindButton(theDialog.getWindow().getDecorView(), "确定").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The list's toString shows that exactly one key, UnLockJySuc, was heard.
		assertEquals("[UnLockJySuc]", heard.toString());
		assertFalse(theApp.GetTdxProcessJy().IsTradeLock());
	}

	/**
	 * Depth-first and pre-order: returns the first Button, in child order, whose text equals
	 * szText exactly, or null when none does.
	 */
	private static Button FindButton(View theView, String szText) {
		if (theView instanceof Button && szText.equals(((Button) theView).getText().toString()))
			return (Button) theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				Button theFound = FindButton(((ViewGroup) theView).getChildAt(i), szText);
				if (theFound != null)
					return theFound;
			}
		}
		return null;
	}

	/**
	 * Same walk as FindButton. Returns the first WebView found, which may be theView itself, or
	 * null.
	 */
	private static WebView FindWebView(View theView) {
		if (theView instanceof WebView)
			return (WebView) theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				WebView theFound = FindWebView(((ViewGroup) theView).getChildAt(i));
				if (theFound != null)
					return theFound;
			}
		}
		return null;
	}
}
