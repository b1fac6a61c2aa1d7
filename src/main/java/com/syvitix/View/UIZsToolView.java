/*
 * Shows a bar of up to three index quotes with a toggle button, and below it an expandable area
 * holding a time-share chart (mobileFst) beside a UIZsInfoView detail panel. The constructor
 * builds the bar in InitView and then appends the area in InitFstAreaView, and that order puts the
 * bar on top. Quote data arrives through onNotify as a JSON array; ProcessZsInfo fills the bar
 * controls and, for the selected index mCurZbIndex, the detail panel and the stored security. The
 * toggle button and clicks on a bar entry share mbShowPop and mCurZbIndex to show the area,
 * highlight the selection and ask the chart to reload through ReqFstData.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV3.V3ZsTextCtrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UIZsToolView extends UIViewBase
{    
	protected LinearLayout mLayout = null;
	private App myApp = null;
	/**
	 * True while the chart area is open; flipped by the toggle button and forced true by
	 * ProcessZsClick.
	 */
	private boolean mbShowPop = false;
	private LinearLayout.LayoutParams mLP_ZsBar;
	private int mZsBarHeight = 0;
	private int mFstAreaHeight = 0;
	/**
	 * Position in mZsCtrlList of the selected index; starts at the first entry.
	 */
	private int mCurZbIndex = 0;

	private V3ZsTextCtrl mZsCtrl1;
	private V3ZsTextCtrl mZsCtrl2;
	private V3ZsTextCtrl mZsCtrl3;
	/**
	 * Holds the three bar controls in display order, so a JSON array position maps straight to a
	 * control.
	 */
	private ArrayList<V3ZsTextCtrl> mZsCtrlList;
	private tdxTextView mZsBtn;
	private UIZsInfoView mZsInfoView;
	
	private mobileFst mHqfst;
	/**
	 * Security last passed to SetZqInfo; ReqFstData sends these three values to the chart.
	 */
	private int mSetcode;
	private String mszCode;
	private String mszZqmc;
    private LinearLayout mFstAreaLayout;
	
	/**
	 * Message ID handled by onNotify; its first parameter carries the JSON array of index quotes.
	 */
	public static final int JAMSG_SETZSINFO = 1;
	
    private OnZsBtnClickListener mOnZsBtnClickListener;
    
	public interface OnZsBtnClickListener
	{
		public void OnZsBtnClick(boolean bShow);
	};
    
	public UIZsToolView(Handler ahandler, Context context) {
        super(context);
        mHandler = ahandler;
        mContext = context;
        mNativeClass = "UMobileZsCtrlV2";
        myApp = (App)context.getApplicationContext();
        mZsBarHeight = myApp.GetValueByVRate(45);
        mLayout = new LinearLayout(context);
        mZsCtrl1 = new V3ZsTextCtrl(context);
        mZsCtrl2 = new V3ZsTextCtrl(context);
        mZsCtrl3 = new V3ZsTextCtrl(context);
        mZsCtrlList = new ArrayList<V3ZsTextCtrl>(0);
        mZsCtrlList.add(mZsCtrl1);
        mZsCtrlList.add(mZsCtrl2);
        mZsCtrlList.add(mZsCtrl3);
        mZsBtn = new tdxTextView(context, 1);
        mZsInfoView = new UIZsInfoView(mHandler, mContext);
        // InitView must run before InitFstAreaView, which appends the chart area to mLayout
        // beneath the bar and needs mZsInfoView already created.
        InitView(mHandler, mContext);
        InitFstAreaView();
    }
	
	/**
	 * The area height goes to the info panel, which splits it into rows of height/9; the bar
	 * height is written into the LayoutParams already attached to the bar.
	 */
	public void SetZsBarHeight(int nZsBarHeight, int nFstAreaHeight)
	{
		mZsBarHeight = nZsBarHeight;
		mFstAreaHeight = nFstAreaHeight;
		mZsInfoView.SetTotalHeight(nFstAreaHeight);
		mLP_ZsBar.height = nZsBarHeight;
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

    public View InitView(Handler ahandler, Context context) 
    {
    	super.InitView(ahandler, context);
    	
        mLayout.removeAllViews();

        mLayout.setOrientation(LinearLayout.VERTICAL);
 		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGgPopUIColor("PopBackColor"));

	   	mLP_ZsBar = new LinearLayout.LayoutParams( 
					LinearLayout.LayoutParams.MATCH_PARENT, mZsBarHeight);
	   	mLayout.addView(InitZsBarView(), mLP_ZsBar);
		
        return mLayout;
    }
    
    public View InitZsBarView()
    {
    	LinearLayout zsBarLayout = new LinearLayout(mContext);
    	zsBarLayout.removeAllViews();
    	zsBarLayout.setOrientation(LinearLayout.HORIZONTAL);
    	zsBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGgPopUIColor("ZsBarBackColor"));
    	
    	int nBtnWidth = myApp.GetValueByVRate(45);
    	int nMargins = myApp.GetValueByVRate(0);
    	// Three equal cells share the width left after the button; e.g. with a 1080 px screen and
    	// a button width of 120, each gets (1080 - 120) / 3 = 320 px. The margin is scaled from 0
    	// here.
    	int nWidth = (myApp.GetWidth() - (nMargins * 3 + nBtnWidth)) / 3;

        LinearLayout.LayoutParams LP_text = new LinearLayout.LayoutParams( 
        		nWidth, 
        		LinearLayout.LayoutParams.MATCH_PARENT);
        LP_text.setMargins(nMargins, 0, 0, 0);

        LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams( 
        		myApp.GetValueByVRate(20), 
        		myApp.GetValueByVRate(20));

        // The button holder fills the remaining width, and its center gravity places the
        // fixed-size icon in the middle.
        LinearLayout.LayoutParams LP_ly = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.MATCH_PARENT);
        
        mZsCtrl1.SetBackgroundColor(0);
        mZsCtrl2.SetBackgroundColor(0);
        mZsCtrl3.SetBackgroundColor(0);
        mZsCtrl1.SetLabelTextColor(myApp.GetTdxColorSetV2().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl2.SetLabelTextColor(myApp.GetTdxColorSetV2().GetGgPopUIColor("ZsBarTxtColor"));
        mZsCtrl3.SetLabelTextColor(myApp.GetTdxColorSetV2().GetGgPopUIColor("ZsBarTxtColor"));
        zsBarLayout.addView(mZsCtrl1.GetShowView(), LP_text);
        zsBarLayout.addView(mZsCtrl2.GetShowView(), LP_text);
        zsBarLayout.addView(mZsCtrl3.GetShowView(), LP_text);
        
        LinearLayout layoutBtn = new LinearLayout(mContext);
        layoutBtn.setGravity(Gravity.CENTER);
        layoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Order matters: the area is shown or hidden first, then the selected cell is
				// highlighted only when open, and chart data is requested only on opening.
				mbShowPop = !mbShowPop;
				ProcessShowHideClick(mbShowPop);
				ResetZzCtrlBack(mbShowPop);
				if(mbShowPop){
					ReqFstData();
				}
			}
		});
        
        mZsBtn.SetCommboxFlag(true);
        mZsBtn.setBackgroundDrawable(myApp.GetResDrawable("gg_zs_up"));
        layoutBtn.addView(mZsBtn, LP_btn);
        
        zsBarLayout.addView(layoutBtn, LP_ly);
        return zsBarLayout;
    }
    
    private void ProcessShowHideClick(boolean bShowPop)
    {
		// Nothing happens when no listener is registered: visibility and the arrow icon change
		// only inside this check, and the listener is told the new state afterwards.
		if(mOnZsBtnClickListener != null)
    	{
	    	if(bShowPop == false)
	    	{
	    		mHqfst.setVisibility(View.GONE);
	    		mFstAreaLayout.setVisibility(View.GONE);
	    		mZsBtn.setBackgroundDrawable(myApp.GetResDrawable("gg_zs_up"));
	    	}
	    	else
	    	{
	    		mHqfst.setVisibility(View.VISIBLE);
	    		mFstAreaLayout.setVisibility(View.VISIBLE);
	    		mZsBtn.setBackgroundDrawable(myApp.GetResDrawable("gg_zs_down"));
	    	}
	    	mOnZsBtnClickListener.OnZsBtnClick(bShowPop);
    	}
    }
    
    private void SetZqInfo(int setcode, String code, String name)
    {
    	mSetcode = setcode;
		// Null code or name are stored as empty strings.
		mszCode = (code == null) ? "" : code;
		mszZqmc = (name == null) ? "" : name;
    }
    
    public View InitFstAreaView() 
    {
    	// Returns the existing area if it was already built, so the area is added to mLayout only
    	// once.
    	if(mFstAreaLayout != null)
    	{
    		return mFstAreaLayout;
    	}
    	mFstAreaLayout = new LinearLayout(mContext);
    	mFstAreaLayout.setOrientation(LinearLayout.HORIZONTAL);
    	mFstAreaLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
        
    	// The chart takes 64.5% of the screen width, e.g. 696 px of 1080, and the info panel fills
    	// the rest of the row.
    	LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams( 
        		(int)(myApp.GetWidth() * 0.645), LinearLayout.LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams LP_right = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.MATCH_PARENT);
        LP_right.setMargins(0, 2, 0, 0);
        
    	mHqfst = new mobileFst(mContext);
    	mHqfst.InitControl(1, nNativeViewPtr, 
                mHandler, mContext, this);
    	mHqfst.SetPopMode();
    	mFstAreaLayout.addView(mHqfst, LP_fst);
    	mFstAreaLayout.addView(mZsInfoView.GetShowView(), LP_right);
    	LinearLayout.LayoutParams LP_fstArea = new LinearLayout.LayoutParams( 
        		LinearLayout.LayoutParams.MATCH_PARENT, 
        		LinearLayout.LayoutParams.MATCH_PARENT);
    	mLayout.addView(mFstAreaLayout, LP_fstArea);
        return mFstAreaLayout;
    }
    
    public void ReqFstData()
    {
    	if(mHqfst != null)
    	{
    		mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
    		mHqfst.CtrlRefresh();
    	}
    }
    
    @Override
    public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
    {
    	// A null string in the message returns 0 without calling the base class; otherwise parse
    	// errors are printed and dropped, and the message always continues to super.onNotify.
    	switch(nMsgID)
    	{
    	case JAMSG_SETZSINFO:
    		if(param != null)
    		{
    			String szInfo = param.getParamByNo(1);
    	    	if(szInfo == null)
    	    	{
    	    		return 0;
    	    	}
    	    	
				try 
				{
					JSONArray jsArr = new JSONArray(szInfo);
					ProcessZsInfo(jsArr);
				} 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
    		}
    		break;
    	default:
    		break;
    	}
    	return super.onNotify(nMsgID, param, nCtrlPtr);
    }
    
	/**
	 * Entries are matched to bar controls by position; a null entry leaves its control unchanged.
	 */
	public void ProcessZsInfo(JSONArray jsArr) {
		if (jsArr == null || jsArr.length() == 0)
			return;
		for (int i = 0; i < jsArr.length(); i++) 
		{
			JSONObject zsInfo = jsArr.optJSONObject(i);
			V3ZsTextCtrl zsCtrl = mZsCtrlList.get(i);
			if (zsCtrl != null && zsInfo != null) {
				int nSetcode = zsInfo.optInt("setcode", 0);
				String szCode = zsInfo.optString("code", "");
				String szName = zsInfo.optString("name", "");
				String szJc = zsInfo.optString("jc", "");
				double dNow = zsInfo.optDouble("now", 0);
				double dclose = zsInfo.optDouble("close", 0);
				
				// 无简称时取名称首字
				if(szJc == null || szJc.isEmpty())
				{
					// E.g. a name of "Composite" with no jc labels the cell "C".
					szJc = szName.isEmpty() ? "" : szName.substring(0, 1);
				}
				zsCtrl.SetLabelText(szJc);
				zsCtrl.SetLeftText(zsInfo.optString("now", ""));
				zsCtrl.SetRightText(zsInfo.optString("zdf", ""));
				zsCtrl.SetLeftTextColor(GetColor(dNow, dclose));
				zsCtrl.SetRightTextColor(GetColor(dNow, dclose));
				// The position becomes the control's ID and, with the stored JSON object, is what
				// the click listener reports back to ProcessZsClick.
				zsCtrl.SetID(i);
				zsCtrl.SetJsObjZsInfo(zsInfo);
				
				zsCtrl.SetOnZsClickListener(new V3ZsTextCtrl.OnZsClickListener(){

					@Override
					public void OnZsClick(int nIndex, JSONObject jsObjZsInfo) {
						ProcessZsClick(nIndex, jsObjZsInfo);
					}});
				
				// Only the selected entry refreshes the detail panel and stored security; this
				// refresh does not request new chart data.
				if (i == mCurZbIndex) 
				{
					SetZqInfo(nSetcode, szCode, szName);
					if(mZsInfoView != null)
					{
						mZsInfoView.ProcessZsInfo(zsInfo);
					}
				}
			}
		}
	}
    
    /**
     * The selected cell gets the highlight drawable only while the area is open; every other cell,
     * and all cells when closed, get background 0.
     */
    private void ResetZzCtrlBack(boolean bDown)
    {
    	for (int i = 0; i < mZsCtrlList.size(); i++) 
		{
			V3ZsTextCtrl zsCtrl = mZsCtrlList.get(i);
			if (zsCtrl != null) {
				if (i == mCurZbIndex && bDown) {
					zsCtrl.SetBackgroundDrawable("gg_zs_sel");
				} else {
					zsCtrl.SetBackgroundColor(0);
				}
			}
    	}
    }
    
    /**
     * Clicking the already selected entry does nothing. Switching highlights the new entry, opens
     * the area if it is closed, then refreshes the detail panel and the chart with the clicked
     * entry's data.
     */
    private void ProcessZsClick(int nIndex, JSONObject jsObjZsInfo) 
	{
    	if(mCurZbIndex != nIndex)
		{
    		mCurZbIndex = nIndex;
    		ResetZzCtrlBack(true);
    		if(!mbShowPop)
        	{
        		mbShowPop = true;
        		ProcessShowHideClick(mbShowPop);
        	}
        	
    		if (nIndex >= 0 && jsObjZsInfo != null) 
    		{
    			if(mZsInfoView != null){
					mZsInfoView.ProcessZsInfo(jsObjZsInfo);
				}
    			
    			int nSetcode = jsObjZsInfo.optInt("setcode", 0);
				String szCode = jsObjZsInfo.optString("code", "");
				String szName = jsObjZsInfo.optString("name", "");
				SetZqInfo(nSetcode, szCode, szName);
				ReqFstData();
			}
		}
	}
    
	// 价格无效时为平色，否则按与昨收的比较取涨、跌、平色
	public int GetColor(double dPrice, double dclose)
	{
		// E.g. a now of 2950 against a close of 3000 colors both the price and the change of a bar
		// cell down.
		int nColor;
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
    
	/**
	 * Only one listener is kept: a later call replaces the earlier one, and null turns off the
	 * show and hide handling in ProcessShowHideClick.
	 */
	public void SetOnZsBtnClickListener(OnZsBtnClickListener l)
	{
		mOnZsBtnClickListener = l;
	}
}
