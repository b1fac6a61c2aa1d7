/*
 * Lets the user reorder the child tabs of a host item in a draggable grid and stores that order.
 * setBundleData must run before InitView: it finds the host tdxItemInfo from the "FixTabEditID"
 * bundle key, and InitView then loads the order saved under the host's ID from
 * tdxSharedReferences, appends children missing from it, and adds one thumbnail view per visible
 * child, tagged with its tdxItemInfo. The grid's change listener sets mbChanged; on ExitView or
 * message 1342181502, SaveData reads the tags back in grid order, writes them as a JSON array of
 * ID and HideFlag, and asks the host's tdxZdyFixTabView to rebuild.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.DraggableGridViewTop;
import com.syvitix.javaControl.tdxRoundImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxZdyFixTabView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITdxFixTabEditView extends UIViewBase
{
	/**
	 * Holds one child view per shown item; each view's tag is the tdxItemInfo that SaveData reads
	 * back.
	 */
	private DraggableGridViewTop   mSelItemView = null; 
	
	/**
	 * Defaults only until GetCfgValue, called from the constructor, replaces them with colour-set
	 * values.
	 */
	private int mTitleBarColor     = Color.rgb( 29, 34, 40 ) ;
	private int mTitleBarTextColor = Color.rgb( 29, 34, 40 );
	private int mTopColor   = Color.rgb(16, 20, 25);
	private int mBottomColor   = Color.rgb(16, 20, 25);
	private int mFgxColor   = Color.rgb(29, 34, 40);

	/**
	 * Set only by the grid's change listener; SaveData writes nothing while it is false.
	 */
	private boolean mbChanged = false ;
	
	/**
	 * Stays -1 unless a ShowNum run parameter parses; while -1, i >= mShowNum holds for every
	 * item, so all titles use ModuleTxtColor2.
	 */
	private int mShowNum = -1 ; // number of items shown
	private tdxSharedReferences mSharedReference ;
	private tdxItemInfo mTabItemInfo ;//宿主 zdyFixTab 标签
	
	public UITdxFixTabEditView(Context context ) 
	{
		super(context);
		
		GetCfgValue() ;
		mSharedReference = new tdxSharedReferences( mContext ) ;
		mListItemInfo = new ArrayList<tdxItemInfo>() ;
	}

	@Override
	public int onNotify( int nMsgID, tdxParam param, int nCtrlPtr ){

		switch (nMsgID) 
		{
		case 1342181502:{
			SaveData( false ) ;
			mHandler.sendEmptyMessage( 1342177300 ) ;//关闭界面
		}
			break;
		}
	
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public View InitView( Handler ahandler , Context context)
	{
		super.InitView(ahandler,context);

		//1、获取已选数据
		GetDefaultInfo( ) ;

		LinearLayout aLayout = new LinearLayout(context) ;
		aLayout.setOrientation( 1 );
		
		// The grid starts at 35% of app height, e.g. 700 px of 2000; SetItemView later replaces
		// this with the grid's own needed height.
		int nTopHeight = (int)(0.35 * myApp.GetHeight() ) ;
		LinearLayout.LayoutParams LP_SelView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nTopHeight );
		
		
		
		LinearLayout.LayoutParams LP_MoreView = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				(int)( myApp.GetHeight() - nTopHeight - 3.6*myApp.GetTopBarHeight() ) );
		
		//提示信息
		LinearLayout.LayoutParams LP_TXTTS = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0 );
		LP_TXTTS.height = (int)(0.8*myApp.GetTopBarHeight());
		LP_TXTTS.setMargins(0, (int)(1 * myApp.GetVRate()) , 0, (int)(1 * myApp.GetVRate())) ;
		
		LinearLayout.LayoutParams LP_FGX = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0 );
		LP_FGX.height = (int)(1.5*myApp.GetHRate()) ;

		mSelItemView = new DraggableGridViewTop(context);
		mSelItemView.SetOnItemChangedListener( new DraggableGridViewTop.OnItemChangedListener()
		{				
			@Override
			public void OnItemChanged()
			{
				mbChanged = true ;
			}
		});
		mSelItemView.setBackgroundColor( mTopColor );
		
		//Set FixTabShowNum
		String szShowNum = ( mTabItemInfo != null ) ? mTabItemInfo.getRunParamValue( "ShowNum" ) : null ;
		if( szShowNum != null && szShowNum.isEmpty() == false ){
			try{
				// ShowNum n sends n-1 to SetSelItemNum; a non-number is swallowed by the catch and
				// leaves mShowNum at -1, while zero or negative values are stored but not sent.
				mShowNum = Integer.parseInt(szShowNum) ;
				if( mShowNum > 0 ){
					mSelItemView.SetSelItemNum(mShowNum -1 ) ;
				}
			}catch(Exception e ){
				
			}
		}
		aLayout.addView( mSelItemView, LP_SelView) ;

		//文字提示
		tdxTextView txtTopTs = new tdxTextView(context, 0);
		txtTopTs.setId(45056);
		txtTopTs.setText(myApp.ConvertJT2FT("长按拖动,设置顺序"));
		txtTopTs.setTextSize((int)(0.75*myApp.GetNormalSize()));
		txtTopTs.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		txtTopTs.setTextColor( myApp.GetTdxColorSetV2().GetNewsMoreColor("NoteTxtColor"));
		txtTopTs.setBackgroundColor( myApp.GetTdxColorSetV2().GetNewsMoreColor("NoteBackColor"));
		txtTopTs.SetCommboxFlag( true ) ;
		txtTopTs.setLayoutParams( LP_TXTTS ) ;
		aLayout.addView(txtTopTs);

		aLayout.setBackgroundColor( myApp.GetTdxColorSetV2().GetNewsMoreColor("BackColor") ) ;
		SetShowView( aLayout ) ;
		
		// Runs after the grid is added to aLayout, because SetGridViewHeight casts the grid's
		// layout params to LinearLayout.LayoutParams and those exist only once it has a parent.
		SetItemView() ;
		setSelViewListeners();
		return aLayout;
	}

	@Override
	public void ExitView()
	{
		super.ExitView();
		SaveData( false ) ;
	}
	
	private ArrayList<tdxItemInfo> mListItemInfo ;

	
	public void GetCfgValue(){
		
		mTitleBarColor = myApp.GetTdxColorSetV2().GetScEditHeadColor("BackColor");
		mTitleBarTextColor = myApp.GetTdxColorSetV2().GetScEditHeadColor("TxtColor");
		mTopColor = myApp.GetTdxColorSetV2().GetNewsMoreColor("BackColor");
		mBottomColor = myApp.GetTdxColorSetV2().GetNewsMoreColor("BackColor");
		mFgxColor = myApp.GetTdxColorSetV2().GetScEditSelColor("DivideColor");
	}

	// 设置已选项VIEW
	public void SetItemView()
	{
		int nNum = mListItemInfo.size();
		// An empty list returns before removeAllViews, so the grid is left as it was.
		if (nNum == 0 ||mSelItemView == null ) {
			return;
		}
		mSelItemView.removeAllViews();

		for (int i = 0; i < nNum; i++)
		{
			tdxItemInfo theChildItem = mListItemInfo.get(i);
			// Font shrinks with title length: 10 characters give 0.5, 8 give 0.58, 6 give 0.68
			// times normal size, and 4 or fewer keep 0.78.
			float fFontSize = 0.78f*myApp.GetNormalSize();
			if (theChildItem.mstrTitle.length() > 9) {
				fFontSize = 0.5f*myApp.GetNormalSize();
			} else if (theChildItem.mstrTitle.length() > 7) {
				fFontSize = 0.58f*myApp.GetNormalSize();
			} else if (theChildItem.mstrTitle.length() > 4) {
				fFontSize = 0.68f*myApp.GetNormalSize();
			}
			// Hidden items get no view, so SaveData, which reads only the grid's children, leaves
			// them out of the saved list.
			if (!theChildItem.IsHideItem())
			{
				tdxRoundImageView view = new tdxRoundImageView( mContext,  0 ,0);
				int nColor = myApp.GetTdxColorSetV2().GetNewsMoreColor("ModuleTxtColor1");
				// Index counts hidden items too; e.g. ShowNum 4 gives indices 0-3 ModuleTxtColor1
				// and later ones ModuleTxtColor2.
				if( i >= mShowNum )
					nColor = myApp.GetTdxColorSetV2().GetNewsMoreColor("ModuleTxtColor2");
				
				view.setImageBitmap(tdxStaticFuns.getThumb(mContext, myApp.ConvertJT2FT(theChildItem.mstrTitle), 
						nColor, fFontSize));
				
				view.setTag( theChildItem ) ;		
				
				mSelItemView.addView(view);
			}
		}
		SetGridViewHeight(mSelItemView.GetDefaultNeedHeight());

	}	
	
	
	private void setSelViewListeners()
	{
		
		// Returning false leaves the long press unconsumed by this listener.
		mSelItemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return false;
				}
		});
		mSelItemView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						
				}
		});
	}
	
	private void SetGridViewHeight(int nHeight) {
		if (mSelItemView != null) {
			// Mutates the existing params object; the new height takes effect on the grid's next
			// layout pass.
			LinearLayout.LayoutParams lp_SelItemView = (LinearLayout.LayoutParams) mSelItemView.getLayoutParams();
			lp_SelItemView.height = nHeight;
		}
	}
	
	//获取默认信息，用于显示已选项
	protected void GetDefaultInfo()
	{
		if (mTabItemInfo == null || mTabItemInfo.mChildList == null || mTabItemInfo.mChildList.size() == 0 )
			return;
		
		// Saved JSON is keyed by the host item's ID; entries whose ID no longer resolves, or that
		// repeat, are skipped.
		String theJsonInfo = mSharedReference.getStringValue( mTabItemInfo.mstrID ) ;
		if ( theJsonInfo != null && theJsonInfo.isEmpty() == false )
		{
			try { 
				
				JSONArray theJsonArray = new JSONArray(theJsonInfo);
				int nNum = theJsonArray.length();
				for (int i = 0; i < nNum; i++)
				{
					JSONObject theJson = theJsonArray.getJSONObject(i);
					if (theJson != null)
					{					
						String szID = theJson.optString("ID"); 
						tdxItemInfo theChildItem = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szID) ;
						if( theChildItem != null && ! mListItemInfo.contains( theChildItem )  )
							mListItemInfo.add(theChildItem);
					}
				}
			} catch (JSONException e) {
				// A parse error stops reading at that point; items already added are kept and the
				// rest come from the child list below.
				e.printStackTrace();
			}
		}
		
		// append children not yet in the saved order
		int nTotalNum = mTabItemInfo.mChildList.size();
		// Children absent from the saved order go after it in child-list order, so a first run
		// with nothing saved shows the plain child order.
		for( int i = 0 ; i < nTotalNum ; i ++ ){
			tdxItemInfo theChildItem = mTabItemInfo.mChildList.get(i) ;
			if( ! mListItemInfo.contains( theChildItem )  )
				mListItemInfo.add(theChildItem);	
		}
		
	}

	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		
		// If no item matches the key, mTabItemInfo is null and GetDefaultInfo returns early,
		// leaving the grid empty.
		if( data != null ){
			String szFixItemEditID = data.getString( "FixTabEditID" ) ;
			mTabItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szFixItemEditID) ;
		}
	}
	

	protected void SaveData( boolean bReset)
	{
		if (mSelItemView == null || mbChanged == false )
			return;

		//recalculate
		ArrayList<tdxItemInfo> mItemList = new ArrayList<tdxItemInfo>();
		
		// Order comes from the grid's current child order, which reflects any dragging.
		int nSelViewNum = mSelItemView.getChildCount();
		for (int i = 0; i < nSelViewNum; i++){
			View aView = mSelItemView.getChildAt(i);
			if (aView != null)
			{
				
				tdxItemInfo theChildItemInfo = (tdxItemInfo) aView.getTag();
				// clear hide flag
				theChildItemInfo.SetHideFlag( 0 ) ;
				// Skips a tdxItemInfo already collected, so each ID is written at most once.
				if( mItemList.contains(theChildItemInfo) == false )
					mItemList.add(theChildItemInfo);
			}
		}
		
		int nTotalNum = mItemList.size() ;

		//JsonInfo 
		JSONArray theJSONArray= new JSONArray() ;
		for( int i = 0 ; i < nTotalNum ; i ++ ){
			tdxItemInfo theChildItemInfo = mItemList.get(i);
			
			JSONObject theJson = new JSONObject() ;
			try {
				theJson.put("ID", theChildItemInfo.mstrID);
				if(  theChildItemInfo.IsHideItem() )
					theJson.put("HideFlag", 1);
				else 
					theJson.put("HideFlag", 0);
				
				theJSONArray.put(theJson) ;
				
			} catch (JSONException e) {
				e.printStackTrace();
			}			
		}
		
		// Written under the same host ID key that GetDefaultInfo reads, replacing the previous
		// order.
		mSharedReference.putValue( mTabItemInfo.mstrID , theJSONArray.toString() ) ;
		// The host view is rebuilt only when its callback object is a tdxZdyFixTabView.
		if( mTabItemInfo != null && mTabItemInfo.mCallBackObject != null
				&& mTabItemInfo.mCallBackObject instanceof tdxZdyFixTabView ){
			((tdxZdyFixTabView)mTabItemInfo.mCallBackObject).initFixTabView( mTabItemInfo) ;
		}
	}

	
	
}
