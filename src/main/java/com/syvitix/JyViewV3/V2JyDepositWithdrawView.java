package com.syvitix.JyViewV3;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.jyViewV2.V2JyBaseView;

/**
 * Deposit and withdrawal query (出入金查询, TM_GGZJCQ, view type 1396768768): the record list of
 * the account, shown by a UITdxXyJyListView. The broker's trade config may name the query
 * (GGZJCQQUERY, "function,name"), its header labels (GGZJCQHEADER) and the field ids of each
 * column (GGZJCQFUNC).
 */
public class V2JyDepositWithdrawView extends V2JyBaseView {
	private UITdxXyJyListView mJyListView = null;

	public V2JyDepositWithdrawView(Context context) {
		super(context);
	}

	@Override
	public View InitView(Handler handler, Context context) {
		super.InitView(handler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetDefaultColor("BackColor"));
		SetShowView(layout);

		mJyListView = new UITdxXyJyListView(mContext);
		mJyListView.setLabelFuncAndNameArr(
				myApp.getXYJYLabel(GetCurJyQsID(), "GGZJCQHEADER", "日期/时间,业务,发生金额,币种"),
				myApp.getXYJYLabel(GetCurJyQsID(), "GGZJCQFUNC", "142:143,131,300,132"));
		mJyListView.setFuncStrAndNames(myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), "GGZJCQQUERY", "1222,出入金"));
		mJyListView.setViewType("TM_GGZJCQ");
		RegistChildView(mJyListView);
		layout.addView(mJyListView.InitView(handler, context),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		return layout;
	}

	@Override
	public void ExitView() {
		super.ExitView();
		if (mJyListView != null)
			mJyListView.ExitView();
	}
}
