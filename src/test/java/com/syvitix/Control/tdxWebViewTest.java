/*
 * Builds a tdxWebView for an owner view that records the name passed to TdxWebCall, and adds a
 * native-module listener that records the parameter. The test feeds JS calls into the controller
 * and checks where each one lands. It then checks the javascript: URLs the controller loads into
 * the WebView for an error answer and for a named callback.
 */
package com.syvitix.Control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxWebViewTest {
	@Test
	public void pageCallsReachTheAppAndAnswersReachThePage() {
		tdxMainActivity theActivity = tdxAppStart.Start();
		final String[] szCalled = { null, null };
		// Only TdxWebCall is overridden, so slot 0 holds the function name the controller passed
		// to the owner.
		UIViewBase theOwner = new UIViewBase(theActivity) {
			@Override
			public void TdxWebCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID) {
				szCalled[0] = tdxFuncName;
			}
		};
		tdxWebView theWebView = tdxWebView.CreateTdxWebViewV2(tdxAppStart.GetApp().GetHandler(), theActivity, theOwner, 0, 1);
		assertNotNull(theWebView);
		tdxWebViewCtroller theCtroller = theWebView.GetTdxWebViewCtroller();
		theCtroller.SetOnOpenNativeModuleListener(new tdxWebViewCtroller.OnOpenNativeModuleListener() {
			@Override
			public void OnOpenNativeModule(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID) {
				szCalled[1] = tdxFuncParam;
			}
		});

		// Opening a native module goes to its listener; other functions go to the owner view.
		theCtroller.OnJsFuncCall(tdxWebViewCtroller.FUNC_OPENNATIVEMODULE, "{\"OpenID\":\"x\"}", "cb", "page");
		// The parameter JSON arrives at the listener unchanged.
		assertEquals("{\"OpenID\":\"x\"}", szCalled[1]);
		theCtroller.OnJsFuncCall("tdxGetZxg", "{}", "cb", "page");
		assertEquals("tdxGetZxg", szCalled[0]);

		// A bad call is answered in the page's callback with the error row; a later answer under
		// the page's callback name reaches that function.
		theCtroller.AnsJsParamErr("page", "FuncID:1", "onAns", "当前交易未登录!");
		String szUrl = shadowOf(theWebView.GetWebView()).getLastLoadedUrl();
		// The error answer calls the callback with the page ID, the function ID, 0, and four
		// arrays. The first array is one row: "-1", the message, "0" and two empty strings. The
		// other three arrays are empty.
		assertEquals("javascript:onAns(\"page\",\"FuncID:1\",0,[[\"-1\",\"当前交易未登录!\",\"0\",\"\",\"\"],[],[],[]])", szUrl);
		theCtroller.OnWebCallBack(0, "onLogin", "ok");
		// OnWebCallBack loads javascript:name("value") for the given callback name and value.
		assertTrue(shadowOf(theWebView.GetWebView()).getLastLoadedUrl().equals("javascript:onLogin(\"ok\")"));
	}
}
