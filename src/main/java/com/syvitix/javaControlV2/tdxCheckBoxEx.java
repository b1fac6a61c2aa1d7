/*
 * Builds a selectable row from a RelativeLayout that holds a plain TextView, used as a check mark
 * on the left, and a label to its right; GetShowView returns that row for display. The checked
 * state lives in mbChoose rather than in a widget, and the mark's background is switched between
 * the "choose_off" and "choose_ok" drawables to match it. A tap anywhere on the row flips the
 * state and reports it to the listener with the name and group id stored by the three-argument
 * SetText, while SetChecked sets the state silently.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

public class tdxCheckBoxEx extends View  {
	private App myApp = null;
	private Context mContext = null;
	private UIViewBase mOwnerView = null;
	
	private RelativeLayout mLayout = null;
	private TextView mTextView = null;
	private TextView mCheckbox = null;
	/**
	 * Name and group id stay empty until the three-argument SetText supplies them, and they are
	 * passed unchanged to every listener callback.
	 */
	private String mszName = "";
	private String mszGroupID = "";
	/**
	 * The only record of the checked state; IsChecked reads it directly.
	 */
	private boolean mbChoose = false;

	
	private OnTdxCheckedChangedListener mOnTdxCheckedChangedListener = null;

	public tdxCheckBoxEx(Context context,UIViewBase aView) {
		super(context);
		
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = aView;
		
		mLayout = new RelativeLayout(mContext);
		
		float nFontFunc = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingEdge("FontFunc"));

		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_textlayout.setMargins(myApp.GetValueByVRate(5), (int)(0*myApp.GetVRate()), 
				(int)(0*myApp.GetVRate()), (int)(0*myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_Bntlayout = new RelativeLayout.LayoutParams(
				myApp.GetValueByVRate(23), myApp.GetValueByVRate(23));
		// The mark is a 23×23 square scaled by the app's rate, with a 5-unit left margin; the
		// label sits 5 units to its right.
		LP_Bntlayout.setMargins((int)(5*myApp.GetVRate()), (int)(0*myApp.GetVRate()), 0, (int)(0*myApp.GetVRate()));
		
		mTextView = new TextView(context);
		mTextView.setId(1);   
		mTextView.setGravity(Gravity.LEFT);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mTextView.setTextSize(GetTextSize(nFontFunc));
		mTextView.setText("");

		mCheckbox = new TextView(mContext);
		mCheckbox.setId(2); 
		// mbChoose still holds its initial false here, so a new row always starts with the
		// "choose_off" image.
		if (!mbChoose){
			mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("choose_off"));
		}
		else{
			mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("choose_ok"));
		}
				
		LP_Bntlayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		LP_Bntlayout.addRule(RelativeLayout.CENTER_VERTICAL);
		// Keeps the label to the right of the mark, found by its id 2.
		LP_textlayout.addRule(RelativeLayout.RIGHT_OF, mCheckbox.getId());

		mLayout.addView(mCheckbox, LP_Bntlayout);
		mLayout.addView(mTextView, LP_textlayout);
		
		// The tap listener is on the whole row rather than on the mark, so touching the label also
		// toggles.
		mLayout.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
				SetCheckBoxState();
			}

        });
		
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
	}
	
	/**
	 * Flips mbChoose, updates the image to match, then sends the new state, name and group id to
	 * the listener if one is set.
	 */
	private void SetCheckBoxState(){
		if (mCheckbox != null){
			if (!mbChoose){
				mbChoose = true;
				mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("choose_ok"));
			}
			else{
				mbChoose = false;
				mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("choose_off"));
			}
			if (mOnTdxCheckedChangedListener != null){
				mOnTdxCheckedChangedListener.OnCheckedChanged(mbChoose,mszName,mszGroupID);
			}
		}
	}
	
	@Override
    public void setBackgroundColor(int color){
        super.setBackgroundColor(color);
        
        mLayout.setBackgroundColor(color);
    }
	
	@SuppressWarnings("deprecation")
	@Override
    public void setBackgroundDrawable(Drawable background){
        super.setBackgroundDrawable(background);
        
        mLayout.setBackgroundDrawable(background);
    }
	
	@Override
    public void setTag(Object tag){
        super.setTag(tag);
        
        mCheckbox.setTag(tag);
    }
	
	public boolean IsChecked(){
		return mbChoose;
	}
	
	public float GetTextSize(float size)
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		return (size / value) * 1;
	}
	
	/**
	 * Changes only the shown label; mszName is kept, so callbacks still report the name given to
	 * the three-argument SetText.
	 */
	public void SetText(String szTxt){
    	if (mTextView != null){
    		mTextView.setText(szTxt);
    	}
    }
	
	/**
	 * Null arguments keep the stored name and group id, and a null count becomes empty; for
	 * example, name "A" and count "(3)" display "A(3)", while only "A" is reported as the name.
	 */
	public void SetText(String szName,String szNum,String szGroupID){
		String num = "";
    	if (szNum != null){
    		num = szNum;
    	}
    	if (szName != null){
    		mszName = szName;
    	}
    	if (szGroupID != null){
    		mszGroupID = szGroupID;
    	}
    	if (mTextView != null){
    		mTextView.setText(mszName + num);
    	}
    }
    
    public void SetTextSize(int nsize){
    	if (mTextView != null){
    		mTextView.setTextSize(GetTextSize(nsize));
    	}
    }
  
    public void SetTextColor(int color){
    	if (mTextView != null){
    		mTextView.setTextColor(color);
    	}
    }
    
    /**
     * Sets the state and image without calling the listener.
     */
    public void SetChecked(boolean bCheck){
    	if (mCheckbox != null){
	    	if (!bCheck){
	    		mbChoose = false;
	    		mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("choose_off"));
	    	}
	    	else{
	    		mbChoose = true;
	    		mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("choose_ok"));
	    	}
    	}
    }

    public View GetShowView(){
		return mLayout;
    }
	
	public void SetOnTdxCheckedChangedListener(OnTdxCheckedChangedListener l)
	{
		mOnTdxCheckedChangedListener = l;
	}
	
	/**
	 * 内部接口
	 * 
	 */
	public interface OnTdxCheckedChangedListener {

	    public void OnCheckedChanged(boolean bChoose,String sName,String sGroupID);
	}

}
