/*
 * Drives sign-in and sharing from the app's own screens. Open makes a view current and returns
 * what it shows. Tap clicks the clickable ancestor of a label. Started takes the next activity
 * intent the app started, checks its class and builds that activity from the same intent, as the
 * system would. Find, Started and the static results of the auth activities are what the
 * assertions read. Other test classes reuse Find and Started.
 */
package com.syvitix.AndroidNew.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.javaControlV2.tdxSfShare;
import com.syvitix.yht.UIYhtScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

// Sign-in and share through WeChat, QQ and Weibo, from the app's own buttons; the SDK stand-ins answer as the
// services would. The activities they hand back to are started here as Android would start them.
@RunWith(RobolectricTestRunner.class)
public class SfActivitiesTest {
	/**
	 * Pre-order search for the first TextView, or subclass, whose text equals szText exactly.
	 * Returns null when none matches.
	 */
	public static View Find(View v, String szText) {
		if (v instanceof TextView && szText.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = Find(((ViewGroup) v).getChildAt(i), szText);
				if (found != null)
					return found;
			}
		return null;
	}

	// Taps the row or link that shows the text.
	static void Tap(View root, String szText) {
		View v = Find(root, szText);
		// The matched label is often not clickable itself, so this climbs parents until one has a
		// click listener. The text must be on screen for this to work.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View Open(int nType) {
		App app = tdxAppStart.GetApp();
		// Opens the view by type. After idling, that view is mCurView, and its show view is
		// returned.
		app.OpenMainView(nType, 2, null);
		shadowOf(Looper.getMainLooper()).idle();
		return app.GetViewManage().mCurView.GetShowView();
	}

	public static <T extends android.app.Activity> ActivityController<T> Started(Class<T> theClass) {
		// Takes the oldest intent the app started and not yet consumed. The class-name check makes
		// a wrong launch fail here rather than later.
		Intent next = shadowOf(tdxAppStart.GetApp()).getNextStartedActivity();
		assertEquals(theClass.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume with the intent, so the activity sees the extras the
		// app put into it.
		ActivityController<T> c = Robolectric.buildActivity(theClass, next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c;
	}

	@Test
	public void wechatShareFromTheSharePanelSucceedsAndTellsTheListener() {
		tdxAppStart.Start();
		final String[] result = new String[1];
		tdxSfShare.mResultLister = (type, code, s) -> result[0] = type + ":" + code;
		Tap(Open(UIViewDef.UIVIEW_VIEW_VERSIONINFO), "推荐给好友");
		// The share row opens a popup. Its grid is the first child of the popup's content view.
		GridView grid = (GridView) ((ViewGroup) shadowOf(tdxAppStart.GetApp()).getLatestPopupWindow().getContentView()).getChildAt(0);
		// Clicks the grid cell that shows 微信, at position 0 with id 0.
		grid.performItemClick(Find(grid, "微信"), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		Started(WXEntryActivity.class);
		assertEquals("分享成功", UIYhtScreensTest.LastToast());
		// The listener saw the WeChat share type with code 0, written as "type:code".
		assertEquals(tdxSfShare.SHARETYPE_WX + ":0", result[0]);
	}

	@Test
	public void qqSignInReachesTheNickname() {
		tdxAppStart.Start();
		Tap(Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL), "QQ");
		ActivityController<QQAuthActivity> qq = Started(QQAuthActivity.class);
		assertTrue(QQAuthActivity.mPersonalInfo.nickname.startsWith("QQ"));
		// The openid handed back is 32 characters long.
		assertEquals(32, QQAuthActivity.mQQuserInfo.openid.length());
		// The auth activity finishes itself once it has handed the result back.
		assertTrue(qq.get().isFinishing());
	}

	@Test
	public void weiboSignInReachesAuthListenersSuccess() {
		tdxAppStart.Start();
		Tap(Open(UIViewDef.UIVIEW_VIEW_SERVICEYHTDL), "微博");
		ActivityController<WBAuthActivity> wb = Started(WBAuthActivity.class);
		assertTrue(WBAuthActivity.mAccessToken.isSessionValid());
		assertTrue(WBAuthActivity.mWBUserInfo.userName.length() > 0);
		assertTrue(wb.get().isFinishing());
	}
}
