/*
 * Builds a trading screen where the user picks a futures instrument from a list. InitView lets the
 * base build its RelativeLayout, then replaces its content with one column of height WtViewHeight.
 * The upper half holds a left column with a code and name row, beside the panel from InitXxpkView,
 * and the lower half holds the guide view. The picked instrument's id and name are kept in
 * mstrQhdm and mstrQhmc and shown in the row's two text views. The constructor names
 * V2JyQhWtView2Ctroller as controller, and InitView keeps a typed reference when the base
 * controller is of that class.
 */
package com.syvitix.JyViewV3;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;

public class V2JyQhWtView2 extends V2JyWtBaseView2 {
	/**
	 * Set in InitView only when mV2JyViewCtroller is a V2JyQhWtView2Ctroller; otherwise it stays
	 * null.
	 */
	private V2JyQhWtView2Ctroller mV2JyQhWtView2Ctroller ;
	private tdxZdyTextView mEditQhdm = null;
	private tdxZdyTextView mTextQhmc = null;
	/**
	 * Both start empty. InitView shows whatever they hold when it builds the row, so a rebuild
	 * keeps the last pick.
	 */
	private String mstrQhdm = "";
	private String mstrQhmc = "";
	public V2JyQhWtView2(Context context) {
		super(context);
		SetJyViewV3Ctroller("V2JyQhWtView2Ctroller");
	}

	public View InitView(Handler ahandler, Context context) {
        // Zeroed before super.InitView and before LP_Left takes its margins, so the left column
        // has no side margins.
        JD_MARGIN_L = 0;
        JD_MARGIN_R = 0;
		int nColor = Color.rgb(80, 80, 80);
		int nBackColor = myApp.GetTdxColorSetV2().GetDefaultColor("BackColor");
		// The base builds the layout that is returned at the end. Its children are cleared there
		// and replaced by layoutAll.
		RelativeLayout layout = (RelativeLayout)super.InitView(ahandler, context);
		if (mV2JyViewCtroller instanceof V2JyQhWtView2Ctroller){
			mV2JyQhWtView2Ctroller = (V2JyQhWtView2Ctroller)mV2JyViewCtroller;
		}
		mHandler = ahandler;
		int Color =myApp.GetTdxColorSetV2().GetMiscColor("Up"); 
		// Text in the code row is 0.8 times the app's normal size.
		float nTxtSize = myApp.GetNormalSize()*0.8f;
		
		//左侧
        LinearLayout layoutLeft = new LinearLayout(context);
        layoutLeft.setOrientation(LinearLayout.VERTICAL);
		// Form height is the layout height plus the scroll edge height scaled by the vertical
		// rate.
		int WtViewHeight = GetLayoutheight()+ (int) (myApp.GetTdxSizeSetV2().GetScScrollEdge("Height")*myApp.GetVRate());
        // Example: with WtViewHeight 1000, JD_MARGIN_B 20 and JD_MARGIN_T 10, nTopMargin is 15,
        // and each row height below is (500 - 105 - 10) / 6 = 64 after truncation.
        int nTopMargin = (int)(JD_MARGIN_B * 0.75);
        //上半区高度扣除边距后六等分, 作为每行控件的高度
        int nCtrlHeight =  (int) (  (WtViewHeight*0.5 - nTopMargin * 7 - JD_MARGIN_T)/6);
        int nHMargin = (int) (myApp.GetMarginLeft() * 0.8); 
        // Half the screen width minus one and a half margins. A width of 1080 with GetMarginLeft
        // 20 gives nHMargin 16 and nWidth 540 - 16 - 8 = 516.
        int nWidth = myApp.GetWidth()/2 - nHMargin - nHMargin/2;
        LinearLayout layoutH = new LinearLayout(context);
        LinearLayout layoutHGgt = new LinearLayout(context);
        layoutH.setOrientation(LinearLayout.HORIZONTAL);
        layoutHGgt.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams LP_L = new LinearLayout.LayoutParams(nWidth, LayoutParams.MATCH_PARENT);
        LP_L.setMargins(0, 0, JD_MARGIN_L, 0);
        LinearLayout.LayoutParams LP_R = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LP_R.setMargins(0, 0, 0, 0);
        
        LinearLayout layoutScroll = new LinearLayout(context);
        layoutScroll.setOrientation(LinearLayout.VERTICAL);
        mJyScrollView =layoutScroll;
        LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nCtrlHeight);
        new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (0.85*nCtrlHeight));
        LP_childlayout.setMargins(nHMargin, 0, nHMargin, (int)(JD_MARGIN_B * 0.75));
        
        //存放代码名称等
        LinearLayout mJyWtGpInfoLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams 
        	LP_GgInfo = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, nCtrlHeight);
        // The row keeps nHMargin on both sides and a bottom gap equal to nTopMargin.
        LP_GgInfo.setMargins(nHMargin, 0, nHMargin, (int)(JD_MARGIN_B * 0.75));
        mJyWtGpInfoLayout.setOrientation(LinearLayout.HORIZONTAL);
        mJyWtGpInfoLayout.setLayoutParams(LP_GgInfo);
        // Equal weight 1 on both MATCH_PARENT items makes the code and name views split the row in
        // half.
        LinearLayout.LayoutParams LP_GgInfoItem = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
        
        mEditQhdm = new tdxZdyTextView(mContext);
        mEditQhdm.setText(mstrQhdm);
        mEditQhdm.setTextAlign(4352);
        mEditQhdm.SetCommboxFlag(true);
        mEditQhdm.setTextSize(nTxtSize);
        mEditQhdm.setHint("点击搜索期货");
        mEditQhdm.setHintTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("SubTxtColor"));
        mEditQhdm.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("CodeColor"));
        mJyWtGpInfoLayout.addView( (View) mEditQhdm,LP_GgInfoItem);
        
        mTextQhmc = new tdxZdyTextView(mContext);
        mTextQhmc.setText(mstrQhmc);
        mTextQhmc.setTextAlign(4352);
        mTextQhmc.setTextSize(nTxtSize);
        mTextQhmc.setTextColor(myApp.GetTdxColorSetV2().GetTradeBarColor("NameColor"));
        mJyWtGpInfoLayout.addView((View) mTextQhmc,LP_GgInfoItem);
        
        // A tap anywhere on the row, not only on the code view, opens the picker.
        mJyWtGpInfoLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				ShowViewDialog(0);
			}
		});
        mJyWtGpInfoLayout.setBackgroundColor(nBackColor);
        mJyWtGpInfoLayout.setBackgroundDrawable(myApp.GetResDrawable("adjusteditbox"));
        
        layoutLeft.addView(mJyWtGpInfoLayout,LP_GgInfo);

        //下单交易区整体区域
        LinearLayout.LayoutParams LP_Left = new LinearLayout.LayoutParams(myApp.GetWidth()*2/3, LayoutParams.MATCH_PARENT);
        // The left column takes two thirds of the screen width. The InitXxpkView panel fills the
        // rest, less a right margin of 10 times the horizontal rate.
        LP_Left.setMargins(JD_MARGIN_L, JD_MARGIN_T, JD_MARGIN_R, JD_MARGIN_B);
        
        layoutLeft.setLayoutParams(LP_Left);
        LinearLayout layoutWtTop = new LinearLayout(context);
        layoutWtTop.setOrientation(LinearLayout.HORIZONTAL);
        // The top part is half of WtViewHeight, and the bottom part fills the rest of layoutAll.
        LinearLayout.LayoutParams LP_layoutWtTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (WtViewHeight*0.5));
        layoutWtTop.setLayoutParams(LP_layoutWtTop);
        layoutWtTop.addView(layoutLeft);
        LinearLayout.LayoutParams LP_xxpk = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        LP_xxpk.rightMargin = (int) (10* myApp.GetHRate());
        layoutWtTop.addView(InitXxpkView(),LP_xxpk);
        
        RelativeLayout layoutWtBottom = new RelativeLayout(context);
        LinearLayout.LayoutParams LP_layoutWtBottom = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutWtBottom.setLayoutParams(LP_layoutWtBottom);
        setFuncAndName("");
        View theView = InitGuideView();
		// Without a guide view the bottom part stays empty.
		if ( theView != null)
        {
			LinearLayout.LayoutParams LP_GuideView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layoutWtBottom.addView(theView,LP_GuideView);
        }
		Log.d("XXF", "买入界面装载完成GuideView"+this);
        LinearLayout layoutAll = new LinearLayout(context);
        layoutAll.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams LP_layoutWtAll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, WtViewHeight);
        layoutAll.setLayoutParams(LP_layoutWtAll);
        layoutAll.addView(layoutWtTop);
        layoutAll.addView( layoutWtBottom);
        // Drops everything the base put into the layout, so only layoutAll is shown.
        layout.removeAllViews();
        layout.addView(layoutAll);
        layout.removeView(mLayoutBottom);
		return layout;
	}
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
	}

	/** The code row lists the futures instruments that the login loaded; the one picked fills the row. */
	@Override
	public void ShowViewDialog(int nType, String nQzQrFlag) {
		// Each row reads name, two spaces, then id, so name X and id Y give "X  Y". A missing key
		// prints as null.
		final ArrayList<LinkedHashMap<String, String>> theList = tdxJyInfo.mTdxCTPIsnstrumentMan.GetInstrumentList();
		JSONArray theNames = new JSONArray();
		for (LinkedHashMap<String, String> theInstrument : theList)
			theNames.put(theInstrument.get("InstrumentName") + "  " + theInstrument.get("InstrumentID"));
		// nType and nQzQrFlag are not used, and the dialog id is always 0. Rows follow list order,
		// so the picked position indexes theList directly.
		tdxListViewDialog(0, "选择期货合约", theNames.toString(), "取消", new tdxListAdapter.OnTdxListViewListener() {
			@Override
			public void OnListViewClick(int position) {
				// The pick is stored and shown at once.
				mstrQhdm = theList.get(position).get("InstrumentID");
				mstrQhmc = theList.get(position).get("InstrumentName");
				mEditQhdm.setText(mstrQhdm);
				mTextQhmc.setText(mstrQhmc);
			}
		});
	}
}
