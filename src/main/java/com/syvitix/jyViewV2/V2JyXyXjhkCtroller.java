package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;
import com.syvitix.tdxUtil.tdxKEY;

/**
 * Controller of the margin cash repayment (现金还款, V2JyXyXjhkView). Function 110 asks the
 * repayable amounts (field 300 available money, 301 owed amount) for the listener; the confirmed
 * repayment goes out as 202 ("xjhk202"), naming the contract (146) in contract mode. TM_ZXXJHK
 * is the refinancing variant (business code 34, market 7); the others use 72.
 */
public class V2JyXyXjhkCtroller extends V2JyBaseViewCtroller
{
	private static final String FLAG_XJHK110 = "xjhk110";
	private static final String FLAG_XJHK202 = "xjhk202";

	private boolean mbHyhk = false;
	private String mszLsh = "";
	private V2JyXyXjhkView.OnJyXyXjhkViewListener mViewListener = null;

	public V2JyXyXjhkCtroller(Context context)
	{
		super(context);
	}

	public void setViewListener(V2JyXyXjhkView.OnJyXyXjhkViewListener l)
	{
		mViewListener = l;
	}

	/** Contract mode: the repayment names the contract set by SetMszLsh. */
	public void SetIsHyhk(boolean bHyhk)
	{
		mbHyhk = bHyhk;
	}

	public void SetMszLsh(String szLsh)
	{
		mszLsh = szLsh == null ? "" : szLsh;
	}

	private void SetWtdm(tdxV2ReqParam theReqParam, String szRunTag)
	{
		if (tdxKEY.TM_ZXXJHK.equals(szRunTag))
		{
			theReqParam.SetParam(130, "34");
			theReqParam.SetParam(110, "7");
		}
		else
			theReqParam.SetParam(130, "72");
	}

	/** Repayable amounts; the answer goes to the view's listener. */
	public int ReqXyXjhk_110(String szRunTag)
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		SetWtdm(theReqParam, szRunTag);
		if (mbHyhk && !mszLsh.isEmpty())
			theReqParam.SetParam(146, mszLsh);
		theReqParam.SetParam(514, -1);
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 110, FLAG_XJHK110, theReqParam);
	}

	/** The confirmed repayment of szHkje yuan. */
	public int onBtnOkClick(String szHkje, String szRunTag)
	{
		super.onBtnOkClick();
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
		{
			mV2JyView.SetViewInfo("FLAG_RECEWT", null);
			return -1;
		}
		SetWtdm(theReqParam, szRunTag);
		theReqParam.SetParam(145, szHkje);
		if (mbHyhk && !mszLsh.isEmpty())
			theReqParam.SetParam(146, mszLsh);
		showLoadingDialog("正在提交,请稍后...");
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 202, FLAG_XJHK202, theReqParam);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		if (FLAG_XJHK202.equals(szSendMark))
			mV2JyView.SetViewInfo("FLAG_RECEWT", theJIXComm);
		if (nErrFlag != 0)
		{
			mV2JyView.tdxMessageBox(szResult);
			return;
		}
		if (theJIXComm.GetReturnNo() < 0)
		{
			mV2JyView.tdxMessageBox(theJIXComm.GetErrmsg());
			return;
		}
		if (FLAG_XJHK110.equals(szSendMark))
		{
			theJIXComm.MoveToFirst();
			if (mViewListener != null)
				mViewListener.XjhkViewListener(theJIXComm.GetItemValueFromID(300), theJIXComm.GetItemValueFromID(301));
			return;
		}
		mV2JyView.SetViewInfo(szSendMark, theJIXComm);
	}
}
