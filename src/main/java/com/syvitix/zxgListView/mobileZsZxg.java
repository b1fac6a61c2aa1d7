/*
 * Builds and runs a watch-list screen: a strip of up to three index cells, an optional new-stock
 * calendar bar, a fixed sortable header and a ListView of stock rows. SetZxgInfo fills mListZxg
 * and mMapZxginfo with the same ZxgInfo objects, the map keyed by GetHashKey. SetZxgData then
 * updates quotes only for entries already in that map and schedules a sort. Header taps set the
 * column and direction on ZxgComparator and post MSG_STARTSORT to mLocalHandler, whose handler
 * sorts mListZxg in place and refreshes the adapter. Row, index and calendar taps leave as JSON
 * messages through tdxMobileZsZxgListener.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvitix.Android.tdxZxgLoadPopupWindow;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxKEY;
import com.syvitix.zxgListView.mobileXgxxScrollBar.tdxXgxxScrollerListener;
import com.syvitix.zxgListView.tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的自选
 */
public class mobileZsZxg implements tdxZxgInterface
{
	private Context	 mContext		   = null;
	private App	 myApp			       = null;
	/**
	 * Serves only MSG_STARTSORT; callers remove any pending copy before sending, so a burst of
	 * updates ends in one sort. The no-argument Handler binds to the Looper of the thread that
	 * runs the constructor.
	 */
	private Handler mLocalHandler;

	private ListView   mzxglistView       = null;
	/**
	 * Row order as displayed. Adapter positions index this list directly, so sorting reorders the
	 * rows on screen. SetZxgInfo and ResetGroupInfo empty it; the sort reorders it in place.
	 */
	private List<ZxgInfo> mListZxg		       = null;
	/**
	 * Holds the same objects as mListZxg, keyed by GetHashKey. SetZxgData uses it to find an entry
	 * by set code and code whatever the current sort order is.
	 */
	private HashMap<String, ZxgInfo> mMapZxginfo = null;
	private ZxgListAdapter		mtheItemMenuAdapter;
	/**
	 * The three index cells built in CreateZsZxgView. SetZsInfo and SetZsInfoByNo index them 0 to
	 * 2, so they depend on the constructor having called CreateZsZxgView.
	 */
	private ArrayList<mobileZsZxgZs> mListZsInfo   = null;

	/**
	 * Latest parsed index entry per slot 0 to 2. A tap on an index cell reads these to build the
	 * code list it sends.
	 */
	private SparseArray<ZxgInfo> mListZs;
	private tdxZsZxgExInfo mZsZxgExInfo = null;			// 自选股扩展信息
	
	/**
	 * Row height in pixels from SetCellHeight. getView applies it to newly inflated rows and
	 * divides the list height by it for the footer row, where 0 is replaced by 1.
	 */
	private int mCellHeight = 50;
	private int mBtnWidth   = 50;

	private int mTxtClr_Zqdm = Color.rgb(121,121,121);
	private int mTxtClr_Zqmc = Color.rgb(98, 98, 98);
	private int mTxtClr_Up	 = Color.rgb(255,61,61);
	private int mTxtClr_Down = Color.rgb(40,195,117);
	private int mTxtClr_Level = Color.rgb(98, 98, 98);

	//头
	private int CLR_LISTHEADBKG	 = Color.rgb(129,178,226);
	private int CLR_LISTHEADTXT	 = Color.WHITE;

	private int mZsBkgColor			 = Color.rgb(245,245,245);   //指数区背景色
	private int mBkgColor			 = Color.WHITE;              //背景色
	private int mBkgOddRow			 = Color.rgb(249,249,249);   //奇数行背景色
	private int mFgxColor			 = Color.WHITE;				 //行分隔色
	
	private int mZdfBkg_Up			= Color.rgb(255,61,61);
	private int mZdfBkg_Down		= Color.rgb(11,171,91);
	private int mZdfBkg_Level		= Color.rgb(98,98,98);
	/**
	 * Zero (fully transparent) means no index colour is configured. SetZsInfo then colours the
	 * change text by comparing price with close.
	 */
	private int mZSZdfColor			= Color.argb(0,0,0,0);
	
	private int mZXnullTxtColor = 0X00000000;
	private int mImageAddWidth = 0;
	private int mImageAddHeight = 0;
	private int mAddTxtTopMargin = 0;
	private int mGpmcdmSpace = 0;
	
	private int mXgrlTxtColor = 0;
	private int mXgrlBarHeight = 0;
	private int mXgrlBarEdge = 0;
	private int mXgrlBarIconWidth = 0;
	private float mXgrlBarTextSize = 0;
		
	private float mAddTxtFontSize = 0;
	
	private tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;

	/**
	 * Design-unit height, multiplied by GetVRate when the strip is laid out; LoadXtFontAndEdgeSet
	 * replaces this default.
	 */
	private float mZstHeight			 = 81.5f;			//指数区高度 
	private float mEdge_ZxgHeadHeight	 = 45.0f;

	private float mEdge_ZxgCBMargin		 = 8.9f;
	private float mEdge_ZxgCNBottomMargin = 17.8f;
	private float mEdge_ListTxtTopMargin  = 19.0f;
	private static final String UPARROW    = "↑";
	private static final String DOWNARROW  =  "↓";
	/**
	 * Labels for the rotating last column, indexed by mZBCurNo. The index must match a case in
	 * GetLastZbValue, and 3 plus the index is the sort column, so a new label needs a matching
	 * case.
	 */
	private String[] mLastZBName           = {"涨幅","总市值 ","市盈率","换手率","量比","涨速"};
	/**
	 * Set in ZxgLinearLayout.onLayout to the space left below the fixed parts. The footer row
	 * reads it to size its spacer.
	 */
	private int mListViewHeight = 0;

	/**
	 * Read by the footer row for key SYNC_ZXG_TIME, whose value is parsed as a millisecond count.
	 */
	private SharedPreferences mSyncPreferences = null;
	private ZxgComparator mZxgComp; 

	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgListTxt;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqmc;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm;

	//图层容器
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private LinearLayout.LayoutParams mLP_AddZxgView;
	private FrameLayout.LayoutParams LP_ListHead = null;
	private int mListViewDividerHeight = 1;
	/**
	 * Which metric the last column shows, 0 to 5. A tap on that cell in any row advances it and
	 * wraps back to 0.
	 */
	private int mZBCurNo		   = 0;
	/**
	 * Top offset in pixels of the first visible child, saved when scrolling stops. It is negative
	 * when that row is partly scrolled off.
	 */
	private int mScrollTop		   = 0;
	/**
	 * First visible adapter position, saved with mScrollTop when scrolling stops and restored by
	 * ScrollToItem.
	 */
	private int mPosition		   = 0;
	private static final int mDelayTime = 100;
	private static final int MSG_STARTSORT    = 1;
	/**
	 * Read from the same key as mHqUpDwonFlag. At 0 the list wraps its content and the static add
	 * panel under it is shown or hidden by SetZxgInfo.
	 */
	private int HQ_HQZXGUPLOAD	       = 1;
	/**
	 * At 1 the adapter adds a footer row past the last stock: getCount returns size plus one and
	 * getItemViewType reports 1 for that position.
	 */
	private int mHqUpDwonFlag  = 0;
	/**
	 * Nonzero swaps the up and down backgrounds in the last column. A non-numeric config value
	 * falls back to 0.
	 */
	private int mUseZLDH	   = 0;

	private int mShowZxgTopZs =1;
	private int mHadZxgFz = 1;
	private int mShowXgrl =0;
	private int mIsYht = 1;
	/**
	 * Gap between the index strip and the header. When it is above 0, LoadXtFontAndEdgeSet also
	 * loads the band colours and the divider height.
	 */
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
	private int mFgxZoneColor = Color.argb(0,0,0,0);
	private int mFgxColor2 = Color.argb(0,0,0,0);

	private LinearLayout	mLayout;
	private LinearLayout	mAddZxgView;
	/**
	 * Frame that stacks the header, the optional gap band and the scroller bar. Its background
	 * shows through as thin divider lines around the band.
	 */
	private FrameLayout         LayoutZxg = null;

	private tdxTextView mTxtXj;
	private tdxTextView mTxtCj;
	private tdxTextView mTxtZdf;
	private tdxTextView mTxtZqmc;
	private tdxTextView mTxtXgrlInfo;
	private mobileXgxxBar mXgxxBar;
	private mobileXgxxScrollBar mScrollerBar;
	private OnZxgFzListener mOnZxgFzListener;

	public mobileZsZxg(Context context)
	{
		mContext = context;
		mLocalHandler = new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
								
				switch(msg.what)
				{
				// Runs on the Looper thread, so the sort and the adapter refresh never overlap
				// with getView reading mListZxg.
				case MSG_STARTSORT:
					try
					{
						// If the sort throws IllegalArgumentException, the catch posts a toast
						// instead of letting the handler crash.
						System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
						// The direction and column currently held by mZxgComp decide the order.
						// The adapter is refreshed only if the sort finishes.
						Collections.sort(mListZxg, mZxgComp);
						mtheItemMenuAdapter.notifyDataSetChanged(); 
					}
					catch(IllegalArgumentException e)
					{
						// The toast is posted through the app's handler, not shown directly from
						// this handler.
						myApp.GetHandler().post(new Runnable(){
							@Override
							public void run()
							{
								Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
							}});
					}
					
					break;
				default:break;
				}
			}
		};
		
		// The application context must be an App instance; any other type makes this cast throw
		// ClassCastException.
		myApp = (App)context.getApplicationContext();
		
		mHqUpDwonFlag = myApp.GetQsCfgIntHQ("HQZXGUPLOAD",1);
		mShowZxgTopZs = myApp.GetQsCfgIntHQ("ZXGTOPZS",1);
		mHadZxgFz = myApp.GetQsCfgIntHQ("ZXGFZ",1);

		HQ_HQZXGUPLOAD = myApp.GetQsCfgIntHQ("HQZXGUPLOAD",1);
		mShowXgrl = myApp.GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);  //指数是否显示新股日历
		// Assigns the field declared further down. Field initializers run before the constructor
		// body, so this value replaces the 0 given there.
		mZsMode = myApp.GetQsCfgIntFrame("USEZSHQGGMODE", 0);
		mIsYht = myApp.GetQsCfgIntFrame("YHT", 1);
		
		// Integer.parseInt throws NumberFormatException for null or non-numeric text. The catch
		// below turns any such value into 0.
		String strUseZLDH = myApp.GetRootView().GetLocalCfg("syscfg.json","0", "GphoneCfg","UseZLDH");
		mUseZLDH = 0;
		try 
		{
			mUseZLDH = Integer.parseInt(strUseZLDH);
		}
		catch (Exception e)
		{
			mUseZLDH = 0;
		}
		
		// Colours and sizes must be loaded before the views are built, since CreateZsZxgView and
		// the ListView setup read them.
		LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		
		mListZxg	   = Collections.synchronizedList(new ArrayList<ZxgInfo>());
		mMapZxginfo = new HashMap<String,ZxgInfo>();
		mZxgComp = new ZxgComparator();
		mListZsInfo    = new ArrayList<mobileZsZxgZs>();
		mListZs = new SparseArray<ZxgInfo>();
		// 扩展信息变化时刷新列表
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		// The extension info object is shared through a static field. When it changes, every
		// visible row is redrawn so its T and RP marks follow.
		if ( mZsZxgExInfo != null )
		{
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfoChangedListener() {
				@Override
				public void OnSetZxgExInfo() {
					if ( mtheItemMenuAdapter != null )
					{
						mtheItemMenuAdapter.notifyDataSetChanged();
					}
				}
		
			});
		}
		
		// 同步自选股的时间
		mSyncPreferences = myApp.getSharedPreferences("SYNC_ZXG_TIME", Context.MODE_PRIVATE);

		mzxglistView = new ListView(context);
		mzxglistView.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor"))); //分隔线颜色
		// Uses the height computed in LoadXtFontAndEdgeSet, one design unit scaled by GetVRate and
		// truncated to int.
		mzxglistView.setDividerHeight(mListViewDividerHeight);   //分隔线高度
		mzxglistView.setSelector(android.R.color.transparent);			
		mzxglistView.setCacheColorHint(0);
		mzxglistView.setFadingEdgeLength(0);//去掉上下渐变
		
		mtheItemMenuAdapter = new ZxgListAdapter();
		mzxglistView.setAdapter(mtheItemMenuAdapter);
		
		// Only the idle state is handled, so the saved position reflects where scrolling stopped,
		// not frames in between.
		mzxglistView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) 
					{
						
						mPosition = mzxglistView.getFirstVisiblePosition();

						if ( mListZxg != null  )
						{
							View v = mzxglistView.getChildAt(0);
							// With no child views, for example an empty adapter, the offset falls
							// back to 0.
							mScrollTop = (v == null) ? 0 : v.getTop();
						}
					}
				
				
			}
				
		});
		
		// Runs last because it adds mzxglistView, which already has its adapter at this point,
		// into the layout.
		CreateZsZxgView();

	}
	
	
	/**
	 * Replaces the field defaults with theme colours. The flat background of the last column
	 * reuses the grid background colour.
	 */
	protected void LoadXtColorSet()
	{
		mTxtClr_Zqdm = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor");
		mTxtClr_Up = myApp.GetTdxColorSetV2().GetZXGridColor("Up");
		mTxtClr_Down = myApp.GetTdxColorSetV2().GetZXGridColor("Down");
		mTxtClr_Level = myApp.GetTdxColorSetV2().GetZXGridColor("Level");

		CLR_LISTHEADBKG = myApp.GetTdxColorSetV2().GetZXGridHeadColor("BackColor");
		CLR_LISTHEADTXT = myApp.GetTdxColorSetV2().GetZXGridHeadColor("TxtColor");

		mZsBkgColor   = myApp.GetTdxColorSetV2().GetZxZsColor("BackColor");
		mBkgColor	  = myApp.GetTdxColorSetV2().GetZXGridColor("BackColor");
		mFgxColor	  = myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor");
		
		mBkgOddRow	  = myApp.GetTdxColorSetV2().GetZXGridColor("OddRowBackColor");

		mZSZdfColor    = myApp.GetTdxColorSetV2().GetZxZsColor("UpDownColor");
		mZdfBkg_Up		= myApp.GetTdxColorSetV2().GetMiscColor("ZSZXG_ZdfBkgUp");
		mZdfBkg_Down	= myApp.GetTdxColorSetV2().GetMiscColor("ZSZXG_ZdfBkgDown");
		mZdfBkg_Level	= myApp.GetTdxColorSetV2().GetZXGridColor("BackColor");
		
		mZXnullTxtColor	= myApp.GetTdxColorSetV2().GetZXNullColor("TxtColor");
		mXgrlTxtColor	= myApp.GetTdxColorSetV2().GetSCXgrlColor("TxtColor");
	}

	@Override
	public void ScrollToItem() {
		if ( mzxglistView != null )
		{
			// Restores both the position and the pixel offset, so a half-scrolled first row comes
			// back exactly as it was left.
			mzxglistView.setSelectionFromTop(mPosition, mScrollTop);
		}
		
	}
	
	
	/**
	 * Converts design units to pixels: vertical sizes use GetVRate and widths use GetHRate. Two
	 * margins are fixed constants here rather than read from the theme.
	 */
	protected void LoadXtFontAndEdgeSet()
	{
		mZstHeight			 = myApp.GetTdxSizeSetV2().GetZXZSEdge("Height");
		mEdge_ZxgHeadHeight	 = myApp.GetTdxSizeSetV2().GetZXGridHeadEdge("Height");

		mFont_ZxgHeadTxt = myApp.GetTdxSizeSetV2().GetZXGridHeadFontInfo("Font");
		mFont_ZxgListTxt = myApp.GetTdxSizeSetV2().GetZXGridFontInfo("FontPrice");
		mFont_ZxgZqmc = myApp.GetTdxSizeSetV2().GetZXGridFontInfo("Font");
		mFont_ZxgZqdm = myApp.GetTdxSizeSetV2().GetZXGridFontInfo("FontCode");
		mGpmcdmSpace = (int)(myApp.GetTdxSizeSetV2().GetZXGridEdge("Space")*myApp.GetVRate());
		mEdge_ZxgCBMargin		 = 17.8F;
		mEdge_ListTxtTopMargin  = 19;
		
		// Truncating to int gives 0 whenever GetVRate is below 1.0, and then the dividers take no
		// height.
		mListViewDividerHeight  = (int)(1.0f*myApp.GetVRate());
		
		mImageAddHeight = (int) (myApp.GetTdxSizeSetV2().GetZXNullEdge("IconX") * myApp.GetVRate());
		mImageAddWidth = (int) (myApp.GetTdxSizeSetV2().GetZXNullEdge("IconX") * myApp.GetHRate());
		mAddTxtFontSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZXNullFontInfo("Font"));
		mAddTxtTopMargin = (int) (myApp.GetTdxSizeSetV2().GetZXNullEdge("Space1") * myApp.GetVRate());
				
		mXgrlBarHeight = (int) (myApp.GetTdxSizeSetV2().GetSCXgrlEdge("Height") * myApp.GetVRate()); 		
		// One design unit is taken off the configured space before it is scaled.
		mXgrlBarEdge = (int) ((myApp.GetTdxSizeSetV2().GetSCXgrlEdge("Space")-1) * myApp.GetHRate());	
		// The calendar bar text is drawn at 85 percent of the configured font size.
		mXgrlBarTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSCXgrlFontInfo("Font")) *0.85f;	
		mXgrlBarIconWidth = (int)(myApp.GetTdxSizeSetV2().GetSCXgrlEdge("IconX") * myApp.GetHRate());
		
		mZsBottomMargin = (int)(myApp.GetTdxSizeSetV2().GetZXZSEdge("Space3") * myApp.GetVRate());
		
		// With no gap these stay transparent and mDividerLineHeight stays 0, so the header frame
		// adds no band and no lines.
		if(mZsBottomMargin > 0)
		{
			mFgxZoneColor = myApp.GetTdxColorSetV2().GetZXGridColor("BackColor2");
			mFgxColor2 = myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor2");
			mDividerLineHeight = myApp.GetValueByVRate(0.7f);	
		}

	}
	
	@Override
	public View GetShowView() {
		return mLayout;
	}
	@Override
	public void SetZxgInfo(JSONArray theJsonArray) {
		ZxgInfo tmpZxgInfo = null;
		ZxgInfo aZxgInfo = null;
		JSONArray theZxgInfoArray = null;
		try
		{
			// Removing the list from itself empties it.
			mListZxg.removeAll(mListZxg);
			mMapZxginfo.clear();
			if (theJsonArray != null)
			{
				int nZxgNum = theJsonArray.length();

				// 如果没有自选股，子项设置高度，显示图标和文字
				if (HQ_HQZXGUPLOAD == 0)
				{
					if (nZxgNum == 0)
					{
						// WRAP_CONTENT shows the add image and prompt when the list is empty;
						// height 0 hides them otherwise. mLP_AddZxgView only exists in this mode,
						// which is why this check comes first.
						mLP_AddZxgView.height = LinearLayout.LayoutParams.WRAP_CONTENT;
					}
					else
					{
						mLP_AddZxgView.height = 0;
					}
				}
				// Asks for a new layout pass because the add panel height may have changed.
				mLayout.requestLayout();

				for (int i = 0; i < nZxgNum; i++)
				{
					theZxgInfoArray = theJsonArray.getJSONArray(i);
					aZxgInfo = new ZxgInfo();
					aZxgInfo.nNo       = i;
					aZxgInfo.nSetCode  = theZxgInfoArray.getInt(0);
					aZxgInfo.szZqdm    = theZxgInfoArray.getString(1);
					aZxgInfo.szZqmc    = theZxgInfoArray.getString(2);

					mListZxg.add(aZxgInfo);

					tmpZxgInfo = aZxgInfo;

					mMapZxginfo.put(aZxgInfo.GetHashKey(), tmpZxgInfo);
				}
				mtheItemMenuAdapter.notifyDataSetChanged();
				// The adapter is notified at once, and a further redraw is posted 100 ms later
				// on the app handler.
				myApp.GetHandler().postDelayed(new Runnable(){
					public void run()
					{
						mtheItemMenuAdapter.notifyDataSetChanged();
					}
				},mDelayTime);

			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
	}
	@Override
	public void SetZxgData(String szJson) {
		
		
		ZxgInfo tmpZxgInfo = null;
		ZxgInfo theZxgInfo = null;
		JSONArray theJsonArray;
		JSONArray theZxgInfoArray;
		try {
			theJsonArray = new JSONArray(szJson);
			int nZxgNum = theJsonArray.length();
			
			for (int i = nZxgNum-1; i >= 0; i--)
			{
				theZxgInfoArray = theJsonArray.getJSONArray(i);
				tmpZxgInfo = new ZxgInfo();
				tmpZxgInfo.nSetCode  = theZxgInfoArray.getInt(0);
				tmpZxgInfo.szZqdm    = theZxgInfoArray.getString(1);
				theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey()); 
				if ( theZxgInfo != null )
				{
					theZxgInfo.szZqmc    = theZxgInfoArray.getString(2);
					theZxgInfo.szClose   = theZxgInfoArray.getString(3);
					theZxgInfo.szZdf     = theZxgInfoArray.getString(4);
					theZxgInfo.szNow	 = theZxgInfoArray.getString(5);
					theZxgInfo.szCjl	 = theZxgInfoArray.getString(6);
					theZxgInfo.dCjl		 = theZxgInfoArray.getInt(7);

					theZxgInfo.szZd      = theZxgInfoArray.getString(8);
					theZxgInfo.szZsz     = theZxgInfoArray.getString(9);
					theZxgInfo.szSyl	 = theZxgInfoArray.getString(10);
					theZxgInfo.szHsl	 = theZxgInfoArray.getString(11);
					// optDouble returns NaN when field 12 is missing or not numeric, where a get
					// call would throw.
					theZxgInfo.fZsz      = theZxgInfoArray.optDouble(12);
					theZxgInfo.szZhangsu = theZxgInfoArray.getString(13);
					theZxgInfo.nFlag	 = theZxgInfoArray.getInt(14);
					theZxgInfo.szLiangBi = theZxgInfoArray.getString(15);
				}
			}
			// Text refreshes at once; the reorder follows later through the delayed sort message.
			mtheItemMenuAdapter.notifyDataSetChanged();
			
			// A new quote push cancels a sort that has not run yet and restarts the 300 ms wait.
			// Several pushes in quick succession therefore sort only once, 300 ms after the last.
			mLocalHandler.removeMessages(MSG_STARTSORT);
			mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, 300);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void SetZsInfoByNo(int nNo,String szJson) 
	{
		// Only three index cells exist, so slots outside 0 to 2 are ignored.
		if(nNo < 0 || nNo >= 3)
			return;
		
		JSONArray theZxgInfoArray;
		try 
		{
			// Expects [setCode, code, name, close, change%, price, change]. Colours and text go
			// straight into cell nNo.
			theZxgInfoArray = new JSONArray(szJson);
			ZxgInfo aZxgInfo = new ZxgInfo();
			aZxgInfo.nSetCode  = theZxgInfoArray.getInt(0);
			aZxgInfo.szZqdm    = theZxgInfoArray.getString(1);
			aZxgInfo.szZqmc    = theZxgInfoArray.getString(2);

			String szClose   = theZxgInfoArray.getString(3);
			String szZdf     = theZxgInfoArray.getString(4);
			String szNow	 = theZxgInfoArray.getString(5);
			String szZd      = theZxgInfoArray.getString(6);
			
			mListZs.put(nNo, aZxgInfo);
			
			mobileZsZxgZs theZxgZs = mListZsInfo.get(nNo);
			
			theZxgZs.SetTextColor(0, mTxtClr_Zqmc);
			theZxgZs.SetText(0, aZxgInfo.szZqmc);
			theZxgZs.SetTextColor(1, GetTdxClr(szNow,szClose));
			theZxgZs.SetText(1, szNow);
			
			// Example: with no configured colour, price 3010.5 against close 3000.0 gives the up
			// colour for the change text too.
			int nColor = mZSZdfColor;
			if ( nColor == 0 )
			{
				nColor = GetTdxClr(szNow,szClose);
			}
			
			theZxgZs.SetTextColor(2, nColor);
			// Change and change percent share one line, for example "12.30 0.41%".
			theZxgZs.SetText(2, szZd + " " + szZdf);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * mListZs is cleared first, then the first three entries at most are stored. If fewer arrive,
	 * the remaining cells keep their old text, but their slots now read null, so a tap leaves them
	 * out of the code list.
	 */
	public void SetZsInfo(int nNum, String szJson) 
	{
		JSONArray theJsonArray;
		JSONArray theZxgInfoArray;
		try {
			mListZs.clear();
			theJsonArray = new JSONArray(szJson);
			int nZxgNum = theJsonArray.length();
			
			if ( nZxgNum > 3 )
				nZxgNum = 3;
			
			for (int i = 0; i < nZxgNum; i++)
			{
				theZxgInfoArray = theJsonArray.getJSONArray(i);
				ZxgInfo aZxgInfo = new ZxgInfo();
				aZxgInfo.nSetCode  = theZxgInfoArray.getInt(0);
				aZxgInfo.szZqdm    = theZxgInfoArray.getString(1);
				aZxgInfo.szZqmc    = theZxgInfoArray.getString(2);
				String szClose   = theZxgInfoArray.getString(3);
				String szZdf     = theZxgInfoArray.getString(4);
				String szNow	 = theZxgInfoArray.getString(5);
				String szZd      = theZxgInfoArray.getString(6);
				
				mListZs.put(i, aZxgInfo);
				
				mobileZsZxgZs theZxgZs = mListZsInfo.get(i);
				
				theZxgZs.SetTextColor(0, mTxtClr_Zqmc);
				theZxgZs.SetText(0, aZxgInfo.szZqmc);
				theZxgZs.SetTextColor(1, GetTdxClr(szNow,szClose));
				theZxgZs.SetText(1, szNow);
				
				int nColor = mZSZdfColor;
				if ( nColor == 0 )
				{
					nColor = GetTdxClr(szNow,szClose);
				}
				
				theZxgZs.SetTextColor(2, nColor);
				theZxgZs.SetText(2, szZd + " " + szZdf);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void SetCellHeight(int nHeight)
	{
		mCellHeight = nHeight;
	}

	@Override
	public void SetBtnWidth(int nWidth) {
		mBtnWidth = nWidth;
	}
	
	/**
	 * Compares the two values with a 0.0001 tolerance. For example, "10.02" against "10.00"
	 * differs by 0.02 and gives up, "9.98" gives down, and "10.00001" counts as level. Text that
	 * does not parse keeps the level colour.
	 */
	public int GetTdxClr(String szData,String szData_ref)
	{
		int nClr = mTxtClr_Level;
		try
		{
			double fData = Double.parseDouble(szData);
			double fDataRef = Double.parseDouble(szData_ref);
			if ( fData-fDataRef > 0.0001 )
				nClr = mTxtClr_Up;
			else if ( fData-fDataRef < -0.0001 )
				nClr = mTxtClr_Down;
			else
				nClr = mTxtClr_Level;
		}
		catch(Exception e)
		{
			
		}
		return nClr;
	}
	
	/**
	 * Builds from top to bottom: the index strip, the optional calendar bar, the header frame, the
	 * list and, when HQ_HQZXGUPLOAD is 0, the static add panel. The LayoutParams kept in fields
	 * feed later height sums in onLayout and in the group-popup click.
	 */
	private void CreateZsZxgView()
	{
		mLayout = new ZxgLinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor); 		
		
		// 指数区  上面
		LP_ZsTop = new LinearLayout.LayoutParams(-1,(int)(mZstHeight*myApp.GetVRate()));

		LinearLayout LayoutTop = new LinearLayout(mContext);
		LayoutTop.setBackgroundColor(mZsBkgColor);
		
		LinearLayout.LayoutParams LP_ZsZone = new LinearLayout.LayoutParams(-1,-1);
		LP_ZsZone.weight = 1;
		for ( int i = 0; i < 3; i++ )
		{
			mobileZsZxgZs zsInfo = new mobileZsZxgZs(mContext);
			mListZsInfo.add(zsInfo);
			LayoutTop.addView(zsInfo.GetShowView(),LP_ZsZone);
			
			// Separators go only after cells 0 and 1, giving cell, line, cell, line, cell.
			if ( i == 0 || i == 1 )
			{
				LinearLayout.LayoutParams LP_Img1 = new LinearLayout.LayoutParams((int)(2*myApp.GetHRate()),-1);
				LP_Img1.topMargin = (int)(25*myApp.GetVRate());
				LP_Img1.bottomMargin = (int)(25*myApp.GetVRate());
				ImageView img1 = new ImageView(mContext);
				img1.setImageBitmap(myApp.GetCachePic("img_zszxg_fgx"));
				LayoutTop.addView(img1,LP_Img1);
			}
			
			// The tag stores the slot number that the click handler sends as the selected
			// position.
			zsInfo.GetShowView().setTag(Integer.valueOf(i));
			
			zsInfo.GetShowView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					int position = (Integer)v.getTag();
					int nZsNum = 3;
					try {
						if(mTdxMobileZsZxgListener != null)
						{
							tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
							
							JSONArray theJsonCodeInfo = new JSONArray();
							
							// Collects every slot that has data, in slot order, and sends it with
							// the tapped slot as the position.
							for ( int i = 0; i < nZsNum; i++ )
							{
								ZxgInfo theZxgInfo = mListZs.get(i);
								if(theZxgInfo != null)
								{
									JSONObject theJson = new JSONObject();
									
									theJson.put("ZQCODE", theZxgInfo.szZqdm);
		  		                    theJson.put("ZQNAME", theZxgInfo.szZqmc);
		  		                    theJson.put("ZQSETCODE", theZxgInfo.nSetCode);
		  		                    theJson.put("TARGET", 0);
		  		                    theJson.put("BEFROM", "自选");
		  		                    theJsonCodeInfo.put(theJson);
								}
							}
	                    
		                    theMsgCallBack.SetParam(theJsonCodeInfo);
		                    theMsgCallBack.SetParam(position);
		                    mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} 
		
		// When the strip is hidden its height is zeroed, not left as configured, because later
		// sums read LP_ZsTop.height.
		if(mShowZxgTopZs != 0)
		{
			mLayout.addView(LayoutTop,LP_ZsTop);
		}
		else
		{
			LP_ZsTop.height = 0;
		}
		
		//新股日历
		if(mShowXgrl == 1)
		{
			View theXgrlBar = CreateXgrlBar();		
			LinearLayout.LayoutParams LP_theBar = new LinearLayout.LayoutParams(-1,mXgrlBarHeight);
			mLayout.addView(theXgrlBar,LP_theBar);
		}
		else
		{
			// Zeroed so that the footer spacer in getView subtracts nothing for a bar that is not
			// shown.
			mXgrlBarHeight = 0;
		}
		
		// 固定头部
		LP_ListHead = new FrameLayout.LayoutParams(-1,(int)(mEdge_ZxgHeadHeight*myApp.GetVRate()));
		LinearLayout LayoutListHead = new LinearLayout(mContext);
		LayoutListHead.setOrientation(LinearLayout.HORIZONTAL);
		LayoutListHead.setBackgroundColor(CLR_LISTHEADBKG);

		LinearLayout.LayoutParams LP_HeadCell = new LinearLayout.LayoutParams(-1,-1);
		LP_HeadCell.weight = 1;

		mTxtZqmc = new tdxTextView(mContext, 1);
		
		// With groups enabled the name header shows the current group name followed by a
		// popup-menu icon span.
		if ( mHadZxgFz == 1 )
		{
			mTxtZqmc.setText(myApp.ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
			mTxtZqmc.append(myApp.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
		}
		else
		{
			mTxtZqmc.setText(myApp.ConvertJT2FT("名称"));
		}
		
		mTxtZqmc.setTextSize(myApp.GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				// Without groups the name header sorts by column 0. With groups it opens the group
				// popup instead and reports the action with SetClientOperInfo.
				if ( mHadZxgFz != 1 )
				{
					ResetTitle();
					if ( mListZxg.size() == 0 )
					{
						return;
					}
					
					mZxgComp.SetCurColNo(0);
					
					mLocalHandler.removeMessages(MSG_STARTSORT);
					mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
				}
				else if ( mOnZxgFzListener != null )
				{
					// Height for the group popup: screen height minus the top bar, the scroll
					// title, the index strip, the header and the gap, less six more design units.
					// For example 1920 - 150 - 100 - 245 - 135 - 0 gives 1290, and 1290 minus 6
					// units is passed on.
					int nScrollTitleHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSCGridHeadEdge("Height"));
					
					int ViewHegiht = myApp.GetHeight();
					int nHeight = ViewHegiht - myApp.GetTopBarHeight()
							- nScrollTitleHeight 
							- LP_ZsTop.height 
							- LP_ListHead.height
							- mZsBottomMargin;
					
					mOnZxgFzListener.OnZxgFzClick(nHeight - myApp.GetValueByVRate(6));
					myApp.GetRootView().SetClientOperInfo("ZXGFZ", 
							"ZXGFZ", 
							"", 
							tdxKEY.KEY_XWTJ_CMD, 
							"", 
							"");
				}
				
			}
			
		});
		
		// Used as right padding on the price and change headers so their text lines up with the
		// right-aligned row values.
		int nLeftPadding = (int)(20*myApp.GetHRate());
		mTxtXj = new tdxTextView(mContext, 1);
		mTxtXj.setText(myApp.ConvertJT2FT("现价"));
		mTxtXj.setTextSize(myApp.GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtXj.setTextColor(CLR_LISTHEADTXT);
		mTxtXj.SetCommboxFlag(true);
		mTxtXj.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtXj.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ResetTitle();
				if ( mListZxg.size() == 0 )
				{
					return;
				}
				
				// Repeated taps on one column run through three states. The first tap gives
				// R_SORT, shown as ↓. The second flips to F_SORT, shown as ↑. The third resets to
				// column 0, where GetSortTypeString returns no arrow.
				mZxgComp.SetCurColNo(1);
				
				SetTitleTxt(mTxtXj,myApp.ConvertJT2FT("现价"),mZxgComp.GetSortTypeString());

				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
			
		});
		mTxtXj.setPadding(0, 0, nLeftPadding, 0);

		mTxtCj = new tdxTextView(mContext, 1);
		mTxtCj.setText(myApp.ConvertJT2FT("涨跌"));
		mTxtCj.setTextSize(myApp.GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtCj.setTextColor(CLR_LISTHEADTXT);
		mTxtCj.SetCommboxFlag(true);
		mTxtCj.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ResetTitle();
				if ( mListZxg.size() == 0 )
				{
					return;
				}
				
				mZxgComp.SetCurColNo(2);
				
				SetTitleTxt(mTxtCj,myApp.ConvertJT2FT("涨跌"),mZxgComp.GetSortTypeString());

				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
			
		});
		mTxtCj.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		mTxtCj.setPadding(0, 0, nLeftPadding, 0);

		mTxtZdf = new tdxTextView(mContext, 1);
		mTxtZdf.setText(myApp.ConvertJT2FT(mLastZBName[mZBCurNo]));
		mTxtZdf.setTextSize(myApp.GetFontSize1080(mFont_ZxgHeadTxt));
		mTxtZdf.setTextColor(CLR_LISTHEADTXT);
		mTxtZdf.SetCommboxFlag(true);
		mTxtZdf.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				ResetTitle();
				if ( mListZxg.size() == 0 )
				{
					return;
				}
				
				// The last header sorts by column 3 + mZBCurNo, which for metrics 0 to 5 means
				// columns 3 to 8.
				mZxgComp.SetCurColNo(3+mZBCurNo);
				
				SetTitleTxt(mTxtZdf,myApp.ConvertJT2FT(mLastZBName[mZBCurNo]),mZxgComp.GetSortTypeString());

				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}
			
		});
		mTxtZdf.setGravity(Gravity.CENTER|Gravity.CENTER_VERTICAL);

		LayoutListHead.addView(mTxtZqmc,LP_HeadCell);
		LayoutListHead.addView(mTxtXj,LP_HeadCell);
		LayoutListHead.addView(mTxtCj,LP_HeadCell);
		LayoutListHead.addView(mTxtZdf,LP_HeadCell);
		
		// The header is pushed down by the gap and leaves one divider height below it. The frame's
		// own background shows through in that space as a line.
		LP_ListHead.topMargin = mZsBottomMargin;
		LP_ListHead.bottomMargin = mDividerLineHeight;
		LayoutZxg = new FrameLayout(mContext);
		LayoutZxg.setBackgroundColor(mFgxColor2);
		LayoutZxg.addView(LayoutListHead,LP_ListHead);
		
		if(mZsBottomMargin > 0)
		{
			LinearLayout theFgxLayout = new LinearLayout(mContext);
			theFgxLayout.setBackgroundColor(mFgxZoneColor);
			// The band fills the gap less a divider line at the top and bottom. For example, a 20
			// px gap with 1 px lines gives an 18 px band at y=1 and the header at y=20.
			FrameLayout.LayoutParams LP_FgxLayout = new FrameLayout.LayoutParams(-1,mZsBottomMargin-2*mDividerLineHeight);
			LP_FgxLayout.topMargin = LP_FgxLayout.bottomMargin = mDividerLineHeight;
			LayoutZxg.addView(theFgxLayout,LP_FgxLayout);
		}
		
		// Always created, because onViewActivity and SetXgxx call it, but only added to the frame
		// when mZsMode is 1.
		mScrollerBar = new mobileXgxxScrollBar(mContext);
		mScrollerBar.SetTdxXgxxScollerListener(new tdxXgxxScrollerListener() {
			
			@Override
			public void OnClickXgsg() {
				if( mTdxMobileZsZxgListener != null)
				{
					tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("XGRLVIEW");
                    mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
				}				
			}
		});
		FrameLayout.LayoutParams LP_Scrollerbar = new FrameLayout.LayoutParams((int)(138.0f*myApp.GetHRate()),(int)(40.0f*myApp.GetVRate()));
		if(mZsMode  == 1)
		{
			LP_Scrollerbar.topMargin = mZsBottomMargin;
			LayoutZxg.addView(mScrollerBar.GetShowView(),LP_Scrollerbar);
		}
		
		// The frame is exactly as tall as the header, the gap and one divider line together.
		LinearLayout.LayoutParams LP_Zxg = new LinearLayout.LayoutParams(-1, LP_ListHead.height + mZsBottomMargin + mDividerLineHeight);
		mLayout.addView(LayoutZxg,LP_Zxg);
		
		LinearLayout.LayoutParams LP_List = null;
		// At 0 the list wraps its content so that the add panel below it stays on screen.
		// Otherwise the list takes the remaining height.
		if(HQ_HQZXGUPLOAD ==  0)
		{
			LP_List = new LinearLayout.LayoutParams(-1,-2);
		}
		else
		{
			LP_List = new LinearLayout.LayoutParams(-1,-1);
		}
		mLayout.addView(mzxglistView,LP_List);
		
		if(HQ_HQZXGUPLOAD == 0)
		{
			mAddZxgView = new LinearLayout(mContext);
			mAddZxgView.setOrientation(LinearLayout.VERTICAL);
			// Starts at height 0; SetZxgInfo opens it only when an empty list arrives.
			mLP_AddZxgView = new LinearLayout.LayoutParams(-1, 0);
			mAddZxgView.setLayoutParams(mLP_AddZxgView);

			LinearLayout.LayoutParams LP_AddImg = new LinearLayout.LayoutParams(-1, (int) (150 * myApp.GetVRate()));
			LP_AddImg.topMargin = (int) (125 * myApp.GetVRate());
			ImageView theAddImg = new ImageView(mContext);
			theAddImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(mTdxMobileZsZxgListener != null)
					{
						mTdxMobileZsZxgListener.onClickAddZxg();
					}
				}
			});
			theAddImg.setLayoutParams(LP_AddImg);
			mAddZxgView.addView(theAddImg);
			theAddImg.setImageBitmap(myApp.GetPicMan().GetCachePic("img_zszxg_addzxg"));

			LinearLayout.LayoutParams LP_AddTxt = new LinearLayout.LayoutParams(-1, (int) (40 * myApp.GetVRate()));
			tdxTextView theAddTxt = new tdxTextView(mContext, 1);
			theAddTxt.setText(myApp.ConvertJT2FT("暂无自选,点击添加"));
			theAddTxt.setLayoutParams(LP_AddTxt);
			mAddZxgView.addView(theAddTxt);

			mLayout.addView(mAddZxgView);
		}
	}

	// 新股日历
	private View CreateXgrlBar()
	{
		RelativeLayout theLayout = new RelativeLayout(mContext);
		theLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (mTdxMobileZsZxgListener != null)
				{
					tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("XGRLVIEW");
					mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
				}
			}
		});
		theLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSCXgrlColor("DivideColor"));

		RelativeLayout.LayoutParams LP_name = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(150), -1);
		tdxTextView theName = new tdxTextView(mContext, 1);
		RelativeLayout.LayoutParams LP_info = new RelativeLayout.LayoutParams(-1, -1);

		theName.setText(myApp.ConvertJT2FT("新股日历"));
		theName.setBackgroundColor(mBkgColor);
		theName.setId(8193);
		theName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		theName.setTextColor(mXgrlTxtColor);
		theName.setTextSize(mXgrlBarTextSize);
		theName.setPadding(myApp.GetValueByVRate(7), 0, 0, 0);

		mTxtXgrlInfo = new tdxTextView(mContext, 1);
		mTxtXgrlInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
		mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
		mTxtXgrlInfo.setBackgroundColor(mBkgColor);
		mTxtXgrlInfo.setId(8194);
		mTxtXgrlInfo.setPadding(0, 0, myApp.GetValueByVRate(-2), 0);

		tdxImageView theImg = new tdxImageView(mContext);
		theImg.setId(8195);
		theImg.setImageBitmap(myApp.GetCachePic("img_hb"));
		theImg.setBackgroundColor(mBkgColor);
		theImg.setPadding(0, 0, myApp.GetValueByVRate(7), 0);

		RelativeLayout.LayoutParams LP_img = new RelativeLayout.LayoutParams(mXgrlBarIconWidth, -1);
		
		int i1 = myApp.GetValueByVRate(0.7f);
		LP_img.topMargin = i1;
		LP_info.topMargin = i1;
		LP_name.topMargin = i1;
		
		// The -1 passed here is RelativeLayout.TRUE, the value these boolean rules expect.
		LP_name.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
		LP_img.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
		LP_info.addRule(RelativeLayout.RIGHT_OF, theName.getId());
		LP_info.addRule(RelativeLayout.LEFT_OF, theImg.getId());
		
		theLayout.addView(theName, LP_name);
		theLayout.addView(mTxtXgrlInfo, LP_info);
		theLayout.addView(theImg, LP_img);

		return theLayout;
	}
	
	@Override
	public void ResetGroupInfo()
	{
		String szTemps;
		if ( mListZxg != null )
		{
			mListZxg.removeAll(mListZxg);
		}
		
		if ( mMapZxginfo != null )
		{
			mMapZxginfo.clear();
		}
		
		if ( mtheItemMenuAdapter != null )
		{
			mtheItemMenuAdapter.notifyDataSetChanged();
		}
		
		if ( mTxtZqmc != null )
		{
			if ( mHadZxgFz == 1 )
			{
				mTxtZqmc.setText(myApp.ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
				mTxtZqmc.append(myApp.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
			}
			else
			{
				szTemps = "名称";
				mTxtZqmc.setText(myApp.ConvertJT2FT(szTemps));
			}
		}
	}

	/**
	 * Clears the sort arrows from all four headers. Each header tap calls this first so that only
	 * the tapped column shows an arrow.
	 */
	private void ResetTitle()
	{
		String szTemps;
		if ( mHadZxgFz == 1 )
		{
			mTxtZqmc.setText(myApp.ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
			mTxtZqmc.append(myApp.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
		}
		else
		{
			szTemps = "名称";
			mTxtZqmc.setText(myApp.ConvertJT2FT(szTemps));
		}
		szTemps = "现价";
		mTxtXj.setText(myApp.ConvertJT2FT(szTemps));
		szTemps = "涨跌";
		mTxtCj.setText(myApp.ConvertJT2FT(szTemps));
		
		szTemps= mLastZBName[mZBCurNo];
		mTxtZdf.setText(myApp.ConvertJT2FT(szTemps));
	}
	
	/**
	 * Redraws only the last header after its metric changes. The arrow appears only when the
	 * current sort column is 3 + mZBCurNo.
	 */
	private void ResetTitleLast()
	{
		String szTemps;
		szTemps= mLastZBName[mZBCurNo];
		SetTitleTxt(mTxtZdf,myApp.ConvertJT2FT(szTemps),mZxgComp.GetLastZBSortTypeString());
	}
	
	/**
	 * Appends the flag and colours it red. For example "现价" + "↓" spans characters 2 to 3. An
	 * empty flag gives a zero-length span, so only the title shows. indexOf finds the first match,
	 * so the arrow is expected not to appear in the title.
	 */
	private void SetTitleTxt(tdxTextView theTxtView,String szTitle,String szFlag)
	{
		if ( theTxtView == null || szTitle == null || szFlag == null )
			return;
		
		String szCont = szTitle + szFlag;
		int bstart = szCont.indexOf(szFlag);
		int bend = bstart + szFlag.length();
		SpannableStringBuilder style = new SpannableStringBuilder(szCont);
		style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		theTxtView.setText(style);
	}

	@Override
	public void SetOnZxgFzListener(OnZxgFzListener l)
	{
		mOnZxgFzListener = l;
	}

	@Override
	public void SetColInfo(String szColInfo)
	{
		
	}
	
	@Override
	public void SetTdxMobileZsZxgListener(tdxMobileZsZxgListener l) {
		mTdxMobileZsZxgListener = l;
		
	}
	
	/**
	 * Returns the field for the current metric. A market cap containing 万亿 keeps its number at
	 * normal size and shrinks the unit, from that index to the end, to 80 percent; in "1.23万亿"
	 * that is characters 4 to 6. A metric outside 0 to 5 gives an empty string.
	 */
	private CharSequence GetLastZbValue(ZxgInfo theZxgInfo)
	{
		if(theZxgInfo == null)
			return ""; 
		
		CharSequence szValue = "";
		switch(mZBCurNo)
		{
		case 0://涨幅
			szValue = theZxgInfo.szZdf;
			break;
		case 1://总市值 
			if ( theZxgInfo.szZsz.contains("万亿"))
			{
				int nIndex = theZxgInfo.szZsz.indexOf("万亿");
				SpannableString s =new SpannableString(theZxgInfo.szZsz);
				float fSize = myApp.GetFontSize1080_ASCII(mFont_ZxgListTxt.m_fSize);
				s.setSpan(new AbsoluteSizeSpan((int)(fSize*0.8f)), nIndex, theZxgInfo.szZsz.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				szValue = s;
			}
			else
			{
				szValue = theZxgInfo.szZsz;
			}
			break;
		case 2://市盈率
			szValue = theZxgInfo.szSyl;
			break;
		case 3://换手率
			szValue = theZxgInfo.szHsl;
			break;
		case 4://量比
			szValue = theZxgInfo.szLiangBi;	
			break;
		case 5://涨速
			szValue = theZxgInfo.szZhangsu;
			break;
		default:
			break;
		}
		
		return szValue;
	}
	
	/**
	 * Divides by scaledDensity because TextView.setTextSize(float) takes sp. A 42 px size at
	 * scaledDensity 3.0 becomes 14 sp and so renders at about 42 px.
	 */
	public float GetTdxSize(float size) 
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics(); 
        float value = dm.scaledDensity;     
        float result = size/value*1.0f; 
		return result;
	}

	/**
	 * Declared here but assigned in the constructor. At 1 the scroller bar is added to the header
	 * frame.
	 */
	private int mZsMode = 0;
	@Override
	public void onViewActivity() 
	{
	   mScrollerBar.SetScrollBarInitPos(); 
	}


	@Override
	public void ResetZxgListPos() {
		// Sets the view's scroll offset back to 0,0. The position saved for ScrollToItem is left
		// unchanged.
		mzxglistView.scrollTo(0, 0);
	}

	@Override
	public void SetXgxx(int nSggs, int nXggs, int nZqgs) 
	{
		mScrollerBar.SetXgsl(nXggs);
		if(mTxtXgrlInfo != null)
		{
			mTxtXgrlInfo.setText(myApp.ConvertJT2FT(String.format("今日 %d申购 %d中签 %d新股", nSggs,nZqgs, nXggs)));
		}
	}
	
	/**
	 * Binds one recycled row. Click and long-click listeners are set again on every bind because
	 * holders are reused and each closure captures this position. The data comes from the map
	 * entry whose key matches the list entry.
	 */
	protected void SetViewHolderInfo(final ZxgListViewHolder theViewHolder, final int position)
	{
		if (theViewHolder == null || position < 0 || position >= mListZxg.size())
		{
			return;
		}
		
		theViewHolder.layout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
				try
				{
					if (mTdxMobileZsZxgListener != null)
					{
						tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
						JSONArray theJsonCodeInfo = new JSONArray();
						ZxgInfo theZxgInfo;
						// The array follows mListZxg order at the moment of the tap, so the
						// position sent indexes the tapped row within it.
						int nZxgNum = mListZxg.size();
						for (int i = 0; i < nZxgNum; i++)
						{
							theZxgInfo = mListZxg.get(i);
							JSONObject theJson = new JSONObject();
							theJson.put("ZQCODE", theZxgInfo.szZqdm);
							theJson.put("ZQNAME", theZxgInfo.szZqmc);
							theJson.put("ZQSETCODE", theZxgInfo.nSetCode);
							theJson.put("TARGET", 0);
							theJson.put("BEFROM", "自选");
							theJsonCodeInfo.put(theJson);
						}
						theMsgCallBack.SetParam(theJsonCodeInfo);
						theMsgCallBack.SetParam(position);
						mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		});

		theViewHolder.layout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("zxglongpress");
				// Reads the entry at this position when the press happens, so it reflects any sort
				// done since the bind.
				ZxgInfo theZxgInfo = mListZxg.get(position);
				theMsgCallBack.SetParam(theZxgInfo.nSetCode);
				theMsgCallBack.SetParam(theZxgInfo.szZqdm);
				theMsgCallBack.SetParam(theZxgInfo.szZqmc);
				if (mTdxMobileZsZxgListener != null)
				{
					mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
				}
				return true;
			}
		});

	    ZxgInfo theZxgInfo = mListZxg.get(position);
		ZxgInfo theZxgInfo1 = mMapZxginfo.get(theZxgInfo.GetHashKey());
		if ( theZxgInfo1 != null )
		{
			// Built once and shared by every row. Its drawable's bounds reach 12 units above the
			// baseline and 9 below, with a width of 9 units.
			if ( mTspanText == null )
			{
				mTspanText = new SpannableString("T");
				DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(DynamicDrawableSpan.ALIGN_BASELINE)
				{
					@Override
					public Drawable getDrawable() 
					{
						Drawable drawable = myApp.GetResDrawable("zxg_t");
						drawable.setBounds(0, -(int)(12.0f*myApp.GetVRate()), (int)(myApp.GetVRate()*9.0f), (int)(myApp.GetVRate()*9.0f));
						return drawable;
					}
				};
				if ( drawableSpan != null )
				{
					mTspanText.setSpan(drawableSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				}
			}

			theViewHolder.txtZqmc.setText(theZxgInfo1.szZqmc);

			if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(theZxgInfo1) && mTspanText != null )
			{
				theViewHolder.txtZqmc.append(mTspanText);
			}
			// The name font shrinks with the count from GetSpaceStringLen: 5 gives 86 percent, 6
			// gives 75, 7 gives 65, above 7 gives 55, and anything lower keeps the full size.
			if (5 == myApp.GetSpaceStringLen(theZxgInfo1.szZqmc))
				theViewHolder.txtZqmc.setTextSize(GetTdxSize(myApp.GetFontSize1080(0.86f*mFont_ZxgZqmc.m_fSize)));
			else if (6 == myApp.GetSpaceStringLen(theZxgInfo1.szZqmc))
				theViewHolder.txtZqmc.setTextSize(GetTdxSize(myApp.GetFontSize1080(0.75f*mFont_ZxgZqmc.m_fSize)));
			else if (7 == myApp.GetSpaceStringLen(theZxgInfo1.szZqmc))
				theViewHolder.txtZqmc.setTextSize(GetTdxSize(myApp.GetFontSize1080(0.65f*mFont_ZxgZqmc.m_fSize)));
			else if (7 < myApp.GetSpaceStringLen(theZxgInfo1.szZqmc))
				theViewHolder.txtZqmc.setTextSize(GetTdxSize(myApp.GetFontSize1080(0.55f*mFont_ZxgZqmc.m_fSize)));
			else
				theViewHolder.txtZqmc.setTextSize(GetTdxSize(myApp.GetFontSize1080(mFont_ZxgZqmc)));
			theViewHolder.txtZqdm.setText(theZxgInfo1.szZqdm);

			// Bit 0x0002 of the flag field from SetZxgData adds the zxg_r image after the code.
			if((theZxgInfo1.nFlag&0x0002) != 0)
			{
				theViewHolder.txtZqdm.AddImageName("zxg_r");
			}

			if(mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(theZxgInfo1))
			{
				theViewHolder.txtZqdm.AddImageName("zxg_rp");
			}

			// Price and change are both coloured by the sign of szZd with a 0.0001 tolerance, not
			// by price against close. Text that does not parse stays level.
			theViewHolder.txtNow.setTextColor(mTxtClr_Level);
			try
			{
				float fZd = Float.parseFloat(theZxgInfo1.szZd);
				if ( fZd > 0.0001 )
					theViewHolder.txtNow.setTextColor(mTxtClr_Up);
				else if ( fZd < -0.0001 )
					theViewHolder.txtNow.setTextColor(mTxtClr_Down);
			}
			catch(Exception e)
			{

			}

			theViewHolder.txtNow.setText(theZxgInfo1.szNow);

			theViewHolder.txtCj.setTextColor(mTxtClr_Level);
			try
			{
				float fZd = Float.parseFloat(theZxgInfo1.szZd);
				if ( fZd > 0.0001 )
					theViewHolder.txtCj.setTextColor(mTxtClr_Up);
				else if ( fZd < -0.0001 )
					theViewHolder.txtCj.setTextColor(mTxtClr_Down);
			}
			catch(Exception e)
			{

			}

			theViewHolder.txtCj.setText(theZxgInfo1.szZd);

			theViewHolder.txtZdf.setText(GetLastZbValue(theZxgInfo1));

			// Only metric 0 (colour from the sign of szZd) and metric 5 (speed with "%" removed)
			// get a coloured background; the others use the level drawable. mUseZLDH swaps up and
			// down. For example "-0.35%" becomes -0.35 and picks the down drawable, or the up
			// drawable when mUseZLDH is nonzero.
			if(mZBCurNo == 0)
			{
				try
				{
					float fZd = Float.parseFloat(theZxgInfo1.szZd);
					String szBkgName = "bkg_zxgzdf_level";
					if ( fZd > 0.0001 )
					{
						if(mUseZLDH == 0)
							szBkgName = "bkg_zxgzdf_up";
						else
							szBkgName = "bkg_zxgzdf_down";
					}
					else if ( fZd < -0.0001 )
					{
						if(mUseZLDH == 0)
							szBkgName = "bkg_zxgzdf_down";
						else
							szBkgName = "bkg_zxgzdf_up";
					}
					theViewHolder.txtZdf.setBackgroundDrawable(myApp.GetResDrawable(szBkgName));
				}
				catch(Exception e)
				{
					// When parsing fails the background becomes the flat level colour, not a
					// drawable.
					theViewHolder.txtZdf.setBackgroundColor(mZdfBkg_Level);
				}
			}
			else if ( mZBCurNo == 5 )
			{
				try
				{
					String szZhangsu = theZxgInfo1.szZhangsu.replace("%", "");
					float fzs = Float.parseFloat(szZhangsu);
					String szBkgName = "bkg_zxgzdf_level";
					if ( fzs > 0.0001 )
					{
						if(mUseZLDH == 0)
							szBkgName = "bkg_zxgzdf_up";
						else
							szBkgName = "bkg_zxgzdf_down";
					}
					else if ( fzs < -0.0001 )
					{
						if(mUseZLDH == 0)
							szBkgName = "bkg_zxgzdf_down";
						else
							szBkgName = "bkg_zxgzdf_up";
					}
					theViewHolder.txtZdf.setBackgroundDrawable(myApp.GetResDrawable(szBkgName));
				}
				catch(Exception e)
				{
					theViewHolder.txtZdf.setBackgroundColor(mZdfBkg_Level);
				}
			}
			else
			{
				theViewHolder.txtZdf.setBackgroundDrawable(myApp.GetResDrawable("bkg_zxgzdf_level"));
			}
			// A tap on the last cell of any row advances the metric for every row, from 5 back to
			// 0. The sort column stays as it was, so the header arrow shows only when 3 + mZBCurNo
			// matches it.
			theViewHolder.theZdfLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					mZBCurNo++;
					if ( mZBCurNo >= mLastZBName.length )
					{
						mZBCurNo = 0;
					}

					ResetTitleLast();

					mtheItemMenuAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	private SpannableString mTspanText = null;

	/**
	 * Copies the list on the thread that constructs it and sorts the copy in doInBackground. Only
	 * on success does onPostExecute, on the UI thread, replace the list contents and refresh.
	 */
	class ZxgSortTask extends AsyncTask<Void,Integer,Integer>
	{
		private List<ZxgInfo> mTmpListZxg = null;

		ZxgSortTask(Context context) {
			mTmpListZxg = Collections.synchronizedList(new ArrayList<ZxgInfo>());
			mTmpListZxg.addAll(mListZxg);
		}

		//后台处理任务
		@Override
		protected Integer doInBackground(Void... Params) {
			if ( mTmpListZxg.size() == 0 )
			{
				return 0;
			}

			try
			{
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
				Collections.sort(mTmpListZxg, mZxgComp);
			}
			catch(IllegalArgumentException e)
			{
				e.printStackTrace();
				myApp.GetHandler().post(new Runnable(){
					@Override
					public void run()
					{
						Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
					}});
				return 0;
			}

			return 1;
		}

		//任务完成，更新界面
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			if(result > 0)
			{
				mListZxg.clear();
				mListZxg.addAll(mTmpListZxg);
				mtheItemMenuAdapter.notifyDataSetChanged();
			}
		}
	} 
	/**
	 * Records the space left for the list on each layout pass. b is the bottom edge in parent
	 * coordinates, which equals the height when the top is 0. For example 1600 - (245 + 135 + 20 +
	 * 1) gives 1199.
	 */
	public class ZxgLinearLayout extends LinearLayout
	{
		public ZxgLinearLayout(Context context) 
		{
			super(context);
		}
		
		@Override
	    protected void onLayout (boolean changed, int l, int t, int r, int b)
	    {
			int szHeightAnd = (LP_ZsTop.height+LP_ListHead.height+mZsBottomMargin+mDividerLineHeight);
			mListViewHeight = b-szHeightAnd;
					   
			super.onLayout(changed, l, t,r,b);
	    	 
	    }
	}
	
	
	/**
	 * Views looked up once per inflated row and reused through the convertView tag.
	 */
	public class ZxgListViewHolder 
	{
		LinearLayout layout;
		TextView txtZqmc;
		tdxZdyTextView txtZqdm;
		TextView txtNow;
		TextView txtCj;
		LinearLayout theZdfLayout;
		TextView txtZdf;
	}
	private class ZxgListAdapter extends BaseAdapter 
	{
		/**
		 * With the footer enabled an empty list still has one row, the footer, which then also
		 * shows the add prompt.
		 */
		public int getCount() { return mHqUpDwonFlag==1?mListZxg.size()+1:mListZxg.size(); }

		@Override
		public int getItemViewType(int position)
		{
			// A position past the end of the list makes get throw, and that exception is what
			// marks the footer type 1.
			int st = 0;
			try
			{
				ZxgInfo theZxgInfo = mListZxg.get(position);
				st = 0;
			}
			catch (Exception e)
			{
				st = 1;
				return st;
			}

			return st;
		}

		public Object getItem(int position) { return null; }
		public long getItemId(int position) { return 0; }
		/**
		 * Stock rows reuse a holder from the convertView tag. A convertView without one, such as a
		 * recycled footer layout, triggers a new inflate. The footer is built from scratch on
		 * every call.
		 */
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ZxgListViewHolder theViewHolder = null;
			int st = 0;
			if (mHqUpDwonFlag == 1)
			{
				st = getItemViewType(position);
			}
			View view;
			if (st == 0)
			{
				if (convertView != null)
				{
					theViewHolder = (ZxgListViewHolder) convertView.getTag();
				}
				if (theViewHolder == null)
				{
					LayoutInflater inflater = LayoutInflater.from(mContext);
					convertView = inflater.inflate(tdxResourceUtil.getLayoutId(mContext, "item_view2"), null);

					theViewHolder = new ZxgListViewHolder();
					convertView.setTag(theViewHolder);

					theViewHolder.layout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "item"));
					theViewHolder.txtZqmc = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
					theViewHolder.txtZqdm = (tdxZdyTextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
					theViewHolder.txtNow = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "xj"));
					theViewHolder.txtCj = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "cj"));
					theViewHolder.theZdfLayout = (LinearLayout) convertView.findViewById(tdxResourceUtil.getId(mContext, "zdfLayout"));
					theViewHolder.txtZdf = (TextView) convertView.findViewById(tdxResourceUtil.getId(mContext, "zdf"));


					// The row height is written into the inflated layout's existing params, so
					// mCellHeight must be set before rows are first created.
					theViewHolder.layout.getLayoutParams().height = mCellHeight;
					//股票名称
					theViewHolder.txtZqmc.setTextColor(mTxtClr_Zqmc);
					theViewHolder.txtZqmc.setSingleLine();

					LinearLayout.LayoutParams LP_zqmc = (LinearLayout.LayoutParams) theViewHolder.txtZqmc.getLayoutParams();

					if (LP_zqmc != null)
					{
						// The name takes 60 percent of the row and sits at the bottom. The code
						// below it is pulled up by mGpmcdmSpace through a negative top margin.
						LP_zqmc.height = (int) (0.6f * mCellHeight);
					}
					int nEdgeZqmc = (int) (myApp.GetTdxSizeSetV2().GetZXGridEdge("Edge") * myApp.GetHRate());

					theViewHolder.txtZqmc.setPadding(nEdgeZqmc, 0, myApp.GetMarginLeft() * 0, 0);
					theViewHolder.txtZqmc.setGravity(Gravity.LEFT | Gravity.BOTTOM);

					//股票代码
					theViewHolder.txtZqdm.setTextColor(mTxtClr_Zqdm);
					theViewHolder.txtZqdm.SetPadding(nEdgeZqmc, myApp.GetValueByVRate(5));
					theViewHolder.txtZqdm.setTextAlign(65537);
					theViewHolder.txtZqdm.setTextSize(myApp.GetFontSize1080_ASCII(mFont_ZxgZqdm));

					LinearLayout.LayoutParams LP_zqdm = (LinearLayout.LayoutParams) theViewHolder.txtZqdm.getLayoutParams();
					if (LP_zqdm != null)
					{
						LP_zqdm.topMargin = -mGpmcdmSpace;
					}
					theViewHolder.txtZqdm.setPadding(nEdgeZqmc, 0, myApp.GetMarginLeft(), 0);

					//现价
					theViewHolder.txtNow.setSingleLine();
					theViewHolder.txtNow.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					theViewHolder.txtNow.setTextSize(GetTdxSize(myApp.GetFontSize1080_ASCII(mFont_ZxgListTxt)));
					theViewHolder.txtNow.setPadding(0, (int) (0 * mEdge_ListTxtTopMargin * myApp.GetHRate()), (int) (12 * myApp.GetHRate()), 0);

					//涨跌
					theViewHolder.txtCj.setSingleLine();
					theViewHolder.txtCj.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					theViewHolder.txtCj.setTextSize(GetTdxSize(myApp.GetFontSize1080_ASCII(mFont_ZxgListTxt)));
					theViewHolder.txtCj.setPadding(0, (int) (0 * mEdge_ListTxtTopMargin * myApp.GetHRate()), (int) (20 * myApp.GetHRate()), 0);

					//涨跌幅
					theViewHolder.txtZdf.setTextColor(0xffffffff);
					theViewHolder.txtZdf.setSingleLine();
					theViewHolder.txtZdf.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					LinearLayout.LayoutParams LP_zdf = (LinearLayout.LayoutParams) theViewHolder.txtZdf.getLayoutParams();
					if (LP_zdf != null)
					{
						int nEdgeZdfSK = (int) (myApp.GetTdxSizeSetV2().GetZXGridEdge("Edge2") * myApp.GetHRate());
						int nSpaceZdfSK = (int) (myApp.GetTdxSizeSetV2().GetZXGridEdge("Space2") * myApp.GetVRate());
						LP_zdf.topMargin = nSpaceZdfSK;
						LP_zdf.bottomMargin = nSpaceZdfSK;
						LP_zdf.rightMargin = nEdgeZdfSK;
						LP_zdf.leftMargin = nEdgeZdfSK;
					}
					theViewHolder.txtZdf.setTextSize(GetTdxSize(myApp.GetFontSize1080_ASCII(myApp.GetTdxSizeSetV2().GetZXGridFontInfo("FontUpDown"))));
					theViewHolder.txtZdf.setPadding(0, (int) (0 * (mEdge_ListTxtTopMargin - mEdge_ZxgCBMargin) * myApp.GetHRate()), (int) (2 * myApp.GetHRate()), 0);

				}
				//设置背景色
				if (position % 2 != 0)
				{
					theViewHolder.layout.setBackgroundColor(mBkgOddRow);
				}
				else
				{
					theViewHolder.layout.setBackgroundColor(mBkgColor);
				}

				// Shows the selected colour while pressed and restores the stripe colour on up or
				// cancel. Returning false lets the click and long-click listeners still fire.
				theViewHolder.layout.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN)
						{
							v.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("BackColor_Sel"));
						}
						else if (event.getAction() == MotionEvent.ACTION_UP
								|| event.getAction() == MotionEvent.ACTION_CANCEL)
						{
							if (position % 2 != 0)
							{
								v.setBackgroundColor(mBkgOddRow);
							}
							else
							{
								v.setBackgroundColor(mBkgColor);
							}
						}
						return false;
					}
				});
				SetViewHolderInfo(theViewHolder,position);
				view = convertView;
			}
			else if (st == 1 && mHqUpDwonFlag ==1)
			{
				LinearLayout layout = new LinearLayout(mContext);
				view = layout;
				layout.setOrientation(LinearLayout.VERTICAL);
				Log.d("XXF", "==mListViewHeight==" + mListViewHeight);
				if (0 == mCellHeight)
				{
					mCellHeight = 1;
				}
				// If the stock rows plus the footer fit, a spacer pushes the footer to the bottom.
				// For example, with a 1200 px list, 120 px rows, 3 stocks, 1 px dividers and no
				// calendar bar: 1200/120 - 1 = 9 ≥ 3, and the spacer is 1200 - 480 - 3 - 0 = 717
				// px.
				if ((mListViewHeight / mCellHeight - 1) >= mListZxg.size())
				{
					LinearLayout addLayout = new LinearLayout(mContext);
					addLayout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams Lp_naddParams = new LinearLayout.LayoutParams(-1, mListViewHeight - mCellHeight * (mListZxg.size() + 1) - mListZxg.size() * mListViewDividerHeight - mXgrlBarHeight);
					addLayout.setLayoutParams(Lp_naddParams);

					// With no stocks the spacer also holds the add image and the "暂无自选,点击添加"
					// prompt, both forwarding to onClickAddZxg.
					if(mListZxg.size() <= 0)
					{
						LinearLayout.LayoutParams LP_AddImg = new LinearLayout.LayoutParams(-1, (int) (150 * myApp.GetVRate()));

						LP_AddImg.topMargin = (int) (125 * myApp.GetVRate());

						LP_AddImg.gravity = Gravity.CENTER;

						ImageView theAddImg = new ImageView(mContext);
						theAddImg.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if(mTdxMobileZsZxgListener != null)
								{
									mTdxMobileZsZxgListener.onClickAddZxg();
								}
							}
						});
						theAddImg.setLayoutParams(LP_AddImg);
						addLayout.addView(theAddImg);
						theAddImg.setImageBitmap(myApp.GetPicMan().GetCachePic("img_zszxg_addzxg"));

						LinearLayout.LayoutParams LP_AddTxt = new LinearLayout.LayoutParams(-1, (int) (40 * myApp.GetVRate()));
						LP_AddTxt.topMargin = mAddTxtTopMargin;
						tdxTextView theAddTxt = new tdxTextView(mContext, 1);
						theAddTxt.setText(myApp.ConvertJT2FT("暂无自选,点击添加"));
						theAddTxt.setLayoutParams(LP_AddTxt);
						theAddTxt.setTextSize(mAddTxtFontSize);
						theAddTxt.setTextColor(mZXnullTxtColor);
						addLayout.addView(theAddTxt);
					}
					layout.addView(addLayout);

					// A fixed 1 px line separates the spacer from the footer bar; unlike the list
					// dividers it is not scaled.
					LinearLayout.LayoutParams LP_divider1layout = new LinearLayout.LayoutParams(-1,1);
					tdxTextView View1 = new tdxTextView(mContext,0);
					View1.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor"));
					layout.addView(View1,LP_divider1layout);
				}


				LinearLayout nBottomLayout = new LinearLayout(mContext);
				LinearLayout.LayoutParams nBottomParams = new LinearLayout.LayoutParams(-1, mCellHeight);
				nBottomLayout.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout nBottomLeftLayout = new LinearLayout(mContext);
				nBottomLeftLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams nBottomLeftParams = new LinearLayout.LayoutParams(-2, mCellHeight);
				nBottomLeftLayout.setPadding((int) (myApp.GetTdxSizeSetV2().GetZXGridEdge("Edge") * myApp.GetHRate()), 0, 0, 0);
				nBottomLeftLayout.setLayoutParams(nBottomLeftParams);

				LinearLayout.LayoutParams nBottomLefttxtTbParams = new LinearLayout.LayoutParams(-2, -2, 1);

				TextView txtTb = new TextView(mContext);
				txtTb.setTextColor(mTxtClr_Zqmc);
				txtTb.setSingleLine();
				txtTb.setText("同步");

				txtTb.setTextSize(GetTdxSize(myApp.GetFontSize1080(mFont_ZxgZqmc)));
				txtTb.setGravity(Gravity.LEFT | Gravity.BOTTOM);

				nBottomLeftLayout.addView(txtTb,nBottomLefttxtTbParams);

				// The stored value must be a decimal millisecond count for Long.parseLong. An
				// empty value shows the sync prompt instead.
				String nszSyncTime = mSyncPreferences.getString("SYNC_ZXG_TIME","");

				TextView txtdm = new TextView(mContext);
				txtdm.setTextColor(mTxtClr_Zqdm);
				if (nszSyncTime.length() > 0)
				{
					SimpleDateFormat sDateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
					String date = sDateFormat.format(new Date(Long.parseLong(nszSyncTime)));
					txtdm.setText("上次同步时间  " + date);
				}
				else
					txtdm.setText("点击同步自选股");
				txtdm.setSingleLine();

				txtdm.setGravity(Gravity.LEFT | Gravity.TOP);
				txtdm.setTextSize(GetTdxSize(myApp.GetFontSize1080_ASCII(mFont_ZxgZqdm)));

				LinearLayout.LayoutParams nBottomLeftZqdmParams = new LinearLayout.LayoutParams(-2, -2, 1);
				nBottomLeftLayout.addView(txtdm,nBottomLeftZqdmParams);



				nBottomLayout.addView(nBottomLeftLayout);


				LinearLayout nBottomRightLayout = new LinearLayout(mContext);
				nBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams LP_BottomRightLayout = new LinearLayout.LayoutParams(-1,-2);
				LP_BottomRightLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				LinearLayout.LayoutParams LP_AddImg = new LinearLayout.LayoutParams(-2,-2);
				LP_AddImg.gravity = Gravity.RIGHT;
				nBottomRightLayout.setPadding(0,0,(int) (myApp.GetTdxSizeSetV2().GetZXGridEdge("Edge") * myApp.GetHRate()),0);

				ImageView theAddImg = new ImageView(mContext);
				theAddImg.setLayoutParams(LP_AddImg);

				theAddImg.setImageBitmap(myApp.GetPicMan().GetCachePic("img_zxgtb_hb"));



				nBottomRightLayout.addView(theAddImg);

				nBottomLayout.addView(nBottomRightLayout,LP_BottomRightLayout);

				nBottomLayout.setOnClickListener(new OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// With YHT on, sync needs a logged-in message service. The window is
						// dimmed to half alpha while the popup shows and restored when it closes.
						// If not logged in, a toast is shown and a message carrying item GRZLYHTDL
						// is sent to the app handler.
						if (mIsYht == 1)
						{
							if (myApp.GetMsgServiceManager() != null && myApp.GetMsgServiceManager().IsLoginOk())
							{
								//同步自选股
								tdxZxgLoadPopupWindow pw = new tdxZxgLoadPopupWindow(mContext);

								final WindowManager.LayoutParams lp = myApp.getWindow().getAttributes();
								lp.alpha = 0.5f;
								myApp.getWindow().setAttributes(lp);
								pw.setOnDismissListener(new PopupWindow.OnDismissListener(){

									@Override
									public void onDismiss() {
										lp.alpha = 1;
										myApp.getWindow().setAttributes(lp);
									}});

								pw.CreateSelectZdPopupWindow();
								pw.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
							else
							{
								myApp.ToastTs("一户通未登录,不能使用同步功能.");
								//登录
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("tdxItemInfo", "GRZLYHTDL");

								msg.what = 0x50000001;
								msg.arg1 = 0x63030000;
								msg.arg2 = 2;

								msg.setData(data);
								myApp.GetHandler().sendMessage(msg);
							}
						}
						else
						{
							// The other mode needs a non-empty account from QueryModuleInfo. The
							// popup is then shown without dimming the window.
							String szCurZxgSyncZh = myApp.QueryModuleInfo("query_zxgsynczh",null);
							if (null != szCurZxgSyncZh && !szCurZxgSyncZh.isEmpty())
							{
								tdxZxgLoadPopupWindow pw = new tdxZxgLoadPopupWindow(mContext);
								pw.CreateSelectZdPopupWindow();
								pw.showAtLocation(myApp.GetViewManage().mCurView.GetShowView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
							else
							{
								myApp.ToastTs("交易未登录,不能使用同步功能.");
							}
						}
					}});

				layout.addView(nBottomLayout,nBottomParams);
			}
			else
			{
				view = convertView;
			}
			return view;
		}
	}
	
	/**
	 * Holds the sort column and direction shared by the header taps and the sort handler. Values
	 * come from ZxgInfo.GetColValue for the current column, and the result is multiplied by
	 * mSortType.
	 */
	protected  class ZxgComparator implements Comparator<ZxgInfo>
	{
		private final static int F_SORT = 1; 
		private final static int R_SORT = -1; 
		
		private int mColNo = 0;
		private int mSortType = F_SORT;			
		
		/**
		 * A new column starts at R_SORT (descending, ↓); tapping the same column again calls
		 * toggleSort.
		 */
		public void SetCurColNo(int nColNo)
		{
			if( mColNo != nColNo )
			{
				mSortType = R_SORT; 
				mColNo = nColNo;
			}
			else
			{	
				toggleSort();
			}
		}
		
		
		/**
		 * Returns an arrow only when the sort column is the last column's current metric, so
		 * switching metrics hides a stale arrow.
		 */
		public String GetLastZBSortTypeString()
		{
			if(mColNo < 3)
			{
				return "";
			}
			else if(mColNo == 3+mZBCurNo)
			{
				return mSortType == F_SORT?UPARROW:DOWNARROW;
			}
			else
			{
				return "";
			}
			
		}
		
		public String  GetSortTypeString()
		{
			
			if(mColNo == 0)
			{
				return "";
			}			
			else
			{				
				return mSortType == F_SORT?UPARROW:DOWNARROW;
			}			
		}
		
		
		/**
		 * R_SORT becomes F_SORT on the same column. F_SORT goes back to column 0 with F_SORT, the
		 * state shown with no arrow.
		 */
		public void toggleSort()
		{
			if( mSortType == R_SORT )
			{
				mSortType = F_SORT;
			}						
			else
			{
				mColNo = 0;
				mSortType = F_SORT;
			}
		}
		
		/**
		 * Compares by GetColValue(mColNo) and multiplies by mSortType. Example: 2.5 vs 1.0 under
		 * R_SORT gives -1, so 2.5 comes first (descending). lhs == rhs returns 0 without reading
		 * any values.
		 */
		public int compare(ZxgInfo lhs, ZxgInfo rhs) 
		{
			int nResult = 0;
			
			ZxgInfo ZxgInfo1 = lhs;
			ZxgInfo ZxgInfo2 = rhs;
			if( lhs == rhs )
			{
				return nResult;
			}
			
			float fValue1 =  0;
			float fValue2 =  0;
			
			fValue1 = ZxgInfo1.GetColValue(mColNo);
			fValue2 = ZxgInfo2.GetColValue(mColNo);
			
			nResult = Float.compare(fValue1, fValue2) * mSortType;
			return (nResult);
		}
	}
	
	/**
	 * onClickNotify receives the GGVIEW, XGRLVIEW and zxglongpress messages built here;
	 * onClickAddZxg comes from the add images.
	 */
	public interface tdxMobileZsZxgListener
	{
		public void onClickNotify(JSONObject theJsonNotice);
		public void OnDeleteZxg(int nNo,String szZqdm);
		public void onClickAddZxg();
		public void OnClickMore(int nZqSetCode,String szZqdm,String szZqmc);
	}
	/**
	 * Receives the pixel height computed when the group header is tapped, for sizing the group
	 * popup.
	 */
	public interface OnZxgFzListener
	{
		public void OnZxgFzClick(int nHeight);
	}
	
}
