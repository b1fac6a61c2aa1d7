package com.syvitix.AndroidCore;

import static org.robolectric.Shadows.shadowOf;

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
 * allows both permission requests as a user would (storage, then phone state), and runs the
 * main looper until the main layout shows with its bottom bar. The asset copy of the first run
 * runs on a background thread, so the looper is run again until it has finished.
 */
public class tdxAppStart {
	private static final long START_TIMEOUT_MS = 30000;

	public static tdxMainActivity Start() {
		tdxMainActivity theActivity = Robolectric.buildActivity(TdxAndroidActivity.class).setup().get();
		ShadowActivity theShadow = shadowOf(theActivity);
		int nLastCode = -1;
		long lEnd = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (!IsMainLayoutShown(theActivity)) {
			// A permission request that the user has not answered yet: allow it.
			ShadowActivity.PermissionsRequest theRequest = theShadow.getLastRequestedPermission();
			if (theRequest != null && theRequest.requestCode != nLastCode) {
				nLastCode = theRequest.requestCode;
				shadowOf(theActivity.getApplication()).grantPermissions(theRequest.requestedPermissions);
				int[] nResults = new int[theRequest.requestedPermissions.length];
				java.util.Arrays.fill(nResults, PackageManager.PERMISSION_GRANTED);
				theActivity.onRequestPermissionsResult(theRequest.requestCode, theRequest.requestedPermissions, nResults);
				continue;
			}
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
