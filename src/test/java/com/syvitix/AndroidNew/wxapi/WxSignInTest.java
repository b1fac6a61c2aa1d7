package com.syvitix.AndroidNew.wxapi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A WeChat sign-in (code, then token and user from WeChat's web API stand-in) through to the account: joined to an
// account once, it signs in to it. A class of its own: the account service's answers reach only the first program a
// test JVM starts.
@RunWith(RobolectricTestRunner.class)
public class WxSignInTest {
	@Test
	public void aWeChatSignInJoinedToAnAccountEndsLoggedIn() {
		SfdlCtrollerTest.JoinThenSignInAlone("微信", WXEntryActivity.class, "13900007777");
	}
}
