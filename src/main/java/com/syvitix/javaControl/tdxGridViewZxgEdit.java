/*
 * Builds an editing list for rows of grid cells that the user can reorder by dragging or remove by
 * tapping. The constructor inflates the layout, fills a header of three cells with row 0, and
 * attaches a DragSortListView whose cursor adapter starts with no cursor. SetGridRow then supplies
 * nRow cursor rows, and each list item gets three cells bound to the native pointer and to the row
 * number one above its cursor position. After the user edits the list, GetCurNo reads back the
 * cursor positions in their current display order. SetRelateNativePtr hands this object to native
 * code together with the same pointer.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mobeta.android.dslv.DragSortListView;
import com.mobeta.android.dslv.SimpleDragSortCursorAdapter;
import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.tdxResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class tdxGridViewZxgEdit implements tdxGridCell.tdxGridCellListener {

	private final static int ZXGEDITCOLNUM = 3;//自选股编辑的列数
	private final static int MAX_COLNUM = 5;
	private App myApp = null;
	protected Context mContext = null;
	private MAdapter madapter;
	/**
	 * Handed to every header and row cell and to nativeRelateNativeCtrl, so all cells share one
	 * native grid.
	 */
	private int mNativePtr = 0;											// framesjni 返回的基点
	protected int mCellHeight = 140;										//每个表格高
	protected int mCellWidth = 240;										//每个表格宽
	private LinearLayout mLayout = null;
	private LinearLayout mHead = null;  						   		// 表头
	private MatrixCursor mCursor = null;
	private DragSortListView mDslv = null;
	private LinearLayout.LayoutParams mLP_Col[];
	
	public tdxGridViewZxgEdit(Context context,int nNativePtr)
	{
		myApp = (App) context.getApplicationContext();
		mContext = context;
		mNativePtr = nNativePtr;
		// Three equal columns from the screen width less 200 scaled units, e.g. width 1080 with
		// rate 1 gives (1080 - 200) / 3 = 293 after the int cast.
		mCellWidth = (int)((myApp.GetWidth() - 200 * myApp.GetHRate()) / ZXGEDITCOLNUM);
		
		mLP_Col = new LinearLayout.LayoutParams[MAX_COLNUM];
    	for ( int i = 0 ; i < MAX_COLNUM ; i++ )
    	{
    		// Zero-width-agnostic params with weight 1, so the columns split the row width evenly
    		// at a height of 63 scaled units; the header and rows use only the first ZXGEDITCOLNUM
    		// entries.
    		mLP_Col[i] = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, (int)(63*myApp.GetVRate()));
    		mLP_Col[i].weight = 1;
    	}
    	
    	// The adapter binds the cursor's RowNo column into each item's linearCont view; it has no
    	// cursor until SetGridRow supplies one.
    	String[] from = { "RowNo" };
        int[] to = { tdxResourceUtil.getId(mContext, "linearCont") };

		madapter = new MAdapter(mContext, tdxResourceUtil.getLayoutId(mContext, "list_item_click_remove"), null, from, to, 0);
		
		LayoutInflater flater = LayoutInflater.from(context);
		mLayout = (LinearLayout) flater.inflate(tdxResourceUtil.getLayoutId(mContext, "cursor_main"), null);
		mHead = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "linearCont"));

        LinearLayout HeadCont = (LinearLayout) mLayout.findViewById(tdxResourceUtil.getId(mContext, "head"));
        HeadCont.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("DivideColor"));
        		
        for ( int i = 0 ; i < ZXGEDITCOLNUM ; i++ )
    	{
    		tdxGridCell aGridCell = new tdxGridCell(mContext);
        	// Header cells take row 0, which is why data rows are numbered from 1.
        	aGridCell.SetCellInfo(0, i, mNativePtr, null);
        	aGridCell.setLayoutParams(mLP_Col[i]);
        	mHead.addView(aGridCell);
    	}
        
        mDslv = (DragSortListView) mLayout.findViewById(android.R.id.list);
        mDslv.setAdapter(madapter);
        mDslv.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
        
    	String[] columns = new String[] {"_id", "RowNo" };
    	// Only the column names of this empty cursor are reused; SetGridRow replaces it.
    	mCursor = new MatrixCursor(columns, 12);
	}
	
	public void SetRelateNativePtr()
	{
        nativeRelateNativeCtrl(mNativePtr, this);
	}
	
	public View GetAddView()
	{
		return mLayout;
	}
	
	public void SetGridRow(int nRow)  
	{  
		// A fresh cursor is built on each call rather than appended to, e.g. nRow 3 gives rows
		// (0,"0"), (1,"1"), (2,"2"); zero or a negative count gives an empty list.
		mCursor = new MatrixCursor(mCursor.getColumnNames(), 12);
		for ( int i = 0 ; i < nRow ; i++ )
		{
			mCursor.newRow()
			.add(Integer.valueOf(i))
			.add(i+"");   
		}
		// changeCursor closes the previous cursor and resets the adapter to the new row set.
		madapter.changeCursor(mCursor); 
		mLayout.requestLayout();
	}

	/**
	 * Adds row cells to each list item on first use and renumbers them when the item view is
	 * recycled.
	 */
	private class MAdapter extends SimpleDragSortCursorAdapter{
		
		private Context mContext;
		
		public  MAdapter(Context ctxt, int rmid, Cursor c, String[] cols, int[] ids, int something) {
			   
	    	   super(ctxt, rmid, c, cols, ids, something);
	    	   mContext = ctxt;
		}

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	 
	    	View v = super.getView(position, convertView, parent);
	    	v.setClickable(false);
	    	View tv = v.findViewById(tdxResourceUtil.getId(mContext, "linearCont"));
	    	
	    	v.findViewById(tdxResourceUtil.getId(mContext, "ListItem"));
	    
	    	// The drag handle and remove icons are recoloured and given their images on every
	    	// call, recycled views included.
	    	View Img1 = v.findViewById(tdxResourceUtil.getId(mContext, "drag_handle"));
	    	if (Img1 !=null)
	    	{
	    		Img1.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
	    		if (Img1 instanceof ImageView)
	    		{
	    			((ImageView) Img1).setPadding(0, 0, 0, 0);
	    			((ImageView) Img1).setImageDrawable(myApp.GetResDrawable("img_zxgtd"));
	    		}
	    	}
	    	
	    	View Img11 = v.findViewById(tdxResourceUtil.getId(mContext, "click_remove"));
	    	if (Img11 !=null)
	    	{
	    		Img11.setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
	    		if (Img11 instanceof ImageView)
	    		{
	    			((ImageView) Img11).setPadding(0, 0, 0, 0);
	    			((ImageView) Img11).setImageDrawable(myApp.GetResDrawable("img_zxgsc"));
	    		}
	    	}
	    	
	    	// A tag on linearCont marks a view whose cells were already added, so cells are
	    	// created only once per item view.
	    	Object tag = tv.getTag();
	    	ViewHolder aHolder = null;
	    	if (tag == null)
	    	{
	    		if (tv instanceof LinearLayout)
	    		{
	    			// getCursorPosition maps the display position to the underlying cursor row, so
	    			// cells keep their data after a drag; e.g. once cursor row 2 is dragged to the
	    			// top, position 0 gets row 3.
	    			aHolder = new ViewHolder(mContext, getCursorPosition(position) + 1, ZXGEDITCOLNUM);
	    			v.setId(position+1);
	    			tv.setTag(aHolder);
	    			LinearLayout aLayout = (LinearLayout) tv;
	    			LinearLayout.LayoutParams LP_Layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(62.5*myApp.GetVRate()) );
	    			// The first item gets one scaled unit above and below, later items only below,
	    			// so neighbouring items are separated by one gap.
	    			if (position == 0 )
	    			{
	    				LP_Layout.setMargins(0, (int)(1*myApp.GetVRate()), 0, (int)(1*myApp.GetVRate()));
	    			}
	    			else
	    			{
	    				LP_Layout.setMargins(0, (int)(0*myApp.GetVRate()), 0, (int)(1*myApp.GetVRate()));
	    			}
	    			LP_Layout.weight = 1;
	    			for ( int i = 0 ; i <  aHolder.GetColNum() ; i++ )
	    			{
	    	    		// Passing LP_Layout here replaces the mLP_Col params the holder set, so
	    	    		// each cell is 62.5 scaled units high.
	    	    		aLayout.addView(aHolder.mScrollList.get(i), LP_Layout);
	    	    		aHolder.mScrollList.get(i).setBackgroundColor(myApp.GetTdxColorSetV2().GetGridColor("BackColor"));
	    	    	}
	    		}
	    	}
	    	else
	    	{
	    		// On a recycled view only the row number changes, following the current cursor
	    		// mapping.
	    		int nIndex = getCursorPosition(position);
	    		if (tag instanceof ViewHolder)
	    		{
	    			((ViewHolder) tag).SetTdxGridCellRowNo(nIndex + 1);
	    			v.setId(position+1);
	    		}
	    	}
	        
	    	return v;
	    }
	}
	
	/**
	 * Touches on cells are ignored in the edit list.
	 */
	@Override
	public void onGridCellTouchDown(tdxGridView.ViewHolder theHold, int nRowNo,int nColNo) {
		
	}
	
	/**
	 * Holds the cells of one list item, all sharing one row number.
	 */
	private class ViewHolder {
		private int mColNum = 0;
		public List<tdxGridCell> mScrollList;
		
		public ViewHolder(Context context, int nRowNo, int ColNum) {
			
			mColNum = ColNum;
			mScrollList = new ArrayList<tdxGridCell>(ColNum);
			for ( int i = 0 ; i < ColNum ; i++ )
	    	{
	    		tdxGridCell aGridCell = new tdxGridCell(mContext);
	        	aGridCell.SetCellInfo(nRowNo, i, mNativePtr, null);
	        	aGridCell.setLayoutParams(mLP_Col[i]);
	        	aGridCell.setClickable(false);	
	    		mScrollList.add(aGridCell);
	    	}
		}
		
		public int GetColNum() {
			return mColNum;
		}
		
		/**
		 * Renumbers every cell so a recycled item shows the data of its new row.
		 */
		public void SetTdxGridCellRowNo(int nRowNo) {
			for ( int i = 0 ; i < mColNum ; i++ )
	    	{
	        	mScrollList.get(i).SetRowNo(nRowNo);
	    	}
		}
	}
	
	private native void nativeRelateNativeCtrl(int gridCtrl, Object  userTag);
	
	/**
	 * Positions come in current display order, and removed rows are left out; e.g. with three rows
	 * after moving row 2 to the top, the result is {2, 0, 1}.
	 */
	public int[] GetCurNo()
	{
		ArrayList<Integer> list = madapter.getCursorPositions();
		int nCount = list.size();
		int[] buf = new int[nCount];
		for (  int i = 0 ; i < nCount ; i ++ )
		{
			buf[i] = list.get(i).intValue();
		}
		
		return buf;
	}
}
