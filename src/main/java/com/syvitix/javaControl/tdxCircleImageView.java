package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * ImageView showing its picture cut to a circle with a thin white ring. With the border overlay
 * on, the ring is drawn over the picture's edge; otherwise the picture shrinks inside the ring.
 */
public class tdxCircleImageView extends ImageView {
	private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path mClip = new Path();
	private boolean mbBorderOverlay = false;

	public tdxCircleImageView(Context context) {
		super(context);
		setScaleType(ScaleType.CENTER_CROP);
		mBorderPaint.setStyle(Paint.Style.STROKE);
		mBorderPaint.setColor(Color.WHITE);
		mBorderPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
	}

	public void setBorderOverlay(boolean bOverlay) {
		mbBorderOverlay = bOverlay;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float fBorder = mBorderPaint.getStrokeWidth();
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float fRadius = Math.min(cx, cy) - fBorder / 2;
		float fImgRadius = mbBorderOverlay ? fRadius + fBorder / 2 : fRadius - fBorder / 2;
		mClip.reset();
		mClip.addCircle(cx, cy, Math.max(0, fImgRadius), Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mClip);
		super.onDraw(canvas);
		canvas.restore();
		if (fRadius > 0) {
			canvas.drawCircle(cx, cy, fRadius, mBorderPaint);
		}
	}
}
