/*
 * Builds a settings page with four rows (小, 标准, 大, 超大) for choosing the app's text size, and keeps
 * the choice under the "textsize" key of tdxSharedReferences. InitView creates the rows, dividers
 * and check icons, and SetTextSizeImgBack places the check mark from the stored value. ResetView
 * repaints the page with the current theme colors and then closes it. Clicking a row whose index
 * is not already stored saves that index (0 to 3), moves the check mark and opens a confirmation
 * box; onNotify restarts the app when that box returns OK. InitView must run before ResetView or
 * any click, because it creates every view those touch.
 */
package com.syvitix.DialogView;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIDialogBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;
import com.syvitix.toolbar.UIBottomBar;
import com.syvitix.toolbar.UITopBar;

public class SetTextSizeDialog extends UIDialogBase{
	/**
	 * Identifier that every row click gives to tdxMessageBox and that onNotify matches against the
	 * first returned parameter, so only this dialog's confirmation triggers a restart.
	 */
	private final static int DIALOG_TYPE_TEXTSIZE 	= 10 ;
	
	private RelativeLayout mLayoutHorA ;
	private RelativeLayout mLayoutHorB ;
	private RelativeLayout mLayoutHorC ;
	private RelativeLayout mLayoutHorD ;
	
	private tdxTextView mTxt0 	= null ;	
	private tdxTextView mTxt1	= null ;	
	private tdxTextView mTxt2	= null ;	
	private tdxTextView mTxt3 	= null ;	
	
	private ImageView    mTxtAClick    = null ;
	private ImageView    mTxtBClick    = null ; 
	private ImageView    mTxtCClick    = null ;
	private ImageView    mTxtDClick	   =  null ; 
	
	private tdxTextView mFgxA = null;
	private tdxTextView mFgxB = null;
	private tdxTextView mFgxC = null;
	private tdxTextView mFgxD = null;
	
	private LinearLayout  	mShowLayout = null ;										
	private tdxSizeSetV2.tdxFontInfo 	mTextSize ; 
	private int 			mBkgColor 		= 0 ;
	private int 			mRowBkgColor 	= 0 ;
	private int 			mFgxColor 		= 0 ; 
	private int 			mTextColor 		= 0 ; 
	private int				mRowHeight 		= 0 ;
	/**
	 * Highlight color shown while a row is pressed; mOnTouchListener swaps it with mRowBkgColor.
	 */
	private int 			mRowBkgColor_Sel 	= 0 ;
	private int 			mCurTextSize = 1 ;
	
	public SetTextSizeDialog(Context context) {
		super(context);
		mPhoneTobBarTxt = "文字大小" ;
		mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";
		mPhoneTopbarType = 23 ;
		// Row height is the "Height" edge scaled by the vertical rate; for example 48 and a rate
		// of 1.5 give 72 pixels, with the cast dropping any fraction. It becomes the height of
		// each label, and that sets the row's height.
		mRowHeight =  (int) (myApp.GetTdxSizeSetV2().GetSettingEdge("Height") * myApp.GetVRate());
		mTextSize 				= 		myApp.GetTdxSizeSetV2().GetSettingFontInfo("FontFunc") ;					
		mBkgColor				=		myApp.GetTdxColorSetV2().GetSettingColor("BackColor") ;				
		mFgxColor				=		myApp.GetTdxColorSetV2().GetSettingColor("DivideColor") ;				
		mTextColor				=		myApp.GetTdxColorSetV2().GetSettingColor("TxtColor") ;							
		mRowBkgColor 			= 		myApp.GetTdxColorSetV2().GetSettingColor("BackColor1") ;
		mRowBkgColor_Sel 		= 		myApp.GetTdxColorSetV2().GetSettingColor("BackColor1_sel"); 		//选择色
	}
	
	@Override
	 public View InitView(Handler ahandler, Context context) {
		super.InitView(ahandler, context);
		mHandler = ahandler ;
		 //主视图初始化
		LinearLayout mainLayout = new LinearLayout(context) ;
		mShowLayout = mainLayout ;
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(mBkgColor); 
		SetShowView(mainLayout);
		
		
		final LinearLayout.LayoutParams LP_RowFirst = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
		final LinearLayout.LayoutParams LP_Row = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT);
		// Only the first row gets the "Space" top margin, which separates the list from what sits
		// above it; later rows use LP_Row, which has no margin.
		LP_RowFirst.topMargin = (int)(myApp.GetTdxSizeSetV2().GetSettingEdge("Space") * myApp.GetVRate());
		
		mLayoutHorA = new RelativeLayout(context) ;
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB = new RelativeLayout(context) ;
		mLayoutHorB.setBackgroundColor(mRowBkgColor);
		mLayoutHorC = new RelativeLayout(context) ;
		mLayoutHorC.setBackgroundColor(mRowBkgColor);
		mLayoutHorD = new RelativeLayout(context) ;
		mLayoutHorD.setBackgroundColor(mRowBkgColor);
		
		RelativeLayout.LayoutParams LP_BtnL = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, mRowHeight);
		LP_BtnL.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
		// Labels sit at the left edge, inset by the "Edge" setting scaled horizontally, and span
		// the full row height, so their own CENTER_VERTICAL gravity centers the text.
		LP_BtnL.leftMargin = (int)(( myApp.GetTdxSizeSetV2().GetSettingEdge("Edge") -  0) * myApp.GetHRate());
		
		// The check icon is a square 25 horizontal units wide; with a rate of 1.5 that is 37.5,
		// truncated to 37 pixels.
		int nIconWidth = (int) (25 * myApp.GetHRate()) ;
		// 设置右侧 选中的图标
		RelativeLayout.LayoutParams LP_BtnR = new RelativeLayout.LayoutParams(nIconWidth, nIconWidth);
		LP_BtnR.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
		LP_BtnR.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		LP_BtnR.rightMargin = (int)( myApp.GetTdxSizeSetV2().GetSettingEdge("Edge") *  myApp.GetHRate()) ;
		
		mLayoutHorA.setGravity(Gravity.CENTER);
		mLayoutHorB.setGravity(Gravity.CENTER);
		mLayoutHorC.setGravity(Gravity.CENTER);
		mLayoutHorD.setGravity(Gravity.CENTER);	
		
		
		// 第 0行 设置字体
		mTxt0 = new tdxTextView(context, 1);
		mTxt0.setTextSize(myApp.GetFontSize1080(mTextSize)); 
		mTxt0.setPadding(0, 0, 0, 0);
		mTxt0.setText(myApp.ConvertJT2FT("小")) ;
		mTxt0.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxt0.setTextColor(mTextColor);
		
		// 图标
		mTxtAClick = new ImageView(context);
		
		// 点击
		mLayoutHorA.setOnClickListener(new View.OnClickListener(){
						public void onClick(View arg0) {
							// GetTextSize rereads the stored value on each click, so clicking the
							// row that is already stored does nothing. A stored -1 differs from
							// every index, so while nothing is stored even the 标准 row, which
							// already shows the check mark, prompts and saves 1.
							if(GetTextSize()!= 0) {
								tdxMessageBox(DIALOG_TYPE_TEXTSIZE
										, "提示"
										, "字体大小改变（小）,立即生效,需要重启应用,是否立即重启,否则下次生效" 
										, "确定"
										, "取消"
										);
								// 存起来
								new tdxSharedReferences(mContext).putValue("textsize", 0);
								SetTextSizeImgBack();
							}
						}
					});
		mLayoutHorA.addView(mTxt0, LP_BtnL);
		mLayoutHorA.addView(mTxtAClick, LP_BtnR);
		// The shared touch listener only recolors the row; the click itself is still handled by
		// the OnClickListener above.
		mLayoutHorA.setOnTouchListener(mOnTouchListener);
		
		// 第 1行 标准 设字体大小
		
		mTxt1 = new tdxTextView(context, 1);
		mTxt1.setTextSize(myApp.GetFontSize1080(mTextSize)); 
		mTxt1.setText(myApp.ConvertJT2FT("标准")) ; 
		mTxt1.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		mTxt1.setTextColor(mTextColor); 
		mTxt1.setPadding(0, 0, 0, 0);
		
		
		// 图标
		mTxtBClick = new ImageView(context);
	
		// 点击
				mLayoutHorB.setOnClickListener(new View.OnClickListener(){
						public void onClick(View arg0) {
							// Same flow as the 小 row, with index 1.
							if(GetTextSize()!=1) {
								tdxMessageBox(DIALOG_TYPE_TEXTSIZE
										, "提示"
										, "字体大小改变（标准）,立即生效,需要重启应用,是否立即重启,否则下次生效" 
										, "确定"
										, "取消"
										);
								// 存起来
								new tdxSharedReferences(mContext).putValue("textsize", 1);
								SetTextSizeImgBack();
							}
						}
					});
				mLayoutHorB.addView(mTxt1, LP_BtnL);
				mLayoutHorB.addView(mTxtBClick, LP_BtnR);
				mLayoutHorB.setOnTouchListener(mOnTouchListener);
		// 第 2 行 大 设字体大小
				mTxt2 = new tdxTextView(context, 1);
				mTxt2.setTextSize(myApp.GetFontSize1080(mTextSize)); 
				mTxt2.setText(myApp.ConvertJT2FT("大")) ; 
				mTxt2.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				mTxt2.setTextColor(mTextColor); 
				mTxt2.setPadding(0, 0, 0, 0);
		// 图标
				mTxtCClick = new ImageView(context);
				
		// 点击
						mLayoutHorC.setOnClickListener(new View.OnClickListener(){
								public void onClick(View arg0) {
									// Same flow as the 小 row, with index 2.
									if(GetTextSize() != 2) {
										tdxMessageBox(DIALOG_TYPE_TEXTSIZE
												, "提示"
												, "字体大小改变（大）,立即生效,需要重启应用,是否立即重启,否则下次生效" 
												, "确定"
												, "取消"
												);
										//切换状态
										new tdxSharedReferences(mContext).putValue("textsize", 2);
										SetTextSizeImgBack();
									}
								}
							});
						mLayoutHorC.addView(mTxt2, LP_BtnL);
						mLayoutHorC.addView(mTxtCClick, LP_BtnR);
						mLayoutHorC.setOnTouchListener(mOnTouchListener);
			
		// 第 3 行，超大  设置字体大小
						mTxt3 = new tdxTextView(context, 1);
						mTxt3.setTextSize(myApp.GetFontSize1080(mTextSize)); 
						mTxt3.setText(myApp.ConvertJT2FT("超大")) ;
						mTxt3.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
						mTxt3.setTextColor(mTextColor);
						mTxt3.setPadding(0, 0, 0, 0);
         // 图标
						mTxtDClick = new ImageView(context);
						
     //  点击
						mLayoutHorD.setOnClickListener(new View.OnClickListener(){
										public void onClick(View arg0) {
											// Same flow as the 小 row, with index 3.
											if(GetTextSize() != 3) {
												tdxMessageBox(DIALOG_TYPE_TEXTSIZE
														, "提示"
														, "字体大小改变(超大),立即生效,需要重启应用,是否立即重启,否则下次生效" 
														, "确定"
														, "取消"
														);
												// 存起来 共享内存（ sharedpreferences ）
												new tdxSharedReferences(mContext).putValue("textsize", 3);
												SetTextSizeImgBack();
											}
										}
									});
						mLayoutHorD.addView(mTxt3, LP_BtnL);
						mLayoutHorD.addView(mTxtDClick, LP_BtnR);
						mLayoutHorD.setOnTouchListener(mOnTouchListener);
						
						
						// 添加分割线
						LinearLayout.LayoutParams LP_BtnFgx = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  1);
						mFgxA = new tdxTextView(context, (int)(1 * myApp.GetVRate()));
						mFgxA.setBackgroundColor(mFgxColor);
						mFgxB = new tdxTextView(context, (int)(1 * myApp.GetVRate()));
						mFgxB.setBackgroundColor(mFgxColor);
						mFgxC = new tdxTextView(context, (int)(1 * myApp.GetVRate()));
						mFgxC.setBackgroundColor(mFgxColor);
						mFgxD = new tdxTextView(context, (int)(1 * myApp.GetVRate()));
						mFgxD.setBackgroundColor(mFgxColor);
						
						mainLayout.addView(mLayoutHorA, LP_RowFirst);
						mainLayout.addView(mFgxA, LP_BtnFgx);
						mainLayout.addView(mLayoutHorB, LP_Row);
						mainLayout.addView(mFgxB, LP_BtnFgx);		
						mainLayout.addView(mLayoutHorC, LP_Row); 
						mainLayout.addView(mFgxC, LP_BtnFgx);
						mainLayout.addView(mLayoutHorD, LP_Row);
						mainLayout.addView(mFgxD, LP_BtnFgx);
						
						// This call runs after all four ImageViews exist, because it writes to
						// each of them.
						SetTextSizeImgBack();
		return mainLayout ;
	}
	
	/**
	 * Rereads the theme colors and repaints the background, rows and dividers. It then refreshes
	 * the top and bottom bars when they exist, and finally leaves the page through ExitByGoBack.
	 */
	public void ResetView() {
		mBkgColor				=		myApp.GetTdxColorSetV2().GetSettingColor("BackColor") ;				
		mFgxColor				=		myApp.GetTdxColorSetV2().GetSettingColor("DivideColor") ;				
		mTextColor				=		myApp.GetTdxColorSetV2().GetSettingColor("TxtColor") ;							
		mRowBkgColor 			= 		myApp.GetTdxColorSetV2().GetSettingColor("BackColor1") ;
		SetTextSizeImgBack();
		mFgxA.setBackgroundColor(mFgxColor);
		mFgxB.setBackgroundColor(mFgxColor);
		mFgxC.setBackgroundColor(mFgxColor);
		mFgxD.setBackgroundColor(mFgxColor);
		mShowLayout.setBackgroundColor(mBkgColor);
		
		mLayoutHorA.setBackgroundColor(mRowBkgColor);
		mLayoutHorB.setBackgroundColor(mRowBkgColor);
		mLayoutHorC.setBackgroundColor(mRowBkgColor);
		mLayoutHorD.setBackgroundColor(mRowBkgColor);
				
		UITopBar topbar = myApp.GetViewManage().GetTopBar();
		if (topbar != null )
			topbar.ResetView();
		UIBottomBar botbar = myApp.GetViewManage().GetBottomBar();
		if(botbar != null)
			botbar.ResetView();
		ExitByGoBack();
	}
	
	
	
	/**
	 * Paints the pressed color on ACTION_DOWN and restores mRowBkgColor on ACTION_UP. Returning
	 * false leaves the event unconsumed, so the row's click listener still runs.
	 */
	private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				v.setBackgroundColor(mRowBkgColor_Sel);
				break;
				
			case MotionEvent.ACTION_UP:
				v.setBackgroundColor(mRowBkgColor);
				break;
				
			default:
				break;
			}
			return false;	
		}
	};
	
	
	
	/**
	 * Reads the stored index at call time instead of caching it, so the result reflects saves made
	 * by earlier clicks.
	 */
	private int GetTextSize() {
		int szCurSize = new tdxSharedReferences(mContext).getIntValue("textsize");
		return szCurSize ;
	}
	
	/**
	 * Shows the cached "img_check" bitmap on the row that matches the stored index and clears the
	 * other three; -1 is treated like 1. Any other value leaves the icons as they are.
	 */
	private void SetTextSizeImgBack() {
		int szCurSize = new tdxSharedReferences(mContext).getIntValue("textsize");
		if(szCurSize == 0) {
			mTxtAClick.setImageBitmap(myApp.GetCachePic("img_check"));
			mTxtBClick.setImageBitmap(null);
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(null);
					 
		}else if(szCurSize == 1) {
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(myApp.GetCachePic("img_check"));
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(null);
		}else if(szCurSize == 2) {
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(null);
			mTxtCClick.setImageBitmap(myApp.GetCachePic("img_check"));
			mTxtDClick.setImageBitmap(null);
		}else if(szCurSize == 3){
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(null);
			mTxtCClick.setImageBitmap(null);
			mTxtDClick.setImageBitmap(myApp.GetCachePic("img_check"));
		}else if (szCurSize == -1){  				// 从未设置过的，按照默认使用
			mTxtAClick.setImageBitmap(null);
			mTxtBClick.setImageBitmap(myApp.GetCachePic("img_check"));//默认
		
					mTxtCClick.setImageBitmap(null);
					mTxtDClick.setImageBitmap(null);
		}
	}		 
	
	@Override
	 public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		switch (nMsgID) { 
			case 1342177283:						// 确认框返回值 
		{
			if(param != null)
			{
				// Parameter 0 carries the dialog id that was passed to tdxMessageBox, and
				// parameter 1 carries the button flag. Integer.valueOf throws
				// NumberFormatException if either value is not numeric.
				int DialogId = Integer.valueOf(param.getParamByNo(0));
				int DoFlag = Integer.valueOf(param.getParamByNo(1));
				// Any flag other than 1 skips the restart, and the size saved on click still
				// applies at the next start.
				if(DoFlag == 1) // 确定
				{
					switch(DialogId)
					{
					case DIALOG_TYPE_TEXTSIZE:
					{
						restartApplication();	
					}
					break;	
					}
				}
			}
			break;
		}
		}
		// The message is passed on to the base class in every case, whether or not it was handled
		// here.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}	
	@Override
	public void ExitView() { 
		super.ExitView();
		
	}
	

	/**
	 * Resolves the main activity by name, schedules a PendingIntent to launch it through
	 * AlarmManager, then kills the current process. The alarm has to be set before the kill,
	 * because nothing runs after it. If the class cannot be found, the stack trace is printed and
	 * the app keeps running without a restart.
	 */
	private void restartApplication() {
		try {
			Class c = Class.forName("com.syvitix.Android.TdxAndroidActivity");

			Intent intent = new Intent(mContext.getApplicationContext(), c);
			PendingIntent restartIntent = PendingIntent.getActivity(
					mContext.getApplicationContext(), 0, intent,
					Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager mgr = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
			// RTC uses wall-clock time, so the trigger is the current time plus the delay, and it
			// does not wake a sleeping device.
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
					restartIntent); // 100毫秒后重启应用
			//结束进程
			android.os.Process.killProcess(android.os.Process.myPid());
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
	
}
