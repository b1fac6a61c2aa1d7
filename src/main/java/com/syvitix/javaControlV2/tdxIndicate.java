/*
 * Builds one horizontal LinearLayout holding the title, the value cell and the arrow image. The
 * value cell takes the width left over, so its right-aligned text sits next to the arrow. Edges
 * and the arrow size come from the size set's setting values scaled by the horizontal rate. Fonts
 * come from GetFontSize1080 and are applied as pixels, and colours come from the setting colour
 * set. The row's click handler reads mListener only when the row is tapped, so a listener can be
 * set or replaced at any time after construction. The layout and views are protected so that a
 * subclass can move them, as tdxTwoIndicate does with the title.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

/**
 * Settings row: the title on the left, a small value (or its hint while empty) on the right and
 * an arrow image at the end. A tap anywhere in the row calls the listener. Callers show
 * GetShowView().
 */
public class tdxIndicate
{
	/**
	 * The View passed to OnClick is the whole row layout, not the view inside it that was touched.
	 */
	public interface OnTdxIndicateClickListener
	{
		void OnClick(View v);
	}

	protected App myApp = null;
	protected LinearLayout mLayout = null;
	protected TextView mTextView = null;
	protected TextView mTextSm = null;
	protected ImageView mImageView = null;
	private OnTdxIndicateClickListener mListener = null;

	public tdxIndicate(Context context, UIViewBase aView)
	{
		myApp = (App) context.getApplicationContext();
		// Setting value times the horizontal rate, truncated to whole pixels; for example 30 at
		// rate 1.5 gives 45.
		int nEdge = (int) (myApp.GetTdxSizeSetV2().GetSettingEdge("Edge") * myApp.GetHRate());
		int nArrow = (int) (myApp.GetTdxSizeSetV2().GetSettingEdge("Icon2X") * myApp.GetHRate());
		float fFontFunc = myApp.GetFontSize1080((int) myApp.GetTdxSizeSetV2().GetSettingEdge("FontFunc"));
		float fFontDes = myApp.GetFontSize1080((int) myApp.GetTdxSizeSetV2().GetSettingEdge("FontDes"));

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.setPadding(nEdge, 0, nEdge, 0);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));

		mTextView = new TextView(context);
		mTextView.setSingleLine(true);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontFunc);
		mLayout.addView(mTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		mTextSm = new TextView(context);
		mTextSm.setSingleLine(true);
		mTextSm.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mTextSm.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		// A description font of 0 or less falls back to the title font size.
		mTextSm.setTextSize(TypedValue.COMPLEX_UNIT_PX, fFontDes > 0 ? fFontDes : fFontFunc);
		mLayout.addView(mTextSm, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		mImageView = new ImageView(context);
		mImageView.setImageDrawable(myApp.GetResDrawable("img_hb"));
		// An arrow size of 0 or less leaves the image at its own size.
		LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(nArrow > 0 ? nArrow : LinearLayout.LayoutParams.WRAP_CONTENT,
				nArrow > 0 ? nArrow : LinearLayout.LayoutParams.WRAP_CONTENT);
		// Integer division: an edge of 45 leaves a 22-pixel gap before the arrow.
		lpImg.leftMargin = nEdge / 2;
		mLayout.addView(mImageView, lpImg);

		mLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Taps made before a listener is set do nothing.
				if (mListener != null)
					mListener.OnClick(v);
			}
		});
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public void SetText(String szText)
	{
		mTextView.setText(szText);
	}

	public void SetTextSm(String szText)
	{
		mTextSm.setText(szText);
	}

	public void SetHintSm(String szHint)
	{
		// A TextView shows its hint only while its text is empty.
		mTextSm.setHint(szHint);
	}

	public void SetImgVisibility(int nVisibility)
	{
		// Takes View.VISIBLE, INVISIBLE or GONE; GONE frees the arrow's space and its margin for
		// the value cell.
		mImageView.setVisibility(nVisibility);
	}

	public void SetOnTdxIndicateClickListener(OnTdxIndicateClickListener l)
	{
		mListener = l;
	}
}
