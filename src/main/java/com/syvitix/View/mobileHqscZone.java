/*
 * Wraps one quote zone as a vertical LinearLayout: the mobileHqZoneBar title bar on top, this
 * control as the zone body, and a hidden "查看更多" text button at the bottom. Open or closed state is
 * kept in mbOpenFlag and saved per zone id in a store shared by all instances, with "1" meaning
 * closed and "0" meaning open. The body height is mZoneHeight when open and 0 when closed, so
 * closing keeps the height stored for when the zone opens again. InitControl builds the layout and
 * its params, so it must run before the height, title, toolbar and more-button setters, or before
 * a toggle can happen. Zone data and clicks are passed to the native side through OnCtrlNotify.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxHqZoneInfoUtil;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;

//==========================================================================
//描述：行情界面板块封装类
//
//==========================================================================
public class mobileHqscZone extends baseContrlView
{
	//=====================JA与JAVA交互消息=================================
	//================设置当前行情区域===================	
	//param1(int)：行情view的句柄
	//param2(int)：第几个区域
	private final static int JAMSG_SETHQSCVIEWINFO    = 1;	
	//================设置区域高度=======================	
	private final static int JAMSG_SETZONEHEIGHT      = 2;
	//================点击查看更多按钮===================	
	private final static int JAMSG_CLICKMORE          = 3;
	//================设置区域id=======================	
	private final static int JAMSG_SETZONEINFO        = 4;
	//==================设置行情区域信息===========
	//param1(string)：行情信息的json串
	//param2(int)：第几个区域
	private final static int JAMSG_SETHQZONEINFO      = 5;
	
	/**
	 * Static, so every zone shares one store; the first instance creates it with its own context.
	 */
	private static tdxSharedReferences mStaticSharedReferences = null;
	
	//========================控件=============================
	private LinearLayout mLayout = null;
	private mobileHqZoneBar mHqZoneToolBar = null;
	private LinearLayout.LayoutParams mLP_ToolBar = null;
	private LinearLayout.LayoutParams mLP_ZoneView = null; //行情view区域的控件
	
	//=====================数据变量===========================
	private int mZoneHeight = 0; //区域高度
	private String mszTitle = ""; //区域名称
	/**
	 * Zones start open until SetHqZoneInfo reads a saved or default close flag.
	 */
	private boolean mbOpenFlag = true;
	
	private tdxZdyTextView mTheMoreBtn = null;  //查看更多按钮
	
	/**
	 * Only a default; the constructor replaces it with the size set's "Height" value.
	 */
	private float mEdge_BarHeight = 46.33f;
	
	//区域发生了变化的listener
	public interface tdxHqZoneChangeListener
	{
		public void OnZoneChanged();
	}
	private tdxHqZoneChangeListener mHqZoneChangeListener = null;
	/**
	 * Its mstrID is the key under which the open/closed state is saved.
	 */
	private tdxHqZoneInfoUtil.tdxHqZoneInfo mCurHqZoneInfo = null; //当前的行情模板
	
	public mobileHqscZone(Context context) 
	{
		super(context);

		if(mStaticSharedReferences == null)
			mStaticSharedReferences = new tdxSharedReferences(context, "tdxHqZone");			
		
		mszNativeCtrlClass = "CUMobileHqZone";
		
		LoadXtFontAndEdgeSet();
		
		//创建各个控件
		mHqZoneToolBar = new mobileHqZoneBar(context);
		mHqZoneToolBar.SetHqZoneBarClickListener(new mobileHqZoneBar.tdxHqZoneBarClickListener(){
			//点击展开收起事件
			public void OnClickZkHbBtn()
			{
				// Closing sets the body height to 0 and saves "1"; opening restores mZoneHeight
				// and saves "0". State is saved only once zone info has been set.
				if(mbOpenFlag == true)
				{
					mbOpenFlag = false;
					
					//隐藏区域view
					mLP_ZoneView.height = 0;
					
					if(mCurHqZoneInfo != null)
						mStaticSharedReferences.putValue(mCurHqZoneInfo.mstrID, "1");
				}
				else
				{
					mbOpenFlag = true;
					
					//显示区域view
					mLP_ZoneView.height = mZoneHeight;	
					
					if(mCurHqZoneInfo != null)			
						mStaticSharedReferences.putValue(mCurHqZoneInfo.mstrID, "0");
					invalidate();
				}
				
				//修改标题工具栏
				mHqZoneToolBar.SetTitleText(null, mbOpenFlag);
				
				//修改本控件高度
				mLayout.requestLayout();
				
				// The listener is told after the relayout request, so it sees the new open/closed
				// state.
				if(mHqZoneChangeListener != null)
					mHqZoneChangeListener.OnZoneChanged();				
			}
			
			//点击查看更多按钮事件
			public void OnClickMoreBtn()
			{
				// Same message as the bottom button; both send it with a null parameter.
				OnCtrlNotify(JAMSG_CLICKMORE, null);
			}
			
		});
	}

	protected void LoadXtFontAndEdgeSet()
	{
		//获取相应风格（工具栏）的变量值
		mEdge_BarHeight = myApp.GetTdxSizeSetV2().GetScLabelEdge("Height");
	}
	
	//初始化控件，需要context
	public int InitControl(int aCtrlID, int aNativeParentViewPtr, Handler Parenthandler, Context aContext, UIViewBase aViewBase)
	{
		// The base setup runs first, and its return value is passed back unchanged at the end.
		int nCtrlPtr = super.InitControl(aCtrlID, aNativeParentViewPtr, Parenthandler, aContext, aViewBase);
		
		mLayout = new LinearLayout(aContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		//加入工具栏
		float fVRate = myApp.GetVRate();
		// Bar height is the configured height times the vertical rate, cut to an int; for example,
		// 46.33 × 2.0 gives 92 px.
		mLP_ToolBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)(mEdge_BarHeight*myApp.GetVRate()));
		mLP_ToolBar.setMargins(0, 0, 0, (int)(0*myApp.GetHRate()));
		mLayout.addView(mHqZoneToolBar.GetShowView(), mLP_ToolBar);

		//加入行情view
		mLP_ZoneView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// This control is added as the zone body inside mLayout, which is why GetAddView returns
		// mLayout and not this.
		mLayout.addView(this, mLP_ZoneView);
		
		//加入查看更多按钮
		LinearLayout.LayoutParams LP_BottomBar = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 
				myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSCGridEdge("Height")));	
		
		// Its click sends the same JAMSG_CLICKMORE as the title bar's more image.
		mTheMoreBtn = new tdxZdyTextView(mContext);
		mTheMoreBtn.SetCommboxFlag(true);
		
		mTheMoreBtn.setTextColor(myApp.GetTdxColorSetV2().GetGridColor("NameColor"));
        mTheMoreBtn.setTextSize(myApp.GetTdxSizeSetV2().GetSCGridFontInfo("Font").m_fSize);
        mTheMoreBtn.setText("查看更多");
        
        mTheMoreBtn.setOnClickListener(new OnClickListener() {
        	public void onClick(View v) {
        		OnCtrlNotify(JAMSG_CLICKMORE, null);
        	}
        });
       
       mLayout.addView(mTheMoreBtn, LP_BottomBar);
       // Starts as GONE so it takes no space until SetZoneMoreBtnFlag is called with a positive
       // value.
       mTheMoreBtn.setVisibility(View.GONE);
		
		return nCtrlPtr;
	}
	
	//设置所属行情view及区域序号
	public void SetHqscViewInfo(int nNativeHqscViewPtr, int nZoneNo)
	{
		tdxParam param = new tdxParam();
		// Both ints become decimal strings: the view pointer in slot 0 and the zone number in slot
		// 1.
		param.setTdxParam(0, 0, "" + nNativeHqscViewPtr);
		param.setTdxParam(1, 0, "" + nZoneNo);
		OnCtrlNotify(JAMSG_SETHQSCVIEWINFO, param);
	}

	//设置区域id
	public void SetZoneInfo(String szZoneId)
	{
		// A null or empty id sends nothing.
		if(szZoneId != null && !szZoneId.isEmpty())
		{
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 3, szZoneId);
			OnCtrlNotify(JAMSG_SETZONEINFO, param);
		}
	}
	
	//设置区域信息
	public void SetHqZoneInfo(tdxHqZoneInfoUtil.tdxHqZoneInfo theZoneInfo, int nNo)
	{
		// A null info is ignored and leaves the current zone info and state unchanged.
		if(theZoneInfo != null)
		{
			mCurHqZoneInfo = theZoneInfo;
			
			// A state saved by an earlier toggle takes priority; a missing or empty value falls
			// back to the zone's own close flag. For example, nothing saved and mstrCloseFlag "1"
			// gives a closed zone.
			String szCloseFlag = mStaticSharedReferences.getStringValue(mCurHqZoneInfo.mstrID);
			if(szCloseFlag == null || szCloseFlag.isEmpty())
				szCloseFlag = mCurHqZoneInfo.mstrCloseFlag; //第一次还原
			
			// Only the exact string "1" means closed; any other value, or null, leaves the zone
			// open.
			if(szCloseFlag != null && szCloseFlag.equals("1"))
			{
				mbOpenFlag = false; //收起状态
			}
			else
			{
				mbOpenFlag = true;
			}
			
			// Only the flag changes here; the body height and icon follow later, in SetZoneHeight
			// and SetZoneTitle.
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 3, theZoneInfo.GetJsonInfo());
			param.setTdxParam(1, 0, "" + nNo);
			OnCtrlNotify(JAMSG_SETHQZONEINFO, param);
		}
		
	}
	
	//设置区域高度
	public void SetZoneHeight(int nHeight)
	{
		// The height is stored even while the zone is closed; for example, after
		// SetZoneHeight(300) while closed, the body stays at 0, and a later open restores 300.
		mZoneHeight = nHeight;
		
		//修改区域view的高度
		if(mbOpenFlag == true)
		{
			mLP_ZoneView.height = mZoneHeight;			
		}
		else
		{
			mLP_ZoneView.height = 0;
		}
		
		//修改本控件高度
		mLayout.requestLayout();
	}
	
	//设置区域标题
	public void SetZoneTitle(String szTitle)
	{
		//修改一下区域的名称
		mszTitle = szTitle;	
		
		//修改标题工具栏
		mHqZoneToolBar.SetTitleText(szTitle, mbOpenFlag);
		
		//如果mszTitle = notitle，则不显示标题工具栏
		if(mszTitle.equals("notitle") == true)
		{
			//隐藏标题
			mLP_ToolBar.height = 0;
			//修改本控件高度
			mLayout.requestLayout();
		}
	}
	
	//隐藏查看更多按钮
	public void SetZoneNoMoreBtnFlag(int nFlag)
	{
		// Only a positive flag has an effect, and the height is never given back.
		mHqZoneToolBar.SetZoneNoMoreBtnFlag(nFlag);
	}
	
	//隐藏区域标题栏
	public void SetZoneNoToolBarFlag(int nFlag)
	{
		 // Only a positive flag hides the bar; no branch here shows it again.
		 if(nFlag > 0)
		 {
			//隐藏标题
			mLP_ToolBar.height = 0;
			//修改本控件高度
			mLayout.requestLayout();
		 }
		 
	}
	
	//设置区域查看更多按钮
		public void SetZoneMoreBtnFlag(int nFlag)
		{
			 // A positive flag shows the button; any other value uses GONE, so it takes no space.
			 if(nFlag > 0)
			 {
				 mTheMoreBtn.setVisibility(View.VISIBLE);				 
			 }
			 else
			 {
				 mTheMoreBtn.setVisibility(View.GONE);
			 }
			//修改本控件高度
			mLayout.requestLayout();
			
		}
	
	/**
	 * Returns the wrapper layout, so the parent adds the bar, the body and the button together.
	 */
	@Override
	public View GetAddView()
	{
		return mLayout;
	}
	
	/**
	 * Replaces any earlier listener; null stops change notices.
	 */
	public void SetTdxHqZoneChangeListener(tdxHqZoneChangeListener l)
	{
		mHqZoneChangeListener = l;
	}
}
