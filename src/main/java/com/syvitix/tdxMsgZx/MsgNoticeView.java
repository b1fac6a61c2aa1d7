package com.syvitix.tdxMsgZx;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.yht.UIYhtGrzxViewV2;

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
		ScrollView theScroll = UIYhtGrzxViewV2.RowList(myApp, layout);
		UIYhtGrzxViewV2.AddRow(myApp, layout, "动态资讯", UIViewManage.UIViewDef.UIVIEW_VIEW_DYNEWS, null);
		UIYhtGrzxViewV2.AddRow(myApp, layout, "个股提醒", UIViewManage.UIViewDef.UIVIEW_VIEW_DYREMIND, null);
		UIYhtGrzxViewV2.AddRow(myApp, layout, "成交回报", UIViewManage.UIViewDef.UIVIEW_VIEW_DYMAKEDEAL, null);
		SetShowView(theScroll);
		return theScroll;
	}
}
