/*
 * Runs a settings screen for news subscription reminders. It builds a vertical list with two link
 * rows and check boxes, asks the message service for the column list and the user's current
 * subscriptions, and ticks the boxes from the replies. Replies come in through OnRecTqlData, which
 * routes them by send mark to the two resolvers. The subscription resolver then calls
 * SetCheckState, which stores each box's starting state in the mb flags. On ExitView, DoCheckBoxEx
 * compares each box with its stored flag and sends one subscribe request that holds only the
 * columns that changed.
 */
package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControlV2.tdxCheckBox;
import com.syvitix.javaControlV2.tdxIndicate;
import com.syvitix.javaControlV2.tdxZdyListViewClickProcess;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxUtil.tdxJsonIXComm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class UIDyTxView extends UIViewBase{

	/**
	 * Send marks tag each request. OnRecTqlData matches the reply's mark against these to pick its
	 * handler, so the three values must stay distinct.
	 */
	public static final String SM_UISETGGTXVIEW_CMSGETCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETCOLUMNS2";
	public static final String SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2 = "SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2";
	public static final String SM_UISETGGTXVIEW_CMSSUBSCRIBE2 = "SM_UISETGGTXVIEW_CMSSUBSCRIBE2";
	
	/**
	 * Column source sent with both list requests, and used as col_from for the two columns that
	 * have fixed ids.
	 */
	public static  final String COLFROM_ZXXT = "101";
	/**
	 * Fixed column ids that SetCheckState and DoCheckBoxEx use for mZxgxwCheckBox and
	 * mCcgxwCheckBox.
	 */
	public static final String COLID_ZXG = "TDXTDXCOL-SYSID-00000004-000";
	public static final String COLID_CCG = "TDXTDXCOL-SYSID-00000005-000";
	public static final String COLID_CJHB = "";

	/**
	 * Matched against a column's linkto field by GetLmInfoByLinkto, for columns that are found by
	 * link rather than by id.
	 */
	public static final String LINKTO_CC = "cc";
	public static final String LINKTO_ZXG = "zxg";
	public static final String LINKTO_CJHB = "cjhb";
	
	private LinearLayout mLayout = null;
	private boolean mbLock = false;
	
	/**
	 * mLmInfoArr holds the enabled columns from the column reply, and mDyInfoArr holds every
	 * subscription row. Each reply clears and refills its list.
	 */
	private ArrayList<LmInfo> mLmInfoArr = null;
	private ArrayList<DyInfo> mDyInfoArr = null;
	
	/**
	 * State each box had when SetCheckState last set it from the server. Submitting compares the
	 * live box against these so that only changes are sent. They stay false until the subscription
	 * reply arrives, so a box ticked before then counts as a change.
	 */
	private boolean mbZxgCheck = false;
	private boolean mbCcCheck = false;
	private boolean mbCjhbCheck = false;
	
	private tdxCheckBox mZxgxwCheckBox = null;
	private tdxCheckBox mCcgxwCheckBox = null;
	private tdxCheckBox mCjhbCheckBox = null;
	
	
	/**
	 * The lists start empty rather than null, so lookups made before any reply find nothing
	 * instead of failing.
	 */
	public UIDyTxView(Context context) {
		super(context);
		mDoToggle = true;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTobBarTxt = "订阅提醒";							//标题
		mPhoneTopbarType = 23;

		mLmInfoArr = new ArrayList<>(0);
		mDyInfoArr = new ArrayList<>(0);
	}
	
	/**
	 * Reply arrives in OnRecTqlData under SM_UISETGGTXVIEW_CMSGETCOLUMNS2. Nothing is sent when
	 * there is no send data manager, and a send exception is only printed; in both cases
	 * mLmInfoArr stays as it was.
	 */
	public void CMSGetColumns2() {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			try {
				myApp.GetMsgServiceManager().CMSGetColumns2(SM_UISETGGTXVIEW_CMSGETCOLUMNS2,
						"0","500","2",COLFROM_ZXXT,"0",
						GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Requests the user's subscription rows for the COLFROM_ZXXT source. The reply goes to
	 * ResolverCMSGetSubColumns2.
	 */
	public void CMSGetSubColumns2() {
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null) {
			try {
				myApp.GetMsgServiceManager().CMSGetSubColumns2(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2,
						COLFROM_ZXXT,
						GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A nonzero error flag shows the converted result text as a toast. A subscribe reply with a
	 * nonzero return number shows its error and returns early, so super is skipped only in that
	 * case.
	 */
	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName,
			int nErrFlag, String szResult, String szSendMark,
			JIXCommon theJIXComm) {
		if (nErrFlag == 0) {
			if (szSendMark.equals(SM_UISETGGTXVIEW_CMSGETCOLUMNS2)) {
				ResolverCMSGetColumns2(theJIXComm);
			} else if (szSendMark.equals(SM_UISETGGTXVIEW_CMSGETSUBCOLUMNS2)) {
				ResolverCMSGetSubColumns2(theJIXComm);
			} 
			else if (szSendMark.equals(SM_UISETGGTXVIEW_CMSSUBSCRIBE2)) {
				// A successful subscribe reply stores nothing here, and the mb flags keep their
				// old values.
				int nReturnNo = theJIXComm.GetReturnNo();
				if (nReturnNo != 0) {
					ToastTs(theJIXComm.GetErrmsg());
					return;
				}
			}
		}
		else {
			ToastTs(myApp.ConvertJT2FT(szResult));
		}
		super.OnRecTqlData(szSessionName, szTqlName, nErrFlag, szResult, szSendMark, theJIXComm);
	}
	/**
	 * 解析获取栏目列表
	 * @param theJIXComm
	 */
	public void ResolverCMSGetColumns2(JIXCommon theJIXComm) {
		// On a nonzero return the old list is kept and only a toast is shown. Rows are read from 1
		// to nNum, inclusive, after MoveToFirst. An exception part way through leaves the rows
		// read so far in the list.
		try {
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0) {
				ToastTs(theJIXComm.GetErrmsg());
			}
			else{
				mLmInfoArr.clear();
				int nNum = theJIXComm.GetTotalReturn();
				theJIXComm.MoveToFirst();
				for (int i = 1; i <= nNum; i++) {
					theJIXComm.MoveToLine(i);
					String theId 					= theJIXComm.GetItemValue("id"); 						//	int	消息id 系统新增的自增索引
					String theColName 				= theJIXComm.GetItemValue("col_name"); 					//	string	栏目名称
					String theColId 				= theJIXComm.GetItemValue("col_id");	 				//	string	栏目id
					String theColInfo 				= theJIXComm.GetItemValue("col_info");	 				//	string	栏目简介
					String theTimestamp 			= theJIXComm.GetItemValue("timestamp"); 				//	int	栏目最后更新的时间戳 整型
					String theSubscribeTimes 		= theJIXComm.GetItemValue("subscribe_times"); 			//	int	栏目被订阅的次数
					String theUnsubscribeTimes 		= theJIXComm.GetItemValue("unsubscribe_times");			//	int	栏目被取消订阅的次数
					String theEnabled 				= theJIXComm.GetItemValue("enabled"); 					//	string	栏目状态1为启用，0为禁用
					String theLinkto 				= theJIXComm.GetItemValue("linkto");					//	string	栏目跳转标志
					String theColFrom 				= theJIXComm.GetItemValue("col_from"); 					//	string	栏目来源：101为资讯系统细分 hkt为港信通
					String theColType 				= theJIXComm.GetItemValue("col_type");					//	string	栏目类型
			
					// A column is kept only when its enabled value contains "1" anywhere.
					if (theEnabled.contains("1") ) {
						mLmInfoArr.add(new LmInfo(theId,
								theColName,
								theColId,
								theColInfo,
								theTimestamp,
								theSubscribeTimes,
								theUnsubscribeTimes,
								theEnabled,
								theLinkto,
								theColFrom,
								theColType));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike the column resolver, this one keeps every row whatever its enabled value, because
	 * GetDyCheckStateByColID does the filtering.
	 */
	public void ResolverCMSGetSubColumns2(JIXCommon theJIXComm) {
		try {
			int nReturnNo = theJIXComm.GetReturnNo();
			if (nReturnNo != 0) {
				myApp.ToastTs(theJIXComm.GetErrmsg());
				// Returning here skips SetCheckState, so the boxes and flags keep their previous
				// state.
				return;
			}
			
			mDyInfoArr.clear();
			int nNum = theJIXComm.GetTotalReturn();
			theJIXComm.MoveToFirst();
			for (int i = 1; i <= nNum; i++) {
				theJIXComm.MoveToLine(i);
				String theSeq 					= theJIXComm.GetItemValue("seq"); 						//	int	
				String theColId 				= theJIXComm.GetItemValue("col_id"); 					//	string	栏目id可能是空字符串
				String theColFrom 				= theJIXComm.GetItemValue("col_from");	 				//	string	栏目来源：101为资讯系统细分 hkt为港信通。 可为空字符
				String theCategory 				= theJIXComm.GetItemValue("category");	 				//	string	栏目类型。可为空字符
				String theEnabled 				= theJIXComm.GetItemValue("enabled"); 					//	string	订阅状态，若无改栏目的订阅项，返回0。若有改栏目的订阅项，返回1、2、3或4。
																										//	0	未订阅
																										//	1	订阅
																										//	2	审核待通过
																										//	3	审核已拒绝，发信通知
																										//	4	审核中，这是给企业用户的
				String theColName 				= theJIXComm.GetItemValue("col_name"); 					//	string	栏目名称
				String theColInfo 				= theJIXComm.GetItemValue("col_info"); 					//	string	栏目简介
				
				mDyInfoArr.add(new DyInfo(theSeq,
						theColId,
						theColFrom,
						theCategory,
						theEnabled,
						theColName,
						theColInfo));
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sits outside the try, so it also runs after an exception with the rows read so far. It
		// reads mLmInfoArr for the trade report box; if the column reply has not been handled yet,
		// that box and its flag end up unchecked.
		SetCheckState();
	}
	
	/**
	 * Each box that exists gets its flag and its checked state from the subscription list.
	 * Example: a row with col_id COLID_CCG and enabled "1" sets mbCcCheck true and ticks
	 * mCcgxwCheckBox.
	 */
	public void SetCheckState() {
		if (mZxgxwCheckBox != null) {
			mbZxgCheck = GetDyCheckStateByColID(COLID_ZXG);
			mZxgxwCheckBox.SetChecked(mbZxgCheck);
		}
		
		if (mCcgxwCheckBox != null) {
			mbCcCheck = GetDyCheckStateByColID(COLID_CCG);
			mCcgxwCheckBox.SetChecked(mbCcCheck);
		}
		
		if (mCjhbCheckBox != null) {
			// The trade report column has no fixed id: it is the column linked to cjhb.
			LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_CJHB);
			mbCjhbCheck = lmInfo != null && GetDyCheckStateByColID(lmInfo.col_id);
			mCjhbCheckBox.SetChecked(mbCjhbCheck);
		}
	}
	
	/**
	 * True only when some row has the given id and its enabled value contains "1". Rows with "0",
	 * "2", "3" or "4" count as not subscribed, and an empty list gives false.
	 */
	public boolean GetDyCheckStateByColID(String colid) {
		if (mDyInfoArr != null && mDyInfoArr.size() >= 1) {
			for (int i = 0; i < mDyInfoArr.size(); i++) {
				if (colid.equals(mDyInfoArr.get(i).col_id) 
					&& mDyInfoArr.get(i).enabled.contains("1")) {
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Returns the first column, in reply order, whose linkto equals the argument, or null when
	 * none matches. When several columns share a linkto, the later ones are never reached.
	 */
	public LmInfo GetLmInfoByLinkto(String szlinkto) {
		if (mLmInfoArr != null) {
			for (int i = 0; i < mLmInfoArr.size(); i++) {
				if (szlinkto.equals(mLmInfoArr.get(i).linkto)) {
					return mLmInfoArr.get(i);
				}
			}
			return null;
		}
		return null;
	}
	
	/**
	 * Builds one entry of the subscribe batch: true maps to "1" and false to "0". r_account,
	 * comment and seq are sent empty. A JSONException is only printed, and the object is returned
	 * with whatever fields were added before it.
	 */
	public tdxJsonIXComm NewSubscribeJsIX(String colId,String colFrom,boolean bSubscribe) {
		String subscribe ="0";
		if (bSubscribe) {
			subscribe = "1";
		}
		
		tdxJsonIXComm theJsonIXComm= new  tdxJsonIXComm();
		try {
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
	 * 批量提交已变更的订阅状态（按固定栏目id，成交回报按栏目跳转标志）
	 */
	public void DoCheckBoxEx() {
		JSONArray lmArr = new JSONArray();
		if (mbZxgCheck != mZxgxwCheckBox.IsChecked()) {
			lmArr.put(NewSubscribeJsIX(COLID_ZXG, COLFROM_ZXXT, mZxgxwCheckBox.IsChecked()).GetJosnObj());
		}
		
		if (mbCcCheck != mCcgxwCheckBox.IsChecked()) {
			lmArr.put(NewSubscribeJsIX(COLID_CCG, COLFROM_ZXXT, mCcgxwCheckBox.IsChecked()).GetJosnObj());
		}
		
		if (mbCjhbCheck != mCjhbCheckBox.IsChecked()) {
			LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_CJHB);
			if (lmInfo != null) {
				lmArr.put(NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mCjhbCheckBox.IsChecked()).GetJosnObj());
			}
		}
		
		// The request goes out only when at least one entry was added. The flags are not updated
		// after sending.
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null && lmArr.length() > 0) {
			try {
				myApp.GetMsgServiceManager().CMSSubscribe2(SM_UISETGGTXVIEW_CMSSUBSCRIBE2,
						lmArr.toString(),
						GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 批量提交已变更的订阅状态（按栏目跳转标志查找栏目）
	 */
	public void DoCheckBox() {
		// Same comparison as DoCheckBoxEx, but all three columns are found by linkto and use the
		// column's own col_from. A change is dropped whenever mLmInfoArr has no matching column.
		JSONArray lmArr = new JSONArray();
		if (mbZxgCheck != mZxgxwCheckBox.IsChecked()) {
			LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_ZXG);
			if (lmInfo != null) {
				lmArr.put(NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mZxgxwCheckBox.IsChecked()).GetJosnObj());
			}
		}
		
		if (mbCcCheck != mCcgxwCheckBox.IsChecked()) {
			LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_CC);
			if (lmInfo != null) {
				lmArr.put(NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mCcgxwCheckBox.IsChecked()).GetJosnObj());
			}
		}
		
		if (mbCjhbCheck != mCjhbCheckBox.IsChecked()) {
			LmInfo lmInfo = GetLmInfoByLinkto(LINKTO_CJHB);
			if (lmInfo != null) {
				lmArr.put(NewSubscribeJsIX(lmInfo.col_id, lmInfo.col_from, mCjhbCheckBox.IsChecked()).GetJosnObj());
			}
		}
		
		if (myApp.GetMsgServiceManager().GetSendDataManager() != null && lmArr.length() > 0) {
			try {
				myApp.GetMsgServiceManager().CMSSubscribe2(SM_UISETGGTXVIEW_CMSSUBSCRIBE2,
						lmArr.toString(),
						GenServiceSendID());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Builds the rows from top to bottom: a subscription link, the watch-list box, the trade
	 * report box, and a reminders link. The two server requests are started last.
	 */
	@Override
	public View InitView(final Handler handler, final Context Mcontext) {
		super.InitView(handler, Mcontext);
		int nWidht = (int) myApp.GetNormalSize();
		int nHeight = (int) (80 * myApp.GetHRate());
		// Sizes scale with the device rates from myApp. The horizontal margin works out to zero.
		int nHMargin = (int) (0 * myApp.GetHRate());

		int nTitleColor = myApp.GetTdxColorSetV2().GetMiscColor("BackColor");

		mLayout = new LinearLayout(Mcontext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		
		// Shared by the rows that start a new group. Its 20-unit scaled top margin separates them,
		// while LP_childlayout leaves only 1 unit above and below.
		LinearLayout.LayoutParams LP_Firstchildlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_Firstchildlayout.setMargins(
				nHMargin, 
				(int) (20 * myApp.GetVRate()),
				nHMargin, 
				(int) (0 * myApp.GetVRate()));
		
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				(int) (myApp.GetCtrlHeight() * 1.0f));
		LP_childlayout.setMargins(
				nHMargin, 
				(int) (1 * myApp.GetVRate()),
				nHMargin, 
				(int) (1 * myApp.GetVRate()));
		
		tdxIndicate dyIndicate = new tdxIndicate(Mcontext, this);
		dyIndicate.SetText("资讯订阅");
		// A click posts a message to mHandler with the bundle key tdxItemInfo set to "DYHTX". The
		// numeric codes are passed through as they are.
		dyIndicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {

			@Override
			public void OnClick(View arg0) {
				Message msg = new Message();
				msg.what = 1342177281;
				msg.arg1 = 1665138688;
				msg.arg2 = 2;
				Bundle data = new Bundle();
				data.putString("tdxItemInfo", "DYHTX");
				msg.setData(data);
				mHandler.sendMessage(msg);
			}
			
		});
		mLayout.addView(dyIndicate.GetShowView(), LP_Firstchildlayout);
		
		mZxgxwCheckBox = new tdxCheckBox(Mcontext, this);
		mZxgxwCheckBox.SetText("自选股新闻订阅");
		// The change listeners do nothing. Box state is read only when the view exits.
		mZxgxwCheckBox.SetOnTdxCheckedChangedListener(new  tdxCheckBox.OnTdxCheckedChangedListener() {
			
			@Override
			public void OnCheckedChanged(View arg0) {
				
			}
		});
		mLayout.addView(mZxgxwCheckBox.GetShowView(), LP_childlayout);
		
		// 持仓股新闻订阅项只创建，不加入布局
		mCcgxwCheckBox = new tdxCheckBox(Mcontext, this);
		mCcgxwCheckBox.SetText("持仓股新闻订阅");
		mCcgxwCheckBox.SetOnTdxCheckedChangedListener(new  tdxCheckBox.OnTdxCheckedChangedListener() {
			
			@Override
			public void OnCheckedChanged(View arg0) {
				
			}
		});
		
		mCjhbCheckBox = new tdxCheckBox(Mcontext, this);
		mCjhbCheckBox.SetText("成交回报");
		mCjhbCheckBox.SetOnTdxCheckedChangedListener(new  tdxCheckBox.OnTdxCheckedChangedListener() {
			
			@Override
			public void OnCheckedChanged(View arg0) {
				
			}
		});
		mLayout.addView(mCjhbCheckBox.GetShowView(), LP_Firstchildlayout);
		tdxIndicate ggtxIndicate = new tdxIndicate(Mcontext, this);
		ggtxIndicate.SetText("我的提醒");
		// Opens the frame item registered under "WOREMIND" through the custom list click process,
		// and does nothing when no such item is found.
		ggtxIndicate.SetOnTdxIndicateClickListener(new tdxIndicate.OnTdxIndicateClickListener() {
			@Override
			public void OnClick(View arg0) {
				tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("WOREMIND");
				if (theItemInfo != null) {
					tdxZdyListViewClickProcess zdyProcess = new tdxZdyListViewClickProcess(mContext);
					zdyProcess.onClickZdyListItem(theItemInfo);
				}
			}
			
		});
		mLayout.addView(ggtxIndicate.GetShowView(), LP_Firstchildlayout);
		// Replaces any background with the settings color.
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
		// Requested last so that SetCheckState, run on the reply, finds all three boxes already
		// created. Boxes that are still null are skipped there. The column list goes first, as
		// the trade report box finds its column in it.
		CMSGetColumns2();
		CMSGetSubColumns2();
		return mLayout;
	}
	
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
	}

	/**
	 * Submits the changed subscriptions after the base class has handled the exit.
	 */
	@Override
	public void ExitView() {
		super.ExitView();
		DoCheckBoxEx();
	}

	/**
	 * One column row from the column reply, with every field kept as the string the reply gave.
	 * GetLmInfoByLinkto matches on linkto, and submitting uses col_id and col_from.
	 */
	public static class LmInfo {
		/*
		 * id 	int	消息id 系统新增的自增索引
		 * col_name 	string	栏目名称
		 * col_id 	string	栏目id
		 * col_info 	string	栏目简介
		 * timestamp 	int	栏目最后更新的时间戳 整型
		 * subscribe_times 	int	栏目被订阅的次数
		 * unsubscribe_times 	int	栏目被取消订阅的次数
		 * enabled 	string	栏目状态1为启用，0为禁用
		 * linkto 	string	栏目跳转标志
		 * col_from 	string	栏目来源：101为资讯系统细分 hkt为港信通
		 * col_type 	string	栏目类型
		 */
		int mStateFlag = 0;
		
		String id = "";						//	int	消息id 系统新增的自增索引
		String col_name = "";					// string	栏目名称
		String col_id = ""; 					// string	栏目id
		String col_info = ""; 					// string	栏目简介
		String timestamp = ""; 					// int	栏目最后更新的时间戳 整型
		String subscribe_times = ""; 			// int	栏目被订阅的次数
		String unsubscribe_times = ""; 			// int	栏目被取消订阅的次数
		String enabled = ""; 					// string	栏目状态1为启用，0为禁用
		String linkto = ""; 					// string	栏目跳转标志
		String col_from = ""; 					// string	栏目来源：101为资讯系统细分 hkt为港信通
		String col_type = ""; 					// string	栏目类型
		
		public LmInfo(String szId,
				String szColName,
				String szColId,
				String szColInfo,
				String szTimestamp,
				String szSubscribeTimes,
				String szUnsubscribeTimes,
				String szEnabled,
				String szLinkto,
				String szColFrom,
				String szColType) {
			id = szId;
			col_name  = szColName; 			
			col_id  = szColId; 				
			col_info  = szColInfo; 			
			timestamp  = szTimestamp; 		
			subscribe_times  = szSubscribeTimes; 
			unsubscribe_times  = szUnsubscribeTimes;
			enabled  = szEnabled; 			
			linkto  = szLinkto; 			
			col_from  = szColFrom; 
			col_type  = szColType;
		}
	}
	
	
	/**
	 * One subscription row. GetDyCheckStateByColID reads only col_id and enabled.
	 */
	public static class DyInfo {
		/*
		 * seq  		int	
		 * col_id 		string	栏目id可能是空字符串
		 * col_from  	string	栏目来源：101为资讯系统细分 hkt为港信通。 可为空字符
		 * category 	string	栏目类型。可为空字符
		 * enabled  	string	订阅状态，若无改栏目的订阅项，返回0。若有改栏目的订阅项，返回1、2、3或4。
		 * 				0	未订阅
		 * 				1	订阅
		 * 				2	审核待通过
		 * 				3	审核已拒绝，发信通知
		 * 				4	审核中，这是给企业用户的
		 * col_name  	string	栏目名称
		 * col_info  	string	栏目简介
		 * 
		 */
		
		String seq = ""; 				//	int	
		String col_id = ""; 			//	string	栏目id可能是空字符串
		String col_from = ""; 			//	string	栏目来源：101为资讯系统细分 hkt为港信通。 可为空字符
		String category = ""; 			//	string	栏目类型。可为空字符
		String enabled = ""; 			//	string	订阅状态，若无改栏目的订阅项，返回0。若有改栏目的订阅项，返回1、2、3或4。
										//	0	未订阅
										//	1	订阅
										//	2	审核待通过
										//	3	审核已拒绝，发信通知
										//	4	审核中，这是给企业用户的
		String col_name = ""; 			//	string	栏目名称
		String col_info = ""; 			//	string	栏目简介
		
		public DyInfo(String szSeq,
				String szColId,
				String szColForm,
				String szCategory,
				String szEnabled,
				String szColName,
				String szColInfo) {
			seq = szSeq;
			col_id = szColId;
			col_from = szColForm;
			category = szCategory;
			enabled = szEnabled;
			col_name = szColName;
			col_info = szColInfo;
		}
	}
}
