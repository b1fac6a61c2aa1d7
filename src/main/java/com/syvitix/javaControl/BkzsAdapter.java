/*
 * Supplies a horizontal row of one button per label in the static pBkzs array, drawing the button
 * at mSelectedNo with the selected text colour and a different background resource pair.
 * SetShowIndex clamps its argument to 1..3, makes it the selection, redraws and reports the index
 * to the native root view through DealListTap, while SetSelectedNo only redraws.
 */
package com.syvitix.javaControl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;

public class BkzsAdapter extends BaseAdapter{

	private Context mContext = null;
	private App myApp = null;
	private int mSelectedNo = 0 ;
	private int mShowIndex = 1;
	public static String[] pBkzs = {"综合板块","行业分类","概念板块","风格板块","地区板块"};
	public BkzsAdapter(Context paramContext) {
		this.mContext = paramContext ;
		this.myApp = (App) paramContext.getApplicationContext();
	}

	/**
	 * The index reaches the native root as a decimal string, e.g. 2 becomes "2", with the fixed
	 * code 0x4111.
	 */
	public void DealListTap( int nid ){
		myApp.GetRootView().NotifyNdkRoot( 0x4111,"" + nid );
	}
	
	public void SetShowIndex( int nIndex ){
		// Any value outside 1..3 falls back to 1, so 0 or 4 both select position 1.
		if( nIndex >= 1 && 3 >= nIndex ){
			
		}else{
			nIndex = 1 ;
		}
		mShowIndex = nIndex ;
		mSelectedNo = mShowIndex ;
		notifyDataSetChanged() ;
		DealListTap( mSelectedNo );
	}
	
	/**
	 * Takes any value unchecked and does not notify the root view; a value outside 0..4 leaves no
	 * button drawn as selected.
	 */
	public void SetSelectedNo( int nNo ){
		mSelectedNo = nNo ;
		notifyDataSetChanged() ;
	}
	
	@Override
	public int getCount() {
		return pBkzs.length;
	}

	@Override
	public Object getItem(int arg0) {
		// The position itself, boxed as an Integer, serves as both item and id.
		return arg0;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View paramView, ViewGroup paramViewGroup) {
		
		// A fresh layout and button are built on every call; paramView is never reused.
		LinearLayout draw = new LinearLayout(mContext);
		tdxButton buttonSc = new tdxButton( mContext );
		buttonSc.setId( arg0 );
		buttonSc.setText(myApp.ConvertJT2FT(pBkzs[arg0]));
		buttonSc.getBackground().setAlpha( 0 );
		if( mSelectedNo == arg0 ){
            buttonSc.setTextColor( myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor_Sel" ) );
            buttonSc.SetResName( "bkg_syzx_unsel","bkg_syzx_unsel" );
		}else{
			buttonSc.setTextColor( myApp.GetTdxColorSetV2().GetTopBarColor("BtnTxtColor" ) );
			buttonSc.SetResName( "bkg_syzx_sel","bkg_syzx_unsel" );
		}
		
		buttonSc.setHeight( myApp.GetCtrlHeight() );
		
		// Width is 100 scaled by the horizontal rate, e.g. a rate of 1.5 gives 150.
		int nWidth = (int)( 100 * myApp.GetHRate()  );
		
		ViewGroup.LayoutParams LP_childlayout = new ViewGroup.LayoutParams( nWidth,  ViewGroup.LayoutParams.WRAP_CONTENT );
		buttonSc.setLayoutParams( LP_childlayout );
		
		draw.addView( buttonSc );
		draw.setId( arg0 );
		return draw;
	}
	
	/**
	 * Hands the event straight to the given view; a null view drops it.
	 */
	public void onMyTouchEvent( MotionEvent paramMotionEvent , View paramView ) {
		// 把触摸事件投递给子通道
		if( paramView != null ){
			paramView.onTouchEvent(paramMotionEvent);
		}		
	}

}
