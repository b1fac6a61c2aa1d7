/*
 * Shows the list of information columns the user can subscribe to, lets them tick or untick each
 * one, and sends the changes when the view is closed. Loading is a chain of calls: InitView or a
 * pull-to-refresh calls CMSGetSubColumns2. The reply fills mDyInfoArr and triggers CMSGetColumns2.
 * That reply fills mLmInfoArr, and ResolverLm then reorders it and seeds mStateMap. The adapter
 * reads and writes mStateMap, and ExitView's DoCheckBox compares it with each column's mStateFlag
 * to build one subscribe request.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControlV2.tdxCheckBox;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class UISetZxDyView extends UIViewBase
{//资讯订阅页面
	public static final String SM_UISETGGTXVIEW_CMSGETCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETCOLUMNS2";
	public static final String SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2";
	public static final String SM_UISETGGTXVIEW_CMSSUBSCRIBE2 = "SM_UISETGGTXVIEW_CMSSUBSCRIBE2";
	
	/**
	 * All columns that can be shown, after filtering; ResolverLm replaces this reference with a
	 * reordered list, so never hold on to an old reference.
	 */
	private	ArrayList<UIDyTxView.LmInfo>	mLmInfoArr = null;
	private ArrayList<UIDyTxView.DyInfo>  mDyInfoArr = null;//已订阅的栏目
	
	private LinearLayout							mLayout = null;
	private ListView 								mListView = null;
	private tdxListAdapter	                        mTheAdapter = null;
	/**
	 * Height of each list row: 75 scaled by myApp's vertical rate in the constructor.
	 */
	private int										mRowHeight = 0;
	
	/**
	 * Maps col_id to the user's current choice, "1" or "0". mStateFlag on each LmInfo keeps the
	 * state as loaded, so the two differ only for columns the user changed.
	 */
	private HashMap<String, String>  mStateMap = null;
	
	private PullToRefreshListView 					mPullRefreshListView = null;
	public UISetZxDyView(Context context)
	{
		super(context);
		mbUseZdyTitle = true;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";

		mPhoneTobBarTxt = "资讯订阅";
		mPhoneTopbarType = 23;
		mRowHeight = myApp.GetValueByVRate(75);
		mLmInfoArr = new ArrayList<UIDyTxView.LmInfo>(0);
		mDyInfoArr = new ArrayList<UIDyTxView.DyInfo>(0);
		mStateMap = new HashMap<String, String>(0);
	}
	/**
	 * Requests the full column list with fixed arguments; the reply arrives in OnRecTqlData under
	 * SM_UISETGGTXVIEW_CMSGETCOLUMNS2. If there is no send manager, nothing is sent and the list
	 * is not refreshed.
	 */
	public void CMSGetColumns2()
	{
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null)
		{
			try {
				myApp.GetMsgServiceManager().CMSGetColumns2(SM_UISETGGTXVIEW_CMSGETCOLUMNS2, "0", "500", "2", "101", "0", GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Starts every load. The subscribed columns must arrive before the column list, because
	 * ResolverLm matches against mDyInfoArr; OnRecTqlData therefore requests the column list only
	 * after this reply.
	 */
	public void CMSGetSubColumns2()
	{
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null)
		{
			try {
				myApp.GetMsgServiceManager().CMSGetSubColumns2(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2, "101", GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,int nErrFlag,
			String szResult, String szSendMark, JIXCommon theJIXComm)
	{
		// When nErrFlag is nonzero, szResult holds the message, which is converted by ConvertJT2FT
		// and shown as a toast.
		if (nErrFlag == 0)
		{
			if (szSendMark.equals(SM_UISETGGTXVIEW_CMSGETCOLUMNS2))		// 获取订阅栏目
				ResolverCMSGetColumns2(theJIXComm);
			else if (szSendMark.equals(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2))		// 获取已关注栏目
			{
				ResolverCMSGetSubColumns2(theJIXComm);
				// Chained here rather than sent at the same time, so that mDyInfoArr is ready when
				// the column list is parsed. This runs even when the subscribed-column reply had a
				// nonzero return code, in which case mDyInfoArr keeps its previous contents.
				CMSGetColumns2();
			}else if(szSendMark.equals(SM_UISETGGTXVIEW_CMSSUBSCRIBE2))
			{
				int nReturnNo = theJIXComm.GetReturnNo();
				if (nReturnNo != 0) {
					ToastTs(theJIXComm.GetErrmsg());
					// A failed subscribe reply returns before the base class handler is called.
					return;
				}
			}
		}else
		{
			String errMsg = "";
			errMsg = myApp.ConvertJT2FT(szResult);
			ToastTs(errMsg);
		}
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
	}
	public void ResolverCMSGetColumns2(JIXCommon theJIXComm)
	{
		int nNum;
		String theId;
		String theColName;	//栏目名称
		String theColId;	//栏目ID
		String theColInfo;	//栏目备注信息
		String theTimestamp;	//栏目发布时间
		String theSubscribeTimes;	//该栏目被订阅次数
		String theUnsubscribeTimes;	//该栏目被退订次数
		String theEnabled;	//栏目是否可用
		String theLinkto;	//栏目关联的内容类型
		String theColFrom;	//栏目来源
		String theColType;	//栏目对象类型
		
		try {
			int nReturnNo = theJIXComm.GetReturnNo();
			// On a server error the old list is kept, but the pull-to-refresh indicator must still
			// be stopped, or it would keep spinning.
			if (nReturnNo != 0) {
				ToastTs(theJIXComm.GetErrmsg());
				mPullRefreshListView.onRefreshComplete();
				return;
			}


			mLmInfoArr.clear();
			nNum = theJIXComm.GetTotalReturn();
			theJIXComm.MoveToFirst();
	
			// Result rows are numbered from 1, so the loop runs from 1 to nNum inclusive.
			for(int i = 1; i <= nNum; i ++)
			{
				theJIXComm.MoveToLine(i);
				theId = theJIXComm.GetItemValue("id");
				theColName = theJIXComm.GetItemValue("col_name");
				theColId = theJIXComm.GetItemValue("col_id");
				theColInfo = theJIXComm.GetItemValue("col_info");
				theTimestamp = theJIXComm.GetItemValue("timestamp");
				theSubscribeTimes = theJIXComm.GetItemValue("subscribe_times");
				theUnsubscribeTimes = theJIXComm.GetItemValue("unsubscribe_times");
				theEnabled = theJIXComm.GetItemValue("enabled");
				theLinkto = theJIXComm.GetItemValue("linkto");
				theColFrom = theJIXComm.GetItemValue("col_from");
				theColType = theJIXComm.GetItemValue("col_type");

				if (theLinkto.equals("zxg")||theLinkto.equals("cc")||theLinkto.equals("cjhb")) //这些栏目不显示
				{
					continue;
				}
				// contains rather than equals, so any value that contains the character 1 counts
				// as enabled.
				if (theEnabled.contains("1") ) { //只显示可用的栏目
					mLmInfoArr.add(new UIDyTxView.LmInfo(theId,theColName,
							theColId, theColInfo, theTimestamp, theSubscribeTimes,
							theUnsubscribeTimes, theEnabled, theLinkto,
							theColFrom, theColType));
				}
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		// Runs even after an exception, so a partly read list is still reordered and shown.
		ResolverLm();
		NotifyDataChanged(0);
	}
	
	public void ResolverCMSGetSubColumns2(JIXCommon theJIXComm)
	{
		int nNum;
		String seq;	//记录ID
		String col_id;	//栏目ID
		String col_from;	//栏目来源
		String category;
		String enabled;	//栏目是否有效
		String col_name;	//栏目名称
		String col_info;	//栏目备注信息
		try {
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0) {
				myApp.ToastTs(theJIXComm.GetErrmsg());
			} else {
				// Cleared only on success; on error the previous subscriptions stay in use.
				mDyInfoArr.clear();
				nNum = theJIXComm.GetTotalReturn();
				theJIXComm.MoveToFirst();
		
				for(int i = 1; i <= nNum; i ++)
				{
					theJIXComm.MoveToLine(i);
					seq = theJIXComm.GetItemValue("seq");
					col_id = theJIXComm.GetItemValue("col_id");
					col_from = theJIXComm.GetItemValue("col_from");
					category = theJIXComm.GetItemValue("category");
					enabled = theJIXComm.GetItemValue("enabled");
					col_name = theJIXComm.GetItemValue("col_name");
					col_info = theJIXComm.GetItemValue("col_info");

					mDyInfoArr.add(new UIDyTxView.DyInfo(seq, col_id, col_from, category, enabled, col_name, col_info));
				}
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves subscribed columns to the front while keeping their relative order. For example, with
	 * [A, B, C] and only B subscribed, the result is [B, A, C] and mStateMap holds B as "1".
	 * Columns that are not matched keep their existing mStateFlag.
	 */
	public void ResolverLm()
	{
		if (mLmInfoArr == null || mLmInfoArr.size() < 1) {
			// With an empty list, mStateMap is left as it was.
			return;
		}
		ArrayList<UIDyTxView.LmInfo> tempLmInfoArr = new ArrayList<UIDyTxView.LmInfo>(0);
		
		//已订阅的栏目排在前面
		for(int i = 0; i < mLmInfoArr.size(); i++)
		{
			if (GetDyCheckStateByColID(mLmInfoArr.get(i).col_id)) {
				mLmInfoArr.get(i).mStateFlag = 1;
				tempLmInfoArr.add(mLmInfoArr.get(i));
			}
		}
		for(int i  = 0; i < mLmInfoArr.size(); i++)
		{
			if (mLmInfoArr.get(i).mStateFlag != 1) {
				tempLmInfoArr.add(mLmInfoArr.get(i));
			}
		}
		mLmInfoArr.clear();
		mLmInfoArr = tempLmInfoArr;
		
		mStateMap.clear();
		for(int i = 0; i < mLmInfoArr.size(); i++)
		{
			// Seeds the checkbox state from the loaded state, so DoCheckBox sees no changes until
			// the user toggles one. If col_id values repeat, the map keeps the last entry's flag.
			mStateMap.put(mLmInfoArr.get(i).col_id, ""+mLmInfoArr.get(i).mStateFlag);
		}
		
	}
	/**
	 * A column counts as subscribed only when a record with the same col_id also has an enabled
	 * value that contains 1.
	 */
	public boolean GetDyCheckStateByColID(String colid)
	{
		if (mDyInfoArr == null || mDyInfoArr.size() < 1) {
			return false;
		}
		for (int i = 0; i < mDyInfoArr.size(); i++) {
			if (colid.equals(mDyInfoArr.get(i).col_id)&& mDyInfoArr.get(i).enabled.contains("1")) { //按栏目ID筛选已订阅栏目
				return true;
			}
		}
		return false;
	}
	/**
	 * 封装json数据
	 */
	public tdxJsonIXComm NewSubscribeJsIX(String colId,String colFrom,String subscribe)
	{
		tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
		try {
			// r_account, comment and seq are sent empty; only col_id, col_from and subscribe vary
			// per column.
			theJsonIXComm.Add("r_account", "");
			theJsonIXComm.Add("col_id", colId);
			theJsonIXComm.Add("col_from", colFrom);
			theJsonIXComm.Add("subscribe", subscribe);
			theJsonIXComm.Add("comment", "");
			theJsonIXComm.Add("seq", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return theJsonIXComm;
	}

	/**
	 * Sends one batched subscribe request that holds only the columns whose mStateMap value
	 * differs from their mStateFlag. For example, B was loaded as 1 and then unticked, so the map
	 * holds "0"; the request then carries B with subscribe "0".
	 */
	public void DoCheckBox()
	{
		UIDyTxView.LmInfo theLmInfo; 
		String theState;
		JSONArray lmArr = new JSONArray();
		for(int i = 0; i < mLmInfoArr.size(); i++)
		{
			theLmInfo = mLmInfoArr.get(i);
			if (theLmInfo != null) {
				theState = mStateMap.get(theLmInfo.col_id);
				if (theState != null && !theState.isEmpty()) {
					if (!theState.equals(""+theLmInfo.mStateFlag)) {
						lmArr.put(NewSubscribeJsIX(theLmInfo.col_id, theLmInfo.col_from, theState).GetJosnObj());
					}
				}
			}
		}
		
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null)
		{
			//将json数组传入Msg中
			try{
				// No request is sent when nothing changed.
				if(lmArr.length()>0) {
					myApp.GetMsgServiceManager().CMSSubscribe2(SM_UISETGGTXVIEW_CMSSUBSCRIBE2, lmArr.toString(), GenServiceSendID());
				}

			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
	}
	
	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);

		myApp.GetNormalSize();
		// The list fills the screen below the top bar, minus 5 units of the horizontal rate.
		int nListViewHeight = (int)(myApp.GetHeight()-myApp.GetTopBarHeight()-0-5*myApp.GetHRate());
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		
		SetShowView(mLayout);

		LinearLayout layout = new LinearLayout(context); //列表区域
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,nListViewHeight);
		LP_layout.setMargins(myApp.GetValueByVRate(0), (int)(2 * myApp.GetVRate()), myApp.GetValueByVRate(0), (int)(2 * myApp.GetVRate()));
		
		mPullRefreshListView = new PullToRefreshListView(mContext); //下拉刷新控件
		int txtColor = myApp.GetTdxColorSetV2().GetPullToRefreshColor("TxtColor");
		ILoadingLayout loadingLayoutProxy = mPullRefreshListView.getLoadingLayoutProxy();
		// A text colour of 0 is treated as unset and falls back to the grid's code colour.
		if(txtColor == 0) txtColor = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
		loadingLayoutProxy.setTextColor(ColorStateList.valueOf(txtColor));
		mListView = mPullRefreshListView.getRefreshableView();
		mTheAdapter = new tdxListAdapter();
		mListView.setAdapter(mTheAdapter);
		final SimpleDateFormat sDateFormat    =   new    SimpleDateFormat("HH:mm:ss");
        String   time   =   sDateFormat.format(new   Date());
        mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor")));
        mListView.setDividerHeight((int) (1 * myApp.GetVRate()));
        mListView.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
        mListView.setSelector(android.R.color.transparent);
        
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() 
		{
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) 
			{
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(sDateFormat.format(new Date()));
				// A refresh restarts the full two-request load, which ends in NotifyDataChanged
				// stopping the indicator.
				CMSGetSubColumns2();
			}
		});
		LinearLayout.LayoutParams LP_Scroll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mPullRefreshListView,LP_layout);
		mLayout.addView(layout,LP_Scroll);
        // Starts the first load as soon as the view is built.
        CMSGetSubColumns2();
        return mLayout;
	}
	
	/**
	 * Stops the refresh indicator, scrolls to nSelection and redraws the rows from mLmInfoArr and
	 * mStateMap.
	 */
	public void NotifyDataChanged(int nSelection)
	{
		if(mListView != null) 
		{
			mPullRefreshListView.onRefreshComplete();
			mListView.setSelection(nSelection);
		}
		if(mTheAdapter != null)
		{
			mTheAdapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
		
		// Subscription changes are sent only here, when the page is left, not on each tick.
		DoCheckBox();
		
	}

	/**
	 * Builds a new row for every position and rereads its checked state from mStateMap.
	 */
	public class tdxListAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			// Counts from mLmInfoArr, which is the list ResolverLm most recently replaced.
			return mLmInfoArr.size();
		}
		@Override
		public Object getItem(int position)
		{
			return null;
		}
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LinearLayout layout = (LinearLayout)convertView; 
			final int nPosition = position;
			final UIDyTxView.LmInfo aLmInfo = mLmInfoArr.get(position); 
			LinearLayout theLayout = new LinearLayout(mContext);
			theLayout.setGravity(Gravity.CENTER);
			theLayout.setOrientation(LinearLayout.VERTICAL);
			theLayout.setTag(nPosition);
			final tdxCheckBox zxCheckBox = new tdxCheckBox(mContext,UISetZxDyView.this);
			zxCheckBox.setTag(nPosition);
			zxCheckBox.SetText(aLmInfo.col_name);
			zxCheckBox.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
			// The checked state comes from mStateMap, so a rebuilt row shows the user's latest
			// toggle rather than the loaded state.
			if ("1".equals(mStateMap.get(aLmInfo.col_id))) {
				zxCheckBox.SetChecked(true);
			}
			zxCheckBox.SetOnTdxCheckedChangedListener(new tdxCheckBox.OnTdxCheckedChangedListener() {
				@Override
				public void OnCheckedChanged(View view) {
					CheckBox checkBox = (CheckBox)view;
					int pos = (Integer)checkBox.getTag();
					if (checkBox.isChecked()) {
						// Keyed by the col_id of the row's captured LmInfo, so the change is kept
						// even when the row is later rebuilt.
						mStateMap.put(aLmInfo.col_id, "1");
					}else {
						mStateMap.put(aLmInfo.col_id, "0");
					}
					
				}
			});
			LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, mRowHeight);
			theLayout.addView(zxCheckBox.GetShowView(), LP_Layout);
			theLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
			return theLayout;
		}
		
	}
}
