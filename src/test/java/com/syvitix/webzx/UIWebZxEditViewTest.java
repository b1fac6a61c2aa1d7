/*
 * Opens web news screens through the App with a "webpage" entry in the bundle and digs the WebView
 * out of the shown view. A page name must load from the local web pages. A full address must load
 * as given, and a missing page must load nothing.
 */
package com.syvitix.webzx;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIWebZxEditViewTest {
	/**
	 * Depth-first search of the view tree; it returns the first WebView found, or null if there is
	 * none.
	 */
	private static WebView FindWeb(View theView) {
		if (theView instanceof WebView)
			return (WebView) theView;
		if (theView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				WebView theWeb = FindWeb(((ViewGroup) theView).getChildAt(i));
				if (theWeb != null)
					return theWeb;
			}
		}
		return null;
	}

	private static WebView Open(App theApp, int nType, String szPage) {
		// With no page the screen gets no bundle at all, not a bundle without the key.
		Bundle aData = null;
		if (szPage != null) {
			aData = new Bundle();
			aData.putString("webpage", szPage);
		}
		theApp.OpenMainView(nType, 2, aData);
		shadowOf(Looper.getMainLooper()).idle();
		// This may return null; the first two asserts rely on that to check that a WebView exists.
		return FindWeb(theApp.GetViewManage().mCurView.GetShowView());
	}

	@Test
	public void webNewsScreensLoadTheirPages() {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		assertNotNull(Open(theApp, 838860800, "http://news.example/a"));
		assertNotNull(Open(theApp, 838991872, "http://news.example/b"));

		// A page name is taken from the local web pages, a full address as given; without one
		// nothing is loaded.
		assertTrue(shadowOf(Open(theApp, 791216128, "webzx/edit.html")).getLastLoadedUrl().endsWith("/webApp/app/webzx/edit.html"));
		assertTrue(shadowOf(Open(theApp, 791216128, "http://news.example/edit")).getLastLoadedUrl().equals("http://news.example/edit"));
		// Without a page the WebView has loaded nothing, so its last loaded URL is null.
		assertNull(shadowOf(Open(theApp, 791216128, null)).getLastLoadedUrl());
	}
}
