/*
 * Draws a speech bubble behind a transparent LinearLayout. onDraw fills a rounded rectangle over
 * the upper area, then a triangular arrow in a strip of height mAngleWidth below it. Both shapes
 * use the one shared Paint, whose fill colour and stroke width the setters change.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.LinearLayout;

/**
 * 气泡布局基类
 */
public class BubbleLayout extends LinearLayout
{
	private Paint mPaint;
	private Path mPath;

	private float mRoundCorner;
	/**
	 * Serves both as the height of the strip kept for the arrow and as the half-width of the
	 * arrow's base.
	 */
	private int mAngleWidth;

	// 箭头水平位置 = 宽度 / mAngleRate
	private float mAngleRate=2f;

	// 箭头尖端相对箭头中心的水平偏移比例
	private float mPosRate;

	public BubbleLayout(Context context)
	{
		super(context);

		setBackgroundColor(Color.TRANSPARENT);
		mPaint=new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Style.FILL_AND_STROKE);
		mPaint.setDither(true);

		mPath=new Path();
	}

	public void setAngleWidth(int width)
	{
		mAngleWidth=width;
	}

	public void setStrokeWidth(int width)
	{
		mPaint.setStrokeWidth(width);
	}

	public void setRoundCorner(float radius)
	{
		mRoundCorner=radius;
	}

	public void setFillColor(int color)
	{
		mPaint.setColor(color);
	}

	public void setAnglePositionRate(float angleRate,float posRate)
	{
		mAngleRate=angleRate;
		mPosRate=posRate;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		int widthSize=getMeasuredWidth();
		int heightSize=getMeasuredHeight();

		RectF rectf=new RectF(0,0,widthSize,heightSize-mAngleWidth);

		canvas.drawRoundRect(rectf,mRoundCorner,mRoundCorner,mPaint);

		mPath.reset();
		// Example: width 300, mAngleRate 2, mAngleWidth 20 and mPosRate 0 put the base corners at
		// x 130 and 170 on the rectangle's bottom edge and the tip at (150, height); mPosRate 1
		// moves the tip to x 170.
		mPath.moveTo(widthSize/mAngleRate-mAngleWidth,heightSize-mAngleWidth);
		mPath.lineTo(widthSize/mAngleRate+mPosRate*mAngleWidth,heightSize);
		mPath.lineTo(widthSize/mAngleRate+mAngleWidth,heightSize-mAngleWidth);
		mPath.close();
		canvas.drawPath(mPath,mPaint);
	}
}
