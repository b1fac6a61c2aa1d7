/*
 * Builds a horizontal row: a fixed-width label on the left and a V3LRTextCtrl filling the rest.
 * The inner control gets a transparent background, so the row's own background shows behind both
 * parts. A tap anywhere on the row passes the row's id and the JSONObject last given to
 * SetJsObjZsInfo to the registered OnZsClickListener. The left and right text setters forward to
 * the inner control.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import org.json.JSONObject;

/**
 * 自定义控件：左右展示控件，可显示指数内容
 * */
public class V3ZsTextCtrl
{
    private App myApp = null;
    private Context mContext = null;
    private LinearLayout mLayout = null;

    private tdxZdyTextView mLabelText = null;
    private V3LRTextCtrl mV3TextCtrl = null;

    /**
     * Held only so it can be passed back on click; it stays null until SetJsObjZsInfo is called.
     */
    private JSONObject mJsObjZsInfo = null;

    /**
     * While this is null, taps on the row do nothing.
     */
    private OnZsClickListener mOnZsClickListener = null;
    public interface OnZsClickListener
    {
        /**
         * nId is the row layout's id; if SetID was never called, this is View.NO_ID.
         */
        void OnZsClick(int nId,JSONObject jsObjZsInfo);
    }
    public V3ZsTextCtrl(Context context)
    {
        mContext = context;
        myApp = (App)(mContext).getApplicationContext();

        mLayout = new LinearLayout(mContext);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Both colors come from the popup entries of the app color set and are read only here.
        int nBackColor  = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopBackColor");
        int nTxtColor  = myApp.GetTdxColorSetV2().GetGgPopUIColor("PopTxtColor");

        // The label has a fixed width from GetValueByVRate(22); the right part is MATCH_PARENT, so
        // in this horizontal layout it takes the remaining width.
        LinearLayout.LayoutParams LP_label = new LinearLayout.LayoutParams(myApp.GetValueByVRate(22), LinearLayout.LayoutParams.MATCH_PARENT);//宽，高
        LP_label.setMargins(myApp.GetValueByVRate(0),0,myApp.GetValueByVRate(0),0);
        LinearLayout.LayoutParams LP_Right = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);//宽，高
        LP_Right.setMargins(0,0,myApp.GetValueByVRate(0),0);

        mLabelText = new tdxZdyTextView(mContext);
        mLabelText.SetPadding(myApp.GetValueByVRate(2),0);
        mLabelText.setTextColor(nTxtColor);
        mLabelText.setText("");
        mLabelText.setTextSize(myApp.GetFontSize1080_ASCII(27));
        mLabelText.setTextAlign(272);
        mLabelText.setLayoutParams(LP_label);

        mV3TextCtrl = new V3LRTextCtrl(context);
        // Kept transparent so mLayout's background, set below, is what shows behind the right
        // texts.
        mV3TextCtrl.SetBackgroundColor(Color.TRANSPARENT);

        mLayout.addView(mLabelText);
        mLayout.addView(mV3TextCtrl.GetShowView(), LP_Right);

        mLayout.setBackgroundColor(nBackColor);

        // The listener and the info object are read when the tap happens, so setting them after
        // construction still takes effect.
        mLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(mOnZsClickListener!=null)
                {
                    mOnZsClickListener.OnZsClick(mLayout.getId(),mJsObjZsInfo);
                }
            }
        });
    }
    /**
     * 设置控件的Id
     * */
    public void SetID(final int nId)
    {
        if(mLayout!=null)
            mLayout.setId(nId);
    }

    public void  SetJsObjZsInfo(JSONObject jsObjZsInfo)
    {
        mJsObjZsInfo = jsObjZsInfo;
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
        // A null name is ignored here, so the current background stays.
        if(mLayout!=null&&szPic!=null)
            mLayout.setBackgroundDrawable(myApp.GetResDrawable(szPic));
    }

    /**
     * 设置标题名称
     * @param szText  字符串
     * */
    public void SetLabelText(String szText)
    {
        if(mLabelText!=null)
            mLabelText.setText(szText);
    }
    /**
     * 设置标题的文字颜色
     * */
    public void SetLabelTextColor(int nColor)
    {
        if(mLabelText!=null)
            mLabelText.setTextColor(nColor);
    }

    /**
     * Forwarded to the inner V3LRTextCtrl, which draws the left text.
     */
    public void SetLeftText(String szText)
    {
        if(mV3TextCtrl!=null)
        {
            mV3TextCtrl.SetLeftText(szText);
        }
    }
    public void SetLeftTextColor(int  nColor)
    {
        if(mV3TextCtrl!=null)
        {
            mV3TextCtrl.SetLeftTextColor(nColor);
        }
    }
    public void SetRightText(String szText)
    {
        if(mV3TextCtrl!=null)
        {
            mV3TextCtrl.SetRightText(szText);
        }
    }
    public void SetRightTextColor(int nColor)
    {
        if(mV3TextCtrl!=null)
        {
            mV3TextCtrl.SetRightTextColor(nColor);
        }
    }

    /**
     * 获取显示的View
     * @return View
     * */
    public View GetShowView()
    {
        return mLayout;
    }

    /**
     * Passing null makes later taps do nothing.
     */
    public void  SetOnZsClickListener(OnZsClickListener l)
    {
        mOnZsClickListener = l;
    }
}
