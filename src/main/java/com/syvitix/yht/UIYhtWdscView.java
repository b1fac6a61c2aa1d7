package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;

/**
 * My favourites (我的收藏): the items the share menu collected (tdxSfshareCtroller,
 * ZXG.CLOUD_COLLECT_ADD), asked from the account service for the signed-in user. A row opens the
 * message (CollectType 2, by message id) or the page (CollectType 1, by address).
 */
public class UIYhtWdscView extends UIViewBase
{
	public static final String SM_UIYHTWDSCVIEW_QUERY = "SM_UIYHTWDSCVIEW_QUERY";

	private LinearLayout mLayout = null;

	private final tdxTxInterface mReceiver = new tdxTxInterface()
	{
		@Override
		public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult, String szSendMark, JIXCommon theJIXComm)
		{
			if (SM_UIYHTWDSCVIEW_QUERY.equals(szSendMark))
			{
				ResolverQuery(nErrFlag, theJIXComm);
			}
		}
	};

	public UIYhtWdscView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "我的收藏";
		mPhoneTopbarType = 23;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		super.InitView(ahandler, context);
		mLayout = new LinearLayout(context);
		mLayout.setOrientation(LinearLayout.VERTICAL);
		ScrollView theScroll = new ScrollView(context);
		theScroll.setBackgroundColor(myApp.GetTdxColorSetV2().GetZhglColor("BackColor"));
		theScroll.addView(mLayout);
		SetShowView(theScroll);
		QueryCollection();
		return theScroll;
	}

	private void QueryCollection()
	{
		mLayout.removeAllViews();
		if (myApp.GetMsgServiceManager() == null || myApp.GetMsgServiceManager().GetSendDataManager() == null
				|| !myApp.GetMsgServiceManager().IsLoginOk())
		{
			AddRow("请先登录", null);
			return;
		}
		try
		{
			tdxJsonIXComm theJsonIXComm = new tdxJsonIXComm();
			theJsonIXComm.Add("TDXID", myApp.GetMsgServiceManager().GetYhtZhInfo().mszTdxId);
			myApp.GetMsgServiceManager().SendTqlData("ZXG.CLOUD_COLLECT_QUERY", theJsonIXComm.GetArrayString(),
					SM_UIYHTWDSCVIEW_QUERY, myApp.GetMsgServiceManager().GenReqObjID(mReceiver));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void ResolverQuery(int nErrFlag, JIXCommon theJIXComm)
	{
		mLayout.removeAllViews();
		if (nErrFlag != 0 || theJIXComm == null || theJIXComm.GetReturnNo() != 0)
		{
			AddRow(theJIXComm != null ? theJIXComm.GetErrmsg() : "查询失败", null);
			return;
		}
		int nNum = theJIXComm.GetTotalReturn();
		for (int i = 1; i <= nNum; i++)
		{
			theJIXComm.MoveToLine(i);
			Bundle data = new Bundle();
			String szType = theJIXComm.GetItemValueFromKey("CollectType");
			String szCollect = theJIXComm.GetItemValueFromKey("Collect");
			data.putString(szType.equals("2") ? "msgzx_msgid" : "msgzx_url", szCollect);
			data.putString("tdxItemInfo", "WDSC");
			AddRow(theJIXComm.GetItemValueFromKey("Title"), data);
		}
		if (nNum <= 0)
		{
			AddRow("暂无收藏", null);
		}
	}

	private void AddRow(String szText, final Bundle data)
	{
		TextView theRow = new TextView(mContext);
		theRow.setText(myApp.ConvertJT2FT(szText));
		theRow.setTextColor(myApp.GetTdxColorSetV2().GetZhglColor("TxtColor"));
		theRow.setGravity(Gravity.CENTER_VERTICAL);
		int nPad = (int) (15 * myApp.GetHRate());
		theRow.setPadding(nPad, 0, nPad, 0);
		if (data != null)
		{
			theRow.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					myApp.OpenMainView(UIViewManage.UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, 2, data);
				}
			});
		}
		mLayout.addView(theRow, new LinearLayout.LayoutParams(-1, myApp.GetCtrlHeight()));
	}
}
