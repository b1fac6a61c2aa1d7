package com.syvitix.yht;

import static com.syvitix.yht.UIYhtScreensTest.Find;
import static com.syvitix.yht.UIYhtScreensTest.LastToast;
import static com.syvitix.yht.UIYhtScreensTest.LogIn;
import static com.syvitix.yht.UIYhtScreensTest.Open;
import static com.syvitix.yht.UIYhtScreensTest.Tap;
import static com.syvitix.yht.UIYhtScreensTest.TapShown;
import static com.syvitix.yht.UIYhtScreensTest.Type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.tdxMsgZx.MsgServiceManager;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class YhtAccountJobTest {
	@Test
	public void aNewUserRegistersWithTheSentCodeLogsInAndChangesThePassword() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		// The start signs the device in: its login name is kept as the account, not the TDX id.
		assertEquals(app.GetTdxAndroidCore().getDevId(), app.getSharedPreferences(MsgServiceManager.SHARED_YHTINFO, 0).getString(MsgServiceManager.KEY_NMDLZH, ""));
		View zc = Open(app, UIViewDef.UIVIEW_VIEW_YHTZC, null).GetShowView();
		Type(zc, "请输入手机号码", "13900001111");
		Tap(zc, "获取验证码");
		assertEquals("短信已发送，请注意查收！", LastToast());
		// The SMS can't be sent here: the stand-in writes the code to the log.
		List<ShadowLog.LogItem> theLog = ShadowLog.getLogsForTag("YhtServer");
		String szLine = theLog.get(theLog.size() - 1).msg;
		assertTrue(szLine.contains("13900001111"));
		String szCode = szLine.substring(szLine.length() - 6);
		Type(zc, "请输入新密码", "pw1234");
		Type(zc, "请再次输入密码", "pw1234");
		Type(zc, "请输入验证码", szCode.equals("000000") ? "000001" : "000000");
		Tap(zc, "注   册");
		assertEquals("验证码错误", LastToast());
		Type(zc, "请输入验证码", szCode);
		Tap(zc, "注   册");
		assertEquals("注册成功!", LastToast());

		// A wrong password is refused.
		View form = Open(app, UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null).GetShowView();
		Type(form, "请输入账号", "13900001111");
		Type(form, "请输入密码", "pw9999");
		Tap(form, "登   录");
		assertEquals("密码错误", LastToast());
		assertFalse(app.GetMsgServiceManager().IsLoginOk());

		// The new user logs in: the menu (我的) shows the account.
		LogIn(app, "13900001111", "pw1234");
		assertEquals("13900001111", app.GetMsgServiceManager().GetYhtZhInfo().mszYhtPhone);
		((UIPhoneTopBarV2) app.GetViewManage().GetTopBar()).GetContViewByName("Grzx", null);
		assertNotNull(Find(app.GetSlidingMenu().getMenu(), "用户1111"));

		// Changing the password signs the user out.
		// 设置's 修改密码 opens the screen in its change mode for a user with a password: the old one is asked.
		View decor = app.getMainActivity().getWindow().getDecorView();
		for (int i = 0; i < 5 && Find(decor, "设置").getHeight() == 0; i++) {
			app.DoBack();	// the back key, to the bottom bar
			shadowOf(Looper.getMainLooper()).idle();
		}
		TapShown(decor, "设置");
		TapShown(decor, "修改密码");
		View xg = app.GetViewManage().mCurView.GetShowView();
		Type(xg, "请输入原密码", "pw0000");
		Type(xg, "请输入新密码", "pw5678");
		Type(xg, "请再次输入新密码", "pw5678");
		Tap(xg, "确   定");
		assertEquals("原密码错误", LastToast());
		Type(xg, "请输入原密码", "pw1234");
		Type(xg, "请输入新密码", "pw5678");
		Type(xg, "请再次输入新密码", "pw5678");
		Tap(xg, "确   定");
		assertEquals("修改密码成功！", LastToast());
		assertFalse(app.GetMsgServiceManager().IsLoginOk());
		// The old password is refused now, the new one signs in.
		form = Open(app, UIViewDef.UIVIEW_VIEW_SERVICEYHTDL, null).GetShowView();
		Type(form, "请输入账号", "13900001111");
		Type(form, "请输入密码", "pw1234");
		Tap(form, "登   录");
		assertEquals("密码错误", LastToast());
		LogIn(app, "13900001111", "pw5678");
	}
}
