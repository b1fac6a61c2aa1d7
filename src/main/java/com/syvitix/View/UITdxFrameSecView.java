/*
 * Hosts a horizontal pager whose pages are child views built from the item configuration's child
 * list, and forwards lifecycle, refresh and notification calls to the page at mCurNo. The adapter
 * creates each page through CreateZdyView and records it in mViewManager by position, then removes
 * it when the pager destroys it, so forwarded calls reach only pages the pager currently holds.
 * setBundleData sets the start page and the scroll flag that InitView reads, so it has to run
 * before InitView for either to take effect. For the "Trade" item, initCurSel picks the page from
 * login state and a static last selection shared across instances.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxViewPager;

public class UITdxFrameSecView extends UITdxZdyView{

	private tdxViewPager mViewPager;
	private FrameSecPageAdapter mPageAdapter;
	private int mCurNo = 0;
	private boolean mbSetFirstNo = false;
	private boolean mIsJyFrameSec = false;
	private boolean mbScrollFlag = true;
	/**
	 * Static, so a trade frame created later starts from the page last selected in any trade
	 * frame.
	 */
	private static int mJyLastSel = 0;
	/**
	 * Holds only pages the adapter has instantiated, keyed by position, so a get for a page
	 * outside the offscreen range returns null and is skipped by every forwarding method.
	 */
	private SparseArray<View> mViewManager;
	private Bundle mBundle = null;
	
	public UITdxFrameSecView(Context view) {
		super(view);

		mViewPager = new tdxViewPager(view);

		mbManageChildViewAuto = false;
		mViewManager = new SparseArray<View>();
	}
	
	@Override
	public View InitView(Handler pHandler, Context pContext) {
		super.InitView(pHandler, pContext);
		// The flag is cleared only by setBundleData when the template is FrameSec2, which also
		// stops the bundle's start page from being used.
		if (!mbScrollFlag){
			mViewPager.setCanTouchScroll(false);
		}
		mbSetFirstNo = false;
		SetShowView(mViewPager);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrollStateChanged(int arg0) {}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageSelected(int pageIndex) {
				// The old page is deactivated before mCurNo changes and the new page is activated
				// after, so at most one page is active; a page not yet instantiated gets no call.
				View theOldView = mViewManager.get(mCurNo);
				if (theOldView != null){
					Object theViewBase = theOldView.getTag();
					if (theViewBase != null && theViewBase instanceof UIViewBase)
						((UIViewBase)theViewBase).tdxUnActivity();
				}
				
				mCurNo = pageIndex;
				if (mIsJyFrameSec){
					mJyLastSel = mCurNo;
				}

				View theCurView = mViewManager.get(mCurNo);
				if (theCurView != null){
					Object theViewBase = theCurView.getTag();
					if (theViewBase != null && theViewBase instanceof UIViewBase)
						((UIViewBase)theViewBase).tdxActivity();
				}
			}
		});
		
		mPageAdapter = new FrameSecPageAdapter();
		if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mChildList != null)
			mPageAdapter.notifyDataSetChanged();
		mViewPager.setAdapter(mPageAdapter);
		
		// Runs after setCurrentItem below; updates mIsJyFrameSec and moves the pager to the page
		// chosen by initCurSel, so mCurNo follows through onPageSelected.
		myApp.GetHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
            	// The item info can still be unset when the delayed task runs, and initCurSel
            	// would fail on it.
            	if (mTdxBaseItemInfo == null)
            		return;
            	int nOldNo = mCurNo;
            	initCurSel();
            	int nNewNo = mCurNo;
            	// Putting back the old index before setCurrentItem lets onPageSelected find and
            	// deactivate the old page, then store nNewNo itself.
            	mCurNo = nOldNo;
            	mViewPager.setCurrentItem(nNewNo);
            }
        }, 500);
		
		mViewPager.setCurrentItem(mCurNo);
		// Keeps two pages on each side alive, so up to five pages (current plus two either way)
		// sit in mViewManager at once.
		mViewPager.setOffscreenPageLimit(2);
		return mViewPager;
	}

	@Override
	public void InitState(){
		super.InitState();
		// A trade frame only recomputes its page. Other frames reset every live page and return to
		// page 0 unless the bundle supplied firstgn. Clearing mbSetFirstNo makes that bundle page
		// apply once.
		if (mIsJyFrameSec){
			initCurSel();
			mbSetFirstNo = false;
			mViewPager.setCurrentItem(mCurNo);
		}else{
			for(int i = 0; i < mViewManager.size(); i++){
				View theView = mViewManager.valueAt(i);
				Object theViewBase = theView.getTag();
				if (theViewBase != null && theViewBase instanceof UIViewBase)
					((UIViewBase)theViewBase).InitState();
			}
			if (!mbSetFirstNo)
				mCurNo = 0;
			mbSetFirstNo = false;
			mViewPager.setCurrentItem(mCurNo);
		}
	}
	
	private void initCurSel(){
		// Requires mTdxBaseItemInfo and its mstrID to be non-null. For any ID other than "Trade",
		// mCurNo is left unchanged.
		String nJyFrameIndex = this.mTdxBaseItemInfo.mstrID;
		
		if (nJyFrameIndex.equals("Trade")){
			mIsJyFrameSec = true;
			// Example: mJyLastSel is 2 and child 2's ID contains "Trade.Credit" while IsJyLogin(1)
			// is true, so mCurNo becomes 2 and the scan is skipped. If IsJyLogin(-1) is false,
			// page 2 is still taken, but the scan below may replace it.
			if (!mbSetFirstNo && mJyLastSel >= 0 && mJyLastSel < mTdxBaseItemInfo.mChildList.size()){
				tdxItemInfo theSelItemInfo = mTdxBaseItemInfo.mChildList.get(mJyLastSel);
				if ((theSelItemInfo.mstrID.contains("Trade.Stock") && myApp.IsJyLogin(0))
					|| (theSelItemInfo.mstrID.contains("Trade.Credit") && myApp.IsJyLogin(1))
					|| (theSelItemInfo.mstrID.contains("Trade.QQ") && myApp.IsJyLogin(4))){
					mCurNo = mJyLastSel;
					return;
				}else{
					if (!myApp.IsJyLogin(-1)){
						mCurNo = mJyLastSel;
					}
				}
			}
			
			// An explicit start page from the bundle also wins over the first logged-in page below.
			if (mbSetFirstNo)
				return;
			// Takes the first child, in list order, whose ID matches a logged-in account kind, and
			// reports that kind through SetModuleActions. If no child matches, mCurNo keeps its
			// earlier value.
			for (int i = 0; i < mTdxBaseItemInfo.mChildList.size(); i++){
				tdxItemInfo theItemInfo = mTdxBaseItemInfo.mChildList.get(i);
				if (theItemInfo.mstrID.contains("Trade.Stock") && myApp.IsJyLogin(0)){
					mCurNo = i;
					myApp.SetModuleActions("set_curjyzhinfo", "0",this);
					return;
				} else if (theItemInfo.mstrID.contains("Trade.Credit") && myApp.IsJyLogin(1)){
					mCurNo = i;
					myApp.SetModuleActions("set_curjyzhinfo", "1",this);
					return;
				} else if (theItemInfo.mstrID.contains("Trade.QQ") && myApp.IsJyLogin(4)){
					{
						mCurNo = i;
						myApp.SetModuleActions("set_curjyzhinfo", "4",this);
						return;
					}
				}
			}
		}
	}
	
	@Override
	public void ResetColorSet()
	{
		super.ResetColorSet();
		
		// Because getItemPosition returns POSITION_NONE, this makes the pager destroy and recreate
		// every page.
		mPageAdapter.notifyDataSetChanged();
		
		return;
	}
	
	@Override
	public void onHqRefresh(){
		super.onHqRefresh();
		View theCurView = mViewManager.get(mCurNo);
		if (theCurView != null){
			Object theViewBase = theCurView.getTag();
			if (theViewBase != null && theViewBase instanceof UIViewBase)
				((UIViewBase)theViewBase).onHqRefresh();
		}
	}
	
	@Override
	public void tdxActivity(){
		super.tdxActivity();
		View theCurView = mViewManager.get(mCurNo);
		if (theCurView != null){
			Object theViewBase = theCurView.getTag();
			if (theViewBase != null && theViewBase instanceof UIViewBase)
				((UIViewBase)theViewBase).tdxActivity();
		}
	}
	
	@Override
	public void tdxReActivity(){
		super.tdxReActivity();
		
		View theCurView = mViewManager.get(mCurNo);
		if (theCurView != null){
			Object theViewBase = theCurView.getTag();
			if (theViewBase != null && theViewBase instanceof UIViewBase)
				((UIViewBase)theViewBase).tdxReActivity();
		}
	}
	
	@Override
	public void tdxUnActivity(){
		super.tdxUnActivity();
		View theCurView = mViewManager.get(mCurNo);
		if (theCurView != null){
			Object theViewBase = theCurView.getTag();
			if (theViewBase != null && theViewBase instanceof UIViewBase)
				((UIViewBase)theViewBase).tdxUnActivity();
		}
	}
	
	@Override
	public void ExitView(){
		super.ExitView();
		
		for(int i = 0; i < mViewManager.size(); i++){
			View theView = mViewManager.valueAt(i);
			Object theViewBase = theView.getTag();
			if (theViewBase != null && theViewBase instanceof UIViewBase)
				((UIViewBase)theViewBase).ExitView();
		}
	}
	
	@Override
	public int onNotify(int iMessageID, tdxParam pParam, int iCtrlNo)
	{
		switch (iMessageID)
        {
	        // switch to the page whose index is the first parameter
	        case 1342177427:
	        	// A non-numeric parameter makes parseInt throw. An index beyond the page range is
	        	// clamped by ViewPager.
	        	String nIndex = pParam.getParamByNo(0);
	        	int nNo = Integer.parseInt(nIndex);
	        	mViewPager.setCurrentItem(nNo);
	        	break;
	    default:
	    	// Other messages go to the adapter's primary page rather than the mViewManager entry
	    	// at mCurNo. The message then still reaches the superclass.
	    	if (mPageAdapter.mCurrentView != null)
	    	{
	    		UIViewBase theViewBase = (UIViewBase)mPageAdapter.mCurrentView.getTag();
	    		if (theViewBase != null)
	    			theViewBase.onNotify(iMessageID, pParam, iCtrlNo);
	    	}

	    	break;
        }

		return super.onNotify(iMessageID, pParam, iCtrlNo);
	}
	
	@Override
	public void setBundleData(Bundle pBundle) {
		super.setBundleData(pBundle);
		
		if (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mstrTemplate != null && mTdxBaseItemInfo.mstrTemplate.equals("FrameSec2"))
			mbScrollFlag = false;
		
		if (pBundle != null) {
			if (mbScrollFlag){
				mCurNo = pBundle.getInt("firstgn", 0);
				if (pBundle.containsKey("firstgn"))
					mbSetFirstNo = true;
			}
			
			mBundle = pBundle;
		}
	}
	
	@Override
	public int OnParentNotify(Message pMessage) {
		int nRet = 0;
		// Returns 1 only when the current page reports it handled the message, and 0 when that
		// page is not instantiated.
		View theCurView = mViewManager.get(mCurNo);
		if (theCurView != null){
			Object theViewBase = theCurView.getTag();
			if (((UIViewBase)theViewBase).OnParentNotify(pMessage) == 1)
				nRet = 1;
		}

		return nRet;
	}
	
	@Override
	public tdxItemInfo GetBaseItemInfo(){
		// Reports the item info of the page being shown, falling back to this frame's own info
		// before any page is primary.
		if (mPageAdapter != null && mPageAdapter.mCurrentView != null){
			UIViewBase theViewBase = (UIViewBase)mPageAdapter.mCurrentView.getTag();
			if (theViewBase != null)
				return theViewBase.GetBaseItemInfo();
		}
		
		return super.GetBaseItemInfo();
	}
	
	/**
	 * Builds one page per configured child and keeps mViewManager and mCurrentView in step with
	 * what the pager holds.
	 */
	protected class FrameSecPageAdapter extends PagerAdapter {
		public View mCurrentView = null;
		@Override
		public int getCount(){
			return (mTdxBaseItemInfo != null && mTdxBaseItemInfo.mChildList != null) ? mTdxBaseItemInfo.mChildList.size() : 0;
		}
		
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Treats every existing page as stale, so each notifyDataSetChanged rebuilds all pages
			// from the configuration.
			return POSITION_NONE;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			// Removing by position keeps mViewManager limited to pages still attached to the
			// pager.
			mViewManager.remove(position);
		    ((ViewPager) container).removeView((View) object);
		    DestroyViewPagerItem(object);
		}
			
		@Override
		public Object instantiateItem(View container, int position) {
			// The current selection and the stored bundle are passed so each new page is built
			// with the frame's selected index and launch data.
			View theView = UITdxZdyView.CreateZdyView(UITdxFrameSecView.this, mContext, mTdxBaseItemInfo, mTdxBaseItemInfo.mChildList, position, mCurNo, mBundle);
			((ViewPager) container).addView(theView);
		    mViewManager.put(position, theView);
		    return theView;
		}
		
		@Override
		public void setPrimaryItem(View container, int position, Object object) {
			// The pager calls this with the page it shows, which onNotify and GetBaseItemInfo then
			// use.
			mCurrentView = (View) object;
			super.setPrimaryItem(container, position, object);
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {}
		/**
		 * No adapter state is saved, so after a restore the pages are rebuilt from the
		 * configuration.
		 */
		@Override
		public Parcelable saveState() { return null; }
		@Override
		public void startUpdate(View arg0) {}
		@Override
		public void finishUpdate(View arg0) {}
	}
}
