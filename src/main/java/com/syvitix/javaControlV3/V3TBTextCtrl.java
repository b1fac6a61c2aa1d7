/*
 * Builds a RelativeLayout that holds two text views, one pinned to the top edge and one to the
 * bottom edge. Both start empty and share a text color and text size taken from the app color set
 * at construction. The caller fills them through the top and bottom setters, then adds the view
 * from GetShowView to its own layout. The setters only skip their work when a field is null, and
 * the constructor fills every field.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

/**
 * 自定义控件：上下文字显示
 * */
public class V3TBTextCtrl
{
    private App myApp = null;
    private Context mContext = null;

    private RelativeLayout mLayout = null;

    private tdxZdyTextView mBottomText = null;
    private tdxZdyTextView mTopText = null;

    public V3TBTextCtrl(Context context)
    {
        mContext = context;
        myApp = (App)(mContext).getApplicationContext();

        // Root container; it is the view handed out by GetShowView, and the id and background
        // setters act on it.
        mLayout = new RelativeLayout(mContext);

        // Read once here; no method in this class reloads them, so later changes to the color set
        // need SetBackgroundColor and the text color setters.
        int nBackColor  = myApp.GetTdxColorSetV2().GetLevel2("BackColor");
        int nTxtColor  = myApp.GetTdxColorSetV2().GetDefaultColor("Level");

        RelativeLayout.LayoutParams LP_top = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//宽，高
        LP_top.setMargins(myApp.GetValueByVRate(0),0,myApp.GetValueByVRate(0),0);
        RelativeLayout.LayoutParams LP_bottom = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//宽，高
        LP_bottom.setMargins(0,0,myApp.GetValueByVRate(0),0);

        mTopText = new tdxZdyTextView(mContext);
        mTopText.SetPadding(0,0);
        mTopText.setTextColor(nTxtColor);
        mTopText.setText("");
        mTopText.setTextSize(myApp.GetFontSize1080_ASCII(27));
        // Top and bottom views receive different alignment codes, passed through as given.
        mTopText.setTextAlign(65552);
        mTopText.setLayoutParams(LP_top);

        mBottomText = new tdxZdyTextView(mContext);
        mBottomText.SetPadding(0,0);
        mBottomText.setTextColor(nTxtColor);
        mBottomText.setText("");
        mBottomText.setTextSize(myApp.GetFontSize1080_ASCII(27));
        mBottomText.setTextAlign(1048592);
        mBottomText.setLayoutParams(LP_bottom);

        // The top text is anchored to the parent's top edge and the bottom text to its bottom
        // edge, so with wrap-content heights the two sit at opposite ends of the layout.
        LP_top.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        LP_top.addRule(RelativeLayout.CENTER_VERTICAL);
        LP_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LP_bottom.addRule(RelativeLayout.CENTER_VERTICAL);

        // The bottom text is added last, so where the two views overlap it is drawn above the top
        // text.
        mLayout.addView(mTopText);
        mLayout.addView(mBottomText);
        mLayout.setBackgroundColor(nBackColor);
    }
    /**
     * 设置控件的Id
     * */
    public void SetID(final int nId)
    {
        // The id goes on the root layout, so code that finds or handles this control by id sees
        // this value.
        if(mLayout!=null)
            mLayout.setId(nId);
    }
    /**
     * 设置控件的背景颜色
     * */
    public void SetBackgroundColor(int  nColor)
    {
        if(mLayout!=null)
        {
            mLayout.setBackgroundColor(nColor);
        }
    }
    /**
     * 设置当前控件的背景图片
     * @param szPic  图片名称
     * */
    public void SetBackgroundDrawable(String szPic)
    {
        // The image is found by resource name and replaces any background color set earlier.
        if(mLayout!=null)
            mLayout.setBackgroundDrawable(myApp.GetResDrawable(szPic));
    }

    /**
     * 设置第一个字符串
     * @param szText  字符串
     * */
    public void SetTopText(String szText)
    {
        if(mTopText!=null)
            mTopText.setText(szText);
    }
    /**
     * 设置第一个字符串的 padding
     * */
    public void SetTopPadding(int l,int t)
    {
        // The two values go to tdxZdyTextView.SetPadding unchanged.
        if(mTopText!=null)
            mTopText.SetPadding(l,t);
    }
    /**
     * 设置第一个字符串的 颜色
     * */
    public void SetTopTextColor(int nColor)
    {
        if(mTopText!=null)
            mTopText.setTextColor(nColor);
    }
    /**
     * 设置第二个字符串
     * @param szText  字符串
     * */
    public void SetBottomText(String szText)
    {
        if(mBottomText!=null)
            mBottomText.setText(szText);
    }
    /**
     * 设置第二个字符串的 padding
     * */
    public void SetBottomPadding(int l,int t)
    {
        if(mBottomText!=null)
            mBottomText.SetPadding(l,t);
    }
    /**
     * 设置第二个字符串的 颜色
     * */
    public void SetBottomTextColor(int nColor)
    {
        if(mBottomText!=null)
            mBottomText.setTextColor(nColor);
    }

    /**
     * 获取显示的View
     * @return View
     * */
    public View GetShowView()
    {
        // The same layout is returned on every call; Android lets a view have only one parent, so
        // add it to one container only.
        return mLayout;
    }

}
