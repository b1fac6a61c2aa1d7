/*
 * Builds a plain Android header bar, not a baseContrlView. A RelativeLayout holds an
 * expand/collapse icon on the left, title text just right of it, and a more button on the right.
 * Taps on the bar, the title or the icon all call OnClickZkHbBtn, while the more button calls
 * OnClickMoreBtn, each only once a listener is set through SetHqZoneBarClickListener. Callers
 * embed GetShowView and update the bar with SetTitleText and SetZoneNoMoreBtnFlag.
 */
package com.syvitix.hqControl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

public class mobileHqZoneBar
{
    /**
     * The listener may be set or replaced at any time after construction, because each click reads
     * the field when it fires.
     */
    public static interface tdxHqZoneBarClickListener
    {
        void OnClickMoreBtn() ;
        void OnClickZkHbBtn() ;
    }

    private Context mContext ;
    private App myApp ;

    private RelativeLayout mToolBarLayout ;

    private tdxTextView	mTitleTxt ;			// 板块展开/合并标题显示文本框

    private ImageView mBtnMore ;
    private RelativeLayout.LayoutParams mLP_BtnMore = null;
    
    protected tdxImageButton mImageZkhb = null ;		// 板块展开/合并的图标按钮，点击按钮可以完成板块的展开/合并

    private tdxSizeSetV2.tdxFontInfo mFont_Title ;		//标题文本的字体信息

    private tdxHqZoneBarClickListener mHqZoneBarClickListener ;

    public mobileHqZoneBar(Context context)
    {
        mContext = context ;
        myApp = (App)context.getApplicationContext() ;

        // This must run before the title is styled, because setTextSize reads mFont_Title, which
        // this call fills.
        LoadXtFontAndEdgeSet() ;

        mToolBarLayout = new RelativeLayout(context) ;
        mToolBarLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mHqZoneBarClickListener != null)
                    mHqZoneBarClickListener.OnClickZkHbBtn() ;
            }
        });

        mTitleTxt = new tdxTextView(context, 1) ;
        // Ids 1 and 2 let the title's RIGHT_OF rule find the icon inside the same RelativeLayout.
        mTitleTxt.setId(1) ;
        mTitleTxt.setTextColor(myApp.GetTdxColorSetV2().GetScLabelColor("TxtColor"));
        mTitleTxt.setTextSize(myApp.GetFontSize1080(mFont_Title.m_fSize));
        mTitleTxt.SetCommboxFlag(true) ;
        mTitleTxt.setGravity(Gravity.LEFT + Gravity.CENTER_VERTICAL) ;
        mTitleTxt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null )
                    mHqZoneBarClickListener.OnClickZkHbBtn() ;
            }
        });

        mBtnMore = new ImageView(context) ;
        mBtnMore.setImageBitmap(myApp.GetCachePic("img_hqscbar_more"));
        mBtnMore.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null )
                    mHqZoneBarClickListener.OnClickMoreBtn() ;
            }
        });

        mImageZkhb = new tdxImageButton(context) ;
        mImageZkhb.setId(2) ;
        Drawable myIma = mImageZkhb.getBackground() ;
        // Alpha 0 hides the button's own background, so only the icon image shows.
        myIma.setAlpha(0) ;

        mImageZkhb.SetResName("img_zk", "img_zk");
        mImageZkhb.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mHqZoneBarClickListener != null)
                    mHqZoneBarClickListener.OnClickZkHbBtn() ;
            }
        });

        // Padding scales with the horizontal rate, e.g. a rate of 1.5 gives (int)9.0 = 9 px top
        // and bottom. Left and right padding come from the Edge and Space size entries.
        int nPadding = (int)(6*myApp.GetHRate()) ;
        int nPaddingLeft = (int)(myApp.GetTdxSizeSetV2().GetScLabelEdge("Edge") * myApp.GetHRate()) ;
        int nPaddingRight = (int)(myApp.GetTdxSizeSetV2().GetScLabelEdge("Space") * myApp.GetHRate()) ;
        mImageZkhb.setPadding(nPaddingLeft, nPadding, nPaddingRight, nPadding);

        int nIconWidth = (int)(myApp.GetTdxSizeSetV2().GetScLabelEdge("IconX") * myApp.GetHRate()) ;
        RelativeLayout.LayoutParams LP_TitleFlag = new RelativeLayout.LayoutParams(nIconWidth, nIconWidth) ;
        // -1 is RelativeLayout.TRUE, which turns the rule on. The icon is a square IconX wide,
        // pinned left with a scaled margin of 4 and centered vertically.
        LP_TitleFlag.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1) ;
        LP_TitleFlag.setMargins((int)(4 * myApp.GetHRate()), 0, 0, 0) ;
        LP_TitleFlag.addRule(RelativeLayout.CENTER_VERTICAL, -1) ;
        mToolBarLayout.addView(mImageZkhb, LP_TitleFlag) ;

        RelativeLayout.LayoutParams LP_TitleTxt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                                                                                  RelativeLayout.LayoutParams.MATCH_PARENT) ;
        LP_TitleTxt.addRule(RelativeLayout.RIGHT_OF, mImageZkhb.getId()) ;
        // The negative left margin pulls the title back over the icon's right padding, e.g. by 34
        // px at a rate of 2.
        LP_TitleTxt.setMargins((int)(-17*myApp.GetHRate()), 0, 0, 0) ;
        mToolBarLayout.addView(mTitleTxt, LP_TitleTxt) ;

        // These params are kept in a field so SetZoneNoMoreBtnFlag can change the more button's
        // height later.
        mLP_BtnMore = new RelativeLayout.LayoutParams((int)(60*myApp.GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT) ;
        mLP_BtnMore.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        mLP_BtnMore.setMargins(0, 0, (int)(4.7*myApp.GetHRate()), 0) ;
        mToolBarLayout.addView(mBtnMore, mLP_BtnMore) ;

        mToolBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetScLabelColor("BackColor"));
    }

    public View GetShowView()
    {
        return mToolBarLayout ;
    }

    protected void LoadXtFontAndEdgeSet()
    {
        mFont_Title	 = myApp.GetTdxSizeSetV2().GetScLabelFontInfo("Font") ;		//标题文本的字体信息
    }

    /**
     * 设置标题文本
     * @param szTitle 标题文本
     */
    public void SetTitleText(String szTitle, boolean bOpenFlag)
    {
        // A null title keeps the current text, but the icon still switches: img_zk when open,
        // img_hb when closed.
        if (szTitle != null)
            mTitleTxt.setText(szTitle) ;

        if (bOpenFlag)//打开状态的图片
        {
            mImageZkhb.SetResName("img_zk", "img_zk");
        }
        else//关闭状态的图片
        {
            mImageZkhb.SetResName("img_hb", "img_hb");
        }
    }

    public void SetZoneNoMoreBtnFlag(int nFlag)
    {
        // A positive flag collapses the more button to zero height and requests a new layout. Zero
        // or negative leaves it unchanged, and nothing here restores the height.
        if (nFlag > 0 )
        {
            mLP_BtnMore.height = 0 ;

            mToolBarLayout.requestLayout() ;
        }
    }

    public void SetHqZoneBarClickListener(tdxHqZoneBarClickListener l)
    {
        mHqZoneBarClickListener = l ;
    }

}
