/*
 * Builds a horizontal bar of text buttons, one per name in the menu list, and rebuilds every
 * button from scratch through RequestView whenever the selection or pop-menu title changes. The
 * selected index mSelectedNo decides each button's colors or background images, so most setters
 * only store values that show up on the next rebuild. A click on the pop-menu slot is reported as
 * onPopMenuClick; any other click selects that slot and offers the item to CheckSecMenu first,
 * calling onLabTextClick only when no secondary-menu view comes back. Colors come from the app
 * color set, and the secondary-bar palette is used once SetSecMenuFlag has run.
 */
package com.syvitix.javaControlV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class tdxLabTextView {

	public interface tdxLabTextClickListener {
		void onLabTextClick(int nZoneNo, String szNodeName, String szMenuName, boolean bInit);
		View onCreateSecMenu(int nZoneNo, String szNodeName, String szMenuName, View theCacheView);
		void onPopMenuClick();
	}

	private tdxLabTextClickListener mtdxLabTextListener = null;

	private ArrayList<String> mListIemName = null;
	private int mFxtSelectNo = 0;
	private String mstrNodeName = "";
	private LinearLayout mLayout = null;
	private int mZoneNo = 0;

	private boolean mbInited = false;
	private int mSelectedNo = 0;
	private int mTolLbWidth = 0;
	private boolean mbImgMode = false;
	private int mColLbSel = 0;
	private int mColLbUnSel = 0;

	private String mImgLbSel = "labtxt_sel";
	private String mImgLbUnSel = "labtxt_unsel";
	private String mImgLbLeft = "labtxt_left";
	private String mImgLbRight = "labtxt_right";

	private int mTxtColLbSel = 0;
	private int mTxtColLbUnSel = 0;
	private Context mContext = null;
	private App myApp;
	private int mPopMenuFlagNo = -1;
	private String mszPopMenuFlagName = "";
	private float mFontSize = 0.0f;
	private tdxBreedLabelUtil.tdxBreedLabelCfg mBreedLabelCfg = null;

	private boolean mbSecMenuFlag = false;
	private HashMap<String, View> mMapCacheView;

	public tdxLabTextView(Context context, UIViewBase aView) {
		mContext = context;
		mListIemName = new ArrayList<String>();

		myApp = (App) context.getApplicationContext();
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));

		mFontSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetGgBarFontInfo("Font").m_fSize);
		mMapCacheView = new HashMap<>();

		InitColor();
	}

	/**
	 * Sets the secondary-bar colors directly and also sets mbSecMenuFlag, so later InitColor calls
	 * keep this palette and GetBtnView adds the extra button margins.
	 */
	public void SetSecMenuFlag() {
		mbSecMenuFlag = true;
		mLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSecGgBarColor("BackColor"));
		mTxtColLbSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnTxtColor_Sel");
		mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnTxtColor");
		mColLbSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnbackColor_Sel");
		mColLbUnSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnbackColor");
	}

	//初始化颜色变量
	public void InitColor() {
		if (mbSecMenuFlag) {
			mTxtColLbSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnTxtColor_Sel");
			mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnTxtColor");
			mColLbSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnbackColor_Sel");
			mColLbUnSel = myApp.GetTdxColorSetV2().GetSecGgBarColor("BtnbackColor");
		} else {
			mTxtColLbSel = myApp.GetTdxColorSetV2().GetGgBarColor("BtnTxtColor_Sel");
			mTxtColLbUnSel = myApp.GetTdxColorSetV2().GetGgBarColor("BtnTxtColor");
			mColLbSel = myApp.GetTdxColorSetV2().GetGgBarColor("BtnbackColor_Sel");
			mColLbUnSel = myApp.GetTdxColorSetV2().GetGgBarColor("BtnbackColor");
		}
	}

	/**
	 * Builds the buttons from whatever list is already set, so SetMenuNameList should come first;
	 * with no list the layout stays empty.
	 */
	public View InitView(Handler ahandler, Context context) {
		RequestView();
		return mLayout;
	}

	public View GetShowView() {
		return mLayout;
	}

	/**
	 * A null or empty list is ignored and the previous list is kept; the given list object itself
	 * is stored, and nothing is redrawn until the next RequestView.
	 */
	public void SetMenuNameList(ArrayList<String> theList) {
		if ((theList == null) || (theList.size() < 1))
			return;
		mListIemName = theList;
	}

	/**
	 * An unknown name does nothing. Re-selecting the current slot returns early only after the
	 * first callback has fired, because mbInited is set only when a listener exists.
	 */
	public void SetCurMenuNameAndCallBack(String szName) {
		if ((mListIemName == null) || (mListIemName.size() == 0)) {
			return;
		}
		//遍历比较
		for (int i = 0; i < mListIemName.size(); i++) {
			if (mListIemName.get(i).equals(szName)) {
				if ((mSelectedNo == i) && mbInited) {
					return;
				}
				mSelectedNo = i;
				if (mtdxLabTextListener != null) {
					mbInited = true;
					mtdxLabTextListener.onLabTextClick(
							mZoneNo, mstrNodeName, mListIemName.get(mSelectedNo), true);
				}
				RequestView();
				return;
			}
		}
	}

	/**
	 * Clearing all children before re-adding means every button is rebuilt with fresh colors, text
	 * and click handlers, rather than updated in place.
	 */
	private void RequestView() {
		if ((mListIemName == null) || (mListIemName.size() < 1))
			return;
		mLayout.removeAllViews();
		for (int i = 0; i < mListIemName.size(); i++) {
			mLayout.addView(GetBtnView(i, mListIemName.get(i)));
		}
	}

	public SpannableString GetSpannableString() {
		// The single character is only a placeholder that the drawable span replaces, so the icon
		// is appended after the button text.
		SpannableString spanText = new SpannableString("T");
		DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE) {
			@Override
			public Drawable getDrawable() {
				Drawable drawable = myApp.GetResDrawable("lab_popmenu");
				// Bounds run from -12·VRate up to 0 with a width of 12·VRate, so with baseline
				// alignment the icon sits just above the baseline; for example, VRate 1.5 gives an
				// 18×18 icon.
				drawable.setBounds(0, -(int) (myApp.GetVRate() * 12), (int) (myApp.GetVRate() * 12),
						(int) (0 * myApp.GetVRate()));
				return drawable;
			}
		};
		if (drawableSpan != null) {
			spanText.setSpan(drawableSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		return spanText;
	}

	public View GetBtnView(int nId, String szName) {
		tdxTextView btn = new tdxTextView(mContext, tdxTextView.NO_PADDING);
		// The view id carries the list index, and the click handler reads it back to find which
		// slot was tapped.
		btn.setId(nId);
		btn.setText(szName);
		// The pop-menu slot shows the stored pop-menu title when one is set, or otherwise its list
		// name, and in both cases gets the popup icon appended.
		if (mPopMenuFlagNo == nId) {
			if ((mszPopMenuFlagName != null) && (mszPopMenuFlagName.length() > 0))
				btn.setText(mszPopMenuFlagName);
			btn.append(GetSpannableString());
		}
		btn.setTextSize(mFontSize);
		btn.setHeight(myApp.GetCtrlHeight());
		btn.SetCommboxFlag(true);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int nCurPos = view.getId();
				//触发点击状态变化事件
				if (mtdxLabTextListener != null) {
					// Tapping the pop-menu slot only notifies the listener and does not change the
					// selection.
					if (nCurPos == mPopMenuFlagNo)
						mtdxLabTextListener.onPopMenuClick();
					else
					{
						mSelectedNo = nCurPos;
						// Clearing the pop-menu title makes that slot fall back to its own list
						// name on the redraw below.
						mszPopMenuFlagName = "";

						View theView = mMapCacheView.get(mListIemName.get(mSelectedNo));
						if (CheckSecMenu(mZoneNo, mstrNodeName, mListIemName.get(mSelectedNo), theView) == null)
							mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(mSelectedNo), false);
					}
				}
				//重绘
				RequestView();
			}
		});

		btn.setGravity(Gravity.CENTER);

		// In image mode the first button gets the left-end image, the last gets the right-end
		// image and the rest get the unselected image. The selected button then gets the selected
		// image, but only when there is more than one button.
		if (mbImgMode) {
			//字体颜色设置
			if (nId == 0) {
				btn.setTextColor(mTxtColLbUnSel);
				btn.setBackgroundDrawable(myApp.GetResDrawable(mImgLbLeft));
			} else if ((mListIemName != null) && (nId == (mListIemName.size() - 1))) {
				btn.setTextColor(mTxtColLbUnSel);
				btn.setBackgroundDrawable(myApp.GetResDrawable(mImgLbRight));
			} else {
				btn.setTextColor(mTxtColLbUnSel);
				btn.setBackgroundDrawable(myApp.GetResDrawable(mImgLbUnSel));
			}

			if (mSelectedNo == nId) {
				btn.setTextColor(mTxtColLbSel);
				if ((mListIemName != null) && (1 < mListIemName.size())) {
					btn.setBackgroundDrawable(myApp.GetResDrawable(mImgLbSel));
				} else {
					btn.setBackgroundDrawable(myApp.GetResDrawable(mImgLbUnSel));
				}
			}
		} else {
			if (mSelectedNo == nId) {
				btn.setTextColor(mTxtColLbSel);
				btn.setBackgroundColor(mColLbSel);
			} else {
				btn.setTextColor(mTxtColLbUnSel);
				btn.setBackgroundColor(mColLbUnSel);
			}
		}
		// Match-parent in both directions with weight 1 gives each button an equal share of the
		// bar's width.
		LinearLayout.LayoutParams LP_layout = new LinearLayout.LayoutParams(-1, -1);
		LP_layout.weight = 1.0f;
		if (mbSecMenuFlag) {
			LP_layout.topMargin = LP_layout.bottomMargin = myApp.GetValueByVRate(3);
			LP_layout.leftMargin = LP_layout.rightMargin = myApp.GetValueByVRate(5);
		}
		btn.setLayoutParams(LP_layout);
		return btn;
	}

	//设置节点名
	public void SetNodeName(String szNode) {
		mstrNodeName = szNode;
	}

	//设置字体大小
	public void SetFontSize(float fSize) {
		mFontSize = fSize;
	}

	//设置标签总宽度
	public void SetLbWidth(int nTolLbWidth) {
		// Widths below 3 are ignored and the previous value stays.
		if (nTolLbWidth < 3)
			return;
		mTolLbWidth = nTolLbWidth;
	}

	private int GetBtnWidth() {
		int nWidth = 0;
		if (mListIemName == null) {
			nWidth = 0;
		} else if (mTolLbWidth > 0) {
			if (mListIemName.size() > 0)
				nWidth = mTolLbWidth / mListIemName.size();
			else
				nWidth = mTolLbWidth / 6;
		} else if ((mListIemName.size() > 0) && (mListIemName.size() <= 10)) {
			nWidth = myApp.GetWidth() / mListIemName.size();
		} else {
			nWidth = myApp.GetWidth() / 10;
		}
		return nWidth;
	}

	//设置颜色
	public void SetLbColor(int colSel, int colUnSel) {
		// Switching to plain colors turns image mode off, and SetLbImg turns it back on; the last
		// of the two calls decides how buttons are drawn.
		mbImgMode = false;
		mColLbSel = colSel;
		mColLbUnSel = colUnSel;
	}

	//设置文本颜色
	public void SetLbTxtColor(int txtColSel, int txtColUnSel) {
		mTxtColLbSel = txtColSel;
		mTxtColLbUnSel = txtColUnSel;
	}

	//设置图片
	public void SetLbImg(String imgLbLeft, String imgLbSel, String imgLbUnSel, String imgLbRight) {
		mbImgMode = true;
		mImgLbSel = imgLbSel;
		mImgLbUnSel = imgLbUnSel;
		mImgLbLeft = imgLbLeft;
		mImgLbRight = imgLbRight;
	}

	/**
	 * No range check is made, so an index outside the list simply leaves no button highlighted
	 * after the redraw.
	 */
	public void SetSelectedNo(int nNo) {
		mSelectedNo = nNo;
		RequestView();
	}

	//设置操作菜单标识索引
	public void SetPopMenuFlagNo(int nPopMenuFlagNo) {
		mPopMenuFlagNo = nPopMenuFlagNo;
	}

	//设置操作菜单标题
	public void SetPopMenuFlagName(String szPopMenuFlagName) {
		// Moves the selection onto the pop-menu slot, so SetPopMenuFlagNo must be called first,
		// and the slot's new title appears at once.
		mSelectedNo = mPopMenuFlagNo;
		mszPopMenuFlagName = szPopMenuFlagName;
		RequestView();
	}

	public String GetPopMenuFlagName() {
		return (mszPopMenuFlagName != null) ? mszPopMenuFlagName : "";
	}

	public int GetZoneNo() {
		return mZoneNo;
	}

	public void SetZoneNo(int nZoneNo) {
		mZoneNo = nZoneNo;
	}

	public int GetFxtIndex() {
		return mFxtSelectNo;
	}

	//当控件第一次执行内容时，触发点击状态
	public void initStat() {
		// Runs only once and always reports item 0, whatever mSelectedNo is; it expects at least
		// one name in the list. mbInited is set even when no listener is attached, so a later
		// listener never gets this first callback.
		if (!mbInited) {
			mbInited = true;
			if (mtdxLabTextListener != null) {
				View theView = mMapCacheView.get(mListIemName.get(0));
				if (CheckSecMenu(mZoneNo, mstrNodeName, mListIemName.get(0), theView) == null)
					mtdxLabTextListener.onLabTextClick(mZoneNo, mstrNodeName, mListIemName.get(0), true);
			}
		}
	}

	//初始化状态值
	public void initStat(int nPos) {
		mSelectedNo = nPos;
		RequestView();
	}

	public void SetBackgroundColor(int nColor) {
		if (mLayout != null)
			mLayout.setBackgroundColor(nColor);
	}

	/**
	 * When no breed-label config is set, the cache view passed in is returned unchanged, so a null
	 * cache makes the caller fall through to onLabTextClick. With a config, the listener decides
	 * the result through onCreateSecMenu; for a menu with no entries it is asked with empty node
	 * and menu names.
	 */
	protected View CheckSecMenu(int nNo,String szNodeName, String szMenuName, View theCacheView)
	{
		if (mBreedLabelCfg != null)
		{
			tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu = mBreedLabelCfg.GetLbMenu(szNodeName, szMenuName);
			if ((theLbMenu != null) && (theLbMenu.mListMenu != null))
			{
				if (mtdxLabTextListener != null)
					theCacheView = mtdxLabTextListener.onCreateSecMenu(nNo, szNodeName, theLbMenu.mstrMenuName, theCacheView);
			}
			else
			{
				theCacheView = mtdxLabTextListener.onCreateSecMenu(nNo, "", "", theCacheView);
			}
		}

		return theCacheView;
	}

	public void SetBreedLabelCfg(tdxBreedLabelUtil.tdxBreedLabelCfg theBreedLableCfg)
	{
		mBreedLabelCfg = theBreedLableCfg;
	}

	public void SetTdxLabTextClickListener(tdxLabTextClickListener l) {
		mtdxLabTextListener = l;
	}

}
