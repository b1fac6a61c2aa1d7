package com.syvitix.jyViewV2.YzzzNew;

import android.content.Context;
import android.os.Bundle;

import com.syvitix.AndroidCore.UIViewBase;
import com.syvitix.jyView.UIJyYzzzScrollView;

/**
 * Multi-bank transfer (多银行转账, view type 1376387072, TM_DYHYZZZ2): a transfer tab
 * (V2JyYzzzChildView, which switches the direction itself) and the transfer records tab.
 */
public class V2JyYzzzNewScrollView extends UIJyYzzzScrollView
{
	public V2JyYzzzNewScrollView(Context context)
	{
		super(context);
		mPhoneTobBarTxt = "多银行转账";
	}

	/** The transfer tab asks the banks of this mode (DYHYZZZFLAG TM_DYHYZZZ2) unless told otherwise. */
	@Override
	public void setBundleData(Bundle data)
	{
		Bundle theData = data != null ? data : new Bundle();
		if (!theData.containsKey("DYHYZZZFLAG"))
			theData.putString("DYHYZZZFLAG", "TM_DYHYZZZ2");
		super.setBundleData(theData);
	}

	@Override
	protected String[] GetTabNames()
	{
		return new String[] { "转账", "转账查询" };
	}

	@Override
	protected UIViewBase CreateTabView(int nTab)
	{
		return nTab == 0 ? new V2JyYzzzChildView(mContext) : CreateRecordView();
	}
}
