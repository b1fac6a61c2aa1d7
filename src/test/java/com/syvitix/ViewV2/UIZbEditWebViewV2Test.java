package com.syvitix.ViewV2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;

import java.lang.reflect.Field;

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
	public void theIndicatorTypeListReachesThePage() throws Exception {
		tdxAppStart.Start();
		// Opened as the indicator area opens it to edit an indicator.
		UIZbEditWebViewV2 theView = new UIZbEditWebViewV2(tdxAppStart.GetApp().GetViewManage().mCurView.GetShowView().getContext());
		theView.SetModeStyle(1, "MACD");
		theView.ShowDialog();
		shadowOf(Looper.getMainLooper()).idle();

		// The page asks for the indicators of type 1; the core answers the indicator control with
		// message 2, carrying the request's back info and the list.
		theView.TdxWebCall("tdxZbEdit", "{\"zbFunc\":\"getZbLxArr\",\"zbLx\":1,\"nDrawMode\":2}", "onZb", "page1");
		Field f = UIZbEditWebViewV2.class.getDeclaredField("mSetZbInfo");
		f.setAccessible(true);
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, "{\"zbLx\":1,\"nDrawMode\":2,\"back\":\"{\\\"tdxFuncName\\\":\\\"tdxZbEdit\\\",\\\"tdxCallBack\\\":\\\"onZb\\\",\\\"tdxPageID\\\":\\\"page1\\\"}\"}");
		param.setTdxParam(1, 3, "[\"MACD\"]");
		((baseContrlView) f.get(theView)).onNotify(2, param, 0);
		assertEquals("javascript:onZb('page1','tdxZbEdit',0,'{\"zbLx\":1,\"zbArr\":\"[\\\"MACD\\\"]\",\"nDrawMode\":2}')",
				shadowOf(FindWeb(theView.GetShowView())).getLastLoadedUrl());
	}
}
