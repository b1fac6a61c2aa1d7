/*
 * Builds a horizontal row of a square image and a text label, and keeps one checked flag that a
 * tap flips. The setters only store drawables, text style, image size and listener, which
 * getShowView reads when it builds the row, so they must be called before it. Each getShowView
 * call resets the flag to bChecked, and every row one instance builds flips that same flag.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A check image followed by its text; a tap on either flips it and tells the listener.
 */
public class TextCheckBox {
	public interface ClickCheckListener {
		void click(View v, boolean checked);
	}

	private Context mContext = null;
	private Drawable mCheckedDrawable = null;
	private Drawable mUncheckedDrawable = null;
	/**
	 * 0 keeps the TextView's default size (see the check before setTextSize).
	 */
	private float mTextSize = 0;
	private int mTextColor = 0xff000000;
	private int mTextMargin = 0;
	/**
	 * Used as both width and height of the image view.
	 */
	private int mImageSize = LinearLayout.LayoutParams.WRAP_CONTENT;
	private ClickCheckListener mListener = null;
	private boolean mbChecked = false;

	public TextCheckBox(Context context) {
		mContext = context;
	}

	public void setCheckDrawable(Drawable checked, Drawable unchecked) {
		mCheckedDrawable = checked;
		mUncheckedDrawable = unchecked;
	}

	/** Text size (sp), colour and the gap between image and text. */
	public void setTextProperty(float fTextSize, int nTextColor, int nMargin) {
		mTextSize = fTextSize;
		mTextColor = nTextColor;
		mTextMargin = nMargin;
	}

	public void setImageSize(int nSize) {
		mImageSize = nSize;
	}

	public void setClickCheckListener(ClickCheckListener l) {
		mListener = l;
	}

	public View getShowView(String szText, boolean bChecked) {
		mbChecked = bChecked;
		final LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		// Kept final so the click handler can swap its background later.
		final View image = new View(mContext);
		image.setBackgroundDrawable(bChecked ? mCheckedDrawable : mUncheckedDrawable);
		layout.addView(image, new LinearLayout.LayoutParams(mImageSize, mImageSize));
		TextView txt = new TextView(mContext);
		txt.setText(szText);
		txt.setTextColor(mTextColor);
		if (mTextSize > 0) {
			txt.setTextSize(mTextSize);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = mTextMargin;
		layout.addView(txt, lp);
		// The listener sits on the whole row, so a tap on the image or on the text reaches it.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mbChecked = !mbChecked;
				image.setBackgroundDrawable(mbChecked ? mCheckedDrawable : mUncheckedDrawable);
				if (mListener != null) {
					// The listener gets the row layout as v, not the tapped child, along with the
					// state after the flip.
					mListener.click(layout, mbChecked);
				}
			}
		});
		return layout;
	}
}
