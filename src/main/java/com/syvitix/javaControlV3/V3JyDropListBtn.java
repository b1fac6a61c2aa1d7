/*
 * Builds a horizontal LinearLayout with a text label followed by a small down-arrow image, which
 * GetShowView returns; the class itself is not a View. setText styles two-line text with a
 * smaller, differently coloured second part. Font size comes from the top-bar settings or the last
 * setTextSize call.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;

// 交易下拉按钮
public class V3JyDropListBtn
{
	// 字体大小
	private float mFontSize=0f;
	private App myApp;
	private Context mContext;
	private tdxTextView mTextView; // 显示Txt
	private LinearLayout mLayout;
	private tdxImageView mRightImgView; // 右侧下拉的图片
	/**
	 * Side of the square arrow image, used for both its width and its height.
	 */
	private int mRightImgWidth;

	public V3JyDropListBtn(Context context)
	{
		mContext=context;
		myApp=(App)mContext.getApplicationContext();
		mRightImgWidth=myApp.GetValueByVRate(20);
		mFontSize=myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetTopBarFontInfo("Font"));
		initV3JyDropListView();
	}

	protected void initV3JyDropListView()
	{
		mLayout=new LinearLayout(mContext);
		mTextView=new tdxTextView(mContext,0);
		mTextView.setId(1);
		mTextView.setGravity(Gravity.CENTER);
		mTextView.setTextColor(myApp.GetTdxColorSetV2().GetTopBarColor("TxtColor"));

		mRightImgView=new tdxImageView(mContext);
		mRightImgView.setId(2);
		mRightImgView.setImageBitmap(myApp.GetCachePic("arrow_down"));

		LinearLayout.LayoutParams LP_Text=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_Img=new LinearLayout.LayoutParams(mRightImgWidth,mRightImgWidth);
		LP_Img.gravity=Gravity.CENTER_VERTICAL;
		LP_Img.setMargins(0,0,0,0);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
		mLayout.addView(mTextView,LP_Text);
		mLayout.addView(mRightImgView,LP_Img);
	}

	/**
	 * Null input is ignored and the previous text stays. Example "AB\r\nCD": nIndex is 2, so
	 * characters 0–1 get mFontSize. Characters 3–5, the line feed and "CD", get the sub colour at
	 * 0.8 of that size; the carriage return gets no span. AbsoluteSizeSpan with one argument reads
	 * pixels.
	 */
	public void setText(String szTxt)
	{
		if(szTxt!=null)
		{
			if(szTxt.contains("\r\n"))
			{
				int nIndex=szTxt.indexOf("\r\n");

				// 第二行使用副文字颜色和较小字体
				Spannable WordtoSpan=new SpannableString(szTxt);
				WordtoSpan.setSpan(new AbsoluteSizeSpan((int)mFontSize),0,nIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new ForegroundColorSpan(myApp.GetTdxColorSetV2().GetTopBarColor("SubTxtColor")),nIndex+1,szTxt.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				WordtoSpan.setSpan(new AbsoluteSizeSpan((int)(mFontSize*0.8f)),nIndex+1,szTxt.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				mTextView.setText(WordtoSpan);
			}
			else
			{
				// Single-line text also re-applies mFontSize to the whole view.
				mTextView.setText(szTxt);
				mTextView.setTextSize(mFontSize);
			}
		}
	}

	/**
	 * subStr runs up to and including the carriage return, so "123456789\r\nX" gives "123456789\r"
	 * and then "123**6789\r\nX". Without a line break indexOf returns -1, subStr is empty and the
	 * text comes back unchanged. A first line shorter than six characters, carriage return
	 * included, is also left alone. Every occurrence of subStr in the text is replaced, not only
	 * the first.
	 */
	private String getNewString(String strTxt)
	{
		// 将第一行的第4、5个字符替换为星号
		String subStr=strTxt.substring(0,strTxt.indexOf("\r\n")+1);
		StringBuffer sb=new StringBuffer(subStr);
		if(sb.length()>=6)
		{
			sb.replace(3,5,"**");
			strTxt=strTxt.replace(subStr,sb.toString());
		}
		return strTxt;
	}

	/**
	 * Stored so that later two-line setText calls size their spans from it too.
	 */
	public void setTextSize(float nSize)
	{
		mFontSize=nSize;
		mTextView.setTextSize(nSize);
	}

	public void changeRightImg(String szPicName)
	{
		if(mRightImgView!=null)
		{
			mRightImgView.setImageBitmap(myApp.GetCachePic(szPicName));
		}
	}

	public View GetShowView()
	{
		return mLayout;
	}
}
