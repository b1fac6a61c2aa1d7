package com.syvitix.AndroidCore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.syvitix.Android.TdxAndroidActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The shared way to start the program in a test: launches the manifest's launcher,
 * TdxAndroidActivity (a tdxMainActivity; the manifest's Application, TdxApp, is already running),
 * allows both permission requests as a user would (storage, then phone state; AllowPermissions), and runs the
 * main looper until the main layout shows with its bottom bar. The asset copy of the first run
 * runs on a background thread, so the looper is run again until it has finished.
 */
public class tdxAppStart {
	private static final long START_TIMEOUT_MS = 30000;

	public static tdxMainActivity Start() {
		tdxMainActivity theActivity = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
		long lEnd = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (!IsMainLayoutShown(theActivity)) {
			// A permission request that the user has not answered yet: allow it.
			if (AllowPermissions(theActivity))
				continue;
			if (System.currentTimeMillis() > lEnd) {
				throw new AssertionError("the main layout did not show within " + START_TIMEOUT_MS + " ms");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		// WeChat's web API is this JVM's stand-in: the app's qscfg.ini in the user path names its address.
		GetApp().WritePrivateProfileString("Frame", "WXAPIURL", standin.WxApiServer.Start(), GetApp().GetUserDataPath() + App.PATH_QSCFG);
		return theActivity;
	}

	// Allows the permissions of the open request, as a user does on the request's own
	// activity (action android.content.pm.action.REQUEST_PERMISSIONS), whose result clears the pending
	// request. False when no request is open.
	public static boolean AllowPermissions(Activity theActivity) {
		ShadowActivity.IntentForResult theRequest = shadowOf(theActivity).peekNextStartedActivityForResult();
		if (theRequest == null || !"android.content.pm.action.REQUEST_PERMISSIONS".equals(theRequest.intent.getAction()))
			return false;
		shadowOf(theActivity).getNextStartedActivityForResult();
		String[] szNames = theRequest.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
		shadowOf(theActivity.getApplication()).grantPermissions(szNames);
		int[] nResults = new int[szNames.length];
		java.util.Arrays.fill(nResults, PackageManager.PERMISSION_GRANTED);
		shadowOf(theActivity).receiveResult(theRequest.intent, Activity.RESULT_OK, new Intent()
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", szNames)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", nResults));
		return true;
	}

	public static App GetApp() {
		return (App) RuntimeEnvironment.getApplication();
	}

	// The first view has replaced the init view and the main layout with the bottom bar is in
	// the window.
	private static boolean IsMainLayoutShown(tdxMainActivity theActivity) {
		App theApp = GetApp();
		UIViewManage theViewManage = theApp.GetViewManage();
		if (theViewManage == null || theViewManage.mCurView == null || theViewManage.GetBottomBar() == null
				|| theViewManage.mCurView.mViewType == UIViewManage.UIViewDef.UIVIEW_VIEW_INIT
				|| theApp.GetUILayoutManage() == null) {
			return false;
		}
		View theBottomBar = theViewManage.GetBottomBar().GetShowView();
		return theBottomBar != null && theBottomBar.isAttachedToWindow()
				&& theApp.GetUILayoutManage().GetMainLayout().isAttachedToWindow();
	}
}
