/*
 * Shows two side-by-side lists of warning entries in a titled panel, with the SZ list on the left
 * and the SH list on the right of each row. The two lists arrive through onNotify as JSON text,
 * are merged into the raw warning arrays, and the adapter reads those arrays directly in "all"
 * mode. In "zxg" mode it reads filtered copies that keep only entries whose code also appears in
 * the zxg list LoadZxg reads. The title buttons switch the mode and refresh the list. Clicking a
 * filled half of a row sends a "GGVIEW" message carrying that entry's code, name and set code to
 * the root view.
 */
package com.syvitix.View;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.AndroidCore.tdxProcessHq;
import com.syvitix.ZdyTextView.tdxZdyTextView;
import com.syvitix.javaControlV3.V3LRTextCtrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIZljkView extends baseContrlView {


	// 头部条按钮
	public static final int  	BTNID_ALL = 1;
	public static final int  	BTNID_ZXG = 2;

	// 自选股预警ID定义
	public static final int  	WARNZXG_SZ = 0;
	public static final int  	WARNZXG_SH = 1;
	public static final int  	WARNZXG_ALL = 2;

	// 消息处理
	public static final int  	JAMSG_GETDATA = 1;
	public static final int  	JAMSG_CLEAR_SH = 2;
	public static final int  	JAMSG_SET_SH = 3;
	public static final int  	JAMSG_CLEAR_SZ = 4;
	public static final int  	JAMSG_SET_SZ = 5;
	public static final int  	JAMSG_SETDATAOVER = 6;



	private int mCurBtnID = BTNID_ALL;

	private LinearLayout mShowLayout = null;

	private LinearLayout  mTitleLayout;
	private int mTitleHeight = 0;

	private ListView mListView = null;
	private ChoiceListAdapter mChoiceListAdapter = null;

	/**
	 * Zxg entries as JSON arrays, with the set code at index 0 and the code at index 1; stays null
	 * until the zxg button is first clicked.
	 */
	private JSONArray mJsArrayZxgAll = null;

	private JSONArray mWarnJsArraySH = null;
	private JSONArray mWarnJsArraySZ = null;
	/**
	 * Filtered copies of the SH and SZ arrays, rebuilt only in zxg mode; they stay null until the
	 * first filter pass.
	 */
	private JSONArray mWarnJsArrayShZxg = null;
	private JSONArray mWarnJsArraySzZxg = null;

	private tdxZdyTextView mTextDes = null;
	private tdxZdyTextView mTextSet = null;
	private tdxZdyTextView mTextAll = null;
	private tdxZdyTextView mTextZxg = null;

	public UIZljkView(Context context) {
		super(context);

		mszNativeCtrlClass = "UMobileZljkV2";

		mWarnJsArraySH = new JSONArray();
		mWarnJsArraySZ = new JSONArray();

		mTitleHeight = myApp.GetValueByVRate(32);
	}

	@Override
	public int InitControl(int nCtrlID, int aNativeParentViewPtr,
						   Handler ahandler, Context context,UIViewBase aViewBase) {

		// CreateView must run before the layout is built, because it creates mTitleLayout and
		// mListView, which are added below.
		super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);

		CreateView(ahandler,context);

		mShowLayout = new  LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDPJL("BackColor"));


		// The panel stacks the title bar, a divider one unit high, and the list, which fills the
		// remaining height.
		LinearLayout.LayoutParams  lp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				mTitleHeight);

		LinearLayout.LayoutParams  lp_border = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				myApp.GetValueByVRate(1));

		LinearLayout.LayoutParams  lp_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);


		mShowLayout.addView(mTitleLayout,lp_title);
		mShowLayout.addView(myApp.GetTdxProcessHq().GetBorderLine(myApp.GetTdxColorSetV2().GetDPJL("DivideColor")),lp_border);
		mShowLayout.addView(mListView,lp_list);


		return 0;
	}


	private void CreateView(Handler ahandler, Context context)
	{
		// 添加标题栏
		SetTitleView(ahandler,context);

		// 列表

		mChoiceListAdapter = new ChoiceListAdapter();
		mListView =new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {


			}
		});
	}

	// 标题栏
	private void SetTitleView(Handler ahandler, Context context) {
		mTitleLayout = new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
		mTitleLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBackColor"));

		mTextDes = new tdxZdyTextView(mContext);
		mTextDes.SetPadding(myApp.GetValueByVRate(10), 0);
		mTextDes.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleTxtColor"));
		// The literal means "monitor sprite"; the next two are "all" and "zxg".
		mTextDes.setText("监控精灵");
		mTextDes.setTextSize(myApp.GetFontSize1080_ASCII(32));
		mTextDes.setTextAlign(257);


		mTextSet = new tdxZdyTextView(mContext);
		mTextSet.SetPadding( 0, 0);
		mTextSet.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TxtColor"));
		mTextSet.setText("");
		mTextSet.setTextSize(myApp.GetFontSize1080_ASCII(32));
		mTextSet.setTextAlign (257);


		mTextAll = new tdxZdyTextView(mContext);
		mTextAll.SetPadding(0,  0);
		mTextAll.SetCommboxFlag(true);
		mTextAll.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBtnTxtColor_Sel"));
		mTextAll.setText("全部");
		mTextAll.setTextSize(myApp.GetFontSize1080_ASCII(32));
		mTextAll.setTextAlign (257);

		// "All" mode reads the raw arrays directly, so no filtering is needed before the refresh.
		mTextAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mCurBtnID = BTNID_ALL;
				ResetBtnColor(mCurBtnID);
				SetDataOver();

				GoToListHead();
			}
		});

		mTextZxg = new tdxZdyTextView(mContext);
		mTextZxg.SetPadding(0,  0);
		mTextZxg.SetCommboxFlag(true);
		mTextZxg.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBtnTxtColor"));
		mTextZxg.setText("自选");
		mTextZxg.setTextSize(myApp.GetFontSize1080_ASCII(32));
		mTextZxg.setTextAlign (257);
		mTextZxg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The order matters: the zxg list must be loaded and mCurBtnID set before
				// ProcessWarnZxg runs, because it does nothing outside zxg mode and skips
				// filtering while the list is null.
				LoadZxg();
				mCurBtnID = BTNID_ZXG;
				ResetBtnColor(mCurBtnID);

				ProcessWarnZxg(WARNZXG_ALL);

				SetDataOver();

				GoToListHead();
			}
		});


		// The description takes half the screen width, and each of the three buttons gets a fixed
		// 75 units.
		LinearLayout.LayoutParams  LP_text =  new LinearLayout.LayoutParams((int)(0.5 * myApp.GetWidth()),
				LinearLayout.LayoutParams.FILL_PARENT);

		LinearLayout.LayoutParams  LP_btn =  new LinearLayout.LayoutParams(myApp.GetValueByVRate(75),
				LinearLayout.LayoutParams.FILL_PARENT);

		mTitleLayout.addView(mTextDes,LP_text);

		mTitleLayout.addView(mTextSet,LP_btn);
		mTitleLayout.addView(mTextAll,LP_btn);
		mTitleLayout.addView(mTextZxg,LP_btn);

	}

	// 标题栏按钮
	private void ResetBtnColor(int nBtnID) {
		// Both buttons are reset to the normal color first, so only the selected one ends up
		// highlighted.
		mTextZxg.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBtnTxtColor"));
		mTextAll.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBtnTxtColor"));

		if ( nBtnID == BTNID_ALL    )
			mTextAll.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBtnTxtColor_Sel"));

		if ( nBtnID == BTNID_ZXG     )
			mTextZxg.setTextColor(myApp.GetTdxColorSetV2().GetDPJL("TitleBtnTxtColor_Sel"));
	}

	// 打开自选数据
	private void LoadZxg() {

		// 读取自选股数据
		tdxProcessHq myHqProcess = myApp.GetTdxProcessHq();
		mJsArrayZxgAll = myHqProcess.GetAllZxgByGroupId(myHqProcess.GetZxgRealFileGroupID(myHqProcess.GROUP_INFO.mszGroupID ));
	}

	@Override
	public View GetAddView() {
		return mShowLayout;
	}

	@Override
	public boolean IsInShow() {
		return (getVisibility() == VISIBLE);
	}

	@Override
	protected void onCtrlActivity(int nActivityFlag) {
		super.onCtrlActivity(nActivityFlag);

		// A positive flag marks activation and clears the first-activity flag; any other value
		// sets it again for the next activation.
		if (nActivityFlag > 0) {
			if (mbFirstActivityFlag == true) {
				mbFirstActivityFlag = false;
			}
		} else {
			mbFirstActivityFlag = true;
		}

	}

	@Override
	public void setVisibility(int visibility) {
		// The shown panel is mShowLayout, returned by GetAddView, so it must follow this view's
		// visibility.
		super.setVisibility(visibility);
		if (mShowLayout != null)
			mShowLayout.setVisibility(visibility);
	}

	@Override
	public int onNotify(int nMsgID,  tdxParam param, int nCtrlPtr) {
		// Clear messages replace the array with an empty one, and set messages merge new data into
		// it. Both then refilter only that market's zxg copy, and each message is still passed to
		// the base class.
		switch (nMsgID )
		{
			case JAMSG_CLEAR_SH:
				mWarnJsArraySH = new JSONArray();
				ProcessWarnZxg(WARNZXG_SH);

				break;
			case JAMSG_SET_SH:
				SetWarnSH(param);
				ProcessWarnZxg(WARNZXG_SH);
				break;
			case JAMSG_CLEAR_SZ:
				mWarnJsArraySZ = new JSONArray();
				ProcessWarnZxg(WARNZXG_SZ);

				break;
			case JAMSG_SET_SZ:
				SetWarnSZ(param);
				ProcessWarnZxg(WARNZXG_SZ);
				break;
			case JAMSG_SETDATAOVER:
				SetDataOver();
				break;
			default:
				break;
		}


		return super.onNotify(nMsgID, param, nCtrlPtr);
	}


	/**
	 * Parses parameter 1 as a JSON array and appends the previous entries after it, so newer
	 * entries come first. For example, old [a,b] plus incoming [c] gives [c,a,b]. If parsing
	 * fails, the array is emptied instead of keeping the old entries.
	 */
	public void SetWarnSH(tdxParam param)
	{
		if(mWarnJsArraySH != null)
		{
			String szJsonParam = param.getParamByNo(1);
			try {
				JSONArray   theJsArray =   new JSONArray();
				JSONArray oldJsArr = mWarnJsArraySH;
				mWarnJsArraySH = new JSONArray(szJsonParam);
				for (int i = 0; i < oldJsArr.length(); i++) {
					mWarnJsArraySH.put(oldJsArr.get(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mWarnJsArraySH = new JSONArray();
			}
		}
	}

	/**
	 * Same as SetWarnSH, but for the SZ array: incoming entries first, then the previous ones, and
	 * empty on a parse error.
	 */
	public void SetWarnSZ(tdxParam param)
	{
		if(mWarnJsArraySZ != null)
		{
			String szJsonParam = param.getParamByNo(1);
			try {
				JSONArray   theJsArray =   new JSONArray();
				JSONArray oldJsArr = mWarnJsArraySZ;
				mWarnJsArraySZ = new JSONArray(szJsonParam);
				for (int i = 0; i < oldJsArr.length(); i++) {
					mWarnJsArraySZ.put(oldJsArr.get(i));
				}
			} catch (JSONException e) {
				e.printStackTrace();
				mWarnJsArraySZ = new JSONArray();
			}
		}
	}

	// 自选股预警筛选
	private void ProcessWarnZxg(int nGetZxgID) {
		// Keeps a warning when its "D" equals element 0 and its "C" equals element 1 of a zxg
		// entry. For example, {"D":1,"C":"A"} matches [1,"A",...]. An entry matching several zxg
		// rows is added once per match, and a malformed entry is skipped through the empty catch.
		if (mCurBtnID == BTNID_ZXG) {

			if (mWarnJsArraySH != null &&
					( nGetZxgID == WARNZXG_ALL || nGetZxgID == WARNZXG_SH ) && mJsArrayZxgAll != null) {
				// The filtered array is rebuilt from scratch on each pass, so entries removed from
				// the raw array disappear too.
				mWarnJsArrayShZxg = new JSONArray();

				for (int i = 0; i < mWarnJsArraySH.length(); i++) {
					try {
						JSONObject jsTempObj = new JSONObject(mWarnJsArraySH.getString(i));
						if (jsTempObj != null) {
							int nSetCode = jsTempObj.optInt("D", 0);
							String szCode = jsTempObj.optString("C", "");

							for (int j = 0; j < mJsArrayZxgAll.length(); j++) {
								JSONArray jsInfo = mJsArrayZxgAll.getJSONArray(j);
								if (jsInfo != null) {
									if (nSetCode == jsInfo.optInt(0, 0)
											&& szCode.contentEquals(jsInfo.optString(1, ""))) {
										mWarnJsArrayShZxg.put(jsTempObj);
									}
								}
							}
						}
					} catch (Exception e) {

					}
				}
			}


			if (mWarnJsArraySZ != null
					&& ( nGetZxgID == WARNZXG_ALL || nGetZxgID == WARNZXG_SZ ) && mJsArrayZxgAll != null) {
				mWarnJsArraySzZxg = new JSONArray();

				for (int i = 0; i < mWarnJsArraySZ.length(); i++) {
					try {
						JSONObject jsTempObj = new JSONObject(mWarnJsArraySZ.getString(i));
						if (jsTempObj != null) {
							int nSetCode = jsTempObj.optInt("D", 0);
							String szCode = jsTempObj.optString("C", "");

							for (int j = 0; j < mJsArrayZxgAll.length(); j++) {
								JSONArray jsInfo = mJsArrayZxgAll.getJSONArray(j);
								if (jsInfo != null) {
									if (nSetCode == jsInfo.optInt(0, 0)
											&& szCode.contentEquals(jsInfo.optString(1, ""))) {
										mWarnJsArraySzZxg.put(jsTempObj);
									}
								}
							}
						}
					} catch (Exception e) {

					}
				}
			}
		}
	}


	private void SetDataOver() {
		if (mChoiceListAdapter != null)
			mChoiceListAdapter.notifyDataSetChanged();


	}

	/**
	 * Scrolls back to the first row after a mode switch, so the view does not stay at an offset
	 * from the previous list.
	 */
	private void GoToListHead() {
		if (mListView != null) {
			mListView.setSelection(0);
		}
	}

	/**
	 * Null code or name becomes an empty string. The new stock info is stored first, then both
	 * warning arrays are emptied, and then JAMSG_GETDATA is sent with an empty parameter.
	 */
	public void SetZqInfo(int setcode, String code, String name) {
		int nSetcode = setcode;
		String szCode = "";
		if (code != null) {
			szCode = code;
		}

		String szName ="";
		if(name != null)
		{
			szName = name;
		}
		// 先保存新的 名称和信息
		SetHqCtrlStkInfoEx(szCode, szName, nSetcode);

		// 清除预警信息
		mWarnJsArraySH = new JSONArray();
		mWarnJsArraySZ = new JSONArray();

		tdxParam param = new  tdxParam();
		OnCtrlNotify(JAMSG_GETDATA,param);
	}

	/**
	 * The view's id is the row position that getView set, and it indexes the warning array
	 * captured for that half. A position beyond the array, such as an empty right half, or an
	 * entry with no "C" code sends nothing.
	 */
	private void ProcessClick(View view, JSONArray warnJsArr) {
		if (view != null && warnJsArr != null) {
			int nIndex = view.getId();
			if (nIndex >= 0
					&& warnJsArr.length() > nIndex) {

				JSONObject jsObjInfo = null;
				try {
					jsObjInfo = new JSONObject(warnJsArr.getString(nIndex));
					if (jsObjInfo == null) {
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
					return;
				}

				int nSetCode = jsObjInfo.optInt("D", 0);
				String szCode = jsObjInfo.optString("C", "");
				String szName = jsObjInfo.optString("N", "");

				if (szCode == null || szCode.length() < 1) {
					return;
				}

				// The callback carries a one-element array with the code, name, set code, TARGET 0
				// and an empty BEFROM, and then a second parameter of 0.
				tdxCallBackMsg theMsgCallBack = new tdxCallBackMsg("GGVIEW");
				JSONArray  theJsonCodeInfo = new JSONArray();

				JSONObject theJson = new JSONObject();
				try {
					theJson.put("ZQCODE" , szCode);
					theJson.put("ZQNAME" , szName);
					theJson.put("ZQSETCODE" , nSetCode);
					theJson.put("TARGET" , 0);
					theJson.put("BEFROM" , "");

					// 放进去
					theJsonCodeInfo.put(theJson);
					theMsgCallBack.SetParam(theJsonCodeInfo);
					theMsgCallBack.SetParam(0);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// 触发回掉
				myApp.GetRootView().SendNotify(268496899, 0,
						theMsgCallBack.GetMsgString(), 0);

			}
		}
	}


	/**
	 * Each row pairs the SZ and SH entries at the same index, so a row can have one half empty
	 * when the lists differ in length.
	 */
	private class ChoiceListAdapter extends BaseAdapter {

		public ChoiceListAdapter()
		{

		}

		@Override
		public int getCount() {


			JSONArray   jsWarnArrSH = null;
			JSONArray   jsWarnArrSZ = null;
			// Zxg mode reads the filtered copies, which stay null until a filter pass has run with
			// the zxg list loaded.
			if (mCurBtnID == BTNID_ZXG) {
				jsWarnArrSH = mWarnJsArrayShZxg;
				jsWarnArrSZ = mWarnJsArraySzZxg;
			} else {
				jsWarnArrSH = mWarnJsArraySH;
				jsWarnArrSZ = mWarnJsArraySZ;
			}

			// The row count is the longer list's length, for example SH 3 and SZ 5 give 5 rows. It
			// is 0 while either array is null, which also keeps getView from reading a null array.
			if(jsWarnArrSH != null && jsWarnArrSZ !=null)
				return App.MAX(jsWarnArrSH.length(),  jsWarnArrSZ.length());
			else
				return  0;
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


			JSONObject        jsInfoSH = null;
			JSONObject        jsInfoSZ = null;

			JSONArray   jsWarnArrSH = null;
			JSONArray   jsWarnArrSZ = null;
			if (mCurBtnID == BTNID_ZXG) {
				jsWarnArrSH = mWarnJsArrayShZxg;
				jsWarnArrSZ = mWarnJsArraySzZxg;
			} else {
				jsWarnArrSH = mWarnJsArraySH;
				jsWarnArrSZ = mWarnJsArraySZ;
			}

			try {
				// Index checks leave an entry null for the shorter list, so that half is drawn
				// with no text.
				if( position < jsWarnArrSZ.length() )
					jsInfoSZ = new JSONObject(jsWarnArrSZ.getString(position));
				if( position < jsWarnArrSH.length() )
					jsInfoSH = new JSONObject(jsWarnArrSH.getString(position));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			LinearLayout  layout;
			// A recycled row is reused only as the container; its children are removed and new
			// text controls are built on every call.
			if (convertView != null)
				layout = (LinearLayout) convertView;
			else {
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDPJL("BackColor"));
			}

			V3LRTextCtrl textSZ = new V3LRTextCtrl(mContext);
			textSZ.GetShowView().setId(position);
			textSZ.SetTxtSize(myApp.GetFontSize1080_ASCII(28));
			textSZ.SetLeftPadding(myApp.GetValueByVRate(15), 0);
			textSZ.SetRightPadding( myApp.GetValueByVRate(15), 0);
			textSZ.SetBackgroundColor(myApp.GetTdxColorSetV2().GetDPJL("BackColor"));

			if ( jsInfoSZ != null) {
				// "S" supplies the color for both sides and falls back to the Level color; the
				// left side shows "T" and "N" separated by three spaces, and the right side shows
				// "W".
				textSZ.SetLeftTextColor( jsInfoSZ.optInt("S", myApp.GetTdxColorSetV2().GetDPJL("Level")) );
				textSZ.SetRightTextColor( jsInfoSZ.optInt("S", myApp.GetTdxColorSetV2().GetDPJL("Level")) );
				textSZ.SetLeftText(jsInfoSZ.optString("T","")+"   " +jsInfoSZ.optString("N",""));
				textSZ.SetRightText( jsInfoSZ.optString("W", "") );
			}

			// The array is captured when the row is bound, so a click uses the array that was
			// current at that bind, even if the field has since been replaced.
			final JSONArray finalJsWarnArrSZ = jsWarnArrSZ;
			textSZ.GetShowView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProcessClick(view, finalJsWarnArrSZ);
				}
			});

			V3LRTextCtrl textSH = new V3LRTextCtrl(mContext);
			textSH.GetShowView().setId(position);
			textSH.SetTxtSize(myApp.GetFontSize1080_ASCII(28));
			textSH.SetLeftPadding(myApp.GetValueByVRate(15), 0);
			textSH.SetRightPadding( myApp.GetValueByVRate(15), 0);
			textSH.SetBackgroundColor(myApp.GetTdxColorSetV2().GetDPJL("BackColor"));

			if ( jsInfoSH != null) {
				textSH.SetLeftTextColor( jsInfoSH.optInt("S", myApp.GetTdxColorSetV2().GetDPJL("Level")) );
				textSH.SetRightTextColor( jsInfoSH.optInt("S", myApp.GetTdxColorSetV2().GetDPJL("Level")) );
				textSH.SetLeftText(jsInfoSH.optString("T","")+"   " +jsInfoSH.optString("N",""));
				textSH.SetRightText( jsInfoSH.optString("W", "") );
			}

			final JSONArray finalJsWarnArrSH = jsWarnArrSH;
			textSH.GetShowView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ProcessClick(view, finalJsWarnArrSH);
				}
			});

			int nHeight = myApp.GetValueByVRate(29);
			int nMargin = myApp.GetValueByVRate(0);
			// Each half is half the screen width; with a zero margin and a width of 1080 that is
			// 540 per side, with 3 units of vertical margin.
			int nWidth =myApp.GetWidth() / 2 - nMargin;
			LinearLayout.LayoutParams  LP_pk =  new LinearLayout.LayoutParams(nWidth, nHeight);
			LP_pk.setMargins(0, myApp.GetValueByVRate(3),  nMargin, myApp.GetValueByVRate(3));

			LinearLayout.LayoutParams  lp_border = new LinearLayout.LayoutParams(myApp.GetValueByVRate(1),
					LinearLayout.LayoutParams.FILL_PARENT);

			// The position ids set on both halves are what ProcessClick uses as the index.
			layout.setId(position);
			layout.removeAllViews();
			layout.addView(textSZ.GetShowView(),LP_pk);
			layout.addView(myApp.GetTdxProcessHq().GetBorderLine(myApp.GetTdxColorSetV2().GetDPJL("DivideColor")),lp_border);
			layout.addView(textSH.GetShowView(),LP_pk);


			return layout;

		}
	}

}
