/*
 * Builds a row with a fixed-size icon pinned to the left and a single-line label just to its
 * right, both inside a RelativeLayout that GetShowView hands to the host. The host places that
 * layout, not this View, so ids, tags, background and clicks all live on the layout. A tap
 * anywhere on the row reaches the listener with the layout as its argument, and SetItemInfo stores
 * the item's ID as the layout's tag so the listener can tell rows apart.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.FrameCfg.tdxItemInfo;

public class tdxLeftImageText extends View {

    private App myApp = null;
    private Context mContext = null;

    private RelativeLayout mLayout = null;
    private TextView mTextView = null;
    private ImageButton mLeftImage = null;
    private RelativeLayout.LayoutParams mLP_leftImagelayout;

    private OntdxLeftImageTextListener mOntdxLeftImageTextListener = null;

    public tdxLeftImageText(Context context) {
        super(context);
        mContext = context;

        myApp = (App) context.getApplicationContext();
        //创建一个layout，用来放图标和文字。
        mLayout = new RelativeLayout(mContext);
        //布局参数设置
        mLP_leftImagelayout = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(33), myApp.GetValueByVRate(33));
        // Margins scale with VRate: 15 units on the left and 3 on the right keep the icon off the
        // edge and away from the text.
        mLP_leftImagelayout.setMargins((int) (15 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()), (int) (3 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()));// int left, int top, int right, int bottom

        RelativeLayout.LayoutParams LP_textlayout = new RelativeLayout.LayoutParams(-2, -1);
        LP_textlayout.setMargins((int) (3 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()), (int) (0 * myApp.GetVRate()),(int) (0 * myApp.GetVRate()));
        //图标控件初始化
        mLeftImage = new ImageButton(mContext);
        // The text's RIGHT_OF rule refers to this id, so the two child ids must stay distinct.
        mLeftImage.setId(1);// 给一个ID
        // A non-clickable icon does not consume taps, so they reach the layout's click listener.
        mLeftImage.setClickable(false);
        mLeftImage.setLayoutParams(mLP_leftImagelayout);
        //文字控件初始化
        mTextView = new TextView(context);
        mTextView.setSingleLine();// 设置单行
        mTextView.setId(2);
        mTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTextView.setTextColor(myApp.GetTdxColorSetV2().GetMiscColor("LabelTxtColor"));
        // The default size is 0.95 of the app's normal size, which GetTextSize treats as pixels.
        mTextView.setTextSize(GetTextSize(0.95f * myApp.GetNormalSize()));
        mTextView.setText("");
        mTextView.setLayoutParams(LP_textlayout);

        //图标
        mLP_leftImagelayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        mLP_leftImagelayout.addRule(RelativeLayout.CENTER_VERTICAL);

        //文字
        LP_textlayout.addRule(RelativeLayout.RIGHT_OF, mLeftImage.getId());

        mLayout.addView(mLeftImage);
        mLayout.addView(mTextView);
        mLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mOntdxLeftImageTextListener != null) {
                    mOntdxLeftImageTextListener.onLeftImageTextClick(v);
                }
            }
        });
        mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetMiscColor("LabelColor"));
    }

    public void SetId(int nId) {
        setId(nId);
        // Both ids are set because the click listener receives the layout, not this View.
        mLayout.setId(nId);
    }

    public void SetBackgroundColor(int nColor) {
        if (mLayout != null)
            mLayout.setBackgroundColor(nColor);
    }

    public void SetTextSize(float size) {
        mTextView.setTextSize(GetTextSize((size)));
    }

    private float GetTextSize(float size) {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        float value = dm.scaledDensity;
        // setTextSize reads sp, so dividing pixels by scaledDensity keeps the on-screen pixel
        // size; for example, 42 px at scaledDensity 3 becomes 14 sp, which renders as 42 px.
        return size / value * 1.0f;
    }

    public void SetText(String szTxt) {
        if (mTextView != null) {
            mTextView.setText(szTxt);
        }
    }

    public void SetTextColor(int nColor) {
        if (mTextView != null) {
            mTextView.setTextColor(nColor);
        }
    }

    /**
     * Returns the same params object the icon holds, so edits made by the caller change the icon's
     * placement directly.
     */
    public RelativeLayout.LayoutParams GetLeftImageLayoutParams()
    {
        return mLP_leftImagelayout;
    }

    public void SetLeftImage(String szImgage) {
        if (mLeftImage != null) {
            mLeftImage.setBackgroundDrawable(myApp.GetResDrawable(szImgage));
        }
    }

    public void SetLeftImagePadding(int left, int top, int right, int bottom)
    {
        if (mLeftImage != null)
        {
            mLeftImage.setPadding(left,top,right,bottom);
        }
    }

    public void SetLeftImageMargins(int left, int top, int right, int bottom)
    {
        if (mLP_leftImagelayout != null)
            mLP_leftImagelayout.setMargins(left,top,right,bottom);
    }

    /**
     * These edit the params object already attached to the icon rather than replacing it; note the
     * argument order is height first, then width.
     */
    public void SetIconSize(int height, int width) {
        if (mLP_leftImagelayout != null) {
            mLP_leftImagelayout.height = height;
            mLP_leftImagelayout.width = width;
        }
    }

    public View GetShowView() {
        return mLayout;
    }

    public void SetItemInfo(tdxItemInfo theItemInfo) {
        if (theItemInfo != null) {
            // The tag carries the item ID for the click listener, while the title is passed
            // through ConvertJT2FT before display. A null item leaves the row unchanged.
            mLayout.setTag(theItemInfo.mstrID);
            SetText(myApp.ConvertJT2FT(theItemInfo.mstrTitle));
            SetLeftImage(theItemInfo.mstrImage);
        }
    }

    public void SetOntdxLeftImageTextListener(OntdxLeftImageTextListener l) {
        mOntdxLeftImageTextListener = l;
    }

    public interface OntdxLeftImageTextListener {
        void onLeftImageTextClick(View v);
    }
}
