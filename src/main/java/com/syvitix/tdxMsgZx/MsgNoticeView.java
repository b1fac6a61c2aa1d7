package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;

/**
 * Message notices (消息通知, the "N" tab of the message centre): the three kinds of pushed notices
 * kept on the phone, each opening its list: news (tdxNews), stock alerts (tdxRemind) and trade
 * notices (tdxMakeDeal).
 */
public class MsgNoticeView extends UIViewBase
{
	public MsgNoticeView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "消息通知";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		AddRow(layout, "动态资讯", UIViewManage.UIViewDef.UIVIEW_VIEW_DYNEWS);
		AddRow(layout, "个股提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_DYREMIND);
		AddRow(layout, "成交回报", UIViewManage.UIViewDef.UIVIEW_VIEW_DYMAKEDEAL);
		SetShowView(layout);
		return layout;
	}

	private void AddRow(LinearLayout layout, String szText, final int nViewType)
	{
		TextView theRow = new TextView(mContext);
		theRow.setText(myApp.ConvertJT2FT(szText));
		theRow.setTextSize(16);
		theRow.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theRow.setGravity(Gravity.CENTER_VERTICAL);
		int nPad = (int) (15 * myApp.GetHRate());
		theRow.setPadding(nPad, 0, nPad, 0);
		theRow.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				myApp.OpenMainView(nViewType, 2, null);
			}
		});
		layout.addView(theRow, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
	}
}
