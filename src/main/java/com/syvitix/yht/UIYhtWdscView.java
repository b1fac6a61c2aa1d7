package com.syvitix.yht;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.AndroidCore.UIViewManage;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxTx.tdxTxInterface;
import com.syvitix.tdxUtil.tdxJsonIXComm;
import com.syvitix.tdxUtil.tdxKEY;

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
		ScrollView theScroll = UIYhtGrzxViewV2.RowList(myApp, mLayout);
		SetShowView(theScroll);
		QueryCollection();
		return theScroll;
	}

	private void QueryCollection()
	{
		mLayout.removeAllViews();
		if (!UIYhtGrzxViewV2.IsLogin(myApp))
		{
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "请先登录", 0, null);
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
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, theJIXComm != null ? theJIXComm.GetErrmsg() : "查询失败", 0, null);
			return;
		}
		int nNum = theJIXComm.GetTotalReturn();
		for (int i = 1; i <= nNum; i++)
		{
			theJIXComm.MoveToLine(i);
			Bundle data = new Bundle();
			String szType = theJIXComm.GetItemValueFromKey("CollectType");
			String szCollect = theJIXComm.GetItemValueFromKey("Collect");
			data.putString(szType.equals("2") ? tdxKEY.KEY_MSGID : "msgzx_url", szCollect);
			data.putString(tdxKEY.KEY_TDXITEMINFO, "WDSC");
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, theJIXComm.GetItemValueFromKey("Title"), UIViewManage.UIViewDef.UIVIEW_VIEW_MSGCONTENTWEBVIEW, data);
		}
		if (nNum <= 0)
		{
			UIYhtGrzxViewV2.AddRow(myApp, mLayout, "暂无收藏", 0, null);
		}
	}
}
