/*
 * Builds a bottom-bar style button as a vertical LinearLayout holding a centred icon row above a
 * centred text row. The View subclass only owns that layout: callers add the result of
 * GetImageTxtView to their hierarchy, and setId copies the id onto it. Sizes come from App: the
 * icon size is scaled by the horizontal rate, and each text cell is the screen width divided by
 * the frame button count, one third of the bottom bar high.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;

public class tdxImageTxtView extends View {
	
	private tdxImageButton mImageButton = null;
	private TextView mTextView = null;
	private App myApp = null;
	protected LinearLayout.LayoutParams LP_IBTN = null;
	protected LinearLayout.LayoutParams LA_IBTN = null;
	protected LinearLayout layout = null;
	
	public tdxImageTxtView(Context context)
	{
		super(context);
		layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		myApp = (App) context.getApplicationContext();
		
		float szIconX = myApp.GetTdxSizeSetV2().GetBottomBar2Edge("IconX"); 
		float szIconY = myApp.GetTdxSizeSetV2().GetBottomBar2Edge("IconY");
		float szSpace = myApp.GetTdxSizeSetV2().GetBottomBar2Edge("Space");
		float szSpaceTop = myApp.GetTdxSizeSetV2().GetBottomBar2Edge("SpaceTop");
		
		LP_IBTN = new LinearLayout.LayoutParams((int)(myApp.GetHRate() * szIconX), (int)(myApp.GetHRate() * szIconY));
		
		int nNum = myApp.GetTdxFrameV3().GetFrameBtnNum();
		
		// e.g. a 1080 width, 5 buttons and a 150 bar height give a 216 by 50 text cell; a button
		// count of zero throws ArithmeticException.
		LA_IBTN = new LinearLayout.LayoutParams(myApp.GetWidth() / nNum,
				myApp.GetBottomBarHeight() * 1 / 3);
		
		LA_IBTN.topMargin = (int) (0 * myApp.GetVRate());
		// Icon margins are scaled by the vertical rate, while the icon size uses the horizontal
		// rate.
		LP_IBTN.topMargin = (int) (myApp.GetVRate() * szSpaceTop);
		LP_IBTN.bottomMargin = (int) (myApp.GetVRate() * szSpace);
		
		LinearLayout layoutImg = new LinearLayout(context);
		layoutImg.setOrientation(LinearLayout.HORIZONTAL);
		layoutImg.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		
		LinearLayout layoutTxt = new LinearLayout(context);
		layoutTxt.setOrientation(LinearLayout.HORIZONTAL);
		layoutTxt.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
		
		
		mImageButton = new tdxImageButton(context);
		mImageButton.setLayoutParams(LP_IBTN);
		// The icon takes no clicks of its own.
		mImageButton.setClickable(false);
		mImageButton.setPadding(0, 0, 0, 0);
		layoutImg.addView(mImageButton);
		mTextView = new TextView(context);
		mTextView.setLayoutParams(LA_IBTN);
		layoutTxt.addView(mTextView);
		layout.addView(layoutImg);
		layout.addView(layoutTxt);
	}
	
    @Override
    public void setId(int id) {
        // The id goes on both objects, so an id lookup works on the layout that actually sits in
        // the view hierarchy.
        layout.setId(id);
        super.setId(id);
    }
    
    public View GetImageTxtView() {
        return layout;
    }
	/**
	 * 设置按钮的文字内容和字体大小
	 * @param content 按钮文字内容
	 * @param mLab_Size 按钮字体大小
	 * 
	 **/
	public void SetTextParam(String content,float mLab_Size)
	{
		mTextView.setText(content);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextSize(myApp.GetFontSize1080_JZ(mLab_Size));
		// The same LA_IBTN is set again, so the text cell keeps its computed size.
		mTextView.setLayoutParams(LA_IBTN);

	}
	
	public void SetImageParam(String nNormalResName, String nPressResName)
	{
		mImageButton.SetResName(nNormalResName, nPressResName);
		mImageButton.setLayoutParams(LP_IBTN);
		// Keeps the button background transparent once the image is set.
		mImageButton.getBackground().setAlpha(0);
	}
	
	public void SetColor(int color)
	{
		mTextView.setTextColor(color);
	}
	
	public void SetNormalResName(String ResourceName)
	{
		mImageButton.SetNormalResName(ResourceName);
	}

}
