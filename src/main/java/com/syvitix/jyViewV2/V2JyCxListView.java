package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.JyViewV3.UITdxXyJyListView;

/**
 * Common part of the trade query screens (xxxCX): the records of one query shown by a
 * UITdxXyJyListView. The broker's trade config may name the query (<key>QUERY,
 * "function,name"), its header labels (<key>HEADER) and the field ids of each column
 * (<key>FUNC); the screen gives the defaults.
 */
public class V2JyCxListView extends V2JyBaseView
{
	private final String mstrCfgKey;
	private final String mstrDefHeader;
	private final String mstrDefFunc;
	private final String mstrDefQuery;
	private final String mstrFunid;
	private UITdxXyJyListView mJyListView = null;

	protected V2JyCxListView(Context context, String szTitle, String szFunid, String szCfgKey,
			String szDefHeader, String szDefFunc, String szDefQuery)
	{
		super(context);
		mPhoneTobBarTxt = szTitle;
		mstrFunid = szFunid;
		mstrCfgKey = szCfgKey;
		mstrDefHeader = szDefHeader;
		mstrDefFunc = szDefFunc;
		mstrDefQuery = szDefQuery;
	}

	@Override
	public View InitView(Handler handler, Context context)
	{
		super.InitView(handler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));
		SetShowView(layout);

		mJyListView = new UITdxXyJyListView(mContext);
		mJyListView.setLabelFuncAndNameArr(
				myApp.getXYJYLabel(GetCurJyQsID(), mstrCfgKey + "HEADER", mstrDefHeader),
				myApp.getXYJYLabel(GetCurJyQsID(), mstrCfgKey + "FUNC", mstrDefFunc));
		mJyListView.setFuncStrAndNames(myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), mstrCfgKey + "QUERY", mstrDefQuery));
		mJyListView.setViewType(mstrFunid);
		RegistChildView(mJyListView);
		layout.addView(mJyListView.InitView(handler, context), new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}
}
