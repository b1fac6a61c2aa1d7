/*
 * Shows a swipeable pager inside an inflated guide layout. Pages come either from views added to a
 * local list or, once a listener is set, from pages the listener builds on demand, with the count
 * set by SetDynPageNum. The static LayoutInflater must be set before construction, since the
 * constructor inflates only when it exists. InitView must run before paging, because it attaches
 * the adapter and page listener. Image pages can also arrive as notify messages that carry an id
 * and a picture name, and each page change is forwarded to the owner view.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvitix.AndroidTPY.R;
import com.syvitix.javaControl.tdxMenuImageView;

import java.util.ArrayList;

public class tdxGuideView extends UIViewBase {

	    private ImageView imageView;//广告图片部分的imgeView布局
	    private ViewGroup GuideView; //广告view部分的布局
	    private ViewGroup group;//小圆点的对象布局
	   private ViewPager viewPager;//翻页部分的view

	   /**
	    * Shared by all instances; if it is null at construction, the layout and pager stay null
	    * and InitView fails on the pager.
	    */
	   private static LayoutInflater mInflater = null; 
	   private UIViewBase mOwnerView = null; 
	   private int        mCurPage = 0; //当前显示的是第几页
	   /**
	    * Chooses the adapter's mode: false reads pageViews, true asks mAdpterLisener and takes
	    * mDynPageNum as the count.
	    */
	   private boolean    mbUseDynView = false;
	   
	   private ArrayList<View> pageViews = new ArrayList<View>(); 
	   private static final int MYGUIDEVIEW_LOADADINFO = 1;
	   private static final int MYGUIDEVIEW_SETADINFO = 2;
	   
	   private MyAdpterListener   mAdpterLisener = null; 
	   private int        mDynPageNum = 0;
	   
	   private GuidePageAdapter mViewPageAdapter = null;
	   
	    public tdxGuideView(Context context) {
			super(context);
			if( mInflater != null ) {
				GuideView = (ViewGroup) mInflater.inflate(R.layout.guideview, null);
				group = (ViewGroup)GuideView.findViewById(R.id.viewGroup);
		        viewPager = (ViewPager) GuideView.findViewById(R.id.guidePages);
			}
		}
		   
	    //设置接收翻页通知的UIViewBase
		public void    SetOwner(UIViewBase aView) {
		   mOwnerView = aView;    	
	    }
		
		public void    SetDynPageNum(int nNum) {
			  mDynPageNum = nNum;
			  // the pager must hear of a new count before its next layout
			  notifyDataSetChanged();
		}
		
		public void    SetUseDynView(boolean mbUse) {
			mbUseDynView = mbUse;	
		}
		
		public void SetMyAdpterListener(MyAdpterListener l) {
			// Setting a listener switches to dynamic mode; SetUseDynView(false) switches back.
			mbUseDynView = true;
			mAdpterLisener = l;
		}
		
		public void SetDrawingCacheEnabled() {
			// The cache is built only once; later calls leave an existing cache as it is.
			if( !GuideView.isDrawingCacheEnabled() )
			{
			    GuideView.setDrawingCacheEnabled(true);
			    GuideView.buildDrawingCache();
			}
		}
		
		public static void SetInflater(LayoutInflater inflater) {
			mInflater = inflater;	
		}
		
	    public int    AddView(View aview)
	    {
	        int nretcode = 0;
	         if( aview != null ) {
	        	 // Every page gets fixed 100 by 100 params; returns 1 when a view was added and 0
	        	 // for null.
	        	 aview.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
	        	 pageViews.add(aview);
	        	 nretcode = 1;
	         }
	        return nretcode;
	    }
	    
	    public ViewGroup GetViewGroup() {
			return GuideView;	
		}
	   
	    @Override
	    public View   InitView(Handler ahandler,Context context)
	    {
	       super.InitView(ahandler, context);
	       mHandler = ahandler;   

		   //将广告图片添加进viewpage界面中
	       mViewPageAdapter = new GuidePageAdapter();
	       // The adapter exists only after InitView, so notifyDataSetChanged does nothing before that.
	       viewPager.setAdapter(mViewPageAdapter);  
	       viewPager.setOnPageChangeListener(new GuidePageChangeListener());   
		   //设置主界面View
	        SetShowView(GuideView);
	        
	        return GuideView;
	    }
	    
	    
	    public void  SetCurPageItem(int nNo) {
	    	// mCurPage is set here too, not only in onPageSelected, so it holds the requested
	    	// index even if the pager reports no change.
	    	viewPager.setCurrentItem(nNo);
	    	mCurPage = nNo;
	    }
	    
	    public void  notifyDataSetChanged() {
			if( mViewPageAdapter != null ) {
				mViewPageAdapter.notifyDataSetChanged();
			}
		}
	   

	   public void LoadAdInfo() {
	     // onNotify in this class has no case for this message, so only the base handler acts on
	     // it.
	     OnViewNotify(MYGUIDEVIEW_LOADADINFO, null);	
	   }
	    
	    
	   @Override
	   public int onNotify(int nMsgID,tdxParam aParam,int nCtrlPtr) {
		   switch(nMsgID) {
		   case MYGUIDEVIEW_SETADINFO:
			   //参数: 图片ID与图片名
			   if( aParam.getParamNum() == 2 && 
				   aParam.getParamTypeByNo(0) == 0 &&
				   aParam.getParamTypeByNo(1) == 3) {
				   int nId = Integer.parseInt(aParam.getParamByNo(0));
				   String szPic = aParam.getParamByNo(1);
				   tdxMenuImageView aImageView = new tdxMenuImageView(mContext);
				   aImageView.setId(nId);
				   aImageView.SetDrawPicName(szPic);
	               aImageView.setOnClickListener(new View.OnClickListener()  //添加单击事件
	               {  
	                   @Override  
	                   public void onClick(View arg0)  
	                   {  
	             
	                   }  
	               });  
	               // The page goes into pageViews. It is visible only in static mode and after
	               // notifyDataSetChanged.
	               AddView(aImageView);
			   }
		       break;            
		   default:
			   break;
		   }		   
		   // Every message, handled or not, also goes to the base class.
		   return super.onNotify(nMsgID,aParam, nCtrlPtr);
	   }
		   
	   
		//ViewPage广告界面适配
		private  class GuidePageAdapter extends PagerAdapter  
		{  
		    /** 
		     * 获得当前界面数 
		     */  
		    @Override  
		    public int getCount()  
		    {  
		        if( !mbUseDynView )
		          return pageViews.size();  
		        else
		          return mDynPageNum;  
		    }  
		  
		    /** 
		     * 是否是同一张界面 
		     */  
		    @Override  
		    public boolean isViewFromObject(View arg0, Object arg1)  
		    {  
		        // Pages are their own keys: instantiateItem returns the view it added, so
		        // comparing identity is enough.
		        return arg0 == arg1;  
		    }  
		  
		    @Override  
		    public int getItemPosition(Object object)  
		    {  
		        int nPos = 0; 
		    	if(!mbUseDynView ) 
		    	  nPos = super.getItemPosition(object);  
		    	else {
		    	  if( mAdpterLisener != null ) {
		    		  Object aViewBase = null;
		    		  if( object != null && object instanceof View ) {
		    			  // The page's UIViewBase, if any, is found through the view's tag.
		    			  // Without a listener the result is 0.
		    			  aViewBase = ( (View)object ).getTag();
		    		  }
		    		  nPos = mAdpterLisener.onGetItemPosition(aViewBase);
		    	  }
		    	}

		        return nPos;
		    }  
		      
		  
		    /** 
		     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引传进来 
		     *  
		     * @param container 
		     *            : 当前的ViewPager对象 
		     * @param position 
		     *            : 索引 
		     * @param object 
		     *            ：具体的某个对象 
		     */  
		    @Override  
		    public void destroyItem(View container, int position, Object object)  
		    {  
		    	if( !mbUseDynView  )
		          ((ViewPager) container).removeView(pageViews.get(position));  
		    	else {
		    		if( object != null && object instanceof View ) {
		    			// The tag is read before the view is removed, then given to the listener
		    			// so it can release the page's UIViewBase.
		    			Object aViewBase = ( (View)object ).getTag();
		    			((ViewPager) container).removeView((View) object); 
			    		if( mAdpterLisener != null ) {
			    			mAdpterLisener.onDestroyItem(aViewBase);
			    		}
		    		}
		    	}
		    }  
		  
		    /** 
		     * 初始化要显示的view对象, 会把需要初始化的对象的索引传进来 
		     *  
		     * @param container 
		     *            : 当前的ViewPager对象 
		     * @param position 
		     *            : 索引 
		     */  
		    @Override  
		    public Object instantiateItem(View container, int position)  
		    {  
		    	
		    	if( !mbUseDynView  ) {
			         ((ViewPager) container).addView(pageViews.get(position));  
			         return  pageViews.get(position);  
		    	}
		    	else {
		    		Object  retObj = null;
		    		// Without a listener, nothing is added and null is returned as the page key.
		    		if( mAdpterLisener != null ) {
		    			// The listener must return a non-null page view; a page built from a
		    			// UIViewBase carries it as the view's tag.
		    			View   aShowView = mAdpterLisener.onInstantiateItem(position);
		    			retObj = aShowView;
		    			((ViewPager) container).addView(aShowView); 
		    		}
		    		return retObj;
		    	}
		    }  
		    
		    @Override
		    public void restoreState(Parcelable arg0, ClassLoader arg1) {
		    }

		    @Override
		    public Parcelable saveState() {
		    	// Nothing is saved, so no pager state is carried over.
		    	return null;
		    }

			@Override
			public void startUpdate(View arg0) {
			}

			@Override
			public void finishUpdate(View arg0) {
			}  
		}  
		
		/**  
	     * 滑动翻页的监听事件触发  
	     * 先滑动放开瞬间state=1,随即立即回弹state=2,最终state=0  
	     */  
	    private class GuidePageChangeListener implements ViewPager.OnPageChangeListener  
	    {  
	        //选中的当前界面  
	        @Override  
	        public void onPageSelected(int i)  
	        {  
	        	// Records the page, then sends the owner a notify with the page index as its first
	        	// value.
	        	mCurPage = i;
	        	if( mOwnerView != null ) {
	        		mOwnerView.SendNotify(1342177365, i, 0, 0);
	        	}
	        }  
	  
	        @Override  
	        public void onPageScrolled(int arg0, float arg1, int arg2)  
	        {  
	        }  
	  
	        // 滑动的状态变化（0-静止，1-滑动，2-回弹）  
	        @Override  
	        public void onPageScrollStateChanged(int arg0)  
	        {  
	        }  
	    } 
	    
	    /**
	     * Dynamic-mode callbacks: onInstantiateItem builds the view for a position,
	     * onGetItemPosition places an existing page by its tag object, and onDestroyItem gets that
	     * tag when the pager drops the page.
	     */
	    public static interface   MyAdpterListener {
	    		public int		onGetItemPosition(Object object);//返回Object在此定义的位置，POSITION_NONE:已经删除了, 
	    		public void     onDestroyItem(Object object);//删除当前的Object
	    		public View onInstantiateItem(int position);//在指定位置创建新的页面View
	    }
}
