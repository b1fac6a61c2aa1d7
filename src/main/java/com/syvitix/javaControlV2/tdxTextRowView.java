/*
 * Builds a one-row label strip inside its own RelativeLayout, which callers attach through
 * GetShowView rather than attaching this View itself. The row has three parts: text A on the left,
 * and two caption/value pairs, B and C, each in a horizontal LinearLayout. C is pinned to the
 * right edge, B sits left of C, and A fills what remains left of B. Text sizes, colours and
 * margins all come from the App's size and colour settings at construction. After that, the
 * setters only change the texts and the value colours.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;

public class tdxTextRowView extends View {
	private App myApp = null; 
	private Context mContext = null; 
	private UIViewBase mOwnerView = null;
	/**
	 * Root of the visible row; this View only owns and configures it.
	 */
	private RelativeLayout mLayout = null;
	private TextView mTextViewA = null;
	private TextView mTextViewB1 = null;
	private TextView mTextViewB2 = null;
	private TextView mTextViewC1 = null;
	private TextView mTextViewC2 = null;
	
	@SuppressWarnings("deprecation")
	public tdxTextRowView(Context context, UIViewBase aView, int nShowNums)
	{
		super(context);
		mContext = context;
		myApp = (App)mContext.getApplicationContext();
		mOwnerView = aView; 
		mLayout = new RelativeLayout(mContext);
		// Setting sizes are pixel values and are converted to sp by GetTextSize, because
		// TextView.setTextSize interprets its argument as sp.
		float nTxtSize = GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingEdge("FontFunc")));
		float nTxtSize2 = GetTextSize(myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSettingEdge("FontDes")));
		// The left inset for text A is the Edge setting scaled by GetVRate and truncated to int.
		int nEdge = (int)(myApp.GetTdxSizeSetV2().GetSettingLeft2Edge("Edge") * myApp.GetVRate());
		
		android.widget.RelativeLayout.LayoutParams LP_textlayoutA = new android.widget.RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_textlayoutA.setMargins(nEdge, (int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()));
		// With GetWidth() at 1080, B and C each get 1080/3 = 360 px by integer division.
		android.widget.RelativeLayout.LayoutParams LP_textlayoutB = new android.widget.RelativeLayout.LayoutParams(myApp.GetWidth()/3, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_textlayoutB.setMargins((int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()));
		android.widget.RelativeLayout.LayoutParams LP_textlayoutC = new android.widget.RelativeLayout.LayoutParams(myApp.GetWidth()/3, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
		LP_textlayoutC.setMargins((int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()), (int)(0 * myApp.GetVRate()));

		// In two-column mode B widens to half the width (540 for 1080) and C gets width 0, so only
		// A and B take space.
		if(nShowNums == 2)
		{
			LP_textlayoutB.width = myApp.GetWidth()/2;
			LP_textlayoutC.width = 0;
		}
		LinearLayout lineLB = new LinearLayout(context);
		// The ids must be set, and must differ from each other, because the LEFT_OF rules below
		// look these containers up by id.
		lineLB.setId(1);
	     lineLB.setOrientation(LinearLayout.HORIZONTAL);
	     // The caption cell is half a column (1080/3/2 = 180 px) with an 8-unit scaled right gap
	     // before the value.
	     android.widget.RelativeLayout.LayoutParams LP_textlayoutB1 = new android.widget.RelativeLayout.LayoutParams(myApp.GetWidth()/3/2, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
	     LP_textlayoutB1.setMargins(myApp.GetValueByVRate(0), myApp.GetValueByVRate(0), myApp.GetValueByVRate(8), myApp.GetValueByVRate(0));
	     
	     LinearLayout lineLC = new LinearLayout(context);
	     lineLC.setId(2);
	     lineLC.setOrientation(LinearLayout.HORIZONTAL);
	     android.widget.RelativeLayout.LayoutParams LP_textlayoutC1 = new android.widget.RelativeLayout.LayoutParams(myApp.GetWidth()/3/2, android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
	     LP_textlayoutC1.setMargins(myApp.GetValueByVRate(0), myApp.GetValueByVRate(0), myApp.GetValueByVRate(8), myApp.GetValueByVRate(0));
	     
	     mTextViewA = new TextView(context);
	     mTextViewA.setId(10);
	     mTextViewA.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	     mTextViewA.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
	     mTextViewA.setTextSize(nTxtSize);
	     mTextViewA.setText("");
	     
	     mTextViewB1 = new TextView(context);
	     mTextViewB1.setId(11);
	     mTextViewB1.setSingleLine(true);
	     mTextViewB1.setGravity(Gravity.CENTER);
	     mTextViewB1.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("NoteTxtColor2"));
	     mTextViewB1.setTextSize(nTxtSize2);
	     mTextViewB1.setText("");
	     
	     mTextViewB2 = new TextView(context);
	     mTextViewB2.setId(12);
	     mTextViewB2.setSingleLine(true);
	     mTextViewB2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	     mTextViewB2.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
	     mTextViewB2.setTextSize(nTxtSize2);
	     mTextViewB2.setText("");
	     
	     lineLB.addView(mTextViewB1, LP_textlayoutB1);  
	     // The value is added without explicit params, so it takes the LinearLayout defaults and
	     // follows the fixed-width caption.
	     lineLB.addView(mTextViewB2);
	     
	     mTextViewC1 = new TextView(context);
	     mTextViewC1.setId(21);
	     mTextViewC1.setSingleLine(true);
	     mTextViewC1.setGravity(Gravity.CENTER);
	     mTextViewC1.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("NoteTxtColor2"));
	     mTextViewC1.setTextSize(nTxtSize2);
	     mTextViewC1.setText("");
	     
	     mTextViewC2 = new TextView(context);
	     mTextViewC2.setId(22);
	     mTextViewC2.setSingleLine(true);
	     mTextViewC2.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
	     mTextViewC2.setTextColor(myApp.GetTdxColorSetV2().GetSettingColor("TxtColor"));
	     mTextViewC2.setTextSize(nTxtSize2);
	     mTextViewC2.setText("");
	     
	     lineLC.addView(mTextViewC1, LP_textlayoutC1);  
	     lineLC.addView(mTextViewC2);
	     
	     // The anchoring order is C to the right edge, then B left of C, then A left of B, so A
	     // absorbs all remaining width.
	     LP_textlayoutC.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	     LP_textlayoutC.addRule(RelativeLayout.CENTER_VERTICAL);
	     LP_textlayoutB.addRule(RelativeLayout.LEFT_OF, lineLC.getId());
	     LP_textlayoutA.addRule(RelativeLayout.LEFT_OF, lineLB.getId());
	     
		mLayout.addView(lineLC, LP_textlayoutC);
		mLayout.addView(lineLB, LP_textlayoutB);
		mLayout.addView(mTextViewA, LP_textlayoutA);
		// Installing a listener, even an empty one, makes the layout clickable, so taps on the row
		// are consumed here.
		mLayout.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
			}
        });
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSettingColor("BackColor"));
	}
    // 获取字体大小：将像素转换为sp
    public float GetTextSize(float nPx)
    {
      DisplayMetrics      dm;
      float               size;

      //屏幕参数
      dm = getResources().getDisplayMetrics();
      //TextView类中用Sp调整字体，而Sp的转换是根据getScaledDensity，因此此处作此处理
      size =  dm.scaledDensity;
            
      // Divides pixels by scaledDensity, so 48 px at scaledDensity 3.0 gives 16 sp, which
      // setTextSize turns back into 48 px.
      return (nPx/size) * 1.0f;
    }
	/**
	 * Null arguments are ignored in this and the other setters, so passing null keeps the previous
	 * text.
	 */
	public void  SetTextA(String szTxt){
		if(mTextViewA!=null){
			if(szTxt!=null)
				mTextViewA.setText(szTxt);
		}
	}
	public void  SetTextB(String szTxtB1, String szTxtB2){
		if(mTextViewB1!=null){
			if(szTxtB1!=null)
				mTextViewB1.setText(szTxtB1);
		}
		if(mTextViewB2!=null){
			if(szTxtB2!=null)
				mTextViewB2.setText(szTxtB2);
		}
	}
	
	/**
	 * Returns the B value text, not its caption, or "" when there is none.
	 */
	public String  GetTextB(){
		if(mTextViewB2 != null)
			if(mTextViewB2.getText() != null)
				return mTextViewB2.getText().toString();
		return "";
	}
	
	public String  GetTextC(){
		if(mTextViewC2 != null)
			if(mTextViewC2.getText() != null)
				return mTextViewC2.getText().toString();
		return "";
	}
	
	public void  SetTextC(String szTxtC1, String szTxtC2){
		if(mTextViewC1!=null){
			if(szTxtC1!=null)
				mTextViewC1.setText(szTxtC1);
		}
		if(mTextViewC2!=null){
			if(szTxtC2!=null)
				mTextViewC2.setText(szTxtC2);
		}
	}
	public void  SetTextB2(String szTxtB2){
		if(mTextViewB2!=null){
			if(szTxtB2!=null)
				mTextViewB2.setText(szTxtB2);
		}
	}
	/**
	 * Overrides the colour given to the value in the constructor; the caption colour is not
	 * touched.
	 */
	public void  SetTextB2Color(int nColor){
		if(mTextViewB2!=null){
				mTextViewB2.setTextColor(nColor);
		}
	}
	public void  SetTextC2(String szTxtC2){
		if(mTextViewC2!=null){
			if(szTxtC2!=null)
				mTextViewC2.setText(szTxtC2);
		}
	}
	public void  SetTextC2Color(int nColor){
		if(mTextViewC2!=null){
				mTextViewC2.setTextColor(nColor);
		}
	}
	/**
	 * This is the view to add to a parent; it is built in the constructor, so it is never null.
	 */
	public View GetShowView()
	{
			return mLayout;
	}
}
