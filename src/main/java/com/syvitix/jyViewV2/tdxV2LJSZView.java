/*
 * Builds a vertical list of text lines when the view is initialised: first the broker's short
 * name, then one line for each of host types 0, 1, 2 and 4 with its site id, all taken from
 * tdxV2JyUtil.GetTradeInfoByQsID.
 */
package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.jyViewV2.CfgDefine.tdxV2QsTradeInfo;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Trade connection settings (连接设置, view type 1658847232): the broker of the current trade
 * account and the trade site each host type connects to (tradecfg [TradeSite]).
 */
public class tdxV2LJSZView extends UIViewBase
{
	public tdxV2LJSZView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "连接设置";
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		int nQsid = tdxJyInfo.mTdxJyInfoMan.GetCurQsID();
		// A current trade broker id of 0 falls back to the app's broker id.
		if (nQsid == 0)
			nQsid = myApp.GetCurQsID();
		tdxV2QsTradeInfo theInfo = tdxV2JyUtil.GetTradeInfoByQsID(this, nQsid);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		AddLine(layout, "券商: " + theInfo.mstrQsjc);
		// GetTradeInfoByQsID also loads host types 3 and 99; they are not shown here.
		int[] nHostTypes = { 0, 1, 2, 4 };
		for (int nHostType : nHostTypes)
			AddLine(layout, tdxV2QsTradeInfo.GetHosttypeJylxStr(nHostType) + ": 站点 "
					+ theInfo.GetCurJySiteIDByHostType(nHostType));
		SetShowView(layout);
		return layout;
	}

	private void AddLine(LinearLayout layout, String szText)
	{
		tdxTextView theText = new tdxTextView(mContext, 1);
		// Text goes through ConvertJT2FT before display, and each line gets the height
		// GetCtrlHeight() returns.
		theText.setText(myApp.ConvertJT2FT(szText));
		layout.addView(theText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				myApp.GetCtrlHeight()));
	}
}
