/*
 * Builds a swipeable tab guide whose pages are the child views configured under this view's item
 * info, merging in a user's saved tab order and hide flags. LoadZdyItemInfo fills mShowItemList in
 * head, middle, tail order. InitView then registers an adapter listener on the guide widget and
 * adds one title per listed item, and pages are created on demand through OnCreateViewPagerItem.
 * When a swipe lands on a new page, OnGuideScrollChanged deactivates the current page, activates
 * the new one and may notify the OEM listener. Lifecycle calls, quote refreshes, parent messages
 * and most notifications are forwarded to whichever page the widget reports as current.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxMsgZx.tdxGuideViewEx;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITdxZdyGuideView extends UITdxZdyView
{
    //向导视图
    protected tdxGuideViewEx mZdyGuideView ;
    protected tdxItemInfo mGuideItemInfo ;		   //向导的项信息
    protected tdxItemInfo mMoreBtnItemInfo ;	   //更多按钮对应的项信息
    protected tdxItemInfo mFixBtnItemInfo ;		   //固定子项按钮对应的项信息
    
    protected ArrayList<tdxItemInfo> mShowItemList ;  //显示的项列表

    /**
     * Index of the tab to show first; set from the TabFirstNo bundle value in setBundleData and
     * reset to 0 by InitState.
     */
    protected int mCurNo = 0 ;
    /**
     * Cleared by OnCreateViewPagerItem the first time the page at mCurNo is built while the view
     * is active, so only that one creation receives the current index.
     */
    protected boolean mbFirstRun = true ;//第一次运行标记
    
    protected int mFirstItemNo = 0;				   //设置首子项
    protected String mFunId = "";				   //外部带过来参数
    
    tdxSharedReferences  mSharedReference ;		   //子项系统参数用于存储用户自定义设置
    
    /**
     * Used by onNotify to open the More button's item when that button is configured.
     */
    protected tdxZdyListViewClickProcess theZdyListViewClickProcess;
    
    public UITdxZdyGuideView(Context context)
    {
        super(context);
        mbManageChildViewAuto = false ;
        mZdyGuideView = new tdxGuideViewEx(mContext);
        mShowItemList = new ArrayList<tdxItemInfo>() ;
        
        // Read by LoadZdyItemInfo for the saved JSON layout stored under the guide item's ID.
        mSharedReference = new tdxSharedReferences(context) ;
        theZdyListViewClickProcess = new tdxZdyListViewClickProcess(context);
    }

    @Override
    public View InitView(Handler ahandler, Context context)
    {
        super.InitView(ahandler, context);
    
        // Runs before the buttons are set up because it is what resolves mMoreBtnItemInfo and
        // mFixBtnItemInfo from the MoreID and FixID run parameters.
        LoadZdyItemInfo();
        if(mGuideItemInfo!=null)
        {
        	String szNoScroll = mGuideItemInfo.getRunParamValue("NoScroll") ;
        	// Any non-empty NoScroll value other than "0", such as "1", turns touch scrolling off;
        	// a missing value or "0" leaves scrolling as it was.
        	if(szNoScroll!=null && !szNoScroll.isEmpty() && !szNoScroll.equals("0"))
        		mZdyGuideView.setCanTouchScroll(false);
        }
        
        // With neither button the widget gets no More button; with a fixed button the fixed type
        // is set, and if a More button also exists its text is still applied below.
        if(mMoreBtnItemInfo==null && mFixBtnItemInfo==null)
        	mZdyGuideView.SetNoMoreBtn() ;
        else if(mFixBtnItemInfo!=null)
        {
        	//最右侧位固定项按钮
        	mZdyGuideView.SetFixBtnType();
        	mZdyGuideView.SetFixBtnText(mFixBtnItemInfo.mstrTitle) ;
        }
        
        if(mMoreBtnItemInfo!=null)
        	mZdyGuideView.SetMoreBtnText(mMoreBtnItemInfo.mstrTitle) ;

        mZdyGuideView.SetOwner(this);

        mZdyGuideView.SetTdxGuideViewAdpterListener(new tdxGuideViewEx.tdxGuideViewAdpterListener()
        {
            @Override
            public void onStart(View theView)
            {
            }

            @Override
            public void onPause(View theView)
            {

            }

            @Override
            public View onInstantiateItem(int nNo)
            {
                // The adapter supplies the page index, and no default data is passed.
                return OnCreateViewPagerItem(nNo, null);
            }

            @Override
            public int onGetItemPosition(Object obj)
            {
                return 0;
            }

            @Override
            public void onDestroyItem(Object obj)
            {
                DestroyViewPagerItem(obj);
            }

            @Override
            public void onScollChanged(int nNo)
            {
                OnGuideScrollChanged(nNo);
            }
        });

		SetShowView(mZdyGuideView.GetShowView());

		// Both title lists are cleared before the titles are re-added, so a repeated InitView does
		// not duplicate tabs.
		mZdyGuideView.CleanGdTitleList() ;
		mZdyGuideView.CleanDynTitleList() ;
		
		if(mShowItemList!=null && mShowItemList.size()!=0)
		{
			for(int i=0; i<mShowItemList.size(); i++)
			{
				mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle) ;
			}
		}
		// Only a non-zero start index from setBundleData needs an explicit move.
		if(mCurNo != 0)
			mZdyGuideView.SetCurrentItem(mCurNo);
		
		mZdyGuideView.NotifyDataSetChanged() ;

		
        return  mZdyGuideView.GetShowView() ;
    }
    //初始化状态，退出后重进需要初始化状态
    @Override
    public void InitState()
    {
    	super.InitState() ;
    	mCurNo = 0 ;
    	// Going back to tab 0 and setting mbFirstRun again lets the next build of tab 0 be treated
    	// as the first run.
    	mZdyGuideView.SetCurrentItem(mCurNo);
    	mbFirstRun = true ;
    }
    //换肤
	@Override
	public void ResetColorSet()
	{
		super.ResetColorSet() ;
		
		mZdyGuideView.ResetColorSet();
	}   
   
    //给外面  引进一个定制的接口方法
    protected View OnCreateViewPagerItem(int nNo, Bundle theDefaultData)
    {
    	//替代新建一个Item
    	//首次运行时当前项传入当前序号，否则传-1
    	int nCurNo = -1 ;
    	// Only the first build of the start page while this view is active gets its index; with
    	// mCurNo 2, building page 2 passes 2 once, and every later build, or any other page,
    	// passes -1.
    	if(mViewActivityFlag && nNo==mCurNo && mbFirstRun)
    	{
    		mbFirstRun = false ;
    		nCurNo = mCurNo ;
    	}
    	
    	View theView = CreateZdyView(this, mContext, mGuideItemInfo, mShowItemList, nNo, nCurNo, theDefaultData) ;
    	
    	if(theView != null)
    	{
    		theView.getTag() ;
    	}
    		
    	return theView ;
    }

    protected void OnGuideScrollChanged(int nNo)
    {
    	// The page currently reported by the widget is deactivated before the page at nNo is
    	// looked up and activated.
    	UIViewBase theViewBaseOldld = mZdyGuideView.GetCurViewBase() ;
    	if(theViewBaseOldld != null)
    		theViewBaseOldld.tdxUnActivity() ;
    	
        UIViewBase theUiViewBase = mZdyGuideView.GetViewBase(nNo) ;
        if(theUiViewBase!=null)
        {
        	theUiViewBase.tdxActivity(); 

        	// TABCHANGED carrying the new page's item ID is sent only when a listener exists and
        	// the page has item info.
        	if(mOemListener!=null)
        	{
        		tdxItemInfo theItem = theUiViewBase.GetBaseItemInfo();
        		if(theItem!=null)
        		{
	        		tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("TABCHANGED");
	        		theCallBackMsg.SetParam(theItem.mstrID);
	            	mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
        		}
        	}
        	
        }
    }
    
    //加载项配制信息
	protected void LoadZdyItemInfo()
	{
		// Clears the previous result, so a reload from onNotify starts from an empty list.
		mShowItemList.removeAll(mShowItemList) ;
		mGuideItemInfo = mTdxBaseItemInfo ;
		// Without child items the list stays empty and the button item infos are left untouched.
		if(mGuideItemInfo==null || mGuideItemInfo.mChildList==null || mGuideItemInfo.mChildList.size()==0)
			return ;
		
		//固定的项ID
		String szMoreBtnID = mGuideItemInfo.getRunParamValue("MoreID") ;
		if(szMoreBtnID!=null && !szMoreBtnID.isEmpty())
			mMoreBtnItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szMoreBtnID) ;
		
		szMoreBtnID = mGuideItemInfo.getRunParamValue("FixID") ;
		if(szMoreBtnID!=null && !szMoreBtnID.isEmpty())
			mFixBtnItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szMoreBtnID) ;
		
		ArrayList<tdxItemInfo> mHeadItemList = new ArrayList<tdxItemInfo>();	//头部显示
		ArrayList<tdxItemInfo> mTailItemList = new ArrayList<tdxItemInfo>();	//尾部显示
		ArrayList<tdxItemInfo> mContItemList = new ArrayList<tdxItemInfo>();	//中间内容显示
		
		// The saved layout is a JSON array under the guide's ID, with each element holding an item
		// ID and a HideFlag.
		String szJsonInfo = mSharedReference.getStringValue(mGuideItemInfo.mstrID) ;
		tdxItemInfo theChildItem;
		
		if(szJsonInfo!=null && !szJsonInfo.isEmpty())
		{
			try
			{
				JSONArray theJsonArray = new JSONArray(szJsonInfo) ;
				int nNum = theJsonArray.length() ;
				
				for(int i=0; i<nNum; i++)
				{
					JSONObject theJson = theJsonArray.getJSONObject(i) ;
					
					String szID = theJson.optString("ID") ;
					int nHideFlag = theJson.optInt("HideFlag") ;
					
					//分析配置数据
					myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szID) ;
					theChildItem = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szID) ;

					if(theChildItem!=null)
					{
						theChildItem.SetHideFlag(nHideFlag) ;
						
						// HoldPlace -1 pins an item to the head and 1 pins it to the tail,
						// whatever its flag; other items enter the middle only when HideFlag is 0,
						// which optInt also returns for a missing key.
						if(theChildItem.getRunParamValue("HoldPlace").equals("-1") ) //头部,不可隐藏
						{
							mHeadItemList.add(theChildItem) ;
						}
						else if((theChildItem.getRunParamValue("HoldPlace").equals("1"))  ) //尾部,不可隐藏
						{
							mTailItemList.add(theChildItem) ;
						}
						else if(nHideFlag==0)
							mContItemList.add(theChildItem) ;
						
					}
				}
			} catch (JSONException e)
			{
				// A malformed array keeps the items parsed before the error, and the configured
				// children below still fill in the rest.
				e.printStackTrace();
			}
			
		}

		// Configured children not already placed are appended in config order, and contains()
		// prevents duplicates; saved [B, A] with children [A, B, C] gives the middle B, A, C.
		int nTotalNum = mGuideItemInfo.mChildList.size() ;
		for(int i=0; i<nTotalNum; i++)
   		{
   			theChildItem = mGuideItemInfo.mChildList.get(i) ;
   			//移除已经自定义的过项,防止添加重复
   			if(theChildItem.getRunParamValue("HoldPlace").equals("-1") && !mHeadItemList.contains(theChildItem) )
   				mHeadItemList.add(theChildItem) ;
   			else if(theChildItem.getRunParamValue("HoldPlace").equals("1") && !mTailItemList.contains(theChildItem))
   				mTailItemList.add(theChildItem) ;
   			else if(!(theChildItem.IsHideItem()) && !mContItemList.contains(theChildItem))
   				mContItemList.add(theChildItem) ;
   			
   		}
   		
		// The final order is head, middle, tail, and the More button's item is taken out so it
		// does not appear as a tab.
		mShowItemList.addAll(mHeadItemList) ;
		mShowItemList.addAll(mContItemList) ;
		mShowItemList.addAll(mTailItemList) ;
		
		if(mMoreBtnItemInfo!=null)
			mShowItemList.remove(mMoreBtnItemInfo);

   	}
    /**
     * 方法描述:接收通知
     */
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
    {
		switch(nMsgID)
		{
			case 1342177420:
				// For this ID the More item is opened through the click processor, and if a fixed
				// button exists the last tab is selected.
				if(mMoreBtnItemInfo != null)
					theZdyListViewClickProcess.onClickZdyListItem(mMoreBtnItemInfo);
				if(mFixBtnItemInfo != null)
					mZdyGuideView.SetCurrentItem(mShowItemList.size()-1);
				break ;
			//重新调入
			case 1342177428:
				// Rebuilds the list, re-adds every title, refreshes the widget and then jumps to
				// the last tab.
				LoadZdyItemInfo() ;
				mZdyGuideView.CleanGdTitleList() ;
				mZdyGuideView.CleanDynTitleList() ;
				
				if(mShowItemList!=null && mShowItemList.size()!=0)
				{
					for(int i=0; i<mShowItemList.size(); i++)
					{
						mZdyGuideView.AddGdTitle(mShowItemList.get(i).mstrTitle) ;
					}
				}
				mZdyGuideView.NotifyDataSetChanged() ;
				
				mZdyGuideView.SetCurrentItem(mShowItemList.size()-1);
				
				break;
			case 1342181502:
				try{
					// The first parameter selects the case: 1 posts a handler message carrying
					// DYHTX, and any other value goes to the current page.
					int nDlgID = Integer.parseInt(param.getParamByNo(0)) ;
					switch(nDlgID)
					{
						case 1:
						{
							Bundle data = new Bundle();
							data.putString("tdxItemInfo", "DYHTX");
							Message msg = new Message();
							msg.what = 1342177281;
							msg.arg1 = 1661534208;
							msg.arg2 = 2;
							msg.setData(data);
							mHandler.sendMessage(msg);
							break;
						}
						default:
						{
							UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
			    			if(theViewBase!=null)
			    				theViewBase.onNotify(nMsgID, param, nCtrlPtr);
							break;
						}
					}
					break;
				}catch(Exception e)
				{
					break;
				}
			default:
			{
				UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
				if(theViewBase!=null)
					theViewBase.onNotify(nMsgID, param, nCtrlPtr);
				break ;
			}
		}
	        
        // Every branch, including the forwarded ones, also reaches the base class handler, whose
        // result is returned.
        return super.onNotify(nMsgID, param, nCtrlPtr);
    }
    @Override
	public int OnParentNotify(Message msg)
	{
    	UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
    	// Returns 1 only when a current page exists and that page itself returns 1; otherwise it
    	// returns 0.
    	if(theViewBase==null || theViewBase.OnParentNotify(msg)!=1)
			return 0 ;
		
		return 1 ;
	}
    //行情更新，转发
    @Override
    public void onHqRefresh()
    {
    	super.onHqRefresh() ;
    	UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
    	if(theViewBase!=null)
    		theViewBase.onHqRefresh() ;

    }
    
    @Override
    public void tdxActivity()
    {
    	super.tdxActivity() ;
    	UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
    	if(theViewBase!=null)
    		theViewBase.tdxActivity() ;
    }
    
    @Override
    public void tdxReActivity()
    {
    	super.tdxReActivity() ;

    	UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
    	if(theViewBase!=null)
    		theViewBase.tdxReActivity() ;


    }
    
    @Override
    public void tdxUnActivity()
    {
    	super.tdxUnActivity() ;
    	
    	UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
    	if(theViewBase!=null)
    		theViewBase.tdxUnActivity() ;
    }
    
    @Override
	public int SendCallBackMsg(JSONObject jsonMsg)
    {
    	UIViewBase theViewBase = mZdyGuideView.GetCurViewBase() ;
    	if(theViewBase!=null)
    		theViewBase.SendCallBackMsg(jsonMsg) ;

    	// The current page's return value is ignored; only the base class's result is returned.
    	return super.SendCallBackMsg(jsonMsg) ;
    }
    
    /**
     * 方法描述：退出页面
     */
	@Override
	public void ExitView() 
	{
		super.ExitView() ;
		// Releases the pages held by the guide widget after the base class exits.
		mZdyGuideView.CleanFragment() ;
	}
	
    @Override
    public void setBundleData(Bundle data)
    {
    	super.setBundleData(data) ;
    	  	
    	if(data!=null)
		{
			// TabFirstNo chooses the start tab: "2" sets mCurNo to 2, while an absent, empty or
			// non-numeric value leaves mCurNo unchanged.
			String strFirstItemNo = data.getString("TabFirstNo");
			if(strFirstItemNo==null || strFirstItemNo.isEmpty())
				;
			else {
				try{
					mCurNo = Integer.parseInt(strFirstItemNo);
				}catch(Exception e)
				{
					
				}
				
			}

			mFirstItemNo = mCurNo;

			
			// Bundle.getString gives null when Funid is absent, so mFunId can become null here.
			mFunId = data.getString("Funid");
		}
    }
}
