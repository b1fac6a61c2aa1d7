/*
 * Builds a title bar as a RelativeLayout holding three views: a left back label with an arrow
 * icon, a centred title, and a right label that can carry text, an icon or a background. Colours
 * come from the app's colour set at construction. When clicked, each of the three views calls its
 * own listener method first and OnClick second, and does nothing while no listener is registered.
 * Callers fetch the bar with GetShowView and adjust it through the setters.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

/**
 * V2.0 标题栏TOP
 */
public class V2TopCtrl {
	/**
	 * Callback set for the bar; OnClick fires after the side-specific method for every one of the
	 * three click targets.
	 */
	public interface OnTopCtrlListener{
		void OnClick();//点击
		void OnLeftClick();//点击左边
		void OnRightClick();//点击右边
		void OnTextClick();//点击中间
	}
	private App myApp = null;
	private Context mContext = null;
	private RelativeLayout mLayout = null;					// topCtrl容器
	private tdxZdyTextView mTextView = null;				// topCtrl中间标题
	private TextView mRightText = null;					// topCtrl右边容器
	private TextView mLeftText = null;					// topCtrl左边容器
	private OnTopCtrlListener mOnTopCtrlListener = null;
	/**
	 * Top栏实现
	 */
	@SuppressWarnings("deprecation")
	public V2TopCtrl(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mLayout = new RelativeLayout(mContext);
		int nTextColor = myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor");
		int nBackColor = myApp.GetTdxColorSetV2().GetTopBarColor("BackColor");
		int nBtnTxtColor = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor");
		myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor_Sel");
		
		RelativeLayout.LayoutParams LP_left = new RelativeLayout.LayoutParams(
				myApp.GetValueByVRate(80), RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_left.setMargins(myApp.GetValueByVRate(28), 0, myApp.GetValueByVRate(3), 0);
		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(
				myApp.GetWidth()/3,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_textlayout.setMargins(myApp.GetValueByVRate(3), 0, 0, 0);
		RelativeLayout.LayoutParams LP_Right = new RelativeLayout.LayoutParams(
				myApp.GetWidth()/4,RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_Right.setMargins(0, 0, myApp.GetValueByVRate(15), 0);
		//左边
		Drawable mLeftDrawable = myApp.GetResDrawable("img_back");
		// setCompoundDrawables needs explicit bounds, so the icon is sized here to scaled 18 by 25
		// units.
		mLeftDrawable.setBounds( 0, 0, myApp.GetValueByVRate(18),myApp.GetValueByVRate(25));
		mLeftText = new TextView(mContext);
		mLeftText.setTextColor(nBtnTxtColor);
		mLeftText.setTextSize(myApp.GetTextSize(40));
		mLeftText.setGravity(Gravity.LEFT);
		mLeftText.setLayoutParams(LP_left);
		// Only the left slot gets the icon; the other three slots are cleared.
		mLeftText.setCompoundDrawables(mLeftDrawable, null, null, null);
		mLeftText.setCompoundDrawablePadding(myApp.GetValueByVRate(0));
		mLeftText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mOnTopCtrlListener != null){
					mOnTopCtrlListener.OnLeftClick();
					mOnTopCtrlListener.OnClick();
				}
				
			}
		});
		//中间
		mTextView = new tdxZdyTextView(context);
		mTextView.SetCommboxFlag(true);
		mTextView.setBackgroundColor(nBackColor);
		mTextView.setTextAlign(4352);
		mTextView.setTextColor(nTextColor);
		mTextView.setTextSize(myApp.GetFontSize1080_ASCII(38));

		mTextView.setText("");
		mTextView.setLayoutParams(LP_textlayout);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mOnTopCtrlListener != null){
					mOnTopCtrlListener.OnTextClick();
					mOnTopCtrlListener.OnClick();
				}
				
			}
		});
		// 右边
		mRightText = new TextView(mContext);
		mRightText.setTextColor(nBtnTxtColor);
		mRightText.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080_ASCII(38)));
		mRightText.setGravity(Gravity.RIGHT| Gravity.CENTER_VERTICAL);
		mRightText.setLayoutParams(LP_Right);
		mRightText.setCompoundDrawablePadding(myApp.GetValueByVRate(5));
		mRightText.setText("");
		mRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(mOnTopCtrlListener != null){
					mOnTopCtrlListener.OnRightClick();	
					mOnTopCtrlListener.OnClick();
				}
				
			}
		});
		// Rules are added after setLayoutParams but still take effect, because the views hold
		// these same params objects and have not yet been added or laid out.
		LP_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LP_left.addRule(RelativeLayout.CENTER_VERTICAL);
		LP_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Right.addRule(RelativeLayout.CENTER_VERTICAL);
		// The title is centred on the whole bar, independent of the side labels' widths.
		LP_textlayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// addView without params uses the params already set on each view.
		mLayout.addView(mLeftText );
		mLayout.addView(mTextView );
		mLayout.addView(mRightText);
		mLayout.setBackgroundColor(nBackColor);
	}
	
	/**
	 * 设置ID
	 */
	public void SetId(int nId) {
		// The id is applied to the container view returned by GetShowView, not to its child
		// labels.
		mLayout.setId(nId);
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
	 * 设置标题
	 */
	public void SetText(String szTxt) {
		if (null != mTextView) {
			mTextView.setText(szTxt);
		}
	}
	
	/**
	 * 设置标题颜色
	 */
	public void SetTextColor(int nColor) {
		if (null != mTextView) {
			mTextView.setTextColor(nColor);
		}
	}
	
	/**
	 * 设置左边背景图
	 */
	@SuppressWarnings("deprecation")
	public void SetLeftImageBack(String szImgage) {
		if (null != mLeftText) {
			// Sets the label's background, leaving the back arrow icon drawn beside the text
			// untouched.
			mLeftText.setBackgroundDrawable(myApp.GetResDrawable(szImgage));
		}
	}
	
	
	/**
	 * 设置右边标签文字
	 */
	public void SetRightText(String szText) {
		if (null != mRightText) {
			mRightText.setText(szText);
		}
	}
	
	/**
	 * 设置右边标签图标
	 */
	public void SetRightImageText(String szImgage) {
		if (null != mRightText) {
			Drawable mRightDrawable = myApp.GetResDrawable(szImgage);
			// Bounds are required for setCompoundDrawables; the icon is a scaled 20 by 20 square.
			mRightDrawable.setBounds( 0, 0, myApp.GetValueByVRate(20),myApp.GetValueByVRate(20));
			// Only the right slot is filled, clearing any other compound drawables on this label.
			mRightText.setCompoundDrawables(null, null, mRightDrawable, null);
		}
	}

	/**
	 * 设置右边背景图
	 */
	@SuppressWarnings("deprecation")
	public void SetRightImageBack(String szImgage) {
		if (null != mRightText) {
			mRightText.setBackgroundDrawable(myApp.GetResDrawable(szImgage));
		}
	}
	
	
	/**
	 * 获取显示view
	 */
	public View GetShowView() {
		return mLayout;
	}
	
	/**
	 * 设置回调监听
	 */
	public void SetOnTopCtrlListener(OnTopCtrlListener l) {
		// Passing null disables all click callbacks, since each click handler checks for null
		// first.
		mOnTopCtrlListener = l;
	}
}
