/*
 * Builds a horizontal panel with a price chart and a switchable lower area on the left, and a
 * depth, tick and button column on the right; it also passes security, refresh and style changes
 * down to its child controls. The constructor reads the bundle (height, orientation, security,
 * style) before InitControl builds the views, because the sizes SetHeight computes and the style
 * flag feed the layout params and child settings. The left column stacks mHqfst, a tab strip and
 * mSubL2ZbLayout, which swaps between mBSQueue and mZbLevel2 by tab. The right column holds a
 * two-button row that toggles the depth and tick views, followed by either a link button or
 * mGgxxView, depending on mbLevel2GgfxStyleZK. SetZqInfo pushes the security to each data child
 * and decides whether the right column is hidden; SetShowStyle and RequestLayoutTopBottom resize
 * both columns from the stored heights.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.View.mobileZbLevel2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileBSQueue;
import com.syvitix.hqControl.mobileGgxxV2;
import com.syvitix.javaControlV2.tdxLabTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstAreaViewLevel2 extends baseContrlView
{

	/**
	 * Stays -1 until SetHeight runs; it sets the left column width in RequestLayoutRightLeft and
	 * the tab strip width, and the right column gets the screen width minus this value.
	 */
	private int mFstWidth = -1;//分时宽度
	/**
	 * SetHeight clamps this to zero or more; every height fraction in FitLeftView and FitRightView
	 * is taken from it.
	 */
	private int mFstAreaHeight = 0;//整个分时区域高度
	//--------------------------------------
	private boolean mbViewHP = false;//是否横屏
	/**
	 * Set in setBundleData when GetHqggLevel2FxStyle() returns 1, or later by SetShowStyle; when
	 * true, the right column shows depth, mGgxxView and ticks together and the button row
	 * collapses.
	 */
	private boolean mbLevel2GgfxStyleZK = false;//Level2个股分析界面风格
	//--------------------------------------
	private LinearLayout mlayout = null;//整个界面
	private LinearLayout mLeftLayout = null;//左界面
	private LinearLayout mRightLayout = null;//右界面
	private LinearLayout mBtnLayout = null;//按钮区域
	/**
	 * Holds, in order, the depth view, then the link button or mGgxxView, then the tick view.
	 */
	private LinearLayout mSubViewLayout = null;//按钮下方的子界面区域

	/**
	 * Holds exactly one of mBSQueue or mZbLevel2 at a time; ProcessLabClick swaps them.
	 */
	private LinearLayout	mSubL2ZbLayout=null;
	//--------------------------------------
	private mobileFst mHqfst = null;//分时控件
	private String mszCode = "";//正在显示的代码
	private String mszZqmc = "";//正在显示的证券名称
	private int mSetcode = 0;//本地编码
	private UIXxpkView mDwView = null;//多档pk
	private UITickView mTickView = null;//分笔
	private tdxZdyTextView mBtnCkqd = null;//查看千档
	private tdxZdyTextView mBtnDw = null;//多档
	private tdxZdyTextView mBtnMx = null;//明细
	
	private OnPriceListener mOnPriceListener = null;//监听多档点击
	private OnNotifyListener mOnNotifyListener = null;
	
	/**
	 * Passed unchanged to the InitControl call of each child control.
	 */
	private int mNativeParentViewPtr = 0;//父
	
	private mobileBSQueue	mBSQueue=null;
	private tdxLabTextView	mLevel2ZbLab=null;
	private mobileZbLevel2 mZbLevel2 = null;
	private UIViewBase mOwnerView = null;
	/**
	 * Height of the right button row; it is 0 until SetHeight runs.
	 */
	private int mBtnHeight = 0;
	private mobileGgxxV2 mGgxxView = null;
	//--------------------------------------
	public interface OnPriceListener {
		/**
		 * Receives the price and direction strings from a click on the depth view, relayed
		 * unchanged.
		 */
		void OnPriceClick(String szPrice,String szZQDIR);
	}
	public interface OnNotifyListener {
		/**
		 * Receives every onNotify call this control gets, with the same arguments.
		 */
		void OnNotify(int nMsgID,tdxParam param,int nCtrlPtr);
	}
	//--------------------------------------
	public UIFstAreaViewLevel2(int nCtrlID, int aNativeParentViewPtr, Handler ahandler,
			Context context, UIViewBase aViewBase, Bundle data)
	{
		// Order matters: the tab list and bundle values must be in place before InitControl,
		// because InitView reads mL2ZbInfoList, mFstAreaHeight, mFstWidth and mbLevel2GgfxStyleZK
		// while it builds children.
		super(context);
		InitListName();
		setBundleData(data);
		this.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);
	}

	//----------------------------------------------------
	private	void	InitListName()
	{
		// List order is tab order. The first entry has an empty id, which ProcessLabClick maps to
		// the queue view; each other id is handed to mZbLevel2.
		mL2ZbInfoList = new ArrayList<L2ZbInfo>();
		mL2ZbInfoList.add(new L2ZbInfo("队列",""));
		mL2ZbInfoList.add(new L2ZbInfo("驱动力","QDL"));
		mL2ZbInfoList.add(new L2ZbInfo("博弈","BY"));
		mL2ZbInfoList.add(new L2ZbInfo("DDX","DDX"));
		mL2ZbInfoList.add(new L2ZbInfo("DDY","DDY"));
		mL2ZbInfoList.add(new L2ZbInfo("DDZ","DDZ"));
	}
	//----------------------------------------------------
	private		ArrayList<String>	GetNameList()
	{
		// Copies the display names in list order; a null list gives an empty list.
		ArrayList<String> mNameList = new ArrayList<String> ();
		
		if (mL2ZbInfoList != null)
		{
		for (int i=0;i<mL2ZbInfoList.size();i++)
		{
			L2ZbInfo theInfo = mL2ZbInfoList.get(i);
			mNameList.add(theInfo.mZbName);
		}
		
		}
		
		return  mNameList;
	}
	//----------------------------------------------------------
	@Override
	public int InitControl(int nCtrlID, int aNativeParentViewPtr,
			Handler ahandler, Context context, UIViewBase aViewBase)
	{
		// The owner and parent pointer are stored after super and before InitView, so the child
		// InitControl calls in InitView receive them.
		int nInitControl = super.InitControl(nCtrlID, aNativeParentViewPtr,
				ahandler, context, aViewBase);
		mOwnerView = aViewBase;
		mNativeParentViewPtr = aNativeParentViewPtr;
		InitView(ahandler, context);
		return nInitControl;
	}

	//----------------------------------------------------------
	@Override
	public View GetAddView()
	{
		return mlayout;
	}

	private View InitView(Handler ahandler, Context context)
	{
		// Guard so a repeated call returns the existing tree instead of building a second one.
		if (mlayout != null)
		{
			return mlayout;
		}
		
		// The children must exist first: FitLeftView and FitRightView return null when their
		// layouts are missing and dereference mHqfst, mTickView and the buttons.
		CreateLeftSubView(ahandler, context);
		CreateRightSubView(ahandler, context);
		
		mHandler = ahandler;
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.HORIZONTAL);
		mlayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));

		LinearLayout.LayoutParams LP_left = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_right = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_right.setMargins(0,0,myApp.GetValueByVRate(8),0);
		// Both columns start at MATCH_PARENT width; RequestLayoutRightLeft later gives the left
		// one mFstWidth.
		mlayout.addView(FitLeftView(ahandler, context), LP_left);
		mlayout.addView(FitRightView(ahandler, context), LP_right);
		return mlayout;
	}

	//----------------------------------------------------------
	private View FitLeftView(Handler ahandler, Context context)
	{
		if (mLeftLayout == null)
		{
			return null;
		}
		// Worked example with mFstAreaHeight 800: style ZK gives the chart 500, otherwise 560; the
		// tab strip and the lower area share what is left.
		if (mbLevel2GgfxStyleZK) 
		{
			// The existing layout params are changed in place, so mHqfst must already be added to
			// mLeftLayout, or getLayoutParams returns null.
			mHqfst.getLayoutParams().height = (int) (mFstAreaHeight * 5.0 / 8);
		} else
		{
			mHqfst.getLayoutParams().height = (int) (0.7 * mFstAreaHeight);
		}
		
		return mLeftLayout;
	}
	//----------------------------------------------------------
	private	View CreateLeftSubView(Handler ahandler, Context context)
	{
		if (mLeftLayout != null)
		{
			return mLeftLayout;
		}
		mLeftLayout = new LinearLayout(context);
		mLeftLayout.setOrientation(LinearLayout.VERTICAL);
		mLeftLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		mSubL2ZbLayout = new LinearLayout(context);
		mSubL2ZbLayout.setOrientation(LinearLayout.VERTICAL);
		mSubL2ZbLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		mHqfst = new mobileFst(context);
		mHqfst.InitControl(1, mNativeParentViewPtr, ahandler, context,mOwnerView);
		mHqfst.SetSupL2UI();
		// Defaults of 2 and style 0 are replaced by 3 and 1 for style ZK; SetShowStyle later
		// applies the same pairs.
		mHqfst.SetShowRcNum(2);
		mHqfst.SetL2UIStyle(0);
		if (mbLevel2GgfxStyleZK)
		{
			mHqfst.SetShowRcNum(3);
			mHqfst.SetL2UIStyle(1);
		}

		// 分时控件的布局参数
		LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(0.7 * mFstAreaHeight));
		//指标标签的布局参数
		LinearLayout.LayoutParams LP_lab = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(26));
		LinearLayout.LayoutParams LP_view = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mLevel2ZbLab = new tdxLabTextView(context, null);
		mLevel2ZbLab.SetBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		mLevel2ZbLab.SetLbTxtColor(myApp.GetTdxColorSetV2().GetLevel2Bar("BtnTxtColor_Sel"), myApp.GetTdxColorSetV2().GetLevel2Bar("BtnTxtColor"));
		mLevel2ZbLab.SetLbImg("lt_lab_unsel", "lt_lab_sel", "lt_lab_unsel", "lt_lab_unsel");
		// Uses mFstWidth, which is still -1 if the bundle never supplied a height.
		mLevel2ZbLab.SetLbWidth(mFstWidth-myApp.GetValueByVRate(0));
		mLevel2ZbLab.SetFontSize(myApp.GetFontSize1080(30));
		
		mLevel2ZbLab.SetMenuNameList(GetNameList());
		
		mLevel2ZbLab.InitView(mHandler, context);
		// A tab click passes only the menu name on to ProcessLabClick; onCreateSecMenu returns
		// null, so no secondary menu is built.
		mLevel2ZbLab.SetTdxLabTextClickListener(new tdxLabTextView.tdxLabTextClickListener() {
			
			@Override
			public void onLabTextClick(int nNo, String szNodeName, String mMenuName,boolean bInit) {
				ProcessLabClick(mMenuName);
			}

			@Override
			public View onCreateSecMenu(int nNo, String szNodeName, String szMenuName, View theCacheView) {
				return null;
			}

			@Override
			public void onPopMenuClick() {
			}
		});
		
		mBSQueue = new mobileBSQueue(context);
		mBSQueue.InitControl(1, mNativeParentViewPtr, ahandler, context, mOwnerView);
		mZbLevel2 = new mobileZbLevel2(context);
		mZbLevel2.InitControl(2, mNativeParentViewPtr, ahandler, context, mOwnerView);
		
		// The queue view is the initial lower view, matching the first tab.
		mSubL2ZbLayout.addView(mBSQueue);
		
		mLeftLayout.addView(mHqfst, LP_fst);
		mLeftLayout.addView(mLevel2ZbLab.GetShowView(), LP_lab);
		mLeftLayout.addView(mSubL2ZbLayout, LP_view);

		return mLeftLayout;
	}

	/**
	 * Returns the index of the first matching name; an unknown name and a null list both return 0,
	 * the same value as the first entry.
	 */
	private	int		GetIndexNoByName(String szName)
	{
		if (mL2ZbInfoList != null)
		{
			for (int i=0;i<mL2ZbInfoList.size();i++)
			{
				L2ZbInfo theInfo = mL2ZbInfoList.get(i);
				if (theInfo.mZbName.contentEquals(szName))
				{
					return	i;
				}
			}
			return	0;
		}
		
		return 0;
	}
	
	//------------------------------------------------
	private		String	GetZbJcIDByName(String szName)
	{
		if (mL2ZbInfoList != null)
		{
			for (int i=0;i<mL2ZbInfoList.size();i++)
			{
				L2ZbInfo theInfo = mL2ZbInfoList.get(i);
				if (theInfo.mZbName.contentEquals(szName))
				{
					return	theInfo.mZbJcID;
				}
			}
			return	"";
		}
		
		return 	"";
	}
	
	//----------------------------------------------------
	private		void	ProcessLabClick(String mMenuName)
	{
	
		if (mSubL2ZbLayout != null)
		{
			// Example: clicking "DDX" finds id "DDX" and shows mZbLevel2; clicking the first tab
			// finds "" and shows mBSQueue.
			String szZbJc = GetZbJcIDByName(mMenuName);
			mSubL2ZbLayout.removeAllViews();
			if (szZbJc.length() == 0 || szZbJc.isEmpty())
			{
				mSubL2ZbLayout.addView(mBSQueue);
			}
			else
			{
				mSubL2ZbLayout.addView(mZbLevel2);
			}
			
			// mZbLevel2 receives the id even when the queue is shown, so it may receive an empty
			// id.
			mZbLevel2.SetL2Zb(szZbJc);
			
		}
	}
	//----------------------------------------------------------
	private View FitRightView(Handler ahandler, Context context)
	{
		if (mRightLayout == null)
		{
			return null;
		}

		// Clearing all three containers lets this run again through RequestLayoutTopBottom without
		// adding a child twice; addView throws IllegalStateException for a view that already has a
		// parent.
		mRightLayout.removeAllViews();
		mBtnLayout.removeAllViews();
		mSubViewLayout.removeAllViews();
		int nCkqdHeight = myApp.GetValueByVRate(25);
		// Example: with a height of 800, a 30 button row and a 25 link row, the depth view gets
		// 745.
		int nPkHeight = mFstAreaHeight - mBtnHeight - nCkqdHeight;
		// Example: on a 1080 screen with mFstWidth 702, the right column is 378 minus the scaled
		// margin, and LP_dw takes half of that.
		int nRightViewWidth = myApp.GetWidth() - mFstWidth-myApp.GetValueByVRate(10);
		// 所有区域的布局参数
		LinearLayout.LayoutParams LP_view = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 按钮区域的布局参数
		LinearLayout.LayoutParams LP_btn = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, mBtnHeight);
		// pk区域的布局参数
		LinearLayout.LayoutParams LP_pk = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, nPkHeight);
		// 分笔区域的布局参数
		LinearLayout.LayoutParams LP_tick = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 多档button区域的布局参数
		LinearLayout.LayoutParams LP_dw = new LinearLayout.LayoutParams(
				nRightViewWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		// 明细button区域的布局参数
		LinearLayout.LayoutParams LP_mx = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 查看千档按钮的布局参数
		LinearLayout.LayoutParams LP_ckqd = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		//个股信息的布局参数
		LinearLayout.LayoutParams LP_ggxx = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int)(mFstAreaHeight * 1.0 / 8));

		// Style ZK gives the button row zero height, fixes the depth view at 0.58 of the area (464
		// for 800), shows 9 ticks and makes depth and ticks visible. Otherwise 20 ticks are shown
		// and ShowDW and ShowMX decide visibility.
		if (mbLevel2GgfxStyleZK)
		{
			LP_btn.height = 0;
			LP_pk.height = (int)(0.58 * mFstAreaHeight);

			mTickView.SetShowTickNum(9);
			mTickView.setVisibility(View.VISIBLE);
			mDwView.setVisibility(View.VISIBLE);
		} else
		{
			mTickView.SetShowTickNum(20);
		}
		
		
		mBtnLayout.addView(mBtnDw, LP_dw);
		mBtnLayout.addView(mBtnMx, LP_mx);
		mSubViewLayout.addView(mDwView, LP_pk);
		// Style ZK puts mGgxxView here at one eighth of the area height (100 for 800); otherwise
		// the link button sits here.
		if (mbLevel2GgfxStyleZK)
		{
			mSubViewLayout.addView(mGgxxView, LP_ggxx);
		}
		else
		{
			mSubViewLayout.addView(mBtnCkqd, LP_ckqd);
		}
		// Added last with MATCH_PARENT height, so the tick view takes whatever height remains.
		mSubViewLayout.addView(mTickView.GetAddView(), LP_tick);
		mRightLayout.addView(mBtnLayout, LP_btn);
		mRightLayout.addView(mSubViewLayout, LP_view);
		return mRightLayout;
	}

	//----------------------------------------------------------
	private void CreateRightSubView(Handler ahandler, Context context)
	{
		if (mRightLayout != null)
		{
			return;
		}
		mRightLayout = new LinearLayout(context);
		mRightLayout.setOrientation(LinearLayout.VERTICAL);
		mRightLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));

		
		mBtnLayout = new LinearLayout(context);
		mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		mBtnLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		mSubViewLayout = new LinearLayout(context);
		mSubViewLayout.setOrientation(LinearLayout.VERTICAL);
		mSubViewLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		mDwView = new UIXxpkView(context, 10);
		mDwView.InitControl(1, mNativeParentViewPtr, ahandler, context,mOwnerView);
		
		mDwView.SetOnPkClickListener(new UIXxpkView.OnPkClickListener() {

			public void OnClick(String szPrice,String szZQDIR) {
				if (mOnPriceListener != null) 
				{
					mOnPriceListener.OnPriceClick(szPrice,szZQDIR);
				}
			}
		});
		mTickView = new UITickView(context);
		// Hidden by default; it becomes visible only in style ZK or through ShowMX.
		mTickView.setVisibility(View.GONE);
		if (mbLevel2GgfxStyleZK) 
		{
			mTickView.setVisibility(View.VISIBLE);
		}
		
		mTickView.SetFullTick(false);
		mTickView.SetViewHP(mbViewHP);
		mTickView.SetHasTickTitle(false);
		mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {

			@Override
			public void OnClick(int nItem)
			{
			}
		});
		
		mTickView.InitControl(2, mNativeParentViewPtr, ahandler, context,mOwnerView);
		// The depth button starts in the selected look and the detail button in the unselected
		// one, matching the depth view shown first.
		mBtnDw = new tdxZdyTextView(mContext);
		mBtnDw.setTextAlign(4352);
		mBtnDw.SetCommboxFlag(true);
		mBtnDw.setText(myApp.ConvertJT2FT("十档"));
		mBtnDw.setTextSize(myApp.GetFontSize1080_ASCII(31));
		mBtnDw.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor_Sel"));
		mBtnDw.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_sel"));
		mBtnDw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0)
			{
				ShowDW();
			}
		});

		mBtnMx = new tdxZdyTextView(mContext);
		mBtnMx.setTextAlign(4352);
		mBtnMx.SetCommboxFlag(true);
		mBtnMx.setText(myApp.ConvertJT2FT("明细"));
		mBtnMx.setTextSize(myApp.GetFontSize1080_ASCII(31));
		mBtnMx.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
		mBtnMx.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_unsel"));
		mBtnMx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ShowMX();
			}
		});

		mBtnCkqd = new tdxZdyTextView(mContext);
		mBtnCkqd.setTextAlign(4352);
		mBtnCkqd.SetCommboxFlag(true);
		mBtnCkqd.setText(myApp.ConvertJT2FT("查看千档"));
		mBtnCkqd.setTextSize(myApp.GetFontSize1080_ASCII(30));
		mBtnCkqd.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
		mBtnCkqd.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_unsel"));
		mBtnCkqd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// For setcode 1 a toast is shown and the view is not opened.
				if (mSetcode == 1) 
				{
					myApp.ToastTs("沪股无千档盘口.");
				}
				else
				{
				OpenQdLevel2();
				}
			}
		});
		// Created in both styles but added to the layout only in style ZK, by FitRightView.
		mGgxxView = new mobileGgxxV2(mContext);
		mGgxxView.InitControl(3, mNativeParentViewPtr, ahandler, context,mOwnerView);
	}
	
	/**
	 * Packs code, name and setcode into JSON. In OEM mode with an owner view it posts a callback
	 * message carrying that JSON; otherwise it opens a main view with the JSON under "zqinfo". A
	 * put failure is only printed, and the keys already added are still sent.
	 */
	public void OpenQdLevel2()
	{
		JSONObject jsZqInfo = new JSONObject();
		try 
		{
			jsZqInfo.put("ZQCODE", mszCode);
			jsZqInfo.put("ZQNAME", mszZqmc);
			jsZqInfo.put("ZQSETCODE", mSetcode);

		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		if (myApp.IsOemMode() && mOwnerView != null)
		{
			tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("QDLEVLE2VIEW");
			theCallBackMsg.SetParam(jsZqInfo.toString());
			mOwnerView.onPostOemNotify(theCallBackMsg.GetMsgObj());
		}
		else
		{
			Bundle aData = new Bundle();
			aData.putString("zqinfo", jsZqInfo.toString());
			myApp.OpenMainView(792133632, 2, aData);
		}
	}
	
	/**
	 * Each Get...Update method sends the same message id with a null param to one child, and does
	 * nothing while that child is null.
	 */
	public void GetZSTUpdate() {
		if (mHqfst != null) {
			mHqfst.OnCtrlNotify(0x1000702D, null);
		}
	}

	public void GetTickUpdate() {
		if (mTickView != null) {
			mTickView.OnCtrlNotify(0x1000702D, null);
		}
	}

	public void GetXxpkUpdate() {
		if (mDwView != null) {
			mDwView.OnCtrlNotify(0x1000702D, null);
		}
	}
	
	public void GetBSUpdate() {
		if (mBSQueue != null) 
		{
			mBSQueue.OnCtrlNotify(0x1000702D, null);
		}
	}

	/**
	 * Only in the non-ZK style: shows the depth view and link button, hides ticks and swaps the
	 * button looks. In style ZK, ShowDW and ShowMX do nothing, so both panels stay visible.
	 * mlayout must exist, so call only after InitView.
	 */
	public void ShowDW() {
		if (!mbLevel2GgfxStyleZK) 
		{
		mBtnCkqd.setVisibility(View.VISIBLE);
		mDwView.setVisibility(View.VISIBLE);
		mBtnDw.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_sel"));
		mBtnDw.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor_Sel"));
		mTickView.setVisibility(View.GONE);
		mBtnMx.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_unsel"));
		mBtnMx.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
		mlayout.requestLayout();
		}
	}

	/**
	 * Mirror of ShowDW: hides the depth view and link button, shows ticks and marks the detail
	 * button as selected.
	 */
	public void ShowMX() {
		if (!mbLevel2GgfxStyleZK)
		{
		mBtnCkqd.setVisibility(View.GONE);
		mDwView.setVisibility(View.GONE);
		mBtnDw.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_unsel"));
		mBtnDw.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
		mTickView.setVisibility(View.VISIBLE);
		mBtnMx.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_sel"));
		mBtnMx.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor_Sel"));
		mlayout.requestLayout();
		}
	}

	/**
	 * Only stores sizes; nothing is re-laid out until RequestLayoutTopBottom or
	 * RequestLayoutRightLeft runs. A negative height becomes 0.
	 */
	public void SetHeight(boolean bViewHp, int height) {
		mBtnHeight = myApp.GetValueByVRate(30);
		mFstAreaHeight = height;
		if (mFstAreaHeight < 0)
			mFstAreaHeight = 0;
		if (bViewHp) 
		{
			// Example on a 1080 wide screen: landscape gives 810 and a scaled 45 button row;
			// portrait gives 702 and a scaled 30 row.
			mFstWidth = (int) (myApp.GetWidth() * 75 / 100.0);
			mBtnHeight = myApp.GetValueByVRate(45);
		}
		else
		{
			mFstWidth = (int) (0.65 * myApp.GetWidth());
		}
	}

	// ===========================================================
	@Override
	public void invalidateEx(int nIntervarl)
	{
		// Only the chart is passed the invalidate interval.
		if (mHqfst != null)
		{
			mHqfst.invalidateEx(nIntervarl);
		}
	}

	@Override
	public int OnCtrlNotify(int nMsgId, tdxParam param) {
		// Returns -1 before the chart exists; otherwise it returns the chart's own result.
		if (mHqfst == null) {
			return -1;
		}
		return mHqfst.OnCtrlNotify(nMsgId, param);
	}

	@Override
	public void RefreshCtrl()
	{
		if (mHqfst != null)
		{
			mHqfst.RefreshCtrl();
		}
		// Tick and depth data are requested only while each view is shown, so a hidden panel skips
		// its request.
		if (mTickView != null && mTickView.isShown()) 
		{
			mTickView.ReqTick();
		}
		if (mDwView != null && mDwView.isShown())
		{
			mDwView.ReqXxpk();
		}
	}
	
	@Override
	public void ResetRefreshTimer() {
		// Only the chart, tick and depth timers are reset here, together with the base timer.
		super.ResetRefreshTimer();
		if (mHqfst != null) {
			mHqfst.ResetRefreshTimer();
		}
		
		if (mTickView != null) {
			mTickView.ResetRefreshTimer();
		}
		if (mDwView != null) {
			mDwView.ResetRefreshTimer();
		}
	}

	public void SetZqInfo(int setcode, String code, String name) {
		mSetcode = setcode;
		// Null code or name is stored as "", so children never receive null.
		mszCode = code == null ? "" : code;
		mszZqmc = name == null ? "" : name;
		if (mHqfst != null) {
			mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		if (mDwView != null) {
			mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		if (mTickView != null) {
			mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		
		
		if (mBSQueue != null)
		{
			mBSQueue.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		
		if (mGgxxView != null)
		{
			mGgxxView.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		
		if (mZbLevel2 != null)
		{
			mZbLevel2.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		
		// The flag follows the result for the current code, so the right side comes back for an
		// ordinary stock.
		mbHideRight = IsHideRight(mszCode, mSetcode);
		// Reassigns the flag it is given; it returns early before InitView has built the layouts.
		RequestLayoutRightLeft(mbHideRight);
	}
	//-------------------------------------------------
	private		void	RequestLayoutRightLeft(boolean bHideRight)
	{
		// Does nothing until InitView has created mlayout and mRightLayout.
		if (mlayout == null || mRightLayout == null)
		{
			return;
		}
		
		mbHideRight =	bHideRight;
		
		// Hidden: the left column alone fills the width. Shown: the left column gets mFstWidth and
		// the right column takes the rest, less a scaled right margin.
		if (mbHideRight)
		{
			LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			mlayout.removeAllViews();	
			mlayout.addView(mLeftLayout, LP_fst);
			mlayout.requestLayout();
		}
		else
		{
			LinearLayout.LayoutParams LP_fst = new LinearLayout.LayoutParams(
					mFstWidth,LinearLayout.LayoutParams.MATCH_PARENT);
			LinearLayout.LayoutParams LP_right = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
			LP_right.setMargins(0,0,myApp.GetValueByVRate(8),0);
			mlayout.removeAllViews();	
			mlayout.addView(mLeftLayout, LP_fst);
			mlayout.addView(mRightLayout, LP_right);
			mlayout.requestLayout();
			
		}
	
	}
	
	/**
	 * Reads the fields rather than its parameters; SetZqInfo passes the same values. As a side
	 * effect it writes display mode 0, 1 or 2 into the chart. Example: an IsHKStockDomain setcode
	 * without OEM, XG mode or IsSSGGLogin is hidden and gets mode 1; with any of those it shows
	 * and gets mode 2.
	 */
	private	boolean	IsHideRight(String code, int setcode)
	{
		boolean bHide = false;
		if (tdxStaticFuns.IsZs(mszCode, mSetcode))
		{
			bHide = true;
			//界面显示方式为0
			if (mHqfst != null)
			{
				mHqfst.SetHsXxpkFlag(0);
			}
		}
		else
		{
			//安卓港股的处理
			if (myApp.IsOemMode() || myApp.IsXGMode() || (tdxStaticFuns.IsHKStockDomain(mSetcode) && myApp.IsSSGGLogin()))
			{
				//界面显示方式为2
				if (mHqfst != null)
				{
					mHqfst.SetHsXxpkFlag(2);
				}
				bHide = false;
			}
			else if (tdxStaticFuns.IsHKStockDomain(mSetcode))
			{
				bHide = true;
				//界面显示方式为1
				if (mHqfst != null)
				{
					mHqfst.SetHsXxpkFlag(1);
				}
			}
			else
			{
				//界面显示方式为2
				if (mHqfst != null)
				{
					mHqfst.SetHsXxpkFlag(2);
				}
			
			}
		}
		return	bHide;
	}

	/**
	 * Applies the given flag directly; the next SetZqInfo recomputes and overwrites it.
	 */
	public void HideRightView(boolean bHide)
	{
		RequestLayoutRightLeft(bHide);
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		// Returns 1 whether or not a listener is set.
		if (mOnNotifyListener != null) 
		{
			mOnNotifyListener.OnNotify(nMsgID, param, nCtrlPtr);
		}
		return 1;
	}

	public void SetOnPriceListener(OnPriceListener l) {
		mOnPriceListener = l;
	}
	
	public void SetOnNotifyListener(OnNotifyListener l)
	{
		mOnNotifyListener = l;
	}

	
	//---------------------------------------------------------
	private void setBundleData(Bundle data) 
	{
		// A null or empty bundle leaves the defaults: width -1, height 0, portrait and the non-ZK
		// style.
		if (data == null || data.isEmpty())
		{
			return;
		}
		mbViewHP = data.getBoolean("viewhp", false);
		int nAreaHeight = data.getInt("viewheight", 0);
		//设置分时区域高度
		SetHeight(mbViewHP, nAreaHeight);
		String szJson = data.getString("zqinfo");
		AnalyZqInfo(szJson);
		
		// Only a value of 1 sets the flag; it is never cleared here.
		if (myApp.GetTdxProcessHq().GetHqggLevel2FxStyle() == 1) 
		{
			mbLevel2GgfxStyleZK = true;
		}
	}
	
	/**
	 * Reads keys "zqdm", "zqname" and "domain", which differ from the keys OpenQdLevel2 writes. It
	 * only sets fields, not children; a parse error leaves the previous values.
	 */
	public void AnalyZqInfo(String szJson)
	{
		if (szJson == null || szJson.isEmpty()) 
		{
			return;
		}
		try {
			JSONObject jsObj = new JSONObject(szJson);
			mszCode = jsObj.optString("zqdm", "");
			mszZqmc = jsObj.optString("zqname", "");
			mSetcode = jsObj.optInt("domain", 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same as RefreshCtrl except the chart is refreshed through CtrlRefresh.
	 */
	public void onHqRefresh() {
		if (mHqfst != null)
		{
			mHqfst.CtrlRefresh();
		}
		if (mTickView != null && mTickView.isShown()) 
		{
			mTickView.ReqTick();
		}
		if (mDwView != null && mDwView.isShown())
		{
			mDwView.ReqXxpk();
		}
	}
	
	public void XzZbClick(int nZbAssit, String szAcCode) {
		if (mHqfst != null) {
			mHqfst.SetZbAcCode(nZbAssit, szAcCode);
		}
	}
	
	public void SetCheckZb() {
		if (mHqfst != null) {
			mHqfst.SetCheckZb();
		}
	}
		
	public void ReCalcZb(int nAssit) {
		if (mHqfst != null) {
			mHqfst.ReCalcZb(nAssit);
		}
	}
	
	/**
	 * A positive flag passes false; zero or a negative flag passes true.
	 */
	public void SetXxpkShowOnlyOneFlag(int nFlag) {
		if (mDwView != null) {
			if (nFlag > 0) {
				mDwView.SetShowOnlyOneFlag(false);
			} else {
				mDwView.SetShowOnlyOneFlag(true);
			}
		}
	}
	
	public void SetShowStyle(int nStyle)
	{
		// Any nonzero style counts as ZK, but the chart receives the raw nStyle value.
		mbLevel2GgfxStyleZK = nStyle == 0 ? false : true;
		
		if (mBSQueue != null)
		{
			if (mbLevel2GgfxStyleZK)
			{
				// The queue is given 10 and 5 in style ZK, otherwise 5 and 5.
				mBSQueue.SetHLNum(10, 5);
			}
			else
			{
				mBSQueue.SetHLNum(5, 5);
			}
		}
		
		if (mHqfst != null)
		{
			mHqfst.SetL2UIStyle(nStyle);
			if (mbLevel2GgfxStyleZK)
			{
				mHqfst.SetShowRcNum(3);
			}
			else
			{
				mHqfst.SetShowRcNum(2);
			}
		}
		
		// Leaving style ZK brings back the depth tab, because ZK leaves both panels visible.
		if (!mbLevel2GgfxStyleZK)
		{
			ShowDW();
		}
		
		RequestLayoutTopBottom();
	}
	
	/**
	 * Recomputes both column heights from the current mFstAreaHeight, so call it after SetHeight;
	 * column widths are not changed here.
	 */
	public void	RequestLayoutTopBottom()
	{
		if (mlayout != null)
		{
			FitLeftView(mHandler,mContext);
			FitRightView(mHandler,mContext);
			mlayout.requestLayout();
		}
	}
	
	//----------------------------------------------------------
	public class L2ZbInfo
	{
		public	String	mZbName = "";
		public	String	mZbJcID = "";
		public	L2ZbInfo(String szName, String szZbjcID)
		{
			mZbName = szName;
			mZbJcID = szZbjcID;
		}
	}
	
	/**
	 * Declared last but filled by InitListName in the constructor, before InitView reads it.
	 */
	private ArrayList<L2ZbInfo> mL2ZbInfoList = null;
	/**
	 * Last hide decision, set by RequestLayoutRightLeft.
	 */
	private boolean mbHideRight = false;
	
}
