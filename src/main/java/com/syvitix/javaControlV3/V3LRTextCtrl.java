/*
 * Builds a horizontal strip with one text view pinned to the left edge and one to the right edge
 * of a RelativeLayout, and exposes setters that forward to either side. The constructor creates
 * and styles everything, taking the initial text and background colors from the app's color set.
 * Callers add the view from GetShowView to their own hierarchy and then push text, sizes and
 * colors through the setters.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3LRTextCtrl {
    private App myApp = null;
    private Context mContext = null;

    private RelativeLayout mLayout = null;
    private tdxZdyTextView mRightText = null;
    private tdxZdyTextView mLeftText = null;

    /**
     * The application context must be an App, because the cast throws ClassCastException
     * otherwise; both sides start empty, in the same text color and at the same font size.
     */
    public V3LRTextCtrl(Context con) {
        mContext = con;
        myApp = (App) con.getApplicationContext();

        mLayout = new RelativeLayout(mContext);

        int nBackColor = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopBackColor");
        int nTxtColor = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopTxtColor");

        // Both children take their own text width and the full parent height, so each sits as far
        // out as its alignment rule allows and the middle stays empty.
        RelativeLayout.LayoutParams LP_left = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LP_left.setMargins(myApp.GetValueByVRate(0), 0, myApp.GetValueByVRate(0), 0);
        RelativeLayout.LayoutParams LP_Right = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LP_Right.setMargins(0, 0, myApp.GetValueByVRate(0), 0);

        mLeftText = new tdxZdyTextView(mContext);
        mLeftText.SetPadding(0, 0);
        mLeftText.setTextColor(nTxtColor);
        mLeftText.setText("");
        mLeftText.setTextSize(myApp.GetFontSize1080_ASCII(27));
        mLeftText.setTextAlign(257);
        mLeftText.setLayoutParams(LP_left);

        mRightText = new tdxZdyTextView(mContext);
        mRightText.SetPadding(0, 0);
        mRightText.setTextColor(nTxtColor);
        mRightText.setText("");
        mRightText.setTextSize(myApp.GetFontSize1080_ASCII(27));
        mRightText.setTextAlign(272);
        mRightText.setLayoutParams(LP_Right);

        // The rules go onto the same LayoutParams objects already set on the views, so they still
        // take effect although they are added after setLayoutParams; they only need to be in place
        // before the layout is measured.
        LP_left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        LP_left.addRule(RelativeLayout.CENTER_VERTICAL);
        LP_Right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        LP_Right.addRule(RelativeLayout.CENTER_VERTICAL);

        mLayout.addView(mLeftText);
        mLayout.addView(mRightText);
        mLayout.setBackgroundColor(nBackColor);
    }

    public void SetBackgroundColor(int nColor){
        if(mLayout != null){
            mLayout.setBackgroundColor(nColor);
        }
    }

    /**
     * Applies one size to both sides, so text set this way shares a single font size.
     */
    public void SetTxtSize(float fSize){
        SetLeftTextSize(fSize);
        SetRightTextSize(fSize);
    }

    public void SetLeftTextSize(float fSize){
        if(mLeftText != null){
            mLeftText.setTextSize(fSize);
        }
    }

    public void SetLeftText(String szText){
        if(mLeftText != null){
            mLeftText.setText(szText);
        }
    }

    public void SetLeftPadding(int l, int t){
        if(mLeftText != null){
            mLeftText.SetPadding(l, t);
        }
    }

    public void SetLeftTextColor(int nColor){
        if(mLeftText != null){
            mLeftText.setTextColor(nColor);
        }
    }

    public void SetRightTextSize(float fSize){
        if(mRightText != null){
            mRightText.setTextSize(fSize);
        }
    }

    public void SetRightText(String szText){
        if(mRightText != null){
            mRightText.setText(szText);
        }
    }

    public void SetRightPadding(int l, int t){
        if(mRightText != null){
            mRightText.SetPadding(l, t);
        }
    }

    public void SetRightTextColor(int nColor){
        if(mRightText != null){
            mRightText.setTextColor(nColor);
        }
    }

    /**
     * Returns the root layout; the setters change its children in place, so a view fetched once
     * reflects later calls.
     */
    public View GetShowView(){
        return mLayout;
    }
}
