/*
 * Builds one horizontal row of four V2LRTextCtrl cells, each holding a left and a right text,
 * sized so the row spans the app width. The setters address a cell by index 0 to 3 and a side by
 * bLeft, and silently ignore any index outside the list; GetShowView returns the row for a parent
 * to place.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;

import java.util.ArrayList;

/**
 * V2.0 十字光标数据显示控件
 */
public class V2ShowCrossDataCtrl {
	private App myApp = null;
	private Context mContext = null;
	private LinearLayout mLayout = null;
	private V2LRTextCtrl mLRText1 = null;
	private V2LRTextCtrl mLRText2 = null;
	private V2LRTextCtrl mLRText3 = null;
	private V2LRTextCtrl mLRText4 = null;
	private ArrayList<V2LRTextCtrl> mLRTextList = null;

	public V2ShowCrossDataCtrl(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
		int nBackColor = myApp.GetTdxColorSetV2().GetGgPopUIColor(
				"PopBackColor");
		// 计算Margins
		int nLeftMargins = myApp.GetValueByVRate(15);
		int nMargins = myApp.GetValueByVRate(20);
		// Four equal cells share the width left after two outer margins and three gaps; e.g. width
		// 1080 with margins 15 and 20 gives (1080 - 90) / 4 = 247, truncated by integer division.
		int nWidth = (myApp.GetWidth() - (nLeftMargins * 2 + nMargins * 3)) / 4;
		// The first cell absorbs the left margin and one gap into its own width, 15 + 247 + 20 =
		// 282 in that example, instead of using a layout margin.
		LinearLayout.LayoutParams LP_left1 = new LinearLayout.LayoutParams(nLeftMargins + nWidth
				+ nMargins, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_left1.setMargins(0, 0, myApp.GetValueByVRate(0), 0);
		LinearLayout.LayoutParams LP_left2 = new LinearLayout.LayoutParams(nWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		LP_left2.setMargins(0, 0, myApp.GetValueByVRate(0), 0);
		LinearLayout.LayoutParams LP_text = new LinearLayout.LayoutParams(nWidth,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Cells three and four share this params object, so each gets the same width and the same
		// left gap.
		LP_text.setMargins(nMargins, 0, 0, 0);
		// 设置文字列表
		mLRText1 = new V2LRTextCtrl(mContext);
		mLRText2 = new V2LRTextCtrl(mContext);
		mLRText3 = new V2LRTextCtrl(mContext);
		mLRText4 = new V2LRTextCtrl(mContext);
		mLayout.addView(mLRText1.GetShowView(), LP_left1);
		mLayout.addView(mLRText2.GetShowView(), LP_left2);
		mLayout.addView(mLRText3.GetShowView(), LP_text);
		mLayout.addView(mLRText4.GetShowView(), LP_text);
		// The list order matches the addView order, so index 0 is the leftmost cell for every
		// setter below.
		mLRTextList = new ArrayList<V2LRTextCtrl>(0);
		mLRTextList.add(mLRText1);
		mLRTextList.add(mLRText2);
		mLRTextList.add(mLRText3);
		mLRTextList.add(mLRText4);

		mLayout.setBackgroundColor(nBackColor);
	}

	/**
	 * 设置背景色
	 */
	public void SetBackgroundColor(int nColor) {
		if (null != mLayout) {
			mLayout.setBackgroundColor(nColor);
		}
	}

	/**
	 * 设置标签内边距 nIndex: 0-3 bLeft : true-左,false-右
	 */
	public void SetPadding(int nIndex, boolean bLeft, int l, int t) {
		// Negative or too-large indexes do nothing rather than throwing.
		if (0 <= nIndex
				&& mLRTextList.size() > nIndex
				&& null != mLRTextList.get(nIndex)) {
			if (bLeft) {
				mLRTextList.get(nIndex).SetLeftPadding(l, t);
			} else {
				mLRTextList.get(nIndex).SetRightPadding(l, t);
			}
		}
	}

	/**
	 * 设置标签文字 nIndex: 0-3 bLeft : true-左,false-右
	 */
	public void SetText(int nIndex, boolean bLeft, String szTxt) {
		if (0 <= nIndex
				&& mLRTextList.size() > nIndex
				&& null != mLRTextList.get(nIndex)) {
			if (bLeft) {
				mLRTextList.get(nIndex).SetLeftText(szTxt);
			} else {
				mLRTextList.get(nIndex).SetRightText(szTxt);
			}
		}
	}

	/**
	 * 设置标签文字颜色 nIndex: 0-3 bLeft : true-左,false-右
	 */
	public void SetTextColor(int nIndex, boolean bLeft, int nColor) {
		if (0 <= nIndex
				&& mLRTextList.size() > nIndex
				&& null != mLRTextList.get(nIndex)) {
			if (bLeft) {
				mLRTextList.get(nIndex).SetLeftTextColor(nColor);
			} else {
				mLRTextList.get(nIndex).SetRightTextColor(nColor);
			}
		}
	}

	/**
	 * 设置标签文字大小 nIndex: 0-3 bLeft : true-左,false-右
	 */
	public void SetTextSiez(int nIndex, boolean bLeft, float fSize) {
		if (0 <= nIndex
				&& mLRTextList.size() > nIndex
				&& null != mLRTextList.get(nIndex)) {
			if (bLeft) {
				mLRTextList.get(nIndex).SetLeftTextSize(fSize);
			} else {
				mLRTextList.get(nIndex).SetRightTextSize(fSize);
			}
		}
	}

	public View GetShowView() {
		return mLayout;
	}
}
