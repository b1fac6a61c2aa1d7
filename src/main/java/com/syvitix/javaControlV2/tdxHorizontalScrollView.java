/*
 * A horizontal scroll view that, while its touched flag is set, passes each scroll change to every
 * listener in the shared static list, so listeners added through other instances hear it too. Each
 * instance also keeps its own listeners, adds them to the shared list when attached and takes them
 * out when detached, with mListenersRegistered tracking which state it is in. mCurListener is only
 * stored and returned.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;

/**
 * mListenerList is static, so it is shared by every instance: a notify from any view reaches all
 * listeners added through any view that is not detached from its window.
 */
public class tdxHorizontalScrollView extends HorizontalScrollView
{
	private boolean mTouchedItem;
	private OnScrollChangedListener  mCurListener;
	public static  ArrayList<OnScrollChangedListener> mListenerList = new ArrayList<OnScrollChangedListener> ();
	private final ArrayList<OnScrollChangedListener> mOwnListeners = new ArrayList<OnScrollChangedListener> ();
	/**
	 * Starts true, so a listener added before the first attach goes straight into the shared list,
	 * and onAttachedToWindow then skips adding it again.
	 */
	private boolean mListenersRegistered = true;
	
	public tdxHorizontalScrollView(Context context) 
	{
		super(context);
	}
	
	@Override 
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) 
	{
		// Scroll changes made while the flag is clear are not broadcast.
		if (mTouchedItem)
		{
			NotifyOnScrollChanged(l, t, oldl, oldt);
		}
		
		super.onScrollChanged(l, t, oldl, oldt);
	}
	
	public void setTouchedItem(boolean touchedItem) 
	{
		this.mTouchedItem = touchedItem;
	}
	
	public void AddOnScrollChangedListener(OnScrollChangedListener l)
	{
		mOwnListeners.add(l);
		if (mListenersRegistered)
		{
			mListenerList.add(l);
		}
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (!mListenersRegistered)
		{
			mListenerList.addAll(mOwnListeners);
			mListenersRegistered = true;
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		if (mListenersRegistered)
		{
			// Removes only the entries this view added; listeners added by other attached views
			// stay.
			for (OnScrollChangedListener own : mOwnListeners)
			{
				mListenerList.remove(own);
			}
			mListenersRegistered = false;
		}
		super.onDetachedFromWindow();
	}
	
	public void setCurListener(OnScrollChangedListener l) 
	{
		mCurListener = l;
	}
	
	public OnScrollChangedListener getCurListener() 
	{
		return mCurListener;
	}

	public interface OnScrollChangedListener 
	{
		public void onScrollChanged(int l, int t, int oldl, int oldt);
	}
	public void NotifyOnScrollChanged(int l, int t, int oldl, int oldt)
	{
		if (mListenerList!=null)
		{
			// The size is read again on each pass, so a listener added to the list during a call
			// is invoked in the same pass.
			for(int i=0;i<mListenerList.size();i++)
			{
				mListenerList.get(i).onScrollChanged(l, t, oldl, oldt);
			}
		}
		
	}
	
}
