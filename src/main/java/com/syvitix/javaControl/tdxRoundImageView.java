/*
 * Draws the image clipped to a rounded rectangle the size of the view, then strokes a light grey
 * border over it with the same radius. A 0 radius skips the clip, and a 0 border width skips the
 * stroke.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * ImageView with rounded corners (radius nRadius) and an optional border nBorderWidth wide;
 * 0 and 0 give a plain tile.
 */
public class tdxRoundImageView extends ImageView {
	private final Path mClip = new Path();
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mRadius = 0;

	public tdxRoundImageView(Context context, int nRadius, int nBorderWidth) {
		super(context);
		mRadius = nRadius;
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.LTGRAY);
		mBorderPaint.setStrokeWidth(nBorderWidth);
		setScaleType(ScaleType.FIT_XY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		if (mRadius > 0) {
			mClip.reset();
			mClip.addRoundRect(rect, mRadius, mRadius, Path.Direction.CW);
			// save and restore keep the clip to the image alone, so the border drawn afterwards is
			// not clipped.
			canvas.save();
			canvas.clipPath(mClip);
			super.onDraw(canvas);
			canvas.restore();
		} else {
			super.onDraw(canvas);
		}
		if (mBorderPaint.getStrokeWidth() > 0) {
			// The rectangle is inset by half the stroke so the whole stroke stays inside the view;
			// for example, a 4-pixel border is drawn along a rectangle 2 pixels in from each edge.
			float fHalf = mBorderPaint.getStrokeWidth() / 2;
			rect.inset(fHalf, fHalf);
			canvas.drawRoundRect(rect, mRadius, mRadius, mBorderPaint);
		}
	}
}
