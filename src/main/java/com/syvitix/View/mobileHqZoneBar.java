/*
 * Builds the title bar for a quote zone as a RelativeLayout, with a square expand/collapse icon on
 * the left, the title text to its right, and a "more" image pinned to the right edge. The bar, the
 * title and the icon all report a click as OnClickZkHbBtn, and the image reports OnClickMoreBtn,
 * each only once a listener has been set. All sizes come from the size set multiplied by the
 * horizontal rate. The class is not itself a View: callers add the layout from GetShowView, then
 * switch the icon and title with SetTitleText.
 */
package com.syvitix.View;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControl.tdxTextView;

/**
 * Holds views rather than extending one, so the owner must place GetShowView() in its own layout.
 */
public class mobileHqZoneBar 
{
	//==================listener===================
	public interface tdxHqZoneBarClickListener
	{
		public void OnClickZkHbBtn();
		public void OnClickMoreBtn();
	}
	
	private Context            mContext = null;
	private RelativeLayout     mToolBarLayout = null;
	private ImageView          mBtnMore = null;
	private RelativeLayout.LayoutParams mLP_BtnMore = null;
	protected tdxImageButton   mImageZkhb = null;
	private tdxTextView        mTitleTxt = null;
	
	private App myApp = null; 
	/**
	 * Filled by LoadXtFontAndEdgeSet and read when the title's text size is set in the
	 * constructor.
	 */
	private tdxSizeSetV2.tdxFontInfo mFont_Title = null;
	
	private tdxHqZoneBarClickListener mHqZoneBarClickListener = null;
	
	public mobileHqZoneBar(Context pContext)
	{
		mContext = pContext;
		myApp = (App)mContext.getApplicationContext();
		// Must run before the title view is configured, because setTextSize reads
		// mFont_Title.m_fSize and would throw on a null field.
		LoadXtFontAndEdgeSet();
		
		//头布局
		mToolBarLayout = new RelativeLayout(pContext);
		// A tap anywhere on the bar toggles just like a tap on the icon or the title.
		mToolBarLayout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mHqZoneBarClickListener != null)
					mHqZoneBarClickListener.OnClickZkHbBtn();
			}
		});
		//标题
		mTitleTxt =  new tdxTextView(pContext, 1);  
		// Gives the title an id; the icon gets id 2, which the title's RIGHT_OF rule points to.
		mTitleTxt.setId(1);
		mTitleTxt.setTextColor(myApp.GetTdxColorSetV2().GetScLabelColor("TxtColor"));
        mTitleTxt.setTextSize(myApp.GetFontSize1080(mFont_Title.m_fSize));
        mTitleTxt.SetCommboxFlag(true);
        mTitleTxt.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        mTitleTxt.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mHqZoneBarClickListener != null)
					mHqZoneBarClickListener.OnClickZkHbBtn();
			}
		});
        
        //查看更多
        mBtnMore = new ImageView(pContext);
        mBtnMore.setImageBitmap(myApp.GetCachePic("img_hqscbar_more"));
        mBtnMore.setOnClickListener(new View.OnClickListener(){
        	@Override
			public void onClick(View v) 
			{
        		if(mHqZoneBarClickListener != null)
        			mHqZoneBarClickListener.OnClickMoreBtn();
			}
        });
        
        //展开收起按钮
        mImageZkhb = new tdxImageButton(pContext);
        mImageZkhb.setId(2);
        // Makes the button background fully transparent, so only the image set by SetResName is
        // seen.
        mImageZkhb.getBackground().setAlpha(0);
        // Starts with the image that SetTitleText uses for the open state.
        mImageZkhb.SetResName("img_zk", "img_zk");
        mImageZkhb.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mHqZoneBarClickListener != null)
					mHqZoneBarClickListener.OnClickZkHbBtn();
			}
        });
       //buttons metric
        int buttonsMetric = (int)(6*myApp.GetHRate());
        // The left and right padding come from the size set's "Edge" and "Space" values, scaled
        // the same way.
        int buttonsMetricLeft = (int)(myApp.GetTdxSizeSetV2().GetScLabelEdge("Edge") * myApp.GetHRate());       
        int buttonsMetricRight= (int) (myApp.GetTdxSizeSetV2().GetScLabelEdge("Space") * myApp.GetHRate());
       //buttons padding
       mImageZkhb.setPadding(buttonsMetricLeft, buttonsMetric, buttonsMetricRight, buttonsMetric);
       
       //collapse/expand icon
       int nIconSize = (int)(myApp.GetTdxSizeSetV2().GetScLabelEdge("IconX") * myApp.GetHRate());
       // The icon box is square, with each side set by the size set's "IconX" value.
       RelativeLayout.LayoutParams LP_TitleFlag = new RelativeLayout.LayoutParams(nIconSize, nIconSize);
       // Rule 9 is ALIGN_PARENT_LEFT and rule 15 is CENTER_VERTICAL, so the icon sits at the left,
       // centred in height.
       LP_TitleFlag.addRule(9, RelativeLayout.TRUE);
       LP_TitleFlag.setMargins((int)(4*myApp.GetHRate()), 0, 0, 0); 
       LP_TitleFlag.addRule(15, RelativeLayout.TRUE);
       mToolBarLayout.addView(mImageZkhb, LP_TitleFlag);
       
       //=============================
       RelativeLayout.LayoutParams LP_TitleTxt = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
       // Rule 1 is RIGHT_OF, which places the title after the icon (id 2).
       LP_TitleTxt.addRule(1, mImageZkhb.getId());
       // The negative left margin moves the title 17 scaled units back, so it overlaps the right
       // part of the icon's box.
       LP_TitleTxt.setMargins((int)(-17*myApp.GetHRate()), 0, 0, 0); 
       mToolBarLayout.addView(mTitleTxt,LP_TitleTxt);
       
       //查看更多按钮      
       mLP_BtnMore = new RelativeLayout.LayoutParams((int)(60*myApp.GetHRate()), RelativeLayout.LayoutParams.MATCH_PARENT);
       // Rule 11 is ALIGN_PARENT_RIGHT, which pins the "more" image to the right edge.
       mLP_BtnMore.addRule(11, RelativeLayout.TRUE);
       mLP_BtnMore.setMargins(0, 0, (int) (4.7*myApp.GetHRate()), 0);
       mToolBarLayout.addView(mBtnMore, mLP_BtnMore);
       
       mToolBarLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetScLabelColor("BackColor"));	
	}
	
	public View GetShowView()
	{
		return mToolBarLayout;
	}
	
	protected void LoadXtFontAndEdgeSet()
	{
		//获取相应风格（工具栏）的变量值
		mFont_Title = myApp.GetTdxSizeSetV2().GetScLabelFontInfo("Font");
	}
	
	//设置板块名称
	public void SetTitleText(String szTitle, boolean bOpenFlag)
	{
		// A null title leaves the current text as it is, so a caller can switch only the icon, as
		// the zone's toggle handler does.
		if(szTitle != null)
		{
			//设置板块名称
			mTitleTxt.setText(szTitle);
		}
		// Open shows img_zk and closed shows img_hb; the same name is given for both button
		// states.
		if(bOpenFlag)
		{
			mImageZkhb.SetResName("img_zk", "img_zk");
		}
		else
		{
			mImageZkhb.SetResName("img_hb", "img_hb");
		}
	}
	
	//隐藏查看更多按钮
	public void SetZoneNoMoreBtnFlag(int nFlag)
	{
		 // Only a positive flag hides the image; zero or below does nothing, and this class has no
		 // path that gives the height back.
		 if(nFlag > 0)
		 {
			 //隐藏查看更多按钮
			 mLP_BtnMore.height = 0;	
			 // A new layout pass is needed for the zeroed height in the existing params to take
			 // effect.
			 mToolBarLayout.requestLayout();
		 }
	}
	
	/**
	 * Replaces any earlier listener; passing null makes all clicks do nothing.
	 */
	public void SetHqZoneBarClickListener(tdxHqZoneBarClickListener l)
	{
		mHqZoneBarClickListener = l;
	}
	
}
