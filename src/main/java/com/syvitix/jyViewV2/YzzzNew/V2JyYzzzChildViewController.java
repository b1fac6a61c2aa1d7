package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.view.View;

import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.jyViewV2.V2JyBaseViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Controller of the multi-bank transfer (V2JyYzzzChildView). 922 lists the banks (name 151, bank
 * account 152, code 150, currency 132, password need 1183, balance 300). The transfer goes from
 * the bank to the fund account (direction 1) or back (2, the swap image); OK checks the amount and
 * the passwords the bank needs and sends 900.
 */
public class V2JyYzzzChildViewController extends V2JyBaseViewCtroller
{
	private static final String FLAG_YHXXCX922 = "yhxxcx_922";
	private static final String FLAG_YZZZ900 = "yzzz_900";
	private static final int DLG_XZYH = 0x3002;

	private static class tdxYhInfo
	{
		String mstrYhmc = "";
		String mstrYhzh = "";
		String mstrYhdm = "";
		String mstrBz = "0";
		String mstrYe = "";
		int mMmType = 3;
	}

	private ArrayList<tdxYhInfo> mListYh = new ArrayList<tdxYhInfo>();
	private int mCurYh = -1;
	private boolean mbYhToZq = true;
	private int mMmType = 3;

	public V2JyYzzzChildViewController(Context context)
	{
		super(context);
	}

	private V2JyYzzzChildView GetView()
	{
		return (V2JyYzzzChildView) mV2JyView;
	}

	/** The passwords the chosen bank needs: 0 none, 1 fund, 2 bank, 3 both. */
	public void setCheckMM(int nMmType)
	{
		mMmType = nMmType;
	}

	public int ReqYhxxCx_922()
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 922, FLAG_YHXXCX922, theReqParam);
	}

	private void ShowAccounts()
	{
		String szYh = mCurYh >= 0 ? mListYh.get(mCurYh).mstrYhmc + " " + mListYh.get(mCurYh).mstrYhzh : "";
		String szZq = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null
				? tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrTdxId : "";
		GetView().setZcAccount(mbYhToZq ? szYh : szZq);
		GetView().setZrAccount(mbYhToZq ? szZq : szYh);
		GetView().setActionLabel(mbYhToZq ? "银行转证券" : "证券转银行");
	}

	private void SelectYh(int nIndex)
	{
		if (nIndex < 0 || nIndex >= mListYh.size())
			return;
		mCurYh = nIndex;
		tdxYhInfo theYh = mListYh.get(nIndex);
		GetView().setMMVisible("" + theYh.mMmType);
		GetView().setKqzjTxt(theYh.mstrYe, theYh.mstrBz);
		ShowAccounts();
	}

	@Override
	public void onViewClick(View v)
	{
		super.onViewClick(v);
		if (v.getId() == V2JyYzzzChildView.ID_CHANGEZZRFX)
		{
			mbYhToZq = !mbYhToZq;
			ShowAccounts();
			return;
		}
		if (mListYh.isEmpty())
		{
			mV2JyView.ToastTs("没有可转账的银行");
			return;
		}
		JSONArray theNames = new JSONArray();
		for (tdxYhInfo theYh : mListYh)
			theNames.put(theYh.mstrYhmc + " " + theYh.mstrYhzh);
		mV2JyView.tdxListViewDialog(DLG_XZYH, "选择银行", theNames.toString(), "取消",
				new tdxListAdapter.OnTdxListViewListener()
				{
					@Override
					public void OnListViewClick(int position)
					{
						SelectYh(position);
					}
				});
	}

	@Override
	public void onBtnOkClick()
	{
		super.onBtnOkClick();
		String szZzje = mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZZJE);
		double dZzje = 0;
		try
		{
			dZzje = Double.parseDouble(szZzje);
		}
		catch (Exception e)
		{
		}
		String szErr = null;
		if (mCurYh < 0)
			szErr = "请选择转账银行";
		else if (szZzje.isEmpty())
			szErr = "请输入转账金额";
		else if (dZzje <= 0)
			szErr = "转账金额必须大于0";
		else if ((mMmType == 1 || mMmType == 3) && mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZJMM).isEmpty())
			szErr = "请输入资金密码";
		else if ((mMmType == 2 || mMmType == 3) && mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_YHMM).isEmpty())
			szErr = "请输入银行密码";
		if (szErr != null)
		{
			mV2JyView.tdxMessageBox(8192, "提示", szErr, "确定", null);
			return;
		}
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return;
		tdxYhInfo theYh = mListYh.get(mCurYh);
		theReqParam.SetParam(130, mbYhToZq ? "1" : "2");
		theReqParam.SetParam(150, theYh.mstrYhdm);
		theReqParam.SetParam(152, theYh.mstrYhzh);
		theReqParam.SetParam(132, theYh.mstrBz);
		theReqParam.SetParam(300, szZzje);
		theReqParam.SetParam(135, mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZJMM));
		theReqParam.SetParam(1172, mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_YHMM));
		if (tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 900, FLAG_YZZZ900, theReqParam) >= 0)
			GetView().setLockJy(true);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		if (FLAG_YZZZ900.equals(szSendMark))
			GetView().setLockJy(false);
		if (nErrFlag != 0 || theJIXComm.GetReturnNo() < 0)
		{
			mV2JyView.tdxMessageBox(nErrFlag != 0 ? szResult : theJIXComm.GetErrmsg());
			return;
		}
		if (FLAG_YHXXCX922.equals(szSendMark))
		{
			mListYh.clear();
			int nNum = theJIXComm.GetTotalReturn();
			for (int i = 1; i <= nNum; i++)
			{
				theJIXComm.MoveToLine(i);
				tdxYhInfo theYh = new tdxYhInfo();
				theYh.mstrYhmc = theJIXComm.GetItemValueFromID(151);
				theYh.mstrYhzh = theJIXComm.GetItemValueFromID(152);
				theYh.mstrYhdm = theJIXComm.GetItemValueFromID(150);
				theYh.mstrBz = theJIXComm.GetItemValueFromID(132);
				theYh.mstrYe = theJIXComm.GetItemValueFromID(300);
				theYh.mMmType = theJIXComm.GetItemLongValueFromID(1183);
				mListYh.add(theYh);
			}
			SelectYh(0);
			return;
		}
		theJIXComm.MoveToFirst();
		String szWtbh = theJIXComm.GetItemValueFromID(1106);
		mV2JyView.tdxMessageBox("转账已报" + ((szWtbh == null || szWtbh.isEmpty()) ? "" : ",流水号:" + szWtbh)
				+ "\r\n请查看转账查询，以确认操作结果");
		GetView().cleanView();
	}
}
