/*
 * Shows a list of paired securities, each row holding an mAbStockInfo and an mHkStockInfo with
 * price, change and a premium rate, under a header whose cells re-sort the list. Data arrives
 * through onNotify: message 1 builds the rows and registers every ZxgInfo in mMapStkinfo, message
 * 2 writes quotes into those shared objects through the map, and message 3 sets mHKRate for later
 * premium calculations. Quote updates and header clicks both post a delayed MSG_STARTSORT to
 * mLocalHandler, which sorts mListStockInfo in place with the shared AHStkComparator and refreshes
 * the adapter. A row tap sends every row's codes plus the tapped position to mOemListener.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxTransfersDataTypeUtil;
import com.syvitix.zxgListView.ZxgInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIAHBlockView extends UIViewBase{
	/**
	 * Message ids handled in onNotify; each message carries its payload as text in parameter 1.
	 */
	private static final int JAMSG_SETAHSTKINFO      = 1;//填入指定板块ID的成份信息
	private static final int JAMSG_SETAHSTKDATA      = 2;//填入报价信息
	private static final int JAMSG_SETHKRate         = 3;//填入港股通的汇率信息

	/**
	 * Delay in milliseconds before a requested sort runs; every scheduler first removes the
	 * pending sort message, so a burst of requests collapses into one sort.
	 */
	private static final int 	mDelayTime    		= 100;
	private static final int MSG_STARTSORT  = 1;

	/**
	 * Suffixes appended to a header title to show the sort direction: F_SORT shows the up arrow,
	 * R_SORT the down arrow.
	 */
	private static final String UPARROW    = "↑";
	private static final String DOWNARROW  = "↓";
	
	/**
	 * Rows in display order; the list is sorted in place, so a row's index here is its ListView
	 * position, while AhStockInfo.mNo keeps its original order.
	 */
	private List<AhStockInfo> mListStockInfo   = null;
	/**
	 * Maps GetHashKey to the same ZxgInfo objects held inside the rows, so quote fields written
	 * through the map appear in the rows directly; a duplicate key overwrites the earlier entry,
	 * and that earlier object then stops receiving updates.
	 */
	private HashMap<String, ZxgInfo> mMapStkinfo = null;
	
	private tdxSizeSetV2.tdxFontInfo  	mFont_HeadTxt     = null;//标题文字字号
	private tdxSizeSetV2.tdxFontInfo  	mFont_ListTxt     = null;//A,H后面的现价，涨幅
	private tdxSizeSetV2.tdxFontInfo  	mFont_Zqdm         = null;
	private tdxSizeSetV2.tdxFontInfo  	mFont_Zqmc         = null;
	private tdxSizeSetV2.tdxFontInfo  	mFont_Other        = null;
	
	private LinearLayout.LayoutParams LP_ListHead = null;
    private int mBkgColor = Color.WHITE;
	private LinearLayout mLayout       = null;
	private ListView     mListView     = null;
	private AHBlcokListAdapter   	mtheItemMenuAdapter	    = null;
	private Handler      			mLocalHandler	        = null;
	
	private tdxTextView       	mTxtZqmc   = null;
	private tdxTextView       	mTxtXj     = null;
	private tdxTextView       	mTxtZdf    = null;
	private tdxTextView       	mTxtYjl    = null;
	
	/**
	 * Defaults only; LoadXtFontAndEdgeSet overwrites these in the constructor.
	 */
	private float 		mEdge_HeadHeight = 45;
	private int   	mListViewDividerHeight = 1;
	private float 		mEdge_RowHeight  = 60;
	private int   CLR_LISTHEADBKG  = Color.rgb(0x81,0xb2,0xe2);
	private int   CLR_LISTHEADTXT  = Color.WHITE;
	private int mTxtClr_Zqdm   = Color.rgb(0x79,0x79,0x79);
	private int mTxtClr_Zqmc   = Color.rgb(0x62,0x62,0x62);
	private int mTxtClr_Up     = Color.rgb(0xff,0x3d,0x3d);
	private int mTxtClr_Down   = Color.rgb(0x28,0xc3,0x75);
	private int mTxtClr_Level  = Color.rgb(0x62,0x62,0x62);
	
	/**
	 * Multiplier applied to the mHkStockInfo price in CalcYjl; a new rate affects only premiums
	 * computed by later quote updates.
	 */
	private float  mHKRate      = 0.88f;//更新回来的汇率
	/**
	 * Both flags are read from configuration in the constructor: mbSortType selects the side
	 * GetColValue compares, mbJumpType the side sent on a row tap.
	 */
	private int mbSortType  = 0;//0:代表以A股为基准比较
	private int mbJumpType  = 0;//0:代表以H股代码跳转个股
	
	/**
	 * Holds the current sort column and direction; shared by the header click handlers and the
	 * sort in mLocalHandler.
	 */
	private AHStkComparator mAHStkComp = null;
	public UIAHBlockView(Context context)
	{
		super(context);
		mNativeClass = "CUIHqAHBlockView";
		
		mbSortType = myApp.GetQsCfgIntHQ("AHBLOCKSORT",0);
		mbJumpType = myApp.GetQsCfgIntHQ("AHBLOCKJUMP",0);
		// Colors and sizes must load before the ListView is built, because the divider height and
		// minimum row height below come from them.
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		mListStockInfo = Collections.synchronizedList(new ArrayList<AhStockInfo>());
		mMapStkinfo = new HashMap<String,ZxgInfo>();
		mListView = new ListView(context);
		mListView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor")));
		mListView.setDividerHeight(mListViewDividerHeight);
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setFadingEdgeLength(0);
		mtheItemMenuAdapter = new AHBlcokListAdapter();
		mListView.setAdapter(mtheItemMenuAdapter);
		mListView.setMinimumHeight(myApp.GetValueByVRate(mEdge_RowHeight));

		//点击事件
	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // The payload lists the codes of every row in the current sorted order, and
                    // the tapped position is added as a second parameter, so the position indexes
                    // into that array; a JSONException drops the whole notification.
                    if (mOemListener != null) {
                        try {
                            tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
							JSONArray theJsonCodeInfo = new JSONArray();
							int nStkNum = mListStockInfo.size();
							for(int i=0; i<nStkNum; ++i)
							{
								AhStockInfo theZxgInfo = mListStockInfo.get(i);
								JSONObject theJson = new JSONObject();
								
								ZxgInfo theComperZxgInfo = theZxgInfo.mHkStockInfo;
								// mbJumpType 0 sends the mHkStockInfo codes; any other value sends
								// the mAbStockInfo codes.
								if(mbJumpType != 0)
									theComperZxgInfo = theZxgInfo.mAbStockInfo;
								theJson.put("ZQCODE",theComperZxgInfo.szZqdm);
								theJson.put("ZQNAME",theComperZxgInfo.szZqmc);
								theJson.put("ZQSETCODE",theComperZxgInfo.nSetCode);
								theJson.put("TARGET",0);//默认跳转到行情
								theJson.put("BEFROM","A+H对照");
								theJsonCodeInfo.put(theJson); 
							}
                            // The array is set before the position, and the two parameters are
                            // added in that order.
                            theMsgCallBack.SetParam(theJsonCodeInfo);

                            theMsgCallBack.SetParam(position);
                            mOemListener.onOemNotify(theMsgCallBack.GetMsgObj());

                        } catch (JSONException e) {


                        }
                    }

                }

            }
	);
		// mTdxBaseItemInfo is only looked up when the frame exists; otherwise it is left
		// untouched.
		if(myApp.GetTdxFrameV3()!=null)
			mTdxBaseItemInfo = myApp.GetTdxFrameV3().FindHQItemInfoByID("SEC_AHBlock");
		
		mAHStkComp = new AHStkComparator();
		// Created with no Looper argument, so it handles messages on the thread that constructed
		// this view, and the sort and adapter refresh run there.
		mLocalHandler = new Handler(){
			@Override
			public void handleMessage(Message msg){
				super.handleMessage(msg);
				switch(msg.what)
				{
	        	case MSG_STARTSORT:
					// If the sort throws IllegalArgumentException, it ends as a short toast and
					// leaves the adapter un-notified.
					try {
						System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
						Collections.sort(mListStockInfo, mAHStkComp);
						mtheItemMenuAdapter.notifyDataSetChanged();
					}catch(IllegalArgumentException Ex)
					{
						// The toast is posted through the application's handler rather than shown
						// directly from this message.
						myApp.GetHandler().post(new Runnable(){
							@Override
							public void run(){
								Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
							}
						});
					}
	        		break;
	        	default:
	        		break;
				}
			}
		};
	}

	/**
	 * CreateAHBlockView must run before SetShowView, since mLayout is null until it does.
	 */
	@Override
    public View InitView(Handler hander,Context context) {
        super.InitView(hander,context);
        CreateAHBlockView();
	    SetShowView(mLayout);
        return mLayout;
    }
	
    /**
     * Replaces the color defaults with the grid and header colors of the current color set; the
     * header colors are consumed later by CreateAHBlockView.
     */
    protected void LoadXtColorSet()
    {
    	mTxtClr_Zqdm      = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
    	mTxtClr_Zqmc      = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor");

    	mTxtClr_Up        = myApp.GetTdxColorSetV2().GetZXGridColor("Up");
    	mTxtClr_Down      = myApp.GetTdxColorSetV2().GetZXGridColor("Down");
    	mTxtClr_Level     = myApp.GetTdxColorSetV2().GetZXGridColor("Level");
    	
    	CLR_LISTHEADBKG   = myApp.GetTdxColorSetV2().GetZXGridHeadColor("BackColor");
    	CLR_LISTHEADTXT   = myApp.GetTdxColorSetV2().GetZXGridHeadColor("TxtColor");

        mBkgColor = myApp.GetTdxColorSetV2().GetZXGridColor("BackColor");
    }
    
    /**
     * The divider height is 1 scaled by GetVRate and truncated, e.g. a rate of 2.5 gives 2 pixels
     * and a rate below 1 gives 0.
     */
    protected void LoadXtFontAndEdgeSet()
    {
    	mEdge_HeadHeight      = myApp.GetTdxSizeSetV2().GetAHBlockHeadEdge("Height");
    	mFont_HeadTxt         = myApp.GetTdxSizeSetV2().GetAHBlockHeadFontInfo("Font");
    	mFont_ListTxt         = myApp.GetTdxSizeSetV2().GetAHBlockFontInfo("FontPrice");
    	mFont_Zqmc            = myApp.GetTdxSizeSetV2().GetAHBlockFontInfo("Font");
    	mFont_Zqdm            = myApp.GetTdxSizeSetV2().GetAHBlockFontInfo("FontCode");
    	mFont_Other           = myApp.GetTdxSizeSetV2().GetAHBlockFontInfo("FontOther");
    	mEdge_RowHeight       = myApp.GetTdxSizeSetV2().GetAHBlockEdge("Height");
		mListViewDividerHeight =(int)( 1 * myApp.GetVRate());
    }
    
    /**
     * Each case only updates local state; every message, handled or not, is then passed to the
     * base class, whose result is returned.
     */
    @Override
	public int onNotify(int nMsgID,tdxParam param,int nCtrlPtr)
	{
    	
    	switch(nMsgID){
    	// Parameter 1 is a JSON array whose elements are read with optString and reparsed, each
    	// giving [set code, code, set code, code] for one pair; the element index becomes the
    	// pair's mNo. Rows are appended, never replaced, so a second message adds rows whose
    	// numbers restart at 0. A parse error stops the loop, keeps the rows already added, and
    	// still refreshes the adapter.
    	case JAMSG_SETAHSTKINFO:
			String szAHStkInfo = param.getParamByNo(1);
			try
			{
				JSONArray theJsonArray = new JSONArray(szAHStkInfo);
	    		int nNum = theJsonArray.length();
	    		for(int i=0; i<nNum; ++i)
	    		{
	    			String theStrAhStkInfo = theJsonArray.optString(i);
	    			JSONArray theAhStkInfoJson = new JSONArray(theStrAhStkInfo);
	    			AhStockInfo theAhStockInfo = new AhStockInfo();
	    			theAhStockInfo.SetAhStockInfo(theAhStkInfoJson,i);
	    			mListStockInfo.add(theAhStockInfo);
	    		}
			}catch(JSONException e) {
    			e.printStackTrace();
    		}
    		mtheItemMenuAdapter.notifyDataSetChanged();
    		break;
    	// Each element is [set code, code, name, close, change, price, flag]; codes with no entry
    	// in mMapStkinfo are skipped. A parse error skips the remaining elements and the adapter
    	// refresh, but the sort below is still scheduled.
    	case JAMSG_SETAHSTKDATA:
    		String szAHStkData = param.getParamByNo(1);
    		try {
    			JSONArray theJsonArray = new JSONArray(szAHStkData);
	    		int nNum = theJsonArray.length();
	    		for(int i=0; i<nNum; ++i)
	    		{
	    			JSONArray theZxgInfoArray = theJsonArray.getJSONArray(i);
	    			ZxgInfo tmpZxgInfo = new ZxgInfo();
	    			tmpZxgInfo.nSetCode = theZxgInfoArray.getInt(0);
	    			tmpZxgInfo.szZqdm   = theZxgInfoArray.getString(1);
	    			
	    			// tmpZxgInfo exists only to build the lookup key; the fields are written into
	    			// the mapped object, which is the one inside the row.
	    			ZxgInfo theZxgInfo = mMapStkinfo.get(tmpZxgInfo.GetHashKey());
	    			if(theZxgInfo!=null)
	    			{
	    				theZxgInfo.szZqmc  = theZxgInfoArray.getString(2);
	    				theZxgInfo.szClose = theZxgInfoArray.getString(3);
	    				theZxgInfo.szZdf   = theZxgInfoArray.getString(4);
						theZxgInfo.szNow   = theZxgInfoArray.getString(5);
						theZxgInfo.nFlag   = theZxgInfoArray.getInt(6);
	    				// nNo is the index the pair had in the info message. The list may have been
	    				// sorted since, so the pair is found by that number, not by its position.
	    				int nNo = theZxgInfo.nNo;
	    				for(AhStockInfo theAhStockInfo : mListStockInfo)
						{
							if(theAhStockInfo.mNo == nNo)
	    						CalcYjl(theAhStockInfo);
	    				}
	    			}
	    		}
	    		
    			mtheItemMenuAdapter.notifyDataSetChanged();
    		} catch (JSONException e) {
    			e.printStackTrace();
    		}
    		// 1 is the value of MSG_STARTSORT; e.g. three updates 30 ms apart produce a single
    		// sort 100 ms after the last one.
    		mLocalHandler.removeMessages(1);
    		mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
    		break;
    	// A null or empty rate is ignored, and text that fails to parse leaves the previous rate
    	// in place; e.g. "0.9" sets mHKRate to 0.9.
    	case JAMSG_SETHKRate:
    		String szHkRate = param.getParamByNo(1);
    		if(szHkRate!=null && !szHkRate.isEmpty())
    		{
    			try{
    				float dHkRate = Float.parseFloat(szHkRate);
    				mHKRate = dHkRate;
    			}catch(Exception Ex){
    				
    			}
    		}
    		break;
    	default:
    		break;
    	}
    	
		return super.onNotify(nMsgID,param,nCtrlPtr);
	}
    
	/**
	 * Builds a vertical layout with a fixed-height header row of four equal cells above the list,
	 * which takes the remaining space; e.g. a header edge of 45 with GetVRate 2 gives a 90 pixel
	 * header.
	 */
	private void CreateAHBlockView()
	{
		mLayout  = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
        mLayout.setBackgroundColor(mBkgColor);
	    LP_ListHead = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,	(int) (mEdge_HeadHeight * myApp.GetVRate()));
		LinearLayout LayoutListHead = new LinearLayout(mContext);
		LayoutListHead.setOrientation(LinearLayout.HORIZONTAL);
		LayoutListHead.setBackgroundColor(CLR_LISTHEADBKG);
		
		//表头布局参数，列表每列均分布局的时候
		LinearLayout.LayoutParams LP_HeadCell = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
		// Each cell has weight 1, so the four header cells split the row width evenly.
		LP_HeadCell.weight = 1; //等权分配全部空间

		mTxtZqmc   = new tdxTextView(mContext,1);
		mTxtZqmc.setText(myApp.ConvertJT2FT("名称"));
		mTxtZqmc.setTextSize(myApp.GetFontSize1080(mFont_HeadTxt)); //设置成和自选股基本的相同
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				// ResetTitle runs even when the list is empty, so the arrows disappear while the
				// comparator keeps its state.
				ResetTitle();
				if(mListStockInfo.size() == 0) return;
				//点击名称，按原始顺序排列
				mListView.setSelection(0);
				// Column 0 sorts by mNo. Coming from another column this sets R_SORT, so rows run
				// from the highest mNo down; a second click toggles to F_SORT (ascending), and
				// later clicks stay ascending.
				mAHStkComp.SetCurColNo(0);
				mLocalHandler.removeMessages(1);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
			}
		});

        // Right padding for the right-aligned price and change headers, scaled by GetHRate.
        int nLeftPadding = (int) (20 * myApp.GetHRate());
		mTxtXj   = new tdxTextView(mContext,1);
		mTxtXj.setText(myApp.ConvertJT2FT("现价"));
		mTxtXj.setTextSize(myApp.GetFontSize1080(mFont_HeadTxt)); //设置成和自选股基本的相同
		mTxtXj.setTextColor(CLR_LISTHEADTXT);
		mTxtXj.SetCommboxFlag(true);
		mTxtXj.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtXj.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				ResetTitle();
				if(mListStockInfo.size() == 0) return;

				mListView.setSelection(0);
				// Trace from another column: the first click gives descending with "↓"; the second
				// toggles to ascending with "↑"; the third moves the comparator to column 0
				// ascending, and GetSortTypeString then returns no arrow.
				mAHStkComp.SetCurColNo(1);
				SetTitleTxt(mTxtXj,myApp.ConvertJT2FT("现价"),mAHStkComp.GetSortTypeString());
				mLocalHandler.removeMessages(1);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
			}
		});

		mTxtXj.setPadding(0,0,nLeftPadding,0);

		mTxtZdf   = new tdxTextView(mContext,1);
		mTxtZdf.setText(myApp.ConvertJT2FT("涨幅"));
		mTxtZdf.setTextSize(myApp.GetFontSize1080(mFont_HeadTxt)); //设置成和自选股基本的相同
		mTxtZdf.setTextColor(CLR_LISTHEADTXT);
		mTxtZdf.SetCommboxFlag(true);
		mTxtZdf.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				ResetTitle();
				if(mListStockInfo.size() == 0) return;

				mListView.setSelection(0);
				mAHStkComp.SetCurColNo(2);
				SetTitleTxt(mTxtZdf,myApp.ConvertJT2FT("涨幅"),mAHStkComp.GetSortTypeString());
				mLocalHandler.removeMessages(1);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
			}
		});

		mTxtZdf.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtZdf.setPadding(0,0,nLeftPadding,0);

		mTxtYjl   = new tdxTextView(mContext,1);
		// The initial title takes its arrow from the comparator's default state (column 3,
		// R_SORT), so it shows "↓" before any click, matching the first sort triggered by quote
		// data.
		SetTitleTxt(mTxtYjl,myApp.ConvertJT2FT("溢价率"),mAHStkComp.GetSortTypeString());
		mTxtYjl.setTextSize(myApp.GetFontSize1080(mFont_HeadTxt)); //设置成和自选股基本的相同
		mTxtYjl.setTextColor(CLR_LISTHEADTXT);
		mTxtYjl.SetCommboxFlag(true);
		mTxtYjl.setOnClickListener(new View.OnClickListener()  {
			@Override
			public void onClick(View v) {
				ResetTitle();
				if(mListStockInfo.size() == 0) return;

				mListView.setSelection(0);
				mAHStkComp.SetCurColNo(3);
				SetTitleTxt(mTxtYjl,myApp.ConvertJT2FT("溢价率"),mAHStkComp.GetSortTypeString());
				mLocalHandler.removeMessages(1);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT,mDelayTime);
			}
		});
		mTxtYjl.setGravity(Gravity.CENTER);
		////////////////////////////////////////////////////////////////////////
		//添加到标题栏布局
		LayoutListHead.addView(mTxtZqmc, LP_HeadCell);
		LayoutListHead.addView(mTxtXj, LP_HeadCell);
		LayoutListHead.addView(mTxtZdf, LP_HeadCell);
		LayoutListHead.addView(mTxtYjl, LP_HeadCell);
		
		////////////////////////////////////////////////////////////////////////
		//加入布局
		mLayout.addView(LayoutListHead, LP_ListHead);
		LinearLayout.LayoutParams LP_List = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT); 
		mLayout.addView(mListView,LP_List);
	}
	
	/**
	 * Restores all four plain titles; the click handlers then re-add an arrow only to the clicked
	 * header.
	 */
	private void ResetTitle()
	{
		mTxtZqmc.setText(myApp.ConvertJT2FT("名称"));
		mTxtXj.setText(myApp.ConvertJT2FT("现价"));
		mTxtZdf.setText(myApp.ConvertJT2FT("涨幅"));
		mTxtYjl.setText(myApp.ConvertJT2FT("溢价率"));
	}
	
	/**
	 * Appends the flag to the title and colors only the flag red with a span; indexOf finds the
	 * appended flag because the titles never contain an arrow. Any null argument leaves the view
	 * unchanged.
	 */
	private void SetTitleTxt(tdxTextView theTxtView,String szTitle,String szFlag)
	{
		if(theTxtView == null || szTitle==null || szFlag==null)
		{
			return;
		}
		String szCont = szTitle+szFlag;
		int bstart = szCont.indexOf(szFlag);
		int bend = bstart+szFlag.length();
		SpannableStringBuilder style = new SpannableStringBuilder(szCont);
		style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		theTxtView.setText(style);
	}
	//填充指定位置的数据
	protected void SetViewHolderInfo(AhBlockListViewHolder theViewHolder,int position)	{
		// An out-of-range position returns without binding, so a recycled row keeps whatever text
		// it showed before.
		if(theViewHolder==null || position<0 || position>=mListStockInfo.size()) return;
		AhStockInfo theAhStockInfo = mListStockInfo.get(position);
	    //名称,代码
	    theViewHolder.txtZqmc.setText(theAhStockInfo.mAbStockInfo.szZqmc);
	    theViewHolder.txtZqdm.setText(theAhStockInfo.mHkStockInfo.szZqdm);
	    //A,H现价
	    theViewHolder.txtNowA.setText(theAhStockInfo.mAbStockInfo.szNow);
	    theViewHolder.txtNowH.setText(theAhStockInfo.mHkStockInfo.szNow);
		//A,H涨幅
	    theViewHolder.txtZafA.setText(theAhStockInfo.mAbStockInfo.szZdf);
	    theViewHolder.txtZafH.setText(theAhStockInfo.mHkStockInfo.szZdf);
	    //现价字体色
	    theViewHolder.txtNowA.setTextColor(GetTdxClr(theAhStockInfo.mAbStockInfo.szNow,theAhStockInfo.mAbStockInfo.szClose));            
		theViewHolder.txtNowH.setTextColor(GetTdxClr(theAhStockInfo.mHkStockInfo.szNow,theAhStockInfo.mHkStockInfo.szClose));
		//涨幅字体色
		theViewHolder.txtZafA.setTextColor(GetTdxClr(theAhStockInfo.mAbStockInfo.szNow,theAhStockInfo.mAbStockInfo.szClose));            
		theViewHolder.txtZafH.setTextColor(GetTdxClr(theAhStockInfo.mHkStockInfo.szNow,theAhStockInfo.mHkStockInfo.szClose));
		//溢价率
		float ftmp=theAhStockInfo.mfYjl;
		// Two decimals with a percent sign, e.g. 12.346 shows as "12.35%"; values within ±0.0001
		// of zero use the level color.
		theViewHolder.txtYjl.setText(String.format("%.2f%%",ftmp));
		//--------------------------------- 溢价率显示颜色  ----------------------------------------
		int nColor = mTxtClr_Level;
		if (ftmp > 0.0001) {
			nColor = mTxtClr_Up;
		} else if (ftmp < -0.0001) {
			nColor = mTxtClr_Down;
		}
		theViewHolder.txtYjl.setTextColor(nColor);

	}
	//计算溢价率
	private void CalcYjl(AhStockInfo theAhStockInfo) {
		float fHkNow = tdxTransfersDataTypeUtil.GetParseFloat(theAhStockInfo.mHkStockInfo.szNow);
		float ftmp1 = fHkNow * mHKRate;
		if (ftmp1 < 0.0001f) {
			Float fHKClose = tdxTransfersDataTypeUtil.GetParseFloat(theAhStockInfo.mHkStockInfo.szClose);
			ftmp1 = fHKClose * mHKRate;
		}
		float fAbNow = tdxTransfersDataTypeUtil.GetParseFloat(theAhStockInfo.mAbStockInfo.szNow);
		float ftmp2 = fAbNow;
		if (ftmp2 < 0.0001f) {
			Float fAbClose = tdxTransfersDataTypeUtil.GetParseFloat(theAhStockInfo.mAbStockInfo.szClose);
			ftmp2 = fAbClose;
		}
		float ftmp = 0f;
		if (ftmp1 > 0.0001f) {
			ftmp = (ftmp2 - ftmp1) / ftmp1 * 100;
		}
		theAhStockInfo.SetYjlv(ftmp);
	}
	//获取涨跌色
	private int GetTdxClr(String szData,String szData_ref){
		int i;
		try{
			double fData     = Double.parseDouble(szData);
			double fDataRef  = Double.parseDouble(szData_ref);
			return  i = (fData - fDataRef>0.0001)?mTxtClr_Up:(fData - fDataRef<-0.0001)?mTxtClr_Down:mTxtClr_Level;
		}catch(Exception Ex)
		{
			return i = mTxtClr_Level;
		}
	}
	//单条数据
	protected class AhStockInfo
	{
		public int mNo  = 0;
		public float mfYjl  = 0f;
		public ZxgInfo mHkStockInfo = new ZxgInfo();
		public ZxgInfo mAbStockInfo = new ZxgInfo();

		public AhStockInfo()
		{

		}
		public void SetYjlv(float fYjl)
		{
			mfYjl = fYjl;
		}
		//设置基本信息
		public void SetAhStockInfo(JSONArray theJsonInfo,int  nNo) throws JSONException
		{
			mAbStockInfo.nSetCode = theJsonInfo.getInt(0);
			mAbStockInfo.szZqdm  = theJsonInfo.getString(1);
			mHkStockInfo.nSetCode = theJsonInfo.getInt(2);
			mHkStockInfo.szZqdm   = theJsonInfo.getString(3);
			mMapStkinfo.put(mAbStockInfo.GetHashKey(), mAbStockInfo);
			mMapStkinfo.put(mHkStockInfo.GetHashKey(), mHkStockInfo);
			//为了排序的时候别扰乱原来的顺序设置排序
			mAbStockInfo.nNo =nNo;
			mHkStockInfo.nNo = nNo;
			mNo = nNo;
		}
		//根据列号返回需要排序的数据
		public float GetColValue(int nColNo)
		{
			float f = 0;
			ZxgInfo theComperZxgInfo = mAbStockInfo;
			if(mbSortType!=0)
				theComperZxgInfo = mHkStockInfo;
			switch(nColNo)
			{
			default: 
				f  = mNo;
				break;			
			case 1:
				try{
					f = Float.parseFloat(theComperZxgInfo.szNow);
				}catch(Exception e)
				{

				}
				break;
			case 2: 
				try{
					if(theComperZxgInfo.szZdf.contains("%"))
					{
						String szValueZdf = theComperZxgInfo.szZdf.replace("%","");
						f = Float.parseFloat(szValueZdf);
					}
				}catch(Exception e)
				{

				}
				break;
			case 3: f  = mfYjl;
				break;
			}
			return  f;
		}

	};
	
	/**
	 * Starts on column 3 with R_SORT, i.e. premium from highest to lowest.
	 */
	private class AHStkComparator implements Comparator<AhStockInfo>
	{
		private final static int F_SORT = 1;
		private final static int R_SORT = -1;
		private int  mColNo  = 3;//当前选中的列
		private int mSortType = R_SORT;

		/**
		 * Choosing a new column always starts it in R_SORT; choosing the current column toggles
		 * instead.
		 */
		public void SetCurColNo(int nColNo)
		{
			if(mColNo!=nColNo)
			{
				mSortType = R_SORT;
				mColNo = nColNo;
			}
			else
				toggleSort();
		}
		
		public String GetSortTypeString()
		{
			return (mColNo==0)?"":(mSortType==F_SORT)?UPARROW:DOWNARROW;
		}
		
		/**
		 * R_SORT becomes F_SORT; F_SORT moves to column 0 in F_SORT, which restores the original
		 * ascending mNo order.
		 */
		public void toggleSort() {
			if (mSortType == R_SORT){
				mSortType = F_SORT;
			}
			else
			{
				mColNo = 0;
				mSortType = F_SORT;
			}
		}
		
		/**
		 * The direction multiplies Float.compare, e.g. values 2.0 and 5.0 under R_SORT give -1 ×
		 * -1 = 1, so 5.0 sorts first; the same object compares as 0.
		 */
		@Override
		public int compare(AhStockInfo lhs, AhStockInfo rhs) {
			AhStockInfo AHStkInfo1 = lhs;
			AhStockInfo AHStkInfo2 = rhs;
			int i = 0;
			if(lhs!=rhs){
				float fValue1 = AHStkInfo1.GetColValue(mColNo);
				float fValue2 = AHStkInfo2.GetColValue(mColNo);
				i = mSortType*Float.compare(fValue1, fValue2);
			}

			return i;
		}
	}

	/**
	 * Caches one row's text views; getView stores it in the row's tag so recycled rows skip
	 * findViewById.
	 */
	protected class AhBlockListViewHolder {

	    TextView txtZqmc;//名称
		TextView txtZqdm;//H股代码
	    TextView txtNowA;//A现价
	    TextView txtZafA;//A涨幅
		TextView txtNowH;//H现价
		TextView txtZafH;//H涨幅
	    TextView txtYjl;//溢价率
	   
	}
	
	/**
	 * Rows are bound by position directly from mListStockInfo; getItem and getItemId return fixed
	 * values.
	 */
	private class AHBlcokListAdapter extends BaseAdapter
	{
		@Override
		public int getCount(){
			return mListStockInfo.size();
		}

		@Override
		public Object getItem(int position){
			return null;
		}

		@Override
		public long getItemId(int position){
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent){
			AhBlockListViewHolder theViewHolder = null;
			if(convertView !=null) {
				theViewHolder = (AhBlockListViewHolder) convertView.getTag();
			}
			if(theViewHolder == null) {
				// The same negative value becomes the bottom margin of the first view and the top
				// margin of the second in each pair (name and code, A and H price, A and H
				// change), reducing the gap between them.
				int nMargin = myApp.GetValueByVRate(-2.0f);
				LayoutInflater inflater = LayoutInflater.from(mContext);
				convertView = inflater.inflate(tdxResourceUtil.getLayoutId(mContext, "ahblockitemview"),null);
				//布局的高度
				LinearLayout theLayout = (LinearLayout)convertView.findViewById(tdxResourceUtil.getId(mContext,"ahitemlayout"));
				// The row height is mEdge_RowHeight scaled by GetValueByVRate, the same value used
				// for the list's minimum height.
				theLayout.getLayoutParams().height = myApp.GetValueByVRate(mEdge_RowHeight);

				ImageView theImgA = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext,"imga"));

				theImgA.setImageBitmap(myApp.GetCachePic("imgA"));
				theImgA.setPadding(0,0,0,0);
				LinearLayout.LayoutParams theLPParam = (LinearLayout.LayoutParams)theImgA.getLayoutParams();
				theLPParam.leftMargin = myApp.GetValueByVRate(8);
				theLPParam.bottomMargin = myApp.GetValueByVRate(-13);
                theLPParam.width = theLPParam.height = myApp.GetValueByVRate(25);

				ImageView theImgH = (ImageView) convertView.findViewById(tdxResourceUtil.getId(mContext,"imgh"));
				theImgH.setImageBitmap(myApp.GetCachePic("imgH"));
				theImgH.setPadding(0,0,0,0);
                LinearLayout.LayoutParams theLPParam1 = (LinearLayout.LayoutParams)theImgH.getLayoutParams();
                theLPParam1.leftMargin = myApp.GetValueByVRate(8);
				theLPParam1.topMargin = myApp.GetValueByVRate(-10);
				theLPParam1.width = theLPParam1.height = myApp.GetValueByVRate(25);





				theViewHolder =new AhBlockListViewHolder();
				convertView.setTag(theViewHolder);

				//以下具体内容
				theViewHolder.txtZqmc = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
				theViewHolder.txtZqmc.setPadding((int) (5* myApp.GetHRate()),0,0,0);
				theViewHolder.txtZqmc.setTextColor(mTxtClr_Zqmc);
				theViewHolder.txtZqmc.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_Zqmc));
				LinearLayout.LayoutParams theLPParam2 = (LinearLayout.LayoutParams) theViewHolder.txtZqmc.getLayoutParams();
				theLPParam2.bottomMargin = nMargin;

				theViewHolder.txtZqdm = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
				theViewHolder.txtZqdm.setPadding((int) (5* myApp.GetHRate()),0,0,0);
				theViewHolder.txtZqdm.setTextColor(mTxtClr_Zqdm);
				theViewHolder.txtZqdm.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_Zqdm));
				LinearLayout.LayoutParams theLPParam3 = (LinearLayout.LayoutParams) theViewHolder.txtZqdm.getLayoutParams();
				theLPParam3.topMargin = nMargin;


				theViewHolder.txtNowA = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "axj"));
				theViewHolder.txtNowA.setPadding(0,0,(int) (6* myApp.GetHRate()),0);
				theViewHolder.txtNowA.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_ListTxt));
				LinearLayout.LayoutParams theLPParam4 = (LinearLayout.LayoutParams) theViewHolder.txtNowA.getLayoutParams();
				theLPParam4.bottomMargin = nMargin;

				theViewHolder.txtNowH = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "hxj"));
				theViewHolder.txtNowH.setPadding(0,0,(int) (6* myApp.GetHRate()),0);
				theViewHolder.txtNowH.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_ListTxt));
				LinearLayout.LayoutParams theLPParam5 = (LinearLayout.LayoutParams) theViewHolder.txtNowH.getLayoutParams();
				theLPParam5.topMargin = nMargin;

				theViewHolder.txtZafA = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "azaf"));
				theViewHolder.txtZafA.setPadding(0,0,(int) (6* myApp.GetHRate()),0);
				theViewHolder.txtZafA.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_ListTxt));
				LinearLayout.LayoutParams theLPParam6 = (LinearLayout.LayoutParams) theViewHolder.txtZafA.getLayoutParams();
				theLPParam6.bottomMargin = nMargin;

				theViewHolder.txtZafH = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "hzaf"));
				theViewHolder.txtZafH.setPadding(0,0,(int) (6* myApp.GetHRate()),0);
				theViewHolder.txtZafH.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_ListTxt));
				LinearLayout.LayoutParams theLPParam7 = (LinearLayout.LayoutParams) theViewHolder.txtZafH.getLayoutParams();
				theLPParam7.topMargin = nMargin;

				theViewHolder.txtYjl = (TextView)convertView.findViewById(tdxResourceUtil.getId(mContext, "yjl"));
				theViewHolder.txtYjl.setPadding(0,0,(int) (10* myApp.GetHRate()),0);
				theViewHolder.txtYjl.setTextSize(myApp.GetFontSize1080_ASCIIJZ(mFont_Other));

			}
			//绑定值
			SetViewHolderInfo(theViewHolder,position);
			return convertView;
		}
	}
}
