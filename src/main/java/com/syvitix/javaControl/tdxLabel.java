package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

/**
 * Input row: this text view is the label on the left, the view given by SetLabelView fills the
 * middle, and SetLabelStyle may add a suffix on the right (2: text, 3: button; 1 or none: no
 * suffix). Callers place the row returned by GetLabelView. Background calls made on the label
 * colour the whole row. A tap on the suffix tells the owner view (1342177308, the label's id).
 */
public class tdxLabel extends tdxTextView {
	private static final int STYLE_TEXT		= 2;
	private static final int STYLE_BTN		= 3;

	private static final int MSG_LABELBTNCLICK = 1342177308;

	private UIViewBase mOwnerView = null;
	private Context mContext = null;
	private LinearLayout mLayout = null;
	private RelativeLayout mLayoutView = null;		// holds the middle view, so its params are RelativeLayout ones
	private View mView = null;
	private TextView mSuffix = null;

	private int mLabelWidth = 0;
	private int mLabelHeight = LinearLayout.LayoutParams.MATCH_PARENT;
	private int mViewWidth = 0;					// 0: the view takes the room left
	private int mSuffixWidth = 0;
	private int[] mLabelMargin = new int[] { 0, 0, 0, 0 };
	private String mszBtnNormal = null;
	private String mszBtnPressed = null;

	public tdxLabel(Context context, UIViewBase pView) {
		super(context, 1);
		mContext = context;
		mOwnerView = pView;
		mLabelWidth = myApp.GetLabelWidth();

		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.END);
		setTextSize(myApp.GetNormalSize() * 0.85f);

		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLayoutView = new RelativeLayout(context);
		mLayoutView.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.addView(this);
		mLayout.addView(mLayoutView);
		UpdateLayout();
	}

	/** The whole row: label, view and suffix. */
	public View GetLabelView() {
		return mLayout;
	}

	public void SetLabelText(String szText) {
		setText(szText);
	}

	public void setLabelWidth(int nWidth) {
		mLabelWidth = nWidth;
		UpdateLayout();
	}

	public void SetLabelHeight(int nHeight) {
		mLabelHeight = nHeight;
		UpdateLayout();
	}

	public void setLabelMargin(int l, int t, int r, int b) {
		mLabelMargin = new int[] { l, t, r, b };
		UpdateLayout();
	}

	public void setLabelGravity(int nGravity) {
		setGravity(nGravity);
	}

	/** Width of the middle view; 0 lets it take the room between label and suffix. */
	public void setViewWidth(int nWidth) {
		mViewWidth = nWidth;
		UpdateLayout();
	}

	public void SetLabelView(View aView) {
		SetLabelLayoutParamsView(aView, 0);
	}

	public void SetLabelView(View aView, int nWidth) {
		mViewWidth = nWidth;
		SetLabelView(aView);
	}

	/** Puts aView in the middle, nLeftMargin after the label. Its params are RelativeLayout ones. */
	public void SetLabelLayoutParamsView(View aView, int nLeftMargin) {
		if (aView == null) {
			return;
		}
		if (aView.getParent() instanceof ViewGroup) {
			((ViewGroup) aView.getParent()).removeView(aView);
		}
		mLayoutView.removeAllViews();
		mView = aView;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.CENTER_VERTICAL);
		lp.leftMargin = nLeftMargin;
		mView.setLayoutParams(lp);
		mLayoutView.addView(mView);
		UpdateLayout();
	}

	/**
	 * nStyle 2 shows szSuffix as text, 3 on a button, 1 shows no suffix. -1 keeps the default width,
	 * colour or text size.
	 */
	public void SetLabelStyle(int nStyle, String szSuffix, int nSuffixWidth, int nSuffixColor, int nSuffixTextSize) {
		if (mSuffix != null) {
			mLayout.removeView(mSuffix);
			mSuffix = null;
		}
		if (nStyle == STYLE_TEXT) {
			tdxTextView txt = new tdxTextView(mContext, NO_PADDING);
			txt.SetCommboxFlag(true);
			txt.setGravity(Gravity.CENTER);
			mSuffix = txt;
		} else if (nStyle == STYLE_BTN) {
			mSuffix = new tdxButton(mContext);
			mSuffix.setPadding(0, 0, 0, 0);
		} else {
			mSuffixWidth = 0;
			UpdateLayout();
			return;
		}
		mSuffix.setSingleLine(true);
		mSuffix.setEllipsize(TextUtils.TruncateAt.END);
		mSuffix.setText(szSuffix == null ? "" : szSuffix);
		mSuffix.setTextSize(nSuffixTextSize > 0 ? nSuffixTextSize : getTextSize() / getResources().getDisplayMetrics().scaledDensity);
		mSuffix.setTextColor(nSuffixColor != -1 ? nSuffixColor : getCurrentTextColor());
		mSuffix.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOwnerView != null) {
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, String.valueOf(getId()));
					mOwnerView.SendNotify(MSG_LABELBTNCLICK, param, 0);
				}
			}
		});
		mSuffixWidth = nSuffixWidth;
		mLayout.addView(mSuffix);
		if (nStyle == STYLE_BTN) {
			SetBtnName(mszBtnNormal, mszBtnPressed);
		}
		UpdateLayout();
	}

	public void SetLabelStyle(int nStyle, String szSuffix) {
		SetLabelStyle(nStyle, szSuffix, -1, -1, -1);
	}

	/** Button images (normal, pressed); null keeps the plain button. */
	public void SetBtnName(String szNormal, String szPressed) {
		mszBtnNormal = szNormal;
		mszBtnPressed = szPressed;
		if (mSuffix instanceof tdxButton && szNormal != null && szPressed != null) {
			((tdxButton) mSuffix).SetResName(szNormal, szPressed);
		}
	}

	/** Background images of the suffix text (normal, pressed). */
	public void SetTextBkg(String szNormal, String szPressed) {
		if (mSuffix instanceof tdxTextView) {
			((tdxTextView) mSuffix).SetCommBoxBkg(szNormal, szPressed);
		}
	}

	public void SetSuffixText(String szText) {
		if (mSuffix != null && szText != null) {
			mSuffix.setText(szText);
		}
	}

	public String GetSuffixText() {
		return mSuffix != null ? mSuffix.getText().toString().trim() : "";
	}

	public void SetBtnText(String szText) {
		SetSuffixText(szText);
	}

	public String GetBtnText() {
		return GetSuffixText();
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {
		// Before the row exists (TextView's constructor) the call stays on the label.
		if (mLayout != null) {
			mLayout.setBackgroundDrawable(background);
		} else {
			super.setBackgroundDrawable(background);
		}
	}

	private void UpdateLayout() {
		if (mLayout == null) {
			return;
		}
		LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(mLabelWidth, mLabelHeight);
		lpLabel.setMargins(mLabelMargin[0], mLabelMargin[1], mLabelMargin[2], mLabelMargin[3]);
		setLayoutParams(lpLabel);

		LinearLayout.LayoutParams lpView;
		if (mViewWidth > 0) {
			lpView = new LinearLayout.LayoutParams(mViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		} else {
			lpView = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
		}
		mLayoutView.setLayoutParams(lpView);

		if (mSuffix != null) {
			LinearLayout.LayoutParams lpSuffix;
			if (mSuffixWidth > 0) {
				lpSuffix = new LinearLayout.LayoutParams(mSuffixWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			} else if (mViewWidth > 0) {
				lpSuffix = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
			} else {
				lpSuffix = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			}
			mSuffix.setLayoutParams(lpSuffix);
		}
	}
}
