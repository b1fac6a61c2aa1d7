/*
 * Shows one of two named app images depending on the view's state, by handing both drawables to
 * tdxStaticFuns.newSelector.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.widget.ImageView;

import com.syvitix.AndroidCore.App;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * ImageView showing a named app image, with a second image while pressed.
 */
public class tdxImageView extends ImageView {
	protected App myApp = null;

	public tdxImageView(Context context) {
		super(context);
		myApp = (App) context.getApplicationContext();
	}

	/**
	 * The normal image fills only the first argument of newSelector, and the press image fills the
	 * other three.
	 */
	public void SetResName(String szNormalResName, String szPressResName) {
		setImageDrawable(tdxStaticFuns.newSelector(myApp.GetResDrawable(szNormalResName), myApp.GetResDrawable(szPressResName),
				myApp.GetResDrawable(szPressResName), myApp.GetResDrawable(szPressResName)));
	}
}
