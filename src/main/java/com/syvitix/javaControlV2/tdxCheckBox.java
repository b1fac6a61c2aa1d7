/*
 * Wraps a text label and a switch-styled CheckBox in a RelativeLayout that callers get from
 * GetShowView and place on screen. The tdxCheckBox object itself copies its background and tag
 * calls onto that layout and checkbox. The CheckBox's own button image is hidden, and its
 * background is swapped between the "switch_off" and "switch_on" drawables to show the state. A
 * tap on the switch updates the drawable and then reports to the registered listener, while
 * SetChecked changes state and drawable without notifying it.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

public class tdxCheckBox extends View  {
	private App myApp = null;
	private Context mContext = null;
	private UIViewBase mOwnerView = null;
	
	private RelativeLayout mLayout = null;
	private TextView mTextView = null;
	private CheckBox mCheckbox = null;
	
	private OnTdxCheckedChangedListener mOnTdxCheckedChangedListener = null;

	public tdxCheckBox(Context context,UIViewBase aView) {
		super(context);
		
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = aView;
		
		mLayout = new RelativeLayout(mContext);
		
		// Side margin, scaled by the app's rate; it goes on the label's left and the switch's
		// right.
		int nEdge = (int)(myApp.GetTdxSizeSetV2().GetSettingLeft2Edge("Edge")*myApp.GetVRate());
		float nFontFunc = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingEdge("FontFunc"));

		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The label fills the row, but the LEFT_OF rule added below stops it at the switch's left
		// edge.
		LP_textlayout.setMargins(nEdge, (int)(0*myApp.GetVRate()), (int)(0*myApp.GetVRate()), (int)(0*myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_Bntlayout = new RelativeLayout.LayoutParams(
				(int)(74*myApp.GetVRate()), (int)(53*myApp.GetVRate()));
		LP_Bntlayout.setMargins((int)(0*myApp.GetVRate()), (int)(0*myApp.GetVRate()), nEdge, (int)(0*myApp.GetVRate()));
		
		mTextView = new TextView(context);
		// Ids 1 and 2 let the RelativeLayout rules refer to these siblings.
		mTextView.setId(1);   
		mTextView.setGravity(Gravity.LEFT);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mTextView.setTextSize(GetTextSize(nFontFunc));
		mTextView.setText("");

		mCheckbox = new CheckBox(mContext);
		mCheckbox.setId(2); 
		mCheckbox.setChecked(false);
		// A transparent button drawable hides the stock check mark, so only the background image
		// shows the state.
		mCheckbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));	
		
		mCheckbox.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View arg0) {
				// CheckBox toggles its checked state before calling its click listener, so
				// isChecked here already gives the new state.
				if (!mCheckbox.isChecked()){
					mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));
				}
				else{
					mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_on"));
				}
				if (mOnTdxCheckedChangedListener != null){
					// The listener receives the CheckBox itself, whose tag mirrors this object's
					// tag through setTag.
					mOnTdxCheckedChangedListener.OnCheckedChanged(arg0);
				}
			}
        });
		
		LP_Bntlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Bntlayout.addRule(RelativeLayout.CENTER_VERTICAL);
		LP_textlayout.addRule(RelativeLayout.LEFT_OF, mCheckbox.getId());

		mLayout.addView(mCheckbox, LP_Bntlayout);
		mLayout.addView(mTextView, LP_textlayout);
		// An empty listener still makes the row clickable, so taps on the row outside the switch
		// are consumed there and change nothing.
		mLayout.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
			}
        });
		
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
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
        
        // Copying the tag onto the CheckBox lets a listener that only gets the CheckBox tell which
        // row fired.
        mCheckbox.setTag(tag);
    }
	
	public boolean IsChecked(){
		return mCheckbox.isChecked();
	}
	
	/**
	 * Converts a pixel size to the sp units that TextView.setTextSize(float) expects by dividing
	 * by scaledDensity; for example, 48 px at scaledDensity 3 gives 16 sp.
	 */
	public float GetTextSize(float size)
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		return (size / value) * 1;
	}
	
	public void SetText(String szTxt){
    	if (mTextView != null){
    		mTextView.setText(szTxt);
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
     * Changes state and drawable only; the listener is not called.
     */
    public void SetChecked(boolean bCheck){
    	if (mCheckbox != null){
	    	if (!bCheck){
	    		mCheckbox.setChecked(false);
	    		mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));
	    	}
	    	else{
	    		mCheckbox.setChecked(true);
	    		mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_on"));
	    	}
    	}
    }
    
    public boolean isChecked(){
    	return (mCheckbox != null)?mCheckbox.isChecked():false;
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

	    public void OnCheckedChanged(View view);
	}

}
