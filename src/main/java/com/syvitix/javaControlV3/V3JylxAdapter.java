/*
 * Adapts the App's list of trade types into a row of segmented tab cells. Each cell is a newly
 * built LinearLayout holding one text view with an equal share of mWidth, and with more than one
 * type it gets a left, middle or right end background. The selected index picks the text colour
 * and background. SetSelectedNo also reports the chosen type's key to the owner before the views
 * refresh. With exactly one type the cells get no background and share one colour.
 */
package com.syvitix.javaControlV3;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

public class V3JylxAdapter extends BaseAdapter
{
	/**
	 * Drawable names resolved through GetResDrawable; SetFullScreenMode swaps them for another
	 * set.
	 */
	private String BKG_MidSel="bkg_Jy_MidSel";
	private String BKG_MidUnSel="bkg_Jy_MidUnSel";
	private String BKG_RightSel="bkg_Jy_RightSel.9";
	private String BKG_RightUnSel="bkg_Jy_RightUnSel.9";
	private String BKG_LeftSel="bkg_Jy_LeftSel.9";
	private String BKG_LeftUnSel="bkg_Jy_LeftUnSel.9";

	private App myApp=null;
	/**
	 * Index into mJyLxArr, not a type key; SetSelectedNoByJylx maps a key to this index.
	 */
	private int mSelectedNo=0;
	protected Handler mHandler=null;
	private UIViewBase mOwner=null;
	private ArrayList<JyLx> mJyLxArr=null;
	private int mWidth=0;
	private float mTxtSize=0;
	private int mTxtColLbSel;
	private int mTxtColLbUnSel;
	private boolean mbFullScreenMode=false;


	private Context mContext;

	public V3JylxAdapter(Handler ahandler,Context context,UIViewBase owner)
	{
		mOwner=owner; mHandler=ahandler;
		mContext=context; myApp=(App)context.getApplicationContext();
		mWidth=myApp.GetValueByVRate(200);
		mTxtSize=myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetMsgBoxFontInfo("FontTitle"));
		mJyLxArr=myApp.GetCurJyLxInfo();
		mTxtColLbSel=myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor_Sel");
		mTxtColLbUnSel=myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor");
		// With a single type both colours collapse to one. SetTxtColor re-applies this after
		// changing colours, while SetFullScreenMode overwrites it with the top-bar colours.
		if(mJyLxArr.size()==1)
		{
			mTxtColLbSel=mTxtColLbUnSel=myApp.GetTdxColorSetV2().GetTradeLoginColor("SegBackColor_Sel");
		}
	}

	// 设置文字颜色
	public void SetTxtColor(final int nSelTxtColor,final int nUnSelTxtColor)
	{
		mTxtColLbSel=nSelTxtColor;
		mTxtColLbUnSel=nUnSelTxtColor;
		// Called after the assignment so that a single type keeps its one colour instead of the
		// values just passed in.
		SetUnSwitchableTxtColor(myApp.GetTdxColorSetV2().GetTradeLoginColor("SegBackColor_Sel"));
	}

	// 只有一种交易类型(不可切换)时的文字颜色
	public void SetUnSwitchableTxtColor(final int color)
	{
		if(mJyLxArr.size()==1)
		{
			mTxtColLbUnSel=color;
			mTxtColLbSel=color;
		}
	}

	public void SetWidth(int nWidth)
	{
		mWidth=nWidth;
	}

	public void setJylxArr(ArrayList<JyLx> jylxArr)
	{
		mJyLxArr=jylxArr;
	}

	public void SetTxtSize(float nSize)
	{
		mTxtSize=nSize;
	}

	public void SetFullScreenMode()
	{
		mbFullScreenMode=true;
		BKG_MidSel="bkg_FrameSec_MidSel";
		BKG_MidUnSel="bkg_FrameSec_MidUnSel";
		BKG_RightSel="bkg_FrameSec_RightSel.9";
		BKG_RightUnSel="bkg_FrameSec_RightUnSel.9";
		BKG_LeftSel="bkg_FrameSec_LeftSel.9";
		BKG_LeftUnSel="bkg_FrameSec_LeftUnSel.9";

		mTxtColLbSel=myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor_Sel");
		mTxtColLbUnSel=myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor");
	}

	// 根据JyLx设置选择页签
	public void SetSelectedNoByJylx(int nJylx)
	{
		// Only the first matching key is selected; no match leaves the selection unchanged and
		// notifies nobody.
		for(int i=0;i<mJyLxArr.size();i++)
		{
			if(nJylx==mJyLxArr.get(i).mKey)
			{
				SetSelectedNo(i);
				break;
			}
		}
	}

	public void SetSelectedNo(int nId)
	{
		mSelectedNo=nId;

		//Send Notify Msg and Update
		if(mJyLxArr!=null)
		{
			// An out-of-range index is still stored, so no cell shows as selected, but no
			// notification is sent.
			if(-1<nId&&nId<mJyLxArr.size())
			{
				tdxParam Param=new tdxParam();
				// The type key is passed as a decimal string in the third argument.
				Param.setTdxParam(0,0,""+mJyLxArr.get(nId).mKey);
				if(mOwner!=null)
				{
					mOwner.onNotify(268484640,Param,0);
				}
			}
		}
		// Runs even when nothing was sent, so the cells redraw with the new selection colours.
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return mJyLxArr!=null?mJyLxArr.size():0;
	}

	@Override
	public Object getItem(int position)
	{
		// Both return the position itself, so items are told apart by index only.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		int nSize=1;
		String szLxName="";
		if(mJyLxArr!=null)
		{
			nSize=mJyLxArr.size();
			szLxName=mJyLxArr.get(position).szLxName;
		}
		LinearLayout layout=new LinearLayout(mContext);
		if(mbFullScreenMode)
		{
			layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		}
		layout.setGravity(Gravity.CENTER);
		tdxTextView button=new tdxTextView(mContext,1);
		button.setText(szLxName);
		button.setTextSize(mTxtSize*0.8f);
		// The background is skipped for a single type, so a lone tab shows no segment frame.
		if(mJyLxArr.size()>1)
		{
			button.setBackgroundDrawable(myApp.GetResDrawable(GetBkgName(position,nSize)));
		}

		if(mSelectedNo==position)
		{
			button.setTextColor(mTxtColLbSel);
		}
		else
		{
			button.setTextColor(mTxtColLbUnSel);
		}

		button.setPadding(0,0,0,0);
		button.setHeight(myApp.GetCtrlHeight());
		// Integer division: an mWidth of 600 gives 200 per cell for 3 types and 85 for 7, and the
		// remainder is left unused.
		ViewGroup.LayoutParams LP_childlayout=new ViewGroup.LayoutParams(mWidth/nSize,ViewGroup.LayoutParams.MATCH_PARENT);
		button.setLayoutParams(LP_childlayout);
		layout.addView(button);
		// The cell's id is its position, so code holding the view can read back its index.
		layout.setId(position);

		return layout;
	}

	/**
	 * Returns "" for positions outside 0 to nMax-1. With nMax 3, position 0 takes the left pair, 1
	 * the middle and 2 the right; each picks its Sel name when it is the selected index. With nMax
	 * 1, position 0 counts as left.
	 */
	protected String GetBkgName(int nNo,int nMax)
	{
		if(nNo<0||nNo>=nMax)
		{
			return "";
		}
		else
			if(nNo==0)
			{
				//Left
				return (nNo==mSelectedNo)?BKG_LeftSel:BKG_LeftUnSel;
			}
			else
				if(nNo==(nMax-1))
				{
					//Right
					return (nNo==mSelectedNo)?BKG_RightSel:BKG_RightUnSel;
				}
				else
				{
					//Middle
					return (nNo==mSelectedNo)?BKG_MidSel:BKG_MidUnSel;
				}
	}
}
