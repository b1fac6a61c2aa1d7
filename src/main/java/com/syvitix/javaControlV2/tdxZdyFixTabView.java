/*
 * Builds a tab strip from an item's child list and swaps a content area below it to match the
 * selected tab. Content views come lazily from a tdxFixTabListener and are cached by tab index.
 * When ShowNum limits the visible tabs, a final "更多" cell opens a popup grid of the rest, plus a
 * settings cell when editing is on. When CanEdit is on, tab order can come from a saved JSON list.
 * Tab views can nest through a content view's tag, and AdjustTopZone moves each level's title
 * strip into a shared floating layout while scrolling.
 */
package com.syvitix.javaControlV2;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidNewCore.R;
import com.syvitix.FrameCfg.tdxItemInfo;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxUtil.tdxSharedReferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Index rules: mListItemInfo holds every child in display order. mTabList holds the visible title
 * views plus, last, the "更多" text view at index mShowNum. mTabViewList caches content views by
 * their mListItemInfo index.
 */
public class tdxZdyFixTabView implements tdxZdyListView.tdxZdyViewTopFloat {
	private Context mContext;
	private App myApp;
	private LinearLayout mLayout;  //整体视图
	private ArrayList<tdxTextView> mTabList;//TAB列表
	private SparseArray<View> mTabViewList;//对应的切换的视图
	private ArrayList<tdxItemInfo> mListItemInfo;   //Item信息列表
	private LinearLayout mTheLayoutTitle;
	private tdxSharedReferences mSharedReference;//本地配置存储
	/**
	 * Index whose title is drawn as selected; UpdateSelNo colours by this field, not by its nCurNo
	 * argument.
	 */
	private int mCurNo = 0;
	/**
	 * Selection in force before the "更多" cell was tapped, restored when the popup closes without a
	 * pick.
	 */
	private int mLastNo = 0;
	private int mShowNum = 0;//默认显示的标签数量,0表示全部
	private boolean mbCanEdit = false;//是否可以编辑
	private tdxFixTabListener mTheFixTabListener;
	private tdxItemInfo mtheBaseItemInfo;
	private int mBkgBackColor = 0;//整体背景
	private int mBkgTitleSelColor = 0;//选中背景
	private int mBkgTitleUnSelColor = 0;//未选中背景
	private int mTitleTxtSelColor = 0;//选中的字体颜色
	private int mTitleTxtUnSelColor = 0;//未选中的字色颜色
	private int mBkgMoreBackColor = 0;//更多时背景
	private int mMoreTiteTxtColor = 0;//更多时字体颜色
	private boolean mbTitleBkgUseImage = false;
	private tdxZdyListViewClickProcess mTdxZdyListViewClickProcess;
	private boolean mbClickItemFlag = false;//ITEM点击标志

	private LinearLayout mContLayout;//子Tab对应界面
	private View mCurChildView;//当前的子TAB视图
	/**
	 * Starts as this (see constructor), so a top-level view reports itself in onSubFixTabChanged.
	 */
	private tdxZdyFixTabView mPreFixTabView;//父FixTabView,顶层Tab无父
	private tdxZdyFixTabView mSubFixTabView;//子FixTabView,底层Tab无子

	private LinearLayout mTheTopLayout;//tabview可悬停部分
	private static final String KEY_TOPFLOATSTAT = "topfloatstat";//传入的参数标识是否处于悬浮中
	private boolean mbTopFloatStat = false;//当前是否悬浮

	private PopupWindow mPopupWindow;
	private static final int MOREROWNUM = 4;//更多界面默认4行（Item个数大于4时，增加列数）

	public tdxZdyFixTabView(Context context) {
		this.mContext = context;
		myApp = (App) mContext.getApplicationContext();
		mTabList = new ArrayList<tdxTextView>();
		mTabViewList = new SparseArray<View>();
		mLayout = new LinearLayout(mContext);
		mLayout.setOrientation(LinearLayout.VERTICAL);

		mSharedReference = new tdxSharedReferences(mContext);
		mListItemInfo = new ArrayList<tdxItemInfo>();
		mPreFixTabView = this;
	}

	//初始化
	public View initFixTabView(tdxItemInfo theItemInfo) {
		// Everything is rebuilt, so cached content views and selection from an earlier call are
		// dropped.
		mLayout.removeAllViews();
		mTabViewList.clear();
		mTabList.clear();
		mListItemInfo.clear();
		mCurNo = 0;

		if (theItemInfo == null ||
				theItemInfo.mChildList == null ||
				theItemInfo.mChildList.size() == 0) {//没有子项则退出
			return mLayout;
		}
		mtheBaseItemInfo = theItemInfo;
		//获取需要展示的标签数
		String szShowNum = mtheBaseItemInfo.getRunParamValue("ShowNum");
		if (szShowNum != null && !szShowNum.isEmpty()) {
			try {
				mShowNum = Integer.parseInt(szShowNum);
				// Example: ShowNum "3" with 5 children keeps 3; "9" becomes 0 (show all); a
				// non-number also becomes 0.
				if (mShowNum > mtheBaseItemInfo.mChildList.size()) mShowNum = 0;//大于总标签数时都显示
			} catch (Exception e) {
				mShowNum = 0;
			}
		}
		//获取是否可编辑
		String szCanEdit = mtheBaseItemInfo.getRunParamValue("CanEdit");
		if (szCanEdit != null && szCanEdit.equals("1")) mbCanEdit = true;

		// Colours must be read after mtheBaseItemInfo is set, since ResetColorSet does nothing
		// while it is null.
		ResetColorSet();

		if (mbCanEdit) {
			// The saved value is a JSON array of objects with an "ID" field, keyed by this item's
			// mstrID, the same ID handed to the edit screen as FixTabEditID.
			String theJsonInfo = mSharedReference.getStringValue(mtheBaseItemInfo.mstrID);
			if (theJsonInfo != null && !theJsonInfo.isEmpty()) {
				try {
					JSONArray theJsonArray = new JSONArray(theJsonInfo);
					int nNum = theJsonArray.length();
					for (int i = 0; i < nNum; i++) {
						JSONObject theJson = theJsonArray.getJSONObject(i);
						if (theJson != null) {
							String szID = theJson.optString("ID");
							tdxItemInfo theChildItem = myApp.GetTdxFrameV3().FindTdxItemInfoByKey(szID);
							// IDs that resolve to nothing or repeat are skipped, so a stale or
							// duplicated saved entry cannot add an empty or second tab.
							if (theChildItem != null && !mListItemInfo.contains(theChildItem)) {
								mListItemInfo.add(theChildItem);
							}
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		int nTotalNum = theItemInfo.mChildList.size();
		// Children not in the saved list are appended in configured order. Example: children A,B,C
		// with saved [C,A] give C,A,B.
		for (int i = 0; i < nTotalNum; i++) {
			tdxItemInfo theChildItem = theItemInfo.mChildList.get(i);
			if (!mListItemInfo.contains(theChildItem)) mListItemInfo.add(theChildItem);
		}
		LinearLayout.LayoutParams LP_titlecellMore = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		LP_titlecellMore.weight = 0.95f;
		LinearLayout.LayoutParams LP_titlecell = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		LP_titlecell.weight = 1f;

		//计算标签高度
		LinearLayout.LayoutParams LP_title = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetValueByVRate((float) 40));

		// One title longer than 5 characters raises the whole strip from 40 to 60 scaled units.
		for (int i = 0; i < mListItemInfo.size(); i++) {
			tdxItemInfo theChildItemInfo = mListItemInfo.get(i);
			if (theChildItemInfo.mstrTitle.length() > 5) {
				LP_title.height = myApp.GetValueByVRate((float) 60);
			}
		}

		mTheLayoutTitle = new LinearLayout(mContext);
		mTheLayoutTitle.setBackgroundColor(mBkgBackColor);
		nTotalNum = mListItemInfo.size();
		int nTheShowNum = nTotalNum;//默认显示全部
		if (mShowNum != 0) {
			nTheShowNum = mShowNum;
		}
		int nPadding = myApp.GetValueByVRate((float) 0);
		for (int i = 0; i < nTheShowNum; i++) {
			tdxItemInfo theChildItemInfo = mListItemInfo.get(i);
			tdxTextView theTextView = new tdxTextView(mContext, 0);
			// The tag is the tab's index into mListItemInfo, which the click handler reads back as
			// the new selection.
			theTextView.setTag(i);
			theTextView.setGravity(Gravity.CENTER);
			theTextView.setPadding(nPadding, 0, nPadding, 0);
			theTextView.setText(theChildItemInfo.mstrTitle);
			theTextView.SetCommboxFlag(true);
			theTextView.setTextSize(myApp.GetFontSize1080_ASCII((float) 30));
			theTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int nNo = (Integer) view.getTag();
					int nLastNo = mCurNo;
					mCurNo = nNo;
					UpdateSelNo(view, nNo, nLastNo, true);
					// Picking a normal tab restores the "更多" label, which a popup pick may have
					// replaced with that item's title.
					if (mShowNum > 0) {
						tdxTextView theTextView = mTabList.get(mShowNum);
						theTextView.setText("更多");
					}
				}
			});
			mTheLayoutTitle.addView(theTextView, LP_titlecell);
			mTabList.add(theTextView);
		}
		//更多按钮
		if (mShowNum > 0) {
			RelativeLayout theMoreLayout = new RelativeLayout(mContext);
			// The clickable part is the RelativeLayout, tagged with index mShowNum so a tap
			// selects the "更多" position.
			theMoreLayout.setTag(nTheShowNum);
			tdxTextView theTextView = new tdxTextView(mContext, 0);
			theTextView.setPadding(nPadding, 0, nPadding, 0);
			theTextView.setTag(nTheShowNum);
			theTextView.setGravity(Gravity.CENTER | Gravity.RIGHT);
			theTextView.setId(0x1001);
			theTextView.setText("更多");
			theTextView.SetCommboxFlag(true);
			theTextView.setTextSize(myApp.GetFontSize1080_ASCII((float) 30));
			View.OnClickListener onClickForMore = new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int nNo = (Integer) view.getTag();//获取ITEM位置编号
					int nLastNo = mCurNo;
					// Saved so the popup's dismiss handler can return to this tab if no item is
					// chosen.
					mLastNo = mCurNo;
					mCurNo = nNo;
					UpdateSelNo(view, nNo, nLastNo, true);
				}
			};
			theMoreLayout.setOnClickListener(onClickForMore);
			ImageView theImageView = new ImageView(mContext);
			theImageView.setId(0x1002);
			theImageView.setImageBitmap(myApp.GetCachePic("img_zk"));
			RelativeLayout.LayoutParams LP_MoreTitle = new RelativeLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams LP_MoreImg = new RelativeLayout.LayoutParams(
					myApp.GetValueByVRate((float) 20),
					ViewGroup.LayoutParams.MATCH_PARENT);
			LP_MoreTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			LP_MoreImg.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			// The text fills the cell up to the arrow image on the right, which is why both
			// children get ids.
			LP_MoreTitle.addRule(RelativeLayout.LEFT_OF, theImageView.getId());

			LP_MoreImg.bottomMargin =
					LP_MoreImg.topMargin = myApp.GetValueByVRate((float) 5);
			LP_MoreImg.rightMargin = myApp.GetValueByVRate((float) 5);
			theMoreLayout.addView(theImageView, LP_MoreImg);
			theMoreLayout.addView(theTextView, LP_MoreTitle);
			mTheLayoutTitle.addView(theMoreLayout, LP_titlecellMore);
			//设置关联关系,方便字体及颜色绑定
			theTextView.setTag(R.id.tag_more, theMoreLayout);

			mTabList.add(theTextView);
		}

		mTheTopLayout = new LinearLayout(mContext);
		mTheLayoutTitle.setLayoutParams(LP_title);
		mTheTopLayout.addView(mTheLayoutTitle);
		mLayout.addView(mTheTopLayout, LP_title);
		mContLayout = new LinearLayout(mContext);
		mContLayout.setMinimumHeight(myApp.GetValueByVRate((float) (600)));
		LinearLayout.LayoutParams LP_Cont = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mLayout.addView(mContLayout, LP_Cont);

		// The first selection is posted, not run directly, so it runs after this method has
		// returned the built layout. nLastNo -1 and bFromClick false mark it as not user-driven.
		myApp.GetHandler().post(new Runnable() {
			@Override
			public void run() {
				UpdateSelNo(null, mCurNo, -1, false);
			}
		});
		return mLayout;
	}

	//获取显示的视图
	public View GetShowView() {
		return mLayout;
	}

	//设置默认的Bundle
	public void SetDefaultBundle(Bundle theData) {
		if (theData != null) {
			// Relies on initFixTabView having run, because mTheTopLayout is created there. When
			// already floating, the title strip is left out of the in-place slot.
			mbTopFloatStat = theData.getBoolean(KEY_TOPFLOATSTAT);
			if (mbTopFloatStat) {
				mTheTopLayout.removeAllViews();//已悬浮状态,则顶部无视图
			}
		}
	}

	//设置前一个界面,默认是自己
	public void SetPreFixTabView(tdxZdyFixTabView theFixTabView) {
		mPreFixTabView = theFixTabView;
	}

	//更新标签选中编号
	private void UpdateSelNo(View v, int nCurNo, int nLastNo, boolean bFromClick) {
		// Only the upper bound is checked, and only loosely: nCurNo equal to the size passes this
		// test.
		if (mListItemInfo == null || mListItemInfo.size() < nCurNo) return;
		int nTabNum = mTabList.size();
		for (int i = 0; i < nTabNum; i++) {
			tdxTextView theTextView = mTabList.get(i);
			// Colours follow mCurNo, so a popup pick can highlight the "更多" cell (mCurNo =
			// mShowNum) while nCurNo loads a hidden item.
			if (i == mCurNo) {//选中
				theTextView.setTextColor(mTitleTxtSelColor);
				View theShowView = (View) theTextView.getTag(R.id.tag_more);
				if (theShowView != null) {
					if (mbTitleBkgUseImage) theShowView.setBackgroundDrawable(
							myApp.GetResDrawable(mtheBaseItemInfo.mstrImage + "_sel"));
					else theShowView.setBackgroundColor(mBkgTitleSelColor);
				} else {
					if (mbTitleBkgUseImage) theTextView.setBackgroundDrawable(
							myApp.GetResDrawable(mtheBaseItemInfo.mstrImage + "_sel"));
					else theTextView.setBackgroundColor(mBkgTitleSelColor);
				}
			} else {//未选中
				theTextView.setTextColor(mTitleTxtUnSelColor);
				View theShowView = (View) theTextView.getTag(R.id.tag_more);
				if (theShowView != null) {
					if (mbTitleBkgUseImage) theShowView.setBackgroundDrawable(
							myApp.GetResDrawable(mtheBaseItemInfo.mstrImage + "_unsel"));
					else theShowView.setBackgroundColor(mBkgTitleUnSelColor);
				} else {
					if (mbTitleBkgUseImage) theTextView.setBackgroundDrawable(
							myApp.GetResDrawable(mtheBaseItemInfo.mstrImage + "_unsel"));
					else theTextView.setBackgroundColor(mBkgTitleUnSelColor);
				}
			}
		}
		// Reduces to: paging is on, nCurNo is the "更多" position, and the call is not a popup pick
		// (-2). Example: ShowNum 3 and a tap on "更多" gives nCurNo 3 and opens the popup. Picking
		// the popup's first item also gives nNo 3, but with -2, so it loads item 3's content
		// instead.
		if (mShowNum != 0 && mShowNum == nCurNo && (mShowNum != nCurNo || nLastNo != -2)) {//更多界面处理

			// A null view (initial post or dismiss restore) never opens the popup, because
			// showAsDropDown needs an anchor.
			if (v != null) {
				if (mPopupWindow == null) {
					mPopupWindow = new PopupWindow(mContext);
					mPopupWindow.setFocusable(true);
					mPopupWindow.setBackgroundDrawable(new ColorDrawable(mBkgMoreBackColor));
					// The listener is built once, with the popup. A dismiss after an item pick
					// only clears the flag. Any other dismiss, such as tapping outside or the
					// settings cell, puts back mLastNo.
					mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							if (mbClickItemFlag) mbClickItemFlag = false;
							else {
								mCurNo = mLastNo;
								UpdateSelNo(null, mCurNo, nCurNo, false);
							}
						}
					});
				}
				// The grid is rebuilt on every opening, so edits to mListItemInfo or colours show
				// up next time; CreateMoreView also sizes the popup.
				View theLayout = CreateMoreView();
				mPopupWindow.setContentView(theLayout);
				mPopupWindow.showAsDropDown(v, 0, 0);
			}
		} else {
			tdxItemInfo theChildItem = mListItemInfo.get(nCurNo);
			if (mTheFixTabListener != null && mContLayout != null) {
				View theView = mTabViewList.get(nCurNo);
				// A view is created only on the first visit to an index, so later visits reuse it.
				// The bundle passes the current float state so a nested tab view can start with
				// its title strip out of place.
				if (theView == null) {
					Bundle thedata = new Bundle();
					thedata.putBoolean(KEY_TOPFLOATSTAT, mbTopFloatStat);
					theView = mTheFixTabListener.onCreateView(theChildItem, thedata);
					mTabViewList.put(nCurNo, theView);
				}
				if (theView != null) {
					if (mCurChildView != null) {
					}
					mContLayout.removeAllViews();
					LinearLayout.LayoutParams LP_ContCell = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					mContLayout.addView(theView, LP_ContCell);
					mCurChildView = theView;
					Object theSubFixtTabView = theView.getTag();
					// A content view tagged with a tdxZdyFixTabView is a nested tab level; linking
					// it lets float and reset calls recurse down and lets it report this view as
					// its parent.
					if (theSubFixtTabView != null && theSubFixtTabView instanceof tdxZdyFixTabView) {
						mSubFixTabView = (tdxZdyFixTabView) theSubFixtTabView;
						mSubFixTabView.SetPreFixTabView(this);
					}
					// Reports mPreFixTabView, which is the parent level for a nested view and this
					// view itself at the top.
					mTheFixTabListener.onSubFixTabChanged(mPreFixTabView, bFromClick);
				}
			}
		}
	}

	//创建更多界面
	private View CreateMoreView() {
		LinearLayout theLayout = new LinearLayout(mContext);
		// Cells needed: hidden items plus one settings cell when editing. Example: 10 items,
		// ShowNum 3, CanEdit gives 8 cells and (8+3)/4 = 2 columns.
		int nNum = mListItemInfo.size() - mShowNum;
		if (mbCanEdit) nNum++;//编辑时,增加一个位置
		int nColNum = (nNum + MOREROWNUM - 1) / MOREROWNUM; //列数 C=(M+N-1)/N
		int nCellHeight = myApp.GetValueByVRate((float) 45);//高度是一定的
		int nCellWidth = myApp.GetValueByVRate((float) 75);//宽度是一定的
		for (int i = 0; i < nColNum; i++) {
			LinearLayout theColLayout = new LinearLayout(mContext);
			theColLayout.setOrientation(LinearLayout.VERTICAL);
			for (int j = 0; j < MOREROWNUM; j++) {//每列显示MOREROWNUM个ITEM,超出ITEM数量的位置不填充
				// Columns fill right to left. With the example above, column 0 holds indexes 7–10
				// and column 1 holds 3–6, so the last items and the settings cell sit leftmost.
				int nNo = mShowNum + (nColNum - 1 - i) * MOREROWNUM + j;//列按倒序排列
				if (nNo >= mListItemInfo.size()) {
					// Only the first index past the end becomes the settings cell; any later empty
					// slots in that column stay blank.
					if (mbCanEdit && nNo == mListItemInfo.size()) {//添加编辑按钮
						RelativeLayout theSetLayout = new RelativeLayout(mContext);
						tdxTextView theTextView = new tdxTextView(mContext, 0);
						theTextView.setText("设置");
						theTextView.setId(0x2001);
						theTextView.SetCommboxFlag(true);
						theTextView.setPadding(myApp.GetValueByVRate((float) 2), 0, 0, 0);
						theTextView.setGravity(Gravity.CENTER | Gravity.LEFT);
						theTextView.setBackgroundColor(mBkgMoreBackColor);
						theTextView.setTextColor(mMoreTiteTxtColor);
						theTextView.setTextSize(myApp.GetFontSize1080_ASCII((float) 30));
						theSetLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								// Dismissing here leaves mbClickItemFlag false, so the dismiss
								// handler restores the previous tab before the edit screen opens.
								if (mPopupWindow != null) mPopupWindow.dismiss();
								if (mTdxZdyListViewClickProcess == null) {
									mTdxZdyListViewClickProcess = new tdxZdyListViewClickProcess(mContext);
								}
								Bundle theData = new Bundle();
								theData.putString("FixTabEditID", mtheBaseItemInfo.mstrID);
								// Stores this view on the base item before dispatching FIXTABEDIT,
								// so the screen it opens can find this view through the item.
								mtheBaseItemInfo.mCallBackObject = tdxZdyFixTabView.this;
								tdxItemInfo theClickItem = myApp.GetTdxFrameV3().FindTdxItemInfoByKey("FIXTABEDIT");
								if (theClickItem != null) {
									mTdxZdyListViewClickProcess.onClickZdyListItem(theClickItem, theData);
								}
							}
						});
						ImageView theImageView = new ImageView(mContext);
						theImageView.setId(0x2002);
						theImageView.setImageBitmap(myApp.GetCachePic("img_set"));
						RelativeLayout.LayoutParams LP_MoreTitle = new RelativeLayout.LayoutParams(
								myApp.GetValueByVRate((float) 45),
								ViewGroup.LayoutParams.MATCH_PARENT);
						RelativeLayout.LayoutParams LP_MoreImg = new RelativeLayout.LayoutParams(
								myApp.GetValueByVRate((float) 18),
								ViewGroup.LayoutParams.MATCH_PARENT);
						LP_MoreTitle.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
						LP_MoreImg.addRule(RelativeLayout.RIGHT_OF, theTextView.getId());

						LP_MoreImg.bottomMargin =
								LP_MoreImg.topMargin = myApp.GetValueByVRate((float) 5);
						theSetLayout.addView(theTextView, LP_MoreTitle);
						theSetLayout.addView(theImageView, LP_MoreImg);

						LinearLayout.LayoutParams LP_Cell = new LinearLayout.LayoutParams(nCellWidth, nCellHeight);
						theColLayout.addView(theSetLayout, LP_Cell);
					}
					continue;
				}
				tdxItemInfo theChildItemInfo = mListItemInfo.get(nNo);
				tdxTextView theTextView = new tdxTextView(mContext, 0);
				theTextView.setGravity(Gravity.CENTER | Gravity.LEFT);
				theTextView.setPadding(0, 0, 0, 0);
				theTextView.setTag(nNo);
				theTextView.setText(theChildItemInfo.mstrTitle);
				theTextView.SetCommboxFlag(true);
				theTextView.setBackgroundColor(mBkgMoreBackColor);
				theTextView.setTextColor(mMoreTiteTxtColor);
				theTextView.setTextSize(myApp.GetFontSize1080_ASCII((float) 30));

				// Longer titles shrink to fit the fixed cell width: over 8 characters uses 25, 5–8
				// uses 27, otherwise 30.
				if (theChildItemInfo.mstrTitle.length() > 8) {
					theTextView.setTextSize(myApp.GetFontSize1080_ASCII((float) 25));
				} else if (theChildItemInfo.mstrTitle.length() > 4) {
					theTextView.setTextSize(myApp.GetFontSize1080_ASCII((float) 27));
				}

				theTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int nNo = (Integer) view.getTag();
						tdxItemInfo theChildItemInfo = mListItemInfo.get(nNo);
						// Set before dismiss, because dismiss runs the handler that would
						// otherwise restore mLastNo and undo this pick.
						mbClickItemFlag = true;
						int i = mCurNo;
						// Highlights the "更多" cell as selected; the picked index goes to
						// UpdateSelNo separately with the -2 marker.
						mCurNo = mShowNum;
						if (mPopupWindow != null) mPopupWindow.dismiss();
						UpdateSelNo(view, nNo, -2, true);
						// The "更多" cell then shows the chosen item's title until a visible tab is
						// tapped.
						tdxTextView theTextView = mTabList.get(mShowNum);
						theTextView.setText(theChildItemInfo.mstrTitle);

					}
				});
				LinearLayout.LayoutParams LP_Cell = new LinearLayout.LayoutParams(nCellWidth, nCellHeight);
				LP_Cell.leftMargin = myApp.GetValueByVRate((float) 3);
				theColLayout.addView(theTextView, LP_Cell);
			}
			LinearLayout.LayoutParams LP_ColLayout = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			theLayout.addView(theColLayout, LP_ColLayout);
		}
		//设置最大高与宽
		if (mPopupWindow != null) {
			// The popup is always four cells tall, even when the columns hold fewer items, and
			// each column adds one cell width.
			mPopupWindow.setHeight(nCellHeight * MOREROWNUM);
			mPopupWindow.setWidth(nCellWidth * nColNum);
		}
		return theLayout;
	}

	//重新设置颜色参数
	public void ResetColorSet() {
		// Colours come from the item's colour domain; the popup uses the same domain with "More"
		// appended.
		if (mtheBaseItemInfo != null) {
			mBkgBackColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain, "BackColor");
			mBkgTitleSelColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain, "BtnbackColor_Sel");
			mBkgTitleUnSelColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain, "BtnbackColor");
			mTitleTxtSelColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain, "BtnTxtColor_Sel");
			mTitleTxtUnSelColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain, "BtnTxtColor");
			mBkgMoreBackColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain + "More", "BackColor");
			mMoreTiteTxtColor = myApp.GetTdxColorSetV2().GetTdxColorSet(mtheBaseItemInfo.mColorDomain + "More", "BtnTxtColor_Sel");
			// A non-empty mstrImage switches tab backgrounds to drawables named mstrImage plus
			// "_sel" or "_unsel" instead of colours.
			if (mtheBaseItemInfo.mstrImage != null && !mtheBaseItemInfo.mstrImage.isEmpty()) {
				mbTitleBkgUseImage = true;
			}
		}
	}

	/**
	 * Callback owned by the host: onCreateView builds the content for one child item (called once
	 * per index, then cached), and onSubFixTabChanged fires after each content swap with the level
	 * that changed and whether a tap caused it.
	 */
	public interface tdxFixTabListener {
		public View onCreateView(tdxItemInfo theItemInfo, Bundle theData);

		public void onSubFixTabChanged(tdxZdyFixTabView theSubFixTabView, boolean bFromClick);
	}

	public void SetFixTabListener(tdxFixTabListener l) {
		mTheFixTabListener = l;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void AdjustTopZone(int ScollY, LinearLayout TopFloatLayout, boolean bForce) {
		int nTop = mLayout.getTop();
		mContLayout.getTop();
		// Floats while the scroll position lies in [top, bottom) of this view; outside that range
		// it returns to place. Example: top 200, bottom 900, ScollY 250 floats, and ScollY 950
		// restores. bForce redoes the move even if the state already matches.
		if (ScollY >= nTop && ScollY < mLayout.getBottom() && (!mbTopFloatStat || bForce)) {//悬浮高度高于顶部导航切换悬浮状态
			TopFloatLayout.removeAllViews();
			AddToTopFloatViwe(TopFloatLayout);
		} else if ((mbTopFloatStat || bForce) && (ScollY >= mLayout.getBottom() || ScollY < nTop)) {
			//恢复正常状态
			TopFloatLayout.removeAllViews();
			ResetToNomal();
		}
	}

	//添加到悬浮窗口
	public void AddToTopFloatViwe(LinearLayout TopFloatLayout) {
		mbTopFloatStat = true;
		// The title strip must leave its current parent before it can be added to the floating
		// layout, since an Android view can have only one parent.
		mTheTopLayout.removeAllViews();

		TopFloatLayout.addView(mTheLayoutTitle);

		if (mSubFixTabView != null) {//如果嵌套的子Tab也存在回调嵌套的子函数
			// Nested levels append their strips after this one, so the floating layout stacks
			// parent over child.
			mSubFixTabView.AddToTopFloatViwe(TopFloatLayout);
		}
	}

	//恢复正常状态
	public void ResetToNomal() {
		mbTopFloatStat = false;
		// Callers clear the floating layout first, which detaches mTheLayoutTitle so it can be
		// added back here.
		mTheTopLayout.removeAllViews();
		mTheTopLayout.addView(mTheLayoutTitle);

		if (mSubFixTabView != null) {//如果嵌套的子Tab也存在回调嵌套的子函数
			mSubFixTabView.ResetToNomal();
		}
	}
}
