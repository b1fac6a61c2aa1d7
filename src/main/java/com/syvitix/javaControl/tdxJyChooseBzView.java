package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;

/**
 * Currency choice of a bank transfer: buttons for RMB (index 1, code "0"), HKD (2, "2") and USD
 * (3, "1"). nBzType is how many of them are offered, in that order (1 to 3; 0 counts as 1).
 * RMB starts chosen; a tap or processClick chooses another and tells the listener.
 */
public class tdxJyChooseBzView {
	public interface OnBzChangeListener {
		void OnBzChange();
	}

	private static final String[] NAMES = { "人民币", "港元", "美元" };
	private static final String[] CODES = { "0", "2", "1" };

	private App myApp = null;
	private LinearLayout mLayout = null;
	private tdxTextView[] mBtns = null;
	private int mCurIndex = 1;
	private OnBzChangeListener mListener = null;

	public tdxJyChooseBzView(Context context, int nBzType) {
		myApp = (App) context.getApplicationContext();
		int nNum = Math.max(1, Math.min(NAMES.length, nBzType));
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mBtns = new tdxTextView[nNum];
		for (int i = 0; i < nNum; i++) {
			final int nIndex = i + 1;
			tdxTextView btn = new tdxTextView(context, 0);
			btn.SetCommboxFlag(true);
			btn.setText(NAMES[i]);
			btn.setGravity(Gravity.CENTER);
			btn.setTextSize(myApp.GetNormalSize() * 0.7f);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					processClick(nIndex);
				}
			});
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, myApp.GetValueByVRate(30), 1f);
			lp.setMargins(myApp.GetValueByVRate(4), 0, myApp.GetValueByVRate(4), 0);
			mLayout.addView(btn, lp);
			mBtns[i] = btn;
		}
		ShowChoice();
	}

	public View getShowView() {
		return mLayout;
	}

	/** Chooses the currency at nIndex (1 RMB, 2 HKD, 3 USD); one not offered is ignored. */
	public void processClick(int nIndex) {
		if (nIndex < 1 || nIndex > mBtns.length) {
			return;
		}
		mCurIndex = nIndex;
		ShowChoice();
		if (mListener != null) {
			mListener.OnBzChange();
		}
	}

	/** The chosen currency's code: "0" RMB, "2" HKD, "1" USD. */
	public String getBzStr() {
		return CODES[mCurIndex - 1];
	}

	public void setOnBzChangeListener(OnBzChangeListener l) {
		mListener = l;
	}

	private void ShowChoice() {
		for (int i = 0; i < mBtns.length; i++) {
			boolean bCur = i == mCurIndex - 1;
			mBtns[i].setBackgroundColor(bCur ? Color.rgb(64, 118, 184) : Color.rgb(230, 230, 230));
			mBtns[i].setTextColor(bCur ? Color.WHITE : Color.rgb(80, 80, 80));
		}
	}
}
