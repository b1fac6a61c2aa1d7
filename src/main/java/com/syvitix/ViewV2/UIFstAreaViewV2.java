/*
 * Hosts a stock's intraday chart (mobileFst) on the left and a right-hand panel that stacks an
 * order-book view (UIXxpkView) and a tick list (UITickView) under a two-button tab row. The
 * constructor reads the Bundle first, because the view-HP and mode-3 flags it sets decide how the
 * tick view and layout are built. SetZqInfo is the main entry after construction: it passes the
 * stock to all three child views, decides whether the right panel is shown, and rebuilds both
 * layouts. Refresh, timer and notify calls go mostly to the chart, and to the tick and order-book
 * views only while they are on screen.
 */
package com.syvitix.ViewV2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.View.UITickView;
import com.syvitix.View.UIXxpkView;
import com.syvitix.View.mobileFst;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;

import org.json.JSONException;
import org.json.JSONObject;

public class UIFstAreaViewV2 extends baseContrlView{
	
	/**
	 * Chart width in pixels, set by SetHeight from the screen width; it stays -1 when the Bundle
	 * is null or empty.
	 */
	private int 						mFstWidth  		  = -1;	
	private int 						mFstAreaHeight    = 0;
	private boolean						mbViewHP   		  = false;
	/**
	 * True only when the quote mode is 3 and the view is not HP; in that mode the order book and
	 * ticks are shown together and the tab buttons do nothing.
	 */
	private boolean 					mbGgfxModeEx      = false;
	
	//主区域
	private LinearLayout 				mlayout    		  = null;	
	private LinearLayout 				mRightLayout      = null;
	private LinearLayout				mViewLayout       = null;
	private LinearLayout                mBtnLayout        = null;
	private mobileFst 					mHqfst     		  = null;
	
	//当前信息
	private String						mszCode     	  = "";
	private String						mszZqmc    		  = "";
	private String                      mszDwFlag         = "五档";
	private int							mSetcode   		  = 0;
	
	//盘口
	private UIXxpkView 				    mDwView			  = null;	
	
	//逐笔
	private UITickView 			        mTickView		  = null;
	//委托报价区域
	private OnPriceListener             mOnPriceListener  = null;
	private OnNotifyListener            mOnNotifyListener = null;  
	
	private int                         mNativeParentViewPtr = 0;
	
	private UIViewBase					mOwnerView 			 = null;
	
	private final static int             CTRLID_FSTVIEW       = 1;
	private final static int             CTRLID_TICKVIEW      = 2;
	
	
	private tdxZdyTextView               mBtnDw               =  null;
	private tdxZdyTextView               mBtnMx               =  null;
	private boolean                      mbHideRight          = false;
	
	
	public UIFstAreaViewV2(int varControlId,int nParentViewPtr, Handler handler,
					   	  Context varContext,UIViewBase aViewBase,Bundle data) {
		super(varContext);
		// Initial label of the order-book tab button, read from configuration with "五档" as the
		// fallback.
		mszDwFlag = myApp.GetQsCfgStringHQ("HQGGWDPK", "五档");
		// Must run before InitControl: CreateRightView reads mbViewHP and mbGgfxModeEx when it
		// configures the tick view.
		setBundleData(data);
		InitControl(varControlId, nParentViewPtr, handler, varContext,aViewBase);
	}
	
	public int InitControl(int varControlId, int nParentViewPtr, Handler handler,Context varContext,UIViewBase aViewBase) {
		int nRet = super.InitControl(varControlId, nParentViewPtr, handler, varContext,aViewBase);
		mOwnerView       = aViewBase;
		mNativeParentViewPtr = nParentViewPtr;
		InitView(handler,varContext);
		return nRet;
	}

	
	public View GetAddView(){
		return mlayout;
	}
	
	
	//初始化
	private View InitView(Handler handler,Context varContext)
	{
		if(mlayout != null)
		{
			return mlayout;
		}
		
		// The right panel is built first so that mRightLayout exists when it is added to the root
		// below.
		CreateRightView(handler,varContext);
		
		mHandler   = handler;
		mlayout    = new LinearLayout(varContext);
		mlayout.setOrientation(LinearLayout.HORIZONTAL);
		mlayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		// Both children start at MATCH_PARENT; SetZqInfo later replaces these params with the real
		// chart width through RequestLayout.
		LinearLayout.LayoutParams LP_fst   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_right  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LP_right.setMargins(0, 0, myApp.GetValueByVRate(8), 0);
		mHqfst = new mobileFst(varContext);
		mHqfst.InitControl(CTRLID_FSTVIEW,mNativeParentViewPtr,handler, varContext,mOwnerView);
		
		mlayout.addView(mHqfst, LP_fst);
		mlayout.addView(mRightLayout,LP_right);
		return mlayout;
	}
	
	private void CreateRightView(Handler handler,Context varContext){
		
		if(mRightLayout != null)
		{
			return ;
		}
		
		mRightLayout    = new LinearLayout(varContext);
		mRightLayout.setOrientation(LinearLayout.VERTICAL);
		mRightLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		mViewLayout    = new LinearLayout(mContext);
		mViewLayout.setOrientation(LinearLayout.VERTICAL);
		mViewLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		mBtnLayout     = new LinearLayout(mContext);
		mBtnLayout.setOrientation(LinearLayout.HORIZONTAL);
		mBtnLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKColor("BackColor"));
		
		//五档
		mDwView = new UIXxpkView(varContext);
		mDwView.InitControl(CTRLID_FSTVIEW,mNativeParentViewPtr,handler, varContext,mOwnerView);
		// Tapping the order book gives the price and direction to the outside listener if one is
		// set; otherwise it switches the panel to the tick list.
		mDwView.SetOnPkClickListener(new UIXxpkView.OnPkClickListener(){
			@Override
			public void OnClick(String szPrice,String szZQDIR){
				if(mOnPriceListener != null)
					mOnPriceListener.OnPriceClick(szPrice,szZQDIR);
				else
					ShowMX();
			}		
		});
		//明细
		mTickView = new UITickView(varContext);
		// Starts hidden because the order-book tab is selected first; ShowMX or the mode-3 layout
		// makes it visible.
		mTickView.setVisibility(View.GONE);
		mTickView.SetFullTick(false);
		mTickView.SetViewHP(mbViewHP);
		if(!mbGgfxModeEx && !mbViewHP)
			mTickView.SetHasMoreBtn(true);
		if(mbGgfxModeEx && !mbViewHP)
			mTickView.SetHasTickTitle(false);
		//明细点击事件
		mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
			
			@Override
			public void OnClick(int nItem)
			{	
				ShowDW();
			}
		});
		mTickView.InitControl(CTRLID_TICKVIEW,mNativeParentViewPtr,handler, varContext,mOwnerView);
		
		// Starts in the selected style to match the order book being visible at first.
		mBtnDw                 = new tdxZdyTextView(mContext);
		mBtnDw.setTextAlign(4352);
		mBtnDw.SetCommboxFlag(true);
		mBtnDw.setText(myApp.ConvertJT2FT(mszDwFlag));
		mBtnDw.setTextSize(myApp.GetFontSize1080_ASCII(31));
		mBtnDw.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor_Sel"));
		mBtnDw.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_sel"));
		mBtnDw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				ShowDW();
			}
		});
		mBtnMx                 = new tdxZdyTextView(mContext);
		mBtnMx.setTextAlign(4352);
		mBtnMx.SetCommboxFlag(true);
		mBtnMx.setText(myApp.ConvertJT2FT("明细"));
		mBtnMx.setTextSize(myApp.GetFontSize1080_ASCII(31));
		mBtnMx.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
		mBtnMx.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_unsel"));
		mBtnMx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				ShowMX();						
			}
		});
	}
	
	
	/**
	 * Rebuilds the right panel from scratch on each call, so removeAllViews must run before each
	 * parent's children are re-added. A child still attached to a parent cannot be added again.
	 */
	private View ResetRightLayout(){
		
		if(mRightLayout == null)
		{
			return null;
		}
		
		int nHeight = 30;
		if(mbViewHP)
		{
			nHeight = 45;
		}
		
		// Width left of the screen after the chart and a scaled gap. For example, at 1080 px
		// non-HP, mFstWidth is 696, so this is 1080 - 696 minus the scaled 10.
		int nRightViewWidth = myApp.GetWidth() - mFstWidth - myApp.GetValueByVRate(10);
		LinearLayout.LayoutParams LP_view   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_btn   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, myApp.GetValueByVRate(nHeight));
		LinearLayout.LayoutParams LP_pk     = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_tick   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The order-book tab takes half the right panel width; the tick tab fills what remains of
		// the row.
		LinearLayout.LayoutParams LP_dw     = new LinearLayout.LayoutParams(nRightViewWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams LP_mx     = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if(!mbViewHP)
		{
			LP_btn.topMargin = myApp.GetValueByVRate(3);
		}
		else
		{
			LP_btn.topMargin = myApp.GetValueByVRate(8);
		}
		LP_dw.topMargin  =  myApp.GetValueByVRate(5);
		LP_mx.topMargin  =  myApp.GetValueByVRate(5);
		// Zero heights with weights split the panel by ratio instead of by content, 55/45 here. A
		// zero button-row height with no weight collapses the tab row.
		if(mbGgfxModeEx)
		{
			LP_btn.height = 0;
			LP_pk.height  = 0;
			LP_tick.height = 0;
			LP_pk.weight   = (float)0.55;
			LP_tick.weight = (float)0.45;
			mDwView.SetShowBspNum(5);
			mTickView.setVisibility(View.VISIBLE);
			mTickView.SetShowTickNum(9);
			// For the domains these checks accept, the order book shrinks to 14% with one level
			// shown, and the tick list grows to 86% with 16 rows.
			if(tdxStaticFuns.IsQhStockDomain(mSetcode) || tdxStaticFuns.IsMgStockDomain(mSetcode))
			{
				LP_pk.weight   = (float)0.14;
				LP_tick.weight = (float)0.86;
				mDwView.SetShowBspNum(1);
				mTickView.SetShowTickNum(16);
				mTickView.SetHasTickTitle(false);
			}
		}
		mBtnLayout.removeAllViews();
		mBtnLayout.addView(mBtnDw, LP_dw);
		mBtnLayout.addView(mBtnMx, LP_mx);
		mViewLayout.removeAllViews();
		mViewLayout.addView(mDwView, LP_pk);
		mViewLayout.addView(mTickView.GetAddView(),LP_tick);
		mRightLayout.removeAllViews();
		mRightLayout.addView(mBtnLayout, LP_btn);
		mRightLayout.addView(mViewLayout,LP_view);
		return mRightLayout;		
	}
	
	//开启全面逐笔
	public void OpenFullTick(){
		
		// Null checks here and in the update methods below let them run safely on a control whose
		// views were never built.
		if(mTickView != null)
			mTickView.OpenFullTick();
	}

	public void GetZSTUpdate()
	{
		if(mHqfst != null)
			mHqfst.OnCtrlNotify(268464173, null);
	}
	
	public void GetTickUpdate()
	{
		if(mTickView!=null)
			mTickView.OnCtrlNotify(268464173, null);
	}
	
	public void GetXxpkUpdate(){
		if(mDwView!=null)
			mDwView.OnCtrlNotify(268464173, null);
	}
	
	//显示盘口
	public void ShowDW()
	{
		// In mode 3 both views are always visible, so the tab switch is skipped.
		if(!mbGgfxModeEx)
		{
			mDwView.setVisibility(View.VISIBLE);
			mBtnDw.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_sel"));
			mBtnDw.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor_Sel"));
			mTickView.setVisibility(View.GONE);
			mBtnMx.setBackgroundDrawable(myApp.GetResDrawable("gg_pk_unsel"));
			mBtnMx.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
			mlayout.requestLayout();
		}
	}
	
	//显示明细 
	public void ShowMX()
	{
		
		if(!mbGgfxModeEx)
		{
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
	 * Despite the name, derives the chart width as a fraction of the screen: 75% in HP, otherwise
	 * 64.5%. At 1080 px that is 810 or 696. A negative area height is clamped to 0.
	 */
	private void SetHeight(boolean bViewHp,int height)
	{
		if(bViewHp)
			mFstWidth = (int) (0.75 * myApp.GetWidth());
		else
			mFstWidth = (int) (0.645 * myApp.GetWidth());
		mFstAreaHeight = height;
		if(mFstAreaHeight < 0)
			mFstAreaHeight = 0;
	}

	@Override
	public void invalidateEx(int nIntervarl) {
		if(mHqfst != null){
			mHqfst.invalidateEx(nIntervarl);
		}
	}
	/**
	 * Messages go only to the chart; -1 is returned when it does not exist.
	 */
	@Override
	public int OnCtrlNotify(int nMsgId,tdxParam param)
	{
		if(mHqfst == null)
			return -1;
		return mHqfst.OnCtrlNotify(nMsgId,param);

	}
	
	@Override
	public void RefreshCtrl(){
		
		
		if(mHqfst != null)
		{
			mHqfst.RefreshCtrl();
		}
		
		// isShown limits requests to whichever of the tick list or order book is currently on
		// screen.
		if(mTickView != null && mTickView.isShown())
		{
			mTickView.ReqTick();
		}
		
		if(mDwView != null && mDwView.isShown())
		{
			mDwView.ReqXxpk();
		}
	}
	
	/**
	 * Resets this control's timer and then each child's, so all four restart together.
	 */
	public void ResetRefreshTimer()
	{
		super.ResetRefreshTimer();
		
		if(mHqfst != null)
		{
			mHqfst.ResetRefreshTimer();
		}
		
		if(mTickView != null)
		{
			mTickView.ResetRefreshTimer();
		}
		
		if(mDwView != null)
		{	
			mDwView.ResetRefreshTimer();
		}
	}
	
	public void SetFstAreaHP()
	{
		if(mHqfst != null)
			mHqfst.OnCtrlNotify(268488760, null);		
		
	}
	
	//设置主代码
	public void SetZqInfo(int setcode,String code,String name)
	{
		mSetcode = setcode;
		// Null code or name becomes an empty string before it is passed to the children.
		mszCode  = (code == null ? "" : code); 
		mszZqmc  = (name == null ? "" : name);
		
		if(mHqfst != null)
		{
			mHqfst.SetHqCtrlStkInfoEx(mszCode, mszZqmc, mSetcode);
		}
		if(mDwView != null)
		{
			mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		if(mTickView != null)
		{
			mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		// IsHideRight also sends the order-book flag to the chart, so it must run on every call.
		// It sets the flag for the current stock on each call.
		mbHideRight = IsHideRight(mszCode,mSetcode);
		
		// Called on every stock change, because the mode-3 weights and row counts depend on the
		// new domain.
		ResetRightLayout();
		
		RequestLayout(mbHideRight);
	}
	
	/**
	 * Does nothing until both layouts exist. When hidden, the chart takes the full width;
	 * otherwise it gets mFstWidth and the right panel fills the rest.
	 */
	private void RequestLayout(boolean bHideRight) {
		if(mlayout != null && mRightLayout != null)
		{
			mbHideRight = bHideRight;
			if(bHideRight)
			{
				LinearLayout.LayoutParams LP_fst   = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				mlayout.removeAllViews();
				mlayout.addView(mHqfst, LP_fst);
				mlayout.requestLayout();
			}
			else
			{
				LinearLayout.LayoutParams LP_fst   = new LinearLayout.LayoutParams(mFstWidth, LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout.LayoutParams LP_right  = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				LP_right.setMargins(0, 0, myApp.GetValueByVRate(8), 0);
				mlayout.removeAllViews();
				mlayout.addView(mHqfst, LP_fst);
				mlayout.addView(mRightLayout,LP_right);
				mlayout.requestLayout();
			}
		}
		
	}
	
	//判断大盘指数是否显示五档
	private  boolean IsHideRight(String code,int setcode)
	{
		boolean bFlag = true;
		
		if(tdxStaticFuns.IsZs(mszCode,mSetcode))
		{
			if(mHqfst != null)
				mHqfst.SetHsXxpkFlag(0);
		}
		else if(myApp.IsOemMode() && tdxStaticFuns.IsMgStockDomain(mSetcode))
		{
			if(mHqfst != null)
				mHqfst.SetHsXxpkFlag(0);
		}
		else if(!myApp.IsOemMode() && !myApp.IsXGMode() && tdxStaticFuns.IsHKStockDomain(mSetcode) && !myApp.IsSSGGLogin())
		{
			if(mHqfst != null)
				mHqfst.SetHsXxpkFlag(1);
		}
		else
		{
			if(mHqfst != null)
				mHqfst.SetHsXxpkFlag(2);
			bFlag = false;
		}
		return bFlag;
	}
	
	/**
	 * Overrides the hide decision only until the next SetZqInfo recomputes it.
	 */
	public void HideRightView(boolean bHide){
		RequestLayout(bHide);
	}
	
	/**
	 * Forwards to the notify listener if set, and reports 1 whether or not a listener exists.
	 */
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		if(mOnNotifyListener != null)
		{
			mOnNotifyListener.OnNotify(nMsgID, param, nCtrlPtr);
		}
		return 1;
	}
	
	private void setBundleData(Bundle data)
	{
		// On a null or empty Bundle, the HP flag, heights, stock info and mode stay at their
		// defaults, and mFstWidth stays -1.
		if(data==null || data.isEmpty())
			return;
		// Read before SetHeight, which picks the chart width fraction from it.
		mbViewHP      = data.getBoolean("viewhp", false);
		int nAreaHeight = data.getInt("viewheight",0);
		SetHeight(mbViewHP,nAreaHeight);
		String szJson = data.getString("zqinfo");
		AnalyZqInfo(szJson);
		if (myApp.GetTdxProcessHq().GetHqggFxMode() == 3 && !mbViewHP) {
			mbGgfxModeEx = true;
		}
	}
	
	/**
	 * Missing keys give "" or 0. Invalid JSON fails in the JSONObject constructor, before any
	 * field is assigned, so the earlier values stay.
	 */
	public void AnalyZqInfo(String szJson)
	{
		if(szJson == null || szJson.isEmpty())
			return;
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
	 * Same as RefreshCtrl except that the chart is refreshed through CtrlRefresh.
	 */
	public void onHqRefresh()
	{
		if(mHqfst!=null)
		{
			mHqfst.CtrlRefresh();
		}
		if(mTickView != null && mTickView.isShown())
		{
			mTickView.ReqTick();
		}
		if(mDwView != null && mDwView.isShown())
		{
			mDwView.ReqXxpk();
		}
	}

	public void XzZbClick(int nZbAssit,String szAcCode)
	{
		if(mHqfst != null)
			mHqfst.SetZbAcCode(nZbAssit, szAcCode);
	}
	
	public void SetCheckZb()
	{
		if(mHqfst != null)
			mHqfst.SetCheckZb();
	}
	
	public void ReCalcZb(int nAssit){
		if(mHqfst != null)
			mHqfst.ReCalcZb(nAssit);
	}
	/**
	 * A positive flag turns show-only-one off; zero or negative turns it on.
	 */
	public void SetXxpkShowOnlyOneFlag(int nFlag)
	{
		if(mDwView!=null){
			if(nFlag>0)
				mDwView.SetShowOnlyOneFlag(false);
			else
				mDwView.SetShowOnlyOneFlag(true);
		}
	}
	
	public void SetOnPriceListener(OnPriceListener l){
		mOnPriceListener = l;
	}
	
	public void SetOnNotifyListener(OnNotifyListener l)
	{
		mOnNotifyListener = l;
	}
	
	public interface OnPriceListener{
		public void OnPriceClick(String szPrice,String szZQDIR);
	}
	
	public  interface OnNotifyListener{
		public void OnNotify(int nMsgID, tdxParam param, int nCtrlPtr);
	}
	
}
