/*
 * Registers one receiver for the three system broadcasts on the context given at construction, and
 * passes each broadcast to the current listener. The listener is read when a broadcast arrives,
 * not when the receiver is registered. Call unregisterListener to undo begin; after it, begin can
 * register again.
 */
package com.syvitix.AndroidCore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/** 屏幕状态监听: reports screen on, screen off and user unlock to a listener. */
public class ScreenListener {
	private Context mContext;
	private ScreenBroadcastReceiver mReceiver = null;
	private ScreenStateListener mListener = null;

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUserPresent();
	}

	public ScreenListener(Context context) {
		mContext = context;
	}

	public void begin(ScreenStateListener listener) {
		mListener = listener;
		// A second begin keeps the receiver already registered and only swaps the listener, so the
		// receiver is never registered twice.
		if (mReceiver != null) {
			return;
		}
		mReceiver = new ScreenBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mReceiver, filter);
	}

	public void unregisterListener() {
		if (mReceiver != null) {
			mContext.unregisterReceiver(mReceiver);
			// Cleared so a later begin registers afresh and a second unregister does nothing.
			mReceiver = null;
		}
	}

	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mListener == null) {
				return;
			}
			String szAction = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(szAction)) {
				mListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(szAction)) {
				mListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(szAction)) {
				mListener.onUserPresent();
			}
		}
	}
}
