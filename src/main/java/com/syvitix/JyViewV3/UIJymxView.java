/*
 * Shows one security's trade details for a date range: a start/end date bar, a 3×3 grid of
 * figures, an asset-analysis chart (mobileFxt) and a web page listing the trades. The range starts
 * as the last 90 days and can be replaced through setBundleData or the date pickers. InitView
 * builds the layout and calls sendReq, which sends two controller requests tagged "req_jour" and
 * "req_profitget". Each reply arrives in SetViewInfo and goes through parseJsonParam into
 * setViewData, which fills the grid; "req_jour" replies also drive SetZcfxData, which feeds
 * buy/sell day markers to the chart. A date change re-sends both requests and rebuilds the web
 * page with the new query string.
 */
package com.syvitix.JyViewV3;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.syvitix.Android.UIJyWebview;
import com.syvitix.AndroidCore.tdxAndroidCore;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.DialogView.CustomDatePickerDialog;
import com.syvitix.View.mobileFxt;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.V2JyBaseView;
import com.syvitix.tdxJniBridge.JIXCommon;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIJymxView extends V2JyBaseView {
	
	
	/**
	 * Condition JSON of the form {"product_code": code}, built in setBundleData and passed with
	 * both requests in sendReq.
	 */
	private String mStrCondJson;
	
	//0-总盈亏 1-收益率 2-股票涨幅 3-持股天数 4-买入次数 5-卖出次数 6-平均买价 7-平均卖价 8-当前持股
    public class AssestInfo
    {
        /**
         * Holds the figures from one "req_profitget" record; each field is read from the column
         * with the same key name, while the price change column goes to mszGpzf instead.
         */
        public int hold_day;
        public long open_qty;
        public double profit;
        public double rate_profit;
        public double avg_price_inc;
        public double avg_price_dec;
        
    }
    
	private UIJymxViewController mJymxViewController;
	
	/**
	 * Index k of this array labels the grid cell whose value view has id k; it needs exactly
	 * ROW_NUM*COL_NUM entries.
	 */
	private String[] labelArr = {"总盈亏","收益率","股票涨幅","持股天数","买入次数","卖出次数","平均买价","平均卖价","当前持股"};
	
	private int mBackColor2; //背景色
	private int mDividerColor; //分割线颜色
	private int mNameColor; //名称颜色
	private int mNumColor; //内容颜色
	
	private RelativeLayout mIndicator;
	
	private LinearLayout mPageLayout;
	private LinearLayout mTableLayout;
	//资产分析
	private mobileFxt mMobileFxt;
	
	private UIJyWebview mListWebView;
	
	/**
	 * Buy and sell counts from the last "req_jour" reply, reset before each recount.
	 */
	private int nBuyNum = 0;
	private int nSellNum = 0;
	private String mStrZqdm = "";
	private String mStrZqname = "";
	private String mszGpzf; //股票涨幅

	private int mSetcode = 0;
	
	/**
	 * Base URL of the trade list page; startdate, enddate and product_code are appended as a query
	 * string whenever the web view is created.
	 */
	private String mszUrl = "file:///"+tdxAndroidCore.GetUserPath()+"webApp/app/assetanalysis/tradedetails.html";
	
	
	/**
	 * Ids for the date bar views (4, 5, 6). The grid value views also use ids 0 to 8, but lookups
	 * for them search only mTableLayout, so the two sets do not collide.
	 */
	private final static int ID_BASE = 3;
	private final static int ID_MIDTEXT = ID_BASE+1;
	private final static int ID_START = ID_BASE+2;
	private final static int ID_END = ID_BASE+3;
	
	/**
	 * The grid code computes cell indexes as i*3+j, so COL_NUM must stay 3 unless those
	 * expressions change too.
	 */
	private final static int ROW_NUM = 3;
	private final static int COL_NUM = 3;
	
	private CustomDatePickerDialog mDPDialog;
	
	private tdxTextView mStartDateTV;
	private tdxTextView mEndDateTV;
	/**
	 * Filled by the chart notification in onNotify.
	 */
	private String mszSelectedDate="";
	
	
	private int mSelectedIndex = -1;
	
	/**
	 * mszStartDate and mszEndDate are eight-digit yyyyMMdd strings used in requests and
	 * comparisons; the ...Text fields hold the same dates in the year/month/day form shown on
	 * screen.
	 */
	private String mszStartDate;
	private String mszStartDateText;
	private String mszEndDate;
	private String mszEndDateText;
	
	private SimpleDateFormat mSdf;
	
	/**
	 * Maps each trade date, as an int from occur_date, to that day's flag: 0 or 1 as received, or
	 * 2 once both flags appear on the same date.
	 */
	private HashMap<Integer, Integer> mBSTMap;
	
	/**
	 * Kept as a field because the web view is rebuilt with the same parameters after each date
	 * change.
	 */
	private LinearLayout.LayoutParams lp_web;
	
	private AssestInfo mCurCcInfo;
	
	public UIJymxView(Context context) {
		super(context);
		SetJyViewV3Ctroller("UIJymxViewController");
		// Both formats are built from the same Date, so each machine date matches the text shown
		// for it.
		mSdf = new SimpleDateFormat("yyyyMMdd");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		Calendar calendar = Calendar.getInstance();
		Date date = calendar.getTime();
		mszEndDate = mSdf.format(date);
		mszEndDateText = sdf.format(date);
		// Moves the calendar back 90 days from today to make the default start date.
		calendar.add(Calendar.DAY_OF_MONTH, -90);
		mszStartDate = mSdf.format(calendar.getTime());
		mszStartDateText = sdf.format(calendar.getTime());
		mBSTMap = new HashMap<Integer, Integer>();
		LoadXtColorSet();
	}
	
	protected void LoadXtColorSet()
	{
		mBackColor2 = myApp.GetTdxColorSetV2().GetTradeDetailColor("BackColor2");
		mNameColor = myApp.GetTdxColorSetV2().GetTradeDetailColor("NameColor");
		mNumColor = myApp.GetTdxColorSetV2().GetTradeDetailColor("NumColor");
		mDividerColor = myApp.GetTdxColorSetV2().GetTradeDetailColor("DivideColor");
	}
	
	@Override
	public View InitView(Handler theHandler, Context theContext) {
		super.InitView(theHandler, theContext);
		// Requests are sent only through this controller, so if the cast fails, sendReq does
		// nothing.
		if(mV2JyViewCtroller instanceof UIJymxViewController)
			mJymxViewController = (UIJymxViewController)mV2JyViewCtroller;
		LinearLayout layout = new LinearLayout(theContext);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTradeDetailColor("BackColor"));
		layout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams lp_indice = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, myApp.GetValueByVRate(60));
		LinearLayout.LayoutParams lp_pager = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		LinearLayout.LayoutParams lp_divider = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, myApp.GetValueByVRate(1));
		lp_web = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		
		// Registers the outer layout first; the date bar, divider and page are added below it in
		// that order.
		SetShowView(layout);
		mIndicator = new RelativeLayout(theContext);
		mIndicator.setBackgroundColor(mBackColor2);
		initIndicatorView();
		
		TextView divider = new TextView(theContext);
		divider.setBackgroundColor(mDividerColor);
		initPageLayout();
		layout.addView(mIndicator, lp_indice);
		layout.addView(divider, lp_divider);
		layout.addView(mPageLayout, lp_pager);
		// Runs after initPageLayout, so the grid views exist when the replies reach setViewData.
		sendReq(mszStartDate, mszEndDate);
		return layout;
	}
	
	private void initIndicatorView() {
		
		// Sizes go through GetValueByVRate and GetFontSize1080 so they scale with the screen.
		int BTMargin = myApp.GetValueByVRate(10);
		int LRMargin = myApp.GetValueByVRate(10);
		float nTxtSize = myApp.GetFontSize1080(45);
	
		// The "至" text is centred, and the start and end boxes are anchored to its left and right,
		// so the pair stays symmetric around it.
		RelativeLayout.LayoutParams lp_mid = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.FILL_PARENT);
		lp_mid.addRule(RelativeLayout.CENTER_IN_PARENT);
		tdxTextView midTV = new tdxTextView(mContext, 1);
		midTV.setText("至");
		midTV.setTextColor(mNumColor);
		midTV.setId(ID_MIDTEXT);
		midTV.setTextSize(myApp.GetFontSize1080(45));
		
		RelativeLayout.LayoutParams lp_start = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(200),RelativeLayout.LayoutParams.FILL_PARENT);
		lp_start.addRule(RelativeLayout.LEFT_OF, midTV.getId());
		lp_start.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_start.setMargins(0, BTMargin, LRMargin, BTMargin);
		mStartDateTV = new tdxTextView(mContext, 1);
		mStartDateTV.setText(mszStartDateText);
		mStartDateTV.setTextSize(nTxtSize);
		mStartDateTV.setTextColor(mNumColor);
		mStartDateTV.SetCommboxFlag(true);
		mStartDateTV.setId(ID_START);
		mStartDateTV.setBackgroundDrawable(myApp.GetResDrawable("img_jymx_box"));
		mStartDateTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosDate(v.getId(), mszStartDate);
			}
		});
		
		// One arrow drawable is shared by both date boxes; its bounds must be set by hand because
		// setCompoundDrawables does not size it.
		Drawable arrow = myApp.GetResDrawable("img_jymx_arrow");
		arrow.setBounds(0, 0, myApp.GetValueByVRate(15), myApp.GetValueByVRate(15));
		mStartDateTV.setCompoundDrawables(null, null, arrow, null);
		
		
		RelativeLayout.LayoutParams lp_end = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(200),RelativeLayout.LayoutParams.FILL_PARENT);
		lp_end.addRule(RelativeLayout.RIGHT_OF, midTV.getId());
		lp_end.addRule(RelativeLayout.CENTER_VERTICAL);
		lp_end.setMargins(LRMargin, BTMargin, 0, BTMargin);
		
		mEndDateTV = new tdxTextView(mContext, 1);
		mEndDateTV.setText(mszEndDateText);
		mEndDateTV.setTextSize(nTxtSize);
		mEndDateTV.setTextColor(mNumColor);
		mEndDateTV.SetCommboxFlag(true);
		mEndDateTV.setId(ID_END);
		mEndDateTV.setBackgroundDrawable(myApp.GetResDrawable("img_jymx_box"));
		mEndDateTV.setCompoundDrawables(null, null, arrow, null);
		mEndDateTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				choosDate(v.getId(), mszEndDate);
			}
		});
		
		mIndicator.addView(mStartDateTV, lp_start);
		mIndicator.addView(midTV, lp_mid);
		mIndicator.addView(mEndDateTV, lp_end);
		
	}
	
	
	
	
	/**
	 * Splits a yyyyMMdd string into characters 0–3, 4–5 and 6 to the end. The month is reduced by
	 * one because the date picker counts months from zero.
	 */
	private void choosDate(int id, String szInitDate) {
		int year = Integer.parseInt(szInitDate.substring(0, 4));
		int month = Integer.parseInt(szInitDate.substring(4, 6)) - 1;
		int day = Integer.parseInt(szInitDate.substring(6, szInitDate.length()));
		openDatePickerDialog(id, year, month, day);
	}
	
	/**
	 * The dialog closes over id, so the listener knows which box was tapped and updates only that
	 * date.
	 */
	private void openDatePickerDialog(final int id, int year, int month, int day) {
		mDPDialog = new CustomDatePickerDialog(
				new ContextThemeWrapper(mContext, android.R.style.Theme_Holo_Light_Dialog),
				new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						// The chosen day is read from the picker's calendar view as milliseconds
						// and formatted as yyyyMMdd. Plain string comparisons are then valid
						// because both sides are fixed-width, zero-padded dates.
						long date =view.getCalendarView().getDate();
						String szDate = mSdf.format(date);
						if (id == ID_START) {
							//防起始时间大于结束时间
							if (szDate.compareTo(mszEndDate) >= 0) {
								return;
							}
							mszStartDate = szDate;
							mszStartDateText = new SimpleDateFormat("yyyy年MM月dd日").format(date);
							mStartDateTV.setText(mszStartDateText);
						} else{
							String curDate = mSdf.format(new Date());
							//防结束时间小于起始时间或大于当前时间
							if (szDate.compareTo(mszStartDate) <= 0 ||
									szDate.compareTo(curDate) > 0) {
								return;
							}
							// The end date must be after the start date and no later than today.
							mszEndDate = mSdf.format(date);
							mszEndDateText = new SimpleDateFormat("yyyy年MM月dd日").format(date);
							mEndDateTV.setText(mszEndDateText);
						}
						// Both requests are re-sent for the new range, and the list page is
						// rebuilt instead of reloaded, because its URL is only set before
						// InitView.
						sendReq(mszStartDate, mszEndDate);
						if (mListWebView != null) {
							mPageLayout.removeView(mListWebView.GetShowView());
							mListWebView.ExitView();
							mListWebView = new UIJyWebview(mContext);
							mListWebView.SetUrl(mszUrl+"?startdate="+mszStartDate+"&enddate="+mszEndDate+"&product_code="+mStrZqdm);
							mListWebView.InitView(mHandler, mContext);
							mPageLayout.addView(mListWebView.GetShowView(), lp_web);
						}
					}
				},
				year,
				month,
				day);
		// Spinners only; the calendar grid is hidden.
		mDPDialog.getDatePicker().setCalendarViewShown(false);
		mDPDialog.getDatePicker().setSpinnersShown(true);
		mDPDialog.show();
	}

	
	/**
	 * Builds, top to bottom, the 9-cell grid, the chart and the list web view. The stock code,
	 * name and market code passed to the chart and URL are whatever setBundleData stored before
	 * InitView, or the field defaults.
	 */
	private void initPageLayout()
	{
		mPageLayout = new LinearLayout(mContext);
		mPageLayout.setOrientation(LinearLayout.VERTICAL);
		mPageLayout.setBackgroundColor(mBackColor2);
		
		mTableLayout = new LinearLayout(mContext);
		mTableLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetTopBarColor("BackColor"));
		mTableLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout.LayoutParams lp_table = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, myApp.GetValueByVRate(120));
		LinearLayout.LayoutParams lp_fxt = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, myApp.GetValueByVRate(280));
		// Rows have zero height and weight 1, so the three rows share the grid's fixed height
		// equally.
		LinearLayout.LayoutParams lp_row = new TableLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 0);
		lp_row.weight = 1;
		LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		lp_item.weight = 1;
		// Ordinary cells split label:value 3:2; the first cell (index 0) uses 1:1 below to leave
		// more room for its wider value.
		LinearLayout.LayoutParams lp_label = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
		lp_label.weight = 3;
		LinearLayout.LayoutParams lp_value = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
		lp_value.weight = 2;
		for (int i = 0; i < ROW_NUM; i++) {
			LinearLayout rowLayout = new LinearLayout(mContext);
			rowLayout.setOrientation(LinearLayout.HORIZONTAL);
			for (int j = 0; j < COL_NUM; j++) {
				LinearLayout itemLayout = new LinearLayout(mContext);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				tdxTextView labelTxt = new tdxTextView(mContext, 1);
				labelTxt.setText(myApp.ConvertJT2FT(labelArr[i*3+j]));
				labelTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				labelTxt.setTextColor(mNameColor);
				labelTxt.setTextSize(myApp.GetFontSize1080(40));
				tdxTextView valueTxt = new tdxTextView(mContext, 1);
				valueTxt.setText("----");
				// The value view's id equals the labelArr index, which setViewData uses to find
				// each cell.
				valueTxt.setId(i*3+j);
				valueTxt.setPadding(0, 0, 0, 0);
				valueTxt.setTextSize(myApp.GetFontSize1080(35));
				valueTxt.setTextColor(mNumColor);
				valueTxt.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
				if (i == 0 && j == 0) {
					LinearLayout.LayoutParams lp_yklabel = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
					lp_yklabel.weight = 1;
					LinearLayout.LayoutParams lp_ykvalue = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
					lp_ykvalue.weight = 1;
					itemLayout.addView(labelTxt, lp_yklabel);
					itemLayout.addView(valueTxt, lp_ykvalue);
				} else {
					itemLayout.addView(labelTxt, lp_label);
					itemLayout.addView(valueTxt, lp_value);
				}
				rowLayout.addView(itemLayout, lp_item);
			}
			mTableLayout.addView(rowLayout, lp_row);
		}
		
		mMobileFxt = new mobileFxt(mContext);
		// The chart is set up with the native view pointer and handler from this view, and it is
		// given this view so its notifications reach onNotify.
		mMobileFxt.InitControl(mViewType, nNativeViewPtr, mHandler, mContext, this);
		mMobileFxt.SetHqCtrlStkInfoEx(mStrZqdm, mStrZqname, mSetcode);
		mMobileFxt.RefreshCtrl();
		mMobileFxt.CtrlRefresh();
		
		mListWebView = new UIJyWebview(mContext);
		mListWebView.SetUrl(mszUrl+"?startdate="+mszStartDate+"&enddate="+mszEndDate+"&product_code="+mStrZqdm);
		mListWebView.InitView(mHandler, mContext);
		
		mPageLayout.addView(mTableLayout, lp_table);
		mPageLayout.addView(mMobileFxt, lp_fxt);
		mPageLayout.addView(mListWebView.GetShowView(), lp_web);
		
	}
	
	@Override
	public int SetViewInfo(String strType, JIXCommon theJIXComm) {
		if(strType.equals("req_profitget") || strType.equals("req_jour")){
			theJIXComm.MoveToFirst();
			theJIXComm.GetItemValueFromID(1202);
			String szJsonParam = theJIXComm.GetItemValueFromID(1227);
			parseJsonParam(szJsonParam, strType);
		}
		return super.SetViewInfo(strType, theJIXComm);
	}

	/**
	 * Expects a JSON array whose element 0 is an array holding the record count at index 2, whose
	 * element 1 lists the column names, and whose records start at index 3. A JSONException stops
	 * parsing before setViewData, so the grid keeps its old text.
	 */
	private void parseJsonParam(String szJsonParam, String szSendMark) {
		try {
			JSONArray jsonArr = new JSONArray(szJsonParam);
			// Read with optInt, so a missing count gives 0 and the "req_jour" loop reads no
			// records.
			int recCount_type = jsonArr.getJSONArray(0).optInt(2);
			JSONArray keyJsonArr = jsonArr.getJSONArray(1);
			mCurCcInfo = new AssestInfo();
			if (szSendMark.equals("req_profitget")) {
				JSONObject keyJson = getKeyMap(keyJsonArr);
				JSONArray theJsonArr = jsonArr.optJSONArray(3);
				// The profit record is used only when its width matches the column list; otherwise
				// mCurCcInfo stays all zeros and the grid shows zeros.
				if (theJsonArr != null && keyJson.length() != 0 && keyJson.length() == theJsonArr.length()) {
					// optInt returns 0 for a column name that is missing, so an absent key reads
					// column 0.
					mCurCcInfo.hold_day = theJsonArr.optInt(keyJson.optInt("hold_day"));
					mCurCcInfo.open_qty = theJsonArr.optLong(keyJson.optInt("open_qty"));
					mCurCcInfo.profit = theJsonArr.optDouble(keyJson.optInt("profit"));
					mszGpzf = theJsonArr.optString(keyJson.optInt("rate_close_price"));
					mCurCcInfo.rate_profit = theJsonArr.optDouble(keyJson.optInt("rate_profit"));
					mCurCcInfo.avg_price_inc =theJsonArr.optDouble(keyJson.optInt("avg_price_inc"));
					mCurCcInfo.avg_price_dec = theJsonArr.optDouble(keyJson.optInt("avg_price_dec"));
				}
				
			} else if (szSendMark.equals("req_jour")) {
				JSONObject keyMap = getKeyMap(keyJsonArr);
				nBuyNum = 0;
				nSellNum = 0;
				mBSTMap.clear();
				// Records sit at indexes 3 up to count+2; getJSONArray throws if fewer are
				// present, which aborts the whole parse.
				for (int j = 0; j < recCount_type; j++) {
					JSONArray theJsonArr = jsonArr.getJSONArray(j + 3);
					int bs_flag = theJsonArr.optInt(keyMap.optInt("bs_flag"));
					int ntime = theJsonArr.optInt(keyMap.optInt("occur_date"));
					//同一天既有买入又有卖出时标记为2
					if (mBSTMap.containsKey(ntime)) {
						// Example for one date: flags 0 then 1 store 0, then 2; a later 0 differs
						// from 2 as well, so the date stays 2. Flags other than 0 and 1 go into
						// the map but are counted as neither buy nor sell.
						if (bs_flag != mBSTMap.get(ntime)){
							mBSTMap.put(ntime, 2);
						}
					}else{
						mBSTMap.put(ntime, bs_flag );
					}
					if (bs_flag == 0) {
						//买入次数
						nBuyNum += 1;
					} else if (bs_flag == 1) {
						//卖出次数
						nSellNum += 1;
					}
				}
				//设置资产分析数据
				SetZcfxData();
				
			} else if (szSendMark.equals("sccx_102")) {
				
			}
			setViewData(szSendMark);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Turns the column-name list into name → position, so values can be read by name whatever the
	 * column order.
	 */
	private JSONObject getKeyMap(JSONArray keyJsonArr) {
		JSONObject keyJson = new JSONObject();
		for (int i = 0; i < keyJsonArr.length(); i++) {
			try {
				keyJson.put(keyJsonArr.getString(i), i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return keyJson;
	}
	
	private void setViewData(String szSendMark) {
		if (szSendMark.equals("req_profitget")) {
			if (mCurCcInfo != null) {
				// Only the total profit cell is resized by text length, since it is the one placed
				// in a narrower 1:1 cell.
				tdxTextView yktxt = (tdxTextView)mTableLayout.findViewById(0); 
				yktxt.setText(""+mCurCcInfo.profit);
				setTextSize(yktxt);
				((tdxTextView)mTableLayout.findViewById(1)).setText(mCurCcInfo.rate_profit+"%");
				((tdxTextView)mTableLayout.findViewById(2)).setText(mszGpzf+"%");
				((tdxTextView)mTableLayout.findViewById(3)).setText(""+mCurCcInfo.hold_day);
				// Quantities above 10000 are shown in units of 万: 25000 becomes "2.5万", while
				// exactly 10000 is shown as "10000".
				if(mCurCcInfo.open_qty>10000){
					((tdxTextView)mTableLayout.findViewById(8)).setText(mCurCcInfo.open_qty/10000.0+"万");
				}else{
					((tdxTextView)mTableLayout.findViewById(8)).setText(""+mCurCcInfo.open_qty);
				}
				((tdxTextView)mTableLayout.findViewById(6)).setText(""+mCurCcInfo.avg_price_inc);
				((tdxTextView)mTableLayout.findViewById(7)).setText(""+mCurCcInfo.avg_price_dec);
			}
		} else if (szSendMark.equals("req_jour")) {
			((tdxTextView)mTableLayout.findViewById(4)).setText(""+nBuyNum);
			((tdxTextView)mTableLayout.findViewById(5)).setText(""+nSellNum);
		}
	}

	/**
	 * The two requests go out one after the other, and their replies are handled separately by
	 * tag, in whatever order they arrive.
	 */
	private void sendReq(String szStartDate, String szEndDate) {
		if(mJymxViewController != null){
			mJymxViewController.Req_UserBalGet(szStartDate, szEndDate, mStrCondJson, "AAS.UserJourGet", "req_jour");
			mJymxViewController.Req_UserProfit(szStartDate, szEndDate, mStrCondJson, "AAS.UserProfitGet", "req_profitget");
		}
	}
	
	/**
	 * Text up to 7 characters uses size 35, 8 to 10 uses 30, and longer uses 25; for example,
	 * "-12345.678" has 10 characters and gets 30.
	 */
	private void setTextSize(tdxTextView textView) {
		if (textView != null) {
			String s = textView.getText().toString();
			if (s.length() > 7 && s.length() <= 10) {
				textView.setTextSize(myApp.GetFontSize1080(30));
			} else if (s.length() > 10) {
				textView.setTextSize(myApp.GetFontSize1080(25));
			} else {
				textView.setTextSize(myApp.GetFontSize1080(35));
			}
		}
	}
	
	/**
	 * Sends the chart JSON of the form {StartTime, EndTime, Para:[{Time, Flag}, …]}, built from
	 * mBSTMap. HashMap gives no date order, so Para entries come out unsorted.
	 */
	public void SetZcfxData() {
		//设置资产分析数据
		JSONObject jsObjZcfx = new JSONObject();
		try {
			jsObjZcfx.put("StartTime", mszStartDate);
			jsObjZcfx.put("EndTime", mszEndDate);
			JSONArray jsPara = new JSONArray();
			Set<Integer> keySet = mBSTMap.keySet();
			for (int key : keySet) {
				JSONObject jsObjItem = new JSONObject();
				jsObjItem.put("Time", key);
				jsObjItem.put("Flag", mBSTMap.get(key));
				jsPara.put(jsObjItem);
			}
			jsObjZcfx.put("Para", jsPara);
		} catch (Exception e) {}
		
		//设置资产分析样式
		mMobileFxt.SetZcfxStyle();
		
		mMobileFxt.SetZcfxData(jsObjZcfx.toString());
		mMobileFxt.CtrlRefresh();
	}
	
	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		
		switch (nMsgID) {
		
		case 268496899:
			//资产分析通知网页显示的时间
			String szpara = param.getParamByNo(1);
			try {
				JSONObject jsobj = new JSONObject(szpara);
				JSONObject jsonPara = new JSONObject(jsobj.optString("PARAM0"));
				mszSelectedDate = jsonPara.optString("Time", "");
				mSelectedIndex = jsonPara.optInt("Index", -1);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		
		case 1342177446:
			//资产分析选中日期回调
			String szParam = param.getParamByNo(0);
			int nSelectedGPTimer;
			try {
				JSONObject jsobj = new JSONObject(szParam);
				nSelectedGPTimer = jsobj.optInt("Time");
				mMobileFxt.SetZcfxCurIndex(nSelectedGPTimer);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;
		
		default:
			break;
		}
		
		// Every message, handled here or not, is also passed to the base class.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}
	
	@Override
	public void setBundleData(Bundle data) {
		super.setBundleData(data);
		if (data != null) {
			// An empty or missing start/end date keeps the current default of the last 90 days;
			// ZQSETCODE defaults to "0".
			mStrZqdm = data.getString("ZQCODE", "");
			mStrZqname = data.getString("ZQNAME", "");
			String szSetCode = data.getString("ZQSETCODE", "0");
			String szStartDate = data.getString("startDate");
			String szEndDate = data.getString("endDate");
			if (!TextUtils.isEmpty(szStartDate)) {
				mszStartDate = szStartDate;
				mszStartDateText = setDateText(mszStartDate);
			}
			if (!TextUtils.isEmpty(szEndDate)) {
				mszEndDate = szEndDate;
				mszEndDateText = setDateText(mszEndDate);
			}
			if (szSetCode.isEmpty()) {
				mSetcode = 0;
			} else {
				mSetcode = Integer.parseInt(szSetCode);
			}
		}
		// The custom title shows the item title, then the code and name on a second line.
		mbUseZdyTitle = true;
		if (mTdxBaseItemInfo != null) {
			mPhoneTobBarTxt = mTdxBaseItemInfo.mstrTitle + "\r\n( "
					+ mStrZqdm + "  " + mStrZqname + " )";
		}
		
		JSONObject jsoObj = new JSONObject();
		try {
			jsoObj.put("product_code", mStrZqdm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mStrCondJson = jsoObj.toString();
	}
	
	/**
	 * Converts a yyyyMMdd string into the same year/month/day text form the constructor produces
	 * with SimpleDateFormat.
	 */
	private String setDateText(String szDate) {
		String year = szDate.substring(0, 4);
		String month = szDate.substring(4, 6);
		String day = szDate.substring(6, szDate.length());
		return year+"年"+month+"月"+day+"日";
	}
	
	@Override
	public void ExitView() {
		if(mListWebView != null)
			mListWebView.ExitView();
	}
}
