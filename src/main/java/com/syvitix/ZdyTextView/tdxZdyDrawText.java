package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * A text drawn by its owner view into a rectangle of the owner's canvas (setRect, then onDraw),
 * aligned like tdxZdyTextView (TEXT_ALIGN_* flags; default centred). Sizes are converted as
 * tdxZdyTextView converts them.
 */
public class tdxZdyDrawText
{
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Context mContext;
	private String mszText = "";
	private int mTextAlign = tdxZdyTextView.TEXT_CENTER;
	private Rect mRect = null;

	public tdxZdyDrawText(Context context)
	{
		mContext = context;
		mPaint.setTextAlign(Paint.Align.LEFT);
	}

	public void setRect(Rect rect)
	{
		mRect = rect;
	}

	public void setText(String szText)
	{
		mszText = szText == null ? "" : szText;
	}

	public void setTextColor(int nColor)
	{
		mPaint.setColor(nColor);
	}

	public void setTextSize(float textSizeSp)
	{
		float scaledDensity = mContext.getResources().getDisplayMetrics().scaledDensity;
		mPaint.setTextSize(DisplayUtil.sp2px(textSizeSp / scaledDensity, DisplayParams.getInstance(mContext).fontScale));
	}

	public void setTextAlign(int nTextAlign)
	{
		mTextAlign = nTextAlign;
	}

	public void onDraw(Canvas canvas)
	{
		if (mRect == null || mszText.isEmpty())
			return;
		Paint.FontMetrics fm = mPaint.getFontMetrics();
		float fWidth = mPaint.measureText(mszText);
		float x;
		if ((mTextAlign & tdxZdyTextView.TEXT_ALIGN_LEFT) != 0)
			x = mRect.left;
		else if ((mTextAlign & tdxZdyTextView.TEXT_ALIGN_RIGHT) != 0)
			x = mRect.right - fWidth;
		else
			x = mRect.left + (mRect.width() - fWidth) / 2;
		float y;
		if ((mTextAlign & tdxZdyTextView.TEXT_ALIGN_TOP) != 0)
			y = mRect.top - fm.ascent;
		else if ((mTextAlign & tdxZdyTextView.TEXT_ALIGN_BOTTOM) != 0)
			y = mRect.bottom - fm.descent;
		else
			y = mRect.top + (mRect.height() - fm.ascent - fm.descent) / 2;
		canvas.drawText(mszText, x, y, mPaint);
	}
}
