/*
 * Drives DownloadService through its binder as the core would. It checks the state after start,
 * after progress reports that end at 100 with the package path, and after a failed result. The
 * install request is only started once the download is done, and it points at the package through
 * a content URI with read permission granted.
 */
package com.syvitix.tdxUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * A plain Application runs instead of the program's own, so only the service and its binder are
 * exercised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {
	/** A download reported by the core runs to its end; only a finished package is installed. */
	@Test
	public void coreDownloadCompletesAndOffersTheInstall() {
		// setupService creates the service; onBind returns its DownloadBinder, through which every
		// call below goes.
		DownloadService theService = Robolectric.setupService(DownloadService.class);
		DownloadService.DownloadBinder theBinder = (DownloadService.DownloadBinder) theService.onBind(new Intent());
		final ArrayList<String> heard = new ArrayList<String>();
		theBinder.setDownLoadListener(new DownloadService.DownLoadListener() {
			@Override
			public void onDownLoading(int progress) {
				heard.add("" + progress);
			}

			@Override
			public void onComplete() {
				heard.add("done");
			}
		});

		theBinder.start(true);
		assertEquals(DownloadService.STATE_DOWNLOADING, theBinder.DownloadState());
		// While the state is still downloading, an install request starts no activity.
		theBinder.SetinstallApk(); // not finished: nothing to install
		assertNull(shadowOf(theService).getNextStartedActivity());

		theBinder.SetProgress(40, "");
		// The report of 100 carries the package path; the listener then hears "100" followed by
		// "done", giving "[40, 100, done]".
		theBinder.SetProgress(100, Environment.getExternalStorageDirectory() + "/new.apk");
		assertEquals(DownloadService.STATE_DONE, theBinder.DownloadState());
		assertEquals("[40, 100, done]", heard.toString());
		theBinder.SetinstallApk();
		Intent theInstall = shadowOf(theService).getNextStartedActivity();
		// The installer reads the package through the app's FileProvider, as Android 7 and later ask.
		assertEquals("content://com.syvitix.AndroidTPY.fileprovider/external/new.apk", theInstall.getData().toString());
		// The mask checks that the read-grant bit is set, whatever other flags the intent carries.
		assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, theInstall.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);

		// The second run begins after resetDownLoadFlag; a result of 0 ends it in the failed
		// state.
		theBinder.resetDownLoadFlag();
		theBinder.start(true);
		theBinder.DownloadResult(0);
		assertEquals(DownloadService.STATE_FAILED, theBinder.DownloadState());
	}
}
