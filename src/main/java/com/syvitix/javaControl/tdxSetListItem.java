/*
 * Builds one settings row as a horizontal layout: an icon, a vertical title block that takes the
 * remaining width, and an arrow image at the right end. The layout carries AbsListView params, so
 * it serves directly as a list row, and its view id is set to the position passed in. SetLeftImg
 * and SetSubTitle hide their views when given nothing, so a row without an icon or subtitle closes
 * up.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;

/**
 * A row of the system settings list: left icon, title with a subtitle under it, and an arrow.
 * The row's id is its position in the list.
 */
public class tdxSetListItem {
	private App myApp = null;
	private LinearLayout mLayout = null;
	private ImageView mLeftImg = null;
	private TextView mTitle = null;
	private TextView mSubTitle = null;

	public tdxSetListItem(Context context, int nPosition) {
		myApp = (App) context.getApplicationContext();
		// The same 15-unit value sets the row's side padding and the gap after the icon, and the
		// arrow is also 15 units square.
		int nEdge = myApp.GetValueByVRate(15);
		mLayout = new LinearLayout(context);
		mLayout.setId(nPosition);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.setPadding(nEdge, 0, nEdge, 0);
		mLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(60)));
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));

		int nIcon = myApp.GetValueByVRate(30);
		mLeftImg = new ImageView(context);
		LinearLayout.LayoutParams lpImg = new LinearLayout.LayoutParams(nIcon, nIcon);
		lpImg.rightMargin = nEdge;
		mLayout.addView(mLeftImg, lpImg);

		LinearLayout layoutTitle = new LinearLayout(context);
		layoutTitle.setOrientation(LinearLayout.VERTICAL);
		mTitle = new TextView(context);
		mTitle.setSingleLine(true);
		mTitle.setTextSize(myApp.GetNormalSize() * 0.8f);
		mTitle.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		layoutTitle.addView(mTitle);
		mSubTitle = new TextView(context);
		mSubTitle.setSingleLine(true);
		mSubTitle.setTextSize(myApp.GetNormalSize() * 0.6f);
		mSubTitle.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		layoutTitle.addView(mSubTitle);
		mLayout.addView(layoutTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

		ImageView arrow = new ImageView(context);
		arrow.setImageDrawable(myApp.GetResDrawable("img_hb"));
		int nArrow = myApp.GetValueByVRate(15);
		mLayout.addView(arrow, new LinearLayout.LayoutParams(nArrow, nArrow));
	}

	public View GetShowView() {
		return mLayout;
	}

	/**
	 * A null or empty name hides the icon; a later valid name sets the drawable but does not make
	 * the icon visible again.
	 */
	public void SetLeftImg(String szImg) {
		if (szImg != null && !szImg.isEmpty()) {
			mLeftImg.setImageDrawable(myApp.GetResDrawable(szImg));
		} else {
			mLeftImg.setVisibility(View.GONE);
		}
	}

	public void SetTitle(String szTitle) {
		mTitle.setText(szTitle);
	}

	public void SetSubTitle(String szSubTitle) {
		mSubTitle.setText(szSubTitle);
		// Unlike the icon, the subtitle becomes visible again whenever non-empty text arrives;
		// while it is hidden, the title sits alone in the vertically centred block.
		mSubTitle.setVisibility(szSubTitle == null || szSubTitle.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
