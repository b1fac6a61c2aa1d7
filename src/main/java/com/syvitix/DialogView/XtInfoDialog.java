package com.syvitix.DialogView;

import android.content.Context;

/**
 * System information (network state 4099, data flow 4100, about the system 4101): the text the
 * opener set, else the native core's text for the dialog; "about" leads with the app version.
 */
public class XtInfoDialog extends tdxTextDialog
{
	private static final int DIALOG_ABOUT = 4101;

	public XtInfoDialog(Context context)
	{
		super(context);
	}

	@Override
	protected String GetText()
	{
		String szText = super.GetText();
		if (mDialogId == DIALOG_ABOUT)
			return "版本: " + myApp.GetCurVersionString() + "\n" + szText;
		return szText;
	}
}
