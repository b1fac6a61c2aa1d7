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
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxTx.tdxTx;
import com.syvitix.tdxTx.tdxTxInterface;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UIHqFindViewTest {
	// Keeps the quote request the screen sends and who is to get the answer.
	private static class RecordingProtocol extends tdxSessionMgrProtocol {
		String mFunc, mParam;
		Object mRev;

		RecordingProtocol() {
			super(false);
		}

		@Override
		public int SendHqReq(String szFuncName, String szJsonParam, Object RevObj) {
			mFunc = szFuncName;
			mParam = szJsonParam;
			mRev = RevObj;
			return 1;
		}
	}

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
	public void theTitleListGoesBackToThePageUnderItsIdAndFunction() throws Exception {
		tdxAppStart.Start();
		App theApp = tdxAppStart.GetApp();
		RecordingProtocol theProtocol = new RecordingProtocol();
		Field f = tdxTx.class.getDeclaredField("mSessionMgrProtocol");
		f.setAccessible(true);
		f.set(tdxTx.mtdxTxEngine, theProtocol);
		theApp.OpenMainView(790822912, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase theView = theApp.GetViewManage().mCurView;

		// The page asks for a title list (id, function, data, callback).
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 3, "w1");
		param.setTdxParam(1, 3, "mp_infotitle_req");
		param.setTdxParam(2, 3, "{\"type\":1}");
		param.setTdxParam(3, 3, "onTitle");
		theView.onNotify(1342177374, param, 0);
		assertEquals("InfoTitleReq", theProtocol.mFunc);

		// The server answers with the request's attach; the page's callback gets id, then function.
		JSONObject theAns = new JSONObject();
		theAns.put("tdx_attach", new JSONObject(theProtocol.mParam).getString("tdx_attach"));
		theAns.put("num", 2);
		((tdxTxInterface) theProtocol.mRev).OnHqRec(0, "InfoTitleReq", theAns.toString(), "", null);
		String szUrl = shadowOf(FindWeb(theView.GetShowView())).getLastLoadedUrl();
		assertTrue(szUrl, szUrl.startsWith("javascript:onTitle('w1','mp_infotitle_req',0,"));
	}
}
