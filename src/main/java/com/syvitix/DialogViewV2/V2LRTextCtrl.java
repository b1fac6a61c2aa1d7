/*
 * Builds a RelativeLayout row with one text view pinned to the left edge and one to the right,
 * both vertically centred. It uses the colour set's popup background and text colours and a font
 * size derived from 29. Callers place GetShowView in their own layout, then change text, colour,
 * size and padding through the setters, each of which forwards to the matching text view or the
 * layout.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

/*****************************************************************************/
/* 横向左右文字控件 */
/*****************************************************************************/

public class V2LRTextCtrl {

	/**
	 * The application context must be the App subclass, or this cast throws ClassCastException.
	 */
	private App myApp = null;
	private Context mContext = null;
	private RelativeLayout mLayout = null;
	private tdxZdyTextView mRightText = null;
	private tdxZdyTextView mLeftText = null;

	public V2LRTextCtrl(Context context) {
		mContext = context;
		myApp = ((App) context.getApplicationContext());
		mLayout = new RelativeLayout(mContext);
		// Colours are read once here; later changes need SetBackgroundColor or the text colour
		// setters.
		int nBackColor = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopBackColor");
		int nTxtColor = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopTxtColor");

		RelativeLayout.LayoutParams LP_left = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The left text gets margins on both sides, the right text only on its right, so its left
		// side is unbounded.
		LP_left.setMargins(myApp.GetValueByVRate(0), 0, myApp.GetValueByVRate(0), 0);
		RelativeLayout.LayoutParams LP_Right = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Right.setMargins(0, 0, myApp.GetValueByVRate(0), 0);
		//文字配置
		mLeftText = new tdxZdyTextView(mContext);//添加文字
		mLeftText.setTextColor(nTxtColor);
		mLeftText.setText("");
		// Both texts start with the same size, computed by GetFontSize1080_ASCII from 29;
		// SetLeftTextSize and SetRightTextSize override it later.
		mLeftText.setTextSize(myApp.GetFontSize1080_ASCII(29));
		//左对齐、垂直居中
		mLeftText.setTextAlign(257);
		mLeftText.setLayoutParams(LP_left);
		mRightText = new tdxZdyTextView(mContext);//添加文字
		mRightText.setTextColor(nTxtColor);
		mRightText.setText("");
		mRightText.setTextSize(myApp.GetFontSize1080_ASCII(29));
		//右对齐、垂直居中
		mRightText.setTextAlign(272);
		mRightText.setLayoutParams(LP_Right);
		//布局规则
		LP_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LP_left.addRule(RelativeLayout.CENTER_VERTICAL);
		LP_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		//本控件和内部控件关联
		mLayout.addView(mLeftText);
		mLayout.addView(mRightText);
		//显示设置
		mLayout.setBackgroundColor(nBackColor);
	}

	/***
	 * 背景颜色
	 * @param nColor
	 */
	public void SetBackgroundColor(int nColor){
		if(mLayout != null){
			mLayout.setBackgroundColor(nColor);
		}
	}
	/**
	 * 内容文本左边缘偏移
	 *
	 * @param left
	 * @param top
	 */
	public void SetLeftPadding(int left, int top) {
		if (mLeftText != null) {
			mLeftText.SetPadding(left, top);
		}
	}

	/**
	 * 内容文本右边缘偏移
	 *
	 * @param left
	 * @param top
	 */
	public void SetRightPadding(int left, int top) {
		if (mRightText != null) {
			mRightText.SetPadding(left, top);
		}
	}

	/**
	 * 提示文本
	 *
	 */
	public void SetLeftText(String szText) {
		if (mLeftText != null) {
			mLeftText.setText(szText);
		}
	}

	/**
	 * 文本颜色
	 *
	 * @param nColor
	 */
	public void SetLeftTextColor(int nColor) {
		if (mLeftText != null) {
			mLeftText.setTextColor(nColor);
		}
	}

	/***
	 * 文字大小
	 * @param fSize
	 */
	public void SetLeftTextSize(float fSize) {
		if (mLeftText != null) {
			mLeftText.setTextSize(fSize);
		}
	}

	/***
	 * 文字大小
	 * @param fSize
	 */
	public void SetRightTextSize(float fSize) {
		if (mRightText != null) {
			mRightText.setTextSize(fSize);
		}
	}

	/**
	 * 提示文本
	 *
	 */
	public void SetRightText(String szText) {
		if (mRightText != null){
			mRightText.setText(szText);
		}
	}

	/**
	 * 文本颜色
	 *
	 * @param nColor
	 */
	public void SetRightTextColor(int nColor) {
		if (mRightText != null){
			mRightText.setTextColor(nColor);
		}
	}


	/****
	 * 获取控件视图
	 * @return
	 */
	public View GetShowView(){
		// Always returns the same layout, which can have only one parent; adding it to a second
		// container throws IllegalStateException.
		return mLayout;
	}

}
