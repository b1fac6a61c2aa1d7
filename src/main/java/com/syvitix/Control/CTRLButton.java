package com.syvitix.Control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.syvitix.AndroidCore.tdxParam;

/**
 * Dialog button: a control of the native core ("CTRLButton") drawing a named background image
 * (the pressed one while touched) under its centred text. A tap reports a control click
 * (268435459) for this control to its owner view, which tells its buttons apart by control id.
 */
public class CTRLButton extends CTRLDlgTitle
{
	private static final int MSG_CTRLCLICK = 268435459;

	private Drawable mNormalBkg = null;
	private Drawable mPressedBkg = null;
	private boolean mbPressed = false;

	public CTRLButton(Context context)
	{
		super(context);
		mszNativeCtrlClass = "CTRLButton";
	}

	/** 0: the message box's text font; other values the title font. */
	public void SetFont(int nFont)
	{
		mPaint.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo(nFont == 0 ? "FontTxt" : "FontTitle")));
		invalidate();
	}

	public void SetResName(String szNormal, String szPressed)
	{
		mNormalBkg = myApp.GetResDrawable(szNormal);
		mPressedBkg = myApp.GetResDrawable(szPressed);
		invalidate();
	}

	@Override
	public void OnDown(MotionEvent event)
	{
		mbPressed = true;
		invalidate();
	}

	@Override
	public void OnTouchUp(MotionEvent event)
	{
		mbPressed = false;
		invalidate();
	}

	@Override
	public void OnSingleTap(MotionEvent event)
	{
		if (mOwnerView != null)
			mOwnerView.SendNotify(MSG_CTRLCLICK, new tdxParam(), nNativeCtlPtr);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		Drawable bkg = mbPressed && mPressedBkg != null ? mPressedBkg : mNormalBkg;
		if (bkg != null)
		{
			bkg.setBounds(0, 0, getWidth(), getHeight());
			bkg.draw(canvas);
		}
		super.onDraw(canvas);
	}
}
