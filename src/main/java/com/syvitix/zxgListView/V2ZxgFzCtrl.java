/*
 * Builds one group cell as a RelativeLayout holding a left image button, a text view and a right
 * image button, with the text stretched between the two buttons. Each child reports clicks through
 * OnCtrlListener with its own code (1, 2 or 3), plus the name and group id last stored by SetText.
 * Colours and font sizes come from the App's colour and size sets when the cell is constructed.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V2ZxgFzCtrl {
	private App myApp = null;
	private Context mContext = null;
	private RelativeLayout mLayout = null;
	private tdxZdyTextView mTextView = null;
	private ImageButton mRightImage = null;
	private ImageButton mLeftImage=null;
	private OnCtrlListener mOnCtrlListener = null;
	private String mszName = "";
	private String mszGroupID="";

	public V2ZxgFzCtrl(Context context) {
		mContext = context;
		myApp = (App) mContext.getApplicationContext();
		mLayout = new RelativeLayout(mContext);
		int nBackColor=myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		RelativeLayout.LayoutParams LP_left = new RelativeLayout.
				LayoutParams(
				myApp.GetValueByVRate(0), 
				myApp.GetValueByVRate(0));
		LP_left.setMargins(myApp.GetValueByVRate(8), 
				0, 
				myApp.GetValueByVRate(0),
				0);

		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.
				LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		LP_textlayout.setMargins(myApp.GetValueByVRate(3), 
				0, 
				myApp.GetValueByVRate(3),
				0);

		RelativeLayout.LayoutParams LP_Right = new RelativeLayout.
				LayoutParams(
				myApp.GetValueByVRate(25),           
				myApp.GetValueByVRate(25));
		LP_Right.setMargins(0,
				0, 
				myApp.GetValueByVRate(8),
				0);


		mLeftImage = new ImageButton(mContext);
		// The ids 1, 2 and 3 are what the RIGHT_OF and LEFT_OF rules below refer to, so they must
		// stay distinct within the cell.
		mLeftImage.setId(1);
		mLeftImage.setBackgroundColor(nBackColor);
		mLeftImage.setLayoutParams(LP_left);
		mLeftImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mOnCtrlListener != null){
					// Reads mszName and mszGroupID at click time, so the values reported are those
					// from the latest SetText.
					mOnCtrlListener.OnClick(1, mszName,mszGroupID);
				}
			}
		});




		mTextView = new tdxZdyTextView(context);
		mTextView.setId(2);
		mTextView.SetCommboxFlag(true);
		mTextView.setBackgroundColor(nBackColor);
		mTextView.setTextAlign(0x1100);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetZbUIColor("IndexTextColor"));
		mTextView.setTextSize(myApp.GetFontSize1080_ASCII(32));
		mTextView.setText("");
		mTextView.setLayoutParams(LP_textlayout);
		mTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mOnCtrlListener != null){
					mOnCtrlListener.OnClick(2, mszName,mszGroupID);
				}
			}
		});


		mRightImage = new ImageButton(mContext);
		mRightImage.setId(3);
		mRightImage.setBackgroundColor(nBackColor);
		mRightImage.setLayoutParams(LP_Right);
		mRightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mOnCtrlListener != null){
					mOnCtrlListener.OnClick(3, mszName,mszGroupID);
				}
			}
		});


		// Rules are added after setLayoutParams. This still takes effect because each view holds
		// these same param objects, and layout reads them later.
		LP_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LP_left.addRule(RelativeLayout.CENTER_VERTICAL);

		LP_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Right.addRule(RelativeLayout.CENTER_VERTICAL);


		// Places the text between the two buttons, with its fill size bounded by them.
		LP_textlayout.addRule(RelativeLayout.RIGHT_OF,mLeftImage.getId());
		LP_textlayout.addRule(RelativeLayout.LEFT_OF,mRightImage.getId());

		mLayout.addView(mLeftImage);
		mLayout.addView(mTextView);
		mLayout.addView(mRightImage);
		mLayout.setBackgroundColor(nBackColor);

	}

	public void SetId(int nId){
		mLayout.setId(nId);
	}

	public void SetBackgroundColor(int nColor){
		if (mLayout != null){
			mLayout.setBackgroundColor(nColor);
		}
	}

	public String GetText(){
		if (mTextView != null){
			return mTextView.getText();
		}else{
			return "";
		}
	}

	/**
	 * A null name or group id keeps the previously stored value, which clicks continue to report.
	 * A null count appends nothing.
	 */
	public void SetText(String szName,String szNum,String szGroupID){
		if(szNum == null){
			szNum = "";
		}
		if (szName != null){
			mszName = szName;
		}
		if(szGroupID != null){
			mszGroupID =szGroupID;
		}
		if (mTextView != null){
			String szTxt = mszName + szNum;
			// Over 7 characters switches to size 27, e.g. a 3-character name plus "(120)" is 8.
			// Shorter text goes back to size 32.
			if (7 < szTxt.length()){

				mTextView.setTextSize(myApp.GetFontSize1080_ASCII(27));
			}else{
				mTextView.setTextSize(myApp.GetFontSize1080_ASCII(32));
			}
			mTextView.setText(szTxt);
		}
	}

	public void SetTextColor(int nColor){
		if (mTextView != null){
			mTextView.setTextColor(nColor);
		}
	}

	public void SetLeftImage(String szBitmapName)	{
		if (mLeftImage!=null){
			// The named drawable replaces the background colour set in the constructor.
			mLeftImage.setBackgroundDrawable(myApp.GetResDrawable(szBitmapName));
		}
	}

	public void SetRightImage(String szBitmapName)
	{
		if (mRightImage != null){
			mRightImage.setBackgroundDrawable(myApp.GetResDrawable(szBitmapName));
		}
	}

	public View GetShowView()
	{
		return mLayout;
	}

	/**
	 * A null listener makes every click a no-op. The listener can be replaced at any time, since
	 * clicks read this field when they fire.
	 */
	public void SetOnCtrlListener(OnCtrlListener l){
		mOnCtrlListener = l;
	}

	/**
	 * nObject identifies the source: 1 for the left button, 2 for the text and 3 for the right
	 * button.
	 */
	public interface OnCtrlListener{
		void OnClick(int nObject,String szName,String szGroupID);
	}
}
