/*
 * Lays out a row of three side-by-side regions: a text label on the left, a slot for a
 * caller-supplied view in the middle, and a suffix text on the right. The constructor gives each
 * region its own RelativeLayout with an id, then ties the middle region to the ids of the outer
 * two so it fills whatever width they leave. Callers size the outer regions with SetWidth, fill
 * them through the text setters and SetLabelView, and add the view from GetShowView to their own
 * hierarchy.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

public class V3Label {
    /*
    支持标签，文本，按钮等
     */
    public static final int TDXLABEL_NOSUFFIX = 1;//无后缀
    public static final int TDXLABEL_TEXT = 2;    //带文本
    public static final int TDXLABEL_BTN = 3;    //带按钮
    /**
     * The three child ids only need to differ from each other, because the RIGHT_OF and LEFT_OF
     * rules look them up among siblings under the same root layout.
     */
    private static final int TDXLABEL_LABEL = 1;  //标签Layout标识id
    private static final int TDXLABEL_VIEW = 2;   //自定义view的Layout标识id
    private static final int TDXLABEL_SUFFIX = 3; //后缀Layout标识id

    private App myApp;
    private RelativeLayout mLayout;
    private RelativeLayout mLayoutLabel;
    private RelativeLayout mLayoutView;
    private RelativeLayout mLayoutSuffix;
    private RelativeLayout.LayoutParams mLP_Label;
    private RelativeLayout.LayoutParams mLP_View;
    private RelativeLayout.LayoutParams mLP_Suffix;
    private tdxZdyTextView mTxtLabel;//文本标签
    private tdxZdyTextView mSuffixText;//后缀为文本

    public V3Label(Context context) {
        myApp =(App) context.getApplicationContext();
        mLayout = new RelativeLayout(context);
        //布局
        mLP_Label = new RelativeLayout.LayoutParams(myApp.GetWidth()/2, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The label starts at half the app width and the suffix at a scaled fixed width; the
        // middle region is MATCH_PARENT, but its rules confine it to the space between them.
        mLP_View = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        mLP_Suffix = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(15), RelativeLayout.LayoutParams.MATCH_PARENT);
        mLayoutLabel = new RelativeLayout(context);
        mLayoutLabel.setId(TDXLABEL_LABEL);
        mLayoutLabel.setLayoutParams(mLP_Label);
        mLayoutLabel.setGravity(Gravity.CENTER_VERTICAL);
        mLayoutView = new RelativeLayout(context);
        mLayoutView.setId(TDXLABEL_VIEW);
        mLayoutView.setLayoutParams(mLP_View);
        mLayoutView.setGravity(Gravity.CENTER_VERTICAL);
        mLayoutSuffix = new RelativeLayout(context);
        mLayoutSuffix.setId(TDXLABEL_SUFFIX);
        mLayoutSuffix.setLayoutParams(mLP_Suffix);
        mLayoutSuffix.setGravity(Gravity.CENTER_VERTICAL);
        //布局param规则
        mLP_Label.addRule(RelativeLayout.ALIGN_PARENT_LEFT,-1);
        // The ids must already be set above, because getId is read here to build the rules; -1 is
        // RelativeLayout.TRUE for the parent-alignment rules.
        mLP_View.addRule(RelativeLayout.RIGHT_OF,mLayoutLabel.getId());
        mLP_View.addRule(RelativeLayout.LEFT_OF, mLayoutSuffix.getId());
        mLP_Suffix.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);



        //文本
        mTxtLabel = new tdxZdyTextView(context);
        mTxtLabel.SetCommboxFlag(true);
        mTxtLabel.setTextAlign(257);
        mTxtLabel.setTextSize(myApp.GetNormalSize() *0.85f);
        mTxtLabel.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
        mTxtLabel.setPadding(myApp.GetValueByVRate(10),0,0,0);
        mTxtLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        mLayoutLabel.addView(mTxtLabel);

        mSuffixText = new tdxZdyTextView(context);
        mSuffixText.SetCommboxFlag(true);
        mSuffixText.setTextSize(myApp.GetNormalSize() *0.85f);
        mSuffixText.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));
        mSuffixText.setPadding(myApp.GetValueByVRate(10),0,0,0);
        mSuffixText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        mLayoutSuffix.addView(mSuffixText);

        mLayout.addView(mLayoutLabel);
        mLayout.addView(mLayoutView);
        mLayout.addView(mLayoutSuffix);
    }

    //获取显示view
    public View GetShowView() {
        return mLayout;
    }


    /*
    传入int到的宽度达到自适应布局目的
     */
    public void SetWidth(int nLabelWidth,int nSuffixWidth){
        // Writes the widths into the LayoutParams already attached to the label and suffix
        // regions, so the middle region is resized too when the row is next measured; for example,
        // a 1080 px row with 400 and 100 leaves 580 px for the custom view, less any suffix
        // margins.
        mLP_Label.width = nLabelWidth;
        mLP_Suffix.width = nSuffixWidth;
    }


    //跟新标签字体颜色
    public void setTextColor(int nTextColor){
        // Only the label changes; the suffix keeps the color and size set in the constructor.
        mTxtLabel.setTextColor(nTextColor);
    }

    //跟新标签字体大小
    public void setTextSize(float mTextSize){
        mTxtLabel.setTextSize(mTextSize);
    }



    //更新标签文本内容
    public void SetLabelText(String szText){
        // A null text is ignored, so the previous label stays visible; an empty string clears it.
        if (mTxtLabel != null&&szText != null) mTxtLabel.setText(szText);
    }
    //获取标签文本内容
    public String GetLabelText(){
        return mTxtLabel != null ? mTxtLabel.getText() : "";
    }

    //更新自定义view 句柄
    public void SetLabelView(View aView){
        // Replaces any earlier custom view, so the middle region holds at most one child; a null
        // argument leaves the current view in place.
        if (aView != null){
            mLayoutView.removeAllViews();
            mLayoutView.addView(aView);
        }
    }


    //更新后缀文本背景色
    public void SetTextBkg(String nBkg,String pBkg){
        if(mSuffixText != null)mSuffixText.SetCommBoxBkg(nBkg, pBkg);
    }

    //重新添加标签、自定义view和后缀布局
    protected void ReSetLayout(){
        // Re-adds the three regions in their original order, so the drawing order stays the same
        // and the id-based rules still resolve.
        mLayout.removeAllViews();
        mLayout.addView(mLayoutLabel);
        mLayout.addView(mLayoutView);
        mLayout.addView(mLayoutSuffix);
    }

    //设置后缀名
    public void SetSuffixText(String szTxt){
        if(mSuffixText != null && szTxt != null){
            mSuffixText.setText(szTxt);
        }
    }

    //获取后缀名
    public String GetSuffixText(){
        // Unlike GetLabelText, the result is trimmed.
        return mSuffixText != null ?mSuffixText.getText().toString().trim() : "";
    }

    //设置后缀名边距间距
    public void SetSuffixMargin(int nMarginH,int nVMarginV){
        // The horizontal value goes to both left and right and the vertical value to top and
        // bottom; the left margin also moves the middle region's right edge inward, since that
        // region is laid out LEFT_OF the suffix.
        if (mLP_Suffix != null) mLP_Suffix.setMargins(nMarginH, nVMarginV,nMarginH, nVMarginV);
    }

    public void SetBackgroundColor(int color){
        if(mLayout != null){
            mLayout.setBackgroundColor(color);
        }
    }

    public void SetId(int id){
        if(mLayout != null){
            mLayout.setId(id);
        }
    }

}
