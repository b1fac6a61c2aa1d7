/*
 * Builds the screen from a top bar, a view area, a bottom bar and a collapsible strip, and swaps
 * the content of each region. Bars and the strip are shown or hidden by setting heights in their
 * layout params, taken from the App object. Such changes appear only at the next layout pass, so
 * the methods that add views call requestLayout. The strip's state is mirrored in mbPmdShow and
 * stored back in the App. An optional floating arrow button, in its own system window, toggles the
 * strip.
 */
package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidTPY.R;

public class UILayoutManage {
	
	/**
	 * Recorded by the tdxRelativeLayoutOld marked with SetMainViewFlag when its size changes.
	 */
	public static int MAINVIEW_HIGH=0;
	public static int MAINVIEW_WIDTH=0;

	protected static final int mMainlayoutId =      1;
	protected static final int mTopBarLayoutId =    2;
	protected static final int mViewLayoutId =      3;
	protected static final int mMainViewLayoutId =  4;
	protected static final int mSubViewLayouttId =  5;
	protected static final int mBottomBarLayoutId = 6;
	protected static final int mPmdLayoutId = 7;
	
	/**
	 * Each region starts null, and the setters below use it directly, so it must be assigned
	 * before any of them runs.
	 */
	protected RelativeLayout mMainlayout   = null;
	protected RelativeLayout mTopBarLayout = null;
	protected tdxRelativeLayoutOld  mViewLayout    = null;
	protected tdxRelativeLayoutOld  mMainViewLayout = null;
	protected tdxRelativeLayoutOld  mSubViewLayout = null;
	protected RelativeLayout mBottomBarLayout = null;
	protected RelativeLayout mPmdLayout = null;	
	
	protected RelativeLayout.LayoutParams LP_TopBar = null; 
	protected RelativeLayout.LayoutParams LP_View = null; 	
	protected RelativeLayout.LayoutParams LP_MainView = null; 
	protected RelativeLayout.LayoutParams LP_SubView = null; 	
	protected RelativeLayout.LayoutParams LP_BottomBar = null; 
	protected RelativeLayout.LayoutParams LP_Pmd = null; 
	protected RelativeLayout.LayoutParams LP_TopBarCont = null; 
	protected RelativeLayout.LayoutParams LP_BottomLayout = null; 
	
	protected RelativeLayout.LayoutParams  LP_Page = null;
		
	protected Handler mHandler = null;
	/**
	 * Loaded from the App in the constructor and changed by SetShowPmd, but not by the one-time
	 * hide.
	 */
	protected boolean mbPmdShow = true;
	protected boolean mbHidePmdOneTime = false;  //临时关闭Pmd，要在下次请求后恢复
	
	public App myApp = null;

	public UILayoutManage(Context context)
	{
		// getApplicationContext must return an App instance, or this cast throws
		// ClassCastException.
		myApp = (App)context.getApplicationContext();
		
		mbPmdShow = myApp.GetPmdState();
		// The null initializer of mContext is written below but runs before this constructor body,
		// so this assignment stands.
		mContext = context;
	}
	
	private WindowManager wm=null;
	private Context mContext=null;
	private WindowManager.LayoutParams wmParams=null;
    private ImageView leftbtn=null;
    private ImageView rightbtn=null;
    private boolean mbHasFloatBtn = false;
    
   private void initFloatView()
    {
       wm=(WindowManager)myApp.getSystemService("window");
       wmParams = new WindowManager.LayoutParams();
       wmParams.type = WindowManager.LayoutParams.TYPE_PHONE; //设置window type
       wmParams.format = PixelFormat.RGBA_8888; //设置图片格式，效果为背景透明
       wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL; //设置Window flag   
       //上面的flags表示窗口不占焦点，窗口外的触摸事件交给后面的窗口
       wmParams.x = 0;   //设置初始位置
       wmParams.y = 0;
       // Width scales a base of 50 by the App's horizontal rate, e.g. rate 1.5 gives 75 px; height
       // is the strip height less 4, e.g. 60 gives 56.
       wmParams.width = (int)(50 * myApp.GetHRate()); //设置悬浮窗口长宽数据    
       wmParams.height = myApp.GetPmdHeight()-4;
       createLeftFloatView();
    }

    private void createLeftFloatView()
    {
       leftbtn = new ImageView(myApp.getApplicationContext());
       leftbtn.setImageResource(R.drawable.arrowhead_down);  
       leftbtn.setOnClickListener(new View.OnClickListener()
       {  
           @Override  
           public void onClick(View v)  
           {  
           	// Works from the mirrored flag: a shown strip is hidden and the button gets an up
           	// arrow at image alpha 50 of 255; a hidden strip is shown again with a down arrow at
           	// alpha 100.
           	if( mbPmdShow ) {
           		leftbtn.setImageResource(R.drawable.arrowhead_up);  
           		leftbtn.setAlpha(50);
           		SetShowPmd(false);
           		// SetShowPmd only edits layout params, so the new height appears only after this
           		// layout request.
           		mMainlayout.requestLayout();
           	} else {
           		leftbtn.setImageResource(R.drawable.arrowhead_down);  
           		leftbtn.setAlpha(100);
           		SetShowPmd(true);
           		mMainlayout.requestLayout();
           		
           	}
           } 
           
       });  
       // With bottom gravity, y counts up from the screen bottom, so the button sits 2 px above a
       // bottom bar of the App's height and 2 px from the left edge.
       wmParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
       wmParams.x = 2;
       wmParams.y = myApp.GetBottomBarHeight()+2;
       //手机风格下不显示悬浮按钮
       if( myApp.IsPhoneStyle() ) {
    	   wmParams.x = 0;
           wmParams.y = 0;
           wmParams.width = 0;
           wmParams.height = 0;
       }
       //在程序中创建悬浮窗口,使用addView  
       wm.addView(leftbtn, wmParams);  
       mbHasFloatBtn = true;
    }  
    
    public void  HideFloatView()
    {
    	// The flag keeps removeView from running on a view that is not attached, which
    	// WindowManager rejects with an exception.
    	if( wm != null && mbHasFloatBtn ) {
	    	wm.removeView(leftbtn);
	    	mbHasFloatBtn = false;
    	}
    }
    
    public void  ResetFloatView()
    {
    	// Reuses the button and params from createLeftFloatView; the flag prevents adding a view
    	// that is already attached, which would throw.
    	if( wm != null && ( leftbtn != null || wmParams != null ) ) {
    		if( !mbHasFloatBtn ) {
		    	wm.addView(leftbtn, wmParams);
		    	mbHasFloatBtn = true;
    		}
    	}
    }
	
	public void  SetHandler(Handler aHandler)
	{
		mHandler = aHandler;
	}
    //返回主布局
	public View  GetMainLayout()
	{
		return mMainlayout;
	}
	
	public void  AddMainView(UIViewBase aViewBase)
	{
		
	}
	
	public void  AddSubView(View aView)
	{
		
	}
	
	public void  AddFullView(View aView)
	{
		
	}

	public void  SetbarHeight()
	{
		LP_BottomBar.height = myApp.GetBottomBarHeight();
		LP_TopBar.height = 0;
	}
	
	public void  SetTopBarHeight()
	{
		LP_TopBar.height = myApp.GetTopBarHeight();
	}
	
	public void  SetShowTopBar(boolean bFlag)
	{
		if( bFlag ) {
		  LP_TopBar.height = myApp.GetTopBarHeight();
		} else {
		  LP_TopBar.height = 0;	
		}
	}
	
	public void  SetShowBottomBar(boolean bFlag)
	{
		if( bFlag ) {
		  LP_BottomBar.height = myApp.GetBottomBarHeight();
		} else {
		  LP_BottomBar.height = 0;	
		}
	}
	
	// Height of the view area below the top bar, 0 before it is laid out.
	public int  GetCurViewHeight()
	{
		if( mViewLayout == null )
			return 0;
		return mViewLayout.getHeight();
	}
	
	public void  SetBackColor(int nColor)
	{
		if( mMainlayout != null )
			mMainlayout.setBackgroundColor(nColor);
	}
	
	// Re-reads the bar colours after a skin change.
	public void  ResetColor()
	{
		if( mTopBarLayout != null )
			mTopBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
	}
	
	// True while an overlay (such as a guide image) handles the back key itself.
	public boolean  IsOboccupiedKeyDown()
	{
		return false;
	}
	
	// Guide image overlays exist only in layouts that support them.
	public void  addGuideImage(String szGuideImageName, int nTopMargin, com.syvitix.PhonePart.UIPhoneLayoutManage.tdxGuideImageClickListener l)
	{
	}
	
	/**
	 * Stores the choice in the App first, so a later constructor reads it back. It then sets the
	 * strip height to the App's strip height or to 0, without requesting a layout.
	 */
	public void  SetShowPmd(boolean bFlag) {
		
		myApp.SetPmdState(bFlag);
		if( bFlag ) {
           mPmdLayout.getLayoutParams().height = myApp.GetPmdHeight();
           mbPmdShow = true;
		} else {
			mPmdLayout.getLayoutParams().height = 0;
			mbPmdShow = false;
		}
	
	}
	
	public void   SetPmdView(View aview) {
		if( aview != null ) {
		   mPmdLayout.removeAllViews();
		   mPmdLayout.addView(aview, LP_Page);
		}	
	}
	
	public void   SetTopBar(View aview) {
		if( aview != null ) {
		   mTopBarLayout.removeAllViews();
		   mTopBarLayout.addView(aview, LP_TopBarCont != null ? LP_TopBarCont : LP_Page);
		   mMainlayout.requestLayout();
		}	
	}
	
	public void   SetBottomBar(View aview) {
		if( aview != null ) {
		   mBottomBarLayout.removeAllViews();
		   mBottomBarLayout.addView(aview, LP_BottomLayout != null ? LP_BottomLayout : LP_Page);
		   mMainlayout.requestLayout();
		}	
	}
	
	public void   AddInitView(View ainitview) {
		
	}
	
	public void   LoadDefaultLayout() {
		
	}
	
	/**
	 * Collapses the strip for now without changing mbPmdShow or the App's stored state; does
	 * nothing when the strip is already off.
	 */
	public void   SetHidePmdOneTime() {
		
		if( mbPmdShow ) {
			mbHidePmdOneTime = true;
			mPmdLayout.getLayoutParams().height = 0;
		}
	}
	
	public void   ResetHidePmdOneTime() {
		// Only undoes a pending one-time hide. E.g. hide once, then SetShowPmd(false): mbPmdShow
		// is false, so the reset leaves the height at 0.
		if( mbHidePmdOneTime ){
			mbHidePmdOneTime = false;
			if( mbPmdShow )
				mPmdLayout.getLayoutParams().height = myApp.GetPmdHeight();
		}
	}
	
	public int   GetLayoutStyle()
	{
		return 0;
	}
	
	public void SetFullMainView() {	
		
	}
	
	public void SetFullSubView() {
		
	}
	
	public void SetRestoreView() {

	}
	
	public int ChgSubViewStat() {
		return 0;
	}
	
	public int ChgMainViewStat(boolean bFull) {
		return 0;
	}
	
	public void SetLayoutOrient(int nOrient) {
		myApp.SetLayoutOrientation(nOrient);
	}
	
	public   void  SetTmpFullMainView() {
		
	}
	
	public   void  SetRestoreLayout() {
		
	}
	
	public void   initPadPmdBtn() {
		
	}
	
	public void   CancelTopBar() {
		
	}
	
	public void   ReSetTopBar(int nFlag) {
		
	}
	
	public class  tdxRelativeLayoutOld extends RelativeLayout {

		private boolean mbMainView = false;

		public tdxRelativeLayoutOld(Context context) {
			super(context);
		}
		
		// Marks the layout whose size is recorded as the main view size.
		public void SetMainViewFlag() {
			mbMainView = true;
		}
		
		//布局变化时记录视图区域的尺寸
		  @Override
	      protected void onLayout(boolean changed, int l, int t, int r, int b) {
	    	  // Only a flagged layout records its size, and only when its bounds changed; e.g.
	    	  // l=0, t=120, r=1080, b=1800 stores height 1680 and width 1080. The fields are
	    	  // static, so the last flagged layout to change wins.
	    	  if(changed && mbMainView)
	    	  {
	    		  
	    		  MAINVIEW_HIGH=b-t;
	    		  MAINVIEW_WIDTH=r-l;
	    	  }
	    	  super.onLayout(changed, l, t, r, b);
	      }
	}
	

}
