/*
 * Shows a two-sided depth list: a title strip with four label/value pairs and a ListView whose
 * rows each hold three sell cells and three buy cells. SetZqInfo stores the security and calls
 * ReqTick, which asks the native control for data with JAMSG_GETDATA. The answer arrives through
 * onNotify: clear messages reset the buy or sell JSON arrays, set messages append batches,
 * JAMSG_SETDATAOVER redraws the list, and JAMSG_SETHQINFO refreshes the title. A click on a cell
 * stores its row and column in mCurPosInfo, and the registered listener then gets a JSON
 * description of that entry.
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
import android.widget.RelativeLayout;

import com.syvitix.AndroidCore.App;
import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.baseContrlView;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControlV3.V3LRTextCtrl;
import com.syvitix.javaControlV3.V3TBTextCtrl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIQdpkView extends baseContrlView
{
	/**
	 * Message IDs shared with the native side; ReqTick sends JAMSG_GETDATA, and onNotify has a
	 * case for IDs 2, 3, 4, 5, 7 and 8, while any other ID goes only to the superclass.
	 */
	public static final int JAMSG_GETDATA 		= 1;
	public static final int JAMSG_CLEARBUY 		= 2;
	public static final int JAMSG_SETBUYDATA 	= 3;
	public static final int JAMSG_CLEARSELL 	= 4;
	public static final int JAMSG_SETSELLDATA 	= 5;
	public static final int JAMSG_SETBASEDATA 	= 6;
	public static final int JAMSG_SETDATAOVER 	= 7;
	public static final int JAMSG_SETHQINFO 	= 8;

	/**
	 * Cells per list row, split evenly so LINE_PKNUM/2 (3) are sell cells and 3 are buy cells;
	 * PosInfo also uses it to split a flat cell offset into row and column.
	 */
	public final static int LINE_PKNUM = 6;
	
	private LinearLayout mShowLayout = null;
	private LinearLayout mTitleLayout;
	
	private String mszCode = "";
	private String mszName = "";
	private int mSetcode = 0;
	private int mHeight = 0;
	private int mTitleHeight = 0;
	private boolean mbFullTick  = true;
	private boolean mbViewHP = false;
	private ListView mListView = null;
	private boolean mbLock = false;
	private ChoiceListAdapter mChoiceListAdapter = null;
	private OnPkClickListener mOnPkClickListener = null;
	private boolean mbNeedReqData = false;
	private boolean mbFirstDraw = true;
	private int mHqggFxMode = 3;
	/**
	 * Entries gathered between a clear message and JAMSG_SETDATAOVER; each element is read back
	 * with getString and parsed as an object with keys P, V, H and N.
	 */
	private JSONArray mQdpkBuyJsArray = null;
	private JSONArray mQdpkSellJsArray = null;
	/**
	 * Last parsed quote object; its "C" value becomes mszClosePrice, the baseline for every price
	 * color in the title and the list.
	 */
	private JSONObject mJsObjHqInfo = null;
	private String mszClosePrice = null;
	/**
	 * Previous total volumes, kept so SetTitleData can color each new value against the one shown
	 * before it.
	 */
	private String mszOldBV = null;
	private String mszOldSV = null;
	private V3LRTextCtrl mTitleLRText1 = null;
	private V3LRTextCtrl mTitleLRText2 = null;
	private V3LRTextCtrl mTitleLRText3 = null;
	private V3LRTextCtrl mTitleLRText4 = null;
	
	public static interface OnPkClickListener 
	{
		void OnClickPk(String szJsInfo);
	}
	
	/**
	 * Row (mH) and column (mL) of the selected cell; SetPosInfo splits a flat offset, so offset 14
	 * gives row 14/6 = 2 and column 14%6 = 2, the third sell cell of the third row.
	 */
	public class PosInfo
	{
		public int mH,mL;
		public PosInfo(int nh,int nl){mH=nh;mL=nl;}
		public void SetPosInfo(int nOffset)
		{
			mH = nOffset/LINE_PKNUM;mL = nOffset%LINE_PKNUM;
		}
	};

    /**
     * The selection starts at row 0, column 0, the first sell cell, so GetCurJsInfo has a position
     * before any click.
     */
    public UIQdpkView(Context context)
	{
		super(context);

		mszNativeCtrlClass = "UMobileQdpkV2";
		mQdpkBuyJsArray = new JSONArray();
		mQdpkSellJsArray = new JSONArray();
		mTitleHeight = myApp.GetValueByVRate(26);
		mHqggFxMode = myApp.GetTdxProcessHq().GetHqggFxMode();
		mCurPosInfo = new PosInfo(0,0);
	}
	
	/**
	 * CreateView has to run first, because it builds mTitleLayout and mListView, which are then
	 * stacked here in order: title, a one-unit divider line, then the list filling the rest.
	 */
	public int InitControl(int nCtrlID, int aNativeParentViewPtr,
			Handler ahandler, android.content.Context context, UIViewBase aViewBase) 
	{
		super.InitControl(nCtrlID, aNativeParentViewPtr, ahandler, context, aViewBase);
		CreateView(ahandler,context);
		mShowLayout = new LinearLayout(context);
		mShowLayout.setOrientation(LinearLayout.VERTICAL);
		mShowLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
		
		LinearLayout.LayoutParams lp_title = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,mTitleHeight);
		LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,myApp.GetValueByVRate(1f));
		LinearLayout.LayoutParams lp_list = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		mShowLayout.addView(mTitleLayout,lp_title);
		mShowLayout.addView(myApp.GetTdxProcessHq().GetBorderLine(myApp.GetTdxColorSetV2().GetLevel2("DivideColor")),lp_border);
		mShowLayout.addView(mListView,lp_list);
		return 0;
	}
	
	/**
	 * The list's own item listener does nothing; clicks are handled by the listener that getView
	 * sets on each cell.
	 */
	private void CreateView(Handler ahandler,android.content.Context context)
	{
		SetTitleView(ahandler,context);
		mChoiceListAdapter = new ChoiceListAdapter();
		mListView = new ListView(context);
		mListView.setAdapter(mChoiceListAdapter);		
		mListView.setFadingEdgeLength(0);
		mListView.setDividerHeight(0);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				
			}
		});
	}
	
	/**
	 * Builds four label/value controls, with sell totals on the left and buy totals on the right,
	 * and a divider between the two pairs.
	 */
	private void SetTitleView(Handler ahandler,android.content.Context context)
	{
		mTitleLayout = new LinearLayout(context);
		mTitleLayout.setOrientation(LinearLayout.HORIZONTAL);
        mTitleLayout.setBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
        
        mTitleLRText1 = new V3LRTextCtrl(mContext);
        mTitleLRText2 = new V3LRTextCtrl(mContext);
        mTitleLRText3 = new V3LRTextCtrl(mContext);
        mTitleLRText4 = new V3LRTextCtrl(mContext);
        
        mTitleLRText1.SetBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
        mTitleLRText2.SetBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
        mTitleLRText3.SetBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
        mTitleLRText4.SetBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
        
        mTitleLRText1.SetLeftText("总卖");
        mTitleLRText2.SetLeftText("卖均");
        mTitleLRText3.SetLeftText("总买");
        mTitleLRText4.SetLeftText("买均");
        
        mTitleLRText1.SetLeftTextColor(myApp.GetTdxColorSetV2().GetLevel2("NoteTxtColor"));
        mTitleLRText2.SetLeftTextColor(myApp.GetTdxColorSetV2().GetLevel2("NoteTxtColor"));
        mTitleLRText3.SetLeftTextColor(myApp.GetTdxColorSetV2().GetLevel2("NoteTxtColor"));
        mTitleLRText4.SetLeftTextColor(myApp.GetTdxColorSetV2().GetLevel2("NoteTxtColor"));
        
        mTitleLRText1.SetLeftPadding(myApp.GetValueByVRate(10), 0);
        mTitleLRText2.SetLeftPadding(myApp.GetValueByVRate(10), 0);
        mTitleLRText3.SetLeftPadding(myApp.GetValueByVRate(10), 0);
        mTitleLRText4.SetLeftPadding(myApp.GetValueByVRate(10), 0);

		int nMargins = myApp.GetValueByVRate(10);
		// Each control takes a quarter of the screen width minus its right margin; with a width of
		// 1080 and a margin of 10 that is 260 pixels plus 10 of margin, so the four fill the width
		// apart from the divider.
		int nWidth = (myApp.GetWidth()/4)-nMargins;
		LinearLayout.LayoutParams LP_text = new LinearLayout.LayoutParams(nWidth,LinearLayout.LayoutParams.MATCH_PARENT);
		LP_text.setMargins(0,0, nMargins,0);
		LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams( myApp.GetValueByVRate(1f),LinearLayout.LayoutParams.MATCH_PARENT);
		lp_border.setMargins(0,0,0,0);

		mTitleLayout.addView(mTitleLRText1.GetShowView(),LP_text);
		mTitleLayout.addView(mTitleLRText2.GetShowView(),LP_text);
		mTitleLayout.addView(myApp.GetTdxProcessHq().GetBorderLine(myApp.GetTdxColorSetV2().GetLevel2("DivideColor")),lp_border);
		mTitleLayout.addView(mTitleLRText3.GetShowView(),LP_text);
		mTitleLayout.addView(mTitleLRText4.GetShowView(),LP_text);
	}
	
	/**
	 * Returns early until both the title and a quote object exist; volumes are colored against
	 * their previous values, which are then saved, and prices against the close price.
	 */
	private void SetTitleData()
	{
		if (mJsObjHqInfo == null) return;
		if (mTitleLayout == null) return;
		
		String szSPrice = mJsObjHqInfo.optString("SP", "");
		String szBPrice = mJsObjHqInfo.optString("BP", "");
		String szSVol = mJsObjHqInfo.optString("SV", "");
		String szBVol = mJsObjHqInfo.optString("BV", "");
		
		mTitleLRText1.SetRightText(szSVol);
		mTitleLRText2.SetRightText(szSPrice);
		mTitleLRText3.SetRightText(szBVol);
		mTitleLRText4.SetRightText(szBPrice);
		
		mTitleLRText1.SetRightTextColor(myApp.GetTdxProcessHq().GetCompareColor(szSVol, mszOldSV));
		mTitleLRText3.SetRightTextColor(myApp.GetTdxProcessHq().GetCompareColor(szBVol, mszOldBV));
		mszOldSV = szSVol;
		mszOldBV = szBVol;
		
		mTitleLRText2.SetRightTextColor(myApp.GetTdxProcessHq().GetCompareColor(szSPrice, mszClosePrice));
		mTitleLRText4.SetRightTextColor(myApp.GetTdxProcessHq().GetCompareColor(szBPrice, mszClosePrice));
	}
	
	public View GetAddView()
	{
		return mShowLayout;
	}

	/**
	 * Visibility is read from this control, which setVisibility keeps in step with mShowLayout.
	 */
	public boolean IsInShow() 
	{
		return (getVisibility() == View.VISIBLE);
	}

	/**
	 * A positive flag counts as activation and only the first one after a deactivation sets
	 * mbNeedReqData and redraws; a zero or negative flag resets both so the next activation is
	 * treated as first again.
	 */
	@Override
	protected void onCtrlActivity(int nActivityFlag) 
	{
		super.onCtrlActivity(nActivityFlag);
		
		if (nActivityFlag > 0)
		{
			if (mbFirstActivityFlag)
			{
				mbFirstActivityFlag = false;
				mbNeedReqData = true;
				mShowLayout.invalidate();
			}
		}
		else
		{
			mbFirstActivityFlag = true;
			mbNeedReqData = false;
		}
	}
	
	/**
	 * mShowLayout is the view actually added to the screen (GetAddView), so it has to follow this
	 * control's visibility.
	 */
	public void setVisibility(int visibility) 
	{
		super.setVisibility(visibility);
		if (mShowLayout != null) mShowLayout.setVisibility(visibility);
	}
	
	/**
	 * Sends no request while no security code is set; the parameter object goes out empty.
	 */
	public void ReqTick()
	{
		if (mszCode == null || mszCode.isEmpty()) return;
		
		tdxParam param = new tdxParam();
		OnCtrlNotify(JAMSG_GETDATA,param);
	}
	
	/**
	 * Batches only append, so a clear message must come before a new set of batches; the list is
	 * redrawn only on JAMSG_SETDATAOVER, and every message, handled or not, is still passed to the
	 * superclass.
	 */
	public int onNotify(int nMsgID, tdxParam param,int nCtrlPtr)
	{
		switch (nMsgID) 
		{
		case JAMSG_CLEARBUY:
			mQdpkBuyJsArray = new JSONArray();
			break;
		case JAMSG_SETBUYDATA:
			SetBuyTick(param);
			break;
		case JAMSG_CLEARSELL:
			mQdpkSellJsArray = new JSONArray();
			break;
		case JAMSG_SETSELLDATA:
			SetSellTick(param);
			break;
		case JAMSG_SETDATAOVER:
			SetDataOver();
			break;
		case JAMSG_SETHQINFO:
			SetHqInfo(param);
			break;
		default:
			break;
		}
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	/**
	 * If the text fails to parse, the previous quote and close price stay in place and the title
	 * is redrawn with them; a missing "C" gives a close price of "0".
	 */
	private void SetHqInfo(tdxParam param)
	{
		String szJsParam = param.getParamByNo(1);
		try 
		{
			mJsObjHqInfo = new JSONObject(szJsParam);
			mszClosePrice = mJsObjHqInfo.optString("C", "0");
		} 
		catch (Exception e) {}
		
		SetTitleData();
	}

	/**
	 * Each element of the parsed batch is appended after the entries already held; a batch that
	 * fails to parse throws away every buy entry gathered so far.
	 */
	public void SetBuyTick(tdxParam param)
	{
		if (mQdpkBuyJsArray == null) return;
		
		String szJsonParam = param.getParamByNo(1);
		try 
		{
			JSONArray newJsArr = new JSONArray(szJsonParam);
			for (int i=0;i<newJsArr.length();i++)
				mQdpkBuyJsArray.put(newJsArr.get(i));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			mQdpkBuyJsArray = new JSONArray();
		}
	}
	
	/**
	 * Same as SetBuyTick, for the sell entries.
	 */
	public void SetSellTick(tdxParam param)
	{
		if (mQdpkSellJsArray == null) return;
		
		String szJsonParam = param.getParamByNo(1);
		try 
		{
			JSONArray newJsArr = new JSONArray(szJsonParam);
			for (int i=0;i<newJsArr.length();i++)
				mQdpkSellJsArray.put(newJsArr.get(i));
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
			mQdpkSellJsArray = new JSONArray();
		}
	}

	private void SetDataOver()
	{
		// Tick数据加载数据完毕  
		if (mChoiceListAdapter != null) mChoiceListAdapter.notifyDataSetChanged();
		NotifyRefreshListener();
	}
	
	/**
	 * Null code or name is stored as an empty string, and an empty code makes ReqTick send
	 * nothing.
	 */
	public void SetZqInfo(int setcode, String code, String name)
	{
		mSetcode = setcode;
		mszCode = ((code == null) ? "" : code);
		mszName = ((name == null) ? "" : name);
		SetHqCtrlStkInfoEx(mszCode, mszName, mSetcode);
		ReqTick();
	}
	
	/**
	 * The clicked view's id is read as a flat cell offset; getView passes row times LINE_PKNUM
	 * plus column to SetID, so SetPosInfo can recover both. The list is then redrawn to move the
	 * highlight.
	 */
	private void ProcessClickPk(View view)
	{
		RelativeLayout layout = (RelativeLayout)view;
		if(layout != null)
		{
			if (mCurPosInfo != null)
				mCurPosInfo.SetPosInfo(layout.getId());
			
			if (mOnPkClickListener != null)
				mOnPkClickListener.OnClickPk(GetCurJsInfo());
			
			if (mChoiceListAdapter != null)
				mChoiceListAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Shared by the adapter, the click handler and GetCurJsInfo; it is never reset when new data
	 * arrives, so the same row and column stay selected.
	 */
	private PosInfo mCurPosInfo;
	private class ChoiceListAdapter extends BaseAdapter
	{		
		public ChoiceListAdapter() 
		{
		}

		public int getCount() 
		{
			if (mQdpkBuyJsArray == null || mQdpkSellJsArray == null) return 0;
			
			int nBuyLength = mQdpkBuyJsArray.length();
			int nSellLength = mQdpkSellJsArray.length();
			// Each row shows three sell and three buy entries, so the row count is the longer
			// array's length divided by three, rounded up so a partial row is kept, so 7 sell and
			// 4 buy entries give 3 rows.
			return (App.MAX(nBuyLength, nSellLength)+(LINE_PKNUM/2)-1)/(LINE_PKNUM/2);
		}

		public Object getItem(int position) 
		{
			return null;
		}

		public long getItemId(int position) 
		{
			return position;
		}


		public View getView(int position, View convertView, ViewGroup parent) 
		{
			// Controls are rebuilt on every call; a recycled convertView is reused only as the row
			// container and is emptied by removeAllViews below.
			V3TBTextCtrl[] textArr = new V3TBTextCtrl[LINE_PKNUM];
			
			JSONObject[] jsInfoSell = new JSONObject[LINE_PKNUM/2];
			JSONObject[] jsInfoBuy = new JSONObject[LINE_PKNUM/2];
			for (int i=0;i<LINE_PKNUM/2;i++) 
			{
				// Row position holds entries position*3 to position*3+2 of each side, so row 2,
				// cell 1 reads index 7; indexes past an array's end leave the slot null and the
				// cell blank.
				int nIndex = position*(LINE_PKNUM/2)+i;
				try 
				{
					if (nIndex < mQdpkSellJsArray.length())
						jsInfoSell[i] = new JSONObject(mQdpkSellJsArray.getString(nIndex));
					
					if (nIndex < mQdpkBuyJsArray.length())
						jsInfoBuy[i] = new JSONObject(mQdpkBuyJsArray.getString(nIndex));
				} 
				catch (JSONException e) 
				{
					e.printStackTrace();
					// A parse error stops the loop, so that slot and the rest of the row's entries
					// stay null and show blank.
					break;
				}
			}

			LinearLayout layout ;
			if (convertView != null) layout = (LinearLayout)convertView;
			else
			{
				layout = new LinearLayout(mContext);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetLevel2("BackColor"));
			}

			for (int i=0; i < LINE_PKNUM ; i++)
			{
				// text is always null at this point, so every cell gets a new control with its
				// flat offset, colors, padding and click listener.
				V3TBTextCtrl text = null;
				if (text == null)
				{
					text = new V3TBTextCtrl(mContext);
					text.SetID(position*LINE_PKNUM+i);
					text.SetBottomTextColor(myApp.GetTdxColorSetV2().GetLevel2("MountTxtColor"));
					text.SetTopPadding(myApp.GetValueByVRate(10f), 0);
					text.SetBottomPadding(myApp.GetValueByVRate(10f), 0);
					text.GetShowView().setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View view)
						{
							ProcessClickPk(view);
						}
					});
				}
				String szPrice = "";
				boolean bHasSell = false;
				boolean bHasBuy = false;
				
				// Cells 0 to 2 show sell entries at index i, and cells 3 to 5 show buy entries at
				// index i minus 3.
				if (i<(LINE_PKNUM/2))
				{
					int nIndex = i;
					if (jsInfoSell[nIndex] != null && jsInfoSell[nIndex].length() != 0)
					{
						bHasSell = true;
						szPrice = jsInfoSell[nIndex].optString("P","");
						text.SetTopText(szPrice);
						text.SetBottomText(jsInfoSell[nIndex].optString("V",""));
						text.SetTopTextColor(myApp.GetTdxProcessHq().GetCompareColor(szPrice, mszClosePrice));
						
						// A nonzero "H" switches the volume text to the big-amount color.
						if (jsInfoSell[nIndex].optInt("H",0) != 0)
							text.SetBottomTextColor(myApp.GetTdxColorSetV2().GetLevel2("BigMountColor"));
					}
				}
				else
				{
					int nIndex = i-LINE_PKNUM/2;
					if (jsInfoBuy[nIndex] != null && jsInfoBuy[nIndex].length() != 0)
					{
						bHasBuy = true;
						 szPrice = jsInfoBuy[nIndex].optString("P","");
						text.SetTopText(szPrice);
						text.SetBottomText(jsInfoBuy[nIndex].optString("V",""));
						text.SetTopTextColor(myApp.GetTdxProcessHq().GetCompareColor(szPrice, mszClosePrice));
						
						if (jsInfoBuy[nIndex].optInt("H",0) != 0)
							text.SetBottomTextColor(myApp.GetTdxColorSetV2().GetLevel2("BigMountColor"));
					}
				}
				// highlight the selected cell only if it holds data
				if(mCurPosInfo.mH==position &&mCurPosInfo.mL==i&&(i<LINE_PKNUM/2 &&  bHasSell	|| LINE_PKNUM/2<=i &&  bHasBuy )) 
				{
					text.SetBackgroundDrawable("bkg_qdpk_sel");
					text.SetTopTextColor(myApp.GetTdxColorSetV2().GetLevel2("TxtColor"));
					text.SetBottomTextColor(myApp.GetTdxColorSetV2().GetLevel2("TxtColor"));
				}
				textArr[i] = text;
			}
			
			// Six equal cells each take a sixth of the screen width, since the margin scales from
			// 0; the divider sits between the sell and buy halves.
			int nHeight = myApp.GetValueByVRate(36);
			int nMargin = myApp.GetValueByVRate(0);
			int nWidth = (myApp.GetWidth()/LINE_PKNUM)-nMargin;
			LinearLayout.LayoutParams LP_pk = new LinearLayout.LayoutParams(nWidth,nHeight);
			LP_pk.setMargins(0,myApp.GetValueByVRate(3),nMargin,myApp.GetValueByVRate(3));
			LinearLayout.LayoutParams lp_border = new LinearLayout.LayoutParams( myApp.GetValueByVRate(1f),LinearLayout.LayoutParams.MATCH_PARENT);

			layout.setId(position);
			layout.removeAllViews();
			layout.addView(textArr[0].GetShowView(),LP_pk);
			layout.addView(textArr[1].GetShowView(),LP_pk);
			layout.addView(textArr[2].GetShowView(),LP_pk);
			layout.addView(myApp.GetTdxProcessHq().GetBorderLine(myApp.GetTdxColorSetV2().GetLevel2("DivideColor")),lp_border);
			layout.addView(textArr[3].GetShowView(),LP_pk);
			layout.addView(textArr[4].GetShowView(),LP_pk);
			layout.addView(textArr[5].GetShowView(),LP_pk);
			
			return layout;
		}
    }
	
	/**
	 * The listener gets the string from GetCurJsInfo both after a click and after each
	 * JAMSG_SETDATAOVER.
	 */
	public void SetOnPkClickListener(OnPkClickListener l) 
	{
		mOnPkClickListener = l;
	}
	
	private void NotifyRefreshListener()
	{
		if (mOnPkClickListener != null)
			mOnPkClickListener.OnClickPk(GetCurJsInfo());
	}
	
	/**
	 * Returns "{}" when there is no selection or no entry at it. Sell cells use index mH*3+mL,
	 * while buy cells subtract the sell half through mL%3, so mH=1, mL=4 gives buy index 4,
	 * reported as Index 5.
	 */
	private String GetCurJsInfo() 
	{
		JSONObject jsObjErr = new JSONObject();

		String szErr = jsObjErr.toString();
		
		if (mCurPosInfo == null) return szErr;
		if (mCurPosInfo.mL < LINE_PKNUM/2)
		{
			if (mQdpkSellJsArray == null) return szErr;
			int nIndex = mCurPosInfo.mH*(LINE_PKNUM/2)+mCurPosInfo.mL;
			if (nIndex < mQdpkSellJsArray.length())
			{
				try 
				{
					szErr = MakeCurPkInfo(0, nIndex+1, mQdpkSellJsArray.getString(nIndex));
				} 
				catch (Exception e) {}
			}
		}
		else
		{
			if (mQdpkBuyJsArray == null) return szErr;
			int nIndex = mCurPosInfo.mH*(LINE_PKNUM/2)+(mCurPosInfo.mL%(LINE_PKNUM/2));
			if (nIndex < mQdpkBuyJsArray.length())
			{
				try 
				{
					szErr = MakeCurPkInfo(1, nIndex+1, mQdpkBuyJsArray.getString(nIndex));
				}
				catch (Exception e) {}
			}
		}

		return szErr;
	}
	
	/**
	 * Buy is 0 for sell and 1 for buy, and Index is one-based; any key missing from the entry gets
	 * its default text, and a parse failure leaves out the entry fields but keeps Buy, Index and
	 * Close.
	 */
	private String MakeCurPkInfo(int isbuy, int nIndex, String szInfo)
	{
		JSONObject jsObjPkInfo = new JSONObject();
		try 
		{
			jsObjPkInfo.put("Buy", isbuy);
			jsObjPkInfo.put("Index", nIndex);
			jsObjPkInfo.put("Close",mszClosePrice);

			if (szInfo != null)
			{
				JSONObject jsObjIndex = new JSONObject(szInfo);
				jsObjPkInfo.put("Price", jsObjIndex.optString("P", "0.0"));
				jsObjPkInfo.put("Volume", jsObjIndex.optString("V", "0"));
				jsObjPkInfo.put("HasBig", jsObjIndex.optString("H", "0"));
				jsObjPkInfo.put("TkNum", jsObjIndex.optString("N", "0"));
			}

		} 
		catch (Exception e) {}
		
		return jsObjPkInfo.toString();
	}
}
