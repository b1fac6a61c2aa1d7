/*
 * Builds a drag-reorderable editing list from a JSON array of rows [nSetCode, szZqdm, szZqmc].
 * Each row can be chosen, moved to the top or dragged, and a bottom bar offers choose-all, copy
 * and remove. SetZxgInfo fills mListZxg and mMapZxginfo and gives the adapter a MatrixCursor with
 * one row per entry. From then on, getCursorPositions maps each displayed position to an index in
 * mListZxg, and getView, ChangeBottomView, GetChooseArrList, IsZxgEdited and GetResult all read
 * the list through that mapping. Choice state lives on the map entries, not on the views. The
 * constructor must run to the end before SetZxgInfo, because getView calls ChangeBottomView, which
 * writes to the bottom-bar labels.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxResourceUtil;
import com.syvitix.DialogView.AddToGroupDialog;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class mobileZsZxgEdit {
	
	/**
	 * Row record. bChoose is read and written only through the copy held in mMapZxginfo, so copies
	 * built just for lookup never carry choice state.
	 */
	private class ZxgEditInfo{
		public int nNo = 0;
		public int nSetCode = 0;
		public String szZqdm = "";
		public String szZqmc = "";
		public boolean bChoose = false;
		
		/**
		 * Concatenates the int and the string, so nSetCode 1 with szZqdm "600" gives "1600". When
		 * two entries produce the same key, the map keeps only the later one, and both list
		 * entries resolve to it.
		 */
		public String GetHashKey(){
			return nSetCode+szZqdm;
		}
	}
	
    /**
     * Adds, per row, a choose icon, a move-to-top button and the remove and drag handles, and it
     * reads and writes the outer class's list, map and layout params.
     */
    private class tdxZsZxgEditAdapter extends SimpleDragSortCursorAdapter
    {		
    	private Context mContext;
		public tdxZsZxgEditAdapter(Context context, int layout, Cursor c,
				String[] from, int[] to, int flags) {
			super(context, layout, c, from, to, flags);	
			mContext = context;
		}
		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// A recycled convertView already has the extra choose icon at index 0, so the views
			// are built and the icon inserted only when a new row is inflated. Without this check
			// every reuse would add another icon.
			if (v == null) {
				v = super.getView(position, convertView, parent);
				ImageView Img_remove = (ImageView)v.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
				Img_remove.setImageDrawable(myApp.GetResDrawable("delete_x"));
				Img_remove.setBackgroundColor(mBkgColor);
				Img_remove.setLayoutParams(mLp_btn);
				if ( !mbShowRemove )
				{
					Img_remove.setVisibility(View.GONE);
				}
				ImageView Img_drag = (ImageView)v.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));
				Img_drag.setImageDrawable(myApp.GetResDrawable("drag"));
				Img_drag.setBackgroundColor(mBkgColor);
				Img_drag.setLayoutParams(mLp_btn);
				// The choose icon has no place in the inflated row layout, so it is created here
				// and given ID_CHOOSE so that later binds can find it with findViewById.
				ImageView Img_choose = new ImageView(mContext);
				Img_choose.setId(ID_CHOOSE);
				Img_choose.setImageDrawable(myApp.GetResDrawable("zxg_unsel"));
				Img_choose.setBackgroundColor(mBkgColor);
				((LinearLayout)v).addView(Img_choose,0,mLp_image);
			}	
			
			LinearLayout Ly_Zqmc = (LinearLayout)v.findViewById(tdxResourceUtil.getId(mContext, "ZqmcLayout"));
			Ly_Zqmc.setLayoutParams(mLp_zqmc);
			
			TextView txtZqmc = (TextView)v.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
			TextView txtZqdm = (TextView)v.findViewById(tdxResourceUtil.getId(mContext, "zqdm"));
			txtZqmc.setBackgroundColor(mBkgColor);
			txtZqmc.setTextColor(mGpmcColor);
			txtZqmc.setGravity(Gravity.BOTTOM | Gravity.LEFT);
			txtZqmc.setTextSize(myApp.GetFontSize1080_JZ(mfZqdmTxtSize));
			txtZqmc.setSingleLine();
			txtZqdm.setBackgroundColor(mBkgColor);
			txtZqdm.setTextColor(mGpdmColor);
			txtZqdm.setGravity(Gravity.TOP | Gravity.LEFT);
			txtZqdm.setTextSize(myApp.GetFontSize1080_JZ(mFont_Zqdm));
			
			// The drag-sort adapter keeps its own order. Entry `position` of this list is the
			// mListZxg index of the row now shown at that place.
			final ArrayList<Integer> list = getCursorPositions();
			final int nRealPos = list.get(position);
			int nTmpRealPos = nRealPos;
			// Clamps an out-of-range index to the last entry. For example, with 3 entries an index
			// of 3 becomes 2.
			if ( nRealPos >= mListZxg.size() )
			{
				nTmpRealPos = mListZxg.size()-1;
			}
			final ZxgEditInfo tmpZxgInfo = mListZxg.get(nTmpRealPos);
			// Looks the entry up by key so that the choice flag and name come from the map entry
			// that the choose and remove logic also use.
			final ZxgEditInfo theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey());
			// Overrides the size set a few lines above with one that shrinks as the name gets
			// longer (see GetSizeByLen).
			txtZqmc.setTextSize(GetSizeByLen(theZxgInfo.szZqmc));
			txtZqmc.setText(theZxgInfo.szZqmc);
			txtZqdm.setText(theZxgInfo.szZqdm);

			ImageView Img_Zd = (ImageView)v.findViewById(tdxResourceUtil.getId(mContext, "zd"));
			Img_Zd.setBackgroundColor(mBkgColor);
			Img_Zd.setLayoutParams(mLp_btn);
			// Only the row shown first gets the zd_top image, so the image follows the drag order
			// and not the data order.
			if ( position == 0 )
				Img_Zd.setImageResource(tdxResourceUtil.getDrawableId(mContext, "zd_top"));
			else
				Img_Zd.setImageResource(tdxResourceUtil.getDrawableId(mContext, "zd"));
			Img_Zd.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Uses the captured display position, so the row that was at that place when
					// it was bound is moved to position 0 of the list view.
					mDslv.moveItem(position, 0);
				}
			});
			final ImageView Img_xz = (ImageView)v.findViewById(ID_CHOOSE);
			if ( theZxgInfo.bChoose )
				Img_xz.setImageDrawable(myApp.GetResDrawable("zxg_sel"));
			else
				Img_xz.setImageDrawable(myApp.GetResDrawable("zxg_unsel"));
			Img_xz.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Toggles the flag on the shared map entry, then recounts so the bottom labels
					// show the new number of chosen rows.
					if ( theZxgInfo.bChoose )
					{
						((ImageView)v).setImageDrawable(myApp.GetResDrawable("zxg_unsel"));
						theZxgInfo.bChoose = false;
					}
					else
					{
						((ImageView)v).setImageDrawable(myApp.GetResDrawable("zxg_sel"));
						theZxgInfo.bChoose = true;
					}
					
					ChangeBottomView();
				}
			});
			
			// Runs on every bind, which keeps the bottom-bar count current after drags, removals
			// and choose-all.
			ChangeBottomView();

			v.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
			return (v);
		}
    
    }
	
	/**
	 * The application object. It supplies colours, fonts, screen scaling and config values for
	 * everything built here.
	 */
	private App myApp = null;
	private DragSortListView mDslv = null;
	private RelativeLayout mLayout = null;
	
	private SimpleDragSortCursorAdapter madapter;
	private LinearLayout mBottomLayout;
	
	private Context mContext = null;
	/**
	 * Fixed view id given to each row's choose icon so findViewById can locate it in recycled
	 * rows.
	 */
	private final static int ID_CHOOSE = 257;
	/**
	 * The choose-all button's id switches between this value and ID_CANCELALL, and its click
	 * handler reads the id to know which action comes next.
	 */
	private final static int ID_CHOOSEALL = 258;
	private final static int ID_CANCELALL= 259;
	/**
	 * These LayoutParams objects are shared by many views (head and every row). A change to one of
	 * them applies to all views that use it.
	 */
	private LinearLayout.LayoutParams mLp_image;
	private LinearLayout.LayoutParams mLp_headBtn;
	private LinearLayout.LayoutParams mLp_btn;
	private LinearLayout.LayoutParams mLp_zqmc;
	
	private float mFont_Zqdm;
	
	//*********************************底部**************************************
	private int mBottomBtnTxtColor = Color.WHITE;
	private int mBottomBackColor = Color.BLACK;
	private int mBottomTxtColor = Color.WHITE;
	private tdxTextView mChooseAllText;
	private tdxTextView mSecondText;
	private tdxTextView mThirdText;
	
	//*********************************列表**************************************

	private float mfZqdmTxtSize;
	private int mHeadTxtColor = Color.BLACK;
	private int mHeadBackColor = Color.WHITE;
	private int mBkgColor = Color.WHITE;
	private int mFgxColor = Color.rgb(241, 241, 241);
	private int mGpdmColor = Color.rgb(255, 113, 114);
	private int mGpmcColor = Color.BLACK;
	
	//*********************************自选股**************************************
    private ArrayList<ZxgEditInfo> mListZxg;
    private HashMap<String, ZxgEditInfo> mMapZxginfo;
    
    private boolean mbShowRemove = true;
    
    /**
     * Read from config key ZXGFZ, with 1 as the default. Any value other than 1 hides the copy
     * button.
     */
    private int mHadZxgFz = 1;
	//*****************************************************************************
    public mobileZsZxgEdit(Context context){
    	mContext = context;
    	myApp = (App)context.getApplicationContext();
    	InitConfig();
    	LoadXtColorSet();
		LoadXtFontAndEdgeSet();
		
		mListZxg = new ArrayList<ZxgEditInfo>();
		mMapZxginfo = new  HashMap<String, ZxgEditInfo>();
		
		LayoutInflater flater = LayoutInflater.from(context);
	    mLayout=(RelativeLayout) flater.inflate(tdxResourceUtil.getLayoutId(mContext, "cursor_main2"), null);		
	    
		// Create an adapter, binding to the query results.
		String[] cols = new String[] {
				"RowNo"
		};
		int[] ids = new int[] {
		    tdxResourceUtil.getId(context, "linearCont")
		};

		madapter = new tdxZsZxgEditAdapter(mContext, tdxResourceUtil.getLayoutId(mContext, 
				"list_item_zszxgedit2"), null, cols, ids, 0);
	    
	    // Initialize the drag sort list view
	    mDslv=(DragSortListView) mLayout.findViewById(android.R.id.list);
	    mDslv.setDivider(new ColorDrawable(myApp.GetTdxColorSetV2().GetGridColor("DivideColor")));
	    mDslv.setDividerHeight(1);
	    mDslv.setAdapter(madapter);
	    mDslv.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
	    mDslv.setFadingEdgeLength(0);
	    
	    InitHead();
	    InitBottomView();
    }
    
	/**
	 * Must run before InitHead and the first getView, because both use these params and
	 * mbShowRemove.
	 */
	private void InitConfig(){
		mHadZxgFz = myApp.GetQsCfgIntHQ("ZXGFZ", 1);
		// ZXGEDITVIEWMODE 0 (the default) shows the per-row remove handle and the head's remove
		// column. Any other value hides both.
		mbShowRemove = (myApp.GetQsCfgIntHQ("ZXGEDITVIEWMODE", 0)==0?true:false);
		
		mLp_image = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		mLp_zqmc = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		mLp_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		mLp_headBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		if ( mbShowRemove )
		{
			int nMargins = myApp.GetValueByVRate(14);
			// With the remove column shown, five columns share the width: image 0.11, name 0.28
			// and three buttons at 0.18 each, which adds up to 0.93 of nWidth once ten margins are
			// taken away. For a 1080 width and nMargins 14, nWidth is 940, so each button is 169,
			// the name column 291 and the image 103.
			int nWidth = myApp.GetWidth() - nMargins * 10;
			mLp_btn.width = mLp_headBtn.width = (int)(nWidth * 0.18);
			mLp_zqmc.width = (int)(nWidth * 0.28) +  nMargins * 2;
			mLp_image.width = (int)(nWidth * 0.11);
			mLp_btn.setMargins(nMargins, nMargins, nMargins, nMargins);
			mLp_headBtn.setMargins(nMargins, 0, nMargins, 0);
			mLp_zqmc.setMargins(0, 0, myApp.GetValueByVRate(5), 0);
			mLp_image.setMargins(nMargins, nMargins, nMargins, nMargins);
		}
		else
		{
			int nMargins = myApp.GetValueByVRate(14);
			// Without the remove column, four columns share the width: image 0.15, name 0.3 and
			// two buttons at 0.25, which adds up to 0.95 of nWidth after eight margins.
			int nWidth = myApp.GetWidth() - nMargins * 8;
			mLp_btn.width = mLp_headBtn.width = (int)(nWidth * 0.25);
			mLp_zqmc.width = (int)(nWidth * 0.3) + nMargins * 2;
			mLp_image.width = (int)(nWidth * 0.15);
			mLp_btn.setMargins(nMargins, nMargins, nMargins, nMargins);
			mLp_headBtn.setMargins(nMargins, 0, nMargins, 0);
			mLp_zqmc.setMargins(0, 0, myApp.GetValueByVRate(5), 0);
			mLp_image.setMargins(nMargins, nMargins, nMargins, nMargins);
		}
	}
	
	/**
	 * Detaches every head child, then re-adds the looked-up views in column order using the same
	 * params as the rows, so the head columns line up with the row columns.
	 */
	public void InitHead(){
		 LinearLayout Ly_Head = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
		 
		 Ly_Head.setBackgroundColor(mHeadBackColor);
		 
		 ImageView image = (ImageView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
		 TextView nameText = (TextView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "zqmc"));
		 TextView zdText = (TextView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "zd"));
		 TextView pxText = (TextView)mLayout.findViewById(tdxResourceUtil.getId(mContext, "px"));
		 
		 Ly_Head.removeAllViews();
		 // The remove column's header is created in code and added only in remove mode. Its
		 // colours are still set in both modes.
		 TextView delText = new TextView(mContext);
		 delText.setText("删除");
		 delText.setGravity(Gravity.CENTER);
		 
		 if ( mbShowRemove )
		 {
			 Ly_Head.addView(image,mLp_image);
			 Ly_Head.addView(nameText,mLp_zqmc);
			 Ly_Head.addView(delText,mLp_headBtn);
			 Ly_Head.addView(zdText,mLp_headBtn);
			 Ly_Head.addView(pxText,mLp_headBtn);
		 }
		 else
		 {
			 Ly_Head.addView(image,mLp_image);
			 Ly_Head.addView(nameText,mLp_zqmc);
			 Ly_Head.addView(zdText,mLp_headBtn);
			 Ly_Head.addView(pxText,mLp_headBtn);
		 }
		 
		 
		 image.setBackgroundColor(mHeadBackColor);
		 nameText.setBackgroundColor(mHeadBackColor);
		 delText.setBackgroundColor(mHeadBackColor);
		 zdText.setBackgroundColor(mHeadBackColor);
		 pxText.setBackgroundColor(mHeadBackColor);
		 
		 nameText.setTextColor(mHeadTxtColor);
		 delText.setTextColor(mHeadTxtColor);
		 zdText.setTextColor(mHeadTxtColor);
		 pxText.setTextColor(mHeadTxtColor);
	}
	/**
	 * Runs in the constructor before InitHead and InitBottomView, which read these colours when
	 * they build their views.
	 */
	protected void LoadXtColorSet()
	{
		mBottomBackColor = myApp.GetTdxColorSetV2().GetZXGEditBottomColor("BackColor");
		mBottomBtnTxtColor = myApp.GetTdxColorSetV2().GetZXGEditBottomColor("BtnTxtColor");
		mBottomTxtColor = myApp.GetTdxColorSetV2().GetZXGEditBottomColor("TxtColor");
		
		mHeadBackColor = myApp.GetTdxColorSetV2().GetGridHeadColor("BackColor");
		mHeadTxtColor = myApp.GetTdxColorSetV2().GetGridHeadColor("TxtColor");
		
		mBkgColor = myApp.GetTdxColorSetV2().GetGridColor("BackColor");
		mFgxColor = myApp.GetTdxColorSetV2().GetGridColor("DivideColor");
		
		mGpdmColor = myApp.GetTdxColorSetV2().GetGridColor("CodeColor");
		mGpmcColor = myApp.GetTdxColorSetV2().GetGridColor("NameColor");
	}
	
	/**
	 * mfZqdmTxtSize holds the name font (key FONT_ZSZXGEDIT_Zqmc) and mFont_Zqdm the code font
	 * (key FONT_ZSZXGEDIT_Zqdm).
	 */
	protected void LoadXtFontAndEdgeSet()
	{
		mfZqdmTxtSize = myApp.GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqmc");
		mFont_Zqdm = myApp.GetFontAndEdgeSet("FONT_ZSZXGEDIT_Zqdm");
	}
    
    /**
     * Counts chosen entries over displayed rows only, so rows already dragged out of the cursor
     * positions are not counted. With 2 chosen, the labels gain "(2)" and switch from
     * mBottomTxtColor to mBottomBtnTxtColor.
     */
    private void ChangeBottomView(){
    	ArrayList<Integer> list = madapter.getCursorPositions();
    	int nReusltNum = list.size();
    	int nCounter = 0;
    	for ( int i = 0 ; i < nReusltNum ; i++ )
    	{
    		int nRealNo = list.get(i);
    		ZxgEditInfo tmpZxgInfo = mListZxg.get(nRealNo);
    		ZxgEditInfo theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey());
    		if ( theZxgInfo.bChoose )
    		{
    			nCounter++;
    		}
    	}

    	// Labels and colours are reset first, so a count that falls to zero returns the buttons to
    	// their plain state.
    	mSecondText.setText("复制");
    	mThirdText.setText("删除");
    	mSecondText.setTextColor(mBottomTxtColor);
    	mThirdText.setTextColor(mBottomTxtColor);
    	if ( nCounter > 0 )
    	{
    		mSecondText.setText("复制("+nCounter+")");
    		mThirdText.setText("删除("+nCounter+")");
    		mSecondText.setTextColor(mBottomBtnTxtColor);
    		mThirdText.setTextColor(mBottomBtnTxtColor);
    	}
    }
    
    /**
     * Walks mListZxg instead of the displayed positions, so rows not in the cursor positions get
     * the flag as well. The caller redraws the rows afterwards.
     */
    private void ChooseAll(boolean bChoose){
    	for ( int i = 0 ; i < mListZxg.size(); i++ )
    	{
    		ZxgEditInfo tmpZxgInfo = mListZxg.get(i);
    		ZxgEditInfo theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey());
    		theZxgInfo.bChoose = bChoose;
    	}
    	ChangeBottomView();
    }
    
    /**
     * Returns the chosen map entries in displayed order. The result is never null; with nothing
     * chosen it is empty.
     */
    private ArrayList<ZxgEditInfo> GetChooseArrList()
    {
    	ArrayList<Integer> list = madapter.getCursorPositions();
    	int nReusltNum = list.size();
    	ArrayList<ZxgEditInfo> chooseList = new ArrayList<ZxgEditInfo>(0);
    	for ( int i = 0 ; i < nReusltNum ; i++ )
    	{
    		int nRealNo = list.get(i);
    		ZxgEditInfo tmpZxgInfo = mListZxg.get(nRealNo);
    		ZxgEditInfo theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey());
    		if ( theZxgInfo.bChoose )
    		{
    			chooseList.add(theZxgInfo);
    		}
    	}
    	
    	return chooseList;
    }
    
    /**
     * Rebuilds the data set without the chosen rows. The current displayed order is serialized
     * with GetResult, parsed back, and each row whose nSetCode and szZqdm match a chosen entry is
     * skipped. The kept rows get their name appended so that they have the three fields SetZxgInfo
     * reads.
     */
    private void RemoveChoose()
    {
    	ArrayList<ZxgEditInfo> chooseList = GetChooseArrList();
    	
    	if ( chooseList == null || chooseList.size() < 1 )
    		return;
    	
    	JSONArray jsResetZxg = new JSONArray();
        String szResult = GetResult();
        try
        {
        	JSONArray jsResult = new JSONArray(szResult);
        	for ( int i = 0 ; i < jsResult.length() ; i++ )
        	{
        		boolean bRemove = false;
        		JSONArray resultZxgInfoArray = jsResult.optJSONArray(i);
        		ZxgEditInfo resultZxgInfo = new ZxgEditInfo(); 
        		// GetResult writes nSetCode as a quoted string, and optInt parses that string back
        		// to a number, so the comparison with chooseZxgInfo.nSetCode works.
        		resultZxgInfo.nSetCode = resultZxgInfoArray.optInt(0,0);
        		resultZxgInfo.szZqdm = resultZxgInfoArray.optString(1,"");
        		for ( int j = 0 ; j < chooseList.size() ; j++ )
        		{
        			ZxgEditInfo chooseZxgInfo = chooseList.get(j);
        			if ( resultZxgInfo.szZqdm.contentEquals(chooseZxgInfo.szZqdm)
        					&& resultZxgInfo.nSetCode == chooseZxgInfo.nSetCode)
        			{
        				bRemove = true;
        				break;
        			}
        		}
        		
        		if ( !bRemove )
        		{
        			ZxgEditInfo nameZxgInfo = mMapZxginfo.get(resultZxgInfo.GetHashKey());
        			// GetResult leaves names out, so each kept row gets its name back from the map
        			// before it is added.
        			resultZxgInfoArray.put(nameZxgInfo.szZqmc);
        			jsResetZxg.put(resultZxgInfoArray);
        		}
        	}
        }
        catch(Exception e)
        {
        	
        }
        
    	// Replaces the list, map and cursor, so the kept rows take the dragged order as their new
    	// base order. SetZxgData then sets names again for every key found in the map.
    	SetZxgInfo(jsResetZxg);
    	SetZxgData(jsResetZxg.toString());
    	ChangeBottomView();
    	
    	// The listener is told only after the data is rebuilt, so it sees the reduced set.
    	if ( mOnResetListener != null )
    	{
    		mOnResetListener.OnResetZxg();
    	}
    }
    
    /**
     * Sends the chosen rows as [[nSetCode, szZqdm], ...] to AddToGroupDialog. It does nothing when
     * no row is chosen, and a null entry stops the collection early.
     */
    private void CopyZxg()
    {
    	ArrayList<ZxgEditInfo> chooseList = GetChooseArrList();
    	if ( chooseList == null || chooseList.size() < 1 )
    		return;
    	
    	JSONArray jsZxgArr = new JSONArray();
        for ( int i = 0 ; i < chooseList.size() ; i++ )
        {
        	ZxgEditInfo tempInfo = chooseList.get(i);
        	if ( tempInfo == null )
        	{
        		break;
        	}
	        	
        	JSONArray jsTemp = new JSONArray();
        	
        	try {
				jsTemp.put(tempInfo.nSetCode);
				jsTemp.put(tempInfo.szZqdm);
				jsZxgArr.put(jsTemp);
			} catch (Exception e) {
			}
        }
    
        AddToGroupDialog addToGroup = new AddToGroupDialog(mContext);
        addToGroup.SetZxgJsArr(jsZxgArr);
        addToGroup.showDialog();
    }
    
    private OnResetListener mOnResetListener;
    public interface OnResetListener{
    	void OnResetZxg();
    }
    public void SetOnResetListener(OnResetListener l){
    	mOnResetListener = l;
    }
    
    /**
     * Three equal-weight buttons (weight 1 each): choose-all, copy and remove. The bar is attached
     * only if the inflated layout has a "bottom" container.
     */
    private void InitBottomView(){
    	mBottomLayout = new LinearLayout(mContext);
    	mBottomLayout.setBackgroundColor(mBottomBackColor);
    	mBottomLayout.setOrientation(LinearLayout.HORIZONTAL);
    	
    	mChooseAllText = new tdxTextView(mContext, 1);
    	mChooseAllText.setId(ID_CHOOSEALL);
    	mChooseAllText.setText("全选");
    	mChooseAllText.setTextColor(mBottomBtnTxtColor);
    	mChooseAllText.SetCommboxFlag(true);
    	mChooseAllText.setGravity(Gravity.CENTER);
    	mChooseAllText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// First click chooses every entry and switches the id to ID_CANCELALL, and the
				// next click clears them all. notifyDataSetChanged redraws the rows so their icons
				// follow the new bChoose values.
				if ( v.getId() == ID_CHOOSEALL )
				{
					mChooseAllText.setId(ID_CANCELALL);
					mChooseAllText.setText("取消");
					ChooseAll(true);
				}
				else
				{
					mChooseAllText.setId(ID_CHOOSEALL);
					mChooseAllText.setText("全选");
					ChooseAll(false);					
				}
				madapter.notifyDataSetChanged();
			}
    	});

    	mSecondText = new tdxTextView(mContext, 1);
    	mSecondText.setText("复制");
    	mSecondText.SetCommboxFlag(true);
    	mSecondText.setGravity(Gravity.CENTER);
    	mSecondText.setTextColor(mBottomTxtColor);
    	if ( mHadZxgFz != 1 ){
			mSecondText.setVisibility(View.GONE);
		}
    	mSecondText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				CopyZxg();
			}
    	});

    	mThirdText = new tdxTextView(mContext, 1);
    	mThirdText.setText("删除");
    	mThirdText.SetCommboxFlag(true);
    	mThirdText.setGravity(Gravity.CENTER);
    	mThirdText.setTextColor(mBottomTxtColor);
    	mThirdText.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RemoveChoose();
			}
    	});
    	
    	LinearLayout.LayoutParams lp_option = new LinearLayout.LayoutParams(
    			LinearLayout.LayoutParams.MATCH_PARENT,
    			LinearLayout.LayoutParams.MATCH_PARENT);
    	lp_option.weight = 1;
    	
    	mBottomLayout.addView(mChooseAllText,lp_option);
    	mBottomLayout.addView(mSecondText,lp_option);
    	mBottomLayout.addView(mThirdText,lp_option);
    	
    	RelativeLayout.LayoutParams lp_bottom = new RelativeLayout.LayoutParams(
    			RelativeLayout.LayoutParams.MATCH_PARENT,
    			myApp.GetValueByVRate(60));
    	lp_bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
    	
    	LinearLayout bottomLy = (LinearLayout)mLayout.findViewById(tdxResourceUtil.getId(mContext, "bottom"));
    	if ( bottomLy != null )
    	{
    		bottomLy.addView(mBottomLayout,lp_bottom);
    	}
    	
    }
    
    
	//***************************************************************************
    public View GetShowView(){
    	return mLayout;
    }
    
    /**
     * Clears and refills the list and map, then gives the adapter a cursor whose row i carries "i"
     * as RowNo. This makes display position i start out pointing at mListZxg index i. A null array
     * clears the list and map but leaves the adapter's cursor as it was.
     */
    public void SetZxgInfo(JSONArray theJsonArray)
    {
    	try{
    		mListZxg.removeAll(mListZxg);
    		mMapZxginfo.clear();
    		if ( theJsonArray != null )
    		{
    			// MatrixCursor needs the _id column that cursor adapters use for row ids. The 12
    			// is only the starting capacity.
    			MatrixCursor mCursor = new MatrixCursor(new String[] {"_id","RowNo"}, 12);
    			int nZxgNum = theJsonArray.length();
    			for ( int i = 0 ; i < nZxgNum ; i++ )
    			{
    				JSONArray theZxgInfoArray = theJsonArray.getJSONArray(i);
    				ZxgEditInfo aZxgInfo = new ZxgEditInfo();
    				aZxgInfo.nNo = i;
    				aZxgInfo.nSetCode = theZxgInfoArray.optInt(0,0);
    				aZxgInfo.szZqdm = theZxgInfoArray.optString(1,"");
    				aZxgInfo.szZqmc = theZxgInfoArray.optString(2, "");
    				mListZxg.add(aZxgInfo);
    				mMapZxginfo.put(aZxgInfo.GetHashKey(), aZxgInfo);
    				mCursor.newRow().add(i).add(""+i);
    			}
    			madapter.changeCursor(mCursor);
        		madapter.notifyDataSetChanged();
        	}
    	} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Updates names in place for keys already in the map and ignores the rest. Because the loop
     * runs from the end, when a key repeats, the earliest row's name is the one that stays.
     */
    public void SetZxgData(String szJson)
    {
    	try {
    		JSONArray theJsonArray = new JSONArray(szJson);
    		int nZxgNum = theJsonArray.length();
    		for ( int i = nZxgNum-1 ; i >= 0 ; i-- )
    		{
    			JSONArray theZxgInfoArray = theJsonArray.getJSONArray(i);
    			ZxgEditInfo tmpZxgInfo = new ZxgEditInfo(); 
    			tmpZxgInfo.nSetCode = theZxgInfoArray.optInt(0,0);
    			tmpZxgInfo.szZqdm = theZxgInfoArray.optString(1,"");
    			
    			ZxgEditInfo theZxgInfo = mMapZxginfo.get(tmpZxgInfo.GetHashKey());
    			if ( theZxgInfo != null )
    			{
    				theZxgInfo.szZqmc = theZxgInfoArray.optString(2, "");
    			}
    		}
    		
    		madapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns true if any row was removed (fewer positions than entries) or moved (some position i
     * not pointing to index i). For example, positions [1,0,2] return true at i = 0.
     */
    public boolean IsZxgEdited() 
    {
        ArrayList<Integer> list = madapter.getCursorPositions();
        int nReusltNum = list.size();
        int nInitNum = mListZxg.size();
        if(nInitNum <= nReusltNum)
    	{
        	for( int i = 0 ;i< nReusltNum;  i++)
        	{
        		int index = list.get(i);
        		if( index != i)
        		{
        			return true;
        		}
        	}
    	}
    	else {
    		return true;
		}
    	return false;
    }
    
    /**
     * Builds JSON text for the displayed order. Each row becomes ["nSetCode","szZqdm"], so entries
     * (1,"A") and (0,"B") in that order give [["1","A"],["0","B"]], and no rows give "[]". Names
     * are not written.
     */
    public String GetResult()
    {
    	String szReult = "";
    	
    	ArrayList<Integer> list = madapter.getCursorPositions();
    	int nResultNum = list.size();
    	
    	if ( nResultNum == 0 )
    	{
    		szReult = "[]";
    		return szReult;
    	}
    	
    	szReult = "[";
    	for ( int i = 0 ; i < nResultNum ; i++ )
    	{
    		int nRealNo = list.get(i);
    		ZxgEditInfo aZxgInfo = mListZxg.get(nRealNo);
    		szReult = szReult + "[\"" + aZxgInfo.nSetCode + "\",\"" + aZxgInfo.szZqdm + "\"]";
    		if ( i < nResultNum-1 ) 
    		{
    			szReult = szReult + ",";
    		}
    	}
    	szReult += "]";
    	
    	return szReult;
    }
    
  //名字长度 5,6,7,*7
    public float GetSizeByLen(String src)
    {
    	// Chooses a scale factor from GetSpaceStringLen: 5 gives 0.86, 6 gives 0.73, 7 gives 0.63
    	// and more than 7 gives 0.53. Lengths below 5 and a null name use the full size. For a
    	// base of 40 and length 6, 29.2 is passed to GetFontSize1080 and then to GetTdxSize.
    	if ( src == null )
    	{
    		return myApp.GetFontSize1080_JZ(mfZqdmTxtSize);
    	}
    	else if (5 == myApp.GetSpaceStringLen(src))
    	{
    		return GetTdxSize(myApp.GetFontSize1080( 0.86f * mfZqdmTxtSize));
    	}
    	else if ( 6 == myApp.GetSpaceStringLen(src))
    	{
    		return GetTdxSize(myApp.GetFontSize1080( 0.73f * mfZqdmTxtSize));
    	}
    	else if ( 7 == myApp.GetSpaceStringLen(src))
    	{
    		return GetTdxSize(myApp.GetFontSize1080(0.63f * mfZqdmTxtSize));
    	}
    	else if ( 7 < myApp.GetSpaceStringLen(src))
    	{
    		return GetTdxSize(myApp.GetFontSize1080(0.53f * mfZqdmTxtSize));
    	}
    	
    	return myApp.GetFontSize1080_JZ(mfZqdmTxtSize);
    }
    
	/**
	 * TextView.setTextSize(float) takes sp, which Android multiplies by scaledDensity. Dividing
	 * here cancels that step, so 60 at a scaledDensity of 3.0 becomes 20 and is drawn 60 pixels
	 * high.
	 */
	public float GetTdxSize(float size)
	{
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float value = dm.scaledDensity;
		
		return size/value*1.0f;		
	}
}
