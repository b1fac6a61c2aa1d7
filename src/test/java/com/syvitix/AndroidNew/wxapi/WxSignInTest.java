package com.syvitix.AndroidNew.wxapi;

import static com.syvitix.AndroidNew.wxapi.SfActivitiesTest.Started;
import static com.syvitix.yht.UIYhtScreensTest.OpenFromDrawer;
import static com.syvitix.yht.UIYhtScreensTest.TapShown;
import static com.syvitix.yht.UIYhtScreensTest.Type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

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
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		TapShown(OpenFromDrawer(app, "登录/注册"), "微信");
		Started(WXEntryActivity.class);
		TapShown(app.GetViewManage().mCurView.GetShowView(), "已有账号，登录绑定");
		View form = app.GetViewManage().mCurView.GetShowView();
		Type(form, "请输入账号", "13900007777");
		Type(form, "请输入密码", "pw1");
		TapShown(form, "登   录");
		TapShown(OpenFromDrawer(app, "用户7777"), "退出登录");
		assertFalse(app.GetMsgServiceManager().IsLoginOk());

		TapShown(OpenFromDrawer(app, "登录/注册"), "微信");
		Started(WXEntryActivity.class);
		assertTrue(app.GetMsgServiceManager().IsLoginOk());
		assertEquals("13900007777", app.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
	}
}
