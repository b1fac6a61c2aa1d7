/*
 * Builds a tab bar over swiped pages: fixed titles first, then dynamic titles, each tab with a
 * hidden red dot, and a right-hand button that sends the owner a notify message. The owner fills
 * the title lists and calls NotifyDataSetChanged, which rebuilds the tabs and makes the pager
 * rebuild every page through the listener. A tab tap goes through SetCurrentItem, and a swipe goes
 * through onPageSelected; both update mCurPage and recolour the titles. Built pages are kept by
 * position so GetViewBase can return the UIViewBase a page carries as its tag.
 */
package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;

/**
 * Tabs over swiped pages: a title bar (fixed titles, then dynamic titles, each with an unread dot)
 * with a button on its right (gdbtn: "more" or a fixed last item), and a ViewPager whose pages the
 * owner builds through tdxGuideViewAdpterListener. A tap on the right button sends the owner
 * message 1342177420. A page that carries its UIViewBase as tag is found by GetViewBase.
 */
public class tdxGuideViewEx extends UIViewBase
{
	/**
	 * For the owner: onInstantiateItem builds page nNo, and returning null gives an empty View.
	 * onStart follows once the page is attached, and onPause then onDestroyItem follow its
	 * removal. onScollChanged reports each newly selected page.
	 */
	public interface tdxGuideViewAdpterListener
	{
		public View onInstantiateItem(int nNo);

		public int onGetItemPosition(Object object);

		public void onDestroyItem(Object obj);

		public void onStart(View theView);

		public void onPause(View theView);

		public void onScollChanged(int nNo);
	}

	/**
	 * This is the message number passed to the owner's onNotify when the right-hand button is
	 * tapped.
	 */
	private static final int MSG_MOREBTN = 1342177420;

	/**
	 * Tab index i is counted over the fixed titles followed by the dynamic ones; the same index
	 * selects the page, the text view and the dot.
	 */
	private final ArrayList<String> mGdTitleList = new ArrayList<String>();
	private final ArrayList<String> mDynTitleList = new ArrayList<String>();
	/**
	 * The dots and title views are parallel lists, one entry per tab, refilled together by
	 * NotifyDataSetChanged.
	 */
	private final ArrayList<View> mTitleDots = new ArrayList<View>();
	private final ArrayList<TextView> mTitleViews = new ArrayList<TextView>();
	/**
	 * Pages currently built, keyed by position; it is filled by instantiateItem and emptied on
	 * every rebuild.
	 */
	private final SparseArray<View> mPageViews = new SparseArray<View>();

	private UIViewBase mOwnerView = null;
	private tdxGuideViewAdpterListener mAdpterListener = null;
	private int mCurPage = 0;
	/**
	 * A lower bound on the page count, so pages can exist beyond the titles.
	 */
	private int mDynPageNum = 0;
	private boolean mbCanTouchScroll = true;
	/**
	 * Once set, SetMoreBtnText no longer changes the button text; only SetFixBtnText does.
	 */
	private boolean mbFixBtn = false;

	private LinearLayout mLayout;
	private LinearLayout mTitleLayout;
	private TextView mBtnMore;
	private GuidePager mViewPager;
	private final PagerAdapter mAdapter;

	/** A ViewPager that swipes only while allowed. */
	private class GuidePager extends ViewPager
	{
		public GuidePager(Context context)
		{
			super(context);
		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev)
		{
			// While swiping is off, the pager neither intercepts nor handles touches, so they
			// reach the page's own views; SetCurrentItem still switches pages.
			return mbCanTouchScroll && super.onInterceptTouchEvent(ev);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev)
		{
			return mbCanTouchScroll && super.onTouchEvent(ev);
		}
	}

	public tdxGuideViewEx(Context context)
	{
		super(context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		// The bar height comes from the size set, scaled by the vertical rate; a result of zero or
		// less falls back to the control height.
		int nBarHeight = (int) (myApp.GetTdxSizeSetV2().GetScScrollEdge("Height") * myApp.GetVRate());
		if (nBarHeight <= 0)
		{
			nBarHeight = myApp.GetCtrlHeight();
		}
		FrameLayout theBar = new FrameLayout(context);
		HorizontalScrollView theScroll = new HorizontalScrollView(context);
		theScroll.setHorizontalScrollBarEnabled(false);
		mTitleLayout = new LinearLayout(context);
		// The wrap-content width lets the titles grow past the screen and scroll sideways.
		theScroll.addView(mTitleLayout, new ViewGroup.LayoutParams(-2, -1));
		theBar.addView(theScroll, new FrameLayout.LayoutParams(-1, -1));

		mBtnMore = new TextView(context);
		mBtnMore.setId(tdxResourceUtil.getId(context, "gdbtn"));
		mBtnMore.setGravity(Gravity.CENTER);
		mBtnMore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mOwnerView != null)
				{
					mOwnerView.onNotify(MSG_MOREBTN, null, 0);
				}
			}
		});
		// For example, a bar 80 px high gives a button at least 80 px wide with 20 px padding on
		// each side.
		mBtnMore.setMinWidth(nBarHeight);
		mBtnMore.setPadding(nBarHeight / 4, 0, nBarHeight / 4, 0);
		// The button sits over the right end of the title scroll, inside the same FrameLayout.
		theBar.addView(mBtnMore, new FrameLayout.LayoutParams(-2, nBarHeight, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
		mLayout.addView(theBar, new LinearLayout.LayoutParams(-1, nBarHeight));

		mAdapter = new PagerAdapter()
		{
			@Override
			public int getCount()
			{
				// For example, 2 fixed and 3 dynamic titles with a dynamic page number of 8 give 8
				// pages, of which the last 3 have no tab.
				return Math.max(mDynPageNum, mGdTitleList.size() + mDynTitleList.size());
			}

			@Override
			public boolean isViewFromObject(View view, Object object)
			{
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position)
			{
				// A missing listener or a null page is replaced by an empty View, so the pager
				// always gets a view to hold.
				View theView = (mAdpterListener != null) ? mAdpterListener.onInstantiateItem(position) : null;
				if (theView == null)
				{
					theView = new View(mContext);
				}
				// A view handed back by the listener may still be attached to an old parent, and
				// adding a view that has a parent throws, so it is detached first.
				if (theView.getParent() instanceof ViewGroup)
				{
					((ViewGroup) theView.getParent()).removeView(theView);
				}
				container.addView(theView);
				mPageViews.put(position, theView);
				if (mAdpterListener != null)
				{
					mAdpterListener.onStart(theView);
				}
				return theView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object)
			{
				container.removeView((View) object);
				// The entry is removed only if it is still this page, because a newer page for the
				// same position may already have been stored.
				if (mPageViews.get(position) == object)
				{
					mPageViews.remove(position);
				}
				if (mAdpterListener != null)
				{
					mAdpterListener.onPause((View) object);
					mAdpterListener.onDestroyItem(object);
				}
			}

			@Override
			public int getItemPosition(Object object)
			{
				// Every page is reported as POSITION_NONE, so notifyDataSetChanged destroys and
				// rebuilds all of them.
				if (mAdpterListener != null)
				{
					mAdpterListener.onGetItemPosition(object);
				}
				// Titles may have changed: every page is built anew.
				return POSITION_NONE;
			}
		};
		mViewPager = new GuidePager(context);
		mViewPager.setId(View.generateViewId());
		mViewPager.setAdapter(mAdapter);
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener()
		{
			@Override
			public void onPageSelected(int position)
			{
				// Keeping mCurPage in step with swipes keeps the title colours and GetCurViewBase
				// on the shown page.
				mCurPage = position;
				ShowCurTitle();
				if (mAdpterListener != null)
				{
					mAdpterListener.onScollChanged(position);
				}
			}
		});
		mLayout.addView(mViewPager, new LinearLayout.LayoutParams(-1, 0, 1));
		// The background, button and title colours are set once here, then again whenever the
		// colour set changes.
		ResetColorSet();
		SetShowView(mLayout);
	}

	public void SetOwner(UIViewBase theOwner)
	{
		mOwnerView = theOwner;
	}

	public void SetTdxGuideViewAdpterListener(tdxGuideViewAdpterListener l)
	{
		mAdpterListener = l;
	}

	/**
	 * The new number is read by getCount, so it takes effect at the next NotifyDataSetChanged.
	 */
	public void SetDynPageNum(int nNum)
	{
		mDynPageNum = nNum;
	}

	public void setCanTouchScroll(boolean bCan)
	{
		mbCanTouchScroll = bCan;
	}

	public void SetNoMoreBtn()
	{
		mBtnMore.setVisibility(View.GONE);
	}

	public void SetMoreBtnFlag(boolean bShow)
	{
		mBtnMore.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public void SetFixBtnType()
	{
		// The fixed type shows the button and locks its text against SetMoreBtnText.
		mbFixBtn = true;
		mBtnMore.setVisibility(View.VISIBLE);
	}

	public void SetFixBtnText(String szText)
	{
		mBtnMore.setText(szText);
		mBtnMore.setVisibility(View.VISIBLE);
	}

	public void SetMoreBtnText(String szText)
	{
		if (!mbFixBtn)
		{
			mBtnMore.setText(szText);
		}
		mBtnMore.setVisibility(View.VISIBLE);
	}

	/**
	 * Clearing a title list changes nothing on screen until NotifyDataSetChanged runs.
	 */
	public void CleanGdTitleList()
	{
		mGdTitleList.clear();
	}

	public void CleanDynTitleList()
	{
		mDynTitleList.clear();
	}

	public void AddGdTitle(String szTitle)
	{
		mGdTitleList.add(szTitle);
	}

	public void AddDynTitle(String szTitle)
	{
		mDynTitleList.add(szTitle);
	}

	/** Rebuilds the title bar and the pages after the titles changed. */
	public void NotifyDataSetChanged()
	{
		// The tabs are built from scratch, so the dots all start hidden again and must be shown
		// again through NotifyTitleVisibility.
		mTitleLayout.removeAllViews();
		mTitleViews.clear();
		mTitleDots.clear();
		ArrayList<String> theTitles = new ArrayList<String>(mGdTitleList);
		theTitles.addAll(mDynTitleList);
		int nPad = (int) (10 * myApp.GetHRate());
		for (int i = 0; i < theTitles.size(); i++)
		{
			// nNo is a final copy of i so each tab's click listener keeps its own index.
			final int nNo = i;
			LinearLayout theTab = new LinearLayout(mContext);
			theTab.setGravity(Gravity.CENTER_VERTICAL);
			theTab.setPadding(nPad, 0, nPad, 0);
			TextView theTitle = new TextView(mContext);
			theTitle.setText(theTitles.get(i));
			theTitle.setGravity(Gravity.CENTER);
			theTab.addView(theTitle, new LinearLayout.LayoutParams(-2, -1));
			View theDot = new View(mContext);
			theDot.setBackgroundColor(Color.RED);
			theDot.setVisibility(View.GONE);
			// The dot is 8 units scaled by the horizontal rate, but never under 1 px; for example,
			// a rate of 0.1 gives 0, which is raised to 1.
			int nDot = Math.max(1, (int) (8 * myApp.GetHRate()));
			theTab.addView(theDot, new LinearLayout.LayoutParams(nDot, nDot));
			theTab.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					SetCurrentItem(nNo);
				}
			});
			mTitleLayout.addView(theTab, new LinearLayout.LayoutParams(-2, -1));
			mTitleViews.add(theTitle);
			mTitleDots.add(theDot);
		}
		// The old page map is emptied because POSITION_NONE makes the pager rebuild every page.
		mPageViews.clear();
		mAdapter.notifyDataSetChanged();
		// The current page is clamped to the new count; for example, 5 pages with mCurPage 6 gives
		// 4, and 0 pages gives 0.
		if (mCurPage >= mAdapter.getCount())
		{
			mCurPage = Math.max(0, mAdapter.getCount() - 1);
		}
		ShowCurTitle();
	}

	/** Shows the unread dot of these tabs. */
	public void NotifyTitleVisibility(ArrayList<Integer> theList)
	{
		SetDots(theList, View.VISIBLE);
	}

	/** Hides the unread dot of these tabs. */
	public void NotifyTitleGone(ArrayList<Integer> theList)
	{
		SetDots(theList, View.GONE);
	}

	/**
	 * A null list is ignored, and null or out-of-range indexes are skipped; indexes count fixed
	 * titles first.
	 */
	private void SetDots(ArrayList<Integer> theList, int nVisibility)
	{
		if (theList == null)
		{
			return;
		}
		for (Integer nNo : theList)
		{
			if (nNo != null && nNo >= 0 && nNo < mTitleDots.size())
			{
				mTitleDots.get(nNo).setVisibility(nVisibility);
			}
		}
	}

	public void SetCurrentItem(int nNo)
	{
		// Negative indexes are ignored. The page changes with no scroll animation, and the titles
		// are recoloured here directly.
		if (nNo < 0)
		{
			return;
		}
		mCurPage = nNo;
		mViewPager.setCurrentItem(nNo, false);
		ShowCurTitle();
	}

	private void ShowCurTitle()
	{
		// The colours are read on every call, so a changed colour set shows at the next page
		// change.
		int nSel = myApp.GetTdxColorSetV2().GetSCSCROLLColor("SelTxtColor");
		int nTxt = myApp.GetTdxColorSetV2().GetSCSCROLLColor("TxtColor");
		for (int i = 0; i < mTitleViews.size(); i++)
		{
			mTitleViews.get(i).setTextColor(i == mCurPage ? nSel : nTxt);
		}
	}

	/** The UIViewBase of page nNo when that page is built and carries it as tag. */
	public UIViewBase GetViewBase(int nNo)
	{
		// The result is null when the page is not built, when its tag is not a UIViewBase, or
		// after a rebuild cleared the map.
		View theView = mPageViews.get(nNo);
		if (theView != null && theView.getTag() instanceof UIViewBase)
		{
			return (UIViewBase) theView.getTag();
		}
		return null;
	}

	public UIViewBase GetCurViewBase()
	{
		return GetViewBase(mCurPage);
	}

	/** Drops every page (the owner is leaving). */
	public void CleanFragment()
	{
		// Both the page map and the pager's child views are emptied, so GetViewBase returns null
		// afterwards.
		mPageViews.clear();
		mViewPager.removeAllViews();
	}

	@Override
	public void ResetColorSet()
	{
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSCSCROLLColor("BackColor"));
		mBtnMore.setTextColor(myApp.GetTdxColorSetV2().GetSCSCROLLColor("TxtColor"));
		ShowCurTitle();
	}
}
