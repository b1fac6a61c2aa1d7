/*
 * A non-cancelable AlertDialog that shows one loading message. The text is kept in a field, so
 * setText works both before and after onCreate inflates the layout, which tdxResourceUtil looks up
 * by name. showTime shows the dialog and posts a delayed dismiss on a Handler created on first
 * use, and dismiss removes any pending task so an old timer cannot close a later showing. onKey
 * consumes Back key-down events and closes the dialog only while the SetCheckKeyBoard flag is
 * true.
 */
package com.syvitix.DialogView;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.TextView;

import com.syvitix.AndroidCore.tdxResourceUtil;

/**
 *
 * tdx loading 对话框.
 *
 */
public class tdxLoadingDialog extends AlertDialog implements DialogInterface.OnKeyListener {

	private TextView tips_loading_msg;
	private String message = null;
	private Context mContext = null;
	/**
	 * Whether a Back key-down in onKey also dismisses the dialog; the key is consumed either way.
	 */
	private boolean mCheckKeyBoard = true;
	private Handler mHandler = null;
	/**
	 * The auto-dismiss task scheduled by showTime, or null when none is pending; it is kept so it
	 * can be removed.
	 */
	private Runnable mCancelRunable = null;

	/**
	 * @param context
	 *            上下文
	 * @param theme
	 *            主题
	 * @param message
	 *            显示文本
	 */
	public tdxLoadingDialog(Context context, int theme, String message) {
		super(context, theme);
		this.message = message;
		this.setCancelable(false);
		mContext = context;
	}

	/**
	 * @param context
	 *            上下文
	 * @param message
	 *            显示文本
	 */
	public tdxLoadingDialog(Context context, String message) {
		super(context);
		this.message = message;
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		mContext = context;
	}

	/**
	 * @param context
	 *            上下文 context
	 */
	public tdxLoadingDialog(Context context) {
		super(context);
		this.message = "正在登录...";
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout, view id and animation style are resolved by name at runtime, so these names must
		// exist in the app's resources.
		this.setContentView(tdxResourceUtil.getLayoutId(mContext, "tdxcore_view_tips_loading"));
		tips_loading_msg = (TextView) this.findViewById(tdxResourceUtil.getId(mContext, "tips_loading_msg"));
		getWindow().setWindowAnimations(tdxResourceUtil.getStyleId(mContext, "dialog_style"));
		// Applies text that was passed to a constructor or given to setText before the view
		// existed.
		tips_loading_msg.setText(message);
	}

	/**
	 * @param text
	 * 		显示的文本
	 */
	public void setText(String text) {
		this.message = text;
		// Before onCreate the TextView is null, so the text is only stored here and onCreate shows
		// it later.
		if (tips_loading_msg != null) {
			tips_loading_msg.setText(this.message);
		}
	}

	/**
	 * @param id
	 * 		字符串索引
	 */
	public void setText(int id) {
		setText(this.getContext().getResources().getString(id));
	}

	/**
	 * 显示后nTime毫秒后消失
	 * @param nTime
	 * 		毫秒
	 */
	public void showTime(int  nTime) {
		// A negative duration does nothing, not even show. Zero shows the dialog and queues an
		// immediate dismiss. For example, showTime(2000) shows the dialog now and dismisses it
		// about 2 s later.
		if (nTime >= 0) {
			show();
			if (mHandler == null) {
				// Handler() binds to the calling thread's Looper, so the first showTime call must
				// come from a thread that has one, normally the UI thread.
				mHandler = new Handler();
			}
			// A repeated showTime replaces the earlier timer, so only the latest duration applies.
			if (mCancelRunable != null) {
				mHandler.removeCallbacks(mCancelRunable);
			}
			mCancelRunable = new Runnable() {
				@Override
				public void run() {
					dismiss();
				}
			};
			mHandler.postDelayed(mCancelRunable, nTime);
		}
	}


	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the task here means that after a manual dismiss, no leftover timer can close a
		// later showing.
		if (mHandler != null) {
			if (mCancelRunable != null) {
				mHandler.removeCallbacks(mCancelRunable);
				mCancelRunable = null;
			}
		}
	}

	/**
	 * 设置按返回键时是否关闭对话框
	 * @param szKeyBoard
	 */
	public void SetCheckKeyBoard(boolean szKeyBoard ) {
		mCheckKeyBoard = szKeyBoard ;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean isTake = false;
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// Only key-down is acted on; the matching key-up falls through and returns false.
				if(event.getAction() == KeyEvent.ACTION_DOWN) {
					isTake = true;
					if(mCheckKeyBoard) {
						if(this.isShowing()) {
							this.dismiss();
						}
					}
				}
				break;
		}
		return isTake;
	}
}
