package com.syvitix.tdxJyInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.JyGgqqView.V2JyGgqqWtViewTest;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class tdxCTPIsnstrumentManTest {
	// The futures login (LoginCTPQH) goes on through settlement, its confirmation, the trading
	// notices and the instruments (one CTP request a second) to LoginSuc, which closes the login
	// dialog; the instruments are the account file's.
	@Test
	public void futuresLoginReachesLoginSucWithTheFilesInstruments() {
		tdxAppStart.Start();
		V2JyGgqqWtViewTest.Login(tdxAppStart.GetApp(), 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("[rb2610, cu2607, IF2606]", tdxJyInfo.mTdxCTPIsnstrumentMan.mListInstrument.stream().map(m -> m.get("InstrumentID")).toList().toString());
		assertEquals("沪铜2607", tdxJyInfo.mTdxCTPIsnstrumentMan.mListInstrument.get(1).get("InstrumentName"));
		assertEquals(false, tdxAppStart.GetApp().GetViewManage().mCurView instanceof com.syvitix.DialogViewV2.V2JyLoginDialog);
	}
}
