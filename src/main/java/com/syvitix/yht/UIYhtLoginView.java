/*
 * Builds a login screen with account and password fields, a login button, a subscription prompt, a
 * description text, and a logged-in panel with a logout button. The constructor loads sizes and
 * colours from the app settings. InitView creates the controller, builds every widget, then
 * AddShowView fills the layout with either the input form or the logged-in panel, depending on
 * myApp.IsSSGGLogin(). A login click hands the field text to the controller, which reports back
 * through onLoginSuc or onLoginFailed. The account name and token are kept in the private
 * preferences file SHARED_YHT, which the controller reads and writes too.
 */
package com.syvitix.yht;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.DialogView.tdxLoadingDialog;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxEditLabel;

public class UIYhtLoginView extends UIViewBase{

	//用户名
	public static final String KEY_YHM= "KEY_YHM";
	//登录令牌
	public static final String KEY_TOKEN = "KEY_TOKEN";
	/**
	 * Name of the preferences file shared with UIYhtLoginViewCtroller; KEY_YHM and KEY_TOKEN are
	 * the keys stored inside it.
	 */
	public static final String SHARED_YHT= "SHARED_YHT";
	
	//容器布局
	private LinearLayout mLayout = null;
	//号码控件
	private tdxEditLabel mLabelYhm = null;
	
	//密码控件
	private tdxEditLabel mLabelMm = null;
	
	//订购提示
	private TextView mTxtDG = null;
	//订购提示正文
	private TextView mTxtTs = null;
	//登录按钮
	private tdxButton mBtnDL = null;
	
	//退出按钮
	private tdxButton mBtnTc = null;
	
	
	/**
	 * Shows "已经登录:" followed by the saved account when AddShowView takes the logged-in branch.
	 */
	private tdxTextView mTextViewTs = null;
	
	
	//登陆视图控制
	private UIYhtLoginViewCtroller mYhtLoginViewCtroller = null;

	
	//背景色
	private int mBackColor = 0; 
	
	//控件背景色
	private int mBackColor1 = 0;
	
	
	//文字色
	private int mTxtColor = 0; 
	
	//控件文字色
	private int mCtrlTxtColor = 0;
	
	
	//提示文字色
	private int mNoteTxtColor = 0;

	
	//控件文字字号
	private float mCtrlTxtSize = 0;

	//提示字号
	private float mNoteTxtSize = 0;
	
	
	/**
	 * Left and right margin in pixels for each form row: the default edge size times the
	 * horizontal rate, truncated to int.
	 */
	private int nHMargin =0;
	
	//是否是港股登陆
	private String mStrIsSSGGLogin = "IS_SSGG_LOGIN";
	
	/**
	 * Set from myApp.IsXGMode() in the constructor and used only to choose the text of mTxtTs;
	 * which panel is shown depends on myApp.IsSSGGLogin() instead.
	 */
	private boolean mbIsSSGGLogin = false;
	/**
	 * Created once here and handed to the controller through GetSsggLoadingDoalog, so both classes
	 * show and dismiss the same dialog.
	 */
	private tdxLoadingDialog mTdxSsggLoginDialog = null;
	
	
	public UIYhtLoginView(Context context) {
		super(context);
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		 mPhoneTobBarTxt = "实时港股账号";
		 mPhoneTopbarType = 18;
		 mTdxSsggLoginDialog = new tdxLoadingDialog(context, "正在登录,请稍后...");

		
		// Fonts and colours are loaded in the constructor so the fields already hold values when
		// InitView builds the widgets from them.
		LoadXtFontAndEdgeSet();
		LoadXtColorSet();
		mbIsSSGGLogin = myApp.IsXGMode();
	}

	protected void LoadXtFontAndEdgeSet() 
	{
		nHMargin = (int)( myApp.GetTdxSizeSetV2().GetTdxEdge("Default", "Edge") *  myApp.GetHRate() );
		mCtrlTxtSize =  myApp.GetFontSize1080( myApp.GetTdxSizeSetV2().GetZhgl1FontInfo("FontFunc"));
		// The note size is a fixed 40 passed through the same 1080-based scaling as the control
		// font.
		mNoteTxtSize  =  myApp. GetFontSize1080((float)40.0);
	}
	
	protected void LoadXtColorSet() 
	{
		mBackColor = myApp.GetTdxColorSetV2().GetZhglColor("BackColor");
		mBackColor1 =myApp.GetTdxColorSetV2().GetZhglColor("BackColor1");
		mTxtColor = myApp.GetTdxColorSetV2().GetZhglColor( "TxtColor");
		mCtrlTxtColor = myApp.GetTdxColorSetV2().GetZhglColor( "CtrlTxtColor");
		mNoteTxtColor  = myApp.GetTdxColorSetV2().GetZhglColor( "NoteTxtColor3");
	}

	@Override
	public View InitView(Handler ahandler, Context context) 
	{
		super.InitView(ahandler, context);
		
		// The controller must exist before the button listeners can fire, and SetBaseViewInfo also
		// gives it the loading dialog; CreateJyViewCtroller only creates it on the first call.
		CreateJyViewCtroller();
		if( mYhtLoginViewCtroller != null ){
			mYhtLoginViewCtroller.SetBaseViewInfo(this);
		}
		myApp.GetNormalSize();
		int ntempHeight = (int)( 80.0 * myApp.GetHRate());
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		SetShowView(mLayout);
		
		//创建号码控件
		mLabelYhm = new tdxEditLabel(ahandler, context, this);
		mLabelYhm.SetImage("yht_icon_yhm");
		mLabelYhm.SetEditText("");
		mLabelYhm.SetEditHint(myApp.ConvertJT2FT(" 请输入账号"));
		mLabelYhm.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeLoginColor( "TxtColor"));
		mLabelYhm.SetEditHintTextColor(myApp.GetTdxColorSetV2().GetTradeLoginColor( "SubTxtColor"));
		mLabelYhm.SetDivideColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("DivideColor"));
				
		//创建密码控件
		mLabelMm = new tdxEditLabel(ahandler, context, this);
		mLabelMm.SetImage("yht_icon_mm");
		mLabelMm.SetEditText("");
		// Masks the typed characters in the password field.
		mLabelMm.SetEditTypePassword();
		mLabelMm.SetEditHint(myApp.ConvertJT2FT(" 请输入密码"));
		mLabelMm.SetEditTextColor(myApp.GetTdxColorSetV2().GetTradeLoginColor( "TxtColor"));
		mLabelMm.SetEditHintTextColor(myApp.GetTdxColorSetV2().GetTradeLoginColor( "SubTxtColor"));
		mLabelMm.SetDivideColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("DivideColor"));
		
		//创建登陆按钮
		mBtnDL = new tdxButton(context);
		mBtnDL.setText(myApp.ConvertJT2FT("登   录"));
		mBtnDL.SetResName("yht_button", "yht_button_press");
		
		// Sends whatever text is in both fields; the controller rejects an empty account or
		// password with a message box and returns -1.
		mBtnDL.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//进行登陆
				 mYhtLoginViewCtroller.LoginYht(mLabelYhm.GetEditText(), mLabelMm.GetEditText() );
			}});
		
		//订购提示
		mTxtDG = new TextView(context);
		mTxtDG.setBackgroundColor(mBackColor1);
		// The shared touch listener only changes the background while the text is pressed.
		mTxtDG.setOnTouchListener(mOnTouchListener);
		mTxtDG.setText("没有账号？立即订购");
		mTxtDG.setGravity(Gravity.CENTER);
		mTxtDG.setTextColor(mCtrlTxtColor);
		// GetTextSize converts the pixel size into the unit setTextSize expects.
		mTxtDG.setTextSize(GetTextSize(mCtrlTxtSize));
		mTxtDG.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
			}});
		
		
		//提示信息
		mTxtTs = new TextView(context);
		if( mbIsSSGGLogin )
		{
			mTxtTs.setText( "购买港股账号后，您将享受以下功能: 高速稳定的实时港股行情， "+
					"丰富的港股分类和板块， 历史分时图和成交明细等。");
		}
		else
		{
			mTxtTs.setText( "购买L2账号后，您将享受L2高级功能: 沪深十档行情， "+
					"速度更快， 整合交易闪电下单，主力轨迹图， 主力风向标等。");
		}
		mTxtTs.setTextColor(mNoteTxtColor);
		mTxtTs.setTextSize(GetTextSize(mNoteTxtSize));
		
		
		mTextViewTs = new tdxTextView(context,1);
		mTextViewTs.setTextColor( Color.BLACK );
		mTextViewTs.SetCommboxFlag(true);
		mTextViewTs.setText("");
		mTextViewTs.setTextSize( myApp.GetFontSize1080((float)48.0));
		mTextViewTs.setGravity(Gravity.CENTER);
		
		//创建退出按钮
		mBtnTc = new tdxButton(context);
		mBtnTc.setText(myApp.ConvertJT2FT("退   出"));
		// Logout asks the controller to end the session, blanks the stored token so
		// LoginYhtByToken (which needs a token of length 1 or more) skips automatic login, then
		// rebuilds the layout.
		mBtnTc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				//退出登录，清除令牌
				mYhtLoginViewCtroller.QuiteSSGG();
				
				SharedPreferences sharedPrefs = mContext.getSharedPreferences(SHARED_YHT,Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString(KEY_TOKEN, "");
				// commit writes synchronously, so the blank token is stored before AddShowView
				// runs.
				editor.commit();
				

				AddShowView();
			}});
		
		
		mLayout.setBackgroundColor(mBackColor);
		
		// First fill of the layout; AddShowView runs again after logout and after a successful
		// login.
		AddShowView();
		// 返回视图
		return mLayout;
	}

	
	/**
	 * Can run many times, so it starts from an empty layout each time; it also refills the account
	 * field from the saved KEY_YHM, or with an empty string if nothing is saved.
	 */
	public void AddShowView()
	{
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(SHARED_YHT,Context.MODE_PRIVATE);
		String szYhm = sharedPrefs.getString( KEY_YHM, "");
		//设置上次登陆的账号
		if( mLabelYhm != null ){
			mLabelYhm.SetEditText( szYhm );
		}
		// -1 is MATCH_PARENT for width; the height is one control height.
		LinearLayout.LayoutParams lp_yhm = new LinearLayout.LayoutParams(-1, (int)(myApp.GetCtrlHeight() * 1.0));
		lp_yhm.setMargins(nHMargin, myApp.GetValueByVRate( 50), nHMargin, (int)(0 * myApp.GetVRate()));
		
		LinearLayout.LayoutParams lp_mm = new LinearLayout.LayoutParams(-1,(int)(myApp.GetCtrlHeight()*1.0) );
		lp_mm.setMargins(nHMargin, myApp.GetValueByVRate(0), nHMargin, (int)(0 * myApp.GetVRate()));
		
		LinearLayout.LayoutParams lp_btn = new LinearLayout.LayoutParams(-1, (int)(myApp.GetCtrlHeight() * 1.0));
		lp_btn.setMargins(nHMargin, myApp.GetValueByVRate(25), nHMargin,(int)(0 * myApp.GetVRate()));
		
		
		LinearLayout.LayoutParams lp_dgtxt = new LinearLayout.LayoutParams(-1, (int)(myApp.GetCtrlHeight() * 1.0));
		lp_dgtxt.setMargins(nHMargin, myApp.GetValueByVRate(200), nHMargin, (int)(0 * myApp.GetVRate()));
		
		
		LinearLayout.LayoutParams lp_txtTs = new LinearLayout.LayoutParams(-1, -2);
		lp_txtTs.setMargins(nHMargin, myApp.GetValueByVRate(20), nHMargin, (int)(0 * myApp.GetVRate()));
				
		
		// Clearing first keeps widgets from being added twice, because Android rejects adding a
		// view that already has a parent.
		mLayout.removeAllViews();
		
		// Not logged in: account, password and login button. Logged in: status text and logout
		// button.
		if( !myApp.IsSSGGLogin() )
		{
			mLayout.addView(mLabelYhm.GetShowView(), lp_yhm );
			mLabelYhm.SetLayoutBackgroundColor(mBackColor);
			mLabelYhm.SetEditTextColor(mTxtColor);
			
			mLayout.addView(mLabelMm.GetShowView(), lp_mm );
			mLabelMm.SetLayoutBackgroundColor(mBackColor);
			mLabelMm.SetEditTextColor(mTxtColor);
			mLayout.addView(mBtnDL, lp_btn);
		}
		else
		{
			//已经登录了
			int nLRMargin = (int)(10*myApp.GetHRate());
			LinearLayout.LayoutParams LP_childlayout =  new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT,
					(int)( myApp.GetCtrlHeight()*1.0));
			LP_childlayout.setMargins( nLRMargin, (int)(5*myApp.GetVRate()),nLRMargin, (int)(5*myApp.GetVRate()) );
			
			// Only the label goes through ConvertJT2FT; the saved account is appended unchanged.
			mTextViewTs.setText( myApp.ConvertJT2FT("已经登录:")+szYhm);
			mLayout.addView( mTextViewTs,LP_childlayout);

			mLayout.addView(mBtnTc, LP_childlayout);

		}
		
		
	}
	
	/**
	 * Lazily creates the controller; later calls keep the existing instance.
	 */
	private void CreateJyViewCtroller() {
		if (mYhtLoginViewCtroller == null)
			mYhtLoginViewCtroller = new UIYhtLoginViewCtroller(mContext);
	}
	
	/**
	 * 登陆成功，保存账号
	 */
	public void onLoginSuc(){
		//保存用户名
		SharedPreferences sharedPrefs = mContext.getSharedPreferences(SHARED_YHT,Context.MODE_PRIVATE);
		// Saves the account as typed in the field, so the next AddShowView prefills it.
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString(KEY_YHM, mLabelYhm.GetEditText());
		editor.commit();
		
		// Closes the loading dialog that the controller opened for a credential login.
		if( mTdxSsggLoginDialog != null && mTdxSsggLoginDialog.isShowing() )
		{
			mTdxSsggLoginDialog.dismiss();
		}
		
		AddShowView();
	}
	
	
	/**
	 * 登陆失败，清除密码
	 */
	public void onLoginFailed(){
		// Clears only the password; the account stays for another try.
		mLabelMm.SetEditText("");
		
	}
	
	
	/**
	 * Highlights the pressed view with BackColor1_sel and restores mBackColor1 on release.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener(){
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()){
				case MotionEvent.ACTION_DOWN: {
					v.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor1_sel"));
					break;
				}
				case MotionEvent.ACTION_UP: 
					v.setBackgroundColor(mBackColor1);
					break;
			}
			// Returning false leaves the event unconsumed, so the click listener still receives
			// it.
			return false;
		}
		
	};
	
	
	@Override
	public void ExitView()
	{
		super.ExitView();
		// Removes the controller from the engine's login listeners; LoginYhtMode adds it on each
		// login attempt.
		mYhtLoginViewCtroller.UnRegistListenJyLogin();
		
	}

	/**
	 * Divides by scaledDensity because setTextSize(float) takes sp; for example 60 px at a
	 * scaledDensity of 3 gives 20 sp, which renders as 60 px again.
	 */
	public float GetTextSize( float size )
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		return size/value*((float)1.0);
	}
	
	@Override
	public void setBundleData(Bundle mBundle) {
		super.setBundleData(mBundle);
	}
	
	/**
	 * Lets the controller share this view's loading dialog through SetBaseViewInfo.
	 */
	public tdxLoadingDialog GetSsggLoadingDoalog()
	{
		return mTdxSsggLoginDialog;
	}
}
