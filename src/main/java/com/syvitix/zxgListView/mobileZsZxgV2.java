/*
 * Builds a quote screen in code: a top strip of three quote slots, an optional bar made by
 * CreateXgrlBar, and a list whose first column (name and code) stays fixed while the value columns
 * scroll sideways. SetZxgInfo loads the rows into mListZxg and the key map mMapZxginfo, SetZxgData
 * later fills their values through that map, and SetZsInfoByNo fills the three slots. Header
 * clicks, and data updates while a sort column is active, post a delayed message to mLocalHandler,
 * which sorts mListZxg in place with the shared ZxgComparator and refreshes the adapter.
 * CreateZxgView must run before the data setters, because they use the views, adapter and layout
 * params it creates. User actions leave as tdxCallBackMsg objects through the
 * tdxMobileZsZxgListener.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.syvitix.AndroidCore.tdxSizeSetV2;
import com.syvitix.HqModule.tdxHqModuleInterface;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControl.tdxImageView;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.javaControlV2.tdxHorizontalScrollView;
import com.syvitix.javaControlV2.tdxZdyHVScrollView;
import com.syvitix.tdxUtil.tdxKEY;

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

public class mobileZsZxgV2 implements tdxZxgInterface{
	private Context mContext;
	private App myApp;
	private static final int MSG_STARTSORT = 1;
	/**
	 * Delay in milliseconds before a queued sort runs. Each new request removes the pending
	 * message first, so a burst of data updates or header clicks ends in one sort.
	 */
	private static final int mDelayTime = 100;
	private mobileXgxxScrollBar mScrollerBar;
	private tdxZdyHVScrollView.CustomListView mListView;
	private tdxZdyHVScrollView mHvScrollView;
	/**
	 * Rows in display order. Sorting reorders this list in place, and adapter positions index
	 * straight into it.
	 */
	private List<tdxHQGGInfo> mListZxg;
	/**
	 * Holds the same row objects keyed by GetHashKey, so SetZxgData can find a row by setcode and
	 * Code without scanning the list. It is rebuilt together with mListZxg.
	 */
	private HashMap<String, tdxHQGGInfo> mMapZxginfo;
	/**
	 * Row height the adapter uses for the name cell and the footer. It is set from outside through
	 * SetCellHeight and forced to 1 before it is used as a divisor.
	 */
	private int mCellHeight = 50; 
	private int mBtnWidth = 50;

	private int mTxtClr_Zqdm = Color.rgb(0x79, 0x79, 0x79);
	private int mTxtClr_Zqmc = Color.rgb(0x62, 0x62, 0x62);
	private int mTxtClr_Up = Color.rgb(0xff, 0x3d, 0x3d);
	private int mTxtClr_Down = Color.rgb(0x28, 0xc3, 0x75);
	private int mTxtClr_Level = Color.rgb(0x62, 0x62, 0x62);
	private int CLR_LISTHEADBKG = Color.rgb(129, 178, 226);
	private int CLR_LISTHEADTXT = Color.WHITE;
	private int mZsBkgColor = Color.rgb(0xF5, 0xF5, 0xF5);
	private int mBkgColor = Color.WHITE;
	private int mFgxColor = Color.WHITE;
	private int mZSZdfColor = Color.argb(0, 0, 0, 0);
	private int mZXnullTxtColor = 0x00;
	private int mImageAddWidth = 0;
	private int mImageAddHeight = 0;
	private int mAddTxtTopMargin = 0;
	private int mGpmcdmSpace = 0;
	private int mXgrlTxtColor = 0x00;
	private int mXgrlBarHeight = 0;
	private int mXgrlBarIconWidth = 0;
	private float mXgrlBarTextSize = 0;
	private float mAddTxtFontSize = 0;
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgHeadTxt;
	private float mFont_ZxgListTxt;
	private float mFont_ZxgZqmc;  
	private tdxSizeSetV2.tdxFontInfo mFont_ZxgZqdm; 
	private mobileZsZxg.tdxMobileZsZxgListener mTdxMobileZsZxgListener = null;
	private mobileZsZxg.OnZxgFzListener mOnZxgFzListener;
	private int mBackColor_sel;
	@Override
	public void SetOnZxgFzListener(mobileZsZxg.OnZxgFzListener l) {
		mOnZxgFzListener = l;
	}
		
	private float mZstHeight = 81.5f;
	private float mEdge_ZxgHeadHeight = 45f;
	private float mEdge_ZxgCBMargin = 8.9f;
	private float mEdge_ListTxtTopMargin = 19f;
	/**
	 * Written by ZxgLinearLayout.onLayout on every layout pass. The footer row reads it to size
	 * the filler above the sync row.
	 */
	private int mListViewHeight = 0;	
	private tdxTextView mTxtXgrlInfo;
	private ZxgLinearLayout  mLayout;
	private SharedPreferences mSyncPreferences = null;
	private tdxZsZxgExInfo mZsZxgExInfo; 
	/**
	 * Created in CreateZxgView. Its height is read by onLayout and ProcessGroupClick, so both need
	 * CreateZxgView to have run first. The height is set to 0 when the strip is hidden.
	 */
	private LinearLayout.LayoutParams LP_ZsTop = null;
	private int mListViewDividerHeight = 1;
	private float mLeftRightMargin;
	private LinearLayout.LayoutParams mLP_AddZxgView;
	private LinearLayout.LayoutParams mLP_listLayout;
	private LinearLayout mAddZxgView;
	private int mFirstColWidth;
	/**
	 * Width of each scrolling value column: the screen width left after the fixed first column,
	 * divided by three here, or by the accepted column count in SetColInfo.
	 */
	private int mColumWidth;
	/**
	 * Width budget for the name text in the fixed column. setTextSize shrinks any name that is
	 * wider than this.
	 */
	private float mZqmcItemWidth;
	
	//记录当前滚动到那行
	private int mPosition = 0;
    //滚动的y值
    private int mScrollTop = 0; 
	
    private tdxZxgV2Adapter mtheV2Adpter;
    private ArrayList<ZxgV2ColInfo> mColInfoList;
	
	//记录自选每组指数
	private ArrayList<mobileZsZxgZs> mListZsInfo;
    
	//上下箭头符号
	private final static String UPARROW = "↑";
	private final static String DOWNARROW = "↓";
    
	/**
	 * Read from config in the constructor. With 0, an add prompt below the list appears when the
	 * list is empty; with 1, the adapter appends a sync footer row instead.
	 */
	private int mHqUpDwonFlag = 0;
	private int mUseZLDH = 0;
	private int mZBCurNo = 0;
	private int mShowZxgTopZs = 1;
	/**
	 * With 1, the name header becomes a group selector that calls OnZxgFzListener; otherwise a
	 * click on it re-runs the sort.
	 */
	private int mHadZxgFz = 1;
	/**
	 * With 1, the bar built by CreateXgrlBar is added under the top strip.
	 */
	private int mShowXgrl = 0;
	/**
	 * With 1, mScrollerBar is overlaid on the list frame.
	 */
	private int mZsMode = 0;	
	/**
	 * Chooses which login check the sync row performs when it is clicked.
	 */
	private int mIsYht = 1;
	
	/**
	 * Height of the zone between the top strip and the list. When it is above 0,
	 * LoadXtFontAndEdgeSet also loads the zone's colours and a line height.
	 */
	private int mZsBottomMargin = 0;
	private int mDividerLineHeight = 0;
    private int mFgxZoneColor = Color.argb(0, 0, 0, 0);
    private int mFgxColor2 = Color.argb(0, 0, 0, 0);
   
    //自选设置自选组里面的指数
    private SparseArray<ZxgInfo> mListZs;

    /**
     * One scrolling column: the header label, the id used both to fetch the cell through
     * GetColInfoByID and as the sort key, and the pixel width.
     */
    protected class ZxgV2ColInfo {
    	 public String mstrColName = "";
     	 public int mColId = 0;
     	 public int mColWidth;
     	 public ZxgV2ColInfo(){
     	 }
     	 /**
     	  * Fills the fields from a JSON object with Name, ColId and Width, and returns whether to
     	  * keep the column. Null or empty text, a missing key or bad JSON give false. A nonzero
     	  * outer mColumWidth replaces the Width read here, and SetColInfo overwrites the width
     	  * again afterwards.
     	  */
     	 public boolean LoadColInfoFromJsonStr(String szColInfo) {
     		if((szColInfo == null)||(szColInfo.isEmpty())) {
     			return false;
     		}
     		try {
     			JSONObject theJson = new JSONObject(szColInfo);
     			mstrColName = theJson.getString("Name");
     			mColId = theJson.getInt("ColId");
     			mColWidth = theJson.getInt("Width");
     			if(mColumWidth != 0){
     				mColWidth = mColumWidth;
     			}
     			//mColId = 1 的列过滤掉
 				if (mColId == 1) {
 					return false;				
 				} else {
 					return true;
 				}
     		} catch (JSONException e) {
     			e.printStackTrace();
     		}		
     		return false;
     	 }
    }
    
  //使用自定义的LinearLayout
 	public class  ZxgLinearLayout extends LinearLayout {
 		public ZxgLinearLayout(Context context) {
 			super(context);
 		}
 		@Override
 		protected void onLayout(boolean changed, int l, int t, int r, int b) {
 			//计算listview真实高度
 			int szHeightAnd = LP_ZsTop.height + myApp.GetValueByVRate(mEdge_ZxgHeadHeight) + mZsBottomMargin + mDividerLineHeight;
 			mListViewHeight = b - szHeightAnd;
 			super.onLayout(changed, l, t, r, b);
 		}
 	}

 	/**
 	 * Views of one row, stored as the row's tag so a recycled row can be rebound without searching
 	 * its children.
 	 */
 	public class ViewHolder {
 		public tdxZdyTextView mZqdmTV;
 		public tdxTextView mZqmcTv;
 		public tdxZdyHVScrollView.ScrollContent mScrollContent;
 	}
 	
 	/**
 	 * Orders rows by the current column id. Column 0 means load order through nNo; any other id
 	 * compares the cell text as numbers and multiplies the result by the direction.
 	 */
 	protected class ZxgComparator implements Comparator<tdxHQGGInfo> {
		private static final int F_SORT = 1;
		private static final int R_SORT = -1;
		
		private int mColNo = 0;
		private int mSortType = F_SORT; 
		
		/**
		 * A new column starts with R_SORT, which flips Double.compare into descending order; the
		 * same column again goes through toggleSort. So three clicks on one column give
		 * descending, then ascending, then load order.
		 */
		public void SetCurColNo(int nColNo) {
			if(mColNo != nColNo) {
				mSortType = R_SORT;
				mColNo= nColNo;
			}else {
				toggleSort();
			}
		}
		
		public int getCurColNo() {
			return mColNo;
		}
		
		/**
		 * Returns the marker appended to the header title: empty for load order, UPARROW for
		 * ascending and DOWNARROW for descending.
		 */
		public String GetSortTypeString() {
			if( mColNo == 0) {
				return "";
			}else if( mSortType == F_SORT) {
				return UPARROW;
			}else {
				return DOWNARROW;
			}
		}
		
		/**
		 * Descending becomes ascending. Ascending goes back to column 0 with F_SORT, which compare
		 * treats as load order.
		 */
		public void toggleSort() {
			if(mSortType == R_SORT) {
				mSortType = F_SORT;
			}else {
				mColNo = 0;
				mSortType = F_SORT;
			}
		}
		
	  /**
	   * For column 0, subtracts nNo values, which are small list indexes from SetZxgInfo. For any
	   * other column, both cells go through getDoubleValue, so unparsable values sort as 0.
	   */
	  @Override
	  public int compare(tdxHQGGInfo lhs, tdxHQGGInfo rhs) {
		  int i = 0;
		  if(mColNo == 0) {
			  i = lhs.nNo - rhs.nNo;
		  }else {
			  String szLval = lhs.GetColInfoByID(mColNo).szColValue;
			  String szRval = rhs.GetColInfoByID(mColNo).szColValue;
			  double fLval = getDoubleValue(szLval);
		      double fRval = getDoubleValue(szRval);
			  return mSortType*Double.compare(fLval, fRval);
		  }	  
		  return i;
	  }
	  
	  /**
	   * Turns display text into a number. Null, empty and "--" give 0, and a percent sign is
	   * dropped. The three unit suffixes multiply by 10^12, 10^8 and 10^4, and the longest suffix
	   * is tested first because it contains the other two. Example: 2.5 with the 10^8 suffix gives
	   * 2.5e8, which sorts above 9000 with the 10^4 suffix at 9.0e7. A failed parse leaves 0.
	   */
	  private double getDoubleValue(String szVal){
		  double val = 0;
		  if((szVal == null)||(szVal.isEmpty())||(szVal.equals("--"))) {
			  return val;
		  }
		  if(szVal.contains("%")){
			  szVal = szVal.replace("%", "");
		  }
		  else if(szVal.contains("万亿")){
			 String s = szVal.replace("万亿", "");
			 try{ val =  Double.parseDouble(s)*1000*1000*1000*1000;}catch( Exception e){}
			 return val;
		  }
		  else if(szVal.contains("亿")){
			 String s = szVal.replace("亿", "");
			 try{ val =  Double.parseDouble(s)*1000*1000*100;}catch( Exception e){}
			 return val;
		  }
		  else if(szVal.contains("万")){
			 String s = szVal.replace("万", "");
			 try{ val =  Double.parseDouble(s)*10000;}catch( Exception e){}
			 return val;
		  }
		  try{ val =  Double.parseDouble(szVal);}catch( Exception e){}
		  return val;
	  }
	};
	
	/**
	 * One comparator whose column and direction persist between sorts. SetZxgData checks its
	 * column to decide whether new data needs a resort.
	 */
	private ZxgComparator mZxgComp;
	
	/**
	 * Built with the default Handler constructor, so it runs on the looper of the thread that
	 * constructs this object. It sorts the shared list in place and then refreshes the adapter.
	 */
	private Handler mLocalHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_STARTSORT:
				// The catch shows a toast if the sort throws IllegalArgumentException.
				try {
					//使用旧版归并排序
					System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");   										
					Collections.sort(mListZxg, mZxgComp);
					mtheV2Adpter.notifyDataSetChanged();
				}catch (IllegalArgumentException e) {
					myApp.GetHandler().post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(mContext, "排序异常", Toast.LENGTH_SHORT).show();
						}
					});
				}
				break;
			default:
			}
		}
	};

	/**
	 * Reads feature flags from config, builds the data containers and the root layout, and hooks
	 * the shared extra-info object so that its changes refresh the list. Colours and sizes load
	 * before the default columns are added, because AddColInfo copies mColumWidth, which
	 * LoadXtFontAndEdgeSet computes. The views themselves are built later, by CreateZxgView.
	 */
	public mobileZsZxgV2(Context context) {
		mContext = context;
		myApp = (App) context.getApplicationContext();
		mHqUpDwonFlag = myApp.GetQsCfgIntHQ("HQZXGUPLOAD", 1);
		mShowZxgTopZs = myApp.GetQsCfgIntHQ("ZXGTOPZS", 1);
		mHadZxgFz = myApp.GetQsCfgIntHQ("ZXGFZ", 1);  //存在自选分组功能
		mShowXgrl = myApp.GetQsCfgIntFrame("ZSHQZXGSHOWXGRL", 0);
		mZsMode = myApp.GetQsCfgIntFrame("USEZSHQGGMODE", 0);   
		mIsYht = myApp.GetQsCfgIntFrame("YHT", 1);
		String strUseZLDH = myApp.GetRootView().GetLocalCfg("syscfg.json", "0", "GphoneCfg", "UseZLDH");	
		// A missing or non-numeric value leaves mUseZLDH at 0.
		mUseZLDH = 0;
		try{
			mUseZLDH = Integer.parseInt(strUseZLDH);
		}catch(Exception e){
			mUseZLDH = 0;
		}
		
		mSyncPreferences = myApp.getSharedPreferences("SYNC_ZXG_TIME", Context.MODE_PRIVATE);
		mColInfoList = new ArrayList<ZxgV2ColInfo>();
		// Collections.synchronizedList locks each single call, such as add or get.
		mListZxg = Collections.synchronizedList(new ArrayList<tdxHQGGInfo>());		
		mMapZxginfo = new HashMap<String, tdxHQGGInfo>();
		
		mZxgComp = new ZxgComparator();
		
		mListZsInfo = new ArrayList<mobileZsZxgZs>();
		mListZs = new SparseArray<ZxgInfo>();
		
		mLayout = new ZxgLinearLayout(mContext);
		// Shared static instance. When present, its change callback refreshes the rows, so the
		// markers drawn from it stay current.
		mZsZxgExInfo = tdxHqModuleInterface.mZsZxgExInfo;
		if(mZsZxgExInfo != null){
			mZsZxgExInfo.SetZsZxgExInfoChangedListener(new tdxZsZxgExInfo.tdxZsZxgExInfoChangedListener() {
				@Override
				public void OnSetZxgExInfo() {
					if (mtheV2Adpter != null) {

						mtheV2Adpter.notifyDataSetChanged();

					}
				}
			});
		}
		
		LoadXtColorSet();
		
		LoadXtFontAndEdgeSet();

		// Default columns, used until SetColInfo replaces them. Each gets the width computed just
		// before.
		AddColInfo(6,"现价");
		AddColInfo(12,"涨跌");
		AddColInfo(35,"量比");
		AddColInfo(17,"市盈率");
		AddColInfo(36,"换手率");
		AddColInfo(46,"涨速");
		AddColInfo(39,"总市值");
	}
	
	/**
	 * Appends a column with the current mColumWidth, so it must run after LoadXtFontAndEdgeSet.
	 */
	private void AddColInfo(int nColId, String Name) {
		ZxgV2ColInfo theColInfo = new ZxgV2ColInfo();
		theColInfo.mstrColName = Name;
		theColInfo.mColId = nColId;
		theColInfo.mColWidth = mColumWidth;
		mColInfoList.add(theColInfo);
	}

	/**
	 * Builds the whole view tree into mLayout from top to bottom: the strip, the optional bar, the
	 * optional zone, the list frame, and the add prompt when mHqUpDwonFlag is 0. The order of the
	 * addView calls is the order on screen. It must run once before the data setters, which use
	 * mListView, mtheV2Adpter, mScrollerBar and the layout params created here.
	 */
	protected void CreateZxgView(){
		mLayout.setOrientation(LinearLayout.VERTICAL);
		mLayout.setBackgroundColor(mBkgColor);


		//创建第一个布局(加入一行,显示指数涨跌和信息);

		//指数配置.
		LP_ZsTop = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				(int) (mZstHeight *myApp.GetVRate()));
		LinearLayout LayoutTop = new LinearLayout(mContext);
		LayoutTop.setBackgroundColor(mZsBkgColor);
		LinearLayout.LayoutParams LP_ZsZone = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		LP_ZsZone.weight = 1.0f;
		// Three slots, with a separator image after the first and the second. Each slot's tag is
		// its index, which the click handler reads back.
		for (int i = 0; i < 3; i++) {
			final mobileZsZxgZs zsInfo = new mobileZsZxgZs(mContext);
			mListZsInfo.add(zsInfo);
			LayoutTop.addView(zsInfo.GetShowView(), LP_ZsZone);
			//增加分割线
			if (i == 0 || i == 1) {
				LinearLayout.LayoutParams LP_Img1 = new LinearLayout.LayoutParams((int) (2 * myApp.GetHRate()), LinearLayout.LayoutParams.MATCH_PARENT);
				LP_Img1.topMargin = (int) (25 * myApp.GetVRate());
				LP_Img1.bottomMargin = (int) (25 * myApp.GetVRate());
				ImageView img1 = new ImageView(mContext);
				img1.setImageBitmap(myApp.GetCachePic("img_zszxg_fgx"));
				LayoutTop.addView(img1, LP_Img1);
			}
			zsInfo.GetShowView().setTag(Integer.valueOf(i));
			zsInfo.GetShowView().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends every filled slot from mListZs, plus the clicked slot number, as a
					// GGVIEW message. Unfilled slots are left out of the array.
					int position = (Integer) v.getTag();
					int nZsNum = 3;
					try {
						if (mTdxMobileZsZxgListener != null) {
							tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
							JSONArray theJsonCodeInfo = new JSONArray();			
							for (int i = 0; i < nZsNum; i++) {
								ZxgInfo theZxgInfo = mListZs.get(i);
								if (theZxgInfo != null) {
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

		// When the strip is hidden, its params keep height 0, so onLayout and ProcessGroupClick
		// subtract nothing for it.
		if (mShowZxgTopZs != 0) {
			mLayout.addView(LayoutTop, LP_ZsTop);
		} else {
			LP_ZsTop.height = 0;
		}

		if (mShowXgrl == 1) {
			View theXgrlBar = CreateXgrlBar();
			LinearLayout.LayoutParams LP_theBar = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mXgrlBarHeight);
			mLayout.addView(theXgrlBar, LP_theBar);
		} else {
			// Zeroed so the footer filler in the adapter does not reserve room for a bar that was
			// not added.
			mXgrlBarHeight = 0;
		}

		mLP_listLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		FrameLayout layout = new FrameLayout(mContext);
		FrameLayout.LayoutParams lp_list = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mHvScrollView = new tdxZdyHVScrollView(mContext);
		mHvScrollView.setClickColor(mBkgColor, mBackColor_sel);
		// Header cell of the fixed column: mFirstColWidth wide and one header height tall.
		final LinearLayout.LayoutParams lp_firstCol = new LinearLayout.LayoutParams(
				mFirstColWidth,
				myApp.GetValueByVRate(mEdge_ZxgHeadHeight));
		mHvScrollView.setFirstColumLayoutParams(lp_firstCol);
		mHvScrollView.setLisItemHeight(myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetZXGridEdge("Height")));
		// Child i of the list shows adapter position firstPos + i, so each visible row's columns
		// are refilled with that position's data without rebuilding the row.
		mHvScrollView.setInvalidateData(new tdxZdyHVScrollView.InvalidateData() {
			@Override
			public void invalidateData(int firstPos, int lastPos, int totalItem) {
				for (int i = 0; i < totalItem; i++) {
					View itemView = mListView.getChildAt(i);
					if (itemView != null) {
						ViewHolder holder = (ViewHolder) itemView.getTag();
						if (holder != null) {
							((tdxZxgV2ScrollContent) holder.mScrollContent).SetScrollContentInfo(i + firstPos);

						}
					}
				}
			}
		});
		// Header title of the fixed column. With groups enabled, it shows the group name followed
		// by a drop-down icon.
		mTxtZqmc = new tdxTextView(mContext,1);
		mTxtZqmc.setTextColor(CLR_LISTHEADTXT);
		mTxtZqmc.SetCommboxFlag(true);
		mTxtZqmc.setTextSize(myApp.GetFontSize1080(mFont_ZxgHeadTxt));
		if (mHadZxgFz == 1) {
			mTxtZqmc.setText(myApp.ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
			mTxtZqmc.append(myApp.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
		} else {
			mTxtZqmc.setText(myApp.ConvertJT2FT("名称"));
		}
		mTxtZqmc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessGroupClick(v);
			}
		});
		View showView = mHvScrollView.initView(mTxtZqmc, new tdxZxgV2ScrollContent());
		View firstRowView = showView.findViewById(tdxZdyHVScrollView.ID_FirstRow);
		firstRowView.setBackgroundColor(CLR_LISTHEADBKG);
		mListView = (tdxZdyHVScrollView.CustomListView) showView.findViewById(tdxZdyHVScrollView.ID_VerticalList);
		mListView.setDivider(new ColorDrawable(mFgxColor));
		mListView.setSelector(android.R.color.transparent);
		mListView.setCacheColorHint(0);
		mListView.setDividerHeight(1);
		mListView.setFadingEdgeLength(0);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				// 0 is AbsListView.SCROLL_STATE_IDLE. When scrolling stops, the first visible
				// position and its top offset are saved for ScrollToItem.
				if (arg1 == 0) {
					mPosition = mListView.getFirstVisiblePosition();
					if (mListZxg != null) {
						View v = mListView.getChildAt(0);
						mScrollTop = (v == null) ? 0 : v.getTop();
					}
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

			}
		});
		
		final LinearLayout.LayoutParams lp_firstRow = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				myApp.GetValueByVRate(mEdge_ZxgHeadHeight));
		firstRowView.setLayoutParams(lp_firstRow);
		// The value columns use mColumWidth, which SetColInfo may already have changed before this
		// call.
		mHvScrollView.setOtherColumnWidth(mColumWidth);
		mtheV2Adpter = new tdxZxgV2Adapter();
		mHvScrollView.setAdapter(mtheV2Adpter);

		layout.addView(showView, lp_list);
		// 设置滚动条
		mScrollerBar = new mobileXgxxScrollBar(mContext);
		mScrollerBar.SetTdxXgxxScollerListener(new mobileXgxxScrollBar.tdxXgxxScrollerListener() {
			@Override
			public void OnClickXgsg() {
				if (mTdxMobileZsZxgListener != null) {
					tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("XGRLVIEW");
					mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
				}
			}
		});
		FrameLayout.LayoutParams LP_Scrollerbar = new FrameLayout.LayoutParams(
				(int) (138 * myApp.GetHRate()),
				(int) (40 * myApp.GetVRate()));
		
		// The scroll bar overlays the list only in this mode. SetXgxx and onViewActivity still use
		// it in either mode.
		if(mZsMode == 1){
			layout.addView(mScrollerBar.GetShowView(), LP_Scrollerbar);
		}
		
		// The zone's height plus its top and bottom margins equals mZsBottomMargin. With a margin
		// of 20 and a line of 1, the zone is 18 high with 1 above and 1 below, and those margins
		// show the root background as thin lines.
		if (mZsBottomMargin > 0) {
			//指数区与列表之间的分隔区域
			LinearLayout theFgxLayout = new LinearLayout(mContext);
			theFgxLayout.setBackgroundColor(mFgxZoneColor);
			LinearLayout.LayoutParams LP_FgxLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					mZsBottomMargin - mDividerLineHeight * 2);
			LP_FgxLayout.topMargin = LP_FgxLayout.bottomMargin = mDividerLineHeight;
			mLayout.addView(theFgxLayout, LP_FgxLayout);
		}

		mLayout.addView(layout, mLP_listLayout);

		// Add prompt below the list, created with height 0. SetZxgInfo gives it room and shrinks
		// the list when the loaded list is empty.
		if (mHqUpDwonFlag == 0) {
			mAddZxgView = new LinearLayout(mContext);
			mAddZxgView.setOrientation(LinearLayout.VERTICAL);
			mLP_AddZxgView = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
			mAddZxgView.setLayoutParams(mLP_AddZxgView);
			LinearLayout.LayoutParams LP_AddImg = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					(int) (150 * myApp.GetVRate()));
			LP_AddImg.topMargin = (int) (125 * myApp.GetVRate());
			ImageView theAddImg = new ImageView(mContext);
			theAddImg.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mTdxMobileZsZxgListener != null) {
						mTdxMobileZsZxgListener.onClickAddZxg();
					}
				}
			});
			theAddImg.setLayoutParams(LP_AddImg);
			mAddZxgView.addView(theAddImg);
			Bitmap face = myApp.GetPicMan().GetCachePic("img_zszxg_addzxg");
			theAddImg.setImageBitmap(face);
			LinearLayout.LayoutParams LP_AddTxt = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * myApp.GetVRate()));
			tdxTextView theAddTxt = new tdxTextView(mContext,1);
			theAddTxt.setText(myApp.ConvertJT2FT("暂无自选,点击添加"));
			theAddTxt.setLayoutParams(LP_AddTxt);
			mAddZxgView.addView(theAddTxt);
			mLayout.addView(mAddZxgView);
		}

	}
	/**
	 * Without groups, restores the header titles and re-queues a sort with the comparator's
	 * current column and direction; an empty list skips the sort. With groups, it passes the
	 * listener the height available below the header and records the action.
	 */
	private void ProcessGroupClick(View v){
		   if (mHadZxgFz != 1) {
			   ResetTitle(v);
				if (mListZxg.size() == 0) {
					return;
				}
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
				return;
			}
			
			if (mOnZxgFzListener != null) {
				// ListView高度为总高度 -背景颜色到listview的底部的margin 
					int nScrollTitleHeight = myApp.GetValueByVRate(myApp.GetTdxSizeSetV2().GetSCGridHeadEdge("Height"));
					int ViewHegiht = myApp.GetHeight();
					// Screen height minus the top bar, the scroll title, the strip, the list
					// header and the zone, less 6 more scaled units; the result is the height
					// handed to OnZxgFzClick.
					int nHeight = ViewHegiht
								- myApp.GetTopBarHeight()
								- nScrollTitleHeight
								- LP_ZsTop.height
								- myApp.GetValueByVRate(mEdge_ZxgHeadHeight)                   
								- mZsBottomMargin;                   
					mOnZxgFzListener.OnZxgFzClick(nHeight
								- myApp.GetValueByVRate(6));
			myApp.GetRootView().SetClientOperInfo("ZXGFZ", "ZXGFZ", "", tdxKEY.KEY_XWTJ_CMD, "", "");	
			}	
	}
	
	private int mLastClickPos = -1;
	/**
	 * Removes the marker from the header clicked last: the view tagged mLastClickPos inside view
	 * gets its plain column name back. If no such view is found, as with -1 before any click, the
	 * fixed-column title is rebuilt instead.
	 */
	private void ResetTitle(View view){
		if (view != null) {
			View v = view.findViewWithTag(mLastClickPos);
			if (v != null && v instanceof tdxTextView) {
				((tdxTextView) v).setText(mColInfoList.get(mLastClickPos).mstrColName);
			}else {
				if (mHadZxgFz == 1) {
					mTxtZqmc.setText(myApp.ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
					mTxtZqmc.append(myApp.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
				} else {
					mTxtZqmc.setText(myApp.ConvertJT2FT("名称"));
				}
			}
		}
	}
	
	private tdxTextView mTxtZqmc;

	@Override
	public View GetShowView() {
		return mLayout;
	}

	/**
	 * Replaces the built-in default colours with theme colours. It runs in the constructor, before
	 * any view is built, so every view picks these values up.
	 */
	protected void LoadXtColorSet() {
		mTxtClr_Zqdm = myApp.GetTdxColorSetV2().GetZXGridColor("CodeColor");
		mTxtClr_Zqmc = myApp.GetTdxColorSetV2().GetZXGridColor("NameColor");
		mTxtClr_Up = myApp.GetTdxColorSetV2().GetZXGridColor("Up");
		mTxtClr_Down = myApp.GetTdxColorSetV2().GetZXGridColor("Down");
		mTxtClr_Level = myApp.GetTdxColorSetV2().GetZXGridColor("Level");
		CLR_LISTHEADBKG = myApp.GetTdxColorSetV2().GetZXGridHeadColor("BackColor");
		CLR_LISTHEADTXT = myApp.GetTdxColorSetV2().GetZXGridHeadColor("TxtColor");
		mZsBkgColor = myApp.GetTdxColorSetV2().GetZxZsColor("BackColor");
		mBkgColor = myApp.GetTdxColorSetV2().GetZXGridColor("BackColor");
		mFgxColor = myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor");
		mZSZdfColor = myApp.GetTdxColorSetV2().GetZxZsColor("UpDownColor");
		mZXnullTxtColor = myApp.GetTdxColorSetV2().GetZXNullColor("TxtColor");
		mXgrlTxtColor = myApp.GetTdxColorSetV2().GetSCXgrlColor("TxtColor");
		mBackColor_sel = myApp.GetTdxColorSetV2().GetZXGridColor("BackColor_Sel");
	}
	
	/**
	 * Loads sizes from the theme and turns design units into pixels with the vertical or
	 * horizontal rate.
	 */
	protected void LoadXtFontAndEdgeSet (){
			
		mZstHeight = myApp.GetTdxSizeSetV2().GetZXZSEdge("Height");
		mEdge_ZxgHeadHeight = myApp.GetTdxSizeSetV2().GetZXGridHeadEdge("Height");
		mFont_ZxgHeadTxt = myApp.GetTdxSizeSetV2().GetZXGridHeadFontInfo("Font");
		mFont_ZxgListTxt = myApp.GetFontSize1080_ASCII(myApp.GetTdxSizeSetV2().GetZXGridFontInfo("FontPrice"));
		mFont_ZxgZqmc = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZXGridFontInfo("Font"));
		mFont_ZxgZqdm = myApp.GetTdxSizeSetV2().GetZXGridFontInfo("FontCode");
		mGpmcdmSpace = (int) (myApp.GetTdxSizeSetV2().GetZXGridEdge("Space") * myApp.GetVRate());
		mEdge_ZxgCBMargin = 17.8f;
		mEdge_ListTxtTopMargin = 19;
		mListViewDividerHeight   = (int) (1*myApp.GetVRate());
		mImageAddHeight =  (int) (myApp.GetTdxSizeSetV2().GetZXNullEdge("IconX") * myApp.GetVRate());
		mImageAddWidth =   (int) (myApp.GetTdxSizeSetV2().GetZXNullEdge("IconX") * myApp.GetHRate());		
		mAddTxtFontSize =  myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetZXNullFontInfo("Font"));
		mAddTxtTopMargin =  (int) (myApp.GetTdxSizeSetV2().GetZXNullEdge("Space1") * myApp.GetVRate());
		mXgrlBarHeight  =  (int) (myApp.GetTdxSizeSetV2().GetSCXgrlEdge("Height") * myApp.GetVRate());
		// The bar text is 85 percent of the theme font size.
		mXgrlBarTextSize = myApp.GetFontSize1080(myApp.GetTdxSizeSetV2().GetSCXgrlFontInfo("Font"))*0.85f; 
		mXgrlBarIconWidth =  (int) (myApp.GetTdxSizeSetV2().GetSCXgrlEdge("IconX") * myApp.GetHRate());	 
		mZsBottomMargin = (int)(myApp.GetTdxSizeSetV2().GetZXZSEdge("Space3") *  myApp.GetVRate());
		if (mZsBottomMargin > 0) {
			mFgxZoneColor = myApp.GetTdxColorSetV2().GetZXGridColor("BackColor2");
			mFgxColor2 = myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor2");	
			mDividerLineHeight = myApp.GetValueByVRate((float) 0.7);
		}
		
		mLeftRightMargin = myApp.GetTdxSizeSetV2().GetZXGridEdge("Edge") * myApp.GetHRate();
		mFirstColWidth = myApp.GetValueByVRate(140);
		// Example: a 1080 wide screen with a 210 first column gives (1080 - 210) / 3 = 290 per
		// column.
		mColumWidth = (myApp.GetWidth() - mFirstColWidth) / 3;
		mZqmcItemWidth = mFirstColWidth - mLeftRightMargin;
		
	}
	//theJsonArray==[['setcode','Code','Name']*...]
	@Override
	public void SetZxgInfo(JSONArray theJsonArray) {
		// Rebuilds the list and the map from scratch. Each row's nNo is its input index, which is
		// the order compare restores for column 0. A JSON error stops the loop and keeps the rows
		// read so far; a null array leaves both containers empty.
		try {
			mListZxg.removeAll(mListZxg);
			mMapZxginfo.clear();
			if (theJsonArray != null) {
				int nZxgNum = theJsonArray.length();
				// The add prompt params exist only in this mode. Here they trade space between the
				// prompt and the list.
				if (mHqUpDwonFlag == 0) {
					if (nZxgNum == 0) {
						mLP_AddZxgView.height = LayoutParams.WRAP_CONTENT;
						mLP_listLayout.height = LayoutParams.WRAP_CONTENT;
					} else {
						mLP_AddZxgView.height = 0;
						mLP_listLayout.height = LayoutParams.MATCH_PARENT;
					}
				}
				mLayout.requestLayout();
				for (int i = 0; i < nZxgNum; i++) {
					JSONArray theZxgInfoArray = theJsonArray.getJSONArray(i);
					tdxHQGGInfo aZxgInfo = new tdxHQGGInfo();
					aZxgInfo.nNo = i;
					aZxgInfo.setcode = theZxgInfoArray.getInt(0);
					aZxgInfo.Code = theZxgInfoArray.getString(1);
					aZxgInfo.Name = theZxgInfoArray.getString(2);
					mListZxg.add(aZxgInfo);
					mMapZxginfo.put(aZxgInfo.GetHashKey(), aZxgInfo);

				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (mtheV2Adpter != null) {
			mtheV2Adpter.notifyDataSetChanged();
		}
	}

	@Override
	public void ScrollToItem() {
		if (mListView != null) {
			// Restores the position and top offset saved the last time scrolling went idle.
			mListView.setSelectionFromTop(mPosition, mScrollTop);
		}
	}
	
	@Override
	public void onViewActivity(){
		mScrollerBar.SetScrollBarInitPos();
	}
	
	@Override
	public void ResetZxgListPos(){
		mListView.scrollTo(0, 0);
	}
	
	// 设置三组指数信息
	@Override
	public void SetZsInfoByNo(int nNo, String szJson) {
		// Only slots 0 to 2 exist, and other numbers are ignored. The array holds setcode, code,
		// name, previous close, change rate, price and change, in that order.
		if (nNo < 0 || nNo >= 3){
			return;
		}
		try {
			JSONArray theZxgInfoArray = new JSONArray(szJson);
			ZxgInfo aZxgInfo = new ZxgInfo();
			aZxgInfo.nSetCode = theZxgInfoArray.getInt(0);
			aZxgInfo.szZqdm = theZxgInfoArray.getString(1);
			aZxgInfo.szZqmc = theZxgInfoArray.getString(2);
			String szClose = theZxgInfoArray.getString(3);
			String szZdf = theZxgInfoArray.getString(4);
			String szNow = theZxgInfoArray.getString(5);
			String szZd = theZxgInfoArray.getString(6);			
			mListZs.put(nNo, aZxgInfo);
			mobileZsZxgZs theZxgZs = mListZsInfo.get(nNo);
			theZxgZs.SetTextColor(0, mTxtClr_Zqmc);
			theZxgZs.SetText(0, aZxgInfo.szZqmc);
			// The price colour comes from comparing price with the previous close through
			// GetTdxClr.
			theZxgZs.SetTextColor(1, GetTdxClr(szNow, szClose));
			theZxgZs.SetText(1, szNow);
			// A zero mZSZdfColor means no colour is configured, so the change text takes the price
			// colour.
			int nColor = mZSZdfColor;
			if (nColor == 0) {
				nColor = GetTdxClr(szNow, szClose);
			}
			theZxgZs.SetTextColor(2,nColor);
			theZxgZs.SetText(2,szZd + " " + szZdf);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void SetZxgData(String szJson) {
		// Each element is a JSON object string. Its setcode and Code form the map key, and rows
		// missing from the map are ignored. The loop runs backwards, but each element touches only
		// its own row, so the order does not change the outcome.
		try {
			JSONArray theJsonArray = new JSONArray(szJson);
			int nZxgNum = theJsonArray.length();
			for (int i = nZxgNum - 1; i >= 0; i--) {
				String theZxgInfoStr = theJsonArray.getString(i);
				JSONObject theZxgInfoJson = new JSONObject(theZxgInfoStr);
				tdxHQGGInfo tmpZxgInfo = new tdxHQGGInfo();
				tmpZxgInfo.setcode = theZxgInfoJson.getInt("setcode");
				tmpZxgInfo.Code = theZxgInfoJson.getString("Code");
				tdxHQGGInfo theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey());
				if (theZxgInfo != null) {
					theZxgInfo.LoadDataFromJson(theZxgInfoJson);
				}
			}
			
			// In load order a refresh is enough. Under a sort column, new values may change the
			// order, so a debounced resort is queued, and the resort refreshes the adapter itself.
			if(mZxgComp.getCurColNo() == 0) {
				mtheV2Adpter.notifyDataSetChanged();
			}
			else {
				mLocalHandler.removeMessages(MSG_STARTSORT);
				mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void SetXgxx(int nSggs, int nXggs, int nZqgs) {
		// The format takes nSggs, then nZqgs, then nXggs. The text view exists only when
		// CreateXgrlBar was called.
		mScrollerBar.SetXgsl(nXggs);
	
		if (mTxtXgrlInfo != null) {
			mTxtXgrlInfo.setText(myApp.ConvertJT2FT(
					String.format("今日 %d申购 %d中签 %d新股",nSggs,nZqgs,nXggs)));
		}
	}
	
	//创建新股日历
	private View CreateXgrlBar() {
		// A RelativeLayout with the label on the left, an icon on the right and the info text
		// between them. The ids serve so that RIGHT_OF and LEFT_OF can refer to the sibling views.
		RelativeLayout theLayout = new RelativeLayout(mContext);

		theLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mTdxMobileZsZxgListener != null){
					tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("XGRLVIEW");
					mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
				}
			}
		});
		
		theLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetSCXgrlColor("DivideColor"));
		RelativeLayout.LayoutParams LP_name = new RelativeLayout.LayoutParams(myApp.GetValueByVRate(150), RelativeLayout.LayoutParams.MATCH_PARENT);
		tdxTextView theName = new tdxTextView(mContext,1);
		RelativeLayout.LayoutParams LP_info = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		theName.setText(myApp.ConvertJT2FT("新股日历"));
		theName.setBackgroundColor(mBkgColor);
		theName.setId(0x2001);
		theName.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		theName.setTextColor(mXgrlTxtColor);
		theName.setTextSize(mXgrlBarTextSize);
		theName.setPadding(myApp.GetValueByVRate(7), 0, 0, 0);
		
		mTxtXgrlInfo = new tdxTextView(mContext,1);
		mTxtXgrlInfo.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		mTxtXgrlInfo.setTextColor(mXgrlTxtColor);
		mTxtXgrlInfo.setTextSize(mXgrlBarTextSize);
		mTxtXgrlInfo.setBackgroundColor(mBkgColor);
		mTxtXgrlInfo.setId(0x2002);
		mTxtXgrlInfo.setPadding(0, 0, myApp.GetValueByVRate(-2), 0);
		
		tdxImageView theImg = new tdxImageView(mContext);
		theImg.setId(0x2003);
		theImg.setImageBitmap(myApp.GetCachePic("img_hb"));
		theImg.setBackgroundColor(mBkgColor);
		theImg.setPadding(0, 0, myApp.GetValueByVRate(7), 0);
		RelativeLayout.LayoutParams LP_img = new RelativeLayout.LayoutParams(mXgrlBarIconWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
		
		// Each child sits i1 below the top, so the layout's divide-colour background shows as a
		// top line of that height.
		int i1 = myApp.GetValueByVRate((float) 0.7);
		LP_img.topMargin = i1;
		LP_info.topMargin = i1;
		LP_name.topMargin = i1;
		// -1 is RelativeLayout.TRUE for these rules without an anchor.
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
	public void ResetGroupInfo(){
		// Empties the rows before a new group loads, and restores the fixed-column title, with the
		// current group name when groups are enabled.
		if(mListZxg != null){
			mListZxg.removeAll(mListZxg);
		}
		if(mMapZxginfo != null){
			mMapZxginfo.clear();
		}
		if (mtheV2Adpter != null) {
			mtheV2Adpter.notifyDataSetChanged();
		}
		if(mTxtZqmc != null){
			if (mHadZxgFz == 1) {
				mTxtZqmc.setText(myApp.ConvertJT2FT(tdxProcessHq.GROUP_INFO.mszName));
				mTxtZqmc.append(myApp.GetSpannableString("lab_popmenu", 0, -15, 15, 0));
			} else {
				mTxtZqmc.setText(myApp.ConvertJT2FT("名称"));
			}
		}
	}
	
	@Override
	public void SetColInfo(String szColInfo) {
		 // Replaces the column list with the accepted entries of a JSON array of object strings,
		 // then gives every column the same width. The divisor is the column count, set to 3 when
		 // it is 0 or above 3. With a 1080 screen and a 210 first column, two columns get 435 each
		 // and five get 290 each. The list is cleared before parsing, so bad JSON leaves it partly
		 // filled.
		 if((szColInfo == null)||(szColInfo.isEmpty())) {
			   return;
		 }
		 mColInfoList.clear();
		 try {
			JSONArray theJson = new JSONArray(szColInfo);
			for(int i = 0; i < theJson.length(); i++){
				String theColInfo = theJson.getString(i);
				ZxgV2ColInfo theV2ColInfo = new ZxgV2ColInfo();
				if(theV2ColInfo.LoadColInfoFromJsonStr(theColInfo)){
					mColInfoList.add(theV2ColInfo);
				}
			}
			int nColNum = mColInfoList.size();
			if(nColNum <= 0 || nColNum > 3){
				nColNum = 3;
			}
			mColumWidth = ((myApp.GetWidth() - mFirstColWidth) / nColNum);
			for (ZxgV2ColInfo theInfo : mColInfoList) {
				theInfo.mColWidth = mColumWidth;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void SetTdxMobileZsZxgListener(mobileZsZxg.tdxMobileZsZxgListener l) {
		mTdxMobileZsZxgListener = l;
	}

	@Override
	public void SetBtnWidth(int nWidth) {
		mBtnWidth = nWidth;
	}

	@Override
	public void SetCellHeight(int nHeight) {
		mCellHeight = nHeight;
	}
    
    private class tdxZxgV2Adapter extends BaseAdapter {
        public tdxZxgV2Adapter() {	
        }
        
        @Override
        public int getCount() {
            // In mode 1, one extra position after the rows holds the sync footer.
            if (mHqUpDwonFlag == 1) {
                return mListZxg.size()+1;
            }
            else{
                return mListZxg.size();
            }
        }

        @Override
        public Object getItem(int position) {
        	return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Type 0 binds a row from the list, and type 1 builds the footer anew on every call. A
			// recycled HorizontalScrollLayout is rebound, or returned as is while the list is
			// measuring; otherwise a new row is built and tagged with a ViewHolder.
			View theView = null;
			int type = 0;
			// Outside mode 1, every position is a list row.
			if (mHqUpDwonFlag == 1) {
				type = getItemViewType(position);
			}
			if (type == 0) {
				if (convertView instanceof tdxZdyHVScrollView.HorizontalScrollLayout) {
					if (parent instanceof ListView && ((tdxZdyHVScrollView.CustomListView) parent).getOnMeasure()) {
						return convertView;
					}
				} else if (convertView == null || !((tdxZdyHVScrollView.CustomListView) parent).getOnMeasure()) {
					ViewHolder holder = new ViewHolder();
					final tdxZxgV2ScrollContent content = new tdxZxgV2ScrollContent();
					//左侧 股票名称和代码
					LinearLayout firstColLayout = new LinearLayout(mContext);
					firstColLayout.setOrientation(LinearLayout.VERTICAL);
					// The name takes 60 percent of the row height and sits at its bottom. The code
					// below it is pulled up by mGpmcdmSpace through a negative top margin.
					// Example: a 50 pixel row gives a 30 pixel name line.
					LinearLayout.LayoutParams lp_mc = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (mCellHeight * 0.6f));
					LinearLayout.LayoutParams lp_dm = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);					
					lp_dm.topMargin = -mGpmcdmSpace;
					lp_mc.leftMargin = (int)mLeftRightMargin;
					lp_dm.leftMargin = (int)mLeftRightMargin;
					tdxTextView zqmcTV = new tdxTextView(mContext,1);
					zqmcTV.SetCommboxFlag(true);
					zqmcTV.SetPadding(0, 0, 0, 0);
					zqmcTV.setTextSize(mFont_ZxgZqmc);
					zqmcTV.setTextColor(mTxtClr_Zqmc);
					zqmcTV.setLayoutParams(lp_mc);
					zqmcTV.setGravity(Gravity.BOTTOM | Gravity.LEFT);
					tdxZdyTextView zqdmTV  = new tdxZdyTextView(mContext);
					zqdmTV.setTextColor(mTxtClr_Zqdm);
					zqdmTV.SetPadding(0, myApp.GetValueByVRate((float) 5.0));
					zqdmTV.setTextAlign(65537);
					zqdmTV.setTextSize(myApp.GetFontSize1080_ASCII(mFont_ZxgZqdm));
					zqdmTV.setLayoutParams(lp_dm);
					
					firstColLayout.addView(zqmcTV);
					firstColLayout.addView(zqdmTV);
					holder.mZqdmTV = zqdmTV;
					holder.mZqmcTv = zqmcTV;
					holder.mScrollContent = content;
					convertView = mHvScrollView.initItemLayout(firstColLayout, content, position);
					convertView.setTag(holder);
				}
				SetViewHolderInfo(convertView, position);
				theView = convertView;
			} else if (type == 1) {
				LinearLayout layout = new LinearLayout(mContext);
				theView = layout;
				layout.setOrientation(LinearLayout.VERTICAL);
				// Guards the division below against a zero row height.
				if (mCellHeight == 0) {
					mCellHeight = 1;
				}
				// The filler is added only when all rows plus the footer fit, that is when height
				// / row height - 1 is at least the row count. Its height is what remains after the
				// rows, the footer, the dividers and the bar, which keeps the sync row at the
				// bottom. Example: list 1000, row 100, 3 rows, divider 1, no bar: 9 >= 3, so the
				// filler is 1000 - 400 - 3 = 597.
				if ((mListViewHeight / mCellHeight - 1 >= mListZxg.size())) {
					LinearLayout addLayout = new LinearLayout(mContext);
					addLayout.setOrientation(LinearLayout.VERTICAL);
					LinearLayout.LayoutParams Lp_naddParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
							mListViewHeight - mCellHeight * (mListZxg.size() + 1) - mListZxg.size() * mListViewDividerHeight - mXgrlBarHeight);
					addLayout.setLayoutParams(Lp_naddParams);
					// With no rows, the filler also holds the add image and the prompt text, whose
					// click goes to onClickAddZxg.
					if (mListZxg.size() <= 0) {
						LinearLayout.LayoutParams LP_AddImg = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, (int) (150 * myApp
								.GetVRate()));
						LP_AddImg.topMargin = (int) (125 * myApp.GetVRate());
						LP_AddImg.gravity = Gravity.CENTER_HORIZONTAL
								| Gravity.CENTER_VERTICAL;
						ImageView theAddImg = new ImageView(mContext);
						theAddImg.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								if (mTdxMobileZsZxgListener != null) {
									mTdxMobileZsZxgListener.onClickAddZxg();
								}
							}
						});
						theAddImg.setLayoutParams(LP_AddImg);
						addLayout.addView(theAddImg);
						Bitmap face = myApp.GetPicMan().GetCachePic("img_zszxg_addzxg");
						theAddImg.setImageBitmap(face);

						LinearLayout.LayoutParams LP_AddTxt = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								(int) (40 * myApp.GetVRate()));
						LP_AddTxt.topMargin = mAddTxtTopMargin;
						tdxTextView theAddTxt = new tdxTextView(mContext,1);
						theAddTxt.setText(myApp.ConvertJT2FT("暂无自选,点击添加"));
						theAddTxt.setLayoutParams(LP_AddTxt);
						theAddTxt.setTextSize(mAddTxtFontSize);
						theAddTxt.setTextColor(mZXnullTxtColor);

						addLayout.addView(theAddTxt);
					}
					layout.addView(addLayout);
					LinearLayout.LayoutParams LP_divider1layout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
					tdxTextView View1 = new tdxTextView(mContext,0);
					View1.setBackgroundColor(myApp.GetTdxColorSetV2().GetZXGridColor("DivideColor"));
					layout.addView(View1,LP_divider1layout);
				}

				LinearLayout nBottomLayout = new LinearLayout(mContext);
				LinearLayout.LayoutParams nBottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mCellHeight);
				nBottomLayout.setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout nBottomLeftLayout = new LinearLayout(mContext);
				nBottomLeftLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams nBottomLeftParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						mCellHeight);
				nBottomLeftLayout.setPadding((int) mLeftRightMargin, 0, 0, 0);
				nBottomLeftLayout.setLayoutParams(nBottomLeftParams);

				LinearLayout.LayoutParams nBottomLefttxtTbParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,1f);
				TextView txtTb = new TextView(mContext);
				txtTb.setTextColor(mTxtClr_Zqmc);
				txtTb.setSingleLine();
				txtTb.setText("同步");
				txtTb.setTextSize(myApp.GetTextSize(mFont_ZxgZqmc));
				txtTb.setGravity(Gravity.BOTTOM | Gravity.LEFT);
				nBottomLeftLayout.addView(txtTb, nBottomLefttxtTbParams);

				// The stored value is a time in milliseconds written as text. An empty value shows
				// a prompt instead of a formatted time.
				String nszSyncTime = mSyncPreferences.getString("SYNC_ZXG_TIME", "");

				TextView txtdm = new TextView(mContext);
				txtdm.setTextColor(mTxtClr_Zqdm);
				if (nszSyncTime.length() > 0) {
					SimpleDateFormat sDateFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
					String date = sDateFormat.format(new Date(Long.parseLong(nszSyncTime)));
					txtdm.setText("上次同步时间  " + date);
				} else {
					txtdm.setText("点击同步自选股");
				}
				txtdm.setSingleLine();
				txtdm.setGravity(Gravity.LEFT | Gravity.TOP);
				txtdm.setTextSize(myApp.GetTextSize(myApp.GetFontSize1080_ASCII(mFont_ZxgZqdm)));
				LinearLayout.LayoutParams nBottomLeftZqdmParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,1f);
                nBottomLeftLayout.addView(txtdm, nBottomLeftZqdmParams);
                
				nBottomLayout.addView(nBottomLeftLayout);

				LinearLayout nBottomRightLayout = new LinearLayout(mContext);
				nBottomRightLayout.setOrientation(LinearLayout.VERTICAL);
				LinearLayout.LayoutParams LP_BottomRightLayout = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
				LP_BottomRightLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
				LinearLayout.LayoutParams LP_AddImg = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				LP_AddImg.gravity =  Gravity.RIGHT;
				nBottomRightLayout.setPadding(0, 0, (int)mLeftRightMargin, 0);

				ImageView theAddImg = new ImageView(mContext);
				theAddImg.setLayoutParams(LP_AddImg);
				Bitmap face = myApp.GetPicMan().GetCachePic("img_zxgtb_hb");
				theAddImg.setImageBitmap(face);
				nBottomRightLayout.addView(theAddImg);
				nBottomLayout.addView(nBottomRightLayout, LP_BottomRightLayout);

				nBottomLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {

						// With mIsYht set to 1, a message service login is required; otherwise a
						// non-empty account from query_zxgsynczh is required. When the check
						// passes, the sync popup opens at the bottom of the current view.
						if(mIsYht==1){
							if (myApp.GetMsgServiceManager() != null
									&& myApp.GetMsgServiceManager().IsLoginOk()) {
								final tdxZxgLoadPopupWindow pw = new tdxZxgLoadPopupWindow(
										mContext);
								final WindowManager.LayoutParams lp = myApp
										.getWindow().getAttributes();
								// The window is dimmed to half opacity while the popup is open,
								// and the dismiss listener restores full opacity.
								lp.alpha = (float) 0.5;
								myApp.getWindow().setAttributes(lp);

								pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
									@Override
									public void onDismiss() {
										lp.alpha = 1.0f;
										myApp.getWindow().setAttributes(
												lp);
									}
								});
								pw.CreateSelectZdPopupWindow();
								pw.showAtLocation( myApp.GetViewManage().mCurView.GetShowView(),
										Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

							} else {
								// Without a login, a toast appears and a message carrying the item
								// GRZLYHTDL is sent to the app handler.
								myApp.ToastTs("一户通未登录,不能使用同步功能.");
								Message msg = new Message();
								Bundle data = new Bundle();
								data.putString("tdxItemInfo", "GRZLYHTDL");
								msg.what = 0x50000001;
								msg.arg1 = 0x63030000;
								msg.arg2 = 2;
								msg.setData(data);
								myApp.GetHandler().sendMessage(msg);
							}
						}else {
							String szCurZxgSyncZh = myApp.QueryModuleInfo("query_zxgsynczh", null);
							if(szCurZxgSyncZh != null && !szCurZxgSyncZh.isEmpty()){
								final tdxZxgLoadPopupWindow pw = new tdxZxgLoadPopupWindow(
										mContext);
								pw.CreateSelectZdPopupWindow();
								pw.showAtLocation( myApp.GetViewManage().mCurView.GetShowView(),
										Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
							}
							else{
								myApp.ToastTs("交易未登录,不能使用同步功能.");

							}
						}


					}
				});
				layout.addView(nBottomLayout, nBottomParams);
			}
			return theView;
		}

        @Override
        public int getItemViewType(int position) {
            // Returns 0 for indexes inside mListZxg and 1 for anything else, which in mode 1 is
            // only the footer position.
            return ((position >= 0)&&(position < mListZxg.size()) && mListZxg.size() > 0) ? 0 : 1;
        }
    }
    
    /**
     * Picks the up, down or level colour by comparing two numeric strings with a tolerance of
     * 0.0001; unparsable input gives level. Example: "10.52" against "10.50" gives up, and
     * "10.50001" against "10.5" gives level.
     */
    public  int GetTdxClr(String szData,String szData_ref){
    	int i;
    	try{
	    	double fData = Double.parseDouble(szData);
	    	double fDataRef = Double.parseDouble(szData_ref);
	    	if(fData - fDataRef > 0.0001){
	    		i =  mTxtClr_Up;  
	    	}
	    	else if(fData - fDataRef < -0.0001){
	    		i =  mTxtClr_Down;  
	    	}
	    	else{
	    		i =  mTxtClr_Level;  
	    	}
    	}catch(Exception e){
    		i = mTxtClr_Level;  
    	}
		
		return i;   
    	
    }
    
	/**
	 * Shows the title followed by the flag, with the flag in red. The span starts at the first
	 * place the flag occurs in the joined text, and an empty flag gives an empty span.
	 */
	private void SetTitleTxt(tdxTextView theTxtView,String szTitle,String szFlag) {
		if(theTxtView == null||szTitle == null||szFlag == null) {
			return;
		}
		String szCont = szTitle+szFlag;
        int bstart = szCont.indexOf(szFlag);  
        int bend = bstart + szFlag.length();
        SpannableStringBuilder  style = new SpannableStringBuilder(szCont); 
        style.setSpan(new ForegroundColorSpan(Color.RED), bstart, bend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
        theTxtView.setText(style);        
	} 
		
	/**
	 * Rebinds a list row for position. The click and long-click listeners capture position, the
	 * holder's colours are reset, getScrollContent fills the scrolling columns, and the name and
	 * code come from the map entry for the row's key.
	 */
	private void SetViewHolderInfo(View convertView,final int position) {
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ProcessListItemClick(v,position);
			}
		});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// A long press sends the row's setcode, code and name as a zxglongpress message.
				tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("zxglongpress");
				tdxHQGGInfo theZxgInfo = mListZxg.get(position);
				theMsgCallBack.SetParam(theZxgInfo.setcode);
				theMsgCallBack.SetParam(theZxgInfo.Code);
				theMsgCallBack.SetParam(theZxgInfo.Name);
				mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
				return true;
			}
		});
		ViewHolder holder = (ViewHolder) convertView.getTag();
		if (holder != null) {
			holder.mZqmcTv.setTextColor(mTxtClr_Zqmc);
			holder.mZqdmTV.setTextColor(mTxtClr_Zqdm);
			final tdxZdyHVScrollView.ScrollContent content = holder.mScrollContent;
			content.getScrollContent(position);
			mHvScrollView.setScroll((tdxHorizontalScrollView)convertView.findViewById(tdxZdyHVScrollView.ID_Item));
			
			
			tdxHQGGInfo theZxgInfo = mListZxg.get(position);
			tdxHQGGInfo theZxgInfo1 = mMapZxginfo.get(theZxgInfo.GetHashKey());
			if (theZxgInfo1 != null) {
				// The T marker is built once and shared by all rows. Its single character is drawn
				// as the zxg_t drawable, with bounds taken from the vertical rate.
				if (mTspanText == null) {
					mTspanText = new SpannableString("T");
					DynamicDrawableSpan drawableSpan = new DynamicDrawableSpan(
							DynamicDrawableSpan.ALIGN_BASELINE) {
						@Override
						public Drawable getDrawable() {
							Drawable drawable = myApp.GetResDrawable("zxg_t");
							drawable.setBounds(0, -(int) (12*myApp.GetVRate()), (int) (myApp.GetVRate()*9.0f),(int) (myApp.GetVRate()*9.0f));
							return drawable;
						}
					};
					if (drawableSpan != null) {
						mTspanText.setSpan(drawableSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
				}
				holder.mZqmcTv.setText(theZxgInfo1.Name);
				// The name is sized to fit mZqmcItemWidth before the marker is appended, so the
				// marker does not count toward the width.
				setTextSize(holder.mZqmcTv, mFont_ZxgZqmc, mZqmcItemWidth);
				if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagT(theZxgInfo1) && mTspanText != null) {
				    holder.mZqmcTv.append(mTspanText);
				}
				holder.mZqdmTV.setText(theZxgInfo1.Code);
				try {
					// Bit 0x02 of the numeric Flag text adds the zxg_r image. A missing or
					// non-numeric Flag adds nothing.
					if ((0x02 & Integer.parseInt(theZxgInfo1.Flag)) != 0) {
						holder.mZqdmTV.AddImageName("zxg_r");
					}
				} catch (Exception e) {
				}
				if (mZsZxgExInfo != null && mZsZxgExInfo.IsAddFlagRP(theZxgInfo1)) {
					holder.mZqdmTV.AddImageName("zxg_rp");
				}
			}
		}
	}
	
	/**
	 * Sets initSize, and if the measured text is wider than itemWidth, scales the size down in
	 * proportion, on the basis that width grows linearly with size. Example: size 16, text 240
	 * wide, room 180: 180 / (240 / 16) = 12.
	 */
	private void setTextSize(tdxTextView itemTv, float initSize, float itemWidth) {
		itemTv.setTextSize(initSize);
		float twidth = (itemTv.getPaint().measureText(itemTv.getText().toString()));
		if (twidth > itemWidth) {
			float s = itemWidth / (twidth / initSize);
			itemTv.setTextSize(s);
		}
	}
	
	private SpannableString mTspanText;

	/**
	 * Sends every row in its current order, plus the clicked position, as a GGVIEW message, so the
	 * receiver gets the list as displayed after any sort.
	 */
	private void ProcessListItemClick(View v,int position) {

		try {
			if (mTdxMobileZsZxgListener != null) {
				tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
				JSONArray theJsonCodeInfo = new JSONArray();
				int nNum = mListZxg.size();			
				for (int i = 0; i < nNum; i++) {
					tdxHQGGInfo theZxgInfo = mListZxg.get(i);
					JSONObject theJson = new JSONObject();
					theJson.put("ZQCODE", theZxgInfo.Code);
					theJson.put("ZQNAME", theZxgInfo.Name);
					theJson.put("ZQSETCODE", theZxgInfo.setcode);
					theJson.put("TARGET", 0);
					theJson.put("BEFROM", "自选");
					theJsonCodeInfo.put(theJson);
				}
				theMsgCallBack.SetParam(theJsonCodeInfo);
				theMsgCallBack.SetParam(position);
				mTdxMobileZsZxgListener.onClickNotify(theMsgCallBack.GetMsgObj());
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Supplies the scrolling part of a row: position -1 asks for the header, any other position
	 * for a data row. Each instance builds its row view once and refills it afterwards, so one
	 * instance belongs to one list row.
	 */
	private class tdxZxgV2ScrollContent implements tdxZdyHVScrollView.ScrollContent{
		private View mScrollContentView;
		@Override
		public View getScrollContent(int pos) {
			View view;
			int nColNum = mColInfoList.size();
			// Header cells are tagged with their index so that ResetTitle can find the one clicked
			// last.
			if(pos == -1) {
				final LinearLayout hvlayotu = new LinearLayout(mContext);
				hvlayotu.setOrientation(LinearLayout.HORIZONTAL);
	 			
				for(int i = 0; i < nColNum;i++ ) {
					final ZxgV2ColInfo colInfo = mColInfoList.get(i);
					tdxTextView conTV = new tdxTextView(mContext,1);
					conTV.setTextSize(myApp.GetFontSize1080(mFont_ZxgHeadTxt));
					conTV.setText(colInfo.mstrColName);
					conTV.setTextColor(CLR_LISTHEADTXT );
					conTV.SetCommboxFlag(true);
					conTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
					conTV.setTag(i);
					conTV.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View view) {
							// Order matters here: the previous header is reset before
							// mLastClickPos moves to this one. When rows exist, the comparator
							// steps its direction, the title gets the marker, and a debounced sort
							// is queued.
							int index = (Integer)view.getTag();
							ResetTitle(hvlayotu);
							mLastClickPos = index;
							if(mListZxg.size() == 0){
								return;
							}
							mZxgComp.SetCurColNo(colInfo.mColId);
							SetTitleTxt((tdxTextView)view,myApp.ConvertJT2FT(colInfo.mstrColName),mZxgComp.GetSortTypeString());
							mLocalHandler.removeMessages(MSG_STARTSORT);
							mLocalHandler.sendEmptyMessageDelayed(MSG_STARTSORT, mDelayTime);

						}
					});
					LinearLayout.LayoutParams lp_con = new LinearLayout.LayoutParams(
							colInfo.mColWidth,
							LinearLayout.LayoutParams.MATCH_PARENT);
					lp_con.gravity = Gravity.CENTER_VERTICAL;
					hvlayotu.addView(conTV, lp_con);
				}	
				
				view = hvlayotu;
			}else {
				if(mScrollContentView == null) {
					mScrollContentView = InitScrollContentLayout();
				}
				SetScrollContentInfo(pos);
				view = mScrollContentView;
			}
			return view;
		}
		
		private View InitScrollContentLayout(){
			
			// All cells share one params object with width mColumWidth, the current value-column
			// width.
			LinearLayout.LayoutParams lp_con = new LinearLayout.LayoutParams(
					mColumWidth,
					LinearLayout.LayoutParams.MATCH_PARENT);
			lp_con.gravity = Gravity.CENTER_VERTICAL;
			LinearLayout hvLayout = new LinearLayout(mContext);
			hvLayout.setOrientation(LinearLayout.HORIZONTAL);
			for(int i = 0; i < mColInfoList.size(); i++){
				tdxTextView conTV = new tdxTextView(mContext, 1);
				conTV.SetCommboxFlag(true);
				conTV.SetPadding(0, 0, myApp.GetMarginRight(), 0);
				// Tagging each cell by column id lets SetScrollContentInfo find it with
				// findViewWithTag.
				conTV.setTag(mColInfoList.get(i).mColId);
				conTV.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
				hvLayout.addView(conTV, lp_con);
			}
			return hvLayout;
		}

		/**
		 * Fills each cell with the text and colour of that column in the row at pos, then shrinks
		 * the text to the column width minus the cell's padding.
		 */
		private void SetScrollContentInfo(int pos) {
			tdxHQGGInfo hqggInfo = mListZxg.get(pos);
			for(int i = 0; i < mColInfoList.size(); i++){
				int colId =  mColInfoList.get(i).mColId;
				tdxTextView conTV = (tdxTextView)mScrollContentView.findViewWithTag(colId);
				conTV.setText(hqggInfo.GetColInfoByID(colId).szColValue);
				setTextSize(conTV, mFont_ZxgListTxt,mColumWidth - conTV.getPaddingLeft() - conTV.getPaddingRight());
				conTV.setTextColor(hqggInfo.GetColInfoByID(colId).nColTdxColor);
			}
		}
		
	}

}
