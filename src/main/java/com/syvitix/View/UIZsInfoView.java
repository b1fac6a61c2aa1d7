/*
 * Builds and fills a vertical panel of index quote details: a name row, a current-price row, a
 * change row, and five label/value rows for high, low, open, previous close and amount. The
 * constructor creates every row control and two shared LayoutParams before calling InitView, which
 * puts InitTopView and InitBottomView into mLayout; GetShowView hands that layout to a parent.
 * ProcessZsInfo then writes one JSON record into the existing controls, coloring prices through
 * GetColor against the previous close. SetTotalHeight can later resize every row at once because
 * all rows share those two LayoutParams objects.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;

import org.json.JSONObject;

public class UIZsInfoView
{
    /**
     * Root vertical layout returned by GetShowView and InitView; it is created in the constructor
     * before anything else uses it.
     */
    private LinearLayout mLayout = null;

    private tdxZdyTextView mTextName;// 指数名称
    private tdxZdyTextView mTextNow;// 现价
    private V3LRTextCtrl mV3TextZdf;// 涨跌额、涨跌幅
    private V3LRTextCtrl mV3TextMax;// 最高
    private V3LRTextCtrl mV3TextMin;// 最低
    private V3LRTextCtrl mV3TextOpen;// 今开
    private V3LRTextCtrl mV3TextClose;// 昨收
    private V3LRTextCtrl mV3TextCjje;// 总额
	
    private Context mContext;
	private App myApp = null;
    private Handler mHandler;
		
    /**
     * Height in pixels of one regular row; the name row is 1.5 times this.
     */
    private int mCtrlHeight;
    private int mBackColor;

	/**
	 * Used by the name row only, while mLP_Ctrl is shared by all seven other rows, so changing one
	 * height field resizes every row that uses it.
	 */
	private LinearLayout.LayoutParams mLP_Name;
	private LinearLayout.LayoutParams mLP_Ctrl;
    public UIZsInfoView(Handler ahandler, Context context)
    {
        this.mHandler = ahandler;
        this.mContext = context;
        myApp = (App)context.getApplicationContext(); 
        mLayout = new LinearLayout(context);
        mCtrlHeight = myApp.GetValueByVRate(22);
        mBackColor = myApp.GetTdxColorSetV2().GetGgPopUIColor("HisZstBackColor");
        mTextName = new tdxZdyTextView(mContext);
        mTextNow = new tdxZdyTextView(mContext);
        mV3TextZdf = new V3LRTextCtrl(mContext);
        mV3TextMax = new V3LRTextCtrl(mContext);
        mV3TextMin = new V3LRTextCtrl(mContext);
        mV3TextOpen = new V3LRTextCtrl(mContext);
        mV3TextClose = new V3LRTextCtrl(mContext);
        mV3TextCjje = new V3LRTextCtrl(mContext);
        
        // Both LayoutParams must exist before InitView runs, because InitTopView and
        // InitBottomView attach their rows with them.
        mLP_Name = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(1.5 * mCtrlHeight));
        mLP_Ctrl = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mCtrlHeight);
        InitView(mHandler, mContext);
    }
    
    public void SetTotalHeight(int nTotalHeight)
    {
    	// The panel holds 1.5 + 7 = 8.5 row units, so dividing by 9 leaves some slack; e.g. 360 px
    	// gives 40 px rows and a 60 px name row, 340 px in all. Integer division truncates, so a
    	// total under 9 gives zero-height rows.
    	mCtrlHeight = nTotalHeight / 9;
        mLP_Name.height = (int)(1.5 * mCtrlHeight);
    	mLP_Ctrl.height = mCtrlHeight;
        // The LayoutParams objects are already attached to the rows, so a relayout is enough to
        // apply the new heights.
        mLayout.requestLayout();
    }
    
    public void SetID(int nId) 
    {
        if (mLayout != null) {
            mLayout.setId(nId);
        }
    }
    
    public View GetShowView()
    {
        return mLayout;
    }
    /**
     * Rebuilds the panel from scratch and returns mLayout; it can run again later because it first
     * detaches the reused row controls.
     */
    public View InitView(Handler ahandler, Context context)
    {
        // The row controls are fields reused on every rebuild; emptying the old top and bottom
        // containers detaches them, since Android refuses to add a view that still has a parent.
        for (int i = 0; i < mLayout.getChildCount(); i++) {
            View child = mLayout.getChildAt(i);
            if (child instanceof ViewGroup) {
                ((ViewGroup)child).removeAllViews();
            }
        }
        mLayout.removeAllViews();
        
        mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBackColor);
        
        LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);             

        mLayout.addView(InitTopView(), LP_top);
        
        LinearLayout.LayoutParams LP_Bottom = new LinearLayout.LayoutParams(
        		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);             

        mLayout.addView(InitBottomView(), LP_Bottom);
        
        // An empty listener still makes the panel clickable, so taps on it are consumed here
        // instead of reaching views underneath.
        mLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
			}});
        return mLayout;
    }
    
    public View InitTopView()
    {
        LinearLayout topLayout = new LinearLayout(mContext);
        topLayout.setOrientation(LinearLayout.VERTICAL);
        topLayout.setBackgroundColor(mBackColor);
                
        mTextName.SetPadding(myApp.GetValueByVRate(2), 0);
        mTextName.setText("");
        mTextName.setTextColor(myApp.GetTdxColorSetV2().GetGGKColor("Level"));
        mTextName.setTextSize(myApp.GetFontSize1080_ASCII(35));
        mTextName.setTextAlign(4352);
        
        mTextNow.SetPadding(myApp.GetValueByVRate(2), 0);
        mTextNow.setText("");
        mTextNow.setTextSize(myApp.GetFontSize1080_ASCII(33));
        mTextNow.setTextAlign(4352);
        
        // Only the change row uses the left/right control; the name and price rows are single text
        // views with a small left padding.
        mV3TextZdf.SetLeftPadding(myApp.GetValueByVRate(6), 0);
        mV3TextZdf.SetRightPadding(myApp.GetValueByVRate(10), 0);
        mV3TextZdf.SetBackgroundColor(mBackColor);
        
        topLayout.addView(mTextName, mLP_Name);
        topLayout.addView(mTextNow, mLP_Ctrl);
        topLayout.addView(mV3TextZdf.GetShowView(), mLP_Ctrl);
        return topLayout;
    }
    
    public View InitBottomView()
    {
        LinearLayout initlayout = new LinearLayout(mContext);
        initlayout.setOrientation(LinearLayout.VERTICAL);
        initlayout.setBackgroundColor(mBackColor);
        
        // These are passed through GetValueByVRate like the other sizes, so all five bottom rows
        // get the same scaled left and right padding.
        int nLPadding = 6;		// 左侧padding
        int nRPadding = 10;		// 右侧padding
        mV3TextMax.SetLeftPadding(myApp.GetValueByVRate(nLPadding), 0);
        mV3TextMax.SetRightPadding(myApp.GetValueByVRate(nRPadding), 0);
        
        mV3TextMin.SetLeftPadding(myApp.GetValueByVRate(nLPadding), 0);
        mV3TextMin.SetRightPadding(myApp.GetValueByVRate(nRPadding), 0);
        
        mV3TextOpen.SetLeftPadding(myApp.GetValueByVRate(nLPadding), 0);
        mV3TextOpen.SetRightPadding(myApp.GetValueByVRate(nRPadding), 0);
        
        mV3TextClose.SetLeftPadding(myApp.GetValueByVRate(nLPadding), 0);
        mV3TextClose.SetRightPadding(myApp.GetValueByVRate(nRPadding), 0);
        
        mV3TextCjje.SetLeftPadding(myApp.GetValueByVRate(nLPadding), 0);
        mV3TextCjje.SetRightPadding(myApp.GetValueByVRate(nRPadding), 0);
        
        mV3TextMax.SetBackgroundColor(mBackColor);
        mV3TextMin.SetBackgroundColor(mBackColor);
        mV3TextOpen.SetBackgroundColor(mBackColor);
        mV3TextClose.SetBackgroundColor(mBackColor);
        mV3TextCjje.SetBackgroundColor(mBackColor);
                
    	initlayout.addView(mV3TextMax.GetShowView(), mLP_Ctrl);
    	initlayout.addView(mV3TextMin.GetShowView(), mLP_Ctrl);
    	initlayout.addView(mV3TextOpen.GetShowView(), mLP_Ctrl);
    	initlayout.addView(mV3TextClose.GetShowView(), mLP_Ctrl);
    	initlayout.addView(mV3TextCjje.GetShowView(), mLP_Ctrl);
                
        return initlayout;
    }
    
    /**
     * Does nothing on null input. Missing numeric keys read as 0, which GetColor shows in the
     * level color; missing text keys read as empty strings.
     */
    public void ProcessZsInfo(JSONObject zsInfo) {
        if (zsInfo != null) {
        	double dNow = zsInfo.optDouble("now", 0);
        	double dClose = zsInfo.optDouble("close", 0);
        	double dMax = zsInfo.optDouble("max", 0);
        	double dMin = zsInfo.optDouble("min", 0);
        	double dOpen = zsInfo.optDouble("open", 0);
        	String dCjje = zsInfo.optString("cjje", "");
			int nLabelColor = myApp.GetTdxColorSetV2().GetGGKColor("Level");
			
        	mTextName.setText(zsInfo.optString("name", ""));
        	
        	// The price is shown as the raw JSON string but colored from its parsed value; e.g.
        	// now 3100 against close 3050 gives the up color, and the change row uses the same
        	// color.
        	mTextNow.setText(zsInfo.optString("now", ""));
        	mTextNow.setTextColor(GetColor(dNow, dClose));
        	
        	mV3TextZdf.SetLeftText(zsInfo.optString("zd", ""));
        	mV3TextZdf.SetRightText(zsInfo.optString("zdf", ""));
        	mV3TextZdf.SetLeftTextColor(GetColor(dNow, dClose));
        	mV3TextZdf.SetRightTextColor(GetColor(dNow, dClose));
        	

        	// Labels are run through myApp.ConvertJT2FT before display; values come from the
        	// parsed doubles, so "" + dMax shows 3120.0 for a JSON value of 3120.
        	mV3TextMax.SetLeftText(myApp.ConvertJT2FT("最    高"));
        	mV3TextMax.SetLeftTextColor(nLabelColor);
        	mV3TextMax.SetRightText("" + dMax);
        	mV3TextMax.SetRightTextColor(GetColor(dMax, dClose));
        	
        	mV3TextMin.SetLeftText(myApp.ConvertJT2FT("最    低"));
        	mV3TextMin.SetLeftTextColor(nLabelColor);
        	mV3TextMin.SetRightText("" + dMin);
        	mV3TextMin.SetRightTextColor(GetColor(dMin, dClose));
        	
        	mV3TextOpen.SetLeftText(myApp.ConvertJT2FT("今    开"));
        	mV3TextOpen.SetLeftTextColor(nLabelColor);
        	mV3TextOpen.SetRightText("" + dOpen);
        	mV3TextOpen.SetRightTextColor(GetColor(dOpen, dClose));
        	
        	mV3TextClose.SetLeftText(myApp.ConvertJT2FT("昨    收"));
        	mV3TextClose.SetLeftTextColor(nLabelColor);
        	mV3TextClose.SetRightText("" + dClose);
        	// Comparing the close with itself can only give the level color.
        	mV3TextClose.SetRightTextColor(GetColor(dClose, dClose));
        	
        	mV3TextCjje.SetLeftText(myApp.ConvertJT2FT("总    额"));
        	mV3TextCjje.SetLeftTextColor(nLabelColor);
        	// The amount is kept as the raw string and always uses the label color rather than a
        	// price comparison.
        	mV3TextCjje.SetRightText("" + dCjje);
        	mV3TextCjje.SetRightTextColor(nLabelColor);
        	
        }
    }
    
	// 价格无效时为平色，否则按与昨收的比较取涨、跌、平色
	public int GetColor(double dPrice, double dclose)
	{
		int nColor;
		// Prices below 0.0001, including a missing value read as 0, count as invalid. Examples:
		// (0, 3050) gives level, (3100, 3050) up, (3000, 3050) down, (3050, 3050) level; a close
		// of 0 with a positive price gives up.
		if(dPrice < 0.0001)
		{
			nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Level");
		}
		else if(dclose < dPrice)
		{
			nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Up");
		}
		else if(dPrice < dclose)
		{
			nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Down");
		}
		else
		{
			nColor = myApp.GetTdxColorSetV2().GetDefaultColor("Level");
		}
			
		return nColor;
	}
}
