// Stand-in for the PullToRefresh library (not served): own small code written from this app's callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout holding a header label, the refreshable view T and a footer label. Dragging
 * down at the top (or up at the bottom) shows the label; releasing past the threshold starts a
 * refresh and calls the listener, onRefreshComplete ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/**
	 * This stub's Mode has only these four values; the library's Mode also has a
	 * manual-refresh-only value.
	 */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	public enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnPullEventListener<V extends View> {
		void onPullEvent(PullToRefreshBase<V> refreshView, State state, Mode direction);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final LoadingLabels mLabels = new LoadingLabels();
	private Mode mMode = Mode.PULL_FROM_START;
	private Mode mCurDirection = Mode.PULL_FROM_START;
	private State mState = State.RESET;
	private OnRefreshListener<T> mOnRefreshListener;
	private OnRefreshListener2<T> mOnRefreshListener2;
	private OnPullEventListener<T> mOnPullEventListener;
	private final int mTouchSlop;
	private float mDownY;
	private boolean mbDragging = false;

	public PullToRefreshBase(Context context) {
		this(context, Mode.PULL_FROM_START);
	}

	public PullToRefreshBase(Context context, Mode mode) {
		super(context);
		setOrientation(VERTICAL);
		mMode = mode;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = NewLabel(context);
		mFooter = NewLabel(context);
		mRefreshableView = createRefreshableView(context);
		addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView NewLabel(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setVisibility(GONE);
		return tv;
	}

	/** The scrolling view this layout wraps. */
	protected abstract T createRefreshableView(Context context);

	/** True when the wrapped view is scrolled to its top. */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view is scrolled to its bottom. */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return mLabels;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> l) {
		mOnRefreshListener = l;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> l) {
		mOnRefreshListener2 = l;
	}

	public void setOnPullEventListener(OnPullEventListener<T> l) {
		mOnPullEventListener = l;
	}

	/** This replacement shows no indicator and no over-scroll effect: nothing to switch. */
	public void setShowIndicator(boolean bShow) {
	}

	public void setPullToRefreshOverScrollEnabled(boolean bEnabled) {
	}

	public void onRefreshComplete() {
		SetState(State.RESET);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mMode == Mode.DISABLED || mState == State.REFRESHING) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mbDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			if (dy > mTouchSlop && mMode.allowsStart() && isReadyForPullStart()) {
				mCurDirection = Mode.PULL_FROM_START;
				mbDragging = true;
			} else if (dy < -mTouchSlop && mMode.allowsEnd() && isReadyForPullEnd()) {
				mCurDirection = Mode.PULL_FROM_END;
				mbDragging = true;
			}
			break;
		}
		return mbDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mbDragging) {
			return ev.getAction() == MotionEvent.ACTION_DOWN && mMode != Mode.DISABLED;
		}
		float dist = Math.abs(ev.getY() - mDownY) / 2;
		// The header is GONE until the first state change, so its height starts at 0 and the
		// threshold at 60 px. The library compares against the header's size instead.
		int nThreshold = Math.max(mHeader.getHeight(), 60);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			SetState(dist >= nThreshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mbDragging = false;
			if (mState == State.RELEASE_TO_REFRESH) {
				SetState(State.REFRESHING);
				CallRefreshListener();
			} else {
				SetState(State.RESET);
			}
			return true;
		}
		return true;
	}

	private void CallRefreshListener() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh(this);
		} else if (mOnRefreshListener2 != null) {
			if (mCurDirection == Mode.PULL_FROM_START) {
				mOnRefreshListener2.onPullDownToRefresh(this);
			} else {
				mOnRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	private void SetState(State state) {
		if (mState == state) {
			return;
		}
		mState = state;
		TextView label = (mCurDirection == Mode.PULL_FROM_START) ? mHeader : mFooter;
		if (state == State.RESET) {
			// Header and footer are only shown or hidden here, with no scrolling into view as in
			// the library.
			mHeader.setVisibility(GONE);
			mFooter.setVisibility(GONE);
		} else {
			label.setText(mLabels.TextFor(state));
			label.setVisibility(VISIBLE);
		}
		if (mOnPullEventListener != null) {
			mOnPullEventListener.onPullEvent(this, state, mCurDirection);
		}
	}

	/** Labels shared by the header and the footer. */
	private class LoadingLabels implements ILoadingLayout {
		private CharSequence mPull = "下拉刷新";
		private CharSequence mRelease = "释放刷新";
		private CharSequence mRefreshing = "正在刷新...";
		private CharSequence mLastUpdated = null;

		CharSequence TextFor(State state) {
			CharSequence szText = state == State.REFRESHING ? mRefreshing : (state == State.RELEASE_TO_REFRESH ? mRelease : mPull);
			// The last-updated text is appended to the label on a new line here, where the library
			// shows it in a separate line of its loading layout.
			return mLastUpdated == null ? szText : szText + "\n" + mLastUpdated;
		}

		public void setLastUpdatedLabel(CharSequence label) {
			mLastUpdated = label;
		}

		public void setPullLabel(CharSequence label) {
			mPull = label;
		}

		public void setRefreshingLabel(CharSequence label) {
			mRefreshing = label;
		}

		public void setReleaseLabel(CharSequence label) {
			mRelease = label;
		}

		public void setTextColor(ColorStateList color) {
			mHeader.setTextColor(color);
			mFooter.setTextColor(color);
		}

		public void setTextTypeface(Typeface tf) {
			mHeader.setTypeface(tf);
			mFooter.setTypeface(tf);
		}
	}
}
