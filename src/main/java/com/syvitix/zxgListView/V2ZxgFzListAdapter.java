/*
 * Adapter for the popup's horizontal tab strip: it draws one label per IdDes entry and marks the
 * entry at mPosition as selected. Each tab is a quarter of the screen width left after the
 * close-button space.
 */
package com.syvitix.zxgListView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.ZdyTextView.tdxZdyTextView;

import java.util.ArrayList;

public class V2ZxgFzListAdapter extends BaseAdapter {
	private Context mContext;
	private App myApp;
	private int mCloseWide;
	private int mPosition = 0;
	private int mBackColor;// 弹出框背景色
	private int mBtnTxtColor_Sel;// 按钮选中字色
	private int mBtnTxtColor;// 按钮字色
	private int mTabBackColor;//左上角tab背景色
	private ArrayList<V2ZxgFzArea.IdDes> mLabList;// tab标题
	public V2ZxgFzListAdapter(Context context, ArrayList<V2ZxgFzArea.IdDes> labList) {
		mLabList=labList;
		mContext=context;
		myApp = (App)context.getApplicationContext();
		mCloseWide = myApp.GetValueByVRate(65); 
		LoadXtColorSet();
	}
	private void LoadXtColorSet() {
		mBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("BackColor");
		mTabBackColor = myApp.GetTdxColorSetV2().GetZbUIColor("TabBackColor");
		mBtnTxtColor = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor");
		mBtnTxtColor_Sel = myApp.GetTdxColorSetV2().GetZbUIColor("BtnTxtColor_Sel");
	}
	// 获取当前位置
	public int GetCurPos() {
		return mPosition;
	}
	@Override
	public int getCount() {
		if(mLabList==null) return 0;
		return mLabList.size();
	}

	// 设置当前位置
	public void SetCurPos(int nPos) {
		// A redraw is triggered only when the position actually changes.
		if (mPosition != nPos) {
			mPosition = nPos;
			notifyDataSetChanged();
		}
	}

	@Override
	public Object getItem(int arg0){
		return null;
	}

	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout mLabLayout = null;
		if (convertView != null)
			mLabLayout = (LinearLayout) convertView;
		else{
			mLabLayout = new LinearLayout(mContext);
			mLabLayout.setBackgroundColor(mTabBackColor);
		}
		// A recycled row already holds its label as child 0, so that label is reused; a new row
		// gets a freshly styled label.
		tdxZdyTextView mLabBtn = (tdxZdyTextView)mLabLayout.getChildAt(0);
		if(mLabBtn==null){
			mLabBtn = new tdxZdyTextView(mContext);
			mLabBtn.setTextAlign(4352);
			mLabBtn.SetCommboxFlag(true);
			mLabBtn.setTextSize(myApp.GetFontSize1080_ASCII(33f));
		}
		if(mLabList!=null)
			mLabBtn.setText(myApp.ConvertJT2FT(mLabList.get(position).mSzDes));
		if (mPosition == position) {
			mLabBtn.setTextColor(mBtnTxtColor_Sel);
			mLabBtn.setBackgroundDrawable(myApp.GetResDrawable("zb_lab_sel"));
		} else {
			mLabBtn.setTextColor(mBtnTxtColor);
			mLabBtn.setBackgroundColor(mTabBackColor);
		}
		// For example, with a screen width of 1080 and mCloseWide of 65, each tab is (1080-65)/4 =
		// 253 wide, using integer division.
		LinearLayout.LayoutParams LP_childlayout = new LinearLayout.LayoutParams(
				(myApp.GetWidth() - mCloseWide) / 4, LinearLayout.LayoutParams.MATCH_PARENT);
		mLabBtn.setLayoutParams(LP_childlayout);
		mLabBtn.setTag(position);
		mLabLayout.setId(position);
		// Clearing and re-adding keeps exactly one label in the row, whether the label was reused
		// or new.
		mLabLayout.removeAllViews();
		mLabLayout.addView(mLabBtn);
		return mLabLayout;
	}
}
