/*
 * Shows a list of option rows, one per strike, each pairing the last price and change of a "Gou"
 * code and a "Gu" code around the strike. InitView builds the ListView and sends the first
 * request: the month list when no bundle data was given, otherwise the code list for the given
 * month, set code and code. onNotify handles the answers. A month answer fills mQqMonthInfoList
 * and asks for codes for its first month. A code answer rebuilds mTPriceList with strikes and
 * codes, and a data answer fills prices into rows whose codes match, so codes must arrive before
 * prices. GgqqAdapter draws mTPriceList by position.
 */
package com.syvitix.JyGgqqView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.tdxCallBackMsg;
import com.syvitix.AndroidCore.tdxParam;
import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UIGgqqViewJy extends UIViewBase{
	/**
	 * Request ids go out through OnViewNotify and answer ids arrive in onNotify's switch, so all
	 * five values must stay distinct.
	 */
	private static final int JAMSG_QQMONTHSANS = 1;
	private static final int JAMSG_QQTXCODEANS = 2;
	private static final int JAMSG_QQTXCODEREQ = 3;
	
	private static final int JAMSG_QQMONTHSREQ = 4;
	private static final int JAMSG_QQDATAANS = 5;
	
	/**
	 * Set only by setBundleData and refreshList; it decides whether InitView asks for months or
	 * goes straight to codes.
	 */
	private boolean mbHasData = false;
	private int mSetCode = 0;
	private String mstrCode = "";
	private String mstrName = "";
	/**
	 * Month value read as year and month: 2406 gives year 2406/100+2000 = 2024 and month 2406%100
	 * = 6.
	 */
	private int mLongMonth = 0;
	private String mstrMonthInfo = "";
	/**
	 * Months in the order of the last month answer; a picker position indexes this list directly.
	 */
	private ArrayList<Integer> mQqMonthInfoList ;
	private LinearLayout mLayout;
	private int mLeftmargin;
	private GgqqAdapter mAdapter;
	/**
	 * Rebuilt by setXQPriceData, priced by setTPriceData and read by the adapter by position.
	 */
	private ArrayList<TPrice> mTPriceList ;
	/**
	 * One list row; the two code fields are used only to match price answers and are never
	 * displayed.
	 */
	public class TPrice
	{
		public String szXqj;
		private String szSecuCodeGou;
		public String szZxjGou;
		public String szZdeGou;
		
		private String szSecuCodeGu;
		public String szZxjGu;
		public String szZdeGu;
		
	}
	public UIGgqqViewJy(Context context) {
		super(context);
		mNativeClass ="CUIHqQqView";
		mPhoneTopbarType = 39;
		// Lists are created here, so onNotify and the adapter never see them null, even before
		// InitView.
		mQqMonthInfoList = new ArrayList<Integer>();
		mTPriceList = new ArrayList<TPrice>();
	}

	@Override
	public View InitView(Handler ahandler,Context context)
	{
		super.InitView(ahandler,context);
		mLayout = new LinearLayout(context);
		SetShowView(mLayout);
		mLeftmargin = myApp.GetMarginLeft();
		
		LinearLayout.LayoutParams LP_Child;
		LP_Child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.MATCH_PARENT);
		
		ListView mListView = new ListView(mContext);
		mAdapter = new GgqqAdapter();
		mListView.setAdapter(mAdapter);
		
		mListView.setVerticalFadingEdgeEnabled( false );
		// A cache color hint of 0 stops the list from drawing a solid color behind rows while
		// scrolling.
		mListView.setCacheColorHint(0);
		mListView.setDivider(	new ColorDrawable( myApp.GetTdxColorSetV2().GetRepayFormColor( "DivideColor" ) ) );
		mListView.setSelector( myApp.getBkgDrawable(new ColorDrawable( myApp.GetTdxColorSetV2().GetRepayFormColor( "BackColor" ) ), new ColorDrawable( myApp.GetTdxColorSetV2().GetRepayFormColor( "ClickColor" ) )) );
		mListView.setDividerHeight( (int)( 1 * myApp.GetVRate() ) );
		mListView.setVerticalScrollBarEnabled( false );
		mLayout.addView(mListView, LP_Child);
		
		// Without bundle data the month answer triggers the code request later; with data the
		// stored month, set code and code are sent at once.
		if(!mbHasData)
		{
			OnViewNotify(JAMSG_QQMONTHSREQ,null);
		}
		else
		{
			mstrBeFrom ="市场";
			tdxParam theParam = new tdxParam();
			theParam.setTdxParam(0,0,""+mLongMonth);//qqMonth
			theParam.setTdxParam(1,0,""+mSetCode);//setCode
			theParam.setTdxParam(2,0,""+mstrCode);//zqdm
			OnViewNotify(JAMSG_QQTXCODEREQ,theParam);
		}
		return mLayout;
	}
	
	@Override
	public View GetShowView()
	{
		return mLayout;
	}

	@Override
	public int onNotify(int nMsgID, tdxParam param, int nCtrlPtr)
	{
		switch (nMsgID)
		{
			case JAMSG_QQMONTHSANS:
			{
				// Parameter 1 is a JSON array of arrays whose element 0 is a month; the raw text
				// goes to the OEM listener before parsing, so the listener gets it even if parsing
				// fails.
				String szAnsCont = param.getParamByNo(1);
				if(mOemListener != null)
				{
					tdxCallBackMsg theCallBackMsg = new tdxCallBackMsg("qqmonthsinfo");
					theCallBackMsg.SetParam(szAnsCont);
					mOemListener.onOemNotify(theCallBackMsg.GetMsgObj());
				}
				try
				{
					JSONArray theJsonArray = new JSONArray(szAnsCont);
					mQqMonthInfoList.clear();
					for(int i=0;i<theJsonArray.length();i++)
						mQqMonthInfoList.add(theJsonArray.getJSONArray(i).getInt(0));
					// Only the first month's codes are requested, and the request carries just the
					// month, without set code or code.
					if(theJsonArray.length()>0)
					{
						int nMonth = theJsonArray.getJSONArray(0).getInt(0);
						tdxParam theParam = new tdxParam();
						theParam.setTdxParam(0,0,""+nMonth);
						OnViewNotify(JAMSG_QQTXCODEREQ,theParam);
					}
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			}
			case JAMSG_QQDATAANS://更新Tprice列表计算式组成
			{
				// Parameter 1 holds price rows; see setTPriceData.
				String szAnsCont = param.getParamByNo(1);
				setTPriceData(szAnsCont);
			}
			break;
			case JAMSG_QQTXCODEANS:
			{
				String szAnsCont = param.getParamByNo(1);
				try
				{
					// If the text is not a JSON array, the exception is caught before
					// setXQPriceData runs, so the current rows stay.
					JSONArray xqjxJsonArr = new JSONArray(szAnsCont);
					setXQPriceData(xqjxJsonArr);
				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
				break;
			}
			case 1342181502:
			{
				// Handled only with exactly two parameters whose first has type 0; otherwise the
				// message goes straight to super.
				if(param.getParamNum()==2)
				if(param.getParamTypeByNo(0)==0)
				switch(Integer.parseInt(param.getParamByNo(0)))
				{
					// Opens a month picker whose labels are built in the same order as
					// mQqMonthInfoList.
					case 11:
					{
						JSONArray theJson = new JSONArray();
						int nNum = mQqMonthInfoList.size();
						for(int i=0;i<nNum;i++)
						{
							int nLongMonth =mQqMonthInfoList.get(i);
							// For 2406 the label is formatted from year 2024 and month 06.
							int nYear = nLongMonth/100+2000;
							int nMonth= nLongMonth%100;
							theJson.put(String.format("%d年%02d月",nYear,nMonth));
						}
						tdxListViewDialog(1,"选择期权月份",theJson.toString(),"取消",new tdxListAdapter.OnTdxListViewListener()
								{
									@Override
									public void OnListViewClick(int position)
									{
										// The picked month becomes current, its codes are
										// requested, and the top bar button shows the month
										// number, such as "6月" for 2406.
										mLongMonth = mQqMonthInfoList.get(position);
										tdxParam theParam = new tdxParam();
										theParam.setTdxParam(0,0,""+mLongMonth);//qqMonth
										theParam.setTdxParam(1,0,""+mSetCode);//setCode
										theParam.setTdxParam(2,0,""+mstrCode);//zqdm
										OnViewNotify(JAMSG_QQTXCODEREQ,theParam);
										int nCurMonth = mLongMonth%100;
										if(mUITopBar != null)mUITopBar.SetZdyBtnText(nCurMonth+"月");
									}
								});
						break;
					}
				}
				break;
			}
		}
		// Every message, handled or not, is also passed to super.
		return super.onNotify(nMsgID, param, nCtrlPtr);
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		// A null bundle leaves all fields and mbHasData as they were.
		if(data==null)return;
		mbHasData = true;
		
		String szSetCode    = data.getString("domain");
		mstrCode    = data.getString("zqdm");
		mstrName    = data.getString("name");
		
		String szLongMonth  = data.getString("longmonth");
		mstrMonthInfo = data.getString("qqmonthinfo");
		try
		{
			// A failed or missing value clears mbHasData, so InitView asks for months; if only the
			// month fails, mSetCode already holds the new code.
			mSetCode = Integer.parseInt(szSetCode);
			mLongMonth = Integer.parseInt(szLongMonth);
		}
		catch ( Exception e )
		{
			mbHasData = false;
		}
	}

	/**
	 * Each answer row carries a code at index 1, last price at 3 and change at 4. A row's code is
	 * checked against each entry's Gou code, then its Gu code, and the first match is updated
	 * before moving on. Codes that match no entry are ignored. A JSON error midway keeps earlier
	 * updates but skips the refresh.
	 */
	private void setTPriceData(String szTPrice)
	{
		try
		{
			JSONArray tPriceArr = new JSONArray(szTPrice);
			for(int i=0;i<tPriceArr.length();i++)
			{
				for(int j=0;j<mTPriceList.size();j++)
				{
					if(tPriceArr.getJSONArray(i).getString(1).equals(mTPriceList.get(j).szSecuCodeGou))
					{
						mTPriceList.get(j).szZxjGou = tPriceArr.getJSONArray(i).getString(3);
						mTPriceList.get(j).szZdeGou = tPriceArr.getJSONArray(i).getString(4);
						break;
					}
					if(tPriceArr.getJSONArray(i).getString(1).equals(mTPriceList.get(j).szSecuCodeGu))
					{
						mTPriceList.get(j).szZxjGu = tPriceArr.getJSONArray(i).getString(3);
						mTPriceList.get(j).szZdeGu = tPriceArr.getJSONArray(i).getString(4);
						break;
					}
				}
			}
			mAdapter.notifyDataSetChanged();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Each element gives the strike at index 0, the Gou code at 2 and the Gu code at 4. Price
	 * fields stay null until a data answer. A malformed element is still added, holding whichever
	 * fields were set before the error.
	 */
	private void setXQPriceData(JSONArray xqjArr)
	{
		mTPriceList.clear();
		for(int i=0;i<xqjArr.length();i++)
		{
			TPrice tPrice = new TPrice();
			try
			{
				tPrice.szSecuCodeGou = xqjArr.getJSONArray(i).getString(2);
				tPrice.szSecuCodeGu = xqjArr.getJSONArray(i).getString(4);
				tPrice.szXqj = xqjArr.getJSONArray(i).getString(0);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			mTPriceList.add(tPrice);
		}
		mAdapter.notifyDataSetChanged();
	}
	
	private class GgqqAdapter extends BaseAdapter
	{
		@Override
		public int getCount()
		{
			return mTPriceList.size();
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup)
		{
			// A row is built once and reused; the binding code below relies on exactly five
			// tdxTextView children in this order.
			if(convertView == null)
			{
				LinearLayout itemLayout = new LinearLayout(mContext);
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams lp_item = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(50*myApp.GetVRate()));
	        	tdxTextView textView;
	        	lp_item.weight = 1;
	        	// Column 0 has a fixed width of 96 scaled units. Columns 1–4 are added with the
	        	// same lp_item object, so they share weight 1 and one right margin.
	        	for (int i = 0; i < 5;i++)
	        	{
	        		textView =  new tdxTextView( mContext, 1 );
	        		textView.SetPadding( 0, 0, 0, 0 );
	        		textView.setTextSize( myApp.GetFontSize1080( 35 ) );
	        		if (i == 0)
					{
	        			LinearLayout.LayoutParams lp_item1 = new LinearLayout.LayoutParams((int)(96*myApp.GetVRate()), (int)(50*myApp.GetVRate()));
	        			itemLayout.addView(textView,lp_item1);
	        			textView.setGravity(Gravity.CENTER);
					}
					else
					{
						textView.setGravity(Gravity.RIGHT|Gravity.CENTER);
						lp_item.rightMargin = mLeftmargin;
						itemLayout.addView(textView,lp_item);
					}
				}
	        	convertView = itemLayout;
			}
			// Each side's two columns take the color of that side's change.
			int gouColor = getColor(mTPriceList.get(position).szZdeGou);
			int guColor = getColor(mTPriceList.get(position).szZdeGu);
			LinearLayout childlayout = (LinearLayout) convertView;
			for(int i=0;i<5;i++)
			{
				tdxTextView textView = (tdxTextView) childlayout.getChildAt(i);
				switch (i)
				{
					// Columns mirror around the strike: Gou change, Gou last, grey strike, Gu
					// last, Gu change.
					case 0:
					{
						textView.setText(mTPriceList.get(position).szZdeGou);
						textView.setTextColor(gouColor);
					}
					break;
					case 1:
					{
						textView.setText(mTPriceList.get(position).szZxjGou);
						textView.setTextColor(gouColor);
					}
					break;
					case 2:
					{
						textView.setText(mTPriceList.get(position).szXqj);
						textView.setTextColor(Color.rgb(125, 125, 125));
					}
					break;
					case 3:
					{
						textView.setText(mTPriceList.get(position).szZxjGu);
						textView.setTextColor(guColor);
					}
					break;
					case 4:
					{
						textView.setText(mTPriceList.get(position).szZdeGu);
						textView.setTextColor(guColor);
					}
					break;
				}
			}
			return convertView;
		}
	}
	
	/**
	 * Unparsable or null text falls back to 0. Only a positive value gets the "Up" color: "0.05"
	 * is Up, while "0" and "-0.05" are Down.
	 */
	private int getColor(String szZde)
	{
		double nZde = 0.0;
		try
		{
			nZde = Double.parseDouble(szZde);
		}
		catch (Exception e)
		{
			
		}
		return nZde>0?myApp.GetTdxColorSetV2().GetDefaultColor("Up"):myApp.GetTdxColorSetV2().GetDefaultColor("Down");
	}
	@Override
	public void tdxActivity()
	{
		super.tdxActivity();
		// With mLongMonth still 0 the button reads "0月".
		int nCurMonth = mLongMonth%100;
		if(mUITopBar != null)mUITopBar.SetZdyBtnText(nCurMonth+"月");
	}
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonMsg)
	{
		int nRes = 0;
		try
		{
			String szMsgType = jsonMsg.getString("MSGTYPE");
			// The month in PARAM0 is sent unchecked and mLongMonth is not changed. Any exception,
			// such as a missing key, skips super and returns 0.
			if (szMsgType.equalsIgnoreCase("setqqmonth"))
			{
				String szMonth = jsonMsg.getString("PARAM0");
				tdxParam theParam = new tdxParam();
				theParam.setTdxParam(0,0,szMonth);
				OnViewNotify(JAMSG_QQTXCODEREQ,theParam);
			}
			nRes = super.onCallBackMsgNotify(jsonMsg);
		}
		catch ( Exception e )
		{}
		return nRes;
	}
	
	/**
	 * Unlike setBundleData, a failed parse keeps mbHasData true. The code request is always sent,
	 * even for null data, using the current fields.
	 */
	public void refreshList(Bundle data){
		if(data!=null)
		{
			mbHasData = true;
			
			String szSetCode    = data.getString("domain");
			mstrCode    = data.getString("zqdm");
			mstrName    = data.getString("name");
			
			String szLongMonth  = data.getString("longmonth");
			mstrMonthInfo = data.getString("qqmonthinfo");
			try
			{
				mSetCode = Integer.parseInt(szSetCode);
				mLongMonth = Integer.parseInt(szLongMonth);
			}
			catch(Exception e)
			{
				
			}
		}
		
		tdxParam theParam = new tdxParam();
		theParam.setTdxParam(0,0,""+mLongMonth);//qqMonth
		theParam.setTdxParam(1,0,""+mSetCode);//setCode
		theParam.setTdxParam(2,0,""+mstrCode);//zqdm
		OnViewNotify(JAMSG_QQTXCODEREQ,theParam);
	}

	@Override
	public void ExitView(){
		super.ExitView();
		
	}
}
