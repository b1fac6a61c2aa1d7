/*
 * Wraps Android's DownloadManager so that one download can be started and followed through
 * callbacks. sendQuery enqueues the request and registers a ContentObserver on the downloads
 * provider. On each change the observer queries the row for the stored id and posts a message to
 * mHandler, which passes it on to the DownloadListener. Success is posted at most once per
 * sendQuery and also unregisters the observer. Every other outcome leaves the observer registered
 * until unRegisterObserver is called.
 */
package com.syvitix.tdxUtil;

import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

public class tdxDownloadManager {
	private DownloadManager mManager;
	private Context mContext;
	private long mDownloadID;
	private DownloadObserver mObserver;
	/**
	 * Reset by sendQuery and set when the success message is posted, so later change notifications
	 * for a finished download do not report success again.
	 */
	private boolean mbSuc = false;
	private final static int MSG_SUC = 1;
	private final static int MSG_FAIL = 2;
	private final static int MSG_DOLADING = 3;
	private DownloadListener mListener;

	public interface DownloadListener {
		void onSuc(long downloadID);

		void onFailed();

		void downloading(int size);
	}

	public tdxDownloadManager(Context context) {
		this.mContext = context;
		mManager = (DownloadManager) mContext
				.getSystemService(mContext.DOWNLOAD_SERVICE);
		// mHandler is a field initializer, so it already exists when this body runs, and the
		// observer's onChange is delivered on that handler's thread.
		mObserver = new DownloadObserver(mHandler);
	}

	public long sendQuery(String url, String fileName, String filePath) {
		// 设定下载路径和文件名
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(url));
		request.setDestinationInExternalPublicDir(filePath, fileName);
		 request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		mbSuc = false;
		// The true flag also matches descendant URIs, such as the row of a single download, so
		// changes to the new entry reach the observer.
		mContext.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, mObserver);  
		mDownloadID = mManager.enqueue(request);
		return mDownloadID;
	}

	public void setDownloadListener(DownloadListener lis) {
		this.mListener = lis;
	}

	public void unRegisterObserver() {
		mContext.getContentResolver().unregisterContentObserver(mObserver);
	}

	private class DownloadObserver extends ContentObserver {

		public DownloadObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);
			// When no row is found the array keeps its defaults (see getBytesAndStatus), so no
			// case below fires.
			int[] params = getBytesAndStatus();
			int status = params[2];
			int ret = params[3];
			// A download stalled waiting for network is reported as a failure, in addition to
			// anything the status switch posts.
			if(ret == DownloadManager.PAUSED_WAITING_FOR_NETWORK){
				Message m = mHandler.obtainMessage(MSG_FAIL);
				m.sendToTarget();
			}
			switch (status) {
			
			case DownloadManager.STATUS_SUCCESSFUL:
				break;
			case DownloadManager.STATUS_FAILED:
				Message m = mHandler.obtainMessage(MSG_FAIL);
				m.sendToTarget();
				break;
			case DownloadManager.STATUS_PAUSED:
				break;
			case DownloadManager.STATUS_PENDING:
				break;
			case DownloadManager.STATUS_RUNNING:
				Message data = mHandler.obtainMessage(MSG_DOLADING);
				// arg1 carries the raw count of bytes received so far, not a percentage.
				data.arg1 = params[0];
				data.sendToTarget();
				break;
			}
			// report success only once, when all bytes have arrived
			if (params[0] == params[1] && params[1] != -1 && !mbSuc) {
				// A missing row leaves both sizes at -1, which would be equal, so the total != -1
				// test blocks a false success; with 2048 of 2048 bytes the message is sent and
				// mbSuc blocks any repeat.
				Message msg = mHandler.obtainMessage(MSG_SUC);
				// The row id from the cursor travels in the int arg1 and is widened to long when
				// onSuc is called.
				msg.arg1 = params[4];
				mbSuc = true;
				msg.sendToTarget();
			}
		}
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * every listener callback runs on that thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SUC:
				// Only the success path unregisters the observer.
				mContext.getContentResolver().unregisterContentObserver(
						mObserver);
				if (mListener != null)
					mListener.onSuc(msg.arg1);
				break;
			case MSG_FAIL:
				if (mListener != null)
					mListener.onFailed();
				break;
			case MSG_DOLADING:
				if (mListener != null)
					mListener.downloading(msg.arg1);
				break;
			default:
				break;
			}
		}
	};

	/*
	 * Returns {bytes so far, total bytes, status, reason, id}
	 */
	private int[] getBytesAndStatus() {
		// The defaults are -1 for both sizes and the id, and 0 for status and reason; a status of
		// 0 matches none of the DownloadManager status constants.
		int[] bytesAndStatus = new int[] { -1, -1, 0, 0, -1 };
		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(mDownloadID);
		Cursor c = null;
		try {
			c = mManager.query(query);
			if (c != null && c.moveToFirst()) {
				bytesAndStatus[0] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
				bytesAndStatus[1] = c.getInt(c
						.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
				bytesAndStatus[2] = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_STATUS));
				bytesAndStatus[3] = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_REASON));
				bytesAndStatus[4] = c.getInt(c
						.getColumnIndex(DownloadManager.COLUMN_ID));
			}
		} finally {
			// Runs even if a column lookup throws, so the cursor is always closed.
			if (c != null) {
				c.close();
			}
		}
		return bytesAndStatus;
	}

	public void cancel() {
		// DownloadManager.remove cancels the download if it is still running and deletes its file.
		mManager.remove(mDownloadID);
	}
}
