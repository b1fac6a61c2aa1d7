/*
 * Builds and drives a landscape screen made of one zone. The zone has a top strip with the
 * mobileHqGg control and a close button, a middle area of three stacked content layouts, and a
 * bottom bar of period and indicator tabs. InitView builds the tree once through initLayout and
 * initControl. The last step of initControl replays the JSON stored by setBundleData through
 * onCallBackMsgNotify. A "gghpxx" message reloads the label config for the security type, picks
 * the visible layout through SetFxtData, and sends the code, name and market code to every child
 * control. Tab clicks go through onProcessLBClick or the indicator list, and onNotify routes child
 * messages to the quote strip or to the indicator dialog.
 */
package com.syvitix.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxBreedLabelUtil;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogViewV2.V2SetFxtZbDialog;
import com.syvitix.ViewV2.UIFstAreaViewV2;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.hqControl.mobileDrFst;
import com.syvitix.hqControl.mobileHqGg;
import com.syvitix.javaControl.tdxImageButton;
import com.syvitix.javaControlV2.tdxHorizontalListViewV2;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UIHqGgHorizontalView extends UIViewBase
{	
	/**
	 * Show modes sent to mHqGg as a string under 0x1000D040. SHOW_FXT is also the value of
	 * mHqGgfxMode that adds the period and indicator buttons to the bottom bar.
	 */
	private static final int SHOW_ZST 			= 1;
	private static final int SHOW_FXT 			= 2;
	
	private static final int UIHQVIEW_FSTLAYOUT 	= 1;
	private static final int UIHQVIEW_FXTLAYOUT 	= 2;
	private static final int UIHQVIEW_XXPKLAYOUT 	= 3;
	private static final int UIHQVIEW_HQGGLAYOUT 	= 4;
	private static final int UIHQVIEW_DRFSTLAYOUT 	= 5;
	
	/**
	 * Number of zones. initLayout fills only index 0, and all later code reads mRcZoneArray[0].
	 */
	private static final int UIHQGG_RCNUM			= 1;
	
	/**
	 * View ids for the child controls and containers. The ones passed to InitControl are added to
	 * mViewType first.
	 */
	private static final int UIHQVIEW_HQXXPK 		= 4097;
	private static final int UIHQVIEW_HQZST 		= 4098;
	private static final int UIHQVIEW_HQFXT 		= 4099;
	private static final int UIHQVIEW_MAIN 			= 4100;
	private static final int UIHQVIEW_FXTLAB 		= 4101;
	private static final int UIHQVIEW_HQGG 			= 4102;
	private static final int UIHQVIEW_FD 			= 4103;
	private static final int UIHQVIEW_SX 			= 4104;
	private static final int UIHQVIEW_CLOSE 		= 4105;
	private static final int UIHQVIEW_DRZST 		= 4112;
	
	/**
	 * Root returned by InitView. It wraps mScrolayout, which wraps mlayout, which holds the zone.
	 */
	protected RelativeLayout	mShowLayout 		= null;
	protected LinearLayout		mScrolayout			= null;	
	protected LinearLayout		mlayout				= null;
	
	protected LinearLayout[] 	mRcLayoutArray 		= null;
	protected ViewRcZone[] 		mRcZoneArray 		= null;
	
	protected LinearLayout		mHqGgLayout			= null;
	protected RelativeLayout	mFstLayout			= null;
	protected RelativeLayout	mDrFstLayout		= null;
	protected RelativeLayout	mFxtLayout			= null;
	private mobileDrFst			mHqDrFst			= null;
	private mobileHqGg			mHqGg				= null;
	private UIFstAreaViewV2		mHqfstArea			= null;
	private mobileFxt			mhqfxt				= null;
	private tdxImageButton      mbCloseBtn          = null;
	private tdxZdyTextView      mZBtextView         = null;
	/**
	 * Period tab names taken from the first node of the current label config. SetBreedType
	 * rebuilds it, and GetZqLabPos searches it by menu action.
	 */
	private ArrayList<String>	mZQarr			 	= null;
	private ChoiceListAdapter	mChoiceListAdapterZB = null;
	private ChoiceListAdapter	mChoiceListAdapterZQ = null;
	private tdxHorizontalListViewV2 mZQHorizontialList	= null;
	private tdxHorizontalListViewV2 mZBHorizontialList	= null;
	/**
	 * Raw JSON stored by setBundleData under the key GGHPXX. initControl parses it at its end, so
	 * setBundleData must run before InitView builds the tree.
	 */
	private String 				mstrJsonHpxx		= null;
	/**
	 * Pixel heights of the top strip and the bottom bar, fixed in the constructor from the app's
	 * scaling rates.
	 */
	private int					CELL_HEIGHT 		= 0;
	private int					HQGG_HEIGHT 		= 0;
	private int					BOTTOM_HEIGHT 		= 0;
	
	// 指标名称
	private String[] m_ZB = new String[] { "VOL", "MACD", "DMA", "KDJ", "MA", "BIAS", "BIAS36", "TRIX", 
			"BRAR", "CR", "VR", "OBV", "EMV", "RSI", "WR", "CCI", "ROC", "MTM", "BOLL", "PSY", "CHO", "DPO" };
	
	private int					mBtnWidth			= 0;			//周期按钮宽度
	private int                 mHqGgfxMode         = SHOW_FXT;    //分析模式，为2时显示周期和指标按钮
	/**
	 * Last market code and security code received in a gghpxx message, joined by
	 * GetCientOperaInfoParam.
	 */
	private int					msetcode			= 0;
	private String				mstrCode			= "";
	
    /**
     * mBreedLabelCfg is the current label config: ABGG at InitView, then the one for the security
     * type named in each gghpxx message.
     */
    private tdxBreedLabelUtil	 mBreedLabelUtil    = null;  
    private tdxBreedLabelUtil.tdxBreedLabelCfg 	 mBreedLabelCfg    	= null;
	
	
	public  UIHqGgHorizontalView(Context context)
	{
		super(context);
		
		// The heights are set here, before any view exists, because the ViewRcZone constructor
		// reads HQGG_HEIGHT and BOTTOM_HEIGHT. Example: with a vertical rate of 1.5, HQGG_HEIGHT
		// is (int)(1.5*53.33) = 79.
		HQGG_HEIGHT = (int) (myApp.GetVRate()*53.33);
		BOTTOM_HEIGHT = (int) (myApp.GetHRate()*60);
		// Splits the screen height left after both strips and a 13-unit gap into seven equal
		// parts.
		CELL_HEIGHT = (int)(myApp.GetHeight()-HQGG_HEIGHT-BOTTOM_HEIGHT-myApp.GetVRate() * 13 - myApp.GetVRate()*0)/7;
				
		mRcLayoutArray 		= new LinearLayout[UIHQGG_RCNUM];
		mRcZoneArray 		= new ViewRcZone[UIHQGG_RCNUM];
        
        mBreedLabelUtil	= new tdxBreedLabelUtil(context);    
        
        // initControl reads this mode only while building the bottom bar, so it has to be set
        // before InitView.
        mHqGgfxMode = myApp.GetTdxProcessHq().GetHqggFxMode();	
	}

	@Override
	public View InitView(Handler ahandler, Context context) 
	{
		super.InitView(ahandler, context);
		
		mHandler = ahandler;
		// This reset to the base ABGG config runs on every call, before the early return. A reused
		// view therefore starts from ABGG again until the next gghpxx message calls SetBreedType.
		mBreedLabelCfg  = mBreedLabelUtil.LoadBreedCfg("ABGG");
		
		// The tree is built only once. Later calls return the existing show layout without
		// building it again.
		if(mScrolayout != null)
		{
			return mShowLayout;
		}
		
		// mScrolayout doubles as the built-once flag checked above, so it is the first view
		// created.
		mScrolayout = new LinearLayout(context);

		// 添加第一级LinearLayout
		mlayout = new LinearLayout(context);
		mlayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams LP_main = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mlayout.setId(UIHQVIEW_MAIN);
		mlayout.setLayoutParams(LP_main);
		
		mShowLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams LP_Scroll = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		mShowLayout.addView(mScrolayout, LP_Scroll);
		// The base class gets mShowLayout as its show view before any child is built.
		SetShowView(mShowLayout);
		
		mScrolayout.addView(mlayout);
		
		// initLayout runs after mlayout is attached and after mHandler is set, because the child
		// controls built in initControl take mHandler.
		initLayout(context);	
		mScrolayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BackColor"));
		
		return mShowLayout;
	}

	private void initLayout(Context context) 
	{
		// Only index 0 is built, which matches UIHQGG_RCNUM being 1.
		mRcLayoutArray[0] = new LinearLayout(context);
		mRcZoneArray[0] = new ViewRcZone(context);
		RelativeLayout.LayoutParams LP_RcZone = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mRcLayoutArray[0].addView(mRcZoneArray[0].GetShowView(), LP_RcZone);
		mlayout.addView(mRcLayoutArray[0]);

		initControl(context);
	}

	/**
	 * Builds the top strip, the three content layouts and the bottom tab bar. It then creates the
	 * child controls inside those layouts and finally applies the stored JSON.
	 */
	protected void initControl(Context context) 
	{
		LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout	  layoutFXT  = new LinearLayout(context);
		// The quote strip takes 92% of the screen width and the close button fills the rest of the
		// row. Example: a width of 1920 gives (int)1766.4 = 1766.
		LinearLayout.LayoutParams LP_GG = new LinearLayout.LayoutParams((int) (0.92*myApp.GetWidth()),LinearLayout.LayoutParams.MATCH_PARENT);
		
		LinearLayout.LayoutParams  LP_FXT = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams  LP_Close = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		LP_FXT.setMargins(0,0,myApp.GetValueByVRate(8), 0);
		LP_Close.setMargins((int) (15*myApp.GetHRate()),myApp.GetValueByVRate(3),0,0);
		
		mHqGgLayout = new LinearLayout(context);
		mHqGgLayout.setId(UIHQVIEW_HQGGLAYOUT);
		
		LinearLayout 	  layoutGg  = new LinearLayout(context);
		layoutGg.setOrientation(LinearLayout.HORIZONTAL);
		layoutGg.addView(mHqGgLayout,LP_GG);
		
		
		mbCloseBtn= new tdxImageButton(context);
		mbCloseBtn.setId(UIHQVIEW_CLOSE);
		mbCloseBtn.setImgPadding(0, 0, 0, 0);
		mbCloseBtn.getBackground().setAlpha(0);
		mbCloseBtn.SetResName("hp_close", "hp_close");
		// The close click goes to mhqfxt with 0x1000D036. mhqfxt is created further down in this
		// method, before any click can happen.
		mbCloseBtn.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						mhqfxt.OnCtrlNotify(0x1000D036, null);
					}
				});
		
		layoutGg.addView(mbCloseBtn, LP_Close);

		mFstLayout = new RelativeLayout(context);
		mFstLayout.setId(UIHQVIEW_FSTLAYOUT);

		mDrFstLayout = new RelativeLayout(context);
		mDrFstLayout.setId(UIHQVIEW_DRFSTLAYOUT);
		
		mFxtLayout = new RelativeLayout(context);
		mFxtLayout.setId(UIHQVIEW_FXTLAYOUT);

		mChoiceListAdapterZB = new ChoiceListAdapter(m_ZB);
		mChoiceListAdapterZB.SetCurPos(0);

		// Period names come from the first node of the label config loaded in InitView.
		mZQarr = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(2);

		int nLabWidthZQ = 0;
		int nLabWidthZB = 0;
		final int nOffsetLR = myApp.GetValueByVRate(0);
		int nMarginsTop = myApp.GetValueByVRate(10);
		int nMarginsBottom   = myApp.GetValueByVRate(6);
	

		final int nMinBtnWidth = myApp.GetValueByVRate(40);
		mBtnWidth = nMinBtnWidth;
		int nBtnNums = 0;
		// In SHOW_FXT mode, two button slots (the period and indicator buttons) are reserved in
		// the width sum.
		if(mHqGgfxMode == SHOW_FXT)
			nBtnNums = 2;
		
		if (mZQarr != null && mZQarr.size()>0)
		{
			// Example with nOffsetLR taken as 0: width 1080, 6 periods and SHOW_FXT give 1080/8 =
			// 135 per button and a 810-wide list. With 20 periods, 1080/22 = 49; if that is below
			// the minimum, say 60, the button becomes 60 and the list 1080-120 = 960 wide.
			mBtnWidth = (myApp.GetWidth()-nOffsetLR*2)/(mZQarr.size()+nBtnNums);
			nLabWidthZQ = mBtnWidth*mZQarr.size();	
			if(mBtnWidth < nMinBtnWidth)
			{
				mBtnWidth = nMinBtnWidth;
				nLabWidthZQ = myApp.GetWidth()-nOffsetLR*2 - mBtnWidth*nBtnNums;
			}
		}
		
		// The indicator list gets the same width as the period list, since ClickZQ and ClickZB
		// keep only one of them visible.
		nLabWidthZB = nLabWidthZQ;
		
		LinearLayout				Lab_Layout = new LinearLayout(context);
		LinearLayout.LayoutParams 	LP_ZqBtn = new LinearLayout.LayoutParams(mBtnWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_ZqBtn.setMargins(myApp.GetValueByVRate(0), nMarginsTop,  (int) (0*myApp.GetHRate()),myApp.GetValueByVRate(0) + nMarginsBottom);
		LinearLayout.LayoutParams 	LP_ZbBtn = new LinearLayout.LayoutParams(mBtnWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_ZbBtn.setMargins(myApp.GetValueByVRate(0), nMarginsTop,  (int) (0*myApp.GetHRate()),myApp.GetValueByVRate(0) + nMarginsBottom);
		LinearLayout.LayoutParams 	LP_ZQLab = new LinearLayout.LayoutParams(nLabWidthZQ,LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams 	LP_FGXLab = new LinearLayout.LayoutParams(myApp.GetValueByVRate(1),LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams 	LP_ZBLab = new LinearLayout.LayoutParams(nLabWidthZB,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_ZQLab.setMargins(myApp.GetValueByVRate(0), nMarginsTop,  (int) (0*myApp.GetHRate()),nMarginsBottom );
		LP_FGXLab.setMargins(myApp.GetValueByVRate(0), nMarginsTop,  (int) (0*myApp.GetHRate()),myApp.GetValueByVRate(0) + nMarginsBottom);
		LP_ZBLab.setMargins(myApp.GetValueByVRate(0), nMarginsTop,  (int) (0*myApp.GetHRate()),nMarginsBottom );
		
		// Fixed period button. Clicking it lets ClickZQ pick which list is shown.
		final tdxZdyTextView ZQtextView = new tdxZdyTextView(mContext);
		ZQtextView.setTextAlign(4352);
		ZQtextView.SetCommboxFlag(true);
		ZQtextView.setText(myApp.ConvertJT2FT("周期"));
		ZQtextView.setTextSize(myApp.GetFontSize1080_ASCII(31));
		ZQtextView.setTextColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BtnTxtColor_Sel"));
		ZQtextView.setBackgroundDrawable(myApp.GetResDrawable("hp_lab_fix"));
		ZQtextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClickZQ();
			}
		});
		mZQHorizontialList = new tdxHorizontalListViewV2(context,mHandler);
		mZQHorizontialList.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BackColor"));
		mChoiceListAdapterZQ = new ChoiceListAdapter(mZQarr);
		mChoiceListAdapterZQ.SetWidth(mBtnWidth);
		mZQHorizontialList.setAdapter(mChoiceListAdapterZQ);
		// Looks up the clicked name in the FxNodes menu. The highlight moves only when a menu
		// entry is found, so an unknown name leaves the selection unchanged.
		mZQHorizontialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) 
			{
				tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu = mBreedLabelCfg.GetLbMenu("FxNodes", mChoiceListAdapterZQ.GetItemName(arg2));
				if(theLbMenu != null)
				{
					onProcessLBClick("FxNodes",theLbMenu);
					mChoiceListAdapterZQ.SetCurPos(arg2);
				}
			}
		});
	
		final tdxZdyTextView FGXtextZQ = new tdxZdyTextView(mContext);
		FGXtextZQ.SetCommboxFlag(true);
		FGXtextZQ.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BtnFgxColor"));
		
		
		// Starts hidden. SetFxtData and onProcessLBClick show it only for labels that
		// mobileFxt.IsShowFxt accepts.
		mZBtextView = new tdxZdyTextView(mContext);
		mZBtextView.setVisibility(View.GONE);
		mZBtextView.setTextAlign(4352);
		mZBtextView.SetCommboxFlag(true);
		mZBtextView.setText(myApp.ConvertJT2FT("指标"));
		mZBtextView.setTextSize(myApp.GetFontSize1080_ASCII(31));
		mZBtextView.setTextColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BtnTxtColor_Sel"));
		mZBtextView.setBackgroundDrawable(myApp.GetResDrawable("hp_lab_fix"));
		mZBtextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ClickZB();
			}
		});
		mZBHorizontialList = new tdxHorizontalListViewV2(context,mHandler);
		mZBHorizontialList.setVisibility(View.GONE);
		mZBHorizontialList.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BackColor"));
		mChoiceListAdapterZB = new ChoiceListAdapter(m_ZB);
		mChoiceListAdapterZB.SetWidth(mBtnWidth);
		mZBHorizontialList.setAdapter(mChoiceListAdapterZB);
		// Applies the clicked name from m_ZB to mhqfxt with first argument 1, then highlights that
		// tab.
		mZBHorizontialList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) 
			{
				mhqfxt.ResetZb(1, m_ZB[arg2]);
				mChoiceListAdapterZB.SetCurPos(arg2);
			}
		});
		
		final tdxZdyTextView FGXtextZB = new tdxZdyTextView(mContext);
		FGXtextZB.SetCommboxFlag(true);
		FGXtextZB.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BtnFgxColor"));
		
		// Outside SHOW_FXT mode, only the period list goes into the bar, with no buttons or
		// separators. This matches nBtnNums being 0 in the width sum above.
		if(mHqGgfxMode == SHOW_FXT)
			Lab_Layout.addView(ZQtextView,LP_ZqBtn);
		Lab_Layout.addView(mZQHorizontialList,LP_ZQLab);
		if(mHqGgfxMode == SHOW_FXT)
			Lab_Layout.addView(FGXtextZQ,LP_FGXLab);
		if(mHqGgfxMode == SHOW_FXT)
		{
			Lab_Layout.addView(mZBtextView,LP_ZbBtn);
			Lab_Layout.addView(mZBHorizontialList,LP_ZBLab);
			Lab_Layout.addView(FGXtextZB,LP_FGXLab);
		}
		
		/************************************************\
		分别指定layout 位置
		\***********************************************/

		mRcZoneArray[0].mRcTop.addView(layoutGg);
		// The three content layouts share one RelativeLayout. SetFxtData and onProcessLBClick then
		// leave one of them visible.
		mRcZoneArray[0].mRcCont.addView(mFstLayout);
		mRcZoneArray[0].mRcCont.addView(mDrFstLayout);
		mRcZoneArray[0].mRcCont.addView(mFxtLayout);
		mRcZoneArray[0].mRcBottom.addView(Lab_Layout);
		
		Bundle data = new Bundle();
		data.putBoolean("viewhp", true);
		// The height passed to UIFstAreaViewV2 is the screen height minus the top strip and the
		// bottom bar.
		data.putInt("viewheight", myApp.GetHeight() - HQGG_HEIGHT - BOTTOM_HEIGHT);
		
		mHqfstArea = new UIFstAreaViewV2(0,nNativeViewPtr,mHandler,mContext,this,data);
		mHqfstArea.setId(UIHQVIEW_HQZST);
		mHqfstArea.SetFstAreaHP();
		// Notices from the area go to this view's onNotify, carrying nNativeViewPtr instead of the
		// control pointer it reports.
		mHqfstArea.SetOnNotifyListener(new UIFstAreaViewV2.OnNotifyListener() {
			
			@Override
			public void OnNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
				onNotify(nMsgID,param,nNativeViewPtr);
			}
		});
		mFstLayout.addView(mHqfstArea.GetAddView(),LP);
		
		mHqDrFst = new mobileDrFst(context);
		mHqDrFst.InitControl(this.mViewType + UIHQVIEW_DRZST,nNativeViewPtr,mHandler,context,this);
		// Each child control gets 0x1000D038 right after InitControl and before it is added to its
		// layout.
		mHqDrFst.OnCtrlNotify(0x1000D038, null);
		mHqDrFst.setId(UIHQVIEW_DRZST);
		mDrFstLayout.addView(mHqDrFst, LP);
		
		mhqfxt = new mobileFxt(context);
		mhqfxt.InitControl(this.mViewType + UIHQVIEW_HQFXT,nNativeViewPtr,mHandler,context,this);
		mhqfxt.OnCtrlNotify(0x1000D038, null);
		mhqfxt.setId(UIHQVIEW_HQFXT);
		layoutFXT.addView(mhqfxt, LP_FXT);

		mFxtLayout.addView(layoutFXT, LP_FXT);
		
		LinearLayout.LayoutParams 	LP_Hqgg = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,HQGG_HEIGHT);
		mHqGg = new mobileHqGg(context);
		mHqGg.InitControl(this.mViewType + UIHQVIEW_HQFXT,nNativeViewPtr,mHandler,context,this);
		mHqGg.OnCtrlNotify(0x1000D038, null);
		mHqGg.setId(UIHQVIEW_HQGG);
		mHqGgLayout.addView(mHqGg, LP);

		// Outside OEM mode, the stored JSON is replayed so the screen opens on the security and
		// label it names. This runs last because that handler uses every control built above.
		if(!myApp.IsOemMode())
		{
			JSONObject theJsonObj;
			try {
				theJsonObj = new JSONObject(mstrJsonHpxx);

				onCallBackMsgNotify(theJsonObj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public void ClickZQ()
	{
		// isShown is true only when the view and all its ancestors are visible. A hidden indicator
		// button forces the period list on; otherwise the period button swaps the two lists.
		if (mZBtextView.isShown() == false)
		{
			//只显示周期
			mZBHorizontialList.setVisibility(View.GONE);
			mZQHorizontialList.setVisibility(View.VISIBLE);
		}
		else
		{
			//同时显示周期和指标
			if (mZQHorizontialList.isShown())
			{
				//当前显示周期,切换到指标
				mZBHorizontialList.setVisibility(View.VISIBLE);
				mZQHorizontialList.setVisibility(View.GONE);
			}
			else
			{
				//当前显示指标,切回周期
				mZBHorizontialList.setVisibility(View.GONE);
				mZQHorizontialList.setVisibility(View.VISIBLE);
			}
		}
		// Re-layout of the whole zone, so the bottom bar picks up the swapped list.
		mRcZoneArray[0].mLayout.requestLayout();
	}
	
	public void ClickZB()
	{
		// Swaps the two lists: the shown one is hidden and the other is made visible.
		if (mZBHorizontialList.isShown())
		{
			mZQHorizontialList.setVisibility(View.VISIBLE);
			mZBHorizontialList.setVisibility(View.GONE);
		}
		else
		{
			mZQHorizontialList.setVisibility(View.GONE);
			mZBHorizontialList.setVisibility(View.VISIBLE);
		}
		mRcZoneArray[0].mLayout.requestLayout();
	}
	
	/**
	 * Returns the index of the period tab whose FxNodes menu action equals mstrAction, or 0 when
	 * the list is empty or nothing matches. Example: for tabs with actions LAB_ZST, LAB_ZST_DR and
	 * a chart label X, passing X returns 2.
	 */
	public int GetZqLabPos(String mstrAction)
	{
		
		if(mZQarr == null || mZQarr.size() == 0)
			return 0;
		for(int i = 0;i<mZQarr.size();i++)
		{
			tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu = mBreedLabelCfg.GetLbMenu("FxNodes", mZQarr.get(i));
			if(mstrAction.equals(theLbMenu.mstrAction))
				return i;
		}
		return 0;
	}
	
	//设置显示的分析图及周期标签位置
	public void SetFxtData(String szLab)
	{
		// LAB_ZST selects tab 0 and LAB_ZST_DR tab 1. Labels accepted by mobileFxt.IsShowFxt take
		// their tab from GetZqLabPos. Any other label keeps SHOW_ZST and tab 0 and leaves the
		// layout visibility unchanged.
		int nShow = SHOW_ZST;
		int nLabPos = 0;
		if(szLab.equals("LAB_ZST"))
		{
			nShow = SHOW_ZST;
			nLabPos = 0;
			mFstLayout.setVisibility(View.VISIBLE);
			mDrFstLayout.setVisibility(View.GONE);
			mFxtLayout.setVisibility(View.GONE);
			mZBtextView.setVisibility(View.GONE);
		}
		else if(szLab.equals("LAB_ZST_DR"))
		{
			nShow = SHOW_ZST;
			nLabPos = 1;
			mDrFstLayout.setVisibility(View.VISIBLE);
			mFstLayout.setVisibility(View.GONE);
			mFxtLayout.setVisibility(View.GONE);
			mZBtextView.setVisibility(View.GONE);
		}
		else if(mobileFxt.IsShowFxt(szLab))
		{
			nShow = SHOW_FXT;
			mFxtLayout.setVisibility(View.VISIBLE);
			mDrFstLayout.setVisibility(View.GONE);
			mFstLayout.setVisibility(View.GONE);
			mZBtextView.setVisibility(View.VISIBLE);
			nLabPos = GetZqLabPos(szLab);
			
			//默认选中第一个指标
			myApp.GetHandler().postDelayed(
					new Runnable() {
						
						@Override
						public void run() {
							if(mChoiceListAdapterZB != null)
								mChoiceListAdapterZB.SetCurPos(0);
						}
					}, 100);
		}
		
		// Sends the show mode to mHqGg as text, for example "2" for a chart label.
		if(mHqGg != null)
		{
			tdxParam param = new tdxParam();
			param.setTdxParam(0, 0, nShow+"");
			mHqGg.OnCtrlNotify(0x1000D040, param);
		}
		
		if(mhqfxt != null)
		{
			mhqfxt.InitZq(szLab);
		}
		// Every call returns the bar to the period list with the indicator list hidden. It moves
		// the period highlight to nLabPos and the indicator highlight to the first entry.
		if(mZQHorizontialList != null)
		{
			mZQHorizontialList.setVisibility(View.VISIBLE);
		}
		if(mChoiceListAdapterZQ != null)
		{
			mChoiceListAdapterZQ.SetCurPos(nLabPos);
		}
		if(mZBHorizontialList != null)
		{
			mZBHorizontialList.setVisibility(View.GONE);
		}
		if(mChoiceListAdapterZB != null)
		{
			mChoiceListAdapterZB.SetCurPos(0);
		}

		mRcZoneArray[0].mRcCont.requestLayout();
	}

	//换肤
	public void RetSkin()
	{
		// Reapplies skin colors. Notifying both adapters makes getView redraw every tab with the
		// current colors and drawables.
		mScrolayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BackColor"));
		if(mChoiceListAdapterZB != null)
			mChoiceListAdapterZB.notifyDataSetChanged();
		if(mChoiceListAdapterZQ != null)
			mChoiceListAdapterZQ.notifyDataSetChanged();
		if(mbCloseBtn != null)
			mbCloseBtn.SetResName("hp_close", "hp_close");
	}
	
	
	@Override
	protected  int onCallBackMsgNotify(JSONObject jsonMsg)
	{	
		// Handles only gghpxx messages and hands other types to the base class. Returns 1 when
		// gghpxx is handled, or the base result. It returns 0 when MSGTYPE is missing or PARAM0
		// does not parse, and the parse error is printed.
		int nResult = 0;
		
		try 
		{
			String szMsgType = jsonMsg.getString("MSGTYPE");

			if(szMsgType.equalsIgnoreCase("gghpxx"))
			{
				String strHpxx = jsonMsg.optString("PARAM0");
				JSONObject jsonHpxx;
				jsonHpxx = new JSONObject(strHpxx);
				String strCode = jsonHpxx.optString("ZQCODE","");
				String strName = jsonHpxx.optString("ZQNAME","");
				int nSetCode = jsonHpxx.optInt("ZQSETCODE",0);
				
				// Starting label, such as LAB_ZST. It decides both the visible layout and which
				// control gets the refresh below.
				String nDefaultLab = jsonHpxx.optString("LABELPOS");
				//设置标的种类ID
				String strBreedType = jsonHpxx.optString("ZQLXID", "");
				// SetBreedType must run before SetFxtData, because SetFxtData looks up the tab
				// position in the period list that SetBreedType rebuilds.
				SetBreedType(strBreedType);
				
				SetFxtData(nDefaultLab);
				
				// For market code 0x47, when an OEM listener exists, the listener is asked through
				// showggt5pk. A reply of 1 sends "1" to mHqfstArea under 0x1000D042. Any other
				// reply, including a non-number, sends "0". A null reply sends nothing.
				if(nSetCode == 0x47 && mOemListener != null)
				{
					tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("showggt5pk");
					String strResult = mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
					int nReuslt = 0;
					if (strResult != null)
					{
						try
						{
							nReuslt = Integer.parseInt(strResult);
						}
						catch (Exception e)
						{
							
						}
						tdxParam theparam = new tdxParam();
						if(nReuslt == 1)
							theparam.setTdxParam(0, 0, "1");
						else
							theparam.setTdxParam(0, 0, "0");
						mHqfstArea.OnCtrlNotify(0x1000D042, theparam);
					}
				}
				// The same message id carries code, name and market code to mhqfxt, mHqGg and
				// mHqDrFst. mHqfstArea gets them through SetZqInfo instead.
				int nMsgId 	= 268488757;

				tdxParam param = new tdxParam();
				param.setTdxParam(0, 3, strCode+"");
				param.setTdxParam(1, 3, strName+"");
				param.setTdxParam(2, 0, nSetCode+"");
				msetcode = nSetCode;
				mstrCode = strCode;
				
				mhqfxt.OnCtrlNotify(nMsgId, param);
				mHqfstArea.SetZqInfo(nSetCode, strCode, strName);
				mHqGg.OnCtrlNotify(nMsgId, param);
				mHqDrFst.OnCtrlNotify(nMsgId, param);
				
				// Only the control matching the starting label gets 2. Chart labels and unknown
				// labels both go to mhqfxt.
				if(nDefaultLab.equals("LAB_ZST"))
					mHqfstArea.OnCtrlNotify(2,null);
				else if(nDefaultLab.equals("LAB_ZST_DR"))
					mHqDrFst.OnCtrlNotify(2,null);
				else
					mhqfxt.OnCtrlNotify(2,null);
				
				// mHqGg always gets 1 after the chart controls have their security.
				mHqGg.OnCtrlNotify(1,null);
				
				nResult = 1;
			}	
			else
				nResult = super.onCallBackMsgNotify(jsonMsg);
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
		return nResult;
	}
	
	/**
	 * A null or empty type keeps the current config and period list. Otherwise it loads the config
	 * for the type, falls back to ABGG when none loads, rebuilds the period list and gives the
	 * list a new adapter.
	 */
	private void SetBreedType(String strBreedType)
	{
		if (strBreedType == null || strBreedType.length() == 0)
		{
			return;
		}
		
		// 重新设置
		mBreedLabelCfg  = mBreedLabelUtil.LoadBreedCfg(strBreedType);
		if (mBreedLabelCfg == null)
		{
			// 默认设置最基础的
			mBreedLabelCfg  = mBreedLabelUtil.LoadBreedCfg("ABGG");
		}
		
		// 重新加载周期数据
		mZQarr = mBreedLabelCfg.mListNode.get(0).GetItemMenuNameList(2);
		LinearLayout.LayoutParams LP_ZQLab = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
		LP_ZQLab.setMargins(myApp.GetValueByVRate(0), myApp.GetValueByVRate(10), myApp.GetValueByVRate(0), myApp.GetValueByVRate(6));
		int nWidth = mBtnWidth;
		if (mZQarr != null)
		{
			// Fewer than three periods get double-width tabs. Example: with mBtnWidth 135, two
			// periods give 270-wide tabs and a 540-wide list, while five periods keep 135 and a
			// 675-wide list.
			if (mZQarr.size() < 3)
			{
				nWidth = mBtnWidth*2;
			}
			
			LP_ZQLab.width = mZQarr.size()*nWidth;
			mZQHorizontialList.setLayoutParams(LP_ZQLab);
		}

		// A null period list gives an empty adapter, and the list keeps its old layout params.
		mChoiceListAdapterZQ 		= new ChoiceListAdapter(mZQarr);
		mChoiceListAdapterZQ.SetWidth(nWidth);
		mZQHorizontialList.setAdapter(mChoiceListAdapterZQ);
	}
	
	@Override
    public void setBundleData(Bundle data)
	{
		// Only stores the string. It takes effect when initControl runs, and initControl runs only
		// once, so a call after the tree is built is never replayed.
		if(data != null)
		{
			mstrJsonHpxx = data.getString("GGHPXX");
		}
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) 
	{
		// Forwards two quote message ids to mHqGg. For 0x1000F003 it reads JSON from param slot 1
		// and opens the indicator dialog on FXTSETZB. Every id is also passed on to the base
		// class, whose result is returned.
		switch(nMsgID)
		{
		case 0x1000D03E:
			if(param != null && mHqGg != null)
				mHqGg.OnCtrlNotify(0x1000D03E, param);
			break;
		case 0x1000D03F:
			if(mHqGg != null)
				mHqGg.OnCtrlNotify(0x1000D03F, null);
			break;
		case 0x1000F003:
			 String szJsonParam = param.getParamByNo(1);
			 try {
			JSONObject theJsonObj = new JSONObject(szJsonParam);
			String szMsgType = theJsonObj.getString("MSGTYPE");
			if(szMsgType.equals("FXTSETZB"))
			{
				SetGgfxZb(theJsonObj);
			 }
			
			
			 } catch (JSONException e) {
					e.printStackTrace();
				}
			
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	public void SetGgfxZb(JSONObject theJsonObj)
	{
		if(theJsonObj == null) return;
				
		try
		{
			// PARAM0 holds the dialog settings as a nested JSON string. ASSIT defaults to 1 and
			// the others default to empty.
			String theParam = theJsonObj.optString("PARAM0");
			JSONObject theJsonParam = new JSONObject(theParam);
			int nZbAssit = theJsonParam.optInt("ASSIT", 1);
			String szType = theJsonParam.optString("TYPE", "");
			String szAc0 = theJsonParam.optString("AC0", "");
			String szAc1 = theJsonParam.optString("AC1", "");
			String szAc2 = theJsonParam.optString("AC2", "");
			// Re-keys the three AC values under "0", "1" and "2" for SetZbAssit.
			JSONObject jsObjAc = new JSONObject();
			jsObjAc.put("0", szAc0);
			jsObjAc.put("1", szAc1);
			jsObjAc.put("2", szAc2);
			
			V2SetFxtZbDialog  setFxtZbDialog = new V2SetFxtZbDialog(mContext);
			setFxtZbDialog.SetZbAssit(szType, nZbAssit, jsObjAc);
			setFxtZbDialog.SetHpMode(true);
			setFxtZbDialog.ShowDialog();
			// The pick reaches mhqfxt only when the dialog reports type FXT. Any exception while
			// parsing or showing is printed and swallowed.
			setFxtZbDialog.SetOnXzZbClickListener(new V2SetFxtZbDialog.OnXzZbClickListener() 
			{
				@Override
				public void OnXzZbClick(String szType, int nZbAssit, String szAcCode) 
				{
					if((szType != null) && (szType.contentEquals("FXT")))
					{
						if(mhqfxt != null)
							mhqfxt.ResetZb(nZbAssit,szAcCode);
					}
				}
			});
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	
	@Override
	public void SetScrollInfo(int nInfoPtr, int nNo)
	{
		super.SetScrollInfo(nInfoPtr, nNo);
	}
	
    /**
     * Tab-click form of SetFxtData. It switches the visible layout, then either refreshes the
     * chosen control with 2 or resets the period on mhqfxt. It sends the show mode to mHqGg and
     * ignores node names other than FxNodes. Unlike SetFxtData, it leaves list visibility and the
     * indicator highlight unchanged.
     */
    private void onProcessLBClick(String szNodeName, tdxBreedLabelUtil.tdxBreedLabelMenu theLbMenu)
    {
    	String szAction = theLbMenu.mstrAction;
    	int nShow = SHOW_ZST;
    	if(szNodeName.equals("FxNodes"))
    	{
			if(szAction.equals("LAB_ZST"))
			{
				nShow = SHOW_ZST;
				mFstLayout.setVisibility(View.VISIBLE);
				mDrFstLayout.setVisibility(View.GONE);
				mFxtLayout.setVisibility(View.GONE);
				mZBtextView.setVisibility(View.GONE);
				
				if(mHqfstArea != null)
					mHqfstArea.OnCtrlNotify(2,null);
			}
			else if(szAction.equals("LAB_ZST_DR"))
			{
				nShow = SHOW_ZST; 
				mDrFstLayout.setVisibility(View.VISIBLE);
				mFstLayout.setVisibility(View.GONE);
				mFxtLayout.setVisibility(View.GONE);
				mZBtextView.setVisibility(View.GONE);
				
				if(mHqDrFst != null)
					mHqDrFst.OnCtrlNotify(2,null);
			}
			else if(mobileFxt.IsShowFxt(szAction))
			{
				nShow = SHOW_FXT;
				mFxtLayout.setVisibility(View.VISIBLE);
				mFstLayout.setVisibility(View.GONE);
				mDrFstLayout.setVisibility(View.GONE);
				mZBtextView.setVisibility(View.VISIBLE);
				if(mhqfxt != null)
					mhqfxt.ResetZq(szAction);
			}
			
			if(mHqGg != null)
			{
				tdxParam param = new tdxParam();
				param.setTdxParam(0, 0, nShow+"");
				mHqGg.OnCtrlNotify(0x1000D040, param);
			}
	    	mRcZoneArray[0].mRcCont.requestLayout();
    	}
    }

	@Override
	protected String GetOriUIID()
	{
		return "HQ_GGHP";
	}
	
	/**
	 * Joins market code and security code with '#'. Example: set code 1 and code 000001 give
	 * "1#000001", and before any message it is "0#".
	 */
	@Override
	protected String GetCientOperaInfoParam()
	{
		return msetcode+"#"+mstrCode;
	}
	
	@Override
    public void tdxActivity()
	{
		// After the base activation, the root is invalidated so it redraws.
		super.tdxActivity();
		//刷新显示
		mShowLayout.invalidate();
	}
	
	@Override
	public void ExitView()
	{
		super.ExitView();
		// Outside OEM mode, after the base exit, mHandler gets message 0x5000002f with arg1 10.
		if(!myApp.IsOemMode())
		{
			Message msg = new Message();
			msg.what = 0x5000002f;
			msg.arg1 = 10;
			mHandler.sendMessage(msg);
		}
	}
	
	/**
	 * Backs both tab strips with one text cell per name. The cell at mPosition gets the selected
	 * color and drawable; the others get the unselected ones.
	 */
	private class ChoiceListAdapter extends BaseAdapter
	{
		private String[] 	mItems 		=	new String[0];
		private int 		mPosition	=	0;
		/**
		 * Default cell width, used until SetWidth is called.
		 */
		private int			mItemWidth  =   myApp.GetValueByVRate(60);
		
		/**
		 * Copies lists with fewer than 64 entries. A null list or a longer one leaves the adapter
		 * empty.
		 */
		public ChoiceListAdapter(ArrayList<String> szArr) 
		{
			if(szArr != null && szArr.size() <64)
			{
				mItems = new String[szArr.size()];
				for(int i = 0;i<szArr.size();i++)
					mItems[i] = szArr.get(i);
			}
		}
		/**
		 * Keeps the given array itself, so the indicator adapter reads m_ZB directly.
		 */
		public ChoiceListAdapter(String[] szArr) 
		{
			mItems = szArr;
		}
		
		public void SetWidth(int nWidth)
		{
			mItemWidth = nWidth;
		}
		
		/**
		 * Returns "" for positions at or past the end.
		 */
		public String GetItemName(int nPos)
		{
			if(mItems != null && nPos < mItems.length)
				return mItems[nPos];
			
			return "";
		}
	
		@Override
		public int getCount() 
		{
			return mItems.length;
		}
		
		public int GetCurPos()
		{
			return mPosition;
		}
		
		public void SetCurPos(int nPos)
		{
			// Redraws only when the position changes, so repeated calls with the same tab cost
			// nothing.
			if(mPosition != nPos)
			{
				mPosition = nPos;
				notifyDataSetChanged();
			}
		}
		
		@Override
		public Object getItem(int arg0) {
			// Items are read through GetItemName rather than getItem.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			LinearLayout layout;
			
			// Reuses convertView and its first child text view, or creates them. The layout is
			// always cleared and the text view re-added, so each cell holds only this one view.
			if (convertView != null) 				
				layout = (LinearLayout) convertView;					
			 else 
			 {
				layout = new LinearLayout(mContext);
				layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BackColor"));	
			 }
			tdxZdyTextView textView = (tdxZdyTextView) layout.getChildAt(0);
					
			if (textView == null)
			{
				textView = new tdxZdyTextView(mContext);
				textView.setTextAlign(4352);
				textView.SetCommboxFlag(true);
			}
			textView.setText(myApp.ConvertJT2FT(mItems[position]));
			textView.setTextSize(myApp.GetFontSize1080_ASCII(31));
			// Styling is reapplied on every call, so a recycled cell never keeps a stale
			// highlight.
			if(mPosition == position)
			{
				textView.setTextColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BtnTxtColor_Sel"));
				textView.setBackgroundDrawable(myApp.GetResDrawable("hp_lab_sel"));
			}
			else
			{
				textView.setTextColor(myApp.GetTdxColorSetV2().GetHPGGKColor("BtnTxtColor"));
				textView.setBackgroundDrawable(myApp.GetResDrawable("hp_lab_unsel"));
			}
			LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(mItemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			textView.setLayoutParams(LP_childlayout);
			
			textView.setTag(position);
			
			// The cell id and the text tag both hold the list position.
			layout.setId(position);
			layout.removeAllViews();
			layout.addView(textView);
			
			return layout;
		}
	}
	
	/**
	 * 横屏视图区域：顶部行情、中部图形、底部标签
	 * 
	 */
	protected class ViewRcZone
	{	
		/**
		 * Ids 1 to 3 are local to mLayout. The BELOW and ABOVE rules use them to fit the middle
		 * between the top and bottom.
		 */
		private static final int VIEWRCLAYOUT_TOP = 1;
		private static final int VIEWRCLAYOUT_CONT = 2;
		private static final int VIEWRCLAYOUT_BOTTOM = 3;
		public	RelativeLayout	mRcTop		= null;
		public	RelativeLayout	mRcCont		= null;
		public	RelativeLayout	mRcBottom	= null;		
		
		public	RelativeLayout 	mLayout		= null;
		
		/**
		 * Reads the outer HQGG_HEIGHT and BOTTOM_HEIGHT, so the outer constructor must have set
		 * them before initLayout creates this zone.
		 */
		public	ViewRcZone(Context context)
		{
			mRcTop		= new RelativeLayout(context);
			mRcTop.setId(VIEWRCLAYOUT_TOP);
			mRcCont		= new RelativeLayout(context);
			mRcCont.setId(VIEWRCLAYOUT_CONT);
			mRcBottom   = new RelativeLayout(context);
			mRcBottom.setId(VIEWRCLAYOUT_BOTTOM);
			
			mLayout = new RelativeLayout(context);
			
			RelativeLayout.LayoutParams LP_Top = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					HQGG_HEIGHT);
			RelativeLayout.LayoutParams LP_Cont = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams LP_Bottom = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					BOTTOM_HEIGHT);
			
			// Top is pinned to the parent's top edge and bottom to its bottom edge. The middle
			// fills whatever height is left between them.
			LP_Top.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			LP_Cont.addRule(RelativeLayout.BELOW,mRcTop.getId());
			LP_Cont.addRule(RelativeLayout.ABOVE,mRcBottom.getId());
			LP_Bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
			mRcTop.setLayoutParams(LP_Top);
			mRcCont.setLayoutParams(LP_Cont);
			mRcBottom.setLayoutParams(LP_Bottom);
			
			mLayout.addView(mRcTop);
			mLayout.addView(mRcCont);
			mLayout.addView(mRcBottom);
		}
		
		/**
		 * Returns the RelativeLayout that initLayout places inside mRcLayoutArray[0].
		 */
		public	View GetShowView()
		{
			return	mLayout;
		}
	}
}
