/*
 * Builds and manages a tablet screen as a vertical stack: top bar, content area, marquee strip and
 * bottom bar. The content area splits into a sub pane on the left and a fixed-width main pane on
 * the right. Pages are swapped in by clearing a pane and adding the page view with the shared
 * full-size LP_Page params. Display modes change only the widths of the shared LP_SubView and
 * LP_MainView objects, followed by requestLayout; width 0 hides a pane and MATCH_PARENT fills it.
 * mLayoutStat records the mode so SetRestoreLayout can rebuild the widths, and the saved-width
 * fields let orientation and full-main toggles be undone.
 */
package com.syvitix.PadPart;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;

public class UIPadLayoutManage extends UILayoutManage
{
	/**
	 * Widths saved before the main pane is forced to full width. SetLayoutOrient and
	 * ChgMainViewStat both write and read them, and both fields start at 0.
	 */
	protected int mOldSubViewwidth = 0;
	protected int mOldMainViewWidth = 0;
	
	private int mLayoutStat = LAYOUT_NORMAL;				// 可以是 LAYOUT_NORMAL  LAYOUT_FULLMAINVIEW   LAYOUT_FULLSUBVIEW  三个状态
	/**
	 * Mode that ChgMainViewStat(false) returns to after a full-main switch.
	 */
	private int mOldLayoutStat = 0;
	
	// 主视图区域切换 
	public static final int LAYOUT_NORMAL = 1;				// 左右分屏全屏显示 
	public static final int LAYOUT_FULLMAINVIEW = 2;		// 单独显示主视图
	public static final int LAYOUT_FULLSUBVIEW = 3;		// 单独显示子视图
	public static final int LAYOUT_LANDSCAPE = 4;			// 横屏模式
	
	public UIPadLayoutManage(Context context)
	{
		super(context);
		initLayout(context);
		
		// LP_Page is created after initLayout, and only if the base class has not already set it.
		// Every page view added later uses this one params object.
		if( LP_Page == null )					// 默认主视图 
		{
			LP_Page = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
	}
	  
	/**
	 * Each view and params object is created only if it is still null, so any that already exist
	 * are kept. The ids 1 to 7 must stay distinct because the BELOW, ABOVE and LEFT_OF rules find
	 * views by id.
	 */
	protected void initLayout(Context context)
	{
		if( mMainlayout == null )
		{
			mMainlayout = new tdxRelativeLayoutOld(context);
			mMainlayout.setId(1);
		}
		
		// 顶部TOP
		if(mTopBarLayout == null )											// 按照这个视图控件生成的顺序排列的 
		{
			mTopBarLayout = new RelativeLayout(context);
			mTopBarLayout.setId(2);
		}
		
		// 将主界面和子界面整合到一起  
		if(mViewLayout == null )
		{
			mViewLayout = new tdxRelativeLayoutOld(context);
			mViewLayout.setId(3);
		}
		
		if(mMainViewLayout == null )
		{
			mMainViewLayout = new tdxRelativeLayoutOld(context);
			mMainViewLayout.setId(4);
		}
		
		// 左右子视图
		if(mSubViewLayout == null )
		{
			mSubViewLayout = new tdxRelativeLayoutOld(context);
			mSubViewLayout.setId(5);
		}
		
		// 底层视图
		if(mBottomBarLayout == null )
		{
			mBottomBarLayout = new RelativeLayout(context);	
			mBottomBarLayout.setId(6);
		}
		
		// 滚动条
		if(mPmdLayout == null )
		{
			mPmdLayout = new RelativeLayout(context);	
			mPmdLayout.setId(7);
			mPmdLayout.setBackgroundDrawable(myApp.GetResDrawable("bkg_defualt"));		//跑马灯背景
		}

		if( LP_TopBar == null )						// 控件布局  顶部TOPBAR                                       
		{
			LP_TopBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetTopBarHeight() );	//顶部TOPBAR布局，宽高,这里可以修改顶部TOPBAR的宽高	
		}
		
		if( LP_View == null )
		{
			LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		
		if( LP_MainView == null )	// 主区域视图 
		{
			LP_MainView = new RelativeLayout.LayoutParams( myApp.GetMainViewWidth() , RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		
		if( LP_SubView == null )	// 子区域视图
		{
			LP_SubView  = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		
		// 底部视图区域
		if( LP_BottomBar == null )
		{
			LP_BottomBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetBottomBarHeight());
		}
		
		if( LP_Pmd == null )
		{
			LP_Pmd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetPmdHeight());
		}
		
		//设置完整视图的布局位置
		LP_TopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// The content area fills the space between the top bar and the marquee strip, and the
		// strip sits on the bottom bar. Any height given to the strip therefore comes out of the
		// content area.
		LP_View.addRule(RelativeLayout.BELOW, mTopBarLayout.getId());
		LP_View.addRule(RelativeLayout.ABOVE, mPmdLayout.getId());
		LP_Pmd.addRule(RelativeLayout.ABOVE,     mBottomBarLayout.getId());
		// For the parent-alignment rules, -1 is RelativeLayout.TRUE.
		LP_BottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		
		mTopBarLayout.setLayoutParams(LP_TopBar);	
		mViewLayout.setLayoutParams(LP_View);
		mBottomBarLayout.setLayoutParams(LP_BottomBar);
		mPmdLayout.setLayoutParams(LP_Pmd);
		
		//设置主视图/子视图 
		LP_MainView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);                 // 主界面为 居右 
		// The main pane is pinned right at the width from GetMainViewWidth. ALIGN_PARENT_LEFT plus
		// LEFT_OF makes the sub pane fill whatever is left. For example, a 1280 px area with an
		// 800 px main pane leaves 480 px for the sub pane.
		LP_SubView.addRule(RelativeLayout.ALIGN_PARENT_LEFT,  -1);                  // 子界面居左 总界面是左右分屏模式
		LP_SubView.addRule(RelativeLayout.LEFT_OF, mMainViewLayout.getId());        // 子界面位于主视图左侧
		mMainViewLayout.setLayoutParams(LP_MainView);
		mSubViewLayout.setLayoutParams(LP_SubView);
		mSubViewLayout.setBackgroundColor(0xFF0000FF);
		
		//设置完视图的布局位置
		mViewLayout.addView(mMainViewLayout);
		mViewLayout.addView(mSubViewLayout);
		
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);
	}

	@Override
	public void AddMainView(UIViewBase aViewBase)                // 作为主视图的加入 
	{
		super.AddMainView(aViewBase);
		
		// The base class is told even when the view is null. The pane is cleared only when there
		// is a view to put in it.
		if(aViewBase == null || aViewBase.GetShowView() == null )	return;
		mMainViewLayout.removeAllViews();		
		mMainViewLayout.addView(aViewBase.GetShowView(),LP_Page);            // 将主视图加入到主视图布局
	}

	// 子视图添加
	public void AddSubView(View aView)
	{
		super.AddSubView(aView);
		
		if(aView == null) return;
		mSubViewLayout.removeAllViews();
		mSubViewLayout.addView(aView,LP_Page);
	}

	/**
	 * Puts one view across the whole content area in place of both panes, and LoadDefaultLayout
	 * puts them back. Unlike the other Add methods, it does not call the base class.
	 */
	public void AddFullView(View aView)
	{
		if(aView == null) return;
		mViewLayout.removeAllViews();
		mViewLayout.addView(aView, LP_Page);		
	}
	
	/**
	 * Replaces all bars and the content area with this single view until LoadDefaultLayout
	 * rebuilds the root.
	 */
	public void AddInitView(View ainitview)
	{
		super.AddInitView(ainitview);
	   
		if( ainitview != null )
		{
			mMainlayout.removeAllViews();
			mMainlayout.addView(ainitview, LP_Page);
		}
	}	
	
	// 重新将视图布局 加入 
	public void LoadDefaultLayout()
	{
		// Children are removed first because a view that still has a parent cannot be added again.
		mMainlayout.removeAllViews();
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mPmdLayout);
		mMainlayout.addView(mBottomBarLayout);
		
		mViewLayout.removeAllViews();
		mViewLayout.addView(mMainViewLayout);
		mViewLayout.addView(mSubViewLayout);
	}
	
	public int GetLayoutStyle()
	{
		return mLayoutStat;
	}
	
	public void SetFullMainView()
	{
		super.SetFullMainView();
		mLayoutStat = LAYOUT_FULLMAINVIEW;	
		// Sub width 0 hides the left pane, and MATCH_PARENT lets the right-aligned main pane take
		// the whole width.
		LP_SubView.width = 0;
		LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		
		mMainlayout.requestLayout();
	}
	
	public void SetFullSubView()
	{
		super.SetFullSubView();
		mLayoutStat = LAYOUT_FULLSUBVIEW;	
		LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		LP_MainView.width = 0;
		
		mMainlayout.requestLayout();
	}
	
	public void SetRestoreView()
	{
		super.SetRestoreView();
		mLayoutStat = LAYOUT_NORMAL;	
		// The main pane gets its configured width back, and the sub pane again fills the rest on
		// the left.
		LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		LP_MainView.width = myApp.GetMainViewWidth();
		mMainlayout.requestLayout();
	}
	
	/*
	 *  这个函数的执行在于 切换左右分屏状态 
	 * */
	public int  ChgSubViewStat()
	{    
		// Only posts a message, so the layout changes later, when mHandler handles it. Returns 1
		// with one message code in the split mode, and 2 with the other code in either full mode.
		super.ChgSubViewStat();               
		Message msg = new Message();
		
		int   nRet = 1;
		if(mLayoutStat==LAYOUT_NORMAL)
		{
			msg.what = 1342177320;
			mHandler.sendMessage(msg);
		}
		else
		{
			msg.what = 1342177319;
			mHandler.sendMessage(msg);
			nRet = 2;
		}
		
		return nRet;
	}
	
	// 临时全屏显示主视图
	public void SetTmpFullMainView()
	{
		super.SetTmpFullMainView();
		
		// Uses the same widths as SetFullMainView but leaves mLayoutStat unchanged, so a later
		// SetRestoreLayout returns to the previous mode.
		LP_SubView.width = 0;
		LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;		
		mMainlayout.requestLayout();
	}
	
	//方向切换 
	public void SetLayoutOrient(int nOrient)
	{
		super.SetLayoutOrient(nOrient);
	
		// 11 restores the widths saved by the last call with any other value; other values save
		// the current widths and show the main pane full width. From the split mode, MATCH_PARENT
		// and the main width are saved and then restored by 11. If 11 comes before any save, both
		// widths become 0.
		if(nOrient == 11)		// 横屏幕显示
		{
			LP_SubView.width = mOldSubViewwidth;
			LP_MainView.width = mOldMainViewWidth;	
			mMainlayout.requestLayout();
		}
		else
		{
			mOldSubViewwidth = LP_SubView.width;
			mOldMainViewWidth = LP_MainView.width;
			
			LP_SubView.width = 0;
			LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			mMainlayout.requestLayout();
		}
	}
	
	// 切换主视图状态
	public int ChgMainViewStat(boolean bFull)
	{
		super.ChgMainViewStat(bFull);
		
		// The saved-width fields are shared with SetLayoutOrient. An orientation change between a
		// true call and a false call replaces the widths that false restores. Always returns 1.
		if(bFull)
		{
			mOldLayoutStat = mLayoutStat;
			mOldSubViewwidth = LP_SubView.width;
			mOldMainViewWidth = LP_MainView.width;
			
			mLayoutStat = LAYOUT_FULLMAINVIEW;
			
			LP_SubView.width = 0;
			LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			mMainlayout.requestLayout();
		}
		else
		{
			mLayoutStat = mOldLayoutStat;
			LP_SubView.width = mOldSubViewwidth;
			LP_MainView.width = mOldMainViewWidth;
			mMainlayout.requestLayout();
		}
		
		return 1;
	}
	
	//重置pad的布局
	public void SetRestoreLayout()
	{
		super.SetRestoreLayout();
		
		switch(mLayoutStat)
		{
			case LAYOUT_NORMAL:
			LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			LP_MainView.width = myApp.GetMainViewWidth();
			break;
			 
			case LAYOUT_FULLMAINVIEW:
			LP_SubView.width = 0;
			LP_MainView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			break;
			
			case LAYOUT_FULLSUBVIEW:
			LP_SubView.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			LP_MainView.width = 0;
			break;
			
			// Any other value keeps the current widths but still requests a layout.
			default:
			break;
		}
			
		mMainlayout.requestLayout();
	}
}
