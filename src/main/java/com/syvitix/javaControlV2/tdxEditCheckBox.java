/*
 * Builds a settings row with a label, an editable tdxEditText field, a short flag text and a
 * switch-styled CheckBox, laid out right to left in a RelativeLayout that callers get from
 * GetShowView. Both constructors pass their arguments to the tdxEditCheckBox method, which creates
 * and wires every child. Toggling the switch tells the owning UIViewBase through SendNotify,
 * passing the layout's id and 1 for on or 0 for off; turning it off also empties the edit field
 * and clears its error. The setters adjust the texts, flag and error display, and GetEditText and
 * IsCheck read the entry back.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxEditText;

public class tdxEditCheckBox extends View  {
	private App myApp = null;
	private Context mContext = null;
	private UIViewBase mOwnerView = null;
	
	private RelativeLayout mLayout = null;
	private TextView mTextView = null;
	private tdxEditText mEditView = null;
	private TextView mFlagView = null;
	private CheckBox mCheckbox = null;
	
	/**
	 * Gives the edit field id 2.
	 */
	public tdxEditCheckBox(Handler handler ,Context context,UIViewBase aView)
	{
		super(context);
		tdxEditCheckBox(handler,context,aView,2);
	}
	/**
	 * EditViewId should differ from 1, 3 and 4, the ids of the other children, because the LEFT_OF
	 * rules find siblings by id.
	 */
	public tdxEditCheckBox(Handler handler ,Context context,UIViewBase aView,int EditViewId)
	{
		super(context);
		tdxEditCheckBox(handler,context,aView,EditViewId);
	}

	
	public void tdxEditCheckBox(Handler handler ,Context context,UIViewBase aView, int EditViewId) {
		
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = aView;
		
		mLayout = new RelativeLayout(mContext);
		
		int nEdge = (int)(myApp.GetTdxSizeSetV2().GetSettingLeft2Edge("Edge")*myApp.GetVRate());
		float nFontFunc = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingEdge("FontFunc"));

		RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// The label gets the side margin on its left and fills whatever width the LEFT_OF rule
		// leaves beside the edit field.
		LP_textlayout.setMargins(nEdge, (int)(0f*myApp.GetVRate()), (int)(0f*myApp.GetVRate()), (int)(0f*myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_editlayout = new RelativeLayout.LayoutParams(
				(int)(170*myApp.GetVRate()), ViewGroup.LayoutParams.MATCH_PARENT);
		// The edit field is 170 scaled units wide, with 11-unit gaps above and below inside the
		// row height.
		LP_editlayout.setMargins((int)(0f*myApp.GetVRate()), (int)(11f*myApp.GetVRate()), (int)(0f*myApp.GetVRate()), (int)(11f*myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_flaglayout = new RelativeLayout.LayoutParams(
				(int)(50*myApp.GetVRate()), ViewGroup.LayoutParams.MATCH_PARENT);
		LP_flaglayout.setMargins((int)(8*myApp.GetVRate()), (int)(0f*myApp.GetVRate()), (int)(0f*myApp.GetVRate()), (int)(0f*myApp.GetVRate()));
		RelativeLayout.LayoutParams LP_Bntlayout = new RelativeLayout.LayoutParams(
				(int)(74*myApp.GetVRate()), (int)(53*myApp.GetVRate()));
		LP_Bntlayout.setMargins((int)(0f*myApp.GetVRate()), (int)(0f*myApp.GetVRate()), nEdge, (int)(0f*myApp.GetVRate()));
		
		mTextView = new TextView(context);
		mTextView.setId(1);   
		mTextView.setGravity(Gravity.LEFT);
		mTextView.setGravity(Gravity.CENTER_VERTICAL);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mTextView.setTextSize(GetTextSize(nFontFunc));
		mTextView.setText("");
		// Params are attached here because the later addView calls take no params and use the ones
		// already set on each child; rules added afterwards reach the same objects.
		mTextView.setLayoutParams(LP_textlayout);
		
		mEditView = new tdxEditText(context,aView,handler);
		mEditView.setId(EditViewId);
		// 设置字体大小
		mEditView.setTextSize(nFontFunc);
		// 设置文字显示的位置
		mEditView.setGravity(Gravity.CENTER);
		// 设置提示
		mEditView.setHint("");
		// 初始化显示字符
		mEditView.setText("");
		// 设置字体及提示字体颜色
		mEditView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mEditView.setHintTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mEditView.SetTdxType(5);
		mEditView.SetNoBackGround();
		mEditView.setBackgroundDrawable(myApp.GetResDrawable("subscribe_editview"));
		mEditView.setLayoutParams(LP_editlayout);
		
		mFlagView = new TextView(context);
		mFlagView.setId(3);   
		mFlagView.setGravity(Gravity.RIGHT);
		mFlagView.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mFlagView.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
		mFlagView.setTextSize(GetTextSize(nFontFunc));
		mFlagView.setText("");
		mFlagView.setLayoutParams(LP_flaglayout);
		
		
		
		mCheckbox = new CheckBox(mContext);
		mCheckbox.setId(4); 
		mCheckbox.setChecked(false);
		// A transparent button drawable hides the stock check mark, so the background image alone
		// shows on or off.
		mCheckbox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));	
		
		mCheckbox.setOnClickListener(new OnClickListener()
        {

			@Override
			public void onClick(View arg0) {
				// CheckBox has already toggled when this listener runs, so isChecked reports the
				// new state.
				if (!mCheckbox.isChecked()){
					mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_off"));
					// The layout's id is whatever SetShowViewId last set, or View.NO_ID if it was
					// never called.
					mOwnerView.SendNotify(1342177422, mLayout.getId(), 0, 0);
					if (mEditView != null){
			        	mEditView.setText("");
			        }
					// Passing null clears any error shown on the edit field.
					SetErrorEditText(null);
				}
				else{
					mCheckbox.setBackgroundDrawable(myApp.GetResDrawable("switch_on"));
					mOwnerView.SendNotify(1342177422, mLayout.getId(), 1, 0);
				}
			}
        });
		
		// Chain from the right edge: switch, then flag left of it, then edit left of the flag,
		// then label left of the edit.
		LP_Bntlayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		LP_Bntlayout.addRule(RelativeLayout.CENTER_VERTICAL);
		LP_flaglayout.addRule(RelativeLayout.LEFT_OF, mCheckbox.getId());
		LP_editlayout.addRule(RelativeLayout.LEFT_OF, mFlagView.getId());
		LP_textlayout.addRule(RelativeLayout.LEFT_OF, mEditView.getId());

		mLayout.addView(mCheckbox, LP_Bntlayout);
		mLayout.addView(mFlagView);
		mLayout.addView(mEditView);
		mLayout.addView(mTextView);
		// An empty listener makes the row clickable, so taps outside the children are consumed
		// without effect.
		mLayout.setOnClickListener(new OnClickListener()
        {
			@Override
			public void onClick(View arg0) {
			}
        });
		
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor1"));
	}
	
	/**
	 * Converts pixels to sp by dividing by scaledDensity; for example, 45 px at scaledDensity 3
	 * gives 15 sp.
	 */
	public float GetTextSize(float size)
	{
		DisplayMetrics dm = getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		return (size / value) * 1;
	}
	
	/**
	 * Sets the id that the switch listener sends with each notification.
	 */
	public void SetShowViewId(int nId)
	{
		if(mLayout!=null)
		{
			mLayout.setId(nId);
		}
	}
	
	public void SetFlagTxt(String szFlag)
    {
    	if (mFlagView != null){
    		mFlagView.setText(szFlag);
    	}
    }
	
	public void SetEditCheckBoxPriceTypeXsNum(int num)
	{
		if(mEditView!=null){
			mEditView.SetPriceTypeXsNum(num);
		}
	
	}
    
    public void SetFlagTxtColor(int color){
    	if (mFlagView != null){
    		mFlagView.setTextColor(color);
    	}
    }
		
	public void SetText(String szTxt){
    	if (mTextView != null){
    		mTextView.setText(szTxt);
    	}
    }
	
	public View GetShowView(){
		return mLayout;
    }
	
	/**
	 * Changes state and image only; no notification is sent, and the edit text is left as it is.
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
	
	public void SetEditText(String szTxt){
    	if (mEditView != null)
    		mEditView.setText(szTxt);
    }
	
	/**
	 * Shows the message in red; null removes the error.
	 */
	public void SetErrorEditText(String szErrorTxt){
    	if (mEditView != null){
    		mEditView.SetErrorTextColor(Color.RED);
    		mEditView.setError(szErrorTxt);   
    	}
    }
	
	/**
	 * Shows the message in gray, with null passed as the error icon.
	 */
	public void SetErrorEditTextDrawNull(String szErrorTxt){
    	if (mEditView != null){
    		mEditView.SetErrorTextColor(Color.rgb(142, 142, 142));
    		mEditView.setError(szErrorTxt,null);   
    	}
    }
    
    public String GetEditText(){
		// Returns trimmed text, or "0" when the edit field does not exist.
		return (mEditView != null)?mEditView.getText().toString().trim():"0";
	}
	public boolean IsCheck(){
		return (mCheckbox == null)?false:mCheckbox.isChecked();
	}

}
