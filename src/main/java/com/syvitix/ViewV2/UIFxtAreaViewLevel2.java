/*
 * Builds a vertical layout with the chart mHqFxt on top and, below it, a horizontal row with
 * mDwView on the left and a column of mGgxxView over mTickView on the right. Whether the style
 * flag mbLevel2GgfxStyleZK is set (style 1) decides the layout: without it the chart fills the
 * area, the bottom row is GONE and no bottom-row data is requested. The constructor reads height
 * and style from the Bundle before InitControl, and InitControl stores the native parent pointer
 * and owner before InitView, because every sub-view is initialised with them. Security info,
 * refresh timers and chart commands are passed on to the child views, and price clicks from
 * mDwView are relayed to an OnPriceListener.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkViewEx;
import com.syvitix.View.mobileFxt;
import com.syvitix.hqControl.mobileGgxxV2;

public class UIFxtAreaViewLevel2 extends baseContrlView
{
	//分析图区域高度
	private int mFxtAreaHeight=0;
	
	//是否l2显示样式
	private boolean mbLevel2GgfxStyleZK=false;
	
	//整体布局
	private LinearLayout mlayout=null;
	
	//上视图布局
	private LinearLayout mTopLayout=null;
	
	//右视图布局
	private LinearLayout mBottomRightLayout=null;
	
	//下视图布局
	private LinearLayout mBottomLayout=null;
	
	//分析图视图
	private mobileFxt mHqFxt=null;
	
	/**
	 * Last security passed to SetZqInfo, with a null code or name stored as an empty string.
	 */
	private String mszCode="";
	private String mszZqmc="";
	private int mSetcode=0;
	
	//盘口视图
	private UIXxpkViewEx mDwView=null;
	
	//分笔视图
	private UITickView mTickView=null;
	
	private OnPriceListener mOnPriceListener=null;
	
	/**
	 * Saved before InitView runs, so each child view is initialised with the same native parent
	 * and owner.
	 */
	private int mNativeParentViewPtr=0;
	private UIViewBase mOwnerView=null;
	
	private mobileGgxxV2 mGgxxView=null;
	
	//构造函数，初始化参数
	public UIFxtAreaViewLevel2(int nCtrlID,
			int aNativeParentViewPtr,
			Handler ahandler,
			Context context,
			UIViewBase aViewBase,
			Bundle data
			) 
	{
		super(context);
		
		// The Bundle is read before InitControl so height and style are known when InitView sizes
		// and styles the chart; no child views exist yet, so SetGgFxStyle only sets the flag here.
		setBundleData(data);
		
		InitControl(nCtrlID, aNativeParentViewPtr, ahandler, 
				    context, aViewBase);
	}

	@Override
	public int InitControl(int nCtrlID, int aNativeParentViewPtr,
			Handler ahandler, Context context, UIViewBase aViewBase) 
	{
		int nInitControl=super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);
		
		mOwnerView=aViewBase;
		mNativeParentViewPtr=aNativeParentViewPtr;
		
		InitView(ahandler, context);
		
		return nInitControl;
	}
	
	@Override
	public View GetAddView() 
	{
		return mlayout;
	}
	
	private View InitView(Handler ahandler, Context context)
	{
		// A repeat call returns the existing tree instead of building a second one.
		if (mlayout!=null)
		{
			return mlayout;
		}
		
		//创建上视图
		CreateTopSubView(ahandler, context);
		
		//加入下子视图
		CreateBottomSubView(ahandler, context);
						
		mHandler=ahandler;
		mlayout=new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		mlayout.setBackgroundColor(
				myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
	
		LinearLayout.LayoutParams
		LP_top=new LinearLayout.LayoutParams(
			       LinearLayout.LayoutParams.MATCH_PARENT,
			       LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout.LayoutParams
		LP_bottom=new LinearLayout.LayoutParams(
					       LinearLayout.LayoutParams.MATCH_PARENT,
					       LinearLayout.LayoutParams.MATCH_PARENT);
		
		// FitTopView and FitBottomView attach the sub-layouts with sizes for the current style;
		// SetShowStyle calls them again to re-size after a style change.
		mlayout.addView(FitTopView(),LP_top);
		mlayout.addView(FitBottomView(),LP_bottom);
		
		return mlayout;
	}
	
	private View FitTopView()
	{
		// Without style 1 the chart fills the top area; with it, the chart gets 65% of the stored
		// area height, e.g. 1000 px gives (int)(0.65*1000)=650 px.
		int nFxtHeight=LinearLayout.LayoutParams.MATCH_PARENT;
		if (mbLevel2GgfxStyleZK==true)
		{
			nFxtHeight=(int)(0.65*mFxtAreaHeight);
		}
			
		LinearLayout.LayoutParams
		LP_top=new LinearLayout.LayoutParams(
			       LinearLayout.LayoutParams.MATCH_PARENT,
			       nFxtHeight);
		
		// Clearing first lets the chart be re-added with new size parameters, since adding a view
		// that still has a parent throws IllegalStateException.
		mTopLayout.removeAllViews();
		mTopLayout.addView(mHqFxt,LP_top);
		
		return mTopLayout;
	}
	
	private void CreateTopSubView(Handler ahandler,Context context)
	{
		// The chart is created once; later calls leave the existing one alone.
		if (mTopLayout==null)
		{
			mTopLayout=new LinearLayout(context);
			mTopLayout.setOrientation(LinearLayout.VERTICAL);
			mTopLayout.setBackgroundColor(
					myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
			
			//创建分析图视图
			mHqFxt=new mobileFxt(context);
			mHqFxt.InitControl(1, 
					mNativeParentViewPtr, ahandler, 
					context, mOwnerView);
			
			mHqFxt.SetSupL2UI();
			// Style 0 is set first and switched to 1 only when the flag is set, so the chart
			// follows the style read from the Bundle in the constructor.
			mHqFxt.SetL2UIStyle(0);
			if ( mbLevel2GgfxStyleZK == true )
			{
				mHqFxt.SetL2UIStyle(1);
			}		
		}	
	}
	
	private View FitBottomView()
	{
		if (mBottomLayout==null)
		{
			// Reached only if the bottom layouts were never built; InitView always builds them
			// before calling here.
			return null;
		}
		
		// Both containers are emptied so mDwView, mGgxxView and the tick view can be attached
		// again on every style change without any child keeping its old parent.
		mBottomLayout.removeAllViews();
		mBottomRightLayout.removeAllViews();
		
		if (mbLevel2GgfxStyleZK==false)
		{
			mBottomLayout.setVisibility(View.GONE);
		}
		else
		{
			mBottomLayout.setVisibility(View.VISIBLE);
		}
		
		// The left column is 65% of myApp.GetWidth(), e.g. 1080 gives 702, and the right column
		// takes the rest; mGgxxView gets a fixed height from myApp.GetValueByVRate(80.0f) and the
		// tick view fills the space below it.
		LinearLayout.LayoutParams
		LP_left=new LinearLayout.LayoutParams(
						(int)(0.65*myApp.GetWidth()),
						LinearLayout.LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams
		LP_right=new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams
		LP_RTop=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetValueByVRate(80.0f));
		
		LinearLayout.LayoutParams
		LP_RBottom=new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		mBottomRightLayout.addView(mGgxxView,LP_RTop);
		mBottomRightLayout.addView(mTickView.GetAddView(),LP_RBottom);
		
		mBottomLayout.addView(mDwView.GetAddView(),LP_left);	
		mBottomLayout.addView(mBottomRightLayout,LP_right);
		
		return mBottomLayout;
	}
	
	private void CreateBottomSubView(Handler ahandler,Context context)
	{
		// Returns early so a repeat call does not replace views that are already attached.
		if (mBottomLayout!=null)
		{
			return;
		}
		
		//右侧布局
		mBottomRightLayout=new LinearLayout(context);
		mBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
		mBottomRightLayout.setBackgroundColor(
				myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		mBottomLayout=new LinearLayout(context);
		mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
		mBottomLayout.setBackgroundColor(
				myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		mDwView=new UIXxpkViewEx(context,10);
		mDwView.InitControl(1, 
				mNativeParentViewPtr, ahandler, 
				context, mOwnerView);
		
		// Price clicks are forwarded only when a listener is set; the field is read at click time,
		// so SetOnPriceListener may be called after construction.
		mDwView.SetOnPkClickListener(new UIXxpkViewEx.OnPkClickListener() {
			
			@Override
			public void OnClick(String szPrice, String szZQDIR) 
			{
				if (mOnPriceListener!=null)
				{
					mOnPriceListener.OnPriceClick(szPrice, szZQDIR);
				}
			}
		});
		
		//创建分笔视图
		mTickView=new UITickView(context);
		// The tick view is configured for 8 ticks and no title before its InitControl runs.
		mTickView.setVisibility(View.VISIBLE);
		mTickView.SetFullTick(false);
		mTickView.SetViewHP(false);
		mTickView.SetShowTickNum(8);
		mTickView.SetHasTickTitle(false);
		mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener()
		{								
			@Override
			public void OnClick(int nItem) 
			{
				
			}
		});
		
		mTickView.InitControl(2, 
				mNativeParentViewPtr, ahandler, 
				context, mOwnerView);
		
		//创建右上个股信息视图
		mGgxxView=new mobileGgxxV2(mContext);
		mGgxxView.InitControl(3, mNativeParentViewPtr,ahandler, context, mOwnerView);
	}
	
	//通知分笔视图更新
	public void GetTickUpdate()
	{
		// Both update calls do nothing until CreateBottomSubView has created the view.
		if (mTickView!=null)
		{
			mTickView.OnCtrlNotify(268464173, null);
		}
	}
	
	//通知盘口视图更新
	public void GetXxpkUpdate()
	{
		if (mDwView!=null)
		{
			mDwView.OnCtrlNotify(268464173, null);
		}
	}
	
	public interface OnPriceListener
	{
		public void OnPriceClick(String szPrice, String szZQDIR);
	}
	
	//////////////////////////////////////////////////////////////////////
	//传入高度
	public void SetHeight(boolean bViewHp,int height)
	{
		// Negative heights become 0; the new height takes effect only the next time FitTopView
		// runs, such as through SetShowStyle.
		if(height<0)height=0;
		this.mFxtAreaHeight=height;
	}
	
	//传入显示样式
	public void  SetShowStyle(int nL2FxStyle)
	{
		SetGgFxStyle(nL2FxStyle);
		// Fitting both halves again after the flag changes is what shows or hides the bottom row
		// and resizes the chart.
		RequestTopBottom();
	}
	
	private void RequestTopBottom()
	{
		FitTopView();
		FitBottomView();
		
		// requestLayout makes Android measure again with the new LayoutParams.
		if(mlayout==null)return;
		mlayout.requestLayout();
	}
	
	//refresh timer
	@Override
	public void ResetRefreshTimer() 
	{
		// The base timer is reset first, then those of the chart, tick and order-book views.
		super.ResetRefreshTimer();
		
		if(mHqFxt!=null)
		{
			mHqFxt.ResetRefreshTimer();
		}	
		
		if(mTickView!=null)
		{
			mTickView.ResetRefreshTimer();
		}
		
		if(mDwView!=null)
		{
			this.mDwView.ResetRefreshTimer();
		}
	}
	
	
	//设置证券信息
	public void  SetZqInfo(int setcode,String code,String name)
	{
		// Stores the security, passes it to all four child views, then requests tick and
		// order-book data, which ReqSubData skips unless style 1 is active.
		this.mSetcode=setcode;
		
		mszCode=code;
		if (code==null)mszCode="";
		
		mszZqmc=name;
		if (name==null)mszZqmc="";
		
		if (mHqFxt!=null)
		{
			mHqFxt.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		
		if (mDwView!=null)
		{
			mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		
		if (mTickView!=null)
		{
			mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		
		if (mGgxxView!=null)
		{
			mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		
		ReqSubData();
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		// Reports every message as handled without acting on it.
		return 1;
	}
	
	private void setBundleData(Bundle data)
	{
	     // A missing or empty Bundle leaves the defaults: height 0 and style off.
	     if(data==null||data.isEmpty())return;
	     
	     int nAreaHeight=data.getInt("viewheight",0);
	     SetHeight(false,nAreaHeight);
	     
	     int nGgfxstyle=data.getInt("GgfxStyle", 0);
	     SetGgFxStyle(nGgfxstyle);
	}
	
	//传入个股分析样式
	private void SetGgFxStyle(int nStyle)
	{	
		// Only 1 turns the flag on; any other value, such as 2, turns it off but is still passed
		// unchanged to the chart.
		if (nStyle==1)
		{
			mbLevel2GgfxStyleZK=true;
		}
		else
		{
			mbLevel2GgfxStyleZK=false;
		}
		
		if (mHqFxt!=null)
		{
			mHqFxt.SetL2UIStyle(nStyle);
		}
		
		if ( mbLevel2GgfxStyleZK == true )
		{
			// Switching to style 1 asks for bottom-row data at once so the newly shown views get
			// filled.
			ReqSubData();
		}
	}
	
	private void ReqSubData()
	{
		// Bottom-row data is requested only while the row is shown.
		if ( !mbLevel2GgfxStyleZK )
		{
			return;
		}
		
		if (mTickView!=null)
		{
			mTickView.ReqTick();
		}
		
		if (mDwView!=null)
		{
			mDwView.ReqXxpk();
		}
	}
	
	public void onHqRefresh() 
	{
		 // onHqRefresh and RefreshCtrl both reload only the bottom-row data; the chart is not
		 // asked to refresh here.
		 ReqSubData();
	}
	//////////////////////////////////////////////////////////////////////
	
	//nIntervarl: 重绘间隔
	@Override
	public void invalidateEx(int nIntervarl) 
	{
		// Only the chart is redrawn at this interval.
		if (mHqFxt!=null)
		{
			mHqFxt.invalidateEx(nIntervarl);
		}
	}

	//hq req event
	@Override
	public int OnCtrlNotify(int nMsgId,tdxParam param)
	{
		// Control messages go only to the chart; -1 means no chart exists yet.
		if (mHqFxt==null)
		{
			return -1;
		}
		else
		{
			return mHqFxt.OnCtrlNotify(nMsgId, param);
		}	
	}
	
	@Override
	public void RefreshCtrl()
	{
		ReqSubData();
	}
	
	public void ResetZb(int nZbAssit,String szAcCode)
	{
		// These chart commands do nothing before the chart exists.
		if (mHqFxt!=null)
		{
			mHqFxt.ResetZb(nZbAssit, szAcCode);
		}
	}
	
	public void ReCalcZb(int  nAssit)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ReCalcZb(nAssit);
		}
	}
	
	public void ResetHisZstInfo()
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ResetHisZstInfo();
		}
	}
	
	public void SetCheckZb()
	{
		if (mHqFxt!=null)
		{
			mHqFxt.SetCheckZb();
		}
	}
	
	public void MoveCross(int nGoTo)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.MoveCross(nGoTo);
		}
	}
	
	public void ResetZq(String szZqLab)
	{
		if (mHqFxt!=null)
		{
			mHqFxt.ResetZq(szZqLab);
		}
	}
	
	public void SetOnPriceListener(OnPriceListener listener)
	{
		this.mOnPriceListener=listener;
	}
}
