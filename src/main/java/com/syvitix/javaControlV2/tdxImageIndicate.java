/*
 * Builds a row that is held in an inner RelativeLayout: text on the left, a circular image next,
 * and an indicator button at the right edge, sized from the app's size settings and screen rates.
 * The View itself does not show this content; callers place GetShowView() in their hierarchy. Taps
 * on the layout go to the registered click listener. SetImage crops a bitmap to a centered square
 * and masks it to a circle before showing it.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

public class tdxImageIndicate extends View
{
	private App myApp = null;
	private Context mContext = null;
	private UIViewBase mOwnerView = null;
	private RelativeLayout mLayout = null;

	private TextView mTextView = null;
	private ImageView mImageView = null;
	private ImageButton mBntIndicate = null;

	private OnTdxImageIndicateClickListener mOnTdxIndicateClickListener = null;

	public tdxImageIndicate(Context context, UIViewBase aView)
	{
		super(context);
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = aView;
		mLayout = new RelativeLayout(mContext);
		float nFontFunc = myApp.GetFontSize1080((int) myApp.GetTdxSizeSetV2().GetSettingEdge("FontFunc"));
		int nFontDes = (int) myApp.GetTdxSizeSetV2().GetSettingEdge("FontDes");

		int nRightImgWidth = (int) (myApp.GetTdxSizeSetV2().GetSettingEdge("Icon2X") * myApp.GetHRate());
		int nLeftOrRightEdge = (int) (myApp.GetTdxSizeSetV2().GetSettingEdge("Edge") * myApp.GetHRate());
		int nSpaceArrow = (int) (myApp.GetTdxSizeSetV2().GetSettingEdge("SpaceArrow") * myApp.GetHRate());

		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// Only the left margin is non-zero, because every 0 * rate term gives 0.
		LP_textlayout.setMargins(nLeftOrRightEdge, (int) (0 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_Imagelayout = new RelativeLayout.LayoutParams((int) (80 * myApp.GetVRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
		// The image is 80 scaled by VRate wide, with a 10-unit gap above and below and nSpaceArrow
		// before the button.
		LP_Imagelayout.setMargins((int) (0 * myApp.GetVRate()), (int) (10 * myApp.GetHRate()), nSpaceArrow, (int) (10 * myApp.GetHRate()));
		RelativeLayout.LayoutParams LP_Bntlayout = new RelativeLayout.LayoutParams(nRightImgWidth, nRightImgWidth);
		LP_Bntlayout.setMargins((int) (0 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()), nLeftOrRightEdge, (int) (0 * myApp.GetVRate()));

		mTextView = new TextView(context);
		// The ids 1, 2 and 3 are what the LEFT_OF rules refer to, so they must be set before those
		// rules read getId().
		mTextView.setId(1);
		mTextView.setGravity(android.view.Gravity.CENTER_VERTICAL | android.view.Gravity.LEFT);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mTextView.setTextSize(GetTextSize(nFontFunc));
		mTextView.setText("");
		mTextView.setLayoutParams(LP_textlayout);

		mImageView = new ImageView(context);
		mImageView.setId(2);
		mImageView.setLayoutParams(LP_Imagelayout);

		mBntIndicate = new ImageButton(mContext);
		mBntIndicate.setId(3);
		mBntIndicate.setBackgroundDrawable(myApp.GetResDrawable("img_hb"));
		mBntIndicate.setLayoutParams(LP_Bntlayout);

		// These rules are added after setLayoutParams but still take effect, because the view
		// holds this same params object.
		LP_Bntlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Bntlayout.addRule(RelativeLayout.CENTER_VERTICAL);

		LP_Imagelayout.addRule(RelativeLayout.LEFT_OF, mBntIndicate.getId());
		// The chain is: button at the right, image to its left, and text filling what is left of
		// the image.
		LP_textlayout.addRule(RelativeLayout.LEFT_OF, mImageView.getId());

		mLayout.addView(mBntIndicate);
		mLayout.addView(mImageView);
		mLayout.addView(mTextView);
		mLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				if (mOnTdxIndicateClickListener != null) {
					mOnTdxIndicateClickListener.OnClick(v);
				}
			}
		});
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
	}

	@Override
	public void setBackgroundColor(int color)
	{
		super.setBackgroundColor(color);
		// The inner layout is what is shown, so it has to get the same color.
		mLayout.setBackgroundColor(color);
	}

	// 設置字體大小
	public float GetTextSize(float size)
	{
		// setTextSize takes sp and multiplies by scaledDensity, so dividing first gives exactly
		// `size` pixels; for example, 48 with a scaledDensity of 3 gives 16 sp, which is 48 px.
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		return size / value * 1.0f;
	}

	public void SetText(String szTxt)
	{
		if (mTextView != null)
		{
			mTextView.setText(szTxt);
		}
	}

	public void SetImage(Bitmap bm)
	{
		if (mImageView != null)
		{
			// A null input comes back null, so the current image stays.
			Bitmap bitmap = toRoundBitmap(bm);

			if (bitmap != null)
			{
				mImageView.setImageBitmap(bitmap);
			}
		}
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public Bitmap toRoundBitmap(Bitmap bitmap)
	{
		if (null == bitmap)
		{
			return null;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float roundPx;
		float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
		if (width <= height)
		{
			// Integer division is used, so a 101-wide bitmap gets a radius of 50.
			roundPx = width / 2;
			left = 0;
			top = 0;
			right = width;
			bottom = width;
			// In portrait or square input the top width-by-width square is kept; for example,
			// 100x150 gives a source of (0,0,100,100), a 100x100 output and radius 50.
			height = width;
			dst_left = 0;
			dst_top = 0;
			dst_right = width;
			dst_bottom = width;
		}
		else
		{
			roundPx = height / 2;
			// In landscape input the center is cropped; for example, 150x100 gives a clip of 25
			// and a source of (25,0,125,100). The division is integer, so 151x100 also gives 25,
			// and the 101-wide source is scaled into 100.
			float clip = (width - height) / 2;
			left = clip;
			right = width - clip;
			top = 0;
			bottom = height;
			width = height;
			dst_left = 0;
			dst_top = 0;
			dst_right = height;
			dst_bottom = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xff424242;
		final Paint paint = new Paint();

		final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
		final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
		final RectF rectF = new RectF(dst);
		paint.setAntiAlias(true);
		// Clears the output to fully transparent, so pixels outside the circle stay clear.
		canvas.drawARGB(0, 0, 0, 0);

		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		// SRC_IN keeps bitmap pixels only where the circle was drawn; only the mask's alpha
		// matters, not its gray color.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, src, dst, paint);

		return output;
	}

	public long getBitmapsize(Bitmap bitmap)
	{
		// Both branches give the same figure, the bitmap's pixel byte size.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
		{ // API 12
			return bitmap.getByteCount();
		}
		// API 1
		return bitmap.getRowBytes() * bitmap.getHeight(); // earlier version
	}

	public void setImgVisiblity(int Visibility)
	{
		if (mBntIndicate != null)
		{
			// This shows or hides the right-hand indicator button, not mImageView.
			mBntIndicate.setVisibility(Visibility);
		}
	}

	public void SetOnTdxImageIndicateClickListener(OnTdxImageIndicateClickListener l)
	{
		this.mOnTdxIndicateClickListener = l;
	}

	public interface OnTdxImageIndicateClickListener
	{
		public void OnClick(View v);
	}

}
