/*
 * Serves as the abstract base for screens that pair a Java object with a native view object,
 * identified by the integer pointer that InitView obtains and ExitView releases. The expected
 * order is InitView, then tdxActivity or tdxReActivity each time the screen becomes active,
 * tdxUnActivity when it leaves, and ExitView at the end. Each lifecycle step is pushed down to
 * registered child views, and parent messages climb to the root and are then broadcast back down.
 * Notifications are packed into tdxParam objects and go through onNotify, or to the native side
 * through OnViewNotify. Most of the remaining code builds UIDialogBase screens inside Android
 * Dialog windows, and mUITopBar and mFirstRun are static, so all instances share them.
 */
package com.syvitix.AndroidCore;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxButton;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.tdxUtil.tdxToast;
import com.syvitix.toolbar.UITopBar;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class UIViewBase extends tdxTxInterface {
	public static final int INVALID_VIEWINFO_DATA = 0xF0F0F0F0;
	/**
	 * Marker text for an invalid native result: GetViewStringInfo turns it into an empty string,
	 * GetJsonInfo turns it into "{}", and GetJavaViewInfo returns it by default.
	 */
	public static final String INVALID_VIEWINFO_SRING = "#!!";

	public static final int FLINGGESTURE_LEFT = 1;
	public static final int FLINGGESTURE_RIGHT = 2;

	/**
	 * Controls are keyed by the hash code given to AddControlMap, and a second put under the same
	 * key replaces the earlier control.
	 */
	protected HashMap<Integer, baseContrlView> mControlMap = new HashMap<Integer, baseContrlView>();

	/**
	 * A value of 0 means no native view exists. InitView sets it once, ExitView destroys the
	 * native view and resets it to 0, and every native query and notify passes it through
	 * unchanged.
	 */
	protected int nNativeViewPtr = 0;
	
	private boolean mDisableTouch = false;
	/**
	 * Makes tdxActivity call SetClientOperaInfo only on the first activation of this instance;
	 * tdxReActivity calls it on every call.
	 */
	private boolean  mbFirstActivity = true ;

	/**
	 * Holds the view that IsInShow tests, and SetShowView ignores null, so once a view is set it
	 * cannot be cleared through those setters.
	 */
	public View mViewGroup = null;

	/**
	 * The constructor starts with the application's handler and InitView replaces it with the
	 * handler passed in. ExitByGoBack posts to it, and the dialog helpers hand it to each dialog
	 * view's InitView.
	 */
	protected Handler mHandler = null;
	protected App myApp = null;
	public int mViewType = 0;

	protected Context mContext = null;
	protected int mPhoneTopbarType = 0;
	/**
	 * tdxActivity uses this as the top bar title for web views, for hidden items, after a custom
	 * title has been set, and when no item info exists.
	 */
	protected String mPhoneTobBarTxt = "";
	/**
	 * Both gesture objects are created in InitView together with the native view, so they stay
	 * null until then.
	 */
	protected tdxSimpleGesture MySimleGesturelistener;
	protected GestureDetector myDetector;
	
	private int mTdxId = 0;
	protected String mNativeClass = "";
	
	/**
	 * Static, so across all instances nativeFirstCreateView runs once, for the first view whose
	 * InitView creates a native object.
	 */
	protected static boolean mFirstRun = true;
	protected String mBottomBarClass = "com.syvitix.toolbar.UIPhoneBottomBarV2";
	/**
	 * Static top bar shared by every view. tdxActivity writes its type, title and back label
	 * whenever a view becomes active.
	 */
	protected static UITopBar mUITopBar = null;
	protected String mTopBarClass = "com.syvitix.toolbar.UIPhoneTopBarV2";

	protected String mstrDefaultTitleType = "HQDeafult";
	
	protected ViewActiveListener mViewActiveListener = null;
	/**
	 * tdxActivity and tdxReActivity pass this flag to mViewActiveListener, which lets one listener
	 * tell several views apart.
	 */
	protected int mViewActiveListenerFlag = 0;
	
	protected tdxViewOemListener mOemListener = null;
	
	/**
	 * Filled by splitting the "ZdyTool" bundle string on commas, so "A,B" becomes {"A","B"}. When
	 * it is non-empty it takes precedence over the item info in setting the top bar type.
	 */
	public String[] mToolBarUnit ;
	
	/**
	 * Lifecycle list: InitState, onTdxLayout, activation, listener setters and ExitView all walk
	 * it. RegistChildView adds a child here only when mbManageChildViewAuto is true.
	 */
	private ArrayList<UIViewBase> mChildViewList = null;
	/**
	 * Message list: every registered child is added to it, and OnParentNotify broadcasts over it,
	 * so children that are not auto-managed still receive parent messages.
	 */
	private ArrayList<UIViewBase> mMsgChildViewList = null;
	/**
	 * Set by the parent's RegistChildView. SendParentNotify follows this link upward until it
	 * reaches a view without a parent.
	 */
	protected UIViewBase mParantViewBase = null;
	protected tdxHqggZdyViewListener mHqggZdyViewListener = null; 
	protected tdxLoginSilenceResultListener mLoginSilenceResultListener = null;
	protected tdxCreatorListener mCreatorListener = null;
	
	/**
	 * Back label passed to the top bar's SetBeFrom. The constructor sets it to the converted form
	 * of the default text, and SetBeFromeStr overrides it.
	 */
	protected String mstrBeFrom = "";
	protected boolean mViewActivityFlag = false;
	
	/**
	 * Looked up by key in setBundleData. When set, it supplies the top bar type and title, the
	 * client operation id, and the cache page id.
	 */
	protected tdxItemInfo mTdxBaseItemInfo	= null ;

	/**
	 * Comes from the "SlidingMenuToggle" bundle flag, and makes ExitView toggle the app's sliding
	 * menu.
	 */
	protected boolean mDoToggle = false;
	protected boolean mbChildViewFlag = false;
	protected boolean mbManageChildViewAuto = true;
	
	protected boolean mbUseZdyTitle = false;
	/**
	 * Comes from the "FromOther" bundle flag. vitualExitView then runs the intent processor's back
	 * handling when this view exits.
	 */
	protected boolean mbCallFromTdx = false;
	/**********************************************************************
	                    初始化和销毁
	 **********************************************************************/
	public UIViewBase(Context context) {
		super();
		mContext = context;
		// The application context must be an App, or this cast throws ClassCastException and the
		// view cannot be built.
		myApp   = (App)context.getApplicationContext() ;
		// A V3 frame swaps in the V3 bottom bar class name; the top bar class name stays the same.
		if(myApp.IsUseFrameV3())
		{
			mBottomBarClass = "com.syvitix.toolbar.UIPhoneBottomBarV3" ;
		}
		// Provisional handler, so ExitByGoBack and the dialogs have one before InitView replaces
		// it.
		mHandler = myApp.GetHandler() ;
		mChildViewList = new ArrayList<UIViewBase>() ;
		mMsgChildViewList = new ArrayList<UIViewBase>();
		
		// Sets the default back label after converting the fixed text with ConvertJT2FT.
		mstrBeFrom = myApp.ConvertJT2FT("返回");
	}
	/**
	 * The first call creates the native view and the gesture handling. Later calls, while the
	 * pointer is non-zero, only replace the handler. The value returned is what the dialog helpers
	 * below hand to Dialog.setContentView.
	 */
	public View InitView(Handler ahandler, Context context) {
		mHandler = ahandler;
		if (nNativeViewPtr == 0) {
			// Native creation is chosen by mNativeClass, which is empty unless a subclass sets it.
			// This object is passed so the native side can call back into it.
			nNativeViewPtr = nativeInitViewByName(mNativeClass, this);
			// The gesture listener is built from the native pointer, so it has to be created after
			// that pointer exists.
			MySimleGesturelistener = new tdxSimpleGesture(nNativeViewPtr) ;
			myDetector = new GestureDetector(context, MySimleGesturelistener);
			// Double-tap and confirmed single-tap events go to the same listener that handles the
			// basic gestures.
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
					return MySimleGesturelistener.onDoubleTap(e) ;
				}
			});
			// Because the flag is cleared before the native call, a second view created later
			// never repeats the first-create step.
			if (mFirstRun) {
				mFirstRun = false;
				nativeFirstCreateView();
			}
		}

		return null;
	}

	/**
	 * The base class holds no state of its own to reset, so it only forwards InitState through the
	 * child tree, depth first.
	 */
	public void InitState(){
		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).InitState() ;
		}
	}
	
	public boolean IsInitialized() {
		if (nNativeViewPtr != 0)
			return true;
		else
			return false;
	}

	public int GetNativeViewPtr() {
		return nNativeViewPtr;
	}
	public void ExitByGoBack() // 发送"返回"事件
	{
		Message msg = new Message();
		// Posts a fixed message id with no arguments. Nothing is sent when mHandler is null.
		msg.what = 1342177300;
		if (null != mHandler)
			mHandler.sendMessage(msg);
	}
	public void SetPhoneTobBarTxt(String szTxt)
	{
		mPhoneTobBarTxt = szTxt ;
	}

	/**
	 * A null title is ignored. Otherwise the text goes straight to the shared top bar, so
	 * SetUITopBar must have set it first, and mbUseZdyTitle keeps tdxActivity from replacing it
	 * with the item's title.
	 */
	public void SetPhoneTobBarTxtEx(String szTxt)
	{
		if( szTxt != null )
		{
			mbUseZdyTitle = true ;
			mPhoneTobBarTxt = szTxt ;
			mUITopBar.SetToolBarText(mPhoneTobBarTxt);
		}
	}
	
	public void SetViewActivityFlag(boolean bflag)
	{
		mViewActivityFlag = bflag;
	}
	
	public void SetTopBarType(int nType)
	{
		mPhoneTopbarType = nType;
	}
	public int GetTopBarType()
	{
		return mPhoneTopbarType;
	}

	public void SetTopBarClassName(String szClassName)
	{
		mTopBarClass = szClassName;
	}
	public String GetTopBarClassName()
	{
		return mTopBarClass;
	}
	public String getBottomBarClassName() {
		return mBottomBarClass;
	}
	
	public void SetBeFromeStr(String strBeFrom)
	{
		mstrBeFrom = strBeFrom;
	}
	
	public void SetViewActiveListenerFlag(int nFlag) {
		mViewActiveListenerFlag = nFlag;
	}

	public void SetOnViewActiveListener(ViewActiveListener l) {
		mViewActiveListener = l;
	}
	

	public int GetViewID() {
		return mViewType;
	}
	
	/**
	 * Empty hook for subclasses that accept an extra sub view.
	 */
	public void SetExtraSubView(View aView, int nHeight, String szCode, int nSetcode) {
		
	}
	
	
	
	/**
	 * Passes touch interception and touch handling on to LinearLayout and returns LinearLayout's
	 * result in both methods.
	 */
	public class MyLinearLayout extends LinearLayout {

		public MyLinearLayout(Context context) {
			super(context);

		}

		@Override
		public boolean onInterceptTouchEvent(MotionEvent ev) {
			boolean rc = super.onInterceptTouchEvent(ev);

			if (ev.getAction() == MotionEvent.ACTION_UP) {
				int nCount = 0;
				nCount++;
			}

			return rc;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
			}
			return super.onTouchEvent(event);
		}
	}
	
	/**
	 * Forwards the layout change to each auto-managed child, which forwards it to its own
	 * children.
	 */
	public void onTdxLayout(boolean changed,
            int h, int v,
            int oldh, int oldv){
		for(int i=0;i<mChildViewList.size();i++)
		{
			mChildViewList.get(i).onTdxLayout(changed, h, v, oldh, oldv) ;
		}
	}
	/**********************************************************************
	                       显示
 	**********************************************************************/

	public void SetShowView(View aView) {
		if (null == aView)
			return;
		mViewGroup = aView;
	}
	/**
	 * Stores the view exactly as SetShowView does, and likewise ignores null.
	 */
	public void SetShowViewWithNoTouch(View aView) {
		if (null == aView)
			return;
		mViewGroup = aView;
	}

	public View GetShowView() {
		return mViewGroup;
	}

	/**
	 * Tears down in a fixed order: children first (after which the list is cleared), then the
	 * native view, then message service keys, the sliding menu, vitualExitView, and finally the
	 * close callback.
	 */
	public void ExitView() {
		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).ExitView() ;
		}
		mChildViewList.clear() ;
		// Resetting the pointer to 0 keeps a second ExitView call from destroying the native view
		// again, and it makes IsInitialized return false.
		if (nNativeViewPtr != 0) {
			nativeDestroyView(nNativeViewPtr);
			nNativeViewPtr = 0;
		}
		// Drops every message-service key this view registered, including ids obtained through
		// GenServiceSendID.
		if(myApp.GetMsgServiceManager() != null){
			myApp.GetMsgServiceManager().RemoveKeyByObject(this) ;
		}
		// The menu is toggled only when this view was opened with SlidingMenuToggle and the menu
		// view exists. A ViewGroup menu must also have at least one child; an empty ViewGroup is
		// left alone.
		if (mDoToggle && myApp.GetSlidingMenu() != null) {
			View view = myApp.GetSlidingMenu().getMenu();
			if (view instanceof ViewGroup){
				ViewGroup mViewGroup = (ViewGroup) view;
				if (null != mViewGroup) {
					int nChildCount = mViewGroup.getChildCount();
					if (nChildCount > 0) {
						myApp.GetSlidingMenu().toggle();
					}
				}
			}else{
				if (null != view)
					myApp.GetSlidingMenu().toggle();
			}
		}
		vitualExitView() ;
		
		// Only close callbacks with the OEM-send prefix are handled. The callback string travels
		// as "param0" in a JSON object, and its web listener is then removed under the same key.
		if( mstrCloseCallBack != null && mstrCloseCallBack.startsWith("__@@tdxOemSend@@"))
		{
			JSONObject  jsobj = new JSONObject() ;
			try {
				jsobj.put("param0", mstrCloseCallBack);
				
				myApp.getWebController().OnWebCallBack(1, jsobj.toString(), getCallBackCont()) ;
				myApp.getWebController().RemoveCallBackListenerByKey(mstrCloseCallBack) ;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Subclasses return the content sent with the close callback in ExitView; the base sends an
	 * empty string.
	 */
	protected String getCallBackCont() {
		return "" ;
	}
	
	/**
	 * Called at the end of ExitView. It does something only for views opened with FromOther, and
	 * only when the intent processor already exists.
	 */
	public void  vitualExitView()
	{
		if( mbCallFromTdx && tdxIntentProcess.getTdxIntentProcess(null) != null)
		{
			tdxIntentProcess.getTdxIntentProcess(null).processKeyBack() ;
		}
	}
	
	public void tdxSendBitmap(Bundle b) {
	}

	public void tdxDialogView() {

	}
	

	/**
	 * Activation runs in this order: client operation info on the first call only, a native
	 * notify, then the shared top bar if bSetTopBar is true and the app is in phone style, the
	 * active flag, the children, and finally the listener.
	 */
	public void tdxActivity(boolean bSetTopBar) {
		if( mbFirstActivity )
		{
			mbFirstActivity = false ;
			SetClientOperaInfo() ;
		}
		
		// The native view is told about activation before the top bar is touched.
		OnViewNotify(268496897, null) ;
		
		if (myApp.IsPhoneStyle() && mUITopBar != null && bSetTopBar) {
			if(mTdxBaseItemInfo != null ){
				if (null != mTdxBaseItemInfo) {
					if (mUITopBar != null && mUITopBar instanceof UITopBar) {
						
						// Custom toolbar units win over the item info. The item info sets the type
						// only when no units were given.
						if(mToolBarUnit != null && mToolBarUnit.length != 0 )
				    	{
				    		mUITopBar.SetTopBarTypeByString(mToolBarUnit) ;		
				    	}
						else
						{
							mUITopBar.SetTopBarTypeByTdxItemInfo(mTdxBaseItemInfo) ;
						}
						
						// Web views always show mPhoneTobBarTxt. Other views show it only for
						// hidden items or custom titles, and otherwise show the item's title.
						if(this instanceof UIJyWebview)
						{
							mUITopBar.SetToolBarText(mPhoneTobBarTxt);
						}
						else{
							if( mTdxBaseItemInfo.IsHideItem() || mbUseZdyTitle )
							{
								mUITopBar.SetToolBarText(mPhoneTobBarTxt);
							}
							else
							{
								mUITopBar.SetToolBarText(mTdxBaseItemInfo.mstrTitle);
							}
						}
						mUITopBar.SetBeFrom(mstrBeFrom) ;	
					}
				}
				else if( !mbChildViewFlag && myApp.IsUseFrameV3() ){
					tdxItemInfo theItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID(mstrDefaultTitleType) ;
					if(theItemInfo != null) 
					{
						
						if(mToolBarUnit != null && mToolBarUnit.length != 0 )
				    	{
				    		mUITopBar.SetTopBarTypeByString(mToolBarUnit) ;		
				    	}
						else
						{
							mUITopBar.SetTopBarTypeByTdxItemInfo(mTdxBaseItemInfo) ;
						}
						mUITopBar.SetToolBarText(mPhoneTobBarTxt);
						mUITopBar.SetBeFrom(mstrBeFrom) ;	
					}
				}
				
				// Top bar type 37 also shows the cancel button, after the title and back label
				// have been set.
				if(mPhoneTopbarType == 37) {
				    mUITopBar.ShowCancelBtn();
				}
			}
			// With no item info, only the title is refreshed, and the top bar type is left as the
			// last view set it.
			if( mTdxBaseItemInfo == null )
			{
				mUITopBar.SetToolBarText(mPhoneTobBarTxt);
			}
		}
		// The flag is set before the loop so that each child receives the new state together with
		// the same notify message this view sent itself.
		mViewActivityFlag = true ;

		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).SetViewActivityFlag(mViewActivityFlag) ;
			mChildViewList.get(i).OnViewNotify(268496897, null) ;
		}
		
		if(mViewActiveListener != null)
		{
			mViewActiveListener.onViewActivity(mViewActiveListenerFlag) ;
		}
	}

	/**
	 * For trade-type items, this selects the current trade account class from substrings of the
	 * item id, reports the current session to the root view, and then runs the normal activation,
	 * which includes the top bar.
	 */
	public void tdxActivity() {
		if( mbFirstActivity )
		{
			mbFirstActivity = false ;
			SetClientOperaInfo() ;
		}
		
		if( mTdxBaseItemInfo != null &&  mTdxBaseItemInfo.IsJyType() )
    	{
    		// The substring tests run in order, so an id containing both "Trade.Stock" and
    		// "Trade.Credit" selects "0". Trade ids matching none of the four still send the
    		// session notify below.
    		if(mTdxBaseItemInfo.mstrID.contains("Trade.Stock"))
    		{
    			myApp.SetModuleActions("set_curjyzhinfo", "0",this) ;
    		}
    		else if (mTdxBaseItemInfo.mstrID.contains("Trade.Credit"))
    		{
    			myApp.SetModuleActions("set_curjyzhinfo", "1",this) ;
    		}
    		else if (mTdxBaseItemInfo.mstrID.contains("Trade.QQ"))
    		{
    			myApp.SetModuleActions("set_curjyzhinfo", "4",this) ;
    		}
    		else if (mTdxBaseItemInfo.mstrID.contains("Trade.QH"))
    		{
    			myApp.SetModuleActions("set_curjyzhinfo", "2",this) ;
    		}
    		
    		// Parameter 0 is the integer-typed string "-1"; parameter 1 is the string-typed
    		// session text from QueryModuleInfo. Both go to the root view as message 8242.
    		tdxParam param = new tdxParam() ;
			param.setTdxParam(0, 0, "-1") ;
			param.setTdxParam(1, 3,myApp.QueryModuleInfo("query_curjysession", "")) ;
			myApp.GetRootView().OnViewNotify(8242, param) ;
    	}
		tdxActivity(true);
	}
	
	/**
	 * Null is ignored, so a top bar once set stays set until another one is given.
	 */
	public static void SetUITopBar(UITopBar aTopBar)
	{
		if( aTopBar != null )
			mUITopBar = aTopBar ;
	}
	
	/**
	 * Lighter than tdxActivity: it sends no native notify, does not touch the top bar, passes
	 * children only the flag, and records client operation info on every call.
	 */
	public void tdxReActivity() {
		SetClientOperaInfo() ;
		mViewActivityFlag = true ;
		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).SetViewActivityFlag(mViewActivityFlag);
		}
		
		if(mViewActiveListener != null)
		{
			mViewActiveListener.onViewActivity(mViewActiveListenerFlag) ;
		}
	}

	/**
	 * The native view is notified first; then each child gets the inactive flag and the same
	 * notify message.
	 */
	public void tdxUnActivity() {
		OnViewNotify(268496900, null) ;
		mViewActivityFlag = false ;
		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).SetViewActivityFlag(mViewActivityFlag);
			mChildViewList.get(i).OnViewNotify(268496900, null) ;
		}
	}

	/**
	 * By default no key event is handled; subclasses return true to consume one.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}

	public void setId(int nId) {
		mTdxId = nId;
	}

	public int getId() {
		return mTdxId;
	}

	public void OnMaxState(){}
	public void OnNormalState(){}
	public void OnMinState(){}
	
	
	/**
	 * Returns false when no view has been set or when the set view is not currently shown.
	 */
	public boolean IsInShow() {
		boolean rc = false;
		if (mViewGroup != null)
			rc = mViewGroup.isShown();
		return rc;
	}
	

	public void setTouchState(boolean bDisable) {
		mDisableTouch = bDisable;
	}
	private String mstrCloseCallBack;
	
	/**
	 * Reads the launch bundle; a null bundle changes nothing. For example, ZdyTool "X,Y" with a
	 * Title key sets two toolbar units and a custom title. Keys that are absent reset mDoToggle
	 * and mbCallFromTdx to false and set mstrCloseCallBack to null.
	 */
	public void setBundleData(Bundle data) {
		if (data != null) {
			String strKey = data.getString("tdxItemInfo");
			if (null != strKey && !strKey.isEmpty()) {
				// The item found for the key gets a back reference to this view. A key with no
				// match leaves mTdxBaseItemInfo null.
				mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(strKey) ;
				if( mTdxBaseItemInfo != null ){
					mTdxBaseItemInfo.mRelativeViewBase = this ;
				}
			}
			
			mDoToggle = data.getBoolean("SlidingMenuToggle", false);
			
			String strZdyTool = data.getString("ZdyTool") ;
			if( strZdyTool != null && !strZdyTool.isEmpty() )
			{
				mToolBarUnit = strZdyTool.split(",");
			}
			// The key only has to be present: a present key holding null still sets a null title
			// and marks the title as custom.
			if(data.containsKey("Title") )
			{
				String szTitle = data.getString("Title") ;
				mPhoneTobBarTxt = szTitle ;
				mbUseZdyTitle = true;
			}
			mbCallFromTdx = data.getBoolean("FromOther", false);
			
			mstrCloseCallBack = data.getString("CloseCallBack");
		}
		
	}
	public tdxItemInfo GetBaseItemInfo(){
		return mTdxBaseItemInfo ;
	}
	/**********************************************************************
	                        委托
 	**********************************************************************/
	public void SetWtData(Bundle data) {
	}

	/**********************************************************************
	                        信用账户
 	**********************************************************************/
	public void SetXychData(Bundle data) {
	}

	/*************************************************************
	 *
	 * Description : 把Control添和到当前View中
	 *
	 * InputParam : nHashCode - hashcode ; ctrlObject - Control对象
	 *
	 * OutPutParam :
	 * 
	 * RetVal ：操作是否成功
	 *
	 *************************************************************/
	public int AddControlMap(Integer nHashCode, baseContrlView ctrlObject) {
		// Returns 0 and stores nothing for a null control, and 1 after storing. A repeated hash
		// code overwrites the earlier entry.
		int bRet = 0;
		if (ctrlObject == null)
			return bRet;
		bRet = 1;
		mControlMap.put(nHashCode, ctrlObject);
		return bRet;
	}

	/*************************************************************
	 *
	 * Description : 根据ControlHashCode，获取当前的Control
	 *
	 * InputParam : Control HashCode值
	 *
	 * OutPutParam :
	 * 
	 * RetVal ：RetBaseControl*
	 *
	 *************************************************************/
	public baseContrlView GetControlByHashCode(Integer nHashCode) {
		// Returns null for a hash code that was never added.
		return mControlMap.get(nHashCode);
	}


	/**
	 * Base result is 1 whatever the request or result codes are.
	 */
	public int onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		
	    return 1 ;
	}
	
	/**
	 * Every branch returns 1, handled or not. Case 268488734 reads the fling direction, case
	 * 268488780 falls through into the OEM forward of 268496899, and the rest call the overridable
	 * hooks below.
	 */
	public int onNotify(int nMsgID, final tdxParam param, int nCtrlPtr) {

		switch (nMsgID){
		
		case 268484609:
			DisableCtrl() ;
			return 1 ;
		case 268484610:
			EnableCtrl() ;
			return 1 ;
			
		case 268484611:
			CleanCtrl() ;
			return 1 ;
			
		case 268488734:
			{
				// The direction is used only when there are exactly two parameters and the first
				// is integer-typed. A non-numeric first value makes Integer.parseInt throw
				// NumberFormatException.
				if(param.getParamNum() == 2 && param.getParamTypeByNo(0) == 0 )
				{
					int nDirect = Integer.parseInt(param.getParamByNo(0)) ;
					OnFlingGesture(nDirect) ;
				}
				return 1 ;
			}
		case 268488754:
		{
			startProgressDialog() ;
			return 1 ;
		}
		
		case 268488755:
		{
			stopProgressDialog() ;
			return 1 ;
		}
		
		case 268488780:
			if( mViewActivityFlag )
			{
			}
			// 继续执行下面的OEM通知转发
		case 268496899: 
			// The OEM forward runs on the app handler 5 ms later. It reads parameter 1 as JSON at
			// that time; malformed JSON is only printed, and with no listener the message is
			// dropped.
			myApp.GetHandler().postDelayed(new Runnable(){  
	            public void run() {    
	            	String szJsonParam = param.getParamByNo(1) ;
	            	JSONObject  theJsonObj;
	        		try {
	        			theJsonObj = new JSONObject(szJsonParam);
	        			if( mOemListener != null )
	        				mOemListener.onOemNotify(theJsonObj) ;
	        		} catch (JSONException e) {
	        			e.printStackTrace();
	        		}
	            }    
	        }, 5); 
			break ;
		default:
			return 1 ;
		}

		return 1 ;
	}
	

	
	protected void DisableCtrl(){}
	protected void EnableCtrl(){}
	protected void CleanCtrl(){}
	
	protected void  OnFlingGesture(int nDirect){}

	public void SetScrollInfo(int nInfoPtr, int nNo) {
	}
	
	public void SetScrollInfo(String szScrollDataInfo) {
	}
	
	public void SetXgxx(PopupWindow pop, tdxButton Pyxg) {
	}
	
	
	/**********************************************************************
 	                       接口函数
 	**********************************************************************/
	/*************************************************************
	 *
	 * Description : 回调接口函数
	 *
	 * InputParam : JSONObject jsonMsg -JSON格式的消息
	 *
	 * OutPutParam :
	 * 
	 *
	 * RetVal :界面操作是否成功
	 *
	 *************************************************************/

	public int SendCallBackMsg(final JSONObject  jsonMsg){
		// Runs synchronously on the caller's thread and returns whatever onCallBackMsgNotify
		// returns.
		return  onCallBackMsgNotify(jsonMsg) ;
	}
	
	protected int onCallBackMsgNotify(JSONObject  jsonMsg){
		// optString returns "" when MSGTYPE is missing, so no branch matches and the method
		// returns 0.
		String szMsgType = jsonMsg.optString("MSGTYPE"); // 消息类型
		if (szMsgType.equalsIgnoreCase("refreshview")) {
			onHqRefresh();
		}
		else if( szMsgType.equalsIgnoreCase("HQDataNotify") )
		{
			// For {"MSGTYPE":"HQDataNotify","PARAM0":"7","PARAM1":"ABC","PARAM2":"u"} this calls
			// SendNotify(268464173, 7, "ABC", "u", 0). A PARAM0 that is not an integer returns 0
			// and sends nothing.
			String s = jsonMsg.optString("PARAM0");
			int nSetCode = 0;
			try{
				nSetCode = Integer.parseInt(s);
			} catch(Exception e){
				
				return 0;
			}
			
			String szCode = jsonMsg.optString("PARAM1");
			
			String szOperType =  jsonMsg.optString("PARAM2");
			
			SendNotify(268464173,nSetCode,szCode,szOperType,0) ;
		}
		else if( szMsgType.equalsIgnoreCase("HQDataForceRefresh"))
		{
			
			// The force-refresh message carries two integer-typed zero parameters.
			SendNotify(268464174,0,0,0) ;
			
		}
		return 0;
	}
	
	/*************************************************************
	 *
	 * Description : Base下的行情面板刷新函数（主动请求）
	 *
	 * InputParam :
	 *
	 * OutPutParam :
	 * 
	 *
	 * RetVal :
	 *
	 *************************************************************/
	 

	public void onHqRefresh(){
	}
	
	public void ResetColorSet(){
	}
	
	
	public int SetTopbarText() {
		return 0;
	}
	
	/*************************************************************
	 *
	 * Description : 触发自身一个事件
	 *
	 * InputParam : nMsgID - 消息ID Param - 消息体 Ptr - View指针
	 *
	 * OutPutParam :
	 * 
	 * RetVal ：操作是否成功
	 *
	 *************************************************************/
	public int SendNotify(int nMsgID, tdxParam Param, int nCtrlPtr) {
		// A null Param is replaced with an empty tdxParam, because onNotify reads its parameter
		// directly for some messages.
		int nResult = 0;
		if (Param != null)
			nResult = onNotify(nMsgID, Param, nCtrlPtr);
		else
		{
			tdxParam nullParam = new tdxParam();
			nResult = onNotify(nMsgID, nullParam, nCtrlPtr);
		}			
		return nResult;
	}
	
	/**
	 * Each overload packs its arguments in order at indexes 0, 1 and 2, typed 0 for int, 1 for
	 * float and 3 for String. For example, (id, 5, 2.5f, 0) gives "5" as type 0 and "2.5" as type
	 * 1.
	 */
	public int SendNotify(int nMsgID, int param1, int param2, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 0, String.valueOf(param2));
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	
	public int SendNotify(int nMsgID, int param1, String param2, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	
	public int SendNotify(int nMsgID, int param1, String param2, String param3, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		Param.setTdxParam(2, 3, param3);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	
	public int SendNotify(int nMsgID, String param1, String param2, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 3, param1);
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	
	public int SendNotify(int nMsgID, String param1, String param2, String param3, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 3, param1);
		Param.setTdxParam(1, 3, param2);
		Param.setTdxParam(2, 3, param3);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}

	public int SendNotify(int nMsgID, float param1, float param2, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 1, String.valueOf(param1));
		Param.setTdxParam(1, 1, String.valueOf(param2));
		return onNotify(nMsgID, Param, nCtrlPtr);
	}

	public int SendNotify(int nMsgID, float param1, String param2, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 1, String.valueOf(param1));
		Param.setTdxParam(1, 3, param2);
		return onNotify(nMsgID, Param, nCtrlPtr);
	}

	public int SendNotify(int nMsgID, int param1, float param2, int nCtrlPtr) {
		tdxParam Param = new tdxParam();
		Param.setTdxParam(0, 0, String.valueOf(param1));
		Param.setTdxParam(1, 1, String.valueOf(param2));
		return onNotify(nMsgID, Param, nCtrlPtr);
	}
	
	/*************************************************************
	 * 
	 * Description : 信息窗口
	 * 
	 * InputParam :
	 * 
	 * OutPutParam :
	 *
	 * RetVal : 
	 *
	 *************************************************************/
	public void tdxMessageBox( String szCont ){
		// Same as the two-argument form with no extra line spacing.
		tdxMessageBox(szCont, 0) ;
	}
	
	/**
	 * Null content shows nothing. When the content equals the literal checked below and the
	 * HIDEJOBTIMEOUT setting is above 0, a toast replaces the dialog; any other text opens dialog
	 * 0x2000 with a title and a single confirm button.
	 */
	public void tdxMessageBox( String szCont, int nSpacingAdd ) {
		if( szCont != null )
		{
			if(szCont.equals("作业已超时") )
			{
				int nHideFalg = myApp.GetQsCfgIntFrame("HIDEJOBTIMEOUT", 0);
				if( nHideFalg > 0 )
				{
					ToastTs(szCont);
					return ;
				}
			}
			tdxMessageBox( 0x2000, "提示", szCont, "确定", null, nSpacingAdd) ;
		}
	}

	/*************************************************************
	 *
	 * Description : 信息窗口
	 *
	 * InputParam : nDialogId-窗口类型
	 *              szTitle-标题内容 szCont-主体内容
	 *              szPositveBtn-肯定按钮显示内容 szNegativeBtn-否定按钮显示内容
	 *
	 * OutPutParam :
	 * 
	 * RetVal ： 
	 *
	 *************************************************************/
	public void tdxMessageBox( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn ){
		tdxMessageBox(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, 0) ;
	}
	public void tdxMessageBox( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn, int nSpacingAdd) {
		tdxMessageBox(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, null, nSpacingAdd) ;
	}
	/**
	 * Single confirm-button message with a click listener and default spacing.
	 */
	public void tdxMessageBox( String szCont, UIDialogBase.tdxDialogClickListener l) {
		tdxMessageBox( 0x2000, "提示", szCont, "确定", null, l) ;
	}
	public void tdxMessageBox( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn, UIDialogBase.tdxDialogClickListener l )
	{
		tdxMessageBox(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, l, 0) ; 
	}
	public void tdxMessageBox( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn, UIDialogBase.tdxDialogClickListener l, int nSpacingAdd )
	{
		OpenDialog(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, l, nSpacingAdd) ;
	}
	protected void OpenDialog( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn ) {
		OpenDialog(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, null) ;
	}
	
	protected void OpenDialog( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn, UIDialogBase.tdxDialogClickListener l ) {
		OpenDialog(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, l, 0) ;
	}
	
	/**
	 * In phone style, the width is the screen width minus twice the scaled "Edge" margin, and the
	 * height grows with content length. For example, 60 characters adds 3.5 control heights to the
	 * top bar height plus the dialog bottom height. Landscape shrinks both sizes to 70%. Other
	 * styles take the position from the rectangle's left and top, and the size from its right and
	 * bottom.
	 */
	protected void OpenDialog( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn, UIDialogBase.tdxDialogClickListener l, int nSpacingAdd ) {
		if( myApp.IsPhoneStyle() )
		{
			int nWidth = (int)(myApp.GetWidth()-2*myApp.GetTdxSizeSetV2().GetMsgBoxEdge("Edge")*myApp.GetHRate()) ;
			int nHeight = myApp.GetTopBarHeight()+myApp.GetDlgBottomHeight() ;
			{
				// szCont must be non-null here because its length is read. Content of 200
				// characters or more gets 80% of the screen height instead of a row-based height.
				if( szCont.length() < 20 )
				{
					nHeight = nHeight+2*myApp.GetCtrlHeight() ;
				}else if( szCont.length() < 50)
				{
					nHeight = nHeight+3*myApp.GetCtrlHeight() ;
				}else if( szCont.length() < 80)
				{
					nHeight = nHeight+(int)(3.5*myApp.GetCtrlHeight()) ;
				}else if( szCont.length() < 140 )
				{
					nHeight = nHeight+(int)(5.5*myApp.GetCtrlHeight()) ;
				}else if( szCont.length() < 200 )
				{
					nHeight = (int)(myApp.GetHeight()*0.55) ;
				}else
				{
					nHeight = (int)(myApp.GetHeight()*0.8) ;
				}
				if( !myApp.IsPortrait())
				{
					nWidth  =  (int)(nWidth*0.7f) ;
					nHeight =  (int)(nHeight*0.7f) ;
				}
			}
			OpenDialogEx(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, -1,
					Color.BLACK, -1, -1, nWidth, nHeight, 1f, l, nSpacingAdd) ;
		}
		else
		{
			Rect DialogInfo =  tdxDialogPosMan.GetHqDialogSize(nDialogId) ;
			OpenDialogEx(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, -1, Color.BLACK,
					DialogInfo.left, DialogInfo.top, DialogInfo.right, DialogInfo.bottom , 1f, l, nSpacingAdd);
		}
	}
	
	/**
	 * Returns null for a null context or one that is not an Activity, and OpenDialogEx then shows
	 * a toast instead.
	 */
	protected Activity GetCurContext(Context context){
		Activity BaseActivity = null;
		if (context != null && context instanceof Activity) {
			BaseActivity = ((Activity)context);
		}
		return BaseActivity;
	}
	
	protected UIDialogBase OpenDialogEx( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn,
			int titleColor, int contColor, int xPos, int yPos, int width, int height, float ftmd, UIDialogBase.tdxDialogClickListener l )
	{
		return OpenDialogEx(nDialogId, szTitle, szCont, szPositveBtn, szNegativeBtn, titleColor, contColor, xPos, yPos, width, height, ftmd, l, 0) ;
	}
	/**
	 * Returns null without showing anything other than a toast in two cases: OEM mode with fewer
	 * than two buttons, or a context that is not an Activity. Otherwise it returns the dialog
	 * view, not the Dialog.
	 */
	protected UIDialogBase OpenDialogEx( int nDialogId, String szTitle, String szCont, String szPositveBtn, String szNegativeBtn,
			int titleColor, int contColor, int xPos, int yPos, int width, int height, float ftmd, UIDialogBase.tdxDialogClickListener l, int nSpacingAdd )
	{
		UIDialogBase aDialogView = null;

		if( myApp.IsOemMode() && (szNegativeBtn == null || szPositveBtn == null) )
		{
			ToastTs(szCont);
			return aDialogView;
		}
		
		Activity BaseActivity = GetCurContext(mContext);
		if(BaseActivity == null){
			ToastTs(szCont);
			return aDialogView;
		}
		Dialog aDialog = new Dialog(BaseActivity,
				tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		// Builds a fixed dialog view type with no owner pointer; SetOwnerView below links it to
		// this view instead.
		aDialogView = UIViewManage.CreateUIDialog(mContext,805371904, nDialogId, 0);
		
		// Extra spacing is passed through a bundle only when it is positive, so 0 keeps the dialog
		// view's default.
		if( nSpacingAdd > 0 )
		{
			Bundle bundle = new Bundle() ;
			bundle.putInt("Spacing_add", nSpacingAdd) ;
			aDialogView.setBundleData(bundle) ;
		}
				
		// Content, sizes, owner, Dialog and colours must all be set before InitView, which builds
		// the layout from them.
		aDialogView.SetMessageDialog(szTitle, szCont, szPositveBtn, szNegativeBtn);
		aDialogView.SetTitleHigh((int)(myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight")*myApp.GetVRate())) ;
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, contColor);
		View aView = aDialogView.InitView(mHandler, mContext);
		aDialog.setContentView(aView);
		final UIDialogBase base = aDialogView;
		// Cancelling the dialog, for example with the back key, runs the dialog view's ExitView,
		// which releases its native object.
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				base.ExitView();
			}
		});
		
		aDialogView.SetDialogClickListener(l);
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// A position is applied only when both coordinates are at least 0. Passing -1 keeps the
		// window's default gravity, normally centred.
		if( xPos >= 0 && yPos >= 0 ) 
		{
		    dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
		    lp.x = xPos ;
		    lp.y = yPos ;
		}
		lp.width = width;
		lp.height = height;
		// An alpha of 1f makes the window fully opaque.
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);

		aDialog.show();
		return aDialogView ;
	}
	
	/*************************************************************
	 *
	 * Description : 部分标准对话框，封装打开对话框的主要的函数
	 *
	 * InputParam : nReqViewPtr 是父控件值指针(用来发送onNotify消息)
	 *              nDialogId：对话框ID
	 *              szTitle ：对话框标题
	 *              nJyViewId 交易控件ID
	 *              paramData ： 入参
	 * OutPutParam :
	 * 
	 * RetVal ： 
	 *
	 *************************************************************/
	protected Dialog OpenJyDialog( int nReqViewPtr, int nDialogId, String szTitle,  int nJyViewId, Bundle paramData)
	{
		// Phone style fills the whole screen. Otherwise the dialog sits over the main view area:
		// with width 1280 and main width 960 it starts at x 320, below the top bar, and its height
		// leaves out the top and bottom bars.
		Dialog aDialog = null ;
		if( myApp.IsPhoneStyle() )
		{
			aDialog = OpenJyDialog( nReqViewPtr, nDialogId, szTitle, nJyViewId,  -1, -1, 
				  myApp.GetWidth(), myApp.GetHeight(),1f, paramData) ;
		}
		else
		{
			int nXPos = myApp.GetWidth()-myApp.GetMainViewWidth() ;
			int nYPos = myApp.GetTopBarHeight() ;
			int nWidth = myApp.GetMainViewWidth() ;
			int nHeight = myApp.GetHeight()-myApp.GetTopBarHeight()-myApp.GetBottomBarHeight() ;
			aDialog = OpenJyDialog( nReqViewPtr, nDialogId, szTitle, nJyViewId,  nXPos, nYPos, 
					nWidth, nHeight,1f, paramData) ;
		}
		return aDialog ;
	}
	
	protected Dialog OpenJyDialog( int nReqViewPtr, int nDialogId, String szTitle, int nJyViewId,int xPos , int yPos , 
			int width, int height, float ftmd, Bundle paramData)
	{
		final Dialog aDialog = new Dialog(mContext,tdxResourceUtil.getStyleId(mContext, "dialog"));
		// nReqViewPtr is given to the dialog view so it can send onNotify messages back to the
		// requesting control.
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext,nJyViewId, nDialogId, nReqViewPtr);
		aDialogView.SetMessageDialog(szTitle, null, null, null);
		aDialogView.SetTitleHigh(60);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.setBundleData(paramData);
		View aView = aDialogView.InitView(mHandler, mContext);	
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		aDialog.setContentView(aView, LP);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if( xPos >= 0 && yPos >= 0 ) 
		{
		    dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
		    lp.x = xPos ;
		    lp.y = yPos ;
		}
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		// For every view id except 1342242816 the window takes no key focus and lets touches
		// outside it reach the windows behind. The assignment replaces any flags already set on
		// the window.
		if(nJyViewId != 1342242816)
		{
			lp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;	
		}
		dialogWindow.setAttributes(lp);

		aDialog.show();
		return aDialog;
	}
	/*************************************************************
	 *
	 * Description : 设置时间对话框
	 *
	 * InputParam : nViewPtr 是父控件值指针(用来发送onNotify消息)
	 *              nDialogId：对话框ID
	 *              szTitle ：对话框标题
	 *              szPositveBtnCont 肯定按钮显示内容
	 *              szNegativeBtnCont 否定按钮显示内容
	 *              nYear-nMon-nDay 初始化的日期数据
	 *
	 * OutPutParam :
	 * 
	 * RetVal ： 对话框
	 *
	 *************************************************************/
	protected Dialog OpenSetTimeDialog( int nViewPtr, int nDialogId, String szTitle, int nYear, int nMon, int nDay, 
			String szPositveBtnCont, String szNegativeBtnCont  )
	{
		// Phone style uses 90% of the width and 50% of the height. Other styles use 380 by 280
		// scaled by the screen rates. Both use alpha 0.9 and a light grey title colour.
		Dialog  DialogView = null ;
		if( myApp.IsPhoneStyle())
		{
			DialogView = OpenSetTimeDialogEx( nViewPtr, nDialogId, szTitle, nYear, nMon, nDay, szPositveBtnCont, szNegativeBtnCont, Color.rgb(240, 240, 240),
					0, -1, -1, (int)(myApp.GetWidth()*0.9), (int)(myApp.GetHeight()*0.5), 0.9f ) ;
		}else
		{
			DialogView = OpenSetTimeDialogEx( nViewPtr, nDialogId, szTitle, nYear, nMon, nDay, szPositveBtnCont, szNegativeBtnCont, Color.rgb(240, 240, 240),
				0, -1, -1, (int)(380*myApp.GetHRate()), (int)(280*myApp.GetVRate()), 0.9f ) ;
		}
		
		return DialogView;
	}
		
	/**********************************************************
	****
	***@szTitle:对话框提示信息                      
	************************************************************/
	protected Dialog OpenSetTimeDialogEx( int nViewPtr, int nDialogId,  String szTitle, 
			int nYear, int nMon,  int nDay, 
			String szPositveBtnCont, String szNegativeBtnCont, 
			int titleColor,int nListType, int xPos, int yPos, int width, int height, float ftmd )
	{
		
		final Dialog aDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog"));
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext,805765120, nDialogId, nViewPtr);
		aDialogView.SetMessageDialog(szTitle, null, szPositveBtnCont, szNegativeBtnCont);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, 0);
		// The initial date has to be set before InitView so the picker starts on it.
		aDialogView.SetInitDate(nYear, nMon, nDay) ;
		View aView = aDialogView.InitView(mHandler, mContext);
		
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if( xPos >= 0 && yPos >= 0 ) 
		{
		    dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
		    lp.x = xPos ;
		    lp.y = yPos ;
		}
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
		
	}
		
	 
	/*************************************************************
	 *
	 * Description : 列表选择窗口
	 *
	 * InputParam : nDialogId - 窗口类型
	 *              szTitle - 标题
	 *              szJsonListCont - JSON格式的列表项内容
	 *              szNegativeBtnCont - 否定按钮内容
	 *              l - 列表监听
	 *
	 * OutPutParam :
	 * 
	 * RetVal ： 对话框
	 *
	 *************************************************************/
	@SuppressWarnings("deprecation")
	public Dialog tdxListViewDialog( int nDialogId, String szTitle, String szJsonListCont, String szNegativeBtnCont, tdxListAdapter.OnTdxListViewListener l ){
		// The position comes from the stored rectangle for dialog 5888. The width matches the
		// message box width. For example, a 1920 screen height with a 80 title and a 90 button
		// area gives a height of 80 + 90 + 1152 = 1322.
		final Rect dialogPosInfo = tdxDialogPosMan.GetHqDialogSize(5888) ; 
		final Dialog aDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_notice"));
		int nViewType = 817889280 ;
		int xPos = dialogPosInfo.left ;
		int yPos = dialogPosInfo.top ;
		int width = myApp.GetWidth() - (int)(myApp.GetTdxSizeSetV2().GetMsgBoxEdge("Edge")*myApp.GetHRate())*2 ;
		int nTitleHeight = (int)(myApp.GetTdxSizeSetV2().GetMsgBoxEdge("TitleHeight")*myApp.GetVRate()) ;
		int nBtnHeight = (int)(myApp.GetTdxSizeSetV2().GetMsgBoxEdge("ButtonHeight")*myApp.GetVRate()) ;
		int height = (int)(nTitleHeight+ nBtnHeight+ myApp.GetHeight()*0.6) ;
		
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, nViewType, nDialogId,   0);
		aDialogView.SetMessageDialog(szTitle, null, null, szNegativeBtnCont);
		aDialogView.SetTitleHigh(nTitleHeight);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		
		aDialogView.SetFontColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("TitleTxtColor"), myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor") ) ;
		
		aDialogView.SetListCont(szJsonListCont);
		aDialogView.SetTdxListViewListener(l);
		View aView = aDialogView.InitView(mHandler, mContext);
		
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		// Cancelable, so back or an outside touch cancels the dialog and its view exits through
		// the cancel listener.
		aDialog.setCancelable(true) ;
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if( xPos >= 0 && yPos >= 0 ) 
		{
		    dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
		    lp.x = xPos ;
		    lp.y = yPos ;
		}
		lp.width = width;
		lp.height = height;
		lp.alpha = 1f;
		dialogWindow.setAttributes(lp);

		aDialog.show();
		return aDialog;
	}
	
	/**
	 * Pad style places the list dialog using the rectangle for dialog 5888. Any other style goes
	 * through OpenHqDialog, which picks a phone size or the rectangle for nDialogId.
	 */
	protected Dialog OpenSingleDialog(int nViewPtr, int nDialogId, String szTitle, int ndefaultChoice,  
			String szPositveBtnCont, String szNegativeBtnCont, int nListType){
		Dialog  DialogView = null ;
		if( myApp.IsPadStyle())
		{
			Rect dialogPosInfo =  tdxDialogPosMan.GetHqDialogSize(5888) ;
			DialogView = OpenHqDialogEx( nViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice, szPositveBtnCont, szNegativeBtnCont, myApp.GetTdxColorSetV2().GetMsgBoxColor("TitleTxtColor"),
				0, dialogPosInfo.left, dialogPosInfo.top, dialogPosInfo.right, dialogPosInfo.bottom , 1f, nListType);	
		}else
		{
			DialogView = OpenHqDialog( nViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice, szPositveBtnCont, szNegativeBtnCont, nListType) ;
		}
		
		return DialogView;
	}
	
	protected Dialog OpenSingleDialog(int nViewPtr, int nDialogId, String szTitle, int ndefaultChoice,  
			String szPositveBtnCont, String szNegativeBtnCont){
		Dialog  DialogView = null ;
		if( myApp.IsPadStyle())
		{
			Rect dialogPosInfo =  tdxDialogPosMan.GetHqDialogSize(5888) ;
			DialogView = OpenHqDialogEx( nViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice, szPositveBtnCont, szNegativeBtnCont, myApp.GetTdxColorSetV2().GetMsgBoxColor("TitleTxtColor"),
				0, dialogPosInfo.left, dialogPosInfo.top, dialogPosInfo.right, dialogPosInfo.bottom , 1f, 0);	
		} else {
			DialogView = OpenHqDialog( nViewPtr, nDialogId, 805437440, szTitle, ndefaultChoice, szPositveBtnCont, szNegativeBtnCont, 0) ;
		}
		
		return DialogView;
	}
	
	
	/**
	 * Same as the next overload with list type 0.
	 */
	protected  Dialog OpenHqDialog(int nViewPtr, int nDialogId, int nViewType,String szTitle, int ndefaultChoice,  
			String szPositveBtnCont, String szNegativeBtnCont)
	{
		return OpenHqDialog(nViewPtr, nDialogId, nViewType, szTitle,  ndefaultChoice,  szPositveBtnCont, szNegativeBtnCont, 0);
	}
	
	protected  Dialog OpenHqDialog(int nViewPtr, int nDialogId, int nViewType,String szTitle, int ndefaultChoice,  
			String szPositveBtnCont, String szNegativeBtnCont, int nListType)
	{
		Dialog  DialogView = null ;
		// The rectangle is fetched in every style but used only outside phone style; phone style
		// centres the dialog at 80% by 80% of the screen.
		Rect dialogPosInfo =  tdxDialogPosMan.GetHqDialogSize(nDialogId) ;
		if( myApp.IsPhoneStyle() )
		{
			DialogView = OpenHqDialogEx( nViewPtr, nDialogId, nViewType, szTitle, ndefaultChoice, szPositveBtnCont, szNegativeBtnCont, myApp.GetTdxColorSetV2().GetMsgBoxColor("TitleTxtColor"),
					0, -1, -1, (int)(myApp.GetWidth()*0.8), (int)(myApp.GetHeight()*0.8), 1f, nListType) ;

		}else
		{
			DialogView = OpenHqDialogEx( nViewPtr, nDialogId, nViewType, szTitle, ndefaultChoice, szPositveBtnCont, szNegativeBtnCont, myApp.GetTdxColorSetV2().GetMsgBoxColor("TitleTxtColor"),
					0, dialogPosInfo.left, dialogPosInfo.top, dialogPosInfo.right, dialogPosInfo.bottom , 1f, nListType);	
		}
		return DialogView;
	}
	

	/*************************************************************
	 *
	 * Description : 弹出窗口打开一个行情界面Dialog
	 *
	 * InputParam : nViewPtr : 父控件值指针(用来发送onNotify消息)
	 *              nDialogId - 窗口类型
	 *              nViewType - 窗口View类型
	 *              szTitle - 标题
	 *              ndefaultChoice - 默认选中
	 *              szPositveBtnCont - 肯定按钮内容
	 *              szNegativeBtnCont - 否定按钮内容
	 *
	 * OutPutParam :
	 * 
	 * RetVal ： 对话框
	 *
	 *************************************************************/
	@SuppressWarnings("deprecation")
	protected Dialog OpenHqDialogEx(int nViewPtr, int nDialogId, int nViewType,String szTitle, int ndefaultChoice,  
			String szPositveBtnCont, String szNegativeBtnCont, int titleColor,int nListType,int xPos , int yPos , int width, int height, float ftmd )
	{
		// Forwards with ListType 0, so only the dial-info list type is set.
		return OpenHqDialogEx(nViewPtr, nDialogId, nViewType, szTitle,  ndefaultChoice, szPositveBtnCont,szNegativeBtnCont, titleColor, 
				nListType, xPos,  yPos,  width,  height,  ftmd, 0);
	}
	@SuppressWarnings("deprecation")
	protected Dialog OpenHqDialogEx(int nViewPtr, int nDialogId, int nViewType,String szTitle, int ndefaultChoice,  
			String szPositveBtnCont, String szNegativeBtnCont, int titleColor,int nListType,int xPos , int yPos , int width, int height, float ftmd, int ListType )
	{
		final Dialog aDialog ;
		// Dialog ids 4144, 4098 and 4104 use the full style; every other id uses the web style.
		if( nDialogId != 4144  && nDialogId != 4098 && nDialogId != 4104 )
		{
			aDialog = new Dialog(mContext,tdxResourceUtil.getStyleId(mContext, "dialog_web"));
		}
		else
		{
			aDialog  = new Dialog(mContext,tdxResourceUtil.getStyleId(mContext, "dialog_full"));
		}
		final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext,nViewType, nDialogId,   nViewPtr);
		
		aDialogView.SetMessageDialog(szTitle, null, szPositveBtnCont, szNegativeBtnCont);
		aDialogView.SetTitleHigh(40);
		aDialogView.SetDialogSize(height, width);
		aDialogView.SetOwnerView(this);
		aDialogView.SetDialog(aDialog);
		aDialogView.SetFontColor(titleColor, myApp.GetTdxColorSetV2().GetMsgBoxColor("TxtColor"));	
		aDialogView.SetListDialInfo(nListType, ndefaultChoice);
		aDialogView.SetListType(ListType);
		// For view type 805437440 and the dialog ids listed, this second SetListDialInfo call
		// replaces the list type given by the caller with 2097152 and keeps the default choice.
		if( nViewType == 805437440 )
		{
			switch(nDialogId)
			{
			case 4097:
			case 4102:
			case 4103:
			case 4864:
			case 5120:
				aDialogView.SetListDialInfo(2097152, ndefaultChoice);
				 break;
			}
		}
		View aView = aDialogView.InitView(mHandler, mContext);
		// The dialog view is activated without touching the shared top bar, so the screen
		// underneath keeps its title.
		aDialogView.tdxActivity(false);
		aDialog.setContentView(aView);
		aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				aDialogView.ExitView();
			}
		});
		
		Window dialogWindow = aDialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		if( xPos >= 0 && yPos >= 0 ) 
		{
		    dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
		    lp.x = xPos ;
		    lp.y = yPos ;
		}
		lp.width = width;
		lp.height = height;
		lp.alpha = ftmd;
		dialogWindow.setAttributes(lp);
		aDialog.show();
		return aDialog;
	}

	/**
	 * A null HTML string returns null and opens nothing. The dialog view is told the full screen
	 * size, while the window is set to 400 by 640 scaled by the screen rates, and this view's
	 * native pointer becomes its owner.
	 */
	public Dialog OpenWebViewDialog(int nDialogId, String szTitle, String szHtml)
	{
		Dialog aDialog  = null;
		if( szHtml != null )
		{
			aDialog  = new Dialog(mContext,tdxResourceUtil.getStyleId(mContext, "dialog_web"));
			final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext,815792128, nDialogId,  nNativeViewPtr);
			
			aDialogView.SetDialogSize(myApp.GetHeight(), myApp.GetWidth());
			aDialogView.SetOwnerView(this);
			aDialogView.SetDialog(aDialog);
			View aView = aDialogView.InitView(mHandler, mContext);
			aDialog.setContentView(aView);
			aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					aDialogView.ExitView();
				}
			});
			
			aDialogView.SetLoadUrl(szHtml);
			aDialogView.SetTitle(szTitle);

			Window dialogWindow = aDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.width = (int)(400*myApp.GetHRate());
			lp.height = (int)(640*myApp.GetVRate());
			dialogWindow.setAttributes(lp);

			aDialog.show() ;
		}
		
		return aDialog ;	
	}
	protected void OpenJyWtQrDialog( int nDialogId, int nQxktFlag, String szTitle, String szCont,int nBtnStyle, 
				int titleColor, int contColor, int xPos,int yPos, int width, int height, float ftmd ) {
		Dialog aDialog  = null;
		if( szTitle != null && szCont != null )
		{
			// The app-wide dialog map holds one dialog per id. When that id's dialog is still
			// showing, only its content is replaced and no new window opens.
			UIDialogBase theDialogView = (UIDialogBase)myApp.GetDialogMap().get(nDialogId) ;
			if( theDialogView != null )
			{
				aDialog = theDialogView.GetDialog() ;
				if( aDialog != null && aDialog.isShowing())
				{
					theDialogView.SetCont(szCont) ;
					return ;
				}
			}
		
			// The size is always 80% of the screen width and height, and only xPos and yPos are
			// taken from the caller.
			int nWidth = (int)(myApp.GetWidth()*0.8);
			int nHeight = (int)(myApp.GetHeight()*0.8);
				
			aDialog = new Dialog(mContext, tdxResourceUtil.getStyleId(mContext, "dialog_web"));
			final UIDialogBase aDialogView = UIViewManage.CreateUIDialog(mContext, 816840704,
					nDialogId,  0);
			aDialogView.SetQxktFlag(nQxktFlag) ;
			aDialogView.SetMessageDialog(szTitle, szCont, "确定", "取消");
			aDialogView.SetTitleHigh(40);
			aDialogView.SetDialogSize(nHeight, nWidth);
			aDialogView.SetOwnerView(this);
			aDialogView.SetDialog(aDialog);
			aDialogView.SetFontColor(titleColor,contColor) ;
			View aView = aDialogView.InitView(mHandler, mContext);
			
			aDialog.setContentView(aView);
			aDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					aDialogView.ExitView();
				}
			});
			
			Window dialogWindow = aDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			if( xPos >= 0 && yPos >= 0 ) 
			{
			    dialogWindow.setGravity(Gravity.LEFT|Gravity.TOP);
			    lp.x = xPos ;
			    lp.y = yPos ;
			}
			lp.width = nWidth;
			lp.height = nHeight;
			lp.alpha = ftmd ;
			
			dialogWindow.setAttributes(lp);

			aDialog.show();
			
			// The new view replaces the map entry only after show(), so later calls with the same
			// id find and update this dialog.
			myApp.GetDialogMap().remove(nDialogId) ;
			myApp.GetDialogMap().put(nDialogId,aDialogView);
		}
	}
	/**
	 * Reuses a showing dialog for the same id, as OpenJyWtQrDialog does. Phone style sizes by
	 * content length: under 30 characters gives 80% by 40%, under 80 gives 80% by 60%, and longer
	 * gives 80% by 80%. Other styles pick a larger fixed size when the content has a CRLF.
	 */
	protected void OpenDialog( int nDialogId,String szTitle,String szCont, int nBtnStyle, int titleColor, int contColor, int xPos, int yPos, int width, int height, float ftmd )
	{
		if( szTitle != null && szCont != null )
		{
			UIDialogBase aDialogView = (UIDialogBase)myApp.GetDialogMap().get(nDialogId) ;
			if( aDialogView != null )
			{
				Dialog aDialog = aDialogView.GetDialog() ;
				if( aDialog != null && aDialog.isShowing())
				{
					aDialogView.SetCont(szCont) ;
					return ;
				}
			}
		
			if( myApp.IsPhoneStyle() )
			{	
				if (szCont.length() < 30 )
				{
					width = (int)(myApp.GetWidth()*0.8);
					height = (int)(myApp.GetHeight()*0.4);
				}else if (szCont.length() < 80 )
				{
					width = (int)(myApp.GetWidth()*0.8);
					height = (int)(myApp.GetHeight()*0.6);
				}else
				{
					width = (int)(myApp.GetWidth()*0.8);
					height = (int)(myApp.GetHeight()*0.8);
				}
			}
			else
			{
				if(szCont.contains("\r\n"))
				{
					width = (int)(450*myApp.GetHRate());
					height = (int)(320*myApp.GetVRate());
				}else
				{
					width = (int)(380*myApp.GetHRate());
					height = (int)(220*myApp.GetVRate());
				}
			}
			
			// The style picks the button texts. 262144 uses the full screen size, and a style not
			// listed opens no dialog here.
			switch (nBtnStyle) {
			case 65536:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定","取消",titleColor,contColor,xPos,yPos,width,height,ftmd,null) ;
				break ;
			case 131072:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定",null,titleColor,contColor,xPos,yPos,width,height,ftmd,null) ;
				break ;
			case 196608:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"是","否",titleColor, contColor,xPos,yPos,width,height,ftmd,null) ;
				break ;
			case 262144:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"确定",null,titleColor,contColor,xPos,yPos,myApp.GetWidth(),myApp.GetHeight(),ftmd,null) ;
				break;
			case 327680:
				aDialogView = OpenDialogEx(nDialogId,szTitle,szCont,"签约开通","取消",titleColor,contColor,xPos,yPos,width,height,ftmd,null) ;
				break;
			}
			// The map stores whatever OpenDialogEx returned, which is null when it fell back to a
			// toast.
			myApp.GetDialogMap().remove(nDialogId) ;
			myApp.GetDialogMap().put(nDialogId,aDialogView);
		}
	}
	

	
	//当用户点击时回调
	protected void OnDialogProcess( int nDialogId, int nWhatId ){
		
	}
	
	/**********************************************************************
	                       消息响应
 	**********************************************************************/
	/*************************************************************
	 *
	 * Description : 触发界面一个事件
	 *
	 * InputParam : nMsgID - 消息ID Param - 消息体 Ptr - View指针
	 *
	 * OutPutParam :
	 * 
	 * RetVal : 1-处理 0-不处理
	 *
	 *************************************************************/
	public int OnViewNotify(int nMsgId, tdxParam param) {
		// A null param is replaced with an empty one. The native pointer is passed as it is,
		// including 0 before InitView or after ExitView.
		if( param == null )
			param = new tdxParam() ;
		
		return nativeOnViewNotify(nMsgId, param, nNativeViewPtr);
	}

	public void TdxWebCall(String tdxFuncName, String tdxFuncParam, String tdxCallBack, String tdxPageID) {
	    
	}
	
	/**
	 * Base web and trade answer hooks do nothing and return 0.
	 */
	public int JsTpAns(String Id, int nMsgId, String szCmdId, String pInfo, String szCallBack) {
	    
	    return 0;
	}
	
	public int JsTpAns(int nWebCoreViewPtr, String Id, int nMsgId,String szCmdId,String pInfo, String szCallBack)
	{
		return 0;
	}
	
	public int JsJyAns(String szCallBack, int len, int oper, byte[] Buff,String pInfo){
		return 0;
	}
	
	/*************************************************************
	 *
	 * Description : 获取当前界面信息
	 *
	 * InputParam : nInfoType 信息类型
	 *
	 * OutPutParam :
	 * 
	 * RetVal ： 请求返回数据值
	 *
	 *************************************************************/
	public int GetViewInfo(int nInfoType) {
		// Returns the native value unchanged, with no mapping of invalid results.
		return nativeGetViewInfo(nInfoType, nNativeViewPtr);
	}

	/*************************************************************
	 *
	 * Description : 获取当前界面的字符串类型信息
	 *
	 * InputParam : nStringInfoType 信息类型
	 *
	 * OutPutParam :
	 * 
	 * RetVal :
	 *
	 *************************************************************/
	public String GetViewStringInfo(int nStringInfoType) {
		// A null native result or the invalid marker becomes an empty string, so callers never see
		// null.
		String strRet = nativeGetViewStringInfo(nStringInfoType, nNativeViewPtr);
		if(strRet == null || strRet.compareTo(INVALID_VIEWINFO_SRING)==0)
			strRet = ""; 
		return strRet;
	}

	/*************************************************************
	 *
	 * Description : 获取当前界面的JSON类型信息
	 *
	 * InputParam : szJsonParam JSON格式参数
	 *
	 * OutPutParam :
	 * 
	 * RetVal :
	 *
	 *************************************************************/
	public String GetJsonInfo(String szJsonParam) {
		// A null native result or the invalid marker becomes "{}", so the result always parses as
		// a JSON object.
		String strRet = nativeGetJsonInfo(szJsonParam, nNativeViewPtr);
		if(strRet == null || strRet.compareTo(INVALID_VIEWINFO_SRING)==0)
			strRet = "{}"; 
		return strRet;
	}
	


	/**
	 * Uses the item id when item info exists; otherwise it falls back to the runtime class name,
	 * so every instance of a subclass shares one id.
	 */
	public String GetCachePageID()
	{
		if( mTdxBaseItemInfo != null )
		{
			return mTdxBaseItemInfo.mstrID ;
		}else
		{
			return getClass().getName() ;
		}
	}
	
	/*************************************************************
	 *
	 * Description : 获取当前界面的Java辅助信息
	 *
	 * InputParam : nInfoType 信息类型
	 *
	 * OutPutParam :
	 * 
	 * RetVal :
	 *
	 *************************************************************/
	public String GetJavaViewInfo(int nInfoType) {
		// Subclasses override this; the base reports every info type as invalid.
		return INVALID_VIEWINFO_SRING;
	}
	
	
	public void addMenuItem(String szResFile, int nClickId, String menuName, int IsCatalog, int IsFullSceen,
			   int nUpdateFlag, int TabNo, int nExpandFlag, int nGroupId) {

	}
	
 
	/**
	 * Called by onNotify for messages 268488754 and 268488755; the base shows no progress dialog.
	 */
	protected void startProgressDialog(){
		
	}
	
	protected void stopProgressDialog(){
		
	}
	
	
	public void SetParantViewBase(UIViewBase theParant){
		mParantViewBase = theParant ;
		
	}
	
	/**
	 * A null child is ignored. The child is marked as a child, linked to this parent, given the
	 * OEM listener, and always added to the message list. Only auto-managed children also join the
	 * lifecycle list, get the zdy listener and the current active flag, and trigger the active or
	 * inactive notify through this view's OnViewNotify.
	 */
	public void RegistChildView(UIViewBase theChildView){
		if( theChildView != null ){
			
			if( mOemListener != null )
			{
				theChildView.SetTdxViewOemListener(mOemListener) ;
			}
			theChildView.mbChildViewFlag  = true ;
			theChildView.SetParantViewBase(this) ;
			mMsgChildViewList.add(theChildView) ;
			if(mbManageChildViewAuto)
			{
				mChildViewList.add(theChildView) ;	
				if(mHqggZdyViewListener != null ){
					theChildView.SetTdxHqggZdyViewListener(mHqggZdyViewListener) ;
				}
				theChildView.SetViewActivityFlag(mViewActivityFlag) ;
				if( mViewActivityFlag )
				{
					OnViewNotify(268496897, null) ; 
				}
				else
				{
					OnViewNotify(268496900, null) ; 
				}
			}
			
			
		}
	}
	
	
	/**
	 * Removes the child from both lists but does not call its ExitView, so the caller must release
	 * the child itself.
	 */
	protected void RemoveChildView(UIViewBase theChildView){
		mChildViewList.remove(theChildView) ;
		mMsgChildViewList.remove(theChildView);
	}
	
	/**********************************************************************
	** 父控件消息传递和处理
 	***********************************************************************/
	public void SendParentNotify(Message msg ){
		// Climbs parent links to the root, and the root broadcasts down. A message sent from a
		// grandchild reaches the root's OnParentNotify, not its own parent's.
		if( mParantViewBase != null )
			mParantViewBase.SendParentNotify(msg) ;
		else 
			OnParentNotify(msg) ;
	}
	/**
	 * Walks the message list depth first and stops at the first child whose handler returns 1.
	 * With no child handling it, or no children, the result is 0.
	 */
	public int OnParentNotify(Message msg ){
		int nResult = 0 ;
		 if( mChildViewList != null ){
			 int nSize = mMsgChildViewList.size();
			 for(int i =0 ; i < nSize; i++)
			 {
				 UIViewBase theViewBase = mMsgChildViewList.get(i);
				 if(theViewBase != null && theViewBase.OnParentNotify(msg) == 1)
				 {
					 return 1;
				 }
			 }
		 }
		
		return nResult ;
	}


	public interface tdxCreatorListener {
	    public void OnNotifyCreator(String szKey, String szValue) ;
	}
	
	/**********************************************************************
    ** OEM消息监听
	 ***********************************************************************/
	public void SetTdxViewOemListener(tdxViewOemListener l)
	{
		// Reaches auto-managed children here. RegistChildView gives the current listener to each
		// child registered later.
		mOemListener = l ;
		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).SetTdxViewOemListener(l) ;
		}
	}
	
	public void onPostOemNotify(final JSONObject jsonMsg)
	{
		// Delivery is delayed 5 ms on the app handler, and the listener is read when the task
		// runs, so a listener replaced before then gets the message.
		myApp.GetHandler().postDelayed(new Runnable(){  
            public void run() {    
            	if( mOemListener != null)
    			{
    				mOemListener.onOemNotify(jsonMsg) ;
    			}
            }    
        }, 5); 
		
	}
	
	public interface tdxViewOemListener {
		/**
		 * Callers in this class ignore the returned string.
		 */
		public String onOemNotify(JSONObject jsonMsg) ;
	}
	
	/**********************************************************************
    * 扩展函数
	**********************************************************************/
	public int MAX(int nFirst,int nSecond){
		// Equal arguments return that same value from both MAX and MIN.
		int nRet = nFirst >nSecond ? nFirst : nSecond ;
		return nRet ;
	}
	
	public int MIN(int nFirst,int nSecond){
		int nRet = nFirst >nSecond ? nSecond : nFirst ;
		return nRet ;
	}
	
	
	public void ToastTs(String szTs) {
		ToastTs(szTs, 0) ;
	}
	
	public void ToastTs(String szTs, int szMarginTop ) {
		Toast toast = Toast.makeText(mContext.getApplicationContext(), szTs,
				Toast.LENGTH_SHORT);
		// The toast is centred and raised by 100 scaled by the horizontal rate, and it uses the
		// application context, so it does not depend on an Activity.
		toast.setGravity(Gravity.CENTER, 0, -(int)(100*myApp.GetHRate())); 
		toast.show();
	}
	
	
	public void ToastStatus(String szTs , long time)
	{
		tdxToast.makeText(mContext, szTs, time).show();
	}
	
	public String GetZdyTipInfo(String szTips) {
		
		return null;
	}
	

	public int GenServiceSendID()
	{
		// Returns -1 when the app has no message service manager. Ids are tied to this object, and
		// ExitView removes them.
		int nSendId = -1 ;
		if( myApp.GetMsgServiceManager() != null )
		{
			nSendId = myApp.GetMsgServiceManager().GenReqObjID(this) ;
		}
		return nSendId ;
	}
	
	public void SetTdxHqggZdyViewListener(tdxHqggZdyViewListener tdxHqggZdyViewInfoListener)
	{
		// Passed to auto-managed children now; RegistChildView passes it to auto-managed children
		// registered later.
		mHqggZdyViewListener = tdxHqggZdyViewInfoListener ;
		int nViewNum = mChildViewList.size() ;
		for(int i=0;i<nViewNum;i++)
		{
			mChildViewList.get(i).SetTdxHqggZdyViewListener(tdxHqggZdyViewInfoListener) ;
		}
	}
	
	public interface tdxHqggZdyViewListener {
	    public View     tdxGetHqggNodesView(View theView,JSONObject jsonNode) ;
	    public void     tdxDesHqggNodeView(View theView) ;
	}
	
	/**********************************************************************
	*  静默登录信息通知接口
 	**********************************************************************/
	public void SettdxLoginSilenceResultListener(tdxLoginSilenceResultListener tdxLoginSilenceResultListener)
	{
		mLoginSilenceResultListener = tdxLoginSilenceResultListener ;
	}
	 
	public interface   tdxLoginSilenceResultListener{
		 void OnLoginResult(int nResult,String szMsg) ;
	}
	
	public void SetTdxCreatorListener(tdxCreatorListener l)
	{
		mCreatorListener = l ;
		
	}
	
	/**********************************************************************
	 * 虚函数 : 供子类覆盖
	***********************************************************************/
	public void tdxReStartActivity() {
		
	}
	
	/**********************************************************************
	* 客户操作信息
	***********************************************************************/
	protected String GetCientOperaInfoParam()
	{
		return "" ;
	}
	protected String GetCientOperaInfoOtherParam()
	{
		return "" ;
	}
	protected String  GetOriUIID()
	{
		return toString() ;
	}
	/**
	 * Records a page-change operation using the item's id and title. Without item info it uses
	 * GetOriUIID, which defaults to toString, and the current top bar text; subclasses supply the
	 * two parameter strings.
	 */
	private void SetClientOperaInfo()
	{
		if( mTdxBaseItemInfo != null )
		{
			myApp.GetRootView().SetClientOperInfo(mTdxBaseItemInfo.mstrID, mTdxBaseItemInfo.mstrTitle, "", tdxKEY.KEY_XWTJ_PAGECHANGE, GetCientOperaInfoParam(), GetCientOperaInfoOtherParam()) ;
		}else
		{
			myApp.GetRootView().SetClientOperInfo(GetOriUIID(), mPhoneTobBarTxt, "", tdxKEY.KEY_XWTJ_PAGECHANGE, GetCientOperaInfoParam(), GetCientOperaInfoOtherParam()) ;
		}
		
	}

	/**********************************************************************
                         native函数
	 **********************************************************************/
	protected native int nativeInitViewByName(String sClassName, UIViewBase theViewBase);

	private native int nativeInitView(int nViewPtr, UIViewBase theViewbase);

	private native void nativeFirstCreateView();

	private native int nativeGetViewInfo(int nInfoType, int nViewPtr);

	private native void nativeDestroyView(int nViewPtr);

	/**
	 * Every native call except nativeInitViewByName and nativeFirstCreateView takes the pointer
	 * returned at creation, so it must not be 0 unless the native side accepts it.
	 */
	private native int nativeOnViewNotify(int nMsgId, tdxParam param, int nViewPtr);

	private native String nativeGetViewStringInfo(int nInfoType, int nViewPtr);

	private native String nativeGetJsonInfo(String szJsonParam, int nViewPtr);
	
	/**
	 * Called at the end of tdxActivity and tdxReActivity with mViewActiveListenerFlag.
	 */
	public interface ViewActiveListener {
		void onViewActivity(int nFlag );
	}



}
