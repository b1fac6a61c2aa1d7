package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syvitix.Android.UIJyWebview;

import java.util.ArrayList;

/** 消息处理接口: listeners for activity, root-view and view-creation messages, and their observer. */
public class tdxOnMsgProcessImp {

	public interface OnTdxMsgHandleListener {
		/** Returns nonzero when the message was handled. */
		int onActivityMsgHandle(Message msg);

		/** Returns a view to use instead of the registered class, or null. */
		UIViewBase onPreCreateView(Context aContext, int nViewType, Bundle data);

		int OnRootViewNotify(int nMsgID, tdxParam param, int nCtrlPtr);

		int OnJywebViewNotify(int nMsgID, tdxParam param, int nCtrlPtr, UIJyWebview jyWebView);
	}

	/** Passes each message to the listeners in the order they were added; the first that handles it wins. */
	public static class tdxMsgHandleObserver {
		private ArrayList<OnTdxMsgHandleListener> mListenerList = new ArrayList<OnTdxMsgHandleListener>();

		public void AddOnTdxMsgHandleListener(OnTdxMsgHandleListener l) {
			if (l != null && !mListenerList.contains(l)) {
				mListenerList.add(l);
			}
		}

		public boolean NotifyActivityMsgHandle(Message msg) {
			for (int i = 0; i < mListenerList.size(); i++) {
				if (mListenerList.get(i).onActivityMsgHandle(msg) != 0) {
					return true;
				}
			}
			return false;
		}

		public boolean NotifyRootViewNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
			for (int i = 0; i < mListenerList.size(); i++) {
				if (mListenerList.get(i).OnRootViewNotify(nMsgID, param, nCtrlPtr) != 0) {
					return true;
				}
			}
			return false;
		}

		public UIViewBase NotifyOnPreCreateView(Context aContext, int nViewType, Bundle data) {
			for (int i = 0; i < mListenerList.size(); i++) {
				UIViewBase theView = mListenerList.get(i).onPreCreateView(aContext, nViewType, data);
				if (theView != null) {
					return theView;
				}
			}
			return null;
		}
	}
}
