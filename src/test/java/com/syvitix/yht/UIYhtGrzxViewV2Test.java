package com.syvitix.yht;

import static com.syvitix.yht.UIYhtScreensTest.Find;
import static com.syvitix.yht.UIYhtScreensTest.Frames;
import static com.syvitix.yht.UIYhtScreensTest.OpenDrawer;
import static com.syvitix.yht.UIYhtScreensTest.OpenFromDrawer;
import static com.syvitix.yht.UIYhtScreensTest.TapShown;
import static com.syvitix.yht.UIYhtScreensTest.Type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The 我的 drawer (UIYhtGrzxViewV2), opened from the top bar as a user does. A class of its own: the
// account service's answers reach only the first program a test JVM starts.
@RunWith(RobolectricTestRunner.class)
public class UIYhtGrzxViewV2Test {
	@Test
	public void theOpenedDrawerShowsTheSignedInUserAndClosesOverTheScreenARowOpens() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		// A row opens its screen and the drawer closes over it.
		View form = OpenFromDrawer(app, "登录/注册");
		Type(form, "请输入账号", "13900005555");
		Type(form, "请输入密码", "pw1");
		TapShown(form, "登   录");
		assertTrue(app.GetMsgServiceManager().IsLoginOk());

		// Opened again, the drawer shows the user and the unread messages of messages.txt.
		View menu = OpenDrawer(app);
		assertNotNull(Find(menu, "用户5555"));
		TapShown(menu, "消息中心(3)");
		Frames(app.getMainActivity());
		assertFalse(app.GetSlidingMenu().isMenuShowing());
	}
}
