package com.syvitix.ViewV2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIZbEditWebViewV2Test {
	private static WebView FindWeb(View theView) {
		if (theView instanceof WebView)
			return (WebView) theView;
		if (theView instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) theView).getChildCount(); i++) {
				WebView theWeb = FindWeb(((ViewGroup) theView).getChildAt(i));
				if (theWeb != null)
					return theWeb;
			}
		return null;
	}

	@Test
	public void theIndicatorsOfATypeAndTheEditedIndicatorReachThePage() throws Exception {
		tdxAppStart.Start();
		// Opened as the indicator area opens it to edit an indicator.
		UIZbEditWebViewV2 theView = new UIZbEditWebViewV2(tdxAppStart.GetApp().GetViewManage().mCurView.GetShowView().getContext());
		theView.SetModeStyle(1, "MACD");
		theView.ShowDialog();
		shadowOf(Looper.getMainLooper()).idle();

		// The page asks for the indicators of type 1 drawn below the main chart; the stand-in answers
		// from the market file with the request's back info.
		theView.TdxWebCall("tdxZbEdit", "{\"zbFunc\":\"getZbLxArr\",\"zbLx\":1,\"nDrawMode\":2}", "onZb", "page1");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javascript:onZb('page1','tdxZbEdit',0,'{\"zbLx\":1,\"zbArr\":\"[\\\"KDJ\\\",\\\"RSI\\\"]\",\"nDrawMode\":2}')",
				shadowOf(FindWeb(theView.GetShowView())).getLastLoadedUrl());

		// The indicator being edited: its info is answered at once, so the page gets it in the same call.
		theView.TdxWebCall("tdxZbEdit", "{\"zbFunc\":\"getZbInfo\"}", "onZb", "page1");
		String szUrl = shadowOf(FindWeb(theView.GetShowView())).getLastLoadedUrl();
		assertTrue(szUrl, szUrl.contains("\"acName\":\"平滑异同平均线\"") && szUrl.contains("\"nParaNum\":3") && szUrl.contains("\"acParaName\":\"SHORT\""));
	}
}
