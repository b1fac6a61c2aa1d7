package com.syvitix.jyViewV2;

import android.content.Context;

import com.syvitix.tdxJniBridge.JIXCommon;

/**
 * Controller of the new-share agreement signing (V2JyXgxyqsView): signing sends the account
 * state function 140 of kind 12 (sign); the view is closed on success and unlocked otherwise.
 */
public class V2JyXgxyqsViewController extends V2JyBaseViewCtroller
{
	private static final String FLAG_XYQS = "xgxyqs_140";

	public V2JyXgxyqsViewController(Context context)
	{
		super(context);
	}

	@Override
	public void onBtnOkClick()
	{
		super.onBtnOkClick();
		if (ReqZhztbz140("12", FLAG_XYQS) < 0)
			((V2JyXgxyqsView) mV2JyView).setLock(true);
	}

	@Override
	public void OnRecTqlData(String szSessionName, String szTqlName, int nErrFlag, String szResult,
			String szSendMark, JIXCommon theJIXComm)
	{
		V2JyXgxyqsView theView = (V2JyXgxyqsView) mV2JyView;
		if (nErrFlag != 0 || theJIXComm.GetReturnNo() < 0)
		{
			theView.setLock(true);
			theView.tdxMessageBox(nErrFlag != 0 ? szResult : theJIXComm.GetErrmsg());
			return;
		}
		theView.ToastTs("协议签署成功");
		theView.closeDialog();
	}
}
