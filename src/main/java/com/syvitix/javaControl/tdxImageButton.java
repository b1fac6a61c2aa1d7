/*
 * An ImageButton with a see-through background and padding scaled to the screen, which can draw a
 * small red dot over itself. setImageVisibility stores the dot state and forces a redraw, and
 * onDraw paints the dot only in the visible state. The resource-name setters look up drawables
 * through App and build a state selector, using the normal name for the first argument and the
 * pressed name for the other three. setBackgroundDrawable applies the selector as the background,
 * while SetResName applies it as the image.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * 实现ImgeButton特性，使之类似于ImageButton
 * */
public class tdxImageButton extends ImageButton{
	/**
	 * 小红点隐藏
	 * */
	public static final int RED_TIP_INVISIBLE = 0;
	/**
	 * 小红点显示
	 * */
	public static final int RED_TIP_VISIBLE = 1;
	/**
	 * 小红点被Gone
	 * */
	public static final int RED_TIP_GONE = 2;
	/**
	 * Only RED_TIP_VISIBLE draws the dot; the invisible and gone states both leave it out.
	 */
	private int tipVisibility = RED_TIP_INVISIBLE;
	protected String mNormalResName = null;
	protected String mPressedResName = null;
	protected App myApp  = null;
	public tdxImageButton(Context context)
	{
		super(context);
		init(null);
		getBackground().setAlpha(0);
		// init runs before this assignment, so myApp is still null inside init.
		myApp = (App) context.getApplicationContext();
		int nPadding = (int) (15 * myApp.GetHRate());
		setPadding(nPadding, nPadding, nPadding, nPadding);
		setAdjustViewBounds(true);
	}
	
	public void init(AttributeSet attrs)
	{
		
	}
	
	//绘制圆形
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(tipVisibility == RED_TIP_VISIBLE){//需要显示小红点
			Paint paint = new Paint();
			paint.setColor(0xffff0000);
			paint.setAntiAlias(true); // 消除锯齿
			paint.setDither(true); // 消除抖动
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			//绘制小红点的位置
			int nT  = (int) (myApp.GetHRate() * 15);
			int nR  = (int) (myApp.GetHRate() * 15);
			int radius = (int) (5 * myApp.GetHRate());
			// The default dot sits at the top right, e.g. width 120 with rate 1 gives radius 5, cx
			// = 120 - 15 - 5 = 100 and cy = 15 + 5 = 20.
			float cx = getWidth() - nR - radius;
			float cy = nT + radius;
			Drawable drawableTop = getDrawable();//得到图片
			if(drawableTop != null){
				int drawableTopWidth = drawableTop.getIntrinsicWidth();//得到图片宽度
				if(drawableTopWidth > 0){//如果宽度大于0
					// With an image of known width the dot moves over it, using integer division;
					// e.g. width 120 and image 60 give 40 + 20 + 5 = 65.
					int dotLeft = getWidth()/3 + drawableTopWidth/3;
					cx = dotLeft + radius;
				}
				
			}
			canvas.drawCircle(cx, cy, radius, paint);
		}
	}
	/**显示隐藏小红点*/
	public void setImageVisibility(int visibility){
		tipVisibility = visibility;
		invalidate();
	}
	
	public void SetImgPadding(int nPadding)
	{
		// Scaled by the horizontal rate on all four sides, unlike setImgPadding, which takes raw
		// pixels.
		int nL = (int) (nPadding * myApp.GetHRate());
		setPadding(nL, nL, nL, nL);
	}
	
	public void setBackgroundDrawable(String nNormalResName,String nPressResName)
	{
		mNormalResName = nNormalResName;
		mPressedResName = nPressResName;
		StateListDrawable theListDrawable = tdxStaticFuns.newSelector(myApp.GetResDrawable(mNormalResName), myApp.GetResDrawable(mPressedResName),
				myApp.GetResDrawable(mPressedResName), myApp.GetResDrawable(mPressedResName));
		this.setBackgroundDrawable(theListDrawable);
	}
	
	public void setImgPadding (int l, int t, int r, int b)
	{
		setPadding(l, t, r, b);
	}
	
	public void SetResName(String nNormalResName, String nPressResName)
	{
		mNormalResName = nNormalResName;
		mPressedResName = nPressResName;
		StateListDrawable theListDrawable = tdxStaticFuns.newSelector(myApp.GetResDrawable(mNormalResName), myApp.GetResDrawable(mPressedResName),
				myApp.GetResDrawable(mPressedResName), myApp.GetResDrawable(mPressedResName));
		this.setImageDrawable(theListDrawable);
	}
	
	public void SetNormalResName (String resName)
	{
		mNormalResName = resName;
		// A plain drawable here replaces any pressed-state selector set by SetResName.
		this.setImageDrawable(myApp.GetResDrawable(mNormalResName));
	}
	
	public void SetPressResName (String resName)
	{
		// This only records the name; the image shown does not change.
		mPressedResName = resName;
	}
	
}
