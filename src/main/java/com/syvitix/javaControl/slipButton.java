/*
 * Holds an on flag and shows it through SetSlipState, which the constructor, SetSlibBtnStr and a
 * tap all go through to set text and background colour together.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;

/**
 * On/off switch showing the on or off text (SetSlibBtnStr). A tap flips it and tells the owner
 * view (1342177307, 1 on / 0 off).
 */
public class slipButton extends tdxTextView {
	private static final int MSG_SLIPCHANGED = 1342177307;

	private UIViewBase mOwnerView = null;
	private String mszOn = "";
	private String mszOff = "";
	private boolean mbOn = false;

	public slipButton(UIViewBase owner, Context context) {
		super(context, NO_PADDING);
		mOwnerView = owner;
		SetCommboxFlag(true);
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state flips before the notify, so the parameter carries the new state.
				SetSlipState(!mbOn);
				if (mOwnerView != null) {
					tdxParam param = new tdxParam();
					param.setTdxParam(0, 0, mbOn ? "1" : "0");
					mOwnerView.SendNotify(MSG_SLIPCHANGED, param, 0);
				}
			}
		});
		// Starts off with empty text until SetSlibBtnStr gives the strings.
		SetSlipState(false);
	}

	public void SetSlibBtnStr(String szOn, String szOff) {
		// Null becomes "" so setText never gets null.
		mszOn = szOn == null ? "" : szOn;
		mszOff = szOff == null ? "" : szOff;
		// Reapplies the current state so new strings show at once without changing on/off.
		SetSlipState(mbOn);
	}

	public void SetSlipState(boolean bOn) {
		mbOn = bOn;
		setText(bOn ? mszOn : mszOff);
		setBackgroundColor(bOn ? Color.rgb(64, 118, 184) : Color.rgb(160, 160, 160));
	}
}
