package com.syvitix.AndroidNew.wxapi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.yht.UIYhtScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SfActivitiesTest {
	@Test
	public void signInAndShareActivitiesStartButNoServiceSignsAnyoneIn() {
		tdxAppStart.Start();
		// WeChat hands nothing back: no user, the screen stays for WeChat's answer.
		Robolectric.buildActivity(WXEntryActivity.class).setup();
		assertNull(WXEntryActivity.mUserInfo);
		// QQ reports its error; Weibo its exception; no token is kept.
		Robolectric.buildActivity(QQAuthActivity.class).setup();
		assertTrue(UIYhtScreensTest.LastToast().contains("登陆错误"));
		assertNull(QQAuthActivity.mQQuserInfo);
		Robolectric.buildActivity(WBAuthActivity.class).setup();
		assertNull(WBAuthActivity.mAccessToken);
		Intent share = new Intent().putExtra("Url", "https://x.example/").putExtra("Title", "T");
		Robolectric.buildActivity(WBShareActivity.class, share).setup();
	}
}
