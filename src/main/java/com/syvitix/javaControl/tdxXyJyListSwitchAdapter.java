/*
 * Builds a horizontal segmented switch for a list. Each header string becomes one equal-width
 * tdxButton inside its own LinearLayout item, with text color and background name chosen by
 * whether the item is at the left end, the right end or in between, and whether it is the selected
 * index. Callers set width, text size and colors through the setters before items are drawn, and
 * SetSelectedNo moves the highlight and makes the list rebuild its items through getView.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;

public class tdxXyJyListSwitchAdapter extends BaseAdapter {
	private String BKG_MidSel	   = "bkg_Jy_MidSel";
	private String BKG_MidUnSel	   = "bkg_Jy_MidUnSel";
	private String BKG_RightSel	   = "bkg_Jy_RightSel.9";
	private String BKG_RightUnSel   = "bkg_Jy_RightUnSel.9";
	private String BKG_LeftSel	   = "bkg_Jy_LeftSel.9";
	private String BKG_LeftUnSel   = "bkg_Jy_LeftUnSel.9";
	private Context mContext;//界面
	private String[] mHeaderArr;
	private App myApp = null;
	/**
	 * Index of the highlighted item; starting at 0 means the first header is drawn selected until
	 * SetSelectedNo is called.
	 */
	private int mSelectedNo = 0;
	private int mWidth = 0;
	/**
	 * Stays 0 until SetTxtSize is called, so buttons built before then get a text size of 0.
	 */
	private float mTxtSize = 0;
	
	private int mTxtColLbSel;//字体文本颜色
	private int mTxtColLbUnSel;
	public tdxXyJyListSwitchAdapter(String[] HeaderArr,Context c){
		mContext = c;
		myApp = (App) c.getApplicationContext();
		mWidth = myApp.GetValueByVRate(100);
		mHeaderArr = HeaderArr;
		mTxtColLbSel = myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor_Sel");
		mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor");
	}
	
	public void SetTxtColor(int nSelTxtColor,int nUnSelTxtColor)
	{
		mTxtColLbSel = nSelTxtColor;
		mTxtColLbUnSel = nUnSelTxtColor;
	}
	
	public void SetWidth(int nWidth)
	{
		mWidth = nWidth;
	}
	
	public void SetTxtSize(float fSize)
	{
		mTxtSize = fSize;
	}

	public int getCount() 
	{
		return (mHeaderArr != null)?(mHeaderArr.length):(0);
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds a fresh item on every call; nSize stays 1 when there are no headers, which keeps the
	 * width division below from dividing by zero.
	 */
	public View getView(int position, View convertView, ViewGroup parent){
		int nSize = 1;
		String szQryFuncName = "";
		if(mHeaderArr!=null)
		{
			nSize = mHeaderArr.length;
			// Any header containing "负债" is shown as just "负债"; others are shown unchanged.
			if(mHeaderArr[position].contains("负债"))
				szQryFuncName = "负债";
			else		
				szQryFuncName = mHeaderArr[position];
		}
				
		// 1 实例化子项目
		LinearLayout layout = new LinearLayout(mContext);
		// 设置layout内View居中显示
		layout.setGravity(Gravity.CENTER);
		tdxButton button = new tdxButton(mContext);
		button.setText(szQryFuncName);
		button.getBackground().setAlpha(0);
		button.setTextSize(mTxtSize * 0.8f);

		button.SetResName(GetBkgName(position,nSize),GetBkgName(position,nSize));
		
		if (mSelectedNo == position)
		{
			button.setTextColor(mTxtColLbSel);
		}
		else 
		{
			button.setTextColor(mTxtColLbUnSel);
		}
		
		button.setPadding(0, 0, 0, 0);
		button.setHeight(myApp.GetCtrlHeight());
		// 2.创建LayoutParams对象，将你的宽度和高度（包括margin),做为参数进行传递。
		ViewGroup.LayoutParams LP_childlayout = new ViewGroup.LayoutParams(mWidth/nSize,ViewGroup.LayoutParams.MATCH_PARENT);
		// 3.将你创建好的LayoutParams对象，设置为子项目的LayoutParams对象
		button.setLayoutParams(LP_childlayout);
		// 4.将你的LayoutParams设置结束后，直接将你的子项目＋LayoutParams作为参数，传递给 addView
		layout.addView(button);
		// The item view's id equals its position in the header array.
		layout.setId(position);
		
		return layout;
	}
	
	/**
	 * Returns an empty string when nNo is outside 0..nMax-1; with a single item, index 0 takes the
	 * left-end branch, because that branch is tested first.
	 */
	protected String GetBkgName(int nNo,int nMax)
	{
		String szBkgName = "";
		
		if(nNo>=0&&nNo<nMax)
		{
			if(nNo==0)
			{
				if(nNo==mSelectedNo)
					szBkgName=BKG_LeftSel;
				else 
					szBkgName=BKG_LeftUnSel;
			}
			else if(nNo==(nMax-1))
			{
				if(nNo==mSelectedNo)
					szBkgName=BKG_RightSel;
				else 
					szBkgName=BKG_RightUnSel;
			}
			else
			{
				if(nNo==mSelectedNo){
					szBkgName = BKG_MidSel;
				}
				else {
					szBkgName = BKG_MidUnSel;
				}
			}
		}
		return szBkgName;
	}

	public void SetSelectedNo(int position)
	{
		mSelectedNo = position;
 		// Makes the list call getView again, so colors and backgrounds follow the new selection.
 		notifyDataSetChanged();
	}
}
