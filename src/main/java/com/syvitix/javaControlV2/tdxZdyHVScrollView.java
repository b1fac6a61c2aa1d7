/*
 * Builds a table whose first column stays fixed while the remaining columns scroll horizontally,
 * with a header row above a ListView of body rows. Each row is a HorizontalScrollLayout holding
 * the fixed first-column view and a tdxHorizontalScrollView for the other columns. The row
 * swallows every touch and routes it through its own listener. That listener detects taps and long
 * presses, marks which row is being touched, and forwards the event to the row's scroll view. When
 * a touch ends, a delayed ScrollRunnable polls until scrolling stops, then snaps to the nearest
 * column boundary. While scrolling, CustomListView skips normal layout and reports the visible
 * range through InvalidateData. Call the layout setters and initView before building body rows
 * with initItemLayout.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

public class tdxZdyHVScrollView {
	
	 /**
	  * Every row's scroll view receives this same id, so it is not unique across rows.
	  */
	 public static final int ID_Item = 0x1001;
	 public static final int ID_FirstRow = 0x1002;
	 public static final int ID_VerticalList = 0x1003;
	 public static final int SCROLL_MODE_IDLE = 0x10;
	 public static final int SCROLL_MODE_SCROLLING = 0x11;
	 private BaseAdapter mAdapter;
	 private ListView mListView;
	 private Context mContext;
	 private int  mOtherColumnWidth;
	 private ViewGroup.MarginLayoutParams mLp_FirstCol, mLP_listItem;
	 private tdxHorizontalScrollView mHeadScrollView, mLastTouchedScrollView;
	 private HScrollChangeListener mLastListener;
	 private float xPos, yPos;
	 private int mTouchSlop;
	 private int mScrollMode = SCROLL_MODE_IDLE;
	 private Runnable callBack;
	 private View mFirstRow;
	 private int mNormalColor, mClickColor;
	 private InvalidateData mInvalidate;
	 /**
	  * Last sampled screen x of the first scrolled child; MAX_VALUE means no sample has been taken
	  * yet.
	  */
	 private int mLastLocation = Integer.MAX_VALUE; 
	
	 /**
	  * 初始化
	  * @param context
	  */
	 public tdxZdyHVScrollView(Context context){
		 mContext = context;
		 mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		 mLp_FirstCol = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		 mLP_listItem = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	 }
	 
	 /**
	  * 设置表格第一列的布局参数
	  * @param lp
	  */
	 public void setFirstColumLayoutParams(ViewGroup.MarginLayoutParams lp){
		 mLp_FirstCol = lp;
		 // Body rows copy the header's first-column width so the fixed column lines up; this one
		 // params object is shared by every body row.
		 mLP_listItem.width = mLp_FirstCol.width;
	 }
	 
	 /**
	  * 设置除第一列外其他列的宽度
	  * @param width
	  */
	 public void setOtherColumnWidth(int width){
		 mOtherColumnWidth = width;
	 }
	 
	 /**
	  * 设置listview的数据源
	  * @param adapter
	  */
	 public void setAdapter(BaseAdapter adapter){
		 mAdapter = adapter;
		 // The adapter reaches the list only if initView has already created it.
		 if (mListView != null)
			 mListView.setAdapter(mAdapter);
	 }
	 
	 /**
	  * 设置listview item的高度
	  */
	 public void setLisItemHeight(int height){
		 mLP_listItem.height = height;
	 }
	 
	 public View initView(View temp_first, ScrollContent content){
		 LinearLayout layout = new LinearLayout(mContext);
		 layout.setOrientation(LinearLayout.VERTICAL);
		 LinearLayout.LayoutParams lp_head = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mLp_FirstCol.height);
		 // The header is built before mListView exists; setScroll still works because the header's
		 // scroll view is mHeadScrollView, the offsets match, and the list is never touched.
		 mFirstRow = initItemLayout(temp_first, content, -1);
		 mFirstRow.setId(ID_FirstRow);
		 layout.addView(mFirstRow, lp_head);
		 LinearLayout.LayoutParams lp_list = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 mListView = new CustomListView(mContext);
		 mListView.setId(ID_VerticalList);
		 mListView.setFooterDividersEnabled(true);
		 mListView.setScrollbarFadingEnabled(false);
		 mListView.setVerticalFadingEdgeEnabled(false);
		 mListView.setVerticalScrollBarEnabled(false);
		 layout.addView(mListView, lp_list);
		 return layout;
	 }
	 
	 /**
	  * A position of -1 builds the header; any other value builds the body row at that list
	  * position.
	  */
	 public View initItemLayout(final View titleView_temp,
			 		final ScrollContent content, final int position){
		 final HorizontalScrollLayout itemLayout = new HorizontalScrollLayout(mContext);
		 itemLayout.setOrientation(LinearLayout.HORIZONTAL);
		 int height;
		 if(position == -1){
			 itemLayout.addView(titleView_temp, mLp_FirstCol);
			 height = mLp_FirstCol.height;
		 }else{
			 itemLayout.addView(titleView_temp, mLP_listItem);
			 height = mLP_listItem.height;
		 }
		 LinearLayout.LayoutParams lp_sc = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		 final tdxHorizontalScrollView scrollView = new tdxHorizontalScrollView(mContext);
	    scrollView.setSmoothScrollingEnabled(true);
	    scrollView.setHorizontalScrollBarEnabled(false);
	    scrollView.setOverScrollMode(ListView.OVER_SCROLL_NEVER);
	    // The listener is kept on the scroll view so the touch handler can later turn its
	    // following of scroll changes on or off.
	    final HScrollChangeListener listener = new HScrollChangeListener(scrollView);
		 scrollView.setId(ID_Item);
		 if(position == -1)
			 mHeadScrollView = scrollView;
		 scrollView.AddOnScrollChangedListener(listener);
		 scrollView.setCurListener(listener);
		 if(content != null)
			 scrollView.addView(content.getScrollContent(position));
		 itemLayout.addView(scrollView, lp_sc);
		 setScroll(scrollView);
		 // Because HorizontalScrollLayout intercepts all touches, this listener handles every
		 // event for the row, then always forwards it to the scroll view.
		 itemLayout.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Asks the row's grandparent, which is the list for body rows, not to steal
					// this gesture.
					if(v.getParent() != null && v.getParent().getParent() != null)
						v.getParent().getParent().requestDisallowInterceptTouchEvent(true);
					if(callBack != null)
						scrollView.removeCallbacks(callBack);
					HScrollChangeListener curListener  = (HScrollChangeListener)scrollView.getCurListener();
					// The touched row's listener stops following scroll changes, and the
					// previously touched row's listener starts again.
					if(mLastListener != null)
						mLastListener.setCanScroll(true);
					curListener.setCanScroll(false);
					if(mLastTouchedScrollView != null)
						mLastTouchedScrollView.setTouchedItem(false);
					scrollView.setTouchedItem(true);
					mLastTouchedScrollView = scrollView;
					mLastListener = curListener;
					xPos = event.getX();
					yPos = event.getY();
					if(position != -1)
						itemLayout.setBackgroundColor(mClickColor);
					break;
				case MotionEvent.ACTION_UP:
				case MotionEvent.ACTION_CANCEL:
					// The reference is kept in callBack so the next ACTION_DOWN can cancel it.
					scrollView.postDelayed(callBack = new ScrollRunnable(scrollView), 200);
					if(position != -1)
						itemLayout.setBackgroundColor(mNormalColor);
					float disX = event.getX() - xPos;
					float disY = event.getY() - yPos;
					// Taps are told apart from drags by distance; with a slop of 24, a down at
					// (100,50) and an up at (110,60) give 14, which counts as a tap.
					int dis = (int)(Math.sqrt(disX * disX + disY * disY));
					if(dis < mTouchSlop){
						if(position != -1){
							// The bitwise | makes both the row click and the list item click run.
							return (event.getEventTime() - event.getDownTime() > ViewConfiguration.getLongPressTimeout())? 
									itemLayout.performLongClick(): itemLayout.performClick() | mListView.performItemClick(itemLayout, position, position);
						}else{
							// On the header, a tap inside the fixed title view clicks it;
							// otherwise the child under xPos in the scrolled content is clicked.
							if(titleView_temp.getLeft() < xPos && xPos < titleView_temp.getRight())
								return titleView_temp.performClick();
							View scrolllayout = scrollView.getChildAt(0);
							if(scrolllayout != null && scrolllayout instanceof ViewGroup){
								for(int i = 0; i < ((ViewGroup)scrolllayout).getChildCount(); i++){
									View temp = ((ViewGroup)scrolllayout).getChildAt(i);
									int[] loc = new int[2];
									int[] rowLoc = new int[2];
									temp.getLocationOnScreen(loc);
									itemLayout.getLocationOnScreen(rowLoc);
									// Child positions are converted to row-relative x, so the hit
									// test follows the current horizontal scroll.
									if(loc[0] - rowLoc[0] < xPos && xPos < loc[0] - rowLoc[0] + temp.getWidth())
										return temp.performClick();
								}
							}
						}
					}
					break;
				case MotionEvent.ACTION_MOVE:
					mScrollMode = SCROLL_MODE_SCROLLING;
					break;
				}
				return scrollView.onTouchEvent(event);
			 }
		});
		 return itemLayout;
	 }
	 
	 
	 /**
	  * A change is replayed onto the listener's own scroll view only while mbCanScroll is true.
	  */
	 private class HScrollChangeListener implements tdxHorizontalScrollView.OnScrollChangedListener{
		 private tdxHorizontalScrollView mScrollview;
		 private boolean mbCanScroll = true;
		 private HScrollChangeListener(tdxHorizontalScrollView scrollView){
			 mScrollview = scrollView; 
		 }
		 public void setCanScroll(boolean canScroll){
			 mbCanScroll = canScroll;
		 }
		 @Override
		 public void onScrollChanged(int l, int t, int oldl, int oldt) {
			 if(mbCanScroll)
				 mScrollview.smoothScrollTo(l, t);
		 }
	 };
	 
	 private class ScrollRunnable implements Runnable{
		 private tdxHorizontalScrollView mScrollView;
		 private int[] mloc;
		 private View mFirstChild;
		 /**
		  * Assumes the scroll content is a ViewGroup. Resetting mLastLocation makes the first run
		  * always see a change and reschedule itself.
		  */
		 public ScrollRunnable(tdxHorizontalScrollView scrollView){
			 mScrollView = scrollView;
			 View scrolllayout = mScrollView.getChildAt(0);
			 mFirstChild = ((ViewGroup)scrolllayout).getChildAt(0);
			 mloc = new int[2];
			 mLastLocation = Integer.MAX_VALUE;
	 	 }
		 
		 @Override
		 public void run() {
			 if(mFirstChild != null)
				 mFirstChild.getLocationOnScreen(mloc);
			 // Re-samples every 150 ms while the first child's screen x keeps moving; an unchanged
			 // sample means scrolling has stopped.
			 if(mLastLocation != mloc[0]){
				 mScrollMode = SCROLL_MODE_SCROLLING;
				 mLastLocation = mloc[0];			 
				 mScrollView.postDelayed(this, 150);
			 }
			 else{
				 // 停止后按列宽对齐
				 int scrollX = mScrollView.getScrollX();
				 // Requires mOtherColumnWidth to be non-zero. With width 200, scrollX 450 gives
				 // num 2 and dis 50, so it snaps back to 400; scrollX 560 gives dis 160, so it
				 // snaps forward to 600.
				 int num = scrollX / mOtherColumnWidth;
				 int dis = scrollX - mOtherColumnWidth * num;
				 if(dis < mOtherColumnWidth / 2)
					 mScrollView.smoothScrollTo(scrollX - dis, 0);
				 else
					 mScrollView.smoothScrollTo(mOtherColumnWidth * (num+1), 0);
				 mScrollView.removeCallbacks(this);
				 mScrollMode = SCROLL_MODE_IDLE;
			 }
		}
		 
	 }
	 
	 public class HorizontalScrollLayout extends LinearLayout{

		public HorizontalScrollLayout(Context context) {
			super(context);
			this.setFocusableInTouchMode(true);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			// Children never receive touches directly; the row's OnTouchListener dispatches clicks
			// itself.
			return true;
		}
		 
	 }
	 
	 public interface ScrollContent{
		 public View getScrollContent(int pos);
	 }
	 
	 public void setScroll(final tdxHorizontalScrollView scrollView){
		 // A new row is moved to the header's offset, and the move is posted so it runs later
		 // rather than during construction.
		 if(scrollView.getScrollX() != mHeadScrollView.getScrollX())
			 mListView.post(new Runnable() {
				
				@Override
				public void run() {
					scrollView.scrollTo(mHeadScrollView.getScrollX(), 0);
				}
			});
	 }
	 
	 public int getScrollMode(){
		 return mScrollMode;
	 }
	 
	 /**
	  * The click colour is applied on ACTION_DOWN and the normal colour on up or cancel, for body
	  * rows only.
	  */
	 public void setClickColor(int normal_color, int click_color){
		 mNormalColor = normal_color;
		 mClickColor = click_color;
	 }
	 
	 public void setInvalidateData(InvalidateData l){
		 mInvalidate = l;
	 }
	 
	 public class CustomListView extends ListView{
		 private volatile boolean isOnMeasure = false;
		
		public CustomListView(Context context) {
			super(context);
		}
		
		public boolean getOnMeasure(){
			return isOnMeasure;
		}
		
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			isOnMeasure = true;
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			isOnMeasure = false;
			// While scrolling, normal layout is skipped and the listener is told the visible range
			// instead.
			if(getScrollMode() == SCROLL_MODE_SCROLLING){
				if(mInvalidate != null)
					mInvalidate.invalidateData(getFirstVisiblePosition(), getLastVisiblePosition(), getChildCount());
			}
			else
				super.onLayout(changed, l, t, r, b);
		}
		 
	 }
	 public interface InvalidateData{
		 public void invalidateData(int firstVisible, int lastVisible, int num); 
	 }
}
