package com.syvitix.javaControl;

import android.content.Context;
import android.util.TypedValue;
import android.widget.Button;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * Button whose background comes from named app images: a normal and a pressed one.
 */
public class tdxButton extends Button {
	protected App myApp = null;
	protected String mNormalResName = null;
	protected String mPressedResName = null;

	public tdxButton(Context context) {
		super(context);
		myApp = (App) context.getApplicationContext();
	}

	/** The images replace the framework's button box, and its padding with it. */
	public void SetResName(String szNormalResName, String szPressResName) {
		setPadding(0, 0, 0, 0);
		mNormalResName = szNormalResName;
		mPressedResName = szPressResName;
		setBackgroundDrawable(tdxStaticFuns.newSelector(myApp.GetResDrawable(mNormalResName), myApp.GetResDrawable(mPressedResName),
				myApp.GetResDrawable(mPressedResName), myApp.GetResDrawable(mPressedResName)));
	}

	/** Plain background without a pressed state. */
	public void SetNormalResName(String szResName) {
		mNormalResName = szResName;
		setBackgroundDrawable(myApp.GetResDrawable(mNormalResName));
	}

	public void SetTextColor(int nColor) {
		setTextColor(nColor);
	}

	/** Draws the text bold by stroke (works with any typeface). */
	public void SetFakeBoldText(boolean bFakeBold) {
		getPaint().setFakeBoldText(bFakeBold);
		invalidate();
	}

	/** The app gives its controls' text sizes in pixels (GetNormalSize, GetFontSize1080). */
	@Override
	public void setTextSize(float fSize) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, fSize);
	}
}
