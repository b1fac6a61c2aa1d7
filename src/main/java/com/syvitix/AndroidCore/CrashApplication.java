package com.syvitix.AndroidCore;

import android.app.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Application that writes the stack trace of an uncaught exception to files/crash/crash.log, then
 * passes the exception on to the handler that was there before.
 */
public class CrashApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		final Thread.UncaughtExceptionHandler theOldHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				WriteCrashLog(t, e);
				if (theOldHandler != null) {
					theOldHandler.uncaughtException(t, e);
				}
			}
		});
	}

	private void WriteCrashLog(Thread t, Throwable e) {
		File theDir = new File(getFilesDir(), "crash");
		theDir.mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(new File(theDir, "crash.log"), true))) {
			String szTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
			out.println(szTime + " thread " + t.getName());
			e.printStackTrace(out);
		} catch (Exception ex) {
			// Nothing more can be done while the app is going down.
		}
	}
}
