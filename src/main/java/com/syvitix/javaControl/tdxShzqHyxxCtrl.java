/*
 * Builds a vertical block of at least one row, each row split evenly between a left-aligned label
 * and a right-aligned text. The rows share the block's height equally. The three arrays are
 * indexed by row number, and each setter checks the index against its array.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;

/**
 * Contract information rows of margin trading (e.g. the stock to repay: code on the left, name on
 * the right). nRowNum rows, each a label and a text; the owner finds the block by the id it sets
 * on GetShowView().
 */
public class tdxShzqHyxxCtrl {
	private App myApp = null;
	private LinearLayout mLayout = null;
	private LinearLayout[] mRows = null;
	private tdxTextView[] mLabels = null;
	private tdxTextView[] mTexts = null;

	public tdxShzqHyxxCtrl(Context context, int nRowNum, int nStyle) {
		myApp = (App) context.getApplicationContext();
		// A row count of 0 or less still builds one row, so the arrays are never empty; for
		// example nRowNum = 0 gives a single row 0.
		int nNum = Math.max(1, nRowNum);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mRows = new LinearLayout[nNum];
		mLabels = new tdxTextView[nNum];
		mTexts = new tdxTextView[nNum];
		int nPadding = myApp.GetValueByVRate(10);
		for (int i = 0; i < nNum; i++) {
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(nPadding, 0, nPadding, 0);
			mLabels[i] = NewText(context, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			mTexts[i] = NewText(context, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			// Width 0 with weight 1 on both cells gives the label and the text each half of the
			// row, whatever the text lengths.
			row.addView(mLabels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			row.addView(mTexts[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			// Height 0 with weight 1 splits the block's height evenly: with 3 rows each gets a
			// third.
			mLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
			mRows[i] = row;
		}
	}

	private tdxTextView NewText(Context context, int nGravity) {
		tdxTextView txt = new tdxTextView(context, 0);
		txt.setGravity(nGravity);
		txt.setSingleLine(true);
		// tdxTextView.setTextSize takes pixels, so this is three quarters of the app's normal size
		// in pixels.
		txt.setTextSize(myApp.GetNormalSize() * 0.75f);
		txt.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("TxtColor"));
		return txt;
	}

	public View GetShowView() {
		return mLayout;
	}

	public void SetLabelTxt(int nRow, String szText) {
		// A row index outside 0 to nNum - 1 is ignored without error, as in SetTxt and
		// setRowBackground.
		if (nRow >= 0 && nRow < mLabels.length) {
			mLabels[nRow].setText(szText);
		}
	}

	public void SetTxt(int nRow, String szText) {
		if (nRow >= 0 && nRow < mTexts.length) {
			mTexts[nRow].setText(szText);
		}
	}

	public void setRowBackground(Drawable drawable, int nRow) {
		if (nRow >= 0 && nRow < mRows.length) {
			mRows[nRow].setBackgroundDrawable(drawable);
		}
	}
}
