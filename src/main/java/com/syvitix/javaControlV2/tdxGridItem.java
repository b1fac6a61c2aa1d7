/*
 * Builds a grid cell from a tdxItemInfo: an image button plus a vertical stack holding a title and
 * an optional subtitle, all inside a RelativeLayout. The constructor fixes the title row height,
 * initGridItem builds the view tree, and GetShowView returns it, so initGridItem must run first.
 * Clicks on the cell or its image pass the item info to the listener registered with
 * SetTdxListItemClickListener. The "JYSYJGG" frame setting and the item's "ItemStyle" run
 * parameter choose between the layout variants.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageButton;

public class tdxGridItem {

	private Context mContext;
	private App myApp;
	
	protected  RelativeLayout mLayout; 
	protected tdxImageButton mImageView;
	protected LinearLayout mLayoutTitle;
	
	protected tdxZdyTextView mTitleView;
	protected tdxZdyTextView mSubTitleView;
	
	/**
	 * Base height of the title row in pixels, set in initEdge. For example, a VRate of 2 gives 60.
	 * Row heights are derived from it: style 1 uses 1.5 times this value, and the subtitle uses
	 * 0.9 times it.
	 */
	protected int mTitleHeight = 0;
	private int mItemStyle = 0 ;
	private tdxItemInfo mTheItemInfo;
	private tdxListItem.tdxListItemClickListener mTheListItemClickListener;

	public tdxGridItem(Context context) {
		super();
		myApp = (App) context.getApplicationContext();
		mContext = context;
		
		initEdge();
	}

	/**
	 * With a null item, only the empty containers are created and nothing is added to the cell.
	 */
	public void initGridItem(tdxItemInfo theItemInfo) {
		mLayout = new RelativeLayout(mContext);
		
		mLayoutTitle= new LinearLayout(mContext);
		mLayoutTitle.setId(0x0002);
		mLayoutTitle.setOrientation(LinearLayout.VERTICAL);
		
		if(theItemInfo!=null){
			mTheItemInfo = theItemInfo;
			float szTextSize = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain,"Font");
			float fIconSpaceY = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain,"IconSpaceY");

			RelativeLayout.LayoutParams  LP_Image = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);			
			// With the setting on, the icon gets a fixed size taken from IconX/IconY, where values
			// below 1 fall back to 50, scaled by HRate and VRate. With the setting off, the image
			// fills the cell from the top down to the title stack.
			if(myApp.GetQsCfgIntFrame("JYSYJGG",0)==1){
							
				float fIconX = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain,"IconX");
				float fIconY = myApp.GetTdxSizeSetV2().GetTdxEdge(theItemInfo.mSizeDomain,"IconY");
				if(fIconX<1)
					fIconX = 50;
				if(fIconY<1)
					fIconY = 50;
				LP_Image = new RelativeLayout.LayoutParams((int)(myApp.GetHRate()*fIconX), (int)(myApp.GetVRate()*fIconY));
				LP_Image.addRule(RelativeLayout.CENTER_HORIZONTAL,ViewGroup.LayoutParams.MATCH_PARENT);
				float ftopPadding = 0;
				LP_Image.topMargin = (int)(myApp.GetVRate()*ftopPadding);
			}else{
				LP_Image.addRule(RelativeLayout.ALIGN_PARENT_TOP, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			
			
			// Defaults to 0 when the parameter is missing, empty or not a number, because parse
			// errors are swallowed. Style 1 drops the image button and paints the item image
			// behind the title instead.
			String szStyle = theItemInfo.getRunParamValue("ItemStyle");
			mItemStyle = 0;
			if(szStyle!=null){
				try {
					if(!szStyle.isEmpty())
					{
						mItemStyle = Integer.parseInt(szStyle);
					}
				}catch(Exception e){}
			}
			if(mItemStyle!=1){
				mImageView = new tdxImageButton(mContext);
				mImageView.setId(0x0001);
				mImageView.SetImgPadding(4);
				// When the size domain's Font edge is below 1, the image is set as a background
				// and mTitleHeight becomes 0. That collapses the title and subtitle rows to zero
				// height and skips the icon top margins below.
				if(szTextSize>=1)
					mImageView.SetResName(theItemInfo.mstrImage,theItemInfo.mstrImage+"_p");
				else{
					mImageView.setBackgroundDrawable(theItemInfo.mstrImage,theItemInfo.mstrImage+"_p");
					mTitleHeight = 0;
				}				
				// The image button gets its own handler because it takes clicks on itself; it
				// reports the same item as a click on the cell.
				mImageView.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View v) {
						if(mTheListItemClickListener != null)
				    	mTheListItemClickListener.onListItemClick(mTheItemInfo);
					}
				});

			}
			
			if(theItemInfo.mstrTitle!=null&&theItemInfo.mstrTitle.isEmpty() == false){
				
				mTitleView  = new tdxZdyTextView(mContext);
				mTitleView.setText(myApp.ConvertJT2FT(theItemInfo.mstrTitle));
				
				mTitleView.setTextSize(myApp.GetNormalSize() * 0.8F);
								
				RelativeLayout.LayoutParams  LP_TitleCont = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				LinearLayout.LayoutParams LP_Title= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mTitleHeight);
				// With the setting on, the title sits below the image, separated by the IconSpaceY
				// gap (default 10 when below 1). Otherwise the title is pinned to the bottom and
				// the image is placed above it.
				if(myApp.GetQsCfgIntFrame("JYSYJGG",0)==1){
					
					if(mItemStyle != 1){
						LP_TitleCont.addRule(RelativeLayout.CENTER_HORIZONTAL,ViewGroup.LayoutParams.MATCH_PARENT);
						LP_TitleCont.addRule(RelativeLayout.BELOW,mImageView.getId());
					}

					if(fIconSpaceY<1)
						fIconSpaceY = 10;
					LP_TitleCont.topMargin = (int)(myApp.GetVRate()*fIconSpaceY);
					if(mTitleHeight != 0)
						LP_Image.topMargin = (int)(myApp.GetVRate()*fIconSpaceY);
				}else{
					LP_Image.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
					LP_TitleCont.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
				}
				// Style 1 makes the title a vertically centred, image-backed row with 5-unit side
				// margins and a slightly smaller font.
				if(mItemStyle == 1){
					LP_TitleCont.addRule(RelativeLayout.CENTER_VERTICAL, ViewGroup.LayoutParams.MATCH_PARENT);
					LP_Title.leftMargin = LP_Title.rightMargin = myApp.GetValueByVRate(5);
					LP_Title.height = (int) (mTitleHeight*1.5);
					
					
					mTitleView.setTextSize(myApp.GetNormalSize() * 0.75F);
					mTitleView.setBackgroundDrawable(myApp.GetResDrawable(theItemInfo.mstrImage));
				}
				mLayoutTitle.addView(mTitleView,LP_Title);
				mLayout.addView(mLayoutTitle,LP_TitleCont);
			}else{
				if(myApp.GetQsCfgIntFrame("JYSYJGG",0)==1){
					if(fIconSpaceY<1)
						fIconSpaceY = 10;
					if(mTitleHeight != 0)
						LP_Image.topMargin = (int)(myApp.GetVRate()*fIconSpaceY);

				}else{
					LP_Image.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
				}
				RelativeLayout.LayoutParams  LP_TitleCont = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				LP_Image.addRule(RelativeLayout.ABOVE, mLayoutTitle.getId());
				LP_TitleCont.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
				mLayout.addView(mLayoutTitle,LP_TitleCont);
			}
			
			if(theItemInfo.mstrTipInfo!=null&&theItemInfo.mstrTipInfo.isEmpty() == false){
				mSubTitleView  = new tdxZdyTextView(mContext);
				
				// GetTipsCont returns the text to show now and may later deliver new text through
				// the callback. Text longer than 7 characters switches the subtitle to a smaller
				// font.
				String szSubTitle = theItemInfo.GetTipsCont(mContext, null, new tdxItemInfo.tdxTipInfoContListener() {
					
					@Override
					public void onRealTipInfo(String strID, String theTipInfoCont) {

						if(theTipInfoCont!=null&&theTipInfoCont.length()>7){
							mSubTitleView.setTextSize(myApp.GetNormalSize() * 0.7F);	
						}
						mSubTitleView.setText(theTipInfoCont);
					}
				});

				mSubTitleView.setText(szSubTitle); 
				mSubTitleView.setTextSize(myApp.GetNormalSize() * 0.75F);
				LinearLayout.LayoutParams LP_SubTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(mTitleHeight*0.9F));
				mLayoutTitle.addView(mSubTitleView,LP_SubTitle);
			}

			
			mLayout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(mTheListItemClickListener != null)
				    	mTheListItemClickListener.onListItemClick(mTheItemInfo);
				}
			});
			
			// The image is added last, after the title stack, and only when the item style is not
			// 1, because otherwise mImageView was never created.
			if(mItemStyle != 1)
				mLayout.addView(mImageView,LP_Image);
		}
	
	}
	
	public int GetItemStyle(){
		return mItemStyle;
	}
	public void SetTextColor(int nColor){
		if(mTitleView!=null)
			mTitleView.setTextColor(nColor);
		if(mSubTitleView!=null)
			mSubTitleView.setTextColor(nColor);
	}
	/**
	 * Only the title is resized; the subtitle keeps its own size.
	 */
	public void SetTextSize(float fSize){
		if(mTitleView!=null)
			mTitleView.setTextSize(fSize);
	}
	public View GetShowView() {
		return mLayout;
	}
	
	private void initEdge()
	{
		
		mTitleHeight = (int) (myApp.GetVRate()*30);
	}

	public void SetTdxListItemClickListener(tdxListItem.tdxListItemClickListener theTdxListItemClickListener){
		
		mTheListItemClickListener = theTdxListItemClickListener;
	}
}
