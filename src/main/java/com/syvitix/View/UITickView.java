/*
 * Shows the latest tick records of one security as rows in a ListView inside a custom relative
 * layout, with an optional header row and an optional button to open the full tick view. SetZqInfo
 * stores the security and calls ReqTick, which sends JAMSG_GETTICK through OnCtrlNotify. The reply
 * comes back through onNotify as JAMSG_SETTICK, and SetTick appends its JSON entries to
 * mTickJsArray. The adapter then shows only the last SHOW_TICK entries. The layout listener keeps
 * mWidth and mHeight current, and getView uses them to size rows and columns. InitControl must run
 * before the layout, list or title exist; until then the setters only store flags.
 */
package com.syvitix.View;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.tdxUtil.tdxStaticFuns;
import com.syvitix.zdylayout.tdxRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UITickView extends baseContrlView {
	/**
	 * Maximum rows shown, and in compact mode the divisor that turns mHeight into a row height;
	 * SetShowTickNum changes it and refreshes the list.
	 */
	public int SHOW_TICK = 9;
	public static final int JAMSG_GETTICK = 1; // 请求tick数据
	public static final int JAMSG_SETTICK = 2; // 设置tick数据
	public static final int JAMSG_CLEAR = 3; // 清除tick数据

	private LinearLayout.LayoutParams mLP_T0;
	private LinearLayout.LayoutParams mLP_T1;
	private LinearLayout.LayoutParams mLP_T2;
	private LinearLayout.LayoutParams mLP_T3;
	private LinearLayout mTitleLayout;
	private tdxRelativeLayout mShowLayout = null;
	private String mszCode = "";
	private String mszName = "";
	private int mSetcode = 0;
	private int mWidth = 0;
	private int mHeight = 0;
	/**
	 * Both heights are scaled once in the constructor and subtracted from the list height whenever
	 * their flags are set.
	 */
	private int mMoreHeight = 0;
	private int mTitleHeight = 0;
	private boolean mbHasMoreBtn = false;
	private boolean mbFullTick = false;
	private boolean mbViewHP = false;
	/**
	 * Accumulates every entry SetTick receives; only JAMSG_CLEAR or a parse failure replaces it
	 * with an empty array.
	 */
	private JSONArray mTickJsArray = null;
	private ListView mListView = null;
	/**
	 * Set when a request is sent and cleared when a reply is handled; the scroll listener returns
	 * early while it is set.
	 */
	private boolean mbLock = false;
	private tdxZdyTextView mBtnMore = null;
	private ChoiceListAdapter mChoiceListAdapter = null;
	private OnTickClickListener mOnTickClickListener = null;
	/**
	 * Request deferred by onCtrlActivity and consumed by the draw listener on the next draw.
	 */
	private boolean mbNeedReqData = false;
	private boolean mbHasTickTitle = false;

	public UITickView(Context context) {
		super(context);
		mszNativeCtrlClass = "UMobileTickV2"; // 设置绑定的native控件类型
		mTickJsArray = new JSONArray();
		mWidth = myApp.GetWidth();
		mMoreHeight = myApp.GetValueByVRate(26);
		mTitleHeight = myApp.GetValueByVRate(23);
	}

	// 设置是否有查看更多明细按钮
	public void SetHasMoreBtn(boolean bHas) {
		mbHasMoreBtn = bHas;
	}

	// 设置是否有逐笔标题
	public void SetHasTickTitle(boolean bHas) {
		mbHasTickTitle = bHas;

		if (mTitleLayout != null) {
			// A title turned on after InitControl ran without one is built and added now.
			if (mbHasTickTitle && mLP_T0 == null)
				mShowLayout.addView(SetTitleSubView());
			if (mbHasTickTitle)
				mTitleLayout.setVisibility(View.VISIBLE);
			else
				mTitleLayout.setVisibility(View.GONE);
		}
	}

	// 设置显示多少笔tick数据
	public void SetShowTickNum(int nNum) {
		SHOW_TICK = nNum;
		NotifyTickChanged();
	}

	@Override
	public int InitControl(int nCtrlID, int aNativeParentViewPtr, Handler ahandler, Context context,
			UIViewBase aViewBase) {
		super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

		mShowLayout = new tdxRelativeLayout(context);
		mShowLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("BackColor"));

		mShowLayout.SetRelativeLayoutOnLayoutListener(
				new tdxRelativeLayout.tdxRelativeLayoutOnLayoutListener() {
					@Override
					public void onRelativeLayoutOnLayout(boolean changed, int l, int t, int r,
							int b) {
						// Sizes are clamped to zero or more, then reduced by the header and button
						// heights. For example, a 300-pixel-high layout with mTitleHeight 23 and
						// mMoreHeight 26 leaves mHeight at 251 for the list rows.
						mWidth = App.MAX(r - l, 0);
						mHeight = App.MAX(b - t, 0);

						if (mbHasTickTitle)
							mHeight = mHeight - mTitleHeight;

						if (mbHasMoreBtn)
							mHeight = mHeight - mMoreHeight;

						// Rows are rebuilt only when the bounds change, so getView recomputes
						// column widths and row height from the new mWidth and mHeight.
						if (changed) {
							NotifyTickChanged();
						}

					}
				});
		mShowLayout.SetOnDrawListener(new tdxRelativeLayout.tdxRelativeLayoutOnDrawListener() {

			@Override
			public void onRelativeLayoutOnDraw(Canvas canvas) {
				// The flag is cleared before ReqTick so that a later draw does not send the
				// request again; the request waits until the layout is actually drawn after
				// activation.
				if (mbNeedReqData) {
					mbNeedReqData = false;
					ReqTick();
				}

				nativeOnDraw(canvas, nNativeCtlPtr);
			}
		});

		mBtnMore = new tdxZdyTextView(mContext);
		mBtnMore.setTextAlign(4352);
		mBtnMore.SetCommboxFlag(true);
		mBtnMore.setId(4097);
		mBtnMore.setText(myApp.ConvertJT2FT("查看更多明细"));
		mBtnMore.setTextSize(myApp.GetFontSize1080_ASCII(28));
		mBtnMore.setTextColor(myApp.GetTdxColorSetV2().GetGgTabColor("BtnTxtColor"));
		mBtnMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OpenFullTick();
			}
		});

		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				if (mbLock) {
					return;
				}

				if (arg0.getFirstVisiblePosition() == 0) {
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

		mTitleLayout = new LinearLayout(mContext);
		mTitleLayout.setId(8193);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("BackColor"));

		// 设置布局
		RelativeLayout.LayoutParams lp_title =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleHeight);
		RelativeLayout.LayoutParams lp_more =
				new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mMoreHeight);
		RelativeLayout.LayoutParams lp_list = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		mTitleLayout.setLayoutParams(lp_title);
		mBtnMore.setLayoutParams(lp_more);
		mListView.setLayoutParams(lp_list);
		// These rules place the list between the header (id 8193) and the button (id 4097), so the
		// list fills whatever height the two leave.
		lp_more.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp_title.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp_list.addRule(RelativeLayout.BELOW, mTitleLayout.getId());
		lp_list.addRule(RelativeLayout.ABOVE, mBtnMore.getId());

		// The title and button are added only if their flags are set at this point. A later
		// SetHasTickTitle adds the title if it is missing, or toggles its visibility; a later
		// SetHasMoreBtn adds no button.
		if (mbHasTickTitle)
			mShowLayout.addView(SetTitleSubView(), lp_title);
		mShowLayout.addView(mListView, lp_list);
		if (mbHasMoreBtn)
			mShowLayout.addView(mBtnMore, lp_more);

		return 0;
	}

	/**
	 * Builds four header cells with zero width and keeps their layout params in mLP_T0 to mLP_T3.
	 * ResetTitleLayout later gives these params the row column widths. A non-null mLP_T0 is how
	 * SetHasTickTitle knows the header has already been built. Texts come from keys "0" to "3" of
	 * GetTickTitle.
	 */
	private View SetTitleSubView() {
		JSONObject jsInfo = GetTickTitle();
		tdxZdyTextView[] textArr = new tdxZdyTextView[4];
		int[] nAlign = {1, 16, 16, 16};

		for (int i = 0; i < 4; i++) {
			tdxZdyTextView text = new tdxZdyTextView(mContext);
			textArr[i] = text;
			text.SetCommboxFlag(true);
			text.setTextSize(myApp.GetFontSize1080_ASCII(26));
			text.SetPadding(0, 0);
			text.setTextAlign(nAlign[i] | 0x100);
			text.setTextColor(myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level"));

			if (jsInfo != null) {
				text.setText(myApp.ConvertJT2FT(jsInfo.optString("" + i, "")));
			}

		}

		mLP_T0 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_T1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_T2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		mLP_T3 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		textArr[0].setLayoutParams(mLP_T0);
		textArr[1].setLayoutParams(mLP_T1);
		textArr[2].setLayoutParams(mLP_T2);
		textArr[3].setLayoutParams(mLP_T3);
		mTitleLayout.addView(textArr[0]);
		mTitleLayout.addView(textArr[1]);
		mTitleLayout.addView(textArr[2]);
		mTitleLayout.addView(textArr[3]);

		return mTitleLayout;
	}

	// 重新设置标题栏比例
	private void ResetTitleLayout(int[] nRatio) {
		// Widths can only be set once the header has been built and the ratio array has all four
		// column entries.
		if (!mbHasTickTitle || mTitleLayout == null || nRatio == null || nRatio.length < 4) {
			return;
		}

		// The header copies the row column widths so that its labels line up with the data. A
		// width of -1 equals MATCH_PARENT, so that column fills the rest of the row, and a width
		// of 0 hides the column.
		mLP_T0.width = nRatio[0];
		mLP_T1.width = nRatio[1];
		mLP_T2.width = nRatio[2];
		mLP_T3.width = nRatio[3];
		mTitleLayout.requestLayout();
	}

	// 点击了某个单元
	private void ProcessClickItem(int nItem) {
		// Clicks do nothing in full mode. In compact mode, a view with neither the more button nor
		// the HP flag opens the full tick view. Otherwise the row position goes to the listener,
		// if one is set.
		if (mbFullTick) {
			return;
		}

		if ((!mbHasMoreBtn) && (!mbViewHP)) {
			OpenFullTick();
		} else if (mOnTickClickListener != null) {
			mOnTickClickListener.OnClick(nItem);
		}
	}

	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	@Override
	public boolean IsInShow() {
		return (getVisibility() == View.VISIBLE);
	}

	@Override
	protected void onCtrlActivity(int nActivityFlag) {
		super.onCtrlActivity(nActivityFlag);

		// 由隐藏转到显示时候的处理
		if (nActivityFlag > 0) {
			// Only the first activation after a hide asks for data. The invalidate forces a draw,
			// so the draw listener fires and sends the request.
			if (mbFirstActivityFlag) {
				mbFirstActivityFlag = false;
				mbNeedReqData = true;
				mShowLayout.invalidate();
			}
		} else {
			// Hiding re-arms the first-activation flag and cancels any pending deferred request.
			mbFirstActivityFlag = true; // 重置

			// 初始化请求和解析状态
			mbNeedReqData = false;
		}

	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);

		// The visibility is mirrored onto mShowLayout because that layout, returned by GetAddView,
		// is what sits in the parent.
		if (null != mShowLayout) {
			mShowLayout.setVisibility(visibility);
		}
	}

	public void OpenFullTick() {
		// Packs code, name and setcode into JSON. If a JSONException occurs, it is printed and the
		// partly filled object is still sent.
		JSONObject jsZqInfo = new JSONObject();

		try {
			jsZqInfo.put("ZQCODE", mszCode);
			jsZqInfo.put("ZQNAME", mszName);
			jsZqInfo.put("ZQSETCODE", mSetcode);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// With an owner view, a "FULLTICK" OEM message is posted. Without one, the main view is
		// opened with the JSON under the bundle key "zqinfo".
		if (mOwnerView != null) {
			tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("FULLTICK");// OEM消息类型
			theCallBackMsg.SetParam(jsZqInfo.toString());
			mOwnerView.onPostOemNotify(theCallBackMsg.GetMsgObj());
		} else {
			Bundle aData = new Bundle();
			aData.putString("zqinfo", jsZqInfo.toString());
			myApp.OpenMainView(620756992, 2, aData);
		}

	}

	public void ReqTick() {
		// SetZqInfo turns a null code into "", so a missing code stops here and no request is
		// sent.
		if (mszCode == null || mszCode.isEmpty()) {
			return;
		}

		mbLock = true;
		// The request count is independent of SHOW_TICK: compact mode fetches 20 entries even
		// though, with SHOW_TICK at 9, only the last 9 are shown.
		int nReqNum = 1000;

		if (!mbFullTick) {
			nReqNum = 20;
		}

		// Parameter slots 0 to 3 carry setcode, code, name and count, in that order.
		tdxParam param = new tdxParam();
		param.setTdxParam(0, 0, mSetcode + "");
		param.setTdxParam(1, 3, mszCode);
		param.setTdxParam(2, 3, mszName);
		param.setTdxParam(3, 0, nReqNum + "");

		OnCtrlNotify(UITickView.JAMSG_GETTICK, param);
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr) {
		// SETTICK appends data and CLEAR empties it. Every message, handled or not, is also passed
		// to the base class.
		switch (nMsgID) {
			case UITickView.JAMSG_SETTICK:
				SetTick(param);
				break;

			case UITickView.JAMSG_CLEAR:
				mTickJsArray = new JSONArray();
				NotifyTickChanged();
				break;

			default:
				break;
		}

		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	private JSONObject GetTickTitle() {
		JSONObject jsTitle = new JSONObject();

		try {
			jsTitle.put("0", " 时间");
			jsTitle.put("1", "价格");
			jsTitle.put("2", "量");
			jsTitle.put("3", "");
			jsTitle.put("C", myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jsTitle;
	}

	public void SetTick(tdxParam param) {
		mbLock = false;
		// Slot 1 holds a JSON array as text. Its elements are appended after the entries already
		// held, and no check is made for duplicates.
		String szJsonParam = param.getParamByNo(1);

		try {
			JSONArray newJsArr = new JSONArray(szJsonParam);
			int nDataLen = newJsArr.length();

			for (int i = 0; i < nDataLen; i++) {// 数据加入现有的底部
				mTickJsArray.put(newJsArr.get(i));
			}

			NotifyTickChanged();
			// Selecting the index equal to the entry count puts the list at its end, where the
			// newest rows are.
			ResetSelection();
		} catch (Exception e) {
			e.printStackTrace();
			// A payload that cannot be parsed discards everything held, including older entries.
			mTickJsArray = new JSONArray();
			NotifyTickChanged();
		}
	}

	public void NotifyTickChanged() {
		if (mChoiceListAdapter != null) {
			mChoiceListAdapter.notifyDataSetChanged();
		}
	}

	public void ResetSelection() {
		if (mListView != null && mTickJsArray != null) {
			mListView.setSelection(mTickJsArray.length());
		}
	}

	// 设置是否显示全部明细
	public void SetFullTick(boolean bFull) {
		mbFullTick = bFull;
	}

	public void SetViewHP(boolean bViewHP) {
		mbViewHP = bViewHP;
	}

	// 设置当前逐笔数据对应的证券信息
	public void SetZqInfo(int setcode, String code, String name) {
		mSetcode = setcode;
		mszCode = (code == null) ? "" : code;
		mszName = (name == null) ? "" : name;
		// Entries held for the previous security stay until a reply or a clear changes the array.
		ReqTick(); // 请求数据
	}

	// 设置单元点击回调
	public void SetOnTickClickListener(OnTickClickListener l) {
		mOnTickClickListener = l;
	}

	// 列表点击事件
	public interface OnTickClickListener {
		public void OnClick(int nItem);
	}

	private class ChoiceListAdapter extends BaseAdapter {
		public ChoiceListAdapter() {
		}

		@Override
		public int getCount() {
			// The row count is the smaller of SHOW_TICK and the number of entries held, so an
			// empty array shows no rows.
			return (mTickJsArray == null) ? 0 : App.MIN(SHOW_TICK, mTickJsArray.length());
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			JSONObject jsInfo;

			try {
				int nRealIndex = position;
				int nDataLen = mTickJsArray.length();

				// 只显示最后SHOW_TICK笔数据
				if (SHOW_TICK < nDataLen) {
					// This maps visible rows onto the tail of the array. With 25 entries and
					// SHOW_TICK 9, position 0 reads index 16 and position 8 reads index 24.
					nRealIndex = position + (nDataLen - SHOW_TICK);
				}

				// Each entry is read as a string and parsed again. If it cannot be parsed, jsInfo
				// becomes null and the row's cells get no new text.
				jsInfo = new JSONObject(mTickJsArray.getString(nRealIndex));
			} catch (Exception e) {
				e.printStackTrace();
				jsInfo = null;
			}

			LinearLayout layout;

			if (convertView != null) {
				layout = (LinearLayout) convertView;
			} else {
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(
						myApp.GetTdxColorSetV2().GetGGKPanKouColor("BackColor"));
			}

			int nHeight = myApp.GetValueByVRate(30);
			float fTextSize = myApp.GetFontSize1080_ASCII(28);
			int[] nRatio = new int[4];
			// These default widths cover 90 percent of the width and apply to full mode for codes
			// that IsZs rejects.
			nRatio[0] = (int) (0.20 * mWidth);
			nRatio[1] = (int) (0.25 * mWidth);
			nRatio[2] = (int) (0.25 * mWidth);
			nRatio[3] = (int) (0.20 * mWidth);

			int[] nAlign = {16, 16, 16, 16};

			if (!mbFullTick) {
				nAlign[0] = 1;
				// The compact row height shares the list height evenly among SHOW_TICK rows, for
				// example 251 / 9 = 27 pixels.
				nHeight = mHeight / SHOW_TICK;
				if (!mbViewHP) {
					fTextSize = myApp.GetFontSize1080_ASCII(26.5f);
				}

				if (tdxStaticFuns.IsZs(mszCode, mSetcode)) {
					nRatio[0] = (int) (0.23 * mWidth);
					nRatio[1] = (int) (0.37 * mWidth);
					// For codes accepted by IsZs, the third column fills the rest of the row and
					// the fourth gets zero width. In the other two branches the fourth column
					// fills the rest.
					nRatio[2] = -1;
					nRatio[3] = 0;
				} else if ((tdxStaticFuns.IsQhStockDomain(mSetcode))
						|| (tdxStaticFuns.IsQQStockDomain(mSetcode))) {
					nRatio[0] = (int) (0.24 * mWidth);
					nRatio[1] = (int) (0.36 * mWidth);
					nRatio[2] = (int) (0.20 * mWidth);
					nRatio[3] = -1;
				} else {
					nRatio[0] = (int) (0.24 * mWidth);
					nRatio[1] = (int) (0.36 * mWidth);
					nRatio[2] = (int) (0.33 * mWidth);
					nRatio[3] = -1;
				}
			} else {
				fTextSize = myApp.GetFontSize1080_ASCII(35);

				// In full mode, codes accepted by IsZs also hide the fourth column, while the
				// first three take 90 percent of the width.
				if (tdxStaticFuns.IsZs(mszCode, mSetcode)) {
					nRatio[0] = (int) (0.20 * mWidth);
					nRatio[1] = (int) (0.35 * mWidth);
					nRatio[2] = (int) (0.35 * mWidth);
					nRatio[3] = 0;
				}
			}

			// Each row rebuild pushes its column widths to the header, so the header follows mode
			// and security changes.
			ResetTitleLayout(nRatio);
			LinearLayout.LayoutParams LP_0 =
					new LinearLayout.LayoutParams(nRatio[0], nHeight);
			LinearLayout.LayoutParams LP_1 =
					new LinearLayout.LayoutParams(nRatio[1], nHeight);
			LinearLayout.LayoutParams LP_2 =
					new LinearLayout.LayoutParams(nRatio[2], nHeight);
			LinearLayout.LayoutParams LP_3 =
					new LinearLayout.LayoutParams(nRatio[3], nHeight);
			tdxZdyTextView[] textArr = new tdxZdyTextView[4];

			for (int i = 0; i < 4; i++) {
				// Cells in a recycled row are reused. The text size is set only on newly created
				// cells, so a reused cell keeps the size it was created with.
				tdxZdyTextView text = (tdxZdyTextView) layout.getChildAt(i);

				if (text == null) {
					text = new tdxZdyTextView(mContext);
					text.SetCommboxFlag(true);
					text.setTextSize(fTextSize);
					text.SetPadding(0, 0);
				}

				text.setTag(position);
				text.setTextAlign(nAlign[i] | 0x100);
				text.setTextColor(
						myApp.GetTdxColorSetV2()
								.GetGGKPanKouColor("Level"));

				// Cells get text only when the entry parsed and is not empty. Column 1 takes its
				// colour from "C". Column 3 takes it from "D" when the security passes the
				// IsQhStockDomain or IsQQStockDomain checks. Otherwise "B" and "S" choose the up
				// and down colours, and any other value keeps the level colour set above.
				if ((jsInfo != null) && (jsInfo.length() != 0)) {
					text.setText(myApp.ConvertJT2FT(jsInfo.optString(
							i + "", "")));

					if (i == 1) {
						text.setTextColor(jsInfo.optInt("C",
								myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level")));
					} else if (i == 3) {
						if ((tdxStaticFuns.IsQhStockDomain(mSetcode))
								|| (tdxStaticFuns.IsQQStockDomain(mSetcode))) {
							text.setTextColor(jsInfo.optInt(
									"D", myApp.GetTdxColorSetV2().GetGGKPanKouColor("Level")));
						} else {
							if (jsInfo.optString(i + "", "").equals("B")) {
								text.setTextColor(
										myApp.GetTdxColorSetV2()
												.GetGGKPanKouColor("Up"));
							} else if (jsInfo.optString(i + "", "").equals("S")) {
								text.setTextColor(
										myApp.GetTdxColorSetV2()
												.GetGGKPanKouColor("Down"));
							}
						}
					}
				}

				textArr[i] = text;
			}

			// The row id carries the visible position, not the array index, and the click listener
			// passes it to ProcessClickItem through getId.
			layout.setId(position);
			// Removing and re-adding the cells applies the freshly computed widths and height to
			// both new and recycled rows.
			layout.removeAllViews();
			layout.addView(textArr[0], LP_0);
			layout.addView(textArr[1], LP_1);
			layout.addView(textArr[2], LP_2);
			layout.addView(textArr[3], LP_3);

			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProcessClickItem(view.getId());
				}
			});

			return layout;
		}
	}
}
