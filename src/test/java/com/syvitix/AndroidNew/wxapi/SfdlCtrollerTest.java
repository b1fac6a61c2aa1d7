package com.syvitix.AndroidNew.wxapi;

import static com.syvitix.AndroidNew.wxapi.SfActivitiesTest.Started;
import static com.syvitix.yht.UIYhtScreensTest.Find;
import static com.syvitix.yht.UIYhtScreensTest.OpenFromDrawer;
import static com.syvitix.yht.UIYhtScreensTest.TapShown;
import static com.syvitix.yht.UIYhtScreensTest.Type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A QQ sign-in through to the account (SfdlCtroller; WxSignInTest takes the same steps for WeChat): joined to an
// account once, it signs in to it. A class of its own: the account service's answers reach only the first program a
// test JVM starts.
@RunWith(RobolectricTestRunner.class)
public class SfdlCtrollerTest {
	@Test
	public void aQQSignInJoinedToAnAccountEndsLoggedIn() {
		JoinThenSignInAlone("QQ", QQAuthActivity.class, "13900006666");
	}

	// Signs in by the login screen's szButton, whose sign-in runs through theActivity: the first finds no
	// account, the user signs in to one (szPhone), which joins it; signed out, the button alone signs in to it.
	static void JoinThenSignInAlone(String szButton, Class<? extends Activity> theActivity, String szPhone) {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		TapShown(OpenFromDrawer(app, "登录/注册"), szButton);
		Started(theActivity);
		Until(() -> Find(app.GetViewManage().mCurView.GetShowView(), "已有账号，登录绑定") != null);
		TapShown(app.GetViewManage().mCurView.GetShowView(), "已有账号，登录绑定");
		View form = app.GetViewManage().mCurView.GetShowView();
		Type(form, "请输入账号", szPhone);
		Type(form, "请输入密码", "pw1");
		TapShown(form, "登   录");
		TapShown(OpenFromDrawer(app, "用户" + szPhone.substring(7)), "退出登录");
		assertFalse(app.GetMsgServiceManager().IsLoginOk());

		TapShown(OpenFromDrawer(app, "登录/注册"), szButton);
		Started(theActivity);
		Until(() -> app.GetMsgServiceManager().IsLoginOk());
		assertTrue(app.GetMsgServiceManager().IsLoginOk());
		assertEquals(szPhone, app.GetMsgServiceManager().GetYhtZhInfo().mszYhtZh);
	}

	// Runs the main looper until bDone holds, at most 10 s: WeChat's sign-in asks WeChat's web API off the main thread.
	static void Until(BooleanSupplier bDone) {
		for (long lEnd = System.currentTimeMillis() + 10000; !bDone.getAsBoolean() && System.currentTimeMillis() < lEnd; LockSupport.parkNanos(5000000))
			shadowOf(Looper.getMainLooper()).idle();
	}
}
