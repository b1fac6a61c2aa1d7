package com.syvitix.Control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.syvitix.AndroidCore.baseContrlView;

/**
 * Dialog title bar: a control of the native core ("CTRLDlgTitle") with its text drawn centred on
 * the message boxes' title bar colour.
 */
public class CTRLDlgTitle extends baseContrlView
{
	protected String mszText = "";
	protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CTRLDlgTitle(Context context)
	{
		super(context);
		mszNativeCtrlClass = "CTRLDlgTitle";
		mPaint.setTextAlign(Paint.Align.CENTER);
		// GetFontSize1080 gives pixels, the paint's unit
		mPaint.setTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle")));
		mPaint.setColor(0xff000000);
		setBackgroundColor(myApp.GetTdxColorSetV2().GetMsgBoxColor("BackColor2"));	// the message boxes' title bar
	}

	public void setText(String szText)
	{
		mszText = szText == null ? "" : szText;
		invalidate();
	}

	public void SetTextColor(int nColor)
	{
		mPaint.setColor(nColor);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float y = (getHeight() - fm.ascent - fm.descent) / 2;
		canvas.drawText(mszText, getWidth() / 2f, y, mPaint);
	}
}
