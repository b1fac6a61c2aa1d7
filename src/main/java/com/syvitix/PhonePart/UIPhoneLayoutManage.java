/*
 * Builds and manages a phone screen as a vertical stack of top bar, page area and bottom bar, with
 * the page area holding one page at a time. AddMainView swaps the page in and then sets the bar
 * heights in several passes: the view id tables in HasTopBar and HasBottomBar, the page's item
 * info, and custom-view flags, each pass overriding the one before. LoadDefaultLayout rebuilds the
 * stack and applies configured colours to the window's status and navigation bars. Guide images
 * can be laid over everything, and mbIsOccupiedKeyDown is true while one is shown.
 */
package com.syvitix.PhonePart;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.SystemBarTintManager;
import com.syvitix.AndroidCore.UILayoutManage;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.View.UITdxZdyView;
import com.syvitix.tdxUtil.StatusBarUtil;

// phone视图布局
public class UIPhoneLayoutManage extends UILayoutManage{
	private Context mContext = null;
	/**
	 * onGuideImageClick receives the name of the tapped image and returns the next name, or null
	 * or empty to close the guide. ResetTopMargin gives the top padding for that next image.
	 */
	public interface tdxGuideImageClickListener
	{
		//返回图片名
		String onGuideImageClick(String szImgName);
		// 返回图片距顶端距离
		int ResetTopMargin(String szImgName);
	};

	/**
	 * Set in addGuideImage and cleared when a guide image closes. With several guide images open,
	 * closing any one of them clears it.
	 */
	private boolean mbIsOccupiedKeyDown = false; // 当返回键被引导页覆盖处理时为true

	public UIPhoneLayoutManage(Context context) {
		super(context);
		mContext = context;
		initLayout(context);

		if (LP_Page == null) // 默认主视图
		{
			LP_Page = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}
        if( LP_TopBarCont == null )
        {
        	LP_TopBarCont = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT );
        }
        if( LP_BottomLayout == null )
        {
        	LP_BottomLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            int bottomDivideHeight=0;
            float fsize = myApp.GetTdxSizeSetV2().GetBottomBarEdge("DivideHeight");
            // The divider height is configured in dp and cast to whole pixels, so values under one
            // pixel become 0 and fall back to GetValueByVRate(1f). For example, 0.5 dp at density
            // 1.5 gives 0.75 px, which truncates to 0.
            bottomDivideHeight = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, fsize,
                    mContext.getResources().getDisplayMetrics());
            if (bottomDivideHeight == 0)
            {
                bottomDivideHeight = myApp.GetValueByVRate(1f);
            }
            LP_BottomLayout.topMargin = bottomDivideHeight;
        }
	}

	/**
	 * There are no side panes here; mViewLayout holds the page itself. Ids 2 and 6 are the ones
	 * the BELOW and ABOVE rules refer to.
	 */
	protected void initLayout(Context context) {
		if (mMainlayout == null) {
			mMainlayout = new tdxRelativeLayoutOld(context);
			mMainlayout.setId(1);
		}

		// 顶部TOP
		if (mTopBarLayout == null) // 按照这个视图控件生成的顺序排列的
		{
			mTopBarLayout = new RelativeLayout(context);
			mTopBarLayout.setId(2);
			mTopBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		}

		if (mViewLayout == null) {
			mViewLayout = new tdxRelativeLayoutOld(context);   //手机版操作的都是该布局
			mViewLayout.SetMainViewFlag();
			mViewLayout.setId(3);
		}

		if (mBottomBarLayout == null) {
			mBottomBarLayout = new RelativeLayout(context);
			mBottomBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetBottomBarColor("DivideColor"));
			mBottomBarLayout.setId(6);
		}


		if (LP_TopBar == null) // 控件布局 顶部TOPBAR
		{
			LP_TopBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					myApp.GetTopBarHeight()); // 顶部TOPBAR布局，宽高,这里可以修改顶部TOPBAR的宽高
		}

		if (LP_View == null) {
			LP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
		}
		
		// 底部视图区域
		if( LP_BottomBar == null )
		{
			LP_BottomBar = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,  myApp.GetBottomBarHeight());
		}
		
		if( LP_Pmd == null )
		{
			LP_Pmd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, myApp.GetPmdHeight() );
		}

		// 设置完整视图的布局位置
		LP_TopBar.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		// The page area spans the space between the two bars, so a bar height of 0 hands that
		// bar's space to the page.
		LP_View.addRule(RelativeLayout.BELOW, mTopBarLayout.getId());
		LP_View.addRule(RelativeLayout.ABOVE, mBottomBarLayout.getId());
		LP_BottomBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
		// Both heights start at 0 and are set for each page in AddMainView.
		LP_BottomBar.height = 0;                                                  // 先占位等到后面再修改成实际的高度
		LP_Pmd.height = 0;                                                               //先占位 等到后面再修改成实际的高度


		mTopBarLayout.setLayoutParams(LP_TopBar);
		mViewLayout.setLayoutParams(LP_View);
		mBottomBarLayout.setLayoutParams(LP_BottomBar);


		
		// 设置完视图的布局位置
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mBottomBarLayout);

	}

	@Override
	public void AddMainView(UIViewBase aViewBase) // 作为主视图的加入
	{
		super.AddMainView(aViewBase);

		if (aViewBase == null || aViewBase.GetShowView() == null)
			return;
		mViewLayout.removeAllViews();
		// Copies the page's solid background color to the container so the area around the page
		// matches it.
		// A picture background has no colour to copy.
		android.graphics.drawable.Drawable theBackground = aViewBase.GetShowView().getBackground();
        if (theBackground instanceof ColorDrawable){
            mViewLayout.setBackgroundColor(((ColorDrawable) theBackground).getColor());
        }


		// Bar heights are then set in passes, each overriding the last: orientation, the id
		// tables, the item info, then a UITdxZdyView's own flags. Example: in portrait, a view
		// whose id HasTopBar accepts but whose item info has no top bar ends with top bar height
		// 0.
		mViewLayout.addView(aViewBase.GetShowView(), LP_Page); // 将主视图加入到主视图布局

		// 横屏不显示topbar
		if (myApp.IsPortrait()) {
        	//topbar的高度
			LP_TopBar.height = myApp.GetTopBarHeight();
		}
		else
		{
			LP_TopBar.height = 0;
		}

		//底部bar的高度
		if (HasBottomBar(aViewBase.GetViewID()) > 0)
			LP_BottomBar.height = myApp.GetBottomBarHeight();
		else
			LP_BottomBar.height = 0;

		//是否有topbar
		if (myApp.IsPortrait() && HasTopBar(aViewBase.GetViewID()) > 0)
			LP_TopBar.height = myApp.GetTopBarHeight();
		else
			LP_TopBar.height = 0;


        //自定义配置
        //自定义配置-如果没有配置Topbar，则不显示Topbar
        //自定义配置-如果自定义配置bottom，则显示这个底部
        tdxItemInfo theItemInfo =aViewBase.GetBaseItemInfo();
		// The item info decides the bottom bar outright but can only hide the top bar, never show
		// it.
		if (theItemInfo!=null) {

			// 底部bar的高度
			if (!theItemInfo.IsFrameItem()) {
				LP_BottomBar.height = 0;
			}else{
				LP_BottomBar.height = myApp.GetBottomBarHeight();
			}
			if (!theItemInfo.HasTopBar()){
                LP_TopBar.height = 0;
            }
		}

		// A UITdxZdyView's own flags win over both the id tables and the item info. Its top bar
		// still needs portrait orientation.
		if (aViewBase instanceof UITdxZdyView) {
			UITdxZdyView theTdxZdyListVIew = (UITdxZdyView) aViewBase;
			if (theTdxZdyListVIew.HasBottomBar()) {
			    //底部bottomBar的高度		
				LP_BottomBar.height = myApp.GetBottomBarHeight();
			} else {
				LP_BottomBar.height = 0;
			}
			if (myApp.IsPortrait() && theTdxZdyListVIew.HasTopBar()) {
                //topbar 的高度
				LP_TopBar.height = myApp.GetTopBarHeight();

			} else {

                LP_TopBar.height = 0;

            }

		}


		// The marquee strip gets a non-zero height for this one view id only.
		if( aViewBase.GetViewID() == 537526272 )
		{
			LP_Pmd.height = myApp.GetPmdHeight();
		}
		else
		{
			LP_Pmd.height = 0; 
		}
	}

	/**
	 * Covers the whole root with the given view until LoadDefaultLayout rebuilds the stack.
	 */
	@Override
	public void AddInitView(View ainitview) {
		super.AddInitView(ainitview);

		if (ainitview != null) {
			mMainlayout.removeAllViews();
			mMainlayout.addView(ainitview, LP_Page);
		}
	}

	/*
     * @param on
     *            是否设置状态栏透明
     */
	private void setTranslucentStatus(boolean on) {
		// Reads the window attributes, sets or clears only the translucent-status bit, and writes
		// them back, so all other flags stay as they were.
		Window win = myApp.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();

		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}

		win.setAttributes(winParams);
	}
	
	// 重新将视图布局 加入
	public void LoadDefaultLayout() {
		// Children are removed first because a view still attached to a parent cannot be added
		// again.
		mMainlayout.removeAllViews();
		mMainlayout.addView(mTopBarLayout);
		mMainlayout.addView(mViewLayout);
		mMainlayout.addView(mBottomBarLayout);

 		// For both NAVIGATIONBAR and STATUSTIONBAR, 0 uses the top bar background colour and 2
 		// uses a dedicated colour. Any other value leaves that system bar's colour untouched.
 		int naType = myApp.GetQsCfgIntFrame("NAVIGATIONBAR",0);
		int StateTionType = myApp.GetQsCfgIntFrame("STATUSTIONBAR",0);
		final Window window = myApp.getWindow();

        window.getDecorView().setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor") );


		// When getIsTranslucentStatus() returns 1, nothing below is applied. The decor background
		// above is set in every case.
		if (myApp.getIsTranslucentStatus() != 1) {
			if (Build.VERSION.SDK_INT >= 21) // 5.0以上版本 ,Android5.0API就已经是21啦
			{
				// On API 21 and up, these flags let content draw under the status bar, and the
				// window sets both bar colours itself.
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

				if (naType == 0) {
					window.setNavigationBarColor(myApp.GetTdxColorSetV2()
							.GetTopBarColor("BackColor"));
				} else if (naType == 2)
					window.setNavigationBarColor(myApp.GetTdxColorSetV2()
							.GetTopBarColor("NavigationBarColor"));

				// 设置状态栏的颜色
				if (StateTionType == 0) {
					window.setStatusBarColor(myApp.GetTdxColorSetV2()
							.GetTopBarColor("BackColor"));
				} else if (StateTionType == 2)
					window.setStatusBarColor(myApp.GetTdxColorSetV2()
							.GetTopBarColor("StatusBarColor"));

			}else if (Build.VERSION.SDK_INT >=19 && Build.VERSION.SDK_INT < 21){                   // 4.4以上版本
				// On API 19 and 20, only the status bar is tinted, through SystemBarTintManager,
				// and the navigation setting is ignored. Below 19, neither bar is coloured.
				if (StateTionType == 0 || StateTionType==2) {
					SystemBarTintManager tintManager;

					tintManager = new SystemBarTintManager(myApp.getMainActivity());
					tintManager.setStatusBarTintEnabled(true);
					if (StateTionType == 0)
						tintManager.setStatusBarTintColor(myApp
								.GetTdxColorSetV2().GetTopBarColor("BackColor")); // 获取topbar的颜色
					else if (StateTionType == 2)
						tintManager.setStatusBarTintColor(myApp
								.GetTdxColorSetV2().GetTopBarColor("StatusBarColor"));
				}
			}

			// 设置滑动菜单下方的颜色
			StatusBarUtil.setColorForDrawerLayout(myApp.getMainActivity(), myApp.GetSlidingMenu(),
					myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"), 0);
			
			window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/**
	 * Returns 0 for the three listed ids and 1 for any other. 789839872 is also listed in
	 * HasBottomBar, so that view gets a bottom bar but no top bar.
	 */
	protected int HasTopBar(int nViewId) {

		int nFlag = 1;

		switch (nViewId) {
			case 789839872:
			case 1342242816:
			case 1371537408:
				nFlag = 0;
				break;
			default:
				break;
		}


		return nFlag;

	}


	/**
	 * Listed ids return 1 and 839254016 returns 0. Other ids return 0 from 1342242816 up to but
	 * not including 1593835520. They return 1 only within 1636827136 to 1648361472 or 1649410048
	 * to 1653604352, ends included, and 0 otherwise. Example: 1640000000 gives 1, and 1600000000
	 * gives 0.
	 */
	protected int HasBottomBar(int nViewId) {
		// 底部
		int nFlag = 1;
		
		switch (nViewId) {
		case 537329664:
		case 537395200:
		case 537460736:
		case 537526272:
		case 538968064:
		case 540016640:
		case 541065216:
		case 542113792:
		case 543162368:
		case 544210944:
		case 545259520:
		case 546308096:
		case 547356672:
		case 788529152:
		case 788660224:
		case 788725760:
		case 788791296:
		case 789118976:
		case 789184512:
		case 789381120:
		case 789839872:
		case 789970944:
		case 790429696:
		case 790691840:
		case 790757376:
		case 790822912:
		case 793772032:
		case 793837568:
		case 793903104:
		case 793968640:
		case 794034176:
		case 838926336:
		case 839057408:
		case 1663041536:
		case 1879113728:
			break;
		case 839254016:
			nFlag = 0;
			break;
		default:
			// 其余视图只有以下区间内的才显示底部bar
			if (nViewId >= 1342242816 && nViewId < 1593835520)
			{
				nFlag = 0;
				break;
			}
			if ((nViewId >= 1636827136 && nViewId <= 1648361472) || (nViewId >= 1649410048 && nViewId <= 1653604352))
			{
				break;
			}
			nFlag = 0;
			break;
		}


		return nFlag;
	}

	public void SetBackColor(int nColor) {
		super.SetBackColor(nColor);

		// The page area takes the same colour that AddMainView otherwise copies from a solid page
		// background.
		if (mViewLayout != null) {
			mViewLayout.setBackgroundColor(nColor);
		}
	}

    public void ResetColor()
    {
		super.ResetColor();
        // Reapplies the divider colour given to the bottom bar in initLayout.
        if (mBottomBarLayout!=null){
            mBottomBarLayout.setBackgroundColor(myApp
                    .GetTdxColorSetV2().GetBottomBarColor("DivideColor"));

		}
    }

    public boolean IsOboccupiedKeyDown()
    {
        return mbIsOccupiedKeyDown;
    }

    public void addGuideImage(String szGuideImageName, int nTopMargin, tdxGuideImageClickListener l) {
		// A null or empty name adds nothing and leaves mbIsOccupiedKeyDown unchanged.
		if (szGuideImageName==null||szGuideImageName.isEmpty()) return;

		final ImageView guideImage = new ImageView(mContext);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
		guideImage.setLayoutParams(params);
		guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
		// The image fills the root, stretched by FIT_XY, and the top padding shifts it down by
		// nTopMargin pixels. The tag holds the current name so the click handler knows which image
		// is shown.
		guideImage.setPadding(0, nTopMargin, 0, 0);
		guideImage.setImageBitmap(myApp.GetCachePic(szGuideImageName));

		guideImage.setTag(szGuideImageName);
		guideImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(l!= null)
				{
					String szOldName = (String) v.getTag();
					String szNewName = l.onGuideImageClick(szOldName);
					// A non-empty next name swaps the picture and padding in place and keeps the
					// guide open. Otherwise, or when there is no listener, the image is removed
					// and the flag cleared.
					if (szNewName != null && !szNewName.isEmpty())
					{
						int nNewTopMargin=l.ResetTopMargin(szNewName);
						guideImage.setPadding(0, nNewTopMargin, 0, 0);
						guideImage.setImageBitmap(myApp.GetCachePic(szNewName));
						guideImage.setTag(szNewName);
						return;
					}
				}
				mbIsOccupiedKeyDown = false;
				mMainlayout.removeView(guideImage);
			}
		});

		mbIsOccupiedKeyDown = true;
		// Added last, so it is drawn above the bars and the page.
		mMainlayout.addView(guideImage);
	}
}
