package com.syvitix.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHqFindViewTest {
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

	// What the page's call (id, function, data, callback) brings back to the page.
	private static String PageCall(UIViewBase theView, String szFunc, String szData, String szCallBack) {
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, "w1");
		param.setTdxParam(1, 3, szFunc);
		param.setTdxParam(2, 3, szData);
		param.setTdxParam(3, 3, szCallBack);
		theView.onNotify(1342177374, param, 0);	// as the engine's web core hands on the page's call
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(FindWeb(theView.GetShowView())).getLastLoadedUrl();
	}

	@Test
	public void aFileAndTheTitleListGoBackToThePageUnderItsIdAndFunction() throws Exception {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		Files.write(new File(tdxAndroidCore.GetUserPath(), "find.txt").toPath(), "行情\r\n发现".getBytes(StandardCharsets.UTF_8));
		theApp.OpenMainView(790822912, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase theView = theApp.GetViewManage().mCurView;

		// A file of the user path, its line breaks dropped.
		assertEquals("javascript:onFile('w1','mp_file_req',0,'行情发现')", PageCall(theView, "mp_file_req", "{\"filetype\":0,\"filename\":\"find.txt\"}", "onFile"));
		// The title list of the type asked for: the page's callback gets id, then function.
		String szUrl = PageCall(theView, "mp_infotitle_req", "{\"type\":1}", "onTitle");
		assertTrue(szUrl, szUrl.startsWith("javascript:onTitle('w1','mp_infotitle_req',0,") && szUrl.contains("\\\"num\\\":2") && szUrl.contains("银行板块午后走强"));
	}
}
