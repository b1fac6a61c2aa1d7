/*
 * Runs one package download at a time and mirrors it in a single notification whose look follows
 * mState. Clients bind and drive it through DownloadBinder, and SetUrl must come before
 * start(false) because StartOwnDownload takes the file name from it. Progress from either source
 * goes through OnProgress, which clamps it and tells the listener. Completion goes through
 * OnComplete, which records the file and sets STATE_DONE, the only state in which InstallApk acts.
 */
package com.syvitix.tdxUtil;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Downloads an installation package (a new app version, or a broker's app) and shows its
 * progress in a notification; when it is done the package can be installed.
 * Two ways, chosen by DownloadBinder.start: the core downloads (bCoreDownload true; its progress
 * and the finished file come in through SetProgress / DownloadResult), or the service itself
 * downloads the URL given by SetUrl with tdxDownloadManager into Android/&lt;package&gt;/tmp/ on the
 * external storage.
 */
public class DownloadService extends Service
{
	public static final int STATE_IDLE = 0;
	public static final int STATE_DOWNLOADING = 1;
	public static final int STATE_DONE = 2;
	public static final int STATE_FAILED = 3;

	/**
	 * One fixed id, so every update replaces the same notification and cancelNotification removes
	 * it.
	 */
	private static final int NOTIFY_ID = 0x2A01;
	private static final String CHANNEL_ID = "tdx_download";

	public interface DownLoadListener
	{
		void onDownLoading(int progress);

		void onComplete();
	}

	private final DownloadBinder mBinder = new DownloadBinder();
	private String mszUrl = "";
	private String mszFile = "";
	private int mState = STATE_IDLE;
	private int mProgress = 0;
	private boolean mbDisableClick = false;
	private DownLoadListener mListener = null;
	private tdxDownloadManager mDownloadManager = null;
	/**
	 * Id returned by sendQuery; GetTotalBytes looks up this download's total size by it.
	 */
	private long mDownloadId = 0;

	@Override
	public IBinder onBind(Intent intent)
	{
		return mBinder;
	}

	@Override
	public void onDestroy()
	{
		if (mDownloadManager != null)
			mDownloadManager.unRegisterObserver();
		super.onDestroy();
	}

	public class DownloadBinder extends Binder
	{
		public void SetUrl(String szUrl)
		{
			mszUrl = (szUrl == null) ? "" : szUrl;
		}

		/** bCoreDownload: the core downloads and reports through SetProgress/DownloadResult. */
		public void start(boolean bCoreDownload)
		{
			// A second start while downloading is ignored; from IDLE, DONE or FAILED it starts
			// over at progress 0.
			if (mState == STATE_DOWNLOADING)
				return;
			mState = STATE_DOWNLOADING;
			mProgress = 0;
			ShowNotification("正在下载", 0);
			if (!bCoreDownload)
				StartOwnDownload();
		}

		/** Progress 0..100; at 100, szFile is the package downloaded. */
		public void SetProgress(int nProgress, String szFile)
		{
			OnProgress(nProgress);
			// Reaching 100 ends the download, and szFile replaces the stored path unless it is
			// empty.
			if (nProgress >= 100)
				OnComplete(szFile);
		}

		/** nResult 0: the download failed. */
		public void DownloadResult(int nResult)
		{
			// A non-zero result changes nothing here; success arrives only through SetProgress at
			// 100.
			if (nResult == 0)
			{
				mState = STATE_FAILED;
				ShowNotification("下载失败", mProgress);
			}
		}

		public int DownloadState()
		{
			return mState;
		}

		public void SetinstallApk()
		{
			InstallApk();
		}

		public void cancel()
		{
			// Only the service's own download is stopped in the manager; a core download is just
			// marked idle.
			if (mDownloadManager != null && mState == STATE_DOWNLOADING)
				mDownloadManager.cancel();
			if (mState == STATE_DOWNLOADING)
				mState = STATE_IDLE;
		}

		public void cancelNotification()
		{
			NotificationManager theManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			if (theManager != null)
				theManager.cancel(NOTIFY_ID);
		}

		public void resetDownLoadFlag()
		{
			mState = STATE_IDLE;
			mProgress = 0;
		}

		/** true: touching the finished notification does not start the install. */
		public void setDisableClick(boolean bDisable)
		{
			mbDisableClick = bDisable;
		}

		public void setDownLoadListener(DownLoadListener l)
		{
			mListener = l;
		}
	}

	private void StartOwnDownload()
	{
		// Everything after the last '/' becomes the file name, so a URL ending in /dl/app.apk
		// gives app.apk; with no '/' the whole URL is used.
		String szFileName = mszUrl.substring(mszUrl.lastIndexOf("/") + 1);
		String szDir = "Android/" + getPackageName() + "/tmp";
		mszFile = Environment.getExternalStorageDirectory() + "/" + szDir + "/" + szFileName;
		if (mDownloadManager == null)
			mDownloadManager = new tdxDownloadManager(this);
		mDownloadManager.setDownloadListener(new tdxDownloadManager.DownloadListener()
		{
			@Override
			public void onSuc(long downloadID)
			{
				OnProgress(100);
				OnComplete(mszFile);
			}

			@Override
			public void onFailed()
			{
				mBinder.DownloadResult(0);
			}

			@Override
			public void downloading(int size)
			{
				// Progress is bytes so far over the total, so 3,000,000 of 12,000,000 bytes gives
				// 25. The long multiply keeps size*100 from overflowing int. While the total is
				// unknown (-1) no update is made.
				long nTotal = GetTotalBytes();
				if (nTotal > 0)
					OnProgress((int) (size * 100L / nTotal));
			}
		});
		try
		{
			mDownloadId = mDownloadManager.sendQuery(mszUrl, szFileName, szDir);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// A failed enqueue is reported like a failed download: state FAILED and the failure
			// notification.
			mBinder.DownloadResult(0);
		}
	}

	private long GetTotalBytes()
	{
		DownloadManager theManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
		Cursor c = null;
		try
		{
			c = theManager.query(new DownloadManager.Query().setFilterById(mDownloadId));
			if (c != null && c.moveToFirst())
				return c.getLong(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (c != null)
				c.close();
		}
		// -1 when the query finds no row or throws, which makes the caller skip the update.
		return -1;
	}

	private void OnProgress(int nProgress)
	{
		// Clamped to 0..100, so 120 becomes 100 and -5 becomes 0. The notification updates only
		// while downloading, so a late report after a failure or cancel does not bring the bar
		// back; the listener still gets every value.
		mProgress = Math.max(0, Math.min(100, nProgress));
		if (mState == STATE_DOWNLOADING)
			ShowNotification("正在下载", mProgress);
		if (mListener != null)
			mListener.onDownLoading(mProgress);
	}

	private void OnComplete(String szFile)
	{
		// A null or empty name keeps the path StartOwnDownload computed.
		if (szFile != null && !szFile.isEmpty())
			mszFile = szFile;
		mState = STATE_DONE;
		ShowNotification("下载完成", 100);
		if (mListener != null)
			mListener.onComplete();
	}

	private Intent GetInstallIntent()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// From Android 7 a file leaves the app only as a content URI, given by the manifest's FileProvider.
		Uri theUri = Build.VERSION.SDK_INT >= 24 ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mszFile)) : Uri.fromFile(new File(mszFile));
		intent.setDataAndType(theUri, "application/vnd.android.package-archive");
		return intent;
	}

	private void InstallApk()
	{
		// Only a finished download with a known file goes to the installer; a failure to start the
		// activity is caught and printed.
		if (mState != STATE_DONE || mszFile.isEmpty())
			return;
		try
		{
			startActivity(GetInstallIntent());
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void ShowNotification(String szText, int nProgress)
	{
		NotificationManager theManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		if (theManager == null)
			return;
		Notification.Builder theBuilder;
		if (Build.VERSION.SDK_INT >= 26)
		{
			// From Android 8 a notification must be posted on a channel, so the channel is created
			// before the builder uses it.
			theManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "下载", NotificationManager.IMPORTANCE_LOW));
			theBuilder = new Notification.Builder(this, CHANNEL_ID);
		}
		else
			theBuilder = new Notification.Builder(this);
		theBuilder.setSmallIcon(android.R.drawable.stat_sys_download)
				.setContentTitle(szText)
				.setContentText(nProgress + "%")
				.setOnlyAlertOnce(true);
		// FAILED and IDLE get neither a progress bar nor a tap action, and they are not marked
		// ongoing.
		if (mState == STATE_DOWNLOADING)
			theBuilder.setProgress(100, nProgress, false).setOngoing(true);
		else if (mState == STATE_DONE && !mbDisableClick)
			theBuilder.setAutoCancel(true).setContentIntent(PendingIntent.getActivity(this, 0, GetInstallIntent(), PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0)));
		theManager.notify(NOTIFY_ID, theBuilder.build());
	}
}
