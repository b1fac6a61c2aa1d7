package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.tdxUtil.tdxStaticFuns;

/**
 * One row of a configured list (tdxZdyListView): the item's icon, its title with the subtitle
 * under it, its tip (filled in when it arrives) and the right-hand image. A tap reports the
 * item to the listener. The colours are set after the row is built and applied at once. The tip
 * is asked for again each time the list shows (ViewActivity).
 */
public class tdxListItem
{
	public interface tdxListItemClickListener
	{
		void onListItemClick(tdxItemInfo theItemInfo);
	}

	private Context mContext = null;
	private App myApp = null;
	private UIViewBase mOwnerView = null;
	private LinearLayout mLayout = null;
	private TextView mTitleView = null;
	private TextView mSubTitleView = null;
	private TextView mTipView = null;
	private tdxItemInfo mItemInfo = null;
	private tdxListItemClickListener mListener = null;
	private int mBackColor = 0;
	private int mBackColorSel = 0;
	private int mTitleColor = 0xff000000;
	private int mSubTitleColor = 0xff808080;
	private int mTipColor = 0xff808080;
	private boolean mbExited = false;

	public tdxListItem(Context context, UIViewBase owner)
	{
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mOwnerView = owner;
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setGravity(Gravity.CENTER_VERTICAL);
	}

	public void initViewByItemInfo(tdxItemInfo theItemInfo)
	{
		mItemInfo = theItemInfo;
		mLayout.removeAllViews();
		int nEdge = myApp.GetValueByVRate(15);
		mLayout.setPadding(nEdge, 0, nEdge, 0);
		if (theItemInfo.mstrImage != null && !theItemInfo.mstrImage.isEmpty())
		{
			ImageView icon = new ImageView(mContext);
			icon.setImageDrawable(myApp.GetResDrawable(theItemInfo.mstrImage));
			int nIcon = myApp.GetValueByVRate(25);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nIcon, nIcon);
			lp.rightMargin = nEdge / 2;
			mLayout.addView(icon, lp);
		}
		LinearLayout layoutTitle = new LinearLayout(mContext);
		layoutTitle.setOrientation(LinearLayout.VERTICAL);
		mTitleView = NewText(myApp.ConvertJT2FT(theItemInfo.mstrTitle), 0.8f);
		layoutTitle.addView(mTitleView);
		if (theItemInfo.mstrSubTitle != null && !theItemInfo.mstrSubTitle.isEmpty())
		{
			mSubTitleView = NewText(myApp.ConvertJT2FT(theItemInfo.mstrSubTitle), 0.65f);
			layoutTitle.addView(mSubTitleView);
		}
		mLayout.addView(layoutTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
		if (theItemInfo.mstrTipInfo != null && !theItemInfo.mstrTipInfo.isEmpty())
		{
			mTipView = NewText("", 0.7f);
			LoadTip();
			mLayout.addView(mTipView);
		}
		if (theItemInfo.mstrImageRight != null && !theItemInfo.mstrImageRight.isEmpty())
		{
			ImageView arrow = new ImageView(mContext);
			arrow.setImageDrawable(myApp.GetResDrawable(theItemInfo.mstrImageRight));
			int nArrow = myApp.GetValueByVRate(15);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(nArrow, nArrow);
			lp.leftMargin = nEdge / 2;
			mLayout.addView(arrow, lp);
		}
		mLayout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (mListener != null)
					mListener.onListItemClick(mItemInfo);
			}
		});
		ResetColorSet();
	}

	/** Asks for the tip again; a tip that arrives after EixtView is dropped. */
	private void LoadTip()
	{
		if (mTipView == null)
			return;
		mbExited = false;
		final tdxItemInfo theItem = mItemInfo;
		mTipView.setText(mItemInfo.GetTipsCont(mContext, mOwnerView, new tdxItemInfo.tdxTipInfoContListener()
		{
			@Override
			public void onRealTipInfo(String strID, String theTipInfoCont)
			{
				if (!mbExited && theItem == mItemInfo)
					mTipView.setText(theTipInfoCont);
			}
		}));
	}

	/** The list shows again: its tip is brought up to date. */
	public void ViewActivity()
	{
		LoadTip();
	}

	/** The list closes: late tips are no longer shown. */
	public void EixtView()
	{
		mbExited = true;
	}

	private TextView NewText(String szText, float fRate)
	{
		TextView txt = new TextView(mContext);
		txt.setSingleLine(true);
		txt.setText(szText);
		txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, myApp.GetNormalSize() * fRate);
		return txt;
	}

	public View GetShowView()
	{
		return mLayout;
	}

	public void SetTdxListItemClickListener(tdxListItemClickListener l)
	{
		mListener = l;
	}

	public void SetBackGroudColor(int nColor)
	{
		mBackColor = nColor;
		ResetColorSet();
	}

	public void SetBackGroudColorSel(int nColor)
	{
		mBackColorSel = nColor;
		ResetColorSet();
	}

	public void SetTitleColor(int nColor)
	{
		mTitleColor = nColor;
		ResetColorSet();
	}

	public void SetSubTitleColor(int nColor)
	{
		mSubTitleColor = nColor;
		ResetColorSet();
	}

	public void SetTipColor(int nColor)
	{
		mTipColor = nColor;
		ResetColorSet();
	}

	/** Applies the colours: the pressed row shows the selected background. */
	public void ResetColorSet()
	{
		mLayout.setBackgroundDrawable(tdxStaticFuns.newSelector(new ColorDrawable(mBackColor), new ColorDrawable(mBackColorSel),
				new ColorDrawable(mBackColorSel), new ColorDrawable(mBackColor)));
		if (mTitleView != null)
			mTitleView.setTextColor(mTitleColor);
		if (mSubTitleView != null)
			mSubTitleView.setTextColor(mSubTitleColor);
		if (mTipView != null)
			mTipView.setTextColor(mTipColor);
	}
}
