package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControlV2.tdxEditLabel;

/**
 * The login form's input row: a tdxEditLabel whose label cell may hold a text (SetLabelTxt) and
 * be sized, with a clear mark in the field while it holds text (setHasDelImg), a left image in
 * the field, side margins, and a hook that offers the clipboard when the field gets focus.
 */
public class V3tdxEditLabelBySys extends tdxEditLabel {
	public interface OnCopyFromClipBoardListener {
		void setDataFromClipBoard();
	}

	private int mLabelWidth = 0;
	private int mLabelHeight = 0;
	private int mLeftMargin = -1;
	private int mRightMargin = -1;
	private Drawable mLeftDrawable = null;
	private Drawable mDelDrawable = null;
	private OnCopyFromClipBoardListener mClipBoardListener = null;

	public V3tdxEditLabelBySys(Handler pHandler, Context pContext, UIViewBase pView, boolean bFullScreen) {
		super(pHandler, pContext, pView);
		mEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && mClipBoardListener != null) {
					mClipBoardListener.setDataFromClipBoard();
				}
			}
		});
	}

	public EditText GetEditTextView() {
		return mEdit;
	}

	public void SetEditReadOnly(boolean bReadOnly) {
		SetReadOnly(bReadOnly);
	}

	public void SetLabelTxt(String szText) {
		mTxtLabel.setText(szText);
		// in the field's pixel size: the label cell's TextView would take the base's size as sp
		mTxtLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEdit.getTextSize());
	}

	public void SetLabelTxtColor(int nColor) {
		mTxtLabel.setTextColor(nColor);
	}

	public void SetLabelWidth(int nWidth) {
		mLabelWidth = nWidth;
	}

	public void SetLabelHeight(int nHeight) {
		mLabelHeight = nHeight;
	}

	public void setLRMargin(int nLeft, int nRight) {
		mLeftMargin = nLeft;
		mRightMargin = nRight;
	}

	/** An image at the start of the field, nPadding before the text. */
	public void SetEditTextDrawable(Drawable drawable, int nPadding) {
		mLeftDrawable = drawable;
		if (drawable != null) {
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
		}
		mEdit.setCompoundDrawablePadding(nPadding);
		UpdateDrawables();
	}

	/** While the field holds text a clear mark shows at its end; a tap on it empties the field. */
	public void setHasDelImg(boolean bHasDelImg) {
		mDelDrawable = bHasDelImg ? myApp.GetResDrawable("img_del") : null;
		if (mDelDrawable != null) {
			int nSize = myApp.GetValueByVRate(18);
			mDelDrawable.setBounds(0, 0, nSize, nSize);
			mEdit.addTextChangedListener(new TextWatcher() {
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void afterTextChanged(Editable s) {
					UpdateDrawables();
				}
			});
			mEdit.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP && mEdit.length() > 0 && mDelDrawable != null
							&& event.getX() >= mEdit.getWidth() - mEdit.getPaddingRight() - mDelDrawable.getBounds().width()) {
						mEdit.setText("");
						return true;
					}
					return false;
				}
			});
		}
		UpdateDrawables();
	}

	private void UpdateDrawables() {
		mEdit.setCompoundDrawables(mLeftDrawable, null, mEdit.length() > 0 ? mDelDrawable : null, null);
	}

	public void setOnCopyFromClipBoardListener(OnCopyFromClipBoardListener l) {
		mClipBoardListener = l;
	}

	@Override
	public View GetShowView() {
		View view = super.GetShowView();
		ViewGroup.LayoutParams lpLabel = mLayoutLabel.getLayoutParams();
		if (mLabelWidth > 0) {
			lpLabel.width = mLabelWidth;
		}
		if (mLabelHeight > 0) {
			lpLabel.height = mLabelHeight;
		}
		mLayoutLabel.setLayoutParams(lpLabel);
		if (mLeftMargin >= 0 && mLayoutTdxLabel.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mLayoutTdxLabel.getLayoutParams();
			lp.leftMargin = mLeftMargin;
			lp.rightMargin = mRightMargin;
			mLayoutTdxLabel.setLayoutParams(lp);
		}
		return view;
	}
}
