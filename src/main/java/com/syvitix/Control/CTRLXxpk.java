package com.syvitix.Control;

import android.content.Context;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Order book (五档盘口) of the stock on an order form: a control of the native core ("CTRLXxpk")
 * that draws the quotes of the stock given by SetStkInfo. A disabled control ignores touches.
 */
public class CTRLXxpk extends baseContrlView
{
	private boolean mbDisable = false;

	public CTRLXxpk(Context context)
	{
		super(context);
		mszNativeCtrlClass = "CTRLXxpk";
	}

	public void SetStkInfo(int nSetcode, String szCode)
	{
		SetHqCtrlStkInfoEx(szCode, "", nSetcode);
		invalidate();
	}

	public void CleanStkInfo()
	{
		SetHqCtrlStkInfoEx("", "", 0);
		invalidate();
	}

	public void SetDisableState(boolean bDisable)
	{
		mbDisable = bDisable;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (mbDisable)
			return true;
		return super.onTouchEvent(event);
	}
}
