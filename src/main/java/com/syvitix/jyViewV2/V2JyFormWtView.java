package com.syvitix.jyViewV2;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.syvitix.javaControl.tdxEditText;
import com.syvitix.javaControl.tdxTextView;
import com.syvitix.tdxJniBridge.JIXCommon;
import com.syvitix.tdxJyInfo.tdxJyInfo;

/**
 * Common part of the trade forms that send one order-like function (funds, ETF, LOF, new shares,
 * the share-transfer system, fund transfers): a row per field (label and edit) and a submit
 * button. Submit checks every field (filled; codes 6 digits; amounts and quantities above 0),
 * then sends the function with the account's fixed fields, the broker's business code for the
 * screen (tradecfg <funid>WTDM, field 130, when not empty) and the fields. The answer shows in a
 * message box; a success clears the form.
 */
public class V2JyFormWtView extends V2JyBaseView
{
	public static final int TYPE_CODE = tdxEditText.TDXTYPE_CODE;
	public static final int TYPE_NUM = tdxEditText.TDXTYPE_NUM;
	public static final int TYPE_PRICE = tdxEditText.TDXTYPE_PRICE;
	public static final int TYPE_TEXT = tdxEditText.TDXTYPE_TEXT;
	public static final int TYPE_MONEY = tdxEditText.TDXTYPE_MONEY;

	/** One input of the form: request field id, label, input type. */
	protected static class tdxFormField
	{
		final int mFieldId;
		final String mstrLabel;
		final int mType;

		public tdxFormField(int nFieldId, String szLabel, int nType)
		{
			mFieldId = nFieldId;
			mstrLabel = szLabel;
			mType = nType;
		}
	}

	protected final String mstrFunid;
	protected final int mFuncId;
	protected final String mstrWtdm;
	protected final tdxFormField[] mFields;
	protected tdxEditText[] mEdits;
	protected boolean mbLockWt = false;

	/**
	 * szTitle shows in the top bar, szFunid names the screen (TM_xxx, also the send mark),
	 * nFuncId is the function sent and szDefWtdm the default business code.
	 */
	protected V2JyFormWtView(Context context, String szTitle, String szFunid, int nFuncId,
			String szDefWtdm, tdxFormField... fields)
	{
		super(context);
		mPhoneTobBarTxt = szTitle;
		mstrFunid = szFunid;
		mFuncId = nFuncId;
		mstrWtdm = myApp.GetTradeCfgStringTradeBase(GetCurJyQsID(), szFunid + "WTDM", szDefWtdm);
		mFields = fields;
	}

	@Override
	public View InitView(Handler ahandler, Context context)
	{
		RelativeLayout layout = (RelativeLayout) super.InitView(ahandler, context);
		int nRowHeight = myApp.GetCtrlHeight();
		LinearLayout form = new LinearLayout(context);
		form.setOrientation(LinearLayout.VERTICAL);
		mEdits = new tdxEditText[mFields.length];
		for (int i = 0; i < mFields.length; i++)
		{
			LinearLayout row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			tdxTextView label = new tdxTextView(context, 1);
			label.setText(myApp.ConvertJT2FT(mFields[i].mstrLabel));
			row.addView(label, new LinearLayout.LayoutParams(myApp.GetValueByVRate(110), nRowHeight));
			mEdits[i] = new tdxEditText(context, this, ahandler);
			mEdits[i].SetTdxType(mFields[i].mType);
			mEdits[i].setHint(myApp.ConvertJT2FT("请输入" + mFields[i].mstrLabel));
			mEdits[i].setId(i + 1);
			row.addView(mEdits[i], new LinearLayout.LayoutParams(0, nRowHeight, 1));
			LinearLayout.LayoutParams lpRow = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, nRowHeight);
			lpRow.setMargins(JD_MARGIN_L, JD_MARGIN_B / 2, JD_MARGIN_R, 0);
			form.addView(row, lpRow);
		}
		AddBtnOkBig(form, mPhoneTobBarTxt, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				OnSubmit();
			}
		});

		ScrollView scroll = new ScrollView(context);
		scroll.addView(form);
		mJyScrollView = form;
		mJyMainView.addView(scroll, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		layout.removeView(mLayoutBottom);
		return layout;
	}

	/** Text of field nInfoType (1 = the first field). */
	@Override
	public String GetJavaViewInfo(int nInfoType)
	{
		if (mEdits != null && nInfoType >= 1 && nInfoType <= mEdits.length)
			return mEdits[nInfoType - 1].getText().toString().trim();
		return super.GetJavaViewInfo(nInfoType);
	}

	/** The first wrong field's message, or null when the form can go. */
	protected String CheckInput()
	{
		for (int i = 0; i < mFields.length; i++)
		{
			String szValue = GetJavaViewInfo(i + 1);
			if (szValue.isEmpty())
				return "请输入" + mFields[i].mstrLabel;
			if (mFields[i].mType == TYPE_CODE && !szValue.matches("[0-9]{6}"))
				return mFields[i].mstrLabel + "必须是6位数字";
			if (mFields[i].mType == TYPE_NUM || mFields[i].mType == TYPE_MONEY || mFields[i].mType == TYPE_PRICE)
			{
				double dValue;
				try
				{
					dValue = Double.parseDouble(szValue);
				}
				catch (NumberFormatException e)
				{
					return mFields[i].mstrLabel + "输入有误";
				}
				if (dValue <= 0)
					return mFields[i].mstrLabel + "必须大于0";
			}
		}
		return null;
	}

	/** Checks the form and sends it; returns the send result, -1 when nothing was sent. */
	protected int OnSubmit()
	{
		if (mbLockWt)
			return -1;
		String szErr = CheckInput();
		if (szErr != null)
		{
			tdxMessageBox(8192, "提示", szErr, "确定", null);
			return -1;
		}
		tdxV2ReqParam theReqParam = tdxJyInfo.mTdxJyInfoMan.CreateFixInfoReqParam(mContext, this);
		if (theReqParam == null)
		{
			ToastTs("请先登录交易账号");
			return -1;
		}
		if (mstrWtdm != null && !mstrWtdm.isEmpty())
			theReqParam.SetParam(130, mstrWtdm);
		for (int i = 0; i < mFields.length; i++)
			theReqParam.SetParam(mFields[i].mFieldId, GetJavaViewInfo(i + 1));
		int nRet = tdxJySendJSON.sendReq(this, tdxJyInfo.mTdxJyInfoMan.GetCurSessionName(), mFuncId,
				mstrFunid, theReqParam);
		mbLockWt = nRet >= 0;
		return nRet;
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		mbLockWt = false;
		if (nErrFlag != 0)
		{
			tdxMessageBox(szResult);
			return;
		}
		if (theJIXComm.GetReturnNo() < 0)
		{
			tdxMessageBox(theJIXComm.GetErrmsg());
			return;
		}
		theJIXComm.MoveToFirst();
		// As the order screens do: a message (149) is the result, else the contract number (146).
		String szRetInfo = theJIXComm.GetItemValueFromID(149);
		String szWtbh = theJIXComm.GetItemValueFromID(146);
		if (szRetInfo != null && !szRetInfo.isEmpty())
			tdxMessageBox(8192, "提示", szRetInfo, "确定", null);
		else
			tdxMessageBox(8192, "提示", "委托已提交" + ((szWtbh == null || szWtbh.isEmpty()) ? "" : ",合同号:" + szWtbh),
					"确定", null);
		for (tdxEditText theEdit : mEdits)
			theEdit.setText("");
	}
}
