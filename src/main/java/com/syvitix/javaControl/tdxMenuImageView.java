package com.syvitix.javaControl;

import android.content.Context;
import android.widget.ImageView;

import com.syvitix.AndroidCore.App;

/**
 * A guide or menu page showing one of the app's named pictures, scaled to fill the page.
 */
public class tdxMenuImageView extends ImageView {
	private App myApp = null;

	public tdxMenuImageView(Context context) {
		super(context);
		myApp = (App) context.getApplicationContext();
		setScaleType(ScaleType.FIT_XY);
	}

	public void SetDrawPicName(String szPicName) {
		setImageDrawable(myApp.GetResDrawable(szPicName));
	}
}
