/*
 * Supplies one tab view per label in a list shared with the caller and highlights the tab at the
 * current position. Each tab is a LinearLayout holding one text view. getView restyles that view
 * on every call, so the highlight depends only on mPosition. SetCurPos changes the selection and
 * refreshes the list; colors are read once in the constructor.
 */
package com.syvitix.DialogViewV2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.util.ArrayList;

public class V2ZbListAdapter extends BaseAdapter
{

	private int			mPosition		= 0;
	private int			mBackColor;
	private int			mTabBackColor;
	private int			mBtnTxtColor;
	private int			mBtnTxtColor_Sel;
	private int			mCloseWide;

	private App			myApp			= null;
	private Context		mContext		= null;
	private ArrayList<V2ZbArea.IdDes> mLabList 		= null;

	/**
	 * The list is kept by reference, not copied, so any change to it needs notifyDataSetChanged
	 * before it shows.
	 */
	public V2ZbListAdapter(Context con, ArrayList<V2ZbArea.IdDes> labList)
	{
		mLabList = labList;
		mContext = con;
		myApp = (App) mContext.getApplicationContext();
		mCloseWide = myApp.GetValueByVRate(65);
		LoadXtColorSet();
	}

	private void LoadXtColorSet()
	{
		// 背景
		mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		// 选项卡 背景
		mTabBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TabBackColor");
		// 选项卡 文字
		mBtnTxtColor = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor");
		// 选项卡 文字选中
		mBtnTxtColor_Sel = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor_Sel");
	}

	public int GetCurPos()
	{
		return mPosition;
	}

	public int getCount()
	{
		return mLabList == null ? 0 : mLabList.size();
	}
	
	/**
	 * The refresh runs only when the position changes, so selecting the same tab again triggers no
	 * redraw.
	 */
	public void SetCurPos(int nPos)
	{
		if(mPosition != nPos)
		{
			mPosition = nPos;
			notifyDataSetChanged();
		}
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		LinearLayout childlayout;
		if (convertView != null)
		{
			childlayout = (LinearLayout) convertView;
		}
		else
		{
			childlayout = new LinearLayout(mContext);
			childlayout.setBackgroundColor(mTabBackColor);
		}
		// On a new layout getChildAt(0) is null and a text view is created. On a recycled layout
		// its old view is reused, detached by removeAllViews below and added back.
		tdxZdyTextView btnTab = (tdxZdyTextView) childlayout.getChildAt(0);
		if (btnTab == null)
		{
			btnTab = new tdxZdyTextView(mContext);
			// tdxZdyTextView alignment flags
			btnTab.setTextAlign(4352);
			btnTab.SetCommboxFlag(true);
			btnTab.setTextSize(myApp.GetFontSize1080_ASCII(33));
		}
		if (mLabList != null)
		{
			btnTab.setText(myApp.ConvertJT2FT(mLabList.get(position).mSzDes));
		}
		// 判断是否是选中状态
		if (mPosition == position)
		{
			// 字体放大
			btnTab.setTextSize(myApp.GetFontSize1080_ASCII(35));
			btnTab.setTextColor(mBtnTxtColor_Sel);
			btnTab.setBackgroundDrawable(myApp.GetResDrawable("zb_lab_sel"));
		}
		else
		{
			btnTab.setTextSize(myApp.GetFontSize1080_ASCII(33));
			btnTab.setTextColor(mBtnTxtColor);
			btnTab.setBackgroundColor(mTabBackColor);
		}
		// Four tabs share the screen width minus the close area. For example, a width of 1080 and
		// an mCloseWide of 100 make each tab (1080 - 100) / 4 = 245 wide. A single label fills the
		// parent instead.
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams((myApp.GetWidth() - mCloseWide) / 4, LinearLayout.LayoutParams.FILL_PARENT);
		if (mLabList != null && mLabList.size() == 1)
		{
			LP_childlayout.width = LinearLayout.LayoutParams.FILL_PARENT;
		}

		btnTab.setLayoutParams(LP_childlayout);
		// The tag and the layout id both record the position.
		btnTab.setTag(position);

		childlayout.setId(position);
		childlayout.removeAllViews();
		childlayout.addView(btnTab);
		return childlayout;
	}

}
