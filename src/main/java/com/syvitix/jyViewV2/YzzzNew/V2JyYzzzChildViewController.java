/*
 * Runs a transfer whose direction the user can flip, reusing the parent's bank list, choice dialog
 * and input check. A 922 answer fills mListYh and selects the first bank, whose password type and
 * balance go to the view. The swap control flips mbYhToZq and redraws the out and in accounts. OK
 * validates the input, builds a 900 request from the chosen bank and locks the view until the
 * answer unlocks it.
 */
package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.view.View;

import com.syvitix.jyViewV2.V2JyYhZZqViewCtroller;
import com.syvitix.jyViewV2.tdxJySendJSON;
import com.syvitix.jyViewV2.tdxV2ReqParam;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Controller of the multi-bank transfer (V2JyYzzzChildView). 922 lists the banks (as for the
 * bank-to-securities transfer, whose bank list, choice dialog and input check it shares). The
 * transfer goes from the bank to the fund account (direction 1) or back (2, the swap image); OK
 * checks the amount and the passwords the bank needs and sends 900.
 */
public class V2JyYzzzChildViewController extends V2JyYhZZqViewCtroller
{
	private static final String FLAG_YZZZ900 = "yzzz_900";
	private static final int DLG_XZYH = 0x3002;

	/**
	 * True sends direction 1 (bank to fund account) and false sends 2; the flag also decides which
	 * side shows the bank.
	 */
	private boolean mbYhToZq = true;
	/**
	 * The default of 3 requires both passwords; SelectYh leaves it unchanged, and only setCheckMM
	 * sets it.
	 */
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
		return ReqYhZZqCx_922();
	}

	/**
	 * The account number is added, so it appears in both the choice dialog and the account labels.
	 */
	@Override
	protected String GetYhName(tdxYhInfo theYh)
	{
		return theYh.mstrYhmc + " " + theYh.mstrYhzh;
	}

	private void ShowAccounts()
	{
		String szYh = mCurYh >= 0 ? GetYhName(mListYh.get(mCurYh)) : "";
		String szZq = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo() != null
				? tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo().mstrTdxId : "";
		// For example, bank-to-securities puts the bank in the out field and the account in the in
		// field; a swap reverses both and the label.
		GetView().setZcAccount(mbYhToZq ? szYh : szZq);
		GetView().setZrAccount(mbYhToZq ? szZq : szYh);
		GetView().setActionLabel(mbYhToZq ? "银行转证券" : "证券转银行");
	}

	/**
	 * This override replaces the parent's text view and listener: the view gets the password type
	 * as text and the balance with its currency.
	 */
	@Override
	protected void SelectYh(int nIndex)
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
		// The swap control only flips the direction; any other click opens the bank list.
		if (v.getId() == V2JyYzzzChildView.ID_CHANGEZZRFX)
		{
			mbYhToZq = !mbYhToZq;
			ShowAccounts();
			return;
		}
		ShowYhListDialog(DLG_XZYH);
	}

	@Override
	public void onBtnOkClick()
	{
		super.onBtnOkClick();
		String szZzje = mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZZJE);
		String szZjmm = mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_ZJMM);
		String szYhmm = mV2JyView.GetJavaViewInfo(V2JyYzzzChildView.TYPE_YHMM);
		// Unlike the parent's check, a negative type needs no password here.
		if (!CheckZzInput(szZzje, mMmType == 1 || mMmType == 3, szZjmm, mMmType == 2 || mMmType == 3, szYhmm))
			return;
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return;
		// CheckZzInput has already rejected mCurYh below 0.
		tdxYhInfo theYh = mListYh.get(mCurYh);
		theReqParam.SetParam(130, mbYhToZq ? "1" : "2");
		theReqParam.SetParam(150, theYh.mstrYhdm);
		// The bank account (152) is also sent, unlike in the parent's request.
		theReqParam.SetParam(152, theYh.mstrYhzh);
		theReqParam.SetParam(132, theYh.mstrBz);
		theReqParam.SetParam(300, szZzje);
		theReqParam.SetParam(135, szZjmm);
		theReqParam.SetParam(1172, szYhmm);
		// The view is locked only when the send succeeds, so a failed send leaves the button
		// usable.
		if (tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 900, FLAG_YZZZ900, theReqParam) >= 0)
			GetView().setLockJy(true);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		// The view is unlocked before the error check, so a failed transfer still unlocks it.
		if (FLAG_YZZZ900.equals(szSendMark))
			GetView().setLockJy(false);
		if (nErrFlag != 0 || theJIXComm.GetReturnNo() < 0)
		{
			mV2JyView.tdxMessageBox(nErrFlag != 0 ? szResult : theJIXComm.GetErrmsg());
			return;
		}
		if (FLAG_YHXXCX922.equals(szSendMark))
		{
			LoadYhList(theJIXComm);
			return;
		}
		theJIXComm.MoveToFirst();
		// As in V2JyYhZZqView: a message (149) is the result, else the serial number (1106).
		String szRetInfo = theJIXComm.GetItemValueFromID(149);
		String szWtbh = theJIXComm.GetItemValueFromID(1106);
		if (szRetInfo != null && !szRetInfo.isEmpty())
			mV2JyView.tdxMessageBox(szRetInfo);
		else
			mV2JyView.tdxMessageBox("转账已报" + ((szWtbh == null || szWtbh.isEmpty()) ? "" : ",流水号:" + szWtbh)
					+ "\r\n请查看转账查询，以确认操作结果");
		// The inputs are cleared after the result is reported.
		GetView().cleanView();
	}
}
