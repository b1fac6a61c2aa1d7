package com.syvitix.jyViewV2;

import android.content.Context;
import android.view.View;

import com.syvitix.javaControl.tdxListAdapter;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * Controller of the bank-to-securities transfer (银行转证券, V2JyYhZZqView). The transfer banks
 * come from 908 (or 922 for the multi-bank mode): bank name 151, bank code 150, currency 132,
 * password need 1183 (0 none, 1 fund, 2 bank, 3 both), which the view's listener shows. OK checks
 * the amount and the passwords that bank needs, then asks to confirm (dialog 8194); the view
 * then calls ReqYhzzqJyWt_900 (options accounts: reqGgqqZz). The bank list, its choice dialog and
 * the input check are shared with the multi-bank transfer (V2JyYzzzChildViewController).
 */
public class V2JyYhZZqViewCtroller extends V2JyBaseViewCtroller
{
	private static final String FLAG_ZZYHCX908 = "zzyhcx_908";
	protected static final String FLAG_YHXXCX922 = "yhxxcx_922";
	private static final String FLAG_YHZZQ = "yhzzqcgbs";
	private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";
	private static final String FLAG_GGQQTRANSFER = "GGQQTRANSFER";
	private static final int DLG_XZYH = 0x3001;

	/** A bank of the 908/922 answer: name 151, account 152, code 150, currency 132, balance 300, passwords 1183. */
	protected static class tdxYhInfo
	{
		public String mstrYhmc = "";
		public String mstrYhzh = "";
		public String mstrYhdm = "";
		public String mstrBz = "0";
		public String mstrYe = "";
		public int mMmType = 3;
	}

	protected ArrayList<tdxYhInfo> mListYh = new ArrayList<tdxYhInfo>();
	protected int mCurYh = -1;
	private tdxTextView mTextView = null;
	private V2JyYhZZqView.OnYhZZqViewListener mViewListener = null;

	public V2JyYhZZqViewCtroller(Context context)
	{
		super(context);
	}

	public void setTextView(tdxTextView theTextView)
	{
		mTextView = theTextView;
	}

	public void setViewListener(V2JyYhZZqView.OnYhZZqViewListener l)
	{
		mViewListener = l;
	}

	/** Unit of a currency code: 0 元, 1 美元, any other 港元. */
	public String getBzUnit(String szBz)
	{
		if ("0".equals(szBz))
			return "元";
		if ("1".equals(szBz))
			return "美元";
		return "港元";
	}

	/** The transfer banks of the account. */
	public int ReqZZYhCx_908()
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 908, FLAG_ZZYHCX908, theReqParam);
	}

	/** The banks of the multi-bank mode. */
	public int ReqYhZZqCx_922()
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null)
			return -1;
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 922, FLAG_YHXXCX922, theReqParam);
	}

	/** Options accounts transfer through the bank of the option account (mCurQqYhInfo). */
	public void setQQYhdataAndView()
	{
		tdxV2JyUserInfo theUserInfo = tdxJyInfo.mTdxJyInfoMan.GetCurJyUserInfo();
		if (theUserInfo == null || theUserInfo.mCurQqYhInfo == null)
			return;
		tdxYhInfo theYh = new tdxYhInfo();
		theYh.mstrYhmc = theUserInfo.mCurQqYhInfo.mstrBankName;
		theYh.mstrYhdm = theUserInfo.mCurQqYhInfo.mstrBankId;
		theYh.mMmType = 1;
		mListYh.clear();
		mListYh.add(theYh);
		SelectYh(0);
	}

	protected void SelectYh(int nIndex)
	{
		if (nIndex < 0 || nIndex >= mListYh.size())
			return;
		mCurYh = nIndex;
		if (mTextView != null)
			mTextView.setText(mListYh.get(nIndex).mstrYhmc);
		if (mViewListener != null)
			mViewListener.YhZZqViewListener(mListYh.get(nIndex).mMmType);
	}

	/** A bank as the choice dialog shows it. */
	protected String GetYhName(tdxYhInfo theYh)
	{
		return theYh.mstrYhmc;
	}

	/** The bank field: pick one of the banks. */
	@Override
	public void onViewClick(View v)
	{
		super.onViewClick(v);
		ShowYhListDialog(DLG_XZYH);
	}

	protected void ShowYhListDialog(int nDlgId)
	{
		if (mListYh.isEmpty())
		{
			mV2JyView.ToastTs("没有可转账的银行");
			return;
		}
		JSONArray theNames = new JSONArray();
		for (tdxYhInfo theYh : mListYh)
			theNames.put(GetYhName(theYh));
		mV2JyView.tdxListViewDialog(nDlgId, "选择银行", theNames.toString(), "取消",
				new tdxListAdapter.OnTdxListViewListener()
				{
					@Override
					public void OnListViewClick(int position)
					{
						SelectYh(position);
					}
				});
	}

	/**
	 * Checks the bank, the amount and the passwords the bank needs (bZjmm fund, bYhmm bank);
	 * shows the first fault and returns false.
	 */
	protected boolean CheckZzInput(String szZzje, boolean bZjmm, String szZjmm, boolean bYhmm, String szYhmm)
	{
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
		else if (bZjmm && szZjmm.isEmpty())
			szErr = "请输入资金密码";
		else if (bYhmm && szYhmm.isEmpty())
			szErr = "请输入银行密码";
		if (szErr == null)
			return true;
		mV2JyView.tdxMessageBox(8192, "提示", szErr, "确定", null);
		return false;
	}

	/** nMmType: the passwords the bank needs (-1 unknown: both). */
	public void onBtnOkClick(int nMmType)
	{
		super.onBtnOkClick();
		String szZzje = mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_ZZJE);
		if (!CheckZzInput(szZzje, nMmType == 1 || nMmType == 3 || nMmType < 0,
				mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_ZJMM), nMmType == 2 || nMmType == 3 || nMmType < 0,
				mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_YHMM)))
			return;
		String szCont = "请确认以下信息:\r\n\r\n转账银行：" + mListYh.get(mCurYh).mstrYhmc + "\r\n转账金额：" + szZzje + " "
				+ getBzUnit(mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFO_BZ)) + "\r\n";
		mV2JyView.tdxMessageBox(8194, "转账确认", szCont, "确定", "取消");
	}

	private tdxV2ReqParam CreateZzReqParam()
	{
		tdxV2ReqParam theReqParam = CreateFixInfoReqParam();
		if (theReqParam == null || mCurYh < 0)
			return null;
		tdxYhInfo theYh = mListYh.get(mCurYh);
		theReqParam.SetParam(130, "1");
		theReqParam.SetParam(150, theYh.mstrYhdm);
		theReqParam.SetParam(132, mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFO_BZ));
		theReqParam.SetParam(300, mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_ZZJE));
		theReqParam.SetParam(135, mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_ZJMM));
		theReqParam.SetParam(1172, mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_YHMM));
		return theReqParam;
	}

	/** The confirmed bank-to-securities transfer (900). */
	public int ReqYhzzqJyWt_900()
	{
		return SendZz900(FLAG_YHZZQ);
	}

	/** The confirmed transfer of an options account. */
	public int reqGgqqZz()
	{
		return SendZz900(FLAG_GGQQTRANSFER);
	}

	/** Sends the transfer under szSendMark; with nothing to send the button lock is released. */
	private int SendZz900(String szSendMark)
	{
		tdxV2ReqParam theReqParam = CreateZzReqParam();
		if (theReqParam == null)
		{
			mV2JyView.SetViewInfo(FLAG_YHZZQBUTTONLOCK, null);
			return -1;
		}
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 900, szSendMark, theReqParam);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		boolean bTransfer = FLAG_YHZZQ.equals(szSendMark) || FLAG_GGQQTRANSFER.equals(szSendMark);
		if (bTransfer)
			mV2JyView.SetViewInfo(FLAG_YHZZQBUTTONLOCK, theJIXComm);
		if (nErrFlag != 0 || theJIXComm.GetReturnNo() < 0)
		{
			dissmissDialog();
			mV2JyView.tdxMessageBox(nErrFlag != 0 ? szResult : theJIXComm.GetErrmsg());
			return;
		}
		if (FLAG_ZZYHCX908.equals(szSendMark) || FLAG_YHXXCX922.equals(szSendMark))
		{
			LoadYhList(theJIXComm);
			return;
		}
		theJIXComm.MoveToFirst();
		mV2JyView.SetViewInfo(szSendMark, theJIXComm);
	}

	/** The banks of a 908/922 answer; the first one is chosen. */
	protected void LoadYhList(JIXCommon theJIXComm)
	{
		mListYh.clear();
		mCurYh = -1;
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
	}
}
