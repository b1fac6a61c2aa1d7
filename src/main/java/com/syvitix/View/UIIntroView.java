/*
 * Shows a swipeable series of intro pictures and, from a button on the last picture, switches to
 * the initialization view. The page count comes from a config value read in the constructor, and
 * each page uses the drawable "intro" plus its position. Pager touches are also fed to a gesture
 * detector built in an instance initializer. skipToInitView records the core's OEM version info in
 * shared storage, then creates, initializes, activates and notifies the next view, in that order.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.tdxUtil.tdxSharedReferences;

public class UIIntroView extends UIViewBase
{
	private RelativeLayout mLayout;
	private ViewPager mViewPager;
	private int mCurPos = 0;
	
	/**
	 * Key under which skipToInitView saves the core's OEM version info.
	 */
	private final String VERSION = "VERSION";
	
	private tdxAndroidCore mAndroidCore;
	
	private UIViewBase mInitView;	//初始化页
	
	private tdxButton mBtnView;	//按钮
	
	/**
	 * With the config default of 0, the adapter reports no pages, so no button ever appears.
	 */
	private int mPicNum = 0;
	
	private float mBottomMargin;	// 下边界
	
	public UIIntroView(Context pContext) 
	{
		super(pContext);
		mPicNum = myApp.GetQsCfgIntFrame("YDYPICNUM", 0);
		mBottomMargin = myApp.GetTdxSizeSetV2().GetTdxEdge("Default", "YdyBtn");
		// Falls back to 73 when the size table yields 0. The value is scaled by the vertical rate
		// when a page is built; for example, a rate of 1.5 gives 109 pixels.
		if(mBottomMargin==0)
			mBottomMargin = 73;
	}

	@Override
    public void tdxActivity()
    {
        super.tdxActivity();
        // After base activation the window background is removed.
        myApp.getWindow().setBackgroundDrawable(null);
    }
	
	@Override
	public View InitView(Handler pHandler, Context pContext)
	{
		mLayout = new RelativeLayout(mContext);
		
		RelativeLayout.LayoutParams lp_vp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mViewPager = new ViewPager(mContext);
				
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(mOnPageChangeListener);
		mViewPager.setHorizontalFadingEdgeEnabled(false);
		mViewPager.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the event unconsumed, so the ViewPager still performs
				// paging; the detector only observes.
				mGestureDetector.onTouchEvent(event);
				return false;
			}
		});
				
		mLayout.addView(mViewPager, lp_vp);
		
		SetShowView(mLayout);
		return mLayout;
	}
	
	private PagerAdapter mAdapter = new PagerAdapter() {
		
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Identity comparison works because instantiateItem returns the page view itself as
			// its key.
			return view == object;
		}
		
		@Override
		public int getCount() {
			return mPicNum;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			RelativeLayout childLayout = new RelativeLayout(mContext);
			childLayout.setBackgroundDrawable(myApp.GetResDrawable("intro" + position));
			
			// The button is 280 by 55 scaled by the horizontal and vertical rates; for example,
			// rates of 2 give 560 by 110.
			RelativeLayout.LayoutParams lp_btn = new RelativeLayout.LayoutParams(
					(int)(280 * myApp.GetHRate()),
					(int)( 55 * myApp.GetVRate()));
			lp_btn.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			lp_btn.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp_btn.bottomMargin = (int)( mBottomMargin * myApp.GetVRate());
			// mBtnView is reassigned for every page built, so it refers to the button of the most
			// recently instantiated page.
			mBtnView = new tdxButton(mContext);
			mBtnView.SetTextColor(Color.WHITE);
			mBtnView.setTextSize(myApp.GetFontSize1080((float) 40));
			mBtnView.SetResName("btn_intro", "btn_intro_p");
			mBtnView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					skipToInitView();
				}
			});
			
			childLayout.addView(mBtnView, lp_btn);

			// 只在最后一页显示按钮
			if ( position == getCount()-1)
				mBtnView.setVisibility(View.VISIBLE);
			else
				mBtnView.setVisibility(View.GONE);
			container.addView(childLayout);
			return childLayout;
		}
	};
	
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		
		@Override
		public void onPageSelected(int position) {
			mCurPos = position;
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			
		}
		
		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}
	};
	
	public void skipToInitView() {
		tdxSharedReferences sharedReferences= new tdxSharedReferences(mContext);
		mAndroidCore = myApp.GetTdxAndroidCore();
		// The version info is saved before the new view is created.
		sharedReferences.putValue(VERSION, mAndroidCore.GetOemVerInfo());
		
		// The view id and 4 are passed to the view manager as they stand.
		mInitView = mAndroidCore.GetTdxViewManager().CreateUIView(mContext, 
				268500992, 4);


		mInitView.InitView(mHandler, mContext);	
		
		// The intro layout's height is handed to the app before the new view is activated.
		myApp.ReSetHeight(mLayout.getHeight());
		mInitView.tdxActivity();
	
		// The new view is notified with code 1 and no parameter object.
		mInitView.OnViewNotify(1, null);
	}
	
	private GestureDetector mGestureDetector;
	
	private GestureDetector.OnGestureListener mOnGestureListener = new GestureDetector.OnGestureListener() {
		
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		
		@Override
		public void onShowPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			return false;
		}
		
		@Override
		public void onLongPress(MotionEvent e) {
			
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return false;
		}
		
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
	};
	
	{
		// This block must stay below mOnGestureListener: instance initializers run in textual
		// order, so if placed earlier the detector would receive a null listener.
		mGestureDetector = new GestureDetector(mContext, mOnGestureListener);
	}
}
