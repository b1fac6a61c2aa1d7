/*
 * Draws one line of text, or a hint when the text is empty, at a position picked by alignment
 * flags, followed by a row of small cached bitmaps placed just after the text. The setters store
 * text, color, size, alignment and hint and call invalidate; onLayout records the view size, and
 * every onDraw calls setTextLocation to work out the text center, the baseline and one square rect
 * per image name before drawing. Setting a click listener switches on a combo-box style:
 * left-aligned text and a background that swaps between a normal and a pressed drawable on touch.
 * setText clears the image names, so AddImageName calls must follow setText.
 */
package com.syvitix.ZdyTextView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.syvitix.AndroidCore.App;

import java.util.ArrayList;

public class tdxZdyTextView extends View
{
	private Paint paint;

	// 输入数据
	private String text;// 显示的文字
	private int textColor;// 字体颜色
	/**
	 * Pixel size applied to the paint on every draw; it stays 0 until setTextSize is called.
	 */
	private int textSize;// 字体的大小

	private Paint.FontMetrics fm;

	// 解析出的辅助数据
	private int viewWidth;// 控件宽度，在onLayout方法中赋值
	private int viewHeight;// 控件高度，在onLayout方法中赋值
	/**
	 * Holds a sum of TEXT_ALIGN_* flags; setTextLocation recognizes only the nine combinations
	 * listed in its switch.
	 */
	private int textAlign;// 字体居中方式
	private float textCenterX;// 字体的X坐标
	private float textBaselineY;// 字体的Y坐标

	private String hintText;//提醒文字,类似于EditText中的hintText
	private int hintColor;//提醒文字颜色,类似于EditText中的hintTextColor

	private int mPaddingLeft;// 左边距离
	private int mPaddingRight;// 右边距离
	private int mPaddingTop;// 上边距离
	private int mPaddingBottom;// 下边距离

	//绘制图形
	private ArrayList<String> mImageNameList;
	private ArrayList<Rect> mImageRectList;
	protected String mszNormalBkg = "commbox";
	protected String mszPressedBkg = "commbox_p";

	//下拉框样式
	protected boolean mBCommboxFlag = false;
	protected boolean mTabFlag = false;

	/**
	 * Each flag sits in its own hex digit, so adding a horizontal and a vertical flag gives the
	 * same value as OR-ing them, e.g. LEFT + CENTER_VERTICAL = 0x101.
	 */
	public static final int TEXT_ALIGN_LEFT = 0x00000001;// 左对齐
	public static final int TEXT_ALIGN_CENTER_VERTICAL = 0x00000100;// 垂直方向居中
	public static final int TEXT_ALIGN_RIGHT = 0x00000010;// 右对齐
	public static final int TEXT_ALIGN_CENTER_HORIZONTAL = 0x00001000;// 水平方向居中
	public static final int TEXT_ALIGN_TOP = 0x00010000;// 顶部对齐
	public static final int TEXT_ALIGN_BOTTOM = 0x00100000;// 底部对齐
	public static final int TEXT_CENTER = TEXT_ALIGN_CENTER_HORIZONTAL | TEXT_ALIGN_CENTER_VERTICAL;// 居中

	protected App myApp;
	private Context context;
	public tdxZdyTextView(Context context)
	{
		super(context);
		this.context=context;
		init(context);
	}

	public tdxZdyTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context=context;
		init(context);
	}

	private void init(Context context)
	{
		myApp = (App)(context.getApplicationContext());

		// 创建画笔，并打开抗锯齿
		paint = new Paint();
		paint.setAntiAlias(true);// 抗锯齿
		// 将字体的对齐方式为居中
		paint.setTextAlign(Paint.Align.CENTER);
		textAlign = TEXT_CENTER;
		// 默认字体颜色
		textColor = Color.WHITE;
		text = "";
		hintText = "";
		hintColor = Color.WHITE;
		// 字体边距
		mPaddingLeft = mPaddingRight = (int)(myApp.GetHRate() * 5);
		mPaddingTop = mPaddingBottom = (int)(myApp.GetHRate() * 5);
		// The fake bold set here lasts until SetBold changes it.
		if(myApp.GetAppTextSize(context) > 1)
		{
			//大字体时，加粗字体
			paint.setFakeBoldText(true);
		}

		mImageRectList = new ArrayList<Rect>();
		mImageNameList = new ArrayList<String>();
	}

	/***
	 * 设置字体边距
	 * @param l 左右边距
	 * @param t 上下边距
     */
	public void SetPadding(int l, int t)
	{
		// No invalidate here, so new padding shows on the next redraw.
		mPaddingRight = mPaddingLeft = l;
		mPaddingBottom = mPaddingTop = t;
	}

	/**
	 * 控件布局后回调方法,记录控件宽高
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// Both values stay 0 until the first layout, and setTextLocation positions everything from
		// them.
		viewWidth = getWidth();
		viewHeight = getHeight();
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 有文字时绘制文字及其后的小图片,否则绘制提示文字。
	 * drawText(String text, float x, float y, Paint paint)
	 * 第一个参数text就是要显示的文字，第二个参数x是文字的水平中心坐标(画笔为居中对齐)，
	 * y坐标描述的是text中字符的基线。第四个参数就是画笔。
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		if (text != null && !text.isEmpty())
		{
			// The position is recomputed on each draw because the text, size, color or size of the
			// view may have changed since the last one.
			setTextLocation(text, textColor);
			canvas.drawText(text, textCenterX, textBaselineY, paint);
			// The name at index i is paired with the rect that setTextLocation built at the same
			// index, and each bitmap is scaled into its rect; images appear only with real text,
			// never beside the hint.
			for(int  i=0;i<mImageNameList.size();i++) {
				canvas.drawBitmap(myApp.GetCachePic(mImageNameList.get(i)), null, mImageRectList.get(i), paint);
			}
		}
		else if (hintText != null && !hintText.isEmpty())
		{
			setTextLocation(hintText, hintColor);
			canvas.drawText(hintText, textCenterX, textBaselineY, paint);
		}
		super.onDraw(canvas);
	}

	private void setTextLocation(String cont, int color)
	{
		paint.setTextSize(textSize);
		paint.setColor(color);
		fm = paint.getFontMetrics();
		float textWidth = paint.measureText(cont);
		int nImageBottom = 0;

		// 垂直居中时的基线位置
 		float textCenterVerticalBaselineY = viewHeight / 2  - fm.descent + (fm.descent - fm.ascent) / 2;
		switch (textAlign)
		{
			case TEXT_CENTER:// 居中
				// The paint aligns text at its center, so x is the text's midpoint; for left
				// alignment with width 80 and padding 5 the midpoint is 45.
				textCenterX = viewWidth / 2.0f;
				textBaselineY = textCenterVerticalBaselineY;
				// Image bottoms sit at 0.95 of fm.bottom below the baseline here, and at 1.05 in
				// the bottom-aligned cases.
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 0.95);
				break;
			case TEXT_ALIGN_LEFT + TEXT_ALIGN_CENTER_VERTICAL:// 左对齐
				textCenterX =  textWidth / 2 + mPaddingLeft;
				textBaselineY = textCenterVerticalBaselineY;
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 0.95);
				break;
			case TEXT_ALIGN_RIGHT + TEXT_ALIGN_CENTER_VERTICAL:// 右对齐
				textCenterX =   viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = textCenterVerticalBaselineY;
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 0.95);
				break;
			case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_TOP:// 顶部居中
				textCenterX = viewWidth / 2;
				// Subtracting the negative ascent puts the tops of the glyphs exactly at the top
				// padding.
				textBaselineY = -fm.ascent + mPaddingTop; // = baseLine
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 0.95);
				break;
			case TEXT_ALIGN_LEFT + TEXT_ALIGN_TOP:// 头部左对齐
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = -fm.ascent + mPaddingTop; // = baseLine
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 0.95);
				break;
			case TEXT_ALIGN_RIGHT + TEXT_ALIGN_TOP:// 头部右对齐
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = -fm.ascent + mPaddingTop; // = baseLine
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 0.95);
				break;
			case TEXT_ALIGN_CENTER_HORIZONTAL + TEXT_ALIGN_BOTTOM:// 尾部居中
				textCenterX = viewWidth / 2;
				// Raising the baseline by fm.bottom keeps descenders above the bottom padding.
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 1.05f);
				break;
			case TEXT_ALIGN_LEFT + TEXT_ALIGN_BOTTOM:// 尾部左对齐
				textCenterX = textWidth / 2 + mPaddingLeft;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 1.05f);
				break;
			case TEXT_ALIGN_RIGHT + TEXT_ALIGN_BOTTOM:// 尾部右对齐
				textCenterX = viewWidth - textWidth / 2 - mPaddingRight;
				textBaselineY = viewHeight - fm.bottom - mPaddingBottom;
				nImageBottom = (int)(textBaselineY + (fm.bottom) * 1.05);
				break;
		}

		//计算矩形框的范围
		mImageRectList.removeAll(mImageRectList);
		// The gap is a tenth of |fm.top| and each rect is a square of side -fm.top; with fm.top
		// -40, the first image starts 4 px after the text's right edge and the second 48 px after
		// it.
		int nMargin = (int)Math.abs(fm.top * 0.1);
		int nLeftOffSet = 0;
		for(int i=0;i<mImageNameList.size();i++)
		{
			Rect theRect = new Rect();
			theRect.left = (int)(textCenterX + textWidth / 2) + nLeftOffSet + nMargin;
			theRect.right = (int)(theRect.left - fm.top);

			nLeftOffSet += (theRect.right - theRect.left + nMargin);
			theRect.bottom = nImageBottom;
			// Adding the negative fm.top makes the height equal the width.
			theRect.top = (int)(theRect.bottom + fm.top);
			mImageRectList.add(theRect);
		}
	}


	public void setText(String text)
	{
		// A null text is stored as an empty string, which leads onDraw to show the hint.
		this.text = ((text == null) ? "" : text);
		//清空文字附带的小图片
		mImageNameList.removeAll(mImageNameList);
		invalidate();
	}

	/*
	 * 追加文字所对应的小图片
	 */
	public void AddImageName(String szImageName)
	{
		// Null names are ignored; there is no invalidate, so added images show on the next redraw.
		if(mImageNameList != null && szImageName!= null)
		{
			mImageNameList.add(szImageName);
		}
	}

	/**
	 * 提示文字.类似于EditText中的hintText
	 *
	 * @param hintText
	 */
	public void setHint(String hintText)
	{
		// The hint is drawn only while the text is empty.
		this.hintText = hintText;
		invalidate();
	}

	public String getText()
	{
		return text;
	}

	/**
	 * 按照传入的sp值转换
	 * @param textSizeSp
	 */
	public void setTextSize(float textSizeSp)
	{
		// The value is divided by the display's scaledDensity and the quotient is passed to
		// DisplayUtil.sp2px with DisplayParams' fontScale; e.g. 16 with scaledDensity 2 passes 8.
		// The factor curTextSize of 1 leaves the quotient unchanged.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float scaledDensity = dm.scaledDensity;//修正过密度系数的密度，手机实际值
		DisplayParams displayParams = DisplayParams.getInstance(context);
		float curTextSize = 1f;
		curTextSize = (textSizeSp / scaledDensity) * curTextSize;
		textSize = DisplayUtil.sp2px(curTextSize, displayParams.fontScale);
		invalidate();
	}

	public void setTextAlign(int textAlign)
	{
		this.textAlign = textAlign;
		invalidate();
	}

	public void setTextColor(int textColor)
	{
		this.textColor = textColor;
		invalidate();
	}

	public void setHintTextColor(int hintTextColor)
	{
		this.hintColor = hintTextColor;
		invalidate();
	}

	/**
	 * Unless SetCommboxFlag(true) was called beforehand, attaching a listener forces left,
	 * vertically centered text, turns on combo mode and applies the normal background.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) //设置点击监听,并切换为下拉框样式
	{
		super.setOnClickListener(l);
		if(mTabFlag == false)
		{
			setTextAlign(TEXT_ALIGN_LEFT + TEXT_ALIGN_CENTER_VERTICAL);
			mBCommboxFlag = true;
			setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
		}
	}

	public void SetCommboxFlag(boolean bflag)
	{
		mTabFlag = bflag;
	}

	/**
	 * Each non-null name replaces its default, but the background is applied at once only when
	 * both are given.
	 */
	public void SetCommBoxBkg(String szNormal,String szPressed)
	{
		if(szNormal != null)
		{
			mszNormalBkg = szNormal;
		}
		if(szPressed != null)
		{
			mszPressedBkg = szPressed;
		}
		if(szNormal != null && szPressed != null)
		{
			setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
		}
	}

	/**
	 * In combo mode ACTION_DOWN shows the pressed background and every other action restores the
	 * normal one; the result of super is returned so click handling still runs.
	 */
	public boolean onTouchEvent(MotionEvent event) //按下时切换背景
	{
		if(mBCommboxFlag)
		{
			if(event.getAction() == MotionEvent.ACTION_DOWN)
			{
				setBackgroundDrawable(myApp.GetResDrawable(mszPressedBkg));
				invalidate();
			}
			else
			{
				setBackgroundDrawable(myApp.GetResDrawable(mszNormalBkg));
				invalidate();
			}
		}
		return super.onTouchEvent(event);
	}

	//字体下划线
	public void SetTextViewUnderline()
	{
		// Underline is OR'd into the existing paint flags without an invalidate.
		if(paint != null)
			paint.setFlags(paint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	public void SetBold(boolean bBold)
	{
		if(paint != null)
		{
			paint.setFakeBoldText(bBold);
		}
	}
}
