package com.syvitix.tdxMsgZx;

import static com.syvitix.yht.UIYhtScreensTest.Find;
import static com.syvitix.yht.UIYhtScreensTest.LogIn;
import static com.syvitix.yht.UIYhtScreensTest.Open;
import static com.syvitix.yht.UIYhtScreensTest.Tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxAuxiliaryActivity;
import com.syvitix.AndroidCore.tdxMainActivity;
import com.syvitix.yht.UIDyTxView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.YhtServer;

@RunWith(RobolectricTestRunner.class)
public class MsgCentreJobTest {
	@Test
	public void aColumnIsSubscribedTheCentreListsTheMessagesOpeningOneMarksItReadAndAnOrderIsPushed() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		LogIn(app, "13900002222", "pw1");
		// The user subscribes to columns (their switches on 订阅提醒, sent on leaving): they stay subscribed.
		UIDyTxView dy = (UIDyTxView) Open(app, UIViewDef.UIVIEW_VIEW_YHTDYTX, null);
		((ViewGroup) Find(dy.GetShowView(), "自选股新闻订阅").getParent()).findViewById(2).performClick();
		((ViewGroup) Find(dy.GetShowView(), "成交回报").getParent()).findViewById(2).performClick();
		app.DoBack();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		dy = (UIDyTxView) Open(app, UIViewDef.UIVIEW_VIEW_YHTDYTX, null);
		assertTrue(dy.GetDyCheckStateByColID(UIDyTxView.COLID_ZXG));
		assertTrue(dy.GetDyCheckStateByColID("TDXSYSCOL-CJHB"));	// under the id of messages.txt's 成交回报 column
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

		View theCentre = Open(app, UIViewDef.UIVIEW_VIEW_MSGZX, null).GetShowView();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The first column (系统公告 in messages.txt) lists its messages, newest first.
		assertNotNull(Find(theCentre, "新股申购提醒"));
		Tap(theCentre, "系统升级通知");
		assertEquals(UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, app.GetViewManage().mCurView.mViewType);

		// A trade order's notice is pushed: a notification shows and the unread count is asked
		// again: the data file's three messages and the new one, less the one read.
		YhtServer.PushOrder("委托成交", "买入 600000 浦发银行 100股");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals(3, app.GetYhtMsgNum());
	}

	@Test
	public void aTappedNotificationOpensTheMessageInTheRunningActivity() throws Exception {
		tdxMainActivity theActivity = tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		LogIn(app, "13900002222", "pw1");
		YhtServer.PushOrder("委托成交", "买入 600000 浦发银行 100股");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The user taps it: the system starts its activity, which hands the message to the receiver.
		shadowOf(nm).getAllNotifications().get(0).contentIntent.send();
		Intent theTap = shadowOf(app).getNextStartedActivity();
		Robolectric.buildActivity(tdxAuxiliaryActivity.class, theTap).setup();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, app.GetViewManage().mCurView.mViewType);
		assertTrue(app.GetViewManage().mCurView.GetShowView().isAttachedToWindow());
		// The running activity is brought forward: its single-top launch takes the intent (onNewIntent).
		Intent theFront = shadowOf(app).getNextStartedActivity();
		assertEquals(theActivity.getComponentName(), theFront.getComponent());
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, app.getPackageManager().getActivityInfo(theFront.getComponent(), 0).launchMode);
	}
}
