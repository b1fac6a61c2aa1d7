package com.syvitix.jyViewV2;

import android.content.Context;
import android.view.View;

import com.syvitix.DialogView.tdxLoadingDialog;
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
 * then calls ReqYhzzqJyWt_900 (options accounts: reqGgqqZz).
 */
public class V2JyYhZZqViewCtroller extends V2JyBaseViewCtroller
{
	private static final String FLAG_ZZYHCX908 = "zzyhcx_908";
	private static final String FLAG_YHXXCX922 = "yhxxcx_922";
	private static final String FLAG_YHZZQ = "yhzzqcgbs";
	private static final String FLAG_YHZZQBUTTONLOCK = "yhzzqcgbslock";
	private static final String FLAG_GGQQTRANSFER = "GGQQTRANSFER";
	private static final int DLG_XZYH = 0x3001;

	private static class tdxYhInfo
	{
		String mstrYhmc = "";
		String mstrYhdm = "";
		String mstrBz = "0";
		int mMmType = 3;
	}

	private ArrayList<tdxYhInfo> mListYh = new ArrayList<tdxYhInfo>();
	private int mCurYh = -1;
	private tdxTextView mTextView = null;
	private V2JyYhZZqView.OnYhZZqViewListener mViewListener = null;
	private tdxLoadingDialog mLoadingDialog = null;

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

	public void showLoadingDialog(String szText)
	{
		if (mLoadingDialog == null)
			mLoadingDialog = new tdxLoadingDialog(mContext, szText);
		mLoadingDialog.setText(szText);
		mLoadingDialog.show();
	}

	public void dissmissDialog()
	{
		if (mLoadingDialog != null && mLoadingDialog.isShowing())
			mLoadingDialog.dismiss();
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

	private void SelectYh(int nIndex)
	{
		if (nIndex < 0 || nIndex >= mListYh.size())
			return;
		mCurYh = nIndex;
		if (mTextView != null)
			mTextView.setText(mListYh.get(nIndex).mstrYhmc);
		if (mViewListener != null)
			mViewListener.YhZZqViewListener(mListYh.get(nIndex).mMmType);
	}

	/** The bank field: pick one of the banks. */
	@Override
	public void onViewClick(View v)
	{
		super.onViewClick(v);
		if (mListYh.isEmpty())
		{
			mV2JyView.ToastTs("没有可转账的银行");
			return;
		}
		JSONArray theNames = new JSONArray();
		for (tdxYhInfo theYh : mListYh)
			theNames.put(theYh.mstrYhmc);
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

	/** nMmType: the passwords the bank needs (-1 unknown: both). */
	public void onBtnOkClick(int nMmType)
	{
		super.onBtnOkClick();
		String szErr = null;
		String szZzje = mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_ZZJE);
		double dZzje = 0;
		try
		{
			dZzje = Double.parseDouble(szZzje);
		}
		catch (Exception e)
		{
		}
		if (mCurYh < 0)
			szErr = "请选择转账银行";
		else if (szZzje.isEmpty())
			szErr = "请输入转账金额";
		else if (dZzje <= 0)
			szErr = "转账金额必须大于0";
		else if ((nMmType == 1 || nMmType == 3 || nMmType < 0)
				&& mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_ZJMM).isEmpty())
			szErr = "请输入资金密码";
		else if ((nMmType == 2 || nMmType == 3 || nMmType < 0)
				&& mV2JyView.GetJavaViewInfo(V2JyYhZZqView.INFORTYPE_YHMM).isEmpty())
			szErr = "请输入银行密码";
		if (szErr != null)
		{
			mV2JyView.tdxMessageBox(8192, "提示", szErr, "确定", null);
			return;
		}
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
		tdxV2ReqParam theReqParam = CreateZzReqParam();
		if (theReqParam == null)
		{
			mV2JyView.SetViewInfo(FLAG_YHZZQBUTTONLOCK, null);
			return -1;
		}
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 900, FLAG_YHZZQ, theReqParam);
	}

	/** The confirmed transfer of an options account. */
	public int reqGgqqZz()
	{
		tdxV2ReqParam theReqParam = CreateZzReqParam();
		if (theReqParam == null)
		{
			mV2JyView.SetViewInfo(FLAG_YHZZQBUTTONLOCK, null);
			return -1;
		}
		return tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), 900, FLAG_GGQQTRANSFER, theReqParam);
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
			mListYh.clear();
			int nNum = theJIXComm.GetTotalReturn();
			for (int i = 1; i <= nNum; i++)
			{
				theJIXComm.MoveToLine(i);
				tdxYhInfo theYh = new tdxYhInfo();
				theYh.mstrYhmc = theJIXComm.GetItemValueFromID(151);
				theYh.mstrYhdm = theJIXComm.GetItemValueFromID(150);
				theYh.mstrBz = theJIXComm.GetItemValueFromID(132);
				theYh.mMmType = theJIXComm.GetItemLongValueFromID(1183);
				mListYh.add(theYh);
			}
			SelectYh(0);
			return;
		}
		theJIXComm.MoveToFirst();
		mV2JyView.SetViewInfo(szSendMark, theJIXComm);
	}
}
