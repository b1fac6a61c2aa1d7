package com.syvitix.AndroidCore;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Base of the controls whose data and drawing live in a native control object of the core
 * (class mszNativeCtrlClass, type mType). InitControl creates that peer (nNativeCtlPtr) under the
 * owner view's native peer and registers the control with its owner view. Requests go to the peer
 * through OnCtrlNotify; the peer answers through onNotify. Touches go to the peer through
 * tdxSimpleGesture, with OnDown/OnSingleTap/OnTouchUp as Java hooks for subclasses.
 */
public class baseContrlView extends View
{
	protected App myApp = null;
	protected Context mContext = null;
	protected Handler mHandler = null;
	protected UIViewBase mOwnerView = null;

	protected int mType = 0;
	protected String mszNativeCtrlClass = "";
	protected int nNativeCtlPtr = 0;
	protected int mCtrlID = 0;

	// True until the first activation after a deactivation; subclasses fetch their data then.
	protected boolean mbFirstActivityFlag = true;

	private tdxSimpleGesture mGesture = null;
	private GestureDetector mDetector = null;

	public baseContrlView(Context context)
	{
		super(context);
		mContext = context;
		myApp = (App)context.getApplicationContext();
		mHandler = myApp.GetHandler();
	}

	public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context, UIViewBase aViewBase)
	{
		mCtrlID = nCtrlID;
		mHandler = ahandler;
		mContext = context;
		mOwnerView = aViewBase;

		// The native peer is created once; later calls only replace the handler and owner.
		if (nNativeCtlPtr == 0)
		{
			nNativeCtlPtr = nativeInitCtrl(mszNativeCtrlClass, mType, nCtrlID, aNativeParentViewPtr, this);
			if (nNativeCtlPtr == 0)
				return 0;

			final int nPtr = nNativeCtlPtr;
			mGesture = new tdxSimpleGesture(nPtr)
			{
				@Override
				public boolean onSingleTapUp(MotionEvent e)
				{
					boolean bRet = super.onSingleTapUp(e);
					OnSingleTap(e);
					return bRet;
				}
			};
			mDetector = new GestureDetector(context, mGesture);
		}

		if (aViewBase != null)
			aViewBase.AddControlMap(nNativeCtlPtr, this);
		return 1;
	}

	public int getCtrlID()
	{
		return mCtrlID;
	}

	// The view a parent adds to its layout; controls that wrap a layout return that layout.
	public View GetAddView()
	{
		return this;
	}

	public boolean IsInShow()
	{
		return isShown();
	}

	// Sends a request to the native peer. Returns -1 while there is no peer.
	public int OnCtrlNotify(int nMsgId, tdxParam param)
	{
		if (nNativeCtlPtr == 0)
			return -1;
		if (param == null)
			param = new tdxParam();
		return nativeOnCtrlNotify(nMsgId, param, nNativeCtlPtr);
	}

	// Called by the native peer with its answers. The base takes every message as handled.
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		return 1;
	}

	// Called by the native peer when the control is activated (>0) or deactivated.
	protected void onCtrlActivity(int nActivityFlag)
	{
	}

	public void SetHqCtrlStkInfoEx(String szCode, String szName, int nSetcode)
	{
		if (nNativeCtlPtr == 0)
			return;
		nativeSetHqCtrlStkInfo(szCode == null ? "" : szCode, szName == null ? "" : szName, nSetcode, nNativeCtlPtr);
	}

	public void RefreshCtrl()
	{
		invalidate();
	}

	// Redraws after nIntervarl milliseconds.
	public void invalidateEx(int nIntervarl)
	{
		postInvalidateDelayed(nIntervarl);
	}

	// Restarts the peer's automatic refresh period.
	public void ResetRefreshTimer()
	{
		if (nNativeCtlPtr != 0)
			nativeResetRefreshTimer(nNativeCtlPtr);
	}

	public void OnDown(MotionEvent event)
	{
	}

	public void OnSingleTap(MotionEvent event)
	{
	}

	public void OnTouchUp(MotionEvent event)
	{
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mDetector == null)
			return super.onTouchEvent(event);

		int nAction = event.getAction() & MotionEvent.ACTION_MASK;
		if (nAction == MotionEvent.ACTION_DOWN)
			OnDown(event);
		mDetector.onTouchEvent(event);
		if (nAction == MotionEvent.ACTION_UP || nAction == MotionEvent.ACTION_CANCEL)
		{
			mGesture.onTouchUp(event);
			OnTouchUp(event);
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (nNativeCtlPtr != 0)
			nativeOnDraw(canvas, nNativeCtlPtr);
	}

	private native int nativeInitCtrl(String szNativeClass, int nType, int nCtrlID, int nParentViewPtr, baseContrlView theCtrl);

	private native int nativeOnCtrlNotify(int nMsgId, tdxParam param, int nCtrlPtr);

	private native void nativeSetHqCtrlStkInfo(String szCode, String szName, int nSetcode, int nCtrlPtr);

	private native void nativeResetRefreshTimer(int nCtrlPtr);

	protected native void nativeOnDraw(Canvas canvas, int nCtrlPtr);
}
