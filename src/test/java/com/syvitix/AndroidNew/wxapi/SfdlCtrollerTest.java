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

// A QQ sign-in through to the account (SfdlCtroller): joined to an account once, it signs in to it. A class
// of its own: the account service's answers reach only the first program a test JVM starts.
@RunWith(RobolectricTestRunner.class)
public class SfdlCtrollerTest {
	@Test
	public void aQQSignInJoinedToAnAccountEndsLoggedIn() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		// The first QQ sign-in finds no account: the user signs in to one, which joins the QQ account to it.
		TapShown(OpenFromDrawer(app, "登录/注册"), "QQ");
		Started(QQAuthActivity.class);
		TapShown(app.GetViewManage().mCurView.GetShowView(), "已有账号，登录绑定");
		View form = app.GetViewManage().mCurView.GetShowView();
		Type(form, "请输入账号", "13900006666");
		Type(form, "请输入密码", "pw1");
		TapShown(form, "登   录");
		TapShown(OpenFromDrawer(app, "用户6666"), "退出登录");
		assertFalse(app.GetMsgServiceManager().IsLoginOk());

		// Signed out, QQ alone signs in to that account.
		TapShown(OpenFromDrawer(app, "登录/注册"), "QQ");
		Started(QQAuthActivity.class);
		assertTrue(app.GetMsgServiceManager().IsLoginOk());
		assertEquals("13900006666", app.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
	}
}
