/*
 * Wraps a WebView so that a rightward swipe across it can notify a registered listener. The check
 * is enabled only through the constructor that takes an App whose WEBVIEWSCROLLBACK config value
 * is non-zero, and SetTouchFlag(true) must also have been called. The press point is recorded on
 * ACTION_DOWN and compared with the release point on ACTION_UP.
 */
package com.syvitix.Control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.syvitix.AndroidCore.App;

public class tdxZdySildWebView extends WebView {
	private boolean mIsFinish = false;
	private boolean mTouchFlag = false;
	private App mMyApp = null;
	/**
	 * Read once in init: 0 sends every touch straight to WebView, and only 1 also applies the
	 * extra WebSettings.
	 */
	private int mIsScrollBack = 0;
	private float downXValue = 0;
	private float downYValue = 0;// 手指按下时的Y坐标

	private long downTime = 0;
	private float lastTouchX, lastTouchY;
	private boolean hasMoved = false;
	// 滑动监听事件
	private OnSildingFinishListener onSildingFinishListener;

	public interface OnSildingFinishListener {
		// 当滑动结束时调用
		public void onSildingFinish();
	}

	// 公开方法，设置滑动监听事件
	public void setOnSildingFinishListener(OnSildingFinishListener onSildingFinishListener) {
		this.onSildingFinishListener = onSildingFinishListener;
	}

	private Context mContext;

	/**
	 * Built this way, as with the three-argument form, mMyApp stays null, so init sets
	 * mIsScrollBack to 0 and the swipe check never runs.
	 */
	public tdxZdySildWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		init();
	}

	public tdxZdySildWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public tdxZdySildWebView(Context ctx, App App) {
		super(ctx);
		mContext = ctx;
		mMyApp = App;
		init();
	}

	// 公开方法，设置是否进行手势判断的标记
	public void SetTouchFlag(boolean nTouchFlag) {
		mTouchFlag = nTouchFlag;
	}

	public void SetIsFinish(boolean nIsFinish) {
		mIsFinish = nIsFinish;
	}

	// 初始化部分属性
	private void init() {
		mIsScrollBack = (mMyApp != null) ? mMyApp.GetQsCfgIntFrame("WEBVIEWSCROLLBACK", 0) : 0;
		if (mIsScrollBack == 1) {
			setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
			WebSettings mWebSetting = getSettings();
			mWebSetting.setJavaScriptEnabled(true);
			mWebSetting.setSaveFormData(false);
			mWebSetting.setSavePassword(false);
			mWebSetting.setSupportZoom(false);
			mWebSetting.setGeolocationEnabled(true);
			mWebSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
			mWebSetting.setSupportMultipleWindows(true);
			mWebSetting.setLoadsImagesAutomatically(true);
			// 自适应屏幕
			mWebSetting.setUseWideViewPort(true);
		}
	}

	/**
	 * 重写onTouch事件，根据手势滑动方向，在向右滑动结束时触发滑动监听
	 */
	@Override
	public boolean onTouchEvent(MotionEvent evt) {
		// 未开启右滑效果时走默认处理
		if (mIsScrollBack == 0) {
			return super.onTouchEvent(evt);
		}
		if (!mTouchFlag) {
			return super.onTouchEvent(evt);
		}
		// The WebView still receives every event first, so scrolling and taps keep working while
		// the gesture check runs on top.
		boolean handled = super.onTouchEvent(evt);
		if (isClickable() == true) {
			// 获得当前点击屏幕位置的xy坐标
			float currentX, currentY;
			switch (evt.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				lastTouchX = evt.getX();
				lastTouchY = evt.getY();
				downXValue = evt.getX();
				downYValue = evt.getY();
				downTime = evt.getEventTime();
				hasMoved = false;
			}
				break;
			case MotionEvent.ACTION_UP: { // 获得最后屏幕的XY坐标，和Down事件的比较，来判断手势滑动方向
				currentX = evt.getX();
				currentY = evt.getY();
				long lEndTime = evt.getEventTime();
				float fX = Math.abs(downXValue - currentX);
				float fY = Math.abs(downYValue - currentY);
				long lTime = lEndTime - downTime;
				// 最后X坐标大于初始X坐标，横向差值大于100且纵向差值小于100---》向右滑
				if ((downXValue < currentX) && (fX > 100) && (fY < 100)){
					if (onSildingFinishListener != null) {
						onSildingFinishListener.onSildingFinish();
					}
					return false;
				} // 向左移动并且移动时间小于220毫秒
				if ((downXValue > currentX) && (fX > 100) && (lTime < 220)) {
					break;
				}
				break;
			}
			// No break follows, so control falls into default, which only breaks.
			case MotionEvent.ACTION_MOVE: {
				// 防抖动，自动忽略10px以内的移动
				hasMoved = moved(evt);
			}
			default:
				break;
			}
		}
		// A clickable view reports every event as consumed, so it keeps receiving the rest of the
		// gesture.
		return handled || isClickable();
	}

	// 十字防抖动
	private boolean moved(MotionEvent event) {
		if (hasMoved) {
			return true;
		}
		float x = event.getX();
		float y = event.getY();
		// lastTouchX/Y are set only on ACTION_DOWN, so the 10 px tolerance is measured from the
		// press point on each axis separately: 8 px right and 8 px down still counts as not moved.
		if (Math.abs(x - lastTouchX) > 10) {
			return true;
		}
		if (Math.abs(y - lastTouchY) > 10) {
			return true;
		}
		return false;
	}
}
