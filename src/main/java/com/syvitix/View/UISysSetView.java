/*
 * Builds a settings screen as a ListView whose rows come from an ordered list of item records,
 * with id-0 rows acting as section headings between the rows that do something. A click looks up
 * the record at the clicked position, and its id decides what happens: a confirmation dialog
 * opens, a handler message is posted, or two integer arguments are packed into a tdxParam and
 * forwarded to the root view's onNotify. A later notification carrying a dialog id as its first
 * parameter runs the action tied to that id. The Level2 row's record is held in a field so its
 * wording can be rewritten from root state 10, followed by an adapter refresh.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxSetListItem;

import java.util.ArrayList;

public class UISysSetView extends UIViewBase {

	/**
	 * Dialog ids passed to OpenDialog and matched again by value in onNotify, so each must differ
	 * from the others.
	 */
	private final static int DIALOG_DIALPHONE = 8193;
	private final static int DIALOG_SDJY      = 8194;
	private final static int DIALOG_QCZH      = 8195;
	private final static int DIALOG_TCJY      = 8196;
	private final static int DIALOG_TCL2      = 8197; 
	
	/**
	 * Row ids stored in SysSetItemInfo.mId and switched on in DoListClick; 0 is left for section
	 * headings, which fall to the switch's default case.
	 */
	public final static int XTSZ_WLZT = 1;
	public final static int XTSZ_GSWZ = 17;
	public final static int XTSZ_KFRX = 9;
	public final static int XTSZ_DLL2 = 18;//Level2
	
	public final static String PICN_XTSZ_WLZT = "img_xtsz_wlzt";
	public final static String PICN_XTSZ_GSWZ = "img_xtsz_gswz";
	public final static String PICN_XTSZ_KFRX = "img_xtsz_kfrx";
	
	public final static int    XTSZ_CSSZ = 2;
	public final static String PICN_XTSZ_CSSZ = "img_xtsz_cssz";
	
	public final static int    XTSZ_JMSZ = 3;
	public final static String PICN_XTSZ_JMSZ = "img_xtsz_jmsz";
	
	public final static int    XTSZ_CKLL = 4;
	public final static String PICN_XTSZ_CKLL = "img_xtsz_ckll";
	
	public final static int    XTSZ_GYXT = 5;
	public final static String PICN_XTSZ_GYXT = "img_xtsz_gyxt";
	
	public final static int    XTSZ_SDJY = 6;
	public final static String PICN_XTSZ_SDJY = "img_xtsz_sdjy";
	
	public final static int    XTSZ_TCJY = 7;
	public final static String PICN_XTSZ_TCJY = "img_xtsz_tcjy";
	
	public final static int    XTSZ_QCZH = 8;
	public final static String PICN_XTSZ_QCZH = "img_xtsz_qczh";
	
	
	private   ListView        listView = null  ;
	private   LinearLayout    mLayout = null  ;
	private   int             mCurrItemId = 0 ;
	
	/**
	 * Row records in display order; the adapter and DoListClick both index this list by ListView
	 * position, so position n always maps to element n.
	 */
	private   ArrayList<SysSetItemInfo> mSetItemList ;
	
	/**
	 * Same object as the Level2 row inside mSetItemList, so editing its fields and notifying the
	 * adapter changes the shown row.
	 */
	private SysSetItemInfo mDll2ItemInfo;
	
	public UISysSetView(Context context) 
	{
		super(context);
		
		mNativeClass     = "CUISetSystemView";
		mPhoneTobBarTxt  = "系统设置";
		
		mTopBarClass     = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23 ;
		
		mSetItemList = new ArrayList<SysSetItemInfo>();
		// Rows with id 0 and no image serve as section headings; clicking one reaches the default
		// case and returns without action.
		mSetItemList.add(new SysSetItemInfo(0, "", "网络设置", "", ""));
		
		mSetItemList.add( new SysSetItemInfo( XTSZ_WLZT , PICN_XTSZ_WLZT ,  "网络状态" ,  "查看当前网络及主站类型" ,  "") );
		
		mSetItemList.add(new SysSetItemInfo(0, "", "实时行情", "", ""));
		String szL2Title = null , szL2SubTitle = null ;
		// Root state 10 above zero selects the logged-in wording; the same test is repeated in
		// tdxReActivity and after the Level2 dialog.
		if( myApp.GetRootView().GetXtState(10) > 0 ){
			szL2Title = "已登录Level2账号" ;
			szL2SubTitle = "欢迎使用Level2行情" ;
		}else{
			szL2Title = "登陆Level2账号" ;
			szL2SubTitle = "登陆Level2账号，查看实时行情" ;
		}
		mDll2ItemInfo = new SysSetItemInfo( XTSZ_DLL2 , PICN_XTSZ_QCZH ,  szL2Title ,  szL2SubTitle , "") ;
		mSetItemList.add( mDll2ItemInfo ) ;
		
		
		mSetItemList.add(new SysSetItemInfo(0, "", "其他", "", ""));
		// Subtitles of these two rows are read from the root view once, at construction, so later
		// changes to those strings do not reach the rows.
		mSetItemList.add( new SysSetItemInfo( XTSZ_GSWZ , PICN_XTSZ_GSWZ ,  "公司网站" ,   myApp.GetRootView().GetViewStringInfo( 4100 ) ,  "") );
		mSetItemList.add( new SysSetItemInfo( XTSZ_KFRX , PICN_XTSZ_KFRX ,  "公司电话" ,  myApp.GetRootView().GetViewStringInfo( 4108 ) ,  "") );
		
		
		
		
		listView  = new ListView(context);	
		mListAdapter = new SysSetListAdapter();
		listView.setAdapter(mListAdapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{				
				DoListClick( position ) ;
			}
		});
		
	}

	/**
	 * Kept as a field so tdxReActivity and onNotify can call notifyDataSetChanged after editing
	 * the Level2 record.
	 */
	SysSetListAdapter mListAdapter ;
	private class SysSetListAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			return mSetItemList.size();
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
			// A new tdxSetListItem is built on every call instead of reusing convertView; only the
			// left image, title and subtitle are applied.
			SysSetItemInfo ItemInfo = mSetItemList.get(position);
			
			tdxSetListItem ListItem = new tdxSetListItem(mContext, position);
			// A null record still yields an item view, just without image or text.
			if( ItemInfo == null ) 
				return ListItem.GetShowView() ;
					
			ListItem.SetLeftImg (ItemInfo.mszLefImg ) ;
			ListItem.SetTitle   (ItemInfo.mszTitle ) ;
			ListItem.SetSubTitle(ItemInfo.mszSubTitle ) ; 
			
			return ListItem.GetShowView() ;
		}
	}
		
	private class SysSetItemInfo
	{	
		public int    mId ;//唯一
		public String mszLefImg  ;//左图标
		public String mszTitle   ;//标题
		public String mszSubTitle;//下标题
		public String mszRightImg;//右侧图标
		
		public SysSetItemInfo( int nId, String szLeftImg, String szTitle, String szSubTitle, String szRightImg){
			mId = nId ;
			mszLefImg   = szLeftImg ;
			mszTitle    = szTitle ;
			mszSubTitle = szSubTitle ; 
			mszRightImg = szRightImg ;
		}
	}
	
	
	public void DoListClick( int index ){
		
		// Default message id; pad style switches it, and the XTSZ_GSWZ case sets it back to this
		// value even on pad.
		int nMsgID  = 268464147 ; 
		// -1 means nothing is forwarded: only cases that set both args to non-negative values
		// reach the onNotify call at the end.
		int arg1 = -1 ;
		int arg2 = -1 ;
		
		if( myApp.IsPadStyle() ){
			nMsgID = 268464133 ;
		}
		
		SysSetItemInfo ItemInfo = mSetItemList.get(index);
		mCurrItemId = ItemInfo.mId ;
		
		switch (ItemInfo.mId) {
		// Navigation rows: pad style sends a small code with arg2 0, phone style a large code with
		// arg2 2; e.g. XTSZ_WLZT on a phone forwards 810549248 and 2 under message 268464147.
		case XTSZ_WLZT:
			if( myApp.IsPadStyle() ){
				arg1 = 4099 ; 
				arg2 = 0 ;
			}else{
				arg1 = 810549248 ;
				arg2 = 2 ;
			}
			break;//网络设置
		case XTSZ_CSSZ:
			if( myApp.IsPadStyle() ){
				arg1 = 4112 ; 
				arg2 = 0 ;
			}else{
				arg1 = 805830656 ;
				arg2 = 2 ;
			}
			break;
		case XTSZ_JMSZ:
			if( myApp.IsPadStyle() ){
				arg1 = 4105 ; 
				arg2 = 0 ;
			}else{
				arg1 = 805699584 ;
				arg2 = 2 ;
			}
			break;
		case XTSZ_CKLL:
			if( myApp.IsPadStyle() ){
				arg1 = 4100 ; 
				arg2 = 0 ;
			}else{
				arg1 = 811597824 ;
				arg2 = 2 ;
			}
			break;
		case XTSZ_GYXT:
			if( myApp.IsPadStyle() ){
				arg1 = 4101 ; 
				arg2 = 0 ;
			}else{
				arg1 = 812646400 ;
				arg2 = 2 ;
			}
			break;
		case XTSZ_SDJY:
			// Trade rows first check login with IsJyLogin(-1); when not logged in they show a
			// one-button notice under id 8192 and return, so no action dialog opens.
			if( myApp.IsJyLogin( -1 ) == false ){
				OpenDialog( 8192 ,  "提示", "交易未登录!", "确定", null, null);
				return;
			}
			OpenDialog(DIALOG_SDJY, "提示", "是否锁定交易!", "确定", "取消", null);
			break;
		case XTSZ_TCJY:
			if( myApp.IsJyLogin( -1 ) == false ){
				OpenDialog( 8192 ,  "提示", "交易未登录!", "确定", null, null);
				return;
			}
			OpenDialog(DIALOG_TCJY, "提示", "是否退出交易!", "确定", "取消", null);
			break;
		case XTSZ_QCZH://清除交易账号
			OpenDialog(DIALOG_QCZH, "提示", "清除本地保存的交易账号!", "确定", "取消", null);
			break;
		case XTSZ_KFRX:
		{
			// The number is read again here rather than taken from the row subtitle, so the prompt
			// shows the root view's current string.
			String PhoneNo = myApp.GetRootView().GetViewStringInfo( 4108 ) ;
			OpenDialog(DIALOG_DIALPHONE, "提示", "确定拨打客服电话:" + PhoneNo, "确定", "取消", null);
		}
			break;//电话
			
		// Uses the phone message id and arg2 2 whatever the device style.
		case XTSZ_GSWZ:
			arg1 = 552599552 ;
			nMsgID = 268464147 ;
			
			arg2 = 2 ;
			break;//
		case XTSZ_DLL2:
			// Invoke login L2 handler 
			if( myApp.GetRootView().GetXtState( 10 ) == 0 ){
				Message msg = new Message() ;
				msg.what = 1342177281 ;
				msg.arg1 = 1896873984 ;
				msg.arg2 = 2 ;
				mHandler.sendMessage(msg) ;
			}
			else{
				// When logged in, only the confirmation opens; the logout and row refresh happen
				// in onNotify's DIALOG_TCL2 case.
				OpenDialog(DIALOG_TCL2, "提示", "是否退出Level2行情!", "确定", "取消", null);
			}
			
			break;
		default:
			return;
		}
		// Dialog cases leave both args at -1, so only navigation rows get here; the two values
		// travel as strings in parameter slots 0 and 1.
		if( arg1 >= 0  && arg2 >= 0 ){
			tdxParam Param = new tdxParam();
			Param.setTdxParam(0,0, String.valueOf(arg1) );
			Param.setTdxParam(1,0, String.valueOf(arg2) );
			
			myApp.GetRootView().onNotify( nMsgID , Param ,0 );
		}
			
	}
	
	@Override
	public int onNotify( int nMsgID, tdxParam param, int nCtrlPtr ){

		switch( nMsgID ){
		
		case 1342177297:
			
			// Requires exactly two parameters with the first of type 0; anything else skips dialog
			// handling but still reaches the base class.
			if ( param.getParamNum() != 2 || param.getParamTypeByNo(0 ) != 0 )
				break;
			
			// parseInt throws if the first parameter is not a whole number.
			int nDialogId = Integer.parseInt( param.getParamByNo( 0 ) );
			switch( nDialogId ){
			case DIALOG_DIALPHONE:
			{
				myApp.GetRootView().CallPhone(null);
			}
				break;
			case DIALOG_QCZH:
			{
				myApp.GetRootView().NotifyNdkRoot( 16664, "");
			}
				break;
			case DIALOG_SDJY:
			{
				myApp.GetRootView().NotifyNdkRoot( 16665, "");
			}	
				break;
			case DIALOG_TCL2:
			{
				// State 10 is re-read after notifying the root view, so the row wording follows
				// whatever state that call leaves.
				myApp.GetRootView().OnViewNotify( 8229 , null ) ;
				
				if( myApp.GetRootView().GetXtState( 10) > 0 ){
					mDll2ItemInfo.mszTitle = "已登录Level2账号" ;
					mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情" ;
				}else{
					mDll2ItemInfo.mszTitle = "登陆Level2账号" ;
					mDll2ItemInfo.mszSubTitle = "登陆Level2账号，查看实时行情" ;
				}
				mListAdapter.notifyDataSetChanged() ;
			}
				break;
			}
			
			break;
		}
		// Every message, handled here or not, is passed on to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	public View InitView( Handler ahandler , Context context)
	{
		super.InitView(ahandler,context);
		
		mLayout = new LinearLayout(context);
		// Wraps the ListView built in the constructor, so the same instance is added each time
		// InitView runs.
		mLayout.addView(listView);
		this.SetShowView(mLayout);
		mLayout.setBackgroundColor( myApp.GetTdxColorSetV2().GetGGKColor("BackColor" ) ) ;
		return mLayout;
	}

	
	@Override
	public void tdxReActivity() 
	{
		super.tdxReActivity();
		
		// Refreshes the Level2 row whenever the screen becomes active again, because login state
		// may have changed in the meantime.
		if( myApp.GetRootView().GetXtState( 10) > 0 ){
			mDll2ItemInfo.mszTitle = "已登录Level2账号" ;
			mDll2ItemInfo.mszSubTitle = "欢迎使用Level2行情" ;
			
		}else{
			mDll2ItemInfo.mszTitle = "登陆Level2账号" ;
			mDll2ItemInfo.mszSubTitle = "登陆Level2账号，查看实时行情" ;
		}
		mListAdapter.notifyDataSetChanged() ;
	}
	

}
