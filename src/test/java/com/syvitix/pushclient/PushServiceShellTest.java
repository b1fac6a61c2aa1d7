package com.syvitix.pushclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxAppStart;
import com.syvitix.AndroidCore.tdxSessionMgrProtocol;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxMsgZx.MsgServiceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.YhtServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceShellTest {
	// An IMS push of the core: what the push client's session manager hands out when the core calls it.
	private static void CoreCalls(tdxSessionMgrProtocol p, String name, Object... args) throws Exception {
		for (Method m : tdxSessionMgrProtocol.class.getDeclaredMethods())
			if (m.getName().equals(name)) {
				m.setAccessible(true);
				m.invoke(p, args);
			}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theServiceModeBindsLogsInAndHandsBackAnswersAndPushes() throws Exception {
		tdxAppStart.Start();
		App app = tdxAppStart.GetApp();
		// The program started its manager in the configured (foreground) mode.
		assertNotNull(app.GetMsgServiceManager().GetFgPushManager());

		Intent in = new Intent(app, PushServiceShell.class);
		in.putExtra(PushService.KEY_USERROOTPATH, app.getFilesDir() + "/push/");
		PushServiceShell shell = Robolectric.buildService(PushServiceShell.class, in).create().get();
		IBinder binder = shell.onBind(in);

		// The manager of the background mode binds the service and registers its callback.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PushServiceShell.class), binder);
		MsgServiceManager manager = new MsgServiceManager(app);
		manager.startBindService("", "", false);
		shadowOf(Looper.getMainLooper()).idle();
		ITdxPushService svc = manager.GetPushService();
		assertSame(binder, svc.asBinder());

		final ArrayList<String> got = new ArrayList<String>();
		svc.registerCallback(new ITdxServiceCallBack.Stub() {
			public void OnLoginReuslt(int f, String e, int t, String s, String id, byte[] d) { got.add("login:" + s); }
			public void OnRecTqlData(String s, String t, int f, String r, String mark, int req, String id, byte[] d) { got.add("tql:" + mark + ":" + req); }
			public void OnRecTqlPushData(String s, int t, String fn, String c, String id, byte[] d) { got.add("push:" + c); }
			public void OnTaapiServiceRec(int f, String n, String p, String a, int r, int i) { got.add("taapi:" + r); }
		});
		// Requests reach the servers' stand-in, which answers them.
		svc.LoginMsgZx("13800000000", "pw", "{}", "tok");
		svc.CMSQueryMsgCount("MARK", "[]", "0", 7);
		shadowOf(Looper.getMainLooper()).idle();
		// A successful login keeps the OID for the next one and reaches the client, so does the answer.
		assertEquals("OID13800000000", app.getSharedPreferences("SHARED_YHTINFO", Context.MODE_PRIVATE).getString("KEY_OID", ""));
		assertEquals("login:yht_session_sm", got.get(0));
		assertEquals("tql:MARK:7", got.get(1));

		// A text push (a trade order's notice) is announced here; an IMS message goes to the client.
		YhtServer.PushOrder("委托成交", "买入 600000 100股");
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Field f = PushServiceShell.class.getDeclaredField("mPushService");
		f.setAccessible(true);
		tdxSessionMgrProtocol core = ((PushService) f.get(shell)).GetSessionMgrProtocol();
		JIXCommon ims = new JIXCommon();
		ims.CreateStructToNodeWrite(1);
		ims.SetItemValue(5324, "IMS.chat");
		ims.SetEOR();
		CoreCalls(core, "OnRecTqlPushData", "yht_session_sm", 0, "f", "{}", "1", ims.GetData());
		assertEquals("push:{}", got.get(2));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
	}
}
