/*
 * Turns the bundle's host-type mask back into a host-type index, then lists the brokers for that
 * type, fetched one index at a time. A tap reports the broker together with a trade-kind label
 * built from the host type. setBundleData has to run before InitView for the mask to take effect.
 */
package com.syvitix.jyView;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.jyViewV2.V2JyLoginViewCtroller;
import com.syvitix.jyViewV2.tdxV2JyUtil;
import com.syvitix.jyViewV2.tdxV2SelQsInfo;

import java.util.ArrayList;

/**
 * Broker picker of the trade login: the brokers with a trade set-up for the host type given in
 * the bundle ("hosttype", as a mask 1/2/4/8/16). The choice goes to OnChooseListener with the
 * trade kind ("普通交易", ...).
 */
public class UIJyXzqsView extends UIJyXzBaseView
{
	public interface OnChooseListener
	{
		void OnChoose(String szType, tdxV2SelQsInfo theChooseQsView);
	}

	private int mHostType = 0;
	private ArrayList<tdxV2SelQsInfo> mListQsInfo = new ArrayList<tdxV2SelQsInfo>();
	private OnChooseListener mOnChooseListener = null;

	public UIJyXzqsView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "选择券商";
	}

	@Override
	public void setBundleData(Bundle data)
	{
		super.setBundleData(data);
		if (data != null)
		{
			// A missing key defaults to mask 1. Each type from 0 to 4 is converted to its mask and
			// the matching type is kept, so a mask that matches none leaves type 0.
			int nMask = data.getInt("hosttype", 1);
			mHostType = 0;
			for (int nType = 0; nType <= 4; nType++)
			{
				if (V2JyLoginViewCtroller.ConverHosttypeMask(nType) == nMask)
					mHostType = nType;
			}
		}
	}

	public void SetOnChooseListener(OnChooseListener l)
	{
		mOnChooseListener = l;
	}

	@Override
	protected void LoadItems()
	{
		mListQsInfo.clear();
		ArrayList<String> theNames = new ArrayList<String>();
		// Indexes run from 0 until the lookup returns null, so mListQsInfo and the row names stay
		// in step, position for position.
		for (int i = 0; ; i++)
		{
			tdxV2SelQsInfo theInfo = tdxV2JyUtil.GetTdxV2QsInfoByIndex(this, mHostType, i);
			if (theInfo == null)
				break;
			mListQsInfo.add(theInfo);
			theNames.add(theInfo.mstrQsmc);
		}
		SetItems(theNames);
	}

	@Override
	protected void OnItemChoose(int nPosition)
	{
		// The label is the host type's trade-kind text followed by 交易.
		if (mOnChooseListener != null && nPosition >= 0 && nPosition < mListQsInfo.size())
			mOnChooseListener.OnChoose(V2JyLoginViewCtroller.GetJyLxSmByJylx(mHostType) + "交易",
					mListQsInfo.get(nPosition));
	}
}
