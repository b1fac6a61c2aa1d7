/*
 * Builds a control made of a text view set between an optional left image button and an optional
 * right image button, all inside a RelativeLayout that callers get from GetShowView and place
 * themselves. Each of the three children reports clicks to one listener with its own id (1 left, 2
 * text, 3 right) and the text shown at that moment. Callers set the text with SetText and read it
 * back with GetZbAcCode. Colors come from the App's color set, and sizes are scaled through the
 * App.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2ZbCtrl
{
	/**
	 * Click callback: nId is 1, 2 or 3 for the left button, the text and the right button, and
	 * szZbAcCode is the text shown when the click happened.
	 */
	static public interface	OnZbCtrlListener
	{
		public abstract void OnClick(int nId, String szZbAcCode);
	}

	private App							myApp				= null;
	private Context						mContext			= null;
	private RelativeLayout				mLayout				= null;
	private tdxZdyTextView					mTextView			= null;
	private ImageButton					mRightImage			= null;
	private ImageButton					mLeftImage			= null;

	private OnZbCtrlListener			mOnZbCtrlListener	= null;

	/**
	 * When bOnlyText is true the two image buttons are still created and wired, but they are never
	 * added to the layout, so only id 2 can be reported.
	 */
	public V2ZbCtrl(Context context, boolean bOnlyText)
	{
		mContext = context;
		myApp = (App) mContext.getApplicationContext();
		
		mLayout = new RelativeLayout(mContext);
		
		int nBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		
		// 创建布局
		RelativeLayout.LayoutParams LP_left = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(23), myApp.GetValueByVRate(23));
		LP_left.setMargins(myApp.GetValueByVRate(8), 0, myApp.GetValueByVRate(0), 0);
		// The text view's space is bounded by the RIGHT_OF and LEFT_OF rules added below, and its
		// margins keep it 3 scaled units away from each button.
		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LP_textlayout.setMargins(myApp.GetValueByVRate(3), 0, myApp.GetValueByVRate(3), 0);
		RelativeLayout.LayoutParams LP_Right = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(23), myApp.GetValueByVRate(23));
		LP_Right.setMargins(0, 0, myApp.GetValueByVRate(8), 0);

		mLeftImage = new ImageButton(mContext);
		// The fixed ids 1, 2 and 3 serve both as anchors for the relative rules below and as the
		// nId passed to the listener.
		mLeftImage.setId(1);
		mLeftImage.setBackgroundColor(nBackColor);
		mLeftImage.setLayoutParams(LP_left);
		mLeftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is looked up at click time, so one set after construction still
				// works, and clicks before SetOnZbCtrlListener are dropped.
				if(mOnZbCtrlListener != null)
				{
					mOnZbCtrlListener.OnClick(1, GetZbAcCode());
				}
			}
		});

		mTextView = new tdxZdyTextView(context);
		mTextView.setId(2);
		mTextView.SetCommboxFlag(true);
		mTextView.setBackgroundColor(nBackColor);
		// tdxZdyTextView alignment flags
		mTextView.setTextAlign(272);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetZbUIColor("IndexTextColor"));
		mTextView.setTextSize(myApp.GetFontSize1080_ASCII(30));
		mTextView.setText("");
		mTextView.setLayoutParams(LP_textlayout);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnZbCtrlListener != null)
				{
					mOnZbCtrlListener.OnClick(2, GetZbAcCode());
				}
			}
		});

		mRightImage = new ImageButton(mContext);
		mRightImage.setId(3);
		mRightImage.setBackgroundColor(nBackColor);
		mRightImage.setLayoutParams(LP_Right);
		mRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnZbCtrlListener != null)
				{
					mOnZbCtrlListener.OnClick(3, GetZbAcCode());
				}
			}
		});;

		// Rules are added after setLayoutParams. This still takes effect because each view holds
		// the same params object and no layout has happened yet.
		LP_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LP_left.addRule(RelativeLayout.CENTER_VERTICAL);

		LP_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Right.addRule(RelativeLayout.CENTER_VERTICAL);

		LP_textlayout.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());
		LP_textlayout.addRule(RelativeLayout.LEFT_OF, mRightImage.getId());

		if (!bOnlyText)
		{
			mLayout.addView(mLeftImage);
		}
		mLayout.addView(mTextView);
		if (!bOnlyText)
		{
			mLayout.addView(mRightImage);
		}
		
		mLayout.setBackgroundColor(nBackColor);
	}
	
	public void SetId(int nId)
	{
		mLayout.setId(nId);
	}
	
	public void SetBackgroundColor(int nColor)
	{
		if(mLayout != null)
		{
			mLayout.setBackgroundColor(nColor);
		}
	}

	public String GetZbAcCode()
	{
		return (mTextView != null) ? mTextView.getText() : "";
	}

	public void SetText(String szTxt)
	{
		// A null text is ignored, so the previous text and size stay.
		if (mTextView != null && szTxt != null)
		{
			// Longer codes get a smaller font: more than 8 characters gives 25, 6 to 8 gives 28,
			// and 5 or fewer keeps the current size. For example "ABCDEFGHI" (9 characters) gets
			// 25, and a later "ABC" stays at 25, not the 30 set in the constructor.
			if(8 < szTxt.length())
			{
				mTextView.setTextSize(myApp.GetFontSize1080_ASCII(25));
			}
			else if(5 < szTxt.length())
			{
				mTextView.setTextSize(myApp.GetFontSize1080_ASCII(28));
			}
			mTextView.setText(szTxt);
		}
	}
	
	public void SetTextColor(int nColor)
	{
		if (mTextView != null)
		{
			mTextView.setTextColor(nColor);
		}
	}

	public void SetLeftImage(String szImgage)
	{
		if (mLeftImage != null)
		{
			// The named drawable replaces the theme back color the constructor gave the button.
			mLeftImage.setBackgroundDrawable(myApp.GetResDrawable(szImgage));
		}
	}

	public void SetRightImage(String szImgage)
	{
		if (mRightImage != null)
		{
			mRightImage.setBackgroundDrawable(myApp.GetResDrawable(szImgage));
		}
	}
	
	/**
	 * The returned layout is what must be added to a parent view; the V2ZbCtrl object itself is
	 * not a view.
	 */
	public View GetShowView()
	{
		return mLayout;
	}
	
	public void SetOnZbCtrlListener(OnZbCtrlListener l)
	{
		mOnZbCtrlListener = l;
	}
}
