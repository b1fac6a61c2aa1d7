package com.syvitix.AndroidCore;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.FrameCfg.tdxFrameCfg;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 交易操作管理: runs a trade function given by its code ("TM_..."): opens the trade login, the
 * trade-lock dialog, a trade web page, or the trade view the code stands for (the codes the trade
 * module registered with tdxFrameCfg, and the base ones below). A view that uses it calls
 * InitView once to give it its handler.
 */
public class JyFuncManage extends UIViewBase
{
	/** The base trade functions and their views (UIViewManage.UIViewDef). */
	private static final HashMap<String, Integer> mMapJyFunc = new HashMap<String, Integer>();
	static
	{
		mMapJyFunc.put("TM_LOGIN", 1342242816);     // UIVIEW_JYVIEW_LOGIN
		mMapJyFunc.put("TM_LOGINJY", 1342242816);
		mMapJyFunc.put("TM_MRWT", 1342308352);      // UIVIEW_JYVIEW_WTJY, side from "mmflag"
		mMapJyFunc.put("TM_MCWT", 1342308352);
		mMapJyFunc.put("TM_DEFAULTCX", 1342570496); // UIVIEW_JYVIEW_JYCX
		mMapJyFunc.put("TM_Z2YZZ", 1342701568);     // UIVIEW_JYVIEW_ZZZ2Y
	}

	private static final int DIALOG_LOCKJY = 4176;
	private static final int VIEW_DIALOG_LOCKJY = 806027264; // UIVIEW_DIALOG_LOCKJY
	private static final int VIEW_JYWEBVIEW = 839254016;     // UIVIEW_VIEW_JYWEBVIEW

	public JyFuncManage(Context context)
	{
		super(context);
		mNativeClass = "CJyFuncManage";
	}

	/** szWebUrl: a trade web page (under webApp/app, or a full URL) to open instead of szTm's view. */
	public void ProcessJyAction(String szTm, String szWebUrl, Bundle data)
	{
		if (szWebUrl != null && !szWebUrl.isEmpty())
		{
			Bundle theData = (data == null) ? new Bundle() : data;
			theData.putString("webpage", szWebUrl);
			myApp.OpenMainView(VIEW_JYWEBVIEW, 2, theData);
			return;
		}
		ProcessJyActionEx(szTm, data, null);
	}

	/** l hears from the view opened (for the lock dialog: "UnLockJySuc" once trading is unlocked). */
	public void ProcessJyActionEx(String szTm, Bundle data, UIViewBase.tdxCreatorListener l)
	{
		if (szTm == null)
			return;
		if (szTm.equals("TM_LOCKJY"))
		{
			SetTdxCreatorListener(l);
			OpenJyDialog(0, DIALOG_LOCKJY, myApp.ConvertJT2FT("锁定交易"), VIEW_DIALOG_LOCKJY, data);
			return;
		}
		if (szTm.equals("TM_TCJY"))
		{
			myApp.SetModuleActions("QuitTrade", "", null);
			return;
		}
		Integer theViewId = tdxFrameCfg.mMapMainBarFuncId.get(szTm);
		if (theViewId == null)
			theViewId = mMapJyFunc.get(szTm);
		if (theViewId == null)
		{
			myApp.ToastTs(myApp.ConvertJT2FT("暂不支持该功能") + ":" + szTm);
			return;
		}
		myApp.OpenMainView(theViewId, 2, data, l);
	}

	/** The lock dialog (owned by this object) tells that trading is unlocked. */
	@Override
	protected int onCallBackMsgNotify(JSONObject jsonMsg)
	{
		String szMsgType = jsonMsg.optString(tdxCallBackMsg.KEY_MSGTYPE);
		if (szMsgType.equals(tdxCallBackMsg.MT_UNLOCKJYSUC) && mCreatorListener != null)
		{
			mCreatorListener.OnNotifyCreator(szMsgType, jsonMsg.toString());
			return 0;
		}
		return super.onCallBackMsgNotify(jsonMsg);
	}
}
