/*
 * Holds two tests of the message screens. The first opens each message screen through the App,
 * then drives the column editor with two columns seeded into its static lists. It checks that
 * unsubscribing only changes the lists once done is tapped. The second posts notifications through
 * MsgNotifier and follows the tap's intent through tdxAuxiliaryActivity to a broadcast aimed at
 * MsgNotifyReceiver.
 */
package com.syvitix.tdxMsgZx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage.UIViewDef;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxAuxiliaryActivity;
import com.syvitix.tdxMsgZx.MsgZxContentScrollView.DylmTabInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MsgScreensTest {
	/**
	 * Opens a screen the way the program does and idles the main looper so the posted switch
	 * happens. It then checks that the current view is the requested type and has a view to show,
	 * and returns it.
	 */
	private static UIViewBase Open(App app, int nType, Bundle data) {
		app.OpenMainView(nType, 2, data);
		shadowOf(Looper.getMainLooper()).idle();
		UIViewBase v = app.GetViewManage().mCurView;
		assertEquals(nType, v.mViewType);
		assertNotNull(v.GetShowView());
		return v;
	}

	@Test
	public void messageScreensOpenAndTheColumnEditIsSavedOnlyOnDone() {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		// The message id is put under both keys, since the same bundle is handed to two different
		// screens below.
		Bundle msg = new Bundle();
		msg.putString("msgzx_msgid", "m1");
		msg.putString("tdxmsg_msgID", "m1");
		msg.putString(MsgServiceManager.MSG_MSGTITLE, "T");
		Open(app, UIViewDef.UIVIEW_VIEW_MSGZX, null);
		Open(app, UIViewDef.UIVIEW_VIEW_NOTICE, null);
		Open(app, UIViewDef.UIVIEW_VIEW_DYNEWS, null);
		Open(app, UIViewDef.UIVIEW_VIEW_DYREMIND, null);
		Open(app, UIViewDef.UIVIEW_VIEW_DYMAKEDEAL, null);
		Open(app, UIViewDef.UIVIEW_VIEW_MSGCLICKVIEW, msg);
		Open(app, UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, msg);

		DylmTabInfo a = new DylmTabInfo("A", "1", 0, "c1", 4);
		DylmTabInfo b = new DylmTabInfo("B", "2", 1, "c2", 4);
		// The centre opened above filled the lists with the stand-in's columns: the edit starts from two of its own.
		MsgDylmEditView.GetYdyLmList().clear();
		MsgDylmEditView.GetWdyLmList().clear();
		MsgDylmEditView.GetYdyLmList().add(a);
		MsgDylmEditView.GetWdyLmList().add(b);
		// The save flag is static too, so it is reset; otherwise a value left from earlier would
		// hide whether done sets it.
		MsgDylmEditView.SetSaveFlag(false);
		ViewGroup root = (ViewGroup) Open(app, UIViewDef.UIVIEW_VIEW_MSGDYLMEDIT, null).GetShowView();
		// The rows sit two levels down in the first child of the root; the second child of the
		// root is the done button.
		ViewGroup rows = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
		rows.getChildAt(1).performClick(); // "A": unsubscribe
		// The tap alone leaves both lists as seeded (one subscribed, one not) and the flag false,
		// so the edit is pending.
		assertEquals(1, MsgDylmEditView.GetYdyLmList().size());
		assertFalse(MsgDylmEditView.GetSaveFlag());
		root.getChildAt(1).performClick(); // done
		assertTrue(MsgDylmEditView.GetSaveFlag());
		// After done, A has moved over: 0 subscribed and 2 unsubscribed, and A's mVisition is now
		// 1.
		assertEquals(0, MsgDylmEditView.GetYdyLmList().size());
		assertEquals(2, MsgDylmEditView.GetWdyLmList().size());
		assertEquals(1, a.mVisition);
	}

	@Test
	public void notifierPostsOneNotificationPerMessageAndItsTapReachesTheReceiver() {
		// This test does not call Start and uses only the application context.
		Context ctx = tdxAppStart.GetApp();
		MsgNotifier notifier = new MsgNotifier(ctx);
		Bundle b = new Bundle();
		b.putString("tdxmsg_msgID", "m9");
		b.putString("tdxmsg_msgtype", "0");
		b.putString("tdxmsg_msgtitle", "Title");
		b.putString("tdxmsg_msgAbstract", "Abstract");
		notifier.notify(b);
		// The same bundle is posted twice and both notifications stay, so the count is 2, not 1.
		notifier.notify(b);
		List<Notification> all = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(2, all.size());
		assertEquals("Title", shadowOf(all.get(0)).getContentTitle().toString());

		Intent tap = shadowOf(all.get(0).contentIntent).getSavedIntent();
		assertEquals(tdxAuxiliaryActivity.class.getName(), tap.getComponent().getClassName());
		// Started with the tap's intent, the activity finishes at once after sending the message
		// on as a broadcast.
		tdxAuxiliaryActivity aux = Robolectric.buildActivity(tdxAuxiliaryActivity.class, tap).setup().get();
		assertTrue(aux.isFinishing());
		Intent sent = shadowOf((android.app.Application) ctx).getBroadcastIntents().get(0);
		assertEquals(MsgNotifyReceiver.class.getName(), sent.getComponent().getClassName());
		assertEquals("m9", sent.getStringExtra("tdxmsg_msgID"));
	}
}
