/*
 * Builds a vertical panel with a mobileDrFst chart on top and, below it, a horizontal row holding
 * the five-level quote view beside a column that stacks a mobileGgxxV2 view over a tick list. A
 * single style flag decides whether that lower row is shown, how tall the chart is, and whether
 * tick and quote data are requested. The flag comes from the constructor Bundle or from
 * SetShowStyle. Security info and the refresh-timer reset go to the child views, while control
 * notifications and formula calls go only to the chart. The constructor reads the Bundle before
 * building any view, so height and style are known when the layouts are first sized.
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
import com.syvitix.View.UIXxpkViewEx;
import com.syvitix.hqControl.mobileDrFst;
import com.syvitix.hqControl.mobileGgxxV2;

public class UIDrFstAreaViewLevel2 extends baseContrlView{
	private int mAreaHeight = 0;//在小窗口时候显示的高度
	/**
	 * True only when the style value is 1 (expanded); any other value collapses the lower row and
	 * stops tick and quote requests.
	 */
	private boolean mbLevel2GgfxStyleZK = false;//当前样式
	private LinearLayout    mlayout = null;//父窗口LinearLayout
	private LinearLayout mTopLayout = null,mBottomRightLayout = null,mBottomLayout = null;//上部、底部右侧及底部布局
	 
	private mobileDrFst mHqDrFst = null; 
	private String mszCode = "";
	private String mszZqmc = "";
	private int    mSetcode = 0;
	
	private UIXxpkViewEx mDwView = null;//五档
	private UITickView mTickView = null;//分笔
	private OnPriceListener mOnPriceListener = null;//五档点价格回调
	
	private int mNativeParentViewPtr = 0;
	private UIViewBase mOwnerView = null;
	
	private mobileGgxxV2 mGgxxView = null;
	
	/**
	 * setBundleData runs before InitControl, so no child view exists yet; the chart update and
	 * data request inside SetGgFxStyle do nothing here, and only the stored height and flag
	 * matter.
	 */
	public UIDrFstAreaViewLevel2(int nCtrlID,int aNativeParentViewPtr,Handler handler, Context context,UIViewBase aViewBase, Bundle data) {
		super(context);
		setBundleData(data);
		InitControl(nCtrlID,aNativeParentViewPtr, handler,context, aViewBase);
	}
	
	/**
	 * The owner view and native pointer are stored before InitView because every child control
	 * created there is initialised with them.
	 */
	public int InitControl(int nCtrlID,int aNativeParentViewPtr,Handler handler, Context context, UIViewBase aViewBase) {
		int nInitControl = super.InitControl(nCtrlID,aNativeParentViewPtr, handler, context,
				aViewBase);
		mOwnerView = aViewBase;
		mNativeParentViewPtr = aNativeParentViewPtr;
		InitView(handler, context);
		return nInitControl;
	}
	public View GetAddView() {
		return mlayout;
	}

	/**
	 * A second call returns the existing layout, so child views are built once; the top area wraps
	 * its content and the bottom area takes the remaining height.
	 */
	private View InitView(Handler handler, Context context) {
		if (mlayout != null) {
			return mlayout;
		}
		CreateTopSubView(handler, context);
		CreateBottomSubView(handler,context);
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		int BackColor = myApp.GetTdxColorSetV2().GetGGKColor("BackColor");
		mlayout.setBackgroundColor(BackColor);
		LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(-1, -2);
		LinearLayout.LayoutParams LP_bottom = new LinearLayout.LayoutParams(-1, -1);
		mlayout.addView(FitTopView(), LP_top);
		mlayout.addView(FitBottomView(), LP_bottom);
		return mlayout;
	}
	
	/**
	 * In expanded style the chart gets 65% of the stored height (e.g. 1000 -> 650); otherwise -1
	 * lets it fill the top area. mTopLayout must already exist.
	 */
	private View FitTopView(){
		int nFxtHeight = -1;
		if(mbLevel2GgfxStyleZK){
			nFxtHeight = (int)(0.65*mAreaHeight);
		}
		LinearLayout.LayoutParams LP_top = new LinearLayout.LayoutParams(-1, nFxtHeight);
		// The chart is detached first because it is re-added on every call, and a view cannot be
		// added while it still has a parent.
		mTopLayout.removeAllViews();
		mTopLayout.addView(mHqDrFst, LP_top);
		return mTopLayout;
	}
	
	private void CreateTopSubView(Handler handler, Context context){
		if(mTopLayout == null){
			mTopLayout = new LinearLayout(context);
			mTopLayout.setOrientation(LinearLayout.VERTICAL);
			int BackColor = myApp.GetTdxColorSetV2().GetGGKColor("BackColor");
			mTopLayout.setBackgroundColor(BackColor);
			mHqDrFst = new mobileDrFst(context);
			mHqDrFst.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);
			mHqDrFst.SetSupL2UI();
			// Style 0 is always set first and then changed to 1 only when the flag is set.
			int nViewStyle = 0;
			mHqDrFst.SetL2UIStyle(nViewStyle);
			if(mbLevel2GgfxStyleZK){
				nViewStyle = 1;
				mHqDrFst.SetL2UIStyle(nViewStyle);
			}
		}
	}
	
	/**
	 * Returns null until CreateBottomSubView has run; otherwise the row is hidden when collapsed
	 * but still rebuilt so a later style change only has to show it.
	 */
	private View FitBottomView(){
		if(mBottomLayout == null){
			return null;
		}
		// Both containers are emptied because their children are re-added below on every call.
		mBottomLayout.removeAllViews();
		mBottomRightLayout.removeAllViews();
		if(!mbLevel2GgfxStyleZK){
			mBottomLayout.setVisibility(View.GONE);
		}else{
			mBottomLayout.setVisibility(View.VISIBLE);
		}
		// The quote view takes 65% of the app width (e.g. 1080 -> 702) and the right column takes
		// the rest.
		LinearLayout.LayoutParams LP_left = new LinearLayout.LayoutParams((int)(0.65*myApp.GetWidth()), -1);
		LinearLayout.LayoutParams LP_right = new LinearLayout.LayoutParams(-1, -1);
		// The mobileGgxxV2 view gets the fixed height from GetValueByVRate(80), and the tick list
		// fills what is left below it.
		LinearLayout.LayoutParams LP_RTop = new LinearLayout.LayoutParams(-1, myApp.GetValueByVRate(80.0f));
		LinearLayout.LayoutParams LP_RBottom = new LinearLayout.LayoutParams(-1, -1);
		
		mBottomRightLayout.addView(mGgxxView, LP_RTop);
		mBottomRightLayout.addView(mTickView.GetAddView(), LP_RBottom);
		mBottomLayout.addView(mDwView.GetAddView(), LP_left);
		mBottomLayout.addView(mBottomRightLayout, LP_right);
		return mBottomLayout;
	}
	
	private void CreateBottomSubView(Handler handler, Context context){
		if(mBottomLayout == null){
			mBottomRightLayout = new LinearLayout(context);
			mBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
			int BackColor = myApp.GetTdxColorSetV2().GetGGKColor("BackColor");
			mBottomRightLayout.setBackgroundColor(BackColor);
			mBottomLayout = new LinearLayout(context);
			mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
			mBottomLayout.setBackgroundColor(BackColor);
			mDwView = new UIXxpkViewEx(context, 10);
			mDwView.InitControl(1, mNativeParentViewPtr, handler, context, mOwnerView);
			// Price clicks are forwarded only if SetOnPriceListener has supplied a listener.
			mDwView.SetOnPkClickListener(new UIXxpkViewEx.OnPkClickListener() {
				@Override
				public void OnClick(String szPrice, String szZQDIR) {
					if(mOnPriceListener != null){
						mOnPriceListener.OnPriceClick(szPrice, szZQDIR);
					}
				}
			});
			mTickView = new UITickView(context);
			mTickView.setVisibility(View.VISIBLE);
			mTickView.SetFullTick(false);
			mTickView.SetViewHP(false);
			mTickView.SetShowTickNum(8);
			mTickView.SetHasTickTitle(false);//不显示标题
			mTickView.SetOnTickClickListener(new UITickView.OnTickClickListener() {
				@Override
				public void OnClick(int nItem) {
				}
			});
			mTickView.InitControl(2, mNativeParentViewPtr, handler,context,mOwnerView);

			mGgxxView = new mobileGgxxV2(mContext);
			mGgxxView.InitControl(3,mNativeParentViewPtr,handler,context,mOwnerView);
		}
	}
	
	//展开所有分笔成交
	public void OpenFullTick(){
		if(mTickView != null){
			mTickView.OpenFullTick();
		}
	}
	
	public void GetTickUpdate(){
		if(mTickView != null){
			mTickView.OnCtrlNotify(268464173, null);
		}
	}
	
	public void GetXxpkUpdate(){
		if(mDwView != null){
			mDwView.OnCtrlNotify(268464173, null);
		}
	}
	
	
	/**
	 * A negative height is stored as 0; the value only affects the layout the next time FitTopView
	 * runs, e.g. through SetShowStyle.
	 */
	public void SetHeight(boolean bViewHp,int height) {
		mAreaHeight = (height < 0)?0:height;
	}
	
	/**
	 * Updates the flag and the chart style, then re-fits both areas and asks the root layout to
	 * measure again.
	 */
	public void SetShowStyle(int nL2FxStyle){
		SetGgFxStyle(nL2FxStyle);
		RequestTopBottom();
	}
	private void RequestTopBottom(){
		FitTopView();
		FitBottomView();
		if(mlayout != null){
			mlayout.requestLayout();
		}
	}
	
	public void ResetRefreshTimer() {
		super.ResetRefreshTimer();
		if(mHqDrFst != null){
			mHqDrFst.ResetRefreshTimer();
		}
		if(mTickView != null){
			mTickView.ResetRefreshTimer();
		}
		if(mDwView != null){
			mDwView.ResetRefreshTimer();
		}
	}
	
	//设置个股信息增加刷新
	public void SetZqInfo(int setcode,String code,String name){
		mSetcode = setcode;
		mszCode = (code != null)?code:"";
		mszZqmc = (name != null)?name:"";
		if(mHqDrFst != null){
			mHqDrFst.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
		}
		if(mDwView != null){
			mDwView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		if(mTickView != null){
			mTickView.SetZqInfo(mSetcode, mszCode, mszZqmc);
		}
		if(mGgxxView != null){
			mGgxxView.SetHqCtrlStkInfoEx(mszCode,mszZqmc,mSetcode);
		}
		ReqSubData();
	}

	/**
	 * Always returns 1, whatever the message.
	 */
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		return 1;
	}
	
	/**
	 * Reads the height from "viewheight" and the style from "GgfxStyle", both defaulting to 0; a
	 * null or empty Bundle keeps height 0 and collapsed style.
	 */
	private void setBundleData(Bundle data)
	{
		if(data == null || data.isEmpty())
		{
			return;
		}
		
		int nAreaHeight = data.getInt("viewheight",0);
		SetHeight(false,nAreaHeight);
		int nGgfxstyle = data.getInt("GgfxStyle",0);
		SetGgFxStyle(nGgfxstyle);
	}
	
	/**
	 * The raw style number, not the flag, goes to the chart, so values other than 0 and 1 reach it
	 * unchanged.
	 */
	private void SetGgFxStyle(int nStyle){
		if(nStyle == 1){
			mbLevel2GgfxStyleZK = true;
		}else{
			mbLevel2GgfxStyleZK = false;
		}
		if(mbLevel2GgfxStyleZK){
			ReqSubData();
		}
		if(mHqDrFst != null){
			mHqDrFst.SetL2UIStyle(nStyle);
		}
	}
	/**
	 * Nothing is requested in collapsed style, so the hidden row fetches no tick or quote data.
	 */
	private void ReqSubData(){
		if(mbLevel2GgfxStyleZK){
			if(mTickView != null){
				mTickView.ReqTick();
			}
			if(mDwView != null){
				mDwView.ReqXxpk();
			}
		}
	}
	public void onHqRefresh(){
		ReqSubData();
	}
	public void invalidateEx(int nIntervarl) {
		if(mHqDrFst != null){
			mHqDrFst.invalidateEx(nIntervarl);
		}
	}
	
	/**
	 * Returns -1 when there is no chart.
	 */
	@Override
	public int OnCtrlNotify(int nMsgId, tdxParam param){
		if(mHqDrFst == null){
			return -1;
		}
		return mHqDrFst.OnCtrlNotify(nMsgId, param);
	}
	
	/**
	 * Only requests tick and quote data; the chart itself is not refreshed here.
	 */
	@Override
	public void RefreshCtrl() {
		ReqSubData();
	}
	//设置额外处理公式內容
	public void  SetCheckZb(){
		if(mHqDrFst != null){
			mHqDrFst.SetCheckZb();
		}
	}
	//处理额外公式内容
	public void  ReCalcZb(int nAssit){
		if(mHqDrFst != null){
			mHqDrFst.ReCalcZb(nAssit);
		}
	}
	//设置帮助指示
	public void  SetZbAcCode(int nZbAssit, String szAcCode){
		if(mHqDrFst != null){
			mHqDrFst.SetZbAcCode(nZbAssit,szAcCode);
		}
	}
	
	
	
	public void SetOnPriceListener(OnPriceListener l) {
		mOnPriceListener = l;
	}
	public interface OnPriceListener{
		void OnPriceClick(String szPrice,String szZQDIR);
	}
}
