package com.syvitix.DialogView;

import android.content.Context;

/**
 * Trade order confirmation: the order text with confirm / cancel; OK carries the permission flag
 * set by SetQxktFlag. A new text for a dialog still shown replaces its content.
 */
public class JyWtQrMsgDialog extends tdxTextDialog
{
	public JyWtQrMsgDialog(Context context)
	{
		super(context);
	}

	@Override
	protected void OnOk()
	{
		Report(MSG_DIALOGOK, mQxktFlag);
	}
}
