/*
 * Full-screen popup that lists trade accounts under the top bar and switches the current trade
 * type and account when a row is tapped. The constructor fills mlistDlzhInfo once, logged-in users
 * first and then one row per trade type whose login status is "0", and resolves the colours.
 * CreateSelectZdPopupWindow must run before the popup is shown, since it builds the list, the
 * add-account button and all listeners. Tapping a row updates the trade type, the session, the
 * current fund account and the top bar title, then dismisses. Dismissal clears the top bar's pop
 * state and title.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.View.UITdxFrameSecView;
import com.syvitix.javaControlV3.JyLx;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.jyViewV2.tdxV2JyUserInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.TradeAccountProtection;
import com.syvitix.toolbar.UIPhoneTopBarV2;

import java.util.ArrayList;

public class JyDropListPopupWindow extends PopupWindow{
	/**
	 * The list id doubles as the anchor that places the add button BELOW the list.
	 */
	private static final int ADDZH_BUTTON = 10 ;
	private static final int POPUP_DIVIDER = 11 ;
	private static final int POPUP_LISTVIEW = 12 ;
	
	private Context mContext = null ;
	private App myApp = null ;
	/**
	 * Read by the adapter, the row click handler and the touch interceptor; filled once in the
	 * constructor and never cleared.
	 */
	private ArrayList<tdxJyDlZhInfo> mlistDlzhInfo = null ;
	private final static int ID_JYLX = 0x100 ;//交易类型
	private final static int ID_ACCOUNT = 0x101 ;//登录账户
	/**
	 * Row height, 50 scaled by the vertical rate, e.g. rate 2 gives 100; the touch interceptor
	 * uses it to work out how tall the list is.
	 */
	private int mItemHeight ;
	
	/**
	 * A row with null mV2JyUserInfo is a trade type that is not logged in; a null mZjzhInfo means
	 * the user had no fund account list.
	 */
	public class tdxJyDlZhInfo {
		public String mszJyLx = "" ;
		public tdxV2JyUserInfo.JyZjzhInfo mZjzhInfo = null ;
		public tdxV2JyUserInfo mV2JyUserInfo = null ;
	}
	
	private int mTextColor;//字体颜色
	private int mBackColor;//背景色
	private int mDivideColor;//分割线色
	private int mAddTxtColor;//添加按钮字体色
	private int mUnloginTxtColor;//未登录字色
	public JyDropListPopupWindow( Context context ) {
		this.mContext = context ;
		myApp = (( App ) mContext.getApplicationContext());
		mlistDlzhInfo = new ArrayList<tdxJyDlZhInfo>();
		mItemHeight = ( int )( 50 * myApp.GetVRate() );
		CreateJyDlZhInfo();
		LoadXtColorSet();
	}
	/**
	 * A zero TxtColor from the account-change set is taken to mean that set is absent, so all
	 * colours come from the top bar set and the add-button and not-logged-in text reuse the plain
	 * text colour.
	 */
	private void LoadXtColorSet(){
		mTextColor = myApp.GetTdxColorSetV2().GetAccountChangeColor("TxtColor");
		if( mTextColor == 0 ){
			mTextColor = myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor");//字体颜色
			mBackColor = myApp.GetTdxColorSetV2().GetTopBarColor("BackColor");//背景色
			mDivideColor = myApp.GetTdxColorSetV2().GetTopBarColor("DivideColor");//分割线色
			mAddTxtColor = mTextColor ;//添加按钮字体色
			mUnloginTxtColor = mTextColor;//未登录字色
		}else{
			mBackColor = myApp.GetTdxColorSetV2().GetAccountChangeColor("BackColor");//背景色
			mDivideColor = myApp.GetTdxColorSetV2().GetAccountChangeColor("DivideColor");//分割线色
			mAddTxtColor = myApp.GetTdxColorSetV2().GetAccountChangeColor("BtnTxtColor");//添加按钮字体色
			mUnloginTxtColor = myApp.GetTdxColorSetV2().GetAccountChangeColor("SubTxtColor");//未登录字色
		}
	}
	
	/**
	 * 创建交易登录信息列表
	 */
	protected void CreateJyDlZhInfo(){
		// Only appends to mlistDlzhInfo, so a second call would add each row again.
		ArrayList<tdxV2JyUserInfo> theV2JyUserInfoList = tdxJyInfo.mTdxJyInfoMan.GetUserInfoList();
		ArrayList<JyLx> theJyLxList = myApp.GetCurJyLxInfo();
		int i = 0 ;
		//先创建已登录的账号
		for( i = 0 ; i < theV2JyUserInfoList.size() ; i++ ){
			tdxV2JyUserInfo theV2JyUserInfo = theV2JyUserInfoList.get( i ) ;
			ArrayList<tdxV2JyUserInfo.JyZjzhInfo> zjzhList = theV2JyUserInfo.mListZjzhInfo;
			// A user with N fund accounts yields N rows; a null list yields one row without a fund
			// account; an empty list yields none.
			if( zjzhList != null ) {
				for( int j = 0 ; j < zjzhList.size(); j++ ){
					tdxJyDlZhInfo jyDlZhInfo = new tdxJyDlZhInfo();
					jyDlZhInfo.mszJyLx = tdxV2QsTradeInfo.GetHosttypeJylxStr( theV2JyUserInfo.mHostType );
					jyDlZhInfo.mV2JyUserInfo = theV2JyUserInfo;
					jyDlZhInfo.mZjzhInfo = zjzhList.get(j);
					mlistDlzhInfo.add( jyDlZhInfo ) ;
				}
			}
			else
			{
				tdxJyDlZhInfo theJyDlZhInfo = new tdxJyDlZhInfo();
				theJyDlZhInfo.mszJyLx = tdxV2QsTradeInfo.GetHosttypeJylxStr( theV2JyUserInfo.mHostType );
				theJyDlZhInfo.mV2JyUserInfo = theV2JyUserInfo;
				mlistDlzhInfo.add( theJyDlZhInfo ) ;
			}
		} 
		//再创建未登录信息
		for( i = 0 ; i < theJyLxList.size() ; i++ ){
			JyLx theJyLx = theJyLxList.get( i ) ;
			
			// Only types whose login status is exactly "0" get a row, and it carries only the type
			// string.
			if( tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat( theJyLx.mKey ).equals("0") ){
				tdxJyDlZhInfo theJyDlZhInfo = new tdxJyDlZhInfo();
				theJyDlZhInfo.mszJyLx = tdxV2QsTradeInfo.GetHosttypeJylxStr( theJyLx.mKey );
				mlistDlzhInfo.add( theJyDlZhInfo ) ;
			}
		}
	}
	
	public void CreateSelectZdPopupWindow(){
		RelativeLayout layoutScroll = new RelativeLayout(mContext);
		layoutScroll.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams Lp_scrolllayout = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		layoutScroll.setLayoutParams(Lp_scrolllayout);
		
		// The add button is 50 scaled by the vertical rate, e.g. rate 1.5 gives 75.
		RelativeLayout.LayoutParams LP_titlelayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)( 50 * myApp.GetVRate()) );
		
		tdxTextView mAddText = new tdxTextView( mContext,1 );
		mAddText.setTextSize( myApp.GetNormalSize() * 0.8f );
		mAddText.setText( myApp.ConvertJT2FT( "添加新账号" ) );
		mAddText.setGravity( Gravity.CENTER );
		mAddText.SetCommboxFlag( true );
		mAddText.setId( ADDZH_BUTTON ) ;
		mAddText.setTextColor( mAddTxtColor );
		mAddText.setBackgroundColor( mBackColor );
		Drawable imgDrawable = myApp.GetResDrawable( "add_account" );
		// The icon is drawn 30x30 scaled by the horizontal rate; the side padding of 170 and 180
		// sets its place within the button.
		imgDrawable.setBounds(0, 0, (int)( 30 * myApp.GetHRate() ), (int)( 30 * myApp.GetHRate() ) );
		mAddText.SetPadding( (int)(170 * myApp.GetHRate()), 0, (int)(180 * myApp.GetHRate()), 0 );
		mAddText.setCompoundDrawables( imgDrawable, null , null, null );
		
		LinearLayout layoutList = new LinearLayout( mContext );		
		layoutList.setOrientation(LinearLayout.VERTICAL);
		layoutList.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams Lp_listlayout = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
		
		//账户列表
		ListView mListView = new ListView( mContext );
		mListView.setDividerHeight(1);
		mListView.setId( POPUP_LISTVIEW );
		mListView.setDivider( new ColorDrawable( mDivideColor ));
		mListView.setVerticalFadingEdgeEnabled(false);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.addFooterView( new ViewStub( mContext ));
		mListView.setDividerHeight( (int)( 1 * myApp.GetVRate() ));
		
		// -1 is the value RelativeLayout uses for true, pinning the list to the top.
		Lp_listlayout.addRule( RelativeLayout.ALIGN_PARENT_TOP,  -1 );
		LP_titlelayout.addRule( RelativeLayout.BELOW, mListView.getId() );
		//底部功能键
		layoutScroll.addView( mAddText, LP_titlelayout );
		//账户列表
		layoutScroll.addView( mListView, Lp_listlayout );
		
		JyDropListPopupWindowAdapter adapter = new JyDropListPopupWindowAdapter();
		mListView.setAdapter(adapter);
		
		mListView.setOnItemClickListener( new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				tdxJyDlZhInfo curJyDlzhinfo = mlistDlzhInfo.get( position ) ;				
				tdxV2JyUserInfo choosedUser = curJyDlzhinfo.mV2JyUserInfo;
				// The row's type string is mapped back to a host type before switching, so rows of
				// the same type switch to the same mode.
				changeJyType( getHostTypeByJylxStr( curJyDlzhinfo.mszJyLx ), choosedUser);
				// For a type whose status is "0" the title is only the type string; otherwise the
				// session is switched and the title is the protected id plus login account, or
				// plus fund account when the row has one, then a line break and the type.
				if( tdxJyInfo.mTdxJyInfoMan.QueryCurLoginStat( getHostTypeByJylxStr( curJyDlzhinfo.mszJyLx ) ).equals("0") ) {
					( ( UIPhoneTopBarV2 ) myApp.GetViewManage().GetTopBar() ).SetDropTileText( curJyDlzhinfo.mszJyLx );
				}else {
					String szvalue = getNewString(choosedUser.mstrTdxId) + "("+getNewString(choosedUser.mstrDlzh)+")";
					tdxJyInfo.mTdxJyInfoMan.SetCurSessionName( curJyDlzhinfo.mV2JyUserInfo.mstrSessionName );
					if( curJyDlzhinfo.mZjzhInfo != null )
					{
						tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mCurZjzhInfo = curJyDlzhinfo.mZjzhInfo;
						szvalue = getNewString(choosedUser.mstrTdxId) + "("+getNewString(curJyDlzhinfo.mZjzhInfo.szZjzh)+")";
					}
					
				( (UIPhoneTopBarV2) myApp.GetViewManage().GetTopBar() ).SetDropTileText( 
						szvalue + "\r\n" + curJyDlzhinfo.mszJyLx + "账号");
				}
				
				// Stored so openJyDialog can pass the matching host type when adding an account.
				tdxJyInfo.mTdxJyInfoMan.setCurJylxStr( curJyDlzhinfo.mszJyLx );
				
				dismiss();
			}
		});
		
		mAddText.setOnClickListener( new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				openJyDialog();
				dismiss();
			}
		});
		
		setContentView(layoutScroll);
		setWidth( ViewGroup.LayoutParams.MATCH_PARENT );
		setHeight( ViewGroup.LayoutParams.MATCH_PARENT );
		setFocusable(true);
		// Alpha 0xb0 (176 of 255) dims everything outside the list.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		setTouchInterceptor( new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Expected content height is rows times row height plus the add button, e.g. 4
				// rows at rate 1 give 4*50+50 = 250; releasing a touch below y=250 dismisses, and
				// returning false lets the event continue.
				final int height = mlistDlzhInfo.size() * mItemHeight + (int)( 50 * myApp.GetVRate() );
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && y > height ) {
					dismiss();
				}
				return false;
			}
		});
		
		setOnDismissListener( new PopupWindow.OnDismissListener()
        {   
		        @Override
		        public void onDismiss()
		        {
		        	// Runs on every dismissal, including after a row tap or the add button.
		        	myApp.setTopBarPopState(false);
		        	( ( UIPhoneTopBarV2 ) myApp.GetViewManage().GetTopBar() ).SetDropTileText( "" );
		        }
        });
	}
	
	/**
	 * 列表适配器
	 *
	 */
	
	private class JyDropListPopupWindowAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			// getItem returns null and getItemId returns 0; rows are looked up by position in
			// mlistDlzhInfo.
			return mlistDlzhInfo.size() ;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// Each row is built fresh, with the type on the left, the account text to its right
			// and, for the current account only, a flag at the far right.
			tdxJyDlZhInfo jyDlZhInfo = mlistDlzhInfo.get( arg0 ) ;
			tdxV2JyUserInfo jyUserInfo = jyDlZhInfo.mV2JyUserInfo ;
			RelativeLayout mRelativeLayout = new RelativeLayout( mContext );
			mRelativeLayout.setBackgroundColor( mBackColor );//背景色
			RelativeLayout.LayoutParams zhlx_lp = 
				new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, mItemHeight );
			zhlx_lp.setMargins( (int)( 30 * myApp.GetHRate()), 0, 0, 0 );
			RelativeLayout.LayoutParams account_lp = 
				new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, mItemHeight );
			account_lp.setMargins( (int)( 40 * myApp.GetHRate()), 0, 0, 0 );
			RelativeLayout.LayoutParams flag_lp = 
				new RelativeLayout.LayoutParams( (int)( 30 * myApp.GetHRate()) , (int)( 30 * myApp.GetVRate()) );
			flag_lp.setMargins( 0, 0,( (int)( 30 * myApp.GetHRate() )), 0 );
			flag_lp.addRule( RelativeLayout.CENTER_VERTICAL );//Y轴方向居中
			//增加交易类型列
			tdxTextView textview = new tdxTextView( mContext,1 );
			textview.setTextSize( myApp.GetFontSize1080( 40 ) );
			textview.setId( ID_JYLX );
			textview.setTextColor( mTextColor );
			textview.setText( mlistDlzhInfo.get( arg0 ).mszJyLx );
			zhlx_lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//X轴方向靠左
			mRelativeLayout.addView( textview, zhlx_lp );
			//增加登录状态列
			tdxTextView accountView = new tdxTextView( mContext,1 );
			accountView.setTextSize( myApp.GetFontSize1080( 40 ) );
			accountView.setId( ID_ACCOUNT );
			// Logged-in rows show the protected id with the fund account, or only the login
			// account when there is none; other rows show the not-logged-in label in its own
			// colour.
			if( jyUserInfo != null )
			{
				accountView.setTextColor( mTextColor );
				if( jyDlZhInfo.mZjzhInfo != null ){
					accountView.setText( getNewString(jyUserInfo.mstrTdxId) + "(" + getNewString(jyDlZhInfo.mZjzhInfo.szZjzh) + ")");
				}else{
					accountView.setText( getNewString(jyUserInfo.mstrDlzh) );
				}
			}else{
				accountView.setTextColor( mUnloginTxtColor );
				accountView.setText( myApp.ConvertJT2FT( "未登录" ) );
			}
			account_lp.addRule( RelativeLayout.RIGHT_OF, textview.getId());//位于交易类型列右侧
			mRelativeLayout.addView( accountView, account_lp );
			if( jyUserInfo != null )
			{
				String strSessionName = jyUserInfo.mstrSessionName;
				String curSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurSessionName();
				// An empty current session name falls back to the session stored for this row's
				// host type.
				if( curSessionName.isEmpty() )
				{
					curSessionName = tdxJyInfo.mTdxJyInfoMan.GetCurJySessionByType( jyUserInfo.mHostType );
				}
				if( strSessionName.equals( curSessionName ) )
				{
					//同一用户在不同资金账户下需区分当前账户
					tdxV2JyUserInfo v2JyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetV2JyUserInfoBySession( curSessionName );
					// Rows of the current session get the flag only when their fund account
					// matches the session's current one, so one user with several fund accounts
					// shows a single flag; rows without a fund account never get one.
					if( v2JyUserInfo != null && jyDlZhInfo.mZjzhInfo != null && (jyDlZhInfo.mZjzhInfo.szZjzh.equals( v2JyUserInfo.mCurZjzhInfo.szZjzh ) ) )
					{
						//最右侧当前登录标记
						tdxTextView loginFlagImg = new tdxTextView( mContext,1);
						loginFlagImg.setBackgroundDrawable( myApp.GetResDrawable( "login_ok" ));
						flag_lp.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );//X轴方向靠右
						mRelativeLayout.addView( loginFlagImg, flag_lp);
					}
				}	
			}
			
			return mRelativeLayout;
		}
	}
	
	@Override
	public void showAsDropDown(View anchor) {
	    // From API 24 the height becomes screen height minus the anchor's bottom edge, e.g. 1920 -
	    // 200 = 1720; on older versions the MATCH_PARENT height stays.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
	        Rect rect = new Rect();
	        anchor.getGlobalVisibleRect(rect);
	        int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
	        setHeight(h);
	    }
	    super.showAsDropDown( anchor );
	}
	/**
	 * 弹交易框
	 */
	private void openJyDialog(){
		
		//需要绑定手机时先走绑定流程
		if( IsBindPhone() ){
			// A true result means a binding screen was already requested, so the login dialog is
			// not posted.
			return ;
		}
		
		Bundle data = new Bundle();
		// With no current type string the bundle goes out without the "yhxxdlfs" key.
		if( !tdxJyInfo.mTdxJyInfoMan.getCurJylxStr().isEmpty() ){
			data.putInt("yhxxdlfs", getHostTypeByJylxStr( tdxJyInfo.mTdxJyInfoMan.getCurJylxStr() ) );
		}
		Message msg = new Message();
		msg.what = 0x50000001;
		msg.arg1 = 0x50010000;
		msg.arg2 = 2;
		msg.setData(data);
		myApp.GetHandler().sendMessage(msg);
	}
	
	/**
	 * Refreshes the current view only when both users exist and their login accounts differ, then
	 * switches mode by host type: 0→0, 1→1, 2→3, 4→2 for curNo. Any other value, such as 3 or -1,
	 * switches nothing and sends curNo 0.
	 */
	private void changeJyType( int nHostType,tdxV2JyUserInfo choosedJyUser ) {
		UIViewBase theView = myApp.GetViewManage().mCurView; 
		tdxV2JyUserInfo jyUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (jyUserInfo != null && choosedJyUser != null && !jyUserInfo.mstrDlzh.equals(choosedJyUser.mstrDlzh)) {
			if (theView != null) {
				theView.onHqRefresh();
			}
		}
		int curNo = 0;
		switch( nHostType ) {
			case 0:
				tdxJyInfo.mTdxJyInfoMan.SwitchToPtJy() ;//设置交易类型
				curNo = 0;
				break;
			case 1:
				tdxJyInfo.mTdxJyInfoMan.SwitchToXyJy() ;//设置交易类型
				curNo = 1;
				break;
			case 2:
				tdxJyInfo.mTdxJyInfoMan.SwitchToQhJy(); // 期货类型交易
				curNo = 3;
				break;
			case 4:
				tdxJyInfo.mTdxJyInfoMan.SwitchToQqJy(); // 期权类型交易
				curNo = 2;
				break;
		}
		// Only a UITdxFrameSecView receives the new curNo.
		if( theView instanceof UITdxFrameSecView ){
			
			((UITdxFrameSecView) theView).SendNotify( 0x50000093, curNo , 0 , 0 );
			
		}		
	}
	//转换为已登录对应的交易id
	private int getHostTypeByJylxStr( String szJylx ){
		// Any string not listed maps to -1.
		int nJylx = -1 ;
		if( szJylx.equals("普通交易") ){
			nJylx = 0 ;
		}else if( szJylx.equals("信用交易") ){
			nJylx = 1 ;
		}else if( szJylx.equals("期权交易") ){
			nJylx = 4 ;
		}else if( szJylx.equals("期货交易") ){
			nJylx = 2 ;
		}else if( szJylx.equals("港股交易") ){
			nJylx = 3 ;
		}
		return nJylx ;
	}
	
	/**
	 * 对字符串进行混淆处理
	 */
	private String getNewString(String strTxt){
		// Every account and id shown in rows and in the top bar title goes through this, so raw
		// values are passed in and only the returned form is displayed.
		return TradeAccountProtection.getInstance( mContext ).getProtectedAccount( strTxt );
	}
	
	/**
	 * 需要手机绑定的流程进行验证 
	 */
	public boolean IsBindPhone()
	{
		// Binding is needed only when DXZC (default 1) is 1 and the phone bind flag is not 1;
		// VERIFY01 then picks the target screen, "UP" or "DOWN", and any other value returns false
		// even when binding is needed.
		if( myApp.GetQsCfgIntFrame("DXZC", 1) == 1
				&& myApp.GetTdxProcessJy().GetPhoneBindFlag() != 1 )
		{
			if( myApp.GetQsCfgStringFrame("VERIFY01", "").equals("UP") )
			{
				// 前置
				Bundle data = new Bundle();
				data.putString("tdxItemInfo", "GRZL");
				data.putInt( "fromtoyhtlogin", 1 );
				Message msg = new Message();
				msg.what = 0x50000001;
				msg.arg1 = 0x71200000;
				msg.arg2 = 2;
				msg.setData(data);
				myApp.GetHandler().sendMessage(msg);
				return true;
			}
			else if( myApp.GetQsCfgStringFrame("VERIFY01", "").equals("DOWN") )
			{
				Bundle data = new Bundle();
				data.putString("tdxItemInfo", "GRZL");
				data.putInt( "fromtoyhtlogin", 1 );
				Message msg = new Message();
				msg.what = 0x50000001;
				msg.arg1 = 0x63040000;
				msg.arg2 = 2;
				msg.setData(data);
				myApp.GetHandler().sendMessage(msg);
				return true;
			}
		}
		return false;
	}
}
