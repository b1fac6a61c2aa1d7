package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

/**
 * One-line price information under an order form: limit-up and limit-down prices and the change
 * (%) of the stock. Type 1 (HK connect) shows the change and the exchange rate instead of the
 * limits. Bonds relabel the two price cells (full price, accrued interest; ResetGzLabel), shares
 * put the limits back (ResetAgLabel). The quick-order form leaves the change out. A tap on a
 * limit price fills it in as the order price.
 */
public class tdxJywtGgInfo2 {
	private static final int TYPE_NORMAL = 0;
	private static final int TYPE_GGT = 1;

	private App myApp = null;
	private LinearLayout mLayout = null;
	private tdxTextView mLabelZt = null;
	private tdxTextView mTxtZt = null;
	private tdxTextView mLabelDt = null;
	private tdxTextView mTxtDt = null;
	private tdxTextView mTxtZf = null;
	private tdxTextView mTxtHl = null;

	public tdxJywtGgInfo2(Context context, UIViewBase owner, boolean bQuickFlag) {
		this(context, owner, TYPE_NORMAL, bQuickFlag);
	}

	public tdxJywtGgInfo2(Context context, UIViewBase owner, int nType, boolean bQuickFlag) {
		myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		if (nType == TYPE_GGT) {
			mTxtZf = AddCell(context, "涨幅");
			mTxtHl = AddCell(context, "汇率");
		} else {
			mLabelZt = AddLabel(context, "涨停");
			mTxtZt = AddValue(context);
			mLabelDt = AddLabel(context, "跌停");
			mTxtDt = AddValue(context);
			ClickToOwner(mTxtZt, owner);
			ClickToOwner(mTxtDt, owner);
			if (!bQuickFlag) {
				mTxtZf = AddCell(context, "涨幅");
			}
		}
		CleanCont();
	}

	/** A tap on a limit price hands it to the order form (1342177401: price, "GGINFO_ZDPRICE"). */
	private void ClickToOwner(final tdxTextView txt, final UIViewBase owner) {
		txt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				owner.SendNotify(1342177401, txt.getText().toString(), "GGINFO_ZDPRICE", 0);
			}
		});
	}

	private tdxTextView AddLabel(Context context, String szLabel) {
		tdxTextView txt = new tdxTextView(context, 0);
		txt.setText(szLabel);
		txt.setTextSize(myApp.GetNormalSize() * 0.6f);
		txt.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		txt.setPadding(0, 0, myApp.GetValueByVRate(4), 0);
		mLayout.addView(txt, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
		txt.setGravity(Gravity.CENTER_VERTICAL);
		return txt;
	}

	private tdxTextView AddValue(Context context) {
		tdxTextView txt = new tdxTextView(context, 0);
		txt.setTextSize(myApp.GetNormalSize() * 0.6f);
		txt.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		txt.setSingleLine(true);
		mLayout.addView(txt, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		return txt;
	}

	private tdxTextView AddCell(Context context, String szLabel) {
		AddLabel(context, szLabel);
		return AddValue(context);
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetZt(String szZt) {
		if (mTxtZt != null) {
			mTxtZt.setText(szZt);
			mTxtZt.setTextColor(myApp.GetTdxColorSetV2().GetDefaultColor("Up"));
		}
	}

	public void SetDt(String szDt) {
		if (mTxtDt != null) {
			mTxtDt.setText(szDt);
			mTxtDt.setTextColor(myApp.GetTdxColorSetV2().GetDefaultColor("Down"));
		}
	}

	public void SetHl(String szHl) {
		if (mTxtHl != null) {
			mTxtHl.setText(szHl);
			mTxtHl.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		}
	}

	/** Change of szNow against szClose in % with nXs decimals; "--" while either is missing. */
	public void SetZf(String szNow, String szClose, int nXs) {
		if (mTxtZf == null) {
			return;
		}
		double fNow = 0, fClose = 0;
		try {
			fNow = Double.parseDouble(szNow);
			fClose = Double.parseDouble(szClose);
		} catch (Exception e) {
		}
		if (fNow < 0.0001 || fClose < 0.0001) {
			mTxtZf.setText("--");
			mTxtZf.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
			return;
		}
		double fZf = (fNow - fClose) * 100 / fClose;
		mTxtZf.setText(String.format("%." + Math.max(0, nXs) + "f%%", fZf));
		if (fZf > 0) {
			mTxtZf.setTextColor(myApp.GetTdxColorSetV2().GetDefaultColor("Up"));
		} else if (fZf < 0) {
			mTxtZf.setTextColor(myApp.GetTdxColorSetV2().GetDefaultColor("Down"));
		} else {
			mTxtZf.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		}
	}

	/** Bond labels: full price in the limit-down cell, accrued interest in the limit-up cell. */
	public void ResetGzLabel() {
		if (mLabelDt != null) {
			mLabelDt.setText("全价");
			mLabelZt.setText("利息");
		}
	}

	public void ResetAgLabel() {
		if (mLabelDt != null) {
			mLabelDt.setText("跌停");
			mLabelZt.setText("涨停");
		}
	}

	public void CleanCont() {
		for (tdxTextView txt : new tdxTextView[] { mTxtZt, mTxtDt, mTxtZf, mTxtHl }) {
			if (txt != null) {
				txt.setText("--");
				txt.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
			}
		}
	}
}
