/*
 * Abstract base for screens backed by a native peer. InitView creates that peer and stores its
 * handle in nNativeViewPtr, which every native query and notification passes along until ExitView
 * releases it. Messages arrive through the SendNotify overloads: they pack arguments into a
 * tdxParam and call onNotify, which routes a few message IDs to empty hooks for subclasses to
 * override. The Open*Dialog family builds Android Dialogs around UIDialogBase content made by
 * UIViewManage, sizes them from the application's phone or pad metrics, and makes cancelling call
 * the content's ExitView. All instances share the static mFirstRun flag, the static top bar and
 * the application's dialog map.
 */
package com.syvitix.Android;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.syvitix.AndroidTPY.R;
import com.syvitix.DialogView.JyWtQrMsgDialog;
import com.syvitix.DialogView.SetTimeDialog;
import com.syvitix.DialogView.SingleSelDialog;
import com.syvitix.DialogView.WebViewDialog;
import com.syvitix.javaControl.CustomProgressDialog;
import com.syvitix.toolbar.UIPhoneTopBar;
import com.syvitix.toolbar.UITopBar;

import java.util.HashMap;

public abstract class UIViewBase {
	/**
	 * Static, so all views share it: the first InitView that creates a native peer clears it and
	 * runs nativeFirstCreateView, and later views skip that call while it stays false.
	 */
	protected static boolean mFirstRun = true;
	/**
	 * Keyed by the caller's hash code. AddControlMap stores nothing for a null control, and a
	 * repeated key replaces the earlier control.
	 */
	protected HashMap<Integer, baseContrlView> mControlMap = new HashMap<Integer, baseContrlView>();
	public static final int INVALID_VIEWINFO_DATA = 0xF0F0F0F0;//无效的界面数据
	/**
	 * GetViewStringInfo turns this marker from native code into "". GetJavaViewInfo returns it by
	 * default so callers can tell that no Java-side value exists.
	 */
	public static final String INVALID_VIEWINFO_SRING = "#!!";//无效的界面数据

	/**
	 * Direction values a subclass can compare in OnFlingGesture. onNotify passes the parsed
	 * integer through without checking it against these.
	 */
	public static final int FLINGGESTURE_LEFT = 1;
	public static final int FLINGGESTURE_RIGHT = 2;
	
	/**
	 * Starts as the application's handler (set in the constructor) and is replaced by the handler
	 * given to InitView. Every dialog view opened here receives it in its own InitView.
	 */
	protected Handler mHandler = null;
	
	/**
	 * Static, so every view updates the same top bar. SetUITopBar ignores null, so once set this
	 * can be replaced but not cleared.
	 */
	protected static UITopBar mUITopBar = null;
	
	/**
	 * Creates the native peer only while nNativeViewPtr is 0, so repeated calls reuse the existing
	 * peer until ExitView resets it. The base always returns null, so a caller gets a view only
	 * from a subclass override.
	 */
	public View InitView(Handler ahandler, Context context) {
		mHandler = ahandler;
		if( nNativeViewPtr == 0){
			// The peer is looked up by mNativeClass, which is empty unless a subclass assigns it.
			// The handle is stored before the gesture listener is built because MySimpleGesture
			// receives the int by value: a later change to nNativeViewPtr does not reach that
			// listener.
			nNativeViewPtr = nativeInitViewByName(mNativeClass, this);
			MySimleGesturelistener = new MySimpleGesture(nNativeViewPtr);
			myDetector = new GestureDetector(context, MySimleGesturelistener);
			// Each double-tap callback forwards to the same MySimpleGesture instance, so taps and
			// other gestures go to one object bound to this view's handle.
			myDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
				
				@Override
				public boolean onSingleTapConfirmed(MotionEvent e) {
					
					return MySimleGesturelistener.onSingleTapConfirmed(e);
				}
				
				@Override
				public boolean onDoubleTapEvent(MotionEvent e) {
					
					return MySimleGesturelistener.onDoubleTapEvent(e);
				}
				
				@Override
				public boolean onDoubleTap(MotionEvent e) {
					
					return MySimleGesturelistener.onDoubleTap(e);
				}
			});
			// Runs only after the first peer exists, and is skipped by every later InitView while
			// mFirstRun stays false.
			if (mFirstRun) {
				mFirstRun = false;
				nativeFirstCreateView();
			}
		}
		return null;
	}
	/**
	 * 0 means no native peer. InitView sets the handle and ExitView resets it to 0, which lets a
	 * later InitView create a fresh peer.
	 */
	protected int nNativeViewPtr = 0;
	/**
	 * The context's application object must be a TdxApp, or the cast throws ClassCastException.
	 * The handler is taken from the application so dialogs and notifications have one even before
	 * InitView.
	 */
	public UIViewBase(Context context) {
		mContext = context;
		myApp = (TdxApp) context.getApplicationContext();
		mHandler = myApp.GetHandler();
	}

	public String GetTopBarClassName() { return mTopBarClass; }
	public String getBottomBarClassName() { return mBottomBarClass; }

	/**
	 * This flag is handed back to the listener on every tdxActivity and tdxReActivity call.
	 */
	public void SetViewActiveListenerFlag(int nFlag) {
		mViewActiveListenerFlag = nFlag;
	}
	public interface ViewActiveListener {
		void onViewActivity(int nFlag);
	}
	protected ViewActiveListener mViewActiveListener = null;
	protected int mViewActiveListenerFlag = 0;
	public void SetOnViewActiveListener(ViewActiveListener l)
	{
		mViewActiveListener = l;
	}
	public int GetViewID()
	{
		return mViewType;
	}
	/**
	 * A null argument is ignored and the previous view is kept.
	 */
	public void SetShowView(View aView) {
		if (aView != null)
			mViewGroup = aView;
	}
	/**
	 * Stores the view exactly as SetShowView does, and also ignores null.
	 */
	public void SetShowViewWithNoTouch(View aView) {
		if (aView != null)
			mViewGroup = aView;
	}
	public View GetShowView() {
		return mViewGroup;
	}

	/**
	 * Guarded by the zero check, so repeated calls destroy the peer once. The cancel listeners in
	 * the dialog openers call ExitView on the dialog content.
	 */
	public void ExitView() {
		if (nNativeViewPtr != 0) {
			nativeDestroyView(nNativeViewPtr);
			nNativeViewPtr = 0;
		}
	}
	
	public void tdxSendBitmap(Bundle bundle)
	{	
		
	}
	public void tdxDialogView(){
		
	}
	/**
	 * Activation order: first a native notification with message 0x1000F001, then top bar updates
	 * (phone style with a positive mPhoneTopbarType only), and the listener last.
	 */
	public void tdxActivity() {
		OnViewNotify(0x1000F001, null);
		if (myApp.IsPhoneStyle() && mPhoneTopbarType > 0) {
			// The top bar text is applied only when it is non-empty. Because mPhoneTobBarTxt
			// defaults to "", nothing happens unless a subclass sets it.
			if (mPhoneTobBarTxt != null && mPhoneTobBarTxt.length() > 0 ) {
				if (mUITopBar != null) {
					mUITopBar.SetGridheaderType(1, nNativeViewPtr);
					mUITopBar.SetToolBarText(mPhoneTobBarTxt);
				}
			}
			// The top bar type is set only on a UIPhoneTopBar, while the text update above applies
			// to any top bar.
			if (mUITopBar != null && mUITopBar instanceof UIPhoneTopBar) {
				mUITopBar.SetTopBarType(mPhoneTopbarType);
			}
		}
		if (mViewActiveListener != null)
			mViewActiveListener.onViewActivity(mViewActiveListenerFlag);
	}
	public static void SetUITopBar(UITopBar aTopBar) {
		if (aTopBar != null)
			mUITopBar = aTopBar;
	}
	/**
	 * Reactivation only notifies the listener. It skips the native notification and the top bar
	 * updates that tdxActivity performs.
	 */
	public void tdxReActivity() {
		if (mViewActiveListener != null)
			mViewActiveListener.onViewActivity(mViewActiveListenerFlag);
	}

	public void tdxUnActivity() {
		
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
	public void setId(int nId)
	{
		mTdxId = nId;
	}
	public int getId()
	{
		return mTdxId;
	}

	public void OnMaxState()
	{
		
	}
	public void OnNormalState()
	{
		
	}
	
	public void OnMinState()
	{
		
	}
	
	/**
	 * Returns false when no view has been set with SetShowView.
	 */
	public boolean IsInShow()
	{
		if (mViewGroup != null)
			return mViewGroup.isShown();
		return false;
	}
	//如果不想在这个界面上响应touch，设置bDisable为true
	public void setTouchState(boolean bDisable)
	{
		mDisableTouch = bDisable;
	}
	
	protected GestureDetector myDetector;
	protected MySimpleGesture MySimleGesturelistener;
	
	public void setBundleData(Bundle data)
	{}
		
	/**
	 * Returns 0 for a null control and 1 otherwise. HashMap accepts a null key, so a null hash
	 * code is stored like any other key.
	 */
	public int AddControlMap(Integer nHashCode, baseContrlView ctrlObject)
	{
		int nRet = 1;
		if (ctrlObject == null) {
			return 0;
		}
		mControlMap.put(nHashCode, ctrlObject);
		
		return nRet;
	}
	/**
	 * Returns null when no control was registered under the code.
	 */
	public baseContrlView  GetControlByHashCode(Integer nHashCode)
	{
		return mControlMap.get(nHashCode);
	}
	/**
	 * Inner class, so it holds a reference to the enclosing view. Both touch methods return
	 * exactly what LinearLayout returns.
	 */
	public class MyLinearLayout extends LinearLayout
	{

		public MyLinearLayout(Context context) {
			super(context);
		}
	
		@Override
		public 
		boolean  onInterceptTouchEvent (MotionEvent ev) 
		{
			boolean rc = super.onInterceptTouchEvent(ev);
			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int nCount = 0;
				int nNext = nCount + 1;
			}
			return rc;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
		
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int nCount = 0;
				int nNext = nCount + 1;
			}
			return super.onTouchEvent( event);
		}
	}
	
	protected TdxApp myApp = null;
	public int mViewType = 0;
	protected Context mContext = null;
	protected int mPhoneTopbarType = 0;
	protected String mPhoneTobBarTxt = "";//手机版toptool bar 显示的文字标记信息
	/**
	 * Always returns 1, whatever the message. Unknown IDs fall through to default and are ignored.
	 */
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID){
		case 268484609: 
			DisableCtrl();
			break;
		case 268484610:
			EnableCtrl() ;
			break;
		case 268484611:
			CleanCtrl();
			break;
		case 268488734:
			// The fling is handled only when there are exactly two parameters and slot 0 carries
			// type code 0, the code the int overloads use. For example, SendNotify(268488734, 2,
			// 0, p) stores "2" in slot 0, so when the count check passes OnFlingGesture(2)
			// receives FLINGGESTURE_RIGHT. Non-numeric text in slot 0 makes parseInt throw
			// NumberFormatException.
			if (param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0) {

				int nDirect = Integer.parseInt(param.getParamByNo(0));
				OnFlingGesture(nDirect);
			}
			break;
		case 0x1000D032://弹出进度条
			startProgressDialog();
			break;
		case 0x1000D033://关闭进度条
			stopProgressDialog();
			break;
		default:
			break;
		}
		return 1;
	}

	protected void DisableCtrl() {	}
	protected void EnableCtrl() {}
	protected void CleanCtrl() {}
	protected void OnFlingGesture(int nDirect) {}
	
	public void SetScrollInfo(int nInfoPtr, int nNo)
	{
	}
	
	/**
	 * A null Param becomes an empty tdxParam, so onNotify overrides can call param methods without
	 * checking for null.
	 */
	public int SendNotify(int nMsgID, tdxParam Param, int nCtrlPtr)
	{
		
		int nRet = 1;

		if (Param != null) {
			nRet = onNotify(nMsgID, Param,nCtrlPtr);
		} else {
			tdxParam aParamNew = new tdxParam();
			nRet = onNotify(nMsgID, aParamNew,nCtrlPtr);
		}
		return nRet;
	}

	/**
	 * Each overload fills slots from 0 in argument order, turning each value into a String. The
	 * code stored with it is 0 for int, 1 for float and 3 for String across all these overloads.
	 * For example, (id, 5, "abc", p) stores (0, "5") and (3, "abc").
	 */
	public int SendNotify(int nMsgID, int param1, int param2, int nCtrlPtr)
	{
		tdxParam Param  = new tdxParam();
		
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 0, String.valueOf(param2));
		

		return onNotify(nMsgID, Param,nCtrlPtr);
	}

	public int SendNotify(int nMsgID, int param1, String param2, int nCtrlPtr)
	{
		tdxParam Param =  new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param,nCtrlPtr);
	}
	public int SendNotify(int nMsgID, int param1, String param2, String param3, int nCtrlPtr)
	{
		tdxParam Param =  new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		Param.setTdxParam(2, 3, param3);
		return onNotify(nMsgID, Param,nCtrlPtr);
	}

	public int SendNotify(int nMsgID, String param1, String param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 3, param1);
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param,nCtrlPtr);
	}
	public int SendNotify(int nMsgID, String param1, String param2, String param3, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 3, param1);
		Param.setTdxParam(1, 3, param2);
		Param.setTdxParam(2, 3, param3);
		return onNotify(nMsgID, Param,nCtrlPtr);
	}

	/**
	 * Floats are stored as String.valueOf text, so 1.5f is stored as "1.5" with code 1.
	 */
	public int SendNotify(int nMsgID, float param1, float param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 1, String.valueOf(param1));
		Param.setTdxParam(1, 1, String.valueOf(param2));
		
		return onNotify(nMsgID, Param,nCtrlPtr);
	}
	public int SendNotify(int nMsgID, float param1, String param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 1, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param,nCtrlPtr);
	}
	
	public int SendNotify(int nMsgID, int param1, float param2, int nCtrlPtr)
	{
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 1, String.valueOf(param2));
		return onNotify(nMsgID, Param,nCtrlPtr);
	}
	/**
	 * Delegates unchanged to the five-argument OpenDialog.
	 */
	protected void tdxMessageBox(int nDialogId,String szTitle,String szCont,String szPositveBtn,String szNegativeBtn)
	{
		OpenDialog(nDialogId,szTitle,szCont,szPositveBtn,szNegativeBtn);
	}

	protected void OpenDialog(int nDialogId, String szTitle,String szCont,
			String szPositveBtn, String szNegativeBtn) {
		if (myApp.IsPhoneStyle()) {
			// Phone height is top bar height plus dialog bottom height, plus rows that grow with
			// content length. With a control height of 30 and 15 characters, 105 is added. At 40
			// characters or more, the sum is replaced by 80% of screen height. A null szCont
			// throws here.
			int nHeight = myApp.GetTopBarHeight() + myApp.GetDlgBottomHeight();
			if (szCont.length() < 10)
				nHeight += 2 * myApp.GetCtrlHeight();
			else if (szCont.length() < 20)
				nHeight += (int)(3.5 * myApp.GetCtrlHeight());
			else if (szCont.length() < 40)
				nHeight += 6 * myApp.GetCtrlHeight();
			else
				nHeight = (int)(myApp.GetHeight() * 0.8);
			// Passing -1, -1 makes OpenDialogEx leave the window's gravity and position unchanged.
			// Width is 80% of screen width.
			OpenDialogEx(nDialogId, szTitle,szCont,
					szPositveBtn, szNegativeBtn, Color.WHITE,Color.BLACK,
					-1,-1,(int)(myApp.GetWidth() * 0.8), nHeight, 1.0f);
		} else {
			// The Rect's right and bottom are used as width and height, not as edge coordinates.
			Rect DialogInfo = tdxDialogPosMan.GetHqDialogSize( nDialogId);
			OpenDialogEx(nDialogId,  szTitle, szCont,
					szPositveBtn, szNegativeBtn, Color.WHITE,Color.BLACK,
					DialogInfo.left, DialogInfo.top, DialogInfo.right, DialogInfo.bottom, 1.0f);
		}

	}
	

	/**
	 * Configures the content in this order: message, title height, size, owner, dialog, colors,
	 * then InitView and setContentView. SetDialogSize takes height before width. Owner pointer 0
	 * means no requesting native view is passed.
	 */
	protected UIDialogBase OpenDialogEx(int nDialogId, String szTitle, String szCont,
			String szPositveBtn, String szNegativeBtn,int titleColor,int contColor,
			int xPos, int yPos, int width, int height,
			float ftmd) {
		final Dialog aDialog = new Dialog(mContext, R.style.dialog_web);
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, 805371904, nDialogId, 0);
		aDialogView.SetMessageDialog(szTitle, szCont, szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor,contColor);
		View aView = aDialogView.InitView(mHandler, mContext);
		aDialog.setContentView(aView);
		
		// Only cancellation (back key or an outside touch) triggers ExitView. A Dialog.dismiss
		// call does not run cancel listeners.
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// The position applies only when both coordinates are non-negative. Width, height and
		// alpha (ftmd, where 1.0 is opaque) are always applied.
		if (xPos >= 0 && yPos >= 0) {
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		// Returns the content view rather than the Dialog, unlike the other openers.
		return aDialogView;

	}
	
	protected Dialog OpenJyDialog(int nReqViewPtr, int nDialogId, String szTitle, int nJyViewId, Bundle paramData)
	{
		Dialog aDialog;
		if (myApp.IsPhoneStyle()) {
			aDialog = OpenJyDialog(nReqViewPtr, nDialogId, szTitle, nJyViewId, -1, -1,
					myApp.GetWidth(), myApp.GetHeight(), 1.0f, paramData);
		} else {
			// Pad style aligns the dialog over the main view area, below the top bar. Example:
			// width 1280 and main view 1000 give x = 280; height 800, top bar 60 and bottom bar 50
			// give height 690.
			int nXPos = myApp.GetWidth() - myApp.GetMainViewWidth();
			int nYPos = myApp.GetTopBarHeight();
			int nWidth = myApp.GetMainViewWidth();
			int nHeight = myApp.GetHeight() - myApp.GetTopBarHeight() - myApp.GetBottomBarHeight();
			aDialog = OpenJyDialog(nReqViewPtr, nDialogId, szTitle, nJyViewId, nXPos, nYPos,
					nWidth, nHeight, 1.0f, paramData);
		}
		return aDialog;
	}

	/**
	 * Differs from OpenDialogEx in using R.style.dialog, a 60 title height, bundle data set before
	 * InitView, and content that fills the window with MATCH_PARENT.
	 */
	protected Dialog OpenJyDialog(int nReqViewPtr, int nDialogId, String szTitle, int nJyViewId,
			int xPos, int yPos, int width, int height, float ftmd, Bundle paramData) {
		final Dialog aDialog = new Dialog(mContext, R.style.dialog);
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, nJyViewId, nDialogId, nReqViewPtr);
		aDialogView.SetMessageDialog(szTitle, null, null, null);
		aDialogView.SetTitleHigh(60);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.setBundleData(paramData);
		View aView = aDialogView.InitView(mHandler, mContext);
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		aDialog.setContentView(aView, LP);
		
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if (xPos >= 0 && yPos >= 0) {
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		// Assigning flags replaces every flag read from getAttributes. The view ID 1342242816
		// keeps the window's default focus and touch handling.
		if (nJyViewId != 1342242816) {
			// 不获取焦点，窗口外的触摸事件交给下层窗口
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
					| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		}
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}

	protected Dialog OpenSetTimeDialog(int nReqViewPtr, int nDialogId, String szTitle,
			int nYear, int nMon, int nDay, String szPositveBtn, String szNegativeBtn)
	{
		// Phone style uses 90% of width by 50% of height. Other styles use 380 by 280 scaled by
		// GetHRate and GetVRate. Both are centred and use 0.9 alpha.
		if (myApp.IsPhoneStyle()) {
			return OpenSetTimeDialogEx(nReqViewPtr, nDialogId, szTitle, nYear, nMon, nDay,
					szPositveBtn, szNegativeBtn, Color.rgb(240, 240, 240), 0,
					-1, -1, (int)(myApp.GetWidth() * 0.9), (int)(myApp.GetHeight() * 0.5), 0.9f);
		}
		return OpenSetTimeDialogEx(nReqViewPtr, nDialogId, szTitle, nYear, nMon, nDay,
				szPositveBtn, szNegativeBtn, Color.rgb(240, 240, 240), 0,
				-1, -1, (int)(380.0f * myApp.GetHRate()), (int)(280.0f * myApp.GetVRate()), 0.9f);
	}

	protected Dialog OpenSetTimeDialogEx(int nReqViewPtr, int nDialogId, String szTitle,
			int nYear, int nMon, int nDay, String szPositveBtn, String szNegativeBtn,
			int titleColor, int nListType, int xPos, int yPos, int width, int height,
			float ftmd) {
		final Dialog aDialog = new Dialog(mContext, R.style.dialog);
		// The content for this view type is cast to SetTimeDialog to set the starting date. If the
		// factory returns another type, the cast throws ClassCastException.
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, 805765120, nDialogId, nReqViewPtr);
		aDialogView.SetMessageDialog(szTitle, null, szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, 0);
		((SetTimeDialog) aDialogView).SetInitDate(nYear, nMon, nDay);
		View aView = aDialogView.InitView(mHandler, mContext);
		aDialog.setContentView(aView);
		
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if (xPos >= 0 && yPos >= 0) {
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}

	protected Dialog OpenSingleDialog(int nReqViewPtr, int nDialogId, String szTitle, int ndefaultChoice,
			String szPositveBtn, String szNegativeBtn, int nListType)
	{
		Dialog aDialog;
		// Pad style always uses size entry 5888, whatever nDialogId is. Other styles go through
		// OpenHqDialog, which looks the size up by nDialogId.
		if (myApp.IsPadStyle()) {
			Rect dialogPosInfo = tdxDialogPosMan.GetHqDialogSize(5888);
			// The caller's nListType lands in the final ListType argument (the SingleSelDialog
			// list type), while the list-info type passed is 0.
			aDialog = OpenHqDialogEx(nReqViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice,
					szPositveBtn, szNegativeBtn, myApp.GetXtColorSet("CTRL_DlgTitleTxtColor"), 0,
					dialogPosInfo.left, dialogPosInfo.top, dialogPosInfo.right, dialogPosInfo.bottom,
					1.0f, nListType);
		} else {
			aDialog = OpenHqDialog(nReqViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice,
					szPositveBtn, szNegativeBtn, nListType);
		}
		return aDialog;
	}

	protected Dialog OpenSingleDialog(int nReqViewPtr, int nDialogId, String szTitle, int ndefaultChoice,
			String szPositveBtn, String szNegativeBtn)
	{
		Dialog aDialog;
		if (myApp.IsPadStyle()) {
			Rect dialogPosInfo = tdxDialogPosMan.GetHqDialogSize(5888);
			aDialog = OpenHqDialogEx(nReqViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice,
					szPositveBtn, szNegativeBtn, myApp.GetXtColorSet("CTRL_DlgTitleTxtColor"), 0,
					dialogPosInfo.left, dialogPosInfo.top, dialogPosInfo.right, dialogPosInfo.bottom,
					1.0f, 0);
		} else {
			aDialog = OpenHqDialog(nReqViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice,
					szPositveBtn, szNegativeBtn, 0);
		}
		return aDialog;
	}

	protected Dialog OpenHqDialog(int nReqViewPtr, int nDialogId, int nViewType, String szTitle,
			int ndefaultChoice, String szPositveBtn, String szNegativeBtn)
	{
		// Defaults the list type to 0.
		return OpenHqDialog(nReqViewPtr, nDialogId, nViewType, szTitle, ndefaultChoice,
				szPositveBtn, szNegativeBtn, 0);
	}

	protected Dialog OpenHqDialog(int nReqViewPtr, int nDialogId, int nViewType, String szTitle,
			int ndefaultChoice, String szPositveBtn, String szNegativeBtn, int nListType)
	{
		// The Rect is looked up even on phone style, where only screen percentages are used.
		Rect dialogPosInfo = tdxDialogPosMan.GetHqDialogSize(nDialogId);
		if (myApp.IsPhoneStyle()) {
			return OpenHqDialogEx(nReqViewPtr, nDialogId, nViewType, szTitle, ndefaultChoice,
					szPositveBtn, szNegativeBtn, myApp.GetXtColorSet("CTRL_DlgTitleTxtColor"), 0,
					-1, -1, (int)(myApp.GetWidth() * 0.8), (int)(myApp.GetHeight() * 0.8),
					1.0f, nListType);
		}
		return OpenHqDialogEx(nReqViewPtr, nDialogId, nViewType, szTitle, ndefaultChoice,
				szPositveBtn, szNegativeBtn, myApp.GetXtColorSet("CTRL_DlgTitleTxtColor"), 0,
				dialogPosInfo.left, dialogPosInfo.top, dialogPosInfo.right, dialogPosInfo.bottom,
				1.0f, nListType);
	}

	protected Dialog OpenHqDialogEx(int nReqViewPtr, int nDialogId, int nViewType, String szTitle,
			int ndefaultChoice, String szPositveBtn, String szNegativeBtn, int titleColor, int nListType,
			int xPos, int yPos, int width, int height, float ftmd)
	{
		// Forwards with ListType 0.
		return OpenHqDialogEx(nReqViewPtr, nDialogId, nViewType, szTitle, ndefaultChoice,
				szPositveBtn, szNegativeBtn, titleColor, nListType, xPos, yPos, width, height, ftmd, 0);
	}

	protected Dialog OpenHqDialogEx(int nReqViewPtr, int nDialogId, int nViewType, String szTitle,
			int ndefaultChoice, String szPositveBtn, String szNegativeBtn, int titleColor, int nListType,
			int xPos, int yPos, int width, int height, float ftmd, int ListType) {
		final Dialog aDialog;
		// Dialog IDs 4144, 4098 and 4104 use the dialog_full style, and all other IDs use
		// dialog_web.
		if (nDialogId != 4144 && nDialogId != 4098 && nDialogId != 4104) {
			aDialog = new Dialog(mContext, R.style.dialog_web);
		} else {
			aDialog = new Dialog(mContext, R.style.dialog_full);
		}
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, nViewType, nDialogId, nReqViewPtr);
		aDialogView.SetMessageDialog(szTitle, null, szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, myApp.GetXtColorSet("CTRL_DlgTextColor"));
		aDialogView.SetListDialInfo(nListType, ndefaultChoice);
		// ListType reaches the content only when it is a SingleSelDialog. nListType goes to every
		// content through SetListDialInfo.
		if (aDialogView instanceof SingleSelDialog) {
			((SingleSelDialog) aDialogView).SetListType(ListType);
		}
		// For this view type and the five listed IDs, SetListDialInfo is called a second time with
		// 2097152 in place of nListType, after the first call.
		if (nViewType == 805437440) {
			switch (nDialogId) {
			case 4097:
			case 4102:
			case 4103:
			case 4864:
			case 5120:
				aDialogView.SetListDialInfo(2097152, ndefaultChoice);
				break;
			default:
				break;
			}
		}
		View aView = aDialogView.InitView(mHandler, mContext);
		aDialog.setContentView(aView);
		
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if (xPos >= 0 && yPos >= 0) {
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}

	/**
	 * A null szHtml opens nothing and returns null. This view's own native handle is passed as the
	 * requesting view.
	 */
	protected Dialog OpenWebViewDialgog(int nDialogId, String szTitle, String szHtml) {
		if (szHtml == null) {
			return null;
		}
		final Dialog aDialog = new Dialog(mContext, R.style.dialog_web);
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, 815792128, nDialogId, nNativeViewPtr);
		// The content is told the full screen size, while the window below is set to 400 by 640
		// scaled by GetHRate and GetVRate, with no position or alpha set.
		aDialogView.SetDialogSize(myApp.GetHeight(), myApp.GetWidth());
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		View aView = aDialogView.InitView(mHandler, mContext);
		aDialog.setContentView(aView);
		
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		// Unlike the other openers, the URL and title are set after InitView. Other content types
		// receive neither.
		if (aDialogView instanceof WebViewDialog) {
			((WebViewDialog) aDialogView).SetLoadUrl(szHtml);
			((WebViewDialog) aDialogView).SetTitle(szTitle);
		}
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = (int)(400.0f * myApp.GetHRate());
		lp.height = (int)(640.0f * myApp.GetVRate());
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}

	protected void OpenJyWtQrDialog(int nDialogId, int nQxktFlag, String szTitle, String szCont, int nBtnStyle,
			int titleColor, int contColor, int xPos, int yPos, int width, int height, float ftmd) {
		if (szTitle == null || szCont == null) {
			return;
		}
		// 同一对话框正在显示时只更新内容
		UIDialogBase theDialogView = (UIDialogBase) myApp.GetDialogMap().get(nDialogId);
		if (theDialogView != null) {
			Dialog theDialog = theDialogView.GetDialog();
			if (theDialog != null && theDialog.isShowing()) {
				theDialogView.SetCont(szCont);
				return;
			}
		}
		// The size is always 80% of the screen in each dimension, whatever width and height are
		// passed.
		int nWidth = (int)(myApp.GetWidth() * 0.8);
		int nHeight = (int)(myApp.GetHeight() * 0.8);
		final Dialog aDialog = new Dialog(mContext, R.style.dialog_web);
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, 816840704, nDialogId, 0);
		if (aDialogView instanceof JyWtQrMsgDialog) {
			((JyWtQrMsgDialog) aDialogView).SetQxktFlag(nQxktFlag);
		}
		aDialogView.SetMessageDialog(szTitle, szCont, "确定", "取消");
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(nHeight, nWidth);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, contColor);
		View aView = aDialogView.InitView(mHandler, mContext);
		aDialog.setContentView(aView);
		
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if (xPos >= 0 && yPos >= 0) {
			dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
			lp.x = xPos;
			lp.y = yPos;
		}
		
		lp.width = nWidth;
		lp.height = nHeight;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		// The entry is registered only after show, so the next call with this ID finds a showing
		// dialog and only updates its content.
		myApp.GetDialogMap().remove(Integer.valueOf(nDialogId));
		myApp.GetDialogMap().put(nDialogId, aDialogView);
	}

	protected void OpenDialog(int nDialogId, String szTitle, String szCont, int nBtnStyle, int titleColor,
			int contColor, int xPos, int yPos, int width, int height, float ftmd) {
		if (szTitle == null || szCont == null) {
			return;
		}
		// 同一对话框正在显示时只更新内容
		UIDialogBase aDialogView = (UIDialogBase) myApp.GetDialogMap().get(nDialogId);
		if (aDialogView != null) {
			Dialog aDialog = aDialogView.GetDialog();
			if (aDialog != null && aDialog.isShowing()) {
				aDialogView.SetCont(szCont);
				return;
			}
		}
		int nWidth;
		int nHeight;
		// Phone style grows height with content length: under 30 characters 40%, under 80
		// characters 60%, otherwise 80%. Width stays 80%.
		if (myApp.IsPhoneStyle()) {
			if (szCont.length() < 30) {
				nWidth = (int)(myApp.GetWidth() * 0.8);
				nHeight = (int)(myApp.GetHeight() * 0.4);
			} else if (szCont.length() < 80) {
				nWidth = (int)(myApp.GetWidth() * 0.8);
				nHeight = (int)(myApp.GetHeight() * 0.6);
			} else {
				nWidth = (int)(myApp.GetWidth() * 0.8);
				nHeight = (int)(myApp.GetHeight() * 0.8);
			}
		} else if (szCont.contains("\r\n")) {
			nWidth = (int)(myApp.GetHRate() * 450.0f);
			nHeight = (int)(myApp.GetVRate() * 320.0f);
		} else {
			nWidth = (int)(myApp.GetHRate() * 380.0f);
			nHeight = (int)(myApp.GetVRate() * 220.0f);
		}
		// Each style fixes the button labels. 131072 and 262144 omit the negative button, and
		// 262144 fills the whole screen.
		switch (nBtnStyle) {
		case 65536:
			aDialogView = OpenDialogEx(nDialogId, szTitle, szCont, "确定", "取消",
					titleColor, contColor, xPos, yPos, nWidth, nHeight, ftmd);
			break;
		case 131072:
			aDialogView = OpenDialogEx(nDialogId, szTitle, szCont, "确定", null,
					titleColor, contColor, xPos, yPos, nWidth, nHeight, ftmd);
			break;
		case 196608:
			aDialogView = OpenDialogEx(nDialogId, szTitle, szCont, "是", "否",
					titleColor, contColor, xPos, yPos, nWidth, nHeight, ftmd);
			break;
		case 262144:
			aDialogView = OpenDialogEx(nDialogId, szTitle, szCont, "确定", null,
					titleColor, contColor, xPos, yPos, myApp.GetWidth(), myApp.GetHeight(), ftmd);
			break;
		case 327680:
			aDialogView = OpenDialogEx(nDialogId, szTitle, szCont, "签约开通", "取消",
					titleColor, contColor, xPos, yPos, nWidth, nHeight, ftmd);
			break;
		// For any other style nothing opens, and aDialogView keeps the looked-up entry (possibly
		// null), which is then stored back in the map.
		default:
			break;
		}
		myApp.GetDialogMap().remove(Integer.valueOf(nDialogId));
		myApp.GetDialogMap().put(nDialogId, aDialogView);
	}

	/**
	 * Empty hook for subclasses.
	 */
	protected void OnDialogProcess(int nDialogId, int nWhatId)
	{
		
	}

	public void addMenuItem(String szResFile, int nClickId,String menuName,int IsCatalog,int IsFullSceen,
			int nUpdateFlag,int TabNo,int nExpandFlag,int nGroupId)
	{		
			
	}
	private int mTdxId = 0;
	
	private boolean mDisableTouch = false;
	private  View mViewGroup = null;				
	
	protected String mNativeClass = "";
	protected String mBottomBarClass = "com.syvitix.toolbar.UIPhoneBottomBar";
	protected String mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBar";
	
	/**
	 * Substitutes an empty tdxParam for null and returns whatever the native side returns for this
	 * view's handle.
	 */
	public int OnViewNotify(int nMsgId, tdxParam param)
	{
		
		return nativeOnViewNotify(nMsgId, param == null ? new tdxParam() : param, nNativeViewPtr);
	}

	/**
	 * The base answers 0 to all three script callbacks, and subclasses override them to respond.
	 */
	public int JsTpAns(String id,int nResult,String szName,String szCont,String szCallback)
	{return 0;}
	public int JsTpAns(int nWebId,String id,int nResult,String szName,String szCont,String szCallback)
	{return 0;}
	public int JsJyAns(String id,int funcId,int type,byte[] buff,String szCallback)
	{return 0;}
	
	/**
	 * Returns the native value unchanged. Only the string variant maps the invalid marker.
	 */
	public int GetViewInfo(int nInfoType) {
		return nativeGetViewInfo(nInfoType, nNativeViewPtr);
	}
	/**
	 * Returns "" both when native code returns null and when it returns the invalid marker, so
	 * callers never receive null.
	 */
	public String GetViewStringInfo(int nStringInfoType) {
		String strRet = nativeGetViewStringInfo(nStringInfoType, nNativeViewPtr);
		if (strRet == null || strRet.compareTo(INVALID_VIEWINFO_SRING) == 0)
			strRet = "";
		return strRet;
	}
	public String GetJavaViewInfo(int nInfoType) { return INVALID_VIEWINFO_SRING; }
	protected native int nativeInitViewByName(String szClassName, UIViewBase aView);
	private native int nativeOnViewNotify(int nMsgId, tdxParam param, int nViewPtr);
	private native int nativeGetViewInfo(int nInfoType, int nViewPtr);
	private native String nativeGetViewStringInfo(int nInfoType, int nViewPtr);
	private native void nativeFirstCreateView();
	private native int nativeInitView(int nViewPtr, UIViewBase aView);
    private native void nativeDestroyView(int nViewPtr);
    private CustomProgressDialog progressDialog = null;
    /**
     * Empty hooks that onNotify calls for the progress start and stop messages. Subclasses
     * override them to show anything.
     */
    protected void startProgressDialog(){}
	protected void stopProgressDialog(  ){ }
}
